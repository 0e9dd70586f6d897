/*
 * Writes trace records from application code through one shared tracer, which is created once a
 * DocConfigObject exists and is then fetched with getInstance. Each public trace method first
 * normalises its input: null becomes a single space, arrays are joined with the line separator,
 * and hashtables are rendered as key=value lines. Each then ends in processMessage, which filters
 * by a two-letter trace type and the caller's simple class name before building a DocTrcMessage
 * and handing it to the file writer from the base class. Always, error and throwable traces are
 * also copied to DocLogger when it is available and enabled. User, log, performance, buffer and
 * constructor traces can be limited to threads that called startSessionTrace, and creating the
 * instance first writes a header describing the host, JVM properties and the Xalan environment.
 */
package com.ibm.doc.util;

import com.ibm.doc.base.DocBasics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.apache.xalan.xslt.EnvironmentCheck;

/**
 * Singleton tracer: the constructor is private, so instances come only from createInstance, and
 * getInstance returns null until that has succeeded or after deleteInstance.
 */
public final class DocTracer extends DocTracerLoggerBase {
	private static final boolean DEBUG = false;

	//---1--- INPUT, CONTROL Definitions

	private static boolean mConstructing           = false;
	/**
	 * Static flag that this class only stores and returns; being static, every instance sees the
	 * same value.
	 */
	private static boolean mIOExceptionVisited     = false;
	private static DocTracer mInstance             = null;
	/**
	 * Thread names registered by startSessionTrace. It is static but created in the constructor,
	 * so it stays null until the first instance exists, and a later createInstance after
	 * deleteInstance replaces it with an empty table, dropping all registrations.
	 */
	private static Hashtable mSessionThreadHashtable = null;
	private DocTrcMessage mDocTrcMessage;


	//===2=== CONSTRUCTOR (*/

	private DocTracer() throws IOException {
		super(1, true);
		// A Hashtable to hold the thread name for current session
		mSessionThreadHashtable = new Hashtable();
	}

	/**
	 * Does nothing when an instance already exists or no DocConfigObject instance is available, so
	 * an early call just leaves getInstance returning null; being synchronized, concurrent callers
	 * wait and then see the assigned instance instead of building a second one.
	 */
	public static synchronized void createInstance() throws IOException {

		// IF THE Instance has been created, don't create it again
		if (mInstance == null) {
			// IF DocConfigObject is available proceed for DocTracer creation
			// Don't create a new DocTracer if an old one is getting created currently
			if ((DocConfigObject.getInstance() != null) && (mConstructing == false)) {
				// Blocks a second tracer from being built while this one is still under
				// construction, because mInstance is assigned only after the constructor returns
				// and the synchronized lock does not stop a reentrant call from the same thread.
				mConstructing = true;
				mInstance = new DocTracer();

				// Make required TRC records for the session
				if (mInstance != null) {
					// The header goes out through traceAlways, so it is written only when tracing
					// is enabled, and with the tracer itself as caller it is filtered under the
					// class name DocTracer.
					makeTrcStartRecords(mInstance);
				}
				mConstructing = false;
			}
		}
	}

	/**
	 * Returns the singleton instance of DocTracer.
	 */
	public static DocTracer getInstance() {
		// Not synchronized, so a thread racing with createInstance or deleteInstance may see null.
		return mInstance;

	} // getInstance()


	//===3=== GET Method ===================================================*/

	public boolean getAsynchronousTracingFlag() {
		return getDocTrcFileWriter().getAsynchronousFlag();

	} // getAsynchronousTracingFlag()


	//****** Session Trace Writing Control ******/

	public void startSessionTrace() {
		// Registration is by thread name, so threads sharing a name share one entry, and a pooled
		// thread stays registered until stopSessionTrace runs on it; repeated calls overwrite the
		// same entry.
		mSessionThreadHashtable.put(Thread.currentThread().getName(), "Y");
	}

	public void stopSessionTrace() {
		String tmpThreadName = Thread.currentThread().getName();
		mSessionThreadHashtable.remove(tmpThreadName);
	}

	public boolean getThreadNameFromHashtable(String threadName) {
		// Covers calls made before the first instance has created the table.
		if (mSessionThreadHashtable == null) {
			return false;
		}
		return mSessionThreadHashtable.containsKey(threadName);

	}

	public void setIOExceptionVisited(boolean flag) {
		mIOExceptionVisited = flag;
	}

	public boolean getIOExceptionVisited() {
		return mIOExceptionVisited;
	}

	//===5=== Doc Tracing METHODS ==========================================*/

	//**- 5-1 -** traceAlways ******************************************/

	public void traceAlways(Object caller, String message) {
		// A fixed eight-space indent is passed on; every short overload in this class uses the
		// same width.
		String indentString = "        ";
		traceAlways(caller, message, indentString);

	} // traceAlways(Object,String)

	public void traceAlways(Object caller, String message, String indentString) {
		// Always and error traces skip isMessageToBeProcessed, so they are written whether or not
		// the current thread is registered for session tracing.
		if (getTracingEnabled()) {
			if (message == null) {
				message = " ";
			}
			processMessage(caller, indentString, "AW", message);
			// The same text is also sent to DocLogger at information level when logging is
			// available.
			logTrace(caller, "I", message);
		}

	} // traceAlways(Object,String,String)

	public void traceAlways(Object caller, String[] stringArray) {
		String indentString = "        ";
		traceAlways(caller, stringArray, indentString);

	} // traceAlways(Object,String[])

	public void traceAlways(Object caller, Hashtable tmpHashtable) {
		// A null table still yields text, "Hashtable was null !", so a record is written.
		String message = getContentStringFromHashtable(tmpHashtable);
		String indentString = "        ";
		traceAlways(caller, message, indentString);

	} // traceAlways(Object,Hashtable)

	public void traceAlways(Object caller, String[] stringArray, String indentString) {
		// Each element becomes one line, for example {"a","b"} becomes "a", separator, "b"; how a
		// null array or element is joined is up to DocBasics.join.
		String message = DocBasics.join(stringArray, DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		traceAlways(caller, message, indentString);

	} // traceAlways(Object,String[],String)


	//**- 5-2 -** traceBuffer ****************************************************************/

	public void traceBuffer(Object caller, byte[] buffer) {
		String message = null;
		if (buffer != null) {
			// Decodes with the platform default charset.
			message = new String(buffer);
		}
		else {
			message = " ";
		}

		// Every buffer overload ends here and is written as type "BU", subject to session
		// filtering.
		traceBufferCommonProcess(caller, message);

	} // traceBuffer(Object,byte[])


	public void traceBuffer(Object caller, byte[] buffer, int begin, int end) {
		String message = null;
		if (buffer != null) {
			// Out-of-range bounds are clamped rather than rejected: for a 10-byte buffer, begin 12
			// becomes 0 and end -1 becomes 10, so the whole buffer is traced.
			if ((begin < 0) || (begin > buffer.length)) {
				begin = 0;
			}
			if ((end < 0) || (end > buffer.length)) {
				end = buffer.length;
			}
			// Reversed bounds are swapped, so begin 7 and end 3 trace positions 3 to 6.
			if (begin > end) {
				int tmpWork = begin;
				begin = end;
				end = tmpWork;
			}
			// The bytes are decoded with the platform default charset before slicing, so begin and
			// end index characters, not bytes, when a multibyte encoding is in use; binary data can
			// decode to fewer characters than bytes, so the slice is kept inside the text.
			String decoded = new String(buffer);
			message = decoded.substring(Math.min(begin, decoded.length()), Math.min(end, decoded.length()));
		}
		else {
			message = " ";
		}

		traceBufferCommonProcess(caller, message);

	} // traceBuffer(Object,byte[],int,int)


	public void traceBuffer(Object caller, char[] charArray) {
		String message = null;
		if (charArray != null) {
			message = new String(charArray);
		}
		else {
			message = " ";
		}

		traceBufferCommonProcess(caller, message);

	} // traceBuffer(Object,char[])


	public void traceBuffer(Object caller, char[] charArray, int begin, int end) {
		String message = null;
		if (charArray != null) {
			// Same clamping and swapping as the byte variant, so the substring call below always
			// gets 0 <= begin <= end <= length.
			if ((begin < 0) || (begin > charArray.length)) {
				begin = 0;
			}
			if ((end < 0) || (end > charArray.length)) {
				end = charArray.length;
			}
			if (begin > end) {
				int tmpWork = begin;
				begin = end;
				end = tmpWork;
			}
			message = new String(charArray).substring(begin, end);
		}
		else {
			message = " ";
		}

		traceBufferCommonProcess(caller, message);

	} // traceBuffer(Object,char[],int,int)

	
	public void traceBuffer(Object caller, String message) {
		if (message == null) {
			message = " ";
		}
		traceBufferCommonProcess(caller, message);

	} // traceBuffer(Object,String)

	public void traceBuffer(Object caller, String message, int begin, int end) {
		if (message == null) {
			// A null message becomes a single space and the bounds are ignored.
			message = new String(" ");
		}
		else {
			// Bounds are clamped to the string length and swapped when reversed, as in the array
			// variants.
			if (begin < 0 || begin > message.length()) {
				begin = 0;
			}
			if (end < 0 || end > message.length()) {
				end = message.length();
			}
			if (begin > end) {
				int tmpWork = begin;
				begin = end;
				end = tmpWork;
			}
			message = new String(message.substring(begin, end));
		}
		traceBufferCommonProcess(caller, message);

	} // traceBuffer(Object,String,int,int)

	/**
	 * traceType must not be null. "ER" maps to level 3, "US" to 2, "AW" to 4 and "CN" to 5, and
	 * any other code such as "PF" falls back to 2. Writing is left to DocBufferDump; this method
	 * itself calls neither processMessage nor isMessageToBeProcessed.
	 */
	public void traceBuffer(Object caller, int level, String traceType, byte[] buffer, String title) {
		if (getTracingEnabled() == true) {
			int traceLevel = 2; // use US as default
			if (traceType.equals("ER")) {
				traceLevel = 3;
			} else if (traceType.equals("US")) {
				traceLevel = 2;
			} else if (traceType.equals("AW")) {
				traceLevel = 4;
			} else if (traceType.equals("CN")) {
				traceLevel = 5;
			}
			DocBufferDump resource0 = new DocBufferDump(caller, buffer, title);
			resource0.dumpBuffer(level, traceLevel);
		}
	} // traceBuffer(Object,int,String,byte[],String)
	
	/**
	 * The filter is checked once here for the whole dump, and each line then goes through the
	 * matching trace method, which checks its own flags and the filter again. Only "AW", "ER",
	 * "US" and "CN" produce output; any other type builds the lines but writes none of them.
	 */
	public void traceBufferDump(Object caller, int level, String traceType, byte[] buffer, String msg, int[] line, int[] len, int start, int end) {
		DocTrcBufferDump resource = null;
		int i;
		if (getTracingEnabled() == false) {
			return;
		}
		// Filter message if not required
		if (getDocTrcFileFilter().getPassthruTraceFilter(traceType, getActualClassName(caller))) {
		
			// Put the dumped buffer into a vector line by line
			resource = new DocTrcBufferDump(caller, buffer, msg);
			// Holds the dump lines for start..end at the given level; how those bounds are treated
			// is up to DocTrcBufferDump.
			Vector bufferDumpVector = resource.getBufferDumpVector(level, start, end);
			for (i=0; i < bufferDumpVector.size(); i++) {
				if (traceType.equals("AW")) {
					// Going through the public methods means "AW" and "ER" lines also reach
					// DocLogger, while "US" and "CN" lines are subject to their enable flags and
					// session filtering.
					traceAlways(caller, (String)bufferDumpVector.elementAt(i));
				} else if (traceType.equals("ER")) {
					traceError(caller, (String)bufferDumpVector.elementAt(i));
				} else if (traceType.equals("US")) {
					traceUser(caller, (String)bufferDumpVector.elementAt(i));
				} else if (traceType.equals("CN")) {
					traceConstructor(caller, (String)bufferDumpVector.elementAt(i));
				}
			}
		}
	} // traceBufferDump(Object,int,String,byte[],String,int[],int[],int,int)

	public void traceBufferDump(Object caller, int level, String traceType, byte[] buffer, String msg, int[] line, int[] len) {
		// Dumps the whole buffer; a null buffer is passed on with the empty range 0..0.
		if (buffer != null) {
			traceBufferDump(caller, level, traceType, buffer, msg, line, len, 0, buffer.length);
		} else {
			traceBufferDump(caller, level, traceType, buffer, msg, line, len, 0, 0);
		}
	}

	//**- 5-4 -** traceConstructor ****************************************************************/

	public void traceConstructor(Object caller) {
		// With no message a single-space record is still written, so the construction itself is
		// recorded under the caller's class name.
		String message = " ";
		String indentString = "        ";
		traceConstructor(caller, message, indentString);

	} // traceConstructor(Object)

	public void traceConstructor(Object caller, String message) {
		String indentString = "        ";
		traceConstructor(caller, message, indentString);

	} // traceConstructor(Object,String)

	public void traceConstructor(Object caller, String message, String indentString) {
		boolean enableFlag1 = getTracingEnabled();
		// Constructor records need both the global tracing flag and the constructor flag; session
		// filtering is applied later in traceConstructorCommonProcess.
		boolean enableFlag2 = getConstructorTraceEnabled();
		if (enableFlag1 && enableFlag2) {
			if (message == null) {
				message = " ";
			}
			traceConstructorCommonProcess(caller, message, indentString);
		}

	} // traceConstructor(Object,String,String)


	//**- 5-5 -** traceError ****************************************************************/

	public void traceError(Object caller, String message) {
		String indentString = "        ";
		traceError(caller, message, indentString);

	} // traceError(Object,String)

	public void traceError(Object caller, String message, String indentString) {
		if (getTracingEnabled()) {
			if (message == null) {
				message = " ";
			}
			processMessage(caller, indentString, "ER", message);
			// Errors are also sent to DocLogger at error level.
			logTrace(caller, "E", message);
		}

	} // traceError(Object,String,String)

	public void traceError(Object caller, String[] stringArray) {
		String indentString = "        ";
		traceError(caller, stringArray, indentString);

	} // traceError(Object,String[])

	public void traceError(Object caller, Hashtable tmpHashtable) {
		String message = getContentStringFromHashtable(tmpHashtable);
		String indentString = "        ";
		traceError(caller, message, indentString);

	} // traceError(Object,Hashtable)

	public void traceError(Object caller, String[] stringArray, String indentString) {
		String message = DocBasics.join(stringArray, DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		traceError(caller, message, indentString);

	} // traceError(Object,String[],String)

	public void traceThrowable(Object caller, Throwable throwable) {
		String indentString = "        ";
		traceThrowable(caller, throwable, indentString);

	} // traceThrowable(Object,Throwable)

	public void traceThrowable(Object caller, Throwable throwable, String indentString) {
		ByteArrayOutputStream out = null;
		PrintStream           ps = null;
		String message = null;

		if (getTracingEnabled()) {
			// A null throwable writes a blank error record and nothing to DocLogger.
			if (throwable == null) {
				processMessage(caller, indentString, "ER", " ");
			}
			else {
				out = new ByteArrayOutputStream();
				ps = new PrintStream(out);
				// The full stack trace goes to the trace file, decoded by toString with the
				// default charset, while the logger gets only throwable.toString(), the class name
				// and message.
				throwable.printStackTrace(ps);
				message = out.toString();
				processMessage(caller, indentString, "ER", message);
				logTrace(caller, "E", throwable.toString());
			}
		}

	} // traceThrowable(Object,Throwable,String)


	//**- 5-6 -** traceUser ****************************************************************/

	public void traceUser(Object caller, String message) {
		String indentString = "        ";
		traceUser(caller, message, indentString);

	} // traceUser(Object,String)

	public void traceUser(Object caller, Hashtable tmpHashtable) {
		String message = getContentStringFromHashtable(tmpHashtable);
		String indentString = "        ";
		traceUser(caller, message, indentString);

	} // traceUser(Object,Hashtable)

	public void traceUser(Object caller, String message, String indentString) {
		// User records need the user flag and session filtering, and unlike always and error
		// records they are never sent to DocLogger.
		boolean enableFlag1 = getTracingEnabled();
		boolean enableFlag2 = getUserTraceEnabled();

		if (enableFlag1 && enableFlag2 && isMessageToBeProcessed()) {

			if (message == null) {
				message = " ";
			}
			processMessage(caller, indentString, "US", message);
		}

	} // traceUser(Object,String,String)

	public void traceUser(Object caller,String[] stringArray) {
		String indentString = "        ";
		traceUser(caller, stringArray, indentString);

	} // traceUser(Object,String[])

	public void traceUser(Object caller, String[] stringArray, String indentString) {
		String message = DocBasics.join(stringArray, DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		traceUser(caller, message, indentString);

	} // traceUser(Object,String[],String)


	//**- 5-7 -** traceLog ****************************************************************/

	public void traceLog(Object caller, String message) {
		String indentString = "        ";
		traceLog(caller, message, indentString);

	} // traceLog(Object,String)

	public void traceLog(Object caller, String message, String indentString) {
		boolean enableFlag1 = getTracingEnabled();
		// Log records, type "LG", follow the same rules as user records under their own enable
		// flag.
		boolean enableFlag2 = getLogTraceEnabled();

		if (enableFlag1 && enableFlag2 && isMessageToBeProcessed()) {
			if (message == null) {
				message = " ";
			}
			processMessage(caller, indentString, "LG", message);

		}

	} // traceLog(Object,String,String)


	//**- 5-8 -** tracePerformance ****************************************************************/

	public void tracePerformance(Object caller, String message) {
		String indentString = "        ";
		// With neither start nor end set, the record reports the time since the last performance
		// trace and since the start.
		tracePerformance(caller, message, false, false, indentString);

	} // tracePerformance(Object,String)

	public void tracePerformanceStart(Object caller, String message) {
		String indentString = "        ";
		// Resets both the start and the saved timestamp, so later calls measure from here.
		tracePerformance(caller, message, true, false, indentString);

	} // tracePerformanceStart(Object,String)

	public void tracePerformanceEnd(Object caller, String message) {
		String indentString = "        ";
		// Reports times like a plain call and adds an end marker line; the start timestamp is
		// kept, so a later call without a new start keeps measuring from the same start.
		tracePerformance(caller, message, false, true, indentString);

	} // tracePerformanceEnd(Object,String)

	/**
	 * Records need tracing, the performance flag and session filtering, and are written as type
	 * "PF". The timestamps are read and written through base-class accessors, so they belong to
	 * the instance and are shared by every thread using it.
	 */
	public void tracePerformance(Object caller, String message, boolean start, boolean end, String indentString) {
		StringBuffer  work      = null;
		String        current   = null;
		String        last      = null;
		Date          dateNow   = null;
		Date          dateStart = null;
		Date          dateLast  = null;
		long          longLast  = 0;
		long          longStart = 0;
		boolean enableFlag1 = getTracingEnabled();
		boolean enableFlag2 = getPerformanceTraceEnabled();

		if (enableFlag1 && enableFlag2 && isMessageToBeProcessed()) {
			if (message == null) {
				message = " ";
			}
	
			// Create the formatted trace messages
			work = new StringBuffer(message);
			work.append(" ");
			if (start == true) {
				// Performance Start
				dateNow = Calendar.getInstance().getTime();
				work.append("--- Performance Trace Start ---");
				work.append(" ");
				// A start record carries no timings; both timestamps are set to the same moment.
				setTimestampStart(dateNow);
				setTimestampSaved(dateNow);
			}
			else {
				// Performance Trace
				dateLast  = getTimestampSaved();
				dateStart = getTimestampStart();
				dateNow   = Calendar.getInstance().getTime();
				// Example: a start at 1000 ms, a plain call at 1250 and an end call at 1600 report
				// 250 and 250, then 350 and 600, because the saved stamp moves to 1250 after the
				// first call. current holds the interval since the saved stamp and last the
				// interval since the start. Both getters must return non-null dates here, which a
				// prior start call ensures.
				longLast  = dateNow.getTime() - dateLast.getTime();
				current   = new Long(longLast).toString();
				longStart = dateNow.getTime() -dateStart.getTime();
				last      = new Long(longStart).toString();
				work.append("--- Performance Trace      ---");
				work.append(" ");
				work.append("Time since Last  Performance Trace (msecs) =");
				work.append(" ");
				work.append(current);
				work.append(" ");
				work.append("-");
				work.append(" ");
				work.append("Time since Start  Performance Trace (msecs) =");
				work.append(" ");
				work.append(last);
				if (end == true) {
					//Performance End
					work.append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
					work.append("--- Performance Trace End   ---");
					work.append(" ");
				}
				// Moving the saved stamp makes the next "since last" interval begin here, also
				// after an end call.
				setTimestampSaved(dateNow);
			}
	
			// Process the Trace as PerformanceTrace
			processMessage(caller, indentString, "PF", work.toString());

		}

	} // tracePerformance(Object,String,boolean,boolean,String)


	//===6=== Doc Tracing related Methods ==================================*/

	//****** DELETE instance ==============================*/

	public static void deleteInstance() {
		// close runs before the reference is dropped, and mInstance is set to null in every case;
		// the method is not synchronized with createInstance.
		if (mInstance != null) {
			mInstance.close();
		}
		mInstance = null;

	} // deleteInstance()


	//****** CLOSE tracing  =================================*/

	public void close() {
		// The writer is closed only while tracing is enabled, so if tracing was switched off,
		// close leaves the writer alone.
		if (getTracingEnabled()) {
			getDocTrcFileWriter().closeTracing();
		}
	} // close()


	//===7=== PRIVATE Methods ==============================================*/

	//**- 7-1 -** PRIVATE SUB Methods =========================*/

	private boolean isMessageToBeProcessed() {
		// One slot per condition, and any false slot rejects the message. With session tracing on,
		// a thread named "worker-3" that never called startSessionTrace gets false and its user,
		// log, performance, buffer and constructor records are dropped; with it off every thread
		// passes.
		int totalFlagNumber = 1;
		boolean sessionFlagArray[] = new boolean[totalFlagNumber];

		int num = 0;

		// Session Trace or not
		if (getTracingSessionTrace()) {
			// Session Trace
			if (getThreadNameFromHashtable(Thread.currentThread().getName())) {
				sessionFlagArray[num] = true;
			} else {
				sessionFlagArray[num] = false;
			}
		}
		else {
			// Not Session Trace
			sessionFlagArray[num] = true;
		}

		for (int i=0; i < totalFlagNumber; i++) {
			if (sessionFlagArray[i] == false) {
				return false;
			}
		}
		return true;
	}

	//**- 7-2 -** PRIVATE SUB Methods =========================*/

	private void traceBufferCommonProcess(Object caller, String message) {

		// Buffer records need the tracing flag and session filtering, but no separate buffer flag.
		if (getTracingEnabled() && isMessageToBeProcessed()) {
			String indentString = "        ";

			if (message == null) {
				message = " ";
			}
			processMessage(caller, indentString, "BU", message);
		}

	} // traceBufferCommonProcess(Object,String)


	//**- 7-3 -** PRIVATE SUB Methods =========================*/

	private void traceConstructorCommonProcess(Object caller, String message, String indentString) {
		// Tracing is checked again here after traceConstructor, and session filtering is applied
		// only at this point.
		if (getTracingEnabled() && isMessageToBeProcessed()) {
			processMessage(caller, indentString, "CN",message);
		}

	} // traceConstructorCommonProcess(Object,String,String)


	//**- 7-4 -** PRIVATE SUB Methods =========================*/

	//**** Process Message ****************************************************************************/

	private void processMessage(Object caller, String indentString, String traceType, String message)  {
		// Filtering runs before the DocTrcMessage is built, so a rejected record is never
		// formatted or handed to the writer.
		DocTrcFileFilter filter = getDocTrcFileFilter();
		// caller must be non-null, since getActualClassName calls getClass on it.
		String className = getActualClassName(caller);
		// Filter message if not required
		if (filter.getPassthruTraceFilter(traceType, className)) {
			// Prepare the context sensitive information
			DocTrcMessage docTrcMessage = new DocTrcMessage(caller,indentString,traceType,className,message,getTrcRecordlength(),getDocTrcFileFilter());
			// Process the trace
			getDocTrcFileWriter().processTracing(docTrcMessage);
		}
	}


	//===8=== INTERNAL SUB Methods =========================================*/

	//**** Environment Information ****************************************************************************/

	private static String[] getXalanEnvironmentInformation() throws NoSuchElementException{
		// Returns null when Xalan's EnvironmentCheck gives no table or an empty one, otherwise one
		// "key=value" string per entry in the table's unspecified enumeration order.
		EnvironmentCheck ec = null;
		Hashtable results   = null;
		Enumeration e       = null;
		Object key          = null;
		Object value        = null;
		String[] infoArray        = null;
		Vector vec          = null;

		ec = new EnvironmentCheck();
		results = ec.getEnvironmentHash( );
		if (results != null) {
			vec = new Vector();
			e = results.keys();
			while(e.hasMoreElements()) {
				key = e.nextElement();
				value = results.get(key);
				// Hashtable keys and values cannot be null, so the toString calls here do not meet
				// null.
				vec.add(key.toString().concat("=".concat(value.toString())));
			}
			if (vec.size() > 0) {
				infoArray = new String[vec.size()];
				for (int i=0; i< vec.size(); i++) {
					infoArray[i] = (String)vec.elementAt(i);
				}
			}
		}
		return infoArray;
	}

	//****** Get Actual Class Name **********************************************************************/

	private static String getActualClassName(Object caller) {
		// Strips the package: "com.example.Foo" gives "Foo", the nested "a.b.Outer$Inner" gives
		// "Outer$Inner", and a name with no dot is returned whole.
		int    nameLength = 0;
		int    nameIndex  = 0;
		String fullName = caller.getClass().getName();
		nameLength = (fullName).length();
		nameIndex  = (fullName).lastIndexOf(".");
		if (nameIndex < 0) {
			return fullName;
		}
		else if (nameIndex >= (nameLength - 1)) {
			return fullName;
		}
		else {
			return fullName.substring(nameIndex + 1, nameLength);
		}
	}

	//****** Make TRC start records *****************************************/

	private static void makeTrcStartRecords(DocTracer tmpDocTracer) {
		String hostname = null;
		StringBuffer buffer = new StringBuffer();
		InetAddress ia = null;
		String ip = null;

		try {
			// If the local host cannot be resolved, hostname becomes "Unknown" while ip stays
			// null, which StringBuffer appends as the text "null".
			ia = InetAddress.getLocalHost();
			hostname = ia.getHostName();
			ip =ia.getHostAddress();
		} catch(UnknownHostException e) {
			hostname = "Unknown";
		}
		buffer.append("ASF SERVER TRACE FILE").append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append(" ").append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("HOST NAME                       : ").append(" ").append(hostname).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("HOST IP-ADDRESS                 : ").append(" ").append(ip).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("ASF PRODUCT VERSION             : ").append(" ").append("1.2.2.1.1601 ").append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("OPERATION SYSTEM ARCHITECTURE   : ").append(" ").append(DocBasics.SYSTEMPROPERTY_OSARCH).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("OPERATION SYSTEM NAME           : ").append(" ").append(DocBasics.SYSTEMPROPERTY_OSNAME).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("OPERATION SYSTEM VERSION        : ").append(" ").append(DocBasics.SYSTEMPROPERTY_OSVERSION).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("JAVA VENDOR                     : ").append(" ").append(DocBasics.SYSTEMPROPERTY_JAVAVENDOR).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("JAVA RUNTIME VERSION            : ").append(" ").append(DocBasics.SYSTEMPROPERTY_JAVARTVERSION).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("JAVA CLASS FORMAT VERSIONNUMBER : ").append(" ").append(DocBasics.SYSTEMPROPERTY_JAVACLASSVERSION).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("JAVA LIBRARY PATH               : ").append(" ").append(DocBasics.SYSTEMPROPERTY_JAVALIBRARYPATH).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("JAVA EXT DIRECTORIES            : ").append(" ").append(DocBasics.SYSTEMPROPERTY_JAVAEXTDIRS).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("JAVA ENDORSED DIRECTORIES       : ").append(" ").append(DocBasics.SYSTEMPROPERTY_JAVAENDORSEDDIRS).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("JAVA IO TEMPORARY DIRECTORY     : ").append(" ").append(DocBasics.SYSTEMPROPERTY_JAVAIOTMPDIR).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("USER ACCOUNT NAME               : ").append(" ").append(DocBasics.SYSTEMPROPERTY_USERNAME).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("USER LANGUAGE                   : ").append(" ").append(DocBasics.SYSTEMPROPERTY_USERLANGUAGE).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("USER REGION                     : ").append(" ").append(DocBasics.SYSTEMPROPERTY_USERREGION).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("USER DIRECTORY                  : ").append(" ").append(DocBasics.SYSTEMPROPERTY_USERDIR).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("USER HOME                       : ").append(" ").append(DocBasics.SYSTEMPROPERTY_USERHOME).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("TIMEZONE USED IN THIS FILE      : ").append(" ").append(DocBasics.SYSTEMPROPERTY_USERTIMEZONE).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("FILE ENCODING                   : ").append(" ").append(DocBasics.SYSTEMPROPERTY_FILEENCODING).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append("FILE ENCODING PACKAGE           : ").append(" ").append(DocBasics.SYSTEMPROPERTY_FILEENCODINGPKG).append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append(" ").append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR)
			.append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		// The whole header is a single traceAlways call, so it forms one record and is also copied
		// to DocLogger at information level.
		tmpDocTracer.traceAlways(tmpDocTracer, buffer.toString());
		
		// Collect the Xalan environment information
		try {
			tmpDocTracer.traceAlways(tmpDocTracer, "XALAN ENVIRONMENT INFORMATION   : ".concat(" ").concat("Start"));
			tmpDocTracer.traceAlways(tmpDocTracer, " ");
			// A NoSuchElementException from here is caught below, after the start marker has
			// already been written but before the end marker.
			String[] env = getXalanEnvironmentInformation();
			if ((env != null) && (env.length > 0)) {
				// The String[] overload joins the entries with line separators into a single
				// record.
				tmpDocTracer.traceAlways(tmpDocTracer, env);
			}
			else {
				tmpDocTracer.traceAlways(tmpDocTracer, "*** No Xalan Environment Information Available ***");
			}
			tmpDocTracer.traceAlways(tmpDocTracer, " ");
			tmpDocTracer.traceAlways(tmpDocTracer, "XALAN ENVIRONMENT INFORMATION   : ".concat(" ").concat("End"));
		}
		catch (NoSuchElementException nsex) {
			tmpDocTracer.traceAlways(tmpDocTracer, "***  No Xalan Environment Information Available ***");
		}
		tmpDocTracer.traceAlways(tmpDocTracer, " ");
	}


	//***** LOG TRACE ******************************************************/

	private void logTrace(Object caller, String traceType, String message)  {
		// Single-slot flag array, as in isMessageToBeProcessed: the slot starts false and becomes
		// true only when DocLogger exists with logging enabled. For example, if
		// DocLogger.getInstance() returns null, the slot stays false and the method returns
		// without logging.
		int totalTypeNumber = 1;
		boolean[] typeFlagArray = new boolean[totalTypeNumber];
		DocLogger docLogger = null;

		// Record whether a DocLogger is available with logging enabled
		int num = 0;
		docLogger = DocLogger.getInstance();
		if (docLogger != null) {
			if (docLogger.getLoggingEnabled()) {
				typeFlagArray[num++] = true;
			}
			else {
				typeFlagArray[num++] = false;
			}
		}

		// Return if logging is not available
		for (int i=0; i < totalTypeNumber; i++) {
			if (typeFlagArray[i] == false) {
				return;
			}
		}

		// Trace the message into Log using the message ids DOC5000-DOC5003
		// with the log level from the trace type ( S,E,I or W )
		if (traceType.equals("S")) {
			docLogger.log("DOC5003S", new String[]{message}, caller);
		}
		if (traceType.equals("E")) {
			docLogger.log("DOC5002E", new String[]{message}, caller);
		}
		if (traceType.equals("W")) {
			docLogger.log("DOC5001W", new String[]{message}, caller);
		}
		if (traceType.equals("I")) {
			docLogger.log("DOC5000I", new String[]{message}, caller);
		}
	}


	//***** GetContent String from Hashtable *****************************/

	private String getContentStringFromHashtable (Hashtable tmpHashtable) {
		// Builds a start line naming the table by its toString, one key=value line per entry and
		// an end line; a null table gives the single line "Hashtable was null !".
		StringBuffer targetMsg = new StringBuffer();
		Enumeration enu;
	
		if (tmpHashtable != null) {
			targetMsg.append("Hashtable " + tmpHashtable.toString() + " Trace Start :");
			targetMsg.append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
			if (!tmpHashtable.isEmpty()) {
				enu = tmpHashtable.keys();
				// The loop ends when nextElement throws NoSuchElementException, rather than by
				// testing hasMoreElements.
				while(true) {
					// Concat all key value pairs in the Hashtable to the message
					try {
						Object tmpObj = enu.nextElement();
						String tmpKey = String.valueOf(tmpObj);
						// String.valueOf renders keys and values as text; their order follows the
						// table's enumeration and is unspecified.
						String tmpVal = String.valueOf(tmpHashtable.get(tmpObj));
						targetMsg.append(tmpKey).append("=").append(tmpVal);
						targetMsg.append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
					}
					catch (NoSuchElementException tmpEx) {
								break;
					} // try ... catch
				}
			}
			else {
				targetMsg.append("Hashtable is empty");
			}
			targetMsg.append("Hashtable " + tmpHashtable.toString() + " Trace End  :");
			targetMsg.append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		}
		else {
			targetMsg.append("Hashtable was null !");
			targetMsg.append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
		}
	
		// Create the message
		return targetMsg.toString();
	} // getContentStringFromHashtable(Hashtable)

} // DocTracer
