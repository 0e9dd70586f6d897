/*
 * Replaces the leading MapperGloss entries of a GlossCollection in place with the glosses stored
 * in backMapperArray, indexed by each entry's decoded ordinal.
 */
package com.ibm.dltj;

import com.ibm.dltj.gloss.MapperGloss;

public class BackMapper implements GlossProcessor {

    public final Gloss[] backMapperArray;
    static String getCopyright() {return "\n\n(C) Copyright Example Holdings 2003, 2005.\n\n";}

    public BackMapper(long length) {
        // The long length is cast to int, so it must fit in int range.
        backMapperArray = new Gloss[(int)length];
    }
    public void reset() {
    }
    public Object process(Object input) throws DLTException { 
        if ((input instanceof GlossCollection)) {
            for(GlossListElement sweep=((GlossCollection)input).first; 
            sweep != null && (sweep.gloss instanceof MapperGloss);
                sweep=sweep.next) {
                int ord = GlossReader.decode_ordinal(((MapperGloss)sweep.gloss).map);
                sweep.gloss= backMapperArray[ord];
            }
            return input;
        } else {
            throw new DLTException(Messages.getString("error.dict.load"));
        }
    }
}
