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
        Files.write(tmp.resolve("hnp.txt"), List.of("ENCRYPTED=N", "TIMESTAMP=20260101000000000", "CICS:HOSTPW01"));

        // A good sign-on prints nothing; a rejected one prints a message containing DOCH001E.
        assertEquals("", run(config, "PASSW0RD"));
        assertTrue(run(config, "WRONGPW1").contains("DOCH001E"));
    }

    /**
     * Captures the stdout of one proxy run. The environment is reset before each run and closed
     * after it, so the two runs share no state; System.out is restored in finally.
     */
    private static String run(Path config, String password) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        AsfTestEnv.clear();
        System.setOut(new PrintStream(out, true));
        try {
            DocASFProxy.main(new String[] {"CICS", "DOCUSER", password, "TERM0001", "en", config.toString()});
        } finally {
            System.setOut(stdout);
            AsfTestEnv.close();
        }
        return out.toString().trim();
    }
}
