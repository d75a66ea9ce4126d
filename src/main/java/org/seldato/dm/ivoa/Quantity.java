package org.seldato.dm.ivoa;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

import org.seldato.vodml.annotation.VoDml;
import org.seldato.vodml.annotation.VodmlRole;

/**
 * A value with a unit.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "Quantity")
@VoDml(id="ivoa:Quantity", role=VodmlRole.objectType)
@org.eclipse.microprofile.openapi.annotations.media.Schema(description = "A value with a unit")
public abstract class Quantity {
}
