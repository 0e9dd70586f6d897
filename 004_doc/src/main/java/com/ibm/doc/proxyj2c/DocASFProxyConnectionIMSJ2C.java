/*
 * Sends one request's host data to IMS and unpacks the reply into the result fields inherited from
 * DocASFProxyData. ASFSendReceive splits the outgoing text into segments of at most 32400
 * characters. It builds each segment through DocASFIMSInputMsg and packs them all into one byte
 * buffer. That buffer goes to a fresh DocMSOImpl bound to the configured host, port and data
 * store. The reply is walked segment by segment using each LL prefix: the first segment must open
 * with a 524-character SIB2, which sets return code, message, language, SPA and flags, and later
 * segments extend the return data or the preview stream.
 */
package com.ibm.doc.proxyj2c;

import com.ibm.doc.clientapi.DocSIB2Struc;
import com.ibm.doc.proxy.DocASFBadHostRCException;
import com.ibm.doc.proxy.DocASFData;
import com.ibm.doc.proxy.DocASFInvalidSIBException;
import com.ibm.doc.proxy.DocASFNoConnectionException;
import com.ibm.doc.proxy.DocASFProxyConnection;
import com.ibm.doc.proxy.DocASFProxyData;
import com.ibm.doc.proxy.DocASFTimeOutException;
import com.ibm.doc.util.DocTracer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class DocASFProxyConnectionIMSJ2C extends DocASFProxyData implements DocASFProxyConnection
{

	private int mOS;
	private String mIMSName;
	private int mIMSPortNumber;
	private String mIMSDataStoreName;
	private int mTimeOut;
	private boolean mReConnect = false;

	/**
	 * Reused across calls: reset at the start of each exchange, then filled from the first reply
	 * segment.
	 */
	private DocSIB2Struc mReturnedSIB2 = null;
	private String mLTermOverride = null;
	/**
	 * Capacity of hostCodeConv, the scratch copy of the transaction code placed in the first
	 * conversational segment.
	 */
	private static final int LEN_TRANCODE = 10;

	/**
	 * Length of the SIB2 block that opens the first reply segment; a shorter first segment is
	 * rejected as an invalid SIB.
	 */
	private static final int SIB2_LENGTH = 524;
	/**
	 * Most host-data characters one segment carries; longer data is split across several segments.
	 */
	private static final int MAX_IMS_LEN = 32400;
	/**
	 * Bytes each segment adds besides its data; used to size outgoing segments and to strip the
	 * header from reply segments (payload = LL - 14).
	 */
	private static final int LL_ZZ_TRANS = 14;

	public DocASFProxyConnectionIMSJ2C(String pIMSName, String pIMSDataStoreName, int pIMSPortNumber, long pTimeout)
	{
		mIMSName  = pIMSName;
		mIMSDataStoreName = pIMSDataStoreName;
		mIMSPortNumber = pIMSPortNumber;
		// Converts milliseconds to whole seconds by integer division, the unit DocMSO expects:
		// 30000 becomes 30, and anything under 1000 becomes 0.
		mTimeOut = (int)pTimeout/1000;

		mReturnedSIB2 = new DocSIB2Struc(true);
		mReturnedSIB2.createSIB2();

		DocTracer.getInstance() .traceUser(this, "Execution Timeout: " + mTimeOut );
		DocTracer.getInstance() .traceUser(this, "J2C initialization ..." );
	}

	public void ASFSendReceive(DocASFData pData) throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException, DocASFTimeOutException
	{
		boolean vfirstLL00  = true;
		boolean previewEnabled = false;
		boolean writeToFileEnabled = false;

		byte[] hostCodeConv = new byte[LEN_TRANCODE];
		// first segment returned by the host (starts with the SIB2)
		String finalConnData = null;
		ByteArrayOutputStream myOutputStreamRequired = new ByteArrayOutputStream();
		int remainingLLLen = 0;

		// These request codes cut the first reply segment down to the SIB2; previewEnabled is
		// later recomputed from the printer data set returned in the SIB2.
		if (this.getRequest() == 23 || this.getRequest() == 24 || this.getRequest() == 35
			|| this.getRequest() == 37 || this.getRequest() == 45)
		{
			previewEnabled = true;
		}
		// Only these requests pass the terminal ID as an LTERM override, which DocMSOImpl cuts to
		// 8 characters; clearing it otherwise keeps a value from an earlier call from being
		// reused.
		if (this.getRequest() == 40 || this.getRequest() == 43)
		{
			mLTermOverride = this.getTerminalID();
		}
		else
		{
			mLTermOverride = null;
		}

		String hostDataReceived = pData.getDocASFHostData();
		int hostDataReceivedLen = pData.getDocASFHostDataLen();

		mReturnedSIB2.resetSIB();

		byte[] datasendtoimsWhole = null;

		DocASFIMSInputMsg myIMSMsgToSend = new DocASFIMSInputMsg();

		try
		{
			myIMSMsgToSend.setIn__trcd(this.getTranCode());
			myIMSMsgToSend.setIn__zz((short) 0);

			// One segment per full 32400 characters plus one more: 40000 gives 1 + 1 = 2 segments,
			// and exactly 32400 also gives 2, the second carrying only its 14 header bytes.
			int segments = hostDataReceivedLen/MAX_IMS_LEN;
			segments = segments + 1;

			byte[] datasendtoims;
			if(segments == 1)
			{
				if (this.isConversational())
				{
					myIMSMsgToSend.setIn__ll((short)(hostDataReceivedLen + LL_ZZ_TRANS + this.getTranCodeLen() + 1));
					datasendtoims = new byte[hostDataReceivedLen + LL_ZZ_TRANS + this.getTranCodeLen() + 1];
				}
				else
				{
					myIMSMsgToSend.setIn__ll((short)(hostDataReceivedLen + LL_ZZ_TRANS));
					datasendtoims = new byte[hostDataReceivedLen + LL_ZZ_TRANS];
				}
			}
			else // Long Host Data than 32K
			{
				if (this.isConversational())
				{
					myIMSMsgToSend.setIn__ll((short)(MAX_IMS_LEN + LL_ZZ_TRANS + this.getTranCodeLen() + 1));
					// The buffer is sized for all segments at once: the data, 14 header bytes per
					// segment, and tranCodeLen+1 once for the first conversational segment.
					// Non-conversational 40000 gives 14*2 + 40000 = 40028.
					datasendtoims = new byte[hostDataReceivedLen + ((LL_ZZ_TRANS * segments)) + this.getTranCodeLen() + 1];
				}
				else
				{
					myIMSMsgToSend.setIn__ll((short)(MAX_IMS_LEN + LL_ZZ_TRANS));
					datasendtoims = new byte[(LL_ZZ_TRANS * segments) + hostDataReceivedLen];
				}
			}

			datasendtoimsWhole =  datasendtoims;
			int datasendLength =  datasendtoimsWhole.length;

			DocTracer.getInstance() .traceUser(this, "buffLen : " + datasendLength);

			remainingLLLen = hostDataReceivedLen;

			int breaklen = remainingLLLen;

			// write position in datasendtoims
			int totalsentlength = 0;
			for (int i = 0; i < segments; i++)
			{
				int requiredlen;

				// Each pass sets the segment's text and LL, serializes the message and appends
				// requiredlen bytes at totalsentlength. For 40000: pass 0 copies 32414 bytes
				// (32400 + 14) and pass 1 copies 7614 (7600 + 14), filling the 40028-byte buffer
				// exactly.
				if( breaklen < MAX_IMS_LEN)
				{
					myIMSMsgToSend.setIn__varpart_len(hostDataReceived.substring(i * MAX_IMS_LEN, (i * MAX_IMS_LEN) + breaklen), breaklen);
					requiredlen = breaklen + LL_ZZ_TRANS;

					if (this.isConversational() & (i == 0))
					{
						myIMSMsgToSend.setIn__ll((short)(breaklen + LL_ZZ_TRANS + this.getTranCodeLen() + 1));
					}
					else
					{
						myIMSMsgToSend.setIn__ll((short)(breaklen + LL_ZZ_TRANS));
					}
					breaklen = 0;
				}
				else
				{
					myIMSMsgToSend.setIn__varpart_len(hostDataReceived.substring(i * MAX_IMS_LEN, (i + 1) * MAX_IMS_LEN), MAX_IMS_LEN);

					breaklen = breaklen - MAX_IMS_LEN;
					requiredlen = MAX_IMS_LEN + LL_ZZ_TRANS;

					if (this.isConversational() & (i == 0))
					{
						myIMSMsgToSend.setIn__ll((short)(MAX_IMS_LEN + LL_ZZ_TRANS + this.getTranCodeLen() + 1));
					}
					else
					{
						myIMSMsgToSend.setIn__ll((short)(MAX_IMS_LEN + LL_ZZ_TRANS));
					}
				}

				DocTracer.getInstance() .traceUser(this, "LL : " + myIMSMsgToSend.getIn__ll());

				byte[] data = null;
				int offsetBytes = 0;
				data = myIMSMsgToSend.getBytes();
				int totalLen = data.length;

				DocTracer.getInstance() .traceUser(this, "totalLen : " + totalLen);

				// In the first conversational segment, the tranCodeLen+1 bytes after LL/ZZ are
				// inserted once more right after LL/ZZ, ahead of the segment's own body; that is
				// why its LL and the buffer size carry the extra tranCodeLen+1.
				if (this.isConversational() & (i == 0))
				{
					// LL/ZZ, then the transaction code, then the rest of the segment
					totalsentlength = this.getTranCodeLen() + 1;
					System.arraycopy(data, 4, hostCodeConv, 0, this.getTranCodeLen() + 1);
					System.arraycopy(data, offsetBytes, datasendtoims, 0, 4);
					System.arraycopy(hostCodeConv, 0, datasendtoims, 4, this.getTranCodeLen() + 1);
					System.arraycopy(data, 4, datasendtoims, totalsentlength + 4, requiredlen - 4);
				}
				else
				{
					System.arraycopy(data, offsetBytes, datasendtoims, totalsentlength, requiredlen);
				}
				totalsentlength = totalsentlength + requiredlen;

				DocTracer.getInstance() .traceUser(this, "Moved length : " + requiredlen);
			} // end of for loop

			DocTracer.getInstance() .traceUser(this, "Complete Input Length : " + datasendtoims.length);
			DocTracer.getInstance() .traceBufferDump(this, 1, "US", datasendtoims, "IMS Connect buffer sent", null, null);
			DocTracer.getInstance() .tracePerformance(this, "Data sent     ..." );

			setBusy(true);
			DocASFInBuffer lInBuffer = new DocASFInBuffer();
			lInBuffer.setBytes(datasendtoims);
			// A new DocMSOImpl is created per call, so invoke opens and closes its own connection
			// each time; a ResourceException it throws is caught below and becomes
			// DocASFNoConnectionException.
			DocASFOutBuffer lOutBuffer = new DocMSOImpl (mIMSName, mIMSPortNumber, mIMSDataStoreName). runASFSendReceive(lInBuffer, this.getHostuid(),this.getHostpw(), mTimeOut, mLTermOverride);

			setBusy(false);

			DocTracer.getInstance() .tracePerformance(this, "Data received ..." );
			byte[] outByteArrayIMS = lOutBuffer.getBytes();

			DocTracer.getInstance() .traceUser(this, "Complete Output Length : " + outByteArrayIMS.length);
			DocTracer.getInstance() .traceBufferDump(this, 1, "US", outByteArrayIMS, "IMS Connect buffer received", null, null);

			byte[] myOutputStream = null;
			int start = 0 ;
			int limit4 = 0;
			int actuallength = outByteArrayIMS.length;
			int remainingLen = actuallength;

			int imsOutParaLen = 0;
			byte[] myOutputStreamIMS = null;

			int actLen = 0;

			Vector v = new Vector();
			// The reply is a chain of segments, each starting with a 2-byte big-endian LL that
			// counts the whole segment; start advances by LL, so every LL must be positive and fit
			// in the remaining bytes.
			while ( remainingLen > 0 )
			{
				int LL = 0;
				ByteArrayInputStream bInput = null;

				bInput = new ByteArrayInputStream(outByteArrayIMS,start,actuallength);

				int LenOutBuff = 0;

				LenOutBuff = (new DataInputStream(bInput)).readShort();
				LL = LenOutBuff;

				myOutputStream = new byte[LenOutBuff];
				System.arraycopy(outByteArrayIMS,start,myOutputStream,limit4,LL);

				DocASFIMSOutputMsg myIMSMsg = new DocASFIMSOutputMsg();

				myIMSMsg.setBytes(myOutputStream);

				v.addElement(myIMSMsg);
				String outdata = null ;

				// While request-based preview is on, the first segment's text is cut to the SIB2,
				// so the preview payload after it is taken from raw bytes below rather than
				// appended to the return data.
				if(previewEnabled && vfirstLL00)
				{
					outdata = myIMSMsg.getOut__varpart_len(LL - LL_ZZ_TRANS);
					outdata = outdata.substring(0,SIB2_LENGTH);
				}
				else
				{
					outdata = myIMSMsg.getOut__varpart_len(LL - LL_ZZ_TRANS);

				}
				// A first segment whose text is shorter than the SIB2 is stored as the host
				// message and raises DocASFInvalidSIBException.
				if(outdata.length() < SIB2_LENGTH && vfirstLL00)
				{
					setHostMessage(outdata);
					throw new DocASFInvalidSIBException(outdata);
				}
				if ( vfirstLL00 )
				{
					finalConnData = outdata;

					vfirstLL00 = false;
					this.setactualSIB2(finalConnData.substring(0,SIB2_LENGTH));
					int sibDataLength;

					mReturnedSIB2.setInstance(outdata);
					sibDataLength = mReturnedSIB2.getDataLength();

					this.setHostRCode(mReturnedSIB2.getMessageCode());
					// A single-blank message text means no message, so the host message is
					// cleared.
					if ( mReturnedSIB2.getMessageText().equals(" ") )
					{
						this.setHostMessage(null);
					}
					else
					{
						this.setHostMessage(mReturnedSIB2.getMessageText());
					}
					DocTracer.getInstance() .traceUser(this, "Total Length from SIB: " + sibDataLength);

					// A return code above 8, as converted by setLengthInt, aborts with
					// DocASFBadHostRCException after code and message are already stored.
					if ( this.setLengthInt(this.getHostRCode()) > 8)
					{
						DocTracer.getInstance() .traceUser(this, "Host RC: " + this.getHostRCode());
						throw new DocASFBadHostRCException("RC = "  + this.getHostRCode() + " " + mReturnedSIB2.getMessageText());
					}
					this.setLanguage (mReturnedSIB2.getLanguage());

					// Return data starts from the SIB2's XML data only when this segment has text
					// beyond the SIB2; later segments append to it only if it is non-null.
					if (outdata.length() > SIB2_LENGTH )
					{
						this.setReturnData(mReturnedSIB2.getXMLData());
					}
					else
					{
						this.setReturnData(null);
					}

					this.setSPAData(mReturnedSIB2.getSPAPRJID() +
									mReturnedSIB2.getSPAEnvName()+
									mReturnedSIB2.getSPANOTerm()+
									mReturnedSIB2.getSPATaskNumber()+
									mReturnedSIB2.getSPAReserved()+
									mReturnedSIB2.getSPALevelNumber()) ;
					this.setRecordID(mReturnedSIB2.getRecordID2());
					this.setLeaveLCF(mReturnedSIB2.getLeaveLCF());
					this.setAdminComp(mReturnedSIB2.getAdminComp());
					this.setRequestCont(mReturnedSIB2.getRequestCont());
					this.setLRRUpdate(mReturnedSIB2.getLRRUpdate());
					this.setPrinterDS(mReturnedSIB2.getPrinterDS());
					this.setATDProc(mReturnedSIB2.getATDProc());
					this.setPrinterDS(mReturnedSIB2.getPrinterDS());
					if ( this.getBrowserSignon() == 1 )
					{
						this.setSignonuid(mReturnedSIB2.getUserName());
						this.setSignonpw(mReturnedSIB2.getPassword());
					}
					// From here on, the returned printer data set, not the request code, decides
					// preview and write-to-file handling for the rest of the reply.
					previewEnabled = checkPreview(this.getPrinterDS());
					writeToFileEnabled = checkWritetoFile(this.getPrinterDS());

					if (previewEnabled)
					{
						// Preview bytes in the first segment are those after header and SIB2, and
						// actLen counts how many more the SIB2 data length says will follow. Data
						// length 40000 with LL 32414 gives 31876 now and 7600 left. A first
						// segment longer than the data length yields only dataLength - 524 bytes
						// and actLen 0.
						imsOutParaLen = LL - SIB2_LENGTH - LL_ZZ_TRANS;
						actLen = sibDataLength - imsOutParaLen - SIB2_LENGTH;

						if(imsOutParaLen + SIB2_LENGTH > sibDataLength)
						{
							imsOutParaLen = sibDataLength - SIB2_LENGTH;
							actLen = 0;
						}

						myOutputStreamIMS = new byte[imsOutParaLen];

						System.arraycopy(outByteArrayIMS,start + SIB2_LENGTH + LL_ZZ_TRANS, myOutputStreamIMS,0,imsOutParaLen);

						myOutputStreamRequired.write(myOutputStreamIMS,0,imsOutParaLen);

						DocTracer.getInstance() .traceUser(this, "Preview Data lenght          : " + imsOutParaLen );
						DocTracer.getInstance() .traceUser(this, "Preview Remaining Data length: " + actLen );
					}
				}
				else
				{
					if(previewEnabled)
					{
						imsOutParaLen = LL - LL_ZZ_TRANS;

						// Later segments contribute at most actLen bytes, so bytes past the stated
						// data length are dropped; with actLen 7600 and LL 7614, all 7600 are
						// taken and actLen falls to 0.
						if (imsOutParaLen >= actLen)
						{
							imsOutParaLen = actLen;
						}

						myOutputStreamIMS = new byte[imsOutParaLen];

						System.arraycopy(outByteArrayIMS,start+LL_ZZ_TRANS, myOutputStreamIMS,0,imsOutParaLen);
						myOutputStreamRequired.write(myOutputStreamIMS,0,imsOutParaLen);
						actLen = actLen -imsOutParaLen;

						DocTracer.getInstance() .traceUser(this, "Preview Data lenght          : " + imsOutParaLen );
						DocTracer.getInstance() .traceUser(this, "Preview Remaining Data length: " + actLen );
					}
					String outdata1 = this.getReturnData();
					if(outdata1 != null)
					{
					   this.setReturnData(outdata1 + outdata);

					}
					else
					{
					   this.setReturnData(null);
					}
				}
				remainingLen = remainingLen - LL ;
				start = start+LL;

				DocTracer.getInstance() .traceUser(this, "Total     Length: " + actuallength);
				DocTracer.getInstance() .traceUser(this, "Remaining Length: " + remainingLen);
				DocTracer.getInstance() .traceUser(this, "LL              : " + LL);
			}

			if(previewEnabled)
			{
				handlePreviewStream(this.getPreviewFileName(),myOutputStreamRequired,previewEnabled,"IBM037");
			}
			if(writeToFileEnabled)
			{
				// Writing to file consumes the return data, which is then cleared so it is not
				// also returned to the caller.
				StringBuffer  outb1 = new StringBuffer(this.getReturnData() == null ? "" : this.getReturnData());
				writeToFile(this.getPreviewFileName(),outb1);
				this.setReturnData(null);
			}
			// Request 40 gets the 524-character SIB2 put in front of whatever return data remains,
			// even when that is none.
			if(this.getRequest()==40)
			{
				finalConnData = finalConnData.substring(0,SIB2_LENGTH);
				this.setReturnData(finalConnData + (this.getReturnData() == null ? "" : this.getReturnData()));
			}
		}
		catch (DocASFBadHostRCException e)
		{
			// Both host-level exceptions pass through unchanged; IOException gains the DOC1180E
			// prefix, and any other exception, such as an adapter or substring error, becomes
			// DocASFNoConnectionException.
			throw e;
		}
		catch (DocASFInvalidSIBException e)
		{
			throw e;
		}
		catch (IOException e)
		{
			DocTracer.getInstance() .traceError(this, "Exception was " + e.getMessage());
			throw new DocASFNoConnectionException("DOC1180E " + e.toString());
		}
		catch (Exception e)
		{
			DocTracer.getInstance() .traceError(this, "Exception was " + e.toString());
			throw new DocASFNoConnectionException(e.toString());
		}
		finally
		{
			if ( this.isConversational() )
			{
				if ( this.getRequest() == 40 )
				{
				}
			}
		}
	}
}
