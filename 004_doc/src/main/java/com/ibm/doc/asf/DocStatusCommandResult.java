package com.ibm.doc.asf;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

/**
 * Determine the status of the current session.
 * Just return the status XML here.
 * No need to return InputStream or Writer.
 */
public class DocStatusCommandResult extends DocSessionCommandResult{

	/**
	 * Constructor.
	 */
	public DocStatusCommandResult(){
		super();
	}
	
	/**
	 * Constructor.
	 * @param aMethod
	 * @param aSession
	 * @param aSessid
	 */
	public DocStatusCommandResult(String aMethod, DocASFSession aSession, String aSessid){
		super(aMethod, aSession, aSessid);
	}

	/** 
	 * Override.
	 * If session is there, return a status XML
	 * @return String
	 */
	protected String createExtraXML(){
		String ret = "";
		// Without a session no status block is produced and an empty string is returned.
		if (mSession != null){
			ret = collectExtraData();
		}
		return ret;
	}
	/**
	 * Collect the status information of the session.
	 * @return String status XML
	 */
	private String collectExtraData(){
		Object xslp = null;

		// The session id passed here becomes the session attribute of the XStatus element.
		DocSessionStatus status = new DocSessionStatus(mSession, mSessid);
		return status.getStatusXML();
	}
	// No Return of the Data
	
	/**
	 * Intercept the return stream; nothing is written.
	 * @param aRes HttpServletResponse
	 */
	public void returnStreamdata(HttpServletResponse aRes) throws IOException{
		// DO NOTHING
	}
	/**
	 * Intercept the return writer; nothing is written.
	 * @param aRes HttpServletResponse
	 */
	public void returnWriterdata(HttpServletResponse aRes) throws IOException{
		// DO NOTHING
	}
}
