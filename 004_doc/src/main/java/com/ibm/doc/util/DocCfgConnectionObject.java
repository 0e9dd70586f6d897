package com.ibm.doc.util;

import com.ibm.doc.base.DocWASVariables;
import com.ibm.doc.base.DocXMLObject;

/**
* Class to handle the access to the connection parameters.
*/
public final class DocCfgConnectionObject extends DocCfgBaseObject
{
  /**
   * Each tag constant names a child element read and written through
   * DocXMLObject.getElementFromChild and setElementToChild, so renaming one breaks reading of
   * existing configuration files.
   */
  private static final String XML_URL_TAG              = "URL";
  private static final String XML_CICSSERVER_TAG = "CICSServer";
  
  private static final String XML_PROGRAM_TAG= "Program";

  /**
   * Attribute names on the Connection element itself, read with getAttributeValue rather than from
   * a child element.
   */
  private static final String XML_CONNECTION_TYPE = "type";
  private static final String XML_CONNECTION_CONVERSATIONAL = "conversational";
  
  private static final String XML_HOSTQMGR_ELEMENT        = "HostQueueMgr";
  private static final String XML_HOSTREPLYQUEUE_ELEMENT  = "HostReplyQueue";
  private static final String XML_QMGR_ELEMENT            = "QueueManager";
  private static final String XML_IN_QUEUE_ELEMENT        = "ServerInQueue"; // MQ Server Input queue
  private static final String XML_OUTPUTQUEUE_TAG         = "ServerOutQueue";
  
  private static final String XML_XCODE_ELEMENT         = "XCode";
  private static final String XML_XCODEPREFIX_ELEMENT   = "XCodePrefix";
  private static final String XML_USERID_ELEMENT        = "UserId";
  private static final String XML_PASSWORD_ELEMENT      = "Password";
  private static final String XML_MQ_WAIT_INT_ELEMENT   = "MQWaitInt";
  
  private static final String XML_IMS_IMS_NAME_ELEMENT  = "IMSName";
  private static final String XML_IMS_PORT_NBR_ELEMENT  = "PortNumber";
  private static final String XML_IMS_DSTORE_NAME_ELEMENT = "DataStoreName";

  private DocWASVariables mWASVars = DocWASVariables.getInstance();

  /**
  * Constructs an DocCfgConnectionObject .
  *
  * @param  objParent The parent XML object.
  */
  public DocCfgConnectionObject (DocXMLObject objParent)
  {
    // The element name "Connection" must match the name DocCfgHostObject.ConnectionList passes to
    // buildObjectList, or these blocks are not found.
    super ("Connection",objParent);
    DocTracer.getInstance().traceConstructor(this);
  }

  /**
  * Returns the CICSServer.
  *
  * @return the CICSServer. 
  */
  public String getCICSServer ()
  {
      return DocXMLObject.getElementFromChild(
                 this,
                 XML_CICSSERVER_TAG);
  }

  /**
  * Returns the data store name
  *
  * @return the data store name.
  */
  public String getDataStoreName ()
  {
    return DocXMLObject.getElementFromChild (this, XML_IMS_DSTORE_NAME_ELEMENT);
  }
  /**
  * Returns the default IMS Name
  *
  * @return the IMS Name.
  */
  public String getIMSName ()
  {
    return DocXMLObject.getElementFromChild (this, XML_IMS_IMS_NAME_ELEMENT);
  }
  /**
  * Returns the server output queue name.
  *
  * @return the output queue name.
  */
  public String getOutputQueue ()
  {
      return DocXMLObject.getElementFromChild (this, XML_OUTPUTQUEUE_TAG);
  }

  /**
  * Returns the host queue Manager name
  *
  * @return the host queue Manager name (Ex.: BAT0).
  */
  public String getHostQueueManager ()
  {
    String value;
    
    value = DocXMLObject.getElementFromChild ( this, XML_HOSTQMGR_ELEMENT);
    // A blank or whitespace-only value is reported as null, so callers see one "not configured"
    // case instead of two.
    if (value != null && value.trim().length() == 0) {
      value = null;
    }
    return value;
  }

  /**
  * Returns the host reply queue name (Ex.: User.Reply.Queue).
  *
  * @return the host queue name.
  */
  public String getHostReplyQueue ()
  {
    String value;
    
    // Same blank-to-null rule as getHostQueueManager; the other getters return blank strings
    // unchanged.
    value = DocXMLObject.getElementFromChild (this, XML_HOSTREPLYQUEUE_ELEMENT);
    if (value != null && value.trim().length() == 0) {
      value = null;
    }
    return value;
  }
  /**
  * Returns the input queue name.
  *
  * @return the input queue name.
  */
  public String getInputQueue ()
  {
    return DocXMLObject.getElementFromChild (this, XML_IN_QUEUE_ELEMENT);
  }

  /**
  * Returns the queue manager name.
  *
  * @return the queue manager name.
  */
  public String getManager ()
  {
    return DocXMLObject.getElementFromChild (this, XML_QMGR_ELEMENT);
  }

  /**
  * Returns the maximum time to wait for a reply message.
  * The configured value is in seconds (default 120).
  *
  * @return the waiting time in milliseconds.
  */
  public long getMQWaitInt ()
  {
    long lWaitInt;
    String value;

    value = DocXMLObject.getElementFromChild (this, XML_MQ_WAIT_INT_ELEMENT);
    if (value != null)
    {
      try
      {
        // Parsed as an int before widening, so a value above Integer.MAX_VALUE fails here and
        // falls back to the default.
        lWaitInt = (new Integer(value)).intValue();
      }
      catch (Exception e)
      {
        DocTracer.getInstance().traceUser (this, "Error: getMQWaitInt(): Wait Intervall value is not numeric in the configuration file ==> set default value");
        // Any parse failure, including an empty string, gives 120 seconds rather than an error.
        lWaitInt = 120;
      }
    }
    else
    {
      lWaitInt = 120;
    }
    // Seconds to milliseconds, for example 120 becomes 120000; lWaitInt is a long, so the product
    // cannot overflow int.
    return lWaitInt * 1000;
  }
  /**
  * Returns the default Password
  *
  * @return the Password.
  */
  public String getPassword ()
  {
    return DocXMLObject.getElementFromChild (this, XML_PASSWORD_ELEMENT);
  }
  /**
  * Returns the Port Number
  *
  * @return the port number, or -1 if missing or not numeric.
  */
  public int getPortNumber ()
  {
    String value;
    int portNumber;

    value = DocXMLObject.getElementFromChild (this, XML_IMS_PORT_NBR_ELEMENT);
    if (value != null)
    {
      try
      {
        // A non-numeric value is traced and mapped to -1, the same value returned when the element
        // is missing.
        portNumber = (new Integer(value)).intValue();
      }
      catch (Exception e)
      {
        DocTracer.getInstance().traceUser (this, "Error: getPortNumber(): IMS Port Number is not numeric in the configuration file ==> set error value");
        portNumber = -1;
      }
    }
    else
    {
      DocTracer.getInstance().traceUser (this, "Error: getPortNumber(): IMS Port Number was not found in the configuration file ==> set error value");
      portNumber = -1;
    }
    return portNumber;
  }
 
  /**
  * Returns the default CICS Program
  *
  * @return the Program.
  */
  public String getProgram ()
  {
    return DocXMLObject.getElementFromChild (this, XML_PROGRAM_TAG);
  } 
  /**
  * Return the URL.
  *
  * @return the calling URL.
  */
  public String getURL ()
  {
    return DocXMLObject.getElementFromChild (this, XML_URL_TAG);
  }

  /**
  * Return the User Id.
  *
  * @return the user id.
  */
  public String getUserId ()
  {
    return DocXMLObject.getElementFromChild (this, XML_USERID_ELEMENT);
  }

  /**
  * Return the XCode.
  *
  * @return the XCode.
  */
  public String getXCode ()
  {
      return DocXMLObject.getElementFromChild (this, XML_XCODE_ELEMENT);
  }
  
  /**
  * Return the XCodePrefix.
  *
  * @return the XCodePrefix.
  */
  public String getXCodePrefix ()
  {
      return DocXMLObject.getElementFromChild (this, XML_XCODEPREFIX_ELEMENT);
  }
  
  /**
  * Returns the type of the connection
  * @return type of the connection
  */
  public String getType ()
  {
    return getAttributeValue (XML_CONNECTION_TYPE);
  }
  

  /**
  * Returns if this connection is a conversational connection
  * @return conversational connections ?
  */
  public boolean isConversational ()
  {
    boolean  conversational = false;
    String   s = getAttributeValue (XML_CONNECTION_CONVERSATIONAL);
    // Only the exact value "Y" counts; "y", "yes" or a missing attribute all mean not
    // conversational.
    if (s != null && s.equals ("Y"))
    {
      conversational = true;
    }
    return conversational;
  }
  

  /**
  * Set the CICS Server.
  *
  * @param String containing the CICS Server.
  */
  public void setCICSServer (String CICSServer)
  {
      DocXMLObject.setElementToChild (this, XML_CICSSERVER_TAG, CICSServer);
  }

  /**
  * Set if conversational connection.
  *
  * @param boolean value.
  */
  public void setConversational (boolean conversational)
  {
    String s;
    if (conversational)
    {
      s = "Y";
    }
    else
    {
      s = "N";
    }
    // Always writes "Y" or "N", the only two forms isConversational tells apart.
    setAttribute (XML_CONNECTION_CONVERSATIONAL, s, true);
  }
  

  /**
  * Set the data store name.
  * @param String containing the data store name
  */
  public void setDataStoreName (String dataStoreName)
  {
    DocXMLObject.setElementToChild (this, XML_IMS_DSTORE_NAME_ELEMENT, dataStoreName);
  }

  /**
  * Set the IMSName.
  * @param String containing the IMSName
  */
  public void setIMSName (String IMSName)
  {
    DocXMLObject.setElementToChild (this, XML_IMS_IMS_NAME_ELEMENT, IMSName);
  }
  /**
  * Set the host queue manager name.
  *
  * @param queueName String containing the host queue manager name.
  */
  public void setHostQueueManager (String queueName)
  {
    DocXMLObject.setElementToChild (this, XML_HOSTQMGR_ELEMENT, queueName);
  }

  /**
  * Set the host reply queue name.
  *
  * @param queueName String containing the host reply queue name.
  */
  public void setHostReplyQueue (String queueName)
  {
    DocXMLObject.setElementToChild (this, XML_HOSTREPLYQUEUE_ELEMENT, queueName);
  }

  /**
  * Set the input queue name.
  *
  * @param queueName String containing the input queue name.
  */
  public void setInputQueue (String queueName)
  {
    DocXMLObject.setElementToChild (this, XML_IN_QUEUE_ELEMENT, queueName);
  }
  /**
  * Set the output queue name.
  *
  * @param queueName String containing the output queue name.
  */
  public void setOutputQueue (String queueName)
  {
    DocXMLObject.setElementToChild (this, XML_OUTPUTQUEUE_TAG, queueName);
  }


  /**
  * Set the queue manager .
  *
  * @param manager String containing the queue manager name.
  */
  public void setManager (String manager)
  {
    DocXMLObject.setElementToChild (this, XML_QMGR_ELEMENT, manager);
  }

  /**
  * Set the MQ wait interval. Negative values are ignored.
  *
  * @param lWaitInt the wait interval.
  */
  public void setMQWaitInt (long lWaitInt)
  {
    // Zero is stored; negative values are silently dropped, leaving any earlier value in place.
    // The stored value is taken as seconds by getMQWaitInt.
    if (lWaitInt > -1)
    {
      try
      {
        DocXMLObject.setElementToChild (this, XML_MQ_WAIT_INT_ELEMENT, new Long (lWaitInt).toString());
      }
      catch (Exception e)
      {
      }
    }
  }
  /**
  * Set the password.
  *
  * @param password String containing the password.
  */
  public void setPassword (String password)
  {
    DocXMLObject.setElementToChild (this, XML_PASSWORD_ELEMENT, password);
  }

  /**
  * Set the port number. Negative values are ignored.
  *
  * @param portNumber port number.
  */
  public void setPortNumber (int portNumber)
  {
    // Zero is accepted; negative values are ignored so -1, the getter's error value, is never
    // written back.
    if (portNumber > -1)
    {
      try
      {
        DocXMLObject.setElementToChild (this, XML_IMS_PORT_NBR_ELEMENT, new Integer (portNumber).toString());
      }
      catch (Exception e)
      {
      }
    }
  }
  /**
  * Set the Program
  *
  * @param String containing the Program.
  */
  public void setProgram (String program)
  {
      DocXMLObject.setElementToChild (this, XML_PROGRAM_TAG, program);
  }

  /**
  * Set the URL.
  *
  * @param url String containing the invoking URL.
  */
  public void setURL (String url)
  {
    DocXMLObject.setElementToChild (this, XML_URL_TAG, url);
  }
  /**
  * Set the User Id.
  *
  * @param userId String containing the User Id.
  */
  public void setUserId (String userId)
  {
    DocXMLObject.setElementToChild (this, XML_USERID_ELEMENT, userId);
  }

  /**
  * Set the XCode.
  *
  * @param String containing the XCode.
  */
  public void setXCode (String XCode)
  {
      DocXMLObject.setElementToChild (this, XML_XCODE_ELEMENT, XCode);
  }
  
  /**
  * Set the XCodePrefix.
  *
  * @param String containing the XCodePrefix.
  */
  public void setXCodePrefix (String XCode)
  {
      DocXMLObject.setElementToChild (this, XML_XCODEPREFIX_ELEMENT, XCode);
  }
 
  /**
  * Set the type of the connection
  *
  * @param String containing the connection type.
  */
  public void setType (String type)
  {
    setAttribute (XML_CONNECTION_TYPE, type, true);
  }
  

  /**
  * Return the WebSphere variable handler.
  *
  * @return the DocWASVariables object.
  */
  public DocWASVariables getVarHandler ()
  {
    return mWASVars;
  }
}
