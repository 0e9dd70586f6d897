/*
 * Checked exception thrown by executeCommand; each of the four constructors passes its message and
 * cause straight to Exception.
 */
package com.ibm.doc.base;

public class DocBaseCommandException extends Exception {

	protected static final long serialVersionUID = 1L;
	
	
	public DocBaseCommandException() {
		super();
	}
	

	public DocBaseCommandException(String message) {
		super(message);
	}
	

	public DocBaseCommandException(String aMessage, Throwable aX) {
		super(aMessage, aX);
	}
	

	public DocBaseCommandException(Throwable aX) {
		super(aX);
	}

}
