package org.seldato.dm.tapschema;

/**
 * Sample models for the tests.
 */
class Models {

    static Column column(String name, TAPType type) {
        return Column.createColumn(b -> {
            b.column_name = name;
            b.datatype = type;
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
            b.from_column = stars.getColumns().get(2);
            b.target_column = fields.getColumns().get(0);
        }));
        stars.addToFkeys(key);
        Schema schema = Schema.createSchema(b -> {
            b.schema_name = name;
            b.description = "schema " + name;
            b.schema_index = 1;
        });
        schema.addToTables(stars);
        schema.addToTables(fields);
        return schema;
    }
}
