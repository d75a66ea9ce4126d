package org.seldato.vodml;

import java.util.List;
import java.util.Map;

/**
 * The static description of a model: its classes and schemas.
 */
public interface ModelDescription {
    /** map from VO-DML type id to the Java class of the type */
    Map<String, Class> utypeToClassMap();

    /** map from XML namespace to the schema file of that namespace */
    Map<String, String> schemaMap();

    /** the XML namespace of the model */
    String xmlNamespace();

    /** the location of the JSON schema of the model */
    String jsonSchema();

    /** the classes that can be content of the model */
    List<Class> contentClasses();

    /** the names of all classes of the model */
    List<String> allClassNames();
}
