package org.seldato.dm.tapschema;

import static org.seldato.vodml.annotation.VodmlRole.objectType;
import static org.seldato.vodml.annotation.VodmlRole.reference;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinColumns;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlIDREF;
import jakarta.xml.bind.annotation.XmlTransient;
import jakarta.xml.bind.annotation.XmlType;

import java.util.function.Consumer;

import org.seldato.vodml.ModelContext;
import org.seldato.vodml.annotation.VoDml;
import org.seldato.vodml.jpa.JPAManipulationsForObjectType;

/**
 * Rows live in TAP_SCHEMA.key_columns. Each row links one source column to one target column.
 */
@Entity
@jakarta.persistence.Table(schema="TAP_SCHEMA", 
name="key_columns"
)
@NamedQueries({
    // Looks up by the generated surrogate key _id, not by either referenced column.
    @NamedQuery(name="FKColumn.findById", query="SELECT o FROM FKColumn o WHERE o._id = :id")
})
@org.eclipse.microprofile.openapi.annotations.media.Schema(description="the foreign key columns")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "FKColumn")
@JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
@VoDml(id="tapschema:FKColumn", role=objectType)
public class FKColumn implements JPAManipulationsForObjectType<Long>  {

    /** used for internal persistence*/
    @Id
    @GeneratedValue
    @jakarta.persistence.Column(name="FKCOLUMN_ID")
    @XmlTransient
    protected Long _id = 0L;
    // Returns 0 until the provider assigns a generated value, which happens on persist or flush.
    // An unsaved instance therefore reports id 0.
    @Override
    public Long getId() {
        return _id;
    }
    /** A reference to - the column from which the key is referencing*/
    @ManyToOne(cascade={CascadeType.REFRESH})
    @JoinColumns({
        // These three join columns together match Column's composite key. Their
        // referencedColumnName values must stay in step with Column's @Id fields and Column_PK.
        @JoinColumn(name="from_column_schema_name", referencedColumnName="schema_name", nullable=false),
        @JoinColumn(name="from_column_table_name", referencedColumnName="table_name", nullable=false),
        @JoinColumn(name="from_column", referencedColumnName="column_name", nullable=false)
    })
    @XmlIDREF
    @VoDml(id="tapschema:FKColumn.from_column", role=reference, type="tapschema:column", typeRole=objectType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="A reference to - the column from which the key is referencing")
    protected Column from_column = null;
    /** A reference to - the column that the key references*/
    @ManyToOne(cascade={CascadeType.REFRESH})
    @JoinColumns({
        // This uses the same three-part key as from_column, stored in separate target_* columns.
        // Both references are non-nullable, so an FKColumn cannot be persisted with either one
        // null.
        @JoinColumn(name="target_column_schema_name", referencedColumnName="schema_name", nullable=false),
        @JoinColumn(name="target_column_table_name", referencedColumnName="table_name", nullable=false),
        @JoinColumn(name="target_column", referencedColumnName="column_name", nullable=false)
    })
    @XmlIDREF
    @VoDml(id="tapschema:FKColumn.target_column", role=reference, type="tapschema:column", typeRole=objectType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="A reference to - the column that the key references")
    protected Column target_column = null;
    /**
     * no-args public constructor. Protected is all you need for JAXB
     */
    public FKColumn(){
    }
    /**
     * Constructor for invariant EntityTypes
     * @param from_column A reference to - the column from which the key is referencing
     * @param target_column A reference to - the column that the key references
     */
    public FKColumn(Column from_column, Column target_column) {
        // Only the references are stored here. The Column instances are not copied.
        this.from_column = from_column;
        this.target_column = target_column;
    }

    /**
    * update object references with cloned entities
    */
    public void updateClonedReferences(){
        // Replaces each reference with the matching entry from the current ModelContext's Column
        // cache, so that a cloned FKColumn points at the cloned Columns rather than the originals.
        // The Columns must have been cloned into that cache first.
        from_column = ModelContext.current().cache(Column.class).get(from_column);
        target_column = ModelContext.current().cache(Column.class).get(target_column);
    }

    /**
    * no reference clone constructor
    */
    public FKColumn(FKColumn other) {
        
        // This copies references, so the clone shares its Column objects with other until
        // updateClonedReferences is called.
        from_column = other.from_column;
        target_column = other.target_column;
        
    }

    public void updateUsing(FKColumn other) {
        
        // Shares the Column instances with other. It does not copy them.
        from_column = other.from_column;
        target_column = other.target_column;
        
    }

    /**
    * getter for from_column - A reference to - the column from which the key is referencing
    * @return the getFrom_column
    */
    public Column getFrom_column(){
        return from_column;
    }
    
    /**
    * setter for from_column - A reference to - the column from which the key is referencing
    * @param pFrom_column to set
    */
    public void setFrom_column(Column pFrom_column){
        // The reference is serialized as an XML IDREF, which is the column_name of the target. The
        // referenced Column must also be present in the same document.
        this.from_column = pFrom_column;
    }


    
    
    /**
    * getter for target_column - A reference to - the column that the key references
    * @return the getTarget_column
    */
    public Column getTarget_column(){
        return target_column;
    }
    
    /**
    * setter for target_column - A reference to - the column that the key references
    * @param pTarget_column to set
    */
    public void setTarget_column(Column pTarget_column){
        this.target_column = pTarget_column;
    }


    

    // Mutable builder used by createFKColumn. Fields left unset stay null.
    public static class FKColumnBuilder {
        /** A reference to - the column from which the key is referencing*/
        public Column from_column;
        
        /** A reference to - the column that the key references*/
        public Column target_column;
        
        private FKColumnBuilder with(Consumer<FKColumnBuilder> f) {
             f.accept(this);
             return this;
        }

        /**
         * Does not check for nulls. Missing references are caught only by the non-null join
         * columns when the entity is persisted.
         */
        public FKColumn create() {
             return new FKColumn(from_column, target_column);
        }

    }

    // Example: createFKColumn(b -> { b.from_column = c1; b.target_column = c2; }).
    public static FKColumn createFKColumn(Consumer<FKColumnBuilder> f) {
          return new  FKColumnBuilder().with(f).create();
    }
    


    /**
    * Force the load of all associations for this instance
    */
    public void forceLoad(){
        // Either reference can be null on an unsaved or partly built instance, so both are checked
        // before loading.
        if(from_column != null) {
            from_column.forceLoad();
        }
        if(target_column != null) {
            target_column.forceLoad();
        }
    }


    /**
    * Delete this instance
    */
    public void delete(EntityManager em){
        // Only REFRESH cascades from these references, so removing this row leaves both referenced
        // Column rows in place.
        em.remove(this);
    }
    
}
