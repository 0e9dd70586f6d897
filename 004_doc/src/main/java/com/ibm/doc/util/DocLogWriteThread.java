/*
 * Background writer for log records. It hands the file factory, output writer and shared queue to
 * the base thread class, together with the constant 2 that DocLogFileWriter also uses.
 */
package com.ibm.doc.util;

import java.io.OutputStreamWriter;
import java.util.Vector;

public final class DocLogWriteThread extends DocTrcLogWriteThreadBase
{
    static final boolean DEBUG = false;
    
    
    
    /*
     * Constructor
     */
    public DocLogWriteThread(DocLogFileFactory fileFactory,
                                 OutputStreamWriter processWriter,
                                 Vector writeQueue)
    {
        super(fileFactory, processWriter, writeQueue, 2);
    }
}
