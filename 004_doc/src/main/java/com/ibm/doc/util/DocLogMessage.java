package com.ibm.doc.util;

import java.text.SimpleDateFormat;

/**
 * A single log message record.
 */
public final class DocLogMessage extends DocTrcLogMessageBase
{
    private static final boolean DEBUG = false;

    /*
     * Create a DocLogMessage instance from the given record data
     */
    public DocLogMessage(Object srcObject, String location, String messID,
    		String actualClassNameIn, String recordData, String tracetypeIn, int recordlength) 
    {
    	super(srcObject, location, tracetypeIn, actualClassNameIn, recordData, recordlength, messID);
    }
    
    protected String formatLogStringHeader(String infoIn, String infoThirdIn, SimpleDateFormat df)

    {
    	// The location text is passed through as the fourth argument; the first header field is
    	// always null for log records.
    	return formatTrcLogStringHeader(null, infoThirdIn, df, infoIn, 2);
    }
}
