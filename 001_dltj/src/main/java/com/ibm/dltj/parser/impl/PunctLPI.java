package com.ibm.dltj.parser.impl;

import com.ibm.dltj.parser.ParsingStream;

/**
 * An <code>LPI</code> representing a punctuation mark.
 * 
 * @see LPI
 */
public class PunctLPI extends LPI {
    static String getCopyright() {
        return ParsingStream.COPYRIGHT;
    }  
    public PunctLPI() {
        // Empty constructor -- Do Nothing
    }

    /**
     * The kind argument is not stored. Flags are stored exactly as given.
     */
    public PunctLPI(final int kind, final int begin, final int end, 
            final int flags) {
        this.begin = begin;
        this.end = end;
        this.flags = flags;
    }

    /** identity tag for subclass */
    public static final int type = 4;
    public final int getType() { return type; }
    
    /** Flags of the punctuation mark. */
    public int flags;
}
