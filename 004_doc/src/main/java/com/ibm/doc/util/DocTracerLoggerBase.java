/*
 * Reads the tracing or logging section of the shared configuration object and, depending on the
 * caller code, prepares one output channel: a trace file with a type/class filter, or a log file
 * managed in generations. For either channel it fills in defaults for a missing filename,
 * extension and record length. It then asks a file factory for the concrete file and opens it for
 * UTF-8 writing. The stream writer goes into a file-writer object that shares a Vector and stream
 * writer with a write-thread object. Subclasses read the flags, record lengths, filter and writers
 * through protected getters, and may move the saved and start trace timestamps. Configuration runs
 * once, and only when the constructor's construct flag is set.
 */
package com.ibm.doc.util;

import com.ibm.doc.base.DocBasics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class DocTracerLoggerBase {

   private static final boolean DEBUG = false;
   /**
    * UTF-8 byte order mark, written as raw bytes at the start of each new trace file before the
    * UTF-8 writer wraps the stream.
    */
   protected final byte[] UTF8_BYTES = {(byte)0xEF, (byte)0xBB, (byte)0xBF};
   private boolean mUserTraceEnabled = false;
   private boolean mLogTraceEnabled = false;
   private boolean mBufferTraceEnabled = false;
   /**
    * Always and error categories start enabled, so they stay on whatever type list is configured;
    * the other six stay off until a type code turns them on.
    */
   private boolean mAlwaysTraceEnabled = true;
   private boolean mErrorTraceEnabled = true;
   private boolean mMonitorTraceEnabled = false;
   private boolean mPerformanceTraceEnabled = false;
   private boolean mConstructorTraceEnabled = false;
   private boolean mTracingEnabled;
   private boolean mTracingSessionTrace;
   private int mTrcRecordlength;
   private DocTrcFileFilter mDocTrcFileFilter;
   private DocTrcFileWriter mDocTrcFileWriter;
   private boolean mLoggingEnabled;
   private int mLogRecordlength;
   private DocLogFileWriter mDocLogFileWriter;
   private Date mTrcTimestampSaved;
   private Date mTrcTimestampStart;

   /**
    * Creates the tracer/logger base; sets up trace (caller 1) or log output when construct is set.
    */
   public DocTracerLoggerBase(int caller, boolean construct)
         throws IOException, java.lang.SecurityException {

      // With construct false, no configuration is read and no file is opened: tracing and logging
      // stay disabled and every writer getter returns null.
      if (construct) {
         constructConstructor(caller, DocConfigObject.getInstance());
      }
   }

   private void constructConstructor(int caller, DocConfigObject configobject)
         throws IOException, java.lang.SecurityException {

      // base level comes from DocConfigObject
      DocCfgTracingObject traceObj = null;
      DocCfgLoggingObject logObj = null;
      boolean all = false;
      int i;
      // caller 1 = trace writing, otherwise logging
      if (caller == 1) {
         // Start = initialize for tracing
         String trcFilename;
         String trcFileExtension;
         traceObj = configobject.getTraceConfigObject();
         if (traceObj.isEnabled()) {
            mTracingEnabled = true;
            mTracingSessionTrace = traceObj.isSessionTrace();
            trcFilename = traceObj.getFilename();
            // A null or single-blank filename falls back to user dir + separator + "trc"; an empty
            // string is not treated as missing.
            if (trcFilename == null || trcFilename.equals(" ")) {
               trcFilename = new StringBuffer(DocBasics.SYSTEMPROPERTY_USERDIR).append(DocBasics.SYSTEMPROPERTY_FILESEPARATOR).append("trc").toString();
            }
            trcFileExtension = traceObj.getFileExtension();
            if (trcFileExtension == null) {
               trcFileExtension = "txt";
            }
            mTrcRecordlength = traceObj.getRecordlength();
            // Record lengths below 100 are raised to 100, e.g. a configured 40 becomes 100 while
            // 250 stays 250.
            if (mTrcRecordlength < 100) {
               mTrcRecordlength = 100;
            }

            String[] classes = traceObj.getClassList();
            // A null class list means every class via "*"; an empty array is passed to the filter
            // unchanged.
            if (classes == null) {
               classes = new String[1];
               classes[0] = "*";
            }
            String[] types = traceObj.getTypeList();
            if (types != null && types.length != 0) {
               all = false;
               for (i = 0; i < types.length; i++) {
                  // Once "AL" has switched on all eight categories, later codes add nothing, so
                  // the loop stops; unrecognised codes are ignored.
                  if (all) {
                     break;
                  }
                  if (types[i].equals("AL")) {
                     all = true;
                     mErrorTraceEnabled = true;
                     mAlwaysTraceEnabled = true;
                     mLogTraceEnabled = true;
                     mMonitorTraceEnabled = true;
                     mPerformanceTraceEnabled = true;
                     mBufferTraceEnabled = true;
                     mConstructorTraceEnabled = true;
                     mUserTraceEnabled = true;
                  } else if (types[i].equals("BU")) {
                     mBufferTraceEnabled = true;
                  } else if (types[i].equals("CN")) {
                     mConstructorTraceEnabled = true;
                  } else if (types[i].equals("ER")) {
                     mErrorTraceEnabled = true;
                  } else if (types[i].equals("LG")) {
                     mLogTraceEnabled = true;
                  } else if (types[i].equals("MO")) {
                     mMonitorTraceEnabled = true;
                  } else if (types[i].equals("PF")) {
                     mPerformanceTraceEnabled = true;
                  } else if (types[i].equals("US")) {
                     mUserTraceEnabled = true;
                  } // endelse
               } // endfor
            } else {
               // A null or empty type list becomes {"AL"} for the filter only; the category flags
               // are not touched, so just always and error remain enabled.
               types = new String[1];
               types[0] = "AL";
            }

            // check criteria for services
            mDocTrcFileFilter = new DocTrcFileFilter(types, classes);

            // fileFactory takes care of actual filename to be used
            SimpleDateFormat myDateFormatter = new SimpleDateFormat("");
            myDateFormatter.applyPattern("yyyyMMddHHmmssSSS");
            // The factory and the trace writer each get their own formatter instance, as
            // SimpleDateFormat is not safe for concurrent use.
            SimpleDateFormat myDateFormatter2 = new SimpleDateFormat("");
            myDateFormatter2.applyPattern("yyyyMMddHHmmssSSS");

            DocTrcFileFactory fileFactory = new DocTrcFileFactory(
                  myDateFormatter, trcFilename, trcFileExtension);

            // Start and saved timestamps both begin at the factory's timestamp; subclasses later
            // move them through the setters.
            mTrcTimestampStart = fileFactory.getTimestamp();
            mTrcTimestampSaved = fileFactory.getTimestamp();
            File trcfile = fileFactory.getActualTrcfile();
            // With append false the check only rejects a null file; existence and read/write
            // permission are tested only in append mode.
            checkTrcLogFile(
                  trcfile,
                  1,
                  false);

            Vector dataVector = new Vector();
            // Opened without the append flag, so an existing file of that name is truncated before
            // the byte order mark is written.
            FileOutputStream openFile = new FileOutputStream(trcfile);
            openFile.write(UTF8_BYTES);

            OutputStreamWriter outputStreamWriter = null;
            outputStreamWriter = new OutputStreamWriter(openFile,
                  "UTF-8");

            // The write thread and the file writer receive the same stream writer and Vector, and
            // the file writer also holds the thread object.
            DocTrcWriteThread dwt = new DocTrcWriteThread(fileFactory,
                  outputStreamWriter, dataVector);

            mDocTrcFileWriter = new DocTrcFileWriter(outputStreamWriter,
                  dataVector, myDateFormatter2, dwt);

         } else {
            mTracingEnabled = false;
            mTracingSessionTrace = false;
         }
      } else {
         // Start = initialize for logging
         String logFilename;
         String logFileExtension;
         String logFileOrigin;
         int noGenerations;
         long filesize;
         logObj = configobject.getLogConfigObject();
         if (logObj.isEnabled()) {
            mLoggingEnabled = true;

            logFilename = logObj.getFilename();
            if (logFilename == null || logFilename.equals(" ")) {
               // Log default is user dir + separator + "log", mirroring the trace default.
               logFileOrigin = new StringBuffer(DocBasics.SYSTEMPROPERTY_USERDIR).append(DocBasics.SYSTEMPROPERTY_FILESEPARATOR).append("log").toString();
            } else {
               logFileOrigin = logObj.getFilename();
            }
            logFileExtension = logObj.getFileExtension();
            if (logFileExtension == null) {
               logFileExtension = "txt";
            }
            noGenerations = logObj.getNumberOfGenerations();
            // At least one generation is kept, e.g. a configured 0 or -3 becomes 1; the file size
            // is passed to the factory unchecked.
            if (noGenerations < 1) {
               noGenerations = 1;
            }
            filesize = logObj.getFilesize();
            mLogRecordlength = logObj.getRecordlength();
            if (mLogRecordlength < 100) {
               mLogRecordlength = 100;
            }

            SimpleDateFormat myDateFormatter = new SimpleDateFormat("");
            myDateFormatter.applyPattern("yyyyMMddHHmmssSSS");

            DocLogFileFactory fileFactory = new DocLogFileFactory(
                  logFileOrigin, noGenerations, logFileExtension, filesize);
            File logfile = fileFactory.getActualLogfile();
            checkTrcLogFile(
                  logfile,
                  2,
                  false);

            // Unlike the trace file, no byte order mark is written before the log file's UTF-8
            // writer.
            FileOutputStream openFile = new FileOutputStream(logfile);

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFile, "UTF-8" );

            Vector dataVector = new Vector();
            DocLogWriteThread dwt = new DocLogWriteThread(fileFactory, outputStreamWriter, dataVector);
            // The log file writer additionally holds the factory, which the trace file writer does
            // not receive.
            mDocLogFileWriter = new DocLogFileWriter(outputStreamWriter, dataVector, myDateFormatter, dwt, fileFactory);
         } else {
            // A logging-side instance leaves all tracing fields at their defaults, and vice versa.
            mLoggingEnabled = false;
         } // end-else - loggingenabled
      }
      return;
   }

   private void checkTrcLogFile(File file, int caller, boolean append)
         throws DocTrcLogIOException, java.lang.SecurityException {
      // The caller code (1 trace, 2 log) is carried into the exception so it reports which channel
      // failed.
      if (file == null) {
         throw new DocTrcLogIOException(caller);
      }

      if (append) {
         // file should exist and be available for read and write !
         if (!file.exists()) {
            // Append mode needs a file that already exists and is both readable and writable;
            // either failure throws the same exception.
            throw new DocTrcLogIOException(caller);
         } else if (!file.canRead() || !file.canWrite()) {
            throw new DocTrcLogIOException(caller);
         } // end-else - ok file
      }

   }

   /**
    * Returns the tracingEnabled.
    * @return boolean
    */
   protected boolean getTracingEnabled() {
      // True only after a caller-1 construction found tracing enabled in the configuration.
      return mTracingEnabled;
   }

   /**
    * Returns the userTraceEnabled.
    * @return boolean
    */
   protected boolean getUserTraceEnabled() {
      return mUserTraceEnabled;
   }

   /**
    * Returns the logTraceEnabled.
    * @return boolean
    */
   protected boolean getLogTraceEnabled() {
      return mLogTraceEnabled;
   }

   /**
    * Returns the alwaysTraceEnabled.
    * @return boolean
    */
   protected boolean getAlwaysTraceEnabled() {
      return mAlwaysTraceEnabled;
   }

   /**
    * Returns the bufferTraceEnabled.
    * @return boolean
    */
   protected boolean getBufferTraceEnabled() {
      return mBufferTraceEnabled;
   }

   /**
    * Returns the errorTraceEnabled.
    * @return boolean
    */
   protected boolean getErrorTraceEnabled() {
      return mErrorTraceEnabled;
   }

   /**
    * Returns the monitorTraceEnabled.
    * @return boolean
    */
   protected boolean getMonitorTraceEnabled() {
      return mMonitorTraceEnabled;
   }

   /**
    * Returns the performanceTraceEnabled.
    * @return boolean
    */
   protected boolean getPerformanceTraceEnabled() {
      return mPerformanceTraceEnabled;
   }

   /**
    * Returns the constructorTraceEnabled.
    * @return boolean
    */
   protected boolean getConstructorTraceEnabled() {
      return mConstructorTraceEnabled;
   }

   /**
    * Returns the tracingSessionTrace flag
    * @return boolean
    */
   protected boolean getTracingSessionTrace() {
      return mTracingSessionTrace;
   }

   /**
    * Returns the Recordlength for trc Outputstream.
    * @return int
    */
   protected int getTrcRecordlength() {
      return mTrcRecordlength;
   }

   /**
    * Returns the docTrcFileWriter.
    * @return DocTrcFileWriter
    */
   protected DocTrcFileWriter getDocTrcFileWriter() {
      // Null unless this instance was constructed for tracing with tracing enabled.
      return mDocTrcFileWriter;
   }

   /**
    * Returns the docTrcFileFilter.
    * @return DocTrcFileFilter
    */
   protected DocTrcFileFilter getDocTrcFileFilter() {
      // Null under the same conditions as the trace file writer; it holds the type and class lists
      // resolved in the constructor.
      return mDocTrcFileFilter;
   }

   /**
    * Returns the loggingEnabled.
    * @return boolean
    */
   protected boolean getLoggingEnabled() {
      return mLoggingEnabled;
   }

   /**
    * Returns the mLogRecordlength.
    * @return int
    */
   protected int getLogRecordlength() {
      return mLogRecordlength;
   }

   /**
    * Returns the docLogFileWriter.
    * @return DocLogFileWriter
    */
   protected DocLogFileWriter getDocLogFileWriter() {
      // Null unless this instance was constructed for logging with logging enabled.
      return mDocLogFileWriter;
   }

   /**
    * Returns the timestampsaved.
    * @return Date
    */
   protected Date getTimestampSaved() {
      // Null on a logging instance or one built with construct false.
      return mTrcTimestampSaved;
   }

   /**
    * Returns the timestampStart.
    * @return Date
    */
   protected Date getTimestampStart() {
      return mTrcTimestampStart;
   }

   /**
    * Store the timestamp for the entry that was saved to file.
    * @param timestamp
    */
   protected void setTimestampSaved(Date timestamp) {
      // Only the stored reference changes; no file or writer is touched.
      mTrcTimestampSaved = timestamp;
   }

   /**
    * Store the start timestamp.
    * @param timestamp
    */
   protected void setTimestampStart(Date timestamp) {
      mTrcTimestampStart = timestamp;
   }
}// end-DocTracerLoggerBase
