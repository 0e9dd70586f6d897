package com.ibm.doc.server;

import com.ibm.doc.base.DocBaseServlet;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.security.DocSecurityInterface;
import com.ibm.doc.util.DocCfgASFServletObject;
import com.ibm.doc.util.DocCfgHostObject;
import com.ibm.doc.util.DocCfgLoggingObject;
import com.ibm.doc.util.DocCfgSecurityObject;
import com.ibm.doc.util.DocCfgSpellcheckObject;
import com.ibm.doc.util.DocCfgTracingObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocLogger;
import com.ibm.doc.util.DocNLSBaseObject;
import com.ibm.doc.util.DocNLSObject;
import com.ibm.doc.util.DocNetworkConfigObject;
import com.ibm.doc.util.DocScramble;
import com.ibm.doc.util.DocTracer;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This Servlet is used to configure the host connections of the network configuration.
 * The configuration is stored in XML format in the network configuration file.
 */
public  class DocASFNetworkConfigServlet extends DocConfigServlet
{
    // <p>Debug switch.</p>
    private static final  boolean DEBUG = false;

    // <p>Passwords are descrambled before they are processed.</p>
    private static final boolean USESCRAMBLE = true;

    // <p>Name of this servlet.</p>
    private static final String  SERVLETNAME = "DocASFNetworkConfigServlet";

    // <p>Get the operating system specific file separator as string.</p>
    private static final String FILE_SEPARATOR = System.getProperty("file.separator");

    // <p>Set to "true" when an error occurred in init().</p>
    private boolean mErrorInInit = false;

    // <p>Set to "true" when an error occurred in doGet().</p>
    private boolean mErrorInGet = false;

    // <p>Set to "true" when an error is to be displayed on HTML page.</p>
    private boolean mDisplayErrorHTML = false;

    // <p>Vector containing all the error messages to display on the HTML page.</p>
    private Vector mVectorErrorMessageNumbers = null;

    // <p>Full path and name of the file "DocConfiguration.xml".</p>
    private String mConfigPath = null;

    // <p>Full path of the installation root directory.</p>
    private String mInstallationPath = null;

    // <p>File name of the XSL stylesheet used to build the HTML page for the network configuration.</p>
    private String mXSLNetworkConfigFileName = null;

    // <p>Full path and name of the file "DocNetworkConfiguration.xml".</p>
    private String mNetworkConfigPath = null;

    // <p>Configuration object - internal representation of the contents of the file DocConfiguration.xml.</p>
    private DocConfigObject mDocConfigObj = null;

    // <p>Servlet configuration object - part of DocConfigObject (not an extra XML file).</p>
    private DocCfgASFServletObject mDocCfgASFServletObj = null;

    // <p>Spellchecker configuration object - part of DocConfigObject (not an extra XML file).</p>
    private DocCfgSpellcheckObject mDocCfgSpellcheckObj = null;

    // <p>Logging configuration object - part of DocConfigObject (not an extra XML file).</p>
    private DocCfgLoggingObject mDocCfgLoggingObj = null;

    // <p>Tracing configuration object - part of DocConfigObject (not an extra XML file).</p>
    private DocCfgTracingObject mDocCfgTracingObj = null;

    // <p>NLS object containing the language and corresponding message texts.</p>
    private DocNLSBaseObject mDocNLSObj = null;

    // <p>Network configuration object - internal representation of the contents of the file DocNetworkConfiguration.xml.</p>
    private DocNetworkConfigObject mDocNetworkCfgObj = null;

    // <p>Array of hosts configured.</p>
    private DocCfgHostObject[] mDocCfgHostObjArrayOld = null;

    // <p>DocASF security interface object.</p>
    private DocSecurityInterface mDocSecurityInterface = null;

    // <p>Real path pointing to the document root directory of the servlet context.</p>
    private String mServletContextDocumentRoot = null;

    // <p>Tracer object.</p>
    private DocTracer mTraceObj = null;

    // <p>Logger object.</p>
    private DocLogger mLogObj = null;

    // <p>Security configuration object - part of DocConfigObject (not an extra XML file).</p>
    private DocCfgSecurityObject mDocCfgSecurityObj = null;

    // <p>Name of the class integrated for security (set in getConfigObjects()).</p>
    private String mSecurityClassName = null;

    // <p>Name of the directory where the security file is located and accessible.</p>
    private String mSecurityDirectory = null;

    // <p>Are the passwords in the configuration file encrypted or in plain text?</p>
    private boolean mEncryptPasswords = false;

    // <p>Default language of this servlet.</p>
    private String mASFServletDefaultLanguage = "en";

    // <p>Reversed formatted timestamp.</p>
    private String mReversedFormattedTimestamp = null;

    // <p>Full path and name of the file "DocNetworkConfigurationProcess.xml" in the etc directory.</p>
    private String mEtcDocNetworkConfigurationProcess = null;

    /**
     * Initialization of servlet.<br>
     * Reads configuration file and retrieves parameters important for the functionality of the servlet.
     * <ol>
     *   <li>Reads the init parameter &quot;configpath&quot;.</li>
     *   <li>Retrieves the file paths from the configuration file.</li>
     *   <li>Retrieves the configuration objects used by the servlet.</li>
     * </ol>
     *
     * @param aConfig ServletConfig object passed by the servlet engine when loading the servlet.
     * @exception javax.servlet.ServletException
     */
    public  void init(ServletConfig aConfig) throws ServletException
    {
        // mInitError is read right after this call to detect a failure in the parent
        // initialization.
        super.init(aConfig, SERVLETNAME);
        doUserTrace(SERVLETNAME + " init() started");
        // Loaded before any check so init errors can already be shown with message texts.
        // getConfigObjects later replaces it with the configured language.
        mDocNLSObj = getDefNLSObject();
        mVectorErrorMessageNumbers = new Vector();
        if (mInitError){
            // <p>This is a fatal exception.<br>
            // There is no reason to present a HTML page containing the error message to the user anyway.</p>
            handleInitError(
                // Message number.
                "DOC1000E",
                // Message text (diagnostics only).
                "An error occurred during the initialization of the servlet parent class.",
                // Exception message, if any.
                SERVLETNAME
                );
            // init never throws for these errors. It records them so the first GET shows the error
            // page instead of the servlet failing to load.
            mDisplayErrorHTML = true;
            mErrorInInit = true;
            mVectorErrorMessageNumbers.addElement(makeErrorMessage(mDocNLSObj,"DOC1000E",null));
            return;
        }
        // mCfgPath is copied into mInitData because getConfigObjects reads "configpath" only from
        // mInitData. This way it finds the path in both modes.
        if (DocBaseServlet.mUnifiedRoot) {
            mConfigPath = mCfgPath;
            mInitData.put("configpath", mConfigPath);
        } else {

	        // <p>Read init parameter "configpath".</p>
		    mConfigPath = (String) mInitData.get("configpath");
		    doUserTrace(
		        SERVLETNAME + " init() mConfigPath (init parameter) = " + mConfigPath
		        );
		}
        if (mConfigPath == null) {
            // <p>No servlet initialization parameter "configpath" existing.<br>
            // This is a fatal exception.</p>
            handleInitError(
                // Message number.
                "DOC1011E",
                // Message text (diagnostics only).
                "The servlet init parameter configpath could not be read.",
                // Exception message, if any.
                SERVLETNAME
                );
            mErrorInInit = true;
            mDisplayErrorHTML = true;
            mVectorErrorMessageNumbers.addElement(makeErrorMessage(mDocNLSObj,"DOC1011E",null));
            return;
        }
        try {
            // createInstance with the path, then getInstance. The same pair runs again in
            // getConfigObjects on every POST.
            DocConfigObject.createInstance(mConfigPath);
            mDocConfigObj = DocConfigObject.getInstance();
            }
        catch (Exception e) {
            // <p>This is a fatal exception.<br>
            // There is no reason to present a HTML page containing the error message to the user anyway.</p>
            handleInitError(
                // Message number.
                "DOC1012E",
                // Message text (diagnostics only).
                "The instance of the global configuration class could not be created",
                // Exception message, if any.
                e.toString()
                );
            mErrorInInit = true;
            mDisplayErrorHTML = true;
            mVectorErrorMessageNumbers.addElement(makeErrorMessage(mDocNLSObj,"DOC1012E",null));
            return;
            }
        if (mDocConfigObj == null) {
            // <p>This is a fatal exception.<br>
            // There is no reason to present a HTML page containing the error message to the user anyway.</p>
            handleInitError(
                // Message number.
                "DOC1012E",
                // Message text (diagnostics only).
                "The instance of the global configuration class could not be created",
                // Exception message, if any.
                "The method \"" + "getInstance()" + "\" has returned a null pointer."
                );
            mErrorInInit = true;
            mDisplayErrorHTML = true;
            mVectorErrorMessageNumbers.addElement(makeErrorMessage(mDocNLSObj,"DOC1012E",null));
            return;
            }
        mNetworkConfigPath = mDocConfigObj.getNetworkConfigFile();
        doUserTrace( SERVLETNAME + " init() mNetworkConfigPath = "  + mNetworkConfigPath);
        // Reuses DOC1011E, the message for an unreadable configpath.
        if (mNetworkConfigPath == null) {
            // <p>No full file name for the network configuration file existing.<br>
            // This is a fatal exception.</p>
            handleInitError(
                // Message number.
                "DOC1011E",
                // Message text (diagnostics only).
                "The servlet init parameter configpath could not be read.",
                // Exception message, if any.
                SERVLETNAME
                );
            mErrorInInit = true;
            mDisplayErrorHTML = true;
            mVectorErrorMessageNumbers.addElement(makeErrorMessage(mDocNLSObj,"DOC1011E",null));
            return;
        }
        mInstallationPath = getInstallationPath();
        // getRealPath returns null when the container cannot map the context to a directory.
        mServletContextDocumentRoot = mServletContext.getRealPath("");
        doUserTrace(
            SERVLETNAME + " init() mServletContextDocumentRoot = " + mServletContextDocumentRoot
            );
        doUserTrace(
            SERVLETNAME + " init() mInstallationPath           = " + mInstallationPath
            );
        // Errors in getConfigObjects go through handleInitError but do not set mDisplayErrorHTML,
        // so they do not produce the error page.
        getConfigObjects();
        doUserTrace(SERVLETNAME + " init() ended");
    } // init()


    /**
     * Handles HTTP GET requests for this servlet.<br>
     * <p>The execution steps are:</p>
     * <ol>
     *   <li>Determine the network configuration file and the XSL stylesheet (engine layer specific).</li>
     *   <li>Display either the collected error messages or the form built from the network configuration file.</li>
     * </ol>
     * @param aReq HttpServletRequest object passed by the servlet container for HTTP get method calls.
     * @param aRes HttpServletResponse object passed by the servlet container for HTTP get method calls.
     * @exception javax.servlet.ServletException
     * @exception IOException
     */
    public  void doGet(HttpServletRequest aReq, HttpServletResponse aRes)
    throws  ServletException, IOException
        {
	    try {
	        doUserTrace(SERVLETNAME + " doGet() started ");
	        // mUnifiedRoot chooses how the paths are found: taken from base class fields, or
	        // resolved and checked for access on every request.
	        if (DocBaseServlet.mUnifiedRoot) {
	            doGet21(aReq, aRes);
	        }
	        else {
	            doGet17(aReq, aRes);
	        }
	        // Also runs after doGet17 found an error, because doGet17 only records messages and
	        // returns; doGetCommon then shows them.
	        doGetCommon(aReq, aRes);
	        doUserTrace(SERVLETNAME + " doGet() ended");
        }
        catch (Exception vException) {
            // Any exception is written as a stack trace into the response body.
            vException.printStackTrace(aRes.getWriter());
        }
    }

    /**
     * Engine layer specific part of the doGet() implementation.
     * @param aReq HttpServletRequest object passed by the servlet container for HTTP GET method calls.
     * @param aRes HttpServletResponse object passed by the servlet container for HTTP GET method calls.
     */
    private void doGet17(HttpServletRequest aReq, HttpServletResponse aRes)
    throws ServletException, IOException, Exception
    {
        String       vErrorMessageID      = null;
        String[] vStringArray = new String[1];
        String       vRelativeReferenceToDocConfiguration = null;
        SimpleDateFormat vSdf             = new SimpleDateFormat();
        doUserTrace(SERVLETNAME + " doGet17() started");
        doUserTrace(SERVLETNAME + " doGet17() mConfigPath = "  + mConfigPath);
        // Resolved again on every request. The field's previous value is passed as the fully
        // qualified candidate; that is the init value at first and the corrected result
        // afterwards. The standard directory is the part of mConfigPath before its last separator,
        // so mConfigPath must contain FILE_SEPARATOR or substring throws.
        mNetworkConfigPath = getCorrectFullFileName(
            SERVLETNAME,
            "xml", // sExtension
            "DocNetworkConfiguration.xml", // sStandardFileName
            mConfigPath.substring(0,mConfigPath.lastIndexOf(FILE_SEPARATOR)), // sStandardPathWithoutFilename
            mServletContextDocumentRoot, // sDocConfigurationPath
            mInstallationPath, // sInstallationPath
            mNetworkConfigPath // sFullqualifiedFileName
            );
        doUserTrace(SERVLETNAME + "doGet17() mNetworkConfigPath (corrected) = " + mNetworkConfigPath);
        // An empty result is treated the same as null.
        if (mNetworkConfigPath == null || mNetworkConfigPath.length() == 0)
            {
            handleInitError(
                // Message number.
                "DOC1011E",
                // Message text (diagnostics only).
                "The servlet init parameter configpath could not be read.",
                // Exception message, if any.
                SERVLETNAME + "networkconfigxsl"
                );
            mErrorInGet = true;
            mDisplayErrorHTML = true;
            mVectorErrorMessageNumbers.addElement("DOC1011E");
            return;
            }
        // Now read XSL stylesheet file name from configuration and build up full qualified name, if necessary.
        // <p>Read init parameter "networkconfigxsl".</p>
        mXSLNetworkConfigFileName = (String) mInitData.get("networkconfigxsl");
        doUserTrace(SERVLETNAME + " doGet17() " +
            "\tmXSLNetworkConfigFileName(init parameter) = " +
            mXSLNetworkConfigFileName
            );
        // The init parameter may be absent, in which case null is passed as the fully qualified
        // candidate, together with the standard name under mXSLPath.
        mXSLNetworkConfigFileName = getCorrectFullFileName(
            SERVLETNAME,
            "xsl", // sExtension
            "docnetworkconfig.xsl", // sStandardFileName
            mXSLPath, // sStandardPathWithoutFilename
            mServletContextDocumentRoot, // sDocConfigurationPath
            mInstallationPath, // sInstallationPath
            mXSLNetworkConfigFileName // sFullqualifiedFileName
            );
        doUserTrace(SERVLETNAME + " doGet17() " +
            "\tmXSLNetworkConfigFileName(corrected) = " +
            mXSLNetworkConfigFileName
            );
        if (mXSLNetworkConfigFileName == null || mXSLNetworkConfigFileName.length() == 0) {
            // <p>No full file name for the XSL stylesheet with the network configuration data existing.<br>
            // On the one hand this means this is a fatal exception, because the servlet cannot display any data.<br>
            // On the other hand this means the servlet is erroneously configured (which is a severe error per se.)</p>
            handleInitError(
                // Message number.
                "DOC1011E",
                // Message text (diagnostics only).
                "The servlet init parameter configpath could not be read.",
                // Exception message, if any.
                SERVLETNAME + "networkconfigxsl"
                );
            mErrorInGet = true;
            mDisplayErrorHTML = true;
            mVectorErrorMessageNumbers.addElement("DOC1011E");
            return;
            }
        // Now check whether some errors remain ...
        boolean vFileReadingOkay = isFileReadable(mNetworkConfigPath);
        boolean vFileWritingOkay = isFileWriteable(mNetworkConfigPath);
        // Both read and write access are required, because doPostCommon writes this same file.
        // Each missing access adds its own message naming the same path.
        if(vFileReadingOkay && vFileWritingOkay)
            doUserTrace(SERVLETNAME + " doGet() mNetworkConfigPath = " + mNetworkConfigPath + " is readable and writeable");
        else
            {
            mDisplayErrorHTML = true;
            mErrorInGet = true;
            // The one-element array carries the path as the message insert and is reused for each
            // message below.
            vStringArray[0] = mNetworkConfigPath;
            if(!vFileReadingOkay)
                {
                vErrorMessageID = makeErrorMessage(mDocNLSObj, "DOC0502E", vStringArray);
                mVectorErrorMessageNumbers.addElement(vErrorMessageID);
                doErrorTrace(SERVLETNAME + "doGet17() Errormessage " + "DOC0502E" + " raised");
                }
            if(!vFileWritingOkay)
                {
                vErrorMessageID = makeErrorMessage(mDocNLSObj, "DOC0510E", vStringArray);
                mVectorErrorMessageNumbers.addElement(vErrorMessageID);
                doErrorTrace(SERVLETNAME + " Errormessage " + "DOC0510E" + " raised");
                }
            }
        boolean vXSLFileReadingOkay = isFileReadable(mXSLNetworkConfigFileName);
        if(!vXSLFileReadingOkay)
            {
            mDisplayErrorHTML = true;
            mErrorInGet = true;
            vStringArray[0] = mXSLNetworkConfigFileName;
            vErrorMessageID = makeErrorMessage(mDocNLSObj, "DOC0502E", vStringArray);
            mVectorErrorMessageNumbers.addElement(vErrorMessageID);
            doUserTrace(SERVLETNAME + " doGet17() Errormessage " + "DOC0502E" + " raised");
            }
        else
            doUserTrace(SERVLETNAME + "doGet17() mXSLNetworkConfigFileName = " + mXSLNetworkConfigFileName + " is readable");
        // Now check the network configuration process file in the etc directory.
        // Only its existence is checked.
        if(mInstallationPath.endsWith(FILE_SEPARATOR))
             mEtcDocNetworkConfigurationProcess = new StringBuffer(mInstallationPath).append("etc").
                    append(FILE_SEPARATOR).
                    append("DocNetworkConfigurationProcess.xml").toString();
        else
             mEtcDocNetworkConfigurationProcess = new StringBuffer(mInstallationPath).append(FILE_SEPARATOR).
                    append("etc").
                    append(FILE_SEPARATOR).
                    append("DocNetworkConfigurationProcess.xml").toString();
        // The path is built from mInstallationPath, "etc" and the file name with exactly one
        // separator between them. Example with "/": "/opt/doc" and "/opt/doc/" both give
        // "/opt/doc/etc/DocNetworkConfigurationProcess.xml".
        vFileReadingOkay = isFileReadable(mEtcDocNetworkConfigurationProcess);
        doUserTrace(SERVLETNAME + " doGet17() mEtcDocNetworkConfigurationProcess = " + mEtcDocNetworkConfigurationProcess);
        // Only readability of this file is checked. If it fails, the error page is shown instead
        // of the form.
        if(!vFileReadingOkay)
            {
            mDisplayErrorHTML = true;
            mErrorInGet = true;
            vStringArray[0] = mEtcDocNetworkConfigurationProcess;
            vErrorMessageID = makeErrorMessage(mDocNLSObj, "DOC0502E", vStringArray);
            mVectorErrorMessageNumbers.addElement(vErrorMessageID);
            doUserTrace(SERVLETNAME + " Errormessage " + "DOC0502E" + " raised");
            }
        // Determine the relative reference to the DocConfiguration.xml file.
        vRelativeReferenceToDocConfiguration = getRelativeReferenceToDocConfiguration(
            mServletContextDocumentRoot,
            mInstallationPath
            );
        // The relative reference is only traced and not used further.
        doUserTrace(SERVLETNAME + " doGet17()" +
            " vRelativeReferenceToDocConfiguration = " +
            vRelativeReferenceToDocConfiguration
            );
        doUserTrace(SERVLETNAME + " doGet17() ended");
        } // doGet17()


    /**
     * Engine layer specific part of the doGet() implementation.
     * @param aReq HttpServletRequest object passed by the servlet container for HTTP GET method calls.
     * @param aRes HttpServletResponse object passed by the servlet container for HTTP GET method calls.
     */
    private void doGet21(HttpServletRequest aReq, HttpServletResponse aRes)
    throws ServletException, IOException, Exception
        {
        StringBuffer vT = new StringBuffer();
        doUserTrace(SERVLETNAME + " doGet21() started");
        // Paths come from base class fields, and this path makes no readability checks. A missing
        // file therefore shows up only when buildForm runs.
        mNetworkConfigPath = mNetPath;
        doUserTrace(SERVLETNAME + " doGet21() mNetworkConfigPath = " + mNetworkConfigPath +
            " (calculated from mNetPath = " + mNetPath + ")"
            );
        // Example with "/": mXSLDir "/x/xsl" gives "/x/xsl/docnetworkconfig.xsl". A trailing
        // separator in mXSLDir is not removed first.
        mXSLNetworkConfigFileName  = new StringBuffer(mXSLDir).append(FILE_SEPARATOR).
                append("docnetworkconfig.xsl").toString();
        vT.append(SERVLETNAME).append(" doGet21() mXSLNetworkConfigFileName  = ").append(mXSLNetworkConfigFileName).
        append(" (calculated from mXSLDir = ").append(mXSLDir).append(" )").
                append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
        vT.append(SERVLETNAME).append(" doGet21() mASFServletDefaultLanguage = ").append(mASFServletDefaultLanguage).
                append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
        vT.append(SERVLETNAME).append(" doGet21() mServletInitEndTimestamp   = ").append(mServletInitEndTimestamp).
                append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
        vT.append(SERVLETNAME).append(" doGet21() ended").
                append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
        doUserTrace(vT.toString());
    } // doGet21()



    /**
     * Common part of the doGet() implementation (all platforms).
     * @param aReq HttpServletRequest object passed by the servlet container for HTTP GET method calls.
     * @param aRes HttpServletResponse object passed by the servlet container for HTTP GET method calls.
     */
    private void doGetCommon(HttpServletRequest aReq, HttpServletResponse aRes)
    throws ServletException, IOException, Exception {
        String         vErrorMessageText     = null;
        String[][]     vXSLParameters        = null; // Optional parameters passed to the XSL stylesheet.
        String         vHNPFileName          = null;
        String         vHNPfileEncrypted     = null;
        Hashtable      vHashTableOfNLSData   = null;
        int            vBuildFormReturnCode  = 0;
        SimpleDateFormat vSdf           = new SimpleDateFormat();
        Calendar       vCalendar        = null;
        Date           vDateStructure   = null;
        doUserTrace(SERVLETNAME + " doGetCommon() started");
        traceHTTPServletRequestData(aReq,SERVLETNAME);
        vCalendar      = Calendar.getInstance();
        vDateStructure = vCalendar.getTime();
        vSdf.applyPattern("yyyyMMddHHmmssSSS");
        // The pattern gives 17 digits, from the year down to the milliseconds. Reversing the
        // buffer puts the millisecond digits first and the year digits last, so two GETs in the
        // same second still differ in their leading characters.
        String vReversedFormattedTimestamp = new StringBuffer(vSdf.format(vDateStructure)).reverse().toString();
        mReversedFormattedTimestamp = vReversedFormattedTimestamp;
        // Stored per session so doPostCommon can rebuild the same DocScramble key for this user's
        // form. Each GET in the session overwrites it, so a form from an earlier GET in the same
        // session no longer matches the stored key.
        aReq.getSession(true).setAttribute(SERVLETNAME + ".timestamp", vReversedFormattedTimestamp);
        // Set content type.
        aRes.setContentType("text/html");
        PrintWriter vOut = aRes.getWriter();
        // Determine what should be displayed - error message or form
        if (mDisplayErrorHTML) {
            doUserTrace(SERVLETNAME + " doGetCommon() Before writeErrorMessageToHTMLFile");
            // mDocNLSObj is null only when getDefNLSObject returned null and getConfigObjects did
            // not set it later.
            if (mDocNLSObj != null) {
                vErrorMessageText = new StringBuffer("DOC0535E ").
                    append(mDocNLSObj.getMessage("DOC0535E")).toString();
            } else {
                // The DocNLSClass object is not set yet, so display a fixed message.
                vErrorMessageText = "DOC0536E A severe error has occurred. Contact the system administrator.";
            }
            writeErrorMessageToHTMLPage
            (vOut, mDocNLSObj, vErrorMessageText, mVectorErrorMessageNumbers);
            // Cleared so each collected message appears on exactly one page.
            mVectorErrorMessageNumbers.removeAllElements();
            // Only an error recorded during a GET resets the flag. After an init error,
            // mDisplayErrorHTML stays true and every later GET shows the error page again.
            if (mErrorInGet) { mDisplayErrorHTML = false; } // Get ready to try it again ... if the user asks for it.
            doUserTrace(SERVLETNAME + " doGetCommon()  After writeErrorMessageToHTMLFile");
            }
        else {
            // Assemble XSL style sheet parameters that are passed to the XSL stylesheet.
            doUserTrace(SERVLETNAME + " doGetCommon() " +
                "mSecurityDirectory = " + mSecurityDirectory);
            // Example with "/" as separator: "/sec" and "/sec/" both give "/sec/hnp.txt".
            if (mSecurityDirectory.endsWith(FILE_SEPARATOR))
                vHNPFileName = new StringBuffer(mSecurityDirectory).
                    append("hnp.txt").toString();
            else
                vHNPFileName = new StringBuffer(mSecurityDirectory).
                    append(FILE_SEPARATOR).
                    append("hnp.txt").toString();
            doUserTrace(SERVLETNAME + " doGetCommon() " + "vHnpFilename = " + vHNPFileName);
            vHNPfileEncrypted = this.getHnpfileEncrypted(vHNPFileName);
            doUserTrace(SERVLETNAME + " doGetCommon() " + "vHnptxtEncrypted = " + vHNPfileEncrypted);
            // The stylesheet gets two timestamps: the end of init, and this request's reversed
            // value. The second must stay identical to the session attribute set above, because
            // the POST builds its descrambler from the attribute.
            vXSLParameters = 
            	getXSLGeneralParameters(
            		1,
            		DocBaseServlet.mUnifiedRoot,
            		mServletInitEndTimestamp, // timestamp for servlet init
            		vReversedFormattedTimestamp, // timestamp for display 
            		"Y",
            		null, 
            		mASFServletDefaultLanguage, // default language
            		null,
            		vHNPfileEncrypted,
            		"0",
            		"0",
            		"0",
            		"0");
            // Retrieve the NLS data in a Hashtable and pass them to the next objects ...
            vHashTableOfNLSData = getNLSDataHashtable(mDocNLSObj);
            // The XSL stylesheet gets the data of the XML network configuration file passed.<br>
            // The hashtable with the NLS data is passed as well.
            vBuildFormReturnCode = buildForm
                    (SERVLETNAME,
                    vOut,
                    mNetworkConfigPath,
                    vXSLParameters,
                    vHashTableOfNLSData,
                    mXSLNetworkConfigFileName);
            // Return codes other than -1 and -2 need nothing more, because the form has already
            // been written to vOut.
            switch (vBuildFormReturnCode) {
                case -2:
                    // Building the form failed; display the error page.
                    mDisplayErrorHTML = true;
                    // The second doGet pass takes the error branch because the flag is now set. It
                    // writes to the same writer, after whatever buildForm already produced. Only
                    // mDisplayErrorHTML is set here, not mErrorInGet.
                    mVectorErrorMessageNumbers.addElement("DOC1031E");
                    doGet(aReq,aRes);
                    break;
                case -1:
                    // Building the form failed; display the error page.
                    mDisplayErrorHTML = true;
                    mVectorErrorMessageNumbers.addElement("DOC1030E");
                    doGet(aReq,aRes);
                    break;
                }
            }
        doUserTrace(SERVLETNAME + " doGetCommon() ended");
        } // doGetCommon()


    /**
     * Handles HTTP POST requests for this servlet.<br>
     * <p>The execution steps are:</p>
     * <ol>
     *   <li>Retrieve the form data passed.</li>
     *   <li>If no connections are added or removed, write the data to the network configuration file.</li>
     *   <li>Otherwise store the data in the session and redirect to the process servlet.</li>
     * </ol>
     * @param aReq HttpServletRequest object passed by the servlet container for HTTP post method calls.
     * @param aRes HttpServletResponse object passed by the servlet container for HTTP post method calls.
     * @exception javax.servlet.ServletException
     * @exception IOException
     */
    public  void doPost(HttpServletRequest aReq, HttpServletResponse aRes)
    throws  ServletException, IOException
        {
        doUserTrace(SERVLETNAME + " doPost() started");
        try {
            this.doPostCommon(aReq, aRes);
            }
        catch (Exception vException) {
            vException.printStackTrace(aRes.getWriter());
            }
        doUserTrace(SERVLETNAME + " doPost() ended");
        } // doPost()


    /**
     * Common part of the doPost() implementation (all platforms).
     * @param aReq HttpServletRequest object passed by the servlet container for HTTP POST method calls.
     * @param aRes HttpServletResponse object passed by the servlet container for HTTP POST method calls.
     */
    private void doPostCommon(HttpServletRequest aReq, HttpServletResponse aRes)
    throws ServletException, IOException, Exception
        {
        // Get the current session object, create one if none exists.
        HttpSession vObjSession = aReq.getSession(true);
        aRes.getWriter();
        // The arrays for the IMS MQ connection data.
        String[]      vIMSMQTypeArray                    = null; // IMSMQ
        String[]      vIMSMQHostnicknameArray            = null;
        String[]      vIMSMQHostnicknameStoredArray      = null; // stored nickname
        String[]      vIMSMQHostqueuemanagerArray        = null;
        String[]      vIMSMQHostreplyqueueArray          = null;
        String[]      vIMSMQQueuemanagerArray            = null;
        String[]      vIMSMQServerInqueueArray           = null;
        String[]      vIMSMQServerOutqueueArray          = null;
        String[]      vIMSMQXCodePrefixArray             = null;
        String[]      vIMSMQXCodeArray                   = null;
        String[]      vIMSMQWaitintArray                 = null;
        String[]      vIMSMQUseridArray                  = null;
        String[]      vIMSMQChangePasswordArray          = null;
        String[]      vIMSMQPasswordArray                = null;
        String[]      vIMSMQConversationalArray          = null; // conversational checkbox
        // The arrays for the IMS (pure) connection data.
        String[]      vIMSTypeArray                      = null; // IMS
        String[]      vIMSHostnicknameArray              = null;
        String[]      vIMSHostnicknameStoredArray        = null; // stored nickname
        String[]      vIMSNameArray                      = null;
        String[]      vIMSDatastorenameArray             = null;
        String[]      vIMSPortnumberArray                = null;
        String[]      vIMSXcodePrefixArray               = null;
        String[]      vIMSXcodeArray                     = null;
        String[]      vIMSUseridArray                    = null;
        String[]      vIMSChangePasswordArray            = null;
        String[]      vIMSPasswordArray                  = null;
        String[]      vIMSConversationalArray            = null; // conversational checkbox
        // The arrays for the CICS connection data.
        String[]      vCICSTypeArray                     = null; // CICS
        String[]      vCICSHostnicknameArray             = null;
        String[]      vCICSHostnicknameStoredArray       = null; // stored nickname
        String[]      vCICSUrlArray                      = null;
        String[]      vCICSServerArray                   = null;
        String[]      vCICSProgramArray                  = null;
        String[]      vCICSUseridArray                   = null;
        String[]      vCICSChangePasswordArray           = null;
        String[]      vCICSPasswordArray                 = null;
        // The converted values for IMS MQ connection data - FOR THE FURTHER PROCESSING IN THE HOST OBJECT.
        long[]        vNewIMSMQWaitInt                   = null;
        boolean[]     vNewIMSMQConversationalArray       = null; // conversational checkbox
        // The converted values for IMS (pure) connection data - FOR THE FURTHER PROCESSING IN THE HOST OBJECT.
        int[]         vNewIMSPortnumberArray             = null;
        boolean[]     vNewIMSConversationalArray         = null; // conversational checkbox
        // The arrays for CICS MQ connection data.
        String[]      vCICSMQTypeArray                    = null; // CICSMQ
        String[]      vCICSMQHostnicknameArray            = null;
        String[]      vCICSMQHostnicknameStoredArray      = null; // stored nickname
        String[]      vCICSMQHostqueuemanagerArray        = null;
        String[]      vCICSMQHostreplyqueueArray          = null;
        String[]      vCICSMQQueuemanagerArray            = null;
        String[]      vCICSMQServerInqueueArray           = null;
        String[]      vCICSMQServerOutqueueArray          = null;
        String[]      vCICSMQWaitintArray                 = null;
        String[]      vCICSMQUseridArray                  = null;
        String[]      vCICSMQProgramArray                 = null;
        String[]      vCICSMQChangePasswordArray          = null;
        String[]      vCICSMQPasswordArray                = null;
        // The converted values for the CICS MQ connection data for further processing in the host objects.
        long[]        vNewCICSMQWaitInt                    = null;
        // Miscellaneous stuff.
        int          vCountIMSMQConn = 0; // IMSMQ-connection counter
        int          vCountIMSConn   = 0; // IMS-connection counter
        int          vCountCICSConn   = 0; // CICS-connection counter
        int          vCountCICSMQConn = 0; // CICS-MQ-connection counter
        int          vLoop            = 0;
        // Passed unchanged to buildUpDocNetworkConfigObject as the API version, trailing space
        // included.
        String       vAPIVersionNumber = "1.2.2.1.1601 ";
        String       vConnectionNumber = null;
        String vStringRedirectURL = null;
        long vTimeout = 0L;
        int vThreshold = 0;
        // Number of connections of each type that are not marked for removal.
        int vIMSMQConnectionsKept = 0;
        int vIMSConnectionsKept = 0;
        int vCICSConnectionsKept = 0;
        int vCICSMQConnectionsKept = 0;
        boolean vUseSessionUserIDs = false;
        String[]      vRemoveConnectionIMSMQArray           = null; // boolean removeconnection
        String[]      vRemoveConnectionIMSArray           = null; // boolean removeconnection
        String[]      vRemoveConnectionCICSArray           = null; // boolean removeconnection
        String[]      vRemoveConnectionCICSMQArray           = null; // boolean removeconnection

        int vLoopCounter = 0;
        // Back is recognized by comparing with the label TXT_BUT_BACK of the default language. It
        // leads to doGet, which renders the form again and stores a new session timestamp.
        doUserTrace(SERVLETNAME + " doPostCommon() started");
        // Determine what actions should be performed - display form or save the new connections
        if ( (getValue(aReq, "back") != null) &&
             (getValue(aReq, "back")).equals(mDocNLSObj.getString("TXT_BUT_BACK")) ) {
            // 	"Back" selected ...
            doGet(aReq,aRes);
        } 
        else {
            // Fill the servlet runtime data object.
       		getConfigObjects();
            // Initialize the NetworkConfigurationObject
            getNetworkConfigObjects(mNetworkConfigPath);
            
            String vReversedFormattedTimestamp = (String) vObjSession.getAttribute(SERVLETNAME + ".timestamp");
            if (vReversedFormattedTimestamp == null) {
                vReversedFormattedTimestamp = mReversedFormattedTimestamp;
            }
            // The descrambling key is the reversed timestamp that the GET which rendered this form
            // stored in the session. That way new passwords are read back with the same key the
            // form was built with. Without that session attribute, the last timestamp produced by
            // any GET on this servlet instance is used instead, because
            // mReversedFormattedTimestamp is an instance field shared by all requests.
            DocScramble vObjScramble = new DocScramble(vReversedFormattedTimestamp, 0);
            // Rebuilt on every POST from the security fields that getConfigObjects has just
            // refreshed. It supplies the stored passwords and is passed to updateHnpFile.
            mDocSecurityInterface = createDocSecurityInterface(mSecurityClassName, mSecurityDirectory, mEncryptPasswords);
            // The button value is compared with the label text of the servlet's default language,
            // so the submitted label must match that language. Any other value skips all
            // processing below.
            if ((getValue(aReq, "action")).equals(mDocNLSObj.getString("TXT_BUT_OK"))) {
                //	"OK" was selected ...
               DocScramble vObjScramble1 = new DocScramble("<SCRAMBLE_KEY>", 1);
               // All four add-connection fields must be present. Their numbers are used only to
               // choose between the direct write and the session path.
               String vIMSConnectionsToBeAdded = getInput(aReq,"imsaddconnection");
               if ( vIMSConnectionsToBeAdded == null ) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                  "No IMS Additional Connection Field specified." );
                  return; 
               }
               String vIMSMQConnectionsToBeAdded = getInput(aReq,"imsmqaddconnection");
               if ( vIMSMQConnectionsToBeAdded == null ) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                  "No IMSMQ Additional Connection Field specified." );
                  return; 
               }
               String vCICSConnectionsToBeAdded = getInput(aReq,"cicsaddconnection");
               if ( vCICSConnectionsToBeAdded == null ) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                  "No CICS Additional Connection Field specified." );
                  return; 
               }
               String vCICSMQConnectionsToBeAdded = getInput(aReq,"cicsmqaddconnection");
               if ( vCICSMQConnectionsToBeAdded == null ) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                  "No CICSMQ Additonal Connection Field specified." );
                  return; 
               }
               // Timeout and threshold must be present, although non-numeric values are accepted
               // below.
               String vStringTimeout = getInput(aReq, "timeout");
               if ( vStringTimeout == null ) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                  "No Timeout specified." );
                  return; 
               }
               String vStringThreshold = getInput(aReq, "threshold");
               if ( vStringThreshold == null ) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                  "No Threshold specified." );
                  return; 
               }
               // The checkbox field's presence enables session user IDs, whatever its value.
               String vStringUseSessionUserIDs = getInput(aReq, "usesessionuseridenabled");
               if ( vStringUseSessionUserIDs == null ) {
                   vUseSessionUserIDs = false;
               }
               else {
                   vUseSessionUserIDs = true;
               }
               // A non-numeric threshold becomes 0 instead of rejecting the request. The timeout
               // below is handled the same way.
               try {
                 vThreshold = new Integer(vStringThreshold).intValue();
               }
               catch (NumberFormatException e) {
                 vThreshold = 0;
               }
               try {
                 vTimeout = new Long(vStringTimeout).longValue();
               }
               catch (NumberFormatException e) {
                 vTimeout = 0L;
               }
               /*
               Catches parameter for number of connections from the previous form or session
               */
               String vIMSMQNumberOfConnections = getInput(aReq,"imsmqnumberofconnections");
               if ( vIMSMQNumberOfConnections == null ) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                  "No Number of IMS MQ Connections specified." );
                  return; 
               }
               String vIMSNumberOfConnections = getInput(aReq,"imsnumberofconnections");
               if ( vIMSNumberOfConnections == null ) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                  "No Number of IMS Connections specified." );
                  return; 
               }
               String vCICSNumberOfConnections = getInput(aReq,"cicsnumberofconnections");
               if ( vCICSNumberOfConnections == null ) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                  "No Number of CICS Connections specified." );
                  return; 
               }
               String vCICSMQNumberOfConnections = getInput(aReq,"cicsmqnumberofconnections");
               if ( vCICSMQNumberOfConnections == null ) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                  "No Number of CICSMQ Connections specified." );
                  return; 
               }
               // Unlike threshold and timeout, a non-numeric connection count rejects the request
               // with status 400.
               try {
                 vCountIMSMQConn = new Integer(vIMSMQNumberOfConnections).intValue();
               }
               catch ( NumberFormatException e )
               {
                 aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            " Number of IMSMQ Connections (Old) not numeric ");
                  return; 
               }
               try {
                 vCountIMSConn = new Integer(vIMSNumberOfConnections).intValue();
               }
               catch ( NumberFormatException e )
               {
                 aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            " Number of IMS Connections (Old) not numeric ");
                  return; 
               }
               try {
                 vCountCICSConn = new Integer(vCICSNumberOfConnections).intValue();
               }
               catch ( NumberFormatException e )
               {
                 aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            " Number of CICS Connections (Old) not numeric ");
                  return; 
               }
               try {          
                 vCountCICSMQConn = new Integer(vCICSMQNumberOfConnections).intValue();
               }
               catch ( NumberFormatException e )
               {
                 aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            " Number of CICSMQ Connections (Old) not numeric ");
                  return; 
               }
                 
               // Rejects a negative count, which would make the array allocations below throw, and
               // also a count larger than the fields submitted. Example: a count of 3 needs
               // imsmqhostnickname1 to imsmqhostnickname3. A fourth field is not checked and is
               // ignored.
               if (vCountIMSMQConn < 0 || !hasInputs(aReq, "imsmqhostnickname", vCountIMSMQConn)) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            " Number of IMSMQ Connections (Old) does not match the connections specified ");
                  return; 
               }
               if (vCountIMSConn < 0 || !hasInputs(aReq, "imshostnickname", vCountIMSConn)) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            " Number of IMS Connections (Old) does not match the connections specified ");
                  return; 
               }
               if (vCountCICSConn < 0 || !hasInputs(aReq, "cicshostnickname", vCountCICSConn)) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            " Number of CICS Connections (Old) does not match the connections specified ");
                  return; 
               }
               if (vCountCICSMQConn < 0 || !hasInputs(aReq, "cicsmqhostnickname", vCountCICSMQConn)) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            " Number of CICSMQ Connections (Old) does not match the connections specified ");
                  return; 
               }
               if (vCountIMSMQConn > 0)
               {
                    // The kept count starts at the full count and loses one per checked removal
                    // box. Example: 3 connections with box 2 checked give 2 kept and a removal
                    // array of "N", "Y", "N".
                    vIMSMQConnectionsKept = vCountIMSMQConn;
                    /*
                    **  For each existing IMS MQ Connection, try to retrieve the value of the
                    **  removeconnection element from the corresponding NetWorkConfig Page.
                    */
                    vRemoveConnectionIMSMQArray = new String[vCountIMSMQConn];
                    for( vLoop = 0; vLoop < vCountIMSMQConn; vLoop++)
                    {
                        vConnectionNumber = new Integer(vLoop+1).toString();
                        vRemoveConnectionIMSMQArray[vLoop] = getInput(aReq, "imsmqremoveconnection" + vConnectionNumber);
                        // Any submitted value marks the connection for removal. Only an absent
                        // field, as sent for an unchecked checkbox, keeps it.
                        if ( vRemoveConnectionIMSMQArray[vLoop] == null ) {
                            vRemoveConnectionIMSMQArray[vLoop] = "N";
                        } 
                        else {
                            /*
                            ** This connection shall be removed
                            */
                            vIMSMQConnectionsKept = vIMSMQConnectionsKept -1;
                            vRemoveConnectionIMSMQArray[vLoop] = "Y";
                        }
                    }   
                    
                    vIMSMQTypeArray             = new String[vCountIMSMQConn];
                    vIMSMQHostnicknameArray     = new String[vCountIMSMQConn];
                    vIMSMQHostnicknameStoredArray = new String[vCountIMSMQConn];
                    vIMSMQConversationalArray     = new String[vCountIMSMQConn];
                    vNewIMSMQConversationalArray  = new boolean[vCountIMSMQConn];
                    vIMSMQHostqueuemanagerArray = new String[vCountIMSMQConn];
                    vIMSMQHostreplyqueueArray   = new String[vCountIMSMQConn];
                    vIMSMQQueuemanagerArray     = new String[vCountIMSMQConn];
                    vIMSMQServerInqueueArray    = new String[vCountIMSMQConn];
                    vIMSMQServerOutqueueArray   = new String[vCountIMSMQConn];
                    vIMSMQXCodePrefixArray      = new String[vCountIMSMQConn];
                    vIMSMQXCodeArray            = new String[vCountIMSMQConn];
                    vIMSMQWaitintArray          = new String[vCountIMSMQConn];
                    vIMSMQUseridArray           = new String[vCountIMSMQConn];
                    vIMSMQChangePasswordArray   = new String[vCountIMSMQConn];
                    boolean[] vChangePasswordIMSMQArray = new boolean [vCountIMSMQConn];
                    String[] vIMSMQOldPasswordArray = new String [vCountIMSMQConn];
                    String[] vIMSMQNewPasswordArray = new String [vCountIMSMQConn];
                    String[] vNullIMSMQArray = new String [vCountIMSMQConn];
                    // Always equal to vLoopCounter, because every pass either fills the slot and
                    // increments the counter or returns with an error.
                    int vIMSMQArrayCounter = 0;
                    for ( vLoopCounter = 0; vLoopCounter < vCountIMSMQConn; vLoopCounter++) {
                        vIMSMQTypeArray[vIMSMQArrayCounter] = "IMSMQ";
                        vConnectionNumber = new Integer(vLoopCounter + 1).toString(); 
                        
                        vIMSMQHostnicknameArray[vIMSMQArrayCounter] = getInput(aReq,"imsmqhostnickname" + vConnectionNumber);
                        if ( vIMSMQHostnicknameArray[vIMSMQArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                                "No IMS MQ Host Nickname " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vIMSMQHostnicknameStoredArray[vIMSMQArrayCounter] = getInput(aReq, "imsmqhostnicknamestored" + vConnectionNumber);
                        if ( vIMSMQHostnicknameStoredArray[vIMSMQArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                                "No Stored IMS MQ Host Nickname " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vIMSMQConversationalArray[vIMSMQArrayCounter] = getInput(aReq, "imsmqconversational" + vConnectionNumber);
                        // An unchecked checkbox is not submitted, so presence alone means true,
                        // whatever the value.
                        if ( vIMSMQConversationalArray[vIMSMQArrayCounter] == null ) {
                            vNewIMSMQConversationalArray[vIMSMQArrayCounter] = false;
                        }
                        else {
                           vNewIMSMQConversationalArray[vIMSMQArrayCounter] = true;
                        }
                        // The host queue manager and host reply queue are optional. A missing
                        // field stays null and is passed on as null.
                        vIMSMQHostqueuemanagerArray[vIMSMQArrayCounter] = getInput(aReq,"imsmqhostqueuemanager" + vConnectionNumber);
                        vIMSMQHostreplyqueueArray[vIMSMQArrayCounter] = getInput(aReq,"imsmqhostreplyqueue" + vConnectionNumber);
                        vIMSMQQueuemanagerArray[vIMSMQArrayCounter] = getInput(aReq,"imsmqqueuemanager" + vConnectionNumber);
                        if ( vIMSMQQueuemanagerArray[vIMSMQArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                                "No IMS MQ Queue Manager " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vIMSMQServerInqueueArray[vIMSMQArrayCounter] = getInput(aReq, "imsmqserverinqueue" + vConnectionNumber);
                        if ( vIMSMQServerInqueueArray[vIMSMQArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            "No IMS MQ Server In Queue " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vIMSMQServerOutqueueArray[vIMSMQArrayCounter] = getInput(aReq, "imsmqserveroutqueue" + vConnectionNumber);
                        if ( vIMSMQServerOutqueueArray[vIMSMQArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                              "No IMS MQ Server Out Queue " + vConnectionNumber + "specified." );
                            return; 
                        }
                        // The xcode prefix is optional and may stay null. The xcode itself is
                        // required.
                        vIMSMQXCodePrefixArray[vIMSMQArrayCounter] = getInput(aReq, "imsmqxcodeprefix" + vConnectionNumber);
                        vIMSMQXCodeArray[vIMSMQArrayCounter] = getInput(aReq, "imsmqxcode" + vConnectionNumber);
                        if ( vIMSMQXCodeArray[vIMSMQArrayCounter] == null ) {
                           aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                           "No IMS MQ XCode " + vConnectionNumber + "specified." );
                            return; 
                        }                        
                        
                        vIMSMQWaitintArray[vIMSMQArrayCounter] = getInput(aReq, "imsmqwaitint" + vConnectionNumber);
                        if ( vIMSMQWaitintArray[vIMSMQArrayCounter] == null ) {
                           aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                           "No IMS MQ Wait Int " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vIMSMQUseridArray[vIMSMQArrayCounter] = getInput(aReq, "imsmquserid" + vConnectionNumber);
                        if ( vIMSMQUseridArray[vIMSMQArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            "No IMSMQ UserId " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vIMSMQChangePasswordArray[vIMSMQArrayCounter] = getInput(aReq, "imsmqchangepassword" + vConnectionNumber);
                        // The boolean is not used by getNewPasswordArray, which tests the raw
                        // string held in vIMSMQChangePasswordArray.
                        vChangePasswordIMSMQArray[vIMSMQArrayCounter] = stringToBoolean(vIMSMQChangePasswordArray[vIMSMQArrayCounter]); 
                        // The new-password field must be sent for every connection, even when the
                        // password is not changed. Its value is descrambled only when the change
                        // field is present.
                        vIMSMQNewPasswordArray[vIMSMQArrayCounter] = getInput(aReq, "imsmqnewpassword" + vConnectionNumber);
                        if ( vIMSMQNewPasswordArray[vIMSMQArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            "No New IMSMQ Password " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vNullIMSMQArray[vIMSMQArrayCounter] = null;
                        vIMSMQArrayCounter++;
                    }
                    // If getPasswordArray throws, the old password array stays all null. Unchanged
                    // passwords then become null in the merged array.
                    try {
                        // Stored passwords are looked up by the nickname stored with the form, not
                        // the submitted nickname, so a renamed connection keeps its stored
                        // password.
                        vIMSMQOldPasswordArray = mDocSecurityInterface.getPasswordArray(vIMSMQHostnicknameStoredArray);
                        }
                    catch (Exception e) {
                        // Keep the empty old password array.
                        }
                     vIMSMQPasswordArray = getNewPasswordArray (vObjScramble, vIMSMQChangePasswordArray, vIMSMQOldPasswordArray, 
                                   vIMSMQNewPasswordArray);
                    // One slot per connection, with the same index as vIMSMQWaitintArray. Slots
                    // start at 0.
                    vNewIMSMQWaitInt = new long[vCountIMSMQConn];
                    for ( vLoopCounter = 0; vLoopCounter < vCountIMSMQConn; vLoopCounter++) {
                        try  {
                             vNewIMSMQWaitInt[vLoopCounter] = Long.valueOf(vIMSMQWaitintArray[vLoopCounter]).longValue();                            
                             }
                        catch  (NumberFormatException nfe) {
                            // Non-numeric values remain 0.
                        }
                     }
                    // end conversion

                 }
                 if (vCountIMSConn > 0)
                 {
                    vIMSConnectionsKept = vCountIMSConn;
                    /*
                    **  For each existing IMS Connection, try to retrieve the value of the
                    **  removeconnection element from the corresponding NetWorkConfig Page.
                    */
                    vRemoveConnectionIMSArray = new String[vCountIMSConn];
                    // Same removal rule as for the first type: any value in imsremoveconnectionN
                    // removes connection N.
                    for( vLoop = 0; vLoop < vCountIMSConn; vLoop++)
                    {
                        vConnectionNumber = new Integer(vLoop+1).toString();
                        vRemoveConnectionIMSArray[vLoop] = getInput(aReq, "imsremoveconnection" + vConnectionNumber);
                        if ( vRemoveConnectionIMSArray[vLoop] == null ) {
                            vRemoveConnectionIMSArray[vLoop] = "N";
                        } 
                        else {
                            /*
                            ** This connection shall be removed
                            */
                            vIMSConnectionsKept = vIMSConnectionsKept -1;
                            vRemoveConnectionIMSArray[vLoop] = "Y";
                        }
                    }
                    vIMSTypeArray             = new String[vCountIMSConn];
                    vIMSHostnicknameArray     = new String[vCountIMSConn];
                    vIMSHostnicknameStoredArray = new String[vCountIMSConn];
                    vIMSConversationalArray            = new String[vCountIMSConn];
                    vNewIMSConversationalArray         = new boolean[vCountIMSConn];
                    vIMSNameArray                      = new String[vCountIMSConn];
                    vIMSPortnumberArray                = new String[vCountIMSConn];
                    vIMSDatastorenameArray             = new String[vCountIMSConn];
                    vIMSXcodePrefixArray                 = new String[vCountIMSConn];
                    vIMSXcodeArray                      = new String[vCountIMSConn];
                    vIMSUseridArray                    = new String[vCountIMSConn];
                    vIMSChangePasswordArray            = new String[vCountIMSConn];
                    boolean[] vChangePasswordIMSArray = new boolean [vCountIMSConn];
                    String[] vIMSOldPasswordArray = new String [vCountIMSConn];
                    String[] vIMSNewPasswordArray = new String [vCountIMSConn]; 
                    String[] vNullIMSArray = new String [vCountIMSConn];
                    int vIMSArrayCounter = 0;
                    for ( vLoopCounter = 0; vLoopCounter < vCountIMSConn; vLoopCounter++) {
                        vIMSTypeArray[vIMSArrayCounter] = "IMS";
                        vConnectionNumber = new Integer(vLoopCounter + 1).toString(); 
                        // Field names for this type use the prefix "ims" and the 1-based
                        // connection number, e.g. imshostnickname2 for the second connection.
                        vIMSHostnicknameArray[vIMSArrayCounter] = getInput(aReq,"imshostnickname" + vConnectionNumber);
                        
                        if ( vIMSHostnicknameArray[vIMSArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                              "No IMS Host Nickname " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vIMSHostnicknameStoredArray[vIMSArrayCounter] = getInput(aReq, "imshostnicknamestored" + vConnectionNumber);
                        if ( vIMSHostnicknameStoredArray[vIMSArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            "No IMS Host Nickname stored" + vConnectionNumber + "specified." );
                            return; 
                        }
                        vIMSConversationalArray[vIMSArrayCounter] = getInput(aReq, "imsconversational" + vConnectionNumber);
                        if ( vIMSConversationalArray[vIMSArrayCounter] == null ) {
                            vNewIMSConversationalArray[vIMSArrayCounter] = false;
                        }
                        else {
                           vNewIMSConversationalArray[vIMSArrayCounter] = true;
                        }
                        vIMSNameArray[vIMSArrayCounter] = getInput(aReq,"imsname" + vConnectionNumber);
                        if ( vIMSNameArray[vIMSArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                              "No IMS Name " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vIMSDatastorenameArray[vIMSArrayCounter] = getInput(aReq,"imsdatastorename" + vConnectionNumber);
                        if ( vIMSDatastorenameArray[vIMSArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                              "No IMS Datastore Name " + vConnectionNumber + "specified." );
                            return; 
                        }
                        // The port field is required, but a non-numeric port is later stored as 0
                        // instead of rejecting the request.
                        vIMSPortnumberArray[vIMSArrayCounter] = getInput(aReq,"imsportnumber" + vConnectionNumber);
                        if ( vIMSPortnumberArray[vIMSArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                              "No IMS Port Number " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vIMSXcodePrefixArray[vIMSArrayCounter] = getInput(aReq,"imsxcodeprefix" + vConnectionNumber);
                        vIMSXcodeArray[vIMSArrayCounter] = getInput(aReq, "imsxcode" + vConnectionNumber);
                        if ( vIMSXcodeArray[vIMSArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                              "No IMS XCode " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vIMSUseridArray[vIMSArrayCounter] = getInput(aReq, "imsuserid" + vConnectionNumber);
                        if ( vIMSUseridArray[vIMSArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            "No IMS UserId " + vConnectionNumber + "specified." );
                            return; 
                        }                             
                        vIMSChangePasswordArray[vIMSArrayCounter] = getInput(aReq, "imschangepassword" + vConnectionNumber);
                        vChangePasswordIMSArray[vIMSArrayCounter] = stringToBoolean(vIMSChangePasswordArray[vIMSArrayCounter]);
                        vIMSNewPasswordArray[vIMSArrayCounter] = getInput(aReq, "imsnewpassword" + vConnectionNumber);
                        if ( vIMSNewPasswordArray[vIMSArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            "No New IMS Password " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vNullIMSArray[vIMSArrayCounter] = null;
                        vIMSArrayCounter++;
                    }                    
                    try {
                        vIMSOldPasswordArray = mDocSecurityInterface.getPasswordArray(vIMSHostnicknameStoredArray);
                        }
                    catch (Exception e) {
                        // Keep the empty old password array.
                        }
                    vIMSPasswordArray = getNewPasswordArray (vObjScramble, vIMSChangePasswordArray, vIMSOldPasswordArray, 
                                   vIMSNewPasswordArray);               
                    // One slot per connection, with the same index as vIMSPortnumberArray.
                    vNewIMSPortnumberArray = new int[vCountIMSConn];
                    for ( vLoopCounter = 0; vLoopCounter < vCountIMSConn; vLoopCounter++) {
                        try  {
                             vNewIMSPortnumberArray[vLoopCounter] = Integer.valueOf(vIMSPortnumberArray[vLoopCounter]).intValue();                           
                             }
                        catch  (NumberFormatException nfe) {
                            // Non-numeric values remain 0.
                        }
                     }
                    // end conversion

                 }
                 if (vCountCICSConn > 0)
                 {
                    vCICSConnectionsKept = vCountCICSConn;
                    /*
                    **  For each existing CICS Connection, try to retrieve the value of the
                    **  removeconnection element from the corresponding NetWorkConfig Page.
                    */
                    vRemoveConnectionCICSArray = new String[vCountCICSConn];
                    // Same removal rule again, with the field prefix "cicsremoveconnection".
                    for( vLoop = 0; vLoop < vCountCICSConn; vLoop++)
                    {
                        vConnectionNumber = new Integer(vLoop+1).toString();
                        vRemoveConnectionCICSArray[vLoop] = getInput(aReq, "cicsremoveconnection" + vConnectionNumber);
                        if ( vRemoveConnectionCICSArray[vLoop] == null ) {
                            vRemoveConnectionCICSArray[vLoop] = "N";
                        } 
                        else {
                            /*
                            ** This connection shall be removed
                            */
                            vCICSConnectionsKept = vCICSConnectionsKept -1;
                            vRemoveConnectionCICSArray[vLoop] = "Y";
                        }
                    }
                    vCICSTypeArray             = new String[vCountCICSConn];
                    vCICSHostnicknameArray     = new String[vCountCICSConn];
                    vCICSHostnicknameStoredArray = new String[vCountCICSConn];
                    vCICSUrlArray              = new String[vCountCICSConn];
                    vCICSServerArray           = new String[vCountCICSConn];
                    vCICSProgramArray          = new String[vCountCICSConn];
                    vCICSUseridArray           = new String[vCountCICSConn];
                    vCICSChangePasswordArray   = new String[vCountCICSConn];
                    boolean[] vChangePasswordCICSArray = new boolean [vCountCICSConn];
                    String[] vCICSOldPasswordArray = new String [vCountCICSConn];
                    String[] vCICSNewPasswordArray = new String [vCountCICSConn]; 
                    String[] vNullCICSArray = new String [vCountCICSConn];
                    int vCICSArrayCounter = 0;
                    for ( vLoopCounter = 0; vLoopCounter < vCountCICSConn; vLoopCounter++) {
                        vCICSTypeArray[vCICSArrayCounter] = "CICS";
                        vConnectionNumber = new Integer(vLoopCounter + 1).toString();
                        vCICSHostnicknameArray[vCICSArrayCounter] = getInput(aReq,"cicshostnickname" + vConnectionNumber);
                        if ( vCICSHostnicknameArray[vCICSArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                              "No CICS Host Nickname " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vCICSHostnicknameStoredArray[vCICSArrayCounter] = getInput(aReq, "cicshostnicknamestored" + vConnectionNumber);
                        if ( vCICSHostnicknameStoredArray[vCICSArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            "No CICS Host Nickname stored" + vConnectionNumber + "specified." );
                            return; 
                        }
                        // For this type every field except the change-password flag is required.
                        // No numeric conversion follows, so all values are passed on as strings.
                        vCICSUrlArray[vCICSArrayCounter] = getInput(aReq,"cicsurl" + vConnectionNumber);
                        if ( vCICSUrlArray[vCICSArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                              "No CICS URL " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vCICSServerArray[vCICSArrayCounter] = getInput(aReq,"cicsserver" + vConnectionNumber);
                        if ( vCICSServerArray[vCICSArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                              "No CICS Server " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vCICSProgramArray[vCICSArrayCounter] = getInput(aReq,"cicsprogram" + vConnectionNumber);
                        if ( vCICSProgramArray[vCICSArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                              "No CICS Program " + vConnectionNumber + "specified." );
                            return; 
                        }                        
                        vCICSUseridArray[vCICSArrayCounter] = getInput(aReq, "cicsuserid" + vConnectionNumber);
                        if ( vCICSUseridArray[vCICSArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            "No CICS UserId " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vCICSChangePasswordArray[vCICSArrayCounter] = getInput(aReq, "cicschangepassword" + vConnectionNumber);
                        vChangePasswordCICSArray[vCICSArrayCounter] = stringToBoolean(vCICSChangePasswordArray[vCICSArrayCounter]); 
                        vCICSNewPasswordArray[vCICSArrayCounter] = getInput(aReq, "cicsnewpassword" + vConnectionNumber);
                        if ( vCICSNewPasswordArray[vCICSArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            "No New CICS Password " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vNullCICSArray[vCICSArrayCounter] = null;
                        vCICSArrayCounter++;
                    }                    
                     try {
                        vCICSOldPasswordArray = mDocSecurityInterface.getPasswordArray(vCICSHostnicknameStoredArray);
                        }
                    catch (Exception e) {
                        // Keep the empty old password array.
                        }
                    // No new-password field may be missing; otherwise the request returned earlier
                    // and this merge is never reached.
                    vCICSPasswordArray = getNewPasswordArray (vObjScramble, vCICSChangePasswordArray, vCICSOldPasswordArray, 
                                   vCICSNewPasswordArray);                    
                 }
                 if (vCountCICSMQConn > 0)
                 {
                    vCICSMQConnectionsKept = vCountCICSMQConn;
                    /*
                    **  For each existing CICS MQ Connection, try to retrieve the value of the
                    **  removeconnection element from the corresponding NetWorkConfig Page.
                    */
                    vRemoveConnectionCICSMQArray = new String[vCountCICSMQConn];
                    for( vLoop = 0; vLoop < vCountCICSMQConn; vLoop++)
                    {
                        vConnectionNumber = new Integer(vLoop+1).toString();
                        vRemoveConnectionCICSMQArray[vLoop] = getInput(aReq, "cicsmqremoveconnection" + vConnectionNumber);
                        if ( vRemoveConnectionCICSMQArray[vLoop] == null ) {
                            vRemoveConnectionCICSMQArray[vLoop] = "N";
                        } 
                        else {
                            /*
                            ** This connection shall be removed
                            */
                            vCICSMQConnectionsKept = vCICSMQConnectionsKept -1;
                            vRemoveConnectionCICSMQArray[vLoop] = "Y";
                        }
                    }   
                    vCICSMQTypeArray             = new String[vCountCICSMQConn];
                    vCICSMQHostnicknameArray     = new String[vCountCICSMQConn];
                    vCICSMQHostnicknameStoredArray = new String[vCountCICSMQConn];
                    vCICSMQHostqueuemanagerArray = new String[vCountCICSMQConn];
                    vCICSMQHostreplyqueueArray   = new String[vCountCICSMQConn];
                    vCICSMQQueuemanagerArray     = new String[vCountCICSMQConn];
                    vCICSMQServerInqueueArray    = new String[vCountCICSMQConn];
                    vCICSMQServerOutqueueArray   = new String[vCountCICSMQConn];
                    vCICSMQProgramArray           = new String[vCountCICSMQConn];
                    vCICSMQWaitintArray          = new String[vCountCICSMQConn];
                    vCICSMQUseridArray           = new String[vCountCICSMQConn];
                    vCICSMQChangePasswordArray   = new String[vCountCICSMQConn];
                    boolean[] vChangePasswordCICSMQArray = new boolean [vCountCICSMQConn];
                    String[] vCICSMQOldPasswordArray = new String [vCountCICSMQConn];
                    String[] vCICSMQNewPasswordArray = new String [vCountCICSMQConn];  
                    String[] vNullCICSMQArray = new String [vCountCICSMQConn]; 
                    int vCICSMQArrayCounter = 0;
                    for ( vLoopCounter = 0; vLoopCounter < vCountCICSMQConn; vLoopCounter++) {
                        vCICSMQTypeArray[vCICSMQArrayCounter] = "CICSMQ";
                        vConnectionNumber = new Integer(vLoopCounter + 1).toString();
                        vCICSMQHostnicknameArray[vCICSMQArrayCounter] = getInput(aReq,"cicsmqhostnickname" + vConnectionNumber);
                        if ( vCICSMQHostnicknameArray[vCICSMQArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                              "No CICS MQ Host Nickname " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vCICSMQHostnicknameStoredArray[vCICSMQArrayCounter] = getInput(aReq, "cicsmqhostnicknamestored" + vConnectionNumber);
                        if ( vCICSMQHostnicknameStoredArray[vCICSMQArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            "No CICS MQ Host Nickname stored" + vConnectionNumber + "specified." );
                            return; 
                        }
                        // The host queue manager and host reply queue are optional here as well.
                        // The program and wait interval are required.
                        vCICSMQHostqueuemanagerArray[vCICSMQArrayCounter] = getInput(aReq,"cicsmqhostqueuemanager" + vConnectionNumber);
                        vCICSMQHostreplyqueueArray[vCICSMQArrayCounter] = getInput(aReq, "cicsmqhostreplyqueue" + vConnectionNumber);
                        vCICSMQQueuemanagerArray[vCICSMQArrayCounter] = getInput(aReq, "cicsmqqueuemanager" + vConnectionNumber);
                        if ( vCICSMQQueuemanagerArray[vCICSMQArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                              "No CICS MQ Queue Manager " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vCICSMQServerInqueueArray[vCICSMQArrayCounter] = getInput(aReq, "cicsmqserverinqueue" + vConnectionNumber);
                        if ( vCICSMQServerInqueueArray[vCICSMQArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            "No CICS MQ Server In Queue " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vCICSMQServerOutqueueArray[vCICSMQArrayCounter] = getInput(aReq, "cicsmqserveroutqueue" + vConnectionNumber);
                        if ( vCICSMQServerOutqueueArray[vCICSMQArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                              "No CICS MQ Server Out Queue " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vCICSMQProgramArray[vCICSMQArrayCounter] = getInput(aReq, "cicsmqprogram" + vConnectionNumber);
                        if ( vCICSMQProgramArray[vCICSMQArrayCounter] == null ) {
                           aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                           "No CICS MQ Program" + vConnectionNumber + "specified." );
                            return; 
                        }
                        vCICSMQWaitintArray[vCICSMQArrayCounter] = getInput(aReq, "cicsmqwaitint" + vConnectionNumber);
                        if ( vCICSMQWaitintArray[vCICSMQArrayCounter] == null ) {
                           aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                           "No CICS MQ Wait Int " + vConnectionNumber + "specified." );
                            return; 
                        }                                                                 
                        vCICSMQUseridArray[vCICSMQArrayCounter] = getInput(aReq, "cicsmquserid" + vConnectionNumber);
                        if ( vCICSMQUseridArray[vCICSMQArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            "No CICS MQ UserId " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vCICSMQChangePasswordArray[vCICSMQArrayCounter] = getInput(aReq, "cicsmqchangepassword" + vConnectionNumber);
                        vChangePasswordCICSMQArray[vCICSMQArrayCounter] = stringToBoolean(vCICSMQChangePasswordArray[vCICSMQArrayCounter]); 
                        vCICSMQNewPasswordArray[vCICSMQArrayCounter] = getInput(aReq, "cicsmqnewpassword" + vConnectionNumber);
                        if ( vCICSMQNewPasswordArray[vCICSMQArrayCounter] == null ) {
                            aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                            "No New IMSMQ Password " + vConnectionNumber + "specified." );
                            return; 
                        }
                        vNullCICSMQArray[vCICSMQArrayCounter] = null;
                        vCICSMQArrayCounter++;
                    }                    
                   try {
                        vCICSMQOldPasswordArray = mDocSecurityInterface.getPasswordArray(vCICSMQHostnicknameStoredArray);
                        }
                    catch (Exception e) {
                        // Keep the empty old password array.
                        }
                    vCICSMQPasswordArray = getNewPasswordArray (vObjScramble, vCICSMQChangePasswordArray, vCICSMQOldPasswordArray, 
                                   vCICSMQNewPasswordArray);
                    // One slot per connection, with the same index as vCICSMQWaitintArray. Slots
                    // start at 0.
                    vNewCICSMQWaitInt = new long[vCountCICSMQConn];
                    for ( vLoopCounter = 0; vLoopCounter < vCountCICSMQConn; vLoopCounter++) {
                        try  {
                             vNewCICSMQWaitInt[vLoopCounter] = Long.valueOf(vCICSMQWaitintArray[vLoopCounter]).longValue();                            
                             }
                        catch  (NumberFormatException nfe) {
                            // Non-numeric values remain 0.
                        }
                     }
                 }
                 
                 
               // Retrieve the customer name and the user's comment.
               String vCustomerNameInput = getInput(aReq,"customername");
               if ( vCustomerNameInput == null ) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                  "No Customer Name Field specified." );
                  return; 
               }
               // XML special characters are replaced before storing, because the text is written
               // into the XML network configuration file.
               String vCustomerName = replaceXMLChars(vCustomerNameInput);
               String vCommentInput = getInput(aReq,"comment");
               if ( vCommentInput == null ) {
                  aRes.sendError( HttpServletResponse.SC_BAD_REQUEST,
                  "No Comment Field specified." );
                  return; 
               }
               String vComment = replaceXMLChars(vCommentInput);
               
		       int vNumberOfConnectionsRemoved = 0;
		       // The argument order follows the signature: each total is followed by its kept
		       // count. Example: 3 connections in vCountIMSConn with 1 removed, and 2 in
		       // vCountCICSConn with both removed, give 1 + 2 = 3.
		       vNumberOfConnectionsRemoved = determineConnectionNumberDecrease(vCountIMSConn,vIMSConnectionsKept,vCountIMSMQConn,vIMSMQConnectionsKept,vCountCICSConn,vCICSConnectionsKept,vCountCICSMQConn,vCICSMQConnectionsKept); 
		       DocTracer.getInstance().traceUser(this, SERVLETNAME + " doPostCommon() Number of ConnectionsToBeRemoved " + new Integer(vNumberOfConnectionsRemoved).toString());
		       int vNumberOfConnectionAdded = 0;
	           // The four inputs are the raw form strings, already checked for presence but not
	           // for being numeric.
	           vNumberOfConnectionAdded = determineConnectionNumberIncrease(vIMSConnectionsToBeAdded,vIMSMQConnectionsToBeAdded,vCICSConnectionsToBeAdded,vCICSMQConnectionsToBeAdded);
	           DocTracer.getInstance().traceUser(this, SERVLETNAME + " doPostCommon() Number of ConnectionsToBeAdded " + new Integer(vNumberOfConnectionAdded).toString());
	
               // The configuration file is written directly only when nothing is removed or added.
               // Any removal or addition goes through the session and the process servlet instead,
               // so the host arrays built below never need to grow or shrink here.
               if (vNumberOfConnectionsRemoved == 0 && vNumberOfConnectionAdded == 0){
                   int vIMSMQCount = vCountIMSMQConn;
                   int vIMSCount = vCountIMSConn;
                   int vCICSMQCount = vCountCICSMQConn;
                   int vCICSCount = vCountCICSConn;
                   // Empty arrays are passed as old passwords.
                   String[] vIMSMQOldPasswordArray = new String[vCountIMSMQConn];
                   String[] vIMSOldPasswordArray = new String[vCountIMSConn];
                   String[] vCICSMQOldPasswordArray = new String[vCountCICSMQConn];
                   String[] vCICSOldPasswordArray = new String[vCountCICSConn];
	               aRes.setContentType("text/html");
	               aRes.setHeader("pragma", "no-cache");
                   PrintWriter vO = aRes.getWriter();
	               vO.print("<HTML><HEAD></HEAD><BODY>");
	               // Descramble passwords before processing
	               if (vIMSCount > 0) {
	               	// These arrays already hold the output of getNewPasswordArray.
	               	// descramblePasswordArray is applied with the same session scrambler, and only
	               	// for types with at least one connection, because the arrays of an empty type
	               	// were never allocated and are null.
	               	vIMSPasswordArray = this.descramblePasswordArray(vIMSPasswordArray,vCountIMSConn,vIMSCount,USESCRAMBLE, vObjScramble);
	               	}
	               if (vIMSMQCount > 0) {
	               	vIMSMQPasswordArray = this.descramblePasswordArray(vIMSMQPasswordArray,vCountIMSMQConn,vIMSMQCount,USESCRAMBLE, vObjScramble);
	               	}
	               if (vCICSCount > 0) {
	               	vCICSPasswordArray = this.descramblePasswordArray(vCICSPasswordArray,vCountCICSConn,vCICSCount,USESCRAMBLE, vObjScramble);
	               	}
	               if (vCICSMQCount > 0) {
	               	vCICSMQPasswordArray = this.descramblePasswordArray(vCICSMQPasswordArray,vCountCICSMQConn,vCICSMQCount,USESCRAMBLE, vObjScramble);
	               	}
	               // Now prepare the new configuration data ...
        		   doUserTrace(SERVLETNAME + " doPostCommon() Before buildUpHostCfgObjectArray()");
        		   DocCfgHostObject[] mDocCfgHostObjArray = null;
        		   // Only build up a HOST array, if some connections are present !!!
        		   if ((vIMSCount == 0) && (vIMSMQCount == 0) && (vCICSCount == 0) && (vCICSMQCount == 0)) {
        		   	mDocCfgHostObjArray = null;
        		   }
        		   else {
        		   	// Arrays of a type whose count is 0 were never allocated and are passed as
        		   	// null. The count argument in front of each group tells the builder how many
        		   	// entries of that group to read.
        		   	mDocCfgHostObjArray = buildUpHostCfgObjectArray(vIMSCount, vIMSHostnicknameArray,vIMSUseridArray,vNewIMSConversationalArray,vIMSDatastorenameArray,
                                               vIMSNameArray,vIMSXcodePrefixArray,vIMSXcodeArray,vNewIMSPortnumberArray,
                                               vIMSMQCount, vIMSMQHostnicknameArray,vIMSMQUseridArray,vNewIMSMQConversationalArray,
                                               vIMSMQServerInqueueArray,vIMSMQServerOutqueueArray,vIMSMQHostqueuemanagerArray,
                                               vIMSMQHostreplyqueueArray,vIMSMQQueuemanagerArray,
                                               vIMSMQXCodePrefixArray,vIMSMQXCodeArray,vNewIMSMQWaitInt,
                                               vCICSCount,vCICSHostnicknameArray,vCICSUseridArray,vCICSUrlArray,
                                               vCICSServerArray,vCICSProgramArray,
                                               vCICSMQCount, vCICSMQHostnicknameArray, vCICSMQUseridArray,vCICSMQServerInqueueArray,
                                               vCICSMQServerOutqueueArray,vCICSMQHostqueuemanagerArray, vCICSMQHostreplyqueueArray,
                                               vCICSMQQueuemanagerArray,vCICSMQProgramArray, vNewCICSMQWaitInt);
        		   }
        		   doUserTrace(SERVLETNAME + " doPostCommon() After  buildUpHostCfgObjectArray()");
        		   doUserTrace(SERVLETNAME + " doPostCommon() Before buildUpDocNetworkConfigObject()");
                   doUserTrace(SERVLETNAME + " doPostCommon() Before updateHnpfile()");
                   // A failure here is only traced. The network configuration file is still
                   // written below, even when the password store was not updated.
                   try {
                       updateHnpFile(mDocSecurityInterface, mEncryptPasswords, vIMSHostnicknameStoredArray, vIMSOldPasswordArray, 
                                      vIMSHostnicknameArray, vIMSPasswordArray, 
                                      vIMSMQHostnicknameStoredArray, vIMSMQOldPasswordArray,
                                      vIMSMQHostnicknameArray, vIMSMQPasswordArray,
                                      vCICSHostnicknameStoredArray, vCICSOldPasswordArray,
		                              vCICSHostnicknameArray, vCICSPasswordArray,
                                      vCICSMQHostnicknameStoredArray, vCICSMQOldPasswordArray, 
		                              vCICSMQHostnicknameArray, vCICSMQPasswordArray);
		           }
		           catch (Exception e) {
		               doErrorTrace(SERVLETNAME + " Error in updateHnpFile() Exception : " +
		                            e.getMessage());
               	   }
                   // Replaces mDocNetworkCfgObj, which getNetworkConfigObjects reloaded from the
                   // file at the start of this request. Threshold and timeout are 0 here if their
                   // fields were not numeric.
                   mDocNetworkCfgObj = buildUpDocNetworkConfigObject(SERVLETNAME,vAPIVersionNumber,mDocNetworkCfgObj,
                                            mDocCfgHostObjArray,vThreshold,vTimeout, vUseSessionUserIDs, 
                                            vComment, vCustomerName);
                   doUserTrace(SERVLETNAME + " doPostCommon() After buildUpDocNetworkConfigObject()");
                   // The returned text becomes the page heading, followed by the update form.
                   String vERRMSG = writeToNetworkConfigurationFile(mDocNetworkCfgObj, mDocNLSObj);
                   vO.println("<h3>" + vERRMSG + "</h3>");
				   // Last but not least, build up the update form ...
	               buildUpdateForm(vO, SERVLETNAME, mDocNLSObj);
	               vO.println("</BODY></HTML>");
	               // The response is closed here, so nothing can be written to it afterwards.
	               vO.close();
               }
               else {
		          // Every form value goes into the session for the process servlet to read after
		          // the redirect. This includes the merged password arrays, the removal flags and
		          // the raw count strings. Arrays of types with no connections are passed as null.
		          buildUpHttpSessionWithValues( vObjSession, vReversedFormattedTimestamp,vIMSConnectionsKept,vIMSMQConnectionsKept,vCICSConnectionsKept,vCICSMQConnectionsKept,
		                                vIMSNumberOfConnections,vIMSMQNumberOfConnections,vCICSNumberOfConnections,vCICSMQNumberOfConnections,
		                                vIMSConnectionsToBeAdded,vIMSMQConnectionsToBeAdded,vCICSConnectionsToBeAdded,vCICSMQConnectionsToBeAdded,
		                                vStringTimeout,vStringThreshold,vStringUseSessionUserIDs,vCountIMSMQConn,vIMSMQTypeArray,
		                                vIMSMQHostnicknameArray,vIMSMQHostnicknameStoredArray,vIMSMQConversationalArray,vIMSMQHostqueuemanagerArray,
		                                vIMSMQHostreplyqueueArray,vIMSMQQueuemanagerArray,vIMSMQServerInqueueArray,vIMSMQServerOutqueueArray,
		                                vIMSMQXCodePrefixArray,vIMSMQXCodeArray,vIMSMQWaitintArray,vIMSMQUseridArray,vIMSMQPasswordArray,
							            vIMSMQChangePasswordArray,vRemoveConnectionIMSMQArray,vCountIMSConn,vIMSTypeArray,vIMSHostnicknameArray,
							            vIMSHostnicknameStoredArray,vIMSConversationalArray,vIMSNameArray,vIMSPortnumberArray,vIMSDatastorenameArray,
							            vIMSXcodePrefixArray,vIMSXcodeArray,vIMSUseridArray,
                                        vIMSPasswordArray,vIMSChangePasswordArray,vRemoveConnectionIMSArray,vCountCICSConn,
							            vCICSTypeArray,vCICSHostnicknameArray,vCICSHostnicknameStoredArray,vCICSUrlArray,vCICSServerArray,
							            vCICSProgramArray,vCICSUseridArray,vCICSPasswordArray,vCICSChangePasswordArray,vRemoveConnectionCICSArray,
							            vCountCICSMQConn,vCICSMQTypeArray,vCICSMQHostnicknameArray,vCICSMQHostnicknameStoredArray,
							            vCICSMQHostqueuemanagerArray,vCICSMQHostreplyqueueArray,vCICSMQQueuemanagerArray,vCICSMQServerInqueueArray,
							            vCICSMQServerOutqueueArray,vCICSMQProgramArray,vCICSMQWaitintArray,vCICSMQUseridArray,vCICSMQPasswordArray,
							            vCICSMQChangePasswordArray,vRemoveConnectionCICSMQArray,vCustomerName,vComment);              
               /*
               ** Redirect browser to DocASFNetworkConfigProcessServlet
               */
               doUserTrace(SERVLETNAME + " doPostCommon() before redirect browser to servlet");
               String aURI = aReq.getRequestURI();
               int vIndex = aURI.lastIndexOf("/");
               String vServletRelativePath = null;
               if ( vIndex == -1 ) {
               vServletRelativePath = aURI;
               }  else {
                    vServletRelativePath = aURI.substring(0,vIndex);
               }
               doUserTrace(SERVLETNAME + " doPostCommon() aReq.getRequestURI() = " + aReq.getRequestURI());              
               doUserTrace(SERVLETNAME + " doPostCommon() aReq.getServerName() = " + aReq.getServerName());
               doUserTrace(SERVLETNAME + " doPostCommon() aReq.getServerPort() = " + aReq.getServerPort());
               doUserTrace(SERVLETNAME + " doPostCommon() vServletRelativePath = " + vServletRelativePath );
               doUserTrace(SERVLETNAME + " doPostCommon() aReq.getScheme()     = " + aReq.getScheme());
               // A relative URL, which the browser resolves against the directory of the current
               // request URI, so both servlets must be mapped under the same path.
               // vServletRelativePath is computed only for the traces above.
               vStringRedirectURL = "./DocASFNetworkConfigProcessServlet";
               doUserTrace(SERVLETNAME + " doPostCommon() vStringRedirectURL    = " + vStringRedirectURL);
               // encodeRedirectURL may append the session ID when cookies are not in use, which
               // keeps the session data stored above reachable after the redirect.
               aRes.sendRedirect(aRes.encodeRedirectURL(vStringRedirectURL));
               }
            }
            // Reached after the direct write, after the redirect, and when the action is not OK.
            // In the last case no response body is written.
            doUserTrace(SERVLETNAME + " doPostCommon() after redirect browser to servlet");
        }
        doUserTrace(SERVLETNAME + " doPostCommon() ended");
    } // doPostCommon()


    /**
     * Refreshes the configuration, tracer, NLS, logger and security fields. It runs at the end of
     * init and again at the start of every POST that is not Back. Each failure is recorded and
     * returns at once, so the fields after that point keep their earlier values, or null on the
     * first call. The order matters: the tracer is passed to obtainNLSObject, and the NLS object
     * to DocLogger.createInstance.
     */
    private void getConfigObjects() {

        mConfigPath = (String) mInitData.get("configpath");
        if (mConfigPath == null) {
            // Read of init parameter "configpath" failed.
            // This is a fatal exception.
            handleInitError(
                // Message number.
                "DOC1011E",
                // Message text (diagnostics only).
                "The servlet init parameter configpath could not be read.",
                ""
                );
            return;
            }

	    try {
	        DocConfigObject.createInstance(mConfigPath);
	        mDocConfigObj = DocConfigObject.getInstance();
	        }
	    catch (Exception e) {
	        // <p>This is a fatal exception.<br>
	        // There is no reason to present a HTML page containing the error message to the user anyway.</p>
	        handleInitError(
	            // Message number.
	            "DOC1012E",
	            // Message text (diagnostics only).
	            "The instance of the global configuration class could not be created",
	            // Exception message, if any.
	            e.toString()
	            );
	        return;
	        }
	    if (mDocConfigObj == null) {
		    // <p>This is a fatal exception.<br>
		    // There is no reason to present a HTML page containing the error message to the user anyway.</p>
		    handleInitError(
		        // Message number.
		        "DOC1012E",
		        // Message text (diagnostics only).
		        "The instance of the global configuration class could not be created",
		        // Exception message, if any.
		        "The method \"" + "getInstance()" + "\" has returned a null pointer."
		        );
		    return;
	        }

    	mTraceObj = getTracer();
	    if (mTraceObj == null) {
	        handleInitError(
	            // Message number.
	            "DOC1013E",
	            // Message text (diagnostics only).
	            "The instance of the trace class could not be created",
	            // Exception message, if any.
	            "The method \"" + "getInstance()" + "\" has returned a null pointer."
	            );
	        return;
	        }

	    // <p>Get the configuration object for the desired servlet from the global
	    // configuration object.</p>
	    try {
	        mDocCfgASFServletObj = mDocConfigObj.getASFServletConfigObject();
	        }
	    catch (Exception e) {
	        handleInitError(
	            // Message number.
	            "DOC1014E",
	            // Message text (diagnostics only).
	            "The instance of the servlet configuration object could not be retrieved from the global configuration object",
	            // Exception message, if any.
	            e.toString()
	            );
	        return;
	    }
	    if (mDocCfgASFServletObj == null) {
	        handleInitError(
	            // Message number.
	            "DOC1014E",
	            // Message text (diagnostics only).
	            "The instance of the servlet configuration object could not be retrieved from the global configuration object",
	            // Exception message, if any.
	            "The method \"" + "getInstance()" + "\" has returned a null pointer."
	            );
	        return;
	        }
	    // <p>Using the configuration object, get the default language of the servlet.</p>
	    mASFServletDefaultLanguage = mDocCfgASFServletObj.getDefaultLanguage();
	    if (mASFServletDefaultLanguage == null) {
	        handleInitError(
	            // Message number.
	            "DOC1015E",
	            // Message text (diagnostics only).
	            "The servlet default language could not be retrieved from the servlet configuration object",
	            // Exception message, if any.
	            "The method \"" + "getDefaultLanguage()" + "\" has returned a null pointer."
	            );
	        return;
	        }
	    // <p>The second step is to get the right NLS object (language object, like English or German).</p>
	    mASFServletDefaultLanguage = mASFServletDefaultLanguage.toLowerCase(); // Transform to lower-case only.
	    mInitData.put("defaultlanguage",mASFServletDefaultLanguage);
	    // <p>Use the obtainNLSObject() method inherited from the DocServlet class.</p>
	    // An object is returned, which has a getString() method.
	    try {
    		    // A new NLS instance is created on every call, not only the first.
    		    DocNLSObject.createInstance();
	            mDocNLSObj = obtainNLSObject(
	                mTraceObj,                          // The tracer object.
	                mASFServletDefaultLanguage,              // The default language code, provided by the configuration file.
	                mDocConfigObj.getNLSLanguageList() // The list of NLS languages, provided by the configuration file.
	                );
	        }
	    catch (Exception e) {
	        handleInitError(
	            // Message number.
	            "DOC1016E",
	            // Message text (diagnostics only).
	            "The instance of the default language object could not be created",
	            // Exception message, if any.
	            " language identifier = \"" + mASFServletDefaultLanguage + "\" " +
	            e.toString()
	            );
	        return;
	        }
	    if (mDocNLSObj == null) {
	        handleInitError(
	            // Message number.
	            "DOC1016E",
	            // Message text (diagnostics only).
	            "The instance of the default language object could not be created",
	            // Exception message, if any.
	            " language identifier = \"" + mASFServletDefaultLanguage + "\" " +
	            "The method \"" + "getInstance()" + "\" has returned a null pointer."
	            );
	        return;
	        }

	    mNLSPath = mDocConfigObj.getNLSPath();
	    doUserTrace(SERVLETNAME + " getConfigObjects() mNLSPath = " + mNLSPath);
	    mXSLPath = mDocConfigObj.getXSLPath();
	    mTraceObj.traceUser(this,SERVLETNAME + " getConfigObjects() mXSLPath = " + mXSLPath);

	    try {
	        DocLogger.createInstance(mDocNLSObj);
	        mLogObj = DocLogger.getInstance();
	    }
	    catch (Exception e) {
	        // <p>This is a fatal exception.<br>
	        // There is no reason to present a HTML page containing the error message to the user anyway.</p>
	        handleInitError(
	            // Message number.
	            "DOC1017E",
	            // Message text (diagnostics only).
	            "The instance of the log object could not be created",
	            // Exception message, if any.
	            e.toString()
	            );
	        return;
	        }
	    if (mLogObj == null) {
	        // <p>This is a fatal exception.<br>
	        // There is no reason to present a HTML page containing the error message to the user anyway.</p>
	        handleInitError(
	            // Message number.
	            "DOC1017E",
	            // Message text (diagnostics only).
	            "The instance of the log object could not be created",
	            // Exception message, if any.
	            "The method \"" + "getInstance()" + "\" has returned a null pointer."
	            );
	        return;
	        }

	    try {
	        mDocCfgLoggingObj = mDocConfigObj.getLogConfigObject();
	        }
	    catch (Exception e) {
	        handleInitError(
	            // Message number.
	            "DOC1013E",
	            // Message text (diagnostics only).
	            "The instance of the trace class could not be created",
	            // Exception message, if any.
	            e.toString()
	            );
	        return;
	        }
	    if (mDocCfgLoggingObj == null) {
	        handleInitError(
	            // Message number.
	            "DOC1013E",
	            // Message text (diagnostics only).
	            "The instance of the trace class could not be created",
	            // Exception message, if any.
	            "The method " + "\"getInstance\"" + " has returned a null pointer"
	            );
	        return;
	        }

	    try {
	        mDocCfgTracingObj = mDocConfigObj.getTraceConfigObject();
	        }
	    catch (Exception e) {
	        handleInitError(
	            // Message number.
	            "DOC1013E",
	            // Message text (diagnostics only).
	            "The instance of the trace class could not be created",
	            // Exception message, if any.
	            e.toString()
	            );
	        return;
	        }
	    if (mDocCfgTracingObj == null) {
	        handleInitError(
	            // Message number.
	            "DOC1013E",
	            // Message text (diagnostics only).
	            "The instance of the trace class could not be created",
	            // Exception message, if any.
	            "The method " + "\"getInstance\"" + " has returned a null pointer"
	            );
	        return;
	        }

	    try {
	        mDocCfgSpellcheckObj = mDocConfigObj.getSpellcheckConfigObject();
	        }
	    catch (Exception e) {
	        handleInitError(
	            // Message number.
	            "DOC1018E",
	            // Message text (diagnostics only).
	            "The instance of the spellcheck configuration object could not be retrieved from the global configuration object",
	            // Exception message, if any.
	            e.toString()
	            );
	        return;
	    }
	    if (mDocCfgSpellcheckObj == null) {
	        handleInitError(
	            // Message number.
	            "DOC1018E",
	            // Message text (diagnostics only).
	            "The instance of the spellcheck configuration object could not be retrieved from the global configuration object",
	            // Exception message, if any.
	            "The method \"" + "getInstance()" + "\" has returned a null pointer."
	            );
	        return;
	        }

        // mSecurityClassName retrieval
        try {
            mDocCfgSecurityObj = mDocConfigObj.getSecurityObject();
        }
        catch (Exception e) {
            handleInitError(
                // Message number.
                "DOC1018E",
                // Message text (diagnostics only).
                "The instance of the spellcheck configuration object could not be retrieved from the global configuration object",
                // Exception message, if any.
               e.toString()
              );
            return;
        }
        if (mDocCfgSecurityObj == null) {
            handleInitError(
               // Message number.
                "DOC1018E",
                // Message text (diagnostics only).
                "The instance of the spellcheck configuration object could not be retrieved from the global configuration object",
                // Exception message, if any.
                "The method \"" + "getInstance()" + "\" has returned a null pointer."
                );
                return;
        }
        // These three fields feed createDocSecurityInterface in doPostCommon and the hnp.txt path
        // in doGetCommon.
        mSecurityClassName = mDocCfgSecurityObj.getClassName();
        mSecurityDirectory = mDocCfgSecurityObj.getPath();
        mEncryptPasswords = mDocCfgSecurityObj.isEncryptionEnabled();
    } // getConfigObjects()


    /**
     * Reloads the network configuration from the file on every POST, so
     * buildUpDocNetworkConfigObject starts from the file's current content. An exception during
     * creation is only printed to standard output. A null instance or a null host list is then
     * recorded through handleInitError.
     */
    private void getNetworkConfigObjects(String aNetworkConfigPath) {
        try {
			DocNetworkConfigObject.createInstance(aNetworkConfigPath);
			mDocNetworkCfgObj = DocNetworkConfigObject.getInstance();
        }
        catch(Exception e) {
       	     System.out.println("Generell exception = " + e.getMessage());
        }
        if (mDocNetworkCfgObj == null) {
	        handleInitError(
	            // Message number.
	            "DOC1018E",
	            // Message text (diagnostics only).
	            "The instance of the spellcheck configuration object could not be retrieved from the global configuration object",
	            // Exception message, if any.
	            "The method \"" + "getInstance()" + "\" has returned a null pointer."
	            );
	        return;
           }

	        // and the array of HOSTs
		mDocCfgHostObjArrayOld = mDocNetworkCfgObj.getHostList();
		if (mDocCfgHostObjArrayOld == null) {
			handleInitError(
			// Message number.
			"DOC1018E",
			// Message text (diagnostics only).
			"The instance of the spellcheck configuration object could not be retrieved from the global configuration object",
			// Exception message, if any.
			"The method \"" + "getHostList()" + "\" has returned a null pointer."
			);
			return;
		}
	} // getNetworkConfigObjects()



    /**
     * Records an initialization error.<br>
     * The error is written to log and trace and to the servlet context log.<br>
     * @param mInitErrorNumber    Message identifier as defined in the language methods.
     * @param mInitErrorText   Message text for diagnosis.
     * @param mInitErrorDetails  Exception message, if available.
     */
    private void handleInitError(String mInitErrorNumber, String mInitErrorText, String mInitErrorDetails) {
        DocLogger vLogger = DocLogger.getInstance();
        DocTracer vTracer = DocTracer.getInstance();
        StringBuffer vTM = new StringBuffer();
        // mInitError is set by every call, including calls made after init from getConfigObjects.
        mInitError = true;
        this.mInitErrorNumber = mInitErrorNumber;
        // A null message number is logged as the text "null".
        if (this.mInitErrorNumber == null) {
            this.mInitErrorNumber = new String("null");
            }
        // With an NLS object, the passed text is not used. The text becomes message DOC1010E
        // followed by the message for the given number.
        if (mDocNLSObj != null) {
            vTM.setLength(0);
            vTM.append(mDocNLSObj.getMessage("DOC1010E"));
            vTM.append(" ");
            vTM.append(mDocNLSObj.getMessage(this.mInitErrorNumber));
            this.mInitErrorText = vTM.toString();
            }
        else {
            this.mInitErrorText = mInitErrorText;
            }

        if (mInitErrorDetails != null) {
            // Details are appended to the field, so they accumulate over all calls during the
            // servlet's lifetime.
            this.mInitErrorDetails = this.mInitErrorDetails + mInitErrorDetails;
            }
        // The resulting line has the form "DOC1011E: text (details)".
        vTM.setLength(0);
        vTM.append(this.mInitErrorNumber);
        vTM.append(": ");
        vTM.append(this.mInitErrorText);
        vTM.append(" (");
        vTM.append(this.mInitErrorDetails);
        vTM.append(")");

        // Logging and tracing both depend on the logger existing. The servlet context log gets the
        // line whenever the context is set.
        if (vLogger != null) {
            vLogger.log(this.mInitErrorNumber, // error number
                            null, // information inserts
                            this);
            vTracer.traceUser(this,vTM.toString());
            }

        if (mServletContext != null) {
            mServletContext.log(vTM.toString());
            }
        } // handleInitError()

    /**
    * Builds the password array for the hosts: the stored password where the password
    * was not changed, otherwise the descrambled new password.
    */
    private String[] getNewPasswordArray (DocScramble scrambler,String[] passwordChanged,
                                       String[] oldPassword, String[] newPassword)
    {
      // Builds the merged password array for one connection type. For each host it takes the
      // stored password when the change field is absent, and the descrambled new value otherwise.
      String[] vNewPasswordArray = null;
      int vNumberOfHosts = 0;
      // Null or empty new-password input returns null, not an empty array. The result length
      // follows newPassword, and passwordChanged and oldPassword are read with the same index.
      if (newPassword != null && newPassword.length > 0)
      {
          vNumberOfHosts = newPassword.length;
          vNewPasswordArray = new String[vNumberOfHosts];
          for (int i = 0; i < vNumberOfHosts; i++)
          {
                // Only a null change field means "unchanged". Any submitted value, including
                // "false", selects the new password, because this tests the raw string and not the
                // stringToBoolean result.
                if (passwordChanged[i] == null)
                {
                  // use old stored password
                  vNewPasswordArray[i] = oldPassword[i];
                }
                else
                {
                 // use the descrambled new password
                 vNewPasswordArray[i] = scrambler.descramble(newPassword[i]);
                }
          }
       }
       return vNewPasswordArray;   
    }

    //Returns true if an input exists for each connection number from 1 to aCount
    private boolean hasInputs(HttpServletRequest aReq, String aPrefix, int aCount)
    {
        // Connection numbers are 1-based, matching field names such as imsmqhostnickname1. A count
        // of 0 always returns true.
        for (int i = 1; i <= aCount; i++) {
            if (getInput(aReq, aPrefix + i) == null) {
                return false;
            }
        }
        return true;
    }

    //Returns the number of connections marked for removal
	private int determineConnectionNumberDecrease(int vNumberOfIMSConnections, int vNumberOfIMSConnectionsKept, int vNumberOfIMSMQConnections, int vNumberOfIMSMQConnectionsKept,
	                                              int vNumberOfCICSConnections, int vNumberOfCICSConnectionsKept, int vNumberOfCICSMQConnections, int vNumberOfCICSMQConnectionsKept )
	{
		int vNewNumber = 0;
		// Each term is the total minus the kept count, which is the number of checked removal
		// boxes for that type. For a type with no connections, both values are 0.
		vNewNumber = (vNumberOfIMSConnections - vNumberOfIMSConnectionsKept) +
		             (vNumberOfIMSMQConnections - vNumberOfIMSMQConnectionsKept) +
		             (vNumberOfCICSConnections - vNumberOfCICSConnectionsKept) +
		             (vNumberOfCICSMQConnections - vNumberOfCICSMQConnectionsKept);
		return vNewNumber;		             
	}
	
	//Returns the number of connections to be added
	private int determineConnectionNumberIncrease(String vIMSConnectionsToBeAdded, String vIMSMQConnectionsToBeAdded,
	                                              String vCICSConnectionsToBeAdded, String vCICSMQConnectionsToBeAdded )
	{
		int vNewNumber = 0;
		int vStringToBeAddedIMS = 0;
		int vStringToBeAddedIMSMQ = 0;
		int vStringToBeAddedCICS = 0;
		int vStringToBeAddedCICSMQ = 0;
		// Parsing stops at the first non-numeric value. That value and every later one stay 0,
		// while earlier values still count. Example: "1", "x", "2", "0" give 1 + 0 + 0 + 0 = 1.
		try {
			vStringToBeAddedIMS = new Integer(vIMSConnectionsToBeAdded).intValue();
			vStringToBeAddedIMSMQ = new Integer(vIMSMQConnectionsToBeAdded).intValue();
			vStringToBeAddedCICS = new Integer(vCICSConnectionsToBeAdded).intValue();
			vStringToBeAddedCICSMQ = new Integer(vCICSMQConnectionsToBeAdded).intValue();
		}
		catch ( NumberFormatException e )
		{}
		vNewNumber = vStringToBeAddedIMS + vStringToBeAddedIMSMQ + vStringToBeAddedCICS + vStringToBeAddedCICSMQ;
		return vNewNumber;
	}
}
