package com.ibm.dltj.fst;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;
import com.ibm.dltj.GlossProcessor;
import com.ibm.icu.text.Normalizer;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.CharacterIterator;
import java.util.Iterator;

/**
 *  An fsa interface where each final node retains a collection of
 *  non-null Gloss which may be searched for and iterated over.
 *
 *
 */
public interface MultiNet {

	/**
	 * read_contents rejects a stream whose first int is not SIGNATURE, and one whose last int is
	 * not SIGNATURE_FOOTER.
	 */
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";

	/**
	 * Signature at the start of the serialized contents
	 */
	public static final int SIGNATURE = -1161904401; // 0xBABEBEEF

	/**
	 * Footer marker at the end of the serialized contents
	 */
	public static final int SIGNATURE_FOOTER = -84230466; // 0xFAFABEBE

	/**
	 * Start node for every traversal; setFirstNode replaces it.
	 */
	public Node first();

	/**
	 *  Add an association between a word and a label.
	 *
	 *  @param char_iterator the CharacterIterator from which to process character data
	 *  @param value the number of characters of the word (its length)
	 *  @param label the label for this match point in the Lexicon
	 *  @throws DLTException
	 */
	public void add(CharacterIterator char_iterator, int value, Object label) throws DLTException;

	/**
	 *  Read the main content of a FSA from a DataInputStream,
	 *  and translate all contiguous gloss code data.
	 *
	 *	@param dataInput the DataInputStream from which to read the contents
	 *	@return long with the number of glosses in the map.
	 *	@throws DLTException on invalid gloss ordinals
	 */
	public long read_contents(DataInputStream dataInput) throws DLTException, IOException;

	/**
	 *  Look up the Gloss associated with the string read from a CharacterIterator.
	 * @param char_iterator the CharacterIterator from which to process character data
	 * @param offset the number of characters of the word (its length)
	 * @return The Gloss associated with the last node in the path, if the path reaches
	 *  an end, or null
	 */
	public Object get(CharacterIterator char_iterator, int offset);

	/**
	 *  From node, traverse the current state machine to find all matches of a string.
	 *  Leave the current position at the point of the last match.
	 *
	 *  @param char_iterator the CharacterIterator from which to read data
	 *  @param matchbuffer A list of the matches against this string, one for each
	 *    final state in the path
	 * @return int the length of the longest match, or -1 if there is none
	 *
	 */
	public int traverse(CharacterIterator char_iterator, MatchBuffer matchbuffer);

	/**
	 *  From node, traverse the current state machine to find all matches
	 *  of a string, normalizing the input.
	 *
	 *	@param char_iterator the CharacterIterator from which to read data
	 *	@param matchbuffer a list of the matches we have found so far in this traverse.
	 *	@param n the form of normalization to apply on the string, as defined by
	 *		com.ibm.icu.text.Normalizer
	 */
	public int normalizingTraverse(CharacterIterator char_iterator, MatchBuffer matchbuffer, Normalizer.Mode n);

	/**
	 *  From node, attempt to find all matches of a string, but do not
	 *  stop at whitespace, allowing strings with whitespace in them to
	 *  match
	 *
	 *	@param char_iterator the CharacterIterator from which to read data
	 *	@param matchbuffer a list of the matches we have found so far in this traverse.
	 */
	public int whitespaceIgnoringTraverse(CharacterIterator char_iterator, MatchBuffer matchbuffer);

	/**
	 *  From node, attempt to find the maximal match of a string.
	 *
	 *	@param char_iterator the CharacterIterator from which to read data
	 *	@param matchbuffer a list of the matches we have found so far in this traverse.
	 *  @return true iff at least one full match was found
	 */
	public boolean traverseLongest(CharacterIterator char_iterator, MatchBuffer matchbuffer);

	/**
	 *  From node, attempt to find the maximal match of a string when
	 *  reading backwards.
	 *	@param iterator the CharacterIterator from which to read data
	 *	@param matchbuffer a list of the matches we have found so far in this traverse.
	 */
	public boolean traverseLongestReversed(CharacterIterator iterator, MatchBuffer matchbuffer);

	/**
	 *  Set the chain policy for the MultiNet.
	 */
	public void setChainPolicy(boolean chain_policy);

	/**
	 *  Get the chain policy for the FSA
	 */
	public boolean getChainPolicy();

	/**
	 *  @return true if the net has been contracted, false otherwise
	 */
	public boolean isContracted();

	/**
	 *  Run the gloss processor over all gloss objects in the existing state machine.
	 */
	public void processGlosses(GlossProcessor glossproc) throws DLTException;

	/**
	 *  Allow the FSA to release any resources associated with reading its data.
	 */
	public void endReading();

	/**
	 *  Start building with this Net.
	 */
	public void startBuild(boolean sort);

	/**
	 *  Allow a Net to do any work necessary to finish building.
	 */
	public int endBuild();

	/**
	 *	Remove the path indicated by input CharacterIterator from the
	 *	set of paths represented by this automaton.
	 *	@param	char_iterator	The CharacterIterator containing the character input
	 *	@param	value			The number of characters of the word (its length)
	 *	@throws	DLTException
	 */
	public int remove(CharacterIterator char_iterator, int value) throws DLTException;

	/**
	 *  Get an iterator over this FST.
	 *
	 *  @return an Iterator object
	 */
	public Iterator iterator();

	/**
	 *  Remove a specific Gloss for a particular entry; if no Gloss is given or
	 *  none remain, the entry itself is removed.
	 *
	 *  @param obj the Gloss to remove
	 */
	public void removeGloss(CharacterIterator iterator, int value, Gloss obj) throws DLTException;

	/**
	 *  If contraction is supported, contract this net.
	 */
	public void contract() throws DLTException;

	/**
	 *  From node, attempt to find the matches of a string reversed.
	 *
	 *	@param char_iterator the CharacterIterator from which to read data
	 *	@param matchbuffer a list of the matches we have found so far in this traverse.
	 */
	public int traverseReversed(CharacterIterator char_iterator, MatchBuffer matchbuffer);

	/**
	 *	Create a new node for this net.
	 */
	public Node newNode(int glob_ordinal, int offset) throws DLTException;

	/**
	 *	Set the first node of this net.
	 */
	public void setFirstNode(Node first) throws DLTException;

}
