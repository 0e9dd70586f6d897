/*
 * Signals an unusable NLS document and falls back to a fixed message when no text is given. Each
 * constructor passes its text to DocBaseException and records construction with the tracer, but
 * only when a tracer instance exists.
 */
package com.ibm.doc.util;

import com.ibm.doc.base.DocBaseException;

public class DocInvalidNLSException extends DocBaseException
{
	private static final String  ERR_INVALID_NLS_DOC =
	"NLS Document is invalid or not complete";
	private String mErrorText = null;

	public DocInvalidNLSException()
	{
		super(ERR_INVALID_NLS_DOC);
		DocTracer mTracer = DocTracer.getInstance();
		if (mTracer != null) {
			mTracer.traceConstructor(this);
		}
	}

	public DocInvalidNLSException(String ErrorText)
	{
		super(ErrorText);
		DocTracer mTracer = DocTracer.getInstance();
		if (mTracer != null) {
			mTracer.traceConstructor(this);
		}
	}
}
