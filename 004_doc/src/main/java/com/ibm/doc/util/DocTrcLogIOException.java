package com.ibm.doc.util;

import java.io.IOException;

/**
 * Thrown when a trace file (caller 1) or log file (caller 2) cannot be used.
 */
public class DocTrcLogIOException extends IOException {

    public DocTrcLogIOException(int InpCaller) {
        // Any caller value other than 1, not only 2, gives the log text.
        super((InpCaller == 1 ? "Trace" : "Log") + " file is not available");
    }
} // DocTrcLogIOException
