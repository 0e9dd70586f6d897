package com.ibm.doc.asf;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocTracer;

/**
 * A single parameter reference; its attributes and the Val, Desc children are read and written on
 * this element, and the position is taken from the third ancestor.
 */
public final class DocASFParmRef extends DocASFReference {
	// some local defines
	private static final String XML_PARAM_VALUE_FRAME_TAG = "Value";
	private static final String XML_PARAM_INERROR_FRAME_TAG = "InError";

	// the following fields are used as attributes of <PR>
	// tags
	// and to hold information for <ValP> group
	// valid attributes of the <ParP>
	private static final String XML_PARAM_REF_ITEM_SEQ = "seq";
	private static final String XML_PARAM_REF_ITEM_INERROR = "iner";
	private static final String XML_PARAM_REF_ITEM_MAXLEN = "maxl";
	private static final String XML_PARAM_REF_ITEM_MASK = "mask";
	private static final String XML_PARAM_REF_ITEM_MINLEN = "minl";
	private static final String XML_PARAM_REF_ITEM_MOD = "mod";
	private static final String XML_PARAM_REF_ITEM_CPROT = "cpro";
	private static final String XML_PARAM_REF_ITEM_FORM = "form";
	private static final String XML_PARAM_REF_ITEM_PROT = "prot";
	private static final String XML_PARAM_REF_ITEM_VIS = "vis";
	private static final String XML_PARAM_DESC_TAG = "Desc";
	private static final String XML_PARAM_VALUE_TAG = "Val";

	/**
	 * Character 0xa0 is the non-breaking space; setValue stores it in place of every plain blank.
	 */
	private static final char REQ_BLANK = (char) 0xa0;

	/**
	 * Creates a new instance of DocASFParmRef.
	 * 
	 * @param xmlObject
	 *            DocXMLObject of this DocASFParmRef
	 */
	public DocASFParmRef(DocXMLObject xmlObject) {
		super("PaRe", xmlObject);

		DocTracer.getInstance().traceConstructor(this);
	}

	/**
	 * Applies the command string and parameter. Command strings may have one of
	 * the following formats: "command"..... "command(par1,par2,...)"
	 * "command(par1,"quoted string",par3)"
	 * "command('list',"'1st','2nd','3rd','...'")" Unquoted parameters are taken
	 * as int parameters. Names of attributes in the call list must be exactly
	 * the attribute names in the XML document.
	 * 
	 * @param theCallingTree
	 *            calling tree of DocASFSelement objects
	 * @param theCommands
	 *            string with semicolon separated commands
	 * @param theStringIntListToPart
	 * @param theNewElement
	 * @param theApplyRule
	 * 
	 * @return <code>true</code> if executed successfully <code>false</code>
	 *         otherwise
	 * @exception DocASFApplyCommandException
	 *                thrown if unrecognized command
	 */
	public final boolean applyCommand(int theCallingTree[], String theCommands, int theStringIntListToPart[],
			DocASFObject theNewElement, String theApplyRule) throws DocASFApplyCommandException {
		boolean thisSubresult;
		boolean thisResult = false;

		// process generic commands
		thisSubresult = super.applyCommand(theCallingTree, theCommands, theStringIntListToPart, theNewElement,
				theApplyRule);

		// set error
		if (theCommands.indexOf("seterror") > -1) {
			// Substring matching means any command text containing "seterror" sets the flag, and
			// "unseterror" contains it too, so the unset branch must stay after this one to win.
			thisSubresult = this.setInError();
		}

		//
		// unset error
		//
		if (theCommands.indexOf("unseterror") > -1) {
			thisSubresult = this.unsetInError();
		}

		// The whole command string is passed on, and setValue keeps only the text after the first
		// "=".
		if (theCommands.indexOf("setvalue") > -1) {
			thisSubresult = this.setValue(theCommands);
			// The mod flag is written both as an attribute and as a child element, so readers of
			// either form see the change.
			this.setAttribute(XML_PARAM_REF_ITEM_MOD, "1"); // this value is exception of rule: modify requires append
			DocXMLObject.setElementToChild(this, XML_PARAM_REF_ITEM_MOD, "1");
		}

		// Only the last branch that ran decides the outcome; an earlier success is overwritten by
		// a later failure, and with no matching command the generic result from the superclass is
		// used.
		if (thisSubresult) {
			thisResult = true;
			// now set my flag to CHANGED
			this.setChanged();
		} else {
			// Unlike the superclass, any false result throws here, even when no command was
			// recognized.
			throw new DocASFApplyCommandException();
		}
		return thisResult;
	}

	/**
	 * returns value of the DescriptionText from <ParP> group
	 * 
	 * @return String with the DescriptionText or null
	 */
	public final String getDescription() {

		DocXMLObject temp = null;
		String temp2 = null;
		if ((temp = this.getFirstObject(XML_PARAM_DESC_TAG)) != null) {
			temp2 = temp.getElement();
		}
		return temp2;
	}

	/**
	 * Gets the string to modify the attributes of this ASF object
	 * 
	 * @param theWithSubModAttrib
	 *            if <code>true</code> attributes of the sub objects are
	 *            included
	 * @param theEntityTyp
	 * 
	 * @return String with the attritbutes seperated by semicolons
	 */
	String getModAttribList(boolean theWithSubModAttrib, String theEntityTyp) {

		String thisIDName = null;
		StringBuffer result = new StringBuffer("");

		try {
			// Null when the parent chain is not the expected type; the id is then appended as
			// "null".
			thisIDName = this.getPosition();

			// first add my own string
			result.append("MODIFYPARMENTRY");
			result.append("(").append(thisIDName).append(");");
			// the error indicator has to be in ANY case like this
			result.append(XML_PARAM_INERROR_FRAME_TAG).append("(").append(this.getInError()).append(");");

			// mod is always reported as 1, so every generated list marks the parameter as
			// modified.
			result.append(XML_PARAM_REF_ITEM_MOD).append("(").append("1").append(");");
			// now the parameter values
			result.append(XML_PARAM_VALUE_FRAME_TAG);
			String thisValue = this.getValue();
			if (thisValue != null && thisValue.length() > 0) {
				// have to change the entities from XML usage to output usage
				thisValue = DocBasics.replaceString(thisValue, "'", "&apos;");
				thisValue = DocBasics.replaceString(thisValue, "&lt;", "<");
				thisValue = DocBasics.replaceString(thisValue, "&gt;", ">");
				thisValue = DocBasics.replaceString(thisValue, "&amp;", "&");
				//
				result.append("('").append(thisValue).append("');");
			} else {
				// An empty or missing value gives "Value;" with no parentheses.
				result.append(";");
			}
			result.append("ENDMODIFYPARMENTRY");
			result.append("(").append(thisIDName).append(");");
		} catch (ClassCastException eCCE) {
		}

		if (theWithSubModAttrib) {
			// Called only when sub-attributes are requested, after the string has been built.
			this.reset();
		}
		return result.toString();
	}

	/**
	 * Gets content of the InErrorField from <ParP> group
	 * 
	 * @return String with the InErrorField (0=no error,1=error)
	 */
	public final String getInError() {
		return this.getAttributeValue(XML_PARAM_REF_ITEM_INERROR);
	}

	/**
	 * Gets the Mask value for the parameter if entered
	 * 
	 * @return String containing the mask for the parameter
	 */
	public final String getMask() {
		return this.getAttributeValue(XML_PARAM_REF_ITEM_MASK);
	}

	/**
	 * Gets the Maximum number of entry allowed
	 * 
	 * @return int containing the maximum number of entry allowed for this
	 *         parameter
	 */
	public final int getMaximumLen() {
		String attrib = this.getAttributeValue(XML_PARAM_REF_ITEM_MAXLEN);
		int result = DocBasics.getIntFromString(attrib);
		// negative values are treated as 0
		if (result < 0) {
			// For example, a maxl of "-3" yields 0; minl is returned without this clamp.
			result = 0;
		}
		return result;
	}

	/**
	 * Gets the Minimum number of entry allowed
	 * 
	 * @return int containing the minimum number of entry allowed for this
	 *         parameter
	 */
	public final int getMinimumLen() {
		String attrib = this.getAttributeValue(XML_PARAM_REF_ITEM_MINLEN);
		return DocBasics.getIntFromString(attrib);
	}

	/**
	 * returns a position (f.i. 0,2) of the parameter within the complete tree
	 * CorrelationID,ParennetID of this parameter point
	 * 
	 * @return String with the PositionID
	 */
	public String getPosition() {

		String result = null;
		DocASFSPParmRef x;
		StringBuffer sb = new StringBuffer();
		try {
			// The correlation id is read from the third ancestor; any other type there yields
			// null. For example, correlation 0 and seq 2 give "0,2".
			x = (DocASFSPParmRef) this.getParent().getParent().getParent();
			sb.append(x.getCorrelation()).append(",").append(this.getSequence());
			result = sb.toString();
		} catch (ClassCastException e) {
		}
		return result;
	}

	/**
	 * Gets the sequence number from <ParP> group
	 * 
	 * @return String with the sequence number
	 */
	public final String getSequence() {
		return this.getAttributeValue(XML_PARAM_REF_ITEM_SEQ);
	}

	/**
	 * Gets the value from <PR> group
	 * 
	 * @return String with the value or null
	 */
	private final String getValue() {
		return (DocXMLObject.getElementFromChild(this, XML_PARAM_VALUE_TAG));
	}

	/**
	 * Gets content of the Protected from <PM> group
	 * 
	 * @return boolean true if parameter is protected
	 */
	public final boolean isProtected() {
		boolean result = false;

		String i = this.getAttributeValue(XML_PARAM_REF_ITEM_CPROT);
		// Only the exact string "1" counts as protected; a missing attribute or any other value is
		// false.
		if ((i != null) && (i.equals("1"))) {
			result = true;
		}
		return result;
	}

	/**
	 * Gets content of the ReadOnlyField from <PaPr> group
	 * 
	 * @return boolean true if parameter readonly
	 */
	public final boolean isReadOnly() {
		boolean result = false;
		String i = this.getAttributeValue(XML_PARAM_REF_ITEM_PROT);
		if ((i != null) && (i.equals("1"))) {
			result = true;
		}
		return result;
	}

	/**
	 * sets the InErrorField in <ParP> group = 1
	 * 
	 * @return true if value was found else false
	 */
	public final boolean setInError() {
		return setAttribute(XML_PARAM_REF_ITEM_INERROR, "1");
	}

	/**
	 * Sets the parameters value to the part of theValue behind the first "=".
	 * The value is XML escaped, blanks are replaced by non-breaking blanks and
	 * the result is stored in the Val child.
	 * 
	 * @param theValue
	 * @return boolean <code>true</code> if executed successfully
	 *         <code>false</code> otherwise
	 */
	public boolean setValue(String theValue) {
		boolean result = false;
		StringBuffer applyField = null;

		int position = theValue.indexOf("=");
		if (position > -1) {
			theValue = theValue.substring(position + 1);
			// escape XML special characters
			theValue = DocBasics.replaceString(theValue, "&", "&amp;");
			theValue = DocBasics.replaceString(theValue, "<", "&lt;");
			theValue = DocBasics.replaceString(theValue, ">", "&gt;");

			// replace blanks by non-breaking blanks
			applyField = new StringBuffer(theValue);
			for (int i = 0; i < applyField.length(); i++) {
				if (applyField.charAt(i) == ' ') {
					applyField.setCharAt(i, (REQ_BLANK));
				}
			}
			DocXMLObject.setElementToChild(this, XML_PARAM_VALUE_TAG, applyField.toString());
			result = true;
		}
		return result;
	}

	/**
	 * sets the InErrorField in <ParP> group = 0
	 * 
	 * @return true if value was found else false
	 */
	public final boolean unsetInError() {
		return setAttribute(XML_PARAM_REF_ITEM_INERROR, "0");
	}
}
