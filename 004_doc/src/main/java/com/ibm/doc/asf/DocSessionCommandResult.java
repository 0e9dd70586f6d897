package com.ibm.doc.asf;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocBaseCommandResult;

import javax.servlet.http.HttpServletResponse;

/**
 * Class describing the result of an executed
 * Document-related command.
 */

public abstract class DocSessionCommandResult extends DocBaseCommandResult
{
	
	/**
	 * Tags of the XML structure we will return 
	 */
	protected static final String XCOMMANDRESULT0 = "<CommandResult>";
	protected static final String XCOMMANDRESULT1 = "</CommandResult>";
	
	protected static final String XREQUESTED0 = "<Requested>";
	protected static final String XREQUESTED1 = "</Requested>";
	/**
	 * XCMDNAME0 to 2 form one empty element with two attributes, e.g. <Command name="x"
	 * sessionid="y" />.
	 */
	protected static final String XCMDNAME0   = "<Command name=\"";
	protected static final String XCMDNAME1   = "\" sessionid=\"";
	protected static final String XCMDNAME2   = "\" />";
	
	protected static final String XRESULT0    = "<Result>";
	protected static final String XRESULT1    = "</Result>";
	
	protected static final String XSTATUS0    = "<Sessionstatus code=\"";
	protected static final String XSTATUS1    = "\" />";
	
	protected static final String XMESSAGE0   = "<Message>";
	protected static final String XMESSAGE1   = "</Message>";
	
	/** Status codes we might find in the 
	 *  output
	 */
	
	protected static final String SC_ACTIVE = "ACTIVE";
	protected static final String SC_ENDEDOK = "ENDEDOK";
	protected static final String SC_ENDEDERROR = "ENDEDERROR";
	protected static final String SC_NOTFOUND = "NOTFOUND";
	
	
	/**
	 * Identity of the various components. Use these for
	 * feedback telling the requesters which session status
	 * they requested an operation on, and what we found.
	 */
	protected String mCommandname = "";
	protected String mSessid = "";
	protected String mStatuscode = "";
	protected String mMessage = "";
	
	/**
	 * The object describing the session we found and were 
	 * acting on.
	 */
	protected DocASFSession mSession = null;
	
	/**
	 * Constructor
	 * @visual.constructor
	 */
	public DocSessionCommandResult()
	{
		mReturnType = 1;
		// No space is inserted, giving e.g. "com.ibm.doc.asf.DocPeekCommandResultwas here".
		// Subclasses overwrite it.
		mResultString = getClass().getName()+"was here";
	}
	
	/**
	 * Constructor
	 * @visual.constructor
	 * @param cmdname is the name of the command that called for this
	 * @param sess is the Session object we were potentially updating
	 * @param sessid is the ID we received from the ServletRequest and 
	 *               which we are required to react on.
	 */
	public DocSessionCommandResult(String cmdname,
									DocASFSession sess,
									String sessid)
	{
		mCommandname = cmdname;
		mSession = sess;
		// A null session gives NOTFOUND, otherwise ACTIVE. ENDEDOK and ENDEDERROR are never set
		// here.
		if (mSession == null)
		{
			//-- No session found
			mStatuscode = SC_NOTFOUND;
		} else
		{
			//-- We're dealing with a Session
			mStatuscode = SC_ACTIVE;
		}
		mSessid = sessid;
		
		mReturnType = 1;
		// Runs inside the constructor, so an overriding createExtraXML runs before subclass fields
		// are initialized and must not rely on them.
		mResultString = returnResultXML();
	}

	/**
	 * Used internally; be aware of that and prepare
	 * to have some trouble if you think that they can be
	 * used externally, too.
	 * 
	 * @visual.method
	 */
	public abstract void returnStreamdata(HttpServletResponse response)
		throws java.io.IOException;

	/**
	 * Return writer data to the client.
	 * 
	 * @visual.method
	 */
	public abstract void returnWriterdata(HttpServletResponse response)
		throws java.io.IOException;

	/**
	 * Setters for what we pass 
	 */
	public void setSession(DocASFSession sess, String sessid)
	{
		// Updates neither mStatuscode nor mResultString; returnResultXML must be called again to
		// reflect the new session.
		mSession = sess;
		mSessid = sessid;
	}

	/**
	 * Returns the Command data properly formatted into an 
	 * XML document.
	 * 
	 */
	public String returnResultXML()
	{
		StringBuffer xmlResult = null;
		
		//-- This is where we are going to collect the data;
		//   it will eventually be used as the result output
		xmlResult = new StringBuffer();
		
		//-- Put the opening tag of the result block in there; 
		xmlResult.append(XCOMMANDRESULT0);
		xmlResult.append(XREQUESTED0);
		
		xmlResult.append('\n');
		xmlResult.append(XCMDNAME0);
		// Command name and session id are escaped because they become attribute values.
		xmlResult.append(DocBasics.escapeXMLChars(mCommandname));
		xmlResult.append(XCMDNAME1);
		xmlResult.append(DocBasics.escapeXMLChars(mSessid));
		xmlResult.append(XCMDNAME2);
		
		xmlResult.append('\n');
		xmlResult.append(XRESULT0);
		xmlResult.append('\n');
		
		xmlResult.append(XSTATUS0);
		xmlResult.append(mStatuscode);
		xmlResult.append(XSTATUS1);
		
		xmlResult.append('\n');
		xmlResult.append(XMESSAGE0);
		
		xmlResult.append(mMessage);
		xmlResult.append(XMESSAGE1);

		xmlResult.append('\n');
		
		// Subclass hook; its text lands inside the Result element after the message.
		xmlResult.append(createExtraXML());

		xmlResult.append(XRESULT1);
		xmlResult.append('\n');
		xmlResult.append(XREQUESTED1);
		xmlResult.append('\n');

		xmlResult.append(XCOMMANDRESULT1);
		xmlResult.append('\n');
		
		return xmlResult.toString();
	}
	
	/**
	 * Return XML data, properly tagged if wanted, 
	 * describing the command result and any error
	 * situation the command might have found while
	 * executing.
	 */
	protected String createExtraXML()
	{
		// Default adds nothing, leaving the Result element with status and message only.
		return "";
	}
	
	
}
