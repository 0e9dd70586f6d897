package com.ibm.doc.util;

import netscape.javascript.JSObject;

//****************************************************************************
//**
//**    DocAppletJSNotificationThread
//**      Passes a servlet response on to the page: calls the JavaScript
//**      function named by the page, with the response text as its one
//**      argument, on the window that holds the applet. Runs on its own
//**      thread as soon as the object is constructed.
//**
//****************************************************************************

public class DocAppletJSNotificationThread extends Thread {
  private DocTalkToServlet mAppletObj;
  private String           mJSCallbackFn;
  private String           mResponseText;

//****************************************************************************
//**  DocAppletJSNotificationThread()
//****************************************************************************
  public DocAppletJSNotificationThread( DocTalkToServlet anApplet,
                                        String aCallbackFn,
                                        String aResponseText) {
    mAppletObj = anApplet;
    mJSCallbackFn = aCallbackFn;
    mResponseText = aResponseText;
    // Fields are assigned before start() so the new thread sees them. The thread starts here, so
    // callers must not call start() again: a Thread can be started only once.
    this.start();
  }

//****************************************************************************
//**  run()
//****************************************************************************
  public void run() {
    try {
      // The window is the one that holds the applet, so the callback must be defined on that page.
      JSObject window = JSObject.getWindow( mAppletObj );
      mAppletObj.doStatus( this.getName()+" calling JavaScript "+mJSCallbackFn );
      // The response text is passed as the only argument of the named function.
      window.call( mJSCallbackFn, new Object[] { mResponseText } );
    } catch ( Exception e ) {
      // Any failure is reported both on the console and in the applet status.
      System.out.println( "ERROR"+e.toString() );
      mAppletObj.doStatus( this.getName()+" JavaScript call "+mJSCallbackFn+" failed: "+e.toString() );
    }
  }
} // eof: DocAppletJSNotificationThread
