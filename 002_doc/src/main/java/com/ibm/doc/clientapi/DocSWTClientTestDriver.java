package com.ibm.doc.clientapi;

import com.ibm.doc.proxy.DocASFNoConnectionException;
import com.ibm.doc.proxy.DocASFNoProxyParmsException;
import com.ibm.doc.proxy.DocASFProxy;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Test driver that creates an ASF application proxy and runs the sample SWT GUI on it.
 */
public class DocSWTClientTestDriver
{
	private String msNick = null;
	private String msReroute = null;

	public boolean mbDebug = false;
	private String msURL = "www.apache.org";
	private String msHostReturnData = null;
	private DocHostData mParser;

	private DocSampleSWTGUI mGUI;
	private Display mSWTDisplay;
	private Shell mSWTShell;
	private Composite mComposite;

	private static String SAMPLE_URL = "www.herrenberg.de";
	private static String SAMPLE_WINDOW_TITLE = "dc4asf JNI Client Test Driver";
	public final static String SAMPLE_USERID = "TESTUSER";
	public final static String SAMPLE_PASSWORD = "<password>";
	public final static String SAMPLE_LTD = "FSNSDCLTD40";
	public final static String SAMPLE_TERMID = "JNI2";
	public final static String SAMPLE_XCODE = "FSNE";
	public final static String TEST_LANG = "en";

	public DocSWTClientTestDriver() {
	}

	/**
	 * Creates the application proxy and, if that worked, runs the sample SWT GUI
	 * until its shell is closed.
	 * 
	 * @param sNick the Docshare entry to use
	 * @param sReroute an inactive, but loaded docshare profile.  <code>null</code> means
	 * that the re-route widgets on clientlets will be disabled (actually just not initialized)
	 * @param sDebug triggers debugging if present, but irrelevant
	 */
	public void runTest(String sNick, String sReroute, String sDebug) {
		System.out.println("Nick   : " + sNick);
		System.out.println("Reroute: " + sReroute);
		System.out.println("Debug  : " + sDebug);
		msNick = sNick;
		msReroute = sReroute;

		// Any non-null value turns debugging on, even an empty string; the value itself is never
		// read.
		if (sDebug != null)
			mbDebug = true;

		// Only a non-null proxy opens the GUI; on either proxy exception the caller just prints a
		// failure line and returns.
		DocASFProxy myProxy = makeApplicationProxy(msNick);
		if (myProxy != null) // It all worked
		{
			mSWTDisplay = new Display();
			Shell shell = new Shell(mSWTDisplay);
			shell.setLayout(new GridLayout());
			shell.setText("SWT Client Test Driver");
			Display.setAppName("Document Connect for ASF SWT Client Test Driver");
			// The shell gets its GridLayout and title before the GUI is built on it, so the GUI's
			// widgets are laid out in that grid.
			mGUI = new DocSampleSWTGUI(shell, myProxy, true, mbDebug);
			// Without a reroute profile setReroute is never called, which leaves the re-route
			// widgets uninitialized.
			if (msReroute != null)
				mGUI.setReroute(msReroute);
			shell.open();
			System.out.println("About to enter the message loop");
			// Standard SWT loop: it runs on the thread that created the Display and blocks until
			// the shell is disposed, usually when the user closes it.
			while (!shell.isDisposed()) {
				if (!mSWTDisplay.readAndDispatch())
					mSWTDisplay.sleep();
			}
			System.out.println("Message loop finished");
			// The Display is disposed only after the loop ends, because every widget event was
			// dispatched through it.
			mSWTDisplay.dispose();
		} else {
			System.out.println("Proxy Creation Failed");
		}

	}

	/**
	 * Creates the proxy - this is delegated out, rather than handled internally
	 * so that we can return a null if it failed
	 * 
	 * @param sNickname the infamous nickname
	 * @return the proxy object or null
	 */
	public static DocASFProxy makeApplicationProxy(String sNickname) {
		DocASFProxy myProxy = null;

		try {
			System.out.println("About to create the application proxy");
			// Both checked exceptions end as a printed message and a null return, so callers need
			// to handle null rather than catch.
			myProxy = new DocASFProxy(sNickname);
			System.out.println("Application proxy created");
		} catch (DocASFNoProxyParmsException e) {
			System.out.println(e.getMessage());
		} catch (DocASFNoConnectionException e2) {
			System.out.println(e2.getMessage());
		}
		return myProxy;
	}

	private void prepareSWTStuff() {
		mSWTDisplay = new Display();
		mSWTShell = new Shell(mSWTDisplay);
		mSWTShell.setLayout(new GridLayout());
		mSWTShell.setText("SWT Client Test Driver");
		Display.setAppName("Document Connect for ASF SWT Client Test Driver");

	}

	/**
	 * Expects prepareSWTStuff to have run first, since it reads mSWTShell and mSWTDisplay.
	 */
	private void messageLoop() {
		System.out.println("About to enter the message loop");
		while (!mSWTShell.isDisposed()) {
			if (!mSWTDisplay.readAndDispatch())
				mSWTDisplay.sleep();
		}
		System.out.println("Message loop finished");
		mSWTDisplay.dispose();
	}

}
