package com.ibm.doc.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start-up brings a host password file of the old format (only host:password records) into
 * the format the security class reads (ENCRYPTED and TIMESTAMP records first); a file in the
 * current format and a missing file are left alone.
 */
class DocServletHnpMigrationTest {

    @TempDir
    Path dir;

    private final DocServlet servlet = new DocServlet() { };

    @Test
    void oldFormatGetsHeaderRecords() throws Exception {
        Path hnp = dir.resolve("hnp.txt");
        Files.write(hnp, List.of("CICS:secret", "IMS:other"));

        // Returns 1 when the file was rewritten and 0 when it was left alone.
        assertEquals(1, servlet.migrateHnpFile(hnp.toString()));

        List<String> lines = Files.readAllLines(hnp);
        assertEquals("ENCRYPTED=N", lines.get(0));
        // TIMESTAMP carries 17 digits; the old records follow in their original order.
        assertTrue(lines.get(1).matches("TIMESTAMP=\\d{17}"), lines.get(1));
        assertEquals(List.of("CICS:secret", "IMS:other"), lines.subList(2, 4));

        // A second run finds the header records and changes nothing, so the migration can run on
        // every start-up.
        assertEquals(0, servlet.migrateHnpFile(hnp.toString()));
        assertEquals(lines, Files.readAllLines(hnp));
        assertEquals(0, servlet.migrateHnpFile(dir.resolve("missing.txt").toString()));
    }
}
