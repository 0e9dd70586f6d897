package com.ibm.doc.util;

import com.ibm.doc.base.DocBasics;

/**
 * Decides which trace entries pass, by trace type and by class name. A type passes when the type
 * list holds "AL" or the type itself; always (AW) and error (ER) traces pass in any case, as they
 * stay enabled whatever the type list says. A class passes when the class list holds "*", the
 * simple class name itself, or a prefix ending in "*" that matches it.
 */
public class DocTrcFileFilter {

    private static final boolean DEBUG = false;

    private String[] mTypes;

    private String[] mClasses;

    public DocTrcFileFilter(String[] InpTypes, String[] InpClasses) {
        // Only a null list is replaced, and then everything passes. An empty array is kept as it
        // is: with an empty class array no entry passes at all, not even AW or ER.
        mTypes = (InpTypes == null) ? new String[] {DocBasics.TRCTYPE_ALLTRACES} : InpTypes;
        mClasses = (InpClasses == null) ? new String[] {DocBasics.DEFAULT_TRCCLASSNAME_ALLCLASSES} : InpClasses;
    }

    protected boolean getPassthruTraceFilter(String InpTrcType, String InpClassname) {
        return isTypeToBeTraced(InpTrcType) && isClassToBeTraced(InpClassname);
    }

    private boolean isTypeToBeTraced(String InpTrcType) {
        // These are checked before the type list, so they pass even when the list is empty. The
        // class check still applies to them.
        if (DocBasics.TRCTYPE_ALWAYSTRACE.equals(InpTrcType) || DocBasics.TRCTYPE_ERRORTRACE.equals(InpTrcType)) {
            return true;
        }
        for (int i = 0; i < mTypes.length; i++) {
            if (DocBasics.TRCTYPE_ALLTRACES.equals(mTypes[i]) || (mTypes[i] != null && mTypes[i].equals(InpTrcType))) {
                return true;
            }
        }
        return false;
    }

    private boolean isClassToBeTraced(String InpClassname) {
        for (int i = 0; i < mClasses.length; i++) {
            String vClass = mClasses[i];
            if (vClass == null) {
                continue;
            }
            // The entries are trimmed but the class name is not, and matching is case sensitive.
            vClass = vClass.trim();
            if (vClass.equals(DocBasics.DEFAULT_TRCCLASSNAME_ALLCLASSES)) {
                return true;
            }
            if (InpClassname == null) {
                continue;
            }
            if (vClass.endsWith("*")) {
                // For example, "DocTrc*" passes DocTrcFileWriter and DocTrcLogLister. A lone "*"
                // was already accepted above.
                if (InpClassname.startsWith(vClass.substring(0, vClass.length() - 1))) {
                    return true;
                }
            } else if (vClass.equals(InpClassname)) {
                return true;
            }
        }
        return false;
    }
} // DocTrcFileFilter
