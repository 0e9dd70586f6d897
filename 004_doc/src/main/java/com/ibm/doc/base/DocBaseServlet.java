package com.ibm.doc.base;

import com.ibm.doc.util.DocLogger;
import com.ibm.doc.util.DocNLSBaseObject;
import com.ibm.doc.util.DocNLSObject;
import com.ibm.doc.util.DocTracer;

import java.io.File;
import java.net.URLDecoder;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Basic servlet that sets up common servlet variables and provides
 * common helper methods for its sub classes. <br>
 * <br>
 * <b>Responsibilities and Collaborations</b>: <br>
 * <li>Set up common servlet variables that other classes should use <li>Hide
 * common methods for good parts of the other classes
 */
public abstract class DocBaseServlet extends HttpServlet
	{
	
	// Class constants 
	
	/**
	 * Name of the session cookie which should be invalidated for 
	 * logging out and starting a new session. 
	 */
	public final static String SESSIONCOOKIE_NAME = "JSESSIONID";
	
	/**
	 * Name of the config_home variable defined in WebSphere
	 */
	public final static String CONFIGHOME = "DC4ASF_CONFIGHOME";
	
	/**
	 * Name of the data_home variable defined in WebSphere
	 */
	public final static String DATAHOME = "DC4ASF_DATAHOME";
	
	// Servlet member variables 
	protected ServletContext mServletContext = null;
	/**
	 * The first entry of the supported-language list is the default.
	 */
	protected String mDefLanguage = DocBasics.DOC_LANG_2DIGIT[0]; // first in the list of supported NLS languages.
	protected DocNLSBaseObject mDefNLSObj = null;
	
	protected ServletConfig mServletConfig = null; 
	protected String mWebserverInfo = "";
	protected String mOSInfo = "";
	protected String mOSVersion = "";
	protected String mOSName= ""; 
	protected String mOSArchitecture = "";
	protected String mJVMInfo = "";
	protected String mServletAPIVersion = ""; 
	protected boolean mServletAPIVersionLower24 = false; 
	protected String mServletJVMInfo = "";
	protected String mJVMClasspath = ""; 
	protected String mSysLibpath = "";
	protected boolean mInitError = false;  
	protected String mInitErrorNumber = "";
	protected String mInitErrorText = ""; 
	protected String mInitErrorDetails = ""; 
	protected String mServletInitEndTimestamp = "";  
	public static boolean mUnifiedRoot = false;
	protected String mCfgPath = ""; 
	protected String mCfgDir = "";
	protected String mEtcDir = ""; 
	protected String mXSLDir = "";
	protected String mNetPath = "";
	protected String mTrcPath = ""; 
	protected String mLogPath = ""; 
	protected String mNLSPath = "";
	protected String mXSLPath = "";
	protected String mSpellPath = "";
	protected String mTrcLogDir = ""; 
	protected String mPreviewPath = null; 
	
	// Config and data home directories
	protected String mConfighome = "";
	protected String mDatahome = "";
		
	// Installation path
	protected static String mInstallationPath = null; 
		
	// Init data of the servlet
	protected Hashtable mInitData = new Hashtable();
	
	// Names of server and application.
	public static String mServerName = ""; 
	public static String mApplicationName = ""; 
	
	/**
	 * This method initializes a servlet by setting its servlet config and context.
	 * It is relevant for derived classes to call this method when they override it. 
	 * 
	 * @param config <code>ServletConfig</code> the servlet configuration variables
	 * @throws <code>ServletException</code> 
	 */
	public void init(ServletConfig config) throws ServletException
		{
		// Save this config for our own methods and do our default init processing.
		// Must be called first for mServletContext to be accessible in other calls.
		super.init(config);
		this.mServletContext = this.getServletContext();
		// When a shared table is stored in the context, this servlet uses that same table object.
		// Later puts into mInitData are therefore visible to every servlet that reads this
		// attribute.
		Hashtable contextInitData = (Hashtable) mServletContext.getAttribute("CONTEXT_INITDATA");
		if (contextInitData != null)
			{
			// Use the init data stored in the servlet context
			this.mInitData = contextInitData;
			}
		}
		
	/**
	 * Helper method to get the query data
	 */
	protected void getQueryData(String protocol, String queryString, Hashtable requestData, boolean trcEnabled)
		{
		String key = ""; 
		String value = "";
		String newQueryString = ""; 
		int equalSignIdx = 0; 
		try
			{
			
			// Check whether information is in query string
			if (null != queryString)
				{
				// Split up query string in data pairs
				StringTokenizer tokens = new StringTokenizer(queryString, "&");
				
				// Iterate over data pairs
				while (tokens.hasMoreTokens())
					{
					newQueryString = tokens.nextToken();
					
					// If the string starts with the prefix for the "&", omit this.
					if (newQueryString.startsWith ("amp;"))
						{
						// Splitting "a=1&amp;b=2" on "&" yields the token "amp;b=2". Removing the
						// prefix restores "b=2", so HTML-escaped query strings parse the same as
						// plain ones.
						newQueryString = newQueryString.substring("amp;".length(),newQueryString.length());
						}
					
					// Split each token at "=" sign to get key-value pairs
					equalSignIdx = newQueryString.indexOf("=");
					
					// An index below 1 covers both "no equal sign" (-1) and a pair that starts
					// with "=" (0). For example, "=abc" is stored under the key "=abc" with an
					// empty value, so every key is non-empty unless the token itself is blank.
					if (equalSignIdx < 1) // if there is no equal sign in the string then ...
						{
						key = newQueryString.trim(); 
						value = "";
						}
					else // if there is an equal sign in the string, then (normal behaviour)...
						{
						// Remove leading and trailing blanks.
						// Decode the request parameter. All these parameters are encoded using UTF-8
						key = newQueryString.substring(0, equalSignIdx).trim();	
						// Only the value is URL-decoded; the key is used as written. A "+" in the
						// value becomes a space. A malformed "%" escape throws, and the catch
						// below then ends parsing, so pairs stored before that point are kept and
						// later pairs are lost.
						value = URLDecoder.decode(newQueryString.substring (equalSignIdx + 1, newQueryString.length()).trim(),"UTF-8");
						}
					
					// put key and value to hashtable for later use
					requestData.put(key, value);
					
					// Trace
					if (trcEnabled)
						{
						// Mask passwords in the trace
						if (key.equalsIgnoreCase("password"))
							{
							trace(protocol, new String[] {"Request data \"", key, "=<***>\" saved."});
							}
						else
							{
							trace(protocol, new String[] {"Request data \"", key, "=", value, "\" saved."});
							}
						}
					}
				}
			else
				{
				// Trace. Print string that string was null.
				if (trcEnabled)
					{
					trace(protocol, new String[] {"The query string is null!"});
					}
				}
			}
		catch (Exception e)
			{
			traceError(protocol, new String[] {"Error parsing the request query string: ", e.toString()});
			}
		}

	/**
	 * This method checks the Servlet API version number which was 
	 * read from the Servlet Context by method provideInitInformation().
	 * Returns true if the version is lower than 2.4.
	 */
	protected boolean isServletAPIVersionLower24(final String mServletAPIVersion)
		{ 
		int result = 0; 
		boolean retVal = false; 
		// The versions are compared as collated strings, not as numbers. For example, "2.3"
		// against "2.4" gives a negative result, so this returns true, while "2.4" and "3.0" give
		// zero or more and return false.
		result = Collator.getInstance().compare(mServletAPIVersion, "2.4");
		if (0 <= result) // if the API version is not lower than 2.4.x
			{
			retVal = false; 
			}
		else 
			{ 
			retVal = true; 
			}
		return retVal; 
		}
	    
	/**
	 * Method to get data of an HTTP POST request. 
	 */
	protected void getPostData(String protocol, HttpServletRequest req, Hashtable requestData, boolean trcEnabled)
		{
		String contentType = ""; 
		String name = ""; 
		String val = ""; 
		Enumeration pNames = null; 
		String values[] = null;
		StringBuffer trc = new StringBuffer();
		try
			{
			// Check content type of post header for case handling
			contentType = req.getContentType();
			if (contentType != null)
				{	
				// Trace
				if (trcEnabled)
					{
					trace (protocol, new String[] {"The content type of this request is ", contentType});
					}
				
				// Do parsing only in case of 'application/x-www-form-urlencoded'
				if (contentType.startsWith("application/x-www-form-urlencoded"))
					{
					// Get POST parameter names
					pNames = req.getParameterNames();
					
					// Parse parameter information
					if ((null != pNames))
						{
						while (pNames.hasMoreElements())
							{
							trc.setLength(0); // initialize StringBuffer. 
							
							name = ((String) pNames.nextElement()).trim();
							values = req.getParameterValues(name);
							val = "";
							
							// Check the number of returned elements and decide 
							// whether to concatenate all the values
							// or return the single value as it is
							if (values != null)
								{
								if (1 == values.length)
									{
									val = values[0]; // one element of the array is the normal case
									}
								else
									{
									// Build up a string from the array
									val = buildStringFromArray(values); 
									}
								}
							
							// Save POST field information
							requestData.put(name, val);
							
							// Trace
							if (trcEnabled)
								{
								// Masking applies only to a field named exactly "password",
								// ignoring case.
								if (name.equalsIgnoreCase("password"))
									{
									trace (protocol, new String[] {"POST data \"", name, "=<***>\" (saved: ", name, "=<***>)"});
									}
								else
									{
									trace (protocol, new String[] {"POST data \"", name, "=",trc.toString(), 
											"\" (saved: ", name, "=", val, ")"});
									}
								}
							}
						}
					else
						{
						// Write information that no POST data was found for trace
						if (trcEnabled)
							{
							trace (protocol, new String[] {"The content type of this request is \"",
									"application/x-www-form-urlencoded",
									"\", but there is no data included."});
							}
						}
					}
				
				// Content type does not match -> don't do parsing 
				else
					{
					if (trcEnabled)
						{
						trace (protocol, new String[] {"The content type of this request is not \"",
								"application/x-www-form-urlencoded",
								"\". Can't get any POST data."});
						}
					}
				}
			else
				{
				if (trcEnabled)
					{
					trace(protocol, new String[] {"The content type of this request is null!"});
					}
				}
			}
		catch (Exception e)
			{
			traceError (protocol, new String[] {"Error reading POST data: ", e.toString()});
			}
		}
		
	/**
	 * Helper method to get the HTTP cookies and save them into a Hashtable
	 */
	protected void getCookieData(String protocol, HttpServletRequest req, Hashtable requestData)
		{
		String cookieName = ""; 
		String val = ""; 
		int k = 0;
		Cookie cookies[] = req.getCookies();
		
		// If there are cookies in the request, get them 
		if (cookies != null)			
			{
			for (k = 0; k < cookies.length; k++)
				{
				cookieName = cookies[k].getName().trim();
				val = cookies[k].getValue();
					
				// save cookie information
				requestData.put(cookieName, val);
				
				// Trace cookie information, mask passwords
				if (cookieName.equalsIgnoreCase("password"))
					{
					trace(protocol, new String[] {"Cookie \"", cookieName, "=<***>\" saved."});
					}
				else
					{
					trace(protocol, new String[] {"Cookie \"", cookieName, "=", val, "\" saved."});
					}
				}
			}
		else
			{
			// For trace. Write information that no cookies were found. 
			trace(protocol, new String[] {"No cookies in this request."});
			}		
		}
		
	/**
	 * Helper method for trace from all sub classes of this class. 
	 */
	protected void trace(String protocol, String trcStrSeries[])
		{
		DocTracer tracer = DocTracer.getInstance();
		StringBuffer trcString = new StringBuffer();

		// For each message in this protocol, append the protocol to the beginning of this string
		trcString.append(protocol);
		trcString.append(" ");
		
		// Build rest of the string 
		for (int i = 0; i < trcStrSeries.length; i++)
			{
			trcString.append(trcStrSeries[i]);
			}

		// Call trace method of the tracer object.
		if (tracer != null)
			{
			tracer.traceUser(this, trcString.toString());	
			}
		}
		
	/**
	 * Helper method for trace from all sub classes of this class. 
	 */
	protected void traceAlways(String protocol, String trcStrSeries[])
		{
		DocTracer tracer = DocTracer.getInstance();
		StringBuffer trcString = new StringBuffer();

		// For each message in this protocol, append the protocol to the beginning of this string
		trcString.append(protocol);
		trcString.append(" ");
		
		// Build rest of the string 
		for (int i = 0; i < trcStrSeries.length; i++)
			{
			trcString.append(trcStrSeries[i]);
			}

		// Call trace method of the tracer object.
		if (tracer != null)
			{
			tracer.traceAlways(this, trcString.toString());	
			}
		}
		
	/**
	 * Helper method for trace from all sub classes of this class. 
	 */
	protected void traceBuffer(String protocol, String trcStrSeries[])
		{
		DocTracer tracer = DocTracer.getInstance();
		StringBuffer trcString = new StringBuffer();

		// For each message in this protocol, append the protocol to the beginning of this string
		trcString.append(protocol);
		trcString.append(" ");
		
		// Build rest of the string 
		for (int i = 0; i < trcStrSeries.length; i++)
			{
			trcString.append(trcStrSeries[i]);
			}

		// Call trace method of the tracer object.
		if (tracer != null)
			{
			tracer.traceBuffer(this, trcString.toString());	
			}
		}
		
	/**
	 * Helper method for trace from all sub classes of this class. 
	 */
	protected void traceError(String protocol, String trcStrSeries[])
		{
		DocTracer tracer = DocTracer.getInstance();
		StringBuffer trcString = new StringBuffer();

		// For each message in this protocol, append the protocol to the beginning of this string
		trcString.append(protocol);
		trcString.append(" ");
		
		// Build rest of the string 
		for (int i = 0; i < trcStrSeries.length; i++)
			{
			trcString.append(trcStrSeries[i]);
			}

		// Call trace method of the tracer object.
		if (tracer != null)
			{
			tracer.traceError(this, trcString.toString());	
			}
		}
		
	/**
	 * Helper method for trace from all sub classes of this class. 
	 */
	protected void tracePerformance(String protocol, String trcStrSeries[])
		{
		DocTracer tracer = DocTracer.getInstance();
		StringBuffer trcString = new StringBuffer();

		// For each message in this protocol, append the protocol to the beginning of this string
		trcString.append(protocol);
		trcString.append(" ");
		
		// Build rest of the string 
		for (int i = 0; i < trcStrSeries.length; i++)
			{
			trcString.append(trcStrSeries[i]);
			}

		// Call trace method of the tracer object.
		if (tracer != null)
			{
			tracer.tracePerformance(this, trcString.toString());	
			}
		}
	
	/**
	 * Writes a log record. Make sure, that root path is set before (so that logger is in place). 
	 */
	protected void log (String protocol, String err, String params[], boolean trc, boolean cnxt)
		{
		DocLogger logger = DocLogger.getInstance();
		DocTracer tracer = DocTracer.getInstance();
		DocNLSBaseObject nlsObj = null; 
		StringBuffer msg = null; 
		String language = "en";
		
		// Set default return string
		msg = new StringBuffer();
		msg.append(protocol);
		msg.append(" ");
				
		// Get NLS resource object. If this fails, we are not able to get messages 
		nlsObj = DocNLSObject.getInstance(language);
		if (nlsObj != null)
			{
			// Get message for English
			msg.append(nlsObj.getMessage(err, params));
			}
		else
			{
			msg.append("Error, english NLS resource object could not be loaded.");
			}
		
		// In case we don't get the message text, create our own error message.
		if (msg == null)
			{
			msg.append("Error, no message for error number ");
			msg.append(err);
			msg.append(" available.");
			}

		// Write log record using Doc Logger
		if (logger != null)
			{
			// The logger, the tracer and the servlet context log are written independently. The
			// trc and cnxt flags select only the last two.
			logger.log(err, params, this);
			}
		
		// Trace the message 
		if ((tracer != null) && (trc))
			{
			tracer.traceUser(this, msg.toString());
			}
		
		// Write the log record using the ServletContext
		if ((this.mServletContext != null) && (cnxt))
			{
			mServletContext.log(msg.toString());
			}
		}	

	/**
	 * Helper method for building the http protocol depending on whether the 'http' or the 'https' protocol is used for 
	 * the communication between web browser and web server. 
	 * It uses the <code>isSecure()</code> method of the request object for that.
	 * 
	 * @param req <code>HttpServletRequest</code> The request object. 
	 */
	protected String getHTTPProtocol(HttpServletRequest req)
		{
		if (req.isSecure() == false)
			{
			return("http");
			} 
		else
			{
			return("https");
			}
		}
	
	/**
	 * Delegates the trace of the request to the DocHttpRequestTraceStruc class. 
	 * 
	 * @param req <code>HttpServletRequest</code>. The http request object.
	 * @param res <code>HttpServletResponse</code>. The http response object.
	 * 
	 */
	protected void traceHttpRequest(HttpServletRequest req, HttpServletResponse res, Hashtable initData)
		{
		// Create the DocHttpRequestTraceStruc object with the start line and hand the request over to it. 
		new DocHttpRequestTraceStruc("Http Request", true).setRequest(this, req, res, initData);
		}
	
	/**
	 * The http servlet session is not traced. 
	 * 
	 */	
	protected void traceHttpSession (HttpSession ses)
		{
		}
	
	/**
	 * Traces the character encoding and the content type of the HTTP response.
	 * 
	 */
	protected void traceHttpResponse(HttpServletResponse res)
		{
		DocTracer tracer = DocTracer.getInstance();
		
		tracer.traceUser(this, "<.> Start ServletResponse Trace");
		tracer.traceUser(this, "<.> Character Encoding: " + res.getCharacterEncoding());
		tracer.traceUser(this, "<.> Content Type      : " + res.getContentType());
		tracer.traceUser(this, "<.> End ServletResponse Trace");
		}
	
	/**
	 * Creates a new http session if it doesn't exist yet and returns it. It 
	 * writes the trace of the http session to the trace file and saves 
	 * the session in the given hash table. 
	 * 
	 */
	protected HttpSession createHttpSession (final HttpServletRequest req, final Hashtable initData)
		{
		HttpSession ses = null;
		DocTracer tracer = DocTracer.getInstance();
		
		tracer.traceUser(this,"<.> About to create HttpSession");
		
		// Access the session. Create it if it doesn't exist.
		ses = req.getSession(true); 
		
		// Save http session in the hash table
		initData.put("HTTP_SESSION", ses);
		
		tracer.traceUser(this,"<.> Http Session details:");
		tracer.traceUser(this,ses.toString());
		
		tracer.traceUser(this,"<.> HttpSession Created");
		return (ses);
		}

	/**
	 * Sets member variables that hold values of absolute paths on the server filesystem.
	 * These variables are needed by sub classes at several places. 
	 * Only call this method after a servlet context is available.  
	 */	
	protected void setPathMemberVars ()
		{
		String servletInfo = ""; 
		ServletContext cxt = this.getServletContext();
		servletInfo = cxt.getServerInfo();
		
		// Determine paths 
		mNLSPath = cxt.getRealPath("/internals/resources");
		mSpellPath = cxt.getRealPath("/internals/dictionaries");
		mXSLDir = cxt.getRealPath("/xsl");
		mEtcDir = cxt.getRealPath("/internals/etc");
		
		// Setting installation path
		mInstallationPath = cxt.getRealPath("");
		
		// If running on an IBM server, then get the WebSphere variables for config and data dirs
		if (-1 < servletInfo.indexOf("IBM"))
			{
			setWASVariableValues();
			}
		else
			{
			// Set defaults if the values are not resolved
			mConfighome = "*";
			mDatahome = "*";
			}
		
		// Default paths of the config files
		mCfgPath = cxt.getRealPath("/internals/config/DocConfiguration.xml");
		mNetPath = cxt.getRealPath("/internals/config/DocNetworkConfiguration.xml");
		mXSLPath = cxt.getRealPath("/internals/config/DocXSLConversion.xml");
	
		// Set the config dir
		mCfgDir = cxt.getRealPath("/internals/config");
		
		// Log the result of the retrieval of the path names.
		cxt.log(new StringBuffer().append("Resolved WebSphere Variable DC4ASF_CONFIGHOME=").append(mConfighome).toString());
		cxt.log(new StringBuffer().append("Resolved WebSphere Variable DC4ASF_DATAHOME  =").append(mDatahome).toString());
	
		// Use the config home only if it is defined
		if (!this.mConfighome.equals("*"))
			{
			// The config dir moves to the config home only when that directory exists and is
			// readable and writable. Each file is then checked on its own and keeps its default
			// path if it fails.
			if (verifyDir(mConfighome, cxt))
				{
				// Set the config dir
				mCfgDir = mConfighome;
						
				// Only verify the config files if the config dir was verified.
				// The config files have to be readable and writable.
				// If they are not, the default paths are kept.
				mCfgPath = verifyFile((mConfighome+"/DocConfiguration.xml"), mCfgPath, cxt);
				mNetPath = verifyFile((mConfighome+"/DocNetworkConfiguration.xml"), mNetPath, cxt);
				mXSLPath = verifyFile((mConfighome+"/DocXSLConversion.xml"), mXSLPath, cxt);
				}
			else
				{
				cxt.log("Could not verify the config_home value");
				}
			}
			
		// Trace and Log paths setup
		mTrcPath = cxt.getRealPath("/internals/log/trcfile");
		mLogPath = cxt.getRealPath("/internals/log/logfile");
		mTrcLogDir = cxt.getRealPath("/internals/log");
		mPreviewPath = cxt.getRealPath("/preview");	
			
		// Do this section only if datahome is defined
		if (!this.mDatahome.equals("*"))
			{
			if (verifyDir(mDatahome, cxt))
				{
				// Use the log dir of the data home if it can be verified
				if (verifyDir((mDatahome+"/log"),cxt))
					{
					mTrcPath = (mDatahome+"/log/trcfile");
					mLogPath = (mDatahome+"/log/logfile");
					mTrcLogDir = (mDatahome+"/log");
					}
				
				// Again, like trc and log, do the same with preview
				if (verifyDir((mDatahome+"/preview"), cxt))
					{
					mPreviewPath = (mDatahome+"/preview");
					}
				}
			else
				{
				cxt.log("Could not verify the data_home value");
				}
			}
		}
		
	// --------------------------------------------------------------------------------
	/**
	 * Method gathers information about the web server, the operating system 
	 * and the Java virtual machine. 
	 * 
	 */	
	protected void provideInitInformation(ServletConfig servletConfig)
		{
		StringBuffer trcStr = new StringBuffer();
		StringBuffer tmpBuffer = new StringBuffer();
		
		// make sure that the path to the installation directory ends in a '/' or '\'
		if (mInstallationPath.charAt(mInstallationPath.length()-1) != File.separatorChar)
			{
			trcStr.setLength(0);
			trcStr.append(mInstallationPath);
			trcStr.append(File.separatorChar);
			mInstallationPath = trcStr.toString();
			}
		
		mWebserverInfo = this.mServletContext.getServerInfo(); 
		
		// Get information about the local java system
		mOSName = System.getProperty("os.name");
		mOSVersion = System.getProperty("os.version");
		mOSArchitecture = System.getProperty("os.architecture");
		
		// Error handling needed, if processing failed
		// Do the following lines only, if Web server info is available.
		if ((mWebserverInfo != null) && (mWebserverInfo.length() >= 1))
			{
			// Trying to get the servlet api information. 
			tmpBuffer.setLength(0);
			tmpBuffer.append(mServletContext.getMajorVersion());
			tmpBuffer.append('.');
			tmpBuffer.append(mServletContext.getMinorVersion());
			mServletAPIVersion = tmpBuffer.toString();
			// Check, whether the servlet API version is lower than 2.4. 
			mServletAPIVersionLower24 = isServletAPIVersionLower24(mServletAPIVersion);
			
			tmpBuffer.setLength(0);
			tmpBuffer.append(this.mOSName);
			tmpBuffer.append(' ');
			tmpBuffer.append(this.mOSVersion);
			if (this.mOSArchitecture != null) 
				{
				tmpBuffer.append(" (");
				tmpBuffer.append(this.mOSArchitecture);
				tmpBuffer.append(")");
				}
			this.mOSInfo = tmpBuffer.toString();
			
			tmpBuffer.setLength(0);
			tmpBuffer.append("Java ");
			tmpBuffer.append(System.getProperty("java.vm.name"));
			tmpBuffer.append(' ');
			tmpBuffer.append(System.getProperty("java.vm.version"));
			tmpBuffer.append(" (");
			tmpBuffer.append(System.getProperty("java.vm.vendor"));
			tmpBuffer.append(")");
			mJVMInfo = tmpBuffer.toString();
			
			tmpBuffer.setLength(0);
			tmpBuffer.append("Java Servlet API Version=");
			tmpBuffer.append(mServletAPIVersion);
			tmpBuffer.append(" ");
			mServletJVMInfo = tmpBuffer.toString();
			
			this.mJVMClasspath = System.getProperty("java.class.path");
			mSysLibpath = System.getProperty("java.library.path");
			}
		else 
			{
			// Set error message
			mInitError = true;
			mInitErrorDetails = "Error reading server information. Function returned empty or null string.";
			}
		}

	// --------------------------------------------------------------------------------
	
	/**
	 * This Method reads the initialisation parameters from the servlet config 
	 * and the attributes of the servlet context. 
	 * 
	 */	
	protected void getInitData(ServletConfig servletConfig, ServletContext servletContext)
		{
		String key = null; 
		Enumeration keys = null; 
		String val = ""; 

		try 
			{
			// Get list of init parameters of the servlet config
			keys = mServletConfig.getInitParameterNames();
			while (keys.hasMoreElements())
				{
				key = ((String) keys.nextElement()).trim();
				
				if (key.equals("UNIFIEDROOT"))
					{
					// This flag is static, so one servlet that has the parameter turns it on for
					// all instances. Nothing here sets it back to false.
					mUnifiedRoot = true;
					}
				
				// Servlet init parameters go in first and context attributes afterwards. If both
				// use the same key, the context attribute's toString() value replaces the init
				// parameter.
				val = this.mServletConfig.getInitParameter(key).trim(); 
				mInitData.put(key,val);
				}
			
			// Get list of servlet context attributes
			keys = servletContext.getAttributeNames();
			while (keys.hasMoreElements())
				{
				key = ((String) keys.nextElement()).trim();
				// Attribute values are stored as their toString() form, not as the objects
				// themselves.
				val = servletContext.getAttribute(key).toString();
				
				if (key.equals("com.ibm.websphere.servlet.application.host"))
					{
					mServerName = val;
					}
				if (key.equals("com.ibm.websphere.servlet.application.name"))
					{
					mApplicationName = val;
					}
				
				mInitData.put(key,val);
				}
			}
		catch (Exception exc)
			{
			// Set error message
			mInitError = true;
			// Any exception stops reading the remaining keys. Entries already put stay in
			// mInitData, and the error is reported later through logInitInformation().
			mInitErrorDetails = concat(new String[] {"Error reading servlet init parameters. ", exc.toString()});
			}
		}
	
	/**
	 * Returns the installation path. 
	 * @return the installation path
	 */
	public static String getInstallationPath()
		{
		return(mInstallationPath);
		}
	
	/**
	 * Traces the init parameters and the attributes of the servlet context.
	 */
	protected void traceServletContextInformation(ServletContext context)
		{
		DocTracer tracer = DocTracer.getInstance();
		StringBuffer trcStr = new StringBuffer();
		String key = null; 
		Object obj = null;
		
		// Key and initialisation parameter for reading initialisation parameters
		Enumeration keys = null; 
		
		trcStr.append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		trcStr.append("SERVLET CONTEXT INITIALIZATION PARAMETERS : START").append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		
		// Read servlet context initialisation parameters
		keys = context.getInitParameterNames();		
		while (keys.hasMoreElements())
			{
			key = (String) keys.nextElement();
			String value = context.getInitParameter(key);
			trcStr.append(key).append("=").append(value).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
			}
		
		trcStr.append("SERVLET CONTEXT INITIALIZATION PARAMETERS : END").append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		
		// Read servlet context attribute parameters
		trcStr.append("SERVLET CONTEXT ATTRIBUTES : START").append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		keys = context.getAttributeNames();		
		while (keys.hasMoreElements())
			{
			key = (String) keys.nextElement();
			obj = context.getAttribute(key);
			trcStr.append(key).append("=").append(obj).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
			}
		
		trcStr.append("SERVLET CONTEXT ATTRIBUTES - END").append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		
		// Write out trace string
		tracer.traceAlways(this, trcStr.toString());
		}
	
	
	/**
	 * setWASVariableValues()<br/>
	 * Sets the member variables for the WebSphere variables CONFIGHOME and DATAHOME.
	 * 
	 * Only call this if you are on WebSphere.  
	 */
	protected void setWASVariableValues()
		{
		String retVal[] = null;
		
		// Initialize return values
		mConfighome = "*";
		mDatahome = "*";
		
		// Get values for the variables
		retVal = resolveWASVariables(new String[] {DocBaseServlet.CONFIGHOME, DocBaseServlet.DATAHOME});
		
		// Resolve returned array
		if (retVal[0] != null)
			{
			mConfighome = retVal[0]; // name of CONFIGHOME
			}
		if (retVal[1] != null)
			{
			mDatahome = retVal[1];	 // name of DATAHOME
			}
		}

	/**
	 * setNamingValues()<br/>
	 * Sets the member variables for CONFIGHOME and DATAHOME from the naming service.
	 * 
	 */
	protected void setNamingValues()
		{
		Context initCtx = null;
		
		// Set defaults
		mConfighome = "*";
		mDatahome = "*";
		
		try
			{
			initCtx = new InitialContext();
			// Resolve name of CONFIGHOME
			try
				{
				// A failed lookup leaves the "*" default in place, and each name is looked up
				// independently of the other.
				mConfighome = (String) initCtx.lookup("dc4asf_confighome");
				}
			catch (NamingException exc)
				{
				// Here nothing to be done, this is OK as there might be no such entry
				}
		
			// Resolve name of DATAHOME
			try
				{
				mDatahome = (String) initCtx.lookup("dc4asf_datahome");
				}
			catch (NamingException exc)
				{
				// Here nothing to be done, this is OK as there might be no such entry
				}
			}
		catch (NamingException exc2)
			{
			// Here nothing to be done, this is OK as there might be no naming service
			}
		
		}
	
	/**
	 * Expires all session cookies of the request by adding them to the 
	 * response with a maximum age of 0. 
	 */
	protected void invalidateSessionCookie(HttpServletRequest req, HttpServletResponse res)
		{
		// For getting the session cookie
		Vector retVal = null;
		int cntr = 0; 
		
		// For tracing the process
		Cookie next = null;
		DocTracer tracer = DocTracer.getInstance();
		Enumeration i = null; 
		
		// This is the same name as SESSIONCOOKIE_NAME, and matching is case-sensitive.
		retVal = getCookiesByName("JSESSIONID", req);
		cntr = 0;
		i = retVal.elements();
		
		tracer.traceUser(this,"<.> About to invalidate cookies");

		while (i.hasMoreElements())
			{
			cntr++;
			next=(Cookie) i.nextElement();
			next.setComment("<.> Trying to invalidate");
			// A maximum age of 0 sent back in the response tells the browser to delete the cookie.
			// Every cookie with the matching name is expired, since a request can carry more than
			// one.
			next.setMaxAge(0);
			res.addCookie(next);
			}
		
		tracer.traceUser(this,"<.> Cookies invalidated: "+cntr);
		}
	
	protected void invalidateSession(HttpServletRequest req, HttpServletResponse res)
		{
		
		// For tracing the process
		DocTracer tracer = DocTracer.getInstance();
		
		HttpSession session = null;
		
		tracer.traceUser(this,"<.> About to invalidate session");

		// Return the session, if is available:
		session = req.getSession(false);
		
		// Invalidate only if we got the session, obviously: 
		if (session != null)
			{
			session.invalidate();
			tracer.traceUser(this,"<.> Session invalidated");
			}
		else
			{
			tracer.traceUser(this,"<.> No Session found");
			}
		
		}
	
	/**
	 * Returns all cookies of the request with the given name.
	 * @param name name of the cookies
	 */
	protected Vector getCookiesByName(String name, HttpServletRequest req)
		{
		DocTracer tracer = DocTracer.getInstance();
		Vector retVal = new Vector();
		Cookie[] currentCookies = req.getCookies();
		
		tracer.traceUser(this,"<.> Trying to get Cookie with name: "+name);

		if (currentCookies!=null)
			{
			for (int i = 0; i < currentCookies.length; i++)
				{
				// Matching is case-sensitive; an empty result is returned as an empty Vector, not
				// null.
				if (currentCookies[i].getName().equals(name))
					{
					retVal.addElement(currentCookies[i]);
					tracer.traceUser(this,"<.> Cookie found, value: "+currentCookies[i].getValue());
					}
				}
			}
		tracer.traceUser(this,"<.> Found so many cookies: "+retVal.size());
		
		return retVal;
		}
	
   
	/**
	 * Given an array of Cookies, it returns the number of 
	 * JSESSIONID cookies.
	 * 
	 * @param cookies Cookies to be checked.
	 */
	public static int countSessionCookies(Cookie[] cookies)
		{
		int cntr = 0;  
		if (cookies!=null)
			{
			for (int i = 0; i < cookies.length; i++)
				{
				
				// Counting is case-sensitive; a null array counts as 0.
				if (cookies[i].getName().equals("JSESSIONID"))
					{
					cntr++;
					}
				}
			}
		
		return cntr;
		}

	/**
	 * Concatenates the values in the string array to one string.
	 */
	protected String concat(String[] strArray)
		{
		StringBuffer retVal = new StringBuffer();
		for (int i = 0; i < strArray.length; i++)
			{
			retVal.append(strArray[i]);
			}
		return retVal.toString();
		}
	
	protected void logInitInformation()
		{
		DocTracer tracer = null;
		
		// Check, whether an initialisation error occured. If not, trace information that was gathered
		if (mInitError == false)
			{
			tracer = DocTracer.getInstance();
			tracer.traceConstructor(this, concat(new String[] {"created (V ", "1.2.2.1.1601 ", ")."}));
			tracer.traceAlways(this, concat(new String[] {mWebserverInfo," on ",mOSInfo,"."}));
			tracer.traceAlways(this, concat(new String[] {mJVMInfo," with ",mServletJVMInfo,"."}));
			
			tracer.traceAlways(this, concat(new String[] {"Java classpath: ", mJVMClasspath}));
			tracer.traceAlways(this, concat(new String[] {"System lib path: ",mSysLibpath}));
			tracer.traceAlways(this, concat(new String[] {"Document Root: ",mServletContext.getRealPath("")}));
			tracer.traceAlways(this, concat(new String[] {"Installation Path: ",mInstallationPath}));
			
			// Trace servlet context information. 
			if (mServletContext != null)
				{
				this.traceServletContextInformation(mServletContext);
				}
			}
		else
			{ // log the error, that occured during initialisation
			if (mServletContext != null)
				{
				mServletContext.log(mInitErrorDetails);	
				}
			}		
		}
	
	/**
	 * Checks, whether a file at the file system can be read and written. 
	 *  
	 * The method returns the checked filename if it can be read and written, 
	 * otherwise the previous path. 
	 */
	protected String verifyFile(final String filename, final String previousPath, final ServletContext ctx)
		{
		// The default path is kept unless the new file is both readable and writable.
		String retVal = previousPath; // return the previous Path by default
		
		ctx.log(new StringBuffer().append("About to verify file: ").append(filename).toString());
		
		ctx.log("About to create Java File object");
		File file = new File(filename);
		
		// First check whether the file can be read. 
		ctx.log(new StringBuffer().append("About to check if ").append(filename).append(" can be read").toString());
		boolean val = file.canRead();
		
		// The write check runs only if the file can be read, so an unreadable file keeps val false
		// and the previous path is returned.
		if (val == true)
			{
			ctx.log(new StringBuffer().append(filename).append(" can be read").toString());
			ctx.log(new StringBuffer().append("About to check if ").append(filename).append(" can be written").toString());
			
			// Check, whether the file can be written. 
			val = file.canWrite();
			}
		else
			{
			ctx.log(new StringBuffer().append(filename).append(" CANNOT be read").toString());
			}
		
		// If the file can be written, return info about file name.
		if (val == true)
			{
			ctx.log(new StringBuffer().append(filename).append(" can be written").toString());
			retVal = filename;
			}
		else
			{
			ctx.log(new StringBuffer().append(filename).append(" CANNOT be written").toString());
			}
		
		ctx.log(new StringBuffer().append("verifyFile() returns ").append(retVal).toString());
		return retVal; 	
		}
	
	/**
	 * Checks, whether a directory exists at the file system and can be read and written. 
	 *  
	 * The method returns, whether all of these checks passed. 
	 */
	protected boolean verifyDir(final String dirName, final ServletContext ctx)
		{
		boolean retVal = false;
		
		File dir = new File(dirName);
		
		ctx.log(new StringBuffer().append("About to verify directory: ").append(dirName).toString());
		retVal = dir.isDirectory();
		
		// The checks run in order and stop at the first failure: directory, then readable, then
		// writable.
		if (retVal == true)
			{
			ctx.log(new StringBuffer().append(dirName).append(" is a directory").toString());
			ctx.log(new StringBuffer().append("About to check whether ").append(dirName).append(" can be read").toString());
			retVal = dir.canRead();
			
			if (retVal == true)	
				{
				ctx.log(new StringBuffer().append(dirName).append(" can be read").toString());
				ctx.log(new StringBuffer().append("About to check whether ").append(dirName).append(" can be written").toString());		
				retVal = dir.canWrite();
				
				if (retVal == true)
					{
					ctx.log(new StringBuffer().append(dirName).append(" can be written").toString());
					}
				else
					{
					ctx.log(new StringBuffer().append(dirName).append(" CANNOT be written").toString());
					}
				}
			else
				{
				ctx.log(new StringBuffer().append(dirName).append(" CANNOT be read").toString());
				}

			}
		else
			{
			ctx.log(new StringBuffer().append(dirName).append(" is NOT a directory").toString());
			}

		return retVal; 	
		}
	
	/**
	 * This method takes a string array of names of WebSphere variables and resolves the values. 
	 * The resolved values are then available at the return value (string array). The method loops over the array of 
	 * names, resolves all values and puts the results in the corresponding entries of the return array. 
	 * 
	 * Only call this method if you are on WebSphere.  
	 * 
	 * @param environmentNames			String[] array of variables whose values should be resolved. 
	 * 
	 * @return						returns the String array. The sequence is the same as the sequence of the input array.
	 */
	protected String[] resolveWASVariables(final String[] environmentNames)
		{
		DocWASVariables WASVariables = DocWASVariables.getInstance();
		int lengthOfArray = environmentNames.length;
		String retVal[] = new String[lengthOfArray];
	
		for (int i=0; i<lengthOfArray; i++)
			{
			retVal[i] = WASVariables.resolveWASVariable(environmentNames[i], true, false);
			}
		
		// Return new value
		return (retVal);
		}
	
	/**
	 * Joins the elements of the array to one string, separated by ";;".
	 * Returns null if the array is null.
	 * 
	 * @param personCodesArray the values to join
	 */
	protected String buildStringFromArray(String[] personCodesArray)
		{
		int i = 0; 
		String retVal = null; 
		StringBuffer stringBuffer = new StringBuffer();
		
		if (personCodesArray != null)
			{
			for (i = 0; i < personCodesArray.length; i++)
				{
				stringBuffer.append(personCodesArray[i]);
				stringBuffer.append(";;");				
				}
			retVal = stringBuffer.toString();
			
			// Take off delimiter at the end of the string
			retVal = retVal.substring(0, retVal.length()-2);
			}

		return retVal;
		}
	
	}
