package com.ibm.dltj.parser;

public interface ParsingStreamConstants {
    static final String COPYRIGHT = 
"\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";

    /**
     * Probabilities are 16-bit fixed point, so 0xffff stands for 1. Example: 0x8000 is 32768,
     * about 0.5 of 65535, and 0x7ffe is 32766, just below it.
     */
    static final int DLT_PROBABILITY_1 = 0xffff;
    static final int DLT_PROBABILITY_0_49 = 0x7ffe;
    static final int DLT_PROBABILITY_0_51 = 0x8000;
    static final int DLT_PROBABILITY_0 = 0x0;

    /**
     * Breakpoint type for a paragraph break.
     */
    static final int BREAKPOINT_PARAGRAPH = 1;
    
    /**
     * Breakpoint type for a sentence break.
     */
    static final int BREAKPOINT_SENTENCE = 2;
    
    /**
     * Group type for compound structure, e.g. prefix + word.
     */
    static final int GROUP_COMPOUND = 1;
    
    /**
     * Group type for "quasi-sentences".
     */
    static final int GROUP_SENTENCE = 2;
    
    /**
     * Group type for "quasi-paragraphs".
     */
    static final int GROUP_PARAGRAPH = 3;
    
}
