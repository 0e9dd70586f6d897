/*
 * Drives DocTalkToServlet through a script run by an applet host in a separate JVM and checks the
 * log that ClientRun returns. The script sets the servlet path and the session ID, then sends an
 * asynchronous GET, a POST and a background action list, and sorts a string. The sleeps give each
 * answer time to arrive before the next step. When the window closes, the cancel is sent, and its
 * answer is read from the log after the mCancelIndicator line. The second test checks that the
 * cancel also gets an answer when no request came before it.
 */
package com.ibm.doc.web;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.doc.clientapi.ClientRun;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * DocTalkToServlet in the applet host (own JVM, jdk.jsobject left out) against the running web application:
 * page script calls GET, POST and a background action list; the servlet's answers come back through the page's
 * JavaScript callbacks; closing the window sends the cancel. Needs a display (xvfb-run).
 */
class DocTalkToServletTest
{
    @Test
    void getPostBackgroundAndCancelOnClose(@TempDir Path dir) throws Exception
    {
        String servlet = WebAppServer.get().base + "/servlet?";
        // Commands are joined with newlines, and the final empty element ends the last command
        // with a newline too; in the background list, semicolons separate actions and bars
        // separate an action's arguments.
        String script = String.join("\n",
            "setServletPath(\"" + servlet + "\")",
            "setSessionID(\"APPLETTEST\")",
            "sendAsyncReqToServlet(\"gotGet\", \"cm=login&language=en\")",
            "sleep(2000)",
            "postAsyncReqToServlet(\"gotPost\", \"cm=signonexplicit&userid=DOCUSER&password=PASSW0RD&hostnickname=CICS\")",
            "sleep(3000)",
            "startBackgroundThread(\"save4PostRequest|language=de;postAsyncReqToServlet|gotBackground|cm=login\", 100)",
            "sleep(3000)",
            "sortString(\"pear,apple,fig\", \",\")", "");

        // --limit-modules with ClientRun.LIMIT_MODULES keeps the JSObject module out of the child
        // JVM.
        String out = ClientRun.java(dir, script, List.of("--limit-modules", ClientRun.LIMIT_MODULES),
            "standin.applet.AppletHost", "com.ibm.doc.util.DocTalkToServlet");

        for (String callback : new String[] {"gotGet", "gotPost", "gotBackground"})
        {
            String answer = find("JS callback: " + callback + "\\((.*)\\)", out);
            // An empty capture means the callback never fired; IOEXPT and APPLETERROR mark error
            // answers from the servlet.
            assertFalse(answer.isEmpty() || answer.contains("IOEXPT") || answer.contains("APPLETERROR"), callback + ": " + out);
        }
        assertTrue(out.contains("About to save to PostList: language=de"), out);
        assertTrue(out.contains("sortString => apple,fig,pear"), out);
        // Cutting the log at the cancel marker makes the Answer found belong to the cancel, not to
        // an earlier request; if the marker is missing, substring(-1) throws and the test fails.
        String cancel = out.substring(out.indexOf("mCancelIndicator = Init"));
        String answer = find("Answer: (.*)", cancel);
        assertFalse(answer.isEmpty() || answer.contains("IOEXPT") || answer.contains("APPLETERROR"), out);
    }

    @Test
    void cancelOnCloseWithoutAnEarlierRequest(@TempDir Path dir) throws Exception
    {
        String script = "setServletPath(\"" + WebAppServer.get().base + "/servlet?\")\nsetSessionID(\"APPLETTEST\")\n";
        String out = ClientRun.java(dir, script, List.of("--limit-modules", ClientRun.LIMIT_MODULES),
            "standin.applet.AppletHost", "com.ibm.doc.util.DocTalkToServlet");
        // With no earlier request, the first Answer line in the log is the cancel's.
        String answer = find("Answer: (.*)", out);
        assertFalse(answer.isEmpty() || answer.contains("IOEXPT") || answer.contains("APPLETERROR"), out);
    }

    private static String find(String regex, String text)
    {
        Matcher m = Pattern.compile(regex).matcher(text);
        // Only group 1 of the first match is returned, or an empty string when nothing matches,
        // which callers treat as a failure.
        return m.find() ? m.group(1) : "";
    }
}
