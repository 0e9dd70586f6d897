/*
 * Finds the lowest-weight path through a lattice of candidate segments, where each step also moves
 * from one numbered state to another. After init, addElement passes each candidate to the
 * extractor, which stores it in the buffer of its start column. Then process walks the columns
 * from left to right. It extends each edge ending at a column through every candidate starting
 * there that has a transition from the edge's end state and whose gloss passes the filter. Per
 * column it keeps only the cheapest edge for each end state, and the answer is the cheapest edge
 * that reaches the last column in the final state.
 */
package com.ibm.dltj.trellis;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.data.ja.JaStatesNameHandler;
import com.ibm.dltj.util.ArrayResize;

/**
 * Default Trellis implementation for state information which controls lattice search 
 * and finds the best word sequence.
 * At first, you have to feed all elements in the input sequence.  Add a particular 
 * element with the {@link #addElement} method of which [start, end] range means the 
 * range (as offsets) of the element. 
 * 
 * After adding all input elements, call the {@link #process} method. The method 
 * returns an {@link EdgeListElement} object which points to the result.
 */

public final class StateTrellis implements Trellis {

   static String getCopyright() {
      return Trellis.COPYRIGHT;
   }

// Constant for deciding initial state
private static final int STATE_ID_START = 0;
// Constant for deciding final state
private static final int STATE_ID_FINAL = 1;

/**
 * startIndex is fixed by init, and endIndex grows to the furthest candidate end seen. Their
 * difference is the last column that process walks.
 */
private int startIndex;
private int endIndex;
/**
 * Both arrays are indexed by offset minus startIndex: matches holds the candidates starting at an
 * offset, and columns holds the edges ending there, at most one per end state. They only ever
 * grow, in steps of SEGMENT_SIZE.
 */
private StateBuffer[] matches = new StateBuffer[128];
private StateEdgeListElementArray[] columns = new StateEdgeListElementArray[128];
private static final int SEGMENT_SIZE = 64;

private final StateExtractor extractor;
private final GlossFilter filter;

/**
 * Read once when the class loads; only the value "1" turns on the Graphviz dump after process.
 */
private static final boolean DEBUG
   = "1".equals(System.getProperty("TRELLIS.DEBUG"));

/**
 * Every slot is filled up front, so each entry up to the array length is an object that is reused
 * from run to run.
 */
public StateTrellis(final StateExtractor extractor, final GlossFilter filter) {
   super();
   this.extractor = extractor;
   this.filter = filter;
   for ( int i = 0; i < matches.length; i++ ) {
      matches[i] = new StateBuffer();
   }
   for ( int i = 0; i < columns.length; i++) {
      columns[i] = new StateEdgeListElementArray();
   }
}

/**
 * Starts a run at anOffset with an empty extent and opens the extractor; candidates are then
 * offered through addElement.
 */
public void init(final int anOffset) {
   endIndex = anOffset;
   startIndex = anOffset;
   extractor.open();
}

/**
 * Closes the extractor and empties every buffer and column. Columns are emptied nowhere else, so
 * without clear between two calls to process the old edges stay in the columns.
 */
public void clear() {
   endIndex = 0;
   startIndex = 0;
   extractor.close();
   //You must clear all behaviour of objects or arrays.
   for ( int i = 0; i < matches.length; i++ ) {
      matches[i].clear();
   }
   for (int i = 0; i < columns.length; i++) {
      columns[i].clear();
   }
}

public int getStartIndex() {
   return startIndex;
}

public int getEndIndex() {
   return endIndex;
}

/**
 * Returns true when the furthest candidate end is not anOffset; for example, endIndex 5 and
 * anOffset 3 give true.
 */
public boolean isAmbiguous(int anOffset) {
   return endIndex != anOffset; 
}

public boolean isEmpty() {
   return startIndex == endIndex;
}

public void addElement(int aStartIndex, int anEndIndex, final Object target) {
   if ( endIndex < anEndIndex ) {
      endIndex = anEndIndex;
   }
   // Both arrays grow when the end column would fall outside them. With length 128 and rem 130,
   // newLen is (130/64+1)*64 = 192, and slots 128 to 191 get fresh objects. Only the end is
   // checked, which also covers the start column as long as start does not exceed end.
   final int len = matches.length;
   final int rem = anEndIndex - startIndex;
   if ( len <= rem ) {
      final int newLen = (rem / SEGMENT_SIZE + 1) * SEGMENT_SIZE;
      matches = (StateBuffer[])ArrayResize.resize(matches, newLen);
      columns = (StateEdgeListElementArray[])ArrayResize.resize(columns, newLen);
      for ( int i = len; i < newLen; i++ ) {
         matches[i] = new StateBuffer();
         columns[i] = new StateEdgeListElementArray();
      }
   }	  
   // The extractor writes the candidate and its transition tables into the buffer of its start
   // column.
   extractor.extract(aStartIndex, anEndIndex, target, matches[aStartIndex - startIndex]);
}

//Implementation of lattice search
public EdgeListElement process() throws DLTException {
   // Columns run from 0 to dim inclusive.
   final int dim = endIndex - startIndex;
   // STATE_ID_START is also 0, so it doubles as the index of the first column where the seed edge
   // is placed at weight 0.
   columns[STATE_ID_START].add(startIndex, startIndex, STATE_ID_START, STATE_ID_START, 0, null, null);
   // Columns are visited from left to right, so each edge ending at cpos has been built from
   // earlier columns before it is extended.
   for ( int cpos = 0; cpos <= dim; cpos++ ) {
      final StateEdgeListElementArray paths = columns[cpos];
      final StateBuffer section = matches[cpos];
      for ( int i = 0; i < paths.size; i++ ) {
         final StateEdgeListElement path = paths.array[i];
         for ( int j = 0; j < section.size; j++ ) {
             // Looks up the candidate's transitions from the edge's end state; null means the
             // candidate cannot follow that state.
             final StateArray matrix = section.matrices[j].get(path.endState);
             if ( null == matrix ) {
                 continue;
             }
             final Object target = section.glosses[j];
            //The loop of input states
            if (filter.accept(target)) {
                // These locals shadow the fields, which is why the target column uses
                // StateTrellis.this.startIndex.
                final int startIndex = section.startIndices[j];
                final int endIndex = section.endIndices[j];
                final StateEdgeListElementArray col = columns[endIndex - StateTrellis.this.startIndex];
                // Each reachable state costs its transition weight plus the edge's accumulated
                // weight. For example, an edge in state 3 with weight 5 and transitions {7:2, 8:4}
                // gives state 7 at weight 7 and state 8 at weight 9 in the end column.
                for (int k = 0; k < matrix.size; k++) {
                    final int oState = matrix.states[k];
                    final int oWeight = matrix.weights[k] + path.weight;
                    int l = 0;
                    // An existing edge with the same end state is overwritten only by a strictly
                    // lower weight, so on a tie the first edge stays. If no edge has that state, a
                    // new one is added.
                    for (; l < col.size; l++) {
                        final StateEdgeListElement path2 = col.array[l];
                        if (oState == path2.endState) {
                            if (oWeight < path2.weight) {
                                path2.set(startIndex, endIndex, path.endState, oState, oWeight, target, path);
                            }
                            break;
                        }
                    }
                    if (l == col.size) {
                        col.add(startIndex, endIndex, path.endState, oState, oWeight, target, path);
                    }
                }
            }
         }
      }
   }
   // Only edges in the final state in the last column count, and the lowest weight wins; on a tie
   // the earliest edge wins. If none reaches the final state, null is returned.
   StateEdgeListElement path = null;
   int weight = Integer.MAX_VALUE;
   final StateEdgeListElementArray col = columns[dim];
   for ( int i = 0; i < col.size; i++ ) {
       final StateEdgeListElement path2 = col.array[i];
       if ( path2.endState != STATE_ID_FINAL ) {
           continue;
       }
       if (path2.weight < weight) {
           path = path2;
           weight = path2.weight;
       }
   }
   if (DEBUG) {
      getPathDiagram();
   }
   // Each edge records the edge it extended, so the winner links back toward the seed; reverse()
   // on it produces the result.
   return null == path ? null : path.reverse();
}

/**
 * Returns the elements of the candidates that start at aStartIndex and end at anEndIndex. A
 * duplicate is dropped only when the same object (by reference) directly follows the last one
 * kept, so A, A, B, A gives A, B, A. The first pass counts so that the array is sized exactly.
 */
public Object[] getElement(int aStartIndex, int anEndIndex) {
   final StateBuffer section = matches[aStartIndex - startIndex];
   //First, get the size of array
   int len = 0;  
   Object revTarget = null;
   for (int i = 0; i < section.size; i++) {
      if ( anEndIndex == section.endIndices[i] && revTarget != section.elements[i] ) {
    	 //Get unique elements
         revTarget = section.elements[i];
         len++;
      }
   }
   //Once create an array for storing elements, then store the elements and return it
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
 * Copies the candidate buffers for offsets [startIndex2, endIndex2) from another StateTrellis,
 * mapping each offset through each trellis's own startIndex. The cast throws unless trellis is a
 * StateTrellis, and the +1 in rem makes sure column endIndex2 also exists.
 */
public void append(Trellis trellis, int startIndex2, int endIndex2) {
    if (this.endIndex < endIndex2) {
        this.endIndex = endIndex2;
    }
    final int len = this.matches.length;
    final int rem = endIndex2 - this.startIndex + 1;
    if (len <= rem) {
        final int newLen = (rem / StateTrellis.SEGMENT_SIZE + 1) * StateTrellis.SEGMENT_SIZE;
        this.matches = (StateBuffer[])ArrayResize.resize(this.matches, newLen);
        this.columns = (StateEdgeListElementArray[])ArrayResize.resize(this.columns, newLen);
        for (int i = len; i < newLen; i++) {
            this.matches[i] = new StateBuffer();
            this.columns[i] = new StateEdgeListElementArray();
        }
    }
    
    final int srcOffset = ((StateTrellis)trellis).startIndex;
    final StateBuffer[] srcMatches = ((StateTrellis)trellis).matches;
    for (int index = startIndex2; index < endIndex2; index++) {
        this.matches[index - this.startIndex].append(srcMatches[index - srcOffset]);
    }
}


/**
 * Only for DEBUG, based on the GraphViz feature.
 */
private void getPathDiagram() {
    // Writes a Graphviz graph and a trace with one line per edge to standard error. The graph
    // chains index nodes 0 to dim and names each edge node endIndex_endState. It ranks edge nodes
    // beside their column's index node and labels them with the state number and its name from
    // JaStatesNameHandler.
    final StringBuffer buf = new StringBuffer();
    final StringBuffer debug = new StringBuffer();
    final JaStatesNameHandler statesName = JaStatesNameHandler.getInstance(); //Instead of other information, statesName will be used.
    final int dim = endIndex - startIndex;
    
    buf.append("digraph \"G\" {\n");
    buf.append("rankdir=LR;\n");
    buf.append("node [shape=plaintext];\n");
    buf.append("\"0\" [label=\"Text Index:0\"];\n");
    for ( int cpos = 0; cpos < dim; cpos++ ) {
        buf.append("\"").append(cpos).append("\" -> \"").append(cpos + 1).append("\";\n");
    }
    final String fontsize = "8";
    final String fontname = "\"Arial Unicode MS\"";
    buf.append("node [fontsize=").append(fontsize).append(", fontname=").append(fontname)
       .append(", widht="+".25").append(", height").append(".25").append(", shape=ellipse];\n");
    for (int cpos = 0; cpos <= dim; cpos++) {
        final StateEdgeListElementArray paths = columns[cpos];
        buf.append("{ rank=same; ");
        buf.append("\"").append(cpos).append("\" ");
        for (int i = 0; i < paths.size; i++) {
            final StateEdgeListElement path = paths.array[i];
            // Final-state nodes are left out of the rank group but are still labeled below.
            if (path.endState == StateTrellis.STATE_ID_FINAL) {
                continue;
            }
            buf.append("\"").append(path.endIndex).append("_").append(path.endState).append("\" ");
        }
        buf.append("; }\n");
        for (int i = 0; i < paths.size; i++) {
            final StateEdgeListElement path = paths.array[i];
            buf.append("\"").append(path.endIndex).append("_").append(path.endState)
                .append("\" [label=\"#")
                .append(path.endState).append("\\n").append(statesName.get(path.endState))
               .append("\"];\n");
        }
    }
    buf.append("edge [fontsize=").append(fontsize).append("];\n");
    // Every edge, the seed included, gets an arrow from its start node to its end node, labeled
    // with its accumulated weight, plus a matching trace line that shows its gloss.
    for (int cpos = 0; cpos <= dim; cpos++) {
        final StateEdgeListElementArray paths = columns[cpos];
        for (int i = 0; i < paths.size; i++) {
            final StateEdgeListElement path = paths.array[i];
            buf.append("\"").append(path.startIndex).append("_").append(path.startState).append("\"->\"")
                .append(path.endIndex).append("_").append(path.endState).append("\" [label=\"")
                .append(path.weight)
                .append("\"];\n");
            debug.append("(@").append(path.startIndex).append(", #").append(path.startState)
                .append(") -> (@").append(path.endIndex).append(", #").append(path.endState)
                .append(") = ").append(path.weight).append("\t").append(
                    path.gloss).append("\n");
        }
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
