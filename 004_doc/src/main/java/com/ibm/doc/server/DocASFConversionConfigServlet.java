/*
 * Serves a browser page for editing a conversion configuration. init locates the global
 * configuration, the conversion configuration XML and an XSL style sheet, and records each failure
 * for later display. doGet either renders an error page from the collected messages or transforms
 * the XML with the style sheet directly into the response. doPost reloads the configuration
 * objects, applies the submitted customer name and comment with a last-changed stamp, writes the
 * file and reports the result. getConfigObjects fills the shared fields in a dependent order, and
 * handleInitError sets the inherited error state and reports to the logger, tracer and servlet
 * context.
 */
package com.ibm.doc.server;

import com.ibm.doc.util.DocCfgASFServletObject;
import com.ibm.doc.util.DocCfgLoggingObject;
import com.ibm.doc.util.DocCfgSpellcheckObject;
import com.ibm.doc.util.DocCfgTracingObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocConversionConfigObject;
import com.ibm.doc.util.DocLogger;
import com.ibm.doc.util.DocNLSBaseObject;
import com.ibm.doc.util.DocNLSObject;
import com.ibm.doc.util.DocTracer;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Servlet for providing a HTML graphical user interface to edit the conversion
 * configuration object
 */

public class DocASFConversionConfigServlet extends DocConfigServlet {
	
	private static final boolean DEBUG = false;
	
	private static final String SERVLETNAME = "DocASFConversionConfigServlet";
	
	/**
	 * Set to true only by init, when initialization stops early. doGet then shows the error page
	 * instead of the form, and nothing shown resets it.
	 */
	private boolean mDisplayErrorHTML = false;
	
	/**
	 * Holds the texts built by makeErrorMessage for each init failure. doGet hands them to
	 * writeErrorMessageToHTMLPage.
	 */
	private Vector mVectorErrorMessageNumbers = null;
	
	//Store the servlet init parameter
    private String mXSLConversionConfigFileName = null;
    
    //Store the path of the conversion configuration file
    private String mConversionConfigPath = null;
    
    //Store the servlet init parameter
    private String mConfigPath = null;
    
	//Store the global configuration object
	private DocConfigObject mDocConfigObj = null;

	//Store the logging configuration object
	private DocCfgLoggingObject mDocCfgLoggingObj = null;

	//Store the tracing configuration object
	private DocCfgTracingObject mDocCfgTracingObj = null;

	//Store the servlet configuration object
	private DocCfgASFServletObject mDocCfgASFServletObj = null;

	//Store the spellcheck configuration object
	private DocCfgSpellcheckObject mDocCfgSpellcheckObj = null;
	
	//Store the reference to the NLS Object
	private DocNLSBaseObject mDocNLSObj = null;
	
	/**
	 * Loaded again on every POST by getConversionConfigObject from mConversionConfigPath. doPost
	 * updates and writes it.
	 */
	private DocConversionConfigObject mDocConversionConfigObj = null;
	
	private DocTracer mTraceObj = null;
	
	private DocLogger mLogObj = null;
    
    //Store the default language of the servlet configuration
    private String mASFServletDefaultLanguage = "en";    
    
    /**
     * Initialize the servlet.  This servlet reads the servlet
     * initialization parameter conversionconfigxsl (path to the
     * conversion configuration style sheet) and the configpath
     * (path to the server configuration file).
     */
    public void init(ServletConfig config) throws ServletException {
    	// The parent init must run first, because it supplies mInitData, mInitError, mXSLDir and
    	// mServletContext, which are all used below.
    	super.init(config, SERVLETNAME);
    	doUserTrace("DocASFConversionConfigServlet init() started");
    	
    	// Created before the first check, so doGet always gets a non-null vector, even when init
    	// returns at the parent error.
    	mVectorErrorMessageNumbers = new Vector();
    	// Every failure branch follows one pattern: record the error, flag the error page, add a
    	// message and return. Fields set by later steps therefore stay null. mDocNLSObj is still
    	// null here because getConfigObjects has not run yet.
    	if(mInitError == true) {
			handleInitError("DOC1000E", 
					"An error occurred during the initialization of the servlet parent class.", 
					SERVLETNAME);
			
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement(makeErrorMessage(
					mDocNLSObj, "DOC1000E", null));
    		return;
    	}
        
        // configpath is read from the parent's init data map, not through getInitParameter.
        mConfigPath = (String) mInitData.get("configpath");
		doUserTrace
				("DocASFConversionConfigServlet init() getInitParameter configpath = "
						+ mConfigPath);
        if(mConfigPath == null) {
			handleInitError("DOC1011E", 
					"The servlet init parameter configpath could not be read.", 
					SERVLETNAME);
			
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement(makeErrorMessage(
					mDocNLSObj, "DOC1011E", null));
    		return;
        }
        
        try {
			// The global configuration is a shared instance built from the path and then fetched.
			// The null check below covers getInstance returning null without throwing.
			DocConfigObject.createInstance(mConfigPath);
			mDocConfigObj = DocConfigObject.getInstance();
        }
		catch (Exception e) {
			handleInitError("DOC1012E", 
					"The instance of the global configuration class could not be created", 
					e.toString());
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement(makeErrorMessage(
					mDocNLSObj, "DOC1012E", null));
    		return;
		}
        
        if (mDocConfigObj == null) {
			handleInitError("DOC1012E", 
				"The instance of the global configuration class could not be created", 
				"The method \"getInstance()\" has returned a null pointer.");
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement(makeErrorMessage(
					mDocNLSObj, "DOC1012E", null));
    		return;
		}
        
        // Repeats the global configuration lookup and fills the tracer, language, logger and
        // sub-configuration fields. Its failures go through handleInitError but do not set
        // mDisplayErrorHTML, so init continues after them.
        getConfigObjects();
                       
        // The conversion configuration path comes from the global configuration object. It names
        // the XML document that doGet transforms and doPost writes.
        mConversionConfigPath = mDocConfigObj.getXSLConversionFile();
        doUserTrace
		("DocASFConversionConfigServlet init() mConversionConfigPath = "
				+ mConversionConfigPath);
        
        // A missing path is reported with the same DOC1011E number as a missing configpath
        // parameter.
        if(mConversionConfigPath == null) {
			handleInitError("DOC1011E", 
					"The servlet init parameter configpath could not be read.", 
					SERVLETNAME);
			
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement(makeErrorMessage(
					mDocNLSObj, "DOC1011E", null));
    		return;
        }

		// This is only the raw parameter value; the lookup below replaces it with a resolved full
		// file name.
		mXSLConversionConfigFileName = getInitParameter("conversionconfigxsl");
		doUserTrace
				("DocASFConversionConfigServlet init() getInitParameter conversionconfigxsl = "
						+ mXSLConversionConfigFileName);
		// The style sheet is looked up like those of the other configuration servlets: as given,
		// in the XSL directory, below the document root and below the installation path.
		mXSLConversionConfigFileName = getCorrectFullFileName(SERVLETNAME, "xsl",
				mXSLConversionConfigFileName, mXSLDir, mServletContext.getRealPath(""),
				getInstallationPath(), mXSLConversionConfigFileName);
        // A null result from the lookup is reported as DOC1011E, so the form can never be rendered
        // without a style sheet name.
        if(mXSLConversionConfigFileName == null) {
			handleInitError("DOC1011E", 
					"The servlet init parameter configpath could not be read.", 
					SERVLETNAME);
			
			mDisplayErrorHTML = true;
			mVectorErrorMessageNumbers.addElement(makeErrorMessage(
					mDocNLSObj, "DOC1011E", null));
    		return;
        }
                
    	doUserTrace("DocASFConversionConfigServlet init() ended");
    }
    
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        String displayMessage;
    	
        request.getRequestURI();
        request.getServerName();
		doUserTrace
				("DocASFConversionConfigServlet doGet() started");
         
        traceHTTPServletRequestData(request, SERVLETNAME);
 
        // The content type is set before getWriter so the writer is created for an HTML response.
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        

        if (mDisplayErrorHTML) {
    		doUserTrace("DocASFConversionConfigServlet doGet Before writeErrorMessageToHTMLFile");

    		
    		// With a message catalog loaded, the localized DOC0535E text is used. Without one, a
    		// fixed English DOC0536E line is used instead.
    		if (null != mDocNLSObj)
    			displayMessage = "DOC0535E " + mDocNLSObj.getMessage("DOC0535E");
    		else	
    			displayMessage = "DOC0536E A severe error has occurred. Contact the system administrator.";
    		
    		writeErrorMessageToHTMLPage(out, mDocNLSObj, displayMessage, mVectorErrorMessageNumbers);
    		doUserTrace("DocASFConversionConfigServlet doGet After   writeErrorMessageToHTMLFile");
        }
        else {
        	doUserTrace("DocASFConversionConfigServlet Before XSLT Transformation");
        	doPerformanceTrace("DocASFConversionConfigServlet- doGet - Before XSLT Transformation");
            // Wraps the response writer, so the XSLT output goes straight to the client. The style
            // sheet renders the conversion configuration XML as the HTML form.
            StreamResult streamResult = new StreamResult( out );

            try {
                // A new factory and Transformer are built for each request, so no Transformer
                // instance is shared between concurrent requests.
                TransformerFactory tFactory = TransformerFactory.newInstance();
				Transformer transformer = tFactory.newTransformer(
						new StreamSource(mXSLConversionConfigFileName));
				doUserTrace("DocASFConversionConfigServlet XSLT Transformer created");
				
	            transformer.transform(
	            		new StreamSource(mConversionConfigPath), 
	                                    streamResult );	
	            doUserTrace("DocASFConversionConfigServlet XSLT transform executed");		
            } 
            catch (TransformerConfigurationException tce){
            	
            	doUserTrace("DocASFConversionConfigServlet xSLT TransformerConfigurationException");
            	doUserTrace(SERVLETNAME +  tce.getMessage() );
            }
            catch (TransformerException tfe){
    			
            	doUserTrace("DocASFConversionConfigServlet XSLT TransformerException");
            	doUserTrace(SERVLETNAME + tfe.getMessage());
            }
            
            doPerformanceTrace("DocASFConversionConfigServletdoGet - After XSLT Transformation");
                
        	doUserTrace("DocASFConversionConfigServlet After XSLT Transformation");
        	
            doUserTrace("DocASFConversionConfigServlet doGet - Before displaying the HTML Form");
            streamResult.setWriter(out);
            doUserTrace("DocASFConversionConfigServlet doGet - After displaying the HTML Form");
        }
    	
    	doUserTrace("DocASFConversionConfigServlet doGet() ended");
    }
    
    /**
     * Handle the POST request. 
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        String customername = null;
        String customercomment = null;
        String strMessage = null;
    	// A single blank parameter is passed with every log message this method writes.
    	String[] logParams = new String[1];
    	int saveSuccess = 1;
    	doUserTrace("DocASFConversionConfigServlet doPost() started");
    	logParams[0] = " ";

        response.setContentType("text/html");

        // Initialize the HTML webpage
        response.setHeader("pragma","no-cache");
        PrintWriter out = response.getWriter();
        out.print("<HTML><HEAD></HEAD><BODY>");
        
        // Rebuilds the configuration objects and reloads the conversion configuration from
        // mConversionConfigPath on each POST. This relies on init having set that path.
        getConfigObjects();
        getConversionConfigObject(mConversionConfigPath);
        
        
        // The submitted action is compared with the localized OK button label, so the form's
        // button text must match TXT_BUT_OK in the default language. Any other action skips the
        // update and only traces.
        if (request.getParameter("action").equals(mDocNLSObj.getString("TXT_BUT_OK"))) {
            customername = request.getParameter("customername");
            // Both form fields are checked before any update, so a request missing either one gets
            // a 400 response and leaves the object unchanged.
            if (customername == null) {
                response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Customer Name specified.");
                return;
            }

            customercomment = request.getParameter("comment");
            if (customercomment == null) {
                response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No Comment specified.");
                return;
            }

            
            mDocConversionConfigObj.updateCustomerName(customername);
            mDocConversionConfigObj.updateComment(customercomment);
          	String lastChangedBy = SERVLETNAME;
        	// The last-changed stamp is the formatted timestamp as a string. The changer is
        	// recorded as the servlet name.
        	String lastChangedDate = getFormattedTimestamp().toString();
            mDocConversionConfigObj.updateLastChanged(lastChangedDate);                
            mDocConversionConfigObj.updateLastChangedBy(lastChangedBy);
            
            if (saveSuccess == 1) {
                try {
                    // On IOException, the failure message DOC0521E is shown and logged instead of
                    // the success message DOC0520I.
                    mDocConversionConfigObj.write(false);
                    strMessage = "DOC0520I " + mDocNLSObj.getMessage("DOC0520I");
                    doLog("DOC0520I", logParams);
                }
                catch (IOException iex) {
                    strMessage = "DOC0521E " + mDocNLSObj.getMessage("DOC0521E");
                    doLog("DOC0521E", logParams);
                }
            }
            else {
                strMessage = "DOC0521E " + mDocNLSObj.getMessage("DOC0521E");
                doLog("DOC0521E", logParams);
            }
            // The outcome is printed as a heading, and the page is then closed.
            out.println("<h3>" + strMessage + "</h3>");
            out.println("</BODY></HTML>");
            out.close();
        }
        
        doUserTrace("DocASFConversionConfigServlet doPost() ended");
        return;
    }
    
    /**
     * Each step depends on the ones before it: the NLS object needs the default language from the
     * servlet configuration, and the logger needs the NLS object. A failure returns at once, so
     * later fields keep their previous values, which are null on the first call.
     */
    private void getConfigObjects() {
    	mConfigPath = (String) mInitData.get("configpath");
        if(mConfigPath == null) {
			handleInitError("DOC1011E", 
					"The servlet init parameter configpath could not be read.",
					""); 					
    		return;
        }
        
        try {
			DocConfigObject.createInstance(mConfigPath);
			mDocConfigObj = DocConfigObject.getInstance();
        }
		catch (Exception e) {
			handleInitError("DOC1012E", 
					"The instance of the global configuration class could not be created", 
					e.toString());
    		return;
		}
        
        if (mDocConfigObj == null) {
			handleInitError("DOC1012E", 
				"The instance of the global configuration class could not be created", 
				"The method \"getInstance()\" has returned a null pointer.");
    		return;
		}
    	
		// getTracer is inherited; a null result stops the chain before any configuration objects
		// are read.
		mTraceObj = getTracer();
		if (mTraceObj == null) {
			handleInitError("DOC1013E", 
					"The instance of the trace class could not be created", 
					"The method \"getInstance()\" has returned a null pointer.");
    		return;
		}
				
		try {
			mDocCfgASFServletObj = mDocConfigObj.getASFServletConfigObject();
		}
		catch (Exception e1) {
			handleInitError("DOC1014E", 
					"The instance of the servlet configuration object could not " + 
					"be retrieved from the global configuration object", 
					e1.toString());
    		return;
		}
		
		if (mDocCfgASFServletObj == null) {
			handleInitError("DOC1014E", 
					"The instance of the servlet configuration object could not be " + 
					"retrieved from the global configuration object", 
					"The method \"getInstance()\" has returned a null pointer.");
    		return;
		}
		
    	mASFServletDefaultLanguage = mDocCfgASFServletObj.getDefaultLanguage();
        if(mASFServletDefaultLanguage == null) {
			handleInitError("DOC1015E", 
					"The servlet default language could not be retrieved from the servlet configuration object",
					"The method \"getDefaultLanguage()\" has returned a null pointer.");
    		return;
        }
 
        
        // The language is lowercased before use and stored in mInitData as defaultlanguage, so for
        // example "EN" becomes "en".
        mASFServletDefaultLanguage = mASFServletDefaultLanguage.toLowerCase();
        mInitData.put("defaultlanguage", 
        		mASFServletDefaultLanguage);

        try {
			// The NLS singleton is created first and then fetched for the chosen language. The
			// null check below covers getInstance returning null without throwing.
			DocNLSObject.createInstance();
			mDocNLSObj = DocNLSObject.getInstance(mASFServletDefaultLanguage);
        }
		catch (Exception e) {
			handleInitError("DOC1016E", 
					"The instance of the default language object could not be created", 
					" language identifier = \"" + mASFServletDefaultLanguage + "\" " + e.toString());
    		return;
		}
		
        if (mDocNLSObj == null) {
        	handleInitError("DOC1016E", 
        			"The instance of the default language object could not be created", 
        			" language identifier = \"" + 
        			mASFServletDefaultLanguage + 
        			"\" The method \"getInstance()\" " +
        			"has returned a null pointer.");
    		return;
        }
        
        try {
			// The logger is built around the NLS object, so its log messages come from that
			// language's catalog.
			DocLogger.createInstance(mDocNLSObj);
			mLogObj = DocLogger.getInstance();
        }
		catch (Exception e1) {
			handleInitError("DOC1017E", 
					"The instance of the log object could not be created", 
					e1.toString());
    		return;
		}
		
        if (mLogObj == null) {
			handleInitError("DOC1017E", 
				"The instance of the log object could not be created", 
				"The method \"getInstance()\" has returned a null pointer.");
    		return;
		}        
		
		// Logging and tracing configuration failures are both reported with DOC1013E.
		try {
			mDocCfgLoggingObj = mDocConfigObj.getLogConfigObject();
		}
		catch (Exception e) {
			handleInitError("DOC1013E", 
					"The instance of the trace class could not be created", 
					e.toString());
    		return;
		}
		
		if (mDocCfgLoggingObj == null) {
			handleInitError("DOC1013E", 
					"The instance of the trace class could not be created", 
					"The method \"getInstance\" has returned a null pointer");
    		return;
		}
				
		try {
			mDocCfgTracingObj = mDocConfigObj.getTraceConfigObject();
		}
		catch (Exception e1) {
			handleInitError("DOC1013E", 
					"The instance of the trace class could not be created", 
					e1.toString());
    		return;
		}
		
		if (mDocCfgTracingObj == null) {
			handleInitError("DOC1013E", 
					"The instance of the trace class could not be created", 
					"The method \"getInstance\" has returned a null pointer");
    		return;
		}

		// The spellcheck configuration is fetched last. Its failure still leaves every earlier
		// field set.
		try {
			mDocCfgSpellcheckObj = mDocConfigObj.getSpellcheckConfigObject();
		}
		catch (Exception e1) {
			handleInitError("DOC1018E", 
					"The instance of the spellcheck configuration object could not " + 
					"be retrieved from the global configuration object", 
					e1.toString());
    		return;
		}
		
		if (mDocCfgSpellcheckObj == null) {
			handleInitError("DOC1018E", 
					"The instance of the spellcheck configuration object could not be " + 
					"retrieved from the global configuration object", 
					"The method \"getInstance()\" has returned a null pointer.");
    		return;
		}

    }

    /**
     * Exceptions from createInstance or getInstance are printed to standard output and swallowed;
     * the outer catch rethrows any other Throwable unchanged. The field is assigned only on
     * success, so after a failed call it keeps the previous request's object, or null.
     */
    private void getConversionConfigObject(String configPath) {
    	try {
        	try {
    			DocConversionConfigObject.createInstance(configPath);
    			mDocConversionConfigObj = DocConversionConfigObject.getInstance();
            }
            catch(Exception e) {
    			System.out.println("Generell exception when trying to create instance of DocConversionConfigObject: "
    					+ e.getMessage());
            }
		}
    	catch(Throwable te) {
    		throw te;
    	}
    	
		
		// When no object is available, the failure is routed through handleInitError, and doPost
		// continues with the null field.
		if (mDocConversionConfigObj == null) {
			handleInitError("DOC1018E", 
					"The instance of the spellcheck configuration object could not be " + 
					"retrieved from the global configuration object",
					"The method \"getInstance()\" has returned a null pointer.");
    		return;
		}

    }
	
	/**
	 * Marks the servlet as failed through the inherited mInitError, number and text fields. It
	 * then reports one line of the form "number: text (details)". Details accumulate across calls
	 * because each one is appended to mInitErrorDetails.
	 */
	private void handleInitError(String initErrorNumber, String initErrorText,
			String initErrorDetail) {
		
		// The logger and tracer are fetched as singletons rather than from fields, because this
		// can run before getConfigObjects has set those fields.
		DocLogger logger = DocLogger.getInstance();
		DocTracer tracer = DocTracer.getInstance();
		StringBuffer sb = new StringBuffer();
		mInitError = true;
		this.mInitErrorNumber = initErrorNumber;
		// A null number is replaced by the literal string "null", so the message lookup and log
		// key never receive null.
		if(mInitErrorNumber == null) {
			mInitErrorNumber = new String("null");
		}
		
		// With a catalog, the text is the DOC1010E message followed by the message for this
		// number. Without one, the English text passed in is used. For example, init's configpath
		// failure before any catalog is loaded keeps "The servlet init parameter configpath could
		// not be read."
		if(mDocNLSObj != null) {
			sb.setLength(0);
			sb.append(mDocNLSObj.getMessage("DOC1010E"));
			sb.append(" ");
			sb.append(mDocNLSObj.getMessage(mInitErrorNumber));
			mInitErrorText = sb.toString();
		}
		else {
			mInitErrorText = initErrorText;
		}
		
		if(initErrorDetail != null) {
			mInitErrorDetails += initErrorDetail;
		}
		sb.setLength(0);
		sb.append(mInitErrorNumber);
		sb.append(": "); 
		sb.append(mInitErrorText);
		sb.append(" (");
		sb.append(mInitErrorDetails);
		sb.append(")");
		
		// The tracer is only used when a logger exists. The log entry carries just the number,
		// with no parameters.
		if (logger != null) {
			logger.log(mInitErrorNumber, null, this);
			tracer.traceUser(this, sb.toString());
		}
		// The combined line also goes to the container's log whenever a servlet context is
		// available.
		if (mServletContext != null) {
			mServletContext.log(sb.toString());
		}
	}

}
