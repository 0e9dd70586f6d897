package com.ibm.doc.proxy;

import com.ibm.ctg.client.ECIRequest;
import com.ibm.ctg.client.JavaGateway;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.util.DocTracer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 *
 * Provides network connection to host applications using transactions.
 *
 * @see com.ibm.doc.proxy.DocASFProxyConnection
 *
 */
public final class DocASFProxyConnectionCICS extends DocASFProxyData implements DocASFProxyConnection {

	private String mCICSURLName;
	private String mCICSServer;
	private String mCICSProgramName;
	private String mReturnCP;
	private DocASFCICSComarea mComarea = null;
	private DocASFSIB2 mReturnedSIB2 = null;

	private static final int LEN_TRANCODE = 10;
	private static final int SIB2_LENGTH = 524; // size of SIB2
	private static final int CA_HEADER_LENGTH = 128;
	private static final int MIN_MSG_LEN = 136;
	private static final int MAX_CICS_LEN = 32400;

	/**
	 * Constructor, created ProxyConnection for CICS transaction
	 * @param cics_url_name
	 * @param cics_server
	 * @param Program_Name
	 */
	public DocASFProxyConnectionCICS(String cics_url_name,
								  	 String cics_server,
	                           	     String Program_Name) throws DocASFNoConnectionException {

		/** Variables provided for CTG access */
		mCICSURLName = cics_url_name;
		mCICSServer = cics_server;
		mCICSProgramName = Program_Name;
		
		/** Commarea */
		mComarea = new DocASFCICSComarea(); 
		mComarea.createCICSComArea();
		
		/** SIB2 returned by the host */
		mReturnedSIB2 = new DocASFSIB2();
		mReturnedSIB2.createDocASFSIB2();		
		
		// indexOf > 0 needs "IBM" after the first character, so a vendor string that starts with
		// "IBM" falls through to "CP1148".
		if (DocBasics.SYSTEMPROPERTY_JAVAVENDOR.indexOf("IBM") > 0 ) {
			mReturnCP = "IBM1148";
		} else {
			mReturnCP = "CP1148";			
		}	
		
		DocTracer
				.getInstance()
				.traceUser(
						this,
						"Return CP: "
								+ mReturnCP);
		
	} // of constructor

	/**
	 * Initiates a send/receive operation
	 * using the ASF protocol for CICS host access.
	 * All work request parameters will be set in advance.
	 *
	 * @param docASFData
	 * @throws DocASFNoConnectionException
	 * @throws DocASFInvalidSIBException
	 * @throws DocASFBadHostRCException
	 * @throws DocASFTimeOutException
	 */
	public void ASFSendReceive(DocASFData docASFData) throws
														  DocASFNoConnectionException,
														  DocASFInvalidSIBException,
														  DocASFBadHostRCException,
														  DocASFTimeOutException {
		int idlength = 0;
		String SIB2Header = null;
		boolean DocumentAvail = false;
		boolean WriteToFile = false;
		boolean StreamAvail = false;
		boolean dataCompleted = false;
		int bufpos = 0;
		
		// create instance for JavaGateway
		JavaGateway Gateway				   = new JavaGateway();
		ECIRequest eciRequest			   = new ECIRequest();
	  
		String workstring  = null;
		int sibLength = 0;		
		int segLeft   = 0;
		int segmax    = 0;
		int item      = 1;
		int from      = 0;
		int until     = 0;
		
		// Collected host data
		StringBuffer DocData = new StringBuffer();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		
		// These request codes expect binary preview data; the flag can still be replaced from the
		// host data type once the first SIB2 arrives.
		if (getRequest()	==	23 ||
			getRequest()	==	24 ||
			getRequest()	==	35 ||
			getRequest()	==	37 ||
			getRequest()	==	45)     {
			DocumentAvail = true;
		}

		if (getRequest()	==	40 ||
			getRequest()	==	41)     {
			StreamAvail = true;
		}		
		
		int appDataLength = docASFData.getDocASFHostDataLen();

		// 1 while the first entry (with SIB2 header) is expected
		int eoi = 1;

		// Both areas are reused across calls, so they are reset before the first item is built.
		mComarea.resetCICSComArea();
		mReturnedSIB2.resetDocASFSIB2();
		
		mComarea.getCICSComArea();
		mComarea.setRequest("RECV");
		// Items are numbered from 1; the first request is marked as the last entry unless the
		// segmented path overrides it.
		mComarea.setItemNumber(setLengthString(item));
		mComarea.setLastEntry("1");
		mComarea.setDataLen(setLengthString(appDataLength));
				
		// evaluate input parameter
		workstring = docASFData.getDocASFHostData();			

		// start of exception block --------------------------------------------
		try {
			// Check size and loop ECI call if data exceeds 32K
			boolean eciloop = true;
			// The whole input length picks the path: at most 32400 characters go in one ECI call,
			// anything longer is split into segments.
			sibLength = workstring.length();

			// start of loop
			while (eciloop) {
				/**
				 * Checking which area is needed 
				 */
				if (sibLength <= MAX_CICS_LEN) {
					// The input is placed only on the first pass; later passes resend the commarea
					// as left by the previous decode to ask for the next reply item.
					if (eoi == 1) {
						mComarea.setVarPart(workstring);
					}

					String commarea = mComarea.getCICSComArea();
					
					// work with byte array
					byte receivedData[] = commarea.getBytes("CP1148"); 
					
					DocTracer.getInstance().traceBufferDump(this,
															1,
															"US",
															receivedData,
															"CICS Data sent",
															null,
															null);						  

					// define JavaGateway parameters
					Gateway.setURL(mCICSURLName);
					eciRequest.Commarea = receivedData; 
					// The length is taken in characters, which matches the byte count only because
					// code page 1148 encodes one byte per character.
					eciRequest.Commarea_Length = commarea.length(); 
					eciRequest.Call_Type = 1; 
					eciRequest.Server = mCICSServer;
					eciRequest.Userid = getHostuid();
					eciRequest.Password = getHostpw();
					eciRequest.Program = mCICSProgramName;
					eciRequest.Extend_Mode = 0; 
					eciRequest.Luw_Token = 0; 					
							
					DocTracer
						.getInstance()
						.tracePerformance(
							this,"Data sent     ...");										  
				
					// host call - send data area!
					Gateway.open();		  
					Gateway.flow(eciRequest);
					Gateway.close();
					DocTracer
						.getInstance()
						.tracePerformance(
								this,
								"Data received ...");										  
							
					// Check the cics return code                
					if (eciRequest.Cics_Rc != 0) {
						// Any nonzero CICS return code ends the exchange, before the reply is
						// looked at.
						throw new DocASFNoConnectionException(
														"An CICS error occurred : Return Code "
																  +
																  eciRequest.getCicsRcString() +
																  " Abend code " +
																  eciRequest.Abend_Code);
					}
					
					// The reply is decoded with mReturnCP, but the single-area request was encoded
					// with the literal "CP1148" while the segmented path encodes with mReturnCP;
					// both name code page 1148 under the two vendor spellings.
					String received = new String(eciRequest.Commarea,mReturnCP); 
					
					// A valid reply must be longer than 136 characters and begin with "FSN";
					// anything else is kept as the host message and rejected.
					if ( received.length() > MIN_MSG_LEN 
						&&  received.startsWith("FSN")) {
						
						// Get Commarea Header from Host
						mComarea.decodeCICSComArea(received);
						dataCompleted = true;
						
					} else { // if data comes with wrong length or structure
						
						DocTracer
						.getInstance()
						.traceBufferDump(this,
								1,
								"ER",
								eciRequest.Commarea,
								"Invalid SIB",
								null,
								null);									  
						// is invalid SIB header?
						setHostMessage(received);
						throw (
							new DocASFInvalidSIBException(received));
					} // is valid SIB header?
					
				} else { // 32400 < sibLength
						segLeft = workstring.length();
						// Gives one segment too many when the length is an exact multiple of
						// 32400; for 70000 characters it is 3, sending 32400, 32400 and 5200.
						segmax = (segLeft / MAX_CICS_LEN) + 1;
						DocTracer
						.getInstance()
						.traceUser(this, "Number of Segments: " + String.valueOf(segmax));
						for (int segloop = 0; segloop < segmax; segloop++) {
							mComarea.clearVarPart();
							
							// Only the final segment is shorter than 32400 and is flagged as the
							// last entry; every earlier one carries last entry "0".
							if (segLeft < MAX_CICS_LEN) {
								from = segloop * MAX_CICS_LEN;
								until = (segloop * MAX_CICS_LEN) + segLeft;
								mComarea.setLastEntry("1");
								dataCompleted = true;
							} else {
								from = segloop * MAX_CICS_LEN;
								until = (segloop + 1) * MAX_CICS_LEN;
								mComarea.setLastEntry("0");
							}
						
							mComarea.setDataLen(setLengthString(until - from));
							mComarea.setItemNumber(setLengthString(item));
							mComarea.setVarPart(workstring.substring(from, until));
							
							DocTracer
								.getInstance()
								.traceUser(
										this,
										"RemainLen : "
												+ String.valueOf(segLeft));
							DocTracer
									.getInstance()
									.traceUser(
											this,
											"ItemNo    : "
													+ String.valueOf(item));
							DocTracer
									.getInstance()
									.traceUser(
											this,
											"From      : "
													+ String.valueOf(from));
							DocTracer
									.getInstance()
									.traceUser(
											this,
											"Until     : "
													+ String.valueOf(until));
							
							// define JavaGateway parameters
							Gateway.setURL(mCICSURLName);
							String commarea = mComarea.getCICSComArea();
							eciRequest.Commarea = commarea.getBytes(mReturnCP); 
							eciRequest.Commarea_Length = commarea.length(); 
							eciRequest.Call_Type = 1; 
							eciRequest.Server = mCICSServer;
							eciRequest.Userid = getHostuid();
							eciRequest.Password = getHostpw();
							eciRequest.Call_Type = 1; 
							eciRequest.Program = mCICSProgramName;
							eciRequest.Extend_Mode = 0; 
							eciRequest.Luw_Token = 0; 					
									
							DocTracer
								.getInstance()
								.tracePerformance(
									this,"Data sent     ...");										  
						
							// host call - send data area!
							Gateway.open();		  
							Gateway.flow(eciRequest);
							Gateway.close();
							DocTracer
								.getInstance()
								.tracePerformance(
										this,
										"Data received ...");										  
									
							// Check the cics return code                
							if (eciRequest.Cics_Rc != 0) {
								throw new DocASFNoConnectionException(
																"An CICS error occurred : Return Code "
																		  +
																		  eciRequest.getCicsRcString() +
																		  " Abend code " +
																		  eciRequest.Abend_Code);
							}
							
							String received = new String(eciRequest.Commarea,mReturnCP); 
							
							if ( received.length() > MIN_MSG_LEN 
								&&  received.startsWith("FSN")) {
								
								// Get Commarea Header from Host
								mComarea.decodeCICSComArea(received);								
								
							} else { // if data comes with wrong length or structure
								
								DocTracer
								.getInstance()
								.traceBufferDump(this,
										1,
										"ER",
										eciRequest.Commarea,
										"Invalid SIB",
										null,
										null);									  
								// is invalid SIB header?
								setHostMessage(received);
								throw (
									new DocASFInvalidSIBException(received));
							} // is valid SIB header?
							
							// After the final segment the lengths drop to 0 so the next outer pass
							// takes the single-area branch and reads further reply items.
							if (dataCompleted) {
								sibLength = 0;
								segLeft = 0;
							} else {
								segLeft = segLeft - MAX_CICS_LEN;
								item++;
							}
						}
				}
					
				/* Now we have the data now the kind of data */
				String datalen = mComarea.getDataLen();
				idlength = setLengthInt(datalen);
				
				// The host's last-entry flag, not the request count, ends the loop.
				if ( mComarea.getLastEntry().equals("1")) {
					eciloop = false;
				}
				
				if (eoi == 1) { // sib2 header must be stripped
					
					eoi = 2;
					//Check if valid SIB
					// Like the later replies, the first one is cut by the header's data length;
					// the rest of the commarea is padding.
					SIB2Header = mComarea.getCICSComArea().substring(CA_HEADER_LENGTH,
							Math.min(mComarea.getCICSComArea().length(), CA_HEADER_LENGTH + idlength));

					DocTracer
							.getInstance()
							.traceUser(
									this,
									"Data Length from Header  : "
											+ datalen);
					
					// A reply shorter than the expected SIB2 is rejected before any field is
					// decoded.
					if ( SIB2Header.length() < mReturnedSIB2.getSIB2Length() ) {
						// Failed checking SIB header
						DocTracer
								.getInstance()
								.traceBufferDump(
										this,
										1,
										"ER",
										eciRequest.Commarea,
										"Invalid SIB",
										null,
										null);
						
						setHostMessage(SIB2Header);
						throw (
							new DocASFInvalidSIBException(SIB2Header));
					} // of check SIB header
					
					// extract header content
					mReturnedSIB2.decodeDOCASFSIB2(SIB2Header);

					setactualSIB2(SIB2Header.substring(0,SIB2_LENGTH));
					
					/* Get host data type from SIB2 */
					setPrinterDS(mReturnedSIB2.mSIB2PrinterDS.toString());
					
					DocTracer
					.getInstance()
					.traceUser(
							this,
							"Host Data Type : "
									+ getPrinterDS());

					// The host data type from the SIB2 decides from here on whether the data is
					// binary preview or written to a file.
					DocumentAvail = checkPreview(getPrinterDS());
					WriteToFile = checkWritetoFile(getPrinterDS());
					
					setHostRCode(mReturnedSIB2.mSIB2MessageCode.toString());
					if (mReturnedSIB2.mSIB2MessageText.substring(0) == " ") {
						setHostMessage(null);
					} else {
						setHostMessage(mReturnedSIB2.mSIB2MessageText.toString());
					}

					// Host return codes up to 8 are accepted; higher ones stop the exchange with
					// the SIB2 message text.
					if (setLengthInt(getHostRCode()) > 8) {
						DocTracer
								.getInstance()
								.traceUser(
										this,
										"Host RC: "
												+ getHostRCode());

						throw (
							new DocASFBadHostRCException("RC = "
										+ getHostRCode() + " "
										+ mReturnedSIB2.mSIB2MessageText.toString()));
					} // error level > 8

					if (DocumentAvail)	{
						/** binary preview data follows the SIB2 **/
						int bytelen = idlength - SIB2_LENGTH;
						byte[] workbyte = eciRequest.Commarea;
						byte[] workbin = new byte[bytelen];
						System.arraycopy(workbyte, CA_HEADER_LENGTH + SIB2_LENGTH, workbin, 0, bytelen);
						// baos is written from offset bufpos of workbin, which equals 0 here
						// because no data has been collected yet.
						baos.write(workbin,bufpos,bytelen);
						
						bufpos = bufpos + bytelen;
						DocTracer
								.getInstance()
								.traceUser(
										this,
										"Preview Data lenght  : "
												+ String.valueOf(bytelen));		
					}
					
					setLanguage(mReturnedSIB2.mSIB2LangID.toString());
					setSPAData(mReturnedSIB2.mSIB2SPAPRJID.toString()
										+ mReturnedSIB2.mSIB2SPAEnvName.toString()
										+ mReturnedSIB2.mSIB2SPANOTerm.toString()
										+ mReturnedSIB2.mSIB2SPATaskNumber.toString()
										+ mReturnedSIB2.mSIB2SPAReserved.toString()
										+ mReturnedSIB2.mSIB2SPALevelNumber.toString());
					setLeaveLCF(mReturnedSIB2.mSIB2LeaveLCF.toString());
					setAdminComp(mReturnedSIB2.mSIB2AdminComp.toString());
					setRequestCont(mReturnedSIB2.mSIB2RequestCont.toString());
					setLRRUpdate(mReturnedSIB2.mSIB2LRRUpdate.toString());
					setPrinterDS(mReturnedSIB2.mSIB2PrinterDS.toString());
					setATDProc(mReturnedSIB2.mSIB2ATDProc.toString());
					
					// The text collected afterwards is appended to the SIB2 data buffer itself,
					// not to a copy.
					DocData = mReturnedSIB2.mSIB2Data;
					bufpos = bufpos+mReturnedSIB2.mSIB2Data.length();

					setRecordID(mReturnedSIB2.mSIB2RecordID2.toString());

					if (getBrowserSignon() == 1) {
						// Check User ID and Password coming back								
						setSignonuid(mReturnedSIB2.mSIB2UserName.toString());
						setSignonpw(mReturnedSIB2.mSIB2UserPassword.toString());
					} // send back new user credentials
					// The first reply is fully handled here; its data part is not added again
					// below.
					continue;

				} // first entry
					
				// Later preview replies hold only binary data right after the 128-byte header,
				// copied by the length from that header.
				if (DocumentAvail) {	/** binary preview data only **/
					int bytelen = idlength;
					byte[] workbyte = eciRequest.Commarea;
					byte[] workbin = new byte[bytelen];
					System.arraycopy(workbyte, CA_HEADER_LENGTH, workbin, 0, bytelen);
					baos.write(workbin,0,bytelen);
					bufpos = bufpos + bytelen;
					DocTracer
							.getInstance()
							.traceUser(
									this,
									"Preview Data lenght  : "
											+ String.valueOf(bytelen));
					continue;
				}

				// Character data of a later reply is cut out by the header's data length; an empty
				// slice is treated as an invalid SIB.
				workstring = mComarea.getCICSComArea().substring(CA_HEADER_LENGTH,CA_HEADER_LENGTH + idlength);
				DocTracer
						.getInstance()
						.traceUser(
								this,
								"idlen      : "
										+ String.valueOf(idlength));
				if (workstring.length() == 0) {
					DocTracer
							.getInstance()
							.traceBufferDump(
									this,
									1,
									"ER",
									eciRequest.Commarea,
									"Invalid SIB",
									null,
									null);
					throw (
						new DocASFInvalidSIBException(SIB2Header));
				}
				DocData.insert(bufpos,workstring);
				bufpos += workstring.length();
			
			} // end of loop
			
			if (DocumentAvail) {
				// The collected preview bytes are passed on only after the last entry has arrived.
				handlePreviewStream(getPreviewFileName(), baos, DocumentAvail, mReturnCP);
			}
		
			if (WriteToFile) { /** Write file with complete data received **/
				writeToFile (getPreviewFileName(), DocData);
			} // end of WriteToFile
			
			
		} // end - try
		catch(IOException caughtException) {
			DocTracer.getInstance().traceError(this,
											   "Exception was " +
										   caughtException.getMessage());
			throw (new DocASFNoConnectionException("An CICS error occurred: " +
												   caughtException.getMessage()));
		} // of catch

		// analyze result
		if (DocumentAvail) {
			// Document data is returned as text only when the host data type is 0.
			if (getPrinterDS() == 0) {
				setReturnData(DocData.toString()); 
			} else {
				setReturnData(null); // "No data"
			}
		} else
			if (StreamAvail) {
				// For stream requests the caller gets the 524-character SIB2 followed by all
				// collected data.
				setReturnData(SIB2Header.substring(0,SIB2_LENGTH) + DocData.toString());
			} else
			  if (WriteToFile) {
				setReturnData(null); //"File written"
			  }
			  else {
				setReturnData	((DocData).toString());
			  } // of analyze result

		// trace data and length returned
		if (StreamAvail) {
			traceHostData ( getReturnData(),
						    "Host Data",
						     true);
		} else {
			traceHostData ( (SIB2Header.substring(0,SIB2_LENGTH)), "SIB2", true);
			if (getReturnData() != null) {
				traceHostData ( (getReturnData()), "Host Data", false);
			}
		} // of either or trace data			
	} // of ASFSendReceive
	
} // end of class DocASFProxyConnectionCICS.java
