/*
 * Splits one input file into per-block output directories. The first line is kept as a header.
 * Each line containing "<!--" is a control card that ControlCard splits into a command, a type and
 * an object name. A BEGIN SP card creates the directory <output dir>/<object name>, opens Text.xml
 * (starting with the header) and Text.txt, and sets the shared static mState to recording. Until
 * the matching END SP card, every content line is copied to Text.xml. Text after <LINE> on a
 * content line is passed through ContentsLine, and its getTranslated value goes to Text.txt. At
 * the end the program prints card counts and exits with 0 or 1.
 */
package com.ibm.doc.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class PgilChopper {

  private static final String    CC_START = "<!--";
  private static final String    CC_LINE  = "<LINE>";
  private static final String    CC_LINE_END  = "</LINE>";
  
  private static final String    FS = System.getProperty("file.separator");

  private static final int CC_INIT = 0;
  private static final int CC_RECORD = 1;

	/**
	 * Holds CC_RECORD only between a BEGIN SP and the next END SP card; content lines seen in
	 * CC_INIT are skipped.
	 */
	private static	int mState = CC_INIT;
  private static String mUserdir = null;
  
  private static String mstOutputFileXML = "Text.xml";
  private static String mstOutputFileTXT = "Text.txt";
  
  public static void main(String[] args) {
    
    // Compares the first three letters of the lower-cased OS name, so "Windows 10" gives "win" and
    // passes.
    if(System.getProperty("os.name").toLowerCase().substring(0,3).equals("win") == false) {
      System.out.println("Program runs on windows only!");
      System.exit(1);
    }
    // command line parameter
   
    int ii_return_code = 0 ;
    boolean lb_inputFileIsFile = false;

    // Counts control cards, meaning lines containing "<!--"; it is printed as InputRecord.
    int ii_Zaehler = 0 ;
    int ii_SP = 0;
    int ii_En = 0;
    
    ControlCard ll_cc = new ControlCard();
    
    ContentsLine ll_cl = new ContentsLine();
  
    FileReader ll_fileReader = null;
    BufferedReader ll_lineReader = null ;
    FileWriter ll_fileWriter = null;
    BufferedWriter ll_lineWriter = null;
    FileWriter ll_txt_fileWriter = null;
    BufferedWriter ll_txt_lineWriter = null;
    File ll_out_dir = null;
    String ls_Header = null;
 
    System.out.println(new Date());
    mUserdir = System.getProperty("user.dir");
    
    // check command line parameter
    if (args.length <= 0) {
      outUsage();
      System.exit(0);
    }
    
    if ( getCmdlArgs("?",args) != null) {
        outUsage();
      System.exit(0);
    }
    
   if ( getCmdlArgs("/?",args) != null) {
      outUsage();
    System.exit(0);
   }

    // Returns the text after the first colon, so "/I:C:\in.xml" yields "C:\in.xml" because the
    // colon found is the one at index 2.
    String ls_inputFileName = getCmdlArgs("/I:",args) ;
    
    if ( ls_inputFileName == null ) {
      System.out.println("Error occured: missing command line parameter /I:");
      ii_return_code = 1 ;
    } else {
      File ll_inputFile = new File(ls_inputFileName);
      try {
        // isFile is false for a missing path or a directory; after a SecurityException the flag
        // stays false, so the missing-file message also prints.
        lb_inputFileIsFile = ll_inputFile.isFile();
      } catch (SecurityException se) {
        se.printStackTrace();
        ii_return_code = 1 ;
      }
      if ( lb_inputFileIsFile == false ) {
        System.out.println("Error occured: Could NOT find file " + ls_inputFileName);
        ii_return_code = 1 ;
      } else {
        String ls_inputFileDir = ll_inputFile.getParent();
      }
    }
    // Without /OD: the blocks are written under the working directory.
    String ls_out_dir = getCmdlArgs("/OD:",args);
    if ( ls_out_dir == null ) {
      ls_out_dir = mUserdir;
    }
    // Main processing
    if ( ii_return_code == 0 ) {
      try {
        ll_fileReader = new FileReader(ls_inputFileName);
        ll_lineReader = new BufferedReader(ll_fileReader);
        String ls_line = null;
        String ls_outFileName = null;

        // The first line is the header written to each XML output file
        ls_Header = ll_lineReader.readLine();
    		while ((ls_line = ll_lineReader.readLine ())!= null) {
          // Identify comment card
    			int ii_inx = ls_line.indexOf(CC_START);
    			if (ii_inx > -1) {
            ii_Zaehler++ ;
    				// Comment card
            ll_cc.setCC(ls_line.substring(ii_inx + CC_START.length()));
            String ls_cmd = ll_cc.getCommand();
            String ls_obj = ll_cc.getType();
            String ls_name = ll_cc.getObjectName();
            // mkdirs creates any missing parent directories; Text.xml always begins with the
            // header line read before the loop.
            if (ls_cmd.equalsIgnoreCase("BEGIN") && ls_obj.equalsIgnoreCase("SP")) {
            	mState = CC_RECORD;
              ii_SP++;
              // create directory
              ls_outFileName = ls_out_dir + FS + ls_name;
              createDirectory(ls_outFileName);
              ll_fileWriter = new FileWriter(ls_outFileName+ FS + mstOutputFileXML);
              ll_lineWriter = new BufferedWriter(ll_fileWriter);
              writeLine(ls_Header, ll_lineWriter);
              ll_txt_fileWriter = new FileWriter(ls_outFileName+FS + mstOutputFileTXT);
              ll_txt_lineWriter = new BufferedWriter(ll_txt_fileWriter);
            } 
        		

            // Only an END SP card that follows a BEGIN SP closes the writers of the block.
            if (mState == CC_RECORD && ls_cmd.equalsIgnoreCase("END") && ls_obj.equalsIgnoreCase("SP")) {
            	mState = CC_INIT;
              ll_txt_fileWriter.close();
              ll_fileWriter.close();
            }
        	} else {
        		// Contents Card
        		if (mState == CC_RECORD) {
              // Each write is flushed at once because END SP closes only the FileWriter
              // underneath, not the BufferedWriter, which could otherwise still hold unwritten
              // text.
              writeLine(ls_line, ll_lineWriter);
              ll_lineWriter.flush();
              // Parse line and write text
              int ii_inx1 = ls_line.indexOf(CC_LINE);
              if (ii_inx1 > -1) {
                int ii_inx2 = ls_line.indexOf(CC_LINE_END);
                // Without a closing </LINE> on the same line the text runs to the end of the line.
                if (ii_inx2 < 0)
                  ii_inx2 = ls_line.length();
                // For "<LINE>abc</LINE>", ii_inx1 is 0 and ii_inx2 is 9, so substring(6, 9) gives
                // "abc".
                ll_cl.setOrg(ls_line.substring(ii_inx1+CC_LINE.length(), ii_inx2));
                writeLine(ll_cl.getTranslated(), ll_txt_lineWriter);
                ll_txt_lineWriter.flush();
              }
            }
      		}
    		} // while
        // An IOException is only printed; ii_return_code stays 0, so the program still exits with
        // 0.
        ll_lineReader.close();
      } catch (IOException ioe) {
		ioe.printStackTrace();
	}
   }    
    
    System.out.println(new Date());
    System.out.println("InputRecord: " + ii_Zaehler);
    System.out.println("SP Record: " + ii_SP);
     
    if (ii_return_code == 0 ) {
      System.exit(0);
    } else {
      System.exit(1);
    }
  }
  
private static String getCmdlArgs ( String st_Parm, String[] st_Args )
{
    String st_Cmdl = null ;
    int ws_i = 0 ;
    int ws_j = 0 ;

    // Matching is case-insensitive on the argument only, and the first argument with the prefix
    // wins.
    for ( ws_i = 0 ; ws_i < st_Args.length ; ws_i++ )
    {
        if ( st_Args[ws_i].toUpperCase().startsWith(st_Parm) == true )
        {
            ws_j = st_Args[ws_i].indexOf(':');
            st_Cmdl = st_Args[ws_i].substring(ws_j+1);
            break ;
        }
    }
    return st_Cmdl ;
}

private static void writeLine(String ls_line, BufferedWriter ll_lineWriter) throws IOException {
  ll_lineWriter.write(ls_line);
  ll_lineWriter.newLine();
}

/**
 * Returns false when nothing was created, for example when the directory already exists.
 */
private static boolean createDirectory(String ls_dir) {
  File ll_dir = new File(ls_dir);
  return  ll_dir.mkdirs();
}

private static void outUsage(){
    System.out.println("Parsed the input file and creates for each parameterblock a directory.");
    System.out.println("java -cp . com.ibm.doc.util.PgilChopper /I:drive:\\path\\inputfile /OD:drive:\\path\\outputfile");
    System.out.println("   /I:   absolute path to the input file");    
    System.out.println("   /OD:  absolute path to the output directory");    
  }  
  
}
