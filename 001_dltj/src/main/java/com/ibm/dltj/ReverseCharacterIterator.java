/*
 * Presents a CharacterIterator backwards: next and previous are swapped, and the constructor
 * starts at the end index. first, last, setIndex and the index getters pass through unchanged.
 */
package com.ibm.dltj;

import java.text.CharacterIterator;

public class ReverseCharacterIterator implements CharacterIterator
{
	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	};
	
	private CharacterIterator iter;
	public ReverseCharacterIterator(CharacterIterator iter)	
	{ 
		this.iter = iter; 
		// This moves the wrapped iterator itself. For "abc" the index becomes 3, and the first
		// next() returns 'c'.
		this.iter.setIndex(this.iter.getEndIndex());
		}

	public char first()
	{ return iter.first(); }

	public char last()
	{ return iter.last(); }

	public char current()
	{ return iter.current(); }

	public char next()
	{ return iter.previous(); }

	public char previous()
	{ return iter.next(); }

	public char setIndex(int pos)
	{ return iter.setIndex(pos); }

	public int getBeginIndex()
	{ return iter.getBeginIndex(); }

	public int getEndIndex()
	{ return iter.getEndIndex(); }

	public int getIndex()
	{ return iter.getIndex(); }

	public Object clone()
	{ 
		// The wrapped iterator is cloned and the clone is repositioned at its end.
		return new ReverseCharacterIterator((CharacterIterator)iter.clone()); 
	}
}
