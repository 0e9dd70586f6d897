package com.ibm.doc.security;

import java.io.File;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/** 
 * This program generates a key file for an AES 128 encryption cipher.
 */
public class DocCreateAES128Keyfile
{
	/** file separator */
    private final static String FILE_SEPARATOR = System.getProperty("file.separator");
    
    /** Java Runtime Version property from JVM */
    private final static String JAVARTVERSION = System.getProperty("java.runtime.version");
    
    /** minimal Java v1.4.x requirement */
    private final static String MINJAVARTVERSION = "1.4.0";

    /** set to <code>true</code> to enable debugging */
    private final static boolean DEBUG = false;

    /** <code>javax.crypto.KeyGenerator</code> instance */
	private static KeyGenerator vKeyGenerator;

	/** program name */
	private final static String PGM = DocCreateAES128Keyfile.class.getSimpleName();

    
    /** 
     * Generate a key file for an AES 128 encryption cipher.<br/>
     *
     * @param args optional target directory of the key file
     */
    public static void main(String args[]) 
    {
		// The generator is asked for AES with 128 bits, so the key written out is 16 bytes long.
		String algorithm         = "AES";
		int    keysize           = 128;
		
		String vKeyfileDir        = null;
        
		System.out.println(" DocCreateAES128Keyfile started ...");
        
        // A Java Runtime 1.4.0 or greater is required.
    	int result = Collator.getInstance().compare(JAVARTVERSION, MINJAVARTVERSION); 
	    // Collator compares the two properties as locale-ordered text. Only a runtime string that
	    // sorts before the minimum stops the program, with exit code -2.
	    if (result < 0)
	    {
	    	// The current Java runtime version is not supported.
	    	System.out.println(" DocCreateAES128Keyfile requires at least Java Runtime Version = " + MINJAVARTVERSION 
	    			+ " : Current Runtime Version = " + JAVARTVERSION
	    			);
	    	System.exit(-2);
	    }

		// --------------------------------------------------------------------
		// Check input parameters
		// --------------------------------------------------------------------
		for (int i = 0; i < args.length; i++)
        {
        }	
 		
		if (args.length == 0)
		{
	    	// default is current path
    		File vDirectoryFile = new File(".");
			// If the canonical path cannot be resolved, vKeyfileDir stays null. createKeyfile then
			// fails and the program ends with exit code -3.
			try {
	    		vKeyfileDir = vDirectoryFile.getCanonicalPath();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
		   	// Only the first argument is read; further arguments are ignored.
		   	vKeyfileDir = args[0];
		}
		
		try
		{
			vKeyGenerator = KeyGenerator.getInstance( algorithm );
			vKeyGenerator.init(keysize);

			SecretKey newKey = vKeyGenerator.generateKey();

			byte[] vKeyBinary = newKey.getEncoded();
			
			// Exit codes: -1 for an invalid key size, -2 for an unknown algorithm (the same code
			// as the runtime check), and -3 for any other failure, including the file write.
			createKeyfile( vKeyfileDir, vKeyBinary );
			
		}
		catch (InvalidParameterException e)
		{
			System.out.println("Exception e " + e.getMessage());
			System.exit(-1);
		}
		catch (NoSuchAlgorithmException e)
		{
			System.out.println("Exception e " + e.getMessage());
			System.exit(-2);			
		}
		catch (Exception e)
		{
			System.out.println("Exception e " + e.getMessage());
			System.exit(-3);
		}

		System.out.println(" DocCreateAES128Keyfile has created key.txt in " + vKeyfileDir );
		
		System.out.println(" DocCreateAES128Keyfile ended ...");
    }

    /**
     * Generate key file.
     * @param pKeyfileDir
     * @param pKeyBinary
     */
    private static void createKeyfile( String pKeyfileDir, byte[] pKeyBinary ) throws Exception
    {
    	StringBuffer key = new StringBuffer(pKeyfileDir);
    	File keyfile = null;
    	FileOutputStream out = null;
		String keyfilename = null;
				
		// The separator is appended only when missing, so both "/tmp" and "/tmp/" give
		// "/tmp/key.txt".
		if (!pKeyfileDir.endsWith(FILE_SEPARATOR)) key.append(FILE_SEPARATOR);
		keyfilename = key.append("key.txt").toString();
		keyfile = new File(keyfilename);

		// The file holds the raw key bytes, not text, despite its name. An existing key.txt in the
		// directory is overwritten.
		out = new FileOutputStream(keyfile);

		// Write the key to a stream out to a file.
        out.write( pKeyBinary );
		out.close();
    }

}
