package com.ibm.doc.util;

import java.util.Vector;

/**
 * A mBuffer Dump Utility
 * supports ASCII and EBCDIC
 * supports offsets starting at 0 - by default
 */
public class DocTrcBufferDump {

   // EBCDIC to character translation table
   public static final String EBCDIC =
         "................................................................ \u00a0\u00e2\u00e4\u00e0\u00e1\u00e3\u00e5\u00e7\u00f1[.<(+!&\u00e9\u00ea\u00eb\u00e8\u00ed\u00ee\u00ef\u00ec\u00df]$*);^-/\u00c2\u00c4\u00c0\u00c1\u00c3\u00c5\u00c7\u00d1\u00a6,%_>?\u00f8\u00c9\u00ca\u00cb\u00c8\u00cd\u00ce\u00cf\u00cc`:#@'=\"\u00d8abcdefghi\u00ab\u00bb\u00f0\u00fd\u00fe\u00b1\u00b0jklmnopqr\u00aa\u00ba\u00e6\u00b8\u00c6\u20ac\u00b5~stuvwxyz\u00a1\u00bf\u00d0\u00dd\u00de\u00ae\u00a2\u00a3\u00a5\u00b7\u00a9\u00a7\u00b6\u00bc\u00bd\u00be\u00ac|\u00af\u00a8\u00b4\u00d7{ABCDEFGHI\u00ad\u00f4\u00f6\u00f2\u00f3\u00f5}JKLMNOPQR\u00b9\u00fb\u00fc\u00f9\u00fa\u00ff\\ STUVWXYZ\u00b2\u00d4\u00d6\u00d2\u00d3\u00d50123456789\u00b3\u00db\u00dc\u00d9\u00da.";

   /**
    * Padding source for aligning the character column. It is long enough that the substring taken
    * in createDumpLine never exceeds its length.
    */
   private static final String BLANKS = "                                                                                                                                                                                    ";
   private static final String BLANK = " ";
   private static final String ZEROES = "00000000";
   // Dump-Type support ASIS=Ascii, EBCDIC=EBCDIC

   public static final int DUMPASIS = 0;
   public static final int DUMPEBCDIC = 1;
   /**
    * Indexed by the dump type, so only DUMPASIS (0) and DUMPEBCDIC (1) are valid type values.
    */
   private final String[] TYPES = {"ASIS", "EBCDIC"};
   // Dump destinations
   public static final int TO_STDOUT = 0;
   public static final int TO_STDERR = 1;
   public static final int TO_TRCUSER = 2;
   public static final int TO_TRCERR = 3;
   public static final int TO_TRCALWAYS = 4;
   public static final int TO_TRCCONSTRUCT = 5;
   // line types used for the skip-lines logic
   private static final byte HEX_NULL = (byte) 0;
   private static final byte ASCII_BLANK = (byte) 0x20;
   private static final byte EBCDIC_BLANK = (byte) 0x40;
   private static final int NULL_LINE = 0;
   /**
    * Line type ordering matters: any value below REAL_LINE (1000) marks a line made only of a
    * single repeated filler byte (0x00, 0x20 or 0x40) that may be collapsed.
    */
   private static final int UNKNOWN_LINE = NULL_LINE + 100;
   private static final int ASCII20_LINE = ASCII_BLANK;
   private static final int EBCDIC40_LINE = EBCDIC_BLANK;
   private static final int REAL_LINE = NULL_LINE + 1000;
   private static final String LINES_SKIPPED = " Lines skipped -- same as above";
   // constants for formatting the hexdump
   private static final int BYTES_PER_LINE = 32;
   // constants for formatting the hexdump
   private static final int GROUPLEN = 4;
   /**
    * Column where the character part starts. A full line needs 8 offset digits, a blank, 8 groups
    * of 8 hex digits each followed by a blank, and one more blank: 9 + 72 + 1 = 82.
    */
   private static final int HEXLEN = 82;
   // request data
   private Object mRequestor; // requesting object or class
   private byte[] mBuffer;
   private String msTitle;
   private int mnOffset; // offset in the mBuffer
   private int mnTodo; // number of bytes still to dump
   private int mnType; // ASIS or EBCDIC
   private int mnDest;
   // generic strings for individual lines
   private StringBuffer msbLine;
   private StringBuffer msbWork;
   private StringBuffer msbGroup;
   private StringBuffer msbChars;
   private DocTracer mT;
   private boolean mbSkippable;
   private int miLinetype;
   private int miPrevtype;
   private int miSkipped;
   private Vector mDumpBufferVector;
   /** Constructor
    *
    * @param requestor requesting object;
    * @param buffer mBuffer to be dumped;
    * @param title title of mBuffer to be dumped;
    */
   public DocTrcBufferDump(Object requestor, byte[] buffer, String title) {
      mRequestor = requestor;
      mBuffer = buffer;
      msTitle = title;
      msbLine = new StringBuffer();
      msbWork = new StringBuffer(BYTES_PER_LINE);
      msbGroup = new StringBuffer(GROUPLEN * 4);
      msbChars = new StringBuffer(BYTES_PER_LINE);
      mnOffset = 0;
      mnTodo = 0;
      mnType = DUMPASIS;
      mnDest = TO_STDOUT;
      miLinetype = UNKNOWN_LINE;
      miPrevtype = REAL_LINE;
      miSkipped = 0;
      mT = DocTracer.getInstance();
      mDumpBufferVector = new Vector();
   } // end-DocTrcBufferDump

   /** dump the whole mBuffer
    *
    * @param type pass ASIS or EBCDIC
    */
   public Vector getBufferDumperVector(int type) {
      Vector bufferDumpVector = null;
      int offset;
      int todo;
      if (mBuffer != null) {
         offset = 0;
         todo = mBuffer.length;
         bufferDumpVector = getBufferDumpVector(type, offset, todo);
      } else {
         offset = 0;
         todo = 0;
         bufferDumpVector = getBufferDumpVector(type, offset, todo);
      }
      return bufferDumpVector;
   } // end-getBufferDumperVector-1

   /** build the header line of the dump
    */
   private String getDumpHeader() {
      String s = null;
      String name = Thread.currentThread().getName();
      s = new StringBuffer("Begin \"").append(msTitle).append(
            "\" - Buffer Dump, type = ").append(TYPES[mnType]).append(" Threadname = ").append(name).toString();
      String dumpHeader = new StringBuffer(s).toString();
      return dumpHeader;
   } // end-getDumpHeader

   /** build the footer line of the dump
    */
   private String getDumpFooter() {
      String dumpFooter =
            new StringBuffer(
                  new StringBuffer("End   \"").append(msTitle).append(
                        "\" - Buffer Dump, type ").append(
                        TYPES[mnType]).toString()).toString();
      return dumpFooter;
   } // end-getDumpFooter
   /** set and interpret invocation parameters, start processing
    *
    * @param type pass ASIS or EBCDIC
    * @param offset i.e. pass 0, if you want to dump everything
    * @param todo i.e. number of bytes to dump; or mBuffer.length
    */
   public Vector getBufferDumpVector(int type, int offset, int todo) {
      mnType = type;
      mnOffset = offset;
      mnTodo = todo;
      mDumpBufferVector.addElement(getDumpHeader());
      if (mBuffer == null) {
         mDumpBufferVector.addElement("Error: Buffer to be dumped was null");
      } else {
         int buflen = mBuffer.length;
         if (mnOffset < 0 || mnTodo < 0 || mnOffset > buflen || mnTodo > buflen - mnOffset) {
            mDumpBufferVector.addElement(
                  "Invocation Error: offset and/or length out of range, dumping everything");
            mnOffset = 0;
            mnTodo = buflen;
         }
         // Each line consumes up to 32 bytes. For example, 70 bytes give lines of 32, 32 and 6.
         while (mnTodo > 0) {
            dumpLine();
         }
      }
      mDumpBufferVector.addElement(getDumpFooter());
      return mDumpBufferVector;
   } // end-getBufferDumpVector

   private void dumpLine() {
      // the length of this line
      int length;
      miLinetype = UNKNOWN_LINE;
      length = Math.min(mnTodo, BYTES_PER_LINE);
      String dumpLine = createDumpLine(length);
      if (miLinetype < REAL_LINE && miLinetype == miPrevtype && mnTodo > BYTES_PER_LINE) {
         miSkipped++;
      } else {
         // The skipped count is flushed just before the next written line, so it appears between
         // the repeated line and the one that differs.
         if (miSkipped > 0) {
            // write " Lines skipped -- same as above" message
            String me = new StringBuffer().append(miSkipped).append(LINES_SKIPPED).toString();
            mDumpBufferVector.addElement(me);
            miSkipped = 0;
         }
         mDumpBufferVector.addElement(dumpLine);
         miPrevtype = miLinetype;
      }
      // move to next line
      mnTodo = mnTodo - length;
      mnOffset = mnOffset + length;
   } // end-dumpLine

   /**
    * Formats one dump line: hex offset, hex groups and the chars part.
    */
   private String createDumpLine(int length) {
      int ix;
      // how much is left to print?
      int groupLeft;        // group start
      int groupLen;         // group length
      String group;        // string of hex chars in group
      String chars;        // string of characters in group
      int dotPos; // positon of dot in StringBuffer
      groupLeft = length;
      ix = 0;
      msbLine.setLength(0);
      msbWork.setLength(0);
      // Left-pads the hex offset to 8 digits by prefixing zeroes and keeping the last 8. For
      // example, offset 0x1A0 gives "000001a0".
      msbWork.append(ZEROES);
      String hexStr = Integer.toHexString(mnOffset);
      // EBCDIC dumps print hex in uppercase; ASIS dumps keep lowercase.
      if (mnType == DUMPEBCDIC) {
         msbWork.append(hexStr.toUpperCase());
      } else {
         msbWork.append(hexStr);
      }
      dotPos = msbWork.length() - ZEROES.length();
      msbLine.append(msbWork.substring(dotPos));
      msbLine.append(BLANK);
      // Hex Part of dumpBuffer
      while (groupLeft > 0) {
         groupLen = Math.min(GROUPLEN, groupLeft);
         group = createGroup(mnOffset + ix, groupLen);
         if (mnType == DUMPEBCDIC) {
            msbLine.append(group.toUpperCase());
         } else {
            msbLine.append(group);
         }
         msbLine.append(BLANK);
         ix = ix + groupLen;
         groupLeft = groupLeft - groupLen;
      }
      chars = createChars(mnOffset, length);
      msbLine.append(BLANK);
      dotPos = msbLine.length();
      if (dotPos < HEXLEN) {
         // Padding starts at index 1, so it adds HEXLEN - dotPos - 1 blanks. A short last line is
         // padded so its characters line up with the full lines.
         msbLine.append(BLANKS.substring(1, (HEXLEN - dotPos)));
      }
      msbLine.append(chars);
      return msbLine.toString();
   } // end-createDumpLine

   private String createGroup(int offset, int groupLen) {
      int ix;
      String x;
      byte b;
      msbGroup.setLength(0);
      for (ix = 0; ix < groupLen; ix++) {
         b = mBuffer[offset + ix];
         switch (b) {
            case HEX_NULL:
               miLinetype = setLinetype(NULL_LINE);
               break;
            case ASCII_BLANK:
               miLinetype = setLinetype(ASCII20_LINE);
               break;
            case EBCDIC_BLANK:
               miLinetype = setLinetype(EBCDIC40_LINE);
               break;
            default: // it's a real data-line
               miLinetype = REAL_LINE;
               break;
         } // end-switch
         // A negative byte sign-extends to "ffffff..", and a small one prints as a single digit;
         // keeping the last two chars handles both. For example, -1 gives "ff" and 5 gives "05".
         x = new StringBuffer().append(ZEROES).append(Integer.toHexString(b)).toString();
         msbGroup.append(x.substring(x.length() - 2));
      } // end-for
      return msbGroup.toString();
   } // end-createGroup

   /**
    * Subroutine to create the chars part of the dump line.
    */
   private String createChars(int offset, int length) {
      int ix;
      int intval;
      msbChars.setLength(0);
      for (ix = 0; ix < length; ix++) {
         intval = mBuffer[offset + ix];
         // turn negative byte values into positive int Values
         if (intval < 0) {
            intval = 256 + intval;
         }
         if (mnType == DUMPASIS) {
            // In ASIS mode, bytes below 0x20 print as '.'. Bytes from 0x80 to 0xFF are cast
            // straight to the Latin-1 char with the same code.
            if (intval < BLANK.charAt(0)) {
               msbChars.append('.');
            } else {
               msbChars.append((char) intval);
            }
         } else // DUMPEBCDIC
         {
            msbChars.append(EBCDIC.charAt(intval));
         } // end-else - EBCDIC
      } // end-for
      return msbChars.toString();
   } // end-createChars
   /**
    * helper to print the EBCDIC for the asis mBuffer
    */
   private String getEBCDICString(byte[] x) {
      int intval;
      int len = x.length;
      char[] c = new char[len];
      for (int ix = 0; ix < len; ix++) {
         intval = x[ix];
         // turn negative byte values into positive int Values
         if (intval < 0) {
            intval = 256 + intval;
         }
         // get the character that represents ebcdic(intval)
         c[ix] = EBCDIC.charAt(intval);
      }
      return new String(c);
   } // end-getEBCDICString

   /**
    * The first byte sets the line type; any later byte of a different kind turns the whole line
    * into REAL_LINE. Once a line is REAL_LINE it stays so, because createGroup assigns REAL_LINE
    * directly for data bytes.
    */
   private int setLinetype(int linetype) {
      int setlinetype = miLinetype;
      if (miLinetype == UNKNOWN_LINE) {
         setlinetype = linetype;
      } else if (miLinetype != linetype) {
         setlinetype = REAL_LINE;
      } // end-else
      return setlinetype;
   } // end-setLinetype
}// end-class DocTrcBufferDump
