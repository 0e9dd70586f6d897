/*
 * Compiles the break rule text with ICU's RuleBasedBreakIterator.compileRules and compares the
 * bytes with the dltb_default.brk resource beside BreakIteratorManager, so a rule edit that is not
 * recompiled fails here. The rule path is relative, so the test must run from the folder that
 * holds 001_dltj.
 */
package com.ibm.dltj.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.ibm.icu.text.RuleBasedBreakIterator;

/** The shipped compiled break rules are those of the rule text (001_dltj/src/main/brk). */
class BreakRulesTest {

    @Test
    void compiledRulesMatchTheRuleText() throws Exception {
        ByteArrayOutputStream compiled = new ByteArrayOutputStream();
        RuleBasedBreakIterator.compileRules(Files.readString(Path.of("001_dltj/src/main/brk/dltb_default.txt")), compiled);
        try (InputStream shipped = BreakIteratorManager.class.getResourceAsStream("dltb_default.brk")) {
            // The message names the script that regenerates the binary.
            assertArrayEquals(compiled.toByteArray(), shipped.readAllBytes(),
                "rerun 001_dltj/src/main/brk/compile-brk.jsh");
        }
    }
}
