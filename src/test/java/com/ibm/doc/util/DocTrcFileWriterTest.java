package com.ibm.doc.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The trace writer formats and writes a trace entry at once (synchronous mode): a text longer
 * than a record is split into N, C and E records, each with the header; the filter keeps the
 * types that are not configured out.
 */
class DocTrcFileWriterTest {

    @Test
    void writesLongEntryAsContinuedRecords() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        OutputStreamWriter out = new OutputStreamWriter(bytes, StandardCharsets.UTF_8);
        Vector queue = new Vector();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The writer and the write thread share the output and the queue. The flag check shows the
        // writer is synchronous, so all records are in bytes once closeTracing returns.
        DocTrcFileWriter writer = new DocTrcFileWriter(out, queue, format,
                new DocTrcWriteThread(new DocTrcFileFactory(format, "unused", "trc"), out, queue));
        assertFalse(writer.getAsynchronousFlag());

        // 100 characters do not fit one record, so the text spans an N record, at least one C
        // record and an E record.
        String text = "x".repeat(100);
        // a trace header of type US is 67 characters, followed by the N/C/E indicator
        writer.processTracing(new DocTrcMessage(this, "user", "US", "DocTrcFileWriterTest", text, 100, null));
        writer.closeTracing();

        String[] lines = bytes.toString(StandardCharsets.UTF_8).split(System.lineSeparator());
        assertTrue(lines.length > 2);
        assertTrue(lines[0].startsWith("US "));
        // Columns 67 and 68 hold the indicator and a space; the text of each record starts at 69.
        assertEquals("N ", lines[0].substring(67, 69));
        assertEquals("C ", lines[1].substring(67, 69));
        assertEquals("E ", lines[lines.length - 1].substring(67, 69));
        StringBuilder body = new StringBuilder();
        for (String line : lines) {
            body.append(line.substring(69));
        }
        // Joining the record bodies rebuilds the text exactly, so no character is lost or repeated
        // at a split.
        assertEquals(text, body.toString());
    }

    @Test
    void filterPassesListedTypesAndClassesOnly() {
        // The class must match DocASF*; a class that does not match is blocked even for type US.
        DocTrcFileFilter filter = new DocTrcFileFilter(new String[] {"US"}, new String[] {"DocASF*"});
        assertTrue(filter.getPassthruTraceFilter("US", "DocASFServlet"));
        assertTrue(filter.getPassthruTraceFilter("ER", "DocASFSession"));
        assertFalse(filter.getPassthruTraceFilter("PF", "DocASFServlet"));
        assertFalse(filter.getPassthruTraceFilter("US", "DocTracer"));
    }
}
