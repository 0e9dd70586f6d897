package com.ibm.dltj.trellis;

import com.ibm.dltj.DLTException;

/**
 * Interface of Trellis classes which control word candidates and finds the best word sequence.
 * At first, you have to feed all elements in the input sequence.  Add a particular element with 
 * {@link #addElement} method of which [start, end] range means the range (as offsets) of the 
 * element. 
 * 
 *  Example usage:
 * <pre>
 * {@code
 * Trellis trellis = ...; //some implementation like WeightTrellis
 * int length = src.length();
 * trellis.init(length);
 * //extraction to find element candidates
 * for ( int i = 0; i < length; i++ ) {
 *   for ( int j = i + 1; j <= length; j++ ) {
 *     String word = src.substring(i, j);
 *     int weight = dictionary.getWeight(word); //in dictionary lookup
 *     if ( weight < Integer.MAX_VALUE ) {
 *       trellis.addElement(i, j, word);
 *     }
 *   }
 * }
 * EdgeListElement ele = trellis.process();
 * }
 * </pre>
 * 
 * After adding all input elements, call the {@link #process} method. The method returns 
 * an {@link EdgeListElement} object which points to the result. If no possible match found, null will be returned.
 * 
 *  To go through the resultant EdgeListElement object, get some information of the object and call the getNext() method in the following ways.
 * <pre>
 * <b><font color="blue">Example 1: </font>To check all elements in results</b>
 * EdgeListElement ele = ...; //result returned by trellis.process() method.
 * int length = src.length(); // source String object
 * StringBuffer buf = new StringBuffer();
 * buf.append("[");
 * while (ele != null) {
 *  String word = (String)ele.getGloss(); //the returned value should be casted as the actual expected object.
 *  buf.append(src.substring(ele.getStartIndex(), ele.getEndIndex())).append(", ");
 *  ele = ele.getNext();
 * }
 * buf.setLength(buf.length() - 2);
 * buf.append("]");
 * </pre>
 * 
 * <pre>
 * <b><font color="blue">Example 2: </font>To check only longest match elements in results</b>
 * EdgeListElement ele = ...; //result returned by trellis.process() method. 
 * int length = src.length();
 * StringBuffer buf = new StringBuffer();
 * buf.append("[");
 * while (ele != null) { 
 *   String word = (String)ele.getGloss();  //the returned value should be casted as the actual expected object.
 *   if (ele.getEndIndex() - ele.getStartIndex() == word.length()) {
 *     buf.append(word).append(", ");
 *   } else { //OOV
 *     buf.append("[").append(word).append("], ");
 *   } 
 *   ele = ele.getNext();
 * }
 * buf.setLength(buf.length() - 2);
 * buf.append("]");
 * </pre>
 * 
 */


public interface Trellis {
	//Signal for copyright
    String COPYRIGHT = "\n\n(C) " + "Copyright Sample Vendor 2003, 2005.\n\n";
    
    //Initialization
    void init(int startIndex);
    
    //Clear data
    void clear(); 
    
    //Add input source element
    /**
     * Specify an object to be managed in the current trellis cursor.
     *  
     * Example usage:
     * <pre>
     * for ( int i = 0; i < str.length(); i++ ) 
     *   for ( int j = i + 1; j <= str.length();  j++ ) {
     *     String partial = str.substring(i, j);
     *     int freq = dict.freqOf(partial);
     *     int cost = (int)Math.pow(partial.length(), 4);
     *     WeightCalculator.Weight weight = new WeightCalculator.Weight(freq, cost);
     *     trellis.addElement(i, j, weight);
     *   }
     * </pre>
     * 
     * @param start the start offset of the input sequence, the value will be literal.
     * @param end the end offset of the input sequence, the value will not be literal.
     * @param target the object to be managed by the trellis. The object should be immutable until completion of the trellis analysis.
     */
    void addElement(int start, int end, Object target);
    
    //The process to find the least cost path
    EdgeListElement process() throws DLTException;
    //Whether ambiguous to certain offset
    boolean isAmbiguous(int curr);
    //Whether there's no content
    boolean isEmpty();
    //The start offset of lattice analysis
    int getStartIndex();
    //The end offset of lattice analysis
    int getEndIndex();
    //Retrieve appropriate elements for [start, end)
    Object[] getElement(int start, int end);
    
    /**
     * Copies element candidates for [startIndex, endIndex) from trellis into this one. The
     * argument has to be of the same implementation class.
     */
    public void append(Trellis trellis, int startIndex, int endIndex);
}
