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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Sends the data stream to CICS via WebSphere MQ and collects the reply.
 * Objects of this class are created and then the ASFSendReceive method is called.
 * In case of errors an Exception is thrown.
 */

public final class DocASFProxyConnectionCICSMQ extends DocASFProxyData implements DocASFProxyConnection {
	/**
	 * Variables for Connection Establishment to MQ
	 */
	private String mCICSQMName; // Queue Manager Name
	private String mSInputCICSQName; // Queue Name to write to
	private String mSOutputCICSQName; // Queue Name to read from
	private String mReplyQMName; // Reply Queue Manager Name
	private String mReplyQueue; // Reply Queue Name
	private String mCICSProgramName; // Name of the Program 
	private long mMQWaitCICSInt; // Waiting Time for MQ Manager
	private byte[] mMessageID; // MessageID
	private DocASFCICSHeader mCICSHeader = null; // DocASFCICSHeader Object
	private DocASFSIB2 mReturnedSIB2 = null; // Object with SIB2 Data
	private DocASFCICSComarea mComarea = null; // CICS ComArea
	private boolean mReConnect = false; // Try to reconnect to MQ if error
	private int mBufferCP;
	
	/**
	 * MQ objects
	 */
	private static MQSimpleConnectionManager mConnMan = null;
	private MQQueueManager mCICSQueueManager = null;
	private MQQueue mCICSReceiveQueue = null;
	private MQQueue mCICSSendQueue = null;
	private MQMessage mWriteMsg = null;
	private MQMessage mReadMsg = null;
	private MQPutMessageOptions mPutMessageOptions = null;
	private MQGetMessageOptions mGetMessageOptions = null;

	/**
	 * Constants
	 */
	private static final int CA_HEADER_LENGTH =     128; // Valid Length of CA header
	private static final int SIB2_LENGTH      =     524; // Valid Length of SIB2
	private static final int CIH_PASSWORD_OFFSET =   92; // Offset of the password in the CICS header
	private static final int CIH_PASSWORD_LENGTH =    8; // Length of the password in the CICS header
	
	private static final String MSG_FORMAT = "MQCICS";
	private static final int OUT_CODEPAGE = 850;
	private static final int IN_CODEPAGE = 500;


	// Valid minimum message length
	private static final int MIN_MSG_LEN          =      136;
	private static final int MAX_MSG_LEN	    =  4194304;  		// maximum message length for any incoming message
	
	// CICS maximum message length
	private static final int MAX_CICS_LEN       =		32400;

	// Completion codes used for MQ
    private static final int MQCC_FAILED = 2;
    private static final int MQCC_WARNING = 1;
    private static final int MQCC_OK = 0;
    // error for no received message
    private static final int MQRC_NO_MSG_AVAILABLE = 2033;
    // error for connection broken
    private static final int MQRC_CONNECTION_BROKEN = 2009;
    // error for connection handle
    private static final int MQRC_HCONN_ERROR = 2018;



    // DATA OPTIONS:
    // open options for a queue: put
    private static final int MQC_OPEN_PUT = 1040;
    // dto.:get
    private static final int MQC_OPEN_GET = 1;
    // PUT OPTIONS:
    private static final int MQC_PUT      =  1024;
    // GET OPTIONS
    private static final int MQC_GET      =  1;
 	
	/**
	 * Constructor: connects to the queue manager through the shared
	 * connection manager and creates the message objects.
	 * @throws DocASFNoConnectionException
	 */
	public DocASFProxyConnectionCICSMQ(String p_CICSQMName,
			String p_SInputCICSQName,
	        String p_SOutputCICSQName,
			String p_ReplyQMName, String p_ReplyQueue,
			String p_CICSProgramName,
			long p_MQWaitCICSInt,
			long p_ConnTimeout,
			int p_BufferCodepage )
			throws DocASFNoConnectionException {

		// Assignments of the variables
		mCICSQMName = p_CICSQMName;
		mSInputCICSQName = p_SInputCICSQName;
		mSOutputCICSQName = p_SOutputCICSQName;
		setCICSProgramName(p_CICSProgramName);
		mMQWaitCICSInt = p_MQWaitCICSInt;
		
		// An empty or null reply queue manager falls back to the CICS queue manager.
		if (p_ReplyQMName == null || p_ReplyQMName.length() == 0)
			mReplyQMName = mCICSQMName;
		else
			mReplyQMName = p_ReplyQMName;

		// An empty or null reply queue falls back to the queue read from, so replies land where
		// the get looks.
		if (p_ReplyQueue == null || p_ReplyQueue.length() == 0)
			mReplyQueue = mSOutputCICSQName;
		else
			mReplyQueue = p_ReplyQueue;

		// check if Connection Manager already exists
		if (mConnMan == null) {
			// create Connection Manager
			mConnMan = new MQSimpleConnectionManager();
			mConnMan.setActive(1);
			mConnMan.setTimeout(p_ConnTimeout);
			
			DocTracer.getInstance().traceUser(this, "MQ Connection Manager created !");
			DocTracer.getInstance().traceUser(this, "Connection Manager Timeout:   " + mConnMan.getTimeout());
		}
		
		if (mCICSQueueManager == null) {
			try {
				// Create the Connection
				mCICSQueueManager = new MQQueueManager(mCICSQMName, mConnMan);
				DocTracer.getInstance().traceUser(this, "MQ Queue Manager " + mCICSQMName + " created !");
			} catch (MQException e) {
				// The queues are still null at this point, so only the exception is reported.
				closeCICSMQ();
				String errorText = "An MQ error occurred : Completion code " + e.completionCode
						+ " Reason code " + e.reasonCode;
				DocTracer.getInstance().traceError(this, errorText);
				throw new DocASFNoConnectionException(errorText);
			}
		}

		// test Manager Connection
		if (!mCICSQueueManager.isConnected()) {
			try {
				// Create the Connection
				mCICSQueueManager = new MQQueueManager(mCICSQMName, mConnMan);
				DocTracer.getInstance().traceUser(this, "MQ Queue Manager " + mCICSQMName + " created !");
			} catch (MQException e) {
				closeCICSMQ();
				String errorText = "An MQ error occurred : Completion code " + e.completionCode
						+ " Reason code " + e.reasonCode;
				DocTracer.getInstance().traceError(this, errorText);
				throw new DocASFNoConnectionException(errorText);
			}
		}

		// Necessary Objects
		mWriteMsg = new MQMessage();
		mReadMsg = new MQMessage();
		mPutMessageOptions = new MQPutMessageOptions();
		mGetMessageOptions = new MQGetMessageOptions();
		mCICSHeader = new DocASFCICSHeader();
		mReturnedSIB2 = new DocASFSIB2();
		mComarea = new DocASFCICSComarea();
		
		mComarea.createCICSComArea();
		mReturnedSIB2.createDocASFSIB2();
		
		return;
	}
    
	/**
	 * ASFSendReceive Send the stream to the appropriate system and
	 * gathers the returning data
	 * @param p_SendData
	 * @throws DocASFNoConnectionException
	 * @throws DocASFInvalidSIBException
	 * @throws DocASFBadHostRCException
	 * @throws DocASFTimeOutException
	 */
	public void ASFSendReceive(DocASFData p_SendData) throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFTimeOutException {
		
		String CICSReturnSIB2Data = null; // Related info for SIB2 
		
		boolean isPreview = false;
		boolean writeToFile = false;
		boolean isSpecialRequest = false;
		StringBuffer dataBuffer = new StringBuffer();  // to hold the data received from the host

		ByteArrayOutputStream previewStream = new ByteArrayOutputStream();
		int dataPos = 0;

		// codepage for message buffer
		mBufferCP = 1;
		
		try {
			// Check for preview request
			if (getRequest() == 23
				|| getRequest() == 24
				|| getRequest() == 35
				|| getRequest() == 37
				|| getRequest() == 45){
				isPreview = true;
				DocTracer.getInstance().traceUser(this,new StringBuffer().append("File Name: ").append(this.getPreviewFileName() ).toString());
			}

			// Check for Special Request
			if (getRequest() == 40
			 || getRequest() == 41) {
				isSpecialRequest = true;
			}
			
			// Reset previous results
			mReturnedSIB2.resetDocASFSIB2();
			mWriteMsg.clearMessage();
			mReadMsg.clearMessage();
			
			// Every request starts a new CICS bridge session.
			mWriteMsg.correlationId = MQC.MQCI_NEW_SESSION;
			mReadMsg.correlationId =  MQC.MQCI_NONE;
			mReadMsg.messageId = MQC.MQMI_NONE;

			// prepare the Message for the put queue
			mWriteMsg.messageType = MQC.MQMT_REQUEST;
			mWriteMsg.replyToQueueName = mReplyQueue;
			mWriteMsg.replyToQueueManagerName = mReplyQMName;
			mWriteMsg.format = "MQCICS  ";
			mWriteMsg.report = MQC.MQRO_NONE;
			mWriteMsg.messageId =  MQC.MQMI_NONE;
			mWriteMsg.persistence  = MQC.MQPER_NOT_PERSISTENT;
			

			// length of the send data
			int hostDataLen = p_SendData.getDocASFHostDataLen();
			int ItemNo = 1;
			
			// build the complete data request in the CICS Commarea Copybook
			mComarea.resetCICSComArea();
			mComarea.setRequest("RECV");
			mComarea.setItemNumber(setLengthString(ItemNo));
			mComarea.setLastEntry("1");

			// holds the data to send; later reused for the returned data
			String sendData = p_SendData.getDocASFHostData();
			boolean moreData = true;
			boolean firstCall = true;
			int fromPos = 0;
			int untilPos = 0;
			int replyCharacterSet = IN_CODEPAGE;
			// receive loop until the host reports the last entry
			while (moreData) {
				// The while loop re-checks the length of sendData. After the first reply, sendData
				// holds the returned document, so its length decides whether a later request goes
				// out whole or in 32400-character parts.
				if (sendData.length() <= MAX_CICS_LEN) {
			
					if (getOS() == 0
						|| getOS() == 2) {
						mWriteMsg.characterSet = 500;
					}
			
					// special check for userID, Password combination
					// if the user wants to send the data via another user
					if (getBrowserSignon() == 1 || getSignonpw() == null) {
						mWriteMsg.userId = getHostuid();
						mCICSHeader.setPassword(getHostpw());
						mCICSHeader.setUserID(getHostuid());
					} else {
						mWriteMsg.userId = getSignonuid();
						mCICSHeader.setPassword(getSignonpw());
						mCICSHeader.setUserID(getSignonuid());
					}

					mCICSHeader.setCICSHeader(mWriteMsg, getOS());

					// The program name is always exactly 8 characters, because setCICSProgramName
					// pads or cuts it.
					mWriteMsg.writeString(mCICSProgramName); // setCICSProgramName fixed size of 8
			
					// set the data into the comarea and convert the comarea into string.
					// set data in first call only.
					if (firstCall){ 
						mComarea.setDataLen(setLengthString(hostDataLen));
						mComarea.setVarPart(p_SendData.getDocASFHostData());
					}
					mWriteMsg.writeString(mComarea.getCICSComArea());
			
					mPutMessageOptions.options = MQC_PUT;

					// Trace the entire data
					mWriteMsg.seek(0);
					mCICSHeader.traceCICSData(mWriteMsg);
			
					mWriteMsg.seek(0);
			
					// set the CharacterSet depending on the hostcodepage
					mWriteMsg.characterSet = setLengthInt(getHostCodepage());
			
					// Trace Performance Information before sending the Data
					DocTracer.getInstance().tracePerformance(this, "Start sending data for   " + this.getSignonuid());
					// The send queue is opened for each message and closed again after the put, so
					// no queue handle stays open between calls.
					mCICSSendQueue = mCICSQueueManager.accessQueue(mSInputCICSQName, MQC_OPEN_PUT, mCICSQMName,  null, null);
			
					// trace the message, the password of the CICS header masked as traceCICSData does
					byte[] bytes = new byte[mWriteMsg.getMessageLength()];
					mWriteMsg.readFully(bytes);
					Arrays.fill(bytes, CIH_PASSWORD_OFFSET, CIH_PASSWORD_OFFSET + CIH_PASSWORD_LENGTH, (byte) 0);
					DocTracer.getInstance().traceBufferDump(this, mBufferCP, "US", bytes, "MQ Write Message", null, null);
		
					// put the message and close the queue
					mCICSSendQueue.put(mWriteMsg, mPutMessageOptions);
					mCICSSendQueue.close();
					mCICSSendQueue = null;
			
					// Trace Performance Information after sending the Data
					DocTracer.getInstance().tracePerformance(this,"Data sent for            " + this.getSignonuid());
					mMessageID = mWriteMsg.messageId;

					mGetMessageOptions.options = MQC_GET;
			
					Long intMQ = new Long(mMQWaitCICSInt);
					// The wait interval is stored as a long but narrowed to int here. Values above
					// Integer.MAX_VALUE wrap around.
					mGetMessageOptions.waitInterval = intMQ.intValue();

					// receive only the reply with the correlation id of the sent message
					mReadMsg.correlationId = mMessageID;
		
					// Trace Performance Information before receiving the Data
					DocTracer.getInstance().tracePerformance(this,"Start receiving data for " + this.getSignonuid());
			
					mCICSReceiveQueue = mCICSQueueManager.accessQueue(mSOutputCICSQName, MQC_OPEN_GET, mCICSQMName, null, null);
					// retrieve the message and close the queue
					mCICSReceiveQueue.get(mReadMsg, mGetMessageOptions);
					mCICSReceiveQueue.close();
					mCICSReceiveQueue = null;
			
					byte[] bytes2 = new byte[mReadMsg.getMessageLength()];
					mReadMsg.readFully(bytes2);
					DocTracer.getInstance().traceBufferDump(this, 1, "US", bytes2, "MQ Read Message", null, null);
					// readFully leaves the cursor at the end of the message, so the read position
					// has to go back to the start before the header is decoded.
					mReadMsg.seek(0);               // needed after readFully!
			
					// Trace Performance Information after receiving the Data
					DocTracer.getInstance().tracePerformance(this,"Data received for        " + this.getSignonuid());
			
					replyCharacterSet = mReadMsg.characterSet;
					mReadMsg.characterSet=IN_CODEPAGE;
					mCICSHeader.traceCICSData(mReadMsg);
			
					mReadMsg.seek(0);
			
					// read the received data
					String returnedCICSHeader  = mCICSHeader.decodeCICSHeaderChar(mReadMsg);

					// check for message characteristics
					if (returnedCICSHeader.length() <= MIN_MSG_LEN
						|| !returnedCICSHeader.startsWith("FSN")) {
				
						// skip the server header
						mReadMsg.seek(180);                       
				
						// read the rest of the message
						byte[] ReadBuffer2        = new byte[mReadMsg.getDataLength()];
						mReadMsg.readFully(ReadBuffer2);   
				
						DocTracer.getInstance().traceBufferDump(this, 1, "US", ReadBuffer2, "Invalid SIB", null, null);
				
						setHostMessage(returnedCICSHeader);
						throw new DocASFInvalidSIBException(returnedCICSHeader);
					}

					mComarea.decodeCICSComArea(returnedCICSHeader); 
		
				} else { // message is longer than MAX_CICS_LEN, send it in parts
				
					// initialize variable
					int  remainLen = sendData.length();
					// Each part carries at most MAX_CICS_LEN (32400) characters, so 70000
					// characters give 70000/32400 = 2, plus one, = 3 parts: 0..32400,
					// 32400..64800, 64800..70000. Because of the added one, a length that is an
					// exact multiple of 32400 also yields a final empty part.
					int loopNo = remainLen/MAX_CICS_LEN;
					loopNo ++;
				
					for (int loop = 0; loop < loopNo ; loop++){
						// Each part clears the comarea variable part and the read message before
						// the next slice is set.
						mComarea.clearVarPart();
						mReadMsg.clearMessage();
						mReadMsg.correlationId = MQC.MQCI_NONE;
						mReadMsg.messageId    =  MQC.MQMI_NONE;

						// A remainder below 32400 marks the last part and sets the last-entry flag
						// to "1". Any other part sends "0" so the host expects more items.
						if (remainLen < MAX_CICS_LEN ){ // last part
							fromPos = loop*MAX_CICS_LEN;
							untilPos = (loop*MAX_CICS_LEN)+remainLen;
							mComarea.setLastEntry("1");
					
						}else{ // more than 32400 remaining
							// calculate data start and end position 
							fromPos = loop*MAX_CICS_LEN;
							untilPos = (loop+1)*MAX_CICS_LEN;
							mComarea.setLastEntry("0");
						}
						mComarea.setDataLen(setLengthString(untilPos-fromPos));
						mComarea.setItemNumber(setLengthString(ItemNo));
						mComarea.setVarPart(sendData.substring(fromPos,untilPos));
										
						DocTracer.getInstance().traceUser(this,new StringBuffer().append("RemainLen : ").append(remainLen).toString());
						DocTracer.getInstance().traceUser(this,new StringBuffer().append("ItemNo    : ").append(ItemNo).toString());
						DocTracer.getInstance().traceUser(this,new StringBuffer().append("From      : ").append(fromPos).toString());
						DocTracer.getInstance().traceUser(this,new StringBuffer().append("Until     : ").append(untilPos).toString());
					
						if (getOS() == 0
							|| getOS() == 2) {
							mWriteMsg.characterSet = 500;
						}
					
						// special check for userID, Password combination
						// if the user wants to send the data via another user
						if (getBrowserSignon() == 1 || getSignonpw() == null) {
							mWriteMsg.userId = getHostuid();				
							mCICSHeader.setPassword(getHostpw());
							mCICSHeader.setUserID(getHostuid());		
						} else {
							mWriteMsg.userId = getSignonuid();
							mCICSHeader.setPassword(getSignonpw());
							mCICSHeader.setUserID(getSignonuid());
						}

						mCICSHeader.setCICSHeader(mWriteMsg, getOS());

						mWriteMsg.writeString(mCICSProgramName); // setCICSProgramName fixed size of 8
				
						// set the data into the comarea and convert the comarea into string.
						mWriteMsg.writeString(mComarea.getCICSComArea());
					
						mPutMessageOptions.options = MQC_PUT;

						// Trace the entire data
						mWriteMsg.seek(0);
						mCICSHeader.traceCICSData(mWriteMsg);
					
						mWriteMsg.seek(0);
					
						// set the CharacterSet depending on the hostcodepage
						mWriteMsg.characterSet = setLengthInt(getHostCodepage());
					
						// Trace Performance Information before sending the Data
						DocTracer.getInstance().tracePerformance(this, "Start sending data for   " + this.getSignonuid());
						mCICSSendQueue=mCICSQueueManager.accessQueue(mSInputCICSQName, MQC_OPEN_PUT, mCICSQMName,  null, null);
					
						// trace the message, the password of the CICS header masked as traceCICSData does
						byte[] bytes3 = new byte[mWriteMsg.getMessageLength()];
						mWriteMsg.readFully(bytes3);
						Arrays.fill(bytes3, CIH_PASSWORD_OFFSET, CIH_PASSWORD_OFFSET + CIH_PASSWORD_LENGTH, (byte) 0);
						DocTracer.getInstance().traceBufferDump(this, mBufferCP, "US", bytes3, "MQ Write Message", null, null);
				
						// put the message and close the queue
						mCICSSendQueue.put(mWriteMsg, mPutMessageOptions);
						mCICSSendQueue.close();
						mCICSSendQueue = null;
					
						// Trace Performance Information after sending the Data
						DocTracer.getInstance().tracePerformance(this,"Data sent for            " + this.getSignonuid());
						mMessageID=mWriteMsg.messageId;

						mGetMessageOptions.options = MQC_GET;
					
						Long intMQ = new Long(mMQWaitCICSInt);
						mGetMessageOptions.waitInterval = intMQ.intValue();

						// receive only the reply with the correlation id of the sent message
						mReadMsg.correlationId = mMessageID;
				
						// Trace Performance Information before receiving the Data
						DocTracer.getInstance().tracePerformance(this,"Start receiving data for " + this.getSignonuid());
					
						mCICSReceiveQueue=mCICSQueueManager.accessQueue(mSOutputCICSQName, MQC_OPEN_GET, mCICSQMName, null, null);
						// retrieve the message and close the queue
						mCICSReceiveQueue.get(mReadMsg,mGetMessageOptions);
						mCICSReceiveQueue.close();
						mCICSReceiveQueue = null;
					
						byte[] bytes4 = new byte[mReadMsg.getMessageLength()];
						mReadMsg.readFully(bytes4);
						DocTracer.getInstance().traceBufferDump(this, 1, "US", bytes4, "MQ Read Message", null, null);
						mReadMsg.seek(0);
					
						// Trace Performance Information after receiving the Data
						DocTracer.getInstance().tracePerformance(this,"Data received for        " + this.getSignonuid());
					
						replyCharacterSet = mReadMsg.characterSet;
						mReadMsg.characterSet=IN_CODEPAGE;
						mCICSHeader.traceCICSData(mReadMsg);
					
						mReadMsg.seek(0);
					
						// read the received data
						String returnedCICSHeader  = mCICSHeader.decodeCICSHeaderChar(mReadMsg);

						// check for message characteristics
						if (returnedCICSHeader.length() <= MIN_MSG_LEN
							|| !returnedCICSHeader.startsWith("FSN")) {
						
							// skip the server header
							mReadMsg.seek(180);                       
						
							// read the rest of the message
							byte[] ReadBuffer2        = new byte[mReadMsg.getDataLength()];
							mReadMsg.readFully(ReadBuffer2);   
						
							DocTracer.getInstance().traceBufferDump(this, 1, "US", ReadBuffer2, "Invalid SIB", null, null);
						
							setHostMessage(returnedCICSHeader);
							throw new DocASFInvalidSIBException(returnedCICSHeader);
						}

						mComarea.decodeCICSComArea(returnedCICSHeader);
					
						DocTracer.getInstance().traceUser(this,"Received Data after Item " + ItemNo +" :" + returnedCICSHeader);
					
						// check for next Loop
						ItemNo++;
						// After the last part remainLen goes to zero or below. Only loopNo bounds
						// the loop, so this value is not checked again.
						remainLen -=MAX_CICS_LEN;					

						// loop is always below loopNo inside the for loop, so this block runs
						// after every part, including the last one.
						if (loop < loopNo ) { // prepare for the next Loop
							mWriteMsg.clearMessage();
							mWriteMsg.correlationId = MQC.MQCI_NEW_SESSION;
							mWriteMsg.messageType = MQC.MQMT_REQUEST;
							mWriteMsg.replyToQueueName = mReplyQueue;
							mWriteMsg.replyToQueueManagerName = mReplyQMName;
							mWriteMsg.format = "MQCICS  ";
							mWriteMsg.report = MQC.MQRO_NONE;
							mWriteMsg.messageId =  MQC.MQMI_NONE;
							mWriteMsg.persistence  = MQC.MQPER_NOT_PERSISTENT;
							mReadMsg.clearMessage();
						
							mReadMsg.correlationId = MQC.MQCI_NONE;
							mReadMsg.messageId    =  MQC.MQMI_NONE;
						}
					}
				}

				if (isSignon()) {
					DocTracer.getInstance().traceUser(this, "Write Message CP: " + mWriteMsg.characterSet);
					DocTracer.getInstance().traceUser(this, "Read  Message CP: " + mReadMsg.characterSet);

					if (getOS() == 0
						|| getOS() == 2) {
						// The read message character set is turned into a padded length string,
						// and characters 2 to 5 become the four-character host codepage, in the
						// same form as the "0500" used for other OS values.
						setHostCodepage(setLengthString(replyCharacterSet).substring(2, 6));
					} else {
						setHostCodepage("0500");
					}
				} // Signon 
			
				hostDataLen = setLengthInt(mComarea.getDataLen());

				// The loop ends only when the host returns "1" in the last-entry field. A host
				// that keeps returning "0" keeps this loop sending requests.
				if (mComarea.getLastEntry().equals("1")){
					moreData = false;
				}
					
				if (firstCall) {
					
					firstCall = false;

					mReadMsg.seek(0);
					// The comarea header takes the first CA_HEADER_LENGTH (128) characters, and
					// the SIB2 starts right after it. A remainder shorter than the SIB2 length is
					// rejected below as an invalid SIB.
					CICSReturnSIB2Data = mComarea.getCICSComArea().substring(CA_HEADER_LENGTH);
				
					if (CICSReturnSIB2Data.length() < mReturnedSIB2.getSIB2Length()) { 
						
						// skip the server header
						mReadMsg.seek(180);                       
	
						// read the rest of the message
						byte[] ReadBuffer2 = new byte[mReadMsg.getDataLength()];
						mReadMsg.readFully(ReadBuffer2);   
						
						DocTracer.getInstance().traceBufferDump(this, 1, "US", ReadBuffer2, "Invalid SIB", null, null);

						setHostMessage(CICSReturnSIB2Data);
						throw new DocASFInvalidSIBException(CICSReturnSIB2Data);
					}	
		
					mReturnedSIB2.decodeDOCASFSIB2(CICSReturnSIB2Data);
					// As in the CICS connection, the returned SIB2 becomes the current one (mail requests start from it).
					setactualSIB2(mReturnedSIB2.getDocASFSIB2());
					setPrinterDS(mReturnedSIB2.mSIB2PrinterDS.toString());
			
					DocTracer.getInstance().traceUser(this, "Host Data Type : " + getPrinterDS());
			
					// Check if data is Preview or other
					isPreview = checkPreview(getPrinterDS());
			
					// Check if data is to be written to a file
					writeToFile = checkWritetoFile(getPrinterDS());

					if (isPreview) {
						mReadMsg.seek(0);
						DocTracer.getInstance().traceUser(this,new StringBuffer().append("idlen  : ").append(hostDataLen).toString());
						DocTracer.getInstance().traceUser(this,new StringBuffer().append("dataPos: ").append(dataPos).toString());
						CICSReturnSIB2Data =  mCICSHeader.decodeCICSHeaderBin(mReadMsg, true, hostDataLen,previewStream);
						// The preview stream already holds the returned bytes. The SIB2_LENGTH
						// (524) header bytes are not document data, so dataPos advances by
						// hostDataLen - 524.
						dataPos = dataPos + hostDataLen - SIB2_LENGTH;
					}
		
					setHostRCode(mReturnedSIB2.mSIB2MessageCode.toString());
					if (" ".equals(mReturnedSIB2.mSIB2MessageText.toString()))
						setHostMessage(null);
					else
						setHostMessage(mReturnedSIB2.mSIB2MessageText.toString());
					// Host return codes up to 8 are accepted. Anything higher aborts the request
					// with DocASFBadHostRCException.
					if (setLengthInt(getHostRCode()) > 8) {
						DocTracer.getInstance().traceUser(this, "Host RC: " + getHostRCode());
						throw new DocASFBadHostRCException("RC = " + getHostRCode() + " " + mReturnedSIB2.mSIB2MessageText.toString());
					}
		
					setLanguage(mReturnedSIB2.mSIB2LangID.toString());
					
					//Check for data
					if (CICSReturnSIB2Data.length() > SIB2_LENGTH) {
						// returned document
						sendData  = mReturnedSIB2.mSIB2Data.toString();
						dataBuffer.insert(dataPos, sendData );
						dataPos += sendData.length();
						
						DocTracer.getInstance().traceUser(this,new StringBuffer().append("Varpart Length: ").append(mReturnedSIB2.mSIB2Data.length()).toString());
						DocTracer.getInstance().traceUser(this,new StringBuffer().append("DataPos       : ").append(dataPos).toString());
						DocTracer.getInstance().traceUser(this,new StringBuffer().append("Varpart Data  : ").append(mReturnedSIB2.mSIB2Data).toString());
					} 
					
					setSPAData(new StringBuffer().append(mReturnedSIB2.mSIB2SPAPRJID.toString()).append(
						mReturnedSIB2.mSIB2SPAEnvName.toString()).append(
						mReturnedSIB2.mSIB2SPANOTerm.toString()).append(
						mReturnedSIB2.mSIB2SPATaskNumber.toString()).append(
						mReturnedSIB2.mSIB2SPAReserved.toString()).append(
						mReturnedSIB2.mSIB2SPALevelNumber.toString()).toString());
						
					setLeaveLCF(mReturnedSIB2.mSIB2LeaveLCF.toString());
						
					setAdminComp(mReturnedSIB2.mSIB2AdminComp.toString());
						
					setRecordID(mReturnedSIB2.mSIB2RecordID2.toString());
					setRequestCont(mReturnedSIB2.mSIB2RequestCont.toString());
					setLRRUpdate(mReturnedSIB2.mSIB2LRRUpdate.toString());
					setPrinterDS(mReturnedSIB2.mSIB2PrinterDS.toString());
					setATDProc(mReturnedSIB2.mSIB2ATDProc.toString());
					
					if (getBrowserSignon() == 1) {
						setSignonuid(mReturnedSIB2.mSIB2UserName.toString());
						setSignonpw(mReturnedSIB2.mSIB2UserPassword.toString());
					}
				} else {
					// read further loops

					mReadMsg.seek(0);
					// Later preview replies are decoded as binary data into previewStream, and
					// their full hostDataLen counts toward dataPos.
					if (isPreview) {
						mReadMsg.seek(0);
						DocTracer.getInstance().traceUser(this,new StringBuffer().append("idlen  : ").append(hostDataLen).toString());
						DocTracer.getInstance().traceUser(this,new StringBuffer().append("dataPos: ").append(dataPos).toString());
						sendData =  mCICSHeader.decodeCICSHeaderBin(mReadMsg, firstCall, hostDataLen,previewStream);
					
						dataPos += hostDataLen;
					} else {
						// For non-preview data, everything after the 128-character comarea header
						// is appended as document text.
						sendData = mComarea.getCICSComArea().substring(CA_HEADER_LENGTH);	 
						dataBuffer.insert(dataPos, sendData );
						dataPos += sendData.length();
					
						DocTracer.getInstance().traceUser(this,new StringBuffer().append("Varpart Length: ").append(sendData.length()).toString());
						DocTracer.getInstance().traceUser(this,new StringBuffer().append("DataPos       : ").append(dataPos).toString());
						DocTracer.getInstance().traceUser(this,new StringBuffer().append("Varpart Data  : ").append(sendData).toString());					
					}				
				} 
	
				// make sure to init these fields for the next loop
				if (moreData) {
					mComarea.clearVarPart();
			
					mWriteMsg.clearMessage();
					mWriteMsg.correlationId = MQC.MQCI_NEW_SESSION;
					mWriteMsg.messageType = MQC.MQMT_REQUEST;
					mWriteMsg.replyToQueueName = mReplyQueue;
					mWriteMsg.replyToQueueManagerName = mReplyQMName;
					mWriteMsg.format = "MQCICS  ";
					mWriteMsg.report = MQC.MQRO_NONE;
					mWriteMsg.messageId =  MQC.MQMI_NONE;
					mWriteMsg.persistence  = MQC.MQPER_NOT_PERSISTENT;
					mReadMsg.clearMessage();
				
					mReadMsg.correlationId = MQC.MQCI_NONE;
					mReadMsg.messageId    =  MQC.MQMI_NONE;
				}
			} //end while

			if (isPreview) {
				handlePreviewStream(getPreviewFileName(), previewStream, isPreview, "IBM037");
			}
	
			if (writeToFile) {
				writeToFile(getPreviewFileName(), dataBuffer);
			}
		
		} catch (MQException e) {
			String errorText = "An MQ error occurred : Completion code " + e.completionCode
					+ " Reason code " + e.reasonCode;
			DocTracer.getInstance().traceError(this, errorText);
	    
			DocTracer.getInstance().traceUser(this, "Total Message Length: " + mReadMsg.getTotalMessageLength());
	    
			if (e.completionCode == MQCC_FAILED ){
				// time out
				if (e.reasonCode == MQRC_NO_MSG_AVAILABLE ){
					throw new DocASFTimeOutException();
				}
	       
				// Reconnect and retry happen only once per object, because mReConnect is never
				// reset. A second broken connection ends in DocASFNoConnectionException.
				if ((e.reasonCode == MQRC_CONNECTION_BROKEN || e.reasonCode == MQRC_HCONN_ERROR) && mReConnect == false) {
					// try to reconnect to MQ
					DocTracer.getInstance().traceUser(this, "Trying to reconnect ... ");
					mReConnect = true;
					reconnectMQ();
					// retry to send data
					ASFSendReceive(p_SendData);
	       	   
					return;
				}
			}
	    
			throw new DocASFNoConnectionException(errorText);
		} catch (IOException e) {
			DocTracer.getInstance().traceError(this, new StringBuffer().append(e.getMessage()).append(" ").append(e.toString()).toString());
			throw new DocASFNoConnectionException();
		} finally {
			// close the Queues
			closeCICSMQ();
		}
    
		// Return Data   
		if (isPreview) {
			// Only a printer data set value of 0 returns the text buffer for a preview. Otherwise
			// the data goes through the preview file alone.
			if (getPrinterDS() == 0) {
				setReturnData(dataBuffer .toString() );
			} else {
				setReturnData(null);
			}		
		} else if (isSpecialRequest) {
			// Special requests (40 and 41) get the 524-character SIB2 put in front of the document
			// data.
			setReturnData(new StringBuffer().append(CICSReturnSIB2Data.substring(0, SIB2_LENGTH)).append(dataBuffer .toString()).toString());
		} else if (writeToFile) {
			setReturnData(null);
		} else {
			setReturnData(dataBuffer.toString());
		} 
 
		if (isSpecialRequest) {
			traceHostData(getReturnData(), "Host Data", true);
		} else {
			// Trace the received data	
			traceHostData(CICSReturnSIB2Data.substring(0, SIB2_LENGTH), "SIB2", true);
			if (getReturnData() != null)
				traceHostData(getReturnData(), "Host Data", false);
		}
	
		return;
	}

	/**
	 * Closes the send and receive queues if they are still open.
	 * The queue manager stays connected.
	 * @throws DocASFNoConnectionException
	 */
	private void closeCICSMQ() throws DocASFNoConnectionException {
		try {
			if (mCICSSendQueue != null) {
				if(mCICSSendQueue.isOpen()) {
					mCICSSendQueue.close();
					DocTracer.getInstance().traceUser(this, mSInputCICSQName + " closed !");
				}
			}
			if (mCICSReceiveQueue != null) {
				if (mCICSReceiveQueue.isOpen()) {
					mCICSReceiveQueue.close();
					DocTracer.getInstance().traceUser(this, mSOutputCICSQName + " closed !");
				}
			}
		} catch (MQException e) {
			String errorText = "An MQ error occurred : Completion code " + e.completionCode
					+ " Reason code " + e.reasonCode;
      
			DocTracer.getInstance().traceError(this, errorText);
			throw new DocASFNoConnectionException(errorText);  		
		}
	}

	/**
	 * Method disconnect
	 * 
	 * Disconnects the queue manager
	 */
	protected void disconnect() throws DocASFNoConnectionException {
		try {
			mCICSQueueManager.disconnect();
			DocTracer.getInstance().traceUser(this, new StringBuffer().append("MQ Queue Manager ").append(mCICSQMName).append(" disconnected in finalize() !").toString());
		} catch (MQException e) {
			String errorText = "An MQ error occurred : Completion code " + e.completionCode
					+ " Reason code " + e.reasonCode;
			DocTracer.getInstance().traceError(this, errorText);
			throw new DocASFNoConnectionException(errorText);
		}
	}

	/**
	 * Method reconnectMQ
	 * @throws DocASFNoConnectionException
	 * 
	 * Method for reconnection of MQs and all associations
	 */
	private void reconnectMQ() throws DocASFNoConnectionException {
		try {
			mCICSQueueManager = new MQQueueManager(mCICSQMName, mConnMan);
		} catch (MQException e) {
			String errorText = "An MQ error occurred : Completion code " + e.completionCode
					+ " Reason code " + e.reasonCode;
			DocTracer.getInstance().traceError(this, errorText);
			throw new DocASFNoConnectionException(errorText);  		
		}
	
		DocTracer.getInstance().traceUser(this, "MQ Queue Manager created !");
	
		// Necessary Objects
		mWriteMsg = new MQMessage();
		mReadMsg = new MQMessage();
		mPutMessageOptions = new MQPutMessageOptions();
		mGetMessageOptions = new MQGetMessageOptions();
		mCICSHeader = new DocASFCICSHeader();
		mReturnedSIB2 = new DocASFSIB2();
	
		mReturnedSIB2.createDocASFSIB2();
	}

	/**
	 * Sets the program name, cut or padded with blanks to 8 characters.
	 * @param cICSProgramName
	 */
	public void setCICSProgramName(String cICSProgramName) {
		// A null name throws NullPointerException here. Example: "AB" becomes "AB" followed by six
		// blanks.
		mCICSProgramName = cICSProgramName;
		if (mCICSProgramName.length() > 8)
			mCICSProgramName = mCICSProgramName.substring(0, 8);
		else
			while (mCICSProgramName.length() < 8)
				mCICSProgramName = mCICSProgramName.concat(" "); 
	}

}
