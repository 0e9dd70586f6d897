/*
 * Runs DocBaseTestDriver.main with only the "toolkit" argument and captures System.out, checking
 * that the error message is printed and that initialization never starts.
 */
package com.ibm.doc.base;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

/** Without the docroot argument the test driver (toolkit mode) names the problem and sets up nothing. */
class DocBaseTestDriverTest
{
    @Test
    void missingDocrootStopsBeforeInitialization()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream saved = System.out;
        // Autoflush makes all printed text reach the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        try
        {
            DocBaseTestDriver.main(new String[] {"toolkit"});
        }
        finally
        {
            // Restored in finally, so later tests print normally even if main throws.
            System.setOut(saved);
        }
        assertTrue(out.toString().contains("Unknown or no test type"));
        assertFalse(out.toString().contains("About to initialize environment"));
    }
}
