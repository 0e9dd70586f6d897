package com.ibm.dltj.fst;

/**
 *
 * MatchBuffer
 *   A list of match indices and their glosses, with a stack of saved positions
 * to give complete control of the length when we want to backtrack during searches.
 *
 */
public class MatchBuffer {

	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	}

	/**
	 * index and gloss are parallel, with mpos entries in use. savedPositions[1..savedIndex] hold
	 * match start offsets, and slot 0 stays 0.
	 */
	public int[] index;
	public Object[] gloss;
	int[] savedPositions;
	int savedIndex;
	public int mpos;
	/**
	 * A maximum for add and addMax, but a minimum for addReversed and addMin.
	 */
	int maxIndex;

	/**
	 * Return the number of saved match points in this MatchBuffer.
	 * Used to prepare iteration.
	 *
	 *	@return the number of matches in the collection
	 */
	public int getNumMatches() {
		return savedIndex;
	}

	/**
	 *  Return the "maximal" index seen by calls to addMax.
	 *  Never resets on calls to remove.
	 *
	 * @return max index
	 */
	public int getMaxIndex() {
		return maxIndex;
	}

	/**
	 *  Set the "maximal" index seen by calls to addMax.
	 *
	 * @param max_index
	 */
	public void setMaxIndex(int max_index) {
		maxIndex = max_index;
	}

	/**
	 *  Allocate room for 16 matches to start.
	 */
	public MatchBuffer() {
		init(16);
	}

	/**
	 *  Allocate room for "capacity" matches to start.
	 * 	@param capacity The maximum number of matches this will hold w/o resizing
	 */
	public MatchBuffer(int capacity) {
		init(capacity);
	}

	protected void init(int capacity) {
		// The position stack starts at 16 whatever the capacity.
		savedPositions = new int[16];
		index = new int[capacity]; // could defer until necessary
		gloss = new Object[capacity]; // could defer until necessary
		mpos = 0;
		maxIndex = 0;
		savedIndex = 0;
	}
	/**
	 * Grow this MatchBuffer.
	 */
	public final int grow() {
		// Needs a capacity of at least 1, since doubling zero stays zero.
		int index_temp[] = new int[index.length * 2];
		Object[] gloss_temp = new Object[index.length * 2];
		int len = index.length;
		System.arraycopy(index, 0, index_temp, 0, len);
		System.arraycopy(gloss, 0, gloss_temp, 0, len);
		index = index_temp;
		gloss = gloss_temp;
		return index.length;
	}

	/**
	 * The arrays and their gloss references are kept; only the counters reset.
	 */
	public final void clear() {
		maxIndex = 0;
		savedIndex = 0;
		mpos = 0;
	}
	/**
	 * Add a new path to the buffer, without checking against the existing buffer
	 * for whether this is a maximum, minimum, or neither.
	 * If the index passed in is greater than the saved maximum,
	 * update the saved maximum to reflect this.
	 * Use addMax or addMin where that behavior is preferred.
	 *
	 *	@param value the index for this match point
	 *	@param label the gloss for this match point
	 */
	public void add(int value, Object label) {

		if (mpos >= index.length)
			grow();

		index[mpos] = value;
		gloss[mpos] = label;
		if (maxIndex < value)
			maxIndex = value;
		mpos++;

	}

	/**
	 * Add a new path to the buffer, without checking against the existing buffer
	 * for whether this is a maximum, minimum, or neither.
	 * If the index passed in is lower than the saved maximum,
	 * update the saved maximum to reflect this.
	 * Use addMax or addMin where that behavior is preferred.
	 * Suitable for traversing paths from the end to the beginning of a collection
	 * of chars.
	 *
	 *	@param value the index for this match point
	 *	@param label the gloss for this match point
	 */
	public void addReversed(int value, Object label) {

		if (mpos >= index.length)
			grow();

		index[mpos] = value;
		gloss[mpos] = label;
		// maxIndex starts at 0, so callers set a start value with setMaxIndex before tracking a
		// minimum.
		if (maxIndex > value)
			maxIndex = value;
		mpos++;

	}

	/**
	 * Add a new path to the buffer, maintaining only those with the maximal
	 * index stored in maxIndex.
	 *
	 *	@param maxCand the index for this match point
	 *	@param label the gloss for this match point
	 *	@return boolean whether the match point was added
	 */
	public boolean addMax(int maxCand, Object label) {

		// An equal candidate is appended. A larger one drops all entries and saved positions
		// first. A smaller one is rejected.
		if (maxCand >= maxIndex) {
			if (maxCand > maxIndex) {
				// we have a new global maximum
				// dump everything we have seen so far if there is any.
				savedIndex = 0;
				mpos = 0;
				maxIndex = maxCand;
			}
		} else
			return false;

		if (mpos >= index.length)
			grow();

		index[mpos] = maxCand;
		gloss[mpos] = label;
		mpos++;

		return true;

	}

	/**
	 * Add a new path to the buffer, maintaining only those with the minimum
	 * index stored in maxIndex.
	 *
	 *	@param minCand the index for this match point
	 *	@param label the gloss for this match point
	 *	@return boolean whether the match point was added
	 */
	public boolean addMin(int minCand, Object label) {

		// With maxIndex at 0, any positive candidate is rejected unless setMaxIndex raised it
		// first.
		if (minCand <= maxIndex) {
			if (minCand < maxIndex) {
				// we have a new global minimum
				// dump everything we have seen so far if there is any.
				savedIndex = 0;
				mpos = 0;
				maxIndex = minCand;
			}
		} else
			return false;

		if (mpos >= index.length)
			grow();

		index[mpos] = minCand;
		gloss[mpos] = label;
		mpos++;

		return true;

	}

	public void removeRange(int range_start, int range_end) throws ArrayIndexOutOfBoundsException {
		// Shifts entries from range_end to mpos down to range_start. Saved positions are left as
		// they are.
		System.arraycopy(index, range_end, index, range_start, mpos - range_end);
		System.arraycopy(gloss, range_end, gloss, range_start, mpos - range_end);
		mpos -= (range_end - range_start);
		verify();
	}

	/**
	 *  Save the current position in the collection of matches (MatchBuffer)
	 *  on a stack.
	 */
	public void pushMatch() {
		// Incremented before the write, so positions occupy slots 1..savedIndex.
		savedIndex++;

		if (savedIndex >= savedPositions.length) {
			int[] new_array = new int[savedPositions.length * 2];
			System.arraycopy(savedPositions, 0, new_array, 0, savedPositions.length);
			savedPositions = new_array;
		}

		savedPositions[savedIndex] = mpos;
		verify();
	}

	public void prepend(int range_start, int range_end) {

		int range_len = range_end - range_start;
		if (range_len > 0) {

			// One doubling is enough while the range lies within 0..mpos. The range is appended
			// after mpos.
			if (mpos + range_len >= index.length)
				grow();

			System.arraycopy(index, range_start, index, mpos, range_len);
			System.arraycopy(gloss, range_start, gloss, mpos, range_len);
			mpos += range_len;
		}
		verify();
	}

	/**
	 *  Remove a match from the matching list
	 */
	public void popMatch() {

		// Drops only the last saved position and keeps the entries. With none saved, all entries
		// are cleared.
		if (savedIndex > 0)
			savedIndex--;
		else
			mpos = 0;
		verify();
	}

	/**
	 *  Return the length of the last match
	 */
	public int matchLength() {
		// E.g. savedPositions[1]=3 and mpos=5 give a last-match length of 2.
		if (savedIndex == 0)
			return mpos;
		else
			return mpos - savedPositions[savedIndex];
	}

	/**
	 *  Get the match start 
	 */
	public int getMatchStart(int x) {
		return savedPositions[x];
	}

	/**
	 *  Get the match end
	 */
	public int getMatchEnd(int match_num) {
		// Match k spans savedPositions[k] to savedPositions[k+1]; the last match ends at mpos.
		if (match_num < savedIndex)
			return savedPositions[match_num + 1];
		else
			return mpos;
	}

	/**
	 *  Remove a match from the middle of the matching list
	 */
	public void removeMatch(int match_num) {

		int match_start = getMatchStart(match_num);
		int match_end = getMatchEnd(match_num);
		int delta = match_end - match_start;

		System.arraycopy(index, match_end, index, match_start, mpos - match_end);
		System.arraycopy(gloss, match_end, gloss, match_start, mpos - match_end);

		/* Fix the positions */
		for (int i = match_num + 1; i < savedIndex; i++)
			savedPositions[i] = savedPositions[i + 1] - delta;

		/* Fix the saved index */
		if (savedIndex > 0)
			savedIndex--;

		mpos -= (match_end - match_start);
		verify();
	}

	public void verify() {
	}
}
