/*
 * Wraps a GlossCollection with a reference count that starts at one and an integer index, both
 * transient so Java serialization skips them.
 */
package com.ibm.dltj.fst;

import com.ibm.dltj.Gloss;
import com.ibm.dltj.GlossCollection;

class GlossCollectionShared extends GlossCollection {

	static public String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	}

	private transient int _index;
	private transient int _refCount = 1;

	GlossCollectionShared(GlossCollection gc) {
		super(gc);
	}

	GlossCollectionShared(Gloss g) {
		super(g);
	}

	void incRefCount() {

		++_refCount;
	}

	void decRefCount() {
		--_refCount;
	}

	boolean isSingleRef() {
		// True only when exactly one holder remains.
		return (_refCount == 1) ? true : false;
	}

	int getIndex() {
		return _index;
	}

	void setIndex(int i) {
		_index = i;
	}
}
