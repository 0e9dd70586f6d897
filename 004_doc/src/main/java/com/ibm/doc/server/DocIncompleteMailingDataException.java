package com.ibm.doc.server;

/**
 * Thrown by DocMailMessage when data needed for the mail is missing.
 */
public class DocIncompleteMailingDataException extends DocMailBaseException
{
	public DocIncompleteMailingDataException(String szMessageId, String szMessage) {
		// Message id and text go unchanged to DocMailBaseException.
		super(szMessageId, szMessage);
	}
}
