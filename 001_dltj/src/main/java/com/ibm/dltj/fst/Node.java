package com.ibm.dltj.fst;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.GlossProcessor;

import java.text.CharacterIterator;

/**
 * A state of a finite-state automaton.
 * <p>
 * Labelled states (types 0 to 4) lead to other states through character transitions. Final
 * states (type 5 NodeGloss, type 6 NodePtrGloss) carry a gloss and have no labelled transitions:
 * a type 6 node has one unlabelled successor, taken without reading input. Fork states (type 8)
 * lead to several states without reading input.
 * <p>
 * Type codes, as serialized by NodeHashIndex: 0 short table, 1 linear search list, 2 sorted list,
 * 3 full table, 4 chain, 5 gloss, 6 gloss with successor, 8 fork, 9 empty.
 */
public interface Node {

	String COPYRIGHT = "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";

	/** Target of the transition labelled c, or null. */
	Node next(char c);

	/**
	 * Target of the transition labelled by the current character of s, or null. The iterator
	 * advances only when a labelled transition is taken.
	 */
	Node next(CharacterIterator s);

	/** Like next(CharacterIterator), but only for a positive token class. */
	Node nextRestricted(CharacterIterator s, int token_class);

	/** Number of transitions actually present. */
	int num_entries();

	/** Number of transition slots; get_trans/get_char accept 0 .. num_trans()-1. */
	int num_trans();

	/** Number of characters on one transition (more than 1 for chain nodes). */
	int num_chars();

	/**
	 * On a final state, slot 0 is its unlabelled successor (null for a NodeGloss); Net walks word
	 * ends through this.
	 */
	Node get_trans(int i);

	char get_char(int i);

	String get_chars(int i);

	/**
	 * Net.read_contents links loaded nodes through this, slot by slot.
	 */
	void set_trans(int i, Node n);

	/** Runs the processor over the gloss of this node, if it has one. */
	void process_glosses(GlossProcessor p) throws DLTException;

	/**
	 * Adds a transition labelled c to t. With position 0x40000000 an existing transition is
	 * retargeted.
	 */
	int addChar(char c, int position, Node t) throws DLTException;

	int add(CharacterIterator s, int i, int p, Node t) throws DLTException;

	/** Removes the transition labelled c. */
	int removeChar(char c, int position) throws DLTException;

	/** A copy of this node without the transition labelled c. */
	Node dupRemoveChar(char c) throws DLTException;

	/** True for states that end a word (types 5 and 6). */
	boolean isFinal();

	/** Makes this node a copy of n, which must be of the same class. */
	void copy(Node n);

	/**
	 * Net reads this only on final states; a null gloss there is treated by Net.get as no word.
	 */
	Object getGloss();

	void setGloss(Object gloss);

	/**
	 * One of the type codes listed above; Net treats 8 as a fork and reads only 1 to 6 and 8 from
	 * files.
	 */
	int getType();

	/** Releases the storage of this node. */
	void deallocate();
}
