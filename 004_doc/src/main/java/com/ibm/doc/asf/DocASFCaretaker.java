package com.ibm.doc.asf;

import com.ibm.doc.util.DocCfgLogBaseObject;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocTracer;

import java.io.File;

/**
 * A thread class to periodically clean up preview and trace files.  
 *
 */
public class DocASFCaretaker extends Thread
{
  /**
   * Written by terminate from another thread and read in the run loop without a lock or volatile,
   * so the loop may not see the change promptly.
   */
  private boolean mKeepRunning            = true;
  private String  mTrcPath                = "";
  private String  mPrvPath                = "";
  private String  mTrcFilename            = "";
  private int     mTrcRetentionPeriodInHours  = 24;
  private int     mLogRetentionPeriodInHours  = 24;
  private int     mPrvRetentionPeriodInHours  = 24;

  /**
   * Constructor for this class.  
   */
  public DocASFCaretaker(String   aPrvPath)
  {
    // Get information about the tracing log assigned to this handler or server.
    DocCfgLogBaseObject      l_cfgLogBaseObj       = null;
    DocTracer                l_trc                 = DocTracer.getInstance();
    StringBuffer             l_msg                 = new StringBuffer();


    l_trc.traceConstructor(this, "Caretaker created.");

    l_cfgLogBaseObj = DocConfigObject.getInstance().getTraceConfigObject();
    if (l_cfgLogBaseObj != null)
    {
      // e.g. /tmp/doc2html.log
      mTrcPath         = l_cfgLogBaseObj.getFilename();
      // e.g. doc2html.log
      mTrcFilename = mTrcPath.substring(mTrcPath.lastIndexOf(File.separator)+1);
      // e.g. /tmp
      mTrcPath     = (mTrcPath.lastIndexOf(File.separator) >= 0) ? mTrcPath.substring(0, mTrcPath.lastIndexOf(File.separator)) : ".";
      // The amount of time the log files are allowed to age
      mTrcRetentionPeriodInHours  = l_cfgLogBaseObj.getRetentionPeriod();
      // The retention period is forced to at least 24 hours, e.g. a configured 6 becomes 24.
      if (mTrcRetentionPeriodInHours < 24)
      {
        mTrcRetentionPeriodInHours = 24;
      }
    }

    mPrvPath = aPrvPath;

    l_msg.append("DocASFCaretaker is looking for trace log files in "       );
    l_msg.append(mTrcPath                            );
    l_msg.append("DocASFCaretaker is looking for preview   files in "       );
    l_msg.append(mPrvPath                            );
    l_msg.append("DocASFCaretaker is using as trace file names      "       );
    l_msg.append(mTrcFilename                        );
    l_msg.append("DocASFCaretaker is using trace/log retention time from DocConfiguration.xml as ");
    l_msg.append(mTrcRetentionPeriodInHours);
    l_msg.append(" hours");
    l_trc.traceUser(this, l_msg.toString());

    // Start the caretaker thread
    start();
  }

  /**
   * All work is performed in the run() method.
   */
  public void run()
  {
    while (mKeepRunning)
    {
      // The flag is rechecked before each step so terminate can stop work between the two
      // cleanups.
      if(mKeepRunning){ deleteLogFiles(mTrcPath, mTrcFilename); }
      if(mKeepRunning){ deletePreviewFiles(mPrvPath, null); }
      // wait for the retention period (at least 24 hours)
      synchronized(this)
      {
        try
        {
          trace(new String[]{"DocASFCaretaker is sleeping "+ mTrcRetentionPeriodInHours +" hours."});
          // The hours are widened to long through 60L, so e.g. 720 hours is 2,592,000,000 ms
          // without int overflow. notify in terminate ends the wait early.
          wait(mTrcRetentionPeriodInHours*60L*60*1000);
        }
        catch(Exception e)
        {
        }
      }
    }

  }


  /**
  * Delete old trace log files.<p>
  *
  * @param aDirPath A pathname string specifying the directory to parse.
  * @param aFileSpec A string to restrict the file search.
  *                  The file name must start with this string.  Set to null to retrieve all files.
  *
  * @return None
  */
  private void deleteLogFiles(String aDirPath, String aFileSpec)
  {
    // Check if we still should run
    if(mKeepRunning)
    {
      File   l_dir       = null;
      File   l_file      = null;
      String l_FileName  = "";
      String[] l_DirList = null;
  
      l_dir = new File(aDirPath);
  
      if (l_dir == null  ||  !l_dir.isDirectory())
      {
        trace(new String[] {"Error, ", aDirPath, " is not a directory."});
        return;
      }
      
      // list returns null on an I/O error, which would throw in the loop below.
      l_DirList = l_dir.list();
      for (int ii = 0; ii < l_DirList.length ; ii++)
      {
  
        l_file = new File(l_dir, l_DirList[ii]);
  
        if (!l_file.isDirectory())
        {
          l_FileName = l_file.getName();
          if (aFileSpec == null  ||  l_FileName.startsWith(aFileSpec))
          {
            // The age limit is the configured retention period, converted to milliseconds
            // as a long.
            if (System.currentTimeMillis() - l_file.lastModified() > (mTrcRetentionPeriodInHours * 60L * 60 * 1000))
            {
              l_file.delete();
            }
            // Files that are too young also take this path, so they are reported as "cannot
            // delete".
            if (l_file.exists())
            {
              trace(new String[]{"DocASFCaretaker cannot delete file ", l_FileName, "."});
            }
            else
            {
              trace(new String[]{"DocASFCaretaker deleted file ", l_FileName, "."});
            }
          }
        }
      }
    }
  }
  // end deleteLogFiles

/**
  * Delete old generated preview files.<p>
  *
  * @param aDirPath A pathname string specifying the directory to parse.
  * @param aFileSpec A string to restrict the file search.
  *                  The file name must start with this string.  Set to null to retrieve all files.
  *
  * @return None
  */
  private void deletePreviewFiles(String aDirPath, String aFileSpec)
  {
    // Check if we still should run
    if(mKeepRunning)
    {
      File   l_dir = null;
      File   l_file = null;
      String l_FileName = "";
      String[] l_DirList = null;

      l_dir = new File(aDirPath);

      if (l_dir == null  ||  !l_dir.isDirectory())
      {
        trace(new String[] {"Error, ", aDirPath, " is not a directory."});
        return;
      }

      l_DirList = l_dir.list();
      for (int ii = 0; ii < l_DirList.length ; ii++)
      {

        l_file = new File(l_dir, l_DirList[ii]);

        if (!l_file.isDirectory())
        {
          l_FileName = l_file.getName();
          if (aFileSpec == null  ||  l_FileName.startsWith(aFileSpec))
          {
            if (System.currentTimeMillis() - l_file.lastModified() > (1000 * 60 * 60 * 24))
            {
              l_file.delete();
            }
            if (l_file.exists())
            {
              trace(new String[]{"Caretaker cannot delete file ", l_FileName, "."});
            }
            else
            {
              trace(new String[]{"Caretaker deleted file ", l_FileName, "."});
            }
          }
        }
      }
    }
  }
  // end deletePreviewFiles

  /**
  * Method to set mKeepRunning flag to stop thread.<p>
  *
  */
  public void terminate()
  {
    trace(new String[]{"Terminating DocASFCaretaker ..."});
    mKeepRunning = false;
    synchronized(this)
    {
      try
      {
        // notify must be called while holding the monitor, which is why it sits inside the
        // synchronized block.
        notify();
      }
      catch(Exception e)
      {
      }
    }

    trace(new String[]{"DocASFCaretaker thread stopped."});
  }

  /**
  * Method to write a trace message to the trace log.<p>
  *
  * @param aMsg An array of strings to be output to trace log.
  *
  * @return None
  */
  private void trace(String[] aMsg) {

    DocTracer l_trc = DocTracer.getInstance();

    StringBuffer l_msg = new StringBuffer();
    for (int ii=0; ii < aMsg.length; ii++)
    {
      l_msg.append(aMsg[ii]);
    }
    if( (l_trc != null) )
    {
      l_trc.traceUser(this, l_msg.toString());
    }
  }
  // end trace
}
// end DocASFCaretaker
