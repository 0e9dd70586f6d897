package com.ibm.doc.asf;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.proxy.DocASFProxyBase;
import com.ibm.doc.util.DocNLSBaseObject;
import com.ibm.doc.util.DocNLSObject;
import com.ibm.doc.util.DocTracer;
import java.util.Vector;

public class DocASFSession {
    private DocASFProxyBase mASFProxy = null;
    private Vector mObjList = null;
    private String mDefLanguage = DocBasics.DOC_LANG_2DIGIT[0];
    private String mCurLanguage = DocBasics.DOC_LANG_2DIGIT[0];
    private String mSPContent = null;
    private boolean mLeaveTerm = false;
    private boolean mOneTimeObject = false;
    private boolean mATDprocessing = false;
    private String mRecentHostMessage = null;
    private boolean mForceReload = false;
    private boolean mError = false;
    private String mXMLSearchResult = null;

    /**
     * Runs only when flag is set. It clears mLeaveTerm and sets mForceReload from flag1. Active
     * LRR objects are deleted only when i is below 8 and the list is not empty.
     */
    private void doLeaveTermIsTrueProcessing(int i, boolean flag, boolean flag1, boolean flag2) {
        if (flag) {
            mLeaveTerm = false;
            mForceReload = flag1;
            if (i < 8) {
                DocTracer.getInstance().traceUser(this, "doLeaveTermIsTrueProcessing() Before deleteActiveLRRObjects()");

                if (mObjList.size() > 0) {
                    deleteActiveLRRObjects(flag2);
                }

                DocTracer.getInstance().traceUser(this, "doLeaveTermIsTrueProcessing() After  deleteActiveLRRObjects()");
            }
        }
    }

    public void processMenuselect(DocASFRootObject rootObj) {
        String returnXML = null;
        String GILKey = "";
        String XMLTag;

        XMLTag = rootObj.getXMLTagOfSelectedObj();
        GILKey = rootObj.getGILKeyOfSelectedObj();
        // Both the key and the tag are required; an empty or null value is reported before any
        // host call is made.
        if ((GILKey == null) || (XMLTag == null) || (GILKey.length() == 0) || (XMLTag.length() == 0)) {
            setError("DOC1119E", "DOC1111E", "", "", null,
                                 "processMenuselect 1");
            return;
        } else {
            String aMessage[] =
                    {
                        "Selected menu entry: GILkey=", GILKey, " XMLTag=", XMLTag
                    };
            trace(aMessage);
        }

        try {
            if (XMLTag.equalsIgnoreCase("ATDR")) {
                String aMessage[] =
                        {
                            "Processing ATD with GIL key ", GILKey, "."
                        };
                trace(aMessage);

                returnXML = mASFProxy.getXMLStreamFromProcessATD(GILKey,
                        mCurLanguage);
                retrieveHostMessage();
                mForceReload = true;
            }// end of if, xmlTag is ATDRef
            else if (XMLTag.equalsIgnoreCase("LTDR")) {
                String aMessage[] =
                        {
                            "Getting LRR from LTD key ", GILKey, "."
                        };
                trace(aMessage);

                returnXML = mASFProxy.getXMLStreamFromLTDKey(GILKey,
                        mCurLanguage);

                retrieveHostMessage();
                mForceReload = true;
            }// end of if, xmlTag is LTDRef
            else { // other object references

                // An information resource is flagged as a one-time object before the request, so
                // the flag is already set even if the request fails.
                if (XMLTag.equalsIgnoreCase("InRe")) {
                    mOneTimeObject = true;
                }

                String aMessage[] =
                        {
                            "Getting object with GIL key ", GILKey, "."
                        };
                trace(aMessage);

                returnXML = mASFProxy.getXMLStreamFromGILKey(GILKey,
                        mCurLanguage);

                retrieveHostMessage();
                mForceReload = true;
            }// end of else, xmlTag is other part
        }// end of try
        catch (Exception e) {
            setError("DOC1117E", "DOC1134E", GILKey, e.toString(), e, "processMenuselect 2");
            return;
        }

        // for ATD, we don't need to parse the return XML
        if (XMLTag.equalsIgnoreCase("ATDR")) {
            // ATD results are never parsed. A positive host return code clears both flags, so a
            // failed ATD neither reloads nor counts as ATD processing.
            if (mASFProxy.getHostRC() > 0)
            {
                mATDprocessing = false;
                mForceReload = false;
            }
            else
            {
                // Keep track that ATD processing is invoked.
                mATDprocessing = true;
                mForceReload = true;
            }
            return;
        }// end of if, getHostRC() is greater than zero

        // Nothing is kept for an empty result, but mForceReload stays true from the branch above.
        if ((returnXML == null)
                || (returnXML != null && returnXML.length() <= 0)) {
            return;
        }// end of if, returnXML is null

        /*
         * An information resource is kept as a one-time object; anything else
         * is added to the session object list.
         */
        if (XMLTag.equalsIgnoreCase("InRe")) {
            setOneTimeObject("Info", returnXML);
        } else {
            DocASFRootObject returnedRootObj = generateXMLObject(returnXML);

            // Only an LTD result is checked for a rescan. The object is added only if no error has
            // been recorded, which includes errors from generateXMLObject.
            if (XMLTag != null && XMLTag.equalsIgnoreCase("LTDR"))
                returnedRootObj.checkRescanRequired();
            if (mError == false) {
                mObjList.add(returnedRootObj);
            }
        }
    }// end of menuselect

    public void processGethelp(DocASFRootObject rootObj, String coord) {
        String returnXML = null;
        String GILKey = "";
        String XMLTag = "";
        String coordTag = coord.toLowerCase();
        // key operated on depends on coord type
        if ((coordTag.startsWith("fsn"))
                || (coordTag.startsWith("lpp"))
                || (coordTag.startsWith("app"))
                || (coordTag.startsWith("lsp"))) {
            if (coordTag.startsWith("lsp")) {

                // For LSP the key is the text between the "lsp" prefix and the first "-". This is
                // outside the try block, so a missing "-" throws out of the method.
                int lsppos = coord.indexOf("-");
                String lsp = coord.substring("lsp".length(),
                                             lsppos);
                GILKey = concat(new String[] {lsp});
            }
            else {
                // Falls back from the current language to the default language and then to the
                // first entry of the 3-digit table, so a language code is always used.
                String usrLang = DocBasics.get3DigitLang(mCurLanguage);
                if (usrLang == null)
                    usrLang = DocBasics.get3DigitLang(mDefLanguage);
                if (usrLang == null)
                    usrLang = DocBasics.DOC_LANG_3DIGIT[0];

                try {
                    int ppos = coord.indexOf("-");
                    String coordpref = coord.substring(0, ppos);
                    GILKey = concat(new String[] {usrLang, coordpref});
                }
                catch (Exception e) {
                	setError("DOC1119E", "DOC1112E", coord, e.toString(), e, "processGethelp 1");
                	return;
                }
            }

        } else { // we are not dealing with an FSN or LSP

            /*
             * first need to determine if this is a root. If this is the case and the XMLTag is
             * LRR, then we need the ltdname and NOT the GIL Key.
             */
            try {
                if (coordTag.startsWith("root")) {
                    XMLTag = rootObj.getASFObjectTagName();
                    // LRR and PaLi roots ask for help by LTD name; other roots use the root's GIL
                    // key.
                    if ((XMLTag.equalsIgnoreCase("LRR"))
                            || (XMLTag.equalsIgnoreCase("PaLi"))) {
                        DocASFReference ref = rootObj.getASFObjectReference();

                        if (ref == null) {
                        	setError("DOC1119E", "DOC1152E", coord, "The ASF object reference of the active LRR is null!", null, "processGethelp 2");
                        	return;
                        }

                        GILKey = ref.getLTDName();
                    }// end of if, xmlTag is LRR or PaLi
                    else {
                        GILKey = rootObj.getASFObjectGILKey();
                    }
                } else {
                    GILKey = rootObj.getGILKeyByCoordinates(coord);
                }
            }
            catch (Exception e) {
            	setError("DOC1119E", "DOC1112E", coord, e.toString(), e, "processGethelp 3");
            	return;
            }

        }// end of else, GILKey is whatever is associated with the
         // passed coordinates

        // request retrieval of the Help XML
        if ((GILKey == null) || (GILKey.length() == 0)) {
        	String aMessage[] = {
                    "GIL key is null or empty. No help information available."};
            trace(aMessage);

            DocNLSBaseObject docnls = DocNLSObject.getInstance(mCurLanguage);
            if (docnls != null) {
                mRecentHostMessage = docnls.getMessage("DOC1146E");
            }
            else {
                mRecentHostMessage = "No help information available.";
            }
            return;
        }
        else if (coordTag.startsWith("fsn")
                 || coordTag.startsWith("lpp")
                 || coordTag.startsWith("app")) {
            try {
                String aMessage[] =
                        {
                            "Requesting help record with the GIL key ", GILKey, "."
                        };
                trace(aMessage);

                returnXML = mASFProxy.getXMLStreamFromGILKey(GILKey,
                        mCurLanguage);

                retrieveHostMessage();
                mForceReload = true;
            }// end try
            catch (Exception e) {
                setError("DOC1117E", "DOC1134E", GILKey, e.toString(), e,
                                     "processGethelp 4");
                return;
            }
        } else {
            try {

                // check for LSP OR Root first, and go directly to ASFproxy to retrieve help doc
                if ((coordTag.startsWith("lsp"))
                        || (coordTag.startsWith("root"))) {
                    String aMessage[] =
                            {
                                "Requesting help for Help key ", GILKey, "."
                            };
                    trace(aMessage);

                    returnXML = mASFProxy.getXMLStreamFromHelpKey(GILKey,
                            mCurLanguage);

                    retrieveHostMessage();
                    mForceReload = true;
                }// end of if, coordTag startswith LSP or root
                else { // if we aren't an lsp or root
                    // Other coordinates reach the host only if the root reports help for them;
                    // otherwise the "no help" message is set and returnXML stays null.
                    if (rootObj.isHelpAvailableByCoordinates(coord)) {
                        String aHelpMessage[] =
                                {
                                    "Requesting help for Help key ", GILKey, "."
                                };
                        trace(aHelpMessage);

                        returnXML = mASFProxy.getXMLStreamFromHelpKey(GILKey,
                                mCurLanguage);

                        retrieveHostMessage();
                        mForceReload = true;
                    }// end of if, helpAvailable is true
                    else { // no help
                        String aHelpMessage[] =
                                {
                                    "No help available for GIL key ", GILKey, "."
                                };
                        trace(aHelpMessage);

                        returnXML = null;
                        DocNLSBaseObject docnls = DocNLSObject.getInstance(mCurLanguage);
                        if (docnls != null) {
                            mRecentHostMessage = docnls.getMessage("DOC1146E");
                        }
                        else {
                            mRecentHostMessage = "No help information available.";
                        }
                    }
                }

            }// end try
            catch (Exception e) {
                setError("DOC1117E", "DOC1140E", GILKey, e.toString(), e, "processGethelp 5");
                return;
            }
        }// end of else

        // the results of the retrieval were nulls or the host returned a nonzero code
        if ((returnXML == null)
                || (returnXML != null && returnXML.length() <= 0)
                || (mASFProxy.getHostRC() != 0)) {
            mForceReload = false;
            return;
        }// end of if, returnXML is null or getHostRC is nonzero

        setOneTimeObject("Help", returnXML);
    }// end processGethelp

    public void processGetpropertiesByKey(DocASFRootObject rootObj, String key) {
        String returnXML = null;
        String GILKey = "";
        String version = "";
        String query; // of the form GETPROPERTIES;GILKEY('key',version);ENDGETPROPERTIES;
        StringBuffer sb = new StringBuffer();

        /* remove everything from the last "-" on, then split off the version */
        try {
            int keyEndPos = key.lastIndexOf("-");
            // A missing "-" makes lastIndexOf return -1 and substring throw, as does a missing
            // ",", so a malformed key ends in DOC1179E instead of a partial query. Example:
            // "ABC,3-7" gives GILKey "ABC" and version "3".
            String keyBase = key.substring(0, keyEndPos);
            int verStartPos = keyBase.lastIndexOf(",");
            // Splits on the last comma, so a GIL key that itself contains commas keeps them and
            // only the trailing part becomes the version.
            GILKey = keyBase.substring(0, verStartPos);
            version = keyBase.substring(verStartPos + 1, keyBase.length());
        }// end of try
        catch (Exception e) {
            setError("DOC1119E", "DOC1179E", key, e.toString(), e, "processGetpropertiesByKey 1");
            return;
        }

        sb.append("GETPROPERTIES;");
        sb.append("GILKEY");
        sb.append("(");
        // Add single quotes around strings.
        sb.append("'");
        sb.append(GILKey);
        sb.append("'");
        sb.append(",");
        sb.append(version);
        sb.append(")");
        sb.append(";");
        sb.append("ENDGETPROPERTIES;");

        query = sb.toString();

        // request retrieval
        try {
            String aMessage[] =
                    {
                        "Requesting properties with the arguments ", sb.toString(), "."
                    };
            trace(aMessage);

            returnXML = mASFProxy.getXMLStreamFromProperties(query, mCurLanguage);
            retrieveHostMessage();
            mForceReload = false;
        }// end try
        catch (Exception e) {
            setError("DOC1117E", "DOC1150E", "", e.toString(), e, "processGetpropertiesByKey 2");
            return;
        }

        if (returnXML != null && returnXML.length() > 0) {
            setOneTimeObject("Prop", returnXML);
        } else {
            mForceReload = false;
        }
    }// end of GetpropertiesByKey

    public void processGetpropertiesByCoor(DocASFRootObject rootObj,
                                           String coordinates) {
        String returnXML = null;
        String GILKey = "";
        String version = "";
        String query; // of the form GETPROPERTIES;...;ENDGETPROPERTIES;
        StringBuffer sb = new StringBuffer();
        String XMLTag = "";
        String lrrEntry;
        DocXMLObject obj = null;
        DocASFReference fp = null;

        // bld query from key
        try {
            // remove everything from the last "-" on and
            // convert '-' to ',' in the remaining coordinates
            int keyEndPos = coordinates.lastIndexOf("-");
            lrrEntry = coordinates.substring(0, keyEndPos);
            // Only the first character of each literal is used, so every "-" becomes ",".
            lrrEntry = lrrEntry.replace("-".charAt(0),
                                        ",".charAt(0));
        } // end of try
        catch (Exception e) {
            setError("DOC1119E", "DOC1179E", coordinates, e.toString(), e, "processGetpropertiesByCoor 1");
            return;
        }
        GILKey = rootObj.getASFObjectGILKey();
        XMLTag = rootObj.getASFObjectTagName();

        if ((GILKey == null) || (XMLTag == null)) {
            setError("DOC1119E", "DOC1153E", coordinates, "", null, "processGetpropertiesByCoor 2");
            return;
        }// end of if, GILKey or XMLTag is null

        /*
         * if we are in an LRR then send
         * "GETPROPERTIES;LRRNAME('root's GIL key');LRRENTRY(coordinates);ENDGETPROPERTIES;"
         * or LRRENTRYFA with the fast access number if there is one
         */
        if (XMLTag.equalsIgnoreCase("LRR")) {
            sb.append("GETPROPERTIES;");
            sb.append("LRRNAME");
            sb.append("(");
            // Add single quotes around strings.
            sb.append("'");
            sb.append(GILKey);
            sb.append("'");
            sb.append(")");
            sb.append(";");

            String FastPath = ""; // if we have a FastPath
            // number, use LRRENTRYFA
            try {
                // Coordinates starting with "0-" always use fast access number 0 and skip the
                // object lookup; otherwise the object at the coordinates must be a
                // DocASFReference, or the cast fails and DOC1179E is reported.
                if (coordinates.startsWith("0-"))
                    FastPath = new String("0");
                else {
                    obj = rootObj.getASFObjectByCoordinates(coordinates);
                    fp = (DocASFReference) obj;
                    FastPath = fp.getFastAccess();
                }
                // A fast access number produces LRRENTRYFA(n); otherwise the dashed coordinates
                // are sent as LRRENTRY, for example "2-4-x" gives LRRENTRY(2,4).
                if (FastPath != null && FastPath.length() > 0) {
                    sb.append("LRRENTRYFA");
                    sb.append("(");
                    sb.append(FastPath);
                }
                else {
                    sb.append("LRRENTRY");
                    sb.append("(");
                    sb.append(lrrEntry);
                }
            }// end of try
            catch (Exception e) {
                setError("DOC1119E", "DOC1179E", coordinates, e.toString(), e, "processGetpropertiesByCoor 3");
                return;
            }
            sb.append(")");
            sb.append(";");
            sb.append("ENDGETPROPERTIES;");
        }// end of if, xmlTag is LRR
        else if (XMLTag.equalsIgnoreCase("PaLi")) {
            try {
                DocASFParmRef paliObj = (DocASFParmRef)
                                        rootObj.getASFObjectByCoordinates(coordinates);
                String position = paliObj.getPosition();
                // A null position sets the error but processing continues, so "PARMENTRY(null)" is
                // still built and sent.
                if (position == null) {
                    setError("DOC1119E", "DOC1179E", coordinates,
                                         "The sequence number is null.", null,
                                         "processGetpropertiesByCoor 4");
                }
                sb.append("GETPROPERTIES;");
                sb.append("LRRNAME");
                sb.append("(");
                // Add single quotes around strings.
                sb.append("'");
                sb.append(GILKey);
                sb.append("'");
                sb.append(")");
                sb.append(";");
                sb.append("PARMENTRY");
                sb.append("(");
                sb.append(position);
                sb.append(")");
                sb.append(";");
                sb.append("ENDGETPROPERTIES;");
            }
            catch (Exception e) {
                setError("DOC1119E", "DOC1179E", coordinates, e.toString(), e, "processGetpropertiesByCoor 5");
                return;
            }
        }// end of if, xmlTag is PaLi
        else { // anything else besides a LRR

            /*
             * Get the GIL key and version of the active record
             */
            String activeKey;
            try {
                activeKey = rootObj.getGILKeyByCoordinates(coordinates);
                obj = rootObj.getASFObjectByCoordinates(coordinates);
                DocASFReference ref = (DocASFReference) obj;
                version = ref.getVersion(); // get version number
                // A missing version is sent as 0, so the query is still well formed.
                if (version == null)
                    version = new String("0");
            }
            catch (Exception e) {
            	setError("DOC1119E", "DOC1179E", coordinates, e.toString(), e, "processGetpropertiesByCoor 6");
            	return;
            }

            sb.append("GETPROPERTIES;");
            sb.append("GILKEY");
            sb.append("(");
            // Add single quotes around strings.
            sb.append("'");
            sb.append(activeKey);
            sb.append("'");
            sb.append(",");

            // version added to query
            sb.append(version);
            sb.append(")");
            sb.append(";");

            sb.append("ENDGETPROPERTIES;");
        }// end of else, xmlTag is other than LRR

        query = sb.toString();

        // request retrieval
        try {
            String aMessage[] =
                    {
                        "Requesting properties by coordinates with the arguments ", sb.toString(), "."
                    };
            trace(aMessage);

            returnXML = mASFProxy.getXMLStreamFromProperties(query, mCurLanguage);

            retrieveHostMessage();
            mForceReload = false;
        }// end of try
        catch (Exception e) {
            setError("DOC1117E", "DOC1150E", "", e.toString(), e, "processGetpropertiesByCoor 7");
            return;
        }

        if (returnXML != null && returnXML.length() > 0) {
            setOneTimeObject("Prop", returnXML);
        } else {
            mForceReload = false;
        }
    }// end of GetpropertiesByCoor

    public void processLrrgetsp(DocASFRootObject rootObj,
                                String coordinates) {
        String returnXML = null;
        String GILKey = "";
        String LTDRefName = "";
        DocXMLObject obj = null;
        String version = "";
        String updateName = "";
        String updateSeq = "";
        boolean reset = false;
        mSPContent = null;
        StringBuffer sb = new StringBuffer();
        DocASFDCFDocument dcfDoc = null;

        try {
            obj = rootObj.getASFObjectByCoordinates(coordinates);
        }// end of try
        catch (Exception e) {
            setError("DOC1119E", "DOC1112E", coordinates, e.toString(), e, " processLrrgetsp 1");
            return;
        }

        // reuse the stored SP content unless a reset is requested
        if (coordinates.toLowerCase().indexOf("reset") > -1) {
            reset = true;
            mSPContent = null;
        }
        else {
            try {
                mSPContent = ((DocASFSPRef) obj).getText();
                DocTracer.getInstance().traceUser(this, "After getText() mSPContent = " + mSPContent);

		        // Backslashes are doubled before the null check; a null text is expected to come
		        // back null, so the check below still detects content that has not been loaded.
		        mSPContent = DocBasics.replaceString(mSPContent, "\\", "\\\\");
                // Cached SP content ends processing here without calling the host, so the host
                // message and mForceReload keep their earlier values.
                if (mSPContent != null) // defined and already loaded
                {
                    ((DocASFSPRef) obj).setActive();

                    ((DocASFSPRef) obj).setFocus();
                    String aMessage[] =
                            {
                                "Using existing HTML SP content: \"",
                                mSPContent, "\""
                            };
                    trace(aMessage);

                    return;
                }
            }
            catch (Exception e) {
                setError("DOC1119E", "DOC1112E", coordinates, e.toString(), e, " processLrrgetsp 2");
                return;
            }
        }
        try {
            GILKey = rootObj.getASFObjectGILKey();
            LTDRefName = ((DocASFSPRef) obj).getQuotedName();
            version = ((DocASFSPRef) obj).getVersion();
            updateName = ((DocASFSPRef) obj).getUpdateName();
            updateSeq = ((DocASFSPRef) obj).getUpdateSeq();

            if (reset == true) {
                // get line number from coordinates
                String lineNum = coordinates.substring(0, coordinates.lastIndexOf("-"));
                lineNum = lineNum.replace("-".charAt(0), ",".charAt(0));

                // RESET
                sb.append("RESETENTRY");
                sb.append("(");
                sb.append(lineNum);
                sb.append(")");
                sb.append(";");

                // put back in
                sb.append("GETLRRENTRYBYNAME");
                sb.append("(");
                sb.append(LTDRefName);
                sb.append(",");
                sb.append(version);
                sb.append(")");
                sb.append(";");
	            ((DocASFSPRef) obj).clearUpdateName();
            }// end if reset is true
            else {
                // A pending update name takes priority over the stored name and version, so the
                // updated text is fetched instead of the original entry.
                if (updateName != null && updateName.length() != 0) {
                    sb.append("GETITEXTBYNAME");
                    sb.append("(");
                    sb.append(updateName);
                    sb.append(",");
                    sb.append(updateSeq);
                    sb.append(")");
                    sb.append(";");
                }
                else {
                    sb.append("GETLRRENTRYBYNAME");
                    sb.append("(");
                    sb.append(LTDRefName);
                    sb.append(",");
                    sb.append(version);
                    sb.append(")");
                    sb.append(";");
                }
            }

            String aMessage[] =
                    {
                        "Getting SP for LRR ", GILKey, " with SP parameters ",
                        sb.toString(), "."
                    };
            trace(aMessage);

            /*
             * Get the SP content for the LRR entry.
             */
            returnXML = mASFProxy.getXMLStreamFromLRRid(GILKey, sb.toString(),
                    mCurLanguage);

            String aDCFMessage[] =
                    {
                        "DCF paragraph content: \"", returnXML, "\""
                    };
            trace(aDCFMessage);

            retrieveHostMessage();

            // Empty or missing content leaves the SP object unchanged and clears mForceReload, so
            // nothing is shown as reloaded.
            if ((returnXML == null || (returnXML != null && returnXML.length() <= 0))) {
                mForceReload = false;
                return;
            }
            else {
                mForceReload = true;
            }
        }// end of try
        catch (Exception e) {
            setError("DOC1117E", "DOC1135E", GILKey, e.toString(), e, " processLrrgetsp 3");
            return;
        }

        // set the object hierarchy for the get SP
        if (reset == false) {
            // use the returnXML string previously gotten for creating
            // the
            // new DocASFRootObject object and add as the child
            DocASFRootObject spRootObj = generateXMLObject(returnXML);
            try {
                ((DocASFSPRef) obj).setEditInvoked(); // set edit flag to true
                                                      // if edit invoked
                ((DocASFSPRef) obj).setActive(); // set active flag
                // after get SP, set the focus
                ((DocASFSPRef) obj).setFocus();

                obj.addChildObject(spRootObj);
            }// end of try
            catch (Exception ea) {
				setError("DOC1119E", "DOC1136E",
			                    GILKey, ea.toString(), ea, " processLrrgetsp 4");
			    return;
			}
        }
		// convert the query result
		dcfDoc = new DocASFDCFDocument(returnXML,
		                               ((DocASFSPRef) obj).isEditable()
		                                );
		// The DCF document must get the root LRR before returnXML() is called, because the
		// conversion runs relative to that root.
		dcfDoc.setRootObject(rootObj); // root object is this LRR
		mSPContent = dcfDoc.returnXML();

		((DocASFSPRef) obj).setText(mSPContent); // as HTML SP content
		if (dcfDoc.isUnsafeSP()) {
			((DocASFSPRef) obj).setUnsafeSP();
		}
	}// end of processLrrgetsp

    private String getLrrId(String coordinates) {
        String lrrid = "";
        StringBuffer sb = new StringBuffer();

        // Without a "-", lastIndexOf returns -1; clamping it to 0 makes the id empty and gives
        // "GETLRRENTRY();" instead of throwing. Example: "2-5-x" gives "GETLRRENTRY(2,5);".
        int last = coordinates.lastIndexOf("-");
        // keep the index non-negative
        if (last < 0)
            last = 0;

        lrrid = coordinates.substring(0, last); // truncate from the last
        // '-' (dash)
        lrrid = lrrid.replace("-".charAt(0), ",".charAt(0));

        sb.append("GETLRRENTRY");
        sb.append("(");
        sb.append(lrrid);
        sb.append(");");
        lrrid = sb.toString();
        return lrrid;
    }

    public void processListgetLTD(DocASFRootObject rootObj, String coordinates) {
        String LTDRefName = "";

        /*
         * The LTD name is the part of the coordinates before the first "-".
         */
        try {
            // The LTD name is the text before the first "-"; without a "-" substring throws and
            // DOC1103E is reported.
            int coorpos = coordinates.indexOf("-");
            LTDRefName = coordinates.substring(0, coorpos);
        }
        catch (Exception e) {
            setError("DOC1119E", "DOC1103E", coordinates, e.toString(), e, "processListgetLTD 1");
            return;
        }

        try {
            // The one-time flag is set before the request and cleared again when the list is empty
            // or the host return code is non-zero.
            mOneTimeObject = true;
            mForceReload = false;

            String aMessage[] =
                    {
                        "Getting list for LTD with name ", LTDRefName, "."
                    };
            trace(aMessage);

            String returnXML = mASFProxy.getLTDList(LTDRefName, mCurLanguage);
            String aLTDContent[] =
                    {
                        "LTD content: \"", returnXML, "\""
                    };
            trace(aLTDContent);

            retrieveHostMessage();
            mForceReload = true;
            if (returnXML != null && returnXML.length() != 0 && mASFProxy.getHostRC() == 0) {
                setOneTimeObject("LRes", returnXML);
            } else {
                mOneTimeObject = false;
                mForceReload = false;
            }
        }// end try
        catch (Exception e) {
            setError("DOC1117E", "DOC1172E", LTDRefName, e.toString(), e, "processListgetLTD 2");
            return;
        }
    }// end processList

    /**
     * Process Search Result: the stored search result becomes the one-time object.
     */
    public void processRetrieveSearchResult() {
        mOneTimeObject = true;
        mForceReload = false;
        // The stored search result is used as it is, even if it is null.
        setOneTimeObject("SRes", mXMLSearchResult);
    }

} // end DocASFSession
