/*
 * Wraps one of three client back ends, chosen by a type code, behind a single shared instance that
 * createInstance builds and getInstance returns. Every operation is forwarded to that back end,
 * from registering a listener and setting titles to loading URLs, starting, browsing and
 * terminating. Window show and iconize calls reach the back end only for the JNI type and do
 * nothing for the others.
 */
package com.ibm.doc.clientapi;

public class DocASFJavaClient 
{
   public final static int CLIENTTYPE_JNI    = 1;
   public final static int CLIENTTYPE_PURE   = 2;
   public final static int CLIENTTYPE_SWT    = 3;
   
   private final static String TEST_DRIVER = "dc4asf Java Client Test Driver";

   private final static String SERVER_NORMAL_END = "doc3456";
   
   private static boolean mbExists                      = false;
   private static DocASFJavaClient mSelf                = null;
      
   private DocJavaClientBase mBase                      = null;
   private DocClientListener mcc                        = null;
   private static boolean mbInitDone                    = false;
   
   private String msPreviousMessage                     = null;
   private String msWindowTitle                         = null;
   private int miMsgCount;
   
	private int miType;   // type of client: JNI, pure Java or SWT
	private DocHostData mHostData;
	protected boolean mbTestdriver                = false;
	
    /**
     * Only the three CLIENTTYPE values pick a back end; any other value leaves mBase null. The
     * test-driver flag is passed on only after the back end exists.
     */
    private DocASFJavaClient(int itype, boolean btestdriver)
   {
	 miType = itype;
	 mbTestdriver = btestdriver;

	 switch (miType) {
		 case CLIENTTYPE_JNI:
			 mBase    = new DocJNIClient();
			 break;
		 case CLIENTTYPE_PURE:
			 mBase    = new DocPureJavaClient();
			 break;
		 case CLIENTTYPE_SWT:
			 mBase    = new DocSWTClient();
			 break;
		 default:
	 }
	 if (mbTestdriver) {
		 mBase.setTestdriver();
	 }
   }


   /**
    * Later calls ignore their arguments and return the instance from the first call, so the type
    * and test-driver flag are fixed once.
    */
   public static DocASFJavaClient createInstance(int itype, boolean btestdriver) 
   {
	   // === only the first call creates the instance
	   if (!mbExists) {
	       mSelf = new DocASFJavaClient(itype, btestdriver);
		   mbExists = true;

	   } 

	   return mSelf;
   }


   /**
    * Returns null until createInstance has run.
    */
   public static DocASFJavaClient getInstance() 
   {

	   return mSelf; 
 
   }

   public void addClientListener(
		DocClientListener docClientListener) 
   {
       mBase.addClientListener(
		docClientListener);
   }


   public void setWindowTitle(String sTitle) {

	   mBase.setWindowTitle(sTitle);
   }

   /**
    * Logs the caller's thread name, then runs the back end on that same thread; no new thread is
    * started here.
    */
   public void start() 
   {
	  System.out.println("Thread: "+
			  Thread.currentThread().getName()+" in start() method");
	  run();
   }
   public void run() 
   {
      mBase.run();
   }

      // =================================================
   
      // === init the client
   public void initClient(String sNick)
   {
	   mBase.initClient(sNick);
   }

   public void loadURL(String sURL) {
	   
	      mBase.loadURL(sURL, null);
   }


   public void loadURL(String sURL, String sNickname) {
	   
	      mBase.loadURL(sURL, sNickname);
   }


   public void loadXURL(String sURL) {
	   
	      mBase.loadXURL(sURL, null);
   }


   /**
    * Unlike the one-argument form, this also calls setAccept on the back end after loading.
    */
   public void loadXURL(String sURL, String sNickname) {
	   
	      mBase.loadXURL(sURL, sNickname);
	      mBase.setAccept();
   }

   public void start2Browse() {
	   
		  mBase.start2Browse();
   }



   public void terminateClient() {
	   
		  mBase.terminateClient();
  }


// =================================================

   public void showBrowserWindow() 
   {
	  // Pure Java and SWT clients ignore this request.
	  if (miType == CLIENTTYPE_JNI) {
		  mBase.showBrowserWindow();
	  }
    
   }


   public void iconizeBrowserWindow() 
   {
	  if (miType == CLIENTTYPE_JNI) {
		  mBase.iconizeBrowserWindow();
	  }
    
   }


   public void setDocumentTitle(String sTitle) {

	   mBase.setDocumentTitle(sTitle);
   }

}
