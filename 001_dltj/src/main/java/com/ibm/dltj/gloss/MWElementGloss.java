package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *
 * Central MWE Gloss.
 * 
 * An MWElementGloss contains glosses of type MWUnit (on its list of
 * glosses).
 * 
 * 
 */

public class MWElementGloss extends AbstractGlossVectorGloss {

	static String copyright() {
		return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
	}

    private int flags;

    /**
     * The top two bits are flags; lower bits are left for other use.
     */
    public static final int TRIGGER_FLAG = 0x80000000;  // bit 31 
    public static final int LEFT_CONTEXT_FLAG = 0x40000000; // bit 30 

	public MWElementGloss() {
	}

	public MWElementGloss(boolean is_trigger, boolean left_context) {
		if (is_trigger) flags |= TRIGGER_FLAG;
		if (left_context) flags |= LEFT_CONTEXT_FLAG;
	}

    /**
     * Get flags.
     * 
     *  @returns int conjoined flags
     */
    public int getFlags() {
    	return this.flags;
    }

    /**
     * What kind of gloss is this this?
     * 
     *            55, the MWE type
     */
    public int getType() {
        return 55;
    }


    /**
     * MWElement-specific part of reading a gloss
     *  @param i stream to read from
     *  @param nBytes passed on to the generic vector reading
     *
     * @exception java.io.IOException covers underlying I/O problems
     * @exception DLTException bad data in the stream
     */
    public void read(DataInputStream i, int nBytes) throws IOException, DLTException {
    	// Flags precede the element list, matching write.
    	this.flags = i.readInt();
    	super.read_(i, nBytes);
    }

    /**
     * MWElement-specific part of writing a gloss.
     *  @param o Stream to write to.
     * 
     *  ex java.io.IOException covers underlying I/O problems.
     * 
     *  ex DLTException bad data in the data structure we write
     */
    public void write(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
    	o.writeInt(mapper.getGlossIndex(this));
        o.writeInt(this.element.length);
        o.writeInt(this.flags);
        o.writeInt(this.rtData);
        for (int x = 0; x < this.element.length; x++) {
        	o.writeInt(mapper.getGlossIndex(this.element[x]));
        }
    } 

    public boolean isTrigger() {
    	return (this.flags & TRIGGER_FLAG) != 0;
    }

    public boolean needsLeftContext() {
    	return (this.flags & LEFT_CONTEXT_FLAG) != 0;
    }

    /** 
     * Add a MWUnit to an MWElement.
     */
    public void addMWU(MWUGloss unit) {
    	// The element array is copied and grown by one on each call, so adding n units costs O(n
    	// squared) copying.
    	Gloss[] new_glosses = new Gloss[this.element.length+1];
    	System.arraycopy(this.element, 0, new_glosses, 0, this.element.length);
    	new_glosses[this.element.length] = unit;
    	this.element = new_glosses;
    }

    /**
     * Identity-based hash code, consistent with equals.
     */
    public int hashCode() {
        // Identity hashing matches identity equals, so two elements with equal contents stay
        // distinct in hash maps.
        return System.identityHashCode(this);
    };
    
    /**
     * Equals method. Simplistic: for MWElements object identity works fine.
     */
    public boolean equals(Object o) {
    	return o == this;
    }

    public String toString() {
    	return "MWElement(t=" + Boolean.toString(isTrigger())
    	+",l=" + Boolean.toString(needsLeftContext())+")";
    }
}
