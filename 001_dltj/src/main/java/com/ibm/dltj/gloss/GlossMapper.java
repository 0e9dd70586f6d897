package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;
import com.ibm.dltj.Messages;

import java.util.Iterator;
import java.util.Map;

/**
 * Provides services for mapping Gloss objects in a set of GlossPools to sequential References.
 * This class is used by Data Load Tools to support serialization and deserialization.
 */
public class GlossMapper
{
    static String copyright()
    {
        return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
    }

    /**
     * Indexed by Gloss.getType(), and null slots are skipped.
     */
    private final GlossPool [] gp;

    /**
     * Creates a new GlossMapper for the supplied GlossPools.
     */
    public GlossMapper(final GlossPool [] gp)
    {
        this.gp = gp;
        assignGlossIndex();
    }

    private void assignGlossIndex()
    {
        // Numbers run on across pools in array order. For example, pools of 3 and 2 glosses get
        // 0-2 and 3-4, and the order within a pool follows the map's iteration.
        int nR = 0;
        for (int t = 0; t < this.gp.length; t++)
        {
            if (this.gp[t] == null)
                continue;
            for (final Iterator it = this.gp[t].glossHash.entrySet().iterator(); it.hasNext();)
            {
                final Map.Entry me = (Map.Entry) it.next();
                // Overwrites the pool's own map values, which stay Integers until reAssign().
                me.setValue(new Integer(nR++));
            }
        }
    }

    /**
     * Sets the value of every entry back to its gloss.
     */
    public void reAssign()
    {
        for (int t = 0; t < this.gp.length; t++)
        {
            if (this.gp[t] == null)
                continue;
            for (final Iterator it = this.gp[t].glossHash.entrySet().iterator(); it.hasNext();)
            {
                final Map.Entry me = (Map.Entry) it.next();
                // After this the values are glosses again, so getGlossIndex must not be called
                // until a new mapper is built.
                me.setValue(me.getKey());
            }
        }
    }


    /**
     * Maps a Gloss to its associated reference.
     */
    public int getGlossIndex(final Gloss gloss) throws DLTException
    {
        final int type = gloss.getType();
        // The gloss's type must index a non-null pool, or this throws an array or null-pointer
        // error. Lookup uses the gloss's equals and hashCode.
        final Integer i = (Integer) this.gp[type].glossHash.get(gloss);
        if (i == null)
            throw new DLTException(Messages.getString("cannot.savegloss"));
        return i.intValue();
    }
}
