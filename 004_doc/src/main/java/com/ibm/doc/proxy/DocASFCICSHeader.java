package com.ibm.doc.proxy;

import com.ibm.doc.util.DocTracer;
import com.ibm.mq.MQMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * This class will encode/decode the CICS Header read from the MQMessage
 * 
 */
public final class DocASFCICSHeader
{

    // Class Constants
    private static final int BYTE_ARRAY_LEN = (1024 * 32);

    private static final int CIH_LENGTH = 180;

    private static final int CA_HEADER_LENGTH = 128;

    private static final int SIB2_LENGTH = 524;

    private static final int LEN_USERID = 8;

    private static final int LEN_PASSWORD = 8;

    private static final String MQ_BRIDGE_ERROR = "CSQC";

    private String mCICSUserid;

    private String mCICSPassword;

    /**
     * This method will read the incoming CIH from the CICS process
     * 
     * @param in
     *            MQMessage - The message response from the CICS server
     * 
     */

    public String decodeCICSHeader(MQMessage in) throws IOException
    {
        // Computed before any field is read, so it is the message's data length less the 180-byte
        // header; it is not used further here.
        int aBufferLength = in.getDataLength() - CIH_LENGTH;

        String caHeader = null; // CallerID

        // Skip all of the Fields of the CICS Header
        in.readString(4); // aStructureID

        // These reads, starting with the structure ID, consume 180 bytes in the order
        // setCICSHeader writes them. The program name read last adds 8 more, so the CA read starts
        // at offset 188. Any field added, removed or resized must change all the decode methods
        // and traceCICSData together.
        in.readInt4(); //int aStructureVersion
        in.readInt4(); //int aLengthMQCIH
        in.readInt4(); //int aReservedEncoding
        in.readInt4(); //int aReservedCCSID

        in.readString(8); //String aMQFormatName
        in.readInt4(); //int aReserved
        in.readInt4(); //int aRetCode
        in.readInt4(); //int aMQCompCode
        in.readInt4(); //int aMQReasonCode
        in.readInt4(); //int aUOWControl
        in.readInt4(); //int aGetWaitInterval
        in.readInt4(); //int aLinkType
        in.readInt4(); //int aOutputDataLength
        in.readInt4(); //int aFacilityKeepTime
        in.readInt4(); //int aADSDesc
        in.readInt4(); //int aConvTask
        in.readInt4(); //int aTaskEndStatus

        in.readString(8); //String aFacility
        in.readString(4); //String aCICSEIBFN
        in.readString(4); //String AbendCode
        in.readString(8); //String Password

        in.readString(8); //String Reserved
        in.readString(8); //String Reply format
        in.readString(4); //String RemoteSystem
        in.readString(4); //String remoteTransaction
        in.readString(4); //String transactionID
        in.readString(4); //String termID
        in.readString(4); //String aAID
        in.readString(4); //String startCode
        in.readString(4); //String abendTransaction
        in.readString(4); //String nextTransaction
        in.readString(16); //String aTask

        in.readInt4(); //int aCursorPos
        in.readInt4(); //int aErrorOffset
        in.readInt4(); //int aInputItem
        in.readInt4(); //int aPrintFlag
        in.readString(8); //String aProgramName

        // Skip the CA portion of the header
        in.readString(CA_HEADER_LENGTH);

        // Read the remaining data into a String for the caller
        caHeader = in.readString(in.getDataLength());

        // toCharArray returns a separate array, so masking it below leaves the returned caHeader
        // unchanged.
        char[] passwordHeader = new char[caHeader.length()];
        passwordHeader = caHeader.toCharArray();
        DocTracer.getInstance()
                        .traceUser(this, "Complete Data lenght: " + caHeader.length());
        // Mask the password field before tracing the buffer
        for (int l = 10; l <= 17 && l < passwordHeader.length; l++)
        {
            passwordHeader[l] = 'X';
        }
        DocTracer.getInstance().traceBuffer(this, passwordHeader);
        // return the data to the caller for length verification etc.
        return caHeader;

    }//end decodeCICSHeader()

    /**
     * Rewinds the message and skips the header. It then either returns the remaining data as a
     * String, or streams 'length' bytes into out and returns the CA or SIB2 prefix text. Any
     * failure is rethrown as DocASFNoConnectionException with code DOC1180E.
     */
    public String decodeCICSHeaderBin(MQMessage in, boolean sib2, int length,
                                      ByteArrayOutputStream out) throws DocASFNoConnectionException
    {
        String caHeader = null; // CallerID

        byte[] inArray = new byte[BYTE_ARRAY_LEN];

        int i = 0;

        try
        {
            // The message may already have been partly read by the caller. Seeking to 0 makes the
            // fixed field offsets below line up.
            in.seek(0); //Move pointer to start of CICS header

            // Skip all of the Fields of the CICS Header
            in.readString(4); // aStructureID

            in.readInt4(); //int aStructureVersion
            in.readInt4(); //int aLengthMQCIH
            in.readInt4(); //int aReservedEncoding
            in.readInt4(); //int aReservedCCSID

            in.readString(8); //String aMQFormatName
            in.readInt4(); //int aReserved
            in.readInt4(); //int aRetCode
            in.readInt4(); //int aMQCompCode
            in.readInt4(); //int aMQReasonCode
            in.readInt4(); //int aUOWControl
            in.readInt4(); //int aGetWaitInterval
            in.readInt4(); //int aLinkType
            in.readInt4(); //int aOutputDataLength
            in.readInt4(); //int aFacilityKeepTime
            in.readInt4(); //int aADSDesc
            in.readInt4(); //int aConvTask
            in.readInt4(); //int aTaskEndStatus

            in.readString(8); //String aFacility
            in.readString(4); //String aCICSEIBFN
            in.readString(4); //String AbendCode
            in.readString(8); //String Password

            in.readString(8); //String Reserved
            in.readString(8); //String Reply format
            in.readString(4); //String RemoteSystem
            in.readString(4); //String remoteTransaction
            in.readString(4); //String transactionID
            in.readString(4); //String termID
            in.readString(4); //String aAID
            in.readString(4); //String startCode
            in.readString(4); //String abendTransaction
            in.readString(4); //String nextTransaction
            in.readString(16); //String aTask

            in.readInt4(); //int aCursorPos
            in.readInt4(); //int aErrorOffset
            in.readInt4(); //int aInputItem
            in.readInt4(); //int aPrintFlag
            in.readString(8); //String aProgramName

            // Read the CA portion of the header information into a String

            caHeader = in.readString(CA_HEADER_LENGTH);

            int aBufferLength;

            // At this point getDataLength is what remains after the header and CA were read. If
            // that value is at most 524, the rest is returned as text and out is left
            // untouched.
            if (in.getDataLength() <= SIB2_LENGTH)
            {
                String data = in.readString(in.getDataLength());
                aBufferLength = in.getDataLength() - CIH_LENGTH;

                DocTracer.getInstance().traceUser(this,
                                                  "Complete Data lenght: " + aBufferLength);
                return data;
            }

            // skip the SIB2 prefix if present
            if (sib2)
            {

                // The 524-byte SIB2 prefix is read off the stream before copying, and it replaces
                // the CA text as the return value. 'length' is taken to include this prefix, so
                // only length - 524 bytes are copied.
                caHeader = in.readString(SIB2_LENGTH);

                aBufferLength = length - SIB2_LENGTH;
            } else
                aBufferLength = length;

            // copy the response in blocks of BYTE_ARRAY_LEN bytes
            for (int count = 0; count < aBufferLength; count++)
            {

                inArray[i] = in.readByte();

                if (++i == BYTE_ARRAY_LEN)
                {
                    out.write(inArray);
                    i = 0;

                    DocTracer.getInstance().traceBuffer(this, inArray);
                }

            }
            // Flushes the partly filled block. When aBufferLength is an exact multiple of 32768, i
            // is 0 and nothing is written.
            out.write(inArray, 0, i);

        } catch (IOException ee)
        {
            throw new DocASFNoConnectionException("DOC1180E " + ee.toString());
        } catch (Exception ee)
        {
            throw new DocASFNoConnectionException("DOC1180E " + ee.toString());
        }

        // trace the last, partially filled block
        DocTracer.getInstance().traceBuffer(this, inArray, 0, i);

        DocTracer.getInstance()
                        .traceUser(this, "Preview Buffer lenght: " + i);

        return caHeader;
    }//end decodeCICSHeaderbin

    /**
     * Skips the header and returns the remaining text. If the program name starts with "CSQC", it
     * instead returns that name followed by the next 43 bytes. Failures become
     * DocASFNoConnectionException with code DOC1180E.
     */
    public String decodeCICSHeaderChar(MQMessage in) throws DocASFNoConnectionException
    {

        int aBufferLength = 0;

        String headerCA;

        try
        {
            // Taken from the total length before any read. It counts everything after the 180-byte
            // header, including the program name and the CA.
            aBufferLength = in.getDataLength() - CIH_LENGTH;

            int dataLength = aBufferLength;

            // Instantiate all of the Fields of the CICS Header
            in.readString(4); // aStructureID

            in.readInt4(); //int aStructureVersion
            in.readInt4(); //int aLengthMQCIH
            in.readInt4(); //int aReservedEncoding
            in.readInt4(); //int aReservedCCSID

            in.readString(8); //String aMQFormatName
            in.readInt4(); //int aReserved
            in.readInt4(); //int aRetCode
            in.readInt4(); //int aMQCompCode
            in.readInt4(); //int aMQReasonCode
            in.readInt4(); //int aUOWControl
            in.readInt4(); //int aGetWaitInterval
            in.readInt4(); //int aLinkType
            in.readInt4(); //int aOutputDataLength
            in.readInt4(); //int aFacilityKeepTime
            in.readInt4(); //int aADSDesc
            in.readInt4(); //int aConvTask
            in.readInt4(); //int aTaskEndStatus

            in.readString(8); //String aFacility
            in.readString(4); //String aCICSEIBFN
            in.readString(4); //String AbendCode
            in.readString(8); //String Password

            in.readString(8); //String Reserved
            in.readString(8); //String Reply format
            in.readString(4); //String RemoteSystem
            in.readString(4); //String remoteTransaction
            in.readString(4); //String transactionID
            in.readString(4); //String termID
            in.readString(4); //String aAID
            in.readString(4); //String startCode
            in.readString(4); //String abendTransaction
            in.readString(4); //String nextTransaction
            in.readString(16); //String aTask

            in.readInt4(); //int aCursorPos
            in.readInt4(); //int aErrorOffset
            in.readInt4(); //int aInputItem
            in.readInt4(); //int aPrintFlag
            String aProgramName = in.readString(8); //String aProgramName

            //Retrieve data from the MQ Bridge to detamine if an error exists
            if (aProgramName.startsWith(MQ_BRIDGE_ERROR))
            {
                String mqData = in.readString(LEN_USERID + LEN_PASSWORD + 27);
                return aProgramName + mqData;
            }

            //Read the data from the buffer
            if (aBufferLength <= SIB2_LENGTH)
            {
    
                headerCA = in.readString(in.getDataLength());
                DocTracer.getInstance()
                                .traceUser(this, "Complete Data lenght: " + dataLength);
                return headerCA;
            } else
            {
                headerCA = in.readString(in.getDataLength());
            }

        } catch (IOException ee)
        {
            throw new DocASFNoConnectionException("DOC1180E " + ee.toString() + "  " + ee.getMessage());
        } catch (Exception ee)
        {
            throw new DocASFNoConnectionException("DOC1180E " + ee.toString() + "  " + ee.getMessage());
        }
        DocTracer.getInstance()
                        .traceUser(this, "Buffer lenght: " + aBufferLength);
        return headerCA;
    }//end decodeCICSHeaderChar

    /**
     * Returns the CA prefix area. When the data after the header is shorter than 136 bytes (the
     * 128-byte CA plus the 8-byte program name), the result is instead the program name followed
     * by whatever follows it.
     */
    public String decodeCICSHeaderCom(MQMessage in) throws IOException
    {
        String headerCA;

        int aBufferLength = in.getDataLength() - CIH_LENGTH;

        // Skip all of the Fields of the CICS Header
        in.readString(4); // aStructureID

        in.readInt4(); //int aStructureVersion
        in.readInt4(); //int aLengthMQCIH
        in.readInt4(); //int aReservedEncoding
        in.readInt4(); //int aReservedCCSID

        in.readString(8); //String aMQFormatName
        in.readInt4(); //int aReserved
        in.readInt4(); //int aRetCode
        in.readInt4(); //int aMQCompCode
        in.readInt4(); //int aMQReasonCode
        in.readInt4(); //int aUOWControl
        in.readInt4(); //int aGetWaitInterval
        in.readInt4(); //int aLinkType
        in.readInt4(); //int aOutputDataLength
        in.readInt4(); //int aFacilityKeepTime
        in.readInt4(); //int aADSDesc
        in.readInt4(); //int aConvTask
        in.readInt4(); //int aTaskEndStatus

        in.readString(8); //String aFacility
        in.readString(4); //String aCICSEIBFN
        in.readString(4); //String AbendCode
        in.readString(8); //String Password

        in.readString(8); //String Reserved
        in.readString(8); //String Reply format
        in.readString(4); //String RemoteSystem
        in.readString(4); //String remoteTransaction
        in.readString(4); //String transactionID
        in.readString(4); //String termID
        in.readString(4); //String aAID
        in.readString(4); //String startCode
        in.readString(4); //String abendTransaction
        in.readString(4); //String nextTransaction
        in.readString(16); //String aTask

        in.readInt4(); //int aCursorPos
        in.readInt4(); //int aErrorOffset
        in.readInt4(); //int aInputItem
        in.readInt4(); //int aPrintFlag

        String aProgramName = in.readString(8);

        // For example, 100 bytes after the header gives the 8-character program name plus 92 more
        // characters. With 136 or more bytes, exactly 128 characters are returned and the program
        // name is dropped.
        if (aBufferLength < CA_HEADER_LENGTH + 8)
        {
            headerCA = aProgramName + in.readString(aBufferLength - 8);
        } else
        {

            headerCA = in.readString(CA_HEADER_LENGTH);
        }
        DocTracer.getInstance()
                        .traceUser(this, "CICS Prefix area: " + headerCA);

        return headerCA;
    }//end decodeCICSHeaderCom

    /**
     * Exposes the fixed header size so callers can compute payload length as total length minus
     * 180.
     */
    public int getCIHLength()
    {
        return CIH_LENGTH;
    }

    /**
     * Writes the fixed 180-byte request header in the same field order the decode methods skip.
     * setPassword must be called first, so that the password field is exactly 8 characters and
     * later fields keep their offsets. utxHdlIncr is not used.
     */
    public void setCICSHeader(MQMessage out, int utxHdlIncr) throws IOException
    {
        // Set CICS Header
        // StructId
        out.writeString("CIH ");

        // Version
        out.writeInt4(2);

        // Length
        out.writeInt4(CIH_LENGTH);

        // Encoding
        out.writeInt4(0);

        // Char Code
        out.writeInt4(0);

        // Format
        out.writeString("        ");

        // Flags
        out.writeInt4(0);

        // RetCode
        out.writeInt4(0);

        // CompCode
        out.writeInt4(0);

        // ReasonCode
        out.writeInt4(0);

        // UOW Control
        out.writeInt4(273);

        // Wait Interval
        out.writeInt4(-2);

        // Link Type
        out.writeInt4(1);

        // Length of Commarea
        out.writeInt4(-1);

        // Release Time
        out.writeInt4(0);

        // Send/Receive ADS
        out.writeInt4(0);

        // Conversational
        out.writeInt4(0);

        // Task End Status
        out.writeInt4(0);

        // Facility Token
        out.writeString("00000000");

        // CICS EIBFN
        out.writeString("    ");

        // Abend Code
        out.writeString("    ");

        // Password
        out.writeString(mCICSPassword);

        // Reserved
        out.writeString("        ");

        // Reply format
        out.writeString("        ");

        // Remote system
        out.writeString("    ");

        // Remote Transaction
        out.writeString("    ");

        // Transaction
        out.writeString("    ");

        // Terminal
        out.writeString("    ");

        // AID Key
        out.writeString("    ");

        // Start Code
        out.writeString("    ");

        // Abend Transaction
        out.writeString("    ");

        // Next Transaction
        out.writeString("    ");

        // Reserved
        out.writeString("                ");

        // Cursor Position
        out.writeInt4(0);

        // Error Offset
        out.writeInt4(0);

        // Input Item
        out.writeInt4(0);

        // Reserved
        out.writeInt4(0);

    }

    /**
     * Forces the password to exactly 8 characters: "abc" becomes "abc" followed by five spaces,
     * and "longpassword" becomes "longpass". A null argument throws NullPointerException on
     * length().
     */
    public void setPassword(String password)
    {
        mCICSPassword = password;
        if (mCICSPassword.length() > LEN_PASSWORD)
            mCICSPassword = mCICSPassword.substring(0, LEN_PASSWORD);
        else
            while (mCICSPassword.length() < LEN_PASSWORD)
                mCICSPassword = mCICSPassword.concat(" ");
    }

    /**
     * Same fixed width as the password, 8 characters. Longer IDs are truncated and shorter ones
     * are right-padded with spaces.
     */
    public void setUserID(String userid)
    {
        mCICSUserid = userid;
        if (mCICSUserid.length() > LEN_USERID)
            mCICSUserid = mCICSUserid.substring(0, LEN_USERID);
        else
            while (mCICSUserid.length() < LEN_USERID)
                mCICSUserid = mCICSUserid.concat(" ");
    }

    /**
     * Reads and traces each header field, then the 128-byte CA, consuming 188 + 128 bytes from the
     * current position. The caller must position the message at the header start beforehand.
     */
    public void traceCICSData(MQMessage in) throws IOException
    {

        DocTracer.getInstance().traceUser(this,
                                          "******************* Header Data ****************");

        String aStructureID = in.readString(4);
        DocTracer.getInstance().traceUser(this, "Structure ID       : " + aStructureID);

        int aStructureVersion = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Structure Version  : " + aStructureVersion);

        int aLengthMQCIH = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Length of MQCIH    : " + aLengthMQCIH);

        int aReservedEncoding = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Reserved Encoding  : " + aReservedEncoding);

        int aReservedCCSID = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Reserved CCSID     : " + aReservedCCSID);

        String aMQFormatName = in.readString(8);
        DocTracer.getInstance().traceUser(this, "MQFormat name      : " + aMQFormatName);

        int aReserved = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Reserved           : " + aReserved);

        int aRetCode = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Return Code        : " + aRetCode);

        int aMQCompCode = in.readInt4();
        DocTracer.getInstance().traceUser(this, "MQ Completion Code : " + aMQCompCode);

        int aMQReasonCode = in.readInt4();
        DocTracer.getInstance().traceUser(this, "MQ Reason Code     : " + aMQReasonCode);

        int aUOWControl = in.readInt4();
        DocTracer.getInstance().traceUser(this, "UOW Control        : " + aUOWControl);

        int aGetWaitInterval = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Wait Interval      : " + aGetWaitInterval);

        int aLinkType = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Link Type          : " + aLinkType);

        int aOutputDataLength = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Commarea Length    : " + aOutputDataLength);

        int aFacilityKeepTime = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Release Time       : " + aFacilityKeepTime);

        int aADSDesc = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Send/Receive ADS   : " + aADSDesc);

        int aConvTask = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Conversational     : " + aConvTask);

        int aTaskEndStatus = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Task End Status    : " + aTaskEndStatus);

        String aFacility = in.readString(8);
        DocTracer.getInstance().traceUser(this, "Facility Token     : " + aFacility);

        String aCICSEIBFN = in.readString(4);
        DocTracer.getInstance().traceUser(this, "CICS EIBFN         : " + aCICSEIBFN);

        String abendCode = in.readString(4);
        DocTracer.getInstance().traceUser(this, "ABEND Code         : " + abendCode);

        String password = in.readString(8);
        // Any password that is not 8 blanks is replaced with eight X characters, so a real value
        // never reaches the trace.
        if (!password.startsWith("        "))
            password = "XXXXXXXX";

        DocTracer.getInstance().traceUser(this, "Password           : " + password);

        String resNames = in.readString(8);
        DocTracer.getInstance().traceUser(this, "Reserved           : " + resNames);

        String beginQualifier = in.readString(8);
        DocTracer.getInstance().traceUser(this, "MQ Format Reply    : " + beginQualifier);

        String RemoteSystem = in.readString(4);
        DocTracer.getInstance().traceUser(this, "Remote System ID   : " + RemoteSystem);

        String remoteTransaction = in.readString(4);
        DocTracer.getInstance().traceUser(this, "Remote Trans. ID   : " + remoteTransaction);

        String transactionID = in.readString(4);
        DocTracer.getInstance().traceUser(this, "Transaction        : " + transactionID);

        String termID = in.readString(4);
        DocTracer.getInstance().traceUser(this, "Terminal Attr.     : " + termID);

        String aAID = in.readString(4);
        DocTracer.getInstance().traceUser(this, "AID Key            : " + aAID);

        String startCode = in.readString(4);
        DocTracer.getInstance().traceUser(this, "Start Code         : " + startCode);

        String abendTransaction = in.readString(4);
        DocTracer.getInstance().traceUser(this, "ABEND Transaction  : " + abendTransaction);

        String nextTransaction = in.readString(4);
        DocTracer.getInstance().traceUser(this, "Next Transaction   : " + nextTransaction);

        String aTask = in.readString(16);
        DocTracer.getInstance().traceUser(this, "Reserved           : " + aTask);

        int aCursorPos = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Cursor Postion     : " + aCursorPos);

        int aErrorOffset = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Offset Error       : " + aErrorOffset);

        int aInputItem = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Input Item         : " + aInputItem);

        int aPrintFlag = in.readInt4();
        DocTracer.getInstance().traceUser(this, "Reserved           : " + aPrintFlag);

        String aProgramName = in.readString(8);
        DocTracer.getInstance().traceUser(this, "Program Name       : " + aProgramName);

        DocTracer.getInstance().traceUser(this,
                                          "******************* End Header Data ************");

        String caHeader = in.readString(CA_HEADER_LENGTH);
        DocTracer.getInstance().traceUser(this, "CICS CA            : " + caHeader);

    }//end traceCICSData()

}
