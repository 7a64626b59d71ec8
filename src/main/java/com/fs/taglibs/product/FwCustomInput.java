package com.fs.taglibs.product;

import javax.servlet.jsp.tagext.BodyContent;

/**
 * Renders one input element. doStartTag opens it with the properties as attributes and leaves it
 * open, so that the handler and doAfterBody can add attributes of their own; doEndTag closes it.
 * A body value takes the place of the value property, which doEndTag writes otherwise.
 */
public class FwCustomInput extends FwTagLib {

	// attribute written, property read; maxlength travels under "max"
	private static final String[][] ATTRIBUTES = {
		{ "class", "tagclass" }, { "size", "size" }, { "maxlength", "max" }, { "picture", "picture" },
		{ "align", "align" }, { "alt", "alt" }, { "style", "tagstyle" }, { "placeholder", "placeholder" } };

	private boolean bodyValue = false;

	/**
	 * Makes a value safe inside single quotes.
	 */
	public static String replaceSingleQoute(String value) {
		return value.replace("'", "&#39;");
	}

	/**
	 * Appends attribute='value' when the value is not blank.
	 */
	protected void appendAttribute(StringBuffer res, String attribute, String value) {
		if (value != null && value.trim().length() > 0) {
			res.append(" " + attribute + "='" + replaceSingleQoute(value) + "'");
		}
	}

	public StringBuffer doStartTag() {
		StringBuffer res = new StringBuffer("<input");
		String type = getProperty("inputtype");
		appendAttribute(res, "type", type == null ? "text" : type);
		appendAttribute(res, "name", getProperty("name"));
		String id = getProperty("tagid");
		appendAttribute(res, "id", id == null || id.trim().length() == 0 ? getProperty("name") : id);
		for (int i = 0; i < ATTRIBUTES.length; i++) {
			appendAttribute(res, ATTRIBUTES[i][0], getProperty(ATTRIBUTES[i][1]));
		}
		if ("true".equalsIgnoreCase(getProperty("readonly"))) res.append(" READONLY");
		if ("true".equalsIgnoreCase(getProperty("disabled"))) res.append(" DISABLED");
		res.append(" autocomplete='off'");
		bodyValue = false;
		return res;
	}

	public StringBuffer doAfterBody(BodyContent body) {
		return valueOf(body.getString().trim());
	}

	/**
	 * The value attribute for a body text, or null for an empty one.
	 */
	protected StringBuffer valueOf(String text) {
		if (text.length() == 0) return null;
		bodyValue = true;
		StringBuffer res = new StringBuffer();
		appendAttribute(res, "value", text);
		return res;
	}

	public StringBuffer doEndTag() {
		StringBuffer res = new StringBuffer();
		if (!bodyValue) appendAttribute(res, "value", getProperty("value"));
		res.append(" />");
		String caption = getProperty("caption");
		if (caption != null) res.append(caption);
		return res;
	}
}
