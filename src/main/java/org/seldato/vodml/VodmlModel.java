package org.seldato.vodml;

/**
 * A model instance.
 * @param <T> the model class
 */
public interface VodmlModel<T> {
    /** access to the model's serialization and persistence */
    ModelManagement<T> management();

    /** makes the XML ids of the content unique, ready for XML serialization */
    void processReferences();

    /** makes the context in which objects of the model are copied */
    void createContext();
}
