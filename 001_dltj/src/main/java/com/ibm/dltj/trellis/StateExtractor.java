package com.ibm.dltj.trellis;

/** An interface for a trellis state extractor.
 *
 */
public interface StateExtractor {

    /** The copyright string. */
    static String COPYRIGHT = "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";

    /** Open the state extractor.
     */
    public void open();

    /** Execute the extract.
     *
     * @param start The start index.
     * @param end The end index.
     * @param gloss The gloss object.
     * @param stateBuffer         The buffer for matches.
     */
    public void extract(int start, int end, Object gloss, StateBuffer stateBuffer);

    /** Close the state extractor.
     */
    public void close();

}
