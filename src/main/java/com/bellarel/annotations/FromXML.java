package com.bellarel.annotations;

/**
 * Annotation that indicates that a property can be initialized from the XML.
 */
public @interface FromXML {
}
