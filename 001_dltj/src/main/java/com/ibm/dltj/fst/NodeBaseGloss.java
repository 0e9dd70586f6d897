package com.ibm.dltj.fst;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.GlossProcessor;
import com.ibm.dltj.Messages;

import java.text.CharacterIterator;

/**
 * Base of the final states: holds the gloss of a word end (a GlossCollection in MultiNets, any
 * object in a TrieMap). It has no labelled transitions of its own.
 */
public abstract class NodeBaseGloss implements Node {

	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	}

	/**
	 * Null until a label is set or read.
	 */
	Object gloss;

	public Node next(char c) {
		return null;
	}

	public Node next(CharacterIterator s) {
		return null;
	}

	public int num_entries() {
		return 0;
	}

	public int num_trans() {
		// Zero slots, so walkers that loop over transitions treat this node as a leaf unless a
		// subclass overrides these methods.
		return 0;
	}

	public int num_chars() {
		return 0;
	}

	public Node get_trans(int i) {
		return null;
	}

	public char get_char(int i) {
		return (char) 0;
	}

	public String get_chars(int i) {
		return "";
	}

	public void set_trans(int i, Node n) {
	}

	/**
	 * A null result from the processor leaves the gloss unchanged.
	 */
	public void process_glosses(GlossProcessor p) throws DLTException {
		Object processed = p.process(gloss);
		if (processed != null)
			gloss = processed;
	}

	public int addChar(char c, int position, Node t) throws DLTException {
		// Final nodes have no labelled transitions. Net.add therefore reaches the labelled node
		// through labelled() first.
		throw new DLTException(Messages.getString("wrong.node"));
	}

	public int removeChar(char c, int position) throws DLTException {
		throw new DLTException(Messages.getString("wrong.node"));
	}

	public Node dupRemoveChar(char c) throws DLTException {
		throw new DLTException(Messages.getString("cannot.dupremove"));
	}

	public boolean isFinal() {
		return true;
	}

	public Object getGloss() {
		return gloss;
	}

	public void setGloss(Object gloss) {
		this.gloss = gloss;
	}

	public void deallocate() {
		// A word end left behind with a null gloss no longer counts as a word in Net.get.
		gloss = null;
	}
}
