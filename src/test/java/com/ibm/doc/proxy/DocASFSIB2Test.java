/*
 * Checks DocASFSIB2 against the DocSIB2Struc layout. A reply built with DocSIB2Struc is decoded
 * field by field, a number field is read with blank padding and rejected when it is not a number,
 * and a request is encoded at fixed width. Input that is no SIB2 throws. DocASFSIB2 is set up with
 * createDocASFSIB2 before decoding and reset before a request is built. The last check opens the
 * test environment because the exception writes a trace.
 */
package com.ibm.doc.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.doc.asf.AsfTestEnv;
import com.ibm.doc.clientapi.DocSIB2Struc;

/** The SIB2 of the MQ and CICS connections has the layout of DocSIB2Struc. */
class DocASFSIB2Test {

    @Test
    void readsAHostReplyAndRejectsAShortOne(@TempDir Path tmp) throws Exception {
        DocSIB2Struc reply = new DocSIB2Struc(false);
        reply.createSIB2();
        reply.setMessageCode("08");
        reply.setLang("DE");
        reply.setRecordID2("LETTER01");
        DocASFSIB2 sib = new DocASFSIB2();
        sib.createDocASFSIB2();
        // Whatever follows the fixed header is taken as the data part, here a menu element.
        sib.decodeDOCASFSIB2(reply.getStringData() + "<Menu/>");
        assertEquals("08", sib.mSIB2MessageCode.toString());
        // Decoded fields keep their full width with blank padding: the language is 3 chars and
        // RecordID2 is 16.
        assertEquals("DE ", sib.mSIB2LangID.toString());
        assertEquals("LETTER01        ", sib.mSIB2RecordID2.toString());
        assertEquals("<Menu/>", sib.mSIB2Data.toString());

        // a number field padded with blanks is read; one that is no number fails the whole instance
        String data = reply.getStringData();
        DocSIB2Struc read = new DocSIB2Struc(false);
        read.createSIB2();
        // Chars 336 to 345 are the 10-char data length field; "       530" is seven blanks then
        // digits, and it reads as 530.
        assertTrue(read.setInstance(data.substring(0, 336) + "       530" + data.substring(346) + "<Menu/>"));
        assertEquals(530, read.getDataLength());
        // setInstance reports a bad number field by returning false, not by throwing.
        assertFalse(read.setInstance(data.substring(0, 336) + "five hund." + data.substring(346)));

        // a request keeps every field at its width
        sib.resetDocASFSIB2();
        sib.mSIB2UserName.replace(0, 8, "DOCUSER");
        String request = sib.getDocASFSIB2();
        // A request with no data is exactly 524 chars long; the user name sits at positions 2 to
        // 9, padded to 8 with a blank.
        assertEquals(524, request.length());
        assertEquals("DOCUSER ", request.substring(2, 10));

        AsfTestEnv.open(AsfTestEnv.configTree(tmp, "com.ibm.doc.security.DocSecurityImplementation", tmp));
        try {   // the exception traces itself
            // Host error text in place of a SIB2 header must raise DocASFInvalidSIBException.
            assertThrows(DocASFInvalidSIBException.class, () -> sib.decodeDOCASFSIB2("FSN0001E host down"));
        } finally {
            AsfTestEnv.close();
        }
    }
}
