/*
 * Signals an ASF command that is invalid or unknown, passing a fixed message to the base exception
 * and tracing its construction.
 */
package com.ibm.doc.asf;

import com.ibm.doc.base.DocBaseException;
import com.ibm.doc.util.DocTracer;

public class DocASFInvalidCommandException extends DocBaseException {
    private static final String ERR_INVALID_COMMAND = "Command is invalid or unknown";

    /**
     * ASF Invalid Command Exception Constructor.
     * 
     */
    public DocASFInvalidCommandException() {
        super(ERR_INVALID_COMMAND);
        DocTracer tr = DocTracer.getInstance();
        tr.traceConstructor(this);
    }
}
