/*
 * Converts a print preview file by running an external command given to init, with the source and
 * target paths as its two arguments. init must run first, because transformData and getStatus both
 * treat a null command as failure and report 0x02. transformData blocks until the process ends and
 * returns its exit code. The byte array variant never runs anything.
 */
package com.ibm.doc.util;

import java.io.File;

public class DocInfoPrintTransform implements DocPrintPreviewTransform
{
    private String mProcessCommand = null;
    private Runtime mRuntimeEnv = null;
    
    /*
     * Constructor
     */
    public DocInfoPrintTransform()
    {
        mRuntimeEnv = null;
    }
    
    /*
     * Initialize transform with parameters
     */
    public void init(String attr1, String procCommand, String attr2)
    {
    	DocTracer mTracer = DocTracer.getInstance();
        // The Runtime is only obtained here, but transformData reaches exec only when init left a
        // command set, so it never uses the null runtime of a fresh instance.
        mRuntimeEnv = Runtime.getRuntime();
        mProcessCommand = procCommand;
        if (mProcessCommand == null)
        {
            mTracer.traceError(this,"Infoprint Server command entry not found in configuration !!");
        }
        else
        {
        	mTracer.traceUser(this,"Infoprint Server command is: " + mProcessCommand);
            // Only existence is checked here; a path that exists but cannot be executed still
            // passes and fails later at exec time.
            File theCommand = new File(mProcessCommand);
            if (theCommand.exists() == false)
            {
                mTracer.traceError(this,"Error: Infoprint Server command (" + mProcessCommand + ") doesn't exist !!");
                // Clearing the command makes getStatus return 0x02 and makes transformData skip
                // execution, exactly as if no command had been configured.
                mProcessCommand = null;
            }
        }
    }
    
    /*
     * Clean up the transform object
     */
    public void cleanUp()
    {        
        return;
    }
    
    /*
     * Obtain status of transform
     */
    public int getStatus()
    {
        int RC = 0x00;
        
        if (mProcessCommand == null)
        {
            RC = 0x02;
        }
        
        return RC;
    }

    /*
     * Use a file as input
     */
    public boolean useFileAsInput()
    {
        return true;
    }    
     
    /*
     * Perform a transform from the file, return output to a file
     */        
    public int transformData(String sourceFile, String targetFile)
    {
    	DocTracer mTracer = DocTracer.getInstance();
        int RC = 0x02;
        if (mProcessCommand != null)
        {
            // The array form of exec passes each path as a separate argument, so a path containing
            // spaces is not split; cmdLine below is built only for the trace text.
            String[] execCommand = new String[3];
            execCommand[0] = mProcessCommand;
            execCommand[1] = sourceFile;
            execCommand[2] = targetFile;
            
            StringBuffer cmdLine = new StringBuffer(mProcessCommand);
            cmdLine.append(" ");
            cmdLine.append(sourceFile);
            cmdLine.append(" ");
            cmdLine.append(targetFile);
            String cmdString = cmdLine.toString();
            
            mTracer.traceUser(this,"Transforming Print Preview file " + sourceFile + " with command \"" + cmdString + "\".");
            
            try
            {
                // A null environment makes the child process inherit this process's environment
                // variables.
                Process xformProcess = mRuntimeEnv.exec(execCommand,null);
        
                // The exit code becomes the return value, so 0 means success and any other code,
                // for example 1, is passed to the caller unchanged.
                RC = xformProcess.waitFor();
                mTracer.traceUser(this,"External process ended with return code " + Integer.toString(RC) + ".");
                if (RC != 0x00)
                {
                    mTracer.traceError(this,"Error executing the command: " + cmdString + " - rc = " + Integer.toString(RC));
                }
            }
            catch (Exception e)
            {
                mTracer.traceError(this,"An error occured while converting the print preview data stream to PDF. " + e.toString());
                // Launch failures such as an I/O error from exec, and interruption while waiting,
                // are mapped to the same 0x02 used for an unset command.
                RC = 0x02;
            }
            catch (Error err)
            {
                mTracer.traceError(this,"An error occured while converting the print preview data stream to PDF. " + err.toString());
                RC = 0x02;
            }
        }
        else
        {
            RC = 0x02;
            mTracer.traceError(this,"Transform command is invalid !!");
        }
        
        return RC;        
    }

    /**
     * Byte array input is not handled; this variant always reports 0x02, consistent with
     * useFileAsInput returning true.
     */
    public int transformData(byte[] pucArray, String targetFile)
    {
        return 0x02;
    }    
}
