/*
 * Builds the applet inside a host frame with no parameters and a 400 by 200 size. It then checks
 * that the applet's first content-pane component is a text area that starts with a heading line
 * and names the runtime vendor.
 */
package com.ibm.doc.clientapi;

import static org.junit.jupiter.api.Assertions.assertTrue;

import standin.applet.AppletHost;
import java.util.Map;
import javax.swing.JTextArea;
import org.junit.jupiter.api.Test;

/** DocGenericApplet in the applet host shows the Java runtime's vendor. Needs a display (xvfb-run). */
class DocGenericAppletTest
{
    @Test
    void showsJavaVendor() throws Exception
    {
        DocGenericApplet applet = new DocGenericApplet();
        AppletHost host = new AppletHost(applet, Map.of(), 400, 200);
        try
        {
            // The cast assumes the text area is the first child of the content pane; any other
            // component there fails the test with ClassCastException.
            JTextArea text = (JTextArea) applet.getContentPane().getComponent(0);
            assertTrue(text.getText().startsWith("Java Info\n"));
            assertTrue(text.getText().contains(System.getProperty("java.vendor")));
            assertTrue(host.getFrame().isShowing());
        }
        finally
        {
            // Closing in finally releases the frame even when an assertion fails.
            host.close();
        }
    }
}
