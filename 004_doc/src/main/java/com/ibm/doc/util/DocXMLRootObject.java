package com.ibm.doc.util;

import com.ibm.doc.asf.DocASFObject;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocXMLObject;

import java.util.ArrayList;
import java.util.List;

/**
 *  <h6>Specialized {@link com.ibm.doc.asf.DocASFObject 
 *  <code>DocASFObject</code>} which
 *  represents the root of the XML object tree.</h6>
 *  
 */
public class DocXMLRootObject extends DocASFObject {

	/** {@value} */
	public static final int DO_NOT_WRITE_XML_IDENTIFICATION = 0;
	/** {@value} */
	public static final int WRITE_XML_IDENTIFICATION        = 1;
	/** the first XML object of the tree */
	private DocXMLObject mObjectTreeRoot;
	/** processing instructions written ahead of the tree */
	private List mProcInstrList;

	/**
	 * Default Constructor initializes the members as some start value.
	 */
	public DocXMLRootObject() {
		super("Doc XML Tree Root", null);
		DocTracer tracer = DocTracer.getInstance();
		if (tracer != null) {
      tracer.traceConstructor(this);
		}			
		mObjectTreeRoot  = null;
		mProcInstrList = null;
	}
	
	/**
	 * Adds a stylesheet reference to the processing instructions list.
	 * @param sStylesheet the href of the stylesheet
	 */
	public void addStyleSheet(String sStylesheet){
		// A null stylesheet is ignored.
		if (sStylesheet != null) {
			if (mProcInstrList == null) {
				mProcInstrList = new ArrayList(1);
			}
			// Builds the instruction with the href filled in for {0}.
			String sType = DocBasics.completeString("<?xml-stylesheet type=\"text/xsl\" href=\"{0}\"?>"
                                  , new String[] {sStylesheet});
			mProcInstrList.add(sType);
		}
	}

	/**
	 * Builds the list of DocXMLObjects that are part of this root object.
	 * @param XMLTag the tag name to select
	 * @return all the matching XML Objects, or null if none match
	 */
	public final List buildObjectList(String XMLTag){
		ArrayList retL = null;

		// Needs the tree root set; a root object that never received one throws here.
		if (XMLTag.equals(mObjectTreeRoot.getTagName()) ){
			if (retL == null){
				retL = new ArrayList(1);
			}
			retL.add(mObjectTreeRoot);
		}
		// The tree root is included when it matches, then its matching descendants follow in the
		// order returned.
		if (mObjectTreeRoot.getChildNumber() > 0){
			List cL = null;
			cL = mObjectTreeRoot.buildObjectList(XMLTag);
			if ((cL != null) && (cL.size() > 0)) {
				if (retL == null){
					retL = new ArrayList(1);
				}
				for ( int i = 0; i < cL.size(); i++ ) {
					retL.add((DocXMLObject)cL.get(i));
				}
			}
		}
		return retL;
	}

	//**************************************
	// Special DocTool object generalisation
	// extract and casting methods
	//**************************************

	/**
	 * Wrapper for a DocCfgBaseObject structures oriented 
	 * casting for local processing usage
	 * @return the tree root as DocCfgBaseObject, or null if it is none.
	 */
	public final DocCfgBaseObject getConfigObject(){
		DocCfgBaseObject rObj = null;
		try {
			// The tree root is null if no element was parsed, and null casts without error, so
			// null is returned then.
			rObj = (DocCfgBaseObject) mObjectTreeRoot;
		} 
		catch (ClassCastException e) {
			// the tree root is of another type
		}
		return rObj;
	}

	/**
	 * Wrapper for a DocNLSBaseObject structures oriented 
	 * casting for local processing usage
	 * @return the tree root as DocNLSBaseObject, or null if it is none.
	 */
	public final DocNLSBaseObject getNLSObject(){
		DocNLSBaseObject rObj = null;
		try {
			rObj = (DocNLSBaseObject) mObjectTreeRoot;
		} 
		catch (ClassCastException e) {
			// the tree root is of another type
		}
		return rObj;
	}

	//*****************************************
	//* Persistence mgt functions for the root
	//*****************************************

	/**
	 * Generates the complete set of data below the root.
	 * <br>This object rebuilds the internal object to the well known
	 * and valid XML format out of the object models data storage.
	 * @param wid defines if a specific XML Identification has to be 
	 * written at the top. 
	 * @param wNL writes new lines if true.
	 * @return the XML document as string.
	 */
	public final String getXML(int wid, boolean wNL) {
		StringBuffer sbStr = new StringBuffer();

		if (wid == WRITE_XML_IDENTIFICATION){
			// Always declares UTF-8, whatever encoding the caller writes with.
			sbStr.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		}

		// hook in pre processing instructions
		if (mProcInstrList != null && mProcInstrList.size() > 0) {
			for (int i = 0; i < mProcInstrList.size(); i++) {
				sbStr.append((String) mProcInstrList.get(i));
				if (wNL) sbStr.append('\n');
			}
		}
		// Processing instructions always come before the tree.
		sbStr.append(mObjectTreeRoot.getXML(true, wNL));

		return sbStr.toString();
	}

  /**
   * The interface accesses the local reference of the
   * root object of XML objects
   */
	public final DocXMLObject getXMLTreeRoot(){
		return mObjectTreeRoot;
	}

	public final boolean isRoot(){
		return true;
	}

  /**
   * The interface sets the reference to the first XMLObject that
	 * will be the the root of the Object tree
   */
	public void setXMLTreeRoot(DocXMLObject xobj){
		mObjectTreeRoot = xobj;
	}

	/**
	 * Sets the processing instruction that is collected
	 * at the DocXMLParser level. 
	 * This list is joint with the present list only creating
	 * one list object collecting all processing instructions.
	 */
	public void setProcInstrList(List pList){
		if (pList != null ){
			if (mProcInstrList == null) {
				mProcInstrList = pList;
			}
			else {
				// Existing entries are moved after those in pList, so the parser's instructions
				// come first; pList itself becomes the stored list.
				for ( int i = 0; i < mProcInstrList.size(); i++ ) {
					pList.add(mProcInstrList.get(i));
				}
				mProcInstrList = pList;
			}
		}
	}

} // end class
