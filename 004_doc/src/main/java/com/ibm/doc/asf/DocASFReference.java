package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocTracer;

import java.util.List;

/**
 * Base class for reference entries. It handles select and deselect and the shared attributes such
 * as name and sel.
 */
public class DocASFReference extends DocASFObject
{
	// reference values
	protected static final String XML_ASF_REF_ITEM_NAME = "name";
	protected static final String XML_ASF_REF_ITEM_SELECTED = "sel";

	private static final String XML_ASF_REF_ITEM_ID = "id";
	private static final String XML_ASF_REF_ITEM_TYPE = "type";
	private static final String XML_ASF_REF_ITEM_OWNER = "own";
	private static final String XML_ASF_REF_ITEM_VERSION = "vers";
	private static final String XML_ASF_REF_ITEM_STATUS = "stat";
	private static final String XML_ASF_REF_ITEM_ACCESS = "access";
	private static final String XML_ASF_REF_ITEM_HELP = "help";
	private static final String XML_ASF_REF_ITEM_CONTEXTHELP = "chlp";
	private static final String XML_ASF_REF_ITEM_LMU = "lmu";
	private static final String XML_ASF_REF_ITEM_LMD = "lmd";
	private static final String XML_ASF_REF_ITEM_LMT = "lmt";
	private static final String XML_ASF_REF_ITEM_ACTNVERS = "actn";
	private static final String XML_ASF_REF_ITEM_LTDNAME = "LTDN";
	private static final String XML_ASF_REF_ENTRYDESC_TAG = "EntD";

	private static final String XML_ASF_REF_ITEM_FASTACCESS = "facc";

	/**
	 * Creates a new instance of DocASFReference.
	 * 
	 * @param theIdentifier
	 *            the identifier of the element
	 * @param theRootServletObject
	 *            root of all objects to this workspace in a tree
	 */
	public DocASFReference(String theIdentifier, DocXMLObject theRootServletObject)
	{
		super(theIdentifier, theRootServletObject);

		// The tracer is checked for null here before it is used.
		DocTracer x = DocTracer.getInstance();
		if ((x != null))
		{
			x.traceConstructor(this);
		}
	}

	/**
	 * Applies the command string and parameter. Command strings may have one of the following formats:
	 * "command"..... "command(par1,par2,...)" "command(par1,"quoted string",par3)"
	 * "command('list',"'1st','2nd','3rd','...'")" Unquoted parameters are taken as int parameters. Names of
	 * attributes in the call list must be exactly the attribute names in the XML document.
	 * 
	 * @param theCallingTree
	 *            calling tree of DocASFSelement objects
	 * @param theCommands
	 *            string with semicolon separated commands
	 * @param theStringIntListToPart
	 * @param theNewElement
	 * @param theApplyRule
	 * 
	 * @return <code>true</code> if executed successfully <code>false</code> otherwise
	 * @exception DocASFApplyCommandException
	 *                thrown if unrecognized command
	 */
	public boolean applyCommand(int[] theCallingTree, String theCommands, int[] theStringIntListToPart,
			DocASFObject theNewElement, String theApplyRule) throws DocASFApplyCommandException
	{
		boolean thisSubresult;
		boolean thisResult = false;
		boolean thisCommandRecognized = false;

		// select
		//
		if (theCommands.equals("select"))
		{
			thisSubresult = setSelected();
			thisCommandRecognized = true;
			thisResult = thisSubresult;
		}

		//
		// unselect
		//
		if (theCommands.equals("deselect"))
		{
			thisSubresult = setDeselected();
			thisCommandRecognized = true;
			thisResult = thisSubresult;
		}

		// now set my flag to CHANGED
		if (thisResult)
		{
			this.setChanged();
		}
		else if (thisCommandRecognized) // recognized and not udpated
		{
			throw new DocASFApplyCommandException(theCommands, this);
		}

		return thisResult;
	}

	/**
	 * Gets content of the AccessField in <ReEn> group
	 * 
	 * @return String with the AccessField
	 */
	public final String getAccess()
	{
		return (this.getAttributeValue(XML_ASF_REF_ITEM_ACCESS));
	}

	/**
	 * Gets content of the actual version attribute of <ReEn> group
	 * 
	 * @return String with the ActualVersionNumber field
	 */
	public final String getActualVersionNumber()
	{
		return (this.getAttributeValue(XML_ASF_REF_ITEM_ACTNVERS));
	}

	/**
	 * Gets content of the ContextHelp
	 * 
	 * @return String with the ContextHelp
	 */
	public final String getContextHelp()
	{
		return (this.getAttributeValue(XML_ASF_REF_ITEM_CONTEXTHELP));
	}

	/**
	 * Gets content of the EntryDescription
	 * 
	 * @return String with the EntryDescription
	 */
	public final String getEntryDescription()
	{
		String result = null;
		DocXMLObject x = this.getEntryDescObject();

		if ((x) != null)
		{
			result = x.getElement();
		}
		return (result);
	}

	/**
	 * Returns the DocXMLObject of the field EntryDescription
	 * 
	 * @return DocXMLObject with at EntryDescription or null if none exits.
	 */
	protected final DocXMLObject getEntryDescObject()
	{
		DocXMLObject result = null;

		// Only the first EntD child is used; any others are ignored.
		List x = this.buildObjectList(XML_ASF_REF_ENTRYDESC_TAG);
		if (x != null)
		{
			if (x.size() > 0)
			{
				result = (DocXMLObject) x.get(0);
			}
		}
		return (result);
	}

	/**
	 * Gets content of the FastAccess
	 * 
	 * @return String with the FastAccess
	 */
	public final String getFastAccess()
	{
		return (this.getAttributeValue(XML_ASF_REF_ITEM_FASTACCESS));
	}

	/**
	 * Gets content of the Help
	 * 
	 * @return String with the Help
	 */
	public final String getHelp()
	{
		return (this.getAttributeValue(XML_ASF_REF_ITEM_HELP));
	}

	/**
	 * Gets content of the ID
	 * 
	 * @return String with the ID
	 */
	public final String getId()
	{
		return (this.getAttributeValue(XML_ASF_REF_ITEM_ID));
	}

	/**
	 * Gets content of the LTDName
	 * 
	 * @return String with the LTDName
	 */
	public final String getLTDName()
	{
		return (this.getAttributeValue(XML_ASF_REF_ITEM_LTDNAME));
	}

	/**
	 * Gets the string to modify the attributes of this ASF object
	 * 
	 * @param theWithSubModAttrib
	 *            if <code>true</code> attributes of the sub objects are included
	 * @param theEntityType
	 * 
	 * @return String with the attributes separated by semicolons
	 */
	String getModAttribList(boolean theWithSubModAttrib, String theEntityType)
	{
		String result = super.getModAttribList(theWithSubModAttrib, theEntityType);
		StringBuffer sb = new StringBuffer(result);

		// sel is appended after the inherited attributes and only when it is present.
		String mySel = getSelected();
		if (mySel != null)
		{
			sb.append(XML_ASF_REF_ITEM_SELECTED).append("(").append(mySel).append(");");
		}

		if (theWithSubModAttrib)
		{
			this.reset();
		}
		return (sb.toString());
	}

	/**
	 * Gets content of the ModifiedDateField in <ReEn> group
	 * 
	 * @return String with the ModifiedDateField
	 */
	public final String getModifiedDate()
	{
		return (this.getAttributeValue(XML_ASF_REF_ITEM_LMD));
	}

	/**
	 * Gets content of the ModifiedFromUserField in <ReEn> group
	 * 
	 * @return String with the ModifiedFromUserField
	 */
	public final String getModifiedFromUser()
	{
		return (this.getAttributeValue(XML_ASF_REF_ITEM_LMU));
	}

	/**
	 * Gets content of the ModifiedTimeField in <ReEn> group
	 * 
	 * @return String with the ModifiedTimeField
	 */
	public final String getModifiedTime()
	{
		return (this.getAttributeValue(XML_ASF_REF_ITEM_LMT));
	}

	/**
	 * Gets the name of the object
	 * 
	 * @return String with the Name from the attribute of <Pt> (if set)
	 */
	public final String getName()
	{
		return (this.getAttributeValue(XML_ASF_REF_ITEM_NAME));
	}

	/**
	 * Gets the name of the object enclosed in single quotes
	 * 
	 * @return String with the Name in quotes from the attribute of "Pt" (if set)
	 */
	public final String getQuotedName()
	{
		StringBuffer result = new StringBuffer();
		result.append('\'');
		// When no name is set, this gives "'null'".
		result.append(this.getName());
		result.append('\'');

		return (result.toString());
	}

	/**
	 * Gets content of the OwnerField
	 * 
	 * @return String with the OwnerField
	 */
	public final String getOwner()
	{
		return (this.getAttributeValue(XML_ASF_REF_ITEM_OWNER));
	}

	public final String getSelected()
	{
		return (this.getAttributeValue(XML_ASF_REF_ITEM_SELECTED));
	}

	/**
	 * Gets content of the StatusField
	 * 
	 * @return String with the StatusField
	 */
	public final String getStatus()
	{
		return (this.getAttributeValue(XML_ASF_REF_ITEM_STATUS));
	}

	/**
	 * Gets content of the first VersionField in <ReEn> group
	 * 
	 * @return String with the VersionField
	 */
	public final String getVersion()
	{
		return (this.getAttributeValue(XML_ASF_REF_ITEM_VERSION));
	}

	/**
	 * Checks if the Context Help is active or not (= 0)
	 * 
	 * @return boolean with the ContextHelpField
	 */
	public boolean hasContextHelp()
	{
		// Whether a value counts as active is decided by isAttribActive.
		return (this.isAttribActive(XML_ASF_REF_ITEM_CONTEXTHELP));
	}

	/**
	 * Returns <code>false</code>, because a <ReEn> group entry cannot contain a sub element.
	 * 
	 * @return <code>false</code>
	 */
	public final boolean isContainer()
	{
		return false;
	}

	public boolean isSelected()
	{
		return this.isAttribActive(XML_ASF_REF_ITEM_SELECTED);
	}

	/**
	 * Sets the ContextHelpField
	 * 
	 * @param theValue
	 *            boolean with new value
	 */
	public final void setContextHelp(boolean theValue)
	{
		this.setAttribActive(XML_ASF_REF_ITEM_CONTEXTHELP, theValue);

	}

	public final boolean setDeselected()
	{
		// Selection is stored as "Y" or "N"; getSelected returns the raw string.
		return this.setAttribute(XML_ASF_REF_ITEM_SELECTED, "N");
	}

	/**
	 * Sets the EntryDescription to the given sText
	 * 
	 * @param theText
	 *            String with the new DescriptionText
	 */
	public final void setEntryDescription(String theText)
	{
		DocXMLObject x = getEntryDescObject();

		// if theText = null the entry should be removed
		if (theText == null)
		{
			if (x != null)
			{
				this.removeChildObject(x);
			}
		}
		else
		{
			if (x == null)
			{
				x = new DocXMLObject(XML_ASF_REF_ENTRYDESC_TAG, this);
				this.addChildObject(x);
			}
			x.setElement(theText);
		}
		this.setChanged();
	}

	/**
	 * Sets the name of the object
	 * 
	 * @param theValue
	 *            String with the new name
	 */
	public final void setName(String theValue)
	{
		// A null name is ignored and leaves the current name unchanged.
		if (theValue != null)
		{
			// The third argument is passed to setAttribute in addition to the name and value.
			this.setAttribute(XML_ASF_REF_ITEM_NAME, theValue, true);
		}
	}

	public boolean setSelected()
	{
		return this.setAttribute(XML_ASF_REF_ITEM_SELECTED, "Y");
	}
}
