package com.fs.taglibs.product;

import java.util.Hashtable;

import javax.servlet.jsp.tagext.BodyContent;

/**
 * Renders the markup of one tag for its handler. The handler pushes its attributes with
 * setProperties and prints what each lifecycle step returns.
 */
public abstract class FwTagLib {

	protected Hashtable properties = new Hashtable();

	/**
	 * Builds one attribute element of a tag library descriptor entry.
	 */
	public static StringBuffer getAttributeNode(String name, boolean required) {
		StringBuffer res = new StringBuffer();
		res.append("\t<attribute>\n");
		res.append("\t\t<name>" + name + "</name>\n");
		res.append("\t\t<required>" + required + "</required>\n");
		res.append("\t</attribute>\n");
		return res;
	}

	/**
	 * The same element, telling also whether the attribute takes a runtime expression.
	 */
	public static StringBuffer getAttributeNode(String name, boolean required, boolean rtexprvalue) {
		StringBuffer res = getAttributeNode(name, required);
		res.insert(res.lastIndexOf("\t</attribute>"), "\t\t<rtexprvalue>" + rtexprvalue + "</rtexprvalue>\n");
		return res;
	}

	/**
	 * Replaces the properties: handlers are pooled and reused, so nothing of an earlier use stays.
	 */
	public void setProperties(Hashtable properties) {
		this.properties = properties;
	}

	protected String getProperty(String key) {
		return (String) properties.get(key);
	}

	public abstract StringBuffer doStartTag();

	/**
	 * @return the markup for the body, or null when there is none
	 */
	public abstract StringBuffer doAfterBody(BodyContent body);

	public abstract StringBuffer doEndTag();
}
