/*
 * Turns a header and a list of text lines into fixed-length output records and writes them through
 * an OutputStreamWriter. writeTrcLogFile works out how many body chars fit per record. The build
 * step cuts each line into chunks tagged "N ", "C " or "E ", and for type "BU" adds a
 * '?'-substituted text line plus four digit lines per chunk. In mode 2 the build step also totals
 * the chars to be written, asks the DocLogFileFactory whether the current file is full and
 * switches to a new file before the write, then reports the total back after it. A static flag
 * records the first IOException and turns later writes and closes into no-ops.
 */
package com.ibm.doc.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class DocTrcLogWritingBase {

    /**
     * Its length counts toward every output line, so writeTrcLogFile subtracts it from the record
     * length.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static final boolean DEBUG = false;

    /**
     * Replaced by a new writer when mode 2 rolls to a new file, so getTrcLogFileWriter returns
     * whichever writer is current.
     */
    private OutputStreamWriter mTrcLogFileWriter;

    /**
     * Mode 1 selects plain fixed-width cuts; mode 2 selects breaks at spaces, char counting and
     * file rollover.
     */
    private int mTrcLogMode;

    /**
     * Set only by the three-argument constructor and used only in mode 2.
     */
    private DocLogFileFactory  mDocLogFileFactory;

    /**
     * Static, so it is shared by every instance: the first IOException in any of them stops writes
     * and closes in all, and each constructor call resets it to false.
     */
    private static boolean mTrcLogIOExceptionFound = false;

    /**
     * Char total of the lines built in mode 2, carried from the build step to the size report
     * after the write.
     */
    private long              mTotalBytesToBeWrittenNow = 0;

    public DocTrcLogWritingBase(int InpTrcLogMode, 
            OutputStreamWriter InpTrcLogFileWriter,
            DocLogFileFactory InpLogFileFactory) {
        mTrcLogFileWriter = InpTrcLogFileWriter;
        mTrcLogMode = InpTrcLogMode;
        mDocLogFileFactory = InpLogFileFactory;
        mTrcLogIOExceptionFound = false;
    }

    public DocTrcLogWritingBase(int InpTrcLogMode, OutputStreamWriter InpTrcLogFileWriter) {
        mTrcLogFileWriter = InpTrcLogFileWriter;
        mTrcLogMode = InpTrcLogMode;
        mTrcLogIOExceptionFound = false;
    }

    protected OutputStreamWriter getTrcLogFileWriter() {
        return mTrcLogFileWriter;
    }

    protected int getTrcLogMode() {
        return mTrcLogMode;
    }

    /**
     * Skipped once the flag is set; a failed close sets the flag and prints two error lines to
     * standard error.
     */
    protected void closeTrcLogFileWriter(OutputStreamWriter TrcLogFileWriterToClose) {

        if (!mTrcLogIOExceptionFound) {
            try {
                TrcLogFileWriterToClose.close();
            } catch (IOException TrcLogIOException ) {
                mTrcLogIOExceptionFound = true;
                System.err.println("DOC9998E An IOException occurred in module " + "closeTrcLogFileWriter()" + " in " + "DocTrcLogWritingBase.java");
                System.err.println("DOC9999E " + TrcLogIOException.getMessage());
            }
        } 
        
    }

    /**
     * Wraps each line of InputVector into records of InputRecordlength chars: header, two-char
     * indicator, body and separator. The header length is taken from Inputsline1 itself, so every
     * record of the call has the same body width.
     */
    protected void writeTrcLogFile(String Inputsline1, Vector InputVector,
            int InputRecordlength, int TrcLogMode, String TrcLogType) {

        final int TrcLogRecHdrLength = 2;

        int RecordlengthforRecbody = 0;
        int sline1length = 0;
        StringBuffer TrcLogStringBuffer = null;

        sline1length = Inputsline1.length();
        // Body width per record. For example, a record length of 132, a 67-char header and a
        // one-char separator give 132 - (67 + 1 + 2) = 62. The result must be positive for the
        // splitting loop to move forward.
        RecordlengthforRecbody = InputRecordlength - (sline1length
                + LINE_SEPARATOR.length() + TrcLogRecHdrLength);

        TrcLogStringBuffer =
            buildTrcLogRecordsStringBuffer(TrcLogMode, 
                                           InputVector, 
                                           RecordlengthforRecbody, 
                                           Inputsline1, 
                                           TrcLogType);

        // Writing comes after the build, so in mode 2 any switch to a new file has already
        // happened before these records go out.
        writeTrcLogRecordsStringBuffer(TrcLogStringBuffer);

    } // writeTrcLogFile()


    /**
     * Cuts each line into chunks of at most RecordlengthforRecbody chars and appends one output
     * line per chunk to a single buffer. The first chunk is tagged "N ", a last chunk after it "E
     * ", and others "C ". A line longer than the width whose length is an exact multiple of it
     * ends with "C ", since only a chunk shorter than the width takes the last-chunk branch. An
     * empty line gives no record.
     */
    private StringBuffer buildTrcLogRecordsStringBuffer(int TrcLogMode,
            Vector InputVector, int RecordlengthforRecbody, String Inputsline1, String TrcLogType) {

        StringBuffer TrcLogStringBuffer = new StringBuffer();
        String InputRecord = "";
        int ToTheInputRecordLength = 0;
        // Defaults...
        int BeginFirstRecord = 0;
        int EndOfInputRecord = 0;
        int BeginRemainingRecord = 0;
        int duptoprocess = 0;
        int lastpagelength = 0;
        int spaceindex = 0;
        int LogicalBytesWritten = 0;
        int ActualBytesWritten = 0;
        StringBuffer IncomingStringBuffer = null;
        int BitmapSubIndex = 0;
        String[] BitmapDisplaySubrecords = new String[4];
        String NLorECorCrecordindicator = null;
        long ActualTrcLogBytesWritten = 0L;
        long ActualLogFileWriterByteCount = 0L; 
        
        for (int i = 0; i < InputVector.size(); i++) {

            InputRecord = (String) InputVector.elementAt(i);

            ToTheInputRecordLength = InputRecord.length();

            for (int j = 0; j < ToTheInputRecordLength; j = j + BeginRemainingRecord) {

                // Last piece: the rest of the line fits, so the chunk runs to the end of the line.
                if ((j + RecordlengthforRecbody) > ToTheInputRecordLength) {
                    if (j == 0) {
                        NLorECorCrecordindicator = "N ";
                    } else {
                        NLorECorCrecordindicator = "E ";
                    }
                    EndOfInputRecord = ToTheInputRecordLength;
                    // Stepping a full width moves j past the end of the line, which ends the chunk
                    // loop.
                    BeginRemainingRecord = RecordlengthforRecbody;

                } else {

                    if (j == 0) {
                        NLorECorCrecordindicator = "N ";
                    } else {
                        NLorECorCrecordindicator = "C ";
                    }

                    EndOfInputRecord = j + RecordlengthforRecbody;
                    
                    if (TrcLogMode == 1) {
                        BeginRemainingRecord = RecordlengthforRecbody;
                    }
                    // Mode 2 ends the chunk at the last space inside the window and starts the
                    // next chunk after it, dropping that space. With width 10, "alpha beta gamma"
                    // gives "alpha" (N), "beta" (C) and "gamma" (E), where mode 1 would give
                    // "alpha beta" and " gamma". A window without a space is cut at full width.
                    if (TrcLogMode == 2) {
                        spaceindex =
                                InputRecord.substring(j, EndOfInputRecord).lastIndexOf(" ");
                        if (spaceindex < 0) {
                            BeginRemainingRecord = RecordlengthforRecbody;
                            EndOfInputRecord = j + RecordlengthforRecbody;
                        } else {
                            EndOfInputRecord = j + spaceindex;
                            BeginRemainingRecord = spaceindex + 1;
                        } 
                    }
                }
                
                String ProcessingRecord = null;
                String TrcLogRecordLine = null;
                
                ProcessingRecord = InputRecord.substring(j, EndOfInputRecord);
                // Type "BU" writes each chunk as a text line with unprintable chars replaced by
                // '?', followed by four digit lines.
                if (TrcLogType.equals("BU")) {
                    TrcLogRecordLine = new StringBuffer(Inputsline1).append(NLorECorCrecordindicator)
                    .append(substituteUnprintableCharsInString(ProcessingRecord))
                    .append(LINE_SEPARATOR).toString();
                    TrcLogStringBuffer.append(TrcLogRecordLine);
                    // Now let's dislpay the content in bitmap mode
                    for (BitmapSubIndex = 3; BitmapSubIndex >= 0; BitmapSubIndex--) {
                        BitmapDisplaySubrecords[BitmapSubIndex] = new StringBuffer(Inputsline1)
                                .append(NLorECorCrecordindicator)
                                .append(getHalfByteString(ProcessingRecord, BitmapSubIndex))
                                .append(LINE_SEPARATOR).toString();
                        TrcLogStringBuffer.append(BitmapDisplaySubrecords[BitmapSubIndex]);
                        // In mode 2 the digit lines are counted here and the text line further
                        // down, so the total covers all five lines of the chunk.
                        if (TrcLogMode == 2) { // count the hex lines in the logfile size
                            ActualTrcLogBytesWritten = ActualTrcLogBytesWritten + (long)(BitmapDisplaySubrecords[BitmapSubIndex].length());
                        }
                    } 
                } else {
                    TrcLogRecordLine = new StringBuffer(Inputsline1)
                    .append(NLorECorCrecordindicator).append(ProcessingRecord)
                    .append(LINE_SEPARATOR).toString();
                    TrcLogStringBuffer.append(TrcLogRecordLine);
                } // inner-inner else
                
                // Counts chars; this total is passed to the file factory as the pending size.
                if (TrcLogMode == 2) { // calculate logfile size in bytes
                    ActualTrcLogBytesWritten = ActualTrcLogBytesWritten + (long)(TrcLogRecordLine.length());
                } // calculate logfile size in bytes
            } // j
        } // i
        
        // Need to peek the trace log file to see if th emaximum file size has been exceeded
        // and if so, close the current trace log file and then make sure any new trace string
        // message gets written to the next trace log file.
        if (TrcLogMode == 2) { // setting writer 
            // The factory is asked with the whole batch's size before any of it is written, so if
            // it reports the file full, the batch goes to the next file as a whole.
            setActualLogFileWriter(ActualTrcLogBytesWritten);
            mTotalBytesToBeWrittenNow = ActualTrcLogBytesWritten;
        } // setting writer

        return TrcLogStringBuffer;
    } // buildTrcLogRecordsStringBuffer()

    /**
     * Builds the same lines as buildTrcLogRecordsStringBuffer, chunked and tagged by the same
     * rules, but keeps each line as a separate Vector element. In mode 2 its char total counts the
     * text line of each chunk and not the four digit lines of type "BU".
     */
    private Vector buildTrcLogRecordsVector(int TrcLogMode, Vector InputVector, 
            int RecordlengthforRecbody, String Inputsline1, String TrcLogType) {

        String InputRecord = null;
        int ToTheInputRecordLength = 0;
        // Defaults...
        int BeginFirstRecord = 0;
        int EndOfInputRecord = 0;
        int BeginRemainingRecord = 0;
        int duptoprocess = 0;
        int lastpagelength = 0;
        int spaceindex = 0;
        int LogicalBytesWritten = 0;
        int ActualBytesWritten = 0;
        String IncomingString = null;
        int BitmapSubIndex = 0;
        String[] BitmapDisplaySubrecords = new String[4];
        String NLorECorCrecordindicator = null;
        long ActualTrcLogBytesWritten = 0L;
        long ActualLogFileWriterByteCount = 0L;
        
        Vector BitmapDisplaySubrecordsVector = new Vector();
        
        for (int i = 0; i < InputVector.size(); i++) {

            InputRecord = (String) InputVector.elementAt(i);

            ToTheInputRecordLength = InputRecord.length();

            for (int j = 0; j < ToTheInputRecordLength; j = j + BeginRemainingRecord) {

                if ((j + RecordlengthforRecbody) > ToTheInputRecordLength) {
                    if (j == 0) {
                        NLorECorCrecordindicator = "N ";
                    } else {
                        NLorECorCrecordindicator = "E ";
                    }
                    EndOfInputRecord = ToTheInputRecordLength;
                    BeginRemainingRecord = RecordlengthforRecbody;

                } else {

                    if (j == 0) {
                        NLorECorCrecordindicator = "N ";
                    } else {
                        NLorECorCrecordindicator = "C ";
                    }

                    EndOfInputRecord = j + RecordlengthforRecbody;

                    if (TrcLogMode == 1) {
                        BeginRemainingRecord = RecordlengthforRecbody;
                    }
                    if (TrcLogMode == 2) { // logging mode 
                        spaceindex = InputRecord.substring(j, EndOfInputRecord).lastIndexOf(" ");
                        if (spaceindex < 0) {
                            BeginRemainingRecord = RecordlengthforRecbody;
                            EndOfInputRecord = j + RecordlengthforRecbody;
                        } else {
                            EndOfInputRecord = j + spaceindex;
                            BeginRemainingRecord = spaceindex + 1;
                        } 
                    } // logging mode
                }
                
                String ProcessingRecord = null;
                String TrcLogRecordLine = null;
                
                ProcessingRecord = InputRecord.substring(j, EndOfInputRecord);
                
                if (TrcLogType.equals("BU")) {
                    TrcLogRecordLine = new StringBuffer(Inputsline1).append(NLorECorCrecordindicator)
                       .append(substituteUnprintableCharsInString(ProcessingRecord))
                       .append(LINE_SEPARATOR).toString();
                    BitmapDisplaySubrecordsVector.addElement(TrcLogRecordLine);
                    // Now let's dislpay the content in bitmap mode
                    for (BitmapSubIndex = 3; BitmapSubIndex >= 0; BitmapSubIndex--) {
                        BitmapDisplaySubrecords[BitmapSubIndex] = new StringBuffer(Inputsline1)
                                .append(NLorECorCrecordindicator)
                                    .append(getHalfByteString(ProcessingRecord, BitmapSubIndex))
                                        .append(LINE_SEPARATOR).toString();
                        BitmapDisplaySubrecordsVector.addElement(BitmapDisplaySubrecords[BitmapSubIndex]);
                    }
                } else { // char mode
                    TrcLogRecordLine = new StringBuffer(Inputsline1)
                        .append(NLorECorCrecordindicator).append(ProcessingRecord)
                        .append(LINE_SEPARATOR).toString();
                    BitmapDisplaySubrecordsVector.addElement(TrcLogRecordLine);
                } 
                
                if (TrcLogMode == 2) { // calculate log file size
                    ActualTrcLogBytesWritten = ActualTrcLogBytesWritten + (long)(TrcLogRecordLine.length());
                } // calculate log file size
            } // count
        } // count
        
        if (TrcLogMode == 2) { // setting writer 
            setActualLogFileWriter(ActualTrcLogBytesWritten);
            mTotalBytesToBeWrittenNow = ActualTrcLogBytesWritten;
        } // setting writer
        
        return BitmapDisplaySubrecordsVector;
    } // buildTrcLogRecordsVector()
    
    /**
     * Writes the elements one by one, each flushed by doRealWrite, then in mode 2 reports the
     * pending total to the factory.
     */
    private void writeTrcLogRecordsVector(Vector InputVector) {

        String InputRecord = null;

        for (int i = 0; i < InputVector.size(); i++) {

            InputRecord = (String) InputVector.elementAt(i);
            
            doRealWrite(InputRecord);

        } 
                    
        if (mTrcLogMode == 2) {
            mDocLogFileFactory.addActualLogfilesize(mTotalBytesToBeWrittenNow);
        }
        
    } // writeTrcLogRecordsVector()
    
    /**
     * Writes the whole batch in one call, then in mode 2 adds the pending total to the factory's
     * count for the current file.
     */
    private void writeTrcLogRecordsStringBuffer(StringBuffer InputStringBuffer) {
        
        doRealWrite(InputStringBuffer.toString());
        
        if (mTrcLogMode == 2) {
            mDocLogFileFactory.addActualLogfilesize(mTotalBytesToBeWrittenNow);
        }

    } // writeTrcLogRecordsStringBuffer()
    
    /**
     * Rolls to a new file when the factory reports that ActualTrcLogBytesWritten more chars would
     * overfill the current one. The old writer is flushed and closed first, then the factory
     * supplies the next file and a new ISO-8859-1 writer replaces mTrcLogFileWriter. Any
     * IOException sets the shared flag, and later writes are then skipped.
     */
    private void setActualLogFileWriter(long ActualTrcLogBytesWritten) {
        
        long ActualLogFileWriterByteCount = 0L;
        
        try {
            if (mDocLogFileFactory.isFullCurrentLogfile(ActualTrcLogBytesWritten)) {
                File FullTrcLogFile = null;
                
                mTrcLogFileWriter.flush();                              
                mTrcLogFileWriter.close();
                
                FullTrcLogFile = mDocLogFileFactory.getActualLogfile(ActualTrcLogBytesWritten);
                // A FileOutputStream opened without an append flag starts the file empty.
                mTrcLogFileWriter = new OutputStreamWriter(new FileOutputStream(FullTrcLogFile), "ISO-8859-1");
                
            } 
            
        } catch (IOException TrcLogFileWriterException ) {
            mTrcLogIOExceptionFound = true;
            System.err.println(TrcLogFileWriterException.getMessage());
        }
        
    } // setActualLogFileWriter()


    /**
     * Same splitting rule as DocTrcLogMessageBase.constructTrcLogRecordsVector.
     */
    private Vector constructTrcLogRecordsVector(String IncomingTrcLogString) {
        String TrcLogString = IncomingTrcLogString;
        TrcLogString = TrcLogString.trim();
        if (TrcLogString.length() == 0) {
            TrcLogString = IncomingTrcLogString;
        }
        Vector NewVector = new Vector();
        StringTokenizer TrcLogTokenizer = new StringTokenizer(TrcLogString,
                LINE_SEPARATOR);
        
        try {
            while (TrcLogTokenizer.hasMoreTokens()) {
                NewVector.addElement(TrcLogTokenizer.nextToken());
            }
        } catch (NoSuchElementException MissingElement) {
            NewVector.addElement(TrcLogString);
        }
        return NewVector;
    }
    
    /**
     * Writes and flushes one string unless an earlier IOException has set the shared flag; a
     * failure here sets the flag and prints two error lines to standard error.
     */
    private void doRealWrite(String WriterInputString) {
        
      if (!mTrcLogIOExceptionFound) { // !mTrcLogIOExceptionFound
            // Only if there is no IOException should this method attempt to try to write to the trace or log file.
          try {
            mTrcLogFileWriter.write(WriterInputString);
            // Flushing on each call leaves nothing buffered in the writer between entries.
            mTrcLogFileWriter.flush();
         } catch (IOException TrcLogIOException ) {
             
                // An IOException is handled by writing an error message
                // and ignoring subsequent write calls via mTrcLogIOExceptionFound.
                mTrcLogIOExceptionFound = true;
             System.err.println("DOC9998E An IOException occurred in module " + "doRealWrite()" + " in " + "DocTrcLogWritingBase.java");
             System.err.println("DOC9999E " + TrcLogIOException.getMessage());
           }
        } // !mTrcLogIOExceptionFound

    } // doRealWrite()
    
    /**
     * Maps each char to one char for the given digit position, so the result has the input's
     * length and lines up under the text line.
     */
    private String getHalfByteString(String IncomingHalfByteString, int BitmapSubIndex) {
        
        String NewHalfByteString = null;
        StringBuffer TrcLogHalfByteStringBuffer = new StringBuffer();
        char[] IncomingCharArray =  IncomingHalfByteString.toCharArray();
       
        for (int i = 0; i < IncomingHalfByteString.length(); i++) {
            TrcLogHalfByteStringBuffer
                .append(getHalfByteChar(IncomingCharArray[i], BitmapSubIndex));
        }
 
        return TrcLogHalfByteStringBuffer.toString();
    } // getHalfByteString()
    
    private static final int MINIMUM_PRINTABLE_ASCII_WITHOUT_SUBSTITUTION = 0x20; // 32 | 32
    private static final int MAXIMUM_PRINTABLE_ASCII_WITHOUT_SUBSTITUTION = 0xFE; // 254 | 254
    /**
     * Indexed in getHalfByteChar by a four-bit value from 0 to 15.
     */
    private static final byte[] HEXBYTES_ARRAY = {0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x41, 0x42, 0x43, 0x44, 0x45, 0x46};
    
    /**
     * Picks four-bit group HalfByteNumber of the char's 16-bit value and returns the matching
     * table entry; any other position number selects entry 0. For 'A' (65): group 3 is 65/4096 =
     * 0, group 2 is 65/256 = 0, group 1 is 65/16 = 4 and group 0 is 65%16 = 1.
     */
    private char getHalfByteChar(char IncomingChar, int HalfByteNumber) {
        int IntermediateByte = IncomingChar;
        int IntermediateChar;
        // Extracts hex digit number HalfByteNumber (0 = lowest) of the 16-bit char value.
        char ReconstructedChar;
        
        // take modulo divisions till you reach the bitmap digit
        switch (HalfByteNumber) {
            // A char is at most 65535, and 65535/4096 = 15, so every index stays within the 16
            // entries.
            case 3: IntermediateChar = IntermediateByte / 4096; 
                    break;
            case 2: IntermediateChar = (IntermediateByte % 4096) / 256; 
                    break;
            case 1: IntermediateChar = ((IntermediateByte % 4096) % 256) / 16;
                    break;
            case 0: IntermediateChar = (((IntermediateByte % 4096) % 256) % 16);
                    break;
            default: IntermediateChar = 0;
        }
        
        ReconstructedChar = (char)HEXBYTES_ARRAY[IntermediateChar];
        return ReconstructedChar;
    } //getHalfByteChar()
    
    private String substituteUnprintableCharsInString(String IncomingString) {
        
        String NewUnprintableCharsString = null;
        StringBuffer TrcLogUnprintableStringBuffer = new StringBuffer();
        char[] IncomingCharArray =  IncomingString.toCharArray();
       
        for (int i = 0; i < IncomingString.length(); i++) {
            TrcLogUnprintableStringBuffer
                .append(substituteUnprintableChar(IncomingCharArray[i]));
        }
 
        return TrcLogUnprintableStringBuffer.toString();
    } // substituteUnprintableCharsInString()
    
    /**
     * Keeps chars from 0x20 to 0xFE inclusive; chars below 0x20 or above 0xFE become '?'.
     */
    private char substituteUnprintableChar(char IncomingChar) {
        
        char NewUnprintableChar;
        int IntermediateChar = IncomingChar;
        
        if ((IntermediateChar <= MAXIMUM_PRINTABLE_ASCII_WITHOUT_SUBSTITUTION) &&
                 (IntermediateChar >= MINIMUM_PRINTABLE_ASCII_WITHOUT_SUBSTITUTION))   {
            NewUnprintableChar = IncomingChar;
        } else {
            NewUnprintableChar = '?'; // substituting it with a question mark.
        }
        
        return NewUnprintableChar;
    } // substituteUnprintableChar()

} // class
