package com.ibm.doc.security;

/*
 * DocSecurityInterface
 * 
 * DISCUSSION:
 * 
 * This is an interface for use by companies who wish to 
 * implement their own security conventions.     
 */



/**
 * The DocSecurityInterface gives access to
 * passwords for specified hostnames.
 * <p>
 * The implementing class has to provide security for the passwords in one way or another.
 * <p>
 * There are two ways in how companies want to handle security. One is to
 * have all elements of security derived from one relative directory path and handled through file system
 * utilities, the second is to have a reference to the request component.
 */

 
public interface DocSecurityInterface
{      
    
    /**
    * Retrieves the password of a particular hostname.
    * 
    * @param aHostname  - the hostname for which the password must be established
    * 
    * @return password in cleartext format for the specified hostname
    */
    public String getPassword(String aHostname) throws Exception;



    /**
    * getPasswordArray is a multiple hostname:password retrieval routine.
    * 
    * @param   aHostnameArray   - the array of hostnames for which the passwords 
    *                             must be established.
    * 
    * @return corresponding passwords in cleartext 
    *                      format for the specified hostnames
    *
    */
    public String[] getPasswordArray(String[] aHostnameArray) throws Exception;
    
    
    /**
    * This method can be used by the concrete implementation of the 
    * DocSecurityInterface to supply all the necessary information
    * need by some implementation, i.e., security root directory and 
    * authentication information. How this information will be used is 
    * strictly left up to the concrete implementation.
    * 
    * @param aSecurityDirectory - the security directory
    */
    public void init (String aSecurityDirectory) throws Exception;



    /**
    * Sets the password for the specified hostname.
    * 
    * @param  aHostname - the hostname for which the password must be established
    * @param  aPassword - the password associated with the above hostname
    * @param  aEncrypted - a boolean switch which indicates whether the 
    *                      hostname:password must be stored in encrypted or 
    *                      unencrypted format
    */
    public void setPassword(String aHostname, String aPassword, boolean aEncrypted) throws Exception;
    

   /**
    * Sets the passwords for the specified array of hostnames.
    * 
    * @param  aHostnameArray   - list of hostnames for which the passwords must 
    *                            be established
    * @param  aPasswordArray   - list of passwords associated with the above 
    *                            hostnames
    * @param  aEncrypted       - a boolean switch indicating whether the passwords must be 
    *                            saved encrypted or in cleartext
     */
    public void setPasswordArray(String[] aHostnameArray, String[] aPasswordArray, boolean aEncrypted) 
      throws Exception;

}
