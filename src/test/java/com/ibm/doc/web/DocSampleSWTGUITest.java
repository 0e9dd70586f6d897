/*
 * Drives the SWT sample client from a second JVM against the running web application; the test
 * method passes a document root, host nickname and server base to main and checks what it prints.
 * Main starts the driver on its own thread and waits for that thread's Display and first shell. It
 * then fills the sign-on and server fields, presses three buttons in turn and prints the browser
 * URLs, page text and selected tab after each. Every widget access goes to the display thread
 * through ui, which runs a supplier synchronously and returns its result.
 */
package com.ibm.doc.web;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.doc.base.DocBaseTestDriver;
import com.ibm.doc.clientapi.ClientRun;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * DocBaseTestDriver swtclient opens the SWT sample GUI (own JVM, main below). Post makes the Browser widget
 * post the header data to the running web application; Run Transaction shows the browser tab; Client Connect runs
 * a transaction on the stand-in host and opens its invocation URL in the browser. Needs a display and WebKitGTK.
 */
class DocSampleSWTGUITest
{
    @Test
    void postRunTransactionAndClientConnect(@TempDir Path dir) throws Exception
    {
        ClientRun.docroot(dir);
        String base = WebAppServer.get().base;
        String out = ClientRun.java(dir, "", List.of(), DocSampleSWTGUITest.class.getName(), "dr", "CICS", base);

        assertTrue(out.contains("PostUri: " + base + "/servlet?cm=signonwithdata"), out);
        assertTrue(out.contains("Post loaded: " + base + "/servlet?cm=signonwithdata"), out);
        // The main-menu title must appear in the text printed between "Post page: " and "Run
        // Transaction shows", that is, in the page loaded by Post.
        assertTrue(out.substring(out.indexOf("Post page: "), out.indexOf("Run Transaction shows")).contains("<Titl>Main menu</Titl>"), out);
        assertTrue(out.contains("Run Transaction shows tab: 2"), out);
        assertTrue(out.contains("Client Connect loaded: http://"), out);
        assertTrue(out.contains("/docimframe.html?http://"), out);
        assertTrue(out.contains("/servlet?cm=signonimplicit&hostnickname=CICS&language="), out);
        assertTrue(out.contains("Message loop finished"), out);
    }

    /** In the child JVM: docroot, nick, server. Presses the buttons, then closes the window. */
    public static void main(String[] args) throws Exception
    {
        // The driver owns the SWT Display and its message loop on this thread, while the main
        // thread polls and presses buttons.
        Thread driver = new Thread(() -> DocBaseTestDriver.main(new String[] {"swtclient", args[0], args[1]}));
        driver.start();
        Display d = null;
        Shell[] shells = {};
        // Polls every 500 ms, with no limit, until the driver thread has a Display and at least
        // one shell.
        while (shells.length == 0)
        {
            Thread.sleep(500);
            d = Display.findDisplay(driver);
            try
            {
                // findDisplay returns null until the driver thread has created its Display. A
                // RuntimeException while the display is starting is caught, and the loop tries
                // again.
                shells = d == null ? shells : ui(d, d::getShells);
            }
            catch (RuntimeException e)
            {
                // the display is still being set up
            }
        }
        Shell shell = shells[0];
        // The tree is collected once on the display thread and reused below, so controls created
        // later are not seen.
        List<Control> controls = ui(d, () -> controls(shell, new ArrayList<>()));
        Browser browser = (Browser) controls.stream().filter(c -> c instanceof Browser).findFirst().orElseThrow();
        CTabFolder folder = (CTabFolder) controls.stream().filter(c -> c instanceof CTabFolder).findFirst().orElseThrow();

        ui(d, () -> {
            List<Text> texts = new ArrayList<>();
            controls.stream().filter(c -> c instanceof Text).forEach(c -> texts.add((Text) c));
            // Text fields in tree order: the first two take the user id and password.
            texts.get(0).setText("DOCUSER");
            texts.get(1).setText("PASSW0RD");
            texts.stream().filter(t -> t.getText().startsWith("http://")).findFirst().orElseThrow().setText(args[2]);
            return null;
        });

        press(d, controls, "Post");
        // Waits until the browser URL contains the server base and prints the URL it reached.
        System.out.println("Post loaded: " + awaitUrl(d, browser, args[2]));
        // Waits up to 50 × 200 ms = 10 s for the page to contain a <Menu element before printing
        // it.
        for (int i = 0; i < 50 && !ui(d, browser::getText).contains("<Menu"); i++)
        {
            Thread.sleep(200);
        }
        System.out.println("Post page: " + ui(d, browser::getText));
        press(d, controls, "Run Transaction");
        System.out.println("Run Transaction shows tab: " + ui(d, folder::getSelectionIndex));
        press(d, controls, "Client Connect");
        System.out.println("Client Connect loaded: " + awaitUrl(d, browser, "docimframe.html"));

        // Closing the shell lets the driver's message loop end. The 20 s join gives it time to
        // print its finishing line before System.exit.
        ui(d, () -> {
            shell.close();
            return null;
        });
        driver.join(20000);
        System.exit(0);
    }

    private static void press(Display d, List<Control> controls, String text)
    {
        ui(d, () -> {
            Button b = (Button) controls.stream().filter(c -> c instanceof Button && text.equals(((Button) c).getText()))
                .findFirst().orElseThrow();
            // Fires the button's selection listeners directly with an empty event; orElseThrow
            // fails when no button has exactly that label.
            b.notifyListeners(SWT.Selection, new Event());
            return null;
        });
    }

    /**
     * Reads the browser URL every 200 ms, at most 100 times (20 s). It returns the last URL read
     * even if that never contains part, so the printed line shows what did load.
     */
    private static String awaitUrl(Display d, Browser browser, String part) throws InterruptedException
    {
        String url = "";
        for (int i = 0; i < 100 && !url.contains(part); i++)
        {
            Thread.sleep(200);
            url = ui(d, browser::getUrl);
        }
        return url;
    }

    /**
     * Depth-first, parents before children; every control is added whatever its type.
     */
    private static List<Control> controls(Composite c, List<Control> found)
    {
        for (Control child : c.getChildren())
        {
            found.add(child);
            if (child instanceof Composite)
            {
                controls((Composite) child, found);
            }
        }
        return found;
    }

    private static <T> T ui(Display d, Supplier<T> s)
    {
        AtomicReference<T> r = new AtomicReference<>();
        // syncExec blocks until the supplier has run on the display thread, so the AtomicReference
        // already holds the result when it is read.
        d.syncExec(() -> r.set(s.get()));
        return r.get();
    }
}
