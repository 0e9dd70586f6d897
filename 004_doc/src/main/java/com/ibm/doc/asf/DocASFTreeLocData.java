package com.ibm.doc.asf;

import com.ibm.doc.util.DocTracer;

/**
 * This class contains the data describing a location in the object tree : the ASFObject and the index of
 * this location in the children list of the ASFObject.
 */

public final class DocASFTreeLocData
{
   private DocASFObject mASFObject;
   private int mIndex;

   public DocASFTreeLocData (DocASFObject aASFObject, int aIndex)
   {
      mASFObject = aASFObject;
      mIndex = aIndex;

      // The trace text uses the object's toString(). A null object prints as "null".
      StringBuffer tracebuffer = new StringBuffer();
      tracebuffer.append("ASFObject = '");
      tracebuffer.append(aASFObject);
      tracebuffer.append("' - index = '");
      tracebuffer.append(aIndex);
      tracebuffer.append("'");
      DocTracer.getInstance().traceConstructor(this, tracebuffer.toString());
   }

   public DocASFObject getObject()
   {
      return (mASFObject);
   }

   public int getIndex()
   {
      return (mIndex);
   }
} // end class DocASFTreeLocData
