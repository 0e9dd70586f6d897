package com.ibm.dltj.util;

import com.ibm.dltj.Gloss;
import com.ibm.dltj.GlossCollection;
import com.ibm.dltj.GlossListElement;
import com.ibm.dltj.Messages;
import com.ibm.dltj.fst.Node;
import com.ibm.dltj.gloss.MapperGloss;
import com.ibm.dltj.gloss.MidGloss;

/**
 * Searches a DLT for MidGlosses that have a MapperGloss as its first arc.
 * This is used to find certain dictionary problems.
 */

public class MapperGlossFinder extends Traverse
{
  /** The copyright statement. Static to avoid creating instance variables in objects of this class. */
  public static String getCopyright()
  {
    return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
  }

  public Gloss badGloss;
  public GlossCollection badCollection;
  public Node badNode;

  private MapperGlossFinder()
  {
  }

  public void process(Node node)
  {
    // The node's gloss is assumed to be a GlossCollection; any other gloss type throws
    // ClassCastException.
    GlossCollection arcs = (GlossCollection)node.getGloss();

    for (GlossListElement gle = arcs.getFirst(); gle != null;
         gle = gle.next) {
      Gloss arcGloss = gle.gloss;
      if (arcGloss instanceof MapperGloss) {
        System.out.println(Messages.getString("mappergloss.here"));
      }

      if (arcGloss instanceof MidGloss) {
        MidGloss midArc = (MidGloss) arcGloss;
        // Only the first child of a MidGloss is checked.
        if (midArc.getChild(0) instanceof MapperGloss) {
          System.out.println(Messages.format("mappergloss.there",
                                so_far_str));

          // Only the last offending gloss found is kept, so a later match overwrites the earlier
          // one; so_far_str gives its path at print time.
          badGloss = midArc;
          badCollection = arcs;
          badNode = node;
        }
      }
    }
  }
}
