/*
 * Holds one shared advanced-lookup driver, built from a dictionary array on the first
 * createInstance call and handed out by getInstance until deleteInstance clears it.
 */
package com.ibm.doc.spellcheck;

import com.ibm.dltj.Dictionary;
import com.ibm.dltj.nondeterm.AdvancedLookupDriver;

public final class DocAdvancedLookupDriver extends AdvancedLookupDriver {

   private static final boolean DEBUG = false;
   private static DocAdvancedLookupDriver      mAdvancedLookupDriverInstance;
   private static Dictionary[]                 mMasterDictionary;
   
   private DocAdvancedLookupDriver(Dictionary[] aDictionary) throws 
                                                                   DocDLTException{
             super(aDictionary); 
             mMasterDictionary = aDictionary;  
   }

   /**
    * Only the first call builds the driver; later calls return the existing one and ignore their
    * argument until deleteInstance has run.
    */
   public static synchronized DocAdvancedLookupDriver createInstance(Dictionary[] aDictionary) throws 
                                                                                                    DocDLTException{  
                if (mAdvancedLookupDriverInstance == null){
                    mAdvancedLookupDriverInstance = new DocAdvancedLookupDriver(aDictionary);                   
                }
                return mAdvancedLookupDriverInstance;
   }
   
   public static final synchronized void deleteInstance(){
             mAdvancedLookupDriverInstance = null;
   }    

   public static DocAdvancedLookupDriver getInstance(){
                 return mAdvancedLookupDriverInstance;
   }    
   
   /**
    * Only replaces the static array; the dictionaries already given to the superclass constructor
    * are not changed here.
    */
   public static void setMasterDictionaries(Dictionary[] aDictionary){
             mMasterDictionary = aDictionary; 
   }
}
