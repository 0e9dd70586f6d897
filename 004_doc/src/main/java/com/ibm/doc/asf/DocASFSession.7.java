package com.ibm.doc.asf;

import com.ibm.doc.base.DocBaseServlet;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.proxy.DocASFProxyBase;
import com.ibm.doc.util.DocTracer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

public class DocASFSession {
    /** Session ID */
    private String mSessionIDFull = "";           // full session ID
    private String mSessionID = "";               // session ID passed to the host proxy
    
    private int mSignonMode = -1;                 // signon mode: 0 = explicit / 1 = implicit
    private String mUser = "";                    // Signon attribute user                              
    private String mPassword = "";                // Signon attribute password                          
    private String mHostNickName = "";            // Signon attribute nick name for connection          
    
    /** Proxy for the communication with the host */
    private DocASFProxyBase mASFProxy = null;
    
    /** List of the objects of a session */
    private Vector mObjList = null;
    
    private String mCurLanguage = DocBasics.DOC_LANG_2DIGIT[0]; // two digit language
    
    private String mSPContent = null;             // special content string
    private String mOMContent = "";               // XML <OMIn> LR parameters                           
    
    /** Name of the preview file, reset on every error */
    private String mPreviewFileName = null;
    
    private boolean mOneTimeObject = false;       // flag for only processing an object              
    private String mOneTimeObjName = "";          // name of screen in mOneTimeObjContent           
    private String mOneTimeObjContent = "";       // XML screen of the one time object
    
    private String mRecentHostMessage = null;     // most recent host message
    private int mRecentHostRC = 0;                // most recent host return code
    private boolean mForceReload = false;         // reload flag
    
    private boolean mError = false;               // error flag
    private boolean mFatalError = false;          // severe connection error with host occurred
    private String mErrorNumber = "";             // error message number
    private String mErrorDetailNumber = "";       // detailed error message number
    private String mErrorDetailArg = "";          // argument of the detailed error message
    private String mErrorDetails = "";            // error details (error message argument)             
    private String mErrorTrace = "";              // stack trace of the error
    private boolean mAdditionalHelp = false;      // additional help for FSN host messages
    private boolean mSavePossible = true;         // save button on error of occurred screen enabled    
    
    /** Signon data, holds the entry asfsessinfo */
    private Hashtable mSignondata = null;
    
    /** flag to issue a resume transaction on terminate */
    private boolean mbForceResume = false;

    /**
    * Get flattened object data from session as XML stream.
    * 
    * @return java.lang.String 
    */
    public String getXMLStream() {
    
        DocASFRootObject activeObject = null;
        String xmlStr = null;
        String nameStr = null;
        String titleStr = null;
        StringBuffer xmlFullHeader  = new StringBuffer();
        StringBuffer xslstylesheet  = new StringBuffer();
        StringBuffer xmlOLiStart    = null;
        StringBuffer xmlNV          = null;
        String signont              = "";
        int activeO                 = -1;
        int roFlag                  = 1;
        int i                       = 0;                  
        
        // An empty list gives null only when there is no one-time object to show.
        if ((mObjList.size() < 1) && !mOneTimeObject) {
            return null;
        }
        
        // A one-time object is rendered on its own and never added to mObjList. All three one-time
        // fields are cleared on failure here and on success at the end, so the next call falls
        // back to the list.
        if (mOneTimeObject) { // object has only to be processed and not set into object list
            try {
                nameStr = mOneTimeObjName;
                // Drops everything up to and including the first '>' of the one-time content, so a
                // leading declaration or opening tag never reaches the checks below.
                xmlStr  = mOneTimeObjContent.substring(mOneTimeObjContent.indexOf(">") + 1 );
                if (nameStr == null || xmlStr == null) {
                    throw new Exception("Name or content of one time object is null!");
                }
                if (nameStr.length() == 0 || xmlStr.length() == 0) {
                    throw new Exception("Name or content of one time object is empty!");
                }
            } catch (Exception e) {
                setError("DOC1119E", "DOC1149E", null, e.toString(), e, "getXMLStream 1");
                mOneTimeObject = false;
                mOneTimeObjName = "";
                mOneTimeObjContent = "";
                return null;
            }
        }
        else { // normal case -> use the active object
            DocTracer.getInstance().traceUser(this, "getXMLStream() Before getActiveObject()");
            activeObject = getActiveObject();
            // getActiveObject reports failure through the error flag rather than its return value,
            // so the flag must be checked before activeObject is used.
            if (mError) {
                return null;
            }
            nameStr = activeObject.getASFObjectTagName();
            xmlStr = activeObject.getXML(0, false); 
            if (nameStr == null || xmlStr == null) {
                setError("DOC1119E", "DOC1109E", Integer.toString(mObjList.size()), null, null, "getXMLStream 2");
                return null;
            }
        }
        // copy actual session data and object into one XML-structure <OLi> ...
        try { 
            xmlFullHeader.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            // The stylesheet path comes from the lower-cased tag name. For example, tag "LRR"
            // gives "./xsl/doclrr.xsl".
            xslstylesheet.append("./xsl/");
            xslstylesheet.append("doc");
            xslstylesheet.append(nameStr.toLowerCase());
            xslstylesheet.append(".xsl");
            xmlFullHeader.append(DocBasics.completeString("<?xml-stylesheet type=\"text/xsl\" href=\"{0}\"?>",new String[] { xslstylesheet.toString()}));
            xmlFullHeader.append("\n");
        } catch (Exception e) {
            setError("DOC1119E", "DOC1149E", null, e.toString(), e, "getXMLStream 3");
            return null;
        }
        
        // preparations
        if (mSignonMode == 0 || mSignonMode == 2) {
            signont = "explicit";
        }
        else if (mSignonMode == 1) {
            signont = "implicit";
        }
        else { // should normally not occur
            signont = "---"; 
        }
        // position of the last LRR or menu object in the list
        if (!mOneTimeObject) { 
            for (i=0; i<mObjList.size(); i++) {
                Object nextObj = mObjList.get(i);
                if (nextObj == null) {
                    setError("DOC1119E", "DOC1107E", null, concat(new String[] { "Object ", Integer.toString(i), " is null!" }), null, "getXMLStream 5");
                    return null;
                }
                // Type is tested by class-name substring rather than instanceof, so any class
                // whose name contains "DocASFRootObject" qualifies.
                if (nextObj.getClass().getName().indexOf("DocASFRootObject") > -1) {
                    DocASFRootObject aObject = (DocASFRootObject)nextObj;
                    String tagName = aObject.getASFObjectTagName();
                    
                    // This runs for every root object in the list, not only the active one, so
                    // each call to getXMLStream removes pending user-property messages as a side
                    // effect.
                    if (aObject.getUserPropObject().removePendingMessage()){
                        DocTracer.getInstance().traceUser(this, 
                        "getXMLObject() UserProp Pending Messages was removed / Pending Message = " +
                        aObject.getUserPropObject().getPendingMessage());
                    }
                    else{
                        DocTracer.getInstance().traceUser(this, 
                        "getXMLObject() UserProp Pending Messages was NOT removed / Pending Message = " +
                        aObject.getUserPropObject().getPendingMessage());
                    }
                    if (tagName == null) {
                        setError("DOC1119E", "DOC1109E", Integer.toString(i+1), null, null, "getXMLStream 4");
                        return null;
                    }
                    if (tagName.equalsIgnoreCase("LRR") || tagName.equalsIgnoreCase("Menu")) {
                        activeO = i;                        
                    }
                }
            }
        }
        // With no LRR or Menu object, actcnt is the full list size. Otherwise it is the 1-based
        // index of the last such object, e.g. index 2 gives actcnt "3".
        if (activeO == -1) {
            String sessionId = DocBasics.escapeXMLChars(mSessionIDFull);
            xmlOLiStart = new StringBuffer(DocBasics.completeString("<OLi sid=\"{0}\" lang=\"{1}\" sigm=\"{2}\" actcnt=\"{3}\" ccmd=\"{4}\" objt=\"{5}\" server=\"{6}\" appname=\"{7}\">\n", new String[] { 
                sessionId,
                mCurLanguage,
                signont,
                Integer.toString(mObjList.size()),
                Integer.toString(mASFProxy.isRequestCont()),
                nameStr,
                DocBaseServlet.mServerName,
                DocBaseServlet.mApplicationName}));
        }
        else {
            String sessionId = DocBasics.escapeXMLChars(mSessionIDFull);
            xmlOLiStart = new StringBuffer(DocBasics.completeString("<OLi sid=\"{0}\" lang=\"{1}\" sigm=\"{2}\" actcnt=\"{3}\" ccmd=\"{4}\" objt=\"{5}\" server=\"{6}\" appname=\"{7}\">\n", new String[] { 
                sessionId, 
                mCurLanguage,
                signont,
                Integer.toString(activeO+1),
                Integer.toString(mASFProxy.isRequestCont()),
                nameStr,
                DocBaseServlet.mServerName,
                DocBaseServlet.mApplicationName}));
        }
        //  ... add object navigation ...
        xmlOLiStart.append("<SubNvg>\n");
        // Navigation ids are the list index plus 2. For example, an LRR at index 0 gets id "2".
        // Other tag names produce no item, and null entries are skipped.
        for (i = 0; i < mObjList.size(); i++) {
            Object nextObj = mObjList.get(i);
            if (nextObj != null) { 
                try {
                    if (nextObj.getClass().getName().indexOf("DocASFRootObject") > -1) {
                    if (((DocASFRootObject)nextObj).getASFObjectTagName().equalsIgnoreCase("LRR")) { 
                        xmlOLiStart.append(DocBasics.completeString("<Item name=\"{0}\" id=\"{1}\"/>\n", new String[] { "ps", Integer.toString(i+2) }));
                    }  
                    else if (((DocASFRootObject)nextObj).getASFObjectTagName().equalsIgnoreCase("PaLi")) {
                        xmlOLiStart.append(DocBasics.completeString("<Item name=\"{0}\" id=\"{1}\"/>\n", new String[] { "pp", Integer.toString(i+2) }));
                    }
                    else if (((DocASFRootObject)nextObj).getASFObjectTagName().equalsIgnoreCase("Term")) {
                        xmlOLiStart.append(DocBasics.completeString("<Item name=\"{0}\" id=\"{1}\"/>\n", new String[] { "end", Integer.toString(i+2) }));
                    }
                }
            } catch (Exception e) {
                setError("DOC1119E", "DOC1109E", Integer.toString(i+1), null, null, "getXMLStream 6");
                return null;
            }
        }
    }
    xmlOLiStart.append("</SubNvg>\n");
    
    // History menu entries are selectable only when the active object allows it. In the one-time
    // case activeObject stays null, so they are always read only.
    if (activeObject == null || !activeObject.isHistoryListSelectionAllowed()) { // history entries are read only
        roFlag = 1;
    }
    else {
        roFlag = 0;
    }
    // ... add history objects ...
    for (i=0; i<mObjList.size()-1; i++) {
        Object nextObj = mObjList.get(i);
        if (nextObj != null) { 
            String histName;
            String roStr;
            try {
                if (nextObj.getClass().getName().indexOf("DocASFRootObject") > -1) {
                    titleStr = ((DocASFRootObject)nextObj).getASFObjectTitle();
                    histName = ((DocASFRootObject)nextObj).getASFObjectTagName();
                    roStr = "N";
                }
                else {
                    titleStr = ((DocASFHistList.HistoryEntry)nextObj).getTitle();
                    histName = "Menu";
                    roStr = roFlag != 0 ? "Y" : "N";
                }
            } catch (Exception e) {
                setError("DOC1119E", "DOC1109E", Integer.toString(i+1), null, null, "getXMLStream 7");
                return null;
            }
            trace(new String[] { "History object ", Integer.toString(i), ": ", titleStr, " (", histName, ")" });
            
            if (histName == null) {
                setError("DOC1119E", "DOC1109E", Integer.toString(i+1), null, null, "getXMLStream 8");
                return null;
            }
            // signont is reused here as the per-entry "acti" flag, which is "Y" only for the last
            // LRR or Menu object.
            if (i == activeO) {
                signont = "Y";
            }
            else {
                signont = "N";
            }
            try {
                xmlOLiStart.append(DocBasics.completeString("<{0} id=\"nv-{1}\" acti=\"{2}\" ro=\"{3}\">\n{4}\n", new String[] { histName, Integer.toString(i+1), signont, roStr }));
                xmlOLiStart.append(DocBasics.completeString("<Titl>{0}</Titl>\n", new String[] { titleStr }));
                xmlOLiStart.append(DocBasics.completeString("</{0}>\n", new String[] { histName }));
            } catch (Exception e) {
                setError("DOC1119E", "DOC1149E", null, e.toString(), e, "getXMLStream 9");
                return null;                    
            }
        }
        else {
            setError("DOC1119E", "DOC1107E", null, concat(new String[] { "Object ", Integer.toString(i+1), " is null!" }), null, "getXMLStream 10");
            return null;
        }
    }
    // ... add the flattened content as last XML object
    if (activeO == mObjList.size()-1 || activeO == -1) {
        signont = "Y";
    }
    else {
        signont = "N";
    }
    try {
        if (mOMContent == null) {
            mOMContent = new String("");
        }
        // LR parameters are only added when the content has no own <OMIn> part
        if (xmlStr.indexOf("<OMIn>") > -1 || mOneTimeObject) {
            // The id is the list size. For example, with 3 objects the flattened content is
            // "nv-3", which follows history ids nv-1 and nv-2.
            xmlNV = new StringBuffer(DocBasics.completeString("<{0} id=\"nv-{1}\" acti=\"{2}\" ro=\"{3}\">\n{4}\n", new String[] { nameStr, Integer.toString(mObjList.size()), signont, "N", "" }));
        }
        else {
            xmlNV = new StringBuffer(DocBasics.completeString("<{0} id=\"nv-{1}\" acti=\"{2}\" ro=\"{3}\">\n{4}\n", new String[] { nameStr, Integer.toString(mObjList.size()), signont, "N", mOMContent }));
        }
        // strip off the enclosing object tags from the content
        xmlStr = xmlStr.substring(xmlStr.indexOf(">") + 1);
        xmlNV.append((xmlStr.substring(0, xmlStr.lastIndexOf("<"))));
        xmlNV.append(DocBasics.completeString("</{0}>\n", new String[] { nameStr }));
    } catch (Exception e) {
        setError("DOC1117E", "DOC1149E", null, e.toString(), e, "getXMLStream 11");
        return null;
    }
    xmlOLiStart.append(xmlNV);
    xmlFullHeader.append(xmlOLiStart);
    xmlFullHeader.append("</OLi>\n");
    // The one-time state is consumed only after a successful build.
    mOneTimeObject = false;
    mOneTimeObjName = "";
    mOneTimeObjContent = "";
    return xmlFullHeader.toString();
}

/**
        * Sign off the user on the host. Returns the most recent host message
        * after an implicit signoff, otherwise null.
        * 
        * @return java.lang.String 
        */
    public String terminate() {
        ByteArrayOutputStream baos  = new ByteArrayOutputStream();
        PrintStream ps              = new PrintStream(baos);
        String dialogOut            = null;
        String name                 = null;    // name of active object
        String gilKey               = null;    // optional GIL key of active object (for finishing LR)
        String logActFinish         = "";      // either "DOC1074I" or "DOC1075I" for marker in log file
        Object obj                  = null;
        
        trace(new String[]{ "is terminating ..."});
        // An element that is not a root object fails the cast. That leaves obj null, so the
        // GIL-key step is skipped.
        if (!mObjList.isEmpty()) {
            try {
                obj  = (DocASFRootObject)mObjList.lastElement();
                name = ((DocASFRootObject)obj).getASFObjectTagName();
            } catch (Exception e) {
                log("DOC1107E", null, true);
                traceError(new String[]{"DETAILS: ", e.toString()});
            }
        } 
        else {
            trace(new String[]{"The active object is null!"});
        }
        /** Get the GIL key of the active LRR, parameter or termination object; 
        * a termination object without GIL key takes it from the preceding object. */ 
        if (obj != null && !mErrorNumber.equalsIgnoreCase("DOC1124E") && 
        (name.equalsIgnoreCase("LRR") || name.equalsIgnoreCase("PaLi") || name.equalsIgnoreCase("Term"))) {
            try {
                gilKey = ((DocASFRootObject)obj).getASFObjectGILKey();
                // A termination object without its own key borrows the key of the element just
                // before it. If the list holds only that object, get(-1) throws and the key stays
                // null.
                if (gilKey == null && name.equalsIgnoreCase("Term")) {
                    obj = (DocASFRootObject)mObjList.get(mObjList.size()-2); // preceding object
                    name = ((DocASFRootObject)obj).getASFObjectTagName();
                    gilKey = ((DocASFRootObject)obj).getASFObjectGILKey();
                }               
                if (gilKey == null) {
                    log("DOC1113E", null, true);
                    trace(new String[]{"The GIL key of the active LRR or parameter object is null. Can't destroy LRR on host."});
                }
            } catch (Exception e) {
                log("DOC1109E", new String[]{Integer.toString(mObjList.size()-2)}, true);
                traceError(new String[]{"Error while retrieving the GIL key of the active LRR from the object preceding the termination screen.",});
                e.printStackTrace(ps);
                traceError(new String[]{"STACK TRACE: ", baos.toString()});
                gilKey = null; 
            }
        }
        // No signoff is sent after a severe connection error or a timeout. Only a trace line is
        // written.
        if (!mFatalError && !mErrorNumber.equalsIgnoreCase("DOC1124E")) { 
            // Signing on with data also counts as explicit signoff. On this path dialogOut stays
            // null.
            if (mSignonMode == 0 || wasSignonwithdata()) { // explicit signoff
                try { 
                    logActFinish = "DOC1074I";
                    log(logActFinish, new String[]{mUser, mHostNickName}, true);
                    // Without a GIL key, logoff is sent with no LRR to finish. With a key, it
                    // passes "W" and the key.
                    if (gilKey == null)
                        mASFProxy.logoffExplicit(mUser, mPassword, mHostNickName, mSessionID, false, "", "", mCurLanguage);
                    else
                        mASFProxy.logoffExplicit(mUser, mPassword, mHostNickName, mSessionID, true, "W", gilKey, mCurLanguage);
                    retrieveHostMessage();
                } catch (Exception e) {
                    log("DOC1132E", new String[]{mUser}, true);
                    traceError(new String[]{"HOST MESSAGE: ", mRecentHostMessage, " DETAILS: ", e.toString()});
                    e.printStackTrace(ps);
                    DocTracer.getInstance().traceThrowable(this, e);
                    traceError(new String[]{"STACK TRACE: ", baos.toString()});
                }
            }
            else { 
              // implicit signoff
                try {
                    logActFinish = "DOC1075I";
                    log(logActFinish, new String[]{mUser, mHostNickName}, true);
                    if (gilKey != null) {
                        mASFProxy.logoffImplicit(mUser, mHostNickName, "", mSessionID, true, "W", gilKey, mCurLanguage); 
                    }
                    else { 
                        trace(new String[]{"No active LRR object, implicit signoff not necessary."});
                    }
                    
                    if (mbForceResume){
                        DocTracer.getInstance().traceUser(this, "About to issue resume transaction");
                        
                        // The resume transaction needs the stored "asfsessinfo" entry, so
                        // mSignondata must be set whenever mbForceResume is true.
                        String resumeResult = mASFProxy.resumeTransaction(mUser, "  ", 
                        mHostNickName, mSessionID, (String)mSignondata.get("asfsessinfo"), mCurLanguage); 
                        
                        DocTracer.getInstance().traceUser(this, "Back from resume transaction, result");
                        DocTracer.getInstance().traceUser(this, resumeResult);
                    }
                    
                    retrieveHostMessage();              
                    // Only the implicit path returns the host message to the caller.
                    dialogOut = mRecentHostMessage;
                } catch (Exception e) {
                    log("DOC1133E", new String[]{mUser}, true);
                    traceError(new String[]{"HOST MESSAGE: ", mRecentHostMessage, " DETAILS: ", e.toString()});
                    e.printStackTrace(ps);
                    traceError(new String[]{"STACK TRACE: ", baos.toString()});
                }               
            }
        }
        else {
            if (mFatalError) {
                traceError(new String[]{"Signoff of user '", mUser, "' not possible due to severe connection error !!"});
            }
            else {
                traceError(new String[]{"Signoff of user '", mUser, "' not possible due to host error !!"});
            }
        }
        trace(new String[]{"terminated."});
        return dialogOut;
    }
    
    /**
        * Returns true if an error is set.
        * 
        * @return boolean 
        */
    public boolean checkError() {
        return mError;
    }
    
    /**
     * Same as checkError(), but also traces where the check was made when an error is present.
     */
    public boolean checkError(String aWhere) {
        boolean isError = checkError();
        if (isError) {
          DocTracer.getInstance().traceError(this, "checkError() Origin =  "+aWhere);
        }
        return isError;
    }
    
    /**
        * Set error flag and error variables. The error number and details are
        * adjusted according to the given exception.
        * 
        * @param error java.lang.String
        * @param errorDetail java.lang.String
        * @param errorDetailArg java.lang.String
        * @param errDetails java.lang.String
        * @param aThrowable java.lang.Exception
        * @param thisOrigin java.lang.String
        */
    private void setError(String error, String errorDetail, String errorDetailArg, String errDetails,
        Exception aThrowable, String thisOrigin) { 
        ByteArrayOutputStream baos  = new ByteArrayOutputStream();
        PrintStream ps              = new PrintStream(baos);
        String errMessage           = "";
    
        // The checks below run in order and each can overwrite the previous result. A
        // host-nickname message wins over an abend, an abend wins over an invalid SIB, and an
        // invalid SIB wins over a timeout.
        mError = setErrorFlag(true, thisOrigin);
        mForceReload = false;
        
        mErrorNumber = error;         // general error message of client error message
        mErrorDetailNumber = errorDetail;      // detailed error message (dialog messages)
        mErrorDetailArg = errorDetailArg;    // one parameter of dialog message
        mErrorDetails = errDetails;      // if error details occurred (important e.g. for runtime error)
        
        mPreviewFileName = null;      //reset download file name in any case
        // The host message is refreshed before the FSN help check and the abend override, so both
        // act on the current message.
        retrieveHostMessage();        // refreshes mRecentHostMessage
        // help button for host messages starting with FSN
        if (mRecentHostMessage != null && mRecentHostMessage.length() != 0 && mRecentHostMessage.toLowerCase().startsWith("fsn")) {
            mAdditionalHelp = true;
        }
        else {
            mAdditionalHelp = false;
        }      
        // Saving the screen is offered only while an LRR, parameter or termination object is last
        // and the host return code is below 16.
        if (isLRRactive() && mRecentHostRC < 16) {
            mSavePossible = true;
        }
        else {
            mSavePossible = false; // not Save Screen button in floating bar any more
        }
    
        if (aThrowable != null) {
            aThrowable.printStackTrace(ps);
            mErrorTrace = baos.toString();
            errMessage = aThrowable.toString();
        
            // Matched on class name, so any exception whose class name contains "timeout" in any
            // case becomes DOC1124E. terminate() later uses that number to skip signoff.
            if (aThrowable.getClass().getName().toLowerCase().indexOf("timeout") > -1) {
                mErrorNumber = "DOC1124E";
                mErrorDetails = aThrowable.getClass().getName();
                mErrorDetailNumber = "";
                mErrorDetailArg = "";
                mAdditionalHelp = false;
                mSavePossible = false;      //  no Save Screen button in floating bar any more
            }
            if (aThrowable.getClass().getName().indexOf("DocASFInvalidSIBException") > -1) {
                // A fatal error blocks the host signoff in terminate(), and only resetError()
                // clears it.
                mFatalError = true;
                mErrorNumber = "DOC1122E";
                mErrorDetails = aThrowable.getMessage();
                if (mErrorDetails == null) {
                    mErrorDetails = aThrowable.getClass().getName();
                }
                mErrorDetailNumber = "";
                mErrorDetailArg = "";
                mAdditionalHelp = false;        //  no button help for this message
                mSavePossible = false;          //  no Save Screen button in floating bar any more
            }
        }
        // host abends overwrite the error message and the current host message
        if ((errMessage != null && 
             (errMessage.indexOf("S0C4") > -1 || errMessage.indexOf("S0C1") > -1 || 
              errMessage.indexOf("ABEND") > -1 || errMessage.indexOf("LTERM stopped") > -1)) 
              ) {
            mErrorNumber = "DOC1122E";
            mErrorDetailNumber = "";
            mErrorDetailArg = "";
            mAdditionalHelp = false;
            mSavePossible = false;                      //  no Save Screen button in floating bar any more
            mRecentHostMessage = errMessage.trim();     // overwrite current first message line
        }
        // unknown host nickname: no save screen
        if (errMessage != null && errMessage.indexOf("host nickname") > -1) {
            mErrorNumber = "DOC1120E";
            mErrorDetailNumber = "";
            mErrorDetailArg = "";
            mAdditionalHelp = false;
            mSavePossible = false;       // no Save Screen button in floating bar any more
        }
    }
    
    public final String getErrorNumber() {
        // Returns the detailed error number, not the general one held in mErrorNumber.
        return mErrorDetailNumber;
    }
    
    /**
        * Get all data for error display as one-dimensional array.  
        * Error variables are 
        * - Error number
        * - Detailed error number and its argument
        * - Error details
        * - Error trace
        * - Session ID of session
        * - Language of session
        * - User ID
        * - Host nick name
        * - Signon mode (explicit / implicit)
        * - Screen name of active object (with ASF tag name in brackets)
        * - Object count
        * - Most recent host message
        * - flag for additional help
        * - flag if the object content can be saved
        * 
        * @return String[] 
        */
    public String[] getError() {
        // Returns null when no error is set. The array order listed above must match what callers
        // index.
        String signont = "";
        String additionalHelp = "";
        String savePossible = "";
        if (mError) {
            if (mSignonMode == 0) {
                signont = "explicit";
            } 
            else if (mSignonMode == 1 || mSignonMode == 2) {
                signont = "implicit";
            }
            else { // should normally not occur
                signont = "---"; 
            }
            additionalHelp = mAdditionalHelp ? "Y" : "N";
            savePossible = mSavePossible ? "Y" : "N";
            String[] error = new String[] {
              mErrorNumber,
              mErrorDetailNumber,
              mErrorDetailArg,
              mErrorDetails,
              mErrorTrace,
              mSessionIDFull,
              mCurLanguage,
              mUser,
              mHostNickName,
              signont,
              getActiveName(),
              Integer.toString(getObjectCount()),
              mRecentHostMessage,
              additionalHelp,     
              savePossible
              };
      
            // For a one-time object the error is reported once and then cleared, along with the
            // one-time state.
            if (mOneTimeObject) {       // object has only to be processed and not set into object list
          mOneTimeObject = false;
          mOneTimeObjName = "";
          mOneTimeObjContent = "";
          resetError();
            }
            return error;
        }
        else {
            return null;
        }
    }
    
    /**
        * Reset the error flags and the error message details.
        */
    public void resetError() {
    
        // Only the flags and numbers are cleared. The host message, the help flag and the save
        // flag keep their last values until the next setError.
        mFatalError = false;
        mError = false;
        mForceReload = false;
        mErrorNumber = new String("");
        mErrorDetailNumber = new String("");
        mErrorDetailArg = new String("");
        mErrorDetails = new String("");
        mErrorTrace = new String("");
        trace(new String[]{ "Error status reset."});
    }
    
    /**
        * Get the count of objects of the session, including a one time object.
        * 
        * @return int
        */
    public int getObjectCount() {
        if (mObjList == null) {
            return 0;
        }
        else if (mOneTimeObject) {
            // A pending one-time object counts as one extra object.
            return mObjList.size() + 1;
        }
        else {
            return mObjList.size();
        }
    }
    
    /**
        * Get screen name of active object (with ASF tag name in brackets).
        * 
        * @return java.lang.String 
        */
    public String getActiveName() {
        DocASFRootObject obj = null;
        StringBuffer name = new  StringBuffer();
        try {
            // A null mObjList is caught below and yields "---".
            if (!mObjList.isEmpty()) {
                obj = (DocASFRootObject)mObjList.lastElement();
            }
        } catch (Exception e) {
            return "---";
        }
        if (obj != null) {
            try {
                name.append(obj.getASFObjectTitle());
                name.append(" (");
                name.append(obj.getASFObjectTagName());
                name.append(")");
            } catch (Exception e) {
                return (new String("---"));
            } 
            return name.toString();
        }
        else {
            return (new String("---"));
        }
    }
    
    /**
        * Test, if the last object is an LRR, parameter or termination object.
        * 
        * @return boolean 
        */
     public boolean isLRRactive() {
        Object currentObj = null;
        String type = new String();
    
        try {
            // An empty list makes lastElement throw, which results in false.
            currentObj = (DocASFRootObject)mObjList.lastElement();
        } catch (Exception e) {
            return false;
        }
        if (currentObj != null) {
            type = ((DocASFRootObject)currentObj).getASFObjectTagName();
            if (type != null) {
                if (type.equalsIgnoreCase("LRR") || 
                type.equalsIgnoreCase("PaLi") || 
                type.equalsIgnoreCase("Term")) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
        * Return special content value.
        * 
        * @return String
        */
    public final String getSPContent() {
        return mSPContent; 
    }
    
    /** return user id for the session */
    public final String getUserID() {
        return mUser;
    }
}
