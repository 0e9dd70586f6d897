/*
 * Wraps a native spell-check kernel in the docjni library: init returns a long handle, which
 * process and terminate each take as pKernel.
 */
package com.ibm.doc.server;

public class DocSpellcheckKernel
{
    public native long init ( String dictionaryPath, String language, StringBuffer rcMsg );
    public native boolean terminate ( long pKernel );
    public native boolean process ( String file2Check, StringBuffer rcMsg, long pKernel );
    
    static {
        System.loadLibrary ("docjni");
    }
}
