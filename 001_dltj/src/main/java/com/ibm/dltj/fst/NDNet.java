package com.ibm.dltj.fst;

import com.ibm.dltj.GlossCollection;

import java.text.CharacterIterator;

/**
 * The net of a non-deterministic dictionary: fork states (NodeFork) lead to several states
 * without reading input, so one word can end on several paths. Lookups follow every branch;
 * get merges the glosses of all the paths that spell the word.
 */
public class NDNet extends MultiNetImpl {

	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	}

	public NDNet() {
		super();
	}

	/**
	 * The glosses of every path that spells the next length characters, in one collection, or
	 * null. The iterator is left behind the word.
	 */
	public Object get(CharacterIterator char_iterator, int length) {
		int start = char_iterator.getIndex();
		MatchBuffer mb = new MatchBuffer();
		// The limit stops the walk after length characters. Word ends met earlier are recorded
		// too, and the loop below keeps only those ending at start + length.
		scan(first, char_iterator, char_iterator.current(), 0, length, mb, FORWARD);
		// The iterator is set behind the word even when nothing matched.
		char_iterator.setIndex(start + length);

		GlossCollection found = null;
		boolean copied = false;
		for (int i = 0; i < mb.mpos; i++) {
			if (mb.index[i] != start + length)
				continue;
			GlossCollection gc = (GlossCollection) mb.gloss[i];
			if (found == null) {
				found = gc;
			} else if (gc != found) {
				// a new collection, so the ones in the net stay as they are
				if (!copied) {
					// Merging into a fresh copy leaves the collection held by the first path's
					// final state unchanged; later collections are added to the copy only.
					found = new GlossCollection(found);
					copied = true;
				}
				found.addAll(gc);
			}
		}
		return found;
	}
}
