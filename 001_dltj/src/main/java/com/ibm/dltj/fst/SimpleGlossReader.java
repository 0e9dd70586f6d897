/*
 * Resolves stored gloss references through map. recalc turns a stored ordinal into a cached entry
 * or a MapperGloss placeholder, and process swaps a MapperGloss for the entry at its map index.
 */
package com.ibm.dltj.fst;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.GlossProcessor;
import com.ibm.dltj.GlossReader;
import com.ibm.dltj.gloss.MapperGloss;

public class SimpleGlossReader extends GlossReader implements GlossProcessor {
  public Object[] map;

  static String getCopyright() {
    return "\n\n(C) Copyright Example Holdings 2003, 2005.\n\n";
  }

  public SimpleGlossReader(int size) {
    map = new Object[size>0?size:0];
  }

  /**
   * Values that are not a MapperGloss pass through unchanged; a MapperGloss whose slot is unfilled
   * becomes null.
   */
  public final Object process(Object g) {
    if (g == null || !(g instanceof MapperGloss)) return g;

    return map[((MapperGloss) g).map];

  }

  public Object recalc(long storedOffset) throws DLTException {
    // -1 means no gloss. Any other value is cast to int and decoded by decode_ordinal before it
    // indexes map.
    if (storedOffset == -1) return null;

    int offset = decode_ordinal((int) storedOffset);
    return map[offset]==null?new MapperGloss(offset):map[offset];
  }

  public final void reset() {}
}
