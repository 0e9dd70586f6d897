package com.ibm.doc.server;

import com.ibm.doc.asf.DocASFSession;
import com.ibm.doc.base.DocBaseCommandResult;
import com.ibm.doc.base.DocBaseServlet;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.util.DocCfgASFServletObject;
import com.ibm.doc.util.DocCfgLogBaseObject;
import com.ibm.doc.util.DocCfgPreviewObject;
import com.ibm.doc.util.DocCfgPreviewTransform;
import com.ibm.doc.util.DocCfgSecurityObject;
import com.ibm.doc.util.DocCfgSpellcheckObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocDC4ASF;
import com.ibm.doc.util.DocLogger;
import com.ibm.doc.util.DocNLSBaseObject;
import com.ibm.doc.util.DocNLSObject;
import com.ibm.doc.util.DocObjCache;
import com.ibm.doc.util.DocServerReplyObject;
import com.ibm.doc.util.DocTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base class of the servlets that work on the global objects (DocASFServlet, DocASFFileServlet
 * and the configuration servlets).
 * <br>
 * init() reads the servlet parameters, resolves the configured paths against the web
 * application and creates the global objects (configuration, tracer, object cache, NLS, logger)
 * in the order DocDC4ASF uses. It also holds the request state (Rq), the processing result
 * (ProcessRc), the servlet exceptions and the pages (login XML, status XML, error, reload and
 * frameset HTML) that the servlets send back.
 */
public abstract class DocServlet extends DocBaseServlet {

    /** Style sheets the browser applies to the XML pages; relative to the servlet URL. */
    public static final String LOGIN_XSL = "xsl/doclogin.xsl";
    public static final String STATUS_XSL = "xsl/docstatus.xsl";

    /**
     * One counter for all instances of the class in the JVM; it is changed only in the
     * synchronized nextServletID.
     */
    private static int mRequestCounter = 0;

    /** The default language (lower case), set by createInstances(). */
    private String mDefLanguage = "en";

    /** Holds the NLS fall back logic (obtainNLSObject). */
    private DocDC4ASF mDC4ASF = new DocDC4ASF();

    //===================================================================================
    // Nested types
    //===================================================================================

    /**
     * State of one request: its data (query string, POST data, later the cookies), the command,
     * the ASF session and the answer.
     */
    public class Rq {
        public HttpServletRequest mReq;
        public HttpServletResponse mRes;
        /** All request data: query string and POST fields (key to value). */
        public Hashtable mData = new Hashtable();
        /** Id of this request in the trace. */
        public String mServletID;
        public int mCmdIndex = -1;
        /** 0 normal request, 1 trace request (cm=trace|performancetrace), 2 init error. */
        public int mRequestCategory = 0;
        public DocASFSession mASFSession = null;
        public String mASFSessionID = null;
        public boolean mRequestFinished = false;
        /** The client wants a serialized DocServerReplyObject (parameter javaobjreply). */
        public boolean mSendJavaReplyObj = false;
        public String mClientIPAddr = null;
        public boolean mSessionTraceActive = false;
        public DocBaseCommandResult mCmdResult = new DocGeneralServletResult();
        public ProcessRc mProcessRc = new ProcessRc(null, false);
        /** Set by returnToClient; the writer is taken only when the answer is written. */
        public PrintWriter mOutWriter = null;
        public boolean mClose = false;
        public boolean mFinished = false;
        public boolean mRedirect = false;
        public String mLanguage;
        public String mXMLStream = null;
        public String mAnswer = null;
        public String mReturnURL = null;
        public int mIgnoreRequestReasonCode = 0;
        public String mPreviewFilename = null;
        public String mHtmlStream = null;
        public String mRemoteUser = null;
        public String mRemoteHost = null;
        /** Id of the HTTP session, for URLs that carry ;jsessionid= */
        public String mSessionCookieValue = null;
        /** Number of session cookies the request brought. */
        public int mIncomingCookies = 0;
        /** Output stream of the Java client protocol (null otherwise). */
        public ServletOutputStream mOutStream = null;
        public Object mServletOutObj = null;
        public Object mResultObject = null;
        public DocServerReplyObject mReplyObj = null;

        public Rq(HttpServletRequest aReq, HttpServletResponse aRes) throws IOException {
            mReq = aReq;
            mRes = aRes;
            // The id is made first, so the trace of the query and POST data already carries it.
            mServletID = nextServletID();
            boolean vTrace = (DocTracer.getInstance() != null);
            getQueryData(mServletID, aReq.getQueryString(), mData, vTrace);
            getPostData(mServletID, aReq, mData, vTrace);
            // Put after the client data, so a client value with this key is overwritten.
            mData.put("DataID:ServletId", mServletID);

            String vCmd = (String)mData.get("cm");
            if (vCmd != null) {
                // The index comes from the command name. Trace requests are recognised by the raw
                // cm value instead.
                mCmdIndex = DocBasics.getIndexFromCommand(vCmd, true);
            }
            // An init error outranks a trace request: the category is then always 2.
            if (mInitError) {
                mRequestCategory = 2;
            } else if ((vCmd != null) && (vCmd.equalsIgnoreCase("trace") || vCmd.equalsIgnoreCase("performancetrace"))) {
                mRequestCategory = 1;
            }

            mLanguage = (String)mData.get("language");
            // A missing or empty language parameter gives the default language of the servlet.
            if ((mLanguage == null) || (mLanguage.length() == 0)) {
                mLanguage = getDefaultLanguage();
            }

            mIncomingCookies = countSessionCookies(aReq.getCookies());
            // login and both sign-ons work in an HTTP session, whose id goes into the URLs
            javax.servlet.http.HttpSession vSession;
            // Only the command indexes 2, 27 and 52 may create an HTTP session, and not after an
            // init error. All other commands only use an existing one.
            switch (mCmdIndex) {
                case 2:
                case 27:
                case 52:
                    vSession = mInitError ? aReq.getSession(false) : aReq.getSession(true);
                    break;
                default:
                    vSession = aReq.getSession(false);
                    break;
            }
            if (vSession != null) {
                mSessionCookieValue = vSession.getId();
            } else {
                // Without a session the id the client asked for is used; it can be null.
                mSessionCookieValue = aReq.getRequestedSessionId();
            }

            // Only the presence of the key counts, not its value. Once getOutputStream is taken,
            // the servlet API no longer allows getWriter for this response.
            if (mData.containsKey("javaobjreply")) {
                mSendJavaReplyObj = true;
                mOutStream = aRes.getOutputStream();
                mServletOutObj = mOutStream;
                mResultObject = mOutStream;
            }
        }
    } // Rq

    /**
     * Result of a processing step: the answer object, how it is returned (0 written, 1
     * redirect), and whether the request and the session are finished.
     */
    public static class ProcessRc {
        public Object mResultObject;
        /**
         * 0 means the answer was written, 1 a redirect.
         */
        public int miReturnType = 0;
        public boolean mRequestFinished;
        private boolean mSessionOver = false;

        public ProcessRc(Object aResultObject, boolean aFinished) {
            mResultObject = aResultObject;
            mRequestFinished = aFinished;
        }

        /**
         * Once set, the flag stays set; no method clears it.
         */
        public void sessionIsOver() {
            mSessionOver = true;
        }

        public boolean isSessionOver() {
            return mSessionOver;
        }

        public void setResultObject(Object aResultObject) {
            mResultObject = aResultObject;
        }

        public Object getResultObject() {
            return mResultObject;
        }

        public void setFinished(boolean aFinished) {
            mRequestFinished = aFinished;
        }

        public boolean isRequestFinished() {
            return mRequestFinished;
        }

        public void setReturnType(int aReturnType) {
            miReturnType = aReturnType;
        }
    } // ProcessRc

    /**
     * An error of the servlet: an error number for the user (e.g. DOC1049E), a detailed error
     * number with its arguments, and the exception that caused it.
     */
    public static class ServletErrorException extends Exception {
        private String mCommand;
        private String mErrNumber;
        private String mDetailedErrNumber;
        private String[] mErrorArgs;
        private Exception mException;

        public ServletErrorException(String aCommand, String aErrNumber, String aDetailedErrNumber,
                String[] aErrorArgs, Exception aException) {
            // The message is "<number> <detailed number>"; a missing detailed number shows as
            // "null", as in "DOC1049E null".
            super(aErrNumber + " " + aDetailedErrNumber);
            mCommand = aCommand;
            mErrNumber = aErrNumber;
            mDetailedErrNumber = aDetailedErrNumber;
            mErrorArgs = aErrorArgs;
            mException = aException;
        }

        public Exception getException() {
            return mException;
        }

        /** The English text of the detailed error (number, text and arguments). */
        public String getErrDetails() {
            StringBuffer vBuffer = new StringBuffer();
            // Without a detailed error number the result is "".
            if (mDetailedErrNumber != null) {
                vBuffer.append(mDetailedErrNumber);
                // The text is always English, whatever the request's language.
                DocNLSBaseObject vNLSObj = DocNLSObject.getInstance("en");
                // With an NLS object the arguments go into the message text. Otherwise, or for an
                // empty number, they are appended raw, separated by blanks.
                if (vNLSObj != null && mDetailedErrNumber.length() > 0) {
                    vBuffer.append(' ').append(vNLSObj.getMessage(mDetailedErrNumber, mErrorArgs));
                } else if (mErrorArgs != null) {
                    for (int i = 0; i < mErrorArgs.length; i++) {
                        vBuffer.append(' ').append(mErrorArgs[i]);
                    }
                }
            }
            return vBuffer.toString();
        }

        public String getErrNumber() {
            return mErrNumber;
        }

        public String getDetailedErrNumber() {
            return mDetailedErrNumber;
        }

        public String[] getErrorArgs() {
            return mErrorArgs;
        }

        public String getCommand() {
            return mCommand;
        }
    } // ServletErrorException

    /**
     * An error reported by an ASF session; the session holds the error fields.
     */
    public static class SessionErrorException extends Exception {
        private String mCommand;
        private DocASFSession mASFSession;
        private Exception mException;

        public SessionErrorException(String aCommand, DocASFSession aASFSession, Exception aException) {
            super("Session error in command " + aCommand);
            mCommand = aCommand;
            mASFSession = aASFSession;
            mException = aException;
        }

        public DocASFSession getASFSession() {
            return mASFSession;
        }

        public String getCommand() {
            return mCommand;
        }

        public Exception getException() {
            return mException;
        }
    } // SessionErrorException

    /**
     * Ends a request of a listener (implicit sign-on) with a page that is sent as it is.
     */
    public static class ListenerErrorException extends Exception {
        private Object mServlet;
        private String mErrorPage;

        public ListenerErrorException(Object aServlet, String aErrorPage) {
            super("Listener error");
            mServlet = aServlet;
            mErrorPage = aErrorPage;
        }

        public String getErrorPage() {
            return mErrorPage;
        }
    } // ListenerErrorException

    /**
     * A command that is already being processed for the session came in again.
     */
    public static class DocBusyDuplicateCommandIndexException extends Exception {
        private Object mServlet;

        public DocBusyDuplicateCommandIndexException(Object aServlet, String aText) {
            super(aText);
            mServlet = aServlet;
        }
    } // DocBusyDuplicateCommandIndexException

    //===================================================================================
    // Start-up
    //===================================================================================

    /**
     * Reads the parameters, resolves the paths and creates the global objects. Errors are kept
     * in mInitError / mInitErrorNumber / mInitErrorText / mInitErrorDetails.
     */
    public void init(ServletConfig aServletConfig) throws ServletException {
        super.init(aServletConfig);
        mServletConfig = aServletConfig;

        // mInstallationPath is checked right after these two calls.
        setPathMemberVars();
        getInitData(mServletConfig, mServletContext);
        // Without a real path no global object is created. mInitError then puts every request in
        // category 2.
        if (mInstallationPath == null) {
            mInitError = true;
            mInitErrorDetails = "The web application has no real path; deploy it as a directory.";
            mServletContext.log(mInitErrorDetails);
            return;
        }
        provideInitInformation(mServletConfig);

        String vDocumentRoot = mServletContext.getRealPath("");
        mInitData.put("DocumentRoot", vDocumentRoot);

        String vConfigPath;
        // With UNIFIEDROOT the fixed configuration path is used and the configpath parameter is
        // ignored.
        if (mUnifiedRoot) {
            vConfigPath = mCfgPath;
        } else {
            vConfigPath = resolvePath((String)mInitData.get("configpath"));
        }
        // The resolved path replaces the parameter value only when there is one.
        if (vConfigPath != null) {
            mInitData.put("configpath", vConfigPath);
        }

        // An error found while reading the parameters skips the creation of the global objects.
        if (!mInitError) {
            createInstances(vConfigPath);
        }
        // Runs on every path that gets this far, also after a start-up error.
        logInitInformation();
        mServletInitEndTimestamp = new SimpleDateFormat(DocBasics.FORMATTED_TIMESTAMP).format(new Date());
    }

    /**
     * Creates the global objects: configuration (paths resolved against the web application),
     * tracer, object cache, NLS objects and logger; the same order as DocDC4ASF.init(). The
     * objects that exist already are kept.
     */
    protected void createInstances(String aConfigPath) {
        // Each step returns at its first error. The objects of the later steps are then not
        // created, and mInitError stays set.
        DocConfigObject vConfigObj = null;
        DocTracer vTracer = null;
        DocCfgASFServletObject vServletCfg = null;

        if (aConfigPath == null) {
            handleCreateError("DOC1011E", "The servlet init parameter configpath could not be read.", "");
            return;
        }
        try {
            DocConfigObject.createInstance(aConfigPath);
            vConfigObj = DocConfigObject.getInstance();
            if (vConfigObj != null) {
                // The document root is set and the paths are resolved before the tracer, the NLS
                // objects and the logger are created.
                vConfigObj.setDocumentRoot(mServletContext.getRealPath(""));
                resolveConfiguredPaths(vConfigObj);
            }
        } catch (Exception e) {
            handleCreateError("DOC1012E", "The instance of the global configuration class could not be created",
                    e.toString());
            return;
        }
        if (vConfigObj == null) {
            handleCreateError("DOC1012E", "The instance of the global configuration class could not be created",
                    "The method \"getInstance()\" returned a null pointer.");
            return;
        }
        try {
            DocTracer.createInstance();
            vTracer = DocTracer.getInstance();
        } catch (Exception e) {
            handleCreateError("DOC1013E", "The instance of the trace class could not be created", e.toString());
            return;
        }
        if (vTracer == null) {
            handleCreateError("DOC1013E", "The instance of the trace class could not be created",
                    "The method \"getInstance()\" returned a null pointer.");
            return;
        }
        // The object cache is created without a check.
        DocObjCache.createInstance();
        try {
            vServletCfg = vConfigObj.getASFServletConfigObject();
        } catch (Exception e) {
            handleCreateError("DOC1014E",
                    "The instance of the servlet configuration object could not be retrieved from the global configuration object",
                    e.toString());
            return;
        }
        if (vServletCfg == null) {
            handleCreateError("DOC1014E",
                    "The instance of the servlet configuration object could not be retrieved from the global configuration object",
                    "The method \"getInstance()\" returned a null pointer.");
            return;
        }
        String vLanguage = vServletCfg.getDefaultLanguage();
        if (vLanguage == null) {
            handleCreateError("DOC1015E",
                    "The servlet default language could not be retrieved from the servlet configuration object",
                    "The method \"getDefaultLanguage()\" returned a null pointer.");
            return;
        }
        // Stored in lower case; mInitData also shows it on the status page.
        mDefLanguage = vLanguage.toLowerCase();
        mInitData.put("defaultlanguage", mDefLanguage);
        try {
            DocNLSObject.createInstance();
            // DocNLSObject.createInstance must run before obtainNLSObject can look up a language.
            mDefNLSObj = obtainNLSObject(vTracer, mDefLanguage, vConfigObj.getNLSLanguageList());
        } catch (Exception e) {
            handleCreateError("DOC1016E", "The instance of the default language object could not be created",
                    " language identifier = \"" + mDefLanguage + "\" " + e.toString());
            return;
        }
        if (mDefNLSObj == null) {
            handleCreateError("DOC1016E", "The instance of the default language object could not be created",
                    " mDefNLSObj was null. Check DocConfiguration.xml for language code settings ");
            return;
        }
        try {
            // The logger is created last because it takes the default NLS object.
            DocLogger.createInstance(mDefNLSObj);
        } catch (Exception e) {
            handleCreateError("DOC1017E", "The instance of the log object could not be created", e.toString());
            return;
        }
        if (DocLogger.getInstance() == null) {
            handleCreateError("DOC1017E", "The instance of the log object could not be created",
                    "The method \"getInstance()\" returned a null pointer.");
        }
    }

    /**
     * Paths in DocConfiguration.xml that are relative are taken as relative to the web
     * application. With UNIFIEDROOT the fixed layout of the web application
     * (DocBaseServlet.setPathMemberVars) replaces the configuration, NLS, trace and log paths.
     * The Security path, the dictionary path and the (non-PDS) preview transform paths are
     * resolved in both modes.
     */
    private void resolveConfiguredPaths(DocConfigObject aConfigObj) {
        DocCfgLogBaseObject vTraceObj = aConfigObj.getTraceConfigObject();
        DocCfgLogBaseObject vLogObj = aConfigObj.getLogConfigObject();
        // With UNIFIEDROOT the fixed layout paths replace the configured network, XSL, NLS, trace
        // and log paths.
        if (mUnifiedRoot) {
            aConfigObj.updateNetworkConfigFile(mNetPath);
            aConfigObj.updateXSLConversionConfigFile(mXSLPath);
            aConfigObj.updateNLSPath(mNLSPath);
            if (vTraceObj != null) {
                vTraceObj.setFilename(mTrcPath);
            }
            if (vLogObj != null) {
                vLogObj.setFilename(mLogPath);
            }
        } else {
            aConfigObj.updateNetworkConfigFile(resolvePath(aConfigObj.getNetworkConfigFile()));
            aConfigObj.updateXSLConversionConfigFile(resolvePath(aConfigObj.getXSLConversionFile()));
            aConfigObj.updateNLSPath(resolvePath(aConfigObj.getNLSPath()));
            // A null trace or log file name is left as it is.
            if (vTraceObj != null && vTraceObj.getFilename() != null) {
                vTraceObj.setFilename(resolvePath(vTraceObj.getFilename()));
            }
            if (vLogObj != null && vLogObj.getFilename() != null) {
                vLogObj.setFilename(resolvePath(vLogObj.getFilename()));
            }
        }
        DocCfgSecurityObject vSecurityObj = aConfigObj.getSecurityObject();
        if (vSecurityObj != null && vSecurityObj.getPath() != null) {
            vSecurityObj.setPath(resolvePath(vSecurityObj.getPath()));
        }
        DocCfgASFServletObject vServletObj = aConfigObj.getASFServletConfigObject();
        if (vServletObj != null && vServletObj.getPreviewObject() != null) {
            DocCfgPreviewObject.TransformList vTransforms = vServletObj.getPreviewObject().getTransformList();
            for (int i = 0; i < vTransforms.getTransformNbr(); i++) {
                DocCfgPreviewTransform vTransform = vTransforms.getTransform(i);
                // PDS paths and null paths are kept as configured.
                if (!vTransform.isPDSPath() && vTransform.getPath() != null) {
                    vTransform.setPath(resolvePath(vTransform.getPath()), false);
                }
            }
        }
        DocCfgSpellcheckObject vSpellObj = aConfigObj.getSpellcheckConfigObject();
        if (vSpellObj != null && vSpellObj.getDictionaryPath() != null) {
            vSpellObj.setDictionaryPath(resolvePath(vSpellObj.getDictionaryPath()));
        }
    }

    /**
     * Returns an absolute path as it is; a relative one is resolved against the web application
     * with getRealPath. A trailing separator is kept.
     */
    protected String resolvePath(String aPath) {
        // Null, blank and absolute paths come back unchanged.
        if ((aPath == null) || (aPath.trim().length() == 0) || new File(aPath).isAbsolute()) {
            return aPath;
        }
        // Backslashes become '/', and a leading '/' is added for getRealPath. Example:
        // "conf\doc.xml" is looked up as "/conf/doc.xml".
        String vPath = aPath.trim().replace('\\', '/');
        String vRealPath = mServletContext.getRealPath(vPath.startsWith("/") ? vPath : "/" + vPath);
        // If getRealPath finds no file system path, the configured path is kept.
        if (vRealPath == null) {
            return aPath;
        }
        // Example: "trace/" becomes the real path of "/trace" plus File.separator, even if
        // getRealPath dropped the trailing separator.
        if (vPath.endsWith("/") && !vRealPath.endsWith(File.separator)) {
            vRealPath = vRealPath + File.separator;
        }
        return vRealPath;
    }

    /**
     * Keeps the first start-up error, traces and logs it when the objects exist.
     */
    private void handleCreateError(String aErrorNumber, String aDefaultText, String aDetails) {
        // Number and text are those of this call; the details are appended to earlier ones.
        // createInstances returns after its first error, so one run of it calls this at most once.
        mInitError = true;
        mInitErrorNumber = aErrorNumber;
        // Before the default NLS object exists, the English default text is used.
        if (mDefNLSObj != null) {
            mInitErrorText = concat(new String[] {mDefNLSObj.getMessage("DOC1010E"), " ",
                    mDefNLSObj.getMessage(aErrorNumber)});
        } else {
            mInitErrorText = aDefaultText;
        }
        if (aDetails != null) {
            mInitErrorDetails = concat(new String[] {mInitErrorDetails, aDetails});
        }
        String vMessage = concat(new String[] {aErrorNumber, ": ", mInitErrorText, " (", mInitErrorDetails, ")"});
        DocTracer vTracer = DocTracer.getInstance();
        // Tracer and logger are used only if the failed step left them created.
        if (vTracer != null) {
            vTracer.traceError(this, vMessage);
        }
        if (DocLogger.getInstance() != null) {
            DocLogger.getInstance().log(aErrorNumber, null, this);
        }
        // The servlet context log gets every start-up error.
        if (mServletContext != null) {
            mServletContext.log(vMessage);
        }
    }

    //===================================================================================
    // Languages
    //===================================================================================

    /**
     * The default language of the servlet (lower case) from DocConfiguration.xml.
     */
    protected String getDefaultLanguage() {
        return mDefLanguage;
    }

    /**
     * The NLS object of a language, or null if the language is not loaded.
     */
    protected DocNLSBaseObject getNLSObject(String aLanguage) {
        if (aLanguage == null) {
            return null;
        }
        DocNLSBaseObject vNLSObj = DocNLSObject.getInstance(aLanguage);
        // Falls back to the first two letters in lower case, so "de_CH" uses the "de" object.
        if ((vNLSObj == null) && (aLanguage.length() >= 2)) {
            vNLSObj = DocNLSObject.getInstance(aLanguage.substring(0, 2).toLowerCase());
        }
        return vNLSObj;
    }

    /**
     * The NLS object of the language, else of "en", else of the first loaded language of the
     * list (see DocDC4ASF.obtainNLSObject).
     */
    protected DocNLSBaseObject obtainNLSObject(DocTracer aTracer, String aLanguage, String[] aLangCodeArray)
            throws Exception {
        return mDC4ASF.obtainNLSObject(aTracer, aLanguage, aLangCodeArray);
    }

    //===================================================================================
    // Pages
    //===================================================================================

    /**
     * The login page: XML for the style sheet LOGIN_XSL with the labels, an optional message,
     * the languages and the host nicknames to choose from.
     */
    protected String loginXML(String aLanguage, String aMessage, String[] aLangCodes, String[] aHostNicknames,
            String aHostNickname, String aUserId) {
        // An empty language gives the default; an unknown one uses the default NLS object for the
        // labels.
        String vLanguage = (aLanguage == null || aLanguage.length() == 0) ? getDefaultLanguage() : aLanguage;
        DocNLSBaseObject vNLSObj = nlsObjectOrDefault(vLanguage);
        StringBuffer vXML = new StringBuffer();
        vXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        vXML.append("<?xml-stylesheet type=\"text/xsl\" href=\"").append(LOGIN_XSL).append("\"?>\n");
        // All values from the caller are XML-escaped.
        vXML.append("<Login lang=\"").append(xmlEscape(vLanguage)).append("\">\n");
        if (aMessage != null && aMessage.length() > 0) {
            vXML.append(" <Message>").append(xmlEscape(aMessage)).append("</Message>\n");
        }
        vXML.append(" <UserId>").append(xmlEscape(aUserId)).append("</UserId>\n");
        vXML.append(" <HostNickname>").append(xmlEscape(aHostNickname)).append("</HostNickname>\n");
        vXML.append(" <Labels>\n");
        appendLabel(vXML, vNLSObj, "DOC1051I", DocDC4ASF.DOC1051I);
        appendLabel(vXML, vNLSObj, "DOC1052I", DocDC4ASF.DOC1052I);
        appendLabel(vXML, vNLSObj, "DOC1098I", DocDC4ASF.DOC1098I);
        appendLabel(vXML, vNLSObj, "DOC1099I", DocDC4ASF.DOC1099I);
        vXML.append(" </Labels>\n");
        vXML.append(" <Languages>\n");
        if (aLangCodes != null) {
            for (int i = 0; i < aLangCodes.length; i++) {
                // Languages are selected ignoring case, host nicknames only on an exact match.
                vXML.append("  <Language").append(aLangCodes[i].equalsIgnoreCase(vLanguage) ? " selected=\"Y\"" : "")
                        .append('>').append(xmlEscape(aLangCodes[i])).append("</Language>\n");
            }
        }
        vXML.append(" </Languages>\n");
        vXML.append(" <Hosts>\n");
        if (aHostNicknames != null) {
            for (int i = 0; i < aHostNicknames.length; i++) {
                vXML.append("  <Host").append(aHostNicknames[i].equals(aHostNickname) ? " selected=\"Y\"" : "")
                        .append('>').append(xmlEscape(aHostNicknames[i])).append("</Host>\n");
            }
        }
        vXML.append(" </Hosts>\n");
        vXML.append("</Login>\n");
        return vXML.toString();
    }

    /**
     * The status page of an administrator: XML for the style sheet STATUS_XSL with the caller,
     * the server and servlet parameters and the session list of DocASFSessionControl.
     */
    protected String getStatusXML(String aSessionId, String aUserId, String aHost, String aLanguage,
            String aSessionListXML) {
        String vLanguage = (aLanguage == null || aLanguage.length() == 0) ? getDefaultLanguage() : aLanguage;
        DocNLSBaseObject vNLSObj = nlsObjectOrDefault(vLanguage);
        StringBuffer vXML = new StringBuffer();
        vXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        vXML.append("<?xml-stylesheet type=\"text/xsl\" href=\"").append(STATUS_XSL).append("\"?>\n");
        vXML.append("<Status lang=\"").append(xmlEscape(vLanguage)).append("\">\n");
        vXML.append(" <SessionId>").append(xmlEscape(aSessionId)).append("</SessionId>\n");
        vXML.append(" <RemoteUser>").append(xmlEscape(aUserId)).append("</RemoteUser>\n");
        vXML.append(" <RemoteHost>").append(xmlEscape(aHost)).append("</RemoteHost>\n");
        vXML.append(" <Labels>\n");
        String[][] vLabels = {
            {"DOC1050I", DocDC4ASF.DOC1050I}, {"DOC1051I", DocDC4ASF.DOC1051I}, {"DOC1052I", DocDC4ASF.DOC1052I},
            {"DOC1053I", DocDC4ASF.DOC1053I}, {"DOC1054I", DocDC4ASF.DOC1054I}, {"DOC1055I", DocDC4ASF.DOC1055I},
            {"DOC1056I", DocDC4ASF.DOC1056I}, {"DOC1078I", DocDC4ASF.DOC1078I}, {"DOC1079I", DocDC4ASF.DOC1079I},
            {"DOC1080I", DocDC4ASF.DOC1080I}, {"DOC1082I", DocDC4ASF.DOC1082I}, {"DOC1083I", DocDC4ASF.DOC1083I},
            {"DOC1085I", DocDC4ASF.DOC1085I}, {"DOC1087I", DocDC4ASF.DOC1087I}, {"DOC1088I", DocDC4ASF.DOC1088I},
            {"DOC1089I", DocDC4ASF.DOC1089I}, {"DOC1090I", DocDC4ASF.DOC1090I}, {"DOC1091I", DocDC4ASF.DOC1091I},
            {"DOC1092I", DocDC4ASF.DOC1092I}, {"DOC1093I", DocDC4ASF.DOC1093I}, {"DOC1094I", DocDC4ASF.DOC1094I},
            {"DOC1095I", DocDC4ASF.DOC1095I}, {"DOC1096I", DocDC4ASF.DOC1096I}, {"DOC1097I", DocDC4ASF.DOC1097I},
            {"DOC1098I", DocDC4ASF.DOC1098I}};
        for (int i = 0; i < vLabels.length; i++) {
            appendLabel(vXML, vNLSObj, vLabels[i][0], vLabels[i][1]);
        }
        vXML.append(" </Labels>\n");
        vXML.append(" <Server>\n");
        vXML.append("  <OperatingSystem>").append(xmlEscape(mOSInfo)).append("</OperatingSystem>\n");
        vXML.append("  <WebServer>").append(xmlEscape(mWebserverInfo)).append("</WebServer>\n");
        vXML.append("  <JavaVirtualMachine>").append(xmlEscape(mJVMInfo)).append("</JavaVirtualMachine>\n");
        vXML.append("  <ServletAPI>").append(xmlEscape(mServletAPIVersion)).append("</ServletAPI>\n");
        vXML.append(" </Server>\n");
        vXML.append(" <Servlet>\n");
        String[] vKeys = {"defaultlanguage", "cleanupperiod", "maximumage", "previewhtmlpath", "printpreviewtype",
            "spellcheckenabled"};
        for (int i = 0; i < vKeys.length; i++) {
            // A missing parameter gives an empty element.
            Object vValue = mInitData.get(vKeys[i]);
            vXML.append("  <Parameter name=\"").append(vKeys[i]).append("\">")
                    .append(xmlEscape(vValue == null ? "" : vValue.toString())).append("</Parameter>\n");
        }
        vXML.append(" </Servlet>\n");
        vXML.append(" <Sessions>\n");
        if (aSessionListXML != null) {
            // Inserted without escaping, so it must already be well-formed XML.
            vXML.append(aSessionListXML);
        }
        vXML.append(" </Sessions>\n");
        vXML.append("</Status>\n");
        return vXML.toString();
    }

    /**
     * A HTML page that shows a (status or error) text; the title is the label aTitleMsgId.
     */
    protected String getErrorHTML(String aText, String aLanguage, String aTitleMsgId) {
        String vLanguage = (aLanguage == null || aLanguage.length() == 0) ? getDefaultLanguage() : aLanguage;
        DocNLSBaseObject vNLSObj = nlsObjectOrDefault(vLanguage);
        // Label from NLS; else the DocDC4ASF constant of the same name; else the id itself.
        String vTitle = getLabel(vNLSObj, aTitleMsgId, defaultLabel(aTitleMsgId));
        StringBuffer vHTML = new StringBuffer();
        vHTML.append("<html lang=\"").append(xmlEscape(vLanguage)).append("\">\n<head>\n");
        vHTML.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n");
        vHTML.append("<title>").append(xmlEscape(vTitle)).append("</title>\n</head>\n<body>\n");
        vHTML.append("<h2>").append(xmlEscape(vTitle)).append("</h2>\n");
        vHTML.append("<p>").append(xmlEscape(aText)).append("</p>\n");
        vHTML.append("<p><a href=\"javascript:history.back()\">")
                .append(xmlEscape(getLabel(vNLSObj, "DOC1085I", DocDC4ASF.DOC1085I))).append("</a> | ");
        // Link to index_<language>.html, with the language in lower case.
        vHTML.append("<a href=\"index_").append(xmlEscape(vLanguage.toLowerCase())).append(".html\">")
                .append(xmlEscape(getLabel(vNLSObj, "DOC1086I", DocDC4ASF.DOC1086I))).append("</a></p>\n");
        vHTML.append("</body>\n</html>\n");
        return vHTML.toString();
    }

    /**
     * A HTML page that replaces itself by aURL. If aOpenURL is given, it is opened first in a
     * window of its own (e.g. the preview or the document of an implicit sign-on); aInfo (a
     * status text such as "RINN message") is shown meanwhile.
     */
    protected String reloadPage(String aURL, String aOpenURL, String aInfo, String aLanguage) {
        StringBuffer vHTML = new StringBuffer();
        vHTML.append("<html");
        if (aLanguage != null && aLanguage.length() > 0) {
            vHTML.append(" lang=\"").append(xmlEscape(aLanguage)).append('"');
        }
        vHTML.append(">\n<head>\n");
        vHTML.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n");
        vHTML.append("<title></title>\n");
        vHTML.append("<script type=\"text/javascript\">\n");
        vHTML.append("function docReload() {\n");
        if (aOpenURL != null && aOpenURL.length() > 0) {
            // jsEscape makes the URL fit a double-quoted JavaScript string. '<' becomes \x3c, so
            // "</script>" in a URL cannot end the script element.
            vHTML.append(" window.open(\"").append(jsEscape(aOpenURL)).append("\", \"docwindow\");\n");
        }
        // location.replace keeps this page out of the browser history, so Back skips it.
        vHTML.append(" window.location.replace(\"").append(jsEscape(aURL)).append("\");\n");
        vHTML.append("}\n</script>\n</head>\n<body onload=\"docReload()\">\n");
        if (aInfo != null && aInfo.length() > 0) {
            vHTML.append("<p>").append(xmlEscape(aInfo)).append("</p>\n");
        }
        // Without JavaScript, links are offered instead of the automatic reload.
        if (aOpenURL != null && aOpenURL.length() > 0) {
            vHTML.append("<noscript><p><a href=\"").append(xmlEscape(aOpenURL)).append("\" target=\"docwindow\">")
                    .append(xmlEscape(aOpenURL)).append("</a></p></noscript>\n");
        }
        vHTML.append("<noscript><p><a href=\"").append(xmlEscape(aURL)).append("\">").append(xmlEscape(aURL))
                .append("</a></p></noscript>\n");
        vHTML.append("</body>\n</html>\n");
        return vHTML.toString();
    }

    /**
     * A frameset with the document (aOpenURL) and the small frame that keeps the focus
     * (aFocusURL); aMessage is the title.
     */
    protected String getFrameset(String aMessage, String aLanguage, String aOpenURL, String aFocusURL) {
        StringBuffer vHTML = new StringBuffer();
        vHTML.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Frameset//EN\">\n");
        vHTML.append("<html");
        if (aLanguage != null && aLanguage.length() > 0) {
            vHTML.append(" lang=\"").append(xmlEscape(aLanguage)).append('"');
        }
        vHTML.append(">\n<head>\n");
        vHTML.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n");
        vHTML.append("<title>").append(xmlEscape(aMessage)).append("</title>\n</head>\n");
        // The document frame takes all the space; the focus frame is 1 pixel high.
        vHTML.append("<frameset rows=\"*,1\" border=\"0\">\n");
        vHTML.append(" <frame name=\"docdocument\" src=\"").append(xmlEscape(aOpenURL)).append("\">\n");
        vHTML.append(" <frame name=\"docfocus\" src=\"").append(xmlEscape(aFocusURL))
                .append("\" scrolling=\"no\" noresize>\n");
        vHTML.append(" <noframes><body><p>").append(xmlEscape(aMessage)).append("</p><p><a href=\"")
                .append(xmlEscape(aOpenURL)).append("\">").append(xmlEscape(aOpenURL))
                .append("</a></p></body></noframes>\n");
        vHTML.append("</frameset>\n</html>\n");
        return vHTML.toString();
    }

    /**
     * The URL of a preview file: the directory of the servlet URL, the preview HTML path and the
     * file; with a resource server URL of the active transform as parameter resurl.
     */
    protected String constructPrintPreviewURL(Rq aReq, String aFileName) {
        String vRequestURI = aReq.mReq.getRequestURI();
        String vURL = concat(new String[] {getHTTPProtocol(aReq.mReq), "://", aReq.mReq.getServerName(), ":",
                Integer.toString(aReq.mReq.getServerPort()), vRequestURI.substring(0, vRequestURI.lastIndexOf("/")),
                (String)mInitData.get("previewhtmlpath"), aFileName});
        DocConfigObject vConfigObj = DocConfigObject.getInstance();
        if (vConfigObj != null && vConfigObj.getASFServletConfigObject() != null
                && vConfigObj.getASFServletConfigObject().getPreviewObject() != null) {
            DocCfgPreviewTransform vTransform = vConfigObj.getASFServletConfigObject().getPreviewObject()
                    .getActiveTransform();
            if (vTransform != null && vTransform.getURL() != null && vTransform.getURL().length() > 0) {
                // resurl is added only when the active transform has a non-empty URL.
                vURL = concat(new String[] {vURL, "?resurl=", vTransform.getURL()});
            }
        }
        return vURL;
    }

    //===================================================================================
    // Host passwords, trace helpers
    //===================================================================================

    /**
     * Brings a host password file (hnp.txt) of the old format, which has only
     * "hostname:password" records, into the current one by putting the header records
     * "ENCRYPTED=N" (the old passwords are clear text) and "TIMESTAMP=..." in front.
     *
     * @return 0 nothing to do (no file, or the file has the header already), 1 migrated
     */
    protected int migrateHnpFile(String aHnpFile) throws IOException {
        File vFile = new File(aHnpFile);
        if (!vFile.exists()) {
            return 0;
        }
        Vector vRecords = new Vector();
        // Read and written as ISO-8859-1, so every byte of the file survives unchanged.
        BufferedReader vReader = new BufferedReader(new InputStreamReader(new FileInputStream(vFile), "ISO-8859-1"));
        try {
            String vRecord;
            while ((vRecord = vReader.readLine()) != null) {
                vRecords.addElement(vRecord);
            }
        } finally {
            vReader.close();
        }
        // Only the first line is checked. An empty file is still given the two header records.
        if (vRecords.size() > 0 && ((String)vRecords.elementAt(0)).startsWith("ENCRYPTED=")) {
            return 0;
        }
        String vSep = System.getProperty("line.separator");
        // The file is rewritten in place; the reader was closed before.
        OutputStreamWriter vWriter = new OutputStreamWriter(new FileOutputStream(vFile), "ISO-8859-1");
        try {
            vWriter.write("ENCRYPTED=N" + vSep);
            vWriter.write("TIMESTAMP=" + new SimpleDateFormat(DocBasics.FORMATTED_TIMESTAMP).format(new Date()) + vSep);
            for (int i = 0; i < vRecords.size(); i++) {
                String vRecord = (String)vRecords.elementAt(i);
                // Blank records are dropped; records end with the platform line separator.
                if (vRecord.trim().length() > 0) {
                    vWriter.write(vRecord + vSep);
                }
            }
        } finally {
            vWriter.close();
        }
        return 1;
    }

    /**
     * The request data for the trace; values of keys that contain "password" are masked.
     */
    protected String hashToTrace(Hashtable aData) {
        StringBuffer vBuffer = new StringBuffer("{");
        if (aData != null) {
            Enumeration vKeys = aData.keys();
            boolean vFirst = true;
            while (vKeys.hasMoreElements()) {
                Object vKey = vKeys.nextElement();
                if (!vFirst) {
                    vBuffer.append(", ");
                }
                vFirst = false;
                vBuffer.append(vKey).append('=');
                // Any key containing "password" in any case, such as "UserPassword", is masked.
                // The order of the keys follows the Hashtable.
                if (vKey.toString().toLowerCase().indexOf("password") >= 0) {
                    vBuffer.append("<***>");
                } else {
                    vBuffer.append(aData.get(vKey));
                }
            }
        }
        vBuffer.append('}');
        return vBuffer.toString();
    }

    //===================================================================================
    // Private helpers
    //===================================================================================

    private static synchronized String nextServletID() {
        // Ids are "[1]", "[2]" and so on; being synchronized, no two requests get the same one.
        mRequestCounter++;
        return "[" + Integer.toString(mRequestCounter) + "]";
    }

    private DocNLSBaseObject nlsObjectOrDefault(String aLanguage) {
        DocNLSBaseObject vNLSObj = getNLSObject(aLanguage);
        return (vNLSObj != null) ? vNLSObj : mDefNLSObj;
    }

    private static void appendLabel(StringBuffer aXML, DocNLSBaseObject aNLSObj, String aId, String aDefault) {
        aXML.append("  <Label id=\"").append(aId).append("\">").append(xmlEscape(getLabel(aNLSObj, aId, aDefault)))
                .append("</Label>\n");
    }

    /**
     * The text of the message aId; aDefault if there is no NLS object or no such message.
     */
    private static String getLabel(DocNLSBaseObject aNLSObj, String aId, String aDefault) {
        if (aNLSObj == null || aId == null) {
            return aDefault;
        }
        String vText = aNLSObj.getMessage(aId);
        // A text starting with "message not found" counts as a missing message.
        if (vText == null || vText.startsWith("message not found")) {
            return aDefault;
        }
        return vText;
    }

    private static String defaultLabel(String aId) {
        try {
            // Reads the public static field of DocDC4ASF named by the id. Any failure gives the id
            // itself.
            return (String)DocDC4ASF.class.getField(aId).get(null);
        } catch (Exception e) {
            return aId;
        }
    }

    private static String xmlEscape(String aText) {
        return aText == null ? "" : DocBasics.escapeXMLChars(aText);
    }

    private static String jsEscape(String aText) {
        if (aText == null) {
            return "";
        }
        StringBuffer vBuffer = new StringBuffer(aText.length());
        for (int i = 0; i < aText.length(); i++) {
            char c = aText.charAt(i);
            switch (c) {
                case '\\': vBuffer.append("\\\\"); break;
                case '"': vBuffer.append("\\\""); break;
                // Keeps "</script>" in a value from closing the script element.
                case '<': vBuffer.append("\\x3c"); break;
                case '\n': vBuffer.append("\\n"); break;
                case '\r': vBuffer.append("\\r"); break;
                default: vBuffer.append(c); break;
            }
        }
        return vBuffer.toString();
    }
}
