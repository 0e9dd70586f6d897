package com.ibm.doc.util;

/**
 * This is a class for format free text logging framework
 */
public class DocLogFileFilter
{
    private static final boolean DEBUG = false;

    private int    mFilterLoglevel;
    
    /*
     * Constructor
     */
    public DocLogFileFilter(int loglevel)
    {
    	/*
    	 * Set the Log level for filtering the Log output
    	 */
    	mFilterLoglevel = loglevel;
    }    
 
    /*
     * getPassthruLogFilter filters the logging (passthru) by the mFilterLoglevel.
     * Because the level info is stored as last character (E, W, I) for all
     * Docconnect messages in the logstring it reads this char and does the filter operation.
     */
    protected boolean getPassthruLogFilter(String logstringIn) 
    {
        boolean retVal=false;
        int logstringLen  = logstringIn.length();
        // Reads the last character as the severity; an empty string throws
        // StringIndexOutOfBoundsException.
        String lastChar = logstringIn.substring(logstringLen-1,logstringLen);
        int loglevel =0;
        
        if ( lastChar.equals("E"))
        {
        	loglevel=0;
        }
        else if( lastChar.equals("W"))
        {
        	loglevel=1;
        }
        else if ( lastChar.equals("I") )
        {
        	loglevel=2;
        }
        else 
        {
        	// Unknown suffixes are treated like errors, so they pass at every filter level.
        	loglevel=0;
        }
        
        // Passes when the message level is at most the filter level: 0 passes only E plus unknown,
        // 1 adds W, 2 passes all.
        if( mFilterLoglevel < loglevel )
        {
        	retVal=false;
        }
        else 
        {
        	retVal=true;
        }
        return retVal;
    }        
    
}
