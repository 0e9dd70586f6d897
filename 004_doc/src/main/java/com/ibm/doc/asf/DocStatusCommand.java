package com.ibm.doc.asf;

import com.ibm.doc.base.DocBaseCommandException;
import com.ibm.doc.base.DocBaseCommandResult;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Figure out the status of the current session.
 */
public class DocStatusCommand extends DocSessionCommand{

	/**
	 * Constructor.
	 * @param aReq
	 * @param aRes
	 * @param aData
	 * @param aTracing
	 */
	public DocStatusCommand(HttpServletRequest aReq, HttpServletResponse aRes, Hashtable aData, boolean aTracing){
		super(aReq, aRes, aData, aTracing);
	}

	/**
	 * Execute the command.
	 * @return DocBaseCommandResult
	 * @throws DocBaseCommandException
	 */
	public DocBaseCommandResult executeCommand() throws DocBaseCommandException{
		// The session id comes from the parsed request data; it may be null when the parameter was
		// absent.
		String sessionid = (String)mData.get("sessionid");
		// The session may be null when no session matches; the result object handles that case.
		DocASFSession session = mSessCtl.getSession(sessionid, null);
		if (session != null) mSessCtl.putSession(sessionid, null);
		
		// The session id is passed separately so the status XML can carry it even without a
		// session.
		return new DocStatusCommandResult("getstatus", session, sessionid);
	}
}
