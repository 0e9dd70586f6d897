/*
 * Parse item for a break that covers no text: it holds one position and a break type.
 */
package com.ibm.dltj.parser.impl;

import com.ibm.dltj.parser.ParsingStream;

public class BreakLPI extends LPI {
    static String getCopyright() {
        return ParsingStream.COPYRIGHT;
    }  
    public BreakLPI() {
        // Empty constructor -- Do Nothing 
    }

    /**
     * kind is not stored; end is set equal to begin, so the item has zero length.
     */
    public BreakLPI(final int kind, final int begin, final int breakType) {
        this.begin = begin;
        this.end = begin;
        this.breakType = breakType;
    }

    public static final int type = 7;
    public final int getType() { return type; }    
    public int breakType;
}
