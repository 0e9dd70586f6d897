package com.ibm.doc.base;

/**
 * DocHField
 * 
 * These are the basic help elements to use common help structures. Structures
 * are consisting of one or more elements.
 * 
 * Each element consists of a name, a type, and a position within the structure.
 * All elements have a length. So a quick calculation gives you the total
 * length of a structure.
 * 
 */

public class DocHField {
	/**
	 * Fixed-length string field.
	 */
	public static final int TYPE_FIXEDLEN = 0;

	/**
	 * Variable-length string field.
	 */
	public static final int TYPE_VARLEN = 1;

	/**
	 * Integer field, rendered as a zero-padded string.
	 */
	public static final int TYPE_INTEGER = 2;

	/**
	 * Single-character flag field holding PSEUDO_FALSE or PSEUDO_TRUE.
	 */
	public static final int TYPE_PSEUDOBIT = 3;

	/**
	 * Position of a field that has not been placed in a structure yet.
	 */
	public static final int POS_UNDEFINED = -1;

	/**
	 * Source for padding string fields with blanks.
	 */
	public static final String MANY_BLANKS = "                                                                                                                                                                                                               ";

	/**
	 * Source for padding field names with dots.
	 */
	public static final String MANY_DOTS = "...............................................................................................................................................................................................................";

	public static final String PSEUDO_FALSE = "0";

	public static final String PSEUDO_TRUE = "1";

	public static final int VLENGTH_MATCH = 0;

	public static final int VLENGTH_PADDED = 1;

	public static final int VLENGTH_TRUNCATED = -1;

	// =================================================================

	/**
	 * The name the field is known by.
	 */
	public String msName;

	/**
	 * If the element is of type String, this is the content.
	 */
	public String msValue;

	/**
	 * If the element is of type Integer, this is the value the structure
	 * holds.
	 */
	public int miValue;

	/**
	 * Width the integer value is padded to.
	 */
	public int miiRetlen;

	/**
	 * The number of Bytes this field occupies in the structure.
	 */
	public int miLen;

	/**
	 * The position inside the help structure this element is currently stored on.
	 */
	public int miPos;

	/**
	 * One of the TYPE_ constants.
	 */
	public int miLengthType;

	// -----------------------------------------------------------------------

	public DocHField(String inName, int inLength) {
		// Stays undefined until DocHStruc.buildHashtable assigns the offset.
		miPos = POS_UNDEFINED;
		msName = inName;

		miLen = inLength;
		miLengthType = TYPE_FIXEDLEN;
		msValue = null;
		// The integer fields get -1 even for string types; only the three-argument constructor
		// with TYPE_INTEGER uses them.
		miValue = -1;
		miiRetlen = -1;
	}

	public DocHField(String inName, int inLength, int inType) {
		miPos = POS_UNDEFINED;
		msName = inName;

		miLengthType = inType;
		// An unknown type leaves miLen at 0 and msValue null.
		switch (miLengthType) {
		case TYPE_FIXEDLEN:
		case TYPE_VARLEN:
			miLen = inLength;
			msValue = null;
			break;
		case TYPE_INTEGER:
			miValue = -1;
			miLen = inLength;
			miiRetlen = inLength;
			break;
		case TYPE_PSEUDOBIT:
			// A flag always occupies one character, whatever length was passed; it starts as
			// PSEUDO_FALSE.
			miLen = 1;
			msValue = PSEUDO_FALSE;
			break;
		}
	}

	// -----------------------------------------------------------------------

	public int setValue(String inValue) throws WrongHFieldTypeException {
		int iMismatch = VLENGTH_MATCH;
		// A null value throws NullPointerException before the type is checked.
		int ilenin = inValue.length();

		switch (miLengthType) {
		case DocHField.TYPE_FIXEDLEN:
			if (ilenin == miLen) {
				msValue = inValue;
				return iMismatch;
			}
			// Shorter values are stored as given; getValue pads them with blanks up to miLen.
			if (ilenin < miLen) {
				msValue = inValue;
				iMismatch = VLENGTH_PADDED;
				break;
			}
			iMismatch = VLENGTH_TRUNCATED;
			// Longer values are cut to miLen, e.g. "ABCDE" in a 3-character field becomes "ABC".
			msValue = inValue.substring(0, miLen);
			break;
		case DocHField.TYPE_INTEGER:
			throw new WrongHFieldTypeException(this, this);
		default:
			// TYPE_VARLEN and TYPE_PSEUDOBIT
			msValue = inValue;
		}
		return iMismatch;
	}

	// -----------------------------------------------------------------------

	public String getValue() throws WrongHFieldTypeException {

		if (miLengthType == DocHField.TYPE_INTEGER) {
			throw new WrongHFieldTypeException(this, this);
		}
		// a field never given a value reads as blanks, or empty when variable-length
		if (msValue == null) {
			return (miLengthType == DocHField.TYPE_VARLEN) ? "" : padRight("", ' ', miLen);
		}
		// variable-length values are returned unpadded
		if ((msValue.length() < miLen) && (miLengthType != DocHField.TYPE_VARLEN)) {
			return padValue();
		}
		return msValue;
	}

	// -----------------------------------------------------------------------

	public int getIntegerValue() throws WrongHFieldTypeException {
		if (miLengthType == DocHField.TYPE_INTEGER) {
			return miValue;
		}
		throw new WrongHFieldTypeException(this, this);
	}

	// -----------------------------------------------------------------------

	public String getIntegerValueAsString() throws WrongHFieldTypeException {
		if (miLengthType == DocHField.TYPE_INTEGER) {
			// Zero-padded and cut to the field width from the left, e.g. 42 with width 5 gives
			// "00042", and 123456 with width 3 gives "456".
			return padInteger(miValue, '0', miiRetlen);
		}
		throw new WrongHFieldTypeException(this, this);
	}

	// -----------------------------------------------------------------------

	public void setIntegerValue(int inIntValue) throws WrongHFieldTypeException {
		if (miLengthType == DocHField.TYPE_INTEGER) {
			miValue = inIntValue;
		} else {
			throw new WrongHFieldTypeException(this, this);
		}
	}

	// -----------------------------------------------------------------------

	public int addSomething(int add2add) throws WrongHFieldTypeException {
		if (miLengthType == DocHField.TYPE_INTEGER) {
			miValue += add2add;
			return miValue;
		}
		throw new WrongHFieldTypeException(this, this);
	}

	// =======================================================================

	private String padValue() {
		StringBuffer retStr = new StringBuffer();
		retStr.append(msValue);
		retStr.append(DocHField.MANY_BLANKS);
		// Works only while miLen does not exceed the length of MANY_BLANKS plus the value.
		return retStr.toString().substring(0, miLen);
	}

	// -----------------------------------------------------------------------

	public static String genericPad(String inASCII, char padchar, int width) {
		StringBuffer str = new StringBuffer(width + inASCII.length());
		for (int j = 0; j < width; j++) {
			str.append(padchar);
		}
		str.append(inASCII);
		// Keeps the rightmost width characters, e.g. "7" padded with '0' to width 3 gives "007";
		// longer input loses its leading characters.
		return str.substring(str.length() - width);
	}

	// --------------------------------------------------------

	public static String padRight(String inString, char padchar, int width) {
		StringBuffer str = new StringBuffer(width + inString.length());
		str.append(inString);
		for (int j = 0; j < width; j++) {
			str.append(padchar);
		}
		// Keeps the leftmost width characters, so longer input is truncated on the right.
		return str.substring(0, width);
	}

	// -----------------------------------------------------------------------

	public static String padInteger(int inAscii, char padchar, int width) {
		StringBuffer str = new StringBuffer();
		for (int j = 0; j < width; j++) {
			str.append(padchar);
		}
		str.append(Integer.toString(inAscii));
		String retStr = str.toString();
		// A negative number keeps its sign only if it fits, e.g. -5 at width 3 gives "0-5".
		return retStr.substring(retStr.length() - width);
	}

	// -----------------------------------------------------------------------

	/**
	 * Thrown when a string accessor is used on an integer field or an integer
	 * accessor on a string field.
	 */
	@SuppressWarnings("serial")
	private static class WrongHFieldTypeException extends DocBaseException
 {
		private final DocHField owner;

		public WrongHFieldTypeException(DocHField owner, DocHField inValue) {
			super();
			this.owner = owner;
			StringBuffer msgTxt = new StringBuffer();
			msgTxt.append(inValue.msName);
			msgTxt.append(" was used with wrong Type ");
			if (inValue.miLengthType == DocHField.TYPE_INTEGER) {
				msgTxt.append("INTEGER used as String");
			} else {
				msgTxt.append("String used as INTEGER");
			}
			// Uses setErrorText because the no-argument super constructor leaves the message null.
			setErrorText(msgTxt.toString());
		}
	}

}
