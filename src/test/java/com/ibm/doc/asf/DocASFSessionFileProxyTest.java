/*
 * Builds the server singletons from a generated configuration tree through AsfTestEnv.open, then
 * drives a DocASFSession through sign-on, a menu selection, opening a letter's text and a
 * structure command. Each command is processed after its command-list entry, the order in which
 * the servlet passes the pair. AsfTestEnv.close runs in finally, so the earlier singletons come
 * back even when an assertion fails.
 */
package com.ibm.doc.asf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** With TestEnv/FileProxy enabled a session signs on, browses the sample host files and opens a letter text. */
class DocASFSessionFileProxyTest {

    @Test
    void signsOnSelectsAMenuEntryAndOpensTheLetterText(@TempDir Path tmp) throws Exception {
        // open returns the return code of DocDC4ASF.init; 0 is expected before any session is
        // made.
        assertEquals(0, AsfTestEnv.open(
            AsfTestEnv.configTree(tmp, "com.ibm.doc.security.DocSecurityImplementation", tmp)));
        try {
            Hashtable request = new Hashtable();
            DocASFSession session = new DocASFSession(DocASFSession.DOC_ASF_SIGNONEXPLICIT, "test",
                "SESSION0001", "DOCUSER", "PASSW0RD", "CICS", "en", null, null, tmp.toString(), "pdf",
                null, request);
            assertFalse(session.checkError("signon"));
            assertEquals("Main menu (Menu)", session.getActiveName());

            // as the servlet does for cm=menuselect&commandlist=1-select
            session.process("test", "1-select", request);
            // The command-list entry "1-select" was processed just before, so menuselect acts on
            // the first entry of the main menu.
            session.process("test", "menuselect", request);
            assertFalse(session.checkError("menuselect"));
            // After the selection the session holds two objects, the main menu and the Letters
            // menu.
            assertEquals(2, session.getObjectCount());
            assertEquals("Letters (Menu)", session.getActiveName());
            assertTrue(session.getXMLStream().contains("name=\"LETTER01\""));

            // open the customer letter and its text (cm=lrrgetsp&commandlist=1-edit)
            session.process("test", "1-select", request);
            session.process("test", "menuselect", request);
            // A second select and menuselect open LETTER01; "1-edit" is then queued for lrrgetsp.
            session.process("test", "1-edit", request);
            session.process("test", "lrrgetsp", request);
            assertFalse(session.checkError("lrrgetsp"));
            String text = session.getSPContent();
            // The text comes back as markup, with line ends written as <br/>.
            assertTrue(text != null && text.contains("Dear customer,<br/>"), text);

            // a structure command in its mixed-case form is queued
            session.process("test", "1-SPDelete", request);
            // The error key is the lowercase "spdelete", though the command was sent as
            // "1-SPDelete".
            assertFalse(session.checkError("spdelete"));
        } finally {
            AsfTestEnv.close();
        }
    }
}
