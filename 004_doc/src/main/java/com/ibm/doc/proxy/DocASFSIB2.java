package com.ibm.doc.proxy;

import com.ibm.doc.base.DocHField;
import com.ibm.doc.clientapi.DocSIB2Struc;

import java.util.Hashtable;

/**
 * The SIB2 block as the host connections use it: one public StringBuffer per field, each held at
 * its field width, so that callers can write a field with <code>replace(0, width, value)</code>
 * and read it with <code>toString()</code>.
 * <p>
 * Names, widths and order of the fields are those of {@link DocSIB2Struc}; this class takes its
 * field table and offsets from there instead of declaring the layout again. Fields of the layout
 * that have no public buffer here are kept as well, so {@link #getDocASFSIB2()} always returns the
 * whole block.
 */
public class DocASFSIB2 extends DocSIB2Struc {

    public StringBuffer mSIB2ATDProc;
    public StringBuffer mSIB2AdminComp;
    public StringBuffer mSIB2BrowserSignon;
    public StringBuffer mSIB2ChangeList;
    public StringBuffer mSIB2CodePage;
    /** Everything after the fixed part of a decoded block. */
    public StringBuffer mSIB2Data;
    public StringBuffer mSIB2DataLength;
    public StringBuffer mSIB2DestroyLRR;
    public StringBuffer mSIB2FirstASFCall;
    public StringBuffer mSIB2FromDB;
    public StringBuffer mSIB2IMSConnect;
    public StringBuffer mSIB2LRRId;
    public StringBuffer mSIB2LRRUpdate;
    public StringBuffer mSIB2LangID;
    public StringBuffer mSIB2LeaveLCF;
    /** The SIB2Level field. */
    public StringBuffer mSIB2Level;
    public StringBuffer mSIB2MessageCode;
    public StringBuffer mSIB2MessageText;
    public StringBuffer mSIB2NoXMLData;
    public StringBuffer mSIB2NumberOfCopies;
    public StringBuffer mSIB2PrinterDS;
    public StringBuffer mSIB2PrinterType;
    public StringBuffer mSIB2ProgramName;
    public StringBuffer mSIB2RPrinterName;
    public StringBuffer mSIB2RecordID2;
    public StringBuffer mSIB2RecordOwner;
    public StringBuffer mSIB2RecordSubject;
    public StringBuffer mSIB2ReplRecord;
    public StringBuffer mSIB2Request;
    public StringBuffer mSIB2RequestCont;
    public StringBuffer mSIB2SPAEnvName;
    public StringBuffer mSIB2SPALevelNumber;
    public StringBuffer mSIB2SPANOTerm;
    public StringBuffer mSIB2SPAPRJID;
    public StringBuffer mSIB2SPAReserved;
    public StringBuffer mSIB2SPATaskNumber;
    public StringBuffer mSIB2TerminalID;
    public StringBuffer mSIB2ToDB;
    public StringBuffer mSIB2Type;
    public StringBuffer mSIB2UserName;
    public StringBuffer mSIB2UserPassword;

    /** One buffer per field of the layout, keyed by the field name. */
    private final Hashtable<String, StringBuffer> mBuffers = new Hashtable<String, StringBuffer>();

    public DocASFSIB2() {
        super(false);
        // One buffer per layout field, filled with blanks to the field width.
        // DocHField.MANY_BLANKS must be at least as long as the widest field, or substring throws.
        for (int i = 0; i < mSIB2Array.length; i++) {
            mBuffers.put(mSIB2Array[i].msName,
                    new StringBuffer(DocHField.MANY_BLANKS.substring(0, mSIB2Array[i].miLen)));
        }
        // The public fields refer to the same buffers as mBuffers. setBuffers fills them in place,
        // so these references always see the current values. A public field that is assigned a new
        // buffer is no longer part of the block.
        mSIB2ATDProc = mBuffers.get(ATDProc);
        mSIB2AdminComp = mBuffers.get(AdminComp);
        mSIB2BrowserSignon = mBuffers.get(BrowserSignon);
        mSIB2ChangeList = mBuffers.get(ChangeList);
        mSIB2CodePage = mBuffers.get(CodePage);
        mSIB2Data = mBuffers.get(Data);
        mSIB2DataLength = mBuffers.get(DataLength);
        mSIB2DestroyLRR = mBuffers.get(DestroyLRR);
        mSIB2FirstASFCall = mBuffers.get(FirstASFCall);
        mSIB2FromDB = mBuffers.get(FromDB);
        mSIB2IMSConnect = mBuffers.get(IMSConnect);
        mSIB2LRRId = mBuffers.get(LRRId);
        mSIB2LRRUpdate = mBuffers.get(LRRUpdate);
        mSIB2LangID = mBuffers.get(LangID);
        mSIB2LeaveLCF = mBuffers.get(LeaveLCF);
        mSIB2Level = mBuffers.get(SIB2Level);
        mSIB2MessageCode = mBuffers.get(MessageCode);
        mSIB2MessageText = mBuffers.get(MessageText);
        mSIB2NoXMLData = mBuffers.get(NoXMLData);
        mSIB2NumberOfCopies = mBuffers.get(NumberOfCopies);
        mSIB2PrinterDS = mBuffers.get(PrinterDS);
        mSIB2PrinterType = mBuffers.get(PrinterType);
        mSIB2ProgramName = mBuffers.get(ProgramName);
        mSIB2RPrinterName = mBuffers.get(RPrinterName);
        mSIB2RecordID2 = mBuffers.get(RecordID2);
        mSIB2RecordOwner = mBuffers.get(RecordOwner);
        mSIB2RecordSubject = mBuffers.get(RecordSubject);
        mSIB2ReplRecord = mBuffers.get(ReplRecord);
        mSIB2Request = mBuffers.get(Request);
        mSIB2RequestCont = mBuffers.get(RequestCont);
        mSIB2SPAEnvName = mBuffers.get(SPAEnvName);
        mSIB2SPALevelNumber = mBuffers.get(SPALevelNumber);
        mSIB2SPANOTerm = mBuffers.get(SPANOTerm);
        mSIB2SPAPRJID = mBuffers.get(SPAPRJID);
        mSIB2SPAReserved = mBuffers.get(SPAReserved);
        mSIB2SPATaskNumber = mBuffers.get(SPATaskNumber);
        mSIB2TerminalID = mBuffers.get(TerminalID);
        mSIB2ToDB = mBuffers.get(ToDB);
        mSIB2Type = mBuffers.get(Type);
        mSIB2UserName = mBuffers.get(UserName);
        mSIB2UserPassword = mBuffers.get(UserPassword);
    }

    /**
     * Fills every field with the defaults of a new SIB2 block (as {@link #createSIB2()} sets
     * them) and empties the data part.
     */
    public void createDocASFSIB2() {
        // createSIB2 sets the defaults in the base structure. getStringData returns them as one
        // block, which setBuffers splits into the buffers.
        createSIB2();
        setBuffers(getStringData());
    }

    /**
     * Sets every field back to the defaults of a new block, so nothing of an earlier request
     * is sent again.
     */
    public void resetDocASFSIB2() {
        // Same as createDocASFSIB2; every buffer is refilled, none keeps an older value.
        createDocASFSIB2();
    }

    /**
     * @return the fixed part of the block (all fields in layout order, each at its width),
     *         without the data part
     */
    public String getDocASFSIB2() {
        // The capacity is the fixed length; the result never holds more than the fields with a
        // width.
        StringBuffer sb = new StringBuffer(getSIB2Length());
        for (int i = 0; i < mSIB2Array.length; i++) {
            DocHField f = mSIB2Array[i];
            // Fields of width 0 are left out, so the data part never appears in this string.
            if (f.miLen > 0) {
                // Each value is padded with blanks to the field width, so the offsets of the
                // following fields hold.
                sb.append(DocHField.padRight(mBuffers.get(f.msName).toString(), ' ', f.miLen));
            }
        }
        return sb.toString();
    }

    /**
     * @return the length of the fixed part of the block
     */
    public int getSIB2Length() {
        return getStrucLen();
    }

    /**
     * Splits a block received from the host into the fields; whatever follows the fixed part
     * goes to {@link #mSIB2Data}.
     *
     * @throws DocASFInvalidSIBException if the string is shorter than the fixed part
     */
    public void decodeDOCASFSIB2(String sib) throws DocASFInvalidSIBException {
        // A null block is reported with an empty text in the exception. A block longer than the
        // fixed part is accepted.
        if (sib == null || sib.length() < getSIB2Length()) {
            throw new DocASFInvalidSIBException(sib == null ? "" : sib);
        }
        // Anything after the fixed part goes to the variable-length field.
        setBuffers(sib);
    }

    /** Copies each field's slice of the given block into its buffer, keeping the buffers. */
    private void setBuffers(String sib) {
        for (int i = 0; i < mSIB2Array.length; i++) {
            DocHField f = mSIB2Array[i];
            StringBuffer sb = mBuffers.get(f.msName);
            // The buffer is cleared and refilled, not replaced, so the public references stay
            // valid.
            sb.setLength(0);
            if (f.miLengthType == DocHField.TYPE_VARLEN) {
                // The variable-length field takes everything from its position to the end of the
                // block.
                sb.append(sib.substring(f.miPos));
            } else {
                // A fixed field gets exactly miLen chars from its position.
                sb.append(sib.substring(f.miPos, f.miPos + f.miLen));
            }
        }
    }
}
