/*
 * Growable array of objects. pos counts the elements added and is the next free slot, and grow
 * doubles the capacity whenever more room is needed.
 */
package com.ibm.dltj;

public class ObjectBuffer implements Buffer {
	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	};

	protected int pos;
	protected Object [] element;

	public ObjectBuffer()
	 {
			 init(16);
	 }

	public ObjectBuffer(int c)
	 {
			 init(c);
	 }

	protected void init(int c)
	 {
			 pos = 0;
			 element = new Object[c];
	 }

	public void add(Object o)
	 {
			 if (remaining() <= 0) grow();
			 element[pos] = o;
			 pos++;
	 }

	/**
	 * Grows until p fits but leaves pos alone, so position and getLast do not reflect slots
	 * written this way.
	 */
	public void set(int p, Object o)
	 {
			 while (limit() <= p) grow();
			 element[p] = o;
	 }

	/**
	 * Bounded by capacity, not by pos, so a slot past the added elements returns whatever it
	 * holds.
	 */
	public Object get(int p)
	 {
			if (p < element.length)
				 return element[p];
			else
				 return null;
	 }

	public Object getFirst()
	 {
			if (pos > 0)
				return element[0];
			else
				return null;
	 }

	public Object getLast()
	 {
			if (pos > 0)
				return element[pos-1];
			else
				return null;
	 }

	/**
	 * Only the count resets; the old references stay in the array until overwritten.
	 */
	public void clear()
	 {
			pos = 0;
	 }

	public int limit()
	 {
			 return element.length;
	 }

	public int remaining()
	 {
			 return element.length - pos;
	 }

	public int position()
	 {
			 return pos;
	 }

	public int grow()
	 {
			 Object [] tmp = new Object [element.length*2] ;
			 System.arraycopy(
							 /* source		*/	element,
							 /* source pos	*/	0,
							 /* destination	*/	tmp,
							 /* dest.pos		*/	0,
							 /* length		*/	element.length
					 );
			 element = tmp;
			 return element.length;
	 }

	/**
	 * Grows until strictly more room than needed: capacity 16, pos 10, adding 6 gives remaining 6
	 * <= 6, so it grows to 32. Any buffer that is not an ObjectBuffer is ignored.
	 */
	public void addAll(Buffer buffer)
	{
			if (buffer instanceof ObjectBuffer)
			{
					ObjectBuffer ib = (ObjectBuffer) buffer;
					int newElements = ib.position();

					while (remaining() <= newElements) grow();
					System.arraycopy(ib.element, 0, element, pos, newElements);
					pos += newElements;
			}
	}
}
