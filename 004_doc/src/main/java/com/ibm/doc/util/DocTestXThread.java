/*
 * Runs one input file through a chain of document conversion stages on its own thread, then
 * reports completion over a pipe. Both setFile and setEnvironment must be called before start,
 * because run reads the file name, logger and piped streams they store. processOneFile picks the
 * entry stage from the file name's ending. Each stage method stores its return code in a field,
 * which the caller reads at once and folds into a maximum severity. After processing,
 * connectAndWrite writes the thread name to the output pipe and blocks until a byte comes back on
 * the input pipe.
 */
package com.ibm.doc.util;

import com.ibm.doc.asf.DocASFDCFDocument;
import com.ibm.doc.asf.DocASFH2D;
import com.ibm.doc.asf.DocXSLFailedException;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class DocTestXThread extends Thread {

    /**
     * Codes returned by determineFileType and switched on in processOneFile; FILELIST has no case
     * there, so such names reach the default branch.
     */
    private static final int NULLFILE = 0;
    private static final int TXTFILE  = 1;
    private static final int ENTEFILE = 2;
    private static final int HTMLFILE = 3;
    private static final int FILELIST = 4;

    private static final String DOC5000I  = "DOC5000I";
    private static final String DOC5000W  = "DOC5000W";
    private static final String DOC5000E  = "DOC5000E";
    private static final String THREADNAME = "xtkt";

    private static       String[] SA_START = {"Transformation Toolkit", "starting"};
    private static       String[] SA_DONE  = {"Transformation Toolkit", "done"};

    private static       String XFILE0  = "Processing file:";
    private static       String XFILE1  = "Finished file..:";

    private static DocCfgTracingObject mtob = null;


    private DocTracer        mtr;
    private DocLogger        mlo;
    private DocTestData      mdSuspects;

    private int miFileCount;
    /**
     * Per-stage return codes, written by the matching do method and read right after each call; 12
     * marks an exception, otherwise the stage's own maximum code is used.
     */
    private int miEnte2XMLRC;
    private int miEditor2XMLRC;
    private int miXML2DCFRC;
    /**
     * Input length reported by the text reader, updated only when doTxt2Ente succeeds.
     */
    private int miTXTLen;

    /**
     * Pipe pair used only by connectAndWrite: mpo carries the completion message out and mpi
     * supplies the reply it waits for.
     */
    private PipedOutputStream mpo;
    private PipedInputStream  mpi;
    private String msFilename;

    public DocTestXThread(ThreadGroup tg, String name) {
        super(tg, name);
    }

    public void setFile(String vsFilename) {
        msFilename = vsFilename;
    }

    public void setEnvironment(DocLogger vloOut, DocTracer vtrOut,
                               PipedOutputStream pos, PipedInputStream pis) {
        mlo = vloOut;
        mtr = vtrOut;
        mpo = pos;
        mpi = pis;
    }

    /**
     * Processing finishes before the pipe is written, so a reader of the pipe sees the name only
     * after this file's stages are done.
     */
    public void run() {
        System.out.println("Start running "+this.getName());
        processOneFile(msFilename);
        System.out.println("Finished "+this.getName());
        connectAndWrite();
        // Interruption of this final pause is swallowed and the thread simply ends.
        try {
            sleep(1500);
        }
        catch (InterruptedException ie) {}
    }

    /**
     * Synchronized on this thread object; a thread named "xtkt1" writes the bytes of "xtkt1;",
     * flushes so the reader can see them, then blocks in read until one byte arrives or the stream
     * ends.
     */
    private synchronized void connectAndWrite() {
        // write name to pipe
        String mesg = new StringBuffer().append(this.getName()).append(";").toString();
        byte[] b = mesg.getBytes();
        int len = b.length;

        try {
            mpo.write(b, 0, len);
            mpo.flush();
            mpi.read();
        } catch (IOException ioex) { ioex.printStackTrace(); }
    }


    /**
     * Suffixes are tested in order and the first match wins; any name matching none, such as
     * "a.txt", becomes TXTFILE (1), so the result is never -1. A null name throws
     * NullPointerException.
     */
    private int determineFileType(String vsFilename) {
        int iFileType = -1;
        if (vsFilename.endsWith("nullfile"))  iFileType = NULLFILE; else
            if (vsFilename.endsWith("ente.xml"))  iFileType = ENTEFILE; else
                if (vsFilename.endsWith(".html"))     iFileType = HTMLFILE; else
                    if (vsFilename.endsWith("filelist"))  iFileType = FILELIST; else
                        iFileType = TXTFILE;
        return iFileType;
    }


    /**
     * Returns the highest return code of the stages that ran, or 0 when the type has no case in
     * the switch.
     */
    private int processOneFile(String vsFilename) {
        int iFileType = -1;

        String sBoilerplate = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><SPar><Ref name=\"FSNSDCSP0010\" vers=\"0\" type=\"P\" stat=\"3\" accd=\"0\" own=\"DXBMAIN\" lmu=\"TST\" lmd=\"20020821\" lmt=\"111813\" help=\"\" actn=\"0\"><Titl>Letterhead, address, sender</Titl>";

        StringBuffer sbReturn = new StringBuffer(8192);

        int iMaxServerity = 0;

        mlo.log(DOC5000I, new String[]{XFILE0, vsFilename}, mlo);
        iFileType = determineFileType(vsFilename);
        String sOutFileBase = DocXSLHelper.padInteger(miFileCount, '0', 5);

        System.out.println(getName()+" start---File: "+vsFilename);
        // The pipeline works on the name as given, the same name the type above was decided from.
        String sFilename = vsFilename;

        switch (iFileType) {
            // Starts the ente stage from an empty document built by the no-argument constructor
            // instead of reading the file.
            case NULLFILE:
            {
                String enteXML = doEnte2XHTML(null, sFilename);
                iMaxServerity = Math.max(iMaxServerity, miEnte2XMLRC);

                String sEditor = doEditor2XHTML(enteXML, sFilename);
                iMaxServerity = Math.max(iMaxServerity, miEditor2XMLRC);

                String dcf = doXHTML2DCF(sEditor, sFilename);
                iMaxServerity = Math.max(iMaxServerity, miXML2DCFRC);
            }
            break;

            // Text lines become ente markup wrapped in EnTe tags and are saved beside the input;
            // "a.txt" gives "a.txtente.xml", which would be read as ENTEFILE if passed in later.
            // If doTxt2Ente returns null, concatenation inserts the text "null".
            case TXTFILE:
            {
                String ente = new String("<EnTe>"+doTxt2Ente(sFilename)+"</EnTe>");

                DocTestData td = new DocTestData();
                td.setOutputFile(sFilename+"ente.xml");
                td.writeData(ente);

                String enteXML = doEnte2XHTML(ente, sFilename);
                iMaxServerity = Math.max(iMaxServerity, miEnte2XMLRC);

                String sEditor = doEditor2XHTML(enteXML, sFilename);
                iMaxServerity = Math.max(iMaxServerity, miEditor2XMLRC);

                String dcf = doXHTML2DCF(sEditor, sFilename);
                iMaxServerity = Math.max(iMaxServerity, miXML2DCFRC);
            }
            break;

            // The file already holds ente markup, so it is read whole and given to the first
            // conversion stage.
            case ENTEFILE:
            {
                String ente = doFile2String(sFilename);

                String enteXML = doEnte2XHTML(ente, sFilename);
                iMaxServerity = Math.max(iMaxServerity, miEnte2XMLRC);

                String sEditor = doEditor2XHTML(enteXML, sFilename);
                iMaxServerity = Math.max(iMaxServerity, miEditor2XMLRC);

                String dcf = doXHTML2DCF(sEditor, sFilename);
                iMaxServerity = Math.max(iMaxServerity, miXML2DCFRC);
            }
            break;

            // HTML input skips the ente stage, so only the editor and DCF codes count toward the
            // severity.
            case HTMLFILE:
            {
                String htmlFile = doFile2String(sFilename);

                String sEditor = doEditor2XHTML(htmlFile, sFilename);
                iMaxServerity = Math.max(iMaxServerity, miEditor2XMLRC);

                String dcf = doXHTML2DCF(sEditor, sFilename);
                iMaxServerity = Math.max(iMaxServerity, miXML2DCFRC);
            }
            break;

            default:
                System.err.println ("Filetype could not be determined");
                break;
        }
        // return the Max-RC!
        mlo.log(DOC5000I, new String[]{XFILE1, sFilename}, mlo);
        return iMaxServerity;
    }

    /**
     * Returns the file's whole content, or null if reading throws; the exception is printed, not
     * rethrown.
     */
    public String doFile2String(String sFile) {
        String sXML = null;
        DocTestData td = new DocTestData();
        td.setInputFile(sFile);
        System.out.println("About to read input file");
        try{
            sXML = td.returnStringContent();
        } catch (Exception ioe) {
            System.err.println (sFile+" **Exception**");
            ioe.printStackTrace();
        }
        // If reading failed, sXML is still null and is reported as having 0 characters.
        System.out.println(sFile+" has "+(sXML == null ? 0 : sXML.length())+" characters.");
        return sXML;
    }

    public String doTxt2Ente(String sFile) {
        String sXML = null;
        DocTestData td = new DocTestData();
        // Text input is decoded as ISO-8859-1 before being turned into line markup.
        td.setEncoding("ISO-8859-1");
        td.setInputFile(sFile);
        try{
            sXML = td.returnLineXML();
            miTXTLen = td.getInputLen();
        } catch (Exception ioe) {
            System.err.println (sFile+" **Exception**");
            ioe.printStackTrace();
        }
        return sXML;
    }

    /**
     * A null input selects the empty-document constructor; on an exception the result is null and
     * the return code is forced to 12.
     */
    public String doEnte2XHTML(String sIncoming, String vsFilename) {
        String enteXML = null;
        DocASFDCFDocument dc = null;

        if (sIncoming == null) {
            dc = new DocASFDCFDocument();
        }
        else
            dc = new DocASFDCFDocument(sIncoming);

        dc.setTestFile(vsFilename, null);

        try {
            enteXML = dc.returnXML();
            this.miEnte2XMLRC = dc.getMaxRc();
        }
        catch (Exception ex) {
            System.err.println (vsFilename+" **Exception**");
            this.miEnte2XMLRC = 12;
            ex.printStackTrace();
        }
        return enteXML;
    }


    public String doEditor2XHTML(String sIncoming, String vsFilename) {
        String sXML = null;

        // Configuration is stripped before the editor stage; a null input reports return code 12.
        if (sIncoming == null) {
            this.miEditor2XMLRC = 12;
            return null;
        }
        // The configuration section is removed first, so the editor document receives only the
        // content after its end tag.
        DocEditorDocument dc = new DocEditorDocument(stripConfigSection(sIncoming));
        dc.setTestFile(vsFilename);

        try {
            sXML = dc.returnXML();
            this.miEditor2XMLRC = dc.getMaxRc();
        }
        catch (Exception ex) {
            System.err.println(vsFilename+" **Exception**");
            ex.printStackTrace();
            this.miEditor2XMLRC = 12;
        }
        return sXML;
    }

    /**
     * initXformer runs before returnLINECommands. Success always records 0. A
     * DocXSLFailedException records 12 but returns the partial result the exception carries. Any
     * other exception records 12 and returns null.
     */
    public String doXHTML2DCF(String sIncoming, String sInFile) {
        String sXML = null;
        DocASFH2D dc = new DocASFH2D("DE");
        dc.setTestFile(sInFile);

        dc.setRequestInformation("Testuser","any-LRR",sInFile);

        try {
            dc.initXformer();
            sXML = dc.returnLINECommands(sIncoming);
            this.miXML2DCFRC = 0;

        }
        catch (DocXSLFailedException xfex) {
            System.err.println (sInFile+" **Exception**");
            System.err.println("Conversion Failed "+xfex.getMessage());
            sXML = xfex.getConversionResult();
            xfex.printStackTrace();
            System.err.println(sXML);
            this.miXML2DCFRC = 12;
        }
        catch (Exception ex) {
            System.err.println (sInFile+" **Exception**");
            System.err.println("Exception caught");
            ex.printStackTrace();
            this.miXML2DCFRC = 12;
        }
        return sXML;
    }

    /**
     *  Strip everything up to and including the config section end tag.
     */
    public String stripConfigSection(String s) {
        final String sEndTag = "</CONFIGSECTION>";
        int iPos = 0;
        String sResult = s;

        // Only the first end tag counts: "<A><CONFIGSECTION>x</CONFIGSECTION><B/>" yields "<B/>",
        // and a string without the tag is returned unchanged.
        iPos = s.indexOf(sEndTag);
        if (-1 < iPos) {
            sResult = s.substring(iPos+sEndTag.length());
        }
        return sResult;
    }

}
