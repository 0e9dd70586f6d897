package com.ibm.doc.asf;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DocTryCookieCommandResult extends DocSessionCommandResult{

	/**
	 * Shared static page text assigned as the result string by both constructors.
	 */
	private static String mResponse = 
		"<html><head>" +
		"<script>function fnShowCookie(){alert(\"Cookie: \" + document.cookie);}</script>" +
		"<body onload=\"fnShowCookie()\">TryCookie Body</body></html>";
	
	public DocTryCookieCommandResult(){
		super();
		mResultString = mResponse;
	}

	/**
	 * Constructor
	 */
	public DocTryCookieCommandResult( HttpServletRequest aReq, HttpServletResponse aRes, 
			Hashtable aData){
		// This constructor ignores its arguments and sets the same fixed page as the no-argument
		// one.
		mResultString = mResponse;
	}

	/**
	 * Override of the stream, basically does nothing.
	 * @param aRes HttpServletResponse
	 */
	public void returnStreamdata(HttpServletResponse aRes) throws IOException{
		//nothing here.  
	}
	
	/**
	 * Override of the writer, basically does nothing.
	 */
	public void returnWriterdata(HttpServletResponse aRes) throws IOException{
		//nothing here.  
	}
		

}
