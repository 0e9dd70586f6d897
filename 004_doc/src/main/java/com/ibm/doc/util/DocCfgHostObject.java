package com.ibm.doc.util;

import com.ibm.doc.base.DocXMLObject;

import java.util.List;

/**
* Class to handle the access to the host parameters.
*/
public final class DocCfgHostObject extends DocXMLObject
{
  private static final String XML_HOST_NICKNAME = "nickname";

  /**
  * Constructs an DocCfgHostObject.
  *
  * @param  objParent The parent XML object.
  */
  public DocCfgHostObject (DocXMLObject objParent)
  {
    super ("Host", objParent);
    DocTracer.getInstance().traceConstructor(this);
  }

  /**
  * Add a connection block to this host. 
  *
  * @param connection  The connection block to add.
  */
  public void addConnection (DocCfgConnectionObject connection)
  {
    boolean found;

    if (connection != null)
    {
      found = false;
      // Compared by identity, not equality, so an equal but distinct connection object is still
      // added.
      for (int i = 0; i < getChildNumber () && !found; i++)
      {
        // A match stops the search; adding the same instance twice leaves only one copy.
        if (getChildObject (i) == connection)
        {
          found = true;
        }
      }
      if (! found)
      {
        addChildObject (connection);
      }
    }
  }

  /**
  * Return the nickname for this host.
  *
  * @return The nickname for this host.
  */
  public String getNickname ()
  {
    return getAttributeValue (XML_HOST_NICKNAME);
  }


  /**
  * Remove a connection block from this host. 
  *
  * @param connection  The connection block to remove.
  */
  public void removeConnection (DocCfgConnectionObject connection)
  {
    boolean found;

    if (connection != null)
    {
      found = false;
      // Only the first child that is this exact instance is removed; nothing happens if it is
      // absent or null.
      for (int i = 0; i < getChildNumber () && ! found; i++)
      {
        if (getChildObject (i) == connection)
        {
          removeChildObject (i);
          found = true;
        }
      }
    }
  }

  /**
  * Set the nickname for this host.
  *
  * @param nickname String containing the nickname for this host.
  */
  public void setNickname (String nickname)
  {
    setAttribute (XML_HOST_NICKNAME, nickname, true);
  }


  /**
  * Class to represent a connection blocks list.
  */
  public class ConnectionList
  {
    private List mConnectionList;

    /**
    * Construct the object.
    */
    public ConnectionList ()
    {
      // The list is built once at construction; connections added or removed later are not
      // reflected in it.
      mConnectionList = DocCfgHostObject.this.buildObjectList ("Connection");

      DocTracer instance = DocTracer.getInstance();
      if (instance != null) instance.traceConstructor(this);
    }

    /**
    * Return the connection block identified by the index.
    *
    * @param   index   The index of the connection block to return.
    * @return  the connection block, or null if no match.
    */
    public DocCfgConnectionObject getConnection (int index)
    {
      DocCfgConnectionObject connectionObj = null;
      // Out-of-range indexes, including any index when the list could not be built, return null
      // instead of throwing.
      if (index >= 0 && index < getConnectionNbr ())
      {
        connectionObj = (DocCfgConnectionObject) mConnectionList.get (index);
      }
      return connectionObj;
    }

    /**
    * Return the number of connection blocks.
    *
    * @return the number of connection blocks defined.
    */
    public final int getConnectionNbr ()
    {
      int connectionBlocksNbr = 0;
      if (mConnectionList != null)
      {
        connectionBlocksNbr = mConnectionList.size ();
      }
      return connectionBlocksNbr;
    }
  }
}
