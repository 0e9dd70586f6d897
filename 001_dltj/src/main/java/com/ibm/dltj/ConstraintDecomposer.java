package com.ibm.dltj;

import com.ibm.dltj.fst.MatchBuffer;
import com.ibm.dltj.fst.Node;

import java.text.CharacterIterator;

/**
 * Decomposer that cuts a word into dictionary parts under the control of a ConstraintChecker.
 * Every way of covering the word with parts that the checker accepts is handed to
 * store_sequence, numbered from 0 in the order found (shorter first parts first).
 */
abstract class ConstraintDecomposer implements Decomposer {

    static String getCopyright() {
        return "\n\n(C) Copyright Sample Labs 2003, 2005.\n\n";
    }

    /** The text being decomposed; lookup() reads from its current position. */
    protected CharacterIterator pItr;

    /** What lookup() found: end index and glosses of every part starting at the position. */
    protected MatchBuffer match_buffer = new MatchBuffer();

    /** Decompositions found since the last reset. */
    protected int num_decomp;

    /** Fills match_buffer with the dictionary parts that start at the position of pItr. */
    protected abstract void lookup();

    public void reset() {
        num_decomp = 0;
        match_buffer.clear();
    }

    /**
     * Finds the decompositions of the characters start..end of text.
     */
    public void decompose(int start, int end, CharacterIterator text, ConstraintChecker checker) {
        this.pItr = text;
        Component head = new Component();
        // head is a dummy; the decomposition is the chain starting at head.next.
        search(start, start, end, checker, checker.init_state(), head, head);
    }

    /**
     * Extends the decomposition head.next..tail with every part that starts at pos.
     */
    private void search(int wordStart, int pos, int end, ConstraintChecker checker, Node state,
                        Component head, Component tail) {
        // lookup reads from the position of pItr, so it is moved before every lookup.
        pItr.setIndex(pos);
        match_buffer.clear();
        lookup();
        // the buffer is refilled by the deeper levels, so keep this level's parts
        int n = match_buffer.mpos;
        int[] ends = new int[n];
        Object[] glosses = new Object[n];
        System.arraycopy(match_buffer.index, 0, ends, 0, n);
        System.arraycopy(match_buffer.gloss, 0, glosses, 0, n);

        for (int k = 0; k < n; k++) {
            int partEnd = ends[k];
            // Skips empty parts, parts running past end, and matches whose gloss is not a
            // GlossCollection.
            if (partEnd <= pos || partEnd > end || !(glosses[k] instanceof GlossCollection)) {
                continue;
            }
            GlossCollection col = (GlossCollection) glosses[k];
            Node next = checker.next_state(col.getFirst(), state, partEnd, end);
            if (next == null) {
                continue;
            }
            Component part = new Component();
            part.start = pos;
            part.end = partEnd;
            part.element = checker.get_element(next, col);
            // Links this part in for the current branch only; each candidate at this position
            // replaces the previous one in tail.next.
            tail.next = part;
            int nextIndex = checker.next_index(col, next, partEnd, end);
            // A final state ends the decomposition here. Otherwise the search goes on only while
            // text remains, so a chain that reaches end in a non-final state is never stored.
            if (checker.is_final(col, next, nextIndex, end)) {
                num_decomp++;
                // The number passed is the count before this one, so decompositions are numbered
                // 0, 1, 2, ...
                store_sequence(wordStart, end, head.next, num_decomp - 1);
            }
            else if (nextIndex < end) {
                search(wordStart, nextIndex, end, checker, next, head, part);
            }
            // Unlinks the part so the next candidate starts from the same chain and store_sequence
            // never sees parts of an abandoned branch.
            tail.next = null;
        }
    }
}
