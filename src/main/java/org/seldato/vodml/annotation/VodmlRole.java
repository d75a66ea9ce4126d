package org.seldato.vodml.annotation;

/**
 * The roles that a VO-DML element plays in a model.
 */
public enum VodmlRole {
    /** the model itself */
    model,
    /** an object type, with identity */
    objectType,
    /** an enumeration */
    enumeration,
    /** a primitive type */
    primitiveType,
    /** an attribute of a type */
    attribute,
    /** a composition of object types */
    composition,
    /** a reference to an object type */
    reference,
    /** no role given */
    unknown
}
