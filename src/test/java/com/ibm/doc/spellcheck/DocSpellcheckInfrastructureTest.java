package com.ibm.doc.spellcheck;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.dltj.TestDictionaries;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocTracer;

/** The server's spell check: dictionaries from its configuration, misspelt words and suggestions. */
class DocSpellcheckInfrastructureTest {

    @TempDir
    File dir;

    @Test
    void spellChecksAndSuggests() throws Exception {
        // the server's configuration, tracing into the test folder
        String config = Files.readString(Path.of("004_doc/src/main/webapp/internals/config/DocConfiguration.xml"));
        Path configFile = dir.toPath().resolve("DocConfiguration.xml");
        Files.writeString(configFile, config.replace("internals/log/", dir.getPath() + File.separator));
        DocConfigObject.createInstance(configFile.toString());
        DocTracer.createInstance();
        TestDictionaries.build(new File(dir, "en.dic"), "en", "hello", "help", "held", "world", "the");
        TestDictionaries.build(new File(dir, "addenda.dic"), "en", "zzz");

        DocSpellcheckInfrastructure infra = DocSpellcheckInfrastructure.createInstance(
            "Y", dir.getPath(), "en.dic", "addenda.dic", "en_US", "3", "103;");
        DocSpellCheckerSession session = infra.getSpellCheckSession();
        try {
            session.open();
            assertEquals("helo;hello;help;held,wrld;world", session.getSpellCheckWithCorrectionSuggestions("The helo wrld 42"));
            assertEquals("!", session.getSpellCheckWithCorrectionSuggestions("hello world"));
            session.close();
        } finally {
            // the singletons would otherwise serve these dictionaries to later tests
            Field f = DocSpellcheckInfrastructure.class.getDeclaredField("mDocSpellcheckInfrastructure");
            f.setAccessible(true);
            f.set(null, null);
            DocSpellCheckerSession.deleteInstance();
            DocAdvancedLookupDriver.deleteInstance();
            DocTracer.deleteInstance();
            DocConfigObject.deleteInstance();
        }
    }
}
