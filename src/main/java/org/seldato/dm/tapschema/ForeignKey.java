package org.seldato.dm.tapschema;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.FetchType;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedAttributeNode;
import jakarta.persistence.NamedEntityGraph;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlIDREF;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.hibernate.annotations.FetchMode;
import org.seldato.vodml.ModelContext;
import org.seldato.vodml.annotation.VoDml;
import org.seldato.vodml.jpa.JPAManipulationsForObjectType;

/**
 *  foreign key definition
 */
@Entity
@jakarta.persistence.Table(name = "keys", schema ="TAP_SCHEMA")
@NamedQueries({
    // The :id parameter is matched against key_id, the primary key, so this returns at most one
    // row.
    @NamedQuery(name = "ForeignKey.findById", query = "SELECT o FROM ForeignKey o WHERE o.key_id = :id")
})
@NamedEntityGraph(name="ForeignKey_loadAll", attributeNodes = @NamedAttributeNode("columns"))
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "ForeignKey")
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@VoDml(id="tapschema:ForeignKey", role=org.seldato.vodml.annotation.VodmlRole.objectType)
@org.eclipse.microprofile.openapi.annotations.media.Schema(description = "foreign key definition" )
public class ForeignKey  implements JPAManipulationsForObjectType<java.lang.String>{
        // key_id is the primary key and also the value returned by getId(). Changing it on a
        // persisted instance changes the entity's identity.
        @VoDml(            id="tapschema:ForeignKey.key_id"
            ,            role=org.seldato.vodml.annotation.VodmlRole.attribute
            ,            type="ivoa:string"
            ,            typeRole=org.seldato.vodml.annotation.VodmlRole.primitiveType
        )
        @org.eclipse.microprofile.openapi.annotations.media.Schema( description="the id of the key")
    @XmlElement(name="key_id", required=true, type=java.lang.String.class)
    @jakarta.persistence.Id     @Basic(optional = false)
    @Column(nullable=false,name="key_id")
    
    protected  java.lang.String key_id;

    /**
     * A reference to - the target table of the foreign key
     */
    @ManyToOne(cascade = CascadeType.REFRESH)
    @jakarta.persistence.JoinColumns({
        // The target table is found by the composite key (schema_name, table_name). Both columns
        // are non-null, so target_table must be set before persisting. Only REFRESH cascades, so
        // the target table must already be persisted separately.
        @jakarta.persistence.JoinColumn(name="target_table_schema_name", referencedColumnName="schema_name", nullable=false)
        ,@jakarta.persistence.JoinColumn(name="target_table", referencedColumnName="table_name", nullable=false)}
        )
    @XmlIDREF
        @VoDml(            id="tapschema:ForeignKey.target_table"
            ,            role=org.seldato.vodml.annotation.VodmlRole.reference
            ,            type="tapschema:table"
            ,            typeRole=org.seldato.vodml.annotation.VodmlRole.objectType
        )
        @org.eclipse.microprofile.openapi.annotations.media.Schema( description="A reference to - the target table of the foreign key")
    protected  org.seldato.dm.tapschema.Table target_table = null ;

        @VoDml(            id="tapschema:ForeignKey.description"
            ,            role=org.seldato.vodml.annotation.VodmlRole.attribute
            ,            type="ivoa:string"
            ,            typeRole=org.seldato.vodml.annotation.VodmlRole.primitiveType
        )
        @org.eclipse.microprofile.openapi.annotations.media.Schema( description="description")
    @XmlElement(name="description", required=false, type=java.lang.String.class)
    @jakarta.persistence.Basic(optional=true)
    @Column(name="description",nullable=true)
    
    protected  java.lang.String description;

        @VoDml(            id="tapschema:ForeignKey.utype"
            ,            role=org.seldato.vodml.annotation.VodmlRole.attribute
            ,            type="ivoa:string"
            ,            typeRole=org.seldato.vodml.annotation.VodmlRole.primitiveType
        )
        @org.eclipse.microprofile.openapi.annotations.media.Schema( description="utype")
    @XmlElement(name="utype", required=false, type=java.lang.String.class)
    @jakarta.persistence.Basic(optional=true)
    @Column(name="utype",nullable=true)
    
    protected  java.lang.String utype;

        // The columns belong to this key. CascadeType.ALL makes persist and remove reach every
        // FKColumn, and each FKColumn row carries this key's key_id. SUBSELECT loads the columns
        // of all keys fetched together in one extra query.
        @VoDml(            id="tapschema:ForeignKey.columns"
            ,            role=org.seldato.vodml.annotation.VodmlRole.composition
            ,            type="tapschema:FKColumn"
            ,            typeRole=org.seldato.vodml.annotation.VodmlRole.objectType
        )
        @org.eclipse.microprofile.openapi.annotations.media.Schema( description="The columns that make up the foreign key")
    @XmlElementWrapper(name="columns")
    @XmlElement(name="fKColumn", required=true, type=org.seldato.dm.tapschema.FKColumn.class)
    @jakarta.persistence.OneToMany(cascade={ CascadeType.ALL},fetch= FetchType.LAZY,targetEntity=org.seldato.dm.tapschema.FKColumn.class)
    @jakarta.persistence.JoinColumn(referencedColumnName="key_id",name="key_id")
    @org.hibernate.annotations.Fetch(value= FetchMode.SUBSELECT)
    
    protected   java.util.List<org.seldato.dm.tapschema.FKColumn> columns =new ArrayList<org.seldato.dm.tapschema.FKColumn>();
    
    /**
     * DTO like constructor (used by JAX-B)
     */
    public ForeignKey(){}

    /**
     * DTO like constructor with all attributes
     */
    public ForeignKey(
         java.lang.String key_id
        ,  org.seldato.dm.tapschema.Table target_table
        ,  java.lang.String description
        ,  java.lang.String utype
        ,  java.util.List<org.seldato.dm.tapschema.FKColumn> columns
        ) {
            // The columns list is stored as given, not copied. Later changes by the caller show
            // through here, and a null list stays null.
            this.key_id = key_id;
        this.target_table =  target_table;
        this.description = description;
        this.utype = utype;
        this.columns = columns;
        }


    
    /**
     * replaces references with the matching clones from the current ModelContext cache.
     */
    public void updateClonedReferences(){
        	
        // This relies on the copy step having already put the original→clone pair for this table
        // into the cache. Call it only after the enclosing Schema copy has finished.
        target_table = ModelContext.current().cache(org.seldato.dm.tapschema.Table.class).get(target_table);
        	

        
        // columns can be null after the all-attributes constructor or setColumns(null).
        if(columns != null) for(org.seldato.dm.tapschema.FKColumn _x : columns)
        {
            _x.updateClonedReferences();
        }
    }


    /**
     * copy Constructor that copies attributes and references and clones compositions
     */
    public ForeignKey(org.seldato.dm.tapschema.ForeignKey other)
    {
        
        this.key_id = other.key_id;
        
        // This is a reference, so the same Table instance is shared rather than cloned.
        // updateClonedReferences() later swaps it for the cached clone.
        this.target_table =  other.target_table;
        
        this.description = other.description;
        
        this.utype = other.utype;
        
  

   		// Each FKColumn is deep-copied. If other.columns is null, this keeps its default empty
   		// list.
   		if( other.columns != null) {
   		    this.columns = other.columns.stream().map(s -> new org.seldato.dm.tapschema.FKColumn(s)).collect(Collectors.toList());
   		}

    }

    /**
     * update using the other object reference and clone compositions
     * @param other the object to use as source for update.
     */
    public void updateUsing(org.seldato.dm.tapschema.ForeignKey other){
          // key_id is overwritten too, so the update also changes the identity used by
          // replaceInColumns and findById.
          this.key_id = other.key_id;
            
        this.target_table =  other.target_table;
            
        this.description = other.description;
            
        this.utype = other.utype;
            
   		// A null source list leaves the current columns untouched. Otherwise the whole list is
   		// replaced with fresh copies, not merged.
   		if( other.columns != null) {
   		    this.columns = other.columns.stream().map(s -> new org.seldato.dm.tapschema.FKColumn(s)).collect(Collectors.toList());
   		}

    }
    
    /**
     * The getter for key_id
     *  the id of the key     */

    public  java.lang.String getKey_id () { 
        return key_id ;
    }
    
        /**
         * The setter for key_id
         * @see #getKey_id()
         */
    public void setKey_id  (java.lang.String pKey_id) {
        key_id = pKey_id;
    }
    /**
     * sets the key_id attribute and returns this object for chaining
     *  the id of the key
     */
    public ForeignKey withKey_id  (java.lang.String pKey_id) {
        setKey_id(pKey_id);
        return this;
    }



    /**
     * getter for  target_table
     * A reference to - the target table of the foreign key     */

    public  org.seldato.dm.tapschema.Table getTarget_table () { 
        return target_table ;
    }
    
        /**
         * setter for  target_table
         * @see #getTarget_table()
         */
    public void setTarget_table  (org.seldato.dm.tapschema.Table pTarget_table) {
        target_table = pTarget_table;
    }

	/**
     * The getter for description
     *  description     */

    public  java.lang.String getDescription () { 
        return description ;
    }
    
        /**
         * The setter for description
         * @see #getDescription()
         */
    public void setDescription  (java.lang.String pDescription) {
        description = pDescription;
    }
    /**
     * sets the description attribute and returns this object for chaining
     *  description
     */
    public ForeignKey withDescription  (java.lang.String pDescription) {
        setDescription(pDescription);
        return this;
    }



    /**
     * The getter for utype
     *  utype     */

    public  java.lang.String getUtype () { 
        return utype ;
    }
    
        /**
         * The setter for utype
         * @see #getUtype()
         */
    public void setUtype  (java.lang.String pUtype) {
        utype = pUtype;
    }
    /**
     * sets the utype attribute and returns this object for chaining
     *  utype
     */
    public ForeignKey withUtype  (java.lang.String pUtype) {
        setUtype(pUtype);
        return this;
    }



    /**
     * The getter for columns
     *  The columns that make up the foreign key     */

    public  java.util.List<org.seldato.dm.tapschema.FKColumn> getColumns () { 
        // Returns a read-only view of the live list, so later adds show up in it. A null list
        // reads as empty. Changes must go through the add, remove and replace methods.
        return Collections.unmodifiableList((columns!=null)?columns:new ArrayList<org.seldato.dm.tapschema.FKColumn>());
    }
    
    
        /**
         * accessor for the columns object list for the composition
         * @see #getColumns()
         */
    public void setColumns  (java.util.List<org.seldato.dm.tapschema.FKColumn> pColumns) {
        columns = pColumns;
    }

     /**
      * add a  FKColumn to the columns composition.
      */
     public void addToColumns(org.seldato.dm.tapschema.FKColumn p){
        // The list is recreated if it was set to null.
        if(columns == null) { columns = new ArrayList<org.seldato.dm.tapschema.FKColumn>();}
        columns.add(p);
     }

     
     /**
      * remove a  FKColumn from the columns composition (if it exists).
      */
     public void removeFromColumns(org.seldato.dm.tapschema.FKColumn p){
        if(columns != null) {
             // Matching uses FKColumn.equals, and at most one matching entry is removed.
             if (columns.contains(p) ){
                  columns.remove(p);
             }
        }
     }

     /**
      * replace a  FKColumn in the columns composition (if it exists) using the given replacement.
      */
     public void replaceInColumns(org.seldato.dm.tapschema.FKColumn _p){
        if(columns != null) {
            for(org.seldato.dm.tapschema.FKColumn _l: columns) {
                // Entries are matched by getId(), so both the stored entries and _p need a
                // non-null id. The match is updated in place, so the list keeps the same element
                // object.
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
    public java.lang.String getId() {
        return key_id;
    }

    /** 
     * Builder to support fluent constructor (build pattern).
     */
    
    
public static class ForeignKeyBuilder {
    
         /**
          * Unset fields stay null. A builder without columns yields a key whose columns field is
          * null rather than an empty list.
          */
         public java.lang.String key_id;
     public org.seldato.dm.tapschema.Table target_table;
     public java.lang.String description;
     public java.lang.String utype;
     public java.util.List<org.seldato.dm.tapschema.FKColumn> columns;
        
        /**
         * apply a function to the builder
         **/
        private ForeignKeyBuilder with(Consumer<ForeignKeyBuilder> f){
             f.accept(this);
             return this;
        } 

         public ForeignKey create(){
                 return new  ForeignKey(      key_id
                     ,target_table
                     ,description
                     ,utype
                     ,columns
                                        );        
        }
    }
     /**
      * creates a new instance from the builder fields set by the given function.
      */
     public static ForeignKey createForeignKey(Consumer<ForeignKeyBuilder> f) {
         return new ForeignKeyBuilder().with(f).create();
     }
       
      // This touches the lazy target table and columns so they can be read after the EntityManager
      // closes.
      public void forceLoad()
      {
          
        if(target_table != null) target_table.forceLoad();
          if(columns !=  null)  {
              for(FKColumn c : columns) {
                  c.forceLoad();
              }
          }
      }         
      
   public void delete(EntityManager em)
   { 
      // The removal cascades to the FKColumns, but not to the target table.
      em.remove(this);
      
      
   }
     
}
