package com.ibm.doc.proxy;

import com.ibm.doc.base.DocBaseException;
import com.ibm.doc.util.DocTracer;

/**
 * The DocASFInvalidSIBException class is thrown by the DocASFSIB2 class
 * if data from the host is invalid  
 * 
 */

public final class DocASFInvalidSIBException
                  extends DocBaseException {

/**
 * Create an Invalid SIB2 exception with no message.
 *
 */
    public DocASFInvalidSIBException() {

        // The message is the "SIB2: " prefix alone.
        super(ERR_INVALID_SIB2);

        DocTracer.getInstance().traceConstructor(this);
   
    } 

/**
 * Create an Invalid SIB2 exception with the given message.
 *
 */
    public DocASFInvalidSIBException(String aMessage) {

        // The prefix is joined straight onto aMessage, so "bad" gives "SIB2: bad".
        super(ERR_INVALID_SIB2 + aMessage);

        DocTracer.getInstance().traceConstructor(this);

    } 
    private static final String ERR_INVALID_SIB2
                                    = "SIB2: ";
 } // end class
