package com.ibm.doc.util;

import com.ibm.doc.base.DocXMLObject;

/**
* Class to handle the access to the trace log parameters.
*/
public final class DocCfgLoggingObject extends DocCfgLogBaseObject
{
  private static final String XML_FILESIZE_TAG         = "Filesize";
  private static final String XML_GENERATIONNUMBER_TAG = "NumberOfGenerations";
  private static final String XML_RECORDLENGTH_TAG     = "Recordlength";


  /**
  * Constructs an DocCfgLoggingObject .
  *
  * @param  objParent The parent XML object.
  */
  public DocCfgLoggingObject (DocXMLObject objParent)
  {
    super ("Logging", objParent);
  }

  /**
  * Returns the number of trace file generation the application should implement.
  *
  * @return  the numebr of trace generation.
  */
  public  int getNumberOfGenerations ()
  {
    int     intNbrOfGenerations = -1;  // default value
    String  elementValue        = DocXMLObject.getElementFromChild (this,
                                                                    XML_GENERATIONNUMBER_TAG);
    try
    {
      // A null or non-numeric value makes valueOf throw and the -1 default is returned.
      intNbrOfGenerations = Integer.valueOf(elementValue,10).intValue();
    }
    catch (Exception error) {}   // no correction done
    return intNbrOfGenerations;
  }

  /**
  * Returns the trace size in bytes (the configured value is in KB).
  *
  * @return  the trace size in bytes.
  */
  public long getFilesize ()
  {
    long    lFileSize;
    long    lFileSizeKB;
    String  sFileSize;

    sFileSize = DocXMLObject.getElementFromChild (this, XML_FILESIZE_TAG);

    if (sFileSize == null)
    {
      lFileSize = 1000;
    }
    else
    {
      try
      {
        // The Long is narrowed to int before widening back, so values beyond int range wrap.
        lFileSize = (new Long(sFileSize)).intValue();
      }
      catch (Exception e)
      {
        // Missing or unparsable sizes default to 1000 KB.
        lFileSize = 1000;
      }
    }
    // KB to bytes, for example 1000 becomes 1024000.
    lFileSizeKB = lFileSize * 1024;
    return lFileSizeKB;
  }

  /**
  * Returns the length of the trace record.
  *
  * @return  the length of the trace record.
  */
  public int getRecordlength ()
  {
    int    recordLength = -1;
    String elementValue = DocXMLObject.getElementFromChild (this, XML_RECORDLENGTH_TAG);
    try
    {
      recordLength = Integer.valueOf(elementValue,10).intValue();
    }
    catch (Exception error) {}   // no correction done
    return recordLength;
  }

  /**
  * Specifies the number of trace file generation the application should implement.
  *
  * @param  nbrOfGenerations    Number of trace generation.
  */
  public void setNumberOfGenerations (int nbrOfGenerations)
  {
    if (nbrOfGenerations > -1)
    {
      try
      {
        DocXMLObject.setElementToChild (this, XML_GENERATIONNUMBER_TAG, new Integer (nbrOfGenerations).toString ());
      }
      catch (Exception e) { }
    }
  }

  /**
  * Specifies the trace size in KB.
  *
  * @param size    Trace size in KB.
  */
  public void setFilesize (long size)
  {
    if (size > -1)
    {
      try
      {
        DocXMLObject.setElementToChild (this, XML_FILESIZE_TAG, new Long (size).toString ());
      }
      catch (Exception e) { }
    }
  }

  /**
  * Set the length of the trace record. Values below 100 are ignored.
  *
  * @param recordLength Length of the trace record.
  */
  public void setRecordlength (int recordLength)
  {
    // Values below 100 are ignored and the existing length is kept.
    if (recordLength >= 100)
    {
      try
      {
        DocXMLObject.setElementToChild (this, XML_RECORDLENGTH_TAG, new Integer(recordLength).toString ());
      }
      catch (Exception e){ }
    }
  }

}
