/*
 * Renders a date text input with a button that opens a pop-up calendar, built as one HTML string
 * from the tag's attributes and written in place of the tag body. BodyTagSupport's default start
 * buffers the body, so doAfterBody runs once with the body text and picks one of two layouts from
 * the global CALENDAR_INPUT_GROUP: a div using input-group classes, or a two-cell table. Both
 * layouts share the same value rules: the body text first, then the value attribute, then today's
 * date when current is "true". Today's date is formatted by getFormater, which may switch to the
 * Thai calendar from a global flag and a scoped language attribute.
 */
package com.fs.taglibs.ctrl;

import com.fs.bean.util.GlobalVariable;
import com.fs.taglibs.product.FwCreator;
import com.fs.taglibs.product.FwCustomInput;
import com.fs.taglibs.product.FwTagLib;
import com.fs.taglibs.product.FwTagLibFactory;
import com.fs.utils.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class Calendar extends BodyTagSupport {
	/**
	 * Read once when the tag instance is built; it is passed as the first argument of
	 * fs_opencalendar and also prefixes calendar.png in the non-html5 icon.
	 */
	private String calendarHome = Constant.getCalendarHome();

	protected String factory = "FwGenTagLibFactory";
	protected String tagname = "FwDate";
	protected String name = "inputdate";
	protected String value = "";
	protected String tagclass = null;
	protected String tagid = null;
	protected String size = null;
	/**
	 * Matches the dd/MM/yyyy text that getFormater produces: two day digits, a slash, two month
	 * digits, a slash and four year digits give 2+1+2+1+4 = 10 characters.
	 */
	protected String maxlength = "10";
	protected FwTagLib fwTagLib = null;
	public String readonly;
	public String disabled;
	public String tagstyle;
	public String align;
	public String alt;
	protected String placement = null;
	/**
	 * Emitted as-is as a picture attribute on the input whenever it is not blank; the default can
	 * be replaced or blanked out through setPicture.
	 */
	private String picture = "99/99/9999";

	private String current = null;
	/**
	 * Only "true", in any letter case, chooses the font icon; any other value, including null,
	 * chooses the calendar.png image.
	 */
	private String html5 = "true";
	/**
	 * Created lazily by getFormater and reused by later calls on the same tag instance.
	 */
	SimpleDateFormat _formater;
	private String placeholder = null;

	public Calendar() {
		super();
	}

	/**
	 * Builds the tag descriptor XML for this tag as a text fragment; name uses the three-argument
	 * getAttributeNode form and every other attribute uses the two-argument form with false.
	 */
	public static StringBuffer getTag() {
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("<name>calendar</name>\n");
		res.append("<tag-class>com.fs.taglibs.ctrl.Calendar</tag-class>\n");
		res.append("<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false));
		res.append(FwTagLib.getAttributeNode("value", false));
		res.append(FwTagLib.getAttributeNode("readonly", false));
		res.append(FwTagLib.getAttributeNode("disabled", false));
		res.append(FwTagLib.getAttributeNode("tagstyle", false));
		res.append(FwTagLib.getAttributeNode("align", false));
		res.append(FwTagLib.getAttributeNode("alt", false));
		res.append(FwTagLib.getAttributeNode("maxlength", false));
		res.append(FwTagLib.getAttributeNode("placement", false));
		res.append(FwTagLib.getAttributeNode("id", false));
		res.append(FwTagLib.getAttributeNode("picture", false));
		res.append(FwTagLib.getAttributeNode("current", false));
		res.append(FwTagLib.getAttributeNode("html5", false));
		res.append(FwTagLib.getAttributeNode("placeholder", false));
		res.append(FwTagLib.getAttributeNode("size", false));
		res.append("</tag>\n\n");
		return res;
	}

	/**
	 * The pattern is fixed at dd/MM/yyyy, while the calendar and time zone are set again on every
	 * call, so a cached formatter never keeps the Thai calendar after the flag or language
	 * changes.
	 */
	SimpleDateFormat getFormater() {
		if (_formater == null) { // Initialize once.
			_formater = new SimpleDateFormat("dd/MM/yyyy");
		}
		String lang = (String) this.getContextAttribute("default_language");
		java.util.Calendar calendar = java.util.Calendar.getInstance(Locale.US);
		Object reform = GlobalVariable.getVariable("FORCE_REFORM");
		// The Thai locale is used only when FORCE_REFORM reads "true" in any case and
		// default_language is exactly "TH"; for th_TH the JDK returns a Buddhist calendar, so the
		// formatted year follows that era instead of the Gregorian one.
		if (reform != null && "true".equalsIgnoreCase(reform.toString()) && "TH".equals(lang)) {
			calendar = java.util.Calendar.getInstance(new Locale("th", "TH"));
		}
		_formater.setTimeZone(calendar.getTimeZone());
		_formater.setCalendar(calendar);
		return _formater;
	}

	/**
	 * Looks in page scope, then request scope, then session scope, and returns the first non-null
	 * value, so a page attribute hides a request or session attribute of the same key.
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
	 * The tag library object is created once per tag instance from factory and tagname, but its
	 * properties are rebuilt from the current fields on every call.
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
	 * Only the value "false", in any letter case, selects the table layout; a missing variable or
	 * any other value selects the input-group layout.
	 */
	public int doAfterBody() throws JspException {
		Object inputgroup = GlobalVariable.getVariable("CALENDAR_INPUT_GROUP");
		if (inputgroup != null && inputgroup.toString().equalsIgnoreCase("false")) {
			return doAfterBody2();
		} else {
			return doAfterBody1();
		}
	}

	/**
	 * Builds the input-group layout; the returned SKIP_BODY means the body is evaluated only once,
	 * and the output goes to the enclosing writer rather than the body buffer.
	 */
	public int doAfterBody1() throws JspException {
		try {
			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();
			BufferedReader contentReader = new BufferedReader(body.getReader());
			String rowread = "";
			StringBuffer item = new StringBuffer();
			// Lines are trimmed and joined with no separator, so a body of " 01/02/2020 " followed
			// by a blank line yields the value "01/02/2020".
			while ((rowread = contentReader.readLine()) != null) {
				item.append(rowread.trim());
			}
			StringBuffer outstr = new StringBuffer();
			outstr.append("<div class=\"input-group input-group-calendar\">");
			outstr.append("<input type='text'");
			outstr.append(" name='");
			outstr.append(name);
			outstr.append("' ");

			if (tagid != null && tagid.trim().length() > 0) {
				outstr.append(" id='");
				outstr.append(tagid);
				outstr.append("' ");
			} else {
				outstr.append(" id='");
				outstr.append(name);
				outstr.append("' ");
			}
			if (size != null && size.trim().length() > 0) {
				outstr.append(" size='");
				outstr.append(size);
				outstr.append("' ");
			}
			if (maxlength != null && maxlength.trim().length() > 0) {
				outstr.append(" maxlength='");
				outstr.append(maxlength);
				outstr.append("' ");
			}
			// The class always ends up containing idate: null or blank becomes "idate",
			// "form-control" becomes "form-control idate", and any class that already contains the
			// substring idate is left as it is.
			if (tagclass == null || tagclass.trim().length() <= 0) {
				tagclass = "idate";
			}
			if (tagclass.indexOf("idate") < 0) {
				tagclass += " idate";
			}
			outstr.append(" class='");
			outstr.append(tagclass);
			outstr.append("' ");

			if (align != null && align.trim().length() > 0) {
				outstr.append(" align='");
				outstr.append(align);
				outstr.append("' ");
			}
			if (tagstyle != null && tagstyle.trim().length() > 0) {
				outstr.append(" style = '");
				outstr.append(tagstyle);
				outstr.append("'");
			}
			if (alt != null && alt.trim().length() > 0) {
				outstr.append(" alt='");
				outstr.append(alt);
				outstr.append("'");
			}
			if (picture != null && picture.trim().length() > 0) {
				outstr.append(" picture='");
				outstr.append(picture);
				outstr.append("'");
			}
			if (placeholder != null && placeholder.trim().length() > 0) {
				outstr.append(" placeholder='");
				outstr.append(placeholder);
				outstr.append("'");
			}
			if (readonly != null && "true".equalsIgnoreCase(readonly)) {
				outstr.append(" READONLY ");
			}
			if (disabled != null && "true".equalsIgnoreCase(disabled)) {
				outstr.append(" DISABLED ");
			}
			// This branch and the next emit at most one value attribute: body text wins, else a
			// non-blank value, and single quotes are escaped through replaceSingleQoute in both
			// cases.
			if (item.length() <= 0 && value != null && !(value.trim()).equals("")) {
				outstr.append(" value ='");
				outstr.append(FwCustomInput.replaceSingleQoute(value));
				outstr.append("' ");
			}
			if (item != null && item.length() > 0) {
				outstr.append(" value ='");
				outstr.append(FwCustomInput.replaceSingleQoute(item.toString()));
				outstr.append("' ");
			} else if (!(value != null && value.trim().length() > 0)) {
				if ("true".equalsIgnoreCase(this.getCurrent())) {
					String text = this.getFormater().format(new Date());
					outstr.append(" value ='");
					outstr.append(text);
					outstr.append("' ");
				}
			}
			outstr.append(" />");

			// The pop-up is pointed at the input's actual id, which is tagid when set, otherwise
			// name.
			String tid = name;
			if (tagid != null && tagid.trim().length() > 0) {
				tid = tagid;
			}
			outstr.append("<A href=\"javascript:void(0);\" ");
			// The link's NAME and ID always use name, so with name "d1" and tagid "x" the input
			// gets id 'x', the link gets ID "LKd1", and the onclick script looks up "x".
			outstr.append(" NAME=\"LK" + name + "\" " + "ID=\"LK" + name + "\" " + "tabIndex=\"-1\" class=\"input-group-addon\" ");
			outstr.append(" onclick='fs_opencalendar(\"");
			outstr.append(calendarHome);
			outstr.append("\",document.getElementById(\"");
			outstr.append(tid);
			outstr.append("\")");
			// When placement is not blank it becomes the third argument of fs_opencalendar;
			// otherwise only the two arguments are passed.
			if (placement != null && placement.trim().length() > 0)
				outstr.append(",\"" + placement + "\"");
			outstr.append(")'");

			outstr.append(">");
			if ("true".equalsIgnoreCase(this.getHtml5())) {
				outstr.append("<i class=\"fa fa-calendar\" aria-hidden=\"true\"></i>");
			} else {
				outstr.append("<IMG ");
				outstr.append("SRC='");
				outstr.append(calendarHome);
				outstr.append("calendar.png' WIDTH=16 HEIGHT=16 BORDER=0 ALT='calendar' />");
			}
			outstr.append("</A>");
			outstr.append("</div>");
			out.println(outstr.toString());
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
		return SKIP_BODY;
	}

	/**
	 * Same input markup as doAfterBody1, but laid out as two table cells, with the link styled
	 * inline, and without forcing the idate class.
	 */
	public int doAfterBody2() throws JspException {
		try {
			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();
			BufferedReader contentReader = new BufferedReader(body.getReader());
			String rowread = "";
			StringBuffer item = new StringBuffer();
			while ((rowread = contentReader.readLine()) != null) {
				item.append(rowread.trim());
			}
			StringBuffer outstr = new StringBuffer();

			outstr.append("<table class=\"input-calendar-table-class\"><tr><td style=\"padding:0px;\">");
			outstr.append("<input type='text'");
			outstr.append(" name='");
			outstr.append(name);
			outstr.append("' ");

			if (tagid != null && tagid.trim().length() > 0) {
				outstr.append(" id='");
				outstr.append(tagid);
				outstr.append("' ");
			} else {
				outstr.append(" id='");
				outstr.append(name);
				outstr.append("' ");
			}
			if (size != null && size.trim().length() > 0) {
				outstr.append(" size='");
				outstr.append(size);
				outstr.append("' ");
			}
			if (maxlength != null && maxlength.trim().length() > 0) {
				outstr.append(" maxlength='");
				outstr.append(maxlength);
				outstr.append("' ");
			}
			// Unlike the input-group layout, the class attribute is written only when tagclass is
			// set, and idate is not added.
			if (tagclass != null && tagclass.trim().length() > 0) {
				outstr.append(" class='");
				outstr.append(tagclass);
				outstr.append("' ");
			}
			if (align != null && align.trim().length() > 0) {
				outstr.append(" align='");
				outstr.append(align);
				outstr.append("' ");
			}
			if (tagstyle != null && tagstyle.trim().length() > 0) {
				outstr.append(" style = '");
				outstr.append(tagstyle);
				outstr.append("'");
			}
			if (alt != null && alt.trim().length() > 0) {
				outstr.append(" alt='");
				outstr.append(alt);
				outstr.append("'");
			}
			if (picture != null && picture.trim().length() > 0) {
				outstr.append(" picture='");
				outstr.append(picture);
				outstr.append("'");
			}
			if (placeholder != null && placeholder.trim().length() > 0) {
				outstr.append(" placeholder='");
				outstr.append(placeholder);
				outstr.append("'");
			}
			if (readonly != null && "true".equalsIgnoreCase(readonly)) {
				outstr.append(" READONLY ");
			}
			if (disabled != null && "true".equalsIgnoreCase(disabled)) {
				outstr.append(" DISABLED ");
			}
			if (item.length() <= 0 && value != null && !(value.trim()).equals("")) {
				outstr.append(" value ='");
				outstr.append(FwCustomInput.replaceSingleQoute(value));
				outstr.append("' ");
			}
			if (item != null && item.length() > 0) {
				outstr.append(" value ='");
				outstr.append(FwCustomInput.replaceSingleQoute(item.toString()));
				outstr.append("' ");
			} else if (!(value != null && value.trim().length() > 0)) {
				if ("true".equalsIgnoreCase(this.getCurrent())) {
					String text = this.getFormater().format(new Date());
					outstr.append(" value ='");
					outstr.append(text);
					outstr.append("' ");
				}
			}
			outstr.append(" />");

			String tid = name;
			if (tagid != null && tagid.trim().length() > 0) {
				tid = tagid;
			}
			// The link sits in its own cell with a small left padding.
			outstr.append("</td><td style=\"padding-left:2px;\">");

			outstr.append("<A href=\"javascript:void(0);\" ");

			outstr.append(" NAME=\"LK" + name + "\" " + "ID=\"LK" + name + "\" " + "tabIndex=\"-1\" style=\"cursor: pointer; font-size:24px;\" ");

			outstr.append(" onclick='fs_opencalendar(\"");
			outstr.append(calendarHome);
			outstr.append("\",document.getElementById(\"");
			outstr.append(tid);
			outstr.append("\")");
			if (placement != null && placement.trim().length() > 0)
				outstr.append(",\"" + placement + "\"");
			outstr.append(")'");
			outstr.append(">");
			if ("true".equalsIgnoreCase(this.getHtml5())) {
				outstr.append("<i class=\"fa fa-calendar\" aria-hidden=\"true\"></i>");
			} else {
				outstr.append("<IMG ");
				outstr.append("SRC='");
				outstr.append(calendarHome);
				outstr.append("calendar.png' WIDTH=16 HEIGHT=16 BORDER=0 ALT='calendar' />");
			}
			outstr.append("</A>");

			outstr.append("</td></tr></table>");
			out.println(outstr.toString());
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		}
		return SKIP_BODY;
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

	public String getDisabled() {
		return disabled;
	}

	public String getHtml5() {
		return html5;
	}

	/** <b>Get Method</b> ของ PROPERTY ลักษณะ : JSTYPE.STRING_TYPE */
	public String getId() {
		// id and tagid are one property here, so the id attribute reads back whatever tagid holds.
		return getTagid();
	}

	public String getMaxlength() {
		return maxlength;
	}

	/** <b>Get Method</b> ของ PROPERTY ลักษณะ : JSTYPE.STRING_TYPE */
	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}

	public String getPlaceholder() {
		return placeholder;
	}

	public String getPlacement() {
		return placement;
	}

	/**
	 * Only non-null fields are copied; current, picture and html5 are never included.
	 */
	public Hashtable getProperties() {
		Hashtable res = new Hashtable();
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
		if (value != null) {
			res.put("value", value);
		}
		if (readonly != null) {
			res.put("readonly", readonly);
		}
		if (disabled != null) {
			res.put("disabled", disabled);
		}
		if (tagstyle != null) {
			res.put("tagstyle", tagstyle);
		}
		if (align != null) {
			res.put("align", align);
		}
		if (alt != null) {
			res.put("alt", alt);
		}
		if (maxlength != null) {
			// maxlength is stored under the key "max", not "maxlength".
			res.put("max", maxlength);
		}
		if (placement != null) {
			res.put("placement", placement);
		}
		if (placeholder != null) {
			res.put("placeholder", placeholder);
		}
		return res;
	}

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

	public void setCurrent(String current) {
		this.current = current;
	}

	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}

	public void setHtml5(String html5) {
		this.html5 = html5;
	}

	public void setId(String newId) {
		// Writes tagid, so when both id and tagid are given, whichever setter runs last wins.
		setTagid(newId);
	}

	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}

	/** <b>Set Method</b> ของ PROPERTY ลักษณะ : JSTYPE.STRING_TYPE */
	public void setName(String _name) {
		name = _name;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public void setPlacement(String placement) {
		this.placement = placement;
	}

	public void setReadonly(String newReadonly) {
		readonly = newReadonly;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setTagclass(String _tagclass) {
		tagclass = _tagclass;
	}

	public void setTagid(String _tagid) {
		tagid = _tagid;
	}

	public void setTagstyle(String newTagstyle) {
		tagstyle = newTagstyle;
	}

	/** <b>Set Method</b> ของ PROPERTY ลักษณะ : JSTYPE.STRING_TYPE */
	public void setValue(String _value) {
		value = _value;
	}
}
