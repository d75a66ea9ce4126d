package org.seldato.vodml;

import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.persistence.EntityManager;
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import java.util.List;

/**
 * Access to a model's serialization and persistence for code that knows no model class.
 * @param <T> the model class
 */
public interface ModelManagement<T> {
    /** the name of the model's persistence unit */
    String pu_name();

    /** a JAXB context for the model */
    JAXBContext contextFactory() throws JAXBException;

    /** true when the model holds references that are persisted apart from its content */
    boolean hasReferences();

    /** persists the model's references */
    void persistRefs(EntityManager em);

    /** a JSON mapper for the model */
    ObjectMapper jsonMapper();

    /** the model instance */
    T theModel();

    /** the content of the model instance */
    List<Object> getContent();

    /** the description of the model */
    ModelDescription description();
}
