package com.ibm.doc.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class DocObjCache is a generic object cache that can be accessed by a caller 
 * using a passed Key to cache <b>ANY</b> java object, including byte arrays.
 * The current implemenation has no clean up  or optimization of usage, reuse, etc.
 * 
 */
public class DocObjCache {
    
    /**
     * The instance count is never reset: deleteInstance drops the reference but leaves mbExists
     * true.
     */
    private static int              INITIAL_SIZE = 16;
    private static DocObjCache      mSelf = null;
    @SuppressWarnings("unused")
    private static boolean          mbExists = false;
    private Hashtable               mCache = new Hashtable(INITIAL_SIZE);
    private DocTracer               tracer;
    private int                     miInvokes;
    private int                     miFaults;
    private int                     miHits;

       
    /**
     * constructor
     */
    private DocObjCache() {
        mbExists = true;
        miInvokes = 0;
        miFaults = 0;
        miHits = 0;
        // The tracer is captured once; it must already exist, or every cache call throws
        // NullPointerException.
        this.tracer = DocTracer.getInstance();
    }
    
    /**
     * static instance method creates or returns the single instance
     * of the cache
     * @return DocObjCache
     */
    public static synchronized DocObjCache createInstance() {
        if (mSelf == null) {
            mSelf = new DocObjCache();
        }
        return mSelf;
    }

    /**
     * method deletes the single instance of the cache,
     * call this method when the system is shutting down.
     */
    public static final synchronized void deleteInstance() {
        mSelf = null;
    }

    /**
     * static instance method retrieves the  instance
     * of DocObjCache.
     * 
     * Note it is important that createInstance() be called before this method.
     * 
     * @return DocObjCache.
     */
    public static DocObjCache getInstance() {
        return mSelf;
    }
    
    /**
     * Method caches an object using the passed  key, This allows any java object to be cached for any
     * logical purpose by the caller.  Examples are images, JS etc. 
     * 
     * @param key: String
     * @param obj: Object
     */
    public synchronized void cacheObj(String key, Object obj) {
        miInvokes++;
        tracer.traceUser(this, "cacheObj(), caching Object for key=" + key);
        // Hashtable.put already replaces an existing value, so removing first gives the same
        // result.
        if (mCache.containsKey(key)) {
            mCache.remove(key);
        }
        // A null key or null object throws NullPointerException, because Hashtable takes no nulls.
        mCache.put(key, obj);
    }
    
    /**
     * getObj
     * @param key: String Key to retrieve the cached object associated with
     * @return Object, or null if nothing is cached for the key
     */
    public Object getObj(String key) {
        // This method and isThere are not synchronized, so the counters can lose updates under
        // concurrent calls, though the table stays consistent.
        miInvokes++;
        tracer.traceUser(this, "getBA(), about to retrieve Object for key=" + key);
        Object obj = null;
        // Between containsKey and get, another thread may change the entry; a miss counts toward
        // neither hits nor faults.
        if (mCache.containsKey(key)) {
            obj = mCache.get(key);
            miHits++;
            tracer.traceUser(this, "getBA(), sucessfully retrieved Object for key=" + key);
        }
        else {
            tracer.traceUser(this, "getBA(), failed to retrieve Object for key=" + key);
        }
        return obj;
    }
    
    /**
     * method determines if there is a cached instance for the passed  key.
     * @param key: String
     * @return boolean
     */
    public boolean isThere(String key) {
        boolean isThere = mCache.containsKey(key);
        if (!isThere) {
            // Only isThere counts faults, so faults plus hits need not equal invokes.
            miFaults++;
        }
        return isThere;
    }
    
    /**
     * Prints statistics to standard output.
     */
    public void printStatistics() {
        Enumeration enumerate = mCache.keys();
        String str = null;
        System.out.println("************Start DocObjCache Statistics***********");
        System.out.println("* Invoked.. " + miInvokes);
        System.out.println("* Hits..... " + miHits);
        System.out.println("* Faults... " + miFaults);
        System.out.println("* Keys..... ");
        // Enumerating the Hashtable while other threads cache objects can yield an inconsistent
        // key list.
        while (enumerate.hasMoreElements()) {
            str = (String)enumerate.nextElement();  
            System.out.println("* Key...... " + str);
        }
        System.out.println("************End   DocObjCache Statistics***********");
    }
    
    /**
     * Writes statistics to the DocLogger.
     */
    public void logStatistics() {
        // Every line goes out under this one message id, with the label and value given as its two
        // arguments.
        final String msgIDStr = "DOC5000I";
        String[] startPatternStr = { "************Start DocObjCache Statistics***********" };
        String[] endPatternStr = { "************End   DocObjCache Statistics***********" };
        String[] patternStr = new String[2];
        DocLogger docLogger = DocLogger.getInstance();
        Enumeration enumerate = mCache.keys();
        String str;
        docLogger.log(msgIDStr, startPatternStr, this);
        patternStr[0] = "* Invoked.. ";
        patternStr[1] = Integer.toString(miInvokes);
        docLogger.log(msgIDStr, patternStr, this);
        patternStr[0] = "* Hits..... ";
        patternStr[1] = Integer.toString(miHits);
        docLogger.log(msgIDStr, patternStr, this);
        patternStr[0] = "* Faults... ";
        patternStr[1] = Integer.toString(miFaults);
        docLogger.log(msgIDStr, patternStr, this);
        patternStr[0] = "* Keys..... ";
        // The Keys header line has no value, so an empty second argument is passed.
        patternStr[1] = "";
        docLogger.log(msgIDStr, patternStr, this);
        patternStr[0] = "* Key...... ";
        while (enumerate.hasMoreElements()) {
            str = (String)enumerate.nextElement();
            patternStr[1] = str;
            docLogger.log(msgIDStr, patternStr, this);
        }
        docLogger.log(msgIDStr, endPatternStr, this);
    }
    
    
}
