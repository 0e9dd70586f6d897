package com.ibm.doc.server;

/**
 * Thrown by DocMailMessage when the mail could not be sent.
 */
public class DocMailingFailedException extends DocMailBaseException
{
	public DocMailingFailedException(String szMessageId, String szMessage, Throwable cause) {
		// The cause is passed on, so the failure of the send stays available.
		super(szMessageId, szMessage, cause);
	}
}
