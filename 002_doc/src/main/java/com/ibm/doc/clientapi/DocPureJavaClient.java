package com.ibm.doc.clientapi;

/**
 * Runs without native code: every browser operation does nothing, so only message dispatch through
 * the base class has any effect.
 */
public final class DocPureJavaClient extends DocJavaClientBase
{
    /** 
     * Runs the client on the calling thread.
     */
    public void start()
    {
        // start is overridden to call run directly, so no new thread starts; run here is
        // Thread.run, which does nothing unless a Runnable was given.
        System.out.println("Thread: " + Thread.currentThread().getName() + " in start() method");
        run();
    }
 
    public void initClient(String requestURL)
    {
        initializeClient(requestURL, 0);
    }
 
    public void initializeClient(String requestURL, int run)
    {
        // Stubbed method
    }

    public void loadURL(String url, String sig)
    {
        // Stubbed method
    }

    public void loadXURL(String url, String xsl)
    {
        // Stubbed method
    }

    public void start2Browse()
    {
    }

    public void terminateClient()
    {
    }
 
    public void setDocumentTitle( String title )
    {
        // Stubbed method
    }

    public void showBrowserWindow()
    {
        // Stubbed method
    }
    public void iconizeBrowserWindow()
    {
        // Stubbed method
    }
} // class DocPureJavaClient
