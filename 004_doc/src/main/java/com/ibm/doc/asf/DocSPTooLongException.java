package com.ibm.doc.asf;

import com.ibm.doc.base.DocBaseException;
import com.ibm.doc.util.DocTracer;

/**
* Exception: Paragraph is too long
* Thrown if the host doesn't support a paragraph data stream
* of the length we are trying to cram into it
*
*/
public class DocSPTooLongException extends DocBaseException {
   
	private static final String SP_TOO_LONG =
		"Paragraph exceeds host maximum size";
		
    /**
     * All three lengths stay zero until setLengths is called.
     */
    private int miHostMax = 0;
    private int miActDCFlen = 0;
    private int miActHTMLlen = 0;
    
    private String msResult = null;

    public DocSPTooLongException(String msg)
    {
        // The exception message is always the fixed text. The constructor argument is kept apart
        // and returned by getConversionResult.
        super(SP_TOO_LONG);
        msResult = msg;
        DocTracer dtr = DocTracer.getInstance();
        dtr.traceConstructor(this);
    }
    
    /**
     * Helper method to set the integer values
     * These reflect maximum, unformatted, and formatted length
     * respectively.
     */
    
    public void setLengths(int max, int dcfLength, int htmlLength)
    {
        // Argument order is host maximum, unformatted length, formatted HTML length.
        miHostMax = max;
        miActDCFlen = dcfLength;
        miActHTMLlen = htmlLength;
    }

    /**
     * Return the (possibly null) conversion result String
     * passed to the constructor
     */

    public String getConversionResult()
    {
        return msResult;
    }

    /**
     * Return the maximum paragraph length the host
     * can support
     */
    
    public int getMax ()
    {
        return miHostMax;
    }

    /** 
     * Return the actual paragraph length we
     * encountered when trying to encode our
     * format result
     */

    public int getActDCF ()
    {
        return miActDCFlen;
    }
	
	/**
	 * Return the length of the same paragraph but
	 * in formatted HTML
	 */

    public int getActHTML ()
    {
        return miActHTMLlen;
    }
}
