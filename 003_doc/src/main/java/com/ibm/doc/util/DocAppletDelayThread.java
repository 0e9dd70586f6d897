package com.ibm.doc.util;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

/////////////////////////////////////////////////////////////////////////////
//
// Class:      DocAppletDelayThread
//
// Purpose:    Background thread of DocTalkToServlet.startBackgroundThread.
//             Page JavaScript may not start the applet's service threads
//             itself, so it hands the applet a list of actions; this thread
//             (started from within the applet) waits the given delay and
//             runs them one after the other.
//
//             Action list: actions separated by ';', each action the name
//             of a public DocTalkToServlet method with String parameters,
//             followed by its arguments, all separated by '|', e.g.
//
//               save4PostRequest|docitem=X;postAsyncReqToServlet|gotAnswer|cm=menuselect&menu=1
//
//             Before each action the thread waits until the applet's
//             current service thread has ended, so the servlet requests go
//             out in list order.
//
/////////////////////////////////////////////////////////////////////////////

public class DocAppletDelayThread extends Thread
{
  private String           mActionList;
  private int              mDelayMs;
  private DocTalkToServlet mAppletObj;

  public DocAppletDelayThread(String aActionList, DocTalkToServlet anApplet)
  {
    this(aActionList, 0, anApplet);
  }

  public DocAppletDelayThread(String aActionList, int aDelayMs, DocTalkToServlet anApplet)
  {
    mActionList = aActionList;
    mDelayMs = aDelayMs;
    mAppletObj = anApplet;
    // The thread starts from the constructor. The fields are set before start(), so run() sees
    // them.
    this.start();
  }

  public void run()
  {
    // Without an action list the thread ends at once.
    if (mActionList == null)
    {
      return;
    }
    try
    {
      // Waits only for a positive delay; 0 or a negative value starts the actions at once.
      if (mDelayMs > 0)
      {
        Thread.sleep(mDelayMs);
      }

      StringTokenizer actions = new StringTokenizer(mActionList, ";");
      while (actions.hasMoreTokens())
      {
        String action = actions.nextToken().trim();
        // Empty or all-blank actions, as between ";;", are skipped.
        if (action.length() > 0)
        {
          // Joins the current service thread before each action, so an action starts only after
          // the request of the previous one has ended.
          waitForServiceThread();
          runAction(action);
        }
      }
    }
    catch (InterruptedException e)
    {
      // An interrupt during the delay or a join ends the thread; the remaining actions are not
      // run.
      mAppletObj.doStatus(getName() + " interrupted");
    }
  }

  private void waitForServiceThread() throws InterruptedException
  {
    // The field is read once per action; a service thread started afterwards is not waited for.
    Thread serviceThread = mAppletObj.mServiceThread;
    if (serviceThread != null)
    {
      serviceThread.join();
    }
  }

  // "name|arg1|arg2" calls name(arg1, arg2) on the applet
  private void runAction(String anAction)
  {
    // Limit -1 keeps trailing empty arguments: "m|a|" calls m("a", "").
    String[] parts = anAction.split("\\|", -1);
    String name = parts[0].trim();
    // Every argument is a String, so only a method with exactly that many String parameters
    // matches.
    Object[] args = new Object[parts.length - 1];
    Class[] types = new Class[parts.length - 1];
    for (int i = 1; i < parts.length; i++)
    {
      args[i - 1] = parts[i];
      types[i - 1] = String.class;
    }

    mAppletObj.doStatus(getName() + " action: " + anAction);
    try
    {
      // getMethod finds public methods only, inherited ones included.
      Method method = DocTalkToServlet.class.getMethod(name, types);
      Object result = method.invoke(mAppletObj, args);
      mAppletObj.doStatus(getName() + " " + name + " returned " + result);
    }
    catch (NoSuchMethodException e)
    {
      mAppletObj.doStatus(getName() + " unknown action: " + anAction);
    }
    catch (Exception e)
    {
      // invoke wraps an exception of the called method in an InvocationTargetException. The cause
      // is reported so that the status shows the method's own exception.
      Throwable cause = (e.getCause() != null) ? e.getCause() : e;
      mAppletObj.doStatus(getName() + " action failed: " + anAction + " " + cause);
    }
  }
}
