package com.ibm.doc.util;

/**
 * Configuration error whose message falls back to a fixed text when none was given.
 */
public class DocInvalidConfigException extends Exception 
{
private static final String ERR_INVALID_XML_DOC = "ASF Configuration is not valid";

private String mErrorText = null;

public DocInvalidConfigException()
{
	DocTracer.getInstance().traceConstructor(this);
}

public DocInvalidConfigException(String ErrorText)
{
	// delegate to Exception to save text in buffer as well
	super(ErrorText);
	mErrorText=ErrorText;

	StringBuffer sb = new StringBuffer();
	sb.append("Error text = '").append(ErrorText).append("'");
	DocTracer.getInstance().traceConstructor(this, sb.toString());
}

// returns a default text if no error text was given
public String getMessage()
{
	String rc = null;
	if (mErrorText == null) {
		// Used only when the no-argument constructor left the error text null.
		rc = new String(ERR_INVALID_XML_DOC);
	} else {
		rc = mErrorText;
	}
	return rc;
}

}
