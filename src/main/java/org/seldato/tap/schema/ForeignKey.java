/*
 * Models one foreign key as a JPA entity stored in the "keys" table and mapped for XML and JSON,
 * with key_id as its primary key and identifier. It owns an ordered list of FKColumn entries,
 * which are persisted and removed with it, and holds a required reference to a target Table that
 * is only refreshed with it. The copy constructor deep-copies the columns but keeps pointing at
 * the original target table. updateClonedReferences must run afterwards to swap that table for its
 * clone from the current ModelContext Table cache, and it passes the same step down to each
 * column.
 */
package org.seldato.tap.schema;

import java.util.List;

/**
 *foreign key definition
 */
@jakarta.persistence.Entity
@jakarta.persistence.Table(name = "keys")
@jakarta.persistence.NamedQueries(
    @jakarta.persistence.NamedQuery(name = "ForeignKey.findById", query = "SELECT o FROM ForeignKey o WHERE o.key_id = :id")
)
@jakarta.persistence.NamedEntityGraph(
   name = "ForeignKey_loadAll",
    attributeNodes= {
    @jakarta.persistence.NamedAttributeNode("columns")}
)
@jakarta.xml.bind.annotation.XmlAccessorType(jakarta.xml.bind.annotation.XmlAccessType.NONE)
@jakarta.xml.bind.annotation.XmlType(
 name = "ForeignKey"
)
@com.fasterxml.jackson.annotation.JsonTypeInfo(use= com.fasterxml.jackson.annotation.JsonTypeInfo.Id.NONE)
@org.seldato.vodml.annotation.VoDml(
    id = "tapschema:ForeignKey",role = org.seldato.vodml.annotation.VodmlRole.objectType
)
@org.eclipse.microprofile.openapi.annotations.media.Schema(
	description = "foreign key definition"
)
 public class ForeignKey
        implements org.seldato.vodml.jpa.JPAManipulationsForObjectType<String> 
{
    /**
     * (required: true)the id of the key
     */               
@org.seldato.vodml.annotation.VoDml(
	id="tapschema:ForeignKey.key_id",	role= org.seldato.vodml.annotation.VodmlRole.attribute	, type="ivoa:string", typeRole=org.seldato.vodml.annotation.VodmlRole.primitiveType 
	)
   @org.eclipse.microprofile.openapi.annotations.media.Schema(
      description = "the id of the key"
  ) 
          
@jakarta.xml.bind.annotation.XmlElement(name = "key_id", required = true, type = String.class)       
@jakarta.persistence.Id
@jakarta.persistence.Basic(optional = false)
@jakarta.persistence.Column(name = "key_id", nullable = false)
protected String               
  key_id;
 
    /**
     * (required: false)description
     */               
@org.seldato.vodml.annotation.VoDml(
	id="tapschema:ForeignKey.description",	role= org.seldato.vodml.annotation.VodmlRole.attribute	, type="ivoa:string", typeRole=org.seldato.vodml.annotation.VodmlRole.primitiveType 
	)
   @org.eclipse.microprofile.openapi.annotations.media.Schema(
      description = "description"
  ) 
          
@jakarta.xml.bind.annotation.XmlElement(name = "description", required = false, type = String.class)       
@jakarta.persistence.Basic(optional = true)
@jakarta.persistence.Column(name = "description", nullable = true)
protected String               
  description;
 
    /**
     * (required: false)utype
     */               
@org.seldato.vodml.annotation.VoDml(
	id="tapschema:ForeignKey.utype",	role= org.seldato.vodml.annotation.VodmlRole.attribute	, type="ivoa:string", typeRole=org.seldato.vodml.annotation.VodmlRole.primitiveType 
	)
   @org.eclipse.microprofile.openapi.annotations.media.Schema(
      description = "utype"
  ) 
          
@jakarta.xml.bind.annotation.XmlElement(name = "utype", required = false, type = String.class)       
@jakarta.persistence.Basic(optional = true)
@jakarta.persistence.Column(name = "utype", nullable = true)
protected String               
  utype;
 
    /**
     * (required: true) the key columns
     */              
@jakarta.xml.bind.annotation.XmlElementWrapper(name="columns")
@jakarta.xml.bind.annotation.XmlElement(name = "fKColumn", required = true, type = org.seldato.tap.schema.FKColumn.class)
@jakarta.persistence.OneToMany(cascade = jakarta.persistence.CascadeType.ALL, fetch = jakarta.persistence.FetchType.LAZY, targetEntity=org.seldato.tap.schema.FKColumn.class)
@jakarta.persistence.JoinColumn(name = "key_id")
@org.hibernate.annotations.Fetch(org.hibernate.annotations.FetchMode.SUBSELECT)
@org.seldato.vodml.annotation.VoDml(
	id="tapschema:ForeignKey.columns",	role= org.seldato.vodml.annotation.VodmlRole.composition	, type="tapschema:FKColumn", typeRole=org.seldato.vodml.annotation.VodmlRole.objectType 
	)
   @org.eclipse.microprofile.openapi.annotations.media.Schema(
 description = ""     
   ) 
protected java.util.List<org.seldato.tap.schema.FKColumn> columns = new java.util.ArrayList<>();
 
    /**
     * (required: true) - A reference to the target table
     */              
@jakarta.persistence.ManyToOne(cascade= jakarta.persistence.CascadeType.REFRESH)
@jakarta.persistence.JoinColumn(name = "target_table", nullable=false)
@jakarta.xml.bind.annotation.XmlIDREF
@org.seldato.vodml.annotation.VoDml(
	id="tapschema:ForeignKey.target_table",	role= org.seldato.vodml.annotation.VodmlRole.reference	, type="tapschema:table", typeRole=org.seldato.vodml.annotation.VodmlRole.objectType 
	)
   @org.eclipse.microprofile.openapi.annotations.media.Schema(
 description = "A reference to - "     
   ) 
protected org.seldato.tap.schema.Table target_table  = null
  ;

	
	// No-argument constructor used by JPA and JAXB; it leaves columns as an empty list and
	// target_table null.
	public ForeignKey(){}

    // The columns list is stored as given, not copied, so addToColumns and removeFromColumns later
    // change the caller's list; passing null leaves columns null.
    public ForeignKey(String key_id,Table target_table,String description,String utype,List<FKColumn> columns){
       this.key_id = key_id;
       this.target_table = target_table;
       this.description = description;
       this.utype = utype;
       this.columns = columns;
    }
    /** 
     * points references at their cached clones.
     **/
    public void updateClonedReferences(){
       // Looks up the clone registered for the current target table in the Table cache; the cache
       // must already map the original table to its clone, so call this after the tables have been
       // cloned.
       this.target_table = org.seldato.vodml.ModelContext.current().cache(Table.class).get(target_table);
       if (columns != null) {
          // Each column redirects its own references the same way.
          for (org.seldato.tap.schema.FKColumn _x : columns){ 
              _x.updateClonedReferences();
           }
       }
    }
    /**clone copy constructor */
    public ForeignKey(ForeignKey other){		
        this.key_id = other.key_id;
        // Only the reference is copied, so the copy shares the original's target table until
        // updateClonedReferences runs.
        this.target_table = other.target_table;
        this.description = other.description;
        this.utype = other.utype;
        // When other has null columns, this copy keeps the empty list set by the field
        // initializer.
        if (other.columns != null){
        // Builds a new list of new FKColumn objects made with the FKColumn copy constructor, so
        // the two keys never share the list.
        this.columns = other.columns.stream().map(s-> new FKColumn(s)).collect(java.util.stream.Collectors.toList());
        }
    }
    
    /**update this instance from other (which should be the same type). */
    public void updateUsing(ForeignKey other){
        // The identifier is overwritten too, so this instance takes on other's key_id.
        this.key_id = other.key_id;
        this.target_table = other.target_table;
        this.description = other.description;
        this.utype = other.utype;
        // If other has null columns, this instance keeps its current columns instead of clearing
        // them.
        if (other.columns != null){
        this.columns = other.columns.stream().map(s-> new FKColumn(s)).collect(java.util.stream.Collectors.toList());
        }
    }
        
    /**
     * Getter for  - (required: true)the id of the key
     */              
     public String getKey_id(){
     return  key_id;
  }	

    /**
     * Setter for  - (required: true)the id of the key
     */              
  public void setKey_id(String pKey_id){
     key_id=pKey_id;
  }	
/** builder with form method */
   public ForeignKey withKey_id(String pKey_id){
      setKey_id(pKey_id);
      return this;
   }

    /**
     * Getter for  - A reference to the target table
     */              
     public org.seldato.tap.schema.Table getTarget_table(){
     return target_table;
  }
	
    /**
     * Setter for  - A reference to the target table
     */              
  public void setTarget_table(org.seldato.tap.schema.Table pTarget_table){
     target_table=pTarget_table;
  }
	

    /**
     * Getter for  - (required: false)description
     */              
     public String getDescription(){
     return  description;
  }	

    /**
     * Setter for  - (required: false)description
     */              
  public void setDescription(String pDescription){
     description=pDescription;
  }	
/** builder with form method */
   public ForeignKey withDescription(String pDescription){
      setDescription(pDescription);
      return this;
   }

    /**
     * Getter for  - (required: false)utype
     */              
     public String getUtype(){
     return  utype;
  }	

    /**
     * Setter for  - (required: false)utype
     */              
  public void setUtype(String pUtype){
     utype=pUtype;
  }	
/** builder with form method */
   public ForeignKey withUtype(String pUtype){
      setUtype(pUtype);
      return this;
   }

    /**
     * Getter for  - (required: true) the key columns, as an unmodifiable list
     */              
       public java.util.List<org.seldato.tap.schema.FKColumn> getColumns(){
		 // Never returns null: a null field gives an empty list. The view follows later changes to
		 // the backing list, and any attempt to modify it throws UnsupportedOperationException.
		 return java.util.Collections.unmodifiableList(columns != null ? columns:  new java.util.ArrayList<>());

	  }	
    /**
     * Setter for  - (required: true) the key columns
     */              
  public void setColumns(java.util.List<org.seldato.tap.schema.FKColumn> pColumns){
     // Stores the list itself and accepts null; getColumns and addToColumns both handle a null
     // field.
     columns=pColumns;}
	
	public void addToColumns(org.seldato.tap.schema.FKColumn p) {
		   // Creates the list on demand when it was set to null by the constructor or setter.
		   if (columns==null) { columns = new java.util.ArrayList<>(); }
		   columns.add(p);
	 }
	
	public void removeFromColumns(FKColumn p) {
		  // List.remove drops only the first element equal to p under FKColumn.equals; it does
		  // nothing if there is no match or the list is null.
		  if (columns!=null) { columns.remove(p); }
	 
	}
	public void replaceInColumns(FKColumn _p) {
		  if (columns!=null) { 
		     for (FKColumn _l: columns){
			     // Matches on getId, then copies p's fields into the existing element, so the
			     // element already in the list stays the same object.
			     if (_l.getId().equals(_p.getId())){
				     _l.updateUsing(_p);
				     return;
		     }}
		     // Also reached when the list is empty, because the loop then finds no match.
		     throw new IllegalArgumentException("entry not found in composition");
		  }else {
		     // Only a null list reaches this branch; an empty list throws IllegalArgumentException
		     // instead.
		     throw new IllegalStateException("there is no exiting entry in the composition");
		  }
	}
	
	

@Override    
   public String getId()
{
  // The identifier is the primary key, key_id.
  return  key_id;
}
/**
 * Builder class
 */
public static class ForeignKeyBuilder
{
	public String key_id;
	public Table target_table;
	public String description;
	public String utype;
	public java.util.List<org.seldato.tap.schema.FKColumn> columns;


	/**
	 * Lets the caller's consumer set the public fields before create runs.
	 */
	private ForeignKeyBuilder with(java.util.function.Consumer<ForeignKeyBuilder> f){
		f.accept(this);
		return this;
	}
	public ForeignKey create(){
		// Any field the consumer leaves unset stays null. An unset columns therefore gives a key
		// with null columns rather than an empty list, and getColumns still returns an empty list.
		return new ForeignKey(key_id,target_table,description,utype,columns);
	}		  
}
/**
 * Static Factory using builder
 */
public static ForeignKey createForeignKey(java.util.function.Consumer<ForeignKeyBuilder>  f){
   // For example, createForeignKey(b -> b.key_id = "k1") yields a key whose id is "k1", with every
   // other field null.
   return new ForeignKeyBuilder().with(f).create();		
}
	/**
	 *Force immediate loading of all attached data.
	 **/
	public void forceLoad(){
		// Touches the target table and each column so that lazily fetched data is loaded while the
		// persistence context is still open.
		if (target_table != null){
		   target_table.forceLoad();
		}
		if (columns != null){
		    for (org.seldato.tap.schema.FKColumn c: columns){
			    c.forceLoad();
		    }
		}
	}

     /** make sure all children are persisted
     **/	 
     @Deprecated
     public void persistRefs(jakarta.persistence.EntityManager _em){
       // Hands the EntityManager on to the target table and then to each column.
       if (target_table != null) {
      		target_table.persistRefs(_em);
       }
       if (columns != null) {
       	for (org.seldato.tap.schema.FKColumn _c: columns){
       		_c.persistRefs(_em);
       	}
       }
       
     }
    
    
    /**delete from EntityManager.*/
    public void delete(jakarta.persistence.EntityManager  em){
        // The cascade settings mean the columns are removed along with the key, but the target
        // table is not, since it only cascades REFRESH.
        em.remove(this);
    }

}
