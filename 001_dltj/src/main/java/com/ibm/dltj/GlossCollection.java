/*
 * Holds distinct Gloss objects in a singly linked chain of GlossListElement nodes that starts at
 * first, keeps them in insertion order, and exposes the chain as a java.util.Collection.
 * Duplicates are found by identity or Gloss.equals. Every operation walks the chain from first, so
 * add, contains, remove and size take time in proportion to its length. A collection built from a
 * GlossListElement, or read through getFirst, shares its nodes with the caller, so a change on
 * either side shows on both. add accepts only Gloss, and retainAll is not supported.
 */
package com.ibm.dltj;

import com.ibm.dltj.gloss.MidGloss;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A collection of semantic Glosses.
 * 
 * 
 */
public class GlossCollection implements Collection {
	
	// The collection is a linked list
	GlossListElement first;

	// ------------------------------------------------------------------

	public static String getCopyright() {
		return GlossTypes.COPYRIGHT;
	}

	// ------------------------------------------------------------------
	
	public GlossCollection() {
		this.first = null;
	}
	
	// ------------------------------------------------------------------
	
	public GlossCollection(final GlossCollection c) {
		// first must be null before addAll, because add appends to whatever chain already exists.
		// The copy gets new nodes but the same Gloss references, and duplicates inside c are
		// dropped.
		this.first = null;

		addAll(c);
	}

	// ------------------------------------------------------------------
	
	public GlossCollection(final Gloss gls) {
		this.first = null;

		add(gls);
	}

	// ------------------------------------------------------------------
	
	public GlossCollection(final GlossListElement gls) {
		// Adopts the given chain as it is, with no copy and no duplicate check; passing null gives
		// an empty collection.
		this.first = gls;
	}
	
	// ------------------------------------------------------------------

	private static class GlossListElementIterator implements Iterator {
		/**
		 * current is the node the next call to next() returns, prev is the node it last returned,
		 * and prev_prev is the node before that, which remove uses to relink the chain.
		 */
		private GlossListElement current;
		private GlossListElement prev;
		private GlossListElement prev_prev;

		private final GlossCollection owner;

		GlossListElementIterator(final GlossCollection collection) {
			owner = collection;
			current = owner.first;
		}

		// -----------------------------------------------------------------

		public boolean hasNext() {
			return current != null;
		}

		// -----------------------------------------------------------------

		public Object next() throws NoSuchElementException {
			if (!hasNext())
				throw new NoSuchElementException();

			prev_prev = prev;
			prev = current;
			// Advances before returning, so current already points past the gloss being handed
			// out.
			current = current.next;

			return prev.gloss;
		}

		// -----------------------------------------------------------------

		public void remove() {
			// With a predecessor, the returned node is skipped by linking prev_prev to current.
			// Without one, if that node was the head, first moves on to current.
			if (prev_prev != null) {
				prev_prev.next = current;
				prev = prev_prev;
			} else if (prev == owner.first) {
				prev = prev_prev = null;
				owner.first = current;
			}
		}
	}

	// ------------------------------------------------------------------

	public boolean add(final Gloss gls) {
		// On an empty collection the new node simply becomes the head.
		if (first == null) {
			first = new GlossListElement(gls, null);
			return true;
		}

		// Walks to the tail and stops early at a duplicate. For example, with [A, B], adding a
		// gloss equal to B breaks at B and returns false, while a new gloss D is linked after B
		// and returns true.
		for (GlossListElement gle = first;; gle = gle.next) {
			if ((gle.gloss == gls) || gle.gloss.equals(gls))
				break;

			if (gle.next == null) {
				gle.next = new GlossListElement(gls, null);
				return true;
			}
		}

		return false;
	}

	// -----------------------------------------------------------------

	public boolean add(final Object o) {
		if (o instanceof Gloss)
			return add((Gloss) o);

		// Any object that is not a Gloss is refused with IllegalArgumentException rather than
		// being ignored.
		throw new IllegalArgumentException(Messages.format("notimplement.for", o.getClass().getName())); //$NON-NLS-1$
	}

	// -----------------------------------------------------------------

	public boolean addAll(final Collection c) {
		// Elements are added one at a time, so a non-Gloss element throws partway through and
		// leaves the earlier elements added.
		if (c instanceof GlossCollection)
			return addAll((GlossCollection) c);

		boolean changed = false;
		for (Iterator iter = c.iterator(); iter.hasNext();)
			changed |= add(iter.next());

		return changed;
	}

	// -----------------------------------------------------------------

	public boolean addAll(final GlossCollection c) {
		// When c is this collection, each gloss matches itself by identity, so nothing is added
		// and the result is false.
		boolean changed = false;
		for (GlossListElement gle = c.first; gle != null; gle = gle.next)
			changed |= add(gle.gloss);

		return changed;
	}

	// -----------------------------------------------------------------

	public void clear() {

		// Cuts the links as it walks: the head is dropped first, then each earlier node's next.
		// The loop still advances through gle.next, which has not yet been cleared. Nodes shared
		// through getFirst lose their links as well.
		GlossListElement prev = null;

		for (GlossListElement gle = first; gle != null; prev = gle, gle = gle.next) {
			if (prev != null) {
				prev.next = null;
			} else {
				first = null;
			}
		}
	}

	// -----------------------------------------------------------------

	public boolean contains(final Gloss gls) {
		// The identity test comes first, so equals is not called when the same object is stored.
		for (GlossListElement gle = first; gle != null; gle = gle.next) {
			if ((gle.gloss == gls) || gle.gloss.equals(gls))
				return true;
		}
		return false;
	}

	// -----------------------------------------------------------------

	public boolean contains(final Object o) {
		// Null and non-Gloss objects give false without any walk of the chain.
		if (o instanceof Gloss)
			return contains((Gloss) o);

		return false;
	}

	// -----------------------------------------------------------------

	public boolean containsAll(final Collection c) {
		if (c instanceof GlossCollection)
			return containsAll((GlossCollection) c);

		// Stays true only if every element is found, so an empty c gives true.
		boolean contains = true;
		for (Iterator iter = c.iterator(); iter.hasNext();)
			contains &= contains(iter.next());

		return contains;
	}

	// -----------------------------------------------------------------

	public boolean containsAll(final GlossCollection c) {
		boolean contains = true;
		for (GlossListElement gle = c.first; gle != null; gle = gle.next)
			contains &= contains(gle.gloss);

		return contains;
	}

	// -----------------------------------------------------------------

	public GlossListElement getFirst() {
		return first;
	}

	// -----------------------------------------------------------------

	/**
	 * Get the gloss of specified class from the collection.
	 * 
	 * @param type
	 *            Exact class of the gloss to look for
	 * @return Gloss if found, else null
	 */
	public Gloss getGloss(Class type) {
		GlossListElement gle;
		Gloss gloss;

		for (gle = first; gle != null; gle = gle.next) {
			gloss = gle.gloss;
			// Matches the exact runtime class only, so subclasses of type do not match; the first
			// match in list order is returned.
			if (gloss.getClass() == type)
				return gloss;
		}

		return null;
	}

	// -----------------------------------------------------------------

	public boolean isEmpty() {
		return first == null;
	}

	// -----------------------------------------------------------------

	public Iterator iterator() {
		return new GlossListElementIterator(this);
	}

	// -----------------------------------------------------------------

	public boolean remove(final Gloss gls) {
		// Only the first matching node is unlinked. Removing the head moves first forward.
		GlossListElement prev = null;

		for (GlossListElement gle = first; gle != null; prev = gle, gle = gle.next) {
			if ((gle.gloss == gls) || gle.gloss.equals(gls)) {
				if (prev != null) {
					prev.next = gle.next;
				} else {
					first = gle.next;
				}
				return true;
			}
		}
		return false;
	}

	// -----------------------------------------------------------------

	public boolean remove(final Object o) {
		if (o instanceof Gloss)
			return remove((Gloss) o);

		return false;
	}

	// -----------------------------------------------------------------

	public boolean removeAll(final Collection c) {
		if (c instanceof GlossCollection)
			return removeAll((GlossCollection) c);

		boolean changed = false;
		for (Iterator iter = c.iterator(); iter.hasNext();)
			changed |= remove(iter.next());

		return changed;
	}

	// -----------------------------------------------------------------

	public boolean removeAll(final GlossCollection c) {
		boolean changed = false;
		for (GlossListElement gle = c.first; gle != null; gle = gle.next)
			changed |= remove(gle.gloss);

		return changed;
	}

	// -----------------------------------------------------------------

	public boolean retainAll(final Collection c) {
		// Always throws, whatever c holds.
		throw new UnsupportedOperationException(Messages.format("notimplement.for", c.getClass().getName())); //$NON-NLS-1$
	}

	// -----------------------------------------------------------------

	public int size() {
		int size;
		GlossListElement gle;

		// Size is counted on each call, with no cached count.
		for (size = 0, gle = first; gle != null; gle = gle.next)
			size++;

		return size;
	}
	
	// ------------------------------------------------------------------
	
	public void sort(Comparator comp) {
		GlossListElement gle;
		int i;
		
		if (first == null)
			return;
		
		// The sorted glosses are written back into the existing nodes, so the node objects and
		// their links stay in place and only the gloss references move. Arrays.sort on objects is
		// stable, so glosses that compare equal keep their order.
		final Object[] glosses = toArray();
		
		Arrays.sort(glosses, comp);
		
		for (i = 0, gle = first; gle != null; gle = gle.next)
			gle.gloss = (Gloss) glosses[i++];
	}
	
	// ------------------------------------------------------------------

	public Object[] toArray() {
		// The runtime type is Gloss[], and its length equals the current size.
		final Gloss[] g = new Gloss[size()];
		GlossListElement e;
		int i;

		for (i = 0, e = first; e != null; e = e.next, i++)
			g[i] = e.gloss;

		return g;
	}

	// -----------------------------------------------------------------

	public Object[] toArray(final Object[] g) {
		GlossListElement e;
		int i;

		try {
			if (g == null) {
				// A null array goes down the same path as an array that is too small: the catch
				// builds a new Gloss[] of the right size.
				throw new ArrayIndexOutOfBoundsException();
			}
			for (i = 0, e = first; e != null; e = e.next, i++)
				g[i] = e.gloss;
			// When there is room, the slot after the last gloss is set to null. For example, two
			// glosses in a length-5 array fill slots 0 and 1, set slot 2 to null, and leave slots
			// 3 and 4 unchanged.
			if (i < g.length)
				g[i] = null;
		} catch (ArrayIndexOutOfBoundsException ex) {
			// No array or too small: fill a new one of the right size
			return toArray(new Gloss[size()]);
		}

		return g;
	}

	// -----------------------------------------------------------------

	public int hashCode() {
		// Depends on order. For glosses hashing to 3 then 5, the result is 17*3+5 = 56; in the
		// reverse order it is 17*5+3 = 88.
		int hash = 0;

		for (GlossListElement gle = first; gle != null; gle = gle.next)
			// Combine the hashes of all glosses in order
			hash = 17 * hash + gle.gloss.hashCode();

		return hash;
	}
	
	// ------------------------------------------------------------------
	
	public boolean equals(final Object o) {
		if (this == o)
			return true;

		if (!(o instanceof GlossCollection))
			return false;

		final GlossCollection other = (GlossCollection) o;

		// Checking the sizes first means the loop below runs out on both chains at the same step.
		if (other.size() != size())
			return false;

		// Compares pairwise in list order, so the same glosses in a different order are not equal.
		for (GlossListElement me = first, they = other.first;; me = me.next, they = they.next) {
			if ((me == null) || (they == null))
				break;

			if (!me.gloss.equals(they.gloss))
				return false;
		}

		return true;
	}

	// ------------------------------------------------------------------

	public boolean isGeneric() {
		// Contains a generic rule gloss				
		if ((first.gloss instanceof MidGloss)
				&& (((MidGloss) first.gloss).getGloss(morphRuleGlossClass!=null ? morphRuleGlossClass : (morphRuleGlossClass = classForName("com.ibm.dltj.gloss.MorphRuleGloss"))) != null)) //$NON-NLS-1$
			return true;
		
		// Reached when the head gloss is not a MidGloss, or when its getGloss found nothing for
		// the MorphRuleGloss class, which is looked up by name on the first call and cached.
		return false;
	}
	
 	/**
 	 * Static, so a single lookup serves every collection.
 	 */
 	static Class morphRuleGlossClass; // cached MorphRuleGloss class, loaded on first use

 	/**
 	 * Rethrows a ClassNotFoundException as NoClassDefFoundError, an unchecked Error, so callers
 	 * such as isGeneric need no throws clause.
 	 */
 	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	// ------------------------------------------------------------------
}
