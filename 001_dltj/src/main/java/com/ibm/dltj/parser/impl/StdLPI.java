package com.ibm.dltj.parser.impl;

import com.ibm.dltj.GlossCollection;
import com.ibm.dltj.Messages;
import com.ibm.dltj.parser.ParsingStream;

/**
 * An <code>LPI</code> representing a Phrasema that lacks internal structure. 
 * The character data represented by this LPI is the document characters
 * that lie between the begin and end values of this LPI. 
 */
public final class StdLPI extends LPI {
    static String getCopyright() {
        return ParsingStream.COPYRIGHT;
    }  
    /**
     * The no-argument constructor skips the begin < end check. SimpleParsingStream uses it for the
     * list head and performs the check itself in createStd.
     */
    public StdLPI() {
        // Do nothing: Empty constructor
    }
    
    public StdLPI(final int kind, final int begin, final int end, 
            final GlossCollection glossCollection) {
        this.begin = begin;
        this.end = end;
        // An empty or reversed span such as begin 5, end 5 is rejected, so every StdLPI built this
        // way covers at least one character.
        if (begin >= end) {
            throw new IllegalArgumentException(
                    Messages.getString("lpi.end"));
        }
        this.glossCollection = glossCollection;
    }

    /** identity tag for subclass */
    public static final int type = 0;
    public final int getType() { return type; }
    
    /** The glosses associated with this item. */
    public GlossCollection glossCollection;
    
}
