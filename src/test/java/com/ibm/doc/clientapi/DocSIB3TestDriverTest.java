/*
 * Runs the SIB3 driver in a child process through the shared run helper, answering its prompts
 * with the listed input lines. It checks the echoed input, the parameters passed on and the reply
 * page from the host.
 */
package com.ibm.doc.clientapi;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** DocSIB3TestDriver reads the SIB3 parameters from stdin and signs on with data at the stand-in host. */
class DocSIB3TestDriverTest
{
    @Test
    void signsOnWithDataFromStdin(@TempDir Path dir) throws Exception
    {
        Path root = ClientRun.docroot(dir);
        String out = ClientRun.prompted(root,
            List.of("lcf\n", "build_lrr\n", "dxbpdr071=Max\n", "DXBSUBJECT=Letter via SIB3\n", "\n"),
            "Enter Value for \\w+: |Parameter \\d+", DocSIB3TestDriver.class.getName(),
            "internals/config/DocConfiguration.xml", ".", "CICS");

        assertTrue(out.contains("Data entered: lcf\n"), out);
        // The name was typed as dxbpdr071 but is expected as DXBPDR071, so the driver upper-cases
        // parameter names. Values keep their case and inner spaces, as the subject line shows.
        assertTrue(out.contains("name=DXBPDR071 val=Max\n"), out);
        assertTrue(out.contains("name=DXBSUBJECT val=Letter via SIB3\n"), out);
        assertTrue(out.contains("**Back from ASF**"), out);
        assertTrue(out.contains("<Titl>Reminder letter</Titl>"), out);
    }
}
