/*
 * Renders a time input through the same lazily created delegate used for a text field, but fills
 * in the value itself rather than letting the delegate handle the body. doStartTag builds the
 * property table, in which the CSS class always gains "itime" and the input mask follows the
 * format, then prints the delegate's opening output. doAfterBody takes the buffered body, or the
 * current time when current is "true", as the value and prints editable and value attribute text
 * straight to the page. doEndTag then prints the delegate's closing output. The format setting
 * acts in both steps, so a short format gives both the shorter mask and a value cut to hours and
 * minutes.
 */
package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwCreator;
import com.fs.taglibs.product.FwCustomInput;
import com.fs.taglibs.product.FwTagLib;
import com.fs.taglibs.product.FwTagLibFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class Time extends BodyTagSupport {

	protected String factory = "FwGenTagLibFactory";
	
	protected String tagname = "FwCustomInput";
	
	protected String name;
	protected String tagid;
	protected String tagclass;
	protected String size;
	protected String align;
	protected String alt;
	protected String readonly;
	protected String disabled;
	protected String current;
	
	protected FwTagLib fwTagLib = null;
	
	public String tagstyle;
	public String value;
	
	private String inputtype = null;
	private String maxlength = null;
	private String format = null;
	/**
	 * Defaults to "true", so doAfterBody prints editable="true" unless this is set to blank text
	 * or null.
	 */
	private String editable = "true";
	
	/**
	 * Unlike Text, declares id next to tagid and adds current, format and editable; there is no
	 * picture attribute because getProperties sets the mask itself.
	 */
	public static StringBuffer getTag(){
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("	<name>time</name>\n");
		res.append("	<tag-class>com.fs.taglibs.ctrl.Time</tag-class>\n");
		res.append("	<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name", true, true));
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
		res.append(FwTagLib.getAttributeNode("id", false));
		res.append(FwTagLib.getAttributeNode("current", false));
		res.append(FwTagLib.getAttributeNode("format", false));
		res.append(FwTagLib.getAttributeNode("editable", false));
		res.append("</tag>\n\n");
		return res;
	}
	
	protected FwTagLib getFwTagLib(){
		if( fwTagLib == null ) {
			FwTagLibFactory f = FwCreator.createFactory(factory);
			fwTagLib = f.createTagLib(tagname);
		}
		return fwTagLib;	
	}
	
	public int doAfterBody() throws JspException {
		
		try{
			
			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();
			
			String rowread = "";
			// Cleared first, so a value given through the value attribute is ignored; the value
			// comes only from the body or the current time.
			value = null;
			BufferedReader contentReader = new BufferedReader(body.getReader());
			StringBuffer item = new StringBuffer();
			// Lines are trimmed and joined with no separator, so a body of "10:30" and "  :45" on
			// two lines becomes "10:30:45"; blank lines add nothing.
			while((rowread = contentReader.readLine()) != null) {
				item.append(rowread.trim());
			}
			if( item.toString().trim().length() > 0 ) value = item.toString();
			else if( "true".equals(this.getCurrent()) ) {
				// java.sql.Time prints in hh:mm:ss form, e.g. 14:05:09.
				value = new java.sql.Time(System.currentTimeMillis()).toString();
			}

			// Written before the value, as raw attribute text placed between the delegate's
			// opening and closing output.
			if( getEditable() != null && getEditable().trim().length() > 0 ) {
				out.print(" editable=\"" + getEditable() + "\"");
			}
			
			if( value != null && value.trim().length() > 0 ) {
				// Whitespace is removed only for the split: "10:30:45" has three parts and becomes
				// "10:30", while "10:30" has two parts and is left as it was.
				if( "short".equalsIgnoreCase(getFormat()) ) {
					String[] values = value.replaceAll("\\s+", "").split(":");
					if( values.length > 2 ) {
						value = values[0] + ":" + values[1];
					}
					
				}
				StringBuffer outstr = new StringBuffer();
				outstr.append(" value ='");
				// The attribute is quoted with single quotes, so the value passes through
				// FwCustomInput.replaceSingleQoute first.
				outstr.append(FwCustomInput.replaceSingleQoute(value));
				outstr.append("' ");
				out.println(outstr.toString());
			}
			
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
			throw new JspTagException(e.toString());
		}
	}

	public int doStartTag() throws JspException {
		try{
			JspWriter out = pageContext.getOut();
			getFwTagLib().setProperties(this.getProperties());
				out.println(getFwTagLib().doStartTag().toString());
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

	public String getCurrent() {
		return current;
	}

	public String getEditable() {
		return editable;
	}

	public String getFormat() {
		return format;
	}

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

	public Hashtable getProperties(){
		Hashtable res = new Hashtable();
		if( name != null ) res.put("name",name);
		// This changes the tagclass field, so the added class stays on the handler. null becomes
		// "itime" and "form-control" becomes "form-control itime". A class that already contains
		// the text itime, even inside a longer word, is left alone. Because of this default, the
		// null check that follows always passes.
		if( tagclass == null ) tagclass = "itime";
		if( tagclass.indexOf("itime") < 0 ) {
			tagclass = tagclass + " itime";
		}
		if( tagclass != null ) res.put("tagclass",tagclass);
		if( tagid != null ) res.put("tagid",tagid);
		// The mask follows the format: "short" in any letter case gives 99:99, and anything else,
		// null included, gives 99:99:99.
		if( "short".equalsIgnoreCase(getFormat()) ) res.put("picture","99:99");
		else res.put("picture","99:99:99");
		if( size != null ) res.put("size",size);
		if( alt != null ) res.put("alt",alt);
		if( align != null ) res.put("align",align);
		if( readonly != null ) res.put("readonly",readonly);
		if( disabled != null ) res.put("disabled",disabled);
		if( tagstyle != null ) res.put("tagstyle",tagstyle);
		if( inputtype != null ) res.put("inputtype",inputtype);		
		// As in Text, maxlength is stored under "max"; value and placeholder are not passed to the
		// delegate here.
		if( maxlength != null ) res.put("max", maxlength);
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

	public void setCurrent(String current) {
		this.current = current;
	}

	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}

	public void setEditable(String editable) {
		this.editable = editable;
	}

	public void setFormat(String format) {
		this.format = format;
	}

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
