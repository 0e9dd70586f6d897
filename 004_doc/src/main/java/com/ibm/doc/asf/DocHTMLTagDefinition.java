/*
 * Answers questions about one HTML tag from its XML definition, which is looked up by upper-case
 * name in the HTML tag table of the DocXSLConversionObject singleton. It classifies how the tag is
 * ended by the first character of its endtag attribute (forbidden, required or optional) and
 * whether the tag begins a paragraph. As with the GML counterpart, mbDefined tracks whether a
 * definition is loaded, and setTagByString or resetDefinition switch the same instance to another
 * tag.
 */
package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocXMLObjectWrapper;
import com.ibm.doc.util.DocXSLConversionObject;
import com.ibm.doc.util.DocXSLObject;

public final class DocHTMLTagDefinition extends DocXMLObjectWrapper
{
   protected static final String P          = "p";
   protected static final String ENDTAG    = "endtag";
   /**
    * The string forms are compared with attribute values or written into them. The char forms
    * match what getEndtagDefinition returns.
    */
   public  static final String SFORBIDDEN = "F";
   public  static final String SREQUIRED  = "R";
   public  static final String SOPTIONAL  = "O";
   public  static final char FORBIDDEN = 'F';
   public  static final char REQUIRED  = 'R';
   public  static final char OPTIONAL  = 'O';
   public  static final char UNDEFINED = 'U';
   private DocXSLConversionObject mConfigObject ;
   private DocXSLObject           mHTags;
   private boolean mbDefined;
   
   public DocHTMLTagDefinition () 
   { 
      super();
      mt.traceConstructor (this);
      mConfigObject = DocXSLConversionObject.getInstance();
      mHTags = mConfigObject.getXSLObject();
      mbDefined = false;
   }
   
   /**
    * Counts the given object as defined without a lookup, and does not fetch the tag table.
    */
   public DocHTMLTagDefinition (DocXMLObject pTagObject)
   {
      super(pTagObject);
      mbDefined = true;
   }
   
   public DocHTMLTagDefinition (String pTagString)
   {
      mConfigObject = DocXSLConversionObject.getInstance();
      mHTags = mConfigObject.getXSLObject();
      // Tags are looked up by their upper case name
      mxObj = mHTags.getHTMLTagObject( pTagString.toUpperCase());
      mbDefined = (mxObj != null);
   }
   
   /**
    * A failed lookup clears the previous definition as well as returning false.
    */
   public boolean setTagByString (String pTagString)
   {
      // Tags are looked up by their upper case name
      mxObj = mHTags.getHTMLTagObject( pTagString.toUpperCase());
      mbDefined = mxObj != null;
      return mbDefined;
   }

   public void resetDefinition ()
   {
      mbDefined = false;
      mxObj = null;
   }
    
   /**
    * Needs a loaded definition whose endtag attribute is present. Only the first character counts,
    * so "R" gives REQUIRED, and an empty value gives UNDEFINED.
    */
   public char getEndtagDefinition ( )
   {
      char cReturn; 
      String sWork = mxObj.getAttributeValue( ENDTAG);
      if (sWork.length() > 0)
         cReturn = sWork.charAt(0);
      else
         cReturn = UNDEFINED;
      return cReturn;
   }

   public boolean isThereAndDefined ()
   { return mbDefined;  }

   public String getXMLAsString()
   {
      // Null when no definition is loaded.
      return mbDefined ? mxObj.getXML(false,false) : null;
   }

   // Does this tag begin a paragraph?
   //
   public boolean beginsParagraph()
   { return isYes( P);  }
   
   // Does this tag begin a paragraph with an optional end-tag?
   //
   public boolean isOptionallyEndedParagraph()
   { return isYes( P) && hasValue( ENDTAG, SOPTIONAL );  }
   
   /**
    * Currently the same answer as beginsParagraph; the endtag value is not checked here.
    */
   public boolean isImplictlyEndedParagraph()
   { return beginsParagraph();  }
}
