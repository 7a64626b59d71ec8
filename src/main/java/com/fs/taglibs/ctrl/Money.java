package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwCreator;
import com.fs.taglibs.product.FwTagLib;
import com.fs.taglibs.product.FwTagLibFactory;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Tag for a money input. All markup comes from the "FwMoney" tag lib made by the configured
 * factory, which is fed the values from getProperties.
 */
public class Money extends BodyTagSupport {
	protected String factory = "FwGenTagLibFactory";
	protected String tagname = "FwMoney";
	protected String name;
	protected String tagclass;
	protected String tagid;
	protected String decimal;
	protected String value;
	protected String size;
	protected String align;
	protected String alt;
	protected String readonly;
	protected String disabled;
	protected FwTagLib fwTagLib = null;
	public String tagstyle;
	/**
	 * Returns the description of the tag
	 * 
	 * @return StringBuffer, describes the tag
	 */
	public static StringBuffer getTag() {
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("\t<name>money</name>\n");
		res.append("\t<tag-class>com.fs.taglibs.ctrl.Money</tag-class>\n");
		res.append("\t<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("decimal", false));
		res.append(FwTagLib.getAttributeNode("minus", false));
		res.append(FwTagLib.getAttributeNode("size", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("align", false));
		res.append(FwTagLib.getAttributeNode("alt", false));
		res.append(FwTagLib.getAttributeNode("readonly", false));
		res.append(FwTagLib.getAttributeNode("disabled", false));
		res.append(FwTagLib.getAttributeNode("tagstyle", false)); 
		res.append(FwTagLib.getAttributeNode("precision", false)); 
		res.append(FwTagLib.getAttributeNode("placeholder", false));
		res.append(FwTagLib.getAttributeNode("maxlength", false));
		res.append("</tag>\n\n");
		return res;
	}

	/**
	 * 
	 * @return FwTagLib
	 */
	protected FwTagLib getFwTagLib() {
		// Created once per tag instance. The properties are pushed again on each call, so
		// attribute changes reach the tag lib.
		if (fwTagLib == null) {
			FwTagLibFactory f = FwCreator.createFactory(factory);
			fwTagLib = f.createTagLib(tagname);
		}
		fwTagLib.setProperties(getProperties());
		return fwTagLib;
	}

	/**
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doAfterBody()
	 */
	public int doAfterBody() throws JspException {

		try {
			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();

			// When precision is set, it is printed to the enclosing writer before the tag lib's
			// body output. For example, precision "2" writes precision="2".
			StringBuffer outstr = getFwTagLib().doAfterBody(body);
			if (getPrecision() !=null && getPrecision().trim().length()>0)
				out.print(" precision=" + "\"" + getPrecision() + "\"");
			if (outstr != null)
				out.println(outstr.toString());
			return SKIP_BODY;
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
	}

	/**
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doEndTag()
	 */
	public int doEndTag() throws JspTagException {
		try {
			JspWriter out = pageContext.getOut();
			// The end markup goes to the page writer, not the body writer.
			out.println(getFwTagLib().doEndTag().toString());
			return EVAL_PAGE;
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}

	}

	/**
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doStartTag()
	 */
	public int doStartTag() throws JspException {

		try {
			JspWriter out = pageContext.getOut();
			// The body is buffered so that doAfterBody can hand it to the tag lib.
			out.println(getFwTagLib().doStartTag().toString());
			return EVAL_BODY_BUFFERED;
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
	}

	/**
	 * Returns the align.
	 * 
	 * @return String
	 */
	public String getAlign() {
		return align;
	}

	/**
	 * Returns the alt.
	 * 
	 * @return String
	 */
	public String getAlt() {
		return alt;
	}

	/**
	 * Returns the decimal.
	 * 
	 * @return String
	 */
	public String getDecimal() {
		return decimal;
	}

	/**
	 * Returns the disabled.
	 * 
	 * @return String
	 */
	public String getDisabled() {
		return disabled;
	}

	/**
	 * Returns the id.
	 * 
	 * @return String
	 */
	public String getId() {
		return getTagid();
	}

	private String maxlength = null;

	/**
	 * Returns the maxlength.
	 * 
	 * @return String
	 */
	public String getMaxlength() {
		return maxlength;
	}

	/**
	 * Returns the name.
	 * 
	 * @return String
	 */
	public String getName() {
		return name;
	}

	private String placeholder = null;

	/**
	 * Returns the placeholder.
	 * 
	 * @return String
	 */
	public String getPlaceholder() {
		return placeholder;
	}

	private String precision = null;

	public String getPrecision() {
		return precision;
	}

	/**
	 * Returns the properties of the tag
	 *
	 */
	public Hashtable getProperties() {
		// Hashtable rejects null values, so optional keys are added only when set.
		Hashtable res = new Hashtable();
		if (name != null)
			res.put("name", name);
		// Makes sure the class contains "imoney": null becomes "imoney", and "right" becomes
		// "right imoney". The result is written back into the field, and the indexOf check keeps
		// repeated calls from appending it twice.
		if (tagclass == null)
			tagclass = "imoney";
		if (tagclass.indexOf("imoney") < 0)
			tagclass += " imoney";
		if (tagclass != null)
			res.put("tagclass", tagclass);
		if (tagid != null)
			res.put("tagid", tagid);
		if (decimal != null)
			res.put("decimal", decimal);
		if (size != null)
			res.put("size", size);
		// Always present, as "true" or "false", unlike the optional keys around it.
		res.put("minus", "" + isMinus);
		if (align != null)
			res.put("align", align);
		if (alt != null)
			res.put("alt", alt);
		if (readonly != null)
			res.put("readonly", readonly);
		if (disabled != null)
			res.put("disabled", disabled);
		if (tagstyle != null) {
			res.put("tagstyle", tagstyle);
		}
		// maxlength is passed to the tag lib under the key "max".
		if (maxlength != null)
			res.put("max", maxlength);
		if (placeholder != null)
			res.put("placeholder", placeholder);		
		return res;
	}

	/**
	 * Returns the readonly.
	 * 
	 * @return String
	 */
	public String getReadonly() {
		return readonly;
	}

	/**
	 * Returns the size.
	 * 
	 * @return String
	 */
	public String getSize() {
		return size;
	}

	/**
	 * Returns the tagclass.
	 * 
	 * @return String
	 */
	public String getTagclass() {
		return tagclass;
	}

	/**
	 * Returns the tagid.
	 * 
	 * @return String
	 */
	public String getTagid() {
		return tagid;
	}

	/**
	 * @return Returns the tagstyle.
	 */
	public String getTagstyle() {
		return tagstyle;
	}

	/**
	 * Returns the isMinus.
	 * 
	 * @return boolean
	 */
	public boolean isMinus() {
		return isMinus;
	}

	/**
	 * Sets the align.
	 * 
	 * @param newAlign
	 *            The align to set
	 */
	public void setAlign(String newAlign) {
		align = newAlign;
	}

	/**
	 * Sets the alt.
	 * 
	 * @param newAlt
	 *            The alt to set
	 */
	public void setAlt(String newAlt) {
		alt = newAlt;
	}

	/**
	 * Sets the decimal.
	 * 
	 * @param newDecimal
	 *            The decimal to set
	 */
	public void setDecimal(String newDecimal) {
		decimal = newDecimal;
	}

	/**
	 * Sets the disabled.
	 * 
	 * @param newDisabled
	 *            The disabled to set
	 */
	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}

	/**
	 * Sets the id.
	 * 
	 * @param newId
	 *            The id to set
	 */
	public void setId(String newId) {
		setTagid(newId);
	}

	/**
	 * Sets the maxlength.
	 * 
	 * @param maxlength
	 *            The maxlength to set
	 */
	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}

	/**
	 * Defaults to true, so the "minus" property is "true" unless the page sets minus="false".
	 */
	protected boolean isMinus = true;

	/**
	 * Sets the isMinus.
	 * 
	 * @param newIsMinus
	 *            The isMinus to set
	 */
	public void setMinus(boolean newIsMinus) {
		isMinus = newIsMinus;
	}

	/**
	 * Sets the name.
	 * 
	 * @param newName
	 *            The name to set
	 */
	public void setName(String newName) {
		name = newName;
	}

	/**
	 * Sets the placeholder.
	 * 
	 * @param placeholder
	 *            The placeholder to set
	 */
	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	/**
	 * 
	 * @param precision
	 */
	public void setPrecision(String precision) {
		this.precision = precision;
	}

	/**
	 * Sets the readonly.
	 * 
	 * @param newReadonly
	 *            The readonly to set
	 */
	public void setReadonly(String newReadonly) {
		readonly = newReadonly;
	}

	/**
	 * Sets the size.
	 * 
	 * @param newSize
	 *            The size to set
	 */
	public void setSize(String newSize) {
		size = newSize;
	}

	/**
	 * Sets the tagclass.
	 * 
	 * @param newTagclass
	 *            The tagclass to set
	 */
	public void setTagclass(String newTagclass) {
		tagclass = newTagclass;
	}

	/**
	 * Sets the tagid.
	 * 
	 * @param newTagid
	 *            The tagid to set
	 */
	public void setTagid(String newTagid) {
		tagid = newTagid;
	}

	/**
	 * @param newTagstyle
	 *            The tagstyle to set.
	 */
	public void setTagstyle(String newTagstyle) {
		this.tagstyle = newTagstyle;
	}

	/**
	 * @param newValue The value to set.
	 */
	public void setValue(String newValue) {
		this.value = newValue;
	}
}
