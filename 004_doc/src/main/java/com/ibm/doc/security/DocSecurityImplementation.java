package com.ibm.doc.security;

import java.io.UnsupportedEncodingException;

/** 
 * This class implements the security interface with a Vignere cipher.<br/>
 */
public class DocSecurityImplementation extends DocSecurityImplementationBase implements DocSecurityInterface
{

	/** set to <code>true</code> to enable debugging */
	private final static boolean DEBUG = false;
			
	/** program name */
	private final static String PGM = DocSecurityImplementation.class.getSimpleName();

	/** algorithm for the cipher */
	private final static String ALGORITHM = "VIGNERE";
	
	/** current algorithm */
	protected String mAlgorithm = null;

	/** if key is used: keybytes */
	protected byte[] mSecretKeyByteArray = null;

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
		super.init(param);
		// The key is stretched or cut to 62 bytes, the length of the letter set. Encrypt and
		// decrypt take the key byte at the same index as the input byte, so an input longer than
		// 62 bytes has no key byte and raises ArrayIndexOutOfBoundsException.
		mSecretKeyByteArray = extendToByteArray("CHANGEME", "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".length()); 
		mAlgorithm = ALGORITHM;
	}

	//**************************************************************************************************
	/* (non-Javadoc)
	 * @see com.ibm.doc.security.DocSecurityInterface#setPassword(java.lang.String, java.lang.String, boolean)
	 */
	public void setPassword(String plaintext, String ciphertext, boolean decryption) throws Exception
	{
		super.setPassword(plaintext, ciphertext, decryption);
	}

	//**************************************************************************************************
	/* (non-Javadoc)
	 * @see com.ibm.doc.security.DocSecurityInterface#setPasswordArray(java.lang.String[], java.lang.String[], boolean)
	 */
	public void setPasswordArray(String[] plaintextArray, String[] ciphertextArray, boolean decryption) throws Exception
	{
		super.setPasswordArray(plaintextArray, ciphertextArray, decryption);
	}

	//**************************************************************************************************
	/**
	 * Encrypts the given cleartext if requested.<br/>
	 *
	 * @param pCleartext
	 * @param encryption true = encrypt, false = return the cleartext unchanged
	 * 
	 * @throws Exception
	 */
	protected String getCleartext(String pCleartext, boolean encryption) throws Exception
	{
		String ciphertext = null;
		
		// With encryption off the text is returned as given, so the result is ciphertext only when
		// the flag is true.
		ciphertext = (encryption) ? encryptString(pCleartext) : pCleartext;
		
		return ciphertext;
	}
    
	/** 
	 * Decrypt given byte array:</br>
	 * each byte becomes the charset letter at the difference (modulo charset length) between
	 * its charset position and the charset position of the key byte at the same index.<br/>
     * <br/>
     * @param SecretKeyByteArray encrypted bytes
     * @return byte[ ]
     */
    private byte[] decryptByteArray(byte[] SecretKeyByteArray)  throws Exception
	{
		byte[] decrypted = null;
		int base128CurrentLetterValue = 0;
		int base128KeyLetterValue     = 0;
		int base128Length             = 0;

		// The set has 62 letters (A-Z, a-z, 0-9). Every input byte and every key byte must be one
		// of them, which isEncryptable checks for strings.
		base128Length = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".length();
		
		int len = SecretKeyByteArray.length;
		decrypted = new byte[len];

		// The Vignere Cipher is pig simple.  It all takes is to take the difference (modulo base)
		for (int c=0; c<len; c++)
		{
			base128KeyLetterValue = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(  (char) mSecretKeyByteArray[c] );
			base128CurrentLetterValue = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(   (char) SecretKeyByteArray[c] );
			
			// Subtracting the key position undoes the sum made in encryptByteArray. For example,
			// 'D' (3) minus key 'C' (2) gives 1, which is 'B'.
			base128CurrentLetterValue -= base128KeyLetterValue;

			// if we end up less than base ---> make positive offsetting by base128Length
			if (base128CurrentLetterValue < 0)
			{
				// Brings a negative difference back into 0..61. For example, 'A' (0) minus key 'B'
				// (1) gives -1, plus 62 is 61, which is '9'.
				base128CurrentLetterValue += base128Length;
			}
			
			// ISO-8859-1 gives one byte per letter, so byte i of the result is letter i of the
			// set.
			decrypted[c] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".getBytes( "ISO-8859-1" )[ (int) base128CurrentLetterValue ];
		}
		return decrypted;
	}

	//**************************************************************************************************
	/**
	 * Decrypt given ciphertext string.<br/>
	 * <br/>
	 *
	 * @param pCleartext ciphertext to decrypt
	 * @return cleartext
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

		// Convert the string into bytes
		cipherbytes = convertStringToByteArray(pCleartext);
		
		// decrypt the bytes
		cipherbytes = decryptByteArray(  cipherbytes );
		
		// Decode the bytes into a String
		ciphertext = convertByteArrayToString( cipherbytes, 1 );
		
		doUserTrace(PGM, "decryptString() ended");

		return ciphertext;
	}

	//**************************************************************************************************
	
	/** 
	 * Encrypt given byte array:</br>
	 * each byte becomes the charset letter at the sum (modulo charset length) of its
	 * charset position and the charset position of the key byte at the same index.<br/>
     * <br/>
     * @param SecretKeyByteArray bytes to encrypt
     * @return byte[ ]
     */
    private byte[] encryptByteArray(byte[] SecretKeyByteArray)  throws Exception
	{
		byte[] encrypted = null;
		int base128CurrentLetterValue = 0;
		int base128KeyLetterValue     = 0;
		int base128Length             = 0;

		base128Length = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".length();

		int len = SecretKeyByteArray.length;
		encrypted = new byte[len];

		// The Vignere Cipher is pig simple.  It is done by just summing the values (modulo base) of 
		// the byte and the key byte
		for (int c=0; c < len ; c++)
		{
			base128KeyLetterValue = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(  (char) mSecretKeyByteArray[c] );
			base128CurrentLetterValue = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(  (char) SecretKeyByteArray[c] );

			// Each position is in 0..61, so the sum is at most 122 before the modulo.
			base128CurrentLetterValue += base128KeyLetterValue;

			// Wraps the sum into 0..61. For example, 'z' (51) plus key '9' (61) is 112, and 112 %
			// 62 is 50, which is 'y'.
			base128CurrentLetterValue = base128CurrentLetterValue % base128Length;

			encrypted[c] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".getBytes( "ISO-8859-1" )[ (int) base128CurrentLetterValue ];
		}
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
		cipherbytes = encryptByteArray(  cipherbytes );
		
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
		
		StringBuffer buffer     = new StringBuffer(pPlaintext);
		int len                 = pPlaintext.length();
		int candc               = 0;
		int i                   = 0;
		
		while (i < len && encryptable)
		{
			// The loop stops at the first character outside the 62-letter set. An empty string
			// counts as encryptable.
			candc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf( buffer.charAt(i++));
			if ( candc < 0 )
			{
				encryptable = false;
			}
		}

		return encryptable;
	}

	//**************************************************************************************************
	
	/**
	 * Decrypt the given ciphertext if requested.<br/>
	 *
	 * @param pCiphertext
	 * @param pDecryption: true  = decrypt the ciphertext
	 *                     false = no decryption (the ciphertext is returned unchanged)
	 * @return cleartext
	 * @throws Exception
	 */
	protected String setCiphertext(String pCiphertext, boolean pDecryption) throws Exception
	{
		String ciphertext = null;

		//--------------------------------------------------------------------------------------------------
		// no decryption
		//--------------------------------------------------------------------------------------------------
		if (!pDecryption) 
		{
			ciphertext = pCiphertext;
		}
		//--------------------------------------------------------------------------------------------------
		// decrypt the ciphertext
		//--------------------------------------------------------------------------------------------------
		else
		{
			ciphertext = decryptString( pCiphertext );
		}			
		
		return ciphertext;
	}
	//**************************************************************************************************
	/** 
	 * Generate a byte array of the given size from the given string, truncating the string
	 * or repeating its bytes as needed.</br>
     *
	 * @param pString
	 * @param pExtendedSize        - size of the extension
	 * @return extended a byte array of the extended bytes
	 * @throws UnsupportedEncodingException
	 */
	private byte[] extendToByteArray(String pString, int pExtendedSize ) throws UnsupportedEncodingException
	{
		int bytelength  = pString.length();
		int k = 0;
		// ISO-8859-1 maps each character to one byte, so the byte count equals pString.length().
		byte[] baseBytearray = pString.getBytes( "ISO-8859-1" );
		byte[] extendedBytearray = new byte[ pExtendedSize ];
				
		// When the target is shorter or equal, the string is cut to its first pExtendedSize
		// characters, e.g. "abcdef" with 4 gives "abcd".
		if (pExtendedSize <= bytelength)
		{
			baseBytearray = pString.substring(0, pExtendedSize).getBytes( "ISO-8859-1" );
		}
		// String is smaller than the key we use to encrypt.
		else 
		{
			// When the target is longer, the bytes repeat cyclically, e.g. "abc" with 7 gives
			// "abcabca".
			for(int c=0; c < pExtendedSize; c++)
			{
				k=c%bytelength;
				extendedBytearray[c] = baseBytearray[ k ];
			}
			baseBytearray    = extendedBytearray;
		}
		
		return baseBytearray;
		
	}

}
