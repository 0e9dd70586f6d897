/*
 * Stands in for a host connection by answering each supported request with the text of an XML file
 * from a working directory instead of calling a remote system. The constructor picks that
 * directory once from the test environment configuration, or falls back to a fixed path. Each
 * file-backed method builds a file name from the directory, a key taken from its arguments and
 * ".xml", then hands it to readFile. readFile first checks with isInWorkingDir that the resolved
 * file stays inside that directory, and only then reads it into a string. A read failure becomes
 * DocASFNoConnectionException in every file-backed method except updateLRR, while the other
 * requests return null, zero, false or a constant.
 */
package com.ibm.doc.proxy;

import com.ibm.doc.clientapi.DocSIB3Struc;
import com.ibm.doc.util.DocCfgTestEnvObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Holds no connection or session state beyond the directory, so its methods can be called in any
 * order and repeated calls with the same key return the same file content.
 */
public final class DocASFFileProxy extends DocASFProxyBase
{

	/**
	 * Data member hold the proxy file path
	 */
	String mPath = "";
	
	 /**
	 * tracer
	 */
	private DocTracer mdt = DocTracer.getInstance();
	
	private boolean mbT = true;
	
	/**
     * Default constructor.
     */
	public DocASFFileProxy() 
	{
		// The test environment object may be absent, and that absence is the only thing that
		// decides between the configured directory and the fallback.
		DocCfgTestEnvObject aCto = DocConfigObject.getInstance().getTestEnvConfigObject();
		if(aCto!=null)
		{
			// Used later as a plain string prefix with no separator added, so the configured value
			// must end with a separator for file names to land inside the directory. Without one,
			// its last segment acts as a file name prefix.
			mPath = aCto.getFileProxyWorkingDir();
		}
		else
		{
			// Fixed Windows-style fallback directory, already ending with a separator so the
			// concatenated file names fall inside it.
			mPath = new String("e:\\dc4asf\\www\\");
		}
	}
	
	
    /**
     * File mode has nothing to release, so this returns at once without touching the file system.
     */
    public void destroyLRR(String forsearchWT,
                           String forparmResult,
                           String forfunc01) throws DocASFNoConnectionException
    {
        return;
    }

    public String destroyLRRgetXML(String forsearchWT,
                                   String forparmResult,
                                   String forfunc01,
                                   String forparmList) throws DocASFNoConnectionException
    {
        return null;
    }

    public String finishAll(String forparmResult,
                         String forfunc01,
                         String forparmList) throws DocASFNoConnectionException
    {
        return null;
    }

    public String finishLRR(String forsearchWT,
                         String forparmResult,
                         String forfunc01) throws DocASFNoConnectionException
    {
        // Traces the request name and key through the shared tracer field before the file is
        // looked up.
        traceRequest("finisLRR", forsearchWT);

        String aReturnXML = null;
        String aFileName = null;

        // The key gets a "P" prefix, so forsearchWT "123" reads mPath + "P123.xml".
        aFileName=mPath+"P"+forsearchWT+".xml";
        try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
        	// The cause from readFile is dropped, so callers see only a missing connection,
        	// whether the file was absent, outside the directory or unreadable.
        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;
    }

    public String finishParameters(String forsearchWT,
                         String forparmResult,
                         String forfunc01) throws DocASFNoConnectionException
    {
        return null;
    }

    /**
     * The status getters from here on return fixed values: zero codes, no host message and no data
     * type, since no host is contacted.
     */
    public int getATDProcessing()
    {
        return 0;
    }

    public String getFormatting(String forfunc01, String requestedData) throws DocASFNoConnectionException
    {
        return null;
    }

    public String getHostMessage()
    {
        return null;
    }

    public int getHostRC()
    {
        return 0;
    }

    public int getHostDataType()
    {
        return 0;
    }

    /**
     * Always reports the constant language "DE", whatever language was passed at login.
     */
    public String getLanguageID()
    {
        return "DE";
    }


    public String getCurrentSIB2()
    {
        return null;
    }

    /**
     * Produces no preview stream and does not check its arguments.
     */
    public void getLRRPreviewStream(
                     String forsearchWT,
                     String forparmResult,
                     String forfunc01,
                     String forparmList) throws DocASFNoConnectionException
    {
        return;
    }

    public void getMailBinStream(String forparmResult,
                     String forfunc01,
                     String forparmList,
                     String forfunc02,
                     DocSIB3Struc forresponse) throws DocASFNoConnectionException
    {
        return;
    }

    public String getMailStream(
                     String forparmResult,
                     String forfunc01,
                     String forparmList,
                     DocSIB3Struc forresponse) throws DocASFNoConnectionException
    {
        return null;
    }

    public void finishMail(String forparmResult,
                            DocSIB3Struc forresponse) throws DocASFNoConnectionException
    {
        return;
    }

    /**
     * Only requestedLRR selects the file; the terminal id and requestedData are ignored. For
     * example, "L42" reads mPath + "L42.xml".
     */
    public String getLRRQuickPreviewStream(String requestedLRR,
                                           String forterminalId,
                                           String requestedData) throws DocASFNoConnectionException
    {
        String aReturnXML = null;
        String aFileName = null;

        aFileName=mPath + requestedLRR + ".xml";
        try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
            // This fresh tracer lookup shadows the field of the same name, and the null check
            // keeps a missing tracer from replacing the exception below with a
            // NullPointerException.
            DocTracer mdt = DocTracer.getInstance();
            if ( mdt != null )
            	mdt.traceUser( this, "File '" + mPath + requestedLRR + ".xml'  could not be read" );

        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;
    }

    public String getLTDList(String forterminalId, String requestedData) throws DocASFNoConnectionException
    {
        String aReturnXML = null;
        String aFileName = null;

        // The file name is fixed, so every terminal and request gets the same list.
        aFileName=mPath+"GetLTDList.xml";
        try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
            DocTracer mdt = DocTracer.getInstance();
            if ( mdt != null )
            	mdt.traceUser( this, "File '" + mPath + "GetLTDList.xml'  could not be read" );

        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;

    }

    public String getParameterPreviewStream(
                     String forsearchWT,
                     String forparmResult,
                     String forfunc01,
                     String forparmList) throws DocASFNoConnectionException
    {
        return null;
    }

    /**
     * Uses the same bare-key naming as the termination, help, GIL, LRR, LTD and ATD lookups, so
     * one key string maps to the same file whichever of these request kinds asks for it.
     */
    public String getParameterQuickPreviewStream(String forsearchWT,
                                                 String forterminalId,
                                                 String requestedData) throws DocASFNoConnectionException
    {
        String aReturnXML = null;
        String aFileName = null;

        aFileName=mPath+forsearchWT+".xml";
        try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
            DocTracer mdt = DocTracer.getInstance();
            if ( mdt != null )
            	mdt.traceUser( this, "File '" + mPath + forsearchWT + ".xml'  could not be read" );

        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;
    }

    public String getSPList(String forterminalId, String requestedData) throws DocASFNoConnectionException
    {
        String aReturnXML = null;
        String aFileName = null;

        // Any search answers with the one fixed result file, whatever the arguments.
        aFileName=mPath+"SearchResult.xml";
        try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
            DocTracer mdt = DocTracer.getInstance();
            if ( mdt != null )
            	mdt.traceUser( this, "File '" + mPath + "SearchResult.xml'  could not be read" );

        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;

    }

    /**
     * Returns no search parameters; callers must accept null here.
     */
    public String getSPSearchParameters(
                     String forsearchWT)
                     throws DocASFNoConnectionException
    {
    	return null;
    }

    public String processListOptParagraphs(String forfunc01) throws DocASFNoConnectionException
    {
        return null;
    }

    public String getTerminationPreviewStream(
                     String forsearchWT,
                     String forparmResult,
                     String forfunc01,
                     String forparmList) throws DocASFNoConnectionException
    {
        return null;
    }

    public String getTerminationQuickPreviewStream(String forsearchWT,
                                                   String forterminalId,
                                                   String requestedData) throws DocASFNoConnectionException
    {
        String aReturnXML = null;
        String aFileName = null;

        aFileName=mPath+forsearchWT+".xml";
        try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
            DocTracer mdt = DocTracer.getInstance();
            if ( mdt != null )
            	mdt.traceUser( this, "File '" + mPath + forsearchWT + ".xml'  could not be read" );

        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;
    }

    /**
     * Here the key is forfunc01 rather than forsearchWT, and requestedData is ignored.
     */
    public String getXMLFromHelpParameter(String forfunc01, String requestedData) throws DocASFNoConnectionException
    {
        String aReturnXML = null;
        String aFileName = null;

        aFileName=mPath+forfunc01+".xml";
        try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
            DocTracer mdt = DocTracer.getInstance();
            if ( mdt != null )
            	mdt.traceUser( this, "File '" + mPath + forfunc01 + ".xml'  could not be read" );

        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;
    }

    public String getXMLStreamFromGILKey(String forsearchWT, String requestedData) throws DocASFNoConnectionException
    {
        String aReturnXML = null;
        String aFileName = null;

        aFileName=mPath+forsearchWT+".xml";
        try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
            DocTracer mdt = DocTracer.getInstance();
            if ( mdt != null )
            	mdt.traceUser( this, "File '" + mPath + forsearchWT + ".xml'  could not be read" );

        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;
    }
    
    public String getXMLStreamFromHelpKey(String forsearchWT, String requestedData) throws DocASFNoConnectionException
    {
        String aReturnXML = null;
        String aFileName = null;

        aFileName=mPath+forsearchWT+".xml";
        try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
            DocTracer mdt = DocTracer.getInstance();
            if ( mdt != null )
            	mdt.traceUser( this, "File '" + mPath + forsearchWT + ".xml'  could not be read" );

        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;
    }


    public String getXMLStreamFromLRRid(
                     String forsearchWT,
                     String forparmResult,
                     String forfunc01) throws DocASFNoConnectionException
    {
        // The trace joins both arguments with a space, but only forsearchWT takes part in the file
        // name.
        traceRequest("getXMLStreamFromLRRid", forsearchWT + " " + forparmResult);

        String aReturnXML = null;
        String aFileName = null;

        // The key gets an "SP" prefix, so forsearchWT "7" reads mPath + "SP7.xml".
        aFileName=mPath + "SP"+forsearchWT+".xml";
        try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;
    }
    
    public String getXMLStreamFromLRRKey(String forsearchWT, String requestedData) throws DocASFNoConnectionException
    {
        String aReturnXML = null;
        String aFileName = null;

        aFileName = mPath + forsearchWT + ".xml";
        try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
            DocTracer mdt = DocTracer.getInstance();
            if ( mdt != null )
            	mdt.traceUser( this, "File '" + mPath + forsearchWT + ".xml'  could not be read" );

        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;
    }

    public String getXMLStreamFromLTDKey(String forsearchWT, String requestedData) throws DocASFNoConnectionException
    {
        String aReturnXML = null;
        String aFileName = null;

        aFileName=mPath+forsearchWT+".xml";
        try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
            DocTracer mdt = DocTracer.getInstance();
            if ( mdt != null )
            	mdt.traceUser( this, "File '" + mPath + forsearchWT + ".xml'  could not be read" );
            
        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;
    }

    public String getXMLStreamFromProcessATD(String forsearchWT, String requestedData) throws DocASFNoConnectionException
    {
        String aReturnXML = null;
        String aFileName = null;

        aFileName=mPath+forsearchWT+".xml";
        try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
            DocTracer mdt = DocTracer.getInstance();
            if ( mdt != null )
            	mdt.traceUser( this, "File '" + mPath + forsearchWT + ".xml'  could not be read" );

        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;
    }

    public String getXMLStreamFromProcessEx1(String forsearchWT) throws DocASFNoConnectionException
    {
        return null;
    }

    public String getXMLStreamFromProcessEx2(String forsearchWT) throws DocASFNoConnectionException
    {
        return null;
    }

    /**
     * Pulls a property name out of a command-like string and reads the matching property file. A
     * null argument fails with NullPointerException at the first indexOf, before any file is
     * touched.
     */
    public String getXMLStreamFromProperties(String requestedProperty, String reserved2) throws DocASFNoConnectionException
    {
    	DocTracer.getInstance().traceUser(this, "getXMLStreamFromProperties(): aPropID = " + requestedProperty);
    	
    	String propertyName;
    	String aReturnXML = null;
    	int startPos;
    	int endPos;
    	
    	//
    	// Fetch the name of the GIL object: the text between '(' and the
    	// following ',' (or the closing ')').
    	// 
    	startPos = requestedProperty.indexOf('(');
    	// If there is no '(' at all, indexOf gives -1 and the increment turns it into 0, so the
    	// name is taken from the start of the string.
    	startPos++;								//move behind the '(' character
    	endPos = requestedProperty.indexOf(',', startPos);
    	// A ',' ends the name when there is one; otherwise the closing ')' does.
    	if (endPos < 0)
    	{
    		// There is no ',' in the host command. Use the closing ')' bracket instead.
    		endPos = requestedProperty.indexOf(')', startPos);
    	}

    	// For "GET(ABC,1)", startPos is 4 and endPos is 7, giving "ABC". If neither ',' nor ')'
    	// follows startPos, endPos stays -1 and substring throws an unchecked exception that is
    	// not turned into DocASFNoConnectionException.
    	propertyName = requestedProperty.substring(startPos, endPos);
    	// Add the file extension...
    	propertyName = propertyName + ".prop";

    	// Both extensions stay on the name, so "ABC" becomes the file mPath + "ABC.prop.xml".
    	String aFileName=mPath + propertyName + ".xml";
        try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
        	DocTracer.getInstance().traceUser(this, "Error reading GIL object " + mPath + propertyName + ".xml" + " from file system. " + e.toString());
        	// Unlike the other lookups, the trace includes the exception text before it is
        	// replaced by the connection exception.
        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;
    }


    public boolean hasAdminComp()
    {
        return false;
    }

    public String immediatePrint(
        String forfunc01,
        String forparmResult,
        String forparmList,
        String forfunc08,
        int fortermIdLength,
                     String forfunc02) throws DocASFNoConnectionException
    {
        return null;
    }

    /**
     * Never reports busy, so callers waiting for the proxy to become free proceed at once.
     */
    public boolean isBusy()
    {
        return false;
    }

    public boolean isCMLSupr()
    {
        return false;
    }

    public int isLeaveLCF()
    {
        return 0;
    }

    public int isLRRUpdate()
    {
        return 0;
    }

    public int isRequestCont()
    {
        return 0;
    }


    /**
     * The user name, language and profile name only go into the trace; the password is ignored and
     * the response never depends on any argument.
     */
    public String loginExplicit(String userName,
                                String password,
                                String hlqwih,
                                String userProfName,
                                String selectedLanguage) throws DocASFNoConnectionException,
                                                                DocASFInvalidSIBException,
                                                                DocASFBadHostRCException
    {
    	DocTracer.getInstance().traceUser(this,"loginExplicit for user: " + userName + " - Language = " + selectedLanguage + " - Terminal Id = " + userProfName);

    	String aReturnXML = null;
    	// Every explicit login, like loginwithData, answers with the same fixed login file.
    	String aFileName=mPath+"ENUSMADM.xml";
    	
    	try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
        	DocTracer.getInstance().traceUser(this, e.toString());
        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;
    }


    /**
     * Works like loginExplicit, but traces hlqwih as the terminal id, and the new password and
     * request structure are ignored.
     */
    public String loginwithData(
                     String userName,
                     String password,
                     String newPW,
                     String hlqwih,
                     String userProfName,
                     String selectedLanguage,
                     DocSIB3Struc request) throws DocASFNoConnectionException,
                                                  DocASFInvalidSIBException,
                                                  DocASFBadHostRCException
    {
    	DocTracer.getInstance().traceUser(this,"loginwithData for user: " + userName + " - Language = " + selectedLanguage + " - Terminal Id = " + hlqwih);

    	String aReturnXML = null;
    	String aFileName=mPath + "ENUSMADM.xml";
    	try
    	{
    		aReturnXML = readFile(aFileName);
    	}
    	catch(Exception e)
    	{
    		DocTracer.getInstance().traceUser(this, e.toString());
    		throw new DocASFNoConnectionException();
    	}
    	
        return aReturnXML;
    } 
    
    public String loginImplicit(
                     String forfunc01,
                     String forparmResult,
                     String forparmList,
                     String forfunc08,
                     String forfunc03,
                     String forfunc04,
                     int fortermIdLength,
                     String forfunc02,
                     String reserved8) throws DocASFNoConnectionException,
                                              DocASFInvalidSIBException,
                                              DocASFBadHostRCException
    {
    	String aReturnXML = null;
    	// Unlike the other logins, the file is chosen by forfunc08, so each implicit login reply
    	// is a separate file named after that value.
    	String aFileName=mPath+forfunc08+".xml";
    	
    	try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
        	throw new DocASFNoConnectionException();
        }

        return aReturnXML;
    } 

    /**
     * Logoff does nothing here, and no declared exception is ever thrown.
     */
    public void logoffExplicit(String forparmResult,
                               String forfunc01,
                               String forparmList,
                               String forfunc08,
                               boolean forfunc03,
                               String reserved6,
                               String reserved7,
                               String reserved8) throws DocASFNoConnectionException,
                                                         DocASFInvalidSIBException,
                                                         DocASFBadHostRCException,
                                                         DocASFNoProxyParmsException
    {
        return;
    }

    public void logoffImplicit(String forparmResult,
                               String forfunc01,
                               String forparmList,
                               String forfunc08,
                               boolean forfunc02,
                               String reserved6,
                               String reserved7,
                               String reserved8) throws DocASFNoConnectionException,
                                                         DocASFInvalidSIBException,
                                                         DocASFBadHostRCException,
                                                         DocASFNoProxyParmsException
    {
        return;
    }

    public void logoffUser(String userName, String password, String newPW, String hlqwih, String userProfName) throws DocASFNoConnectionException,
                                                                                                                      DocASFInvalidSIBException,
                                                                                                                      DocASFBadHostRCException
    {
        return;
    }

    /**
     * Reads the given file line by line.
     *
     * @param path file to read
     * @return the file content, each line terminated by '\n'
     */
    private String readFile(String path) throws Exception
    {
    	// Reads a whole file as text and returns it. All failures, including the working directory
    	// check, come out as a plain Exception that carries only the original message text.
    	BufferedReader aFis = null;
    	StringBuffer aStrBuf = new StringBuffer();
    	
    	try
        {
                File aFile = new File(path);
                // The containment check runs before any stream is opened, so a rejected path is
                // reported like a missing file and nothing outside the directory is read.
                if (!isInWorkingDir(aFile))
                {
                	throw new FileNotFoundException(path);
                }
                // InputStreamReader without a charset decodes with the platform default encoding.
                aFis = new BufferedReader(new InputStreamReader(new FileInputStream(aFile)));
                String aLine = new String();
				
                // For a local file stream, ready stays true while unread bytes remain, so the loop
                // ends at end of file; an empty file gives an empty string.
                while (aFis.ready())
                {
                	aLine = aFis.readLine();
                	if(aLine != null)
                	{
                		aStrBuf.append(aLine);
                		// readLine strips "\n" or "\r\n", and '\n' is appended to every line, the
                		// last one included. A file "a\r\nb" therefore comes back as "a\nb\n".
                		aStrBuf.append('\n');
                	}
                }
        }
        catch(Exception e)
        {
        	DocTracer.getInstance().traceUser(this, e.toString());
        	// Rethrown as a new Exception built from toString, so the caller gets the class name
        	// and message of the cause but not its type or stack.
        	throw new Exception(e.toString());
        }
    	finally
        {
    		// Closing in finally releases the stream on success and on failure; a close error
    		// thrown here replaces any exception already on its way out.
    		if(aFis != null)
    		{
    			try
    			{
    				aFis.close();
    			}
    			catch(Exception e)
    			{
    		    	DocTracer.getInstance().traceUser(this, e.toString());
    		    	throw new Exception(e.toString());
    			}
    		}
    	}
		
    	String aXml = aStrBuf.toString();
		
		// The full returned text is traced, so large files make large trace entries.
		DocTracer.getInstance().traceUser( this, "XML stream = " + aStrBuf.toString());
		
		return aXml;
	}

    /**
     * Checks that the given file lies inside the proxy working directory.
     */
    private boolean isInWorkingDir(File file) throws IOException
    {
    	// A null working path is treated like an empty one, which means the current directory.
    	String aBase = (mPath == null) ? "" : mPath;
    	File aBaseDir;
    	// An empty prefix means plain file names, which resolve against the current directory.
    	if (aBase.length() == 0)
    	{
    		aBaseDir = new File(".");
    	}
    	else if (aBase.endsWith("/") || aBase.charAt(aBase.length() - 1) == File.separatorChar)
    	{
    		// A prefix ending with a separator is the directory itself.
    		aBaseDir = new File(aBase);
    	}
    	else
    	{
    		// Otherwise the last segment of the prefix is a file name prefix, so its parent is the
    		// base. For example, "/data/pre" gives base "/data", which contains "/data/preX.xml".
    		File aParent = new File(aBase).getParentFile();
    		aBaseDir = (aParent != null) ? aParent : new File(".");
    	}
    	// Both sides are canonicalized first, so "." and ".." segments are resolved before
    	// comparing. Path.startsWith compares whole name elements, so "/w/../x.xml" becomes
    	// "/x.xml" and fails against base "/w", and "/wx/a.xml" also fails.
    	return file.getCanonicalFile().toPath().startsWith(aBaseDir.getCanonicalFile().toPath());
    }
	
	
    /**
     * Transaction, command line and save requests below do nothing and return null or nothing;
     * saved XML is not written anywhere.
     */
    public String resumeTransaction(String fortermIdLength, String forfunc02, String forsearchWT, String reserved4, String forparmResult, String forfunc01) throws DocASFNoConnectionException,
                                                                                                                                                                    DocASFInvalidSIBException,
                                                                                                                                                                    DocASFBadHostRCException
    {
        return null;
    }

    public void runCommandLine(String forfunc01, String forparmResult, String forparmList) throws DocASFNoConnectionException
    {
        return;
    }

    public String runTransaction(String forfunc01,
                         String forparmResult,
                         String forparmList,
                         String forfunc08,
                         String fortermIdLength,
                         String forfunc02,
                         String forfunc03) throws DocASFNoConnectionException,
                                                  DocASFInvalidSIBException,
                                                  DocASFBadHostRCException
    {
        return null;
    }

    public String runTransactionwithData(String forfunc01, String forparmResult, String forparmList, String forfunc08, String forfunc02, DocSIB3Struc reserved6) throws DocASFNoConnectionException,
                                                                                                                                                                           DocASFInvalidSIBException,
                                                                                                                                                                           DocASFBadHostRCException
    {
        return null;
    }

    public void saveLRR(String forparmList,
                        String forfunc08,
                        String forfunc01,
                        String forparmResult,
                        String forfunc02,
                        boolean reserved5,
                        String requestedXML,
                        String forsearchWT) throws DocASFNoConnectionException
    {
        return;
    }

    public void saveParameters(String requestedXML,
                               String forparmList,
                               String forfunc08,
                               String forfunc01,
                               String forparmResult,
                               boolean forfunc03,
                               String forfunc02,
                               String forsearchWT) throws DocASFNoConnectionException
    {
        return;
    }

    public String saveTermination(
                     String forsearchWT,
                     String forparmResult,
                     String forfunc01,
                     String forparmList,
                     String forfunc02,
                     boolean reserved5,
                     String currentString,
                     String requestedXML,
                     String reserved6,
                     int reserved7,
                     String requestedXML2) throws DocASFNoConnectionException
    {
         return null;
    }

    /**
     * Sign on and sign off are no-ops because there is no server session to open or close.
     */
    public void serverSignoff()
    {
    }

    public void serverSignon() throws DocASFNoConnectionException,
                                      DocASFInvalidSIBException,
                                      DocASFBadHostRCException
    {
    }

    /**
     * The flag is ignored and nothing is stored.
     */
    public void setReplace(boolean clientReplace)
    {
    }

    public void suppressXML(boolean func)
    {
        return;
    }
    
    /**
     * Uses the tracer taken at construction and joins the request name and key with "--".
     */
    private void traceRequest(String req, String prm)
    {
    	mdt.traceUser(this, req + "--" + prm);
    }
    
    
    /**
     * Reads the file named by reserved3 alone. Unlike the other file lookups, it never throws on a
     * read failure.
     */
    public String updateLRR(String reserved3, String forparmResult, String forfunc01) throws DocASFNoConnectionException
    {
        String aReturnXML = null;
        String aFileName = null;

        aFileName=mPath+reserved3+".xml";
        try
        {
        	aReturnXML = readFile(aFileName);
        }
        catch(Exception e)
        {
            DocTracer mdt = DocTracer.getInstance();
            if ( mdt != null )
            	mdt.traceUser( this, "File '" + mPath + reserved3 + ".xml'  could not be read" );

        	// A missing or rejected file yields an empty string rather than an exception, so
        	// callers must treat "" as no update data.
        	aReturnXML = "";
        }

        return aReturnXML;
    }

    /**
     * Returns null without reading a file, unlike updateLRR.
     */
    public String updateParameters(String forsearchWT,
                                   String forparmResult,
                                   String forfunc01) throws DocASFNoConnectionException
    {
        return null;
    }

} // public class DocASFFileProxy
