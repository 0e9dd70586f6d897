/*
 * Provides one shared spell-check session that finds misspelt words in a string and formats them
 * with correction suggestions. getSpellCheckWithCorrectionSuggestions calls
 * getMisspeltWordStringArray, which goes through getMisspeltWordVector and getMisspeltWordlist to
 * run checkSpelling and drop tokens whose type is on the ignore list. Each remaining word is then
 * passed to the lookup driver for suggestions. The driver singleton is created by the session
 * constructor with the same dictionaries and cleared together with the session in deleteInstance.
 * Configuration lives in static fields, so the setters affect every caller of the shared instance.
 */
package com.ibm.doc.spellcheck;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Dictionary;
import com.ibm.dltj.MisspeltWord;
import com.ibm.dltj.SpellCheckerSession;
import com.ibm.dltj.nondeterm.AdvancedLookupDriver;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.util.DocTracer;

import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public final class DocSpellCheckerSession extends SpellCheckerSession {

    private static final boolean DEBUG              = false;
    
    /**
     * Returned on its own when no word is reported as misspelt.
     */
    private static final String SPELLCHECK_OK_INDICATOR = "!";
    
    /**
     * Stands in for the suggestion list of a word for which the driver returns no suggestions.
     */
    private static final String SPELLCHECK_NO_SPELLCHECK_CORRECTION_SUGGESTION_INDICATOR = "?";
    /**
     * The comma separates words in the result string, and the semicolon separates a word from its
     * suggestions. setIgnoreTokenTypeArray also splits its input on the semicolon.
     */
    private static final String SPELLCHECK_MISSPELTWORD_DELIMITER         = ",";
    private static final String SPELLCHECK_CORRECTION_SUGGESTION_DELIMITER= ";";   
       
    /**
     * Shared instance handed out by createInstance and getInstance; it is null before the first
     * createInstance and after deleteInstance.
     */
    private static DocSpellCheckerSession mSpellCheckerSessionInstance;
    private static DocAdvancedLookupDriver mDocAdvancedLookupDriverInstance;
    
    private static Dictionary[]       mMasterDictionary;
    private static int                mAddendaIndex;
    
    private static String             mSpellcheckLanguageCode;
    private static int                mMaxNumberOfCorrectionSuggestions;
    /**
     * Token types listed here make a reported word count as correct; a null or empty array means
     * no type is ignored.
     */
    private static int[]              mIgnoreTokenTypeArray;
    
    private DocSpellCheckerSession( Dictionary[] aDictionary,
                                    int aAddendaIndex,
                                    String aCurrentLanguage,
                                    int aMaxNumberOfCorrectionSuggestions,
                                    int[] aIgnoreTokenTypeArray) throws DLTException {
            // The superclass receives the dictionaries, the addenda index and the language; the
            // static fields below keep the same references for later use.
            super(aDictionary, aAddendaIndex, aCurrentLanguage);
            
            DocTracer vTracer = DocTracer.getInstance();
            mMasterDictionary                 = aDictionary;
            mAddendaIndex                     = aAddendaIndex;
            mSpellcheckLanguageCode           = aCurrentLanguage;
            mMaxNumberOfCorrectionSuggestions = aMaxNumberOfCorrectionSuggestions;
            mIgnoreTokenTypeArray             = aIgnoreTokenTypeArray;

            if (vTracer != null){             
               vTracer.traceUser(this,"*** DocSpellCheckerSession constructor started");
               vTracer.traceUser(this,"*** SpellcheckerSession currentLanguage "+super.currentLanguage);
               vTracer.traceUser(this,"*** Before DocAdvancedLookupDriver.createInstance() ");
            }
            
            // The lookup driver is a singleton too; deleteInstance drops it with the session.
            DocAdvancedLookupDriver.createInstance(aDictionary); 
            
            if (vTracer != null){
                 vTracer.traceUser(this," Before DocAdvancedLookupDriver.getInstance() ");
            }
            // If a driver already exists from an earlier session, createInstance keeps it, so this
            // reference may point at a driver built from older dictionaries.
            mDocAdvancedLookupDriverInstance = DocAdvancedLookupDriver.getInstance();
    }

    /**
     * Only the first call builds the session; later calls return it and ignore all arguments. A
     * DocDLTException from driver creation is itself a DLTException, so it is caught here and
     * wrapped again with its toString text.
     */
    public static synchronized DocSpellCheckerSession createInstance(Dictionary[] aDictionary,
                                                                     int aAddendaIndex,
                                                                     String aCurrentLanguage,
                                                                     int aMaxNumberOfCorrectionSuggestions,
                                                                     int[] aIgnoreTokenTypeArray) throws 
                                                                            DocDLTException{  
           DocTracer vTracer = DocTracer.getInstance();

           if (mSpellCheckerSessionInstance == null){
              try{
                  mSpellCheckerSessionInstance =  new DocSpellCheckerSession(aDictionary,
                                                                              aAddendaIndex,
                                                                              aCurrentLanguage,
                                                                              aMaxNumberOfCorrectionSuggestions,
                                                                              aIgnoreTokenTypeArray);
                  if (vTracer != null){
                    vTracer.traceUser(mSpellCheckerSessionInstance,"*** After Invocation of DocSpellCheckerSession Constructor");
                  }
              }catch(DLTException ex){
                                        throw new DocDLTException(ex.toString());
              }
          }
          return mSpellCheckerSessionInstance;
    }
   
    /**
     * Clearing both singletons makes the next createInstance build a new session and a new driver
     * from its own arguments.
     */
    public static final synchronized void deleteInstance(){
           mSpellCheckerSessionInstance = null;
           DocAdvancedLookupDriver.deleteInstance();
    }    
    
    public static DocSpellCheckerSession getInstance(){
                  return mSpellCheckerSessionInstance;
    }    
    
    /**
     * Changes only the static field; the language given to the superclass constructor is not
     * updated by this method.
     */
    public void setSpellcheckLanguageCode(String aLanguageCode){
    	    mSpellcheckLanguageCode = aLanguageCode;
    }
    
    /**
     * The value is passed as the third argument of the driver's match call in
     * getSuggestedCorrectionArrayForWord.
     */
    public void setMaxNumberOfCorrectionSuggestions(int aMaxNumberOfCorrectionSuggestions){
    	mMaxNumberOfCorrectionSuggestions = aMaxNumberOfCorrectionSuggestions;
    }
    
    /**
     * Parses a semicolon-separated list of integer token types; for example, 3;x;7 becomes {3, 0,
     * 7}. Entries that are not integers become 0, which then marks type 0 as ignored. When the
     * split yields null or no entries, the previous list is kept.
     */
    public void setIgnoreTokenTypeArray(String aIgnoreTokenTypeString){
        // split
        String[] vIgnoreIntCodeStringArray = DocBasics.split(aIgnoreTokenTypeString,SPELLCHECK_CORRECTION_SUGGESTION_DELIMITER);
        int[] vIgnoreIntCodeArray          = null;
        
        if( vIgnoreIntCodeStringArray!=null && vIgnoreIntCodeStringArray.length > 0 ){  
        	vIgnoreIntCodeArray = new int[vIgnoreIntCodeStringArray.length]; 
            // parse and convert
            for(int i=0; i< vIgnoreIntCodeStringArray.length; i++){
                try{
                   vIgnoreIntCodeArray[i] = Integer.parseInt(vIgnoreIntCodeStringArray[i]);
                }catch(NumberFormatException e){
                   vIgnoreIntCodeArray[i] = 0;
                }
            }               
            // assign parameter
            mIgnoreTokenTypeArray = vIgnoreIntCodeArray;
        }         
    }    
    
    public List getMisspeltWordlist(String aStringToBeSpellchecked) throws DocDLTException{
    	   DocTracer vTracer = DocTracer.getInstance();		   
           List vMisspeltWordArray=null;
           if (vTracer != null){ 
               vTracer.traceUser(this,"*** getMisspeltWordlist() started: aStringToBeSpellchecked = "+aStringToBeSpellchecked);
           }
           try{
              // Calls checkSpelling on the shared instance rather than on this, so the singleton
              // must exist. After deleteInstance the field is null and this call throws
              // NullPointerException.
              vMisspeltWordArray = ((SpellCheckerSession)mSpellCheckerSessionInstance).checkSpelling(aStringToBeSpellchecked);              
           }catch(DLTException ex){
                      if (vTracer != null){ 
                          vTracer.traceThrowable(this,ex);
                      }
                      // The library exception is traced first, then rethrown as DocDLTException
                      // with its toString text.
                      throw new DocDLTException(ex.toString());
           }
           if (vTracer != null){ 
               vTracer.traceUser(this,"*** getMisspeltWordlist() ended ");
           }
           return vMisspeltWordArray;
    }
    
    
    /**
     * Returns null when checkSpelling returns null, and an empty vector when every reported token
     * has an ignored type. Otherwise it returns the words cut from the input by each token's start
     * and end offsets. Because the list is walked from its end, the vector holds the words in
     * reverse list order.
     */
    public Vector getMisspeltWordVector(String aStringToBeSpellchecked) throws DocDLTException{
        DocTracer vTracer = DocTracer.getInstance();        
        List vMisspeltList = null; 
        MisspeltWord vMisspeltToken= null;
        ListIterator vMisspeltTokenListIterator=null;
        boolean vReallyMisspeltWords = false;
        
        // string to contain all the token values
        String vMisspeltWordString=null;
        
        // vector to contain the really misspelt words
        Vector vReallyMisspeltWords_= null;
                
        int vCount = 0;
        if(vTracer != null){ 
            vTracer.traceUser(this,"*** getMisspeltWordVector() started: "+
                                   "aStringToBeSpellchecked="+aStringToBeSpellchecked);
        }
        vMisspeltList = getMisspeltWordlist(aStringToBeSpellchecked);
        if ( vMisspeltList!=null ){
            if( vTracer != null){ 
                vTracer.traceUser(this,"*** There are candidates for misspelt words "+
                                               "vMisspeltList.size() = "+vMisspeltList.size());
            }
            vReallyMisspeltWords_=new Vector<String>();
            // Starting the iterator at size() places it after the last element, so hasPrevious and
            // previous walk the whole list backwards.
            vMisspeltTokenListIterator=

            // iterate from the end of the list backwards
           vMisspeltList.listIterator(vMisspeltList.size());
           while (vMisspeltTokenListIterator.hasPrevious()){
                 vMisspeltToken = (MisspeltWord)(vMisspeltTokenListIterator.previous());
                 vCount++;
                 if(isWordReallyMisspelt(vMisspeltToken)){
                    vReallyMisspeltWords = true;
                      // get the really misspelt word
                    vMisspeltWordString =  aStringToBeSpellchecked.substring(vMisspeltToken.start,vMisspeltToken.end);
                    if( vTracer != null){ 
                        vTracer.traceUser(this,"*** Really misspelt word = "+vMisspeltWordString+
                                          "  MisspeltToken.type = "+(new Integer(vMisspeltToken.type)).toString());
                    }
                    // add the word to the String vector
                    vReallyMisspeltWords_.addElement(vMisspeltWordString);
                 }else{
                    // The word is extracted here only for the trace message; ignored words are not
                    // added to the vector.
                    vMisspeltWordString =  aStringToBeSpellchecked.substring(vMisspeltToken.start,vMisspeltToken.end);
                    if( vTracer != null){ 
                        vTracer.traceUser(this,"*** Word is not really misspelt = "+vMisspeltWordString+
                                          "  MisspeltToken.type = "+ (new Integer(vMisspeltToken.type)).toString());
                    }
                 }
            }
           if( vTracer != null){ 
               vTracer.traceUser(this,"*** vReallyMisspeltWords = "+(new Boolean(vReallyMisspeltWords)).toString());
           }
        }else{
            // no misspelt token
            if( vTracer != null){ 
                vTracer.traceUser(this,"*** vMisspeltList is null ( Nothing was misspelt ) ");
            }
        }    
        return vReallyMisspeltWords_;
    }
    
    /**
     * Returns null rather than an empty array when nothing is really misspelt, and
     * getSpellCheckWithCorrectionSuggestions turns that into the ok indicator.
     */
    public String[] getMisspeltWordStringArray(String aStringToBeSpellchecked) throws DocDLTException{
        DocTracer vTracer = DocTracer.getInstance();        
        String[] vStringArrayToReturn = null;
        
        Vector vReallyMisspeltWords=null;
        int vCount = 0;
        
        if(vTracer != null){ 
            vTracer.traceUser(this,"*** getMisspeltWordStringArray() started ");
        }
        
        vReallyMisspeltWords = getMisspeltWordVector(aStringToBeSpellchecked);
        
        // copy really misspelt words 
        if( vReallyMisspeltWords!=null && vReallyMisspeltWords.size() > 0){
                
            vStringArrayToReturn = convertVectorToStringArray(vReallyMisspeltWords,vTracer);
        } 
        
        if( vTracer != null){ 
            vTracer.traceUser(this,"*** getMisspeltWordStringArray() ended ");
        }
        
        return vStringArrayToReturn;
    }
    
    /**
     * Reads the vector from its last element to its first, undoing the backward walk in
     * getMisspeltWordVector. A list w1, w2, w3 becomes the vector w3, w2, w1 and then the array
     * w1, w2, w3 again. Returns null for a null or empty vector.
     */
    private String[] convertVectorToStringArray( Vector vReallyMisspeltWords,DocTracer aTracer){
            String[] vStringArrayToReturn=null;
            int vCount  = 0; 
            int vTotal  = 0;
             
            if( vReallyMisspeltWords!=null && vReallyMisspeltWords.size() > 0){
                 vStringArrayToReturn =  new String[vReallyMisspeltWords.size()];
                
                 // re-order the really misspelt words
                 vTotal =  vStringArrayToReturn.length;
                 
                 for(int i=0;i< vTotal;i++){
                       vStringArrayToReturn[i] = (String)vReallyMisspeltWords.elementAt(vTotal -1 -i) ;
                       if(aTracer != null){
                          aTracer.traceUser(this,"vStringArray["+i+"] = "+vStringArrayToReturn[i]);
                       }
                       vCount++; 
                 }
            }
            return  vStringArrayToReturn;
    }
    
    /**
     * Returns whatever the driver's match call gives for the word, which may be null or empty, and
     * turns a library failure into a DocDLTException. Uses the driver reference stored by the
     * constructor.
     */
    public String[] getSuggestedCorrectionArrayForWord(String aString) throws DocDLTException{
            String[] vResARray  = null;
            ListIterator vListIter = null;
            int vCount = 0;
            DocTracer vTracer = DocTracer.getInstance();
            if (vTracer != null){
                vTracer.traceUser(this,"*** getSuggestedCorrectionArrayForWord() started with String aString="+aString);
            }
        
            try{
                // get at most mMaxNumberOfCorrectionSuggestions correction suggestions (match mode 2)
                vResARray = ((AdvancedLookupDriver)mDocAdvancedLookupDriverInstance).match(aString,
                                                                                           2,
                                                                                           mMaxNumberOfCorrectionSuggestions );
            }catch(DLTException ex){
                    throw new DocDLTException(ex.toString());
            }
            if (vTracer != null){
                if(vResARray != null && vResARray.length > 0){
    	            for(int i=0; i<vResARray.length;i++){
                     vTracer.traceUser(this,"*** Correction Suggestions vRes["+(new Integer(i)).toString()+"] ="+vResARray[i]);
                    }
                }else{
                    vTracer.traceUser(this,"*** No Corrrection Suggestion Found ");
                }
                vTracer.traceUser(this,"*** getSuggestedCorrectionArrayForWord() finished");
            }
        return vResARray;        
    }
    
    /**
     * Builds the result as word;suggestion;suggestion groups joined by commas, in the order the
     * words were reported. Example: if teh gets the and ten while mta gets nothing, the result is
     * teh;the;ten,mta;?. When no word is really misspelt, the result is the single character !.
     */
    public String getSpellCheckWithCorrectionSuggestions(String aStringToBeSpellchecked) throws DocDLTException{
    	    StringBuffer vResultStringBuffer            = null;
            String vResultString                        = null;
            String[] vSuggestedCorrectionArrayForWord   = null;
            String[] vMisspeltWordStringArray           = null;
            vResultStringBuffer                         = new StringBuffer();    
            int vCountA=0,vCountB=0;

            // check the misspelt word string array
            vMisspeltWordStringArray = getMisspeltWordStringArray(aStringToBeSpellchecked);

            if (vMisspeltWordStringArray != null && vMisspeltWordStringArray.length!=0 ){                           

               for(vCountA=0;vCountA<vMisspeltWordStringArray.length;vCountA++){
                           if(vMisspeltWordStringArray[vCountA]!=null){    
                               vResultStringBuffer.append(vMisspeltWordStringArray[vCountA]);
                               vSuggestedCorrectionArrayForWord=null;
                               vSuggestedCorrectionArrayForWord = getSuggestedCorrectionArrayForWord(vMisspeltWordStringArray[vCountA]);
        
                               if( vSuggestedCorrectionArrayForWord!= null && 
                            	   vSuggestedCorrectionArrayForWord.length!= 0){

                            	   // run through all correction suggestions and add them to the output
                                   for(vCountB=0;vCountB<vSuggestedCorrectionArrayForWord.length;vCountB++){
                                        vResultStringBuffer.append(SPELLCHECK_CORRECTION_SUGGESTION_DELIMITER);
                                        vResultStringBuffer.append(vSuggestedCorrectionArrayForWord[vCountB]);                                   
                                   }
                               }else{
                                   vResultStringBuffer.append(SPELLCHECK_CORRECTION_SUGGESTION_DELIMITER);
                                   vResultStringBuffer.append(SPELLCHECK_NO_SPELLCHECK_CORRECTION_SUGGESTION_INDICATOR);
                               }
                               // The comma is added only before a later array position, so the
                               // result has no trailing delimiter.
                               if (vCountA < (vMisspeltWordStringArray.length-1)){
                            		  vResultStringBuffer.append(SPELLCHECK_MISSPELTWORD_DELIMITER);
                               }
                           }
               }
               vResultString = vResultStringBuffer.toString();        
            }else{
        	      vResultString = SPELLCHECK_OK_INDICATOR;
            }   
            return vResultString;        
    }
    
    // this method is used to determine whether the type of 
    // an element of MisspeltWord belongs to the array 
    // mIgnoreTokenTypeArray of word types which should be ignored
    public boolean isWordReallyMisspelt(MisspeltWord aMisspeltWord){
        
        boolean vResult=true;
        
        DocTracer vTracer = DocTracer.getInstance();
        
        if( findInIgnoreTokenTypeArray(aMisspeltWord.type,vTracer) ){
            vResult=false;
        }
        return vResult;
    }
    
    /**
     * A linear scan that stops at the first match; a null or empty ignore list always yields
     * false.
     */
    private boolean findInIgnoreTokenTypeArray( int aTokenType,
                                                DocTracer aTracer){
        int     vCount = 0;   
        int     i      = 0;
        boolean vFound = false;
        
        if( mIgnoreTokenTypeArray != null && mIgnoreTokenTypeArray.length > 0){
            for(i=0; i< mIgnoreTokenTypeArray.length && !vFound; i++){
                 if(aTokenType == mIgnoreTokenTypeArray[i]){
                	vFound=true;
                 }
            }
        }
        return vFound;
    }      
}
