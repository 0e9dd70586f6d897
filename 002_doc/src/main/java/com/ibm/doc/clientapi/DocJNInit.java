package com.ibm.doc.clientapi;

/** Initialize the JNI DLL.<br>
 * 
 * By default trace is turned on and the minimize option is iconize.<br>
 * Minimize options are iconize(Taskbar),tray(Notification Tray), or (hide)nothing.
 */
public final class DocJNInit
{
    //Library of dll's
    static
    {
        // The native library loads when the class is first initialized; the native settings
        // methods below need it.
        System.loadLibrary("docjcinit");
    }
    //** standard languages.
    public static final String  LANGUAGECODE_ENGLISH  = "en";
    public static final String  LANGUAGECODE_DANISH   = "da";
    public static final String  LANGUAGECODE_DUTCH    = "nl";
    public static final String  LANGUAGECODE_FRENCH   = "fr";
    public static final String  LANGUAGECODE_GERMAN   = "de";
    public static final String  LANGUAGECODE_SPANISH  = "es";
    
    /**
     * These are the property keys that setValues passes to the DLL.
     */
    public static final String  DLL_TRACE             = "dll_trace";
    public static final String  DLL_LANGUAGE          = "dll_lang";
    public static final String  DLL_REROUTE           = "dll_reroute";
    public static final String  DLL_MINIMIZEOPTION    = "dll_minimizeoption";

    public static final String  YES                   = "Y";
    //** value for keep icon in Taskbar.
    public static final String MINI_ICONIZE           = "I";
    //** value for hiding window
    public static final String MINI_HIDE              = "H";
    //** value for putting icon in system Tray
    public static final String MINI_TRAY              = "T";
    /**
     * Member Variables
     */
    // Set default initial values
    private String msLang = LANGUAGECODE_ENGLISH;
    // Set default to trace
    private String msDLLTrace = YES;
    // Set to null since it generally will not be used
    private String msReroute = null;
    /**
     * Matches MINI_ICONIZE, which is the default minimize option.
     */
    private String msMinimizeOption = "I";
    // Set to true if a reroute was set
    private boolean mbReroute = false;
    
    /**
     * Constructor
     */
    public DocJNInit()
    {
        super();
    }
    /**
     * Set the language code.
     * This is used for the default language setting.
     * @param lang "en" or "fr" for example.
     */
    public void setLanguage( String lang )
    {
        msLang = lang;
    }

    /**
     * Set the DLL trace switch.
     */
    public void setDLLTrace( String sDLLTrace )
    {
        msDLLTrace = sDLLTrace;
    }

    /**
     * Set the server to reroute to.
     */
    public void setReroute( String sReroute )
    {
        msReroute = sReroute;
        // Only a reroute set here is written by setValues; without one, the stored key is deleted.
        mbReroute = true;
    }

    /**
     * Set behavior for JNI on minimize of first browser.
     * @param min_option One of MINI_ICONIZE, MINI_HIDE or MINI_TRAY.
     */
    public void setMinimizeOption( String min_option )
    {
        msMinimizeOption = min_option;
    }
    /**
     * Starts a block of settings.
     */
    public native void beginSettings();
    /** Ends a block of settings. */
    public native void endSettings();

    /** Sets a property of the DLL. */
    public native void setProperty(String key, String value);
    /** deletes this key */
    public native void deleteKey(String key);

    /**
     * Passes language, trace, minimize option and reroute to the DLL.
     * If no reroute was set, the reroute key is deleted.
     */
    public void setValues()
    {
    	  // Every property write falls between beginSettings and endSettings, so the DLL receives
    	  // them as one block.
    	  beginSettings();
    	  setProperty(DLL_LANGUAGE, msLang);
    	  setProperty(DLL_TRACE, msDLLTrace);
    	  setProperty(DLL_MINIMIZEOPTION, msMinimizeOption);
        // Deleting the key when no reroute is set keeps a reroute from an earlier run from staying
        // in effect.
        if ( mbReroute)
        	setProperty(DLL_REROUTE, msReroute);
        else
        	deleteKey(DLL_REROUTE);
    	  endSettings();
    }
}
