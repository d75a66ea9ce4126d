package org.seldato.dm.tapschema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * Job 2: a copy of a model points at its own tables and columns.
 */
class CopyTest {

    private static void assertPointsAtOwn(Schema schema) {
        Table stars = schema.getTables().get(0);
        Table fields = schema.getTables().get(1);
        ForeignKey key = stars.getFkeys().get(0);
        assertSame(fields, key.getTarget_table());
        assertSame(stars.getColumns().get(2), key.getColumns().get(0).getFrom_column());
        assertSame(fields.getColumns().get(0), key.getColumns().get(0).getTarget_column());
    }

    @Test
    void copyPointsAtCopiedTablesAndColumns() {
        Schema original = Models.schema("cat");
        new TapschemaModel().createContext();
        Schema copy = new Schema(original);
        copy.updateClonedReferences();

        assertPointsAtOwn(copy);
        assertPointsAtOwn(original);
        assertNotSame(original.getTables().get(1), copy.getTables().get(1));
        assertEquals("field", copy.getTables().get(0).getColumns().get(2).getColumn_name());

        Schema updated = Schema.createSchema(b -> b.schema_name = "other");
        updated.updateUsing(original);
        updated.updateClonedReferences();
        assertPointsAtOwn(updated);
        assertNotSame(original.getTables().get(1), updated.getTables().get(1));
    }
}
