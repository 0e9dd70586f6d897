/*
 * A console test program that reads a config file, document root, nickname and reroute value from
 * the arguments, sets up the environment, and builds a SIB3 request from values typed at the
 * console. It then sends the request through DocASFProxy and prints the XML that comes back. All
 * state is held in static fields. main creates an instance first only because the constructor
 * allocates mInbuffer, and promptOne reads into that buffer.
 */
package com.ibm.doc.clientapi;

import com.ibm.doc.proxy.DocASFProxy;
import com.ibm.doc.samples.DocSampRequest;
import com.ibm.doc.util.DocBufferDump;
import com.ibm.doc.util.DocCfgLogBaseObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocDC4ASF;
import com.ibm.doc.util.DocLogger;
import com.ibm.doc.util.DocNLSBaseObject;
import com.ibm.doc.util.DocNLSObject;
import com.ibm.doc.util.DocTestData;
import com.ibm.doc.util.DocTracer;

public class DocSIB3TestDriver
{

	private static String msNick;
	private static String msReroute;
	private static String msCfig;
	private static DocASFProxy mProx;
	private static String msDocRoot;  
	private static DocTracer mtr;
	private static DocLogger mlo;
	private static DocDC4ASF mdc4asf;
	private static String msURL;
	private static String msHostReturnData;
	private static DocHostData mParser;
	private static String SAMPLE_URL = "www.town.example";
	private static String SAMPLE_WINDOW_TITLE = "dc4asf JNI Client Test Driver";

	public static final String SAMPLE_USERID = "TESTUSER";
	public static final String SAMPLE_PASSWORD = "TESTUSER";
	public static final String SAMPLE_TERMID = "JNITERM";
	public static final String TEST_LANG = "en";

	// Input buffer for console prompts
	private static byte[] mInbuffer;

	/**
	 * The constructor only resets the shared static fields and allocates the input buffer; no
	 * instance state is kept.
	 */
	public DocSIB3TestDriver()
	{
		msCfig = null;
		msNick = null;
		msReroute = null;
		msURL = "www.apache.org";
		mtr = null;
		mlo = null;
		msHostReturnData = null;
		mdc4asf = null;
		mInbuffer = new byte[256];
	}

	/**
	 * Main entry point. 
	 */
	public static void main(String[] args)
	{
		new DocSIB3TestDriver();
		int iArgLen = args.length;
		DocSampRequest test
			= new DocSampRequest("&command=mailinvisibly&document=Dudu&user=sampleuser");
		
		// Prints the command index parsed from a fixed sample query string; the result plays no
		// part in the request sent later.
		System.out.println("Index=" + test.getCMDIndex());
		// Parameters are filled as follows:
		// 1=Configfile
		// 2=Documentroot
		// 3=ASF nickname
		// 4=Reroute
		if(iArgLen > 0)
			msCfig = args[0];
		if(iArgLen > 1 )
			msDocRoot = args[1];
		if(iArgLen > 2)
			msNick = args[2];
		if(iArgLen > 3)
			msReroute = args[3];
		System.out.println("**Starting**");
		System.out.println("Nick....: " + msNick);
		// Without a third argument nothing else runs: the environment is not initialized, no
		// request is built, and only the missing-nickname message is printed.
		if(msNick != null)
		{
			// Initialize test environment
			if ( initEnvironment())
			{
				DocTracer tp = DocTracer.getInstance();
				tp.traceUser(tp,
					"Version: 1.2.2.1.1601 ");
				try
				{
					// Using D4ASFProxy bundles the interface.
					mProx = new DocASFProxy(msNick);
					DocSIB3Struc s = promptParms();
					System.out.println("**Sending Request to ASF**");	
					// Sends the structure built from console input along with fixed literal
					// sign-on values; the returned string is printed unchanged.
					String xml = mProx.loginwithData("got","got", msNick, "SIB3TEST", null, "EN", s);
					System.out.println("**Back from ASF**");	
					System.out.println(xml);
				}
				catch (Exception t)
				{
					// Exceptions from creating the proxy, from prompting or from the send all end
					// here and are only printed, so the run still prints Done.
					t.printStackTrace();
				}
			}
			else
			{
				System.out.println("***Unable to initialize environment***");
			}
		}
		else
		{
			System.out.println("***No Nickname passed***");
		}
		System.out.println("**Done**");
	} //// End Main....



	/**
	 * Initializes DocDC4ASF with the config file and document root, then fetches the singleton
	 * tracer, logger and config objects. It returns false if any of these steps throws. A failure
	 * to read the mailing config is caught on its own and only reported, so it does not fail the
	 * initialization.
	 */
	private static boolean initEnvironment()
	{
		boolean bRC = true;
		try {
			mdc4asf = new DocDC4ASF();
			mdc4asf.init(msCfig, msDocRoot);
			mtr = DocTracer.getInstance();
			mlo = DocLogger.getInstance();
			DocConfigObject dco = DocConfigObject.getInstance();
			DocCfgLogBaseObject lcfgbo = dco.getTraceConfigObject();
			DocNLSBaseObject nbo = DocNLSObject.getInstance(TEST_LANG);
			try
			{
				String sSess = dco.getMailingConfigObject().getMailSessionName();
				System.out.println("Mail Sess: " + sSess);
			}
			catch ( Exception e )
			{
				// We cannot get the session name.
				System.out.println("***Mailing not configured***");
				String sMsg = nbo.getMessage("DOC1207E");
				System.out.println(sMsg);
			}				
			String filename = lcfgbo.getFilename();
			// The trace directory is the trace file name cut at its last separator, for example
			// "/var/doc/trace.log" gives "/var/doc". A name with no separator makes substring
			// throw, which the outer catch turns into false.
			String tracDir = filename.substring(0,filename.lastIndexOf(java.io.File.separator));
			DocTestData.clearDir(tracDir);
		} catch (Exception e) {
			System.out.println("Could not initialize dc4asf environment");
			e.printStackTrace();
			bRC = false;
		}
		return bRC;
	}
	
	public static DocSIB3Struc buildSIB3()
	{
		DocSIB3Struc ds3 = new DocSIB3Struc(true);
		// The boolean-only constructor does not call createStruc, so it is called here before any
		// header field or parameter is set.
		ds3.createStruc(" ");
		ds3.setRequest("SIGNDATA");
		ds3.setSIBType("2");
		ds3.addParmTuple("DXBFNCT","LCF");
		ds3.addParmTuple("DXBRCID","FSNSDCLTD002");
		ds3.addParmTuple("DXBPDR071", "Max");
		ds3.addParmTuple("DXBPDR072", "Mustermann");
		ds3.addParmTuple("DXBSUBJECT", "Ein uebles -- via SIB3");
		ds3.traceStruc();
		String db = ds3.getStringData();
		System.out.println("*******vSIB3 Data    ********");
		new DocBufferDump(db, db.getBytes(),"vSIB3-Test");
		System.out.println(db);
		System.out.println("*******End SIB3 Test********");
		return ds3;
	}
	
	public static DocSIB3Struc promptParms()
	{
		byte[] inb = new byte[256];
		int read = 0;
		int iParms = 0;
		String sTmp = null;
		String sName = null;
		String sVal = null;
		DocSIB3Struc ds3 = new DocSIB3Struc(true);
		DocSIBParmStruc dps;
		ds3.createStruc(" ");
		ds3.setRequest("SIGNDATA");
		ds3.setSIBType("2");
		String sTr1 = promptOne("DXBFNCT");
		sTr1 = sTr1.toUpperCase();
		ds3.setASFRequest(sTr1);
		sTr1 = promptOne("DXBRCID");
		sTr1 = sTr1.toUpperCase();
		ds3.setASFItem(sTr1);
		boolean bStop = false;
		System.out.println("Enter additional Parameters, press <Enter> to stop");
		while (!bStop)
		{
			int pos = 0;
			iParms++;
			try
			{
				System.out.println("Parameter " + iParms);
				// The line separator length is subtracted to get the content length. With "\n",
				// typing "a=b" reads 4 bytes and leaves 3; an empty line leaves 0 or less and ends
				// the loop.
				read = System.in.read(inb);
				// Strip the line end
				read -= System.lineSeparator().length();
				if (read > 0)
				{
					sTmp = new String(inb, 0, read);
					System.out.println("Data entered: " + sTmp);
					// Text before the first '=' becomes the upper-cased name and the rest stays
					// the value as typed. "dxbpdr071=Max" gives name DXBPDR071 and value Max;
					// input with no '=' gets an empty value.
					pos = sTmp.indexOf('=');
					if (pos > -1)
					{
						sName = (sTmp.substring(0, pos)).toUpperCase();
						sVal = sTmp.substring(pos + 1);
					}
					else
					{
						sName = (sTmp.toUpperCase());
						sVal = "";
					}
					System.out.println("name=" + sName + " val=" + sVal);
					// Yes, we have an entry.
					dps = new DocSIBParmStruc(true);
					dps.setParm(sName, sVal);
					// addParmStruc also stores the value in the parameter hashtable, where
					// repeated names are joined with commas, while each entry still gets its own
					// parameter record.
					ds3.addParmStruc(dps);
				}
				else
				{
					bStop = true;
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		ds3.traceStruc();
		String db = ds3.getStringData();
		new DocBufferDump(db, db.getBytes(), "vSIB3-Test").dumpBuffer(0, 3);
		return ds3;
	}
	
	public static String promptOne(String pVar)
	{
		String val = null;
		int bytesRead = 0;
		try
		{
			System.out.println("Enter Value for " + pVar + ": ");
			bytesRead = System.in.read(mInbuffer);
			// Reads one chunk from standard input into the shared buffer and drops the line
			// separator by its length. If an exception occurs, it is printed and null is returned.
			val = new String(mInbuffer, 0, bytesRead - System.lineSeparator().length());
			System.out.println("Data entered: " + val);
		} 
		catch(Exception e)
		 {
			e.printStackTrace();
		 }
		 return val;	
	}
	
}
