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
import com.ibm.doc.base.DocBaseServlet;
import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.clientapi.DocSIB3Struc;
import com.ibm.doc.server.DocMailBaseException;
import com.ibm.doc.server.DocMailMessage;
import com.ibm.doc.util.DocInvalidConfigException;
import com.ibm.doc.util.DocLogger;
import com.ibm.doc.util.DocNLSBaseObject;
import com.ibm.doc.util.DocNLSObject;
import com.ibm.doc.util.DocObjCache;
import com.ibm.doc.util.DocScramble;
import com.ibm.doc.util.DocXMLParser;
import com.ibm.doc.util.DocXSLProcessor;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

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
            if (object != null && (mSignonMode == DOC_ASF_SIGNONIMPLICIT)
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
                    if (oneTimeObject != null) {
                        aSelectionTree = ((DocASFRootObject) oneTimeObject)
                                .getNavigationTree();
                        objReference = ((DocASFRootObject) oneTimeObject)
                                .getASFObjectReference();
                    }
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
        // The user properties come from xmlObject, which is null when the object list is empty.
        if (xmlObject != null) {
            anObj.setASFUserProperties((DocASFUserProp) xmlObject
                    .getXMLTreeRoot().getFirstObject("UPrp"));
        }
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




   
    /**
     * Runs each command in order and stops at the first failure, so commands after a failing one
     * are never applied.
     */
    public void processOld(String callerName, String cmdList, Hashtable allVarsForCall) 
    {
        DocASFRootObject obj        = null;
        DocASFHistList.HistoryEntry hObj       = null;
        String     cmd        = "";
        String     xmlStream  = "";
        String     gilKey     = "";
      	int        j          = -1;

        trace(new String[]{"DocASFSession.processOld() called with \"", cmdList, "\" by ", callerName, " with Delimiter " });

        if (cmdList != null)
        {
			try
			{
				// The command list is split by the "&sep;" delimiter characters
				StringTokenizer st = new StringTokenizer(cmdList, "&sep;");
				while (st.hasMoreTokens())
				{
					cmd = st.nextToken();

					// Any null or empty token aborts the whole remaining list through the outer
					// catch with DOC1104E.
					if      ((cmd != null) && (cmd.length() > 0))  ; // OK
					else    throw new Exception("StringTokenizer returned null or empty string."); // this will be catched
					tracePerformance(new String[]{"processing command \"", cmd, "\"."});

					// Only a match after the first character counts, so a command that begins with
					// "hselect" is not routed to the history handler.
					if (cmd.toLowerCase().indexOf("hselect") > 0)
					{
						trace(new String[]{"Command ", cmd, " is a history command."});
						processHistoryCommand(cmd);
					}
					else if (processStructureCommand(cmd))
					{
						trace(new String[]{"Command ", cmd, " is a structure command."});
					}
					else
					{
						obj = getActiveObject();

						// getActiveObject() may set mError; the list stops here without touching
						// obj.
						if (mError == true) {
							tracePerformance(new String[]{"Error while processing the command list."});
							return;
						}
						if (obj.checkCommand(cmd))
						{
							trace(new String[]{"Command ", cmd, " is an object command."});

							try {
								obj.applyCommand(cmd, mCurLanguage);
							} catch (Exception e) {
								setError("DOC1119E", "DOC1103E", cmd, e.toString(), e, "process 1");
								traceError(new String[]{"Error while processing the command list."});
								return;
							}
						}
						else
						{
							trace(new String[]{"Processing command ", cmd, " as session command."});
							processSessionCommand(obj, cmd, allVarsForCall);
						}
					}
				}
			} 
			catch (Exception e) {
				setError("DOC1119E", "DOC1104E", cmdList, e.toString(), e, "process 2");
				traceError(new String[]{"Error while processing the command list."});
				return;
			}

            tracePerformance(new String[]{"The command list is processed."});
        }
        else
        {
            tracePerformance(new String[]{"Method process() called with empty command list by", callerName, "."});
        }
    }


//  ------------------------
    private void processHistoryCommand(String cmd)
    {
        DocASFRootObject      obj         = null;
        DocASFRootObject      hObj        = null;
        DocASFHistList.HistoryEntry hSObj       = null;
        String          xmlStream   = "";
        String          objType     = "";
        String           node        = "";
        String           gilKey      = "";
        String           xmlStreamTmp = "";
        int              i           = 1;
        int              objectToDel = -1;
        int              menuNumber  = -1;

		DocTracer.getInstance().traceUser(this,"processHistoryCommand() Before getActiveObject()" );					
        obj = getActiveObject();
        if (mError == false) {
            try
            {
                // The command must start with "<n>-", "LRR-" or "Parm-". Without a '-' the index
                // is -1, substring throws, and the catch reports DOC1105E.
                int index = cmd.indexOf("-");
                String str = cmd.substring(0, index);
                if (str.equalsIgnoreCase("LRR")) {
                    implicitSave(obj, true, true);
                    return;
                } else if (str.equalsIgnoreCase("Parm")) {
                    implicitSave(obj, false, true);
                    return;
                } else {
                    // Menu numbers are 1-based; for example "3-hselect" gives list index 2.
                    menuNumber = Integer.parseInt(cmd.substring(0, index)) - 1;
                }
            }
            catch (Exception e) 
            {
                setError("DOC1119E", "DOC1105E", cmd, e.toString(), e, "processHistoryCommand 1");
                return;
            }
            // An index of -1 (from "0-...") passes this check, but get() then throws and is
            // reported as DOC1113E.
            if (menuNumber < mObjList.size())
            {
                trace(new String[]{"The menu number ", Integer.toString(menuNumber), " of the command ", cmd, " is valid."});
                
                // Before calling a host method, reset the host message.
                resetHostMessage();             
 
                String activeObjectType = obj.getASFObjectTagName();
                
				try {
                    Object xx = mObjList.get(menuNumber);
                    if  (xx instanceof DocASFRootObject) {
                        hObj        = (DocASFRootObject)xx;
                    	objType     = hObj.getASFObjectTagName();
						// objectToDel is 1 when the selected entry is a root object (an LRR is
						// destroyed) and 0 when it is a history entry (a menu is fetched).
						objectToDel = 1;
 						trace(new String[]{"The XML tag name of the active object is ", activeObjectType, ". The XML tag name of the selected object is ", objType, "."});
                    } else {
                        hSObj   = (DocASFHistList.HistoryEntry)xx;
                     	objType = "Menu";
                     	objectToDel = 0;
                    }
                }
                catch (Exception e)
                {
                    setError("DOC1119E", "DOC1113E", "", "Error accessing the selected object!", null, "processHistoryCommand 2");
                    return;
                }

                // Leaving an LRR, PaLi or Term for a menu ends the host LRR before the menu is
                // shown.
                if ((activeObjectType.equalsIgnoreCase("LRR") || activeObjectType.equalsIgnoreCase("PaLi") || activeObjectType.equalsIgnoreCase("Term")) && 
                    (objType.equalsIgnoreCase("Menu")))
                {
                    gilKey = obj.getASFObjectGILKey();
                    
                    // A Term without its own GIL key uses the key of the entry just below it in
                    // the list. With fewer than two entries, get() throws and DOC1109E is set.
                    if(gilKey == null && activeObjectType.equalsIgnoreCase("Term")) {
                        try {
                            hObj =(DocASFRootObject) (mObjList.get(mObjList.size()-2));
                            gilKey = hObj.getASFObjectGILKey();
                        } catch(Exception e) {
                            setError("DOC1119E", "DOC1109E", Integer.toString(mObjList.size()-2), e.toString(), e, "processHistoryCommand 3");
                            return;
                        }
                    }
                    
		            if ((gilKey != null) && (gilKey.length() > 0))
                    {
        				try {
							if (objectToDel != 0)      // delete terminates the LRR
							{
								trace(new String[]{"Destroying LRR with GIL key ", gilKey, " for command ", cmd, "."});
								mASFProxy.destroyLRR(gilKey, "W", mCurLanguage);
								retrieveHostMessage();
							}
							else                       // Update returns the Menu
							{
								mASFProxy.suppressXML(false);
								trace(new String[]{"Destroying LRR with GIL key ", gilKey, " and get XML for GIL key ", hSObj.getName(), "."});
								xmlStream = mASFProxy.destroyLRRgetXML(gilKey, hSObj.getName(), "W", mCurLanguage);
								retrieveHostMessage();
							}

                            // The host state has changed, so the next display must be rebuilt.
                            mForceReload = true;
        				}
                        catch (Exception e)
                        {
                            setError("DOC1119E", "DOC1148E", gilKey, e.toString(), e, "processHistoryCommand 4");
                            return;
                        }
                    }
                    else
                    {
                        setError("DOC1119E", "DOC1113E", "", "The GIL key is null or empty!", null, "processHistoryCommand 5");
                        return;
                    }
                }
                else
            	{
            		// A PaLi is saved implicitly before moving to any entry other than a menu.
            		if (activeObjectType.equalsIgnoreCase("PaLi")){
            			implicitSave(obj, false, false);
            		}
			
            		// The flag is consumed here, so the host reload happens at most once per
            		// setting.
            		if (objType.equalsIgnoreCase("LRR") && mReloadLRRFromHost){
            			mReloadLRRFromHost = false;
            			gilKey = hObj.getASFObjectGILKey();
            			try{
            			    trace(new String[]{"Reload the LRR ", gilKey, " from host."});
		                    trace(new String[]{ "Enable XML reply for update request" });
                            mASFProxy.suppressXML(false);
                            xmlStreamTmp = mASFProxy.updateLRR(gilKey, "", mCurLanguage);

			                retrieveHostMessage();
                            if ((xmlStreamTmp != null) && (xmlStreamTmp.length() > 0))
            				{
            					hObj = generateXMLObject(xmlStreamTmp);
            					// The reloaded LRR replaces the stale entry at the same position.
            					// A failure only sets an error and does not return, so mError then
            					// blocks the list trimming below.
            					mObjList.set(menuNumber, hObj);
            				}
            			}
            			catch (Exception e) {
                            setError("DOC1117E", "DOC1137E", gilKey, e.toString(), e, "processHistoryCommand 5");
            			}
            		}

		            if  ( objectToDel == 0 )      //  if it is not an LRR then retrieve the menu from the host
		            {
			            try{
// Enable XML reply for getXMLStream request
							mASFProxy.suppressXML(false);
                            trace(new String[]{"getting MENU XML from host with GIL key ", gilKey, "."});
                            xmlStream = mASFProxy.getXMLStreamFromGILKey(hSObj.getName(), mCurLanguage);

			                retrieveHostMessage();
                            mForceReload = true;
            			}
                        catch (Exception e) 
                        {
                            setError("DOC1119E", "DOC1148E", gilKey, e.toString(), e, "processHistoryCommand 6");
                            return;
                        }
            		}
            	}

                // delete objects from the list
                if (mError == false) {
                    // Keeps entries 0..menuNumber; for example, with size 5 and menuNumber 2, the
                    // last two entries are removed.
                    while ((menuNumber + 1) < mObjList.size())
                    {
                        trace(new String[]{"Deleting object ", Integer.toString(mObjList.size()), ": ", getActiveName()});
                        mObjList.remove(mObjList.size() - 1);            
                    }
                    mForceReload = true;

                    // The menu entry itself is replaced by the object built from the host XML, so
                    // the selected position now holds the live menu.
                    if  ( objectToDel == 0 )
                    {
                        // Now generate the new object
                        hObj = generateXMLObject(xmlStream);
                        mObjList.set( menuNumber, hObj );       // replace the Menu object in the list by the next menu object 
                    }
                }
		        // XML replies are re-enabled on every path that reaches here, including error
		        // paths after the trim.
		        trace(new String[]{ "Enable XML reply for update request" });
                mASFProxy.suppressXML(false);
            }
            else
            {
                // Reports the 0-based index that lies beyond the list.
                setError("DOC1119E", "DOC1106E", Integer.toString(menuNumber), "", null, "processHistoryCommand 7");
            }
        }
    }

  //	Replace a character with another character in given Replace String, outside of single-quoted sections
    private String replaceCHAR(String str, String repChar, String newCHAR){

		boolean delimiterOpen = false;
		StringBuffer newStr = new StringBuffer();
		String tmpStr = str;
	
		int strLength = tmpStr.length();
		char[] strCH = tmpStr.toCharArray();

		for ( int i=0; i< strLength; i++ ) {
			char chXTmp = strCH[i];
			if (!delimiterOpen){
				if (chXTmp == repChar.toCharArray()[0]){
					// The replacement happens before the quote test, so if newCHAR is a quote, the
					// replaced character opens a quoted section.
					chXTmp = newCHAR.toCharArray()[0];
				}
				if ( chXTmp == "'".toCharArray()[0] ){ delimiterOpen = true; }
			}	else {
				if ( chXTmp == "'".toCharArray()[0] ){ delimiterOpen = false; }
			}
			
			newStr=newStr.append(chXTmp);
		}
		
		trace(new String[]{ "Replace String before =", str });	
		trace(new String[]{ "Replace character     =", repChar });	
		trace(new String[]{ "Replaced with         =", newCHAR });	
		trace(new String[]{ "Replace String after  =", newStr.toString() });	
	
		return newStr.toString();
	};
    
    
    
    //Commands setgilkey, setprintername, ... and structure changes of the LRR.
    //returns success.
    private boolean processStructureCommand(String inCommand) {
        // Only the structure-change branches reach the end of the method and append to this
        // buffer. The set* branches, the edit/reset branch and the unknown-command branch all
        // return before that.
        StringBuffer wInsertCommand = new StringBuffer();
        String wWork = "";
        String wCommand = "";
        // A null command leaves wCommand empty. No prefix, suffix or "> 0" index test then
        // matches, so the method returns false without throwing.
        if (inCommand != null)
            wCommand = inCommand.toLowerCase();
        // The set* prefixes are tested before the edit/delete/move suffix and keyword tests. A
        // value such as "setsavename=myedit" is therefore stored as a save name and never treated
        // as an edit request. Keep these branches first.
        if (wCommand.startsWith("setgilkey")) {
            try {
                // If there is no "=", indexOf returns -1, so the value starts at 0 and the whole
                // command becomes the value. For example "setgilkey=AB12" stores "AB12", but a
                // bare "setgilkey" stores "setgilkey".
                mCMDGILKEY =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 1");
                mCMDGILKEY = "";
                return false;
            }
        } else if (wCommand.startsWith("setsavename")) {
            try {
                mLRRSaveName =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1141E", inCommand, infe.toString(), infe,
                        "processStructureCommand 2");
                mLRRSaveName = "";
                return false;
            }
        } else if (wCommand.startsWith("setsaveowner")) {
            try {
                mLRRSaveOwner =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1142E", inCommand, infe.toString(), infe,
                        "processStructureCommand 3");
                mLRRSaveOwner = "";
                return false;
            }
        } else if (wCommand.startsWith("setsavesubject")) {
            try {
                mLRRSaveSubject =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1142E", inCommand, infe.toString(), infe,
                        "processStructureCommand 4");
                mLRRSaveSubject = "";
                return false;
            }
        } else if (wCommand.startsWith("setsavereplace")) {
            // Only "Y" in any case turns replace on. Any other value, including an empty one,
            // stores false and still reports success.
            try {
                wWork =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                if (wWork.equalsIgnoreCase("Y"))
                    mLRRSaveReplace = true;
                else
                    mLRRSaveReplace = false;
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1170E", inCommand, infe.toString(), infe,
                "processStructureCommand 5");
                mLRRSaveReplace = false;
                return false;
            }
        } else if (wCommand.startsWith("setprintername")) {
            try {
                mPrinterName =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 6");
                mPrinterName = "";
                return false;
            }
        } else if (wCommand.startsWith("setprintertype")) {
            try {
                mPrinterType =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 6");
                mPrinterType = "";
                return false;
            }
        } else if (wCommand.startsWith("setcopies")) {
            // A value that is not an integer, such as "setcopies=two", makes parseInt throw. That
            // resets the count to 0 and returns false.
            try {
                mCopies =
                        Integer.parseInt(inCommand.substring(wCommand.indexOf("=") +
                                1, wCommand.length()));
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 7");
                mCopies = 0;
                return false;
            }
        } else if (wCommand.startsWith("setleaveterm")) {
            // The text after the prefix is ignored, so "setleaveterm=N" also sets the flag to
            // true.
            try {
                mLeaveTerm =
                        true;
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 8");
                mLeaveTerm = false;
                return false;
            }
        } else if (wCommand.startsWith("setprintactivated")) {
            try {
                if (inCommand.substring(wCommand.indexOf("=") + 1,
                        wCommand.length()).toUpperCase().equals("Y"))
                    mPrintActivated = true;
                else
                    mPrintActivated = false;
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 9");
                mPrintActivated = false;
                return false;
            }
        } else if (wCommand.startsWith("setmailactivated")) {
            try {
                if (inCommand.substring(wCommand.indexOf("=") + 1,
                        wCommand.length()).toUpperCase().equals("Y"))
                    mMailActivated = true;
                else
                    mMailActivated = false;
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 10");
                mMailActivated = false;
                return false;
            }
        } else if (wCommand.startsWith("setprintdocprint")) {
            try {
                mPrintDocPrint =
                        Integer.parseInt(inCommand.substring(wCommand.indexOf("=") +
                                1, wCommand.length()));
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 11");
                mPrintDocPrint = 0;
                return false;
            }
        } else if (wCommand.startsWith("setmaildocmail")) {
            try {
                mMailDocMail =
                        Integer.parseInt(inCommand.substring(wCommand.indexOf("=") +
                                1, wCommand.length()));
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 12");
                mMailDocMail = 0;
                return false;
            }
        } else if (wCommand.startsWith("setmailsender")) {
            try {
                mMailSender =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 13");
                mMailSender = "";
                return false;
            }
        } else if (wCommand.startsWith("setmailrecipients")) {
            try {
                mMailRecipients =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 14");
                mMailRecipients = "";
                return false;
            }
        } else if (wCommand.startsWith("setmailccs")) {
            try {
                mMailCCs =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 15");
                mMailCCs = "";
                return false;
            }
        } else if (wCommand.startsWith("setmailsubject")) {
            try {
                mMailSubject =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 16");
                mMailSubject = "";
                return false;
            }
        } else if (wCommand.startsWith("setmailformatselectedindex")) {
            try {
                mMailFormatSelectedIndex =
                        Integer.parseInt(inCommand.substring(wCommand.indexOf("=") + 1,
                                wCommand.length()));
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 17");
                mMailFormatSelectedIndex = 0;
                return false;
            }
        } else if (wCommand.startsWith("setmaildoctemplatename")) {
            try {
                mMailDocTemplateName =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 18");
                mMailDocTemplateName = "";
                return false;
            }
        } else if (wCommand.startsWith("refltd")) {
            try {
                mRefLTDName =
                        inCommand.substring(wCommand.indexOf("=") + 1, wCommand.length());
                return true;
            } catch (Exception infe) {
                setError("DOC1119E", "DOC1104E", inCommand, infe.toString(), infe,
                        "processStructureCommand 19");
                mRefLTDName = "";
                return false;
            }
        } else if ((wCommand.endsWith("edit"))
                || (wCommand.endsWith("reset") && !wCommand.equalsIgnoreCase("lrrreset"))) {
            //Note: inCommand is "path"+"concat"+"SPEdit" or "path"+"concat"+"SPReset"
            mEditSP = inCommand;
            // The pending path is only stored here. The next command of index 4, 32 or 33 consumes
            // it.
            return true;
        } else if (wCommand.endsWith("delete")) {
            //Note: inCommand is "path"+"concat"+"SPDelete"
            wInsertCommand.append("DELETEENTRY");
            wInsertCommand.append("(");
            // The cut stops one character before the keyword, dropping the single separator
            // between path and keyword. For example "1-2.delete" gives "DELETEENTRY(1-2);".
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.lastIndexOf("delete") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("moveafter") > 0) {
            wInsertCommand.append("MOVEENTRY");
            wInsertCommand.append("(");
            // Source path: everything up to the separator before the keyword.
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("moveafter") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            wInsertCommand.append("AFTER");
            wInsertCommand.append("(");
            // Target path: everything after the keyword plus one separator character. For example
            // "1-2.moveafter.1-5" builds "MOVEENTRY(1-2);AFTER(1-5);ENDMOVEENTRY(1-2);".
            wInsertCommand.append(inCommand.substring(wCommand.indexOf("moveafter") +
                    new String("moveafter").length() + 1,
                    inCommand.length()));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            wInsertCommand.append("ENDMOVEENTRY");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("moveafter") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("movebefore") > 0) {
            wInsertCommand.append("MOVEENTRY");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("movebefore") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            wInsertCommand.append("BEFORE");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(wCommand.indexOf("movebefore") +
                    new String("movebefore").length() + 1,
                    inCommand.length()));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            wInsertCommand.append("ENDMOVEENTRY");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("movebefore") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("insertafter") > 0) {
            wInsertCommand.append("INSERTENTRY");
            wInsertCommand.append(";");
            wInsertCommand.append("AFTER");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("insertafter") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            // The GILKEY clause is added only when an "=" follows text. Without it the entry is
            // built from the position alone, for example "1-2.insertafter" gives
            // "INSERTENTRY;AFTER(1-2);ENDINSERTENTRY;".
            if (wCommand.indexOf("=") > 0) {
                wInsertCommand.append("GILKEY");
                wInsertCommand.append("(");
                wInsertCommand.append(inCommand.substring(wCommand.indexOf("=") +
                        1, inCommand.length()));
                wInsertCommand.append(")");
                wInsertCommand.append(";");
            }
            wInsertCommand.append("ENDINSERTENTRY");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("insertbefore") > 0) {
            wInsertCommand.append("INSERTENTRY");
            wInsertCommand.append(";");
            wInsertCommand.append("BEFORE");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("insertbefore") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            if (wCommand.indexOf("=") > 0) {
                wInsertCommand.append("GILKEY");
                wInsertCommand.append("(");
                wInsertCommand.append(inCommand.substring(wCommand.indexOf("=") +
                        1, inCommand.length()));
                wInsertCommand.append(")");
                wInsertCommand.append(";");
            }
            wInsertCommand.append("ENDINSERTENTRY");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("copyafter") > 0) {
            wInsertCommand.append("INSERTENTRY");
            wInsertCommand.append(";");
            wInsertCommand.append("AFTER");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("copyafter") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            // Copy uses the same INSERTENTRY frame as insert. The text after "=" is written as
            // FROMCOORDINATES instead of GILKEY.
            if (wCommand.indexOf("=") > 0) {
                wInsertCommand.append("FROMCOORDINATES");
                wInsertCommand.append("(");
                wInsertCommand.append(inCommand.substring(wCommand.indexOf("=") +
                        1, inCommand.length()));
                wInsertCommand.append(")");
                wInsertCommand.append(";");
            }
            wInsertCommand.append("ENDINSERTENTRY");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("copybefore") > 0) {
            wInsertCommand.append("INSERTENTRY");
            wInsertCommand.append(";");
            wInsertCommand.append("BEFORE");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("copybefore") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            if (wCommand.indexOf("=") > 0) {
                wInsertCommand.append("FROMCOORDINATES");
                wInsertCommand.append("(");
                wInsertCommand.append(inCommand.substring(wCommand.indexOf("=") +
                        1, inCommand.length()));
                wInsertCommand.append(")");
                wInsertCommand.append(";");
            }
            wInsertCommand.append("ENDINSERTENTRY");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("createafter") > 0) {
            wInsertCommand.append("CREATEENTRY");
            wInsertCommand.append(";");
            wInsertCommand.append("AFTER");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("createafter") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            wInsertCommand.append("ENDCREATEENTRY");
            wInsertCommand.append(";");
        } else if (wCommand.indexOf("createbefore") > 0) {
            wInsertCommand.append("CREATEENTRY");
            wInsertCommand.append(";");
            wInsertCommand.append("BEFORE");
            wInsertCommand.append("(");
            wInsertCommand.append(inCommand.substring(0,
                    wCommand.indexOf("createbefore") - 1));
            wInsertCommand.append(")");
            wInsertCommand.append(";");
            wInsertCommand.append("ENDCREATEENTRY");
            wInsertCommand.append(";");
        } else {
            return false;
        }
        // The built command is passed through replaceCHAR with "-" and "," before it is stored, so
        // paths such as "1-2" are written with "," in the stored change list.
        String wNewCommand =
            replaceCHAR(wInsertCommand.toString(), "-", ",");
        // Each accepted structure change is appended to the end of the session's pending list.
        // This method never clears it, so changes build up in the order they were received.
        mLRRStructureChange = concat(new String[]{mLRRStructureChange, wNewCommand});
        return true;
    }
    
    //Dispatches a session command by its command index.
    private void processSessionCommand(
            com.ibm.doc.asf.DocASFRootObject inRootObject, String inCommand,
            Hashtable inCookies) {
        DocTracer wDocTrace = DocTracer.getInstance();
        Object wDocTermHandling = null;
        int wCommandIdx = -1;

        // Remember the Cookie JSESSIONID here, when it appears for the first time.
        if (mJSESSIONIDCookieVal == null) {
            wDocTrace.traceUser(this, "<.> About to remember JESSIONID Cookie");
            String wJSESSIONID = (String) inCookies.get("JSESSIONID");
            if (wJSESSIONID != null) {
                mJSESSIONIDCookieVal = wJSESSIONID;
                wDocTrace.traceUser(this, "<.> JESSIONID Cookie rememered");
            } else {
                wDocTrace.traceUser(this, "<.> No Cookie found");
            }
        }

        // The numbered cases are command indexes from DocBasics.getIndexFromCommand, which
        // receives the raw command and true. Any index not listed falls to the default error.
        switch (DocBasics.getIndexFromCommand(inCommand, true)) {
        case 3: {
            processMenuselect(inRootObject);
            break;
        }
        case 4: {
            // Index 4 consumes the edit path stored by processStructureCommand. The path is
            // cleared on success and on failure, so a stale path is never reused by a later
            // request.
            if ((mEditSP != null) && (mEditSP.length() != 0)) {
                processLrrgetsp(inRootObject, mEditSP);
                mEditSP = "";
            } else {
                setError("DOC1119E", "DOC1151E", inCommand, "", null,
                        "processSessionCommand 1");
                mEditSP = "";
                return;
            }
            break;
        }
        case 5: {
            implicitSave(inRootObject, true, false);
            break;
        }
        case 6: {
            // A save needs a non-empty name. After the attempt, the name, owner, subject and
            // replace flag are all reset, whether it succeeded or failed, so each save must be
            // preceded by fresh set* commands.
            if ((mLRRSaveName != null) && (mLRRSaveName.length() != 0)) {
                explicitSave(inRootObject, "LRR", "S");
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
            } else {
                setError("DOC1119E", "DOC1154E", inCommand, "", null,
                        "processSessionCommand 5");
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
                return;
            }
            break;
        }
        // Same as index 6, but the save targets "PaLi" instead of "LRR".
        case 11: {
            if ((mLRRSaveName != null) && (mLRRSaveName.length() != 0)) {
                explicitSave(inRootObject, "PaLi", "S");
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
            } else {
                setError("DOC1119E", "DOC1154E", inCommand, "", null,
                        "processSessionCommand 6");
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
                return;
            }
            break;
        }
        case 7: {
            processFinish(inRootObject, "LRR");
            break;
        }
        case 12: {
            processFinish(inRootObject, "PaLi");
            break;
        }
        case 13: {
            processPreview(inRootObject, "LRR");
            break;
        }
        case 14: {
            processPreview(inRootObject, "PaLi");
            break;
        }
        case 15: {
            processQuickPreview(inRootObject, "LRR");
            break;
        }
        case 16: {
            processQuickPreview(inRootObject, "PaLi");
            break;
        }
        case 10: {
            processLrrreset(inRootObject, inCommand);
            break;
        }
        // Resume shares the save-name fields and clears them the same way after the attempt.
        case 8: {
            //if no Name
            if ((mLRRSaveName != null) && (mLRRSaveName.length() != 0)) {
                processLrrresume(inRootObject, inCommand);
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
            } else {
                setError("DOC1119E", "DOC1154E", inCommand, "", null,
                        "processSessionCommand 4");
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
                return;
            }
            break;
        }
        case 18: {
            // Any open LRR, and then any open PaLi, is saved before properties are read. The first
            // call passes true and the second false as its second argument.
            if (checkObject(inRootObject, new String[]{"LRR"}) != null)
                implicitSave(inRootObject, true, false);
            if (checkObject(inRootObject, new String[]{"PaLi"}) != null)
                implicitSave(inRootObject, false, false);
            processGetpropertiesByKey(inRootObject, inCommand);
            break;
        }
        case 19: {
            if (checkObject(inRootObject, new String[]{"LRR"}) != null)
                implicitSave(inRootObject, true, false);
            if (checkObject(inRootObject, new String[]{"PaLi"}) != null)
                implicitSave(inRootObject, false, false);
            processGetpropertiesByCoor(inRootObject, inCommand);
            break;
        }
        case 20: {
            processGethelp(inRootObject, inCommand);
            break;
        }
        case 21: {
            processGetSPSearchParameters();
            break;
        }
        case 22: {
            //no arguments then
            if ((mSPSearchArguments != null) && (mSPSearchArguments.length() != 0)) {
                processGetSPList();
                mSPSearchArguments = "";
            } else {
                setError("DOC1119E", "DOC1176E", "", "", null,
                        "processSessionCommand 8");
                mSPSearchArguments = "";
                return;
            }
            break;
        }
        case 32: {
            if ((mEditSP != null) && (mEditSP.length() != 0)) {
                processListgetsp(inRootObject, mEditSP);
                mEditSP = "";
            } else {
                setError("DOC1119E", "DOC1151E", inCommand, "", null,
                        "processSessionCommand 2");
                mEditSP = "";
                return;
            }
            break;
        }
        case 33: {
            if ((mEditSP != null) && (mEditSP.length() != 0)) {
                processGetStandaloneSP(inRootObject, mEditSP);
                mEditSP = "";
            } else {
                setError("DOC1119E", "DOC1151E", inCommand, "", null,
                        "processSessionCommand 3");
                mEditSP = "";
                return;
            }
            break;
        }
        // Unlike indexes 4, 32 and 33, this case passes mEditSP without checking it and does not
        // clear it, so the pending path stays set for later commands.
        case 34: {
            processListgetLTD(inRootObject, mEditSP);
            break;
        }
        case 35: {
            processRetrieveSearchResult();
            break;
        }
        // Drops the stored search result and clears the reload flag. A later retrieve request
        // (index 35) runs after this release.
        case 36: {
            trace(new String[] {"Releasing stored search results."});
            mXMLSearchResult = null;
            mForceReload = false;
            break;
        }
        case 37: {
            // The GIL key from "setgilkey" is consumed once. Without one, the command reports that
            // the key is missing.
            if ((mCMDGILKEY != null) && (mCMDGILKEY.length() != 0)) {
                processCommandline(inRootObject, mCMDGILKEY);
                mCMDGILKEY = "";
            } else {
                setError("DOC1119E", "DOC1103E", inCommand, "The GIL key is missing.",
                        null, "processSessionCommand 9");
                mCMDGILKEY = "";
                return;
            }
            break;
        }
        case 39: {
            if ((mLRRSaveName != null) && (mLRRSaveName.length() != 0)) {
                explicitSave(inRootObject, "Term", "S");
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
            } else {
                setError("DOC1119E", "DOC1154E", inCommand, "", null,
                        "processSessionCommand 7");
                mLRRSaveName = "";
                mLRRSaveOwner = "";
                mLRRSaveSubject = "";
                mLRRSaveReplace = false;
                return;
            }
            break;
        }
        case 40: {
            processQuickPreview(inRootObject, "Term");
            break;
        }
        case 41: {
            processPreview(inRootObject, "Term");
            break;
        }
        // The save runs before the leave-term step, so doLeaveTermIsTrueProcessing receives
        // mRecentHostRC as it stands after the save.
        case 42: {
            explicitSave(inRootObject, "Term", "C");
            doLeaveTermIsTrueProcessing(mRecentHostRC, mLeaveTerm, true, true);
            break;
        }
        // The print runs first, so the return code passed on is the one left after printing.
        case 43: {
            processImmediatePrint(inRootObject, "Term");
            doLeaveTermIsTrueProcessing(mRecentHostRC, mLeaveTerm, true, true);
            break;
        }
        case 44: {
            // Clears the reload flag and puts a fixed host message in place of any earlier one.
            // Nothing else is done for this index.
            mForceReload = false;
            mRecentHostMessage = "Command not supported yet.";
            break;
        }

        //print + mail
        case 55: {
            // Order is save, then mail, then leave-term. The return code handed to the leave-term
            // step is the one current after mailing.
            explicitSave(inRootObject, "Term", "C");
            processMailonly(inRootObject, "Term", inCookies);
            doLeaveTermIsTrueProcessing(mRecentHostRC, mLeaveTerm, true, true);
            break;
        }

        case 51: {
            processMailonly(inRootObject, "Term", inCookies);
            doLeaveTermIsTrueProcessing(mRecentHostRC, mLeaveTerm, true, true);
            break;
        }
        // Print runs before mail. Both run before the leave-term step reads mRecentHostRC.
        case 56: {
            processImmediatePrint(inRootObject, "Term");
            processMailonly(inRootObject, "Term", inCookies);
            doLeaveTermIsTrueProcessing(mRecentHostRC, mLeaveTerm, true, true);
            break;
        }

        case 57: {
            DocTracer.getInstance().traceUser(this, "In DocASFSession processSessionCommand before processListOptParagraphs() mRefLTDName =" + mRefLTDName);
            // Uses the name stored by the "refltd" command. If none was sent, it is still the
            // empty string it started as.
            processListOptParagraphs(mRefLTDName);
            break;
        }
        case 28: {
            processExit1();
            break;
        }
        case 29: {
            processExit2();
            break;
        }
        default: {
            // Unknown indexes are reported with DOC1199E and change no session state.
            setError("DOC1119E", "DOC1199E", inCommand, "",null, "processSessionCommand 10");

            break;
        }
        }
    }

    /**
     * Runs only when leaveTerm is set. It clears mLeaveTerm and sets mForceReload from forceReload.
     * Active LRR objects are deleted only when hostRC is below 8 and the list is not empty.
     */
    private void doLeaveTermIsTrueProcessing(int hostRC, boolean leaveTerm, boolean forceReload, boolean deleteReadOnly) {
        if (leaveTerm) {
            mLeaveTerm = false;
            mForceReload = forceReload;
            if (hostRC < 8) {
                DocTracer.getInstance().traceUser(this, "doLeaveTermIsTrueProcessing() Before deleteActiveLRRObjects()");

                if (mObjList.size() > 0) {
                    deleteActiveLRRObjects(deleteReadOnly);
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
            if (returnedRootObj != null && XMLTag != null && XMLTag.equalsIgnoreCase("LTDR"))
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


  // --- Process commands for Service Paragraph ---


  /**
   * Process the "getsplrr" commands for a Service Paragraph.
   *
   * Requested format of the command for the doc_semantic: -
   *
   *   getsplrr (name,version) - LTDKEY
   *
   * The getsplrr command issues a GETLRRENTRYBYNAME request to the ASF API,
   * passing it the GIL key of the displayed LRR object and the name and
   * version of the requested SP.
   *
   * @param curObj The displayed ASF object upon which the getsplrr command
   *               operates.
   * @param cmdKeys The entry identifiers for the details of the Service
   *               Paragraph to get (name, version).
   */
 public void processListgetsp(DocASFRootObject curObj, String cmdKeys) {

    String gilKey = null;
    StringBuffer spParams = new StringBuffer();
    String returnHTML = "";
    String spName = "";
    String spVersion = "";
    String spLib = "";
    String spOwner = "";
    String inputText = "";

    int sepIdx = -1;
    int hyphenIdx = -1;

    // Cleared first so that a failed request, or an empty reply from the host, leaves no content
    // from an earlier request behind.
    mSPContent = null; // initialize to null

    // try to get the name of the ref.
    try {

      sepIdx = cmdKeys.indexOf(",");
      hyphenIdx = cmdKeys.indexOf("-",sepIdx+1);
      // The command must carry a comma before a hyphen, e.g. "SPNAME,3-LTDKEY" gives name "SPNAME"
      // and version "3". With no comma, sepIdx is -1 and substring(0,-1) throws, so the error is
      // reported as DOC1103E and nothing is sent to the host.
      spName=cmdKeys.substring(0,sepIdx);
      // With no hyphen after the comma, hyphenIdx is -1 and this substring throws, which ends in
      // the same DOC1103E error path.
      spVersion=cmdKeys.substring(sepIdx + 1,hyphenIdx);
      gilKey = curObj.getASFObjectGILKey();

    } catch (Exception e) {
      setError("DOC1119E",
        "DOC1103E", cmdKeys,
        e.toString(), e,
        "processListgetsp 1");
      return;
    }


   try {


      // build the parameters of the SP
      spParams.append("GETLRRENTRYBYNAME");
      spParams.append("(");
      spParams.append("'");
      spParams.append(spName);
      spParams.append("'");
      spParams.append(",");
      // The name is quoted but the version is not, e.g. GETLRRENTRYBYNAME('SPNAME',3);. The
      // version text is passed through unchecked.
      spParams.append(spVersion);
      spParams.append(")");
      spParams.append(";");

      trace(new String[] {
        "Getting SP for LRR ",
        gilKey,
        " with SP parameters ",
        spParams.toString(),
        "."});

      String returnedContent =
        mASFProxy.getXMLStreamFromLRRid(gilKey, spParams.toString(),
                                                mCurLanguage);


      trace(new String[] {
          "DCF paragraph content: \"",
          returnedContent,
          "\""});

      // get messages from the host if available
      retrieveHostMessage();

      // A null or empty reply is not reported as an error; mSPContent simply stays null.
      if (returnedContent != null && returnedContent.length() > 0) {

        try {

          // transform to HTML
          DocASFDCFDocument dcfDoc = new DocASFDCFDocument(returnedContent,
                                                           false);

          // The root object is set before returnXML() because the conversion is done relative to
          // the displayed object.
          dcfDoc.setRootObject(curObj);

          mSPContent = dcfDoc.returnXML();


          trace(new String[] {
            "HTML paragraph content: \"",
            mSPContent,
            "\""});

        } catch (Exception e) {

            // A conversion failure is reported as DOC1174E and does not return early, but nothing
            // follows it, so the method ends with mSPContent still null.
            setError("DOC1119E",
            "DOC1174E", spName,
              e.toString(), e,
              "processListgetsp 2");
        }

      }

    } catch (Exception e) {

      setError("DOC1117E",
        "DOC1135E", spName,
        e.toString(), e,
        "processListgetsp 3");
      return;
    }

  }






    /**
   * Process the "getsp" command for a standalone SP.
   * After retrieving the requested stand alone SP from the server,
   * it is stored in an internal String (mSPContent).
   *
   * Requested format of the command for the doc_semantic:
   *
   *   getsp GILKEY
   *
   * The getsp command issues a single paragraph GIL request
   * to the ASF API. It is only used to retrieve standalone Service Paragraphs.
   *
   * @param curObj The root object set on the converted document.
   * @param newObjParam The command parameter; the GIL key is the part
   *                    before the first comma.
   */
  public void processGetStandaloneSP(DocASFRootObject curObj, String newObjParam) {
    String returnHTML = "";
    String spName = "";
    String spVersion = "";

    int sepIdx = -1;
    int hyphenIdx = -1;

    spName=newObjParam;
    sepIdx = spName.indexOf(",");
    hyphenIdx = spName.indexOf("-");
    // The GIL key is the text before the first comma. If the parameter has no comma, sepIdx is -1
    // and this throws outside the try block, so the exception reaches the caller instead of going
    // through setError.
    spName=spName.substring(0,sepIdx);

    mSPContent = null; // initialize to null

    try {
      trace(new String[] {
        "Getting standalone SP ",
        spName,
        "."});

      String returnedContent =
        mASFProxy.getXMLStreamFromGILKey(spName, mCurLanguage);
      trace(new String[] {
          "DCF paragraph content: \"",
          returnedContent,
          "\""});

      // get messages from the host if available
      retrieveHostMessage();

      if (returnedContent != null && returnedContent.length() > 0) {

      // --------------------------
      // now construct the HTML representation
      // --------------------------

        try {

          // transform to HTML
          DocASFDCFDocument dcfDoc = new DocASFDCFDocument(returnedContent,
                                                           false);

          dcfDoc.setRootObject(curObj);

          mSPContent = dcfDoc.returnXML();


          trace(new String[] {
            "HTML paragraph content: \"",
            mSPContent,
            "\""});

        } catch (Exception e) {
            setError("DOC1119E",
            "DOC1174E", spName,
              e.toString(), e,
              "processGetStandaloneSP 1");
        }

      }

    } catch (Exception e) {

      setError("DOC1117E",
        "DOC1135E", spName,
        e.toString(), e,
        "processGetStandaloneSP 2");
    }

  }





  // --- Process command for LRRs ---

  /**
   * Process the "lrrreset" command.
   * This means an LRR has to be retrieved again from the server
   *
   * The following commands are sent to the host:
   *
   * 1. destroyLRR
   * 2. getLRRfromLTD
   *
   * The object tree built from the returned XML stream replaces the
   * active LRR objects.
   *
   * @param curObj The object to do the operation on.
   * @param cmdKeys The key parameters of the command.
   */
  public void processLrrreset(DocASFRootObject curObj, String cmdKeys) {

    String lrrKey = null;
    String ltdKey = null;
    String xmlStreamFromHost = null;
    DocASFRootObject newObj = null;

    // check the object, get its key
    lrrKey = checkObject(curObj, new String[] {
      "LRR",
      "PaLi"});

    // This is read before the mError check, so curObj must not be null.
    String curObjType = curObj.getASFObjectTagName();

    // in case of error, abort immediately
    if (mError)   return;

    if (lrrKey != null && curObjType != null) {

      try {

        DocASFReference ltdRef = curObj.getASFObjectReference();

        if (ltdRef == null) {

          setError("DOC1119E",
            "DOC1152E", cmdKeys,
            "The ASF object reference of the active LRR is null!", null,
            "processLrrreset 2");
          return;

        } else {

          // get the LTD key of the reference
          ltdKey = ltdRef.getLTDName();

          // Without an LTD name there is nothing to rebuild the LRR from, so the method stops
          // before the active objects are deleted and before destroyLRR is called.
          if (ltdKey == null || ltdKey.length() == 0) {

            setError("DOC1119E",
              "DOC1152E", cmdKeys,
              "The LTD name of the active LRR is null!", null,
              "processLrrreset 3");
            return;
          }

        }

      } catch (Exception e) {

        setError("DOC1119E",
          "DOC1152E", cmdKeys,
          e.toString(), e,
          "processLrrreset 4");
        return;
      }

      // ok, so delete the active LRR object(s) in mObjList.
      deleteActiveLRRObjects(false);

      // -------------------------------------
      // destroy LRR API call
      // -------------------------------------

      try {

        trace(new String[] {
          "Destroying LRR ",
          lrrKey,
          "."});

        // The LRR on the host is destroyed before a new one is built from the LTD. If
        // getLRRfromLTD then fails, neither the old LRR nor a new one is left.
        mASFProxy.destroyLRR(lrrKey, "W", mCurLanguage);

        // get messages from the host if available
        retrieveHostMessage();
        // The reload flag is set right after the destroy so that the view is reloaded even if the
        // next call throws.
        mForceReload = true;

        // -------------------------------------
        // getLRRfromLTD API call
        // -------------------------------------

        trace(new String[] {
          "Getting LRR from LTD key ",
          ltdKey,
          "."});

        xmlStreamFromHost =
          mASFProxy.getXMLStreamFromLTDKey(ltdKey, mCurLanguage);

        // get messages from the host if available
        retrieveHostMessage();
        mForceReload = true;

      } catch (Exception e) {

        setError("DOC1117E",
          "DOC1138E", ltdKey,
          e.toString(), e,
          "processLrrreset 5");
        return;
      }

      // now construct the object tree from the XML stream

      newObj = generateXMLObject(xmlStreamFromHost);

      if (!mError) {

        // The new root goes last in mObjList, which keeps the rule that the last element is the
        // root object.
        mObjList.add(newObj);
        // The rescan check runs only after the root has been added to the list.
        newObj.checkRescanRequired();
      }

    } else {

      setError("DOC1119E",
        "DOC1153E", cmdKeys,
        "",
        /* e: */null,
        "processLrrreset 1");
    }

  }


  // --- Command for Save Parameters ---


  /**
   * Process the "LRRRESUME" command.
   *
   *   LRRRESUME(name)
   *
   * The LRRRESUME command retrieves the saved LRR with the name
   * mLRRSaveName from the host and builds the object tree from it.
   * The history list objects are appended to mObjList first, then the
   * root object.
   *
   * @param curObj The object to do the operation on.
   * @param cmdKeys The key parameters of the command.
   */
  public void processLrrresume(DocASFRootObject curObj, String cmdKeys) {

    String xmlStreamFromHost = null;
    DocASFRootObject newObj = null;

    String lrrKey = "";

    int rootIdx = 0;

    // -------------------------------------
    // getLRRfromLrrlib API call
    // -------------------------------------

    try {

      trace(new String[] {
        "Resuming LRR with name ",
        mLRRSaveName,
        "."});

      // retrieve the parameter set contents
      xmlStreamFromHost =
        mASFProxy.getXMLStreamFromLRRKey(mLRRSaveName,mCurLanguage);

      // get messages from the host if available
      retrieveHostMessage();
      mForceReload = true;

    } catch (Exception e) {

      setError("DOC1117E",
        "DOC1139E", mLRRSaveName,
        e.toString(), e,
        "processLrrresume 1");
      return;
    }

    // is there content in the XML stream?
    if (xmlStreamFromHost == null || xmlStreamFromHost.length() <= 0) {
      // An empty reply clears the reload flag again, so nothing is reloaded and mObjList is left
      // as it was.
      mForceReload = false;
      return;
    }

    // --------------------------
    // now construct the object tree from the XML stream
    // --------------------------

    // create the object tree based on the XML stream.
    newObj = generateXMLObject(xmlStreamFromHost);
    // Update the object tree only if a syntax error doesn't exist.
    if (!mError) {
      try {
        newObj.checkRescanRequired();

        // append the history list objects first
        DocASFHistList.HistoryEntry[] histObj = newObj.getASFHistList();

        if (histObj != null) {
          // History entries are added in front of the root so that the root remains the last
          // element of mObjList.
          for (int i=0; i < histObj.length; i++)
            mObjList.add(histObj[i]);
          // append the root obj
          mObjList.add(newObj);
        }
        else {
          // Without a history list neither the history nor the root is appended.
          setError("DOC1119E",
          "DOC1177E", "",
            "The history list object is null!",
            /* e:*/ null, "processLrrresume 2");
          return;
        }
      } catch (Exception e) {
        setError("DOC1119E",
          "DOC1177E", "",
          e.toString(),
          e, "processLrrresume 3");
        return;
      }
    }

  } // end processLrrresume



  // --- Command for Save Parameters ---



  /**
   * Process an implicit save request of either an LRR or parameters.
   *
   * @param curObj The root object to save.
   * @param isSave true to update the LRR, false to update the parameters.
   * @param setImplicitTrue If true, the XML reply is enabled and the update
   *                        is sent even if there are no changes.
   */
  public void implicitSave(DocASFRootObject curObj,
                            boolean isSave,
                            boolean setImplicitTrue) {
    String changeList = null;
    String lrrKey = null;
    String token = "";

    lrrKey = curObj.getASFObjectGILKey();

    // Both checks come before getChangeList, so no change list is built for an object without a
    // GIL key.
    if (lrrKey == null) {
      setError("DOC1119E",
        "DOC1113E", "",
        "The GIL key is null!", /* e:*/ null,
        "implicitSave 1");
      return;
    }

    if (lrrKey.length() == 0) {
      setError("DOC1119E",
        "DOC1113E", "",
        "The GIL key is empty!", /* e:*/ null,
        "implicitSave 2");
      return;
    }

    // check if any document data has changed and create the change list.
    changeList = getChangeList(curObj, lrrKey, isSave);

    if (!mError) {
      try {

        // -----------------------------------------
        // i) handle special case of no changes at all
        // -----------------------------------------

        if (changeList == null && !setImplicitTrue) {

          trace(new String[] {
            "No changes for LRR ",
            lrrKey,
            ". Implicit save not necessary."});

          // reset saved host message before we return.
          resetHostMessage();
          return;
        }

        // -----------------------------------------
        // ii) prepare the changeList and send the ASF command
        // -----------------------------------------

        // Need to create an empty string if a change list doesn't exist.
        if (changeList == null)   changeList = new String("");

        String xmlStreamFromHost = "";

        // --------------
        // Enable XML reply for update request
        // --------------
        if(setImplicitTrue)  {
          trace(new String[] {
          "Enable XML reply for update request"});
          mASFProxy.suppressXML(false);
        }

        if (isSave) { // do an LRR object

          trace(new String[] {
            "Implicit save of LRR ",
            lrrKey,
            "."}
            );

          xmlStreamFromHost =
            mASFProxy.updateLRR(lrrKey, changeList, mCurLanguage);

        } else {  // do a parameters object

          trace(new String[] {
            "Implicit save of parameters for LRR ",
            lrrKey,
            "."});

          xmlStreamFromHost =
            mASFProxy.updateParameters(lrrKey, changeList, mCurLanguage);
        }

        // get messages from the host if available
        retrieveHostMessage();
        // This is cleared here and set again only if the host returns a new root object below.
        mForceReload = false;

        // -----------------------------------------
        // iii) enable XML reply again
        // -----------------------------------------

        trace(new String[] {
        "Enable XML reply for update request"});
        // The XML reply is turned on again after every update, whether or not it was turned on
        // above.
        mASFProxy.suppressXML(false);

        // -----------------------------------------
        // process XML stream returned from host
        // -----------------------------------------

        if (xmlStreamFromHost != null && xmlStreamFromHost.length() > 0) {

          // Remove old root object from mObjList as we will substitute it
          // with the returned object
          mObjList.remove(mObjList.size() - 1);


          // now construct the object tree from the XML stream,
          // returning the new root object.
          DocASFRootObject newRootObj =
            generateXMLObject(xmlStreamFromHost);

          // If parsing failed, the old root has already been removed and nothing is added back.
          if (!mError) {

            mObjList.add(newRootObj);
            // set flag to force a reload
            mForceReload = true;

            // mark the entry created or inserted by the change list
            if (changeList.indexOf("CREATEENTRY") > -1)
              addSPTextObject(changeList, newRootObj);
            else if (changeList.indexOf("INSERTENTRY") > -1) {
              setNewObjectEntryTouched(changeList, newRootObj);
              // The rescan check is done only after an insert. The CREATEENTRY branch does not
              // call it.
              newRootObj.checkRescanRequired();
            }
          }
        }

      } catch (Exception e) {

        if (isSave) {
          setError("DOC1117E",
            "DOC1137E", lrrKey,
            e.toString(), e,
            "implicitSave 3");
        } else {
          setError("DOC1117E",
            "DOC1155E", lrrKey,
            e.toString(), e,
            "implicitSave 4");
        }
        return;
      }
    }


    // Leave LCF if we need to reauthorize ourselves against the host
    if (checkLeaveLCF("implicitsave")) return;

  }  // end implicitSave()


// --------------------------------------------------
// Helper methods for the implicit save
// --------------------------------------------------

  /* --------------------------------------------------
  getCoordBufferFromCmdList

  This method examines the passed DCF command list and returns a String
  corresponding to the coordinates for the first occurrence of the given
  command (CREATEENTRY or INSERTENTRY).

  Unless a BEFORE follows the command, the last index of the coordinates
  is increased by one, as the new object is added just after the
  previous one.

  The indices are returned in form of a '-' delimited buffer.
  An empty String is returned if the command is not in the list.
  */
  private String getCoordBufferFromCmdList(String dcfCmdList,
                             DocASFRootObject rootObj,
                             String dcfCmd) {


    String coordinateBuffer = "";
    int startIdx = 0;
    int lastCmdIdx = 0;
    int lpIdx = 0;
    int rpIdx = 0;



    // Only the first occurrence of the command is used. The parentheses searched for are the first
    // ones after it.
    lastCmdIdx = dcfCmdList.indexOf(dcfCmd);

    if (lastCmdIdx > -1) {

     lpIdx = dcfCmdList.indexOf("(",lastCmdIdx);
     rpIdx = dcfCmdList.indexOf(")",lpIdx+1);

     // the portion of the string following the command we are interested in.
     String indexStr = dcfCmdList.substring(lpIdx+1,rpIdx);

     // BEFORE is searched for anywhere after the command, so a BEFORE in a later command in the
     // list also stops the increment.
     if ( dcfCmdList.indexOf("BEFORE",lastCmdIdx) <= -1) {

       // add the new object just after the previous one, so increase
       // the entry number by one for this case.
       startIdx = indexStr.lastIndexOf(",");

       // the coordinates before the last index
       String idxNum = indexStr.substring(0,startIdx+1);

       StringBuffer idxBuf = new StringBuffer(idxNum);

       // Only the last coordinate is incremented, e.g. "1,4,2" becomes "1-4-3". A coordinate that
       // is not numeric throws NumberFormatException up to the caller.
       int idxVal = Integer.parseInt(indexStr.substring(startIdx+1,
                                                     indexStr.length()));
       idxVal++;
       idxBuf.append(idxVal);
       indexStr = idxBuf.toString();

     }

     // The coordinates become '-' separated, which is the form getASFObjectByCoordinates takes.
     coordinateBuffer = indexStr.replace(',' , '-');

   }

   return coordinateBuffer;

  }


  /* --------------------------------------------------
  addSPTextObject

  Get the coordinates of the CREATEENTRY command in the
  incoming DCF command list, mark the SP reference at these
  coordinates as active and changed, add a template text
  object to it and keep its initial text in mSPContent.
  */
  private void addSPTextObject(String dcfCmdList,
                               DocASFRootObject rootObj) {

    DocXMLObject textObj = null;
    String coordinateBuffer = "";

    coordinateBuffer = getCoordBufferFromCmdList(dcfCmdList, rootObj, "CREATEENTRY");


    if (coordinateBuffer.length() > 0)  {

      try {

        textObj = rootObj.getASFObjectByCoordinates(coordinateBuffer);

      }catch (DocASFInvalidCoordinatesException ex) {

        textObj = null;
        DocTracer.getInstance().traceThrowable(this,ex);
      }

      if (textObj != null) {

        trace(new String[]{
          "addSPTextObject(): set attributes for SP Reference at coordinate: ",
          coordinateBuffer });


        // Set editInvoked, set active and set focus for new SP text.
        ((DocASFSPRef)textObj).setEditInvoked();
        ((DocASFSPRef)textObj).setActive();
        ((DocASFSPRef)textObj).setFocus();
        // Set edit select value.
        ((DocASFSPRef)textObj).setDocSelect("=2");

        // note flags consistently
        ((DocASFSPRef)textObj).setEntryTouched();
        ((DocASFSPRef)textObj).setChanged();

// Add completely new child object to SP ref model obj
String templateEntry = "<?xml version=\"1.0\" encoding=\"WINDOWS-1252\"?><SPar><Ref name=\"\" vers=\"0\" type=\"P\" stat=\"3\" accd=\"0\" own=\"\" lmu=\"\" lmd=\"197001\" lmt=\"000000\" help=\"\" actn=\"0\"><Titl>Template</Titl><EnTe></EnTe></Ref></SPar>";

      // The template is parsed by generateXMLObject, which can set mError just like a host reply.
      textObj.addChildObject(generateXMLObject(templateEntry));

        // grab the initial text of the text object
        mSPContent = ((DocASFSPRef)textObj).setInitialText();


      }

    }

  }







  /* --------------------------------------------------
  setNewObjectEntryTouched

  Get the coordinates of the INSERTENTRY command in the
  incoming DCF command list and mark the new LTD reference
  at these coordinates as touched and changed.
  */
  private void setNewObjectEntryTouched(String dcfCmdList,
                               DocASFRootObject rootObj) {

    DocASFObject newObj = null;
    String coordinateBuffer = "";

    coordinateBuffer = getCoordBufferFromCmdList(dcfCmdList, rootObj,
      "INSERTENTRY");

    if (coordinateBuffer.length() > 0)  {

      try {

        newObj = rootObj.getASFObjectByCoordinates(coordinateBuffer);

      }catch (DocASFInvalidCoordinatesException ex) {

        newObj = null;
        DocTracer.getInstance().traceThrowable(this,ex);
      }

      if (newObj != null) {

        trace(new String[]{
          "setNewObjectEntryTouched(): set attributes for LTD Reference at coordinate: ",
          coordinateBuffer });

        ((DocASFLtdRef)newObj).setEntryTouched();
        ((DocASFLtdRef)newObj).setChanged();
      }

    }

  }







  /**
   * Process the "savetermination" or "saveparameters" command.
   *
   * The saveparameters command specifies the attributes under which to
   * save the Parameters object.
   *
   * The savetermination command specifies the attributes under which to
   * save the LRR in the LRR Library.
   *
   * The name, owner, subject and replace values are taken from the
   * corresponding members of this class.
   *
   * @param curObj The object to save.
   * @param cmdKeys The object type ("LRR", "PaLi" or a termination).
   * @param updateDB The database to save to.
   */
  public void explicitSave(DocASFRootObject curObj,
                            String cmdKeys, String updateDB) {

    String lrrKey = null;
    String changeList = null;
    String changeListXml = null;
    String substitutionListXml = null;
    String replaceStr = "N";
    String termStr = null;

    lrrKey = checkObject(curObj, new String[] {
      cmdKeys});

    if (mError)   return;

    if (lrrKey == null) {

      setError("DOC1119E",
        "DOC1158E", "",
        "", /* e:*/ null,
        "explicitSave 1");
      return;
    }

    // replaceStr is used only for the trace; the boolean itself is what gets passed to the host.
    if (mLRRSaveReplace)
      replaceStr = "Y"; // for trace message

    // cmdKeys has already been checked by checkObject. Any type other than LRR takes its changes
    // from the parameters object.
    if (cmdKeys.equalsIgnoreCase("LRR")) {

      // Retrieve the changes from the LRR.
      changeList = getChangeList(curObj, lrrKey, true);

    } else {

      // Retrieve the changes from the parameters object.
      changeList = getChangeList(curObj, lrrKey, false);
    }

    if (!mError) {
      try {
        if (cmdKeys.equalsIgnoreCase("LRR")) { // do an LRR object

          trace(new String[] {
            "Explicit save of LRR (replace = ",
            replaceStr,
            ") ",
            lrrKey,
            " as \"",mLRRSaveName,
            "\" for owner \"",mLRRSaveOwner,
            "\" with subject \"",mLRRSaveSubject,
            "\" in database \"", updateDB,"\"."
            });

          mASFProxy.saveLRR(lrrKey, changeList, mLRRSaveName, mLRRSaveOwner,
                              mLRRSaveSubject,mLRRSaveReplace,
                              updateDB, mCurLanguage);

          // Enable XML reply again
          trace(new String[] {
          "Enable XML reply for update request"});
          mASFProxy.suppressXML(false);

        } else if (cmdKeys.equalsIgnoreCase("PaLi")) {

          trace(new String[] {
            "Explicit save of LRR (replace = ",
            replaceStr,
            ") ",
            lrrKey,
            " in parameters as \"",mLRRSaveName,
            "\" for owner \"",mLRRSaveOwner,
            "\" with subject \"",mLRRSaveSubject,
            "\" in database \"", updateDB,"\"."
            });

          mASFProxy.saveParameters(lrrKey, changeList, mLRRSaveName,
                                     mLRRSaveOwner, mLRRSaveSubject,
                                     mLRRSaveReplace, updateDB,
                                     mCurLanguage);

          // Enable XML reply again
          trace(new String[] {
          "Enable XML reply for update request"});
          mASFProxy.suppressXML(false);


        } else { // saving a termination

          // Enable XML reply again
          trace(new String[] {
          "Enable XML reply for update request"});
          // For a termination the XML reply is turned on before the save, while the LRR and
          // parameters saves turn it on afterwards.
          mASFProxy.suppressXML(false);

          trace(new String[] {
             "Explicit save of LRR (replace = ",
            replaceStr,
            ") ",
             lrrKey,
            " in termination as \"",mLRRSaveName,
            "\" for owner \"",mLRRSaveOwner,
            "\" with subject \"",mLRRSaveSubject,
            "\" in database \"", updateDB,
            "\" with printer \"", mPrinterName,
            "\", printer type \"", mPrinterType,
            "\" and ", Integer.toString(mCopies), " copies."}
            );

          termStr  = mASFProxy.saveTermination(lrrKey, changeList,
                                mLRRSaveName, mLRRSaveOwner,
                                mLRRSaveSubject, mLRRSaveReplace,
                                updateDB, mPrinterType,
                                mPrinterName, mCopies, mCurLanguage);

        }

        // get messages from the host if available
        retrieveHostMessage();
        DocTracer.getInstance().traceUser(this,
                       "explicitSave() HostRC " + new Integer(getHostRC()).toString());

        // reset the flag to allow the getasfobject to be processed
        mForceReload = false;

      } catch (Exception e) {

        setError("DOC1117E",
          "DOC1160E", lrrKey,
          e.toString(), e,
          "explicitSave 2");
        return;
      }
    }

    // Leave LCF if we need to reauthorize ourselves against the host
    if (checkLeaveLCF("explicitsave")) return;

    // append the object returned by a save termination
    if (termStr != null && termStr.length() > -1) {

      appendObject(termStr);

   }

  }


  /**
   * Process the "finish" command.
   *
   * The finish command sends the changes of the LRR or the parameters
   * object to the host with a finish request.
   *
   * @param curObj The object to finish.
   * @param cmdKeys Determines the format (lrr or parameters).
   */
  public void processFinish(DocASFRootObject curObj, String cmdKeys) {

    String lrrKey = null;
    String changeList = null;
    String changeListXml = null;
    String substitutionListXml = null;
    String xmlStreamFromHost = "";
    String replaceStr = "N";

    lrrKey = checkObject(curObj, new String[] {
      cmdKeys});

    if (mError)   return;

    if (lrrKey == null) {

      setError("DOC1119E",
        "DOC1166E", "",
        "", /* e:*/ null,
        "processFinish 1");
      return;
    }

    if (cmdKeys.equalsIgnoreCase("LRR")) {

      // Retrieve the changes from the LRR.
      changeList = getChangeList(curObj, lrrKey, true);

    } else {

      // Retrieve the changes from the parameters object.
      changeList = getChangeList(curObj, lrrKey, false);
    }

    if (!mError) {
      try {

        // Enable XML reply
        trace(new String[] {
        "Enable XML reply for update request"});
        mASFProxy.suppressXML(false);

        if (cmdKeys.equalsIgnoreCase("LRR")) { // do an LRR object

          trace(new String[] {
            "Finish SP selection for LRR ",
            lrrKey,
            "."}
            );

          xmlStreamFromHost = mASFProxy.finishLRR(lrrKey, changeList, mCurLanguage);

        } else {  // do a parameters object

          trace(new String[] {
            "Finish parameters for LRR ",
            lrrKey,
            "."});

          xmlStreamFromHost = mASFProxy.finishParameters(lrrKey, changeList, mCurLanguage);

        }

        // check if the LRR is still valid
        if ( mASFProxy.isLRRUpdate() == 1 ) {

          trace(new String[] {
            "LRR has become invalid. Setting flag to reload it later."});

          // set flag to force reload of LRR from host
          mReloadLRRFromHost = true;
        }

        // get messages from the host if available
        retrieveHostMessage();

        // Set flag to force a reload.
        mForceReload = true;

      } catch (Exception e) {

        if (cmdKeys.equalsIgnoreCase("LRR")) {
          setError("DOC1117E",
            "DOC1163E", lrrKey,
            e.toString(), e,
            "processFinish 2");
        } else {
          setError("DOC1117E",
            "DOC1164E", lrrKey,
            e.toString(), e,
            "processFinish 3");
        }

        return;
      }
    }

    // Leave LCF if we need to reauthorize ourselves against the host
    if (checkLeaveLCF("processfinish")) return;

    // process XML stream returned from host
    appendObject(xmlStreamFromHost);

  }


  /**
   * Process the "immed" command.
   *
   * The immed command specifies that a local print be done.
   * It sends an immediatePrint API call to the server with the changes
   * of the parameters object and the printer settings.
   *
   * @param curObj The object to print.
   * @param cmdKeys Determines the format (lrr or parameters).
   */
  public void processImmediatePrint(DocASFRootObject curObj, String cmdKeys) {

    String lrrKey = null;
    String changeList = null;
    String xmlStreamFromHost = null;

    lrrKey = checkObject(curObj, new String[] {
      cmdKeys});

    if (mError)   return;

    if (lrrKey == null) {

      setError("DOC1119E",
        "DOC1166E", "",
        "", /* e:*/ null,
        "processImmediatePrint 1");
      return;
    }

    // Retrieve the changes from the parameters object.
    changeList = getChangeList(curObj, lrrKey, false);

    if (!mError) {
      try {
        // Enable XML reply
        trace(new String[] {
        "Enable XML reply for update request"});
        mASFProxy.suppressXML(false);

        // Work with a params object
        trace(new String[] {
          "Immediate print for LRR ",
          lrrKey,
          " with local printer \"",mPrinterName,
          "\", printer type \"", mPrinterType,
          "\" and ", Integer.toString(mCopies), " copies."}
          );

        xmlStreamFromHost = mASFProxy.immediatePrint(lrrKey, changeList, mPrinterType,
                                               mPrinterName, mCopies,
                                               mCurLanguage);

        // get messages from the host if available
        retrieveHostMessage();

        // Set flag to reload the LRR.
        mForceReload = true;

        // process XML stream returned from host
        if (xmlStreamFromHost != null && xmlStreamFromHost.length() > 0)
          appendObject(xmlStreamFromHost);


      } catch (Exception e) {

        // No detail message or key is passed here, unlike the other failures.
        setError("DOC1117E",
          null, null,
          e.toString(), e,
          "processImmediatePrint 2");
      }
    }

    // Leave LCF if we need to reauthorize ourselves against the host
    if (checkLeaveLCF("processimmediateprint")) return;

  }

	public void processQuickPreview(DocASFRootObject dcfDoc, String inLRRType) {
		String xmlStream = ""; //$NON-NLS-1$
		String reloadStream = ""; //$NON-NLS-1$
		String progressStream = ""; //$NON-NLS-1$
		String LRRname = ""; //$NON-NLS-1$

		LRRname = checkObject(dcfDoc, new String[] { inLRRType });
		// checkObject may set mError itself. Returning here keeps a second error from overwriting
		// the first.
		if (mError)
			return;

		/** ****************************************** */
		// make sure name exists
		/** ****************************************** */
		if (LRRname == null) {
			setError("DOC1119E", "DOC1166E", "", "", null, //$NON-NLS-1$ //$NON-NLS-2$
					"processQuickPreview 1");
			return;
		}

		// get the current change list from doc object
		String changeList = ""; //$NON-NLS-1$
		// Only the type "LRR" passes true to getChangeList. "PaLi" and every other type pass
		// false.
		if (inLRRType.equalsIgnoreCase("LRR")) //$NON-NLS-1$
			changeList = this.getChangeList(dcfDoc, LRRname, true);

		else
			changeList = getChangeList(dcfDoc, LRRname, false);

		try {

			if (!mError) {
				if (inLRRType.equalsIgnoreCase("LRR")) {//$NON-NLS-1$
					trace(new String[] { "Requesting quick preview for LRR ",
							LRRname, "." }); //$NON-NLS-1$ //$NON-NLS-2$
					xmlStream = mASFProxy.getLRRQuickPreviewStream(LRRname,
							changeList, mCurLanguage);
				} else if (inLRRType.equalsIgnoreCase("PaLi")) { //$NON-NLS-1$
					trace(new String[] {
							"Requesting quick preview in parameters for LRR ",
							LRRname, "." }); //$NON-NLS-1$ //$NON-NLS-2$
					xmlStream = mASFProxy.getParameterQuickPreviewStream(
							LRRname, changeList, mCurLanguage);
				} else {
					trace(new String[] {
							"Requesting quick preview in termination for LRR ",
							LRRname, "." }); //$NON-NLS-1$ //$NON-NLS-2$
					xmlStream = mASFProxy.getTerminationQuickPreviewStream(
							LRRname, changeList, mCurLanguage);
				}
				trace(new String[] { xmlStream });

				// The host message is captured before suppressXML is switched off, so it belongs
				// to the preview request and not to a later call.
				this.retrieveHostMessage();

				trace(new String[] {
						"Enable XML reply for update request" });
				mASFProxy.suppressXML(false);

				// check if update request
				int requestCont = mASFProxy.isRequestCont();
				mASFProxy.setRequestCont(requestCont);

				if (requestCont != 0) {
					mReloadType = "U"; //$NON-NLS-1$
					appendObject(xmlStream);
				}

				else // not update request
				{
					// A reload is assumed for a normal reply and is withdrawn only by the failure
					// test that follows.
					mForceReload = true;

					// Host return codes 0 and 4 both count as success. Any other code, or an empty
					// reply, clears the reload and one-time flags so that no stale preview is
					// shown.
					if (xmlStream == null || xmlStream.length() == 0
							|| (mASFProxy.getHostRC() != 0
									&& mASFProxy.getHostRC() != 4)) {
						mOneTimeObject = false;
						mForceReload = false;
					} else {
						// indexOf("") returns 0 for any string, including an empty one, so this
						// branch is always taken and appendObject below is never reached.
						if (xmlStream.toLowerCase().indexOf("") > -1) //$NON-NLS-1$
							this.setOneTimeObject("QPrv", xmlStream); //$NON-NLS-1$
						else
							appendObject(xmlStream);
					}
				}

			}
		} catch (Exception exp) {
			setError("DOC1117E", "DOC1144E", LRRname, exp.toString(), exp, //$NON-NLS-1$ //$NON-NLS-2$
					"processQuickPreview 2");
			return;
		}
		// The leave check runs only when no exception occurred. The catch block has already
		// returned.
		if (checkLeaveLCF("processquickpreview")) //$NON-NLS-1$
			return;
	}

	/**
	 * This returns false when the configured directory is missing or is a plain file. In that case
	 * it stores message DOC1180E as the host message and clears the preview file name and the
	 * reload flag, so callers only need to return.
	 */
	public boolean checkPreviewDirectory() {
		Object param = null;
		Object result = null;

		// make sure preview directory exists
		boolean rc = true;
		File bDirectory = null;
		bDirectory = new File(mPreviewDirectory);
		// An empty mPreviewDirectory resolves to a relative path, so the outcome depends on the
		// working directory.
		if (bDirectory.exists() && bDirectory.isDirectory()) {
		} else {
			rc = false;
			trace(new String[] { "The preview directory \"", //$NON-NLS-1$
					mPreviewDirectory, "\" does not exist." }); //$NON-NLS-1$
			DocNLSBaseObject nls = DocNLSObject.getInstance(mCurLanguage);
			mRecentHostMessage = concat(new String[] { "DOC1180E ",
					nls.getMessage("DOC1180E") });
			mPreviewFileName = null;
			mForceReload = false;
		}

		return rc;
	}

	/**
	 * The stub is the hex form of the session ID with blanks turned into underscores, then "_",
	 * then the current time in milliseconds. For example, session "A B" at time 1000 gives
	 * hex("A_B") + "_1000". Two calls in the same millisecond for the same session give the same
	 * stub.
	 */
	private String getPreviewFileStub() {
		String buf = null;
		StringBuffer fileStub = new StringBuffer();
		String sessionID = DocBasics.convertToHex(mSessionID.replace(' ',
				'_'));
		fileStub.append(sessionID);
		fileStub.append("_"); //$NON-NLS-1$
		fileStub.append(new Long(System.currentTimeMillis()).toString());

		buf = fileStub.toString();
		return buf;
	}

	/**
	 * The result is directory + separator + stub + either ".txt" or "." + mPrintPreviewType. If no
	 * print type is set, the suffix becomes ".null".
	 */
	private String getPreviewProxyFilename(String previewFileStub,
			boolean appendTxt) {
		String buf = null;
		StringBuffer previewProxyFile = new StringBuffer(mPreviewDirectory);
		previewProxyFile.append(File.separator);
		previewProxyFile.append(previewFileStub);
		if (appendTxt) {
			previewProxyFile.append(".txt"); //$NON-NLS-1$
		} else {
			previewProxyFile.append("."); //$NON-NLS-1$
			previewProxyFile.append(mPrintPreviewType);
		}
		buf = previewProxyFile.toString();
		return buf;
	}

	public void processPreview(DocASFRootObject dcfDoc, String inLRRType) {
		StringBuffer prvStrBuf = new StringBuffer();
		String changeList = ""; //$NON-NLS-1$
		String xmlStream = ""; //$NON-NLS-1$
		String reloadStream = ""; //$NON-NLS-1$
		String progressStream = ""; //$NON-NLS-1$
		String autoReloadFileName = ""; //$NON-NLS-1$
		String fileStub = ""; //$NON-NLS-1$
		String LRRname = ""; //$NON-NLS-1$
		String PRVname = ""; //$NON-NLS-1$
		int requestCont = 0;
		int testReq = 0;
		int testReq2 = 0;

		LRRname = checkObject(dcfDoc, new String[] { inLRRType });
		if (mError)
			return;

		/** ****************************************** */
		// make sure name exists
		/** ****************************************** */
		if (LRRname == null) {
			setError("DOC1119E", "DOC1168E", "", "", null, //$NON-NLS-1$ //$NON-NLS-2$
					"processPreview 1");
			return;
		}

		/** ****************************************** */
		// check preview directory
		/** ****************************************** */
		if (!checkPreviewDirectory())
			return;

		// The same stub is used for the proxy's full path and, further down, for the bare file
		// name stored in mPreviewFileName. This keeps the two in step.
		String previewFileStub = getPreviewFileStub();
		String previewProxyFile = getPreviewProxyFilename(previewFileStub,
				false);
		trace(new String[] { "Preview file name for proxy is \"", //$NON-NLS-1$
				previewProxyFile, "\"." }); //$NON-NLS-1$ //$NON-NLS-2$

		// get the current change list from DCF
		if (inLRRType.equalsIgnoreCase("LRR")) //$NON-NLS-1$
			changeList = this.getChangeList(dcfDoc, LRRname, true);

		else
			changeList = getChangeList(dcfDoc, LRRname, false);

		String updateXmltxt = ""; //$NON-NLS-1$
		try {
			/** ****************************************** */
			// request the print preview from the proxy
			/** ****************************************** */
			if (!mError) {
				if (inLRRType.equalsIgnoreCase("LRR")) {//$NON-NLS-1$
					trace(new String[] {
							"Requesting print preview for LRR ", LRRname, "." }); //$NON-NLS-1$ //$NON-NLS-2$
					mASFProxy.getLRRPreviewStream(LRRname, changeList,
							previewProxyFile, mCurLanguage);
				} else if (inLRRType.equalsIgnoreCase("PaLi")) { //$NON-NLS-1$
					trace(new String[] {
							"Requesting print preview in parameters for LRR ",
							LRRname, "." }); //$NON-NLS-1$ //$NON-NLS-2$
					// Only parameter and termination previews return update XML. For the LRR
					// preview the reply is ignored and updateXmltxt stays empty.
					updateXmltxt = mASFProxy.getParameterPreviewStream(LRRname,
							changeList, previewProxyFile, mCurLanguage);
				} else {
					trace(new String[] {
							"Requesting print preview in termination for LRR ",
							LRRname, "." }); //$NON-NLS-1$ //$NON-NLS-2$
					updateXmltxt = mASFProxy.getTerminationPreviewStream(LRRname,
							changeList, previewProxyFile, mCurLanguage);
				}

				this.retrieveHostMessage();
				mForceReload = true;

				trace(new String[] {
						"Enable XML reply for update request" });
				mASFProxy.suppressXML(false);
			}

		} catch (Exception exp) {
			// If the proxy's exception text contains DOC1180E, everything from that ID onward is
			// shown as the host message and no session error is raised. Any other failure sets a
			// full error. In both cases no preview file is kept.
			String expMsg = exp.toString();

			// check if message id was returned from proxy
			int msgIdStart = expMsg.indexOf("DOC1180E"); //$NON-NLS-1$
			if (msgIdStart > -1) {
				mRecentHostMessage = expMsg.substring(msgIdStart);
			} else {
				setError("DOC1117E", "DOC1145E", LRRname, exp.toString(), exp, //$NON-NLS-1$ //$NON-NLS-2$
						"processPreview 2");
			}
			mPreviewFileName = null;
			mForceReload = false;
			return;
		}

		if (!mError) {

			// check if update request
			requestCont = mASFProxy.isRequestCont();
			mASFProxy.setRequestCont(requestCont);

			// When the reply is an update, the reload type becomes "U" and mPreviewFileName is
			// left unchanged from any earlier value.
			if (requestCont != 0)
				mReloadType = "U"; //$NON-NLS-1$
			else if (mASFProxy.getHostRC() == 0 || mASFProxy.getHostRC() == 4)
				mPreviewFileName = concat(new String[] {
						previewFileStub.toString(), ".", mPrintPreviewType }); //$NON-NLS-1$ //$NON-NLS-2$

			else {
				mPreviewFileName = null;
				mForceReload = false;
				return;
			}

			if (checkLeaveLCF("processpreview")) //$NON-NLS-1$
				return;

			// Update XML is appended only after the leave check passes and only if it is
			// non-empty.
			if (updateXmltxt != null && updateXmltxt.length() > 0) {
				appendObject(updateXmltxt);
			}
		}

	}

	public void processListOptParagraphs(String command) {
		String optParagraphs = ""; //$NON-NLS-1$

		try {
			trace(new String[] { "Sending command to get List of optional paragraphs." });
			optParagraphs = mASFProxy.processListOptParagraphs(mCurLanguage);
			this.retrieveHostMessage();

			// Results are accepted only with host return code 0. Unlike the previews, code 4
			// counts as failure here.
			if (optParagraphs != null && optParagraphs.length() > 0
					&& mASFProxy.getHostRC() == 0) {
				this.setOneTimeObject("SRes", optParagraphs); //$NON-NLS-1$
				mXMLSearchResult = optParagraphs;
			} else {
				mForceReload = false;
				mXMLSearchResult = null;
			}
		} catch (Exception e) {
			setError("DOC1117E", "DOC1172E", "", e.toString(), e, //$NON-NLS-1$ //$NON-NLS-2$
					"processListOptParagraphs 1");
			return;
		}
		return;
	}

	public void processGetSPSearchParameters() {
		String SPSearchParms = ""; //$NON-NLS-1$

		try {
			trace(new String[] { "Requesting search parameters for SP search." });
			SPSearchParms = mASFProxy.getSPSearchParameters(mCurLanguage);
			this.retrieveHostMessage();

			if (SPSearchParms != null && SPSearchParms.length() > 0
					&& mASFProxy.getHostRC() == 0) {
				this.setOneTimeObject("FDlg", SPSearchParms); //$NON-NLS-1$
				mSPSearchParameters = SPSearchParms;
			} else {
				mForceReload = false;
				mSPSearchParameters = null;
			}
		} catch (Exception e) {
			setError("DOC1117E", "DOC1171E", "", e.toString(), e, //$NON-NLS-1$ //$NON-NLS-2$
					"processGetSPSearchParameters 1");
			return;
		}
		return;
	}

	public void processGetSPList() {
		String SPList = ""; //$NON-NLS-1$

		try {
			trace(new String[] { "Sending SP search request to ASF system." });
			SPList = mASFProxy.getSPList(mSPSearchArguments, mCurLanguage);
			this.retrieveHostMessage();

			if (SPList != null && SPList.length() > 0
					&& mASFProxy.getHostRC() == 0) {
				this.setOneTimeObject("SRes", SPList); //$NON-NLS-1$
				mXMLSearchResult = SPList;
			} else {
				mForceReload = false;
				mXMLSearchResult = null;
			}
		} catch (Exception e) {
			setError("DOC1117E", "DOC1172E", "", e.toString(), e, //$NON-NLS-1$ //$NON-NLS-2$
					"processGetSPList 1");
			return;
		}
		return;
	}

	private void processMailonly(DocASFRootObject dcfDoc, String mode,
			Hashtable externParms) {
		String previewFile = null;
		Object version = null;
		// These puts write the mail settings into the caller's table. Hashtable rejects null
		// values, so a mail field that is still null is left out and DocMailMessage applies its
		// own default (e.g. "No Subject").
		if (mMailCCs != null) externParms.put("setmailccs", mMailCCs); //$NON-NLS-1$
		if (mMailDocTemplateName != null) externParms.put("setmaildoctemplatename", mMailDocTemplateName); //$NON-NLS-1$
		externParms.put("setmailformatselectedindex", //$NON-NLS-1$
				new Integer(mMailFormatSelectedIndex));
		if (mMailRecipients != null) externParms.put("setmailrecipients", mMailRecipients); //$NON-NLS-1$
		if (mMailSender != null) externParms.put("setmailsender", mMailSender); //$NON-NLS-1$
		if (mMailSubject != null) externParms.put("setmailsubject", mMailSubject); //$NON-NLS-1$
		// When the preview directory is missing, previewFile stays null and the mail message is
		// built without a file name.
		if (checkPreviewDirectory()) {
			String fileStub = getPreviewFileStub();
			previewFile = getPreviewProxyFilename(fileStub, false);
		}
		try {
			// The message is sent, or its work is done, inside the constructor. Only a
			// DocMailBaseException is turned into a session error.
			DocMailMessage msg = new DocMailMessage(mCurLanguage, dcfDoc,
					mASFProxy, previewFile, mPrintPreviewType, externParms,
					false);
		} catch (DocMailBaseException e) {
			setError("DOC1119E", //$NON-NLS-1$
					e.getMessageId(), "", e.toString(), e, //$NON-NLS-1$
					"processMailonly 1");
		}
	}

	public void processExit1() {
		String outputString = null;
		DocASFRootObject obj = null;
		String fullObjName = ""; //$NON-NLS-1$
		try {
			trace(new String[] { "Processing call exit1." });
			outputString = mASFProxy.getXMLStreamFromProcessEx1(mCurLanguage);
			this.retrieveHostMessage();
			mForceReload = true;
		} catch (Exception exp) {
			setError("DOC1117E", "DOC1181E", null, exp.toString(), exp, //$NON-NLS-1$ //$NON-NLS-2$
					"processExit1 1");
			return;
		}
		// check to see if object found
		if (outputString == null || outputString.length() <= 0) {
			mForceReload = false;
			mATDprocessing = true;

		} else {
			obj = generateXMLObject(outputString);
			// generateXMLObject reports parse failures through mError, so an object is added only
			// when parsing succeeded.
			if (!mError)
				mObjList.add(obj);
		}
	}

	public void processExit2() {
		String outputString = null;
		DocASFRootObject obj = null;
		String fullObjName = ""; //$NON-NLS-1$
		try {
			trace(new String[] { "Processing call exit2." });
			outputString = mASFProxy.getXMLStreamFromProcessEx2(mCurLanguage);
			this.retrieveHostMessage();
			mForceReload = true;
		} catch (Exception exp) {
			setError("DOC1117E", "DOC1182E", null, exp.toString(), exp, //$NON-NLS-1$ //$NON-NLS-2$
					"processExit2 1");
			return;
		}
		// check to see if object found
		if (outputString == null || outputString.length() <= 0) {
			mForceReload = false;
			mATDprocessing = true;
		}

		else {
			obj = generateXMLObject(outputString);
			if (!mError)
				mObjList.add(obj);

		}

	}

	public void processCommandline(DocASFRootObject doc, String gilKey) {
		String outputString = null;
		DocASFRootObject obj = null;
		String fullObjName = ""; //$NON-NLS-1$
		String messageID = ""; //$NON-NLS-1$
		try {
			trace(new String[] { "Getting object with GIL key ", gilKey, "." }); //$NON-NLS-1$ //$NON-NLS-2$
			outputString = mASFProxy.getXMLStreamFromGILKey(gilKey, mCurLanguage);
			this.retrieveHostMessage();
			mForceReload = true;
		} catch (Exception exp) {
			setError("DOC1117E", "DOC1134E", gilKey, exp.toString(), exp, //$NON-NLS-1$ //$NON-NLS-2$
					"processCommandline 1");
			return;
		}
		// check to see if object found
		if (outputString == null || outputString.length() < 1) {
			// With no object for the key, the proxy's ATD flag decides between switching to ATD
			// processing and simply cancelling the reload.
			if (mASFProxy.getATDProcessing() == 1)
				mATDprocessing = true;
			else
				mForceReload = false;
		} else {
			obj = generateXMLObject(outputString);
			if (!mError) {
				try {
					String ot = obj.getASFObjectTagName();
					// "Info" replies are shown once and are not kept in the object list.
					if (ot.equalsIgnoreCase("Info")) { //$NON-NLS-1$
						// set flag to indicate that only information returned
						mReloadType = "I"; //$NON-NLS-1$
						this.setOneTimeObject("Info", outputString); //$NON-NLS-1$
					}
					// an SPar object is kept as static page content
					else if (ot.equalsIgnoreCase("SPar")) { //$NON-NLS-1$
						// set flag to indicate that search parms returned
						mReloadType = "S"; //$NON-NLS-1$
						// The search page content is the "Titl" element, when present, followed by
						// the document's own XML rendering.
						StringBuffer outStr = new StringBuffer(outputString
								.length());
						DocXMLObject xmlobj = obj.getXMLTreeRoot()
								.getFirstObject("Titl"); //$NON-NLS-1$
						if (xmlobj != null)
							outStr.append(xmlobj.getElement());
						DocASFDCFDocument SPdoc = new DocASFDCFDocument(
								outputString, false);
						SPdoc.setRootObject(doc);
						String str = SPdoc.returnXML();
						outStr.append(str);
						mSPContent = outStr.toString();
					} else {
						// rescan LRR objects
						if (ot.equalsIgnoreCase("LRR")) { //$NON-NLS-1$
							obj.checkRescanRequired();
						}
						mObjList.add(obj);
					}
				} catch (Exception e) {
					setError("DOC1118E", "DOC1101E", null, //$NON-NLS-1$ //$NON-NLS-2$
							e.toString(), e, "processCommandline 2");
					return;
				}
			}
		}
	}

	public String getHTMLStream() {
		String xmlStream = null;
		String htmlOutput = null;
		xmlStream = getXMLStream();
		// Passing null makes the style sheet be taken from the stream's xml-stylesheet href.
		htmlOutput = convertXMLtoHTML(xmlStream, null);
		return htmlOutput;
	}

	private String convertXMLtoHTML(String XMLStream, String xsl) {
		String xslCacheName = null;

		xslCacheName = xsl;

		// get Web Help Style Sheet file name starting in xml stream
		String webHelpXSL = null;
		String xslFileName = null;
		String xslFullPathName = null;
		String xmlStream = XMLStream;
		String HTMLOutput = null;

		DocObjCache cache = DocObjCache.getInstance();

		if (xmlStream != null) {
			if (xslCacheName == null) {
				// get the web help style sheet file name
				int tstartPos = 0;
				int tendPos = 0;
				String xmlsource = xmlStream;
				// The first "text/xsl" marker, the next "href" and then the next double quote
				// locate the sheet path. Only the part after the last "/" is kept and prefixed
				// with the configured XSL path. For example, href "a/b/help.xsl" with path "/x/"
				// gives "/x/help.xsl".
				tstartPos = xmlsource.indexOf("text/xsl"); //$NON-NLS-1$
				if (tstartPos > -1) {
					tstartPos = xmlsource.indexOf("href", tstartPos); //$NON-NLS-1$
					if (tstartPos > -1) {
						tstartPos = xmlsource.indexOf("\"", tstartPos); //$NON-NLS-1$
						if (tstartPos > -1) {
							tstartPos++;
							tendPos = xmlsource.indexOf("\"", tstartPos); //$NON-NLS-1$
							// A missing closing quote makes tendPos -1, and substring then throws
							// StringIndexOutOfBoundsException.
							webHelpXSL = xmlsource.substring(tstartPos, tendPos);
							tstartPos = webHelpXSL.lastIndexOf("/"); //$NON-NLS-1$
							xslFileName = webHelpXSL.substring(tstartPos + 1);

							// expand to full path name
							DocConfigObject configObject = DocConfigObject
									.getInstance();
							// get xsl directory name
							String xslFullPath = configObject.getXSLPath();
							if (xslFullPath != null) {
								StringBuffer buf = new StringBuffer(xslFullPath);
								// The configured XSL path is joined to the file name without a
								// separator, so it must end with one.
								buf.append(xslFileName);
								xslFullPathName = buf.toString();
							} else
								xslFullPathName = xslFileName;
						}
					}
				}
			} else {
				xslFullPathName = xslCacheName;
			}

			if (xslFullPathName != null) {
				DocXSLProcessor processor = new DocXSLProcessor();
				processor.setXSLByFullPath(xslFullPathName);
				HTMLOutput = processor.runTransform(xmlStream);
			} else {
				String[] msgArgs = new String[] { "Style sheet name not found in XML stream." }; //$NON-NLS-1$
				traceError(msgArgs);
			}
		}
		return HTMLOutput;
	}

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


  /**
   * This method returns the current language.
   * 
   * @return current locale as determined by last call to the ASF proxy
   */
  public final String getLanguage() {
    return mCurLanguage;
  }

  /**
   * This method returns the host nick name.
   * 
   * @return Nick name of the host the session is associated with.
   */
  public final String getHostNickName() {
    return mHostNickName;
  }
  
  /**
   * This method returns the last message received from the host.
   * 
   * @return the trimmed host message or null
   */
  public final String getHostMessage() {
    return mRecentHostMessage;
  }
  
  /**
   * This method returns the last return code received from the host.
   * 
   * @return host return code
   */
  public final int getHostRC() {
    return mRecentHostRC;
  }


  /**
   * This method returns the name of the referenced LTD object.
   *  
   * @return Name of the referenced LTD
   */
  public final String getRefLTDName() {
    return mRefLTDName;
  }

  /**
   * This method returns the preview file name and optionally clears it.
   * 
   * @param aClear if true, the stored name is reset afterwards
   * @return the preview file name or null
   */
  public final String getPreviewFileName(boolean aClear) {
    // With aClear=true the name can be read only once, and later calls return null until a new
    // name is set.
    String vRC = mPreviewFileName;
    if ( aClear ) {
      mPreviewFileName = null;
    }
    return vRC;
  }

  /**
   * This method retrieves the signon mode.
   *
   * @return Signon mode
   */
  public final int getSignonMode() {
    return mSignonMode;
  }
  
  /**
   * This method returns the currently set SP search parameters.
   * 
   * @return The currently set search parameters
   */
  public final String getSPSearchParameters() {
    return mSPSearchParameters;
  }

  /**
   * @return The current state of the reload flag
   */
  public final boolean forceReload() {
    return mForceReload;
  }
  
  /**
   * This method returns the reload type and resets it to "R".
   * 
   * @return The current reload type
   */
  public final String getReloadType() {
    // Reading the reload type consumes it. The next call returns "R" unless the type was set again
    // in between.
    String vRC = mReloadType;
    mReloadType = "R";
    return vRC;
  }
  
  /**
   * @return The current state of the ATD processing flag
   */
  public final boolean processingATD() {
    return mATDprocessing;
  }
  
  /**
   * This method resets the ATD processing flag.
   */
  public final void resetATDprocessing() {
    mATDprocessing = false;
  }

  /**
   * This method asks the current session's ASF proxy if it's current
   * user has Administration rights on the associated host component.
   * 
   * @return True, if user has admin rights, false otherwise.
   */
  public final boolean hasAdminRights() {
    // The proxy is queried twice, once for the trace and once for the return value.
    if ( mASFProxy == null ) {
      traceError(new String[] {"hasAdminRights(): mASFProxy = null" });
      return false;
    } else
      trace(new String[] {"hasAdminComp() = ", Boolean.valueOf(mASFProxy.hasAdminComp()).toString() });
      
    return mASFProxy.hasAdminComp(); 
  }

  /**
   * Determine if there is a one-time object on the stack.
   *
   * @return mOneTimeObject
   */
  public final boolean activeOneTimeObject() {
    return mOneTimeObject;
  }

  /**
   * This method retrieves the last message sent by the host component
   * and stores it in mRecentHostMessage.
   */
  private void retrieveHostMessage() {
    if ( mASFProxy != null ) {
      mRecentHostMessage = mASFProxy.getHostMessage();
      mRecentHostRC = mASFProxy.getHostRC();
      
      // remove unnecessary spaces at begin and and of message
      if ( mRecentHostMessage != null ) {
        mRecentHostMessage = mRecentHostMessage.trim();
      }
    } else
      mRecentHostMessage = null;
  }

  /**
   * This method resets the host component's message variable
   */
  private void resetHostMessage() {
    mRecentHostMessage = null;
  }

  /**
   * This method returns the top object of the object list. Entries that are
   * not root objects are represented by an empty LRR object.
   *
   * @return the active object, or null on error
   */
  private DocASFRootObject getActiveObject() {
    DocASFRootObject rc = null;
    try {
      if (!mObjList.isEmpty()) {
        // The type test matches on the class name, so any class whose name contains
        // "DocASFRootObject" counts as a root object. Any other entry is shown to callers as a
        // fresh root object holding an empty LRR, so callers read the tag "LRR" for it.
        if (mObjList.lastElement().getClass().getName().indexOf("DocASFRootObject") > -1) {
          rc = (DocASFRootObject) mObjList.lastElement();
        } else {
          rc = new DocASFRootObject();
          rc.setXMLTreeRoot(new DocASFObject("LRR"));
        }
      }
    } catch (Exception e) {
      setError("DOC1119E", "DOC1107E", "", e.toString(), e, "getActiveObject 1");
      return null;
    }
    // This point is reached with rc null only when the list is empty. That case sets the session
    // error, which callers check through mError before they use the result.
    if ( rc == null ) {
      setError("DOC1119E", "DOC1107E", "", "The object list is empty.", null, "getActiveObject 2");
      return null;
    }
    return rc;
  }

  /**
   * This method returns the GIL key of the given object if its tag is one
   * of the given tags.
   * 
   * @param aObject Activ Object
   * @param aTags allowed tag names
   * @return the GIL key, or null
   */
  private String checkObject(DocASFRootObject aObject, String[] aTags) {
    String vCurKey = "";
    String vTag = "";
    boolean vOkay = false;

    // find new key
    vCurKey = aObject.getASFObjectGILKey();

    // get name of object
    vTag = aObject.getASFObjectTagName();

    // Tag and key are validated before the tag filter is applied. A missing tag or key sets the
    // session error. A tag that is not in aTags only returns null, without setting an error.
    if ( vTag == null ){
      setError("DOC1119E", "DOC1113E", "", "The XML tag is null!", null, "checkObject 1");
      return null;
    } else if ( vTag.length() == 0 ) {
      setError("DOC1119E", "DOC1113E", "", "The XML tag is empty!", null, "checkObject 2");
      return null;
    } else if ( vCurKey == null ) {
      setError("DOC1119E", "DOC1113E", "", "The GIL key is null!", null, "checkObject 3");
      return null;
    } else if ( vCurKey.length() == 0 ) {
      setError("DOC1119E", "DOC1113E", "", "The GIL key is empty!", null, "checkObject 4");
      return null;
    } else {
      
      // Only Tags given by aTags are allowed
      for ( int vI = 0; vI < aTags.length; vI++ ) {
        // Tags are compared without regard to case, so "lrr" and "LRR" both match.
        if ( vTag.equalsIgnoreCase(aTags[vI]) ) {
          vOkay = true;
        }
      }   

      if (!vOkay ) {
        return null;
      }
    }

    return vCurKey;
  }

  /**
   * This method assembles the change list for the given LRR object.
   * 
   * @param aObject
   * @param aName
   * @param aCompareOnly if true, the history list is prepended
   * @return the change list, or null if there are no changes
   */
  private String getChangeList(DocASFRootObject aObject, String aName, boolean aCompareOnly) {
    String vRC = null;

    String[] attribList = null;
    StringBuffer vBuffer = new StringBuffer("");

    int vI = 0;
    boolean vChange = false;

    try {
      if (aName != null) {

        //
        // Assemble history list
        //
        if (aCompareOnly) {
          // In compare mode the history list is always emitted first and counts as a change, even
          // when no attributes were modified.
          vBuffer.append(getHistoryList());
          vChange = true;
        }

        attribList = aObject.getASFModAttribList(true, mCurLanguage);

        if ((attribList != null) && (attribList.length > 0)) {
          vChange = true;
          for (vI = 0; vI < attribList.length; vI++) {
            vBuffer.append(attribList[vI]);
          }
        }

        // A pending structure change is consumed here. It is reset so that the same change is not
        // sent again with the next request.
        if (mLRRStructureChange.length() > 0) {
          vBuffer.append(mLRRStructureChange);

          // reset our LRR change variable
          mLRRStructureChange = new String("");
          vChange = true;
        } else {
          // If there is no change in the LRR structure, then 
          // suppress the return of the LRR XML.
          trace(new String[] {"getChangeList() Disable XML reply for update request"});
          // Without a structure change, the proxy is told not to return LRR XML for this update.
          // This flag is set even when attribute changes exist.
          mASFProxy.suppressXML(true);
        }
        
        // A null result means that there is nothing to send. That is distinct from the empty
        // string for a change list that exists but has no content.
        if (vChange) {
          vRC = vBuffer.toString();
          trace(new String[] {"getChangeList() Change list for LRR ", aName, " is \"", vRC, "\"." });
        } else {
          vRC = null;
          trace(new String[] {"getChangeList() Change list for LRR ", aName, " is empty." });
        }

      }
    } catch (Exception e) {
      setError("DOC1119E", "DOC1173E", aName, e.toString(), e, "getChangeList 1");
      return null;
    }

    return vRC;
  }

  /**
   * This method builds the history list from the objects below the first
   * LRR, PaLi or Term object on the object list.
   * 
   * @return the history list
   */
  private String getHistoryList() {
    DocASFRootObject vAsfObject = null;
    DocASFHistList.HistoryEntry vHistoryEntry = null;
    DocASFReference vASFRef = null;
    StringBuffer vBuffer = new StringBuffer();
    String vRC = "";
    String vName = "";
    String vVersion = "";
    String vTag = "";
    int vI = 0;
    int vStart = 0;
    int vEnd = 0;

    // Find the first LRR, PaLi or Term root object from the bottom of the stack. The history
    // covers only the entries below it. If no such object exists, vEnd stays 0.
    for (vI = 0; vI < mObjList.size(); vI++) {
      if (mObjList.get(vI).getClass().getName().indexOf("DocASFRootObject") > -1) {
        vTag = ((DocASFRootObject) mObjList.get(vI)).getASFObjectTagName();
        if (vTag.equalsIgnoreCase("LRR") || vTag.equalsIgnoreCase("PaLi") || vTag.equalsIgnoreCase("Term")) {
          vEnd = vI - 1;
          break;
        }
      }
    }

    // The history starts at the first entry below vEnd that is not a root object. If there is
    // none, vStart stays 0.
    for (vI = 0; vI <= vEnd; vI++) {
      if (mObjList.get(vI).getClass().getName().indexOf("DocASFRootObject") == -1) {
        vStart = vI;
        break;
      }
    }

    // Entries are numbered from 1, relative to vStart. With vStart=2 and vEnd=4, the keys are
    // HISTORYKEY(1,...), HISTORYKEY(2,...) and HISTORYKEY(3,...). Name and version are taken from
    // a root object or from a history entry, depending on the entry's type.
    if (vStart <= vEnd) {
      vBuffer.append("HISTORYLIST");
      vBuffer.append(";");
      for (vI = vStart; vI <= vEnd; vI++) {
        if (mObjList.get(vI).getClass().getName().indexOf("DocASFRootObject") > -1) {
          vAsfObject = (DocASFRootObject) mObjList.get(vI);
          try {
            vASFRef = vAsfObject.getASFObjectReference();
            vName = vAsfObject.getASFObjectGILKey();
            // A failure to read name or version does not abort the list. The entry is written with
            // "---" for both, so the numbering stays continuous.
            vVersion = vASFRef.getActualVersionNumber();
          } catch (Exception e) {
            vName = "---";
            vVersion = "---";
            traceError(new String[] {"Error while generating history list. ", e.toString() });
          }
        } else {
          vHistoryEntry = (DocASFHistList.HistoryEntry) mObjList.get(vI);
          try {
            vName = vHistoryEntry.getName();
            vVersion = vHistoryEntry.getVersion();
          } catch (Exception e) {
            vName = "---";
            vVersion = "---";
            traceError(new String[] {"Error while generating history list. ", e.toString() });
          }
        }
        vBuffer.append("HISTORYKEY");
        vBuffer.append("(");
        vBuffer.append(vI - vStart + 1);
        vBuffer.append(",");
        vBuffer.append("'");
        vBuffer.append(vName);
        vBuffer.append("'");
        vBuffer.append(",");
        vBuffer.append(vVersion);
        vBuffer.append(")");
        vBuffer.append(";");
      }
      vBuffer.append("ENDHISTORYLIST");
      vBuffer.append(";");
    }
    vRC = vBuffer.toString();
    return vRC;
  }

  /**
   * This method generates an XML object based on the given input.
   * 
   * @param aInput XML data as a String
   * 
   * @return DocASFRootObject Root Object of the XML hierarchy.
   */
  private DocASFRootObject generateXMLObject(String aInput) {
    DocASFRootObject rc = null;
    DocASFUserProp vUProp = null;
    byte[] byteArray = null;
    ByteArrayInputStream theDataStream = null;

    //
    // check if there is an XML stream delivered to be parsed
    //
    if (aInput == null) {
      setError("DOC1118E", "DOC1110E", "", "", null, "generateXMLObject 1");
    } else if (aInput.length() == 0) {
      setError("DOC1118E", "DOC1110E", "", "", null, "generateXMLObject 2");
    }
    
    // Get Host/OM info
    if ((aInput != null)
        && (aInput.indexOf("<OMIn>") > -1)
        && (aInput.indexOf("</OMIn>") > -1)) {
      // The end index adds the length of "<OMIn>" plus one, which equals the length of "</OMIn>",
      // so the closing tag is kept. For example, in "<OMIn>x</OMIn>" the closing tag starts at 7
      // and the substring ends at 14, giving the whole element.
      mOMContent = aInput.substring(aInput.indexOf("<OMIn>"), aInput.indexOf("</OMIn>") + "<OMIn>".length() + 1);
      trace(new String[] { "OM info content found: ", mOMContent });
    } 
    // Null or empty input has already set mError here, so parsing is skipped and null is returned.
    // Any earlier error in the session also skips parsing.
    if (!mError) {
      try {
        byteArray = getByteArrayFromStream(aInput);
        theDataStream = new ByteArrayInputStream(byteArray);
  
        // a root object created from the XML data is delivered as rc
        rc = (DocASFRootObject) DocXMLParser.scan(theDataStream);

        //
        // take the language from the proxy, fall back to the default language
        mCurLanguage = mASFProxy.getLanguageID();
        if ((mCurLanguage == null) || (mCurLanguage.length() == 0)) {
          mCurLanguage = mDefLanguage; // set to default language
          trace(new String[] { "WARNING! The language identifier could not be read from the created XML object." });
        }
  
        //
        // add Buttons to client controlled variant form fields
        //
        rc.insertClientButtons();
  
        // 
        // get UserProp Object to check for replace tag and add to proxy
        vUProp = rc.getUserPropObject();
        // The replace flag is copied to the proxy only when a UserProp object is present.
        // Otherwise the previous mLRRSaveReplace value stays as it was.
        if ( vUProp != null ) {
          mLRRSaveReplace = vUProp.doReplaceSaveName();
          mASFProxy.setReplace(mLRRSaveReplace);
        }
  
      } catch (Exception e) {
        traceError(new String[] { "Error parsing XML stream = " + aInput });
        setError("DOC1118E", "DOC1101E", "", e.toString(), e, "generateXMLObject 3");
        return null;
      }
    }


    return rc;
  }

  /**
   * This method sets a one time object, that means that it is not put onto
   * the object list represented by the session object.
   *
   * @param aName Name of the object to return.
   * @param aContent XML object itself, specified as a String.
   */                                          
  private void setOneTimeObject(String aName, String aContent) {

    // A one-time object is not pushed onto the stack. It forces a reload so that the content is
    // delivered once. Null or empty content sets an error instead.
    if ((aContent == null) || (aContent.length() == 0)) {
      setError("DOC1118E", "DOC1110E", "", "", null, "setOneTimeObject 1");
    } else {
      mForceReload = true;
      mOneTimeObject = true;
      mOneTimeObjName = aName;
      mOneTimeObjContent = aContent;
      trace(new String[] {"One time object ", aName, " active. Content: \"", aContent, "\"." });
    }
  }

  /**
   * This method deletes all LRR, PaLi and Term objects from the top of the
   * object stack and, in case of aDeleteReadOnly=true, afterwards all
   * entries that are not root objects.
   *
   * @param aDeleteReadOnly A flag indicating if non-root entries on top of the stack are deleted as well
   */
  private void deleteActiveLRRObjects(boolean aDeleteReadOnly) {
    DocASFRootObject vAsfObject = null;
    String vCurrentTagName = "";

    // remove last objects (if LRR-type)
    DocTracer.getInstance().traceUser(this, " deleteActiveLRRObjects() Before getActiveObject()");
    vAsfObject = getActiveObject();
    if ( ! mError ) {  
      vCurrentTagName = vAsfObject.getASFObjectTagName();
      DocTracer.getInstance().traceUser(this, " deleteActiveLRRObjects() After getActiveObject() mError=false vCurrentTagName=" + vCurrentTagName);
      while ((vCurrentTagName.equalsIgnoreCase("LRR"))
          || (vCurrentTagName.equalsIgnoreCase("PaLi"))
          || (vCurrentTagName.equalsIgnoreCase("Term"))) {
        DocTracer.getInstance().traceUser(this, "deleteActiveLRRObjects() Before remove mObjList.size = " + (new Integer(mObjList.size())).toString());
        trace(new String[] {" deleteActiveLRRObjects() Deleting object ", Integer.toString(mObjList.size()),
            ": ", getActiveName() });
        // Each pass removes the top entry and then reads the new top. When the list becomes empty,
        // or getActiveObject fails, the tag is reset to "", which ends the loop.
        mObjList.remove(mObjList.size() - 1);
        DocTracer.getInstance().traceUser(this, "deleteActiveLRRObjects()  After remove mObjList.size = " + (new Integer(mObjList.size())).toString());
        vCurrentTagName = "";
        if (!mObjList.isEmpty()) {
          vAsfObject = getActiveObject();
          if ( ! mError ) {
            vCurrentTagName = vAsfObject.getASFObjectTagName();
          }
        }
      }

      // delete the remaining non-root entries from the top of the stack
      if (aDeleteReadOnly) {
        trace(new String[] {" deleteActiveLRRObjects() aDeleteReadOnly=true *1* mObjList.size()= ", Integer.toString(mObjList.size()) });
        // This runs only after the LRR/PaLi/Term objects are gone. It strips non-root entries,
        // such as history entries, until a root object or the bottom of the list is reached.
        while ((!mObjList.isEmpty()) && (mObjList.lastElement().getClass().getName().indexOf("DocASFRootObject") < 0)) {
          mObjList.remove(mObjList.size() - 1);
        }
        trace(new String[] {" deleteActiveLRRObjects() aDeleteReadOnly=true *2* mObjList.size()= ", Integer.toString(mObjList.size()) });
      }
    } else {
      DocTracer.getInstance().traceUser(this, " deleteActiveLRRObjects() After getActiveObject() mError=true");    
    }
  }

  /**
   * Memorize the JSESSIONID cookie value for identification purposes.
   *
   * @param aJSESSIONIDValue The string representation of the cookie value.
   */
  public void rememberCookie(String aJSESSIONIDValue) {
    mJSESSIONIDCookieVal = aJSESSIONIDValue;
  }

  /**
   * Retrieve the JSESSIONID cookie value, if specified previously.
   *
   * @return The string representation of the JSESSIONID cookie value.
   */
  public String getJSESSIONIDValue() {
    return mJSESSIONIDCookieVal;
  }

  /**
   * This method adjusts the object stack according to the leave indicator
   * of the proxy.
   * 
   * @param aCaller name of the calling method, for tracing
   * @return true if objects were removed and a reload is forced
   */
  private boolean checkLeaveLCF(String aCaller) {
    DocASFRootObject vAsfObject = null;
    String vCurrentTagName = "";

    if (mError || (mASFProxy == null)) {
      return false;
    } else {
      trace(new String[] {" checkLeaveLCF(): Invoked from " + aCaller + "  Leave LCF = ", Integer.toString(mASFProxy.isLeaveLCF())});
      
      // The leave codes come from the proxy. 0 leaves the stack unchanged. 1 drops LRR objects and
      // the entries beneath them. 2 clears the whole stack. 3 drops Term and then PaLi. 4 drops
      // only Term. Every code that changes the stack also forces a reload.
      switch (mASFProxy.isLeaveLCF()) {
      
        case 0: // nothing to leave
          return false;
          
        case 1: // delete all LRR objects
          trace(new String[] { " checkLeaveLCF(): Leaving LCF, deleting all LRR objects." });
          deleteActiveLRRObjects(true);
          mForceReload = true;
          return true;
          
        case 2: // delete all objects
          trace(new String[] { " checkLeaveLCF(): Leaving ASF, deleting all objects." });
          // delete all objects from stack
          mObjList.clear();
          mForceReload = true;
          return true;
          
        // Term sits above PaLi, so Term must be removed first for a PaLi below it to become the
        // top. The order of these two checks matters.
        case 3: // remove Term and PaLi objects from the top of the stack
          DocTracer.getInstance().traceUser(this, " checkLeaveLCF()  1 Before getActiveObject() ");
          vAsfObject = getActiveObject();
          vCurrentTagName = vAsfObject.getASFObjectTagName();
          if ( vCurrentTagName.equalsIgnoreCase("Term") ) {
            mObjList.remove(mObjList.size() - 1);
            DocTracer.getInstance().traceUser(this, " checkLeaveLCF() 2 Before getActiveObject() ");
            vAsfObject = getActiveObject();
            vCurrentTagName = vAsfObject.getASFObjectTagName();
          }
          if ( vCurrentTagName.equalsIgnoreCase("PaLi") ) {
            mObjList.remove(mObjList.size() - 1);
          }
          mForceReload = true;
          return true;
          
        case 4: // remove a Term object from the top of the stack
          DocTracer.getInstance().traceUser(this, " checkLeaveLCF()  3 Before getActiveObject() ");
          vAsfObject = getActiveObject();
          vCurrentTagName = vAsfObject.getASFObjectTagName();
          if ( vCurrentTagName.equalsIgnoreCase("Term") ) {
            mObjList.remove(mObjList.size() - 1);
          }
          mForceReload = true;
          return true;
        default:
          return false;
      }
    }
  }

  /**
   * This method parses a new object received from the host and puts it on
   * top of the object list, replacing objects of the same level.
   *
   * @param aNewObject XML data of the new object
   */
  private void appendObject(String aNewObject) {
    DocASFRootObject vAsfObject = null;
    DocASFRootObject vNewAsfObject = null;
    String vCurrentTagName = "";
    String vNewTagName = "";

    DocTracer.getInstance().traceUser(this, "appendObject() Start: mObjList.size() = " + (new Integer(mObjList.size())).toString());

    if (!mError) {
      // Process new incoming object from host
      if ((aNewObject == null) || (aNewObject.length() <= 0)) {
        mForceReload = false;                                                        
      } else {
        // Add a new entry for a new object to the session's objectList
        DocTracer.getInstance().traceUser(this, " appendObject() 1 Before getActiveObject() ");
        // The current top is read before parsing. generateXMLObject can set mError, and the
        // removals below depend on the top as it was before the new object arrived.
        vAsfObject = getActiveObject();
        vCurrentTagName = vAsfObject.getASFObjectTagName();       
          
        vNewAsfObject = generateXMLObject(aNewObject);
        if ( ! mError ) {  
          vNewTagName = vNewAsfObject.getASFObjectTagName();
      
          // Remove Term from top of list (if New=Term)
          if (vNewTagName.equalsIgnoreCase("Term")) {
            if (vCurrentTagName.equalsIgnoreCase("Term")) {
              mObjList.remove(mObjList.size() - 1);
            }
          }
    
          // Remove PaLiList from top of list (if New=PALILIST)
          if (vNewTagName.equalsIgnoreCase("PaLi")) {
            // Remove Termlist from top of list (if Old=LCF and New=PaLiList)
            if (vCurrentTagName.equalsIgnoreCase("Term")) {
              mObjList.remove(mObjList.size() - 1);
            }
      
            DocTracer.getInstance().traceUser(this, " appendObject() 2 Before getActiveObject() ");
            vAsfObject = getActiveObject();
            vCurrentTagName = vAsfObject.getASFObjectTagName();
            if (vCurrentTagName.equalsIgnoreCase("PaLi")) {
              mObjList.remove(mObjList.size() - 1);
            }
          }
         
          // Remove LRR from top of list (if New=LRR)
          if (vNewTagName.equalsIgnoreCase("LRR")) {
            // Remove Termlist from top of list (if Old=LCF and New=LRR)
            if (vCurrentTagName.equalsIgnoreCase("Term")) {
              mObjList.remove(mObjList.size() - 1);
            }

            // Remove PaLiList from top of list (if Old=LCF and New=LRR)
            DocTracer.getInstance().traceUser(this, " appendObject() 3 Before getActiveObject() ");
            // getActiveObject is called again after each removal, because the previous removal may
            // have exposed a different top object.
            if (getActiveObject().getASFObjectTagName().equalsIgnoreCase("PaLi")) {
              mObjList.remove(mObjList.size() - 1);
            }

            // Remove LRR from top of list (if there is a "previous" LRR)
            DocTracer.getInstance().traceUser(this, " appendObject() 4 Before getActiveObject() ");
            if (getActiveObject().getASFObjectTagName().equalsIgnoreCase("LRR")) {
              mObjList.remove(mObjList.size() - 1);
            }
          }
          mObjList.add(vNewAsfObject);

        } // ! mError
      } // aNewObject != null && length > 0

      DocTracer.getInstance().traceUser(this, "appendObject() End: mObjList.size() = " + (new Integer(mObjList.size())).toString());
    } // !mError
  }

  /**
   * This method returns a ByteArray representation of the 
   * given input string, using the encoding declared in it.
   * 
   * @param aInput String who's conent should be converted to a ByteArray
   * @return ByteArray of the given input String.
   */
  private byte[] getByteArrayFromStream(String aInput) throws UnsupportedEncodingException {
    byte[] rc = null;
    String vEncoding = null;
    int vPos_A = 0, vPos_B = 0, vPos_C = 0;

    // The first occurrence of "encoding" is taken to be the XML declaration attribute, and the
    // charset is read from the following double-quoted value. A declaration that uses single
    // quotes is not matched this way. An unknown charset name throws UnsupportedEncodingException,
    // which generateXMLObject reports as a parse error.
    vPos_A = aInput.indexOf("encoding");
    if (vPos_A > -1) {
      vPos_B = aInput.indexOf("\"", vPos_A);
      if (vPos_B > -1) {
        vPos_C = aInput.indexOf("\"", vPos_B + 1);
        if (vPos_C > -1) {
          vEncoding = aInput.substring(vPos_B + 1, vPos_C);
        }
      }
    }

    if (vEncoding != null)
      rc = aInput.getBytes(vEncoding);
    else
      // XML without encoding declaration defaults to UTF-8
      rc = aInput.getBytes("UTF-8");

    return rc;
  }

  /**
   * This method concatenates the given String array into one single String.
   * 
   * @param aStringArray String array to concatenate.
   */
  protected String concat(String[] aStringArray) {
    // will hold the resulting string representing the given stringarray
    StringBuffer vRC = new StringBuffer();

    for (int vI = 0; vI < aStringArray.length; vI++)
      vRC.append(aStringArray[vI]);

    return vRC.toString();
  }

  /**
   * This method traces the concatenated strings, prefixed by the session id,
   * as user trace.
   * 
   * @param aStringArray Array of Strings which will be concatenated and
   *                      then traced.
   */
  private void trace(String[] aStringArray) {
    DocTracer vTracer = DocTracer.getInstance();
    StringBuffer vTraceString = new StringBuffer();

    // Each trace line is prefixed with the session id, so that entries from concurrent sessions
    // can be told apart.
    vTraceString.append(mSessionID);
    vTraceString.append(" ");
    for (int vI = 0; vI < aStringArray.length; vI++)
      vTraceString.append(aStringArray[vI]);

    if (vTracer != null) {

      vTracer.traceUser(this, vTraceString.toString());
    }
  }

  /**
   * This method traces the concatenated strings, prefixed by the session id,
   * as error trace.
   * 
   * @param aStringArray Array of Strings which will be concatenated and
   *                      then traced.
   */
  private void traceError(String[] aStringArray) {
    DocTracer vTracer = DocTracer.getInstance();

    StringBuffer vError = new StringBuffer();

    vError.append(mSessionID);
    vError.append(" ");
    for (int vI = 0; vI < aStringArray.length; vI++)
      vError.append(aStringArray[vI]);

    if (vTracer != null) {
      vTracer.traceError(this, vError.toString());
    }
  }

  /**
   * This method traces the concatenated strings, prefixed by the session id,
   * as performance trace.
   * 
   * @param aStringArray Array of Strings which will be concatenated and
   *                      then traced.
   */
  private void tracePerformance(String[] aStringArray) {
    DocTracer vTracer = DocTracer.getInstance();

    StringBuffer vPerformance = new StringBuffer();

    vPerformance.append(mSessionID);
    vPerformance.append(" ");
    for (int vI = 0; vI < aStringArray.length; vI++)
      vPerformance.append(aStringArray[vI]);

    if (vTracer != null) {

      vTracer.tracePerformance(this, vPerformance.toString());
    }
  }
    
    
    
    /**
     * The logger always receives the message ID and parts. The user trace text is built from the
     * English resource first, then the current language, then the system user language. Each
     * fallback notes in the text which resource failed to load.
     */
    private void log (String MsgID, String[] Parts, boolean traceUser)
    {
        DocLogger        logger        = DocLogger.getInstance();
        DocTracer        tracer        = DocTracer.getInstance();
        DocNLSBaseObject oNLSObject    = null;
        StringBuffer     sbTemp        = new StringBuffer ();
        
        // Starts with SessionID
        sbTemp.append (mSessionID);
        sbTemp.append(" ");
        
        // Always log in English !
        oNLSObject = DocNLSObject.getInstance(DocBasics.DOC_LANG_2DIGIT[0]);
        if (oNLSObject != null)
        {
            sbTemp.append (oNLSObject.getMessage(MsgID, Parts) );
        }
        else
        {
            // First fallback: If we have the current user language let's use this one
            sbTemp.append("English NLS resource object could not be loaded.");
            oNLSObject = DocNLSObject.getInstance(mCurLanguage);
            if (oNLSObject != null)
            {
                sbTemp.append (oNLSObject.getMessage(MsgID, Parts) );
            }
            else
            {
        
                // Second fallback: try to load the system default language
                sbTemp.append("NLS resource object for current language " );
                sbTemp.append(mCurLanguage);
                sbTemp.append(" could not be loaded.");
                oNLSObject = DocNLSObject.getInstance(DocBasics.SYSTEMPROPERTY_USERLANGUAGE);
                if (oNLSObject != null)
                {
                    sbTemp.append (oNLSObject.getMessage(MsgID, Parts) );
                }
                else
                {
                    sbTemp.append("NLS resource object for system user language ");
                    sbTemp.append(DocBasics.SYSTEMPROPERTY_USERLANGUAGE);
                    sbTemp.append(" could not be loaded.");
                }
            }
        }
        
        if (sbTemp == null)
        {
            sbTemp.append("Error, no message for error number ");
            sbTemp.append(MsgID);
            sbTemp.append(" available.");
        }
        
        if (logger != null)
        {
            logger.log (MsgID, Parts, this);
        }
        
        if ( (tracer != null) && traceUser )
        {
            // The user trace is written only when traceUser is true, and always starts with the
            // session ID.
            tracer.traceUser(this, sbTemp.toString());
        }
    }
    
    
    public void setValue (String CallerID, String sCommand) {
        
        DocTracer    tracer   = null;
        DocASFRootObject roObject = null;
        
        tracePerformance ( new String [] {"setValue() called with \"", sCommand, "\" by ", CallerID} );
        tracer = DocTracer.getInstance();
        tracer.traceUser(this, " setValue() 1 Before getActiveObject() ");
        
        roObject = getActiveObject();
        
        // Once the session error flag is set, further commands are silently ignored.
        if ( mError == false ) {
            try {
                
                // Clears the previous host message and RC so the caller sees only the result of
                // this command.
                mRecentHostMessage = null;
                mRecentHostRC      = 0;
                
                roObject.applyCommand (sCommand, mCurLanguage);
            }
            catch (DocASFApplyCommandException aace) {
                // A rejected command is reported as a host message with RC 4 and does not set the
                // session error flag.
                mRecentHostMessage = new StringBuffer().append("DOC1206E ").append (DocNLSObject.getInstance(mCurLanguage).getMessage ("DOC1206E") ).toString();
                mRecentHostRC      = 4;
            }
            catch (Exception e) {
                // Assumes sCommand contains '='. The part before it names the failing field in the
                // error.
                setError ("DOC1119E", "DOC1103E", sCommand.substring (0, sCommand.indexOf ("=") ), e.toString(), e, "setValue 1");
            }
        }
    }
    
    public final void setSessionTrace (boolean flag) {
        mTraceSession = flag;
    }
    
    public final boolean isSessionTraced () {
        return (mTraceSession);
    }
    
    public final void setLastCommandIndex (int index) {
        mLastCommandIndex = index;
    }
    
    
    /**
     *  Writes the request command stack and the active XML object to the error trace.
     **/
    public final void traceRequestStack () {
        
        DocASFRootObject roObject = null;
        DocTracer        tracer   = null;
        int              index    = 0;
        
        tracer = DocTracer.getInstance();
        if (tracer != null) {
            
            // Write Request List
            tracer.traceError(this, new StringBuffer().append("Request Command Stack for Session = '").append(mSessionIDFull).append("' and user = '").append(mUser).append("'.").toString());
            tracer.traceError(this, "------------ Command Request Stack (Start) --------------------------");
            
            if (mRequestList.size() > 0) {
                // Walks from newest to oldest and stops before index 0, which is printed
                // separately as the signon request. Entries are numbered index-1, so with 3
                // entries index 2 prints as "1." and index 1 as "0.".
                for (index = mRequestList.size() - 1; index > 0; index--) {
                    tracer.traceError(this, new StringBuffer().append("-   ").append(Integer.toString(index-1)).append(". ").append((String)mRequestList.get(index)).toString());
                }
                tracer.traceError(this, new StringBuffer().append("SIGNON Request: ").append((String)mRequestList.get(0)).toString());
            }
            tracer.traceError(this, "------------ Command Request Stack (End) ----------------------------");
            
            // Write XML tree ...
            if (!mObjList.isEmpty()) {
                roObject = getActiveObject();
            }
            if (roObject != null) {
                tracer.traceError(this, "----------- Active XML ASF Object (Start) ---------------------------");
                tracer.traceError(this, roObject.getXML(true, false));
                tracer.traceError(this, "----------- Active XML ASF Object (End) -----------------------------");
                
            }
            else {
                tracer.traceError(this, "----------- Active XML ASF Object (Start) ---------------------------");
                tracer.traceError(this, "**None**");
                tracer.traceError(this, "----------- Active XML ASF Object (End) -----------------------------");
            }
        }
    }
    
    public String getReturnURL () {
        return mReturnURL;
    }
    
    public boolean wasSignonwithdata () {
        return mbSigndata;
    }
    
    /*
     *  Explicit Signon
     */
    private String signonEx (String sRequestRead, String sScrambleKey, String sProperties) {
        
        String sLoginSequence       = ""; // first XML response
        String sMailTemplate        = "";
        String sScrambled           = "";
        String sDPLErrorMessage     = "";
        int    iDPLMessageCounter   = 0;
        
        // Assumes the session ID has at least 10 characters. Explicit signon keeps only the first
        // 10.
        mSessionID = mSessionID.substring (0,10);
        try {
            
            log("DOC1076I", new String [] {mUser, mHostNickName}, true);
            
            sMailTemplate = new String ("STARTMENU");
            
            // 1) Descramble password = Last operation before sending the signon
            if ( (sScrambleKey != null) && (0 < sScrambleKey.length()) ) {
                // Descrambling replaces mPassword in place, so it must run exactly once, right
                // before the password is sent.
                doPasswordScramble(sScrambleKey);
            }
            else  {
                
                trace(new String[] {"Password ist not required to be scrambled !!"});
            }
            sLoginSequence = mASFProxy.loginExplicit (mUser, mPassword, mHostNickName, mSessionID, mCurLanguage);
            
            // Check for host RC > 0
            
            this.retrieveHostMessage();
            
            if ( mASFProxy.getHostRC() > 0 ) {
                setError("DOC1116E", "DOC1130E", mUser, null, null, "signonEx 1");
            }
            tracePerformance ( new String [] {"Explicit signon for user ", mUser, " on ", mHostNickName, " was successful."});
        }
        
        catch (Exception e) {
            
            // The host message is fetched first so the error reports what the host said before the
            // exception.
            retrieveHostMessage();
            
            setError ("DOC1116E", "DOC1130E", mUser, e.toString(), e, "signonEx 2");
        }
        return (sLoginSequence);
    }
    
    private String signonImp (String sRequestRead, String sScrambleKey, String sProperties)
    {
        String          sLoginSequence       = "";    // first XML response which will determine the base language of the session
        StringBuffer    sbPrvFullFileName    = new StringBuffer();
        String          sPrvName             = "";
        String          sTemp                = "";
        String          sTemp2               = "";
        int             iTemp                = -1;
        int             iDPLMessageCounter   = 0;
        
        // Keeps at most 12 characters, and shorter IDs are kept whole. A 15-character ID becomes
        // its first 12; an 8-character ID stays as it is.
        mSessionID = mSessionID.substring (0, Math.min(mSessionID.length(), 12));
        int implReqType = determineImplicitRequestType(sRequestRead);
        
        String docCorrel = (String) mSignondata.get("doccorrel");

        // Return URL present?
        if (mReturnURL != null && docCorrel != null)
        {
            sbPrvFullFileName.append(mReturnURL);
            sbPrvFullFileName.append('?');
            sbPrvFullFileName.append("doccorrel");
            sbPrvFullFileName.append('=');
            sbPrvFullFileName.append(docCorrel);
            mReturnURL = sbPrvFullFileName.toString();
        }
        
        // Resume handling
        String resString = (String) mSignondata.get("docforceres");
        
        // "X" selects resume type 0 and "R" type 1. Any other value leaves -1, and no forced
        // resume is set up.
        if (resString != null){
            if (resString.equals("X")){
            	mForceResType = 0;
            }
            
            if (resString.equals("R")){
            	mForceResType = 1;
            }
            
            if (mForceResType > -1){
                mbForceResume = true;
                // The resume XSL is read only when a forced resume type was recognised, and may be
                // null.
                mResumeXSL = (String)mSignondata.get("docforcexsl");
                DocTracer.getInstance().traceUser(this, "This is a resume=force session");
            }
        }
        
        try {
            log("DOC1077I", new String [] {mUser, mHostNickName}, true);
            
            // Request types as returned by determineImplicitRequestType()
            switch (implReqType) {
                case 1:
                {
                    trace(new String[] {"Implicit signon for INFO (preview) with user ", mUser, " on ", mHostNickName, "."});
                    // INFO preview needs no file, so the proxy filename is empty.
                    sLoginSequence = mASFProxy.loginImplicit (mUser, mPassword, mHostNickName, sRequestRead, mSessionID, sProperties, 2, "", mCurLanguage);
                    break;
                }
                    
                case 0:
                {
                    trace(new String[] {"Implicit signon for build LRR with user ", mUser, " on ", mHostNickName, "."});
                    sLoginSequence = mASFProxy.loginImplicit (mUser, mPassword, mHostNickName, sRequestRead, mSessionID, sProperties, 0, "", mCurLanguage);
                    break;
                }
                    
                case 2:
                {
                    trace(new String[] {"Implicit signon for quick preview with user ", mUser, " on ", mHostNickName, "."});
                    sLoginSequence = mASFProxy.loginImplicit (mUser, mPassword, mHostNickName, sRequestRead, mSessionID, sProperties, 2, "", mCurLanguage);
                    // Quick preview uses the same login mode as INFO and differs only by this
                    // flag.
                    mImplicitpreview = true;
                    break;
                }
                    
                case 3:
                {
                    trace(new String[] {"Implicit signon for print preview with user ", mUser, " on ", mHostNickName, "."});

                    // Every file-based request needs a usable preview directory. Otherwise it
                    // throws, and the catch below records the signon error.
                    if (checkPreviewDirectory()) {

                        sPrvName = getPreviewFileStub();
                        String sProxyFilename = getPreviewProxyFilename(sPrvName, false);
                        
                        sLoginSequence = mASFProxy.loginImplicit (mUser, mPassword, mHostNickName, sRequestRead, mSessionID, sProperties, 1, sProxyFilename, mCurLanguage);
                        mOneTimeObject = true;
                        mImplicitpreview = true;
                    }
                    else {
                        throw new DocInvalidConfigException();
                    }
                    break;
                }
                    
                case 4:
                {
                    trace(new String[] {"Implicit signon for mail info with user ", mUser, " on ", mHostNickName, "."});

                    if (checkPreviewDirectory()) {
                        
                        sPrvName = getPreviewFileStub();
                        String sProxyFilename = getPreviewProxyFilename(sPrvName, false);
                        
                        sLoginSequence = mASFProxy.loginImplicit (mUser, mPassword, mHostNickName, sRequestRead, mSessionID, sProperties, 4, sProxyFilename, mCurLanguage);
                        
                        // For mail info, the login response supplies the parameter instances and
                        // the SIB string supplies the base instance. Both feed the mail message.
                        String sSIB1 = mASFProxy.getactualSIB2();
                        DocSIB3Struc struc = new DocSIB3Struc (true);
                        struc.setInstance (sSIB1);
                        struc.addParameterInstances (sLoginSequence);
                        struc.traceStruc ();
                        
                        // The response has been consumed by the mail message, so nothing is
                        // returned as a login sequence. The checks below therefore treat RC > 0 as
                        // a failure.
                        sLoginSequence = null;
                        try {
                            new DocMailMessage (mCurLanguage, null, mASFProxy, sProxyFilename, mPrintPreviewType, struc.getParameterHashtable(), true);
                        }
                        catch (DocMailBaseException de) {
                            setError ("DOC1119E", de.getMessageId(), "", de.toString(), de, "signonImp 1");
                        }
                        
                    }
                    else {
                        // Throw internal error -> Will not create the session
                        throw new DocInvalidConfigException();
                    }
                    break;
                }
                    
                    
                    /*****************************************************************************
                     * Archive Preview
                     */
                    
                case 5:
                {
                    trace(new String[] {"Implicit signon for archive print preview with user ", mUser, " on ", mHostNickName, "."});
                    
                    if (checkPreviewDirectory()) {
                        
                        sPrvName = getPreviewFileStub();
                        String sProxyFilename = getPreviewProxyFilename(sPrvName, false);
                        
                        // Archive print preview uses mode 5 and, like print preview, is a one-time
                        // object.
                        sLoginSequence = mASFProxy.loginImplicit (mUser, mPassword, mHostNickName, sRequestRead, mSessionID, sProperties, 5, sProxyFilename, mCurLanguage);
                        mOneTimeObject = true;
                        mImplicitpreview = true;
                    }
                    else {
                        // Throw internal error -> Will not create the session
                        throw new DocInvalidConfigException();
                    }
                    break;
                }
                    // Quick Preview Archive
                case 6:
                {
                    trace(new String[] {"Implicit signon for archive quick preview with user ", mUser, " on ", mHostNickName, "."});
                    if (checkPreviewDirectory() ) {
                        
                        sPrvName = getPreviewFileStub();
                        // Only archive quick preview asks for the proxy filename variant with the
                        // true flag.
                        String sProxyFilename = getPreviewProxyFilename(sPrvName, true);
                        
                        sLoginSequence = mASFProxy.loginImplicit (mUser, mPassword, mHostNickName, sRequestRead, mSessionID, sProperties, 6, sProxyFilename, mCurLanguage);
                        mOneTimeObject = true;
                        mImplicitpreview = true;
                    }
                    else {
                        
                        // Throw internal error -> Will not create the session
                        throw new DocInvalidConfigException();
                    }
                    break;
                    
                }
                default:
            }
            
            // The session language is taken from the host response after signon. It falls back to
            // the default when none is returned.
            mCurLanguage = mASFProxy.getLanguageID();
            if (mCurLanguage == null || mCurLanguage.length() == 0) {
                mCurLanguage = mDefLanguage;
                trace(new String[] {"WARNING! The language identifier could not be read from the created XML object."});
            }
            
            // Check for host RC > 0 and no login string returned (=error)
            
            this.retrieveHostMessage();
            
            // A positive host RC is an error only when no login data came back. RC 4 is tolerated
            // even then.
            if ((mASFProxy.getHostRC() > 0) && ((sLoginSequence == null) || (sLoginSequence.length () == 0))) {
                // Host RC 4 is not treated as an error here
                if (mASFProxy.getHostRC() != 4) {
                    setError ("DOC1121E", "DOC1131E", mUser, concat(new String[] {"RC=", Integer.toString(mASFProxy.getHostRC())}), null, "signonImp 2");
                    mPreviewFileName = null;
                    mOneTimeObject = false;
                    mForceReload = false;
                }
            }
            
            tracePerformance ( new String [] {"Implicit signon for user ", mUser, " on ", mHostNickName, " was successful."});
            
            // Unknown requests map to type 1 but do not match here. They get neither a one-time
            // object nor a preview file name.
            if ((sRequestRead.equalsIgnoreCase("SHOW_QPREV")) || (sRequestRead.equalsIgnoreCase("SHOW_INFO"))) {
                
                if ((sLoginSequence != null) && (sLoginSequence.length () != 0)) {
                    // The quick preview or INFO response is kept as a one-time object named
                    // "QPrv".
                    setOneTimeObject("QPrv", sLoginSequence);
                } else {
                    setError("DOC1118E", "DOC1131E", mUser, null, null, "signonImp 3");
                    mPreviewFileName = null;
                    mOneTimeObject = false;
                    mForceReload = false;
                }
            }
            else {
                // Get the remaining part of the preview file name
                if ( (sRequestRead.equalsIgnoreCase("SHOW_PPREV")) || (sRequestRead.equalsIgnoreCase("ARCH_PPREV")) ) {
                    // sPrvName is set only by the file-based cases, and only those request names
                    // reach these branches. Print preview uses the configured preview type as the
                    // extension, e.g. stub "abc" and type "pdf" give "abc.pdf".
                    mPreviewFileName = concat(new String[] {sPrvName.toString(), ".", mPrintPreviewType});
                }
                if ( (sRequestRead.equalsIgnoreCase("SHOW_QPREV")) || (sRequestRead.equalsIgnoreCase("ARCH_QPREV")) ) {
                    mPreviewFileName = concat(new String[] {sPrvName.toString(), ".txt"});
                }
            }
            
        }
        catch (Exception e) {
            
            setError ("DOC1116E", "DOC1131E", mUser, e.toString(), e, "signonImp 4");
            // Clearing these prevents a failed signon from leaving a preview file or one-time
            // object behind.
            mPreviewFileName = null;
            mOneTimeObject = false;
            mForceReload = false;
            
            int iPos = -1;
            String sHostMessage = "";
            
            sHostMessage = e.toString();
            // If the exception text carries DOC1180E, that message and everything after it become
            // the host message shown to the user.
            iPos = sHostMessage.indexOf("DOC1180E");
            if (iPos > -1) {
                mRecentHostMessage = sHostMessage.substring(iPos);
            }
        }
        return (sLoginSequence);
    }
    
    
    private String signonData (String sRequestRead, String sScrambleKey, String sProperties) {
        
        String  sLoginSequence     = "";                     // first XML response
        String  sScrambled         = "        ";             // Eight blanks
        String  sMailTemplate      = "";
        String        sPrvName          = "";
        String        sProxyFilename    = "";
        DocSIB3Struc struc            = null;
        int     iTemp              = -1;
        int     iDPLMessageCounter = 0;
        int     iSIBInfoAvail      = 0;
        
        
        mSessionID = mSessionID.substring (0,10);
        
        // Retrieve the preview file names
        if (checkPreviewDirectory()) {
            sPrvName = getPreviewFileStub();
            sProxyFilename = getPreviewProxyFilename(sPrvName, false);
        }
        
        DocTracer.getInstance().traceUser(this, new StringBuffer().append("Stub=").append(sPrvName).toString());
        DocTracer.getInstance().traceUser(this, new StringBuffer().append("Name=").append(sProxyFilename).toString());
        
        
        
        try {
            // 1) Descramble password = Last operation before sending the signon
            
            log("DOC1076I", new String [] {mUser, mHostNickName}, true);
            
            sMailTemplate = new String ("STARTMENU");
            
            if  ( (sScrambleKey != null) && (0 < sScrambleKey.length()) ) {
                doPasswordScramble(sScrambleKey);
            }
            else  {
                trace(new String[] {"Password ist not required to be scrambled !!"});
            }
            
            // Marks the session as a data signon before the login call, so wasSignonwithdata() is
            // true even if the login throws.
            mbSigndata = true;
            mReturnURL = (String) mSignondata.get("docreturl");
            
            DocSIB3Struc struc1 = new DocSIB3Struc(mSignondata, false);
            struc1.setRequest("SIGNDATA");
            struc1.setTerminalID(mSessionID);
            struc1.setSIBType("2");
            String signdatPass = null;
            
            // An empty or null password is sent as eight blanks.
            if ( (mPassword != null) && (0 < mPassword.length()) ) {
                signdatPass = mPassword;
            }
            else {
                signdatPass = "        ";
            }
            sLoginSequence = mASFProxy.loginwithData (mUser, signdatPass, mHostNickName, mSessionID, sProxyFilename, mCurLanguage, struc1);
            
            
            // The host data type decides what the session becomes. Types 1, 5, 6 and 7 produce a
            // preview file (configured type, .afp, .txt, .htm) shown in a new window. Types 2 and
            // 3 also end the session. Type 4 keeps it open.
            switch (mASFProxy.getHostDataType()) {
                case 1:
                    mPreviewFileName = concat(new String[] {sPrvName.toString(), ".", mPrintPreviewType});
                    DocTracer.getInstance().traceUser(this, new StringBuffer().append("PrvName=").append(mPreviewFileName).toString());
                    mOneTimeObject = true;
                    mbSDNewWin       = true;
                    terminate();
                    break;
                case 2:
                    mOneTimeObject = true;
                    mOneTimeObject = true;
                    mbSDNewWin       = true;
                    terminate();
                    break;
                case 3:
                    // Same mail construction as implicit mail info. The session is terminated
                    // afterwards whether or not the mail succeeded.
                    String sSIB1 = mASFProxy.getactualSIB2();
                    struc = new DocSIB3Struc (true);
                    struc.setInstance (sSIB1);
                    struc.addParameterInstances (sLoginSequence);
                    struc.traceStruc ();
                    
                    try {
                        new DocMailMessage (mCurLanguage, null, mASFProxy, sProxyFilename, mPrintPreviewType, struc.getParameterHashtable(), true);
                    }
                    catch (DocMailBaseException de) {
                        setError ("DOC1119E", de.getMessageId(), "", de.toString(), de, "signonData 1");
                    }
                    mOneTimeObject = true;
                    terminate ();
                    break;
                case 4:
                    mOneTimeObject = true;
                    // Type 4 keeps the session alive but still fetches the host message for
                    // display.
                    retrieveHostMessage();
                    break;
                case 5:
                    mPreviewFileName = concat(new String[] {sPrvName.toString(), ".afp"});
                    DocTracer.getInstance().traceUser(this, new StringBuffer().append("PrvName=").append(mPreviewFileName).toString());
                    mOneTimeObject = true;
                    mbSDNewWin       = true;
                    terminate();
                    break;
                case 6:
                    mPreviewFileName = concat(new String[] {sPrvName.toString(), ".txt"});
                    DocTracer.getInstance().traceUser(this, new StringBuffer().append("PrvName=").append(mPreviewFileName).toString());
                    mOneTimeObject = true;
                    mbSDNewWin       = true;
                    terminate();
                    break;
                case 7:
                    mPreviewFileName = concat(new String[] {sPrvName .toString(), ".htm"});       // HTML
                    DocTracer.getInstance().traceUser(this, new StringBuffer().append("PrvName=").append (mPreviewFileName).toString());
                    mOneTimeObject = true;
                    mbSDNewWin       = true;
                    terminate ();
                    break;
                    
                   
                default:
                    // Unknown data types only fetch the host message. The RC check below decides
                    // whether this is an error.
                    this.retrieveHostMessage();
            }
            
            // Check for host RC > 0
            
            if (mASFProxy.getHostRC() > 0) {
                setError ("DOC1116E", "DOC1130E", mUser, null,null, "signonData 2");
            }
            tracePerformance ( new String [] {"Explicit signon for user ", mUser, " on ", mHostNickName, " was successful."});
        }
        
        catch (Exception e) {
            
            retrieveHostMessage();
            setError ("DOC1116E", "DOC1130E", mUser, e.toString(), e, "signonData 3");
        }
        return (sLoginSequence);
    }
    
    private void doPasswordScramble (String sScrambleKey) {
        DocScramble  docScrambler = new DocScramble (sScrambleKey, 0);
        
        trace(new String[] {"Scramble Key = ", "<***>"});
        trace(new String[] {"Scrambled Password mPassword = ", "<***>"});
        // The plain password overwrites the scrambled one. The traces around it print only a mask,
        // so neither value reaches the trace.
        mPassword = docScrambler.descramble(mPassword);
        trace(new String[] {"Descrambled Password mPassword = ", "<***>"});
    }
    
    /**
     * The first matching request name wins, compared case-insensitively. Any unrecognised name
     * falls back to INFO preview (1) instead of failing.
     */
    private int determineImplicitRequestType (String sRequestRead) {
        int iReturn = -1;
        
        if (sRequestRead.equalsIgnoreCase ("BUILD_LRR")) {
            iReturn = 0;
        }
        if ( (iReturn == -1) && (sRequestRead.equalsIgnoreCase ("SHOW_INFO"))) {
            iReturn = 1;
        }
        if ( (iReturn == -1) && (sRequestRead.equalsIgnoreCase ("SHOW_QPREV"))) {
            iReturn = 2;
        }
        if ( (iReturn == -1) && (sRequestRead.equalsIgnoreCase ("SHOW_PPREV"))) {
            iReturn = 3;
        }
        if ( (iReturn == -1) && (sRequestRead.equalsIgnoreCase ("SHOW_MAILINFO"))) {
            iReturn = 4;
        }
        
        /*****************************************************************
         * Archive
         */
        if ( (iReturn == -1) && (sRequestRead.equalsIgnoreCase ("ARCH_PPREV"))) {
            iReturn = 5;
        }
        if ( (iReturn == -1) && (sRequestRead.equalsIgnoreCase ("ARCH_QPREV"))) {
            iReturn = 6;
        }
        
        // Let's take INFO preview isntead of failing completely
        if (iReturn == -1) {
            iReturn = 1;
        }
        
        return (iReturn);
    }
    
    
    /**
     * Sets the error flag and returns it. Only setting it to true is traced, with the origin
     * label.
     */
    private boolean setErrorFlag (boolean errorFlag, String sOrigin) {
        mError = errorFlag;
        if ( mError == true ) {
            DocTracer.getInstance().traceError(this, new StringBuffer().append("mError = true ! Origin = ").append(sOrigin).toString());
        }
        return (mError);
    }
    /**
     *  SD now runs in a new window
     **/
    
    public boolean needNewWindow () {
        // True only after a data signon whose host data type produced a preview or ended the
        // session.
        return (mbSDNewWin);
    }
    
    public int getForceResumeType(){
    	return (mForceResType);
    }
    
    public String getForceResXSL(){
    	return (mResumeXSL);
    }
    
    public boolean isImplicitPreview () {
            return (mImplicitpreview);
    }
}
