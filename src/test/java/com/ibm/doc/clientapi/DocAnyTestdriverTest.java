/*
 * Runs the print-stream-to-PDF driver end to end. A bundled sample is copied into a temporary
 * folder, and two system properties point the driver at a converter command and at that folder.
 * The PDF the driver leaves there is then checked for its header and for a text-drawing operator.
 */
package com.ibm.doc.clientapi;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** DocAnyTestdriver runs the converter command (stubs/bin/afp2pdf) on a sample print stream. */
class DocAnyTestdriverTest
{
    @Test
    void convertsSamplePrintStreamToPdf(@TempDir Path dir) throws Exception
    {
        try (InputStream in = getClass().getResourceAsStream("sample.afp"))
        {
            // The sample is copied under the name sample.pdf.tmp. The assertions read sample.pdf
            // from the same folder, so the driver run must produce that file there.
            Files.copy(in, dir.resolve("sample.pdf.tmp"));
        }
        System.setProperty("doc.afp2pdf.command", "stubs/bin/afp2pdf");
        System.setProperty("doc.afp2pdf.dir", dir.toString());
        try
        {
            DocAnyTestdriver.main(new String[0]);
        }
        finally
        {
            // Clearing the properties in finally keeps them from reaching later tests in the same
            // JVM, even when main throws.
            System.clearProperty("doc.afp2pdf.command");
            System.clearProperty("doc.afp2pdf.dir");
        }
        // ISO-8859-1 maps every byte to exactly one char, so the binary PDF decodes without errors
        // and the string checks work on the raw bytes.
        String pdf = new String(Files.readAllBytes(dir.resolve("sample.pdf")), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        assertTrue(pdf.contains("(Sample print stream) Tj"));
    }
}
