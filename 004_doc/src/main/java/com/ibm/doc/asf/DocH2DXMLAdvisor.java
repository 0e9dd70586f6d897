package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocXMLAdvisor;

import java.util.Vector;

/**
 * This class determines how the given tags should be
 * returned to the caller. 
 * 
 * The handling of each HTML tag, e.g. whether an end-tag is required,
 * is taken from the HTML tag definitions.
 * <p>
 */
public final class DocH2DXMLAdvisor extends DocXMLAdvisor
{
   private final static String UNDEFINED_TAG = "docundefined";
   private DocHTMLTagDefinition mTagDef;
   private DocXMLObject mXMLObject, mxUndefined;
   private DocHTMLTagDefinition mhUndefined;
   private String msCurrHTMLTag;
   private Vector mvCurrHTMLTag ;
   private boolean mbisDefined ;
   
   /**
    * standard dataless constuctor
    */
   public DocH2DXMLAdvisor()
   {     
      super();
      // Falls back to a docundefined definition from the tag table so tags missing from it still
      // have a definition.
      if (mbTrace)
         mTracer.traceConstructor (this);
      mTagDef = new DocHTMLTagDefinition();
      mxUndefined = mTags.getHTMLTagObject(UNDEFINED_TAG);
      mhUndefined = new DocHTMLTagDefinition();
      mhUndefined.setXMLObject (mxUndefined);      
   }

   /**
    * Passes the HTML-tag on to adviseEndTag or adviseStartTag.
    * NOTE: There is only ever one tag
    * 
    * @param  sHTMLTag
    * @return Vector of tags (with formatted attributes)
    */
   public Vector adviseHTMLTag (String sHTMLTag)
   { 
      // Upper-cased only for the end-tag test and tracing; the original spelling is passed on.
      String sCurrHTMLTag = sHTMLTag.toUpperCase();
      Vector vCurrHTMLTag;

      // Cleared up front so end tags from the last call are not returned again.
      mvReturn.clear ();
      if (sCurrHTMLTag.startsWith("/"))
      {
         if (mbTrace)
            mTracer.traceUser(this, "dealing with an End-Tag: " + sCurrHTMLTag);
         vCurrHTMLTag = adviseEndTag (sHTMLTag);
      }
      else
      {
         if (mbTrace)
            mTracer.traceUser(this, "dealing with a Start-Tag: " + sCurrHTMLTag);
         vCurrHTMLTag = adviseStartTag (sHTMLTag); 
      }      
      return vCurrHTMLTag;
   } // adviseHTMLTag
   
   /**
    * adviseStartTag converts a HTML start tag.
    * Unknown tags are handled as tags with a required end-tag.
    * NOTE: There is only ever one tag
    * 
    * @param  sHTMLTag
    * @return Vector of tags (with formatted attributes)
    */
   public Vector adviseStartTag (String sHTMLTag)
   { 
      String sCurrHTMLTag = sHTMLTag, 
             sXMLTag = null;
      Vector vCurrHTMLTag = new Vector();
      int iWork = -1;
      
      // Looked up with the case as given, unlike the tag definitions, which upper-case the name.
      mXMLObject = mTags.getHTMLTagObject(sHTMLTag);
         if (mXMLObject != null)
         { 
            mTagDef.setXMLObject (mXMLObject);
            mbisDefined = true;   
            char cEndDef = mTagDef.getEndtagDefinition();
            if (mbTrace)
            {
               mTracer.traceUser (this, mXMLObject.getXML(true,false));
               mTracer.traceUser (this, "End-Value=" + cEndDef);
            }
            if (mTagDef.beginsParagraph())
            {
               // -- Paragraph tag
               //
               //
               iWork = mTagStack.findOptionallyEndedHTMLParagraph();
               // A new paragraph implicitly ends the open paragraph whose end tag is optional;
               // those end tags come before the new tag in the result.
               if (iWork > -1)
               {
                  // close that paragraph
                  closeNTags( iWork);  
                  vCurrHTMLTag.addAll(mvReturn); 
               }
               switch (cEndDef)
               {
                  case DocHTMLTagDefinition.REQUIRED:
                  case DocHTMLTagDefinition.OPTIONAL:
                     sCurrHTMLTag = adviseXML( mXMLObject);
                     vCurrHTMLTag.addElement( sCurrHTMLTag);
                     break;
                     
                  case DocHTMLTagDefinition.FORBIDDEN:
                     // Tags with a forbidden end tag are written self-closed as "TAG/", bypassing
                     // adviseXML.
                     sXMLTag = sCurrHTMLTag + "/";
                     vCurrHTMLTag.addElement( sXMLTag);
                     break;
                  // Any other end-tag value, including UNDEFINED, adds nothing for this tag.
                  default:
               }  // Paragraph switch   
            }
            else
            {
               switch (cEndDef)
               {
                  case DocHTMLTagDefinition.REQUIRED:
                  case DocHTMLTagDefinition.OPTIONAL:
                     sCurrHTMLTag = adviseXML( mXMLObject);
                     vCurrHTMLTag.addElement(sCurrHTMLTag );
                     break;
                     
                  case DocHTMLTagDefinition.FORBIDDEN:
                     sXMLTag = sCurrHTMLTag + "/";
                     vCurrHTMLTag.addElement (sXMLTag);
                     break;
                  default:
               }  // None-Paragraph switch
            }  
         }
         else 
         {
            // trace unexpected
            //
            if (mbTrace)
               mTracer.traceUser (this, sCurrHTMLTag +
                  " not defined");
            // An unknown tag is treated as needing an end tag, so a later end tag can close it by
            // name.
            mXMLObject = createNewXObject( sCurrHTMLTag);
            mXMLObject.setAttribute( DocHTMLTagDefinition.ENDTAG, DocHTMLTagDefinition.SREQUIRED);
            sCurrHTMLTag = adviseXML( mXMLObject);
            vCurrHTMLTag.addElement( sCurrHTMLTag);
         }
      
      if (mbTrace)
      {
         mTracer.traceUser (this, "adviseXML()     returns " + sCurrHTMLTag );
         mTracer.traceUser (this, "adviseHTMLTag() returns " + vCurrHTMLTag.toString());
      }

      return vCurrHTMLTag;
   } // adviseStartTag
   
   
   
   /**
    * Closes the tags on the stack up to the matching start tag.
    * 
    * @param  sHTMLTag
    * @return Vector of end tags
    */
   public Vector adviseEndTag (String sHTMLTag)
   { 
      String sCurrHTMLTag ;
      Vector vCurrHTMLTag = null;

      vCurrHTMLTag = new Vector();
      sCurrHTMLTag = returnEndTagName( sHTMLTag);
      
      // Look up tag
      //
      mXMLObject = mTags.getHTMLTagObject (sCurrHTMLTag);
      if (mXMLObject != null)
      { 
         mTagDef.setXMLObject (mXMLObject);
         mbisDefined = true;
         // Every tag above and including the matching start tag is popped; the resulting end tags
         // are added in stack order.
         int iPos = mTagStack.search( mXMLObject);
         closeNTags( iPos);
         vCurrHTMLTag.addAll (mvReturn);
         
         char cEndtag = mTagDef.getEndtagDefinition();
         if (mbTrace)
         {
            mTracer.traceUser (this, mXMLObject.getXML(true,false));
            mTracer.traceUser (this, "Stack Position=" + iPos);
            mTracer.traceUser (this, "End-Value.....=" + cEndtag);
         }
         // All cases fall through unchanged; the end-tag kind does not alter the result here.
         switch (cEndtag)
         {
            case DocHTMLTagDefinition.REQUIRED:
               break;
            case DocHTMLTagDefinition.OPTIONAL:
               break;
            case DocHTMLTagDefinition.FORBIDDEN:
               break;
            default:
         }
      }
      else 
      {
         // trace unexpected
         //
         if (mbTrace)
            mTracer.traceUser (this, sCurrHTMLTag +
               " not defined");
         // Unknown end tags are matched by name on the stack.
         closeNTags( mTagStack.search( sCurrHTMLTag));
         vCurrHTMLTag.addAll (mvReturn);
      }
      
      if (mbTrace)
      {
         mTracer.traceUser (this, "adviseHTMLTag() returns " + vCurrHTMLTag.toString());
      }

      return vCurrHTMLTag;
   } // adviseEndTag
   
   
   


   /** 
    * @return Vector of Html-tags (with formatted attributes)
    */
   public Vector closeAllTags ()
   { 
      mvReturn.clear();
      // A null argument closes every tag on the stack.
      closeTags (null);  // end all
      if (mbTrace)
         mTracer.traceUser (this, "closeAllTags() returns " 
            + mvReturn.toString());
      return mvReturn;
   } // closeAllTags

   /**
    * Pops tags off the stack and adds their end tags to mvReturn.
    * With null all tags on the stack are closed.
    * 
    * @param  mXMLObject
    */
   private void closeTags ( DocXMLObject mXMLObject)
   {
      DocXMLObject mHTMLObject;

      int iPos;
      DocGMLTagDefinition dgmlDefinition = new DocGMLTagDefinition();
      String sWork = null;
      
                     
      if (mXMLObject == null)
         iPos = mTagStack.size();  // all 'till 0
      else
      {         
         mTagDef.setXMLObject( mXMLObject);
         // sWork is always null here, so the lookup is done with a null name.
         iPos = mTagStack.search( mTags.getGMLTagObject( sWork));
      }
      
      
      // Each popped tag adds "/NAME" to mvReturn, which is not cleared here, so callers clear it
      // first.
      for (int i = 0; i < iPos; i++)
      {
         msbWork.setLength(0);
         mHTMLObject  = (DocXMLObject ) mTagStack.pop();
         dgmlDefinition.setXMLObject( mHTMLObject);
         dgmlDefinition.isInternal();
         msbWork.append( '/')
            .append( mHTMLObject.getTagName());
         mvReturn.add (msbWork.toString());      
      } // for

      if (mbTrace)
         mTracer.traceUser (this, "End sequence: " + mvReturn.toString());
      
      return;
   } // closeTags
   
   /**
    * Closes the top iPos tags of the stack
    * @param iPos
    */
   private void closeNTags ( int iPos)
   {
      DocXMLObject mHTMLObject;
      if (mbTrace)
         mTracer.traceUser (this, "closeNTag("+iPos+")");

      // Clears earlier results, so callers must copy mvReturn before calling again; zero or a
      // negative count pops nothing.
      mvReturn.clear();

      for (int i = 0; i < iPos; i++)
      {
         msbWork.setLength(0);
         mHTMLObject  = (DocXMLObject) mTagStack.pop();
         msbWork.append( '/')
            .append( mHTMLObject.getTagName());
         mvReturn.add (msbWork.toString());      
      } // for
   }  // closeNTags
   
   private String returnEndTagName (String sEndTag)
   {
      String sReturn = null;
      // Drops the leading "/" and surrounding blanks, so "/ b " gives "b".
      sReturn = sEndTag.substring(1);
      return sReturn.trim();
   } // returnEndTagName

}  // class DocH2DXMLAdvisor
