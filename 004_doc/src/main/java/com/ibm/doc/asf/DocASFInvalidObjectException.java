/*
 * Signals an ASF object that is invalid or already present in the ASF object tree, using a fixed
 * message and tracing construction.
 */
package com.ibm.doc.asf;

import com.ibm.doc.base.DocBaseException;
import com.ibm.doc.util.DocTracer;

public class DocASFInvalidObjectException extends DocBaseException {
    private static final String ERR_INVALID_ASF_OBJECT = "ASF Object is invalid or does already exist in the ASF Object tree";

    /**
     * ASF Invalid Object Exception Constructor.
     * 
     */
    public DocASFInvalidObjectException() {
        super(ERR_INVALID_ASF_OBJECT);
        DocTracer tr = DocTracer.getInstance();
        tr.traceConstructor(this);
    }

}
