package com.ibm.doc.util;

import com.ibm.doc.base.DocHField;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;

/**
* Document Connect for ASF Datastream Test Tool.
* This class contains utility routines for the test program
* to read files and type the contents to the screen and for  writing files.
*
*/
public final class DocTestData  {

  /******************************************************************************
   *                                                                            *
   * Declare constants.                                                         *
   *                                                                            *
   *****************************************************************************/

  // Possible files to be read or written
  public static final String NULLFILE = "nullfile";
  public static final String GILSP = "sp.txt";
  public static final String ENTE = "ente.xml";
  public static final String HTML = ".html";
  public static final String HTMLXML = ".html.xml";
  public static final String DCFDOC = "dcfdoc.xml";
  public static final String DCFOXML = "dcfout.xml";
  public static final String DCFLINES = "dcflines.txt";
  public static final String DCFLC = "LC.txt";
  public static final String FILEL = "filelist";
  public static final String LC = "lc.txt";

  // Constants for text messages
  public static final String TXT_ENTE = "<EnTe>-File created in.........: ";
  public static final String TXT_DCFD = "<DCFDocument>-File created in..: ";
  public static final String TXT_HTML = "<HTML>-File created in.........: ";
  public static final String TXT_XTML = "<HTML/XML>-File created in.....: ";
  public static final String TXT_DCFS = "<DCFSave>-File created in......: ";
  public static final String TXT_DCFL = "<DCFLines>-File created in.....: ";
  public static final String TXT_LC = "<Line commands>-File created in: ";

  // First bytes of the byte order marks for UTF-32, UTF-16 and UTF-8
  private static final int BOMUTF32BIG = 0;
  private static final int BOMUTFXLITTLE = -1;
  private static final int BOMUTF16BIG = -2;
  private static final int BOMUTF8 = -17;

  // BOMs written in front of the output data.
  private final byte uTF8Bytes [] = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF  };
  private final byte uTF16Bytes [] = {(byte) 0xFF, (byte) 0xFE};

  // Length of BOMs UTF32, UTF16 and UTF8
  private static final int BOMUTF32LEN = 4;
  private static final int BOMUTF16LEN = 2;
  private static final int BOMUTF8LEN = 3;

  // XML fragments
  private static final String LINE = "<Line>";
  private static final String ELINE = "</Line>";

  // Characters to be escaped and their XML entities
  private static final char CAPOS  = '\'';
  private static final char CAMP   = '&';
  private static final char CLT    = '<';
  private static final char CGT    = '>';
  private static final char CQUOT  = '"';
  private static final String EAPOS = "&apos;";
  private static final String EAMP  = "&amp;";
  private static final String ELT   = "&lt;";
  private static final String EGT   = "&gt;";
  private static final String EQUOT = "&quot;";
 
  // Files,  streams and  buffers to be read or written
  private File mInFile = null;
  private int miInputlen;
  private File mOutFile = null;
  private FileInputStream mFInput = null;
  private FileOutputStream mFOutput = null;
  private java.io.PrintWriter mPw;
  private java.io.InputStreamReader misr;
  private java.io.OutputStreamWriter mosw;
  private int miBytes = 0;
  private  String msinData = null;
  private  String msoutData = null;
  private  byte[] mBuffer = null;
  private char[] mcBuf;
  private boolean mbDataAvailable = false;
  private String msLineSep;
  private String msEncoding;
  private int miLineSepLen;


  // Statistics tables
  private Hashtable mDefinedGML;
  private Hashtable mUndefinedGML;
  private Hashtable mDefinedDCF;
  private Hashtable mUndefinedDCF;

  // Fragments of the show edit HTML page
  public static final String SHOWEDI1 = "<!doctype html public \"-//w3c//dtd html 4.0//en\"><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\"> <title>Document Connect for ASF Native Editor Test - ";
  public static final String SHOWEDI2 = "</title><script LANGUAGE=JavaScript FOR=window EVENT=onload>parent.frames.srctext.document.body.style.background=\"";
  public static final String SHOWEDI2S = "\"</script></head><frameset cols=\"15%,85%\" frameborder=\"1\"><frame src=\"../../www/html/doctktfilelist.html\" name=\"filelist\"><frameset rows=\"60%,40%\"><frame src=\"../../www/html/doctktediobj_";
  public static final String SHOWEDI2L = ".html\" name=\"editor\" scrolling=\"no\"><frameset cols=\"50%,50%\"><frame name=\"srctext\" src=\"";
  public static final String SHOWEDI3 = "\"><frame src=\"";
  public static final String SHOWEDI4 = "\"></frameset></frameset></html>";
  public static final String SHOWEDIT_NAME = "showedit.html";


  /**
  * Constructor.
  */
  public DocTestData( ) {
    // Include the line separator
    msEncoding = "UTF-8";
    mDefinedGML = null;
    mUndefinedGML = null;
    mDefinedDCF = null;
    mUndefinedDCF = null;

    // Lines are split on the platform separator, so input written on another platform may come
    // back as one single Line.
    msLineSep = System.getProperty("line.separator");
    miLineSepLen = msLineSep.length();

  }

  /**
   * Delete a file.
   *
   * @param String name of file to be deleted
   * @return boolean success or failure
   *
   */
  static public boolean deleteFile(String sFile) {
    boolean success = false;


    try {

      File file = new File(sFile);
      if (file.exists()) {
         // The result stays false if delete() fails or the file is absent.
         success = file.delete();
      } else {
         System.out.println(sFile+" does not exist");
      }

    } catch (Exception exc) {
       exc.printStackTrace();
    }

    if (success) {
       System.out.println("Successful delete of "+sFile);
    } else {
       System.out.println("Delete of "+sFile+" failed");
    }
    return success;


  }

  /**
   * Get directory contents.
   *
   * @param String name of directory
   * @return String[] array of strings for file names
   *
   */
  static public String[] getDirContents(String path) {

    String[] files = null;
    int iLen = 0;


    try {

      File file = new File(path);
      if (file.exists()) {
        if(file.isDirectory()){
             // list() gives null when the directory cannot be read; the NullPointerException is
             // caught and null is returned.
             files =  file.list();
                iLen = files.length;
                for (int i = 0; i < iLen; i++) {

                  System.out.println(files[i]);

                }
        }

      }
    }  catch (Exception exc) {
       exc.printStackTrace();
    }

  // Returns null when the path is missing or is not a directory.
  return files;
 }

  /**
   * Delete all the files in a directory.
   *
   * @param String path of directory
   * @return int  number of files deleted
   *
   */
  static public int clearDir(String path) {


    int deleted = 0;
    boolean success = false;
    // form a directory object for input
    File tDir = new File(path);
    if(tDir.exists() && tDir.isDirectory()) {
         // listFiles() may return null; that case is not caught here.
         File[] fl = tDir.listFiles();
         for(File f : fl) {
            // Subdirectories are skipped, and only plain files are deleted.
            if(f.isFile()) {
            try {
                 success = f.delete();
                 if (success) {
                   deleted++;
                 }
               }
               catch (Exception e) {
                  e.printStackTrace();
               }
             }
         }
    }

    System.out.println(deleted+" files deleted from "+path);
    return deleted;
  }
  /**
   * routine to return a String containing the contents of another File
   * via the setInputFile method.
   *
   *
   */
  public String returnStringContent()  {

    // Returns null until a read has succeeded.
    return msinData;
  }

  /**
   * Sets encoding to user
   *
   */
  public void setEncoding(String sEnc) {

    msEncoding = sEnc;
    return;
  }


/**
   * Read the contents of a file.<br>
   * It will create a File object from the name and create
   * a FileInputStream to read it. It will then get the number of bytes
   * available and read them into a byte buffer. The buffer is decoded
   * according to its byte order mark.
   *
   * @return boolean true if the data could be read.
  */

  public boolean setInputFile(String infile)  {

    Byte b;
    String sBuild = "UNKNOWN";
    int iBOMCount = 0;


    mInFile = new File(infile);
    try {

      mFInput =  new FileInputStream(mInFile);
      misr = new InputStreamReader(mFInput);
      // available() is taken as the whole file length and read() is called once; its return count
      // is not checked, so the buffer is sized and decoded as if every byte arrived.
      miBytes =  mFInput.available();
      mBuffer  = new   byte[miBytes];
      mFInput.read(mBuffer);

      // Check for BOMs and looking for charset
      iBOMCount = 0;
      // Only the first byte is inspected, so a file that merely starts with 0xEF, 0xFF, 0xFE or
      // 0x00 is treated as having a BOM; an empty file makes this index throw, and the catch then
      // reports no data.
      b = new Byte(mBuffer[0]);
      sBuild = "ISO-8859-1";
      // Byte.intValue() is signed, so 0xEF arrives as -17, 0xFF as -1 and 0xFE as -2; the case
      // constants are these signed values.
      switch (b.intValue()) {
        case (BOMUTF8):
          sBuild = "UTF-8";
          iBOMCount = BOMUTF8LEN;
          break;
        // 0xFF is taken to open a little-endian BOM; "UTF-16" is given the whole buffer so it can
        // read the byte order from the BOM.
        case (BOMUTFXLITTLE):
          // the UTF-16 decoder consumes the BOM itself
          sBuild = "UTF-16";
          iBOMCount = 0;
          break;
        // For a big-endian UTF-16 or UTF-32 BOM the BOM bytes are skipped; UTF-16 is decoded as
        // UTF-16BE, but for UTF-32 the charset stays ISO-8859-1.
        case(BOMUTF16BIG): ;
          sBuild = "UTF-16BE";
          iBOMCount = BOMUTF16LEN;
          break;
        case (BOMUTF32BIG):
          iBOMCount = BOMUTF32LEN;
          // UTF32BIG
          break;
        default:
          sBuild = "ISO-8859-1";
          break;
      }


      // Decodes after the BOM, e.g. a 10-byte UTF-8 file with a 3-byte BOM decodes bytes 3 to 9.
      msinData = new String(mBuffer, iBOMCount, miBytes-iBOMCount, sBuild);
      // Counts chars of the decoded text, not bytes of the file.
      miInputlen = msinData.length();
      mbDataAvailable = true;

    } catch (Exception exc) {
       // Any failure, an empty file included, leaves msinData and miInputlen as they were from an
       // earlier read.
       mbDataAvailable = false;
    }  /* end catch */
    finally {
      try {
        if (mFInput != null) {
          mFInput.close();
        }
      } catch (IOException ioe) {
        // nothing more can be done here
      }
    }


    return mbDataAvailable;
  }
/*************************************************************************/
/** routine to return length of input buffer
 *
 *
 *
 */
   public int getInputLen()  {
   return miInputlen;
  }
/*************************************************************************/
/** routine to set the file intended to be output
 *
 *
 *
 */
   public boolean  setOutputFile(final String outfile)  {

   boolean  bReturn = true;
   // form an object for output
    mOutFile = new File(outfile);

    try {
      // make a file output stream and open it for output
      mFOutput =  new FileOutputStream(mOutFile);
    } catch (Exception exc) {
      bReturn = false;
    }  /* end catch */


    return bReturn;
  }


  /*************************************************************************/
  /* Set up the listing and statistics files.
   *
   * @param String out file name for listing.
   * @return boolean success.
   */
  public boolean setListOutput(String sFile) {

    boolean bOpen = true;
    try {
    // FileWriter uses the platform default encoding, not msEncoding.
    mPw = new java.io.PrintWriter(new BufferedWriter(new FileWriter(sFile)));
    } catch (Exception exc) {
      bOpen = false;
      exc.printStackTrace();
    }

    return bOpen;
  }


  /**************************************************************************/
  /* Write/print a line record to the statistics writer.
   */
  public boolean  add2List(String line) {

    boolean bOpen = true;
    try {
      // Throws on a null mPw, i.e. before setListOutput; the exception is caught and false is
      // returned.
      mPw.println(line);
    } catch (Exception exc) {
       bOpen = false;
       exc.printStackTrace();
     }
     return bOpen;
   }

  /**************************************************************************/
  /* Close the stats file.
   *
   */
  public boolean  closeList() {
    boolean bClose = true;
      try {
      // Also requires that setListOutput ran first.
      mPw.flush();
      mPw.close();
    } catch (Exception exc) {
       bClose = false;
       exc.printStackTrace();
    }
    return bClose;
  }

/**************************************************************************/
/** Write a String to file, output already selected. Once only
 *
 *
 * @param String to write
 * @return - boolean success or failure
 */
   public boolean writeData(final String data)  {

      boolean bReturn = true;
      try {
            // Always use UTF8 for output.
         mFOutput.write(uTF8Bytes);
         mFOutput.write(data.getBytes("UTF-8"));
         mFOutput.close();
      }  /* end try block */

      catch (Exception exc) {
        bReturn = false;
       }  /* end catch */

    return bReturn;
   }
/**************************************************************************/
/** Write data in UTF16, output already selected. Once only
 *
 * @param String data.
 * @return boolean true for success.
 */
   public boolean writeData16(final String data)  {

    boolean bReturn = true;
      try {
        // Bytes FF FE mark little-endian, matching the UTF-16LE encoding that follows.
        mFOutput.write(uTF16Bytes);
        mFOutput.write(data.getBytes("UTF-16LE"));
        mFOutput.close();

      }  /* end try block */

      catch (Exception exc) {
        bReturn = false;
       }  /* end catch */

    return bReturn;
   }
  /**
   * Return the input data as XML, one escaped Line element per line
   * of text, or null if no data has been read.
  */
  public String returnLineXML()  {

    int iStart = 0;
    int iLast = 0;
    int indx = 0;
    String s1 = null;
    String s2 = null;
    StringBuffer sb = new StringBuffer();
    String sRet = null;


    if (msinData != null) {
      iLast = msinData.length();
         // msinData might not have any CRs

        while(indx > -1) {
           // Scans from iStart for the next separator; each hit becomes one Line element and
           // iStart moves past the separator.
           indx = msinData.indexOf(msLineSep, iStart);
           if (indx > -1) {
              s1 = msinData.substring(iStart, indx);
              s2 = stripTrailingWhite(s1);
              sb.append(LINE);
              sb.append(hostEscape(s2));
              sb.append(ELINE);
              iStart = indx + miLineSepLen;
           }
        }

      // text after the last line separator
      if (iStart < iLast) {
          s1 = msinData.substring(iStart, iLast);
          s2 = stripTrailingWhite(s1);
          sb.append(LINE);
          sb.append(hostEscape(s2));
          sb.append(ELINE);

      }
      sRet = sb.toString();
    } /* end if */
    return sRet;

  }
  /****************************************************************************/
  /** Method to parse a line inspecting for characters to be escaped.
   *
   * @param String input data.
   * @return String escaped data.
   */
   private String hostEscape(String sInput) {

    int iLen = sInput.length();
    char c;
    // Sized for twice the input, a guess at the growth from entities; StringBuffer grows past it
    // if needed.
    StringBuffer sb = new StringBuffer(2*iLen);
    int i = 0;

    for (i=0; i<iLen; i++){
      c = sInput.charAt(i);
      switch (c) {
        case CAPOS:
          sb.append(EAPOS);
          break;
        case CAMP:
          sb.append(EAMP);
          break;
        case CLT:
          sb.append(ELT);
          break;
        case CGT:
          sb.append(EGT);
          break;
        case CQUOT:
          sb.append(EQUOT);
          break;
        default:
          sb.append(c);

      }
    }
    return sb.toString();
  }

  /**
   * Method to write a control file to show the edits and the record errors.
   * The inputs are:
   *  a filename
   *  a random access file receiving a dropdown list entry, may be null
   *
   */
  public void writeshowEditHTML(String sFName, RandomAccessFile rafPHP) {

    StringBuffer sbData = new StringBuffer();
    StringBuffer sbLoc = new StringBuffer();

    String sTempPath = null;
    String sNameOnly = null;
    boolean bIsHTML = false;
    String sOption = null;
    String sLang = null;
    String sShortFname = null;
    String sImage = "white";

 
    // Check whether the file is an .html file
    bIsHTML = sFName.endsWith(HTML);
    // A leading two-character prefix such as "./" is dropped; other names are used as given.
    if ((sFName.startsWith("./")) || (sFName.startsWith(".\\"))) {
      setInputFile(sFName.substring(2));
    } else {
      setInputFile(sFName);
    }

    sTempPath = mInFile.getAbsolutePath();
    // Splits on the last file separator: the directory part and the name.
    int iPos = sTempPath.lastIndexOf(File.separatorChar);
    // Directory part including the separator
    sShortFname = sTempPath.substring(0, iPos+1);
    // and extract the name of the file
    sTempPath = sTempPath.substring(iPos+1);

    // write the name to the html for dropdownlist
    if (rafPHP != null) {
      // sShortFname ends with the separator, so this drops it and the next step takes the last
      // directory name, e.g. "C:\a\b\" gives "C:\a\b" and "b".
      int iPos2 = sShortFname.lastIndexOf(File.separatorChar);
      String shortDir = sShortFname.substring(0, iPos2);
      String shortDirPha = shortDir.substring(shortDir.lastIndexOf(File.separatorChar) + 1);
      sOption = "<option value=\"" + shortDir + "\">" + shortDirPha +
                "</option>\r\n";
      try{
        // writeBytes keeps only the low byte of each char.
        rafPHP.writeBytes(sOption);
      } catch (IOException ioe) {
        System.out.println("IOException caught in \"writeshowEditHTML\"");
        System.err.println(ioe.getMessage());
      }
    }

    // Find out default language
    try {
      sLang = DocConfigObject.getInstance().getASFServletConfigObject().
              getDefaultLanguage();
              } catch (Exception E) {
      System.out.println("*** Language not installed! Set to \"English\" " +
                            E.toString());
      sLang = "en";
    }
    // String used for opening html files
    sNameOnly = sTempPath.substring(0, sTempPath.length() - 5);

    // the page is created in the directory of the input file
    sbLoc.append(sShortFname);
    sbLoc.append(SHOWEDIT_NAME);
    // Opens the output stream; its result is not checked, so writeData below simply returns false
    // if it failed.
    setOutputFile(sbLoc.toString());


    // write the file
    sbData.append(SHOWEDI1);
    if (bIsHTML) {
      sbData.append(sShortFname);
      sbData.append(sNameOnly);
    } else {
      sbData.append(sShortFname);
      sbData.append(sTempPath);
    }
    sbData.append(SHOWEDI2);
    if (bIsHTML) {
      sbData.append("#d3d3d3");
      sbData.append(SHOWEDI2S);
      sbData.append(sLang);
      sbData.append(SHOWEDI2L);
      sbData.append(sNameOnly);
    }
    else {
      sbData.append(sImage); 
      sbData.append(SHOWEDI2S);
      sbData.append(sLang);
      sbData.append(SHOWEDI2L);
      sbData.append(sTempPath);

    }
    sbData.append(SHOWEDI3);
    sbData.append(sTempPath);
    sbData.append(DCFLINES);
    sbData.append(SHOWEDI4);

    // Writes the BOM and the page and closes the stream, so each setOutputFile allows one write.
    writeData(sbData.toString());

    return;
  }


  /****************************************************************************/
  /* Keep any leading spaces and strip the trailing white space.
   *
   * @param String to be stripped.
   * @return String which has been stripped.
   */
  public final static String stripTrailingWhite(String sIn) {

      StringBuffer sb = new StringBuffer();
      boolean docont = true;
      int colcount = sIn.length();
      int i = 0;

      if (colcount > 0) {
        while (docont && (i < colcount)) {

        // Only the space character counts as leading; a tab ends the run and is then removed by
        // trim() if it begins the rest.
        if (sIn.charAt(i) == ' ') {
            sb.append(' ');
            i++;
        } else {
            docont = false;
          }
        } 
         // trim() also drops control characters at both ends of the rest, e.g. "  ab \t" gives "
         // ab"; an all-space line keeps all its spaces.
         sb.append(sIn.substring(i).trim());
      } else {
       sb.append(sIn);

      }

     return  sb.toString();

  }
  /** Setup Statistics for DCF controls and GML tags.
   *
   *
   */
  public  void setupStatistics() {
    mDefinedGML = new Hashtable();
    mUndefinedGML = new Hashtable();
    mDefinedDCF = new Hashtable();
    mUndefinedDCF = new Hashtable();
  }





  /** Routine to add an tag or control to the statistics.
   *
   *
   */
  public void addDefinedGML(String sGML) {

    // setupStatistics must be called first; the tables are null until then.
    addAny(sGML, mDefinedGML);
    return;
  }
  /** Routine to add an tag or control to the statistics.
   *
   *
   */
  public void addUndefinedGML(String sGML) {

    addAny(sGML, mUndefinedGML);
    return;
  }

  /** Routine to add an tag or control to the statistics.
   *
   *
   */
  public void addDefinedDCF(String sDCF) {
    addAny(sDCF, mDefinedDCF);
    return;
  }

  /** Routine to add an tag or control to the statistics.
   *
   *
   */
  public void addUndefinedDCF(String sDCF) {
    addAny(sDCF, mUndefinedDCF);
    return;
  }

  /*************************************************************************/
  /* Add to one of the statistics hashtables.
   *
   * @param String control name - uppercase is the key.
   * @param Hashtable to be updated.
   */
  private void addAny(String sControl, Hashtable hashAll) {

    // Keys are upper-cased, so "p" and "P" are counted as one entry.
    String sKey = sControl.toUpperCase();
    Hashentry bEntry = (Hashentry)hashAll.get(sKey);
    if (bEntry == null) {
        // A new entry starts at zero and is bumped at once, so the first occurrence counts as 1.
        bEntry = new Hashentry(sKey);
    }

    bEntry.bumpOccurs();

    hashAll.put(sKey, bEntry);
    return;
  }

   /*************************************************************************/
   /* Print the statistics for DCF and GML.
  */
   public void printStatistics() {
    // The heading is logged and printed before the four tables, in the order defined DCF, defined
    // GML, undefined DCF, undefined GML.
    DocLogger curLogger = DocLogger.getInstance();
    String[] parms = null;
    String sMsgCount = "**DCF Controls and GML Tags Statistics";

    parms = new String[1];
    parms[0] = sMsgCount;
    curLogger.log("DOC5000I", parms, this);
     // print it
    System.out.println(sMsgCount);
    sMsgCount =  "**Defined DCF Controls   **";
    printhtStats(sMsgCount, mDefinedDCF);
    sMsgCount =  "**Defined GML Tags       **";
    printhtStats(sMsgCount, mDefinedGML);
    sMsgCount =  "**Undefined DCF Controls **";
    printhtStats(sMsgCount, mUndefinedDCF);
    sMsgCount =  "**Undefined GML Tags     **";
    printhtStats(sMsgCount, mUndefinedGML);

  }

   /*************************************************************************/
   /* Print the statistics on the keys  one at a time.
   *
   * @param String message.
   * @param Hashtable to be printed.
   */
  private void printhtStats( String sMsg,  Hashtable htable) {

    DocLogger curLogger = DocLogger.getInstance();
    String sStat = null;
    Hashentry bEntry;
    Enumeration elems;
    String[] parms = null;

    System.out.println(sMsg);
     // LOG it
    parms = new String[1];
    parms[0] = sMsg;
    curLogger.log("DOC5000I", parms, this);
    // Hashtable enumeration order is not sorted, so the listing order is not stable.
    elems = htable.elements();

       while(elems.hasMoreElements()) {
        bEntry =(Hashentry) elems.nextElement();
        sStat = bEntry.getStatRecord();
        System.out.println(sStat);
        // LOG IT
      
         parms = new String[1];
         parms[0] = sStat;
         curLogger.log("DOC5000I", parms, this);
        }

    return;
  }

/*******************************************************************/
/* Stat entry class
 *
 *
 */
 private class Hashentry {

  // member variables
  private String msControl;
  private int miOccurs;

  /**************************************************************************/
  /** Constructor for Hashentry.
   *
   *  @param String control
   */
   public Hashentry(final String control) {
     msControl = control;
     miOccurs = 0;

   }
   /**************************************************************************/
    /** bump number of occurrances.
    *
    */
  public void bumpOccurs() {
     miOccurs++;
     return;
  }



    /**************************************************************************/
    /** Get printable series of Stat Records.
     *
     */
  public String getStatRecord() {
      StringBuffer sb = new StringBuffer();

      // Pads the name to 20 columns before the count.
      sb.append(DocHField.padRight(msControl, ' ', 20));
      sb.append(miOccurs);

      return sb.toString();
    }


  }
}
