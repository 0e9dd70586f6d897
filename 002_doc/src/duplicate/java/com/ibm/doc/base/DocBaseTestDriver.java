/*
 * Command-line entry point that picks one of three client test drivers from the first argument and
 * builds docroot-relative directory and file paths from the working directory and the second
 * argument. It then initializes the configuration, tracing, NLS, logging, network, security, XSL
 * and cache singletons, and passes the remaining arguments to the chosen driver. The path fields
 * are static state written by setPathVariables and read by initializeEnvironment, so the paths
 * must be set first. Any exception during initialization sets mIniterror, and main then stops
 * before a driver runs.
 */
package com.ibm.doc.base;

import com.ibm.doc.clientapi.DocClAPITestDriver;
import com.ibm.doc.clientapi.DocSWTClientTestDriver;
import com.ibm.doc.clientapi.DocToolkitDriver;
import com.ibm.doc.security.DocSecurityInterface;
import com.ibm.doc.util.DocCfgLogBaseObject;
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
     * Each entry's index equals its TYPE_ constant, so determineType can return the matching array
     * index directly.
     */
    private static final String TEST_TYPES[] = { "toolkit", "jniclient", "swtclient" };

    private static final int TYPE_UNDEFINED = -1;

    private static final int TYPE_TOOLKIT = 0;

    private static final int TYPE_JNICLIENT = 1;

    private static final int TYPE_SWTCLIENT = 2;

    private static final String PATH_INTERNALS = "internals";

    private static final String PATH_CONFIG = "config";

    private static final String PATH_LOG = "log";

    private static final String PATH_RESOURCES = "resources";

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
     * Set only by the catch block of initializeEnvironment and checked by main right after that
     * call; it starts false on each run.
     */
    private static boolean mIniterror = false;

    public static void main(String[] args) {
        String resdir = null;
        String cfgfil = null;
        String tgtdir = null;
        int iStyle = 0;
        int iType = TYPE_UNDEFINED;
        String runningDir = System.getProperty("user.dir");
        System.out.println("Base Test Driver, running in: " + runningDir);

        // arg[0] = "toolkit", "jniclient" or "swtclient"
        // arg[1] = your docroot name, used to construct default paths
        // arg[2] and following are handed to the selected test driver

        int iLenargs = args.length;
        // With no arguments, null is passed and the result is TYPE_UNDEFINED. Matching ignores
        // case, so "JNIClient" yields TYPE_JNICLIENT (1).
        iType = determineType(iLenargs < 1 ? null : args[0]);
        if (iType == TYPE_UNDEFINED) {
            System.out.println("Unknown or no test type");
            return;
        }
        dumpStringArray(args);

        // Requires at least two arguments, because args[1] names the docroot directory below the
        // working directory.
        setPathVariables(runningDir, args[1]);
        System.out.println("About to initialize environment");
        initializeEnvironment();
        if (mIniterror) {
            System.out.println("Initialization failed");
            return;
        }
        System.out.println("Environment initialized ");
        writeCopyrite();
        switch (iType) {
        case TYPE_UNDEFINED:
            System.out.println("Unknown or no test type");
            return;

        case TYPE_TOOLKIT:
            System.out.println("About to invoke the Conversion Toolkit");
            // The toolkit driver runs only when a third argument names its config file; otherwise
            // this case only prints the message above.
            if (iLenargs > 2) {
                cfgfil = args[2];
                DocToolkitDriver toolkitDriverInstance = new DocToolkitDriver();
                toolkitDriverInstance.runTest(cfgfil);
                System.out.println("Returned from Toolkit Driver");
            }
            break;
        case TYPE_JNICLIENT:

            System.out.println("About to invoke JNI Client");
            DocClAPITestDriver jniTestDriverInstance = new DocClAPITestDriver();
            cfgfil = null;
            tgtdir = null;
            // JNI argument order is resource directory, config file, target directory; any
            // trailing argument that is absent is passed as null.
            if (iLenargs > 2) {
                resdir = args[2];
            }
            if (iLenargs > 3) {
                cfgfil = args[3];
            }
            if (iLenargs > 4) {
                tgtdir = args[4];
            }

            jniTestDriverInstance.runTest(resdir, cfgfil, tgtdir);
            System.out.println("Returned from SWT Client");
            break;

        case TYPE_SWTCLIENT:
            System.out.println("About to invoke SWT Client");
            DocSWTClientTestDriver swtTestDriverInstance = new DocSWTClientTestDriver();
            String tgtdir1 = null;
            String cfgfil1 = null;
            // The SWT order differs from the JNI one: resource directory, then target directory,
            // then config file.
            if (iLenargs > 2) {
                resdir = args[2];
            }
            if (iLenargs > 3) {
                tgtdir1 = args[3];
            }
            if (iLenargs > 4) {
                cfgfil1 = args[4];
            }

            swtTestDriverInstance.runTest(resdir, tgtdir1, cfgfil1);
            System.out.println("Returned from SWT Client");
            break;

        default:
            break;
        }
    }

    /**
     * This method determins which type of test we are supposed to do by looking
     * at a parameter, and comparing with a known list of possible types
     *
     * @param str
     *            the command line string as received in the args array
     * @return one of the possible constants or TYPE_UNDEFINED
     */
    private static int determineType(String str) {
        int iReturn = TYPE_UNDEFINED;
        int iLen = TEST_TYPES.length;
        if (str != null) {
            for (int i = 0; i < iLen; i++) {
                // The loop does not stop at a match, but the entries are distinct, so at most one
                // index is assigned.
                if (str.toLowerCase().equals(TEST_TYPES[i])) {
                    iReturn = i;
                }
            }
        }
        return iReturn;
    }

    /**
     * Echoes each argument with its index, for example "A[0]=toolkit", so the console log shows
     * exactly what was parsed.
     */
    private static void dumpStringArray(String[] strArray) {
        int iLen = strArray.length;
        for (int i = 0; i < iLen; i++) {
            System.out.println("A[" + i + "]=" + strArray[i]);
        }
        return;
    }

    /**
     * Example on a system using "/" as separator, with runningDir "/work" and docroot "d":
     * mDocroot is "/work/d", mConfig is "/work/d/internals/config", mLogFile is
     * "/work/d/internals/log/tstlog", and mXSLPath is "/work/d/xsl".
     */
    private static void setPathVariables(String runningDir, String docroot) {
        String separator = System.getProperty("file.separator");
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(runningDir);
        strBuf.append(separator);
        strBuf.append(docroot);
        mDocroot = strBuf.toString();
        strBuf.append(separator);
        strBuf.append(PATH_INTERNALS);
        strBuf.append(separator);

        // len marks the end of the shared "docroot/internals/" prefix. Each setLength(len) below
        // cuts the buffer back to it, so config, log and resources are each appended to that
        // prefix instead of to one another.
        int len = strBuf.length();

        strBuf.append(PATH_CONFIG);
        mConfig = strBuf.toString();

        strBuf.setLength(len);
        strBuf.append(PATH_LOG);
        mLog = strBuf.toString();

        strBuf.setLength(len);
        strBuf.append(PATH_RESOURCES);
        mResources = strBuf.toString();

        mConfigFile = mConfig + separator + "DocConfiguration.xml";
        mNetworkConfigFile = mConfig + separator + "DocNetworkConfiguration.xml";
        mXSLConfigFile = mConfig + separator + "DocXSLConversion.xml";
        mTrcFile = mLog + separator + "tsttrc";
        mLogFile = mLog + separator + "tstlog";
        mXSLPath = mDocroot + separator + "xsl";
    }

    /**
     * DocConfigObject is created from mConfigFile first, because every later step reads from or
     * updates the instance returned by getInstance.
     */
    private static void initializeEnvironment() {
        try {

            // Create the Configuration Object

            DocConfigObject.createInstance(mConfigFile);
            DocConfigObject config = DocConfigObject.getInstance();

            config.updateNetworkConfigFile(mNetworkConfigFile);

            config.updateXSLConversionConfigFile(mXSLConfigFile);
            config.updateXSLPath("xsl");
            DocCfgSecurityObject securityobj = config.getSecurityObject();
            // The security path is set to the config directory here and read back below to
            // initialize the password security implementation.
            securityobj.setPath(mConfig);

            // update the Docroot
            config.setDocumentRoot(mDocroot);

            // Trace and Log
            DocCfgLogBaseObject TraceLogObject = (DocCfgLogBaseObject) config.getTraceConfigObject();
            // The trace and log file names are stored in the configuration before DocTracer and
            // DocLogger are created below.
            TraceLogObject.setFilename(mTrcFile);

            DocCfgLogBaseObject LogLogObject = (DocCfgLogBaseObject) config.getLogConfigObject();
            LogLogObject.setFilename(mLogFile);

            DocTracer.createInstance();
            DocTracer.getInstance();

            // NLS support

            config.updateNLSPath(mResources);

            String locLanguage = (config.getASFServletConfigObject()).getDefaultLanguage();
            config.getSpellcheckConfigObject();
            locLanguage.toLowerCase();

            DocNLSObject.createInstance();

            // The logger is built on the "en" NLS instance, created after the NLS path was set
            // from mResources.
            DocLogger.createInstance(DocNLSObject.getInstance("en"));

            DocNetworkConfigObject.createInstance();

            // Read the Security Object so that we can decrypt passwords

            DocCfgSecurityObject dcfgSecObj = config.getSecurityObject();

            String path = dcfgSecObj.getPath();

            String CETClass = dcfgSecObj.getClassName();
            // A null or empty class name in the security configuration falls back to the default
            // implementation class named here.
            if (CETClass == null || CETClass.length() == 0) {
                CETClass = "com.ibm.doc.security.DocSecurityImplementation";
            }
            // The class is loaded and instantiated by reflection. It needs an accessible
            // no-argument constructor and must implement DocSecurityInterface; if not, the
            // exception ends initialization through the catch block.
            Class<?> cls = Class.forName(CETClass);
            DocSecurityInterface dsi = (DocSecurityInterface) cls.newInstance();
            dsi.init(path);
            config.setPasswordSecurityClass(dsi);

            // Complete Initialization of XSL Variables
            DocXSLConversionObject.createInstance();

            DocObjCache.createInstance();

        } catch (Exception e) {
            // Any failing step skips all later steps. Singletons created before the failure
            // remain, and main reports "Initialization failed" and returns.
            mIniterror = true;
            e.printStackTrace();
        }
    }

    /**
     * Prints a fixed banner to standard output; main calls it only after initialization has
     * succeeded.
     */
    public static void writeCopyrite() {
        System.out.println("***************************************************************** ");
        System.out.println("       Sample Systems Document Connect for ASF Client Test Drivers");
        System.out.println(" ");
        System.out.println("   (C) COPYRIGHT Sample Systems Ltd. 2004");
        System.out.println(" ");
        System.out.println("                      All Rights Reserved");
        System.out.println("             Licensed Materials - Property of Sample Systems");
        System.out.println(" ");
        System.out.println("  US Government Users Restricted Rights - Use, duplication or");
        System.out.println("disclosure restricted by GSA ADP Schedule Contract with Sample Systems Ltd.");
        System.out.println("***************************************************************** ");
        System.out.println(" ");
    }

}
