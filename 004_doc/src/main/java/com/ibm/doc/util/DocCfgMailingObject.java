package com.ibm.doc.util;

import com.ibm.doc.base.DocXMLObject;

/**
* Class to handle the access to the mailing log parameters.
*/
public final class DocCfgMailingObject extends DocXMLObject
{
  private static final String XML_MAILSESSIONNAME_TAG = "MailSessionName";

  /**
  * Constructs an DocCfgMailingObject.
  *
  * @param  objParent The parent XML object.
  */
  public DocCfgMailingObject (DocXMLObject objParent)
  {
    super ("Mailing", objParent);

    DocTracer instance = DocTracer.getInstance();
    if (instance != null) instance.traceConstructor(this);
  }

  /**
  * Constructs an DocCfgMailingObject. Allow the definition of the mail session name to use.
  *
  * @param  objParent The parent XMLOBJECT.
  */
  public DocCfgMailingObject (DocXMLObject objParent, String mailSessionName)
  {
    super ("Mailing", objParent);

    DocTracer instance = DocTracer.getInstance();
    if (instance != null) instance.traceConstructor(this);
    // Creates the MailSessionName child immediately, so it exists even when the name is null.
    setMailSessionName (mailSessionName);
  }

  /**
  * Returns the mail session name, or an empty string if none is defined.
  */
  public final String getMailSessionName ()
  {
    String mailname = DocXMLObject.getElementFromChild(this, XML_MAILSESSIONNAME_TAG);

    // Callers never get null; a missing element reads as "".
    if (mailname == null)
    {
      mailname = "";
    }

    return mailname;
  }
  /**
  * Set the mail session name.
  *
  * @param   sMailSessionName containing the mail session name.
  */
  public void setMailSessionName ( String sMailSessionName )
  {
    DocXMLObject objMailSessionName;

    // Reuses the existing child so repeated calls do not add duplicate elements.
    objMailSessionName = getFirstObject(XML_MAILSESSIONNAME_TAG);
    if (objMailSessionName == null)
    {
      objMailSessionName = new DocXMLObject(XML_MAILSESSIONNAME_TAG,this);
      addChildObject(objMailSessionName);
    }
    objMailSessionName.setElement(sMailSessionName);
  }
}
