package com.ibm.doc.proxy;

import com.ibm.doc.base.DocBaseException;
import com.ibm.doc.util.DocTracer;

/**
 * Exception for missing proxy parameters; every instance is traced on construction.
 */
public final class DocASFNoProxyParmsException extends DocBaseException {

/**
 * Create a 'no Parameters'  exception with no message.
 *
 */
    public DocASFNoProxyParmsException() {

        super();

        DocTracer.getInstance().traceConstructor(this);

    } 
/**
 * Create a 'no Parameters' exception with specified message.
 *
 * @param  aMessage         <B>String</B> explaining nature of exception
 *
 */
    public DocASFNoProxyParmsException(String aMessage) {

        super(aMessage);

        DocTracer.getInstance().traceConstructor(this);

    } 
} // end class
