package com.ibm.dltj.fst;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;
import com.ibm.dltj.GlossCollection;
import com.ibm.dltj.GlossProcessor;
import com.ibm.dltj.GlossReader;
import com.ibm.dltj.Messages;
import com.ibm.dltj.gloss.MapperGloss;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.CharacterIterator;

/**
 *  A Finite State Automaton that stores a collection of Gloss objects
 *  at final nodes.
 *
 */
public class MultiNetImpl extends Net implements MultiNet {

	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	}

	/**
	 * label must be a Gloss. It is wrapped in a new collection for the node.
	 */
	void processNew(Node add_node, Object label) throws DLTException {
		GlossCollection glossColl = new GlossCollection();
		glossColl.add((Gloss) label);

		add_node.setGloss(glossColl);
	}

	/**
	 * Throws unless the node already holds a GlossCollection and label is a Gloss.
	 */
	void processExisting(Node add_node, Object label) throws DLTException {

		Object oldLabel = add_node.getGloss();

		if (oldLabel instanceof GlossCollection && label instanceof Gloss) {
			// if it already has a GlossCollection, just insert label
			GlossCollection glossColl = (GlossCollection) oldLabel;
			glossColl.add((Gloss) label);
		} else {
			throw new DLTException(Messages.getString("error.gloss.unexpected"));
		}
	}

	/**
	 * Layout: signature, version (read and ignored), collection count, net contents, total Gloss
	 * count, the collections each ended by -1, then the footer.
	 */
	public long read_contents(DataInputStream dataInput) throws DLTException, IOException {

		int gloss_num = 0;

		// read in the signature
		if (dataInput.readInt() != MultiNet.SIGNATURE)
			throw new DLTException(Messages.getString("error.dict.signature"));

		// read in the version number
		dataInput.readInt();

		// read in the number of GlossCollections
		int num_glosses = dataInput.readInt();

		// The net is read before the collections. Ordinals with no collection yet become
		// MapperGloss placeholders via recalc.
		SimpleGlossReader gloss_reader = new SimpleGlossReader(num_glosses);

		super.read_contents(dataInput, gloss_reader);

		gloss_num = dataInput.readInt(); // total number of Glosses in all GlossCollections
		int remaining = gloss_num;
		int index = 0;
		int temp;
		int count;
		GlossCollection gc;
		// Stops once the collection sizes add up to the total. A collection that is just -1 adds
		// nothing.
		while (remaining != 0) {
			count = 0;
			gc = new GlossCollection();
			// each collection is a list of gloss ordinals terminated by -1
			while ((temp = dataInput.readInt()) != -1) {
				gc.add(new MapperGloss(temp));
				count++;
			}
			// The i-th collection read becomes map entry i, the target of ordinal i.
			gloss_reader.map[index++] = gc;
			remaining -= count;
		}

		if (dataInput.readInt() != MultiNet.SIGNATURE_FOOTER)
			throw new DLTException(Messages.getString("error.marker"));

		// Must run after all collections are read, so every placeholder resolves to its
		// collection.
		processGlosses(gloss_reader);

		// Free up some memory
		gloss_reader.map = null;

		return gloss_num;
	}

	public void removeGloss(CharacterIterator iterator, int value, Gloss gloss) throws DLTException {

		// get advances the iterator, so the start is restored before remove walks the path again.
		int pos = iterator.getIndex();

		GlossCollection glossColl = (GlossCollection) get(iterator, value);

		// Delete gloss from this entries list of Gloss objects
		if (gloss != null) {
			if (glossColl == null)
				return;
			glossColl.remove(gloss);
		}

		// A null gloss removes the whole entry, as does removing the last gloss.
		if (gloss == null || glossColl.isEmpty()) {
			iterator.setIndex(pos);
			remove(iterator, value);
		}
	}

	public java.util.Iterator iterator() {

		return new Net.Iterator(this);
	}

	public void contract() throws DLTException {
		throw new DLTException(Messages.getString("notimplement.method"));
	}

	public Node newNode(int glob_ordinal, int offset) throws DLTException {
		throw new DLTException(Messages.getString("notimplement.method"));
	}

	public void setFirstNode(Node first) {
		this.first = first;
	}

	public void startBuild(boolean sort) {
	}

	public int endBuild() {
		return 0;
	}

	private static class SimpleGlossReader extends GlossReader implements GlossProcessor {

		Object[] map;

		private SimpleGlossReader(int size) {
			// A negative count gives an empty map.
			map = new Object[size > 0 ? size : 0];
		}

		/**
		 * Swaps a MapperGloss placeholder for the collection at its map index. Any other object is
		 * returned unchanged.
		 */
		public final Object process(Object o) {

			if (o != null && o instanceof MapperGloss) {
				MapperGloss mg = (MapperGloss) o;
				return map[mg.map];
			}
			return o;
		}

		/**
		 *  Retrieve a gloss given an int
		 */
		public Object recalc(long x) throws DLTException {
			Object obj;
			// -1 means the node has no gloss.
			if (x == -1) {
				return null;
			}
			int i = decode_ordinal((int) x);
			if (map[i] == null) {
				obj = new MapperGloss(i);
			} else {
				obj = map[i];
			}

			return obj;
		}

		/**
		 *  Re-initialize the gloss reader
		 */
		public final void reset() {
		}
	}
}
