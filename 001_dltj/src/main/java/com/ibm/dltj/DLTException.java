package com.ibm.dltj;

/**
 * Checked exception thrown by the dictionary library.
 */
public class DLTException extends Exception {

	/**
	 * Fixed, so serialized forms of this exception keep the same identity across builds.
	 */
	private static final long serialVersionUID = 1L;

	static String getCopyright() {
		return GlossTypes.COPYRIGHT;
	}

	public DLTException() {
		super();
	}

	public DLTException(String message) {
		super(message);
	}
}
