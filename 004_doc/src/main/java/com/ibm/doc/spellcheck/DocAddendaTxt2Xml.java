/*
 * Converts a comma-separated text word list into a dictionary XML document, with one entry element
 * per input line. For each line, main resets a ten-slot value array to defaults with
 * setSubstitutionArray and lets parseInLine overlay the values found on the line. It then splits
 * the slots into a one-value entry array and a nine-value interpretation array, which
 * writeContentOutputLines fills into the XML masks through replacePlaceHolders. The header and
 * footer from writeStartOutputLines and writeEndOutputLines must be written before and after the
 * record loop so every entry sits inside the dictionary element.
 */
package com.ibm.doc.spellcheck;

import com.ibm.doc.base.DocBasics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class DocAddendaTxt2Xml {

    private static final String PERCENT                    = "%";
    private static final String COMMA                      = ",";
    
    // default values
    private static final String NOUN                       = "noun";
    private static final String EN                         = "en";
    private static final String TRUE                       = "true";
    private static final String FALSE                      = "false";
    

    private static final String XML_DECLARATION            = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
    private static final String XML_START_DICTIONARY       = "<dictionary xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.ibm.com/xmlns/prod/languageware/5.0/dictionary/languageware.xsd languageware.xsd\">";
    /**
     * {0} is filled from the single-element entry array, which holds the surface form taken from
     * the first field of the input line.
     */
    private static final String XML_START_ENTRY            = "<entry surface_form=\"{0}\">";
    /**
     * Placeholders {0} to {8} are filled by position from the nine-element interpretation array,
     * so their order must match slots 1 to 9 of the value array built in main.
     */
    private static final String XML_START_INTERPRETATION   = "<interpretation lemma=\"{0}\" part_of_speech=\"{1}\" language=\"{2}\" constraints_standalone=\"{3}\" constraints_beginning=\"{4}\" constraints_middle=\"{5}\" constraints_end=\"{6}\" determiner=\"{7}\" stopword=\"{8}\">";
    private static final String XML_END_INTERPRETATION     = "</interpretation>";
    private static final String XML_END_ENTRY              = "</entry>";
    private static final String XML_END_DICTIONARY         = "</dictionary>";  
 
    
    /**
     * Expects exactly three arguments: the verbose switch, the input text path and the output XML
     * path. A wrong count exits with status -1 before any file is opened. At the end it prints how
     * many records were read and how many output lines were written.
     */
    public static void main(String[] args){
        String vVerbose            = null;
        String vTxtFileName        = null;
        String vXmlFileName        = null;
        
        FileReader vInputFileReader  = null;
        BufferedReader vBufReader    = null; 
        OutputStreamWriter vOutputFileWriter = null;
        BufferedWriter vBufWriter    = null;

        int vLinesWritten = 0; 
        int vLineRead     = 0;
        
        String[] vStringArray            =  null;
        String[] vStringArrayForEntry    =  null;
        String[] vStringArrayForInterpretation = null;
        
        boolean vVerboseFlag = true; 
        
        System.out.println("%%%% DocAddendaTxt2Xml started ... ");
          
        if(args!=null){
            if(args.length != 3){
                System.out.println(" Invalid number of arguments "+args.length+"  for DocAddendaTxt2Xml" );
                System.out.println(" Invocation java DocAddendaTxt2Xml verbose inputtxtfile outputxmlfile");
                System.out.println(" where verbose      = N  for minimum  and verbose = Y for maximum information");
                System.out.println("       inputtxtfile   is an existing text input      file ");
                System.out.println("       outputxmlfile  is a  newly created xml output file ");
                System.exit(-1);
            }
        }else{
            System.out.println(" args was null");
            System.exit(-2);
        }
        
        vVerbose            = args[0];
        vTxtFileName        = args[1];
        vXmlFileName        = args[2];
       	
        // The comparison ignores case, so y and Y both turn on the per-record trace, and any other
        // value turns it off.
        if( (vVerbose.toUpperCase()).equals("Y") ){
            vVerboseFlag = true;
        }else{
   	        vVerboseFlag = false;
        }
        
        // Ten slots, one per comma-separated field: surface form, lemma, part of speech, language,
        // the four constraints flags, determiner and stopword. setSubstitutionArray writes indexes
        // 0 to 9 and needs this length.
        vStringArray = new String[10];
        vStringArray = setSubstitutionArray(vStringArray);
        
        vStringArrayForEntry = setSubstitutionArrayForEntry();
        verbosePrintln(vVerboseFlag," After setSubstitutionArrayForEntry() ");
        
        vStringArrayForInterpretation = setSubstitutionArrayForInterpretation();
        verbosePrintln(vVerboseFlag," After setSubstitutionArrayForInterpretation() ");
        
        
        try{
            // input
            vInputFileReader  = new FileReader(vTxtFileName);
            // The input is decoded with the platform default charset, while the output is always
            // written as UTF-8 to match the XML declaration.
            vBufReader        = new BufferedReader(vInputFileReader);
          
            // output
            vOutputFileWriter = new OutputStreamWriter(new FileOutputStream(vXmlFileName), "UTF-8");
            vBufWriter        = new BufferedWriter(vOutputFileWriter);       
            
            String vBufString = null;
            vLineRead          = 0; 
            vLinesWritten      = 0;
  
            // Writes two lines, the XML declaration and the dictionary start tag, which is why the
            // counter is raised by 2 next.
            writeStartOutputLines(vBufWriter);       
            vLinesWritten += 2; 
            
            while( (vBufString = vBufReader.readLine()) != null){
                // Reset to defaults for every record, so a field left off one line takes the
                // default rather than the value from the line before.
                vStringArray = setSubstitutionArray(vStringArray);
                
                // vLineRead is raised only after the record is written, so records in this trace
                // are numbered from 0.
                verbosePrintln(vVerboseFlag, "+++ Processing of record "+new Integer(vLineRead).toString());
                
                for (int i=0; i<vStringArray.length; i++){
                    verbosePrintln(vVerboseFlag,"+++ vStringArray["+i+"]="+vStringArray[i]);
                }
                
                verbosePrintln(vVerboseFlag,"+++ Before parseInLine() ");
                
                
                // What is written on the current line has priority over
                // the default values
                vStringArray = parseInLine( vBufString, 
                                            vStringArray); 
                
                verbosePrintln(vVerboseFlag,"+++ After parseInLine() ");
                
                for (int i=0; i<vStringArray.length; i++){
                    verbosePrintln(vVerboseFlag,"+++ vStringArray["+i+"]="+vStringArray[i]);
                }
                
                vStringArrayForEntry = setSubstitutionArrayForEntry();
                
                vStringArrayForInterpretation = setSubstitutionArrayForInterpretation();
                
                
                // Adjust the contents of vStringArrayForEntry and
                // of vStringArrayForInterpretation so that the contents of 
                // vStringArray ( what was read from input ) is reflected
                vStringArrayForEntry[0] = vStringArray[0];
                
                // Slots 1 to 9 shift down by one because slot 0, the surface form, belongs to the
                // entry element. For example, the lemma in slot 1 becomes placeholder {0} of the
                // interpretation mask.
                vStringArrayForInterpretation[0] = vStringArray[1];
                vStringArrayForInterpretation[1] = vStringArray[2];
                vStringArrayForInterpretation[2] = vStringArray[3];
                vStringArrayForInterpretation[3] = vStringArray[4];
                vStringArrayForInterpretation[4] = vStringArray[5];
                vStringArrayForInterpretation[5] = vStringArray[6];
                vStringArrayForInterpretation[6] = vStringArray[7];
                vStringArrayForInterpretation[7] = vStringArray[8];
                vStringArrayForInterpretation[8] = vStringArray[9];
                                
                writeContentOutputLines( vStringArrayForEntry, 
                                         vStringArrayForInterpretation, 
                                         vBufWriter); 
            	// One record always produces four lines: entry start, interpretation start,
            	// interpretation end and entry end. With three records the total printed at the
            	// end is 2 + 3 × 4 + 1 = 15.
            	vLinesWritten += 4;
                vLineRead++;
            }            
            
            writeEndOutputLines(vBufWriter); 
            vLinesWritten += 1;
            // all written lines are counted in vLinesWritten
 
            // close
            vBufReader.close();
                       
            vBufWriter.flush();
            vBufWriter.close();
        }catch(IOException ex){
            // On an I/O failure the stack trace is printed, and the summary below still reports
            // the counts reached so far.
            ex.printStackTrace();
        }
        
        System.out.println("%%%% "+vLineRead     +" read from  "+args[1]); 
        System.out.println("%%%% "+vLinesWritten +" written to "+args[2]);
        System.out.println("%%%% DocAddendaTxt2Xml ended ... ");  
    }
    
    /**
     * Splits the line on commas into at most ten values, dropping any further fields, and fills
     * every position the line does not reach from aStringArrayForPreviousValues. StringTokenizer
     * skips empty tokens, so adjacent commas count as one and later values move one slot to the
     * left. Returns a new array, but may also change slot 1 of the array passed in.
     */
    private static String[] parseInLine( String aElementString,
                                         String[] aStringArrayForPreviousValues){
        int vCount                             = 0;
        int i                                  = 0;
        String[] vStringArrayForValuesFromFile = new String[10];
        
        StringTokenizer vStringTokenizer = new StringTokenizer(aElementString, COMMA); 
        
        try{
            while( vStringTokenizer.hasMoreTokens() && vCount < vStringArrayForValuesFromFile.length){
                vStringArrayForValuesFromFile[vCount] = vStringTokenizer.nextToken();              	 	
                vCount++; 
            }
        }catch(NoSuchElementException ex){}
         
        // aStringArrayForPreviousValues contains the values
        // used so far; vStringArrayForValuesFromFile contains the
        // values read from the current line. Positions not given
        // on the current line are taken from the previous values.
        switch(vCount){
        	// Example: the line teh gives vCount 1, so slot 1 becomes teh and is copied by the
        	// loop below, yielding surface form teh, lemma teh, noun, en, true, true and four
        	// false values. With two or more values the lemma comes from the line. An empty line
        	// gives vCount 0 and keeps every default, including the null surface form and lemma.
        	case 1: {         // only the surface form: use it as lemma too
        		     aStringArrayForPreviousValues[1] = vStringArrayForValuesFromFile[0];
        		     
        		     break; 
        	        }
        }
        // The loop starts at vCount, so values read from the line are never overwritten by
        // defaults.
        for(i=vCount; i<vStringArrayForValuesFromFile.length; i++){
            vStringArrayForValuesFromFile[i] = aStringArrayForPreviousValues[i];
        }      
        return vStringArrayForValuesFromFile;
    }
    
    
    
	// <?xml version="1.0" encoding="utf-8"?>
	// <dictionary xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" 
	//             xsi:schemaLocation="http://www.ibm.com/xmlns/prod/languageware/5.0/dictionary/languageware.xsd languageware.xsd">  
    private static void writeStartOutputLines(BufferedWriter aOutputFileWriter) throws IOException{ 
        
        aOutputFileWriter.write(XML_DECLARATION);
        aOutputFileWriter.newLine();

        aOutputFileWriter.write(XML_START_DICTIONARY);
        aOutputFileWriter.newLine();
    }
    
    // <entry surface_form="misspelt">
    private static void writeContentOutputLines(String[] aStringArrayForEntry,
                                                String[] aStringArrayForInterpretation,
                                                BufferedWriter aOutputFileWriter) 
                                                throws IOException{ 
        String vLine            = null; 
        
        // The entry array holds one value, matching the single {0} placeholder of the entry mask.
        vLine = replacePlaceHolders(aStringArrayForEntry, XML_START_ENTRY); 
        
        aOutputFileWriter.write(vLine);
        aOutputFileWriter.newLine();
            
        // <interpretation lemma="lemma" part_of_speech="?" language="??" 
        //                 constraints_standalone="true" constraints_beginning="true" constraints_middle="false" 
        //                 constraints_end="false" determiner="false" stopword="false">
        aOutputFileWriter.write(replacePlaceHolders(aStringArrayForInterpretation,XML_START_INTERPRETATION));
        aOutputFileWriter.newLine();
        
        // </interpretation>
        aOutputFileWriter.write(XML_END_INTERPRETATION );
        aOutputFileWriter.newLine();
            
        // </entry>
        aOutputFileWriter.write(XML_END_ENTRY);
        aOutputFileWriter.newLine();      
    }
    
    
    private static void writeEndOutputLines(BufferedWriter aOutputFileWriter) throws IOException{ 
        aOutputFileWriter.write(XML_END_DICTIONARY);
        aOutputFileWriter.newLine();     	
    }

    /**
     * Returns a fresh one-element array on each call; main replaces its null slot with the surface
     * form before the array is used.
     */
    private static String[] setSubstitutionArrayForEntry(){
    	String[] aStringArrayForEntry = new String[1];
    	aStringArrayForEntry[0]       = null;
        return aStringArrayForEntry; 	
    }
    
    /**
     * Nine slots in the placeholder order of the interpretation mask. Slots 1 to 8 hold the same
     * defaults that setSubstitutionArray puts in slots 2 to 9, and main overwrites all nine from
     * the parsed line.
     */
    private static String[] setSubstitutionArrayForInterpretation(){
    	String[] aStringArrayForInterpretation = new String[9];
    	aStringArrayForInterpretation[0] = null;
    	aStringArrayForInterpretation[1] = NOUN;
    	aStringArrayForInterpretation[2] = EN;
    	aStringArrayForInterpretation[3] = TRUE;
    	aStringArrayForInterpretation[4] = TRUE;
    	aStringArrayForInterpretation[5] = FALSE;
    	aStringArrayForInterpretation[6] = FALSE;
    	aStringArrayForInterpretation[7] = FALSE;
    	aStringArrayForInterpretation[8] = FALSE;
    	return aStringArrayForInterpretation;
    }    
       
    /**
     * Resets the given array in place and returns the same reference, not a copy. The array needs
     * at least ten slots, or writing index 9 throws ArrayIndexOutOfBoundsException.
     */
    private static String[] setSubstitutionArray(String[] aSubstitutionArrayLast){
    	
    	String[] aSubstitutionArrayCurr = aSubstitutionArrayLast;
    	
        aSubstitutionArrayCurr[0] =  null;  // surface_form
        aSubstitutionArrayCurr[1] =  null;   // lemma
        aSubstitutionArrayCurr[2] =  NOUN;
        aSubstitutionArrayCurr[3] =  EN;
        aSubstitutionArrayCurr[4] =  TRUE;   // constraints_standalone       
        aSubstitutionArrayCurr[5] =  TRUE;   // constraints_beginning 
        aSubstitutionArrayCurr[6] =  FALSE;   // constraints_middle
        aSubstitutionArrayCurr[7] =  FALSE;   // constraints_end
        aSubstitutionArrayCurr[8] =  FALSE;  // determiner   	
        aSubstitutionArrayCurr[9] =  FALSE;  // stopword
        
        return  aSubstitutionArrayCurr;
    }
    
    
    /**
     * Fills the {n} placeholders of the mask with the array values, escaped for XML attributes,
     * by position.
     */
    private static String replacePlaceHolders( String[] aStringArrayForPlaceHolders,
                                               String aMask){
        // The escaped values go into a separate array, so the caller's values stay unchanged; a
        // null value stays null.
        String[] vEscapedValues = new String[aStringArrayForPlaceHolders.length];
        for (int i=0; i<aStringArrayForPlaceHolders.length; i++){
            vEscapedValues[i] = escapeXmlAttribute(aStringArrayForPlaceHolders[i]);
        }
        String vStringToReturn = DocBasics.completeString(aMask,vEscapedValues);    	
        return vStringToReturn;
    }
    
    /**
     * & is replaced first so that the & inside entities produced by the later replacements is not
     * escaped a second time. Example: a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. Single quotes are
     * left alone because every mask encloses its attribute values in double quotes.
     */
    private static String escapeXmlAttribute(String aValue){
        if(aValue == null){
            return null;
        }
        return aValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
    
    private static void verbosePrintln( boolean aVerboseFlag,
                                        String aStringToBePrinted){
        if(aVerboseFlag){
            System.out.println(aStringToBePrinted);
        }
    }

}
