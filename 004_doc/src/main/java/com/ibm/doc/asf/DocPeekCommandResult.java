package com.ibm.doc.asf;

import com.ibm.doc.util.DocTracer;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Describes the output of a Peek operation.
 * 
 */

public class DocPeekCommandResult extends DocSessionCommandResult
{
	/**
	 * Initial result text. DocPeekCommand.executeCommand replaces it with the peek XML via
	 * setResultString.
	 */
	private static String mResponse = "DocPeepCommandResult";
	
	/**
	 * Constructor
	 * @visual.constructor
	 */
	public DocPeekCommandResult()
	{
		mResultString = mResponse;
	}

	/**
	 * Constructor
	 * @visual.constructor
	 */
	public DocPeekCommandResult(HttpServletRequest req,
									HttpServletResponse res,
									Hashtable data)
	{
		DocTracer tracer = DocTracer.getInstance();
		tracer.traceConstructor(this);
		mResultString = mResponse;
	}

	
	/**
	 * Used internally; may not be used externally
	 * No stream data exists.
	 * 
	 * @visual.method
	 */
	public void returnStreamdata(HttpServletResponse response)
		throws java.io.IOException
	{
	}

	/**
	 * No writer data is produced.
	 * 
	 * @visual.method
	 */
	public void returnWriterdata(HttpServletResponse response)
		throws java.io.IOException
	{
	}
	
}
