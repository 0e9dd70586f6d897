/*
 * Checks the AES key-file tool and the password store built on it. The tool writes a 16-byte key
 * into a security folder, and a configuration tree naming the AES security class is opened. A
 * stored password is then rewritten in encrypted form and read back by a fresh security object. A
 * second case opens the configuration without a key file and expects init to fail. Each case
 * closes the test environment in finally so the shared configuration does not leak into other
 * tests.
 */
package com.ibm.doc.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.doc.asf.AsfTestEnv;
import com.ibm.doc.util.DocConfigObject;

/** The AES key file, and host passwords stored and read back with it. */
class DocCreateAES128KeyfileTest {

    /**
     * Fully qualified name passed to the configuration tree as the password security class.
     */
    private static final String AES = "com.ibm.doc.security.DocSecurityImplementationAES128";

    @Test
    void keyFileEncryptsStoredPasswords(@TempDir Path tmp) throws Exception {
        Path sec = Files.createDirectories(tmp.resolve("security"));
        DocCreateAES128Keyfile.main(new String[] {sec.toString()});
        // 16 bytes are 128 bits, the AES-128 key length.
        assertEquals(16, Files.size(sec.resolve("key.txt")));

        // the host password file as the administrator starts it: records in clear text
        Files.write(sec.resolve("hnp.txt"), List.of("ENCRYPTED=N", "TIMESTAMP=20260101000000000", "CICS:FIRSTPW1"));

        // open returns 0 here when the configuration loads; the second case does not check this
        // value.
        assertEquals(0, AsfTestEnv.open(AsfTestEnv.configTree(tmp, AES, sec)));
        try {
            // Setting a password through the configured class rewrites hnp.txt. The header becomes
            // ENCRYPTED=Y, and the CICS record keeps its name but loses the clear text.
            DocConfigObject.getInstance().getPasswordSecurityClass().setPassword("CICS", "HOSTPW01", true);
            String hnp = new String(Files.readAllBytes(sec.resolve("hnp.txt")), StandardCharsets.UTF_8);
            assertTrue(hnp.startsWith("ENCRYPTED=Y"));
            assertTrue(hnp.contains("CICS:"));
            assertFalse(hnp.contains("HOSTPW01"));

            // A separate instance initialised from the same folder must decrypt with the key file,
            // so the stored form reads back to the plain password.
            DocSecurityInterface reader = new DocSecurityImplementationAES128();
            reader.init(sec.toString());
            assertEquals("HOSTPW01", reader.getPassword("CICS"));
        } finally {
            AsfTestEnv.close();
        }
    }

    @Test
    void noKeyFileNoCipher(@TempDir Path tmp) throws Exception {
        // The folder passed as the security folder is tmp itself, where no key.txt was written.
        AsfTestEnv.open(AsfTestEnv.configTree(tmp, AES, tmp));
        try {
            Exception e = assertThrows(Exception.class, () -> new DocSecurityImplementationAES128().init(tmp.toString()));
            assertEquals("Key file invalid", e.getMessage());
        } finally {
            AsfTestEnv.close();
        }
    }
}
