package com.ibm.doc.proxyj2c;

/**
 * This class represents the following record layout...
 *     in__ll      two-byte integer, offset 0
 *     in__zz      two-byte integer, offset 2
 *     in__trcd    10 characters, offset 4
 *     in__varpart 32400 characters, offset 14
 */

public class DocASFIMSInputMsg implements javax.resource.cci.Record, javax.resource.cci.Streamable, com.ibm.etools.marshall.RecordBytes {
	/**
	 * Backing bytes in the layout given above; the field accessors read and write fixed offsets
	 * within it, so it must hold at least 32414 bytes for them to work.
	 */
	private byte[] buffer_ = null;
	private int bufferSize_ = 0;
	/**
	 * Blank template shared by every instance, built once by the first initialize call and then
	 * copied into each new buffer.
	 */
	private static byte[] initializedBuffer_ = null;
	/**
	 * Property name to read method, built on first use and then shared by all instances of this
	 * class.
	 */
	private static java.util.HashMap getterMap_ = null;
	private java.util.HashMap valFieldNameMap_ = null;

/**
 * Creates a DocASFIMSInputMsg object.
 */
public DocASFIMSInputMsg() {
	super();

	initialize();
}

/**
 * Creates a DocASFIMSInputMsg object specifying the valFieldNameMap_.
 * @param aValFieldNameMap HashMap containing map of FieldName to Value.
 */
public DocASFIMSInputMsg(java.util.HashMap aValFieldNameMap) {
	super();

	valFieldNameMap_ = aValFieldNameMap;
	
	initialize();
}

/**
 * Initialize the buffer to contain default values.
 */
public void initialize() {
	// 32414 is 2 + 2 + 10 + 32400, the four fields laid end to end, so the last field ends exactly
	// at the buffer end.
	bufferSize_ = 32414;
	buffer_ = new byte[bufferSize_];
	
	// The first call pads both character fields with spaces and keeps a copy; later calls copy
	// that template rather than marshalling again. The check and the assignment are not
	// synchronized, so two early callers may each build one, giving the same bytes.
	if (initializedBuffer_ == null) {
		
		// The two length fields at offsets 0 and 2 are left as zero bytes; only the character
		// fields are space-filled.
		com.ibm.etools.marshall.util.MarshallStringUtils.marshallFixedLengthStringIntoBuffer(" ", buffer_, 14, "IBM-037", 32400, 0, " ");

		com.ibm.etools.marshall.util.MarshallStringUtils.marshallFixedLengthStringIntoBuffer(" ", buffer_, 4, "IBM-037", 10, 0, " ");

		// A separate copy is stored so that later writes to this instance's buffer_ do not alter
		// the shared template.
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
 * @param istream the <code>InputStream</code> to read this <code>DocASFIMSInputMsg</code> object from.
 * @exception IOException I/O problems while trying to access the input stream
 * 
 * NOTE: no mapping is performed from the native language form to the Java form. 
 */
public void read(java.io.InputStream istream) throws java.io.IOException  {
	// The new buffer holds at least the full record, or more if available() reports more, and
	// reading continues until it is filled or the stream ends.
	byte[] bb = new byte[Math.max(bufferSize_, istream.available())];
	istream.readNBytes(bb, 0, bb.length);
	// The buffer is replaced, not copied into, so getSize still reports 32414 whatever length was
	// read.
	buffer_ = bb;
}

/**
 * Write this record to the output stream.
 * @param ostream the <code>DocASFIMSInputMsg</code> object is converted to a stream of bytes and puts those bytes into the OutputStream.
 * @exception IOException I/O problems while trying to access the output stream
 * 
 * NOTE: no mapping is performed from the Java form to the native language form. 
 */
public void write(java.io.OutputStream ostream) throws java.io.IOException  {
	ostream.write(buffer_);
}

/**
 * @return the name of the DocASFIMSInputMsg object.
 */
public String getRecordName() {
	return this.getClass().getName();
}

/**
 * Sets the name of the DocASFIMSInputMsg object.
 * @param arg the name of this DocASFIMSInputMsg object.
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
 * @return the native byte form of this <code>DocASFIMSInputMsg</code> object.
 */
public byte[] getBytes() {
	// Returns the live array itself, so changes the caller makes to it show up in this record.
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
	
	// The array passed in is kept by reference, with no length check. A shorter array will break
	// the accessors at higher offsets.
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
	
	// buffer_ is assigned only for a moment; the finally block always puts the old array back, so
	// match never changes this record.
	byte[] oldBytes = buffer_;
	
	try {
		byte[] newBytes = (byte[])someBytes;
	
		// Only the length is compared, not the content, and it is compared against the current
		// buffer, which may not be 32414 bytes long.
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
	// A null argument throws NullPointerException here, unlike match, which returns false. An
	// array of some other type fails the cast below and is ignored.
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
	
	// The map is built by bean introspection of the runtime class, so the keys are property names
	// such as "in__ll" that come from the getters. Properties without a getter map to null.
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
			// Any failure, such as a property that is not numeric, leaves the result null.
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
	// Each value in the map is treated as a property name, and its getter value is stored under
	// the same key. Unknown names or names that are not numeric store Integer 0.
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
	// The grammar is a plain integer or name(args). The names are val, neg, add, sub, mpy, div,
	// mod, max and min, matched without regard to case. For example, "add(3,mpy(2,4))" gives 11.
	if (aFormula == null) {
		throw new IllegalArgumentException(com.ibm.etools.marshall.util.MarshallResource.instance().getString("MARSHRT_FORMULA_NULL"));
	}

	int retVal = 0;

	// Setup the substring method calls to be followed by further processing.
	int parenIndex = aFormula.indexOf("(");
	String aMethod = null;

	// Text with no parenthesis that is not an integer, such as "x" or " 5", quietly gives 0.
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
		
		// The whole formula text, for example "val(in__ll)", is the map key, not only the part
		// inside the parentheses. A null map throws NullPointerException.
		aValue = aValFieldNameMap.get(aFormula);

		int aRetVal;
		
		if (aValue == null) {
			aRetVal = 0;
		} else {
			// A String value is treated as a property name and read through its getter; a Number
			// value is used as it is, cut down by intValue.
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
		// The last character is dropped on the assumption that it is the closing parenthesis. For
		// example, "neg(5)" evaluates "5" and gives -5.
		return -1 * evaluateFormula(aFormula.substring(parenIndex+1,aFormula.length() -1), aValFieldNameMap);
	}
	
	// Determine the 2 parameters.
	String strippedFormula = aFormula.substring(parenIndex+1,aFormula.length() -1);
	char[] chars = strippedFormula.toCharArray();
	
	int commaLocation = 0;
	int netNestedParenLevel = 0;
	// This finds the first comma at nesting depth 0, so commas inside nested calls stay with their
	// argument. For example, "add(sub(5,2),1)" splits into "sub(5,2)" and "1".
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
	// When no top-level comma exists, commaLocation equals the length and p2 comes out as "",
	// which evaluates to 0.
	String p2 = strippedFormula.substring(commaLocation+1);

	// A name that is not recognized falls through all branches and gives 0. Results use int
	// arithmetic and wrap on overflow.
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
					// A divisor that evaluates to 0 throws ArithmeticException. The mod case below
					// behaves the same way.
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
	 * This method returns the value of the in__ll field as a short.
	 * 
	 * @return the value of the in__ll field.
	 */
	public short getIn__ll() {
		short retVal = 0;
	
		// Move a portion of this record's buffer_ into retVal.
		retVal = com.ibm.etools.marshall.util.MarshallIntegerUtils.unmarshallTwoByteIntegerFromBuffer(buffer_, 0, true, 0);
		
		return retVal;
	}
	
	/**
	 * Set the value of the in__ll field as a short.
	 * 
	 * @param  inll the value of the in__ll field.
	 */
	public void setIn__ll(short inll) {
		// Move data into buffer_.
		com.ibm.etools.marshall.util.MarshallIntegerUtils.marshallTwoByteIntegerIntoBuffer(inll, buffer_, 0, true, 0);
	}
	
	/**
	 * This method returns the value of the in__zz field as a short.
	 * 
	 * @return the value of the in__zz field.
	 */
	public short getIn__zz() {
		short retVal = 0;
	
		// Move a portion of this record's buffer_ into retVal.
		retVal = com.ibm.etools.marshall.util.MarshallIntegerUtils.unmarshallTwoByteIntegerFromBuffer(buffer_, 2, true, 0);
		
		return retVal;
	}
	
	/**
	 * Set the value of the in__zz field as a short.
	 * 
	 * @param  inzz the value of the in__zz field.
	 */
	public void setIn__zz(short inzz) {
		// Move data into buffer_.
		com.ibm.etools.marshall.util.MarshallIntegerUtils.marshallTwoByteIntegerIntoBuffer(inzz, buffer_, 2, true, 0);
	}
	
	/**
	 * This method returns the value of the in__trcd field as a String.
	 * 
	 * @return the value of the in__trcd field.
	 */
	public String getIn__trcd() {
		String retVal = null;
	
		// Move a portion of this record's buffer_ into retVal.
		retVal = com.ibm.etools.marshall.util.MarshallStringUtils.unmarshallFixedLengthStringFromBuffer(buffer_, 4, "IBM-037", 10);
		
		return retVal;
	}
	
	/**
	 * Set the value of the in__trcd field as a String.
	 * 
	 * @param  intrcd the value of the in__trcd field.
	 */
	public void setIn__trcd(String intrcd) {
		if (intrcd == null) {
			return;
		}
		
		// Longer text is refused, while shorter text is padded with spaces to fill all 10
		// positions.
		if (intrcd.length() > 10) {
			throw new IllegalArgumentException(com.ibm.etools.marshall.util.MarshallResource.instance().getString("IWAA0124E", intrcd, "10", "in__trcd"));
		}
		
		// Move data into buffer_.
		com.ibm.etools.marshall.util.MarshallStringUtils.marshallFixedLengthStringIntoBuffer(intrcd, buffer_, 4, "IBM-037", 10, 0, " ");
	}
	
	/**
	 * This method returns the value of the in__varpart field as a String.
	 * 
	 * @return the value of the in__varpart field.
	 */
	public String getIn__varpart() {
		String retVal = null;
	
		// Move a portion of this record's buffer_ into retVal.
		retVal = com.ibm.etools.marshall.util.MarshallStringUtils.unmarshallFixedLengthStringFromBuffer(buffer_, 14, "IBM-037", 32400);
		
		return retVal;
	}
	
	/**
	 * Set the value of the in__varpart field as a String.
	 * 
	 * @param  invarpart the value of the in__varpart field.
	 */
	public void setIn__varpart(String invarpart) {
		if (invarpart == null) {
			return;
		}
		
		// The check counts characters, but the field is 32400 bytes in IBM-037, where each
		// character takes one byte.
		if (invarpart.length() > 32400) {
			throw new IllegalArgumentException(com.ibm.etools.marshall.util.MarshallResource.instance().getString("IWAA0124E", invarpart, "32400", "in__varpart"));
		}
		
		// Move data into buffer_.
		com.ibm.etools.marshall.util.MarshallStringUtils.marshallFixedLengthStringIntoBuffer(invarpart, buffer_, 14, "IBM-037", 32400, 0, " ");
	}
	
	
	/**
	 * Set the value of the in__varpart field as a String.
	 * This API sets only the given number of bytes.
	 * 
	 * @param  invarpart the value of the in__varpart field.
	 * @param  msgVarPartLen number of bytes of the in__varpart field to set.
	 */
	public void setIn__varpart_len(String invarpart, int msgVarPartLen) {
		if (invarpart == null) {
			return;
		}
		
		if (invarpart.length() > 32400) {
			throw new IllegalArgumentException(com.ibm.etools.marshall.util.MarshallResource.instance().getString("IWAA0124E", invarpart, "32400", "in__varpart"));
		}
		
		// Move data into buffer_.
		com.ibm.etools.marshall.util.MarshallStringUtils.marshallFixedLengthStringIntoBuffer(invarpart, buffer_, 14, "IBM-1148", msgVarPartLen, 0, " ");
		return;
	}

}
