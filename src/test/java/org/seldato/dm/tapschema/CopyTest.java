/*
 * Checks that a schema copied by the copy constructor, or by updateUsing on another schema, passes
 * the sample checks while holding table objects distinct from the original's, and that the
 * original stays intact.
 */
package org.seldato.dm.tapschema;

import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.junit.jupiter.api.Test;

/**
 * A copy of a model points at its own tables and columns.
 */
class CopyTest {

    @Test
    void copyPointsAtCopiedTablesAndColumns() {
        Schema original = Models.schema("cat");
        // Copying needs the thread's context set up first.
        new TapschemaModel().createContext();
        Schema copy = new Schema(original);
        copy.updateClonedReferences();

        Models.assertSampleSchema(copy);
        Models.assertSampleSchema(original);
        assertNotSame(original.getTables().get(1), copy.getTables().get(1));

        Schema updated = Schema.createSchema(b -> b.schema_name = "other");
        updated.updateUsing(original);
        updated.updateClonedReferences();
        Models.assertSampleSchema(updated);
        assertNotSame(original.getTables().get(1), updated.getTables().get(1));
    }
}
