package com.fs.bean.util;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Settings files found through the thread's context class loader, so that each web application
 * reads its own from WEB-INF/classes.
 */
public class XMLConfig {

	/**
	 * @return the parsed file, or null when there is no such file
	 */
	public static Document getDocument(String xmlfile) {
		URL url = Thread.currentThread().getContextClassLoader().getResource(xmlfile);
		if (url == null) return null;
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url.toString());
		} catch (Exception ex) {
			throw new IllegalStateException("Cannot read " + url + ": " + ex);
		}
	}

	/**
	 * Reads the options of a section from the file named after it, in the file's order:
	 * &lt;option key="08"&gt;8 AM&lt;/option&gt; maps key 08 to the label 8 AM.
	 * @return the options by key, or null when there is no such file
	 */
	public static Map getConfig(String section) {
		Document document = getDocument(section + ".xml");
		if (document == null) return null;
		Map res = new LinkedHashMap();
		NodeList options = document.getElementsByTagName("option");
		for (int i = 0; i < options.getLength(); i++) {
			Element option = (Element) options.item(i);
			res.put(option.getAttribute("key"), option.getTextContent());
		}
		return res;
	}
}
