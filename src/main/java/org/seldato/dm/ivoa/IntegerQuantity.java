package org.seldato.dm.ivoa;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

import org.seldato.vodml.annotation.VoDml;
import org.seldato.vodml.annotation.VodmlRole;

/**
 * An integer value with a unit.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "IntegerQuantity")
@VoDml(id="ivoa:IntegerQuantity", role=VodmlRole.objectType)
@org.eclipse.microprofile.openapi.annotations.media.Schema(description = "An integer value with a unit")
public class IntegerQuantity extends Quantity {
}
