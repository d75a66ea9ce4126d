package org.seldato.dm.tapschema;

import static org.seldato.vodml.annotation.VodmlRole.attribute;
import static org.seldato.vodml.annotation.VodmlRole.enumeration;
import static org.seldato.vodml.annotation.VodmlRole.objectType;
import static org.seldato.vodml.annotation.VodmlRole.primitiveType;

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
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlID;
import jakarta.xml.bind.annotation.XmlTransient;
import jakarta.xml.bind.annotation.XmlType;

import java.util.function.Consumer;

import org.seldato.vodml.annotation.VoDml;
import org.seldato.vodml.jaxb.XmlIdManagement;
import org.seldato.vodml.jpa.JPAManipulationsForObjectType;

/**
 * Rows live in the TAP_SCHEMA.columns table. The primary key has three parts (schema_name,
 * table_name, column_name), declared through Column_PK, while XML identity uses column_name
 * alone; JSON identity is a number given to each column as it is written.
 */
@Entity
@jakarta.persistence.Table(schema="TAP_SCHEMA", 
name="columns"
)
@NamedQueries({
    // Matches on column_name only, so a name that occurs in several tables or schemas can return
    // more than one row.
    @NamedQuery(name="Column.findById", query="SELECT o FROM Column o WHERE o.column_name = :id")
})
@IdClass(Column.Column_PK.class)
@org.eclipse.microprofile.openapi.annotations.media.Schema(description="the column")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "column")
@JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
@JsonIdentityInfo(property="@id",  generator=ObjectIdGenerators.IntSequenceGenerator.class, scope=Column.class)
@VoDml(id="tapschema:column", role=objectType)
public class Column implements JPAManipulationsForObjectType<String>, XmlIdManagement  {

    // The id class for the composite key. Its field names and types must match the three @Id
    // fields of Column exactly, or the JPA provider rejects the mapping.
    public static class Column_PK{
        String schema_name;
        String table_name;
        String column_name;
    }
    /** the name of the schema the table is in - the schema_name*/
    @Id
    @XmlTransient
    @jakarta.persistence.Column(name="schema_name", insertable = false, updatable = false)
    protected String schema_name;
    /** the name of the table the column is in  - the table_name*/
    @Id
    @XmlTransient
    @jakarta.persistence.Column(name="table_name", insertable = false, updatable = false)
    protected String table_name;
    /** name of the column - the column_name*/
    @VoDml(id="tapschema:column.column_name", role=attribute, type="ivoa:string", typeRole=primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="name of the column")
    @XmlElement(name="column_name", required=true)
    @XmlID
    @Id
    @Basic(optional=false)
    @jakarta.persistence.Column(name="column_name", nullable=false)
    protected String column_name;
    /** the type of the column (VOTable semantics) - the datatype*/
    @VoDml(id="tapschema:column.datatype", role=attribute, type="tapschema:TAPType", typeRole=enumeration)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="the type of the column (VOTable semantics)")
    @XmlElement(name="datatype", required=true)
    @Enumerated(EnumType.STRING)
    @Basic(optional=false)
    @jakarta.persistence.Column(name="datatype", nullable=false)
    protected TAPType datatype;
    /** the array size of the column - the arraysize*/
    @VoDml(id="tapschema:column.arraysize", role=attribute, type="ivoa:string", typeRole=primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="the array size of the column")
    @XmlElement(name="arraysize", required=false)
    @Basic(optional=true)
    @jakarta.persistence.Column(name="arraysize", nullable=true)
    protected String arraysize;
    /** the xtype of the column - the xtype*/
    @VoDml(id="tapschema:column.xtype", role=attribute, type="ivoa:string", typeRole=primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="the xtype of the column")
    @XmlElement(name="xtype", required=false)
    @Basic(optional=true)
    @jakarta.persistence.Column(name="xtype", nullable=true)
    protected String xtype;
    /** deprecated in favour of arraysize - the size*/
    @VoDml(id="tapschema:column.size", role=attribute, type="ivoa:integer", typeRole=primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="deprecated in favour of arraysize")
    @XmlElement(name="size", required=false)
    @Basic(optional=true)
    @jakarta.persistence.Column(name="size", nullable=true)
    protected Integer size;
    /** a description of the column - the description*/
    @VoDml(id="tapschema:column.description", role=attribute, type="ivoa:string", typeRole=primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="a description of the column")
    @XmlElement(name="description", required=false)
    @Basic(optional=true)
    @jakarta.persistence.Column(name="description", nullable=true, length=4095)
    protected String description;
    /** the utype for the column - the utype*/
    @VoDml(id="tapschema:column.utype", role=attribute, type="ivoa:string", typeRole=primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="the utype for the column")
    @XmlElement(name="utype", required=false)
    @Basic(optional=true)
    @jakarta.persistence.Column(name="utype", nullable=true)
    protected String utype;
    /** the unit for the column (taken from VOUnits) - the unit*/
    @VoDml(id="tapschema:column.unit", role=attribute, type="ivoa:string", typeRole=primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="the unit for the column (taken from VOUnits)")
    @XmlElement(name="unit", required=false)
    @Basic(optional=true)
    @jakarta.persistence.Column(name="unit", nullable=true)
    protected String unit;
    // This field has no javadoc. Its OpenAPI description is an empty string, so the published
    // schema gives no text for ucd.
    @VoDml(id="tapschema:column.ucd", role=attribute, type="ivoa:string", typeRole=primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="")
    @XmlElement(name="ucd", required=false)
    @Basic(optional=true)
    @jakarta.persistence.Column(name="ucd", nullable=true)
    protected String ucd;
    /** does the column have an index - the indexed*/
    @VoDml(id="tapschema:column.indexed", role=attribute, type="ivoa:boolean", typeRole=primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="does the column have an index")
    @XmlElement(name="indexed", required=true)
    @Basic(optional=false)
    @jakarta.persistence.Column(name="indexed", nullable=false)
    protected Boolean indexed;
    /** indicates that the column is considered a core part of the content; clients can use this hint to make the principal column(s) visible, for example by selecting them by default in generating an ADQL query. In cases where the service selects the columns to return (such as a query language without an explicit output selection), the principal column indicates those columns that are returned by default - the principal*/
    @VoDml(id="tapschema:column.principal", role=attribute, type="ivoa:boolean", typeRole=primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="indicates that the column is considered a core part of the content; clients can use this hint to make the principal column(s) visible, for example by selecting them by default in generating an ADQL query. In cases where the service selects the columns to return (such as a query language without an explicit output selection), the principal column indicates those columns that are returned by default")
    @XmlElement(name="principal", required=true)
    @Basic(optional=false)
    @jakarta.persistence.Column(name="principal", nullable=false)
    protected Boolean principal;
    /** is the column defined by a standard - the std*/
    @VoDml(id="tapschema:column.std", role=attribute, type="ivoa:boolean", typeRole=primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="is the column defined by a standard")
    @XmlElement(name="std", required=true)
    @Basic(optional=false)
    @jakarta.persistence.Column(name="std", nullable=false)
    protected Boolean std;
    /** used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing.  - the column_index*/
    @VoDml(id="tapschema:column.column_index", role=attribute, type="ivoa:integer", typeRole=primitiveType)
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing.")
    @XmlElement(name="column_index", required=false)
    @Basic(optional=true)
    @jakarta.persistence.Column(name="column_index", nullable=true)
    protected Integer column_index;
    /**
     * no-args public constructor. Protected is all you need for JAXB
     */
    public Column(){
    }
    /**
     * Constructor for invariant EntityTypes
     * @param column_name name of the column - the column_name
     * @param datatype the type of the column (VOTable semantics) - the datatype
     * @param arraysize the array size of the column - the arraysize
     * @param xtype the xtype of the column - the xtype
     * @param size deprecated in favour of arraysize - the size
     * @param description a description of the column - the description
     * @param utype the utype for the column - the utype
     * @param unit the unit for the column (taken from VOUnits) - the unit
     * @param ucd  - the ucd
     * @param indexed does the column have an index - the indexed
     * @param principal indicates that the column is considered a core part of the content; clients can use this hint to make the principal column(s) visible, for example by selecting them by default in generating an ADQL query. In cases where the service selects the columns to return (such as a query language without an explicit output selection), the principal column indicates those columns that are returned by default - the principal
     * @param std is the column defined by a standard - the std
     * @param column_index used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing.  - the column_index
     */
    public Column(String column_name, TAPType datatype, String arraysize, String xtype, Integer size, String description, String utype, String unit, String ucd, Boolean indexed, Boolean principal, Boolean std, Integer column_index) {
        // schema_name and table_name are not parameters and stay null here. The owning Table sets
        // them before the column is stored.
        this.column_name = column_name;
        this.datatype = datatype;
        this.arraysize = arraysize;
        this.xtype = xtype;
        this.size = size;
        this.description = description;
        this.utype = utype;
        this.unit = unit;
        this.ucd = ucd;
        this.indexed = indexed;
        this.principal = principal;
        this.std = std;
        this.column_index = column_index;
    }

    /**
    * no reference clone constructor
    */
    public Column(Column other) {
        
        // Copies scalar values only. No Column or other entity is referenced, so the clone is
        // independent apart from shared immutable String, Integer, Boolean and enum values.
        // schema_name and table_name are not copied.
        column_name = other.column_name;
        datatype = other.datatype;
        arraysize = other.arraysize;
        xtype = other.xtype;
        size = other.size;
        description = other.description;
        utype = other.utype;
        unit = other.unit;
        ucd = other.ucd;
        indexed = other.indexed;
        principal = other.principal;
        std = other.std;
        column_index = other.column_index;
        
    }

    // Overwrites every mapped attribute with the values from other, including column_name, which
    // is part of the primary key. When this runs on a managed entity, it changes that entity's
    // identity.
    public void updateUsing(Column other) {
        
        // Copies null values as well, so a partially filled other clears fields here rather than
        // leaving them untouched.
        column_name = other.column_name;
        datatype = other.datatype;
        arraysize = other.arraysize;
        xtype = other.xtype;
        size = other.size;
        description = other.description;
        utype = other.utype;
        unit = other.unit;
        ucd = other.ucd;
        indexed = other.indexed;
        principal = other.principal;
        std = other.std;
        column_index = other.column_index;
        
    }

    /**
    * getter for column_name - name of the column
    * @return the getColumn_name
    */
    public String getColumn_name(){
        return column_name;
    }
    
    /**
    * setter for column_name - name of the column
    * @param pColumn_name to set
    */
    public void setColumn_name(String pColumn_name){
        // column_name is the @Id and the @XmlID at the same time.
        // Changing it on a persisted or already-referenced instance changes both.
        this.column_name = pColumn_name;
    }

    // Fluent form of the setter. It returns this, so calls can be chained while building a Column.
    public Column withColumn_name(String pColumn_name) {
        setColumn_name(pColumn_name);
        return this;
    }

    
    
    /**
    * getter for datatype - the type of the column (VOTable semantics)
    * @return the getDatatype
    */
    public TAPType getDatatype(){
        return datatype;
    }
    
    /**
    * setter for datatype - the type of the column (VOTable semantics)
    * @param pDatatype to set
    */
    public void setDatatype(TAPType pDatatype){
        // datatype is stored by enum constant name (EnumType.STRING). Renaming a TAPType constant
        // breaks loading of rows that are already stored.
        this.datatype = pDatatype;
    }

    public Column withDatatype(TAPType pDatatype) {
        setDatatype(pDatatype);
        return this;
    }

    
    
    /**
    * getter for arraysize - the array size of the column
    * @return the getArraysize
    */
    public String getArraysize(){
        return arraysize;
    }
    
    /**
    * setter for arraysize - the array size of the column
    * @param pArraysize to set
    */
    public void setArraysize(String pArraysize){
        // Free text. The value is stored as given and is not parsed or checked against datatype.
        this.arraysize = pArraysize;
    }

    public Column withArraysize(String pArraysize) {
        setArraysize(pArraysize);
        return this;
    }

    
    
    /**
    * getter for xtype - the xtype of the column
    * @return the getXtype
    */
    public String getXtype(){
        return xtype;
    }
    
    /**
    * setter for xtype - the xtype of the column
    * @param pXtype to set
    */
    public void setXtype(String pXtype){
        this.xtype = pXtype;
    }

    public Column withXtype(String pXtype) {
        setXtype(pXtype);
        return this;
    }

    
    
    /**
    * getter for size - deprecated in favour of arraysize
    * @return the getSize
    */
    public Integer getSize(){
        return size;
    }
    
    /**
    * setter for size - deprecated in favour of arraysize
    * @param pSize to set
    */
    public void setSize(Integer pSize){
        // Nullable Integer. Null means unset, as distinct from 0.
        this.size = pSize;
    }

    public Column withSize(Integer pSize) {
        setSize(pSize);
        return this;
    }

    
    
    /**
    * getter for description - a description of the column
    * @return the getDescription
    */
    public String getDescription(){
        return description;
    }
    
    /**
    * setter for description - a description of the column
    * @param pDescription to set
    */
    public void setDescription(String pDescription){
        // The database column holds at most 4095 characters, so longer text can be rejected or
        // truncated at persist time, depending on the database.
        this.description = pDescription;
    }

    public Column withDescription(String pDescription) {
        setDescription(pDescription);
        return this;
    }

    
    
    /**
    * getter for utype - the utype for the column
    * @return the getUtype
    */
    public String getUtype(){
        return utype;
    }
    
    /**
    * setter for utype - the utype for the column
    * @param pUtype to set
    */
    public void setUtype(String pUtype){
        this.utype = pUtype;
    }

    public Column withUtype(String pUtype) {
        setUtype(pUtype);
        return this;
    }

    
    
    /**
    * getter for unit - the unit for the column (taken from VOUnits)
    * @return the getUnit
    */
    public String getUnit(){
        return unit;
    }
    
    /**
    * setter for unit - the unit for the column (taken from VOUnits)
    * @param pUnit to set
    */
    public void setUnit(String pUnit){
        this.unit = pUnit;
    }

    public Column withUnit(String pUnit) {
        setUnit(pUnit);
        return this;
    }

    
    
    /**
    * getter for ucd - 
    * @return the getUcd
    */
    public String getUcd(){
        return ucd;
    }
    
    /**
    * setter for ucd - 
    * @param pUcd to set
    */
    public void setUcd(String pUcd){
        this.ucd = pUcd;
    }

    public Column withUcd(String pUcd) {
        setUcd(pUcd);
        return this;
    }

    
    
    /**
    * getter for indexed - does the column have an index
    * @return the getIndexed
    */
    public Boolean getIndexed(){
        return indexed;
    }
    
    /**
    * setter for indexed - does the column have an index
    * @param pIndexed to set
    */
    public void setIndexed(Boolean pIndexed){
        // The column is non-nullable and the XML element is required. A null here fails on persist
        // even though the Boolean type accepts it.
        this.indexed = pIndexed;
    }

    public Column withIndexed(Boolean pIndexed) {
        setIndexed(pIndexed);
        return this;
    }

    
    
    /**
    * getter for principal - indicates that the column is considered a core part of the content; clients can use this hint to make the principal column(s) visible, for example by selecting them by default in generating an ADQL query. In cases where the service selects the columns to return (such as a query language without an explicit output selection), the principal column indicates those columns that are returned by default
    * @return the getPrincipal
    */
    public Boolean getPrincipal(){
        return principal;
    }
    
    /**
    * setter for principal - indicates that the column is considered a core part of the content; clients can use this hint to make the principal column(s) visible, for example by selecting them by default in generating an ADQL query. In cases where the service selects the columns to return (such as a query language without an explicit output selection), the principal column indicates those columns that are returned by default
    * @param pPrincipal to set
    */
    public void setPrincipal(Boolean pPrincipal){
        // The column is non-nullable. Null is accepted here but rejected by the database on
        // insert.
        this.principal = pPrincipal;
    }

    public Column withPrincipal(Boolean pPrincipal) {
        setPrincipal(pPrincipal);
        return this;
    }

    
    
    /**
    * getter for std - is the column defined by a standard
    * @return the getStd
    */
    public Boolean getStd(){
        return std;
    }
    
    /**
    * setter for std - is the column defined by a standard
    * @param pStd to set
    */
    public void setStd(Boolean pStd){
        // The column is non-nullable. Null is accepted here but rejected by the database on
        // insert.
        this.std = pStd;
    }

    public Column withStd(Boolean pStd) {
        setStd(pStd);
        return this;
    }

    
    
    /**
    * getter for column_index - used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing. 
    * @return the getColumn_index
    */
    public Integer getColumn_index(){
        return column_index;
    }
    
    /**
    * setter for column_index - used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing. 
    * @param pColumn_index to set
    */
    public void setColumn_index(Integer pColumn_index){
        // Nullable ordering hint. Lower values sort first, and null means no ordering preference.
        this.column_index = pColumn_index;
    }

    public Column withColumn_index(Integer pColumn_index) {
        setColumn_index(pColumn_index);
        return this;
    }

    

    /**
     *  {@inheritDoc}
     */
    public String getXmlId() {
        // The XML id is the bare column_name. Two columns with the same name in different tables
        // would produce the same xml:id within one document.
        return this.column_name;
    }

    /**
     *  {@inheritDoc}
     */
    public void setXmlId(String id) {
        // Writing the XML id also overwrites column_name, the primary-key part, because both are
        // the same field.
        this.column_name = id;
    }
    
    /**
     *  {@inheritDoc}
     */
    public boolean hasNaturalKey() {
        // True because the identifier is the domain value column_name rather than a generated
        // surrogate. Ids therefore come from data and are never assigned by the persistence layer.
        return true;
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public String getId() {
        // getId and getXmlId return the same field, so they always agree.
        return this.column_name;
    }

    // A mutable holder with public fields, filled by the Consumer passed to createColumn. Unset
    // fields stay null and go unchanged into the constructor.
    public static class ColumnBuilder {
        /** name of the column - the column_name*/
        public String column_name;
        
        /** the type of the column (VOTable semantics) - the datatype*/
        public TAPType datatype;
        
        /** the array size of the column - the arraysize*/
        public String arraysize;
        
        /** the xtype of the column - the xtype*/
        public String xtype;
        
        /** deprecated in favour of arraysize - the size*/
        public Integer size;
        
        /** a description of the column - the description*/
        public String description;
        
        /** the utype for the column - the utype*/
        public String utype;
        
        /** the unit for the column (taken from VOUnits) - the unit*/
        public String unit;
        
        /**  - the ucd*/
        public String ucd;
        
        /** does the column have an index - the indexed*/
        public Boolean indexed;
        
        /** indicates that the column is considered a core part of the content; clients can use this hint to make the principal column(s) visible, for example by selecting them by default in generating an ADQL query. In cases where the service selects the columns to return (such as a query language without an explicit output selection), the principal column indicates those columns that are returned by default - the principal*/
        public Boolean principal;
        
        /** is the column defined by a standard - the std*/
        public Boolean std;
        
        /** used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing.  - the column_index*/
        public Integer column_index;
        
        /**
         * Runs the consumer against this builder so that create() can follow in one expression. It
         * is private so it can be reached only through createColumn.
         */
        private ColumnBuilder with(Consumer<ColumnBuilder> f) {
             f.accept(this);
             return this;
        }

        /**
         * Performs no validation. Non-null rules are enforced only later, by the database.
         */
        public Column create() {
             return new Column(column_name, datatype, arraysize, xtype, size, description, utype, unit, ucd, indexed, principal, std, column_index);
        }

    }

    // Example: createColumn(b -> { b.column_name = "ra"; b.indexed = true; }) returns a Column in
    // which every other field is null.
    public static Column createColumn(Consumer<ColumnBuilder> f) {
          return new  ColumnBuilder().with(f).create();
    }
    


    /**
    * Force the load of all associations for this instance
    */
    public void forceLoad(){
    }


    /**
    * Delete this instance
    */
    public void delete(EntityManager em){
        // Removes this row through the given EntityManager. The instance must be managed in em's
        // persistence context, or remove throws IllegalArgumentException. FKColumn rows that point
        // at this column are not touched by this call.
        em.remove(this);
    }
    
}
