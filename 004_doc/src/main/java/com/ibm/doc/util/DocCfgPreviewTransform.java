package com.ibm.doc.util;

import com.ibm.doc.base.DocXMLObject;

import java.util.List;

/**
* Class to handle the access to the preview transformation parameters.
*/
public final class DocCfgPreviewTransform extends DocXMLObject
{
  private static final String XML_ATTR_ACTIVE      = "active";
  private static final String XML_ATTR_NAME        = "name";
  private static final String XML_ATTR_EXTENSION   = "extension";
  private static final String XML_CLASS_TAG        = "Class"; 

  private static final String XML_PATH_TAG         = "Path";
  private static final String XML_PATH_PDS_ATTRIB  = "pds";

  private static final String XML_COMMAND_TAG      = "Command"; 
  private static final String XML_URL_TAG          = "URL"; 


  /**
  * Constructs an DocCfgPreviewTransform.
  *
  * @param  objParent The parent XML object.
  */
  public DocCfgPreviewTransform (DocXMLObject objParent)
  {
    super ("Transform", objParent);

    DocTracer instance = DocTracer.getInstance();
    if (instance != null) instance.traceConstructor(this);
  }

  /**
  * Constructs an DocCfgPreviewTransform and set the object parameters.
  *
  * @param  objParent The parent XML object.
  */
  public DocCfgPreviewTransform (DocXMLObject objParent,
                                 String name,
                                 String extension,
                                 String transformClass,
                                 String path,
                                 String command,
                                 String url)
  {
    super ("Transform", objParent);

    DocTracer instance = DocTracer.getInstance();
    if (instance != null) instance.traceConstructor(this);
    setName (name);
    setExtension (extension);
    setTransformClass (transformClass);
    // Paths set through this constructor are never marked as PDS.
    setPath (path, false);
    setCommand (command);
    setURL (url);

    // New transforms start inactive, which avoids the global deactivation that setActive(true)
    // would trigger.
    setActive (false);
  }

  /**
  * Return the Transformation class.
  *
  * @return Transformation class.
  */
  public final String getTransformClass ()
  {
    return DocXMLObject.getElementFromChild (this, XML_CLASS_TAG);
  }

  /**
  * Return the Transformation command.
  *
  * @return Transformation command.
  */
  public final String getCommand ()
  {
    return DocXMLObject.getElementFromChild (this, XML_COMMAND_TAG);
  }

  /**
  * Return the transformation extension.
  *
  * @return Transformation extension.
  */
  public final String getExtension ()
  {
    return getAttributeValue (XML_ATTR_EXTENSION);
  }

  /**
  * Returnt the transformation name.
  *
  * @return transformation name.
  */
  public final String getName ()
  {
    String name = getAttributeValue (XML_ATTR_NAME);
    // A missing name reads as "" so name comparisons never hit a null.
    if (name == null)
    {
      name = "";
    }
    return name;
  }

  /**
  * Return the Path for the Transformation program.
  *
  * @return Path for the Transformation program.
  */
  public final String getPath ()
  {
    return DocXMLObject.getElementFromChild (this, XML_PATH_TAG);
  }

  /**
  * Is the Transformation path from a PDS ?
  *
  * @return true if it's the case.
  */
  public final boolean isPDSPath ()
  {
    DocXMLObject xmlObject;
    boolean isPDS = false;

    xmlObject = getFirstObject (XML_PATH_TAG);
    if (xmlObject != null)
    {
      // False when there is no Path element.
      isPDS = xmlObject.isAttribActive (XML_PATH_PDS_ATTRIB);
    }
    return isPDS;
  }

  /**
  * Return the URL to invoke the transformation.
  *
  * @return URL to invoke the Transformation.
  */
  public final String getURL ()
  {
    return DocXMLObject.getElementFromChild (this, XML_URL_TAG);
  }

  /**
  * Is this transformation currently active ?
  *
  * @return True if it's the case.
  */
  public final boolean isActive ()
  {
    boolean active = false;
    String  activeValue = getAttributeValue (XML_ATTR_ACTIVE);

    // Only the exact value "Y" counts as active.
    if (activeValue != null && activeValue.equals ("Y"))
    {
      active = true;
    }

    return active;
  }

  /**
  * Active or desactive the transform. Activating it deactivates all other transforms.
  *
  * @param active  the active flag.
  */
  public void setActive (boolean active)
  {
    DocCfgPreviewObject.TransformList transformList;

    if (active)
    {
      // Works on the global configuration's preview list, not on this object's own parent, so it
      // must be loaded first.
      transformList = DocConfigObject.getInstance ().getASFServletConfigObject ().getPreviewObject ().getTransformList ();
      for (int i = 0; i < transformList.getTransformNbr (); i++)
      {
        // Clears every other transform first so at most one stays active.
        transformList.getTransform(i).setAttribute (XML_ATTR_ACTIVE, "N", true);
      }
      setAttribute (XML_ATTR_ACTIVE, "Y", true);
    }
    else
    {
      setAttribute (XML_ATTR_ACTIVE, "N", true);
    }
  }

  /**
  * Set the transformation command.
  *
  * @param command    Command.
  */
  public void setCommand (String command)
  {
    DocXMLObject objCommand;

    // Find-or-create keeps a single Command child; the same pattern is used for Path, Class and
    // URL.
    objCommand = getFirstObject (XML_COMMAND_TAG);
    if (objCommand == null)
    {
      objCommand = new DocXMLObject (XML_COMMAND_TAG,this);
      addChildObject (objCommand);
    }

    objCommand.setElement (command);
  }

  /**
  * Set the transformation extension.
  *
  * @param extension    Transformation extension.
  */
  public final void setExtension (String extension)
  {
    setAttribute (XML_ATTR_EXTENSION, extension, true);
  }

  /**
  * Set the transformations name.
  *
  * @param name     Transformation name.
  */
  public final void setName (String name)
  {
    setAttribute (XML_ATTR_NAME, name, true);
  }

  /**
  * Set the transformation path.
  *
  * @param path     Transformation path.
  * @param pdsPath  true if the path is a PDS.
  */
  public void setPath (String path, boolean pdsPath)
  {
    DocXMLObject objPath;

    objPath = getFirstObject (XML_PATH_TAG);
    if (objPath == null)
    {
      objPath= new DocXMLObject (XML_PATH_TAG,this);
      addChildObject (objPath);
    }

    objPath.setElement (path);
    // The PDS flag is stored as an attribute on the Path element and read back by isPDSPath.
    objPath.setAttribActive (XML_PATH_PDS_ATTRIB, pdsPath);
  }

  /**
  * Set the transformation class.
  *
  * @param transformClass   Transformation class.
  */
  public void setTransformClass (String transformClass)
  {
    DocXMLObject objTransformClass;

    objTransformClass = getFirstObject (XML_CLASS_TAG);
    if (objTransformClass == null)
    {
      objTransformClass = new DocXMLObject (XML_CLASS_TAG,this);
      addChildObject (objTransformClass);
    }

    objTransformClass.setElement (transformClass);
  }

  /**
  * Set the transformation URL.
  *
  * @param url  Transformation URL.
  */
  public void setURL (String url)
  {
    DocXMLObject objURL;

    objURL = getFirstObject (XML_URL_TAG);
    if (objURL == null)
    {
      objURL = new DocXMLObject (XML_URL_TAG,this);
      addChildObject (objURL);
    }

    objURL.setElement (url);
  }


  /**
  * Return the transformation path object.
  *
  * @return the transformation path object.
  */
  public DocCfgPreviewTransformPathObject getPreviewTransformPathObject ()
  {
    List list;
    DocCfgPreviewTransformPathObject transformPathObject = null;
    list = buildObjectList ("TransformPath");
    if (list != null && list.size () > 0)
    {
      // Only the first TransformPath entry is returned; null when none exists.
      transformPathObject = (DocCfgPreviewTransformPathObject) list.get (0);
    }
    return transformPathObject;
  }
}
