package com.ibm.dltj.fst;

/**
 *  A wrapper around an integer array with read/write access and
 *  convenience methods to read and write packed sequences of shorts
 *  from or to integers.
 *
 */
public final class IntArrayBuffer {

	private int[] _array;

	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	}

	/**
	 *  Construct a IntArrayBuffer
	 */
	public IntArrayBuffer() {
		reset();
	}

	/**
	 *  Reset the IntArrayBuffer to hold a new empty array.
	 */
	public void reset() {
		_array = new int[0];
	}

	/**
	 *  Set a specific IntArrayBuffer, via an array.
	 *
	 *  @param intArray
	 */
	public void setArray(int[] intArray) {
		// Keeps the given array itself, so the caller and this buffer see each other's writes.
		_array = intArray;
	}

	/**
	 *  Set the capacity.
	 *
	 *  @param capacity
	 */
	public void setCapacity(int capacity) {

		// copy _array into a new array of the given capacity
		int[] new_array = new int[capacity];
		System.arraycopy(_array, 0, new_array, 0, _array.length);
		_array = new_array;
	}

	/***************************
	 *
	 * Array get/put methods.
	 *
	 ****************************/

	/**
	 *  Return the int value at the specified index.
	 *
	 *  @param index
	 */
	public int get(int index) {
		return _array[index];
	}

	/**
	 * Set the int given by intspread at the specified index.
	 *
	 *  @param index
	 *  @param intspread
	 */
	public void put(int index, int intspread) {
		_array[index] = intspread;
	}

	/**
	 *  Set the char given by x at the specified index.
	 *
	 *  @param index
	 *  @param first2byte  true: set the first (upper) 2byte, else the second 2byte.
	 *  @param x
	 */
	public void putChar(int index, boolean first2byte, char x) {
		int val = _array[index];

		// E.g. old value 0x12345678 with x 0xABCD gives 0xABCD5678 when first2byte is set, and
		// 0x1234ABCD when it is not.
		if(first2byte)
			_array[index] = (x << 16) | (val & 0x0000FFFF);
		else
			_array[index] = (val & 0xFFFF0000) | x;
	}

	int capacity() {
		return _array.length;
	}

	/**
	 *  Get the IntArrayBuffer's array.
	 */
	public int[] array() {
		return _array;
	}
}
