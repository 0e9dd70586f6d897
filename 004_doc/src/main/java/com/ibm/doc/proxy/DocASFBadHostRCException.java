package com.ibm.doc.proxy;

import com.ibm.doc.base.DocBaseException;
import com.ibm.doc.util.DocTracer;

/**
 * The message is "Host RC: " followed by the host return code, e.g. "12" gives "Host RC: 12".
 */
public final class DocASFBadHostRCException extends DocBaseException {

	/**
	* error message
	*/
	private static final String ERR_BAD_HOST_RC = "Host RC: "; //$NON-NLS-1$

/**
 * Constructor.
 * creates a DocASFBadHostRCException with the default message
 */
public DocASFBadHostRCException() {

	super(ERR_BAD_HOST_RC);
	DocTracer.getInstance().traceConstructor(this);
}

/**
 * Constructor.creates a DocASFBadHostRCException with the host RC appended to the message
 * @param pHostReturnCode the host RC
 */
	public DocASFBadHostRCException(String pHostReturnCode) {
		
		super(ERR_BAD_HOST_RC+pHostReturnCode);
		DocTracer.getInstance().traceConstructor(this);
	}		
}
