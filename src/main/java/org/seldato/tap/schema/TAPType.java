/*
 * Lists the 15 column types a TAP column may have. Each constant carries a string equal to its own
 * name, and that string is used for XML (XmlEnumValue), for JSON (JsonValue) and by toString.
 * fromValue maps such a string back to its constant.
 */
package org.seldato.tap.schema;

@org.seldato.vodml.annotation.VoDml(
    id = "tapschema:TAPType",role = org.seldato.vodml.annotation.VodmlRole.enumeration
)
@org.eclipse.microprofile.openapi.annotations.media.Schema(
	description = "Allowable types for TAP columns"
)
public enum TAPType {

    @jakarta.xml.bind.annotation.XmlEnumValue("BOOLEAN")  BOOLEAN("BOOLEAN"),
    @jakarta.xml.bind.annotation.XmlEnumValue("SMALLINT")  SMALLINT("SMALLINT"),   
    @jakarta.xml.bind.annotation.XmlEnumValue("INTEGER")  INTEGER("INTEGER"),   
    @jakarta.xml.bind.annotation.XmlEnumValue("BIGINT")  BIGINT("BIGINT"),   
  
    @jakarta.xml.bind.annotation.XmlEnumValue("REAL")  REAL("REAL"),     
    @jakarta.xml.bind.annotation.XmlEnumValue("DOUBLE")  DOUBLE("DOUBLE"),   

    @jakarta.xml.bind.annotation.XmlEnumValue("TIMESTAMP")  TIMESTAMP("TIMESTAMP"),     
  
    @jakarta.xml.bind.annotation.XmlEnumValue("CHAR")  CHAR("CHAR"),   
    @jakarta.xml.bind.annotation.XmlEnumValue("VARCHAR")  VARCHAR("VARCHAR"),   
 
    @jakarta.xml.bind.annotation.XmlEnumValue("BINARY")  BINARY("BINARY"),   
    @jakarta.xml.bind.annotation.XmlEnumValue("VARBINARY")  VARBINARY("VARBINARY"),   
 
    @jakarta.xml.bind.annotation.XmlEnumValue("POINT")  POINT("POINT"),               
    @jakarta.xml.bind.annotation.XmlEnumValue("REGION")  REGION("REGION"),
    @jakarta.xml.bind.annotation.XmlEnumValue("CLOB")  CLOB("CLOB"),   
    @jakarta.xml.bind.annotation.XmlEnumValue("BLOB")  BLOB("BLOB");
    

    private final String value;
    
    TAPType(String v) {
        value = v;
    }
    
    /**
     * Jackson writes the constant as this plain string.
     */
    @com.fasterxml.jackson.annotation.JsonValue
    public final String value() {
        return value;
    }

    @Override
    public final String toString() {	return value(); }
    
    /**
     * Scans every constant and needs an exact, case-sensitive match: "VARCHAR" gives VARCHAR, but
     * "varchar" or null finds nothing and throws IllegalArgumentException.
     */
    public final static TAPType fromValue(String v) {
        for (TAPType c: TAPType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException("TAPType.fromValue : No enum const for the value : "+v);
    }

}
