package com.ibm.doc.proxy;

import com.ibm.doc.base.DocBaseException;
import com.ibm.doc.util.DocTracer;

/**
 *
 * Exception raised when the communication with the host fails.
 *
 */
public final class DocASFNoConnectionException extends DocBaseException {

/**
 * Create a 'no connection' exception with no message.
 *
 * 
 */
    public DocASFNoConnectionException() {

        super();

        DocTracer.getInstance().traceConstructor(this);

    } 
/**
 * Create a 'no connection' exception with specified message.
 *
 * @param  aMessage         <B>String</B> explaining nature of exception
 *
 */
    public DocASFNoConnectionException(String aMessage) {

        // Callers in this package pass a "DOC1180E" prefix followed by the cause text.
        super(aMessage);

        DocTracer.getInstance().traceConstructor(this);

    } 
} // end class
