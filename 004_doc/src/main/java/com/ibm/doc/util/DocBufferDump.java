package com.ibm.doc.util;

/**
 * ASFServlet utility for creating dump of binary buffer of primitive byte[] elements
 */
public class DocBufferDump {

   //   ------------------------------------------------------------------------------------------------------------------------------
   //   Description:
   //
   //   Creates hexadecimal dump of contents of a primitive byte[] array as supplied or for a user-defined
   //   offset and length.  The dump display format represents contents as EBCDIC or ASCII and as hexadecimal.
   //
   //   The dump output is produced using a call to "writeDumpLine" to process individual output
   //   dump lines for defined output destinations.
   //
   //   ------------------------------------------------------------------------------------------------------------------------------

   //
   // data members
   //
   private Object     mRequestor;            // requestor
   /**
    * Shared by every dumpBuffer call on this instance, as are the reused StringBuffers below, so
    * one instance runs one dump at a time.
    */
   private byte[]     mBuffer;               // buffer to be dumped
   private String     msTitle;               // title for dump
   private int        mnOffset;              // offset at which to dump
   /**
    * Counts down by the bytes written per line; the dump loop ends when it reaches zero or below.
    */
   private int        mnTodo;                // # bytes to go
   /**
    * Indexes TYPES, so it must be DUMPASIS or DUMPEBCDIC; any other value throws when the title is
    * written.
    */
   private int        mnType;                // dump type

   private int        mnDest;                // dump destination (use "TO_<xxx>")
   private StringBuffer msbLine;             // stringbuffer for complete dump line (hex and alpha)
   private StringBuffer msbWork;             // stringbuffer for hex byte-group conversion
   private StringBuffer msbGroup;            // stringbuffer for hex byte-group chars
   private StringBuffer msbChars;            // stringbuffer for display chars
   //
   private DocTracer    mT;                  // main tracer (singleton) instance
   //
   private boolean    mbSkippable;           // true if dump lines are skippable
   /**
    * Holds NULL_LINE, ASCII20_LINE, EBCDIC40_LINE while every byte so far is that one value,
    * REAL_LINE once the bytes differ or include any other value, and UNKNOWN_LINE before the first
    * byte.
    */
   private int        miLinetype;            // /****** TODO: identify the type of this line
   private int        miPrevtype;            // /****** TODO: identify the type of the previous line
   /**
    * Reset only when the count is written out, before the next printed line.
    */
   private int        miSkipped;             // # lines skipped due to repetition of content
   //
   // statics
   //
   private final String[] TYPES =            // supported types (same order as static "DUMP<xxx>)
   { "ASIS", "EBCDIC" };
   //
   // constants
   //
   private static final String BLANKS = "                                                                                                                                                                                    ";
   private static final String BLANK  = " ";
   /**
    * Prefixed to the hex offset, which is then cut to its last 8 characters to zero-pad it.
    */
   private static final String ZEROES = "00000000";

   //
   public static final int  DUMPASIS   = 0 ;     // dump type ASIS
   /**
    * Also selects upper-case hex for the offset and bytes.
    */
   public static final int  DUMPEBCDIC = 1 ;     // dump type EBCDIC

   //
   // define destinations for dump ouput
   //
   public static final int TO_STDOUT      = 0 ;   // write dump to STDOUT
   public static final int TO_STDERR      = 1 ;   // write dump to STDERR
   public static final int TO_TRCUSER     = 2 ;   // write dump to DocTracer as type "USER"
   public static final int TO_TRCERR      = 3 ;   // write dump to DocTracer as type "ERROR"
   public static final int TO_TRCALWAYS   = 4 ;   // write dump to DocTracer as type "ALWAYS"
   public static final int TO_TRCCONSTRUCT= 5 ;   // write dump to DocTracer as type "CONSTRUCT"

   //
   // byte values and line types used to detect repeated dump lines
   //
   private static final byte HEX_NULL = (byte) 0x00 ;
   private static final byte ASCII_BLANK  = (byte) 0x20 ;
   private static final byte EBCDIC_BLANK = (byte) 0x40 ;

   private static final int NULL_LINE     = 0    ;
   private static final int UNKNOWN_LINE  = 100  ;
   /**
    * Line types reuse the byte values so createGroup can switch on a byte directly; 0x40 is
    * positive as a signed byte, so it matches.
    */
   private static final int ASCII20_LINE  = (int) ASCII_BLANK ;
   private static final int EBCDIC40_LINE = (int) EBCDIC_BLANK ;
   /**
    * Any value at or above this means the line is never skipped.
    */
   private static final int REAL_LINE     = 1000 ;

   private static final String LINES_SKIPPED = " Lines skipped -- same as above" ;

   //
   // private static final constants
   //
   private static final int    BYTES_PER_LINE = 32;   // bytes per dump line
   private static final int    GROUPLEN   = 4;        // byte-group length for hex conversion
   /**
    * A full line of 32 bytes reaches exactly this width: 9 for the offset, 8 groups of 8 hex
    * digits plus a blank each, and one more blank.
    */
   private static final int    HEXLEN     = 82;       // width reserved for offset and hex before the display chars

   //
   // EBCDIC single-byte mini-translation table.
   //
   public static final String EBCDIC
      = "................................................................ \u00a0\u00e2\u00e4\u00e0\u00e1\u00e3\u00e5\u00e7\u00f1[.<(+!&\u00e9\u00ea\u00eb\u00e8\u00ed\u00ee\u00ef\u00ec\u00df]$*);^-/\u00c2\u00c4\u00c0\u00c1\u00c3\u00c5\u00c7\u00d1\u00a6,%_>?\u00f8\u00c9\u00ca\u00cb\u00c8\u00cd\u00ce\u00cf\u00cc`:#@'=\"\u00d8abcdefghi\u00ab\u00bb\u00f0\u00fd\u00fe\u00b1\u00b0jklmnopqr\u00aa\u00ba\u00e6\u00b8\u00c6\u20ac\u00b5~stuvwxyz\u00a1\u00bf\u00d0\u00dd\u00de\u00ae\u00a2\u00a3\u00a5\u00b7\u00a9\u00a7\u00b6\u00bc\u00bd\u00be\u00ac|\u00af\u00a8\u00b4\u00d7{ABCDEFGHI\u00ad\u00f4\u00f6\u00f2\u00f3\u00f5}JKLMNOPQR\u00b9\u00fb\u00fc\u00f9\u00fa\u00ff\\ STUVWXYZ\u00b2\u00d4\u00d6\u00d2\u00d3\u00d50123456789\u00b3\u00db\u00dc\u00d9\u00da.";

   /**
    * Creates a utility to dump the buffer represented by "buffer".<br>
    * If "buffer" is bigger than "BYTES_PER_LINE", the dump is broken into lines of length "BYTES_PER_LINE".
    * Each line includes its offset from the initial byte (relative "0").
    * The dump is framed by begin and end lines containing "title".
    *
    * @param requestor the requestor of the dump utility
    * @param buffer the buffer whose contents are to be dumped
    * @param title the dump title
    */
   public DocBufferDump ( Object requestor, byte[] buffer, String title)
   {
      //
      // Set args
      //
      mRequestor = requestor ;
      mBuffer    = buffer ;
      msTitle    = title ;
      //
      // init
      //
      msbLine   = new StringBuffer () ;
      msbWork   = new StringBuffer ( BYTES_PER_LINE );
      msbGroup  = new StringBuffer ( 16 );
      msbChars  = new StringBuffer ( BYTES_PER_LINE );
      //
      mnOffset  = 0 ;
      mnTodo    = 0 ;
      mnType    = 0 ;
      mnDest    = 0 ;
      //
      miLinetype = UNKNOWN_LINE ;
      // Starting as REAL_LINE makes the first dump line always differ from the previous type, so
      // it is always written.
      miPrevtype = REAL_LINE ;
      miSkipped  = 0 ;
      //
      // Get singleton Main Tracer
      //
      mT = DocTracer.getInstance ();
   }
   /**
    * Dumps the bytes specified when the dump utility was created, using the specified type and destination.
    *
    * @param type the type of the dump utility
    * @param dest the destination of the dump utility
    */
   public void dumpBuffer(int type, int dest)
   {
      // With a null buffer nothing is dumped; the four-argument call writes the title, an error
      // line and the end line.
      if (mBuffer != null) {
         //
         // Take all bytes
         //
         dumpBuffer(type, dest, 0, mBuffer.length);
      } else {
         //
         // Take nothing
         //
         dumpBuffer(type, dest, 0, 0);
      }
   }

   /**
    * Dumps the bytes specified with the "offset" and "length" args, using the specified type and destination.
    *
    * @param type the type of the dump utility
    * @param dest the destination of the dump utility
    * @param offset the initial dump byte offset
    * @param length the number of bytes to dump
    */
   public void dumpBuffer(int type, int dest, int offset, int length)
   {
      //
      // validate, set local instance vars and write title for this dump
      //
      mnType   = type;
      mnDest   = dest;
      mnOffset = offset;
      mnTodo   = length;
      dumpTitle();
      //
      // Write the dump lines
      //
      if (mBuffer == null) {
         writeDumpLine("Error: buffer is null");
      } else {
         int len = mBuffer.length;
         // Any out-of-range offset or length falls back to dumping the whole buffer rather than
         // failing; a zero-length buffer then writes only title and end lines.
         if ( (offset < 0) ||
              (length < 0) ||
              (offset > len) ||
              (offset + length > len) ||
              (length > len)) {
            //
            // invocation error -- dump everything
            //
            writeDumpLine("Invocation Error: offset and/or length out of range, dumping everything");
            mnOffset   = 0;
            mnTodo     = len;
         }
         // Each dumpLine consumes up to BYTES_PER_LINE bytes, so the loop always ends.
         while (mnTodo > 0) {
            dumpLine();
         }
      }
      //
      // Write "end of dump" line
      //
      writeDumpLine(new StringBuffer().append("End   \"").append(msTitle).append("\" - Buffer Dump, type ").append(TYPES[mnType]).toString());
   }

   /**
   * Dump a title line, displaying the dump title, type and the Thread name
   */
   private void dumpTitle()
   {
      String sThreadName = Thread.currentThread().getName();
      //
      // Write dump title lines
      //
      writeDumpLine(new StringBuffer().append("Begin \"").append(msTitle).append("\" - Buffer Dump, type ").append(TYPES[mnType]).toString());
      writeDumpLine(new StringBuffer().append("Thread: ").append(sThreadName).toString());
   }
   /**
   * Dump one line of up to "BYTES_PER_LINE" bytes from the target buffer
   */
   private void dumpLine()
   {
      //
      // Create dump line
      //
      //
      // Best guess as to dump line content.  Only lines consisting of a single
      // repeated null or blank byte currently count as skippable.
      // TODO: more rules to identify types of dump line
      //
      miLinetype = UNKNOWN_LINE ;
      // Only the final line can be shorter than BYTES_PER_LINE.
      int    lenLine = Math.min(mnTodo, BYTES_PER_LINE);
      String sLine   = createDumpLine(lenLine);
      //
      // write the dump line if -
      //  (1) it is not a skippable line of the same type as the previous one
      //  (2) or it is the last line of the dump
      //  else count the line as one of those getting skipped
      //
      if ( ( (miLinetype >= REAL_LINE) || (miLinetype != miPrevtype) )
          || ( mnTodo <= BYTES_PER_LINE) ) {
         //
         // First, report any lines skipped as part of a
         // preceding sequence of identical lines
         //
         if ( miSkipped > 0 ) {
            writeDumpLine(new StringBuffer().append(miSkipped).append(LINES_SKIPPED).toString());
            miSkipped = 0 ;
         }
         writeDumpLine(sLine);
         //
         // Save line type
         //
         miPrevtype = miLinetype ;
      } else {
         // The line was built but is not written; its bytes are still consumed below.
         miSkipped += 1 ;
      }
      //
      // Update todo, offset
      //
      mnTodo   -= lenLine;
      mnOffset += lenLine;
   }

   /**
   * Create a line of display chars and hex.
   * Format:
   *
   *    - 8-digit hex start offset, space
   *    - groups of up to 4 bytes in hex, each followed by a space
   *    - space, padded up to the width reserved for hex
   *    - up to 32 bytes displayed, either ASCII or EBCDIC based on "mnType".
   *
   * The ASCII table is defined via "java.lang.String".
   * The EBCDIC table is provided as a static within this class.  It is a very incomplete EBCDIC table.
   *
   * Args:
   *
   *    - "todo" -- the number of bytes to be dumped, starting at "mnOffset"
   *
   * Return:
   *
   *    - "String" containing the appropriately-formatted line of hex+display characters
   *
   */
   private String createDumpLine(int todo)
   {
      //
      // Create...
      //
      int todoLeft = todo;
      // Conversion group and start
      int convGroup, startConv;
      convGroup  = GROUPLEN;
      startConv  = 0;
      //
      // Init conversion string
      //
      String sDumpline;
      msbLine.setLength(0);
      msbWork.setLength(0);
      //
      // Start and format it
      //
      msbWork.append(ZEROES);   // set up format
      //
      // format the hex offset
      //
      sDumpline = Integer.toHexString(mnOffset);
      if (mnType == DUMPEBCDIC) {
         msbWork.append(sDumpline.toUpperCase());    // after appending upper-case offset
      } else {
         msbWork.append(sDumpline);
      }
      // Example: offset 32 gives "00000000" + "20", cut to "00000020".
      msbLine.append(msbWork.substring(msbWork.length() - ZEROES.length()));
      msbLine.append(BLANK);
      while (todoLeft > 0) {
         //
         // Get current group len and hex
         //
         int thisGroup = Math.min(convGroup, todoLeft);
         // createGroup also updates miLinetype for every byte, so the line type is known once the
         // loop ends.
         sDumpline = createGroup(mnOffset + startConv, thisGroup);
         if (mnType == DUMPEBCDIC) {
            msbLine.append(sDumpline.toUpperCase());           // after upper-case the chars
         } else {
            msbLine.append(sDumpline);
         }
         todoLeft  -= thisGroup;
         startConv += thisGroup;
         msbLine.append(BLANK);
      }
      //
      // Now -- add the actual data bytes using the char table
      //
      String sChars = createChars(mnOffset, todo);
      //
      // Display line
      //
      msbLine.append(BLANK);
      //
      // pad up to the length reserved for hex
      //
      int lenDump = msbLine.length();
      if (lenDump < (HEXLEN)) {
         // Pads a short final line with blanks so its display characters start near the column
         // used by full lines.
         msbLine.append(BLANKS.substring(1, (HEXLEN - lenDump)));
      }
      //
      // Concatenate with display chars line
      //
      msbLine.append(sChars);
      return msbLine.toString();
   }

   /**
   * Create hex for a group
   */
   private String createGroup(int offset, int len)
   {
      //
      // step through byte array
      //
      msbGroup.setLength(0);
      for (int i = 0; i < len; i++) {
         // Callers keep offset+i within the buffer because the length was checked in dumpBuffer.
         byte myByte = mBuffer[offset+i];
         //
         // Check dump line content
         //
         switch ( (int) myByte ) {
            // The byte is signed, so values 0x80 to 0xFF are negative and fall to the default
            // case.
            case NULL_LINE:      // hex 0x00
               miLinetype = setLinetype(NULL_LINE);
               break;
            case ASCII20_LINE:   // ascii blanks
               miLinetype = setLinetype(ASCII20_LINE);
               break;
            case EBCDIC40_LINE:  // ebcdic blanks
               miLinetype = setLinetype(EBCDIC40_LINE);
               break;
            default:
               // Set directly rather than through setLinetype; later bytes cannot undo it, since
               // setLinetype keeps REAL_LINE for any mismatch.
               miLinetype = REAL_LINE ;
               break;
         }
         //
         // Add 2 bytes of hex
         //
         String sByte = new StringBuffer().append("00").append(Integer.toHexString(myByte)).toString();
         //
         // Add these hex for next group segments
         //
         int off = sByte.length() - 2;
         msbGroup.append(sByte.substring(off));
      }
      //
      // Return...
      //
      return msbGroup.toString();
   }

   /**
   * Create ASCII/EBCDIC/other display chars for a line using the EBCDIC table mapped by this class and
   * built-in Java conversions for ASCII (for now).
   */
   private String createChars(int offset, int len)
   {
      //
      // step through byte array
      //
      int myByte, ix;
      msbChars.setLength(0);
      for (int i = 0; i < len; i++) {
         myByte = mBuffer[offset + i];
         // Moves signed bytes into 0..255 so they can index the 256-entry EBCDIC table.
         if (myByte < 0) {
            myByte = 256 + myByte;
         }
         if (mnType == DUMPASIS) {
            ix = myByte;
            // Control bytes below blank show as '.'; every other byte, including 0x7F to 0xFF, is
            // shown as the char with that value.
            if (ix < ((int) ' ')) {
               msbChars.append('.');
            } else {
               msbChars.append((char) myByte);
            }
         } else {
            msbChars.append(EBCDIC.charAt(myByte));
         }
      }
      //
      // Return...
      //
      return msbChars.toString();
   }

   /**
   * Manage dump destination, write dump line.
   */
   private void writeDumpLine(String sDumpline)
   {
      //
      // Simple branch for preset destinations...
      //
      switch (mnDest) {
         // A destination not listed below writes nothing, with no error.
         case TO_STDOUT:
            //
            // write dump to STDOUT
            //
            System.out.println(sDumpline);
            break;
         case TO_STDERR:
            //
            // write dump to STDERR
            //
            System.err.println(sDumpline);
            break;
         case TO_TRCUSER:
            //
            // write dump to DocTracer as type "USER"
            //
            mT.traceUser(mRequestor, sDumpline);
            break;
         case TO_TRCERR:
            //
            // write dump to DocTracer as type "ERROR"
            //
            mT.traceError(mRequestor, sDumpline);
            break;
         case TO_TRCALWAYS:
            //
           // write dump to DocTracer as type "ALWAYS"
            //
            mT.traceAlways(mRequestor, sDumpline);
            break;
         case TO_TRCCONSTRUCT:
            //
            // write dump to DocTracer as type "CONSTRUCT"
            //
            mT.traceConstructor(mRequestor, sDumpline);
            break;
      }
   }

   /**
   * support method; obtain EBCDIC chars from a buffer of bytes
   */
   private String getEBCDICString(byte[] bytes)
   {
      int i, charval, len = bytes.length;
      char[] chars = new char[len];
      for (i = 0; i < len; i++) {
         // Same signed-to-unsigned shift as createChars before indexing the table.
         charval = bytes[i];
         if (charval < 0) {
            charval = 256 + charval;
         }
         chars[i] = EBCDIC.charAt(charval);
      }
      return new String(chars);
   }

   /**
   * support method; set the final dump line type when displaying lines (null, ascii20, ebcdic40, other)
   */
   private int setLinetype (int ii)
   {
      //
      // Set...
      //
      int type = miLinetype;
      // The first byte on a line sets the type; any later byte with a different value makes the
      // line REAL_LINE.
      if (miLinetype == UNKNOWN_LINE) {
         type   = ii;
      } else if (miLinetype != ii) {
         type   = REAL_LINE ;
      }
      //
      // Return...
      //
      return type;
   }
}
