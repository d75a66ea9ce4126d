/**
 * Binds every JAXB class in this package to the tapschema namespace with prefix "tap", leaving
 * local elements and attributes unqualified.
 */
@XmlSchema(namespace = "http://ivoa.net/dm/tapschema/v1", elementFormDefault = XmlNsForm.UNQUALIFIED, attributeFormDefault = XmlNsForm.UNQUALIFIED, xmlns = @XmlNs(namespaceURI = "http://ivoa.net/dm/tapschema/v1", prefix = "tap"))
package org.seldato.dm.tapschema;

import jakarta.xml.bind.annotation.XmlNs;
import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
