package com.ibm.dltj.fst;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Messages;

import java.text.CharacterIterator;

/**
 * Growable parallel arrays of transition characters and targets; slots 0 .. size-1 are in use.
 */
public abstract class TransitionList implements Node, Cloneable {

	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	}

	int size;
	char[] inChar;
	Node[] outNode;

	TransitionList(int capacity) {
		size = 0;
		inChar = new char[capacity];
		outNode = new Node[capacity];
	}

	/**
	 * Opens slot i, shifting slots i .. size-1 up by one and growing the arrays when full.
	 */
	void addOne(int i) {
		if (size == inChar.length) {
			// Capacity 0 or 1 grows to 2, otherwise it doubles, e.g. 4 to 8.
			int cap = size < 2 ? 2 : size * 2;
			char[] c = new char[cap];
			Node[] n = new Node[cap];
			System.arraycopy(inChar, 0, c, 0, size);
			System.arraycopy(outNode, 0, n, 0, size);
			inChar = c;
			outNode = n;
		}
		// i must lie in 0 .. size. Slot i keeps its old values until the caller overwrites them.
		System.arraycopy(inChar, i, inChar, i + 1, size - i);
		System.arraycopy(outNode, i, outNode, i + 1, size - i);
		size++;
	}

	/**
	 * Closes slot i, shifting the slots above it down by one.
	 */
	void removeOne(int i) {
		System.arraycopy(inChar, i + 1, inChar, i, size - i - 1);
		System.arraycopy(outNode, i + 1, outNode, i, size - i - 1);
		size--;
		// The freed target slot is cleared so it holds no reference; inChar is left as it is.
		outNode[size] = null;
	}

	public int num_entries() {
		return size;
	}

	public int num_trans() {
		// Equal to num_entries: a list has no empty slots.
		return size;
	}

	public int num_chars() {
		return 1;
	}

	public Node get_trans(int i) {
		return outNode[i];
	}

	public char get_char(int i) {
		return inChar[i];
	}

	public String get_chars(int i) {
		return String.valueOf(inChar[i]);
	}

	public void set_trans(int i, Node n) {
		outNode[i] = n;
	}

	public Node nextRestricted(CharacterIterator s, int token_class) {
		// A token class of 0 or less never gives a transition.
		return ((token_class > 0) ? next(s) : null);
	}

	/**
	 * Adds a transition labelled by the current character of s.
	 */
	public int add(CharacterIterator s, int i, int p, Node t) throws DLTException {
		return addChar(s.current(), p, t);
	}

	public Node dupRemoveChar(char c) throws DLTException {
		TransitionList dup;
		try {
			// The clone shares the arrays, so copy gives it its own before the removal touches
			// them.
			dup = (TransitionList) clone();
		} catch (CloneNotSupportedException e) {
			throw new DLTException(Messages.getString("cannot.dupremove"));
		}
		dup.copy(this);
		dup.removeChar(c, 0);
		return dup;
	}

	/**
	 * Copies the arrays, so later changes to either node do not alter the other; the targets are
	 * shared.
	 */
	public void copy(Node n) {
		if (!(n instanceof TransitionList))
			throw new IllegalArgumentException(Messages.getString("cannot.copy"));
		TransitionList t = (TransitionList) n;
		size = t.size;
		// The new arrays keep the source's capacity, not just its size.
		inChar = new char[t.inChar.length];
		outNode = new Node[t.outNode.length];
		System.arraycopy(t.inChar, 0, inChar, 0, size);
		System.arraycopy(t.outNode, 0, outNode, 0, size);
	}

	public void deallocate() {
		size = 0;
		// Empty arrays rather than null; a later addOne grows them to 2.
		inChar = new char[0];
		outNode = new Node[0];
	}
}
