/*
 * Finds the cheapest chain of candidates covering a span, where each candidate carries its own
 * weight, using one forward pass. A candidate goes through addElement to the extractor, which
 * stores it in the buffer of its start column. For each column, process keeps one edge with the
 * lowest accumulated weight and a link to the edge it extends. After the pass, the chain at the
 * last column is reversed and returned.
 */
package com.ibm.dltj.trellis;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.util.ArrayResize;

/**
 * @see {@link StateTrellis}
 */

public final class WeightTrellis implements Trellis {

   public static final String COPYRIGHT = Trellis.COPYRIGHT;

   static String getCopyright() {
      return COPYRIGHT;
   }

private int startIndex;
private int endIndex;
/**
 * Both arrays are indexed by offset minus startIndex: matches holds the candidates starting at an
 * offset, and path holds the best edge ending there.
 */
private WeightBuffer[] matches = new WeightBuffer[32];
private WeightEdgeListElement[] path = new WeightEdgeListElement[32];
/**
 * The arrays grow in steps of 16: length 32 and end column 40 give (40/16+1)*16 = 48.
 */
private static final int SEGMENT_SIZE = 16;

private final WeightExtractor extractor;
private final GlossFilter filter;

/**
 * Read once when the class loads; only the value "1" turns on the Graphviz dump.
 */
private static final boolean DEBUG
   = "1".equals(System.getProperty("TRELLIS.DEBUG"));

public WeightTrellis(final WeightExtractor extractor, final GlossFilter filter) {
   super();
   this.extractor = extractor;
   this.filter = filter;
   for ( int i = 0; i < matches.length; i++ ) {
      matches[i] = new WeightBuffer();
   }
   for ( int i = 0; i < path.length; i++ ) {
      path[i] = new WeightEdgeListElement();
   }
}

public void init(final int anOffset) {
   endIndex = anOffset;
   startIndex = anOffset;
   extractor.open();
}

/**
 * path entries are not reset here because process resets their weights at the start of each run.
 */
public void clear() {
   endIndex = 0;
   startIndex = 0;
   extractor.close();
   for ( int i = 0; i < matches.length; i++ ) {
      matches[i].clear();
   }
}

public int getStartIndex() {
   return startIndex;
}

public int getEndIndex() {
   return endIndex;
}

public boolean isAmbiguous(int anOffset) {
   return endIndex != anOffset; 
}

public boolean isEmpty() {
   return startIndex == endIndex;
}

/**
 * Widens endIndex, grows both arrays so that the end column fits, then lets the extractor store
 * the candidate and its weight at its start column.
 */
public void addElement(int aStartIndex, int anEndIndex, final Object target) {
   if ( endIndex < anEndIndex ) {
      endIndex = anEndIndex;
   }
   final int len = matches.length;
   final int rem = anEndIndex - startIndex;
   if ( len <= rem ) {
      final int newLen = (rem / SEGMENT_SIZE + 1) * SEGMENT_SIZE;
      matches = (WeightBuffer[])ArrayResize.resize(matches, newLen);
      path = (WeightEdgeListElement[])ArrayResize.resize(path, newLen);
      for ( int i = len; i < newLen; i++ ) {
         matches[i] = new WeightBuffer();
         path[i] = new WeightEdgeListElement();
      }
   }	  
   extractor.extract(aStartIndex, anEndIndex, target, matches[aStartIndex - startIndex]);
}
 
public EdgeListElement process() throws DLTException {
   final int dim = endIndex - startIndex;
   // Column 0 is the starting point at weight 0; MAX_VALUE marks every later column as not yet
   // reached.
   path[0].weight = 0;
   path[0].next = null;
   for ( int cpos = 1; cpos <= dim; cpos++ ) {
      path[cpos].weight = Integer.MAX_VALUE;
   }
   path[dim].next = null;
   // Columns are relaxed in increasing order, so a column's weight is final before it is extended,
   // as long as every candidate ends after it starts.
   for ( int cpos = 0; cpos <= dim; cpos++ ) {
      final WeightEdgeListElement next = path[cpos];
      // An unreached column has no path to extend.
      if ( next.weight == Integer.MAX_VALUE ) {
         continue;
      }
      final WeightBuffer section = matches[cpos];
      for ( int j = 0; j < section.size; j++ ) {
         if (filter.accept(section.glosses[j])) {
            final WeightEdgeListElement nextnext = path[section.endIndices[j] - startIndex];
            // For example, column weight 3 plus candidate weight 4 gives 7: a target at 9 is
            // replaced, while a target at 7 or less is kept, so on a tie the earlier path wins.
            final int oWeight = next.weight + section.weights[j];
            if (oWeight < nextnext.weight) {
               // The target records this candidate and links back to the edge at the column where
               // it starts.
               nextnext.set(section.startIndices[j], section.endIndices[j], oWeight, section.glosses[j], next);
            }            
         }
      }
   }
   if (DEBUG) {
      getPathDiagram();
   }
   // path[dim] is never null, so when the end cannot be reached, its MAX_VALUE weight is what
   // makes null be returned.
   final WeightEdgeListElement match = path[dim];
   // reverse() flips the back links in place, so the returned chain runs forward from the start
   // and the next fields of the path entries change.
   return null == match || match.weight == Integer.MAX_VALUE ? null : match.reverse();
}

/**
 * Returns the elements of the candidates that start at aStartIndex and end at anEndIndex, dropping
 * an object only when it is the same reference as the last one kept. A, A, B, A gives A, B, A.
 */
public Object[] getElement(int aStartIndex, int anEndIndex) {
   final WeightBuffer section = matches[aStartIndex - startIndex];
   //First, get the size of array
   int len = 0;  
   Object revTarget = null;
   for (int i = 0; i < section.size; i++) {
      if ( anEndIndex == section.endIndices[i] && revTarget != section.elements[i] ) {
         revTarget = section.elements[i];
         len++;
      }
   }
   //Once create array for storing elements, then store the elements and return it
   final Object[] targets = new Object[len];
   len = 0;
   revTarget = null;
   for (int i = 0; i < section.size; i++) {
      if ( anEndIndex == section.endIndices[i] && revTarget != section.elements[i] ) {
         revTarget = section.elements[i];
         targets[len++] = revTarget;
      }
   }
   return targets;
}

/**
 * Copies the candidate buffers for offsets [startIndex2, endIndex2) from another WeightTrellis,
 * mapping offsets through each trellis's startIndex. The cast throws for any other Trellis.
 */
public void append(Trellis trellis, int startIndex2, int endIndex2) {
    if (this.endIndex < endIndex2) {
        this.endIndex = endIndex2;
    }
    final int len = this.matches.length;
    final int rem = endIndex2 - this.startIndex + 1;
    if (len <= rem) {
        final int newLen = (rem / WeightTrellis.SEGMENT_SIZE + 1) * WeightTrellis.SEGMENT_SIZE;
        this.matches = (WeightBuffer[])ArrayResize.resize(this.matches, newLen);
        this.path = (WeightEdgeListElement[])ArrayResize.resize(this.path, newLen);
        for (int i = len; i < newLen; i++) {
            this.matches[i] = new WeightBuffer();
            this.path[i] = new WeightEdgeListElement();
        }
    }
    
    final int srcOffset = ((WeightTrellis)trellis).startIndex;
    final WeightBuffer[] srcMatches = ((WeightTrellis)trellis).matches;
    for (int index = startIndex2; index < endIndex2; index++) {
        this.matches[index - this.startIndex].append(srcMatches[index - srcOffset]);
    }
}

//Only for debug (based on the GraphViz feature)
private void getPathDiagram() {
    // Writes a Graphviz graph to standard error: a chain of offset nodes, one node per column, and
    // one arrow per column from the start to the end of its best edge, labeled with the
    // accumulated weight.
    final StringBuffer buf = new StringBuffer();
    final StringBuffer debug = new StringBuffer();
    final int dim = endIndex - startIndex;

    buf.append("digraph \"G\" {\n");
    buf.append("rankdir=LR;\n");
    buf.append("node [shape=plaintext];\n");
    buf.append("\"0\" [label=\"Text Index:0\"];\n");
    for ( int cpos = 0; cpos < dim; cpos++ ) {
        buf.append("\"").append(cpos).append("\" -> \"").append(cpos + 1).append("\";\n");
    }
    final String fontsize = "8";
    buf.append("node [fontsize=").append(fontsize)
       .append(", widht=" + ".25").append(", height").append(".25").append(", shape=ellipse];\n");
    for (int cpos = 0; cpos <= dim; cpos++) {
        buf.append("{ rank=same; ");
        buf.append("\"").append(cpos).append("\" ");
        final WeightEdgeListElement next = path[cpos];
        buf.append("\"index").append(cpos).append("\" ");
        buf.append("; }\n");
        buf.append("\"index").append(cpos).append("\" [label=\"").append(cpos).append("\"];\n");
    }
    buf.append("edge [fontsize=").append(fontsize).append("];\n");
    for (int cpos = 0; cpos <= dim; cpos++) {
        final WeightEdgeListElement prev = path[cpos];
        buf.append("\"index").append(prev.startIndex).append("\"->\"index").append(prev.endIndex)
            .append("\" [label=\"")
            .append(prev.weight)
            .append("\"];\n");
    }
    buf.append("}\n\n");
    debug.append("\n");

    System.err.println("[For Graphviz]");
    System.err.println("Sample usage to draw the trellis graph in SVG format: ");
    System.err.println("1) install \"Graphviz\" and \"Adobe SVG Viewer\"");
    System.err.println("2) save below script as \"graph.dot\"");
    System.err.println("3) run command> dot -Gfontname=\"MS Gothic\" -Nfontname=\"MS Gothic\" "
            + "-Efontname=\"MS Gothic\" -Tsvg -ograph.svg graph.dot");
    System.err.println("4) \"graph.svg\" is the result graph file");
    System.err.println();
    System.err.print(buf.toString());
    System.err.println();
    System.err.println("[For Manual trace]");
    System.err.println();
    System.err.print(debug.toString());
    System.err.println();
}

}
