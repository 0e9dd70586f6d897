/*
 * Keeps one shared dictionary loaded from a file. createInstance builds it on first use and turns
 * a load failure into a DocDLTException whose message is the original exception's toString text.
 */
package com.ibm.doc.spellcheck;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Dictionary;

import java.io.File;

public final class DocDictionary extends Dictionary {

   private static DocDictionary mDocDictionaryInstance;
   private static File mDictionaryFile;
   
   private DocDictionary(File aFile) throws DLTException {
             super(aFile);
             mDictionaryFile = aFile;
   }

   /**
    * Later calls return the existing dictionary and ignore the file argument; after
    * deleteInstance, the next call loads the dictionary again.
    */
   public static synchronized DocDictionary createInstance(File aFile) throws 
                                                                              DocDLTException{
          if (mDocDictionaryInstance == null){
              try{
                  mDocDictionaryInstance = new DocDictionary(aFile);
              }catch(DLTException ex){ 
                                        throw new DocDLTException(ex.toString());
              }
          }
          return mDocDictionaryInstance;
   }
   
   public static final synchronized void deleteInstance(){
             mDocDictionaryInstance = null;
   }    

   public static DocDictionary getInstance(){
                 return mDocDictionaryInstance;
   }    
}
