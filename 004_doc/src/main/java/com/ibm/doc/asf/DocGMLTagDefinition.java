/*
 * Answers questions about one GML tag by reading the attributes of its XML definition, which is
 * held in the inherited mxObj. Definitions come from the tag table of the DocXSLConversionObject
 * singleton and are looked up by upper-case tag name. One instance can be pointed at tag after tag
 * with setTagByString or resetDefinition, and mbDefined records whether a definition is currently
 * loaded. Most queries hand an attribute name, and sometimes an expected value, to the wrapper's
 * isYes, isNo, hasValue, isThere and getAttrValue helpers. returnEndValue turns the end attribute
 * into one of the END_ numbers.
 */
package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocXMLObjectWrapper;
import com.ibm.doc.util.DocXSLConversionObject;
import com.ibm.doc.util.DocXSLObject;

public final class DocGMLTagDefinition extends DocXMLObjectWrapper
{
   protected static final String SUPPORTED  = "supported";
   protected static final String ENDTAG    = "endtag";   
   protected static final String MEANSEND  = "meansend";
   protected static final String NEWLINEAFTER  = "newlineafter";
   protected static final String ENDS      = "ends";   
   protected static final String END       = "end";   
   protected static final String START     = "start";   
   protected static final String STARTEND  = "startend";   
   protected static final String SELF      = "self";   
   protected static final String IMP       = "imp";   
   protected static final String OPTIONSSWITHLINE       = "optionsendwithline";   
   protected static final String INTERNAL   = "internal";
   protected static final String CUSTOM     = "custom";   
   protected static final String ACTIONTAG  = "actiontag";
   protected static final String FULLLINE   = "fullline";
   protected static final String LINEEND    = "lineend";   
   protected static final String ATNEWLINE  = "atnewline";   
   protected static final String DELETABLE  = "deletable";
   protected static final String TERM       = "term";
   protected static final String DOT        = "dot";
   protected static final String LINE       = "line";
   protected static final String PRESERVE   = "preserve";
   protected static final String LIST       = "list";
   protected static final String AUTOPARENT = "autoparent";
   protected static final String P          = "p";
   /**
    * isMultiEnder compares the endtag attribute with this value, where other queries check it for
    * yes.
    */
   protected static final String MULTI      = "M";  // "Multi-ender
   protected static final String AFFECTS_CONCATENATION = "affectsConcatenation";
   
   
   
   // END attribute
   public static final int END_SELF        = 0;
   public static final int END_IMP         = 1;
   public static final int END_BYENDTAG    = 2;
   public static final int END_STARTEND    = 3;
   public static final int END_LINEEND     = 4;   
   public static final int END_MODE        = 5;   
   public static final int END_ISENDTAG    = 6;   
   
   public static final int END_UNDEFINED   = 7;   
   public static final int END_NOTSET      = 8;   
   
   /**
    * The position of each entry is the END_ constant of the same number, so returnEndValue can
    * return the loop index directly. Reordering either list breaks that mapping.
    */
   private final String[] ENDVALS = { 
         SELF, IMP, 
         "byendtag", STARTEND, LINEEND, "mode", "isendtag",
         "-", ""};
   
   private DocXSLConversionObject mConfigObject ;
   private DocXSLObject           mTags;
   private boolean mbDefined;
   
   /**
    * Fetches the tag table but loads no tag, so isThereAndDefined is false until setTagByString
    * finds one.
    */
   public DocGMLTagDefinition () 
   { 
      mConfigObject = DocXSLConversionObject.getInstance();
      mTags = mConfigObject.getXSLObject();
      mbDefined = false;
   }
   
   /**
    * Wraps a definition that is already resolved and counts it as defined without a lookup. Unlike
    * the other constructors, it does not fetch the tag table.
    */
   public DocGMLTagDefinition (DocXMLObject pTagObject)
   {
      super(pTagObject);
      mbDefined = true;
   }
   
   /**
    * An unknown name leaves mxObj null and mbDefined false. For example, "li" is looked up as
    * "LI".
    */
   public DocGMLTagDefinition (String pTagString)
   {
      mConfigObject = DocXSLConversionObject.getInstance();
      mTags = mConfigObject.getXSLObject();
      // Tags are looked up by their upper case name
      mxObj = mTags.getGMLTagObject( pTagString.toUpperCase());
      mbDefined = (mxObj != null);
   }
   
   /**
    * Replaces whatever definition was loaded before. The result is the new mbDefined, so a failed
    * lookup also drops the previous tag.
    */
   public boolean setTagByString (String pTagString)
   {
      // Tags are looked up by their upper case name
      mxObj = mTags.getGMLTagObject( pTagString.toUpperCase());
      mbDefined = mxObj != null;
      return mbDefined;
   }

   /**
    * Clears both the flag and the wrapped object, so later attribute queries have no definition to
    * read.
    */
   public void resetDefinition ()
   {
      mbDefined = false;
      mxObj = null;
   }
    
   /**
    * convert End attribute to int 
    * @return END_NOTSET if not set, END_UNDEFINED if not recognized
    */
   public int returnEndValue ()
   {
      // Stays END_NOTSET when the end attribute is absent.
      int iReturn = END_NOTSET;    
      int iPos = 0;
      String sWork = mxObj.getAttributeValue( END);
      if (sWork != null)
      {
         // The comparison ignores case. For example, "LineEnd" fails to match positions 0 to 3 and
         // stops at 4, which is END_LINEEND.
         while (iPos < ENDVALS.length 
            && sWork.equalsIgnoreCase( ENDVALS[iPos]) == false)
            iPos += 1;
         iReturn = iPos;
      }
      return iReturn;
   }

   public boolean isThereAndDefined ()
   { return mbDefined;  }

   public String getXMLAsString()
   {
      // mbDefined guards this call, so an instance with no definition returns null instead of
      // serialising.
      return mbDefined ? mxObj.getXML(false,false) : null;
   }

   // Are we supporting this tag?
   //
   public boolean isSupported()
   { return isYes( SUPPORTED);  }
   
   public boolean isDeletable()
   { return isYes (DELETABLE); }
   
   public boolean isActiontag()
   { return isYes( ACTIONTAG);  }

   public boolean needsNewlineafter()
   { return isYes( NEWLINEAFTER);  }

   // Is this an internal tag?
   //
   public boolean isInternal()
   { return isYes( INTERNAL);  }

   // Is this an end tag?
   //
   public boolean isEndTag()
   { return isYes( ENDTAG);  }
   
   // Is this a multi-ender end tag?
   //
   public boolean isMultiEnder()
   { return hasValue( ENDTAG, MULTI);  }
   
   /** Is this a fullline tag?
    * 
    * @return true, if tag element ends with line but there can be
    *               other tags to this line
    */
   public boolean isFullineTag()
   { return hasValue( ENDS, FULLLINE );  }

   public String endsTag( )
   { return getAttrValue( ENDS );  }
   
   // Does this tag begin a paragraph?
   //
   public boolean beginsParagraph()
   { return isYes( P);  }
   
   /** Is this a self ending tag?
    * 
    * @return true if self ending
    */
   public boolean isSelfEnding()
   { return hasValue( END, SELF);  }

   /**
    * True only when isNo holds for both the custom and the internal attribute.
    */
   public boolean isStandard ()
   { return isNo( CUSTOM) && isNo (INTERNAL); }

   public boolean isCustom ()
   { return isYes( CUSTOM); }
   

   public boolean meansEnd ()
   { return isYes( MEANSEND); }
   
   /** tag begins a paragraph and is ended implicitly
    */
   public boolean isImplictlyEndedParagraph()
   { return beginsParagraph() && hasValue( END, IMP );  }
   
   public boolean contentsEndsWithLine ()
   {  
      // With no definition loaded, this answers false without consulting any attribute.
      // optionsEndWithLine below does the same.
      if (mbDefined)
         return hasValue(END, LINEEND);
      else 
         return false; 
   }

   public boolean optionsEndWithLine ()
   {  
      if (mbDefined)
         return isYes(OPTIONSSWITHLINE);
      else 
         return false; 
   }
   
   public boolean LineEndsTag ()
   {  return hasValue(TERM,LINE); }

   public boolean isEndAndStart ()
   {  return hasValue(END, START); }

   public boolean affectsConcatenation ()
   {  return isYes(AFFECTS_CONCATENATION); }

   /**
    * @return true if the atnewline attribute is set to no
    */
   public boolean noNewline ()
   {  
      boolean bReturn = false;
      // An absent atnewline attribute gives false, so only a tag that states no for it answers
      // true.
      if (isThere(ATNEWLINE))
         bReturn = isNo(ATNEWLINE); 
      return bReturn; 
   }
   
   /** allow blank lines in this tag to be preserved
    * 
    * @return boolean
    */
   public boolean needs2bePreserved ()
   {  
      return isYes(PRESERVE); 
   }

   /*
    *  get the parent tag for this tag
    */
   public String getAutoparentTag ()
   {
      String sReturn = null;
      // Null means the tag names no automatic parent.
      if (isThere(AUTOPARENT))
         sReturn = getAttrValue (AUTOPARENT);
      return sReturn;
   }
   
   public boolean needsParent ()
   {
      boolean bReturn = false;
      // Checks isThere first, so a missing autoparent attribute answers false.
      if (isThere(AUTOPARENT))
         bReturn = isYes(AUTOPARENT); 
      return bReturn; 
   }
   
   public boolean isListTag()
   {
      // Only the presence of the list attribute counts, whatever its value.
      return isThere(LIST);
   }
   
   public String getListAttribute()
   {
      String sReturn = null;
      if (isListTag())
      {
         // Builds the fixed text ` list="Y"`, with a leading space so it can be appended straight
         // after a tag name or earlier attributes. The value is always Y, whatever the tag's own
         // list attribute says.
         StringBuffer sbWork = new StringBuffer(); 
         sbWork.append(' ');
         sbWork.append(LIST);
         sbWork.append("=\"");
         sbWork.append("Y");
         sbWork.append("\"");
         
         sReturn = sbWork.toString();
      }
      return sReturn;
   }
}
