/*
 * Checks three things: a model with two schemas survives a JAXB write and read through an
 * in-memory string; processReferences gives every table and column a distinct XML id, even when
 * names repeat; and the bundled TAP_SCHEMA description reads into the expected tables. roundTrip
 * is the shared helper, and each model is passed through processReferences before it is written.
 */
package org.seldato.dm.tapschema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * A model written as XML and read back, and TAP_SCHEMA's own description.
 */
class XmlTest {

    /**
     * Writing and reading with the same context returns a new object graph, so references survive
     * only if their ids resolve on reading.
     */
    static TapschemaModel roundTrip(TapschemaModel model) throws JAXBException {
        JAXBContext context = TapschemaModel.contextFactory();
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(model, xml);
        return (TapschemaModel) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
    }

    @Test
    void writeAndReadBack() throws JAXBException {
        TapschemaModel model = new TapschemaModel();
        model.addContent(Models.schema("cat"));
        model.addContent(Schema.createSchema(b -> b.schema_name = "other"));
        model.processReferences();

        List<Schema> schemas = roundTrip(model).getContent(Schema.class);
        assertEquals(List.of("cat", "other"), schemas.stream().map(Schema::getSchema_name).toList());
        // Index 0 is "cat", since the assertion above shows schema order is kept through the round
        // trip.
        Models.assertSampleSchema(schemas.get(0));
        assertEquals("the stars", schemas.get(0).getTables().get(0).getDescription());
        assertEquals(TableType.view, schemas.get(0).getTables().get(1).getTable_type());
    }

    @Test
    void processReferencesMakesRepeatedNamesUnique() throws JAXBException {
        Table first = Table.createTable(b -> b.table_name = "first");
        Table second = Table.createTable(b -> b.table_name = "second");
        first.addToColumns(Models.column("id", TAPType.INTEGER));
        // The column named "id_1" is added so that suffixing the repeated "id" cannot simply reuse
        // that name.
        first.addToColumns(Models.column("id_1", TAPType.INTEGER));
        second.addToColumns(Models.column("id", TAPType.INTEGER));
        second.addToColumns(Models.column("name", TAPType.VARCHAR));
        ForeignKey key = ForeignKey.createForeignKey(b -> b.target_table = first);
        key.addToColumns(FKColumn.createFKColumn(b -> {
            // The key runs from second's "name" column (index 1) to first's "id" column (index 0).
            b.from_column = second.getColumns().get(1);
            b.target_column = first.getColumns().get(0);
        }));
        second.addToFkeys(key);
        TapschemaModel model = new TapschemaModel();
        model.addContent(Schema.createSchema(b -> b.tables = List.of(first, second)));
        model.processReferences();

        // Ids are collected in the order first, id, id_1, second, second's id, name, so index 4
        // holds the renamed id, which is checked only for uniqueness.
        List<String> ids = Stream.of(first, second).flatMap(t -> Stream.concat(Stream.of(t.getXmlId()),
            t.getColumns().stream().map(Column::getXmlId))).toList();
        assertEquals(ids.size(), new HashSet<>(ids).size(), ids.toString());
        assertEquals(List.of("first", "id", "id_1", "second"), ids.subList(0, 4));
        assertEquals("name", ids.get(5));

        Schema back = roundTrip(model).getContent(Schema.class).get(0);
        Column target = back.getTables().get(1).getFkeys().get(0).getColumns().get(0).getTarget_column();
        // Same instance, not an equal copy, showing that the target reference resolved through its
        // XML id.
        assertSame(back.getTables().get(0).getColumns().get(0), target);
    }

    @Test
    void tapSchemaDescription() throws JAXBException {
        TapschemaModel model = (TapschemaModel) TapschemaModel.contextFactory().createUnmarshaller().unmarshal(TapschemaModel.TAPSchema());
        Schema schema = model.getContent(Schema.class).get(0);
        assertEquals("TAP_SCHEMA", schema.getSchema_name());
        assertEquals(List.of("schemas", "tables", "columns", "keys", "key_columns"),
            schema.getTables().stream().map(Table::getTable_name).toList());
        // Column counts follow the table order asserted above, so index 4 is key_columns, whose
        // first column is key_id.
        assertEquals(List.of(4, 6, 14, 5, 3), schema.getTables().stream().map(t -> t.getColumns().size()).toList());
        Column keyId = schema.getTables().get(4).getColumns().get(0);
        assertEquals("key_id", keyId.getColumn_name());
        assertEquals(TAPType.VARCHAR, keyId.getDatatype());
    }
}
