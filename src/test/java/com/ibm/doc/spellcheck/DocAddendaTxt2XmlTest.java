/*
 * Runs the text-to-XML addenda converter on two input lines and checks the output line by line.
 */
package com.ibm.doc.spellcheck;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * DocAddendaTxt2Xml verbose in.txt out.xml turns each word line into a dictionary entry;
 * fields a line leaves out take the defaults, a lone word is its own lemma.
 */
class DocAddendaTxt2XmlTest {

    @TempDir
    Path dir;

    @Test
    void convertsWordLinesToDictionaryEntries() throws Exception {
        Path in = dir.resolve("addenda.txt");
        Path out = dir.resolve("addenda.xml");
        // The first line gives only a surface form. The second gives surface form, lemma, part of
        // speech, language and standalone flag, in that order, as the expected output shows.
        Files.write(in, List.of("misspelt", "ran,run,verb,en,false"));

        // The first argument Y is the verbose switch; the other two are the input and output
        // paths.
        DocAddendaTxt2Xml.main(new String[] {"Y", in.toString(), out.toString()});

        List<String> lines = Files.readAllLines(out);
        // 2 header lines, 4 lines for each of the 2 entries and the closing tag: 2 + 8 + 1 = 11
        // lines.
        assertEquals(2 + 2 * 4 + 1, lines.size());
        assertEquals("<entry surface_form=\"misspelt\">", lines.get(2));
        // The lone word becomes its own lemma and takes the defaults noun, en and standalone true.
        assertEquals("<interpretation lemma=\"misspelt\" part_of_speech=\"noun\" language=\"en\" constraints_standalone=\"true\""
                + " constraints_beginning=\"true\" constraints_middle=\"false\" constraints_end=\"false\" determiner=\"false\""
                + " stopword=\"false\">", lines.get(3));
        // Index 7 is the second entry's interpretation. The first entry fills 2 to 5, so the
        // second starts at 6.
        assertEquals("<interpretation lemma=\"run\" part_of_speech=\"verb\" language=\"en\" constraints_standalone=\"false\""
                + " constraints_beginning=\"true\" constraints_middle=\"false\" constraints_end=\"false\" determiner=\"false\""
                + " stopword=\"false\">", lines.get(7));
        assertEquals("</dictionary>", lines.get(10));
    }
}
