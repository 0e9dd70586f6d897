package com.ibm.doc.clientapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Runs a client program in its own JVM (the drivers set up process-wide singletons, read the working directory
 * and stdin, and end with System.exit or a window), in a work folder with a docroot made from the web app's tree.
 */
public final class ClientRun
{
    private ClientRun()
    {
    }

    /** Module list that leaves out jdk.jsobject, so that the JSObject stand-in is the one loaded. */
    public static final String LIMIT_MODULES = "java.se,jdk.charsets,jdk.localedata,jdk.crypto.ec,jdk.crypto.cryptoki,"
        + "jdk.zipfs,jdk.httpserver,jdk.unsupported,jdk.net,jdk.naming.dns,jdk.xml.dom,jdk.management,jdk.security.auth,jdk.jfr";

    /**
     * Makes dir/dr: a copy of the web app's internals/ and xsl/ (the drivers clear the trace folder in it; they
     * take the host passwords from internals/config/hnp.txt).
     */
    public static Path docroot(Path dir) throws IOException
    {
        Path root = dir.resolve("dr");
        Path webapp = Paths.get("004_doc/src/main/webapp");
        // Only internals and xsl are copied, so nothing else of the web app exists under the
        // docroot.
        copy(webapp.resolve("internals"), root.resolve("internals"));
        copy(webapp.resolve("xsl"), root.resolve("xsl"));
        return root;
    }

    /**
     * Runs java [jvmOptions] mainClass args in dir with the given stdin, the test class path, the native
     * stand-ins' library path and the stand-in host's sample data; returns stdout and stderr.
     */
    public static String java(Path dir, String stdin, List<String> jvmOptions, String mainClass, String... args)
        throws IOException, InterruptedException
    {
        // With no prompt, the whole stdin string is sent as one write without waiting.
        return run(dir, List.of(stdin), null, jvmOptions, mainClass, args);
    }

    /**
     * As {@link #java}, but answers prompts as a user at a console does: the n-th line goes to stdin (as one
     * write) once the output holds n matches of the prompt.
     */
    public static String prompted(Path dir, List<String> lines, String prompt, String mainClass, String... args)
        throws IOException, InterruptedException
    {
        return run(dir, lines, java.util.regex.Pattern.compile(prompt), List.of(), mainClass, args);
    }

    private static String run(Path dir, List<String> input, java.util.regex.Pattern prompt, List<String> jvmOptions,
        String mainClass, String... args) throws IOException, InterruptedException
    {
        List<String> cmd = new ArrayList<>();
        // The child runs on the same JDK as the test.
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        cmd.addAll(jvmOptions);
        // Made absolute because the child's working directory is dir. With no library path, ""
        // resolves to the test's working directory.
        cmd.add("-Djava.library.path=" + Paths.get(System.getProperty("java.library.path", "")).toAbsolutePath());
        cmd.add("-Dstandin.hostdata=" + Paths.get("stubs/hostdata").toAbsolutePath());
        cmd.add("-cp");
        // Entries are absolute for the same reason: relative ones would resolve against dir in the
        // child.
        cmd.add(absoluteClassPath());
        cmd.add(mainClass);
        cmd.addAll(Arrays.asList(args));
        // stderr is merged into stdout so that one reader drains both streams. An undrained pipe
        // can block the child.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            try (InputStream in = p.getInputStream())
            {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0;)
                {
                    // Locked because count() and the final toString read this buffer from the test
                    // thread.
                    synchronized (out)
                    {
                        out.write(buf, 0, n);
                    }
                }
            }
            catch (IOException e)
            {
                // the process ended
            }
        });
        reader.start();
        // A single 180 s budget covers both answering prompts and waiting for the process to exit.
        long end = System.currentTimeMillis() + 180000;
        // Closing stdin after the last line gives the child end of input.
        try (OutputStream in = p.getOutputStream())
        {
            for (int i = 0; i < input.size() && p.isAlive(); i++)
            {
                // Line i is sent once the prompt has appeared i+1 times, so the first line goes
                // after the first prompt. Once the deadline passes, lines are written without
                // waiting.
                while (prompt != null && p.isAlive() && System.currentTimeMillis() < end && count(prompt, out) <= i)
                {
                    Thread.sleep(50);
                }
                // No newline is added, so callers must end each line with "\n". Characters beyond
                // ISO-8859-1 cannot be sent.
                in.write(input.get(i).getBytes(StandardCharsets.ISO_8859_1));
                in.flush();
            }
        }
        catch (IOException e)
        {
            // the process stopped reading
        }
        // Waits for whatever remains of the budget, at least 1 ms, then kills the process.
        if (!p.waitFor(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS))
        {
            p.destroyForcibly();
        }
        // After the process ends, the reader gets up to 10 s to drain the remaining output.
        reader.join(10000);
        synchronized (out)
        {
            return out.toString(StandardCharsets.ISO_8859_1);
        }
    }

    private static int count(java.util.regex.Pattern prompt, ByteArrayOutputStream out)
    {
        String text;
        synchronized (out)
        {
            text = out.toString(StandardCharsets.ISO_8859_1);
        }
        int n = 0;
        for (java.util.regex.Matcher m = prompt.matcher(text); m.find();)
        {
            n++;
        }
        return n;
    }

    /** The test's class path: java.class.path plus the entries of a launcher's URL class loader. */
    private static String absoluteClassPath()
    {
        List<String> entries = new ArrayList<>();
        for (String e : System.getProperty("java.class.path").split(java.io.File.pathSeparator))
        {
            entries.add(Paths.get(e).toAbsolutePath().toString());
        }
        // Some launchers put test entries in a URLClassLoader rather than java.class.path.
        // Non-file URLs are skipped, and duplicate entries are harmless.
        for (ClassLoader l = ClientRun.class.getClassLoader(); l != null; l = l.getParent())
        {
            if (l instanceof java.net.URLClassLoader)
            {
                for (java.net.URL u : ((java.net.URLClassLoader) l).getURLs())
                {
                    try
                    {
                        entries.add(Paths.get(u.toURI()).toString());
                    }
                    catch (java.net.URISyntaxException | IllegalArgumentException e)
                    {
                        // not a file
                    }
                }
            }
        }
        return String.join(java.io.File.pathSeparator, entries);
    }

    private static void copy(Path from, Path to) throws IOException
    {
        // Files.walk lists a directory before its contents, so each directory is created before
        // its files are copied.
        try (Stream<Path> files = Files.walk(from))
        {
            for (Path f : (Iterable<Path>) files::iterator)
            {
                // Resolved by string, so the two trees need not share a file system provider.
                Path target = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f))
                {
                    Files.createDirectories(target);
                }
                else
                {
                    // Existing files are replaced, so a docroot can be made again in the same
                    // folder.
                    Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
