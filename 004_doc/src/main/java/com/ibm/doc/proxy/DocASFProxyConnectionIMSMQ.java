package com.ibm.doc.proxy;

import com.ibm.doc.util.DocTracer;
import com.ibm.mq.MQC;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.ibm.mq.MQSimpleConnectionManager;

import java.io.IOException;

public final class DocASFProxyConnectionIMSMQ extends DocASFProxyData implements DocASFProxyConnection {

	//Constructor parameters
	private String mIMSQMName; 		// IMS Queue Manager name
	private String mSInputIMSQName;		// IMS input queue name
	private String mSOutputIMSQName;		// IMS output queue name
	private String mReplyQueue;		// IMS reply to queue name
	private String mReplyQMName;		// IMS reply to queue manager name
	private long mMQWaitIMSInt;		// IMS MQ Get interval
	private byte[] mMessageID;
	private DocASFIMSHeader mIMSHeader = null;
	private DocASFSIB2 mReturnedSIB2 = null;
	private boolean mReConnect = false;
	private int mBufferCP;
	

	//WS MQ classes
	private static MQSimpleConnectionManager mConnMan = null;
	private MQQueueManager mIMSQueueManager = null; //This hold the connection to the queue manager
	private MQQueue mIMSReceiveQueue = null; //This holds the output queue
	private MQQueue mIMSSendQueue = null; //This holds the imput queue
	private MQMessage mWriteMsg = null;	//This holds the message written to the input queue.
	private MQMessage mReadMsg = null; //This holds the message from the ouput queue.
	private MQPutMessageOptions mPutMessageOptions = null; //This holds message write options
	private MQGetMessageOptions mGetMessageOptions = null; //This holds the message read options

	//Message constants	
	private static final int LEN_TRANCODE = 10;
	private static final int SIB2_LENGTH = 524;

	// MQ message constants
	private static final String MSG_FORMAT = "MQIMS"; //IMS header is included
	private static final int OUT_CODEPAGE = 850;
	private static final int IN_CODEPAGE = 500; //For data coming from IMS

	// buffer length for one MQMD.. message
	private static final int MAX_MSG_LEN = 0X400000;
	private static final int MAX_IMS_LEN = 32400;
	// return values
	private static final int MQCC_FAILED = 2;
	private static final int MQCC_WARNING = 1;
	private static final int MQCC_OK = 0;

	private static final int MQRC_NO_MSG_AVAILABLE = 2033;
	private static final int MQRC_CONNECTION_BROKEN = 2009;
	private static final int MQRC_HCONN_ERROR = 2018; 

	private static final int MQC_OPEN_PUT = 1040;
	private static final int MQC_OPEN_GET = 1;

	private static final int MQC_PUT = 1024;
	private static final int MQC_GET = 1;


	public DocASFProxyConnectionIMSMQ( String qmgr, String inQ, String outQ,
		String replyQMgr, String replyQ, long responseTime, long connTime,
		int connections) throws DocASFNoConnectionException {
		
		mIMSQMName = qmgr; 
		mSInputIMSQName = inQ;		
		mSOutputIMSQName = outQ;		
		mMQWaitIMSInt = responseTime;
		
		//If no reply-to q manager has been defined, use this one
		if (replyQMgr==null || replyQMgr.length()==0)
			mReplyQMName = mIMSQMName;
		else
			mReplyQMName = replyQMgr;
			
		//If no reply-to q has been defined, use the out queue
		if (replyQ==null || replyQ.length()==0)
			mReplyQueue = mSOutputIMSQName;
		else
			mReplyQueue = replyQ;		
		

		// The connection manager is static and shared by all instances; it is created only once,
		// so connTime from later constructors has no effect. The check is not synchronized.
		if (DocASFProxyConnectionIMSMQ.mConnMan == null) {
               DocASFProxyConnectionIMSMQ.mConnMan = new MQSimpleConnectionManager();
               DocASFProxyConnectionIMSMQ.mConnMan.setActive(1);
               DocASFProxyConnectionIMSMQ.mConnMan.setTimeout( connTime );
               DocTracer.getInstance().traceUser(this,"MQ Connection Manager created !");
               DocTracer.getInstance().traceUser(this,"Connection Manager Timeout:   "+DocASFProxyConnectionIMSMQ.mConnMan.getTimeout());
		}  
		if (mIMSQueueManager==null) {
			try {
					mIMSQueueManager = new MQQueueManager(mIMSQMName, DocASFProxyConnectionIMSMQ.mConnMan);
					DocTracer.getInstance().traceUser(this,"MQ Queue Manager "+mIMSQMName+" created !");
			} catch (MQException ex) {
					closeIMSMQ();
					String log = "An MQ error occurred : Completion code " + ex.completionCode + " Reason code " + ex.reasonCode;
					DocTracer.getInstance().traceError(this,log);
					throw new DocASFNoConnectionException(log); 
			}
		}

		//If after creating the QM the connection is not active re-try 1 more time
		if (!mIMSQueueManager.isConnected()) {
			try {
					mIMSQueueManager = new MQQueueManager(mIMSQMName, DocASFProxyConnectionIMSMQ.mConnMan);
					DocTracer.getInstance().traceUser(this,"MQ Queue Manager "+mIMSQMName+" created !");
			} catch (MQException ex) {
					closeIMSMQ();
					String log = "An MQ error occurred : Completion code " + ex.completionCode + " Reason code " + ex.reasonCode;
					DocTracer.getInstance().traceError(this,log);
					throw new DocASFNoConnectionException(log); 
			}
		}
			
		mWriteMsg = new MQMessage(); //This holds the message written to the input queue.
		mReadMsg = new MQMessage(); //This holds the message from the ouput queue.
		mPutMessageOptions = new MQPutMessageOptions(); //This holds message write options
		mGetMessageOptions = new MQGetMessageOptions(); //This holds the message read options
	
		mIMSHeader = new DocASFIMSHeader(); //Create DocASFIMSHeader object		
		mReturnedSIB2= new DocASFSIB2(); //Create DocASFSIB2 object		
		mReturnedSIB2.createDocASFSIB2(); //Create byte array		


	} // end constructor



	public void ASFSendReceive(DocASFData host) throws DocASFNoConnectionException,
		DocASFInvalidSIBException, DocASFBadHostRCException,DocASFTimeOutException  {
			int mtm = 0; //0 = false, Not MTM connection
			int i = 0;
			int totalLen = 0;
			int position = 0;
			int hostDataLenIMS = 0;
			int messageLength = 0;
			int limit = -1;
			String incData="";
			String outStr="";
			String cBuffer=null;

			// These request numbers mark an MTM connection; mtm is set but not read later in this
			// method.
			if ((getRequest()==23) || (getRequest()==24) || (getRequest()==35) ||
			    (getRequest()==37) || (getRequest()==45) || (getRequest()==48) ||
			    (getRequest()==49))
				mtm = 1;

			boolean returnHeader = false;
			if ((getRequest()==40) || (getRequest()==41))
				returnHeader = true;

			try {
				mReturnedSIB2.resetDocASFSIB2();		
				mWriteMsg.clearMessage();
				mReadMsg.clearMessage();

				mWriteMsg.correlationId=MQC.MQMI_NONE;
				mReadMsg.correlationId=MQC.MQMI_NONE;
				mReadMsg.messageId=MQC.MQMI_NONE;
				
				mWriteMsg.messageType=MQC.MQMT_REQUEST;
				mWriteMsg.replyToQueueName =mReplyQueue;
				mWriteMsg.replyToQueueManagerName=mReplyQMName;
				mWriteMsg.format = MSG_FORMAT;
				mWriteMsg.report= MQC.MQRO_NONE;
				mWriteMsg.messageId = MQC.MQMI_NONE;
				mWriteMsg.persistence= MQC.MQPER_NOT_PERSISTENT;

				//For OS 0 and 2 send with character set 923,
				//otherwise leave the character set unchanged
				if ((getOS()!=0) && (getOS()!=2)){
					mBufferCP = 1;
				} else {
					mWriteMsg.characterSet = 923;
					mBufferCP = 0;
				}

				//Check User info -----------------------------------------------------------------------
				int signonType = getBrowserSignon(); 
				String hostuid = getHostuid();
				String hostpw = getHostpw();
				String signonuid = getSignonuid();
				String signonpw = getSignonpw();
				DocTracer mdTracer = DocTracer.getInstance();
				try {
					mdTracer.traceUser(this,"Signontype="+signonType); 
					mdTracer.traceUser(this,"Host User="+hostuid); 
					mdTracer.traceUser(this,"Signon User="+signonuid); 
				} catch (Exception ex) {
					mdTracer.traceThrowable(this,ex); 
				}
				
				if (getBrowserSignon()==1) { // // This is for pre-uid-pw screen --  Use host signon
					mWriteMsg.userId = getHostuid();
					mIMSHeader.setPassword(getHostpw());
					mIMSHeader.setIMSHeader(mWriteMsg, getOS());
				} else {
					if (getSignonpw() == null) {//No signon password -- Use host signon
						mWriteMsg.userId = getHostuid();
						mIMSHeader.setPassword(getHostpw());
						mIMSHeader.setIMSHeader(mWriteMsg, getSignonuid(),getOS());	
					} else { // / Signon password present
						if (getBrowserSignon()==2) { // / This is for pre-uid screen --  Use host signon
							mWriteMsg.userId = getHostuid();
							mIMSHeader.setPassword(getHostpw()); 
							mIMSHeader.setIMSHeader(mWriteMsg, (getTerminalID().substring(0,8)), getOS()); 
						} else { // /Use signon uid, pw
							mWriteMsg.userId = getSignonuid(); 
							mIMSHeader.setPassword(getSignonpw());
							mIMSHeader.setIMSHeader(mWriteMsg, getSignonuid(),getOS());
						} 
					} 
				} 
				//Check User info -------------------------------------------------------------------------------

				hostDataLenIMS = host.getDocASFHostDataLen(); 
				limit = hostDataLenIMS/MAX_IMS_LEN;
				limit =limit+1;
				
				// The payload is sent in slices of at most MAX_IMS_LEN (32400) characters, each
				// with its own LL/ZZ prefix and transaction code; limit is one more than the
				// number of full slices, so a length of 70000 gives limit 3 (32400, 32400, 5200)
				// and an exact multiple such as 64800 ends with an empty third slice.
				for (i = 0; i < limit; i++) { 
					// Only the last, short slice takes this branch; setting hostDataLenIMS to 0
					// afterwards means any further turn of the loop writes an empty slice.
					if (hostDataLenIMS< MAX_IMS_LEN) { 
						totalLen= (i*MAX_IMS_LEN);
						totalLen=totalLen+hostDataLenIMS;
						if (isConversational() && i==0) {
							// LL counts 8 bytes of fixed prefix plus the data and the header's
							// LLZZ length; in conversational mode the first slice also carries
							// getTranCodeLen()+1 characters of the transaction code, which must be
							// included in LL or the host would misread the segment boundary.
							mWriteMsg.writeInt2((8 + getTranCodeLen()+1+hostDataLenIMS+mIMSHeader.getLLZZLength())); 
							mWriteMsg.writeInt2(0); 
							mWriteMsg.writeString(getTranCode().substring(0,getTranCodeLen()+1));
							mWriteMsg.writeString(getTranCode()); 
							mWriteMsg.writeString(host.getDocASFHostData().substring(i * MAX_IMS_LEN,totalLen)); 
						} else {
							mWriteMsg.writeInt2((8 + hostDataLenIMS+mIMSHeader.getLLZZLength())); 
							mWriteMsg.writeInt2(0); 
							mWriteMsg.writeString(getTranCode()); 
							mWriteMsg.writeString(host.getDocASFHostData().substring(i * MAX_IMS_LEN,totalLen)); 
						}
						hostDataLenIMS = 0;
					} else {
						// A full slice ends at (i+1)*MAX_IMS_LEN; for i=1 that is characters 32400
						// to 64800.
						totalLen= (i * MAX_IMS_LEN) + MAX_IMS_LEN;
						if (isConversational() && i==0) {
							// As in the short-slice branch, only the first slice carries the
							// conversational transaction code prefix.
							mWriteMsg.writeInt2((8 + getTranCodeLen()+1+MAX_IMS_LEN+mIMSHeader.getLLZZLength())); 
							mWriteMsg.writeInt2(0); 
							mWriteMsg.writeString(getTranCode().substring(0,getTranCodeLen()+1));
							mWriteMsg.writeString(getTranCode()); 
							mWriteMsg.writeString(host.getDocASFHostData().substring(i * MAX_IMS_LEN,totalLen)); 
						} else {
							mWriteMsg.writeInt2((8 + MAX_IMS_LEN+mIMSHeader.getLLZZLength())); 
							mWriteMsg.writeInt2(0); 
							mWriteMsg.writeString(getTranCode());
							mWriteMsg.writeString(host.getDocASFHostData().substring(i * MAX_IMS_LEN,totalLen));	
						} 
						hostDataLenIMS = hostDataLenIMS - MAX_IMS_LEN; 
					} 
				} 
				mPutMessageOptions.options = MQC_PUT;
				// The write cursor is rewound so readFully below copies the whole message for the
				// trace dump; the dump must happen before put.
				mWriteMsg.seek(0);

				//putting the buffered array with the message out to the IMS input queue

				// Start sending data to MQ-------------------------------------------------------------------------
				DocTracer.getInstance().tracePerformance(this,"Start sending data for   "+getSignonuid());
				mIMSSendQueue = mIMSQueueManager.accessQueue(mSInputIMSQName,MQC_OPEN_PUT,mIMSQMName, null,null);
				byte[] msgBufferD = new byte[mWriteMsg.getMessageLength()]; //This is the buffer for the message displayed
				mWriteMsg.readFully(msgBufferD);
				DocTracer.getInstance().traceBufferDump(this,mBufferCP,"US",msgBufferD,"MQ Write Message",null,null);
				mIMSSendQueue.put(mWriteMsg, mPutMessageOptions);			
				mIMSSendQueue.close();
				mIMSSendQueue = null;
				DocTracer.getInstance().tracePerformance(this,"Data sent for user       "+getSignonuid());
				// end sending data to MQ-------------------------------------------------------------------------

				// setting Message ID of the last sent message

				mMessageID=mWriteMsg.messageId;
				mGetMessageOptions.options = MQC_GET; // get and wait
				Long waitObj = new Long(mMQWaitIMSInt);  
				// The wait interval is narrowed to int; values above Integer.MAX_VALUE
				// milliseconds would wrap.
				mGetMessageOptions.waitInterval = waitObj.intValue();
				mReadMsg.correlationId=mMessageID; // read only the specified id
				// Start receiving data from MQ-------------------------------------------------------------------------
				DocTracer.getInstance().tracePerformance(this,"Start receiving data for "+getSignonuid());
				mIMSReceiveQueue = mIMSQueueManager.accessQueue(mSOutputIMSQName,MQC.MQOO_INPUT_AS_Q_DEF,mIMSQMName, null,null);
				
				// With MQC_GET (wait) the get blocks up to waitInterval; if no reply arrives MQ
				// raises reason 2033, which the catch below turns into DocASFTimeOutException.
				mIMSReceiveQueue.get(mReadMsg, mGetMessageOptions);			
				mIMSReceiveQueue.close();
				mIMSReceiveQueue = null;
				byte[] readBuffer = new byte[mReadMsg.getMessageLength()]; //This is the buffer for the message displayed
				mReadMsg.readFully(readBuffer);
				DocTracer.getInstance().traceBufferDump(this,1,"US",readBuffer,"MQ Read Message",null,null);
				// The dump consumed the message body, so the cursor is rewound before the header
				// is parsed.
				mReadMsg.seek(0);
				DocTracer.getInstance().tracePerformance(this,"Data received for        "+getSignonuid());
				// end receiving data from MQ-------------------------------------------------------------------------

				// Check charset on write & read
				if (isSignon()) {
					DocTracer.getInstance().traceUser(this,"Write Message CP: "+mWriteMsg.characterSet);
					DocTracer.getInstance().traceUser(this,"Read  Message CP: "+mReadMsg.characterSet);
					if (getOS()==0) {
						// On OS 0 the host code page is taken from the reply's character set,
						// padded by setLengthString and cut to characters 2 to 5.
						setHostCodepage(setLengthString(mReadMsg.characterSet).substring(2,6));
					} else {
						//Windows / OS2
						setHostCodepage("0500");
					}
				} // end if isSignon

				// Set the charset to IBM500 for later handling
				mReadMsg.characterSet = IN_CODEPAGE;
				limit = mIMSHeader.checkIMSData(mReadMsg);
				// A reply shorter than SIB2_LENGTH (524) carries no SIB2 block; the text after the
				// 88-byte offset is then returned as the host message and the conversation is
				// closed before throwing.
				if (limit<SIB2_LENGTH) { //If there is no SIB2 info, we have an invalid message
					mReadMsg.seek(88);
					outStr = mReadMsg.readString(mReadMsg.getDataLength());
					setHostMessage(outStr);
					if (isConversational()) 
						endConversation();
					throw (new DocASFInvalidSIBException(outStr));
				}
				// checkIMSData moved the cursor; each parse step below rewinds to 0 because it
				// reads from the start of the reply.
				mReadMsg.seek(0);
				// Determine type of OPF modifier
				setPrinterDS(mIMSHeader.checkHostDS(mReadMsg));
				boolean isPreview = checkPreview(getPrinterDS());
				boolean isWritetoFile = checkWritetoFile(getPrinterDS());
				if (isPreview){
					DocTracer.getInstance().traceUser(this,"1. isPreview is on");
				} else{
					DocTracer.getInstance().traceUser(this,"1. isPreview is off");
				}
  				if (isWritetoFile){
					DocTracer.getInstance().traceUser(this,"1. isWritetoFile is on");
				} else{
					DocTracer.getInstance().traceUser(this,"1. isWritetoFile is off");
				}
				
				
				mReadMsg.seek(0); 
				if (isPreview) {
					incData = mIMSHeader.decodeIMSHeaderBin(mReadMsg,getPreviewFileName());
				} else {
					incData = mIMSHeader.decodeIMSHeaderChar(mReadMsg);
				}
				mReturnedSIB2.decodeDOCASFSIB2(incData);	
				// As in the CICS connection, the returned SIB2 becomes the current one (mail requests start from it).
				setactualSIB2(mReturnedSIB2.getDocASFSIB2());
				setHostRCode((mReturnedSIB2.mSIB2MessageCode).toString()) ;
				// A blank message text is treated as no message at all.
				if (" ".equals(mReturnedSIB2.mSIB2MessageText.substring(0))) 
					setHostMessage(null); 
				else 
					setHostMessage((mReturnedSIB2.mSIB2MessageText).toString());
				// Host return codes above 8 are failures; 8 and below still fill in the return
				// data.
				if (setLengthInt(getHostRCode()) > 8) {  
					DocTracer.getInstance().traceUser(this,"Host RC: "+getHostRCode());
					throw (new DocASFBadHostRCException("RC = " + getHostRCode()+" "+(mReturnedSIB2.mSIB2MessageText).toString()));	
				} 
				setLanguage((mReturnedSIB2.mSIB2LangID).toString());
				// Only replies longer than the 524-character SIB2 carry application data after it.
				if (incData.length() > SIB2_LENGTH) 
					setReturnData((mReturnedSIB2.mSIB2Data).toString()); 
				else
					setReturnData(null); 

				setSPAData(""+(mReturnedSIB2.mSIB2SPAPRJID).toString()+(mReturnedSIB2.mSIB2SPAEnvName).toString()+(mReturnedSIB2.mSIB2SPANOTerm).toString()+(mReturnedSIB2.mSIB2SPATaskNumber).toString()+(mReturnedSIB2.mSIB2SPAReserved).toString()+(mReturnedSIB2.mSIB2SPALevelNumber).toString()); 

				setLeaveLCF((mReturnedSIB2.mSIB2LeaveLCF).toString());
				setAdminComp((mReturnedSIB2.mSIB2AdminComp).toString());
				setRecordID((mReturnedSIB2.mSIB2RecordID2).toString());
				setRequestCont((mReturnedSIB2.mSIB2RequestCont).toString());
				setLRRUpdate((mReturnedSIB2.mSIB2LRRUpdate).toString());
				setPrinterDS((mReturnedSIB2.mSIB2PrinterDS).toString());
				setATDProc((mReturnedSIB2.mSIB2ATDProc).toString());

				if (getBrowserSignon() ==1) { // For LCF, this is for pre-uid-pw screen
		     	 			setSignonuid((mReturnedSIB2.mSIB2UserName).toString());
						setSignonpw((mReturnedSIB2.mSIB2UserPassword).toString());			
				}

				// Requests 40 and 41 get the raw 524-character SIB2 prepended to the returned
				// data.
				if (returnHeader == true)	
					setReturnData(incData.substring(0,SIB2_LENGTH) + (getReturnData() == null ? "" : getReturnData()));
				
				if (isPreview){
					DocTracer.getInstance().traceUser(this,"2. isPreview is on");
				} else{
					DocTracer.getInstance().traceUser(this,"2. isPreview is off");
				}
  				if (isWritetoFile){
					DocTracer.getInstance().traceUser(this,"2. isWritetoFile is on");
				} else{
					DocTracer.getInstance().traceUser(this,"2. isWritetoFile is off");
				}
				
				// When writing to file the data goes to the preview file and is not returned to
				// the caller.
				if (isWritetoFile) {
					StringBuffer strBuffer= new StringBuffer(getReturnData() == null ? "" : getReturnData());
					writeToFile(getPreviewFileName(),strBuffer);
					setReturnData(null);
				}

			} catch (MQException ex) {
				String log = "An MQ error occurred in ASFSendReceive : Completion code " + ex.completionCode + " Reason code " + ex.reasonCode;
				DocTracer.getInstance().traceError(this,log);
				// Completion code 2 is MQCC_FAILED. Reason 2009 (connection broken) and 2018 (bad
				// handle) trigger one reconnect and a full resend; mReConnect is never reset here,
				// so only the first such failure of this object's life is retried.
				if (ex.completionCode==MQCC_FAILED) {
					if (ex.reasonCode==MQRC_NO_MSG_AVAILABLE) {
						throw(new DocASFTimeOutException());	
					}
					if (ex.reasonCode==MQRC_CONNECTION_BROKEN || ex.reasonCode==MQRC_HCONN_ERROR) {
						if (mReConnect==false) {
							DocTracer.getInstance().traceError(this,"Trying to reconnect ... ");
							mReConnect=true;
							reconnectMQ();
							//Try again to send
							ASFSendReceive(host);
							return;
						}
					} 
				}
				throw new DocASFNoConnectionException(log); 
			} catch (IOException ex) {
				DocTracer.getInstance().traceError(this,ex.getMessage()+" "+ex.toString());
				throw new DocASFNoConnectionException(); 
			}
			finally {
				// Queues are closed on every path, including exceptions; conversational requests 2
				// and 5 always end the conversation afterwards.
				closeIMSMQ();
				if (isConversational()) {
					if ((getRequest()==2) || (getRequest()==5)) {
						endConversation(); //Automatically unplug the conversation 
					} 
				} 
			}
			if (returnHeader == true)
			 		traceHostData(getReturnData(),"Host Data",true);
			 else 
			 	{
				 		// On a failed call this point is never reached, so incData is only read
				 		// after a successful decode.
				 		traceHostData(incData.substring(0, SIB2_LENGTH),"SIB2",true);
				 		if (getReturnData()!=null)
				 			traceHostData(getReturnData(),"Host Data",false);        
			 	}

			return;
	} //End ASFSendReceive

	/**
	 * Each queue is closed only if still open; send and receive paths set their field to null
	 * after closing, so this mainly covers failures midway.
	 */
	private void closeIMSMQ() throws DocASFNoConnectionException {
		try {
			if (mIMSSendQueue != null && mIMSSendQueue.isOpen()) {
				mIMSSendQueue.close();
				DocTracer.getInstance().traceUser(this,mSInputIMSQName+" closed !");
			}
			if (mIMSReceiveQueue != null && mIMSReceiveQueue.isOpen()) {
				mIMSReceiveQueue.close();
				DocTracer.getInstance().traceUser(this,mSOutputIMSQName+" closed !");
			}
		} catch (MQException ex) {
			String log = "An MQ error occurred : Completion code " + ex.completionCode + " Reason code " + ex.reasonCode;
			DocTracer.getInstance().traceError(this,log);
			throw new DocASFNoConnectionException(log); 
		}
	}

	protected void disconnect() throws DocASFNoConnectionException {
		try {
			mIMSQueueManager.disconnect();
			DocTracer.getInstance().traceUser(this,"MQ Queue Manager "+mIMSQMName+" disconnected !");
		} catch (MQException ex) {
			String log = "An MQ error occurred : Completion code " + ex.completionCode + " Reason code " + ex.reasonCode;
			DocTracer.getInstance().traceError(this,log);
			throw new DocASFNoConnectionException(log); 
		} 
	}

	/***************************************************************************/
	/* End the conversation. Send a message with a type of X							*/
	/***************************************************************************/

	private void endConversation() throws DocASFNoConnectionException {
		try {
			DocASFSIB2 request = new DocASFSIB2();
			// LL here is 14 plus the transaction code prefix of getTranCodeLen()+1 characters plus
			// the 524-character SIB2 block.
			int byteLen = 14 + getTranCodeLen()+1+SIB2_LENGTH;
			int tcLen = getTranCodeLen()+1;
			mWriteMsg.clearMessage();
			mWriteMsg.correlationId=MQC.MQMI_NONE;
			mWriteMsg.messageType=MQC.MQMT_REQUEST;
			mWriteMsg.replyToQueueName =mReplyQueue;
			mWriteMsg.replyToQueueManagerName=mReplyQMName;

			mWriteMsg.format = MSG_FORMAT;
			mWriteMsg.report= MQC.MQRO_NONE;
			mWriteMsg.messageId = MQC.MQMI_NONE;
			mWriteMsg.persistence= MQC.MQPER_NOT_PERSISTENT;
			// Only OS 0 sends with character set 923 here, whereas the request path also does so
			// for OS 2.
			if (getOS()==0)
				mWriteMsg.characterSet = 923;
			if (getBrowserSignon()==1) { // / This is for pre-uid-pw screen --  Use host signon
				mWriteMsg.userId = getHostuid();	
				mIMSHeader.setPassword(getHostpw());
				mIMSHeader.setIMSHeader(mWriteMsg, getOS());
			} else {
				if (getSignonpw()==null) { // Use host signon
					mWriteMsg.userId = getHostuid();	
					mIMSHeader.setPassword(getHostpw());
					mIMSHeader.setIMSHeader(mWriteMsg, getSignonuid(),getOS());
				} else {
					mWriteMsg.userId = getSignonuid(); //Use signon uid, pw
					mIMSHeader.setPassword(getSignonpw());
					mIMSHeader.setIMSHeader(mWriteMsg, getSignonuid(),getOS());		
      			} 
      		}
      		
			request.createDocASFSIB2();
			// Setting the SIB2 type to "X" marks this message as the end of the conversation.
			request.mSIB2Type.replace(0, 1,"X");

			mWriteMsg.writeInt2(byteLen); 
			mWriteMsg.writeInt2(0);
			mWriteMsg.writeString(getTranCode().substring(0,getTranCodeLen()+1));
			mWriteMsg.writeString(getTranCode());
			mWriteMsg.writeString(request.getDocASFSIB2());

			// Options 0 uses default put options, unlike MQC_PUT on the normal request path.
			mPutMessageOptions.options = 0;
			mWriteMsg.seek(0);

			mIMSSendQueue = mIMSQueueManager.accessQueue(mSInputIMSQName,MQC_OPEN_PUT,mIMSQMName, null,null);
			// No reply is read for the end-of-conversation message.
			mIMSSendQueue.put(mWriteMsg, mPutMessageOptions); // send message	
			mIMSSendQueue.close();
			mIMSSendQueue = null;
		} catch (IOException ex) {
			DocTracer.getInstance().traceError(this,ex.getMessage()+" "+ex.toString());
			throw new DocASFNoConnectionException(); 
		} catch (MQException ex) {
			String log = "An MQ error occurred : Completion code " + ex.completionCode + " Reason code " + ex.reasonCode;
			DocTracer.getInstance().traceError(this,log);
			throw new DocASFNoConnectionException(log); 
		}
		DocTracer.getInstance().traceUser(this,"Conversation ended ...");	
	}

	/**
	 * The old queue manager is disconnected before a new one is built from the shared connection
	 * manager; message, option, header and SIB2 objects are all recreated so no state from the
	 * failed attempt carries into the retry. If disconnect itself fails, no new connection is
	 * made.
	 */
	private void reconnectMQ() throws DocASFNoConnectionException {
		try {
			mIMSQueueManager.disconnect();
			mIMSQueueManager = null;
			mIMSQueueManager = new MQQueueManager(mIMSQMName, DocASFProxyConnectionIMSMQ.mConnMan);
		} catch (MQException ex) {
			String log = "An MQ error occurred in reconnectMQ: Completion code " + ex.completionCode + " Reason code " + ex.reasonCode;
			DocTracer.getInstance().traceError(this,log);
			throw new DocASFNoConnectionException(log); 
		}
			DocTracer.getInstance().traceUser(this,"MQ Queue Manager "+mIMSQMName+" created !");
			mWriteMsg = new MQMessage(); //This holds the message written to the input queue.
			mReadMsg = new MQMessage(); //This holds the message from the ouput queue.
			mPutMessageOptions = new MQPutMessageOptions(); //This holds message write options
			mGetMessageOptions = new MQGetMessageOptions(); //This holds the message read options			
			mIMSHeader = new DocASFIMSHeader(); //Create DocASFIMSHeader object		
			mReturnedSIB2= new DocASFSIB2(); //Create DocASFSIB2 object		
			mReturnedSIB2.createDocASFSIB2(); //Create byte array		
		
	}

}
