package org.seldato.dm.tapschema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

/**
 * Sample models for the tests.
 */
class Models {

    static Column column(String name, TAPType type) {
        return Column.createColumn(b -> {
            b.column_name = name;
            b.datatype = type;
            // The description is derived from the name, for example "column ra".
            b.description = "column " + name;
            b.indexed = false;
            b.principal = true;
            b.std = false;
        });
    }

    /**
     * a schema with the tables "stars" (columns star_id, star_name, field; a key to "fields")
     * and "fields" (columns field_id, ra), the key's target table coming after its own.
     */
    static Schema schema(String name) {
        Table stars = Table.createTable(b -> {
            b.table_name = "stars";
            b.table_type = TableType.table;
            b.description = "the stars";
        });
        Table fields = Table.createTable(b -> {
            b.table_name = "fields";
            // "fields" is a view, so the persistence test checks a stored table_type other than
            // table.
            b.table_type = TableType.view;
        });
        stars.addToColumns(column("star_id", TAPType.BIGINT));
        stars.addToColumns(column("star_name", TAPType.VARCHAR));
        stars.addToColumns(column("field", TAPType.INTEGER));
        fields.addToColumns(column("field_id", TAPType.INTEGER));
        fields.addToColumns(column("ra", TAPType.DOUBLE));
        ForeignKey key = ForeignKey.createForeignKey(b -> {
            b.key_id = "stars_fields";
            b.target_table = fields;
            b.description = "the field of a star";
        });
        key.addToColumns(FKColumn.createFKColumn(b -> {
            // Index 2 is the "field" column; this depends on the add order above.
            b.from_column = stars.getColumns().get(2);
            b.target_column = fields.getColumns().get(0);
        }));
        stars.addToFkeys(key);
        Schema schema = Schema.createSchema(b -> {
            b.schema_name = name;
            b.description = "schema " + name;
            b.schema_index = 1;
        });
        // stars is added before fields, which makes the key a forward reference; swapping these
        // two lines would no longer cover that case.
        schema.addToTables(stars);
        schema.addToTables(fields);
        return schema;
    }

    /**
     * asserts that the schema holds the tables and columns of {@link #schema(String)}, and that its key
     * points at the schema's own table and columns.
     */
    static void assertSampleSchema(Schema schema) {
        Table stars = schema.getTables().get(0);
        Table fields = schema.getTables().get(1);
        assertEquals(List.of("stars", "fields"), schema.getTables().stream().map(Table::getTable_name).toList());
        assertEquals(List.of("star_id", "star_name", "field"), stars.getColumns().stream().map(Column::getColumn_name).toList());
        assertEquals(TAPType.DOUBLE, fields.getColumns().get(1).getDatatype());
        ForeignKey key = stars.getFkeys().get(0);
        // assertSame is used, so a copy still pointing at the original's table or columns fails.
        assertSame(fields, key.getTarget_table());
        assertSame(stars.getColumns().get(2), key.getColumns().get(0).getFrom_column());
        assertSame(fields.getColumns().get(0), key.getColumns().get(0).getTarget_column());
    }
}
