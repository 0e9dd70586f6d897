package com.ibm.dltj.parser.impl;

import com.ibm.dltj.parser.ParsingStream;

/**
 * <code>LPI</code> is the base class for Linguistic Parsing Items.  Instances
 * of <code>LPI</code> represent tokens classified by the low-level lexical 
 * analyser.  The actual characters of the source text are not contained
 * within an <code>LPI</code>; instead, it holds the begin and end indices
 * into the source text.
 * 
 * <p>LPIs are organized into a linked list through the <code>next</code>
 * field.  Each LPI subclass identifies itself by a static member
 * <code>type</code>, also returned by {@link #getType()}.
 * 
 * @see StdLPI
 * @see PunctLPI
 * @see UnknownLPI
 */
public abstract class LPI {

    /**
     * Subclass tags in use are 0 (StdLPI), 4 (PunctLPI), 5 (GroupLPI), 6 (UnknownLPI) and 7
     * (BreakLPI). This base class also declares 0, the same tag as StdLPI.
     */
    static String getCopyright() {
        return ParsingStream.COPYRIGHT;
    }
  
    /** identity tag for subclass */
    public static final int type = 0;
    public abstract int getType();
    
    /** @return The starting position for the Phrasema. */
    public final int getBegin() {
        return begin;
    }
    
    /** @return The ending position for the Phrasema. */
    public final int getEnd() {
        return end;
    }

    /** The start position for the Phrasema in the source text. */
    int begin;
    
    /** The ending position for the Phrasema. */
    int end;

    /** A reference to the next LPI in the list, or {@code null}. */
    public LPI next;
}
