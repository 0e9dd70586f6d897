package com.ibm.doc.base;

import com.ibm.doc.util.DocTracer;

import java.util.Hashtable;

public abstract class DocHStruc {

	public static final String ONE_BLANK = " ";
	
	public static final String MISMATCH = "Field mismatch ";
	
	/**
	 * This one is the total length the structure occupies. Only valid after
	 * buildHashtable has run
	 */
	protected int miTotallen;

	/**
	 * This is the instance of a structure, set during runtime.
	 */
	protected String msInstance;

	/**
	 * The structure name
	 */
	protected String msName;

	protected boolean mbInstanceValid;

	/**
	 * The fields of the structure
	 */
	protected DocHField[] mFA;

	/**
	 * The fields of the structure, keyed by field name
	 */
	protected Hashtable<String, DocHField> mStrucHash;

	/**
	 * Whether tracing via DocTracer is enabled
	 */
	protected boolean mbASF;

	protected int miLongest;

	protected boolean mbTestdriver;

	protected Object mInvoker;

	// ===========================================================================

	protected DocHStruc(String structtype, boolean asfflag) {
		mInvoker = null;
		msInstance = null;
		mbTestdriver = false;

		mbInstanceValid = false;
		miTotallen = 0;
		msName = structtype;
		mFA = null;
		miLongest = 0;
		mbASF = asfflag;

	}

	/**
	 * Builds the hash table from the field array, assigns each field its
	 * position and sums up the lengths of all fields.
	 * 
	 * @return always true
	 */
	protected boolean buildHashtable() {

		boolean bReturn = true;
		int iPos = 0;
		// mFA must be filled by the subclass before this is called, otherwise
		// NullPointerException.
		int iLen = mFA.length;

		mStrucHash = new Hashtable<String, DocHField>(iLen);

		for (int i = 0; i < iLen; i++) {
			// Positions are cumulative lengths in array order, e.g. lengths 4, 2, 8 give positions
			// 0, 4, 6 and a total of 14.
			mFA[i].miPos = iPos;
			// The longest name sets the width used by padName for aligned trace output.
			miLongest = Math.max(mFA[i].msName.length(), miLongest);
			// Duplicate names keep only the last field in the hash, though both still occupy
			// space.
			mStrucHash.put(mFA[i].msName, mFA[i]);
			iPos += mFA[i].miLen;
		}

		miTotallen = iPos;
		if (mbASF)
			DocTracer.getInstance().traceUser(this,
					"Structure length=" + miTotallen);

		return bReturn;
	}

	// ---------------------------------------------------------------------------

	/**
	 * .............................. this is a simple setter for the
	 * fieldName
	 * 
	 * @param fieldName
	 *            This is the field name
	 * @param content
	 *            This is the called-for string value; null is stored as "null"
	 */

	protected void setFieldValue(String fieldName, String content) {

		DocHField actFile = mStrucHash.get(fieldName);
		if (actFile != null) {
			try {
				if (content != null)
					actFile.setValue(content);
				else
					actFile.setValue("null");

				// The cached instance string is now stale, so getStringData rebuilds it from the
				// fields.
				mbInstanceValid = false;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	// ---------------------------------------------------------------------------

	/**
	 * .............................. this is a simple setter for an integer
	 * field
	 * 
	 * @param fieldName
	 *            This is the field name
	 * @param content
	 *            This is the called-for integer value
	 */
	protected void setIntegerFieldValue(String fieldName, int content) {

		DocHField actFile = mStrucHash.get(fieldName);
		if (actFile != null) {
			try {
				actFile.setIntegerValue(content);
				mbInstanceValid = false;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	// ===========================================================================

	/**
	 * Returns the field with the given name.
	 * 
	 * @param fieldName
	 *            FULLY qualified name of variable.
	 * @return DocHField or null if not found.
	 */
	public DocHField getField(String fieldName) {
		return mStrucHash.get(fieldName);
	}

	public String getFieldValue(String fieldName) {
		try {
			return getField(fieldName).getValue();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// ---------------------------------------------------------------------------

	public int getIntegerFieldValue(String fieldName) {
		try {
			return getField(fieldName).getIntegerValue();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Structure input and output as String
	 */

	public boolean setInstance(String inputString) {
		boolean iReturn = false;
		// Longer input is accepted; the extra characters reach variable-length and flag fields,
		// which take the rest of the string.
		if (inputString.length() >= miTotallen) {
			if (mbASF)
				DocTracer.getInstance().traceUser(this,
						"Instance successfully set");
			msInstance = inputString;
			iReturn = setAllFields();
			mbInstanceValid = true;
		} else {
			if (mbASF)
				DocTracer.getInstance().traceUser(this,
						"Instance not set: instance too short");
			msInstance = null;
			iReturn = false;
		}
		return iReturn;
	}

	public boolean createStruc() {
		boolean iReturn = true;
		StringBuffer nextField = new StringBuffer();
		int iLen = mFA.length;

		for (int i = 0; i < iLen; i++) {
			// Fails if any field is longer than MANY_BLANKS.
			nextField.append(DocHField.MANY_BLANKS.substring(0, mFA[i].miLen));
		}
		msInstance = nextField.toString();
		setAllFields();
		if (mbASF)
			DocTracer.getInstance().traceUser(this,
					"Created Structure=" + msInstance);
		mbInstanceValid = true;

		return iReturn;
	}

	public boolean createStruc(DocHStruc inStruc, boolean complete) {
		boolean iReturn = true;
		// Only structures of the same name are copied; otherwise nothing changes and false is
		// returned.
		if (msName.equals(inStruc.getStructName())) {

			if (complete)
				msInstance = new String(inStruc.getStringData());
			else
				msInstance = new String(inStruc.getStringData().substring(0,
						miTotallen));

			// The instance flag is not changed here, so getStringData may still rebuild from
			// fields instead of returning the copy.
			setAllFields();
		} else {
			iReturn = false;
		}
		return iReturn;
	}

	public String getStringData() {
		// The raw instance is returned unchanged, including any characters beyond miTotallen.
		if (mbInstanceValid)
			return msInstance;
		StringBuffer workS = new StringBuffer();
		int iLen = mFA.length;
		String c = null;
		for (int i = 0; i < iLen; i++) {
			try {
				if (mFA[i].miLengthType == DocHField.TYPE_INTEGER)
					c = mFA[i].getIntegerValueAsString();
				else
					c = mFA[i].getValue();
			} catch (Exception exception) {
				exception.printStackTrace();
				// A failing field is marked in the output instead of aborting, which changes the
				// total length.
				c = "**ERROR**";
			}
			workS.append(c);
		}
		return workS.toString();
	}

	public String getStructName() {
		return msName;
	}

	public void traceStruc() {
		if (mbASF) {
			Object invoker;
			if (mInvoker == null)
				invoker = this;
			else
				invoker = mInvoker;
			DocHField actFile = null;
			int iLen = mFA.length;
			int iBase, iSize;
			StringBuffer outstring = new StringBuffer();
			DocTracer myTracer = DocTracer.getInstance();
			String thisValue = null;
			String padded = null;
			for (int iIndex = 0; iIndex < iLen; iIndex++) {
				outstring.setLength(0); // reuse the buffer for each field
				actFile = mFA[iIndex];
				iBase = actFile.miPos;
				iSize = actFile.miLen;
				padded = padName(actFile.msName);
				outstring.append(padded);
				outstring.append("=\"");
				if (msInstance != null) {
					try {
						if (mFA[iIndex].miLengthType == DocHField.TYPE_INTEGER)
							thisValue = mFA[iIndex].getIntegerValueAsString();
						else
							thisValue = mFA[iIndex].getValue();
					} catch (Exception e) {
						thisValue = null;
						e.printStackTrace();
					}
					if (thisValue != null)
						outstring.append(thisValue);
					else
						outstring.append("null");
				}
				outstring.append("\"");
				myTracer.traceUser(invoker, outstring.toString());
			}
			myTracer.traceUser(invoker, "End Structure Trace");
		}
	}

	private String padName(String inName) {
		String thispadded = null;
		int length = inName.length();
		// Names shorter than the longest are filled with dots so the "=" signs line up.
		if (length < miLongest) {
			thispadded = inName
					+ DocHField.MANY_DOTS.substring(0, miLongest - length);
		} else
			thispadded = inName;
		return thispadded;
	}

	/**
	 * Compares the field values with those of another structure of the same
	 * name and traces each mismatch.
	 * 
	 * @return false if the names differ or a mismatch was found; always true
	 *         when ASF tracing is off
	 */
	public boolean compareAndTrace(DocHStruc otherstruc) {
		// Without tracing no comparison is done and the structures count as equal.
		if (!mbASF)
			return true;
		boolean bReturn = true;
		DocHField actFile = null;
		DocHField actIG = null;
		String name, nameIG;
		int iLen = mFA.length;
		int iBase, iSize, iBaseIG, iSizeIG;
		StringBuffer outstring = new StringBuffer();
		DocTracer myTracer = DocTracer.getInstance();
		String thisValue = null;
		String thisIGValue = null;
		if (this.msName.equals(otherstruc.msName)) {
			for (int iIndex = 0; iIndex < iLen; iIndex++) {
				outstring.setLength(0); // reuse the buffer for each field
				actFile = mFA[iIndex];
				// Fields are paired by index, relying on both structures having the same layout.
				actIG = otherstruc.mFA[iIndex];
				iBase = actFile.miPos;
				iBaseIG = actIG.miPos;
				iSize = actFile.miLen;
				iSizeIG = actIG.miLen;
				name = actFile.msName;
				nameIG = actIG.msName;
				// Only this structure's instance is checked; the other one may be unset.
				if (msInstance != null) {
					try {
						if (actFile.miLengthType == DocHField.TYPE_INTEGER) {
							thisValue = actFile.getIntegerValueAsString();
							thisIGValue = actIG.getIntegerValueAsString();
						} else {
							thisValue = actFile.getValue();
							thisIGValue = actIG.getValue();
						}
					} catch (Exception e) {
						thisValue = "**ERROR**";
						thisIGValue = "**ERROR**";
						e.printStackTrace();
					}

					if (!(thisValue.equals(thisIGValue))) {
						outstring.append(MISMATCH);
						outstring.append(padName(name));
						outstring.append(": \"");
						outstring.append(thisValue);
						outstring.append("\" != \"");
						outstring.append(thisIGValue);
						outstring.append("\"");
						myTracer.traceUser(this, outstring.toString());
						bReturn = false;
					}

				}
			}
		} else {
			System.out.println("Other Name");
			bReturn = false;
		}
		return bReturn;
	}

	// -------------------------------------------------------------------
	// Fills every field from the current instance string; false if a field could not be set
	protected boolean setAllFields() {
		boolean bReturn = true;
		DocHField actFile = null;
		int iLen = mFA.length;
		int iBase, iSize;
		String valueString;
		if (msInstance != null) {
			for (int iIndex = 0; iIndex < iLen; iIndex++) {
				actFile = mFA[iIndex];
				iBase = actFile.miPos;
				iSize = actFile.miLen;
				// Needs msInstance at least miTotallen long, which setInstance guarantees.
				valueString = msInstance.substring(iBase, iBase + iSize);
				try {
					switch (actFile.miLengthType) {
					case DocHField.TYPE_FIXEDLEN:
						actFile.setValue(valueString);
						break;
					case DocHField.TYPE_INTEGER:
						// An all-blank integer field, as made by createStruc, is read as 0 instead
						// of failing to parse.
						if (valueString.equals(DocHField.MANY_BLANKS.substring(0, iSize)))
							actFile.setIntegerValue(0);
						else
							actFile.setIntegerValue(Integer
									.parseInt(valueString.trim()));
						break;
					case DocHField.TYPE_PSEUDOBIT:
						if (valueString.equals(DocHStruc.ONE_BLANK))
							actFile.setValue(DocHField.PSEUDO_FALSE);
						else
							actFile.setValue(valueString);
						break;
					default:
						// TYPE_VARLEN takes the rest of the structure
						actFile.setValue(msInstance.substring(iBase));
					}
				} catch (Exception e) {
					e.printStackTrace();
					bReturn = false;
				}
			}
		}
		return bReturn;
	}

	// -------------------------------------------------------------------

	public int getStrucLen() {
		return miTotallen;
	}

	// -------------------------------------------------------------------

	public String getStructLenString() {
		return Integer.toString(miTotallen);
	}

	// -------------------------------------------------------------------

	protected int bumpIntegerField(String name) {
		DocHField actFile = null;
		int lValue = 0;

		actFile = getField(name);
		try {
			// An unknown name gives a null field; the exception is printed and 0 is returned.
			lValue = actFile.getIntegerValue();
			lValue++;
			actFile.setIntegerValue(lValue);
			mbInstanceValid = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lValue;
	}

	protected int add2IntegerField(String name, int number2Add) {
		DocHField actFile = null;
		int newValue = 0;

		actFile = getField(name);
		try {
			// No overflow check: int arithmetic wraps, and the result may be too wide for the
			// field when rendered.
			newValue = actFile.getIntegerValue() + number2Add;
			actFile.setIntegerValue(newValue);
			mbInstanceValid = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newValue;
	}

}
