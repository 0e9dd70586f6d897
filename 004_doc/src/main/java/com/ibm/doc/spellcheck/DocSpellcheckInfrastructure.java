package com.ibm.doc.spellcheck;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Dictionary;
import com.ibm.dltj.DictionaryInfo;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.util.DocTracer;

import java.io.File;

/**
 *
 *  This class is responsible to allocate IBM Spell Checker
 *  (DLT) dictionaries and the spell check session.
 *
 *  Application Objects shall retrieve the infrastructure through the Singleton pattern.
 *  For example:
 *  DocSpellCheckerSession lSession = DocSpellcheckInfrastructure.getInstance().getSpellCheckSession();
 *
 *  A single spell check session is created in this Class.
 *
 */
public class DocSpellcheckInfrastructure
                     {

  /** The singleton */
  private static DocSpellcheckInfrastructure mDocSpellcheckInfrastructure = null;

  /** The DLT native SpellCheckSession */
  private DocSpellCheckerSession mSpellCheckSession = null ;

  /** The DLT dictionaries */
  private Dictionary[] mDicts ;

  private boolean mSpellchkSpellcheckEnabled = false ;


  private String mDictionaryPath = null ;
  private String[] mSpellchkDictArray = null ;
  private int mSpellchkMaxNumberOfCorrectSuggestions = 0 ;
  private String mSpellchkAddendaDictionary = null ;
  private String mSpellchkLanguageCode = null ;
  private int[] mSpellchkTokenTypeIntegerList = null ;

  private int mAddendaDictionaryIndex = 0 ;


  /**
    DocSpellcheckInfrastructure Constructor
    @param aSpellcheckEnabled
    @param aDictionaryPath
    @param aDictList
    @param aAddendaDictionary
    @param aSpellcheckLanguageCode
    @param aMaxNumberOfCorrectSuggestions
    @param aTokenTypeList
  */
  private DocSpellcheckInfrastructure(String aSpellcheckEnabled ,
                                String aDictionaryPath   ,
                                String aDictList         ,
                                String aAddendaDictionary,
                                String aSpellcheckLanguageCode ,
                                String aMaxNumberOfCorrectSuggestions  ,
                                String aTokenTypeList
                               )
  {
    DocTracer lTracer = DocTracer.getInstance() ;
    lTracer.traceUser(this, "+++ DocSpellcheckInfrastructure Constructor started") ;
    lTracer.traceUser(this, " aSpellcheckEnabled ="+aSpellcheckEnabled) ;
    lTracer.traceUser(this, " aDictionaryPath    ="+aDictionaryPath) ;
    lTracer.traceUser(this, " aDictList          ="+aDictList ) ;
    lTracer.traceUser(this, " aAddendaDictionary ="+aAddendaDictionary ) ;
    lTracer.traceUser(this, " aSpellcheckLanguageCoded ="+aSpellcheckLanguageCode ) ;
    lTracer.traceUser(this, " aMaxNumberOfCorrectSuggestions ="+aMaxNumberOfCorrectSuggestions ) ;
    lTracer.traceUser(this, " aTokenTypeList     ="+aTokenTypeList ) ;

    String lDictList = aDictList ;

    // A null, unrecognised or missing flag leaves spell check disabled; then no dictionary or
    // session is built and getSpellCheckSession() returns null.
    mSpellchkSpellcheckEnabled = DocBasics.translateYesOrNoToBoolean(aSpellcheckEnabled, false);
    lTracer.traceUser(this, "    mSpellchkSpellcheckEnabled  ="+mSpellchkSpellcheckEnabled);

    if (mSpellchkSpellcheckEnabled) {

      // Add a ";" at the end of the aDictList
      if ( (aDictList!= null)
            && (!aDictList.endsWith(";"))
         ) {
        // The trailing ";" lets the addenda be prepended later as "addenda;" plus this list
        // without merging two names; e.g. "us.dic" becomes "us.dic;".
        lDictList = new StringBuffer(aDictList).append(";").toString(); ;
      }

      mDictionaryPath = aDictionaryPath ;

      // Token types come as a ";" separated list such as "1;3;7", giving {1,3,7}; an entry that is
      // not a number becomes 0.
      mSpellchkTokenTypeIntegerList = convertIntegerStringArrayToIntArray(DocBasics.split(aTokenTypeList,";"));

      mSpellchkAddendaDictionary = aAddendaDictionary ;
      mSpellchkLanguageCode = aSpellcheckLanguageCode ;
      // A missing or unparsable maximum falls back to 0 suggestions.
      mSpellchkMaxNumberOfCorrectSuggestions = DocBasics.convertIntegerStringToInt(aMaxNumberOfCorrectSuggestions, 0) ;

      // The addenda is put first unless it already appears in the list, so the order here is the
      // order of mDicts passed to the session.
      mSpellchkDictArray = createSpellcheckDictionaryArray(lDictList, mSpellchkAddendaDictionary);

      // Allocate the dictionaries
      allocateDictionaries(mDictionaryPath, mSpellchkDictArray );

      // The session needs mDicts, so it must be allocated after allocateDictionaries(); the result
      // type is always passed as 0.
      allocateSpellcheckSession(mSpellchkTokenTypeIntegerList, 0, mSpellchkLanguageCode , mSpellchkMaxNumberOfCorrectSuggestions);
    } 
      
    lTracer.traceUser(this, "+++ DocSpellcheckInfrastructure Constructor ended") ;
  }

  /**
   * @return SpellCheckSession
   */
  public DocSpellCheckerSession getSpellCheckSession() {
    return mSpellCheckSession;
  }

  /**
   * Creates the singleton if it does not exist yet.
   * @param aSpellcheckEnabled Yes/No flag enabling the spell check
   * @param aDictionaryPath The path where dictionaries are located
   * @param aDictList The ";" separated list of dictionaries
   * @param aAddendaDictionary The addenda dictionary
   * @param aSpellcheckLanguageCode The Language code
   * @param aMaxNumberOfCorrectSuggestions The maximum number of suggestions
   * @param aTokenTypeList The ";" separated tokens to be spellchecked
   * @return DocSpellcheckInfrastructure instance.
   */
  public static DocSpellcheckInfrastructure createInstance(String aSpellcheckEnabled ,
                                                    String aDictionaryPath   ,
                                                    String aDictList         ,
                                                    String aAddendaDictionary,
                                                    String aSpellcheckLanguageCode ,
                                                    String aMaxNumberOfCorrectSuggestions  ,
                                                    String aTokenTypeList
                                                   )
  {
    // Only the first call's arguments take effect; later calls return the existing instance and
    // ignore their arguments. The check is not synchronized.
    if (mDocSpellcheckInfrastructure == null) {
      mDocSpellcheckInfrastructure = new DocSpellcheckInfrastructure (aSpellcheckEnabled,
                                                             aDictionaryPath  ,
                                                             aDictList        ,
                                                             aAddendaDictionary ,
                                                             aSpellcheckLanguageCode ,
                                                             aMaxNumberOfCorrectSuggestions ,
                                                             aTokenTypeList
                                                            );
    }

    return mDocSpellcheckInfrastructure;

  }


  /**
   * return the Singleton
   * @return DocSpellcheckInfrastructure
   */
  public static DocSpellcheckInfrastructure getInstance() {
    // Returns null until createInstance() has run.
    return mDocSpellcheckInfrastructure;
  }

  /**
   * This method allocates an unlimited number of dictionaries
   */
  private void allocateDictionaries( String aDictionaryPath, String[] aDictionaries) {

    String[] vDictionaryFilenames = null ;
    File[] vDictionaryFiles  = null ;
    DictionaryInfo lDictionaryInfo = null;

    int vNumberOfDictionaries = 0 ;
    int i = 0 ;

    DocTracer lTracer = DocTracer.getInstance() ;
    lTracer.traceUser(this, "+++ allocateDictionaries() started ") ;
    lTracer.traceUser(this, "aDictionaryPath = "+aDictionaryPath) ;

    if ( aDictionaries != null
         && aDictionaries.length > 0
       ) {
      // Construct the path to the dictionaries
      vNumberOfDictionaries = aDictionaries.length ;
      /* Create the arrays to support DLT */
      vDictionaryFilenames = new String[vNumberOfDictionaries];
      vDictionaryFiles  = new File[vNumberOfDictionaries];
      // mDicts keeps one slot per name; a dictionary that fails to load leaves its slot null
      // rather than shrinking the array, so indexes stay aligned with the name list.
      mDicts           = new Dictionary[vNumberOfDictionaries];
      for( i=0 ; i < aDictionaries.length ; i++ ) {
        lTracer.traceUser(this, " aDictionaries["+i+"]="+aDictionaries[i]) ;
        // A path already ending in the file separator is used as is, so "dir/" and "dir" both give
        // "dir/us.dic". aDictionaryPath must not be null here.
        if (aDictionaryPath.endsWith(DocBasics.SYSTEMPROPERTY_FILESEPARATOR))
          {
            vDictionaryFilenames[i] = new StringBuffer(aDictionaryPath).append( aDictionaries[i]).toString();
          }
          else
          {
            vDictionaryFilenames[i] = new StringBuffer(aDictionaryPath).append( DocBasics.SYSTEMPROPERTY_FILESEPARATOR).append( aDictionaries[i]).toString();
          }
        lTracer.traceUser(this, " vDictionaryFilenames["+i+"]="+vDictionaryFilenames[i]) ;
        vDictionaryFiles[i] = new File(vDictionaryFilenames[i]);

        // Allocate the dictionaries
        try {
          mDicts[i] = new Dictionary(vDictionaryFiles[i]);
          lDictionaryInfo = mDicts[i].getSummary();
          lTracer.traceUser(this,
                            "DictionaryInfo for Dictionary[" +i+ "] = "
                           +lDictionaryInfo.toString());
        }
        catch(DLTException e) {
          lTracer.traceUser(this,"Dictionary allocation of "+vDictionaryFilenames[i]+" + failed" ) ;
          lTracer.traceThrowable(this, e) ;
        }
      }
    }
    else {
      // With no dictionary names, a single "us.dic" in the dictionary path is loaded so the
      // session still has one dictionary.
      vNumberOfDictionaries = 1 ; // to at least use US English dictionary in case of no dictionary provided
      lTracer.traceUser(this, " aDictionaries = null. We use US-English to avoid an abend !!") ;
      vDictionaryFilenames = new String[vNumberOfDictionaries];
      vDictionaryFiles  = new File[vNumberOfDictionaries];
      mDicts           = new Dictionary[vNumberOfDictionaries];
      /* Open the dictionaries and load them into memory */
      vDictionaryFilenames[0] = new StringBuffer(aDictionaryPath).append( DocBasics.SYSTEMPROPERTY_FILESEPARATOR).append(  "us.dic").toString();
      vDictionaryFiles[0] = new File(vDictionaryFilenames[0]);
      try {
        mDicts[0] = new Dictionary(vDictionaryFiles[0]);
        lDictionaryInfo = mDicts[0].getSummary();
        lTracer.traceUser(this,
                          "DictionaryInfo for Dictionary[0] = "
                         +lDictionaryInfo.toString());
      }
      catch(DLTException e) {
        lTracer.traceUser(this,"Dictionary allocation of "+vDictionaryFilenames[0]+" + failed" ) ;
        lTracer.traceThrowable(this, e) ;
      }
      // This message is traced even when the load above failed and mDicts[0] stayed null.
      lTracer.traceUser(this,"Dictionary allocation successful  "+(new Integer (vNumberOfDictionaries).toString())+"  Dictionary / Dictionaries allocated.") ;
      lTracer.traceUser(this, "+++ allocateDictionaries() finished") ;
    }
  }

  /**
   * This method converts a String[] to an int[] .
   * @param aTokenList The different tokens, as strings.
   * @return int[] The different tokens, as integers.
   */
  private int[] convertIntegerStringArrayToIntArray(String[] aTokenList) {
    
    // Stays null when the list is null or empty, so the session then gets a null token type array.
    int[] vResult = null;
    int i=0 ;
    int lLength = 0 ;
        
    DocTracer lTracer = DocTracer.getInstance() ;
    lTracer.traceUser(this, "++++ convertIntegerStringToIntArray() started") ;
    
    // Convert a String List into List of integers
    if (aTokenList != null
        && aTokenList.length > 0) {
      lLength = aTokenList.length ;
      vResult = new int[lLength];
      for (i = 0; i < lLength; i++) {
        try {
          vResult[i] = Integer.parseInt(aTokenList[i]);
        }
        catch (NumberFormatException e) {
          // in case of invalid token string value set 0
          vResult[i] = 0;
        }
      }
    }
    lTracer.traceUser(this, "++++ convertIntegerStringToIntArray() finished") ;
    return vResult;
  }

  // This Routine places the Addenda dictionary at the 1st position in the Dictionaries[]
  // when it is not already part of the dictionary list. Otherwise its index is remembered.
  //
  private String[] createSpellcheckDictionaryArray(String aDictList,
                                          String aAddendaDictionary
                                         ) {
    String [] lDicts = DocBasics.split(aDictList, ";");
    String [] lResultDictArray = lDicts;

    int i=0 ;

    boolean lIsAddendaUsed = false ;
    
    if (lDicts != null) {
      // The loop stops at the first match, so mAddendaDictionaryIndex is the first occurrence of
      // the addenda name.
      for ( i = 0 ; i < lDicts.length && !lIsAddendaUsed ; i++ ) {
        if (  aAddendaDictionary != null
            && lDicts[i].equals(aAddendaDictionary)
           ) {
          lIsAddendaUsed = true ;
          // When the addenda is prepended instead, this index is not set and keeps its value, 0 on
          // a new instance, which matches its new first position.
          mAddendaDictionaryIndex = i ;
        }
      }
    }
    if ( lIsAddendaUsed
         || aAddendaDictionary == null
       ) {
      // Do nothing. Dictionaries are already in the perfect order at this point
    }
    else {
      // The addenda goes at index 0 of the result; e.g. addenda "my.dic" and list "us.dic;" give
      // {"my.dic", "us.dic"}.
      lResultDictArray = DocBasics.split(new StringBuffer(aAddendaDictionary).append(";").append(aDictList).toString(), ";") ;
    }
    return lResultDictArray ;
  }


  /**
   * This method allocates the spell check session on the allocated dictionaries
   */
  private void allocateSpellcheckSession( int[] aTokenTypeIntegerList,
                                   int aResultType,
                                   String aSpellcheckLanguageCode,
                                   int aMaxTokenSuggestions
                                  ) {
    DocTracer lTracer = DocTracer.getInstance() ;
    lTracer.traceUser(this, "++++ allocateSpellcheckSession() started") ;
    try  {
      lTracer.traceUser(this, "Before createInstance of DocSpellCheckerSession") ;
      mSpellCheckSession = DocSpellCheckerSession.createInstance( mDicts,
                                                           aResultType,
                                                           aSpellcheckLanguageCode,
                                                           aMaxTokenSuggestions,
                                                           aTokenTypeIntegerList
                                                         );
      lTracer.traceUser(this, "DocSpellCheckerSession allocation successful") ;
    }
    catch ( DocDLTException e ) {
      // A failed allocation is only traced; mSpellCheckSession then stays null.
      lTracer.traceUser(this, "DocSpellCheckerSession allocation failed") ;
      lTracer.traceThrowable(this, e);
    }
    lTracer.traceUser(this, "++++ allocateSpellcheckSession ended()") ;
  }



}
