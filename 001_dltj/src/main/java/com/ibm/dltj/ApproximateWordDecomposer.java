package com.ibm.dltj;

import com.ibm.dltj.fst.MatchBuffer;
import com.ibm.icu.lang.UCharacter;

import java.text.CharacterIterator;

public class ApproximateWordDecomposer {

    Dictionary[] dictionaries;
    FragmentConsumer consumer;
    MatchBuffer mb = new MatchBuffer();

    public ApproximateWordDecomposer() {

    }

    static String getCopyright() {return "\n\n(C) Copyright Example Holdings 2003, 2005.\n\n";}

    /*
     * Prepare to decompose words.
     * Call 'close' when done to release the references.
     */
    public void open(Dictionary[] dictionaries, FragmentConsumer consumer) {
        this.dictionaries     = dictionaries;
        this.consumer         = consumer;
    }
    public void close() {
        dictionaries = null;
        consumer     = null;
    }

    /**
     * Splits the given range into runs of letters and reports every run
     * longer than one character as a fragment.
     */
    public void extractWordParts(CharacterIterator text, int startpopi,
            int endValue)
    {
        int popi, resetIteratorIndex;
        // The caller's iterator position is saved here and restored before returning, so scanning
        // leaves it where it was.
        resetIteratorIndex = text.getIndex();
        text.setIndex(startpopi);
        while (true) {
            // skip everything that is not a letter
            if (0 == (UCharacterCategoryMask.alpha
                    & UCharacterCategoryMask.UMASK(UCharacter.getType(text.current()))) && startpopi < endValue) {
                startpopi++;
                text.next();
                continue;
            }
            popi = startpopi;
            while (0 != (UCharacterCategoryMask.alpha
                    & UCharacterCategoryMask.UMASK(UCharacter.getType(text.current()))) && popi < endValue) {
                popi++;
                text.next();
            }
            // Single letters are not reported; a run "ab" at 3..5 yields a fragment 3..5, a lone
            // "a" yields nothing.
            if ((popi - startpopi) > 1) {
                consumer.createFragment(startpopi, popi, 201, 255);
            }
            startpopi = popi;
            // Reaching endValue after a run or after skipped non-letters ends the scan; an empty
            // range returns at once.
            if (startpopi >= endValue) {
                text.setIndex(resetIteratorIndex);
                return;
            }
        }
    }

}
