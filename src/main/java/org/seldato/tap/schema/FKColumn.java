/*
 * A stored link between two Column rows, a "from" column and a "target" column, kept in the
 * "key_columns" table under a generated Long key. In XML both links are written as IDREFs, so they
 * resolve through each Column's column_name. The copy constructor and updateUsing share the same
 * Column instances, and updateClonedReferences then swaps each one for the instance the current
 * ModelContext Column cache returns, so the columns must be in that cache before it runs.
 * forceLoad and persistRefs pass through to both referenced columns when they are non-null.
 */
package org.seldato.tap.schema;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityManager;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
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
import org.seldato.vodml.annotation.VodmlRole;
import org.seldato.vodml.jpa.JPAManipulationsForObjectType;

@Entity
@jakarta.persistence.Table(name="key_columns")
@NamedQueries({
@NamedQuery(name = "FKColumn.findById", query = "SELECT o FROM FKColumn o WHERE o._id = :id")
})
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "FKColumn")
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@VoDml(id = "tapschema:FKColumn",role = VodmlRole.objectType)
@org.eclipse.microprofile.openapi.annotations.media.Schema(description="the foreign key columns" )
public class FKColumn implements JPAManipulationsForObjectType<Long>{
     // Set to 0 until the persistence provider assigns a key, and left out of XML by XmlTransient.
     @Id()
    
    @GeneratedValue
    @jakarta.persistence.Column(name="FKCOLUMN_ID")
    @XmlTransient
    protected Long _id = 0l;

    @Override
    public Long getId() {
        return _id;
    }

    // The only cascade is REFRESH, so persisting this entity does not persist the referenced
    // Column; persistRefs has to do that.
    @ManyToOne(cascade=CascadeType.REFRESH)
    @JoinColumn(name="from_column",nullable=false)
    @XmlIDREF
    @org.seldato.vodml.annotation.VoDml(id="tapschema:FKColumn.from_column", role = org.seldato.vodml.annotation.VodmlRole.reference , type= "tapschema:column", typeRole = org.seldato.vodml.annotation.VodmlRole.objectType )
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="A reference to - " )
    protected Column from_column = null;
    // Holds the same kind of reference as from_column, and the same cascade rule applies.
    @ManyToOne(cascade=CascadeType.REFRESH)
    @JoinColumn(name="target_column",nullable=false)
    @XmlIDREF
    @org.seldato.vodml.annotation.VoDml(id="tapschema:FKColumn.target_column", role = org.seldato.vodml.annotation.VodmlRole.reference , type= "tapschema:column", typeRole = org.seldato.vodml.annotation.VodmlRole.objectType )
    @org.eclipse.microprofile.openapi.annotations.media.Schema(description="A reference to - " )
    protected Column target_column = null;
    
    
    // Leaves both references null even though both join columns are non-nullable, so set them
    // before persisting.
    public FKColumn(){
        
    }    
    public FKColumn(Column from_column,Column target_column){
        this.from_column=from_column;
        this.target_column=target_column;
    }   
    
    // Looks up each current reference in ModelContext.current()'s Column cache and replaces it
    // with whatever the cache returns. A copy made by the copy constructor still points at the
    // original columns until this runs.
    public void updateClonedReferences(){
        from_column = (Column) ModelContext.current().cache(Column.class).get(from_column);
        target_column = (Column) ModelContext.current().cache(Column.class).get(target_column);
    }
    // Shares the other object's Column instances and does not copy _id, so the copy starts with
    // key 0.
    public FKColumn(FKColumn other){
        this.from_column=other.from_column;
        this.target_column=other.target_column;
    }
    
    // Replaces both references but keeps this instance's _id.
    public void updateUsing(FKColumn other){
    
        this.from_column=other.from_column;
        this.target_column=other.target_column;
    }
    
     public Column getFrom_column(){
        return this.from_column;
    }
    
    public void setFrom_column(Column pFrom_column){
        this.from_column=pFrom_column;

    }
    
     public Column getTarget_column(){
        return this.target_column;
    }
    
    public void setTarget_column(Column pTarget_column){
        this.target_column=pTarget_column;

    }
    
    
    
    static public class FKColumnBuilder {        public Column from_column;        public Column target_column;        private FKColumnBuilder with(Consumer<FKColumnBuilder> f){
            f.accept(this);
            return this;
        }

        
        public  FKColumn create(){
            return new FKColumn(from_column, target_column);
        }

    }

        // For example, createFKColumn(b -> { b.from_column = a; b.target_column = c; }) links a to
        // c, and any reference left unset stays null.
        static public FKColumn createFKColumn(Consumer<FKColumnBuilder> f){
            return new FKColumnBuilder().with(f).create();
        }
        
   // Checks each reference for null first, since either can be unset on a newly built instance.
   public void forceLoad(){
        if (from_column != null) {
            from_column.forceLoad();
        }
        if (target_column != null) {
            target_column.forceLoad();
        }
    }
    
    // Persists the referenced columns but not this FKColumn, so the caller still has to persist it
    // afterwards.
    @Deprecated()    public void persistRefs(EntityManager _em){
        if ( from_column != null )
        {
            from_column.persistRefs(_em);
        }
        if ( target_column != null )
        {
            target_column.persistRefs(_em);
        }

    }

            // Removes only the link row; with no REMOVE cascade, the referenced Column rows stay.
            public void delete(EntityManager em) {
        em.remove(this);
    }
    
    
}
