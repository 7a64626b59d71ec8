package com.fs.bean.util;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The global settings of a web application, each an element of global_config.xml:
 * &lt;FORCE_REFORM&gt;true&lt;/FORCE_REFORM&gt;.
 */
public class GlobalVariable {

	public static final String CONFIG_FILE = "global_config.xml";

	/**
	 * @return the text of the element, or null when the element or the file is missing
	 */
	public static String getVariable(String name) {
		Document document = XMLConfig.getDocument(CONFIG_FILE);
		if (document == null) return null;
		NodeList list = document.getElementsByTagName(name);
		if (list.getLength() == 0) return null;
		return list.item(0).getTextContent().trim();
	}
}
