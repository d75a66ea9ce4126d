package org.seldato.dm.tapschema;

import com.fasterxml.jackson.annotation.JsonValue;

import jakarta.xml.bind.annotation.XmlEnumValue;

import org.seldato.vodml.annotation.VoDml;

/**
 * The types of TAP tables
 */
@VoDml(id="tapschema:TableType", role=org.seldato.vodml.annotation.VodmlRole.enumeration)
@org.eclipse.microprofile.openapi.annotations.media.Schema(description = "The types of TAP tables" )
public enum TableType
{

    /**
     * Each constant's name is its TAP value, which the database column holds.
     */
    @XmlEnumValue(value="table")
    table("table"),
    @XmlEnumValue(value="view")
    view("view");


    /**
     * For these constants the value equals the constant name.
     */
    private final String value;
    TableType(String v)
    {
        value = v;
    }

    /**
     * Jackson writes this string instead of the constant name.
     */
    @JsonValue
    public final String value()
    {
        return this.value;
    }

    /**
     * String concatenation prints the TAP value through this method.
     */
    @Override
    public final String toString()
    {
        return this.value();
    }

    /**
     * This is an exact, case-sensitive match. A null or unknown value throws IllegalArgumentException.
     */
    public final static TableType fromValue(String v) {
        for (TableType c : TableType.values()) {
            // Calling equals on the constant's value means a null v never throws
            // NullPointerException here and falls through to the exception below.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException("TableType.fromValue : No enum const for the value : "+v);
    }
}
