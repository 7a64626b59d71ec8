package com.fs.taglibs.ctrl;

import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.XMLConfig;
import com.fs.taglibs.product.FwCreator;
import com.fs.taglibs.product.FwTagLib;
import com.fs.taglibs.product.FwTagLibFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Tag that writes a select list of minutes, or of the entries of a configured map, directly from
 * doAfterBody. The framework tag lib returned by getFwTagLib is not used to build this markup.
 */
public class Minute extends BodyTagSupport {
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
	protected String empty;
	protected String current;
	protected FwTagLib fwTagLib = null;
	/**
	 * Returns the description of the tag
	 * 
	 * @return StringBuffer
	 */
	public static StringBuffer getTag() {
		// Builds the TLD entry for this tag. Every attribute listed here can be set from a JSP
		// page, so each one needs a matching setter on this class.
		StringBuffer res = new StringBuffer();
		res.append("<tag>\n");
		res.append("\t<name>minute</name>\n");
		res.append("\t<tag-class>com.fs.taglibs.ctrl.Minute</tag-class>\n");
		res.append("\t<body-content>JSP</body-content>\n");
		res.append(FwTagLib.getAttributeNode("name", true, true));
		res.append(FwTagLib.getAttributeNode("section", false));
		res.append(FwTagLib.getAttributeNode("size", false));
		res.append(FwTagLib.getAttributeNode("tagclass", false));
		res.append(FwTagLib.getAttributeNode("tagid", false, true));
		res.append(FwTagLib.getAttributeNode("align", false));
		res.append(FwTagLib.getAttributeNode("alt", false));
		res.append(FwTagLib.getAttributeNode("readonly", false)); 
		res.append(FwTagLib.getAttributeNode("disabled", false)); 
		res.append(FwTagLib.getAttributeNode("disabledOptions", false));
		res.append(FwTagLib.getAttributeNode("optionValue", false));
		res.append(FwTagLib.getAttributeNode("optionTitle", false)); 
		res.append(FwTagLib.getAttributeNode("onclick", false)); 
		res.append(FwTagLib.getAttributeNode("onchange", false));
		res.append(FwTagLib.getAttributeNode("current", false));  //preselect the current minute
		res.append(FwTagLib.getAttributeNode("showing", false));
		res.append(FwTagLib.getAttributeNode("empty", false));
		res.append(FwTagLib.getAttributeNode("delimiter", false));
		res.append(FwTagLib.getAttributeNode("tagstyle", false));
		res.append("</tag>\n\n");
		return res;
	}
	/**
	 * Looks the key up in page, request and session scope, in that order.
	 * @param key String
	 * @return Object
	 */
   private Object getContextAttribute(String key) {
      Object result = pageContext.getAttribute(key);
      if (result==null)
         result = pageContext.getRequest().getAttribute(key);
      if (result==null)
         result = pageContext.getSession().getAttribute(key);
      return result;
   }
   /**
    * 
    * @return FwTagLib
    */
	protected FwTagLib getFwTagLib() {
		// The tag lib is created once per tag instance and then reused. Its properties are pushed
		// again on every call so that it sees the current attribute values.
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

			StringBuffer outstr = new StringBuffer();
			outstr.append("<select name='");
			outstr.append(name);
			outstr.append("' ");
			if (size != null && !"".equals(size)) {
				outstr.append(" size='");
				outstr.append(size);
				outstr.append("' ");
			}
			// Makes sure the CSS class contains "iminute": null or blank becomes "iminute", and
			// "big" becomes "big iminute". The check uses indexOf, so any class that already
			// contains the text is left as it is. The result is written back into the field, so
			// getProperties sees it too.
			if (this.tagclass == null || this.tagclass.trim().length()<=0)
				this.tagclass = "iminute";
			if (this.tagclass.indexOf("iminute")<0)
				this.tagclass += " iminute";
	
				outstr.append(" class='");
				outstr.append(this.tagclass);
				outstr.append("' ");
	
			// Without a tagid, the element id falls back to the name.
			if (tagid != null && !"".equals(tagid)) {
				outstr.append(" id='");
				outstr.append(tagid);
				outstr.append("' ");
			} else {
				outstr.append(" id='");
				outstr.append(name);
				outstr.append("' ");
			}
			if (align != null && !"".equals(align)) {
				outstr.append(" align='");
				outstr.append(align);
				outstr.append("' ");
			}
			if (alt != null && !"".equals(alt)) {
				outstr.append(" alt='");
				outstr.append(alt);
				outstr.append("'");
			}
			if (tagstyle != null && !"".equals(tagstyle)) {
					outstr.append(" style='");
					outstr.append(tagstyle);
					outstr.append("' ");				
			}
			// Only the word "true", in any case, adds READONLY.
			if(readonly!=null && "true".equalsIgnoreCase(readonly)){
				outstr.append(" READONLY ");
			}
			// "true" adds a bare DISABLED and "false" adds nothing. Any other value is written out
			// as the attribute value.
			if(disabled != null){
				if ("true".equalsIgnoreCase(disabled))
					outstr.append(" DISABLED ");
				else if (!"false".equalsIgnoreCase(disabled))			
				    outstr.append(" DISABLED='" + disabled + "' ");
			}
		    if (getOnchange() != null && !getOnchange().equals("")) {
		      outstr.append(" onchange=\"" +getOnchange()+"\"");
		    }

		    if (getOnclick() != null && !getOnclick().equals("")) {
		      outstr.append(" onclick=\"" +getOnclick()+"\"");
		    } 
			outstr.append(">");
			
			// Body lines are trimmed and joined with no separator. The result is the key of the
			// option to preselect.
			BufferedReader contentReader = new BufferedReader(body.getReader());
			String rowread = "";
			StringBuffer item = new StringBuffer();
			while ((rowread = contentReader.readLine()) != null)
				item.append(rowread.trim());
			// With an empty body and current="true", the current minute of the server clock is
			// preselected. It is padded to two digits to match the default keys, so minute 7 gives
			// "07".
			if (item.toString().trim().length() <= 0) {
				if ("true".equalsIgnoreCase(getCurrent())) {
					java.util.Calendar calendar = java.util.Calendar.getInstance(java.util.Locale.US);
					int value = calendar.get(java.util.Calendar.MINUTE);
					item.setLength(0);
					item.append(value < 10 ? "0" + Integer.toString(value) : Integer.toString(value));
				}
			}
		    // A named section is looked up in page, request and session scope first, then in
		    // XMLConfig. The object found must be a Map, or the cast throws ClassCastException.
		    Map tree = null;
			if (getSection()!=null && !getSection().equals("")) 
			{
				 tree = (Map)getContextAttribute(getSection());
				 if (tree==null) {
					 tree = XMLConfig.getConfig(getSection());		
				 }
			}
			// A missing or empty map falls back to keys "00" to "59", mapped to the values "0" to
			// "59". The TreeMap sorts keys as strings, which matches numeric order because every
			// key has two digits.
			if (tree == null || tree.isEmpty())
			{
				tree = new TreeMap();
				for(int i=0; i<=59; i++) 
				{
					tree.put(i<10? "0"+Integer.toString(i) : Integer.toString(i), Integer.toString(i));
				}				
			}
			if (tree!=null && !tree.isEmpty()) 
			{
				// Same rule as the disabled attribute, applied to every option written below,
				// including the leading optionValue option.
				String optionsDisabled = "";
				if(disabledOptions != null){
					if ("true".equalsIgnoreCase(disabledOptions))
						optionsDisabled = " disabled='disabled'";
					else if (!"false".equalsIgnoreCase(disabledOptions))			
					    optionsDisabled = " disabled='" + disabledOptions + "'";						    
				}    
				// This extra option is written first and marked selected. It appears only when
				// both optionValue and optionTitle are set.
				if(getOptionValue() != null && getOptionTitle() != null){
					outstr.append("<option value=\"" + 
							getOptionValue() + "\" "+ optionsDisabled+ " selected>" +
							getOptionTitle() + "</option>\n");
				}  				
					
				// empty="false" leaves out options with an empty key
				boolean isNotEmpty = getEmpty() != null && "false".equals(getEmpty());							
				Iterator it = tree.keySet().iterator();
				while(it.hasNext()) 
				{
					// Entries with a null key or a null value are skipped.
					Object key = it.next();				
					Object value = tree.get(key);
					if (key!=null && value!=null) 
					{
						String desc = value.toString();
						// showing picks the label: "key", "value" or "both". With "both" and the
						// default delimiter, key "05" and value "5" give "05 - 5". Null or any
						// other value keeps the value.
						if (getShowing()!=null) {
							if ("key".equalsIgnoreCase(getShowing())) {
								desc = key+"";
							}
							else if ("value".equalsIgnoreCase(getShowing())) {
								desc = value.toString();
							}
							else if ("both".equalsIgnoreCase(getShowing())) {
								desc = key + " " + (getDelimiter()==null? "" : getDelimiter()) + " "  + value;
							}							
						}
						desc = BeanUtility.preserveXML(BeanUtility.nativeToUnicode(desc));
						// The match is an exact string comparison, so a body of "5" does not
						// select key "05". The matching option is written even when its key is
						// empty.
						if (item.toString().equals(key.toString())) {
							outstr.append("<option value=\"" + 
								key + "\" "+ optionsDisabled+ " selected>" +
								desc + "</option>\n");
						} else if (isNotEmpty) {
							if (!"".equals(key)) {
								outstr.append("<option value=\"" + 
									key + "\" "+ optionsDisabled+ ">" +
									desc + "</option>\n");
							}
						} else {
							outstr.append("<option value=\"" + 
								key + "\" "+ optionsDisabled+ ">" +
								desc + "</option>\n");
						}
					} 
				}
			} 
			outstr.append("</select>");
			if (outstr != null)
				out.println(outstr.toString());
			
			// The body is evaluated only once.
			return SKIP_BODY;
		} catch (IOException e) {
			// Only the message text of the IOException is kept.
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
	 * @return Returns the current.
	 */
	public String getCurrent() {
		return current;
	}

	private String delimiter = "-";
	
	/**
	 * @return Returns the delimiter.
	 */
	public String getDelimiter() {
		return delimiter;
	}
	/**
	 * Returns the disabled.
	 * @return String
	 */
	public String getDisabled() {
		return disabled;
	}

	private String disabledOptions = null;
	
	/**
	 * Returns the disabledOptions.
	 * @return String
	 */
	public String getDisabledOptions() {
		return disabledOptions;
	}
	/**
	 * @return Returns the empty.
	 */
	public String getEmpty() {
		return empty;
	}
	/**
	 * Returns the id.
	 * @return String
	 */
	public String getId() {
		return getTagid();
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

	private String change = null;

	/**
	 * @return Returns the onchange handler.
	 */
	public String getOnchange() {
		return change;
	}

	private String click = null;

	/**
	 * @return Returns the onclick handler.
	 */
	public String getOnclick() {
		return click;
	}

	private String optionTitle = null;
	
	/**
	 * Returns the optionTitle.
	 * @return String
	 */
	public String getOptionTitle() {
		return optionTitle;
	}
	/**
	 * Returns the optionValue.
	 * @return String
	 */
	public String getOptionValue() {
		return optionValue;
	}

	/**
	 * Returns the properties of the tag
	 *
	 */
	public Hashtable getProperties() {
		// Hashtable rejects null values, so each key is added only when its field is set.
		// "inputtype" is always "select".
		Hashtable res = new Hashtable();
		res.put("inputtype", "select");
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

	private String section = null;
	

	/**
	 * Returns the section.
	 * @return String
	 */
	public String getSection() {
		return section;
	}

	private String showing = null;

	/**
	 * @return Returns the showing.
	 */
	public String getShowing() {
		return showing;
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
	 * @return Returns the tagstyle.
	 */
	public String getTagstyle() {
		return tagstyle;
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
	 * @param current The current to set.
	 */
	public void setCurrent(String current) {
		this.current = current;
	} 

	/**
	 * @param delimiter The delimiter to set.
	 */
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}
	/**
	 * Sets the disabled.
	 * @param newDisabled The disabled to set
	 */
	public void setDisabled(String newDisabled) {
		disabled = newDisabled;
	}

	/**
	 * Sets the disabledOptions.
	 * @param disabled The disabledOptions to set
	 */
	public void setDisabledOptions(String disabled) {
		this.disabledOptions = disabled;
	} 
	/**
	 * @param empty The empty to set.
	 */
	public void setEmpty(String empty) {
		this.empty = empty;
	}
	/**
	 * Sets the id.
	 * @param newId The id to set
	 */
	public void setId(String newId)
	{
		setTagid(newId);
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
	 * @param change The onchange handler to set.
	 */
	public void setOnchange(String change) {
		this.change = change;
	}

	/**
	 * @param click The onclick handler to set.
	 */
	public void setOnclick(String click) {
		this.click = click;
	}

	/**
	 * Sets the optionTitle.
	 * @param title The optionTitle to set
	 */
	public void setOptionTitle(String title) {
		this.optionTitle = title;
	} 
	
	/**
	 * Sets the optionValue.
	 * @param value The optionValue to set
	 */
	public void setOptionValue(String value) {
		this.optionValue = value;
	} 
	/**
	 * Sets the readonly.
	 * @param newReadonly The readonly to set
	 */
	public void setReadonly(String newReadonly) {
		readonly = newReadonly;
	}

	/**
	 * @param section The section to set.
	 */
	public void setSection(String section) {
		this.section = section;
	}

	/**
	 * @param showing The showing to set.
	 */
	public void setShowing(String showing) {
		this.showing = showing;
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
	/**
	 * @param tagstyle The tagstyle to set.
	 */
	public void setTagstyle(String tagstyle) {
		this.tagstyle = tagstyle;
	}
	private String optionValue = null;
	private String tagstyle = null;
}
