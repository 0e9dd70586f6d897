package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocTracer;

/**
 * Implementation of ResultEntry of a ASF object
 */
public final class DocASFResultEntry extends DocASFObject
{

	// Valid ASF tags used inside returned entries
	private static final String XML_ASF_ENTRY_NAME_TAG = "Name";
	/**
	 * Unlike the attributes in DocASFReference, these values are stored as text of child elements.
	 */
	private static final String XML_ASF_ENTRY_VERSION_TAG = "Vers";
	private static final String XML_ASF_ENTRY_TYPE_TAG = "Type";
	private static final String XML_ASF_ENTRY_SUBJECT_TAG = "Subj";

	/**
	 * Creates a new instance of DocASFResultEntry. Result entries are used to include the result after a successful
	 * operation, like a FILE QUERY, INSTALL, etc. into the ASF object tree.
	 * 
	 * @param theElementTreeHead
	 *            root of all objects to this workspace in a tree
	 */
	public DocASFResultEntry(DocXMLObject theElementTreeHead)
	{
		super("ReEn", theElementTreeHead);

		// The tracer is checked for null here before it is used.
		DocTracer x = DocTracer.getInstance();
		if ((x != null))
		{
			x.traceConstructor(this);
		}
	}

	/**
	 * Gets the name of the entry
	 * 
	 * @return String with the name or null if not found
	 */
	public final String getName()
	{
		// Reads the text of the Name child element, not the name attribute that DocASFReference
		// uses.
		return DocXMLObject.getElementFromChild(this, XML_ASF_ENTRY_NAME_TAG);
	}

	/**
	 * Gets the subject
	 * 
	 * @return String with the subject or null if not found
	 */
	public final String getSubject()
	{
		return DocXMLObject.getElementFromChild(this, XML_ASF_ENTRY_SUBJECT_TAG);

	}

	/**
	 * Gets the type of the entry
	 * 
	 * @return String with the type or null if not found
	 */
	public final String getType()
	{
		return DocXMLObject.getElementFromChild(this, XML_ASF_ENTRY_TYPE_TAG);
	}

	/**
	 * Gets the version
	 * 
	 * @return String with the version or null if not found
	 */
	public final String getVersion()
	{
		return DocXMLObject.getElementFromChild(this, XML_ASF_ENTRY_VERSION_TAG);
	}

	/**
	 * Sets the name
	 * 
	 * @param theName
	 *            String containing the new name
	 */
	public final void setName(String theName)
	{
		DocXMLObject.setElementToChild(this, XML_ASF_ENTRY_NAME_TAG, theName);

	}

	/**
	 * Sets the subject
	 * 
	 * @param theSubject
	 *            String containing the new subject
	 */
	public final void setSubject(String theSubject)
	{
		DocXMLObject.setElementToChild(this, XML_ASF_ENTRY_SUBJECT_TAG, theSubject);
	}

	/**
	 * Sets the type
	 * 
	 * @param theType
	 *            String containing the new type
	 */
	public final void setType(String theType)
	{
		DocXMLObject.setElementToChild(this, XML_ASF_ENTRY_TYPE_TAG, theType);
	}

}
