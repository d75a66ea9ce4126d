package org.seldato.vodml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Links a Java type or field to the VO-DML element that it was made from.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface VoDml {
    /** the VO-DML id of the element, for example "tapschema:Schema" */
    String id();

    /** the role of the element */
    VodmlRole role();

    /** the VO-DML id of the element's type */
    String type() default "";

    /** the role of the element's type */
    VodmlRole typeRole() default VodmlRole.unknown;
}
