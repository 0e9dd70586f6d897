/*
 * Declares the callbacks through which parsed items reach a consumer: glossed spans, unknown or
 * punctuation spans, single-position breakpoints, groups opened and closed by an int id, and fork
 * and merge calls that take a probability.
 */
package com.ibm.dltj.parser;

import com.ibm.dltj.GlossCollection;
import com.ibm.dltj.UniLexAnalyzer;

public interface ParsingStream extends ParsingStreamConstants {
    static final String COPYRIGHT = 
"\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
    
    void close();
    
    void createStd(int kind, int begin, int end, GlossCollection g);
    
    void createUnknown(int kind, int begin, int end, int flags);
    
    void createBreakpoint(int kind, int begin, int flags);
    
    void createPunctuation(int kind, int begin, int end, int flags);
    
    void reset(UniLexAnalyzer unilex);
    
    int startGroup(int kind, int begin, int end);
    
    void closeGroup(int parentID);

    void fork();
    
    void addToFork();
    
    void mergeRoutes(int probability);
    
}
