package com.ibm.dltj;

import com.ibm.dltj.fst.Node;

/**
 * An automaton over the glosses of the parts of a decomposition: it says which sequences of
 * parts make a word (see BOFAConstraintChecker).
 */
interface ConstraintChecker {

    /** The start state. */
    Node init_state();

    /**
     * The state after a part with the glosses list, or null if the part may not follow.
     *
     * @param index end of the part
     * @param length end of the word
     */
    Node next_state(GlossListElement list, Node state, int index, int length);

    /** Where the next part starts, given that the current one ends at index. */
    int next_index(GlossCollection col, Node state, int index, int length);

    /** The element stored for a part with the glosses col. */
    GlossCollection get_element(Node state, GlossCollection col);

    /** True if a decomposition may end in state at index (length is the end of the word). */
    boolean is_final(GlossCollection col, Node state, int index, int length);
}
