package com.ibm.doc.asf;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.clientapi.DocSIB3Struc;
import com.ibm.doc.util.DocBufferDump;
import com.ibm.doc.util.DocCfgTracingObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocDC4ASF;
import com.ibm.doc.util.DocEditorDocument;
import com.ibm.doc.util.DocLogger;
import com.ibm.doc.util.DocObjCache;
import com.ibm.doc.util.DocTestData;
import com.ibm.doc.util.DocTestXThread;
import com.ibm.doc.util.DocTracer;
import com.ibm.doc.util.DocXSLHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.StringTokenizer;

import org.apache.xalan.Version;

/**
 * Document Connect for ASF Toolkit main program
 * 
 */
/*
 * Arguments: DocASFD2X <inputfile|filelist> <configfile> <initparm> [multi]
 * 
 * A filelist allows to trigger several transformations within one turn. Lines
 * starting with ';' are comments and will be ignored. More than three
 * arguments process a filelist with one thread per file.
 */
public class DocASFD2X {

	private static final int NULLFILE = 0;
	private static final int TXTFILE = 1;
	private static final int ENTEFILE = 2;
	private static final int HTMLFILE = 3;
	private static final int FILELIST = 4;

	private static final String DOC5000I = "DOC5000I";
	private static final String DOC5000W = "DOC5000W";

	private static final String DOC5000E = "DOC5000E";
	private static final String THREADNAME = "xtkt";

	private static String[] SA_START = { "Transformation Toolkit", "starting" };
	private static String[] SA_DONE = { "Transformation Toolkit", "done" };

	private static String XFILE0 = "Processing file:";
	private static String XFILE1 = "Finished file..:";

	private static DocCfgTracingObject mtob;

	private static DocTracer mtr;
	private static DocLogger mlo;
	private static DocTestData mdSuspects;
	private static DocTestData mdStats;
	private static int miFileCount;

	private static int miEnte2XMLRC;
	private static int miEditor2XMLRC;
	private static int miXML2DCFRC;
	private static int miTXTLen;
	private static String msConfigFile;

	/**
	 * @param args
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public static void main(String[] args) throws FileNotFoundException,
			IOException {

		/* local variables */

		long lTimeStart = 0;
		long lTimeEnd = 0;
		int iSPCount = 0;
		byte[] buffer = new byte[447];

		/* class global variables */

		miFileCount = 0;

		mdStats = new DocTestData();
		mdStats.setupStatistics();

		int iCnt = args.length;

		Thread.currentThread().setName(THREADNAME); // main program will have
													// always name xtkt

		writeCopyrite();

		System.out.println(DocBasics.getOS());
		System.out
				.println("Document Connect for ASF Build Number: 1.2.2.1.1601 ");

		System.out.println("Xalan Version: " + Version.getVersion());
		System.out.println("******Start******");
		// args[0] .. file for testing
		// args[1] .. absolute config file path

		if (iCnt < 2) {
			System.err.println("****No Command line parameters specified ******");
			System.err
					.println("****Input file Config-File-Location      ******");

			return;
		}

		DocDC4ASF dc4ASF = new DocDC4ASF();

		printArgs(args);

		// read the configuration for tracing/debugging; the trace directory is cleared before the
		// tracer opens this run's file in it

		try {
			mtob = DocConfigObject.createInstance(args[1]).getTraceConfigObject();

			String fileName = mtob.getFilename();

			// The trace directory is the directory part of the trace file name.
			String s1 = new java.io.File(fileName).getAbsoluteFile().getParent();

			System.out.println("Clearing the trace Dir=" + s1);

			DocTestData.clearDir(s1);
		} catch (com.ibm.doc.base.DocInvalidXMLDocException e) {
			System.err.println(e.getMessage());
		}

		// args[2] is read even though only two arguments are checked above, so exactly two
		// arguments cause an ArrayIndexOutOfBoundsException here.
		dc4ASF.init(args[1], args[2]);

		mtr = DocTracer.getInstance();

		/*
		 * get instance of the logger
		 */

		mlo = DocLogger.getInstance();
		mlo.log(DOC5000I, SA_START, mlo);

		if (iCnt >= 2) {

			// inputfile and config file in args[0] and args[1]
			String sInFile = args[0]; // input file
			msConfigFile = args[1];

			/*
			 * determine the type of file to be processed; anything below
			 * FILELIST is a single file
			 */

			if (determineFileType(sInFile) < FILELIST) {

				mtr.startSessionTrace(); // yes, for single files
				try {
					int iRC = processOneFile(sInFile, msConfigFile, null);
				} catch (Exception exc) {
					System.err.println(sInFile + " **Exception**");
					System.err.println(exc.getMessage());
					exc.printStackTrace();
				}// catch
			} else {
				/*
				 * only open the filelist html for write if filelist is processed
				 */
				RandomAccessFile fo = openRAFile("./www/html/doctktfilelist.html");

				// Any fourth argument turns on multithreaded processing; its value is not
				// examined.
				if (iCnt > 3) // check if multi option was set
				{
					System.out.println("==Processing a filelist multithreaded==");
					processFileListParallel(sInFile, fo);
				} else {
					System.out.println("==Processing a filelist==");
					processFileList(sInFile, fo);
				}

				if (fo != null)
					closeRAFile(fo);
			}// filelist processing

		}// if at least two parms

		mdStats.printStatistics();

		mlo.log(DOC5000I, SA_DONE, mlo);
		dc4ASF.destroy();
		System.out.println("******Done*******");

	}// main method

	/**
	 * default constructor, resets the counters
	 */
	public DocASFD2X() {
		miFileCount = 0;
		miEnte2XMLRC = 0;
		miEditor2XMLRC = 0;
		miXML2DCFRC = 0;
	}

	// processFileList

	private static void processFileList(String sListFileName,
			RandomAccessFile fo) {
		int iRC = 0;
		int iSuspectCount = 0;
		String sLine = null;
		String sXFilename = null;
		FileInputStream inListStream;
		BufferedReader inBuffListReader;
		long lTimeStart;
		long lTimeEnd;

		lTimeStart = new Date().getTime();

		try {
			inListStream = new FileInputStream(sListFileName);
			inBuffListReader = new BufferedReader(new InputStreamReader(
					inListStream));

			miFileCount = 0; // reset the filecount
			mdSuspects = new DocTestData();
			sXFilename = new String(sListFileName + ".suspects.filelist");
			mdSuspects.setListOutput(sXFilename);

			sXFilename = new String();

			// Session tracing is switched off for lists, so only single files started from main
			// are traced.
			mtr.stopSessionTrace();
			System.out.println("--Trace disabled");

			// ready() is used as the end-of-input test; the null check below also covers readLine
			// reaching the end of file.
			while (inBuffListReader.ready()) {
				sLine = inBuffListReader.readLine();
				iRC = 0;
				if (sLine != null) { // check if it's not a comment
					if (!sLine.startsWith(";")) {
						miFileCount += 1;

						try {
							iRC = processOneFile(sLine, msConfigFile, fo);
						} catch (Exception exc) {
							System.err.println(sLine + " **Exception**");
							System.err.println(exc.getMessage());
							exc.printStackTrace();
							// An exception while processing counts as return code 12, so the file
							// is listed among the suspects.
							iRC = 12;
						}// catch

						if (iRC > 0) // something went wrong
						{
							mdSuspects.add2List(sLine);
							iSuspectCount += 1;
						}

					}// count SP
				}// if !comment

			}// while filelist has lines

			if (inBuffListReader != null) {
				inBuffListReader.close();
				inListStream.close();
			}

		}// try
		catch (IOException ioe) {
			System.out.println("IOException caught in processFileList");
		}// catch

		mdSuspects.closeList();

		System.out.println("==End filelist===========");
		System.out.println(iSuspectCount + " suspect files");

		lTimeEnd = new Date().getTime() - lTimeStart;

		System.out.println("==It took " + lTimeEnd + " milliseconds");
		DocObjCache.getInstance().printStatistics();
		DocObjCache.getInstance().logStatistics();

		return;
	}

	/**
	 * processFileListParallel() .. processing fileslist with an own thread for
	 * each file. Note that at the end of this process, the RC's of this
	 * function do not reflect the results of the single files.
	 * 
	 * @param sListFileName
	 * @param fo
	 */
	private static void processFileListParallel(String sListFileName,
			RandomAccessFile fo) {

		int iRC = 0;
		int iSuspectCount = 0;
		String sLine = null;
		String sXFilename = null;
		FileInputStream inListStream;
		BufferedReader inBuffListReader;
		long lTimeStart;
		long lTimeEnd;

		// piped inputstream and outputstream for the thread results
		PipedInputStream pIn = new PipedInputStream();
		PipedOutputStream pOut = new PipedOutputStream();

		// piped inputstream and outputstream for the replies
		PipedInputStream pInR = new PipedInputStream();
		PipedOutputStream pOutR = new PipedOutputStream();

		miFileCount = 0; // reset the filecount
		byte[] barRead = new byte[2048];
		lTimeStart = new Date().getTime();

		ThreadGroup tgXThreads = new ThreadGroup("Toolkit");
		sXFilename = new String();

		System.out.println("==Processing a filelist==");
		try {
			inListStream = new FileInputStream(sListFileName);
			inBuffListReader = new BufferedReader(new InputStreamReader(
					inListStream));

			pOut.connect(pIn);
			pOutR.connect(pInR);

			mdSuspects = new DocTestData();
			sXFilename = new String(sListFileName + ".suspects.filelist");
			mdSuspects.setListOutput(sXFilename);

			mtr.stopSessionTrace();
			System.out.println("--Trace disabled");

			while (inBuffListReader.ready()) {
				sLine = inBuffListReader.readLine();
				iRC = 0;
				if (sLine != null) { // check if it's not a comment
					if (!sLine.startsWith(";")) {
						// The count is also used as the thread name, so each thread gets a
						// distinct number starting at 1.
						miFileCount += 1; // jointly counts how many threads
											// were included

						try {
							DocTestXThread xx = new DocTestXThread(tgXThreads,
									new Integer(miFileCount).toString());

							xx.setFile(sLine);
							xx.setEnvironment(mlo, mtr, pOut, pInR);
							// join() on a thread that has not been started returns at once, so
							// this does not wait; the file threads run concurrently and results
							// are gathered later from the pipe.
							xx.join();
							xx.start();
						} catch (Exception exc) {
							System.err.println(sLine + " **Exception**");
							System.err.println(exc.getMessage());
							exc.printStackTrace();
							iRC = 12;
						}// catch

						if (iRC > 0) // something went wrong
						{
							mdSuspects.add2List(sLine);
							iSuspectCount += 1;
						}

					}// count SP
				}// if !comment

			}// while filelist has lines

			if (inBuffListReader != null) {
				inBuffListReader.close();
				inListStream.close();
			}

		}// try
		catch (IOException ioe) {
			System.out.println("IOException caught in processFileList");
		}// catch

		/*
		 * collect the results of the threads from the pipe
		 */

		int iResultNum = 0;
		String sFileReturned = null;
		String sTokenPeace = null;
		StringTokenizer st = null;

		// Blocks until one result per started thread has arrived. Threads that failed to start
		// still count in miFileCount, so a start failure here leaves the loop waiting on pIn for a
		// result that never comes.
		while (iResultNum < miFileCount) {
			System.out.println("Presumed dead: " + iResultNum);

			// /read and see what returns
			for (int j = 0; j < barRead.length; j++) {
				// The buffer is refilled with '*' before each read so bytes past the end of the
				// data read remain '*'; tokens starting with '*' are skipped below and are not
				// counted as results.
				barRead[j] = 42; // all 42
			}
			try {
				int xx = pIn.read(barRead, 0, barRead.length);

				sFileReturned = new String(barRead);

				// One read may return several results at once, separated by ';', so every
				// non-filler token counts as one finished file. Example: "3;5;****" counts two
				// results.
				st = new StringTokenizer(sFileReturned, ";", false);
				while (st.hasMoreTokens()) {
					sTokenPeace = st.nextToken();
					if (sTokenPeace != null) {
						if (!sTokenPeace.startsWith("*")) {
							iResultNum += 1;
							System.out.println("Piped token: " + sTokenPeace);
						}
					}
				}

				// reply now
				pOutR.write(0);

			} catch (IOException ioe) {

				System.err.println(ioe.getMessage());
			}

		}// while

		mdSuspects.closeList();
		System.out.println("==End filelist===========");
		System.out.println(iSuspectCount + " suspect files");

		lTimeEnd = new Date().getTime() - lTimeStart;

		System.out.println("==It took " + lTimeEnd + " milliseconds");

		return;
	}

	/**
	 * @param psFilePath
	 * @return int value representing the filetype (see upper static finals)
	 */
	private static int determineFileType(String psFilePath) {
		int iRet = -1;

		// The order of tests matters: "ente.xml" is checked before the generic endings, and names
		// are compared by suffix only, so "xnullfile" is also a NULLFILE.
		if (psFilePath.endsWith("nullfile"))
			iRet = NULLFILE;
		else if (psFilePath.endsWith("ente.xml"))
			iRet = ENTEFILE;
		else if (psFilePath.endsWith(".html"))
			iRet = HTMLFILE;
		else if (psFilePath.endsWith("filelist"))
			iRet = FILELIST;
		else
			iRet = TXTFILE;

		return iRet;
	} // determineFileType

	/**
	 * This method will process one file passed by the filename to this method
	 * here we choose what to take a look at first with the filetype
	 * 
	 * @param psFileName
	 * @param psConfigFile
	 * @param fo
	 * @return int = actual return code
	 */
	private static int processOneFile(String psFileName, String psConfigFile,
			RandomAccessFile fo) {

		DocTestData td = new DocTestData();

		td.writeshowEditHTML(psFileName, fo); // writes the editor entry for
												// filelists

		int iRC = -1;

		String sTestDocument = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><SPar><Ref name=\"FSNSDCSP0010\" vers=\"0\" type=\"P\" stat=\"3\" accd=\"0\" own=\"DXBMAIN\" lmu=\"TST\" lmd=\"20020821\" lmt=\"111813\" help=\"\" actn=\"0\"><Titl>Letterhead, address, sender</Titl>";
		StringBuffer sbEnte = new StringBuffer(8192);
		String sXHTML = null;
		String sTXTDoc = null;
		String sEnteDoc = null;
		int iFileType;
		int iReturnCode = 0;

		// log the beginning of "file processing"

		mlo.log(DOC5000I, new String[] { XFILE0, psFileName }, mlo);

		// determine the type of data being presented
		// via the filename

		iFileType = determineFileType(psFileName);

		String sFileCount = DocXSLHelper.padInteger(miFileCount, '0', 5);

		System.out.println(sFileCount + " start---File: " + psFileName);

		switch (iFileType) {

		case NULLFILE:
			// do with a nullfile
			sEnteDoc = doEnte2XHTML(null, psFileName);
			// Each stage sets its own static return code; the file result is the highest code of
			// the stages that ran. Example: stage codes 0, 4 and 12 give 12.
			iReturnCode = Math.max(iReturnCode, miEnte2XMLRC);

			sXHTML = doEditor2XHTML(sEnteDoc, psFileName);
			iReturnCode = Math.max(iReturnCode, miEditor2XMLRC);

			sTXTDoc = doXHTML2DCF(sXHTML, psFileName);
			iReturnCode = Math.max(iReturnCode, miXML2DCFRC);

			break;

		case TXTFILE:

			/* We had a plain txt file so xlate to enteXML first */
			String sTmp = doTxt2Ente(psFileName);

			// The line XML from the text file is wrapped in a single EnTe root and also saved next
			// to the input as "<name>ente.xml", which a later run detects as ENTEFILE.
			sTXTDoc = (new StringBuffer("<EnTe>")).append(sTmp).append("</EnTe>").toString();

			DocTestData tdEnte = new DocTestData();
			tdEnte.setOutputFile(psFileName + "ente.xml");
			tdEnte.writeData(sTXTDoc);

			sEnteDoc = doEnte2XHTML(sTXTDoc, psFileName);
			iReturnCode = Math.max(iReturnCode, miEnte2XMLRC);

			sXHTML = doEditor2XHTML(sEnteDoc, psFileName);
			iReturnCode = Math.max(iReturnCode, miEditor2XMLRC);

			sTXTDoc = doXHTML2DCF(sXHTML, psFileName);
			iReturnCode = Math.max(iReturnCode, miXML2DCFRC);

			break;

		case ENTEFILE:
			sTXTDoc = doFile2String(psFileName);
			sEnteDoc = doEnte2XHTML(sTXTDoc, psFileName);
			iReturnCode = Math.max(iReturnCode, miEnte2XMLRC);

			sXHTML = doEditor2XHTML(sEnteDoc, psFileName);
			iReturnCode = Math.max(iReturnCode, miEditor2XMLRC);

			sTXTDoc = doXHTML2DCF(sXHTML, psFileName);
			iReturnCode = Math.max(iReturnCode, miXML2DCFRC);

			break;

		case HTMLFILE:
			sTXTDoc = doFile2String(psFileName);
			sXHTML = doEditor2XHTML(sTXTDoc, psFileName);
			iReturnCode = Math.max(iReturnCode, miEditor2XMLRC);

			sTXTDoc = doXHTML2DCF(sXHTML, psFileName);
			iReturnCode = Math.max(iReturnCode, miXML2DCFRC);

			break;
		default:
			System.err.println("Filetype could not be determined");
		}// switch

		// log the end of "file processing"
		System.out.println(sFileCount + " done----File: " + psFileName);
		System.out.println(" ");
		mlo.log(DOC5000I, new String[] { XFILE1, psFileName }, mlo);
		return iReturnCode;
	}// processOnefile

	/**
	 * doFile2String(String psInFile)
	 * 
	 * @param psInFile
	 * @return string content of the file
	 * 
	 *         Reads a file, whatever it is, into a string buffer and returns
	 *         that data as a string object. There is nothing fancy here, in
	 *         particular, no transformations are done against the file's
	 *         content.
	 */

	public static String doFile2String(String psInFile) {

		String sContent = null;
		DocTestData dInputFile = new DocTestData();

		dInputFile.setInputFile(psInFile);
		System.out.println("About to read input file");

		try {
			sContent = dInputFile.returnStringContent();
		} catch (Exception exc) {
			System.err.println(psInFile + " **Exception**");
			exc.printStackTrace();
		}
		// If reading failed, sContent stays null and is reported as having 0 characters.
		System.out.println(psInFile + " has " + (sContent == null ? 0 : sContent.length())
				+ " characters.");

		return sContent;
	}

	/**
	 * doTxt2Ente(String psInFile) reads a text file in ISO-8859-1 and returns
	 * its lines as EnTe XML
	 * 
	 * @param psInFile
	 * @return a String representation of the line XML data
	 */

	public static String doTxt2Ente(String psInFile) {

		String sContent = null;
		String sEncoding = "ISO-8859-1";
		DocTestData dInputFile = new DocTestData();

		dInputFile.setEncoding(sEncoding);
		dInputFile.setInputFile(psInFile);

		try {
			sContent = dInputFile.returnLineXML();
			miTXTLen = dInputFile.getInputLen();
		} catch (Exception exc) {
			System.err.println(psInFile + " **Exception**");
			exc.printStackTrace();
		}

		return sContent;
	}

	/**
	 * doEnte2XHTML(..) .. local helper method for testing
	 * 
	 * @param psContent .. the EnTe XML data, null for a nullfile
	 * @param psFileName .. the description file name
	 * 
	 */
	public static String doEnte2XHTML(String psContent, String psFileName) {

		String sXHTML = null; // regular report
		DocASFDCFDocument dcfDoc;

		mtr.traceAlways(mtr, psFileName
				+ "*********************************************");
		mtr.traceAlways(mtr, psFileName
				+ "** Starting  EnTe to XHTML*******************");
		mtr.traceAlways(mtr, psFileName
				+ "*********************************************");

		if (psContent == null) // null file
		{
			dcfDoc = new DocASFDCFDocument();
		} else {
			dcfDoc = new DocASFDCFDocument(psContent);
		}

		dcfDoc.setTestFile(psFileName, mdStats);

		try {

			sXHTML = dcfDoc.returnXML();
			miEnte2XMLRC = dcfDoc.getMaxRc();

		} catch (Exception exc) {
			System.err.println(psFileName + " **Exception**");
			miEnte2XMLRC = 12;
			exc.printStackTrace();
		}// catch

		mtr.traceAlways(mtr, psFileName
				+ "*********************************************");
		mtr.traceAlways(mtr, psFileName
				+ "** Done with EnTe to XHTML*******************");
		mtr.traceAlways(mtr, psFileName
				+ "*********************************************");

		return sXHTML;
	}// doEnte2XHTML

	/**
	 * doEditor2XHTML(..)... local helper method for testing
	 * 
	 * @param psContent
	 * @param psFileName
	 * @return the XHTML returned by the editor document
	 */
	public static String doEditor2XHTML(String psContent, String psFileName) {

		String sXHTML = null;
		DocEditorDocument xhtDoc;
		// The config section is removed before the editor document is built; a null input from a
		// failed earlier stage reports return code 12.
		if (psContent == null) {
			miEditor2XMLRC = 12;
			return null;
		}
		xhtDoc = new DocEditorDocument(stripConfigSection(psContent));

		xhtDoc.setTestFile(psFileName);

		mtr.traceAlways(mtr, psFileName
				+ "*********************************************");
		mtr.traceAlways(mtr, psFileName
				+ "** Starting  Editor to XHTML*****************");
		mtr.traceAlways(mtr, psFileName
				+ "*********************************************");

		try {

			sXHTML = xhtDoc.returnXML();
			miEditor2XMLRC = xhtDoc.getMaxRc();
		} catch (Exception exc) {
			System.err.println(psFileName + " **Exception**");
			exc.printStackTrace();
			miEditor2XMLRC = 12;
		}// catch

		mtr.traceAlways(mtr, psFileName
				+ "*********************************************");
		mtr.traceAlways(mtr, psFileName
				+ "** Done with Editor to XHTML*****************");
		mtr.traceAlways(mtr, psFileName
				+ "*********************************************");

		return sXHTML;
	}// doEditor2XHTML

	/**
	 * doXHTML2DCF(String psInFile, String psFileName)
	 * 
	 * @param psInFile .. the XHTML data
	 * @param psFileName
	 * @return the LINE command stream; this is a test method only
	 */
	public static String doXHTML2DCF(String psInFile, String psFileName) {

		String sLINECommands = null;

		mtr.traceAlways(mtr, psFileName
				+ "*********************************************");
		mtr.traceAlways(mtr, psFileName
				+ "** Starting  XHTML to DCF *******************");
		mtr.traceAlways(mtr, psFileName
				+ "*********************************************");

		DocASFH2D xht2dcf = new DocASFH2D("DE");

		xht2dcf.setTestFile(psFileName);
		xht2dcf.setRequestInformation("testuser", "any-LRR", psFileName);
		try {

			xht2dcf.initXformer();
			// Host length information is fixed at 0 and 2 for these conversions.
			xht2dcf.setHostLengthInformation(0, 2);
			sLINECommands = xht2dcf.returnLINECommands(psInFile);

			miXML2DCFRC = 0; // success!

		} catch (DocXSLFailedException dXCP) {
			System.err.println(psFileName + " **Exception**");
			System.err.println("Conversion Failed " + dXCP.getMessage());
			sLINECommands = dXCP.getConversionResult(); // what we get back
			dXCP.printStackTrace();
			System.err.println(sLINECommands);
			miXML2DCFRC = 12;

		}// catch
		catch (DocSPTooLongException sqxh2dcf) {
			sLINECommands = sqxh2dcf.getConversionResult();
			sqxh2dcf.printStackTrace();
			miXML2DCFRC = 12;
			System.err.println("Max=" + sqxh2dcf.getMax() + " ActDCF="
					+ sqxh2dcf.getActDCF() + " ActHTML="
					+ sqxh2dcf.getActHTML());
		} catch (Exception exc) {
			System.err.println(psFileName + " **Exception**");
			System.err.println("Exception caught");
			exc.printStackTrace();
			miXML2DCFRC = 12;
		}// catch

		mtr.traceAlways(mtr, psFileName
				+ "*********************************************");
		mtr.traceAlways(mtr, psFileName
				+ "** Done with XHTML to DCF *******************");
		mtr.traceAlways(mtr, psFileName
				+ "*********************************************");

		return sLINECommands;
	}// doXHTML2DCF

	/**
	 * stripConfigSection() is a small helper method inside this class to remove
	 * whatever is in front of and including the '</CONFIGSECTION>' token
	 * 
	 * @param psXHTML
	 * @return a String without ConfigSection information inside
	 */
	public static String stripConfigSection(String psXHTML) {
		String sToken = "</CONFIGSECTION>";
		int iTokLoc = 0;
		int iPosition = -1;
		String sCool = psXHTML;

		// Only the first occurrence of the closing token is used; text before and including it is
		// dropped. Without the token, the input is returned unchanged. Example:
		// "a</CONFIGSECTION>b" gives "b".
		iPosition = psXHTML.indexOf(sToken);

		if (-1 < iPosition) {
			iTokLoc = iPosition + sToken.length();
			// only characters behind the token are kept
			sCool = psXHTML.substring(iTokLoc);
		}// if

		return sCool;

	}// stripConfigSection

	/**
	 * writes the copyright text to standard output
	 * 
	 */
	public static void writeCopyrite() {

		System.out
				.println("***************************************************************** ");
		System.out
				.println("       ExampleCorp Document Connect for ASF Conversion Toolkit");
		System.out.println(" ");
		System.out
				.println("   (C) COPYRIGHT ExampleCorp 2004");
		System.out.println(" ");
		System.out.println("                      All Rights Reserved");
		System.out
				.println("             Licensed Materials - Property of ExampleCorp");
		System.out.println(" ");
		System.out
				.println("  US Government Users Restricted Rights - Use, duplication or");
		System.out
				.println("disclosure restricted by GSA ADP Schedule Contract with ExampleCorp.");
		System.out
				.println("***************************************************************** ");
		System.out.println(" ");

	}// writeCopyrite

	/**
	 * test the statistics method by executing this
	 */
	public static void testStatistics() {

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

	}// testStatistics

	/**
	 * method to test the SIB3 processor
	 * 
	 * testSIB3()
	 *  
	 */
	public static void testSIB3() {

		System.out.println("*******Start SIB3 Test********");
		DocSIB3Struc dSIB = new DocSIB3Struc(true);
		dSIB.createStruc("ENU");
		dSIB.setUserName("testuser");
		dSIB.setPassword("<password>");
		dSIB.addParmTuple("Name1", "Value1");
		dSIB.addParmTuple("Name2", "Valueaaa2");
		dSIB.addParmTuple("Name3", "Valuebbbbbb3");
		dSIB.addParmTuple("Name4", "Val3");
		dSIB.addParmTuple("NameNameNameName", "Valuexxxxx");
		dSIB.addParmTuple("NameNameNameNametoolong", "ValueOKOKO  OKO");
		dSIB.addParmTuple("Name4",
				"Valtoooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooolongtooooooooooooooooooooolooooooooooooooooooooooong");
		dSIB.addParmTuple("Name99", "Valueaa99");
		dSIB.addParmTuple("DXBRCID", "Schnurpel7");

		String sRetu = dSIB.getStringData();
		System.out.println("*******SIB3 Data    ********");
		DocBufferDump dbfd = new DocBufferDump(sRetu, sRetu.getBytes(),
				"SIB3-Test");
		dbfd.dumpBuffer(0, 3);
		System.out.println(sRetu);

		System.out.println("*******End SIB3 Test********");

	}// testSIB3

	/**
	 * the purpose of testXcpTrace is to trace some Throwables so we get a
	 * Stack Trace into the trace file
	 * 
	 */
	public static void testXcpTrace() {

		String sCompInfo = "AGAGAGAGA";
		DocSPTooLongException dXCP = new DocSPTooLongException(sCompInfo);

		try {
			throw dXCP;
		} catch (Exception caught) {
			DocTracer.getInstance().traceThrowable(dXCP, caught);
			try {
				throw new NullPointerException();
			} catch (Exception ehh) {

				DocTracer.getInstance().traceThrowable(dXCP, ehh);
				try {
					throw new Error("Dudu Error");
				} catch (Error nullerror) {

					DocTracer.getInstance().traceThrowable(dXCP, nullerror);

				}// caught error

			}// catch Exception

		}// caught Exception

	}// testXcpTrace

	/**
	 * For testing purposes, let's see what were the arguments invoking the
	 * Toolkit.
	 * 
	 * @param pArgs
	 */
	private static void printArgs(String[] pArgs) {

		int iCnt;

		// printout the parameters received
		iCnt = pArgs.length;
		System.out.println("Invocation arguments: ");
		for (int i = 0; i < iCnt; i++) {
			System.out.print(pArgs[i] + " ");
		}
		System.out.println(" ");

		System.out.println("Working Directory: "
				+ System.getProperty("user.dir"));

	}// printArgs

	/**
	 * openRAFile
	 * 
	 * @param path
	 * @return RandomAccessFile what has been returned on open
	 * 
	 * opens the file preparing it for html writes
	 */
	private static RandomAccessFile openRAFile(String path) {
		RandomAccessFile rafo = null;
		String s = null;
		int ii = 0;

		System.out.println("Openening file for Read/Write: " + path);

		try {
			rafo = new RandomAccessFile(path, "rw");
			System.out.println("Opened file for Read/Write: "
					+ rafo.getFD().toString());

			// find <SELECT and leave the file pointer behind it
			while ((s = rafo.readLine()) != null && !s.startsWith("<SELECT")) {
				ii++;
			}

		} catch (IOException ioe) {

			System.out
					.println("IOException caught in \"openRAFile\" for file: "
							+ path);
			System.err.println(ioe.getMessage());
		}

		return rafo;

	}// openRAFile

	// close file

	private static void closeRAFile(RandomAccessFile rafo) {

		try {
			rafo.writeBytes("</SELECT>\r\n");
			rafo.writeBytes("</P>\r\n");
			rafo.writeBytes("</div>\r\n");
			rafo.writeBytes("</BODY>\r\n");
			rafo.writeBytes("</HTML>\r\n");
			// Truncating at the current pointer drops any older content left beyond the newly
			// written closing tags when this file is reused across runs.
			rafo.setLength(rafo.getFilePointer());

			System.out.println("Closing file for Read/Write: "
					+ rafo.getFD().toString());
			rafo.close();
		} catch (IOException ioe) {

			System.out.println("IOException caught in \"closeRAFile\"");
			System.err.println(ioe.getMessage());

		}

		return;

	}// closeRAFile

}// ->class
