package com.ibm.dltj;

import com.ibm.dltj.parser.impl.LPI;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * List Parsing Stream: the chain of LPIs produced by Session.processText, linked
 * through <code>LPI.next</code>.
 */
public class LPS {

	static String getCopyright() {
		return GlossTypes.COPYRIGHT;
	}

	private final LPI first;

	/**
	 * @param first the first item of the chain, or null for an empty stream
	 */
	public LPS(LPI first) {
		this.first = first;
	}

	/** @return the first item, or null when the stream is empty */
	public LPI getFirst() {
		return this.first;
	}

	/** @return the number of items in the chain */
	public int size() {
		int n = 0;
		// Walks the whole chain on every call; nothing is cached, so the cost grows with the
		// number of items.
		for (LPI l = this.first; l != null; l = l.next)
			n++;
		return n;
	}

	/** @return an iterator over the items, in text order */
	public Iterator iterator() {
		return new Iterator() {
			// Only the head is taken at creation. Later items are read through next as the
			// iteration reaches them.
			private LPI cur = LPS.this.first;

			public boolean hasNext() {
				return this.cur != null;
			}

			public Object next() {
				if (this.cur == null)
					throw new NoSuchElementException();
				LPI l = this.cur;
				this.cur = l.next;
				return l;
			}

			public void remove() {
				// The stream is read-only: items cannot be unlinked through the iterator.
				throw new UnsupportedOperationException();
			}
		};
	}
}
