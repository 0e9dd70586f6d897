/*
 * Maps character sequences to values by storing them in the inherited finite-state net, and turns
 * dictionary failures into unchecked exceptions.
 */
package com.ibm.dltj;

import com.ibm.dltj.fst.Net;

import java.text.CharacterIterator;

/**
 * A finite-state trie for associating input character sequences with
 * objects.
 * 
 */
public class TrieMap extends Net {

    static String getCopyright() {
        return "\n\n(C) Copyright Acme Lexica 2003, 2005.\n\n";
    }

    public final void put(CharacterIterator text, int start, Object value) {
        try {
        	add(text, start, value);
        	return;
        } catch (DLTException d) {
        	// The original DLTException and its message are dropped, so callers see only a generic
        	// failure text.
        	throw new IllegalArgumentException(Messages.getString("fail.operation")); //$NON-NLS-1$
        }
    }
    
    public java.util.Iterator iterator() {
        return super.iterator();
    }
    
}
