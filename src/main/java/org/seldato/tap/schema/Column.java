/*
 * A persistence, XML and JSON mapping of one column of a schema, stored in the "columns" table and
 * keyed by its own column_name rather than a generated value. Values come in through the
 * field-by-field constructor, the ColumnBuilder via createColumn, or the setters and with-methods,
 * and the copy constructor and updateUsing copy every field from another instance. column_name is
 * also what getId, getXmlId and setXmlId read and write, so it is at once the database key, the
 * XML ID and the JSON identity. FKColumn refers to instances of this class by that key.
 */
package org.seldato.tap.schema;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import jakarta.persistence.Basic;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlID;
import jakarta.xml.bind.annotation.XmlType;

import java.util.function.Consumer;

import org.seldato.vodml.annotation.VoDml;
import org.seldato.vodml.annotation.VodmlRole;
import org.seldato.vodml.jaxb.XmlIdManagement;
import org.seldato.vodml.jpa.JPAManipulationsForObjectType;

/**
 * Because the identity is the caller-supplied name, two instances with the same column_name stand
 * for the same row and the same XML ID, and hasNaturalKey reports true.
 */
@Entity
@jakarta.persistence.Table(name="columns")
@NamedQueries({
// The ":id" parameter takes a column name, the same value getId returns.
@NamedQuery(name = "Column.findById", query = "SELECT o FROM Column o WHERE o.column_name = :id")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "column")
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonIdentityInfo(generator=ObjectIdGenerators.PropertyGenerator.class, property="column_name", scope=Column.class)
@VoDml(id="tapschema:column" , role=VodmlRole.objectType)
@org.eclipse.microprofile.openapi.annotations.media.Schema(description = "the column")   
public  class Column implements JPAManipulationsForObjectType<String>, XmlIdManagement   {

    /** name of the column */
    @XmlElement(type=String.class, name="column_name", required=true)
    @XmlID
    @jakarta.persistence.Column(name="column_name", nullable=false)
    @Id
    @Basic(optional=false)
                                                                @VoDml(id="tapschema:column.column_name", role=VodmlRole.attribute, type="ivoa:string", typeRole=VodmlRole.primitiveType)
     @org.eclipse.microprofile.openapi.annotations.media.Schema(description = "name of the column")   
     protected String column_name;

    /** the type of the column (VOTable semantics) */
    @XmlElement(type=TAPType.class, name="datatype", required=true)
    @jakarta.persistence.Column(name="datatype", nullable=false)
    @Enumerated(EnumType.STRING)
    @Basic(optional=false)
                                                                @VoDml(id="tapschema:column.datatype", role=VodmlRole.attribute, type="tapschema:TAPType", typeRole=VodmlRole.enumeration)
     @org.eclipse.microprofile.openapi.annotations.media.Schema(description = "the type of the column (VOTable semantics)")   
     protected TAPType datatype;

    /** The arraysize to use for this column if it is an array (VOTable semantics). */
    @XmlElement(type=String.class, name="arraysize", required=false)
    @jakarta.persistence.Column(name="arraysize", nullable=true)
    @Basic(optional=true)
                                                                @VoDml(id="tapschema:column.arraysize", role=VodmlRole.attribute, type="ivoa:string", typeRole=VodmlRole.primitiveType)
     @org.eclipse.microprofile.openapi.annotations.media.Schema(description = "")   
     protected String arraysize;

    /** extended type (VOTable semantics) */
    @XmlElement(type=String.class, name="xtype", required=false)
    @jakarta.persistence.Column(name="xtype", nullable=true)
    @Basic(optional=true)
                                                                @VoDml(id="tapschema:column.xtype", role=VodmlRole.attribute, type="ivoa:string", typeRole=VodmlRole.primitiveType)
     @org.eclipse.microprofile.openapi.annotations.media.Schema(description = "")   
     protected String xtype;

    /** description of the column */
    @XmlElement(type=String.class, name="description", required=false)
    @jakarta.persistence.Column(name="description", nullable=true)
    @Basic(optional=true)
                                                                @VoDml(id="tapschema:column.description", role=VodmlRole.attribute, type="ivoa:string", typeRole=VodmlRole.primitiveType)
     @org.eclipse.microprofile.openapi.annotations.media.Schema(description = "")   
     protected String description;

    /** utype for the column */
    @XmlElement(type=String.class, name="utype", required=false)
    @jakarta.persistence.Column(name="utype", nullable=true)
    @Basic(optional=true)
                                                                @VoDml(id="tapschema:column.utype", role=VodmlRole.attribute, type="ivoa:string", typeRole=VodmlRole.primitiveType)
     @org.eclipse.microprofile.openapi.annotations.media.Schema(description = "")   
     protected String utype;

    /** unit of the column */
    @XmlElement(type=String.class, name="unit", required=false)
    @jakarta.persistence.Column(name="unit", nullable=true)
    @Basic(optional=true)
                                                                @VoDml(id="tapschema:column.unit", role=VodmlRole.attribute, type="ivoa:string", typeRole=VodmlRole.primitiveType)
     @org.eclipse.microprofile.openapi.annotations.media.Schema(description = "")   
     protected String unit;

    /** UCD of the column */
    @XmlElement(type=String.class, name="ucd", required=false)
    @jakarta.persistence.Column(name="ucd", nullable=true)
    @Basic(optional=true)
                                                                @VoDml(id="tapschema:column.ucd", role=VodmlRole.attribute, type="ivoa:string", typeRole=VodmlRole.primitiveType)
     @org.eclipse.microprofile.openapi.annotations.media.Schema(description = "")   
     protected String ucd;

    /** does the column have an index */
    @XmlElement(type=Boolean.class, name="indexed", required=true)
    @jakarta.persistence.Column(name="indexed", nullable=false)
    @Basic(optional=false)
                                                                @VoDml(id="tapschema:column.indexed", role=VodmlRole.attribute, type="ivoa:boolean", typeRole=VodmlRole.primitiveType)
     @org.eclipse.microprofile.openapi.annotations.media.Schema(description = "does the column have an index")   
     protected Boolean indexed;

    /** indicates that the column is considered a core part of the content; clients can use this hint to make the principal column(s) visible, for example by selecting them by default in generating an ADQL query. In cases where the service selects the columns to return (such as a query language without an explicit output selection), the principal column indicates those columns that are returned by default */
    @XmlElement(type=Boolean.class, name="principal", required=true)
    @jakarta.persistence.Column(name="principal", nullable=false)
    @Basic(optional=false)
                                                                @VoDml(id="tapschema:column.principal", role=VodmlRole.attribute, type="ivoa:boolean", typeRole=VodmlRole.primitiveType)
     @org.eclipse.microprofile.openapi.annotations.media.Schema(description = "indicates that the column is considered a core part of the content; clients can use this hint to make the principal column(s) visible, for example by selecting them by default in generating an ADQL query. In cases where the service selects the columns to return (such as a query language without an explicit output selection), the principal column indicates those columns that are returned by default")   
     protected Boolean principal;

    /** is the column defined by a standard */
    @XmlElement(type=Boolean.class, name="std", required=true)
    @jakarta.persistence.Column(name="std", nullable=false)
    @Basic(optional=false)
                                                                @VoDml(id="tapschema:column.std", role=VodmlRole.attribute, type="ivoa:boolean", typeRole=VodmlRole.primitiveType)
     @org.eclipse.microprofile.openapi.annotations.media.Schema(description = "is the column defined by a standard")   
     protected Boolean std;

    /** used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing. */
    @XmlElement(type=Integer.class, name="column_index", required=false)
    @jakarta.persistence.Column(name="column_index", nullable=true)
    @Basic(optional=true)
                                                                @VoDml(id="tapschema:column.column_index", role=VodmlRole.attribute, type="ivoa:integer", typeRole=VodmlRole.primitiveType)
     @org.eclipse.microprofile.openapi.annotations.media.Schema(description = "used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing.")   
     protected Integer column_index;

    // JPA and JAXB need this constructor to create an instance before filling it. It leaves every
    // field null, including column_name, datatype, indexed, principal and std, which the mappings
    // declare non-nullable, so those must be set before persisting.
    public Column(){
        
    }
    
    // Assigns each argument as given, with no checks, so nulls pass straight through.
    // ColumnBuilder.create calls it with its arguments in this same order.
    public Column( String column_name,  TAPType datatype,  String arraysize,  String xtype,  String description,  String utype,  String unit,  String ucd,  Boolean indexed,  Boolean principal,  Boolean std,  Integer column_index){
        this.column_name=column_name;
        this.datatype=datatype;
        this.arraysize=arraysize;
        this.xtype=xtype;
        this.description=description;
        this.utype=utype;
        this.unit=unit;
        this.ucd=ucd;
        this.indexed=indexed;
        this.principal=principal;
        this.std=std;
        this.column_index=column_index;
    }

    // Copies field by field, sharing the values. String, Boolean, Integer and enum values cannot
    // be changed, so later setters on either object never affect the other.
    public  Column(org.seldato.tap.schema.Column other){
        this.column_name=other.column_name;
        this.datatype=other.datatype;
        this.arraysize=other.arraysize;
        this.xtype=other.xtype;
        this.description=other.description;
        this.utype=other.utype;
        this.unit=other.unit;
        this.ucd=other.ucd;
        this.indexed=other.indexed;
        this.principal=other.principal;
        this.std=other.std;
        this.column_index=other.column_index;
    }
    
    // Overwrites every field, column_name included, so this instance also takes on other's key.
    // Null fields of other replace non-null ones here; nothing is merged. A null other throws
    // NullPointerException.
    public void updateUsing( org.seldato.tap.schema.Column other){
    
        this.column_name=other.column_name;
        this.datatype=other.datatype;
        this.arraysize=other.arraysize;
        this.xtype=other.xtype;
        this.description=other.description;
        this.utype=other.utype;
        this.unit=other.unit;
        this.ucd=other.ucd;
        this.indexed=other.indexed;
        this.principal=other.principal;
        this.std=other.std;
        this.column_index=other.column_index;
    }

    public String getColumn_name(){
        return this.column_name;
    }

    // This one field also backs getId, getXmlId and the JSON identity, so renaming here changes
    // all three.
    public void setColumn_name(String pColumn_name){
        this.column_name=pColumn_name;

    }


    // Each with-method sets its field through the matching setter and returns this for chaining.
    // For example, new Column().withColumn_name("ra").withIndexed(true) yields one instance with
    // those two fields set and the rest null.
    public Column withColumn_name(String pColumn_name){
        this.setColumn_name(pColumn_name);
        return this;

    }


    public TAPType getDatatype(){
        return this.datatype;
    }

    // Stored by enum constant name because of EnumType.STRING, so renaming a TAPType constant
    // breaks rows that are already stored.
    public void setDatatype(TAPType pDatatype){
        this.datatype=pDatatype;

    }


    public Column withDatatype(TAPType pDatatype){
        this.setDatatype(pDatatype);
        return this;

    }


    public String getArraysize(){
        return this.arraysize;
    }

    // Free text with no format check here.
    public void setArraysize(String pArraysize){
        this.arraysize=pArraysize;

    }


    public Column withArraysize(String pArraysize){
        this.setArraysize(pArraysize);
        return this;

    }


    public String getXtype(){
        return this.xtype;
    }

    public void setXtype(String pXtype){
        this.xtype=pXtype;

    }


    public Column withXtype(String pXtype){
        this.setXtype(pXtype);
        return this;

    }


    public String getDescription(){
        return this.description;
    }

    public void setDescription(String pDescription){
        this.description=pDescription;

    }


    public Column withDescription(String pDescription){
        this.setDescription(pDescription);
        return this;

    }


    public String getUtype(){
        return this.utype;
    }

    public void setUtype(String pUtype){
        this.utype=pUtype;

    }


    public Column withUtype(String pUtype){
        this.setUtype(pUtype);
        return this;

    }


    public String getUnit(){
        return this.unit;
    }

    public void setUnit(String pUnit){
        this.unit=pUnit;

    }


    public Column withUnit(String pUnit){
        this.setUnit(pUnit);
        return this;

    }


    public String getUcd(){
        return this.ucd;
    }

    public void setUcd(String pUcd){
        this.ucd=pUcd;

    }


    public Column withUcd(String pUcd){
        this.setUcd(pUcd);
        return this;

    }


    // Returns the boxed value, which is null on an instance made with the no-arg constructor and
    // never set. Unboxing it into a boolean then throws NullPointerException.
    public Boolean getIndexed(){
        return this.indexed;
    }

    public void setIndexed(Boolean pIndexed){
        this.indexed=pIndexed;

    }


    public Column withIndexed(Boolean pIndexed){
        this.setIndexed(pIndexed);
        return this;

    }


    // Like indexed, this may be null until set, even though the mapping requires a value.
    public Boolean getPrincipal(){
        return this.principal;
    }

    public void setPrincipal(Boolean pPrincipal){
        this.principal=pPrincipal;

    }


    public Column withPrincipal(Boolean pPrincipal){
        this.setPrincipal(pPrincipal);
        return this;

    }


    // Like indexed and principal, this may be null until set.
    public Boolean getStd(){
        return this.std;
    }

    public void setStd(Boolean pStd){
        this.std=pStd;

    }


    public Column withStd(Boolean pStd){
        this.setStd(pStd);
        return this;

    }


    // Optional, so this may be null. Ordering ascending by it has to place null entries somewhere
    // explicitly.
    public Integer getColumn_index(){
        return this.column_index;
    }

    public void setColumn_index(Integer pColumn_index){
        this.column_index=pColumn_index;

    }


    public Column withColumn_index(Integer pColumn_index){
        this.setColumn_index(pColumn_index);
        return this;

    }


    // The XmlIdManagement pair reads and writes the same field as column_name, so the XML ID and
    // the primary key can never differ.
    public String getXmlId() {
        return column_name;
    }

    public void setXmlId(String id) {
        column_name = id;
    }
    
    


    // The public fields are filled by the consumer passed to createColumn. Any field it leaves
    // alone stays null in the created Column.
    static public class ColumnBuilder {     public String column_name;     public TAPType datatype;     public String arraysize;     public String xtype;     public String description;     public String utype;     public String unit;     public String ucd;     public Boolean indexed;     public Boolean principal;     public Boolean std;     public Integer column_index;        private ColumnBuilder with(Consumer<ColumnBuilder> f){
            // Runs the consumer against this builder and returns it so that create can follow. It
            // is private, so it is reached only through createColumn.
            f.accept(this);
            return this;
        }

        
        /**
         * Each call builds a new Column from the builder's current field values, so repeated calls
         * give separate instances.
         */
        public  Column create(){
            return new Column(column_name, datatype, arraysize, xtype, description, utype, unit, ucd, indexed, principal, std, column_index);
        }

    }

        // For example, createColumn(b -> { b.column_name = "ra"; b.std = false; }) gives a Column
        // named "ra" with std false and every other field null.
        static public Column createColumn(Consumer<ColumnBuilder> f){
            return new ColumnBuilder().with(f).create();
        }

        // Does nothing because every field here is a basic value with no relationship to load.
        // FKColumn.forceLoad calls this on each column it references.
        public void forceLoad(){
        
        }

    // Persists only this instance, since a Column holds no references of its own.
    // FKColumn.persistRefs calls this for both of its columns.
    @Deprecated()
    public void persistRefs(EntityManager _em){
    
     _em.persist(this);
    }

            // Under JPA the instance must be managed by em; a detached instance makes remove throw
            // IllegalArgumentException.
            public void delete(EntityManager em) {
        em.remove(this);
    }

    // Returns the natural key, the same value the findById query binds to ":id".
    @Override
    public String getId() {
        return column_name;
    }
    
    
    // True because the key is the caller-chosen name, unlike FKColumn, whose key is generated.
    public boolean hasNaturalKey() {
        return true;
    }
}
