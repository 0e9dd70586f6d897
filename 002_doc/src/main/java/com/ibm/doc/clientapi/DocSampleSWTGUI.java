/*
 * Builds a three-tab SWT dialog that collects request header fields and up to twenty name/value
 * parameters, sends them to a host by one of several paths, and shows the result in an embedded
 * browser. The "Post" path turns the header and parameter fields into a Hashtable, wraps it in an
 * HTML form from DocSubmitForm and loads that form text into the browser. "Client Connect" builds
 * a SIB from the header fields, calls the proxy's runTransactionwithData and points the browser at
 * the URL taken from the reply. As a DocClientListener registered with the client that setUp
 * creates, it also receives host callbacks, and errorMsg leads into resumeBusinessApplication,
 * which reads the return fields held in mHostData.
 */
package com.ibm.doc.clientapi;

import com.ibm.doc.proxy.DocASFBadHostRCException;
import com.ibm.doc.proxy.DocASFInvalidSIBException;
import com.ibm.doc.proxy.DocASFNoConnectionException;
import com.ibm.doc.proxy.DocASFNoProxyParmsException;
import com.ibm.doc.proxy.DocASFProxy;
import com.ibm.doc.proxy.DocASFProxyData;
import com.ibm.doc.proxy.DocASFTimeOutException;
import com.ibm.doc.util.DocTracer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.OpenWindowListener;
import org.eclipse.swt.browser.StatusTextEvent;
import org.eclipse.swt.browser.StatusTextListener;
import org.eclipse.swt.browser.WindowEvent;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Receives the DocClientListener callbacks from the client registered in setUp, and each callback
 * increments m_iInvocations before it formats its message.
 */
public class DocSampleSWTGUI implements DocClientListener {

	/**
	 * Stays null until setUp calls createInstance; invokeBusinessApplication passes the invocation
	 * XML to it through loadXURL.
	 */
	private DocASFJavaClient mSWT; // JNI SWT/GUI interface
	/**
	 * Parsed host reply; setHostStuff and invokeBusinessApplication replace it and setAddress
	 * clears it, and resumeBusinessApplication reads it directly, so it must be non-null before a
	 * resume.
	 */
	private DocHostData mHostData; // Host-provided data
	/**
	 * Rebuilt from the page-1 fields on each Client Connect click.
	 */
	private SWTSpecialSIB mInputSIB;
	private Font mMono; // monospace font (for message area)
	private String msURL;
	private String msXML;
	private int m_iInvocations; // invocation counter
	/**
	 * Counts only the calls where runtranData returned; the number becomes the "Callno:" prefix of
	 * the server string handed to loadXURL.
	 */
	private int m_iServerCalls;
	private boolean mbHost;
	/**
	 * When false, the invoke and resume paths skip the proxy and only report that no host
	 * communication is possible.
	 */
	private boolean mbTestdriver; // if true, then 'native' host
	// connectivity should be established
	private boolean mbReroute;
	private String msReroute; // iff reroute is true, set to the
								// server address
	private int miConntype; // as determined by getConnectionType()
	/**
	 * These six are copies of the page-1 text taken by processDirectConnect; runtranData,
	 * pressFKey and showCreationDialog read the copies, so they hold the values from the last
	 * Client Connect click rather than the current field text.
	 */
	private String mUser;
	private String mPass;
	private String mLang;
	private String mReq;
	private String mItm;
	private String mSessid;
	private Hashtable mParmsHash;
	/**
	 * Flat key table that showCreationDialog clears and refills and that runtranData and pressFKey
	 * turn into a DocSIB3Struc.
	 */
	private Hashtable mSIBHash = new Hashtable();
	private String mXcode;
	private boolean mbDebug; // controls breakpoint dialogs
	/**
	 * Supplied by the constructor; invokeBusinessApplication replaces it through setupProxy when
	 * it is null or its nickname no longer matches msApplicationNick.
	 */
	private DocASFProxy mAppProxy = null;

	private String msApplicationNick = null;

	/**
	 * Chooses the resume strategy: 0 calls resumeTransaction on a freshly built proxy, 1 sends the
	 * F05 function key through pressFKey.
	 */
	private int miResumeType = 0;

	public static final String[] CONN_TYPES = { "IMS via MQSeries",
			"CICS via CTG", "IMS via IMS Connect", "CICS via MQSeries" };

	static final int INSET = 10; // insets, in pixels

	// Layout initialization stuff
	private Composite mParent = null;

	/**
	 * Next and Previous move the selection by index, so they depend on the tab creation order in
	 * setUp: login 0, prompt 1, browser 2.
	 */
	private CTabFolder mSWTFolder;
	private CTabItem mTabLogin;
	private CTabItem mTabPrompt;
	private CTabItem mTabBrowser;

	// Page 1 Contents
	private CLabel mP1Header;
	private CLabel mP1LabelUserid;
	private CLabel mP1LabelPassword;
	private CLabel mP1LabelLanguage;
	private CLabel mP1LabelHostsystem;
	private CLabel mP1LabelServer;
	private CLabel mP1LabelSessionid;
	private CLabel mP1LabelItem;
	private CLabel mP1LabelRequest;
	private Text mP1TextUserid;
	private Text mP1TextPassword;
	private Text mP1TextLanguage;
	private Text mP1TextHostsystem;
	private Text mP1TextServer;
	private Text mP1TextSessionid;
	private Text mP1TextItem;
	private Text mP1TextRequest;
	private Button mP1ButtonPost;
	private Button mP1ButtonRuntran;
	private Button mP1ButtonDirect;
	private Button mP1ButtonNext;

	private ButtonListener mPostButtonListener;
	private ButtonListener mRuntranButtonListener;
	private ButtonListener mDirectButtonListener;
	private ButtonListener mNextButtonListener;
	private ButtonListener mPreviousButtonListener;
	private ButtonListener mCancelButtonListener;
	private NewBrowserWindowListener mNewBrowserWindowListener;
	private StatusChangedListener mStatusChangedListener;

	/**
	 * Each ButtonListener holds one of these codes, which picks its branch in handleEvent; a
	 * listener shared by the buttons of page 1 and page 2 does the same thing from either page.
	 */
	private static final int BUTTON_POST = 0;
	private static final int BUTTON_RUNTRAN = 1;
	private static final int BUTTON_DIRECT = 2;
	private static final int BUTTON_NEXT = 3;
	private static final int BUTTON_PREVIOUS = 4;
	private static final int BUTTON_CANCEL = 5;

	// Page 2 Contents
	private CLabel mP2LabelName;
	private CLabel mP2LabelValue;
	/**
	 * Number of parameter rows on page 2 and the bound of the loop in makePostHash; mP2TextParms
	 * is sized [PARM_NUM][2], with the name field in column 0 and the value field in column 1.
	 */
	private static final int PARM_NUM = 20;
	private Text mP2TextParms[][];
	private Button mP2ButtonPost;
	private Button mP2ButtonRuntran;
	private Button mP2ButtonDirect;
	private Button mP2ButtonPrevious;

	// Page 3 Contents
	private CLabel mP3Header;
	private Browser mP3Browser;
	private Button mP3ButtonPrevious;
	private Button mP3ButtonCancel;

	/**
	 * DocSample SWT GUI constructor.
	 * 
	 * @param par
	 *            - parent Composite for main dialog frame
	 * @param proxy
	 *            - pointer to DocASFProxy instance containing user data
	 * @param forreal
	 *            - boolean flag incidcating whether testdriver artificats are
	 *            to be used
	 * @param brk
	 *            - boolean flag incidcating whether breakpoint setting is
	 *            permitted
	 */
	public DocSampleSWTGUI(Composite par, DocASFProxy proxy, boolean forreal,
			boolean brk) {

		mbDebug = brk;
		mAppProxy = proxy;
		// The nickname is read before setUp because buildPage1 writes it into the Host System
		// field, so proxy must not be null.
		msApplicationNick = mAppProxy.getNickname();
		msXML = null;
		mSWT = null;
		mHostData = null;
		msReroute = null;
		mbReroute = false;
		mbHost = false;
		m_iInvocations = 0;
		m_iServerCalls = 0;
		mbTestdriver = forreal; // true means use testdriver artifacts to
										// instantiate proxy
		mParent = par;
		// setUp reads mParent, msApplicationNick and mbTestdriver, so it has to come after they
		// are assigned.
		setUp();
	}

	/**
	 * Set alternate server to for reroute support
	 */
	public void setReroute(String r) {
		// From here on invokeBusinessApplication reports r as the server instead of the host
		// data's server; no shown method clears the flag again.
		msReroute = r;
		mbReroute = true;
	}

	/**
	 * Builds the tab folder, its three tabs, the listener objects and the pages, sizes the folder
	 * to the largest page plus ten percent, and then creates the client and registers this object
	 * with it.
	 */
	private void setUp() {
		Point max_size = new Point(0, 0);
		Point page_size;

		Display display = mParent.getDisplay();
		Color white = new Color(display, 255, 255, 255);
		Color blue = new Color(display, 0x22, 0xaa, 0xcc);

		GridData grid_data;

		// Compute total control size, setting largest page size seen
		// Tab Folder
		CTabFolder f = new CTabFolder(mParent, SWT.BORDER);
		grid_data = new GridData(SWT.FILL, SWT.FILL, true, true);
		f.setLayoutData(grid_data);
		f.setSimple(false);
		f.setSelectionBackground(blue);
		f.setSelectionForeground(white);
		mSWTFolder = f;

		// Other Items
		CTabItem tab_1 = new CTabItem(f, SWT.NULL);
		tab_1.setText("Header Data");
		mTabLogin = tab_1;
		CTabItem tab_2 = new CTabItem(f, SWT.NULL);
		tab_2.setText("Additional Parameters");
		mTabPrompt = tab_2;
		CTabItem tab_3 = new CTabItem(f, SWT.NULL);
		tab_3.setText("Document Connect for ASF");
		mTabBrowser = tab_3;

		// Command button Listeners
		mPostButtonListener = new ButtonListener();
		mPostButtonListener.setWhich(BUTTON_POST);
		mRuntranButtonListener = new ButtonListener();
		mRuntranButtonListener.setWhich(BUTTON_RUNTRAN);
		mDirectButtonListener = new ButtonListener();
		mDirectButtonListener.setWhich(BUTTON_DIRECT);
		mNextButtonListener = new ButtonListener();
		mNextButtonListener.setWhich(BUTTON_NEXT);
		mPreviousButtonListener = new ButtonListener();
		mPreviousButtonListener.setWhich(BUTTON_PREVIOUS);
		mCancelButtonListener = new ButtonListener();
		mCancelButtonListener.setWhich(BUTTON_CANCEL);
		mNewBrowserWindowListener = new NewBrowserWindowListener();
		mStatusChangedListener = new StatusChangedListener();

		// Each page's preferred size is merged by taking the larger width and the larger height on
		// their own, so the folder fits the widest and the tallest page even when those differ.
		page_size = buildPage1(f);
		max_size.x = Math.max(max_size.x, page_size.x);
		max_size.y = Math.max(max_size.y, page_size.y);

		page_size = buildPage2(f);
		max_size.x = Math.max(max_size.x, page_size.x);
		max_size.y = Math.max(max_size.y, page_size.y);

		page_size = buildPage3(f);
		max_size.x = Math.max(max_size.x, page_size.x);
		max_size.y = Math.max(max_size.y, page_size.y);

		// Set parent to make all tabs visible
		Point p_size = new Point(max_size.x + max_size.x / 10, max_size.y
				+ max_size.y / 10);
		System.out.println("Max size: " + max_size.toString());
		System.out.println("Parentsize size: " + p_size.toString());
		f.setSize(p_size);
		f.setSelection(mTabLogin);

		// To use the testdriver classes, pass 'true' as the second parm
		mSWT = DocASFJavaClient.createInstance(3, mbTestdriver);
		if (mbTestdriver) {
			DocTracer.getInstance().traceUser(this,
					"setup(), SWT Client instance created");
		}
		// Registration makes the client deliver its message callbacks to the listener methods
		// below.
		mSWT.addClientListener(this);
	}

	/**
	 * Supports receiving new URL address
	 */
	public void setAddress(String addr) {
		// The host data is discarded along with the old address, so a later resume needs
		// setHostStuff or a new invocation first.
		msURL = addr;
		mHostData = null;
	}

	/**
	 * Supports initialization of server-specific artifacts
	 */
	public void setHostStuff(String s) {
		// Parses the supplied host data at once with the current testdriver flag and marks that
		// host data has been supplied.
		msXML = s;
		mbHost = true;
		mHostData = new DocHostData(s, mbTestdriver);
	}

	/**
	 * Message display hook; messages are currently discarded.
	 */
	private void addMessage(String m) {
	}

	/*
	 * 
	 * Methods implemented to satisfy DocClientListener interface
	 */

	/**
	 * Called when data is to be sent to the host.
	 * 
	 * @param s
	 *            objects containing data to be sent
	 * @return 0 if successful
	 * @see com.ibm.doc.clientapi.DocClientListener#firstMessage(String)
	 */
	public int firstMessage(String s) {
		// Only logs, counts and formats the message; it always returns 0.
		System.out.println("Thread: " + Thread.currentThread().getName()
				+ " entering JavaGUI firstmessage");
		m_iInvocations++;
		addMessage(formatInv() + s);
		System.out.println("Thread: " + Thread.currentThread().getName()
				+ " leaving JavaGUI firstmessage");
		return 0;
	}

	/**
	 * Called when processing has completed successfully.
	 * 
	 * @param s
	 *            normal end message
	 * @return 0 if successful
	 * @see com.ibm.doc.clientapi.DocClientListener#normalEnd(String)
	 */
	public int normalEnd(String s) {
		m_iInvocations++;
		System.out.println("Thread: " + Thread.currentThread().getName()
				+ " entering JavaGUI normalEnd()");
		addMessage(formatInv() + "Normal End: " + s);
		System.out.println("Thread: " + Thread.currentThread().getName()
				+ " leaving JavaGUI normalEnd()");
		return 0;
	}

	/**
	 * Called when an informational condition is detected during processing.
	 * 
	 * @param s
	 *            informational message
	 * @return 0 if successful
	 * @see com.ibm.doc.clientapi.DocClientListener#informationMsg(String)
	 */
	public int informationMsg(String s) {
		m_iInvocations++;
		addMessage(formatInv() + s);
		return 0;
	}

	/**
	 * Called when an warning condition is detected during processing.
	 * 
	 * @param s
	 *            warning message
	 * @return 0 if successful
	 * @see com.ibm.doc.clientapi.DocClientListener#warningMsg(String)
	 */
	public int warningMsg(String s) {
		m_iInvocations++;
		addMessage(formatInv() + s);
		return 0;
	}

	/**
	 * Called when an error condition is detected during processing.
	 * 
	 * @param s
	 *            error message
	 * @return 0 if successful
	 * @see com.ibm.doc.clientapi.DocClientListener#errorMsg(String)
	 */
	public int errorMsg(String s) {

		m_iInvocations++;
		System.out.println("Thread: " + Thread.currentThread().getName()
				+ " entering JavaGUI ErrorMsg()");
		addMessage(formatInv() + "errorMsg() " + s);
		// An error callback resumes the business application before returning, which dereferences
		// mHostData, so host data must already be present.
		resumeBusinessApplication();
		System.out.println("Thread: " + Thread.currentThread().getName()
				+ " leaving JavaGUI ErrorMsg()");
		return 0;
	}

	/**
	 * Right-aligns the counter in a five-character field that ends in ": " by padding with nine
	 * spaces and keeping the last five characters; 7 becomes "  7: ", while 1234 becomes "234: "
	 * because the leading digit is cut off.
	 */
	private String formatInv() {
		StringBuffer x = new StringBuffer();
		x.append("         ");
		x.append(Integer.toString(m_iInvocations));
		x.append(": ");
		int i = x.length();
		return x.substring(i - 5, i).toString();
	}

	/*
	 * Methods to establish connector-specific in-process context defined by
	 * host data passed to constructor
	 */

	/*
	 * Instantiates DocASF proxy object
	 */
	private DocASFProxy setupProxy(String nick) {
		// Returns null after tracing when construction or getConnectionType throws; miConntype
		// then keeps whatever value it had before.
		DocASFProxy p = null;
		DocTracer tracer = DocTracer.getInstance();

		try {
			p = new DocASFProxy(nick);
			miConntype = p.getConnectionType();
		} catch (Exception e) {
			tracer.traceUser(this, "Instantiation failed");
			System.out.println("Proxy Exception");
			e.printStackTrace();
		}
		return p;
	}

	/*
	 * Invokes business application, through proxy shim
	 */
	private boolean invokeBusinessApplication() {
		// In testdriver mode it ensures a proxy exists, runs the transaction, parses the reply
		// into mHostData and loads the resulting invocation XML through the client; otherwise it
		// loads a default invocation and returns false.
		boolean bret = true;

		if (mbTestdriver) {
			/*
			 * mAppProxy is global var defined to hold proxy object after
			 * instantiation
			 */
			DocTracer tracer = DocTracer.getInstance();
			tracer.traceUser(this, "invokeBusinessApplication()");

			tracer.traceUser(this, "About to instantiate proxy for nick="
					+ msApplicationNick);
			// The proxy is rebuilt only when it is missing or was made for a different nickname.
			if ((mAppProxy == null)
					|| (!msApplicationNick.equals(mAppProxy.getNickname()))) {
				mAppProxy = setupProxy(msApplicationNick);
			}

			// When setupProxy failed nothing is invoked, and bret keeps its initial true.
			if (mAppProxy != null) {
				if (mbDebug) {
					breakDialog("About to invoke business application");
				}

				try {
					/* Invoke backside server */
					tracer.traceUser(this, "About to invoke runTransaction()");

					// Invoke runtran, requesting host data back
					String invoData = runtranData();
					// The reply is parsed into mHostData here, and later resume calls read their
					// return fields from it.
					mHostData = new DocHostData(invoData, mbTestdriver);
					tracer.traceBufferDump(this, 0, "US",
							invoData.getBytes(), "Run Transaction Return Data",
							null, null);
					tracer.traceUser(this, "Back from runTransaction()");
					tracer.traceUser(this, "HostData: " + invoData);

					addMessage(invoData.substring(0,
							Math.min(40, invoData.length())));

					m_iServerCalls++;
					// Builds a status string such as "Callno:1; Server: host; Calllevel: 2",
					// taking the server from the reroute address when one has been set.
					StringBuffer serverAdd = new StringBuffer();
					serverAdd.append("Callno:");
					serverAdd.append(m_iServerCalls);
					serverAdd.append("; Server: ");
					serverAdd.append(mbReroute ? msReroute : mHostData
							.getServer());
					serverAdd.append("; Calllevel: ");
					serverAdd.append(mHostData.getCalllevel());

					String sibXML = mHostData.getInvocationXML();

					tracer.traceUser(this,
							"About to invoke JNI.loadXURL() with " + sibXML);
					if (mbDebug) {
						breakDialog("About to issue signonimplicit");
					}

					mSWT.loadXURL(sibXML, serverAdd.toString());

					tracer.traceUser(this,
							"Back from JNI.loadXURL() with " + sibXML);

					bret = true;
				} catch (DocASFBadHostRCException ex) {
					addMessage(ex.getMessage());
				} catch (DocASFInvalidSIBException ex) {
					addMessage(ex.getMessage());
				} catch (Exception e) {
					addMessage(e.getMessage());
				}
			}
		} else {
			// No host communication, so just load the default invocation
			String msg = "***No host communication possible***";
			System.err.println(msg);
			addMessage(msg);

			// Without host access, DocHostData built from null data supplies the default
			// invocation XML, which the one-argument loadXURL loads.
			mHostData = new DocHostData(null, false);
			String sibXML = mHostData.getInvocationXML();
			mSWT.loadXURL(sibXML);

			bret = false;
		}
		return bret;
	}

	/**
	 * Sends mSIBHash as a RUN_TRAN request through the proxy, so showCreationDialog must have
	 * filled the table first; the raw host reply string is returned.
	 */
	private String runtranData() throws DocASFBadHostRCException,
			DocASFInvalidSIBException, DocASFNoConnectionException,
			DocASFNoProxyParmsException, DocASFTimeOutException {
		String hostData = null;
		int hostDataType = -1;
		int rc = 0;

		// Build the input SIB from the SIB hash (user name, password, parms)
		DocSIB3Struc inputSIB = new DocSIB3Struc(mSIBHash, true);
		// The request is RUN_TRAN with SIB type "2", and the session ID serves as the terminal ID.
		inputSIB.setRequest("RUN_TRAN");
		inputSIB.setSIBType("2");
		inputSIB.setTerminalID(mSessid);

		hostData = mAppProxy.runTransactionwithData(mUser,
				mPass, msApplicationNick, // nickname
				mSessid, // session ID
				mLang, inputSIB); // parm data, structured

		// For data types 1 to 3 the reply is parsed together with the proxy's actual SIB and
		// traced; the proxy must then be a DocASFProxyData or the cast throws ClassCastException,
		// and the method still returns the unparsed string.
		hostDataType = mAppProxy.getHostDataType();

		switch (hostDataType) {
		case 1:
		case 2:
		case 3: {
			String actualSIB = ((DocASFProxyData) mAppProxy).getactualSIB2();
			DocSIB3Struc data = new DocSIB3Struc(true);
			data.setInstance(actualSIB);
			data.addParameterInstances(hostData); // creates a parm list for
													// constructing HTML page
			data.traceStruc();
			break;
		}
		default:
		}

		rc = mAppProxy.getHostRC();
		if (rc > 0) {
		}

		return hostData;
	}

	/*
	 * Resumes business application, through proxy shim.
	 */
	private boolean resumeBusinessApplication() {
		// Chooses return fields by connection type, traces them, and in testdriver mode resumes
		// the transaction according to miResumeType; without host access it prints the return
		// program or xcode and data and returns false.
		String xcode = null;
		boolean bRet = true;
		String cid = null;
		DocTracer tracer = DocTracer.getInstance();

		if (mbDebug) {
			breakDialog("About to resume business application");
		}

		switch (miConntype) {
		case 1: {
			xcode = mHostData.getReturnProgram();
			cid = mHostData.getCICSReturnData();
			// For type 1 the CICS return data is dumped on its own before the common resume dump
			// that follows.
			byte buffer[] = cid.getBytes();
			tracer.traceBufferDump(this, 0, "US", buffer,
					"Native Data", null, null);
			break;
		}
		case 2: {
			xcode = mHostData.getReturnXCode();
			cid = mHostData.getReturnData();
			break;
		}
		default:
			;
		}

		tracer.traceUser(this, "Program/Xcode=" + xcode);
		// cid is set only for connection types 1 and 2; for any other type it is still null here
		// and the resume data dump is skipped.
		if (cid != null) {
			byte buffer[] = cid.getBytes();
			tracer.traceBufferDump(this, 0, "US", buffer,
					"Resume Data", null, null);
		}
		String message = "Xcode..: " + xcode;
		System.out.println(message);

		if (mbTestdriver) {
			DocASFProxy proxy;

			DocTracer tracer1 = DocTracer.getInstance();
			String nickname = mHostData.getNick();
			tracer1.traceUser(this, "resumeBusinessApplication()");
			tracer1.traceUser(this, "About to instantiate proxy for nick="
					+ nickname);

			try {
				// A miResumeType other than 0 or 1 matches no case, so nothing is sent and bRet
				// stays true.
				switch (miResumeType) {
				case 0: {
					proxy = new DocASFProxy(nickname);
					tracer1.traceUser(this, "Instantiation successful");
					tracer1.traceUser(this, "About to invoke resumeTransaction");
					// The resume sends the user ID and info returned by the earlier run, a blank
					// password, the fixed language "en" and the current session ID.
					cid = proxy.resumeTransaction(mHostData.getUserid(), // user-id
																		// -
																		// returned
																		// from
																		// runtran/signon
							"  ", // password - blank
							nickname, // connection host system nickname
							mSessid, // session id
							mHostData.getInfo(), // nickname-specific data -
													// returned from
													// runtran/signon
							"en"); // language

					tracer1.traceUser(this, "resumeTransaction returned="
							+ cid);
					bRet = true;
					break;
				}
				case 1: {
					pressFKey("F05");
					break;
				}
				}
			} catch (Exception e) {
				tracer1.traceUser(this, "Caught an Exception");
				e.printStackTrace();
				bRet = true;
			}

		} else {
			// Here the xcode and cid for the current connection type are printed, either of which
			// may be null for connection types other than 1 and 2.
			String msg = "***No host communication possible***";
			System.err.println(msg);
			System.err
					.println("Send the following data to Transaction: " + xcode);
			System.err.println(cid);
			addMessage(msg);
			addMessage("Send the following data to Transaction: " + xcode);
			addMessage(cid);

			bRet = false;

		}
		return bRet;
	}

	/*
	 * Copies the header data and the extra parameters into the SIB hash
	 */
	private void showCreationDialog() {
		// Rebuilds mSIBHash from the six header copies and then one docvn_i/docvv_i pair per
		// mParmsHash entry, numbered from 0 in the Hashtable's enumeration order, which need not
		// match insertion order; two entries give docvn_0, docvv_0, docvn_1 and docvv_1.
		int i = 0;
		StringBuffer nameKey = new StringBuffer();
		StringBuffer valueKey = new StringBuffer();

		// Clearing first drops pairs from an earlier call that had more parameters; Hashtable.put
		// throws NullPointerException on a null value, so the header copies must be set
		// beforehand.
		mSIBHash.clear();
		mSIBHash.put("userid", mUser);
		mSIBHash.put("password", mPass);
		mSIBHash.put("language", mLang);
		mSIBHash.put("docitem", mItm);
		mSIBHash.put("docreq", mReq);
		mSIBHash.put("sessionid", mSessid);

		Enumeration keys = mParmsHash.keys();
		while (keys.hasMoreElements()) {
			String name = (String) keys.nextElement();
			String value = (String) mParmsHash.get(name);
			// The two buffers are reused for each entry, so they are emptied before the new index
			// is appended.
			nameKey.setLength(0);
			valueKey.setLength(0);
			nameKey.append("docvn_");
			nameKey.append(Integer.toString(i));
			valueKey.append("docvv_");
			valueKey.append(Integer.toString(i));
			mSIBHash.put(nameKey.toString(), name);
			mSIBHash.put(valueKey.toString(), value);
			i++;
		}
	}

	/*
	 * Hook for breakpoint setting at event boundaries; currently does nothing
	 */
	private void breakDialog(String m) {
	}

	/*
	 * Sends a function key to the host through a run transaction request
	 */
	private String pressFKey(String key) throws DocASFBadHostRCException,
			DocASFInvalidSIBException, DocASFNoConnectionException,
			DocASFNoProxyParmsException, DocASFTimeOutException {
		// Works like runtranData, except that the parameters copied from mSIBHash are replaced by
		// three function-key tuples carrying the key code, and the raw reply is returned.
		String hostData = null;
		int hostDataType = -1;
		int rc = 0;

		// Build the input SIB from the SIB hash, with the function key parms
		DocSIB3Struc inputSIB = new DocSIB3Struc(mSIBHash, true);
		// resetParms removes the hash-derived parameters so that only the function-key tuples are
		// sent.
		inputSIB.resetParms();
		inputSIB.addParmTuple("DXBFNCT", "FKEY");
		inputSIB.addParmTuple("DXBFKEY", key);
		inputSIB.addParmTuple("DXBXSUFF", "F");

		inputSIB.setRequest("RUN_TRAN");
		inputSIB.setSIBType("2");
		inputSIB.setTerminalID(mSessid);

		hostData = mAppProxy.runTransactionwithData(mUser, mPass,
				msApplicationNick,
				mSessid, mLang, inputSIB);

		hostDataType = mAppProxy.getHostDataType();

		switch (hostDataType) {
		case 1:
		case 2:
		case 3: {
			String actualSIB = ((DocASFProxyData) mAppProxy).getactualSIB2();
			DocSIB3Struc data = new DocSIB3Struc(true);
			data.setInstance(actualSIB);
			data.addParameterInstances(hostData); // creates a parm list for
													// constructing HTML page
			data.traceStruc();
			break;
		}
		default:
		}

		rc = mAppProxy.getHostRC();
		if (rc > 0) {
		}

		return hostData;
	}

	/*
	 * Page lay out routines
	 */
	private Point buildPage1(CTabFolder f) {
		// Uses five equal columns: each label spans 3 and each text spans 2, so every field row
		// fills exactly five cells.
		Point psize = null;
		GridLayout grid_layout = new GridLayout();

		Composite p = new Composite(f, SWT.NULL);
		p.setData("Which", "Page1 Content");
		grid_layout.numColumns = 5;
		grid_layout.makeColumnsEqualWidth = true;
		p.setLayout(grid_layout);

		// Row 1 Userid information
		CLabel tmp_label = new CLabel(p, SWT.CENTER);
		setupLabel(tmp_label, "Request Header Data", 5, true);
		tmp_label = new CLabel(p, SWT.CENTER);
		setupLabel(tmp_label, " ", 5, false);

		setupLabel(new CLabel(p, SWT.LEFT), "Userid", 3, false);
		Text tmp_text = new Text(p, SWT.NULL);
		setupText(tmp_text, "userid", 2, 8);
		mP1TextUserid = tmp_text;

		setupLabel(new CLabel(p, SWT.LEFT), "Password", 3, false);
		tmp_text = new Text(p, SWT.PASSWORD);
		setupText(tmp_text, "password", 2, 8);
		mP1TextPassword = tmp_text;

		// Row 2, Language information
		tmp_label = new CLabel(p, SWT.LEFT);
		tmp_label.setText("Language");
		setupLabel(tmp_label, "Language", 3, false);
		tmp_text = new Text(p, SWT.NULL);
		setupText(tmp_text, "language", 2, 2);
		tmp_text.setText("en"); // default
		mP1TextLanguage = tmp_text;

		// Row 3, Host System
		setupLabel(new CLabel(p, SWT.LEFT), "Host System", 3, false);
		tmp_text = new Text(p, SWT.NULL);
		setupText(tmp_text, "hostnickname", 2, 8);
		tmp_text.setText(msApplicationNick); // default
		mP1TextHostsystem = tmp_text;

		// Row 4, Server
		setupLabel(new CLabel(p, SWT.LEFT), "dc4asf Server", 3, false);
		tmp_text = new Text(p, SWT.NULL);
		// The server field gets a null POST_NAME, so makePostHash never adds it; processPost reads
		// its text directly.
		setupText(tmp_text, null, 2, 64);
		tmp_text.setText("http://localhost:9080/dc4asf12"); // default
		mP1TextServer = tmp_text;

		// Row 5, Session id
		setupLabel(new CLabel(p, SWT.LEFT), "Session ID", 3, false);
		tmp_text = new Text(p, SWT.NULL);
		setupText(tmp_text, "sessionid", 2, 8);
		tmp_text.setText("SWT0"); // default
		mP1TextSessionid = tmp_text;

		// Row 6, Item
		setupLabel(new CLabel(p, SWT.LEFT), "Item", 3, false);
		tmp_text = new Text(p, SWT.NULL);
		setupText(tmp_text, "docitem", 2, 16);
		tmp_text.setText("fsnsdcltd40"); // default
		mP1TextItem = tmp_text;

		// Row 7, Request
		CLabel tmp_lbl = new CLabel(p, SWT.LEFT);
		setupLabel(tmp_lbl, "Request", 3, false);
		tmp_lbl.setText("Request");
		tmp_text = new Text(p, SWT.NULL);
		setupText(tmp_text, "docreq", 2, 4);
		tmp_text.setText("LCF"); // default
		mP1TextRequest = tmp_text;

		// Row 8 For spacing
		tmp_label = new CLabel(p, SWT.CENTER);
		setupLabel(tmp_label, " ", 5, false);

		// Row 9, Command buttons
		tmp_label = new CLabel(p, SWT.LEFT);
		tmp_label.setText(" ");

		Button tmp_button = new Button(p, SWT.PUSH);
		setupButton(tmp_button, "Post");
		tmp_button.addListener(SWT.Selection, mPostButtonListener);
		mP1ButtonPost = tmp_button;

		tmp_button = new Button(p, SWT.PUSH);
		setupButton(tmp_button, "Run Transaction");
		tmp_button.addListener(SWT.Selection, mRuntranButtonListener);
		mP1ButtonRuntran = tmp_button;

		tmp_button = new Button(p, SWT.PUSH);
		setupButton(tmp_button, "Client Connect");
		tmp_button.addListener(SWT.Selection, mDirectButtonListener);
		mP1ButtonDirect = tmp_button;

		tmp_button = new Button(p, SWT.PUSH);
		setupButton(tmp_button, "Next");
		tmp_button.addListener(SWT.Selection, mNextButtonListener);
		mP1ButtonNext = tmp_button;

		p.pack();
		// The size is measured after pack so the caller can compare the pages' preferred sizes.
		psize = p.computeSize(-1, -1);
		mTabLogin.setControl(p);
		System.out.println("page1 size: " + psize.toString());

		return psize;
	}

	/**
	 * Uses six equal columns: each name field spans 2 and each value field spans 4, and the
	 * command row is a 2-span spacer followed by four buttons.
	 */
	private Point buildPage2(CTabFolder f) {

		Point psize = null;
		GridLayout grid_layout = new GridLayout();
		int i = 0;

		mP2TextParms = new Text[PARM_NUM][2];

		Composite p = new Composite(f, SWT.NULL);
		p.setData("Which", "Page2 Content");
		// Setup for parameters area
		grid_layout.numColumns = 6;
		grid_layout.makeColumnsEqualWidth = true;
		p.setLayout(grid_layout);

		// Row 0 Header
		CLabel tmp_label = new CLabel(p, SWT.CENTER);
		setupLabel(tmp_label, "Parameters", 6, true);

		// Row 1 Column Headings
		setupLabel(new CLabel(p, SWT.LEFT), "Name", 2, true);
		setupLabel(new CLabel(p, SWT.LEFT), "Parameter Value", 4, true);

		// Parameter rows
		int pname;
		String pname_string;
		String pvalue_string;
		for (pname = 0; pname < PARM_NUM; pname++) {
			// Zero-pads the row index to four digits by prefixing "00000" and keeping the last
			// four characters; row 7 gives "000007", then "0007", so the POST names are docvn_0007
			// and docvv_0007.
			String val = ("00000" + pname);
			i = val.length();
			String val2 = val.substring(i - 4);
			pname_string = ("docvn_" + val2);
			Text name_text = new Text(p, SWT.NULL);
			setupText(name_text, pname_string, 2, 10);
			mP2TextParms[pname][0] = name_text;

			pvalue_string = ("docvv_" + val2);
			Text value_text = new Text(p, SWT.NULL);
			setupText(value_text, pvalue_string, 4, 60);
			mP2TextParms[pname][1] = value_text;
			System.out.println("Name/Value pair: " + pname_string + "/"
					+ pvalue_string);
		}

		// Spacing
		tmp_label = new CLabel(p, SWT.CENTER);
		setupLabel(tmp_label, " ", 6, false);

		// Command buttons
		tmp_label = new CLabel(p, SWT.LEFT);
		setupLabel(tmp_label, " ", 2, false);

		Button tmp_button = new Button(p, SWT.PUSH);
		setupButton(tmp_button, "Post");
		tmp_button.addListener(SWT.Selection, mPostButtonListener);
		mP2ButtonPost = tmp_button;

		tmp_button = new Button(p, SWT.PUSH);
		setupButton(tmp_button, "Run Transaction");
		tmp_button.addListener(SWT.Selection, mRuntranButtonListener);
		mP2ButtonRuntran = tmp_button;

		tmp_button = new Button(p, SWT.PUSH);
		setupButton(tmp_button, "Client Connect");
		tmp_button.addListener(SWT.Selection, mDirectButtonListener);
		mP2ButtonDirect = tmp_button;

		tmp_button = new Button(p, SWT.PUSH);
		setupButton(tmp_button, "Previous");
		tmp_button.addListener(SWT.Selection, mPreviousButtonListener);
		mP2ButtonPrevious = tmp_button;

		p.pack();
		psize = p.computeSize(-1, -1);
		mTabPrompt.setControl(p);
		System.out.println("page2 size: " + psize.toString());

		return psize;

	}

	private Point buildPage3(CTabFolder f) {

		Point psize = null;

		// The browser becomes the tab's control directly, with no wrapping composite, and its
		// preferred size takes part in the folder sizing in setUp.
		Browser tmp_browser = new Browser(f, SWT.NULL);
		psize = tmp_browser.computeSize(-1, -1);

		// Add OpenWindow listener
		tmp_browser.addOpenWindowListener(mNewBrowserWindowListener);

		// Add Status Changed listener
		tmp_browser.addStatusTextListener(mStatusChangedListener);

		mTabBrowser.setControl(tmp_browser);
		mP3Browser = tmp_browser;

		return psize;
	}

	/*
	 * Support methods for widget definitions
	 */
	private void setupLabel(CLabel lbl, String text, int span, boolean bold) {
		// Every label gets a bold copy of its current font whatever the flag says; the flag only
		// adds the blue background and white text.
		Display display = lbl.getDisplay();

		if (bold) {
			Color white = new Color(display, 255, 255, 255);
			Color blue = new Color(display, 0x22, 0xaa, 0xcc);
			lbl.setBackground(blue);
			lbl.setForeground(white);
		}

		// A span of -1 or less leaves the layout data unset, so the label takes one cell with the
		// layout's default data.
		if (span > -1) {
			GridData grid_data = new GridData(GridData.FILL_HORIZONTAL);
			grid_data.horizontalSpan = span;
			lbl.setLayoutData(grid_data);
		}

		lbl.setText(text);

		FontData[] oldData = lbl.getFont().getFontData();
		for (int i = 0; i < oldData.length; i++) {
			oldData[i].setStyle(SWT.BOLD);
		}
		Font f = new Font(display, oldData);

		lbl.setFont(f);

	}

	private void setupButton(Button but, String text) {

		GridData grid_data = new GridData(GridData.FILL_HORIZONTAL);
		but.setLayoutData(grid_data);

		Display display = but.getDisplay();
		Color white = new Color(display, 255, 255, 255);
		Color blue = new Color(display, 0x22, 0xaa, 0xcc);

		but.setText(text);
		but.setBackground(blue);
		but.setForeground(white);

		Font f2;
		FontData[] oldData = but.getFont().getFontData();
		for (int i = 0; i < oldData.length; i++) {
			oldData[i].setStyle(SWT.BOLD);
		}
		f2 = new Font(display, oldData);
		but.setFont(f2);

		// Fixes the width at 120 pixels while keeping the current height.
		but.setSize(120, but.getSize().y); // so all buttons the same size
	}

	private void setupText(Text text, String name, int span, int limit) {

		GridData grid_data = new GridData(GridData.FILL_HORIZONTAL);
		grid_data.horizontalSpan = span;
		text.setLayoutData(grid_data);

		text.setTextLimit(limit);

		// The POST_NAME value becomes the Hashtable key in add2Hash, so it must be non-null for
		// any field that is posted.
		text.setData("POST_NAME", name);
	}

	private void sizeBrowser(Browser br) {
		Point p;
		int width, height;

		// Sizes the browser from its grandparent, keeping the full width and six sevenths of the
		// height; a 700-pixel-high grandparent gives a 600-pixel browser.
		p = br.getParent().getParent().getSize();

		// deal with borders round browser
		height = (p.y * 6) / 7;
		width = p.x;
		System.out.println("Width=" + width + "; Height=" + height);
		br.setSize(width, height);
	}

	/*
	 * Event Listeners
	 */
	private class ButtonListener implements Listener {
		/**
		 * Stays -1 until setWhich is called, and -1 falls through to the empty default branch.
		 */
		private int mWhich = -1;

		public void handleEvent(Event e) {

			System.out.println("ButtonListener " + mWhich + " " + e.toString());

			switch (mWhich) {
			case BUTTON_POST: {
				System.out.println("POST button clicked");
				processPost(mP1TextServer.getText());
				// The browser tab is selected only after processPost returns, so the form text is
				// already loaded when the tab appears.
				mSWTFolder.setSelection(mTabBrowser);
				break;
			}
			case BUTTON_RUNTRAN: {
				System.out.println("RUNTRAN button clicked");
				processRuntran();
				mSWTFolder.setSelection(mTabBrowser);
				break;
			}
			case BUTTON_DIRECT: {
				System.out.println("DIRECT CONNECT button clicked");
				processDirectConnect();
				mSWTFolder.setSelection(mTabBrowser);
				break;
			}

			case BUTTON_NEXT: {
				System.out.println("NEXT button clicked");
				// Moves one tab right of the current one, for example from Header Data at 0 to
				// Additional Parameters at 1.
				mSWTFolder.setSelection(1 + mSWTFolder.getSelectionIndex());
				break;
			}
			case BUTTON_PREVIOUS: {
				System.out.println("PREVIOUS button clicked");
				mSWTFolder.setSelection(-1 + mSWTFolder.getSelectionIndex());
				break;
			}

			case BUTTON_CANCEL: {
				System.out.println("CANCEL button clicked");
				break;
			}
			default: {
			}
			}
		}

		public void setWhich(int w) {
			mWhich = w;
		}
	}

	private class NewBrowserWindowListener implements OpenWindowListener {
		public NewBrowserWindowListener() {
		};

		public void open(WindowEvent e) {
			System.out.println("New Browser window: " + e.toString());
			// Returning no browser with required set to false lets the request for a new window go
			// unanswered instead of opening one.
			e.browser = null;
			e.required = false;
		};
	}

	private class StatusChangedListener implements StatusTextListener {
		private int mCount = 0;

		public StatusChangedListener() {
		};

		public void changed(StatusTextEvent e) {
			// The count numbers each status change in the log output.
			mCount++;
			System.out.println("Status text changed[" + mCount + "]: " + e.text);
		};
	}

	/**
	 * Static nested SIB that reaches the page-1 text fields through the dialog reference it is
	 * given, so it may only be built after buildPage1 has run.
	 */
	private static class SWTSpecialSIB extends DocSIB3Struc {
		private final DocSampleSWTGUI gui;

		public SWTSpecialSIB(DocSampleSWTGUI gui) {
			super(true);
			this.gui = gui;
		}

		/**
		 * Builds the SIB from the values entered on the header page.
		 */
		public void buildFromGUI() {
			// Userid
			setUserName(gui.mP1TextUserid.getText());

			// Password
			setPassword(gui.mP1TextPassword.getText());

			// Host nick
			setHostnick(gui.mP1TextHostsystem.getText());

			// Language
			setLang(gui.mP1TextLanguage.getText());

			// Session ID
			setTerminalID(gui.mP1TextSessionid.getText());

			// Request
			setASFRequest(gui.mP1TextRequest.getText());

			// Item
			setASFItem(gui.mP1TextItem.getText());

			// Uses the same request type and SIB type as runtranData.
			setRequest("RUN_TRAN");
			setSIBType("2");
		}
	}

	/**
	 * Copies the page-1 fields into the member copies, builds a SIB from them, runs the
	 * transaction and loads the invocation URL from the reply into the browser.
	 */
	protected void processDirectConnect() {
		String hostData;
		String address;

		// Do run transaction using
		// setup parameters
		mUser = mP1TextUserid.getText();
		mPass = mP1TextPassword.getText();
		mLang = mP1TextLanguage.getText();
		mSessid = mP1TextSessionid.getText();

		mInputSIB = new SWTSpecialSIB(this);
		// The structure is first initialised with the language, and buildFromGUI then fills in the
		// page-1 values.
		mInputSIB.createStruc(mP1TextLanguage.getText());
		mInputSIB.buildFromGUI();
		mInputSIB.traceStruc();

		// Get document url
		try {
			hostData = mAppProxy.runTransactionwithData(mUser, mPass,
					msApplicationNick, mSessid, mLang, mInputSIB);

			System.out.println("Back from runtran: " + hostData);

			// The reply is always parsed with the testdriver flag set to true, whatever
			// mbTestdriver holds.
			DocHostData hostHash = new DocHostData(hostData, true);
			address = hostHash.returnInvocationURL();

			mP3Browser.setUrl(address);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void processPost(String serverNameAndRequest) {

		String rawForm;
		String serverNameAndCommand = serverNameAndRequest
				+ "/servlet?cm=signonwithdata";

		DocSubmitForm form;

		Hashtable parmHash = makePostHash();

		System.out.println("PostUri: " + serverNameAndCommand);
		form = new DocSubmitForm(serverNameAndCommand, parmHash);
		rawForm = form.getForm();

		// Nothing is sent from Java here; the browser receives the generated form as HTML text and
		// takes care of submitting it.
		mP3Browser.setText(rawForm);

	}

	/**
	 * POSTs the table's pairs to the URL and returns the response lines joined with no separator,
	 * or null when the URL is malformed or an IOException occurs.
	 */
	protected String submitPost(String serverNameAndRequest, Hashtable parmHash) {

		URL serverAddress = null;
		HttpURLConnection connection = null;
		OutputStream out;
		BufferedWriter writer;
		BufferedReader reader;
		String result = null;
		StringBuffer buffer = new StringBuffer();

		try {
			// Get connection object
			serverAddress = new URL(serverNameAndRequest);
			connection = (HttpURLConnection) serverAddress.openConnection();

			// Get output stream
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			out = connection.getOutputStream();
			writer = new BufferedWriter(new OutputStreamWriter(out));

			// Write out post parms
			postHashtable(writer, parmHash);

			// post
			System.out.println("About to POST");
			// The writer is flushed and closed before getResponseMessage so that the request body
			// is complete before the response is read.
			writer.flush();
			writer.close();
			System.out.println("Back from POST");

			// Get response
			String message = connection.getResponseMessage();
			System.out.println("Response: " + message);

			// Handle input stream
			InputStream in = connection.getInputStream();
			reader = new BufferedReader(new InputStreamReader(in));
			while (reader.ready()) {
				buffer.append(reader.readLine());
			}
			reader.close();
			result = buffer.toString();
			System.out.println("Start Result");
			System.out.println(result);
			System.out.println("End Result");

		} catch (MalformedURLException mfe) {
			System.out.println("MalformedURLException caught");
			mfe.printStackTrace();
		} catch (IOException ie) {
			System.out.println("IOException caught");
			ie.printStackTrace();
		}

		return result;
	}

	private void postHashtable(BufferedWriter writer, Hashtable table)
			throws IOException {
		// Each pair comes from getPair with a leading '&', so the body starts with '&'; the values
		// are written as they are, without URL encoding.
		Enumeration keys = table.keys();
		String key;
		String one_pair;

		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			one_pair = getPair(key, (String) table.get(key));
			// The log line passes the value through maskForLog so that a "password" value is
			// printed as asterisks, while the real value is written to the stream.
			System.out.println("About to add: "
					+ getPair(key, maskForLog(key, (String) table.get(key))));
			writer.write(one_pair);
		}
	}

	/**
	 * Returns "&key=value"; the key "userid" with the value "ABC" gives "&userid=ABC".
	 */
	private String getPair(String key, String value) {
		String result = null;
		StringBuffer buffer = new StringBuffer();

		buffer.append('&');
		buffer.append(key);
		buffer.append('=');
		buffer.append(value);

		result = buffer.toString();
		return result;
	}

	protected void processRuntran() {
	}

	private void add2Hash(Hashtable hash, Text t) {
		// The key is the field's POST_NAME; Hashtable rejects a null key, so a field set up with a
		// null name cannot pass through here.
		String name = (String) t.getData("POST_NAME");
		String text = t.getText();
		System.out.println("Adding to Hash: " + name + "="
				+ (t == mP1TextPassword ? "********" : maskForLog(name, text)));
		hash.put(name, text);
	}

	private String maskForLog(String name, String value) {
		return "password".equals(name) ? "********" : value;
	}

	/**
	 * Collects the seven page-1 fields under their POST names and then each page-2 row whose name
	 * field is not empty; rows with an empty name are left out entirely.
	 */
	private Hashtable makePostHash() {
		String name;
		String value;
		Hashtable parmHash = new Hashtable();
		/* Header Tab */
		add2Hash(parmHash, mP1TextUserid);
		add2Hash(parmHash, mP1TextPassword);
		add2Hash(parmHash, mP1TextLanguage);
		add2Hash(parmHash, mP1TextHostsystem);
		add2Hash(parmHash, mP1TextSessionid);
		add2Hash(parmHash, mP1TextItem);
		add2Hash(parmHash, mP1TextRequest);
		/* Parameters tab */
		for (int i = 0; i < PARM_NUM; i++) {
			name = mP2TextParms[i][0].getText();
			if (null != name && 0 < name.length()) {
				value = mP2TextParms[i][1].getText();
				if (null == value) {
					value = "";
				}
				// Both fields are stored under their own POST names, so the typed name becomes a
				// value; row 3 with "FOO" and "bar" adds docvn_0003=FOO and docvv_0003=bar.
				add2Hash(parmHash, mP2TextParms[i][0]);
				add2Hash(parmHash, mP2TextParms[i][1]);
			}
		}
		return parmHash;
	}
}
