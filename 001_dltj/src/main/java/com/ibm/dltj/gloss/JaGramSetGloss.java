package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;
import com.ibm.dltj.Messages;
import com.ibm.dltj.trellis.StateArray;
import com.ibm.dltj.trellis.StateMatrix;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Comparator;

/**
 * A class that represents Japanese grammar information.
 */
public final class JaGramSetGloss extends Gloss {

    static String copyright() {
        return "\n\n(C) Copyright Example Company 2003, 2005.\n\n";
    }

    private StateMatrix matrix;

    private int hash = 17;

    /**
     * Create empty JaGramSetGloss
     */
    public JaGramSetGloss() {
        matrix = new StateMatrix();
        hash = matrix.hashCode();
    }

    /**
     * Create nonempty JaGramSetGloss from an array of flags. (see #getFlag for
     * their layout)
     */
    public JaGramSetGloss(long[] flags) {
        int[] fromStates = new int[flags.length];
        int[] toStates = new int[flags.length];
        int[] weight = new int[flags.length];

        for (int i = 0; i < flags.length; i++) {
            long flag = flags[i];
            fromStates[i] = JaGramSetGloss.getStartState(flag);
            toStates[i] = JaGramSetGloss.getEndState(flag);
            weight[i] = JaGramSetGloss.getWeight(flag);
        }

        matrix = new StateMatrix(fromStates, toStates, weight);
        hash = matrix.hashCode();
    }

    /**
     * Create nonempty JaGramSetGloss from an array start states, end states,
     * and array of weights.
     * 
     * @param fromStates
     *            int[] start states
     * @param toStates
     *            int[] end states
     * @param weight
     *            int[] weights
     */
    public JaGramSetGloss(int[] fromStates, int[] toStates, int[] weight) {
        matrix = new StateMatrix(fromStates, toStates, weight);
        hash = matrix.hashCode();
    }

    /**
     * What kind of gloss is this this?
     * 
     * @return 34, the Japanese grammar set type
     */
    public final int getType() {
        return 34;
    }

    /**
     * Read from a stream.
     * 
     * @param i
     *            DataInputStream
     * @param nBytes
     *            must be non zero.
     * 
     * @exception IOException
     *                covers underlying I/O problems
     * @exception DLTException
     *                bad data in the stream
     */
    public void read(DataInputStream i, int nBytes) throws IOException,
            DLTException {
        // Zero or negative counts are rejected before any arrays are sized, so a bad header cannot
        // yield an empty or negative-length allocation.
        if (nBytes <= 0)
            throw new DLTException(Messages.getString("error.streamformat")); //$NON-NLS-1$

        // This slot is read and dropped; write always puts 0 here, so reader and writer must keep
        // this word in step.
        i.readInt(); // next gloss info, currently unused
        // Despite its name, nBytes is used as the number of 8-byte flags, matching the count that
        // write emits.
        int[] start = new int[nBytes];
        int[] end = new int[nBytes];
        int[] weight = new int[nBytes];
        for (int z = 0; z < nBytes; z++) {
            long flag = i.readLong();

            start[z] = getStartState(flag);
            end[z] = getEndState(flag);
            weight[z] = getWeight(flag);
        }

        matrix = new StateMatrix(start, end, weight);
        // The hash is cached after every rebuild of the matrix; any new mutator must refresh it or
        // hashCode and equals will disagree.
        hash = matrix.hashCode();
    }

    /**
     * Write to a stream.
     * 
     * @param o
     *            DataOutputStream
     * @param mapper
     *            to get gloss indexes with
     * 
     * @exception IOException
     *                covers underlying I/O problems
     * @exception DLTException
     *                bad data in the stream
     */
    public void write(DataOutputStream o, GlossMapper mapper)
            throws IOException, DLTException {
        // Each array index is the start state; arrays may be null for states with no transitions
        // and are skipped.
        StateArray[] sArray = matrix.getAll();

        // First pass counts transitions so the flag array is sized exactly before the second pass
        // fills it.
        int length = 0;
        for (int z = 0; z < sArray.length; z++) {
            StateArray sa = sArray[z];
            if (sa != null)
                length += sArray[z].size();
        }

        long[] flags = new long[length];

        int z = 0;
        for (int x = 0; x < sArray.length; x++) {
            StateArray sa = sArray[x];
            if (sa != null) {
                int[] states = sa.states();
                int[] weights = sa.weights();
                int sz = sa.size();
                for (int y = 0; y < sz; y++) {
                    // Flags are rebuilt with the array index as start state, so read followed by
                    // write reproduces the same triples.
                    flags[z++] = getFlag(x, states[y], weights[y]);
                }
            }
        }

        o.writeInt(mapper.getGlossIndex(this));
        // The header is gloss index, flag count, then a zero placeholder, the layout read expects
        // after its own index.
        o.writeInt(flags.length); // this is not the typical 'nBytes', but
        // rather 'nGlosses'
        o.writeInt(0); // next gloss info

        for (int y = 0; y < flags.length; y++) {
            o.writeLong(flags[y]);
        }
    }

    /**
     * Is this set gloss equal to another?
     * 
     * @param o
     *            Gloss
     * @return boolean true --> sets match
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof JaGramSetGloss)) {
            return false;
        }

        return matrix.equals(((JaGramSetGloss) o).matrix);
    }

    /**
     * Get the precomputed hash code
     * 
     * @return int
     */
    public int hashCode() {
        // Returns the value cached at construction or after the last add or read, not a fresh
        // computation.
        return hash;
    };

    /**
     * This class is most often used as a collector.
     * 
     * @param flags
     *            an array of long representing paths to merge into this
     *            JaGramSetGloss ala matrix.add
     * 
     * @see StateMatrix
     * @see StateArray
     */
    public void add(long[] flags) {
        int[] fromStates = new int[flags.length];
        int[] toStates = new int[flags.length];
        int[] weight = new int[flags.length];

        for (int i = 0; i < flags.length; i++) {
            long flag = flags[i];
            fromStates[i] = getStartState(flag);
            toStates[i] = getEndState(flag);
            weight[i] = getWeight(flag);
        }

        // Merges new transitions into the existing matrix rather than replacing it, then
        // recomputes the cached hash.
        matrix.add(fromStates, toStates, weight);
        hash = matrix.hashCode();
    }

    /**
     * This class is most often used as a collector.
     * 
     * @return StateMatrix underlying state representation of data
     * 
     * @see StateMatrix
     * @see StateArray
     * 
     */
    public StateMatrix getData() {
        // Returns the live matrix; changing it directly bypasses the cached hash.
        return matrix;
    }

    /**
     * bit defs on flags
     * 
     * bits 0-15: end state, bits 16-31: start state, bits 32-63: weight
     * 
     */

    static final int getStartState(long i) {
        // Example: flag 0x0000000500030007 gives start 3, end 7, weight 5.
        return (int) ((i >> 16) & 0xffffL); // bits 16-31
    }

    static final int getEndState(long i) {
        return (int) (i & 0xffffL); // the low 2 bytes
    }

    static final int getWeight(long i) {
        // The cast happens before the mask, so the mask has no effect and the top 32 bits pass
        // through as a signed int.
        return (int) (i >> 32) & 0xffffffff; // the high 4 bytes
    }

    /**
     * Create a long based on arguments
     * 
     * @param startState
     *            Start State
     * @param endState
     *            End State
     * @param weight
     *            Weight
     * 
     * @return long flag with encoded information.
     */
    public static final long getFlag(int startState, int endState, int weight) {
        long flags = 0;
        // Each field is masked to its width first, so states above 65535 wrap and a negative
        // weight keeps only its low 32 bits.
        flags = (startState & 0xffffL) << 16;
        flags |= (endState & 0xffffL) << 0;
        flags |= (weight & 0xffffffffL) << 32;

        return flags;
    }

    /**
     * This standard Comparator is a convenience method for the user.
     * 
     * Flags are sorted by start state, then end state, then weight.
     */
    public final static Comparator comparator = new Comparator() {
        /**
         * Compare function
         * 
         * @param o1
         *            Compare me to
         * @param o2
         *            My partner
         * 
         * @return negative, zero, or positive as appropriate.
         */
        public int compare(Object o1, Object o2) {
            long flag1 = ((Long) o1).longValue();
            long flag2 = ((Long) o2).longValue();
            int r = 0;

            // Subtraction cannot overflow for the 16-bit states, but weights span the full int
            // range and their difference can overflow.
            r = getStartState(flag1) - getStartState(flag2);
            if (r != 0)
                return r;

            r = getEndState(flag1) - getEndState(flag2);
            if (r != 0)
                return r;

            return getWeight(flag1) - getWeight(flag2);
        }
    };

} /* end of class JaGramSetGloss */
