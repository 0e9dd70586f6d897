/*
 * Drives a document conversion chain over one input file or over each file named in a list file,
 * then opens an SWT window holding only a sash and runs its event loop until the window is closed.
 * runTest must come first: it creates the tracer, logger and statistics collector that the other
 * instance methods use, and it picks single-file or list mode from the file name. In list mode it
 * opens an HTML control file, which processFileList passes to processOneFile for each entry.
 * processOneFile picks a chain by file suffix and calls doTxt2Ente, doEnte2XHTML, doEditor2XHTML
 * and doXHTML2DCF in that order, each feeding its string to the next. Each conversion step stores
 * its return code in an instance field, which processOneFile reads right after the call and merges
 * into the file's highest code.
 */
package com.ibm.doc.clientapi;

import com.ibm.doc.asf.DocASFDCFDocument;
import com.ibm.doc.asf.DocASFH2D;
import com.ibm.doc.asf.DocSPTooLongException;
import com.ibm.doc.asf.DocXSLFailedException;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.util.DocBufferDump;
import com.ibm.doc.util.DocCfgTracingObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocEditorDocument;
import com.ibm.doc.util.DocLogger;
import com.ibm.doc.util.DocObjCache;
import com.ibm.doc.util.DocTaggedDocument;
import com.ibm.doc.util.DocTestData;
import com.ibm.doc.util.DocTracer;
import com.ibm.doc.util.DocXSLHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Date;

import org.apache.xalan.Version;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Shell;

/** Test driver for the conversion toolkit.
  *  It processes a single source file or a file containing a list of
  *  source file names and runs the conversion chain on each of them.
  *  Afterwards an SWT shell is opened.
  *
  */

public class DocToolkitDriver
{
    /**
     * File type codes returned by determineFileType; runTest treats every code below FILELIST as a
     * single file, so FILELIST must stay the highest value.
     */
    private static final int NULLFILE = 0;
    private static final int TXTFILE  = 1;
    private static final int ENTEFILE = 2;
    private static final int HTMLFILE = 3;
    private static final int FILELIST = 4;

    /**
     * Message id passed to the logger for the start, per-file and done messages; each call
     * supplies its own array of insert strings.
     */
    private static final String DOC5000I = "DOC5000I";
    private static final String DOC5000W = "DOC5000W";
    private static final String DOC5000E = "DOC5000E";
        
    /**
     * Name given to the current thread at the start of runTest.
     */
    private final static String THREADNAME = "xtkt";

    /**
     * Insert strings logged with DOC5000I when runTest begins and when it has finished converting.
     */
    private static String[] SA_START = {"Transformation Toolkit", "starting"};
    private static String[] SA_DONE  = {"Transformation Toolkit", "done"};

    /**
     * Prefixes logged together with the file name before and after processOneFile converts a file.
     */
    private static String XFILE0 = "Processing file:";
    private static String XFILE1 = "Finished file..:";

    /**
     * Trace configuration, read in runTest only to find and clear the trace directory.
     */
    private DocCfgTracingObject mtob;
    /**
     * Tracer and logger singletons assigned in runTest; processOneFile and the conversion methods
     * use them, so those methods need runTest to have run first.
     */
    private DocTracer mtr;
    private DocLogger mlo;
    // the DocTestData holds the info about suspect files
    private DocTestData mdSuspects;
    //  the DocTestData holds statistics of GML and DCT tags
    private DocTestData mdStats;

    // Number of processed files
    private int miFileCount = 0;
    
    // return codes per tool
    private int miEnte2XMLRC = 0;
    /**
     * Each is overwritten by its conversion method on every call, and set to 12 on an exception,
     * so a value only means something when read right after that call, as processOneFile does.
     */
    private int miEditor2XMLRC = 0;
    private int miXML2DCFRC = 0;

    /**
     * Input length reported by the text reader, stored by doTxt2Ente after a successful read; it
     * keeps its old value when the read throws.
     */
    private int miTXTLen; 

    /**
     * Display and sash are created at the end of runTest; the display is disposed once the shell
     * has closed.
     */
    private Display mSWTDisplay;
	private Shell mSWTShell;
	private Composite mComposite;
	private Sash mSash;
	

    /**
     * Process a list of documents. The file contains names of files to be
     * processed; lines starting with ';' are skipped. Files with a return
     * code greater than 0 are written to a suspects list.
     *
     * @param filename -  name of the file containing a list of files. Each file
     *                    name will be processed sequenctially
     *
     */
    private void processFileList ( String filename, RandomAccessFile control      )
    {

       FileInputStream f_in  =  null;
       BufferedReader  data  =  null;
       String line = "";
       // Counts entries whose return code is above 0; the total is printed after the loop.
       int suspectsCount = 0;

       // Start time for the elapsed milliseconds printed at the end.
       Date start1 = new Date();
       mdSuspects = null;

       try
       {
          f_in = new FileInputStream(filename);
          data = new BufferedReader(new InputStreamReader(f_in));

          // Reset so that the padded count printed by processOneFile starts at 1 for the first
          // listed file.
          miFileCount = 0;

         // instantiate the suspect data list
         mdSuspects = new DocTestData();
         // The suspects list is named after the input, e.g. docs.filelist gives
         // docs.filelist.suspects.filelist; because that name also ends in filelist, it can be
         // passed back to runTest to rerun only the suspect files.
         mdSuspects.setListOutput (filename+".suspects.filelist");

          int RC = 0;

          // spool trace
          mtr.stopSessionTrace();
          System.out.println("--Trace disabled");

         // process each file and collect RCs and statistics
         while(data.ready())
         {
            // ready() is checked before each readLine, so reading stops once the reader reports no
            // more input; the null check guards a read that reaches end of stream.
            line = data.readLine();
            if(line != null)
            {
              // Lines beginning with a semicolon are comments: they are neither counted nor
              // converted.
              if(!line.startsWith(";"))
              {
                // Counted before conversion, so a file that throws still advances the number shown
                // in the progress lines.
                miFileCount++;
                try
                {

                // actual work
                  RC = processOneFile(line, control );

                }
                catch(Exception ex)
                {
                  System.err.println(line + " **Exception**");
                  System.err.println(ex.getMessage());
                  ex.printStackTrace();
                  // An exception escaping processOneFile is treated like a failed conversion, so
                  // the file goes to the suspects list.
                  RC = 12;
                }


                // Any positive code, whether from a tool or the 12 set above, marks the file as
                // suspect.
                if(RC > 0)
                {
                  mdSuspects.add2List(line);
                  suspectsCount++;
                }
              }
            }

          } // end: while

          if( data != null)
          {
             data.close();
             f_in.close();
          }

       }
       catch(IOException ex)
       {
           System.out.println("IOException caught in processFileList");
       }

       // This runs even after an IOException. If FileInputStream throws, mdSuspects was never
       // created for this run and is still null, so there is no list to close.
       if (mdSuspects != null)
         mdSuspects.closeList();
       System.out.println("==End filelist===========");
       System.out.println(Integer.toString(suspectsCount) + " suspect files");

       Date end1 = new Date();

       // Elapsed wall-clock time for the whole list; e.g. a start at 1000 ms and an end at 4500 ms
       // prints 3500.
       long diff = end1.getTime() - start1.getTime();
       System.out.println("==It took "+ Long.toString(diff) + " milliseconds");
 
       // Cache statistics are printed and logged once, after the last listed file, so they cover
       // the whole run.
       DocObjCache.getInstance().printStatistics();
       DocObjCache.getInstance().logStatistics();

       return;

    } // end: processFileList

   /**
    * Classifies by suffix only, tested in this order: a name ending in ente.xml is an EnTe file,
    * and anything unmatched, such as report.txt or a name with no extension, falls to TXTFILE, so
    * the -1 start value is never returned.
    */
   private int determineFileType(String fileName)
   {
      int rc = -1;
      // file extension decides

      if (fileName.endsWith("nullfile") )
        rc = NULLFILE;
      else if (fileName.endsWith("ente.xml") )
        rc = ENTEFILE;
      else if (fileName.endsWith(".html") )
        rc = HTMLFILE;
      else if (fileName.endsWith("filelist") )
        rc = FILELIST;
      else
        rc = TXTFILE;

     return rc;
   }


     /**
      * Converts one file and returns the highest return code of the tools it ran. Every branch
      * ends in doXHTML2DCF; they differ in where the chain starts: nothing, plain text, EnTe XML
      * or XHTML. Example: codes Ente 0, Editor 4, DCF 12 give max(0,0)=0, then 4, then 12.
      */
     private int processOneFile( String filename, RandomAccessFile control  )
     {

          int rc = -1;
          DocTestData expectedResult = new DocTestData();

          // The control file may be null, as in single-file mode, where runTest passes null.
          expectedResult.writeshowEditHTML(filename, control);


          String expected =  "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"
                            + "<SPar>"
                            + "<Ref name=\"FSNSDCSP0010\" vers=\"0\" type=\"P\" stat=\"3\" accd=\"0\" own=\"DXBMAIN\" lmu=\"TST\" lmd=\"20020821\" lmt=\"111813\" help=\"\" actn=\"0\">"
                            + "<Titl>Letterhead, address, sender</Titl>";

          StringBuffer actual = new StringBuffer(8192);

         // rc starts at 0, so each Math.max below can only raise it.
         rc = 0;


         String inFilespec     = "";
         String enteXML        = "";
         String xhtmldoc       ="";
         String dctFileContent = "";

        mlo.log(DOC5000I, new String[] { XFILE0, filename }, mlo);

        int sourceFileType = -1;

        // determine type of input file
        sourceFileType = determineFileType(filename);

        // The running count from processFileList, padded, prefixes the start and done lines; in
        // single-file mode it stays 0.
        String cntStr = DocXSLHelper.padInteger(miFileCount,'0',5);
        System.out.println(cntStr + " start---File: "+ filename);

         // The lower-cased name is used for reading, writing and logging from here on, while the
         // type above came from the name as given; e.g. Docs/A.TXT is classified TXTFILE and then
         // read as docs/a.txt.
         inFilespec = filename.toLowerCase();

          switch (sourceFileType)
          {

            case NULLFILE:
            {
              // no input content: start with an empty EnTe document
              xhtmldoc = doEnte2XHTML(null, inFilespec);
              // Each merge must directly follow its own step, because the code fields persist
              // across files and each step overwrites only its own field.
              rc = Math.max(rc, miEnte2XMLRC);

              // The empty-document XHTML then runs through the same editor and DCF steps as the
              // other types.
              xhtmldoc = doEditor2XHTML(xhtmldoc, inFilespec);
              rc = Math.max(rc, miEditor2XMLRC);

              dctFileContent = doXHTML2DCF(xhtmldoc, inFilespec);
              rc = Math.max(rc, miXML2DCFRC);

              break;
            }

            case TXTFILE:
            {
              // The text lines are wrapped in an EnTe root and saved next to the input, e.g. a.txt
              // is saved as a.txtente.xml; that name ends in ente.xml, so listing it later makes
              // it an ENTEFILE.
              enteXML = "<EnTe>" + doTxt2Ente(inFilespec) + "</EnTe>";
              enteXML = new String (enteXML);
              DocTestData outFilespec = new DocTestData();
              outFilespec.setOutputFile(inFilespec+ "ente.xml");
              outFilespec.writeData(enteXML);

              xhtmldoc = doEnte2XHTML(enteXML, inFilespec);
              rc = Math.max(rc, miEnte2XMLRC);

              xhtmldoc = doEditor2XHTML(xhtmldoc, inFilespec);
              rc = Math.max(rc, miEditor2XMLRC);

              dctFileContent = doXHTML2DCF(xhtmldoc, inFilespec);
              rc = Math.max(rc, miXML2DCFRC);

              break;
            }

            case ENTEFILE:
            {
              // EnTe input skips the text step: its file content goes straight to doEnte2XHTML.
              xhtmldoc = doEnte2XHTML(doFile2String(inFilespec), inFilespec);
              rc = Math.max(rc, miEnte2XMLRC);

              xhtmldoc = doEditor2XHTML(xhtmldoc, inFilespec);
              rc = Math.max(rc, miEditor2XMLRC);

              dctFileContent = doXHTML2DCF(xhtmldoc, inFilespec);
              rc = Math.max(rc, miXML2DCFRC);

              break;
            }

            case HTMLFILE:
            {
              // read xhtmldocument
              xhtmldoc = doEditor2XHTML(doFile2String(inFilespec), inFilespec);
              // HTML input starts at the editor step, so the EnTe code is not merged for this
              // file.
              rc = Math.max(rc, miEditor2XMLRC);

              dctFileContent = doXHTML2DCF(xhtmldoc, inFilespec);
              rc = Math.max(rc, miXML2DCFRC);

              break;
            }

            default:
            {
              // Reached by a FILELIST name, since determineFileType only returns the five codes;
              // rc stays 0.
              System.err.println("Filetype could not be determined");
              break;
            }

          } // end: switch

        System.out.println(cntStr + " done----File: "+ inFilespec);
        System.out.println(" ");

        // Logged with the lower-cased name, while the start message used the name as given.
        mlo.log(DOC5000I, new String[] { XFILE1, inFilespec }, mlo);
        return rc;

    } // end: processOneFile


    /**
     * Reads the whole file as one string through DocTestData; exceptions from the read are printed
     * rather than thrown, leaving the result null.
     */
    public static String doFile2String(String pFilespec )
    {
      String actualResult =null;
      DocTestData intermediateDoc = new DocTestData();
      intermediateDoc.setInputFile(pFilespec);
      System.out.println("About to read input file");
      try
     {
        actualResult = intermediateDoc.returnStringContent();
      }
      catch(Exception ex)
      {
        System.err.println(pFilespec + " **Exception**");
        ex.printStackTrace();
      }
      System.out.println(pFilespec+" has "+ actualResult.length() + " characters.");
      return actualResult;
    }

    /**
     * Produces the line-tagged XML for a text file without a root element, which processOneFile
     * adds. The encoding is set before the input file, and the result is null if reading throws.
     */
    public String doTxt2Ente(String pFilespec)
    {
 	String actualResult =null;
	  // DE EnTe tagging
      DocTestData enteDoc = new DocTestData();
      enteDoc.setEncoding("ISO-8859-1");
      enteDoc.setInputFile(pFilespec);


      try
     {
        actualResult = enteDoc.returnLineXML();
        // Stored only after returnLineXML succeeds.
        miTXTLen = enteDoc.getInputLen();

      }
      catch(Exception ex)
      {
        System.err.println(pFilespec + " **Exception**");
        ex.printStackTrace();
      }
        return actualResult;    }


    /**
     * Converts EnTe content to XHTML. Null content selects the no-argument document, which is how
     * NULLFILE inputs start empty. mdStats, created in runTest, is attached so the document can
     * record tag statistics that runTest prints after all files.
     */
    public String doEnte2XHTML(String inFileContent, String pFilespec)
    {

        String actualResult =null;
        mtr.traceAlways( mtr, pFilespec + "*********************************************");
        mtr.traceAlways(mtr, pFilespec + "** Starting  EnTe to XHTML*******************");
        mtr.traceAlways(mtr, pFilespec + "*********************************************");

        DocASFDCFDocument asfdcf = null;
        if (inFileContent == null)
        {
            asfdcf = new DocASFDCFDocument();
        }
        else
        {
            asfdcf = new DocASFDCFDocument(inFileContent);
        }

        asfdcf.setTestFile(pFilespec, mdStats);

        try
        {
            actualResult = asfdcf.returnXML();
            // The highest code the document recorded becomes this step's code; an exception
            // instead sets 12 and leaves the result null.
            miEnte2XMLRC = ((DocTaggedDocument)asfdcf).getMaxRc();
       }
       catch(Exception ex)
       {
         System.err.println(pFilespec + " **Exception**");
         miEnte2XMLRC = 12;
         ex.printStackTrace();
       }
        mtr.traceAlways( mtr, pFilespec + "*********************************************");
        mtr.traceAlways(mtr, pFilespec + "** Done with EnTe to XHTML*******************");
        mtr.traceAlways(mtr, pFilespec + "*********************************************");

       return actualResult;    }

    public String doEditor2XHTML(String inFileContent, String pFilespec)
    {

        String actualResult =null;

        // The configuration section is removed before parsing, so the editor document sees only
        // the text after </CONFIGSECTION>.
        DocEditorDocument deditorDoc = new DocEditorDocument(stripConfigSection(inFileContent));
        deditorDoc.setTestFile(pFilespec);

        mtr.traceAlways(  mtr, pFilespec + "*********************************************");
        mtr.traceAlways(mtr, pFilespec + "** Starting  Editor to XHTML*****************");
        mtr.traceAlways(mtr, pFilespec + "*********************************************");

         try
        {
          actualResult=deditorDoc.returnXML();
          // Same convention as the EnTe step: the document's highest code on success, 12 on an
          // exception.
          miEditor2XMLRC = ((DocTaggedDocument)deditorDoc).getMaxRc();
        }
        catch(Exception ex)
        {
          System.err.println(pFilespec + " **Exception**");
          ex.printStackTrace();
          miEditor2XMLRC =12;
        }
        mtr.traceAlways(  mtr, pFilespec + "*********************************************");
        mtr.traceAlways(mtr, pFilespec + "** Done with Editor to XHTML*****************");
        mtr.traceAlways(mtr, pFilespec + "*********************************************");
        return actualResult;    }

    /**
     * Converts XHTML to DCF line commands. The two failures that carry a partial conversion result
     * return it with code 12; any other exception returns null with 12; success sets 0.
     */
    public String doXHTML2DCF(String inFileContent, String pFilespec)
    {
 
       String actualResult =null;
       mtr.traceAlways(  mtr, pFilespec + "*********************************************");
       mtr.traceAlways(mtr, pFilespec + "** Starting  XHTML to DCF *******************");
       mtr.traceAlways(mtr, pFilespec + "*********************************************");

      DocASFH2D h2d = new DocASFH2D("DE");
      h2d.setTestFile(pFilespec);


      int maxLineLen = 0;
      int leaderLen = 2;

      String mid = "Tester";
      String fid = "any";
      String owner = "USR";

      // Request data is fixed test values; the second argument joins the two ids into any-USR.
      h2d.setRequestInformation(mid, fid+"-"+owner, pFilespec);

      try
     {
        // The transformer must be initialised before the host length is set and before conversion.
        h2d.initXformer();

        // Set host line length information.
        h2d.setHostLengthInformation(maxLineLen, leaderLen);

        actualResult = h2d.returnLINECommands(inFileContent);
        // Reset on success because the field still holds the previous file's code.
        miXML2DCFRC = 0;
      }
      catch(DocXSLFailedException ex)
     {
        System.err.println(pFilespec + " **Exception**");
        System.err.println("Conversion Failed "+ex.getMessage());
        // The partial result is returned instead of null so the caller still gets output.
        actualResult = ex.getConversionResult();
        ex.printStackTrace();
        System.err.println(actualResult);
        miXML2DCFRC = 12;
     }
     catch(DocSPTooLongException ex)
     {
        actualResult = ex.getConversionResult();
        ex.printStackTrace();
        miXML2DCFRC = 12;
        // Prints the limit together with the actual DCF and HTML values from the exception.
        System.err.println("Max="+ex.getMax()
                 + " ActDCF="+ ex.getActDCF()
                 + " ActHTML="+ ex.getActHTML());
     }
     catch(Exception ex)
     {
        System.err.println(pFilespec + " **Exception**");
        System.err.println("Exception caught");
        ex.printStackTrace();
        miXML2DCFRC = 12;
     }

       mtr.traceAlways(  mtr, pFilespec + "*********************************************");
       mtr.traceAlways(mtr, pFilespec + "** Done with XHTML to DCF *******************");
       mtr.traceAlways(mtr, pFilespec + "*********************************************");
       return actualResult;
    }  //end: doXHTML2DCF

    /**
     * Returns the text after the first </CONFIGSECTION>, dropping the section and anything before
     * it, or the input unchanged when the tag is absent; e.g.
     * <CONFIGSECTION>a</CONFIGSECTION><html> gives <html>.
     */
    public static String stripConfigSection(String xhtmlDoc)
    {
      String endTag = "</CONFIGSECTION>";
      String noConfigSection = null;
      int index = 0;
      noConfigSection = xhtmlDoc;

      index = xhtmlDoc.indexOf(endTag);

      if ((index > -1))
      {
        noConfigSection = xhtmlDoc.substring(index + endTag.length());
      }

      return noConfigSection;
    }

    /**
     * Prints the fixed banner text to standard output; it has no other effect.
     */
    public static void writeCopyrite()
    {
      System.out.println("***************************************************************** ");
      System.out.println("       IBM Document Connect for ASF Conversion Toolkit");
      System.out.println(" ");
      System.out.println("   (C) COPYRIGHT International Business Machines Corp. 2004");
      System.out.println(" ");
      System.out.println("                      All Rights Reserved");
      System.out.println("             Licensed Materials - Property of IBM");
      System.out.println(" ");
      System.out.println("  US Government Users Restricted Rights - Use, duplication or");
      System.out.println("disclosure restricted by GSA ADP Schedule Contract with IBM Corp.");
      System.out.println("***************************************************************** ");
      System.out.println(" ");
    }


   /**
    * Feeds a fixed set of defined and undefined DCF and GML names into mdStats and prints the
    * result; several repeat (HT twice, OL three times, ENDPU four times). mdStats is created only
    * in runTest, so this must run after it.
    */
   public void testStatistics()
   {

      mdStats.addDefinedDCF("CO");
      mdStats.addDefinedDCF("HT");
      mdStats.addDefinedDCF("SI");
      mdStats.addDefinedDCF("HT");
      mdStats.addDefinedDCF("BX");

      mdStats.addDefinedGML("P");
      mdStats.addDefinedGML("OL");
      mdStats.addDefinedGML("TABLE");
      mdStats.addDefinedGML("OL");
      mdStats.addDefinedGML("LI");
      mdStats.addDefinedGML("EUL");
      mdStats.addDefinedGML("OL");

      mdStats.addUndefinedDCF("SCHNURPS");
      mdStats.addUndefinedDCF("GUGU");
      mdStats.addUndefinedDCF("GAGA");
      mdStats.addUndefinedDCF("GUGU");

      mdStats.addUndefinedGML("PO");
      mdStats.addUndefinedGML("PU");
      mdStats.addUndefinedGML("ENDPU");
      mdStats.addUndefinedGML("ENDPU");
      mdStats.addUndefinedGML("ENDPU");
      mdStats.addUndefinedGML("ENDPU");
      mdStats.addUndefinedGML("GORKS");


      mdStats.printStatistics();
   }


  /**
   * Builds a SIB3 structure from fixed values, including a name and a value much longer than the
   * others and a second Name4 entry, then prints a dump of its bytes in the platform default
   * charset and the string itself.
   */
  public static void testSIB3()
  {
      System.out.println("*******Start SIB3 Test********");

      DocSIB3Struc sib3 = new DocSIB3Struc(true);
      sib3.createStruc("ENU");
      sib3.setUserName("Tester");
      sib3.setPassword("PASSWORD");

      sib3.addParmTuple("Name1", "Value1");
      sib3.addParmTuple("Name2", "Valueaaa2");
      sib3.addParmTuple("Name3", "Valuebbbbbb3");
      sib3.addParmTuple("Name4", "Val3");

      sib3.addParmTuple("NameNameNameName", "Valuexxxxx");
      sib3.addParmTuple("NameNameNameNametoolong", "ValueOKOKO  OKO");
      sib3.addParmTuple("Name4", "Valtoooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooolongtooooooooooooooooooooolooooooooooooooooooooooong");
      sib3.addParmTuple("Name99", "Valueaa99");
      sib3.addParmTuple("DXBRCID", "Schnurpel7");

      String sib3Buffer = sib3.getStringData();

      System.out.println("*******SIB3 Data    ********");
      DocBufferDump dump = new DocBufferDump(sib3Buffer, sib3Buffer.getBytes(), "SIB3-Test");
      dump.dumpBuffer(0,3);

      System.out.println( sib3Buffer);
      System.out.println("*******End SIB3 Test********");

  }


  /**
   * Passes the same DocSPTooLongException to traceThrowable three times, each time with a
   * different caught throwable: the exception itself, a NullPointerException and an Error. The
   * Error needs its own catch clause because catch (Exception) does not catch an Error.
   */
  public static void testXcpTrace()
  {
    DocSPTooLongException e = new  DocSPTooLongException("AGAGAGAGA");
    try
    {
        throw e;
    }
    catch (Exception ex)
    {
      DocTracer.getInstance().traceThrowable(e,ex);
      try
      {
        throw new NullPointerException();
      }
      catch (Exception ex1)
      {
        DocTracer.getInstance().traceThrowable(e,ex1);
        try
        {

          throw new java.lang.Error("Dudu Error");
        }
        catch (Error ex2)
        {
          DocTracer.getInstance().traceThrowable(e,ex2);

        }
      }

    }

  }


    /**
     * Prints the arguments on one line, followed by the working directory, against which relative
     * paths such as the control file resolve.
     */
    private static void printArgs( String[] pArgs )
    {
        int len = pArgs.length;

        System.out.println( "Invocation arguments: " );
        for ( int i=0; i < len; ++i )
        {
            System.out.print( (pArgs [ i ] + " ") );
        }
        System.out.println(" ");

        System.out.println("Working Directory: " + System.getProperty("user.dir"));
    }


    /**
     * Opens the HTML control file for reading and writing and reads lines until one starts with
     * <SELECT, leaving the pointer just after it, so later writes and the truncation in
     * closeRAFile replace everything after that line. With no such line the pointer ends at end of
     * file; if opening throws, null is returned.
     */
    private static RandomAccessFile openRAFile(String pPath)
    {
        RandomAccessFile raFile = null;
        String htmlData = null;
        int i = 0;
        System.out.println("Openening file for Read/Write: " + pPath);
        try
        {
            raFile = new RandomAccessFile(pPath, "rw");
            System.out.println("Opened file for Read/Write: " + (raFile.getFD()).toString());

            // position the file pointer behind the <SELECT line
            while ((htmlData = raFile.readLine()) != null && !htmlData.startsWith("<SELECT"))
            {
                i++;
            }
        }
        catch ( IOException e )
        {
            System.out.println("IOException caught in \"openRAFile\" for file: " + pPath );
            System.err.println( e.getMessage() );
        }
        return raFile;
    }

    /**
     * Appends the closing tags for the list and the page, then cuts the file at the current
     * pointer, so text left beyond it from an earlier, longer run is removed. Must follow
     * openRAFile and the writes made during the list run.
     */
    private static void closeRAFile(RandomAccessFile pRaFile)
    {
        try
        {
            pRaFile.writeBytes("</SELECT>\r\n");
            pRaFile.writeBytes("</P>\r\n");
            pRaFile.writeBytes("</div>\r\n");
            pRaFile.writeBytes("</BODY>\r\n");
            pRaFile.writeBytes("</HTML>\r\n");
            pRaFile.setLength(pRaFile.getFilePointer());

            System.out.println("Closing file for Read/Write: " + ( pRaFile.getFD()).toString());
            pRaFile.close();
        }
        catch ( IOException e )
        {
            System.out.println("IOException caught in \"closeRAFile\"");
            System.err.println( e.getMessage() );
        }
    }


    /**
     * Sets up tracing, logging and statistics, converts the named file or list, prints statistics,
     * then blocks in the SWT event loop until the window is closed.
     */
    public  void runTest(String filename)
    {
       long start = 0;
       long end = 0;
       int i = 0;


       byte[] sBuffer = new byte[447];

       miFileCount = 0;
       // A new statistics collector for each run; doEnte2XHTML attaches it to each document and it
       // is printed after all files.
       mdStats = new DocTestData();
       mdStats.setupStatistics();

       RandomAccessFile ctlFile = null;

       Thread.currentThread().setName(THREADNAME);

       System.out.println(DocBasics.getOS());
       System.out.println("Document Connect for ASF Build Number: 1.2.2.1.1601 ");
       System.out.println("Xalan Version: "+ Version.getVersion());

       System.out.println("******Start******");


       // tracer setup
       mtr = DocTracer.getInstance();
       mlo = DocLogger.getInstance();
       mlo.log(DOC5000I, SA_START, mlo);

       // initialize the cfg object
       mtob = DocConfigObject.getInstance().getTraceConfigObject();
       // clear the trace dir
       String traceFile = mtob.getFilename();
       // The trace directory ends at the last file separator of the trace file path.
       int pos = traceFile.lastIndexOf(java.io.File.separator);
       // E.g. with / as separator, logs/trace/run.trc gives logs/trace.
       String dir = traceFile.substring(0,pos);

       System.out.println("Clearing the trace Dir="+dir);
       // Cleared before any conversion so the directory holds only this run's traces.
       DocTestData.clearDir(dir);

       // determine type of input file
       int fileType = determineFileType(filename);

       // single file or filelist determines type of processing

       boolean listOfFiles = false;

       // Only FILELIST selects list mode; e.g. docs.filelist gives 4 and runs the list, while
       // a.html gives 3 and is converted alone.
       if (fileType < FILELIST)
       {
         listOfFiles = false;
       }
       else
       {
         listOfFiles = true;
       }
       if (listOfFiles == false)
       {
         ctlFile = null;
         // Session trace is started only for a single file; processFileList stops it for lists.
         mtr.startSessionTrace();
         try
         {
           // No control file in single-file mode, and the return code is discarded.
           processOneFile(filename, ctlFile);
         }
         catch(Exception ex)
        {
          System.err.println(filename + " **Exception**");
          System.err.println(ex.getMessage());
          ex.printStackTrace();
        }

       }
       else
       {
           ctlFile = openRAFile("./www/html/doctktfilelist" + ".html");
           System.out.println("==Processing a filelist==");
           processFileList(filename, ctlFile);
           // openRAFile returns null when the file cannot be opened, so closing is skipped then.
           if (ctlFile != null)
             closeRAFile(ctlFile);
       }

       mdStats.printStatistics();


       mlo.log(DOC5000I, SA_DONE, mlo);
       System.out.println("******Done*******");


      // The window opens only after all conversions and statistics output are finished.
      mSWTDisplay = new Display();

      Shell shell = new Shell(mSWTDisplay);
      shell.setLayout(new GridLayout());
      shell.setText("SWT Client Test Driver");

      mSash = new Sash(shell, -1);
      Display.setAppName("Document Connect for ASF SWT Client Test Driver");
      shell.open();

      System.out.println("About to enter the message loop");

      // readAndDispatch returns false when no event is pending and sleep then waits for the next
      // one, so the loop does not spin; it ends once the shell is disposed, e.g. by closing the
      // window.
      while (!shell.isDisposed())
      {
        if (!mSWTDisplay.readAndDispatch())
        {
          mSWTDisplay.sleep();
        }
      }
      System.out.println("Message loop finished");
      // The display is disposed after the loop, once its shell is gone.
      mSWTDisplay.dispose();



       return;

    } // end: runTest

} // end: class
