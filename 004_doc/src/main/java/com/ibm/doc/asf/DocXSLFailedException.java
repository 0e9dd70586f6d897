/*
 * Exception for a failed XSL conversion with a fixed message; the conversion output can be
 * attached after construction and read back by the handler.
 */
package com.ibm.doc.asf;

import com.ibm.doc.base.DocBaseException;
import com.ibm.doc.util.DocTracer;

public class DocXSLFailedException extends DocBaseException{

	private static final String ERR_XSLCONVERSION_FAILED = "XSL Conversion failed";

	private String msConversionResult = null;
	
	public DocXSLFailedException(){
		super(ERR_XSLCONVERSION_FAILED);
		DocTracer.getInstance().traceConstructor(this);
	}
	public void setConversionResult( String aResult){
		msConversionResult = aResult;
	}
	public String getConversionResult(){
		return msConversionResult;
	}
}
