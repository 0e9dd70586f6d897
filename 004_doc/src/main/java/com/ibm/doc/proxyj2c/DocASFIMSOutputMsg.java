package com.ibm.doc.proxyj2c;

/**
 * This class represents the following record layout...
 *     out__ll      two-byte integer, offset 0
 *     out__zz      two-byte integer, offset 2
 *     out__trcd    10 characters, offset 4
 *     out__varpart 32400 characters, offset 14
 */

public class DocASFIMSOutputMsg implements javax.resource.cci.Record, javax.resource.cci.Streamable, com.ibm.etools.marshall.RecordBytes {
	/**
	 * Backing bytes in the layout given above; the out__ field accessors read and write fixed
	 * offsets within it.
	 */
	private byte[] buffer_ = null;
	private int bufferSize_ = 0;
	/**
	 * Space-filled IBM-1148 template kept apart from the input class's template, which is filled
	 * using IBM-037.
	 */
	private static byte[] initializedBuffer_ = null;
	private static java.util.HashMap getterMap_ = null;
	private java.util.HashMap valFieldNameMap_ = null;

/**
 * Creates a DocASFIMSOutputMsg object.
 */
public DocASFIMSOutputMsg() {
	super();

	initialize();
}

/**
 * Creates a DocASFIMSOutputMsg object specifying the valFieldNameMap_.
 * @param aValFieldNameMap HashMap containing map of FieldName to Value.
 */
public DocASFIMSOutputMsg(java.util.HashMap aValFieldNameMap) {
	super();

	valFieldNameMap_ = aValFieldNameMap;
	
	initialize();
}

/**
 * Initialize the buffer to contain default values.
 */
public void initialize() {
	// 32414 is 2 + 2 + 10 + 32400, the four fields placed back to back.
	bufferSize_ = 32414;
	buffer_ = new byte[bufferSize_];
	
	// Build the blank template once and copy it after that. The check is unsynchronized, but a
	// duplicate build produces the same bytes.
	if (initializedBuffer_ == null) {
		
		com.ibm.etools.marshall.util.MarshallStringUtils.marshallFixedLengthStringIntoBuffer(" ", buffer_, 14, "IBM-1148", 32400, 0, " ");

		com.ibm.etools.marshall.util.MarshallStringUtils.marshallFixedLengthStringIntoBuffer(" ", buffer_, 4, "IBM-1148", 10, 0, " ");

		// A private copy is stored so that edits to this buffer do not change the template.
		byte[] initBytes = new byte[bufferSize_];
		System.arraycopy(buffer_, 0, initBytes, 0, bufferSize_);
		initializedBuffer_ = initBytes;
	} 
	else {
		System.arraycopy(initializedBuffer_, 0, buffer_, 0, bufferSize_);
	}	
}

/**
 * Populate this record from the input stream.
 * @param istream the <code>InputStream</code> to read this <code>DocASFIMSOutputMsg</code> object from.
 * @exception IOException I/O problems while trying to access the input stream
 * 
 * NOTE: no mapping is performed from the native language form to the Java form. 
 */
public void read(java.io.InputStream istream) throws java.io.IOException  {
	// The stream is read to its end, since available() and a single read may cover only part of
	// the record.
	buffer_ = istream.readAllBytes();
}

/**
 * Write this record to the output stream.
 * @param ostream the <code>DocASFIMSOutputMsg</code> object is converted to a stream of bytes and puts those bytes into the OutputStream.
 * @exception IOException I/O problems while trying to access the output stream
 * 
 * NOTE: no mapping is performed from the Java form to the native language form. 
 */
public void write(java.io.OutputStream ostream) throws java.io.IOException  {
	ostream.write(buffer_);
}

/**
 * @return the name of the DocASFIMSOutputMsg object.
 */
public String getRecordName() {
	return this.getClass().getName();
}

/**
 * Sets the name of the DocASFIMSOutputMsg object.
 * @param arg the name of this DocASFIMSOutputMsg object.
 */
public void setRecordName(String arg) {
	// Does nothing.
}

/**
 * Sets a short description of this record.
 * @param desc the short descriptions of this record.
 */
public void setRecordShortDescription(String desc) {
	// Does nothing.
}

/**
 * @return the short description of this record.
 */
public String getRecordShortDescription() {
	return this.getClass().getName();
}

/**
 * @see java.lang.Object#clone()
 */
public Object clone() throws CloneNotSupportedException	{
	return super.clone();
}

/**
 * @see java.lang.Object#equals(java.lang.Object)
 */
public boolean equals(Object obj) {
	return super.equals(obj);
}

/**
 * @see java.lang.Object#hashCode()
 */
public int hashCode() {
	return super.hashCode();
}

/**
 * Get a byte[] representation of this object.
 * @return the native byte form of this <code>DocASFIMSOutputMsg</code> object.
 */
public byte[] getBytes() {
	// The live array is returned, not a copy.
	return buffer_;
}

/**
 * Set the bytes passed in as the byte form of this object.  A null or empty
 * aBuffer is ignored.
 * @param aBuffer the byte form of this object.
 */
public void setBytes(byte[] aBuffer) {
	if (aBuffer == null || aBuffer.length == 0) {
		return;
	}
	
	// The array is kept by reference, and its length is not checked against 32414.
	buffer_ = aBuffer;
}

/**
 * Return the size, in bytes, of this record's native buffer.
 * @return the size of the native buffer for this object.
 */
public int getSize() {
	return bufferSize_;
}

/**
 * Check to see if the passed in parameter is an array of byte with the same length as the buffer of this object.
 * The buffer of this object is left unchanged.
 * @return true/false depending on if the passed in is an array of byte same length as this object's buffer
 */
public boolean match(Object someBytes) {
	if (someBytes == null) {
		return false;
	}
		
	if (!someBytes.getClass().isArray()) {
		return false;
	}
	
	// buffer_ is swapped only for a moment; the finally block always puts it back, so match only
	// tests the length.
	byte[] oldBytes = buffer_;
	
	try {
		byte[] newBytes = (byte[])someBytes;
	
		if (newBytes.length != buffer_.length) {
			return false;
		}
		
		buffer_ = newBytes;
		return true;
	} catch (ClassCastException e) {
		return false;
	} finally {
		buffer_ = oldBytes;
	}
}

/**
 * Populate the passed in object's bytes directly into this object's buffer.
 */
public void populate(Object someBytes) {
	// A null argument throws NullPointerException here. Arrays that are not byte arrays are
	// ignored through the caught cast.
	if (!someBytes.getClass().isArray()) {
		return;
	}
	
	try {
		buffer_ = (byte[])someBytes;
	} catch (ClassCastException e) {
		// Do nothing.
	}
}

/**
 * @return a String representation of this object.
 */
public String toString() {
	StringBuffer sb = new StringBuffer(super.toString());
	sb.append("\n");
	
	com.ibm.etools.marshall.util.ConversionUtils.dumpBytes(sb, buffer_);
	
	return sb.toString();
}

/**
 * Access a named property (scalar field) as a java.lang.Number.
 *
 * @param aName the name of the bean property.
 * @return the <code>java.lang.Number</code> value.
 */
public java.lang.Number wrappedGetNumber(String aName) {
	java.lang.Number retVal = null;
	
	// Getters are gathered once by bean introspection and shared by all instances; a property
	// without a getter maps to null.
	if (getterMap_ == null) {
		java.util.HashMap tryMap = new java.util.HashMap();
	
		try {
			java.beans.BeanInfo be = java.beans.Introspector.getBeanInfo(this.getClass());
			
			java.beans.PropertyDescriptor pd[] = be.getPropertyDescriptors();
			for (int i = 0; i < pd.length; ++i) {
				tryMap.put(pd[i].getName(), pd[i].getReadMethod());
			}
		} catch (java.beans.IntrospectionException e) {
			// Do nothing.
		}
		
		getterMap_ = tryMap;
	}

	java.lang.reflect.Method aMethod = (java.lang.reflect.Method)getterMap_.get(aName);
	
	if (aMethod != null) {
		try {
			// Any reflection or cast failure leaves the result null.
			retVal = (Number)aMethod.invoke(this, null);
		} catch (Exception e) {
			// Do nothing;
		}
	}
	
	return retVal;
}

/**
 * Replace formula in map with values, defaulting to 0.
 *
 * @param aMap the map whose values need replacement.
 * @return a new map with the formula replaced
 */
public java.util.HashMap evaluateMap(java.util.HashMap aMap) {
	// Each value is read as a property name and its getter result is stored; a missing or
	// non-numeric one becomes Integer 0.
	if (aMap == null) {
		return null;
	}

	java.util.HashMap retVal = new java.util.HashMap(aMap.size());
	java.util.Set entrySet = aMap.entrySet();
	for (java.util.Iterator iter = entrySet.iterator(); iter.hasNext();) {
		java.util.Map.Entry element = (java.util.Map.Entry) iter.next();
		String key = (String)element.getKey();
		java.lang.Number val = wrappedGetNumber((String)element.getValue());
		if (val == null) {
			val = new Integer(0);
		}
		retVal.put(key, val);
	}	
	
	return retVal;
}

/**
 * Perform specified function using provided values.
 *
 * @param aFormula the formula to evaluate
 * @param aValFieldNameMap the map that contains the names referenced as values in the formula and the Java values.
 * @return the evaluated result
 * @throws IllegalArgumentException
 */
public int evaluateFormula(String aFormula, java.util.HashMap aValFieldNameMap) throws IllegalArgumentException {	
	// A plain integer, or name(args) with one of val, neg, add, sub, mpy, div, mod, max or min,
	// matched without regard to case. For example, "sub(10,neg(3))" gives 13.
	if (aFormula == null) {
		throw new IllegalArgumentException(com.ibm.etools.marshall.util.MarshallResource.instance().getString("MARSHRT_FORMULA_NULL"));
	}

	int retVal = 0;

	// Setup the substring method calls to be followed by further processing.
	int parenIndex = aFormula.indexOf("(");
	String aMethod = null;

	// Text that does not parse as an integer gives 0 instead of an error.
	if (parenIndex == -1) {
		// This must positively be an integer.  Call Integer.parseInt with it.
		try {
			retVal = Integer.parseInt(aFormula);
		} catch (Exception e) {
			// Do nothing.  retVal is already 0.
		}
		
		return retVal;
	}
	
	aMethod = aFormula.substring(0,parenIndex);
	
	if (aMethod.equalsIgnoreCase("val")) {
		Object aValue = null;
		
		// The lookup key is the whole "val(...)" text, and a null map throws NullPointerException.
		aValue = aValFieldNameMap.get(aFormula);

		int aRetVal;
		
		if (aValue == null) {
			aRetVal = 0;
		} else {
			if (aValue instanceof String) {
				String aMappedValueName = (String)aValue;
				java.lang.Number aMappedValue = wrappedGetNumber(aMappedValueName);
				if (aMappedValue == null) {
					aRetVal = 0;
				} else {
					aRetVal = aMappedValue.intValue();
				}
			} else if (aValue instanceof Number) {
				Number aNumVal = (Number)aValue;
				aRetVal = aNumVal.intValue();
			} else {
				aRetVal = 0;
			}
		}
		
		return aRetVal;
	}

	if (aMethod.equalsIgnoreCase("neg")) {
		// This assumes the formula ends with ")" and drops that last character.
		return -1 * evaluateFormula(aFormula.substring(parenIndex+1,aFormula.length() -1), aValFieldNameMap);
	}
	
	// Determine the 2 parameters.
	String strippedFormula = aFormula.substring(parenIndex+1,aFormula.length() -1);
	char[] chars = strippedFormula.toCharArray();
	
	int commaLocation = 0;
	int netNestedParenLevel = 0;
	// This splits at the first comma at depth 0. For example, "max(min(1,2),3)" splits into
	// "min(1,2)" and "3".
	while (commaLocation < chars.length) {
		if (chars[commaLocation] == '(') {
			netNestedParenLevel++;
		} else {
			if (chars[commaLocation] == ')') {
				netNestedParenLevel--;
			} else {
				if (chars[commaLocation] == ',' && netNestedParenLevel == 0) {
					break;
				}
			}
		}
		commaLocation++;
	}
	
	String p1str = "0";
	String p2str = "0";
	String p1 = strippedFormula.substring(0,commaLocation);
	// With no top-level comma, p2 is "", which evaluates to 0.
	String p2 = strippedFormula.substring(commaLocation+1);

	if (aMethod.equalsIgnoreCase("add")) {
		retVal = evaluateFormula(p1,aValFieldNameMap) + evaluateFormula(p2,aValFieldNameMap);
	} else {
		if (aMethod.equalsIgnoreCase("mpy")) {
			retVal = evaluateFormula(p1,aValFieldNameMap) * evaluateFormula(p2,aValFieldNameMap);
		} else {
			if (aMethod.equalsIgnoreCase("sub")) {
				retVal = evaluateFormula(p1,aValFieldNameMap) - evaluateFormula(p2,aValFieldNameMap);
			} else {
				if (aMethod.equalsIgnoreCase("div")) {
					// A zero divisor throws ArithmeticException, and the mod case below does too.
					// An unknown name gives 0.
					retVal = evaluateFormula(p1,aValFieldNameMap) / evaluateFormula(p2,aValFieldNameMap);
				} else {
					if (aMethod.equalsIgnoreCase("max")) {
						retVal = java.lang.Math.max(evaluateFormula(p1,aValFieldNameMap), evaluateFormula(p2,aValFieldNameMap));
					} else {
						if (aMethod.equalsIgnoreCase("min")) {
							retVal = java.lang.Math.min(evaluateFormula(p1,aValFieldNameMap), evaluateFormula(p2,aValFieldNameMap));
						} else {
							if (aMethod.equalsIgnoreCase("mod")) {
								retVal = evaluateFormula(p1,aValFieldNameMap) % evaluateFormula(p2,aValFieldNameMap);
							} 
						} 
					}
				}
			}
		}
	}
	return retVal;
}

	
	
	/**
	 * This method returns the value of the out__ll field as a short.
	 * 
	 * @return the value of the out__ll field.
	 */
	public short getOut__ll() {
		short retVal = 0;
	
		// Move a portion of this record's buffer_ into retVal.
		retVal = com.ibm.etools.marshall.util.MarshallIntegerUtils.unmarshallTwoByteIntegerFromBuffer(buffer_, 0, true, 0);
		
		return retVal;
	}
	
	/**
	 * Set the value of the out__ll field as a short.
	 *
	 * @param  outll the value of the out__ll field.
	 */
	public void setOut__ll(short outll) {
		// Move data into buffer_.
		com.ibm.etools.marshall.util.MarshallIntegerUtils.marshallTwoByteIntegerIntoBuffer(outll, buffer_, 0, true, 0);
	}
	
	/**
	 * This method returns the value of the out__zz field as a short.
	 * 
	 * @return the value of the out__zz field.
	 */
	public short getOut__zz() {
		short retVal = 0;
	
		// Move a portion of this record's buffer_ into retVal.
		retVal = com.ibm.etools.marshall.util.MarshallIntegerUtils.unmarshallTwoByteIntegerFromBuffer(buffer_, 2, true, 0);
		
		return retVal;
	}
	
	/**
	 * Set the value of the out__zz field as a short.
	 * 
	 * @param  outzz the value of the out__zz field.
	 */
	public void setOut__zz(short outzz) {
		// Check for the minimum and maximum valid values for this PIC definition.
		if (outzz < -999 || outzz > 999) {
			throw new IllegalArgumentException(com.ibm.etools.marshall.util.MarshallResource.instance().getString("IWAA0127E", Short.toString(outzz), "out__zz", "-999", "999"));
		}
		
		// Move data into buffer_.
		com.ibm.etools.marshall.util.MarshallIntegerUtils.marshallTwoByteIntegerIntoBuffer(outzz, buffer_, 2, true, 0);
	}
	
	/**
	 * This method returns the value of the out__trcd field as a String.
	 * 
	 * @return the value of the out__trcd field.
	 */
	public String getOut__trcd() {
		String retVal = null;
	
		// Move a portion of this record's buffer_ into retVal.
		retVal = com.ibm.etools.marshall.util.MarshallStringUtils.unmarshallFixedLengthStringFromBuffer(buffer_, 4, "IBM-1148", 10);
		
		return retVal;
	}
	
	/**
	 * Set the value of the out__trcd field as a String.
	 * 
	 * @param  outtrcd the value of the out__trcd field.
	 */
	public void setOut__trcd(String outtrcd) {
		if (outtrcd == null) {
			return;
		}
		
		// Longer text is refused, and shorter text is padded with spaces to 10 positions.
		if (outtrcd.length() > 10) {
			throw new IllegalArgumentException(com.ibm.etools.marshall.util.MarshallResource.instance().getString("IWAA0124E", outtrcd, "10", "out__trcd"));
		}
		
		// Move data into buffer_.
		com.ibm.etools.marshall.util.MarshallStringUtils.marshallFixedLengthStringIntoBuffer(outtrcd, buffer_, 4, "IBM-1148", 10, 0, " ");
	}
	
	/**
	 * This method returns the value of the out__varpart field as a String.
	 * 
	 * @return the value of the out__varpart field.
	 */
	public String getOut__varpart() {
		String retVal = null;
	
		// Move a portion of this record's buffer_ into retVal.
		retVal = com.ibm.etools.marshall.util.MarshallStringUtils.unmarshallFixedLengthStringFromBuffer(buffer_, 14, "IBM-1148", 32400);
		
		return retVal;
	}	
	/**
	 * This method returns the first msgLen bytes of the out__varpart field as a String.
	 * 
	 * @param  msgLen number of bytes of the out__varpart field to read.
	 * @return the value of the out__varpart field.
	 */
	public String getOut__varpart_len(int msgLen) {
		String retVal = null;
	
		// Move a portion of this record's buffer_ into retVal.
		retVal = com.ibm.etools.marshall.util.MarshallStringUtils.unmarshallFixedLengthStringFromBuffer(buffer_, 14, "IBM-1148", msgLen);
		return retVal;
	}
	
	/**
	 * Set the value of the out__varpart field as a String.
	 * 
	 * @param  outvarpart the value of the out__varpart field.
	 */
	
	public void setOut__varpart(String outvarpart) {
		if (outvarpart == null) {
			return;
		}
		
		if (outvarpart.length() > 32400) {
			throw new IllegalArgumentException(com.ibm.etools.marshall.util.MarshallResource.instance().getString("IWAA0124E", outvarpart, "32400", "out__varpart"));
		}
		
		// Move data into buffer_.
		com.ibm.etools.marshall.util.MarshallStringUtils.marshallFixedLengthStringIntoBuffer(outvarpart, buffer_, 14, "IBM-1148", 32400, 0, " ");
	}

}
