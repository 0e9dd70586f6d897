/*
 * Five callbacks, each taking message text and returning an int.
 */
package com.ibm.doc.clientapi;

public interface DocClientListener 
{
	public int firstMessage(String sMessage);
	public int normalEnd(String sMessage);
	public int informationMsg(String sMessage);
	public int warningMsg(String sMessage);
	public int errorMsg(String sMessage);

}
