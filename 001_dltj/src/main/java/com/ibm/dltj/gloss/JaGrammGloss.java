/*
 * Holds one grammar connection record: a cost and a from/to state pair packed into one int. It is
 * written after the mapper's index for this gloss and read back as two ints, cost first.
 */
package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JaGrammGloss extends Gloss {

    static String copyright() {
        return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
    }

    /**
     * fromto keeps the from state in the high 16 bits and the to state in the low 16 bits; for
     * 0x00030005, getFrom gives 3 and getTo gives 5.
     */
    int cost, fromto;

    /**
     * nBytes is not consulted; exactly eight bytes are consumed, in the same order write emits
     * cost and fromto.
     */
    public final void read(DataInputStream io, int nBytes) throws IOException,
            DLTException {
        this.cost = io.readInt();
        this.fromto = io.readInt();
    }

    public final void write(DataOutputStream io, GlossMapper mapper)
            throws IOException, DLTException {
        io.write(mapper.getGlossIndex(this));
        io.writeInt(this.cost);
        io.writeInt(this.fromto);
    }

    public final boolean equals(Object ob) {
        if (!(ob instanceof JaGrammGloss)) {
            return false;
        }
        JaGrammGloss that = (JaGrammGloss) ob;
        return that.cost == this.cost && that.fromto == this.fromto;
    }

    /**
     * Built only from cost and fromto, the fields equals compares, so equal glosses hash alike.
     */
    public final int hashCode() {
        return this.cost * 37 + this.fromto;
    }

    public final int getType() {
        return 33;
    }

    public final String toString() {
        return "JaGramm(cost=" + this.getCost() + " from=" + this.getFrom()
                + "to=" + this.getTo() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
    }

    public final int getCost() {
        return this.cost;
    }

    public final int getFrom() {
        // The unsigned shift keeps the result in 0..65535 even when the top bit is set: 0x80010002
        // gives 32769, not a negative number.
        return this.fromto >>> 16;
    }

    public final int getTo() {
        return this.fromto & 0xFFFF;
    }

} /* end of class JaGrammGloss */
