/*
 * Holds a language name as a string stored one byte per character, plus rtData. write emits the
 * gloss index, the character count, rtData and then the low byte of each character. read takes
 * rtData and then nBytes bytes, keeping the characters before the first zero byte.
 */
package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LangNameGloss extends AbstractCharVectorGloss {

    static String copyright() {
        return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
    }

    public LangNameGloss(String name, int rt) {
        super(name);
        this.rtData = rt;
    }

    public LangNameGloss() {
    }

    public LangNameGloss(String name) {
        super(name);
    }

    public final void read(DataInputStream i, int nBytes) throws IOException {
        this.value = new String();

        char x;
        boolean doneAlready = false;

        this.rtData = i.readInt();

        // characters after the first NUL byte are ignored
        for (int ii = 0; ii < nBytes; ii++) {
            x = (char) i.readByte();
            if (x == 0) {
                // Once the flag is set, later bytes are still read but dropped, so all nBytes are
                // consumed and the stream stays aligned.
                doneAlready = true;
            }
            if (!doneAlready) {
                this.value = this.value + x;
            }
        }
    }

    public void write(DataOutputStream o, GlossMapper mapper)
            throws IOException, DLTException {
        o.writeInt(mapper.getGlossIndex(this));
        // The character count equals the number of bytes written below, since each char becomes
        // exactly one byte.
        o.writeInt(this.value.length());
        o.writeInt(this.rtData);
        for (int x = 0; x < this.value.length(); x++) {
            o.writeByte(this.value.charAt(x));
        }
    }

    public final boolean equals(Object o) {
        return o instanceof LangNameGloss && super.equals(o);
    }

    /**
     * Any other type fails the cast with ClassCastException.
     */
    public int compareTo(Object o) {
        return super.compareTo((LangNameGloss) o);
    }

    public final int hashCode() {
        return super.hashCode_();
    }

    public final int getType() {
        return 16;
    }

    public final String toString() {
        return "Lang:'" + this.value + "'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

} /* end of class LangNameGloss */
