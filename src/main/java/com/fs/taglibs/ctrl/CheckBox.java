/*
 * Renders a checkbox by delegating most markup to a tag library object that the FwGenTagLibFactory
 * factory creates for the name FwCustomInput. doStartTag writes that object's start markup, the
 * body is buffered, doAfterBody adds checked and onclick attributes, and doEndTag writes the end
 * markup. Before each start or end call, getFwTagLib pushes the current fields in as a property
 * table built by getProperties. That table fixes inputtype to checkbox and, when a caption and a
 * program id are available, swaps the caption for a label looked up in an XML label file.
 */
package com.fs.taglibs.ctrl;

import com.fs.taglibs.product.FwCreator;
import com.fs.taglibs.product.FwTagLib;
import com.fs.taglibs.product.FwTagLibFactory;
import com.fs.utils.LabelConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class CheckBox extends BodyTagSupport {

	/**
	 * Together with tagname, this selects the tag library implementation that getFwTagLib creates.
	 */
	protected String factory = "FwGenTagLibFactory";
	protected String tagname = "FwCustomInput";
	protected String name = null;
	protected String tagid = null;
	protected String tagclass = null;
	protected String size = null;
	protected String alt = null;
	protected String align = null;
	protected String readonly = null;
	protected String disabled = null;
	/**
	 * Program id for the label file; when null, getProperties falls back to the scoped progid
	 * attribute.
	 */
	protected String pid = null;

	protected FwTagLib fwTagLib = null;

	public CheckBox() {
		super();
	}

	/**
	 * Builds the tag descriptor XML; caption, onclick and pid are declared as optional attributes
	 * alongside the input attributes.
	 */
	public static StringBuffer getTag() {
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("\t<name>checkbox</name>\n");
		res.append("\t<tag-class>com.fs.taglibs.ctrl.CheckBox</tag-class>\n");
		res.append("\t<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("value", false));
		res.append(FwTagLib.getAttributeNode("caption", false));
		res.append(FwTagLib.getAttributeNode("size", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("align", false));
		res.append(FwTagLib.getAttributeNode("alt", false));
		res.append(FwTagLib.getAttributeNode("readonly", false));
		res.append(FwTagLib.getAttributeNode("disabled", false));
		res.append(FwTagLib.getAttributeNode("onclick", false));
		res.append(FwTagLib.getAttributeNode("tagstyle", false));
		res.append(FwTagLib.getAttributeNode("pid", false));
		res.append("</tag>\n\n");
		return res;
	}

	/**
	 * Searches page, then request, then session scope, and returns the first non-null value.
	 */
	private Object getContextAttribute(String key) {
		Object result;
		result = pageContext.getAttribute(key);
		if (result == null)
			result = pageContext.getRequest().getAttribute(key);
		if (result == null)
			result = pageContext.getSession().getAttribute(key);
		return result;
	}

	/**
	 * Created once per tag instance, but its properties are refreshed on each call, so the start
	 * and end calls each rebuild the table, including any label file load.
	 */
	protected FwTagLib getFwTagLib() {
		if (fwTagLib == null) {
			FwTagLibFactory f = FwCreator.createFactory(factory);
			fwTagLib = f.createTagLib(tagname);
		}
		fwTagLib.setProperties(getProperties());
		return fwTagLib;
	}

	/**
	 * Writes attribute text between the start and end markup, so this output lands inside the
	 * checkbox markup produced by doStartTag.
	 */
	public int doAfterBody() throws JspException {
		try {
			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();

			StringBuffer outstr = new StringBuffer();
			BufferedReader contentReader = new BufferedReader(body.getReader());
			String rowread = "";
			StringBuffer item = new StringBuffer();
			while ((rowread = contentReader.readLine()) != null) {
				item.append(rowread.trim());
			}

			if (item != null && item.length() > 0) {
				// The box is checked only when the trimmed body text equals value exactly; with
				// value "Y", a body of " Y " is checked, while "y" is not.
				if (item.toString().equals(value)) {
					outstr.append(" checked=\"true\"");
				}
			}
			// The handler is wrapped in double quotes unchanged, so it must not contain an
			// unescaped double quote.
			if (getOnclick() != null && !getOnclick().equals("")) {
				outstr.append(" onclick=\"" + getOnclick() + "\"");
			}

			if (outstr != null) {
				out.println(outstr.toString());
			}
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
		return SKIP_BODY;
	}

	/**
	 * Catches any Exception, not only IOException, and rethrows it as a JspTagException; EVAL_PAGE
	 * lets the rest of the page run.
	 */
	public int doEndTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			out.println(getFwTagLib().doEndTag().toString());
		} catch (Exception e) {
			throw new JspTagException(e.toString());
		}
		return EVAL_PAGE;
	}

	public int doStartTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();
			// EVAL_BODY_BUFFERED makes the container buffer the body so that doAfterBody can read
			// it.
			out.println(getFwTagLib().doStartTag().toString());
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
		return EVAL_BODY_BUFFERED;
	}

	public String getAlign() {
		return align;
	}

	public String getAlt() {
		return alt;
	}

	/** <b>Get Method</b> ของ PROPERTY ลักษณะ : JSTYPE.STRING_TYPE */
	public String getCaption() {
		return caption;
	}

	public String getDisabled() {
		return disabled;
	}

	/** <b>Get Method</b> ของ PROPERTY ลักษณะ : JSTYPE.STRING_TYPE */
	public String getId() {
		return getTagid();
	}

	/** <b>Get Method</b> ของ PROPERTY ลักษณะ : JSTYPE.STRING_TYPE */
	public String getMaxlength() {
		return maxlength;
	}

	/** <b>Get Method</b> ของ PROPERTY ลักษณะ : JSTYPE.STRING_TYPE */
	public String getName() {
		return name;
	}

	public String getOnclick() {
		return click;
	}

	public String getPid() {
		return pid;
	}

	/**
	 * The caption is first stored raw and later replaced by label markup only when a program id
	 * can be resolved.
	 */
	public Hashtable getProperties() {
		Hashtable res = new Hashtable();
		res.put("inputtype", "checkbox");
		if (name != null) {
			res.put("name", name);
		}
		if (tagclass != null) {
			res.put("tagclass", tagclass);
		}
		if (tagid != null) {
			res.put("tagid", tagid);
		}
		if (size != null) {
			res.put("size", size);
		}
		if (alt != null) {
			res.put("alt", alt);
		}
		if (align != null) {
			res.put("align", align);
		}
		if (readonly != null) {
			res.put("readonly", readonly);
		}
		if (disabled != null) {
			res.put("disabled", disabled);
		}
		if (value != null) {
			res.put("value", value);
		}
		if (caption != null) {
			res.put("caption", caption);
		}
		if (tagstyle != null) {
			res.put("tagstyle", tagstyle);
		}
		if (caption != null && caption.trim().length() > 0) {
			String progid = getPid();
			try {
				// An explicit pid takes precedence; errors during the scope lookup are printed and
				// leave progid null.
				if (progid == null) {
					progid = (String) getContextAttribute("progid");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			if (progid != null && !progid.trim().equals("")) {
				String xmlfile = progid;
				// Appends .xml only when the id does not already contain it, so "emp01" becomes
				// "emp01.xml" and "emp01.xml" stays unchanged.
				if (progid.indexOf(".xml") < 0) {
					xmlfile = progid + ".xml";
				}
				String language = null;
				try {
					language = (String) getContextAttribute("default_language");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				LabelConfig config = new LabelConfig(xmlfile);
				config.load();
				// The label key is the tagid, or the name when tagid is null, plus "_label"; name
				// "active" with no tagid gives "active_label".
				String lid = (getTagid() == null ? getName() : getTagid()) + "_label";
				String label = config.getLabel(lid, language);
				// Falls back to the caption attribute when the file has no label for that key and
				// language.
				if (label == null) {
					label = getCaption();
				}
				// The label element reuses the key as its id, so page scripts can find it by that
				// id.
				res.put("caption", "<label id=\"" + lid + "\">" + label + "</label>");
			}
		}
		return res;
	}

	/** <b>Get Method</b> ของ PROPERTY ลักษณะ : JSTYPE.STRING_TYPE */
	public String getReadonly() {
		return readonly;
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

	/** <b>Get Method</b> ของ PROPERTY ลักษณะ : JSTYPE.STRING_TYPE */
	public String getValue() {
		return value;
	}

	public void setAlign(String newAlign) {
		align = newAlign;
	}

	public void setAlt(String newAlt) {
		alt = newAlt;
	}

	/** <b>Set Method</b> ของ PROPERTY ลักษณะ : JSTYPE.STRING_TYPE */
	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}

	/** <b>Set Method</b> ของ PROPERTY ลักษณะ : JSTYPE.STRING_TYPE */
	public void setId(String newId) {
		setTagid(newId);
	}

	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}

	/** <b>Set Method</b> ของ PROPERTY ลักษณะ : JSTYPE.STRING_TYPE */
	public void setName(String newName) {
		name = newName;
	}

	public void setOnclick(String click) {
		this.click = click;
	}

	public void setPid(String pid) {
		this.pid = pid;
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

	public void setTagstyle(String tagstyle) {
		this.tagstyle = tagstyle;
	}

	/** <b>Set Method</b> ของ PROPERTY ลักษณะ : JSTYPE.STRING_TYPE */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * These fields are declared after the methods but are ordinary instance fields, initialised
	 * before any setter runs.
	 */
	private String caption = null;
	private String value = null;
	private String click = null;
	private String tagstyle = null;
	private String maxlength = null;

}
