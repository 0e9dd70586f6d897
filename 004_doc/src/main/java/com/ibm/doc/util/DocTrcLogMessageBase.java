/*
 * Holds the data of one trace or log entry and builds the fixed-width header and the list of text
 * lines that a writer thread prints for it. Both constructors store the caller's object, type,
 * class name, text and record length, and pad or cut the user id to eight chars; the one without a
 * message number stores a placeholder number. formatTrcLogStringHeader joins the current thread
 * name, the given class name, a fresh timestamp and either the user id (mode 1) or a message
 * number, and truncateString holds each column to a set width. constructTrcLogRecordsVector splits
 * the text into lines for the writer to wrap.
 */
package com.ibm.doc.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class DocTrcLogMessageBase {

    /**
     * Each char of this string acts as a separate delimiter in constructTrcLogRecordsVector.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static final boolean DEBUG = false;

    private Object     mTrcLogObject;

    private String     mTrcLogMessageNumber;

    private String     mTrcLogString;

    private String     mTrcLogType;

    private String     mTrcLogUserId;

    /**
     * Target length of every output line, counting header, two-char indicator and separator;
     * DocTrcLogWritingBase.writeTrcLogFile subtracts those to get the body width.
     */
    private int        mTrcLogRecordlength;

    private String     mTrcLogClassname;

    public DocTrcLogMessageBase(Object InpTrcLogObject, String InpTrcLogUserId,
            String InpTrcLogType, String InpTrcLogClassname, String InpTrcLogString,
            int InpTrcLogRecordlength) {
        mTrcLogObject = InpTrcLogObject;
        // Normalised once here, so the user id column of a trace header is always eight chars
        // wide.
        mTrcLogUserId = getFormattedUserId(InpTrcLogUserId);
        mTrcLogString = InpTrcLogString;
        mTrcLogClassname = InpTrcLogClassname;
        mTrcLogType = InpTrcLogType;
        mTrcLogRecordlength = InpTrcLogRecordlength;
        mTrcLogMessageNumber = "DOC0000E"; 
        // This is just a dummy, the mTrcLogMessageNumber is not needed for trace, only for log file
    }

    public DocTrcLogMessageBase(Object InpTrcLogObject, String InpTrcLogUserId,
            String InpTrcLogType, String InpTrcLogClassname, String InpTrcLogString,
            int InpTrcLogRecordlength, String InpUserLogMessageNumber) { 
        mTrcLogObject = InpTrcLogObject;
        mTrcLogUserId = getFormattedUserId(InpTrcLogUserId);
        mTrcLogString = InpTrcLogString;
        mTrcLogType = InpTrcLogType;
        mTrcLogClassname = InpTrcLogClassname;
        mTrcLogRecordlength = InpTrcLogRecordlength;
        mTrcLogMessageNumber = InpUserLogMessageNumber;
    }

    protected String getTrcLogUserId() {
        return mTrcLogUserId;
    }

    protected Object getTrcLogObject() {
        return mTrcLogObject;
    }

    protected String getTrcLogMessageNumber() {
        return mTrcLogMessageNumber;
    }

    protected String getTrcLogString() {
        return mTrcLogString;
    }

    protected String getTrcLogType() {
        return mTrcLogType;
    }

    protected String getTrcLogClassname() {
        return mTrcLogClassname;
    }

    protected int getTrcLogRecordlength() {
        return mTrcLogRecordlength;
    }

    protected String getMessageNumber() { 
        return mTrcLogMessageNumber;
    }

    /**
     * Builds the header that starts every output line of the entry. Mode 1 gives type, timestamp,
     * class, thread and user id; any other value gives timestamp, class, thread and message
     * number, each followed by one space. With the 17-char timestamp pattern the writer thread
     * uses and type "BU", a mode 1 header is 2+1+17+1+18+1+17+1+8+1 = 67 chars; a header of the
     * other form is 64.
     */
    protected String formatTrcLogStringHeader(String InpTrcLogType,
            String TrcToTheClassname, SimpleDateFormat DocTrcSimpleDateFormat,
            String InpUserLogMessageNumber, int InpTrcOrLog) {

        String ThreadName = null;
        String TrcClassname = null;
        String StringTimestamp = null;
        String TrcLogUserId = null;
        String MessageNumber = null;
        String MsgHeader;

        // The name is read from the thread running this method, so when the writer thread builds
        // the header the column shows that thread's name, not the name of the thread that created
        // the message.
        ThreadName = getActualThreadName();
        ThreadName = getFormattedThreadName(ThreadName);

        TrcClassname = TrcToTheClassname;
        TrcClassname = getFormattedClassName(TrcClassname);

        // The time is taken now, at formatting, in the layout of the given formatter.
        StringTimestamp = getFormattedTimestamp(DocTrcSimpleDateFormat);

        TrcLogUserId = getTrcLogUserId();

        if (InpTrcOrLog == 1) {
            MsgHeader = new StringBuffer(InpTrcLogType).append(" ").append(StringTimestamp).append(" ").append(TrcClassname).append(" ")
            .append(ThreadName).append(" ").append(TrcLogUserId).append(" ").toString();
        } else {
            // InpUserLogMessageNumber is read only in this branch, and it is cut or padded to
            // eight chars.
            MessageNumber = InpUserLogMessageNumber;
            MessageNumber = getFormattedMessageNumber(MessageNumber);
            MsgHeader = new StringBuffer(StringTimestamp).append(" ").append(TrcClassname).append(" ")
                .append(ThreadName).append(" ").append(MessageNumber).append(" ").toString();

        }
        return MsgHeader;
    } // formatTrcLogStringHeader

    /**
     * Splits the text at line separators into a Vector of Strings. StringTokenizer skips runs of
     * delimiters, so blank lines vanish, and an empty string yields an empty Vector.
     */
    protected Vector constructTrcLogRecordsVector(String IncomingTrcLogString) {
        String TrcLogString = IncomingTrcLogString;
        // Trimming drops leading and trailing blanks and separators; if nothing is left, the
        // untrimmed text is kept so a whitespace-only entry still produces a line, e.g. "   "
        // stays one element of three spaces.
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
            // Falls back to the whole trimmed text as a single element.
            NewVector.addElement(TrcLogString);
        }
        return NewVector;
    }

    /**
     * Returns the part of the runtime class name after the last dot, e.g.
     * "com.ibm.doc.util.DocTrcMessage" gives "DocTrcMessage"; a name with no dot, or one ending in
     * a dot, is returned whole. IncomingObject must not be null, since getClass is called on it.
     */
    protected String getActualClassName(Object IncomingObject) {
        String ActualClassName = "";
        int CheckIndex = 0;
        int MinIndex = 0;
        ActualClassName = IncomingObject.getClass().getName();
        int ActualClassNameLength = ActualClassName.length();
        CheckIndex = ActualClassName.lastIndexOf(".");
        if (CheckIndex < 0) {
            ActualClassName = ActualClassName;
        } else if (CheckIndex >= (ActualClassNameLength - 1)) {
            ActualClassName = ActualClassName;
        } else {
            MinIndex = CheckIndex + 1;
            ActualClassName = ActualClassName.substring(MinIndex,
                    ActualClassNameLength);
        }
        return ActualClassName;
    } 
    
    protected String getActualThreadName() {
        String ActualThreadName = "";
        ActualThreadName = Thread.currentThread().getName();
        return ActualThreadName;
    }

    protected String getFormattedTimestamp(SimpleDateFormat IncomingSimpleDateFormat) {

        Calendar CurrentDateInstance = null;
        Date CurrentDateInstanceDate = null;
        String StringizedDate = null;

        CurrentDateInstance = Calendar.getInstance();
        CurrentDateInstanceDate = CurrentDateInstance.getTime();
        StringizedDate = IncomingSimpleDateFormat.format(CurrentDateInstanceDate);

        return StringizedDate;
    }

    /**
     * Fits a class name to 18 columns. Longer names keep their first 10 and last 6 chars with dots
     * between, e.g. "DocTrcLogWritingBase" (20 chars) becomes "DocTrcLogW..ngBase"; shorter ones
     * are padded with spaces.
     */
    protected String getFormattedClassName(String IncomingClassName) {
        String NewClassName = IncomingClassName;
        int InputClassNameLength = IncomingClassName.length();
        int OutputClassNameLength = 18;
        int SideLen1 = 10; 
        int SideLen2 = 6;
        char[] IncomingCharArray = NewClassName.toCharArray();
        NewClassName = truncateString(IncomingCharArray, InputClassNameLength,
                OutputClassNameLength, SideLen1, SideLen2);
        return NewClassName;
    }

    /**
     * Fits a thread name to 17 columns, keeping the first 5 and last 10 chars of a longer name;
     * e.g. "main" becomes "main" followed by 13 spaces.
     */
    protected String getFormattedThreadName(String IncomingThreadName) {
        String NewThreadName = IncomingThreadName;
        int InputThreadNameLength = IncomingThreadName.length();
        int OutputThreadNameLength = 17; 
        int SideLen1 = 5; 
        int SideLen2 = 10; 
        char[] IncomingCharArray = NewThreadName.toCharArray();
        NewThreadName = truncateString(IncomingCharArray, InputThreadNameLength,
                OutputThreadNameLength, SideLen1, SideLen2);
        return NewThreadName;
    } 

    /**
     * Fits a message number to 8 columns; with no tail part, a longer value is simply cut, e.g.
     * "DOC1234EX" gives "DOC1234E".
     */
    private String getFormattedMessageNumber(String IncomingMessageNumber) {
        String NewMessageNumber = IncomingMessageNumber;
        int InputMessageNumberLength = IncomingMessageNumber.length();
        int OutputMessageNumberLength = 8;
        int SideLen1 = 8;
        int SideLen2 = 0;
        char[] IncomingCharArray = NewMessageNumber.toCharArray();
        NewMessageNumber = truncateString(IncomingCharArray, InputMessageNumberLength,
                OutputMessageNumberLength, SideLen1, SideLen2);
        return NewMessageNumber;
    } 

    /**
     * Returns exactly eight chars. Null or empty gives eight spaces, longer ids are cut to their
     * first eight, and shorter ones get trailing spaces, e.g. "abc" gives "abc" plus five spaces.
     */
    protected String getFormattedUserId(String IncomingUserId) {
        String NewUserId = "        ";
        int InputUserIdLength = 0;
        String ExtraSpace = null;

        if (IncomingUserId != null) {
            if (IncomingUserId.length() > 0) {
                InputUserIdLength = IncomingUserId.length();

                if (InputUserIdLength > 8) {
                    NewUserId = IncomingUserId.substring(0, 8);
                } else {
                    StringBuffer UserIdBuffer = new StringBuffer(IncomingUserId);
                    for (int i = InputUserIdLength; i < 8; i++) {
                        UserIdBuffer = UserIdBuffer.append(" ");
                    }
                    NewUserId = UserIdBuffer.toString();
                } 
            } 
        } 
        return NewUserId;
    } 

    /**
     * Returns a String of exactly ArrayLen2 chars built from the first ArrayLen1 chars of the
     * input. When the input is longer and both side parts fit, it keeps SideLen1 leading and
     * SideLen2 trailing chars and fills the middle with dots. Otherwise the input is copied from
     * the start and the rest stays blank. Each caller here uses side lengths whose sum is at most
     * the output length, so the copy branch only sees inputs that already fit.
     */
    private String truncateString(char[] IncomingCharArray, int ArrayLen1,
            int ArrayLen2, int SideLen1, int SideLen2) {

        int Index1; 

        // Pre-filled with spaces so a short input comes out right-padded.
        char[] OutgoingCharArray = new char[ArrayLen2];
        for (Index1 = 0; Index1 < ArrayLen2; Index1++) {
            OutgoingCharArray[Index1] = ' ';
        } 

        if ((ArrayLen1 > ArrayLen2) && (ArrayLen2 >= (SideLen1 + SideLen2))) {
            for (Index1 = 0; Index1 < ArrayLen2; Index1++) {
                if (Index1 < SideLen1) {
                    OutgoingCharArray[Index1] = IncomingCharArray[Index1];
                } else if (Index1 >= (ArrayLen2 - SideLen2)) {
                    // Maps the output's trailing positions onto the input's last SideLen2 chars:
                    // with 20 input and 18 output chars, output index 12 reads input index 12 - 18
                    // + 20 = 14.
                    OutgoingCharArray[Index1] = IncomingCharArray[Index1
                            - ArrayLen2 + ArrayLen1];
                } else {
                    OutgoingCharArray[Index1] = '.';
                }
            } // for statement
        } else {
            for (Index1 = 0; Index1 < ArrayLen1; Index1++) {
                OutgoingCharArray[Index1] = IncomingCharArray[Index1];
            } // for statement
        } // else statement

        return new String(OutgoingCharArray);
    }
} // DocTrcLogMessageBase
