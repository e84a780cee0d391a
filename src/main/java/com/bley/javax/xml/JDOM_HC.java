package com.bley.javax.xml;

import org.jdom2.Element;

/**
 * JDOM helpers.
 */
public class JDOM_HC {

	/**
	 * The first child of the element with the given name, or null.
	 */
	public static Element getSubelementNew(Element element, String name) {
		return element == null ? null : element.getChild(name);
	}
}
