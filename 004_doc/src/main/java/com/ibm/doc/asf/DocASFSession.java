package com.ibm.doc.asf;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.proxy.DocASFFileProxy;
import com.ibm.doc.proxy.DocASFProxy;
import com.ibm.doc.proxy.DocASFProxyBase;
import com.ibm.doc.util.DocCfgTestEnvObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocServerReplyObject;
import com.ibm.doc.util.DocTracer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

/**
 * Agent object managing the interactions between DocServer and the application
 * server for one user.
 */
public class DocASFSession {

    private Hashtable mSignondata = null;

    // ------------------------------------------------------------------------

    /**
     * The maximum number of requests kept in the mRequestList (
     * Value = {@value}).
     */
    private static final int MAX_REQUEST_COUNT = 8;

    // ------------------------------------------------------------------------

    /**
     * Explicit signon flag (<code>0</code>) indicating that the user ID and the
     * password are given when the constructor of the class is called. Their
     * value is {@value}.
     */
    public static final int DOC_ASF_SIGNONEXPLICIT = 0;

    /**
     * Implicit signon flag (<code>1</code>). Their value is {@value}.
     */
    public static final int DOC_ASF_SIGNONIMPLICIT = 1;

    /**
     * Signon data flag (<code>2</code>). Their value is {@value}.
     */
    public static final int DOC_ASF_SIGNONDATA = 2;

    // ------------------------------------------------------------------------

    /**
     * Default reload type (<b>{@value}</b>) for the DocASFSession instance.
     */
    public static final String RELOAD_TYPE_DEFAULT = "R";

    /**
     * Reload type (<b>{@value}</b>) for the DocASFSession instance.
     */
    public static final String RELOAD_TYPE_INFO = "I";

    /**
     * Reload type (<b>{@value}</b>) for the DocASFSession instance.
     */
    public static final String RELOAD_TYPE_SP = "S";

    /**
     * Reload type (<b>{@value}</b>) for the DocASFSession instance.
     */
    public static final String RELOAD_TYPE_MAIN = "U";

    // ------------------------------------------------------------------------

    /**
     * Request type flag (<b>{@value}</b>) indicating that the type of the
     * current request is unknown.
     */
    public static final int RQTYPE_UNKNOWN = -1;

    /**
     * Request type flag (<b>{@value}</b>) indicating that the current request
     * is 'buildLRR'.
     */
    public static final int RQTYPE_BUILDLRR = 0;

    /**
     * Request type flag (<b>{@value}</b>) indicating that the current request
     * is 'info'.
     */
    public static final int RQTYPE_INFO = 1;

    /**
     * Request type flag (<b>{@value}</b>) indicating that the current request
     * is 'quick print preview'.
     */
    public static final int RQTYPE_QUICKPR = 2;

    /**
     * Request type flag (<b>{@value}</b>) indicating that the current request
     * is 'preview for print'.
     */
    public static final int RQTYPE_PRINTPR = 3;

    /**
     * Request type flag (<b>{@value}</b>) indicating that the current request
     * is 'infomail'.
     */
    public static final int RQTYPE_MAILINFO = 4;

    /**
     * Request type flag (<b>{@value}</b>) indicating that the current request
     * is 'archiveprepare'.
     */
    public static final int RQTYPE_ARCHIVPPREV = 5;

    /**
     * Request type flag (<b>{@value}</b>) indicating that the current request
     * is 'archivequick'.
     */
    public static final int RQTYPE_ARCHIVQPREV = 6;

    // ------------------------------------------------------------------------

    /**
     * Forward type flag (<b>-1</b>) indicating that no forward should be done.
     */
    public static final int FRTYPE_UNKNOWN = -1;

    /**
     * Forward type flag (<b>0</b>) indicating that a 'normal' forward should be
     * done.
     */
    public static final int FRTYPE_XML = 0;

    /**
     * Forward type flag (<b>1</b>) indicating that the forward is based on a
     * returned redirection URL.
     */
    public static final int FRTYPE_REDIR = 1;

    // ------------------------------------------------------------------------

    /**
     * Runtime environment.
     */
    private static Runtime mRuntimeEnv = Runtime.getRuntime();

    // ------------------------------------------------------------------------

    /**
     * Name of the SP title element (<b>{@value}</b>).
     */
    private static final String XML_SP_TITLE_TAG = "Titl";

    /**
     * Preview file directory. Used to store preview files requested by the user.
     */
    private String mPreviewDirectory = "";

    /**
     * Fully qualified session ID of the agent object.
     */
    private String mSessionIDFull = "";

    /**
     * The session ID. Session ID uniquely identifies the signon to the
     * DocServer.
     */
    private String mSessionID = "";

    /**
     * Type of session login. Possible types are
     * <ul>
     * <li>DOC_ASF_SIGNONEXPLICIT</li>
     * <li>DOC_ASF_SIGNONIMPLICIT</li>
     * <li>DOC_ASF_SIGNONDATA</li>
     * </ul>
     */
    private int mSignonMode = -1;

    /**
     * The user ID of the session.
     */
    private String mUser = "";

    /**
     * The password of the session.
     */
    private String mPassword = "";
    
    /**
     * The Web Application Session. 
     */
    private HttpSession mHttpSession = null;

    /**
     * The JSESSIONID cookie value.
     */
    private String  mJSESSIONIDCookieVal = null; 
    
    /**
     * Value of the HOST parameter of the session ID.
     */
    private String mHostNickName = "";

    /**
     * Flag signalling the kind of the ASF proxy:
     * <ul>
     * <li>If FALSE a DocASFProxy is used.</li>
     * <li>If TRUE a DocASFFileProxy is used.</li>
     * </ul>
     */
    private boolean mFileProxy = false;

    /**
     * This could be a DocASFProxy or a DocASFFileProxy.
     */
    private DocASFProxyBase mASFProxy = null;

    /**
     * List of the session objects (DocASFRootObject and history entries).
     * The last element is the active object.
     */
    private Vector mObjList = null;

    /**
     * The search parameter list.
     */
    private String mSPSearchParameters = "";

    /**
     * The search argument list.
     */
    private String mSPSearchArguments = "";

    /**
     * The server default language in two digit notation.
     */
    private String mDefLanguage = DocBasics.DOC_LANG_2DIGIT[0];

    /**
     * The current session language in two digit notation.
     */
    private String mCurLanguage = DocBasics.DOC_LANG_2DIGIT[0];

    /**
     * Used for LRRs to be converted to 'ART' ASF objects
     */
    private String mLRRStructureChange = "";

    /**
     * Indicates whether the SP or the OM is being edited.
     */
    private String mEditSP = "";

    /**
     * Stores the content of the SP.
     */
    private String mSPContent = null;

    /**
     * Stores the content of the OM.
     */
    private String mOMContent = "";

    /**
     * Identifies the current activated Archiv server.
     */
    private String mCMDGILKEY = "";

    /**
     * <p>
     * Name of the LRR to be saved.
     * </p>
     * <p>
     * See also: {@link #mLRRSaveReplace}, {@link #mLRRSaveOwner},
     * {@link #mLRRSaveSubject}
     */

    private String mLRRSaveName = "";

    /**
     * <p>
     * Owner of the LRR to be saved.
     * </p>
     * <p>
     * See also: {@link #mLRRSaveName}, {@link #mLRRSaveReplace},
     * {@link #mLRRSaveSubject}
     */

    private String mLRRSaveOwner = "";

    /**
     * <p>
     * Subject of the LRR to be saved.
     * </p>
     * <p>
     * See also: {@link #mLRRSaveName}, {@link #mLRRSaveReplace},
     * {@link #mLRRSaveOwner}
     */
    private String mLRRSaveSubject = "";

    /**
     * <p>
     * Replace state for the SaveLRR function.
     * </p>
     * <p>
     * See also: {@link #mLRRSaveName}, {@link #mLRRSaveSubject},
     * {@link #mLRRSaveOwner}
     */
    private boolean mLRRSaveReplace = false;

    /**
     * The name of a preview file not yet available for the current object.
     */
    private String mPreviewFileName = null;

    /**
     * The print preview type (stored in lower case).
     */
    private String mPrintPreviewType = null;

    /**
     * The name of the selected printer. For the printer type see
     * {@link #mPrinterType}.
     */
    private String mPrinterName = "";

    /**
     * The printer type.
     */
    private String mPrinterType = "";

    /**
     * The number of copies for print.
     */
    private int mCopies = 0;

    /**
     * for Print. Set when print doc is selected.
     */
    private boolean mPrintActivated = true;

    /**
     * Print document indicator.
     */
    private int mPrintDocPrint = 0;

    /**
     * for Mail. Set when mail doc is selected.
     */
    private boolean mMailActivated = false;

    /**
     * Mail document indicator.
     */
    private int mMailDocMail = 0;

    /**
     * Mail sender.
     */
    private String mMailSender = null;

    /**
     * Mail recipients.
     */
    private String mMailRecipients = null;

    /**
     * Mail cc recipients.
     */
    private String mMailCCs = null;

    /**
     * Mail subject.
     */
    private String mMailSubject = null;

    /**
     * Selected index of the mail format.
     */
    private int mMailFormatSelectedIndex = 0;

    /**
     * Template name of the mail document.
     */
    private String mMailDocTemplateName = null;

    // ------------------------------------------------------------------------

    /**
     * Name of the referred long term document.
     */
    private String mRefLTDName = "";
    // ------------------------------------------------------------------------

    /**
     * Indicator for 'leave server configuration dialog'.
     */
    private boolean mLeaveTerm = false;

    /**
     * Indicator showing that the sd button of an object has been activated.
     */
    private boolean mbSDNewWin = false;

    /**
     * <p>
     * Indicates that the current Object is a 'One Time Object'. See
     * {@link #mOneTimeObjName}, {@link #mOneTimeObjContent}.
     * </p>
     */
    private boolean mOneTimeObject = false;

    /**
     * <p>
     * Indicates if asynchronous ATD processing is taking place.
     * </p>
     */
    private boolean mATDprocessing = false;

    /**
     * Name of the OneTimeObject. Used by createServerReplyObject.
     */
    private String mOneTimeObjName = "";

    /**
     * Content of the OneTimeObject. Used by createServerReplyObject.
     */
    private String mOneTimeObjContent = "";

    /**
     * Buffer for the HostMessage of DocHost.
     */
    private String mRecentHostMessage = null;

    /**
     * Buffer for the RC of DocHost.
     */
    private int mRecentHostRC = 0;

    /**
     * Indicates if a reload should be forced.
     */
    private boolean mForceReload = false;

    /**
     * Indicates if an error has occurred.
     */
    private boolean mError = false;

    /**
     * Indicates if a fatal error has occurred.
     */
    private boolean mFatalError = false;

    /**
     * The error number.
     */
    private String mErrorNumber = "";

    /**
     * Flag indicating that the current LRR should be reloaded from the host.
     */
    private boolean mReloadLRRFromHost = false;

    /**
     * The error detail number.
     */
    private String mErrorDetailNumber = "";

    /**
     * The argument of the error detail.
     */
    private String mErrorDetailArg = "";

    /**
     * The error details.
     */
    private String mErrorDetails = "";

    /**
     * The stack trace of the error.
     */
    private String mErrorTrace = "";

    private boolean mAdditionalHelp = false;

    private boolean mSavePossible = true;

    private String mXMLSearchResult = null;

    /**
     * Resume Type information
     */
    private String mReloadType = RELOAD_TYPE_DEFAULT;

    /**
     * Indicates whether the session should issue trace's
     */
    private boolean mTraceSession = true;

    /**
     * <p>
     * List of the received requests. The number of requests is limited by
     * {@link #MAX_REQUEST_COUNT}; the first element is kept.
     * </p>
     */

    private ArrayList mRequestList = new ArrayList();

    /**
     * Index of the last command.
     */
    private int mLastCommandIndex = 0;

    /**
     * The return URL taken from the signon data ("docreturl").
     */
    private String mReturnURL = null;

    private boolean mbSigndata = false;

    private boolean mbForceResume = false;

    private String mResumeXSL = null;

    private int mForceResType = FRTYPE_UNKNOWN;

    private boolean mImplicitpreview = false;

    /**
     * Allowed requests per object type. The first entry of each row is the
     * XML tag index of the object type, the other entries are the request
     * numbers accepted while such an object is active.
     */
    private static final int[][] XML_TAG_ALLOWS_CMD_ARR = {
            { 6, 25, 38, 37, 3, 23, 8, 24, 33, 20, 19, 28, 29, 18, 26 },
            { 5, 25, 38, 36, 5, 7, 4, 32, 34, 46, 13, 15, 10, 8, 6, 23, 21,
                    22, 45, 33, 17, 20, 28, 29, 3, 18, 19, 35, 57, 26 },
            { 8, 25, 38, 3, 12, 45, 14, 28, 29, 16, 11, 23, 20, 19, 18, 26 },
            { 24, 25, 38, 3, 42, 51, 44, 43, 55, 56, 45, 28, 29, 41, 40, 39,
                    23, 20, 26 } };

    // ------------------------------------------------------------------------

    /**
     * Creates the session, creates the ASF proxy and signs on to the host.
     * 
     * @param method
     *            the signon mode
     * @param creator
     *            the creator of the agent object.
     * @param sessionID
     *            DocSessionID
     * @param user
     *            the user ID
     * @param password
     *            the password
     * @param hostNickName
     *            the nickname specifying the content source system
     * @param language
     *            the default language
     * @param server
     *            the server part of the content source
     * @param signonCredential
     *            the signon credential
     * @param previewdir
     *            the actual used preview directory
     * @param printPreviewType
     *            the print preview type
     * @param xmlRequestType
     *            the XML request type
     * @param signonData
     *            the signon data
     */

    public DocASFSession(int method, String creator, String sessionID,
            String user, String password, String hostNickName, String language,
            String server, String signonCredential, String previewdir,
            String printPreviewType, String xmlRequestType, Hashtable signonData ) {
        this.mSignondata = signonData;
        DocASFObjectList objectList = null;
        DocASFRootObject anchor2 = null;
        DocASFRootObject object = null;
        String asfOutputString = null;

        StringBuffer warnings = new StringBuffer();

        mSessionID = sessionID;
        mSessionIDFull = mSessionID;
        String errorUID = "";
        String errorText = "";
        String errorTitle = "";
        String message = "";
        int detailID;
        int detailID1 = -1;
        int asfObjNum = 0;
        Object bufferMessage = null;

        mSignonMode = method;

        // signonData must be non-null and hold the HTTP session under "HTTP_SESSION". The return
        // URL is taken from "docreturl".
        mHttpSession = (HttpSession)(signonData.get("HTTP_SESSION"));
        if (mSignonMode == DOC_ASF_SIGNONDATA) {
            mbSigndata  = true;
        }
        mUser = user;

        mPassword = password;
        mHostNickName = hostNickName;

        mDefLanguage = language;
        mCurLanguage = language;
        mPreviewDirectory = previewdir;
        mPrintPreviewType = printPreviewType;
        
        mReturnURL = (String) mSignondata.get("docreturl");
         
        // The print preview type is stored in lower case so that comparisons elsewhere ignore
        // case.
        if (mPrintPreviewType != null)
            mPrintPreviewType = mPrintPreviewType.toLowerCase();

        DocTracer.getInstance().traceConstructor(this, concat(new String[] { "created by ", creator}));

        // This is the internal object list.
        mObjList = new Vector();

        // ----------------------------------------------------------------
        DocCfgTestEnvObject testEnvConfigObject;
        if (!mError) {
            try {
                testEnvConfigObject = DocConfigObject.getInstance()
                        .getTestEnvConfigObject();
                // The file proxy is used only when the test environment configuration exists and
                // enables it. Otherwise a DocASFProxy is created for the host nickname.
                if (testEnvConfigObject != null
                        && testEnvConfigObject.isFileProxyEnabled()) {
                    tracePerformance(new String[] { "creating DocASFFileProxy instance." });
                    mASFProxy = new DocASFFileProxy();
                    mFileProxy = true;
                }
                else {
                    tracePerformance(new String[] { "creating DocASFProxy instance." });
                    mASFProxy = new DocASFProxy(mHostNickName);
                    mFileProxy = false;
                }
            } catch (Exception anEx2) {
                setError("DOC1116E", "DOC1102E", null, anEx2.toString(), anEx2,
                        "DocASFSession 1");
                return;
            } catch (Error anError) {
                // Errors thrown while creating the proxy have no exception attached to setError.
                // Their stack trace is captured into mErrorTrace instead.
                ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();
                PrintStream printStream = new PrintStream(bufferStream);

                setError("DOC1116E", "DOC1102E", null, anError.toString(), null,
                        "DocASFSession 2");
                anError.printStackTrace(printStream);
                mErrorTrace = bufferStream.toString();
                return;
            }
            if (mASFProxy == null) {
                setError("DOC1116E", "DOC1102E", "",
                        "The ASF proxy object is null.", null,
                        "DocASFSession 3");
                return;
            }
        }

        // ----------------------------------------------------------------------
        // Get Signon data
        // ----------------------------------------------------------------------
        String docHostHandle = "";
        if (!mError) {
            // Any other signon mode leaves the handle empty, which then fails as a signon error
            // below unless a one time object was set.
            switch (mSignonMode) {
            case DOC_ASF_SIGNONEXPLICIT:
                docHostHandle = signonEx(server, xmlRequestType, signonCredential);
                break;
            case DOC_ASF_SIGNONIMPLICIT:
                docHostHandle = signonImp(server, xmlRequestType, signonCredential);
                break;
            case DOC_ASF_SIGNONDATA:
                docHostHandle = signonData(server, xmlRequestType, signonCredential);
                break;
            }
        }
        // end of signon data

        // -------------------------------------------------------------------------
        // Signon done, building the object from here on
        // -------------------------------------------------------------------------

        if (!mError && !mOneTimeObject
                && (docHostHandle == null || docHostHandle.length() == 0)) {
            String sErrorDetail;
            // Explicit and data signon report DOC1132E and implicit signon reports DOC1131E, each
            // under DOC1118E with the user ID.
            if (mSignonMode == DOC_ASF_SIGNONEXPLICIT
                    || mSignonMode == DOC_ASF_SIGNONDATA) {
                sErrorDetail = "DOC1132E";
            }
            else {
                sErrorDetail = "DOC1131E";
            }
            setError("DOC1118E", sErrorDetail, mUser, null, null,
                    "DocASFSession 4");

            // no object created
            mPreviewFileName = null;

            mOneTimeObject = false;
            mForceReload = false;

            return;
        }

        // The host handle returned by signon is the XML of the first object. A pending host
        // message is attached only for implicit signon.
        if (!mError && !mOneTimeObject) {
            asfOutputString = docHostHandle;
            object = generateXMLObject(asfOutputString);
            if ((mSignonMode == DOC_ASF_SIGNONIMPLICIT)
                    && getHostMessage() != null
                    && getHostMessage().length() != 0) {
                DocASFUserProp userProp = object.getUserPropObject();
                userProp.addPendingMessage(this.getHostMessage());
            }
            asfOutputString = null;
        }

        if (!mError && !mOneTimeObject) {
            // For implicit signon, the history entries are added before the root object, so the
            // root object stays the last, active element.
            if (mSignonMode == DOC_ASF_SIGNONIMPLICIT) {
                DocASFHistList.HistoryEntry[] historyList = object
                        .getASFHistList();

                if (historyList == null) {
                    setError("DOC1119E", "DOC1177E", "",
                            "The history list object is null!", null,
                            "DocASFSession 5");
                    return;
                }
                for (int i = 0; i < historyList.length; i++) {
                    DocASFHistList.HistoryEntry buffer = historyList[i];
                    mObjList.add(buffer);
                }
            }
            try {
                
                // Only LRR objects are checked for a required rescan before they become active.
                if (object.getASFObjectTagName().equalsIgnoreCase("LRR")) { 
                    object.checkRescanRequired();
                }
                mObjList.add(object);
            } catch (Exception anex1) {
                setError("DOC1118E", "DOC1108E", "", anex1.toString(), anex1,
                        "DocASFSession 6");
            }
        }
    }

    /**
     * Gets the index of the last command.
     * 
     * @return mLastCommandIndex
     */

    public final int getLastCommandIndex() {
        return mLastCommandIndex;
    }

    /**
     * Returns an indication whether the session is busy or not. Depends on
     * busy state in the ASF proxy
     * 
     * @return "N" for not busy and "Y" for busy
     */

    public final String isBusy() {
        String busy = null;
        if (mASFProxy.isBusy()) {
            busy = "Y";
        }
        else
            busy = "N";

        return busy;
    }

    /**
     * Checks whether the request is valid for the type of the active object.
     * Without objects only the initial requests are valid.
     * 
     * @param requestNumber
     *            the request number
     * @return boolean result
     */

    public final boolean isRequestValidforSessionState(int requestNumber) {
        boolean result = false;
        boolean busy = false;
        int size = mObjList.size();

        if (size > 0) {
            Object anObject = mObjList.get(size - 1);

            // If the last list element is a history entry rather than a DocASFRootObject, result
            // stays false and every request is rejected.
            if (anObject instanceof DocASFRootObject) {
                DocASFRootObject root = (DocASFRootObject) anObject;
                String currentObjectName = root.getASFObjectTagName();

                // compute id
                int currentObjectTagID = DocBasics
                        .getIndexFromXMLTag(currentObjectName);

                // The busy flag ends the outer loop once the row for the active object's tag has
                // been found. Only the first matching row is consulted, and the row's first entry
                // is the tag index, not a request number.
                for (int i = 0; i < XML_TAG_ALLOWS_CMD_ARR.length && !busy; i++) {
                    // search for the right entry
                    if (XML_TAG_ALLOWS_CMD_ARR[i][0] == currentObjectTagID) {
                        // The search starts at 1 because entry 0 of each row is the object's XML
                        // tag index. The request numbers begin at entry 1.
                        for (int j = 1; j < XML_TAG_ALLOWS_CMD_ARR[i].length
                                && !result; j++) {
                            if (XML_TAG_ALLOWS_CMD_ARR[i][j] == requestNumber) {
                                result = true;
                            }
                        }
                        busy = true; // to stop search

                    } // if ...
                }
            }
        }
        else {
            // With an empty object list there is no active object to check against. Only requests
            // 25, 26, 38 and 45 are accepted here.
            switch (requestNumber) {
            // valid initial requests
            case 25:
            case 26:
            case 38:
            case 45:
                result = true;
                break;

            // invalid initial requests
            default:
                traceError(new String[] { "Info: Invalid request received (Object Stack size = 0 !!). Being ignored ..." });
            }
        }

        if (!result) {
            traceError(new String[] { "Info: Invalid request (",
                    Integer.toString(requestNumber),
                    ") received. Being ignored ..." });
        }
        return result;
    }

    public final void saveCmdRequest(Hashtable params) {
        if (params != null) {
            Enumeration keys = params.keys();
            StringBuffer request = new StringBuffer();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                // The HTTP session object is left out of the request text, so only the string
                // parameters are recorded. Every other value is cast to String.
                if( !key.equals("HTTP_SESSION") ) {
                    String value = (String) params.get(key);
                    request.append(key);
                    request.append("=");
                    request.append("<");
                    request.append(value);
                    request.append(">");
                    // The separator goes in only when another key follows. If the last key
                    // enumerated is HTTP_SESSION, the recorded text ends with a trailing " - ".
                    if (keys.hasMoreElements()) {
                        request.append(" - ");
                    }

                }
            }

            mRequestList.add(request.toString());

            // Once the list grows past MAX_REQUEST_COUNT, the entry at index 1 is removed, so
            // index 0 always keeps the first request saved and the rest behave as a rolling
            // window. For example, on the 9th save the list holds 9 entries and the second-oldest
            // is dropped, leaving 8.
            if (mRequestList.size() > MAX_REQUEST_COUNT) {
                if (mRequestList.size() > 1) {
                    mRequestList.remove(1);
                }
            }
        }
    }

    // ------------------------------------------------------------------------

    /**
     * Creates an instance of <link>DocServerReplyObject</link> and returns it.
     * 
     * @param selectedIndex
     *            the request number
     * @param indexHtml
     *            passed to the DocServerReplyObject
     * @return new DocServerReplyObject
     */
    public DocServerReplyObject createServerReplyObject(int selectedIndex,
            String indexHtml) {
        Object object = null;
        String newHTMLData = null;
        String xslFileName = null;
        DocASFObjectList newUpperObjectList = null;
        DocASFObject aSelectionTree = null;
        DocASFReference objReference = null;
        DocASFRootObject xmlObject = null;
        DocASFHistList.HistoryEntry objEntry2 = null;
        StringBuffer xslTemplatePath = new StringBuffer();
        String asfObjectName = null;
        String asfObjectTitle = null;
        String asfObjectMenuTitle = null;

        String readTagName = null;

        int histNumber = 0;
        boolean selectable = false;
        boolean historySelect = true;
        int selectCount = 0;
        int activeUpperObjectNumber = -1;
        int max = 0;

        // Without any object in the list, the error flag is set and xmlObject stays null.
        if (mObjList.size() < 1) {
            mError = setErrorFlag(true, "createServerReplyObject 1");
        }
        else {
            xmlObject = getActiveObject();
        }

        if (!mError) {
            // A one time object replaces the normal active object display. Requests 22, 34, 35 and
            // 57 take their tree and reference from the parsed content, and all other requests
            // render the content through an XSL file.
            if (mOneTimeObject) {
                // oneTimeObject must be transformed according to its type
                Object oneTimeObject;
                switch (selectedIndex) {
                // =====================================================
                // temp print recompositions from different sources
                case 22:
                case 34:
                case 35:
                case 57:
                    oneTimeObject = generateXMLObject(mOneTimeObjContent);
                    aSelectionTree = ((DocASFRootObject) oneTimeObject)
                            .getNavigationTree();
                    objReference = ((DocASFRootObject) oneTimeObject)
                            .getASFObjectReference();
                    oneTimeObject = null;
                    break;

                default:
                    // =====================================================
                    // xsl transformation

                    // building an appropriate xslFileName
                    xslTemplatePath.setLength(0);
                    xslTemplatePath.append(DocConfigObject.getInstance()
                            .getXSLPath());
                    xslTemplatePath.append("doc");
                    // The XSL file name is built from the object's name. For example, the name
                    // "Info" gives "<xslPath>docinfo.xsl".
                    xslTemplatePath.append(mOneTimeObjName.toLowerCase());
                    xslTemplatePath.append(".xsl");
                    xslFileName = xslTemplatePath.toString();

                    newHTMLData = convertXMLtoHTML(mOneTimeObjContent,
                            xslFileName);

                    trace(new String[] { "vHTMLStream = ", newHTMLData });
                }

                // second verify Name and Content
                try {
                    if (mOneTimeObjName == null) {
                        throw new Exception(
                                "Name or content of one time object is null!");
                    }
                    if (mOneTimeObjName.length() == 0) {
                        throw new Exception(
                                "Name or content of one time object is empty!");
                    }
                    readTagName = mOneTimeObjName;
                    // For a one time object every list entry, including the last, is listed as
                    // history, because the one time object itself becomes the final entry. For a
                    // normal object, max is size minus one, because its last entry is added in
                    // step 3.
                    max = mObjList.size();
                } catch (Exception anexx) {
                    setError("DOC1119E", "DOC1149E", null, anexx.toString(),
                            anexx, "createServerReplyObject 2");
                    mOneTimeObject = false;
                    mOneTimeObjName = "";
                    mOneTimeObjContent = "";
                    mError = setErrorFlag(true, "createServerReplyObject 3");
                }

            }
            else { // not oneTimeObject
                readTagName = xmlObject.getASFObjectTagName();
                aSelectionTree = xmlObject.getNavigationTree();
                objReference = xmlObject.getASFObjectReference();

                if (readTagName == null) {
                    setError("DOC1119E", "DOC1109E", new Integer(mObjList
                            .size()).toString(), null, null,
                            "createServerReplyObject 4");
                    mError = setErrorFlag(true, "createServerReplyObject 5");

                }
                max = mObjList.size() - 1;
            }
        }

        // 1) Create objectList
        if (!mError) {
            int viewindex;
            // The view index depends on the signon mode: 1 for explicit and data signon, 2 for
            // implicit signon.
            if (mSignonMode == DOC_ASF_SIGNONEXPLICIT
                    || mSignonMode == DOC_ASF_SIGNONDATA) {
                viewindex = 1;
            }
            else {
                viewindex = 2;
            }

            newUpperObjectList = new DocASFObjectList(mCurLanguage, viewindex);

            if ( mOneTimeObject ) { 
                activeUpperObjectNumber = -1;
            }
            else { 
                for (int i = 0; i < mObjList.size(); i++) {
                    object = mObjList.get(i);
                    if (object != null) {
                        if (object.getClass().getName().indexOf(
                                "DocASFRootObject") > -1) {
                            asfObjectName = ((DocASFRootObject) object)
                                    .getASFObjectTagName();
                            if (asfObjectName == null) {
                                setError("DOC1119E", "DOC1109E", new Integer(i
                                        + 1).toString(), null, null,
                                        "createServerReplyObject 6");
                                mError = setErrorFlag(true,
                                        "createServerReplyObject 7");
                            }
                            else {
                                // The active upper object is the last LRR or Menu root object in
                                // the list, since a later match overwrites an earlier one. It
                                // stays -1 when there is none.
                                if ((asfObjectName.equalsIgnoreCase("LRR"))
                                        || (asfObjectName.equalsIgnoreCase("Menu"))) {
                                    activeUpperObjectNumber = i;
                                }
                            }
                        }
                    }
                    else {
                        setError("DOC1119E", "DOC1107E", null,
                                new StringBuffer().append("Object ").append(
                                        new Integer(i).toString()).append(
                                        " is null!").toString(), null,
                                "createServerReplyObject 8");
                        mError = setErrorFlag(true,
                                "createServerReplyObject 9");

                    }

                    if (mError) {
                        break;
                    }
                }
            }
        }

        // 2) Loop to generate description list items
        if (!mError) {
            if (xmlObject != null) {
                // The selectability flag is the inverse of isHistoryListSelectionAllowed(), and it
                // applies to history entries only. Root objects are never selectable.
                historySelect = !xmlObject.isHistoryListSelectionAllowed();
            }

            for (int i = 0; i < max; i++) { // do not process the last entry
                // 2A) create the Element shown in the list
                if (!mError) {
                    object = mObjList.get(i);
                    if (object != null) {
                        if (object.getClass().getName().indexOf(
                                "DocASFRootObject") > -1) {
                            DocASFRootObject rootObject = (DocASFRootObject) object;
                            asfObjectName = rootObject.getASFObjectTagName();
                            asfObjectTitle = rootObject.getASFObjectTitle();
                            selectable = false;
                        } else {
                            // Object must be a HistoryEntry in this case.
                            objEntry2 = (DocASFHistList.HistoryEntry) object;
                            asfObjectName = "Menu";
                            asfObjectTitle = objEntry2.getTitle();
                            selectable = historySelect;
                        }
                    }

                    trace(new String[] { "History object ",
                            Integer.toString(i), ": ", asfObjectTitle, " (",
                            asfObjectName, ")" });

                    if ((asfObjectName == null) || (asfObjectTitle == null)) {
                        setError("DOC1119E", "DOC1109E", Integer.toString(i
                                + 1), null, null, "createServerReplyObject 10");
                        mError = setErrorFlag(true,
                                "createServerReplyObject 11");
                    }

                    boolean current;
                    if (i == activeUpperObjectNumber) {
                        current = true;
                    }
                    else {
                        current = false;
                    }

                    // Entry numbers are 1-based: list index i is shown as i + 1.
                    StringBuffer num = new StringBuffer();
                    num.append(Integer.toString(i + 1));
                    newUpperObjectList.addEntry(asfObjectName, num.toString(),
                            asfObjectTitle, selectable, current);
                }

                else {
                    break;
                }
            }
        }

        // 3) Add the entry of the current active object

        System.err.println(new StringBuffer().append("mError = ").append(
                mError).toString());

        if (!mError) {
            System.err.println(new StringBuffer().append(
                    "vActiveObjNumber = ").append(activeUpperObjectNumber)
                    .toString());

            boolean currentActive;
            // The final entry is marked current when the active upper object is the last element,
            // or when no LRR or Menu object exists (-1).
            if (((activeUpperObjectNumber == mObjList.size() - 1) || (activeUpperObjectNumber == -1))) {
                currentActive = true;
            }
            else {
                currentActive = false;
            }
            System.err.println(new StringBuffer().append("vCurrentActive = ")
                    .append(currentActive).toString());

            asfObjectMenuTitle = xmlObject.getASFObjectTitle();

            System.err.println(new StringBuffer().append("vActiveXMLObject = ")
                    .append(xmlObject).toString());
            System.err.println(new StringBuffer().append(
                    "vCurrentObjectTitle = ").append(asfObjectMenuTitle)
                    .toString());

            StringBuffer num = new StringBuffer();
            // The last entry's number is the list size, which is the 1-based position of the
            // active object.
            num.append(Integer.toString(mObjList.size()));

            newUpperObjectList.addEntry(readTagName, num.toString(),
                    asfObjectMenuTitle, false, currentActive);
        }

        // Reset OneTimeObjectFlag
        mOneTimeObject = false;
        mOneTimeObjName = "";
        mOneTimeObjContent = "";

        DocServerReplyObject anObj = new DocServerReplyObject(indexHtml);
        anObj.setASFObjectList(newUpperObjectList);
        anObj.setSessionId(mSessionIDFull);
        anObj.setASFSelectionTree(aSelectionTree);
        anObj.setRootReferenceObject(objReference);
        anObj.setHTMLData(newHTMLData);
        // xmlObject is dereferenced here even on the error paths, which requires at least one
        // object in the list.
        anObj.setASFUserProperties((DocASFUserProp) xmlObject
                .getXMLTreeRoot().getFirstObject("UPrp"));
        anObj.setSignonMode(this.mSignonMode);

        return anObj;
    }

    // ------------------------------------------------------------------------

    /**
     * Sets the search arguments for the following find request.
     * 
     * @param aCallerMessage
     *            the calling source
     * @param aInputBuffer
     *            argument list like 'S:aString C:aCase O:anOperator
     *            R:aRegion'
     */
    public void setSearchParameters(String aCallerMessage, String aInputBuffer) {

        tracePerformance(new String[] { "setSearchParameters() called with \"",
                aInputBuffer, "\" by ", aCallerMessage });

        // A null or empty argument list records an error and clears the stored arguments.
        if (aInputBuffer != null && aInputBuffer.length() != 0) {
            mSPSearchArguments = aInputBuffer;
        }
        else {
            setError("DOC1119E", "DOC1175E", "",
                    "The search parameter list is empty!", null,
                    "setSearchParameters");
            mSPSearchArguments = "";
        }

    }

    // ------------------------------------------------------------------------

    /**
     * Dispatches the processing of a command list to {@link #processNew}.
     * 
     * @param caller
     *            ClassName.MethodName of the calling method for trace
     *            perfomance
     * @param aCommandList
     *            the list of commands delimited by &amp;sep; to be processed
     * @param aParameters
     *            contains additional parameters for the processing of the
     *            command
     */
    public void process(String caller, String aCommandList,
            Hashtable aParameters) {
        processNew(caller, aCommandList, aParameters);
    }

    // ------------------------------------------------------------------------

    /**
     * Processes a command list. Each command is handled as history,
     * structure, object or session command.
     * 
     * @param caller
     *            ClassName.MethodName of the calling method for trace
     *            perfomance
     * @param aCommandList
     *            the list of commands delimited by &amp;sep; to be processed
     * @param aParameters
     *            contains additional parameters for the processing of the
     *            command
     */
    public void processNew(String caller, String aCommandList,
            Hashtable aParameters) {

        Object activeObject = null;
        Object sessionCommand = null;
        String command = "";
        String firstPartCommand = "";
        int activeObjectTagID = -1;
        int arrInd = 0;
        int histInd = 0;

        trace(new String[] { "DocASFSession.processNew() called with \"",
                aCommandList, "\" by ", caller, " with Delimiter=",
                "&sep;" });

        if (aCommandList != null && aCommandList.length() > 0) {
            try {

                // split treats its argument as a regular expression. "&sep;" contains no regex
                // metacharacters, so it matches literally.
                String[] commandsStringList = aCommandList.split("&sep;");

                if (commandsStringList != null && commandsStringList.length > 0) {

                    // Each command is handled in this order: history command, then structure
                    // command, then object command on the active object, then session command. An
                    // earlier match ends handling for that command.
                    for (String thisCommand : commandsStringList) {
                        if (thisCommand != null && thisCommand.length() > 0) {
                            
                            tracePerformance(new String[] {
                                    "processing command \"", thisCommand, "\"." });
      

                            // 2. Handle history commands
                            if (thisCommand.toLowerCase().indexOf("hselect") > 0) {
                                trace(new String[] { "processNew() Command ",
                                        thisCommand, " is a history command." });

                                processHistoryCommand(thisCommand);
                                arrInd++;
                                continue;
                            }

                            // 3. Handle structure commands
                            if (processStructureCommand(thisCommand)) {
                                trace(new String[] { "processNew() Command ",
                                        thisCommand, " is a structure command." });
                                arrInd++;
                                continue;
                            }

                            activeObject = getActiveObject();

                            // getActiveObject may set mError. In that case the rest of the list is
                            // abandoned before the active object is cast.
                            if (mError) {
                                tracePerformance(new String[] { "processNew() Error while processing the command list." });
                                return;
                            }
                            // ---------------------------------------------------
                            // Object commands processing
                            // ----------------------------------------------------
                            else if (((DocASFRootObject) activeObject)
                                    .checkCommand(thisCommand)) {
                                trace(new String[] { "processNew() Command ",
                                        thisCommand, " is an object command." });

                                try {
                                    ((DocASFRootObject) activeObject)
                                            .applyCommand(thisCommand,
                                                    mCurLanguage);
                                    arrInd++;
                                    continue;
                                } catch (Exception anEx3) {
                                    setError("DOC1119E", "DOC1103E", thisCommand,
                                            anEx3.toString(), anEx3,
                                            "process 1");
                                    traceError(new String[] { "processNew() Error while processing the command list." });

                                    return;
                                }
                            }

                            // 4. Handle session commands
                            else {
                                trace(new String[] {
                                        "processNew() Processing command ",
                                        thisCommand, " as session command." });

                                // Anything not recognised as a history, structure or object
                                // command is passed to the session command handler together with
                                // the parameters.
                                processSessionCommand((DocASFRootObject) activeObject,
                                        thisCommand, aParameters);
                                arrInd++;
                                continue;
                            }
                        } else {
                            // An empty segment, for example from two adjacent "&sep;" delimiters,
                            // aborts the whole list and goes through the outer catch. Note that
                            // String.split drops trailing empty segments, so a trailing delimiter
                            // does not reach this branch.
                            throw new Exception(
                                    "DocASFSession processNew() Invalid aCommandList = "
                                            + aCommandList
                                            + " contained  null or empty command using separator &sep; ");

                        }
                    }
                }

            } catch (Exception anEx) {
                setError("DOC1119E", "DOC1104E", aCommandList, anEx.toString(),
                        anEx, "process 2");
                traceError(new String[] { "processNew() Error while processing the command list." });
                return;
            }
            tracePerformance(new String[] { "processNew() The command list is processed." });
        } // aCommandList not empty

        else {
            tracePerformance(new String[] {
                    "processNew() called with empty command list by", caller, "." });
        }
    }

}
