package com.ibm.doc.clientapi;

import com.ibm.doc.proxy.DocASFBadHostRCException;
import com.ibm.doc.proxy.DocASFInvalidSIBException;
import com.ibm.doc.proxy.DocASFProxy;
import com.ibm.doc.util.DocTracer;

import java.util.Hashtable;

import javax.servlet.ServletContext;

public class DocSampleHostCalls {

	public final static String POST_HTTPPROTOCOL =
		"http://";
	public final static String POST_XCODE =
		"docasfx"; //$NON-NLS-1$
	public final static String POST_USERID =
		"userid"; //$NON-NLS-1$
	public final static String POST_ITEM =
		"docitem"; //$NON-NLS-1$
	public final static String POST_PASS =
		"password"; //$NON-NLS-1$
	public final static String POST_SESSID =
		"sessionid"; //$NON-NLS-1$
	public final static String POST_NICK =
		"hostnickname"; //$NON-NLS-1$
	public final static String POST_LANG =
		"language"; //$NON-NLS-1$
	public final static String POST_HERE =
		"dochere"; //$NON-NLS-1$

	/**
	 * Parameter holding the required response type
	 */
	public final static String POST_RETT =
		"docrettype"; //$NON-NLS-1$

	/**
	 * Parameter to determine whether the call is to resume
	 */
	public final static String POST_ATD =
		"docatdtype"; //$NON-NLS-1$

	public final static String POST_VAL_TRUE =
		"true"; //$NON-NLS-1$

	/**
	 * Stored data
	 */
	private Hashtable mDataHash = null;
	
	/**
	 * Reroute value if required
	 */
    private String msReroute = null;
    private boolean mbReroute = false;
    
    /**
     * Correlation ID if required
     */
    private String msCorrelation = null;
    private boolean mbCorrelation = false;
    
	/**
	 * Return type for response from host
	 */
	private String msRettype = null;

	/**
	 * Protocol prefix used when building the invocation URL
	 */
    private String msHttpProtocol = null;
    
    /**
     * Context for storing HostData object against
     */
    private ServletContext mContext = null;
    
    /**
     * This object contains the required parameters
     */
    private DocHostData mHostData = null;
    
	/**
	 * Constructor
	 */
	public DocSampleHostCalls(Hashtable pDataHash, ServletContext pContext) {
		
		super();
		mDataHash = pDataHash;
		mContext = pContext;
		msHttpProtocol = POST_HTTPPROTOCOL;
	}
	
	/**
	 * This is an additional constructor that allows the protocol (http or https) to be passed
	 * @param pDataHash is a Hashtable control block that stores all the required input parameters
	 * @param pContext is the context currently being used
	 * @param pProtocol is the protocol string - it should be either "http://" or "https://"
	 */
	public DocSampleHostCalls(Hashtable pDataHash, ServletContext pContext, String pProtocol) {
		
		super();
		mDataHash = pDataHash;
		mContext = pContext;
		msHttpProtocol = pProtocol;
	}	
	
	/**
	 * This sets the reroute variable
	 */
	public void setReroute(String psInput) {
		msReroute = psInput;
		mbReroute = true;
	}
	
	/**
	 * This sets the correlation ID variable
	 */
	public void setCorrelation(String psInput) {
		msCorrelation = psInput;
		mbCorrelation = true;
	}
	
	/**
	 * Invokes the host program through the application server proxy.
	 * Returns either the invocation XML (optionally wrapped in an envelope)
	 * or the invocation URL, depending on the requested return type.
	 */
	public String invokeBusinessApplication(boolean pbAddEnvelope) {
		
		StringBuffer sbResponse = new StringBuffer();
		String sHostData = null;
		Exception exception = null;
		
		String sUserid = null;
		String sItem = null;
		String sPassid = null;
		String sSessionid = null;
		String sNick = null;
		String sLanguage = null;
		String sHere = null;
		
		// Default X code; not used further here
		String sXcode = "XWRE";
		
    	DocASFProxy docAppServerProxy = null;
    	boolean bStatus = true;
    	boolean bReturnCode = false;
		DocSIB3Struc docAsfSIB = null;

		// Set some fields from the input data
        sUserid = (String) mDataHash.get(POST_USERID);
		sItem = (String) mDataHash.get(POST_ITEM);
		sPassid = (String) mDataHash.get(POST_PASS);
		sSessionid = (String) mDataHash.get(POST_SESSID);

		/*
		 * If no session id has been specified, simply use the user id
		 */
		if (sSessionid == null || 0 == sSessionid.length()) {
			sSessionid = sUserid;
		}
    	sNick = (String) mDataHash.get(POST_NICK);		
    	sLanguage = (String) mDataHash.get(POST_LANG);
    	
    	// This is from where the call was originated (i.e. the form or screen)
    	sHere = (String) mDataHash.get(POST_HERE);
    	
    	/*
    	 * Check and see if a reroute value has been set or not, if so then call the setReroute
    	 * method in this class to set it
    	 */
    	if (sHere != null && sHere.length() > 0) {
    		setReroute(sHere);
    	}
    	
    	/*
    	 * Find out what the required response type is
    	 */
    	msRettype = (String) mDataHash.get(POST_RETT);
    	
		/**
		 * Tracing
		 */
		DocTracer docTracer = DocTracer.getInstance();

		docTracer.traceUser(this, "invokeBusinessApplication()");
		docTracer.traceUser(this, "About to instantiate proxy for nick=" + sNick);

		try {
            docAppServerProxy = new DocASFProxy(sNick);
        } catch (Exception e) {
        	docTracer.traceUser(this, "Instantiation failed");
        	docTracer.traceThrowable(this, e);
        	bStatus = false;
        }
	    if (bStatus) {
        	/*
        	 * Now the call to the serverside Java object must be made. The method returns a
        	 * a string with all the various fields concatenated
        	 */
        	try {
				docTracer.traceUser(this, "About to invoke runTransaction()");
				
				boolean bSyntaxCheck = true;
				docAsfSIB = new DocSIB3Struc(mDataHash, bSyntaxCheck);

				// set the other attributes
				docAsfSIB.setRequest("RUN_TRAN");
				docAsfSIB.setSIBType("2");
				docAsfSIB.setTerminalID(sSessionid);
				sHostData = docAppServerProxy.runTransactionwithData(sUserid, sPassid, sNick, sSessionid, sLanguage, docAsfSIB);

	    		mHostData = new DocHostData(sHostData, true);

	    		/*
	    		 * Get the return URL and correlation from the passed data
	    		 */
	    		mHostData.setResumeURL((String)mDataHash.get("docreturl"), (String)mDataHash.get("doccorrel"));
	
	    		/*
	    		 * See if there's a force resume value passed in
	    		 */
	    		String sForceResume = (String)mDataHash.get("docforceres");
	    		if (sForceResume != null && 0 < sForceResume.length() && !sForceResume.equalsIgnoreCase("N")) {
	    			docTracer.traceUser(this, "Requesting force resume");
	    			mHostData.setForceResume(sForceResume, (String)mDataHash.get("docforcexsl"));
	    		}
	    		
	    		/*
	    		 * Place the host data into the context, keyed by the full
	    		 * session id returned in the host data
	    		 */
	    		String sCompleteSessionId = mHostData.getFullSessionID();
	    		if (mContext != null) {
	    			mContext.setAttribute(sCompleteSessionId, mHostData);
	    		}
				
				/*
				 * This is added in to process reroute request
				 */
		    	if (sHere != null) {
		    		mHostData.setReroute(msReroute);
		    	}
		    	
		    	docTracer.traceUser(this, "Back from runTransaction()");
		    	docTracer.traceUser(this, "HostData : " + sHostData);
		    	docTracer.traceUser(this, "Sessionid: " + sCompleteSessionId);
		    	
		    	/*
		    	 * Check return type and return accordingly
		    	 */
		    	if ("xml".equalsIgnoreCase(msRettype)) {
		    		if (pbAddEnvelope) {
		    			sbResponse.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		    			sbResponse.append("<ListenerXML>");
		    		}
		    		String sInvocationXML = mHostData.getInvocationXML();
		    		sbResponse.append(sInvocationXML);
		    		if (pbAddEnvelope) {
		    			sbResponse.append("</ListenerXML>");
		    		}
		    		docTracer.traceUser(this, "About to return invocation XML "+sInvocationXML);
		    	}
		    	else {
		    		DocTracer.getInstance().traceUser(this, "URL="+mHostData.returnInvocationURL());
		    		sbResponse.append(mHostData.returnInvocationURL(msHttpProtocol, msHttpProtocol));
		    	}
		    	bReturnCode = true;
        	} catch (DocASFBadHostRCException | DocASFInvalidSIBException e) {   
    			exception = e;
			} catch (Exception e) {   
    			exception = e;
			}
    	}

		if (!bReturnCode) {
			if (exception != null) {
				docTracer.traceThrowable(this, exception);
			}
		}

		return sbResponse.toString();
	}

	/**
	 * Attempts to resume the business application at the point it left off.
	 */
	public String resumeBusinessApplication() {

		String sHostData = "";
		String sSessionid = null;
		
		String sCommandPassed = null;
		
		/*
		 * Just get the sessionid - it must match the one used to invoke the
		 * business application the first time
		 */
		sSessionid = (String) mDataHash.get(POST_SESSID);

		/*
		 * Check parameter to determine whether this is an XML resume or a HTML resume
		 */
		sCommandPassed = (String) mDataHash.get(POST_ATD);
        if (sCommandPassed == null) {
        	sCommandPassed = "";
        }

        /*
		 * Retrieve the host data stored against the session id
		 */
		if (mContext != null) {
			mHostData = (DocHostData)mContext.getAttribute(sSessionid);
		}
		if (mHostData == null) {
			return sHostData;
		}

		/*
		 * Now invoke the resume request unless it's an "about the document"
		 * request
		 */
		if (!sCommandPassed.equals(POST_VAL_TRUE)) {
			/*
			 * Remove the reference in the context
			 */
			if (mContext != null) {
				mContext.removeAttribute(sSessionid);
			}				
			DocTracer docTracer = DocTracer.getInstance();
			String sNick = mHostData.getNick();
			docTracer.traceUser(this, "resumeBusinessApplication()");
			docTracer.traceUser(this, "About to instantiate proxy for nick="+sNick);
	        try {
				DocASFProxy docAppServerProxy = new DocASFProxy(sNick);
				docTracer.traceUser(this, "Instantiation successful");
				
				docTracer.traceUser(this, "About to invoke resumeTransaction");
	    		sHostData = docAppServerProxy.resumeTransaction(mHostData.getUserid(), "  ", sNick, mHostData.getFullSessionID(), mHostData.getInfo(), "en"); //$NON-NLS-1$
	    		docTracer.traceUser(this, "resumeTransaction returned="+sHostData);
			} catch (Exception e) {
				docTracer.traceUser(this, "Caught an Exception");
				e.printStackTrace();
				// The transaction was not resumed: its host data stays for another resume
				if (mContext != null) {
					mContext.setAttribute(sSessionid, mHostData);
				}
    		}  
        }
        else {
        	/*
        	 * Return the stored invocation XML
        	 */
        	sHostData = mHostData.getInvocationXML();
        }

		return sHostData;
	}
	/**
	 * Gets valid <code>mHostData</code> value
	 * If not set, will not return valid HostData control block field
	 */
	public DocHostData getHostData() {
		return mHostData;
	}
	
	/**
	 * Sets a valid <code>mHostData</code> value.
	 * No value checking takes place.
	 */
	public void setHostData(DocHostData pHostData) {
		mHostData = pHostData;
	}
}
