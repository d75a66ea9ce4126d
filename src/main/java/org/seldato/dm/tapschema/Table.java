package org.seldato.dm.tapschema;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import jakarta.persistence.Basic;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.IdClass;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinColumns;
import jakarta.persistence.NamedAttributeNode;
import jakarta.persistence.NamedEntityGraph;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlID;
import jakarta.xml.bind.annotation.XmlTransient;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.seldato.vodml.ModelContext;
import org.seldato.vodml.annotation.VoDml;
import org.seldato.vodml.annotation.VodmlRole;
import org.seldato.vodml.jaxb.XmlIdManagement;
import org.seldato.vodml.jpa.JPAManipulationsForObjectType;
import org.seldato.vodml.nav.ReferenceCache;

/**
 * Identifies a table in the TAP schema
 */
@Entity
@jakarta.persistence.Table(name="tables",schema="TAP_SCHEMA")
@NamedQueries({
    // The named query matches on table_name alone, although the primary key also includes
    // schema_name, so the same table name in two schemas can yield more than one row.
    @NamedQuery(name="Table.findById", query="SELECT o FROM Table o WHERE o.table_name = :id")
})
@NamedEntityGraph(name="Table_loadAll", attributeNodes={
@NamedAttributeNode(value="columns"),
@NamedAttributeNode(value="fkeys")
})
@IdClass(value=Table.Table_PK.class)
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name="table")
@JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
@JsonIdentityInfo(property="table_name",generator=ObjectIdGenerators.PropertyGenerator.class, scope=Table.class )
@VoDml(id="tapschema:table", role=VodmlRole.objectType)
@org.eclipse.microprofile.openapi.annotations.media.Schema(description="The table")
public class Table implements JPAManipulationsForObjectType<String>, XmlIdManagement {
    public Table() {
    }

    // Stores the given lists as they are, without copying; a null list stays null and the
    // accessors below treat it as empty.
    public Table(String table_name, TableType table_type, String utype, String description, Integer table_index, List<Column> columns, List<ForeignKey> fkeys) {
        this.table_name = table_name;
        this.table_type = table_type;
        this.utype = utype;
        this.description = description;
        this.table_index = table_index;
        this.columns = columns;
        this.fkeys = fkeys;
    }

    // Only the foreign keys are asked to re-point their references; run this after cloning, once
    // every cloned Column has been registered in the current ModelContext cache.
    public void updateClonedReferences() {
        if ( fkeys != null )
        {
            for (ForeignKey _x : fkeys ) {
               _x.updateClonedReferences();
            }
        }
    }

    /** create an instance from another. Does a deep clone of the DM associations and compositions
        and follows the references to resolve to the corresponding clones.
        the cloned instance will have the same identifier (for example needed in case of 1-* collection)
    */

    public Table(Table other) {
        // use copy constructor for attributes
        this.table_name = other.table_name;
        this.table_type = other.table_type;
        this.utype = other.utype;
        this.description = other.description;
        this.table_index = other.table_index;
        this.schema_name = other.schema_name;
        // register reference and lists
        if ( other.columns != null) {
            // Requires ModelContext.current() to have been set up, for example by
            // TapschemaModel.createContext(), since the Column cache is fetched from it.
            ReferenceCache<Column> cache = ModelContext.current().cache(Column.class);
            List<Column> cloned = other.columns.stream().map(s-> new Column(s)).collect(Collectors.toList());
            // register new items in the cache
            cache.setValues(other.columns, cloned);
            this.columns = cloned;
        }
        // The foreign keys are cloned after the columns are registered; a null list in other
        // leaves this field at its initial empty list.
        if ( other.fkeys != null) {
            this.fkeys = other.fkeys.stream().map(s-> new ForeignKey(s)).collect(Collectors.toList());
        }
    }

    /** update this object from another one by copying the attribute values from other.
        The compositions are replaced by clones of those in other.
    */

    public void updateUsing(Table other) {
        // use copy constructor for attributes
        this.table_name = other.table_name;
        this.table_type = other.table_type;
        this.utype = other.utype;
        this.description = other.description;
        this.table_index = other.table_index;
        this.schema_name = other.schema_name;
        // register reference and lists
        if ( other.columns != null) {
            // As in the copy constructor, this needs an active ModelContext holding a Column
            // cache.
            ReferenceCache<Column> cache = ModelContext.current().cache(Column.class);
            List<Column> cloned = other.columns.stream().map(s-> new Column(s)).collect(Collectors.toList());
            // register new items in the cache
            cache.setValues(other.columns, cloned);
            this.columns = cloned;
        }
        // When other has no fkeys list, the existing fkeys of this object are kept rather than
        // cleared.
        if ( other.fkeys != null) {
            this.fkeys = other.fkeys.stream().map(s-> new ForeignKey(s)).collect(Collectors.toList());
        }
    }
    // table_name together with schema_name forms the composite key described by Table_PK, and the
    // same value is also used as the XML ID.
    @Id
    @Basic(optional=false)
@jakarta.persistence.Column(name = "table_name",nullable=false )
    @VoDml(id="tapschema:table.table_name", role=VodmlRole.attribute, type="ivoa:string", typeRole=VodmlRole.primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="name of the table")
    @XmlElement(name = "table_name",required = true, type=String.class)
    @XmlID
    protected String table_name;
    @Basic(optional=false)
@jakarta.persistence.Column(name = "table_type",nullable=false )
    @Enumerated(value=EnumType.STRING)
    @VoDml(id="tapschema:table.table_type", role=VodmlRole.attribute, type="tapschema:TableType", typeRole=VodmlRole.enumeration)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="the type of table")
    @XmlElement(name = "table_type",required = true, type=TableType.class)
    protected TableType table_type;
    @Basic(optional=true)
@jakarta.persistence.Column(name = "utype",nullable=true )
    @VoDml(id="tapschema:table.utype", role=VodmlRole.attribute, type="ivoa:string", typeRole=VodmlRole.primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="utype")
    @XmlElement(name = "utype",required = false, type=String.class)
    protected String utype;
    @Basic(optional=true)
@jakarta.persistence.Column(name = "description",nullable=true  , length=4095)
    @VoDml(id="tapschema:table.description", role=VodmlRole.attribute, type="ivoa:string", typeRole=VodmlRole.primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="description")
    @XmlElement(name = "description",required = false, type=String.class)
    protected String description;
    @Basic(optional=true)
@jakarta.persistence.Column(name = "table_index",nullable=true )
    @VoDml(id="tapschema:table.table_index", role=VodmlRole.attribute, type="ivoa:integer", typeRole=VodmlRole.primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing.")
    @XmlElement(name = "table_index",required = false, type=Integer.class)
    protected Integer table_index;

    // Column rows are joined on both parts of the composite key, which are parts of the column's
    // own key and written by the Column, so the join columns are read-only here; SUBSELECT
    // fetches the columns of every loaded table in one extra query.
    @org.hibernate.annotations.Fetch(org.hibernate.annotations.FetchMode.SUBSELECT)
    @XmlElementWrapper(name = "columns")
    @jakarta.persistence.OneToMany(targetEntity=Column.class, cascade={jakarta.persistence.CascadeType.ALL}, fetch=jakarta.persistence.FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name="schema_name", referencedColumnName="schema_name", nullable=false, insertable=false, updatable=false),
        @JoinColumn(name="table_name", referencedColumnName="table_name", nullable=false, insertable=false, updatable=false)
         })
    @VoDml(id="tapschema:table.columns", role=VodmlRole.composition, type="tapschema:column", typeRole=VodmlRole.objectType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="the columns that make up the table")
    @XmlElement(name = "column",required = true, type=Column.class)
    protected List<Column> columns = new ArrayList<>();
    @org.hibernate.annotations.Fetch(org.hibernate.annotations.FetchMode.SUBSELECT)
    @XmlElementWrapper(name = "fkeys")
    @jakarta.persistence.OneToMany(targetEntity=ForeignKey.class, cascade={jakarta.persistence.CascadeType.ALL}, fetch=jakarta.persistence.FetchType.LAZY)
    @JoinColumns({
        // Foreign keys are joined through their from_table column, so this list holds the keys
        // leaving this table.
        @JoinColumn(name="schema_name", referencedColumnName="schema_name"),
        @JoinColumn(name="from_table", referencedColumnName="table_name")
         })
    @VoDml(id="tapschema:table.fkeys", role=VodmlRole.composition, type="tapschema:ForeignKey", typeRole=VodmlRole.objectType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="the foreign keys for this table")
    @XmlElement(name = "foreignKey",required = false, type=ForeignKey.class)
    protected List<ForeignKey> fkeys = new ArrayList<>();
        /**
     * name of the table
     */
    public String getTable_name()
    {
        return table_name;
    }

    /**
     * name of the table
     */
    public void setTable_name(String pTable_name)
    {
        table_name = pTable_name;
    }

    /**
     * name of the table
     */
    public Table withTable_name(String pTable_name)
    {
        setTable_name(pTable_name);
        return this;
    }
    /**
     * the type of table
     */
    public TableType getTable_type()
    {
        return table_type;
    }

    /**
     * the type of table
     */
    public void setTable_type(TableType pTable_type)
    {
        table_type = pTable_type;
    }

    /**
     * the type of table
     */
    public Table withTable_type(TableType pTable_type)
    {
        setTable_type(pTable_type);
        return this;
    }
    /**
     * utype
     */
    public String getUtype()
    {
        return utype;
    }

    /**
     * utype
     */
    public void setUtype(String pUtype)
    {
        utype = pUtype;
    }

    /**
     * utype
     */
    public Table withUtype(String pUtype)
    {
        setUtype(pUtype);
        return this;
    }
    /**
     * description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * description
     */
    public void setDescription(String pDescription)
    {
        description = pDescription;
    }

    /**
     * description
     */
    public Table withDescription(String pDescription)
    {
        setDescription(pDescription);
        return this;
    }
    /**
     * used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing.
     */
    public Integer getTable_index()
    {
        return table_index;
    }

    /**
     * used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing.
     */
    public void setTable_index(Integer pTable_index)
    {
        table_index = pTable_index;
    }

    /**
     * used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing.
     */
    public Table withTable_index(Integer pTable_index)
    {
        setTable_index(pTable_index);
        return this;
    }
    /**
     * the columns that make up the table
     */
    public List<Column> getColumns()
    {
        // Returns a read-only view; changes must go through setColumns, addToColumns or
        // removeFromColumns.
        return Collections.unmodifiableList(columns!=null?columns:new ArrayList<>());
    }

    /**
     * the columns that make up the table
     */
    public void setColumns(List<Column> pColumns)
    {
        columns = pColumns;
    }

    /**
     * add a value to columns
     * @param p item to add
     */
    public void addToColumns(Column p)
    {
        // The list can be null after setColumns(null) or the constructors, so it is created on
        // first add.
        if (columns == null) {
            columns = new ArrayList<>();
        }
        columns.add(p);
    }

    /**
     * remove a value from columns
     * @param p item to remove
     */
    public void removeFromColumns(Column p)
    {
        if (columns !=null ) {
            columns.remove(p);
        }
    }

    /**
     * update the entry in columns that has the same id
     * @param _p item holding the new values
     */
    public void replaceInColumns(Column _p)
    {
        if (columns !=null ) {
            for(Column _l: columns) {
                 // Matches by getId(), so _p must carry the id of an entry that is already
                 // present; the first match is updated in place and the others are left alone.
                 if ( _l.getId().equals(_p.getId()) ) {
                    _l.updateUsing(_p); 
                    return;
                 }
            }
            // Reached when the list is non-null but holds no entry with the same id, including
            // when it is empty.
            throw new IllegalArgumentException("entry not found in composition");
        }
        else {
            throw new IllegalStateException("there is no exiting entry in the composition");
        }
    }

    /**
     * the foreign keys for this table
     */
    public List<ForeignKey> getFkeys()
    {
        // Read-only view; a null list is shown as empty rather than as null.
        return Collections.unmodifiableList(fkeys!=null?fkeys:new ArrayList<>());
    }

    /**
     * the foreign keys for this table
     */
    public void setFkeys(List<ForeignKey> pFkeys)
    {
        fkeys = pFkeys;
    }

    /**
     * add a value to fkeys
     * @param p item to add
     */
    public void addToFkeys(ForeignKey p)
    {
        if (fkeys == null) {
            fkeys = new ArrayList<>();
        }
        fkeys.add(p);
    }

    /**
     * remove a value from fkeys
     * @param p item to remove
     */
    public void removeFromFkeys(ForeignKey p)
    {
        if (fkeys !=null ) {
            fkeys.remove(p);
        }
    }

    /**
     * update the entry in fkeys that has the same id
     * @param _p item holding the new values
     */
    public void replaceInFkeys(ForeignKey _p)
    {
        if (fkeys !=null ) {
            for(ForeignKey _l: fkeys) {
                 // Same rule as replaceInColumns: an update in place by id, with
                 // IllegalArgumentException if no entry matches and IllegalStateException if the
                 // list is null.
                 if ( _l.getId().equals(_p.getId()) ) {
                    _l.updateUsing(_p); 
                    return;
                 }
            }
            throw new IllegalArgumentException("entry not found in composition");
        }
        else {
            throw new IllegalStateException("there is no exiting entry in the composition");
        }
    }


    public String getXmlId() {
        return table_name;
    }

    // Setting the XML ID renames the table, because both use the same field.
    public void setXmlId(String id) {
        table_name = id;
    }


    // The field names must match the two @Id fields of Table, as JPA requires for an @IdClass.
    public static class Table_PK {
        String schema_name;
        String table_name;
    }

    public boolean hasNaturalKey()
    {
	 return true;
    }

    // Part of the key; the owning Schema sets it before the table is stored.
    @Id
    @XmlTransient
    @jakarta.persistence.Column(insertable = false, updatable = false)
    protected String schema_name;

    /** get the value of the natural key */
    @Override
    public String getId() {
        return table_name;
    }
    public static class TableBuilder {
        public String table_name;
        public TableType table_type;
        public String utype;
        public String description;
        public Integer table_index;
        public List<Column> columns;
        public List<ForeignKey> fkeys;

        /**
         * Applies the caller's settings to this builder and returns it, so that create() can
         * follow in one expression.
         */
        private TableBuilder with(Consumer<TableBuilder> f) {
            f.accept(this);
            return this;
        }
        public Table create() {
            return new Table(table_name, table_type, utype, description, table_index, columns, fkeys);
        }
    }
    public static Table createTable(Consumer<TableBuilder> f) {
        return new TableBuilder().with(f).create();
    }

    // Hands the table's key to its columns, whose keys hold it, before they are stored.
    @jakarta.persistence.PrePersist
    protected void setColumnKeys()
    {
        if ( columns != null) {
             for (Column c : columns) {
                 c.schema_name = schema_name;
                 c.table_name = table_name;
             }
        }
    }

    // Touches every composed child so that the lazy collections are loaded while a persistence
    // context is still open.
    public void forceLoad()
    {
	    // go through the composition
        if ( columns != null) {
             for (Column c : columns) {
                 c.forceLoad();
             }
        }
        if ( fkeys != null) {
             for (ForeignKey c : fkeys) {
                 c.forceLoad();
             }
        }
    }

     public void delete(EntityManager em){
        // The keys go first, while the columns they point at are still there; cascade ALL on
        // columns and fkeys then removes the rest together with the table.
        for (ForeignKey k : getFkeys()) {
            k.delete(em);
        }
        em.remove(this);
    }
}
