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
 * Tag for a password input. Rendering is delegated to the "FwCustomInput" tag lib, told through
 * the "inputtype" property to produce a password field.
 */
public class Password extends BodyTagSupport {
	protected String factory = "FwGenTagLibFactory";
	protected String tagname = "FwCustomInput";
	protected String name;
	protected String tagid;
	protected String tagclass;
	protected String size;
	protected String alt;
	protected String align;
	protected String readonly;
	protected String disabled;
	protected FwTagLib fwTagLib = null;
	/**
	 * Returns the description of the tag
	 * 
	 * @return StringBuffer
	 */
	public static StringBuffer getTag() {
		// Builds the TLD entry. Each attribute listed here needs a setter on this class for the
		// page to set it.
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("\t<name>password</name>\n");
		res.append("\t<tag-class>com.fs.taglibs.ctrl.Password</tag-class>\n");
		res.append("\t<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("size", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("align", false));
		res.append(FwTagLib.getAttributeNode("alt", false));
		res.append(FwTagLib.getAttributeNode("readonly", false)); 
		res.append(FwTagLib.getAttributeNode("disabled", false)); 
		res.append("</tag>\n\n");
		return res;
	}
	/**
	 * 
	 * @return FwTagLib
	 */
	protected FwTagLib getFwTagLib() {
		// Created once per tag instance and reused. The properties are refreshed on every call, so
		// the tag lib always sees the current attribute values.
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

			// The buffered body is handed to the tag lib, and its result is printed to the
			// enclosing writer only when not null.
			StringBuffer outstr = getFwTagLib().doAfterBody(body);

			if (outstr != null)
				out.println(outstr.toString());

			return SKIP_BODY;
		} catch (java.io.IOException e) {
			throw new JspTagException(e.toString());
		}

	}
	/**
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doEndTag()
	 */
	public int doEndTag() throws JspException { 
		// Any exception here, not only IOException, is rethrown as JspTagException carrying only
		// its message text.
		try {
		JspWriter out = pageContext.getOut();
		out.println(getFwTagLib().doEndTag().toString());
		return EVAL_PAGE;
	} catch (Exception e) {
		throw new JspTagException(e.toString());
	}
	} 
	
	/**
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doStartTag()
	 */
	public int doStartTag() throws JspException {

		try {
			JspWriter out = pageContext.getOut();
			out.println(getFwTagLib().doStartTag().toString());
			// The body is buffered so that doAfterBody can pass it to the tag lib.
			return EVAL_BODY_BUFFERED;
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
	}
	/**
	 * Returns the align.
	 * @return String
	 */
	public String getAlign() {
		return align;
	}

	/**
	 * Returns the alt.
	 * @return String
	 */
	public String getAlt() {
		return alt;
	}
	/**
	 * Returns the disabled.
	 * @return String
	 */
	public String getDisabled() {
		return disabled;
	}

	private String maxlength = null;
	
	/**
	 * Returns the maxlength.
	 * @return String
	 */
	public String getMaxlength() {
		return maxlength;
	}

	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName() {
		return name;
	}
	/**
	 * Returns the properties of the tag
	 *
	 */
	public Hashtable getProperties() {
		Hashtable res = new Hashtable();
		// "inputtype" is always "password". The other keys are added only when their fields are
		// set, because Hashtable rejects null values.
		res.put("inputtype", "password");
		if (name != null)
			res.put("name", name);
		if (tagclass != null)
			res.put("tagclass", tagclass);
		if (tagid != null)
			res.put("tagid", tagid);
		if (size != null)
			res.put("size", size);
		if (alt != null)
			res.put("alt", alt);
		if (align != null)
			res.put("align", align);
		if (readonly != null)
			res.put("readonly", readonly);
		if (disabled != null)
			res.put("disabled", disabled); 
		return res;
	}
	/**
	 * Returns the readonly.
	 * @return String
	 */
	public String getReadonly() {
		return readonly;
	}
	/**
	 * Returns the size.
	 * @return String
	 */
	public String getSize() {
		return size;
	}
	/**
	 * Returns the tagclass.
	 * @return String
	 */
	public String getTagclass() {
		return tagclass;
	}
	/**
	 * Returns the tagid.
	 * @return String
	 */
	public String getTagid() {
		return tagid;
	}	 
	/**
	 * Sets the align.
	 * @param newAlign The align to set
	 */
	public void setAlign(String newAlign) {
		align = newAlign;
	}

	/**
	 * Sets the alt.
	 * @param newAlt The alt to set
	 */
	public void setAlt(String newAlt) {
		alt = newAlt;
	}
	/**
	 * Sets the disabled.
	 * @param newDisabled The disabled to set
	 */
	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}
 
	/**
	 * Sets the maxlength.
	 * @param maxlength The maxlength to set
	 */
	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}
	/**
	 * Sets the name.
	 * @param newName The name to set
	 */
	public void setName(String newName) {
		name = newName;
	}
	/**
	 * Sets the readonly.
	 * @param newReadonly The readonly to set
	 */
	public void setReadonly(String newReadonly) {
		readonly = newReadonly;
	}

	/**
	 * Sets the size.
	 * @param newSize The size to set
	 */
	public void setSize(String newSize) {
		size = newSize;
	}

	/**
	 * Sets the tagclass.
	 * @param newTagclass The tagclass to set
	 */
	public void setTagclass(String newTagclass) {
		tagclass = newTagclass;
	}

	/**
	 * Sets the tagid.
	 * @param newTagid The tagid to set
	 */
	public void setTagid(String newTagid)
	{
		tagid = newTagid;
	}
}
