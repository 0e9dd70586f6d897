/*
 * Trace writer thread: fixes mode 1, so queued elements are read as DocTrcMessage, cut at fixed
 * widths and written without file rollover.
 */
package com.ibm.doc.util;

import java.io.OutputStreamWriter;
import java.util.Vector;

public final class DocTrcWriteThread extends DocTrcLogWriteThreadBase {

    static final boolean DEBUG = false;

    public DocTrcWriteThread(DocTrcFileFactory InpDocTrcFileFactory, OutputStreamWriter InpTrcLogFileWriter, 
            Vector InpTrcLogVector) {

        super(InpDocTrcFileFactory, InpTrcLogFileWriter, InpTrcLogVector, 1);

    }
}// DocTrcWriteThread
