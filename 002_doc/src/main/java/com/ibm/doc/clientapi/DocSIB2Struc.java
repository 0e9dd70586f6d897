/*
 * Describes a fixed-layout SIB2 record as an ordered array of named fields with lengths, and
 * offers getters and setters that read and write those fields by name through the base structure's
 * string and integer accessors. A constructor hands the field array to DocHStruc through mFA and
 * then calls buildHashtable. Either createStruc(String) or createSIB2 then fills in defaults such
 * as the version, the data length and zeroed flag fields, and resetSIB puts the length, counter
 * and message fields back to their starting values. The string constants serve as field keys, and
 * a second group of 8-character codes has the same width as the Request field.
 */
package com.ibm.doc.clientapi;

import com.ibm.doc.base.DocHField;
import com.ibm.doc.base.DocHStruc;

/**
 * Inherits mFA, mbTestdriver, miTotallen and the by-name field accessors from DocHStruc;
 * everything here goes through those members rather than touching a buffer directly.
 */
public class DocSIB2Struc extends DocHStruc {

    /**
     * Each field-name constant is also the key passed to getFieldValue and setFieldValue, and its
     * trailing number is the field's starting offset. That offset equals the sum of the lengths of
     * all earlier fields in mSIB2Array: ASFVersion is 2 long at 0, UserName is 8 long at 2,
     * UserPassword starts at 10, ProgramName at 18 and SecSuppress at 26. Adding, removing or
     * resizing a field shifts every later offset, so the array and these numbers must change
     * together.
     */
    public static final String ASFVersion                   = "ASFVersion"; // 0
    public static final String UserName                     = "UserName"; //2
    public static final String UserPassword                 = "UserPassword"; //10
    public static final String ProgramName                  = "ProgramName"; //18
    public static final String SecSuppress                  = "SecSuppress"; //26
    public static final String LangID                       = "LangID"; //27
    public static final String RecordID1                    = "RecordID1"; //30
    public static final String FirstASFCall                 = "FirstASFCall"; //46
    public static final String MSGRedefined                 = "MSGRedefined"; //47
    public static final String CodePage                     = "CodePage"; //48
    public static final String ASFFunction                  = "ASFFunction"; //52
    public static final String UserComa                     = "UserComa"; //54
    public static final String TotalLength                  = "TotalLength"; //86
    public static final String Type                         = "Type"; //88
    /**
     * MessageText is the widest text field at 79 characters, running from 89 through 167, so
     * MessageCode starts at 89 + 79 = 168.
     */
    public static final String MessageText                  = "MessageText"; //89
    public static final String MessageCode                  = "MessageCode"; //168
    public static final String UserNewPassword              = "UserNewPassword"; //170
    public static final String TraceCtrl                    = "TraceCtrl"; //178
    public static final String HeaderReserved               = "HeaderReserved"; //179
    public static final String ASFStatus                    = "ASFStatus"; //180
    public static final String SPAPRJID                     = "SPAPRJID"; //188
    public static final String SPAEnvName                   = "SPAEnvName"; //192
    public static final String SPANOTerm                    = "SPANOTerm"; //200
    public static final String SPATaskNumber                = "SPATaskNumber"; //201
    public static final String SPAReserved                  = "SPAReserved"; //205
    public static final String SPALevelNumber               = "SPALevelNumber"; //206
    public static final String ParmNumber                   = "ParmNumber"; //208
    public static final String UserFlag                     = "UserFlag"; //210
    public static final String IntFlag1                     = "IntFlag1"; //211
    /**
     * Each key field is 16 long behind a 4-character prefix: 212 + 4 = 216 for KEY1, 216 + 16 =
     * 232 for KEY2Prefix, and 236 + 16 = 252 for PrintCount.
     */
    public static final String KEY1Prefix                   = "KEY1Prefix"; //212
    public static final String KEY1                         = "KEY1"; //216
    public static final String KEY2Prefix                   = "KEY2Prefix"; //232
    public static final String KEY2                         = "KEY2"; //236
    public static final String PrintCount                   = "PrintCount"; //252
    public static final String Reserved1                    = "Reserved1"; //254
    public static final String IntFlag2                     = "IntFlag2"; //266
    public static final String TerminalID                   = "TerminalID"; //268
    public static final String BrowserSignon                = "BrowserSignon"; //276
    public static final String Correlation                  = "Correlation"; //277
    public static final String Request                      = "Request"; //308
    public static final String RequestResponse              = "RequestResponse"; //316
    public static final String RecordID2                    = "RecordID2"; //320
    /**
     * In mSIB2Array, DataLength (10 characters at 336) and DataParmNumber (8 at 346) take a third
     * constructor argument of 2, and they are the only fields accessed through the integer get and
     * set methods; 336 + 10 = 346 and 346 + 8 = 354 give the next offsets.
     */
    public static final String DataLength                   = "DataLength"; //336
    public static final String DataParmNumber               = "DataParmNumber"; //346
    public static final String ReturnLength                 = "ReturnLength"; //354
    public static final String ReturnPrefix                 = "ReturnPrefix"; //359
    public static final String RetAPPDG                     = "RetAPPDG"; //361
    public static final String LRRId                        = "LRRId"; //362
    public static final String RecordOwner                  = "RecordOwner"; //378
    public static final String ReplRecord                   = "ReplRecord"; //386
    public static final String FromDB                       = "FromDB"; //387
    public static final String ToDB                         = "ToDB"; //388
    public static final String ChangeList                   = "ChangeList"; //389
    public static final String IMSConnect                   = "IMSConnect"; //390
    public static final String DestroyLRR                   = "DestroyLRR"; //391
    public static final String LeaveLCF                     = "LeaveLCF"; //392
    public static final String LPrinterName                 = "LPrinterName"; //393
    public static final String RPrinterName                 = "RPrinterName"; //401
    public static final String NumberOfCopies               = "NumberOfCopies"; //417
    public static final String AdminComp                    = "AdminComp"; //419
    public static final String NoXMLData                    = "NoXMLData"; //420
    public static final String RequestCont                  = "RequestCont"; //421
    public static final String LRRUpdate                    = "LRRUpdate"; //429
    public static final String PrinterType                  = "PrinterType"; //430
    public static final String PrinterDS                    = "PrinterDS"; //431
    public static final String ATDProc                      = "ATDProc"; //432
    /**
     * RecordSubject is 75 long, so 433 + 75 = 508, where SIB2Level begins; SIB2Level and Reserved
     * are 8 each, which ends the fixed fields at 524.
     */
    public static final String RecordSubject                = "RecordSubject"; //433
    public static final String SIB2Level                    = "SIB2Level"; //508
    public static final String Reserved                     = "Reserved"; //516
    /**
     * Data is declared with length 0 and a third argument of 1 at offset 524, directly after the
     * fixed fields; getXMLData reads it by this key.
     */
    public static final String Data                         = "Data"; //524
    /**
     * Each code below is exactly 8 characters, with shorter ones padded by trailing spaces
     * (SIGNON, GET_LRR, GMAILPS, MAILOK). That matches the 8-character Request and RequestCont
     * fields, so any new code should be padded to 8 as well.
     */
    public static final String SIB2_SERVER_SIGNON           = "S_SIGNON";
    public static final String SIB2_SIGNON                  = "SIGNON  ";
    public static final String SIB2_SIGNOFF                 = "SIGNOFF ";
    public static final String SIB2_GET_GIL_RECORD          = "GET_GIL ";
    public static final String SIB2_GET_HELP                = "GET_HELP";
    public static final String SIB2_GET_LRR                 = "GET_LRR ";
    public static final String SIB2_PROC_ATD                = "PROC_ATD";
    public static final String SIB2_FINISH_LRR              = "FINI_LRR";
    public static final String SIB2_GET_FROM_LTD            = "GETF_LTD";
    public static final String SIB2_GET_PROPERTIES          = "GET_PROP";
    public static final String SIB2_SAVE_LRR                = "SAVE_LRR";
    public static final String SIB2_UPDATE_LRR              = "UPDT_LRR";
    public static final String SIB2_DESTROY_LRR             = "DEST_LRR";
    public static final String SIB2_UPDATE_PARMS            = "UPDT_PRM";
    public static final String SIB2_SAVE_PARMS              = "SAVE_PRM";
    public static final String SIB2_FINISH_PARMS            = "FINI_PRM";
    public static final String SIB2_SAVE_TERM               = "SAVE_LCT";
    public static final String SIB2_FINISH_ALL              = "FINI_ALL";
    public static final String SIB2_GET_SEARCH              = "GET_SRCH";
    public static final String SIB2_GET_FIND                = "GET_FIND";
    public static final String SIB2_RUN_CMDLINE             = "RUN_CMDL";
    public static final String SIB2_GET_FORMATTING          = "GET_FORM";
    public static final String SIB2_LRR_PREVIEW             = "LRRPREVW";
    public static final String SIB2_PARM_PREVIEW            = "PARPREVW";
    public static final String SIB2_TERM_PREVIEW            = "LCTPREVW";
    public static final String SIB2_LRR_Q_PREVIEW           = "LRRQPREV";
    public static final String SIB2_PARM_Q_PREVIEW          = "PARQPREV";
    public static final String SIB2_TERM_Q_PREVIEW          = "LCTQPREV";
    public static final String SIB2_GET_HELP_PARM           = "GET_HPAR";
    public static final String SIB2_GET_PROP_PARM           = "GET_PPAR";
    public static final String SIB2_GET_LRR_ID              = "GETLRRID";
    public static final String SIB2_PROC_EX1                = "PROC_EX1";
    public static final String SIB2_PROC_EX2                = "PROC_EX2";
    public static final String SIB2_GET_LTD_LIST            = "GETLTDLS";  
    public static final String SIB2_IMM_PRINT               = "IMM_PRNT";  
    public static final String SIB2_RUN_TRAN                = "RUN_TRAN";  
    public static final String SIB2_RES_TRAN                = "RES_TRAN";  
    public static final String SIB2_SIGNDATA                = "SIGNDATA";
    public static final String SIB2_GMAILAFP                = "GMAILAFP";
    public static final String SIB2_GMAILHTM                = "GMAILHTM";
    public static final String SIB2_GMAILTXT                = "GMAILTXT";
    public static final String SIB2_GMAILPS                 = "GMAILPS ";
    public static final String SIB2_MAILOK                  = "MAILOK  ";
    public static final String SIB2_MAILFAIL                = "MAILFAIL";
    /**
     * Two characters wide, filling the 2-character ASFVersion field; both createStruc(String) and
     * createSIB2 write it.
     */
    public static final String ASF_VERSION                  = "02"; //$NON-NLS-1$
    /**
     * A one-character value, the same width as the 1-character Type field that setSIBType and
     * setType write.
     */
    public static final String SIB_TYPE                     = "2"; //$NON-NLS-1$
    /**
     * Same value the no-argument setFirstASFCall writes as a literal into the 1-character
     * FirstASFCall field.
     */
    public static final String FIRSTCALL_YES                = "1"; //$NON-NLS-1$
    /**
     * Seventeen zero characters; the init methods take leading substrings of the field's width, 2
     * for MessageCode, ReturnPrefix and NumberOfCopies and 5 for ReturnLength, so no field here
     * needs more than 17.
     */
    public static final String ZEROES                       = "00000000000000000"; //$NON-NLS-1$

    // Field layout of the SIB2 block: name, length and starting offset
    protected DocHField mSIB2Array[] = { 
            new DocHField(ASFVersion, 2 ), // 0
            new DocHField(UserName, 8), // 2
            new DocHField(UserPassword, 8), // 10
            new DocHField(ProgramName, 8 ), // 18
            new DocHField(SecSuppress, 1 ), 
            new DocHField(LangID, 3 ), 
            new DocHField(RecordID1, 16 ), 
            new DocHField(FirstASFCall, 1 ), 
            new DocHField(MSGRedefined, 1 ), 
            new DocHField(CodePage, 4 ), 
            new DocHField(ASFFunction,2), // 52
            new DocHField(UserComa,32), // 54
            new DocHField(TotalLength,2), // 86
            new DocHField(Type,1), // 88
            new DocHField(MessageText,79) , // 89
            new DocHField(MessageCode,2), // 168
            new DocHField(UserNewPassword,8), // 170
            new DocHField(TraceCtrl,1), // 178
            new DocHField(HeaderReserved,1), // 179
            new DocHField(ASFStatus,8), // 180
            new DocHField(SPAPRJID,4), // 188
            new DocHField(SPAEnvName,8), // 192
            new DocHField(SPANOTerm,1), // 200
            new DocHField(SPATaskNumber,4), // 201
            new DocHField(SPAReserved,1), // 205
            new DocHField(SPALevelNumber,2), // 206
            new DocHField(ParmNumber,2), // 208
            new DocHField(UserFlag,1), // 210
            new DocHField(IntFlag1,1), // 211
            new DocHField(KEY1Prefix,4), // 212
            new DocHField(KEY1,16), // 216
            new DocHField(KEY2Prefix,4), // 232
            new DocHField(KEY2,16), // 236
            new DocHField(PrintCount,2), // 252
            new DocHField(Reserved1,12), // 254
            new DocHField(IntFlag2,2), // 266
            new DocHField(TerminalID,8), // 268
            new DocHField(BrowserSignon,1), // 276
            new DocHField(Correlation,31), // 277
            new DocHField(Request,8), // 308
            new DocHField(RequestResponse,4), // 316
            new DocHField(RecordID2,16), // 320
            new DocHField(DataLength,10,2), // 336
            new DocHField(DataParmNumber,8,2), // 346
            new DocHField(ReturnLength,5), // 354
            new DocHField(ReturnPrefix,2), // 359
            new DocHField(RetAPPDG,1), // 361
            new DocHField(LRRId,16), // 362
            new DocHField(RecordOwner,8), // 378
            new DocHField(ReplRecord,1), // 386
            new DocHField(FromDB,1), // 387 
            new DocHField(ToDB,1), // 388
            new DocHField(ChangeList,1), // 389
            new DocHField(IMSConnect,1), // 390
            new DocHField(DestroyLRR,1), // 391
            new DocHField(LeaveLCF,1),  // 392            
            new DocHField(LPrinterName,8), // 393            
            new DocHField(RPrinterName,16), // 401
            new DocHField(NumberOfCopies,2), // 417 
            new DocHField(AdminComp,1), //419
            new DocHField(NoXMLData,1), //420
            new DocHField(RequestCont,8), //421
            new DocHField(LRRUpdate,1), //429
            new DocHField(PrinterType,1), //430
            new DocHField(PrinterDS,1), //431
            new DocHField(ATDProc,1), //432
            new DocHField(RecordSubject,75), //433
            new DocHField(SIB2Level, 8), //508
            new DocHField(Reserved, 8), //516 
            new DocHField(Data, 0, 1) //524
        };
    
	/**
	 * Uses the fixed structure name "DocSIB2". mFA is pointed at this class's layout before
	 * buildHashtable runs, so the field lookup is built from mSIB2Array rather than from whatever
	 * the base class held before.
	 */
	public DocSIB2Struc(boolean bTestdriver) {
		super("DocSIB2", bTestdriver);
		mbTestdriver = bTestdriver;
		mFA = mSIB2Array;
		buildHashtable();
	}
	/**
	 * Same setup as the other constructor, but the caller picks the structure name passed to
	 * DocHStruc, while the field layout stays mSIB2Array.
	 */
	public DocSIB2Struc(String structname, boolean bTestdriver) {
		super(structname, bTestdriver);
		mbTestdriver = bTestdriver;
		mFA = mSIB2Array;
		buildHashtable();
	}

	/**
	 * Runs the base createStruc, then writes the version, the caller's language code into the
	 * 3-character LangID field and a ReturnPrefix of "2". It resets DataLength to miTotallen and
	 * DataParmNumber to 0, and always returns true.
	 */
	public boolean createStruc (String language) {
		super.createStruc();
		setASFVersion(ASF_VERSION);
		setLang(language);
		setReturnPrefix("2"); //$NON-NLS-1$
		
		// Written after super.createStruc so that the base setup cannot overwrite the length
		// afterwards; DataLength starts at the structure's own total length until data is
		// appended.
		setDataLength(miTotallen);	// init length to SIB length
		setDataParmNumber(0); 		// no parm beginning data
		return true;
	}
	/**
	 * Like createStruc(String) but without a language, and with extra defaults: code page, browser
	 * sign-on "1", zero return and message fields, and "0" in the single-character flags. It
	 * always returns true. ReturnPrefix is first set to "2" and then overwritten with "00" further
	 * down, so after this call it holds "00", unlike after createStruc(String).
	 */
	public boolean createSIB2() { 
        super.createStruc();
        setASFVersion(ASF_VERSION);
        setReturnPrefix("2"); //$NON-NLS-1$
        
        setDataLength(miTotallen);  // init length to SIB length
        setDataParmNumber(0);       // no parm beginning data
        
        // Four characters, filling the 4-character CodePage field at offset 48.
        setCodePage("0500"); //$NON-NLS-1$
        setBrowserSignon("1");        
        setReturnLength("00000"); //$NON-NLS-1$
        // Runs after the earlier setReturnPrefix("2"), so "00" is the value that remains in the
        // 2-character field.
        setReturnPrefix("00"); //$NON-NLS-1$        
        setMessageCode("00"); //$NON-NLS-1$        
        
        //Here is a list of flags that we need to insure are not blanks.
        setReplRecord("0");//$NON-NLS-1$
        setFromDB("0");//$NON-NLS-1$
        setToDB("0");//$NON-NLS-1$
        setChangeList("0");//$NON-NLS-1$
        setDestroyLRR("0");//$NON-NLS-1$        
        setIMSConnect("0");//$NON-NLS-1$
        setLeaveLCF("0");//$NON-NLS-1$
        // NumberOfCopies is 2 characters wide, so it gets "00" rather than the "0" used for the
        // 1-character flags around it.
        setNumberOfCopies("00");//$NON-NLS-1$
        setAdminComp("0");//$NON-NLS-1$
        setNoXMLData("0");//$NON-NLS-1$
        setLRRUpdate("0");//$NON-NLS-1$
        return true;
    } 
	
	/**
	 * Returns the 2-character ASFVersion field as a string, in whatever form getFieldValue
	 * produces.
	 */
	public String getASFVersion() {
		return getFieldValue(ASFVersion);
	}
	
	public String getUserName() {
		return getFieldValue(UserName);
	}

	/**
	 * Reads the 8-character UserPassword field at offset 10, the same field setPassword writes.
	 */
	public String getPassword() {
		return getFieldValue(UserPassword);
	}
	
    /**
     * Reads LangID, which createStruc(String) fills from its language argument; createSIB2 does
     * not set it.
     */
    public String getLanguage() {
        return getFieldValue(LangID);
    }
	
	public String getProgramName() {
		return getFieldValue(ProgramName);
	}
    
    public String getFirstASFCall() {
        return getFieldValue(FirstASFCall);
    }
    
    public String getMessageCode() {
        return getFieldValue(MessageCode);
    }
    
    public String getMessageText() {
        return getFieldValue(MessageText);
    }
    
    public String getPrinterDS() {
        return getFieldValue(PrinterDS);
    }
	
	public String getSPAPRJID() {
		return getFieldValue(SPAPRJID);
	} 
	
	public String getSPAEnvName() {
		return getFieldValue(SPAEnvName);
	} 
	
    public String getSPANOTerm() {
        return getFieldValue(SPANOTerm);
    } 
    
    public String getSPATaskNumber() {
        return getFieldValue(SPATaskNumber);
    }
    
    public String getSPAReserved() {
    	return getFieldValue(SPAReserved);
	}
    
    public String getSPALevelNumber() {
        return getFieldValue(SPALevelNumber);
    }
    
    /**
     * Returns RecordID2, the 16 characters at offset 320; getLRRKey below reads this same field.
     */
    public String getRecordID2() {
        return getFieldValue(RecordID2);
    }
    
    public String getRequestCont() {
        return getFieldValue(RequestCont);
    }
    
    public String getATDProc() {
        return getFieldValue(ATDProc);
    }
    
    /**
     * Reads the RecordID2 key, not the LRRId field at 362, so this returns the same value as
     * getRecordID2.
     */
    public String getLRRKey() {
        return getFieldValue(RecordID2);
    }
    
    public String getTerminalID() {
        return getFieldValue(TerminalID);
    }
    
    public String getBrowserSignon() {
        return getFieldValue(BrowserSignon);
    }
    
    public String getRequest() {
        return getFieldValue(Request);
    }     
    
    /**
     * Goes through the integer accessor because DataLength is kept as a number; it pairs with
     * setDataLength(int).
     */
    public int getDataLength() {
        return getIntegerFieldValue(DataLength);
    }
    
    /**
     * Integer read of the 8-character DataParmNumber field; createStruc, createSIB2 and resetSIB
     * all set it to 0.
     */
    public int getDataParmNumber() {
        return getIntegerFieldValue(DataParmNumber);
    }
    
    /**
     * Returned as text; createSIB2 and initReturnLength both fill it with five zero characters.
     */
    public String getReturnLength() {
        return getFieldValue(ReturnLength);
    }
    
    public String getReturnPrefix() {
        return getFieldValue(ReturnPrefix);
    }
    
    public String getReplRecord() {
        return getFieldValue(ReplRecord);
    }
    
    public String getFromDB() {
        return getFieldValue(FromDB);
    }
    
    public String getToDB() {
        return getFieldValue(ToDB);
    }
    
    public String getChangeList() {
        return getFieldValue(ChangeList);
    }
    
    public String getIMSConnect() {
        return getFieldValue(IMSConnect);
    }
    
    public String getDestroyLRR() {
        return getFieldValue(DestroyLRR);
    }
    
    public String getLeaveLCF() {
        return getFieldValue(LeaveLCF);
    }
    
    public String getNumberOfCopies() {
        return getFieldValue(NumberOfCopies);
    }
    
    public String getAdminComp() {
        return getFieldValue(AdminComp);
    }
    
    public String getNoXMLData() {
        return getFieldValue(NoXMLData);
    }
    
    public String getLRRUpdate() {
        return getFieldValue(LRRUpdate);
    }
	
	/**
	 * Reads the Data field, declared with length 0 at offset 524 after all the fixed fields.
	 */
	public String getXMLData() {
		return getFieldValue(Data);
	}

  /**
   * Writes the 2-character version field; createStruc(String) and createSIB2 pass ASF_VERSION.
   */
  public void setASFVersion(String asfVersion) {
    setFieldValue(ASFVersion, asfVersion);
  }
	
	/**
	 * No-argument form that writes the literal "1", equal to FIRSTCALL_YES; the String overload
	 * below writes any value the caller gives.
	 */
	public void setFirstASFCall() {
		setFieldValue(FirstASFCall, "1"); //$NON-NLS-1$
	}
    
    public void setLang(String lang) {
        setFieldValue(LangID, lang);
    }
	
	/**
	 * Writes the same Type field as setType; the two setters are interchangeable.
	 */
	public void setSIBType(String type) {
		setFieldValue(Type, type);
	}
	
	public void setSIBComa(String sibComa) {
		setFieldValue(UserComa, sibComa);
	}
	
	public void setEnvironment(String environment) {
		setFieldValue(SPAEnvName, environment);
	}
	
	/**
	 * UserName is 8 characters at offset 2; how shorter or longer names are fitted into it is up
	 * to setFieldValue.
	 */
	public void setUserName(String userName) {
		setFieldValue(UserName, userName);
	}
	
	public void setPassword(String pw) {
		setFieldValue(UserPassword, pw);
	}
    
	public void setProgramName(String pn) {
        setFieldValue(ProgramName, pn);
    }
	
	/**
	 * Overload taking the value to store, so a caller can write something other than "1", the
	 * value the no-argument form always writes.
	 */
	public void setFirstASFCall(String yn) {
        setFieldValue(FirstASFCall, yn);
    }

    public void setTerminalID(String id) {
        setFieldValue(TerminalID, id);
    }

    public void setBrowserSignon(String yn) {
        setFieldValue(BrowserSignon, yn);
    }
    
    /**
     * Request is 8 characters wide, the same width as each of the 8-character codes declared
     * above.
     */
    public void setRequest(String request) {
        setFieldValue(Request, request);
    }
    
    /**
     * Stores a number through the integer accessor; createStruc, createSIB2 and resetSIB pass
     * miTotallen so the length starts at the size of the structure itself.
     */
    public void setDataLength(int length) {
        setIntegerFieldValue(DataLength, length);
    }
	
	public void setCodePage(String id) {
		setFieldValue(CodePage, id);
	}
    
    /**
     * Despite the parameter name, this writes DataParmNumber, and the calls here pass 0.
     */
    public void setDataParmNumber(int length) {
        setIntegerFieldValue(DataParmNumber, length);
    }       
   
    public void setRecordID1(String recordID1) {
        setFieldValue(RecordID1, recordID1);
    } 
    
    public void setRecordID2(String recordID2) {
        setFieldValue(RecordID2, recordID2);
    } 
    
    public void setSPAPRJID(String spaPRJID) {
        setFieldValue(SPAPRJID, spaPRJID);
    } 
    
    public void setLRRId(String lrrId) {
        setFieldValue(LRRId, lrrId);
    } 
    
    /**
     * Writes the 1-character Type field, the same target as setSIBType.
     */
    public void setType(String docType) {
        setFieldValue(Type, docType);
    } 
    
    public void setSPALevelNumber(String spaLevelNumber) {
        setFieldValue(SPALevelNumber, spaLevelNumber);
    }
    
    public void setSPANOTerm(String spaNOTerm) {
        setFieldValue(SPANOTerm, spaNOTerm);
    }
    
    public void setSPATaskNumber(String spaTaskNumber) {
        setFieldValue(SPATaskNumber, spaTaskNumber);
    }
    
    public void setSPAReserved(String spaReserved) {
        setFieldValue(SPAReserved, spaReserved);
    }
    
    /**
     * Writes the 8-character SIB2Level field at offset 508.
     */
    public void setSIB2Level(String Sib2Level) {
        setFieldValue(SIB2Level, Sib2Level);
    }
    
    public void setRecordOwner(String recordOwner) {
        setFieldValue(RecordOwner, recordOwner);
    }
    
    public void setRecordSubject(String recordSubject) {
        setFieldValue(RecordSubject, recordSubject);
    }  
    
    public void setPrinterType(String printerType) {
        setFieldValue(PrinterType, printerType);
    }
    
    public void setRPrinterName(String rPrinterName) {
    	setFieldValue(RPrinterName, rPrinterName);
    }
    
    public void setMessageCode(String messageCode) {
        setFieldValue(MessageCode, messageCode);
    } 
    
    /**
     * ReturnLength is 5 wide; createSIB2 passes "00000" and initReturnLength writes the same five
     * zeros.
     */
    public void setReturnLength(String returnLength) {
        setFieldValue(ReturnLength, returnLength);
	}
	
	/**
	 * ReturnPrefix is 2 wide; createStruc(String) passes "2" and createSIB2 ends with "00".
	 */
	public void setReturnPrefix(String returnPrefix) {
		setFieldValue(ReturnPrefix, returnPrefix);
	}
	
	public void setReplRecord(String replRecord) {
        setFieldValue(ReplRecord, replRecord);
    } 
	
	public void setFromDB(String fromDB) {
        setFieldValue(FromDB, fromDB);
    } 
	
	public void setToDB(String toDB) {
        setFieldValue(ToDB, toDB);
    } 
	
	public void setChangeList(String changeList) {
        setFieldValue(ChangeList, changeList);
    }
	
	public void setIMSConnect(String imsConnect) {
        setFieldValue(IMSConnect, imsConnect);
    }
	
	public void setDestroyLRR(String destroyLRR) {
        setFieldValue(DestroyLRR, destroyLRR);
    }
	
	public void setLeaveLCF(String leaveLCF) {
        setFieldValue(LeaveLCF, leaveLCF);
    }
	
	public void setNumberOfCopies(String numberOfCopies) {
        setFieldValue(NumberOfCopies, numberOfCopies);
    }
	
	public void setAdminComp(String adminComp) {
        setFieldValue(AdminComp, adminComp);
    }
	
	public void setNoXMLData(String noXMLData) {
        setFieldValue(NoXMLData, noXMLData);
    }
	
	public void setLRRUpdate(String lrrUpdate) {
        setFieldValue(LRRUpdate, lrrUpdate);
    }
	  
	/**
	 * ZEROES.substring(0, 2) gives "00", filling the 2-character MessageCode field.
	 */
	public void initMessageCode() {
		setFieldValue(MessageCode, ZEROES.substring(0, 2));
	}
	
	/**
	 * Two spaces rather than zeros, so SPALevelNumber is blank-filled to its 2-character width.
	 */
	public void initSPALevelNumber() {
		setFieldValue(SPALevelNumber, "  "); //$NON-NLS-1$
	}

	/**
	 * ZEROES.substring(0, 5) gives "00000", matching the 5-character ReturnLength field.
	 */
	public void initReturnLength() {
		setFieldValue(ReturnLength, ZEROES.substring(0, 5));
	}
		
	/**
	 * Writes "00" taken from ZEROES into ReturnPrefix.
	 */
	public void initReturnPrefix() {
		setFieldValue(ReturnPrefix, ZEROES.substring(0, 2));
	}
	
	/**
	 * Writes "00" into the 2-character NumberOfCopies field.
	 */
	public void initNumberOfCopies() {
		setFieldValue(NumberOfCopies, ZEROES.substring(0, 2));
	}
	
	/**
	 * Puts DataLength back to miTotallen and DataParmNumber to 0, and zero-fills MessageCode,
	 * NumberOfCopies and ReturnLength. DataLength is written twice with the same value, so it ends
	 * at miTotallen. ReturnPrefix, SPALevelNumber, the 1-character flags and the user fields are
	 * left unchanged.
	 */
	public void resetSIB() {
		//Reset the DataLength.
		setDataLength(miTotallen);	// init length to SIB length
		//Reset the DataParmNumber.
        setDataParmNumber(0);
        //initialize the messagecode.
		initMessageCode();
		//initialize the numberofcopies field.
		initNumberOfCopies();
		//initialize the return length field.
		initReturnLength();
		//Reset the DataLength.
		setDataLength(miTotallen);	// init length to SIB length
	}
} // end of class definition
