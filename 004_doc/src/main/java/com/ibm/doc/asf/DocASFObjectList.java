package com.ibm.doc.asf;

import java.io.Serializable;
import java.util.Vector;

/**
 * The list of objects a session has passed through (history and active object), as it is sent
 * to the Java client inside a DocServerReplyObject. It holds the same entries that
 * DocASFSession.getXMLStream writes as the &lt;OLi&gt; list for the browser.
 */
public class DocASFObjectList implements Serializable {

    /**
     * Fixed so that a list serialized by the server can be read by a client that has the same
     * class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * One line of the list.
     */
    public static class Entry implements Serializable {

        /**
         * Entries are serialized as part of the list, so they must be Serializable with a fixed id
         * too.
         */
        private static final long serialVersionUID = 1L;

        /** Tag name of the object (Menu, LRR, Info ...). */
        String mTagName;

        /** 1-based number of the object in the session's object list. */
        String mNumber;

        /** Title shown for the object. */
        String mTitle;

        /** Whether the client may select the entry. */
        boolean mSelectable;

        /** Whether the entry is the current (active) object. */
        boolean mCurrent;
    }

    /** Two digit language of the session. */
    private String mLanguage;

    /** View index: 1 for explicit and data signon, 2 for implicit signon. */
    private int mViewIndex;

    /** The entries in the order they were added. */
    private Vector mEntries = new Vector();

    /**
     * The list starts empty; entries are added with addEntry.
     */
    public DocASFObjectList(String language, int viewIndex) {
        mLanguage = language;
        mViewIndex = viewIndex;
    }

    /**
     * Appends an entry to the end of the list.
     */
    public void addEntry(String tagName, String number, String title,
            boolean selectable, boolean current) {
        // A new Entry for every call. The same values added twice give two lines.
        Entry entry = new Entry();
        entry.mTagName = tagName;
        entry.mNumber = number;
        entry.mTitle = title;
        entry.mSelectable = selectable;
        entry.mCurrent = current;
        // The Vector keeps the entries in the order of the calls.
        mEntries.add(entry);
    }
}
