/*
 * Parse item for a group spanning begin to end, tagged with a group type, and carrying
 * immediateNext as a second link besides the inherited next.
 */
package com.ibm.dltj.parser.impl;

import com.ibm.dltj.parser.ParsingStream;

public class GroupLPI extends LPI {
    static String getCopyright() {
        return ParsingStream.COPYRIGHT;
    }  
    public GroupLPI() {
        // DO NOTHING 
    }

    /**
     * kind is not stored, and unlike the StdLPI constructor this one does not check that begin is
     * before end.
     */
    public GroupLPI(final int kind, final int begin, final int end, 
            final int gType) {
        this.begin = begin;
        this.end = end;
        this.gType = gType;
    }

    /** identity tag for subclass */
    public static final int type = 5;
    public final int getType() { return type; }
    
    /** The group type. */
    public int gType;
    
    LPI immediateNext;
}
