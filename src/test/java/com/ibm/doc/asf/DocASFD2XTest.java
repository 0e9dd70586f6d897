package com.ibm.doc.asf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The conversion tool turns a DCF text into line XML, the DCF document XML and XHTML. */
class DocASFD2XTest {

    @Test
    void convertsDcfText(@TempDir Path tmp) throws Exception {
        // The temporary folder is both the configuration root and the security directory.
        Path config = AsfTestEnv.configTree(tmp, "com.ibm.doc.security.DocSecurityImplementation", tmp);
        Path doc = tmp.resolve("Letter.txt");
        // The text is written in ISO-8859-1, while all the outputs are read back as UTF-8.
        Files.write(doc, (":h1.Order confirmation\n:p.Dear customer,\nthank you for your order.\n:ul.\n:li.Sales rose\n"
            + ":li.Costs fell\n:eul.\n:h2.Outlook\n.sp 1\n:p.Kind regards,\n").getBytes(StandardCharsets.ISO_8859_1));

        // The thread name is saved so it can be set back after the run, which may change it.
        String thread = Thread.currentThread().getName();
        // clear() rather than open(): main does its own initialization from the configuration
        // path.
        AsfTestEnv.clear();
        try {
            DocASFD2X.main(new String[] {doc.toString(), config.toString(), AsfTestEnv.WEBAPP.toString()});
        } finally {
            // Runs even when main throws, so the singletons put aside are always given back.
            AsfTestEnv.close();
            Thread.currentThread().setName(thread);
        }

        // Each output name is the full input file name with a suffix appended, e.g. Letter.txt
        // becomes Letter.txtente.xml.
        assertTrue(read(tmp.resolve("Letter.txtente.xml")).contains("<Line>:p.Dear customer,</Line>"));
        String dcf = read(tmp.resolve("Letter.txtdcfdoc.xml"));
        assertTrue(dcf.contains("<SP type=\"dcf\">1</SP>"), dcf);
        assertTrue(dcf.contains("<P contents=\"Y\" type=\"gml\""), dcf);
        // a heading ends with its line; nothing of its tag is left in the text
        assertTrue(dcf.contains("/>Order confirmation<le>"), dcf);
        // list items are siblings and the list ends at its end tag, before the next heading
        assertTrue(dcf.contains("</LI><LI type=\"gml\"") && dcf.contains("</LI></UL><H2 "), dcf);
        // through XHTML back to the same host lines, tags and control words kept
        assertTrue(read(tmp.resolve("Letter.txtLC.txt")).contains("LINE(':h1.Order confirmation');\nLINE(':p.Dear customer,');\n"
            + "LINE('thank you for your order.');\nLINE(':ul.');\nLINE(':li.Sales rose');\nLINE(':li.Costs fell');\n"
            + "LINE(':eul.');\nLINE(':h2.Outlook');\nLINE('.sp 1');\nLINE(':p.Kind regards,');\n"));
        assertTrue(read(tmp.resolve("Letter.txt.html.xml")).contains("Dear customer,"));
        // the trace folder is emptied before, not after, this run's trace file is opened
        try (Stream<Path> log = Files.list(tmp.resolve("log"))) {
            assertTrue(log.anyMatch(p -> p.getFileName().toString().startsWith("trcfile")));
        }
    }

    private static String read(Path p) throws Exception {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }
}
