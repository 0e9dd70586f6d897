/*
 * Constraint automaton step logic driven by the BOFA feature bits carried on MidGloss entries.
 * Starting from init_state, next_state merges the bits of one gloss list and follows that
 * transition, and is_final accepts only at the end of input in a final state.
 */
package com.ibm.dltj;

import com.ibm.dltj.fst.BOFAConstraintNode;
import com.ibm.dltj.fst.Node;
import com.ibm.dltj.gloss.FeatureSetGloss;
import com.ibm.dltj.gloss.MidGloss;

class BOFAConstraintChecker implements ConstraintChecker {
    static String getCopyright() {return "\n\n(C) Copyright Example Holdings 2003, 2005.\n\n";}
    // start state of the constraint automaton
    public final Node init_state() { return BOFAConstraintNode.values[16]; }

    public final Node next_state(GlossListElement list, Node state, int cindex, int length)
    {
        if (state == null) return null;
        char bofa1 = 0;
        // Bits from every MidGloss that has a feature gloss are ORed together, so bits 0x1 and 0x4
        // combine to 0x5.
        for (; list != null; list = list.next) {
            Gloss list_gloss = list.gloss;
            if (list_gloss instanceof MidGloss) {
                FeatureSetGloss bofa_info =
                        ((MidGloss)list_gloss).getFeatureGloss();
                if (bofa_info != null) {
                    bofa1 |= bofa_info.getBOFA();
                }
            }
        }   
        // With no bits collected the path is dead and null is returned, which the null check at
        // the top then propagates.
        return ( bofa1 == 0) ? null : state.next(bofa1);
    }

    public final int next_index(GlossCollection col, Node state, int index, int length)
    {
        return (state == null || state.num_trans() <= 0) ? index: index;
    }
    public GlossCollection get_element(Node state, GlossCollection col)
    {
        return col;
    }
    public final boolean is_final(GlossCollection col, Node state, int index, int length)
    {
        // Acceptance needs both the whole length consumed and a final state; state must be
        // non-null here.
        return (index == length && state.isFinal());
    }

}
