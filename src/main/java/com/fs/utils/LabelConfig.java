package com.fs.utils;

import com.fs.bean.util.XMLConfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The labels of a program in each language, from its file on the class path:
 * &lt;label id="agree_label" lang="TH"&gt;...&lt;/label&gt;.
 */
public class LabelConfig {

	private String xmlfile;
	private Document document = null;

	public LabelConfig(String xmlfile) {
		this.xmlfile = xmlfile;
	}

	public void load() {
		document = XMLConfig.getDocument(xmlfile);
	}

	/**
	 * @return the label, or null when the file, the id or the language is not there
	 */
	public String getLabel(String id, String language) {
		if (document == null) return null;
		NodeList labels = document.getElementsByTagName("label");
		for (int i = 0; i < labels.getLength(); i++) {
			Element label = (Element) labels.item(i);
			if (label.getAttribute("id").equals(id) && label.getAttribute("lang").equals(language)) {
				return label.getTextContent();
			}
		}
		return null;
	}
}
