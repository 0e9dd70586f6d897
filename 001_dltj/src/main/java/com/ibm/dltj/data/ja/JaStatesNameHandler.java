/*
 * Loads a table from the UTF-8 resource state.dat, found next to this class, that maps integer
 * codes to text names, and serves lookups from it. Each getInstance call builds a new instance and
 * reads the resource again. If the resource is missing or unreadable, the table stays empty or
 * partial, so get falls back to "---".
 */
package com.ibm.dltj.data.ja;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps numeric state codes to the names read from the state.dat resource.
 */
public class JaStatesNameHandler {

    private final String fname = "state.dat";

    private final Map data = new HashMap();

    static String getCopyright() {
        return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
    }

    public static final JaStatesNameHandler getInstance() {
        return new JaStatesNameHandler();
    }

    private JaStatesNameHandler() {
        try {
            URL url = this.getClass().getResource(fname);
            if (url == null) {
                System.err.println("Resource: state.dat is not provided.");
                System.err.println();
                return;
            }

            BufferedReader br = new BufferedReader(
                new InputStreamReader(url.openStream(), "utf-8")
            );
            StreamTokenizer st = new StreamTokenizer(br);

            // A data line holds a number token and a word token, and text after # is dropped.
            // Characters above 255 count as word characters, so kanji names arrive as TT_WORD.
            st.parseNumbers();
            st.commentChar(0x23); // #
            st.eolIsSignificant(true);

            // code and kanji carry over between lines, so a line with only a number pairs it with
            // the previous line's name, and a blank line stores the previous pair again.
            int code = 0;
            String kanji = null;

            int next;
            try {
                while ((next = st.nextToken()) != st.TT_EOF) {
                    switch (next) {
                    case StreamTokenizer.TT_WORD:
                        kanji = st.sval;
                        break;
                    case StreamTokenizer.TT_NUMBER:
                        code = (int) st.nval;
                        break;
                    case StreamTokenizer.TT_EOL:
                        // Entries are stored only at an end of line, and a later line with the
                        // same code replaces the earlier name.
                        data.put(new Integer(code), kanji);
                        break;
                    default:
                    }
                }
            } finally {
                br.close();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String get(int code) {
        String kanji = (String) data.get(new Integer(code));
        return (kanji != null) ? kanji : "---";
    }
}
