package org.seldato.dm.tapschema;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.FetchType;
import jakarta.persistence.NamedAttributeNode;
import jakarta.persistence.NamedEntityGraph;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.hibernate.annotations.FetchMode;
import org.seldato.vodml.ModelContext;
import org.seldato.vodml.annotation.VoDml;
import org.seldato.vodml.jpa.JPAManipulationsForObjectType;
import org.seldato.vodml.nav.ReferenceCache;

/**
 *  The schema
 */
@Entity
@jakarta.persistence.Table(name = "schemas", schema ="TAP_SCHEMA")
@NamedQueries({
    // The :id parameter is matched against schema_name, the primary key, so this returns at most
    // one row.
    @NamedQuery(name = "Schema.findById", query = "SELECT o FROM Schema o WHERE o.schema_name = :id")
})
@NamedEntityGraph(name="Schema_loadAll", attributeNodes = @NamedAttributeNode("tables"))
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "Schema")
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@VoDml(id="tapschema:Schema", role=org.seldato.vodml.annotation.VodmlRole.objectType)
@org.eclipse.microprofile.openapi.annotations.media.Schema(description = "The schema" )
public class Schema  implements JPAManipulationsForObjectType<java.lang.String>{
        // schema_name is the primary key and getId() returns it. The tables join on it, so
        // renaming a persisted schema changes which rows belong to it.
        @VoDml(            id="tapschema:Schema.schema_name"
            ,            role=org.seldato.vodml.annotation.VodmlRole.attribute
            ,            type="ivoa:string"
            ,            typeRole=org.seldato.vodml.annotation.VodmlRole.primitiveType
        )
        @org.eclipse.microprofile.openapi.annotations.media.Schema( description="The name of the schema")
    @XmlElement(name="schema_name", required=true, type=String.class)
    @jakarta.persistence.Id     @Basic(optional = false)
    @Column(nullable=false,name="schema_name")
    
    protected  String schema_name;

        @VoDml(            id="tapschema:Schema.utype"
            ,            role=org.seldato.vodml.annotation.VodmlRole.attribute
            ,            type="ivoa:string"
            ,            typeRole=org.seldato.vodml.annotation.VodmlRole.primitiveType
        )
        @org.eclipse.microprofile.openapi.annotations.media.Schema( description="utype")
    @XmlElement(name="utype", required=false, type=String.class)
    @jakarta.persistence.Basic(optional=true)
    @Column(name="utype",nullable=true)
    
    protected  String utype;

        // The description column is limited to 4095 characters.
        @VoDml(            id="tapschema:Schema.description"
            ,            role=org.seldato.vodml.annotation.VodmlRole.attribute
            ,            type="ivoa:string"
            ,            typeRole=org.seldato.vodml.annotation.VodmlRole.primitiveType
        )
        @org.eclipse.microprofile.openapi.annotations.media.Schema( description="description")
    @XmlElement(name="description", required=false, type=String.class)
    @jakarta.persistence.Basic(optional=true)
    @Column(name="description",nullable=true,length=4095)
    
    protected  String description;

        // This is an Integer rather than an int, so null means no ordering hint. Clients sort
        // ascending, so index 1 is listed before 2.
        @VoDml(            id="tapschema:Schema.schema_index"
            ,            role=org.seldato.vodml.annotation.VodmlRole.attribute
            ,            type="ivoa:integer"
            ,            typeRole=org.seldato.vodml.annotation.VodmlRole.primitiveType
        )
        @org.eclipse.microprofile.openapi.annotations.media.Schema( description="used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing.")
    @XmlElement(name="schema_index", required=false, type=Integer.class)
    @jakarta.persistence.Basic(optional=true)
    @Column(name="schema_index",nullable=true)
    
    protected  Integer schema_index;

        // The tables belong to this schema. CascadeType.ALL makes persist and remove reach each
        // Table, whose row carries schema_name as part of its key: the Table writes it, so the
        // join column is read-only here. SUBSELECT loads the tables of all fetched schemas in one
        // extra query.
        @VoDml(            id="tapschema:Schema.tables"
            ,            role=org.seldato.vodml.annotation.VodmlRole.composition
            ,            type="tapschema:table"
            ,            typeRole=org.seldato.vodml.annotation.VodmlRole.objectType
        )
        @org.eclipse.microprofile.openapi.annotations.media.Schema( description="the tables")
    @XmlElementWrapper(name="tables")
    @XmlElement(name="table", required=true, type=org.seldato.dm.tapschema.Table.class)
    @jakarta.persistence.OneToMany(cascade={ CascadeType.ALL},fetch= FetchType.LAZY,targetEntity=org.seldato.dm.tapschema.Table.class)
    @jakarta.persistence.JoinColumn(referencedColumnName="schema_name",name="schema_name",nullable=false,insertable=false,updatable=false)
    @org.hibernate.annotations.Fetch(value= FetchMode.SUBSELECT)
    
    protected   java.util.List<org.seldato.dm.tapschema.Table> tables =new ArrayList<org.seldato.dm.tapschema.Table>();
    
    /**
     * DTO like constructor (used by JAX-B)
     */
    public Schema(){}

    /**
     * DTO like constructor with all attributes
     */
    public Schema(
         String schema_name
        ,  String utype
        ,  String description
        ,  Integer schema_index
        ,  java.util.List<org.seldato.dm.tapschema.Table> tables
        ) {
            // The tables list is stored as given, not copied, so a null list stays null.
            this.schema_name = schema_name;
        this.utype = utype;
        this.description = description;
        this.schema_index = schema_index;
        this.tables = tables;
        }


    
    /**
     * replaces references in the contained tables with the matching clones from the current ModelContext cache.
     */
    public void updateClonedReferences(){
        
        // Schema holds no references of its own, so this only passes the call down to each table.
        if(tables != null) for(org.seldato.dm.tapschema.Table _x : tables)
        {
            _x.updateClonedReferences();
        }
    }


    /**
     * copy Constructor that copies attributes and clones compositions, registering the clones in the reference cache
     */
    public Schema(org.seldato.dm.tapschema.Schema other)
    {
        
        this.schema_name = other.schema_name;
        
        this.utype = other.utype;
        
        this.description = other.description;
        
        this.schema_index = other.schema_index;
        
 
   		// The order matters. First all tables are cloned, then each original→clone pair is
   		// registered in the cache. For example, if a key in table B targets table A, the cache
   		// maps A to A', and B's copied key can then be redirected to A' instead of the original A.
   		if( other.tables != null) {
   			ReferenceCache<org.seldato.dm.tapschema.Table> cache = ModelContext.current().cache(org.seldato.dm.tapschema.Table.class);
  		   List<org.seldato.dm.tapschema.Table> cloned = other.tables.stream().map(s -> new org.seldato.dm.tapschema.Table(s)).collect(Collectors.toList());
   		   cache.setValues(other.tables, cloned);
   		   this.tables = cloned;
   		}

    }

    /**
     * update using the other object reference and clone compositions
     * @param other the object to use as source for update.
     */
    public void updateUsing(org.seldato.dm.tapschema.Schema other){
          this.schema_name = other.schema_name;
            
        this.utype = other.utype;
            
        this.description = other.description;
            
        this.schema_index = other.schema_index;
            
   		// This works like the copy constructor. The existing tables are discarded and replaced by
   		// fresh clones registered in the cache. A null source list leaves the current tables
   		// unchanged.
   		if( other.tables != null) {
   			ReferenceCache<org.seldato.dm.tapschema.Table> cache = ModelContext.current().cache(org.seldato.dm.tapschema.Table.class);
  		   List<org.seldato.dm.tapschema.Table> cloned = other.tables.stream().map(s -> new org.seldato.dm.tapschema.Table(s)).collect(Collectors.toList());
   		   cache.setValues(other.tables, cloned);
   		   this.tables = cloned;
   		}

    }
    
    /**
     * The getter for schema_name
     *  The name of the schema     */

    public  String getSchema_name () { 
        return schema_name ;
    }
    
        /**
         * The setter for schema_name
         * @see #getSchema_name()
         */
    public void setSchema_name  (String pSchema_name) {
        schema_name = pSchema_name;
    }
    /**
     * sets the schema_name attribute and returns this object for chaining
     *  The name of the schema
     */
    public Schema withSchema_name  (String pSchema_name) {
        setSchema_name(pSchema_name);
        return this;
    }



    /**
     * The getter for utype
     *  utype     */

    public  String getUtype () { 
        return utype ;
    }
    
        /**
         * The setter for utype
         * @see #getUtype()
         */
    public void setUtype  (String pUtype) {
        utype = pUtype;
    }
    /**
     * sets the utype attribute and returns this object for chaining
     *  utype
     */
    public Schema withUtype  (String pUtype) {
        setUtype(pUtype);
        return this;
    }



    /**
     * The getter for description
     *  description     */

    public  String getDescription () { 
        return description ;
    }
    
        /**
         * The setter for description
         * @see #getDescription()
         */
    public void setDescription  (String pDescription) {
        description = pDescription;
    }
    /**
     * sets the description attribute and returns this object for chaining
     *  description
     */
    public Schema withDescription  (String pDescription) {
        setDescription(pDescription);
        return this;
    }



    /**
     * The getter for schema_index
     *  used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing.     */

    public  Integer getSchema_index () { 
        return schema_index ;
    }
    
        /**
         * The setter for schema_index
         * @see #getSchema_index()
         */
    public void setSchema_index  (Integer pSchema_index) {
        schema_index = pSchema_index;
    }
    /**
     * sets the schema_index attribute and returns this object for chaining
     *  used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing.
     */
    public Schema withSchema_index  (Integer pSchema_index) {
        setSchema_index(pSchema_index);
        return this;
    }



    /**
     * The getter for tables
     *  the tables     */

    public  java.util.List<org.seldato.dm.tapschema.Table> getTables () { 
        // Returns a read-only view of the live list, and a null list reads as empty. Changes must
        // go through the add, remove and replace methods.
        return Collections.unmodifiableList((tables!=null)?tables:new ArrayList<org.seldato.dm.tapschema.Table>());
    }
    
    
        /**
         * accessor for the tables object list for the composition
         * @see #getTables()
         */
    public void setTables  (java.util.List<org.seldato.dm.tapschema.Table> pTables) {
        tables = pTables;
    }

     /**
      * add a  Table to the tables composition.
      */
     public void addToTables(org.seldato.dm.tapschema.Table p){
        // The list is recreated if it was set to null.
        if(tables == null) { tables = new ArrayList<org.seldato.dm.tapschema.Table>();}
        tables.add(p);
     }

     
     /**
      * remove a  Table from the tables composition (if it exists).
      */
     public void removeFromTables(org.seldato.dm.tapschema.Table p){
        if(tables != null) {
             // Matching uses Table.equals, and at most one matching entry is removed.
             if (tables.contains(p) ){
                  tables.remove(p);
             }
        }
     }

     /**
      * replace a  Table in the tables composition (if it exists) using the given replacement.
      */
     public void replaceInTables(org.seldato.dm.tapschema.Table _p){
        if(tables != null) {
            for(org.seldato.dm.tapschema.Table _l: tables) {
                // Tables are matched by getId(), so every stored entry and _p need a non-null id.
                // The match is updated in place.
                if (_l.getId().equals(_p.getId())){
                   // found
                   _l.updateUsing(_p);
                   return;
                }
            }
            // nothing found to replace
            throw new IllegalArgumentException("entry not found in composition");
        } else {
           // nothing to replace into
           throw new IllegalStateException("there is no exiting entry in the composition");
        }
     }



    
    /**
     * Gets the identifier of this object
     */
    @Override
    public String getId() {
        return schema_name;
    }

    /** 
     * Builder to support fluent constructor (build pattern).
     */
    
    
public static class SchemaBuilder {
    
         /**
          * Unset fields stay null. A builder without tables yields a schema whose tables field is
          * null.
          */
         public String schema_name;
     public String utype;
     public String description;
     public Integer schema_index;
     public java.util.List<org.seldato.dm.tapschema.Table> tables;
        
        /**
         * apply a function to the builder
         **/
        private SchemaBuilder with(Consumer<SchemaBuilder> f){
             f.accept(this);
             return this;
        } 

         public Schema create(){
                 return new  Schema(      schema_name
                     ,utype
                     ,description
                     ,schema_index
                     ,tables
                                        );        
        }
    }
     /**
      * creates a new instance from the builder fields set by the given function.
      */
     public static Schema createSchema(Consumer<SchemaBuilder> f) {
         return new SchemaBuilder().with(f).create();
     }
       
      // Hands schema_name, a part of each table's key, to the tables before they are stored.
      @jakarta.persistence.PrePersist
      protected void setTableKeys()
      {
          if(tables !=  null)  {
              for(Table c : tables) {
                  c.schema_name = schema_name;
              }
          }
      }

      // This touches each lazy table so the whole tree can be read after the EntityManager closes.
      public void forceLoad()
      {
          
          if(tables !=  null)  {
              for(Table c : tables) {
                  c.forceLoad();
              }
          }
      }         
      
   public void delete(EntityManager em)
   { 
      // The keys go first, while the columns they point at are still there; the removal then
      // cascades to the tables through CascadeType.ALL.
      for(Table t : getTables()) {
          for(ForeignKey k : t.getFkeys()) {
              k.delete(em);
          }
      }
      em.remove(this);
      
      
   }
     
}
