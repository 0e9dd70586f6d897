/*
 * Drives the Swing sample client from a second JVM. The test method starts this class's main as a
 * child process and checks its stdout. Main starts the driver on its own thread, finds the windows
 * by polling, fills the sign-on dialog, clicks through one invocation and prints the outcome.
 * Windows are found through the window list and components by a recursive tree search. Every
 * widget change goes through the event dispatch thread.
 */
package com.ibm.doc.clientapi;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.doc.base.DocBaseTestDriver;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * DocBaseTestDriver jniclient opens the Swing sample GUI; "Invoke Host Application" runs a transaction on the
 * stand-in host and hands the invocation to the browser client (the docjie C stand-in reports it on stdout).
 * Runs in its own JVM (main below); needs a display (xvfb-run).
 */
class DocSampleJavaGUITest
{
    @Test
    void invokeHostApplicationReachesHostAndBrowserClient(@TempDir Path dir) throws Exception
    {
        ClientRun.docroot(dir);
        // The trailing "dr" and "CICS" arrive in main as args[0] and args[1] and are passed on to
        // the driver.
        String out = ClientRun.java(dir, "", List.of(), DocSampleJavaGUITest.class.getName(), "dr", "CICS");
        assertTrue(out.contains("Application proxy created"), out);
        assertTrue(out.contains("docjcinit: set dll_lang = /lang=en"), out);
        assertTrue(out.contains("docjie: window \"dc4asf JNI Client Browser Window\": load XURL <docAInvoke>"), out);
        assertTrue(out.contains("(xsl Callno:1; Server: localhost:8080/dc4asf; Calllevel: "), out);
        assertTrue(out.contains("docjie: window \"dc4asf JNI Client Browser Window\": message loop ended"), out);
        assertTrue(out.contains("GUI button locked: true"), out);
    }

    /** In the child JVM: docroot, nick. Clicks through one host invocation, then closes the window. */
    public static void main(String[] args) throws Exception
    {
        // The driver runs on its own thread so this thread stays free to poll for windows and
        // click.
        Thread driver = new Thread(() -> DocBaseTestDriver.main(new String[] {"jniclient", args[0], args[1]}));
        driver.start();
        Window gui = await(w -> w instanceof DocSampleJavaGUI && w.isShowing());
        AbstractButton invoke = button(gui, "Invoke Host Application");
        // invokeLater returns at once, so this thread can go on to look for the dialog the click
        // opens.
        SwingUtilities.invokeLater(invoke::doClick);

        // The cast assumes the first showing JDialog is the one the click opened.
        JDialog create = (JDialog) await(w -> w instanceof JDialog && w.isShowing());
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> fields = new java.util.ArrayList<>();
            collect(create, JTextField.class, fields);
            // Fields are taken in tree order, so the first text field must be the user id and the
            // second the password.
            fields.get(0).setText("DOCUSER"); // Userid
            fields.get(1).setText("PASSW0RD"); // Password
        });
        SwingUtilities.invokeLater(button(create, "OK")::doClick);

        List<JTextComponent> areas = new java.util.ArrayList<>();
        collect(gui, JTextComponent.class, areas);
        // The last text component in tree order is taken as the message log.
        JTextComponent log = areas.get(areas.size() - 1);
        // Waits up to 150 × 100 ms = 15 s while the log still holds only the starting text. The
        // extra 500 ms afterwards lets further messages arrive before printing.
        for (int i = 0; i < 150 && log.getText().trim().equals("Starting...."); i++)
        {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        System.out.println("GUI messages: " + log.getText());
        // A disabled button prints as "locked: true", which the test method expects after the
        // invocation.
        System.out.println("GUI button locked: " + !invoke.isEnabled());

        // Ending the client lets the driver thread finish. The join waits at most 10 s, so a
        // driver that hangs cannot stop the exit.
        DocASFJavaClient.getInstance().terminateClient();
        driver.join(10000);
        SwingUtilities.invokeAndWait(gui::dispose);
        // System.exit ends the child JVM even if Swing or driver threads are still alive.
        System.exit(0);
    }

    /**
     * Scans all open windows up to 300 times with 100 ms pauses, about 30 s, and returns the first
     * match; after that it throws.
     */
    private static Window await(Predicate<Window> p) throws InterruptedException
    {
        for (int i = 0; i < 300; i++)
        {
            for (Window w : Window.getWindows())
            {
                if (p.test(w))
                {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("window did not open");
    }

    private static AbstractButton button(Container c, String text)
    {
        List<AbstractButton> buttons = new java.util.ArrayList<>();
        collect(c, AbstractButton.class, buttons);
        // orElseThrow raises NoSuchElementException when no button has exactly that text.
        return buttons.stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    /**
     * Depth-first, parents before children, so the list comes out in tree order, which the
     * index-based picks above rely on. A matching component is still searched, since it can itself
     * be a container.
     */
    private static <T> void collect(Container c, Class<T> type, List<T> found)
    {
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child))
            {
                found.add(type.cast(child));
            }
            if (child instanceof Container)
            {
                collect((Container) child, type, found);
            }
        }
    }
}
