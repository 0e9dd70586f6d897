/*
 * Lends a fixed set of Poolable instances created in init, marking each slot taken or free in
 * available and keeping the free count in numAvailable. evoke hands out a slot, reclaim frees it
 * by its registered id, and valid checks that the flags and the count agree. init must run before
 * evoke or reclaim.
 */
package com.ibm.dltj.nondeterm;

/**
 * class that represents a set of allocated instances of Poolable objects;
 * these are 'lend' for mutually exclusive use from some engine 
 */
 public class Pool {

	static String getCopyright(){
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}
	private int poolSize;

	private Poolable[] items;

	Class elementClass = null;

	private boolean[] available;

	public int numAvailable = 0;

	private int nextProbable = 0;

	/**
	checks the integrity of the pool
	*/
	synchronized public boolean valid()
	{
		int count = 0;

		for(int i=0; i < poolSize; i++) {
			if(available[i]) count++;
		}
		
		if(count==numAvailable) return true;
		else return false;
	}

	synchronized public Poolable evoke()
	{
			// The slot after the last one handed out, or the last one returned, is tried first;
			// otherwise the first free slot is searched for.
			if(available[nextProbable]) {
				available[nextProbable] = false;
				numAvailable--;
				int returnVal=nextProbable;
				if(nextProbable<poolSize-1)
				  nextProbable++;
				else
				  nextProbable=0;
				return items[returnVal];
			} 
			else {
				for(int i=0; i < poolSize; i++) {
					if(available[i]) {
						available[i] = false;
						numAvailable--;
						return items[i];
					}
				}
			}

			// pool exhausted: hand out an unpooled instance
			try {
				
				// An instance made here is never registered, so for WalkerOptions its id stays -1
				// and reclaim ignores it.
				return (Poolable) elementClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
            return null;
	}

	synchronized public void reclaim(int id)
	{
		if(id!=-1) {
			available[id] = true;
			numAvailable++;
			nextProbable=id;
		}
	}

	synchronized public boolean  init(Class element, int size)
	{
		poolSize = size;
		elementClass = element;
		items = new Poolable[poolSize];
		available = new boolean[poolSize];
		
		for(int i=0; i<poolSize; i++) {
			try {
				items[i] = (Poolable) elementClass.newInstance();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
			// Registering gives each item its slot index, which it later passes to reclaim.
			items[i].reg4pool(i, this);
			available[i] = true;
		}

		numAvailable = poolSize;
	    nextProbable = 0;
		return valid();
	}

}
