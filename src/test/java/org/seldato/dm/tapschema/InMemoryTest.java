/*
 * Exercises a sample schema held only in memory: adding it to a model and removing it, editing a
 * table's column list, replacing entries by id, refusing classes outside the model's content,
 * parsing enum wire values and checking vocabulary terms.
 */
package org.seldato.dm.tapschema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A schema described in memory, and the rules of its compositions and of the model.
 */
class InMemoryTest {

    @Test
    void describeSchema() {
        Schema schema = Models.schema("cat");
        TapschemaModel model = new TapschemaModel();
        model.addContent(schema);

        assertEquals(List.of(schema), model.getContent(Schema.class));
        Table stars = schema.getTables().get(0);
        assertEquals(List.of("star_id", "star_name", "field"), stars.getColumns().stream().map(Column::getColumn_name).toList());
        // Table index 1 is fields, and the key must point at that very object, not at an equal
        // one.
        assertSame(schema.getTables().get(1), stars.getFkeys().get(0).getTarget_table());

        Column extra = Models.column("extra", TAPType.REAL);
        stars.addToColumns(extra);
        stars.removeFromColumns(extra);
        // Adding and then removing the same column leaves the three sample columns.
        assertEquals(3, stars.getColumns().size());
        model.deleteContent(schema);
        assertEquals(List.of(), model.getContent(Schema.class));
    }

    @Test
    void replaceUpdatesTheEntryWithTheSameId() {
        Table stars = Models.schema("cat").getTables().get(0);
        Column kept = stars.getColumns().get(1);
        // The replacement is matched by the name star_name to the entry at index 1, and the
        // assertions below show that its values land in the existing object rather than in a
        // swapped-in one.
        stars.replaceInColumns(Models.column("star_name", TAPType.CHAR).withUnit("m"));
        assertSame(kept, stars.getColumns().get(1));
        assertEquals(TAPType.CHAR, kept.getDatatype());
        assertEquals("m", kept.getUnit());

        // A name with no entry throws IllegalArgumentException, while replacing in a schema that
        // has no tables yet throws IllegalStateException.
        assertThrows(IllegalArgumentException.class, () -> stars.replaceInColumns(Models.column("missing", TAPType.CHAR)));
        Schema empty = Schema.createSchema(b -> b.schema_name = "empty");
        assertThrows(IllegalStateException.class, () -> empty.replaceInTables(stars));
    }

    @Test
    void contentOutsideTheModelIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> new TapschemaModel().getContent(String.class));
    }

    @Test
    void wireValues() {
        assertEquals(TAPType.SMALLINT, TAPType.fromValue("SMALLINT"));
        assertEquals(TableType.view, TableType.fromValue("view"));
        // Matching is case-sensitive, so lower-case integer and upper-case TABLE are both refused.
        assertThrows(IllegalArgumentException.class, () -> TAPType.fromValue("integer"));
        assertThrows(IllegalArgumentException.class, () -> TableType.fromValue("TABLE"));
    }

    @Test
    void modelHasNoVocabularies() {
        // With no vocabularies in the model, a null vocabulary accepts the value and a named one
        // rejects it.
        assertTrue(TapschemaModel.isInVocabulary(null, "any"));
        assertFalse(TapschemaModel.isInVocabulary("term", "any"));
    }
}
