package org.seldato.vodml.jpa;

/**
 * An object type stored with JPA.
 * @param <ID> the type of its identifier
 */
public interface JPAManipulationsForObjectType<ID> {
    /** the identifier of this object */
    ID getId();
}
