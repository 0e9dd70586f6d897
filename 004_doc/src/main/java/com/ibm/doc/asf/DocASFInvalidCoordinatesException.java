/*
 * Signals ASF coordinate values that are not valid; the constructor passes a fixed message to the
 * base exception and traces construction.
 */
package com.ibm.doc.asf;

import com.ibm.doc.base.DocBaseException;
import com.ibm.doc.util.DocTracer;

public class DocASFInvalidCoordinatesException extends DocBaseException {
    private static final String ERR_INVALID_SELECTION = "ASF Coordinate values are not valid";

    /**
     * ASF Invalid Coordinates Exception Constructor.
     * 
     */
    public DocASFInvalidCoordinatesException() {
        super(ERR_INVALID_SELECTION);
        DocTracer tr = DocTracer.getInstance();
        tr.traceConstructor(this);
    }
}
