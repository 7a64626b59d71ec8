/*
 * An integer input tag whose markup is produced by a tag library made by a factory under the name
 * "FwInt". doStartTag prints the library's start output and asks for a buffered body. doAfterBody
 * passes that body to the library and prints the result, preceded by a precision fragment when one
 * is set, and doEndTag prints the library's end output. Each phase goes through getFwTagLib, which
 * pushes fresh properties from getProperties, where "iint" is added to the class list.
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

/*
  Integer input tag
*/
public class Int extends BodyTagSupport {
  protected String factory = "FwGenTagLibFactory";
  /**
   * Selects which tag library implementation the factory builds.
   */
  protected String tagname = "FwInt";
  /**
   * Used as the field name when no name attribute is set.
   */
  protected String name = "inputint";
  protected String value = null;
  protected String tagclass = null;
  protected String tagid = null;
  protected String readonly;
  protected String disabled;
  protected String alt;
  /**
   * Defaults to "10", so size is sent in the properties unless it is set to null.
   */
  protected String size = "10";
  protected String tagstyle;
  protected FwTagLib fwTagLib = null;
	private String maxlength=null;
  /**
   * Read only by doAfterBody; it is not part of getProperties.
   */
  private String precision=null;
	private String placeholder=null;
  
  public static StringBuffer getTag() {
    StringBuffer res = new StringBuffer();
    res.append("<tag>\n");
    res.append("\t<name>int</name>\n");
    res.append("\t<tag-class>com.fs.taglibs.ctrl.Int</tag-class>\n");
    res.append("\t<body-content>JSP</body-content>\n");
    res.append(FwTagLib.getAttributeNode("name",true,true));
    res.append(FwTagLib.getAttributeNode("size",false));
    res.append(FwTagLib.getAttributeNode("tagclass",false));
    res.append(FwTagLib.getAttributeNode("tagid",false));
    res.append(FwTagLib.getAttributeNode("alt",false));        
    res.append(FwTagLib.getAttributeNode("readonly",false));        
    res.append(FwTagLib.getAttributeNode("disabled",false));
    res.append(FwTagLib.getAttributeNode("precision",false));    
    res.append(FwTagLib.getAttributeNode("placeholder",false));
    res.append(FwTagLib.getAttributeNode("tagstyle",false));
    res.append(FwTagLib.getAttributeNode("maxlength",false));
    res.append("</tag>\n\n");
    return res;
  }  // getTag()
    
  
  /**
   * The library is made once per handler, and the properties are reset on each call so the start,
   * body and end phases all see the current attributes.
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
  public int doAfterBody() throws JspException {
    try {
      BodyContent body = getBodyContent();
      JspWriter out = body.getEnclosingWriter();
      StringBuffer outstr = getFwTagLib().doAfterBody(body);
      // The fragment ` precision="2"` is printed before the library's body output, right after
      // what doStartTag wrote; blank or null precision prints nothing.
      if (getPrecision() != null && getPrecision().trim().length()>0) {
      	out.print(" precision=\""+getPrecision()+"\"");
      }
      // A null result from the library prints nothing.
      if (outstr != null) {
        out.println(outstr.toString());
      }
      return SKIP_BODY;
    }
    catch(IOException e) {
      throw new JspTagException(e.toString());
    }
  } // doAfterBody
        
  /**
    doEndTag
    @return int
    @throws JspTagException
  */
  public int doEndTag() throws JspTagException {
    try {
      JspWriter out = pageContext.getOut();
      out.println(getFwTagLib().doEndTag().toString());
      return EVAL_PAGE;
    } catch (IOException e) {
      // Only IOException is wrapped here; other exceptions propagate unchanged.
      throw new JspTagException(e.toString());
    }
  }

  /**
   * doStartTag() is a method of a tag handler. It is called when the start tag
   * is seen: &lttag&gt. The method returns EVAL_BODY_BUFFERED since this tag
   * does need its body to be evaluated. This method will not iterate.
   */
  public int doStartTag() throws JspException {
    try {
      JspWriter out = pageContext.getOut();
      out.println(getFwTagLib().doStartTag().toString());
      // EVAL_BODY_BUFFERED makes the container capture the body into the BodyContent that
      // doAfterBody reads.
      return EVAL_BODY_BUFFERED;
    } catch (IOException e) {
      throw new JspTagException(e.toString());
    }
  }
    
  /**
   * 	getAlt
   */
  public String getAlt() {
    return alt;
  }

  /**
    getDisabled
  */
  public String getDisabled() {
    return disabled;
  }

  /**
   * 	getId
   */
  public String getId() {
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
	 	getPlaceholder
	 */
	public String getPlaceholder() {
		return placeholder;
	}

  /**
 	 	getPrecision
 	 */
 	public String getPrecision() {
		return precision;
	}

  /**
    getProperties
  */
  public Hashtable getProperties() {
    Hashtable res = new Hashtable();
    if (name!=null) res.put("name",name);
    // The field itself is changed and keeps the suffix across calls: null gives "iint", "num"
    // gives "num iint", and because "iint" is then present a later call adds nothing more; ""
    // gives " iint".
    if (this.tagclass==null) { this.tagclass = "iint";}
    if(this.tagclass.indexOf("iint") < 0) {
    	  this.tagclass = this.tagclass + " iint";
   	}
    // tagclass is never null at this point.
    if (this.tagclass!=null) res.put("tagclass",this.tagclass);
    if (tagid!=null) res.put("tagid",tagid);	  
    if (size!=null) res.put("size",size);		    
    if (readonly!=null) res.put("readonly",readonly);
    if (disabled!=null) res.put("disabled",disabled);
    if (alt!=null) res.put("alt",alt);        
    if (tagstyle!=null) res.put("tagstyle",tagstyle);
	  // maxlength is sent under the key "max", not "maxlength".
	  if (maxlength!=null) res.put("max",maxlength);
	  if (placeholder!=null) res.put("placeholder",placeholder);	  	  
    return res;
  }

  /**
    getReadonly
  */
  public String getReadonly() {
    return readonly;
  }
    
  /**
    getSize
    @return java.lang.String
  */
  public String getSize() {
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
   * 	getTagid
   * @return java.lang.String
   */
  public String getTagid() {
    return tagid;
  }
    
  /**
    getTagstyle
  */
  public String getTagstyle() {
    return tagstyle;
  }
    
  /**
    setAlt
    @param newAlt java.lang.String
  */
  public void setAlt(String newAlt){
    alt = newAlt;
  }
    
  /**
	    setDisabled
	    @param newDisabled java.lang.String
	*/
  public void setDisabled(String newDisabled) {
    disabled = newDisabled;
  }
    
  /**
    setId
    @param newId java.lang.String
  */
  public void setId(String newId) {
    // Stores into tagid, so id and tagid share one field.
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
    @param _name java.lang.String
  */
  public void setName(String _name) {
    name = _name;
  }
    
  /**
 	 	setPlaceholder
 	 */
 	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

  /**
 	 	setPrecision
 	 */
 	public void setPrecision(String precision) {
		this.precision = precision;
	}

  /**
    setReadonly
    @param newReadonly java.lang.String
  */
  public void setReadonly(String newReadonly){
    readonly = newReadonly;
  }
    
  /**
    setSize
    @param _size java.lang.String
  */
  public void setSize(String _size){
    size = _size;
  }
    
  /**
    setTagclass
    @param _tagclass java.lang.String
  */
  public void setTagclass(String _tagclass){
    tagclass = _tagclass;
  }
    
  /**
    setTagid
    @param _tagid java.lang.String
  */
  public void setTagid(String _tagid){
    tagid = _tagid;
  }
    
  /**
    setTagstyle
    @param newTagstyle java.lang.String
  */
  public void setTagstyle(String newTagstyle) {
    tagstyle = newTagstyle;
  }
}
