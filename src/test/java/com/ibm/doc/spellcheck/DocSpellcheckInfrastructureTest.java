package com.ibm.doc.spellcheck;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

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
        DocConfigObject.createInstance("004_doc/src/main/webapp/internals/config/DocConfiguration.xml");
        DocTracer.createInstance();
        TestDictionaries.build(new File(dir, "en.dic"), "en", "hello", "help", "held", "world", "the");
        TestDictionaries.build(new File(dir, "addenda.dic"), "en", "zzz");

        DocSpellcheckInfrastructure infra = DocSpellcheckInfrastructure.createInstance(
            "Y", dir.getPath(), "en.dic", "addenda.dic", "en_US", "3", "103");
        DocSpellCheckerSession session = infra.getSpellCheckSession();
        session.open();
        assertEquals("helo;hello;help;held,wrld;world", session.getSpellCheckWithCorrectionSuggestions("The helo wrld 42"));
        assertEquals("!", session.getSpellCheckWithCorrectionSuggestions("hello world"));
        session.close();
    }
}
