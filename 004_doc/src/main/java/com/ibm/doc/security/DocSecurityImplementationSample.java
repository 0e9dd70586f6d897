package com.ibm.doc.security;

/*
 * DocSecurityInterfaceImplementationSample
 *
 * DISCUSSION:
 *
 *    This is a sample implementation class.
 *    It implements a simple encoding scheme that is not secure. 
 */
/* 
 * Discussion:
 * ----------
 *
 * This sample implementation of the DocSecurityInterface interface
 * illustrates how passwords are stored in an encoded format in the
 * hostnamepassword file.
 * 
 * This implementation is experimental and should for real usage be replaced
 * by your own algorithm.
 * 
 * The algorithm used here: 
 *    1) character conversion of each character in the object to 
 *       the integer value of the character.
 *    2) conversion of the integer values to string representation 
 *    3) concatenation of these integer value strings with '*' character
 *        as separator.
 */
 

/**
 *
 *<p>
 * The actual reason for this sample implementation of encryption is to make
 * developers aware of certain handling of character string encoding and does not
 * represent a real world implementation. If an actual implementation uses a
 * more sophisticated form of encryption the API path taken in method
 * encryptString() could vary and so will the API usage.
 * <p>
 */
/*              USES:     
 *              -----
 *           DocTracer.java
 */

 public class DocSecurityImplementationSample extends DocSecurityImplementationBase 
                        implements DocSecurityInterface
 {
    // Debug facilities
    private   static final  boolean   DEBUG            = false;
    /**
     * Prefix for every trace line written by this class.
     */
    private   static final  String    PGM              = "DocSecurityInterfaceImplementationSample";


    // Algorithm specific constants
    private static final String   ALGORITHM               = "NONE";

    // Character specific constants
    private static final String   SAMPLE_CRYPTO_SEPARATOR = "*";
    /**
     * Same pad value as SAMPLE_PADDING_BYTE, as a string for padString.
     */
    private static final String   SAMPLE_PADDING_CHAR     = "?";
    /**
     * encryptString pads with this byte and then strips trailing bytes of the same value.
     */
    private static final byte     SAMPLE_PADDING_BYTE     = (byte) '?';
    /**
     * Block size for padding, e.g. 5 bytes become 8 and 16 stay 16.
     */
    private static final int      SAMPLE_EIGHT            = 8;
    
    /**
     * Matches the flag value 1 that convertByteArrayToString takes for the "n*n*" form.
     */
    private static final int      SAMPLE_ENCRYPTEDFORM   = 1;
    /**
     * Any value other than 1 makes convertByteArrayToString cast each byte to a char.
     */
    private static final int      SAMPLE_DECRYPTEDFORM   = 0;

    /**
     * Allowable Alphanumeric characters to be passed in as password
     * 
     */
    private static final String    SAMPLE_ALPHANUMERIC     = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                                                           + "abcdefghijklmnopqrstuvwxyz"
                                                           + "0123456789";
    /**
     * Set only by init(); stays null until then.
     */
    protected String mAlgorithm                 = null;
    

    /**
    * This is the default getPassword() implementation 
    * provided implemented by this encryption sample
    * 
    * @param  aHostname
    * 
    * @return vPassword  - password for the specified hostname
    */
    public String getPassword(String aHostname) throws Exception
    {
      // No change to the base behaviour; the sample differs only in getCleartext and
      // setCiphertext.
      return super.getPassword(aHostname);
    }
    

    /**
    * This is the default getPassword array implementation 
    * provided implemented by this encryption sample.
    * This default implementation is suggestion
    * only and the implementer is free to implement
    * the method individually in a different fashion
    *
    * @param  aHostnameArray   - the array of hostnames for which the passwords
    *                            must be established
    * 
    * @return vPasswordArray   - the array of corresponding passwords
    */
    public String[] getPasswordArray(String[] aHostnameArray) throws Exception
    {
      // Lookup and file parsing come from the base class unchanged.
      return super.getPasswordArray(aHostnameArray);
    }
    

    /**
    * This method can be used by the concrete implementation of the 
    * DocSecurityInterface to supply all the necessary information
    * need by some implementation, i.e., security root directory and 
    * authentication information. How this information will be used is 
    * strictly left up to the concrete implementation.
    *
    * Specific for this implementation is the ALGORITHM to be used for  
    * encryption and decryption.
    * 
    * @param aSecurityDirectory - the security directory
    */
    public void init(String aSecurityDirectory) throws Exception
    {
      // invoke superclass init() method which will
      // check accessibility to the file and directory
      // system information.
      super.init(aSecurityDirectory);
      
     // set the algoritm to be used to NONE
     mAlgorithm = ALGORITHM;
    }
    

    /**
    * This is the default setPassword() implementation 
    * provided implemented by this encryption sample.
    *
    * @param  aHostname the hostname for which the password must be established
    * @param  aPassword the password associated with the above hostname
    * @param  aEncrypted a boolean switch which indicates whether the to be written password
    *                    must be stored in encrypted or unencrypted format
    * 
    * The passwords are kept in a file by the name of <i>hnp.txt</i>
    * in the security directory that was passed to init().<p>
    * <p>
    * The file has the following format:
    * <pre>
    * ENCRYPTED=&lt;Y|N&gt;         > stored information in encrypted format Y or N (Boolean)
    * TIMESTAMP=&lt;timestamp&gt;   > generated: a timestamp
    * hostname1:passwd1       > hostname1 ... hostnameN: list of hostnames for which passwords are known
    * hostname2:passwd2 
    * ...
    * hostnameN:passwdN
    * </pre>
    */
    public void setPassword(String aHostname, String aPassword, boolean aEncrypted) 
      throws Exception
    {
        // The file handling stays in the base class; only the stored form of each password is
        // decided here.
        super.setPassword(aHostname, aPassword, aEncrypted);
    }
    
   /**
    * setPasswordArray is a multiple hostname:password save routine.
    * The passwords are kept in a file by the name of <i>hnp.txt</i>
    * in the security directory that was passed to init().<p>
    * <p>
    * The file has the following format:
    * <pre>
    * ENCRYPTED=&lt;Y|N&gt;         > stored information in encrypted format Y or N (Boolean)
    * TIMESTAMP=&lt;timestamp&gt;   > generated: a timestamp
    * hostname1:passwd1       > hostname1 ... hostnameN: list of hostnames for which passwords are known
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
      // Delegates so the argument checks and the full file rewrite stay in one place.
      super.setPasswordArray(aHostnameArray, aPasswordArray, aEncrypted);        
    }        
    
    
    /*****************************************************************************
     *                                                                           *
     *                    Encryption specific methods below                      *
     *                                                                           *
     ****************************************************************************/

    /**
     * getCleartext retrieve the cleartext representation of the passed in
     * ciphertext, if the passed in flag aEncrypted is true ... otherwise return the
     * same string as passed in.
     * 
     * @param aPassword
     *            - ciphertext or cleartext representation of the password
     * @param aEncrypted
     *            - boolean switch indicating whether ciphertext or cleartext is
     *            being passed in
     * 
     * @return equivalent cleartext representation of the passed in string
     */
     protected String getCleartext(String aPassword, boolean aEncrypted) throws Exception
     {
         // Called while reading hnp.txt; the flag comes from its ENCRYPTED record.
         String   vReturnString    = null;
        // The stored "n*n*" form goes through encryptString, which rebuilds the text: "65*66*"
        // gives "AB".
        if (aEncrypted)
        {
            // we have a ciphertext and need to return a cleartext
          vReturnString = encryptString(aPassword);
        }
        else
        {
          // With ENCRYPTED=N the stored value is already the cleartext.
          vReturnString = aPassword;
        }
        return vReturnString;
     }
    
    
     /**
     * setCiphertext() retrieve the ciphertext representation of the passed in
     * cleartext if the passed in flag aEncrypted is true ... otherwise 
     * return the same string as passed in
     *
     * @param aPassword
     *            - ciphertext or cleartext representation of the password
     * @param aEncrypted
     *            - boolean switch indiciating whether the passed in string is
     *            ciphertext or cleartext
     * 
     * @return equivalent ciphertext representation of the passed in string
     */
     protected String setCiphertext(String aPassword, boolean aEncrypted) throws Exception
     {
         // Called while writing hnp.txt with the caller's aEncrypted flag.
         String   vReturnString    = null;
        // The stored form must be what getCleartext reverses: "AB" is stored as "65*66*" and read
        // back as "AB".
        if (!aEncrypted)
        {
          // the password is stored unchanged
           vReturnString = aPassword;
        }
        else
        {
            // We have a cleartext and need to return a ciphertext
            vReturnString = decryptString(aPassword);
        }
        return vReturnString;
     }
    
    

     /**
      * --------------------------------------------------------------------------
      * Method: decryptByteArray
      * 
      * Placeholder for a decryption algorithm. A real implementation could use
      * javax.crypto, for example:
      * 
      * java.security.Key vKey = new
      * javax.crypto.spec.SecretKeySpec(encodedKey, algorithm); Cipher vCipher =
      * Cipher.getInstance(algorithm); vCipher.init(Cipher.DECRYPT_MODE, vKey);
      * byte[] vCipherText = vCipher.doFinal(clearText); --------------------------
      * 
      * As part of this sample implementation this method
      * just returns the input array 
      * 
      * @param aEncryptedByteArray
      *            - byte array to be decrypted
      * @return decrypted byte array will be returned
      */
     private byte[] decryptByteArray(byte[] aEncryptedByteArray) throws Exception
     {
         // Returns the same array instance it was given, not a copy; null or empty input gives
         // null.
         byte[]       vDecryptedByteArray  = null;
    
         if ( (aEncryptedByteArray != null) 
          && (aEncryptedByteArray.length > 0))
         {
             vDecryptedByteArray = new byte[aEncryptedByteArray.length];
             vDecryptedByteArray = aEncryptedByteArray;
         }
         return vDecryptedByteArray;
     }
    
    
     /**
      * --------------------------------------------------------------------------
      * Method: decryptString
      * 
      * Converts each character of the string to its integer value and
      * concatenates these values with the separator character.
      * 
      * @param aEncryptedString
      *            - string to be converted
      * @return the separator-delimited integer representation of the string
      */
     private String decryptString(String aEncryptedString) throws Exception
     {
         // Turns "AB" into "65*66*": each char's code followed by "*".
         StringBuffer vDecryptedStringBuffer    = null;
         StringBuffer vCryptedStringBuffer      = null;
         String       vDecryptedString          = null;
         int          vIndex                    = 0;
         int          vCharIndex                = 0;
         
         doUserTrace(PGM, "decryptString() started");
    
         // Test for validity of input string
         if ((aEncryptedString != null) 
          && (aEncryptedString.length() > 0))
         {
             vDecryptedStringBuffer = new StringBuffer(aEncryptedString); //
                                                                           // Preload
                                                                           // the
                                                                           // cleartext
             vCryptedStringBuffer = new StringBuffer();                    // Establish
                                                                           // the
                                                                           // result
                                                                           // buffer
             for (vIndex = 0; vIndex < aEncryptedString.length(); vIndex++)
             {
                 // The char code is written unbounded; codes above 255 wrap when parsed back into
                 // bytes.
                 vCryptedStringBuffer.append(Integer.toString(vDecryptedStringBuffer.charAt(vIndex)));
                 vCryptedStringBuffer.append(SAMPLE_CRYPTO_SEPARATOR);
             }
             // Convert the buffer
             vDecryptedString = vCryptedStringBuffer.toString(); // Convert the
                                                                  // decrypted
                                                                  // String
                                                                  // back to
                                                                  // String
         }
         else
         {
             // return the null or empty string unchanged
             vDecryptedString = aEncryptedString;
         }
         
         // Null and empty input are returned unchanged, so an empty password stays empty.
         doUserTrace(PGM, "decryptString() ended");
    
         return vDecryptedString;
     }
    
    
     /**
     * --------------------------------------------------------------
     * Method: encryptByteArray
     * 
     * Placeholder for an encryption algorithm. A real implementation could
     * use javax.crypto, for example:
     *  java.security.Key vKey = new javax.crypto.spec.SecretKeySpec(encodedKey, algorithm); Cipher vCipher = Cipher.getInstance(algorithm); vCipher.init(Cipher.ENCRYPT_MODE, vKey); byte[] vCipherText = vCipher.doFinal(clearText);
     * 
     * As part of this sample implementation this method
     * just returns a copy of the input array 
     * -----------------------------------------------------------
     * @param aClearTextByteArray
     *            - byte array to be encrypted
     * 
     * @return encrypted byte array will be returned
     */
     private byte[] encryptByteArray(byte[] aClearTextByteArray) throws Exception
     {
         // Copies the bytes one by one, so the result is a separate array; null or empty input
         // gives null.
         byte[]        vEncryptedByteArray = null;
         int           vIndex              = 0;
    
         if ((aClearTextByteArray != null) 
          && (aClearTextByteArray.length > 0))
         {
             vEncryptedByteArray = new byte[aClearTextByteArray.length];
             for (vIndex = 0; vIndex < aClearTextByteArray.length; vIndex++)
             {
                 vEncryptedByteArray[vIndex] = aClearTextByteArray[vIndex];
             }
         }
         return vEncryptedByteArray;
     }
    
    
     /**
     * --------------------------------------------------------------
     * Method: encryptString
     * 
     * This illustrates encryption of a byte array after conversion of a String to a
     * byte array.
     * 
     * ENCRYPTION:
     * 
     * 
     * 1) string to byte array conversion 
     * 2) padding of byte array
     * 3) encryption of byte array (this sample just passes bytes back) 
     * 4) unpadding of byte array
     * 5) conversion of byte array to String
     * -----------------------------------------------------------
     * @param aClearTextString
     *            - string to be processed
     * 
     * @return the resulting string
     */
     private String encryptString(String aClearTextString) throws Exception
     {
         // Steps run in a fixed order: the pad and unpad bytes must match, or padding would remain
         // in the result.
         byte []      vPaddedPasswordByteArray     = null;
         byte []      vPasswordByteArray           = null;
         byte []      vUnpaddedPasswordByteArray   = null;

         String       vEncryptedString             = null;

         
         doUserTrace(PGM, "encryptString() started");

         // Convert the string to a byte array.
         // note: if the string passed in contains characters that have
         //       an int code larger than 255 (the maximum that can be
         //       handled and reflected into a byte) the characters
         //       being returned will be garbled
         vPasswordByteArray = convertStringToByteArray(aClearTextString);

         // pad gracefully the cleartext byte array to fit the encryption algorithm bytes
         vPaddedPasswordByteArray = padByteArray(vPasswordByteArray, SAMPLE_PADDING_BYTE);

         // invoke the encryption algorithm for the byte array matching the incumbent algorithm
         vPasswordByteArray = encryptByteArray(vPaddedPasswordByteArray);

         // unpad gracefully the byte array to fit the cleartext bytes
         vUnpaddedPasswordByteArray = unpadByteArray(vPasswordByteArray, SAMPLE_PADDING_BYTE);

         // convert the password byte array to string in character format
         vEncryptedString = convertByteArrayToString(vUnpaddedPasswordByteArray, SAMPLE_DECRYPTEDFORM);

         doUserTrace(PGM, "encryptString() ended");
    
         return vEncryptedString;
     }

     
     /**
     * --------------------------------------------------------------
     * Method: isEncryptable
     * 
     * This methods tests whether or not a particular string is encryptable.
     * A string is consider encryptable only if every character is a valid
     * ASCII alphanumeric character.
     * 
     * @param aCheckString the string to be tested for encryptabiility
     * 
     * @return boolean switch indicating whether the string was encryptable
     *         true   = the passed in string is encryptable
     *         false  = the passwed in string is not encriptable
     */
     private boolean isEncryptable(String aCheckString)
     {
         // Accepts only A-Z, a-z and 0-9; an empty string counts as encryptable.
         int     vIndex            = 0;
         boolean vEncryptable      = true;
    
         for (vIndex = 0; 
              vIndex < aCheckString.length() && vEncryptable;
              vIndex++)
         {
             // Checks one char at a time and stops at the first char outside the list.
             if (SAMPLE_ALPHANUMERIC.indexOf(aCheckString.substring(vIndex, vIndex + 1)) < 0)
             {
                 vEncryptable = false;
             }
         }
         return vEncryptable;
     }
    
    
     /**
     * --------------------------------------------------------------
     * Method: padByteArray
     * 
     * Parameterized pad a byte array to a multiple of Java crypto algorithm bytes
     * (8 bytes)
     * 
     * @param aToBePaddedByteArray
     *            - byte array which needs to be padded
     * @param aPadByte
     *            - byte which is used for padding the incoming byte array
     * 
     * @return padded byte array of cleartext.
     */
     private byte[] padByteArray(byte[] aToBePaddedByteArray, byte aPadByte)
     {
         // Null or empty input gives null; otherwise the length is rounded up to a multiple of 8.
         byte[]  vPaddedByteArray  = null;
         int     vPadNumber        = 0;
         int     vArrayLength      = 0;
         int     vIndex            = 0;
    
         if ((aToBePaddedByteArray != null) 
          && (aToBePaddedByteArray.length > 0))
         {
             if ((aToBePaddedByteArray.length % SAMPLE_EIGHT) != 0)
             {
                 // need to pad the placeholder
                 vPadNumber   = SAMPLE_EIGHT - 
                                (aToBePaddedByteArray.length % SAMPLE_EIGHT);
                 // E.g. 13 bytes: 13 % 8 = 5, so 3 pad bytes give 16.
                 vArrayLength = aToBePaddedByteArray.length + vPadNumber;
             }
             else
             {
                 // vNumber of bytes is multiple of 8 bytes
                 vArrayLength = aToBePaddedByteArray.length;
             }
             // Preload result Array
             vPaddedByteArray = new byte[vArrayLength];
    
             // Pad the array now
             for (vIndex = 0; vIndex < vPaddedByteArray.length; vIndex++)
             {
                 // Bytes past the original length are filled with aPadByte.
                 if (vIndex < aToBePaddedByteArray.length)
                 {
                     // preserve the original portion of the array
                     vPaddedByteArray[vIndex] = aToBePaddedByteArray[vIndex];
                 }
                 else
                 {
                     // fill the tail with the pad byte
                     vPaddedByteArray[vIndex] = aPadByte;
                 }
             }
         }
         
         return vPaddedByteArray; // Return Padded Array
     }
    
    
    /**
     * --------------------------------------------------------------
     * Method: padString
     * 
     * Parameterized pad a string to a muliple of crypto algorithm bytes
     * 
     * @param aToBePaddedString
     *            - string which needs to be padded
     * @param aPadCharacter
     *            - string to pad ...the incoming string with
     * 
     * @return padded string.
     */
     private String padString(String aToBePaddedString, String aPadCharacter)
     {
         // Null or empty input gives null; otherwise "abcde" with "?" gives "abcde???".
         String       vPaddedString     = null;
         int          vPadNumber        = 0;
         StringBuffer vStringBuffer     = null;
         int          vIndex            = 0;
    
         if ((aToBePaddedString != null) 
          && (aToBePaddedString.length() > 0))
         {
             vStringBuffer = new StringBuffer(aToBePaddedString);
             // Computed before the check, and used only when the length is not a multiple of 8.
             vPadNumber    = SAMPLE_EIGHT - (aToBePaddedString.length() % SAMPLE_EIGHT);
    
             if ((aToBePaddedString.length() % SAMPLE_EIGHT) == 0)
             {
                 // Ideal case String has already a multiple of 8 character
                 // length
                 vPaddedString = aToBePaddedString;
             }
             else
             {
                 // need to pad Placeholder ... pad tail of the string with
                 // selected padCharacter
                 for (vIndex = 0; vIndex < vPadNumber; vIndex++)
                 {
                     // Appends aPadCharacter vPadNumber times, so a longer pad string gives a
                     // longer result.
                     vStringBuffer.append(aPadCharacter); // Tail of every
                                                          // Placeholder to the
                                                          // right length
                 }
                 vPaddedString = vStringBuffer.toString(); // Transform back
                                                           // into String
             }
         }
         return vPaddedString; // Return Padded String ...
     }
    
    
     /**
     * Method:    unpadByteArray
     * 
     * Removes all trailing pad bytes from the passed in array; the first
     * byte of the array is always kept.
     *
     * @param aPaddedByteArray  the byte array to be unpadded.
     * @param aUnpaddByte       the padding character to be recognized
     * 
     * @return unpadded byte array
     */    
     private byte[] unpadByteArray(byte[] aPaddedByteArray, byte aUnpaddByte)
     {
         // Null or empty input gives null.
         byte[] vUnPaddedByteArray = null;
         int    vEndOfArrayIndex   = 0;
         int    vIndex             = 0;
         boolean vMatchFound       = false;
    
         if (aPaddedByteArray != null &&
             aPaddedByteArray.length > 0)
         {
             // Decrement the end index until we find a non pad byte 
             // or we reached the beginning of the array
             vEndOfArrayIndex = aPaddedByteArray.length - 1;
    
             // Index 0 is never tested, so an array of only pad bytes still keeps one byte.
             while ((vEndOfArrayIndex > 0) && (vMatchFound == false))
             {
                 // Determine end of array
                 if (aPaddedByteArray[vEndOfArrayIndex] == aUnpaddByte)
                 {
                     // Decrement index and continue over all consecutive pad bytes
                     vEndOfArrayIndex--;
                 }
                 else
                 {
                     // Found a byte position to be preserved
    
                     vMatchFound = true;
                 }
             }
             
             // Turn the last index into the length of the result
             vEndOfArrayIndex++;
    
             // Copy relevant array elements over to a resized array without the unpadding character
             vUnPaddedByteArray = new byte[vEndOfArrayIndex]; // Allocate result
    
             // The result holds the bytes up to and including the last byte that is not a pad
             // byte.
             for (vIndex = 0; vIndex < vEndOfArrayIndex; vIndex++)
             {
                 // copy relevant bytes up to matched location
                 vUnPaddedByteArray[vIndex] = aPaddedByteArray[vIndex];
             }
         }
         
         return vUnPaddedByteArray;
     }

    
     /************************************************************
      *                                                          *
      *                    private methods                  *
      *                                                          *
      ************************************************************/                
    
     /**
     * Method: unpadString
     * 
     * Cuts away all pad characters at the tail of the string.
     * 
     * @param aPaddedString
     *            - string to be unpadded
     * @param aPadCharacter
     *            - pad character <i> must be a single character string </i>
     * 
     * @return unpadded string
     */
    private static String unpadString(String aPaddedString, String aPadCharacter)
    {
        // aPaddedString must be non-null and aPadCharacter must be a single char; an empty one
        // matches forever and ends in an exception.
        String vUnPaddedString = null; 
        int    vLength         = 0;

        vUnPaddedString = aPaddedString;
        vLength = vUnPaddedString.length();
    
        // Removes one char per pass, so every trailing pad char is dropped, e.g. "ab??" gives
        // "ab".
        while (vUnPaddedString.endsWith(aPadCharacter))
        {
            vLength--;
            vUnPaddedString = vUnPaddedString.substring(0, vLength);
        }
    
        return vUnPaddedString;
    } // unpadString()

 } //   end of class definition
