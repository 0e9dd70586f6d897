/*
 * Gives configuration servlets shared helpers: it resolves files and directories by trying
 * candidate paths in a fixed order, confirms which folder holds NLS resource files, and builds
 * HTML forms by running an XSLT transformation whose parameters come from form values and NLS
 * texts. Network-configuration input flows from request values into session attributes, then into
 * host and connection objects, then into the network configuration object and finally into its
 * file. Passwords pass through a DocSecurityInterface and a DocScramble descrambler. init has to
 * run first because buildForm registers the mXHelper it creates as error listener. doLog and the
 * do...Trace helpers fetch their singleton on each call and drop output when it is null.
 */
package com.ibm.doc.server;

import com.ibm.doc.base.DocBaseServlet;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.security.DocSecurityInterface;
import com.ibm.doc.util.DocCfgConnectionObject;
import com.ibm.doc.util.DocCfgHostObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocLogger;
import com.ibm.doc.util.DocNLSBaseObject;
import com.ibm.doc.util.DocNetworkConfigObject;
import com.ibm.doc.util.DocScramble;
import com.ibm.doc.util.DocTracer;
import com.ibm.doc.util.DocXSLHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Base class for the configuration servlets. It provides helpers for file
 * checks, tracing, XSLT form building, NLS parameters and network
 * configuration handling.
 */

public class DocConfigServlet extends DocServlet {

	/* DEBUG turns on extended debugging, if set to true */
	public final static boolean DEBUG = false;
	private static final boolean DAISYSUPPORT = true;
	private static final boolean JFROSTSUPPORT = true;
	/* UNKNOWNPASSWORD marks a password that could not be read */
	private static final String UNKNOWNPASSWORD = "????????";
	/* ServletName name of the currently active servlet */
	private static final String SERVLETNAME = "DocConfigServlet";
	/*
	 * The mXHelper field is created once in init() and used as error listener
	 * for the transformer factories and transformers.
	 */
	private DocXSLHelper mXHelper = null;

	/**
	 * Initializes the parent servlet and creates the XSL helper.
	 * 
	 * @param aConfig
	 *            is the ServletConfig structure handed over from the container
	 * @param aInvokingServlet
	 *            is the name of the invoking servlet, used for tracing
	 * @throws ServletException
	 *             if the parent initialization fails
	 */
	public void init(ServletConfig aConfig, String aInvokingServlet)
			throws ServletException {
		// The parent initialization runs before the helper is created; if it throws, the
		// ServletException propagates and mXHelper stays null.
		super.init(aConfig);
		/*
		 * Create an instance of the 'XSLHelper' class, because we will need it
		 * repeatedly
		 */
		mXHelper = new DocXSLHelper();
		// The tracer singleton may not exist yet; in that case the init message is skipped instead
		// of failing initialization. The record names the invoking servlet, so the trace shows
		// which caller triggered this init.
		DocTracer tracer = DocTracer.getInstance();
		if (tracer != null) {
			String[] msgArray = { "DocConfigServlet", " init() executed",
					new StringBuffer().append(" Invocating servlet was ")
							.append(aInvokingServlet).toString() };
			tracer.traceUser(this, concat(msgArray));
		}
	} // End of public void init ()

	/**
	 * Check if a file exists and what access rights we have for it
	 * 
	 * @param aFileName
	 *            is the name of the file to be accessed
	 * @param aExists
	 *            true expected
	 * @param aReadable
	 *            true expected
	 * @param aWriteable
	 *            true expected
	 * @return boolean value
	 */
	protected boolean checkFileAccess(String aFileName, boolean aExists,
			boolean aReadable, boolean aWriteable) {
		// Reports whether the file's actual state matches all three expectations at once. A
		// missing file counts as neither readable nor writeable, so checkFileAccess(name, false,
		// false, false) returns true for it. An existing read-only file checked with (true, true,
		// true) returns false because canWrite() is false.
		boolean vExists;
		boolean vWriteable;
		boolean vReadable;
		boolean vReturn;
		File aFile = new File(aFileName);
		if (aFile.exists()) {
			vExists = true;
			// A SecurityException from the security manager is read as no access rather than
			// passed on, so the comparison below still runs.
			try {
				vReadable = aFile.canRead();
			} catch (SecurityException aSE) {
				vReadable = false;
			}
			try {
				vWriteable = aFile.canWrite();
			} catch (SecurityException aSE) {
				vWriteable = false;
			}
		} else {
			/*
			 * It does not exist, so it cannot be writeable or readable
			 */
			vExists = false;
			vReadable = false;
			vWriteable = false;
		}
		// All three flags have to match; one mismatch, such as an unexpected write permission,
		// makes the result false even when existence and readability match.
		if ((vExists == aExists) && (vReadable == aReadable)
				&& (vWriteable == aWriteable)) {
			vReturn = true;
		} else {
			vReturn = false;
		}
		return vReturn;
	} // End of protected boolean checkFileAccess

	/**
	 * getValue uses the getParameter(aKey) Method and trims all leading and
	 * trailing blanks before we go further with aValue
	 * 
	 * @param aServletRequest
	 *            is the request value
	 * @param aKey
	 *            is name of the field to be evaluated
	 * @return the value of the specified field
	 */
	protected String getValue(HttpServletRequest aServletRequest, String aKey) {
		// Returns null when the parameter is absent. A non-empty value is trimmed, so "  abc "
		// becomes "abc" and a value of only blanks becomes the empty string; an empty value is
		// returned as it is.
		String aValue;
		aValue = ((ServletRequest) (aServletRequest)).getParameter(aKey);
		if (aValue != null) {
			if (aValue.length() > 0) {
				aValue = aValue.trim();
			}
		}
		return aValue;
	} // End of protected String getValue ()

	/**
	 * Check, whether a directory exist
	 * 
	 * @param aDirectoryName
	 *            is the name of the directory to check
	 * @return a true/false value
	 */
	protected boolean isDirectoryExisting(String aDirectoryName) {
		// Returns true only for an existing directory; a plain file of that name or a missing path
		// gives false. A SecurityException is written to the error trace and also gives false.
		boolean vExist = false;
		File vFile;
		vFile = new File(aDirectoryName);
		if (vFile != null) {
			try {
				if (vFile.isDirectory()) {
					vExist = true;
				}
			} catch (SecurityException aSEx) {
				vExist = false;
				// The path is included in the error trace, so the configuration entry that failed
				// can be identified.
				doErrorTrace(new StringBuffer()
						.append("DocConfigServlet isDirectoryExisting(")
						.append(aDirectoryName).append(") ")
						.append("Security Exception = ").append(aSEx.toString())
						.toString());
			}
		}
		return vExist;
	} // End of protected boolean isDirectoryExisting()

	/**
	 * Does the file exist
	 * 
	 * @param aFileName
	 *            is the name of the file
	 * @return true if file exists
	 */
	protected boolean isFileExisting(String aFileName) {
		// Returns true for any existing path, file or directory. Unlike the readable and writeable
		// checks, it has no SecurityException handler, so such an exception from exists() reaches
		// the caller.
		boolean vExist = false;
		File vFile;
		vFile = new File(aFileName);
		if (vFile != null) {
			if (vFile.exists()) {
				vExist = true;
			}
		}
		return vExist;
	} // End of protected boolean isFileExisting()

	/**
	 * Is the specified file readable?
	 * 
	 * @param aFileName
	 *            is the name of the file
	 * @return true if file can be read by current user
	 */
	protected boolean isFileReadable(String aFileName) {
		// A missing file gives false without calling canRead(). A SecurityException is traced as
		// an error and treated as not readable.
		boolean vRead = false;
		File vFile;
		vFile = new File(aFileName);
		if (vFile.exists()) {
			try {
				vRead = vFile.canRead();
			} catch (SecurityException aSEx) {
				vRead = false;
				doErrorTrace(new StringBuffer()
						.append("DocConfigServlet isFileReadable(")
						.append(aFileName).append(") ")
						.append(" Security Exception = ")
						.append(aSEx.toString()).toString());
			}
		}
		return vRead;
	} // End of protected boolean isFileReadable()

	/**
	 * Is the specified file writeable?
	 * 
	 * @param aFileName
	 *            is the name of the file
	 * @return true if the file can be written by current user
	 */
	protected boolean isFileWriteable(String aFileName) {
		// Follows the same pattern as isFileReadable: a missing file gives false, and a
		// SecurityException is traced and treated as not writeable.
		boolean vWrite = false;
		File vFile;
		vFile = new File(aFileName);
		if (vFile.exists()) {
			try {
				vWrite = vFile.canWrite();
			} catch (SecurityException aSEx) {
				vWrite = false;
				doErrorTrace(new StringBuffer()
						.append("DocConfigServlet isFileWriteable(")
						.append(aFileName).append(") ")
						.append(" Security Exception = ")
						.append(aSEx.toString()).toString());
			}
		}
		return vWrite;
	} // End of protected boolean isFileWriteable()

	/**
	 * Write to log-File. The parameters are passed on to the logger, if one
	 * exists.
	 * 
	 * @param aMessNum
	 *            is the message number included in the NLS resources
	 * @param aMessInsertArray
	 *            an array of message insertion fields
	 */
	protected void doLog(String aMessNum, String[] aMessInsertArray) {
		// The logger singleton is fetched on every call; when it is null the message is dropped
		// without any error, so a missing logger does not interrupt the caller.
		DocLogger logger = DocLogger.getInstance();
		if (logger != null) {
			logger.log(aMessNum, aMessInsertArray, this);
		}
	} // End of protected void doLog ()

	/**
	 * Write performance-oriented trace information, if enabled
	 * 
	 * @param aTraceInfo
	 *            is the performance-oriented trace string to be written
	 */
	protected void doPerformanceTrace(String aTraceInfo) {
		// Each trace helper looks up the tracer singleton per call and skips the write when none
		// exists, so these helpers can be called before tracing is set up.
		DocTracer tracer = DocTracer.getInstance();
		if (tracer != null) {
			tracer.tracePerformance(this, aTraceInfo);
		}
	} // End of protected void doPerformanceTrace ()

	/**
	 * Write user trace information, if enabled
	 * 
	 * @param aTraceInfo
	 *            is the user-oriented trace information
	 */
	protected void doUserTrace(String aTraceInfo) {
		// Used for the step-by-step user trace lines throughout this class; the text is passed to
		// the tracer unchanged.
		DocTracer tracer = DocTracer.getInstance();
		if (tracer != null) {
			tracer.traceUser(this, aTraceInfo);
		}
	} // End of protected void doUserTrace ()

	/**
	 * Write error-oriented trace information, if enabled
	 * 
	 * @param aTraceInfo
	 *            is the error-related trace information
	 */
	protected void doErrorTrace(String aTraceInfo) {
		// Receives the error-level messages, such as caught SecurityExceptions and the XSLT
		// failures in buildForm.
		DocTracer tracer = DocTracer.getInstance();
		if (tracer != null) {
			tracer.traceError(this, aTraceInfo);
		}
	} // End of protected void doErrorTrace ()

	/**
	 * Get the full name of a valid directory for a configuration directory.
	 * 
	 * 
	 * @param aServletName
	 *            Name of the servlet
	 * @param aDirectoryName
	 *            Name of the directory we need the correct full directory name
	 *            for
	 * @param aServletContextDocumentRoot
	 *            Document Root from servlet context
	 * @param aInstallationPath
	 *            installation path of the product
	 * @param aCandidateFullDirectoryName
	 *            Guessed full directory name
	 * @return the name of the directory found
	 */
	protected String getCorrectFullDirectoryName(String aServletName,
			String aDirectoryName, String aServletContextDocumentRoot,
			String aInstallationPath, String aCandidateFullDirectoryName) {
		// Tries the caller's guessed directory first and falls back to the xsl directory below the
		// document root; null means neither exists. aServletName, aDirectoryName and
		// aInstallationPath appear only in the trace record and do not affect the result.
		String vCorrectFullDirectoryName = null;
		String vDefaultDirectory = null;
		File vDirectory = null;
		StringBuffer vSB = new StringBuffer();

		// The tracer is used directly here, without the null check that the do...Trace helpers
		// make, so it has to exist before this method is called.
		DocTracer aTracer = DocTracer.getInstance();
		/* Report on the input-field information */
		vSB.append(" getCorrectFullDirectoryName() aServletname = ").append(
				aServletName).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vSB.append(" getCorrectFullDirectoryName() aDirectoryName = ").append(
				aDirectoryName).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vSB.append(" getCorrectFullDirectoryName() aServletContextDocumentRoot = ")
				.append(aServletContextDocumentRoot).append(
						DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vSB.append(" getCorrectFullDirectoryName() aInstallationPath = ")
				.append(aInstallationPath).append(
						DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vSB.append(" getCorrectFullDirectoryName() aCandidateFullDirectoryName = ")
				.append(aCandidateFullDirectoryName).append(
						DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		// All five inputs go out as one multi-line user-trace record before any file check, so the
		// trace shows the inputs even when the method later fails on a null argument.
		aTracer.traceUser(this, vSB.toString());

		/*
		 * First, try to get to the directory as guessed by the calling program.
		 */
		vDirectory = new File(aCandidateFullDirectoryName);

		// new File(null) throws NullPointerException, so aCandidateFullDirectoryName must not be
		// null. Any existing path is accepted, including a plain file of that name.
		if ((vDirectory != null) && (vDirectory.exists())) {
			/*
			 * The calling program guessed the actual valid directory name
			 */
			vCorrectFullDirectoryName = aCandidateFullDirectoryName;
		} else {
			// "xsl" is appended with no separator in between, so the document root must end with
			// one: "/srv/app/" gives "/srv/app/xsl", while "/srv/app" would give "/srv/appxsl".
			vDefaultDirectory = new StringBuffer(aServletContextDocumentRoot)
					.append("xsl").toString();
			vDirectory = new File(vDefaultDirectory);
			if ((vDirectory != null) && (vDirectory.exists())) {
				/*
				 * Fall back on the xsl directory below the document root.
				 */
				vCorrectFullDirectoryName = vDefaultDirectory;
			} else {
				/*
				 * No directory found.
				 */
				vCorrectFullDirectoryName = null;
			}
		}
		// The result, possibly null, is traced before it is returned.
		aTracer
				.traceUser(
						this,
						new StringBuffer()
								.append(
										" getCorrectFullDirectoryName() vCorrectFullDirectoryName      = ")
								.append(vCorrectFullDirectoryName).toString());
		return vCorrectFullDirectoryName;
	}

	/**
	 * Get the correct full name of a valid file in our directory structure.<br>
	 * The candidates are checked in this order:
	 * <ul>
	 * <li>the candidate full name,
	 * <li>the file name in the file subdirectory,
	 * <li>the file name in the xsl, etc or config directory below the document
	 * root,
	 * <li>the same below the installation path.
	 * </ul>
	 * 
	 * @return the name of the file found, or null
	 */
	protected String getCorrectFullFileName(String aServletName,
			String aFileExtension, String aFileName, String aFileSubdirectory,
			String aServletContextDocumentRoot, String aInstallationPath,
			String aCandidateFullFileName) {
		// Builds up to four candidate paths and returns the first one that exists, or null. The
		// relative part below the document root or installation path depends on the extension and
		// the servlet: for extension "xsl" and file "form.xsl", with document root "/srv/app" and
		// separator "/", candidate 2 is "/srv/app/xsl/form.xsl". aFileExtension must not be null
		// because equals is called on it.
		String vCorrectFullFileName = null;
		File vFile = null;
		int j = 0;
		boolean vFound = false;
		/* Array of candidate file names to check on */
		String[] vCandidateArray = new String[4];
		StringBuffer vCompoundDirectoryName = new StringBuffer();
		StringBuffer vSB = new StringBuffer();
		DocTracer aTracer = DocTracer.getInstance();
		/* Report on the input-field information */
		vSB.append(" getCorrectFullFileName() aServletname = ").append(
				aServletName).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vSB.append(" getCorrectFullFileName() aFileExtension = ").append(
				aFileExtension).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vSB.append(" getCorrectFullFileName() aFileName = ").append(aFileName)
				.append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vSB.append(" getCorrectFullFileName() aFileSubdirectory = ").append(
				aFileSubdirectory).append(
				DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vSB.append(" getCorrectFullFileName() aServletContextDocumentRoot = ")
				.append(aServletContextDocumentRoot).append(
						DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vSB.append(" getCorrectFullFileName() aInstallationPath = ").append(
				aInstallationPath).append(
				DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vSB.append(" getCorrectFullFileName() aCandidateFullFileName = ")
				.append(aCandidateFullFileName).append(
						DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		// The seven inputs are traced as one record before any candidate is built.
		aTracer.traceUser(this, vSB.toString());

		/* This is forever the prime candidate to check out first. */
		vCandidateArray[0] = aCandidateFullFileName;
		vCandidateArray[1] = null;
		// Slot 0 is the caller's guess, and the later slots are consulted only when it does not
		// exist. The subdirectory candidate gets a separator only when the subdirectory lacks a
		// trailing one, so "/a/b" and "/a/b/" both give "/a/b/form.xsl". A null or empty
		// subdirectory leaves slot 1 null, and the search loop skips null slots.
		if ((aFileSubdirectory != null) && (aFileSubdirectory.length() > 0)) {
			if (!aFileSubdirectory.endsWith(DocBasics.SYSTEMPROPERTY_FILESEPARATOR)) {
				vCandidateArray[1] = new StringBuffer(aFileSubdirectory).append(
						DocBasics.SYSTEMPROPERTY_FILESEPARATOR).append(
						aFileName).toString();
			} else {
				vCandidateArray[1] = new StringBuffer(aFileSubdirectory)
						.append(aFileName).toString();
			}
		} else {
			vCandidateArray[1] = null;
		}
		// Style sheets are looked for in xsl, files for the servlet named
		// DocASFNetworkConfigProcessServlet in etc, and every other file in config. For a non-xsl
		// extension, aServletName must not be null.
		if (aFileExtension.equals("xsl")) {
			vCompoundDirectoryName = new StringBuffer("xsl").append(
					DocBasics.SYSTEMPROPERTY_FILESEPARATOR).append(aFileName);
		} else {

			if (aServletName.equals("DocASFNetworkConfigProcessServlet")) {
				vCompoundDirectoryName = new StringBuffer("etc").append(
						DocBasics.SYSTEMPROPERTY_FILESEPARATOR).append(
						aFileName);
			} else {
				vCompoundDirectoryName = new StringBuffer("config")
						.append(DocBasics.SYSTEMPROPERTY_FILESEPARATOR).append(
								aFileName);
			}
		}
		/* Candidate below the document root */
		if ((aServletContextDocumentRoot != null)
				&& (aServletContextDocumentRoot.length() > 0)) {
			// Uses the same trailing-separator handling as the subdirectory, so roots "/srv/app/"
			// and "/srv/app" both yield "/srv/app/config/name.xml" for a non-xsl file.
			if (!aServletContextDocumentRoot
					.endsWith(DocBasics.SYSTEMPROPERTY_FILESEPARATOR)) {
				vCandidateArray[2] = new StringBuffer(
						aServletContextDocumentRoot).append(
						DocBasics.SYSTEMPROPERTY_FILESEPARATOR).append(
						vCompoundDirectoryName.toString()).toString();
			} else {
				vCandidateArray[2] = new StringBuffer(
						aServletContextDocumentRoot).append(
						vCompoundDirectoryName.toString()).toString();
			}
		} else {
			vCandidateArray[2] = null;
		}
		/* Candidate below the installation path */
		if ((aInstallationPath != null) && (aInstallationPath.length() > 0)) {
			// The installation path is tried last and is built the same way; it wins only when
			// none of the earlier candidates exists.
			if (!aInstallationPath
					.endsWith(DocBasics.SYSTEMPROPERTY_FILESEPARATOR)) {
				vCandidateArray[3] = new StringBuffer(aInstallationPath)
						.append(DocBasics.SYSTEMPROPERTY_FILESEPARATOR).append(
								vCompoundDirectoryName.toString()).toString();
			} else {
				vCandidateArray[3] = new StringBuffer(aInstallationPath)
						.append(vCompoundDirectoryName.toString()).toString();
			}
		} else {
			vCandidateArray[3] = null;
		}
		// Scans the slots in order and stops at the first existing path, so the order of the array
		// sets the precedence. Each slot index and value is traced, including skipped nulls.
		j = 0;
		while ((j < 4) && (!vFound)) {
			aTracer.traceUser(this, new StringBuffer().append("vCandidateArray[")
					.append(new Integer(j).toString()).append("] = ").append(
							vCandidateArray[j]).toString());
			if ((vCandidateArray[j] != null) && (vCandidateArray[j].length() > 0)) {
				vFound = isCandidateFile(vCandidateArray[j]);
				if (vFound) {
					// The first existing candidate becomes the result, and vFound ends the loop.
					vCorrectFullFileName = vCandidateArray[j];
				}
			}
			j += 1;
		}
		// Keeps the result null when all four candidates were absent or empty.
		if (!vFound) {
			vCorrectFullFileName = null;
		}
		aTracer
				.traceUser(
						this,
						new StringBuffer()
								.append(
										" getCorrectFullFileName() returns vCorrectFullFileName      = ")
								.append(vCorrectFullFileName).toString());
		return vCorrectFullFileName;
	}

	/**
	 * Determine, whether the file at aRequestedFile exists. No exceptions.
	 */
	private boolean isCandidateFile(String aRequestedFile) {
		// A null or empty name gives false without touching the file system; any existing path,
		// file or directory, gives true.
		boolean vValid = false;
		File vFile = null;
		if ((aRequestedFile != null) && (aRequestedFile.length() > 0)) {
			vFile = new File(aRequestedFile);
			if ((vFile != null) && (vFile.exists())) {
				vValid = true;
			}
		}
		return vValid;
	}

	/**
	 * Returns the part before the last file separator: with separator "/", "/a/b/c.xml" gives
	 * "/a/b" and "/c.xml" gives the empty string. A name without a separator is returned whole, so
	 * "c.xml" stays "c.xml". A null argument throws NullPointerException.
	 */
	protected String getDirectoryPart(String aCompleteFileName) {
		int vFirstPos = 0;
		String vDirectoryName = null;

		vFirstPos = aCompleteFileName
				.lastIndexOf(DocBasics.SYSTEMPROPERTY_FILESEPARATOR);
		if (vFirstPos < 0) {
			vDirectoryName = aCompleteFileName;
		} else {
			vDirectoryName = aCompleteFileName.substring(0, vFirstPos);
		}
		return vDirectoryName;
	}

	/**
	 * Get the current product version
	 * 
	 * @return version information string
	 */
	protected String getProductVersion() {
		// Returns a fixed literal that ends with a blank; getXSLGeneralParameters writes the same
		// literal for its two smaller forms.
		return "1.2.2.1.1601 ";
	} // End of protected String getProductVersion ()

	/**
	 * Make a message out of the text, respecting the nls variables
	 * 
	 * @param aDocNLSObj
	 *            is the DocNLSObject that was instantiated for the current user
	 *            session
	 * @param aMessageNumber
	 *            is the number of the error message to be generated
	 * @param aMessageInsertArray
	 *            is an array of data elements that is to be inserted into the
	 *            message
	 * @return the composed message
	 */
	protected String makeErrorMessage(DocNLSBaseObject aDocNLSObj,
			String aMessageNumber, String[] aMessageInsertArray) {
		// With an NLS object, the localized text is fetched and prefixed with the number. Without
		// one, the four characters after the third are parsed as the message id, so "DOC1023E"
		// selects case 1023. The built-in texts already start with their number, so no prefix is
		// added there.
		String vMessage = null;
		int vMessID = 0;
		int vLength = 0;
		if (aDocNLSObj != null) {
			if (aMessageInsertArray != null) {
				vMessage = aDocNLSObj.getMessage(aMessageNumber,
						aMessageInsertArray);
			} else {
				vMessage = aDocNLSObj.getMessage(aMessageNumber);
			}
			// The number is prepended even when a message was found, so callers get "DOC1023E "
			// followed by the localized text.
			vMessage = new StringBuffer(aMessageNumber).append(" ").append(
					vMessage).toString();
		} else {
			if (aMessageNumber == null) {
				vLength = 0;
			} else {
				vLength = aMessageNumber.length();
			}
			// Numbers shorter than eight characters, and null, fall to id 0 and the
			// unknown-message text. A number of eight or more characters whose positions 3 to 6
			// are not digits makes parseInt throw NumberFormatException, which is not caught here.
			if (vLength >= 8) {
				vMessID = Integer.parseInt(aMessageNumber.substring(3, 7));
			} else {
				vMessID = 0;
			}
			switch (vMessID) {
			case 1000:
				vMessage = "DOC1000E An error occurred during the initialization of the servlet parent class.";
				break;
			case 1010:
				vMessage = "DOC1010E An error occurred during the initialization of the servlet.";
				break;
			case 1011:
				vMessage = "DOC1011E The servlet init parameter configpath could not be read.";
				break;
			case 1012:
				vMessage = "DOC1012E The instance of the global configuration class could not be created";
				break;
			case 1013:
				vMessage = "DOC1013E The instance of the trace class could not be created";
				break;
			case 1014:
				vMessage = "DOC1014E The instance of the servlet configuration object could not be retrieved from the global configuration object";
				break;
			case 1015:
				vMessage = "DOC1015E The servlet default language could not be retrieved from the servlet configuration object";
				break;
			case 1016:
				vMessage = "DOC1016E The instance of the default language object could not be created";
				break;
			case 1017:
				vMessage = "DOC1017E The instance of the log object could not be created";
				break;
			case 1018:
				vMessage = "DOC1018E The instance of the spellcheck configuration object could not be retrieved from the global configuration object";
				break;
			case 1019:
				vMessage = "DOC1019E The dictionary path could not be retrieved from the spellcheck configuration object";
				break;
			case 1020:
				vMessage = "DOC1020E The list of active dictionaries could not be retrieved from the spellcheck configuration object";
				break;
			case 1021:
				vMessage = "DOC1021E The instance of the network configuration object could not be retrieved from the global configuration object";
				break;
			case 1022:
				vMessage = "DOC1022E The session control parameters could not be retrieved from the servlet configuration object";
				break;
			case 1023:
				vMessage = "DOC1023E The session control object could not be created";
				break;
			case 1024:
				vMessage = "DOC1024E No access to the HttpServletResponse object";
				break;
			case 1025:
				vMessage = "DOC1025E The list of supported languages could not be read from the global configuration object";
				break;
			case 1026:
				vMessage = "DOC1026E The list of configured host connections could not be read from the network configuration object";
				break;
			case 1027:
				vMessage = "DOC1027E The preview directory could not be retrieved from the servlet configuration object";
				break;
			case 1028:
				vMessage = "DOC1028E The preview HTML path could not be retrieved from the servlet configuration object";
				break;
			case 1029:
				vMessage = "DOC1029E The performance tools could not be loaded.";
				break;
			case 1030:
				vMessage = "DOC1030E A XSLT transformer configuration exception has occurred.";
				break;
			case 1031:
				vMessage = "DOC1031E A XSLT transformer exception has occurred.";
				break;
			// Any id without a built-in text, including 0, produces the unknown-message text,
			// which repeats the number given, such as "DOC0000E Unknown Message with message
			// number DOC9999E".
			default:
				vMessage = new StringBuffer()
						.append(
								"DOC0000E Unknown Message with message number ")
						.append(aMessageNumber).toString();
				break;
			}
		}
		return vMessage;
	}

	/**
	 * Returns the current local time as 17 digits: four for the year, then two each for month,
	 * day, hour (0 to 23), minute and second, then three for milliseconds. A new formatter is
	 * created on each call, so no SimpleDateFormat, which is not thread-safe, is shared between
	 * requests.
	 */
	protected StringBuffer getFormattedTimestamp() {
		SimpleDateFormat vSDFormat = null;
		Date vDate = null;
		vSDFormat = new SimpleDateFormat();
		vDate = Calendar.getInstance().getTime();
		vSDFormat.applyPattern("yyyyMMddHHmmssSSS");
		return new StringBuffer(vSDFormat.format(vDate));
	}

	/**
	 * Filter used in getResourceFileList().
	 * 
	 * Accepts a file name if it ends with .xml, begins with DocNLSResource_
	 * and has length 21.
	 */
	private class DocNLSResourceFileFilter implements FilenameFilter {

		/**
		 * The length 21 leaves exactly two characters between the 15-character prefix and the
		 * 4-character ".xml", so "DocNLSResource_de.xml" passes while "DocNLSResource_de_CH.xml"
		 * does not. isDefaultLanguageInResourceFileList relies on this to read the language code
		 * at positions 15 and 16.
		 */
		public boolean accept(File dir, String aFileName) {
			return (aFileName.endsWith(".xml")
					&& aFileName.startsWith("DocNLSResource_") && (aFileName
					.length() == 21));
		}

	} // end of private class DocNLSResourceFileFilter

	/**
	 * Default NLS-object
	 */
	protected DocNLSBaseObject getDefNLSObject() {
		// Returns the inherited mDefNLSObj as it is; it can be null, which getNLSDataHashtable
		// checks before use.
		return mDefNLSObj;
	} // public DocNLSBaseObject getDefNLSObject ()

	/**
	 * Creates a list of NLS resource files contained in the specified path.
	 * This method is used to find a valid NLS shared folder to retrieve NLS
	 * resources.
	 * 
	 * @param aNLSPath the path of the NLS shared folder
	 * @return aStrArray which contains resource files of NLS
	 */
	protected String[] getResourceFileList(String aNLSPath) {
		// File.list returns null when the path does not denote a directory or an I/O error occurs,
		// and an empty array for a directory without matching files. getNLSPathConfirmed treats
		// only null as 'no resource files', so an existing empty directory takes its other branch.
		String[] aStrArray = null;
		DocNLSResourceFileFilter aDocNLSResourceFileFilter = new DocNLSResourceFileFilter();
		File aFile = null;

		if (aNLSPath != null) {
			aFile = new File(aNLSPath);
			if (aFile != null) {
				// The filter is applied to each entry name, so the returned array holds bare file
				// names without any directory part.
				aStrArray = aFile.list(aDocNLSResourceFileFilter);
			} // end of if aFile != null
		} // end of if aNLSPath != null
		return aStrArray;
	} // end of getResourceFileList

	/**
	 * The purpose of this method is to double-check, if there are no resource
	 * files in the path aNLSPath and in that case find out the "good" path
	 * from the given path aConfigPath.
	 * 
	 * @return String NLSPathConfirmed contains the confirmed path
	 * @param aNLSPath
	 *            specifies the NLS directory
	 * @param aASFServletDefaultLanguage
	 *            specifies the Default language of the NLS resource files
	 * @param aConfigPath
	 *            specifies the path of the config file
	 */
	protected String getNLSPathConfirmed(String aNLSPath,
			String aASFServletDefaultLanguage, String aConfigPath) {
		/**
		 * Return-Variable holding the resulting Path for later use in servlet
		 */
		String aNLSPathConfirmed = null;
		/**
		 * String-Array holding the NLS Resource-Files, if any.
		 */
		String[] aStrArrayResourceFileList = null;
		/** aLastPathPos is used to separate config-File-Path from file-Name */
		int aLastPathPos = -1;
		/**
		 * aNLSPathPos is used to separate the parent directory from the config directory
		 */
		int aNLSPathPos = 0;
		// Holds aConfigPath without its last component during the fallback search.
		String aBeforeLastPath = null;

		boolean aResourceFileFound = false;

		doUserTrace(new StringBuffer().append(
				"DocConfigServlet getNLSPathConfirmed() aNLSPath                   =  ")
				.append(aNLSPath).toString());
		doUserTrace(new StringBuffer().append(
				"DocConfigServlet getNLSPathConfirmed() aASFServletDefaultLanguage =  ")
				.append(aASFServletDefaultLanguage).toString());
		doUserTrace(new StringBuffer().append(
				"DocConfigServlet getNLSPathConfirmed() aConfigPath                =  ")
				.append(aConfigPath).toString());
		doUserTrace("DocConfigServlet init() before check aNLSPath");

		doUserTrace("DocConfigServlet init() before getResourceFileList()");
		// A null aNLSPath leaves the list null and sends the method straight to the fallback
		// derived from aConfigPath.
		if (aNLSPath != null) {
			aStrArrayResourceFileList = getResourceFileList(aNLSPath);
		} // End of if aNLSPath != null
		doUserTrace("DocConfigServlet getNLSPathConfirmed() after  getResourceFileList()");

		// Fallback: the resources folder is looked for next to the parent of the config file's
		// directory. With separator "/", aConfigPath "/opt/app/config/DocConfiguration.xml" gives
		// "/opt/app/config", then "/opt/app", then "/opt/app/resources". aConfigPath must not be
		// null in this branch.
		if (aStrArrayResourceFileList == null) { // Didn't find any resource files
			doUserTrace(new StringBuffer().append(
					"DocConfigServlet init() resource file not found in ").append(
					aNLSPath).toString());
			/**
			 * The resources folder is built from the next-to-last path name in
			 * aConfigPath.
			 */
			aLastPathPos = aConfigPath
					.lastIndexOf(DocBasics.SYSTEMPROPERTY_FILESEPARATOR);
			// A path without any separator, such as a bare file name, gives no parent directory to
			// search, so the method returns null.
			if (aLastPathPos == -1) {
				doUserTrace(new StringBuffer().append(
						"DocConfigServlet getNLSPathConfirmed() aConfigPath ")
						.append(aConfigPath).append("contains no file separator")
						.toString());
				aNLSPathConfirmed = null;
			} else { // Path has file Separator
				doUserTrace("DocConfigServlet getNLSPathConfirmed() Construct vNLSPathConfirmed out of aConfigPath");
				// aBeforeLastPath is the config file's directory; its own last separator marks the
				// parent below which resources is expected.
				aBeforeLastPath = aConfigPath.substring(0, aLastPathPos);
				aNLSPathPos = aBeforeLastPath
						.lastIndexOf(DocBasics.SYSTEMPROPERTY_FILESEPARATOR);
				// With only one separator, as in "config/DocConfiguration.xml", there is no
				// grandparent directory and the result is null.
				if (aNLSPathPos == -1) { // no second File-Separator contained in
					// aConfigPath
					doUserTrace(new StringBuffer().append(
							"DocConfigServlet getNLSPathConfirmed() aConfigPath ")
							.append(aConfigPath).append(
									" does not contain two file separator")
							.toString());
					aNLSPathConfirmed = null;
				} else { // Path has second File-Separator
					// The folder name resources is appended, with the platform separator, to the
					// grandparent part of aConfigPath.
					aNLSPathConfirmed = aBeforeLastPath.substring(0, aNLSPathPos)
							.concat(DocBasics.SYSTEMPROPERTY_FILESEPARATOR).concat(
									"resources");
					doUserTrace(new StringBuffer().append(
							"DocConfigServlet getNLSPathConfirmed() vNLSPathConfirmed  =  ")
							.append(aNLSPathConfirmed).toString());

					/*
					 * Try to find NLS Resource-Files for one specific language and
					 * ask for their existence in this place.
					 */
					aStrArrayResourceFileList = getResourceFileList(aNLSPathConfirmed);
					// The derived folder is accepted only when it holds a resource file for the
					// default language; files for other languages alone do not qualify. A null
					// list is handled by isDefaultLanguageInResourceFileList and simply yields
					// false.
					if (aStrArrayResourceFileList == null) {// Didn't find *any* resource files
						doUserTrace("DocConfigServlet getNLSPathConfirmed() vStrArrayResourceFileList is null");
					}
					aResourceFileFound = isDefaultLanguageInResourceFileList(
							aStrArrayResourceFileList,
							aASFServletDefaultLanguage);
					doUserTrace(new StringBuffer().append(
							"DocConfigServlet getNLSPathConfirmed() vResourceFileFound = ")
							.append(aResourceFileFound).toString());
					// When default-language files are found, the derived folder is confirmed;
					// otherwise null is returned, so the caller learns that no usable folder
					// exists.
					if (aResourceFileFound) {
						doUserTrace(new StringBuffer().append(
								"DocConfigServlet init() resource files for ").append(
								aASFServletDefaultLanguage).append(" found in ")
								.append(aNLSPathConfirmed).toString());
					} else { // didn't find the resource files in the corrected
						// place either.
						aNLSPathConfirmed = null;
					}
					doUserTrace(new StringBuffer().append(
							"DocConfigServlet init() vNLSPathConfirmed = ")
							.append(aNLSPathConfirmed).toString());
				} // end of else with two file separator in Config-Directory
			} // end of else with file separator in Config-Directory
		} else { // found some NLS Resource-Files in path aNLSPath
			// aNLSPath produced a listing, possibly an empty one, and is confirmed only if the
			// default language is among its files. This branch has no fallback to aConfigPath, so
			// an existing aNLSPath without the default language gives null even when the derived
			// resources folder would qualify.
			doUserTrace(new StringBuffer().append(
					"DocConfigServlet init() resource files found in ").append(
					aNLSPath).toString());
			/*
			 * Try to find NLS Resource-Files for one specific language and ask
			 * for their existence in this place.
			 */
			aResourceFileFound = isDefaultLanguageInResourceFileList(
					aStrArrayResourceFileList, aASFServletDefaultLanguage);
			// aNLSPath itself is returned unchanged, with no trailing separator added.
			if (aResourceFileFound == true) { // Yes, they're there.
				doUserTrace(new StringBuffer().append(
						"DocConfigServlet init() resource files for ").append(
						aASFServletDefaultLanguage).append(" found in ").append(
						aNLSPath).toString());
				aNLSPathConfirmed = aNLSPath;
			} else { // no, they're not there.
				aNLSPathConfirmed = null;
			}
		} // End of Else of if no Resource-Files there
		doUserTrace("DocConfigServlet init() after check mNLSPath");
		return aNLSPathConfirmed;
	} // End of protected String getNLSPathConfirmed()

	/**
	 * Verifies if there are resource files for the specified default language
	 * for the system.
	 * 
	 * @param aStrArrayResourceFileList
	 *            the array that contains list of file names.
	 * @param aASFServletDefaultLanguage
	 *            the default language being searched for.
	 * @return true if a resource file for the language is in the list, false
	 *         otherwise.
	 */
	protected boolean isDefaultLanguageInResourceFileList(
			String[] aStrArrayResourceFileList,
			String aASFServletDefaultLanguage) {
		// Positions 15 and 16 hold the language code in names accepted by
		// DocNLSResourceFileFilter, so for "DocNLSResource_en.xml" substring(15, 17) is "en". The
		// comparison is case-sensitive. Entries shorter than 17 characters throw
		// StringIndexOutOfBoundsException, so the array should come from getResourceFileList.
		String aResourceFileName = null;
		int aLanguageFlagStartPos = 15;
		int aLanguageFlagEndPos = 17;
		boolean aResourceFileFound = false;

		if ((aStrArrayResourceFileList != null)
				&& (aASFServletDefaultLanguage != null)) {
			// Each name is traced before its code is compared, and the loop keeps scanning after a
			// match without changing the result.
			for (int i = 0; i < aStrArrayResourceFileList.length; i++) {
				aResourceFileName = aStrArrayResourceFileList[i];
				doUserTrace(new StringBuffer().append(
						"DocConfigServlet isDefaultLanguageInResourceFileList() aStrArrayResourceFileList[ ")
						.append(i).append("] = ").append(aResourceFileName)
						.toString());
				if (aResourceFileName.substring(aLanguageFlagStartPos,
						aLanguageFlagEndPos).equals(aASFServletDefaultLanguage)) {
					aResourceFileFound = true;
				} // end of if language flag matches
			} // end of for i ...
		} // end of if the arguments are not null

		return aResourceFileFound;
	} // endof method isDefaultLanguageInResourceFileList

	/**
	 * aOldString is used as a set of delimiter characters, not as a whole substring. Every
	 * occurrence of one of these characters is replaced by aNewString. The returned
	 * buffer may be aTargetBuffer itself.
	 */
	private StringBuffer replaceStringBuffer(StringBuffer aTargetBuffer,
			String aOldString, String aNewString) {
		// Splits the text with each character of aOldString as a delimiter, and the true flag
		// makes the delimiters come back as one-character tokens. Each such token is replaced and
		// every other token is copied. With aOldString "<" and aNewString "&lt;", "a<b<" becomes
		// "a&lt;b&lt;". An empty aOldString yields the whole text as one token, so the text is
		// copied unchanged.
		StringBuffer vNewStringBuffer = new StringBuffer();

		int vPartCount = 0;
		StringTokenizer vST = new StringTokenizer(aTargetBuffer.toString(),
				aOldString, true);
		try {
			while (vST.hasMoreTokens()) {
				String vToken = vST.nextToken();
				// A token counts as a delimiter only if it is one character long and appears in
				// aOldString; longer tokens are the text between delimiters.
				if ((vToken.length() == 1)
						&& (aOldString.indexOf(vToken.charAt(0)) >= 0)) {
					vNewStringBuffer = vNewStringBuffer.append(aNewString);
				} else {
					vNewStringBuffer = vNewStringBuffer.append(vToken);
				}
				vPartCount++;
			}
		} catch (NoSuchElementException aNSEE) {
			// On NoSuchElementException the untouched input buffer is returned, so callers get
			// either a fully replaced copy or the original.
			vNewStringBuffer = aTargetBuffer;
		}
		return vNewStringBuffer;
	}

	/**
	 * Replace xml special characters
	 * 
	 * @param aInputString
	 *            is the string with the XML important characters
	 * @return the replaced string
	 */
	protected String replaceXMLChars(String aInputString) {
		// Each row of DocBasics.XML_SPECIALCHARACTER_REPLACEMENT_ARRAY is applied to the result of
		// the previous row, so row order matters: if a later row handles a character that appears
		// in an earlier replacement text, that text is rewritten again. Null input returns null.
		int i = 0;

		StringBuffer vStringBufferA = null;
		StringBuffer vStringBufferB = null;
		String vOutputString = null;

		if (aInputString == null) {
			vOutputString = aInputString;
		} else {
			vStringBufferA = new StringBuffer(aInputString);
			vStringBufferB = vStringBufferA;
			// vStringBufferA holds the latest result at the start of each pass, so every row works
			// on the output of the previous one.
			for (i = 0; i < DocBasics.XML_SPECIALCHARACTER_REPLACEMENT_ARRAY.length; i++) {
				vStringBufferB = replaceStringBuffer(vStringBufferA,
						DocBasics.XML_SPECIALCHARACTER_REPLACEMENT_ARRAY[i][0],
						DocBasics.XML_SPECIALCHARACTER_REPLACEMENT_ARRAY[i][1]);
				vStringBufferA = vStringBufferB;
			}
			vOutputString = vStringBufferB.toString();
		}

		return vOutputString;
	}

	/**
	 * Collects the request method, URI, protocol, paths, encoding, query, content length, server,
	 * remote client, scheme, security flag and auth type into one multi-line user-trace record,
	 * each line prefixed with aTraceItem. The labels say doGet whatever the method is. Null values
	 * such as a missing query string appear as "null", and an unknown content length appears as
	 * -1.
	 */
	protected void traceHTTPServletRequestData(HttpServletRequest aHSR,
			String aTraceItem) {
		StringBuffer vTraceStringBuffer = new StringBuffer();

		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Request method        ").append(aHSR.getMethod())
				.append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Request URI           ").append(aHSR.getRequestURI())
				.append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Request protocol      ").append(
				((ServletRequest) aHSR).getProtocol()).append(
				DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Servlet path          ").append(
				aHSR.getServletPath()).append(
				DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Path info             ").append(aHSR.getPathInfo())
				.append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Path translated       ").append(
				aHSR.getPathTranslated()).append(
				DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Character encoding    ").append(
				((ServletRequest) aHSR).getCharacterEncoding()).append(
				DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Query string          ").append(
				aHSR.getQueryString()).append(
				DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Content length        ").append(
				((ServletRequest) aHSR).getContentLength()).append(
				DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Server name           ").append(
				((ServletRequest) aHSR).getServerName()).append(
				DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Server port           ").append(
				((ServletRequest) aHSR).getServerPort()).append(
				DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Remote user           ").append(
				aHSR.getRemoteUser()).append(
				DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Remote address        ").append(
				((ServletRequest) aHSR).getRemoteAddr()).append(
				DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Remote host           ").append(
				((ServletRequest) aHSR).getRemoteHost()).append(
				DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Scheme                ").append(
				((ServletRequest) aHSR).getScheme()).append(
				DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer
				.append(aTraceItem)
				.append(" doGet() isSecure              ")
				.append(
						new Boolean(((ServletRequest) aHSR).isSecure())
								.toString()).append(
						DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		vTraceStringBuffer.append(aTraceItem).append(
				" doGet() Authorization scheme  ").append(aHSR.getAuthType())
				.append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		// One trace call for the whole record keeps the request lines together in the trace.
		doUserTrace(vTraceStringBuffer.toString());
	}

	/**
	 * The "Back" functionality is implemented by a javascript-method.
	 * 
	 * 
	 * @param aPrint
	 *            is the Print-Writer
	 * @param aDocASFServletName
	 *            is the path name the "Back" button leads to
	 * @param aDocNLSObj
	 *            provides the button text
	 */
	protected void buildUpdateForm(PrintWriter aPrint,
			String aDocASFServletName, DocNLSBaseObject aDocNLSObj) {
		// aDocNLSObj must not be null. A null or empty TXT_BUT_BACK text falls back to "Back".
		String vBackButtonString = null;

		vBackButtonString = aDocNLSObj.getString("TXT_BUT_BACK");
		if ((vBackButtonString == null) || (vBackButtonString.length() == 0)) {
			vBackButtonString = "Back";
		}
		// The form has no action of its own; fnBack sets it just before the submit goes out as
		// POST.
		aPrint.println("<form name=\"updateform\" method=\"post\">");
		// aDocASFServletName is placed inside a single-quoted JavaScript string within a
		// double-quoted attribute, so a quote character in it would end that string early.
		aPrint.println(new StringBuffer().append(
				"<input type=\"submit\" name=\"back\" value = \"").append(
				vBackButtonString).append("\" onclick=\"return(fnBack('").append(
				aDocASFServletName).append("'))\" onkeypress= \"return(fnBack('")
				.append(aDocASFServletName).append("'))\">").toString());
		aPrint.println("</input>");
		aPrint.println("<script language=\"javascript\">");
		aPrint.println("function fnBack(aPathname)");
		aPrint.println("{");
		// fnBack keeps the protocol, host and path of the current page, cuts the path after its
		// last slash and appends the target. On page path "/app/DocConfigServlet" with target
		// "Other", the action becomes "/app/Other" on the same host. Returning true lets the
		// browser go on with the submit.
		aPrint
				.println("  var xaction =  window.location.protocol + \"//\" + window.location.host + window.location.pathname");
		aPrint
				.println("  var yaction = xaction.substring(0, xaction.lastIndexOf('/') + 1).concat(aPathname);");
		aPrint.println("  this.updateform.action = yaction;");
		aPrint.println("  return true;");
		aPrint.println("}");
		aPrint.println("</script>");
		aPrint.println("</form>");
	}

	/**
	 * Builds a relative reference from aSuperDirectory up to aSubDirectory,
	 * followed by config/DocConfiguration.xml. One "../" step is added for
	 * each file separator of aSuperDirectory behind aSubDirectory.
	 * 
	 * @param aSuperDirectory
	 *            is the directory the reference starts from
	 * @param aSubDirectory
	 *            is the directory the reference leads up to
	 * @return the relative reference, or null if aSuperDirectory does not
	 *         start with aSubDirectory
	 */

	protected String getRelativeReferenceToDocConfiguration(
			String aSuperDirectory, String aSubDirectory) {
		// Both directories are compared in lower case, so the prefix test ignores letter case. The
		// super directory is given a trailing separator and the sub directory loses one, which
		// makes the separator right after the sub directory part of the counted tail.
		String vLowerCaseSubDirectory = null;
		String vLowerCaseSuperDirectory = null;
		StringBuffer vRSB = new StringBuffer();
		String vReferenceString = null;

		doUserTrace(new StringBuffer().append(
				"DocConfigServlet getRelativeReferenceToDocConfiguration()    aSuperDirectory = ")
				.append(aSuperDirectory).toString());
		doUserTrace(new StringBuffer().append(
				"DocConfigServlet getRelativeReferenceToDocConfiguration()    aSubDirectory   = ")
				.append(aSubDirectory).toString());

		/* Normalize the incoming directories */
		if (aSuperDirectory.endsWith(DocBasics.SYSTEMPROPERTY_FILESEPARATOR)) {
			// Only the super directory gets a trailing separator; it makes its last directory
			// level count in the loop below.
			vLowerCaseSuperDirectory = aSuperDirectory.toLowerCase();
		} else {
			vLowerCaseSuperDirectory = new StringBuffer(aSuperDirectory).append(
					DocBasics.SYSTEMPROPERTY_FILESEPARATOR).toString()
					.toLowerCase();
		}
		// The sub directory drops one trailing separator, so "/opt/app/" and "/opt/app" behave the
		// same.
		if (!aSubDirectory.endsWith(DocBasics.SYSTEMPROPERTY_FILESEPARATOR)) {
			vLowerCaseSubDirectory = aSubDirectory.toLowerCase();
		} else {
			vLowerCaseSubDirectory = aSubDirectory.substring(0,
					(aSubDirectory.length() - 1)).toLowerCase();
		}
		doUserTrace(new StringBuffer().append(
				"DocConfigServlet getRelativeReferenceToDocConfiguration()    vSuperDirectory = ")
				.append(vLowerCaseSuperDirectory).toString());
		doUserTrace(new StringBuffer().append(
				"DocConfigServlet getRelativeReferenceToDocConfiguration()    vSubDirectory   = ")
				.append(vLowerCaseSubDirectory).toString());

		// The prefix test is by characters, not path segments. With separator "/", super
		// "/opt/app/web/xsl" and sub "/opt/app/" become "/opt/app/web/xsl/" and "/opt/app". The
		// tail "/web/xsl/" holds three separators, giving "../../../config/DocConfiguration.xml".
		// If super does not start with sub, null is returned.
		if (vLowerCaseSuperDirectory.startsWith(vLowerCaseSubDirectory)) {
			for (int i1 = vLowerCaseSubDirectory.length(); i1 < vLowerCaseSuperDirectory
					.length(); i1++) {
				// The tail is examined one character at a time, and each character equal to the
				// file separator adds one "../".
				if (vLowerCaseSuperDirectory.substring(i1, i1 + 1).equals(
						DocBasics.SYSTEMPROPERTY_FILESEPARATOR)) {
					/*
					 * One directory up for each directory separator.
					 */
					vRSB.append("../");
				}
			}
			/*
			 * vSuperDirectory starts with vSubDirectory so we can build our
			 * answer now
			 */
			vRSB.append("config").append("/").append("DocConfiguration.xml");
			vReferenceString = vRSB.toString();
		}
		doUserTrace(new StringBuffer()
				.append(
						"DocConfigServlet getRelativeReferenceToDocConfiguration()    vRelativeReferenceString = ")
				.append(vReferenceString).toString());
		return vReferenceString;
	}

	/**
	 * Builds the form by an XSLT transformation of the XML file with the XSL
	 * style sheet.
	 * 
	 * @param aServletName
	 *            servlet name from servlet context
	 * @param aPrint
	 *            - PrintWriter
	 * @param aXMLFileName
	 *            - Name of XML file
	 * @param aFormParameters
	 *            - input parameter as String[][]
	 * @param aDocNLSParmHash
	 *            - Hashtable of NLS Strings
	 * @param aXSLFileName
	 *            - Name of XSL Style sheet
	 * @return 0 on success, -1 on a configuration exception, -2 on a
	 *         transformer exception
	 */

	protected int buildForm(String aServletName, PrintWriter aPrint,
			String aXMLFileName, String[][] aFormParameters,
			Hashtable aDocNLSParmHash, String aXSLFileName) {
		// Runs aXSLFileName over aXMLFileName and streams the result into aPrint. It returns 0 on
		// success, -1 when the style sheet cannot be compiled and -2 when the transformation
		// fails. aFormParameters must have two rows, names in row 0 and values in row 1, with row
		// 1 at least as long as row 0. Exceptions other than the two transformer exceptions are
		// not caught, and the tracer is used without a null check.
		DocTracer vDocTracer = null;
		int vReturn = 0;
		Transformer vXSLTT = null;
		TransformerFactory vXSLTTF = null;
		StreamResult vXSLTStreamResult = null;
		vDocTracer = DocTracer.getInstance();

		vDocTracer.traceUser(this, " buildForm() started");
		doUserTrace("DocConfigServlet buildForm Start");
		doUserTrace(new StringBuffer().append(
				"DocConfigServlet buildForm  aXMLFileName = ").append(
				aXMLFileName).toString());
		doUserTrace(new StringBuffer().append(
				"DocConfigServlet buildForm  aXSLFileName = ").append(
				aXSLFileName).toString());
		try {
			// The result wraps the caller's writer directly, so the HTML goes straight to the
			// response and nothing is buffered here.
			vXSLTStreamResult = new StreamResult(aPrint);
			doUserTrace("DocConfigServlet buildForm vXSLTStreamResult created");
			vXSLTTF = TransformerFactory.newInstance();
			doUserTrace("DocConfigServlet buildForm Transformerfactory created");
			// mXHelper, created in init, receives compile-time and run-time XSLT errors from both
			// the factory and the transformer.
			vXSLTTF.setErrorListener(mXHelper);
			doUserTrace("DocConfigServlet buildForm Transformerfactory Error listener activated");
			// A new factory and transformer are built on each call; a Transformer is not meant to
			// be shared between threads, so concurrent requests stay apart.
			vXSLTT = vXSLTTF.newTransformer(new StreamSource(aXSLFileName));
			vXSLTT.setErrorListener(mXHelper);
			doUserTrace("DocConfigServlet buildForm XSLT Transformer created");
			// The count is read from row 0, so an empty row 0 passes no form parameters.
			vDocTracer.traceUser(this,
					new StringBuffer().append(
							"DocConfigServlet Number of Parameters : ").append(
							(new Integer(aFormParameters[0].length))
									.toString()).toString());

			// Form parameters go in first. Their names all start with 'a', while the NLS parameter
			// names start with 'z', so neither group replaces the other.
			for (int i1 = 0; i1 < aFormParameters[0].length; i1++) {
				vDocTracer.traceUser(this, new StringBuffer().append(
						"Parameters : ").append(aFormParameters[0][i1]).append(
						" = ").append(aFormParameters[1][i1]).toString());
				// Each pair is set by name; setting the same name twice keeps the later value.
				vXSLTT.setParameter(aFormParameters[0][i1],
						aFormParameters[1][i1]);

			}
			doPerformanceTrace("DocConfigServlet Before setTransformerNLSDataParameters()");
			// The NLS texts are added last, on the same transformer that already holds the form
			// parameters.
			vXSLTT = setTransformerNLSDataParameters(vXSLTT, aDocNLSParmHash);
			doPerformanceTrace("DocConfigServlet buildForm XSLT Parameters created");
			// The XML source is read from the file name given, and the output goes through
			// vXSLTStreamResult to aPrint.
			vXSLTT.transform(new StreamSource(aXMLFileName),
					vXSLTStreamResult);
			doPerformanceTrace("DocConfigServlet buildform XSLT transform executed");
		} catch (TransformerConfigurationException TCEEx1) {
			// A compile error in the style sheet is traced and reported as -1; transform is not
			// reached in that case.
			doErrorTrace("DocConfigServlet buildForm XSLT TransformerConfigurationException");
			vReturn = -1;

			doErrorTrace(new StringBuffer().append("DocConfigServlet buildForm ")
					.append(TCEEx1.getMessage()).toString());
		} catch (TransformerException TEx2) {
			// Failures during transform, including an unreadable XML file, are traced and reported
			// as -2.
			doErrorTrace("DocConfigServlet buildForm XSLT TransformerException");
			vReturn = -2;
			doErrorTrace(new StringBuffer().append("DocConfigServlet buildForm ")
					.append(TEx2.getMessage()).toString());
		}
		doUserTrace("DocConfigServlet buildForm After XSLT Transformation");
		doUserTrace("DocConfigServlet buildForm Before setWriter");
		// Sets the same writer on the result again after the transformation; it does not change
		// where output goes.
		vXSLTStreamResult.setWriter(aPrint);
		doUserTrace("DocConfigServlet buildForm After  setWriter");
		vDocTracer.traceUser(this, " buildForm() ended ");
		return vReturn;
	}

	/**
	 * Builds the two-row name/value array that buildForm hands to the transformer. aForm 0 gives
	 * 38 entries, 1 gives 7 and 2 gives 10. Any other value gets 38 slots of which only slot 0 is
	 * filled, leaving the later names and values null.
	 */
	protected String[][] getXSLGeneralParameters(int aForm,
			boolean aScrambleUID, String aLastServletInitTimestamp,
			String aFormattedTimestamp, String aJFrostSupport,
			DocNLSBaseObject aDocNLSObj, String aLanguageElement,
			String aNLSPathElement, String aHNPTXTEncrypted,
			String vIMSAddConnections, String vIMSMQAddConnections,
			String vCICSAddConnections, String vCICSMQAddConnections) {
		// The form constants are local: 0 selects the configuration-selection form, 1 the
		// resource-language form and 2 the network form.
		String[][] vFormParameters = (String[][]) null;
		final int CONFIGSELECTION = 0;
		final int RESOURCELANGUAGESELECTION = 1;
		final int NETWORKCONFIGURATION = 2;
		int vNumberOfParameters = 0;
		switch (aForm) {
		case CONFIGSELECTION:
			vNumberOfParameters = 38;
			break;
		case RESOURCELANGUAGESELECTION:
			vNumberOfParameters = 7;
			break;
		case NETWORKCONFIGURATION:
			vNumberOfParameters = 10;
			break;
		default:
			vNumberOfParameters = 38;
			break;
		}
		// Row 0 holds the names and row 1 the values, the layout buildForm expects.
		vFormParameters = new String[2][vNumberOfParameters];
		vFormParameters[0][0] = "apathsarerelative";
		// The value is "Y" when DocBaseServlet.mUnifiedRoot is set and "N" otherwise. Every form
		// receives it in slot 0 as apathsarerelative.
		if (!DocBaseServlet.mUnifiedRoot) {
			vFormParameters[1][0] = "N";
		} else {
			vFormParameters[1][0] = "Y";
		}

		switch (aForm) {
		case CONFIGSELECTION:
			// The configuration-selection form takes its version from DocBasics.getVersion(),
			// while the two smaller forms use a fixed literal. Slots 7 to 37 are NLS texts, so
			// aDocNLSObj must not be null for this form; the other forms do not touch it.
			vFormParameters[0][1] = "anlspathelement";
			vFormParameters[1][1] = aNLSPathElement;
			vFormParameters[0][2] = "adc4asfversion";
			vFormParameters[1][2] = DocBasics.getVersion();
			vFormParameters[0][3] = "aosarchitecture";
			vFormParameters[1][3] = DocBasics.SYSTEMPROPERTY_OSARCH;
			vFormParameters[0][4] = "alangelement";
			vFormParameters[1][4] = aLanguageElement;
			vFormParameters[0][5] = "alastservletinittimestamp";
			vFormParameters[1][5] = aLastServletInitTimestamp;
			vFormParameters[0][6] = "ajfrostsupport";
			vFormParameters[1][6] = aJFrostSupport;
			vFormParameters[0][7] = "adanskdic";
			vFormParameters[1][7] = aDocNLSObj.getString("dansk.dic");
			vFormParameters[0][8] = "adeutschdic";
			vFormParameters[1][8] = aDocNLSObj.getString("deutsch.dic");
			vFormParameters[0][9] = "adeutsch2dic";
			vFormParameters[1][9] = aDocNLSObj.getString("deutsch2.dic");
			vFormParameters[0][10] = "adschweizdic";
			vFormParameters[1][10] = aDocNLSObj.getString("dschweiz.dic");
			vFormParameters[0][11] = "aespanadic";
			vFormParameters[1][11] = aDocNLSObj.getString("espana.dic");
			vFormParameters[0][12] = "afrancaisdic";
			vFormParameters[1][12] = aDocNLSObj.getString("francais.dic");
			vFormParameters[0][13] = "anederlnddic";
			vFormParameters[1][13] = aDocNLSObj.getString("nederlnd.dic");
			vFormParameters[0][14] = "anedplusdic";
			vFormParameters[1][14] = aDocNLSObj.getString("nedplus.dic");
			vFormParameters[0][15] = "aukdic";
			vFormParameters[1][15] = aDocNLSObj.getString("uk.dic");
			vFormParameters[0][16] = "ausdic";
			vFormParameters[1][16] = aDocNLSObj.getString("us.dic");
			// Slots 17 to 37 carry one localized text per token type. The parameter name
			// atokentypeworklikesequence and its key TOKEN_TYPE_WORDLIKESEQUENCE are spelled
			// differently; the name is what the transformer receives.
			vFormParameters[0][17] = "atokentypeacronym";
			vFormParameters[1][17] = aDocNLSObj.getString("TOKEN_TYPE_ACRONYM");
			vFormParameters[0][18] = "atokentypecapitalizedword";
			vFormParameters[1][18] = aDocNLSObj.getString("TOKEN_TYPE_CAPITALIZEDWORD");
			vFormParameters[0][19] = "atokentypecurrency";
			vFormParameters[1][19] = aDocNLSObj.getString("TOKEN_TYPE_CURRENCY");
			vFormParameters[0][20] = "atokentypedate";
			vFormParameters[1][20] = aDocNLSObj.getString("TOKEN_TYPE_DATE");
			vFormParameters[0][21] = "atokentypeemail";
			vFormParameters[1][21] = aDocNLSObj.getString("TOKEN_TYPE_EMAIL");
			vFormParameters[0][22] = "atokentypefilepath";
			vFormParameters[1][22] = aDocNLSObj.getString("TOKEN_TYPE_FILEPATH");
			vFormParameters[0][23] = "atokentypelowercaseword";
			vFormParameters[1][23] = aDocNLSObj.getString("TOKEN_TYPE_LOWERCASEWORD");
			vFormParameters[0][24] = "atokentypenumber";
			vFormParameters[1][24] = aDocNLSObj.getString("TOKEN_TYPE_NUMBER");
			vFormParameters[0][25] = "atokentypeparagraphbreak";
			vFormParameters[1][25] = aDocNLSObj.getString("TOKEN_TYPE_PARAGRAPH_BREAK");
			vFormParameters[0][26] = "atokentypepunctuation";
			vFormParameters[1][26] = aDocNLSObj.getString("TOKEN_TYPE_PUNCTUATION");
			vFormParameters[0][27] = "atokentyperoman";
			vFormParameters[1][27] = aDocNLSObj.getString("TOKEN_TYPE_ROMAN");
			vFormParameters[0][28] = "atokentypesentencebreak";
			vFormParameters[1][28] = aDocNLSObj.getString("TOKEN_TYPE_SENTENCE_BREAK");
			vFormParameters[0][29] = "atokentypetel";
			vFormParameters[1][29] = aDocNLSObj.getString("TOKEN_TYPE_TEL");
			vFormParameters[0][30] = "atokentypetime";
			vFormParameters[1][30] = aDocNLSObj.getString("TOKEN_TYPE_TIME");
			vFormParameters[0][31] = "atokentypeunknown";
			vFormParameters[1][31] = aDocNLSObj.getString("TOKEN_TYPE_UNKNOWN");
			vFormParameters[0][32] = "atokentypeuppercaseword";
			vFormParameters[1][32] = aDocNLSObj.getString("TOKEN_TYPE_UPPERCASEWORD");
			vFormParameters[0][33] = "atokentypeurl";
			vFormParameters[1][33] = aDocNLSObj.getString("TOKEN_TYPE_URL");
			vFormParameters[0][34] = "atokentypeversion";
			vFormParameters[1][34] = aDocNLSObj.getString("TOKEN_TYPE_VERSION");
			vFormParameters[0][35] = "atokentypewhitespace";
			vFormParameters[1][35] = aDocNLSObj.getString("TOKEN_TYPE_WHITESPACE");
			vFormParameters[0][36] = "atokentypeword";
			vFormParameters[1][36] = aDocNLSObj.getString("TOKEN_TYPE_WORD");
			vFormParameters[0][37] = "atokentypeworklikesequence";
			vFormParameters[1][37] = aDocNLSObj.getString("TOKEN_TYPE_WORDLIKESEQUENCE");

			break;
		case RESOURCELANGUAGESELECTION:
			// Slot 6 carries aHNPTXTEncrypted as ahnptxtencrypted. The other slots hold the
			// version literal, the formatted timestamp, the architecture, the language and the
			// last init timestamp.
			vFormParameters[0][1] = "adc4asfversion";
			vFormParameters[1][1] = "1.2.2.1.1601 ";
			vFormParameters[0][2] = "aformattedtimestamp";
			vFormParameters[1][2] = aFormattedTimestamp;
			vFormParameters[0][3] = "aosarchitecture";
			vFormParameters[1][3] = DocBasics.SYSTEMPROPERTY_OSARCH;
			vFormParameters[0][4] = "alangelement";
			vFormParameters[1][4] = aLanguageElement;
			vFormParameters[0][5] = "alastservletinittimestamp";
			vFormParameters[1][5] = aLastServletInitTimestamp;
			vFormParameters[0][6] = "ahnptxtencrypted";
			vFormParameters[1][6] = aHNPTXTEncrypted;
			break;
		case NETWORKCONFIGURATION:
			// The network form carries the four additional-connection values as strings in slots 6
			// to 9, one per connection type, in the parameter order of this method.
			vFormParameters[0][1] = "adc4asfversion";
			vFormParameters[1][1] = "1.2.2.1.1601 ";
			vFormParameters[0][2] = "aformattedtimestamp";
			vFormParameters[1][2] = aFormattedTimestamp;
			vFormParameters[0][3] = "aosarchitecture";
			vFormParameters[1][3] = DocBasics.SYSTEMPROPERTY_OSARCH;
			vFormParameters[0][4] = "alangelement";
			vFormParameters[1][4] = aLanguageElement;
			vFormParameters[0][5] = "alastservletinittimestamp";
			vFormParameters[1][5] = aLastServletInitTimestamp;
			vFormParameters[0][6] = "aimsaddconnections";
			vFormParameters[1][6] = vIMSAddConnections;
			vFormParameters[0][7] = "aimsmqaddconnections";
			vFormParameters[1][7] = vIMSMQAddConnections;
			vFormParameters[0][8] = "acicsaddconnections";
			vFormParameters[1][8] = vCICSAddConnections;
			vFormParameters[0][9] = "acicsmqaddconnections";
			vFormParameters[1][9] = vCICSMQAddConnections;
			break;
		// An unknown form code fills nothing beyond slot 0.
		default:
			break;
		}
		return vFormParameters;
	}

	/**
	 * Passes the language-specific texts from the hashtable as parameters to
	 * the transformer.
	 * 
	 * @param aTransformer -
	 *            the XSLT transformer
	 * @param aDocNLSParmHash -
	 *            Hashtable of NLS Strings
	 */

	protected Transformer setTransformerNLSDataParameters(
			Transformer aTransformer, Hashtable aDocNLSParmHash) {
		// Copies the NLS texts from the hashtable into z-prefixed transformer parameters of the
		// same names and returns the same transformer. A key missing from the table is passed with
		// a null value. The tracer is used without a null check.
		DocTracer vDocTracer = DocTracer.getInstance();

		vDocTracer.traceUser(this, " setTransformerNLSDataParameters() started");
		// A null table leaves the transformer with only the form parameters; this is traced as an
		// error and not thrown.
		if (aDocNLSParmHash == null) {
			vDocTracer
					.traceError(this,
							" setTransformerNLSDataParameters() Passed-in aHashtable is null");
			return aTransformer;
		}
		/*
		 * General messages
		 */
		aTransformer.setParameter("zcopyright", aDocNLSParmHash.get("zcopyright"));
		// The message parameters carry the texts that getNLSDataHashtable stores under the same
		// names, so the two lists have to be changed together.
		aTransformer.setParameter("zDOC0505E", aDocNLSParmHash.get("zDOC0505E"));
		aTransformer.setParameter("zDOC0508E", aDocNLSParmHash.get("zDOC0508E"));
		aTransformer.setParameter("zDOC0509E", aDocNLSParmHash.get("zDOC0509E"));
		aTransformer.setParameter("zDOC0511E", aDocNLSParmHash.get("zDOC0511E"));
		aTransformer.setParameter("zDOC0512E", aDocNLSParmHash.get("zDOC0512E"));
		aTransformer.setParameter("zDOC0513E", aDocNLSParmHash.get("zDOC0513E"));
		aTransformer.setParameter("zDOC0514E", aDocNLSParmHash.get("zDOC0514E"));
		aTransformer.setParameter("zDOC0515E", aDocNLSParmHash.get("zDOC0515E"));
		aTransformer.setParameter("zDOC0517I", aDocNLSParmHash.get("zDOC0517I"));
		aTransformer.setParameter("zDOC0524E", aDocNLSParmHash.get("zDOC0524E"));
		aTransformer.setParameter("zDOC0527E", aDocNLSParmHash.get("zDOC0527E"));
		aTransformer.setParameter("zDOC0530E", aDocNLSParmHash.get("zDOC0530E"));
		aTransformer.setParameter("zDOC0531E", aDocNLSParmHash.get("zDOC0531E"));
		aTransformer.setParameter("zDOC0536E", aDocNLSParmHash.get("zDOC0536E"));
		aTransformer.setParameter("zDOC0537E", aDocNLSParmHash.get("zDOC0537E"));
		aTransformer.setParameter("zDOC0538E", aDocNLSParmHash.get("zDOC0538E"));
		aTransformer.setParameter("zDOC0540E", aDocNLSParmHash.get("zDOC0540E"));
		aTransformer.setParameter("zDOC0541E", aDocNLSParmHash.get("zDOC0541E"));
		aTransformer.setParameter("zDOC0543I", aDocNLSParmHash.get("zDOC0543I"));
		aTransformer.setParameter("zDOC0544I", aDocNLSParmHash.get("zDOC0544I"));
		aTransformer.setParameter("zDOC0552E", aDocNLSParmHash.get("zDOC0552E"));
		aTransformer.setParameter("zDOC0553E", aDocNLSParmHash.get("zDOC0553E"));
		aTransformer.setParameter("zDOC0557E", aDocNLSParmHash.get("zDOC0557E"));
		aTransformer.setParameter("zDOC0558E", aDocNLSParmHash.get("zDOC0558E"));
		aTransformer.setParameter("zDOC0559E", aDocNLSParmHash.get("zDOC0559E"));
		aTransformer.setParameter("zDOC0560E", aDocNLSParmHash.get("zDOC0560E"));
		// The three reserved message parameters are fixed to a single blank here, independent of
		// the hashtable.
		aTransformer.setParameter("zmessfutuse38", " ");
		aTransformer.setParameter("zmessfutuse39", " ");
		aTransformer.setParameter("zmessfutuse40", " ");
		/* Take the text labels into parameters, too */

		// General Label Title
		aTransformer.setParameter("ztxtlabtitle", aDocNLSParmHash.get("ztxtlabtitle"));

		// Configuration Selection Fields
		aTransformer.setParameter("ztxtlablanguage", aDocNLSParmHash.get("ztxtlablanguage"));
		// Label parameters use the same names as the keys filled in getNLSDataHashtable, so adding
		// a label needs an entry in both methods.
		aTransformer.setParameter("ztxtlablanguagepath", aDocNLSParmHash.get("ztxtlablanguagepath"));
		aTransformer.setParameter("ztxtlablanguageselection",
				aDocNLSParmHash.get("ztxtlablanguageselection"));
		aTransformer.setParameter("ztxtlabnetwork", aDocNLSParmHash.get("ztxtlabnetwork"));
		aTransformer.setParameter("ztxtlabnetworkconfigfilename",
				aDocNLSParmHash.get("ztxtlabnetworkconfigfilename"));
		aTransformer.setParameter("ztxtlabdocumentconversion",
				aDocNLSParmHash.get("ztxtlabdocumentconversion"));
		aTransformer.setParameter("ztxtlabdocumentconversionhtmlpath",
				aDocNLSParmHash.get("ztxtlabdocumentconversionhtmlpath"));
		aTransformer.setParameter("ztxtlabdocumentconversionconfigfilename",
				aDocNLSParmHash.get("ztxtlabdocumentconversionconfigfilename"));
		aTransformer.setParameter("ztxtlablogging", aDocNLSParmHash.get("ztxtlablogging"));
		aTransformer.setParameter("ztxtlabloggingenabled",
				aDocNLSParmHash.get("ztxtlabloggingenabled"));
		aTransformer.setParameter("ztxtlabloggenericfilename",
				aDocNLSParmHash.get("ztxtlabloggenericfilename"));
		aTransformer.setParameter("ztxtlablogfileextension",
				aDocNLSParmHash.get("ztxtlablogfileextension"));
		aTransformer.setParameter("ztxtlablogfilenumberofgenerations",
				aDocNLSParmHash.get("ztxtlablogfilenumberofgenerations"));
		aTransformer.setParameter("ztxtlablogfilemaxsize",
				aDocNLSParmHash.get("ztxtlablogfilemaxsize"));
		aTransformer.setParameter("ztxtlablogfilerecordlength",
				aDocNLSParmHash.get("ztxtlablogfilerecordlength"));
		aTransformer.setParameter("ztxtlabtracing", aDocNLSParmHash.get("ztxtlabtracing"));
		aTransformer.setParameter("ztxtlabtracingenabled",
				aDocNLSParmHash.get("ztxtlabtracingenabled"));
		aTransformer.setParameter("ztxtlabtracingsessiontrace",
				aDocNLSParmHash.get("ztxtlabtracingsessiontrace"));
		aTransformer.setParameter("ztxtlabtracegenericfilename",
				aDocNLSParmHash.get("ztxtlabtracegenericfilename"));
		aTransformer.setParameter("ztxtlabtracefileextension",
				aDocNLSParmHash.get("ztxtlabtracefileextension"));
		aTransformer.setParameter("ztxtlabtracefileretentionperiod",
				aDocNLSParmHash.get("ztxtlabtracefileretentionperiod"));
		aTransformer.setParameter("ztxtlabtracefilerecordlength",
				aDocNLSParmHash.get("ztxtlabtracefilerecordlength"));
		aTransformer.setParameter("ztxtlabtracetraceabletracetypes",
				aDocNLSParmHash.get("ztxtlabtracetraceabletracetypes"));
		aTransformer.setParameter("ztxtlabtracetraceableclassnames",
				aDocNLSParmHash.get("ztxtlabtracetraceableclassnames"));
		aTransformer.setParameter("ztxtlabasfservlet", aDocNLSParmHash.get("ztxtlabasfservlet"));
		aTransformer.setParameter("ztxtlabasfservletdefaultlanguage",
				aDocNLSParmHash.get("ztxtlabasfservletdefaultlanguage"));
		aTransformer.setParameter("ztxtlabasfservletsessioncleanupperiod",
				aDocNLSParmHash.get("ztxtlabasfservletsessioncleanupperiod"));
		aTransformer.setParameter("ztxtlabasfservletsessionmaximumage",
				aDocNLSParmHash.get("ztxtlabasfservletsessionmaximumage"));
		aTransformer.setParameter("ztxtlabasfservletprintpreviewtype",
				aDocNLSParmHash.get("ztxtlabasfservletprintpreviewtype"));
		aTransformer.setParameter("ztxtlabasfservletpreview",
				aDocNLSParmHash.get("ztxtlabasfservletpreview"));
		aTransformer.setParameter("ztxtlabasfservletpreviewhtmlpath",
				aDocNLSParmHash.get("ztxtlabasfservletpreviewhtmlpath"));
		aTransformer.setParameter("ztxtlabasfservletpreviewpdfcall",
				aDocNLSParmHash.get("ztxtlabasfservletpreviewpdfcall"));
		aTransformer.setParameter("ztxtlabasfservletpreviewtype",
				aDocNLSParmHash.get("ztxtlabasfservletpreviewtype"));
		aTransformer.setParameter("ztxtlabasfservletpreviewtransformlist",
				aDocNLSParmHash.get("ztxtlabasfservletpreviewtransformlist"));
		aTransformer.setParameter("ztxtlabasfservletpreviewtransformselection",
				aDocNLSParmHash.get("ztxtlabasfservletpreviewtransformselection"));
		aTransformer.setParameter("ztxtlabasfservletpreviewtransformvalues",
				aDocNLSParmHash.get("ztxtlabasfservletpreviewtransformvalues"));
		aTransformer.setParameter("ztxtlabasfservletpreviewtransformextension",
				aDocNLSParmHash.get("ztxtlabasfservletpreviewtransformextension"));
		aTransformer.setParameter("ztxtlabasfservletpreviewtransformpathpdsnotation",
				aDocNLSParmHash.get("ztxtlabasfservletpreviewtransformpathpdsnotation"));
		aTransformer.setParameter("ztxtlabasfservletpreviewtransformpath",
				aDocNLSParmHash.get("ztxtlabasfservletpreviewtransformpath"));
		aTransformer.setParameter("ztxtlabasfservletpreviewtransformcommand",
				aDocNLSParmHash.get("ztxtlabasfservletpreviewtransformcommand"));
		aTransformer.setParameter("ztxtlabasfservletpreviewtransformurl",
				aDocNLSParmHash.get("ztxtlabasfservletpreviewtransformurl"));
		aTransformer.setParameter("ztxtlabasfservletpreviewtransformclass",
				aDocNLSParmHash.get("ztxtlabasfservletpreviewtransformclass"));
		aTransformer.setParameter("ztxtlabasfservletpreviewinfoprintservercmd",
				aDocNLSParmHash.get("ztxtlabasfservletpreviewinfoprintservercmd"));
		aTransformer.setParameter("ztxtlabasfservletpreviewpdfcallenabled",
				aDocNLSParmHash.get("ztxtlabasfservletpreviewpdfcallenabled"));
		aTransformer.setParameter("ztxtlabasfservletreplacesessiononresignon",
				aDocNLSParmHash.get("ztxtlabasfservletreplacesessiononresignon"));
		aTransformer.setParameter("ztxtlabasfservletperformancecheckenabled",
				aDocNLSParmHash.get("ztxtlabasfservletperformancecheckenabled"));
		aTransformer.setParameter("ztxtlabasfservletclientipaddresscheckenabled",
				aDocNLSParmHash.get("ztxtlabasfservletclientipaddresscheckenabled"));
		aTransformer.setParameter("ztxtlabsecurity", aDocNLSParmHash.get("ztxtlabsecurity"));
		aTransformer.setParameter("ztxtlabsecurityclass", aDocNLSParmHash.get("ztxtlabsecurityclass"));
		aTransformer.setParameter("ztxtlabsecuritypath", aDocNLSParmHash.get("ztxtlabsecuritypath"));
		aTransformer.setParameter("ztxtlabsecurityencryptionenabled",
				aDocNLSParmHash.get("ztxtlabsecurityencryptionenabled"));
		aTransformer.setParameter("ztxtlabsecuritycreatenewkeytxt",
				aDocNLSParmHash.get("ztxtlabsecuritycreatenewkeytxt"));
		aTransformer.setParameter("ztxtlabsecurityclientipaddresscheckenabled",
				aDocNLSParmHash.get("ztxtlabsecurityclientipaddresscheckenabled"));
		aTransformer.setParameter("ztxtlabmailing", aDocNLSParmHash.get("ztxtlabmailing"));
		aTransformer.setParameter("ztxtlabmailingsessionname",
				aDocNLSParmHash.get("ztxtlabmailingsessionname"));
		aTransformer.setParameter("ztxtlabcustomertitle", aDocNLSParmHash.get("ztxtlabcustomertitle"));
		aTransformer.setParameter("ztxtlabcustomername", aDocNLSParmHash.get("ztxtlabcustomername"));
		aTransformer.setParameter("ztxtlabcustomercomment",
				aDocNLSParmHash.get("ztxtlabcustomercomment"));
		aTransformer.setParameter("ztxtlabcustomerlastchangebuildnumber",
				aDocNLSParmHash.get("ztxtlabcustomerlastchangebuildnumber"));
		aTransformer.setParameter("ztxtlabcustomerlastchanged",
				aDocNLSParmHash.get("ztxtlabcustomerlastchanged"));
		aTransformer.setParameter("ztxtlabcustomerlastchangedby",
				aDocNLSParmHash.get("ztxtlabcustomerlastchangedby"));
		aTransformer.setParameter("ztxtlablastservletinittimestamp",
				aDocNLSParmHash.get("ztxtlablastservletinittimestamp"));
		aTransformer.setParameter("ztxtlabdictionaries", aDocNLSParmHash.get("ztxtlabdictionaries"));
		aTransformer.setParameter("ztxtlabspellcheckenabled",
				aDocNLSParmHash.get("ztxtlabspellcheckenabled"));
		aTransformer.setParameter("ztxtlabdictionarypath",
				aDocNLSParmHash.get("ztxtlabdictionarypath"));
		aTransformer.setParameter("ztxtlabdictsaddendadictionary",
				aDocNLSParmHash.get("ztxtlabdictsaddendadictionary"));
		aTransformer.setParameter("ztxtlablexanalyzerlanguagecode",
				aDocNLSParmHash.get("ztxtlablexanalyzerlanguagecode"));
		aTransformer.setParameter("ztxtlabdictsmaxnumberofcorrectsuggestions",
				aDocNLSParmHash.get("ztxtlabdictsmaxnumberofcorrectsuggestions"));
		aTransformer.setParameter("ztxtlabdictsignoretokentypelist",
				aDocNLSParmHash.get("ztxtlabdictsignoretokentypelist"));
		aTransformer.setParameter("ztxtlabyes", aDocNLSParmHash.get("ztxtlabyes"));
		aTransformer.setParameter("ztxtlabno", aDocNLSParmHash.get("ztxtlabno"));
		aTransformer.setParameter("ztxtlabnetworktitle", aDocNLSParmHash.get("ztxtlabnetworktitle"));
		aTransformer.setParameter("ztxtlabnetworkhostnickname",
				aDocNLSParmHash.get("ztxtlabnetworkhostnickname"));
		aTransformer.setParameter("ztxtlabnetworkremoveconnection",
				aDocNLSParmHash.get("ztxtlabnetworkremoveconnection"));
		aTransformer.setParameter("ztxtlabnetworkhostconnectiondata",
				aDocNLSParmHash.get("ztxtlabnetworkhostconnectiondata"));
		aTransformer.setParameter("ztxtlabnetworkusesessionuserid",
				aDocNLSParmHash.get("ztxtlabnetworkusesessionuserid"));
		aTransformer.setParameter("ztxtlabnetworkhostuserid",
				aDocNLSParmHash.get("ztxtlabnetworkhostuserid"));
		aTransformer.setParameter("ztxtlabnetworkhostpassword",
				aDocNLSParmHash.get("ztxtlabnetworkhostpassword"));
		aTransformer.setParameter("ztxtlabnetworkchangepassword",
				aDocNLSParmHash.get("ztxtlabnetworkchangepassword"));
		aTransformer.setParameter("ztxtlabnetworkhostpasswordold",
				aDocNLSParmHash.get("ztxtlabnetworkhostpasswordold"));
		aTransformer.setParameter("ztxtlabnetworkhostpasswordnew",
				aDocNLSParmHash.get("ztxtlabnetworkhostpasswordnew"));
		aTransformer.setParameter("ztxtlabnetworkhostpasswordconfirmnew",
				aDocNLSParmHash.get("ztxtlabnetworkhostpasswordconfirmnew"));
		aTransformer.setParameter("ztxtlabgeneralnetworkconfiguration",
				aDocNLSParmHash.get("ztxtlabgeneralnetworkconfiguration"));
		aTransformer.setParameter("ztxtlabnetworkconnectiontype",
				aDocNLSParmHash.get("ztxtlabnetworkconnectiontype"));
		aTransformer.setParameter("ztxtlabnetworkserveroutqueue",
				aDocNLSParmHash.get("ztxtlabnetworkserveroutqueue"));
		aTransformer.setParameter("ztxtlabnetworkthreshold",
				aDocNLSParmHash.get("ztxtlabnetworkthreshold"));
		aTransformer.setParameter("ztxtlabnetworktimeout",
				aDocNLSParmHash.get("ztxtlabnetworktimeout"));
		aTransformer.setParameter("ztxtlabnetworkhnptxtencrypted",
				aDocNLSParmHash.get("ztxtlabnetworkhnptxtencrypted"));
		aTransformer.setParameter("ztxtlabimsconnectionconfiguration",
				aDocNLSParmHash.get("ztxtlabimsconnectionconfiguration"));
		aTransformer.setParameter("ztxtlabnetworkimsimsname",
				aDocNLSParmHash.get("ztxtlabnetworkimsimsname"));
		aTransformer.setParameter("ztxtlabnetworkimsportnumber",
				aDocNLSParmHash.get("ztxtlabnetworkimsportnumber"));
		aTransformer.setParameter("ztxtlabnetworkimsdatastorename",
				aDocNLSParmHash.get("ztxtlabnetworkimsdatastorename"));
		aTransformer.setParameter("ztxtlabnetworkimsxcodeprefix",
				aDocNLSParmHash.get("ztxtlabnetworkimsxcodeprefix"));
		aTransformer.setParameter("ztxtlabnetworkimsxcode",
				aDocNLSParmHash.get("ztxtlabnetworkimsxcode"));
		aTransformer.setParameter("ztxtlabnetworkimsconversational",
				aDocNLSParmHash.get("ztxtlabnetworkimsconversational"));
		aTransformer.setParameter("ztxtlabimsmqconnectionconfiguration",
				aDocNLSParmHash.get("ztxtlabimsmqconnectionconfiguration"));
		aTransformer.setParameter("ztxtlabnetworkimsmqhostqueuemanager",
				aDocNLSParmHash.get("ztxtlabnetworkimsmqhostqueuemanager"));
		aTransformer.setParameter("ztxtlabnetworkimsmqhostreplyqueue",
				aDocNLSParmHash.get("ztxtlabnetworkimsmqhostreplyqueue"));
		aTransformer.setParameter("ztxtlabnetworkimsmqqueuemanager",
				aDocNLSParmHash.get("ztxtlabnetworkimsmqqueuemanager"));
		aTransformer.setParameter("ztxtlabnetworkimsmqserverinqueue",
				aDocNLSParmHash.get("ztxtlabnetworkimsmqserverinqueue"));
		aTransformer.setParameter("ztxtlabnetworkimsmqserveroutqueue",
				aDocNLSParmHash.get("ztxtlabnetworkimsmqserveroutqueue"));
		aTransformer.setParameter("ztxtlabnetworkimsmqxcodeprefix",
				aDocNLSParmHash.get("ztxtlabnetworkimsmqxcodeprefix"));
		aTransformer.setParameter("ztxtlabnetworkimsmqxcode",
				aDocNLSParmHash.get("ztxtlabnetworkimsmqxcode"));
		aTransformer.setParameter("ztxtlabnetworkimsmqwaitint",
				aDocNLSParmHash.get("ztxtlabnetworkimsmqwaitint"));
		aTransformer.setParameter("ztxtlabnetworkimsmqconversational",
				aDocNLSParmHash.get("ztxtlabnetworkimsmqconversational"));
		aTransformer.setParameter("ztxtlabcicsconnectionconfiguration",
				aDocNLSParmHash.get("ztxtlabcicsconnectionconfiguration"));
		aTransformer.setParameter("ztxtlabnetworkcicsurl",
				aDocNLSParmHash.get("ztxtlabnetworkcicsurl"));
		aTransformer.setParameter("ztxtlabnetworkcicsserver",
				aDocNLSParmHash.get("ztxtlabnetworkcicsserver"));
		aTransformer.setParameter("ztxtlabnetworkcicsprogram",
				aDocNLSParmHash.get("ztxtlabnetworkcicsprogram"));
		aTransformer.setParameter("ztxtlabcicsmqconnectionconfiguration",
				aDocNLSParmHash.get("ztxtlabcicsmqconnectionconfiguration"));
		aTransformer.setParameter("ztxtlabnetworkcicsmqhostreplyqueue",
				aDocNLSParmHash.get("ztxtlabnetworkcicsmqhostreplyqueue"));
		aTransformer.setParameter("ztxtlabnetworkcicsmqqueuemanager",
				aDocNLSParmHash.get("ztxtlabnetworkcicsmqqueuemanager"));
		aTransformer.setParameter("ztxtlabnetworkcicsmqqueuemanager",
				aDocNLSParmHash.get("ztxtlabnetworkcicsmqqueuemanager"));
		aTransformer.setParameter("ztxtlabnetworkcicsmqserverinqueue",
				aDocNLSParmHash.get("ztxtlabnetworkcicsmqserverinqueue"));
		aTransformer.setParameter("ztxtlabnetworkcicsmqserveroutqueue",
				aDocNLSParmHash.get("ztxtlabnetworkcicsmqserveroutqueue"));
		aTransformer.setParameter("ztxtlabnetworkcicsmqwaitint",
				aDocNLSParmHash.get("ztxtlabnetworkcicsmqwaitint"));
		aTransformer.setParameter("ztxtlabnetworkcicsmqprogram",
				aDocNLSParmHash.get("ztxtlabnetworkcicsmqprogram"));
		aTransformer.setParameter("ztxtlabnetworkadditionalconnectionssubtitle",
				aDocNLSParmHash.get("ztxtlabnetworkadditionalconnectionssubtitle"));
		// The button captions come last; ztxtbutaddconnection is stored from the same TXT_BUT_ADD
		// text as ztxtbutadd.
		aTransformer.setParameter("ztxtbutadd", aDocNLSParmHash.get("ztxtbutadd"));
		aTransformer.setParameter("ztxtbutcancel", aDocNLSParmHash.get("ztxtbutcancel"));
		aTransformer.setParameter("ztxtbutreset", aDocNLSParmHash.get("ztxtbutreset"));
		aTransformer.setParameter("ztxtbutok", aDocNLSParmHash.get("ztxtbutok"));
		aTransformer.setParameter("ztxtbuthelp", aDocNLSParmHash.get("ztxtbuthelp"));
		aTransformer.setParameter("ztxtbutaddconnection",
				aDocNLSParmHash.get("ztxtbutaddconnection"));
		aTransformer.setParameter("ztxtlabnetworkaddditionalconnectionstitle",
				aDocNLSParmHash.get("ztxtlabnetworkaddditionalconnectionstitle"));
		aTransformer.setParameter("ztxtlabimsaddconnection",
				aDocNLSParmHash.get("ztxtlabimsaddconnection"));
		aTransformer.setParameter("ztxtlabcicsaddconnection",
				aDocNLSParmHash.get("ztxtlabcicsaddconnection"));
		aTransformer.setParameter("ztxtlabimsmqaddconnection",
				aDocNLSParmHash.get("ztxtlabimsmqaddconnection"));
		aTransformer.setParameter("ztxtlabcicsmqaddconnection",
				aDocNLSParmHash.get("ztxtlabcicsmqaddconnection"));
		DocTracer.getInstance().traceUser(this,
				" setTransformerNLSDataParameters ended()");
		return aTransformer;
	} // protected Transformer setTransformerNLSDataParameters()

	/**
	 * Fetches all language-specific texts into a Hashtable. This Hashtable
	 * contains all data to be passed into the XSL.
	 * 
	 * @param aDocNLSObj -
	 *            the NLS object; the default NLS object is used if null
	 */
	protected Hashtable getNLSDataHashtable(DocNLSBaseObject aDocNLSObj) {
		// Builds the map consumed by setTransformerNLSDataParameters and falls back to the default
		// NLS object when none is passed. Hashtable rejects null values with NullPointerException,
		// so every message and string lookup below has to return non-null. If no NLS object is
		// available at all, an empty table is returned, and the transformer later receives null
		// for each parameter.
		Hashtable vHashtable = new Hashtable();

		if (aDocNLSObj == null) {
			DocTracer
					.getInstance()
					.traceUser(
							this,
							" getNLSDataHashtable() Passed in  DocNLSBaseObject aDocNLSObj is null ");
			// Falls back to the inherited default NLS object; if that is also null, the empty
			// table is returned.
			aDocNLSObj = mDefNLSObj;
			if (aDocNLSObj == null) {
				DocTracer
						.getInstance()
						.traceError(
								this,
								" getNLSDataHashtable() aDocNLSObj = mDefNLSObj is null. ");
				return vHashtable;
			}
		}
		// DOC1071I is the only message here fetched with inserts, two single blanks; the others
		// use the plain getMessage form.
		vHashtable.put("zcopyright",
				aDocNLSObj.getMessage("DOC1071I", new String[] { " ", " " }));
		vHashtable.put("zDOC0505E", aDocNLSObj.getMessage("DOC0505E"));
		vHashtable.put("zDOC0508E", aDocNLSObj.getMessage("DOC0508E"));
		vHashtable.put("zDOC0509E", aDocNLSObj.getMessage("DOC0509E"));
		vHashtable.put("zDOC0511E", aDocNLSObj.getMessage("DOC0511E"));
		vHashtable.put("zDOC0512E", aDocNLSObj.getMessage("DOC0512E"));
		vHashtable.put("zDOC0513E", aDocNLSObj.getMessage("DOC0513E"));
		vHashtable.put("zDOC0514E", aDocNLSObj.getMessage("DOC0514E"));
		vHashtable.put("zDOC0515E", aDocNLSObj.getMessage("DOC0515E"));
		vHashtable.put("zDOC0517I", aDocNLSObj.getMessage("DOC0517I"));
		vHashtable.put("zDOC0524E", aDocNLSObj.getMessage("DOC0524E"));
		vHashtable.put("zDOC0527E", aDocNLSObj.getMessage("DOC0527E"));
		vHashtable.put("zDOC0530E", aDocNLSObj.getMessage("DOC0530E"));
		vHashtable.put("zDOC0531E", aDocNLSObj.getMessage("DOC0531E"));
		vHashtable.put("zDOC0536E", aDocNLSObj.getMessage("DOC0536E"));
		vHashtable.put("zDOC0537E", aDocNLSObj.getMessage("DOC0537E"));
		vHashtable.put("zDOC0538E", aDocNLSObj.getMessage("DOC0538E"));
		vHashtable.put("zDOC0540E", aDocNLSObj.getMessage("DOC0540E"));
		vHashtable.put("zDOC0541E", aDocNLSObj.getMessage("DOC0541E"));
		vHashtable.put("zDOC0543I", aDocNLSObj.getMessage("DOC0543I"));
		vHashtable.put("zDOC0544I", aDocNLSObj.getMessage("DOC0544I"));
		vHashtable.put("zDOC0552E", aDocNLSObj.getMessage("DOC0552E"));
		vHashtable.put("zDOC0553E", aDocNLSObj.getMessage("DOC0553E"));
		vHashtable.put("zDOC0557E", aDocNLSObj.getMessage("DOC0557E"));
		vHashtable.put("zDOC0558E", aDocNLSObj.getMessage("DOC0558E"));
		vHashtable.put("zDOC0559E", aDocNLSObj.getMessage("DOC0559E"));
		vHashtable.put("zDOC0560E", aDocNLSObj.getMessage("DOC0560E"));
		// The three reserved entries are fixed single blanks, matching the values set directly in
		// setTransformerNLSDataParameters.
		vHashtable.put("zmessfutuse38", " ");
		vHashtable.put("zmessfutuse39", " ");
		vHashtable.put("zmessfutuse40", " ");

		// General Label Title
		vHashtable.put("ztxtlabtitle", aDocNLSObj.getString("TXT_LAB_CONFIGURATION"));

		// Configuration Selection Fields
		vHashtable.put("ztxtlablanguage", aDocNLSObj.getString("TXT_LAB_LANGUAGE"));
		vHashtable.put("ztxtlablanguagepath", aDocNLSObj.getString("TXT_LAB_LANGUAGEPATH"));
		vHashtable.put("ztxtlablanguageselection",
				aDocNLSObj.getString("TXT_LAB_LANGUAGESELECTION"));
		vHashtable.put("ztxtlabnetwork", aDocNLSObj.getString("TXT_LAB_NETWORK"));
		vHashtable.put("ztxtlabnetworkconfigfilename",
				aDocNLSObj.getString("TXT_LAB_NETWORKCONFIGFILENAME"));
		vHashtable.put("ztxtlabdocumentconversion",
				aDocNLSObj.getString("TXT_LAB_DOCUMENTCONVERSION"));
		vHashtable.put("ztxtlabdocumentconversionhtmlpath",
				aDocNLSObj.getString("TXT_LAB_DOCUMENTCONVERSIONHTMLPATH"));
		vHashtable.put("ztxtlabdocumentconversionconfigfilename",
				aDocNLSObj.getString("TXT_LAB_DOCUMENTCONVERSIONCONFIGFILENAME"));
		vHashtable.put("ztxtlablogging", aDocNLSObj.getString("TXT_LAB_LOGGING"));
		vHashtable.put("ztxtlabloggingenabled", aDocNLSObj.getString("TXT_LAB_LOGGINGENABLED"));
		vHashtable.put("ztxtlabloggenericfilename",
				aDocNLSObj.getString("TXT_LAB_LOGGENERICFILENAME"));
		vHashtable.put("ztxtlablogfileextension",
				aDocNLSObj.getString("TXT_LAB_LOGFILEEXTENSION"));
		vHashtable.put("ztxtlablogfilenumberofgenerations",
				aDocNLSObj.getString("TXT_LAB_LOGFILENUMBEROFGENERATIONS"));
		vHashtable.put("ztxtlablogfilemaxsize", aDocNLSObj.getString("TXT_LAB_LOGFILEMAXSIZE"));
		vHashtable.put("ztxtlablogfilerecordlength",
				aDocNLSObj.getString("TXT_LAB_LOGFILERECORDLENGTH"));
		vHashtable.put("ztxtlabtracing", aDocNLSObj.getString("TXT_LAB_TRACING"));
		vHashtable.put("ztxtlabtracingenabled", aDocNLSObj.getString("TXT_LAB_TRACINGENABLED"));
		vHashtable.put("ztxtlabtracingsessiontrace",
				aDocNLSObj.getString("TXT_LAB_TRACING_SESSIONTRACE"));
		vHashtable.put("ztxtlabtracegenericfilename",
				aDocNLSObj.getString("TXT_LAB_TRACEGENERICFILENAME"));
		vHashtable.put("ztxtlabtracefileextension",
				aDocNLSObj.getString("TXT_LAB_TRACEFILEEXTENSION"));
		vHashtable.put("ztxtlabtracefileretentionperiod",
				aDocNLSObj.getString("TXT_LAB_TRACEFILERETENTIONPERIOD"));
		vHashtable.put("ztxtlabtracefilerecordlength",
				aDocNLSObj.getString("TXT_LAB_TRACEFILERECORDLENGTH"));
		vHashtable.put("ztxtlabtracetraceableclassnames",
				aDocNLSObj.getString("TXT_LAB_TRACEABLE_CLASSNAMES"));
		vHashtable.put("ztxtlabtracetraceabletracetypes",
				aDocNLSObj.getString("TXT_LAB_TRACEABLE_TRACETYPES"));
		vHashtable.put("ztxtlabasfservlet", aDocNLSObj.getString("TXT_LAB_ASFSERVLET"));
		vHashtable.put("ztxtlabasfservletdefaultlanguage",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETDEFAULTLANGUAGE"));
		vHashtable.put("ztxtlabasfservletsessioncleanupperiod",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETSESSIONCLEANUPPERIOD"));
		vHashtable.put("ztxtlabasfservletsessionmaximumage",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETSESSIONMAXIMUMAGE"));
		vHashtable.put("ztxtlabasfservletprintpreviewtype",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPRINTPREVIEWTYPE"));
		vHashtable.put("ztxtlabasfservletpreview",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEW"));
		vHashtable.put("ztxtlabasfservletpreviewhtmlpath",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEWHTMLPATH"));
		vHashtable.put("ztxtlabasfservletpreviewpdfcall",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEWPDFCALL"));
		vHashtable.put("ztxtlabasfservletpreviewtype",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEWTYPE"));
		vHashtable.put("ztxtlabasfservletpreviewtransformlist",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEWTRANSFORMLIST"));
		vHashtable.put("ztxtlabasfservletpreviewtransformselection",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEWTRANSFORMSELECTION"));
		vHashtable.put("ztxtlabasfservletpreviewtransformvalues",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEWTRANSFORMVALUES"));
		vHashtable.put("ztxtlabasfservletpreviewtransformextension",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEWTRANSFORMEXTENSION"));
		vHashtable.put("ztxtlabasfservletpreviewtransformpathpdsnotation",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEWTRANSFORMPATHPDSNOTATION"));
		vHashtable.put("ztxtlabasfservletpreviewtransformpath",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEWTRANSFORMPATH"));
		vHashtable.put("ztxtlabasfservletpreviewtransformcommand",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEWTRANSFORMCOMMAND"));
		vHashtable.put("ztxtlabasfservletpreviewtransformurl",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEWTRANSFORMURL"));
		vHashtable.put("ztxtlabasfservletpreviewtransformclass",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEWTRANSFORMCLASS"));
		vHashtable.put("ztxtlabasfservletpreviewinfoprintservercmd",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEWINFOPRINTSERVERCMD"));
		vHashtable.put("ztxtlabasfservletpreviewpdfcallenabled",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPREVIEWPDFCALLENABLED"));
		vHashtable.put("ztxtlabasfservletreplacesessiononresignon",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETREPLACESESSIONONRESIGNON"));
		vHashtable.put("ztxtlabasfservletperformancecheckenabled",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETPERFORMANCECHECKENABLED"));
		vHashtable.put("ztxtlabasfservletclientipaddresscheckenabled",
				aDocNLSObj.getString("TXT_LAB_ASFSERVLETCLIENTIPADDRESSCHECKENABLED"));
		vHashtable.put("ztxtlabsecurity", aDocNLSObj.getString("TXT_LAB_SECURITY"));
		vHashtable.put("ztxtlabsecurityclass", aDocNLSObj.getString("TXT_LAB_SECURITYCLASS"));
		vHashtable.put("ztxtlabsecuritypath", aDocNLSObj.getString("TXT_LAB_SECURITYPATH"));
		vHashtable.put("ztxtlabsecurityencryptionenabled",
				aDocNLSObj.getString("TXT_LAB_SECURITYENCRYPTIONENABLED"));
		vHashtable.put("ztxtlabsecuritycreatenewkeytxt",
				aDocNLSObj.getString("TXT_LAB_SECURITYCREATENEWKEYTXT"));
		vHashtable.put("ztxtlabsecurityclientipaddresscheckenabled",
				aDocNLSObj.getString("TXT_LAB_SECURITYCLIENTIPADDRESSCHECKENABLED"));
		vHashtable.put("ztxtlabmailing", aDocNLSObj.getString("TXT_LAB_MAILING"));
		vHashtable.put("ztxtlabmailingsessionname",
				aDocNLSObj.getString("TXT_LAB_MAILINGSESSIONNAME"));
		vHashtable.put("ztxtlabcustomertitle", aDocNLSObj.getString("TXT_LAB_CUSTOMERTITLE"));
		vHashtable.put("ztxtlabcustomername", aDocNLSObj.getString("TXT_LAB_CUSTOMERNAME"));
		vHashtable.put("ztxtlabcustomercomment", aDocNLSObj.getString("TXT_LAB_CUSTOMERCOMMENT"));
		vHashtable.put("ztxtlabcustomerlastchangebuildnumber",
				aDocNLSObj.getString("TXT_LAB_CUSTOMERLASTCHANGEBUILDNUMBER"));
		vHashtable.put("ztxtlabcustomerlastchanged",
				aDocNLSObj.getString("TXT_LAB_CUSTOMERLASTCHANGED"));
		vHashtable.put("ztxtlabcustomerlastchangedby",
				aDocNLSObj.getString("TXT_LAB_CUSTOMERLASTCHANGEDBY"));
		vHashtable.put("ztxtlablastservletinittimestamp",
				aDocNLSObj.getString("TXT_LAB_LASTSERVLETINITTIMESTAMP"));
		vHashtable.put("ztxtlabdictionaries", aDocNLSObj.getString("TXT_LAB_DICTIONARIES"));
		vHashtable.put("ztxtlabspellcheckenabled",
				aDocNLSObj.getString("TXT_LAB_SPELLCHECKENABLED"));
		vHashtable.put("ztxtlabdictionarypath", aDocNLSObj.getString("TXT_LAB_DICTIONARYPATH"));
		// Some keys differ from their parameter names: ztxtlabdictsaddendadictionary reads
		// TXT_LAB_DICTCUSTOMERADDENDADICTIONARY, and ztxtlabdictsmaxnumberofcorrectsuggestions
		// reads TXT_LAB_MAXNUMBEROFCORRECTIONSUGGESTIONS.
		vHashtable.put("ztxtlabdictsaddendadictionary",
				aDocNLSObj.getString("TXT_LAB_DICTCUSTOMERADDENDADICTIONARY"));
		vHashtable.put("ztxtlablexanalyzerlanguagecode",
				aDocNLSObj.getString("TXT_LAB_LEXANALYZERLANGUAGECODE"));
		vHashtable.put("ztxtlabdictsmaxnumberofcorrectsuggestions",
				aDocNLSObj.getString("TXT_LAB_MAXNUMBEROFCORRECTIONSUGGESTIONS"));
		vHashtable.put("ztxtlabdictsignoretokentypelist",
				aDocNLSObj.getString("TXT_LAB_IGNORETOKENTYPELIST"));
		vHashtable.put("ztxtlabyes", aDocNLSObj.getString("TXT_LAB_YES"));
		vHashtable.put("ztxtlabno", aDocNLSObj.getString("TXT_LAB_NO"));
		vHashtable.put("ztxtlabnetworktitle", aDocNLSObj.getString("TXT_LAB_NETWORK_TITLE"));
		vHashtable.put("ztxtlabnetworkhostnickname",
				aDocNLSObj.getString("TXT_LAB_NETWORK_HOSTNICKNAME"));
		vHashtable.put("ztxtlabnetworkremoveconnection",
				aDocNLSObj.getString("TXT_LAB_NETWORK_REMOVECONNECTION"));
		vHashtable.put("ztxtlabnetworkhostconnectiondata",
				aDocNLSObj.getString("TXT_LAB_NETWORK_HOSTCONNECTIONDATA"));
		vHashtable.put("ztxtlabnetworkusesessionuserid",
				aDocNLSObj.getString("TXT_LAB_NETWORK_USESESSIONUSERID"));
		vHashtable.put("ztxtlabnetworkhostuserid",
				aDocNLSObj.getString("TXT_LAB_NETWORK_HOSTUSERID"));
		vHashtable.put("ztxtlabnetworkhostpassword",
				aDocNLSObj.getString("TXT_LAB_NETWORK_HOSTPASSWORD"));
		vHashtable.put("ztxtlabnetworkchangepassword",
				aDocNLSObj.getString("TXT_LAB_NETWORK_CHANGEPASSWORD"));
		vHashtable.put("ztxtlabnetworkhostpasswordold",
				aDocNLSObj.getString("TXT_LAB_NETWORK_HOSTPASSWORDOLD"));
		vHashtable.put("ztxtlabnetworkhostpasswordnew",
				aDocNLSObj.getString("TXT_LAB_NETWORK_HOSTPASSWORDNEW"));
		vHashtable.put("ztxtlabnetworkhostpasswordconfirmnew",
				aDocNLSObj.getString("TXT_LAB_NETWORK_HOSTPASSWORDCONFIRMNEW"));
		vHashtable.put("ztxtlabgeneralnetworkconfiguration",
				aDocNLSObj.getString("TXT_LAB_GENERAL_NETWORK_CONFIGURATION"));
		vHashtable.put("ztxtlabnetworkconnectiontype",
				aDocNLSObj.getString("TXT_LAB_NETWORK_CONNECTIONTYPE"));
		vHashtable.put("ztxtlabnetworkserveroutqueue",
				aDocNLSObj.getString("TXT_LAB_NETWORK_SERVEROUTQUEUE"));
		vHashtable.put("ztxtlabnetworkthreshold",
				aDocNLSObj.getString("TXT_LAB_NETWORK_THRESHOLD"));
		vHashtable.put("ztxtlabnetworktimeout", aDocNLSObj.getString("TXT_LAB_NETWORK_TIMEOUT"));
		vHashtable.put("ztxtlabnetworkhnptxtencrypted",
				aDocNLSObj.getString("TXT_LAB_NETWORK_HNPTXT_ENCRYPTED"));
		vHashtable.put("ztxtlabimsconnectionconfiguration",
				aDocNLSObj.getString("TXT_LAB_IMSCONNECTION_CONFIGURATION"));
		vHashtable.put("ztxtlabnetworkimsimsname",
				aDocNLSObj.getString("TXT_LAB_NETWORK_IMSIMSNAME"));
		vHashtable.put("ztxtlabnetworkimsportnumber",
				aDocNLSObj.getString("TXT_LAB_NETWORK_IMSPORTNUMBER"));
		vHashtable.put("ztxtlabnetworkimsdatastorename",
				aDocNLSObj.getString("TXT_LAB_NETWORK_IMSDATASTORENAME"));
		vHashtable.put("ztxtlabnetworkimsxcodeprefix",
				aDocNLSObj.getString("TXT_LAB_NETWORK_IMSXCODEPREFIX"));
		vHashtable.put("ztxtlabnetworkimsxcode", aDocNLSObj.getString("TXT_LAB_NETWORK_IMSXCODE"));
		vHashtable.put("ztxtlabnetworkimsconversational",
				aDocNLSObj.getString("TXT_LAB_NETWORK_IMSCONVERSATIONAL"));
		vHashtable.put("ztxtlabimsmqconnectionconfiguration",
				aDocNLSObj.getString("TXT_LAB_IMSMQCONNECTION_CONFIGURATION"));
		vHashtable.put("ztxtlabnetworkimsmqhostqueuemanager",
				aDocNLSObj.getString("TXT_LAB_NETWORK_IMSMQHOSTQUEUEMANAGER"));
		vHashtable.put("ztxtlabnetworkimsmqhostreplyqueue",
				aDocNLSObj.getString("TXT_LAB_NETWORK_IMSMQHOSTREPLYQUEUE"));
		vHashtable.put("ztxtlabnetworkimsmqqueuemanager",
				aDocNLSObj.getString("TXT_LAB_NETWORK_IMSMQQUEUEMANAGER"));
		vHashtable.put("ztxtlabnetworkimsmqserverinqueue",
				aDocNLSObj.getString("TXT_LAB_NETWORK_IMSMQSERVERINQUEUE"));
		vHashtable.put("ztxtlabnetworkimsmqserveroutqueue",
				aDocNLSObj.getString("TXT_LAB_NETWORK_IMSMQSERVEROUTQUEUE"));
		vHashtable.put("ztxtlabnetworkimsmqxcodeprefix",
				aDocNLSObj.getString("TXT_LAB_NETWORK_IMSMQXCODEPREFIX"));
		vHashtable.put("ztxtlabnetworkimsmqxcode",
				aDocNLSObj.getString("TXT_LAB_NETWORK_IMSMQXCODE"));
		vHashtable.put("ztxtlabnetworkimsmqwaitint",
				aDocNLSObj.getString("TXT_LAB_NETWORK_IMSMQWAITINT"));
		vHashtable.put("ztxtlabnetworkimsmqconversational",
				aDocNLSObj.getString("TXT_LAB_NETWORK_IMSMQCONVERSATIONAL"));
		vHashtable.put("ztxtlabcicsconnectionconfiguration",
				aDocNLSObj.getString("TXT_LAB_CICSCONNECTION_CONFIGURATION"));
		vHashtable.put("ztxtlabnetworkcicsurl", aDocNLSObj.getString("TXT_LAB_NETWORK_CICSURL"));
		vHashtable.put("ztxtlabnetworkcicsserver",
				aDocNLSObj.getString("TXT_LAB_NETWORK_CICSSERVER"));
		vHashtable.put("ztxtlabnetworkcicsprogram",
				aDocNLSObj.getString("TXT_LAB_NETWORK_CICSPROGRAM"));
		vHashtable.put("ztxtlabcicsmqconnectionconfiguration",
				aDocNLSObj.getString("TXT_LAB_CICSMQCONNECTION_CONFIGURATION"));
		vHashtable.put("ztxtlabnetworkcicsmqhostqueuemanager",
				aDocNLSObj.getString("TXT_LAB_NETWORK_CICSMQHOSTQUEUEMANAGER"));
		vHashtable.put("ztxtlabnetworkcicsmqhostreplyqueue",
				aDocNLSObj.getString("TXT_LAB_NETWORK_CICSMQHOSTREPLYQUEUE"));
		vHashtable.put("ztxtlabnetworkcicsmqqueuemanager",
				aDocNLSObj.getString("TXT_LAB_NETWORK_CICSMQQUEUEMANAGER"));
		vHashtable.put("ztxtlabnetworkcicsmqserverinqueue",
				aDocNLSObj.getString("TXT_LAB_NETWORK_CICSMQSERVERINQUEUE"));
		vHashtable.put("ztxtlabnetworkcicsmqserveroutqueue",
				aDocNLSObj.getString("TXT_LAB_NETWORK_CICSMQSERVEROUTQUEUE"));
		vHashtable.put("ztxtlabnetworkcicsmqwaitint",
				aDocNLSObj.getString("TXT_LAB_NETWORK_CICSMQWAITINT"));
		vHashtable.put("ztxtlabnetworkcicsmqprogram",
				aDocNLSObj.getString("TXT_LAB_NETWORK_CICSMQPROGRAM"));
		// This subtitle and ztxtlabnetworkaddditionalconnectionstitle both read
		// TXT_LAB_ADDITIONALCONNECTIONS, so they show the same text.
		vHashtable.put("ztxtlabnetworkadditionalconnectionssubtitle",
				aDocNLSObj.getString("TXT_LAB_ADDITIONALCONNECTIONS"));
		vHashtable.put("ztxtbutadd", aDocNLSObj.getString("TXT_BUT_ADD"));
		vHashtable.put("ztxtbutcancel", aDocNLSObj.getString("TXT_BUT_CANCEL"));
		vHashtable.put("ztxtbutreset", aDocNLSObj.getString("TXT_BUT_RESET"));
		vHashtable.put("ztxtbutok", aDocNLSObj.getString("TXT_BUT_OK"));
		vHashtable.put("ztxtbuthelp", aDocNLSObj.getString("TXT_BUT_HELP"));
		vHashtable.put("ztxtbutaddconnection", aDocNLSObj.getString("TXT_BUT_ADD"));
		vHashtable.put("ztxtlabnetworkaddditionalconnectionstitle",
				aDocNLSObj.getString("TXT_LAB_ADDITIONALCONNECTIONS"));
		vHashtable.put("ztxtlabimsaddconnection",
				aDocNLSObj.getString("TXT_LAB_ADD_IMS_CONNECTION"));
		vHashtable.put("ztxtlabcicsaddconnection",
				aDocNLSObj.getString("TXT_LAB_ADD_CICS_CONNECTION"));
		vHashtable.put("ztxtlabimsmqaddconnection",
				aDocNLSObj.getString("TXT_LAB_ADD_IMSMQ_CONNECTION"));
		vHashtable.put("ztxtlabcicsmqaddconnection",
				aDocNLSObj.getString("TXT_LAB_ADD_CICSMQ_CONNECTION"));

		return vHashtable;
	} // protected Hashtable getNLSDataHashtable(DocNLSBaseObject aDocNLSObj )

	/**
	 * Stores the values of the network configuration form as attributes in
	 * the given session.
	 * 
	 * @return the session with the values set
	 */
	protected HttpSession buildUpHttpSessionWithValues(
			HttpSession aHttpSession, String aFormattedTimestamp,
			int aIMSConnectionsAfterRemove, int aIMSMQConnectionsAfterRemove,
			int aCICSConnectionsAfterRemove, int aCICSMQConnectionsAfterRemove,
			String aIMSConnectionsOld, String aIMSMQConnectionsOld,
			String aCICSConnectionsOld, String aCICSMQConnectionsOld,
			String aIMSAddConnections, String aIMSMQAddConnections,
			String aCICSAddConnections, String aCICSMQAddConnections,
			String aTimeout, String aThreshold, String aUseSessionUserIDEnabled,
			int aIMSMQConnectionCount, String[] aInputArrayIMSMQType,
			String[] aInputArrayIMSMQHostNickname,
			String[] aInputArrayIMSMQHostNicknameStored,
			String[] aInputArrayIMSMQConversational,
			String[] aInputArrayIMSMQHostQueueManager,
			String[] aInputArrayIMSMQHostReplyQueue,
			String[] aInputArrayIMSMQQueueManager,
			String[] aInputArrayIMSMQServerInQueue,
			String[] aInputArrayIMSMQServerOutQueue,
			String[] aInputArrayIMSMQXCodePrefix,
			String[] aInputArrayIMSMQXCode, String[] aInputArrayIMSMQWaitInt,
			String[] aInputArrayIMSMQUserID,
			String[] aInputArrayIMSMQPassword,
			String[] aInputArrayIMSMQChangePasswordFlag,
			String[] aInputArrayIMSMQRemoveConnection,
			int aIMSConnectionCount, String[] aInputArrayIMSType,
			String[] aInputArrayIMSHostNickname,
			String[] aInputArrayIMSHostNicknameStored,
			String[] aInputArrayIMSConversational,
			String[] aInputArrayIMSName, String[] aInputArrayIMSPortNumber,
			String[] aInputArrayIMSDataStoreName,
			String[] aInputArrayIMSXCodePrefix,
			String[] aInputArrayIMSXCode, String[] aInputArrayIMSUserID,
			String[] aInputArrayIMSPassword,
			String[] aInputArrayIMSChangePasswordFlag,
			String[] aInputArrayIMSRemoveConnection,
			int aCICSConnectionCount, String[] aInputArrayCICSType,
			String[] aInputArrayCICSHostNickname,
			String[] aInputArrayCICSHostNicknameStored,
			String[] aInputArrayCICSURL, String[] aInputArrayCICSServer,
			String[] aInputArrayCICSProgram,
			String[] aInputArrayCICSUserID,
			String[] aInputArrayCICSPassword,
			String[] aInputArrayCICSChangePasswordFlag,
			String[] aInputArrayCICSRemoveConnection,
			int aCICSMQConnectionCount, String[] aInputArrayCICSMQType,
			String[] aInputArrayCICSMQHostNickname,
			String[] aInputArrayCICSMQHostNicknameStored,
			String[] aInputArrayCICSMQHostQueueManager,
			String[] aInputArrayCICSMQHostReplyQueue,
			String[] aInputArrayCICSMQQueueManager,
			String[] aInputArrayCICSMQServerInQueue,
			String[] aInputArrayCICSMQServerOutQueue,
			String[] aInputArrayCICSMQProgram,
			String[] aInputArrayCICSMQWaitInt,
			String[] aInputArrayCICSMQUserID,
			String[] aInputArrayCICSMQPassword,
			String[] aInputArrayCICSMQChangePasswordFlag,
			String[] aInputArrayCICSMQRemoveConnection, String aCustomerName,
			String aComment) {
		// Saves the network form state in the session so that a later request can rebuild the
		// form. Scalars go under fixed sess_ names and counts as decimal strings. Per-connection
		// values go under the attribute name plus the index, so a count of 2 writes suffixes 0 and
		// 1. Every array has to hold at least as many items as its count, otherwise
		// ArrayIndexOutOfBoundsException is thrown.
		int i1;
		String vI;

		aHttpSession.setAttribute("sess_formattedtimestamp", aFormattedTimestamp);
		// The four after-remove counts are stored as decimal strings, so 3 is stored as "3".
		aHttpSession.setAttribute("sess_imsconnectionsafterremove",
				new Integer(aIMSConnectionsAfterRemove).toString());
		aHttpSession.setAttribute("sess_imsmqconnectionsafterremove",
				new Integer(aIMSMQConnectionsAfterRemove).toString());
		aHttpSession.setAttribute("sess_cicsconnectionsafterremove",
				new Integer(aCICSConnectionsAfterRemove).toString());
		aHttpSession.setAttribute("sess_cicsmqconnectionsafterremove",
				new Integer(aCICSMQConnectionsAfterRemove).toString());
		aHttpSession.setAttribute("sess_imsconnectionsold", aIMSConnectionsOld);
		aHttpSession.setAttribute("sess_imsmqconnectionsold", aIMSMQConnectionsOld);
		aHttpSession.setAttribute("sess_cicsconnectionsold", aCICSConnectionsOld);
		aHttpSession.setAttribute("sess_cicsmqconnectionsold", aCICSMQConnectionsOld);
		aHttpSession.setAttribute("sess_imsaddconnections", aIMSAddConnections);
		aHttpSession.setAttribute("sess_imsmqaddconnections", aIMSMQAddConnections);
		aHttpSession.setAttribute("sess_cicsaddconnections", aCICSAddConnections);
		aHttpSession.setAttribute("sess_cicsmqaddconnections", aCICSMQAddConnections);
		aHttpSession.setAttribute("sess_timeout", aTimeout);
		aHttpSession.setAttribute("sess_threshold", aThreshold);
		aHttpSession.setAttribute("sess_usesessionuseridenabled",
				aUseSessionUserIDEnabled);
		// Only indices below the count are written; attributes with higher indices stored earlier
		// in the same session keep their old values. Password values from the form are stored as
		// they are under the password attribute names.
		for (i1 = 0; i1 < aIMSMQConnectionCount; i1++) {
			vI = new Integer(i1).toString();
			aHttpSession.setAttribute("sess_imsmqtype" + vI,
					aInputArrayIMSMQType[i1]);
			aHttpSession.setAttribute("sess_imsmqhostnickname" + vI,
					aInputArrayIMSMQHostNickname[i1]);
			aHttpSession.setAttribute("sess_imsmqhostnicknamestored" + vI,
					aInputArrayIMSMQHostNicknameStored[i1]);
			aHttpSession.setAttribute("sess_imsmqconversational" + vI,
					aInputArrayIMSMQConversational[i1]);
			aHttpSession.setAttribute("sess_imsmqhostqueuemanager" + vI,
					aInputArrayIMSMQHostQueueManager[i1]);
			aHttpSession.setAttribute("sess_imsmqhostreplyqueue" + vI,
					aInputArrayIMSMQHostReplyQueue[i1]);
			aHttpSession.setAttribute("sess_imsmqqueuemanager" + vI,
					aInputArrayIMSMQQueueManager[i1]);
			aHttpSession.setAttribute("sess_imsmqserverinqueue" + vI,
					aInputArrayIMSMQServerInQueue[i1]);
			aHttpSession.setAttribute("sess_imsmqserveroutqueue" + vI,
					aInputArrayIMSMQServerOutQueue[i1]);
			aHttpSession.setAttribute("sess_imsmqxcodeprefix" + vI,
					aInputArrayIMSMQXCodePrefix[i1]);
			aHttpSession.setAttribute("sess_imsmqxcode" + vI,
					aInputArrayIMSMQXCode[i1]);
			aHttpSession.setAttribute("sess_imsmqwaitint" + vI,
					aInputArrayIMSMQWaitInt[i1]);
			aHttpSession.setAttribute("sess_imsmquserid" + vI,
					aInputArrayIMSMQUserID[i1]);
			aHttpSession.setAttribute("sess_imsmqpassword" + vI,
					aInputArrayIMSMQPassword[i1]);
			aHttpSession.setAttribute("sess_imsmqchangepasswordflag" + vI,
					aInputArrayIMSMQChangePasswordFlag[i1]);
			aHttpSession.setAttribute("sess_imsmqremoveconnection" + vI,
					aInputArrayIMSMQRemoveConnection[i1]);

		}
		// Uses the same per-index scheme for the next connection type, with its own count and
		// field set; the two remaining loops below follow it.
		for (i1 = 0; i1 < aIMSConnectionCount; i1++) {
			vI = new Integer(i1).toString();
			aHttpSession.setAttribute("sess_imstype" + vI,
					aInputArrayIMSType[i1]);
			aHttpSession.setAttribute("sess_imshostnickname" + vI,
					aInputArrayIMSHostNickname[i1]);
			aHttpSession.setAttribute("sess_imshostnicknamestored" + vI,
					aInputArrayIMSHostNicknameStored[i1]);
			aHttpSession.setAttribute("sess_imsconversational" + vI,
					aInputArrayIMSConversational[i1]);
			aHttpSession.setAttribute("sess_imsname" + vI,
					aInputArrayIMSName[i1]);
			aHttpSession.setAttribute("sess_imsportnumber" + vI,
					aInputArrayIMSPortNumber[i1]);
			aHttpSession.setAttribute("sess_imsdatastorename" + vI,
					aInputArrayIMSDataStoreName[i1]);
			aHttpSession.setAttribute("sess_imsxcodeprefix" + vI,
					aInputArrayIMSXCodePrefix[i1]);
			aHttpSession.setAttribute("sess_imsxcode" + vI,
					aInputArrayIMSXCode[i1]);
			aHttpSession.setAttribute("sess_imsuserid" + vI,
					aInputArrayIMSUserID[i1]);
			aHttpSession.setAttribute("sess_imspassword" + vI,
					aInputArrayIMSPassword[i1]);
			aHttpSession.setAttribute("sess_imschangepasswordflag" + vI,
					aInputArrayIMSChangePasswordFlag[i1]);
			aHttpSession.setAttribute("sess_imsremoveconnection" + vI,
					aInputArrayIMSRemoveConnection[i1]);
		}
		for (i1 = 0; i1 < aCICSConnectionCount; i1++) {
			vI = new Integer(i1).toString();
			aHttpSession.setAttribute("sess_cicstype" + vI,
					aInputArrayCICSType[i1]);
			aHttpSession.setAttribute("sess_cicshostnickname" + vI,
					aInputArrayCICSHostNickname[i1]);
			aHttpSession.setAttribute("sess_cicshostnicknamestored" + vI,
					aInputArrayCICSHostNicknameStored[i1]);
			aHttpSession.setAttribute("sess_cicsurl" + vI,
					aInputArrayCICSURL[i1]);
			aHttpSession.setAttribute("sess_cicsserver" + vI,
					aInputArrayCICSServer[i1]);
			aHttpSession.setAttribute("sess_cicsprogram" + vI,
					aInputArrayCICSProgram[i1]);
			aHttpSession.setAttribute("sess_cicsuserid" + vI,
					aInputArrayCICSUserID[i1]);
			aHttpSession.setAttribute("sess_cicspassword" + vI,
					aInputArrayCICSPassword[i1]);
			aHttpSession.setAttribute("sess_cicschangepasswordflag" + vI,
					aInputArrayCICSChangePasswordFlag[i1]);
			aHttpSession.setAttribute("sess_cicsremoveconnection" + vI,
					aInputArrayCICSRemoveConnection[i1]);
		}
		for (i1 = 0; i1 < aCICSMQConnectionCount; i1++) {
			vI = new Integer(i1).toString();
			aHttpSession.setAttribute("sess_cicsmqtype" + vI,
					aInputArrayCICSMQType[i1]);
			aHttpSession.setAttribute("sess_cicsmqhostnickname" + vI,
					aInputArrayCICSMQHostNickname[i1]);
			aHttpSession.setAttribute("sess_cicsmqhostnicknamestored" + vI,
					aInputArrayCICSMQHostNicknameStored[i1]);
			aHttpSession.setAttribute("sess_cicsmqhostqueuemanager" + vI,
					aInputArrayCICSMQHostQueueManager[i1]);
			aHttpSession.setAttribute("sess_cicsmqhostreplyqueue" + vI,
					aInputArrayCICSMQHostReplyQueue[i1]);
			aHttpSession.setAttribute("sess_cicsmqqueuemanager" + vI,
					aInputArrayCICSMQQueueManager[i1]);
			aHttpSession.setAttribute("sess_cicsmqserverinqueue" + vI,
					aInputArrayCICSMQServerInQueue[i1]);
			aHttpSession.setAttribute("sess_cicsmqserveroutqueue" + vI,
					aInputArrayCICSMQServerOutQueue[i1]);
			aHttpSession.setAttribute("sess_cicsmqprogram" + vI,
					aInputArrayCICSMQProgram[i1]);
			aHttpSession.setAttribute("sess_cicsmqwaitint" + vI,
					aInputArrayCICSMQWaitInt[i1]);
			aHttpSession.setAttribute("sess_cicsmquserid" + vI,
					aInputArrayCICSMQUserID[i1]);
			aHttpSession.setAttribute("sess_cicsmqpassword" + vI,
					aInputArrayCICSMQPassword[i1]);
			aHttpSession.setAttribute("sess_cicsmqchangepasswordflag" + vI,
					aInputArrayCICSMQChangePasswordFlag[i1]);
			aHttpSession.setAttribute("sess_cicsmqremoveconnection" + vI,
					aInputArrayCICSMQRemoveConnection[i1]);
		}
		// Customer name and comment are stored last and, unlike in buildUpDocNetworkConfigObject,
		// without XML character replacement.
		aHttpSession.setAttribute("sess_customername", aCustomerName);
		aHttpSession.setAttribute("sess_comment", aComment);
		// Returns the same session object it was given, now holding the attributes.
		return aHttpSession;
	}

	/**
	 * Update the sections 'customerName', 'comment', 'lastChanged',
	 * 'lastChangedBy' and 'buildNumber' common to the configuration and the
	 * network configuration object
	 * 
	 * @param aDocConfigOrNetworkConfig
	 *            is a DocConfigObject or a DocNetworkConfigObject
	 * @param aConstantDocConfigOrNetworkConfig
	 *            is 0 for a DocConfigObject, 1 for a DocNetworkConfigObject
	 * @param aCustomerNameInput
	 *            is the customer name
	 * @param aCommentInput
	 *            is the Comment input field
	 * @param aLastChanged
	 *            is the time stamp starting with the date followed by the time
	 * @param aUserID
	 *            is the userid under which this update is done
	 * @param aLastChangeBuildNumber
	 *            is the build number of the latest change
	 * @return true only if all five updates were done and succeeded
	 */
	protected boolean updateBaseConfigInformation(Object aDocConfigOrNetworkConfig,
			int aConstantDocConfigOrNetworkConfig, String aCustomerNameInput,
			String aCommentInput, String aLastChanged, String aUserID,
			String aLastChangeBuildNumber) {
		// Casts the object according to the constant, 0 for DocConfigObject and 1 for
		// DocNetworkConfigObject; a mismatch throws ClassCastException, and any other constant
		// leaves all results false. The build number is written only when it differs from the
		// stored one, so vResult5 stays false when it is unchanged. The method then returns false
		// even if the other four updates succeeded.
		final int DOCCONFIG = 0;
		final int NETWORKCONFIG = 1;
		boolean vResult1 = false;
		boolean vResult2 = false;
		boolean vResult3 = false;
		boolean vResult4 = false;
		boolean vResult5 = false;
		String aLastChangeBuildNumberStored = null;

		switch (aConstantDocConfigOrNetworkConfig) {
		case DOCCONFIG:
			vResult1 = ((DocConfigObject) aDocConfigOrNetworkConfig)
					.updateCustomerName(aCustomerNameInput);
			vResult2 = ((DocConfigObject) aDocConfigOrNetworkConfig)
					.updateComment(aCommentInput);
			vResult3 = ((DocConfigObject) aDocConfigOrNetworkConfig)
					.updateLastChanged(aLastChanged);
			vResult4 = ((DocConfigObject) aDocConfigOrNetworkConfig)
					.updateLastChangedBy(aUserID);

			// The stored build number is read first to decide whether an update is needed; a null
			// stored number counts as different.
			aLastChangeBuildNumberStored = ((DocConfigObject) aDocConfigOrNetworkConfig)
					.getLastChangeBuildNumber();
			/* The build number is only updated if it differs */
			if ((aLastChangeBuildNumberStored == null)
					|| (!aLastChangeBuildNumberStored.equals(aLastChangeBuildNumber))) {
				vResult5 = ((DocConfigObject) aDocConfigOrNetworkConfig)
						.updateLastChangeBuildNumber(aLastChangeBuildNumber);
			}

			break;
		case NETWORKCONFIG:
			vResult1 = ((DocNetworkConfigObject) aDocConfigOrNetworkConfig)
					.updateCustomerName(aCustomerNameInput);
			vResult2 = ((DocNetworkConfigObject) aDocConfigOrNetworkConfig)
					.updateComment(aCommentInput);
			vResult3 = ((DocNetworkConfigObject) aDocConfigOrNetworkConfig)
					.updateLastChanged(aLastChanged);
			vResult4 = ((DocNetworkConfigObject) aDocConfigOrNetworkConfig)
					.updateLastChangedBy(aUserID);

			aLastChangeBuildNumberStored = ((DocNetworkConfigObject) aDocConfigOrNetworkConfig)
					.getLastChangeBuildNumber();
			/* The build number is only updated if it differs */
			if ((aLastChangeBuildNumberStored == null)
					|| (!aLastChangeBuildNumberStored.equals(aLastChangeBuildNumber))) {
				vResult5 = ((DocNetworkConfigObject) aDocConfigOrNetworkConfig)
						.updateLastChangeBuildNumber(aLastChangeBuildNumber);
			}
			break;
		default:
			break;
		}
		// All five flags must be true; buildUpDocNetworkConfigObject does not look at this result.
		if (vResult1 && vResult2 && vResult3 && vResult4 && vResult5) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Writes an HTML page with the error message and the additional messages
	 * and closes the writer.
	 * 
	 * @param aPrint
	 * @param aDocNLSObj
	 * @param aSpecialErrorMessage
	 * @param aSpecialMessageArray
	 */
	protected void writeErrorMessageToHTMLPage(PrintWriter aPrint,
			DocNLSBaseObject aDocNLSObj, String aSpecialErrorMessage,
			Vector aSpecialMessageArray) {
		// Writes a minimal page with aSpecialErrorMessage as heading and each vector element,
		// through toString(), as a paragraph. A null vector just leaves out the paragraphs, but a
		// null element throws NullPointerException. The writer is closed at the end, so nothing
		// can be added to the response afterwards.
		int i1 = 0;
		String vString = aSpecialErrorMessage;
		String[] vMsgInsertArray1 = new String[1];

		vMsgInsertArray1[0] = " ";

		aPrint.println("<html>");
		aPrint.println("<head>");
		aPrint.println("</head>");
		aPrint.println("<body>");
		aPrint.println(new StringBuffer().append("<h3>").append(vString)
				.append("</h3>").toString());

		if (aSpecialMessageArray != null) {
			for (i1 = 0; i1 < aSpecialMessageArray.size(); i1++) {
				vString = aSpecialMessageArray.elementAt(i1).toString();
				aPrint.println(new StringBuffer().append("<p>").append(vString)
						.append("</p>").toString());
			}
		}

		aPrint.println("</body>");
		aPrint.println("</html>");

		aPrint.close();
	}

	/**
	 * Builds one host object with one connection per configured connection,
	 * in the order IMS, IMSMQ, CICS, CICSMQ.
	 * 
	 * @return the array of host objects
	 */
	protected DocCfgHostObject[] buildUpHostCfgObjectArray(
			int aIMSConnectionCount, String[] aInputArrayIMSHostNickname,
			String[] aInputArrayIMSUserID,
			boolean[] aInputArrayIMSConversational,
			String[] aInputArrayIMSDataStoreName, String[] aInputArrayIMSName,
			String[] aInputArrayIMSXCodePrefix, String[] aInputArrayIMSXCode,
			int[] aInputArrayIMSPortNumber, int aIMSMQConnectionCount,
			String[] aInputArrayIMSMQHostNickname,
			String[] aInputArrayIMSMQUserID,
			boolean[] aInputArrayIMSMQConversational,
			String[] aInputArrayIMSMQServerInQueue,
			String[] aInputArrayIMSMQServerOutQueue,
			String[] aInputArrayIMSMQHostQueueManager,
			String[] aInputArrayIMSMQHostReplyQueue,
			String[] aInputArrayIMSMQQueueManager,
			String[] aInputArrayIMSMQXCodePrefix,
			String[] aInputArrayIMSMQXCode,
			long[] aInputArrayIMSMQWaitInt, int aCICSConnectionCount,
			String[] aInputArrayCICSHostNickname,
			String[] aInputArrayCICSUserID, String[] aInputArrayCICSURL,
			String[] aInputArrayCICSServer, String[] aInputArrayCICSProgram,
			int aCICSMQConnectionCount,
			String[] aInputArrayCICSMQHostNickname,
			String[] aInputArrayCICSMQUserID,
			String[] aInputArrayCICSMQServerInQueue,
			String[] aInputArrayCICSMQServerOutQueue,
			String[] aInputArrayCICSMQHostQueueManager,
			String[] aInputArrayCICSMQHostReplyQueue,
			String[] aInputArrayCICSMQQueueManager,
			String[] aInputArrayCICSMQProgram,
			long[] aInputArrayCICSMQWaitInt) {
		// Creates one host object per connection, so a nickname used by two connections yields two
		// host objects. The array length is the sum of the four counts, and the slots are filled
		// by one loop per connection type in parameter order. Counts 2, 1, 0 and 3 give six hosts:
		// slots 0 and 1 from the first type, slot 2 from the second and slots 3 to 5 from the
		// fourth. Each array has to hold at least as many items as its count.
		DocCfgHostObject vHE = null;
		DocCfgConnectionObject vCE = null;
		int vHostListIndex = 0;
		int i1 = 0;
		int vArraySize = 0;
		DocCfgHostObject[] vHostList = null;

		vArraySize = aIMSConnectionCount + aIMSMQConnectionCount
				+ aCICSMQConnectionCount + aCICSConnectionCount;
		// Every slot gets filled, because each loop adds one host per connection and the total
		// equals the array length.
		vHostList = new DocCfgHostObject[vArraySize];
		vHostListIndex = 0;

		/**
		 * IMS connections
		 */

		for (i1 = 0; i1 < aIMSConnectionCount; i1++) {
			vHE = initDocCfgHostObject(aInputArrayIMSHostNickname[i1]);
			vCE = initDocCfgConnectionObject(vHE, "IMS",
					aInputArrayIMSUserID[i1]);

			vCE.setConversational(aInputArrayIMSConversational[i1]);
			vCE.setDataStoreName(aInputArrayIMSDataStoreName[i1]);
			vCE.setIMSName(aInputArrayIMSName[i1]);
			// A null prefix is not passed on, so the connection keeps whatever prefix it had on
			// creation; the XCode itself is set even when null.
			if (aInputArrayIMSXCodePrefix[i1] != null) {
				vCE.setXCodePrefix(aInputArrayIMSXCodePrefix[i1]);
			}
			vCE.setXCode(aInputArrayIMSXCode[i1]);
			vCE.setPortNumber(aInputArrayIMSPortNumber[i1]);
			// Each host receives exactly one connection before it is stored.
			vHE.addConnection(vCE);
			vHostList[vHostListIndex] = vHE;
			vHostListIndex++;
		} // end of for i1 = 0 to IMSConnectionCount

		/**
		 * IMSMQ connections
		 */

		for (i1 = 0; i1 < aIMSMQConnectionCount; i1++) {
			vHE = initDocCfgHostObject(aInputArrayIMSMQHostNickname[i1]);
			vCE = initDocCfgConnectionObject(vHE,
					"IMSMQ",
					aInputArrayIMSMQUserID[i1]);
			// The message-queue variant carries queue names, queue managers and a wait interval
			// instead of the name, data store and port of the plain type.
			vCE.setConversational(aInputArrayIMSMQConversational[i1]);

			vCE.setInputQueue(aInputArrayIMSMQServerInQueue[i1]);
			vCE.setOutputQueue(aInputArrayIMSMQServerOutQueue[i1]);
			vCE.setHostQueueManager(aInputArrayIMSMQHostQueueManager[i1]);
			vCE.setHostReplyQueue(aInputArrayIMSMQHostReplyQueue[i1]);
			vCE.setManager(aInputArrayIMSMQQueueManager[i1]);
			if (aInputArrayIMSMQXCodePrefix[i1] != null) {
				vCE.setXCodePrefix(aInputArrayIMSMQXCodePrefix[i1]);
			}
			vCE.setXCode(aInputArrayIMSMQXCode[i1]);
			vCE.setMQWaitInt(aInputArrayIMSMQWaitInt[i1]);
			vHE.addConnection(vCE);
			vHostList[vHostListIndex] = vHE;
			vHostListIndex++;
		} // end of for i1 = 0 to IMSMQConnectionCount

		/**
		 * CICS connections
		 */

		for (i1 = 0; i1 < aCICSConnectionCount; i1++) {
			vHE = initDocCfgHostObject(aInputArrayCICSHostNickname[i1]);
			vCE = initDocCfgConnectionObject(vHE, "CICS",
					aInputArrayCICSUserID[i1]);
			// This type is described by URL, server and program, and gets neither a conversational
			// flag nor XCode values.
			vCE.setURL(aInputArrayCICSURL[i1]);
			vCE.setCICSServer(aInputArrayCICSServer[i1]);
			vCE.setProgram(aInputArrayCICSProgram[i1]);
			vHE.addConnection(vCE);
			vHostList[vHostListIndex] = vHE;
			vHostListIndex++;
		} // end of for i1 = 0 to CICSConnectionCount

		/**
		 * CICSMQ connections
		 */

		for (i1 = 0; i1 < aCICSMQConnectionCount; i1++) {
			vHE = initDocCfgHostObject(aInputArrayCICSMQHostNickname[i1]);
			vCE = initDocCfgConnectionObject(vHE,
					"CICSMQ",
					aInputArrayCICSMQUserID[i1]);

			// Like the first queue variant but with a program name, and without a conversational
			// flag or XCode values.
			vCE.setInputQueue(aInputArrayCICSMQServerInQueue[i1]);
			vCE.setOutputQueue(aInputArrayCICSMQServerOutQueue[i1]);
			vCE.setHostQueueManager(aInputArrayCICSMQHostQueueManager[i1]);
			vCE.setHostReplyQueue(aInputArrayCICSMQHostReplyQueue[i1]);
			vCE.setManager(aInputArrayCICSMQQueueManager[i1]);
			vCE.setProgram(aInputArrayCICSMQProgram[i1]);
			vCE.setMQWaitInt(aInputArrayCICSMQWaitInt[i1]);
			vHE.addConnection(vCE);
			vHostList[vHostListIndex] = vHE;
			vHostListIndex++;
		} // end of for i1 = 0 to CICSMQConnectionCount

		return vHostList;
	} // end of protected DocCfgHostObject[] buildUpHostCfgObjectArray

	/**
	 * Creates a connection object for the given host object.
	 * 
	 * 
	 * @param aHostObject
	 *            is the host object the connection belongs to
	 * @param aConnectionType
	 *            is the connection type of this host (IMS, CICS, etc)
	 * @param aUserid
	 *            is the userid to be used with this connection
	 * @return an initialized connection configuration object
	 */
	private DocCfgConnectionObject initDocCfgConnectionObject(
			DocCfgHostObject aHostObject, String aConnectionType,
			String aUserid) {
		// Ties the new connection to its host through the constructor, then sets the type literal
		// and user id; the caller still has to add it to the host with addConnection.
		DocCfgConnectionObject vCfgConnObj = null;

		vCfgConnObj = new DocCfgConnectionObject(aHostObject);
		vCfgConnObj.setType(aConnectionType);
		vCfgConnObj.setUserId(aUserid);

		return vCfgConnObj;
	} // end of private DocCfgConnectionObject initDocCfgConnectionObject()

	/**
	 * Creates a host object with the given nickname.
	 * 
	 * 
	 * @param aNickname
	 *            is the host nickname
	 * @return an initialized host configuration object
	 */
	private DocCfgHostObject initDocCfgHostObject(String aNickname) {
		// The host constructor receives null; the nickname is the only field set here.
		DocCfgHostObject vCfgHostObj = null;

		vCfgHostObj = new DocCfgHostObject(null);
		vCfgHostObj.setNickname(aNickname);

		return vCfgHostObj;
	} // end of private DocCfgHostObject initDocCfgHostObject()

	/**
	 * Sets the host list and the general network settings into the network
	 * configuration object and updates its base information.
	 * 
	 * @param aUserid
	 *            is the userid stored as 'last changed by'
	 * @param aBuildNumber
	 *            is the build number of the latest change
	 * @param aNetworkConfig
	 *            is the network configuration object
	 * @param aHosts
	 *            Array of host connections currently configured.
	 * @param aThreshold
	 *            transaction threshold limit currently configured
	 * @param aTimeout
	 *            timeout time currently configured
	 * @param aUseSessionUserID
	 *            flag showing whether to use the session userid or not
	 * @param aComment
	 *            is the comment that describes the current network configuration
	 * @param aCustomerName
	 *            is the customer name ID
	 */
	protected DocNetworkConfigObject buildUpDocNetworkConfigObject(
			String aUserid, String aBuildNumber,
			DocNetworkConfigObject aNetworkConfig, DocCfgHostObject[] aHosts,
			int aThreshold, long aTimeout, boolean aUseSessionUserID,
			String aComment, String aCustomerName) {
		// Updates the passed object in place and returns it. Threshold, host list, timeout and
		// session-user flag are set first. The base information is then updated through constant
		// 1, with customer name and comment passed through replaceXMLChars and a 17-digit
		// timestamp from getFormattedTimestamp as the last-changed value. The boolean result of
		// updateBaseConfigInformation is not checked.
		String vLastChanged = null;
		String vLastChangedBy = null;

		aNetworkConfig.updateThreshold(aThreshold);
		aNetworkConfig.setHostList(aHosts);
		aNetworkConfig.updateTimeout(aTimeout);
		aNetworkConfig.setUseSessionUserId(aUseSessionUserID);

		vLastChangedBy = aUserid;
		// The timestamp is taken at the moment of this update and stored as the last-changed
		// value.
		vLastChanged = getFormattedTimestamp().toString();
		updateBaseConfigInformation(aNetworkConfig,
				1, replaceXMLChars(aCustomerName),
				replaceXMLChars(aComment), vLastChanged,
				vLastChangedBy, aBuildNumber);

		return aNetworkConfig;
	}

	/**
	 * Updates the passwords of all four connection types in the hnp.txt file.
	 * 
	 * 
	 * @param aDocSecurity
	 *            is the security implementation
	 * @param aPreviousEncryption
	 *            defines, whether the file was encrypted up to now
	 * @param aPreviousIMSHostNicknames
	 *            is the set of IMS host nicknames found previously
	 * @param aPreviousIMSPasswords
	 *            is the set of IMS passwords found previously
	 * @param aNewIMSHostNicknames
	 *            is the set of IMS host nicknames obtained from the form
	 * @param aNewIMSPasswords
	 *            is the set of IMS passwords obtained from the form
	 * @param aPreviousIMSMQHostNicknames
	 *            is the set of IMSMQ host nicknames found previously
	 * @param aPreviousIMSMQPasswords
	 *            is the set of IMSMQ passwords found previously
	 * @param aNewIMSMQHostNicknames
	 *            is the set of IMSMQ host nicknames obtained from the form
	 * @param aNewIMSMQPasswords
	 *            is the set of IMSMQ passwords obtained from the form
	 * @param aPreviousCICSHostNicknames
	 *            is the set of CICS host nicknames found previously
	 * @param aPreviousCICSPasswords
	 *            is the set of CICS passwords found previously
	 * @param aNewCICSHostNicknames
	 *            is the set of CICS host nicknames obtained from the form
	 * @param aNewCICSPasswords
	 *            is the set of CICS passwords obtained from the form
	 * @param aPreviousCICSMQHostNicknames
	 *            is the set of CICSMQ host nicknames found previously
	 * @param aPreviousCICSMQPasswords
	 *            is the set of CICSMQ passwords found previously
	 * @param aNewCICSMQHostNicknames
	 *            is the set of CICSMQ host nicknames obtained from the form
	 * @param aNewCICSMQPasswords
	 *            is the set of CICSMQ passwords obtained from the form
	 * 
	 */
	protected void updateHnpFile(DocSecurityInterface aDocSecurity,
			boolean aPreviousEncryption, String[] aPreviousIMSHostNicknames,
			String[] aPreviousIMSPasswords, String[] aNewIMSHostNicknames,
			String[] aNewIMSPasswords, String[] aPreviousIMSMQHostNicknames,
			String[] aPreviousIMSMQPasswords,
			String[] aNewIMSMQHostNicknames, String[] aNewIMSMQPasswords,
			String[] aPreviousCICSHostNicknames,
			String[] aPreviousCICSPasswords,
			String[] aNewCICSHostNicknames, String[] aNewCICSPasswords,
			String[] aPreviousCICSMQHostNicknames,
			String[] aPreviousCICSMQPasswords,
			String[] aNewCICSMQHostNicknames, String[] aNewCICSMQPasswords)
			throws Exception {

		// Processes the four connection types one after another in fixed order; an exception
		// thrown for one type stops the remaining types and reaches the caller.
		updateHnpfileForOneConnectionType("IMS", aDocSecurity,
				aPreviousEncryption, aPreviousIMSHostNicknames,
				aPreviousIMSPasswords, aNewIMSHostNicknames, aNewIMSPasswords);
		updateHnpfileForOneConnectionType("IMSMQ", aDocSecurity,
				aPreviousEncryption, aPreviousIMSMQHostNicknames,
				aPreviousIMSMQPasswords, aNewIMSMQHostNicknames,
				aNewIMSMQPasswords);
		updateHnpfileForOneConnectionType("CICS", aDocSecurity,
				aPreviousEncryption, aPreviousCICSHostNicknames,
				aPreviousCICSPasswords, aNewCICSHostNicknames,
				aNewCICSPasswords);
		updateHnpfileForOneConnectionType("CICSMQ", aDocSecurity,
				aPreviousEncryption, aPreviousCICSMQHostNicknames,
				aPreviousCICSMQPasswords, aNewCICSMQHostNicknames,
				aNewCICSMQPasswords);
	}

	/**
	 * Sets the previous and then the new passwords of one connection type
	 * through the security interface.
	 * 
	 * 
	 * @param aConnectionType
	 *            defines the type of connection, i.e. IMS, IMSMQ, CICS, CICSMQ
	 * @param aDocSecurity
	 *            is the security implementation
	 * @param aPreviousEncryption
	 *            defines, whether the file was encrypted up to now
	 * @param aPreviousHostNicknames
	 *            is the set of Host nicknames found previously
	 * @param aPreviousPasswords
	 *            is the set of  passwords found previously
	 * @param aNewHostNicknames
	 *            is the set of  host nicknames obtained from the form
	 * @param aNewPasswords
	 *            is the set of  passwords obtained from the form
	 * 
	 */
	private void updateHnpfileForOneConnectionType(
			String aConnectionType, DocSecurityInterface aDocSecurity,
			boolean aPreviousEncryption, String[] aPreviousHostNicknames,
			String[] aPreviousPasswords, String[] aNewHostNicknames,
			String[] aNewPasswords) throws Exception {

		// Hands the previous and then the new nickname/password pairs of one connection type to
		// the security interface, both times with aPreviousEncryption as flag. The trace lines
		// show nicknames but print passwords as <***>.
		doUserTrace(new StringBuffer().append("DocConfigServlet updateHnpfileForOneConnectionType() Connection Type ").append(aConnectionType).append(" Part of hnp.txt started").toString()); 
		if ((aPreviousHostNicknames != null)
				&& (aPreviousHostNicknames.length > 0)) {
			for (int i1 = 0; i1 < aPreviousHostNicknames.length; i1++) {
				doUserTrace(new StringBuffer().append("DocConfigServlet Remove: aArray").append(aConnectionType)
						.append("HostNicknameStored[").append(i1).append("] = ").append(aPreviousHostNicknames[i1]).append(" / ").append(" aArray")
						.append(aConnectionType).append("PasswordAux[")
						.append(i1).append("] = <***>").toString());
			}
		} else {
			doUserTrace("DocConfigServlet aArrayCTHostNicknameStored was null or had length 0");
		}

		if ((aNewHostNicknames != null)
				&& (aNewHostNicknames.length > 0)) {
			for (int i1 = 0; i1 < aNewHostNicknames.length; i1++) {
				doUserTrace(new StringBuffer()
						.append("DocConfigServletAdd aInpArray aInpArrayCTHostNickname[").append(i1)
						.append("] = ").append(aNewHostNicknames[i1])
						.append(" / ").append(" aInpArray ").append(aConnectionType)
						.append(" aInpArrayCTPassword").append(i1).append("] = <***>")
						.toString());
			}
		} else {
			doUserTrace("DocConfigServlet aInpArrayCTHostNickname was null or had length 0");
		}

		if (aDocSecurity == null) {
			doUserTrace("DocConfigServlet aDocSecurityInterface was null");
		} else {
			doUserTrace("DocConfigServlet aDocSecurityInterface was not null");
		}

		doUserTrace("DocConfigServlet Before aDocSecurityInterface.setPasswordArray with aArrayCTPasswordAux");
		/**
		 * Set the previous password items before the new ones.
		 */
		if (aDocSecurity != null) {
			// The previous pairs go in first, so the new pairs are handed over last. The previous
			// pairs are set only when a security object exists and the previous nickname array is
			// not empty.
			if ((aPreviousHostNicknames != null)
					&& (aPreviousHostNicknames.length > 0)) {
				aDocSecurity.setPasswordArray(aPreviousHostNicknames,
						aPreviousPasswords, aPreviousEncryption);
			}
		}
		doUserTrace("DocConfigServlet After aDocSecurityInterface.setPasswordArray with aArrayCTPasswordAux");

		// New pairs are passed only when both arrays are non-null and non-empty. The trace loop
		// runs over the password array and reads the nickname at the same index, so the nickname
		// array must be at least as long.
		if ((aNewPasswords != null)
				&& (aNewHostNicknames != null)) {
			if ((aNewPasswords.length > 0)
					&& (aNewHostNicknames.length > 0)) {
				for (int i1 = 0; i1 < aNewPasswords.length; i1++) {
					doUserTrace(new StringBuffer().append("DocConfigServlet Set: aInpArray")
							.append(aConnectionType).append("HostNickname[").append(i1).append("] = ")
							.append(aNewHostNicknames[i1]).append(" / ").append(" aInpArray")
							.append(aConnectionType).append("Password[").append(i1).append("] = <***>").toString());
				} // end of for Setting-Trace

				doUserTrace("DocConfigServlet Before aDocSecurityInterface.setPasswordArray with aArrayCTPassword");
				if (aDocSecurity != null) {
					aDocSecurity.setPasswordArray(aNewHostNicknames,
							aNewPasswords, aPreviousEncryption);
				}
				doUserTrace("DocConfigServlet After aDocSecurityInterface.setPasswordArray with aArrayCTPassword");
			} // end of if arrays are not 0 length
			else {
				doUserTrace("DocConfigServlet aInpArrayCTPassword.length = 0   or  aInpArrayCTHostNickname = 0  ");
			}
		} // end if aInpArray are not null
		else {
			doUserTrace("DocConfigServlet aInpArrayCTPassword was null  OR  aInpArrayCTHostNickname was null.");
		}

		doUserTrace(new StringBuffer().append("DocConfigServlet Update ")
				.append(aConnectionType).append(" Part of hnp.txt ended")
				.toString());
		doUserTrace(new StringBuffer()
				.append("DocConfigServlet updateHnpfileForOneConnectionType() ended ")
				.toString());
	}

	/**
	 * writeToNetworkConfigurationFile writes the network configuration file
	 * to disk
	 * 
	 * @param aNetworkConfigObject
	 * @param aDocNLSObj
	 * @return the resulting message
	 */
	protected String writeToNetworkConfigurationFile(
			DocNetworkConfigObject aNetworkConfigObject,
			DocNLSBaseObject aDocNLSObj) {
		// Writes the network configuration file and returns the message number followed by its
		// localized text, "DOC0522I ..." on success and "DOC0523E ..." on IOException. Both
		// outcomes are also logged with a single blank insert. aDocNLSObj must not be null, and
		// exceptions other than IOException propagate.
		String[] vMessInsertArray = null;
		vMessInsertArray = new String[1];
		vMessInsertArray[0] = " ";
		String vWriteMessage = null;

		try {
			aNetworkConfigObject.write(true, 0, false, false, false, false,
					false, true);
			// The message text is looked up with getMessage without inserts, while the log entry
			// gets the one-blank insert array.
			vWriteMessage = new StringBuffer().append("DOC0522I").append(
					" ").append(aDocNLSObj.getMessage("DOC0522I"))
					.toString();
			doLog("DOC0522I", vMessInsertArray);
		} // end after try
		catch (IOException vIOExcep) {
			vWriteMessage = new StringBuffer().append("DOC0523E").append(
					" ").append(aDocNLSObj.getMessage("DOC0523E"))
					.toString();
			doLog("DOC0523E", vMessInsertArray);
		} // end of catch IOException
		return vWriteMessage;
	} // end of protected String writeToNetworkConfigurationFile()

	/**
	 * A null password becomes eight plus signs. The UNKNOWNPASSWORD marker of eight question marks
	 * passes through unchanged, so it is not fed to the descrambler. Any other value is
	 * descrambled by aScr, which then must not be null.
	 */
	private String descramble(DocScramble aScr, String aS) {
		String vDescrambledPassword = null;

		if (aS != null) {
			if (aS.equals(UNKNOWNPASSWORD)) {
				vDescrambledPassword = aS;
			} else {
				vDescrambledPassword = aScr.descramble(aS);
			}
		} else {
			vDescrambledPassword = "++++++++";
		}
		return vDescrambledPassword;
	}

	/**
	 * Copies the given password array into a new array of length aLength.
	 * Items from aFirstIndexOfDecrypted on are descrambled, if aEncryption is
	 * set.
	 * 
	 * 
	 * @param aInpArray
	 *            is the set of encrypted Passwords
	 * @param aFirstIndexOfDecrypted
	 *            is the first array item to be descrambled
	 * @param aLength
	 *            is the length of the return value Array and it must be shorter
	 *            or equal to aInpArray.Length.
	 * @param aEncryption
	 *            describes the encryption flag
	 * @param aDescrambler
	 *            is the scrambler instance
	 */
	protected String[] descramblePasswordArray(String[] aInpArray,
			int aFirstIndexOfDecrypted, int aLength, boolean aEncryption,
			DocScramble aDescrambler) {
		// Copies the first aLength passwords into a new array, keeping items before
		// aFirstIndexOfDecrypted as they are and descrambling the rest when aEncryption is set.
		// With aFirstIndexOfDecrypted 2, aLength 4 and encryption on, items 0 and 1 are copied and
		// items 2 and 3 are descrambled. aLength larger than the input length throws
		// ArrayIndexOutOfBoundsException; aLength 0 gives an empty array even for a null input.
		doUserTrace("DocConfigServlet descramblePasswordArray() started");
		int vPasswordIndex = 0;
		String[] vInpArray = new String[aLength];

		// These trace lines print only the index with <***>, never the password itself.
		if (aInpArray != null && aInpArray.length > 0) {
			for (int i1 = 0; i1 < aInpArray.length; i1++) {
				doUserTrace(new StringBuffer().append(
						"DocConfigServlet aInpArrayPassword[").append(i1)
						.append("] = <***>").toString());
			}
		} else {
			doUserTrace("DocConfigServlet aInpArrayPassword was null or had length 0 ");
		}

		// Items at or after aFirstIndexOfDecrypted are descrambled only when aEncryption is true;
		// without encryption the whole range is copied unchanged.
		for (int i1 = 0; i1 < aLength; i1++) {
			if (i1 < aFirstIndexOfDecrypted) {
				vInpArray[i1] = aInpArray[i1];
			} else {
				if (aEncryption) {
					vInpArray[i1] = descramble(aDescrambler, aInpArray[i1]);
				} else {
					vInpArray[i1] = aInpArray[i1];
				}
			}
		} // end of for i1 = 0 ... aLength

		if (aInpArray != null && aInpArray.length > 0) {
			for (int i1 = 0; i1 < aInpArray.length; i1++) {
				doUserTrace(new StringBuffer().append(
						"DocConfigServlet vInpArrayPassword[").append(i1)
						.append("] = <***>").toString());
			}
		} else {
			doUserTrace("DocConfigServlet aInpArrayxPassword was null or had length 0");
		}

		doUserTrace("DocConfigServlet descramblePasswordArray() ended");
		return vInpArray;
	} // protected descramblePasswordArray()

	/**
	 * Any non-null value counts as true, including "false" and the empty string; only an absent
	 * value is false. HTML checkboxes are sent only when checked, so the presence of the value
	 * alone gives their state.
	 */
	protected boolean stringToBoolean(String aStr) {
		boolean vBackBool = false;

		if (aStr == null) {
			vBackBool = false;
		} else {
			vBackBool = true;
		}
		return vBackBool;
	}

	/**
	 * Replaces the five HTML-special characters with entities, so "a<b & 'c'" becomes "a&lt;b
	 * &amp; &#39;c&#39;". Null input returns null, which StringBuffer.append then prints as "null"
	 * in the debug output.
	 */
	private String encodeHTML(String aText) {
		if (aText == null) {
			return null;
		}
		// The buffer starts with the input length as capacity and grows as entities are appended.
		StringBuffer vSB = new StringBuffer(aText.length());
		for (int i = 0; i < aText.length(); i++) {
			char vChar = aText.charAt(i);
			switch (vChar) {
			case '<':
				vSB.append("&lt;");
				break;
			case '>':
				vSB.append("&gt;");
				break;
			case '&':
				vSB.append("&amp;");
				break;
			case '"':
				vSB.append("&quot;");
				break;
			case '\'':
				vSB.append("&#39;");
				break;
			default:
				vSB.append(vChar);
				break;
			}
		}
		return vSB.toString();
	}

	/**
	 * Writes the password fields of all four connection types as HTML lines.
	 * 
	 * 
	 * @param aPrint
	 * @param vIMSConnectionsNew
	 * @param vInpArrayIMSPasswordNew
	 * @param vIMSMQConnectionsNew
	 * @param vInpArrayIMSMQPasswordNew
	 * @param vCICSConnectionsNew
	 * @param vInpArrayCICSPasswordNew
	 * @param vCICSMQConnectionsNew
	 * @param vInpArrayCICSMQPasswordNew
	 */
	protected void displayDebugInformation1(PrintWriter aPrint,
			int vIMSConnectionsNew, String[] vInpArrayIMSPasswordNew,
			int vIMSMQConnectionsNew, String[] vInpArrayIMSMQPasswordNew,
			int vCICSConnectionsNew, String[] vInpArrayCICSPasswordNew,
			int vCICSMQConnectionsNew, String[] vInpArrayCICSMQPasswordNew) {
		// Prints each of the four connection counts followed by one masked line per password slot,
		// so no password content reaches the page. Only the counts are read; the array contents
		// are not.
		int i1 = 0;
		i1 = 0;

		aPrint.println("<h3> Password Fields </h3>");
		aPrint.println(new StringBuffer()
				.append("xxxx aIMSMQConnectionsNew = ").append(
						vIMSConnectionsNew).append("<br>").toString());
		for (i1 = 0; i1 < vIMSConnectionsNew; i1++) {
			aPrint.println(new StringBuffer()
					.append("aInpArrayIMSPasswordNew[").append(i1).append(
							"] = ").append("&lt;***&gt;").append(
							"<br>").toString());
		}

		aPrint.println(new StringBuffer().append(" aIMSMQConnectionsNew  = ")
				.append(vIMSMQConnectionsNew).append("<br>").toString());
		for (i1 = 0; i1 < vIMSMQConnectionsNew; i1++) {
			aPrint.println(new StringBuffer().append("vInpArrayIMSMQPasswordNew[").append(i1).append("] = ").append("&lt;***&gt;").append("<br>").toString());
		}

		aPrint.println(new StringBuffer().append("aCICSConnectionsNew  = ")
				.append(vCICSConnectionsNew).append("<br>").toString());
		for (i1 = 0; i1 < vCICSConnectionsNew; i1++) {
			aPrint.println(new StringBuffer()
					.append("aInpArrayCICSPasswordNew[").append(i1).append(
							"] = ").append("&lt;***&gt;")
					.append("<br>").toString());
		}

		aPrint.println(new StringBuffer().append("aCICSMQConnectionsNew  = ")
				.append(vCICSMQConnectionsNew).append("<br>").toString());
		for (i1 = 0; i1 < vCICSMQConnectionsNew; i1++) {
			aPrint.println(new StringBuffer()
					.append("aInpArrayCICSMQPasswordNew[").append(i1).append(
							"] = ").append("&lt;***&gt;")
					.append("<br>").toString());
		}
	}

	/**
	 * Writes the input fields of all four connection types as HTML lines.
	 */
	protected void displayDebugInformation2(PrintWriter aPrint,
			int aIMSConnectionsNew, String[] vInpArrayIMSTypeNew,
			String[] vInpArrayIMSHostNicknameNew,
			String[] vInpArrayIMSHostNicknameStoredNew,
			String[] vInpArrayIMSConversational,
			String[] vInpArrayIMSNameNew, String[] vInpArrayIMSPortNumberNew,
			String[] vInpArrayIMSDataStoreNameNew,
			String[] vInpArrayIMSXCodePrefixNew,
			String[] vInpArrayIMSXCodeNew, String[] vInpArrayIMSUserIDNew,
			String[] vInpArrayIMSPasswordNew, int vIMSMQConnectionsNew,
			String[] vInpArrayIMSMQTypeNew,
			String[] vInpArrayIMSMQHostNicknameNew,
			String[] vInpArrayIMSMQHostNicknameStoredNew,
			String[] vInpArrayIMSMQConversational,
			String[] vInpArrayIMSMQHostQueueManagerNew,
			String[] vInpArrayIMSMQHostReplyQueueNew,
			String[] vInpArrayIMSMQQueueManagerNew,
			String[] vInpArrayIMSMQServerInQueueNew,
			String[] vInpArrayIMSMQServerOutQueueNew,
			String[] vInpArrayIMSMQXCodePrefixNew,
			String[] vInpArrayIMSMQXCodeNew,
			String[] vInpArrayIMSMQWaitIntNew,
			String[] vInpArrayIMSMQUserIDNew,
			String[] vInpArrayIMSMQPasswordNew, int vCICSConnectionsNew,
			String[] vInpArrayCICSTypeNew,
			String[] vInpArrayCICSHostNicknameNew,
			String[] vInpArrayCICSHostNicknameStoredNew,
			String[] vInpArrayCICSURLNew, String[] vCICServerInputNew,
			String[] vInpArrayCICSProgramNew,
			String[] vInpArrayCICSUserIDNew,
			String[] vInpArrayCICSPasswordNew, int vCICSMQConnectionsNew,
			String[] vInpArrayCICSMQTypeNew,
			String[] vInpArrayCICSMQHostNicknameNew,
			String[] vInpArrayCICSMQHostNicknameStoredNew,
			String[] vInpArrayCICSMQHostQueueManagerNew,
			String[] vInpArrayCICSMQHostReplyQueueNew,
			String[] vInpArrayCICSMQQueueManagerNew,
			String[] vInpArrayCICSMQServerInQueueNew,
			String[] vInpArrayCICSMQServerOutQueueNew,
			String[] vInpArrayCICSMQProgramNew,
			String[] vInpArrayCICSMQWaitIntNew,
			String[] vInpArrayCICSMQUserIDNew,
			String[] vInpArrayCICSMQPasswordNew) {
		// Prints every form field per connection and passes each value through encodeHTML, so
		// markup in the input is shown as text, while passwords appear only as <***>. Each array
		// has to hold at least as many items as its count.
		int i1 = 0;

		aPrint.println("<h3> Input Fields from Form </h3>");

		aPrint.println(new StringBuffer().append(" aIMSConnectionsNew  = ")
				.append(aIMSConnectionsNew).append("<br>").toString());
		for (i1 = 0; i1 < aIMSConnectionsNew; i1++) {
			aPrint.println(new StringBuffer()
					.append("  aInpArrayIMSType[").append(i1)
					.append("] = ").append(encodeHTML(vInpArrayIMSTypeNew[i1])).append(
							"<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSHostNickname[").append(i1).append("] = ")
					.append(encodeHTML(vInpArrayIMSHostNicknameNew[i1])).append("<br>")
					.toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSHostNicknameStored[").append(i1).append(
					"] = ").append(encodeHTML(vInpArrayIMSHostNicknameStoredNew[i1]))
					.append("<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSConversational[").append(i1).append("] = ")
					.append(encodeHTML(vInpArrayIMSConversational[i1])).append("<br>")
					.toString());
			aPrint.println(new StringBuffer().append("  aInpArrayIMSName[")
					.append(i1).append("] = ").append(encodeHTML(vInpArrayIMSNameNew[i1]))
					.append("<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSPortNumber[").append(i1).append("] = ")
					.append(encodeHTML(vInpArrayIMSPortNumberNew[i1])).append("<br>")
					.toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSDataStoreName[").append(i1).append("] = ")
					.append(encodeHTML(vInpArrayIMSDataStoreNameNew[i1])).append("<br>")
					.toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSXCodePrefix[").append(i1).append("] = ")
					.append(encodeHTML(vInpArrayIMSXCodePrefixNew[i1])).append("<br>")
					.toString());
			aPrint.println(new StringBuffer().append("  aInpArrayIMSXCode[")
					.append(i1).append("] = ").append(
							encodeHTML(vInpArrayIMSXCodeNew[i1])).append("<br>").toString());
			aPrint.println(new StringBuffer().append("  aInpArrayIMSUserId[")
					.append(i1).append("] = ").append(
							encodeHTML(vInpArrayIMSUserIDNew[i1])).append("<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSPassword[").append(i1).append("] = ")
					.append("&lt;***&gt;").append("<br>")
					.toString());
		}

		aPrint.println(new StringBuffer().append(" aIMSMQConnectionsNew  = ")
				.append(vIMSMQConnectionsNew).append("<br>").toString());
		for (i1 = 0; i1 < vIMSMQConnectionsNew; i1++) {
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSMQType[").append(i1)
					.append("] = ").append(encodeHTML(vInpArrayIMSMQTypeNew[i1])).append(
							"<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSMQHostNickname[").append(i1).append("] = ")
					.append(encodeHTML(vInpArrayIMSMQHostNicknameNew[i1])).append("<br>")
					.toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSMQHostNicknameStored[").append(i1).append(
					"] = ").append(encodeHTML(vInpArrayIMSMQHostNicknameStoredNew[i1]))
					.append("<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSMQConversational[").append(i1).append(
					"] = ").append(encodeHTML(vInpArrayIMSMQConversational[i1])).append(
					"<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSMQHostQueueManager[").append(i1).append(
					"] = ").append(encodeHTML(vInpArrayIMSMQHostQueueManagerNew[i1]))
					.append("<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSMQHostReplyQueue[").append(i1).append(
					"] = ").append(encodeHTML(vInpArrayIMSMQHostReplyQueueNew[i1]))
					.append("<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSMQQueueManager[").append(i1).append("] = ")
					.append(encodeHTML(vInpArrayIMSMQQueueManagerNew[i1])).append("<br>")
					.toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSMQServerInQueue[").append(i1).append(
					"] = ").append(encodeHTML(vInpArrayIMSMQServerInQueueNew[i1])).append(
					"<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSMQServerOutQueue[").append(i1).append(
					"] = ").append(encodeHTML(vInpArrayIMSMQServerOutQueueNew[i1]))
					.append("<br>").toString());
			aPrint.println(new StringBuffer().append("  aInpArrayIMSMQXCode[")
					.append(i1).append("] = ").append(
							encodeHTML(vInpArrayIMSMQXCodeNew[i1])).append("<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSMQXCodePrefix[").append(i1).append(
					"] = ").append(encodeHTML(vInpArrayIMSMQXCodePrefixNew[i1])).append(
					"<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSMQWaitInt[").append(i1).append("] = ")
					.append(encodeHTML(vInpArrayIMSMQWaitIntNew[i1])).append("<br>")
					.toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSMQUserId[").append(i1).append("] = ").append(
					encodeHTML(vInpArrayIMSMQUserIDNew[i1])).append("<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayIMSMQPassword[").append(i1).append("] = ")
					.append("&lt;***&gt;").append("<br>")
					.toString());
		}

		aPrint.println(new StringBuffer().append(" aCICSConnectionsNew  = ")
				.append(vCICSConnectionsNew).append("<br>").toString());
		for (i1 = 0; i1 < vCICSConnectionsNew; i1++) {
			aPrint.println(new StringBuffer()
					.append("  aInpArrayCICSType[").append(i1)
					.append("] = ").append(encodeHTML(vInpArrayCICSTypeNew[i1])).append(
							"<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayCICSHostNickname[").append(i1).append("] = ")
					.append(encodeHTML(vInpArrayCICSHostNicknameNew[i1])).append("<br>")
					.toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayCICSHostNicknameStored[").append(i1).append(
					"] = ").append(encodeHTML(vInpArrayCICSHostNicknameStoredNew[i1]))
					.append("<br>").toString());
			aPrint.println(new StringBuffer().append("  aInpArrayCICSURL[")
					.append(i1).append("] = ").append(
							encodeHTML(vInpArrayCICSURLNew[i1])).append("<br>").toString());
			aPrint.println(new StringBuffer().append("  aInpArrayCICSServer[")
					.append(i1).append("] = ").append(
							encodeHTML(vCICServerInputNew[i1])).append("<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayCICSProgram[").append(i1).append("] = ")
					.append(encodeHTML(vInpArrayCICSProgramNew[i1])).append("<br>")
					.toString());
			aPrint.println(new StringBuffer().append("  aInpArrayCICSUserId[")
					.append(i1).append("] = ").append(
							encodeHTML(vInpArrayCICSUserIDNew[i1])).append("<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayCICSPassword[").append(i1).append("] = ")
					.append("&lt;***&gt;").append("<br>")
					.toString());
		}

		aPrint.println(new StringBuffer().append(" aCICSMQConnectionsNew  = ")
				.append(vCICSMQConnectionsNew).append("<br>").toString());
		for (i1 = 0; i1 < vCICSMQConnectionsNew; i1++) {
			aPrint.println(new StringBuffer().append(
					"  aInpArrayCICSMQType[").append(i1)
					.append("] = ").append(encodeHTML(vInpArrayCICSMQTypeNew[i1])).append(
							"<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayCICSMQHostNickname[").append(i1).append("] = ")
					.append(encodeHTML(vInpArrayCICSMQHostNicknameNew[i1])).append("<br>")
					.toString());
			aPrint.println(new StringBuffer().append(
					" aInpArrayCICSMQHostNicknameStored[").append(i1).append(
					"] = ").append(encodeHTML(vInpArrayCICSMQHostNicknameStoredNew[i1]))
					.append("<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayCICSMQHostQueueManager[").append(i1).append(
					"] = ").append(encodeHTML(vInpArrayCICSMQHostQueueManagerNew[i1]))
					.append("<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayCICSMQHostReplyQueue[").append(i1).append(
					"] = ").append(encodeHTML(vInpArrayCICSMQHostReplyQueueNew[i1]))
					.append("<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayCICSMQQueueManager[").append(i1).append("] = ")
					.append(encodeHTML(vInpArrayCICSMQQueueManagerNew[i1])).append("<br>")
					.toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayCICSMQServerInQueue[").append(i1).append(
					"] = ").append(encodeHTML(vInpArrayCICSMQServerInQueueNew[i1]))
					.append("<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayCICSMQServerOutQueue[").append(i1).append(
					"] = ").append(encodeHTML(vInpArrayCICSMQServerOutQueueNew[i1]))
					.append("<br>").toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayCICSMQProgram[").append(i1).append("] = ")
					.append(encodeHTML(vInpArrayCICSMQProgramNew[i1])).append("<br>")
					.toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayCICSMQWaitInt[").append(i1).append("] = ")
					.append(encodeHTML(vInpArrayCICSMQWaitIntNew[i1])).append("<br>")
					.toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayCICSMQUserId[").append(i1).append("] = ")
					.append(encodeHTML(vInpArrayCICSMQUserIDNew[i1])).append("<br>")
					.toString());
			aPrint.println(new StringBuffer().append(
					"  aInpArrayCICSMQPassword[").append(i1).append("] = ")
					.append("&lt;***&gt;").append("<br>")
					.toString());
		}
	}

	/**
	 * Keeps the items whose flag in aErase is true, moves them to the front
	 * and sets the remaining items to 0.
	 * 
	 * @param aInputLongArray
	 *            Array of Long-values
	 * @param aErase
	 *            is the array of boolean flags, true for items kept
	 */
	protected long[] removeLongArrayItemsToBeRemoved(long[] aInputLongArray,
			boolean[] aErase) {
		// Compacts the array in place: items whose flag is true move to the front in their
		// original order, and the freed tail is set to 0. [5, 6, 7] with flags [true, false, true]
		// becomes [5, 7, 0]. Despite the name aErase, true means keep. The flag array must be at
		// least as long as the value array, and the returned array is the same object that was
		// passed in.
		int i1 = 0;
		int i2 = 0;
		i1 = 0;
		i2 = 0;
		for (i1 = 0; i1 < aInputLongArray.length; i1++) {
			if (aErase[i1]) {
				aInputLongArray[i2] = aInputLongArray[i1];
				i2++;
			}
		}

		// Continues from the first free slot to the end, zeroing positions whose items were moved
		// forward or dropped.
		while (i2 < aInputLongArray.length) {
			aInputLongArray[i2] = 0;
			i2++;
		}
		return aInputLongArray;
	}

	/**
	 * Keeps the items whose flag in aErase is true, moves them to the front
	 * and sets the remaining items to 0.
	 * 
	 * @param aInputIntArray
	 *            Array of Integer-values
	 * @param aErase
	 *            is the array of boolean flags, true for items kept
	 */
	protected int[] removeIntArrayItemsToBeRemoved(int[] aInputIntArray,
			boolean[] aErase) {
		// Performs the same in-place compaction for int values: [1, 2, 3, 4] with flags [false,
		// true, true, false] becomes [2, 3, 0, 0].
		int i1 = 0;
		int i2 = 0;
		for (i1 = 0; i1 < aInputIntArray.length; i1++) {
			if (aErase[i1]) {
				aInputIntArray[i2] = aInputIntArray[i1];
				i2++;
			}
		}

		while (i2 < aInputIntArray.length) {
			aInputIntArray[i2] = 0;
			i2++;
		}
		return aInputIntArray;
	}

	/**
	 * Keeps the items whose flag in aErase is true, moves them to the front
	 * and sets the remaining items to null.
	 * 
	 * @param aInputStringArray
	 *            Array of String-values
	 * @param aErase
	 *            is the array of boolean flags, true for items kept
	 */
	protected String[] removeStringArrayItemsToBeRemoved(
			String[] aInputStringArray, boolean[] aErase) {
		// Performs the same compaction for strings, with null filling the tail: ["a", "b", "c"]
		// with flags [false, true, false] becomes ["b", null, null].
		int i1 = 0;
		int i2 = 0;
		for (i1 = 0; i1 < aInputStringArray.length; i1++) {
			if (aErase[i1]) {
				aInputStringArray[i2] = aInputStringArray[i1];
				i2++;
			}
		}

		while (i2 < aInputStringArray.length) {
			aInputStringArray[i2] = null;
			i2++;
		}
		return aInputStringArray;
	}

	/**
	 * Instantiates the security class aClsName, or the default security
	 * implementation if aClsName is null or empty, and initializes it with
	 * aSecDir.<br>
	 * If an exception occurs, null is returned.
	 * 
	 * 
	 * @param aClsName
	 *            is the name of the security class
	 * @param aSecDir
	 *            is the name of the security directory
	 * @param aEncryption
	 *            flag shows whether items shall be stored encrypted
	 */
	protected DocSecurityInterface createDocSecurityInterface(String aClsName,
			String aSecDir, boolean aEncryption) {
		// Loads the class by name through the loader of this class and creates it with its
		// no-argument constructor; a null or empty name selects the default implementation named
		// below. A missing class, a failed constructor or a class not implementing
		// DocSecurityInterface gives null. An exception from init is traced as well, but vSecurity
		// is already set by then, so the created object is returned even though init did not
		// finish.
		DocSecurityInterface vSecurity = null;
		String vClsName = null;
		doUserTrace("DocConfigServlet createDocSecurityInterface() started ");

		doUserTrace(new StringBuffer().append("DocConfigServlet aSecurityClassName=")
				.append(aClsName).append(" aSecurityDirectory=").append(
						aSecDir).append(" aEncryptPassword = ").append(
						(new Boolean(aEncryption)).toString()).toString());
		try {
			if (aClsName == null || aClsName.length() == 0) {
				vClsName = "com.ibm.doc.security.DocSecurityImplementation";
			} else {
				vClsName = aClsName;
			}
			doUserTrace(new StringBuffer().append("DocConfigServlet vSecurityClassName=").append(vClsName).append(
					" aSecurityDirectory=").append(aSecDir).append(" aEncryptPassword = ").append((new Boolean(aEncryption)).toString()).toString());
			// Class.newInstance needs an accessible no-argument constructor. The cast throws
			// ClassCastException for a class that does not implement DocSecurityInterface, and the
			// catch block below turns that into a null result.
			vSecurity = (DocSecurityInterface) Class.forName(vClsName)
					.newInstance();
			// init receives the security directory; an exception here leaves the already created
			// object in vSecurity.
			vSecurity.init(aSecDir);
		} catch (Exception Ex) { // something went wrong
			doErrorTrace("DocConfigServlet  createDocSecurityInterface() created an exception");
		}
		if (vSecurity == null) {
			doErrorTrace("DocConfigServlet  createDocSecurityInterface()  vDocSecurityInterface  was null");
		}
		doUserTrace("DocConfigServlet createDocSecurityInterface() ended ");
		return vSecurity;
	} // end of protected DocSecurityInterface createDocSecurityInterface ()

	/**
	 * Like getValue, but writes the field content to the user trace.
	 * 
	 * @param aServletRequest
	 *            is the request value
	 * @param aValueName
	 *            is the name of the field to be read out
	 */
	protected String getInput(HttpServletRequest aServletRequest,
			String aValueName) {
		// Reads the trimmed value through getValue and writes it to the user trace together with
		// the field name; a null result is traced as "null".
		String vFieldContent = null;
		vFieldContent = getValue(aServletRequest, aValueName);
		doUserTrace(new StringBuffer().append("DocConfigServlet vFieldContent = ")
				.append(vFieldContent).append(" (Content of Field ").append(
						aValueName).append(" )").toString());
		return vFieldContent;
	}

	/**
	 * Reads the ENCRYPTED indicator from the hnp.txt file.<br>
	 * Returns "Y" if the value does not start with N, otherwise, and if the
	 * file cannot be read, "N".
	 * 
	 * 
	 * @param aHnpFileName
	 *            is the file to be read out
	 */
	protected String getHnpfileEncrypted(String aHnpFileName) {
		// Reads the file and stops at the first line whose text before the first '=' is exactly
		// ENCRYPTED. "ENCRYPTED=No" gives "N", while "ENCRYPTED=Y" and even "ENCRYPTED=" give "Y",
		// because only a leading N means unencrypted. A missing key, a missing file or a read
		// error gives "N".
		String vLine = null;
		int vIndex = -1;
		String vChiefKey = null;
		boolean vEncrypted = false;
		String vReturnString = null;
		/* Set as soon as the ENCRYPTED key has been found */
		boolean vKeyEncountered = false;
		doUserTrace("DocConfigServlet getHnpFileEncrypted() started");
		try {
			// ISO-8859-1 maps every byte to one character, so any file content decodes without
			// error.
			BufferedReader vInputStream = new BufferedReader(
					new InputStreamReader(new FileInputStream(aHnpFileName), "ISO-8859-1"));

			// readLine runs before the flag is checked, so one line past the match is read and
			// discarded; the result is unaffected.
			while (((vLine = vInputStream.readLine()) != null)
					&& (!vKeyEncountered)) {
				vIndex = vLine.indexOf("=");
				if (vIndex < 0) {
					// No key in this line, keep going.
				} else {
					// The key match is exact and case-sensitive; a line such as " ENCRYPTED=Y"
					// with a leading blank is skipped.
					vChiefKey = vLine.substring(0, vIndex);
					if (vChiefKey == null) {
						// no key, keep going.
					} else {
						if (vChiefKey.equals("ENCRYPTED")) {
							vKeyEncountered = true;
							vChiefKey = vLine.substring(vIndex + 1);
							if (vChiefKey != null) {
								// Only the first character of the value decides: anything starting
								// with N is unencrypted, and everything else, including an empty
								// value, is encrypted.
								if (vChiefKey.startsWith("N")) {
									vEncrypted = false;
								} else {
									vEncrypted = true;
								}
							}
						} // end of if we got the 'ENCRYPTED' key
					}
				}
			} // end of loop reading hnp.txt
			// On the normal path the reader is closed after the loop.
			vInputStream.close();
		} // end of try
		catch (UnsupportedEncodingException UEE) {
			DocTracer
					.getInstance()
					.traceError(
							this,
							"DocConfigServlet  UnsupportedEncoding Exception raised  ISO-8859-1");
		} // end of catch UnsupportedEncodingException
		catch (FileNotFoundException FNFExcep) {
			DocTracer.getInstance().traceError(this,
					new StringBuffer().append(
							"DocConfigServlet  FileNotFoundException raised for ")
							.append(aHnpFileName).toString());
		} // end of catch FNFExcep
		catch (IOException IOExcep) {
			DocTracer.getInstance().traceError(this,
					new StringBuffer().append(
							"DocConfigServlet  IOException raised for ")
							.append(aHnpFileName).toString());
		} // end of catch IOExcep
		doUserTrace(new StringBuffer().append("DocConfigServlet vEncrypted = ")
				.append((new Boolean(vEncrypted)).toString()).append(
						" getHnpFileEncrypted() ended").toString());
		if (vEncrypted) {
			vReturnString = "Y";
		} else {
			vReturnString = "N";
		}
		return vReturnString;
	}

	/**
	 * Returns the tracer singleton; if getInstance throws, the singleton is created and fetched
	 * once more. A failure of that second attempt is printed to standard output and null is
	 * returned. A getInstance call that returns null without throwing is passed back as null,
	 * without createInstance.
	 */
	protected DocTracer getTracer() {
		DocTracer vDocTracer = null;
		try {
			vDocTracer = DocTracer.getInstance();
		} catch (Exception Ex) {
			try {
				// createInstance runs only after getInstance has thrown.
				DocTracer.createInstance();
				vDocTracer = DocTracer.getInstance();
			} catch (Exception Ex1) {
				System.out.println(new StringBuffer().append("DOC9995 An exception occurred when trying to get DocTracer instance : ").append(Ex1.toString()).toString());
			}
		}
		return vDocTracer;
	}
} // end of public class DocConfigServlet
