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
     * Makes dir/dr: a copy of the web app's internals/ and xsl/ (the drivers clear the trace folder in it), with
     * the host passwords in internals/config, where the test drivers point the security class.
     */
    public static Path docroot(Path dir) throws IOException
    {
        Path root = dir.resolve("dr");
        Path webapp = Paths.get("004_doc/src/main/webapp");
        copy(webapp.resolve("internals"), root.resolve("internals"));
        copy(webapp.resolve("xsl"), root.resolve("xsl"));
        Files.writeString(root.resolve("internals/config/hnp.txt"),
            "ENCRYPTED=N\nTIMESTAMP=20260101000000000\nCICS:hostpw\nIMS:hostpw\nIMSMQ:hostpw\nCICSMQ:hostpw\n");
        return root;
    }

    /**
     * Runs java [jvmOptions] mainClass args in dir with the given stdin, the test class path, the native
     * stand-ins' library path and the stand-in host's sample data; returns stdout and stderr.
     */
    public static String java(Path dir, String stdin, List<String> jvmOptions, String mainClass, String... args)
        throws IOException, InterruptedException
    {
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        cmd.addAll(jvmOptions);
        cmd.add("-Djava.library.path=" + Paths.get(System.getProperty("java.library.path", "")).toAbsolutePath());
        cmd.add("-Dstandin.hostdata=" + Paths.get("stubs/hostdata").toAbsolutePath());
        cmd.add("-cp");
        cmd.add(absoluteClassPath());
        cmd.add(mainClass);
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            try (InputStream in = p.getInputStream())
            {
                in.transferTo(out);
            }
            catch (IOException e)
            {
                // the process ended
            }
        });
        reader.start();
        try (OutputStream in = p.getOutputStream())
        {
            in.write(stdin.getBytes(StandardCharsets.ISO_8859_1));
        }
        if (!p.waitFor(180, TimeUnit.SECONDS))
        {
            p.destroyForcibly();
        }
        reader.join(10000);
        return out.toString(StandardCharsets.ISO_8859_1);
    }

    private static String absoluteClassPath()
    {
        StringBuilder cp = new StringBuilder();
        for (String e : System.getProperty("java.class.path").split(java.io.File.pathSeparator))
        {
            cp.append(cp.length() > 0 ? java.io.File.pathSeparator : "").append(Paths.get(e).toAbsolutePath());
        }
        return cp.toString();
    }

    private static void copy(Path from, Path to) throws IOException
    {
        try (Stream<Path> files = Files.walk(from))
        {
            for (Path f : (Iterable<Path>) files::iterator)
            {
                Path target = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f))
                {
                    Files.createDirectories(target);
                }
                else
                {
                    Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
