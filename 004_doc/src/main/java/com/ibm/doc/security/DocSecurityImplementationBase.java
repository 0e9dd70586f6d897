package com.ibm.doc.security;

import com.ibm.doc.util.DocTracer;

import java.io.File;
import java.io.FileInputStream;

/*
 * DocSecurityImplementationBase
 *
 * DISCUSSION:
 *
 * This is the Super class for the sample implementations
 * of the DocSecurityInterface
 */



/**
 * DISCUSSION:
 * <p>
 * The DocSecurityImplementationBase provides a generic skeleton of a
 * default implementation of the Document Composition applications
 * DocSecurityInterface.
 * <p>
 * This implementation only provides the facility to store passwords for
 * hostnames in a file. It provides the interfaces
 * for accessing the <i>hostname:password</i> file. There is no encryption support in
 * this class and the entry points are therefore left unimplemented.
 */
/*              USES:     
 *              -----
 *           DocTracer.java
 */

public abstract class DocSecurityImplementationBase
                implements DocSecurityInterface
{
    // Debug facilities
    protected static final  boolean DEBUG = false;
    /**
     * Prefix for every trace line written by this class.
     */
    private   static final  String  PGM  = "DocSecurityImplementationBase";

    // system property specific constants
    protected static final  String  LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Used to join the security directory and the file names "hnp.txt" and "key.txt".
     */
    protected static final  String  FILE_SEPARATOR = System.getProperty("file.separator");
                                              
    // class variables
    protected static String mSecurityDirectory = null;
                                            
    /**
    * Trace an error message.
    * 
    * @param  programname
    * @param  errorMessage
    */
    protected void doErrorTrace(String programname, String errorMessage)
    {
      // Every error trace goes through the shared DocTracer instance, prefixed with the program
      // name.
      DocTracer tracer;
      
      tracer = DocTracer.getInstance();
      tracer.traceError(this, programname + " " + errorMessage);
    }
    

    /**
    * Trace an informative message.
    *  
    * @param  programname
    * @param  infoMessage
    */
    protected void doUserTrace(String programname, String infoMessage)
    {
      // Informative traces use the same tracer; passwords are masked as <***> by callers, never
      // passed here.
      DocTracer tracer;
      
      tracer = DocTracer.getInstance();
      tracer.traceUser(this, programname + " " + infoMessage);
    }
    

    /**
    * This is the default getPassword() implementation 
    * provided by the default password file implementation
    * 
    * @param  aHostname
    * 
    * @return vPassword  - password for the specified hostname
    */
    public String getPassword(String aHostname) throws Exception
    {
        // Wraps the single hostname in a one-element array so lookup and file parsing live only in
        // getPasswordArray.
        String   vPassword      = null;
        String[] vHostnameArray = null;
        String[] vPasswordArray = null;
    
        doUserTrace(PGM, "getPassword() started. aHostname = " 
            + aHostname);
    
        vHostnameArray    = new String[1];
        vHostnameArray[0] = aHostname;
        vPasswordArray    = getPasswordArray(vHostnameArray);
        // Holds null when the hostname has no entry in the file.
        vPassword         = vPasswordArray[0];

        // The password itself is never traced.
        doUserTrace (PGM, "getPassword() ended. vPassword = <***>");

        return vPassword;
    }
    

    /**
    * This is the default getPassword array implementation 
    * provided by the default password file implementation.
    * This default implementation is only
    * a suggestions and the implementer is free to implement
    * the method individually in a different fashion
    *
    * @param  aHostnameArray   - the array of hostnames for which the passwords
    *                            must be established
    * 
    * @return vPasswordArray   - the array of corresponding passwords
    */
    public String[] getPasswordArray(String[] aHostnameArray) throws Exception
    {
        java.util.Hashtable vHostnamePasswordHashtable   = null;
        String[]            vPasswordArray               = null;
        String              vPassword                    = null;
        // Used only to build the index text in the trace output.
        java.lang.Integer   vIteration                   = 0;
    
        doUserTrace (PGM, "getPasswordArray() started");
      
    
        // establish the password array
        if ((aHostnameArray != null) 
         && (aHostnameArray.length > 0))
        {
            // Initialize the results array
            vPasswordArray = new String[aHostnameArray.length];
    
            // read in existing hostnames and their corresponding passwords
            vHostnamePasswordHashtable =
                getEncryptflagAndCleartextHashtableFromFile(mSecurityDirectory);
    
            // get all password array elements
    		if (vHostnamePasswordHashtable != null)
    		{
	            // Hostnames with no entry in the file leave null in their slot; a null or empty
	            // input array makes the method return null.
	            for (int i = 0; i < vPasswordArray.length; i++)
	            {
	                // Boxed only so the index can be turned into text for the trace.
	                vIteration     = new Integer(i);
	                // set the password array element
	                vPasswordArray[i] = (String) 
	                  vHostnamePasswordHashtable.get(aHostnameArray[i]);
	
    	            doUserTrace (PGM, " aHostnameArray[" + vIteration.toString() +
	                    "] = " +  aHostnameArray[i] + 
	                    " vPasswordArray[" + vIteration.toString() + "] = <***>");
	            }
    		}
    		else
    		{
    		  // The file reader throws rather than return null, so this branch is reached only if
    		  // that changes.
    		  doUserTrace(PGM, " vHashTable was null.");
    		}
        }    
    
        // The result array has the same length and order as the input hostnames.
        doUserTrace(PGM, "getPasswordArray() ended");
        return vPasswordArray;
    }
    

    /**
    * This method can be used by the concrete implementation of the 
    * DocSecurityInterface to supply all the necessary information
    * need by some implementation, i.e., security root directory and 
    * authentication information. How this information will be used is 
    * strictly left up to the concrete implementation.
    * 
    * @param aSecurityDirectory - the security directory
    */
    public void init(String aSecurityDirectory) throws Exception
    {
         // The directory must exist and be readable and writable, because hnp.txt is both read and
         // rewritten in it.
         java.io.File    vSecurityDirectory  = null;
    
         doUserTrace(PGM, "init() started. aSecurityDirectory = " + 
            aSecurityDirectory);
    
         // A new File is never null; the real checks are existence and access rights.
         vSecurityDirectory  = new java.io.File(aSecurityDirectory);
    
         if ((vSecurityDirectory == null)
           || (vSecurityDirectory.exists() == false)
           || (vSecurityDirectory.canRead() == false)
           || (vSecurityDirectory.canWrite() == false))
         {
             // Nothing is stored when the checks fail, so the previous directory, if any, stays in
             // effect.
             throw new Exception("The security path " + vSecurityDirectory + 
                " is not a valid file, does not exist, or does not have the correct access permission");
         }
    
         doUserTrace(PGM, "init() ended");
         // Static, so one init() sets the directory for every instance; the file methods need it
         // set before they are called.
         mSecurityDirectory = aSecurityDirectory; 
    }
    

    /**
    * This is the default setPassword() implementation 
    * provided by the default password file implementation.
    * The passwords are kept in a file by the name of 
    * <i>hnp.txt</i> in the security directory that
    * was passed to init().
    *
    * The file has the following format:
    * <pre>
    * ENCRYPTED=value      > value must be a Boolean (Y|N) indicating whether the passwords are stored encrypted or not
    * TIMESTAMP=timestamp  > a timestamp indicating when this file was last updated
    * hostname1:passwd1    > hostname1 ... hostnameN: list of hostnames for which passwords are known
    * hostname2:passwd1
    * ...
    * hostnameN:passwdN
    * </pre>
    * The ENCRYPTED record of the hostnamepassword file is need to indicate the encryption 
    * status in which the hostname:password records have been stored.
    * 
    * @param  aHostname the hostname for which the password must be established
    * @param  aPassword the password associated with the above hostname
    * @param  aEncrypted a boolean switch which indicates whether the to be written password
    *                    must be stored in encrypted or unencrypted format
    */
    public void setPassword(String aHostname, String aPassword, boolean aEncrypted) throws Exception
    {
        // Delegates to the array form with one-element arrays, so both entry points follow the
        // same rules.
        String[] vHostnameArray = null;
        String[] vPasswordArray = null;
    
        doUserTrace(PGM, "setPassword() started. aHostname= " + aHostname + 
            " aPassword=<***> " + " aEncrypt=" + aEncrypted);
    
        vHostnameArray     = new String[1];
        vHostnameArray[0]  = aHostname;
        vPasswordArray     = new String[1];
        vPasswordArray[0]  = aPassword;
        
        setPasswordArray(vHostnameArray, vPasswordArray, aEncrypted);
        
        doUserTrace(PGM, "setPassword() ended");
    }
    

    /**
    * setPasswordArray is a multiple hostname:password save routine.
    * The passwords are kept in a file by the name of <i>hnp.txt</i> 
    * in the security directory that was passed to init().
    * <p>
    * The file has the following format:
    * <pre>
    * ENCRYPTED=encrypted_flag>  > value must be a Boolean (Y|N) indicating whether the passwords are stored encrypted or not
    * TIMESTAMP=timestamp>       > a timestamp indicating when this file was last updated
    * hostname1:passwd1          > hostname1 ... hostnameN: list of hostnames for which passwords are known
    * hostname2:passwd2
    * ...
    * hostnameN:passwdN
    * </pre>
    * 
    * @param  aHostnameArray   - list of hostnames for which the passwords must 
    *                            be established
    * @param  aPasswordArray   - list of passwords associated with the above 
    *                            hostnames
    * @param  aEncrypted       - indicating whether the passwords must be 
    *                            saved encrypted or not
    */ 
    public void setPasswordArray(String[] aHostnameArray, String[] aPasswordArray, boolean aEncrypted) 
      throws Exception
    {
        // The whole file is read, changed in memory, then rewritten in full.
        java.util.Hashtable vHostnamePasswordHashtable   = null;
    
        doUserTrace(PGM, "setPasswordArray() started");
    
        // Mismatched or empty arrays are rejected before the file is touched; index i of each
        // array belongs together.
        if ((aHostnameArray == null) 
         || (aHostnameArray.length == 0)
         || (aPasswordArray == null) 
         || (aPasswordArray.length == 0)
         || (aHostnameArray.length != aPasswordArray.length))
        {
          // Null or empty hostnames inside a valid array are skipped without error.
          throw new Exception("Password and/or hostname invalid");
        }
    
        // read in existing hostnames and their corresponding passwords
        vHostnamePasswordHashtable = 
            getEncryptflagAndCleartextHashtableFromFile(mSecurityDirectory);
        
        // set all passwords
        for (int i = 0; i < aHostnameArray.length; i++)
        {
            // Removing first makes the update replace any earlier password for the same hostname.
            if ((aHostnameArray[i] != null) 
             && (aHostnameArray[i].length() > 0))
            {
                // remove the hostname password combination if it already exists
                vHostnamePasswordHashtable.remove(aHostnameArray[i]);
                
                  // only non-empty passwords are stored; an empty one just removes the entry
                  if ((aPasswordArray[i] != null)
                   && (aPasswordArray[i].length() > 0))
                  {
                    // A null or empty password therefore deletes the hostname from the file.
                    vHostnamePasswordHashtable.put(aHostnameArray[i], aPasswordArray[i]);
                  }
              }
        }
  
        // The single aEncrypted flag is applied to every record rewritten, since the table holds
        // cleartext for all hostnames.
        storeEncryptflagAndCleartextHashtableInFile(
            mSecurityDirectory, vHostnamePasswordHashtable, aEncrypted);
        
        // After this the file holds only the new header records plus the current table.
        doUserTrace(PGM, "setPasswordArray() ended");		
    }

    
    /*************************************************************
     *                                                           *
     *                       abstract methods                    *
     *                                                           *
     *************************************************************/    
    protected abstract  String  getCleartext (String aPassword, boolean aEncrypted) throws Exception;
    /**
     * Called on each cleartext before it is written; getCleartext is called on each stored value
     * after it is read.
     */
    protected abstract  String  setCiphertext(String aPassword, boolean aEncrypted) throws Exception;
    
     /**
     * Method: convertByteArrayToString
     *  
     * convert a byte array to a string
     * 
     * @param  aByteArray = byte array to be converted
     * @param  aEncryptFlag = 1 for encrypted, else decrypted 
     * 
     * @return equivalent string  for the user 
     */
     protected String convertByteArrayToString(byte[] aByteArray, int aEncryptFlag)
     {
        // With flag 1 each byte becomes its signed decimal plus "*"; bytes 65 and 66 give
        // "65*66*".
        StringBuffer vPasswordFromByteArrayBuffer = null;
        int          vIndex                       = 0;
    
        if ((aByteArray != null) 
         && (aByteArray.length > 0))
        {
          // The buffer exists only for a non-empty array; a null or empty array makes toString()
          // below throw NullPointerException.
          vPasswordFromByteArrayBuffer = new StringBuffer();
        
          for (vIndex = 0; vIndex < aByteArray.length; vIndex++)
          {
              if (aEncryptFlag == 1)
              {
                  vPasswordFromByteArrayBuffer.append(Integer.toString(aByteArray[vIndex]));
                  vPasswordFromByteArrayBuffer.append("*");
              }
              else
              {
                  // The byte is sign-extended, so negative bytes become chars in the high range
                  // rather than Latin-1 chars.
                  vPasswordFromByteArrayBuffer.append((char) aByteArray[vIndex]);
              }
          }
        }          
        
        // Callers must pass a non-empty array.
        return vPasswordFromByteArrayBuffer.toString();
     }
    
    
     /**
     * Method: convertStringToByteArray
     *  
     * convert a String to a Byte Array
     * 
     * @param  aString = String to be converted
     *@return encrypted byte array
     */   
     protected byte[] convertStringToByteArray(String aString) throws Exception
     {
        // Inverse of the flag-1 form of convertByteArrayToString: "65*66*" gives the bytes 65 and
        // 66.
        java.util.StringTokenizer vStringTokens             = null;
        byte []                   vPasswordByteArray        = null;
        int                       vIndex                    = 0;
        int                       vTokenCount               = 0;   
        String                    vPassword                 = null;
         
        // Tokenize the password string
        vStringTokens = new java.util.StringTokenizer(aString, "*");
        // Empty tokens are dropped, so "65*66*" counts 2 tokens.
        vTokenCount   = vStringTokens.countTokens();
        vIndex        = 0;
    
        // Test if we got a separator separated byte string of not
        if ((vTokenCount  > 1) 
         || (aString.endsWith("*")))
        {
            // Allocate space for the byte array
            vPasswordByteArray = new byte[vTokenCount];
    
            // we got bytes separated by the crypto separator. Process accordingly
            while (vStringTokens.hasMoreTokens())
            {
                // A non-numeric token throws NumberFormatException.
                vPassword = vStringTokens.nextToken();
                // Values outside -128..127 wrap in the byte cast, e.g. 200 becomes -56.
                vPasswordByteArray[vIndex] = (byte) Integer.parseInt(vPassword);
                vIndex++;
            }
        }
        // otherwise we assume the string to be a stright ASCII string.
        else 
        {
            // Assignment of string to equivalent bytes
            vPasswordByteArray = aString.getBytes("ISO-8859-1");
        }
    
        // Text without a separator maps one char to one byte; chars above 255 cannot be kept.
        return vPasswordByteArray;
     }
    

     /**
     * Method: getEncryptflagAndCleartextHashtableFromFile
     *  
     * read in all hostname and password combinations 
     * from the filesystem
     * 
     * @param   aSecurityDirectory - security specific directory
     * @return  hashtable with all passwords for the hostnames
     */
     protected java.util.Hashtable getEncryptflagAndCleartextHashtableFromFile(
        String aSecurityDirectory) throws Exception
     {
        // Returns hostname to cleartext password; the file must start with the ENCRYPTED and
        // TIMESTAMP records.
        java.io.FileInputStream      vHostnamePasswordFile              = null;
        java.io.InputStreamReader    vHnpInputStreamReader              = null;
        java.io.BufferedReader       vInputReader                       = null;
        java.util.Hashtable          vHashtable                         = null;
        String                       vHnpfileName                       = null;
        String                       vRecord                            = null;  
        String                       vHostname                          = null;
        String                       vPassword                          = null;
        String                       vPasswordCleartext                 = null; 
        int         				 vHostnameHostnameColonPasswordDelimiterPosition   = 0;
        int         				 vHostnameLastColonPasswordDelimiterPosition       = 0;
        boolean     				 vRecordHasValidData                = false;
        int         				 vRecordNumber                      = 0;
        int         				 vRecordLength                      = 0;
        boolean                      vEncryptedFlagFound                = false; 
        boolean                      vEncrypted                         = false;

        // Reading may first create the file with its header records.
        doUserTrace(PGM, "getEncryptflagAndCleartextHashtableFromFile() started");
    
        // Instantiate a hashtable for easy lookup
        vHashtable = new java.util.Hashtable();
    
        // Make sure the hostnamepassword file exists
        vHnpfileName = getHostnamePasswordFilename(aSecurityDirectory);
    
        // getHostnamePasswordFilename always appends "hnp.txt", so this check guards only against
        // later changes there.
        if ((vHnpfileName == null) 
         || (vHnpfileName.length() == 0))
        {
            DocTracer.getInstance().traceError(this, " vHostnamePasswordFilename was null or had length 0");
            throw new Exception(" Invalid Hostname:password file name ");
        }
    
        // Create the file if it does not already exist and initialize it
        createHnpfileIfNotExisting(vHnpfileName); 
    
        // Open the input stream for converting the characters to the 
        // 'ISO8859-1' Character encoding standard
        vHnpInputStreamReader = new java.io.InputStreamReader(
            new java.io.FileInputStream(vHnpfileName), "ISO-8859-1");
    
        //     Open a Buffered Reader to read the array
        //     and not spend to much time going to the system
        vInputReader = new java.io.BufferedReader(vHnpInputStreamReader);
    
        // Attempt to read the file information until the end
        // and process each line in the file
    
        vRecordNumber = 0;
        // readLine strips the line terminators, so records are compared without them.
        while ((vRecord = vInputReader.readLine()) != null)
        {
      	   // Records are identified only by position: 0 is ENCRYPTED, 1 is TIMESTAMP, and
      	   // everything after is hostname:password.
      	   switch (vRecordNumber)
      	   {
      		 // Record 0 needs exactly one "=", not first and not last; e.g. "ENCRYPTED=N".
      		 case 0:
      	        // The position fields are reused for every record, so they are reset first.
      	        vHostnameHostnameColonPasswordDelimiterPosition     = 0;
      	        vHostnameLastColonPasswordDelimiterPosition         = 0;
      	        vRecordLength                                       = 0;
      			
      	        // extract record information needed for hnp file processing
      	        vHostnameHostnameColonPasswordDelimiterPosition     = vRecord.indexOf("=");
      	        vHostnameLastColonPasswordDelimiterPosition         = vRecord.lastIndexOf("=");
      	        vRecordLength                                       = vRecord.length();
      		
      	        // set the encrypted fields accordingly
      	        if ((vRecordLength > 0)
      	         && (vHostnameHostnameColonPasswordDelimiterPosition > 0)
      	         && (vHostnameHostnameColonPasswordDelimiterPosition == vHostnameLastColonPasswordDelimiterPosition)
      	         && (vHostnameLastColonPasswordDelimiterPosition < (vRecordLength-1)))
      	        {
      	          // Any value starting with Y or y after trimming means encrypted; everything else
      	          // means cleartext.
      	          if (vRecord.substring(vHostnameLastColonPasswordDelimiterPosition+1, vRecordLength).trim().toUpperCase().startsWith("Y"))
      	          {
      	            vEncrypted = true;
      	          }
      	          else
      	          {
      	        	vEncrypted = false;
      	          }
      	        }
      	        else
      	        {
      	        	// Produce message and exception for invalid record length
                    traceInvalidRecordInformation(
      	            	"Record format for ENCRYPTED hostname:password record was invalid",
      	            	vRecord,
      	            	vRecordNumber,
      	            	vRecordLength,
      	            	"=",
      	            	vHostnameHostnameColonPasswordDelimiterPosition,
      	            	vHostnameLastColonPasswordDelimiterPosition); 
      	        	
      	            // A bad header aborts the whole read; no passwords are returned.
      	            throw new Exception("Invalid record format of Encryption Record in hostnamepassword file");
      	        }
      		    break;
      		    
      		 // The TIMESTAMP record is skipped without any check of its content.
      		 case 1:
			    break;
			    
      		 // A data record needs exactly one ":", a non-empty hostname and a non-empty password;
      		 // "host:pw" passes, "host:" and "a:b:c" do not.
      		 default:
      	        vHostnameHostnameColonPasswordDelimiterPosition     = 0;
      	        vHostnameLastColonPasswordDelimiterPosition         = 0;
      	        vRecordLength                                       = 0;
      			
      	        // extract record information needed for hnp file processing
      	        vHostnameHostnameColonPasswordDelimiterPosition     = vRecord.indexOf(":");
      	        vHostnameLastColonPasswordDelimiterPosition         = vRecord.lastIndexOf(":");
      	        vRecordLength                                       = vRecord.length();
      		
      	        // set the record data flag accordingly
      	        if ((vRecordLength > 0)
      	         && (vHostnameHostnameColonPasswordDelimiterPosition > 0)
      	         && (vHostnameHostnameColonPasswordDelimiterPosition == vHostnameLastColonPasswordDelimiterPosition)
      	         && (vHostnameLastColonPasswordDelimiterPosition < (vRecordLength-1))
      	           )
      	        {
      	            // Stays true for the rest of the file once any record is valid; the check
      	            // after the loop depends on this.
      	            vRecordHasValidData = true;
      	        }
      	        else if (vRecordLength == 0)
      	        {
      	            // Skip to next record processing
      	            break;
      	        }
      	        else
      	        {
      	        	// Produce message and exception for invalid record length
                    traceInvalidRecordInformation(
      	            	"Record format for hostname:password record was invalid",
      	            	vRecord,
      	            	vRecordNumber,
      	            	vRecordLength,
      	            	":",
      	            	vHostnameHostnameColonPasswordDelimiterPosition,
      	            	vHostnameLastColonPasswordDelimiterPosition); 
      	        	
      	            // One malformed record aborts the read even if others were valid.
      	            throw new Exception("Invalid record format of hostname:password record in hostnamepassword file");
      	        }
      	
      		// The ENCRYPTED flag from record 0 decides how every password is decoded.
      		if (vRecordHasValidData)
      		{
      			// build up the content of the hashtable
      			vHashtable = buildupHashtable(vEncrypted, vRecord, vHostnameHostnameColonPasswordDelimiterPosition, vHostnameLastColonPasswordDelimiterPosition, vHashtable);      	
      		}
      		
      		break; // to read next line
      	   }
      	   
      	   // increment record number.
      	   vRecordNumber++;   	   
        }
    
        // close the input reader
        vInputReader.close();
    
        // A file holding only header records or blank lines yields an empty table.
        if (!vRecordHasValidData)
        {
            doUserTrace(PGM, 
                "All hostname:password records in hostnamepassword file are empty");
        }
        
        // The table is created at the start and only replaced by buildupHashtable's return, so it
        // is not null here.
        if (vHashtable == null)
        {
    	  doUserTrace(PGM, " getEncryptflagAndCleartextHashtableFromFile() : vHashtable is null  ");
        }

        doUserTrace(PGM, "getEncryptflagAndCleartextHashtableFromFile() ended");
    
        return vHashtable;
     }


     /**
     * Method: storeEncryptflagAndCleartextHashtableInFile
     * 
     * write out hostname and password combinations 
     * from a passed in hashTable
     *  
     * @param  aSecurityDirectory   - security specific directory
     * @param  aHashtable           - the Hashtable used for the write process
     * @param  aEncrypted           - boolean switch indicating whether 
     *                                 the data must be saved encrypted or not
     */
     protected void storeEncryptflagAndCleartextHashtableInFile(
     	   String aSecurityDirectory, java.util.Hashtable aHashtable, boolean aEncrypted) 
     	   throws Exception
     {
        // Rewrites hnp.txt from scratch: header records first, then one hostname:password line per
        // table entry.
        java.io.FileOutputStream                   vExtendedFileOutputStream          = null;
        java.io.OutputStreamWriter                 vExtendedStreamWriter              = null;
        String                                     vHnpfileName                       = null;
        String                                     vRecord                            = null;
        String                                     vHostname                          = null;
        String                                     vPassword                          = null;
        String                                     vPasswordFromHashtableString       = null;
        String                                     vPasswordToFileString              = null;
        java.util.Enumeration                      vKeys                              = null;
        
        doUserTrace(PGM, "storeEncryptflagAndCleartextHashtableInFile() started");
        
        // Only the flag and directory are traced, never the passwords.
        doUserTrace(PGM, "aEncrypt = " + (Boolean) aEncrypted + " SecurityDirectory = " + aSecurityDirectory);

        // Make sure the file is recreated
        vHnpfileName = getHostnamePasswordFilename(aSecurityDirectory);
        
        doUserTrace(PGM, "vHostnamePasswordFilename = " + vHnpfileName);
        
        // Create streams oriented to a physical disk file
        vExtendedFileOutputStream  = new java.io.FileOutputStream (vHnpfileName);
        // Uses the same ISO-8859-1 encoding as the reader so chars 0..255 are written back as they
        // were read.
        vExtendedStreamWriter      = new java.io.OutputStreamWriter(vExtendedFileOutputStream, "ISO-8859-1");
        
        // first write all hnp file header records out
        writeHnpfileHeaderRecords(vExtendedStreamWriter, aEncrypted);
        
        // now write out all hostname:password records
        if (aHashtable != null)
        {
          // aHashtable must be non-null; otherwise vKeys stays null and the loop below throws
          // NullPointerException.
          vKeys = aHashtable.keys();
        }
        else
        {
          doErrorTrace(PGM, " aHashtable was null ");
        }
  
        // Create the complete Record for the current iteration key and write it to the persistent storage of this machine
        while (vKeys.hasMoreElements())
        {
          try
          {
              // read the element out of the hashtable
              vHostname                    = (String) vKeys.nextElement();
              // Each value is cleartext; setCiphertext turns it into the stored form.
              vPassword                    = (String) aHashtable.get(vHostname);
              vPasswordFromHashtableString = vPassword;
              
              doUserTrace(PGM, "aHashtable: vHostname = " + vHostname + " vPasswordFromHashtableString = <***>");
    
              // set the corresponding field strings
              vPasswordToFileString = setCiphertext(vPasswordFromHashtableString, aEncrypted);
              
              doUserTrace(PGM, "aHashtable: vHostname = " + vHostname + " vPasswordToFileString = <***>");
    
              // The record layout must match what the reader parses: one ":" and a non-empty
              // value.
              vExtendedStreamWriter.write(new StringBuffer(vHostname).append(":")
                                                               .append(vPasswordToFileString)
                                                               .append(LINE_SEPARATOR)
                                                               .toString());
              doUserTrace(PGM, "Record written: " + vHostname + ":<***>");
                                 
          } 
          catch (java.util.NoSuchElementException e) 
          {
             // Should never happen, since we iterate through vKeys
             // hence the exception is hidden ...
          } 
        } 
          
        // Flushed and closed only on success; an exception above leaves the stream open.
        vExtendedStreamWriter.flush();
        vExtendedStreamWriter.close();
        
        doUserTrace(PGM, "storeEncryptflagAndCleartextHashtableInFile() ended");
     }


     /**
     * Method: getHostnamePasswordFilename
     *  
     *  retrieve the password file name
     *@ return passwordfilename
     */
     protected String getHostnamePasswordFilename(String aSecurityDirectory)
     {
        // aSecurityDirectory must be non-null.
        String vHnpfileName = null; 
        StringBuffer vHnpFileNameBuffer = new StringBuffer(aSecurityDirectory);          
        
        // A separator is added only when missing: "/sec" and "/sec/" both give "/sec/hnp.txt".
        if (!aSecurityDirectory.endsWith(FILE_SEPARATOR))
        {
            vHnpFileNameBuffer.append(FILE_SEPARATOR);
        }
    
        vHnpfileName = vHnpFileNameBuffer.append("hnp.txt").toString();
    
        return vHnpfileName;
     }
    

     /**
     * Method: getKeyFromKeyfile
     * 
     * retrieve the encryption key from the key file of the passed directory
     *  
     * @param  aSecurityDirectory - security specific directory
     * @ return - encryption Key
     */
     protected byte[] getKeyFromKeyfile(String aSecurityDirectory) throws Exception
     {
        // Reads the whole key.txt in the security directory as raw bytes.
        FileInputStream    vKeyInputStream  = null;
        byte[]             vReturnKey       = null;
        String             vKeyFileName     = null;
        StringBuffer       vKeyFileNameBuffer = new StringBuffer(aSecurityDirectory);
        File               vFile            = null;
        
        doUserTrace(PGM, "getKeyFromKeyfile() started");
        
        // Same path rule as getHostnamePasswordFilename, with "key.txt".
        if (!aSecurityDirectory.endsWith(FILE_SEPARATOR))
        {
            vKeyFileNameBuffer.append(FILE_SEPARATOR);
        }
         
        vKeyFileName = vKeyFileNameBuffer.append("key.txt").toString();
        vFile        = new File(vKeyFileName);
    
        // A missing or empty key file is rejected before any read.
        if ((vFile == null)
         || (vFile.exists() == false)
         || (vFile.length() == 0))
        {
            DocTracer.getInstance().traceError(this, "Key file is empty or does not exist ");
            throw new Exception("Key file invalid");
        }
       
        // get encryption key from key file
        vKeyInputStream = new FileInputStream(vFile);
   
        if (vKeyInputStream == null)
        {
            DocTracer.getInstance().traceError(this, "Input stream from key file could not read ");
            throw new Exception("Key file input stream invalid");
        }        
   
        // The buffer size is the file length at check time, cast to int.
        vReturnKey = new byte[(int)vFile.length()];
    
        vKeyInputStream.read(vReturnKey);
        
        if ((vReturnKey == null)
         || (vReturnKey.length == 0))
        {
            DocTracer.getInstance().traceError(this, "Content of key file was invalid ");
            throw new Exception("Content of Key file invalid");
        }                   
    
        // The stream is closed only on the success path.
        vKeyInputStream.close();
    
        doUserTrace(PGM, "getKeyFromKeyfile() ended");
    
        return (vReturnKey);		
     }

     
     /************************************************************
      *                                                          *
      *                    local private methods                 *
      *                                                          *
      ************************************************************/                

     /**
     * Method: buildupHashtable(boolean vEncrypted, String vRecord, int vFirstColonPosition, 
         int vSecondColonPosition, Hashtable aHashtable)
     * 
     *  buildup the hostname:password hastable
     * @param vEncrypted  boolean switch indicating whether the hostname:password is encrypted
     * @param vRecord    record data for above info.
     * @param vFirstColonPosition first position of the colon delimiter.
     * @param vSecondColonPosition second position of the colon delimiter.
     * @param aHashtable  the hashtable for the above info.
     * @ returns the modified Hashstable
     */
    private java.util.Hashtable buildupHashtable(
    	boolean            vEncrypted,    
    	String             vRecord, 
    	int 	           vFirstColonPosition,
    	int 			   vSecondColonPosition,
    	java.util.Hashtable aHashtable) throws Exception
    {
        // vFirstColonPosition and vSecondColonPosition are equal for records the reader accepts,
        // so the split is at that one colon.
        int                vPasswordStartPosition                 = -1;
        int                vPasswordLength                        = -1;
        String             vHostname                              = null;
        String             vPassword                              = null;
        String			   vPasswordCleartext                     = null;       	    

        doUserTrace(PGM, "buildupHashtable() started");

        // read record data for a particular hostname
        vHostname          = vRecord.substring(  0
                                               , vFirstColonPosition);
        // Everything after the colon is the password, e.g. "host:pw" gives "pw".
        vPassword          = vRecord.substring(  vSecondColonPosition +  1
                                               , vRecord.length());

        doUserTrace (PGM, "aEncrypted=" + (Boolean) vEncrypted + " vHostname=" + vHostname 
              + " vPassword=<***>");
        
        // strip a trailing line separator from the password
        if ((vPassword != null) 
         && (vPassword.endsWith(LINE_SEPARATOR)))
        {
            // Removes one char only.
            vPassword = vPassword.substring(0, vPassword.length() - 1);
        }

        // determine the equivalent cleartext for the ciphertext that had been read in of the file
        vPasswordCleartext  = getCleartext(vPassword, vEncrypted);
        
        doUserTrace(PGM, "vHostname = " + vHostname + " vPasswordCleartext = <***> ");
        
        aHashtable.put(vHostname, vPasswordCleartext);

        doUserTrace(PGM, "buildupHashtable() ended");

        return aHashtable;
    }
    

    /**
     * Method: createHnpfileIfNotExisting
     *  
     *  Open the file and initialize it accordingly if non existant
     *  @param aHnpfileName name of the file
     */
    private void createHnpfileIfNotExisting(String aHnpfileName) throws java.io.IOException
    {
      // A zero-length file is treated like a missing one and rewritten with headers.
      java.io.File             vHnpfile                            = new java.io.File(aHnpfileName);
      java.io.FileOutputStream vExtendedFileOutputStream           = null;
      java.io.OutputStreamWriter vExtendedStreamWriter                = null;
    
      doUserTrace(PGM, "createHnpfileIfNotExisting() started");
      
      if ((vHnpfile == null) 
       || (vHnpfile.exists() == false)
       || (vHnpfile.length() == 0))
        {
            // Open a stream on the specified physical
            // file to create it.
            vExtendedFileOutputStream  = new java.io.FileOutputStream(vHnpfile);
            // "ISO8859-1" is an alias of the charset the reader uses.
            vExtendedStreamWriter      = new java.io.OutputStreamWriter(vExtendedFileOutputStream, "ISO8859-1");
            
            // write the file header records
            writeHnpfileHeaderRecords(vExtendedStreamWriter, false);
            
            // close and flush the file stream to prevent the file being locked
            vExtendedStreamWriter.flush();
            vExtendedStreamWriter.close();
            // Clearing the references has no effect after close; the close is what releases the
            // file.
            vExtendedStreamWriter = null;
            vExtendedFileOutputStream = null;
        }
        
       doUserTrace(PGM, "createHnpfileIfNotExisting() ended");        
      }


       /**
       * Method: traceInvalidRecordInformation
       *  
       *  General tracing of invalid record information
       *  @param aMessage             the trace message
       *  @param aRecord              the ASCII record
       *  @param aRecordNumber        the record number
       *  @param aRecordLength        the record length
       *  @param aCharacterDelimiter  the record delimiter the positions being traced
       *  @param aFirstPosition       the first position of the delimiter
       *  @param aSecondPosition      the second position of the delimiter
       */
       private void traceInvalidRecordInformation(
        String aMessage, String aRecord, int aRecordNumber, int aRecordLength, 
        String aCharacterDelimiter, int aFirstPosition, 
        int aSecondPosition)
       {
           // Produce message and exception for invalid record length
     	   doErrorTrace(PGM, aMessage);
     	   // Record number counts from 0, matching the positions used by the reader.
     	   doErrorTrace(PGM, "Record = " + aRecord);
     	   doErrorTrace(PGM, "Record number = " + aRecordNumber);
     	   doErrorTrace(PGM, "Record length  = " + aRecordLength);
     	   doErrorTrace(PGM, "First Position of '" +  aCharacterDelimiter + "' in Record = " + aFirstPosition);	                                             
     	   doErrorTrace(PGM, "Last  Position of '" +  aCharacterDelimiter + "' in Record = " + aSecondPosition);	      
       }


       /**
       * Method: writeHnpfileHeaderRecords
       *  
       *  Write the ENCRYPTED and TIMESTAMP header records of the hnp file
       *   
       *  @param aExtendedStreamWriter The extended writer for the hnp 
       *                                 file manipulation
       *  @param aEncrypted           The flag indicating whether the passwords 
       *                                 to follow should be stored encrypted.
       */
       private void writeHnpfileHeaderRecords(java.io.OutputStreamWriter aExtendedStreamWriter, boolean aEncrypted) 
         throws java.io.IOException
       {
           // Header records are written in a fixed order; the reader depends on ENCRYPTED being
           // first and TIMESTAMP second.
           String                 vEncryptedRecord     = null;
           String                 vTimestampRecord     = null;
           String                 vRecordTimeStamp     = null;
           java.text.SimpleDateFormat vFormatDate          = null;
           java.util.Calendar     vCalendarContent     = null;
           

           doUserTrace(PGM, "writeHnpfileHeaderRecords() started");
           
           // set the encryption record accordingly
           if (aEncrypted)
           {
               // The value is a single Y or N, which the reader tests by its first letter.
               vEncryptedRecord  = new StringBuffer ("ENCRYPTED").append("=")
                                                                 .append("Y")
                                                                 .append(LINE_SEPARATOR).toString();
           }
           else
           {
               vEncryptedRecord  = new StringBuffer ("ENCRYPTED").append("=")
                                                                 .append("N")
                                                                 .append(LINE_SEPARATOR).toString();
           }
           // The header is written before any data record.
           aExtendedStreamWriter.write(vEncryptedRecord);

           doUserTrace(PGM, "ENCRYPTED Record written: " + vEncryptedRecord);

                     // build up the timestamp of now in the file and not with the old record
           vFormatDate = new java.text.SimpleDateFormat();
           // Gives a 17-digit local timestamp down to milliseconds, year first.
           vFormatDate.applyPattern("yyyyMMddHHmmssSSS");

           vCalendarContent = java.util.Calendar.getInstance();
           vRecordTimeStamp = vFormatDate.format(vCalendarContent.getTime());
           vTimestampRecord = new StringBuffer ("TIMESTAMP").append("=")
                                                            .append(vRecordTimeStamp)
                                                            .append(LINE_SEPARATOR).toString();

           doUserTrace(PGM, "TIMESTAMP Record written: " + vTimestampRecord);
          
           // The timestamp is written but never read back by this class.
           aExtendedStreamWriter.write(vTimestampRecord);

           doUserTrace(PGM, "writeHnpfileHeaderRecords() ended");
       }      

}
