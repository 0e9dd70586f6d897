package com.ibm.doc.security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** 
 * Implements the security interface with an AES 128 cipher.<br/>
 */
public class DocSecurityImplementationAES128 extends DocSecurityImplementationBase implements DocSecurityInterface
{
	/** set to <code>true</code> to enable debugging */
	private final static boolean DEBUG = false;
		
	/** program name */
	private final static String PGM = DocSecurityImplementationAES128.class.getSimpleName();

	/** algorithm for the cipher */
	private final static String ALGORITHM = "AES";
	
    /** current algorithm*/
	private static String mAlgorithm = null;

    /** SecretKeySpec */
	private static SecretKeySpec mSecretKeySpec = null;

    /** key length in bytes */
	private static int mKeylength = 0;

	//**************************************************************************************************
	/* 
	 * @see com.ibm.doc.security.DocSecurityInterface#getPassword(java.lang.String)
	 */
	public String getPassword(String plaintext) throws Exception
	{
		return super.getPassword(plaintext);
	}
	
	//**************************************************************************************************
	/* 
	 * @see com.ibm.doc.security.DocSecurityInterface#getPasswordArray(java.lang.String[])
	 */
	public String[] getPasswordArray(String[] plaintextArray) throws Exception
	{
		return super.getPasswordArray(plaintextArray);
	}
	
	
	//**************************************************************************************************
	/* 
	 * @see com.ibm.doc.security.DocSecurityInterface#init(java.lang.String)
	 */
	public void init(String param) throws Exception
	{
		byte[] keybytes    = null; 

		super.init(param);

		mAlgorithm = ALGORITHM;
		// mAlgorithm, mKeylength and mSecretKeySpec are static, so init on any instance replaces
		// the key used by every instance of this class.
		keybytes = getKeyFromKeyfile(param);
		mKeylength = keybytes.length;

		// SecretKeySpec accepts any length. A key that is not 16, 24 or 32 bytes is rejected only
		// by Cipher.init, on the first encrypt or decrypt.
		mSecretKeySpec = new SecretKeySpec(keybytes, mAlgorithm);
	}


	//**************************************************************************************************
	/* 
	 * @see com.ibm.doc.security.DocSecurityInterface#setPassword(java.lang.String, java.lang.String, boolean)
	 */
	public void setPassword(String plaintext, String ciphertext, boolean decryption) throws Exception
	{
		super.setPassword(plaintext, ciphertext, decryption);
	}

	//**************************************************************************************************
	/* 
	 * @see com.ibm.doc.security.DocSecurityInterface#setPasswordArray(java.lang.String[], java.lang.String[], boolean)
	 */
	public void setPasswordArray(String[] plaintextArray, String[] ciphertextArray, boolean decryption) throws Exception
	{
		super.setPasswordArray(plaintextArray, ciphertextArray, decryption);
	}

	//**************************************************************************************************
	/**
	 * Encrypts the given cleartext if requested and removes trailing padding characters.<br/>
	 *
	 * @param pCleartext
	 * @param encryption true = encrypt, false = return the cleartext unchanged
	 * 
	 * @throws Exception
	 */
	protected String getCleartext(String pCleartext, boolean encryption) throws Exception
	{
		String ciphertext = null;
		
		// Trailing '?' characters are stripped from the ciphertext here. setCiphertext appends '?'
		// again, up to the next multiple of 16, before decrypting.
		ciphertext = (encryption) ? unpadString( encryptString(pCleartext), "?" ) : pCleartext;
		
		return ciphertext;
	}
  

    /** 
     * @param ciphertext
     * @param decryption true = decrypt the ciphertext, false = return it unchanged
     * @return plaintext string
     */
    protected String setCiphertext(String ciphertext, boolean decryption )  throws Exception
	{
		String plaintext      = null;
    	byte[] decryptedBytes = null; 
    	byte[] cipherBytes    = null; 
    	String paddedString   = null;
		
		// Decryption expects the stripped form produced by getCleartext. padString rebuilds the
		// 16-character multiple that AES/ECB/NoPadding needs, e.g. 20 characters become 32.
		if (!decryption) 
		{
			plaintext = ciphertext;
		}
		else
		{
			//--------------------------------------------------------------------------------------------------
			// pad the string to a multiple of the block size
			//--------------------------------------------------------------------------------------------------

	    	paddedString = this.padString( ciphertext, "?" );
			
	    	// convert the string to a byte array
		    cipherBytes   = convertStringToByteArray( paddedString );   
			
		    // do the decryption
			decryptedBytes = this.decryptByteArray( cipherBytes );

			// convert the result back to a string	
			plaintext =       convertByteArrayToString( decryptedBytes, 1 );			
		
		}
		
		return plaintext;
	}
    
	/** 
     * @param pEncrypted
     * @return byte[ ]
     */
    private byte[] decryptByteArray(byte[] pEncrypted)  throws Exception
	{
		byte[] decrypted = null;
		
		// In ECB mode with NoPadding, the input length must be a multiple of 16 bytes or doFinal
		// throws IllegalBlockSizeException. Each 16-byte block is handled on its own under the
		// same key.
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, mSecretKeySpec );
		decrypted = cipher.doFinal( pEncrypted );
		
		return decrypted;
	}
	
	/**
	 * Decrypt given ciphertext string.<br/>
	 * <br/>
	 *
	 * @param pCleartext ciphertext to decrypt
	 * @return cleartext, or null for a null or empty string
	 * @throws Exception
	 */
	private String decryptString(String pCleartext) throws Exception
	{
		byte[] cipherbytes = null;
		
		String ciphertext = null;
		//--------------------------------------------------------------------------------------------------
		// minimal trace
		//--------------------------------------------------------------------------------------------------
		doUserTrace(PGM, "decryptString() started");

		// A null or empty ciphertext skips decryption and returns null.
		if (pCleartext != null)
		{
			if (pCleartext.length() > 0)
			{
				// Convert the string into bytes
				cipherbytes = convertStringToByteArray(pCleartext);
				
				// decrypt the bytes
				cipherbytes = decryptByteArray( cipherbytes );
			
				// Decode the bytes into a String
				ciphertext = convertByteArrayToString( cipherbytes, 0 );
			}
		}
		doUserTrace(PGM, "decryptString() ended");

		return ciphertext;
	}

	//**************************************************************************************************
    /** 
     * @param pDecrypted
     * @return byte[ ]
     */
    private byte[] encryptByteArray(byte[] pDecrypted)  throws Exception
	{
		byte[] encrypted = null;
		
		// The same NoPadding rule applies: the cleartext bytes must already be a multiple of 16
		// long.
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, mSecretKeySpec );
		encrypted = cipher.doFinal( pDecrypted );
		encrypted = cipher.doFinal( pDecrypted );

		return encrypted;
	}

	//**************************************************************************************************
	/**
	 * Encrypt given new cleartext string.<br/>
	 * <br/>
	 *
	 * @param pCleartext
	 * @return ciphertext
	 * @throws Exception
	 */
	private String encryptString(String pCleartext) throws Exception
	{
		byte[] cipherbytes = null;
		
		String ciphertext = null;
		//--------------------------------------------------------------------------------------------------
		// minimal trace
		//--------------------------------------------------------------------------------------------------
		doUserTrace(PGM, "encryptString() started");

		// Convert the string into bytes
		cipherbytes = convertStringToByteArray(pCleartext);
		
		// encrypt the bytes
		cipherbytes = encryptByteArray( cipherbytes );
		
		// Decode the bytes into a String
		ciphertext = convertByteArrayToString( cipherbytes, 0 );

		doUserTrace(PGM, "encryptString() ended");

		return ciphertext;
	}

	//**************************************************************************************************
	/**
	 * Check if the given string is encryptable.<br/>
	 * <br/>
	 *
	 * @param pPlaintext
	 * @return boolean true = encryptable,  false = NOT encryptable
	 */
	private boolean isEncryptable(String pPlaintext)
	{
		boolean encryptable = true;
	
		// a star makes the string not encryptable
		int pos1 = pPlaintext.indexOf("*");
		
		// a question mark makes the string not encryptable
		int pos2 = pPlaintext.indexOf("?");
		
		// '*' and '?' are rejected; '?' is the padding character used by padString and
		// unpadString.
		if    (   pos1   >    -1
			   || pos2   >    -1 )  
		{
			encryptable = false;
		}

		return encryptable;
	}

	//**************************************************************************************************
	private byte[] padByteArray( byte[] pByteArray, byte paddingByte )
	{
		byte[] newByteArray = null;
    	int basesize      = 0;
		int delta         = 0;
		int expandedsize  = 0;
		int blocksize     = 16 ;  // multipla ---> 16 since we use AES
		
		// Null or empty input returns null rather than an empty array.
		if (pByteArray != null && pByteArray.length > 0)
		{
			// get the length of incoming byte array
			basesize      = pByteArray.length;
			
			if (basesize % blocksize == 0)
			{
				newByteArray = pByteArray;
			}
			else
			{
				// Fills up to the next multiple of 16, e.g. 20 bytes get 12 padding bytes for 32.
				// An exact multiple is returned as the same array.
				delta         =    blocksize - (basesize % blocksize);
				expandedsize  =    basesize + delta;
				newByteArray = new byte[ expandedsize ];
				
				for (int i=0; i<expandedsize; i++)
				{
					if (i<basesize)
					{
						newByteArray[i] = pByteArray[i];							
					}
					else
					{
						newByteArray[i] =  paddingByte;
					}
				}
			}			
		}		
		return  newByteArray;
	}

	//**************************************************************************************************
	private String padString( String pStringData, String paddingByte )
	{
		String resultString = null;
		StringBuffer buffer = null;
    	int basesize      = 0;
		int delta         = 0;
		int blocksize     = 16 ;  // multipla ---> 16 since we use AES
		
		basesize = pStringData.length();
	
		buffer = new StringBuffer( pStringData );
		
		// An empty string gives 0 % 16 == 0 and is returned unchanged.
		if (basesize % blocksize == 0)
		{
			resultString = pStringData;
		}
		else
		{
			delta         = blocksize - (basesize % blocksize);

			for (int i=0; i<delta; i++)
			{
				buffer.append( paddingByte );							
			}

			resultString = buffer.toString();
		}
				
		return  resultString;
	}

	//**************************************************************************************************
	/**
	 * Removes trailing '?' bytes, keeping at least one byte.
	 * @param pByteArray
	 * @param paddingByte
	 * @return byte[] - the array without the trailing padding
	 */
	private byte[] unpadByteArray( byte[] pByteArray, byte paddingByte )
	{
		byte[] newByteArray = null;
    	int basesize      = 0;
		boolean goonloop  = false;
		
		// get the length of incoming byte array
		basesize      = pByteArray.length;
		
		// remove the padding caracter
		goonloop = true;
		while(basesize > 0  &&  goonloop)
		{
			basesize--;
			// Compares against 63, the byte value of '?'.
			if ( pByteArray[basesize] != (byte)63)
			{
				goonloop = false; 
			}
		}
		// The loop stops on the last non-padding byte and this steps past it. For example,
		// {x,'?','?'} keeps 1 byte, and an all-'?' array also keeps 1 byte.
		basesize++;
		
		newByteArray = new byte[ basesize ];
		
		for (int i=0; i< basesize; i++)
		{
			newByteArray[i] = pByteArray[i];
		}			
				
		return  newByteArray;
	}

	//**************************************************************************************************
	/**
	 * @param pStringData
	 * @param pPaddingByte       - padding to remove from the end
	 * @return String - the string without the trailing padding
	 */
	private static String unpadString( String pStringData, String pPaddingByte )
	{
		String resultString = pStringData;
		int basesize      = 0;
		int expandedsize  = 0;

		// get the length of incoming string
		basesize      = pStringData.length();
		expandedsize = basesize;

		//	remove the padding caracter
		while( resultString.endsWith( pPaddingByte ) )
		{
			// Removes one character per pass, e.g. "ab??" with "?" becomes "ab". This assumes
			// pPaddingByte is one character long.
			expandedsize--;
			resultString = resultString.substring(0, expandedsize );
		}

		return  resultString;
	}

}
