package com.ibm.doc.util;

import com.ibm.doc.security.DocSecurityInterface;

import java.util.Hashtable;

/**
 *  This class provides initialization functionality for the ASF servlet.
 *  <br><br>
 *  It reads and intializes global objects from the config file like the
 *  logger and trace objects, NLS objects, security information, communications
 *  handler. It's not a singleton class because it does not just own one instance
 *  of global object, but a set of them.
 *  <br><br>
 */
public class DocDC4ASF
{
    // NLS message numbers
   
    public static final String DOC1050I = "Servlet ID";
    public static final String DOC1051I = "User ID";
    public static final String DOC1052I = "Host system";
    public static final String DOC1053I = "Signon mode";
    public static final String DOC1054I = "explicit";
    public static final String DOC1055I = "implicit";
    public static final String DOC1056I = "Active object";

    public static final String DOC1078I = "Delete";
    public static final String DOC1079I = "Close";
    public static final String DOC1080I = "Status";
    public static final String DOC1081I = "Error";
    public static final String DOC1082I = "Server parameters";
    public static final String DOC1083I = "Servlet parameters";

    public static final String DOC1084I = "Command parameters";

    public static final String DOC1085I = "Back";
    public static final String DOC1086I = "Go to login page";
    public static final String DOC1087I = "Operating System";
    public static final String DOC1088I = "Web Server";
    public static final String DOC1089I = "Java Virtual Machine";
    public static final String DOC1090I = "Java Servlet API";
    public static final String DOC1091I = "Remote Host";
    public static final String DOC1092I = "Remote User";
    public static final String DOC1093I = "Active ASF sessions";
    public static final String DOC1094I = "Session ID";
    public static final String DOC1095I = "Last access";
    public static final String DOC1096I = "Number of objects";
    public static final String DOC1097I = "Session parameters";

    public static final String DOC1098I = "Language";

    public static final String DOC1099I = "Administrator Password";

    /**
     * Fixed Windows path in a constant; init takes its path from the configPath argument instead.
     */
    public static final String LOCAL_PATH = "F:\\dc4asflocal\\config\\DocConfiguration.xml";

    /**
     * Raw Hashtable; init stores the lower-cased default language under the key "defaultlanguage".
     */
    protected Hashtable mInitData = new Hashtable();// stores init data
    /**
     * These four info strings start empty and nothing in this class fills them, so the trace lines
     * in init show only the joining words unless a subclass sets them.
     */
    protected String mWebserverInfo = ""; // stores webserver information from webserver
    protected String mOSInfo = "";        // stores OS information from webserver
    protected String mJVMInfo = "";       // stores JVM information from webserver
    protected String mServletJVMInfo = ""; // stores JVM information from servlet engine
    /**
     * Set by handleInitError; init still returns 0 after a security setup failure, so callers must
     * check this flag as well as the return code.
     */
    protected boolean mInitError = false;   // was error during init phase
    protected String mInitErrorNumber = ""; // number of error message
    protected String mInitErrorText = "";   // text of error message
    /**
     * Details are appended, not replaced, so several errors in one init run pile up in this
     * string.
     */
    protected String mInitErrorDetails = ""; // details of error message
    private boolean mClientIPAddrCheckEnabled;

    private String   mDefLanguage = "en";       // the default language object
    private DocNLSBaseObject mDefNLSObj = null;

    public DocDC4ASF()
    {
    }

    /**********************************************************************************************\
     *                                                                                             *
     *  this is the init method which can be called from the Start servlet of DC4ASF               *
     *                                                                                             *
     *  @param  configPath path of the configuration file                                          *
     *   null value is not allowed                                                                 *
     *  @param  docRootPath document root                                                          *
     *  @return nReturnCode: (o.k.) 0 or other value in case of error:                             *
     *     0 init ok                                                                               *
     *     1 missing init parameter                                                                *
     *     2 instance creation error configuration object                                          *
     *     3 instance of configuration class not available                                         *
     *     4 instance creation error of trace object                                               *
     *     5 instance of trace class not available                                                 *
     *     6 instance creation error of configuration object of servlet                            *
     *     7 instance of servlet configuration class not available                                 *
     *     8 default language could not be retrieved from servlet configuration object             *
     *     9 instance creation error of default language object                                    *
     *    10 instance of default language object not available                                     *
     *    11 instance creation error of log object                                                 *
     *    12 intrance of log not available                                                         *
     *    16 instance creation error of network configuration object                               *
     *                                                                                             *
     \*********************************************************************************************/
    public int init( String configPath, String docRootPath )
    {
        // The order of the steps matters: configuration first, then tracer, then NLS, then logger,
        // because each later step and handleInitError use the earlier singletons.
        DocConfigObject global_cfg = null;                        // the global configuration object
        DocCfgASFServletObject servlet_cfg = null;                // the servlet configuration object
        DocCfgSecurityObject security_cfg = null;                 // security configuration object
        DocTracer trace = null;                                         // the trace object
        /*************************************************************
         *  handle the configuration file                            *
         *************************************************************/
        String filename = null;
        filename = configPath;                                      // allows change of config file

        // Return code 1; no singleton has been created yet, so handleInitError can only store the
        // default text.
        if (filename == null)
        {  // missing init parameter
            handleInitError("DOC1011E","The servlet init parameter configpath could not be read.","");
            return 1;
        }

        try
        {
            /*********************************************************
             *  initialize the global configuration object           *
             *********************************************************/
            DocConfigObject.createInstance(filename);               // create configuration object
            global_cfg = DocConfigObject.getInstance();
            // The document root is set on the singleton, which createInstance may have made during
            // an earlier call with a different file.
            global_cfg.setDocumentRoot( docRootPath );
        }
        catch (Exception e)
        {
            handleInitError("DOC1012E","The instance of the global configuration class could not be created",e.toString());
            return 2;
        }
        // Code 3 covers createInstance returning normally but leaving getInstance null.
        if (global_cfg==null)
        {
            handleInitError("DOC1012E","The instance of the global configuration class could not be created", "The method \"getInstance()\" returned a null pointer.");
            return 3;
        }
        try
        {
            /*********************************************************
             *  initialize the trace object                          *
             *********************************************************/
            DocTracer.createInstance();
            trace = DocTracer.getInstance();
        }
        catch (Exception e)
        {
            handleInitError("DOC1013E","The instance of the trace class could not be created",e.toString());
            return 4;
        }
        if (trace == null)
        {
            handleInitError("DOC1013E","The instance of the trace class could not be created", "The method \"getInstance()\" returned a null pointer.");
            return 5;
        }

        // The cache is created without a try block, so an exception here escapes init instead of
        // giving a return code.
        DocObjCache.createInstance();


        // The version text here matches the one logged as DOC1070I further down; keep both in
        // step.
        trace.traceConstructor(this, "created (V 1.2.2.1.1601 ).");          // write version for tracer

        trace.traceUser(this, mWebserverInfo + " on " + mOSInfo + ".");
        trace.traceUser(this, mJVMInfo + " with " + mServletJVMInfo + ".");
        /********************************************************************/
        /*  initialize the servlet configuration object of the global cfg   */
        /********************************************************************/
        try
        {
            servlet_cfg = global_cfg.getASFServletConfigObject();
        }
        catch (Exception e)
        {
            handleInitError("DOC1014E","The instance of the servlet configuration object could not be retrieved from the global configuration object", e.toString());
            return 6;
        }
        if (servlet_cfg == null)
        {
            handleInitError("DOC1014E","The instance of the servlet configuration object could not be retrieved from the global configuration object", "The method \"getInstance()\" returned a null pointer.");
            return 7;
        }
        /********************************************************************/
        /*  get the default language id from the servlet config object      */
        /********************************************************************/
        mDefLanguage = servlet_cfg.getDefaultLanguage();
        if (mDefLanguage == null)
        {
            handleInitError("DOC1015E","The servlet default language could not be retrieved from the servlet configuration object", "The method \"getDefaultLanguage()\" returned a null pointer.");
            return 8;
        }
        // Lower-casing means language codes in the configuration are matched in lower case from
        // here on.
        mDefLanguage = mDefLanguage.toLowerCase();
        mInitData.put( "defaultlanguage", mDefLanguage );
        /********************************************************************/
        /*  initialize the default language object : mDefNLSObj                       */
        /********************************************************************/
        try
        {
            DocNLSObject.createInstance();
            // obtainNLSObject also assigns mDefNLSObj itself; the assignment here repeats that
            // result.
            mDefNLSObj = obtainNLSObject(trace, mDefLanguage, global_cfg.getNLSLanguageList());

            if (mDefNLSObj == null)            // This Obj is null, so, deal with following code
            {
               // Both the null result and an exception return 9, so the check at line 442 (return
               // 10) is reached only if neither happened and cannot fire.
               handleInitError("DOC1016E","The instance of the default language object could not be created" ," mDefNLSObj was null. Check DocConfiguration.xml for language code settings ");
               return 9;
            }
       } catch (Exception e)
       {
            handleInitError("DOC1016E","The instance of the default language object could not be created",  " language identifier = \"" +
                                                                                                             mDefLanguage + "\" " + e.toString() );
            return 9;
       }
       if (mDefNLSObj == null)
       {
           handleInitError("DOC1016E","The instance of the default language object could not be created",  " language identifier = \"" +
                                                                                                            mDefLanguage + "\" The method \"getInstance()\" returned a null pointer.");
           return 10;
       }

       /********************************************************************/
       /*  initialize the log object                                       */
       /********************************************************************/
       DocLogger log = null;
       try
       {
           // The logger needs the NLS object, which is why this step comes after the language
           // setup.
           DocLogger.createInstance(mDefNLSObj);
           log = DocLogger.getInstance();
           // A failure creating the XSL conversion object is reported as a log object error (11)
           // although the log itself exists.
           DocXSLConversionObject.createInstance();
       } catch (Exception e)
       {
           handleInitError("DOC1017E","The instance of the log object could not be created",e.toString());
           return 11;
       }
       if (log == null)
       {
           handleInitError("DOC1017E","The instance of the log object could not be created", "The method \"getInstance()\" returned a null pointer.");
           return 12;
       }

       /********************************************************************/
       /*   initialize the network configuration                           */
       /********************************************************************/
       try
       {
           DocNetworkConfigObject.createInstance();

       }
       catch (Exception e)
       {
           handleInitError("DOC1021E","The instance of the network configuration object could not be retrieved from the global configuration object",  e.toString());
           return 16;
       }

       log.log("DOC1070I", new String[] {"1.2.2.1.1601 "}, this );

       log.log("DOC1071I", new String[] {"   ", "   "}, this );
       log.log("DOC1072I", null, this );

       /********************************************************************/
       /*   initialize the Password Security class                         */
       /********************************************************************/
       security_cfg = global_cfg.getSecurityObject();
       // A missing security section is recorded as an error but init still goes on and returns 0.
       if( security_cfg == null )
       {
        String msg = "The (Password) Security (object) ist not defined in the configuration.";
        traceError("", new String[] { msg } );
        handleInitError("DOC1205E","Password Security: Initialization error (Configuration !!).",  "" );
       }
       else
       {
        DocSecurityInterface si = null;
        String className = null;

        // The flag is read before the class is loaded, so it is kept even when loading fails
        // below.
        mClientIPAddrCheckEnabled = security_cfg.isClientIPAddrCheckEnabled();
        if(mClientIPAddrCheckEnabled)
        {
            trace("", new String[] { "Client IP Address Check is enabled" });
        }
        else
        {
            trace("", new String[] { "Client IP Address Check is disabled" });
        }
        try
        {
            className = security_cfg.getClassName();
            // A null or empty class name falls back to the bundled implementation.
            if( className == null || className.length() == 0 )
            {
                className = "com.ibm.doc.security.DocSecurityImplementation";
            }
            // Loaded by reflection with a public no-argument constructor; any failure, including a
            // ClassCastException, ends in the catch below.
            si = (DocSecurityInterface)
                 Class.forName( className ).newInstance();
            si.init( security_cfg.getPath() );

            // The security class is registered only after init(path) has succeeded.
            global_cfg.setPasswordSecurityClass( si );
        }
        catch(Exception e)
        {
            String msg = "The Security class '" +
                         className +
                         "' could not be loaded: " +
                         e.toString();
            traceError("", new String[] { msg } );
            // Loading errors go to the details only through the trace; the stored details stay
            // empty here.
            handleInitError("DOC1205E","Password Security: Initialization error (Configuration !!).",  "" );
        }
       }

       return 0;
    } // method



    /***********************************************************************************************/
    /*                                        error handling                                       */
    /***********************************************************************************************/
    private void handleInitError( String messageNumber, String defaultMessage, String details )
    {
       // Either singleton may still be null at this point, depending on how far init got.
       DocLogger log = DocLogger.getInstance();
       DocTracer trace = DocTracer.getInstance();
       StringBuffer errorMsgBuf = new StringBuffer();
       String specificMessage = "";
       // set error flag
       mInitError = true;

       // set error data
       mInitErrorNumber = messageNumber;
       // Keeps the string concatenation below from printing a missing number as an empty value.
       if (mInitErrorNumber==null)
       {
          mInitErrorNumber = new String("null");
       }

       // With an NLS object the localized text replaces defaultMessage, and the prefix DOC1010E is
       // put in front.
       if ( mDefNLSObj != null )
       {
         // language object is available
         // build full text of the error message
         errorMsgBuf.setLength(0);
         errorMsgBuf.append(mDefNLSObj.getMessage("DOC1010E"));
         errorMsgBuf.append(" ");
         errorMsgBuf.append(mDefNLSObj.getMessage(mInitErrorNumber));
         mInitErrorText = errorMsgBuf.toString();
       }
       else
       {
          mInitErrorText = defaultMessage;
       }
       if (details!=null)
       {
          mInitErrorDetails += details;
       }
       // write the message to the tracer
       errorMsgBuf.setLength(0);
       errorMsgBuf.append( mInitErrorNumber );
       errorMsgBuf.append( ": " );
       errorMsgBuf.append( mInitErrorText );
       errorMsgBuf.append( " (" );
       errorMsgBuf.append( mInitErrorDetails );
       errorMsgBuf.append( ")" );
       // Only the logger is checked; if it exists the tracer was created earlier in init, so
       // traceUser gets a non-null trace.
       if (log!=null)
       {
          // only log and trace in case the objects are available
          log.log( mInitErrorNumber, null, this );
          trace.traceUser( this, errorMsgBuf.toString() );
       }
    } // handleError






    // BEGIN public method destroy
    public void destroy()
    {
       // Neither singleton is checked; destroy after a failed init, before tracer or logger exist,
       // throws NullPointerException.
       DocLogger log = DocLogger.getInstance();
       DocTracer trace = DocTracer.getInstance();
       log.close();
       trace.close();
    }






    /***********************************************************************************************/
    /*                                          various utilities                                  */
    /***********************************************************************************************/


    // BEGIN trace
    private void trace( String prefix, String[] msg )
    {
    DocTracer trace= DocTracer.getInstance();
    StringBuffer strBuf = new StringBuffer();

    strBuf.append( prefix );
    strBuf.append( " " );
    // The parts are joined with nothing between them; only the prefix gets a following blank.
    for(int x=0; x<msg.length; x++) strBuf.append( msg[x] );

    if( trace !=null) trace.traceUser( this, strBuf.toString() );
    }


    // BEGIN tracePerformance
    private void tracePerformance( String prefix, String[] msg )
    {
       DocTracer trace = DocTracer.getInstance();
       StringBuffer strBuf = new StringBuffer();
       strBuf.append( prefix );
       strBuf.append( " " );
       for (int x=0; x<msg.length; x++)
       {
          strBuf.append( msg[x] );
       }
       if (trace!=null) trace.tracePerformance( this, strBuf.toString() );
    } // method



    /** Logs a message and optionally traces its english text:
     *   try to load NLS object and resolve error message numbers
     *   only log and trace in case the objects are available
     *
     * @param prefix
     * @param msgNumber
     * @param valueArray
     * @param tracing
     * */
    private void log( String prefix, String msgNumber, String[] valueArray, boolean tracing, boolean xxx )
    {
       DocLogger log = DocLogger.getInstance();
       DocTracer trace = DocTracer.getInstance();
       DocNLSBaseObject nlsobj = null;
       StringBuffer strBuf = new StringBuffer();

       strBuf.append( prefix );
       strBuf.append( " " );

       // Always the English NLS object, whatever the default language is; the text is only for the
       // trace.
       nlsobj = DocNLSObject.getInstance( "en" );
       if (nlsobj!=null)
       {
          strBuf.append( nlsobj.getMessage(msgNumber,valueArray) );
       } else
       {
          strBuf.append( "Error, english NLS resource object could not be loaded." );
       }
       if (strBuf==null)
       {
          strBuf.append( "Error, no message for error number " );
          strBuf.append( msgNumber );
          strBuf.append( " available." );
       }
       if (log!=null)
       {
          log.log( msgNumber, valueArray , this );
       }
       if (trace!=null)
       {
          if (tracing)
          {
             trace.traceUser( this, strBuf.toString() );
          }
       }
    } // method





    /**
     *   Ermittelt das stndarde (bzw. wenn nicht mglich Fall Back) NLSObject.
     *   (Parameter) defaultLanguage kann nicht geladen werden wird ein Warning ausgegeben
     *   und (wenn vorhanden zunchst "en" und weitere LanguageCodes gem Liste in der
     *   Doc...Configuration.xml) genutzt
     *
     *   (-> mDefNLSObj)
     *
     * @param trace
     * @param language
     * @return
     */
    public DocNLSBaseObject obtainNLSObject(DocTracer trace, String language,String[] aLangCodeArray) throws Exception
    {
       // The fallback order is the requested language, then "en", then the first entry in
       // aLangCodeArray that loads.
       mDefNLSObj = DocNLSObject.getInstance(language);
       if (mDefNLSObj==null)
       {
          trace.traceAlways(this,"Warning: ASFServlet DefaultLangaugeCode "+language+" does not appear in NLS part of DocConfiguration.xml " );
          mDefNLSObj = DocNLSObject.getInstance("en");
          if (mDefNLSObj==null)
          {
             trace.traceAlways(this,"Warning: LanguageCode en does not appear in NLS part of DocConfiguration.xml " );

             if (aLangCodeArray!=null && aLangCodeArray.length>0)
             {
                // The loop stops at the first code whose NLS object is not null.
                for (int lc=0;lc<aLangCodeArray.length && mDefNLSObj==null;lc++)
                {
                  mDefNLSObj = DocNLSObject.getInstance(aLangCodeArray[lc]);
                }
                // When a fallback is found, the else branch below still writes an error trace;
                // only the null branch means nothing was found.
                if (mDefNLSObj==null)
                {
                   trace.traceAlways(this,"Error: LanguageCodes missing in NLS part of DocConfiguration.xml " );
                } else
                {
                   trace.traceError(this,"Error: aLangCodeArray is null or has length = 0");
                }
             } else
             {
                trace.traceAlways(this,"Error: LanguageCodes missing in NLS part of DocConfiguration.xml " );
             }
          }
       }
       // The result is also kept in mDefNLSObj, so callers and later error handling see the same
       // object.
       return mDefNLSObj;
    } // method



// BEGIN traceBuffer
    protected void traceBuffer(String prefix, String[] aStrArray)
    {
       DocTracer trace = DocTracer.getInstance();
       StringBuffer strBuf = new StringBuffer();

       strBuf.append( prefix );
       strBuf.append( " " );
       for(int x=0; x<aStrArray.length; x++) {strBuf.append(aStrArray[x]);}

       if(trace !=null) trace.traceBuffer(this,strBuf.toString());
    } // method

    /** BEGIN traceError() */
    protected void traceError(String prefix, String[] aStrArray)
    {
       DocTracer trace = DocTracer.getInstance();
       StringBuffer strBuf = new StringBuffer();

       strBuf.append( prefix );
       strBuf.append( " " );
       for (int x=0;x<aStrArray.length;x++) {strBuf.append(aStrArray[x]);}

       if(trace !=null) trace.traceError(this,strBuf.toString());
    } // method traceError


} // class DocDC4ASF
