package com.ibm.dltj.util;

import java.lang.reflect.Array;

/**
 * Resizes arrays of any component type.
 */
public final class ArrayResize {

	public static String getCopyright() {
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}

	private ArrayResize() {
	}

	/**
	 * Returns a new array of the same component type and the given length, holding
	 * the elements of the old one (cut off, or padded with null/0).
	 *
	 * @param array an array, such as int[] or Object[]
	 * @param newLength length of the new array
	 * @return the new array
	 */
	public static Object resize(Object array, int newLength) {
		// The component type comes from the old array, so an int[] stays an int[]. A negative
		// length throws NegativeArraySizeException.
		Object result = Array.newInstance(array.getClass().getComponentType(), newLength);
		// Copies the shorter of the two lengths. Example: 5 to 3 keeps elements 0..2; 3 to 5
		// leaves the last two at null or 0.
		System.arraycopy(array, 0, result, 0, Math.min(Array.getLength(array), newLength));
		return result;
	}
}
