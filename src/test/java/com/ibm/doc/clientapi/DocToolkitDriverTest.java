package com.ibm.doc.clientapi;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.doc.base.DocBaseTestDriver;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * DocBaseTestDriver toolkit runs the DocToolkitDriver batch conversion of a file list (edited HTML to host
 * line commands), then shows its window. Runs in its own JVM (main below) in a work folder; needs a display.
 */
class DocToolkitDriverTest
{
    @Test
    void convertsFileListToHostLineCommands(@TempDir Path dir) throws Exception
    {
        ClientRun.docroot(dir);
        // This folder is created beforehand for doctktfilelist.html, which the test reads back.
        Files.createDirectories(dir.resolve("www/html"));
        Files.writeString(dir.resolve("letter.html"), "<html><body><h1>Invoice</h1><p>Dear <b>Sir</b></p></body></html>\n");
        // The line starting with ; is not converted: only ./letter.html is, as "00001 done" and "0
        // suspect files" show.
        Files.writeString(dir.resolve("conv.filelist"), "; files to convert\n./letter.html\n");

        String out = ClientRun.java(dir, "", List.of(), DocToolkitDriverTest.class.getName(), "dr", "conv.filelist");

        assertTrue(out.contains("00001 done----File: ./letter.html"), out);
        assertTrue(out.contains("0 suspect files"), out);
        assertTrue(out.contains("Message loop finished"), out);
        // The output sits next to the input with LC.txt appended. Markup is dropped, so <b>Sir</b>
        // becomes plain Sir inside the LINE command.
        assertTrue(Files.readString(dir.resolve("letter.htmlLC.txt")).contains("LINE('Invoice');\nLINE('Dear Sir');"));
        assertTrue(Files.readString(dir.resolve("www/html/doctktfilelist.html")).contains("<option value=\"" + dir.toRealPath() + "\">"));
    }

    /** In the child JVM: docroot, file list. Runs the driver and closes its window once it is open. */
    public static void main(String[] args) throws Exception
    {
        Thread driver = new Thread(() -> DocBaseTestDriver.main(new String[] {"toolkit", args[0], args[1]}));
        driver.start();
        // The display exists only after the driver thread creates it, so each 500 ms pass looks it
        // up again and closes any visible shell. asyncExec keeps this thread from blocking on the
        // UI thread.
        while (driver.isAlive())
        {
            Display display = Display.findDisplay(driver);
            if (display != null && !display.isDisposed())
            {
                display.asyncExec(() -> {
                    for (Shell s : display.getShells())
                    {
                        if (s.isVisible())
                        {
                            s.close();
                        }
                    }
                });
            }
            driver.join(500);
        }
        System.exit(0);
    }
}
