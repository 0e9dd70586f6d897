/*
 * Holds the XSL part of the configuration as an element tagged "XSL" under a given parent, and
 * answers questions about it from its child elements. The two stylesheet getters build a file name
 * from the configured XSL path and read the file once, keeping the bytes for later calls. The GML,
 * HTML and DCF control tag lookups each share one table per kind, which is filled from the
 * document on the first lookup that finds children. getConfigSectionByUsergroup rebuilds the
 * CONFIGSECTION element as a string, keeping only the user group contents that match the caller's
 * groups.
 */
package com.ibm.doc.util;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocXMLObject;

import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

/**
 * Class that contains the XSL configuration data.
 */
public final class DocXSLObject extends DocXMLObject
{

	private static final String XML_DCF2HTML_TAG = "Dcf2Html";
	private static final String XML_HTML2DCF_TAG = "Html2Dcf";
	private static final String XML_NAMESPACE_TAG = "Namespace";
	public static final String XML_H2DPARMS_TAG = "H2dparms";
	public static final String XML_D2HPARMS_TAG = "D2hparms";
	private static final String XML_STYELSHEET_TAG = "StyleSheet";
	private static final String XML_GMLTAG_TAG = "GMLTag";
	private static final String XML_HTMLTAG_TAG = "HTMLTag";

	private static final String XML_DCFCONTROL_TAG = "DCFControl";

	private static final String XML_CONFIGSECTION_TAG = "CONFIGSECTION";
	private static final String XML_CONFIGSECTION_TAG0 = "<CONFIGSECTION>";
	private static final String XML_CONFIGSECTION_TAG1 = "</CONFIGSECTION>";

	private static final String XML_USERGROUP_TAG = "USERGROUP";
	private static final String XML_UGROUP_NAME_ATTR = "name";
	
	private static final String NS_URI = "uri";
	

	/**
	 * Each stylesheet cache stays null until a read succeeds, so a missing or unreadable file is
	 * retried on every later call.
	 */
	private byte[] mDCFtoHTMLStyleSheet;
	private byte[] mHTMLtoDCFStyleSheet;
	/**
	 * The tag tables are created by their getters on first use and filled by getUserDefinedTag,
	 * keyed by each child's tag name.
	 */
	private Hashtable mGMLTagTable;
	private Hashtable mHTMLTagTable;
	private Hashtable mDCFControlTagTable;

	/**
	 * 
	 * @param parent
	 */
	public DocXSLObject(DocXMLObject parent)
	{
		super("XSL", parent);
		DocTracer mTrc = DocTracer.getInstance();

		if( mTrc != null)
			mTrc.traceConstructor(this);
		
		mDCFtoHTMLStyleSheet = null;
		mHTMLtoDCFStyleSheet = null;
		mGMLTagTable = null;
		mHTMLTagTable = null;
		mDCFControlTagTable = null;
	}

	/**
	 * 
	 * @return byte array for style sheet
	 */
	public byte[] getDCF2HtmlStyleSheet()
	{
		String sDCF2HTMLStyleSheetName = null;
		
		// The file is read only while the cache is empty; after one successful read, later calls
		// return the same array without touching the file.
		if (mDCFtoHTMLStyleSheet == null)
		{
			sDCF2HTMLStyleSheetName = getDCF2HtmlStyleSheetName();

			// Only a null name is rejected here; the HTML to DCF getter also rejects an empty
			// name.
			if (sDCF2HTMLStyleSheetName != null)
			{
				try
				{
					mDCFtoHTMLStyleSheet = DocBasics.readBinaryFile(sDCF2HTMLStyleSheetName);
					StringBuffer buf = new StringBuffer();
					buf.append("getDCF2HtmlStyleSheet(): style sheet: ");
					DocTracer.getInstance().traceUser( this, buf.toString());
				}
				catch (IOException ex)
				{
					StringBuffer buf = new StringBuffer();
					buf.append("getDCF2HtmlStyleSheet(): Error loading XSL file: ");
					buf.append(sDCF2HTMLStyleSheetName);
					buf.append( " (");
					buf.append( ex.toString());
					buf.append( ")");
					DocTracer.getInstance().traceError( this, buf.toString());
				}
			}
			else
			{
				DocTracer.getInstance().traceError( this, "getDCF2HtmlStyleSheet(): Error : XSL filename is null or empty");
			}
		}
		
		return mDCFtoHTMLStyleSheet;
	}

	/**
	 * getDCF2HtmlStyleSheetName
	 * @return name of xsl file
	 */
	public String getDCF2HtmlStyleSheetName()
	{
		String sDCF2HTMLStyleSheetName = null;
		List lstDCF2HTML = buildObjectList(XML_DCF2HTML_TAG);
		DocXMLObject objDCF2HTML = null;
		DocXMLObject objDCF2HTMLStyleSheet = null;

		// Only the first Dcf2Html element and its first StyleSheet are used; any further ones are
		// ignored.
		if (lstDCF2HTML != null && lstDCF2HTML.size() > 0)
		{
			objDCF2HTML = (DocXMLObject) lstDCF2HTML.get(0);
			List lstStyleSheets = objDCF2HTML.buildObjectList(XML_STYELSHEET_TAG);
			if (lstStyleSheets != null && lstStyleSheets.size() > 0)
			{
				objDCF2HTMLStyleSheet = (DocXMLObject) lstStyleSheets.get(0);
				sDCF2HTMLStyleSheetName = objDCF2HTMLStyleSheet.getElement();
				StringBuffer buf = new StringBuffer();
				// The XSL path and the element text are joined with no separator added, so a path
				// "xsl/" and a sheet "d2h.xsl" give "xsl/d2h.xsl", while a path "xsl" would give
				// "xslxsl/d2h.xsl"-style names without the slash.
				buf.append(DocConfigObject.getInstance().getXSLPath());
				buf.append(sDCF2HTMLStyleSheetName);
				sDCF2HTMLStyleSheetName = buf.toString();
			}
		}

		// When no stylesheet was found, the trace shows the text 'null' and null is returned.
		StringBuffer buf = new StringBuffer();
		buf.append("getDCF2HtmlStyleSheetName(): XSL file = '");
		
		buf.append(sDCF2HTMLStyleSheetName);
		buf.append( "'");
		DocTracer.getInstance().traceUser( this, buf.toString());
		
		return sDCF2HTMLStyleSheetName;
	}

	/**
	 * 
	 * @return namespace
	 */
	public String getNamespaceName()
	{
		String namespace = null;
		DocXMLObject objNamespace = null;

		objNamespace = DocXMLObject.getChildObject(this, XML_NAMESPACE_TAG); 
		if( objNamespace != null) {
			namespace = objNamespace.getElement();
		}
		
		return namespace;
	}

	/**
	 * 
	 * @param which
	 *            XML_H2DPARMS_TAG or XML_D2HPARMS_TAG
	 * @return x2yparms Hashtable with x2y parms
	 */
	public Hashtable getx2yParms(String which)
	{
		// The result is never null: a missing element gives an empty table.
		Hashtable hashxparms = new Hashtable();
		int count = 0;
		int parmsCount = 0;
		DocTracer tracer = DocTracer.getInstance();
		String attrName = null;
		String attrValue = null;
		
		DocXMLObject objx2ydParms = null;
		DocXMLObject objx2ydParmsChild = null;
		
		objx2ydParms = DocXMLObject.getChildObject(this, which); 
		if (objx2ydParms != null)
		{
			tracer.traceUser(this, "x2yparms found for " + which);

			// Attributes of every child are merged into one flat table, so if two children carry
			// the same attribute name the later child's value replaces the earlier one.
			count = objx2ydParms.getChildNumber();
			tracer.traceUser(this, "Parms: ");
			for (int i = 0; i < count; i++)
			{
				objx2ydParmsChild = objx2ydParms.getChildObject(i);
				parmsCount = objx2ydParmsChild.getAttribNumber();
				for (int j = 0; j < parmsCount; j++)
				{
					attrName = objx2ydParmsChild.getAttribName(j);
					attrValue = objx2ydParmsChild.getAttributeValue(attrName);
					tracer.traceUser(this, attrName + "=" + attrValue);
					hashxparms.put(attrName, attrValue);
				}
			}
		}
		else
		{
			tracer.traceUser(this, "h2dparms not found");
		}
	
		return hashxparms;
	}

	/**
	 * 
	 * @return namespace URI
	 */
	public String getNamespaceURI()
	{
		String namespaceURI = null;
		DocXMLObject objNamespace = null;

		// Reads the same Namespace element as getNamespaceName, but returns its uri attribute
		// instead of its text.
		objNamespace = DocXMLObject.getChildObject(this, XML_NAMESPACE_TAG); 
		if( objNamespace != null) {
			namespaceURI = objNamespace.getAttributeValue( NS_URI);
		}
		
		return namespaceURI;
	}

	/**
	 * get user defined DCF Control Object. Returns null if tag not found.
	 * @param tagName name of DCF Control tag to be looked up
	 * @return Doc DOM object
	 */
	public DocXMLObject getDCFControlObject( String tagName)
	{
		DocXMLObject tag = null;
		
		// The table must exist before the call because getUserDefinedTag fills it in place and
		// uses its emptiness to decide whether to scan.
		if( mDCFControlTagTable == null) {
			mDCFControlTagTable = new Hashtable();
		}
		tag = getUserDefinedTag( XML_DCFCONTROL_TAG, tagName, mDCFControlTagTable);
		return tag;
	}

	/**
	 * get user defined GML Tag Object.  Returns null if tag not found.
	 * @param tagName name of GML tag to be looked up
	 * @return Doc DOM object
	 */
	public DocXMLObject getGMLTagObject( String tagName)
	{
		DocXMLObject tag = null;
		
		if( mGMLTagTable == null) {
			mGMLTagTable = new Hashtable();
		}
		tag = getUserDefinedTag( XML_GMLTAG_TAG, tagName, mGMLTagTable);
		return tag;
	}

	/**
	 * get user defined HTML Tag Object.  Returns null if tag not found.
	 * @param tagName name of HTML tag to be looked up
	 * @return Doc DOM object
	 */
	public DocXMLObject getHTMLTagObject( String tagName)
	{
		DocXMLObject tag = null;
		
		if( mHTMLTagTable == null) {
			mHTMLTagTable = new Hashtable();
		}
		tag = getUserDefinedTag( XML_HTMLTAG_TAG, tagName, mHTMLTagTable);
		return tag;
	}

	/**
	 * 
	 * @return HTML to DCF style sheet as byte array
	 */
	public byte[] getHtml2DCFStyleSheet()
	{
		String sHTML2DCFStyleSheetName = null;
		
		if (mHTMLtoDCFStyleSheet == null)
		{
			sHTML2DCFStyleSheetName = getHtml2DCFStyleSheetName();

			// Both a null and an empty name skip the read and leave the cache null.
			if( sHTML2DCFStyleSheetName != null && sHTML2DCFStyleSheetName.length() > 0)
			{
				try
				{
					mHTMLtoDCFStyleSheet = DocBasics.readBinaryFile(sHTML2DCFStyleSheetName);
					StringBuffer buf = new StringBuffer();
					buf.append("getHtml2DCFStyleSheet(): style sheet: ");
					DocTracer.getInstance().traceUser( this, buf.toString());
				}
				catch (IOException ex)
				{
					StringBuffer buf = new StringBuffer();
					buf.append("getHtml2DCFStyleSheet(): Error loading XSL file: ");
					buf.append(sHTML2DCFStyleSheetName);
					buf.append( " (");
					buf.append( ex.toString());
					buf.append( ")");
					DocTracer.getInstance().traceError( this, buf.toString());
				}
			}
			else
			{
				DocTracer.getInstance().traceError( this, "getHtml2DCFStyleSheet(): Error : XSL filename is null or empty");
			}
		}
		
		return mHTMLtoDCFStyleSheet;
	}
	
	/**
	 * 
	 * @return name of HTML to DCF xsl file
	 */
	public String getHtml2DCFStyleSheetName()
	{
		String sHTML2DCFStyleSheetName = null;
		List lstHTML2DCF = buildObjectList(XML_HTML2DCF_TAG);
		DocXMLObject objHTML2DCF = null;
		DocXMLObject objHTML2DCFStyleSheet = null;

		if (lstHTML2DCF != null && lstHTML2DCF.size() > 0) {
			objHTML2DCF = (DocXMLObject) lstHTML2DCF.get(0);
			List lstStyleSheets = objHTML2DCF.buildObjectList(XML_STYELSHEET_TAG);
			if(lstStyleSheets != null && lstStyleSheets.size() > 0)
			{
				objHTML2DCFStyleSheet = (DocXMLObject) lstStyleSheets.get(0);
				sHTML2DCFStyleSheetName = objHTML2DCFStyleSheet.getElement();
				StringBuffer buf = new StringBuffer();
				buf.append(DocConfigObject.getInstance().getXSLPath());
				buf.append(sHTML2DCFStyleSheetName);
				sHTML2DCFStyleSheetName = buf.toString();
			}
		}

		StringBuffer buf = new StringBuffer();
		buf.append("getHtml2DCFStyleSheetname(): XSL file = ");
		buf.append(sHTML2DCFStyleSheetName);
		DocTracer.getInstance().traceUser( this, buf.toString());
		
		return sHTML2DCFStyleSheetName;
	}
		
	/**
	 * private method to return a user defined Tag.  Returns null if tag is not found.
	 * @param tagType type of tag, i.e. DCF Control, GML, or HTML.
	 * @param aTagName name of tag to be looked up
	 * @param htblTable hashtable
	 * @return Doc DOM object
	 */
	private DocXMLObject getUserDefinedTag( String tagType, String aTagName, Hashtable htblTable)
	{
		DocXMLObject tag = null;
		DocXMLObject child = null;
		
		// A null or empty name returns null without scanning or changing the table.
		if( aTagName !=null && aTagName.length() > 0) {
			// Once the table holds anything, lookups are answered from it alone, so an unknown
			// name returns null without a rescan; if the first scan added nothing, the table stays
			// empty and each call scans again.
			if( !htblTable.isEmpty()) {
				tag = (DocXMLObject)htblTable.get( aTagName);
			}
			else {
				// The scan for any of the three tag kinds runs only when an Html2Dcf element
				// exists, even though the tag list itself is taken from this object, not from
				// inside Html2Dcf.
				List lstHTML2DCF = buildObjectList(XML_HTML2DCF_TAG);
				if (lstHTML2DCF != null && lstHTML2DCF.size() > 0) {
					List tagsList = buildObjectList(tagType);
					if( tagsList != null && tagsList.size() > 0) {
						// Only the first element of the requested kind is used, and all of its
						// children are registered in one pass; with duplicate tag names the later
						// child wins both in the table and as the returned tag.
						DocXMLObject objTags = (DocXMLObject) tagsList.get(0);
						for( int i = 0; i<objTags.getChildNumber(); i++) {
							child = objTags.getChildObject(i);
							htblTable.put( child.getTagName(), child);
							if( aTagName.equals( child.getTagName())) {
								tag = child;
							}
						}
					}
				}
			}
		}
		
		return tag;
	}

	/**
	 * getConfigSection
	 * @return DocXMLObject
	 */
	public DocXMLObject getConfigSection()
	{
		DocXMLObject section = null;
		
		section = DocXMLObject.getChildObject(this, XML_CONFIGSECTION_TAG); 
		return section;
	}

	/**
	 * 
	 * @param usergroups
	 * @param safeness if set, the section start tag is marked with unsafe="Y"
	 * @return String
	 */
	public String getConfigSectionByUsergroup( String[] usergroups, boolean safeness)
	{
		DocXMLObject section = null;
		DocXMLObject sectionChild = null;
		DocXMLObject usergroup = null;
		DocXMLObject usergroupChild = null;
		String usergroupName = null;
		String tagName = null;
		String returnString = null;
		StringBuffer sb = new StringBuffer();
		int numChild = 0;
		int numUsergroups = 0;
		String configSectionString = null;
		
		
		DocTracer.getInstance().traceUser( this, "getConfigSectionByUsergroup");
		// The text before the closing CONFIGSECTION tag is kept as the opening part; the closing
		// tag is added again at the end.
		section = DocXMLObject.getChildObject( this, XML_CONFIGSECTION_TAG);
		configSectionString = section.getXML(false, false);
		configSectionString = configSectionString.substring( 0, configSectionString.indexOf( XML_CONFIGSECTION_TAG1));
		// With safeness set, the last character of the opening part, expected to be '>', is
		// dropped and replaced, so "<CONFIGSECTION>" becomes "<CONFIGSECTION unsafe="Y">".
		if (safeness) {
			sb.append(configSectionString.substring(0, configSectionString
					.length() - 1));
			sb.append(" unsafe=\"Y\">");
		}
		else {
			sb.append( configSectionString);
		}
		DocTracer.getInstance().traceUser( this, "startTag=" + configSectionString);

		numChild = section.getChildNumber();
		numUsergroups = usergroups.length;

		// Children are visited in document order; anything that is not a USERGROUP is copied
		// whole, while a USERGROUP is unwrapped and only its children are copied.
		for( int i = 0; i<numChild; i++) {
			sectionChild = section.getChildObject( i);
			tagName = sectionChild.getTagName();
			
			DocTracer.getInstance().traceUser( this, "Child tagname=" + tagName);

			if( tagName.equals( XML_USERGROUP_TAG)) {

				usergroupName = sectionChild.getAttributeValue( XML_UGROUP_NAME_ATTR);

				DocTracer.getInstance().traceUser( this, "Child groupname=" + usergroupName);
	
				// Every entry in usergroups is compared, so a group name listed twice by the
				// caller copies that group's contents twice, and groups not listed are left out.
				for( int j = 0; j<numUsergroups; j++) {
					if( usergroupName.equals( usergroups[j])) {
						usergroup = sectionChild;

						// iterate thru usergroup.
						int numUsergroupChild = usergroup.getChildNumber();
						for( int x = 0; x < numUsergroupChild; x++) {
							usergroupChild = usergroup.getChildObject( x);
							sb.append( usergroupChild.getXML( true, false));
						}
					}
				}
			}
			else {
				sb.append( sectionChild.getXML( true, false));
			}
		}
		// The closing tag is appended explicitly because the opening part was cut just before it.
		sb.append( XML_CONFIGSECTION_TAG1);
		returnString = sb.toString();
		DocTracer.getInstance().traceUser( this, "Returning" + returnString);
		return returnString;
	}
}
