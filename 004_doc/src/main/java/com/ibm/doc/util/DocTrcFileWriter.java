package com.ibm.doc.util;

import com.ibm.doc.base.DocBasics;

import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * This class writes trace entries to the trace file: the tracing twin of DocLogFileWriter.
 */
public class DocTrcFileWriter extends DocTrcLogFileWriterBase
{
    private static final boolean DEBUG = false;

    /*
     * DocTrcFileWriter - Constructor. Type code 1 marks this writer as the trace writer; trace
     * files are not rolled over, so there is no file factory.
     */
    public DocTrcFileWriter(OutputStreamWriter processWriter,
                            Vector outputQueue,
                            SimpleDateFormat outputDateFormatter,
                            DocTrcWriteThread docTrcWriteInstance)
    {
        // TRCASYNCH is false, so messages are written by the calling thread. The write thread, if
        // one was passed, is never started by this writer.
        super(1,
              processWriter,
              outputQueue,
              outputDateFormatter,
              DocBasics.TRCASYNCH,
              docTrcWriteInstance,
              null);
    }

    protected void processTracing(DocTrcMessage aDocTrcMessage)
    {
        if (getAsynchronousFlag())
        {
            processAsynchronousTracingLogging(1, aDocTrcMessage);
        }
        else
        {
            processSynchronousTracingLogging(1, aDocTrcMessage);
        }
    }

    protected void closeTracing()
    {
        // Waits at most 20 seconds for the writer thread to drain its queue.
        if (getAsynchronousFlag())
        {
            // The write thread is told to close before the join, and the file is closed only after
            // it, so queued messages reach the file first. After 20 seconds or an interrupt the
            // file is closed anyway.
            getDocTrcWriteThread().close();
            try
            {
                getThread().join(20000);
            }
            catch (InterruptedException ie)
            {
            }
        }
        closeTrcLogFile();
    }
}
