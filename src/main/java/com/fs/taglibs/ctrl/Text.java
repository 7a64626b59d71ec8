/*
 * Renders a form input for a JSP page by handing all markup to a tag-library object that a factory
 * looks up by name. The container sets attributes through the setters. doStartTag copies the
 * non-null ones into a property table, hands it to the delegate and prints the delegate's opening
 * output. The body is buffered and evaluated once: doAfterBody gives it to the delegate and prints
 * whatever comes back, and doEndTag prints the closing output. One delegate, created on first use
 * and cached in a field, serves all three calls, so properties set at the start are still there at
 * the end; getTag supplies the tag's descriptor entry.
 */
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

public class Text extends BodyTagSupport {

	/**
	 * Factory and tag names used by getFwTagLib; being protected, a subclass can set them before
	 * the first call to get a different delegate.
	 */
	protected String factory = "FwGenTagLibFactory";
	
	protected String tagname = "FwCustomInput";
	
	protected String name;
	protected String tagid;
	protected String tagclass;
	protected String size;
	protected String picture;
	protected String align;
	protected String alt;
	protected String readonly;
	protected String disabled;
	
	protected FwTagLib fwTagLib = null;
	
	public String tagstyle;
	public String value;
	
	private String inputtype = null;
	private String maxlength = null;
	private String placeholder = null;
	
	/**
	 * Builds the <tag> element for a tag library descriptor, where each attribute listed needs a
	 * matching setter so the container can set it. name and picture use the three-argument form of
	 * getAttributeNode.
	 */
	public static StringBuffer getTag(){
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("	<name>text</name>\n");
		res.append("	<tag-class>com.fs.taglibs.ctrl.Text</tag-class>\n");
		res.append("	<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("picture", false, true));
		res.append(FwTagLib.getAttributeNode("size", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("value", false));
		res.append(FwTagLib.getAttributeNode("align", false));
		res.append(FwTagLib.getAttributeNode("alt", false));
		res.append(FwTagLib.getAttributeNode("readonly", false));
		res.append(FwTagLib.getAttributeNode("disabled", false));
		res.append(FwTagLib.getAttributeNode("tagstyle", false));
		res.append(FwTagLib.getAttributeNode("inputtype", false));
		res.append(FwTagLib.getAttributeNode("maxlength", false));
		res.append(FwTagLib.getAttributeNode("placeholder", false));
		res.append("</tag>\n\n");
		return res;
	}
	
	protected FwTagLib getFwTagLib(){
		// Created once per handler instance and then reused, which is what lets the properties
		// given in doStartTag carry into doAfterBody and doEndTag.
		if( fwTagLib == null ) {
			FwTagLibFactory f = FwCreator.createFactory(factory);
			fwTagLib = f.createTagLib(tagname);
		}
		return fwTagLib;	
	}
	
	public int doAfterBody() throws JspException {
		
		try{
			
			// Body text is never written as is; only what the delegate returns reaches the
			// enclosing writer, and a null result writes nothing.
			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();
			
			StringBuffer outstr;
			
			outstr = getFwTagLib().doAfterBody(body);
			
			if( outstr != null ) out.println(outstr.toString());
			
			// SKIP_BODY ends body processing after a single pass.
			return SKIP_BODY;
			
		} catch(IOException e){
			throw new JspTagException(e.toString());
		}
	}
	
	public int doEndTag() throws JspException {
		try{
			JspWriter out = pageContext.getOut();
			out.println(getFwTagLib().doEndTag().toString());
			return EVAL_PAGE;
		}	catch(Exception e){
			// Catches any exception, not only IOException, and carries only its text into the
			// JspTagException.
			throw new JspTagException(e.toString());
		}
	}

	public int doStartTag() throws JspException {
		try{
			JspWriter out = pageContext.getOut();
			getFwTagLib().setProperties(this.getProperties());
				out.println(getFwTagLib().doStartTag().toString());
			// EVAL_BODY_BUFFERED makes the container collect the body into the BodyContent that
			// doAfterBody reads.
			return EVAL_BODY_BUFFERED;
		}catch(IOException e){
			throw new JspTagException(e.toString());
		}
	}

	public String getAlign() {
		return align;
	}

	public String getAlt() {
		return alt;
	}

	/**
	 * The standard id attribute is kept in tagid, so getId and getTagid return the same value.
	 */
	public String getId() {
		return this.getTagid();
	}

	public String getInputtype() {
		return inputtype;
	}
	public String getMaxlength() {
		return maxlength;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}
	public String getPlaceholder() {
		return placeholder;
	}

	/**
	 * Only non-null attributes are added, since a Hashtable throws on a null value. maxlength goes
	 * in under the key "max", so maxlength="10" yields max=10 and no maxlength entry.
	 */
	public Hashtable getProperties(){
		Hashtable res = new Hashtable();
		if( name != null ) res.put("name",name);
		if( tagclass != null ) res.put("tagclass",tagclass);
		if( tagid != null ) res.put("tagid",tagid);
		if( picture != null ) res.put("picture",picture);
		if( size != null ) res.put("size",size);
		if( alt != null ) res.put("alt",alt);
		if( align != null ) res.put("align",align);
		if( value != null ) res.put("value",value);
		if( readonly != null ) res.put("readonly",readonly);
		if( disabled != null ) res.put("disabled",disabled);
		if( tagstyle != null ) res.put("tagstyle",tagstyle);
		if( inputtype != null ) res.put("inputtype",inputtype);		
		if( maxlength != null ) res.put("max", maxlength);
		if( placeholder != null ) res.put("placeholder", placeholder);
		return res;
	}

	public String getSize() {
		return size;
	}

	public String getTagclass() {
		return tagclass;
	}

	public String getTagid() {
		return tagid;
	}

	public String getTagstyle() {
		return tagstyle;
	}

	public String getValue() {
		return value;
	}

	public void setAlign(String newAlign) {
		align = newAlign;
	}

	public void setAlt(String newAlt) {
		alt = newAlt;
	}

	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}

	/**
	 * Routes the id attribute into tagid, which getProperties then passes on.
	 */
	public void setId(String newId) {
		this.setTagid(newId);
	}

	public void setInputtype(String inputType) {
		inputtype = inputType;
	}
	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}

	public void setName(String newName) {
		name = newName;
	}

	public void setPicture(String newPicture) {
		picture = newPicture;
	}
	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public void setReadonly(String newReadonly) {
		readonly = newReadonly;
	}

	public void setSize(String newSize) {
		size = newSize;
	}

	public void setTagclass(String newTagclass) {
		tagclass = newTagclass;
	}

	public void setTagid(String newTagid) {
		tagid = newTagid;
	}

	public void setTagstyle(String newTagstyle) {
		tagstyle = newTagstyle;
	}

	public void setValue(String newValue) {
		value = newValue;
	}

}
