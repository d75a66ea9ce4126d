/*
 * Each test gets a new entity manager factory on an in-memory H2 database and starts from the
 * sample schema cat, persisted in one transaction. That schema has two tables, five columns, one
 * foreign key and one key column. The tests then load, copy or delete data through named queries
 * and check the row count of each entity, each count using its own short-lived EntityManager.
 */
package org.seldato.dm.tapschema;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.Persistence;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A model stored in H2 through the persistence unit, loaded and deleted.
 */
class PersistenceTest {

    private EntityManagerFactory emf;

    @BeforeEach
    void open() {
        // drop-and-create rebuilds the tables for each test, so no count includes rows from an
        // earlier test.
        emf = Persistence.createEntityManagerFactory(TapschemaModel.pu_name(), Map.of(
            "jakarta.persistence.jdbc.url", "jdbc:h2:mem:persistence",
            "jakarta.persistence.schema-generation.database.action", "drop-and-create",
            "jakarta.persistence.create-database-schemas", "true"));
        inTransaction(em -> em.persist(Models.schema("cat")));
    }

    @AfterEach
    void close() {
        emf.close();
    }

    /**
     * Opens, commits and closes its own EntityManager, so each piece of work starts with an empty
     * persistence context.
     */
    private void inTransaction(Consumer<EntityManager> work) {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        work.accept(em);
        em.getTransaction().commit();
        em.close();
    }

    private long count(String entity) {
        EntityManager em = emf.createEntityManager();
        // The entity name is joined into the JPQL text, so callers must pass an entity name such
        // as Table.
        long n = em.createQuery("SELECT COUNT(o) FROM " + entity + " o", Long.class).getSingleResult();
        em.close();
        return n;
    }

    /**
     * Table.findById takes the table name as its id.
     */
    private static Table table(EntityManager em, String name) {
        return em.createNamedQuery("Table.findById", Table.class).setParameter("id", name).getSingleResult();
    }

    @Test
    void storeLoadAndDelete() {
        EntityManager em = emf.createEntityManager();
        Schema schema = em.createNamedQuery("Schema.findById", Schema.class).setParameter("id", "cat").getSingleResult();
        // Runs before em.close, and the checks below read the schema only after the manager is
        // closed.
        schema.forceLoad();
        em.close();

        Models.assertSampleSchema(schema);

        em = emf.createEntityManager();
        assertEquals(TableType.view, table(em, "fields").getTable_type());
        em.close();

        inTransaction(e -> e.createNamedQuery("Schema.findById", Schema.class).setParameter("id", "cat").getSingleResult().delete(e));
        for (String entity : List.of("Schema", "Table", "Column", "ForeignKey", "FKColumn")) {
            assertEquals(0, count(entity), entity);
        }
    }

    @Test
    void copyOfALoadedTableIsStored() {
        new TapschemaModel().createContext();
        // The copy of fields is renamed fields_copy, so the tables go from 2 to 3 and the columns
        // from 5 to 7, since fields has two columns.
        inTransaction(e -> e.persist(new Table(table(e, "fields")).withTable_name("fields_copy")));
        assertEquals(3, count("Table"));
        assertEquals(7, count("Column"));
    }

    @Test
    void deleteKeyLeavesTables() {
        // Deleting only the key removes its single key column but leaves both tables and all five
        // columns.
        inTransaction(e -> e.createNamedQuery("ForeignKey.findById", ForeignKey.class).setParameter("id", "stars_fields").getSingleResult().delete(e));
        assertEquals(0, count("ForeignKey"));
        assertEquals(0, count("FKColumn"));
        assertEquals(2, count("Table"));
        assertEquals(5, count("Column"));
    }

    @Test
    void deleteTableTakesItsColumnsAndKey() {
        // Removing stars takes its three columns and its key with that key's column, leaving
        // fields and its two columns.
        inTransaction(e -> table(e, "stars").delete(e));
        EntityManager em = emf.createEntityManager();
        assertEquals(List.of("fields"), em.createQuery("SELECT o.table_name FROM Table o", String.class).getResultList());
        em.close();
        assertEquals(2, count("Column"));
        assertEquals(0, count("ForeignKey"));
        assertEquals(0, count("FKColumn"));
    }
}
