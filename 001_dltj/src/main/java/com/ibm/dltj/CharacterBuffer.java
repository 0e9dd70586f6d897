package com.ibm.dltj;

import com.ibm.dltj.nondeterm.Pool;
import com.ibm.dltj.nondeterm.Poolable;

/**
 * Growable character buffer used by the dictionary walkers; the first length characters of
 * string are in use. Pooled by CharacterBufferPool.
 */
public class CharacterBuffer implements Poolable {
	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	}

	/**
	 * Slot in the owning pool; stays -1 for buffers made outside a pool.
	 */
	public int id = -1;
	private Pool pool = null;

	public char[] string;
	public int length;

	public CharacterBuffer() {
		string = new char[16];
		length = 0;
	}

	/**
	 * The array is exactly as long as the text, so string[string.length-1] is its last character.
	 */
	public CharacterBuffer(String s) {
		string = s.toCharArray();
		length = string.length;
	}

	public void reg4pool(int i, Pool parentPool) {
		this.id = i;
		this.pool = parentPool;
	}

	public void add(char c) {
		if (length == string.length) {
			// Grows by doubling. An array shorter than 8, such as the empty one made from "",
			// jumps to 16, because doubling a length of 0 would not grow it.
			char[] grown = new char[string.length < 8 ? 16 : string.length * 2];
			System.arraycopy(string, 0, grown, 0, length);
			string = grown;
		}
		string[length++] = c;
	}

	/**
	 * Makes this buffer hold the same characters as other.
	 */
	void set(CharacterBuffer other) {
		// Reallocates only when too small, with 8 spare characters. Otherwise the old array is
		// reused and characters past length keep stale values.
		if (string.length < other.length)
			string = new char[other.length + 8];
		System.arraycopy(other.string, 0, string, 0, other.length);
		length = other.length;
	}

	public void clear() {
		length = 0;
	}

	public String toString() {
		return new String(string, 0, length);
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof CharacterBuffer))
			return false;
		CharacterBuffer b = (CharacterBuffer) o;
		if (b.length != length)
			return false;
		for (int i = 0; i < length; i++)
			if (string[i] != b.string[i])
				return false;
		return true;
	}

	/**
	 * Same formula as String.hashCode over the used characters only, so buffers that are equal
	 * hash alike whatever their capacity.
	 */
	public int hashCode() {
		int h = 0;
		for (int i = 0; i < length; i++)
			h = 31 * h + string[i];
		return h;
	}
}
