/*
 * Groups child glosses through the inherited vector support and adds one int of flags. getJKOM
 * returns those flags. write emits the gloss index, the element count, allflags, rtData and then
 * one mapper index per element. read takes only allflags itself and hands the rest of the record
 * to the inherited read_.
 */
package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Collection of JKOM glosses - for Japanese
 */
public class JkomCollectionGloss extends AbstractGlossVectorGloss {

    static String copyright() {
        return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
    }

    /**
     * Compared in equals and returned by getJKOM, but left out of hashCode.
     */
    int allflags;

    public JkomCollectionGloss() {
    }

    public JkomCollectionGloss(int allflags, Gloss[] glosses, int rt)
            throws DLTException {
        super(glosses);
        this.allflags = allflags;
        this.rtData = rt;
    }

    public final void read(DataInputStream i, int nBytes) throws IOException,
            DLTException {
        this.allflags = i.readInt();
        // allflags must be read before delegating, because write puts it ahead of rtData and the
        // element indexes.
        super.read_(i, nBytes);
    }

    public void write(DataOutputStream o, GlossMapper mapper)
            throws IOException, DLTException {
        o.writeInt(mapper.getGlossIndex(this));
        // The count comes before allflags here, yet read starts at allflags, so this class's read
        // never consumes the count.
        o.writeInt(this.element.length);
        o.writeInt(this.allflags);
        o.writeInt(this.rtData);

        for (int x = 0; x < this.element.length; x++) {
            int idx = mapper.getGlossIndex(this.element[x]);
            this.element[x].getType();
            o.writeInt(idx);
        }
    }

    public final boolean equals(Object o) {
        return o instanceof JkomCollectionGloss
                && this.allflags == ((JkomCollectionGloss) o).allflags
                && super.equals(o);
    }

    /**
     * The hash ignores allflags, so glosses that differ only there collide, which still agrees
     * with equals.
     */
    public final int hashCode() {
        return super.hashCode_();
    }

    public final int getType() {
        return 4;
    }

    public final String toString() {
        return "JkomCollection(" + this.getJKOM() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    public int getJKOM() {
        return this.allflags;
    }

} /* end of class JkomCollectionGloss */
