package com.ibm.doc.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * PgilChopper /I:file /OD:dir writes one directory per SP block with the block (Text.xml)
 * and its decoded LINE texts (Text.txt). It ends with System.exit, so it runs in its own JVM.
 */
class PgilChopperTest {

    @TempDir
    Path dir;

    @Test
    void splitsEachSpBlockIntoItsOwnDirectory() throws Exception {
        Path in = dir.resolve("pgil.xml");
        Files.write(in, List.of(
                "<?xml version=\"1.0\"?>",
                "<!-- BEGIN SP FIRST -->",
                "<LINE>Tom &amp; &lt;Jerry&gt;</LINE>",
                "<!-- END SP FIRST -->",
                "<!-- just a comment -->",
                "<LINE>outside any block</LINE>",
                "<!-- BEGIN SP SECOND -->",
                "<LINE>two</LINE>",
                "<LINE>three and",
                "four</LINE>",
                "<!-- END SP SECOND -->"), StandardCharsets.UTF_8);
        Path out = dir.resolve("out");

        String classes = new File(PgilChopper.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dos.name=Windows",
                "-cp", classes, "com.ibm.doc.util.PgilChopper", "/I:" + in, "/OD:" + out)
                .redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), log);
        assertTrue(log.contains("SP Record: 2"), log);

        assertEquals(List.of("<?xml version=\"1.0\"?>", "<LINE>Tom &amp; &lt;Jerry&gt;</LINE>"),
                Files.readAllLines(out.resolve("FIRST/Text.xml")));
        assertEquals(List.of("Tom & <Jerry>"), Files.readAllLines(out.resolve("FIRST/Text.txt")));
        // a LINE closed on a later line: its text to the end of the line
        assertEquals(List.of("two", "three and"), Files.readAllLines(out.resolve("SECOND/Text.txt")));
        assertFalse(Files.readString(out.resolve("SECOND/Text.xml")).contains("outside"));
    }
}
