/*
 * Pooled walk state: the pattern being matched and level, the index of its next character to
 * match; id is the pool slot, -1 until registered.
 */
package com.ibm.dltj.nondeterm;

import com.ibm.dltj.CharacterBuffer;

class WalkerOptions implements Poolable
{
	static String getCopyright(){
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}

	public int	id = -1;
	private Pool pool = null;
	public CharacterBuffer target;
    public int level;

    public void reg4pool(int poolIndex, Pool parentPool)
    {
        this.id = poolIndex;
        this.pool = parentPool;
    }
}
