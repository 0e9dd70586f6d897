/*
 * Ignores the request and its data and answers with a new DocTryCookieCommandResult, a fixed HTML
 * page whose script shows the browser's cookies in an alert.
 */
package com.ibm.doc.asf;

import com.ibm.doc.base.DocBaseCommandException;
import com.ibm.doc.base.DocBaseCommandResult;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DocTryCookieCommand extends DocSessionCommand{

	public DocTryCookieCommand(HttpServletRequest aReq, HttpServletResponse aRes,
			Hashtable aData, boolean aTracing){
		super(aReq, aRes, aData, aTracing);
	}

	/**
	 * Execute the trycookie command.
	 */
	public DocBaseCommandResult executeCommand() throws DocBaseCommandException{

		return( new DocTryCookieCommandResult());
	}

}
