/*
 * Keeps a table of client sessions keyed by session ID, where each entry wraps a DocASFSession
 * with its signon mode, signon timestamp id, client IP address, a BUSY/OK status and a last-use
 * time stamp. A session enters BUSY through addSession, goes to OK through putSession and back to
 * BUSY through getSession, and checkSession's host and status test gates all three. When the
 * cleanup period is positive, the constructor starts this object as a thread that wakes once per
 * period and removes and terminates every entry whose last use is older than the maximum age.
 * terminate() ends that loop and clears every remaining session, and the session list and deletion
 * results are returned as XML text.
 */
package com.ibm.doc.asf;

import com.ibm.doc.util.DocTracer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Thread with a hashtable for the DocASFSession objects. The hashtable is
 * monitored by the thread to remove sessions that are timed out. A client
 * can get a session by providing the global session ID. The results of calls will
 * be XML objects.
 */

public final class DocASFSessionControl extends Thread
{
   /**
    * Indent unit for getXMLSessionList, which repeats it twice before the Session tags and three
    * times before each child element.
    */
   final public static String DOC_ASF_XML_SESSIONLIST_INDENT = "   ";
   final public static String DOC_ASF_XML_SESSION_START = "<Session>";
   final public static String DOC_ASF_XML_SESSION_END = "</Session>";
   final public static String DOC_ASF_XML_SESSIONID_START = "<ID>";
   final public static String DOC_ASF_XML_SESSIONID_END = "</ID>";
   final public static String DOC_ASF_XML_USERID_START = "<UserID>";
   final public static String DOC_ASF_XML_USERID_END = "</UserID>";
   final public static String DOC_ASF_XML_LANGUAGE_START = "<Language>";
   final public static String DOC_ASF_XML_LANGUAGE_END = "</Language>";
   final public static String DOC_ASF_XML_HOSTNICKNAME_START = "<HostNickName>";
   final public static String DOC_ASF_XML_HOSTNICKNAME_END = "</HostNickName>";
   final public static String DOC_ASF_XML_SESSIONLASTUSED_START = "<LastAccess>";
   final public static String DOC_ASF_XML_SESSIONLASTUSED_END = "</LastAccess>";
   final public static String DOC_ASF_XML_ERRORSTATUS_START = "<ErrorStatus>";
   final public static String DOC_ASF_XML_ERRORSTATUS_END = "</ErrorStatus>";
   final public static String DOC_ASF_XML_SESSIONOBJECTS_START = "<ObjectCount>";
   final public static String DOC_ASF_XML_SESSIONOBJECTS_END = "</ObjectCount>";
   final public static String DOC_ASF_XML_SESSIONACTIVEOBJECT_START = "<ActiveObject>";
   final public static String DOC_ASF_XML_SESSIONACTIVEOBJECT_END = "</ActiveObject>";


   /**
    * Return codes of checkSession; getStatusMsg turns each of them into trace text.
    */
   final public static int DOC_SESSION_STATE_OK = 0;
   final public static int DOC_SESSION_NOT_FOUND = 1;
   final public static int DOC_SESSION_CREATED_BY_ANOTHER_HOST = 2;
   final public static int DOC_SESSION_STATE_BUSY = 3;
   /**
    * Bounds in minutes applied by setCleanupPeriod; an argument below 1 disables the cleaner
    * instead of being raised to this minimum.
    */
   private static final int DOC_CLEANUP_PERIOD_MIN = 5;       // min. 5 minutes cleanup period
   private static final int DOC_CLEANUP_PERIOD_MAX = 2880;    // max. 2 days cleanup period
   /**
    * Bounds in minutes applied by setMaximumAge; there is no disabling value, so 0 or a negative
    * age becomes 5.
    */
   private static final int DOC_MAXIMUM_AGE_MIN = 5;          // min. 5 minutes session age
   private static final int DOC_MAXIMUM_AGE_MAX = 2880;       // max. 2 days session age
   private static final int DOC_INITIAL_HASHCAPACITY = 512;   // initial size of hash table

   /**
    * Cleared by terminate() to end the loop in run(); the cleaner thread reads it after each wait
    * and before each key of a scan.
    */
   private boolean mKeepRunning = true;
   /**
    * Maps session ID strings to SessionEntry objects; Hashtable locks itself per call, while this
    * class's synchronized methods and blocks lock the control object.
    */
   private Hashtable mSessionTable = null;              // hashtable to store the sessions
   /**
    * Holds -1 only until the constructor calls the setters; after that it is 0 (cleaner disabled)
    * or a value from 5 to 2880 minutes.
    */
   private int mCleanupPeriod = -1;
   private int mMaximumAge = -1;

   /**
    * setCleanupPeriod must run before setMaximumAge, because setMaximumAge traces only when
    * mCleanupPeriod is positive. Example: (0, 60) gives period 0 and age 60, so no thread starts
    * and entries leave only through deleteSession or terminate.
    */
   public DocASFSessionControl (int aCleanupPeriod, int aMaximumAge)
   {
	  DocTracer.getInstance().traceConstructor(this, "created.");

	  // create the session hashtable
	  mSessionTable = new Hashtable(DOC_INITIAL_HASHCAPACITY);

	  // set the control parameters
	  setCleanupPeriod(aCleanupPeriod);
	  setMaximumAge(aMaximumAge);

	  // The thread is started only after the table and both limits are set, because run() reads
	  // them immediately.
	  if (mCleanupPeriod > 0)
	  {
		 this.start();   // start the thread if the period is positive
	  }

   }

   /**
    * Cleaner loop: wait one cleanup period, then scan every key and drop entries older than the
    * maximum age. The mCleanupPeriod test happens once on entry, while the wait length is read
    * again on each pass.
    */
   public void run()
   {
	  // unused aggregation values
	  long requestStartTime = 0;
	  long requestEndTime = 0;
	  long lSendProcessingTime = 0;

	  if (mCleanupPeriod > 0)
	  {
		 while (mKeepRunning)
		 {
			// wait() requires this object's monitor, which is also the monitor terminate() uses
			// for notify(). Any exception from the wait, including an interrupt, is swallowed, and
			// the loop continues to the mKeepRunning check.
			synchronized(this)
			{
			   try
			   {
				  trace(new String[] { "Cleaner is sleeping ", new Integer(mCleanupPeriod).toString(), " min until the next cleanup run."});
				  // Minutes are converted to milliseconds in int arithmetic. Example: 5 gives
				  // 300,000 ms, and the 2880 maximum gives 172,800,000 ms, which still fits in an
				  // int.
				  wait(mCleanupPeriod * 60 * 1000);  // clean up periodically
			   }
			   catch (Exception e)
			   {
			   }
			}

			// After a wake-up caused by terminate(), the flag is false, so the scan is skipped and
			// the outer loop ends.
			if (mKeepRunning)
			{
			   // Keys are enumerated without holding the monitor. A session removed by another
			   // thread between keys() and get() makes get() return null, and that key is
			   // skipped.
			   Enumeration tableKeys = mSessionTable.keys();
			   String lSessionId = null;
			   SessionEntry vSessionEntry = null;
			   // Taken once per scan, so every entry is aged against the start of the scan rather
			   // than the moment it is visited.
			   long mStartTime = new Date().getTime();
			   long lTimeStamp = 0;
			   DocASFSession vDocASFSession = null;

			   trace(new String[] { "Starting new cleanup run..."});

			   // A terminate() during a long scan stops it at the next key.
			   while (tableKeys.hasMoreElements() && mKeepRunning)
			   {

				  lSessionId = (String) tableKeys.nextElement();
				  vSessionEntry = (SessionEntry) mSessionTable.get(lSessionId);
				  if (vSessionEntry == null)
				  {
					 continue;   // already removed by another thread
				  }
				  lTimeStamp = vSessionEntry.getTimeStamp();
				  vDocASFSession = vSessionEntry.getASFSession();

				  // The entry status is not tested, so BUSY sessions are aged like OK ones.
				  // Example: with a maximum age of 60, the limit is 3,600,000 ms; an entry last
				  // used 61 minutes (3,660,000 ms) before the scan is removed, and one used
				  // exactly 60 minutes before is kept because the test is strict.
				  if (mStartTime - lTimeStamp > mMaximumAge * 60 * 1000)
				  {
					 try
					 {
						long lCurrentTime = System.currentTimeMillis();
						// The age in minutes for the trace uses the current time and integer
						// division, so 3,659,999 ms is reported as 60 min.
						long lAge = (lCurrentTime - lTimeStamp) / 60000;
						trace(new String[] { "Terminating and removing session object ", lSessionId, " (", Long.toString(lAge), " min) ..." });

						// Removal holds the control monitor so it cannot interleave with
						// getSession, putSession or the other synchronized methods; terminating
						// the session happens afterwards, outside the lock.
						synchronized(this)
						{
						   mSessionTable.remove(lSessionId);
						}

						// The entry is already out of the table, so an exception from terminate()
						// is only logged and the scan moves on to the next key.
						vDocASFSession.terminate();
						trace(new String[] { "Session object ", lSessionId, " (", new Long(lAge).toString(), " min) terminated and removed." });
					 }
					 catch (Exception e)
					 {
						traceError(new String[] { "ERROR", " terminating and removing session object ", lSessionId, ". ", e.toString() });
					 }
				  }
				  else
				  {
					 trace(new String[] { "Session object ", lSessionId, " is ok." });
				  }
			   }

			   Runtime lRuntime = Runtime.getRuntime();
			   long lMemory = lRuntime.totalMemory() - lRuntime.freeMemory();         // used memory (approximately)
			   trace(new String[] { "Occupied memory: ", Long.toString(lMemory), " bytes."});

			}
		 }
	  }

   } // end of run()

   /**
    * Clears the run flag, wakes the cleaner, then removes and terminates every remaining session
    * in enumeration order.
    */
   public void terminate()
   {
	  String lSessionId = null;
	  SessionEntry vSessionEntry = null;
	  DocASFSession vDocASFSession = null;
	  Enumeration tableKeys = null;

	  trace(new String[] { "Terminating DocASFSessionControl ..." });

	  mKeepRunning = false;          // stop thread

	  // tell the thread to wake up
	  synchronized(this)
	  {
		 try
		 {
			// notify() needs the monitor, hence the synchronized block. If the cleaner is mid-scan
			// rather than waiting, it sees the cleared flag at its next key or loop test instead.
			notify();
		 }
		 catch (Exception e)
		 {
		 }
	  }

	  trace(new String[] { "Cleaner thread stopped."});

	  // remove all remaining session objects
	  tableKeys = mSessionTable.keys();

	  // Each entry is removed before its session is terminated. There is no catch here, so an
	  // exception from a session's terminate() reaches the caller and the later entries stay in
	  // the table.
	  while (tableKeys.hasMoreElements())
	  {
		 lSessionId = (String) tableKeys.nextElement();
		 vSessionEntry = (SessionEntry) mSessionTable.get(lSessionId);
		 vDocASFSession = vSessionEntry.getASFSession();

		 // remove the session object from the hashtable
		 synchronized(this)
		 {
			mSessionTable.remove(lSessionId);
		 }

		 // terminate the session object
		 vDocASFSession.terminate();
		 trace(new String[] { "Session object ", lSessionId, " terminated and removed." });
	  }
   }

   /**
    * Hashtable.put replaces any entry already stored under the same ID. The new entry starts BUSY
    * with the current time, so the caller holds the session until putSession releases it.
    */
   public synchronized void addSession(String aSessionID, DocASFSession aDocASFSession, String aSignonMode, String aSignonTimestampId, String aClientIPAddr)
   {
	  SessionEntry vDocSessionEntry = new SessionEntry(aDocASFSession, aSignonMode, aSignonTimestampId, aClientIPAddr);
	  mSessionTable.put(aSessionID, vDocSessionEntry);
	  trace(new String[] { "Session ", aSessionID, " (", aSignonMode, ")  added, status is set to BUSY." });

   }


   /**
    * Tests run in a fixed order: a null ID or an unknown ID gives NOT_FOUND, then a host mismatch,
    * then the status string. Passing a null address skips the host test, as deleteSession,
    * touchSession and traceSessionRequestStack do.
    */
   public synchronized int checkSession(String aSessionID, String aClientIPAddr)
   {
	  int lCheckSessionRC = DOC_SESSION_NOT_FOUND;

	  if (aSessionID != null)
	  {
		 SessionEntry vSessionEntry = (SessionEntry) mSessionTable.get(aSessionID);

		 if (vSessionEntry != null)
		 {
			String lSessionIPAddr = vSessionEntry.getClientIPAddress();
			// Both addresses must be non-null for a mismatch, and this test comes before the
			// status test, so a request from another address gets CREATED_BY_ANOTHER_HOST even
			// when the session is OK.
			if ( (aClientIPAddr != null && lSessionIPAddr != null) && (!(aClientIPAddr.equals(lSessionIPAddr))) )
			{
			   lCheckSessionRC = DOC_SESSION_CREATED_BY_ANOTHER_HOST;
			   traceError(new String[] { "Doc_SESSION_CREATED_BY_ANOTHER_HOST SessionCheckRC ", " aSessionID = ", aSessionID, ",aCurClientIPAddr=", aClientIPAddr, ",vSessionIPAddr=", lSessionIPAddr });
			}
			else if ((vSessionEntry.getStatus()).equalsIgnoreCase("OK"))
			{
			   lCheckSessionRC = DOC_SESSION_STATE_OK;
			}
			else
			{
			   lCheckSessionRC = DOC_SESSION_STATE_BUSY;
			}
		 }
	  }

	  return lCheckSessionRC;
   }

   /**
	* Returns the session object with the specified key from the hashtable and
	* sets the status to busy. If the session object is not found, null will
	* be returned.
	*/
   public synchronized DocASFSession getSession(String aSessionID, String aClientIPAddr)
   {
	  // The check, lookup and status change all run under one monitor, so the entry cannot be
	  // removed by the cleaner's locked removal in between. Only an OK session is handed out, so a
	  // second getSession before putSession gets null.
	  int lCheckSessionRC = checkSession(aSessionID, aClientIPAddr);

	  DocASFSession vDocASFSession = null;

	  if (lCheckSessionRC == DOC_SESSION_STATE_OK)
	  {
		 SessionEntry vSessionEntry = (SessionEntry) mSessionTable.get(aSessionID);
		 // Marking the entry BUSY also refreshes its time stamp, which restarts its age for the
		 // cleaner.
		 vSessionEntry.setBusyStatus();
		 vDocASFSession = vSessionEntry.getASFSession();
		 trace(new String[] { "Session ", aSessionID, " retrieved, status is set to BUSY." });
	  }
	  else
	  {
		 vDocASFSession = null;
		 traceError(new String[] { "ERROR", " retrieving session ", aSessionID, " from hashtable. ", getStatusMsg(lCheckSessionRC) });
	  }

	  return vDocASFSession;

   } // End of GetSession()

   /**
	* Returns the number of session objects currently in the hashtable.
	*/
   public final int getSessionCount()
   {
	  // Reads the size under the Hashtable's own lock, not the control object's monitor.
	  return(mSessionTable.size());
   }

   /**
    * Does no checkSession, so the language is returned whatever the status or client address; it
    * returns null for a null or unknown ID.
    */
   public String getSessionLanguage(String aSessionId)
   {
	  String lSessionLanguage = null;

	  if (aSessionId != null)
	  {
		 SessionEntry vSessionEntry = (SessionEntry) mSessionTable.get(aSessionId);

		 if (vSessionEntry != null)
		 {
			DocASFSession vDocASFSession = vSessionEntry.getASFSession();
			lSessionLanguage = vDocASFSession.getLanguage();
		 }
	  }

	  return lSessionLanguage;
   }

   /**
	* get the Signon timestamp id that generates during signon operation .
	*/
   public String getSignonTimeStamp(String aSessionId)
   {
	  // Returns the signon timestamp id stored by addSession, or null for a null or unknown ID;
	  // status and client address are not checked.
	  String lSignonTimestamp = null;

	  if (aSessionId != null)
	  {
		 SessionEntry vSessionEntry = (SessionEntry) mSessionTable.get(aSessionId);

		 if (vSessionEntry != null)
		 {
			lSignonTimestamp = vSessionEntry.getSignonTimestamp();
		 }

	  }
	  return lSignonTimestamp;
   }


   /**
	* Sets the status of the session object with the specified key to OK.
	*/
   public synchronized void putSession(String aSessionID, String aClientIPAddr)
   {
	  // Only a BUSY entry becomes OK. An already OK, unknown or foreign-host session is left
	  // unchanged, and an error is traced with the matching status text.
	  int lCheckSessionRC = checkSession(aSessionID, aClientIPAddr);

	  if (lCheckSessionRC == DOC_SESSION_STATE_BUSY)
	  {
		 SessionEntry vSessionEntry = (SessionEntry) mSessionTable.get(aSessionID);
		 // setOKStatus also refreshes the time stamp, so the cleaner counts the session's age from
		 // its release.
		 vSessionEntry.setOKStatus();
		 trace(new String[] { "Status for session ", aSessionID, " is set to OK." });
	  }
	  else
	  {
		 traceError(new String[] { "ERROR", " setting status for session ", aSessionID, " to ", getStatusMsg(lCheckSessionRC) });
	  }

   } // end putSession



   /**
	* DeleteSession with the given key from the hashtable. the method
	* returns the session status xml.
	*/
   public synchronized String deleteSession(String aSessionId)
   {
	  // A null address skips the host test, so any existing session, BUSY ones included, is
	  // deleted. The result is null when the ID is not found or any step below throws.
	  int lCheckSessionRC = checkSession(aSessionId, null);

	  DocASFSession vDocASFSession = null;
	  SessionEntry vSessionEntry = null;
	  String lXmlSessionStatus = null;

	  DocTracer lDocTracer = DocTracer.getInstance();
	  lDocTracer.traceUser(this, new StringBuffer().append("About to delete Session with ID ").append(aSessionId).toString());

	  if (lCheckSessionRC != DOC_SESSION_NOT_FOUND)
	  {
		 try
		 {
			// get the session object
			vSessionEntry = (SessionEntry) mSessionTable.get(aSessionId);
			vDocASFSession = vSessionEntry.getASFSession();

			// remove the session object from the hashtable
			synchronized(this)
			{
			   mSessionTable.remove(aSessionId);
			}

			// terminate the session object
			vDocASFSession.terminate();
			// The status XML is built from the session object after its terminate() call.
			DocSessionStatus vSessionStatus = new DocSessionStatus(vDocASFSession, aSessionId);
			lXmlSessionStatus = vSessionStatus.getStatusXML();
			trace(new String[] { "Session status for ", aSessionId, lXmlSessionStatus });
			trace(new String[] { "Session ", aSessionId, " terminated and removed from the session control object." });
		 }
		 catch (Exception e)
		 {
			traceError(new String[] { "ERROR", " terminating and removing session ", aSessionId, " from session control object. ", e.toString() });
		 }
	  }
	  else
	  {
		 traceError(new String[] { "ERROR", " terminating and removing session ", aSessionId, " from session control object. ", getStatusMsg(lCheckSessionRC), " (reason: session or host not found)" });
	  }

	  Runtime lRuntime = Runtime.getRuntime();
	  long lMemory = lRuntime.totalMemory() - lRuntime.freeMemory();         // used memory (approximately)
	  trace(new String[] { "Occupied memory: ", Long.toString(lMemory), " bytes."});

	  return lXmlSessionStatus;

   } // end DeleteSession


   /**
	* update the session object timestamp with current time
	*/
   public void touchSession(String aSessionID)
   {
	  // Refreshes the time stamp of an OK or BUSY entry so the cleaner measures its age from now;
	  // the status itself is not changed.
	  int lCheckSessionRC = checkSession(aSessionID, null);

	  if ( (lCheckSessionRC == DOC_SESSION_STATE_OK) || (lCheckSessionRC == DOC_SESSION_STATE_BUSY) )
	  {
		 SessionEntry vSessionEntry = (SessionEntry) mSessionTable.get(aSessionID);
		 vSessionEntry.updateTimeStamp();
		 trace(new String[] { "Session ", aSessionID, " touched with the current time stamp." });
	  }
	  else
	  {
		 traceError(new String[] { "ERROR", " touching session ", aSessionID, " to ", getStatusMsg(lCheckSessionRC) });
	  }
   }

   /**
    * Returns the signon mode given to addSession, or null for a null ID or a missing entry (the
    * latter is traced as an error).
    */
   public String getSignonMode(String aSessionId)
   {
	  String lSignonMode = null;

	  if (aSessionId != null)
	  {
		 SessionEntry vSessionEntry = (SessionEntry) mSessionTable.get(aSessionId);

		 if (vSessionEntry == null)
		 {
			traceError(new String[] { "ERROR", " session not found for id = ", aSessionId });
		 }
		 else
		 {
			lSignonMode = vSessionEntry.getSignonMode();
			trace(new String[] { "Signon mode of session ", aSessionId, " is ", "\"", lSignonMode, "\"." });
		 }
	  }

	  return lSignonMode;
   }

   /**
	* Returns a xml string which contains the information about a number of sessions.
	*/
   public String getXMLSessionList()
   {
	  // Produces one Session block per entry in Hashtable enumeration order, with no enclosing
	  // root element; an empty table gives an empty string.
	  StringBuffer XMLSessionList = new StringBuffer();
	  Enumeration tableKeys = null;
	  String vSessionId = null;
	  SessionEntry vSessionEntry = null;
	  DocASFSession vDocASFSession = null;
	  // Appended after the locale's medium time format to add milliseconds, such as ".042".
	  SimpleDateFormat formatter = new SimpleDateFormat(".SSS");
	  java.util.Date lastAccessDate = null;

	  // create a list of all session objects in the hashtable
	  tableKeys = mSessionTable.keys();

	  while (tableKeys.hasMoreElements())
	  {
		 // Each entry has its own try, so one failure appends an Error element and the list
		 // continues. For example, an entry removed after keys() makes get() return null, and the
		 // resulting NullPointerException is caught here.
		 try
		 {
			vSessionId = (String) tableKeys.nextElement();
			vSessionEntry = (SessionEntry) mSessionTable.get(vSessionId);
			vDocASFSession = vSessionEntry.getASFSession();

			lastAccessDate = new Date(vSessionEntry.getTimeStamp());

			// session start
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSION_START)      ;
			XMLSessionList.append( '\n');

			// session id
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONID_START)    ;
			XMLSessionList.append( vSessionId);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONID_END);
			XMLSessionList.append( '\n');

			// user id
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_USERID_START)       ;
			XMLSessionList.append( vDocASFSession.getUserID());
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_USERID_END);
			XMLSessionList.append( '\n');

			// language
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_LANGUAGE_START)    ;
			XMLSessionList.append( vDocASFSession.getLanguage());
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_LANGUAGE_END);
			XMLSessionList.append( '\n');

			// host
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_HOSTNICKNAME_START) ;
			XMLSessionList.append( vDocASFSession.getHostNickName());
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_HOSTNICKNAME_END);
			XMLSessionList.append( '\n');

			// last use
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLASTUSED_START);
			XMLSessionList.append(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(lastAccessDate));
			XMLSessionList.append(formatter.format(lastAccessDate));
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLASTUSED_END);
			XMLSessionList.append( '\n');

			// error status
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_ERRORSTATUS_START) ;
			// Precedence: a BUSY entry shows BUSY even if its session has an error, then a session
			// error shows "ERROR" and its number, and otherwise OK is shown.
			if (vSessionEntry.getStatus().equalsIgnoreCase("BUSY"))
			{
			   XMLSessionList.append("BUSY");
			}
			else if (vDocASFSession.checkError())
			{
			   XMLSessionList.append("ERROR");
			   XMLSessionList.append(" ");
			   XMLSessionList.append(vDocASFSession.getErrorNumber());
			}
			else
			{
			   XMLSessionList.append("OK");
			}
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_ERRORSTATUS_END);
			XMLSessionList.append( '\n');

			// object count
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONOBJECTS_START);
			XMLSessionList.append( Integer.toString(vDocASFSession.getObjectCount()));
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONOBJECTS_END);
			XMLSessionList.append( '\n');

			// active object
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONACTIVEOBJECT_START);
			XMLSessionList.append( vDocASFSession.getActiveName());
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONACTIVEOBJECT_END);
			XMLSessionList.append( '\n');

			// session end
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSIONLIST_INDENT);
			XMLSessionList.append( DocASFSessionControl.DOC_ASF_XML_SESSION_END);
			XMLSessionList.append( '\n');
		 }
		 catch (Exception e)
		 {
			XMLSessionList.append("<Error>");
			XMLSessionList.append("Error accessing the object list. ");
			XMLSessionList.append(e.toString());
			XMLSessionList.append("</Error>");
			XMLSessionList.append("\n");
		 }
	  }

	  return XMLSessionList.toString();

   } // end getXMLSessionList

   /**
	* Returns the cleanup period.
	*/
   public final int getCleanupPeriod()
   {
	  return(mCleanupPeriod);
   }

   /**
	* Returns the maximum age.
	*/
   public final int getMaximumAge()
   {
	  return(mMaximumAge);
   }

   /**
	This used to check duplicate command index.
	@param  aCommandIndex   CurrentCommandIndex
	@param  aSessionID
	*/
   public boolean isDuplicateCommandIndex(int aCommandIndex, String aSessionID)
   {
	  // True only when the session's last command index equals the given one; a missing entry or a
	  // null session gives false. All diagnostics here go to the error trace channel.
	  String lSessionId = null;
	  SessionEntry vSessionEntry = null;
	  DocASFSession vDocASFSession = null;

	  // get current tracer
	  DocTracer lDocTracer = DocTracer.getInstance();

	  boolean lIsDuplicate = false;
	  int lLastCommandIndex = 0;

	  vSessionEntry = (SessionEntry) mSessionTable.get(aSessionID);
	  if (vSessionEntry != null)
	  {
		 vDocASFSession = vSessionEntry.getASFSession();
		 if (vDocASFSession != null)
		 {
			// check session
			lLastCommandIndex = vDocASFSession.getLastCommandIndex();
			lDocTracer.traceError(this, "DocASFSessionControl.isDuplicateCommandIndex() Information Start");
			lDocTracer.traceError(this, new StringBuffer().append("LastCommandIndex=" ).append(lLastCommandIndex).append(" CurrentCommandIndex=").append(aCommandIndex).toString());
			lDocTracer.traceError(this, new StringBuffer().append("vSessionEntry.getClientIPAddress() = ").append(vSessionEntry.getClientIPAddress()).toString());
			lDocTracer.traceError(this, new StringBuffer().append("vSessionEntry.getSignonMode() = ").append(vSessionEntry.getSignonMode()).toString());
			lDocTracer.traceError(this, new StringBuffer().append("vSessionEntry.getSignonTimestamp() = ").append(vSessionEntry.getSignonTimestamp()).toString());
			lDocTracer.traceError(this, new StringBuffer().append("vSessionEntry.getStatus() = ").append(vSessionEntry.getStatus()).toString());
			lDocTracer.traceError(this, new StringBuffer().append("vSessionEntry.getTimeStamp() = ").append(vSessionEntry.getTimeStamp()).toString());
			lDocTracer.traceError(this, new StringBuffer().append("vDocASFSession.getUserID() = ").append(vDocASFSession.getUserID()).toString());

			if (lLastCommandIndex == aCommandIndex)
			{
			   lIsDuplicate = true;
			}
			else
			{
			   lIsDuplicate = false;
			}
			lDocTracer.traceError(this, "DocASFSessionControl.isDuplicateCommandIndex() Information End");
		 }
	  }
	  else
	  {
		 lDocTracer.traceError(this, new StringBuffer().append("vSessionEntry = null for aSessionId=").append(aSessionID).toString());
	  }

	  return lIsDuplicate;
   }

   /**
	* Sets the cleanup period in minutes.
	*/
   public int setCleanupPeriod(int aCleanupPeriod)
   {
	  // Clamps the argument to 5..2880 first, then disables the cleaner if the original argument
	  // is below 1. Examples: 3 gives 5, 5000 gives 2880, and 0 gives 0. Called later, it changes
	  // only the next wait; it never starts a thread, and on a running cleaner a 0 makes wait(0)
	  // block until notify().
	  mCleanupPeriod = aCleanupPeriod;

	  // check the min. value
	  if (mCleanupPeriod < DOC_CLEANUP_PERIOD_MIN)
	  {
		 mCleanupPeriod = DOC_CLEANUP_PERIOD_MIN;
	  }
	  // check the max. value
	  if (mCleanupPeriod > DOC_CLEANUP_PERIOD_MAX)
	  {
		 mCleanupPeriod = DOC_CLEANUP_PERIOD_MAX;
	  }

	  if (aCleanupPeriod < 1)
	  {
		 mCleanupPeriod = 0;
		 trace(new String[] { "Cleaner thread is disabled." });
	  }
	  else
	  {
		 trace(new String[] { "Cleanup period is set to ", new Integer(mCleanupPeriod).toString(), " min." });
	  }

	  return(mCleanupPeriod);
   }

   /**
	* Sets the maximum age in minutes.
	*/
   public int setMaximumAge(int aMaximumAge)
   {
	  // Clamps to 5..2880 minutes: 0 gives 5 and 10000 gives 2880. run() reads this value for each
	  // entry, so a change applies from the next entry compared.
	  mMaximumAge = aMaximumAge;

	  // check the min. value
	  if (mMaximumAge < DOC_MAXIMUM_AGE_MIN)
	  {
		 mMaximumAge = DOC_MAXIMUM_AGE_MIN;
	  }
	  // check the max. value
	  if (mMaximumAge > DOC_MAXIMUM_AGE_MAX)
	  {
		 mMaximumAge = DOC_MAXIMUM_AGE_MAX;
	  }

	  if (mCleanupPeriod > 0)
	  {
		 trace(new String[] { "Maximum age is set to ", new Integer(mMaximumAge).toString(), " min." });
	  }

	  return(mMaximumAge);
   }


   /**
    * Maps a checkSession code to trace text; any other number gives the unknown-status message.
    */
   private String getStatusMsg(int aStatusNumber)
   {
	  String lStatusMsg = null;

	  switch(aStatusNumber)
	  {
		 case DOC_SESSION_STATE_OK:
		 {
			lStatusMsg = new String("The session is valid and available.");
			break;
		 }
		 case DOC_SESSION_NOT_FOUND:
		 {
			lStatusMsg = new String("The session was not found!");
			break;
		 }
		 case DOC_SESSION_STATE_BUSY:
		 {
			lStatusMsg = new String("The session is busy!");
			break;
		 }
		 case DOC_SESSION_CREATED_BY_ANOTHER_HOST:
		 {
			lStatusMsg = new String("The session was created by another host (IP address).");
			break;
		 }
		 default:
		 {
			lStatusMsg = new String("Unknown status for session!");
			break;
		 }
	  }

	  return(lStatusMsg);
   }

   /**
    * Joins the pieces with no separator, so callers supply their own spaces, and sends the result
    * to the user trace when a tracer instance exists.
    */
   private void trace(String[] aInfoLines)
   {
	  DocTracer lDocTracer = DocTracer.getInstance();

	  StringBuffer tracebuffer = new StringBuffer();
	  for (int x = 0; x < aInfoLines.length; x++)
	  {
		 tracebuffer.append(aInfoLines[x]);
	  }

	  if (lDocTracer != null)
	  {
		 lDocTracer.traceUser(this, tracebuffer.toString());
	  }
   }

   /**
    * Same joining as trace(), but the text is sent to the error trace channel.
    */
   private void traceError(String[] aInfoLines)
   {
	  DocTracer lDocTracer = DocTracer.getInstance();

	  StringBuffer tracebuffer = new StringBuffer();
	  for (int x = 0; x < aInfoLines.length; x++)
	  {
		 tracebuffer.append(aInfoLines[x]);
	  }

	  if (lDocTracer != null)
	  {
		 lDocTracer.traceError(this, tracebuffer.toString());
	  }
   }

   /**
	* Traces the request stack of the session object with the given ID.
	*/
   public void traceSessionRequestStack(String aSessionId)
   {
	  // A null address skips the host test, so the request stack is traced for any existing
	  // session, whether BUSY or OK.
	  int lCheckSessionRC = checkSession(aSessionId, null);

	  if (lCheckSessionRC != DOC_SESSION_NOT_FOUND)
	  {
		 SessionEntry vSessionEntry = (SessionEntry) mSessionTable.get(aSessionId);
		 DocASFSession vASFSession = vSessionEntry.getASFSession();
		 vASFSession.traceRequestStack();
	  }
   }

   /**
	* This class contains all objects related to a session.
	* A session object consists of a ASF session object, the signon
	* mode, the status and the last used time stamp.
	*/
   private class SessionEntry
   {
	  private DocASFSession mASFSession;
	  private String mSignonMode;
	  /**
	   * Last use in milliseconds since the epoch; set on creation and by setBusyStatus,
	   * setOKStatus and updateTimeStamp, and compared by run() against the maximum age.
	   */
	  private long mTimeStamp;
	  /**
	   * Holds "BUSY" or "OK"; checkSession and getXMLSessionList compare it case-insensitively.
	   */
	  private String mStatus;
	  private String mSignonTimestampId;
	  private String mClientIPAddr;
	  /**
	   * Name of the thread that created the entry or last changed its status.
	   */
	  private String mThreadName;

	  /**
	   * A new entry is BUSY and stamped with the current time, so it is ready for putSession
	   * rather than getSession.
	   */
	  public SessionEntry(DocASFSession aASFSession, String aSignonMode, String aSignonTimestampId, String aClientIPAddr)
	  {
		 this.mASFSession = aASFSession;
		 this.mSignonMode = aSignonMode;
		 this.mTimeStamp = new Date().getTime();
		 this.mStatus = "BUSY";
		 this.mSignonTimestampId = aSignonTimestampId;
		 this.mClientIPAddr = aClientIPAddr;
		 this.mThreadName = Thread.currentThread().getName();
	  }

	  public final DocASFSession getASFSession()
	  {
		 return(mASFSession);
	  }

	  public final String getClientIPAddress()
	  {
		 return(mClientIPAddr);
	  }

	  public final String getSignonMode()
	  {
		 return(mSignonMode);
	  }

	  public final String getThreadName()
	  {
		 return(mThreadName);
	  }

	  public final String getSignonTimestamp()
	  {
		 return(mSignonTimestampId);
	  }

	  public final String getStatus()
	  {
		 return(mStatus);
	  }

	  public final long getTimeStamp()
	  {
		 return(mTimeStamp);
	  }

	  /**
	   * Records the calling thread's name and resets the age along with the status change.
	   */
	  public final void setBusyStatus()
	  {
		 mStatus = "BUSY";
		 mThreadName = Thread.currentThread().getName();
		 updateTimeStamp();
	  }

	  public final void setOKStatus()
	  {
		 mStatus = "OK";
		 mThreadName = Thread.currentThread().getName();
		 updateTimeStamp();
	  }

	  /**
	   * Resets the age the cleaner measures; touchSession uses it without changing the status.
	   */
	  public final void updateTimeStamp()
	  {
		 mTimeStamp = new Date().getTime();
	  }

   } // end class SessionEntry

} // end class DocASFSessionControl
