package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A class that represents Japanese morphology information.
 * 
 * @see JaGrammGloss
 */
public class JaMorphGloss extends Gloss {

    static String copyright() {
        return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
    }

    int jkom, jpos, extra;

    /**
     * Constructor
     */
    public JaMorphGloss() {
    }

    /**
     * @param jkom
     *            JKOM Field
     * @param jpos
     *            JPOS Field
     * @param isPS
     *            Is Phrase Start? (0 or 1)
     */
    public JaMorphGloss(int jkom, int jpos, int isPS) {
        this.jkom = jkom;
        this.jpos = jpos;
        // Only 0 or 1 is accepted, because the flag is stored in the top byte of extra and read
        // back as a whole byte.
        if (isPS != 0 && isPS != 1)
            throw new Error();
        // Bits 24 to 31 hold the phrase-start flag; lower bits stay zero when built this way.
        this.extra = isPS << 24;
    }

    /**
     * Read this gloss off of a stream.
     * 
     * @param i
     *            stream to read from
     * @param nBytes
     *            unused
     * 
     * @exception IOException
     *                covers underlying I/O problems
     * @exception DLTException
     *                bad data in the stream
     */
    public final void read(DataInputStream i, int nBytes) throws IOException,
            DLTException {
        this.jkom = i.readInt();
        this.jpos = i.readInt();
        // extra is read whole, so lower bits from the stream are kept and take part in equals.
        this.extra = i.readInt();
    }

    /**
     * Write this gloss to a stream.
     * 
     * @param o
     *            Stream to write to.
     * @param mapper
     *            to change glosses into indices on the stream
     * 
     * @exception IOException
     *                covers underlying I/O problems.
     * @exception DLTException
     *                bad data in the data structure we write
     */
    public final void write(DataOutputStream o, GlossMapper mapper)
            throws IOException, DLTException {
        o.writeInt(mapper.getGlossIndex(this));
        o.writeInt(this.jkom);
        o.writeInt(this.jpos);
        o.writeInt(this.extra);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer s = new StringBuffer("JaMorph("); //$NON-NLS-1$
        s.append(this.jkom).append(":").append(this.jpos).append(":").append( //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                this.extra);
        s.append(')');
        return s.toString();
    }

    public final boolean equals(Object ob) {
        if (!(ob instanceof JaMorphGloss)) {
            return false;
        }
        JaMorphGloss that = (JaMorphGloss) ob;
        return that.jkom == this.jkom && that.jpos == this.jpos
                && that.extra == this.extra;
    }

    public final int hashCode() {
        // Java precedence applies the mask to extra only before the XORs, so only its top byte
        // reaches the hash.
        return this.jkom ^ this.jpos ^ this.extra & 0xFF000000;
    }

    /**
     * Get JKOM
     * 
     * @return int JKOM
     */
    public final int getJKOM() {
        return this.jkom;
    }

    /**
     * Get JPOS
     * 
     * @return int JPOS
     */
    public final int getJPOS() {
        return this.jpos;
    }

    /**
     * Is the character at the beginning of a phrase.
     */
    public final int getPhraseStart() {
        // Signed shift: a top byte of 0x80 or more yields a negative result.
        return (this.extra & 0xFF000000) >> 24;
    }

    /**
     * What kind of gloss is this this?
     * 
     * @return 32, the Japanese morphology type
     */
    public final int getType() {
        return 32;
    }

} /* end of class JaMorphGloss */
