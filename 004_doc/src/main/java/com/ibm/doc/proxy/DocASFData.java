package com.ibm.doc.proxy;

import com.ibm.doc.clientapi.DocSIB3Struc;
import com.ibm.doc.util.DocTracer;

/**
 * This class contains all the data that is sent to the ASF
 */
public final class DocASFData
{
    private String mHostData;
    private int mHostDataLen;
    private int mASFRequestType;
    private DocASFSIB2 mSIB2 = null;
    private int mConnectionType;
    private static final int CONN_TYPE_IMSMQ = 0;
    private static final int CONN_TYPE_CICS = 1;
    private static final int CONN_TYPE_IMS = 2;

    /**
     * DocASFData constructor.
     */
    public DocASFData()
    {
        // The SIB2 structure is created once here and reused. setDocASFData resets it before
        // filling it, so fields from an earlier request do not carry over.
        mSIB2 = new DocASFSIB2();
        mSIB2.createDocASFSIB2();
    }

    /**
     * Gets the host data string.
     * @return The host data string
     */
    public String getDocASFHostData()
    {
        return mHostData;
    }

    /**
     * Gets the length of the host data.
     * @return The length of the host data
     */
    public int getDocASFHostDataLen()
    {
        return mHostDataLen;
    }

    /**
     * Gets the current request type.
     * @return The current request type
     */
    public int getDocASFRequestType()
    {
        return mASFRequestType;
    }

    /**
     * Sets the connection type.
     * @param connType The connection type
     */
    public void setDocASFConnectionType(int connType)
    {
        mConnectionType = connType;
    }

    /**
     * Sets the data to be sent to the host.
     * @param userName The user name
     * @param password The password
     * @param conversationID The Conversation identifier
     * @param LRRID The LRR Identifier
     * @param LRRID2 The LRR Identifier to use when an alternative is required
     * @param language The language ID
     * @param browserSignon The browser signon indicator
     * @param SPAdata The SPA level data
     * @param changeList The changelist
     * @param lrrID The LRR Identifier (to retrieve a different record)
     * @param owner The record owner
     * @param subject The record subject
     * @param replRecord If replacement of GIC records must be done
     * @param dataBaseID The database identifier
     * @param discLRR Indicates if the LRR must be destroyed on the host
     * @param codePage The code page for this machine
     * @param printerType The type of printer
     * @param printerName The name of the printer
     * @param noCopies The number of copies
     * @param changeState Sets the no-XML-data indicator for update requests
     * @param program The program name for the RunTransaction service
     */
    public void setDocASFData(String userName,
                              String password,
                              String conversationID,
                              String LRRID,
                              String LRRID2,
                              String language,
                              int browserSignon,
                              String SPAdata,
                              String changeList,
                              String lrrID,
                              String owner,
                              String subject,
                              boolean replRecord,
                              String dataBaseID,
                              boolean discLRR,
                              String codePage,
                              String printerType,
                              String printerName,
                              String noCopies,
                              boolean changeState,
                              String program)
    {
        String attr = null;

        // Fill in the common fields of the SIB2 structure
        mSIB2.resetDocASFSIB2();
        // StringBuffer.replace swaps the whole given string in for the range, whatever its length.
        // A value longer or shorter than the field width therefore changes the length of the
        // field. Callers must pass language, userName, codePage and the later field values at
        // exactly the width shown.
        mSIB2.mSIB2LangID.replace(0,3,language);
        mSIB2.mSIB2UserName.replace(0,8,userName);
        mSIB2.mSIB2CodePage.replace(0,4,codePage);
        // With a null password the field keeps the value from the reset above.
        if (password != null)
        {
            mSIB2.mSIB2UserPassword.replace(0,8,password);
        }
        // conversationID must be at least 8 characters here. Request types that also read
        // characters 8 to 10 need at least 10. A shorter or null value throws before anything is
        // sent.
        mSIB2.mSIB2TerminalID.replace(0,8,conversationID.substring(0,8));
        // Defaults to "0". Only the signon requests and server signon turn it to "1" in the switch
        // below.
        mSIB2.mSIB2FirstASFCall.replace(0,1,"0");
        // SPAdata must hold at least 20 characters. They are split as 4 project ID, 8 environment
        // name, 1 terminal indicator, 4 task number, 1 reserved and 2 level number.
        mSIB2.mSIB2SPAPRJID.replace(0,4,SPAdata.substring(0,4));
        mSIB2.mSIB2SPAEnvName.replace(0,8,SPAdata.substring(4,12));
        mSIB2.mSIB2SPANOTerm.replace(0,1,SPAdata.substring(12,13));
        mSIB2.mSIB2SPATaskNumber.replace(0,4,SPAdata.substring(13,17));
        mSIB2.mSIB2SPAReserved.replace(0,1,SPAdata.substring(17,18));
        mSIB2.mSIB2SPALevelNumber.replace(0,2,SPAdata.substring(18,20));

        // Client level
        attr = "1.2.2.1.1601 ";
        // Only the first 8 characters are used, so "1.2.2.1.1601 " is sent as "1.2.2.1.".
        mSIB2.mSIB2Level.replace(0,8,attr.substring(0,8));

        if (browserSignon == 0)
        {
            mSIB2.mSIB2BrowserSignon.replace(0,1,"0");
        }
        else
        {
            mSIB2.mSIB2BrowserSignon.replace(0,1,"1");
        }

        // mConnectionType is 0 unless setDocASFConnectionType was called first. Only the IMS type
        // sets this flag. For other types it keeps its reset value.
        if (mConnectionType == DocASFData.CONN_TYPE_IMS)
        {
            mSIB2.mSIB2IMSConnect.replace(0,1,"1");
        }
        // If it is set to replace a GIC record, set the indicator
        if (replRecord)
        {
            mSIB2.mSIB2ReplRecord.replace(0,1,"1");
        }
        else
        {
            mSIB2.mSIB2ReplRecord.replace(0,1,"0");
        }

        // Now setup the specific request
        switch (mASFRequestType)
        {            
            case 3: // Get GIL record
                attr = "GET_GIL ";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 2: // User signoff
            // Types 2 and 5 build the same SIGNOFF request.
            case 5:
                attr = "SIGNOFF ";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                // If the LRR must be destroyed when signing off
                if (discLRR)
                {
                    mSIB2.mSIB2DestroyLRR.replace(0,1,"1");
                    // The database ID and the record ID are only sent when the LRR is to be
                    // destroyed.
                    mSIB2.mSIB2FromDB.replace(0,1,dataBaseID);
                    mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                }
                break;
            case 6: // Process ATD
                attr = "PROC_ATD";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 0: // Server signon
                attr = "S_SIGNON";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2FirstASFCall.replace(0,1,"1");
                break;
            case 7: // Get LRR
                attr = "GET_LRR ";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2LRRId.replace(0,16,lrrID);
                break;
            case 8: // Get LRR from LTD
                attr = "GETF_LTD";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 10: // Save LRR
                attr = "SAVE_LRR";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                mSIB2.mSIB2LRRId.replace(0,16,lrrID);
                mSIB2.mSIB2RecordOwner.replace(0,8,owner);
                mSIB2.mSIB2RecordSubject.replace(0,75,subject);
                mSIB2.mSIB2ToDB.replace(0,1,dataBaseID);
                break;
            case 11: // Finish LRR
                attr = "FINI_LRR";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 18: // Finish all
                attr = "FINI_ALL";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 12: // Update LRR
                attr = "UPDT_LRR";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                if (changeState)
                {
                    mSIB2.mSIB2NoXMLData.replace(0,1,"1");
                }
                else
                {
                    mSIB2.mSIB2NoXMLData.replace(0,1,"0");
                }
                break;
            case 9: // Get help
                attr = "GET_HELP";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 14: // Destroy LRR
                attr = "DEST_LRR";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2ToDB.replace(0,1,dataBaseID);
                mSIB2.mSIB2DestroyLRR.replace(0,1,"1");
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 17: // Finish parameters
                attr = "FINI_PRM";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 15: // Update parameters
                attr = "UPDT_PRM";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                if (changeState)
                {
                    mSIB2.mSIB2NoXMLData.replace(0,1,"1");
                }
                else
                {
                    mSIB2.mSIB2NoXMLData.replace(0,1,"0");
                }
                break;
            case 16: // Save parameters
                attr = "SAVE_PRM";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                mSIB2.mSIB2LRRId.replace(0,16,lrrID);
                mSIB2.mSIB2RecordOwner.replace(0,8,owner);
                mSIB2.mSIB2RecordSubject.replace(0,75,subject);
                mSIB2.mSIB2ToDB.replace(0,1,dataBaseID);
                break;
            case 23: // LRR preview
                attr = "LRRPREVW";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 24: // Parameter preview
                attr = "PARPREVW";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 25: // LRR quick preview
                attr = "LRRQPREV";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 26: // Parameter quick preview
                attr = "PARQPREV";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 4: // User signon implicit
                attr = "GET_GIL ";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                // Implicit signon sends GET_GIL like type 3, but it takes the SPA level number
                // from characters 8 to 10 of conversationID. This overwrites the value taken from
                // SPAdata above.
                mSIB2.mSIB2SPALevelNumber.replace(0,2,
                    conversationID.substring(8,10));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 22: // Get formatting
                attr = "GET_FORM";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                break;
            case 30: // Process EX1
                attr = "PROC_EX1";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                break;
            case 31: // Process EX2
                attr = "PROC_EX2";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                break;
            case 32: // Get LTD list
                attr = "GETLTDLS";
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                break;
            case 42: // Destroy LRR and get XML
                // The string is longer than 8 characters. Only "GET_GIL " reaches the request
                // field.
                attr = "GET_GIL    ";
                mSIB2.mSIB2ToDB.replace(0,1,dataBaseID);
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                // LRRID2 goes into the LRR ID field, while LRRID goes into the record ID field.
                mSIB2.mSIB2LRRId.replace(0,16,LRRID2);
                mSIB2.mSIB2DestroyLRR.replace(0,1,"1");
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                break;
            case 36: // Immediate print
                attr = "IMM_PRNT";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                mSIB2.mSIB2PrinterType.replace(0,1,printerType);
                mSIB2.mSIB2RPrinterName.replace(0,16,printerName);
                mSIB2.mSIB2NumberOfCopies.replace(0,2,noCopies);
                break;
            case 33: // Save termination
                attr = "SAVE_LCT";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                mSIB2.mSIB2LRRId.replace(0,16,lrrID);
                mSIB2.mSIB2RecordOwner.replace(0,8,owner);
                mSIB2.mSIB2RecordSubject.replace(0,75,subject);
                mSIB2.mSIB2ToDB.replace(0,1,dataBaseID);
                mSIB2.mSIB2PrinterType.replace(0,1,printerType);
                mSIB2.mSIB2RPrinterName.replace(0,16,printerName);
                mSIB2.mSIB2NumberOfCopies.replace(0,2,noCopies);
                break;
            case 34: // Termination quick preview
                attr = "LCTQPREV";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 35: // Termination preview
                attr = "LCTPREVW";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
    
            case 1: // User signon
                attr = "SIGNON  ";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2SPALevelNumber.replace(0,2,conversationID.substring(8,10));
                mSIB2.mSIB2FirstASFCall.replace(0,1,"1");
                break;   
            case 13: // Get properties
                attr = "GET_PROP";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 28: // Get properties parameters
                attr = "GET_PPAR";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 19: // Get search dialog
                attr = "GET_SRCH";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                break;
            case 20: // Get find
                attr = "GET_FIND";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                break;
            case 27: // Get help parameters
                attr = "GET_HPAR";
                mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
                mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
                break;
            case 21: // Run command line
               attr = "RUN_CMDL";
               mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
               mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
               break;
            case 37: // User signon implicit and preview
               attr = "GET_GIL ";
               mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
               mSIB2.mSIB2SPALevelNumber.replace(0,2,conversationID.substring(8,10));
               mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
               break;

            case 38: // User signon implicit and quick preview
               attr = "GET_GIL ";
               mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
               mSIB2.mSIB2SPALevelNumber.replace(0,2,conversationID.substring(8,10));
               mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
               break;
            case 39: // Get LRR identifier
               attr = "GETLRRID";
               mSIB2.mSIB2Request.replace(0,8,attr.substring(0,8));
               mSIB2.mSIB2RecordID2.replace(0,16,LRRID);
               break;
            case 40: // Run transaction
                attr = "RUN_TRAN";
                // For this request, LRRID and program may be null, and the fields then keep their
                // reset values. In the other cases a null value is not checked.
                if (LRRID != null)
                {
                    mSIB2.mSIB2RecordID2.replace(0, 16, LRRID);
                }
                if (program != null)
                {
                    mSIB2.mSIB2ProgramName.replace(0, 8, program);
                }

                mSIB2.mSIB2Request.replace(0, 8, attr.substring(0, 8));
                mSIB2.mSIB2SPALevelNumber.replace(0, 2,
                    conversationID.substring(8, 10));
                // Explicitly "0", the same value as the common default set above.
                mSIB2.mSIB2FirstASFCall.replace(0, 1, "0");
                break;
            case 41: // Resume transaction
                attr = "RES_TRAN";
                mSIB2.mSIB2Request.replace(0, 8, attr.substring(0, 8));
                mSIB2.mSIB2FirstASFCall.replace(0, 1, "0");
                break;
            case 50: // Process optional paragraphs
                attr = "GETPARGS";
                mSIB2.mSIB2Request.replace(0, 8, attr.substring(0, 8));
                break;
            case 47: // User signon implicit and mail
                attr = "GET_GIL ";
                mSIB2.mSIB2Request.replace(0, 8, attr.substring(0, 8));
                mSIB2.mSIB2SPALevelNumber.replace(0, 2,
                    conversationID.substring(8, 10));
                mSIB2.mSIB2RecordID2.replace(0, 16, LRRID);
                break;
            case 49: // User signon implicit and quick preview (archive)
                attr = "GET_GIL ";
                mSIB2.mSIB2Request.replace(0, 8, attr.substring(0, 8));
                mSIB2.mSIB2SPALevelNumber.replace(0, 2,
                    conversationID.substring(8, 10));
                mSIB2.mSIB2RecordID2.replace(0, 16, LRRID);
                break;
            case 48: // User signon implicit and preview (archive)
                attr = "GET_GIL ";
                mSIB2.mSIB2Request.replace(0, 8, attr.substring(0, 8));
                mSIB2.mSIB2SPALevelNumber.replace(0, 2,
                    conversationID.substring(8, 10));
                mSIB2.mSIB2RecordID2.replace(0, 16, LRRID);
                break;
             
            default:
                break;
        }
        int DataLength = 0;
        // A null changeList marks the request as having no change list. An empty, non-null
        // changeList still sets the flag to "1" and adds 0 to the length.
        if (changeList == null)
        {
            DataLength = mSIB2.getSIB2Length();
            mSIB2.mSIB2ChangeList.replace(0,1,"0");
        }
        else
        {
            // The length counts the fixed SIB2 part plus the changeList that is appended after it.
            // It must match what is built into mHostData below.
            DataLength = mSIB2.getSIB2Length() + changeList.length();
            mSIB2.mSIB2ChangeList.replace(0,1,"1");
        }
        // The length is written into the structure before the structure is turned into a string
        // below, so the value sent to the host includes it. The changeList flag is set at the same
        // point.
        mSIB2.mSIB2DataLength.replace(0, 10, setLengthString(DataLength));
       
        if (changeList == null)
        {
            mHostData = mSIB2.getDocASFSIB2();
        }
        else
        {
            mHostData = mSIB2.getDocASFSIB2() + changeList; 
        }   

        // For example, a SIB2 of length L plus a 120-character changeList gives L + 120, which
        // should equal the value written into the length field.
        mHostDataLen = mHostData.length();
               
        String tempData = "Data length to host   = " + mHostDataLen;
        DocTracer.getInstance().traceUser(this, tempData);
        // Each field must be at least as long as its substring width, or the trace itself throws
        // after mHostData has already been set.
        String wkData = mSIB2.mSIB2UserName.toString().substring(0,8)
                      + mSIB2.mSIB2Type.toString().substring(0,1)
                      + mSIB2.mSIB2MessageCode.toString().substring(0,2)
                      + mSIB2.mSIB2TerminalID.toString().substring(0,8)  
                      + mSIB2.mSIB2BrowserSignon.toString().substring(0,1)
                      + mSIB2.mSIB2Request.toString().substring(0,8)
                      + mSIB2.mSIB2RecordID2.toString().substring(0,16)
                      + mSIB2.mSIB2DataLength.toString().substring(0,10)
                      + mSIB2.mSIB2LRRId.toString().substring(0,16)
                      + mSIB2.mSIB2DestroyLRR.toString().substring(0,1)
                      + mSIB2.mSIB2LeaveLCF.toString().substring(0,1)
                      + mSIB2.mSIB2RequestCont.toString().substring(0,8)
                      + mSIB2.mSIB2PrinterDS.toString().substring(0,1)
                      + mSIB2.mSIB2MessageText.toString().substring(0,79);
        DocTracer.getInstance().traceUser(this, wkData);
    }

    /**
     * Sets the request type.
     * @param type The request type
     */
    public void setDocASFRequestType(int type)
    {
        mASFRequestType = type;
    }

    /**
     * Sets SIB3 data.
     * @param SIB3Data The SIB3 structure
     */
    public void setSIB3(DocSIB3Struc SIB3Data)
    {
        // This replaces the host data built by setDocASFData. The SIB2 structure is left as it
        // was.
        mHostData = SIB3Data.getStringData();
        mHostDataLen = mHostData.length(); 
    }
    
    /**
     * Returns the given numeric value as a zero-padded string of its last 10 characters. 
     * 
     * @param length specifies the numeric value to be changed into a string
     * @return String containing the last 10 characters of the zero-padded
     * string representation for the given numeric value
     */
    private String setLengthString(int length)
    {
        StringBuffer localString = new StringBuffer();
        localString.append("0000000000");
        localString.append(Integer.toString(length));
        // Keeps only the last 10 characters of the ten zeros followed by the number. For example,
        // 345 becomes "0000000000345", which is cut to "0000000345". A negative value keeps its
        // sign inside the field: -5 gives "00000000-5". A non-negative int has at most 10 digits,
        // so it is never cut short.
        return (localString.substring(localString.length() - 10, localString.length()));
    }
 
}
