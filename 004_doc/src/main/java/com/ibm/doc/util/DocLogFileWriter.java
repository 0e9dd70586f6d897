/*
 * Writes log records through the shared trace/log writer base, using the same constant 2 that
 * DocLogMessage and DocLogWriteThread pass to their bases. processLogging routes each message to
 * the base's asynchronous or synchronous path according to the base's flag. closeLogging shuts
 * down in a matching order: in asynchronous mode it tells the write thread to close, waits for it,
 * and only then closes the file.
 */
package com.ibm.doc.util;

import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * This class writes log entries to the log file.
 */
public class DocLogFileWriter extends DocTrcLogFileWriterBase
{
    private static final boolean DEBUG = false;
    
    
    /*
     * DocLogFileWriter - Constructor
     */
    public DocLogFileWriter(OutputStreamWriter processWriter,
    						Vector outputQueue,
    						SimpleDateFormat outputDateFormatter,
    						DocLogWriteThread docLogWriteInstance,
    						DocLogFileFactory docLogFileFactoryInstance)
    {
        super(2,
        		processWriter,
        		outputQueue,
        		outputDateFormatter,
        		false,
        		docLogWriteInstance,
        		docLogFileFactoryInstance);
    }

    protected void processLogging(DocLogMessage aDocLogMessage)
    {    	
    	boolean getFlag = getAsynchronousFlag();
    	DocLogMessage docLogMessage = aDocLogMessage;

    	// The two checks are exclusive, so each message takes exactly one of the two paths.
    	if (getFlag == true)
    	{
    		processAsynchronousTracingLogging(2, docLogMessage);
    	}
    	
    	if (getFlag == false)
    	{
    		processSynchronousTracingLogging(2, docLogMessage);    		
    	}
    } 	
    	
    protected void closeLogging()
    {
    	long timerInterval = 20000;

        boolean getFlag = getAsynchronousFlag();
    	Thread theThread = getThread();
    	if (getFlag == true)
    	{
    		closeAsynchronousLogging();
    		try
            {
            	// The wait is bounded at 20000 ms so shutdown cannot hang on a stuck writer; a
            	// timeout or interrupt is ignored and the file is closed anyway.
            	theThread.join(timerInterval);
            }
            catch(IllegalArgumentException ex)
            {
            }
            catch(InterruptedException ie)
            {    		
            }
            closeTrcLogFile();
    	}
    	
    	if (getFlag == false)
    	{    		
    		closeTrcLogFile();    		
    	}
    }
    
    private void closeAsynchronousLogging()
    {
    	DocLogWriteThread docLogWriteThread = getDocLogWriteThread();
    	docLogWriteThread.close();
    }
}
