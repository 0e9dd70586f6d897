/*
 * Holds the state of one host request and its reply: sign-on and host credentials, record and
 * printer identifiers, print options, and the host return code, message and data. Most string
 * setters force their input to a fixed-width field by cutting it or padding it with blanks. Coded
 * strings become small integers: continuation request names, the printer data-stream option and
 * the single-digit flags. The printer data-stream value then picks the preview path: checkPreview,
 * checkWritetoFile and writeToFile all branch on it. handlePreviewStream either writes AFP bytes
 * to a file, possibly through the configured transform, or decodes the bytes and stores them as
 * the return data.
 */
package com.ibm.doc.proxy;

import com.ibm.doc.clientapi.DocSIB3Struc;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocPrintPreviewTransform;
import com.ibm.doc.util.DocTracer;
import com.ibm.doc.util.DocXSLProcessor;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The base abstact class of the object used by the ASF proxy.
 */
public abstract class DocASFProxyData {

	private int mASFRequest;
	private String mSignonuid;
	private String mSignonpw;
	private String mRecordID;
	private String mRecordID1;
	private String mHostRC;
	private String mHostMessage;
	private String mReturnData;
	private String mLanguage;
	private String mPreviewFileName;
	private int mBrowserSignon;
	private String mSPAData;
	private String mLeaveLCF;
	private String mAdminComp;
	private long mTimeOut;
	private int mThresHold;
	private String mTranCode;
	private short mTranCodeLen;
	/**
	 * Starts true, so a new object counts as conversational until setConversational(false) is
	 * called.
	 */
	private boolean mConversational = true;
	private boolean misSignon = false;
	private String mHostuid;
	private String mHostpw;
	private String mHostCodepage;

	private int mOS;
	private String mTerminalID;
	private String mPrinterType;
	private String mRPrinterName;
	private String mNoOfCopies;
	private boolean mNoXMLData = false;
	private boolean mBusy = false;
	private int mRequestCont = 0;
	private int mLRRUpdate = 0;
	/**
	 * Printer data-stream option, 0 to 7. writeToFile and checkWritetoFile act on 5, 6 and 7, and
	 * checkPreview acts on 1.
	 */
	private int mPrinterDS = 0;
	private int mATDProc = 0;
	private String mCMLSupr;
	private DocSIB3Struc mSIB3 = null;
	private String mactualSIB2;
	private boolean misMail = false;
	private boolean mswitchTranCode = false;

	/**
	 * Width used by both setTranCode and setTerminalID, so changing it resizes both fields.
	 */
	private static final int LEN_TRANCODE = 10;

	static final int OS_WIN = 0;
	static final int OS_AIX = 2;
	static final int OS_390 = 1;

	public String getAdminComp() {
		return mAdminComp;
	}

	public int getATDProc() {
		return mATDProc;
	}

	public int getBrowserSignon() {
		return mBrowserSignon;
	}

	public boolean getBusy() {
		return mBusy;
	}

	public boolean getMail() {
		return misMail;
	}

	public boolean getswitchTranCode() {
		return mswitchTranCode;
	}

	public void setswitchTranCode(boolean mflag) {
		mswitchTranCode = mflag;
	}

	public String getCMLSupr() {
		return mCMLSupr;
	}

	public String getHostCodepage() {
		return mHostCodepage;
	}

	public String getHostMsg() {
		return mHostMessage;
	}

	public String getHostpw() {
		return mHostpw;
	}

	public String getHostRCode() {
		return mHostRC;
	}

	public String getHostuid() {
		return mHostuid;
	}

	/*
	 * 
	 * Three letter language code
	 */

	public String getLanguage() {
		return mLanguage;
	}

	public String getLeaveLCF() {
		return mLeaveLCF;
	}

	public int getLRRUpdate() {
		return mLRRUpdate;
	}

	/**
	 * Parses the two-character copies string. A null or unparseable value gives 0, so "07" gives 7
	 * and "ab" gives 0.
	 */
	public int getNoOfCopies() {
		int copies = 0;
		if (mNoOfCopies != null) {
			try {
				copies = Integer.parseInt(mNoOfCopies);
			} catch (NumberFormatException nfe) {

			}
		}
		return copies;
	}

	public String getNoOfCopiesString() {
		return mNoOfCopies;
	}

	public int getOS() {
		return mOS;
	}

	public String getPreviewFileName() {
		return mPreviewFileName;
	}

	public int getPrinterDS() {
		return mPrinterDS;
	}

	public String getPrinterType() {
		return mPrinterType;
	}

	public String getRecordID() {
		return mRecordID;
	}

	public String getRecordID1() {
		return mRecordID1;
	}

	public int getRequest() {
		return mASFRequest;
	}

	public int getRequestCont() {
		return mRequestCont;
	}

	public String getReturnData() {
		return mReturnData;
	}

	public String getRPrinter() {
		return mRPrinterName;
	}

	public String getSignonpw() {
		return mSignonpw;
	}

	public String getactualSIB2() {
		return mactualSIB2;
	}

	public String getSignonuid() {
		return mSignonuid;
	}

	public String getSPAData() {
		return mSPAData;
	}

	public String getTerminalID() {
		return mTerminalID;
	}

	public DocSIB3Struc getSIB3() {
		return mSIB3;
	}

	public int getThresHold() {
		return mThresHold;
	}

	public long getTimeOut() {
		return mTimeOut;
	}

	public String getTranCode() {
		return mTranCode;
	}

	public short getTranCodeLen() {
		return mTranCodeLen;
	}

	public boolean isConversational() {
		return mConversational;
	}

	public boolean isNoXMLData() {
		return mNoXMLData;
	}

	public boolean isSignon() {
		return misSignon;
	}

	public void setAdminComp(String adminComp) {
		// Starts at -1 so that a null or non-numeric argument fails the 0..1 range check below and
		// the field becomes "0".
		int icomp = -1;
		if (adminComp != null) {
			// Only the first character is kept, so "1abc" is stored as "1". An empty string makes
			// substring throw.
			mAdminComp = adminComp.substring(0, 1);
			try {
				icomp = Integer.parseInt(mAdminComp);

			} catch (NumberFormatException nfe) {
			}
		}
		// The field can only be "0" or "1". For example, "7" parses to 7 and is replaced by "0",
		// while "x" fails to parse, stays at -1 and also becomes "0".
		if ((icomp > 1) | (icomp < 0)) {
			mAdminComp = "0";
		}
	}

	public void setATDProc(int atdProc) {
		mATDProc = atdProc;
	}

	public void setATDProc(String atdProc) {
		DocTracer.getInstance().traceUser(this, "ATD Processing: " + atdProc);
		// Only the exact string "1" turns processing on. Any other text gives 0, and a null
		// argument throws.
		if (atdProc.equals("1"))
			mATDProc = 1;
		else
			mATDProc = 0;
	}

	public void setBrowserSignon(int browserSignon) {
		mBrowserSignon = browserSignon;
	}

	public void setBusy(boolean busy) {
		mBusy = busy;
	}

	public void setMail(boolean mMail) {
		misMail = mMail;
	}

	public void setCMLSupr(String CMLSuprValue) {
		int icomp = -1;
		if (CMLSuprValue != null) {
			// Uses the same first-character and 0..1 rule as setAdminComp, so null, "5" or "z" all
			// store "0".
			mCMLSupr = CMLSuprValue.substring(0, 1);
			try {
				icomp = Integer.parseInt(mCMLSupr);
			} catch (NumberFormatException nfe) {
			}
		}
		if ((icomp > 1) | (icomp < 0)) {
			mCMLSupr = "0";
		}
	}

	public void setConversational(boolean str) {
		mConversational = str;
	}

	public void setSignon(boolean str) {
		misSignon = str;
	}

	public void setHostCodepage(String codepage) {
		mHostCodepage = codepage;
	}

	public void setHostMessage(String str) {
		mHostMessage = str;
	}

	public void setHostpw(String pw) {
		// The field is forced to exactly 8 characters: "ab" becomes "ab" plus six blanks, and a
		// 10-character value loses its last two characters. Null is stored as null without
		// padding.
		mHostpw = pw;

		if (mHostpw == null)
			return;

		if (mHostpw.length() > 8) {
			mHostpw = mHostpw.substring(0, 8);
		} else {
			while (mHostpw.length() < 8)
				mHostpw = mHostpw.concat(" ");
		}
	}

	public void setHostRCode(String str) {
		mHostRC = str;
	}

	public void setHostuid(String uid) {
		// The host user ID gets the same 8-character cut-or-pad treatment as the host password.
		mHostuid = uid;

		if (mHostuid == null)
			return;

		if (mHostuid.length() > 8) {
			mHostuid = mHostuid.substring(0, 8);
		} else {
			while (mHostuid.length() < 8)
				mHostuid = mHostuid.concat(" ");
		}
	}

	/*
	 * 
	 * Three letter language code
	 */
	public void setLanguage(String locale) {
		// A null locale becomes "ENU". Otherwise the value is upper-cased and cut or padded to
		// three characters before the two-letter mapping below.
		mLanguage = locale;

		if (mLanguage == null) {
			mLanguage = "ENU";
			return;
		}

		mLanguage = mLanguage.toUpperCase();

		if (mLanguage.length() > 3) {
			mLanguage = mLanguage.substring(0, 3);
		} else {
			while (mLanguage.length() < 3)
				mLanguage = mLanguage.concat(" ");
		}

		// If we are given an ISO 2 byte. then drop to closest 3 byte
		if (mLanguage.equals("EN "))
			mLanguage = "ENU";
		// Matching happens after padding, so "de" becomes "DE " and then "DEU". A longer locale
		// such as "en_US" becomes "EN_" and is not mapped.
		if (mLanguage.equals("DE "))
			mLanguage = "DEU";
		if (mLanguage.equals("DA "))
			mLanguage = "DAN";
		if (mLanguage.equals("FR "))
			mLanguage = "FRA";
		if (mLanguage.equals("NL "))
			mLanguage = "NLD";
		if (mLanguage.equals("ES "))
			mLanguage = "ESP";

	}

	public void setLeaveLCF(String leaveLCFValue) {
		int icomp = -1;
		// Only the first character is used, so the argument must be non-null and non-empty. The
		// accepted range is 0..4, and anything else, including a non-digit, stores "0".
		mLeaveLCF = leaveLCFValue.substring(0, 1);
		try {
			icomp = Integer.parseInt(mLeaveLCF);
		} catch (NumberFormatException nfe) {
		}
		if ((icomp > 4) | (icomp < 0)) {
			mLeaveLCF = "0";
		}
	}

	public int setLengthInt(String asfLength) {
		// A null length gives -1. Non-numeric text throws NumberFormatException from
		// Integer.parseInt.
		if (asfLength == null)
			return -1;
		return Integer.parseInt(asfLength);
	}

	public String setLengthString(int asfLength) {
		// Builds a six-digit zero-padded string by putting six zeros in front and keeping the last
		// six characters. For example, 42 gives "00000042" and then "000042". Values with more
		// than six digits keep only their low six digits, so 1234567 gives "234567".
		StringBuffer buffer = new StringBuffer();
		buffer.append("000000");
		buffer.append(Integer.toString(asfLength));
		String slength = buffer.substring(buffer.length() - 6, buffer.length());

		return slength;
	}

	public void setLRRUpdate(int lrrUpdate) {
		mLRRUpdate = lrrUpdate;
	}

	public void setLRRUpdate(String lrrUpdate) {
		DocTracer.getInstance().traceUser(this, "LRRUpdate: " + lrrUpdate);

		// Only the exact string "1" sets the flag. Any other text gives 0, and a null argument
		// throws.
		if (lrrUpdate.equals("1"))
			mLRRUpdate = 1;
		else
			mLRRUpdate = 0;
	}

	public void setNoOfCopies(int copies) {
		// Counts above 99 are capped at "99". Otherwise the last two digits of the six-digit form
		// are kept, so 7 gives "000007" and then "07".
		if (copies > 99) {
			mNoOfCopies = "99";
		} else {
			mNoOfCopies = setLengthString(copies).substring(4, 6);
		}
	}

	public void setNoXMLData(boolean value) {
		mNoXMLData = value;
	}

	public void setOS(int osvalue) {
		mOS = osvalue;
	}

	public void setSIB3(DocSIB3Struc sib3data) {
		mSIB3 = sib3data;
	}

	public void setPreviewFileName(String filename) {
		mPreviewFileName = filename;
	}

	public void setPrinterDS(int printOption) {
		mPrinterDS = printOption;
	}

	public void setPrinterDS(String printOption) {
		DocTracer.getInstance().traceUser(this, "PrinterDS: " + printOption);

		// The strings "1" to "7" map to the same integers, and anything else, such as "8" or " 1",
		// gives 0. A null argument throws.
		if (printOption.equals("1"))
			mPrinterDS = 1;
		else if (printOption.equals("2"))
			mPrinterDS = 2;
		else if (printOption.equals("3"))
			mPrinterDS = 3;
		else if (printOption.equals("4"))
			mPrinterDS = 4;
		else if (printOption.equals("5"))
			mPrinterDS = 5;
		else if (printOption.equals("6"))
			mPrinterDS = 6;
		else if (printOption.equals("7"))
			mPrinterDS = 7;

		else
			mPrinterDS = 0;
	}

	public void setPrinterType(String str) {
		mPrinterType = str;

		if (mPrinterType == null)
			return;

		// The printer type is forced to exactly one character. Longer values keep their first
		// character, and an empty string becomes a single blank.
		if (mPrinterType.length() > 1) {
			mPrinterType = mPrinterType.substring(0, 1);
		} else {
			while (mPrinterType.length() < 1)
				mPrinterType = mPrinterType.concat(" ");
		}
	}

	public void setRecordID(String recordID) {
		mRecordID = recordID;

		if (mRecordID == null)
			return;

		// Record IDs are forced to exactly 16 characters by cutting or blank-padding. Null is
		// stored as null.
		if (mRecordID.length() > 16) {
			mRecordID = mRecordID.substring(0, 16);
		} else {
			while (mRecordID.length() < 16)
				mRecordID = mRecordID.concat(" ");
		}
	}

	public void setRecordID1(String recordID) {
		mRecordID1 = recordID;

		if (mRecordID1 == null)
			return;

		// Uses the same 16-character cut-or-pad rule as setRecordID.
		if (mRecordID1.length() > 16) {
			mRecordID1 = mRecordID1.substring(0, 16);
		} else {
			while (mRecordID1.length() < 16)
				mRecordID1 = mRecordID1.concat(" ");
		}
	}

	public void setRequest(int request) {
		mASFRequest = request;
	}

	public void setactualSIB2(String actual_sib2) {
		mactualSIB2 = actual_sib2;
	}

	public void setRequestCont(int requestCont) {
		mRequestCont = requestCont;
	}

	public void setRequestCont(String requestCont) {
		DocTracer.getInstance().traceUser(this, "Next Request: " + requestCont);

		// Reset first so that any unmatched name leaves the value at 0.
		mRequestCont = 0;
		// Names are compared exactly, including trailing blanks that pad them to eight characters.
		// For example, "SIGNON" without the two trailing blanks does not match and leaves 0. The
		// codes are not in sequence, so each name must be checked against its own branch.
		if (requestCont.equals("SIGNON  ")) {
			mRequestCont = 1;
			return;
		}
		if (requestCont.equals("SIGNOFF ")) {
			mRequestCont = 2;
			return;
		}
		if (requestCont.equals("GET_GIL ")) {
			mRequestCont = 3;
			return;
		}
		if (requestCont.equals("GET_HELP")) {
			mRequestCont = 9;
			return;
		}

		if (requestCont.equals("GET_LRR ")) {
			mRequestCont = 7;
			return;
		}

		if (requestCont.equals("PROC_ATD")) {
			mRequestCont = 6;
			return;
		}
		if (requestCont.equals("FINI_LRR")) {
			mRequestCont = 11;
			return;
		}
		if (requestCont.equals("GETF_LTD")) {
			mRequestCont = 8;
			return;
		}
		if (requestCont.equals("GET_PROP")) {
			mRequestCont = 13;
			return;
		}
		if (requestCont.equals("SAVE_LRR")) {
			mRequestCont = 10;
			return;
		}
		if (requestCont.equals("UPDT_LRR")) {
			mRequestCont = 12;
			return;
		}
		if (requestCont.equals("DEST_LRR")) {
			mRequestCont = 14;
			return;
		}
		if (requestCont.equals("UPDT_PRM")) {
			mRequestCont = 15;
			return;
		}
		if (requestCont.equals("SAVE_PRM")) {
			mRequestCont = 16;
			return;
		}
		if (requestCont.equals("FINI_PRM")) {
			mRequestCont = 17;
			return;
		}

		if (requestCont.equals("SAVE_LCT")) {
			mRequestCont = 33;
			return;
		}

		if (requestCont.equals("FINI_ALL")) {
			mRequestCont = 18;
			return;
		}
		if (requestCont.equals("GET_SRCH")) {
			mRequestCont = 19;
			return;
		}
		if (requestCont.equals("GET_FIND")) {
			mRequestCont = 20;
			return;
		}
		if (requestCont.equals("RUN_CMDL")) {
			mRequestCont = 21;
			return;
		}
		if (requestCont.equals("GET_FORM")) {
			mRequestCont = 22;
			return;
		}
		if (requestCont.equals("LRRPREVW")) {
			mRequestCont = 23;
			return;
		}
		if (requestCont.equals("PARPREVW")) {
			mRequestCont = 24;
			return;
		}
		if (requestCont.equals("LCTPREVW")) {
			mRequestCont = 35;
			return;
		}

		if (requestCont.equals("LRRQPREV")) {
			mRequestCont = 25;
			return;
		}
		if (requestCont.equals("PARQPREV")) {
			mRequestCont = 26;
			return;
		}
		if (requestCont.equals("LCTQPREV")) {
			mRequestCont = 34;
			return;
		}

		if (requestCont.equals("GET_HPAR")) {
			mRequestCont = 27;
			return;
		}
		if (requestCont.equals("GET_PPAR")) {
			mRequestCont = 28;
			return;
		}
		if (requestCont.equals("GETLRRID")) {
			mRequestCont = 39;
			return;
		}
		if (requestCont.equals("PROC_EX1")) {
			mRequestCont = 30;
			return;
		}
		if (requestCont.equals("PROC_EX2")) {
			mRequestCont = 31;
			return;
		}
		if (requestCont.equals("GETLTDLS")) {
			mRequestCont = 32;
			return;
		}
		// "IMM_PRNT" is the last name checked, and its code 36 is set only on an exact match.
		if (requestCont.equals("IMM_PRNT")) {
			mRequestCont = 36;
			return;
		}

	}

	public void setReturnData(String str) {
		mReturnData = str;
	}

	/**
	 * Names up to 16 characters are blank-padded to 16, and longer ones are cut to 16, so the
	 * stored length is always 16.
	 */
	public void setRPrinter(String str) {
		// Null is stored as null without padding.
		mRPrinterName = str;

		if (mRPrinterName == null)
			return;

		if (mRPrinterName.length() > 16) {
			mRPrinterName = mRPrinterName.substring(0, 16);
		} else {
			while (mRPrinterName.length() < 16)
				mRPrinterName = mRPrinterName.concat(" ");
		}
	}

	public void setSignonpw(String pw) {
		mSignonpw = pw;

		if (mSignonpw == null)
			return;

		if (mSignonpw.length() > 8) {
			mSignonpw = mSignonpw.substring(0, 8);
		} else {
			while (mSignonpw.length() < 8)
				mSignonpw = mSignonpw.concat(" ");
		}
	}

	public void setSignonuid(String uid) {
		// The sign-on user ID, like the sign-on password, is forced to exactly 8 characters by
		// cutting or blank-padding.
		mSignonuid = uid;

		if (mSignonuid == null)
			return;

		if (mSignonuid.length() > 8) {
			mSignonuid = mSignonuid.substring(0, 8);
		} else {
			while (mSignonuid.length() < 8)
				mSignonuid = mSignonuid.concat(" ");
		}
	}

	public void setSPAData(String SPAData) {
		mSPAData = SPAData;
	}

	public void setTerminalID(String str) {
		mTerminalID = str;

		if (mTerminalID == null)
			return;

		// The terminal ID is sized with the transaction-code width, so it is cut or padded to 10
		// characters.
		if (mTerminalID.length() > LEN_TRANCODE) {
			mTerminalID = mTerminalID.substring(0, LEN_TRANCODE);
		} else {
			while (mTerminalID.length() < LEN_TRANCODE)
				mTerminalID = mTerminalID.concat(" ");
		}
	}

	public void setThresHold(int threshold) {
		mThresHold = threshold;
	}

	public void setTimeOut(long timeout) {
		mTimeOut = timeout;
	}

	public void setTranCode(String trancode) {
		mTranCode = trancode;

		if (mTranCode == null)
			return;

		// Transaction codes are cut or blank-padded to 10 characters. The separate length field
		// set by setTranCodeLen is not updated here.
		if (mTranCode.length() > LEN_TRANCODE) {
			mTranCode = mTranCode.substring(0, LEN_TRANCODE);
		} else {
			while (mTranCode.length() < LEN_TRANCODE)
				mTranCode = mTranCode.concat(" ");
		}
	}

	public void setTranCodeLen(short trancodeLen) {
		mTranCodeLen = trancodeLen;
	}

	/*
	 * Format and trace the input data. We will mask the password
	 */
	public void traceHostData(String inData, String replyCode, boolean doPasswordMask) {
		// Null or empty input produces no trace at all.
		if ((inData == null) || (inData.length() == 0))
			return;

		int codepage = 0;
		String language = "US";
		byte[] bout = new byte[inData.length()];
		// getBytes uses the platform default charset, so the traced bytes depend on that encoding.
		byte[] b = inData.getBytes();
		// Masking overwrites indexes 10 through 17, which is eight bytes and the same width the
		// sign-on password setters produce. The input therefore needs at least 18 bytes when
		// masking is requested.
		if (doPasswordMask == true) {
			for (int i = 10; i <= 17; i++) {
				b[i] = 0x58;
			}
		}
		DocTracer.getInstance().traceBufferDump(this, codepage, language, b, replyCode, null, null);
	}

	/**
	 * Writes streamstring to file
	 *
	 * @param filename
	 * @param streamstring
	 * @throws IOException
	 */
	public void writeToFile(String filename, StringBuffer streamstring)
			throws IOException {
		String previewStream = null;
		DocTracer.getInstance().traceUser(this,
				"Entering DocProxyData.writeToFile()");
		// Option 5 writes the stream unchanged under the given file name.
		if (getPrinterDS() == 5) {
			previewStream = streamstring.toString();
		}
		// Option 6 replaces the last four characters of the name with ".txt", so "prev.xml"
		// becomes "prev.txt". The name must be at least four characters long.
		if (getPrinterDS() == 6) {
			StringBuffer str = new StringBuffer(filename);
			str.replace(filename.length() - 4, filename.length(), ".txt");
			filename = str.toString();
			previewStream = streamstring.toString();
		}

		// Option 7 converts the XML to HTML with createPreviewHTML and gives the file a ".htm"
		// ending the same way.
		if (getPrinterDS() == 7) {
			previewStream = createPreviewHTML(streamstring.toString());
			StringBuffer str = new StringBuffer(filename);
			str.replace(filename.length() - 4, filename.length(), ".htm");
			filename = str.toString();
		}

		DocTracer.getInstance().traceUser(this, "File Name: " + filename);
		// The traced text is always the original stream, not the HTML produced for option 7.
		DocTracer.getInstance().traceUser(this,
				"Write Preview Stream: " + streamstring.toString());

		// FileWriter encodes with the platform default charset and replaces any existing file.
		PrintWriter outfile = new PrintWriter(new BufferedWriter(
				new FileWriter(filename)));
		outfile.write(previewStream);

		outfile.flush();
		outfile.close();
	}

	/**
	 * 
	 * Figures out what to do with the preview stream.
	 * 
	 * For an AFP stream we look to see if the ppi calls for a transformation
	 * on the AFP stream. If there is none, we just write it out to the file.
	 * If there is a transformation class installed in the PPI then we invoke
	 * it to do the transformation. Note if useFileAsInput is set to true, we
	 * create a temporary file that contains the ByteArrayOutputStream data and
	 * pass that to the transform class as a filename.
	 * 
	 * Otherwise the stream is decoded with the given encoding and kept as the
	 * return data.
	 *
	 * @throws IOException
	 *             If there are any errors writing/reading
	 */
	public void handlePreviewStream(String filename, ByteArrayOutputStream data,
								 boolean isAFP, String encoding)
			throws IOException {

		String previewStream = null;
		DocTracer.getInstance().traceUser(this, "File Name: " + filename);

		BufferedOutputStream outfile = null;
		StringBuffer str = new StringBuffer();

		// The transform object comes from the shared configuration singleton. When it is null, AFP
		// data is written to the file unchanged.
		DocPrintPreviewTransform docPrintPreviewTransform = DocConfigObject
				.getInstance().getPrintPreviewTransformObject();

		if (isAFP) {

			DocTracer.getInstance().traceBufferDump(this, 1,
					"US", data.toByteArray(),
					"Preview Stream", null, null);
			if (docPrintPreviewTransform != null) {
				if (docPrintPreviewTransform.useFileAsInput()) {

					// The temporary name is the target name with ".tmp" appended, and the buffer
					// is cleared after use. The transform then reads that file and writes its
					// result to the target name.
					str.append(filename);
					str.append("."); //$NON-NLS-1$
					str.append("tmp"); //$NON-NLS-1$
					String tempfilename = str.toString();
					str.setLength(0);

					outfile = new BufferedOutputStream(
							new FileOutputStream(tempfilename));
					outfile.write(data.toByteArray());
					outfile.close();
					docPrintPreviewTransform.transformData(tempfilename,
							filename);
				} else {

					// In this branch the transform receives the bytes directly and no temporary
					// file is created.
					docPrintPreviewTransform.transformData(data.toByteArray(),
							filename);
				}
			} else {
				outfile = new BufferedOutputStream(new FileOutputStream(
						filename));
				outfile.write(data.toByteArray());
				outfile.flush();
				outfile.close();
			}
			return;
		} else {

			// Non-AFP data is decoded with the caller's encoding and stored through setReturnData,
			// so nothing is written to disk. An unknown encoding name throws
			// UnsupportedEncodingException, which is an IOException.
			previewStream = new String(data.toByteArray(), encoding);
			DocTracer.getInstance().traceUser(this,
					"Preview XML data: " + previewStream);
			setReturnData(previewStream);
			return;
		}

	}

	protected String createPreviewHTML(String previewXML) {
		DocXSLProcessor proc = null;
		String result = null;
		DocTracer tracer = DocTracer.getInstance();
		tracer.traceUser(this, "Entering DocProxyData.createPreviewHTML()");
		tracer.traceUser(this, "Input: " + previewXML);
		String xsldir = null;
		// The stylesheet name is appended directly to the configured XSL path, so that path must
		// end with a separator.
		xsldir = DocConfigObject.getInstance().getXSLPath();
		tracer.traceUser(this, "XSL Path: " + xsldir);
		String xsl = xsldir;
		xsl += "docqprv.xsl"; //$NON-NLS-1$

		tracer.traceUser(this, "Stylesheet: " + xsl);

		// A single parameter pair, p-level set to "2", is passed to the stylesheet.
		String[][] params = new String[1][2];

		params[0][0] = "p-level"; //$NON-NLS-1$
		params[0][1] = "2"; //$NON-NLS-1$

		proc = new DocXSLProcessor();
		proc.setXSLByFullPath(xsl);
		result = proc.runTransformWithParms(previewXML, params);

		tracer.traceUser(this, "Result: " + result);
		tracer.traceUser(this, "Leaving DocProxyData.createPreviewHTML()");
		return result;

	}

	public boolean checkPreview(int printDS) {
		// Only option 1 counts as an on-screen preview.
		if (printDS == 1) {
			return true;
		}
		return false;
	}

	public boolean checkWritetoFile(int printDS) {
		// These are the same three options that writeToFile handles, so a false result here means
		// writeToFile has no branch for the value.
		if ((printDS == 5) || (printDS == 6) || (printDS == 7)) {
			DocTracer.getInstance().traceUser(this,
					"0. isWritetoFile is on: " + printDS);
			return true;
		}
		DocTracer.getInstance().traceUser(this,
				"0. isWritetoFile is off: " + printDS);
		return false;
	}

}
