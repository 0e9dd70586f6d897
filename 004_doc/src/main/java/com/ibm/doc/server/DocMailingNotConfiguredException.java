package com.ibm.doc.server;

/**
 * Thrown by DocMailMessage when mailing is not configured (no mail session found).
 */
public class DocMailingNotConfiguredException extends DocMailBaseException
{
	public DocMailingNotConfiguredException(String szMessageId, String szMessage) {
		// Used when no exception caused the missing configuration.
		super(szMessageId, szMessage);
	}

	public DocMailingNotConfiguredException(String szMessageId, String szMessage, Throwable cause) {
		// Used when the lookup of the mail session threw; the cause is passed on.
		super(szMessageId, szMessage, cause);
	}
}
