/*
 * Looks up localized message text in one resource bundle, loaded once when the class initializes,
 * and fills in arguments with MessageFormat.
 */
package com.ibm.dltj;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class Messages {

    static String getCopyright() {
        return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
    }

    private static final String BUNDLE_NAME = "com.ibm.dltj.messages";

    private static final ResourceBundle RESOURCE_BUNDLE =
            ResourceBundle.getBundle(BUNDLE_NAME);

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key comes back marked rather than throwing; "cannot.nullstream" becomes
            // "!cannot.nullstream!".
            return '!' + key + '!';
        }
    }

    public static String format(String key, Object arg) {
        return MessageFormat.format(getString(key), arg);
    }

    public static String format(String key, int arg) {
        // The int is boxed so MessageFormat can format it as a number argument.
        return MessageFormat.format(getString(key), new Integer(arg));
    }

    public static String format(String key, int arg1, int arg2) {
        return MessageFormat.format(getString(key), new Integer(arg1), new Integer(arg2));
    }

    public static String format(String key, Object[] arg) {
        return MessageFormat.format(getString(key), arg);
    }
}
