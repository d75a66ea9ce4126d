package org.seldato.dm.ivoa;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

import org.seldato.vodml.annotation.VoDml;
import org.seldato.vodml.annotation.VodmlRole;

/**
 * A real value with a unit.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "RealQuantity")
@VoDml(id="ivoa:RealQuantity", role=VodmlRole.objectType)
@org.eclipse.microprofile.openapi.annotations.media.Schema(description = "A real value with a unit")
public class RealQuantity extends Quantity {
}
