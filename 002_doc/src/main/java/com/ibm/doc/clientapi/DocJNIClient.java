package com.ibm.doc.clientapi;

/**
 * JNI based browser client.
 */
public final class DocJNIClient extends DocJavaClientBase
{
    //Library of dll's
    static
    {
        // The native library loads when the class is first initialized; if it is missing, the
        // class cannot be used at all.
        System.loadLibrary("docjie");
    }

    /**
     * Run non-blocking DLL
     */
    public void run()
    {
        // create and display IE window, and go into message loop
        if (msWindowTitle == null)
            initializeClient(TEST_DRIVER);
        else
            initializeClient(msWindowTitle);
        // mbInitDone is static and the base constructor sets it to true, so this check reads
        // whatever value is current when run reaches it.
        if (mbInitDone)
        {   
            
            System.out.println("Thread: " + Thread.currentThread().getName() + " about to call startMessageLoop()");
            // startMessageLoop blocks this thread until the native loop returns.
            startMessageLoop();
            System.out.println("Thread: " + Thread.currentThread().getName() + " back from startMessageLoop()");
        }
        else
        {
            System.out.println("**dll not initialized**");
        }
        System.out.println("Thread: " + Thread.currentThread().getName() + " leaving run() method");
    }

    /**
     * Initialize the client.
     */
    public void initClient(String requestURL)
    {
        // The argument becomes the window title in run, although the name says it is a request
        // URL.
        initializeClient(requestURL);
    }
    /**
     * Creation of an invisible IE window.
     */
    public native void initializeClient(String requestURL);
    /**
     * Send an invocation URL to the browser
     *
     * @param url The invocation URL text.
     * @param sig The signature string
     */
    public native void loadURL(String url, String sig);
    /**
     * Send an invocation URL to the browser that includes an XSL parameter.
     *
     * @param url The invocation URL text.
     * @param xsl The XSL string
     */
    public native void loadXURL(String url, String xsl);
    /** 
     * Create a message loop
     */
    public native void startMessageLoop();
    /**
     * Set visible the already created invisible IE window.
     */
    public native void start2Browse();
    /** destroy IE window */
    public native void terminateClient();
    /** write trace */
    public native void write2DllTrace(String trcMsg);
    /**
     * Show the DLL window in screen mode.
     */
    public native void showBrowserWindow();
    /**
     * Iconize the DLL window.
     */
    public native void iconizeBrowserWindow();
    /**
     * Set the document title.
     *
     */
    public native void setDocumentTitle( String title );
    
} // class DocJNIClient
