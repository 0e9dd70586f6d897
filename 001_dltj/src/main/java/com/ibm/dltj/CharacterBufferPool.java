package com.ibm.dltj;

import com.ibm.dltj.nondeterm.Pool;

/**
 * Pool of CharacterBuffers shared by the walkers of one AdvancedLookupDriver. Every buffer taken
 * with newBuffer or infix goes back with releaseBuffer (or reclaim with its id).
 */
public class CharacterBufferPool extends Pool {
	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	}

	/**
	 * An empty buffer.
	 */
	public CharacterBuffer newBuffer() {
		// A null from evoke is passed on to the caller unchanged.
		CharacterBuffer cb = (CharacterBuffer) evoke();
		if (cb != null)
			cb.clear();
		return cb;
	}

	/**
	 * A buffer holding the characters of copyFrom.
	 */
	public CharacterBuffer newBuffer(CharacterBuffer copyFrom) {
		CharacterBuffer cb = (CharacterBuffer) evoke();
		if (cb != null)
			cb.set(copyFrom);
		return cb;
	}

	public void releaseBuffer(CharacterBuffer cb) {
		// Only a buffer taken from this pool has a slot id; one made with new keeps id -1.
		reclaim(cb.id);
	}

	/**
	 * A buffer holding prefix[0..prefixLen), then insert, then target[tailStart..target.length).
	 */
	public CharacterBuffer infix(CharacterBuffer prefix, int prefixLen, CharacterBuffer target,
			char[] insert, int tailStart) {
		// Returns null when no buffer can be had. A tailStart at or past target.length adds no
		// tail.
		CharacterBuffer cb = newBuffer();
		if (cb == null)
			return null;
		for (int i = 0; i < prefixLen; i++)
			cb.add(prefix.string[i]);
		for (int i = 0; i < insert.length; i++)
			cb.add(insert[i]);
		for (int i = tailStart; i < target.length; i++)
			cb.add(target.string[i]);
		return cb;
	}
}
