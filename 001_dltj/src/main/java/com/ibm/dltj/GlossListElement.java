/*
 * Serves as one node in the singly linked chains built by GlossCollection, which reads and writes
 * its public gloss and next fields directly instead of using the getters.
 */
package com.ibm.dltj;

/**
 * List node which can be used for simple glosses collections.
 * 
 * 
 */

public final class GlossListElement {
	public Gloss gloss;
	public GlossListElement next;

	// ---------------------------------------------------------------------------

	static String getCopyright() {
		return GlossTypes.COPYRIGHT;
	}

	// ---------------------------------------------------------------------------

	public final Gloss getGloss() {
		return this.gloss;
	}

	// ---------------------------------------------------------------------------

	public final GlossListElement getNext() {
		return this.next;
	}

	// ---------------------------------------------------------------------------

	/**
	 * Creates an element with neither gloss nor successor.
	 */
	public GlossListElement() {
		// A node made this way holds a null gloss, yet GlossCollection calls equals on the glosses
		// in its nodes.
		this.gloss = null;
		this.next = null;
	}

	// ---------------------------------------------------------------------------

	public GlossListElement(final Gloss _gloss, final GlossListElement _next) {
		this.gloss = _gloss;
		this.next = _next;
	}

	// ---------------------------------------------------------------------------

	public int hashCode() {
		// Identity-based, matching equals, so two nodes that hold equal glosses still count as
		// distinct; gloss comparison is left to GlossCollection.
		return System.identityHashCode(this);
	}

	// ---------------------------------------------------------------------------

	public boolean equals(final Object obj) {
		return (this == obj);
	}

	// ---------------------------------------------------------------------------
}
