/*
 * Runs a Swing window that drives a JNI client to a host transaction, either by loading a typed
 * URL or by invoking a host application picked by nickname. Clicking the host button opens a
 * creation dialog that fills the sign-on fields and mSIBHash; invokeBusinessApplication then uses
 * them to run the transaction through a proxy and pass the reply's invocation XML to the JNI
 * client. The client reports back through the DocClientListener callbacks, which all share one
 * invocation counter. normalEnd and errorMsg resume the application and re-enable the host button.
 * mFirstProxy, miConntype, mHostData and mSIBHash are shared state between the invocation and
 * resume paths.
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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class DocSampleJavaGUI extends JFrame implements ActionListener, DocClientListener, WindowListener
{

    private static final String 	LOAD_BUTTON 	= "Load URL" ;
    private static final String 	CALLHOST_BUTTON	= "Invoke Host Application" ;
    private static final String 	UNLOCK_BUTTON	= "Unlock" ;
    private static final String 	START_URL	= "www.ibm.com" ;

    private static final String 	ADDR_FIELD  	= "Address: " ;


    private static final String		SAMPLE_WINHEADER = "dc4asf JNI Client Sample" ;
    private static final String		SAMPLE_JAVAHEADER = "dc4asf Sample Java GUI" ;

    /**
     * The JNI client owns the browser window; it is created in setUp and registers this frame as
     * its listener.
     */
    private DocASFJavaClient 		mJNI ;
    /**
     * Parsed host reply; it is replaced on every invocation and read by the resume path, so it
     * must be set before a resume runs.
     */
    private DocHostData 		mHostData ;

    private JPanel 		mJp ;
    private JToolBar		mTbar ;
    private JLabel		mJConntype ;

    private JButton		mLoadButton ;
    private JButton		mCallHostButton ;
    private JButton		mUnlockButton ;

    private DocToggleButton	mToggl ;

    private JTextField 		mTf ;
    private JTextField 		mAddr ;
    private DocWrappingTextArea	mTa ;
    private Font 		mMono ;
    private JScrollPane 	mSp ;

    private String 		msURL ;
    private String 		msXML ;
    private String		msApplicationNick ;

    /**
     * Numbers every callback message; it is shared by all listener callbacks, so the counter shows
     * the arrival order across them.
     */
    private int			m_iInvocations ;
    private int			m_iServerCalls ;

    private boolean     	mbHost ;

    private boolean		mbTestdriver ;

    private boolean		mbReroute ;
    private String		msReroute ;

    /**
     * Index into CONN_TYPES, set by the last setupProxy call. It also picks the resume branch in
     * resumeBusinessApplication.
     */
    private int			miConntype ;

    private String		mUser ;
    private String 		mPass ;
    private String		mLang ;
    private String		mReq ;
    private String		mItm ;
    private String		mSessid ;
    private Hashtable		mParmsHash ;

    private Hashtable		mSIBHash = new Hashtable() ;

    private String		mXcode ;

    private boolean 		mbDebug ;

    /**
     * Cached proxy, reused as long as its nickname matches msApplicationNick. runtranData and
     * pressFKey both rely on it being non-null.
     */
    private DocASFProxy 	mFirstProxy = null ;

    /**
     * Copied from the creation dialog. 0 resumes through a new proxy, 1 sends an F05 key through
     * mFirstProxy.
     */
    private int			miResumeType = 0 ;

    public static final String[] CONN_TYPES =
    {
	    "IMS via MQSeries",
	    "CICS via CTG",
	    "IMS via IMS Connect",
	    "CICS via MQSeries",
    } ;

    /**
     * Creates the sample GUI.
     * 
     * @param psApplicationNick the application nickname, or null to show the URL loader
     * @param pbTestdriver drives testing, if set to true
     * @param pbDebug shows break dialogs before host calls, if set to true
     */
    public DocSampleJavaGUI(String psApplicationNick, boolean pbTestdriver, boolean pbDebug)
    {
       
	super() ;

	mbDebug = pbDebug ;

	msURL = START_URL ;

	msXML =  null ;

	mJNI = null ;

	mHostData = null ;

	msReroute = null ;
	mbReroute = false ;

	mbHost = false ;

	m_iInvocations = 0 ;

	m_iServerCalls = 0 ;

	msApplicationNick = psApplicationNick ;

	mbTestdriver = pbTestdriver ;	
	// Default sign-on values that prefill the creation dialog; they are overwritten by what the
	// user confirms there.
	mUser = "USERID" ;
	mPass = "PASSWORD" ;
	mLang = "en" ;
	mItm = "FSNSDCLTD40" ;
	mSessid = "JNI2";
	mXcode = "FSNE" ;

	// Builds the widgets and creates the JNI client, so mJNI exists as soon as the constructor
	// returns.
	setUp() ;
    }

    /**
     * Once set, the server named here replaces the host reply's server in the routing string
     * passed to loadXURL.
     */
    public void setReroute(String pServer)
    {
	msReroute = pServer ;
	mbReroute = true ;
    }

    private void setUp()
    {
	// preload the buttons and all the other screen designator stuff
	// that will be drawn

	mLoadButton = new JButton(LOAD_BUTTON) ;
	mLoadButton.addActionListener(this) ;

	mCallHostButton = new JButton(CALLHOST_BUTTON) ;
	mCallHostButton.addActionListener(this) ;

	mTf = new JTextField() ;
	mTf.setColumns(40) ;
	mTf.addActionListener(this) ;

	mAddr = new JTextField(ADDR_FIELD) ;
	mAddr.setDisabledTextColor(Color.gray) ;
	mAddr.setEditable(false) ;

	mTa = new DocWrappingTextArea() ;
	mMono = new Font("Monospaced", Font.PLAIN, 12) ;
	mTa.setFont(mMono) ;

	mSp = new JScrollPane(mTa) ;

	mJConntype = new JLabel(" Talking to ") ;
	mJConntype.setForeground(Color.magenta) ;


	// create a panel and layout for the layout options
	mTbar = new JToolBar("Draggable") ;

	mJp = new JPanel(new BorderLayout()) ;

	mJp.setOpaque(true) ;

	mJp.setPreferredSize(new Dimension(800, 600)) ;	

	addWindowListener(this) ;

	// A null nickname shows the URL loader controls; otherwise only the host invocation button is
	// shown.
	if (msApplicationNick == null)
	{
	    mTbar.add(mLoadButton) ;
	    mTbar.add(mAddr) ;
	    mTbar.add(mTf) ;
	}
	else
	{
	    mTbar.add(mCallHostButton) ;
	}

	mToggl = new DocToggleButton(this) ;
	mToggl.addActionListener(this) ;
	mTbar.add(mToggl) ;

	mUnlockButton = new JButton(UNLOCK_BUTTON) ;
	mUnlockButton.addActionListener(this) ;
	mTbar.add(mUnlockButton) ;
	
	mTbar.add(mJConntype) ;

	// add the components
	mJp.add(mTbar, BorderLayout.NORTH) ;
	mJp.add(mSp) ;
	
	

	StringBuffer lsHeader = new StringBuffer() ;
	lsHeader.append(SAMPLE_JAVAHEADER) ;
	if (mbTestdriver)
	{
	    lsHeader.append(" - ") ;	
	    lsHeader.append("1.2.2.1.1601 ") ;
	}
	setTitle(lsHeader.toString()) ;

	// define close operation to be used
	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE) ;

	setContentPane(mJp) ;


	if (mbTestdriver)
	{
	    DocTracer.getInstance().traceUser(this, "setup(), about to create JNI Client instance") ;
	}

  	// The client is created after the content pane is set, and the listener is registered right
  	// after creation so that no callback is missed.
  	mJNI = DocASFJavaClient.createInstance(1, mbTestdriver) ;
	mJNI.setWindowTitle("dc4asf JNI Client Browser Window") ;

	
	if (mbTestdriver)
	{
	    DocTracer.getInstance().traceUser(this, "setup(), JNI Client instance created") ;
	}

	mJNI.addClientListener(this) ;
    }


    /* command line arg delivered address */
    public void setAddress(String psAddress)
    {
	msURL = psAddress ;
	// Clearing the host data means a later resume must first have a new invocation or setHostStuff
	// call.
	mHostData = null ;
	mTf.setText(msURL) ;
    }

    /* host invocation XML */
    public void setHostStuff(String psXML)
    {	
	msXML = psXML ;
	mbHost = true ;
	mHostData = new DocHostData(psXML, mbTestdriver) ;
    }


    private void addMessage(String psMessage)
    {
	mTa.addLine(psMessage + "\n") ;
    }

    // the usual main program driver that invokes this little sample program
    public void showSample()
    {
	mJp.getActionMap() ;

	mTa.addLine("Starting....\n") ;

	pack() ;
	setVisible(true) ;

	// be sure to do this after you've created your JFrame
	mJNI.start() ;

	show() ;
    }

    /**
     * The branches are independent ifs, and each compares the action command against a button
     * label or DocToggleButton.ACTION_CMD_NAME.
     */
    public void actionPerformed(ActionEvent pevt)
    {
	String	lsAddend ;
	String	lsCmd = pevt.getActionCommand() ;

	System.out.println("actionPerformed, cmd=" + lsCmd) ;

	// where do we redirect to?
	if (lsCmd.equals(LOAD_BUTTON))
	{
	    lsAddend = mTf.getText() ;
	    mJNI.loadURL(lsAddend) ;
	}
	if (lsCmd.equals(DocToggleButton.ACTION_CMD_NAME))
	{
	    // The label names the next action. From the start state SH_SHOW, a click shows the browser
	    // and moves to SH_HIDE; the next click iconizes it and goes back.
	    if (mToggl.getState() == DocToggleButton.SH_HIDE) mJNI.iconizeBrowserWindow() ;
	    else mJNI.showBrowserWindow() ;
	    mToggl.toggleIt() ;
	}
	if (lsCmd.equals(CALLHOST_BUTTON))
	{
	    boolean lbCalled ;
	    // The dialog runs first because it fills mSIBHash, the credentials and the nickname that
	    // the invocation reads.
	    showCreationDialog() ;
	    // disable the button to fire the business app
	    mCallHostButton.setEnabled(false) ;

	    System.out.println("Invoke Host Application clicked") ;
	    lbCalled = invokeBusinessApplication() ;
	    // A false return means no host call is pending, so no callback will re-enable the button;
	    // it is re-enabled here instead.
	    if (!lbCalled) mCallHostButton.setEnabled(true) ;
	}
	if (lsCmd.equals(UNLOCK_BUTTON))
	{
	    // This is the manual way out when the button is left disabled and no normalEnd or errorMsg
	    // arrives.
	    mCallHostButton.setEnabled(true) ;
	}
    }

    /**
     * The listener callbacks return 0 after logging. Each one increments the shared counter before
     * formatting, so the first callback shows "  1: ".
     */
    public int firstMessage(String psMessage)
    {
	System.out.println
	    ("Thread: " +Thread.currentThread().getName() + 
		" entering JavaGUI firstmessage") ;
	m_iInvocations += 1 ;

	addMessage(formatInv() + psMessage) ;

	System.out.println
	    ("Thread: " +Thread.currentThread().getName() + 
		" leaving JavaGUI firstmessage") ;

	return 0 ;
    }

    public int normalEnd(String psResumeInfo)
    {
	m_iInvocations += 1 ;

	System.out.println
	    ("Thread: " +Thread.currentThread().getName() + 
		" entering JavaGUI normalEnd()") ;

	addMessage(formatInv() +  "Normal End: " + psResumeInfo) ;
	// Resume runs before the browser is iconized and the title is reset, and the button is
	// re-enabled only at the end.
	resumeBusinessApplication() ;
	mJNI.iconizeBrowserWindow() ;

	mJNI.setDocumentTitle("Inactive") ;

	System.out.println
	    ("Thread: " +Thread.currentThread().getName() + 
		" leaving JavaGUI normalEnd()") ;
		mCallHostButton.setEnabled(true) ;

	return 0 ;
    }

    public int informationMsg(String psInfoMsg)
    {
	m_iInvocations += 1 ;
	addMessage(formatInv() +  psInfoMsg) ;
	return 0 ;
    }

    public int warningMsg(String psWarningMsg)
    {
	m_iInvocations += 1 ;
	addMessage(formatInv() +  psWarningMsg) ;
	return 0 ;
    }

    public int errorMsg(String psErrorMsg)
    {
	m_iInvocations += 1 ;
	System.out.println
	    ("Thread: " +Thread.currentThread().getName() + 
		" entering JavaGUI ErrorMsg()") ;

	addMessage(formatInv() + "errorMsg() " + psErrorMsg) ;

	// An error also resumes the application and frees the host button, the same way a normal end
	// does.
	resumeBusinessApplication() ;

	mCallHostButton.setEnabled(true) ;

	System.out.println
	    ("Thread: " +Thread.currentThread().getName() + 
		" leaving JavaGUI ErrorMsg()") ;

	return 0 ;
    }

    // right-aligned invocation counter, five characters wide
    private String formatInv()
    {
	StringBuffer lsbInv = new StringBuffer() ;
	int liLen ;
	lsbInv.append("         ") ;
	lsbInv.append(Integer.toString(m_iInvocations)) ;
	lsbInv.append(": ") ;
	liLen = lsbInv.length() ;
	// Keeps the last five characters of nine spaces plus the number plus ": ". For example, 7
	// gives "  7: " and 123 gives "123: ".
	return lsbInv.substring(liLen-5, liLen).toString() ;
    }

    /**
     * Any exception is traced and printed. This includes a connection type outside 0..3, which
     * fails when indexing CONN_TYPES. The returned reference is null only when the constructor
     * itself throws.
     */
    private DocASFProxy setupProxy(String psApplicationNick)
    {
	DocASFProxy 	lProxy = null ;
	DocTracer	lt = DocTracer.getInstance() ;

	try
	{
	    lProxy = new DocASFProxy(psApplicationNick) ;
	    miConntype = lProxy.getConnectionType() ;
	    mJConntype.setText
		("Talking to: " + CONN_TYPES[miConntype]) ;
	}
	catch (Exception e)
	{
	    lt.traceUser(this, "Instantiation failed") ;
	    System.out.println("Proxy Exception") ;
	    e.printStackTrace();
	}

	return lProxy ;
    }

    /**
     * Only the test driver path talks to the host. The other path sends empty invocation XML to
     * the browser and returns false.
     */
    private boolean invokeBusinessApplication()
    {
	// actual host invocation logic goes here
	// to be called by an action handler attached to an action
	// menu item or button
	// prerequisites get checked first
	DocASFProxy lProxy ;
	boolean 	lbReady ;
	String 		lsHostData ;

	lbReady = true ;

	boolean 	lbRV = true ;

	if (mbTestdriver)
	{
	    DocTracer lt = DocTracer.getInstance() ;
	    lt.traceUser(this, "invokeBusinessApplication()") ;

	    lt.traceUser(this, 
		"About to instantiate proxy for nick=" + msApplicationNick) ;

	    // A new proxy is built when none is cached or when the dialog changed the nickname.
	    if (mFirstProxy == null || 
		!msApplicationNick.equals(mFirstProxy.getNickname()))
		mFirstProxy = setupProxy(msApplicationNick) ;

	    // A missing proxy skips the call but still returns true, so the button stays disabled
	    // until Unlock is clicked.
	    if (mFirstProxy == null) lbReady = false ;
	    else lProxy = mFirstProxy ;

	    if (lbReady)
	    {
		if (mbDebug) breakDialog("About to invoke business application") ;

		try
		{
		    lt.traceUser(this, "About to invoke runTransaction()") ;
		    
		    lsHostData = runtranData() ;
		    mHostData = new DocHostData(lsHostData, mbTestdriver) ;
		    lt.traceBufferDump(this,
			             0, "US", 
		                     lsHostData.getBytes(), 
		                     "Run Transaction Return Data",
		                     null, null) ;
		    lt.traceUser(this, "Back from runTransaction()") ;
		    lt.traceUser(this, "HostData: " + lsHostData) ;

		    addMessage(lsHostData.substring(0, 40)) ;

		    m_iServerCalls += 1 ;

		    // Builds a routing string such as "Callno:3; Server: X; Calllevel: Y". The server
		    // comes from setReroute when it is set, otherwise from the host reply.
		    StringBuffer lsbRouting = new StringBuffer() ;
		    lsbRouting.append("Callno:") ;
		    lsbRouting.append(m_iServerCalls) ;
		    lsbRouting.append("; Server: ") ;
		    if (mbReroute) lsbRouting.append(msReroute) ;
		    else lsbRouting.append(mHostData.getServer()) ;
		    lsbRouting.append("; Calllevel: ") ;
		    lsbRouting.append(mHostData.getCalllevel()) ;

		    String lsLoadXURLData = mHostData.getInvocationXML() ;
 
		    // and now invoke the real load XURL Data
		    lt.traceUser(this, 
			"About to invoke JNI.loadXURL() with " + lsLoadXURLData) ;

		    if (mbDebug) breakDialog("About to issue signonimplicit") ;
		    mJNI.loadXURL(lsLoadXURLData, lsbRouting.toString() ) ;
		    
		    lt.traceUser(this, 
			"Back from JNI.loadXURL() with " + lsLoadXURLData) ;
		}
		catch (DocASFBadHostRCException e)
		{
		    // Each failure reports its message and re-enables the button, because no callback will
		    // follow a failed call.
		    addMessage(e.getMessage()) ;
		    mCallHostButton.setEnabled(true) ;
		}
		catch (DocASFInvalidSIBException e)
		{
		    addMessage(e.getMessage()) ;
		    mCallHostButton.setEnabled(true) ;
		}
		catch (Exception eany)
		{
		    addMessage(eany.getMessage()) ;
		    mCallHostButton.setEnabled(true) ;
		}
	    }
	}
	else
	{
	    System.err.println("***No host communication possible***") ;
	    addMessage("***No host communication possible***"); 

	    mHostData = new DocHostData(null, false) ;
	    String lsLoadXURLData = mHostData.getInvocationXML() ;
	    mJNI.loadXURL(lsLoadXURLData) ;
	    lbRV = false ;
	}

	return lbRV ;
    }


    /**
     * Requires mFirstProxy and a filled mSIBHash. It sends a RUN_TRAN request of SIB type "2" for
     * the current session and returns the raw reply data.
     */
    private String runtranData() 
   throws
	DocASFBadHostRCException,
	DocASFInvalidSIBException,
	DocASFNoConnectionException,
	DocASFNoProxyParmsException,
	DocASFTimeOutException
{

    String lsReturnData = "" ;

	DocSIB3Struc lSIBout = new DocSIB3Struc(mSIBHash, true) ;
	lSIBout.setRequest("RUN_TRAN") ;
	lSIBout.setSIBType("2") ;
	lSIBout.setTerminalID(mSessid) ;
	lsReturnData = 
		mFirstProxy.runTransactionwithData(mUser, mPass, msApplicationNick, mSessid, mLang, lSIBout) ;

	// For host data types 1 to 3, the proxy is cast to DocASFProxyData, and the returned SIB is
	// parsed together with the reply and traced. The returned string is not changed.
	switch(mFirstProxy.getHostDataType())
	{
	case 1 :
	case 2 :
	case 3 :

		    String lsReturnSIBData = ((DocASFProxyData) mFirstProxy).getactualSIB2() ;
		    DocSIB3Struc lSIBReturnStruc = new DocSIB3Struc(true) ;
		    lSIBReturnStruc.setInstance(lsReturnSIBData) ;
		    lSIBReturnStruc.addParameterInstances(lsReturnData) ;
		    lSIBReturnStruc.traceStruc() ;

		    break ;
	default : break ;
	}

	if (mFirstProxy.getHostRC() > 0) {  
	}

	return lsReturnData ;
    }


    /**
     * Depends on mHostData from the last invocation. The return value tells whether a host resume
     * was attempted: it is true even when the resume threw, and false when there is no host
     * communication.
     */
    private boolean resumeBusinessApplication()
    {
	// 	resume logic has been placed into this method
	// 	the normalEnd will pass us the resuming data to be processed
	//

	String lsRV = "";

	boolean lbRV = true ;
	String lsReplyData = null ;
	String lsProgOrXCode = null ;


	// fetches the data to be sent for resume
	// and traces it
	DocTracer lt = DocTracer.getInstance() ;

	if (mbDebug) breakDialog("About to resume business application") ;

	// miConntype comes from the last proxy created; for any type other than 1 or 2 the reply data
	// stays null and the buffer dump below is skipped.
	switch(miConntype)
	{
	case 1 : 
	    // This branch reads CICS return data, and its bytes are dumped twice, once here as native
	    // data and again below as resume data.
	    lsProgOrXCode = mHostData.getReturnProgram() ;
	    lsReplyData = mHostData.getCICSReturnData() ;
	    lt.traceBufferDump(this,
	                       0, "US", 
				lsReplyData.getBytes(), 
				"Native Data",
				null, null) ;
	    break ;
	case 2 :
	    lsProgOrXCode = mHostData.getReturnXCode() ;
	    lsReplyData = mHostData.getReturnData() ;
	    break ;
	default : break ;
	}

	lt.traceUser(this, "Program/Xcode=" + lsProgOrXCode) ;
	
	if (lsReplyData != null)
	lt.traceBufferDump(this, 
			   0, "US", 
		           lsReplyData.getBytes(), 
		           "Resume Data",
			   null, null) ;

	System.out.println("Xcode..: " + lsProgOrXCode) ;

	

	if (mbTestdriver)
	{
	    DocTracer lConnt = DocTracer.getInstance() ;

	    String lsNick = mHostData.getNick() ;
	    lConnt.traceUser(this, "resumeBusinessApplication()") ;
	    lConnt.traceUser(this, 
		"About to instantiate proxy for nick=" + lsNick) ;

	    try
	    {
		// Exceptions from either resume path are only traced, so the caller still sees true.
		switch (miResumeType)
		{
		case 0 : 
		    // A fresh proxy is built from the nickname stored in the host reply, not from
		    // mFirstProxy.
		    DocASFProxy lProxy = new DocASFProxy(lsNick) ;
		    lConnt.traceUser(this, "Instantiation successful") ;

		    lConnt.traceUser(this, "About to invoke resumeTransaction") ;

		    lsRV = lProxy.resumeTransaction(mHostData.getUserid(), "  ", lsNick, 
			mSessid, mHostData.getInfo(), "en") ;

		    lConnt.traceUser(this, "resumeTransaction returned=" + lsRV) ;
		    lbRV = true ;
		    break ;
		case 1 : 
		    pressFKey("F05") ;

		    break ;
		default : break ;
		}
	    }
	    catch (Exception e)
	    {
		lConnt.traceUser(this, "Caught an Exception") ;
		e.printStackTrace();
		lbRV = true ;
	    }
	}
	else
	{               
	    // no host communication: only report the data
	    System.err.println("***No host communication possible***") ;
	    System.err.println("Send the following data to Transaction: " +
		lsProgOrXCode) ;
	    System.err.println(lsReplyData) ;

	    addMessage("***No host communication possible***"); 
	    addMessage("Send the following data to Transaction: " +
		lsProgOrXCode) ;
	    addMessage(lsReplyData) ;

	    lbRV = false ;
	}

	return lbRV ;
    }

    /**
     * The dialog blocks until it is closed, and then every value it returns replaces the matching
     * field.
     */
    private void showCreationDialog()
    {
	int iElement = 0 ;
	StringBuffer lkey = new StringBuffer() ;
	StringBuffer ldata = new StringBuffer() ;

	String	lsFld ;
	String	lsVal ;

	DocCreateDialog lCreate = new DocCreateDialog(this, "Create Document", true, miConntype) ;

	lCreate.setUp(mUser, mPass, mLang, msApplicationNick, mItm, mSessid, mXcode) ;

	lCreate.showCreateDialog() ; 

	// The map is rebuilt from scratch each time, so entries from an earlier dialog never carry
	// over.
	mSIBHash.clear() ;
	mUser = lCreate.getUid() ;
	mSIBHash.put("userid", mUser) ;
	mPass = lCreate.getPwd() ;
	mSIBHash.put("password", mPass) ;
	mLang = lCreate.getLge() ;
	mSIBHash.put("language", mLang) ;
	mItm = lCreate.getItm() ;
	mSIBHash.put("docitem", mItm) ;
	mReq = lCreate.getReq() ;
	mSIBHash.put("docreq", mReq) ;
	mSessid = lCreate.getSes() ;
	mSIBHash.put("sessionid", mSessid) ;

	msApplicationNick = lCreate.getNic();

	mParmsHash = lCreate.getParms() ;

	miResumeType = lCreate.getResumeType() ;



	// Each parameter becomes a numbered name/value pair in Hashtable enumeration order. For
	// example, two parameters produce docvn_0/docvv_0 and docvn_1/docvv_1.
	Enumeration parmskeys = mParmsHash.keys() ;
	while (parmskeys.hasMoreElements())
	{
	    lsFld = (String) parmskeys.nextElement() ;
	    lsVal = (String) mParmsHash.get(lsFld) ;
	    lkey.setLength(0) ;
	    ldata.setLength(0) ;
	    lkey.append("docvn_") ;
	    lkey.append(Integer.toString(iElement)) ;
	    ldata.append("docvv_") ;
	    ldata.append(Integer.toString(iElement)) ;
	    String lsutln = lkey.toString() ;
	    mSIBHash.put(lsutln, lsFld) ;
	    String lsutlv = ldata.toString() ;
	    mSIBHash.put(lsutlv, lsVal) ;
	    iElement += 1 ;
	}
    }




// windowlistener
public void windowActivated(WindowEvent event){}
public void windowClosed(WindowEvent event)
{
    System.out.println(">>Closed<<") ;
}
/**
 * Terminates the JNI client before the EXIT_ON_CLOSE default handling ends the JVM, because Swing
 * notifies window listeners before applying the close operation.
 */
public void windowClosing(WindowEvent event)
{
    if (mbTestdriver)
    {
	DocTracer.getInstance().traceUser(this, 
	    "windowClosing(), about to invoke JNI.terminateClient()") ;
    }

    System.out.println(">>Closing, about to invoke terminateClient()<<") ;
    mJNI.terminateClient() ;

    if (mbTestdriver)
    {
	DocTracer.getInstance().traceUser(this, 
	    "windowClosing(), back from JNI.terminateClient()") ;
    }

    System.out.println(">>Closing, back from terminateClient()<<") ;
}
public void windowDeactivated(WindowEvent event){}
public void windowDeiconified(WindowEvent event){}
public void windowIconified(WindowEvent event){}
public void windowOpened(WindowEvent event){}


// button inner class 
private static class DocToggleButton extends JButton
{
    private int miState ;
    private final String B_TEXT[] ;
    private final DocSampleJavaGUI owner ;

    public static final int SH_HIDE = 0 ;
    public static final int SH_SHOW = 1 ;

    public static final String ACTION_CMD_NAME = "Toggle" ;

    public DocToggleButton(DocSampleJavaGUI pbtext)
    {
	super() ;
	owner = pbtext ;
	B_TEXT = new String[] { "Hide", "Show" } ;
	// starts in the show state
	miState = SH_SHOW ;
	setText(B_TEXT[miState]) ;
	setActionCommand(ACTION_CMD_NAME) ;
    }

    /**
     * Cycles between 0 and 1, for example 1 + 1 = 2 and 2 % 2 = 0, and updates the label to match
     * the new state.
     */
    public void toggleIt()
    {
	miState += 1 ;
	miState %= 2 ;
	setText(B_TEXT[miState]) ;
    }

    public int getState()
    {
    	return miState ;
    }
}

    /**
     * Blocks the caller until the user dismisses an information box. The frame is raised first so
     * the pause is visible.
     */
    private void breakDialog(String psMessage)
    {
        StringBuffer lsBreakMsg = new StringBuffer() ;
	lsBreakMsg.append(psMessage) ;
	lsBreakMsg.append("\n") ;
	lsBreakMsg.append("Continue? ") ;

	JOptionPane pane = new JOptionPane(psMessage) ;
	JDialog dialog = pane.createDialog(this, psMessage) ;

	toFront() ;
	JOptionPane.showMessageDialog(dialog, lsBreakMsg.toString()) ;
    }

    /**
     * Works like runtranData, except that resetParms clears the dialog's parameters and replaces
     * them with the FKEY function tuples for the given key.
     */
    private String pressFKey(String psFKey) 
				 throws
	DocASFBadHostRCException,
	DocASFInvalidSIBException,
	DocASFNoConnectionException,
	DocASFNoProxyParmsException,
	DocASFTimeOutException
    {

	String lsReturnData = "" ;

	// we want to put in the fkey data
	DocSIB3Struc lSIBout = null ;
	lSIBout = new DocSIB3Struc(mSIBHash, true) ;

	lSIBout.resetParms() ;
	lSIBout.addParmTuple("DXBFNCT", "FKEY") ;
	lSIBout.addParmTuple("DXBFKEY", psFKey) ;
	lSIBout.addParmTuple("DXBXSUFF", "F") ;

	lSIBout.setRequest("RUN_TRAN") ;
	lSIBout.setSIBType("2") ;
	lSIBout.setTerminalID(mSessid) ;
	
	lsReturnData = 
		mFirstProxy.runTransactionwithData(mUser, mPass, 
		    msApplicationNick, mSessid, mLang, lSIBout) ;

	switch(mFirstProxy.getHostDataType())
	{
	case 1 :
	case 2 :
	case 3 :

		    String lsReturnSIBData = ((DocASFProxyData) mFirstProxy).getactualSIB2() ;
		    DocSIB3Struc lSIBReturnStruc = new DocSIB3Struc(true) ;
		    lSIBReturnStruc.setInstance(lsReturnSIBData) ;
		    lSIBReturnStruc.addParameterInstances(lsReturnData) ;
		    lSIBReturnStruc.traceStruc() ;

		    
		    break ;
	default : break ;
	}

	if (mFirstProxy.getHostRC() > 0) {  
	}

	return lsReturnData ;
    }

} // DocSampleJavaGUI
