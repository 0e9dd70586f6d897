package com.ibm.doc.util;

import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * Common part of the trace writer (mode 1) and the log writer (mode 2). In asynchronous mode a
 * message is queued for the write thread, which is started with the first message; in
 * synchronous mode it is formatted and written by the calling thread, the same way the write
 * thread would do it.
 */
public class DocTrcLogFileWriterBase extends DocTrcLogWritingBase {

    private static final boolean DEBUG = false;

    private Vector mQueue;

    private SimpleDateFormat mDateFormatter;

    private boolean mAsynchronousFlag;

    private DocTrcLogWriteThreadBase mWriteThreadObject;

    private Thread mThread;

    public DocTrcLogFileWriterBase(int InpTrcLogMode,
            OutputStreamWriter InpTrcLogFileWriter,
            Vector InpQueue,
            SimpleDateFormat InpDateFormatter,
            boolean InpAsynchronousFlag,
            DocTrcLogWriteThreadBase InpWriteThreadObject,
            DocLogFileFactory InpLogFileFactory) {

        super(InpTrcLogMode, InpTrcLogFileWriter, InpLogFileFactory);
        mQueue = InpQueue;
        mDateFormatter = InpDateFormatter;
        mAsynchronousFlag = InpAsynchronousFlag;
        mWriteThreadObject = InpWriteThreadObject;
        if (mWriteThreadObject != null) {
            // Mode 1 gives the name DocTrcWriteThread, and any other mode gives DocLogWriteThread.
            mThread = new Thread(mWriteThreadObject, (InpTrcLogMode == 1) ? "DocTrcWriteThread" : "DocLogWriteThread");
            // This is a daemon thread, so a write thread still waiting for messages does not keep
            // the JVM from exiting.
            mThread.setDaemon(true);
        }
    }

    public boolean getAsynchronousFlag() {
        return mAsynchronousFlag;
    }

    protected Thread getThread() {
        return mThread;
    }

    protected DocLogWriteThread getDocLogWriteThread() {
        return (DocLogWriteThread) mWriteThreadObject;
    }

    protected DocTrcWriteThread getDocTrcWriteThread() {
        return (DocTrcWriteThread) mWriteThreadObject;
    }

    /**
     * Queues the message and wakes the write thread, holding the thread object's lock as the
     * thread expects.
     */
    protected void processAsynchronousTracingLogging(int InpTrcLogMode, DocTrcLogMessageBase InpMessage) {
        // The start check and the enqueue run under the same lock, so two callers cannot both
        // start the thread.
        synchronized (mWriteThreadObject) {
            if (!mThread.isAlive()) {
                mThread.start();
            }
            mQueue.addElement(InpMessage);
            // notify must run while holding the monitor of this same object, or it throws
            // IllegalMonitorStateException.
            mWriteThreadObject.notify();
        }
    }

    /**
     * Formats the header and lines as the write thread does, and writes them at once.
     */
    protected synchronized void processSynchronousTracingLogging(int InpTrcLogMode, DocTrcLogMessageBase InpMessage) {
        // The method is synchronized, so concurrent callers on one writer cannot interleave the
        // header and lines of different messages.
        String vHeader;
        if (InpTrcLogMode == 1) {
            // Mode 1 requires a DocTrcMessage and any other mode a DocLogMessage; any other type
            // throws ClassCastException. The trace header takes the trace type, the log header the
            // message number.
            vHeader = ((DocTrcMessage) InpMessage).formatTrcStringHeader(InpMessage.getTrcLogType(),
                    InpMessage.getTrcLogClassname(), mDateFormatter);
        } else {
            vHeader = ((DocLogMessage) InpMessage).formatLogStringHeader(InpMessage.getTrcLogMessageNumber(),
                    InpMessage.getTrcLogClassname(), mDateFormatter);
        }
        Vector vLines = InpMessage.constructTrcLogRecordsVector(InpMessage.getTrcLogString());
        writeTrcLogFile(vHeader, vLines, InpMessage.getTrcLogRecordlength(), InpTrcLogMode, InpMessage.getTrcLogType());
    }

    /**
     * Closes the file that is written now: the write thread's one in asynchronous mode (it may
     * have moved on to the next log generation), else this writer's one.
     */
    protected synchronized void closeTrcLogFile() {
        // This shares the lock with the synchronous write, so a file is never closed while a
        // message is half written.
        if (mAsynchronousFlag && mWriteThreadObject != null) {
            closeTrcLogFileWriter(mWriteThreadObject.getTrcLogFileWriter());
        } else {
            closeTrcLogFileWriter(getTrcLogFileWriter());
        }
    }
} // DocTrcLogFileWriterBase
