/*
 * Command-line entry point that builds the configuration, tracing, logging, NLS, network,
 * security, XSL and cache singletons from a document root under the working directory. It then
 * hands control to one of three client test drivers. main takes the test type from args[0] and
 * fills the static path fields through setPathVariables before calling initializeEnvironment,
 * which reads them. A failure there sets mIniterror and ends the run before any driver starts.
 * Arguments after the document root go to the chosen driver.
 */
package com.ibm.doc.base;

import com.ibm.doc.clientapi.DocClAPITestDriver;
import com.ibm.doc.clientapi.DocSWTClientTestDriver;
import com.ibm.doc.clientapi.DocToolkitDriver;
import com.ibm.doc.security.DocSecurityInterface;
import com.ibm.doc.util.DocCfgSecurityObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocLogger;
import com.ibm.doc.util.DocNLSObject;
import com.ibm.doc.util.DocNetworkConfigObject;
import com.ibm.doc.util.DocObjCache;
import com.ibm.doc.util.DocTracer;
import com.ibm.doc.util.DocXSLConversionObject;

public class DocBaseTestDriver {

	/**
	 * determineType returns an index into this array, so the order must stay toolkit, jniclient,
	 * swtclient to match the TYPE_ constants 0, 1 and 2.
	 */
	private static final String[] TEST_TYPES = {"toolkit", "jniclient", "swtclient"};
	private static final int TYPE_UNDEFINED = -1;
	private static final int TYPE_TOOLKIT = 0;
	private static final int TYPE_JNICLIENT = 1;
	private static final int TYPE_SWTCLIENT = 2;

	private static final String PATH_INTERNALS = "internals";
	private static final String PATH_CONFIG = "config";
	private static final String PATH_LOG = "log";
	private static final String PATH_RESOURCES = "resources";

	/**
	 * These paths are filled by setPathVariables and read by initializeEnvironment, so
	 * setPathVariables must run first.
	 */
	private static String mDocroot;
	private static String mConfig;
	private static String mLog;
	private static String mResources;
	private static String mConfigFile;
	private static String mNetworkConfigFile;
	private static String mXSLConfigFile;
	private static String mXSLPath;
	private static String mLogFile;
	private static String mTrcFile;
	/**
	 * Set only in initializeEnvironment's catch block; main checks it before running any driver.
	 */
	private static boolean mIniterror = false;

	/**
	 * @param args test type, document root, then test specific arguments
	 */
	public static void main(String[] args) {

		String test = null;
		String docroot = null;
		String clienttype = null;
		int type = -1;
		int attachindex = 0;
		int itype = TYPE_UNDEFINED;

		String uDir = System.getProperty("user.dir");
		System.out.println(new StringBuffer().append(
				"Base Test Driver, running in: ").append(uDir).toString());

		// test type and document root are both required
		if (args.length < 2){
			itype = TYPE_UNDEFINED;
		}else{
			// The match is case-insensitive, so SWTClient gives 2, while a name not in TEST_TYPES
			// gives -1, the value of TYPE_UNDEFINED.
			itype = determineType( args[0]);
		}

		// Covers both fewer than two arguments and an unknown type name, so args[1] below always
		// exists.
		if (itype == TYPE_UNDEFINED){
			System.out.println("Unknown or no test type");
			return;
		}
		//dump for debug
		dumpStringArray( args);

		//given the type, then fill in path variables.
		setPathVariables( uDir, args[1]);

		System.out.println("About to initialize environment");
		initializeEnvironment();
		if (mIniterror){
			System.out.println("Initialization failed");
			return;
		}
		System.out.println("Environment initialized ");

		writeCopyrite();

		switch( itype ){
		case TYPE_UNDEFINED:
			System.out.println("Unknown or no test type");
			break;
		case TYPE_TOOLKIT:
			System.out.println("About to invoke the Conversion Toolkit");
			// The toolkit needs a test name in args[2]; with only two arguments this case just
			// breaks.
			if (args.length > 2){
				test = args[2];
				DocToolkitDriver toolkit = new DocToolkitDriver();
				toolkit.runTest(test);
				System.out.println("Returned from Toolkit Driver");
			}
			break;
		case TYPE_JNICLIENT:
			System.out.println("About to invoke JNI Client");
			//optional arguments: test, credentials, parameter
			test = null;
			String crc = null;
			String param = null;
			int myArgsLength = args.length;

			// Missing optional arguments stay null and are passed as null; for example jniclient
			// root t1 gives test t1 with null credentials and parameter.
			if (myArgsLength > 2){
				test = args[2];
			}
			if (myArgsLength > 3){
				crc  = args[3];
			}
			if (myArgsLength > 4){
				param = args[4];
			}
			DocClAPITestDriver jniclient = new DocClAPITestDriver();
			jniclient.runTest(test, crc, param);
			System.out.println("Returned from SWT Client");
			break;
		case TYPE_SWTCLIENT:
			System.out.println("About to invoke SWT Client");
			//optional arguments: test, credentials, parameter
			test = null;
			// crc and param are declared in the previous case and remain in scope, but are not
			// definitely assigned on this path, so Java requires these assignments before use.
			crc = null;
			param = null;
			int lengthArgs = args.length;

			if (lengthArgs > 2){
				test = args[2];
			}
			if (lengthArgs > 3){
				crc  = args[3];
			}
			if (lengthArgs > 4){
				param = args[4];
			}
			DocSWTClientTestDriver client = new DocSWTClientTestDriver();
			client.runTest(test, crc, param);
			System.out.println("Returned from SWT Client");
			break;
			
		}//switch
		
	}
	/**
	 * The loop does not stop at a match, so the last match would win; the names are distinct, so
	 * at most one matches, and null yields -1.
	 */
	private static int determineType(String aCheck){
		int ret = -1;
		int i = 0;
		int ts = TEST_TYPES.length;

		if (aCheck != null){
			for (i = 0; i < ts; i++){
				if (aCheck.toLowerCase().equals(TEST_TYPES[i])){
					ret = i;
				}
			}
		}
		return ret;
	}
	private static void dumpStringArray(String[] aSA){
		int i = 0;
		int ss = aSA.length;

		for (i = 0; i < ss; i++){
			System.out.println( new StringBuffer().append("A[")
					.append(i).append("]=").append(aSA[i]).toString());
		}
	}
	private static void setPathVariables(String aUserDir, String aDocRoot){
		// On a system whose separator is a slash, working directory /work and root doc give
		// /work/doc and then /work/doc/internals/config, /work/doc/internals/log and
		// /work/doc/internals/resources.
		String sep = System.getProperty("file.separator");
		StringBuffer sbPath = new StringBuffer();
		
		sbPath.append(aUserDir).append(sep).append(aDocRoot); //get the docroot top
		
		mDocroot = sbPath.toString();
		
		sbPath.append(sep).append(PATH_INTERNALS).append(sep);
		
		// len marks the end of the internals prefix; setLength cuts the buffer back to it so each
		// subfolder is appended to the same prefix.
		int len = sbPath.length();
		sbPath.append(PATH_CONFIG);
		
		mConfig = sbPath.toString();
		
		sbPath.setLength(len);
		sbPath.append(PATH_LOG);
		
		mLog = sbPath.toString();
		
		sbPath.setLength(len);
		sbPath.append(PATH_RESOURCES);
		
		mResources = sbPath.toString();

		// The three configuration files live in the config folder, for example
		// /work/doc/internals/config/DocConfiguration.xml.
		mConfigFile = new StringBuffer().append(mConfig).append(sep).append("DocConfiguration.xml").toString();
		mNetworkConfigFile = new StringBuffer().append(mConfig).append(sep).append("DocNetworkConfiguration.xml").toString();
		mXSLConfigFile = new StringBuffer().append(mConfig).append(sep).append("DocXSLConversion.xml").toString();
		
		// Trace and log file names sit in the log folder, for example
		// /work/doc/internals/log/tsttrc.
		mTrcFile = new StringBuffer().append(mLog).append(sep).append("tsttrc").toString();
		mLogFile = new StringBuffer().append(mLog).append(sep).append("tstlog").toString();
		
		mXSLPath = new StringBuffer().append(mDocroot).append(sep).append("xsl").toString();
	}
	/**
	 * Bring up the configuration, logging and tracing.
	 *
	 */
	private static void initializeEnvironment(){

		DocConfigObject myConfig;
		DocTracer tstTracer;
		String sLanguage;
		
		try{
			//Fill up the Configuration first, all the other
			//things use that to initialize.
			DocConfigObject.createInstance(mConfigFile);

			// getInstance is valid only after the createInstance call above; every later step
			// reads settings from this object.
			myConfig = DocConfigObject.getInstance();
			
			//Patch up the networkconfigfile.
			myConfig.updateNetworkConfigFile(mNetworkConfigFile);
			myConfig.updateXSLConversionConfigFile(mXSLConfigFile);
			myConfig.updateXSLPath("xsl");

			//Tell the security class where to start up...
			myConfig.getSecurityObject().setPath(mConfig);
			
			//Cheat the document ROOT, yech
			myConfig.setDocumentRoot(mDocroot);

			//Set up the tracing area
			myConfig.getTraceConfigObject().setFilename(mTrcFile);

			//Now the Logging area
			myConfig.getLogConfigObject().setFilename(mLogFile);

			//Trace resource just picks up the current configuration.
			DocTracer.createInstance();
			// DocTracer is created only after its file name is set, since it takes whatever
			// configuration exists at that moment.
			tstTracer = DocTracer.getInstance();

			//clean up the NLS, need the full path
			myConfig.updateNLSPath(mResources);

			//get the default language from the servlet config
			sLanguage = myConfig.getASFServletConfigObject().getDefaultLanguage();

			//access the data to see what countries and languages are supported
			myConfig.getSpellcheckConfigObject();

			sLanguage = sLanguage.toLowerCase();

			// NLS is created after updateNLSPath has set the full resources path, and DocLogger is
			// then built on its English instance, so NLS must exist before the logger.
			DocNLSObject.createInstance();

			//Logging, load with default language
			DocLogger.createInstance(DocNLSObject.getInstance( "en"));

			//NetworkConfiguration
			DocNetworkConfigObject.createInstance();

			// An empty or null class name falls back to
			// com.ibm.doc.security.DocSecurityImplementation; the class is started with the
			// configured security path and then stored back in the configuration.
			DocCfgSecurityObject sec = myConfig.getSecurityObject();
			String securitypath = sec.getPath();
			String cname = sec.getClassName();
			if (cname == null  ||  cname.length() == 0){
				cname = "com.ibm.doc.security.DocSecurityImplementation";
			}
			// Class.forName and newInstance need a loadable class with an accessible no-argument
			// constructor, and the cast needs DocSecurityInterface; any failure is caught below.
			DocSecurityInterface impl = (DocSecurityInterface)Class.forName(cname).newInstance();
			impl.init( securitypath);
			myConfig.setPasswordSecurityClass( impl);

			DocXSLConversionObject.createInstance();
			
			//ObjectCache, note that this is a static method call
			DocObjCache.createInstance();

		}catch( Exception aException){
			// The first exception skips every remaining step, so later singletons are never
			// created; main sees the flag and stops.
			mIniterror = true;
			aException.printStackTrace();
		}
	}
	
	/**
	 * Prints a fixed banner to standard output; main calls it only after the environment has
	 * initialized.
	 */
	public static void writeCopyrite(){
		System.out.println( "***************************************************************** ");
		System.out.println( "       Acme Document Connect for ASF Client Test Drivers");
		System.out.println( " ");
		System.out.println( "   (C) COPYRIGHT Acme Software Ltd. 2004");
		System.out.println( " ");
		System.out.println( "                      All Rights Reserved");
		System.out.println( "             Licensed Materials - Property of Acme");
		System.out.println( " ");
		System.out.println( "  US Government Users Restricted Rights - Use, duplication or");
		System.out.println( "disclosure restricted by GSA ADP Schedule Contract with Acme Software Ltd.");
		System.out.println( "***************************************************************** ");
		System.out.println( " ");
	}
}
