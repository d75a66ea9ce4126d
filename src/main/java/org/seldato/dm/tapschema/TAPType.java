/*
 * Lists the types a TAP column may take, each tied to a string that matches its name. XML binding
 * writes that string through the enum value annotations, JSON writes it through value(), and
 * toString returns it. fromValue maps such a string back to its constant.
 */
package org.seldato.dm.tapschema;

import com.fasterxml.jackson.annotation.JsonValue;

import jakarta.xml.bind.annotation.XmlEnumValue;

import org.seldato.vodml.annotation.VoDml;

/**
 * Allowable types for TAP columns
 */
@VoDml(id="tapschema:TAPType", role=org.seldato.vodml.annotation.VodmlRole.enumeration)
@org.eclipse.microprofile.openapi.annotations.media.Schema(description = "Allowable types for TAP columns" )
public enum TAPType
{

    @XmlEnumValue(value="BOOLEAN")
    BOOLEAN("BOOLEAN"),
    @XmlEnumValue(value="SMALLINT")
    SMALLINT("SMALLINT"),
    @XmlEnumValue(value="INTEGER")
    INTEGER("INTEGER"),
    @XmlEnumValue(value="BIGINT")
    BIGINT("BIGINT"),
    @XmlEnumValue(value="REAL")
    REAL("REAL"),
    @XmlEnumValue(value="DOUBLE")
    DOUBLE("DOUBLE"),
    @XmlEnumValue(value="TIMESTAMP")
    TIMESTAMP("TIMESTAMP"),
    @XmlEnumValue(value="CHAR")
    CHAR("CHAR"),
    @XmlEnumValue(value="VARCHAR")
    VARCHAR("VARCHAR"),
    @XmlEnumValue(value="BINARY")
    BINARY("BINARY"),
    @XmlEnumValue(value="VARBINARY")
    VARBINARY("VARBINARY"),
    @XmlEnumValue(value="POINT")
    POINT("POINT"),
    @XmlEnumValue(value="REGION")
    REGION("REGION"),
    @XmlEnumValue(value="CLOB")
    CLOB("CLOB"),
    @XmlEnumValue(value="BLOB")
    BLOB("BLOB");
  

    private final String value;
    TAPType(String v)
    {
        value = v;
    }
    
    @JsonValue
    public final String value()
    {
        return this.value;
    }
    
    /**
     * Returns the same text as value(), so string concatenation and JSON output agree.
     */
    @Override
    public final String toString()
    {
        return this.value();
    }

    /**
     * Scans every constant and compares exactly, so case matters: "integer" or null finds no match
     * and ends in an IllegalArgumentException naming the input.
     */
    public final static TAPType fromValue(String v) {
        for (TAPType c : TAPType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException("TAPType.fromValue : No enum const for the value : "+v);
    }
}
