package com.ibm.doc.asf;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocInvalidXMLDocException;
import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocTracer;
import com.ibm.doc.util.DocXMLParser;
import com.ibm.doc.util.DocXMLRootObject;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 
 * Implementation of an ASF - Root object.<br>
 * This class is an extension of <code>DocXMLRootObject</code>.<br> The
 * extension is done in terms of a link to the navigation-tree.
 * 
 */
public final class DocASFRootObject extends DocXMLRootObject {

	/**
	 * Offset that is subtracted from all coordinate values to make them usable
	 * in the Java environment. In result all coordinate hierarchies start with
	 * number zero (0).
	 */
	private static final int COORDINATES_OFFSET = 1;

	/**
	 * Constant of XML attribute <code>resc</code>.
	 */
	private static final String XML_RESCAN_ITEM = "resc";

	/**
	 * Constant of XML tag <code>&lt;TxSp</code>.
	 */
	private static final String XML_TEXT_SPACE_TAG = "TxSp";

	/**
	 * Constant of XML item <code>len</code> for XML tag <code>&lt;TxSp</code>.
	 */
	private static final String XML_TXSP_SP_LEN_ITEM = "len";

	/**
	 * Constant of XML item <code>llen</code> for XML tag <code>&lt;TxSp</code>.
	 */
	private static final String XML_TXSP_LINE_HDR_LEN_ITEM = "llen";

	/**
	 * Constant of XML tag <code>&lt;HLua</code>.
	 */
	private static final String XML_HISTORY_LIST_SELECT_ALLOWED_TAG = "HLua";

	/**
	 * Root of the repository tree - I.e. the navigation tree.
	 */
	private DocASFObject mNavigationTreeRoot;

	/**
	 * Creates an ASF root object without navigation tree.
	 */
	public DocASFRootObject() {
		DocTracer tracer = DocTracer.getInstance();
		if (tracer != null) {
			tracer.traceConstructor(this);
		}
		mNavigationTreeRoot = null;
	}

	/**
	 * Returns the GIL key to a given object (provided by coordinates).
	 * <p>
	 * 
	 * The given object is only resolved if it is a
	 * <code>DocASFReference</code> object
	 * 
	 * @param pCoordinates
	 *            the coordinates to look up.
	 * @return a <code>String</code>-object representing the GIL key or <code>null</code> if
	 *         no object has been found or if the requested object it not a
	 *         <code>DocASFReference</code> object
	 * @exception DocASFInvalidCoordinatesException
	 *                if the coordinate passed is invalid.
	 * 
	 */
	public String getGILKeyByCoordinates(String pCoordinates) throws DocASFInvalidCoordinatesException {
		String strRetGILKey = null;
		DocASFObject currASFO;

		// Returns null when the coordinates match nothing; a match that is not a DocASFReference
		// also yields null through the ClassCastException below.
		currASFO = getASFObjectByCoordinates(pCoordinates);
		if (currASFO != null) {
			try {
				strRetGILKey = ((DocASFReference) currASFO).getName();
			} catch (ClassCastException e) {
				//
				// not a reference - no GIL key available.
				//
			}
		}
		return (strRetGILKey);
	}

	/**
	 * Returns the ASF - object that matches the passed coordinate list.
	 * <p>
	 * 
	 * The coordinate list is a list of '-'-separated numeric values. The
	 * leading numeric values are used as coordinates; the values start with
	 * '<em>1</em>'.
	 * 
	 * @param pCoordinates
	 *            object coordinate list.
	 * @return the object or <code>null</code> if no object has been found.
	 * @exception DocASFInvalidCoordinatesException
	 *                if a coordinate value is less than the offset.
	 * 
	 * @see #mNavigationTreeRoot
	 * 
	 */
	public DocASFObject getASFObjectByCoordinates(final String pCoordinates) throws DocASFInvalidCoordinatesException {

		DocASFObject asfObjRet = null;
		int iEntLen;
		StringTokenizer tok;
		StringBuffer strBuf = null;

		if (mNavigationTreeRoot != null) {
			// Counts the leading numeric tokens. The first token starting with a character between
			// 'A' and 'z' ends the count, so "2-3-delete" gives iEntLen = 2.
			tok = new StringTokenizer(pCoordinates, "-");
			iEntLen = 0;
			{
				boolean bIsFinished = false;

				while (tok.hasMoreTokens() && bIsFinished == false) {
					// An empty token cannot occur, because StringTokenizer skips adjacent '-'
					// separators, so charAt(0) always has a character to read.
					char cFirst = (tok.nextToken()).charAt(0);
					// The range 'A'..'z' also includes the characters between 'Z' and 'a', such as
					// '_' and '^', so tokens starting with those stop the count as well.
					if ((cFirst >= 'A') && (cFirst <= 'z')) {
						bIsFinished = true;
					} else {
						iEntLen++;
					}
				}
			}
			// iEntLen starts at zero and only ever grows, so this test always passes. A list with
			// no leading numbers gives an empty coordinate array.
			if (iEntLen >= 0) {
				int[] pCurrCoord;

				// Tokens are converted to zero-based indices here. "1-2" becomes {0, 1}, and a
				// value below 1 throws DocASFInvalidCoordinatesException.
				pCurrCoord = getCoordArrFromList(pCoordinates, iEntLen);
				asfObjRet = mNavigationTreeRoot.getASFObjectByCoordinates(pCurrCoord);
			}
		}
		// The result is traced both when an object is found and when it is not. A missing
		// navigation tree also ends up in the error trace with a null result.
		strBuf = new StringBuffer();
		if (asfObjRet == null) {
			strBuf.append("getASFObjectByCoordinates(): no " + "ASF Object found for coordinates: '").append(pCoordinates)
					.append("'");
			DocTracer.getInstance().traceError(this, strBuf.toString());
		} else {
			strBuf.append("getASFObjectByCoordinates(): " + "ASF Object '").append(asfObjRet).append(
					"' found for coordinates: '").append(pCoordinates).append("'");
			DocTracer.getInstance().traceUser(this, strBuf.toString());
		}
		return (asfObjRet);
	}

	/**
	 * Checks validity of passed command.
	 * <p>
	 * 
	 * The command list that is used to get the commands from is defined in
	 * <code>DocBasics.cASFCommandList</code>.
	 * 
	 * @param pCommand
	 *            command which has to be strong enough to extract the command
	 *            (i.e. the last '-'-separated item is returned from passed
	 *            command).
	 * @return the indicator this function returns the values:
	 *         <ul>
	 *         <li><code>true</code> - passed command is found in the command
	 *         list</li>
	 *         <li><code>false</code> - passed command is not found in the
	 *         command list</li>
	 *         </ul>
	 * 
	 * @see DocBasics#cASFCommandList
	 */
	public boolean checkCommand(String pCommand) {

		String strCurrTok;
		int iItemLen;
		int cmdIdx11;
		StringBuffer strBuf11 = null;
		boolean bRet11 = false;

		// Anything after '=' is ignored, so "3-setvalue=abc" is checked only as "3-setvalue".
		iItemLen = pCommand.indexOf("=");
		if (iItemLen > -1) {
			strCurrTok = pCommand.substring(0, iItemLen);
		} else {
			strCurrTok = pCommand;
		}
		// ------- strip leading '-'-separated items -----------
		iItemLen = strCurrTok.lastIndexOf("-");
		if (iItemLen > -1) {
			// Only the last '-'-separated item is compared, so "1-2-delete" is checked as
			// "delete".
			strCurrTok = strCurrTok.substring(iItemLen + 1);
		}

		// check if current command is in command list ...
		cmdIdx11 = 0;
		// Linear search over DocBasics.cASFCommandList using exact, case-sensitive equality. The
		// search stops at the first match.
		while ((cmdIdx11 < DocBasics.cASFCommandList.length) && !bRet11) {

			if (strCurrTok.equals(DocBasics.cASFCommandList[cmdIdx11])) {

				// passed command is found in command list
				bRet11 = true;
			} else {
				cmdIdx11++;
			}
		}
		// recreate passed command for tracing purposes
		strBuf11 = new StringBuffer();
        Integer objCmdLen = new Integer(strCurrTok.length());
		strBuf11.append("checkCommand(): command '").append(strCurrTok).append("' (len = ").append(objCmdLen.toString()).append(
				") is ");
		if (bRet11) {
			strBuf11.append("valid !!");
		} else {
			strBuf11.append("not valid !!");
		}
		DocTracer.getInstance().traceUser(this, strBuf11.toString());
		return (bRet11);
	}

	/**
	 * Returns 'rescan-is-required-indicator' generated by the ASF - parser.
	 * 
	 * <p>
	 * If the XML attribute <code>resc</code> of the XML tree root has the
	 * value 'Y', the rescan is required and the navigation tree is informed
	 * that an overwork action is required.
	 * <p>
	 * 
	 * @return indicator if page has to be rescanned
	 *         <ul>
	 *         <li><code>TRUE</code> -&nbsp;&nbsp; set rescan</li>
	 *         <li><code>FALSE</code> -&nbsp;&nbsp; rescan not required</li>
	 *         </ul>
	 */
	public boolean checkRescanRequired() {
		boolean bReturn;
		String strAttValue;

		bReturn = false;
		strAttValue = getXMLTreeRoot().getAttributeValue(XML_RESCAN_ITEM);
		// Only the exact value "Y" requests a rescan; a missing attribute or any other value means
		// no rescan.
		if (strAttValue != null && strAttValue.equals("Y")) {
			bReturn = true;
			DocTracer.getInstance().traceUser(this,
					"checkRescanRequired(): rework/overwork is required for the active LRR '" + getASFObjectGILKey()
							+ "'");
			// This step assumes a navigation tree has been set; without one, a rescan request
			// raises NullPointerException.
			mNavigationTreeRoot.overworkActionRequired();
		}
		return bReturn;
	}

	/**
	 * Returns the entries of the <code>HiLi</code> element as an array.
	 * 
	 * @return an array of HistList entries containing appropriate amount (incl.
	 *         zero) of objects.
	 * 
	 * @see DocASFHistList
	 * @see DocASFHistList.HistoryEntry
	 */
	public DocASFHistList.HistoryEntry[] getASFHistList() {
		DocASFHistList histList = null;
		DocASFHistList.HistoryEntry[] retArr = null;

		// The first HiLi element is cast directly, so a HiLi object of another class raises
		// ClassCastException here.
		histList = (DocASFHistList) getXMLTreeRoot().getFirstObject("HiLi");
		if (histList != null) {
			retArr = histList.getHistEntries();
		} else {
			// Callers get an empty array instead of null when there is no history list.
			retArr = new DocASFHistList.HistoryEntry[0];
		}
		return retArr;
	}

	/**
	 * Returns a list of objects which have been modified since last SAVE
	 * command.
	 * <p>
	 * 
	 * 
	 * @param pReset
	 *            this indicator allows to reset the modification attribute from
	 *            the attribute list if set to <code>TRUE</code>.
	 * @param strSearchPattern
	 *            pattern to create search keys
	 * @return the list as an <code>Array</code> instance or <code>null</code>
	 *         if there are no entries. All entries are of type
	 *         <code>String</code>.
	 */
	public String[] getASFModAttribList(final boolean pReset, final String strSearchPattern) {
		int iCtr1;
		String[] strAttribList = null;
		List attribList;

		if (mNavigationTreeRoot != null) {
			attribList = new ArrayList(1);
			// The navigation tree fills the list recursively, starting with an empty prefix. When
			// pReset is true it also clears the modification markers.
			mNavigationTreeRoot.getModAttribList(attribList, "", pReset, strSearchPattern);
			// Null rather than an empty array is returned when nothing was modified or no tree is
			// set.
			if (attribList.size() > 0) {
				strAttribList = new String[attribList.size()];
				for (iCtr1 = 0; iCtr1 < attribList.size(); iCtr1++) {
					strAttribList[iCtr1] = (String) attribList.get(iCtr1);
				}
			}
		}
		return (strAttribList);
	}

	/**
	 * Returns the GIL key of the ASF reference mapped to the XML tree root.
	 * 
	 * @return the GIL key or <code>null</code> if there is no reference.
	 */
	public String getASFObjectGILKey() {
		String strRetValue;
		DocASFReference asfRef;

		strRetValue = null;
		asfRef = getASFObjectReference();
		if (asfRef != null) {
			strRetValue = asfRef.getName();
		}
		return (strRetValue);
	}

	/**
	 * Returns the ASF reference mapped to the XML tree root.
	 * 
	 * @return the reference or <code>null</code> if the XML tree root is not
	 *         an ASF object.
	 */
	public DocASFReference getASFObjectReference() {
		DocASFReference asfRef;

		asfRef = null;
		try {
			// A tree root that is not a DocASFObject yields null instead of an exception.
			asfRef = ((DocASFObject) getXMLTreeRoot()).getASFReference();
		} catch (ClassCastException e) {
			//
			// nothing to do here - asfRef remains on <code>null</code>.
			//
		}
		return (asfRef);
	}

	/**
	 * Returns the ASF representation of the XML root objects title.
	 * <p>
	 * 
	 * The object returned is the <code>title</code> attribute of the ASF
	 * reference of the root object.
	 * 
	 * @return a <code>String</code> - object that represents the objects title.
	 */
	public String getASFObjectTitle() {
		String strRetValue;

		strRetValue = null;
		try {
			// This catches only the cast failure; a DocASFObject root without an ASF reference
			// still raises NullPointerException.
			strRetValue = ((DocASFObject) getXMLTreeRoot()).getASFReference().getTitle();
		} catch (ClassCastException e) {
			//
			// nothing to do here - strRetValue remains on <code>null</code>.
			//
		}
		return (strRetValue);
	}

	/**
	 * Returns the ASF representation of the XML object type.
	 * <p>
	 * 
	 * 
	 * @return a <code>String</code> - object that represents the ASF -
	 *         representation of the object type.
	 */
	public String getASFObjectTagName() {
		String strRetValue;

		strRetValue = null;
		try {
			strRetValue = ((DocASFObject) getXMLTreeRoot()).getTagName();
		} catch (ClassCastException e) {
			//
			// nothing to do here - strRetValue remains on <code>null</code>.
			//
		}
		return (strRetValue);
	}

	/**
	 * Returns the ASF representation of a given XML attribute.
	 * <p>
	 * 
	 * The attribute must be an XML attribute of the root object.
	 * 
	 * @param pAttribName
	 *            the name of the attribute
	 * @return the <code>String</code> representation of the attribute
	 */
	public String getASFObjectRootAttributeValue(String pAttribName) {
		String strRetValue;

		strRetValue = null;
		try {
			strRetValue = ((DocASFObject) getXMLTreeRoot()).getAttributeValue(pAttribName);
		} catch (ClassCastException e) {
			//
			// nothing to do here - strRetValue remains on <code>null</code>.
			//
		}
		return (strRetValue);
	}

	/**
	 * Returns a list of ASF - objects that matches the passed tag- name.
	 * <p>
	 * 
	 * If the navigation tree root is a container, its hierarchy is scanned
	 * for matching objects.
	 * 
	 * @param pTag
	 *            a tag name to select the appropriate objects.
	 * @return a list of objects of the hierarchy that matches the passed tag
	 *         name. If no objects match a <code>null</code> - handle is
	 *         returned.
	 */
	public final List buildASFObjectList(final String pTag) {
		List retList;

		retList = null;
		// The navigation tree must be set before this call. A non-container root, or a hierarchy
		// with no matches, returns null.
		if (mNavigationTreeRoot.isContainer() == true) {
			List currList = mNavigationTreeRoot.buildObjectList(pTag);
			if (currList != null) {
				if (currList.size() > 0) {
					if (retList == null) {
						retList = new ArrayList(1);
					}
					//
					// append content of found list to return list.
					//
					for (int iCtr1 = 0; iCtr1 < currList.size(); iCtr1++) {
						retList.add((DocXMLObject) currList.get(iCtr1));
					}
				}
			}
		}
		return (retList);
	}

	/**
	 * Test if help for specified coordinates is available.
	 * 
	 * @param pCoordinates
	 *            set of coordinates.
	 * @return Flag indicating help available.
	 * @exception DocASFInvalidCoordinatesException
	 *                if the coordinate passed is invalid.
	 * @see DocASFReference#getContextHelp()
	 */
	public boolean isHelpAvailableByCoordinates(String pCoordinates) throws DocASFInvalidCoordinatesException {
		DocASFObject currASFO;
		boolean bRet = true;

		// When no object is found, help is reported as available, because bRet starts out true.
		currASFO = getASFObjectByCoordinates(pCoordinates);
		if (currASFO != null) {
			try {
				String strHelp = ((DocASFReference) currASFO).getContextHelp();
				//
				// leave in 'true status' if no attribute
				// -> nothing to do.
				//
				if (strHelp != null && strHelp.equals("N"))
					bRet = false;
			} catch (ClassCastException e) {
				//
				// Is not a Reference.
				//
				bRet = false;
			}
		}
		return bRet;
	}

	/**
	 * Returns the ASF user properties -object of the page.
	 * <p>
	 * 
	 * The call to <code>getXMLTreeRoot</code> is inherited from
	 * <code>DocXMLRootObject</code>. The call is typecasted as an ASF -
	 * properties-object.
	 * 
	 * @return the <code>DocASFUserProp</code> object, or <code>null</code> if
	 *         no user properties has been parsed or the found object is not
	 *         of type <code>DocASFUserProp</code>.
	 * 
	 * @see DocASFUserProp
	 */
	public final DocASFUserProp getUserPropObject() {
		DocASFUserProp userProp;

		userProp = null;
		try {
			userProp = (DocASFUserProp) getXMLTreeRoot().getFirstObject("UPrp");
		} catch (ClassCastException e) {
			//
			// nothing to do here - userProp remains on <code>null</code>.
			//
		}
		return (userProp);
	}

	/**
	 * Adds the tag name of the root object to the active button list of the
	 * <code>DocASFUserProp</code> object.
	 */
	public final void insertClientButtons() {
		DocASFUserProp lclUserProps;

		// Unlike getUserPropObject, this cast is not guarded, so a UPrp element of another class
		// raises ClassCastException.
		lclUserProps = (DocASFUserProp) getXMLTreeRoot().getFirstObject("UPrp");
		if (lclUserProps != null) {
			lclUserProps.addActiveButtonList(getASFObjectTagName());
		}
	}

	/**
	 * Applies a command to the target object
	 * 
	 * @param pCoordinates
	 *            the coordinates of the target object and the command as
	 *            '-'-separated values.
	 * @param pUserValue
	 *            a user defined value that represents a value to be inserted
	 *            into the according model object or Java Bean.
	 * @exception DocASFInvalidCommandException
	 *                is thrown if passed command is not in current command set.
	 * @exception DocASFInvalidCoordinatesException
	 *                if coordinate values are not numeric
	 * @exception DocASFInvalidObjectException
	 *                if unknown object class has been detected.
	 * @exception DocASFApplyCommandException
	 *                if an error occurred while applying passed command.
	 */
	public void applyCommand(final String pCoordinates, final String pUserValue)
			throws DocASFInvalidCommandException, DocASFInvalidCoordinatesException, DocASFInvalidObjectException,
			DocASFApplyCommandException {
		// With a null ASF object, the insertafter and insertbefore commands are rejected in the
		// three-argument overload.
		this.applyCommand(pCoordinates, null, pUserValue);
	}

	/**
	 * Applies a command to the target object
	 * 
	 * @param pCoordinates
	 *            the coordinates of the target object and the command as
	 *            '-'-separated values.
	 * @param pASFObject
	 *            the ASF object used by the command; required for the insert
	 *            commands.
	 * @param pUserValue
	 *            a user defined value that represents a value to be inserted
	 *            into the according model object or Java Bean.
	 * @exception DocASFInvalidCommandException
	 *                is thrown if passed command is not in current command set.
	 * @exception DocASFInvalidCoordinatesException
	 *                if coordinate values are not numeric
	 * @exception DocASFInvalidObjectException
	 *                if unknown object class has been detected.
	 * @exception DocASFApplyCommandException
	 *                if an error occurred while applying passed command.
	 */
	public void applyCommand(final String pCoordinates, final DocASFObject pASFObject, final String pUserValue)
			throws DocASFInvalidCommandException, DocASFInvalidCoordinatesException, DocASFInvalidObjectException,
			DocASFApplyCommandException {

		String strCurrTok = null;
		int iLen1; // used as temp item for parsing values
		int iInvalidList = 0;
		int iValidList = 0;
		int[] cValidCoordinates = null;
		int[] cTargetCoordinates = null;
		StringTokenizer tok;
		StringBuffer strBuf1 = null; // used as temp container for writing
		// messages
		String strCommand;
		String strTmpCommand;
		int iCtr1;
		boolean bFinished1;
		boolean bSetCommandFound = false;

		bFinished1 = false;
		iLen1 = 0;
		tok = new StringTokenizer(pCoordinates, "-");
		// the leading tokens up to the command keyword are the coordinates
		while (tok.hasMoreTokens() && bFinished1 == false) {
			strCurrTok = tok.nextToken();

			if (strCurrTok.charAt(0) >= 'A' && strCurrTok.charAt(0) <= 'z') {
				bFinished1 = true;
			} else {
				iInvalidList++;
			}
		}
		// strCurrTok is null only when pCoordinates contains no tokens at all. A string of numbers
		// only passes this check, and its last number is then treated as the command.
		if (strCurrTok == null) {
			//
			// error case - command keyword is missing
			//
			strBuf1 = new StringBuffer();
			strBuf1.append("applyCommand(): Error: Command keyword is missing in '").append(pCoordinates).append("'");
			DocTracer.getInstance().traceError(this, strBuf1.toString());
			throw new DocASFInvalidCommandException();
		} else {
			//
			// keep a copy of the command keyword
			//
			strTmpCommand = new String(strCurrTok);
		}
		if (checkCommand(strTmpCommand) == false) {
			//
			// error case - command is not valid
			//
			strBuf1 = new StringBuffer();
			strBuf1.append("applyCommand(): Error: passed command ('").append(strTmpCommand).append(
					"') is unknown");
			DocTracer.getInstance().traceError(this, strBuf1.toString());
			throw new DocASFInvalidCommandException();
		}
		strCommand = strTmpCommand;
		//
		// set commands take the rest of the passed string as command
		//
		iCtr1 = pCoordinates.indexOf("setvalue");
		if (iCtr1 < 0) {
			iCtr1 = pCoordinates.indexOf("settitle");
		}
		if (iCtr1 > -1) {
			strCommand = pCoordinates.substring(iCtr1);
			// This flag makes the target coordinate loop below skip the remaining tokens, which
			// belong to the set value.
			bSetCommandFound = true;
		}
		if (strCommand.equals("insertafter") || strCommand.equals("insertbefore")) {
			//
			// the object in pASFObject - parameter will be inserted in the
			// according target object. -> null is not allowed in this case.
			//
			if (pASFObject == null) {
				DocTracer.getInstance().traceError(this,
						"applyCommand(): Error: ASF " + "Object to insert is null");
				throw new DocASFInvalidObjectException();
			} else if (getParentObject(pASFObject) != null) {
				//
				// the object is already part of ASF - hierarchy.
				//
				strBuf1 = new StringBuffer();
				strBuf1.append("applyCommand(): Error: ASF Object to insert ('").append(pASFObject).append("') does " +
										"already exist in the tree");
				DocTracer.getInstance().traceError(this, strBuf1.toString());
				throw new DocASFInvalidObjectException();
			}
		}
		cValidCoordinates = getCoordArrFromList(pCoordinates, iInvalidList);
		//
		// the tokens following the command keyword are the target
		// coordinates - they have to be numeric.
		//
		while (tok.hasMoreTokens() && bSetCommandFound == false) {
			strCurrTok = tok.nextToken();

			if (strCurrTok.charAt(0) >= 'A' && strCurrTok.charAt(0) <= 'z') {
				//
				// error case -> coordinate value is not numeric ...
				//
				strBuf1 = new StringBuffer();
				strBuf1.append("applyCommand(): Error: Coordinate values (" + "'").append(pCoordinates)
						.append("') are not numeric");
				DocTracer.getInstance().traceError(this, strBuf1.toString());
				throw new DocASFInvalidCommandException();
			} else {
				iValidList++; // numeric coordinate value
			}
		}
		//
		// get target coordinate list from command
		//
		if (iValidList > 0) {
			strCurrTok = null;
			// The first occurrence of the command text marks where the target coordinates begin.
			// "1-move-4-2" is cut to "-4-2", which gives {3, 1}.
			iLen1 = pCoordinates.indexOf(strCommand);
			if (iLen1 > -1) {
				//
				// strip everything up to and including the command
				//
				strCurrTok = pCoordinates.substring(iLen1 + strCommand.length());
			}
			cTargetCoordinates = getCoordArrFromList(strCurrTok, iValidList);
		}
		//
		// delegate the command to the navigation tree
		//
		mNavigationTreeRoot.applyCommand(cValidCoordinates, strCommand, cTargetCoordinates, pASFObject,
				pUserValue);
	}

	/**
	 * Returns the ASF coordinates from a command input string.
	 * 
	 * @param pCoordinates
	 *            coordinate list, separated by '-'.
	 * @param pEntLen
	 *            length of coordinate list
	 * @exception DocASFInvalidCoordinatesException
	 *                is thrown if a coordinate value is less than the offset.
	 */
	private int[] getCoordArrFromList(final String pCoordinates, final int pEntLen)
			throws DocASFInvalidCoordinatesException {
		int[] pCurrCoord = null;
		int iCtr2;
		String strCurrToken = null;
		StringTokenizer tok;
		Integer objHelpInt;
		StringBuffer strBuf;

		// The array always has pEntLen elements. When the string has fewer tokens, the trailing
		// elements stay 0.
		pCurrCoord = new int[pEntLen];
		tok = new StringTokenizer(pCoordinates, "-");
		iCtr2 = 0;
		while (tok.hasMoreTokens() && iCtr2 < pEntLen) {
			strCurrToken = tok.nextToken();
			// A non-numeric token raises NumberFormatException, not
			// DocASFInvalidCoordinatesException.
			objHelpInt = new Integer(strCurrToken);
			if (objHelpInt.intValue() < COORDINATES_OFFSET) {
				//
				// error case - coordinates are faulty
				//
				strBuf = new StringBuffer();
				strBuf.append("applyCommand(): Error: Coordinate value is lees " + "then the offset: '").append(
						pCoordinates).append("'");
				DocTracer.getInstance().traceError(this, strBuf.toString());
				throw new DocASFInvalidCoordinatesException();
			}
			// Input coordinates are one-based and stored zero-based, so 1 becomes 0 and 5 becomes
			// 4.
			pCurrCoord[iCtr2] = objHelpInt.intValue() - COORDINATES_OFFSET;
			iCtr2++;
		}
		return (pCurrCoord);
	}

	/**
	 * Return information if history list selection feature is enabled for this
	 * page.
	 */
	public boolean isHistoryListSelectionAllowed() {
		DocASFUserProp userProp;
		DocXMLObject xmlElement;
		// Allowed by default; only a present HLua element whose value is not "Y" disables the
		// feature.
		boolean bRet = true;

		userProp = getUserPropObject();
		if (userProp != null) {
			xmlElement = userProp.getFirstObject(XML_HISTORY_LIST_SELECT_ALLOWED_TAG);
			if (xmlElement != null) {
				if (xmlElement.getElement().equals("Y"))
					bRet = true;
				else
					bRet = false;
			}
		}
		return bRet;
	}

	/**
	 * Returns the context navigation tree.
	 * 
	 * @return instance of navigation-(master)-tree or <code>null</code> if
	 *         tree has not been initialized.
	 * 
	 * @see #setNavigationTreeRoot(DocASFObject)
	 */
	public DocASFObject getNavigationTree() {
		return (mNavigationTreeRoot);
	}

	/**
	 * Returns the XML-Tag that is assigned with the object that represents the
	 * current setting in the object tree.
	 * <p>
	 * This method calls the equivalent function from root object of the master
	 * -tree and sets the result into a return container.
	 * 
	 * @return a <code>String</code> - instance representing the XML tag or null
	 *         if there is no navigation tree.
	 * @see DocASFObject#getXMLTagOfSelectedObj()
	 */
	public String getXMLTagOfSelectedObj() {
		String strXMLTag;

		strXMLTag = null;
		if (mNavigationTreeRoot != null) {
			strXMLTag = mNavigationTreeRoot.getXMLTagOfSelectedObj();
		}
		return strXMLTag;
	}

	/**
	 * Sets the context navigation tree.
	 * 
	 * @param pROT
	 *            tree root object.
	 * 
	 * @see #getNavigationTree()
	 */
	public void setNavigationTreeRoot(final DocASFObject pROT) {
		mNavigationTreeRoot = pROT;
	}

	/**
	 * Returns the key of a GIL-object that is currently selected.
	 * <p>
	 * The call is delegated to the root of the navigation tree.
	 * 
	 * @return the GIL key or <code>null</code> if there is no navigation
	 *         tree.
	 * @see DocASFObject#getGILKeyOfSelectedObj()
	 */
	public String getGILKeyOfSelectedObj() {
		String strReturnObject;

		strReturnObject = null;
		if (mNavigationTreeRoot != null) {
			strReturnObject = mNavigationTreeRoot.getGILKeyOfSelectedObj();
			DocTracer.getInstance().traceUser(this, "getGILKeyOfSelectedObj(): GIL Key = '" + strReturnObject + "'");
		}
		return (strReturnObject);
	}

	/**
	 * Returns the data of the 'Text Space - object'.
	 * <p>
	 * This object is expected to set the space allocation within the document.
	 * 
	 * @return either the content/setting of the
	 *         <code>&lt;TxSp len='N' llen='M'&gt;</code>-object as a
	 *         <code>TextSpace instance</code> or a <code>TextSpace</code>
	 *         object with len='0' and llen='0'.
	 * 
	 * @see #XML_TEXT_SPACE_TAG
	 * @see #XML_TXSP_SP_LEN_ITEM
	 * @see #XML_TXSP_LINE_HDR_LEN_ITEM
	 */
	public com.ibm.doc.asf.DocASFRootObject.ASFTextSpace getTextSpaceObject() {
		DocXMLObject textSpObj;
		int iSPLen;
		int iHeadLen;

		iHeadLen = 0;
		iSPLen = 0;
		textSpObj = getXMLTreeRoot().getFirstObject(DocASFRootObject.XML_TEXT_SPACE_TAG);
		if (textSpObj != null) {
			try {
				// A parse failure leaves the values read so far. If len is bad both stay 0; if
				// only llen is bad, len is kept and llen stays 0.
				iSPLen = Integer.parseInt(textSpObj.getAttributeValue(DocASFRootObject.XML_TXSP_SP_LEN_ITEM));
				iHeadLen = Integer.parseInt(textSpObj.getAttributeValue(DocASFRootObject.XML_TXSP_LINE_HDR_LEN_ITEM));
			} catch (Exception anyExcep) {
				//
				// there was a problem - trace it and keep the values parsed so far ...
				//
				DocTracer.getInstance().traceError(this,
						"getTextSpaceObject(): error parsing text space " + "object: " + anyExcep.toString());
				DocTracer.getInstance().traceThrowable(this, anyExcep);
			}
		} else {
			DocTracer.getInstance().traceUser(this,
					"getTextSpaceObject(): text space XML " + "object not found: Default values (0,0) assumed.");
		}
		return (new ASFTextSpace(iSPLen, iHeadLen));
	}

	/**
	 * Returns the <em>TLocation</em>-data of a given object in coordinate
	 * format.
	 * 
	 * @param pCoords
	 *            target coordinates.
	 * @return a <code>DocASFTreeLocData</code> - instance.
	 * @exception DocASFInvalidCoordinatesException
	 *                if coordinates could not be parsed.
	 */
	public DocASFTreeLocData getLocation(final int[] pCoords) throws DocASFInvalidCoordinatesException {

		// Requires a navigation tree; without one this raises NullPointerException.
		return (mNavigationTreeRoot.getParentObject(pCoords));
	}

	/**
	 * Encapsulates the <em>TextSpace</em>-data.
	 */
	public class ASFTextSpace {

		int mSpaceLen;
		int mLineHeaderLen;

		/**
		 * Creates the text space data.
		 * 
		 * @param pT1
		 *            space length.
		 * @param pT2
		 *            line header length.
		 */
		public ASFTextSpace(final int pT1, final int pT2) {
			mSpaceLen = pT1;
			mLineHeaderLen = pT2;
		}

		/**
		 * Returns space length.
		 */
		public final int getSpaceLength() {

			return (mSpaceLen);
		}

		/**
		 * Returns line header length.
		 */
		public final int getLineHeaderLength() {

			return (mLineHeaderLen);
		}
	}

	/**
	 * Parses an XML stream and applies the passed command with the resulting
	 * object.
	 * 
	 * @param pCoordinates
	 *            coordinates and command as '-'-separated values.
	 * @param xmlStream
	 *            data to insert - in XML - stream format.
	 * @param pAfter
	 *            user value passed on to the command.
	 * @throws DocASFInvalidCommandException
	 * @throws DocASFInvalidCoordinatesException
	 * @throws DocASFInvalidObjectException
	 * @throws DocASFApplyCommandException
	 */
	public void insertXMLStream(final String pCoordinates, final String xmlStream, final String pAfter)
			throws DocASFInvalidCommandException, DocASFInvalidCoordinatesException, DocASFInvalidObjectException,
			DocASFApplyCommandException {
		DocXMLRootObject xmlRootObject;
		StringBuffer strBuf = null;

		// Both arguments are checked before parsing so that null input fails with the matching ASF
		// exception.
		if (pCoordinates == null) {
			DocTracer.getInstance().traceUser(this,
					"insertXMLStream(): passed command is null");
			throw new DocASFInvalidCommandException();
		} else if (xmlStream == null) {
			DocTracer.getInstance().traceError(this,
					"insertXMLStream(): Error: passed XML Stream is null");
			throw new DocASFInvalidObjectException();
		}
		//
		// parse string into XML object and provide object to creation routine.
		//
		try {
			//
			// the data is provided at this point as an XML structure in
			// the return object.
			//
			xmlRootObject = DocXMLParser.scan(new ByteArrayInputStream((xmlStream).getBytes()));
		} catch (DocInvalidXMLDocException e) {
			//
			// the stream cannot be parsed: inform caller ...
			//
			DocTracer.getInstance().traceError(
					this,
					"insertXMLStream(): Error: " + "XML Data stream is invalid: "
							+ xmlStream);

			throw new DocASFInvalidObjectException();
		}
		strBuf = new StringBuffer();
		strBuf.append("insertXMLStream(): command = '").append(pCoordinates).append("' - XML to insert = '").append(
				xmlStream).append("'");
		DocTracer.getInstance().traceUser(this, strBuf.toString());
		// The parsed root object becomes the ASF object for the command. It is passed as a
		// DocXMLRootObject, so the call resolves to the overload that takes a DocASFObject only if
		// DocXMLRootObject is compatible with that type.
		applyCommand(pCoordinates, xmlRootObject, pAfter);
	}
}
