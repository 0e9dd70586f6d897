package com.ibm.doc.util;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocInvalidXMLDocException;

/**
 * DocNLSObject is an object created when NLS resource files are parsed.
 * <br><br>
 * All NLS objects are made "available" to the system in the resource file, <code>DocNLSResource_xx.xml</code>
 * where 'xx' is a language_id code, ie, en for English.
 * DiscoDoC searches the local file system for NLS files whose names match the NLS language codes listed
 * in the DiscoDoC configuration file (see DocConfigObject).
 * 
 */
public final class DocNLSObject {

    private static final String     XML_NLS_LANG_ITEM = "lang";

    //class variables
    
    //array that contains instances of XML NLS documents
    DocNLSBaseObject[] mNLSBaseObjArr = null;
 

    /** 
     * Single instance of DocNLSObject, should be reference via getInstance().
     */    
    private static DocNLSObject mInstance = null;
    
    
    /**
     * Constructor.
     * @throws DocInvalidXMLDocException
     * On loading of the configuration file and/or NLS resource files.
     */
    private DocNLSObject() throws DocInvalidXMLDocException, DocInvalidConfigException {
        DocConfigObject configObj = DocConfigObject.getInstance();
        // The NLS list and path come from the configuration, so it must be loaded before this
        // object.
        if (configObj == null) {
            throw new DocInvalidConfigException("Error: Document Connect Configuration wasn't read yet");
        }
        loadNLSResources(configObj);
        DocTracer.getInstance().traceConstructor(this);
    }
        
    /**
     * Creates a single instance of DocNLSObject.
     * 
     * The intended usage is to call createInstance() when the configuration file is read.
     * Then this method can be used during reinitialization.
     * @throws DocInvalidXMLDocException
     * @throws DocInvalidConfigException
     * See getInstance().
     */
    public static synchronized DocNLSObject createInstance() throws DocInvalidXMLDocException, DocInvalidConfigException {
        // A second call returns the existing instance and does not reload the resources; call
        // deleteInstance first to reload.
        if (mInstance == null) {
            mInstance = new DocNLSObject();
        }
        return mInstance;
    }
    
    /**
     * Deletes a single instance of DocNLSObject.
     * <P>
     * It is important that this method is called only when the servlet container
     * is being shut down, or when re-initialization of the application occurs.
     * <P>
     * If DocNLSObject is referenced between instances, duplicate instances
     * of DocNLSObject WILL be created, likely causing problems.
     * 
     */
    public static final synchronized void deleteInstance() {
        // Holders of the old instance keep it; only later getInstance calls see null or a new
        // instance.
        mInstance = null;
    }
    
    /**
     * Gets a reference to the single instance of DocNLSObject.
     * <P>
     * It is important that DocNLSObject.getInstance() is not called before
     * DocNLSObject.createInstance().
     * @return 
     * <code><b>null</b></code>,
     * This object may be <b>null</b> if the XML NLS resource files
     * have not been read and parsed yet or if the NLS configuration is invalid.
     */
    public static DocNLSObject getInstance() {
        return mInstance;
    }
    
    /**
     * Gets the language object with the passed language id.
     * @param nlsLanguageID Language id of the requested NLS resource
     * @return DocNLSBaseObject
     * <code><b>null</b></code>,
     * This object can be <b>null</b> if the NLS resource
     * file does not exist or hasn't been parsed.
     */
    public static DocNLSBaseObject getInstance(String nlsLanguageID) {
        DocNLSBaseObject resultObj = null;
        // null is returned both before createInstance and when the language was not loaded.
        if (mInstance != null) {
            resultObj = mInstance.getNLSObject(nlsLanguageID);
        }
        return resultObj;
    }

    /**
     * Gets an array of NLS language resource IDs from the NLS language objects.
     * 
     * @return String[] 
     * List of Strings containing NLS language resource IDs
     * <code><b>null</b></code>,
     * This object can be <b>null</b> if the NLS resource files hasn't been loaded.
     */
    public String[] getLangCodeArr() {
        String nlsLangCodeArr[] = null;
        if (mNLSBaseObjArr != null) {
            nlsLangCodeArr = new String[mNLSBaseObjArr.length];
            for (int i=0; i<mNLSBaseObjArr.length; ++i) {
                // Entries are never null, because loadNLSResources packs only loaded files into
                // this array.
                nlsLangCodeArr[i] =  mNLSBaseObjArr[i].getAttributeValue(XML_NLS_LANG_ITEM);
            }
        }
        return nlsLangCodeArr;
    }

    /**
     * Returns the DocNLSBaseObject with the matching language id.
     * @return DocNLSBaseObject
     * <code><b>null</b></code>,
     * This object can be <b>null</b> if the
     * NLS resource of the requested "lang" code has not been parsed.
     */
    public DocNLSBaseObject getNLSObject(String requestedLangIDStr) {
        DocNLSBaseObject resultObj = null;
        StringBuffer sbfMsg = new StringBuffer();
        sbfMsg.append("getNLSObject(): passed language id = '"); 
        sbfMsg.append(requestedLangIDStr);
        sbfMsg.append("'");
        // DocTracer.getInstance() is used without a null check, so the tracer must exist before
        // any lookup.
        DocTracer.getInstance().traceUser(this, sbfMsg.toString());
        if (mNLSBaseObjArr != null) {
            int i = 0;
            while ((i < mNLSBaseObjArr.length) && (resultObj == null)) {
                // retrieve the language id found in the current
                // DocNLSBaseObject 
                String langIDStr = mNLSBaseObjArr[i].getAttributeValue(XML_NLS_LANG_ITEM);
                sbfMsg.setLength(0);
                sbfMsg.append("getNLSObject(): found language id = '"); 
                sbfMsg.append(langIDStr);
                sbfMsg.append("'");
                DocTracer.getInstance().traceUser(this, sbfMsg.toString());
                // compare the found language id with the requested one 
                if ((langIDStr != null) && langIDStr.equalsIgnoreCase(requestedLangIDStr)) {
                    resultObj = mNLSBaseObjArr[i];
                }
                else {
                    i++;
                }
            }
        }
        return resultObj;
    }

    /* 
     * Method loads and parse the NLS resources files.
     * Resource files that cannot be loaded are skipped.
     * 
     * @param configObj DiscoDoC configuration object.
     */
    private void loadNLSResources(DocConfigObject configObj) {
        int n = 0;
        StringBuffer sbfMsg = new StringBuffer();
        String nlsPath = configObj.getNLSPath();
        String[] nlsLangCdArr = configObj.getNLSLanguageList();
        // Slots follow the configured list order; files that fail to load stay null until packing.
        DocNLSBaseObject nlsBaseObjArr[] = new DocNLSBaseObject[nlsLangCdArr.length];
        for (int i=0; i<nlsLangCdArr.length; ++i) {
            StringBuffer sbfPath = new StringBuffer();
            // With no NLS path the file name alone is used, relative to the working directory.
            if (nlsPath != null) {
                 sbfPath.append(nlsPath);
                 sbfPath.append(System.getProperty("file.separator"));
            }
            // Example: language code "de" gives the file name DocNLSResource_de.xml.
            sbfPath.append(DocBasics.completeString("DocNLSResource_{0}.xml", new String[] { nlsLangCdArr[i] } ));
            sbfMsg.setLength(0);
            sbfMsg.append("loadNLSResources(): loading NLS Resourcefile '");
            sbfMsg.append(sbfPath.toString());
            sbfMsg.append("'");
            DocTracer.getInstance().traceUser(this, sbfMsg.toString());
            try {
                nlsBaseObjArr[i] = DocXMLParser.scan(sbfPath.toString()).getNLSObject();
                n++;
            }
            catch (DocInvalidXMLDocException xmlExc) {
                nlsBaseObjArr[i] = null;
                sbfMsg.setLength(0);
                sbfMsg.append("XML NLS file not found: ");
                sbfMsg.append(sbfPath.toString());
                DocTracer.getInstance().traceError(this, sbfMsg.toString());
            }
        }
        sbfMsg.setLength(0);
        sbfMsg.append("loadNLSResources(): ");
        sbfMsg.append(Integer.toString(n));
        sbfMsg.append(" NLS Resource(s) has(have) been loaded");
        DocTracer.getInstance().traceUser(this, sbfMsg.toString());
        /********************************************************************
        * copy all entries that are != null into the final NLS array
        ********************************************************************/
        int ii = 0;
        // n counts loaded files, so the packed array has no null slots and keeps the configured
        // order.
        mNLSBaseObjArr = new DocNLSBaseObject[n];
        for (int i=0; i<nlsBaseObjArr.length; ++i) {
            if (nlsBaseObjArr[i] != null) {
                mNLSBaseObjArr[ii] = nlsBaseObjArr[i];
                ii++;
            }
        }
    }
}
