package com.ibm.doc.util;

import com.ibm.doc.base.DocXMLObject;

import java.io.Serializable;
import java.util.List;

/**
* Class to handle the access to the preview parameters.
*/
public final class DocCfgPreviewObject extends DocXMLObject
{
  private static final String XML_PREVIEW_HTML_PATH_TAG = "HTMLPath";
  private static final String XML_PREVIEW_TRANSFORM_LIST_TAG = "TransformList";

  private TransformList mTransformList = null;

  /**
  * Constructs an DocCfgPreviewObject.
  *
  * @param  objParent The parent XML object.
  */
  public DocCfgPreviewObject (DocXMLObject objParent)
  {
    super ("Preview", objParent);
  }

  /**
  * Add a transform to the transform list. 
  * @param transform  Transform to add.
  */
  public void addPreviewTransform (DocCfgPreviewTransform transform)
  {
    DocXMLObject transformListObject, newTransformObject;
    boolean found;

    // Check parameters
    if (transform != null)
    {
      transformListObject = getTransformListObject ();
      // Makes sure mTransformList is populated before its entries are compared by name.
      getTransformList ();
      
      // "found" stays true while no transform with the same name exists
      found = true;
      for (int i = 0; i < mTransformList.getTransformNbr() && found; i++)
      {
        // getName never returns null, so a transform without a name attribute compares as "".
        if (mTransformList.getTransform(i).getName().equals(transform.getName()))
        {
          found = false;
        }
      }

      if (found)
      {
        // This copy is not attached; the caller's own transform object is what gets added below.
        newTransformObject  = new DocCfgPreviewTransform (transformListObject,
                                                          transform.getName (),
                                                          transform.getExtension (),
                                                          transform.getTransformClass (),
                                                          transform.getPath (),
                                                          transform.getCommand (),
                                                          transform.getURL ());
        transformListObject.addChildObject (transform);
      }

      // Discard the in memory transformation list and make sure we re-create it
      // in order to have an up-to-date copy
      mTransformList = null;
      // The cached list reflects the XML only at build time, so it is rebuilt after every change.
      mTransformList = getTransformList ();
    }
  }

  /**
  * Return the active preview transformation.
  *
  * @return  the active preview transformation
  */
  public final DocCfgPreviewTransform getActiveTransform ()
  {
    return getTransformList ().getActiveTransform ();
  }

  /**
  * Return the HTML path of the preview application
  *
  * @return the HTML path of the preview application.
  */
  public final String getHTMLPath ()
  {
    return DocXMLObject.getElementFromChild (this, XML_PREVIEW_HTML_PATH_TAG);
  }

  /**
  * Return the list of defined preview transforms.
  *
  * @return the list of defined transform.
  */
  public synchronized final TransformList getTransformList ()
  {
    // Lazily built and cached; mutators reset it to null to force a rebuild.
    if (mTransformList == null)
    {
      mTransformList = new TransformList ();
    }
    return mTransformList;
  }

  /**
  * Return the transform list parent XML object.
  *
  * @return the transform list parent XML object.
  */
  private DocXMLObject getTransformListObject ()
  {
    DocXMLObject transformListObject;

    transformListObject = getFirstObject (XML_PREVIEW_TRANSFORM_LIST_TAG);
    if (transformListObject == null)
    {
      // The TransformList container is created on first use so later adds have a parent.
      transformListObject = new DocXMLObject (XML_PREVIEW_TRANSFORM_LIST_TAG, this);
      addChildObject (transformListObject);
      getTransformList ();
    }

    return transformListObject;
  }

  /**
  * Set the HTML path of the preview application
  *
  * @param htmlPath String containing HTML path of the preview application.
  */
  public final void setHTMLPath (String htmlPath)
  {
    if (htmlPath != null)
    {
      DocXMLObject.setElementToChild(this, XML_PREVIEW_HTML_PATH_TAG, htmlPath);
    }
  }

  /**
  * Set the transform list.
  *
  * @param transformList   The transform list.
  */
  public void setTransformList (List transformList)
  {
     DocCfgPreviewTransform  transform, newTransform;
     DocXMLObject            transformListObject;

     // Delete all the transforms
     transformListObject = getTransformListObject ();
     // Always removes index 0, once per original child, so shifting indexes never skips an
     // element.
     for (int i = transformListObject.getChildNumber (); i > 0; i--)
     {
       transformListObject.removeChildObject (0);
     }
     // Discard the in memory transformation list with them
     mTransformList = null;

     // Check the transformation list
     if (transformList != null)
     {
       for (int i = 0; i < transformList.size(); i++)
       {
         transform = (DocCfgPreviewTransform)transformList.get (i);
         newTransform = new DocCfgPreviewTransform (transformListObject,
                                                    transform.getName (),
                                                    transform.getExtension (),
                                                    transform.getTransformClass (),
                                                    transform.getPath (),
                                                    transform.getCommand (),
                                                    transform.getURL ());
         // Copies the active flag; activating goes through setActive, which clears every other
         // transform in the global preview configuration.
         newTransform.setActive (transform.isActive ());

         transformListObject.addChildObject (newTransform);
       }

       // Re-create the in memory transformation list (discarded above) in order to
       // have an up-to-date copy
       mTransformList = getTransformList ();
     }
  }

  /**
  * Class to represent the list of defined transform.
  */
  public class TransformList implements Serializable
  {
    private List mList;

    /**
    * Construct the object.
    */
    public TransformList ()
    {
      // A snapshot of "Transform" children taken when this list is built.
      mList = DocCfgPreviewObject.this.buildObjectList ("Transform");
    }

    /**
    * Return the active transform.
    *
    * @return  the active transform found.
    */
    public DocCfgPreviewTransform getActiveTransform ()
    {
      DocCfgPreviewTransform  activeTransform = null;
      DocCfgPreviewTransform  transform;
      int transformNbr;

      // Retrieve the number of transformations defined
      transformNbr = 0;
      if (mList != null)
      {
        transformNbr = mList.size ();
      }

      // The first active transform wins; if several are marked, later ones are ignored. Null when
      // none is active.
      for (int i = 0; i < transformNbr && activeTransform == null; i++)
      {
        transform = (DocCfgPreviewTransform) mList.get(i);
        if (transform.isActive ()) activeTransform = transform;
      }
      return activeTransform;
    }

    /**
    * Return the transform identified by the index.
    *
    * @param   index   The index of the transform to return.
    * @return  the transform, or null if no match.
    */
    public DocCfgPreviewTransform getTransform (int index)
    {
      DocCfgPreviewTransform transform = null;
      // Unlike getTransformNbr, this does not guard against a null mList.
      if (index >= 0 && index < mList.size ())
      {
        transform = (DocCfgPreviewTransform) mList.get (index);
      }
      return transform;
    }

    /**
    * Return the number of transform defined.
    *
    * @return  the number of transform defined. 
    */
    public final int getTransformNbr ()
    {
       int transformNbr = 0;
       if (mList != null)
       {
         transformNbr = mList.size ();
       }
       return transformNbr;
    }
  }
}
