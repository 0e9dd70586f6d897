/*
 * Reads and writes the IMS bridge header (the MQIIH structure tagged "IIH ") at the front of a
 * WebSphere MQ message. Each decode method steps past the 84 bytes of header fields and then
 * follows a chain of segments, each led by a 2-byte LL, a 2-byte ZZ and 10 reserved bytes. It
 * gathers the segment bodies as a String, as Cp1148-decoded text, or as raw bytes passed to
 * handlePreviewStream. checkHostDS stops after the first segment prefix and hands the SIB2 block
 * to DocASFSIB2. Both setIMSHeader overloads write the header fields in the same order and put the
 * password kept in mIMSPassword into the Authenticator slot, so setPassword must run before them.
 */
package com.ibm.doc.proxy;

import com.ibm.doc.util.DocTracer;
import com.ibm.mq.MQMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The DocASFIMSHeader class serves to submit information 
 * related to IMS programs to WebSphere MQ.
 *
 */
public final class DocASFIMSHeader extends DocASFProxyData {

    /**
     * Joins the bodies of all LL segments after the IIH into one String and returns it. It reads
     * from the message's current position, so the cursor must sit at the first byte of the IIH.
     */
    public String decodeIMSHeader(MQMessage aMQMsg)
                                  throws IOException {

        StringBuffer lParsedData = new StringBuffer();
        int lApplDataSegLen;
        int lReturnedDataLen;
        int lReturnedDataPos;
        boolean lFirstLLseg;

        
        // getDataLength gives the unread byte count, so this is the data left after the header,
        // segment prefixes included. Example: a fresh 384-byte message gives 300.
        lApplDataSegLen = aMQMsg.getDataLength() - IIH_LENGTH;
        lReturnedDataPos = 0;
        lFirstLLseg = false;


        aMQMsg.readString(4); // StrucID
        aMQMsg.readInt4(); // Version
        aMQMsg.readInt4(); // StrucLength
        aMQMsg.readInt4(); // Encoding
        aMQMsg.readInt4(); // charset
        aMQMsg.readString(LEN_PASSWORD); // Format
        aMQMsg.readInt4(); // Flags
        aMQMsg.readString(LEN_PASSWORD); // LTermOverride
        aMQMsg.readString(IMS_TIDLEN); // MfsMapName
        aMQMsg.readString(LEN_PASSWORD); // Replytoformat
        aMQMsg.readString(LEN_PASSWORD); // Authenticator
        aMQMsg.readString(16); // Transaction Instance ID
        aMQMsg.readString(1); // Transaction State
        aMQMsg.readString(1); // Commit Mode
        aMQMsg.readString(1); // Security Scope
        aMQMsg.readString(1); // Reserved
        // LL counts the whole segment, including its own 14-byte prefix, so the body is LL - 14
        // bytes.
        lReturnedDataLen = aMQMsg.readInt2(); // LL segment length
        aMQMsg.readInt2(); // ZZ
        aMQMsg.readString(10); // Reserved

        // The loop ends only once the remaining count fits inside the current segment's LL.
        // Example: remaining 300 with LL 200 takes the else branch, keeps 186 body bytes and
        // leaves 100. If the next LL is 100, the final branch runs.
        while (!lFirstLLseg) {
            // Rejects an LL under 14 before it is used, since a smaller value would give
            // readString a negative body length.
            checkSegmentLength(lReturnedDataLen);
            if (lApplDataSegLen <= lReturnedDataLen) {

                lFirstLLseg = true;
                // The final segment reads every byte still unread in the message as text.
                lParsedData.insert(lReturnedDataPos, 
                                   aMQMsg.readString(aMQMsg.getDataLength()));

            } else {

                // 14 = LL, ZZ and the 10 reserved bytes of the segment prefix
                lParsedData.insert(lReturnedDataPos
                             , aMQMsg.readString(lReturnedDataLen - 14));

                // The whole LL is subtracted because the remaining count includes segment
                // prefixes.
                lApplDataSegLen = lApplDataSegLen - lReturnedDataLen;

                // The offset grows by each body length, so every insert lands at the end of the
                // text gathered so far.
                lReturnedDataPos = lReturnedDataPos
                                     + lReturnedDataLen - 14;
                // Reads the next segment prefix. Its LL is checked at the top of the next pass.
                lReturnedDataLen = aMQMsg.readInt2();
                aMQMsg.readInt2(); // ZZ
                aMQMsg.readString(10); //Reserved
            }
        }

        String lE = lParsedData.toString();

        char[] lC = new char[lE.length()];
        lE.toCharArray();
       
        DocTracer.getInstance().traceUser(this, "Complete Data lenght: " + lE.length());
        
        return lE;
    }
    
    /**
     * Skips the IIH and the first segment prefix, parses the next 524 bytes with DocASFSIB2 and
     * returns the string form of its mSIB2PrinterDS field. It reads from the current position and
     * leaves the cursor just after the SIB2. The declared DocASFInvalidSIBException can only come
     * from the DocASFSIB2 calls.
     */
    public String checkHostDS(MQMessage aMQMsg)
                              throws IOException, 
                                     DocASFInvalidSIBException {

        DocASFSIB2    lSIB           = null;


        lSIB = new DocASFSIB2();
        lSIB.createDocASFSIB2();
        
        aMQMsg.readString(4); // StrucID
        aMQMsg.readInt4(); // Version
        aMQMsg.readInt4(); // StrucLength
        aMQMsg.readInt4(); // Encoding
        aMQMsg.readInt4(); // charset
        aMQMsg.readString(LEN_PASSWORD); // Format
        aMQMsg.readInt4(); // Flags
        aMQMsg.readString(LEN_PASSWORD); // LTermOverride
        aMQMsg.readString(IMS_TIDLEN); // MfsMapName
        aMQMsg.readString(LEN_PASSWORD); // Replytoformat
        aMQMsg.readString(LEN_PASSWORD); // Authenticator 
        aMQMsg.readString(16); // Transaction Instance ID
        aMQMsg.readString(1); // Transaction State
        aMQMsg.readString(1); // Commit Mode
        aMQMsg.readString(1); // Security Scope
        aMQMsg.readString(1); // Reserved
        // The LL is not kept here, since only the SIB2 at the start of the first segment body is
        // read.
        aMQMsg.readInt2(); // LL segment length
        aMQMsg.readInt2(); // ZZ
        aMQMsg.readString(10); // Reserved
        
       lSIB.decodeDOCASFSIB2(aMQMsg.readString(SIB2_LENGTH)); //the SIB2
        

        DocTracer.getInstance().traceUser(this, "Host Data Type : " + 
                                              lSIB.mSIB2PrinterDS.toString());

        return   lSIB.mSIB2PrinterDS.toString();   
    }
 
    /**
     * Reads the SIB2 that opens the first segment body as text, then copies every later segment
     * byte unchanged into lPostscriptBuffer. That buffer goes to handlePreviewStream with
     * aPreviewFile and the IBM037 EBCDIC code page name. Any exception, including a too-short LL,
     * comes back as DocASFNoConnectionException with the DOC1180E prefix.
     */
    public String decodeIMSHeaderBin(MQMessage aMQMsg, String aPreviewFile)
                                throws DocASFNoConnectionException {

        ByteArrayOutputStream lPostscriptBuffer   = null;
        String                lFileName           = null;
        String                lInputFile          = null;
        int                   lNumberScriptLines  = 0;
        int                   lNumberSCRIBOLines  = 0;
        int                   lNumberLinesSkipped = 0;
        int                   lNumberSCRLines     = 0;
        int                   lNumberSCREntities  = 0;
        int                   lNumberSCRBlkEntit  = 0;
        int                   lRecordLen          = 0;
        int                   lDocType = 0;
        boolean               lPreview            = true;
        int                   lReturnCode         = 0;
        int                   lReturnReason       = 0;
        int                   lRC                 = 0;
        int                   lLineLen            = 0;

        int lApplDataSegLen;
        int lReturnedDataLen;
        boolean lFirstLLseg;
        boolean lFirstSegment;

        
        StringBuffer          lSCRIBOFilteredData = new StringBuffer();
        DocASFSIB2    lSIB                = new DocASFSIB2();
        
                
        String   lParsedData = null;
        lPostscriptBuffer = new ByteArrayOutputStream();
        lFileName = aPreviewFile;

        DocTracer.getInstance().traceUser(this, "File Name: " + lFileName);
         
        try {
      
            // Taken before the header is read, so with the cursor at the start this is the message
            // length minus 84.
            lApplDataSegLen = aMQMsg.getDataLength() - IIH_LENGTH;
            lFirstLLseg = false;
            
            aMQMsg.readString(4); // StrucID
            aMQMsg.readInt4(); // Version
            aMQMsg.readInt4(); // StrucLength
            aMQMsg.readInt4(); // Encoding
            aMQMsg.readInt4(); // charset
            aMQMsg.readString(LEN_PASSWORD); // Format
            aMQMsg.readInt4(); // Flags
            aMQMsg.readString(LEN_PASSWORD); // LTermOverride
            aMQMsg.readString(IMS_TIDLEN); // MfsMapName
            aMQMsg.readString(LEN_PASSWORD); // Replytoformat
            aMQMsg.readString(LEN_PASSWORD); // Authenticator 
            aMQMsg.readString(16); // Transaction Instance ID
            aMQMsg.readString(1); // Transaction State
            aMQMsg.readString(1); // Commit Mode
            aMQMsg.readString(1); // Security Scope
            aMQMsg.readString(1); // Reserved
            lReturnedDataLen = aMQMsg.readInt2(); // LL segment length
            aMQMsg.readInt2(); // ZZ
            aMQMsg.readString(10); //Reserved                 
                                         
            // Data no larger than one SIB2 is returned whole as text, and nothing is passed to
            // handlePreviewStream. Example: a 600-byte message gives 516 here, which is at most
            // 524, so it takes this path.
            if (lApplDataSegLen <= SIB2_LENGTH) {
                lFirstLLseg = true;
                lParsedData = aMQMsg.readString(aMQMsg.getDataLength());
                
                 DocTracer.getInstance().traceUser(this
                , "Complete Data lenght: " + lApplDataSegLen);
                 
                 return lParsedData;
                
            } 
            // This SIB2 text becomes the start of the returned value.
            lParsedData = aMQMsg.readString(SIB2_LENGTH);//the SIB2
            lFirstLLseg = false;                  
            // Marks that the current segment has already lost 524 body bytes to the SIB2 read
            // above.
            lFirstSegment = true;
            lSCRIBOFilteredData.insert(0, lParsedData);
            
             while (!lFirstLLseg) {
                 
                 DocTracer.getInstance().traceUser(this
                 ,"DataLen   : " + lApplDataSegLen);
                   DocTracer.getInstance().traceUser(this
                 ,"ReturnedLL: " + lReturnedDataLen);

                 checkSegmentLength(lReturnedDataLen);

                if (lApplDataSegLen <= lReturnedDataLen) {

                    lFirstLLseg = true;
                    // getDataLength is the unread count, so the final segment copies everything
                    // left in the message byte by byte.
                    int x = aMQMsg.getDataLength();

                    for (int j = 0 ; j < x  ; j++) {

                        lPostscriptBuffer.write(aMQMsg.readByte());
                    }

                } else {
                    
                    int skipData = 0;

                    if (lFirstSegment) {

                            // the first segment also contains the SIB2 already read
                            lFirstSegment = false;
                            // Example: a first LL of 600 leaves 600 - 14 - 524 = 62 payload bytes
                            // in this segment.
                            skipData = lReturnedDataLen - 14 - SIB2_LENGTH;  
                            
                            for (int j = 0 ; j < skipData  ; j++) {

                                lPostscriptBuffer.write(aMQMsg.readByte());
                            }

                        } else {      
                            
                            for (int j = 0 ; j < lReturnedDataLen - 14   ; j++) {

                                lPostscriptBuffer.write(aMQMsg.readByte());
                            }
                        }
                                   
                    // The full LL is subtracted even for the first segment, because the remaining
                    // count included its SIB2 and prefix as well.
                    lApplDataSegLen = lApplDataSegLen - lReturnedDataLen;

                    lReturnedDataLen = aMQMsg.readInt2();
                    aMQMsg.readInt2(); // ZZ
                    aMQMsg.readString(10); // Reserved
                }
            }
            
            // Runs only after the segment loop has filled the buffer. getReturnData is read after
            // this call returns.
            handlePreviewStream(lFileName
                              , lPostscriptBuffer
                              , lPreview
                              , "IBM037");

            lParsedData = getReturnData();

        } catch (IOException ioe) {

            // Wrapped so callers handle a single exception type that carries the DOC1180E prefix.
            throw new DocASFNoConnectionException("DOC1180E "
                                                  + ioe.toString());
                                                  
        } catch(Exception ex) {
        
             throw new DocASFNoConnectionException("DOC1180E "
            + ex.toString());
        }


        // Reports the byte count of the payload passed to handlePreviewStream, not the length of
        // the returned string.
        DocTracer.getInstance().traceUser(this
        , "Preview Data lenght: " + lPostscriptBuffer.size());

            
        // When lPreview is set, the caller gets only the SIB2 text. Otherwise the SIB2 text is
        // followed by what getReturnData produced.
        if (lPreview) {
            return lSCRIBOFilteredData.toString();
        }
        
        return lSCRIBOFilteredData.toString() + lParsedData;
    }

    /**
     * Rewinds with seek(0), so it works from any cursor position. It returns the SIB2 text
     * followed by the later segment bytes decoded with the Cp1148 EBCDIC code page. It has the
     * same short-message return and DOC1180E wrapping as decodeIMSHeaderBin.
     */
    public String decodeIMSHeaderChar(MQMessage aMQMsg)
                              throws DocASFNoConnectionException {

        int                   lNumberScriptLines  = 0;
        int                   lNumberSCRIBOLines  = 0;
        int                   lNumberLinesSkipped = 0;
        int                   lNumberSCRLines     = 0;
        int                   lNumberSCREntities  = 0;
        int                   lNumberSCRBlkEntit  = 0;
        int                   lRecordLen          = 0;
        int                   lReturnCode         = 0;
        int                   lReturnReason       = 0;
        int lApplDataSegLen;
        int lReturnedDataLen;
        int lReturnedDataPos;
        int lLineLen;
        boolean lFirstLLseg;
        boolean lFirstSegment;
        
        StringBuffer lSCRIBOFilteredData = new StringBuffer();

        String lParsedData    = null;
        
        // A 32768-byte staging buffer whose fill index is lReturnedDataPos. Payload is decoded in
        // full chunks plus one tail.
        byte[] buf = new byte[BYTE_ARRAY_LEN];
        
        lLineLen    = 0;
        lReturnedDataPos = 0;
        

        try {
            
            aMQMsg.seek(0);
            // Taken after the rewind, so this is the total message length minus 84.
            lApplDataSegLen = aMQMsg.getDataLength() - IIH_LENGTH;
            lReturnedDataPos = 0;
                        
            aMQMsg.seek(0);
            aMQMsg.readString(4); // StrucID
            aMQMsg.readInt4(); // Version
            aMQMsg.readInt4(); // StrucLength
            aMQMsg.readInt4(); // Encoding
            aMQMsg.readInt4(); // charset
            aMQMsg.readString(LEN_PASSWORD); // Format 
            aMQMsg.readInt4(); // Flags
            aMQMsg.readString(LEN_PASSWORD); // LTermOverride
            aMQMsg.readString(IMS_TIDLEN); // MfsMapName
            aMQMsg.readString(LEN_PASSWORD); // Replytoformat  
            aMQMsg.readString(LEN_PASSWORD); // Authenticator 
            aMQMsg.readString(16); // Transaction Instance ID
            aMQMsg.readString(1); // Transaction State
            aMQMsg.readString(1); // Commit Mode
            aMQMsg.readString(1); // Security Scope
            aMQMsg.readString(1); // Reserved
            lReturnedDataLen = aMQMsg.readInt2(); // LL segment length
            aMQMsg.readInt2(); // ZZ
            aMQMsg.readString(10); //Reserved               
            
            lFirstLLseg = false;
            
            if (lApplDataSegLen <= SIB2_LENGTH) {

                lFirstLLseg = true;
                lParsedData = aMQMsg.readString(aMQMsg.getDataLength());
                 
                DocTracer.getInstance().traceUser(this
                , "Complete Data lenght: " + lApplDataSegLen);
                
                return lParsedData;
                
            } 
            
            lParsedData = aMQMsg.readString(SIB2_LENGTH);//the SIB2
            lFirstLLseg = false;                 
            lFirstSegment = true;
            // lReturnedDataPos is still 0 here, so the SIB2 text starts the result. The index is
            // then reused for the staging buffer.
            lSCRIBOFilteredData.insert(lReturnedDataPos, lParsedData);
            
            while (!lFirstLLseg) {

                DocTracer.getInstance().traceUser(this
                ,"DataLen   : " + lApplDataSegLen);               
                DocTracer.getInstance().traceUser(this
                ,"ReturnedLL: " + lReturnedDataLen);

                checkSegmentLength(lReturnedDataLen);

                if (lApplDataSegLen <= lReturnedDataLen) {
                    
                    lFirstLLseg = true;
                    int x = aMQMsg.getDataLength();
                   
                    for (int j = 0 ; j < x  ; j++) {

                        buf[lReturnedDataPos] = aMQMsg.readByte();

                        lReturnedDataPos++;

                        // A full buffer is decoded and the index reset. Cp1148 uses one byte per
                        // character, so a chunk edge never splits a character. Example: 40000
                        // payload bytes flush one 32768-byte chunk and leave 7232 for the tail.
                        if (lReturnedDataPos == BYTE_ARRAY_LEN) {
                            
                            lSCRIBOFilteredData.append(new String(buf, "Cp1148"));

                            lReturnedDataPos = 0;
                        }
                    }

                } else {

                    int skipData = 0;

                    if (lFirstSegment) {

                        // the first segment also contains the SIB2 already read
                        lFirstSegment = false;

                        // Example: a first LL of 600 leaves 600 - 14 - 524 = 62 payload bytes
                        // after the SIB2.
                        skipData = lReturnedDataLen - 14 - SIB2_LENGTH;

                        for (int j = 0 ; j < skipData  ; j++) {

                                buf[lReturnedDataPos] = aMQMsg.readByte();
                            
                            lReturnedDataPos++;
                            
                            if (lReturnedDataPos == BYTE_ARRAY_LEN) {
                                
                                lSCRIBOFilteredData.append(new String(buf, "Cp1148"));
                                
                                lReturnedDataPos = 0;
                            }
                        }

                    } else {      

                        for (int j = 0 ; j < lReturnedDataLen - 14   ; j++) {

                            buf[lReturnedDataPos] = aMQMsg.readByte();
                            
                            lReturnedDataPos++;

                            if (lReturnedDataPos == BYTE_ARRAY_LEN) {
                                
                                lSCRIBOFilteredData.append(new String(buf, "Cp1148"));
                                
                                lReturnedDataPos = 0;
                            }
                        }
                    }

                    // The whole LL is subtracted, because the remaining count includes prefixes
                    // and, for the first segment, the SIB2.
                    lApplDataSegLen = lApplDataSegLen - lReturnedDataLen;

                    lReturnedDataLen = aMQMsg.readInt2();
                    aMQMsg.readInt2(); // ZZ
                    aMQMsg.readString(10); // Reserved
                }
            }

            // Decodes only the bytes filled since the last flush. Bytes past lReturnedDataPos are
            // left over from an earlier chunk.
            lSCRIBOFilteredData.append(new String(buf, 0, lReturnedDataPos, "Cp1148"));

        } catch (IOException ioe) {

            // Both the class name and the message of the cause are kept in the DOC1180E text.
            throw new DocASFNoConnectionException("DOC1180E "
                                                  + ioe.toString() + "  " + ioe.getMessage());
 
        } catch(Exception ex) {
        
             throw new DocASFNoConnectionException("DOC1180E "
            + ex.toString() + "  " + ex.getMessage());
            
        }     
                  
         // Reports only the size of the last partial chunk, not the total decoded length.
         DocTracer.getInstance().traceUser(this
        , "Buffer lenght: " + lReturnedDataPos);
        
        return lSCRIBOFilteredData.toString();
        
    }


    /**
     * Shared by all three segment loops. It runs before each LL is used to size a read.
     */
    private static void checkSegmentLength(int aSegmentLength)
                                    throws IOException {

        // 14 = LL, ZZ and the 10 reserved bytes of the segment prefix
        if (aSegmentLength < 14) {
            throw new IOException("Invalid LL segment length: "
                                  + aSegmentLength);
        }
    }

    public int getIIHLength () {
      return IIH_LENGTH;
    }
    
    public int getLLZZLength () {
      return LLZZ_LENGTH;
    }
    
    /**
     * Appends the IIH at the message's write position, using fixed literals and the stored
     * password. setPassword pads or cuts that password to 8 characters, so these fields add up to
     * IIH_LENGTH.
     */
    public void setIMSHeader(MQMessage aMQMsg, int aCommitMode)
                         throws IOException  {

        aMQMsg.writeString("IIH ");
        aMQMsg.writeInt4(1);                           // Version
        // Writes the same 84 that the decode methods skip before the first LL.
        aMQMsg.writeInt4(IIH_LENGTH);                  // Structure Length
        aMQMsg.writeInt4(0);                           // Encoding
        aMQMsg.writeInt4(0);                           // Character Set
        aMQMsg.writeString("MQIMSVS ");                // Original Format
        aMQMsg.writeInt4(0);                           // Flags
        aMQMsg.writeString("        ");                // LTermOverride
        aMQMsg.writeString("        ");                // MFSMapName
        aMQMsg.writeString("MQIMSVS ");                // Replytoformat
        aMQMsg.writeString(mIMSPassword);           // Authenticator
        aMQMsg.writeString("                ");        // Transaction Instance ID
        aMQMsg.writeString(" ");                       // Transaction State
        aMQMsg.writeString("1");                       // Commit Mode
        aMQMsg.writeString("F");                       // Security Scope
        aMQMsg.writeString(" ");                       // Reserved
        

            } 

    /**
     * Same layout as the other overload, but aUserId fills the 8-character LTermOverride slot. It
     * is written as given, with no padding, so it must be 8 characters for the header to match
     * IIH_LENGTH.
     */
    public void setIMSHeader(MQMessage aMQMsg, String aUserId, int aCommitMode)
            throws IOException  {

        DocTracer.getInstance().traceUser(this, "UserID " + aUserId);


        aMQMsg.writeString("IIH ");
        aMQMsg.writeInt4(1);                          // Version
        aMQMsg.writeInt4(IIH_LENGTH);                 // Structure Length
        aMQMsg.writeInt4(0);                          // Encoding
        aMQMsg.writeInt4(0);                          // Character Set
        aMQMsg.writeString("MQIMSVS ");               // Original Format
        aMQMsg.writeInt4(0);                          // Flags
        aMQMsg.writeString(aUserId);                  // LTermOverride
        aMQMsg.writeString("        ");               // MFSMapName
        aMQMsg.writeString("MQIMSVS ");               // Replytoformat
        aMQMsg.writeString(mIMSPassword);          // Authenticator
        aMQMsg.writeString("                ");       // Transaction Instance ID
        aMQMsg.writeString(" ");                      // Transaction State
        aMQMsg.writeString("1");                      // Commit Mode
        aMQMsg.writeString("F");                      // Security Scope
        aMQMsg.writeString(" ");                      // Reserved

    } 
    
    
    /**
     * Fixes the stored password to 8 characters: longer input is cut and shorter input is padded
     * with trailing blanks. Example: "abc" becomes "abc" followed by five blanks. A null argument
     * fails at the length call.
     */
    public void setPassword(String aPassWD) {
        
        mIMSPassword = aPassWD;
        
        if ( mIMSPassword.length() > LEN_PASSWORD ) {
            
            mIMSPassword = 
                 mIMSPassword.substring(0, LEN_PASSWORD);
        
        } else  {
            
            while (mIMSPassword.length() < LEN_PASSWORD) {
        
                 mIMSPassword = mIMSPassword.concat(" ");
            }
        }
          
    }

    /**
     * Uses getTotalMessageLength, so the result does not depend on the read cursor. Example: a
     * 500-byte message gives 500 - 84 - 6 = 410.
     */
    public int checkIMSData(MQMessage aMQMsg)
                             throws IOException {  
        
        int xDataToRead = 0;   
        
        xDataToRead =  aMQMsg.getTotalMessageLength() - IIH_LENGTH - LLZZ_LENGTH;
        
        return xDataToRead;
    }    
    
    /**
     * The attributes DEFINITION.
     *
     */
    private String mIMSPassword;

    /**
     * Equals the header fields read before the first LL: StrucID 4, five 4-byte integers (20),
     * five 8-byte fields (40), the 16-byte instance ID and four 1-byte flags, which total 84.
     */
    private final static int IIH_LENGTH        = 84;
    private final static int LLZZ_LENGTH       = 6;
    private final static int LEN_PASSWORD      = 8;
    private final static int IMS_TIDLEN        = 8;  
    private final static int SIB2_LENGTH       = 524; 
    /**
     * Size of the staging buffer in decodeIMSHeaderChar, and so the chunk size for each Cp1148
     * decode.
     */
    private final static int BYTE_ARRAY_LEN    = 32768;
} // end class
