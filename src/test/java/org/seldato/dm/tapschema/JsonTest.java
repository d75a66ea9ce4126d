/*
 * Round-trips a two-schema model through the JSON mapper and checks that writing the result again
 * gives the same text. It repeats this for the bundled TAP_SCHEMA description and confirms that an
 * unknown type id fails. It also drives JSON and XML only through the VodmlModel and
 * ModelManagement interfaces.
 */
package org.seldato.dm.tapschema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.InvalidTypeIdException;

import jakarta.xml.bind.JAXBContext;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.seldato.vodml.ModelManagement;
import org.seldato.vodml.VodmlModel;

/**
 * A model written as JSON and read back, and the same done by code that knows no model class.
 */
class JsonTest {

    /**
     * Holds two schemas, the full sample "cat" and an empty "other", so that both content order
     * and an empty table list go through the round trip.
     */
    private static TapschemaModel model() {
        TapschemaModel model = new TapschemaModel();
        model.addContent(Models.schema("cat"));
        model.addContent(Schema.createSchema(b -> b.schema_name = "other"));
        return model;
    }

    @Test
    void writeAndReadBack() throws Exception {
        ObjectMapper mapper = TapschemaModel.jsonMapper();
        String json = mapper.writeValueAsString(model());
        // Each content entry carries its VO-DML id under @type, and the reader uses that id to
        // pick the Java class.
        assertTrue(json.contains("\"@type\":\"tapschema:Schema\""), json);

        TapschemaModel back = mapper.readValue(json, TapschemaModel.class);
        // Comparing the rewritten text with the first write shows that the round trip drops
        // nothing the writer emits.
        assertEquals(json, mapper.writeValueAsString(back));
        List<Schema> schemas = back.getContent(Schema.class);
        assertEquals(List.of("cat", "other"), schemas.stream().map(Schema::getSchema_name).toList());
        Models.assertSampleSchema(schemas.get(0));
    }

    @Test
    void columnNamesRepeatedInTablesReadBack() throws Exception {
        TapschemaModel tap = (TapschemaModel) TapschemaModel.contextFactory().createUnmarshaller().unmarshal(TapschemaModel.TAPSchema());
        ObjectMapper mapper = TapschemaModel.jsonMapper();
        String json = mapper.writeValueAsString(tap);
        TapschemaModel back = mapper.readValue(json, TapschemaModel.class);
        assertEquals(json, mapper.writeValueAsString(back));
        // Index 1 is the table whose six column names must come back in the same order.
        Table tables = back.getContent(Schema.class).get(0).getTables().get(1);
        assertEquals(List.of("schema_name", "table_name", "table_type", "utype", "description", "table_index"),
            tables.getColumns().stream().map(Column::getColumn_name).toList());
    }

    @Test
    void unknownTypeIsRefused() throws Exception {
        // The text replace swaps in a type id the model does not know; VodmlTypeResolver returns
        // null for it, and Jackson then throws InvalidTypeIdException.
        String json = TapschemaModel.jsonMapper().writeValueAsString(model()).replace("tapschema:Schema", "tapschema:Nothing");
        assertThrows(InvalidTypeIdException.class, () -> TapschemaModel.jsonMapper().readValue(json, TapschemaModel.class));
    }

    @Test
    void genericAccess() throws Exception {
        VodmlModel<?> model = model();
        ModelManagement<?> management = model.management();
        Class<?> modelClass = management.theModel().getClass();

        String json = management.jsonMapper().writeValueAsString(management.theModel());
        // The target class comes from the model instance, so no model class is named in this code.
        VodmlModel<?> fromJson = (VodmlModel<?>) management.jsonMapper().readValue(json, modelClass);
        assertInstanceOf(Schema.class, fromJson.management().getContent().get(0));

        // Ids are made unique before marshalling, just as on the typed path.
        model.processReferences();
        JAXBContext context = management.contextFactory();
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(management.theModel(), xml);
        VodmlModel<?> fromXml = (VodmlModel<?>) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
        assertInstanceOf(Schema.class, fromXml.management().getContent().get(0));
        // Both schemas survive the XML trip.
        assertEquals(2, fromXml.management().getContent().size());
    }
}
