package com.ibm.doc.clientapi;

/**
 * Standalone driver that launches an external converter with fixed paths and reports its exit
 * code.
 */
public class DocAnyTestdriver 
{



//********************************************************************
//* 
//* Main method
//* 
//********************************************************************
	 public static void main(String args[]) 
	 {  
		 
		 System.out.println("Any Test driver");
		 // === run the AFP to PDF converter on a sample file
		 // Settings point the converter and the test directory at this machine; the defaults are
		 // the paths of the original test machine.
		 String testDir = System.getProperty("doc.afp2pdf.dir", "F:\\afp2pdf test");
		 String[] runCmd = new String[4];
		 runCmd[0] = System.getProperty("doc.afp2pdf.command", "D:\\IBM\\AFP2PDF\\install\\afp2pdf.exe");
		 runCmd[1] = "-o";
		 runCmd[2] = testDir + java.io.File.separator + "sample.pdf";
		 runCmd[3] = testDir + java.io.File.separator + "sample.pdf.tmp";
		 
		 // The array form keeps each path as one argument, so paths containing spaces are not
		 // split.
		 runSomethingPreTokenized(runCmd);
		 
		 
	 }

     /**
      * The single string is split on whitespace by Runtime.exec, so a path with spaces breaks into
      * separate arguments. rc stays -1 when exec or waitFor throws.
      */
     public static void runSomething(String cmd)
     {
 		int rc = -1;
 		
        	Runtime rt = Runtime.getRuntime();
        	System.out.println("About to run: "+cmd);
 			
      		try {
 				rc = rt.exec(cmd).waitFor();
 			} catch (Exception e) {
 				System.out.println("Exception caught");
 				e.printStackTrace();
 			}
 			System.out.println("Done, rc="+rc);

     }

     public static void runSomethingPreTokenized(String[] commandArray)
     {
 		int rc = -1;
 		
        	Runtime rt = Runtime.getRuntime();
        	System.out.println("About to run: "+commandArray[0]);
 			
      		try {
 				String[] envp = null;
 				// A null environment makes the child inherit this process's environment.
 				rc = rt.exec(commandArray, envp).waitFor();
 			} catch (Exception e) {
 				System.out.println("Exception caught");
 				e.printStackTrace();
 			}
 			System.out.println("Done, rc="+rc);

     }

     
}
