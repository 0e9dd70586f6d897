/*
 * Runs the proxy's main entry point in the same JVM against a generated configuration tree and
 * checks what it prints and what it traces. The test writes an unencrypted host password file,
 * then signs on over the "CICS" nickname with a good and a bad password. It then rewrites the
 * config to change the session trace setting and the trace type, signs on over the "CICSMQ"
 * nickname, and scans every trcfile in the log directory. run captures System.out for each call
 * and clears and closes AsfTestEnv around it, so several calls can follow one another in one test.
 */
package com.ibm.doc.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.doc.asf.AsfTestEnv;

/** The proxy smoke test signs on at the stand-in host through the CICS connection. */
class DocASFProxyTest {

    @Test
    void smokeTestSignsOn(@TempDir Path tmp) throws Exception {
        Path config = AsfTestEnv.configTree(tmp, "com.ibm.doc.security.DocSecurityImplementation", tmp);
        // the password of the host connection, read through the password security class
        Files.write(tmp.resolve("hnp.txt"), List.of("ENCRYPTED=N", "TIMESTAMP=20260101000000000", "CICS:HOSTPW01",
                "CICSMQ:HOSTPW02"));

        // A successful sign-on prints nothing, so the trimmed output must be the empty string.
        assertEquals("", run(config, "CICS", "PASSW0RD"));
        // A rejected password does not throw; it shows up only as a DOCH001E message on standard
        // output.
        assertTrue(run(config, "CICS", "WRONGPW1").contains("DOCH001E"));

        // the buffer dump of the MQ message shows no password of the CICS header (HOSTPW02 at 92: ...D7E6F0F2)
        Files.writeString(config, Files.readString(config).replace("sessiontrace=\"E\"", "sessiontrace=\"N\"")
                .replace("<Type>ER</Type>", "<Type>US</Type>"));
        assertEquals("", run(config, "CICSMQ", "PASSW0RD"));
        StringBuilder trace = new StringBuilder();
        // Only files matching trcfile* in the log directory are read, and all of them are appended
        // into one buffer.
        try (java.nio.file.DirectoryStream<Path> files = Files.newDirectoryStream(tmp.resolve("log"), "trcfile*")) {
            for (Path f : files) {
                // ISO-8859-1 maps every byte to one char, so the hex dump text is compared as
                // written.
                trace.append(Files.readString(f, java.nio.charset.StandardCharsets.ISO_8859_1));
            }
        }
        // The write record must be found at an index above zero, so the absence check cannot pass
        // on an empty trace.
        assertTrue(trace.indexOf("MQ Write Message") > 0 && trace.indexOf("D7E6F0F2") < 0, trace.toString());
    }

    /**
     * Swaps System.out for an in-memory buffer while main runs and restores it in finally, so a
     * throwing main still leaves the console in place.
     */
    private static String run(Path config, String nickname, String password) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Called before output is redirected, so each main call starts from AsfTestEnv's cleared
        // state.
        AsfTestEnv.clear();
        System.setOut(new PrintStream(out, true));
        try {
            DocASFProxy.main(new String[] {nickname, "DOCUSER", password, "TERM0001", "en", config.toString()});
        } finally {
            System.setOut(stdout);
            AsfTestEnv.close();
        }
        return out.toString().trim();
    }
}
