package com.ibm.dltj;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Capability matrix: for each dictionary file found by DLT.init, its languages and the gloss
 * types registered for each.
 * <p>
 * A selection mask (0..255) chooses by gloss type: bit n stands for gloss type n+1 (bit 0
 * MidGloss, bit 1 PosCollectionGloss, bit 3 JkomCollectionGloss, ...). A file is chosen for a
 * language when it registers, for that language, a type of 1 to 8 whose bit is set in the
 * mask; mask 0 chooses every file of the language. A country "XX" in the language asked for
 * stands for any country ("en-XX" chooses "en", "en-US", ...); "*" and "?" match as in
 * PatternNameFilter.
 */
public class CapMatrix {

    static String getCopyright() {
        return "\n\n(C) Copyright Sample Labs 2003, 2005.\n\n";
    }

    private final List files = new ArrayList();
    private final List infos = new ArrayList();

    /**
     * Reads the headers of the files matching the pattern; files that are not dictionaries are
     * skipped.
     */
    CapMatrix(String pathPattern) throws DLTException {
        if (pathPattern == null || pathPattern.length() == 0) {
            throw new DLTException(Messages.getString("invalid.parameter"));
        }
        // The directory part ends at the last '/' or '\\', whichever comes later. With neither,
        // the whole pattern is a file name looked up in the current directory.
        int cut = Math.max(pathPattern.lastIndexOf('/'), pathPattern.lastIndexOf('\\'));
        File dir = new File(cut < 0 ? "." : pathPattern.substring(0, cut + 1));
        String namePattern = pathPattern.substring(cut + 1);
        String[] names = dir.list(new PatternNameFilter(namePattern));
        // File.list returns null when dir is not a readable directory; the matrix then stays empty
        // and nothing is thrown.
        if (names == null) {
            return;
        }
        // Sorting makes files, and so every getAvailableFiles result, come in name order whatever
        // order the file system lists them.
        java.util.Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            if (!f.isFile()) {
                continue;
            }
            DictionaryInfo info = new DictionaryInfo();
            // Either exception skips only this file. files and infos are added together, so index
            // i of one always belongs to index i of the other.
            try {
                Dictionary.check(f, info);
            }
            catch (DLTException e) {
                continue;
            }
            catch (RuntimeException e) {
                continue;
            }
            files.add(f);
            infos.add(info);
        }
    }

    /** "en-US", "en_US" or "en" as a Locale. */
    public static Locale parseLocale(String s) {
        // The limit of 3 keeps everything after the second separator in the variant, e.g.
        // "de-DE-reform_x" gives language "de", country "DE", variant "reform_x".
        String[] p = s.replace('-', '_').split("_", 3);
        if (p.length == 1) {
            return new Locale(p[0]);
        }
        if (p.length == 2) {
            return new Locale(p[0], p[1]);
        }
        return new Locale(p[0], p[1], p[2]);
    }

    /** The files having the language langID and a gloss type chosen by mask (see the class comment). */
    public File[] getAvailableFiles(String langID, int mask) {
        String pattern = langID.replace('_', '-');
        // "en-XX" or "en_xx" becomes "en-*". The length test leaves a pattern of just "-XX" as it
        // is.
        if (pattern.length() > 3 && pattern.toUpperCase().endsWith("-XX")) {
            pattern = pattern.substring(0, pattern.length() - 3) + "*";
        }
        List result = new ArrayList();
        for (int i = 0; i < files.size(); i++) {
            Map langs = ((DictionaryInfo) infos.get(i)).getLangToTypesMap();
            for (Iterator it = langs.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                if (PatternNameFilter.langNameWildmatch(pattern, (String) e.getKey())
                    && typesMatch((Collection) e.getValue(), mask)) {
                    result.add(files.get(i));
                    // One matching language is enough; stopping here keeps a file from being
                    // listed once per matching language.
                    break;
                }
            }
        }
        return (File[]) result.toArray(new File[result.size()]);
    }

    private static boolean typesMatch(Collection types, int mask) {
        if (mask == 0) {
            return true;
        }
        for (Iterator it = types.iterator(); it.hasNext();) {
            int t = ((Number) it.next()).intValue();
            // Types outside 1..8 have no bit and never match a nonzero mask. E.g. mask 0x05
            // chooses types 1 and 3.
            if (t >= 1 && t <= 8 && (mask & (1 << (t - 1))) != 0) {
                return true;
            }
        }
        return false;
    }
}
