package com.ibm.doc.asf;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.ibm.doc.util.DocDC4ASF;

/**
 * Test support: a small configuration tree in a temporary folder (trace, log and security there;
 * language files, conversion configuration, style sheets and network configuration from
 * 004_doc/src/main/webapp; host data from stubs/hostdata), and the server singletons made from it
 * the way DocDC4ASF.init makes them. The singletons that exist before (another test's web
 * application) are put aside and given back by {@link #close()}.
 */
public final class AsfTestEnv {

    public static final Path WEBAPP = Paths.get("004_doc/src/main/webapp").toAbsolutePath();

    /**
     * Fully qualified so that Class.forName finds them. Position i pairs each name with sSaved[i].
     */
    private static final String[] SINGLETONS = {"com.ibm.doc.util.DocConfigObject", "com.ibm.doc.util.DocTracer",
        "com.ibm.doc.util.DocLogger", "com.ibm.doc.util.DocNLSObject", "com.ibm.doc.util.DocNetworkConfigObject",
        "com.ibm.doc.util.DocXSLConversionObject", "com.ibm.doc.security.DocSecurityImplementationBase"};
    /**
     * The values put aside are kept in one static array. A second clear() before close()
     * overwrites them, so clear/close pairs must not nest.
     */
    private static final Object[] sSaved = new Object[SINGLETONS.length];

    private AsfTestEnv() {
    }

    /** Writes dir/DocConfiguration.xml and returns its path. */
    public static Path configTree(Path dir, String securityClass, Path securityDir) throws Exception {
        // The log folder must exist, since the configuration puts the logfile and trcfile
        // generations in it.
        Files.createDirectories(dir.resolve("log"));
        String w = WEBAPP.toString();
        // Paths are inserted as they are, so they must not contain XML special characters such as
        // & or <.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DocConfiguration>\n"
            + "<NLS><Path>" + w + "/internals/resources</Path><Language>en</Language><Language>de</Language></NLS>\n"
            + "<Network><ConfigFile>" + w + "/internals/config/DocNetworkConfiguration.xml</ConfigFile></Network>\n"
            + "<XSLConversion><ConfigFile>" + w + "/internals/config/DocXSLConversion.xml</ConfigFile>"
            + "<HTMLPath>xsl</HTMLPath></XSLConversion>\n"
            + "<Logging enable=\"Y\"><GenericName>" + dir.resolve("log/logfile") + "</GenericName><Extension>.log</Extension>"
            + "<NumberOfGenerations>2</NumberOfGenerations><Filesize>1024</Filesize><Recordlength>200</Recordlength></Logging>\n"
            + "<Tracing enable=\"Y\" sessiontrace=\"E\"><GenericName>" + dir.resolve("log/trcfile") + "</GenericName>"
            + "<Extension>trc</Extension><Recordlength>200</Recordlength><TraceType><Type>ER</Type></TraceType>"
            + "<Class><Classname>*</Classname></Class></Tracing>\n"
            + "<ASFServlet><DefaultLanguage>en</DefaultLanguage></ASFServlet>\n"
            + "<Security><Class>" + securityClass + "</Class><Path>" + securityDir + "</Path></Security>\n"
            + "<ClientButtons/>\n"
            + "<TestEnv><FileProxy enable=\"Y\">" + Paths.get("stubs/hostdata").toAbsolutePath() + "/</FileProxy></TestEnv>\n"
            + "</DocConfiguration>\n";
        Path config = dir.resolve("DocConfiguration.xml");
        Files.write(config, xml.getBytes(StandardCharsets.UTF_8));
        return config;
    }

    /** Puts the current singletons aside; the program under test then makes its own. */
    public static void clear() throws Exception {
        for (int i = 0; i < SINGLETONS.length; i++) {
            Field f = field(i);
            // A field may be null when no earlier test made that singleton. close() then sets null
            // back.
            sSaved[i] = f.get(null);
            f.set(null, null);
        }
    }

    /** clear() and then DocDC4ASF.init with the given configuration; returns its return code. */
    public static int open(Path config) throws Exception {
        clear();
        // The return code is passed on unchecked. The session test requires 0.
        return new DocDC4ASF().init(config.toString(), WEBAPP.toString());
    }

    /** Closes the tracer and logger made since clear() and gives the earlier singletons back. */
    public static void close() throws Exception {
        // These run before the saved values are restored. They therefore act on the tracer and
        // logger made since clear(), not on the ones put aside.
        com.ibm.doc.util.DocLogger.deleteInstance();
        com.ibm.doc.util.DocTracer.deleteInstance();
        for (int i = 0; i < SINGLETONS.length; i++) {
            field(i).set(null, sSaved[i]);
        }
    }

    private static Field field(int i) throws Exception {
        // The security base class keeps its singleton in mSecurityDirectory, every other class in
        // mInstance.
        Field f = Class.forName(SINGLETONS[i]).getDeclaredField(
            SINGLETONS[i].endsWith("Base") ? "mSecurityDirectory" : "mInstance");
        // Lets the fields be read and set even when they are not public.
        f.setAccessible(true);
        return f;
    }
}
