package com.ibm.doc.proxy;

import com.ibm.doc.base.DocInvalidXMLDocException;
import com.ibm.doc.clientapi.DocSIB3Struc;
import com.ibm.doc.proxyj2c.DocASFProxyConnectionIMSJ2C;
import com.ibm.doc.security.DocSecurityInterface;
import com.ibm.doc.util.DocCfgConnectionObject;
import com.ibm.doc.util.DocCfgSecurityObject;
import com.ibm.doc.util.DocCfgHostObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocNetworkConfigObject;
import com.ibm.doc.util.DocTracer;

import java.io.IOException;

/**
 *	DocASF Proxy. This class connects to a host system via IMS MQ, CICS, IMS or CICS MQ.
 */
final public class DocASFProxy extends DocASFProxyBase {
	
	private DocASFProxyConnection 		mConnection			= null;
	private String                		mNickname;
	private int                 		mConnectionType;
	private String 						mXMLData;  
	private String 						mSaveName;
	private String 						mSaveOwner;
	private String 						mProgramName;	
	private String 						mSaveSubject;
	private String 						mSave2DB;
	private boolean 					mDestroyLRR;
	private boolean						mReplace 		= false;
	private int                 		mPropFound;
	private boolean						mUseSessionUserID           = false;	

	private boolean						mSIB3 = false;	
	
	private String						mCICSURLName;
	private String						mCICSServer;
	private String						mCICSProgramName;

	private String						mIMSQMName;
	private String						mSInputIMSQName;
	private String						mSOutputIMSQName;
	private long						mMQWaitIMSInt;
	private String						mIMSHostQMName;
	private String						mIMSHostReplyQueue;

	private String						mIMSName;
	private int							mIMSPortNumber;
	private String						mIMSDataStoreName;

	private String						mCICSQMName;
	private String						mSInputCICSQName;
	private String						mSOutputCICSQName;
	private long						mMQWaitCICSInt;
	private String						mCICSHostQMName;
	private String						mCICSHostReplyQueue;

    private static final String TYPE_IMSMQ   = "IMSMQ";
    private static final String TYPE_CICS    = "CICS";

    private static final String TYPE_IMS     = "IMS";
    private static final String TYPE_CICSMQ  = "CICSMQ";

    private static final String OS_WINDOWS    = "Win";
    private static final String OS_AIX_SYSTEM = "AIX";


	private static final String TRAN_SUFFIX_NORMAL = "E";
	private static final String TRAN_SUFFIX_QUICKPREVIEW = "Q";
	private static final String TRAN_SUFFIX_PREVIEW = "V";
	
	/**
	 *	Constructor
	 * @param nickname String
	 *
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 */
	public DocASFProxy( String nickname ) 
	  throws DocASFNoProxyParmsException, DocASFNoConnectionException {
		
		super();
		
		StringBuffer os = new StringBuffer();

		mConnectionType = 0;
		setNickname( nickname );
		// getProperties must run before the switch below. It sets mConnectionType and every host
		// field the connection constructors receive.
		getProperties();
		mPropFound = 1;										

		setBrowserSignon( 1 );			// signon browser, explicit signon

		setSPAData( "                    " );

		setLeaveLCF( "0" );

		setAdminComp( "0" );

		setHostCodepage( "0500" );
		mXMLData = null;

		setNoXMLData( false );

        // Timeout and threshold are read before the connection is built, because the connection
        // constructors take them as arguments.
        DocNetworkConfigObject  nwcfg;
        nwcfg       = DocNetworkConfigObject.getInstance();
        setTimeOut( nwcfg.getTimeout() ); 
        setThresHold( nwcfg.getThreshold() );
        mUseSessionUserID = nwcfg.isUseSessionUserId();
		 
		// Type codes: 0 IMS MQ, 1 CICS, 2 IMS (J2C), 3 CICS MQ. They match the values set in
		// getProperties.
		switch( mConnectionType ) {
			case 0:
				mConnection =  new DocASFProxyConnectionIMSMQ( mIMSQMName, 
															   mSInputIMSQName, 
															   mSOutputIMSQName,
														   	   mIMSHostQMName,
														   	   mIMSHostReplyQueue,
														   	   mMQWaitIMSInt,
														   	   getTimeOut(),
														   	   getThresHold() );
				break;
			case 1: 
				mConnection =  new DocASFProxyConnectionCICS( mCICSURLName,
															  mCICSServer,
															  mCICSProgramName );
				break;
			case 2: 
				mConnection =  new DocASFProxyConnectionIMSJ2C( mIMSName, 
															  mIMSDataStoreName, 
															  mIMSPortNumber,
														   	  getTimeOut());
				break;
			case 3: 
				mConnection =  new DocASFProxyConnectionCICSMQ( mCICSQMName,
				 								         	    mSInputCICSQName,
				 										        mSOutputCICSQName,
														   	    mCICSHostQMName,
														   	    mCICSHostReplyQueue,
														   	    mCICSProgramName,
														   	    mMQWaitCICSInt,
														   	    getTimeOut(),
														   	    getThresHold() );
				break;
		}

		// OS codes handed to the connection: 0 for names starting "Win", 2 for "AIX", 1 for all
		// others.
		os.append( System.getProperty( "os.name" ) );
		if ( os.toString().substring( 0, 3 ).equals( DocASFProxy.OS_WINDOWS ) ) {
			setOS( 0 );
		}
		else if ( os.toString().substring( 0, 3 ).equals( DocASFProxy.OS_AIX_SYSTEM ) ) {
			setOS( 2 );
		}
		else {
			setOS( 1 );
		}
		DocTracer.getInstance().traceConstructor( this );		

	}
	
	private void ASFSendReceive( DocASFData pData ) 
	  throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFTimeOutException {
	  
		if ( mConnectionType == 0 ) {
			DocTracer.getInstance().traceUser( this, "IMS MQ Request: " + pData.getDocASFRequestType() );			
		}
 
		if ( mConnectionType == 1 ) {
			DocTracer.getInstance().traceUser( this, "CICS Request: " + pData.getDocASFRequestType() );			
		}

		if ( mConnectionType == 2 ) {
			DocTracer.getInstance().traceUser( this, "IMS Request: " + pData.getDocASFRequestType() );			
		}
 
		if ( mConnectionType == 3 ) {
			DocTracer.getInstance().traceUser( this, "CICS MQ Request: " + pData.getDocASFRequestType() );			
		}
		// The proxy keeps its own copy of every host field. It pushes them into the connection
		// before each call and pulls them back afterwards, so each request sees what the previous
		// one left behind.
		setMemberVars();
		try { 
				mConnection.ASFSendReceive( pData );
				getMemberVars();
		}
		catch ( DocASFBadHostRCException ex ) { 
			getMemberVars(); 
			throw ex; 
		}
		
	}

	private void converse( int reqtype ) 
	  throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		DocASFData localASFData = new DocASFData();
		// Properties are reloaded only when mPropFound is 0. The constructor sets it to 1 after a
		// successful load.
		if ( mPropFound == 0 ) {
			getProperties();
		}
		// In SIB3 mode only request type, connection type and the SIB3 structure are sent. None of
		// the field values collected for the normal path are used.
		if ( mSIB3 == true ) {
			localASFData.setDocASFRequestType( reqtype );
			localASFData.setDocASFConnectionType( mConnectionType );
			
			// The SIB3 structure comes from setSIB3 in the calling method, which also sets mSIB3
			// to true before calling converse.
			localASFData.setSIB3( getSIB3() );
			ASFSendReceive( localASFData );			
			mXMLData = null;
		}
		else {
			// Requests 1, 41 and the default branch build the same payload. The request type
			// carried in pData is what tells them apart.
			switch ( reqtype ) {
				case 1 :
					localASFData.setDocASFRequestType( reqtype );
					localASFData.setDocASFConnectionType( mConnectionType );
	
					localASFData.setDocASFData( 
							getSignonuid(), 
							getSignonpw(), 
							getTerminalID(), 
							getRecordID(), 
	                        getRecordID1(),
							getLanguage(), 
							getBrowserSignon(), 
							getSPAData(), 
							mXMLData, 
							mSaveName, 
							mSaveOwner,
							mSaveSubject,
							mReplace,
							mSave2DB,
							mDestroyLRR,
							getHostCodepage(),
							getPrinterType(),
							getRPrinter(),
							getNoOfCopiesString(),
							isNoXMLData(),
							mProgramName );
					ASFSendReceive( localASFData );
					mXMLData = null;
					break; 
	
				case 41 :
					localASFData.setDocASFRequestType( reqtype );
					localASFData.setDocASFConnectionType( mConnectionType );
	
					localASFData.setDocASFData( 
							getSignonuid(), 
							getSignonpw(), 
							getTerminalID(), 
							getRecordID(), 
	                        getRecordID1(),
							getLanguage(), 
							getBrowserSignon(), 
							getSPAData(), 
							mXMLData, 
							mSaveName, 
							mSaveOwner,
							mSaveSubject,
							mReplace,
							mSave2DB,
							mDestroyLRR,
							getHostCodepage(),
							getPrinterType(),
							getRPrinter(),
							getNoOfCopiesString(),
							isNoXMLData(),
							mProgramName );
					ASFSendReceive( localASFData );
					mXMLData = null;
					break; 
	                
				default:
					localASFData.setDocASFRequestType( reqtype );
					localASFData.setDocASFConnectionType( mConnectionType );
	
					localASFData.setDocASFData( 
							getSignonuid(), 
							getSignonpw(), 
							getTerminalID(), 
							getRecordID(), 
	                        getRecordID1(),
							getLanguage(), 
							getBrowserSignon(), 
							getSPAData(), 
							mXMLData, 
							mSaveName, 
							mSaveOwner,
							mSaveSubject,
							mReplace,
							mSave2DB,
							mDestroyLRR,
							getHostCodepage(),
							getPrinterType(),
							getRPrinter(),
							getNoOfCopiesString(),
							isNoXMLData(),
							mProgramName );
					ASFSendReceive( localASFData );
					mXMLData = null;
			}						
		}
	}

	/**
	 * Request for destroying a LRR
	 *
	 * @param recordID long document identifier
	 * @param save2DB target database
	 * @param language source language
	 *
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
public void destroyLRR( String recordID, String save2DB, String language ) 
	   throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {
		

		if ( recordID == null || save2DB == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 14 );
		mXMLData = null;
		setRecordID( recordID );
	
		setSave2DB( save2DB );

		setLanguage( language );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "destroyLRR for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );

	}	
        

	/**
	 * Request for destroying a LRR
	 *
	 * @param recordID1 long document identifier
	 * @param recordID long document identifier
	 * @param save2DB target database
	 * @param language source language
	 * @return String XML stream
	 *
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
    public String destroyLRRgetXML( String recordID1, String recordID, String save2DB, String language ) 
       throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {
        
        if ( recordID1 == null || recordID == null || save2DB == null || language == null ) {
            throw new DocASFNoProxyParmsException();        
        }

        setRequest( 42 );
        mXMLData = null;
        setRecordID( recordID );
        setRecordID1( recordID1 );
        setSave2DB( save2DB );
        setLanguage( language );
        converse( getRequest() );

        DocTracer.getInstance().traceUser( this, "destroyLRR and get XML for " + recordID1 );
        DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
        DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
        DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
        return (getReturnData());

    }   

	/**
	 * Request for finishing all LRRs
	 *
	 * @param recordID long document identifier
	 * @param formatName  formatter name
	 * @param language source language
	 * @return String XML stream
	 *
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String finishAll( String recordID, String formatName, String language ) 
	   throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {
		
		if ( recordID == null || formatName == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}		

		setRequest( 18 );
		setRecordID( recordID );
		setXMLData( formatName );
	
		setLanguage( language );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "finsihAll for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Leave LCF  : " + getLeaveLCF() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}
        

	/**
	 * Request for finishing a single LRR
	 *
	 * @param recordID long document identifier
	 * @param formatName  formatter name
	 * @param language source language
	 * @return String XML stream
	 *
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String finishLRR( String recordID, String formatName, String language ) 
	   throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {
		
		if ( recordID == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}
		
		setRequest( 11 );
		setRecordID( recordID );
		setXMLData( formatName );
	
		setLanguage( language );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "finishLRR for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Leave LCF  : " + getLeaveLCF() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}

	/**
	 * Request for finishing a parameter buffer
	 *
	 * @param recordID long document identifier
	 * @param formatName  formatter name
	 * @param language source language
	 * @return String XML stream
	 *
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String finishParameters( String recordID, String formatName, String language ) 
	   throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {
			
		if ( recordID == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}
		
		setRequest( 17 );
		setRecordID( recordID );
		setXMLData( formatName );
	
		setLanguage( language );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "finishParameters for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Leave LCF  : " + getLeaveLCF() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}
	
	/**
	 * Get ATD processing flag
     * @return int
	 */
	public int  getATDProcessing() {
		return( getATDProc() );
	}

	/**
	 * Request for Formatting a parameter buffer.
	 * 
	 * @param recordID long document identifier
	 * @param language source language
	 * @return String XML stream
	 *
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getFormatting(
		String recordID,
		String language)
		throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( recordID == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 22 );
		mXMLData = null;
		setRecordID( recordID );
		setLanguage( language );
		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getFormatting for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}
	
	/**
	 * After a request method this method returns the actual message
	 * from host
	 * 
	 * @return String host message
	 */
	public String getHostMessage() {
		return( getHostMsg() );
	}

	/**
	 * After a request method this method returns the return
	 * code from host
	 * 
	 * @return int host return code
	 */
	public int getHostRC() {
		return( setLengthInt( getHostRCode() ) );
	}

	/**
	 * After a get XML request this method can be used to 
	 * find out if the XML stream was from parameter or documentation
	 * 
	 * @return int host data type
	 */
	public int getHostDataType() {
		return( getPrinterDS() );
	}

	/**
	 * for problem diagnostics this method can be
	 * used to return the last contact with host
	 * 
	 * @return 	String network object
	 * 
	 * @see com.ibm.doc.proxy.DocASFData
	 */
	public String getCurrentSIB2() {
		return( getactualSIB2() );
	}
	
	/**
	 * return the current connection type 
	 * 
	 * @return 	int connection type
	 */
	public int     getConnectionType() {
		return( mConnectionType );
	}
	

	/**
	 * This method will returns a 2 character language ID for the current
	 * parameter or documentation obtained via getLanguage();
	 * 
	 * @return 	String
	 */
	public String getLanguageID() {
	    // The value is uppercased and cut to 3 characters. The six mappings below compare the
	    // unconverted language, so "ENU" becomes "EN", but "enu" stays "ENU" and "ENUX" becomes
	    // "ENU".
	    String languageID = getLanguage().toUpperCase();
	    if ( languageID.length() > 3 ) { 
	    	languageID = languageID.substring( 0, 3 );
	    }
	    if (getLanguage().equals( "ENU" )) 
	    	languageID = "EN";
	    if (getLanguage().equals( "DEU" )) 
	    	languageID = "DE";
	    if (getLanguage().equals( "DAN" )) 
	    	languageID = "DA";
	    if (getLanguage().equals( "FRA" )) 
	    	languageID = "FR";
	    if (getLanguage().equals( "NLD" )) 
	    	languageID = "NL";
	    if (getLanguage().equals( "ESP" )) 
	    	languageID = "ES";
	    return( languageID );
	}
	
	/**
	 * Request for a LRR preview stream
	 * 
	 * @param recordID long record id
	 * @param formatName formatter name
	 * @param previewFileName file to return the stream
	 * @param language source language
	 *
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public void getLRRPreviewStream( String recordID, String formatName, String previewFileName, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( ( recordID == null ) || 
			 ( previewFileName == null ) ||
			 ( language == null ) ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 23 );
		setRecordID( recordID );
		setXMLData( formatName );
	
		setPreviewFileName( previewFileName );

		setLanguage( language );
		if (getswitchTranCode()) {
			// Replaces the last character of the transaction code with the preview suffix. For
			// example, "ABCE" becomes "ABCV". This is valid only when the prefix path in
			// getProperties set the length to prefix length plus 1.
			setTranCode(getTranCode().substring(0, getTranCodeLen()-1) + DocASFProxy.TRAN_SUFFIX_PREVIEW);
		}
		try {
			converse( getRequest() );
		} finally {
		
		//switch back to normal transaction code
		if (getswitchTranCode()) {
			// Restores the "E" suffix so that later non-preview requests go to the normal
			// transaction.
			setTranCode( getTranCode().substring(0, getTranCodeLen()-1 ) + DocASFProxy.TRAN_SUFFIX_NORMAL );
		}
		}
		
		DocTracer.getInstance().traceUser( this, "getLRRPreviewStream: after Get LRR Preview for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "File Name  : " + previewFileName );
		return;

	}
	
	/**
	 * Request for a LRR mail stream written to a file
	 * 
	 * @param recordID long record id
	 * @param formatName formatter name
	 * @param previewFileName target file to return stream to
	 * @param language source language
	 *
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public void getMailBinStream( String recordID, String formatName, String previewFileName, String language, DocSIB3Struc pSIB3Struc ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( recordID == null ||
			 previewFileName == null ||
			 language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRecordID( recordID );
		setXMLData( formatName );
		setPreviewFileName( previewFileName );
		setLanguage( language );
		setRequest( 45 );

		setMail( true );
		// Setting mSIB3 makes converse send only the SIB3 structure. It is cleared again after the
		// call, together with the mail flag.
		mSIB3 = true;
		setSIB3( pSIB3Struc );
		// IMS (type 2) connections get the IMS-connect marker set in the SIB3 structure.
		if ( mConnectionType == 2 ) {
			pSIB3Struc.setIMSConnect( "1" );
		}
		// The language is copied into SIB3 because the SIB3 path does not send the proxy's
		// language field.
		pSIB3Struc.setLang( getLanguage() );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getMailBinStream: after Get LRR Mail for " + recordID);
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "File Name  : " + previewFileName );

		setMail( false );
		mSIB3 = false;

		return;

	}

	/**
	 * Request for a LRR upload to the Internet as a text string
	 * 
	 * @param recordID long record id
	 * @param formatName formatter name
	 * @param language source language
	 * @return String return data
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getMailStream( String recordID, String formatName, String language, DocSIB3Struc pSIB3Struc ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( recordID == null ||
			 language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRecordID( recordID );
		setXMLData( formatName );
		setLanguage( language );
		setRequest( 44 );

		setMail( true );
		mSIB3 = true;
		setSIB3( pSIB3Struc );
		if ( mConnectionType == 2 ) {
			pSIB3Struc.setIMSConnect( "1" );
		}
		pSIB3Struc.setLang( getLanguage() );
		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getMailStream: after Get LRR Mail for " + recordID);
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );

		setMail( false );
		mSIB3 = false;

		return( getReturnData() );

	}

	/**
	 * Request for finishing a LRR mail
	 * 
	 * @param language source language
	 *
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public void finishMail( String language, DocSIB3Struc pSIB3Struc ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setLanguage( language );
		setRequest( 46 );

		setMail( true );
		mSIB3 = true;
		setSIB3( pSIB3Struc );
		if ( mConnectionType == 2 ) {
			pSIB3Struc.setIMSConnect( "1" );
		}
		pSIB3Struc.setLang( getLanguage() );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "finishMail: mail return code: " + pSIB3Struc.getRequest() );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );

		setMail( false );
		mSIB3 = false;

	}

	/**
	 * Request for a LRR quick preview stream.
	 * 
	 * @param recordID long record id
	 * @param formatName formatter name
	 * @param language source language
	 * @return String return data
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getLRRQuickPreviewStream( String recordID, String formatName, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( ( recordID == null) || ( language == null) ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 25 );
		setRecordID( recordID );
		setXMLData( formatName );
	
		setLanguage( language );

		if ( getswitchTranCode()) {
			// The quick preview uses suffix "Q". For example, "ABCE" becomes "ABCQ", and it is set
			// back to "ABCE" after the call.
			setTranCode(getTranCode().substring(0, getTranCodeLen()-1) + DocASFProxy.TRAN_SUFFIX_QUICKPREVIEW);
		}
		try {
			converse( getRequest() );
		} finally {
		
		//switch back to normal transaction code
		if (getswitchTranCode()) {
			setTranCode(getTranCode().substring(0, getTranCodeLen()-1) + DocASFProxy.TRAN_SUFFIX_NORMAL);
		}
		}
		DocTracer.getInstance().traceUser( this, "getLRRQuickPreviewStream: after Get Preview for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}
	
	/**
	 * Returns a list of all Long-term Documents (LTD) available for a document
	 * 
	 * @param recordID long document identifier
   * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	 
	public String getLTDList( String recordID, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( recordID == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 32 );
		mXMLData = null;
		setRecordID( recordID );
		setLanguage( language );
		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getLTDList: after Get LTD list for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}
	/**
	 *  This method returns the nickname setting
	 * 
	 * @return 	String nickname
	 */
	public String getNickname() {
		return( mNickname );
	}
	
	private void getMemberVars() {
		setBrowserSignon( mConnection.getBrowserSignon() );
		setConversational( mConnection.isConversational() );
		setNoXMLData( mConnection.isNoXMLData() );
		setHostMessage( mConnection.getHostMsg() );
		setHostpw( mConnection.getHostpw() );
		setHostRCode( mConnection.getHostRCode() );
		setHostuid( mConnection.getHostuid() );
		setLanguage( mConnection.getLanguage() );
		setPreviewFileName( mConnection.getPreviewFileName() );
		setRecordID( mConnection.getRecordID() );
		setRequest( mConnection.getRequest() );
		setReturnData( mConnection.getReturnData() );
		setSignonpw( mConnection.getSignonpw() );
		setSignonuid( mConnection.getSignonuid() );
		setSPAData( mConnection.getSPAData() );
		setLeaveLCF( mConnection.getLeaveLCF() );
		setAdminComp( mConnection.getAdminComp() );
		setThresHold( mConnection.getThresHold() );
		setTimeOut( mConnection.getTimeOut() );
		setTranCode( mConnection.getTranCode() );
		setTranCodeLen( mConnection.getTranCodeLen() );
		setOS( mConnection.getOS() );
		setHostCodepage( mConnection.getHostCodepage() );
		setTerminalID( mConnection.getTerminalID() );
		setPrinterType( mConnection.getPrinterType() );
		setRPrinter( mConnection.getRPrinter() );
		setNoOfCopies( mConnection.getNoOfCopies() );
		setRequestCont( mConnection.getRequestCont() );
		setLRRUpdate( mConnection.getLRRUpdate() );
		setCMLSupr( mConnection.getCMLSupr() );
		setPrinterDS( mConnection.getPrinterDS() );
		setATDProc( mConnection.getATDProc() );
		setactualSIB2( mConnection.getactualSIB2() );
		setMail( mConnection.getMail() );
		setSignon( mConnection.isSignon() );
		setswitchTranCode( mConnection.getswitchTranCode() );
		
	}

	/**
	 * Request for a parameter preview stream
	 * 
	 * @param recordID long record id
	 * @param formatName formatter name
	 * @param previewFileName target file to return stream to
	 * @param language source language
	 * @return String return data
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getParameterPreviewStream( 
	      String recordID, String formatName, String previewFileName, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( ( recordID == null) || 
			 ( previewFileName == null ) ||
			 ( language == null) ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 24 );
		setRecordID( recordID );
		setXMLData( formatName );
	
		setPreviewFileName( previewFileName );

		setLanguage( language );

		if (getswitchTranCode()) {
			setTranCode(getTranCode().substring(0, getTranCodeLen()-1) + DocASFProxy.TRAN_SUFFIX_PREVIEW);
		}
		try {
			converse( getRequest() );
		} finally {

		//switch back to normal transaction code
		if (getswitchTranCode()) {
			setTranCode(getTranCode().substring(0, getTranCodeLen()-1) + DocASFProxy.TRAN_SUFFIX_NORMAL);
		}
		}
		DocTracer.getInstance().traceUser( this, "getParameterPreviewStream: after Get Preview for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "File Name  : " + previewFileName );
		return( getReturnData() );
	}

	/**
	 * Request for a parameter quick preview stream
	 * 
	 * @param recordID long record id
	 * @param formatName formatter name
	 * @param language source language
	 * @return String return data
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getParameterQuickPreviewStream( String recordID, String formatName, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( ( recordID == null) || 
				 ( language == null) ) {
				throw new DocASFNoProxyParmsException();		
			}

			setRequest( 26 );
			setRecordID( recordID );
			setXMLData( formatName );
			setLanguage( language );

			if (getswitchTranCode()) {
				setTranCode(getTranCode().substring(0, getTranCodeLen()-1) + DocASFProxy.TRAN_SUFFIX_QUICKPREVIEW);
			}
			try {
				converse( getRequest() );
			} finally {

			//switch back to normal transaction code
			if (getswitchTranCode()) {
				setTranCode(getTranCode().substring(0, getTranCodeLen()-1) + DocASFProxy.TRAN_SUFFIX_NORMAL);
			}
			}
			DocTracer.getInstance().traceUser( this, "getParameterQuickPreviewStream: after Get Preview for " + recordID );
			DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
			DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
			DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
			return( getReturnData() );

	}

	private void getProperties() throws DocASFNoProxyParmsException{
	 	int                             i;
	 	int								ii;
       	int                             found = 0;
	 	String                          temp;
	 	DocNetworkConfigObject          networkConfig = null;
	 	DocTracer						tracer = DocTracer.getInstance();
	 	
		DocTracer.getInstance().traceUser( this, "Try to get the properties for nickname " + mNickname  );
       try { 
         networkConfig = DocNetworkConfigObject.getInstance();
         
       } catch (Exception e) {
        System.out.println ("Generell exception = " + e.getMessage());
		   tracer.traceThrowable(this, e);
      }
      DocSecurityInterface pwmngr = null;
      pwmngr = DocConfigObject.getInstance().getPasswordSecurityClass();
      
      String                                          hostPw = null;
	 		
	 		//hostPw is the real HOSTPW of the targetsystem
	 		try {
	 			// The host password comes from the configured password manager. If it is missing,
	 			// every connection type fails its own check later rather than here.
	 			hostPw = pwmngr.getPassword(mNickname);
	 		} catch(Exception pEx) {
	 			hostPw = null;
	 			tracer.traceError(this, "Exception occurred when trying to get password for nickname " + mNickname);
	 			tracer.traceError(this, "Exception was " + pEx.getMessage());
	 		}
	 		
	 		if (hostPw != null) {
	 			setHostpw(hostPw);
	 		} else {
	 			tracer.traceError(this, "Error: Password wasn't found for nickname " + mNickname);
	 		}

	 		DocCfgHostObject[]      hostList     = networkConfig.getHostList();
            // The loop stops after the first host whose nickname matches. That means i is the
            // index of the matching host when it is traced inside the body.
            for ( i = 0; ((i < hostList.length) & (found == 0)); i++ ) {
                DocCfgHostObject    host         = hostList[ i ];
                if ( host.getNickname().equals(mNickname) ) {
                    found                        = 1;
                    DocCfgHostObject.ConnectionList
                                                connectionList = host.new ConnectionList();
                    int                         connectionNbr = connectionList.getConnectionNbr();
                    for ( ii = 0; ii < connectionNbr; ii++ ) {
                        DocCfgConnectionObject  connection = connectionList.getConnection( ii );

                        temp = connection.getType();
						// Each connection's type string picks the transport. An unrecognised type
						// keeps the previous value, which starts as 0 (IMS MQ) from the
						// constructor.
						if (temp.equals(DocASFProxy.TYPE_IMSMQ)) {
							mConnectionType = 0;
						}

						if (temp.equals(DocASFProxy.TYPE_IMS)) {
							mConnectionType = 2;
						}

						if (temp.equals(DocASFProxy.TYPE_CICSMQ)) {
							mConnectionType = 3;
						}

						if (temp.equals(DocASFProxy.TYPE_CICS)) {
							mConnectionType = 1;
						}
                           

	                    // Every connection listed under the host is applied in turn. Each
	                    // overwrites the fields of its type and is checked on its own, so a later
	                    // entry with the same type wins.
	                    switch ( mConnectionType ) {
	                    	case 0:
			                    setConversational( connection.isConversational() );
	                        	temp = connection.getUserId();
	                        	if (temp != null) setHostuid(temp);
		                        long lng = connection.getMQWaitInt();
		                        // A wait interval of 0 keeps the earlier value. If none was ever
		                        // set, the check below throws.
		                        if ( lng != 0L) mMQWaitIMSInt = lng;
								temp = connection.getManager();
								if (temp != null) mIMSQMName = temp;
								temp = connection.getOutputQueue();
								if (temp != null) mSOutputIMSQName = temp;
								temp = connection.getInputQueue();
								if (temp != null) mSInputIMSQName = temp;
								temp = connection.getXCodePrefix();
								// With no prefix, the configured XCode is used unchanged and the
								// suffix is never switched. With a prefix, the code is prefix plus
								// "E" and its length counts that suffix. For example, prefix "ABC"
								// gives "ABCE" with length 4, and preview requests turn it into
								// "ABCV".
								if (temp == null || temp.length() == 0) {
									setswitchTranCode(false);
									temp = connection.getXCode();
									if (temp != null) setTranCodeLen((short)temp.length());
								} else {
									setswitchTranCode(true);
									setTranCodeLen((short)(temp.length() + 1));
									temp = temp + DocASFProxy.TRAN_SUFFIX_NORMAL;
	                        	}   
	                        	setTranCode(temp);
								temp = connection.getHostQueueManager();
								if (temp != null) mIMSHostQMName = temp;
								temp = connection.getHostReplyQueue();
								if (temp != null) mIMSHostReplyQueue = temp;

		                                DocTracer.getInstance().traceUser(this, "IMS MQ Connection parameter:" );
		                                if (isConversational()) {
		                                    DocTracer.getInstance().traceUser(this, "Conversational    = Yes" );
		                                } else {
		                                    DocTracer.getInstance().traceUser(this, "Conversational    = No" );
		                                }
		                                DocTracer.getInstance().traceUser(this, "Host Number       = " + i );
		                                DocTracer.getInstance().traceUser(this, "Queue Manager     = " + mIMSQMName );
		                                DocTracer.getInstance().traceUser(this, "Receive Queue     = " + mSOutputIMSQName );
		                                DocTracer.getInstance().traceUser(this, "Send Queue        = " + mSInputIMSQName );
		                                DocTracer.getInstance().traceUser(this, "Host Manager      = " + mIMSHostQMName );
		                                DocTracer.getInstance().traceUser(this, "Host Reply Queue  = " + mIMSHostReplyQueue );
		                                DocTracer.getInstance().traceUser(this, "XCode             = " + getTranCode() );
		                                DocTracer.getInstance().traceUser(this, "IMS UserID        = " + getHostuid() );
		                                DocTracer.getInstance().traceUser(this, "Wait Interval     = " + mMQWaitIMSInt );
										// Any missing IMS MQ queue, transaction code, user,
										// password or a zero wait interval aborts construction
										// with DocASFNoProxyParmsException.
										if (mIMSQMName == null || mSOutputIMSQName == null || mSInputIMSQName == null || getTranCode() == null || getHostuid() == null || getHostpw() == null || mMQWaitIMSInt == 0L) {
											throw new DocASFNoProxyParmsException();
										}
	
	                        break;

	                    	case 1:
	                        		temp = connection.getURL();
	                        		if (temp != null) mCICSURLName = temp;
	                        		temp = connection.getCICSServer();
	                        		if (temp != null) mCICSServer = temp;
	                        		temp = connection.getProgram();
	                        		if (temp != null) mCICSProgramName = temp;
		                           	temp = connection.getUserId();
		                           	if (temp != null) setHostuid(temp);
	        
	                                DocTracer.getInstance().traceUser(this, "CICS Connection parameter:" );
	                                DocTracer.getInstance().traceUser(this, "Host Number       = " + i );
	                                DocTracer.getInstance().traceUser(this, "URL               = " + mCICSURLName );
	                                DocTracer.getInstance().traceUser(this, "CICS Server       = " + mCICSServer );
	                                DocTracer.getInstance().traceUser(this, "Program Name      = " + mCICSProgramName );
	                                DocTracer.getInstance().traceUser(this, "CICS Userid       = " + getHostuid() );
									// CICS needs a URL, server, program, user and password. It
									// takes no transaction code and no wait interval.
									if (mCICSURLName == null || mCICSServer == null || mCICSProgramName == null || getHostuid() == null || getHostpw() == null ) {
										throw new DocASFNoProxyParmsException();
									}

							break;
	                    	case 2:
	                        		setConversational( connection.isConversational() );
	                        		temp = connection.getUserId();
	                        		if (temp != null) setHostuid(temp);
									temp = connection.getIMSName();
									if (temp != null) mIMSName = temp;
									int iii = connection.getPortNumber();
									// Port 0 means "not set" and keeps the earlier value. A port
									// still 0 fails the check below.
									if (iii != 0) mIMSPortNumber = iii;
									temp = connection.getDataStoreName();
									if (temp != null) mIMSDataStoreName = temp;
									temp = connection.getXCodePrefix();
									if (temp == null || temp.length() == 0) {
										setswitchTranCode(false);
										temp = connection.getXCode();
										if (temp != null) setTranCodeLen((short)temp.length());
									} else {
										setswitchTranCode(true);
										setTranCodeLen((short)(temp.length() + 1));
										temp = temp + DocASFProxy.TRAN_SUFFIX_NORMAL;
		                        	}   
		                        	setTranCode(temp);

		                                DocTracer.getInstance().traceUser(this, "IMS Connection parameter:" );
		                                if (isConversational()) {
		                                    DocTracer.getInstance().traceUser(this, "Conversational    = Yes" );
		                                } else {
		                                    DocTracer.getInstance().traceUser(this, "Conversational    = No" );
		                                }
		                                DocTracer.getInstance().traceUser(this, "Host Number       = " + i );
		                                DocTracer.getInstance().traceUser(this, "IMS Name          = " + mIMSName );
		                                DocTracer.getInstance().traceUser(this, "Port Number       = " + mIMSPortNumber );
		                                DocTracer.getInstance().traceUser(this, "Data Store Name   = " + mIMSDataStoreName );
		                                DocTracer.getInstance().traceUser(this, "XCode             = " + getTranCode() );
		                                DocTracer.getInstance().traceUser(this, "IMS UserID        = " + getHostuid() );
		 								if (mIMSName == null || mIMSPortNumber == 0 || mIMSDataStoreName == null || getTranCode() == null || getHostuid() == null || getHostpw() == null) {
		 									throw new DocASFNoProxyParmsException();
		 								}

							break;
	                    	case 3:
	                            temp = connection.getUserId();
	                            if (temp != null) setHostuid(temp);
		                        long lng1 = connection.getMQWaitInt();
		                        if ( lng1 != 0L) mMQWaitCICSInt = lng1;
								temp = connection.getManager();
								if (temp != null) mCICSQMName = temp;
								temp = connection.getOutputQueue();
								if (temp != null) mSOutputCICSQName = temp;
								temp = connection.getInputQueue();
								if (temp != null) mSInputCICSQName = temp;
								temp = connection.getHostQueueManager();
								if (temp != null) mCICSHostQMName = temp;
								temp = connection.getHostReplyQueue();
								if (temp != null) mCICSHostReplyQueue = temp;
								temp = connection.getProgram();
								if (temp != null) mCICSProgramName = temp;

		                                DocTracer.getInstance().traceUser(this, "CICS MQ Connection parameter:" );
		                                DocTracer.getInstance().traceUser(this, "Host Number       = " + i );
		                                DocTracer.getInstance().traceUser(this, "Queue Manager     = " + mCICSQMName );
		                                DocTracer.getInstance().traceUser(this, "Receive Queue     = " + mSOutputCICSQName );
		                                DocTracer.getInstance().traceUser(this, "Send Queue        = " + mSInputCICSQName );
		                                DocTracer.getInstance().traceUser(this, "Host Manager      = " + mCICSHostQMName );
		                                DocTracer.getInstance().traceUser(this, "Host Reply Queue  = " + mCICSHostReplyQueue );
		                                DocTracer.getInstance().traceUser(this, "Program Name      = " + mCICSProgramName );
		                                DocTracer.getInstance().traceUser(this, "CICS UserID       = " + getHostuid() );
		                                DocTracer.getInstance().traceUser(this, "Wait Interval     = " + mMQWaitCICSInt );
										// CICS MQ validates the program name in place of a
										// transaction code.
										if (mCICSQMName == null || mSOutputCICSQName == null || mSInputCICSQName == null || mCICSProgramName == null || getHostuid() == null || getHostpw() == null || mMQWaitCICSInt == 0L) {
											throw new DocASFNoProxyParmsException();
										}

							break;
						}
						
                    }

                }                
            }
    	// Nothing matched the nickname: no connection type or host fields were set, so the lookup
    	// fails here.
    	if ( found == 0 ) {
	        throw new DocASFNoProxyParmsException( "The host nickname " + mNickname + " does not exist!" );        
	        
      }
	}
	
	/**
	 * Return SP Structure information
	 * 
	 * @param formName current form
	 * 
	 * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getSPList( String formName, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( formName == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 20 );
		setXMLData( formName );
	
		setLanguage( language );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getSPList ");
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );
	}

	/**
	 * Request for updating and process all optimizable paragraphs in one go.
	 * 
	 * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 * 
		 */
		public String processListOptParagraphs( String language ) 
		  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

			if ( language == null ) {
				throw new DocASFNoProxyParmsException();		
			}

			setRequest( 50 );
			mXMLData = null;
			setLanguage( language );

			converse( getRequest() );

			DocTracer.getInstance().traceUser( this, "processListOptParagraphs ");
			DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
			DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
			DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
			return( getReturnData() );

		}

	/**
	 * Returns dynamic search parameters for actual SP  
	 * 
	 * @param language source language
	 * @return String XML stream
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getSPSearchParameters( String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 19 );
		mXMLData = null;
		setLanguage( language );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getSPSearchParameters ");
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}
	
	/**
	 * Request for generating a termination preview stream with the current
	 * parameter buffer.
	 * 
	 * @param recordID long document identifier
	 * @param formatName formatter name
	 * @param previewFileName target file name to return the stream to
	 * @param language source language
	 * @return String return data
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getTerminationPreviewStream( 
	      String recordID, String formatName, String previewFileName, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {
		if ( ( recordID == null) || 
			 ( previewFileName == null ) ||
			 ( language == null) ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 35 );
		setRecordID( recordID );
		setXMLData( formatName );
	
		setPreviewFileName( previewFileName );

		setLanguage( language );

		if ( getswitchTranCode()) {
			setTranCode(getTranCode().substring(0, getTranCodeLen()-1) + DocASFProxy.TRAN_SUFFIX_PREVIEW);
		}
		try {
			converse( getRequest() );
		} finally {

		//switch back to normal transaction code
		if (getswitchTranCode()) {
			setTranCode(getTranCode().substring(0, getTranCodeLen()-1) + DocASFProxy.TRAN_SUFFIX_NORMAL);
		}
		}
		DocTracer.getInstance().traceUser( this, "getTerminationPreviewStream: after Get Preview for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "File Name  : " + previewFileName );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}

	/**
	 * Request for generating a termination quick preview stream with the current
	 * parameter buffer.
	 * 
	 * @param recordID long document identifier
	 * @param formatName formatter name
	 * @param language source language
	 * @return String XML stream
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getTerminationQuickPreviewStream( String recordID, String formatName, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( ( recordID == null) || 
			 (language == null) ) {
		throw new DocASFNoProxyParmsException();		
		}
	
		setRequest( 34 );
		setRecordID( recordID );
		setXMLData( formatName );
		setLanguage( language );

		if ( getswitchTranCode()) {
			setTranCode(getTranCode().substring(0, getTranCodeLen()-1) + DocASFProxy.TRAN_SUFFIX_QUICKPREVIEW);
		}
		try {
			converse( getRequest() );
		} finally {

		//switch back to normal transaction code
		if (getswitchTranCode()) {
			setTranCode(getTranCode().substring(0, getTranCodeLen()-1) + DocASFProxy.TRAN_SUFFIX_NORMAL);
		}
		}
		DocTracer.getInstance().traceUser( this, "getTerminationQuickPreviewStream: after Get Preview for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}
	
	/**
	 * Request for Retrieving help information belonging to a parameter buffer
	 * 
	 * @param recordID Document ID
	 * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getXMLFromHelpParameter( String recordID, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( recordID == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}


		setRequest( 27 );
		mXMLData = null;
		setRecordID( recordID );
		setLanguage( language );
		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getXMLFromHelpParameter: after GET HELP for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}

	/**
	 * Request for Grouping information by GIL key
	 * 
	 * @param recordID long document identifier
	 * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getXMLStreamFromGILKey( String recordID, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( recordID == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 3 );
		mXMLData = null;
		setRecordID( recordID );
		setLanguage( language );
		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getXMLStreamFromGILKey: after GET GIL for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}
	
	/**
	 * Request for Retrieving help information belonging to the currently active document
	 * 
	 * @param recordID long document identifier
	 * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getXMLStreamFromHelpKey( String recordID, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( recordID == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}


		setRequest( 9 );
		mXMLData = null;
		setRecordID( recordID );
		setLanguage( language );
		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getXMLStreamFromHelpKey: after GET HELP for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}
	/**
	 * Request for Retrieving a document from the host by LRR-Id
	 * 
	 * @param recordID long document identifier
	 * @param formatName  formatter name
	 * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getXMLStreamFromLRRid( String recordID, String formatName, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( recordID == null || formatName == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 39 );
		setRecordID( recordID );
		setXMLData( formatName );
		setLanguage( language );
		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getXMLStreamFromLRRid: after Get LRR for " + formatName );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}

	/**
	 * Request for Retrieving a document from the host by LRR key
	 * 
	 * @param saveName save identifier key
	 * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getXMLStreamFromLRRKey( String saveName, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( saveName == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 7 );
		mXMLData = null;
		setSaveName( saveName );
		setLanguage( language );
		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getXMLStreamFromLRRKey: after Get LRR for " + saveName );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}
	
	/**
	 * Request for Retrieving a document from the host by LTD key
	 * 
	 * @param recordID long document identifier
	 * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getXMLStreamFromLTDKey( String recordID, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( recordID == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 8 );
		mXMLData = null;
		setRecordID( recordID );
		setLanguage( language );
		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getXMLStreamFromLTDKey: after Get LRR from LTD for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}

	/**
	 * Request for Retrieving a LRR-Id Template document 
	 * 
	 * @param recordID long document identifier
	 * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getXMLStreamFromProcessATD( String recordID, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( recordID == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 6 );
		mXMLData = null;
		setRecordID( recordID );
		setLanguage( language );
		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getXMLStreamFromProcessATD: after Process ATD for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		
		return( getReturnData() );
	}

	/**
	 * Request for Retrieving a ABCDE template document 
	 * 
	 * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getXMLStreamFromProcessEx1( String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 30 );
		mXMLData = null;
		setLanguage( language );
		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getXMLStreamFromProcessEx1: after Process Ex1" );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}

	/**
	 * Request for Retrieving a ABCDE template document 
	 * 
	 * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getXMLStreamFromProcessEx2( String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 31 );
		mXMLData = null;
		setLanguage( language );
		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getXMLStreamFromProcessEx2: after Process Ex2" );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}

	/**
	 * Request for Retrieving a document from the host by Property search
	 * 
	 * @param formatName  formatter name
	 * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String getXMLStreamFromProperties( String formatName, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( formatName == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 13 );
		setXMLData( formatName );
		setLanguage( language );
		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "getXMLStreamFromProperties: Properties for " + formatName );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}

	/**
	 * Has the user administrative AdminComp
	 * 
	 * @return boolean
	 */
	public boolean hasAdminComp() {
		// Host flags are returned as length-coded strings. A value of 1 means the flag is set.
		if ( setLengthInt( getAdminComp() ) == 1 ) {
			return true;       
		} 
		else {
			return false;   
		}
	}
	
	/**
	 * Request to print a single cover letter
	 * 
	 * @param recordID long document identifier
	 * @param formatName formatter name
	 * @param printerType printer default type
	 * @param rPrinter remote printer name
	 * @param noOfCopies number of copies
	 * @param language source language
	 * @return String return data
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String immediatePrint(
	    String recordID, 
	    String formatName,  
	    String printerType,
	    String rPrinter,
	    int noOfCopies,
	    String language )
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( recordID == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 36 );
		setRecordID( recordID );
		setXMLData( formatName );
	
		setPrinterType( printerType );
		setRPrinter( rPrinter );
		setNoOfCopies( noOfCopies );
   
		setLanguage( language );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "saveTermination for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}
	
	/**
	 * Did the user specify a CML Supression Flag
	 * 
	 * @return boolean
	 */
	public boolean isCMLSupr() {
		if ( setLengthInt( getCMLSupr() ) == 1 ) {
			return true;       
		} 
		else {
			return false;   
		}
	}

	/**
	 * Request if we are busy or not.
	 * 
	 * @return boolean true if busy, false if not busy
	 */
	public boolean isBusy() {
		return( getBusy() );
	}

	/**
	 * Request for login with data to a back-end document content system.
	 * 
	 * @param pUserID User ID
	 * @param pPassword User password
	 * @param pNickname Nickname or host ID, e.g. for docasf.ini
	 * @param pTerminalID Terminal ID
	 * @param pPreviewFileName preview file name
	 * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String loginwithData(
	      String pUserID, 
	      String pPassword,  
	      String pNickname,
	      String pTerminalID,
		  String pPreviewFileName,
	      String language,
		  DocSIB3Struc pSIB3Struc )
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( pUserID == null || pPassword == null || pNickname == null || pTerminalID == null || language == null ) { 
			throw new DocASFNoProxyParmsException();
		}
		
		setSignon(true);  

		mXMLData      = null;
		setNickname( pNickname );
		setSignonuid( pUserID );  
		setSignonpw( pPassword ); 
		setTerminalID( pTerminalID ); 
		setPreviewFileName(pPreviewFileName);
		setLanguage( language );

		// IMS MQ logins use browser signon 2. All other transports use 1 (explicit).
		if (mConnectionType == 0 ) {
			setBrowserSignon( 2 );
		}
		else {
			setBrowserSignon( 1 );			// signon browser, explicit signon
		}

		// With session user IDs, the host user becomes the signing-on user and the host password
		// is eight blanks. This replaces the values loaded from configuration.
		if ( mUseSessionUserID ) {
			setHostuid( pUserID );
			setHostpw("        ");
		}

		setRequest( 43 );

		mSIB3 = true;
		setSIB3( pSIB3Struc );
		if ( mConnectionType == 2 ) {
			pSIB3Struc.setIMSConnect( "1" );
		}
		pSIB3Struc.setUserName( getSignonuid() );
		pSIB3Struc.setPassword( getSignonpw() );
		pSIB3Struc.setBrowserSignon( "1" );
		// The terminal ID must be at least 8 characters long. Only the first 8 are placed in SIB3.
		pSIB3Struc.setTerminalID( getTerminalID().substring(0,8) );
		pSIB3Struc.setLang(getLanguage() );
		pSIB3Struc.setCodePage(getHostCodepage() );
		
		try {
			converse( getRequest() );
		} finally {
			mSIB3 = false;
			setSignon(false);
		}

		// The result is discarded. The admin flag is read and traced from the state that converse
		// pulled back.
		hasAdminComp(); 
												         
		DocTracer.getInstance().traceUser( this, "loginwithData: after Signon for user " + pUserID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Record ID  : " + getRecordID() );
		DocTracer.getInstance().traceUser( this, "AdminComp  : " + getAdminComp() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );

		// A positive host return code is turned into an exception, so the caller never receives
		// data from a failed signon.
		if ( setLengthInt( getHostRCode() ) > 0 ) {
	        throw new DocASFBadHostRCException( "RC = " + getHostRCode() + " " + getHostMsg() );                      
		}					

		// mSIB3 and the signon flag are already reset after converse, whatever its outcome.
		mSIB3 = false;
		
		setSignon(false); 

		return( getReturnData() );  									
	}

	/**
	 * A return code from HOST indicates that CM was invoked
	 * 
	 * @return int > 1 for true
	 */
	public int isLeaveLCF() {
		return setLengthInt( getLeaveLCF() );       
	}
	
	/**
	 * Return the LRR Update flag only once to the application
	 * 
	 * @return int
	 */
	public int    isLRRUpdate() {
		// The flag is read once and then cleared. A second call returns 0 until a host reply sets
		// it again.
		int i;
		i = getLRRUpdate();
		setLRRUpdate( 0 );
		return( i );
	}
	/**
	 * Return the request continuation flag only once to the application
	 * 
	 * @return int
	 */
	public int    isRequestCont() {
		// This is also read and then cleared, so each continuation is reported to the application
		// only once.
		int i;
		i = getRequestCont();
		setRequestCont( 0 );
		return( i );
	}	 
	
	/**
	 * Trace the current proxy symptoms
	 */
	public void getSymptoms() {
		DocTracer.getInstance().traceAlways(this, "******************** Proxy Symptoms ********************");
		if (getCurrentSIB2() != null) {
			// Bytes 10 to 17 of the SIB2 copy are overwritten before the dump. The SIB2 string
			// must therefore be at least 18 bytes long.
			byte[] curSib2 = new byte[getactualSIB2().length()];
			curSib2 = getactualSIB2().getBytes();
			for(int i = 10; i <= 17; i++)
				curSib2[i] = 'X';		//hide the real user id in the trace
			DocTracer.getInstance().traceBufferDump(this, 0, "US", curSib2, "Current SIB2", null, null);
		}			
		DocTracer.getInstance().traceAlways(this, "User ID: " + getSignonuid());
	}

	/**
	 * Request for login to a back-end document content system, requires correct
	 * Userid, Password, Nickname and Terminal ID.
	 * 
	 * @param pUserID User ID
	 * @param pPassword User password
	 * @param pNickname Nickname or host ID, e.g. for docasf.ini
	 * @param pTerminalID Terminal ID
	 * @param language source language
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String loginExplicit(
		String pUserID,
		String pPassword,
		String pNickname,
		String pTerminalID,
		String language)
		throws DocASFNoConnectionException, DocASFInvalidSIBException,DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {
		if (pUserID == null || pPassword == null || pNickname == null || pTerminalID == null || language == null ) {
			throw new DocASFNoProxyParmsException();
		}

		setRequest(1);
		setSignon(true);

		mXMLData = null;
		setNickname(pNickname);
		setSignonuid(pUserID);
		setSignonpw(pPassword);
		setTerminalID(pTerminalID);
		setLanguage(language);
		setBrowserSignon(1); 			// signon browser, explicit signon
		if (mUseSessionUserID) {
			setHostuid(pUserID);
			setHostpw("        ");
		}
		converse(getRequest());

		hasAdminComp();

		DocTracer.getInstance().traceUser(this,"loginExplicit: after Signon for user " + pUserID);
		DocTracer.getInstance().traceUser(this,"Return code: " + getHostRCode());
		DocTracer.getInstance().traceUser(this,"Message    : " + getHostMsg());
		DocTracer.getInstance().traceUser(this,"Record ID  : " + getRecordID());
		DocTracer.getInstance().traceUser(this,"AdminComp  : " + getAdminComp());
		DocTracer.getInstance().traceUser(this,"Return data: " + getReturnData());

		if (setLengthInt(getHostRCode()) > 0) {
			throw new DocASFBadHostRCException("RC = " + getHostRCode() + " " + getHostMsg());
		}
		
		setSignon(false);

		return getReturnData();
	}
	
	/**
	 * Request for login to a back-end document content system.
	 * 
	 * @param pUserID User ID
	 * @param pPassword User password
	 * @param pNickname Nickname or host ID, e.g. for docasf.ini
	 * @param pRecordID long document identifier
	 * @param pTerminalID Terminal ID
	 * @param pSPAData Data from current Service Provider
	 * @param pLoginType Type of Login to be performed
	 * @param pPreviewFileName preview file name
	 * @param pLanguage source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String loginImplicit(
	      String pUserID, 
	      String pPassword,  
	      String pNickname,
	      String pRecordID,
	      String pTerminalID,
	      String pSPAData,
	      int pLoginType,
		  String pPreviewFileName,
	      String pLanguage)
	    throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		String	loginRequest;
		
		if ( pUserID == null || 
			 pNickname == null || 
			 pTerminalID == null ||
			 pRecordID == null ||
			 pSPAData == null ||
			 pLanguage == null ) { 
			throw new DocASFNoProxyParmsException();
		}
		
		setSignon(true);  

		// Login types: 5 and 6 are archive preview and quick preview, 4 is mail, 1 and 2 are
		// preview and quick preview by GIL. Any other value is a plain GET GIL (request 4). Only
		// types 5, 6 and 1 require a preview file name.
		switch( pLoginType ) {

			case 5:							
				loginRequest="loginImplicit: after Preview (Archive) for " + pRecordID;
				setRequest( 48 );
				if (pPreviewFileName == null) 
		            throw new DocASFNoProxyParmsException();		
				setPreviewFileName(pPreviewFileName);
				break;

			case 6:
				loginRequest="loginImplicit: after Quick Preview (Archive) for " + pRecordID;
				setRequest( 49 );
				if (pPreviewFileName == null) 
		            throw new DocASFNoProxyParmsException();		
				setPreviewFileName(pPreviewFileName);
				break;

			case 4:
				loginRequest="loginImplicit: after Mail for GIL " + pRecordID;
				setRequest( 47 );
				break;

			case 1:
				loginRequest="loginImplicit: after Preview for GIL " + pRecordID;
				setRequest( 37 );
				if (pPreviewFileName == null) 
		            throw new DocASFNoProxyParmsException();		
				setPreviewFileName(pPreviewFileName);
				break;

			case 2:
				loginRequest="loginImplicit: after Quick Preview for GIL " + pRecordID;
				setRequest( 38 );
				break;

			default:
				loginRequest="loginImplicit: after GET GIL for " + pRecordID;
				setRequest( 4 );
				break;
		}
		
		mXMLData      = null;
		setNickname( pNickname );
		setSignonuid( pUserID );
		// A null password is allowed for implicit login and is passed on as null.
		if (pPassword == null)
			setSignonpw(null);			
		else
			setSignonpw( pPassword );			// Signon as WEB-User
		if ( mUseSessionUserID ) {
			setHostuid( pUserID );
			setHostpw("        ");
		}

		setTerminalID( pTerminalID );
		setLanguage( pLanguage );
		setRecordID( pRecordID );
		setSPAData( pSPAData );
		// Browser signon 0 marks the signon as implicit.
		setBrowserSignon( 0 ); 			// signon browser, implicit signon

		converse( getRequest() );
		
		DocTracer.getInstance().traceUser( this, loginRequest );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );

		setSignon(false);
		
		return( getReturnData() );
	}

	/**
	 * Request for logoff from a back-end document content system.
	 * 
	 * @param pUserID User ID
	 * @param pPassword User password
	 * @param pNickname Nickname or host ID, e.g. for docasf.ini
	 * @param pTerminalID Terminal ID
	 * @param pDestLRR Destroy LRR after logoff
	 * @param pSaveToDB  target database
	 * @param pRecordID long document identifier
	 * @param language source language
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public void logoffExplicit(
	      String pUserID, 
	      String pPassword,  
	      String pNickname,
	      String pTerminalID,
	      boolean pDestLRR,
	      String pSaveToDB,
	      String pRecordID,
	      String language )
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		// The trace is written before the null check, so a rejected call still shows up in the
		// trace.
		DocTracer.getInstance().traceUser( this, "logoffExplicit for user: " + pUserID );
		if ( pDestLRR == true ) {
			DocTracer.getInstance().traceUser( this, "Destroy LRR !!!" );
			DocTracer.getInstance().traceUser( this, "Database: " + pSaveToDB );
			DocTracer.getInstance().traceUser( this, "LRR Key : " + pRecordID );
		}
		else {
			DocTracer.getInstance().traceUser( this, "Do not destroy LRR !!!" );
		}
		if ( pUserID == null || pPassword == null || pNickname == null || pTerminalID == null ||
			 pSaveToDB == null || pRecordID == null || language == null ) { 
			throw new DocASFNoProxyParmsException();
		}

		setRequest( 2 );

		mXMLData = null;
		setNickname( pNickname );
		setTerminalID( pTerminalID );
		// The destroy flag is sent with the logoff request. It is not reset afterwards, so it
		// stays set for later requests.
		mDestroyLRR = pDestLRR;
		setSave2DB( pSaveToDB );
		setRecordID( pRecordID );
		setLanguage( language );

		converse( getRequest() );

		hasAdminComp();
		
		DocTracer.getInstance().traceUser( this, "logoffExplicit: after SIGNOFF for user " + pUserID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		
	}

	/**
	 * Request for implicit logoff from a back-end document content system.
	 * 
	 * @param pUserID User ID
	 * @param pNickname Nickname or host ID, e.g. for docasf.ini
	 * @param pPassword User password
	 * @param pTerminalID Terminal ID
	 * @param destroyLRR Destroy LRR after Logoff?
	 * @param pSaveToDB   target database
	 * @param pRecordID long document identifier
	 * @param pLanguage source language
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public void logoffImplicit(
	      String pUserID, 
	      String pNickname,
	      String pPassword,  
	      String pTerminalID,
	      boolean destroyLRR,
	      String pSaveToDB,
	      String pRecordID,
	      String pLanguage )
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {
	  	
		if ( pUserID == null || pPassword == null || pNickname == null || pTerminalID == null ||
			 pSaveToDB == null || pRecordID == null || pLanguage == null ) { 
			throw new DocASFNoProxyParmsException();
		}
		
		setRequest( 5 );
		mXMLData = null;
		setNickname( pNickname );
		setRecordID( pRecordID );
		mDestroyLRR = destroyLRR;
		setSave2DB( pSaveToDB );
		setTerminalID( pTerminalID );
		setLanguage( pLanguage );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "logoffImplicit: after SIGNOFF for user " + pUserID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );		

	}

	private void setMemberVars() {
		mConnection.setBrowserSignon( getBrowserSignon() );		
		mConnection.setConversational( isConversational() );
		mConnection.setNoXMLData( isNoXMLData() );
		mConnection.setHostMessage( getHostMsg() );
		mConnection.setHostpw( getHostpw() );
		mConnection.setHostRCode( getHostRCode() );
		mConnection.setHostuid( getHostuid() );
		mConnection.setLanguage( getLanguage() );
		mConnection.setPreviewFileName( getPreviewFileName() );
		mConnection.setRecordID( getRecordID() );
		mConnection.setRequest( getRequest() );
		mConnection.setReturnData( getReturnData() );
		mConnection.setSignonpw( getSignonpw() );
		mConnection.setSignonuid( getSignonuid() );
		mConnection.setSPAData( getSPAData() );
		mConnection.setLeaveLCF( getLeaveLCF() );						
		mConnection.setAdminComp( getAdminComp() );
		mConnection.setThresHold( getThresHold() );
		mConnection.setTimeOut( getTimeOut() );
		mConnection.setTranCode( getTranCode() );
		mConnection.setTranCodeLen( getTranCodeLen() );
		mConnection.setOS( getOS() );
		mConnection.setHostCodepage( getHostCodepage() );
		mConnection.setTerminalID( getTerminalID() );
		mConnection.setPrinterType( getPrinterType() );
		mConnection.setRPrinter( getRPrinter() );
		mConnection.setNoOfCopies( getNoOfCopies() );
		mConnection.setRequestCont( getRequestCont() );
		mConnection.setLRRUpdate( getLRRUpdate() );
		mConnection.setCMLSupr( getCMLSupr() );
		mConnection.setPrinterDS( getPrinterDS() );
		mConnection.setATDProc( getATDProc() );
		mConnection.setactualSIB2( getactualSIB2() );
		mConnection.setMail( getMail() );
		mConnection.setSignon( isSignon() );
		mConnection.setswitchTranCode( getswitchTranCode());		
	}
	
	/**
	 * setNickname.
	 * @param pNickname The property to set
	 */
	public void setNickname(String pNickname) {
		mNickname = pNickname;
	}

	/**
	 * The new LRR shall replace an existing one
	 * @param pReplace The property to set
	 */
	public void setReplace(boolean pReplace) {
		mReplace = pReplace;
	}

	/**
	 * setSave2DB.
	 * @param pSave2DB The property to set
	 */
	public void setSave2DB(String pSave2DB) {
		// Save2DB is forced to exactly 1 character. "AB" becomes "A", and an empty string becomes
		// a single blank. A null argument throws NullPointerException.
		mSave2DB = pSave2DB;
		if ( mSave2DB.length() > 1 ) {
			mSave2DB = pSave2DB.substring( 0, 1 );
		}
		else {
			while ( mSave2DB.length() < 1 ) {
				mSave2DB = new String( " " );
			}
		}
	}

	/**
	 * setSaveName.
	 * @param pSaveName The property to set
	 */
	public void setSaveName(String pSaveName) {
		// The save name is forced to exactly 16 characters by truncating or padding with blanks.
		// For example, "ABC" becomes "ABC" plus 13 blanks. A null argument throws
		// NullPointerException.
		mSaveName = pSaveName;
		if ( mSaveName.length() > 16 ) {
			mSaveName = pSaveName.substring( 0, 16 );
		}
		else {
			while ( mSaveName.length() < 16 ) { 
				mSaveName = mSaveName.concat(" " );
			}
		}
	}

	/**
	 * setSaveOwner.
	 * @param pSaveOwner The property to set
	 */
	public void setSaveOwner(String pSaveOwner) {
		// The save owner is forced to exactly 8 characters by truncating or padding with blanks.
		mSaveOwner = pSaveOwner;
		if ( mSaveOwner.length() > 8 ) {
			mSaveOwner = pSaveOwner.substring( 0, 8);
		}
		else {
			while ( mSaveOwner.length() < 8 ) {
				mSaveOwner = mSaveOwner.concat(" ");
			}
		}
	}

	/**
	 * setProgramName.
	 * @param pProgramName The property to set
	 */
	public void setProgramName(String pProgramName) {
		// The program name is forced to 8 characters. A null name throws NullPointerException, and
		// runTransaction passes programName through without checking it for null.
		mProgramName = pProgramName;
		if ( mProgramName.length() > 8 ) {
			mProgramName = pProgramName.substring( 0, 8);
		}
		else {
			while ( mProgramName.length() < 8) {
				mProgramName = mProgramName.concat(" ");
			}
		}
	}

	/**
	 * setSaveSubject.
	 * @param pSaveSubject The property to set
	 */
	public void setSaveSubject(String pSaveSubject) {
		// The save subject is forced to exactly 75 characters by truncating or padding with
		// blanks.
		mSaveSubject = pSaveSubject;
		if ( mSaveSubject.length() > 75 ) {
			mSaveSubject = pSaveSubject.substring( 0, 75 );
		}
		else {
			while ( mSaveSubject.length() < 75 ) {
				mSaveSubject = mSaveSubject.concat(" ");
			}
		}
	}

	/**
	 * setXMLData.
	 * @param pXMLData The property to set
	 */
	public void setXMLData(String pXMLData) {
		mXMLData = pXMLData;
	}

	/**
	 * If user does not want to have an XML stream from host
	 * @param pNoXMLData The property to set
	 */
	public void suppressXML(boolean pNoXMLData) {
		setNoXMLData( pNoXMLData );
	}

	/**
	 * Request for updating an LRR with the current parameter buffer 
	 * 
	 * @param recordID long document identifier
	 * @param formatName formatter name
	 * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String updateLRR( String recordID, String formatName, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( recordID == null || formatName == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 12 );
		setRecordID( recordID );
		setXMLData( formatName );
	
		setLanguage( language );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "updateLRR for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}

	/**
	 * Request for updating the parameter buffer with a new data stream
	 * 
	 * @param recordID long document identifier
	 * @param xmlString XML data stream
	 * @param language source language
	 * @return String XML stream
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public String updateParameters( String recordID, String xmlString, String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( recordID == null || xmlString == null || language == null ) {
			throw new DocASFNoProxyParmsException();		
		}		

		setRequest( 15 );
		setRecordID( recordID );
		setXMLData( xmlString );
	
		setLanguage( language );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "updateParameters for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}

	/**
	 * Request for saving a LRR
	 * 
	 * @param recordID long document identifier
	 * @param formatName formatter name
	 * @param saveName save identifier key
	 * @param saveOwner save document owner (Userid) 
	 * @param saveSubject save subject
	 * @param replace replace an existing LRR
	 * @param save2DB target database
	 * @param language source language
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public void saveLRR( String recordID, String formatName, 
							 String saveName, String saveOwner, String saveSubject,
							 boolean replace, String save2DB,
							 String language ) 
	    throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {
		if ( recordID == null || 
			 saveName == null ||
			 saveOwner== null ||
			 saveSubject == null ||
			 language == null ) {
			throw new DocASFNoProxyParmsException();		
		}		
		
		setRequest( 10 );
		setRecordID( recordID );
		setXMLData( formatName );
		setSaveName( saveName );
		setSaveOwner( saveOwner );
		setSaveSubject( saveSubject );
		// mReplace stays set after this call, so later save requests reuse it unless it is set
		// again.
		mReplace = replace;
		setSave2DB( save2DB );
		setLanguage( language );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "saveLRR for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );

	}

	/**
	 * Request for saving a parameter buffer
	 * 
	 * @param recordID long document identifier
	 * @param formatName formatter name
	 * @param saveName save identifier key
	 * @param saveOwner save document owner (Userid) 
	 * @param saveSubject save subject
	 * @param replace replace an existing LRR
	 * @param save2DB target database
	 * @param language source language
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public void saveParameters( String recordID, String formatName, 
							 String saveName, String saveOwner, String saveSubject,
							 boolean replace, String save2DB,
							 String language ) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {
		if ( recordID == null || 
			 saveName == null ||
			 saveOwner== null ||
			 saveSubject == null ||
			 language == null ) {
			throw new DocASFNoProxyParmsException();		
		}		
	
		setRequest( 16 );
		setRecordID( recordID );
		setXMLData( formatName );
		setSaveName( saveName );
		setSaveOwner( saveOwner );
		setSaveSubject( saveSubject );
		mReplace = replace;
		setSave2DB( save2DB );
		setLanguage( language );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "saveParameters for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );

	}
	
	/**
	 * Request for saving a cover letter
	 * 
	 * @param recordID long document identifier
	 * @param formatName formatter name
	 * @param saveName save identifier key
	 * @param saveOwner save document owner (Userid) 
	 * @param saveSubject save subject
	 * @param replace replace an existing LRR
	 * @param save2DB target database
	 * @param printerType printer default type
	 * @param rPrinter remote printer name
	 * @param noOfCopies number of copies
	 * @param language source language
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 * 
	 * @return String return XML data
	 */
	public String saveTermination(
	    String recordID, 
	    String formatName, 
		String saveName, String saveOwner, String saveSubject,
   	 	boolean replace, String save2DB, 
	    String printerType,
		String rPrinter,
		int noOfCopies,
		String language )
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( recordID == null || 
			 saveName == null ||
			 saveOwner== null ||
			 saveSubject == null ||
			 language == null ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 33 );
		setRecordID( recordID );
		setXMLData( formatName );
		setSaveName( saveName );
		setSaveOwner( saveOwner );
		setSaveSubject( saveSubject );
		mReplace = replace;
		setSave2DB( save2DB );
	
		setRPrinter( rPrinter );
		setPrinterType( printerType );
		setNoOfCopies( noOfCopies );
		
		setLanguage( language );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "saveTermination for " + recordID );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );
		return( getReturnData() );

	}

	/**
	 * Request for terminating a connection to a back-end document content system.
	 * Only traces the disconnect for the current connection type.
	 * 
	 * @exception DocASFNoConnectionException
	 */
	public void serverSignoff() throws DocASFNoConnectionException {

		// Only the disconnect is traced. No request is sent and the connection is not closed here.
		if ( mConnectionType == 0 ) {
			DocTracer.getInstance().traceUser( this, "Disconnecting from IMSMQ (Server Signoff)" );
		}
 
		if ( mConnectionType == 1 ) {
			DocTracer.getInstance().traceUser( this, "Disconnecting from CICS (Server Signoff)" );
		}

		if ( mConnectionType == 2 ) {
			DocTracer.getInstance().traceUser( this, "Disconnecting from IMS (Server Signoff)" );
		}
	}

	/**
	 * Request for establishing a connection to a back-end document content system
	 * 
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 * @throws DocASFNoProxyParmsException
	 */
	public void serverSignon()
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

	  	if ( mPropFound == 0 ) {
			getProperties();										
	  	}
	  	
	  	// Server signon always uses language "EN" and request 0, whatever language was set before.
	  	setLanguage( "EN" );

		if ( mConnectionType == 0 ) {
			DocTracer.getInstance().traceUser( this, "Connecting to IMSMQ (Server Signon)" );
		}
 
		if ( mConnectionType == 1 ) {
			DocTracer.getInstance().traceUser( this, "Connecting to CICS (Server Signon)" );
		}

		if ( mConnectionType == 2 ) {
			DocTracer.getInstance().traceUser( this, "Connecting to IMS (Server Signon)" );
		}
		setRequest( 0 );
		converse( getRequest() );
	}

	/**
	 * Request for running a command line on the host
	 * 
	 * @param terminalID Terminal ID
	 * @param recordID long document identifier
	 * @param language source language
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 */
	public void runCommandLine(String terminalID, String recordID, String language) 
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {
		  
		if ( terminalID == null || 
			 recordID == null ||
			 language == null  ) {
			throw new DocASFNoProxyParmsException();		
		}

		setRequest( 21 );		
		mXMLData = null;
		setRecordID( recordID );
		setTerminalID( terminalID );
	
		setLanguage( language );

		converse( getRequest() );

		DocTracer.getInstance().traceUser( this, "runCommandLine" );
		DocTracer.getInstance().traceUser( this, "Return code: " + getHostRCode() );
		DocTracer.getInstance().traceUser( this, "Message    : " + getHostMsg() );

		return;
	}		

	/**
	 * Request for login and run a single transaction to a back-end document content 
	 * system.
	 * 
	 * @param pUserID User ID
	 * @param pPassword User password
	 * @param pNickname Nickname or host ID, e.g. for docasf.ini
	 * @param recordID long document identifier
	 * @param terminalID Terminal ID
	 * @param programName Program name
	 * @param language source language
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 * @return String return data
	 */
	public String runTransaction(
	    String pUserID, 
	    String pPassword,  
	    String pNickname,
	    String recordID,                  
	    String terminalID,
	    String programName,
	    String language)
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( pUserID == null || pPassword == null || pNickname == null || 
			 terminalID == null || language == null ) { 
			throw new DocASFNoProxyParmsException();
		}

		setRequest( 40 );		
		mXMLData = null;
		setNickname( pNickname );
		setSignonuid( pUserID );  
		setSignonpw( pPassword ); 
		setRecordID( recordID );
		setTerminalID( terminalID );
		setProgramName( programName );
		setLanguage( language );
		setBrowserSignon( 1 );			// signon browser, explicit signon
		if ( mUseSessionUserID ) {
			setHostuid( pUserID );
			setHostpw("        ");
		}

		converse( getRequest() );

		hasAdminComp();

		DocTracer.getInstance().traceUser( this, "runTransaction for user " + pUserID );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );

		if ( setLengthInt( getHostRCode() ) > 0 ) {
	        throw new DocASFBadHostRCException( "RC = " + getHostRCode() + " " + getHostMsg() );                      
		}					
		return( getReturnData() );										         										         
	}

	/**
	 * Request for login and run a single transaction with data to a back-end document content 
	 * system.
	 * 
	 * @param pUserID User ID
	 * @param pPassword User password
	 * @param pNickname Nickname or host ID, e.g. for docasf.ini
	 * @param pTerminalID Terminal ID
	 * @param language source language
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 * @return String return data
	 */
	public String runTransactionwithData(
	      String pUserID, 
	      String pPassword,  
	      String pNickname,
	      String pTerminalID,
	      String language,
		  DocSIB3Struc pSIB3Struc)
  	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( pUserID == null || pPassword == null || pNickname == null || 
			 pTerminalID == null || language == null ) { 
			throw new DocASFNoProxyParmsException();
		}

		setRequest( 40 );		
		mXMLData = null;
		setNickname( pNickname );
		setSignonuid( pUserID );  
		setSignonpw( pPassword ); 
		setTerminalID( pTerminalID );
		setLanguage( language );
		setBrowserSignon( 1 );			// signon browser, explicit signon
		if ( mUseSessionUserID ) {
			setHostuid( pUserID );
			setHostpw("        ");
		}

		mSIB3 = true;
		setSIB3( pSIB3Struc );
		if ( mConnectionType == 2 ) {
			pSIB3Struc.setIMSConnect( "1" );
		}
		pSIB3Struc.setUserName( getSignonuid() );
		pSIB3Struc.setPassword( getSignonpw() );
		pSIB3Struc.setBrowserSignon( "1" );
		pSIB3Struc.setTerminalID( getTerminalID().substring(0,8) );
		pSIB3Struc.setLang(getLanguage() );
		pSIB3Struc.setCodePage(getHostCodepage() );
		
		converse( getRequest() );

		hasAdminComp();

		DocTracer.getInstance().traceUser( this, "runTransaction for user " + pUserID );
		DocTracer.getInstance().traceUser( this, "Return data: " + getReturnData() );

		if ( setLengthInt( getHostRCode() ) > 0 ) {
	        throw new DocASFBadHostRCException( "RC = " + getHostRCode() + " " + getHostMsg() );                      
		}					

		mSIB3 = false;

		return( getReturnData() );										         										         
	}
	
	/**
	 * Request to continue a transaction which started automatically after signon 
	 * using the userid.
	 * 
	 * @param pUserID User ID
	 * @param pPassword User password
	 * @param pNickname Nickname or host ID, e.g. for docasf.ini
	 * @param terminalID Terminal ID
	 * @param spaData Data from current Service Provider
	 * @param language source language
	 * 
	 * @exception DocASFNoProxyParmsException
	 * @exception DocASFNoConnectionException
	 * @exception DocASFInvalidSIBException
	 * @exception DocASFBadHostRCException
	 * @return String return Host message
	 */
	public String resumeTransaction(
	    String pUserID, 
	    String pPassword,  
	    String pNickname,
	    String terminalID,
	    String spaData,	    
	    String language)
	  throws  DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException {

		if ( pUserID == null || pPassword == null || pNickname == null || 
			 terminalID == null || language == null ) { 
			throw new DocASFNoProxyParmsException();
		}

		setRequest( 41 );		
		mXMLData = null;
		setNickname( pNickname );
		setSignonuid( pUserID );  
		setSignonpw( pPassword ); 
		setTerminalID( terminalID );
		setSPAData( spaData );
		setLanguage( language );
		setBrowserSignon( 0 );			// signon implicit
		if ( mUseSessionUserID ) {
			setHostuid( pUserID );
			setHostpw("        ");
		}

		converse( getRequest() );

		hasAdminComp();

		DocTracer.getInstance().traceUser( this, "resumeTransaction for user " + pUserID );
		DocTracer.getInstance().traceUser( this, "Host Message: " + getHostMessage() );

		if ( setLengthInt( getHostRCode() ) > 0 ) {
	        throw new DocASFBadHostRCException( "RC = " + getHostRCode() + " " + getHostMsg() );                      
		}					
		// resumeTransaction returns the host message rather than the return data.
		return( getHostMessage() );										         										         
	}
	
	/**
	 * Method main.
	 * @param argv
	 */
	public static void main(String[] argv) {
	
		try {
			// Configuration and tracer singletons must exist before a proxy is constructed. The
			// constructor reads the network configuration during getProperties.
			// argv[5], when given, is the configuration file.
			DocConfigObject.createInstance(argv.length > 5 ? argv[5] : "D:\\dc4asf_jdoe\\config\\DocConfiguration.XML");
			DocTracer.createInstance();
    	 } catch (DocInvalidXMLDocException e) {
        	System.out.println ("XML Parser Error = " + e.getMessage());
    	 }  catch (IOException e) {
			System.out.println ("IO Exception = " + e.getMessage());   	 	
    	 }
      try {
         DocNetworkConfigObject.createInstance();
     } catch (DocInvalidXMLDocException e) {
        System.out.println ("XML Parser Error = " + e.getMessage());
      }
      // The password security class, set up as the servlets do it: the host password is read
      // from it.
      try {
         DocCfgSecurityObject sec = DocConfigObject.getInstance().getSecurityObject();
         String cname = sec.getClassName();
         if (cname == null || cname.length() == 0) {
            cname = "com.ibm.doc.security.DocSecurityImplementation";
         }
         DocSecurityInterface impl = (DocSecurityInterface) Class.forName(cname).newInstance();
         impl.init(sec.getPath());
         DocConfigObject.getInstance().setPasswordSecurityClass(impl);
      } catch (Exception e) {
         System.out.println ("Security class error = " + e.getMessage());
      }
		
		DocASFProxy docASF;
		

		try {
			docASF = new DocASFProxy( argv[ 0 ] );
			docASF.loginExplicit( argv[ 1 ],
								  argv[ 2 ], 
								  argv[ 0 ], 
								  argv[ 3 ], // TerminalID
								  argv[ 4 ] );
			
		} catch ( DocASFNoProxyParmsException ex ) {
			System.out.println( ex.getMessage() );
		} catch (	DocASFNoConnectionException ex ) {
			System.out.println( ex.getMessage() );
		} catch (	DocASFInvalidSIBException ex ) {
			System.out.println( ex.getMessage() );
		} catch (	DocASFBadHostRCException exx ) {
			System.out.println( exx.getMessage() );
		} catch ( DocASFTimeOutException exxx ) {
			System.out.println( exxx.getMessage() );
		}

	}
	
}
