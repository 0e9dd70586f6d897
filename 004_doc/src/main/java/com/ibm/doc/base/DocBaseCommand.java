/*
 * Base for servlet commands. A subclass is built from the request, response and parsed request
 * data, may be handed the ServletContext, and then executeCommand yields a DocBaseCommandResult.
 * The fields are protected so subclasses read mData directly, as DocStatusCommand does for
 * sessionid.
 */
package com.ibm.doc.base;

import com.ibm.doc.util.DocTracer;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class DocBaseCommand {

	protected HttpServletRequest mReq = null;
	protected HttpServletResponse mRes = null;
	protected Hashtable mData = null;
	protected boolean mbTestDriver = false;
	DocTracer mTracer = null;
	protected ServletContext mContext = null;

	public DocBaseCommand(){
	}

	public DocBaseCommand(HttpServletRequest aReq, HttpServletResponse aRes, Hashtable aData){
		mReq = aReq;
		mRes = aRes;
		mData = aData;
		// Field initializers have run by this point but subclass constructors have not, so only
		// this class's value of mbTestDriver decides whether the construction and the request data
		// are traced.
		if (mbTestDriver){
			mTracer = DocTracer.getInstance();
			mTracer.traceConstructor(this);
			traceRequest();
		}
	}
	/**
	 * Trace every key/value pair of the request data.
	 */
	protected void traceRequest(){
		String ctype = mReq.getContentType();
		String qstring = mReq.getQueryString();
		String smapping = mReq.getServletPath();
		
		Enumeration e = mData.keys();
		try{
			while (e.hasMoreElements()){
				String key = (String)e.nextElement();
				// Keys and values are cast to String; a non-String entry throws
				// ClassCastException, which ends the loop and is traced below.
				String data = (String)mData.get(key);

				mTracer.traceUser(this,
						new StringBuffer().append("Key=")
						.append(key)
						.append(" Val=")
						.append(data).toString());
			}
		}catch(Exception x){
			mTracer.traceThrowable( this, x);
		}

		
	}
	/**
	 * Execute the command.
	 * @return DocBaseCommandResult
	 * @throws DocBaseCommandException
	 */
	public abstract DocBaseCommandResult executeCommand() throws DocBaseCommandException;
	
	/**
	 * Set the Servlet Context in case the command needs to update it.
	 * @param aContext ServletContext
	 */
	public void setServletContext(ServletContext aContext){
		// Kept for subclasses that need to update the servlet context while executing.
		mContext = aContext;
		return;
	}
}
