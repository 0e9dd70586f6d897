package com.ibm.dltj.trellis;

/** An interface for filtering gloss values.
 * 
 */
public interface GlossFilter {

    /** Copyright string. */
    static String COPYRIGHT = "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";

    /** Accept a gloss value.
     * Used to filter out candidate glosses from the list of glosses
     * for a word match within the text.
     *
     * @param gloss the gloss to be tested for acceptance
     *
     * @return A boolean value, the verdict.
     */
    public boolean accept(Object gloss);

}
