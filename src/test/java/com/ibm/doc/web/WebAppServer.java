/*
 * Starts one in-process SMTP server and one embedded Jetty on a temporary copy of the web
 * application, then gives tests the base URL and clients that each keep their own session.
 * GreenMail must start first so that its free port is published as system properties before Jetty
 * starts. The base URL can only be built after server.start() has bound the connector. A shutdown
 * hook stops both servers and deletes the copy.
 */
package com.ibm.doc.web;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * The web application as the tests see it: a copy of 004_doc/src/main/webapp (so that saved
 * configurations, logs and previews stay out of the source tree) deployed as an exploded
 * directory at /dc4asf in an embedded Jetty, with the JNDI mail session of WEB-INF/jetty-env.xml
 * pointing at an in-process GreenMail SMTP server. One instance per JVM: the servlets keep their
 * configuration in static singletons.
 */
final class WebAppServer {

    private static WebAppServer sInstance;

    final Server server;
    final GreenMail mail;
    final Path webRoot;
    final String base;

    private WebAppServer() throws Exception {
        mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.start();
        System.setProperty("dc4asf.smtp.host", "127.0.0.1");
        System.setProperty("dc4asf.smtp.port", Integer.toString(mail.getSmtp().getPort()));

        webRoot = Files.createTempDirectory("dc4asf-webapp");
        // The source path is relative, so tests must run from the working directory that contains
        // 004_doc; Jetty serves the copy and writes into it.
        copyTree(Paths.get("004_doc/src/main/webapp"), webRoot);
        Path config = webRoot.resolve("internals/config/DocConfiguration.xml");   // US records: the per-user trace
        // Reading and writing as ISO-8859-1 leaves every byte unchanged apart from the edit.
        // replace acts on each occurrence, so every <Type>LG</Type> gains a following
        // <Type>US</Type>, and a file without LG stays as it was.
        Files.writeString(config, Files.readString(config, StandardCharsets.ISO_8859_1)
                .replace("<Type>LG</Type>", "<Type>LG</Type><Type>US</Type>"), StandardCharsets.ISO_8859_1);

        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        // Defaults to 0, which binds a free port; the real port is read with getLocalPort() once
        // the server has started.
        connector.setPort(Integer.getInteger("webapp.port", 0));
        server.addConnector(connector);
        // The Env and Plus configurations are added after fragment processing so that
        // WEB-INF/jetty-env.xml is read and its JNDI entries, such as the mail session, are bound
        // for the webapp.
        Configuration.ClassList classes = Configuration.ClassList.setServerDefault(server);
        classes.addAfter("org.eclipse.jetty.webapp.FragmentConfiguration",
                "org.eclipse.jetty.plus.webapp.EnvConfiguration",
                "org.eclipse.jetty.plus.webapp.PlusConfiguration");
        WebAppContext context = new WebAppContext();
        context.setContextPath("/dc4asf");
        context.setResourceBase(webRoot.toString());
        // The webapp class loader asks the test class path first, so classes present there are
        // loaded once and shared with the tests.
        context.setParentLoaderPriority(true);
        context.setThrowUnavailableOnStartupException(true);
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/dc4asf";
        // Sorting in reverse order deletes each file and subdirectory before its parent directory.
        // A failed delete is ignored, and any exception leaves the copy in place.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                server.stop();
                mail.stop();
                try (java.util.stream.Stream<Path> files = Files.walk(webRoot)) {
                    files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                }
            } catch (Exception e) {
                // the temporary copy stays behind
            }
        }));
    }

    /**
     * If the constructor throws, sInstance stays null and the next call tries again.
     */
    static synchronized WebAppServer get() throws Exception {
        if (sInstance == null) {
            sInstance = new WebAppServer();
        }
        return sInstance;
    }

    private static void copyTree(Path from, Path to) throws IOException {
        Files.walkFileTree(from, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                // Resolving the relative path as a string rather than as a Path keeps this working
                // when source and target are on different file systems.
                Files.createDirectories(to.resolve(from.relativize(dir).toString()));
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                Files.copy(file, to.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
                return FileVisitResult.CONTINUE;
            }
        });
    }

    /** A browser-like client: keeps its cookies (the HTTP session) between requests. */
    final class Client {
        /**
         * Each Client has its own store rather than the JVM-wide cookie handler, so two clients
         * hold two separate HTTP sessions against the same server.
         */
        final CookieManager cookies = new CookieManager();
        int status;
        String contentType;
        String location;

        byte[] getBytes(String path) throws IOException {
            return exchange("GET", path, null);
        }

        String get(String path) throws IOException {
            return new String(getBytes(path), StandardCharsets.UTF_8);
        }

        /** POST of url-encoded fields given as name, value, name, value, ... */
        String post(String path, String... fields) throws IOException {
            return new String(exchange("POST", path, form(fields)), StandardCharsets.UTF_8);
        }

        /**
         * Redirects are not followed, so a test sees the 3xx status and reads the target from
         * location. Cookies are copied in and out by hand because the connection does not consult
         * this CookieManager itself.
         */
        private byte[] exchange(String method, String path, String body) throws IOException {
            URL url = new URL(base + path);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setInstanceFollowRedirects(false);
            c.setRequestMethod(method);
            java.util.Map<String, java.util.List<String>> sent = cookies.get(toUri(url), new java.util.HashMap<>());
            for (java.util.Map.Entry<String, java.util.List<String>> e : sent.entrySet()) {
                for (String v : e.getValue()) {
                    c.addRequestProperty(e.getKey(), v);
                }
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            status = c.getResponseCode();
            contentType = c.getContentType();
            location = c.getHeaderField("Location");
            cookies.put(toUri(url), c.getHeaderFields());
            // getInputStream() throws for error statuses, so those bodies come from
            // getErrorStream(), which can be null; a missing body gives an empty array.
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            return in == null ? new byte[0] : in.readAllBytes();
        }

        private java.net.URI toUri(URL url) throws IOException {
            try {
                return url.toURI();
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * Builds a url-encoded body from name, value pairs, and an odd last name with no value is
     * dropped. Example: form("q", "a b", "x") gives "q=a+b", because URLEncoder writes a space as
     * +.
     */
    static String form(String... fields) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(fields[i], StandardCharsets.UTF_8)).append('=')
              .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
