/*
 * Adds to the parsing-stream callbacks a createMWU callback that passes a span with one Gloss.
 */
package com.ibm.dltj.parser;

import com.ibm.dltj.Gloss;

public interface MWUParsingStream extends ParsingStream {
    static final String COPYRIGHT = 
"\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
    
    void createMWU(int kind, int begin, int end, Gloss g);
}
