package com.ibm.doc.clientapi;

import com.ibm.doc.util.DocTracer;

/** Base for JavaClient-style classes */
abstract class DocJavaClientBase extends Thread
{
    protected static final String TEST_DRIVER      = "dc4asf Java Client Test Driver";
    // Message prefixes handled in notifyWrapper.
    protected static final String SERVER_NORMAL_END = "doc3456";
    protected static final String SERVER_ATD        = "doc3457";
    protected static final String HOST_ERROR        = "doc3458";
    protected static final String SERVER_ERROR      = "doc3459";
    
    protected DocClientListener mcc;

    /**
     * mbInitDone is static, so every client instance shares this one flag.
     */
    protected static boolean mbInitDone;
    protected String msPreviousMessage;
    protected String msWindowTitle;
    protected int miMsgCount;
    protected boolean mbTestDriver;
    protected boolean mbAcceptW4W;
    
    public DocJavaClientBase()
    {
        super("ASF Java Client Thread");
        System.out.println("Classname: " + this.getClass().getName() );
        mcc = null;
        // The flag is set to true at construction, before any native initialization has run.
        mbInitDone = true;
        miMsgCount = 0;

        msWindowTitle = null;

        // Starts empty so that the first non-empty message counts as new.
        msPreviousMessage = new String("");
        mbTestDriver = false;
    }

    /**
     * Enable test driver tracing.
     */
    public void setTestdriver()
    {
        mbTestDriver = true;
    }

    public void setAccept()
    {
        mbAcceptW4W = true;
    }

    /**
     * Add a listener to be notified.
     * 
     * @see com.ibm.doc.clientapi.DocClientListener
     */
    public void addClientListener(DocClientListener mcc)
    {
        this.mcc = mcc;
    }

    /**
     * Set window title of browser
     */
    public void setWindowTitle(String title)
    {
        msWindowTitle = title;
    }
    /**
     * Set the document title for history purposes.
     */
    public abstract void setDocumentTitle( String title );
    
    /**
     * Creation of an invisible IE window.
     */
    protected abstract void initClient(String title);

    /**
     * Send an invocation URL to the browser
     *
     * @param url The invocation URL text.
     * @param sig The signature string
     */
    protected abstract void loadURL(String url, String sig);

    /**
     * Send an invocation URL to the browser that includes an XSL parameter.
     *
     * @param url The invocation URL text.
     * @param xsl The XSL string
     */
    protected abstract void loadXURL(String url, String xsl);

    /**
     * Set visible the already created invisible IE window.
     */
    protected abstract void start2Browse();

    /**
     * destroy IE window
     */
    protected abstract void terminateClient();

    /**
     * Handles a message received from the client.
     * @param msg Message received
     */
    public void notifyWrapper(String msg)
    {
        // The counter grows for repeated messages as well, so a repeated first message keeps the
        // next distinct one from reaching firstMessage.
        ++miMsgCount;
        //only update messages if we get something new
        if (!msPreviousMessage.equals(msg))
        {
            if (mbTestDriver) 
            {
                DocTracer.getInstance().traceUser( this, "notifyWrapper(), msg=" + msg );
            }
            msPreviousMessage = new String(msg);
            //initial sequence number from the dll is 1
            if (miMsgCount == 1)
            {
                // mcc must be set through addClientListener before any message arrives, or these
                // calls throw.
                mcc.firstMessage(msg);
            }
            else if(msg.startsWith(SERVER_NORMAL_END))
            {
                //A normal end is passed on only once after setAccept()
                if (mbAcceptW4W) 
                {
                    mcc.normalEnd(msg);
                    // Clearing the flag means later normal-end messages are dropped until
                    // setAccept is called again.
                    mbAcceptW4W = false;
                }
            }
            else if(msg.startsWith(SERVER_ATD))
            {
                // The prefix is added again, so the listener receives "doc3457 doc3457...".
                mcc.informationMsg("doc3457 " + msg);
            }
            else if(msg.startsWith(SERVER_ERROR)||msg.startsWith(HOST_ERROR))
            {
                mcc.errorMsg(msg);
            }
            else
                mcc.informationMsg(msg);
        }
    }

    /** write to a JAVA trace file */
    public void write2JavaTrace(String trcMsg) 
    {
        if (mbTestDriver) 
        {
            DocTracer.getInstance().traceUser( this, trcMsg );
        }
    }

    /**
     * Show the browser window.
     */
    public abstract void showBrowserWindow();

    /**
     * Iconize the browser window.
     */
    public abstract void iconizeBrowserWindow();
 
} // Class DocJavaClientBase
