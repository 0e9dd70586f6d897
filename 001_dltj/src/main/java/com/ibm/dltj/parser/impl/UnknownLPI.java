package com.ibm.dltj.parser.impl;

import com.ibm.dltj.parser.ParsingStream;

/**
 * An <code>LPI</code> representing a Phrasema that lacks internal structure and 
 * whose <em>semantics</em> are unknown.  The character data represented by this 
 * LPI is the document characters that lie between the begin and end values
 * of this LPI. 
 */
public final class UnknownLPI extends LPI {
    static String getCopyright() {
        return ParsingStream.COPYRIGHT;
    }
    
    public UnknownLPI() {
        // Empty constructor -- Do Nothing
    }
    
    /**
     * The kind argument is not stored. In SimpleParsingStream, the flags passed to createUnknown
     * end up in clss.
     */
    public UnknownLPI(final int kind, final int begin, final int end, 
            final int clss) {
        this.begin = begin;
        this.end = end;
        this.clss = clss;
    }

    /** identity tag for subclass */
    public static final int type = 6;
    public final int getType() { return type; }
    
    /** Class code for this token. */
    public int clss;
    
}
