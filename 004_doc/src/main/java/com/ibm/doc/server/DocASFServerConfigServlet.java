/*
 * Serves a browser form for viewing and changing the global configuration, and stores the values
 * submitted from it. A GET first resolves the configuration file and the XSL stylesheet, taking
 * them from init parameters or, when DocBaseServlet.mUnifiedRoot is set, from base-class fields.
 * It then either shows the collected error messages or passes the configuration file and NLS texts
 * to buildForm. A POST reloads the configuration objects through getConfigObjects and checks each
 * form field. It then copies the values into the configuration, logging, tracing, security,
 * servlet, preview and spellcheck objects, and writes the configuration only when every check
 * passed. Error flags, the error message vector and the configuration objects live in instance
 * fields, so init must run before any request, and every request on the instance reads and changes
 * the same state.
 */
package com.ibm.doc.server;

import com.ibm.doc.base.DocBaseServlet;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.util.DocCfgASFServletObject;
import com.ibm.doc.util.DocCfgLoggingObject;
import com.ibm.doc.util.DocCfgMailingObject;
import com.ibm.doc.util.DocCfgPreviewObject;
import com.ibm.doc.util.DocCfgPreviewTransform;
import com.ibm.doc.util.DocCfgSecurityObject;
import com.ibm.doc.util.DocCfgSpellcheckObject;
import com.ibm.doc.util.DocCfgTracingObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocLogger;
import com.ibm.doc.util.DocNLSBaseObject;
import com.ibm.doc.util.DocNLSObject;
import com.ibm.doc.util.DocTracer;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet enables the update of the global configuration and a few other items.
 */
public class DocASFServerConfigServlet extends DocConfigServlet
{
	private static final boolean DAISYSUPPORT = false;

	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");
	private static final boolean DEBUG = false;
	private static final String SERVLETNAME = "DocASFServerConfigServlet";

	/**
	 * Set by a failure in init, getConfigObjects or doGet17, and by bad buildForm return codes;
	 * while it is true, doGetCommon renders the collected error messages instead of the form.
	 */
	private boolean mDisplayErrorHTML = false;
	private boolean mErrorInInit = false;
	/**
	 * Marks that the pending errors came from the GET checks; doGetCommon then clears
	 * mDisplayErrorHTML after one error page, whereas errors recorded only by init or
	 * getConfigObjects keep it set.
	 */
	private boolean mErrorInGet = false;
	/**
	 * Holds message numbers or already formatted messages for the error page; doGetCommon empties
	 * it after rendering.
	 */
	private Vector mVectorErrorMessageNumbers = null;

	/**
	 * Full path of the stylesheet that buildForm applies; doGet17 or doGet21 recomputes it on
	 * every GET.
	 */
	private String mXSLConfigFileName = null;

	/**
	 * Global configuration singleton obtained in getConfigObjects; the sub-objects below are read
	 * from it, and doPostCommon updates them in place before the configuration is written.
	 */
	private DocConfigObject mDocConfigObj = null;
	private DocCfgASFServletObject mDocCfgASFServletObj = null;
	private DocCfgPreviewObject mDocCfgPreviewObj = null;
	private DocCfgMailingObject mDocCfgMailingObj = null;
	private DocCfgSpellcheckObject mDocCfgSpellcheckObj = null;
	private DocCfgLoggingObject mDocCfgLoggingObj = null;
	private DocCfgTracingObject mDocCfgTracingObj = null;
	private DocCfgSecurityObject mDocCfgSecurityObj = null;
	/**
	 * Language object used for messages and button labels; it starts as the base-class default and
	 * getConfigObjects replaces it with one for the configured default language.
	 */
	private DocNLSBaseObject mDocNLSObj = null;

	/**
	 * Installation directory, one of the bases against which relative stylesheet and directory
	 * names are resolved.
	 */
	private String mInstallationPath = null;
	private String mServletContextDocumentRoot = null;
	/**
	 * Resolved configuration file path: mCfgPath in unified-root mode, otherwise the configpath
	 * init parameter.
	 */
	private String mConfigPath = null;

	private DocTracer mTraceObj = null;
	private DocLogger mLogObj = null;

	/**
	 * Default language code, lower-cased by getConfigObjects; the initial "en" stays only if that
	 * method returns before reading the configured value.
	 */
	private String mASFServletDefaultLanguage = "en";
	/**
	 * NLS path passed to the form; it is set by the retry in getConfigObjects or by doGet21, or
	 * copied from mNLSPath in doGetCommon when it is still null.
	 */
	private String mNLSPathConfirmed = null;
	/**
	 * Read from the spellcheck configuration; when true, a POST requires the addenda dictionary
	 * and suggestion count fields and also updates the ignore token types.
	 */
	private boolean mJFrostSupport = false;

	//---------------------------------------------------------------------------------

	/**
	* DocASFServerConfigServlet
	* The public unparameterized constructor.
	**/
	public DocASFServerConfigServlet()
	{
		super(); // Invocation of base class constructor.
	}

	//---------------------------------------------------------------------------------

	/**
	 * This method is invoked when the servlet is started. It reads the servlet
	 * init parameters and stores them in member variables
	 * @param config 	provided by the system
	 * @exception javax.servlet.ServletException   the exception to be thrown
	 **/
	public void init(ServletConfig config) throws ServletException
	{
		// The inherited members used below (mServletContext, mInitData, mCfgPath) are read only
		// after this base call, which also receives the servlet name.
		super.init(config, SERVLETNAME);
		doUserTrace(SERVLETNAME + " init() started");

		// The base default language object is used for messages until getConfigObjects replaces
		// it; the error vector must exist before any error path adds to it.
		mDocNLSObj = this.getDefNLSObject();
		mVectorErrorMessageNumbers = new Vector();

		mInstallationPath = DocBaseServlet.getInstallationPath();
		doUserTrace(SERVLETNAME + " mInstallationPath = " + mInstallationPath);

		// getRealPath of the empty string gives the web application's root directory on disk, or
		// null when the container cannot map it to a file system path.
		mServletContextDocumentRoot = mServletContext.getRealPath("");
		doUserTrace(SERVLETNAME + " init() mServletContextDocumentRoot = " + mServletContextDocumentRoot);

		// In unified-root mode the base class supplies the configuration path; otherwise the path
		// must come from the configpath init parameter.
		if (DocBaseServlet.mUnifiedRoot)
			mConfigPath = mCfgPath;
		else {
			mConfigPath = (String) mInitData.get("configpath");
			doUserTrace(SERVLETNAME + " init() mConfigPath (init parameter) = " + mConfigPath);
		}

		// Without a configuration path nothing else can be loaded, so the error is queued for the
		// first GET and getConfigObjects is skipped.
		if (mConfigPath == null || mConfigPath.length() == 0)
		{
			handleInitError("DOC1011E", "The servlet init parameter configpath could not be read.",
							SERVLETNAME + "configpath");
			mErrorInInit = true;
			mDisplayErrorHTML = true;
			doErrorTrace(SERVLETNAME + " Errormessage DOC1011E raised");
			mVectorErrorMessageNumbers.addElement("DOC1011E");
		}
		else
		{
			doUserTrace(SERVLETNAME + " init() mConfigPath (corrected) = " + mConfigPath);

			// Loads the configuration singleton and its sub-objects; a failure inside only records
			// an error, so init itself still completes without throwing.
			getConfigObjects();

			doUserTrace(SERVLETNAME + " init() ended      ");

		} // end else-part
	}

	//---------------------------------------------------------------------------------

	public void doGet(HttpServletRequest request, HttpServletResponse res)
               throws ServletException, IOException
	{
		doUserTrace(SERVLETNAME + " doGet() started ");

		// Exceptions from either path or from rendering are caught here, and their stack trace is
		// written into the response body instead of propagating to the container.
		try
		{

			// Both branches only set the configuration and stylesheet paths and record errors;
			// doGetCommon then chooses between the error page and the form.
			if(DocBaseServlet.mUnifiedRoot) {
				doGet21(request, res);
			} else {
				doGet17(request, res);
			}
			
			doGetCommon(request, res);

		}// end try
		catch(Exception e)
		{
    		e.printStackTrace(res.getWriter());
		}

		doUserTrace(SERVLETNAME + " doGet() ended");
	} // end doGet()

	//---------------------------------------------------------------------------------

	private void doGet17(HttpServletRequest request, HttpServletResponse res)
               throws ServletException, IOException, Exception
	{
		String vErrorMessage = null;
		String[] vDetails1    = new String[1];

		// The configxsl init parameter may be absent or relative; getCorrectFullFileName resolves
		// it against mXSLPath, the document root and the installation path, with docconfig.xsl
		// passed as the default name.
		mXSLConfigFileName = (String) mInitData.get("configxsl");
		doUserTrace(SERVLETNAME + " doGet17() \tmXSLConfigFileName(init parameter) = " +
					mXSLConfigFileName);
		mXSLConfigFileName = getCorrectFullFileName(SERVLETNAME, "xsl", "docconfig.xsl",
													mXSLPath, mServletContextDocumentRoot,
													mInstallationPath, mXSLConfigFileName);
		// Without a usable stylesheet path, the error is recorded under the same message number as
		// a missing configpath, and no file checks are run.
		if (mXSLConfigFileName == null || mXSLConfigFileName.length() == 0)
		{
			handleInitError("DOC1011E", "The servlet init parameter configpath could not be read.",
							SERVLETNAME + "configxsl");
			mErrorInGet = true;
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1011E");
		}
		else
		{	doUserTrace(SERVLETNAME + " doGet17() \tmXSLConfigFileName(corrected) = " +
						mXSLConfigFileName);

			// The configuration file must be readable, to build the form, and writeable, so that a
			// later POST can save it.
			boolean configFilReadable  = isFileReadable(mConfigPath);
			boolean configFilWriteable = isFileWriteable(mConfigPath);

			// The two conditions are reported separately, so a file that is neither readable nor
			// writeable adds two messages, DOC0502E and DOC0510E, each naming mConfigPath.
			if (!configFilReadable || !configFilWriteable)
			{
				mDisplayErrorHTML = true;
				mErrorInGet = true;
				// vDetails1 is reused as the single message insert, first for the configuration
				// path and below for the stylesheet path.
				vDetails1[0] = mConfigPath;

				if (!configFilReadable)
				{
					vErrorMessage = makeErrorMessage(mDocNLSObj, "DOC0502E", vDetails1);
					mVectorErrorMessageNumbers.addElement(vErrorMessage);
					doErrorTrace(SERVLETNAME + " Errormessage DOC0502E raised");
				}
				if (!configFilWriteable)
				{
					vErrorMessage = makeErrorMessage(mDocNLSObj, "DOC0510E", vDetails1);
					mVectorErrorMessageNumbers.addElement(vErrorMessage);
					doErrorTrace(SERVLETNAME + " Errormessage DOC0510E raised");
				}
			}
			else
			{
				doUserTrace(SERVLETNAME + " doGet17() mConfigPath = " +
								mConfigPath  + " is readable and writeable");
			} // end else-part

			// The stylesheet check runs even when the configuration file failed, so all problems
			// appear together on one error page.
			if (!isFileReadable(mXSLConfigFileName))
			{
				mDisplayErrorHTML = true;
				mErrorInGet = true;
				vDetails1[0] = mXSLConfigFileName;
				vErrorMessage = makeErrorMessage(mDocNLSObj, "DOC0502E", vDetails1);
				mVectorErrorMessageNumbers.addElement(vErrorMessage);
				doUserTrace(SERVLETNAME + " Errormessage DOC0502E raised");
			}
			else
			{
				doUserTrace(SERVLETNAME + " doGet17() mXSLConfigFileName = " +
							mXSLConfigFileName + " is readable");
			} // end else-part
		} // end else-part
	} // doGet17

	//---------------------------------------------------------------------------------

	private void doGet21(HttpServletRequest request, HttpServletResponse res)
               throws ServletException, IOException, Exception
	{
		doUserTrace(SERVLETNAME + " doGet21() started");

		// Unified-root mode derives every path from base-class fields instead of init parameters,
		// and no file checks are made here.
		mConfigPath = mCfgPath;
		doUserTrace(SERVLETNAME + " doGet21() mConfigPath = " +
					mConfigPath + " (calculated from mCfgPath = " +
					mCfgPath + ")");

		// Example: an mXSLDir of /app/xsl gives /app/xsl/docconfig.xsl on a system whose file
		// separator is a slash.
		mXSLConfigFileName = mXSLDir + FILE_SEPARATOR + "docconfig.xsl";
		doUserTrace(SERVLETNAME + " doGet21() mXSLConfigFileName = " +
					mXSLConfigFileName + " (calculated from mXSLDir = " +
					mXSLDir + ")");

		// The base-class NLS path is taken as confirmed without checking that it exists.
		mNLSPathConfirmed = mNLSPath;
		doUserTrace(SERVLETNAME + " doGet21() mNLSPathConfirmed = " +
					mNLSPathConfirmed + " (calculated from mNLSPath = " +
					mNLSPath + ")");

		doUserTrace(SERVLETNAME + " doGet21() mASFServletDefaultLanguage = " +
					mASFServletDefaultLanguage);
		doUserTrace(SERVLETNAME + " doGet21() mServletInitEndTimestamp   = " +
					mServletInitEndTimestamp);

		doUserTrace(SERVLETNAME + " doGet21() ended");

	} // doGet21

	//---------------------------------------------------------------------------------

	private void doGetCommon(HttpServletRequest request, HttpServletResponse res)
               throws ServletException, IOException, Exception
	{
		String vDialogFields[][] = null;

		doUserTrace(SERVLETNAME + " doGetCommon() started");

		traceHTTPServletRequestData(request, SERVLETNAME);

		// tell the browser that the page will have html
		res.setContentType("text/html");

		PrintWriter out = res.getWriter();

		// Errors recorded by init, getConfigObjects or doGet17 take priority, and the form is not
		// built while mDisplayErrorHTML is set.
		if (mDisplayErrorHTML)
		{
			String vErrorBasicMessage = null;

			doUserTrace(SERVLETNAME +
						" doGet - Before writeErrorMessageToHTMLFile");

			// mDocNLSObj can still be null if no language object could be created, so a fixed
			// English text is used in that case.
			if (mDocNLSObj != null)
				vErrorBasicMessage = "DOC0535E " + mDocNLSObj.getMessage("DOC0535E");
			else
				vErrorBasicMessage = "DOC0536E A severe error has occurred. Contact the system administrator.";

           writeErrorMessageToHTMLPage(out, mDocNLSObj, vErrorBasicMessage, mVectorErrorMessageNumbers);

			// Emptying the vector after rendering keeps the messages of one request from
			// reappearing on the next.
			mVectorErrorMessageNumbers.removeAllElements();

			// Only GET-time errors reset the flag, so the next GET runs its checks again; errors
			// from init or the configuration load keep the error page shown on every later GET.
			if (mErrorInGet)
				mDisplayErrorHTML = false;

			doUserTrace(SERVLETNAME +
						" doGetCommon() - After   writeErrorMessageToHTMLFile");
		}
		else // end if
		{
			// Fills in the NLS path for the form when neither getConfigObjects nor doGet21 has set
			// a confirmed one.
			if (mNLSPathConfirmed == null && mNLSPath != null)
				mNLSPathConfirmed = mNLSPath;

			// Collects the general stylesheet parameters (timestamp, unified-root flag, support
			// flag as Y or N, language data) as rows of name and value; the four trailing "0"
			// arguments pass fixed values.
			vDialogFields = getXSLGeneralParameters(0,
			                                 		DocBaseServlet.mUnifiedRoot,
													mServletInitEndTimestamp,
													null,		// HTML Root Dir Relative
													DocBasics.translateBooleanToYesOrNo(mJFrostSupport),
									 				mDocNLSObj,
									 				mASFServletDefaultLanguage,
									 				mNLSPathConfirmed,
									 				null, 		// mAUIAOptionsForUserSession,
													"0",		// analyze Run Length
													"0",		// analyze Fast
													"0",		// analyze Interval
													"0"			// analyze Free Mem
													);

			// The NLS text table lets the stylesheet show its labels in the current language.
			Hashtable vNLSDataHashtable = getNLSDataHashtable(mDocNLSObj);

			doUserTrace(SERVLETNAME +
						" doGetCommon() After Invocation of getNLSDataHashtable()");

			// buildForm applies the stylesheet to the configuration file, writes the resulting
			// HTML to out, and reports stylesheet problems through its return code.
			int returnCode = buildForm(SERVLETNAME,
									   out,
									   mConfigPath,
									   vDialogFields,
									   vNLSDataHashtable,
									   mXSLConfigFileName);

			doUserTrace(SERVLETNAME +
						" doGetCommon() After Invocation of buildForm()");

			// handle errors in the XSL file
			switch (returnCode)
			{
				// For -2 and -1 the error flag is set, DOC1031E or DOC1030E is queued and doGet is
				// entered again, so the error page is written into the same response; any other
				// code is ignored.
				case -2:
					mDisplayErrorHTML = true;
					mVectorErrorMessageNumbers.addElement("DOC1031E");
					doGet(request, res);
					break;
				case -1:
					mDisplayErrorHTML = true;
					mVectorErrorMessageNumbers.addElement("DOC1030E");
					doGet(request,res);
					break;
				case 0:
				break;

			} // end switch(returnCode)
		} // end else-part
		doUserTrace(SERVLETNAME + " doGetCommon() ended");
	} // doGetCommon

	//---------------------------------------------------------------------------------

	public void doPost(HttpServletRequest request, HttpServletResponse res)
            throws ServletException, IOException

	{
		// As in doGet, any exception ends up as a stack trace in the response body.
		try
		{
			doPostCommon(request, res);
		}// end try
		catch(Exception e)
		{
    		e.printStackTrace(res.getWriter());
		}
	} // end doPost

	//---------------------------------------------------------------------------------

	private void doPostCommon(HttpServletRequest request, HttpServletResponse res)
                           throws ServletException, IOException, Exception

	{
		// The three filters select language files (.xml), dictionaries (.dic) and stylesheets
		// (.xsl) when the directories named in the form are listed.
		NLSResourceFileFilter vNLSResourceFileFilter = new NLSResourceFileFilter();
		DictionaryFileFilter  vDictionaryFileFilter = new DictionaryFileFilter ();
		XSLFileFilter		  vXSLFileFilter = new XSLFileFilter();

		String vInpNLSPath = null;
		String [] vInpNLSEnabledLanguageCodes = null;
		String vInpDocumentConversionPath = null;
		String vInpNetworkConfigFileName = null;
		String vInpDocumentConversionConfigFileName = null;
		String vInpLoggingEnabled = null;
		String vInpLoggingGenericFileName = null;
		String vInpLoggingExtension = null;
		String vInpLoggingNumberOfGenerations = null;
		String vInpLoggingFileSize = null;
		String vInpLogRecordLength = null;
		String vInpTracingEnabled = null;
		String vInpTracingTraceFileRetentionPeriod = null;
		String vInpTracingGenericFileName = null;
		String vInpTracingExtension = null;
		String [] vInpTracingTraceTypes = null;
		String vInpTracingClasses = null;
		String vInpTracingRecordLength = null;
		String vInpTracingSessionTrace = null;
		String vInpSecurityEncryptionEnabled = null;
		String vInpSecurityClass = null;
		String vInpSecurityPath = null;
		String vInpSecurityClientIPAddressCheckEnabled = null;
		String vInpASFServletDefaultLanguage = null;
		String vInpASFServletSessionCleanupPeriod = null;
		String vInpASFServletSessionMaximumAge = null;
		String vInpASFServletPreviewHTMLPath = null;
		String vInpASFServletReplaceSessionOnResignon = null;
		String vInpASFServletPerformanceCheckEnabled = null;
		String vInpASFServletPreviewNumberOfTransforms = null;
		String [] vInpASFServletPreviewTransformEnabled = null;
		String [] vInpASFServletPreviewTransformName = null;
		String [] vInpASFServletPreviewTransformExtension = null;
		String [] vInpASFServletPreviewTransformPathPDSNotationRC = null;
		String [] vInpASFServletPreviewTransformPath = null;
		String [] vInpASFServletPreviewTransformCommand = null;
		String [] vInpASFServletPreviewTransformURL = null;
		boolean [] vInpASFServletPreviewTransformPathPDSNotationFlag = null;
		String [] vInpASFServletPreviewTransformClass = null;
		// Number of preview transforms taken from the form; it sizes every per-transform array
		// below and bounds both loops over them.
		int vASFServletPreviewTransformCount = 0;
		boolean [] vEnabledTransformEnabledFlag = null;
		String vInpDictionaryPath = null;
		String [] vInpDictionaries = null;
		
		String vInpDictsAddendaDictionary = null;
		String vInpDictsMaxNumberOfCorrectSuggestions = null;
		String [] vInpDictsIgnoreTokenTypeList = null;
		String vInpSpellcheckEnabled = null;
		String vInpCustomerName = null;
		String vInpComment = null;
		String vForX = null;
		String vErrorNumber = null;

		boolean vLoggingEnabled;
		boolean vTracingEnabled;
		boolean vASFServletPerformanceCheckEnabled;
		boolean vSecurityEncryptionEnabled;
		boolean vSecurityClientIPAddressCheckEnabled;
		boolean vReplaceSession;
		boolean vSpellcheckEnabled;
		int vMaximumNumberOfGenerations;
		int vLogRecordLength;
		long   vLogFileSize;
		int vTraceRecordLength;
		String [] vTracingClasses;
		int    vLoop = 0;
		int    vIndex = 0;
		int    vASFServerSessionCleanupPeriod = 0;
		int    vASFServerSessionMaximumAge = 0;
		int vMaximumNumberOfCorrectSuggestions = 0;
		String vFullLocalFileName = null;
		String [] vDictionaryFileNameArray = null;
		String [] vNLSResources = null;
		String [] vNLSLanguageCodeArray = null;
		String [] vXSLFileNames = null;
		String vServletContextDocumentRoot = mServletContext.getRealPath("");
		String vCorrectDocumentConversionPath = "";

		String vFormattedTimestamp = null;

		// Defaults passed to the string-to-number conversions for the logging, tracing and session
		// values.
		int vLoggingNumberOfGenerationsDefault = -1;
		long vLoggingFileSizeDefault = -1;
		int   vLogRecordLengthDefault = -1;
		int   vTracingRecordLengthDefault = -1;
		int    vASFServletSessionCleanupPeriodDefault = -1;
		int    vASFServletSessionMaximumAgeDefault = -1;
		int    vASFServletPreviewNumberOfTransformsDefault = 0;
		String vSuccessMessage = "";

		// Cleared by each check that found a bad value but let processing continue; only a true
		// value lets the configuration be written at the end.
		boolean inputValid = true;
		int i;
        // Single insert for the log calls at the end, holding one space.
        String[] vLogParameters = new String[1];

		doUserTrace(SERVLETNAME + " doPostCommon() started");

		// A submit labelled with the translated Back text shows the form again through doGet
		// instead of saving; the comparison uses the current language's label, so the page and
		// mDocNLSObj must be in the same language.
		if ((getValue(request, "back") != null) &&
			(getValue(request, "back")).equals(mDocNLSObj.getString("TXT_BUT_BACK")) )
		{
			doGet(request, res);
		} // end if
 		else // end else-part
 		{

			vLogParameters[0] = " ";

			// tell the browser that the page will have html
			res.setContentType("text/html");

			// html cache
			res.setHeader("pragma", "no-cache");

			PrintWriter out = res.getWriter();

			// create a very basic html page
			out.print("<HTML><HEAD></HEAD><BODY>");

			// The configuration is reloaded on every POST, so the form values are applied to
			// freshly read objects; this also refreshes mDocNLSObj and mJFrostSupport, which are
			// used below.
			getConfigObjects();

			doUserTrace(SERVLETNAME +
						" doPostCommon() After invoke of getConfigObjects()");

			// Only a submit labelled with the translated OK text saves; any other action value
			// leaves the response with just the opened HTML body.
			if ((getValue(request,"action")).equals(mDocNLSObj.getString("TXT_BUT_OK")) )
			{
				// Handle NLS
				vInpNLSPath = getInput(request,"languagepath");

				// Outside unified-root mode each path field is required; a missing required field
				// ends the request with HTTP 400 before anything is changed.
				if (vInpNLSPath == null && !DocBaseServlet.mUnifiedRoot)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST,"No NLS Path specified.");
					return;
				}

				if (vInpNLSPath != null) {
					File fileInstance = new File(vInpNLSPath);		// can throw SecurityException
					if (fileInstance == null)
					{
						out.println("<h3>" +
									"Entered NLS path is not a valid directory"
									+ "</h3>") ;
						inputValid = false;
					}
					else
					{
						// File.list returns null when the path is not a directory or cannot be
						// read, and that case is reported as DOC0551E.
						vNLSResources = fileInstance.list(vNLSResourceFileFilter);
						if (vNLSResources == null)
						{
							if (mDocNLSObj == null)
								out.println("<h3> DOC0551E The language path does not contain language files.</h3>") ;
							else
								out.println("<h3> DOC0551E " + mDocNLSObj.getMessage("DOC0551E") + "</h3>") ;
							inputValid = false;
						}
					}
				}

				vInpNLSEnabledLanguageCodes = request.getParameterValues("languagecodes");

				// Language codes may be absent only when an NLS path was sent; if both are absent
				// the request is rejected.
				if (vInpNLSEnabledLanguageCodes == null) {
				    if (vInpNLSPath == null) {
						res.sendError(HttpServletResponse.SC_BAD_REQUEST,"No NLS Enabled Language codes specified.");
						return;
				    }
				} else {
					doUserTrace(SERVLETNAME +
								" doPostCommon() List of languagecodeselection");

					for (i = 0; i < vInpNLSEnabledLanguageCodes.length; i++)
					{
						doUserTrace(SERVLETNAME +
									" doPostCommon() vInpNLSEnabledLanguageCodes[ " + i + "] = " +
									vInpNLSEnabledLanguageCodes[i]);

					} // end for
				}

				// Handle Network Configuration
				vInpNetworkConfigFileName = getInput(request, "networkpath");
				// Like the other path fields, the network configuration file name is optional in
				// unified-root mode, and the related update further down is then skipped.
				if (vInpNetworkConfigFileName == null && !DocBaseServlet.mUnifiedRoot)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Network Config Filename  specified.");
					return;
				}

				// Only the directory part of the given file name is checked to exist, not the file
				// itself.
				if (vInpNetworkConfigFileName != null && !isDirectoryExisting(getDirectoryPart(vInpNetworkConfigFileName)))
				{
					if (mDocNLSObj == null)
						out.println("<h3> DOC0504E The directory component of Configuration file for network configuration does not exist.</h3>") ;
					else
						out.println("<h3> DOC0504E " + mDocNLSObj.getMessage("DOC0504E", new String[] {mDocNLSObj.getString("TXT_LAB_NETWORKCONFIGFILENAME")} ) + "</h3>") ;
					inputValid = false;
				}


				// Handle Document Conversion Path

				vInpDocumentConversionPath = getInput(request, "documentconversionpath");
				// The document conversion path is required in both modes.
				if (vInpDocumentConversionPath == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Document Conversion Path specified.");
					return;
				}
				// Adds a separator when one is missing, so a root of /srv/app and an input of xsl
				// give /srv/app/xsl.
				if (!vServletContextDocumentRoot.endsWith(FILE_SEPARATOR))
				{
					vServletContextDocumentRoot = vServletContextDocumentRoot + FILE_SEPARATOR;
				} // end if
				vFullLocalFileName = vServletContextDocumentRoot + vInpDocumentConversionPath;

				// getCorrectFullDirectoryName receives the raw input, the root, the installation
				// path and the joined candidate, and returns the directory that is checked next.
				vCorrectDocumentConversionPath =
					getCorrectFullDirectoryName(SERVLETNAME,
												vInpDocumentConversionPath,
												vServletContextDocumentRoot,
												mInstallationPath,
												vFullLocalFileName);
				if (!isDirectoryExisting(vCorrectDocumentConversionPath))
				{
					if (mDocNLSObj == null)
						out.println("<h3> DOC0504E The directory component of Document conversion path does not exist.</h3>") ;
					else
						out.println("<h3> DOC0504E " + mDocNLSObj.getMessage("DOC0504E", new String[] {mDocNLSObj.getString("TXT_LAB_DOCUMENTCONVERSIONPATH")} ) + "</h3>") ;
					inputValid = false;
				}
				else
				{
					File vFileInstance = new File(vCorrectDocumentConversionPath);		// can throw SecurityException
					vXSLFileNames = vFileInstance.list(vXSLFileFilter);
					// The conversion directory must hold at least one .xsl file; both a null
					// listing and an empty one fail.
					if (vXSLFileNames == null || vXSLFileNames.length == 0)
					{
						if (mDocNLSObj == null)
							out.println("<h3> DOC0554E The Document conversion HTML path does not contain XSL Files.</h3>") ;
						else
							out.println("<h3> DOC0554E " + mDocNLSObj.getMessage("DOC0554E", new String[] {mDocNLSObj.getString("TXT_LAB_DOCUMENTCONVERSIONHTMLPATH")} ) + "</h3>") ;
						inputValid = false;
					}
				} // end else-part

				// Handle Document Conversion Config File Name
				vInpDocumentConversionConfigFileName = getInput(request, "documentconversionconfigfilename");
				if (vInpDocumentConversionConfigFileName == null && !DocBaseServlet.mUnifiedRoot)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Document Conversion Config Filename  specified.");
					return;
				}

				if (vInpDocumentConversionConfigFileName != null && !isDirectoryExisting(getDirectoryPart(vInpDocumentConversionConfigFileName)))
				{
					if (mDocNLSObj == null)
						out.println("<h3> DOC0504E The directory component of Configuration file for document conversion does not exist.</h3>") ;
					else
						out.println("<h3> DOC0504E " + mDocNLSObj.getMessage("DOC0504E", new String[] {mDocNLSObj.getString("TXT_LAB_DOCUMENTCONVERSIONCONFIGFILENAME")} ) + "</h3>") ;
					inputValid = false;
				}



				// Handle Logging
				vInpLoggingEnabled = getInput(request, "loggingenabled");
				vInpLoggingGenericFileName = getInput(request, "logginggenericfilename");
				if (vInpLoggingGenericFileName == null && !DocBaseServlet.mUnifiedRoot)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Logging Generic file specified.");
					return;
				}

				if (vInpLoggingGenericFileName != null && !isDirectoryExisting(getDirectoryPart(vInpLoggingGenericFileName)))
				{
					if (mDocNLSObj == null)
						out.println("<h3> DOC0504E The directory component of Generic Log file name does not exist.</h3>") ;
					else
						out.println("<h3> DOC0504E " + mDocNLSObj.getMessage("DOC0504E", new String[] {mDocNLSObj.getString("TXT_LAB_LOGGENERICFILENAME")} ) + "</h3>") ;
					inputValid = false;
				}
				// Extension, generation count, file size and record length are required in both
				// modes; they are converted to numbers only after all fields have been read.
				vInpLoggingExtension = getInput(request, "loggingextension");
				if (vInpLoggingExtension == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Log File extension specified.");
					return;
				}
				vInpLoggingNumberOfGenerations = getInput(request, "loggingnumberofgenerations");
				if (vInpLoggingNumberOfGenerations == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Log  Number of Generations specified.");
					return;
				}
				vInpLoggingFileSize = getInput(request, "loggingfilesize");
				if (vInpLoggingFileSize == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST,"No Log  File max size specified.");
					return;
				}
				vInpLogRecordLength = getInput(request, "logrecordlength");
				if (vInpLogRecordLength == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Log  Record length specified.");
					return;
				}

				// Handle Tracing
				vInpTracingEnabled = getInput(request, "tracingenabled");
				// Checkbox fields such as tracingenabled are absent from the request when
				// unchecked, so null means off; translateStringToBoolean turns them into booleans
				// later.
				vInpTracingTraceFileRetentionPeriod = getInput(request, "tracingtracefileretentionperiod");
				vInpTracingSessionTrace = getInput(request, "tracingsessiontrace");
				if (vInpTracingSessionTrace == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Tracing Session Trace mode specified.");
					return;
				}

				vInpTracingGenericFileName = getInput(request, "tracinggenericfilename");
				if (vInpTracingGenericFileName == null && !DocBaseServlet.mUnifiedRoot)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Tracing Generic file specified.");
					return;
				}

				if (vInpTracingGenericFileName != null && !isDirectoryExisting(getDirectoryPart(vInpTracingGenericFileName)))
				{
					if (mDocNLSObj == null)
						out.println("<h3> DOC0504E The directory component of Generic Trace file name does not exist.</h3>") ;
					else
						out.println("<h3> DOC0504E " + mDocNLSObj.getMessage("DOC0504E", new String[] {mDocNLSObj.getString("TXT_LAB_TRACEGENERICFILENAME")} ) + "</h3>") ;
					inputValid = false;
				}

				vInpTracingExtension = getInput(request, "tracingextension");
				if (vInpTracingExtension == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Trace file extension specified.");
					return;
				}
				// Trace types come from a multi-select field, and at least one must be selected.
				vInpTracingTraceTypes = request.getParameterValues("tracingtracetypes");
				if (vInpTracingTraceTypes == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST,"No Trace Types specified.");
					return;
				}
				vInpTracingClasses = getInput(request, "tracingclasses");
				if (vInpTracingClasses == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Trace classes specified.");
					return;
				}
				vInpTracingRecordLength = getInput(request, "tracerecordlength");
				if (vInpTracingRecordLength == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST,"No Trace  Record length specified.");
					return;
				}

				// Handle Security
				vInpSecurityEncryptionEnabled = getInput(request, "securityencryptionenabled");
				vInpSecurityClass = getInput(request, "securityclass");
				if (vInpSecurityClass == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Security Class specified.");
					return;
				}
				// The security class must be loadable by this servlet's class loader, and
				// Class.forName also runs its static initialisers; a missing class marks the input
				// invalid, but processing continues.
				try {
					Class.forName(vInpSecurityClass);
				}
				catch (ClassNotFoundException cnf) {
					// replaceXMLChars escapes the class name typed by the user before it is echoed
					// into the page.
					if (mDocNLSObj == null)
						out.println("<h3> DOC0555E The class for the class name " + replaceXMLChars(vInpSecurityClass) + " does not exist </h3>") ;
					else
						out.println("<h3> DOC0555E " + mDocNLSObj.getMessage("DOC0555E", new String[] {mDocNLSObj.getString("TXT_LAB_SECURITYCLASS")} ) + "</h3>") ;
					inputValid = false;
				}
				vInpSecurityPath = getInput(request, "securitypath");
				if (vInpSecurityPath == null && !DocBaseServlet.mUnifiedRoot)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Security Path specified.");
					return;
				}

				vInpSecurityClientIPAddressCheckEnabled = getInput(request, "securityclientipaddresscheckenabled");

				// Handle ASF Servlet

				vInpASFServletDefaultLanguage = getInput(request, "asfservletdefaultlanguage");
				if (vInpASFServletDefaultLanguage  == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No ASF Servlet Default Language specified.");
					return;
				}
				vInpASFServletSessionCleanupPeriod = getInput(request, "asfservletsessioncleanupperiod");
				if (vInpASFServletSessionCleanupPeriod == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No ASF Servlet Session Cleanup Period specified.");
					return;
				}
				vInpASFServletSessionMaximumAge = getInput(request, "asfservletsessionmaximumage");
				if (vInpASFServletSessionMaximumAge == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No ASF Servlet Session Maximum Age specified.");
					return;
				}

				vInpASFServletPreviewHTMLPath = getInput(request, "asfservletpreviewhtmlpath");
				if (vInpASFServletPreviewHTMLPath == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No ASF Servlet Preview HTML Path specified.");
					return;
				}

				vInpASFServletReplaceSessionOnResignon = getInput(request, "asfservletreplacesessiononresignon");
				vInpASFServletPerformanceCheckEnabled = getInput(request, "asfservletperformancecheckenabled");

				vInpASFServletPreviewNumberOfTransforms = getInput(request, "asfservletpreviewnumberoftransforms");
				if (vInpASFServletPreviewNumberOfTransforms == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No ASF Servlet Preview Number of Transforms specified.");
					return;
				}
				// With 0 passed as the default argument, a count that is not above 0 skips the
				// transform block entirely.
				vASFServletPreviewTransformCount = DocBasics.convertIntegerStringToInt(vInpASFServletPreviewNumberOfTransforms, vASFServletPreviewNumberOfTransformsDefault);
				if (vASFServletPreviewTransformCount > 0)
				{
					vInpASFServletPreviewTransformEnabled = new String [vASFServletPreviewTransformCount];
					vInpASFServletPreviewTransformName = new String [vASFServletPreviewTransformCount];
					vInpASFServletPreviewTransformExtension = new String [vASFServletPreviewTransformCount];
					vInpASFServletPreviewTransformPathPDSNotationRC = new String [vASFServletPreviewTransformCount];
					vInpASFServletPreviewTransformPath = new String [vASFServletPreviewTransformCount];
					vInpASFServletPreviewTransformCommand = new String [vASFServletPreviewTransformCount];
					vInpASFServletPreviewTransformClass = new String [vASFServletPreviewTransformCount];
					vInpASFServletPreviewTransformURL = new String [vASFServletPreviewTransformCount];
					vEnabledTransformEnabledFlag = new boolean [vASFServletPreviewTransformCount];
					vInpASFServletPreviewTransformPathPDSNotationFlag = new boolean [vASFServletPreviewTransformCount];
					// Form fields for transform i carry the suffix i+1, so for i = 0 the names end
					// in 1, for example asfservletpreviewtransformname1.
					for (i = 0; i < vASFServletPreviewTransformCount; i++)
					{
						vForX = new Integer(i+1).toString();
						vInpASFServletPreviewTransformEnabled[i] = getInput(request,"asfservletpreviewtransformenabled" + vForX);
						// The enabled checkbox is absent when unchecked, so null becomes "N" and
						// any value becomes "Y"; the later loop maps "N" to an inactive transform.
						if (vInpASFServletPreviewTransformEnabled[i] == null)
						{
							vInpASFServletPreviewTransformEnabled[i] = "N";
							vEnabledTransformEnabledFlag[i] = false;
						}
						else
						{
							vInpASFServletPreviewTransformEnabled[i] = "Y";
							vEnabledTransformEnabledFlag[i] = true;
						}
						vInpASFServletPreviewTransformName[i] = getInput(request,"asfservletpreviewtransformname" + vForX);
						if (vInpASFServletPreviewTransformName[i] == null)
						{
							res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No ASF Servlet Preview Transformation Name " + vForX + " specified.");
							return;
						}
						vInpASFServletPreviewTransformExtension[i] = getInput(request,"asfservletpreviewtransformextension" + vForX);
						if (vInpASFServletPreviewTransformExtension[i] == null)
						{
							res.sendError(HttpServletResponse.SC_BAD_REQUEST,"No ASF Servlet Preview Transformation Extension " + vForX + " specified.");
							return;
						}
						
						// The notation checkbox is read only when the OS architecture reports
						// "390"; on other systems the flag is false and the stored notation value
						// is null.
						String systemName = DocBasics.getOSArchitecture();
						if (systemName.equals("390")){
							vInpASFServletPreviewTransformPathPDSNotationRC[i] = getInput(request,"asfservletpreviewtransformpathpdsnotation" + vForX);
						    if (vInpASFServletPreviewTransformPathPDSNotationRC[i] != null)
							    vInpASFServletPreviewTransformPathPDSNotationFlag[i] = true;
							else
								vInpASFServletPreviewTransformPathPDSNotationFlag[i] = false;
						}
					    else{
							vInpASFServletPreviewTransformPathPDSNotationRC[i] = null;
							vInpASFServletPreviewTransformPathPDSNotationFlag[i] = false;							
					    }

						vInpASFServletPreviewTransformPath[i] = getInput(request,"asfservletpreviewtransformpath" + vForX);
						if (vInpASFServletPreviewTransformPath[i] == null)
						{
							res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No ASF Servlet Preview Transformation Path " + vForX + " specified.");
							return;
						}
						vInpASFServletPreviewTransformCommand[i] = getInput(request,"asfservletpreviewtransformcommand" + vForX);
						if (vInpASFServletPreviewTransformCommand[i] == null)
						{
							res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No ASF Servlet Preview Transformation Command " + vForX + " specified.");
							return;
						}
						vInpASFServletPreviewTransformClass[i] = getInput(request,"asfservletpreviewtransformclass" + vForX);
						if (vInpASFServletPreviewTransformClass[i] == null)
						{
							res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No ASF Servlet Preview Transformation Class " + vForX + " specified.");
							return;
						}
						// An empty class name is accepted without a load check; a non-empty one
						// must be loadable, as with the security class.
						if (vInpASFServletPreviewTransformClass[i].length() != 0) {
							try {
								Class.forName(vInpASFServletPreviewTransformClass[i]);
							}
							catch (ClassNotFoundException cnf) {
								if (mDocNLSObj == null)
									out.println("<h3> DOC0555E The class for the class name " + replaceXMLChars(vInpASFServletPreviewTransformClass[i]) + " does not exist </h3>") ;
								else
									out.println("<h3> DOC0555E " + mDocNLSObj.getMessage("DOC0555E", new String[] {mDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEWTRANSFORMCLASS")} ) + "</h3>") ;
								inputValid = false;
							}

						}
						vInpASFServletPreviewTransformURL[i] = getInput(request,"asfservletpreviewtransformurl" + vForX);
						if (vInpASFServletPreviewTransformURL[i] == null)
						{
							res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No ASF Servlet Preview Transformation URL " + vForX + " specified.");
							return;
						}
					}
				}

				// Handle Spellcheck
		        vInpSpellcheckEnabled = getInput(request, "spellcheckenabled");
				
		        // The addenda dictionary and the suggestion count are required only when
		        // mJFrostSupport is on.
		        if (mJFrostSupport)
		        {
			        vInpDictsAddendaDictionary = getInput(request, "dictsaddendadictionary");
			        if (vInpDictsAddendaDictionary == null)
			        {
				        res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Addenda Dictionary  specified.");
				        return;
			        } 
			        vInpDictsMaxNumberOfCorrectSuggestions = getInput(request, "dictsmaxnumberofcorrectsuggestions");
			        if (vInpDictsMaxNumberOfCorrectSuggestions == null)
			        {
			        	res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No MaxNumberOfCorrectSuggestions  specified.");
			        	return;
			        } 
		        }
		        
		        vInpDictionaryPath = getInput(request, "dictionariesdictionarypath");
				if (vInpDictionaryPath == null && !DocBaseServlet.mUnifiedRoot)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Dictionary Path specified.");
					return;
				}

				if (vInpDictionaryPath != null) {
					if (!isDirectoryExisting(vInpDictionaryPath))
					{
						if (mDocNLSObj == null)
							out.println("<h3> DOC0504E The directory component of Dictionary path does not exist.</h3>") ;
						else
							out.println("<h3> DOC0504E " + mDocNLSObj.getMessage("DOC0504E", new String[] {mDocNLSObj.getString("TXT_LAB_DICTIONARYPATH")} ) + "</h3>") ;
						inputValid = false;
					}
					else
					{
						// The selected dictionaries are read only when the directory holds .dic
						// files; later every listed dictionary is disabled and only the selected
						// ones are enabled again.
						vDictionaryFileNameArray =  (new File(vInpDictionaryPath)).list(vDictionaryFileFilter);
						if (vDictionaryFileNameArray != null)
						{
							vInpDictionaries = request.getParameterValues("dictionaries");
						}
						else
						{
							if (mDocNLSObj == null)
								out.println("<h3>DOC0550E The dictionary path does not contain dictionaries</h3>") ;
							else
								out.println("<h3> DOC0550E " + mDocNLSObj.getMessage("DOC0550E") + "</h3>") ;
							inputValid = false;
						}
					}
				}
				
				// Ignore token types are read only when the known type array exists; without it
				// the input is marked invalid.
				if (mJFrostSupport) { 
					if (DocBasics.IGNORETOKENTYPEUSEDINCONFIGURATION_ARRAY != null)
					{
						vInpDictsIgnoreTokenTypeList = request.getParameterValues("dictsignoretokentypelist");
					} else {
						inputValid = false;
					}
				}


				// Handle Miscellaneous Data

				vInpCustomerName = getInput(request, "customername");
				// Customer name and comment are required, and both are XML-escaped before they
				// reach the configuration data.
				if (vInpCustomerName == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Customer Name specified.");
					return;
				}
				else
					vInpCustomerName = replaceXMLChars(vInpCustomerName);

				vInpComment = getInput(request, "comment");
				if (vInpComment == null)
				{
					res.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Comment specified.");
					return;
				}
				vInpComment = replaceXMLChars(vInpComment);




				// Convert the input parameters to the proper format

				vLoggingEnabled = translateStringToBoolean(vInpLoggingEnabled);
				// Numeric fields are converted with their -1 defaults passed as the second
				// argument.
				vLogRecordLength = DocBasics.convertIntegerStringToInt(vInpLogRecordLength, vLogRecordLengthDefault);
				vMaximumNumberOfGenerations = DocBasics.convertIntegerStringToInt(vInpLoggingNumberOfGenerations,
																		vLoggingNumberOfGenerationsDefault);
				vLogFileSize = DocBasics.convertLongStringToLong(vInpLoggingFileSize, vLoggingFileSizeDefault);

				vTracingEnabled = translateStringToBoolean(vInpTracingEnabled);
				vSecurityEncryptionEnabled = translateStringToBoolean(vInpSecurityEncryptionEnabled);
				vSecurityClientIPAddressCheckEnabled = translateStringToBoolean(vInpSecurityClientIPAddressCheckEnabled);
				vASFServletPerformanceCheckEnabled = translateStringToBoolean(vInpASFServletPerformanceCheckEnabled);
				vTraceRecordLength = DocBasics.convertIntegerStringToInt(vInpTracingRecordLength, vTracingRecordLengthDefault);

				// Trace classes arrive one per line from a text area; splitting on CR and LF skips
				// empty lines, so "a.B\r\n\r\nc.D" gives two entries, and countTokens sizes the
				// array exactly.
				StringTokenizer vTokenizer = new StringTokenizer(vInpTracingClasses, "\r\n");
				vTracingClasses = new String[vTokenizer.countTokens()];
				vIndex = 0;
				try {
					while (vTokenizer.hasMoreTokens())
					{
						vTracingClasses[vIndex] = vTokenizer.nextToken();
						vIndex++;
					} // end while (vTokenizer.hasMoreTokens())
				} // end try
				catch (NoSuchElementException e) {
					// No action required
				} // end catch

				vASFServerSessionCleanupPeriod = DocBasics.convertIntegerStringToInt(vInpASFServletSessionCleanupPeriod, vASFServletSessionCleanupPeriodDefault);
				vASFServerSessionMaximumAge = DocBasics.convertIntegerStringToInt(vInpASFServletSessionMaximumAge, vASFServletSessionMaximumAgeDefault);
				vReplaceSession = translateStringToBoolean(vInpASFServletReplaceSessionOnResignon);

				vSpellcheckEnabled = translateStringToBoolean(vInpSpellcheckEnabled);
				if (mJFrostSupport)
				{

					// The current value of the variable, initially 0, is passed as the default for
					// the suggestion count.
					vMaximumNumberOfCorrectSuggestions = DocBasics.convertIntegerStringToInt(vInpDictsMaxNumberOfCorrectSuggestions,
																					vMaximumNumberOfCorrectSuggestions);
				}

				// Update cfg Database

				if (!DocBaseServlet.mUnifiedRoot)
					mDocConfigObj.updateNLSPath(vInpNLSPath);

				// The enabled language list is rebuilt: every language listed now is removed and
				// each selected code is then added, so unselected languages end up disabled, and
				// with no selection the list stays empty.
				vNLSLanguageCodeArray = mDocConfigObj.getNLSLanguageList();

				if (vNLSLanguageCodeArray != null)
				{
					for (vLoop = 0; vLoop < vNLSLanguageCodeArray.length; vLoop++)
					{
						mDocConfigObj.removeLanguage(vNLSLanguageCodeArray[vLoop]);
					} // end for
				} // end if

				if (vInpNLSEnabledLanguageCodes != null)
				{
					for ( vLoop = 0; vLoop < vInpNLSEnabledLanguageCodes.length; vLoop++)
					{
						mDocConfigObj.addLanguage(vInpNLSEnabledLanguageCodes[vLoop]);
					} // end for
				} // end if

				if (!DocBaseServlet.mUnifiedRoot)
					mDocConfigObj.updateNetworkConfigFile(vInpNetworkConfigFileName);

				if (!DocBaseServlet.mUnifiedRoot)
					mDocConfigObj.updateXSLConversionConfigFile(vInpDocumentConversionConfigFileName);
				// The XSL path is stored as entered, relative form included, not as the resolved
				// directory that was checked above.
				mDocConfigObj.updateXSLPath(vInpDocumentConversionPath);

				// From here on the sub-objects are changed in memory even when inputValid is
				// false; for invalid input only the final write is skipped.
				mDocCfgLoggingObj.setFilesize(vLogFileSize);
				mDocCfgLoggingObj.setNumberOfGenerations(vMaximumNumberOfGenerations);
				if (!DocBaseServlet.mUnifiedRoot)
					mDocCfgLoggingObj.setFilename(vInpLoggingGenericFileName);
				mDocCfgLoggingObj.setRecordlength(vLogRecordLength);
				mDocCfgLoggingObj.setFileExtension(vInpLoggingExtension);
				if (vLoggingEnabled)
					mDocCfgLoggingObj.enable();
				else
					mDocCfgLoggingObj.disable();

				if (!DocBaseServlet.mUnifiedRoot)
					mDocCfgTracingObj.setFilename(vInpTracingGenericFileName);
				if (vInpTracingTraceFileRetentionPeriod != null)
					mDocCfgTracingObj.setRetentionPeriod(vInpTracingTraceFileRetentionPeriod);
				mDocCfgTracingObj.setFileExtension(vInpTracingExtension);
				mDocCfgTracingObj.setRecordlength(vTraceRecordLength);
				mDocCfgTracingObj.setSessionTraceMode(vInpTracingSessionTrace);

				// Trace classes and types are both replaced as a whole by updateForTracingObject.
				updateForTracingObject("TrcClass", vTracingClasses);
				updateForTracingObject("TrcType", vInpTracingTraceTypes);

				if (vTracingEnabled)
					mDocCfgTracingObj.enable();
				else
					mDocCfgTracingObj.disable();

				mDocCfgSecurityObj.setClass(vInpSecurityClass);
				if (!DocBaseServlet.mUnifiedRoot)
					mDocCfgSecurityObj.setPath(vInpSecurityPath);
				mDocCfgSecurityObj.setEncryptionEnabled(vSecurityEncryptionEnabled);
				mDocCfgSecurityObj.setClientIPAddrCheckEnabled(vSecurityClientIPAddressCheckEnabled);

				mDocCfgASFServletObj.setSessionMaximumAge(vASFServerSessionMaximumAge);
				mDocCfgASFServletObj.setSessionCleanupPeriod(vASFServerSessionCleanupPeriod);
				mDocCfgASFServletObj.setDefaultLanguage(vInpASFServletDefaultLanguage);

				mDocCfgPreviewObj.setHTMLPath(vInpASFServletPreviewHTMLPath);


				// The transform list is rebuilt from the form and replaces all previous
				// transforms; each new transform is created with the preview object passed to it.
				ArrayList transformList = new ArrayList();
				for (i = 0; i < vASFServletPreviewTransformCount; i++)
				{
					DocCfgPreviewTransform vNewTransform = new DocCfgPreviewTransform(mDocCfgPreviewObj);
					vNewTransform.setName(vInpASFServletPreviewTransformName[i]);
					vNewTransform.setExtension(vInpASFServletPreviewTransformExtension[i]);
					vNewTransform.setTransformClass(vInpASFServletPreviewTransformClass[i]);
					vNewTransform.setPath(vInpASFServletPreviewTransformPath[i],vInpASFServletPreviewTransformPathPDSNotationFlag[i]);
					vNewTransform.setCommand(vInpASFServletPreviewTransformCommand[i]);
					vNewTransform.setURL(vInpASFServletPreviewTransformURL[i]);
					if (vInpASFServletPreviewTransformEnabled[i].equals("N"))
						vNewTransform.setActive(false);
					else
						vNewTransform.setActive(true);
					transformList.add(vNewTransform);
				} // end for
				mDocCfgPreviewObj.setTransformList(transformList);

				// Replace-session is stored as a boolean, while the performance check is stored as
				// "Y" or "N".
				mDocCfgASFServletObj.setReplaceSessionOnReSignon(vReplaceSession);
				if (vASFServletPerformanceCheckEnabled)
					mDocCfgASFServletObj.setPerformanceCheckEnabled("Y");
				else
					mDocCfgASFServletObj.setPerformanceCheckEnabled("N");

				if (!DocBaseServlet.mUnifiedRoot)
					mDocCfgSpellcheckObj.setDictionaryPath(vInpDictionaryPath);
				mDocCfgSpellcheckObj.setEnabled(vSpellcheckEnabled);
				// Dictionaries are reset only when the directory listing succeeded: every .dic
				// file found is disabled, then the selected names are enabled.
				if (vDictionaryFileNameArray != null)
				{
					for (vLoop = 0; vLoop < vDictionaryFileNameArray.length; vLoop++)
					{
						mDocCfgSpellcheckObj.enableDictionary(vDictionaryFileNameArray[vLoop], false);
					} // end for
					if (vInpDictionaries != null)
					{
						for (vLoop = 0; vLoop < vInpDictionaries.length; vLoop++)
						{
							mDocCfgSpellcheckObj.enableDictionary(vInpDictionaries[vLoop], true);
						} // end for
					} // end if
				} // end if
				if (mJFrostSupport)
				{
					mDocCfgSpellcheckObj.setAddendaDictionary(vInpDictsAddendaDictionary);
					mDocCfgSpellcheckObj.setMaxNumberOfCorrectSuggestions(vMaximumNumberOfCorrectSuggestions);
					// Ignore token types follow the same pattern: all known types are disabled
					// first, then only the selected ones are enabled.
					if (DocBasics.IGNORETOKENTYPEUSEDINCONFIGURATION_ARRAY != null)
					{
						for (vLoop = 0; vLoop < DocBasics.IGNORETOKENTYPEUSEDINCONFIGURATION_ARRAY.length; vLoop++)
						{
							mDocCfgSpellcheckObj.enableIgnoreTokenType(DocBasics.IGNORETOKENTYPEUSEDINCONFIGURATION_ARRAY[vLoop], false);
						}
						if (vInpDictsIgnoreTokenTypeList != null)
						{
							for (vLoop = 0; vLoop < vInpDictsIgnoreTokenTypeList.length; vLoop++)
							{
								mDocCfgSpellcheckObj.enableIgnoreTokenType(vInpDictsIgnoreTokenTypeList[vLoop], true);
							}
						}
					}
				}

				// Servlet name, timestamp, version string, customer name and comment are stored as
				// the base information of the configuration; the version string is XML-escaped
				// like the other texts.
				String vASSName = SERVLETNAME;
				vFormattedTimestamp = getFormattedTimestamp().toString();
				String vQualifiedASSVersion="1.2.2.1.1601 ";
				vQualifiedASSVersion = replaceXMLChars(vQualifiedASSVersion);


				updateBaseConfigInformation(mDocConfigObj,
											0,
									 		vInpCustomerName,
									 		vInpComment,
									 		vFormattedTimestamp,
											vASSName,
											vQualifiedASSVersion);


				// Only fully valid input is written; a failed write and invalid input both produce
				// DOC0521E, both in the page and in the log.
				if (inputValid)
				{
					try
					{
						mDocConfigObj.write(true,0,false,false,false,false,false, true);
						vSuccessMessage =  "DOC0520I " + mDocNLSObj.getMessage("DOC0520I");

     					doLog("DOC0520I", vLogParameters);
					}
					catch (IOException e)
					{
						vErrorNumber = "DOC0521E";
						vSuccessMessage =  vErrorNumber + " " + mDocNLSObj.getMessage(vErrorNumber);

     					doLog("DOC0521E", vLogParameters);

					} // end catch
				}
				else
				{
					vErrorNumber = "DOC0521E";
					vSuccessMessage =  vErrorNumber + " " + mDocNLSObj.getMessage(vErrorNumber);
    	 			doLog("DOC0521E", vLogParameters);
				} // end if

				// The result message is followed by the form from buildUpdateForm before the page
				// is finished and the writer closed.
				out.println("<h3>" + vSuccessMessage + "</h3>") ;
				buildUpdateForm(out, SERVLETNAME, mDocNLSObj);

  				// finish the html
   				out.println("</BODY></HTML>");
  				out.close();
			}

		} // end else-part

		doUserTrace(SERVLETNAME + " doPostCommon() ended");

	} // end doPostCommon()

	//---------------------------------------------------------------------------------
	/**
	 * This method converts a String value into a boolean: null yields false,
	 * any other value yields true.
	 *
	 * @param value string to be translated
	 * @return boolean true or false with respect to the inputstring
	 */

	private boolean translateStringToBoolean(String value)
	{
		// Any non-null value, even an empty string, gives true; for example a checkbox sent as
		// "on" is true, and an absent one (null) is false.
		boolean result = true;
		if (value == null)
		{
		    result = false;
		}

		return result;

	} // end translateStringToBoolean()

	//---------------------------------------------------------------------------------
	/**
	 * This method obtains the configuration objects that will be used during the servlets run.
	 **/
	private void getConfigObjects()
	{
		// Each step depends on the one before; at the first failure the error is recorded and the
		// method returns, so the remaining members keep their earlier values, which are null on
		// the first call.
		doUserTrace(SERVLETNAME + " getConfigObjects() started");

		try
		{
			// Obtain the instance of the global configuration class DocConfigobject

			DocConfigObject.createInstance(mConfigPath);
			// createInstance was given mConfigPath, so that path must be set before this method is
			// called.
			mDocConfigObj = DocConfigObject.getInstance();

		} // end try
		catch (Exception e) {
			// Unexpected error

			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1012E");

			// issue error message
			handleInitError("DOC1012E",
							"The instance of the global configuration class could not be created",
							e.toString());

			return;
		} // end catch

		if (mDocConfigObj == null) {
			// Unexpected error
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1012E");

			// issue error message
			handleInitError("DOC1012E",
							"The instance of the global configuration class could not be created",
							"The method \"getInstance()\" has returned a null pointer.");

			return;
		} // end if (mDocConfigObj == null)

		// getTracer comes from the base class; a null tracer stops loading, because the tracer is
		// needed to obtain the language object.
		mTraceObj = getTracer();
		if (mTraceObj == null) {
			// Unexpected error

			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1013E");

			// issue error message

			handleInitError("DOC1013E",
								"The instance of the trace class could not be created",
								"The method \"getInstance()\" has returned a null pointer.");
			return;
		} // end if (mTraceObj == null)

		try {
			// Get servlet Configuration object from the global config object

			mDocCfgASFServletObj = mDocConfigObj.getASFServletConfigObject();
		} // end try
		catch (Exception e) {
			// Unexpected error
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1014E");

			// issue error message
			handleInitError("DOC1014E",
							"The instance of the servlet configuration object could not be retrieved from the global configuration object",
							e.toString());

			return;
		} // end catch

		if (mDocCfgASFServletObj == null) {
			// Unexpected error
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1014E");

			// issue error message
			handleInitError("DOC1014E",
							"The instance of the servlet configuration object could not be retrieved from the global configuration object",
							"The method \"getInstance()\" has returned a null pointer.");
			return;
		} // end if (mDocCfgASFServletObj == null)

		// The language code is lower-cased, so "DE" becomes "de", and is also stored in mInitData
		// under defaultlanguage.
		mASFServletDefaultLanguage = mDocCfgASFServletObj.getDefaultLanguage();
		if (mASFServletDefaultLanguage == null) {
			// Unexpected error
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1015E");

			// issue error message
			handleInitError("DOC1015E",
							"The servlet default language could not be retrieved from the servlet configuration object",
							"The method \"getDefaultLanguage()\" has returned a null pointer.");
			return;
		} // end if (mASFServletDefaultLanguage == null)
		else
			mASFServletDefaultLanguage = mASFServletDefaultLanguage.toLowerCase();

		doUserTrace(SERVLETNAME + " getConfigObjects() mASFServletDefaultLanguage = " +
					mASFServletDefaultLanguage);

		// store the default language as init parameter
		mInitData.put("defaultlanguage", mASFServletDefaultLanguage);

		try {
			// Obtain the default language resource

			DocNLSObject.createInstance();
			// The language object is chosen from the default language and the configured language
			// list.
			mDocNLSObj = obtainNLSObject(mTraceObj,
			                             mASFServletDefaultLanguage,
			                             mDocConfigObj.getNLSLanguageList()
			                            );
		} // end try
		catch (Exception e) {
			// Unexpected error
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1016E");

			// issue error message
			handleInitError("DOC1016E",
							"The instance of the default language object could not be created",
							" language identifier = \"" + mASFServletDefaultLanguage + "\" " + e.toString());
			return;
		} // end catch

		// A null result triggers one retry: a confirmed NLS path is computed and written into the
		// configuration object, and the language singleton is deleted and created again before the
		// lookup is repeated.
		if (mDocNLSObj == null) {

			// retry with a confirmed NLS path and a recreated NLS object

			mNLSPathConfirmed = getNLSPathConfirmed(mNLSPath, mASFServletDefaultLanguage, mConfigPath);
			if (mNLSPathConfirmed == null)
			{
				// Unexpected error
				mDisplayErrorHTML = true;
				mVectorErrorMessageNumbers.addElement("DOC1016E");

				// issue error message
				handleInitError("DOC1016E",
								"The instance of the default language object could not be created",
								" language identifier = \"" + mASFServletDefaultLanguage + "\" " +
								"The method \"getInstance()\" has returned a null pointer.");

				return;

			}

			// The configuration's NLS path is updated before the language singleton is recreated
			// and asked again.
			mDocConfigObj.updateNLSPath(mNLSPathConfirmed );
			doUserTrace(SERVLETNAME +
							" Changed NLS Path = " + mDocConfigObj.getNLSPath() );


			try {
				// Obtain the default language resource

				DocNLSObject.deleteInstance();
				DocNLSObject.createInstance();

				mDocNLSObj = obtainNLSObject(mTraceObj,
				                            mASFServletDefaultLanguage,
				                            mDocConfigObj.getNLSLanguageList()
				                           );

			} // end try
			catch (Exception e) {
				// Unexpected error
				mDisplayErrorHTML = true;
				mVectorErrorMessageNumbers.addElement("DOC1016E");

				// issue error message
				handleInitError("DOC1016E",
								"The instance of the default language object could not be created",
								" language identifier = \"" + mASFServletDefaultLanguage + "\" " + e.toString());
				return;
			} // end catch

			// A second null result is only traced, and loading continues with a null language
			// object.
			if (mDocNLSObj == null)
			{	doUserTrace(SERVLETNAME + " mDocNLSObj is null ");
			}
			else
			{	doUserTrace(SERVLETNAME + " mDocNLSObj is not null ");

			}

		} // end if (mDocNLSObj == null) for the second time


		try {
			// The logger is created with the language object, which may be null after the retry
			// above.
			DocLogger.createInstance(mDocNLSObj);
			mLogObj = DocLogger.getInstance();
		} // end try
		catch (Exception e) {
			// Unexpected error
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1017E");

			// issue error message
			handleInitError( "DOC1017E",
							 "The instance of the log object could not be created",
							 e.toString());
			return;
		} // end catch

		if (mLogObj == null) {
			// Unexpected error
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1017E");

			// issue error message
			handleInitError("DOC1017E",
								"The instance of the log object could not be created",
								"The method \"getInstance()\" has returned a null pointer.");
			return;
		} // end if (mLogObj == null)

		try {
			// Get Logging Configuration object from the global config object

			mDocCfgLoggingObj = mDocConfigObj.getLogConfigObject();
		} // end try
		catch (Exception e) {
			// Unexpected error
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1013E");

			// issue error message
			handleInitError("DOC1013E",
							"The instance of the trace class could not be created",
							e.toString());
			return;
		} // end catch

		if (mDocCfgLoggingObj == null) {
			// Unexpected error
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1016E");

			// issue error message
			handleInitError("DOC1013E",
								"The instance of the trace class could not be created",
								"The method \"getInstance\" has returned a null pointer");
			return;
		} // end if (mDocCfgLoggingObj == null)

		try {
			// Get the Trace Configuration object from the global config object

			mDocCfgTracingObj = mDocConfigObj.getTraceConfigObject();
		} // end try
		catch (Exception e) {
			// Unexpected error
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1013E");

			// issue error message
			handleInitError("DOC1013E",
							"The instance of the trace class could not be created",
							e.toString());
			return;
		} // end catch

		if (mDocCfgTracingObj == null) {
			// Unexpected error
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1013E");

			// issue error message
			handleInitError("DOC1013E",
								"The instance of the trace class could not be created",
								"The method \"getInstance\" has returned a null pointer");
			return;
		} // end if (mDocCfgTracingObj == null)


		// The NLS and XSL paths read here replace the inherited values that doGetCommon and
		// doGet17 use.
		mNLSPath = mDocConfigObj.getNLSPath();
		doUserTrace(SERVLETNAME +
					" getConfigObjects() mNLSPath = " +
					mNLSPath);

		mXSLPath = mDocConfigObj.getXSLPath();
		doUserTrace(SERVLETNAME +
					" getConfigObjects() mXSLPath = " +
					mXSLPath );


		mDocCfgPreviewObj = mDocCfgASFServletObj.getPreviewObject();
		// A missing preview object is logged but, unlike the other failures, does not set
		// mDisplayErrorHTML; the spellcheck and security objects are then not loaded.
		if (mDocCfgPreviewObj == null) {
			// Unexpected error
			handleInitError("DOC1027E",
							"The preview directory could not be retrieved from the servlet configuration object",
							"The Preview Object was not found in the Servlet Configuration Object.");
			return;
		} //end if (mDocCfgPreviewObj  == null)


		try {
			// Get the spellcheck configuration object from the global config object

			mDocCfgSpellcheckObj = mDocConfigObj.getSpellcheckConfigObject();
		} // end try
		catch (Exception e) {
			// Unexpected error
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1018E");

			// issue error message
			handleInitError("DOC1018E",
							"The instance of the spellcheck configuration object could not be retrieved from the global configuration object",
							e.toString());
			return;
		} // end catch

		if (mDocCfgSpellcheckObj == null) {
			// Unexpected error
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement("DOC1018E");

			// issue error message
			handleInitError("DOC1018E",
							"The instance of the spellcheck configuration object could not be retrieved from the global configuration object",
							"The method \"getInstance()\" has returned a null pointer.");
			return;
		} // end if (mDocCfgSpellcheckObj == null)
		
		// This flag decides which spellcheck fields doPostCommon requires and updates.
		mJFrostSupport = mDocCfgSpellcheckObj.getJFrostSupport();		
		DocTracer.getInstance().traceUser(this, "mJFrostSupport = " + mJFrostSupport);

		// A failure to get the security object is only traced and leaves mDocCfgSecurityObj
		// unchanged.
		try {
			// Obtain the instance of the security class  DocCfgsecurityobject
			mDocCfgSecurityObj = mDocConfigObj.getSecurityObject();

		} // end try
		catch (Exception e)
		{
			doErrorTrace("Exception when trying to get Security Object = " + e.getMessage());
		} // end catch

		doUserTrace(SERVLETNAME + " getConfigObjects() ended");

	} // end getConfigObjects()


	//***********************************************************************************
	/**
	 * This method sets the error indicators
	 */

	private void handleInitError(String newInitErrorNumber, String initErrorText, String details)
	{
		// Records an error in the inherited mInit members and reports it to the log, the trace and
		// the servlet context log.
		DocLogger vLogger = DocLogger.getInstance();
		DocTracer vTracer = DocTracer.getInstance();
		StringBuffer vSb = new StringBuffer();

		mInitError = true;

		mInitErrorNumber = newInitErrorNumber;

		// A null number is stored as the text "null", so the composed line and the message lookup
		// still have a key.
		if (mInitErrorNumber == null)
			mInitErrorNumber = new String("null");

		// With a language object, the text is the translated DOC1010E message followed by the
		// translated message for the number; otherwise the English text from the caller is used.
		if (mDocNLSObj != null)
		{
			vSb.setLength(0);
			vSb.append(mDocNLSObj.getMessage("DOC1010E"));
			vSb.append(" ");
			vSb.append(mDocNLSObj.getMessage(mInitErrorNumber));
			mInitErrorText = vSb.toString();
		}
		else
		{
			mInitErrorText = initErrorText;
		}

		// Details accumulate: each call appends to the existing mInitErrorDetails without a
		// separator.
		if ( details != null)
			mInitErrorDetails = mInitErrorDetails + details;

		// Composes a line such as "DOC1012E: <text> (<details>)" for the trace and the servlet
		// context log.
		vSb.setLength(0);
		vSb.append(mInitErrorNumber);
		vSb.append(": ");
		vSb.append(mInitErrorText);
		vSb.append(" (");
		vSb.append(mInitErrorDetails);
		vSb.append(")");

		// The trace call is made only when a logger instance exists.
		if (vLogger != null)
		{
			vLogger.log(mInitErrorNumber, null, this);
			vTracer.traceUser(this, vSb.toString());
		} // end if

		if (mServletContext != null) {
			mServletContext.log(vSb.toString());
		} // end if

	}

	//---------------------------------------------------------------------------------

	private void updateForTracingObject(String string, String [] stringarray)
	{
		String [] vOldStringArray = null;
		int vIndex = 0;

		doUserTrace(SERVLETNAME + " doPost() updateForTracingObject started ");

		// "TrcType" selects the type list; any other first argument selects the class list, as
		// "TrcClass" does.
		if (string.equals("TrcType"))
	   		vOldStringArray = mDocCfgTracingObj.getTypeList();
	   	else
	   		vOldStringArray = mDocCfgTracingObj.getClassList();
	   	// All old entries are removed first and the new ones added afterwards, so the result
	   	// equals the new array; a null new array leaves the list empty.
	   	if (vOldStringArray != null)
		{
			for (vIndex = 0; vIndex < vOldStringArray.length; vIndex++)
			{
				if (string.equals("TrcType"))
		   			mDocCfgTracingObj.removeType(vOldStringArray[vIndex]);
		   		else
		   			mDocCfgTracingObj.removeClass(vOldStringArray[vIndex]);
			} // end for
		} // end if

		if (stringarray != null)
		{
			for (vIndex = 0; vIndex < stringarray.length; vIndex++)
			{
				if (string.equals("TrcType"))
					mDocCfgTracingObj.addType(stringarray[vIndex]);
				else
					mDocCfgTracingObj.addClass(stringarray[vIndex]);
			} // end for
		} // end if

		doUserTrace(SERVLETNAME + " doPost() updateForTracingObject ended");
	} // end updateForTracingObject()

	//---------------------------------------------------------------------------------

	private class NLSResourceFileFilter implements FilenameFilter
	{
		/**
		 * The suffix match is case-sensitive, so de.xml is accepted and de.XML is not.
		 */
		public boolean accept (File dir, String name)
		{
			return name.endsWith(".xml");
		}
	}

	private class DictionaryFileFilter implements FilenameFilter
	{
		/**
		 * Only names ending exactly in .dic count as dictionaries, both for the check and for the
		 * disable-then-enable loop.
		 */
		public boolean accept (File dir, String name)
		{
			return name.endsWith(".dic");
		}
	}

	private class XSLFileFilter implements FilenameFilter
	{
		/**
		 * Only names ending exactly in .xsl count, and at least one is required in the document
		 * conversion directory.
		 */
		public boolean accept (File dir, String name)
		{
			return name.endsWith(".xsl");
		}
	}

} // end class DocASFServerConfigServlet
