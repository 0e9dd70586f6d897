package com.ibm.dltj;

import com.ibm.dltj.gloss.FeatureSetGloss;
import com.ibm.dltj.gloss.MidGloss;

/**
 * Finnish compound markers. A dictionary match whose feature gloss carries the BOFA flag
 * "beginning" is a place where a compound may be cut (a word boundary inside a longer match);
 * one with "alone" or "end" may end a word.
 */
class UniMorphoSyntaxFi extends UniMorphoSyntax {

    static String getCopyright() {
        return "\n\n(C) Copyright Sample Labs 2003, 2005.\n\n";
    }

    /** True if a gloss of gc says the word may end here (BOFA alone or end). */
    static boolean isWordEnd(GlossCollection gc) {
        return (bofa(gc) & (FeatureSetGloss.DLT_SIMPLE_DECOMP_FLAG_ALONE
                            | FeatureSetGloss.DLT_SIMPLE_DECOMP_FLAG_END)) != 0;
    }

    /** True if a gloss of gc says a compound may go on after this part (BOFA beginning). */
    static boolean isWordBoundary(GlossCollection gc) {
        return (bofa(gc) & FeatureSetGloss.DLT_SIMPLE_DECOMP_FLAG_BEGINNING) != 0;
    }

    /** The BOFA flags of all feature glosses of gc, direct or inside a MidGloss. */
    private static int bofa(GlossCollection gc) {
        int flags = 0;
        // A null collection yields no flags, so both isWordEnd and isWordBoundary answer false.
        for (GlossListElement e = (gc == null) ? null : gc.getFirst(); e != null; e = e.next) {
            FeatureSetGloss fs = null;
            if (e.gloss instanceof MidGloss) {
                fs = ((MidGloss) e.gloss).getFeatureGloss();
            }
            else if (e.gloss instanceof FeatureSetGloss) {
                fs = (FeatureSetGloss) e.gloss;
            }
            if (fs != null) {
                // Flags of every gloss are ORed together, so one gloss carrying a flag is enough
                // for the test to hold.
                flags |= fs.getBOFA();
            }
        }
        return flags;
    }
}
