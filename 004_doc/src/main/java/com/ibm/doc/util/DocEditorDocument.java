package com.ibm.doc.util;

import com.ibm.doc.asf.DocH2DXMLAdvisor;
import com.ibm.doc.asf.DocHTMLTagDefinition;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.base.DocXMLObject;

import java.util.Vector;

/**
 * Turns editor text into a CDATA-wrapped XML BODY, dropping comments, processing instructions and
 * namespaced tags and passing the rest through purifyTag and the advisor.
 */
public final class DocEditorDocument extends DocTaggedDocument
{
   static final String XML_END_EDITORDOCUMENT =
                       "</BODY>";

   /**
    * The DOCTYPE declares nbsp, so the &nbsp; entity parses in the body produced here.
    */
   static final String XML_START_EDITORDOCUMENT =
                        "<!DOCTYPE BODY[<!ENTITY nbsp '&#160;'>]>";
   static final String XML_START_BODY =
                       "<BODY>";

   private static final String SUTF_NEWLINE  = "\n"       ;
   private static final String SUTF_CR       = "\r"       ;
   /**
    * Stands in for a single blank between tags, which XML would otherwise treat as ignorable
    * whitespace.
    */
   private static final char   REQ_BLANK = '\u00a0';
                                              /*Unicode 0xA0 is the nbsp character*/
   private static final String UGROUP_ANY = "Any";
   private DocHTMLTagDefinition mhTagDef      ;
   private DocH2DXMLAdvisor     mAdvisor      ;
   private DocHTMLTagDefinition mhHTMLTag     ;
   private String               mEdoc         ;
   private DocTestData          mtd           ;       /* Needed when generating output file*/
   private boolean              mbTestMode    ;
   private DocHTMLTagDefinition mhLastOpen    ;
   private boolean              mbUnsafe;
   private String               msTestFile    ;      /* Base name of test (output) file*/
   private DocXSLObject         mTags;

   private DocXMLObject mXMLObject;

   public DocEditorDocument( String edoc )
   {
      super();

         mdt.traceConstructor( this );             /* Normal constructor call to trace file*/
         mdt.traceUser ( this, edoc );             /*SUTF8 data prior to processing        */

         mEdoc = edoc;                             /* Save argument from instantiating op   */

         initStuff();                                 /* Initialize global items*/
   }

   private void initStuff()
   {
      // Tag names are upper-cased and attribute names lower-cased; the BR, HR and similar checks
      // in returnXML depend on upper-case tag names.
      mbUpperTags             = true;
      mbUpperAttrNames        = false;
      mbLowerAttrNames        = true;
      mbUpperAttrValues       = false;
      mbLowerAttrValues       = false;
      mtd                     = null;
      mbTestMode              = false;
      mbUnsafe                = false;
      msTestFile              = null;
      mTags                   = null;

      // Only a NullPointerException is caught, traced and thrown again; other exceptions go to the
      // caller untouched.
      try
      {
          mhTagDef = new DocHTMLTagDefinition(); /*Contains list of allowable tags*/
          mAdvisor = new DocH2DXMLAdvisor();/* Constructor gets     adv list*/

         mhHTMLTag    = null;
         mhLastOpen   = new DocHTMLTagDefinition();

      }
      catch(NullPointerException npe)
      {
         DocTracer.getInstance().traceError(this, "HTMLTag Object not available in DocXSLConversion.xml" );
         DocTracer.getInstance().traceThrowable(this, npe);
         throw npe;
      }
   }

/**
 * Converts the editor document into an XML body wrapped in a CDATA section.
 */
   public String returnXML()
   {
      StringBuffer s  = null;
      int          i        = 0;
      int          istart   = -1;       /*end of the previous tag*/
      int          istartQ  = 0;        /*position to continue searching from*/
      int          inext    = 0;
      int          iweregone= 0;

      String sws;

      mdt.traceUser ( this, "DocEditorDocument.returnXML() invoked" );
      // This return value is dropped, so newlines remain; the next line starts again from mEdoc,
      // so sws loses only the CRs and is used just for tracing.
      DocBasics.replaceString( mEdoc, SUTF_NEWLINE, "" );
      sws  = DocBasics.replaceString( mEdoc, SUTF_CR, "" );         /* Get rid of any embedded CRs*/

mdt.traceUser( this, sws );
      // Parsing below works on mEdoc, not on the cleaned sws, so the CR removal does not change
      // the output.
      s = new StringBuffer( mEdoc.length() );/*Buffer for constructing edited output string*/
      s.append( "<![CDATA[" );

      s.append( XML_START_EDITORDOCUMENT );


      // Records the offset after the CDATA opening and DOCTYPE; the test file gets the text from
      // here on, without those.
      iweregone = s.length();
      s.append( XML_START_BODY );

      /* If the CONFIGSECTION is missing in the text, reintroduce it*/
      if( -1 == mEdoc.indexOf("<CONFIGSECTION") && (null != mxConfigSection) )
      {
         mdt.traceUser( this, "Re-introducing the CONFIGSECTION" );
         String arrUgroups[];
         if( null == msUserGroup )
         {
            arrUgroups = new String[1];
            arrUgroups[0] = UGROUP_ANY;  /* filter on Any then*/
         }
         else
         {  /* Otherwise, we have two groups to filter on:Any & group*/
            arrUgroups = new String[2];
            arrUgroups[0] = UGROUP_ANY;
            arrUgroups[1] = msUserGroup;
         }
         s.append( mXSLObject.getConfigSectionByUsergroup( arrUgroups, mbUnsafe ) );
      }
      else
         mdt.traceUser( this, "CONFIGSECTION found.." );
      i = 0;
      while( i > -1 )
      {
         // istart holds the last '>' position, so text runs from istart+1 to the next '<'; at the
         // start istart is -1, so text begins at the first character. What follows the last tag,
         // such as the end of the CDATA section, is not copied.
         i = mEdoc.indexOf( "<", istartQ );
         if( i > istart + 1 )
         {/*there is text preceding the xml tag*/
            sws = mEdoc.substring( istart + 1/* past the tag*/, i );
            mdt.traceUser( this, "Plain text={" + sws + "}" );
            // A run of exactly one blank becomes REQ_BLANK; longer whitespace is copied as it is.
            if( 1 == sws.length() && ' ' == sws.charAt( 0 ) )
            {
mdt.traceUser( this, "Isolated blank hit, appending required blank" );
               s.append( REQ_BLANK );
            }
            else
               s.append( sws );
         }       /*Advance to second half of tag pair*/

         if( i > -1 )
         {
            // The search for '>' starts at the '<' just found, so a '>' inside earlier plain text
            // does not end the tag.
            inext = mEdoc.indexOf( ">", i );
            if( -1 == inext ) break;   /* no closing '>', nothing more to parse */
            istart = inext;   /*Save spot of where this tag ends*/
            if( inext > -1 && inext > i )
            {
               sws = mEdoc.substring( i+1, inext );

               switch( whichType(sws) )
               {
                  case '!':
                     mdt.traceUser( this, "Comment ignored=" + sws );
                     break;

                  case '?':
                     mdt.traceUser( this, "Process statement ignored=" + sws );
                     break;

                  case ':':
                     mdt.traceUser( this, "Namespaced Tag ignored=" + sws );
                     break;

                  default:
                     int injs = 0;
                     String sTag;
                     // A tag that closes itself skips the advisor and keeps its own closing slash.
                     if( sws.endsWith("/") )
                     {
                        injs = 1;
                        sws = sws.substring( 0, sws.length()-1 );
                        s.append( "<" );
                        sTag = purifyTag(sws, true);      /* Remove bad attributes*/
                        s.append( sTag );
                        s.append( "/" );
                        s.append( ">" );
                     }
                     else
                     {
                        sTag = purifyTag(sws, true);      /* Remove bad attributes*/
                        Vector vParents = String2Vector(sTag);
                        // The advisor returns the parent tags to open first, with the tag itself
                        // last; an empty list means the tag is not allowed.
                        Vector vkids    = mAdvisor.adviseHTMLTag((String)vParents.elementAt(0));
                        /*records the series of parent tags needed to display it*/
                        if( vkids.size() > 0 )
                        {
                           sTag = constructHTMLString( sTag, vkids);
                           s.append( sTag );
                        }
                        else
                           mdt.traceUser( this, "Tag ignored="+sws );
                     }

                     mdt.traceUser( this, sTag );
                     // For a tag that was not written (empty advice), a slash is still appended
                     // when the name matches.
                     if( 0==injs && sTag.startsWith("BR") ) s.append("/");
                     if( 0==injs && sTag.startsWith("HR") ) s.append("/");
                     if( 0==injs && sTag.startsWith("IMG") ) s.append("/");
                     if( 0==injs && sTag.startsWith("INPUT") ){s.append(' ');s.append("/");}
                     if( 0==injs && sTag.startsWith("USERTAG") ){s.append(' ');s.append("/");}
                     break;
                }/*switch*/
            }
            // Reached only when a '>' was found; the search goes on after it.
            istartQ = inext + 1;
         }
      }
      /* Let the advisor close all open tags*/
      mAdvisor.closeAllTags();
      /*append </BODY> */
      s.append( XML_END_EDITORDOCUMENT );

      if( mbTestMode )
      {/*Create output file if in test mode    */
         mtd = new DocTestData();
         mtd.setOutputFile( msTestFile + "EdiDoc.xml");
         mtd.writeData( s.substring( iweregone ) );
      }

      // The test file is written before this, so it has no closing CDATA marker.
      s.append( "]]>" );        /* closing the CDATA */

      sws = s.toString();
      mdt.traceUser( this, "DocEditorDocument.returnXML() result" );
      mdt.traceUser( this, sws );
      return sws;
   }

   public void setTestFile( String sFile )
   {
      mbTestMode = true;
      msTestFile = sFile;
   }

   private String constructHTMLString( String sWS, Vector vkids)
   {
      StringBuffer sb   = new StringBuffer();
      String sRet    = null;
      int size = vkids.size();
      // Only the last element's trailing slash decides whether the tag is closed on itself.
      String sThat = (String)(vkids.lastElement() );
      mdt.traceUser( this, "constructHTMLString( "+sWS+", "+vkids.toString()+")" );
      mdt.traceUser( this, "Vector.size()="+size );
      // Every element except the last is opened as a parent before the tag; none is closed here.
      if( size > 1 )
         for( int j = 0; j < size - 1; j++ ) /*append the parent tags*/
         {
            sb.append( "<" );
            sb.append( (String)vkids.elementAt( j ) );/*add any parents*/
            sb.append( ">" );
         }
      sb.append( "<" );
      sb.append( sWS );
      if( sThat.endsWith("/") )
         sb.append( "/" );
      sb.append( ">" );

      sRet = sb.toString();
      mdt.traceUser( this, "constructHTMLString result="+sRet );
      return sRet;
   }

   public void setUnsafeSP()
   {
      // Passed to getConfigSectionByUsergroup when the config section is added back; it cannot be
      // reset.
      mbUnsafe = true;
   }

}//class
