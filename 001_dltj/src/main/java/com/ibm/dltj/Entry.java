package com.ibm.dltj;

/**
 * Cursor over the glosses of one looked-up word. After construction or set(),
 * <code>current</code> is the first gloss element, or null when the word has no
 * glosses.
 */
public class Entry {

	static String getCopyright() {
		return GlossTypes.COPYRIGHT;
	}

	/** The gloss element the cursor stands on, or null. */
	public GlossListElement current;

	/** An empty entry. */
	public Entry() {
		this.current = null;
	}

	public Entry(GlossCollection glosses) {
		set(glosses);
	}

	/**
	 * Points the entry at the first gloss of the given collection; null makes it empty.
	 */
	public void set(Object glosses) {
		// Anything other than a GlossCollection, null included, leaves the entry empty. Later
		// glosses are reached only through the next links of the first element.
		this.current = (glosses instanceof GlossCollection) ? ((GlossCollection) glosses).first : null;
	}

	public boolean hasNext() {
		return this.current != null;
	}

	/** Returns the current gloss and moves to the next one. */
	public Gloss next() {
		// On an empty cursor this returns null instead of throwing, so loops should test hasNext.
		if (this.current == null)
			return null;
		Gloss g = this.current.gloss;
		this.current = this.current.next;
		return g;
	}

	/** Returns the current gloss without moving. */
	public Gloss getGloss() {
		return (this.current == null) ? null : this.current.gloss;
	}

	public boolean isEmpty() {
		return this.current == null;
	}
}
