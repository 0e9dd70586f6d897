/*
 * Represents a Tracing element holding two name lists, trace classes under a Class container with
 * Classname entries and trace types under a TraceType container with Type entries, plus a numeric
 * record length. Additions and removals go through the inherited addChildTag and removeChildTag.
 * The list getters share a private two-pass reader of non-empty texts. The record length is stored
 * as a decimal string, with a lower bound enforced on write.
 */
package com.ibm.doc.util;

import com.ibm.doc.base.DocXMLObject;

import java.util.List;

// -----------------------------------------------------------------
// DocCfgTracingObject
// -----------------------------------------------------------------

public final class DocCfgTracingObject extends DocCfgLogBaseObject
{
	// misc
	private static final String XML_TRACECLASS_TAG        = "Class";
	private static final String XML_TRACETYPE_TAG         = "TraceType";
	private static final String XML_RECORDLENGTH_TAG 	   = "Recordlength";
	private static final String XML_CLASSNAME_TAG 			= "Classname";
	private static final String XML_TYPENAME_TAG 			= "Type";
	
	// -----------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------
    public DocCfgTracingObject(DocXMLObject parent)
    {
        super("Tracing", parent);
    }

	// -----------------------------------------------------------------
	// public void addClass(String className)
	// -----------------------------------------------------------------
	public void addClass(String className)
	{
		this.addChildTag(XML_TRACECLASS_TAG, XML_CLASSNAME_TAG, className);
	}
	
	// -----------------------------------------------------------------
	// public void addType(String type)
	// -----------------------------------------------------------------
	public void addType(String type)
	{
		// Type names go under the TraceType container as Type entries, mirroring addClass.
		this.addChildTag(XML_TRACETYPE_TAG, XML_TYPENAME_TAG, type);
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

        // Only the first container element is read, as in the preview transform path object;
        // further containers with the same tag are ignored.
        parentList = this.buildObjectList(parentTag);
        if ((parentList != null) && (parentList.size() > 0))
        {
            oList = ((DocXMLObject)parentList.get(0)).buildObjectList(childTag);
            if ((oList != null) && (oList.size() > 0))
            {
                // The first pass counts non-empty texts so the array is allocated at its exact
                // size, and the second pass fills it. Children with texts X, empty, null and Y
                // give a count of 2 and {X, Y}.
                count = 0;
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
        // Null when the container is absent or has no entries; a zero-length array when entries
        // exist but all their texts are empty.
        return(result);
   }

	// -----------------------------------------------------------------
	// public String[] getClassList()
	// -----------------------------------------------------------------
	public String[] getClassList()
	{
		return(getChildElementList(XML_TRACECLASS_TAG, XML_CLASSNAME_TAG));
	}

	// -----------------------------------------------------------------
	// public String[] getTypeList()
	// -----------------------------------------------------------------
	public String[] getTypeList()
	{
		String all[] = null;
		
		// A null result means there is no TraceType container or no Type children, so callers must
		// check before iterating.
		return(getChildElementList(XML_TRACETYPE_TAG, XML_TYPENAME_TAG));
	}
 	
    // -----------------------------------------------------------------
    // public void removeClass(String className)
    // -----------------------------------------------------------------
	public void removeClass(String className)
	{
		this.removeChildTag(XML_TRACECLASS_TAG, XML_CLASSNAME_TAG, className);
	}	

    // -----------------------------------------------------------------
    // public void removeType(String type)
    // -----------------------------------------------------------------
	public void removeType(String type)
	{
		this.removeChildTag(XML_TRACETYPE_TAG, XML_TYPENAME_TAG, type);
	}
	
	// -----------------------------------------------------------------
	// public int getRecordlength()
	// -----------------------------------------------------------------
	public int getRecordlength()
	{
		int result;
		String temp;

		// -1 stands for a missing or non-numeric Recordlength: Integer.valueOf throws
		// NumberFormatException on null or non-digit text, and the empty catch absorbs it. Text
		// 132 gives 132.
		result = -1;
		temp   = DocXMLObject.getElementFromChild(this, 
			XML_RECORDLENGTH_TAG);
		try
		{
			result = Integer.valueOf(temp, 10).intValue();
		}
		catch (Exception e)
		{
		} //endtry
		return(result);
	}
	
	// -----------------------------------------------------------------
	// public void setRecordlength(int)
	// -----------------------------------------------------------------
	public void setRecordlength(int recordlength)
	{	
		try
		{
			// Values below 100 are ignored
			if (recordlength >= 100)
			{
				// A value of 99 leaves the previous setting in place, while 100 is stored as the
				// text 100.
				DocXMLObject.setElementToChild(this, XML_RECORDLENGTH_TAG, 
					(new Integer(recordlength)).toString());
			}
		}
		catch (Exception e)
		{
		} // endtry
	}
}
