package com.ibm.doc.server;

import com.ibm.doc.base.DocBaseException;
import com.ibm.doc.util.DocTracer;

/**
 *
 * This class provides a base class for all exceptions thrown within 
 * calls to DMS Mail functions.
 */
public abstract class DocMailBaseException extends DocBaseException
{
	/**
	 * Initial exception this object wraps
	 */
	protected Throwable mInitialException = null;
	
	/**
	 * Error message id
	 */
	protected String mMessageId = null;
	
	/**
	 * No message id, text or cause; all stay null.
	 */
	public DocMailBaseException() {
		super();
        DocTracer tracer = DocTracer.getInstance();
        // The tracer may be unavailable, for example while tracing is being set up, so
        // construction must not depend on it.
        if ( tracer!=null )
            tracer.traceConstructor(this);
	}

	public DocMailBaseException(String szMessageId, String szMessage) {
		super(szMessage);
        // mErrorText is set alongside the superclass message, so both hold the same text.
        mErrorText = szMessage;
        mMessageId = szMessageId;
		mInitialException = null;
        DocTracer tracer = DocTracer.getInstance();
        if ( tracer!=null )
        {
            StringBuffer buff = new StringBuffer();
            buff.append("Error text = '");
            buff.append(szMessage);
            buff.append("'");
            tracer.traceConstructor(this,buff.toString());
        }
	}

	public DocMailBaseException(String szMessageId, String szMessage, Throwable cause) {
		// The cause is kept only in mInitialException; it is not passed to the superclass
		// constructor.
		super(szMessage);
        mErrorText = szMessage;
        mMessageId = szMessageId;
        mInitialException = cause;
        DocTracer tracer = DocTracer.getInstance();
        if ( tracer!=null )
        {
            StringBuffer buff = new StringBuffer();
            buff.append("Error text = '");
            buff.append(szMessage);
            buff.append("'");
            tracer.traceConstructor(this,buff.toString());
        }
	}

	/**
	 * Sets the initial throwable for this object
	 * @param cause The throwable object 
	 */
	public void setThrowable(Throwable cause)
	{
		// Replaces any cause given to the constructor.
		mInitialException = cause;
	}
	
	/**
	 * Gets the initial throwable for this object
	 * @return the throwable object
	 */
	public Throwable getThrowable()
	{
		return mInitialException;
	}
	
	/**
	 * Returns the message id of this object
	 */
	public String getMessageId()
	{
		return mMessageId;
	}

}
