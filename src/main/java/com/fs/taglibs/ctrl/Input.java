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
  Input tag, that has a flag indicating its type
*/
public class Input  extends BodyTagSupport {

  protected String factory = "FwGenTagLibFactory";
  protected String tagname = "FwCustomInput";
  protected String name, tagid, tagclass, size, picture, align, alt;
  protected String readonly, disabled;
  protected FwTagLib fwTagLib = null;  
  public String tagstyle;
  public String value;
  protected String type;
  private String placeholder=null;

  /**
   * Builds the tag library descriptor entry. Only "name" uses the three-argument form.
   */
  public static StringBuffer getTag() {
  	StringBuffer res = new StringBuffer();
    res.append("<tag>\n");
    res.append("\t<name>input</name>\n");
    res.append("\t<tag-class>com.fs.taglibs.ctrl.Input</tag-class>\n");
    res.append("\t<body-content>JSP</body-content>\n");
    res.append(FwTagLib.getAttributeNode("name",true,true));
    res.append(FwTagLib.getAttributeNode("type",false));    
    res.append(FwTagLib.getAttributeNode("picture",false));    
    res.append(FwTagLib.getAttributeNode("size",false));
    res.append(FwTagLib.getAttributeNode("tagclass",false));
    res.append(FwTagLib.getAttributeNode("tagid",false));
    res.append(FwTagLib.getAttributeNode("value",false));        
    res.append(FwTagLib.getAttributeNode("align",false));
    res.append(FwTagLib.getAttributeNode("alt",false));        
    res.append(FwTagLib.getAttributeNode("readonly",false));        
    res.append(FwTagLib.getAttributeNode("disabled",false));
    res.append(FwTagLib.getAttributeNode("tagstyle",false));            
    res.append(FwTagLib.getAttributeNode("placeholder",false));
    res.append("</tag>\n\n");
    return res;
  }  // getTag()
    
  /**
   * The delegate is created lazily and reused. Each of the start, body and end phases calls this
   * method, so the current attributes are pushed again before every phase.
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
   * This method is called after all the body evaluations for the tag are
   * finished. If anything should happen at the end rather than in the
   * doAfterBody() you can write that code here.
   */
  public int doEndTag() throws JspException {
    try {
      JspWriter out = pageContext.getOut();
      out.println(getFwTagLib().doEndTag().toString());
      return EVAL_PAGE;
    } catch (Exception e) {
      throw new JspTagException(e.toString());
    }
  } // doEndTag
    
  /**
   * doStartTag() is a method of a tag handler. It is called when the start tag
   * is seen: &lttag&gt. The method returns EVAL_BODY_BUFFERED since this tag
   * does need its body to be evaluated. This method will not iterate.
   */
  public int doStartTag() throws JspException {
    try {
      JspWriter out = pageContext.getOut();
      out.println(getFwTagLib().doStartTag().toString());
      return EVAL_BODY_BUFFERED;
    } catch (IOException e) {
      throw new JspTagException(e.toString());
    }
  } // doStartTag()

  // get methods  	
  public String getAlign() {
    return align;
  }
    
  public String getAlt() {
    return alt;
  }

  public String getDisabled() {
    return disabled;
  }
    
  public String getId() {
    return getTagid();
  }

    public String getName() {
	return name;
    }

	/**
	 	getPicture
	*/
	public String getPicture() {
		return picture;
	}

  /**
 	 	getPlaceholder
 	 */
 	public String getPlaceholder() {
		return placeholder;
	}

	  /**
	   * "inputtype" is present only when a type was set; the delegate receives no default from
	   * this class. Null values are skipped because Hashtable rejects them.
	   */
	  public Hashtable getProperties() {
      Hashtable res = new Hashtable();
  	  if (type!=null) res.put("inputtype",type);
  	  if (name!=null) res.put("name",name);
  	  if (tagclass!=null) res.put("tagclass",tagclass);
  	  if (tagid!=null) res.put("tagid",tagid);
  	  if (picture!=null) res.put("picture",picture);	  
	    if (size!=null) res.put("size",size);		    
	    if (alt!=null) res.put("alt",alt);        
	    if (align!=null) res.put("align",align);        
	    if (value!=null) res.put("value",value);        
	    if (readonly!=null) res.put("readonly",readonly);
	    if (disabled!=null) res.put("disabled",disabled);
	    if (tagstyle!=null) res.put("tagstyle",tagstyle);
  		if (placeholder!=null) res.put("placeholder",placeholder);	    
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

  /**
    getTagstyle
  */
  public String getTagstyle() {
    return tagstyle;
  }
    
  public String getType() {
		return type;
	}

  /**
    getValue
    @return java.lang.String
  */
  public String getValue() {
    return value;
  }

  // set methods
  public void setAlign(String newAlign) {
    align = newAlign;
  }
    
  public void setAlt(String newAlt) {
    alt = newAlt;
  }
    
  public void setDisabled(String newDisabled) {
    disabled = newDisabled;
  }
    
  public void setId(String newId) {
    setTagid(newId);
  }
    
  public void setName(String newName) {
    name = newName;
  }
	/**
 	 	setPicture
 	 	@param newPicture java.lang.String 
 	 */
	public void setPicture(String newPicture) {
		picture = newPicture;
	}

  /**
 	 	setPlaceholder
 	 */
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

  public void setType(String newType) {
		type = newType;
	}

  /**
    setValue
    @param newValue java.lang.String
  */
  public void setValue(String newValue) {
    value = newValue;
  }
  
}
