/*
 * Runs a manual test of the client. runTest records the nickname and reroute target in static
 * fields and tries to create an application proxy for the nickname. Only if that succeeds does it
 * apply the JNI invocation options, trace a version line and show the sample GUI.
 * setInvocationOptions reads the static reroute value, so it depends on runTest having stored it
 * first.
 */
package com.ibm.doc.clientapi;

import com.ibm.doc.proxy.DocASFNoConnectionException;
import com.ibm.doc.proxy.DocASFNoProxyParmsException;
import com.ibm.doc.proxy.DocASFProxy;
import com.ibm.doc.util.DocTracer;

public class DocClAPITestDriver 
{
   private static String SAMPLE_URL                    = "www.herrenberg.de";
	
   private static String SAMPLE_WINDOW_TITLE           = "dc4asf JNI Client Test Driver";
   
   public final static String SAMPLE_USERID            = "SAMPLEID";
   public final static String SAMPLE_PASSWORD          = "<PASSWORD>";
   public final static String SAMPLE_LTD               = "FSNSDCLTD40";
   public final static String SAMPLE_TERMID            = "JNI2";
   public final static String SAMPLE_XCODE             = "FSNE";
   
   public final static String TEST_LANG                = "en";
	
   private static DocSampleJavaGUI mGUI                = null;
   
   private static String msReroute                     = null;
   private static String msNick                        = null;
   private static boolean mbDebug                      = false;

   /**
    * Resets the shared static settings, so a new instance clears values left by an earlier run.
    */
   public DocClAPITestDriver()
   {
       mGUI      = null;
       msReroute = null;
       msNick    = null;
       mbDebug   = false;
   }


   /**
    * setInvocationOptions
    * 
    * This sets up the JNI invocation options in a DocJNInit object.
    */
   public static void setInvocationOptions() 
   {
       // === establish all the invocation options
       DocJNInit mJNInit = new DocJNInit();

       // === set the language - hardcoded e.g. 'en'
       mJNInit.setLanguage("/lang=" + TEST_LANG );
	  
       // === turn on DLL tracing
       mJNInit.setDLLTrace("/trace");

       // === reroute the output if requested
       if (msReroute != null) {
           // Added only when a reroute target was supplied; otherwise no reroute option is set.
           mJNInit.setReroute(msReroute);
       }
       
       // === start minimized
       mJNInit.setMinimizeOption("H");
       
       // setValues is called last, after every option above has been set on the object.
       mJNInit.setValues();
    
   }



   public void runTest(String msNick, String msReroute, String sDebug)
   {
	   
	   DocASFProxy mProxy = null;
	   
	   System.out.println("Nick   : "+msNick);
	   System.out.println("Reroute: "+msReroute);
	   System.out.println("Debug  : "+sDebug);
	   // The parameters shadow the static fields of the same names, so the class name is needed to
	   // store them.
	   DocClAPITestDriver.msNick     = msNick;
	   DocClAPITestDriver.msReroute  = msReroute;
	   
	   // === create and start a new application proxy
	   if (sDebug != null) {
		   // Any non-null debug string turns debug on, even text such as "false"; once true, only
		   // the constructor resets it.
		   mbDebug = true;
	   }
	   // With a null proxy nothing else is set up and only a failure message is printed.
	   mProxy = makeApplicationProxy(DocClAPITestDriver.msNick);
	   if (mProxy != null) {
		   // === set up pertinent JNI invocation options to the proxy
		   setInvocationOptions();
		   DocTracer tracer = DocTracer.getInstance();
		   tracer.traceUser(tracer, "Version: 1.2.2.1.1601 ");
		   
		   mGUI = new DocSampleJavaGUI(DocClAPITestDriver.msNick, true, mbDebug);

			if (DocClAPITestDriver.msReroute != null) {
				mGUI.setReroute(DocClAPITestDriver.msReroute);
			}

		   mGUI.showSample();
		   
	   } else {
		   System.out.println("Proxy Creation Failed");
	   }
	   
   }
   
   // =================================================================================


//********************************************************************
//* 
//* Create the application proxy
//* 
//********************************************************************
   
   public static DocASFProxy makeApplicationProxy(String sNick)
   {
	   DocASFProxy mProxy = null;
		   System.out.println("About to create the application proxy");
		   
			   // Both proxy exceptions are caught and their messages printed, so either failure
			   // yields null instead of an exception.
			   try {
				   mProxy = new DocASFProxy(sNick);
				   System.out.println("Application proxy created");
				   
			   } catch (DocASFNoProxyParmsException e) {
				   
				   System.out.println(e.getMessage());
			   }
	  catch (DocASFNoConnectionException e) {
		  
		  System.out.println(e.getMessage());
	  }


		   return mProxy;
   }

   // =================================================================================

}
