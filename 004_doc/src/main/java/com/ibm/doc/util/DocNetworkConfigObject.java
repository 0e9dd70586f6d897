package com.ibm.doc.util;

import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocInvalidXMLDocException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Class DocNetworkConfigObject is an object created when the DiscoDoC network configuration file is read.
 * This class provides methods to get the network configuration information.
 * 
 */
public final class DocNetworkConfigObject {
    
    /*
     * Base object for network configuration file.
     */
    private DocCfgBaseObject    mConfigBaseObj;
    
    /*
     * Name of this config file, set in the constructor.
     */
    private String              mXMLFilename;
    
    /* 
     * Single instance of DocNetworkConfigObject, should be reference via getInstance().
     */    
    private static DocNetworkConfigObject mInstance = null;
    
    
    /**
     * Constructor to create a single instance of DocNetworkConfigObject.
     * <br><br>
     * This method is intended for use to initialize the object when the application is started.
     * 
     * @throws DocInvalidXMLDocException On loading of the configuration file.
     * See getInstance().
     */
    private DocNetworkConfigObject() throws DocInvalidXMLDocException {
        DocTracer.getInstance().traceConstructor(this);
        // The no-argument form needs DocConfigObject created first; if it is null this throws
        // NullPointerException.
        mConfigBaseObj = initialize(DocConfigObject.getInstance().getNetworkConfigFile());
    }
    
    /**
     * Constructor.
     * @param xmlFilename Name of the configuration file.
     * @throws DocInvalidXMLDocException On loading of the configuration file.
     */
    private DocNetworkConfigObject(String xmlFilename) throws DocInvalidXMLDocException {
        StringBuffer sbfMsg = new StringBuffer();
        sbfMsg.append("filepath = '"); 
        sbfMsg.append(xmlFilename);
        sbfMsg.append("'");
        DocTracer.getInstance().traceConstructor(this,sbfMsg.toString());
        // This assignment is repeated inside initialize, which also serves the no-argument
        // constructor.
        mXMLFilename = xmlFilename;
        mConfigBaseObj = initialize(xmlFilename);
    }
        
    /**
     * Creates a single instance of DocNetworkConfigObject.
     * 
     * The intended usage is to call createInstance() when the service configuration file is read.
     * Then this method can be used during reinitialization.
     * @throws DocInvalidXMLDocException On loading of the configuration file.
     * See getInstance().
     */
    public static synchronized void createInstance() throws DocInvalidXMLDocException {
        // Later calls, with or without a file name, keep the first instance, whichever constructor
        // made it.
        if (mInstance == null) {
            mInstance = new DocNetworkConfigObject();
        }
    }
    
    /**
     * Creates a single instance of DocNetworkConfigObject.
     * 
     * The intended usage is to call createInstance() when the config file is read (testing purposes).
     * Then this method can be used during reinitialization.
     * @param xmlFilename Name of the xml file to read.
     * @throws DocInvalidXMLDocException On loading of the configuration file.
     * See getInstance().
     */
    public static synchronized void createInstance(String xmlFilename) throws DocInvalidXMLDocException {
        if (mInstance == null) {
            mInstance = new DocNetworkConfigObject(xmlFilename);
        }
    }
    
    /**
     * Deletes a single instance of DocNetworkConfigObject.
     * <P>
     * It is important that this method is called only when the servlet container
     * is being shut down, or when re-initialization of the application occurs.
     * <P>
     * If DocNetworkConfigObject is referenced between instances, duplicate instances
     * of DocNetworkConfigObject WILL be created, likely causing problems.
     * 
     */
    public static final synchronized void deleteInstance() {
        // Holders of the old instance keep it; only later getInstance calls see null or a new
        // instance.
        mInstance = null;
    }

    /**
     * Getter for the comment item in the configuration file.
     * <br><br>
     * Supplied for symmetry, but not really needed.
     * 
     * @return a string that is the comment in the configuration file.
     */
    public final String getComment() {
        // All getters and updaters delegate to the parsed base object, which initialize always
        // sets or else the constructor throws.
        return mConfigBaseObj.getComment();
    }

    /**
     * Getter for the customer name item in the configuration file.
     * 
     * @return a string that is the customer name.
     */
    public final String getCustomerName() {
        return mConfigBaseObj.getCustomerName();
    }

    /**
     * Gets a reference to the single instance of DocNetworkConfigObject.
     * <P>
     * It is important that DocNetworkConfigObject.getInstance() is not called before
     * DocNetworkConfigObject.createInstance().
     * @return 
     * <code><b>null</b></code>,
     * This object can be <b>null</b> if createInstance() has not been called yet.
     */
    public static DocNetworkConfigObject getInstance() {
        return mInstance;
    }
    
    /**
     * Getter for an array of the hosts in the configuration file.
     * 
     * @return {@link DocCfgHostObject}[] where each {@link DocCfgHostObject} contains the data for one host in the configuration file, or null.
     */
    public DocCfgHostObject[] getHostList() {
        return mConfigBaseObj.getHostList();
    }

    /**
     * Getter for the last build number in which a change was made to this object.
     * 
     * @return a string that is the build number in which changes were last made to this object, or null.
     */
    public final String getLastChangeBuildNumber() {
        return mConfigBaseObj.getLastChangeBuildNumber();
    }

    /**
     * Getter for the last date a change was made to this object.
     * 
     * @return a string that is the date on which changes were made to this object, or null.
     */
    public final String getLastChanged() {
        return mConfigBaseObj.getLastChanged();
    }

    /**
     * Getter for the last user who made a change to this object.
     * 
     * @return a string that is the name of the user who made changes to this object, or null.
     */
    public final String getLastChangedBy() {
        return mConfigBaseObj.getLastChangedBy();
    }

    /**
     * Getter for the network threshold.
     * 
     * @return an int that is the network threshold.
     */
    public int getThreshold() {
        return mConfigBaseObj.getNetworkThreshold();
    }

    /**
     * Getter for the network timeout.
     * 
     * @return a long that is the amount of time a call may take before it is timed out.
     */
    public long getTimeout() {
        return mConfigBaseObj.getNetworkTimeout();
    }

    /* 
     * Read and parse a configuration file.
     * 
     * @param fileNameStr: name of the file.
     * 
     * @return DocCfgBaseObject, instance of the config object.
     */
    private DocCfgBaseObject initialize(String fileNameStr) throws DocInvalidXMLDocException {
        // The file name is kept so write() goes back to the same file that was read.
        mXMLFilename = fileNameStr;
        return DocXMLParser.scan(fileNameStr).getConfigObject();
    }

    /**
     * Returns the XML representation of this configuration object.
     * 
     * @return String, the XML representation of this configuration object.
     */
    public String getXML() {
        return mConfigBaseObj.getXML(true, true);
    }
    
    /**
     * Returns the 'useSessionUserId' value for the network connetor.
     * 
     * @return a boolean that is the current value for 'useSessionUserId'.
     */
    public final boolean isUseSessionUserId() {
        return mConfigBaseObj.isUseSessionUserId();
    }
    
    /**
     * Updates the 'useSessionUserId' value in the current configuration object.
     * 
     * @param flag flag to use the session user id set
     * with the 'changed by' (login user id) value, or the one
     * defined in the config file.
     */
    public final void setUseSessionUserId(boolean flag) {
        mConfigBaseObj.setUseSessionUserId(flag);
    }

    /**
     * Updates the current host list in the configuration object.
     * 
     * @param hostArr Array of DocCfgHostObject objects representing the hosts in
     * the network configuration.
     */
    public void setHostList(DocCfgHostObject[] hostArr) {
        mConfigBaseObj.setHostList(hostArr);
    }

    /**
     * Updates the comment in the current configuration object.
     * 
     * @param newValueStr New value for the comment.
     * 
     * @return boolean false if the new value was the same as the current value,
     * true otherwise.
     */
    public boolean updateComment(String newValueStr) {
        return mConfigBaseObj.updateComment(newValueStr);
    }

    /**
     * Updates the customer name in the current configuration object.
     * 
     * @param newValueStr New value for the customer name.
     * 
     * @return boolean false if the new value was the same as the current value,
     * true otherwise.
     */
    public boolean updateCustomerName(String newValueStr) {
        return mConfigBaseObj.updateCustomerName(newValueStr);
    }

    /**
     * Updates the build number of the build that last changed the configuration.
     * 
     * @param newValueStr New value for the build number.
     * 
     * @return boolean false if the new value was the same as the current value,
     * true otherwise.
     */
    public boolean updateLastChangeBuildNumber(String newValueStr) {
        return mConfigBaseObj.updateLastChangeBuildNumber(newValueStr);
    }

    /**
     * Updates the last changed date in the current configuration object.
     * 
     * @param newValueStr New value for the last changed date.
     * 
     * @return boolean false if the new value was the same as the current value,
     * true otherwise.
     */
    public boolean updateLastChanged(String newValueStr) {
        return mConfigBaseObj.updateLastChanged(newValueStr);
    }

    /**
     * Updates the last user that changed the configuration in the current configuration object.
     * 
     * @param newValueStr New value for the last changed by value.
     * 
     * @return boolean false if the new value was the same as the current value,
     * true otherwise.
     */
    public boolean updateLastChangedBy(String newValueStr) {
        return mConfigBaseObj.updateLastChangedBy(newValueStr);
    }

    /**
     * Updates the network threshold.
     * 
     * @param newValueInt New value for the threshold.
     * 
     * @return boolean false if the new value was the same as the current value,
     * true otherwise.
     */
    public boolean updateThreshold(int newValueInt) {
        return mConfigBaseObj.updateNetworkThreshold(newValueInt);
    }

    /**
     * Updates the network timeout.
     * 
     * @param newValueLongInt New value for the time-out value.
     * 
     * @return boolean false if the new value was the same as the current value,
     * true otherwise.
     */
    public boolean updateTimeout(long newValueLongInt) {
        return mConfigBaseObj.updateNetworkTimeout(newValueLongInt);
    }

    /**
     * Writes this configuration object, in XML format, to the file from which it was read,
     * with an indent of 1 and all include flags set to the same value.
     * 
     * @param bSortAttrib true if the attributes should be sorted, otherwise, false.
     * 
     * @exception IOException If an I/O error has occurred
     * @exception UnsupportedEncodingException If the named encoding is not supported, for some reason.
     */
    public void write(boolean bSortAttrib) throws IOException, UnsupportedEncodingException {
        // Every include flag gets the sort flag's value; with false, comments, hosts and passwords
        // are all left out.
        writeCommon(bSortAttrib,
                    1,
                    bSortAttrib,
                    bSortAttrib,
                    bSortAttrib,
                    bSortAttrib,
                    bSortAttrib,
                    bSortAttrib);
    }
    
    /**
     * Writes this configuration object, in XML format, to the file from which it was read.
     * 
     * @param bSortAttrib true if the attributes should be sorted, otherwise, false.
     * @param xmlIndentSpaces int number of spaces for XML indenting.
     * @param bIncludeComments true to include comments in the generated XML, else false.
     * @param bIncludeHcl boolean true to include all HCL host objets, else false.
     * @param bIncludeCld boolean true to include all HCL Cloud host obects, else false.
     * @param bIncludeHost boolean true to include the Authentication Server Configuration Object, else false.
     * @param bIncludePass boolean true to include the passwords, else false, replace with asteriks.
     * @param bIncludeQuotes boolean true to include the quotes around the values, else false.
     * 
     * @exception IOException If an I/O error has occurred
     * @exception UnsupportedEncodingException If the named encoding is not supported, for some reason.
     */
    public void write(boolean bSortAttrib,
                      int xmlIndentSpaces,
                      boolean bIncludeComments,
                      boolean bIncludeHcl,
                      boolean bIncludeCld,
                      boolean bIncludeHost,
                      boolean bIncludePass,
                      boolean bIncludeQuotes) throws IOException, UnsupportedEncodingException {
        writeCommon(bSortAttrib,
                    xmlIndentSpaces,
                    bIncludeComments,
                    bIncludeHcl,
                    bIncludeCld,
                    bIncludeHost,
                    bIncludePass,
                    bIncludeQuotes);
    }
    
    /*
     * Common method to write this configuration object, in XML format, to the file from which it was read.
     * 
     * @param bSortAttrib boolean true if the attributes should be sorted, otherwise, false.
     * @param xmlIndentSpaces int number of spaces for XML indenting
     * @param bIncludeComments true to include comments in the generated XML, else false.
     * @param bIncludeHcl boolean true to include all HCL host objets, else false.
     * @param bIncludeCld boolean true to include all HCL Cloud host obects, else false.
     * @param bIncludeHost boolean true to include the Authentication Server Configuration Object, else false.
     * @param bIncludePass boolean true to include the passwords, else false, replace with asteriks.
     * @param bIncludeQuotes boolean true to include the quotes around the values, else false.
     * 
     * @exception IOException If an I/O error has occurred
     * @exception UnsupportedEncodingException If the named encoding is not supported, for some reason.
     */
    private void writeCommon(boolean bSortAttrib,
                             int xmlIndentSpaces,
                             boolean bIncludeComments,
                             boolean bIncludeHcl,
                             boolean bIncludeCld,
                             boolean bIncludeHost,
                             boolean bIncludePass,
                             boolean bIncludeQuotes) throws IOException, UnsupportedEncodingException {
        // The declared encoding must match the charset used for getBytes below, or readers would
        // decode the file wrongly.
        StringBuffer sbfXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
        sbfXML.append(mConfigBaseObj.getXML(true,
                                            xmlIndentSpaces,
                                            bSortAttrib,
                                            bIncludeComments,
                                            bIncludeHcl,
                                            bIncludeCld,
                                            bIncludeHost,
                                            bIncludePass,
                                            bIncludeQuotes));
        // Characters outside ISO-8859-1 are replaced by '?' when encoded.
        byte[] targetDocBA = sbfXML.toString().getBytes("ISO-8859-1");
        // The existing configuration file is overwritten in place.
        DocBasics.writeBinaryFile(mXMLFilename, targetDocBA);
    }
   
}
