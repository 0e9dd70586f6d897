/*
 * Starts AdvancedLookupTCPDispatcher.main on a daemon thread with a glob of master dictionaries, a
 * rules dictionary and a free port, connects on loopback, sends two newline-terminated queries in
 * one write and checks both answers. read decodes one answer as a count byte followed by that many
 * lines.
 */
package com.ibm.dltj.nondeterm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.dltj.Dictionary;
import com.ibm.dltj.TestDictionaries;

/** The dispatcher program answers look-ups on loopback. */
class AdvancedLookupTCPDispatcherTest {

    @TempDir
    File dir;

    @Test
    void answersLookupsOnLoopback() throws Exception {
        File masters = new File(dir, "masters");
        masters.mkdir();
        TestDictionaries.build(new File(masters, "en.dic"), "en", "hello", "help", "held", "world");
        Dictionary rules = TestDictionaries.create(new File(dir, "rules.dic"), "en");
        rules.addWord("f", rules.addTCRGloss(10, 15, 0, "ph", 0));
        rules.save();
        int port;
        // Binding port 0 lets the system choose a free port; the socket is closed at once so the
        // dispatcher can bind the same number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The trailing "*" selects every file in the masters folder.
        String[] args = {masters.getPath() + File.separator + "*", new File(dir, "rules.dic").getPath(), "" + port};
        Thread server = new Thread(() -> AdvancedLookupTCPDispatcher.main(args));
        // A daemon thread does not keep the JVM running after the test ends.
        server.setDaemon(true);
        server.start();

        Socket socket = null;
        // Retries while the server is not yet listening; after 101 failed tries, roughly ten
        // seconds of 100 ms sleeps, the ConnectException is rethrown.
        for (int i = 0; socket == null; i++) {
            try {
                socket = new Socket("127.0.0.1", port);
            } catch (java.net.ConnectException e) {
                if (i > 100) throw e;
                Thread.sleep(100);
            }
        }
        try (Socket s = socket) {
            OutputStream out = s.getOutputStream();
            DataInputStream in = new DataInputStream(s.getInputStream());
            out.write("hel*\nwrld\n".getBytes("US-ASCII"));
            // Answers come back in query order: three hits for "hel*", then one for "wrld".
            assertEquals("3 held help hello", read(in));
            assertEquals("1 world", read(in));
        }
    }

    /** One answer: the count byte and that many lines. */
    @SuppressWarnings("deprecation")
    static String read(DataInputStream in) throws Exception {
        int n = in.readByte();
        StringBuilder sb = new StringBuilder().append(n);
        // DataInputStream.readLine is deprecated, hence the annotation; it reads bytes up to the
        // line end, which suits ASCII answers.
        for (int i = 0; i < n; i++) sb.append(' ').append(in.readLine());
        return sb.toString();
    }
}
