/*
 * Acts as the root object that holds a list of Schema objects for JAXB XML and Jackson JSON
 * serialization, and exposes the model's static metadata to the VO-DML framework. Content enters
 * through addContent and is read back through getContent, which first checks the requested class
 * against the model's content classes. The static modelDescription supplies the utype-to-class
 * map, schema locations and namespace, and both jsonMapper and the anonymous ModelManagement use
 * it. The anonymous ModelManagement forwards to the static methods and exposes this instance's
 * content list. The Table copy constructor and updateUsing read the Column cache from
 * ModelContext.current(), so createContext must run before any cloning.
 */
package org.seldato.dm.tapschema;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import jakarta.persistence.EntityManager;
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.seldato.dm.ivoa.IntegerQuantity;
import org.seldato.dm.ivoa.Quantity;
import org.seldato.dm.ivoa.RealQuantity;
import org.seldato.vodml.ModelContext;
import org.seldato.vodml.ModelDescription;
import org.seldato.vodml.ModelManagement;
import org.seldato.vodml.VodmlModel;
import org.seldato.vodml.annotation.VoDml;
import org.seldato.vodml.annotation.VodmlRole;
import org.seldato.vodml.json.JsonManagement;
import org.seldato.vodml.json.VodmlTypeResolver;
import org.seldato.vodml.nav.ReferenceCache;
import org.seldato.vodml.nav.Util;
import org.seldato.vodml.vocabularies.Vocabulary;

/** VO-DML Model wrapping class for serialization*/
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "tapschemaModel")
@XmlType(propOrder = {"refs", "content"})
@JsonTypeInfo(include = JsonTypeInfo.As.WRAPPER_OBJECT, use = JsonTypeInfo.Id.NAME)
@JsonIgnoreProperties(value = {"refmap"})
@VoDml(id="tapschema", role = VodmlRole.model, type="tapschema")
public class TapschemaModel implements  VodmlModel<TapschemaModel>{

    /** References to work with JAXB ID/IDREF xml serialization */
    @XmlType
    static public class References {
    }

    // References declares no members, so this element carries no reference objects, which matches
    // the empty refOrder and hasReferences returning false.
    private References refs = new References();

    private References getRefs() {
        return refs;
    }

    // With access type NONE, only annotated members are bound, so this annotated setter is what
    // maps the "refs" property named in propOrder.
    @XmlElement(required = false)
    private void setRefs(References refs) {
        this.refs = refs;
    }

    /** order of reference to ensure unmashalling order */
    private static List<Class> refOrder = List.of(
    );

    // Each Schema item is written as a "schema" element in XML; in JSON each item carries an
    // "@type" property that VodmlTypeResolver maps back to its class.
    @XmlElements({
        @XmlElement(name = "schema", type = Schema.class)
    })
    @JsonTypeIdResolver(VodmlTypeResolver.class)
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@type")
    private List<Object> content = new ArrayList<>();

    /** static definition of vocabularies */
    private static volatile Map<String,Vocabulary> vocabs;

    /** lazy load of vocabularies */
    private static void loadVocabs() {
        // use local variable for vocabs for "single write" in the end of init
        Map<String, Vocabulary> _vocabs = new HashMap<>();
        // Vocabularies are built into a local map and published with a single write to the
        // volatile field, so readers see either null or a complete map; no vocabularies are added
        // here, so the map is empty.
        vocabs = _vocabs;
    }
    // The first caller that finds vocabs null loads them while holding the class lock.
    public static boolean isInVocabulary(String value, String vocabulary) {
        if (vocabs == null)
        {
            synchronized (TapschemaModel.class) {
                loadVocabs();
            }
        }
        // A null value counts as a member of any vocabulary, while a non-null value is false for
        // any vocabulary name missing from the map.
        if (value == null ) return true;
        if(vocabs.containsKey(vocabulary)) {
            return vocabs.get(vocabulary).hasTerm(value);
        }
        else return false;
    }


    public void addContent(Schema c) {
        content.add(c);
    }
    public void deleteContent(Schema c) {
        content.remove(c);
    }

    /* maybe simplify so we can have the return type parameterized instead of a runtime type check? */
    public <T> List<T> getContent(Class<T> c) {
        // The class must be assignable to a declared content class, for example Schema.class
        // passes, while String.class throws IllegalArgumentException.
        if (!(Stream.concat(refOrder.stream(), modelDescription.contentClasses().stream()).anyMatch(i-> i.isAssignableFrom(c)))) {
            throw new IllegalArgumentException(c.getCanonicalName() + " is not part of the model");
        }
        // Keeps items whose runtime class is c or a superclass of c, then casts them unchecked;
        // the result cannot be modified.
        return content.stream().filter(p -> p.getClass().isAssignableFrom(c)).map(p -> (T) p).collect(Collectors.toUnmodifiableList());
    }

    /** adds unique Ids to all XmlIdManagement classes in the content */
    public void processReferences() {
        // Collects the XmlIdManagement objects reachable from content, such as Table, whose XML ID
        // is its table_name, and passes them on to be given unique IDs.
        Util.makeUniqueIDs(Util.findXmlIDs(content));
    }

    // No reference types are declared for this model, so persistRefs below has nothing to store.
    public static boolean hasReferences() {return false;}

    public static JAXBContext contextFactory() throws JAXBException {
        // Both packages are on the context path, so the ivoa quantity classes listed in the utype
        // map are bound together with the tapschema classes.
        return JAXBContext.newInstance("org.seldato.dm.tapschema:org.seldato.dm.ivoa");
    }
    public static String pu_name() {
        return "tapschema";
    }

    public static ObjectMapper jsonMapper() {
        // Builds the mapper from this model's static description, which gives it the
        // utype-to-class map used for "@type" resolution.
        return JsonManagement.jsonMapper(TapschemaModel.modelDescription);
    }



    /**
     * ModelManagement implementation with delegate calls to this model
     * @return implementation
     */
    public ModelManagement<TapschemaModel> management(){
        /** ModelManagemnt annon with delegates */
        return new ModelManagement<TapschemaModel>() {
            public String pu_name(){
                return TapschemaModel.pu_name();
            }

            public JAXBContext contextFactory() throws JAXBException {
                return TapschemaModel.contextFactory();
            }
            public boolean hasReferences() {
                return TapschemaModel.hasReferences();
            }

            // Left empty because hasReferences is false and References holds nothing.
            public void persistRefs(EntityManager em) {
            }

            public ObjectMapper jsonMapper(){
                return TapschemaModel.jsonMapper();
            }

            @Override
            public TapschemaModel theModel() { return TapschemaModel.this; }

            // Returns the live content list rather than a copy, so changes made through the
            // management object change this model.
            public List<Object> getContent() { return TapschemaModel.this.content;
            }
            public ModelDescription description() {return TapschemaModel.modelDescription; }
        };
    }

    /**
     * ModelDescription which contains class to utype lists and other model depending static method
     */
    final public static ModelDescription modelDescription =new ModelDescription() {

        /**
         * function providing map from utype to java class
         * @return
         */
        public Map<String,Class> utypeToClassMap(){
            // Keys are the VO-DML ids used in the @VoDml annotations, for example
            // "tapschema:table" on Table, so a type name can be resolved to its Java class.
            HashMap<String,Class> retval = new HashMap<>();
            retval.put("tapschema:Schema",org.seldato.dm.tapschema.Schema.class);
            retval.put("tapschema:table",org.seldato.dm.tapschema.Table.class);
            retval.put("tapschema:column",org.seldato.dm.tapschema.Column.class);
            retval.put("tapschema:ForeignKey",org.seldato.dm.tapschema.ForeignKey.class);
            retval.put("tapschema:FKColumn",org.seldato.dm.tapschema.FKColumn.class);
            retval.put("ivoa:IntegerQuantity",org.seldato.dm.ivoa.IntegerQuantity.class);
            retval.put("ivoa:Quantity",org.seldato.dm.ivoa.Quantity.class);
            retval.put("ivoa:RealQuantity",org.seldato.dm.ivoa.RealQuantity.class);
            return retval;
        }
        public Map<String,String> schemaMap(){
            Map<String,String>schemaMap=new HashMap<>();
            // Maps each XML namespace to the file name of its schema document.
            schemaMap.put("http://ivoa.net/dm/tapschema/v1","tapschema.vo-dml.xsd");
            schemaMap.put("http://ivoa.net/vodml/ivoa","IVOA-v1.0.vo-dml.xsd");
            return schemaMap;
        }

        public String xmlNamespace(){
            return "http://ivoa.net/dm/tapschema/v1";
        }

        public String jsonSchema(){
            return "https://ivoa.net/dm/tapschema.vo-dml.json";
        }
        @Override
        public List<Class> contentClasses(){
            // Schema is the only top-level content type; getContent validates requested classes
            // against this list.
            return List.of(
                org.seldato.dm.tapschema.Schema.class

            );
        }

        public List<String> allClassNames(){
            return List.of("org.seldato.dm.tapschema.Schema",
                          "org.seldato.dm.tapschema.Table",
                          "org.seldato.dm.tapschema.Column",
                          "org.seldato.dm.tapschema.ForeignKey",
                          "org.seldato.dm.tapschema.FKColumn",
                          "org.seldato.dm.tapschema.Schema",
                          "org.seldato.dm.tapschema.Table",
                          "org.seldato.dm.tapschema.Column",
                          "org.seldato.dm.tapschema.ForeignKey",
                          "org.seldato.dm.tapschema.FKColumn",
                          "org.seldato.dm.ivoa.Unit",
                          "org.seldato.vodml.stdtypes.Complex",
                          "org.seldato.vodml.stdtypes.Rational",
                          "org.seldato.dm.ivoa.IntegerQuantity",
                          "org.seldato.dm.ivoa.Quantity",
                          "org.seldato.dm.ivoa.RealQuantity"
                );
        }
    };

    /** provide access to the basic TAP_SCHEMA structure as vo-dml model */
    public static InputStream TAPSchema() {
        // Looks up the resource from the classpath root; getResourceAsStream returns null if it is
        // absent, and the caller must close the stream.
        return TapschemaModel.class.getResourceAsStream("/tapschema.vo-dml.tap.xml");
    }

    /** create an empty context to be used in object cloning.
        The instantiate the right reference cache for all reference types
    */

    public void createContext()
    {
        // Registers caches for Table and Column, the referenced types, so a deep clone can map
        // each original object to its clone and redirect references to the clones.
        ModelContext.create(Map.ofEntries(
            Map.entry(Table.class, new ReferenceCache<Table>()),
            Map.entry(Column.class, new ReferenceCache<Column>())
        ));
    }
}
