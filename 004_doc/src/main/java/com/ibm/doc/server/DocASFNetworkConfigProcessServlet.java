/*
 * Turns connection data held in the HTTP session, plus any newly entered connections from request
 * parameters, into a rebuilt host list that is written to the network configuration file and the
 * password store. doGet accepts only an existing session. It copies the session attributes into
 * instance fields through setMembersFromHttpSession, invalidates the session and resolves file
 * paths with doGet21 or doGet17. It then either renders an entry form through doGetCommon or, when
 * nothing is being added, forwards to doPost. doPostCommon merges kept and added entries, resolves
 * their passwords and persists the result. All per-request state sits in instance fields, which is
 * why both entry points are synchronized.
 */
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
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DocASFNetworkConfigProcessServlet extends DocConfigServlet {
	private static final boolean DEBUG = false;
	/**
	 * Platform file separator from the JVM properties; doGet17 uses it to cut directories off the
	 * config path, and both doGet17 and doGet21 use it to compose file paths.
	 */
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");
	private static final boolean HOSTQUEUEMANAGER_HOSTREPLYQUEUE_SUPPORT = true;
	/**
	 * Gates both the creation of the DocScramble in doPostCommon and the descrambling of newly
	 * entered passwords. Both checks read this constant, so switching it off leaves vDocScramble
	 * null and passes the typed passwords on unchanged.
	 */
	private static final boolean USESCRAMBLE = true;
	private static final String UNKNOWNPASSWORD = "????????";
	/**
	 * Prefix of every trace line, and the servlet name handed to the base class init,
	 * getCorrectFullFileName and buildForm.
	 */
	private static final String SERVLETNAME = "DocASFNetworkConfigProcessServlet";
	
	/**
	 * Resolved file locations. doGet17 or doGet21 fill the XSL and process-file paths on each GET,
	 * and doGet17 also fills mInstallationPath. getConfigObjects fills mConfigPath and
	 * mNetworkConfigPath, and doPostCommon reads the latter to load the network configuration it
	 * later rewrites.
	 */
	private String mInstallationPath = null;
	private String mXSLNetworkConfigFileName = null;
	private String mNetworkConfigProcessPath = null;
	private String mNetworkConfigPath = null;
	private String mConfigPath = null;
	
	/**
	 * Configuration and service objects refreshed by getConfigObjects on every GET and POST. That
	 * method returns at the first failure, so on a failing request only the objects before the
	 * failing step are replaced and the rest keep the values of an earlier request.
	 */
	private DocConfigObject mDocConfigObj = null;
	private DocCfgASFServletObject mDocCfgASFServletObj = null;
	private DocCfgSpellcheckObject mDocCfgSpellcheckObj = null;
	private DocCfgLoggingObject mDocCfgLoggingObj = null;
	private DocCfgTracingObject mDocCfgTracingObj = null;
	private DocNLSBaseObject mDocNLSObj = null;
	private DocSecurityInterface mDocSecurityInterface = null;
	/**
	 * Network configuration loaded from mNetworkConfigPath by getNetworkConfigObjects;
	 * doPostCommon replaces it with the rebuilt object before writing it out.
	 */
	private DocNetworkConfigObject mDocNetworkCfgObj = null;
	/**
	 * Host list of the loaded network configuration, kept as it was before this request's changes.
	 */
	private DocCfgHostObject[] mDocCfgHostObjArrayOld = null;
	
	private DocTracer mTraceObj = null;
	private DocLogger mLogObj = null;

	/**
	 * Starts as "en" and is overwritten with the lowercased default language from the servlet
	 * configuration object. It selects the NLS object and is passed into the XSL parameters.
	 */
	private String mASFServletDefaultLanguage = "en";
	
    /**
     * Security settings read from the configuration's security object. The class name and
     * directory feed createDocSecurityInterface, and mEncryptPasswords is passed both there and to
     * updateHnpFile.
     */
    private DocCfgSecurityObject mDocCfgSecurityObj = null;
	private String mSecurityClassName = null;
    private String mSecurityDirectory = null;
	private boolean mEncryptPasswords = false;
	
	/**
	 * Error markers set when path resolution or form building fails; doGet17 and doGetCommon add
	 * the matching message numbers to the vector.
	 */
	private boolean mErrorInGet = false;
	private boolean mDisplayErrorHTML = false;
	private Vector mVectorErrorMessageNumbers = null;

	/**
	 * Raw string values copied from session attributes by setMembersFromHttpSession; the int, long
	 * and boolean fields further down are parsed from them.
	 */
	private String mStringIMSAddConnections = null;
	private String mStringIMSMQAddConnections = null;
	private String mStringCICSAddConnections = null;
	private String mStringCICSMQAddConnections = null;
	private String mStringNumberOfIMSConnectionsAfterRemove = null;
	private String mStringNumberOfIMSMQConnectionsAfterRemove = null;
	private String mStringNumberOfCICSConnectionsAfterRemove = null;
	private String mStringNumberOfCICSMQConnectionsAfterRemove = null;
	private String mStringNumberOfIMSConnectionsOld = null;
	private String mStringNumberOfIMSMQConnectionsOld = null;
	private String mStringNumberOfCICSConnectionsOld = null;
	private String mStringNumberOfCICSMQConnectionsOld = null;
	private String mStringTimeout = null;
	private String mStringThreshold = null;
	private String mStringUseSessionUserIdEnabled = null;
	
	/**
	 * Values of the existing IMS entries, one slot per old connection at session index 0 to
	 * mIMSConnectionsOld - 1, reallocated only when that count is positive. The Stored nickname is
	 * the one a password is filed under. A RemoveConnection value of "N" marks an entry to keep.
	 * The Aux slots are set to null and passed to updateHnpFile.
	 */
	private String[] mArrayIMSType = null;
	private String[] mArrayIMSHostNickname = null;
	private String[] mArrayIMSHostNicknameStored = null;
	private String[] mArrayIMSConversational = null;
	private String[] mArrayIMSName = null;
	private String[] mArrayIMSPortNumber = null;
	private String[] mArrayIMSDataStoreName = null;
	private String[] mArrayIMSXCodePrefix = null;
	private String[] mArrayIMSXCode = null;
	private String[] mArrayIMSUserId = null;
	private String[] mArrayIMSPassword = null;
	private String[] mArrayIMSPasswordAux = null;
	private String[] mArrayIMSChangePasswordFlag = null;
	private String[] mArrayIMSRemoveConnection = null;
	
	/**
	 * Same per-old-entry layout as the IMS arrays, for the IMSMQ entries; queue names, a wait
	 * interval and queue managers take the place of port, name and datastore.
	 */
	private String[] mArrayIMSMQType = null;
	private String[] mArrayIMSMQHostNickname = null;
	private String[] mArrayIMSMQHostNicknameStored = null;
	private String[] mArrayIMSMQConversational = null;
	private String[] mArrayIMSMQHostQueueManager = null;
	private String[] mArrayIMSMQHostReplyQueue = null;
	private String[] mArrayIMSMQQueueManager = null;
	private String[] mArrayIMSMQServerInQueue = null;
	private String[] mArrayIMSMQServerOutQueue = null;
	private String[] mArrayIMSMQXCodePrefix = null;
	private String[] mArrayIMSMQXCode = null;
	private String[] mArrayIMSMQWaitInt = null;
	private String[] mArrayIMSMQUserId = null;
	private String[] mArrayIMSMQPassword = null;
	private String[] mArrayIMSMQPasswordAux = null;
	private String[] mArrayIMSMQChangePasswordFlag = null;
	private String[] mArrayIMSMQRemoveConnection = null;

	/**
	 * Same per-old-entry layout for the CICS entries, which carry URL, server and program instead
	 * of queue or port data.
	 */
	private String[] mArrayCICSType = null;
	private String[] mArrayCICSHostNickname = null;
	private String[] mArrayCICSHostNicknameStored = null;
	private String[] mArrayCICSURL = null;
	private String[] mArrayCICSServer = null;
	private String[] mArrayCICSProgram = null;
	private String[] mArrayCICSUserId = null;
	private String[] mArrayCICSPassword = null;
	private String[] mArrayCICSPasswordAux = null;
	private String[] mArrayCICSChangePasswordFlag = null;
	private String[] mArrayCICSRemoveConnection = null;
	
	/**
	 * Same per-old-entry layout for the CICSMQ entries, combining queue names and a wait interval
	 * with a program name.
	 */
	private String[] mArrayCICSMQType = null;
	private String[] mArrayCICSMQHostNickname = null;
	private String[] mArrayCICSMQHostNicknameStored = null;
	private String[] mArrayCICSMQHostQueueManager = null;
	private String[] mArrayCICSMQHostReplyQueue = null;
	private String[] mArrayCICSMQQueueManager = null;
	private String[] mArrayCICSMQServerInQueue = null;
	private String[] mArrayCICSMQServerOutQueue = null;
	private String[] mArrayCICSMQProgram = null;
	private String[] mArrayCICSMQWaitInt = null;
	private String[] mArrayCICSMQUserId = null;
	private String[] mArrayCICSMQPassword = null;
	private String[] mArrayCICSMQPasswordAux = null;
	private String[] mArrayCICSMQChangePasswordFlag = null;
	private String[] mArrayCICSMQRemoveConnection = null;

	/**
	 * Copied from the session and passed unchanged into the rebuilt network configuration object.
	 */
	private String mCustomerName = null;
	private String mComment = null;
	
	/**
	 * Connections to add per group. mTotalAddConnections is their sum and decides in doGet whether
	 * the entry form is shown (non-zero) or the session data is saved at once (zero).
	 */
	private int mIMSAddConnections = 0;
	private int mIMSMQAddConnections = 0;
	private int mCICSAddConnections = 0;
	private int mCICSMQAddConnections = 0;
	private int mTotalAddConnections = 0;
	
	/**
	 * Connection count per group before removal; it bounds the loops over the old per-entry
	 * arrays.
	 */
	private int mIMSConnectionsOld = 0;
	private int mIMSMQConnectionsOld = 0;
	private int mCICSConnectionsOld = 0;
	private int mCICSMQConnectionsOld = 0;

	/**
	 * Connection count per group after the entries marked for removal are dropped. It is also the
	 * first slot given to added connections in doPostCommon.
	 */
	private int mIMSConnectionsAfterRemove = 0;
	private int mIMSMQConnectionsAfterRemove = 0;
	private int mCICSConnectionsAfterRemove = 0;
	private int mCICSMQConnectionsAfterRemove = 0;
	
	/**
	 * Final size per group, for example mIMSConnectionsNew = mIMSConnectionsAfterRemove +
	 * mIMSAddConnections. With 3 old IMS entries, one marked for removal and 2 added, AfterRemove
	 * is 2 and New is 4. Slots 0 and 1 take the kept entries and slots 2 and 3 the added ones.
	 */
	private int mIMSConnectionsNew = 0;
	private int mIMSMQConnectionsNew = 0;
	private int mCICSConnectionsNew = 0;
	private int mCICSMQConnectionsNew = 0;
	
	/**
	 * Parsed from the session and passed to buildUpDocNetworkConfigObject. The flag is true
	 * whenever the session attribute exists at all.
	 */
	private int mThreshold = 0;
	private long mTimeout = 0;
	private boolean mUseSessionUserIdEnabled = false;
	
    /**
     * Timestamp string from the session. It goes into the XSL parameters and is the first argument
     * of the DocScramble used to descramble new passwords.
     */
    private String mReversedFormattedTimestamp = null;

	

	/**
 	* Initialize global variables.
 	*/
	public void init(ServletConfig aServletConfig) throws ServletException {
		// Base setup is delegated to DocConfigServlet under this servlet's name. The configuration
		// objects themselves are loaded per request by getConfigObjects, not here.
		super.init(aServletConfig, SERVLETNAME);
		doUserTrace(SERVLETNAME+" init() ended");
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public synchronized void doGet(HttpServletRequest aRequest, HttpServletResponse aResponse) throws ServletException, IOException {
		// getSession(true) creates a session when the request carries none, so isNew() below is
		// true exactly when the client arrived without a session from an earlier step.
		HttpSession vHttpSession = aRequest.getSession(true);
		
		try {
			doUserTrace(SERVLETNAME+" doGet() started");

			// Get config objects
			doUserTrace(SERVLETNAME+" doGet() - Before getConfigObjects");
			// Configuration is loaded first so that mDocNLSObj is available for the localized
			// rejection message and the security settings are current.
			getConfigObjects();
			doUserTrace(SERVLETNAME+" doGet() - After getConfigObjects");

			// Prepare output stream
			aResponse.setContentType("text/html");
			// One writer serves every HTML branch below and is also handed to doGetCommon.
			PrintWriter outw = aResponse.getWriter();

			// Get cookies
			aRequest.getCookies();

			doUserTrace(SERVLETNAME+" doGet() vHttpSession.getLastAccessedTime() =  "+new Long(vHttpSession.getLastAccessedTime()).toString());
			doUserTrace(SERVLETNAME+" doGet() vHttpSession.getCreationTime() =  "+new Long(vHttpSession.getCreationTime()).toString());
			doUserTrace(SERVLETNAME+" vHttpSession.getMaxInactiveInterval() =  "+new Integer(vHttpSession.getMaxInactiveInterval()).toString());

			// Check if new session. If it is, somebody tries to invoke the servlet directly. 
			// This is prevented by the next if-statement
			if (vHttpSession.isNew()) {
				// A new session holds no connection data, so the request is answered with message
				// DOC0556E and nothing is read or saved.
				doUserTrace(SERVLETNAME+" doGet() - vHttpSession is new");
				// Reading the id of a session that is no longer valid raises
				// IllegalStateException. It is caught so the rejection page is still written.
				try {
					String vSessionId = vHttpSession.getId();
				
					if (vSessionId != null) {
						doUserTrace(SERVLETNAME+" doGet() - vHttpSession.getId() = "+vSessionId);
					}
					else {
						doUserTrace(SERVLETNAME+" doGet() - vHttpSession.getId() is null");
					}
				} catch (IllegalStateException ex) {
					doUserTrace(SERVLETNAME+" doget() - IllegalStateException raised. Session is invalid");
				}			
				
				// build up message
				outw.println("<html>");
				outw.println("<head>");
			
				outw.println("</head>");
	
				outw.println("<body>");
	
				// When getConfigObjects stopped before the NLS object was built, the fixed English
				// text is printed instead of the localized message.
				if (mDocNLSObj == null) {
					outw.println("<h3> DOC0556E A direct invocation of this servlet is not possible</h3>");
				}
				else {
					outw.println("<h3> DOC0556E "+mDocNLSObj.getMessage("DOC0556E")+"</h3>");
				}
	
				outw.println("</body>");
				outw.println("</html>");
			
				outw.close();
			}
			else {
				doUserTrace(SERVLETNAME+" doGet - vHttpSession is not new - ok");
				
				// get all HTTP-Session Data
				doUserTrace(SERVLETNAME+" doGet - Before setMembersFromHttpSession");
				// This call must come before invalidate(), because an invalidated session's
				// attributes can no longer be read. Invalidating also means a repeated request
				// arrives without this session and lands in the rejection branch above.
				setMembersFromHttpSession(vHttpSession);
				doUserTrace(SERVLETNAME+" doGet - After setMembersFromHttpSession");
				
				// invalidate HTTP-Session
				vHttpSession.invalidate();

				doUserTrace(SERVLETNAME+" Before XSLT Transformation");
				doPerformanceTrace("DocASFServerConfigServlet doGet - Before XSLT Transformation");

				// mUnifiedRoot picks the directory layout. doGet21 composes paths from fixed
				// directories, while doGet17 reads them from servlet init parameters.
				if (DocBaseServlet.mUnifiedRoot){
					doGet21(aRequest, aResponse);
				} else {
					doGet17(aRequest, aResponse);
				}
				
				// No additional connections requested
				if ((mTotalAddConnections == 0)) {

					// With nothing to add, a session without any host nickname leaves nothing to
					// save. The code treats this as arrival through the back button and answers
					// with a plain page. Otherwise the data is saved directly.
					if (checkIfAllHostNicknamesAreEmpty()) {
						// Nothing to configure, possibly reached via the back button:
						// an empty HTML page is shown
						doErrorTrace(SERVLETNAME + " doGet() Error All nicknames were empty or invocation happened via an not allowed back button");
						outw.println("<html>");
						outw.println("<head>");			
						outw.println("</head>");
						outw.println("<body>");
						outw.println("<h3> Backbutton is not supported </h3>");
						outw.println("</body>");
						outw.println("</html>");
						outw.close();					
					}
					else {
						// Invoke POST Method with the corresponding parameters 
						try {
							// Forwards the same GET request to doPost. Unless the request carries
							// an "action" parameter, doPostCommon treats the missing action like
							// the OK button, so the save path runs.
							doPost(aRequest, aResponse);
						} catch (Exception ex_dopost) {
							// The error page names the exception and points to the trace file; the
							// return skips the closing trace.
							doErrorTrace(SERVLETNAME + " Exception thrown by doPost");
							doErrorTrace(SERVLETNAME + " "+ ex_dopost.toString());
							outw.println("<html>");
							outw.println("<head>");			
							outw.println("</head>");
							outw.println("<body>");
							outw.println("<h3> A severe error has occurred in "+SERVLETNAME+" doGet() while invoking doPost() </h3>");
							outw.println("<p>  Exception was "+ex_dopost.toString()+" Check trace file for details ! </p>");
							outw.println("</body>");
							outw.println("</html>");
							outw.close();
							return;
						}
					}
				}				
				else {
					// Connections are being added, so doGetCommon renders the form in which their
					// fields are entered.
					doGetCommon(aRequest, aResponse, outw);
				} // end else
			} // end else

			doUserTrace(SERVLETNAME+" doGet() ended");
		}
		catch(Exception e) {
			// Any exception escaping the steps above is printed as a stack trace into the response
			// body.
			e.printStackTrace(aResponse.getWriter());
		}
	}


	/**
	 * @param aRequest
	 * @param aResponse
	 * @param aOutputStreamWriter
	 * @throws ServletException
	 * @throws IOException
	 * @throws Exception
	 */
	private void doGetCommon(HttpServletRequest aRequest, HttpServletResponse aResponse, PrintWriter aOutputStreamWriter) throws ServletException, IOException, java.lang.Exception {
		// Renders the add-connection form. The general XSL parameters include the four add counts
		// as strings, and the NLS messages are gathered into one hashtable. Both are handed to
		// buildForm with the process file and XSL file resolved by doGet21 or doGet17.
		int vBuildFormResult = 0;
		String[][] vArrayOfXSLTparams = null;
		Hashtable vHashtableXslParams = null;

		doUserTrace(SERVLETNAME+" doGetCommon() started");

		//
		// Trace out all attributes of the http request object
		//
		traceHTTPServletRequestData(aRequest, SERVLETNAME);

		// get XSL parameter 
		vArrayOfXSLTparams = getXSLGeneralParameters(2, DocBaseServlet.mUnifiedRoot, mServletInitEndTimestamp, 
		                                                mReversedFormattedTimestamp, "Y", null, 
		                                                mASFServletDefaultLanguage, null, 
		                                                null, mStringIMSAddConnections, 
		                                                mStringIMSMQAddConnections, 
		                                                mStringCICSAddConnections, 
		                                                mStringCICSMQAddConnections);

		// Put messages of nls object into a single hashtable to pass a single parameter to
		// the buildForm method
		vHashtableXslParams = getNLSDataHashtable(mDocNLSObj);
		// buildForm returns 0 on success. For -1 or -2, DOC1030E or DOC1031E is added and doGet
		// runs again. Java monitors are reentrant, so that nested call on the same synchronized
		// instance does not block. Any other result is ignored.
		vBuildFormResult = buildForm(SERVLETNAME, aOutputStreamWriter, mNetworkConfigProcessPath, vArrayOfXSLTparams, vHashtableXslParams, mXSLNetworkConfigFileName);

		switch (vBuildFormResult) {
			case 0:
				break;

			case -1:
				mDisplayErrorHTML = true;
				mVectorErrorMessageNumbers.addElement("DOC1030E");
				doGet(aRequest, aResponse);
				break;

			case -2:
				mDisplayErrorHTML = true;
				mVectorErrorMessageNumbers.addElement("DOC1031E");
				doGet(aRequest, aResponse);
				break;
		}

		doUserTrace(SERVLETNAME+" doGetCommon() ended");
	}

	/**
	 * @param aRequest
	 * @param aResponse
	 * @throws ServletException
	 * @throws IOException
	 * @throws Exception
	 */
	private void doGet17(HttpServletRequest aRequest, HttpServletResponse aResponse) throws ServletException, IOException, java.lang.Exception {
		String vInstallPath = null;

		doUserTrace(SERVLETNAME + " doGet17() started");

		// getRealPath("") maps the web application root to a directory on disk, or gives null when
		// the container cannot map it. It is one of the candidate locations handed to
		// getCorrectFullFileName.
		String vStrDocRootPath = mServletContext.getRealPath("");
		doUserTrace(SERVLETNAME + " doGet17() Document Root = " + vStrDocRootPath);

		//  ------------------------------------------------
		//  Get configuration file path initialization parameter
		//  ------------------------------------------------
		mConfigPath = (String) mInitData.get("configpath");
		// mConfigPath comes from the configpath init parameter. It is needed further down to
		// derive the etc directory, so it must be non-null there.
		doUserTrace(SERVLETNAME + " doGet17() mConfigPath = " + mConfigPath);
		
		mXSLNetworkConfigFileName = (String) mInitData.get("networkconfigxsl");
		doUserTrace(SERVLETNAME + " doGet17() Value of InitParameter networkconfigxsl = " + mXSLNetworkConfigFileName);

		// getCorrectFullFileName receives the default name docnetworkconfigprocess.xsl together
		// with the document root, the installation path and the configured value. A null or empty
		// result counts as failure.
		mInstallationPath = getInstallationPath();
       	mXSLNetworkConfigFileName = getCorrectFullFileName("DocASFNetworkConfigProcessServlet", "xsl", "docnetworkconfigprocess.xsl", "xsl", vStrDocRootPath, mInstallationPath, mXSLNetworkConfigFileName);
		
		// Failure stops doGet17 before the process path is resolved. The flags and DOC1011E record
		// it, but doGet carries on afterwards without checking them.
		if (mXSLNetworkConfigFileName == null || mXSLNetworkConfigFileName.length() == 0) {
			DocTracer.getInstance().traceError(this, SERVLETNAME + "  vInstallPath               = " + vInstallPath);
			DocTracer.getInstance().traceError(this, SERVLETNAME + "  mXSLNetworkConfigFileName = " + mXSLNetworkConfigFileName);
			handleInitError("DOC1011E", "The servlet init parameter configpath could not be read.", SERVLETNAME + "networkconfigxsl");


			mErrorInGet = true;

			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1011E");
			return;
		}

		doUserTrace(SERVLETNAME + " doGet17() \tmXSLNetworkConfigFileName(corrected) = " + mXSLNetworkConfigFileName);

		//  ------------------------------------------------
		//  Get network configuration process file path initialization parameter
		//  ------------------------------------------------
		mNetworkConfigProcessPath = (String) mInitData.get("networkconfigprocesspath");
		// Configured process-file path, which may be replaced by the resolved path below.
		doUserTrace(SERVLETNAME + " doGet17() Value of InitParameter vNetworkConfigProcessPath  = " + mNetworkConfigProcessPath);

		// Built up path to the directory containing the config file
		StringBuffer vStringBufferMessageDir = new StringBuffer(mConfigPath.substring(0, mConfigPath.lastIndexOf(FILE_SEPARATOR)));
		// vStringBufferMessageDir contains at this moment something like <root>\\etc

		// Strip the last directory and append etc
		vStringBufferMessageDir = new StringBuffer(vStringBufferMessageDir.substring(0, vStringBufferMessageDir.lastIndexOf(FILE_SEPARATOR)));
		vStringBufferMessageDir.append(FILE_SEPARATOR);
		vStringBufferMessageDir.append("etc");

		// Resolves the process file with the derived etc directory as its default location and
		// DocNetworkConfigurationProcess.xml as its default name.
		mNetworkConfigProcessPath = getCorrectFullFileName(SERVLETNAME,
				"xml",
				"DocNetworkConfigurationProcess.xml",
				vStringBufferMessageDir.toString(),
				vStrDocRootPath,
				mInstallationPath,
				mNetworkConfigProcessPath);
		
		doUserTrace(SERVLETNAME + " doGet17() mNetworkConfigProcessPath (corrected) = " + mNetworkConfigProcessPath);
			
		doUserTrace(SERVLETNAME+" doGet() Corrected Value mNetworkConfigProcessPath  = "+mNetworkConfigProcessPath);

		// Same failure handling as for the XSL path, without an early return because this is the
		// last step.
		if (mNetworkConfigProcessPath == null || mNetworkConfigProcessPath.length() == 0) {
			DocTracer.getInstance().traceError(this, SERVLETNAME + "  vInstallPath               = " + vInstallPath);
			DocTracer.getInstance().traceError(this, SERVLETNAME + "  mNetworkConfigProcessPath   = " + mNetworkConfigProcessPath);
			handleInitError("DOC1011E", "The servlet init parameter configpath could not be read.", SERVLETNAME + "networkconfigxsl");
			mErrorInGet = true;
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1011E");
		}
		doUserTrace(SERVLETNAME + " doGet17() ended");
	}
	
	/**
	 * @param aRequest
	 * @param aResponse
	 * @throws ServletException
	 * @throws IOException
	 * @throws Exception
	 */
	private void doGet21(HttpServletRequest aRequest, HttpServletResponse aResponse) throws ServletException, IOException, java.lang.Exception {
		// Unified-root variant: both paths are composed from the base class directories mEtcDir
		// and mXSLDir with fixed file names. No init parameter is read and no check is made that
		// the files exist, so this method never sets the error flags.
		doUserTrace(SERVLETNAME + " doGet21() started");

		//  ------------------------------------------------
		//  Calculate configuration file path, from the etc directory
		//  ------------------------------------------------
		mNetworkConfigProcessPath = new StringBuffer(mEtcDir).append(FILE_SEPARATOR).append("DocNetworkConfigurationProcess.xml").toString();
		doUserTrace(SERVLETNAME+" doGet21() mNetworkConfigProcessPath = "+mNetworkConfigProcessPath+" (calculated from mCfgDir = "+mCfgDir+")");
		
		//  ----------------------------------------------------------------------------------
		//  Calculate xsl path, from the xsl directory
		//  ----------------------------------------------------------------------------------
		mXSLNetworkConfigFileName = new StringBuffer(mXSLDir).append(FILE_SEPARATOR).append("docnetworkconfigprocess.xsl").toString();		
	
		doUserTrace(SERVLETNAME + " doGet21() mXSLNetworkConfigFileName = " + mXSLNetworkConfigFileName + " (calculated from mXSLDir = "+mXSLDir+")");

		doUserTrace(SERVLETNAME+" doGet21() mASFServletDefaultLanguage = "+mASFServletDefaultLanguage);
		doUserTrace(SERVLETNAME+" doGet21() mServletInitEndTimestamp   = "+mServletInitEndTimestamp);

		doUserTrace(SERVLETNAME + " doGet21() ended");
	}

	/**
	 * Post data to servlet.
	 */
	// ------------------------------------------------------------------------
	public synchronized void doPost(HttpServletRequest aRequest, HttpServletResponse aResponse) throws ServletException, IOException {
		// Every exception from the save, including a missing config object, is printed as a stack
		// trace into the response instead of propagating to the container.
		try {
			doPostCommon(aRequest, aResponse);
		}
		catch(Exception e) {
			e.printStackTrace(aResponse.getWriter());
		}
	}

	/**
	 * Performs the save in a fixed order. It refreshes the configuration and loads the network
	 * configuration from the path that step set. It then creates the security interface for
	 * password lookups and collects each group's fields. Next it descrambles new passwords and
	 * builds the host objects and the new configuration object. Finally it writes the
	 * configuration file and updates the password file. Every request check comes before the first
	 * write, so a rejected request changes nothing on disk.
	 */
	private void doPostCommon(HttpServletRequest aRequest, HttpServletResponse aResponse) throws ServletException, IOException, java.lang.Exception {
		boolean[] vBooleanIMSChangePasswordFlagNew = null;
		boolean[] vBooleanIMSConversationalNew = null;
		boolean[] vBooleanIMSMQConversationalNew = null;
		DocCfgHostObject[] vHostCfgObjectArray = null;
		DocNLSBaseObject vNLSObject = null;
		aRequest.getSession(true);
		int vIMSPortNumber = 0;
		int[] vIntArrayIMSPortNumberNew = null;
		String[] vStringArrayIMSHostNicknameNew = null;
		String[] vStringArrayIMSNameNew = null;
		String[] vStringArrayIMSPortNumberNew = null;
		String[] vStringArrayIMSXCodePrefixNew = null;
		String[] vStringArrayIMSXCodeNew = null;
		String[] vStringArrayIMSUserIdNew = null;
		String[] vStringArrayIMSPasswordNew = null;
		String[] vStringArrayIMSDataStoreNameNew = null;
		String[] vStringArrayIMSMQHostNicknameNew = null;
		String[] vStringArrayIMSMQHostQueueManagerNew = null;
		String[] vStringArrayIMSMQHostReplyQueueNew = null;
		String[] vStringArrayIMSMQQueueManagerNew = null;
		String[] vStringArrayIMSMQServerInQueueNew = null;
		String[] vStringArrayIMSMQServerOutQueueNew = null;
		String[] vStringArrayIMSMQXCodePrefixNew = null;
		String[] vStringArrayIMSMQXCodeNew = null;
		String[] vStringArrayIMSMQUserIdNew = null;
		String[] vStringArrayIMSMQPasswordNew = null;
		String[] vStringArrayIMSMQWaitIntNew = null;
		String[] vStringArrayCICSHostNicknameNew = null;
		String[] vStringArrayCICSURLNew = null;
		String[] vStringArrayCICSServerNew = null;
		String[] vStringArrayCICSProgramNew = null;
		String[] vStringArrayCICSUserIdNew = null;
		String[] vStringArrayCICSPasswordNew = null;
		String[] vStringArrayCICSMQHostNicknameNew = null;
		String[] vStringArrayCICSMQHostQueueManagerNew = null;
		String[] vStringArrayCICSMQHostReplyQueueNew = null;
		String[] vStringArrayCICSMQQueueManagerNew = null;
		String[] vStringArrayCICSMQServerInQueueNew = null;
		String[] vStringArrayCICSMQServerOutQueueNew = null;
		String[] vStringArrayCICSMQProgramNew = null;
		String[] vStringArrayCICSMQUserIdNew = null;
		String[] vStringArrayCICSMQPasswordNew = null;
		String[] vStringArrayCICSMQWaitIntNew = null;
		long[] vLongArrayIMSMQWaitIntNew = null;
		long[] vLongArrayCICSMQWaitIntNew = null;
		String vReturnMessage = null;
		// Write cursor for kept old entries; it is reset for each group so kept entries fill slots
		// from 0 upwards without gaps.
		int vOld2 = 0;

		doUserTrace(SERVLETNAME + " doPostCommon() started");

		// configuration object
		doUserTrace(SERVLETNAME + " doPostCommon() Before getConfigObjects()");
		// getConfigObjects sets mNetworkConfigPath and the security settings; the next two steps
		// read them, so this call must come first.
		getConfigObjects();
		doUserTrace(SERVLETNAME + " doPostCommon() After  getConfigObjects()");

		// network configuration object
		doUserTrace(SERVLETNAME + " doPostCommon() Before getNetworkConfigObjects()");
		getNetworkConfigObjects(mNetworkConfigPath);
		doUserTrace(SERVLETNAME + " doPostCommon() After  getNetworkConfigObjects()");

		// The configured security class is loaded and instantiated by name. A class that cannot be
		// found, instantiated or accessed is only traced, and processing goes on to
		// createDocSecurityInterface below.
		try {
			Class vDocSecurityInterfaceClass = Class.forName(mSecurityClassName);
			DocSecurityInterface vDocSecurityInterface = (DocSecurityInterface) vDocSecurityInterfaceClass.newInstance();
		} catch (ClassNotFoundException ex) {
			doErrorTrace(SERVLETNAME + " doPostCommon() Exception occurred when trying to get DocSecurityInterface Implementation for " + mSecurityClassName + ". Exception was " + ex.toString());
		} catch (java.lang.InstantiationException ex) {
			doErrorTrace(SERVLETNAME + " doPostCommon() Exception occurred when trying to get DocSecurityInterface Implementation for " + mSecurityClassName + ". Exception was " + ex.toString());
		} catch (IllegalAccessException ex) {
			doErrorTrace(SERVLETNAME + " doPostCommon() Exception occurred when trying to get DocSecurityInterface Implementation for " + mSecurityClassName + ". Exception was " + ex.toString());
		}

		DocScramble vDocScramble = null;
		if (USESCRAMBLE) {
			// Built from the session timestamp; descramblePasswordArray uses it further down to
			// recover the passwords typed for new connections.
			vDocScramble = new DocScramble(mReversedFormattedTimestamp, 0);
		}

 		// This interface serves the stored-password lookups in getRightPassword and is passed to
 		// updateHnpFile.
 		mDocSecurityInterface = createDocSecurityInterface(mSecurityClassName,
                                                           mSecurityDirectory,
                                                           mEncryptPasswords);		

		String vStringIdentifier = aRequest.getParameter("action");
		doUserTrace(SERVLETNAME + " doPostCommon() Before aReq.getParameter " + vStringIdentifier);

		vNLSObject = mDocNLSObj;
		// A missing action or the localized OK label runs the save. Any other value skips the
		// whole block, and no response body is written. The comparison uses TXT_BUT_OK in the
		// current NLS language, so the submitted label must match that language.
		if (vStringIdentifier == null || (vStringIdentifier != null && vStringIdentifier.equals(vNLSObject.getString("TXT_BUT_OK")))) {

			doUserTrace(SERVLETNAME + " doPostCommon() Before Getting IMS Fields mIMSConnectionsOld = " + mIMSConnectionsOld + " mIMSConnectionsAfterRemove = " + mIMSConnectionsAfterRemove + " mIMSConnectionsNew = " + mIMSConnectionsNew);

			// Getting all IMS Fields
			if (mIMSConnectionsNew > 0) {
				// Every array gets mIMSConnectionsNew slots. Kept old entries fill slots 0 to
				// mIMSConnectionsAfterRemove - 1, and request values fill the rest. This relies on
				// the number of old entries flagged "N" equalling mIMSConnectionsAfterRemove. More
				// would run past the array, and fewer would leave null slots that the added
				// entries do not fill.
				vBooleanIMSChangePasswordFlagNew = new boolean[mIMSConnectionsNew];
				String[] vStringArrayIMSType = new String[mIMSConnectionsNew];
				vStringArrayIMSHostNicknameNew = new String[mIMSConnectionsNew];
				String[] vStringArrayIMSHostNicknameStored = new String[mIMSConnectionsNew];
				String[] vStringArrayIMSConversationalNew = new String[mIMSConnectionsNew];
				vBooleanIMSConversationalNew = new boolean[mIMSConnectionsNew];
				vStringArrayIMSNameNew = new String[mIMSConnectionsNew];
				vStringArrayIMSPortNumberNew = new String[mIMSConnectionsNew];
				vStringArrayIMSDataStoreNameNew = new String[mIMSConnectionsNew];
				vStringArrayIMSXCodePrefixNew = new String[mIMSConnectionsNew];
				vStringArrayIMSXCodeNew = new String[mIMSConnectionsNew];
				vStringArrayIMSUserIdNew = new String[mIMSConnectionsNew];
				vStringArrayIMSPasswordNew = new String[mIMSConnectionsNew];

				// Getting all Fields of old IMS connections 
				vOld2 = 0;
				for (int i1 = 0; i1 < mIMSConnectionsOld; i1++) {
					// Only a RemoveConnection value of exactly "N" keeps an entry; null or any
					// other value drops it, and the cursor does not advance.
					if ((mArrayIMSRemoveConnection[i1] != null) && (mArrayIMSRemoveConnection[i1].equals("N"))) {
						// The flag decides in getRightPassword whether the session password is
						// used as is or the stored one is fetched.
						vBooleanIMSChangePasswordFlagNew[vOld2] = stringToBoolean(mArrayIMSChangePasswordFlag[i1]);
						vStringArrayIMSType[vOld2] = mArrayIMSType[i1];
						vStringArrayIMSHostNicknameNew[vOld2] = mArrayIMSHostNickname[i1];
						vStringArrayIMSHostNicknameStored[vOld2] = mArrayIMSHostNicknameStored[i1];
						vStringArrayIMSConversationalNew[vOld2] = mArrayIMSConversational[i1];
						vBooleanIMSConversationalNew[vOld2] = stringToBoolean(vStringArrayIMSConversationalNew[vOld2]);
						vStringArrayIMSNameNew[vOld2] = mArrayIMSName[i1];
						vStringArrayIMSPortNumberNew[vOld2] = mArrayIMSPortNumber[i1];
						vStringArrayIMSDataStoreNameNew[vOld2] = mArrayIMSDataStoreName[i1];
						vStringArrayIMSXCodePrefixNew[vOld2] = mArrayIMSXCodePrefix[i1];
						vStringArrayIMSXCodeNew[vOld2] = mArrayIMSXCode[i1];
						vStringArrayIMSUserIdNew[vOld2] = mArrayIMSUserId[i1];

						vStringArrayIMSPasswordNew[vOld2] = mArrayIMSPassword[i1];

						// Replaces the session password just copied. With the change flag off, the
						// password stored under the nickname is fetched from the security
						// interface; getRightPassword returns null when that lookup fails.
						vStringArrayIMSPasswordNew[vOld2] = getRightPassword(vBooleanIMSChangePasswordFlagNew[vOld2],
                                                                             mArrayIMSHostNickname[i1],
								                                             mArrayIMSHostNicknameStored[i1],
								                                             mArrayIMSPassword[i1],
                                                                             mDocSecurityInterface);
						vOld2++;
					} // end if
				} // end for

				// Getting additional IMS Fields
				for (int i2 = mIMSConnectionsAfterRemove; i2 < mIMSConnectionsNew; i2++) {
					// i2 contains an absolute index, it is not reused by an other object. 
					// For the access via the request object a relative index is needed
					// vStringIndexNumber contains this relative index
					String vStringIndexNumber = (new Integer(i2 - mIMSConnectionsAfterRemove + 1)).toString();

					// Slots use absolute indexes, while request parameters use a 1-based suffix
					// relative to the first added slot. With mIMSConnectionsAfterRemove 2 and
					// mIMSConnectionsNew 4, slot 2 reads "imshostnickname1" and slot 3 reads
					// "imshostnickname2".
					vStringArrayIMSType[i2] = "IMS";
					// New entries always take the password typed in the form, since nothing is
					// stored for them yet.
					vBooleanIMSChangePasswordFlagNew[i2] = true;
					vStringArrayIMSHostNicknameNew[i2] = aRequest.getParameter("imshostnickname" + vStringIndexNumber);

					// if host nickname does not exist reject the request
					if (vStringArrayIMSHostNicknameNew[i2] == null) {
						// A missing required field answers 400 and returns before anything is
						// written. Entries checked earlier in this request are discarded with it.
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No IMS Host Nickname " + vStringIndexNumber + "specified.");
						return;
					}

					// A new entry has no earlier nickname, so the stored name equals the typed
					// one.
					vStringArrayIMSHostNicknameStored[i2] = vStringArrayIMSHostNicknameNew[i2];
					// The conversational value is optional and is not checked for null, unlike the
					// required fields.
					vStringArrayIMSConversationalNew[i2] = aRequest.getParameter("imsconversational" + vStringIndexNumber);
					vBooleanIMSConversationalNew[i2] = stringToBoolean(vStringArrayIMSConversationalNew[i2]);

					vStringArrayIMSNameNew[i2] = aRequest.getParameter("imsname" + vStringIndexNumber);

					// if IMS Name does not exist reject the request
					if (vStringArrayIMSNameNew[i2] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No IMS Name " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayIMSDataStoreNameNew[i2] = aRequest.getParameter("imsdatastorename" + vStringIndexNumber);

					// if IMS Datastore Name does not exist reject the request
					if (vStringArrayIMSDataStoreNameNew[i2] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No IMS Datastore Name " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayIMSPortNumberNew[i2] = aRequest.getParameter("imsportnumber" + vStringIndexNumber);

					// if IMS Port Number does not exist reject the request
					if (vStringArrayIMSPortNumberNew[i2] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No IMS Port Number " + vStringIndexNumber + "specified.");
						return;
					}

					// The XCode prefix is optional; only the XCode itself is required.
					vStringArrayIMSXCodePrefixNew[i2] = aRequest.getParameter("imsxcodeprefix" + vStringIndexNumber);
					vStringArrayIMSXCodeNew[i2] = aRequest.getParameter("imsxcode" + vStringIndexNumber);

					// if XCode does not exist reject the request
					if (vStringArrayIMSXCodeNew[i2] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No IMS XCode " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayIMSUserIdNew[i2] = aRequest.getParameter("imsuserid" + vStringIndexNumber);

					// if UserId does not exist reject the request
					if (vStringArrayIMSUserIdNew[i2] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No IMS UserId " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayIMSPasswordNew[i2] = aRequest.getParameter("imsnewpassword" + vStringIndexNumber);

					// if Password does not exist reject the request
					if (vStringArrayIMSPasswordNew[i2] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No IMS Password " + vStringIndexNumber + "specified.");
						return;
					}
				} // end for

				// Converting the String to int
				vIntArrayIMSPortNumberNew = new int[mIMSConnectionsNew];
				// The port strings of all slots, kept and added, are converted. vIMSPortNumber is
				// reset to 0 before each call and passed as the second argument, so no value from
				// an earlier entry carries over into it.
				for (int i3 = 0; i3 < mIMSConnectionsNew; i3++) {
					vIMSPortNumber = 0;
					vIMSPortNumber = DocBasics.convertIntegerStringToInt(vStringArrayIMSPortNumberNew[i3], vIMSPortNumber);
					vIntArrayIMSPortNumberNew[i3] = vIMSPortNumber;
				}
			} // end if IMS Fields

			doUserTrace(SERVLETNAME + " doPostCommon() Before Getting IMSMQ Fields mIMSMQConnectionsOld = " + mIMSMQConnectionsOld + " mIMSMQConnectionsAfterRemove = " + mIMSMQConnectionsAfterRemove + " mIMSMQConnectionsNew = " + mIMSMQConnectionsNew);
			// Getting IMSMQ Fields
			if (mIMSMQConnectionsNew > 0) {
				// The change-flag array is reallocated for each group. It is only read inside that
				// group's own loops, so replacing it loses nothing needed later.
				vBooleanIMSChangePasswordFlagNew = new boolean[mIMSMQConnectionsNew];
				String[] vStringArrayIMSMQType = new String[mIMSMQConnectionsNew];
				vStringArrayIMSMQHostNicknameNew = new String[mIMSMQConnectionsNew];
				String[] vStringArrayIMSMQHostNicknameStored = new String[mIMSMQConnectionsNew];
				String[] vStringArrayIMSMQConversationalNew = new String[mIMSMQConnectionsNew];
				vBooleanIMSMQConversationalNew = new boolean[mIMSMQConnectionsNew];
				vStringArrayIMSMQHostQueueManagerNew = new String[mIMSMQConnectionsNew];
				vStringArrayIMSMQHostReplyQueueNew = new String[mIMSMQConnectionsNew];
				vStringArrayIMSMQQueueManagerNew = new String[mIMSMQConnectionsNew];
				vStringArrayIMSMQServerInQueueNew = new String[mIMSMQConnectionsNew];
				vStringArrayIMSMQServerOutQueueNew = new String[mIMSMQConnectionsNew];
				vStringArrayIMSMQXCodePrefixNew = new String[mIMSMQConnectionsNew];
				vStringArrayIMSMQXCodeNew = new String[mIMSMQConnectionsNew];
				vStringArrayIMSMQWaitIntNew = new String[mIMSMQConnectionsNew];
				vStringArrayIMSMQUserIdNew = new String[mIMSMQConnectionsNew];
				vStringArrayIMSMQPasswordNew = new String[mIMSMQConnectionsNew];

				// Getting all Fields of old IMSMQ connections 
				vOld2 = 0;
				for (int i4 = 0; i4 < mIMSMQConnectionsOld; i4++) {
					// Same keep rule and slot layout as for IMS: entries flagged "N" are copied to
					// slots from 0 upwards, and their passwords are resolved through
					// getRightPassword.
					if ((mArrayIMSMQRemoveConnection[i4] != null) && (mArrayIMSMQRemoveConnection[i4].equals("N"))) {
						vBooleanIMSChangePasswordFlagNew[vOld2] = stringToBoolean(mArrayIMSMQChangePasswordFlag[i4]);
						vStringArrayIMSMQType[vOld2] = mArrayIMSMQType[i4];
						vStringArrayIMSMQHostNicknameNew[vOld2] = mArrayIMSMQHostNickname[i4];
						vStringArrayIMSMQHostNicknameStored[vOld2] = mArrayIMSMQHostNicknameStored[i4];
						vStringArrayIMSMQConversationalNew[vOld2] = mArrayIMSMQConversational[i4];
						vBooleanIMSMQConversationalNew[vOld2] = stringToBoolean(vStringArrayIMSMQConversationalNew[vOld2]);
						vStringArrayIMSMQHostQueueManagerNew[vOld2] = mArrayIMSMQHostQueueManager[i4];
						vStringArrayIMSMQHostReplyQueueNew[vOld2] = mArrayIMSMQHostReplyQueue[i4];
						vStringArrayIMSMQQueueManagerNew[vOld2] = mArrayIMSMQQueueManager[i4];
						vStringArrayIMSMQServerInQueueNew[vOld2] = mArrayIMSMQServerInQueue[i4];
						vStringArrayIMSMQServerOutQueueNew[vOld2] = mArrayIMSMQServerOutQueue[i4];
						vStringArrayIMSMQXCodePrefixNew[vOld2] = mArrayIMSMQXCodePrefix[i4];
						vStringArrayIMSMQXCodeNew[vOld2] = mArrayIMSMQXCode[i4];
						vStringArrayIMSMQWaitIntNew[vOld2] = mArrayIMSMQWaitInt[i4];
						vStringArrayIMSMQUserIdNew[vOld2] = mArrayIMSMQUserId[i4];

						vStringArrayIMSMQPasswordNew[vOld2] = mArrayIMSMQPassword[i4];

						vStringArrayIMSMQPasswordNew[vOld2] = getRightPassword(vBooleanIMSChangePasswordFlagNew[vOld2],
                                                                               mArrayIMSMQHostNickname[i4],
								                                               mArrayIMSMQHostNicknameStored[i4],
								                                               mArrayIMSMQPassword[i4],
                                                                               mDocSecurityInterface);

						vOld2++;
					} // end if
				} // end for

				// Getting additional IMSMQ Fields
				for (int i5 = mIMSMQConnectionsAfterRemove; i5 < mIMSMQConnectionsNew; i5++) {
					// i5 contains an absolute index, it is not reused by an other object. 
					// For the access via the request object a relative index is needed
					// vStringIndexNumber contains this relative index
					String vStringIndexNumber = (new Integer(i5 - mIMSMQConnectionsAfterRemove + 1)).toString();

					// Type and relative suffix follow the IMS pattern: slot
					// mIMSMQConnectionsAfterRemove reads the parameters ending in "1".
					vStringArrayIMSMQType[i5] = "IMSMQ";
					vBooleanIMSChangePasswordFlagNew[i5] = true;
					vStringArrayIMSMQHostNicknameNew[i5] = aRequest.getParameter("imsmqhostnickname" + vStringIndexNumber);

					// if host nickname does not exist reject the request
					if (vStringArrayIMSMQHostNicknameNew[i5] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No IMS MQ Host Nickname " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayIMSMQHostNicknameStored[i5] = vStringArrayIMSMQHostNicknameNew[i5];
					vStringArrayIMSMQConversationalNew[i5] = aRequest.getParameter("imsmqconversational" + vStringIndexNumber);
					vBooleanIMSMQConversationalNew[i5] = stringToBoolean(vStringArrayIMSMQConversationalNew[i5]);
					// The host queue manager and host reply queue are optional, so they may stay
					// null; the local queue manager below is required.
					vStringArrayIMSMQHostQueueManagerNew[i5] = aRequest.getParameter("imsmqhostqueuemanager" + vStringIndexNumber);
					vStringArrayIMSMQHostReplyQueueNew[i5] = aRequest.getParameter("imsmqhostreplyqueue" + vStringIndexNumber);
					vStringArrayIMSMQQueueManagerNew[i5] = aRequest.getParameter("imsmqqueuemanager" + vStringIndexNumber);

					// if IMS MQ Queue Manager does not exist reject the request
					if (vStringArrayIMSMQQueueManagerNew[i5] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No IMS MQ Queue Manager " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayIMSMQServerInQueueNew[i5] = aRequest.getParameter("imsmqserverinqueue" + vStringIndexNumber);

					// if IMS MQ Server In Queue does not exist reject the request
					if (vStringArrayIMSMQServerInQueueNew[i5] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No IMS MQ Server In Queue " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayIMSMQServerOutQueueNew[i5] = aRequest.getParameter("imsmqserveroutqueue" + vStringIndexNumber);

					// if IMS MQ Server Out Queue does not exist reject the request
					if (vStringArrayIMSMQServerOutQueueNew[i5] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No IMS MQ Server Out Queue " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayIMSMQXCodePrefixNew[i5] = aRequest.getParameter("imsmqxcodeprefix" + vStringIndexNumber);
					vStringArrayIMSMQXCodeNew[i5] = aRequest.getParameter("imsmqxcode" + vStringIndexNumber);

					// if IMS MQ XCode does not exist reject the request
					if (vStringArrayIMSMQXCodeNew[i5] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No IMS MQ XCode " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayIMSMQWaitIntNew[i5] = aRequest.getParameter("imsmqwaitint" + vStringIndexNumber);

					// if IMS MQ Wait Int does not exist reject the request
					if (vStringArrayIMSMQWaitIntNew[i5] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No IMS MQ Wait Int " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayIMSMQUserIdNew[i5] = aRequest.getParameter("imsmquserid" + vStringIndexNumber);

					// if UserId does not exist reject the request
					if (vStringArrayIMSMQUserIdNew[i5] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No IMSMQ UserId " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayIMSMQPasswordNew[i5] = aRequest.getParameter("imsmqnewpassword" + vStringIndexNumber);

					// if Password does not exist reject the request
					if (vStringArrayIMSMQPasswordNew[i5] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No IMSMQ Password " + vStringIndexNumber + "specified.");
						return;
					}
				} // end for

				// Converting the WaitInt String to long
				vLongArrayIMSMQWaitIntNew = new long[mIMSMQConnectionsNew];
				// The wait intervals of all slots are converted to long, each slot starting from 0
				// as the second argument.
				for (int i6 = 0; i6 < mIMSMQConnectionsNew; i6++) {
					vLongArrayIMSMQWaitIntNew[i6] = 0;
					vLongArrayIMSMQWaitIntNew[i6] = DocBasics.convertLongStringToLong(vStringArrayIMSMQWaitIntNew[i6], vLongArrayIMSMQWaitIntNew[i6]);
				}
			} // end if IMSMQ Fields 

			doUserTrace(SERVLETNAME + " doPostCommon() Before Getting CICS Fields mCICSConnectionsOld = " + mCICSConnectionsOld + " mCICSConnectionsAfterRemove = " + mCICSConnectionsAfterRemove + " mCICSConnectionsNew = " + mCICSConnectionsNew);
			// Getting CICS Fields
			if (mCICSConnectionsNew > 0) {
				// CICS entries have no numeric fields, so after collection no conversion step
				// follows.
				vBooleanIMSChangePasswordFlagNew = new boolean[mCICSConnectionsNew];
				String[] vStringArrayCICSType = new String[mCICSConnectionsNew];
				vStringArrayCICSHostNicknameNew = new String[mCICSConnectionsNew];
				String[] vStringArrayCICSHostNicknameStored = new String[mCICSConnectionsNew];
				vStringArrayCICSURLNew = new String[mCICSConnectionsNew];
				vStringArrayCICSServerNew = new String[mCICSConnectionsNew];
				vStringArrayCICSProgramNew = new String[mCICSConnectionsNew];
				vStringArrayCICSUserIdNew = new String[mCICSConnectionsNew];
				vStringArrayCICSPasswordNew = new String[mCICSConnectionsNew];

				// Getting Fields of old CICS connections 
				vOld2 = 0;
				for (int i7 = 0; i7 < mCICSConnectionsOld; i7++) {
					// Same keep rule for CICS: only entries whose RemoveConnection is "N" are
					// copied, in their original order.
					if ((mArrayCICSRemoveConnection[i7] != null) && (mArrayCICSRemoveConnection[i7].equals("N"))) {
						vBooleanIMSChangePasswordFlagNew[vOld2] = stringToBoolean(mArrayCICSChangePasswordFlag[i7]);
						vStringArrayCICSType[vOld2] = mArrayCICSType[i7];
						vStringArrayCICSHostNicknameNew[vOld2] = mArrayCICSHostNickname[i7];
						vStringArrayCICSHostNicknameStored[vOld2] = mArrayCICSHostNicknameStored[i7];
						vStringArrayCICSURLNew[vOld2] = mArrayCICSURL[i7];
						vStringArrayCICSServerNew[vOld2] = mArrayCICSServer[i7];
						vStringArrayCICSProgramNew[vOld2] = mArrayCICSProgram[i7];
						vStringArrayCICSUserIdNew[vOld2] = mArrayCICSUserId[i7];

						vStringArrayCICSPasswordNew[vOld2] = mArrayCICSPassword[i7];

						vStringArrayCICSPasswordNew[vOld2] = getRightPassword(vBooleanIMSChangePasswordFlagNew[vOld2],
                                                                              mArrayCICSHostNickname[i7],
								                                              mArrayCICSHostNicknameStored[i7],
								                                              mArrayCICSPassword[i7],
                                                                              mDocSecurityInterface);

						vOld2++;
					} // end if
				} // end for

				// Getting additional CICS Fields
				for (int i8 = mCICSConnectionsAfterRemove; i8 < mCICSConnectionsNew; i8++) {
					// i8 contains an absolute index, it is not reused by an other object. 
					// For the access via the request object a relative index is needed
					// vStringIndexNumber contains this relative index
					String vStringIndexNumber = (new Integer(i8 - mCICSConnectionsAfterRemove + 1)).toString();

					// New CICS entries read parameters with the 1-based suffix relative to
					// mCICSConnectionsAfterRemove and must supply every field checked below.
					vStringArrayCICSType[i8] = "CICS";
					vBooleanIMSChangePasswordFlagNew[i8] = true;
					vStringArrayCICSHostNicknameNew[i8] = aRequest.getParameter("cicshostnickname" + vStringIndexNumber);

					// if host nickname does not exist reject the request
					if (vStringArrayCICSHostNicknameNew[i8] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No CICS Host Nickname " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayCICSHostNicknameStored[i8] = vStringArrayCICSHostNicknameNew[i8];
					vStringArrayCICSURLNew[i8] = aRequest.getParameter("cicsurl" + vStringIndexNumber);

					// if CICS URL does not exist reject the request
					if (vStringArrayCICSURLNew[i8] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No CICS URL " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayCICSServerNew[i8] = aRequest.getParameter("cicsserver" + vStringIndexNumber);

					// if CICS Server does not exist reject the request
					if (vStringArrayCICSServerNew[i8] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No CICS Server " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayCICSProgramNew[i8] = aRequest.getParameter("cicsprogram" + vStringIndexNumber);

					// if CICS Program does not exist reject the request
					if (vStringArrayCICSProgramNew[i8] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No CICS Program " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayCICSUserIdNew[i8] = aRequest.getParameter("cicsuserid" + vStringIndexNumber);

					// if CICS UserId does not exist reject the request
					if (vStringArrayCICSUserIdNew[i8] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No CICS UserId " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayCICSPasswordNew[i8] = aRequest.getParameter("cicsnewpassword" + vStringIndexNumber);

					// if CICS Password does not exist reject the request
					if (vStringArrayCICSPasswordNew[i8] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No CICS Password " + vStringIndexNumber + "specified.");
						return;
					}
				} // end for
			} // end if CICS Fields 

			doUserTrace(SERVLETNAME + " doPostCommon() Before Getting CICSMQ Fields mCICSMQConnectionsOld = " + mCICSMQConnectionsOld + " mCICSMQConnectionsAfterRemove = " + mCICSMQConnectionsAfterRemove + " mCICSMQConnectionsNew = " + mCICSMQConnectionsNew);
			// Getting CICSMQ Fields
			if (mCICSMQConnectionsNew > 0) {
				// CICSMQ follows the same pattern and adds a program name and a wait interval to
				// the queue data.
				vBooleanIMSChangePasswordFlagNew = new boolean[mCICSMQConnectionsNew];
				String[] vStringArrayCICSMQType = new String[mCICSMQConnectionsNew];
				vStringArrayCICSMQHostNicknameNew = new String[mCICSMQConnectionsNew];
				String[] vStringArrayCICSMQHostNicknameStored = new String[mCICSMQConnectionsNew];
				vStringArrayCICSMQHostQueueManagerNew = new String[mCICSMQConnectionsNew];
				vStringArrayCICSMQHostReplyQueueNew = new String[mCICSMQConnectionsNew];
				vStringArrayCICSMQQueueManagerNew = new String[mCICSMQConnectionsNew];
				vStringArrayCICSMQServerInQueueNew = new String[mCICSMQConnectionsNew];
				vStringArrayCICSMQServerOutQueueNew = new String[mCICSMQConnectionsNew];
				vStringArrayCICSMQProgramNew = new String[mCICSMQConnectionsNew];
				vStringArrayCICSMQWaitIntNew = new String[mCICSMQConnectionsNew];
				vStringArrayCICSMQUserIdNew = new String[mCICSMQConnectionsNew];
				vStringArrayCICSMQPasswordNew = new String[mCICSMQConnectionsNew];

				// Getting all Fields of old CICSMQ connections 
				vOld2 = 0;
				for (int i9 = 0; i9 < mCICSMQConnectionsOld; i9++) {
					if ((mArrayCICSMQRemoveConnection[i9] != null) && (mArrayCICSMQRemoveConnection[i9].equals("N"))) {
						vBooleanIMSChangePasswordFlagNew[vOld2] = stringToBoolean(mArrayCICSMQChangePasswordFlag[i9]);
						vStringArrayCICSMQType[vOld2] = mArrayCICSMQType[i9];
						vStringArrayCICSMQHostNicknameNew[vOld2] = mArrayCICSMQHostNickname[i9];
						vStringArrayCICSMQHostNicknameStored[vOld2] = mArrayCICSMQHostNicknameStored[i9];
						vStringArrayCICSMQHostQueueManagerNew[vOld2] = mArrayCICSMQHostQueueManager[i9];
						vStringArrayCICSMQHostReplyQueueNew[vOld2] = mArrayCICSMQHostReplyQueue[i9];
						vStringArrayCICSMQQueueManagerNew[vOld2] = mArrayCICSMQQueueManager[i9];
						vStringArrayCICSMQServerInQueueNew[vOld2] = mArrayCICSMQServerInQueue[i9];
						vStringArrayCICSMQServerOutQueueNew[vOld2] = mArrayCICSMQServerOutQueue[i9];
						vStringArrayCICSMQProgramNew[vOld2] = mArrayCICSMQProgram[i9];
						vStringArrayCICSMQWaitIntNew[vOld2] = mArrayCICSMQWaitInt[i9];
						vStringArrayCICSMQUserIdNew[vOld2] = mArrayCICSMQUserId[i9];

						vStringArrayCICSMQPasswordNew[vOld2] = mArrayCICSMQPassword[i9];

						vStringArrayCICSMQPasswordNew[vOld2] = getRightPassword(vBooleanIMSChangePasswordFlagNew[vOld2],
                                                                                mArrayCICSMQHostNickname[i9],
								                                                mArrayCICSMQHostNicknameStored[i9],
								                                                mArrayCICSMQPassword[i9],
                                                                                mDocSecurityInterface);

						vOld2++;
					} // end if
				} // end for

				// Getting additional CICS MQ Fields
				for (int i10 = mCICSMQConnectionsAfterRemove; i10 < mCICSMQConnectionsNew; i10++) {
					// i10 contains an absolute index, it is not reused by an other object. 
					// For the access via the request object a relative index is needed
					// vStringIndexNumber contains this relative index
					String vStringIndexNumber = (new Integer(i10 - mCICSMQConnectionsAfterRemove + 1)).toString();

					vStringArrayCICSMQType[i10] = "CICSMQ";
					vBooleanIMSChangePasswordFlagNew[i10] = true;
					vStringArrayCICSMQHostNicknameNew[i10] = aRequest.getParameter("cicsmqhostnickname" + vStringIndexNumber);

					// if host nickname does not exist reject the request
					if (vStringArrayCICSMQHostNicknameNew[i10] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No CICS MQ Host Nickname " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayCICSMQHostNicknameStored[i10] = vStringArrayCICSMQHostNicknameNew[i10];
					// As for IMSMQ, the host queue manager and host reply queue are optional.
					vStringArrayCICSMQHostQueueManagerNew[i10] = aRequest.getParameter("cicsmqhostqueuemanager" + vStringIndexNumber);
					vStringArrayCICSMQHostReplyQueueNew[i10] = aRequest.getParameter("cicsmqhostreplyqueue" + vStringIndexNumber);
					vStringArrayCICSMQQueueManagerNew[i10] = aRequest.getParameter("cicsmqqueuemanager" + vStringIndexNumber);

					// if CICS MQ Queue Manager does not exist reject the request
					if (vStringArrayCICSMQQueueManagerNew[i10] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No CICS MQ Queue Manager " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayCICSMQServerInQueueNew[i10] = aRequest.getParameter("cicsmqserverinqueue" + vStringIndexNumber);

					// if CICS MQ Server In Queue does not exist reject the request
					if (vStringArrayCICSMQServerInQueueNew[i10] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No CICS MQ Server In Queue " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayCICSMQServerOutQueueNew[i10] = aRequest.getParameter("cicsmqserveroutqueue" + vStringIndexNumber);

					// if CICS MQ Server Out Queue does not exist reject the request
					if (vStringArrayCICSMQServerOutQueueNew[i10] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No CICS MQ Server Out Queue " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayCICSMQProgramNew[i10] = aRequest.getParameter("cicsmqprogram" + vStringIndexNumber);

					// if CICS MQ Program does not exist reject the request
					if (vStringArrayCICSMQProgramNew[i10] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No CICS MQ Program " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayCICSMQWaitIntNew[i10] = aRequest.getParameter("cicsmqwaitint" + vStringIndexNumber);

					// if CICS MQ Wait Int does not exist reject the request
					if (vStringArrayCICSMQWaitIntNew[i10] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No CICS MQ Wait Interval " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayCICSMQUserIdNew[i10] = aRequest.getParameter("cicsmquserid" + vStringIndexNumber);

					// if UserId does not exist reject the request
					if (vStringArrayCICSMQUserIdNew[i10] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No CICS MQ UserId " + vStringIndexNumber + "specified.");
						return;
					}

					vStringArrayCICSMQPasswordNew[i10] = aRequest.getParameter("cicsmqnewpassword" + vStringIndexNumber);

					// if Password does not exist reject the request
					if (vStringArrayCICSMQPasswordNew[i10] == null) {
						aResponse.sendError(aResponse.SC_BAD_REQUEST, "No CICS MQ Password " + vStringIndexNumber + "specified.");
						return;
					}
				} // end for

				// Converting the WaitInt String to long
				vLongArrayCICSMQWaitIntNew = new long[mCICSMQConnectionsNew];
				// Converts the CICSMQ wait intervals of all slots to long, as done for IMSMQ.
				for (int i11 = 0; i11 < mCICSMQConnectionsNew; i11++) {
					vLongArrayCICSMQWaitIntNew[i11] = 0;
					vLongArrayCICSMQWaitIntNew[i11] = DocBasics.convertLongStringToLong(vStringArrayCICSMQWaitIntNew[i11], vLongArrayCICSMQWaitIntNew[i11]);
				}
			} // end if CICSMQ Fields

			// Print out confirmation page
			aResponse.setContentType("text/html");
			// Headers are set before getWriter so they reach the client; no-cache keeps the
			// confirmation page from being redisplayed from cache.
			aResponse.setHeader("pragma", "no-cache");

			PrintWriter outw = aResponse.getWriter();
			outw.print("<HTML><HEAD></HEAD><BODY>");

			// Only slots from AfterRemove to New are descrambled, which are the passwords typed
			// for new entries. Kept entries already hold the values chosen by getRightPassword.
			if ((USESCRAMBLE) && (mIMSConnectionsNew > 0)) {
				vStringArrayIMSPasswordNew = descramblePasswordArray(vStringArrayIMSPasswordNew, mIMSConnectionsAfterRemove, mIMSConnectionsNew, true, vDocScramble);
			}
			if ((USESCRAMBLE) && (mIMSMQConnectionsNew > 0)) {
				vStringArrayIMSMQPasswordNew = descramblePasswordArray(vStringArrayIMSMQPasswordNew, mIMSMQConnectionsAfterRemove, mIMSMQConnectionsNew, true, vDocScramble);
			}
			if ((USESCRAMBLE) && (mCICSConnectionsNew > 0)) {
				vStringArrayCICSPasswordNew = descramblePasswordArray(vStringArrayCICSPasswordNew, mCICSConnectionsAfterRemove, mCICSConnectionsNew, true, vDocScramble);
			}
			if ((USESCRAMBLE) && (mCICSMQConnectionsNew > 0)) {
				vStringArrayCICSMQPasswordNew = descramblePasswordArray(vStringArrayCICSMQPasswordNew, mCICSMQConnectionsAfterRemove, mCICSMQConnectionsNew, true, vDocScramble);
			}

			// Build up array of DocCfgHostObject from separated arrays
			doUserTrace(SERVLETNAME + " doPostCommon() Before buildUpHostCfgObjectArray()");

			// The host array is built only when at least one group has entries. Otherwise it stays
			// null and is passed on as null.
			if ((mIMSConnectionsNew != 0) || (mIMSMQConnectionsNew != 0) || (mCICSConnectionsNew != 0) || (mCICSMQConnectionsNew != 0)) {
				// Arrays of a group with zero entries are still null here and are passed with a
				// count of 0.
				vHostCfgObjectArray = buildUpHostCfgObjectArray(mIMSConnectionsNew,
						vStringArrayIMSHostNicknameNew,
						vStringArrayIMSUserIdNew,
						vBooleanIMSConversationalNew,
						vStringArrayIMSDataStoreNameNew,
						vStringArrayIMSNameNew,
						vStringArrayIMSXCodePrefixNew,
						vStringArrayIMSXCodeNew,
						vIntArrayIMSPortNumberNew,
						mIMSMQConnectionsNew,
						vStringArrayIMSMQHostNicknameNew,
						vStringArrayIMSMQUserIdNew,
						vBooleanIMSMQConversationalNew,
						vStringArrayIMSMQServerInQueueNew,
						vStringArrayIMSMQServerOutQueueNew,
						vStringArrayIMSMQHostQueueManagerNew,
						vStringArrayIMSMQHostReplyQueueNew,
						vStringArrayIMSMQQueueManagerNew,
						vStringArrayIMSMQXCodePrefixNew,
						vStringArrayIMSMQXCodeNew,
						vLongArrayIMSMQWaitIntNew,
						mCICSConnectionsNew,
						vStringArrayCICSHostNicknameNew,
						vStringArrayCICSUserIdNew,
						vStringArrayCICSURLNew,
						vStringArrayCICSServerNew,
						vStringArrayCICSProgramNew,
						mCICSMQConnectionsNew,
						vStringArrayCICSMQHostNicknameNew,
						vStringArrayCICSMQUserIdNew,
						vStringArrayCICSMQServerInQueueNew,
						vStringArrayCICSMQServerOutQueueNew,
						vStringArrayCICSMQHostQueueManagerNew,
						vStringArrayCICSMQHostReplyQueueNew,
						vStringArrayCICSMQQueueManagerNew,
						vStringArrayCICSMQProgramNew,
						vLongArrayCICSMQWaitIntNew);
			}

			doUserTrace(SERVLETNAME + " doPostCommon() After  buildUpHostCfgObjectArray()");

			// Create new mDocCfgNetworkObj
			doUserTrace(SERVLETNAME + " doPostCommon() Before buildUpDocNetworkConfigObject()");
			// The new configuration object is derived from the loaded one, the host array and the
			// session-derived threshold, timeout, session-user flag, comment and customer name. It
			// replaces mDocNetworkCfgObj, which is then written to the configuration file.
			mDocNetworkCfgObj = buildUpDocNetworkConfigObject(SERVLETNAME, "1.2.2.1.1601 ", mDocNetworkCfgObj, vHostCfgObjectArray, 
				                                              mThreshold, mTimeout, mUseSessionUserIdEnabled, mComment, mCustomerName);
			doUserTrace(SERVLETNAME + " doPostCommon() After buildUpDocNetworkConfigObject()");

			// Write to Configuration File
			vReturnMessage = writeToNetworkConfigurationFile(mDocNetworkCfgObj,
					mDocNLSObj);

			// Update HNP File
			doUserTrace(SERVLETNAME + " doPostCommon() Before updateHnpfile()");
			// The password file is updated after the configuration file is written. A failure here
			// is only traced, so the page still reports the write result.
			try {
				// For each group this passes the stored nicknames and Aux values of the old
				// entries together with the new nicknames and passwords, so that renamed, removed
				// and added entries can be reconciled.
				updateHnpFile(mDocSecurityInterface,
                              mEncryptPasswords,
                              mArrayIMSHostNicknameStored,
                              mArrayIMSPasswordAux,
                              vStringArrayIMSHostNicknameNew,
                              vStringArrayIMSPasswordNew,
                              mArrayIMSMQHostNicknameStored,
                              mArrayIMSMQPasswordAux,
                              vStringArrayIMSMQHostNicknameNew,
                              vStringArrayIMSMQPasswordNew, 
                              mArrayCICSHostNicknameStored,
                              mArrayCICSPasswordAux,
                              vStringArrayCICSHostNicknameNew, 
                              vStringArrayCICSPasswordNew, 
                              mArrayCICSMQHostNicknameStored,
                              mArrayCICSMQPasswordAux,
                              vStringArrayCICSMQHostNicknameNew,
                              vStringArrayCICSMQPasswordNew);
			} catch (Exception ex) {
				doErrorTrace(SERVLETNAME + " Error in updateHnpFile() ");
				doErrorTrace(SERVLETNAME + " Exception : " + ex.getMessage());
			}

			doUserTrace(SERVLETNAME + " doPostCommon() After updateHnpfile()");

			// Shows the message returned by the configuration write, followed by a regenerated
			// form that targets DocASFNetworkConfigServlet.
			outw.println("<h3>" + vReturnMessage + "</h3>");
	
			// regenerate the form
			buildUpdateForm(outw, "DocASFNetworkConfigServlet", mDocNLSObj);

			outw.println("</BODY></HTML>");
			outw.close();
		} // end if 

		doUserTrace(SERVLETNAME + " doPostCommon() ended");
	}

	// ------------------------------------------------------------------------
	// Helper Methods
	// ------------------------------------------------------------------------

	private boolean checkIfAllHostNicknamesAreEmpty() {
		// Returns true when every nickname array is null, empty or holds only null entries. An
		// empty string counts as a nickname. For example, IMS [null, null] with the other arrays
		// null gives true, and a single "" anywhere gives false.
		boolean vReturn = true;
		int vI = 0;
	
		if ((mArrayIMSHostNickname != null) && (mArrayIMSHostNickname.length > 0) ) {
			for (vI=0; vI<mArrayIMSHostNickname.length; vI++) {
				if (mArrayIMSHostNickname[vI] != null) {
					vReturn = false;
				}		
			}
		}

		if ((mArrayIMSMQHostNickname != null) && (mArrayIMSMQHostNickname.length >0)) {
			for (vI=0; vI<mArrayIMSMQHostNickname.length; vI++) {
				if (mArrayIMSMQHostNickname[vI] != null) {
					vReturn = false;
				}		
			}
		}

		if ((mArrayCICSHostNickname != null) && (mArrayCICSHostNickname.length >0)) {
			for (vI=0; vI<mArrayCICSHostNickname.length; vI++) {
				if (mArrayCICSHostNickname[vI] != null) {
					vReturn = false;
				}		
			}
		}

		if ((mArrayCICSMQHostNickname != null) && (mArrayCICSMQHostNickname.length > 0)) {
			for (vI=0; vI<mArrayCICSMQHostNickname.length; vI++) {
				if (mArrayCICSMQHostNickname[vI] != null) {
					vReturn = false;
				}		
			}
		}
		
		return vReturn;
	}
	
	/**
	 * Copies every session attribute of this step into instance fields, derives the counts, and
	 * sets the final sizes that doPostCommon allocates.
	 */
	private void setMembersFromHttpSession(HttpSession aHttpSession) {
		int vI = 0;
		
		// Key material for DocScramble and a parameter of the XSL form; it is null when the
		// attribute is absent.
		mReversedFormattedTimestamp = (String) aHttpSession.getAttribute("sess_formattedtimestamp");

		mStringNumberOfIMSConnectionsAfterRemove = (String) aHttpSession.getAttribute("sess_imsconnectionsafterremove");
		mStringNumberOfIMSMQConnectionsAfterRemove = (String) aHttpSession.getAttribute("sess_imsmqconnectionsafterremove");
		mStringNumberOfCICSConnectionsAfterRemove = (String) aHttpSession.getAttribute("sess_cicsconnectionsafterremove");
		mStringNumberOfCICSMQConnectionsAfterRemove = (String) aHttpSession.getAttribute("sess_cicsmqconnectionsafterremove");

		mStringNumberOfIMSConnectionsOld = (String) aHttpSession.getAttribute("sess_imsconnectionsold");
		mStringNumberOfIMSMQConnectionsOld = (String) aHttpSession.getAttribute("sess_imsmqconnectionsold");
		mStringNumberOfCICSConnectionsOld = (String) aHttpSession.getAttribute("sess_cicsconnectionsold");
		mStringNumberOfCICSMQConnectionsOld = (String) aHttpSession.getAttribute("sess_cicsmqconnectionsold");

		// Counts are parsed with the field's current value as the second argument.
		mIMSConnectionsOld = DocBasics.convertIntegerStringToInt(mStringNumberOfIMSConnectionsOld, mIMSConnectionsOld);
		mIMSMQConnectionsOld = DocBasics.convertIntegerStringToInt(mStringNumberOfIMSMQConnectionsOld, mIMSMQConnectionsOld);
		mCICSConnectionsOld = DocBasics.convertIntegerStringToInt(mStringNumberOfCICSConnectionsOld, mCICSConnectionsOld);
		mCICSMQConnectionsOld = DocBasics.convertIntegerStringToInt(mStringNumberOfCICSMQConnectionsOld, mCICSMQConnectionsOld);

		mStringIMSAddConnections = (String) aHttpSession.getAttribute("sess_imsaddconnections");
		mStringIMSMQAddConnections = (String) aHttpSession.getAttribute("sess_imsmqaddconnections");
		mStringCICSAddConnections = (String) aHttpSession.getAttribute("sess_cicsaddconnections");
		mStringCICSMQAddConnections = (String) aHttpSession.getAttribute("sess_cicsmqaddconnections");

		mStringTimeout = (String) aHttpSession.getAttribute("sess_timeout");
		mStringThreshold = (String) aHttpSession.getAttribute("sess_threshold");
		
		mStringUseSessionUserIdEnabled = (String) aHttpSession.getAttribute("sess_usesessionuseridenabled");
		
		// Arrays are reallocated only for a positive count; with a count of 0 the loop below does
		// not run and the fields are left as they are.
		if (mIMSConnectionsOld > 0) {
			mArrayIMSType = new String[mIMSConnectionsOld];
			mArrayIMSHostNickname = new String[mIMSConnectionsOld];
			mArrayIMSHostNicknameStored = new String[mIMSConnectionsOld];
			mArrayIMSConversational = new String[mIMSConnectionsOld];
			mArrayIMSName = new String[mIMSConnectionsOld];
			mArrayIMSPortNumber = new String[mIMSConnectionsOld];
			mArrayIMSDataStoreName = new String[mIMSConnectionsOld];
			mArrayIMSXCodePrefix = new String[mIMSConnectionsOld];
			mArrayIMSXCode = new String[mIMSConnectionsOld];
			mArrayIMSUserId = new String[mIMSConnectionsOld];
			mArrayIMSPassword = new String[mIMSConnectionsOld];
			mArrayIMSPasswordAux = new String[mIMSConnectionsOld];
			mArrayIMSChangePasswordFlag = new String[mIMSConnectionsOld];
			mArrayIMSRemoveConnection = new String[mIMSConnectionsOld];
		}

		for (vI = 0; vI < mIMSConnectionsOld; vI++) {
			// Session attributes use a 0-based suffix such as "sess_imstype0", unlike the 1-based
			// request parameters read for added entries.
			String vStringIndexNumber = (new Integer(vI)).toString();
			mArrayIMSType[vI] = (String) aHttpSession.getAttribute("sess_imstype" + vStringIndexNumber);
			mArrayIMSHostNickname[vI] = (String) aHttpSession.getAttribute("sess_imshostnickname" + vStringIndexNumber);
			mArrayIMSHostNicknameStored[vI] = (String) aHttpSession.getAttribute("sess_imshostnicknamestored" + vStringIndexNumber);
			mArrayIMSConversational[vI] = (String) aHttpSession.getAttribute("sess_imsconversational" + vStringIndexNumber);
			mArrayIMSName[vI] = (String) aHttpSession.getAttribute("sess_imsname" + vStringIndexNumber);
			mArrayIMSPortNumber[vI] = (String) aHttpSession.getAttribute("sess_imsportnumber" + vStringIndexNumber);
			mArrayIMSDataStoreName[vI] = (String) aHttpSession.getAttribute("sess_imsdatastorename" + vStringIndexNumber);
			mArrayIMSXCodePrefix[vI] = (String) aHttpSession.getAttribute("sess_imsxcodeprefix" + vStringIndexNumber);
			mArrayIMSXCode[vI] = (String) aHttpSession.getAttribute("sess_imsxcode" + vStringIndexNumber);
			mArrayIMSUserId[vI] = (String) aHttpSession.getAttribute("sess_imsuserid" + vStringIndexNumber);
			mArrayIMSPassword[vI] = (String) aHttpSession.getAttribute("sess_imspassword" + vStringIndexNumber);
			// The Aux slots are always cleared here before being passed to updateHnpFile.
			mArrayIMSPasswordAux[vI] = null;
			mArrayIMSChangePasswordFlag[vI] = (String) aHttpSession.getAttribute("sess_imschangepasswordflag" + vStringIndexNumber);
			mArrayIMSRemoveConnection[vI] = (String) aHttpSession.getAttribute("sess_imsremoveconnection" + vStringIndexNumber);
		}

		if (mIMSMQConnectionsOld > 0) {
			mArrayIMSMQType = new String[mIMSMQConnectionsOld];
			mArrayIMSMQHostNickname = new String[mIMSMQConnectionsOld];
			mArrayIMSMQHostNicknameStored = new String[mIMSMQConnectionsOld];
			mArrayIMSMQConversational = new String[mIMSMQConnectionsOld];
			mArrayIMSMQHostQueueManager = new String[mIMSMQConnectionsOld];
			mArrayIMSMQHostReplyQueue = new String[mIMSMQConnectionsOld];
			mArrayIMSMQQueueManager = new String[mIMSMQConnectionsOld];
			mArrayIMSMQServerInQueue = new String[mIMSMQConnectionsOld];
			mArrayIMSMQServerOutQueue = new String[mIMSMQConnectionsOld];
			mArrayIMSMQXCodePrefix = new String[mIMSMQConnectionsOld];
			mArrayIMSMQXCode = new String[mIMSMQConnectionsOld];
			mArrayIMSMQWaitInt = new String[mIMSMQConnectionsOld];
			mArrayIMSMQUserId = new String[mIMSMQConnectionsOld];
			mArrayIMSMQPassword = new String[mIMSMQConnectionsOld];
			mArrayIMSMQPasswordAux = new String[mIMSMQConnectionsOld];
			mArrayIMSMQChangePasswordFlag = new String[mIMSMQConnectionsOld];
			mArrayIMSMQRemoveConnection = new String[mIMSMQConnectionsOld];
		}

		for (vI = 0; vI < mIMSMQConnectionsOld; vI++) {
			// Same 0-based suffix pattern for the IMSMQ attributes.
			String vStringIndexNumber = (new Integer(vI)).toString();
			mArrayIMSMQType[vI] = (String) aHttpSession.getAttribute("sess_imsmqtype" + vStringIndexNumber);
			mArrayIMSMQHostNickname[vI] = (String) aHttpSession.getAttribute("sess_imsmqhostnickname" + vStringIndexNumber);
			mArrayIMSMQHostNicknameStored[vI] = (String) aHttpSession.getAttribute("sess_imsmqhostnicknamestored" + vStringIndexNumber);
			mArrayIMSMQConversational[vI] = (String) aHttpSession.getAttribute("sess_imsmqconversational" + vStringIndexNumber);
			mArrayIMSMQHostQueueManager[vI] = (String) aHttpSession.getAttribute("sess_imsmqhostqueuemanager" + vStringIndexNumber);
			mArrayIMSMQHostReplyQueue[vI] = (String) aHttpSession.getAttribute("sess_imsmqhostreplyqueue" + vStringIndexNumber);
			mArrayIMSMQQueueManager[vI] = (String) aHttpSession.getAttribute("sess_imsmqqueuemanager" + vStringIndexNumber);
			mArrayIMSMQServerInQueue[vI] = (String) aHttpSession.getAttribute("sess_imsmqserverinqueue" + vStringIndexNumber);
			mArrayIMSMQServerOutQueue[vI] = (String) aHttpSession.getAttribute("sess_imsmqserveroutqueue" + vStringIndexNumber);
			mArrayIMSMQXCodePrefix[vI] = (String) aHttpSession.getAttribute("sess_imsmqxcodeprefix" + vStringIndexNumber);
			mArrayIMSMQXCode[vI] = (String) aHttpSession.getAttribute("sess_imsmqxcode" + vStringIndexNumber);
			mArrayIMSMQWaitInt[vI] = (String) aHttpSession.getAttribute("sess_imsmqwaitint" + vStringIndexNumber);
			mArrayIMSMQUserId[vI] = (String) aHttpSession.getAttribute("sess_imsmquserid" + vStringIndexNumber);
			mArrayIMSMQPassword[vI] = (String) aHttpSession.getAttribute("sess_imsmqpassword" + vStringIndexNumber);
			mArrayIMSMQPasswordAux[vI] = null;
			mArrayIMSMQChangePasswordFlag[vI] = (String) aHttpSession.getAttribute("sess_imsmqchangepasswordflag" + vStringIndexNumber);
			mArrayIMSMQRemoveConnection[vI] = (String) aHttpSession.getAttribute("sess_imsmqremoveconnection" + vStringIndexNumber);
		}

		if (mCICSConnectionsOld > 0) {
			mArrayCICSType = new String[mCICSConnectionsOld];
			mArrayCICSHostNickname = new String[mCICSConnectionsOld];
			mArrayCICSHostNicknameStored = new String[mCICSConnectionsOld];
			mArrayCICSURL = new String[mCICSConnectionsOld];
			mArrayCICSServer = new String[mCICSConnectionsOld];
			mArrayCICSProgram = new String[mCICSConnectionsOld];
			mArrayCICSUserId = new String[mCICSConnectionsOld];
			mArrayCICSPassword = new String[mCICSConnectionsOld];
			mArrayCICSPasswordAux = new String[mCICSConnectionsOld];
			mArrayCICSChangePasswordFlag = new String[mCICSConnectionsOld];
			mArrayCICSRemoveConnection = new String[mCICSConnectionsOld];
		}

		for (vI = 0; vI < mCICSConnectionsOld; vI++) {
			// Same 0-based suffix pattern for the CICS attributes.
			String vStringIndexNumber = (new Integer(vI)).toString();
			mArrayCICSType[vI] = (String) aHttpSession.getAttribute("sess_cicstype" + vStringIndexNumber);
			mArrayCICSHostNickname[vI] = (String) aHttpSession.getAttribute("sess_cicshostnickname" + vStringIndexNumber);
			mArrayCICSHostNicknameStored[vI] = (String) aHttpSession.getAttribute("sess_cicshostnicknamestored" + vStringIndexNumber);
			mArrayCICSURL[vI] = (String) aHttpSession.getAttribute("sess_cicsurl" + vStringIndexNumber);
			mArrayCICSServer[vI] = (String) aHttpSession.getAttribute("sess_cicsserver" + vStringIndexNumber);
			mArrayCICSProgram[vI] = (String) aHttpSession.getAttribute("sess_cicsprogram" + vStringIndexNumber);
			mArrayCICSUserId[vI] = (String) aHttpSession.getAttribute("sess_cicsuserid" + vStringIndexNumber);
			mArrayCICSPassword[vI] = (String) aHttpSession.getAttribute("sess_cicspassword" + vStringIndexNumber);
			mArrayCICSPasswordAux[vI] = null;
			mArrayCICSChangePasswordFlag[vI] = (String) aHttpSession.getAttribute("sess_cicschangepasswordflag" + vStringIndexNumber);
			mArrayCICSRemoveConnection[vI] = (String) aHttpSession.getAttribute("sess_cicsremoveconnection" + vStringIndexNumber);
		}

		if (mCICSMQConnectionsOld > 0) {
			mArrayCICSMQType = new String[mCICSMQConnectionsOld];
			mArrayCICSMQHostNickname = new String[mCICSMQConnectionsOld];
			mArrayCICSMQHostNicknameStored = new String[mCICSMQConnectionsOld];
			mArrayCICSMQHostQueueManager = new String[mCICSMQConnectionsOld];
			mArrayCICSMQHostReplyQueue = new String[mCICSMQConnectionsOld];
			mArrayCICSMQQueueManager = new String[mCICSMQConnectionsOld];
			mArrayCICSMQServerInQueue = new String[mCICSMQConnectionsOld];
			mArrayCICSMQServerOutQueue = new String[mCICSMQConnectionsOld];
			mArrayCICSMQProgram = new String[mCICSMQConnectionsOld];
			mArrayCICSMQWaitInt = new String[mCICSMQConnectionsOld];
			mArrayCICSMQUserId = new String[mCICSMQConnectionsOld];
			mArrayCICSMQPassword = new String[mCICSMQConnectionsOld];
			mArrayCICSMQPasswordAux = new String[mCICSMQConnectionsOld];
			mArrayCICSMQChangePasswordFlag = new String[mCICSMQConnectionsOld];
			mArrayCICSMQRemoveConnection = new String[mCICSMQConnectionsOld];
		}

		for (vI = 0; vI < mCICSMQConnectionsOld; vI++) {
			// Same 0-based suffix pattern for the CICSMQ attributes.
			String vStringIndexNumber = (new Integer(vI)).toString();
			mArrayCICSMQType[vI] = (String) aHttpSession.getAttribute("sess_cicsmqtype" + vStringIndexNumber);
			mArrayCICSMQHostNickname[vI] = (String) aHttpSession.getAttribute("sess_cicsmqhostnickname" + vStringIndexNumber);
			mArrayCICSMQHostNicknameStored[vI] = (String) aHttpSession.getAttribute("sess_cicsmqhostnicknamestored" + vStringIndexNumber);
			mArrayCICSMQHostQueueManager[vI] = (String) aHttpSession.getAttribute("sess_cicsmqhostqueuemanager" + vStringIndexNumber);
			mArrayCICSMQHostReplyQueue[vI] = (String) aHttpSession.getAttribute("sess_cicsmqhostreplyqueue" + vStringIndexNumber);
			mArrayCICSMQQueueManager[vI] = (String) aHttpSession.getAttribute("sess_cicsmqqueuemanager" + vStringIndexNumber);
			mArrayCICSMQServerInQueue[vI] = (String) aHttpSession.getAttribute("sess_cicsmqserverinqueue" + vStringIndexNumber);
			mArrayCICSMQServerOutQueue[vI] = (String) aHttpSession.getAttribute("sess_cicsmqserveroutqueue" + vStringIndexNumber);
			mArrayCICSMQProgram[vI] = (String) aHttpSession.getAttribute("sess_cicsmqprogram" + vStringIndexNumber);
			mArrayCICSMQWaitInt[vI] = (String) aHttpSession.getAttribute("sess_cicsmqwaitint" + vStringIndexNumber);
			mArrayCICSMQUserId[vI] = (String) aHttpSession.getAttribute("sess_cicsmquserid" + vStringIndexNumber);
			mArrayCICSMQPassword[vI] = (String) aHttpSession.getAttribute("sess_cicsmqpassword" + vStringIndexNumber);
			mArrayCICSMQPasswordAux[vI] = null;
			mArrayCICSMQChangePasswordFlag[vI] = (String) aHttpSession.getAttribute("sess_cicsmqchangepasswordflag" + vStringIndexNumber);
			mArrayCICSMQRemoveConnection[vI] = (String) aHttpSession.getAttribute("sess_cicsmqremoveconnection" + vStringIndexNumber);
		}

		mCustomerName = (String) aHttpSession.getAttribute("sess_customername");
		mComment = (String) aHttpSession.getAttribute("sess_comment");

		mThreshold = DocBasics.convertIntegerStringToInt(mStringThreshold, mThreshold);
		mIMSAddConnections = DocBasics.convertIntegerStringToInt(mStringIMSAddConnections, mIMSAddConnections);
		mIMSMQAddConnections = DocBasics.convertIntegerStringToInt(mStringIMSMQAddConnections, mIMSMQAddConnections);
		mCICSAddConnections = DocBasics.convertIntegerStringToInt(mStringCICSAddConnections, mCICSAddConnections);
		mCICSMQAddConnections = DocBasics.convertIntegerStringToInt(mStringCICSMQAddConnections, mCICSMQAddConnections);
		// For example, add counts 1, 0, 2 and 0 give a total of 3, so doGet shows the entry form
		// instead of saving at once.
		mTotalAddConnections = mIMSAddConnections + mIMSMQAddConnections + mCICSAddConnections + mCICSMQAddConnections;
		mIMSConnectionsAfterRemove = DocBasics.convertIntegerStringToInt(mStringNumberOfIMSConnectionsAfterRemove, mIMSConnectionsAfterRemove);
		mIMSMQConnectionsAfterRemove = DocBasics.convertIntegerStringToInt(mStringNumberOfIMSMQConnectionsAfterRemove, mIMSMQConnectionsAfterRemove);
		mCICSConnectionsAfterRemove = DocBasics.convertIntegerStringToInt(mStringNumberOfCICSConnectionsAfterRemove, mCICSConnectionsAfterRemove);
		mCICSMQConnectionsAfterRemove = DocBasics.convertIntegerStringToInt(mStringNumberOfCICSMQConnectionsAfterRemove, mCICSMQConnectionsAfterRemove);
		mTimeout = DocBasics.convertLongStringToLong(mStringTimeout, mTimeout);
		
		// Only the presence of the attribute matters: any value, even "false", turns the flag on.
		if (mStringUseSessionUserIdEnabled == null) {
			mUseSessionUserIdEnabled = false;
		}
		else {
			mUseSessionUserIdEnabled = true;
		}
		
		// For example, 2 IMS entries left after removal plus 1 to add gives 3 slots in
		// doPostCommon, the last of which reads parameters with suffix "1".
		mIMSConnectionsNew = mIMSConnectionsAfterRemove + mIMSAddConnections;
		mIMSMQConnectionsNew = mIMSMQConnectionsAfterRemove + mIMSMQAddConnections;
		mCICSConnectionsNew = mCICSConnectionsAfterRemove + mCICSAddConnections;
		mCICSMQConnectionsNew = mCICSMQConnectionsAfterRemove + mCICSMQAddConnections;

		return;		
	}
	/**
	 * Get the config objects.
	 */
	private void getConfigObjects() {
		// Without the unified root the path comes from the configpath init parameter; with it,
		// from the base class field mCfgPath.
		if (!DocBaseServlet.mUnifiedRoot){
		    mConfigPath = (String) mInitData.get("configpath");
		} else {
		    mConfigPath = mCfgPath;
		}

		// Each failure records an init error and returns at once, so the objects after it are not
		// refreshed.
		if (mConfigPath == null) {
			handleInitError("DOC1011E", "The servlet init parameter configpath could not be read.", "");
			return;
		}

		try {
			// createInstance loads the configuration from the path, and getInstance returns the
			// shared object that later steps read from.
			DocConfigObject.createInstance(mConfigPath);
			mDocConfigObj = DocConfigObject.getInstance();
		} catch (Exception aE) {
			handleInitError("DOC1012E", "The instance of the global configuration class could not be created", aE.toString());
			return;
		}

		if (mDocConfigObj == null) {
			handleInitError("DOC1012E", "The instance of the global configuration class could not be created", "The method \"getInstance()\" has returned a null pointer.");
			return;
		}
		// The network configuration path is read here, and doPostCommon reads it from this field
		// afterwards.
		mNetworkConfigPath = mDocConfigObj.getNetworkConfigFile();

		// The tracer must exist before the NLS object is obtained, because it is passed to
		// obtainNLSObject.
		mTraceObj = getTracer();
		
		if (mTraceObj == null) {
			handleInitError("DOC1013E", "The instance of the trace class could not be created", "The method \"getInstance()\" has returned a null pointer.");
			return;
		}

		try {
			mDocCfgASFServletObj = mDocConfigObj.getASFServletConfigObject();
		} catch (Exception aE) {
			handleInitError("DOC1014E", "The instance of the servlet configuration object could not be retrieved from the global configuration object", aE.toString());
			return;
		}

		if (mDocCfgASFServletObj == null) {
			handleInitError("DOC1014E", "The instance of the servlet configuration object could not be retrieved from the global configuration object", "The method \"getInstance()\" has returned a null pointer.");
			return;
		}

		mASFServletDefaultLanguage = mDocCfgASFServletObj.getDefaultLanguage();
		if (mASFServletDefaultLanguage == null) {
			handleInitError("DOC1015E", "The servlet default language could not be retrieved from the servlet configuration object", "The method \"getDefaultLanguage()\" has returned a null pointer.");
			return;
		} else {
			// Lowercasing turns "EN" into "en". The value is also stored in mInitData under
			// "defaultlanguage" for code reading the init data.
			mASFServletDefaultLanguage = mASFServletDefaultLanguage.toLowerCase();
			mInitData.put("defaultlanguage", mASFServletDefaultLanguage);
		}

		try {
			// The NLS object is picked for the default language from the configured language list;
			// handleInitError uses it to localize error texts.
			DocNLSObject.createInstance();
			mDocNLSObj = this.obtainNLSObject(mTraceObj, mASFServletDefaultLanguage, mDocConfigObj.getNLSLanguageList());
		} catch (Exception aE) {
			handleInitError("DOC1016E", "The instance of the default language object could not be created", new StringBuffer(" language identifier = \"").append(mASFServletDefaultLanguage).append("\" ").append(aE.toString()).toString());
			return;
		}

		if (mDocNLSObj == null) {
			handleInitError("DOC1016E", "The instance of the default language object could not be created", new StringBuffer(" language identifier = \"").append(mASFServletDefaultLanguage).append("\" The method \"getInstance()\" has returned a null pointer.").toString());
			return;
		}

		// The logger is created with the NLS object, so this step must follow the NLS step.
		try {
			DocLogger.createInstance(mDocNLSObj);
			mLogObj = DocLogger.getInstance();
		} catch (Exception aE) {
			handleInitError("DOC1017E", "The instance of the log object could not be created", aE.toString());
			return;
		}

		if (mLogObj == null) {
			handleInitError("DOC1017E", "The instance of the log object could not be created", "The method \"getInstance()\" has returned a null pointer.");
			return;
		}

		try {
			mDocCfgLoggingObj = mDocConfigObj.getLogConfigObject();
		} catch (Exception aE) {
			handleInitError("DOC1013E", "The instance of the trace class could not be created", aE.toString());
			return;
		}

		if (mDocCfgLoggingObj == null) {
			handleInitError("DOC1013E", "The instance of the trace class could not be created", "The method \"getInstance\" has returned a null pointer");
			return;
		}

		try {
			mDocCfgTracingObj = mDocConfigObj.getTraceConfigObject();
		} catch (Exception aE) {
			handleInitError("DOC1013E", "The instance of the trace class could not be created", aE.toString());
			return;
		}

		if (mDocCfgTracingObj == null) {
			handleInitError("DOC1013E", "The instance of the trace class could not be created", "The method \"getInstance\" has returned a null pointer");
			return;
		}

		try {
			mDocCfgSpellcheckObj = mDocConfigObj.getSpellcheckConfigObject();
		} catch (Exception aE) {
			handleInitError("DOC1018E", "The instance of the spellcheck configuration object could not be retrieved from the global configuration object", aE.toString());
			return;
		}

		if (mDocCfgSpellcheckObj == null) {
			handleInitError("DOC1018E", "The instance of the spellcheck configuration object could not be retrieved from the global configuration object", "The method \"getInstance()\" has returned a null pointer.");
			return;
		}

        try {
			mDocCfgSecurityObj = mDocConfigObj.getSecurityObject();
        }
        catch(Exception aE) {
			handleInitError("DOC1018E", "The instance of the spellcheck configuration object could not be retrieved from the global configuration object", aE.toString());
			return;
        }

        if (mDocCfgSecurityObj == null) {
			handleInitError("DOC1018E", "The instance of the spellcheck configuration object could not be retrieved from the global configuration object", "The method \"getInstance()\" has returned a null pointer.");
			return;
        }
		// These three values are what createDocSecurityInterface and updateHnpFile receive in
		// doPostCommon.
		mSecurityClassName = mDocCfgSecurityObj.getClassName();
		mSecurityDirectory = mDocCfgSecurityObj.getPath();
		mEncryptPasswords = mDocCfgSecurityObj.isEncryptionEnabled();

		return;
	}
	
	/**
	 * @param aNetworkConfigPath
	 */
	private void getNetworkConfigObjects(String aNetworkConfigPath) {
		// An exception here is written to standard output only; the null check below then records
		// the init error.
		try {
			DocNetworkConfigObject.createInstance(aNetworkConfigPath);
			mDocNetworkCfgObj = DocNetworkConfigObject.getInstance();
		}
		catch (Exception aE) {
		    System.out.println("Generell exception = "+aE.getMessage()); 
		}

		
		if (mDocNetworkCfgObj== null) {
			handleInitError("DOC1018E", "The instance of the spellcheck configuration object could not be retrieved from the global configuration object", "The method \"getInstance()\" has returned a null pointer.");
			return;
		}

		// A null host list is treated as failure as well and recorded with the same message
		// number.
		mDocCfgHostObjArrayOld = mDocNetworkCfgObj.getHostList(); 

		if (mDocCfgHostObjArrayOld == null) {
			handleInitError("DOC1018E", "The instance of the spellcheck configuration object could not be retrieved from the global configuration object", "The method \"getHostList()\" has returned a null pointer.");
			return;
		}

		return;
	}	

	/**
	 * @param aErrorNumber
	 * @param aInitErrorText
	 * @param aInitErrorDetails
	 */
	private void handleInitError(String aErrorNumber, String aInitErrorText, String aInitErrorDetails) {
		// Records an init error in the base class fields, logs it, traces it and writes it to the
		// servlet context log. It works even when the NLS object, logger or tracer is missing.
		DocLogger vLogObj = DocLogger.getInstance();
		DocTracer vTraceObj = DocTracer.getInstance();
		StringBuffer vSB = new StringBuffer();

		mInitError = true;
		mInitErrorNumber = aErrorNumber;

		// A null message number becomes the text "null" so that it can be logged and formatted.
		if (mInitErrorNumber == null) {
			mInitErrorNumber = new String("null");
		}

		// With an NLS object the text is the DOC1010E message followed by the message for the
		// given number; without one, the given English text is used.
		if (mDocNLSObj != null) {
			vSB.setLength(0);
			vSB.append(mDocNLSObj.getMessage("DOC1010E"));
			vSB.append(" ");
			vSB.append(mDocNLSObj.getMessage(mInitErrorNumber));
			mInitErrorText = vSB.toString();
		} else {
			mInitErrorText = aInitErrorText;
		}

		// Details accumulate across calls: after calls with details "a" and then "b",
		// mInitErrorDetails ends with "ab".
		if (aInitErrorDetails != null) {
			mInitErrorDetails = new StringBuffer().append(mInitErrorDetails).append(aInitErrorDetails).toString();
		}

		// The formatted line reads, for example, "DOC1011E: <text> (<details>)".
		vSB.setLength(0);
		vSB.append(mInitErrorNumber);
		vSB.append(": ");
		vSB.append(mInitErrorText);
		vSB.append(" ");
		vSB.append("(");
		vSB.append(mInitErrorDetails);
		vSB.append(")");
		// The trace call sits inside the logger check, so without a logger nothing is traced
		// either.
		if (vLogObj != null) {
			vLogObj.log(mInitErrorNumber, null, this);
			vTraceObj.traceUser(this, vSB.toString());
		}

		// The context log receives the error even when logger and tracer are missing.
		if (mServletContext != null) {
			mServletContext.log(vSB.toString());
		}

		return;
	}

	/**
	 * @param aChangePasswordFlag
	 * @param aHostNickname
	 * @param aHostNicknameStored
	 * @param aPassword
	 * @param aDocSecurityInterface
	 * @return String
	 */
	private String getRightPassword(boolean aChangePasswordFlag, String aHostNickname, String aHostNicknameStored, String aPassword, DocSecurityInterface aDocSecurityInterface) {
		// Chooses the password for a kept entry. With the flag on, the session value is used. With
		// it off, the password is read from the security interface under the stored nickname,
		// which differs from the current one after a rename: nickname "HOSTB" with stored "HOSTA"
		// looks up "HOSTA". Any exception, including a null nickname, is traced and the result is
		// null.
		String vReturnPassword = null;

		try {
			if (aChangePasswordFlag) {
				// changePasswordFlag is true, we can take the password that comes from the form
				vReturnPassword = aPassword;
			} else {
				// changePasswordFlag is false, we have to take the password that is stored 
				// in the HNP File. If HostNickname and HostNicknameStored do not equal we
				// have to take HostNicknameStored.
				if (aHostNickname.equals(aHostNicknameStored)) {
					DocTracer.getInstance().traceUser(this, "A vReturnPassword = "+vReturnPassword+" for aHostNickname "+aHostNickname+"/ aHostNickNameStored = "+aHostNicknameStored);
					vReturnPassword = aDocSecurityInterface.getPassword(aHostNickname);
				} else {
					DocTracer.getInstance().traceUser(this, "B vReturnPassword = <***>"+" for aHostNickname "+aHostNickname+"/ aHostNickNameStored = "+aHostNicknameStored);
					vReturnPassword = aDocSecurityInterface.getPassword(aHostNicknameStored);
				}
			}
		} catch (Exception ex) {
			DocTracer.getInstance().traceError(this, SERVLETNAME + " () Exception     = " + ex.getMessage());
			DocTracer.getInstance().traceError(this, SERVLETNAME + " getRightPassword() aHostNickname = " + aHostNickname);
		}

		return vReturnPassword;
	}
	
	/**
	 * Writes a minimal HTML page with up to two paragraphs, skipping null rows. The writer is left
	 * open for the caller.
	 */
	private void printHTMLWriterMessage(PrintWriter aStreamWriter, String aStringOutputRow1, String aStringOutputRow2) {
		aStreamWriter.println("<html><head></head><body>");

		if (aStringOutputRow1 != null) {
			aStreamWriter.println("<p>" + aStringOutputRow1 + "</p>");
		}

		if (aStringOutputRow2 != null) {
			aStreamWriter.println("<p>" + aStringOutputRow2 + "</p>");
		}

		aStreamWriter.println("</body></html>");
	}
	
}
