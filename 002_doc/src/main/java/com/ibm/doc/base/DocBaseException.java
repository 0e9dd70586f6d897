package com.ibm.doc.base;

import com.ibm.doc.util.DocTracer;

/**
 * DOC Base Exception
 * 
 * Common superclass for the errors thrown in the different layers. The
 * construction of each exception is traced when a tracer is available.
 * <p>
 * Keep the Error Text simple and short and describe only what is wrong.
 * <p>
 * Pass an English version of the text to the constructor.
 * 
 */
public abstract class DocBaseException extends Exception {
    protected static final long serialVersionUID = 1L;

    /**
     * Returned by getMessage only when neither this class nor Throwable holds a message.
     */
    private static final String ERR_NO_ERRORTEXT = "Error text hasn't been defined yet";

    protected String mErrorText;

    /**
     * Constructor for init without initial error text
     */
    public DocBaseException() {
        super();
        // Null here makes getMessage fall back to the superclass message, which is also null for
        // this constructor.
        mErrorText = null;
        DocTracer docTracer = DocTracer.getInstance();
        if (docTracer != null) {
            docTracer.traceConstructor(this);
        }
    }

    /**
     * Constructor for classes without NLS support
     * 
     * @param inErrorText
     *            The error text
     */
    public DocBaseException(String inErrorText) {
        super(inErrorText);
        // Kept separately so setErrorText can later replace the text without changing Throwable's
        // message.
        mErrorText = inErrorText;
        DocTracer docTracer = DocTracer.getInstance();
        if (docTracer != null) {
            StringBuffer tracetext = new StringBuffer();
            tracetext.append("Error text = '");
            tracetext.append(inErrorText);
            tracetext.append("'");
            docTracer.traceConstructor(this, tracetext.toString());
        }
    }

    /**
     * Return Error Text
     * 
     * @return the error text if set, otherwise the message of the superclass,
     *         otherwise "Error text hasn't been defined yet"
     */
    public String getMessage() {
        String retStr;
        // The field wins over the superclass message, so a text set by setErrorText overrides the
        // constructor text.
        if (mErrorText == null) {
            retStr = super.getMessage();
            if (retStr == null) {
                retStr = ERR_NO_ERRORTEXT;
            }
        } else {
            retStr = mErrorText;
        }
        return retStr;
    }

    /**
     * Set the Error Text field by an NLS-enabled calling program
     * 
     * @param inErrorText
     *            The NLS translated Error Text
     */
    protected void setErrorText(String inErrorText) {
        // Passing null restores the fallback in getMessage.
        mErrorText = inErrorText;
    }
}
