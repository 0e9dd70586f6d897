package com.ibm.doc.proxy;

import com.ibm.doc.util.DocTracer;

/**
 * The Doc CICS Communication Area.
 * A fixed header (eye catcher, request, item number, data length,
 * last entry flag and reserved fields) is followed either by a
 * variable part, or by a SIB2 block and a variable part.
 * The field offsets below identify where the respective fields
 * lie in the COM area.
 */
public final class DocASFCICSComarea {

	/*
	 * The majority of fields in the CICS communication area are
	 * string buffers to facilitate easy access.
	 */
	StringBuffer mCAEyeCatcher = new StringBuffer(8);
	/**
	 * The constructor arguments are only capacities, so every buffer starts empty.
	 * createCICSComArea or a decode method must fill them before getCICSComArea is called.
	 */
	StringBuffer mCARequest = new StringBuffer(4);
	StringBuffer mCAItemNumber = new StringBuffer(6);
	StringBuffer mCADataLen = new StringBuffer(6);
	StringBuffer mCALastEntry = new StringBuffer(1);
	StringBuffer mCAReserved1 = new StringBuffer(3);
	StringBuffer mCAReserved2 = new StringBuffer(100);
	/**
	 * The SIB layout overlays variable part 2, which starts at the same offset. 524 + 31876 =
	 * 32400 = VAR_PART_LEN.
	 */
	StringBuffer mCASIB2 = new StringBuffer(524);
	StringBuffer mCAVarPart1 = new StringBuffer(31876);
	StringBuffer mCAVarPart2 = new StringBuffer(32400);

	/*
	 * The total length of the CICS comm area.
	 * Comprises eye catcher, request type, item number,
	 * data length, last entry flag, reserved fields and variable part
	 */
	final static int COMM_AREA_LEN = 32528;

	/**
	 * 32528 - 128, the space after the fixed header.
	 */
	final static int VAR_PART_LEN = 32400;
	final static int SIB2_LENGTH = 524;
	final static String SIB2_RC_OKAY = "00";

	/*
	 * Offsets for CICS communications area
	 */
	private final static int CAEyeCatcher_OFF = 0;
	private final static int CARequest_OFF = 8;
	private final static int CAItemNumber_OFF = 12;
	private final static int CADataLen_OFF = 18;
	private final static int CALastEntry_OFF = 24;
	private final static int CAReserved1_OFF = 25;
	private final static int CAReserved2_OFF = 28;
	private final static int CASIB2_OFF = 128;
	private final static int CAVarPart1_OFF = 652;
	/**
	 * Equal to CASIB2_OFF, because the two layouts share the area after the 128-character header.
	 */
	private final static int CAVarPart2_OFF = 128;

	/**
	 * Clear out the var part section ready for a new (quite probably
	 * longer) string of characters to be copied in.
	 */
	public void clearVarPart() {

		// Clear the variable part of the comarea
		for (int i = 0; i < VAR_PART_LEN; i++) {
			// replace keeps the length when the buffer is already full. On a shorter buffer the
			// end is clamped, so the loop extends it to VAR_PART_LEN spaces.
			mCAVarPart2.replace(i, i + 1, " ");
		}
	}

	/**
	 * Fill all fields of a newly created CICS comm area
	 * with their initial values
	 */
	public void createCICSComArea() {

		// EyeCatcher is FSN_COMS
		mCAEyeCatcher.insert(0, "FSN_COMS");

		// Request is blank
		mCARequest.insert(0, "    ");

		// Item number initialised to 1
		mCAItemNumber.insert(0, "000001");

		// Data length is 6 spaces
		mCADataLen.insert(0, "      ");

		// Last entry set to 0
		mCALastEntry.insert(0, "0");

		// Three reserved chars, set to blank
		mCAReserved1.insert(0, "   ");

		// Set CAReserved2 to spaces
		for (int i = 0; i < 100; i++) {
			// insert rather than replace, so a second call on the same object doubles every field
			// and shifts all offsets. Call it once, on a new object, and use resetCICSComArea
			// afterwards.
			mCAReserved2.insert(i, (char)32);
		}

		// Set whole VarPart2 to spaces
		for (int i = 0; i < VAR_PART_LEN; i++) {
			mCAVarPart2.insert(i, (char)32);
		}
	}

	/**
	 * Decode a CICS comm area string into its fields.
	 * Need to identify the start points for each of the fields
	 */
	public void decodeCICSComArea(String pCICom) {

		/*
		 * Trace the CI value
		 */
		DocTracer docTracer = DocTracer.getInstance();
		docTracer.traceUser(this, "CICS CA length = " + pCICom.length());
		docTracer.traceUser(this, "CICS CA        = " + pCICom);

		// EyeCatcher
		mCAEyeCatcher.replace(0, 8,
							  pCICom.substring(CAEyeCatcher_OFF,
											   CAEyeCatcher_OFF + 8));

		// Request
		mCARequest.replace(0, 4,
						   pCICom.substring(CARequest_OFF,
											CARequest_OFF + 4));

		// Item number
		mCAItemNumber.replace(0, 6,
							  pCICom.substring(CAItemNumber_OFF,
											   CAItemNumber_OFF + 6));

		// Data length
		mCADataLen.replace(0, 6,
						   pCICom.substring(CADataLen_OFF,
											CADataLen_OFF + 6));

		// Last entry
		mCALastEntry.replace(0, 1,
							 pCICom.substring(CALastEntry_OFF,
											  CALastEntry_OFF + 1));

		// Reserved one equals reserved three chars of the CICS CA
		mCAReserved1.replace(0, 3,
							 pCICom.substring(CAReserved1_OFF,
											  CAReserved1_OFF + 3));

		// next 100 characters go into CAReserved2
		mCAReserved2.replace(0, 100,
							 pCICom.substring(CAReserved2_OFF,
											  CAReserved2_OFF + 100));

		/*
		 * Have to check here if the whole variable
		 * part has been filled
		 */
		if (pCICom.length() > CAVarPart2_OFF) {
			// Input must be at least 128 characters or substring throws. Shorter input overwrites
			// only a prefix, and the rest of the previous variable part is kept.
			mCAVarPart2.replace(0, pCICom.length() - CAVarPart2_OFF,
								pCICom.substring(CAVarPart2_OFF, pCICom.length()));
		}
	}

	/**
	 * Decode a CICS comm area string containing a SIB2 block into its fields.
	 * Need to identify the start points for each of the fields
	 */
	public void decodeCICSComAreaSIB(String pCICom) {

		/*
		 * Trace the CI value
		 */
		DocTracer docTracer = DocTracer.getInstance();
		docTracer.traceUser(this, "CICS CA length = " + pCICom.length());
		docTracer.traceUser(this, "CICS CA     = " + pCICom);

		// EyeCatcher
		mCAEyeCatcher.replace(0, 8,
							  pCICom.substring(CAEyeCatcher_OFF,
											   CAEyeCatcher_OFF + 8));

		// Request
		mCARequest.replace(0, 4,
						   pCICom.substring(CARequest_OFF,
											CARequest_OFF + 4));

		// Item number
		mCAItemNumber.replace(0, 6,
							  pCICom.substring(CAItemNumber_OFF,
											   CAItemNumber_OFF + 6));

		// Data length
		mCADataLen.replace(0, 6,
						   pCICom.substring(CADataLen_OFF,
											CADataLen_OFF + 6));

		// Last entry
		mCALastEntry.replace(0, 1,
							 pCICom.substring(CALastEntry_OFF,
											  CALastEntry_OFF + 1));

		// Reserved one equals reserved three chars of the CICS CA
		mCAReserved1.replace(0, 3,
							 pCICom.substring(CAReserved1_OFF,
											  CAReserved1_OFF + 3));

		// next 100 characters go into CAReserved2
		mCAReserved2.replace(0, 100,
							 pCICom.substring(CAReserved2_OFF,
											  CAReserved2_OFF + 100));

		/*
		 * Following this, replace the SIB2
		 */
		mCASIB2.replace(0, SIB2_LENGTH,
						pCICom.substring(CASIB2_OFF,
										 CASIB2_OFF + SIB2_LENGTH));

		/*
		 * Have to check here if the whole variable
		 * part has been filled
		 */
		if (pCICom.length() > CAVarPart1_OFF) {
			// Input must be at least 652 characters, since the SIB2 substring above reaches that
			// far.
			mCAVarPart1.replace(0, pCICom.length() - CAVarPart1_OFF,
								pCICom.substring(CAVarPart1_OFF, pCICom.length()));
		}
	}

	/**
	 * Returns the complete CICS communication area.
	 */
	public String getCICSComArea() {
		/*
		 * Note that the structure of this part of the CA remains in
		 * linear order for the time being.
		 */
		StringBuffer sbCA = new StringBuffer(COMM_AREA_LEN);

		// Inserting at fixed offsets into an empty buffer works only if each field has exactly its
		// width. A shorter field makes a later insert throw, and a longer one shifts every later
		// field.
		sbCA.insert(CAEyeCatcher_OFF, mCAEyeCatcher.toString());
		sbCA.insert(CARequest_OFF, mCARequest.toString());
		sbCA.insert(CAItemNumber_OFF, mCAItemNumber.toString());
		sbCA.insert(CADataLen_OFF, mCADataLen.toString());
		sbCA.insert(CALastEntry_OFF, mCALastEntry.toString());
		sbCA.insert(CAReserved1_OFF, mCAReserved1.toString());
		sbCA.insert(CAReserved2_OFF, mCAReserved2.toString());

		// then the variable part 2
		sbCA.insert(CAVarPart2_OFF, mCAVarPart2.toString());

		return sbCA.toString();
	}

	/**
	 * Returns the complete CICS communication area with the SIB2 block.
	 */
	public String getCICSComAreaSIB() {
		/*
		 * Note that the structure of this part of the CA remains in
		 * linear order for the time being.
		 */
		StringBuffer sbCA = new StringBuffer(COMM_AREA_LEN);

		sbCA.insert(CAEyeCatcher_OFF, mCAEyeCatcher.toString());
		sbCA.insert(CARequest_OFF, mCARequest.toString());
		sbCA.insert(CAItemNumber_OFF, mCAItemNumber.toString());
		sbCA.insert(CADataLen_OFF, mCADataLen.toString());
		sbCA.insert(CALastEntry_OFF, mCALastEntry.toString());
		sbCA.insert(CAReserved1_OFF, mCAReserved1.toString());
		sbCA.insert(CAReserved2_OFF, mCAReserved2.toString());

		// now add SIB2 and the VarPart 1
		sbCA.insert(CASIB2_OFF, mCASIB2.toString());
		// mCASIB2 and mCAVarPart1 are filled only by decodeCICSComAreaSIB, so before that call
		// this area ends at offset 128.
		sbCA.insert(CAVarPart1_OFF, mCAVarPart1.toString());

		return sbCA.toString();
	}

	/**
	 * Return the length of the CICS commArea
	 */
	public int getComAreaLength() {
		// Always the fixed size, regardless of what the buffers currently hold.
		return COMM_AREA_LEN;
	}

	/**
	 * Get the data length
	 */
	public String getDataLen() {
		return mCADataLen.toString();
	}

	/**
	 * Get the last entry value
	 */
	public String getLastEntry() {
		return mCALastEntry.toString();
	}

	/**
	 * Return the combined SIB2Structure
	 *
	 */
	public String getSIB2VarPart1() {
		StringBuffer sbSIBII = new StringBuffer(mCASIB2.length() + mCAVarPart1.length());
		sbSIBII.insert(0, mCASIB2.toString());
		// Assumes mCASIB2 holds exactly SIB2_LENGTH characters.
		sbSIBII.insert(SIB2_LENGTH, mCAVarPart1.toString());

		return sbSIBII.toString();
	}

	/**
	 * Get the variable part 2
	 */
	public String getVarPart2() {
		return mCAVarPart2.toString();
	}

	/**
	 * Reset the CICS commarea
	 */
	public void resetCICSComArea() {

		// Eye catcher
		mCAEyeCatcher.replace(0, 8, "FSN_COMS");

		// Request
		mCARequest.replace(0, 4, "    ");

		// Item number
		mCAItemNumber.replace(0, 6, "000001");

		// Data length
		mCADataLen.replace(0, 6, "      ");

		// Last entry
		mCALastEntry.replace(0, 1, "0");

		// Reserved 1
		mCAReserved1.replace(0, 3, "   ");

		// Set CAReserved2 to spaces
		for (int i = 0; i < 100; i++) {
			mCAReserved2.replace(i, i + 1, " ");
		}

		// Set whole VarPart2 to spaces
		for (int i = 0; i < VAR_PART_LEN; i++) {
			mCAVarPart2.replace(i, i + 1, " ");
		}
	}

	/**
	 * Update the DataLength
	 */
	public void setDataLen(String sDataLen) {
		// Must be exactly 6 characters, e.g. "000120". replace does not pad, so a shorter value
		// shrinks the field and breaks the layout built by getCICSComArea. The same rule holds for
		// the other setters.
		mCADataLen.replace(0, 6, sDataLen);
	}

	/**
	 * Update the item number
	 */
	public void setItemNumber(String sNumber) {
		mCAItemNumber.replace(0, 6, sNumber);
	}

	/**
	 * Update the LastEntry flag
	 */
	public void setLastEntry(String sEntry) {
		mCALastEntry.replace(0, 1, sEntry);
	}

	/**
	 * Update the request flag
	 */
	public void setRequest(String sRequest) {
		mCARequest.replace(0, 4, sRequest);
	}

	/**
	 * Update the reserved field
	 */
	public void setReserved(String sReserved1, String sReserved2) {

		mCAReserved1.replace(0, 3, sReserved1);
		mCAReserved2.replace(0, 100, sReserved2);

	}

	/**
	 * Update the VarPart
	 */
	public void setVarPart(String sVPart) {
		if (sVPart.length() > 0) {
			// A value shorter than the current content overwrites only its prefix, so call
			// clearVarPart first. An empty value changes nothing, and a value over VAR_PART_LEN
			// grows the buffer beyond the area size.
			mCAVarPart2.replace(0, sVPart.length(), sVPart);
		}
	}
}
