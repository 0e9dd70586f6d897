package com.ibm.doc.proxyj2c;

import javax.resource.ResourceException;

/*
 * Runs a request against IMS through a Connector Architecture resource adapter.
 */

public interface DocMSO 
{
	/**
	 * Sends the input buffer to IMS and returns the reply.
	 * @param in
	 * @param userName
	 * @param password
	 * @param timeOut time out in seconds
	 * @param lTermName
	 * @return
	 * @throws javax.resource.ResourceException
	 */
	public DocASFOutBuffer runASFSendReceive(DocASFInBuffer in, String userName, String password, int timeOut, String lTermName) throws javax.resource.ResourceException;
}
