package org.seldato.vodml.jaxb;

/**
 * An object that is referred to by an XML ID.
 */
public interface XmlIdManagement {
    /** the XML ID of this object */
    String getXmlId();

    /** sets the XML ID of this object */
    void setXmlId(String id);

    /** true when the XML ID is the object's natural key, so that setting it renames the object */
    boolean hasNaturalKey();
}
