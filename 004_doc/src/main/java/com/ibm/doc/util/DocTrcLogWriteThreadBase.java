/*
 * Runs a writer thread that drains a shared Vector of pending messages into one file writer. Each
 * pass of run takes the head element under this object's monitor, waiting while the queue is
 * empty, then builds the header and lines and passes them to writeTrcLogFile after the monitor is
 * released. Mode 1 reads elements as DocTrcMessage with a trace header; any other mode reads them
 * as DocLogMessage with its message number. close sets the stop state and wakes the thread, which
 * keeps taking elements until a pass finds at most one left.
 */
package com.ibm.doc.util;

import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class DocTrcLogWriteThreadBase extends DocTrcLogWritingBase implements Runnable {

    static final boolean DEBUG = false;

    private static final int    RUNWRITETHREAD = 0;

    private static final int    STOPWRITETHREAD = 2;

    private int                 mState = RUNWRITETHREAD;

    /**
     * Queue of pending messages shared with the code that adds them; this class reads and removes
     * its head only inside synchronized(this).
     */
    private Vector mDocTrcLogMessageVector;

    public DocTrcLogWriteThreadBase(DocLogFileFactory InpDocLogFileFactory, OutputStreamWriter InpTrcLogFileWriter,
            Vector InpDocTrcLogMessageVector, int InpTrcLogMode) {

        super(InpTrcLogMode, InpTrcLogFileWriter, InpDocLogFileFactory);
        this.mDocTrcLogMessageVector = InpDocTrcLogMessageVector;
        mState = RUNWRITETHREAD;
    }

    /**
     * Leaves the superclass without a log file factory, so this form fits only a mode in which
     * DocTrcLogWritingBase skips file rollover, as mode 1 does.
     */
    public DocTrcLogWriteThreadBase(DocTrcFileFactory InpDocTrcFileFactory, OutputStreamWriter InpTrcLogFileWriter, Vector InpTrcLogVector,
            int InpTrcLogMode) {

        super(InpTrcLogMode, InpTrcLogFileWriter);
        mDocTrcLogMessageVector = InpTrcLogVector;
        mState = RUNWRITETHREAD;
    } 

    public void run() {
        int TrcLogThreadVectorSize = 0;

        int TrcLogMode = this.getTrcLogMode();

        // Loops while not stopped. After a stop it keeps going while the last pass saw more than
        // one element: a pass that saw one has emptied the queue, and a pass that saw none ends
        // the loop at once.
        do {
            TrcLogThreadVectorSize = doThreadRealTaskProcessing(TrcLogMode);
        } while (checkState() || (TrcLogThreadVectorSize > 1));
    }

    /**
     * notify wakes the writer if it is blocked in wait on this object, so a stop is seen even when
     * the queue is empty.
     */
    protected synchronized void setState(int InpState) {
       
        mState = InpState;
        if (mState == STOPWRITETHREAD) {
            synchronized(this) {
                this.notify();
            }
        } 
    }

    protected int getState() {
        return mState;
    }

    private synchronized boolean checkState() {
        if (mState == DocTrcLogWriteThreadBase.STOPWRITETHREAD)
            return false;
        return true;
    }


    /**
     * Handles one queued message and returns the queue size seen before removing it, or 0 when
     * nothing was there.
     */
    private int doThreadRealTaskProcessing(int InpTrcLogMode) {

        String TrcLogString = null;
        String TrcLogType = null;
        Object TrcLogObject = null;
        String TrcLogClassname = null;
        String TrcLogMessageNumber = null; 
        int TrcLogRecordlength = 0;
        int TrcLogThreadVectorSize = 0;
        Vector TrcLogLinesVector = null;
        DocTrcMessage CurrentDocTrcMessage = null;
        DocLogMessage CurrentDocLogMessage = null;
        String TrcLogHeader = null;

        synchronized(this) {
            // Waits once, not in a loop: a wakeup with the queue still empty makes this pass
            // return 0, and run checks the state again. The wait is skipped after a stop so
            // shutdown does not block here, and an interrupt is ignored.
            if (mDocTrcLogMessageVector.size() < 1 && mState != STOPWRITETHREAD) {
                
                try { this.wait(); } catch (InterruptedException LetsKeepCurrentStateIntact) { }
            } 

            // Read after any wait and before removal, so a value above 1 tells run that elements
            // remain.
            TrcLogThreadVectorSize = mDocTrcLogMessageVector.size();
            if (TrcLogThreadVectorSize >= 1) {
                if (InpTrcLogMode == 1) { // DocTrcWriteThread
                    CurrentDocTrcMessage = (DocTrcMessage) mDocTrcLogMessageVector.elementAt(0);
                } else { // DocLogWriteThread
                    CurrentDocLogMessage = (DocLogMessage) mDocTrcLogMessageVector.elementAt(0);
                }

                if (InpTrcLogMode == 1) { // DocTrcWriteThread
                    mDocTrcLogMessageVector.removeElement(CurrentDocTrcMessage);
                } else { // DocLogWriteThread
                    mDocTrcLogMessageVector.removeElement(CurrentDocLogMessage);
                }
            } 
        } 

        // Woken up without a queued message (e.g. by close()): nothing to write
        if (TrcLogThreadVectorSize < 1) {
            return TrcLogThreadVectorSize;
        }

        if (InpTrcLogMode == 1) { // DocTrcWriteThread
            TrcLogString = CurrentDocTrcMessage.getTrcLogString();
            TrcLogType = CurrentDocTrcMessage.getTrcLogType();
            TrcLogObject = CurrentDocTrcMessage.getTrcLogObject();
            TrcLogClassname = CurrentDocTrcMessage.getTrcLogClassname();
            TrcLogRecordlength = CurrentDocTrcMessage.getTrcLogRecordlength();
            TrcLogMessageNumber = null; // just a dummy
        } else { // DocLogWriteThread
            TrcLogString = CurrentDocLogMessage.getTrcLogString();
            TrcLogType = CurrentDocLogMessage.getTrcLogType();
            TrcLogObject = CurrentDocLogMessage.getTrcLogObject();
            TrcLogClassname = CurrentDocLogMessage.getTrcLogClassname();
            TrcLogRecordlength = CurrentDocLogMessage.getTrcLogRecordlength();
            TrcLogMessageNumber = CurrentDocLogMessage.getTrcLogMessageNumber();
        }

        if (InpTrcLogMode == 1) { // DocTrcWriteThread
            // A formatter is created for each pass, giving a 17-char timestamp from year down to
            // milliseconds.
            SimpleDateFormat DocTrcSimpleDateFormat = new SimpleDateFormat("");
            DocTrcSimpleDateFormat.applyPattern("yyyyMMddHHmmssSSS");
            TrcLogHeader = CurrentDocTrcMessage.formatTrcStringHeader(TrcLogType,
                    TrcLogClassname, DocTrcSimpleDateFormat);
            TrcLogLinesVector =
                CurrentDocTrcMessage.constructTrcLogRecordsVector(TrcLogString);
        } else { // DocLogWriteThread
            SimpleDateFormat DocTrcSimpleDateFormat = new SimpleDateFormat("");
            DocTrcSimpleDateFormat.applyPattern("yyyyMMddHHmmssSSS");
            TrcLogHeader = CurrentDocLogMessage.formatLogStringHeader(TrcLogMessageNumber,
                TrcLogClassname, DocTrcSimpleDateFormat);
            TrcLogLinesVector = CurrentDocLogMessage.constructTrcLogRecordsVector(TrcLogString);
        }

        writeTrcLogFile(TrcLogHeader, TrcLogLinesVector, TrcLogRecordlength, this.getTrcLogMode(), TrcLogType);

        return TrcLogThreadVectorSize;
    } // doThreadRealTaskProcessing

    /**
     * Only signals the thread and returns; it does not wait for the queue to drain.
     */
    public void close() {
        setState(STOPWRITETHREAD);
    }
} // DocTrcLogWriteThreadBase
