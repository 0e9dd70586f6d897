package com.ibm.doc.util;

import java.io.File;

/**
 * This class manages a set of sequential logfiles (format is free text).
 * It has methods for setting and getting the name of logfiles depending 
 * on given sequential logfiles.
 *
 * The managed logfiles get continuous index numbers beginning at 0 (0,1,2,...) as
 * extension to the FileName.
 * FileName = mGenericName + index + extension 
 *
 */
final public class DocLogFileFactory
{
    private static final boolean DEBUG = false;
    
    private File[]   mLogFileArray;
    private long[]   mFileCurrentsize;
    private File     mCurrentLogFile;
    private long     mFileMaxsize;
    private int      mCurrentLogFileIndex;
    private int      mNumberOfGenerations;
    private String   mGenericName;
    private String   mExtension;

    /*
     * Constructor
     * Extension should be with '.'
     */
    public DocLogFileFactory(String     genericName,
                             int        numberOfGenerations,
                             String     extensionIn,
                             long       fileMaxsize)
                             throws SecurityException                
    {
        String extension         = extensionIn;
        // One File and one size counter per generation; numberOfGenerations must be at least 1,
        // because the startup scan reads entry 0.
        File[] fileArrayTmp      = new File[numberOfGenerations];
        long[] fileCurrentSize   = new long[numberOfGenerations];
                                                                                
        /*
         * Variables need to be assigned first to be used in methods below
         */
        mExtension  = extensionIn;
        mNumberOfGenerations  = numberOfGenerations;
        mGenericName          = genericName;
        mFileMaxsize          = fileMaxsize;

        /*
         * First, maximum size amount (currentsize) is all zero 
         * corresponding to the array of files
         * Second, the array of files are populated by name+index+extension. 
         */        
        for ( int ix = 0; ix < numberOfGenerations; ix++ )
        {
            // Example: genericName "log", extension ".txt" and 3 generations give log0.txt,
            // log1.txt and log2.txt.
            String index   = (new Integer(ix)).toString();
            // Sizes start at zero even for files that already exist, so size checks count only
            // what is written after startup.
            fileCurrentSize[ix] = 0;
            StringBuffer bufPN = new StringBuffer (genericName);
            bufPN.append(index).append(extension);
            fileArrayTmp[ix]  = new File(bufPN.toString());
        }

        mLogFileArray         = fileArrayTmp;
        mFileCurrentsize      = fileCurrentSize;

        /*
         * Sets the mCurrentLogFile and the mCurrentLogFileIndex as needed for start operation that
         * is when the server will be restarted. This method uses the mLogFileArray and mNumberOfGenerations
         * values.
         */
        setCurrentLogFileAsLastModifiedLogFile();
    }

    /*
     * Get method for actual Log file
     */
    protected File getActualLogfile()
    {
    	return mCurrentLogFile;
    }
    
    /*
     * Get method for the number of Log file generations
     */
    protected int getNumberOfGenerations()
    {
    	return mNumberOfGenerations;
    }
    
    /*
     * Get method for actual current Log file Index
     */
    protected int getCurrentLogFileIndex()
    {
    	return mCurrentLogFileIndex;
    }

    /*
     * Get method for actual current size of Log file
     */
    protected long getLogFileCurrentsize(int ix)
    {
    	return mFileCurrentsize[ix];
    }
    
    /*
     * Set method for actual maximum size of Log file
     */
    protected void setFileMaxsize(long maxsize)
    {
    	mFileMaxsize = maxsize;
    }
    
    /*
     * Adds the record length to the actual Log file size
     */
    protected void addActualLogfilesize(long logRecordLength)
    {
    	// Callers are expected to add each record's length after writing it, otherwise
    	// isFullCurrentLogfile never trips.
    	mFileCurrentsize[mCurrentLogFileIndex] += logRecordLength;
    }

    /*
     * Gets the actual Log file, promoting to the next one first
     * if the record would not fit into the actual logfile.
     */
    protected File getActualLogfile(long logRecordLength)
    {
    	// Rotation happens before the write, so a record never goes into a file it would push past
    	// the maximum size.
    	if (isFullCurrentLogfile(logRecordLength)) {
			promoteCurrentLogfile();
    	}
        return mCurrentLogFile;
    }

    /*
     * Debug method for members of this class
     */
    protected void showMembers()
    {
        System.out.println( " ===================================");
        System.out.println( " mNumberOfGenerations " + mNumberOfGenerations );
        System.out.println( " mGenericName         " + mGenericName         );
        System.out.println( " mExtension           " + mExtension           );
        // Needs mCurrentLogFile to be set, which the constructor always does.
        System.out.println( " mCurrentLogFile      " + mCurrentLogFile.getName()     );
        System.out.println( " mCurrentLogFileIndex " + mCurrentLogFileIndex );
        System.out.println( " mFileMaxsize         " + mFileMaxsize );
        for ( int i = 0; i < mNumberOfGenerations; i++)
        {
            System.out.println( " mLogFileArray[" + i + "] = " + mLogFileArray[i].getName());
        }
        for ( int i = 0; i < mNumberOfGenerations; i++)
        {
            System.out.println( " mFileCurrentsize[" + i + "] = " + mFileCurrentsize[i]);
        }
        System.out.println( " ===================================");
    }

    /*
     * compares size of the actual log file with logRecordLength
     * if the actual file is to small to write the record length
     * the actual file must be promoted (next file)
     */
    protected boolean isFullCurrentLogfile(long logRecordLength)
    {
        boolean retVal=false;

        // A record that exactly reaches the maximum still fits. Example: max 1000, current 900,
        // record 100 fits; a record of 101 rotates.
        if (mFileCurrentsize[mCurrentLogFileIndex]+logRecordLength <= mFileMaxsize )
        {
            retVal=false;
        }
        else
        {
            retVal=true;
        }
        return retVal;
    }    
    
    /*
     * Sets CurrentLogFile as last modified file by checking the mLogFileArray of logfiles for
     * the latest file's last modified date. The index for the CurrentLogFile that is set 
     * will be the next one which means, this method will set CurrentLogFile as that
     * +1 item from modified entry except if the last item is latest modified then the first
     * entry will be the CurrentLogFile.
     */
    private void setCurrentLogFileAsLastModifiedLogFile() throws SecurityException
    {
        File   lastModifiedFile     = mLogFileArray[0];
        int    ixLastModified       = 0;
        long   lastModified         = 0;        
        boolean noUsedFilesFound    = true;
        int    ix                   = 0;
        
        /*
         * Determine last modified (usage) file depending on fact there are used files yet
         */
        for ( ix = 0; ix < mNumberOfGenerations; ix++ )
        {
            // Empty or missing files report length 0 and are ignored, so only files with content
            // count as used.
            if (mLogFileArray[ix].length()>0)
            {
                noUsedFilesFound=false;
                // Strict comparison means that on equal timestamps the lowest index wins.
                if (lastModified < mLogFileArray[ix].lastModified() ) 
                {                
                    lastModified   = mLogFileArray[ix].lastModified();
                    lastModifiedFile = mLogFileArray[ix];
                    ixLastModified   = ix;
                }
            }
        }
        /*
         * If all files have length of zero, the first entry becomes the current file.
         * Otherwise the file following the last modified one becomes the current file.
         */
        if (noUsedFilesFound)
        {
            mCurrentLogFileIndex   = 0;
            mCurrentLogFile        = mLogFileArray[0];
            return;
        }
        else
        {
            // Resumes in the generation after the newest one, the oldest in the ring. Example: 3
            // generations, newest index 1, so writing resumes at 2; newest 2 wraps to 0.
            if (ixLastModified < mNumberOfGenerations-1)
            {        
                mCurrentLogFileIndex   = ixLastModified + 1;
                mCurrentLogFile        = mLogFileArray[mCurrentLogFileIndex];
            }
            else
            {        
                mCurrentLogFileIndex   = 0;
                mCurrentLogFile        = mLogFileArray[0];
            }
        }
    }


    /*
     * Advances to the next logfile, wrapping around to the first one,
     * and resets its current size.
     */
    private void promoteCurrentLogfile()
    {
        if (mCurrentLogFileIndex<mNumberOfGenerations-1)
        {
			mCurrentLogFileIndex++;
        } 
        else
        {
			mCurrentLogFileIndex=0;
        }
        mCurrentLogFile       = mLogFileArray[mCurrentLogFileIndex];
        // The counter is reset, but the file's old content is not truncated here.
        mFileCurrentsize[mCurrentLogFileIndex] = 0;
    }
}
