package com.ibm.doc.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

//****************************************************************************
//**
//**    DocAppletServiceThread
//**      This class sends GET and POST requests to the IBM Doc servlets.
//**      The request runs on its own thread as soon as the object is
//**      constructed, and when an applet is given, the servlet response
//**      is passed on as an asynchronous JavaScript callback notification.
//**
//****************************************************************************

public class DocAppletServiceThread extends Thread {
  private DocTalkToServlet          mAppletObj;
  private String                    mRequestToServer;
  private String                    mJSCallbackFn;
  private Hashtable                 mPostList;
  private boolean                   mSendRequest;

//****************************************************************************
//**  DocAppletServiceThread()
//****************************************************************************
  public DocAppletServiceThread(DocTalkToServlet anApplet) {
    mAppletObj = anApplet;
    mRequestToServer = null;
    mJSCallbackFn = null;
    mSendRequest = true;
    mPostList = null;
    this.start();
  }

//****************************************************************************
//**  DocAppletServiceThread()
//****************************************************************************
  public DocAppletServiceThread(String aRequestToServer) {
    mRequestToServer = aRequestToServer;
    mJSCallbackFn = null;
    mAppletObj = null;
    mSendRequest = true;
    mPostList = null;
    this.start();
  }

//****************************************************************************
//**  DocAppletServiceThread()
//****************************************************************************
  public DocAppletServiceThread( String aCallbackFn,
                                 String aRequestToServer,
                                 DocTalkToServlet anApplet) {
    mAppletObj = anApplet;
    mAppletObj.doStatus( "Constructor: DocAppletServiceThread" );

    mJSCallbackFn = aCallbackFn;
    mRequestToServer = aRequestToServer;
    mPostList = null;
    mSendRequest = true;
    this.start();
  }

//****************************************************************************
//**  DocAppletServiceThread()
//****************************************************************************
  public DocAppletServiceThread( String aCallbackFn,
                                 String aRequestToServer,
                                 Hashtable aPostList,
                                 DocTalkToServlet anApplet) {
    mAppletObj = anApplet;
    mAppletObj.doStatus( "Constructor: DocAppletServiceThread" );

    mJSCallbackFn = aCallbackFn;
    mRequestToServer = aRequestToServer;
    mPostList = aPostList;
    mSendRequest = false;
    this.start();
  }

//****************************************************************************
//**  fireJavaScriptEvent
//************************************
//**
//**  fireJavaScriptEvent is called on an asynchronous return from the
//**  servlet.
//************************************
  private void fireJavaScriptEvent(String textAddr){
    new DocAppletJSNotificationThread(mAppletObj, mJSCallbackFn, textAddr);
  }

//****************************************************************************
//**  postBuffer() - static
//************************************
//**
//**  Takes a table of "name=value" strings (or null) and writes them to the
//**  output as a form-encoded post body, URL encoding each value.
//************************************
  private static void postBuffer( Hashtable aPostList,
                                  BufferedWriter outputToClient )
                              throws IOException {
    int vI =0, vIlessTh =0;
    String vKey=null, vVal="", vSection=null;
    StringBuffer postStrBuff = new StringBuffer();


    if( aPostList != null ) {
    //****************************
    //**  ENUMERATE THROUGH HTABLE
    //****************************
      for( Enumeration eKeys=aPostList.keys(); eKeys.hasMoreElements();) {
        vSection = (String) aPostList.get(eKeys.nextElement());

      // PARSE SECTION INTO VAR AND VALUE.....VALUE DEFAULTS TO EMPTY

        vIlessTh = vSection.indexOf("=");
        if( vIlessTh > -1 ) {
          vKey = vSection.substring(0, vIlessTh);
          vVal= vSection.substring(vIlessTh+1);
        } else {
          vKey = vSection;
          vVal = "";
        }

      // MAKE POST STRING

        if( vI > 0 ) { postStrBuff.append("&"); }
        postStrBuff.append(vKey);
        postStrBuff.append("=");
        postStrBuff.append(URLEncoder.encode(vVal));
        outputToClient.write(postStrBuff.toString());
        postStrBuff.setLength(0);
        vI++;
      }
    }
  }

//****************************************************************************
//**  postRequest2Servlet()
//************************************
//**
//**  FUNCTION postRequest2Servlet
//**  1. inputs a request URL string and a table of post parameters
//**  2. composes a URL object, opens a connection, and sets input and
//**     output modes and no caching
//**  3. writes to the URL
//**  4. after post, reads from URL
//************************************
  public String postRequest2Servlet( String aRequestString, Hashtable aPostList ) {
    int vRequestCleared=0;
    URL urlAddress = null;
    URLConnection urlConnHandle = null;
    String vLine = null;
    BufferedReader inFromServlet = null;
    BufferedWriter outToServlet = null;
    StringBuffer vServletRespBuff = new StringBuffer();

	  String targetURL = "";

    vRequestCleared = 0;  // Assume request invalid

    if( aRequestString != null &&
        aPostList != null &&
        aPostList.size() >0 ) {

      vRequestCleared = 1;

      try {

        urlAddress = new URL( aRequestString );
        urlConnHandle = urlAddress.openConnection();

      // SETUP URL FOR INPUT AND OUTPUT AND DISABLE CACHING

        urlConnHandle.setDoInput(true);
        urlConnHandle.setDoOutput(true);
        urlConnHandle.setUseCaches(false);

        outToServlet = new BufferedWriter (
                          new OutputStreamWriter ( urlConnHandle.getOutputStream() )  );

      // MOVE POST LIST CONTENT TO THE OUTPUT STREAM

        this.postBuffer( aPostList, outToServlet );

      // FLUSH/CLOSE OUTPUT AND OPEN INPUT.

        mAppletObj.doStatus( this.getName()+" About to post" );

        outToServlet.flush();
        outToServlet.close();

        mAppletObj.doStatus( this.getName()+" Back from post" );

      } catch ( IOException e ) {
        System.out.println( "ERROR"+e.toString() );
        e.printStackTrace();
        vServletRespBuff.append("AENN IOEXPT");
        vRequestCleared = 0;
      } catch ( Exception e ) {
        System.out.println( "ERROR"+e.toString() );
        e.printStackTrace();
        vServletRespBuff.append("AENN APPLETERROR '");
        vServletRespBuff.append(e.toString());
        vServletRespBuff.append("' when processing (send) the asynchronous servlet request.");
        vRequestCleared = 0;
      }
    }

  //****************************************************************
  //**
  //**  READ THE RESPONSE TO THE REQUEST IF PROCESSING IS UNDERWAY
  //**
  //****************************************************************
    if( vRequestCleared !=0 ) {
      try {
        inFromServlet = new BufferedReader ( new InputStreamReader(urlConnHandle.getInputStream()) );

      //************************************
      //**  Read response from receive stream
      //************************************

        while ((vLine = inFromServlet.readLine()) != null) {
          vServletRespBuff.append( vLine );
        }
        inFromServlet.close();

      // ERROR CONDITION TRAPS

      } catch ( IOException e ) {
        System.out.println( "ERROR"+e.toString() );
        e.printStackTrace();
        vServletRespBuff.append("AENN IOEXPT");
      } catch ( Exception e ) {
        System.out.println( "ERROR"+e.toString() );
        vServletRespBuff.append("AENN APPLETERROR '");
        vServletRespBuff.append(e.toString());
        vServletRespBuff.append("' when processing (receive) the asynchronous servlet request.");
      }
    }

  //**********************************
  //**  RELEASE REFERENCES
  //**********************************

    inFromServlet = null;
    outToServlet = null;
    urlAddress = null;  // allow GC
    urlConnHandle = null;

    mAppletObj.doStatus( "Answer: "+vServletRespBuff.toString() );

    return vServletRespBuff.toString();
  }

//****************************************************************************
//**  run()
//****************************************************************************
//** Send the request (GET or POST) and, when an applet is set, fire a
//** JS event with the response.
//****************************************************************************
  public synchronized void run() {
    String vResponse=null;

    // A thread made without a request serves only the synchronous postRequest2Servlet.
    if( mRequestToServer == null ) {
      return;
    }

    if( mSendRequest ) {
      vResponse = this.sendRequest2Servlet( mRequestToServer );
    } else {
      vResponse = this.postRequest2Servlet( mRequestToServer, mPostList );
    }

    if( mAppletObj != null ) {
      this.fireJavaScriptEvent( vResponse );
    }
  }

//****************************************************************************
//**  sendRequest2Servlet()
//************************************
//**
//**  Function sendRequest2Servlet
//**  1. HTTP Get given a complete URI (with command parms and values) and return
//**     the servlet response as a Java string.
//************************************
  public String sendRequest2Servlet( String aRequestString ) {
    BufferedReader urlServletInput = null;
    String vLine = null;
    StringBuffer vServletRespBuff = new StringBuffer();
    URL requestURL = null;

    try {

    // HOOK INTO THE URL

      requestURL = new URL( aRequestString );
      URLConnection requestURLConnection = requestURL.openConnection();

      requestURLConnection.setDoInput(true);
      urlServletInput = new BufferedReader (
                    new InputStreamReader(requestURLConnection.getInputStream())  );

    //*********************************
    //**  READ THE RESPONSE TO THE GET
    //*********************************

      while ((vLine = urlServletInput.readLine()) != null) {
        vServletRespBuff.append( vLine );
      }
      mAppletObj.doStatus( this.getName()+" About to send" );
      urlServletInput.close();
      mAppletObj.doStatus( this.getName()+" Back from send" );

    } catch ( Exception e ) {
      System.out.println( "ERROR"+e.toString() );
      vServletRespBuff.append("APPLETERROR '");
      vServletRespBuff.append(e.toString());
      vServletRespBuff.append("' when processing the asynchronous servlet request.");
    }

    urlServletInput = null;
    requestURL = null; // allow GC
    return vServletRespBuff.toString();
  }
} // eof: DocAppletServiceThread
