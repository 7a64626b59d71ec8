/*
 * Renders an HTML select list of hours for a JSP page. doAfterBody writes the whole element to the
 * enclosing writer. It takes the selected key from the trimmed tag body, or from the current hour
 * when the body is empty and current is "true". Options come from a Map found under section in
 * page, request or session scope, then from XMLConfig, and fall back to keys 00 to 23. getTag
 * supplies the tag descriptor entry, and getFwTagLib lazily builds a factory-made tag library that
 * it feeds with getProperties.
 */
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

/*
  List tag
*/
public class Hour extends BodyTagSupport {

	/* attributes */
  protected String factory = "FwGenTagLibFactory";
  /**
   * Name passed to the factory's createTagLib in getFwTagLib; factory names the factory given to
   * FwCreator.createFactory.
   */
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
  /**
   * When "true" (any case) and the body is blank, doAfterBody preselects the current hour.
   */
  protected String current;
  protected FwTagLib fwTagLib = null;  
	/**
	 * click and change are set through setOnclick and setOnchange, matching the onclick and
	 * onchange names declared in getTag.
	 */
	private String click=null;
	private String change=null;
	/**
	 * Key looked up through getContextAttribute and then XMLConfig to get the option map.
	 */
	private String section=null;
	/**
	 * Recognised values are "key", "value" and "both" (any case); any other value leaves the label
	 * as the map value.
	 */
	private String showing=null;
	/**
	 * Goes between key and value when showing is "both", so key "07" and value "7" give the label
	 * "07 - 7".
	 */
	private String delimiter="-";
	/**
	 * "true" adds disabled='disabled' to every option, "false" adds nothing, and any other text is
	 * copied into disabled='...' as given.
	 */
	private String disabledOptions=null;
	/**
	 * When optionValue and optionTitle are both set, an extra option built from them is written
	 * first and marked selected.
	 */
	private String optionValue=null;
	private String optionTitle=null;
	private String tagstyle=null;
	private String maxlength=null;
  
  /**
   * Builds the tag entry for the library descriptor; only name and tagid use the three-argument
   * form of getAttributeNode.
   */
  public static StringBuffer getTag() {
  	StringBuffer res = new StringBuffer();
    res.append("<tag>\n");
    res.append("\t<name>hour</name>\n");
    res.append("\t<tag-class>com.fs.taglibs.ctrl.Hour</tag-class>\n");
    res.append("\t<body-content>JSP</body-content>\n");
    res.append(FwTagLib.getAttributeNode("name",true,true));
    res.append(FwTagLib.getAttributeNode("section",false));
    res.append(FwTagLib.getAttributeNode("size",false));
    res.append(FwTagLib.getAttributeNode("tagclass",false));
    res.append(FwTagLib.getAttributeNode("tagid",false,true));
    res.append(FwTagLib.getAttributeNode("align",false));
    res.append(FwTagLib.getAttributeNode("alt",false));        
    res.append(FwTagLib.getAttributeNode("readonly",false));        
    res.append(FwTagLib.getAttributeNode("disabled",false));
    res.append(FwTagLib.getAttributeNode("disabledOptions",false));        
    res.append(FwTagLib.getAttributeNode("optionValue",false));                        
    res.append(FwTagLib.getAttributeNode("optionTitle",false));        
    res.append(FwTagLib.getAttributeNode("onclick",false));
    res.append(FwTagLib.getAttributeNode("onchange",false));
    res.append(FwTagLib.getAttributeNode("current",false));            
    res.append(FwTagLib.getAttributeNode("showing",false));
    res.append(FwTagLib.getAttributeNode("empty",false));
    res.append(FwTagLib.getAttributeNode("delimiter",false));
    res.append(FwTagLib.getAttributeNode("tagstyle",false));
    res.append("</tag>\n\n");
    return res;
  }  // getTag()
   
	// route for the page, session and request
  private Object getContextAttribute(String key) {
		// Scopes are searched page, then request, then session, and the first non-null value wins.
		Object result = this.pageContext.getAttribute(key);
		if (result==null)
			result = this.pageContext.getRequest().getAttribute(key);
		if (result==null)
			result = this.pageContext.getSession().getAttribute(key);
  	return result;															
  }

  /**
   * Created once per handler instance, but the properties are pushed again on every call so the
   * library sees the latest attribute values.
   */
  protected FwTagLib getFwTagLib() {
    if (fwTagLib==null) {
	    FwTagLibFactory f = FwCreator.createFactory(factory);
	    fwTagLib = f.createTagLib(this.tagname);
    }
    fwTagLib.setProperties(this.getProperties());
    return fwTagLib;
  }	
  
	/*-------------------------------------------
 	 handle JSP Tag methods
  -------------------------------------------*/
 
  /**
   * After at least one call of doInitBody() and doAfterBody(), the last
   * doAfterBody() is made when nothing is returned to be printed.
   */
	@Override
	public int doAfterBody() throws JspException {
		// All output is produced here and goes to the enclosing writer, so it reaches the page
		// rather than the buffered body.
		try {
			BodyContent body = getBodyContent();
			JspWriter out = body.getEnclosingWriter();
      StringBuffer outstr = new StringBuffer();
      // start of the select tag
      outstr.append("<select name='");
      outstr.append(name);
      outstr.append("' ");
      if (size!=null && !"".equals(size)) {
        outstr.append(" size='");
      	outstr.append(size);
      	outstr.append("' ");
      }
      
      // A null or blank tagclass becomes "ihour".
      if(this.tagclass == null || this.tagclass.trim().length() <= 0){
        this.tagclass = "ihour";
      }

      // The field itself is changed, and the containment test stops a second append: "big" becomes
      // "big ihour", while "ihourx" is left as is.
      if(this.tagclass.indexOf("ihour") < 0) {
    	  this.tagclass = this.tagclass + " ihour";
     	}

      outstr.append(" class='");
      outstr.append(this.tagclass);
      outstr.append("' ");
      
      // An empty or null tagid makes the id fall back to name.
      if (tagid!=null && !"".equals(tagid)) {
        outstr.append(" id='");
      	outstr.append(tagid);
      	outstr.append("' ");
      }
      else {
        outstr.append(" id='");
      	outstr.append(name);
      	outstr.append("' ");
      }
      if (align!=null && !"".equals(align)){
        outstr.append(" align='");
      	outstr.append(align);
      	outstr.append("' ");
      }
      if (alt!=null && !"".equals(alt)) {
        outstr.append(" alt='");
      	outstr.append(alt);
      	// Each optional attribute begins with its own space, so the missing trailing space here
      	// does not join attributes.
      	outstr.append("'");
      }
      if (tagstyle!=null && !"".equals(tagstyle)) {
        outstr.append(" style='");
      	outstr.append(tagstyle);
      	outstr.append("' ");
      }
      
      // readonly and disabled
      if (readonly!=null && "true".equalsIgnoreCase(readonly)){
	      outstr.append(" READONLY ");
      }
      // "true" writes a bare DISABLED, "false" writes nothing, and any other text is written as
      // DISABLED='text'.
      if (disabled!=null){
      if ("true".equalsIgnoreCase(disabled)) {
        outstr.append(" DISABLED ");
      }
      else if (!"false".equalsIgnoreCase(disabled)) { // add binding vars
	      outstr.append(" DISABLED='" + disabled + "' ");
      }
      }
      
	    // onchange=?
	    if (getOnchange()!=null && !getOnchange().equals("")) {
	    	// Script handlers are wrapped in double quotes, unlike the single-quoted attributes
	    	// above.
	    	outstr.append(" onchange=\"" + getOnchange() + "\"");
	    }
	    
	    // onclick
	    if (getOnclick()!=null && !getOnclick().equals("")) {
	    	outstr.append(" onclick=\"" + getOnclick() + "\"");
	    }
	    
      outstr.append(">");

			// Body lines are trimmed and joined with no separator, and the result is the key to
			// select: a body of " 7 " gives "7", which matches key "7" but not "07".
			BufferedReader contentReader = new BufferedReader(body.getReader());
			String rowread ="";
			StringBuffer item = new StringBuffer();
			while ((rowread = contentReader.readLine()) != null) {
				item.append(rowread.trim());
			}     
      
      // HOUR_OF_DAY is 0 to 23 and is zero-padded, so 9 becomes "09", which matches the default
      // keys.
      if (item.toString().trim().length()<=0 && "true".equalsIgnoreCase(getCurrent())) {
      	java.util.Calendar calendar = java.util.Calendar.getInstance(Locale.US);
      	int value = calendar.get(java.util.Calendar.HOUR_OF_DAY);
      	item.setLength(0);
      	item.append(value<10 ? "0"+Integer.toString(value) : Integer.toString(value));
      }
      
      Map tree = null;
      // check for the xml section
      if (getSection()!=null && !getSection().equals("")) {
      	// The attribute stored under the section name must be a Map, since it is cast without a
      	// check.
      	tree = (Map)this.getContextAttribute(getSection());
      	//already created ?
      	if (tree==null) {
	      	// Used only when no scope holds the section.
	      	tree = XMLConfig.getConfig(getSection());
      	}
      }
      //create default values
      if (tree==null || tree.isEmpty()) {
      	// TreeMap sorts the keys as strings, and the zero padding makes that order numeric: "00",
      	// "01", ..., "23", each mapped to its unpadded number.
      	tree = new TreeMap();
      	for (int i=0; i<=23; i++){
      		tree.put(i<10 ? "0"+Integer.toString(i) : Integer.toString(i),Integer.toString(i));
      	}
      }
      
      // After the fallback above the map is never null or empty here.
      if (tree!=null && !tree.isEmpty()) {
	      String optionsDisabled="";
	      if (disabledOptions!=null){
		      if ("true".equalsIgnoreCase(disabledOptions)) {
		      	optionsDisabled = " disabled='disabled'";
		      }
		      else if (!"false".equalsIgnoreCase(disabledOptions)) { // add binding var
		      	optionsDisabled = " disabled='" + disabledOptions + "'";
		      }
	      }      	
	      
	      //check for the description keyword
	      if (getOptionValue()!=null && getOptionTitle()!=null) {
	      	outstr.append("<option value=\"" + getOptionValue() + "\" " + optionsDisabled +" selected>" + getOptionTitle() + "</option>\n");
	      }
	
	      // True only for exactly "false" (case-sensitive); then an unselected option whose key is
	      // the empty string is left out.
	      boolean isNotEmpty = getEmpty()!=null && "false".equals(getEmpty());
	      
	      // Entries follow the map's own iteration order; entries with a null key or null value
	      // are skipped.
	      for (Iterator it=tree.keySet().iterator(); it.hasNext();) {
	      	Object key = it.next();
	      	Object value = tree.get(key);
	      	if (key!=null && value!=null) {
			    	String desc = value.toString();
			    	if (getShowing()!=null) { // showing key
			    		if ("key".equalsIgnoreCase(getShowing())) {
			    			desc = key +"";
			    		}
			    		else if ("value".equalsIgnoreCase(getShowing())) {
			    			desc = value.toString();
			    		}
			    		else if ("both".equalsIgnoreCase(getShowing())) {        	
			    			// A null delimiter still leaves both spaces: "07  7".
			    			desc = key + " " +  (getDelimiter()==null ? "" : getDelimiter()) + " " + value;
			    		}
			    	}
			    	// Only the label is converted and escaped; the key goes into the value
			    	// attribute as it is.
			    	desc = BeanUtility.preserveXML(BeanUtility.nativeToUnicode(desc));
	
	        	// check if is selected
		        if (item.toString().equals(key.toString())) {
		        	outstr.append("<option value=\"" + key + "\" " + optionsDisabled + " selected>" + desc + "</option>\n");
		        }
			    	else if (isNotEmpty) {
			    		if (!"".equals(key)) 
				        outstr.append("<option value=\"" + key + "\" " + optionsDisabled + ">" + desc + "</option>\n");
				    }
		        else {
		        	outstr.append("<option value=\"" + key + "\" " + optionsDisabled + ">" + desc + "</option>\n");
		        }
	      	}
	      }
	    }
      outstr.append("</select>");
			if (outstr != null) {
				out.println(outstr.toString());
      }
			// SKIP_BODY stops any further body evaluation after this single pass.
			return SKIP_BODY;
		}
		catch(IOException e) {
			// Only the exception's text is kept in the JspTagException.
			throw new JspTagException(e.toString());
		}
	}

 	/**
 	 	getAlign
 	 */
 	public String getAlign() {
    return align;
  }
    
  /**
   * 	getAlt
   */
  public String getAlt() {
    return alt;
  }

 	/**
 	 	getCurrent
 	 */
 	public String getCurrent() {
		return current;
	}

  /**
    getDelimiter
    @return java.lang.String
  */
  public String getDelimiter(){
    return delimiter;
  }
    
  /**
    getDisabled
  */
  public String getDisabled() {
    return disabled;
  }
    
  /**
    getDisabledOptions
  */
  public String getDisabledOptions() {
    return disabledOptions;
  }
    
  /**
    getEmpty
  */
  public String getEmpty() {
    return empty;
  }
    
  /**
   * 	getId
   */
  public String getId() {
    // id and tagid share one field.
    return getTagid();
  }

	/**
   * 	getMaxlength
   * @return java.lang.String 
   */
	public String getMaxlength() {
		return maxlength;
	}

  /**
	    getName
	*/
  public String getName() {
    return name;
  }
    
	/**
 	 	getOnchange
 	 */
 	public String getOnchange() {
		return change;
	}

	/**
 	 	getOnclick
 	 */
 	public String getOnclick() {
		return click;
	}

  /**
    getOptionTitle
  */
  public String getOptionTitle(){
    return optionTitle;
  }
    
  /**
    getOptionValue
    @return java.lang.String
  */
  public String getOptionValue(){
    return optionValue;
  }

  /**
	    getProperties
	*/
  public Hashtable getProperties() {
  	// Always holds inputtype "select"; name, tagclass, tagid, size, alt, align, readonly and
  	// disabled are added only when non-null, and no other attribute is included.
  	Hashtable res = new Hashtable();
	  res.put("inputtype","select");
	  if (name!=null) res.put("name",name);
	  if (tagclass!=null) res.put("tagclass",tagclass);
	  if (tagid!=null) res.put("tagid",tagid);
	  if (size!=null) res.put("size",size);		    
	  if (alt!=null) res.put("alt",alt);        
	  if (align!=null) res.put("align",align);        
	  if (readonly!=null) res.put("readonly",readonly);
	  if (disabled!=null) res.put("disabled",disabled);
	  return res;
	}

  /**
   * 	getReadonly
   * @return java.lang.String
   */
  public String getReadonly() {
    return readonly;
  }

 	/**
 	 	getSection
 	 */
 	public String getSection() {
		return section;
	}
  
  /**
    getShowing
    @return java.lang.String
  */
  public String getShowing(){
    return showing;
  }
    
  /**
    getSize
    @return java.lang.String
  */
  public String getSize(){
    return size;
  }
    
  /**
    getTagclass
    @return java.lang.String
  */
  public String getTagclass() {
    return tagclass;
  }
    
  /**
    getTagid
    @return java.lang.String
  */
  public String getTagid() {
    return tagid;
  }

  /**
   * 	getTagstyle
   * @return java.lang.String 
   */
	public String getTagstyle() {
		return tagstyle;
	}

  /**
    setAlign
    @param newAlign java.lang.String
  */
  public void setAlign(String newAlign){
    align = newAlign;
  }
    
  /**
   * 	setAlt
   * @param newAlt java.lang.String
   */
  public void setAlt(String newAlt) {
    alt = newAlt;
  }

	/**
 	 	setCurrent
 	 */
 	public void setCurrent(String current) {
		this.current = current;
	}

  /**
    setDelimiter
    @param delimiter java.lang.String
  */
  public void setDelimiter(String delimiter) {
    this.delimiter = delimiter;
  }
    
  /**
    setDisabled
    @param newDisabled java.lang.String
  */
  public void setDisabled(String newDisabled) {
    disabled = newDisabled;
  }
    
  /**
    setDisabledOptions
    @param disabled java.lang.String
  */
  public void setDisabledOptions(String disabled) {
    disabledOptions = disabled;
  }
    
  /**
    setEmpty
    @param empty java.lang.String
  */
  public void setEmpty(String empty) {
    this.empty = empty;
  }
    
  /**
   * 	setId
   * @param newId java.lang.String 
   */
  public void setId(String newId) {
    // Stores into tagid, so the id attribute and tagid overwrite each other.
    setTagid(newId);
  }
    
	/**
   * 	setMaxlength
   * @param maxlength java.lang.String 
   */
	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}

  /**
    setName
    @param newName java.lang.String
  */
  public void setName(String newName) {
    name = newName;
  }
    
  /**
	    setOnchange
	    @param change java.lang.String
	    */
  public void setOnchange(String change) {
		this.change = change;
	}

	/**
 	 	setOnclick
 	 	@param click java.lang.String
 	 */
 	public void setOnclick(String click) {
		this.click = click;
	}

  /**
    setOptionTitle
    @param title java.lang.String
  */
  public void setOptionTitle(String title){
    optionTitle = title;
  }
    
  /**
    setOptionValue
    @param value java.lang.String
  */
  public void setOptionValue(String value){
    optionValue = value;
  }

  /**
    setReadonly
    @param newReadonly java.lang.String
  */
  public void setReadonly(String newReadonly) {
    readonly = newReadonly;
  }

  /**
	    setSection
	    @param section java.lang.String
	*/
  public void setSection(String section) {
    this.section = section;
  }
  
  /**
    setShowing
    @param showing java.lang.String
  */
  public void setShowing(String showing){
    this.showing = showing;
  }
    
  /**
    setSize
    @param newSize java.lang.String
  */
  public void setSize(String newSize){
    size = newSize;
  }
    
  /**
    setTagclass
    @param newTagclass java.lang.String
  */
  public void setTagclass(String newTagclass){
    tagclass = newTagclass;
  }
    
  /**
    setTagid
    @param newTagid java.lang.String
  */
  public void setTagid(String newTagid){
    tagid = newTagid;
  }
  
	/**
 	 	setTagstyle
 	 	@param tagstyle java.lang.String 
 	 */
 	public void setTagstyle(String tagstyle) {
 		this.tagstyle = tagstyle;
 	}   
  
}
