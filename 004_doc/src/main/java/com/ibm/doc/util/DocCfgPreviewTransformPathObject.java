/*
 * Wraps a TransformPath XML element and edits the dataset names listed under its Overlays and
 * Psegs children, plus its pds and enable attributes. Additions and removals go through the
 * inherited addChildTag and removeChildTag, each given a container tag and the Dataset entry tag.
 * The two list getters share one private reader that looks under the first matching container and
 * returns the non-empty dataset texts. All state lives in the inherited XML tree; apart from
 * tag-name constants the class keeps no fields of its own.
 */
package com.ibm.doc.util;

import com.ibm.doc.base.DocXMLObject;

import java.util.List;

// -----------------------------------------------------------------
// DocCfgPreviewTransformPathObject
// -----------------------------------------------------------------

public final class DocCfgPreviewTransformPathObject extends DocXMLObject
{
	// misc
	private static final String XML_OVERLAYS_TAG  = "Overlays";
	private static final String XML_PSEGS_TAG     = "Psegs";
	private static final String XML_RECORDLENGTH_TAG = "Recordlength";
	private static final String XML_DATASET_TAG   = "Dataset";
	private static final String XML_PDS_ATTRIB_NAME = "pds";

	// -----------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------
    public DocCfgPreviewTransformPathObject(DocXMLObject parent)
    {
        // The element name TransformPath is fixed here; the caller supplies only the parent node
        // in the tree.
        super("TransformPath", parent);
    }

	// -----------------------------------------------------------------
	// public final void setPDSAttribute(String xmlPDS)
	// -----------------------------------------------------------------
	public final void setPDSAttribute(String xmlPDS)
	{
		setAttribute(XML_PDS_ATTRIB_NAME, xmlPDS);
	}
	//---------------------------------------------------------------------------------
	// public String getPDSAttribute()
	//---------------------------------------------------------------------------------
	public String getPDSAttribute()
	{
		return(getAttributeValue(XML_PDS_ATTRIB_NAME));
	}
	// -----------------------------------------------------------------
	// public void addOverlaysDataset(String dataset)
	// -----------------------------------------------------------------
	public void addOverlaysDataset(String dataset)
	{
		// The same Dataset entry tag is used under both Overlays and Psegs, so only the container
		// tag tells the two lists apart.
		this.addChildTag(XML_OVERLAYS_TAG, XML_DATASET_TAG, dataset);
	}
	// -----------------------------------------------------------------
	// public void addPsegsDataset(String dataset)
	// -----------------------------------------------------------------
	public void addPsegsDataset(String dataset)
	{
		this.addChildTag(XML_PSEGS_TAG, XML_DATASET_TAG, dataset);
	}
	// -----------------------------------------------------------------
	// public final void setPDSAttribute()
	// -----------------------------------------------------------------
	public final void setPDSAttribute()
	{
		// Unlike the one-argument setter of the same name, this overload writes the enable
		// attribute with value Y and leaves the pds attribute untouched.
		this.setAttribute("enable", "Y");
	}
 	// -----------------------------------------------------------------
    // private String[] getChildElementList(String parentTag, String childTag)
    // -----------------------------------------------------------------
    private String[] getChildElementList(String parentTag, String childTag)
    {
        int i, nb, count;
        List parentList, oList;
        String result[] = null, value;
        DocXMLObject xmlO;

        // Only the first container element found is read, and any further Overlays or Psegs
        // elements are ignored; when none exists, result stays null.
        parentList = this.buildObjectList(parentTag);
        if ((parentList != null) && (parentList.size() > 0))
        {
            oList = ((DocXMLObject)parentList.get(0)).buildObjectList(childTag);
            if ((oList != null) && (oList.size() > 0))
            {
                count = 0;
                // Two passes over the children: the first counts non-empty texts so the array can
                // be allocated at its exact size, and the second fills it. For children with texts
                // A, empty and B, count is 2 and the result is {A, B}.
                for (i = 0, nb = oList.size(); i < nb; i++)
                {
                    xmlO  = (DocXMLObject)oList.get(i);
                    value = xmlO.getElement();
                    if ((value != null) && (value.length() > 0))
                    {
                        count++;
                    }
                }
                result = new String[count];
                count = 0;
                for (i = 0, nb = oList.size(); i < nb; i++)
                {
                    xmlO  = (DocXMLObject)oList.get(i);
                    value = xmlO.getElement();
                    if ((value != null) && (value.length() > 0))
                    {
                        result[count] = value;
                        count++;
                    }
                }
            }
        }
        // Returns null when the container or its children are missing, but a zero-length array
        // when children exist and all their texts are null or empty, so callers must handle both
        // cases.
        return(result);
   }

	// -----------------------------------------------------------------
	// public String[] getOverlaysDatasetList()
	// -----------------------------------------------------------------
	public String[] getOverlaysDatasetList()
	{
		return(getChildElementList(XML_OVERLAYS_TAG, XML_DATASET_TAG));
	}

	// -----------------------------------------------------------------
	// public String[] getPsegsDatasetList()
	// -----------------------------------------------------------------
	public String[] getPsegsDatasetList()
	{
		return(getChildElementList(XML_PSEGS_TAG, XML_DATASET_TAG));
	}

 	// -----------------------------------------------------------------
    // public void removeOverlaysDataset(String dataset)
    // -----------------------------------------------------------------
	public void removeOverlaysDataset(String dataset)
	{
		this.removeChildTag(XML_OVERLAYS_TAG, XML_DATASET_TAG, dataset);
	}
	// -----------------------------------------------------------------
	// public void removePsegsDataset(String dataset)
	// -----------------------------------------------------------------
	public void removePsegsDataset(String dataset)
	{
		this.removeChildTag(XML_PSEGS_TAG, XML_DATASET_TAG, dataset);
	}
}
