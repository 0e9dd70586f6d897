package com.ibm.etools.marshall.util;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the marshalling tools' message texts, written for this project from the J2C records
 * that use them for their IllegalArgumentException texts. The texts are this project's own.
 */
public final class MarshallResource {

    private static final MarshallResource INSTANCE = new MarshallResource();

    private final Map<String, String> mTexts = new HashMap<String, String>();

    private MarshallResource() {
        mTexts.put("IWAA0124E", "IWAA0124E The value \"{0}\" is longer than {1}, the length of field {2}.");
        mTexts.put("IWAA0127E", "IWAA0127E The value {0} of field {1} is outside {2} to {3}.");
        mTexts.put("MARSHRT_FORMULA_NULL", "The formula is null.");
    }

    public static MarshallResource instance() {
        return INSTANCE;
    }

    public String getString(String key, String... args) {
        String text = mTexts.get(key);
        if (text == null) {
            StringBuilder sb = new StringBuilder(key);
            for (String a : args) {
                sb.append(' ').append(a);
            }
            return sb.toString();
        }
        return MessageFormat.format(text, (Object[]) args);
    }
}
