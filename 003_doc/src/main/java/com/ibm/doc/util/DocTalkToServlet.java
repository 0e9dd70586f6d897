package com.ibm.doc.util;

import java.applet.Applet;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import netscape.javascript.JSObject;

/////////////////////////////////////////////////////////////////////////////
//
// Class:      DocTalkToServlet
//
// Purpose:    Send a request to a Document Management
//             servlet to perform some action
//
//
/////////////////////////////////////////////////////////////////////////////

public class DocTalkToServlet extends Applet
{
  ///////////////////////////////////////////////
  //        Member Variables
  ///////////////////////////////////////////////


  Hashtable mPostList = new Hashtable();  // keys : Integer,  values : String.
  /**
   * Clipboard lets JavaScript park string values by name between calls; Hashtable rejects null
   * keys and values, so saveString with either null lands in its catch block.
   */
  Hashtable mClipboard = new Hashtable();  // keys : String,  values : String.
  String mServletPath = new String("");
  String mSessionID   = new String("");
  String mLanguage    = new String("en");
  /**
   * Zero means the timer is not running; stopTimer and elapseTimer return 0 while it holds zero.
   */
  long   mTimerValue  = 0;


  //Check for implicit authentication - no need for cancel or close command
  boolean mLoginImplicit = false;


  //Initialise to "Init" such that first action after Login does not do a cancel command
  String mCancelIndicator = new String("Init");

  /**
   * Only one service thread reference is kept; each new request replaces it, and talkToServlet
   * makes one when there is none yet.
   */
  DocAppletServiceThread mServiceThread = null;

  /**
   * Counts postAsyncReqToServlet calls only and prefixes every status line, so log lines can be
   * matched to the post that produced them.
   */
  int miCallCount = 0;


  //////////////////////////////////////////////
  //
  //   Applet Methods
  //
  /////////////////////////////////////////////
  public void init()
  {
    System.out.println("Document Connect for ASF - Applet");
    System.out.println("1.2.2.1.1601 ");

    doStatus("Applet init, Version: 1.2.2.1.1601 ");

  }



  //  Methods invoked by Java script

  public void clearAllStrings()
  {
    doStatus("About to clear Clipboard");

    try
    {
      mClipboard.clear();

      doStatus("Clipboard cleared");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      doStatus("Failed to clear Clipboard");
    }
  }

  public void clearPostRequestBuffer()
  {
    doStatus("About to clear PostList");

    try
    {
      mPostList.clear();

      doStatus("PostList cleared");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      doStatus("Failed to clear PostList");
    }
  }


  // assumes that command holds valid command
  private String createRequestString(String command)
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append(mServletPath);
    buffer.append(command);
    buffer.append("&");
    buffer.append("sessionid");
    buffer.append("=");
    buffer.append(mSessionID);
    buffer.append("&");
    buffer.append("language");
    buffer.append("=");
    buffer.append(mLanguage);
    buffer.append("&");
    buffer.append("usingapplet");

    // Add a timestamp, ensures unique URL, force re-load of page.
    buffer.append("&");
    buffer.append("timestamp");
    buffer.append("=");
    // Current epoch milliseconds in upper-case hex, e.g. 1000000 ms gives "F4240"; the changing
    // value keeps each URL distinct.
    buffer.append(Long.toHexString((new Date()).getTime()).toUpperCase());

    return buffer.toString();
  }

  ///////////////////////////////////////////////////////////
  //
  //  public  destroy()
  //
  //  Purpose: Called by browser to indicate applet is
  //  about to be closed.
  //
  //  if (not implicit - no need to cancel command)
  //  {
  //    if (not Cancel - no need for an extra one)
  //    {
  //      Send Cancel command
  //    }
  //  }
  //
  ///////////////////////////////////////////////////////////

  public void destroy()
  {
    // Implicit logins send no cancel on close, and neither does a page that already reported
    // "Cancel" through setCancelIndicator.
    if (!mLoginImplicit)
    {
      StringBuffer buffer = new StringBuffer();
      buffer.append("cm");
      buffer.append("=");
      buffer.append("cancel");

      doStatus("mCancelIndicator = " + mCancelIndicator);
      if (!mCancelIndicator.equals("Cancel"))
      {
        // Sent synchronously through talkToServlet.
        talkToServlet(buffer.toString(), null);
      }
    }
  }



  ///////////////////////////////////////////////////////////////////////////////
  //  invoked by Javascript
  //
  ///////////////////////////////////////////////////////////////////////////////
  public String encodeURLString(String string)
  {
    if (string != null)
    {
      // Uses the platform default character encoding of the single-argument URLEncoder.encode;
      // null is passed back unchanged.
      return URLEncoder.encode(string);
    }
    else
    {
      return string;
    }
  }

  ///////////////////////////////////////////////////////////////////////////////
  //  invoked by Javascript
  //
  ///////////////////////////////////////////////////////////////////////////////
  public final String scrambleString(String strMessage, String strKey)
  {
    String strScrambled = null;

    // Returns null unless both message and key are given.
    if ((strMessage != null) && (strKey != null))
    {
      strScrambled = (new DocScramble(strMessage, 0)).scramble(strKey, strMessage);
    }
    return strScrambled;
  }

  ///////////////////////////////////////////////////////////////////////////////
  //  invoked by Javascript
  //
  ///////////////////////////////////////////////////////////////////////////////
  public String getString(String strKey)
  {
    return (String)mClipboard.get(strKey);
  }


  ///////////////////////////////////////////////////////////////////////////////
  //  invoked by Javascript
  //
  ///////////////////////////////////////////////////////////////////////////////
  public String getStringAndDelete(String strKey)
  {
    // Returns null for an unknown key, and the remove is then a no-op.
    String value = (String) mClipboard.get(strKey);
    mClipboard.remove(strKey);
    return value;
  }


  ///////////////////////////////////////////////////////////////////////////////
  //  invoked by Javascript
  //
  ///////////////////////////////////////////////////////////////////////////////
  public boolean isSomethingInPostBuffer()
  {
    boolean result = true;

    if (mPostList.isEmpty())
    {
      result = false;
    }
    return result;
  }



  ///////////////////////////////////////////////////////////////////////////////
  //  invoked by Javascript
  //
  ///////////////////////////////////////////////////////////////////////////////
  public boolean postAsyncReqToServlet(String servletPath, String commandlist) throws Exception
  {
    boolean result = true;

    miCallCount = miCallCount + 1;

    doStatus("About to postAsyncReqToServlet() " + servletPath);

    // Null or empty path or command list posts nothing, returns false and leaves the post list as
    // it was.
    if ((servletPath != null) && (servletPath.length() > 0) && (commandlist != null) && (commandlist.length() > 0))
    {
      // Split command string on '&', save all separated parameters to postlist

      if ((mServiceThread != null) && mServiceThread.isAlive())
      {
        // throw exception for the other end to catch
        doStatus(mServiceThread.getName() + " is alive");
        throw new Exception();
      }

      splitCommandList(commandlist);

      StringBuffer buffer = new StringBuffer();
      buffer.append("sessionid");
      buffer.append("=");
      buffer.append(mSessionID);
      save4PostRequest(buffer.toString());

      buffer.setLength(0);//Just reuse same object to avoid creating a new one
      buffer.append("usingapplet");
      save4PostRequest(buffer.toString());

      // Add a timestamp, ensures unique URL, force re-load of page.

      buffer.setLength(0);
      buffer.append("timestamp");
      buffer.append("=");
      buffer.append(Long.toHexString((new Date()).getTime()).toUpperCase());
      save4PostRequest(buffer.toString());

      // Refuses to start while the previous thread still runs; that is checked before the
      // parameters above are added, so none of them remain in the post list.
      if (mServiceThread != null)
      {
        Boolean bAlive = null;
        if (mServiceThread.isAlive())
        {
          // throw exception for the other end to catch
          doStatus(mServiceThread.getName() + " is alive");
          throw new Exception();
        }
        else
        {
          doStatus(mServiceThread.getName() + " is dead");
        }
      }
      else
      {
        doStatus("No previous service Thread");
      }

      // The thread gets its own copy so JavaScript can refill the post list while the request is
      // still in flight.
      Hashtable requestList = copyAndClearPostList();

      mServiceThread = new DocAppletServiceThread(servletPath, mServletPath, requestList, this);
    }
    else
    {
      result = false;
    }

    doStatus("Leaving postAsyncReqToServlet()");

    return result;
  }

  private void save4PostRequest(String aParamString, Hashtable params)
  {
    if (aParamString != null)
    {
      // Key is the next 1-based position, e.g. after three saved entries the next key is 4.
      Integer keyValue = new Integer(params.size() + 1);

      doStatus("About to save to PostList: " + aParamString);
      try
      {
        params.put(keyValue, aParamString);
        doStatus("Saved to PostList: " + aParamString);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        doStatus("Failed to save to PostList: " + aParamString);
      }
    }
  }


  ///////////////////////////////////////////////////////////////////////////////
  //  invoked by Javascript
  //
  ///////////////////////////////////////////////////////////////////////////////
  public void save4PostRequest(String aParamString)
  {
    doStatus("save4PostRequest " + aParamString);

    save4PostRequest(aParamString, mPostList);
  }



  ///////////////////////////////////////////////////////////////////////////////
  //   invoked by Javascript
  // String saveString(String strKey, String strValue)
  // Precondition: If value has already been saved for strKey, it will be overwritten
  // Postcondition: Value is saved for strKey.
  ///////////////////////////////////////////////////////////////////////////////

  public String saveString(String strKey, String strValue)
  {
    // Built only for the status messages; the clipboard stores key and value separately.
    StringBuffer buffer = new StringBuffer();
    buffer.append(strKey);
    buffer.append('=');
    buffer.append(strValue);

    doStatus("About to save String: " + buffer.toString());
    try
    {
      mClipboard.put(strKey, strValue);
      doStatus("Saved String: " + buffer.toString());
    }
    catch (Exception e)
    {

      e.printStackTrace();
      doStatus("Failed to save String: " + buffer.toString());
      return "ERROR " + e.toString();
    }
    // Returns the stored value on success, or a string starting "ERROR " on failure, so callers
    // must tell the two apart by content.
    return (String) mClipboard.get(strKey);
  }


  ///////////////////////////////////////////////////////////////////////////////
  //  invoked by Javascript
  //
  ///////////////////////////////////////////////////////////////////////////////
  public boolean sendAsyncReqToServlet(String servletPath, String commandstring)
  {
    boolean result = true;

    doStatus("About to sendAsyncReqToServlet() " + servletPath);

    if ((servletPath != null) && (servletPath.length() > 0) && (commandstring != null) && (commandstring.length() > 0))
    {

      String requestString = createRequestString(commandstring);


      // Unlike postAsyncReqToServlet, a thread that is still running does not block a new request;
      // its reference is simply replaced.
      if (mServiceThread != null)
      {
        Boolean bAlive = null;
        if (mServiceThread.isAlive())
        {
          doStatus(mServiceThread.getName() + " is alive");
        }
        else
        {
          doStatus(mServiceThread.getName() + " is dead");

        }
      }
      else
      {
        doStatus("No previous service Thread");

      }

      synchronized (this)
      {
        mServiceThread = new DocAppletServiceThread(servletPath, requestString, this);
      }

    }
    else
    {
      result = false;
    }

    doStatus("Leaving sendAsyncReqToServlet()");

    return result;
  }


  /**
   * Builds the trace request but never sends it; the result only reports whether the arguments and
   * session id allowed building it.
   */
  private boolean sendTraceText2Server(String aCommand, String aText)
  {
    boolean result = true;

    if ((aCommand != null) && (aCommand.length() > 0) && (aText != null) && (aText.length() > 0))
    {
      StringBuffer buffer = new StringBuffer(mServletPath);

      // setSessionID never leaves the field null, so this check fails only if the field is
      // assigned elsewhere.
      if (mSessionID != null)
      {
        buffer.append("cm");
        buffer.append("=");
        buffer.append(aCommand);
        buffer.append("&");
        buffer.append("text");
        buffer.append("=");
        buffer.append('(');
        buffer.append(mSessionID);
        buffer.append(')');
        buffer.append(" - ");
        buffer.append(aText);
      }
      else
      {
        result = false;
      }
    }
    else
    {
      result = false;
    }

    return result;

  }

  ///////////////////////////////////////////////////////////////////////////
  // public boolean sendPerformanceTraceText(String aText)            invoked by Javascript
  //
  // Preconditions:  text parameter is a descriptive message string
  // Postconditions: If no problem then
  //                    true is returned
  //                 Otherwise
  //                   nothing happens, false is returned
  ///////////////////////////////////////////////////////////////////////////
  public boolean sendPerformanceTraceText(String aText)
  {
    return sendTraceText2Server("performancetrace", aText);
  }

  ///////////////////////////////////////////////////////////////////////////
  // public boolean sendTraceText(String aText)                   invoked by Javascript
  //
  // Preconditions:  text parameter is a descriptive message string
  // Postconditions: If no problem then
  //                    true is returned
  //                 Otherwise
  //                   nothing happens, false is returned
  ///////////////////////////////////////////////////////////////////////////
  public boolean sendTraceText(String aText)
  {
    return sendTraceText2Server("trace", aText);
  }


  ///////////////////////////////////////////////////////////////////////////////
  //  invoked by Javascript
  //
  ///////////////////////////////////////////////////////////////////////////////
  public void setCancelIndicator(String cancelIndicator)
  {
    mCancelIndicator = cancelIndicator;
  }

  ///////////////////////////////////////////////////////////////////////////////
  //
  // void setLanguage(String language)      invoked by Javascript
  //
  ///////////////////////////////////////////////////////////////////////////////
  public void setLanguage(String language)
  {

    mLanguage = language;

    // Null falls back to "en", the same as the initial value.
    if (mLanguage == null)
    {
      mLanguage = new String("en");
    }
  }

  ///////////////////////////////////////////////////////////////////////////////
  //
  //  void setLoginImplicit()      invoked by Javascript
  //
  ///////////////////////////////////////////////////////////////////////////////
  public void setLoginImplicit()
  {
    mLoginImplicit = true;
  }

  ///////////////////////////////////////////////////////////////////////////////
  //
  // void setServletPath(String servletPath)      invoked by Javascript
  //
  ///////////////////////////////////////////////////////////////////////////////
  public void setServletPath(String servletPath)
  {

    mServletPath = servletPath;

    if (mServletPath == null)
    {
      // Null becomes the empty string so createRequestString never appends "null".
      mServletPath = new String("");
    }
  }


  ///////////////////////////////////////////////////////////////////////////////
  //
  // void setSessionID(String sID)      invoked by Javascript
  //
  ///////////////////////////////////////////////////////////////////////////////
  public void setSessionID(String sID)
  {

    mSessionID = sID;

    if (mSessionID == null)
    {
      // Null becomes "unknown", so requests still carry a sessionid parameter.
      mSessionID = new String("unknown");
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // public String sortString(String aInputList, String aDelimiterList)  invoked by Javascript
  //
  // Purpose:        This method is called via JavaScript
  //
  // Preconditions:  aInputList      is the String containing list to be sorted
  //
  //                 aDelimiterList  is the String containing the list of chars
  //                                 that can be used to delimit the strings, e.g.
  //                                 "*&," etc
  //
  // Postconditions: aInputList is sorted if criteria was matched and the sorted list is
  //                 returned.
  //
  //                 aInputList is unmolested if criteria was not met.
  ///////////////////////////////////////////////////////////////////////////
  public String sortString(String aInputList, String aDelimiterList)
  {
    String result = aInputList;

    // Null or empty input or delimiters return the input unchanged.
    if ((aInputList != null)    &&
        (aInputList.length() > 0) &&
        (aDelimiterList != null) &&
        (aDelimiterList.length() > 0))
    {
      result = DocQuickStringSort.sort(aInputList, aDelimiterList);
    }
    return result;
  }

  // Private functions


  private void splitCommandList(String aCommandList)
  {
    // Consecutive or trailing '&' characters yield no empty entries, since StringTokenizer skips
    // empty tokens.
    StringTokenizer tokenizer = new StringTokenizer(aCommandList, "&");

    while (tokenizer.hasMoreTokens())
    {
      save4PostRequest(tokenizer.nextToken());
    }

  }



  ///////////////////////////////////////////////////////////////////////////
  //  public void start()
  //
  //
  ///////////////////////////////////////////////////////////////////////////
  public void start()
  {
    // Return value is discarded; the call only fetches the browser window object before the applet
    // starts.
    JSObject.getWindow(this);

    super.start();
  }


  ///////////////////////////////////////////////////////////////////////////
  //
  // void startBackgroundThread(String actionList)   invoked by Javascript
  //
  ///////////////////////////////////////////////////////////////////////////
  public void startBackgroundThread(String aActionList)
  {
    // To get around the html DOM for permission
    // The original thread should be called from within the applet
    // further nested threads resolve the problem
    // Hence we call a background thread and that invokes the other threads
    DocAppletDelayThread delayThread = new DocAppletDelayThread(aActionList, this);

  }

  ///////////////////////////////////////////////////////////////////////////
  //
  // void startBackgroundThread(String actionList, int delay)   invoked by Javascript
  //
  ///////////////////////////////////////////////////////////////////////////
  public void startBackgroundThread(String aActionList, int aDelayMs)
  {
    // To get around the html DOM for permission
    DocAppletDelayThread delayThread = new DocAppletDelayThread(aActionList, aDelayMs, this);
  }


  ///////////////////////////////////////////////////////////////////////////
  //  public long startTimer()
  //
  //
  ///////////////////////////////////////////////////////////////////////////
  public long startTimer()
  {
    mTimerValue = System.currentTimeMillis();

    return mTimerValue;
  }



  ///////////////////////////////////////////////////////////////////////////
  //  public long stopTimer(boolean trace)
  //
  //
  ///////////////////////////////////////////////////////////////////////////
  public long stopTimer(boolean trace)
  {
    long currentTimeValue = System.currentTimeMillis();
    long passedTime = 0;

    // A timer that was never started or has already been stopped reports 0 instead of time since
    // the epoch.
    if (mTimerValue != (long) 0)
    {
      passedTime = currentTimeValue - mTimerValue;

      if (trace)
      {
        Long tmpValue = new Long(passedTime);
        trace("stopTimer: passed time (ms) = " +  tmpValue.toString());
      }

    }

    // Reset even when the timer was not running, so a second stopTimer always returns 0.
    mTimerValue = (long)0;

    return passedTime;
  }




  ///////////////////////////////////////////////////////////////////////////
  //  public long elapseTimer(String parameter, boolean trace)
  //  Allow the timer to continue but return time from last point
  //  when method invoked
  //
  ///////////////////////////////////////////////////////////////////////////
  public long elapseTimer(String parameter, boolean trace)
  {
    // Leaves mTimerValue unchanged, so successive calls measure from the same start, not from the
    // previous call.
    long currentTimeValue = System.currentTimeMillis();
    long passedTime = 0;

    if (mTimerValue != (long) 0)
    {
      passedTime = currentTimeValue - mTimerValue;

      if (trace)
      {
        Long tmpValue = new Long(passedTime);
        trace(parameter + " = " +  tmpValue.toString() + "ms");
      }

    }

    return passedTime;
  }


  ///////////////////////////////////////////////////////////////////////////
  //  Sends the parameters to the servlet through the service thread
  //  and returns the servlet's answer.
  ///////////////////////////////////////////////////////////////////////////

  public String talkToServlet(String parameters, String parameters2)
  {
    String result = null;

    if (parameters != null)
    {
      // main logic of talk to servlet here
      Hashtable params = new Hashtable();
      StringBuffer buffer = new StringBuffer();

      // Order fixes the keys: parameters as 1, optional parameters2 as 2, then sessionid and
      // usingapplet.
      save4PostRequest(parameters, params);

      if ((parameters2 != null) && (parameters2.length() > 0))
      {
        save4PostRequest(parameters2, params);
      }

      buffer.append("sessionid");
      buffer.append("=");
      buffer.append(mSessionID);
      save4PostRequest(buffer.toString(), params);

      buffer.setLength(0);
      buffer.append("usingapplet");
      save4PostRequest(buffer.toString(), params);

      if (mServiceThread != null)
      {
        Boolean bAlive = null;
        if (mServiceThread.isAlive())
        {
          doStatus(mServiceThread.getName() + " is alive");
        }
        else
        {
          doStatus(mServiceThread.getName() + " is dead");

        }
      }
      else
      {
        doStatus("No previous service Thread");
        mServiceThread = new DocAppletServiceThread(this);
      }

      // Runs on the calling thread and blocks until the servlet answers; mServletPath serves as
      // the post target here.
      result = mServiceThread.postRequest2Servlet(mServletPath, params);

    }

    return result;
  }

  ///////////////////////////////////////////////////////////////////////////
  // void trace(String aText)
  //
  ///////////////////////////////////////////////////////////////////////////
  public void trace(String aText)
  {
    doStatus(aText);
  }

  public void doStatus(String aText)
  {
    StringBuffer buffer = new StringBuffer();
    // Call counter comes first, e.g. "3 Saved String: a=b".
    buffer.append(miCallCount);
    buffer.append(' ');
    buffer.append(aText);

    String statusMessage = buffer.toString();

    // showStatus is serialised on the applet because it is reached from both JavaScript callers
    // and service threads.
    synchronized (this)
    {
      showStatus(statusMessage);
    }
    System.out.println(statusMessage);
  }


  private Hashtable copyAndClearPostList()
  {
    // Copies entries key by key so the Integer positions carry over unchanged.
    Hashtable postListCopy = new Hashtable();

    Enumeration enumeration = mPostList.keys();
    while (enumeration.hasMoreElements())
    {
      Object key = enumeration.nextElement();
      postListCopy.put(key, mPostList.get(key));
    }

    mPostList.clear();

    return postListCopy;
  }


  ///////////////////////////////////////////////////////////////////////////////
  //
  //  public void stop()
  //
  //  Stop all activity.  Don't send a cancel command.
  //
  ///////////////////////////////////////////////////////////////////////////////
  public void stop()
  {
    doStatus("Being Stopped");
  }
}
