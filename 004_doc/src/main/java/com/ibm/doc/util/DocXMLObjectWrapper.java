package com.ibm.doc.util;

import com.ibm.doc.base.DocXMLObject;

import java.util.Hashtable;

/**
 * <pre>
 * DocXMLObjectWrapper wraps all getXxx and isTrue methods
 * to the XMLObject.
 * <br>This view collapses all these methods and their complicated
 * signature		 to some easier and quicker calls.
 * </pre>
 */
public abstract 
class DocXMLObjectWrapper {

	/**
	 * Markers for getXMLAttribute telling where the separating space goes.
	 */
	public static char BEFORE = 'b';
	public static char AFTER = 'a';
	public static char NONE = 'n';

	protected DocXMLObject mxObj;
	protected Hashtable mhtExtraAtts;
	protected DocTracer mt;

  /**
   * Standard Constructor
   */
  public DocXMLObjectWrapper() {
		// This constructor leaves the object and the extra store null; setXMLObject must be called
		// before any attribute access.
		mxObj = null;
		mhtExtraAtts = null;
		mt = DocTracer.getInstance();
  }

  /**
   * Constructor with XMLOBject
   * 
   */
  public DocXMLObjectWrapper(DocXMLObject x) {
		mxObj = x;
		mhtExtraAtts = new Hashtable();
		mt = DocTracer.getInstance();
  }

  /**
   * This stores the XMLObject reference to use for the
   * processing through the wrapper.
	 * The extra attribute store is reset to empty.
   */
  public void setXMLObject(DocXMLObject x) {
		mxObj = x;
		mhtExtraAtts = new Hashtable();
		// Dereferences x for the trace, so a null object throws here.
		mt.traceUser(this, "XML-Object=" + x.getXML(false,false));
  }

  /**
   * This retrives the reference to the XMLobject to that this
	 * wrapper extends.
   * 
   * @return DocXMLObject
   */
  public DocXMLObject getXMLObject() {
		return mxObj;
  }

	protected boolean isThere(String sAttrName) {
		return null != mxObj.getAttributeValue(sAttrName);
	}

	protected boolean hasValue(String sAttrName, String sValue) {
		// sValue is the receiver, so a missing attribute gives false instead of throwing; sValue
		// itself must not be null.
		return sValue.equals(mxObj.getAttributeValue(sAttrName));
	}

	protected boolean isYes(String sAttrName) {
		return hasValue(sAttrName,"Y");
	}

	protected boolean isNo(String sAttrName) {
		return hasValue(sAttrName,"N");
	}

	protected String getAttrValue(String sAttrName) {
		return mxObj.getAttributeValue(sAttrName);
	}

	/**
	 * This function returns an XML oriented string image of the
	 * XML Attribute (attributename and value).
	 */
	public String getXMLAttribute(String name, char where) {
		StringBuffer sbOut = new StringBuffer();
		if (where == BEFORE){
			sbOut.append(" ");
		}
		sbOut.append(name);
		sbOut.append("=\"");
		// A missing attribute is written as the text "null".
		sbOut.append(mxObj.getAttributeValue(name));
		sbOut.append("\"");
		if (where == AFTER){
			sbOut.append(" ");
		}
		return sbOut.toString();
	}

	/**
	 * This gives the TagName of the wrapped object.
	 */
	public String returnTagname() {
		return mxObj.getTagName();
	}

	/**
	 * Adds specific ("extra") attributes to the wrapper object instance
	 * to hold them out there.
	 * @return the previous value for the key, or null.
	 */
	protected String setExtraAttribute(String key, String oldVal) {
		return (String)mhtExtraAtts.put(key, oldVal);
	}

	protected String getExtraAttribute(String attName
															, String defaultVal) {
		// An unknown key yields defaultVal.
		String val = (String)mhtExtraAtts.get(attName);
		return (val == null) ? defaultVal : val;
	}

}
