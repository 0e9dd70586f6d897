package com.ibm.dltj.parser.impl;

import com.ibm.dltj.GlossCollection;
import com.ibm.dltj.UniLexAnalyzer;
import com.ibm.dltj.parser.ParsingStream;

/**
 * ParsingStream that discards every item, for runs where only the side effects of parsing are
 * wanted.
 */
public class SilentParsingStream implements ParsingStream {

    static String getCopyright() {
        return ParsingStream.COPYRIGHT;
    }  
    public void close() {
        // DO NOTHING
    }

    public void createStd(int kind, int begin, int end, GlossCollection g) {
        // DO NOTHING
    }

    public void createUnknown(int kind, int begin, int end, int flags) {
        // DO NOTHING
    }

    public void createBreakpoint(int kind, int begin, int flags) {
        // DO NOTHING
    }

    public void createPunctuation(int kind, int begin, int end, int flags) {
        // DO NOTHING
    }
    
    public void reset(UniLexAnalyzer unilex) {
        // DO NOTHING
    }

    /**
     * Always returns 0 as the group id, which closeGroup then ignores.
     */
    public int startGroup(int kind, int begin, int end) {
        // DO NOTHING
        return 0;
    }
    
    public void closeGroup(int groupID) {
        // DO NOTHING
    }

    public void fork() {
        // DO NOTHING
    }

    public void addToFork() {
        // DO NOTHING
    }

    public void mergeRoutes(int probability) {
        // DO NOTHING
    }
}
