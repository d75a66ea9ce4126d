/*
 * Walks a TAP_SCHEMA model through its whole life in one run of main. It builds a two-table schema
 * with one foreign key by hand, writes it as XML and as JSON and reads both back, and copies it.
 * It then stores it in an in-memory H2 database, loads it again and deletes it, and finally
 * unmarshals the library's own TAP_SCHEMA description. show prints the result of each step so the
 * steps can be compared. Order matters: processReferences runs before marshalling, createContext
 * runs before the copy, and the reload uses a fresh EntityManager.
 */
import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.Persistence;
import jakarta.xml.bind.JAXBContext;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;
import java.util.stream.Collectors;

import org.seldato.dm.tapschema.Column;
import org.seldato.dm.tapschema.FKColumn;
import org.seldato.dm.tapschema.ForeignKey;
import org.seldato.dm.tapschema.Schema;
import org.seldato.dm.tapschema.TAPType;
import org.seldato.dm.tapschema.Table;
import org.seldato.dm.tapschema.TableType;
import org.seldato.dm.tapschema.TapschemaModel;

/**
 * Uses the library as a caller would: builds a schema, writes it as XML and JSON and reads both back,
 * copies it, stores it in an H2 database, loads and deletes it, and reads TAP_SCHEMA's own description.
 */
public class Example {

    /**
     * Builds a column from only a name and a type; indexed, principal and std get fixed values,
     * and no description is set.
     */
    static Column column(String name, TAPType type) {
        return Column.createColumn(b -> {
            b.column_name = name;
            b.datatype = type;
            b.indexed = false;
            b.principal = true;
            b.std = false;
        });
    }

    /**
     * Prints each table's column names in list order, and for each foreign key only its target
     * table and first column pair; a key with an empty column list would make get(0) throw
     * IndexOutOfBoundsException.
     */
    static void show(String step, Schema schema) {
        System.out.println(step + ": schema " + schema.getSchema_name());
        for (Table t : schema.getTables()) {
            System.out.println("  table " + t.getTable_name() + " ("
                + t.getColumns().stream().map(Column::getColumn_name).collect(Collectors.joining(", ")) + ")");
            for (ForeignKey k : t.getFkeys()) {
                FKColumn c = k.getColumns().get(0);
                System.out.println("    key " + k.getKey_id() + " -> table " + k.getTarget_table().getTable_name()
                    + ", " + c.getFrom_column().getColumn_name() + " -> " + c.getTarget_column().getColumn_name());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Table stars = Table.createTable(b -> { b.table_name = "stars"; b.table_type = TableType.table; });
        Table fields = Table.createTable(b -> { b.table_name = "fields"; b.table_type = TableType.table; });
        stars.addToColumns(column("star_id", TAPType.BIGINT));
        stars.addToColumns(column("field", TAPType.INTEGER));
        fields.addToColumns(column("field_id", TAPType.INTEGER));
        fields.addToColumns(column("ra", TAPType.DOUBLE));
        ForeignKey key = ForeignKey.createForeignKey(b -> { b.key_id = "stars_fields"; b.target_table = fields; });
        // Index 1 of the stars columns is "field" because star_id was added first, and index 0 of
        // the fields columns is "field_id", so the key links stars.field to fields.field_id.
        key.addToColumns(FKColumn.createFKColumn(b -> { b.from_column = stars.getColumns().get(1); b.target_column = fields.getColumns().get(0); }));
        stars.addToFkeys(key);
        Schema schema = Schema.createSchema(b -> b.schema_name = "catalogue");
        schema.addToTables(stars);
        schema.addToTables(fields);
        TapschemaModel model = new TapschemaModel();
        model.addContent(schema);
        show("built", schema);

        // VodmlModel documents processReferences as making the content's XML ids unique, so it
        // runs before the marshaller writes the model.
        model.processReferences();
        JAXBContext context = TapschemaModel.contextFactory();
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(model, xml);
        // unmarshal returns Object, so the result is cast back to the model class, and the schema
        // is the first entry of its Schema content.
        TapschemaModel fromXml = (TapschemaModel) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
        show("read from XML", fromXml.getContent(Schema.class).get(0));

        String json = TapschemaModel.jsonMapper().writeValueAsString(model);
        TapschemaModel fromJson = TapschemaModel.jsonMapper().readValue(json, TapschemaModel.class);
        show("read from JSON", fromJson.getContent(Schema.class).get(0));

        // createContext sets up the copying context for the calling thread, so it must come before
        // the copy constructor and updateClonedReferences.
        model.createContext();
        Schema copy = new Schema(schema);
        copy.updateClonedReferences();
        show("copied", copy);
        // stars is at index 0 and fields at index 1; the check is by identity, so it prints true
        // only if the copied key no longer points at the original fields table.
        System.out.println("  the copy's key targets the copied table: " + (copy.getTables().get(0).getFkeys().get(0).getTarget_table() == copy.getTables().get(1)));

        // Uses an in-memory H2 database named example; the create action builds the tables from
        // the mappings, and create-database-schemas lets the provider create database schemas too.
        EntityManagerFactory emf = Persistence.createEntityManagerFactory(TapschemaModel.pu_name(), Map.of(
            "jakarta.persistence.jdbc.url", "jdbc:h2:mem:example",
            "jakarta.persistence.schema-generation.database.action", "create",
            "jakarta.persistence.create-database-schemas", "true"));
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        em.persist(schema);
        em.getTransaction().commit();
        em.close();
        // A fresh EntityManager starts with an empty persistence context, so the query returns a
        // newly loaded instance, not the object that was just persisted.
        em = emf.createEntityManager();
        Schema loaded = em.createNamedQuery("Schema.findById", Schema.class).setParameter("id", "catalogue").getSingleResult();
        loaded.forceLoad();
        show("loaded from the database", loaded);
        em.getTransaction().begin();
        // delete gets the EntityManager and runs inside the transaction; PersistenceTest expects
        // no rows of any of the five entities after the same call.
        loaded.delete(em);
        em.getTransaction().commit();
        System.out.println("  tables left after delete: " + em.createQuery("SELECT COUNT(o) FROM Table o", Long.class).getSingleResult());
        em.close();
        emf.close();

        // The same JAXB context reads the description from TAPSchema(); only its first schema is
        // printed, with one column count per table.
        TapschemaModel tapSchema = (TapschemaModel) context.createUnmarshaller().unmarshal(TapschemaModel.TAPSchema());
        Schema own = tapSchema.getContent(Schema.class).get(0);
        System.out.println("TAP_SCHEMA's own description: schema " + own.getSchema_name());
        for (Table t : own.getTables()) {
            System.out.println("  table " + t.getTable_name() + " (" + t.getColumns().size() + " columns)");
        }
    }
}
