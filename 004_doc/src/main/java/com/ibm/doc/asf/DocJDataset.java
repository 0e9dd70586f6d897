/*
 * Loads one member of a partitioned data set through the recordio library into a byte array. The
 * caller constructs it with the member and data set names, then calls checkfile. checkfile builds
 * the "//DATASET(MEMBER)" name, confirms that the file exists and the member was found, and opens
 * it for random-access reading. readMember then makes two passes over the records: the first adds
 * up the size, the second copies each record into one array, dropping each record's first byte.
 * The content and its length are afterwards available from getFile and getFileLen.
 */
package com.ibm.doc.asf;

import com.ibm.doc.util.DocTracer;
import com.ibm.recordio.IRandomAccessRecordFile;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.RandomAccessRecordFile;
import com.ibm.recordio.RecordFile;
import com.ibm.recordio.os390nonvsam.IConstants;

public class DocJDataset implements IConstants
{
    private String mMemberName = null;
    private String mPDSName = null;
    private byte mFile[] = null;
    private int mFileLen = 0;

    public byte[] getFile() { return mFile; }
    public int getFileLen() { return mFileLen; }

    public String checkfile()
    {
        // With data set name DATA.SET and member name MEM1, this gives "//DATA.SET(MEM1)".
        String str = "//" + mPDSName + "(" + mMemberName + ")";
        DocTracer mTracer = DocTracer.getInstance();
        mTracer.traceUser( this, "Trying to create instance for " + str );
        IRecordFile oPDSMemberRecordFile = RecordFile.getInstanceOf(str);
        // Both checks must pass: the data set must exist and the named member must be found in it.
        if( oPDSMemberRecordFile.exists() && oPDSMemberRecordFile.wasPdsMemberFound())
        {
            mTracer.traceUser( this, "Instance " + str + "  created !!");
            try
            {
                // On a read failure the content is cleared and "found" is not returned.
                mFile = readMember(RandomAccessRecordFile.getInstanceOf(oPDSMemberRecordFile,
                                                                                     "r"));
            } catch(Exception e)
              {
               // read errors leave no content and are reported to the caller
               mFile = null;
               // Resets the length too, since readMember sets it before the copy pass and it could
               // otherwise describe content that was discarded.
               mFileLen = 0;
               mTracer.traceUser( this, "Reading " + str + " failed: " + e);
               return "Member: " + mMemberName + " could not be read !!";
              }
            // Reached only after readMember returned, so mFile and mFileLen now hold the member's
            // content.
            return "Member: " + mMemberName + " found !!";
        }
        else
        {
            mTracer.traceUser( this, "Instance " + str + "  not created !!");
            return "Member: " + mMemberName + " not found !!";
        }
  }
  

  public DocJDataset(String MemberName, String PDSName)
  {
    mMemberName = MemberName;
    mPDSName = PDSName;
  }


    /**
     * Reads the member in two passes because the array size must be known before copying. The
     * single record buffer is sized to the file's record length and reused for every read. For
     * example, records of 81, 81 and 40 bytes give 80 + 80 + 39 = 199 bytes in total.
     */
    public byte[] readMember(IRandomAccessRecordFile oPDSMemberRecordFile) throws Exception
    {
            boolean stop = false;
            // used to return the file contents
            byte[] file;
            int len = 0, maxRecords = 0, totalLength = 0,
            currpos = 0;
            byte record[] = new byte[oPDSMemberRecordFile.getRecordLength()];
            DocTracer mTracer = DocTracer.getInstance();
            mTracer.traceUser( this, "Trying to read " + mMemberName);
            mTracer.traceUser( this, "Record length  " + oPDSMemberRecordFile.getRecordLength());
            oPDSMemberRecordFile.positionFirst();
            // first pass: count the records and the total length without the first byte of each record
            while (!stop)
            {
                len = oPDSMemberRecordFile.read(record);
                // A read result of -1 marks the end of the records and ends the counting pass.
                if (len == -1) stop = true;
                else
                {
                    totalLength += len - 1;
                    maxRecords++;
                }
            }
            mTracer.traceUser( this, "Total length   : " + totalLength);
            mTracer.traceUser( this, "No. of records : " + maxRecords);
            // Stored before the copy pass, so it already holds the final size even if that pass
            // then fails.
            mFileLen = totalLength;
            stop = false;
            // Rewinds to the first record, because the counting pass left the file at its end.
            oPDSMemberRecordFile.positionFirst();
            file = new byte[totalLength];
            // second pass: copy each record without its first byte
            while (!stop)
            {
                len = oPDSMemberRecordFile.read(record);
                if (len == -1)
                {
                    stop = true;
                    mTracer.traceUser( this, "EOF reached !!!");
                }
                else
                {
                    // Copies from offset 1 of the buffer, leaving out each record's first byte,
                    // and advances currpos by the same count used when summing totalLength.
                    System.arraycopy(record, 1, file, currpos, len - 1);
                    currpos += len - 1;
                }
            }
            oPDSMemberRecordFile.close();
            return file;
  }
}
