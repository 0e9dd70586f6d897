package com.ibm.doc.proxy;

import com.ibm.doc.base.DocBaseException;
import com.ibm.doc.util.DocTracer;

/**
 * Thrown when the ASF Host times out on the ASF Connection.
 */
public final class DocASFTimeOutException extends DocBaseException {

	public DocASFTimeOutException() {
		super();
		DocTracer.getInstance().traceConstructor(this);
	}

	public DocASFTimeOutException(String message) {
		super(message);
		DocTracer.getInstance().traceConstructor(this);
	}

}
