package org.seldato.tap.schema;

import java.util.List;

/**
 * The schema
 */
@jakarta.persistence.Entity
@jakarta.persistence.Table(name = "schemas")
@jakarta.persistence.NamedQueries(
    @jakarta.persistence.NamedQuery(name = "Schema.findById", query = "SELECT o FROM Schema o WHERE o.schema_name = :id")
)
@jakarta.persistence.NamedEntityGraph(
   name = "Schema_loadAll",
    attributeNodes= {
    @jakarta.persistence.NamedAttributeNode("tables")}
)
@jakarta.xml.bind.annotation.XmlAccessorType(jakarta.xml.bind.annotation.XmlAccessType.NONE)
@jakarta.xml.bind.annotation.XmlType(
 name = "Schema"
)
@com.fasterxml.jackson.annotation.JsonTypeInfo(use= com.fasterxml.jackson.annotation.JsonTypeInfo.Id.NONE)
@org.seldato.vodml.annotation.VoDml(
    id = "tapschema:Schema",role = org.seldato.vodml.annotation.VodmlRole.objectType
)
@org.eclipse.microprofile.openapi.annotations.media.Schema(
	description = "The schema"
)
 public class Schema
        implements org.seldato.vodml.jpa.JPAManipulationsForObjectType<String> 
{
    /**
     * (required: true)The name of the schema
     */               
@org.seldato.vodml.annotation.VoDml(
	id="tapschema:Schema.schema_name",	role= org.seldato.vodml.annotation.VodmlRole.attribute	, type="ivoa:string", typeRole=org.seldato.vodml.annotation.VodmlRole.primitiveType 
	)
   @org.eclipse.microprofile.openapi.annotations.media.Schema(
      description = "The name of the schema"
  ) 
          
@jakarta.xml.bind.annotation.XmlElement(name = "schema_name", required = true, type = String.class)       
@jakarta.persistence.Id
@jakarta.persistence.Basic(optional = false)
@jakarta.persistence.Column(name = "schema_name", nullable = false)
protected String               
  schema_name;
 
    /**
     * (required: false)utype
     */               
@org.seldato.vodml.annotation.VoDml(
	id="tapschema:Schema.utype",	role= org.seldato.vodml.annotation.VodmlRole.attribute	, type="ivoa:string", typeRole=org.seldato.vodml.annotation.VodmlRole.primitiveType 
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
     * (required: false)description
     */               
@org.seldato.vodml.annotation.VoDml(
	id="tapschema:Schema.description",	role= org.seldato.vodml.annotation.VodmlRole.attribute	, type="ivoa:string", typeRole=org.seldato.vodml.annotation.VodmlRole.primitiveType 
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
     * (required: false)used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing.
     */               
@org.seldato.vodml.annotation.VoDml(
	id="tapschema:Schema.schema_index",	role= org.seldato.vodml.annotation.VodmlRole.attribute	, type="ivoa:integer", typeRole=org.seldato.vodml.annotation.VodmlRole.primitiveType 
	)
   @org.eclipse.microprofile.openapi.annotations.media.Schema(
      description = "used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing."
  ) 
          
@jakarta.xml.bind.annotation.XmlElement(name = "schema_index", required = false, type = Integer.class)       
@jakarta.persistence.Basic(optional = true)
@jakarta.persistence.Column(name = "schema_index", nullable = true)
protected Integer               
  schema_index;
 
    /**
     * (required: true) - the tables
     */              
@jakarta.xml.bind.annotation.XmlElementWrapper(name="tables")
@jakarta.xml.bind.annotation.XmlElement(name = "table", required = true, type = org.seldato.tap.schema.Table.class)
@jakarta.persistence.OneToMany(cascade = jakarta.persistence.CascadeType.ALL, fetch = jakarta.persistence.FetchType.LAZY, targetEntity=org.seldato.tap.schema.Table.class)
@jakarta.persistence.JoinColumn(name = "schema_name")
@org.hibernate.annotations.Fetch(org.hibernate.annotations.FetchMode.SUBSELECT)
@org.seldato.vodml.annotation.VoDml(
	id="tapschema:Schema.tables",	role= org.seldato.vodml.annotation.VodmlRole.composition	, type="tapschema:table", typeRole=org.seldato.vodml.annotation.VodmlRole.objectType 
	)
   @org.eclipse.microprofile.openapi.annotations.media.Schema(
 description = "the tables"     
   ) 
protected java.util.List<org.seldato.tap.schema.Table> tables = new java.util.ArrayList<>();

	
	// No-argument constructor for JPA and JAXB, which create the instance first and fill its
	// fields afterwards.
	public Schema(){}

    // Stores the given tables list itself, not a copy; a null list stays null and the accessors
    // treat it as empty.
    public Schema(String schema_name,String utype,String description,Integer schema_index,List<Table> tables){
       this.schema_name = schema_name;
       this.utype = utype;
       this.description = description;
       this.schema_index = schema_index;
       this.tables = tables;
    }
    /** 
     * points references of the contained tables at their cached clones.
     **/
    public void updateClonedReferences(){
       if (tables != null) {
          for (org.seldato.tap.schema.Table _x : tables){ 
              // Only the tables are repointed, because a schema holds no references of its own;
              // each table resolves against the clones registered by the copy constructor or
              // updateUsing.
              _x.updateClonedReferences();
           }
       }
    }
    /**clone copy constructor */
    public Schema(Schema other){		
        // This copy registers clones but repoints no references, so call updateClonedReferences on
        // the copy once the copying is done.
        this.schema_name = other.schema_name;
        this.utype = other.utype;
        this.description = other.description;
        this.schema_index = other.schema_index;
        if (other.tables != null){
        // Original-to-clone pairs go into the current Table cache, so references such as
        // ForeignKey.target_table can later be moved to the clones.
        org.seldato.vodml.nav.ReferenceCache<Table> cache = org.seldato.vodml.ModelContext.current().cache(Table.class);
        // Each table is deep-copied through the Table copy constructor.
        java.util.List<Table> cloned = other.tables.stream().map(s-> new Table(s)).collect(java.util.stream.Collectors.toList());
        cache.setValues(other.tables, cloned); //add clones to the reference cache.
        this.tables = cloned;
        }
    }
    
    /**update this instance from other (which should be the same type). */
    public void updateUsing(Schema other){
        this.schema_name = other.schema_name;
        this.utype = other.utype;
        this.description = other.description;
        this.schema_index = other.schema_index;
        // A null tables list in other leaves this instance's current tables in place rather than
        // clearing them.
        if (other.tables != null){
        org.seldato.vodml.nav.ReferenceCache<Table> cache = org.seldato.vodml.ModelContext.current().cache(Table.class);
        // Replaces the list with new clones; unlike replaceInTables, the existing Table objects
        // are not updated in place.
        java.util.List<Table> cloned = other.tables.stream().map(s-> new Table(s)).collect(java.util.stream.Collectors.toList());
        cache.setValues(other.tables, cloned); //add clones to the reference cache.
        this.tables = cloned;
        }
    }
        
    /**
     * Getter for  - (required: true)The name of the schema
     */              
     public String getSchema_name(){
     return  schema_name;
  }	

    /**
     * Setter for  - (required: true)The name of the schema
     */              
  public void setSchema_name(String pSchema_name){
     schema_name=pSchema_name;
  }	
/** builder with form method */
   public Schema withSchema_name(String pSchema_name){
      setSchema_name(pSchema_name);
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
   public Schema withUtype(String pUtype){
      setUtype(pUtype);
      return this;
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
   public Schema withDescription(String pDescription){
      setDescription(pDescription);
      return this;
   }

    /**
     * Getter for  - (required: false)used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing.
     */              
     public Integer getSchema_index(){
     return  schema_index;
  }	

    /**
     * Setter for  - (required: false)used to recommend table ordering for clients. Clients may order by index (ascending) so lower index items would appear earlier in a listing.
     */              
  public void setSchema_index(Integer pSchema_index){
     // Null is allowed; lower values are meant to list earlier, and no range is enforced here.
     schema_index=pSchema_index;
  }	
/** builder with form method */
   public Schema withSchema_index(Integer pSchema_index){
      setSchema_index(pSchema_index);
      return this;
   }

    /**
     * Getter for  - (required: true) - the tables, as an unmodifiable list
     */              
       public java.util.List<org.seldato.tap.schema.Table> getTables(){
		 // Returns a read-only view, and an empty list when tables is null; changes must go
		 // through addToTables, removeFromTables or replaceInTables.
		 return java.util.Collections.unmodifiableList(tables != null ? tables:  new java.util.ArrayList<>());

	  }	
    /**
     * Setter for  - (required: true) - the tables
     */              
  public void setTables(java.util.List<org.seldato.tap.schema.Table> pTables){
     // Takes the caller's list itself; null is accepted.
     tables=pTables;}
	
	public void addToTables(org.seldato.tap.schema.Table p) {
		   // Recreates the list if it was set to null, for example through setTables(null) or the
		   // builder.
		   if (tables==null) { tables = new java.util.ArrayList<>(); }
		   tables.add(p);
	 }
	
	public void removeFromTables(Table p) {
		  // Removes by equals and only the first match; an absent table or a null list is ignored.
		  if (tables!=null) { tables.remove(p); }
	 
	}
	public void replaceInTables(Table _p) {
		  if (tables!=null) { 
		     for (Table _l: tables){
			     // Matches on getId, so every existing table needs a non-null id; only the first
			     // match is updated in place.
			     if (_l.getId().equals(_p.getId())){
				     _l.updateUsing(_p);
				     return;
		     }}
		     // Also reached for an empty list, so an empty list and a null list throw different
		     // exceptions.
		     throw new IllegalArgumentException("entry not found in composition");
		  }else {
		     throw new IllegalStateException("there is no exiting entry in the composition");
		  }
	}
	
	

@Override    
   public String getId()
{
  // schema_name is both the primary key and the value bound to :id in Schema.findById.
  return  schema_name;
}
/**
 * Builder class
 */
public static class SchemaBuilder
{
	public String schema_name;
	public String utype;
	public String description;
	public Integer schema_index;
	public java.util.List<org.seldato.tap.schema.Table> tables;


	/**
	 * The consumer sets the public fields directly.
	 */
	private SchemaBuilder with(java.util.function.Consumer<SchemaBuilder> f){
		f.accept(this);
		return this;
	}
	public Schema create(){
		// Fields left unset stay null; tables in particular becomes null rather than an empty
		// list.
		return new Schema(schema_name,utype,description,schema_index,tables);
	}		  
}
/**
 * Static Factory using builder
 */
public static Schema createSchema(java.util.function.Consumer<SchemaBuilder>  f){
   // Example: createSchema(b -> { b.schema_name = "s"; b.schema_index = 1; }) gives a schema whose
   // utype, description and tables are null.
   return new SchemaBuilder().with(f).create();		
}
	/**
	 *Force immediate loading of all attached data.
	 **/
	public void forceLoad(){
		if (tables != null){
		    for (org.seldato.tap.schema.Table c: tables){
			    // Iterating the lazy tables collection initialises it, and each table then loads
			    // its own data, so the schema must still be attached to an open persistence
			    // context.
			    c.forceLoad();
		    }
		}
	}

     /** make sure all children are persisted
     **/	 
     @Deprecated
     public void persistRefs(jakarta.persistence.EntityManager _em){
           if (tables != null) {
          	for (org.seldato.tap.schema.Table _c: tables){
          		// Recurses into every table.
          		_c.persistRefs(_em);
          	}
          }
          
     }
    
    
    /**delete from EntityManager.*/
    public void delete(jakarta.persistence.EntityManager  em){
        // CascadeType.ALL on tables removes the schema's tables together with it.
        em.remove(this);
    }

}
