package com.ibm.dltj.parser;

/** 
 * This class exposes the tokenizer class constants for character
 * analysis, so that they can be kept in one place and reused throughout
 * the system. 
 */
public abstract class RBBIConstants extends RBBICategory {

    /**
     * Defined so that the RBBICategory constants can be reached through this name as well.
     */
    static String getCopyright() {
        return ParsingStream.COPYRIGHT;
    }
}
