package com.ibm.doc.util;

import java.io.IOException;

/**
 * Creates a DocLogger to write all sorts of info to the log and the trace file,
 * depending on configuration options.
 */
public final class DocLogger extends DocTracerLoggerBase
{

    private static final boolean DEBUG = false;

    /*
     *  Flag that indicates if we're in the logger constructor and, more
     *  importantly, need to avoid any recursive calling of the constructor
     */
    private static boolean mConstructing           = false;

    /*
     *  Flag that captures whether we've had an IOException while
     *  trying to write to the Log or Trace file.
     */
    private static boolean mIOExceptionVisited = false;


    /*
     *  Logger instance - only one supported
     */
    private static DocLogger mInstance = null;
    
    /*
     * The DocNLSBaseObject instance and its access functions
     */
    private static DocNLSBaseObject mDocNLSObj = null;

    /*
     * The last log message
     */    
     private DocLogMessage mDocLogMessage;

    /*
     * The DocTracer instance
     */
    private static DocTracer mTracerInstance;

    /* -------------------------------------------------------------------------
     *  Construct logger
     * -------------------------------------------------------------------------
     */
    private DocLogger(DocNLSBaseObject aDocNLSObj)
    	throws IOException, DocInvalidNLSException, SecurityException
    {
    	super(2, true);

        /*
         * If we can't obtain a valid NLS document instance, don't construct instance
         */
        if (aDocNLSObj == null)
        {
            String errText = new String("Error: Document Connect NLS Resource File wasn't read yet");
            DocInvalidNLSException anNLSException = new DocInvalidNLSException(errText);
            throw anNLSException;
        }
        else
        {
            mDocNLSObj = aDocNLSObj;
        }

    }

    /*
     * Create an instance of the trace/log engine
     */
    public static synchronized void createInstance(DocNLSBaseObject aDocNLSObj)
        throws IOException, DocInvalidNLSException, SecurityException
    {
        //A configuration is needed (singleton class), which is initialized in DocConfigObject.
        //config file already read in?
        if (mInstance == null && DocConfigObject.getInstance() != null && !mConstructing)
        {
            // Guards against createInstance being re-entered while the instance is being built,
            // for example through the log calls below.
            mConstructing = true;

            // instantiate this if we haven't already done so
            mInstance = new DocLogger(aDocNLSObj);

            /*
             * Only if we've successfully created the mInstance of this class,
             * create initial log records.  Otherwise, skip it and let the
             * exception propagate back to the creator of the mInstance.
             */
            if (mInstance!=null)
            {
            	// The startup records run while mConstructing is still true, which blocks re-entry
            	// through log().
            	makeLogStartRecords(mInstance);
            }

            mConstructing = false;
        }
    }

    /*
     * Obtain an instance of this class
     */
    public static DocLogger getInstance()
    {
        // Null until createInstance succeeds and after deleteInstance.
        return mInstance;
    }
    
    
    public boolean getAsynchronousLoggingFlag()
    {
    	DocLogFileWriter docLogFileWriter = getDocLogFileWriter();
        return docLogFileWriter.getAsynchronousFlag();
    }
    
    public boolean getAsynchronousTracingFlag()
    {
        return getDocTrcFileWriter().getAsynchronousFlag();
    }
    
    public void setIOExceptionVisited(boolean temp)
    {
        mIOExceptionVisited = temp;
    }
    
    public boolean getIOExceptionVisited()
    {
        return mIOExceptionVisited;
    }
    
    public void log(String messID, String[] messageInputData, Object srcObject)
    {
    	// The default location is eight spaces.
    	log(messID, messageInputData, srcObject, "        ");
    }
    
    public void log(String messID, String[] messageInputData, Object srcObject, String infoIn)
    {
    	String messageRecord = null;
    	String actualClassName = null;
    	String[] tmpString = new String[1];
    	
    	if (getLoggingEnabled())
    	{	
    		if (messageInputData == null)
    		{
    			// A null argument array is replaced by a single blank argument before formatting.
    			tmpString[0] = " ";
    			messageRecord= getMessageText(messID, tmpString);
    		}
    		else
    		{
    			messageRecord = getMessageText(messID, messageInputData);
    		}
    	
    		if (messageRecord == null)
    		{
    			messageRecord = " ";
    		}

    		if (srcObject != null)
    		{
    			actualClassName = getActualClassName(srcObject);
    		}
    		
    		DocLogMessage docLogMessage = new DocLogMessage( srcObject,
    				infoIn,
    				messID,
    				actualClassName, 
    				messageRecord, 
    				"LG", 
    				getLogRecordlength());
   		
    		DocLogFileWriter logFileWriter = getDocLogFileWriter();
    		logFileWriter.processLogging(docLogMessage);
    		// The tracer is fetched again on every call; close() uses this cached value.
    		mTracerInstance = DocTracer.getInstance();
    		if ((mTracerInstance != null) && (mTracerInstance.getTracingEnabled()) )
    		{
    		    mTracerInstance.getDocTrcFileWriter();
    			// A logged message is copied into the trace when tracing is enabled.
    			mTracerInstance.traceLog(srcObject, messageRecord);
    		}
    	}	
    }

    public static void deleteInstance()
    {
    	if (mInstance != null)
    	{
    		mInstance.close();
    	}

    	// The instance is cleared even when close wrote nothing because logging was disabled.
    	mInstance = null;
    }

    public void close()
    {
    	if (getLoggingEnabled())
    	{
    		getDocLogFileWriter().closeLogging();
    		if ((mTracerInstance != null) && mTracerInstance.getTracingEnabled())
    		{
    			mTracerInstance.getDocTrcFileWriter().closeTracing();
    		}
    	}
    }
    private String getMessageText(String messID, String[] messageInputData)
    {
    	String messageRecord = null;
    	
        messageRecord = mDocNLSObj.getMessage(messID, messageInputData);    	

        /*
         * If we weren't able to format the messID object, return an error
         * text with the message number.  This lets us know that we're having
         * trouble with our NLS resource bundle
         */
        if (messageRecord == null)
        {
        	// A missing NLS entry still produces a log line; it carries the requested ID instead
        	// of dropping the message.
        	StringBuffer sb2 = new StringBuffer("DOC0000E");
            sb2.append(" ").append("The following message number was not found in the NLS Resource File: ").append(messID);
            messageRecord  = sb2.toString();
        }
        return messageRecord;
    }
    
    
    /*
     * makeLogStartRecords - Method that makes a number of initial log messages
     *                       describing the server environment.
     */
    private static void makeLogStartRecords(DocLogger aDocLogger)
    {
    	String blankString[] = new String[1];
    	String titleText[] = new String[1];
    	// Each line has five parts: label, space, colon, space and the system property value,
    	// which may be null if the property is not set.
    	String osarchString[] = new String[5];
    	String osversString[] = new String[5];
    	String osnameString[] = new String[5];
    	String jvendorString[] = new String[5];
    	String jrtverString[] = new String[5];
    	String reginfString[] = new String[5];
    	String userdirString[] = new String[5];
    	String timezoneString[] = new String[5];

    	String messID;

    	// make blank string
        blankString[0] = " ";

        // Make initial record
        titleText[0] = mDocNLSObj.getString("LOGFILE_TITLE_TEXT");

    	// make OS arch string
        osarchString[0] = mDocNLSObj.getString("LOGFILE_ASFSERVER_OSARCH_TEXT");
        osarchString[1] = " ";
        osarchString[2] = ":";
        osarchString[3] = " ";
        osarchString[4] = System.getProperty("os.arch");

    	// make OS name string
        osnameString[0] = mDocNLSObj.getString("LOGFILE_ASFSERVER_OSNAME_TEXT");
        osnameString[1] = " ";
        osnameString[2] = ":";
        osnameString[3] = " ";
        osnameString[4] = System.getProperty("os.name");

    	// make OS version string
        osversString[0] = mDocNLSObj.getString("LOGFILE_ASFSERVER_OSVERS_TEXT");
        osversString[1] = " ";
        osversString[2] = ":";
        osversString[3] = " ";
        osversString[4] = System.getProperty("os.version");

    	// make java vendor string
        jvendorString[0] = mDocNLSObj.getString("LOGFILE_ASFSERVER_JAVA_VENDOR_TEXT");
        jvendorString[1] = " ";
        jvendorString[2] = ":";
        jvendorString[3] = " ";
        jvendorString[4] = System.getProperty("java.vendor");

    	// make java runtime version string
        jrtverString[0] = mDocNLSObj.getString("LOGFILE_ASFSERVER_JAVA_RTVERS_TEXT");
        jrtverString[1] = " ";
        jrtverString[2] = ":";
        jrtverString[3] = " ";
        jrtverString[4] = System.getProperty("java.runtime.version");

    	// make user region string
        reginfString[0] = mDocNLSObj.getString("LOGFILE_ASFSERVER_USERREG_TEXT");
        reginfString[1] = " ";
        reginfString[2] = ":";
        reginfString[3] = " ";
        reginfString[4] = System.getProperty("user.region");

    	// make working directory string
        userdirString[0] = mDocNLSObj.getString("LOGFILE_ASFSERVER_USERDIR_TEXT");
        userdirString[1] = " ";
        userdirString[2] = ":";
        userdirString[3] = " ";
        userdirString[4] = System.getProperty("user.dir");

        // make time zone string
        timezoneString[0] = mDocNLSObj.getString("LOGFILE_ASFSERVER_TIMEZONE_TEXT");
        timezoneString[1] = " ";
        timezoneString[2] = ":";
        timezoneString[3] = " ";
        timezoneString[4] = System.getProperty("user.timezone");

        // make initial record
        messID = new String("DOC5000I");
        aDocLogger.log (messID, titleText, aDocLogger);

        // make blank record
        messID = new String("DOC5000I");
        aDocLogger.log (messID, blankString, aDocLogger);

        // write out OS arch
        messID = new String("DOC5000I");
        aDocLogger.log (messID, osarchString, aDocLogger);

        // write out OS name
        messID = new String("DOC5000I");
        aDocLogger.log (messID, osnameString, aDocLogger);

        // write out OS version
        messID = new String("DOC5000I");
        aDocLogger.log (messID, osversString, aDocLogger);

        // write out Java VM vendor
        messID = new String("DOC5000I");
        aDocLogger.log (messID, jvendorString, aDocLogger);

        // write out Java VM runtime version
        messID = new String("DOC5000I");
        aDocLogger.log (messID, jrtverString, aDocLogger);

        // write out user region
        messID = new String("DOC5000I");
        aDocLogger.log (messID, reginfString, aDocLogger);

        // write out working directory
        messID = new String("DOC5000I");
        aDocLogger.log (messID, userdirString, aDocLogger);

        // write out time zone
        messID = new String("DOC5000I");
        aDocLogger.log (messID, timezoneString, aDocLogger);

        // make blank record
        messID = new String("DOC5000I");
        aDocLogger.log (messID, blankString, aDocLogger);
    }
    
    /*
     * returns class name of the actual instance
     */
    private static String getActualClassName(Object srcObject)
    {
    	String retVal = null;
    	
    	// Reduces the fully qualified name to its simple name, for example a.b.DocLogger becomes
    	// DocLogger; names with no dot, or ending in a dot, are kept unchanged.
    	retVal = srcObject.getClass().getName();    		
    	
    	int maxLength = retVal.length();
    	int firstDotIndexFromRight = retVal.lastIndexOf(".");
    	
        if(firstDotIndexFromRight < 0 )
        {
            retVal = retVal;
        }    	
        else if (firstDotIndexFromRight >= maxLength-1 )
        {
        	retVal = retVal;
        }
        else
        {
        	retVal = retVal.substring(firstDotIndexFromRight+1, maxLength);
        }
        return retVal;
    }

}
