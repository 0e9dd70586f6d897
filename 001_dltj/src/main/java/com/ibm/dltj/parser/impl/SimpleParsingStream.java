/*
 * Builds a singly linked list of LPI items in call order: each create call makes one item, links
 * it after the tail lps and makes it the new tail. The list begins with an empty StdLPI
 * placeholder, so the first real item is getFirst().next. reset starts a new list with a fresh
 * placeholder, and group, fork and merge calls record nothing.
 */
package com.ibm.dltj.parser.impl;

import com.ibm.dltj.GlossCollection;
import com.ibm.dltj.Messages;
import com.ibm.dltj.UniLexAnalyzer;
import com.ibm.dltj.parser.ParsingStream;

import java.util.LinkedList;

public class SimpleParsingStream implements ParsingStream {

    static String getCopyright() {
        return ParsingStream.COPYRIGHT;
    }  

    public void close() {
        // DO NOTHING
    }

    public void createStd(int kind, int begin, int end, GlossCollection g) {
        
        StdLPI lpi = new StdLPI();
        lpi.begin = begin;
        lpi.end = end;
        // The check comes before linking, so a span such as begin 5, end 5 throws and the list
        // stays as it was.
        if (begin >= end) {
            throw new IllegalArgumentException(
                    Messages.getString("lpi.start"));
        }
        lpi.glossCollection = g;
        
        lps.next = lpi;
        lps = lpi;
    }

    public void createUnknown(int kind, int begin, int end, int flags) {
        
        UnknownLPI lpi = new UnknownLPI();
        lpi.begin = begin;
        lpi.end = end;
        lpi.clss = flags;
        
        lps.next = lpi;
        lps = lpi;
    }

    public void createPunctuation(int kind, int begin, int end, int flags) {
        
        PunctLPI lpi = new PunctLPI();
        lpi.begin = begin;
        lpi.end = end;
        lpi.flags = flags;
        
        lps.next = lpi;
        lps = lpi;
    }

    public void createBreakpoint(int kind, int begin, int breakType) {
        
        // BreakLPI does not keep kind; breakType goes into its breakType field and its end equals
        // begin.
        BreakLPI lpi = new BreakLPI(kind, begin, breakType);
        
        lps.next = lpi;
        lps = lpi;
    }
    
    /**
     * unilex is not used; this stream stops pointing at the old list.
     */
    public void reset(UniLexAnalyzer unilex) {
        first = new StdLPI();
        lps = first;
    }
    
    public int startGroup(int kind, int begin, int end) {
        // groups are not tracked; the created item is discarded
        GroupLPI lpi = new GroupLPI();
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

    public LPI getFirst() {
        return first;
    }
    
    LPI first;
    
    LPI lps;
    
    LinkedList groupStack;
    
    public SimpleParsingStream() {
        first = new StdLPI();
        lps = first;
        groupStack = new LinkedList();
    }
  
}
