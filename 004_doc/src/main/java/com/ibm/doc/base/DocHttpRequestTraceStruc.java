package com.ibm.doc.base;

import com.ibm.doc.util.DocTracer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Fills one trace record from an HttpServletRequest and writes it through DocTracer, followed by
 * the request parameters, the session and the cookies.
 */
public class DocHttpRequestTraceStruc extends DocHStruc
{
    // Constants for the field values in the HTTPRequest trace output
    public static final String RHeading           = "RqHeading";

    public static final String RContextPath       = "RContextPath";
    public static final String RNumCookies        = "RNumCookies";
    public static final String RHeader            = "RHeader";
    public static final String RMethod            = "RMethod";
    public static final String RPathInfo          = "RPathInfo";
    public static final String RQueryString       = "RQueryString";
    public static final String RequestedSessionId = "RequestedSessionId";
    public static final String RequestURI         = "RequestURI";
    public static final String RServletPath       = "RServletPath";
    public static final String RLocalName         = "RLocalName";
    public static final String RLocalAddr         = "RLocalAddr";
    public static final String RLocalPort         = "RLocalPort";
    public static final String RServerName        = "RServerName";
    public static final String RServerPort        = "RServerPort";
    public static final String RHttpSessionId     = "RHttpSessionId";
    public static final String RCookieId          = "RCookieId";
    public static final String RPathInfoId        = "RPathinfoId";
    public static final String RSessionIdFromCookie  = "RSessionIdFromCookie";
    public static final String RSessionIdFromURL = "RSessionIdFromURL";
    public static final String RSessionValid          = "RSessionValid";
    public static final String RContentType          = "RContentType";
    public static final String REncoding           = "REncoding";
    public static final String RHeaderStuff         = "RHeaderStuff";
    public static final String RFooting            = "RFooting";

    // mask used to hide password values in the parameter trace
    public static final String EIGHT_STARS        = "********";

    // The Field Array, which describes the structure's fields
    protected DocHField[] mHttpRequestTraceArray =  // array of field descriptors
    { new DocHField(RHeading, 0, 1)
      , new DocHField(RContextPath, 0, 1)
      , new DocHField(RNumCookies, 8, 2)
      , new DocHField(RHeader, 0, 1)
      , new DocHField(RMethod, 0, 1)
      , new DocHField(RPathInfo, 0, 1)
      , new DocHField(RQueryString, 0, 1)
      , new DocHField(RequestedSessionId, 0, 1)
      , new DocHField(RequestURI, 0, 1)
      , new DocHField(RServletPath, 0, 1)
      , new DocHField(RLocalName, 0, 1)
      , new DocHField(RLocalAddr, 0, 1)
      , new DocHField(RLocalPort, 0, 2)
      , new DocHField(RServerName, 0, 1)
      , new DocHField(RServerPort, 0, 2)
      , new DocHField(RHttpSessionId, 0, 1)
      , new DocHField(RCookieId, 0, 1)
      , new DocHField(RPathInfoId, 0, 1)
      , new DocHField(RSessionIdFromCookie, 0, 1)
      , new DocHField(RSessionIdFromURL, 0, 1)
      , new DocHField(RSessionValid, 0, 1)
      , new DocHField(RContentType, 0, 1)
      , new DocHField(REncoding, 0, 1)
      , new DocHField(RHeaderStuff, 0, 1)
      , new DocHField(RFooting, 0, 1)
    };

    private HttpServletRequest   mRequest   = null;
    private Hashtable            mData      = null;

    /**
     * Constructor for DocHttpRequestTraceStruc.
     *
     * Build the HTTPRequestTrace structure from the field array of this class.
     */
    public DocHttpRequestTraceStruc(String pInclude, boolean pCopy    )
    {
        super( pInclude, pCopy );

        // set up the super info
        mFA = mHttpRequestTraceArray;     // assign the field array, the base for this class

        // Runs after mFA is assigned, so the lookup is built over this class's field array and not
        // another one.
        buildHashtable();                // build the internal lookup hash structure

        createStruc();  // structure is created

    }

    /**
     * setRequest
     *
     * This fills this structure with the request information and traces it,
     * followed by the parameters, the session and the cookies.
     */
    public void setRequest( Object pInvoker, HttpServletRequest pRequest, HttpServletResponse pResponse, Hashtable pData )
    {
        mRequest   = pRequest;
        mInvoker   = pInvoker;       // This is needed for tracing, save for later use
        mData      = pData;

        // lCLength stays 0 when the request has no cookies, which skips the cookie trace at the
        // end of this method.
        Cookie[]   lCookies  = null;
        HttpSession lSession = null;
        int        lCLength  = 0;
        DocTracer  lTracer   = DocTracer.getInstance();

        lTracer.traceUser( this, "Starting to set the request" );

        String  lJSESSIONID = null;
        String  lPathInfoId = null;
        String  lVal         = null;

        setFieldValue( RHeading, "**Start HttpServletRequest Trace**" );
        setFieldValue( RContextPath, mRequest.getContextPath());

        try
        {
          lCookies = mRequest.getCookies();
          // getCookies returns null, not an empty array, when the request carries no cookies;
          // RNumCookies and RCookieId then keep no cookie values.
          if( lCookies != null )
          {
            lCLength = lCookies.length;
            setIntegerFieldValue( RNumCookies, lCLength );

            // get the JSESSIONID from the cookies
            lJSESSIONID = getJSESSIONIDFromCookie( lCookies );
          }

          setFieldValue( RHeader, "" );
          setFieldValue( RMethod, mRequest.getMethod());
          // The path info is kept in lVal for the jsessionid lookup below; lVal is then reused for
          // the true/false flag strings.
          lVal = mRequest.getPathInfo();
          setFieldValue( RPathInfo, lVal);
          setFieldValue( RQueryString, mRequest.getQueryString());
          setFieldValue( RequestedSessionId, mRequest.getRequestedSessionId());
          setFieldValue( RequestURI, mRequest.getRequestURI());
          setFieldValue( RServerName, mRequest.getServerName());
          setIntegerFieldValue(    RServerPort, mRequest.getServerPort() );
          setFieldValue( RServletPath, mRequest.getServletPath());

          setFieldValue( RContentType, mRequest.getContentType() );
          setFieldValue( REncoding, mRequest.getCharacterEncoding() );
          setFieldValue( RHeaderStuff, constructHeaderStuff() );

          // Passing false keeps the trace from creating a new session when the request has none.
          lSession = mRequest.getSession(false);    // get the session, if available
          if( lSession == null )
          {
            setFieldValue( RHttpSessionId, "**NO SESSION**" );
          }
          else
          {
            setFieldValue( RHttpSessionId, lSession.getId() );
          }

          // A failure here only leaves RPathInfoId null; the remaining fields are still filled and
          // traced.
          try
          {
            // get the JSESSIONID from the pathinfo
            lPathInfoId = getJSESSIONIDFromPathInfo( lVal );
          }
          catch( Exception e ) {}

          setFieldValue(RCookieId, lJSESSIONID );
          setFieldValue(RPathInfoId, lPathInfoId );

          // The three session-id flags are stored as the strings "true" or "false".
          if( mRequest.isRequestedSessionIdFromCookie())
            lVal = "true";
          else
            lVal = "false";

          setFieldValue( RSessionIdFromCookie, lVal );

          if( mRequest.isRequestedSessionIdFromURL())
            lVal = "true";
          else
            lVal = "false";

          setFieldValue( RSessionIdFromURL, lVal );

          if( mRequest.isRequestedSessionIdValid())
            lVal = "true";
          else
            lVal = "false";

          setFieldValue( RSessionValid, lVal );

          setFieldValue( RFooting, "**End HttpServletRequest Trace**" );

          traceStruc();             // trace the structure

        }  // end try
        catch ( Exception e )
        {
          // Any exception above skips traceStruc, so the structure is not traced; the parameter,
          // session and cookie traces below still run.
          lTracer.traceThrowable( this, e );
          setFieldValue( RLocalName, "**Method not available" );
        }

        // Parameters are traced only when the caller passes a data table.
        if( mData != null ) traceParameters();
        if( lSession != null )
        {
          lTracer.traceUser( mInvoker, "** Start HttpSession information" );
          lTracer.traceUser( mInvoker, lSession.toString() );
          lTracer.traceUser( mInvoker, "** End HttpSession information" );
        }
        // lCLength is above 0 only when getCookies returned a non-empty array, so traceCookieArray
        // never gets null.
        if( lCLength>0 )
        {
          traceCookieArray( lCookies );
        }  // end if length > 0

    }  // end of setRequest

    /**
     * traceCookieArray
     *
     * This traces the cookie array to the tracer
     *
     */
    private void traceCookieArray( Cookie[] pCookies )
    {
         // Expects a non-null array; writes name, value, domain, path and comment for each cookie
         // in array order.
         int        lLoop = 0;
         Cookie     lCookie;
         int        lNum;
         DocTracer  tracer;

         lNum    = pCookies.length;
         tracer = DocTracer.getInstance();
         tracer.traceUser(mInvoker," **Start of Cookie Trace" );
         for( lLoop = 0; lLoop < lNum; lLoop++)
         {
           lCookie = pCookies[lLoop];

           // trace the name internals of the cookie

           tracer.traceUser(mInvoker,"Data for Cookie["+lLoop+"]");
           tracer.traceUser(mInvoker,"CookieName   ="+lCookie.getName()    );
           tracer.traceUser(mInvoker,"CookieValue  ="+lCookie.getValue()   );
           tracer.traceUser(mInvoker,"CookieDomain ="+lCookie.getDomain()  );
           tracer.traceUser(mInvoker,"CookiePath   ="+lCookie.getPath()    );
           tracer.traceUser(mInvoker,"CookieComment="+lCookie.getComment() );

         }  // end for lNum

         tracer.traceUser(mInvoker," **End of Cookie Trace" );

    }  // end of traceCookieArray

    /**
     * getJSESSIONIDFromCookie
     *
     * Returns the value of the last cookie whose name ends with JSESSIONID,
     * or null if there is no such cookie.
     *
     */
    private String getJSESSIONIDFromCookie( Cookie[] pCookies )
    {
      // endsWith also matches prefixed names such as "XJSESSIONID"; when several cookies match,
      // the last one in the array wins.
      String lReturn = null;

      for( int i=0; i < pCookies.length; i++ )
      {
        if( pCookies[i].getName().endsWith("JSESSIONID") )
        {
          lReturn = pCookies[i].getValue();
        }
      } // end of for, check all cookies
      return lReturn;

    } // end of getJSESSIONIDFromCookie

    /*
     * getJSESSIONIDFromPathInfo
     *
     * This method will find and return the session id from within the pathInfo
     *
     * It works with that String, if it is present as:
     *    ;jsessionid=
     *
     */
    private String getJSESSIONIDFromPathInfo( String pPathInfo )
    {
      // Returns null for null path info and a marker string when the case-sensitive ";jsessionid="
      // is absent. Everything after the marker is returned, e.g. "/doc;jsessionid=ABC" gives index
      // 4, plus 12, so "ABC".
      int lIndex = -1;
      String lRetVal = null;

      if( pPathInfo != null )
      {
         lIndex = pPathInfo.indexOf( ";jsessionid=" );

        // if we have a ";jsessionid=" id in the pathinfo, we then get it out
        if( lIndex > -1 ) lRetVal = pPathInfo.substring( lIndex + ";jsessionid=".length() );
        else lRetVal = "**jsessionid NOT FOUND**";
      }

      return lRetVal;
    }

    /**
     * traceParameters
     *
     * This traces the parameters
     *
     */
    private void traceParameters()
    {
        // Keys and values of mData must be Strings, as both are cast. Keys are traced in ascending
        // String order after "cm".
        String lKey         = null;
        String lCkey        = null;
        String lCval        = null;
        StringBuffer lStrBuff = new StringBuffer();
        TreeMap lSorted     = null;
        DocTracer    lTracer  = DocTracer.getInstance();
        Iterator iter;

        lSorted = new TreeMap( mData );
        iter    = lSorted.keySet().iterator();

        lTracer.traceUser(mInvoker,"** Start Parameter Trace" );

        // the command is always traced first
        lCkey = "cm";
        // "cm" is written first and unquoted; when it is absent the line reads "cm=null".
        lCval = (String)mData.get( lCkey );
        lStrBuff.append( lCkey );
        lStrBuff.append( '=' );
        lStrBuff.append( lCval );
        lTracer.traceUser( mInvoker, lStrBuff.toString() );

        while( iter.hasNext())
        {
            // The buffer is cleared so each trace line holds one parameter only.
            lStrBuff.setLength( 0 );
            lKey = (String)iter.next();

            // Keys starting with "DataID:" are never traced.
            if( lKey.equals( "cm" ) || lKey.startsWith( "DataID:" )) continue;  // we traced this already, and this is a reserved keywords
            lCval = (String)mData.get( lKey );

            lStrBuff.append( lKey );
            lStrBuff.append( '=' );
            lStrBuff.append( '\"' );
            if( lKey.equals( "password" ) )  // do not show password data
            {
              // One star per character, capped at eight: "abc" gives "***", a 12-character value
              // gives "********".
              lStrBuff.append( EIGHT_STARS.substring( 0, Math.min( EIGHT_STARS.length(), lCval.length() ) ) );
            }
            else lStrBuff.append( lCval );
            lStrBuff.append( '\"' );

            lTracer.traceUser( mInvoker, lStrBuff.toString() );

        }  // end while there are items in the hashtable

        lTracer.traceUser(mInvoker,"** End Parameter Trace" );

    }  // end traceParameters

    /**
     * constructHeaderStuff
     *
     * Provide the request header names and values in the following form
     *
     * [name="value"] [name2="value2"] ....
     *
     */
    private String constructHeaderStuff()
    {
      String      lStr       = null;        // the header name
      String      lHeaderVal = null;        // the header value
      StringBuffer lStrBuffer = new StringBuffer();
      Enumeration  lHeaders   = null;        // get the header enumeration

      lHeaders = mRequest.getHeaderNames();   // get the array
      while( lHeaders.hasMoreElements() )
      {
        lStr = (String)lHeaders.nextElement();  // get the name of the elements
        lHeaderVal = mRequest.getHeader( lStr );
        // Matching ignores case, and the value is always replaced by eight stars whatever its
        // length.
        if( lStr.equalsIgnoreCase( "authorization" ) ) lHeaderVal = EIGHT_STARS;  // do not show credential data
        lStrBuffer.append( "[" );
        lStrBuffer.append( lStr );
        lStrBuffer.append( "=\"" );
        lStrBuffer.append( lHeaderVal );
        lStrBuffer.append( "\"] " );
      }

      return lStrBuffer.toString();

    }

}  // end DocHttpRequestTraceStruc
