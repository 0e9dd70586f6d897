package com.ibm.doc.clientapi;

import com.ibm.doc.base.DocBasics;

import java.net.URLDecoder;

/**
 * Class to handle the Server and Invocation Data
 */
public class DocHostData
{
    //Constants:
    // <docAInvoke>
    private static final String FSN_AINVOKE0   = "<docAInvoke>";
    // </docAInvoke>
    private static final String FSN_AINVOKE1   = "</docAInvoke>";
    // <AIHdr>
    private static final String FSN_AIHDR0     = "<AIHdr>";
    // </AIHdr>
    private static final String FSN_AIHDR1     = "</AIHdr>";
    
    // Structure names
    // <AIServer>
    private static final String FSN_AISERVER0    = "<AIServer>";
    // </AIServer>
    private static final String FSN_AISERVER1    = "</AIServer>";
    // <AIHostnick>
    private static final String FSN_AIHOSTNICK0  = "<AIHostnick>";
    // </AIHostnick>
    private static final String FSN_AIHOSTNICK1  = "</AIHostnick>";
    // <AILanguage>
    private static final String FSN_AILANGUAGE0  = "<AILanguage>";
    // </AILanguage>
    private static final String FSN_AILANGUAGE1  = "</AILanguage>";
    // <AISessionid>
    private static final String FSN_AISESSIONID0 = "<AISessionid>";
    // </AISessionid>
    private static final String FSN_AISESSIONID1 = "</AISessionid>";
    // <AIUser>
    private static final String FSN_AIUSER0      = "<AIUser>";
    // </AIUser>
    private static final String FSN_AIUSER1      = "</AIUser>";
    // <AICalllevel>
    private static final String FSN_AICALLLEVEL0 = "<AICalllevel>";
    // </AICalllevel>
    private static final String FSN_AICALLLEVEL1 = "</AICalllevel>";
    // <AIObject>
    private static final String FSN_AIOBJECT0    = "<AIObject>";
    // </AIObject>
    private static final String FSN_AIOBJECT1    = "</AIObject>";
    // <AIInfo>
    private static final String FSN_AIINFO0      = "<AIInfo>";
    // </AIInfo>
    private static final String FSN_AIINFO1      = "</AIInfo>";
    // <AISokey>
    private static final String FSN_AISOKEY0     = "<AISokey>";
    // </AISokey>
    private static final String FSN_AISOKEY1     = "</AISokey>";
    // <AITrace>
    private static final String FSN_AITRACE0     = "<AITrace>";
    // </AITrace>
    private static final String FSN_AITRACE1     = "</AITrace>";
    // <AITstmp>
    private static final String FSN_AITSTMP0     = "<AITstmp>";
    // </AITstmp>
    private static final String FSN_AITSTMP1     = "</AITstmp>";
    
    //  some URL definitions
    private static final String URL_REQ       = "http://";
    // frame page docimframe.html
    private static final String URL_FRAME     = "/docimframe.html?";
    // servlet name
    private static final String URL_SERVLET   = "/servlet?";
    // cm=signonimplicit
    private static final String URL_COMMAND   = "cm=signonimplicit";
    // hostnickname=
    private static final String URL_NICK      = "&hostnickname=";
    // language=
    private static final String URL_LANG     = "&language=";
    // calllevel=
    private static final String URL_CALLL     = "&calllevel=";
    // sessionid=
    private static final String URL_SESSIONID = "&sessionid=";
    // userid=
    private static final String URL_USERID    = "&userid=";
    // asfgilobject
    private static final String URL_GILOBJ    = "&asfgilobject=";
    // asfsessinfo
    private static final String URL_SESSINFO  = "&asfsessinfo=";
    // sessiontrc
    private static final String URL_TRACE     = "&sessiontrc=";
    // timestamp
    private static final String URL_TIME      = "&timestamp=";
    // docreturl=
    private static final String URL_RESUMEURL = "&docreturl=";
    // doccorrel=
    private static final String URL_CORREL    = "&doccorrel=";
    // docforceres=
    private static final String URL_FORCERES  = "&docforceres=";
    // docforcexsl=
    private static final String URL_FORCEXSL  = "&docforcexsl=";
    
    // asf version
    private static final String ASF_VERSION   = "20";
    
    // pad characters
    private static final char   PAD_CHAR      = '0';
 
    //***********************
    // some fields for use in accessing the data
    private String msHD = null;
    /**
     * miStart and miEnd are the tag positions from the last findPair call; every extractData call
     * overwrites them, so they describe only the most recent lookup.
     */
    private int miStart = 0;
    private int miEnd = 0;
    private int miLen = 0;
    
    /**
     * Data bounds from the last findPair: the index after the start tag and the index of the end
     * tag, or -1 when that tag pair was not found.
     */
    private int miDataPos0 = 0;
    private int miDataPos1 = 0;
    private boolean mbTestdriver = false;
    
    //***********************
    // fields for rerouting
    private String mReroute = null;
    private boolean mbReroute = false;
    //***********************
    // fields for setting resume URL
    private String msResumeURL = null;
    private boolean mbResumeURLSet = false;
    //***********************
    // fields for setting correlation
    private String msCorrelation = null;
    private boolean mbCorrelation = false;
        //***********************
    // fields for forcing resume
    private boolean mbForceResume = false;
    private String msForceVal = null;
    private String msForceXSL = null;
    
    //* Return SIB structure
    private DocSIB2Struc mReturnSIB = null;
    //* Send SIB Structure
    private DocSIB2Struc mSendSIB = null;
    /**
     * Constructor.
     *
     * @param hostData HostData for the instance.
     * @param bTestdriver true to enable test driver tracing.
     */
    public DocHostData( String hostData, boolean bTestdriver )
    {
        // The host data is kept as given and searched again by every getter, so the getters only
        // return what msHD holds.
        super();
        msHD = hostData;
        mbTestdriver = bTestdriver;
        // for demand load
        miStart = -1;
        miEnd = -1;
        miDataPos0 = -1;
        miDataPos1 =-1;
        // create the Return SIB Structure and initialize
        mReturnSIB = new DocSIB2Struc( mbTestdriver );
        // The return SIB must be loaded from the host data before the send SIB copies its
        // structure from it in createStruc.
        mReturnSIB.setInstance( msHD );
        // create the send structure 
        mSendSIB = new DocSIB2Struc( mbTestdriver );
        // updateSendSIB runs last because it reads the session id from msHD and overwrites fields
        // copied from the return SIB.
        mSendSIB.createStruc( mReturnSIB, false );
        // set some fields in the SIB structure
        updateSendSIB();
    }
    
    /**
     * Set data for rerouting.
     *
     * @param reroute URL to specify rerouting
     */
    public void setReroute( String reroute )
    {
        // Once set, getServer returns this value for every later URL instead of the AIServer tag.
        mReroute = reroute;
        mbReroute = true;
    }
    
    /**
     * Set resume url and correlation id.
     *
     * @param resumeURL Valuel to be added to URL_RESUMEURL parameter.
     * @param correlation Value to be added to URL_CORREL parameter.
     */
    public void setResumeURL( String resumeURL, String correlation )
    {
        // Resume URL and correlation are always set together, so both parameters appear in the URL
        // or neither does.
        msResumeURL = resumeURL;
        mbResumeURLSet = true;
        msCorrelation = correlation;
        mbCorrelation = true;
    }
    
    /**
     * Get the resume url.
     *
     * @return The resumem url.
     *
     */
    public String getResumeURL()
    {
        return msResumeURL;
    }
    /**
     * Get the invociation XML data that was saved.
     * 
     * @return The XML data of the return SIB.
     */
    public String getInvocationXML()
    {
        return mReturnSIB.getXMLData();
    }
    // access methods
    //  get the user id
    public  String getUserid()
    {
        return extractData( FSN_AIUSER0, FSN_AIUSER1 );
    }
    //  get the session id
    public  String getSessionID()
    {
        return extractData( FSN_AISESSIONID0, FSN_AISESSIONID1 );
    }
    //  get the language
    public String getLanguage()
    {
        return extractData( FSN_AILANGUAGE0, FSN_AILANGUAGE1 );
    }
    //  get AI Info
    public String getInfo()
    {
        return extractData( FSN_AIINFO0, FSN_AIINFO1 );
    }
    //  get the nick name
    public String getNick()
    {
        return extractData( FSN_AIHOSTNICK0, FSN_AIHOSTNICK1 );
    }
    //  get the server
    public String getServer()
    {
        // A reroute takes priority over the AIServer tag, even when mReroute is null.
        String data = null;
        if( mbReroute )
        {
            data = mReroute;
        }
        else
        {
            data = extractData( FSN_AISERVER0, FSN_AISERVER1 );
        }
        return data;
    }
    //  get the calllevel
    public String getCalllevel()
    {
        return extractData( FSN_AICALLLEVEL0, FSN_AICALLLEVEL1 );
    }
    public String getGilObject()
    {
        return extractData( FSN_AIOBJECT0, FSN_AIOBJECT1 );
    }
    public String getTrace()
    {
        return extractData( FSN_AITRACE0, FSN_AITRACE1 );
    }
    public String getTimestamp()
    {
        String data = extractData( FSN_AITSTMP0, FSN_AITSTMP1 );
        return data;
    }
    /**
     * Extract some data from the Host data.
     * 
     * @param sTag0 The start tag.
     * @param sTag1 The end tag.
     * @return The data found or a null String if not found.
     */
    private String extractData( String sTag0, String sTag1 )
    {
        String data = null;
        if( findPair( sTag0, sTag1 ) )
        {
            // Returns the text between the tags, for example "ab" from "<AIUser>ab</AIUser>"; a
            // tag pair that is present but empty gives "".
            data = msHD.substring( miDataPos0, miDataPos1 );
        }
        return data;
    }
    /**
     * Find the specified pair of strings indicating the start and end of the data
     *
     * @param sTag0 String that indicates the start of data
     * @param sTag1 String that indicates the end of data
     * @return true if the pair was found in the data in the proper order, false otherwise.
     */
    private boolean findPair( String sTag0, String sTag1 )
    {
        // Only the first occurrence of each tag counts, and an end tag found before the start tag
        // means not found.
        boolean bFound = false;
        miStart = -1;
        miEnd = -1;
        miDataPos0 = -1;
        miDataPos1 =-1;
        // look for the string
        miStart = msHD.indexOf( sTag0 );
        miEnd = msHD.indexOf( sTag1 );
        // With miEnd > miStart the substring bounds are ordered, but the start tag may still
        // overlap the end tag if the data is malformed.
        if( miStart > -1 && miEnd > -1 && miEnd > miStart )
        {
            miDataPos0 = miStart + sTag0.length();
            miDataPos1 = miEnd;
            bFound = true; 
        }
        return bFound;
    }
    public String getReturnXCode()
    {
        // Same value as getReturnProgram; both read the program name from the send SIB.
        return mSendSIB.getProgramName();
    }

    public String getReturnProgram()
    {
        return mSendSIB.getProgramName();
    }
    
    public String getReturnData()
    {
        return mSendSIB.getStringData();
    }
    /**
     * This is to support CICS.  This method returns a 32528 length string that includes an XM header.
     * @return The header followed by the SIB data, padded to 32528 characters.
     */
    public String getCICSReturnData()
    {
        DocCICSHeader cicsHeader = new DocCICSHeader( mbTestdriver );
        // 32528 is the fixed size of the returned record, including the header.
        StringBuffer sb = new StringBuffer( 32528 );
        cicsHeader.createStruc();
        cicsHeader.initHeader();
        // get the SIB data 
        String sSIB = mSendSIB.getStringData();
        // set length into cics header of this data
        cicsHeader.setItemLen( sSIB.length() );
        cicsHeader.traceStruc();
        // add header to string buffer
        sb.append( cicsHeader.getStringData() );
        // add data to string buffer
        sb.append( sSIB );
        // The total length before padding; any data past 32528 characters is lost when setLength
        // truncates.
        int dataLen = sb.length();
        // fill with space up to special length
        sb.setLength( 32528 );
        for( int i = dataLen; i < 32528; i++ )
        {
            sb.setCharAt( i, ' ' );
        }
        
        return sb.toString();
    }
    /**
     * Get the full session ID.
     *
     * @return The session id padded or cut to 8 characters, followed by the call level.
     */
    public String getFullSessionID()
    {
        StringBuffer sb = new StringBuffer();
        sb.append( getSessionID() );
        // Padding with 8 blanks and then cutting to 8 gives a fixed-width id: "AB12" becomes "AB12
        // " before the call level.
        sb.append( "        " );
        // A null session id is appended as "null" and still padded to 8 characters.
        sb.setLength( 8 );
        sb.append( getCalllevel() );
        return sb.toString();
    }

    /**
     * Set the terminal ID in the SIB structure.
     * @param sTerminalID The terminal id.
     */
    public void setTerminalID( String sTerminalID )
    {
        mSendSIB.setTerminalID( sTerminalID );
        if( mbTestdriver )
        {
            mReturnSIB.compareAndTrace( mSendSIB );
        }
    }
    /**
     * Set values for forcing resume.
     * @param val Value of resume command/menu function.
     * @param xsl Specify an XSL file to be used.
     */
    public void setForceResume( String val, String xsl )
    {
        mbForceResume = true;
        msForceVal = val;
        msForceXSL = xsl;
    }
    /**
     * Update the send SIB.
     */
    private void updateSendSIB()
    {
        // Data length is set to the structure's own length, so it must follow any change to the
        // structure layout.
        mSendSIB.setASFVersion( ASF_VERSION );
        mSendSIB.setDataLength( mSendSIB.getStrucLen() );
        mSendSIB.setTerminalID( getSessionID() );
        mSendSIB.setRequest( "RES_TRAN" );
        if( mbTestdriver )
        {
            mReturnSIB.compareAndTrace( mSendSIB );
        }
    }
    /**
     * Builds the invocation URL from the hostnickname, language, calllevel, server, sessionid,
     * userid, GIL object, session info, trace and timestamp, using URL_REQ as prefix.
     */
    public String returnInvocationURL()
    {
        return returnInvocationURL( URL_REQ, URL_REQ );
    }
    /**
     * Used to override the method using URL_REQ declared above to handle the cases where
     * the prefix before the server name may include an "s" for https if the invocation URL was https.
     * @param urlReq
     * @param frameUrlReq
     * @return The decoded invocation URL.
     */
    public String returnInvocationURL( String urlReq, String frameUrlReq )
    {
        StringBuffer sb = new StringBuffer();

        //***********************
        // the base server data part
        sb.append( urlReq );
        // The servlet URL is embedded whole in the frame URL query, which is why the server
        // appears twice.
        sb.append( getServer() );
        sb.append( URL_FRAME );
        
        //***********************
        // the command for servlet call
        sb.append( frameUrlReq );
        sb.append( getServer() );
        sb.append( URL_SERVLET );
        sb.append( URL_COMMAND );
        
        //***********************
        // add 3 pieces of user info
        
        // hostnickname
        sb.append( URL_NICK );
        sb.append( getNick() );
        
        // language=
        sb.append( URL_LANG );
        sb.append( getLanguage() );
        
        // calllevel=
        sb.append( URL_CALLL );
        sb.append( getCalllevel() );
        
        //***********************
        // complex case - use special routine
        // sessionid
        sb.append( URL_SESSIONID );
        // The session id must be escaped here, since '#', '%' and '&' would otherwise break the
        // query string.
        sb.append( constructSessionId() );
        
        //***********************
        // the other user items
        // userid
        sb.append( URL_USERID );
        sb.append( getUserid() );
        
        // gil object
        sb.append( URL_GILOBJ );
        sb.append( getGilObject() );
        
        // session Info
        sb.append( URL_SESSINFO );
        sb.append( getInfo() );
        
        // session Trace
        sb.append( URL_TRACE );
        sb.append( getTrace() );
        
        // timestamp
        sb.append( URL_TIME );
        // strip off stuff before the time stamp
        String sTstmp = getTimestamp();
        sb.append( sTstmp == null ? sTstmp : sTstmp.substring( Math.min( 4, sTstmp.length() ) ) );
        
        //*******************
        // Resume URL
        if( mbResumeURLSet )
        {
            sb.append( URL_RESUMEURL );
            sb.append( msResumeURL );
        }
        
        //*******************
        // Correlation
        if( mbCorrelation )
        {
            sb.append( URL_CORREL );
            sb.append( msCorrelation );
        }
        //*******************
        // Forced Resume
        if( mbForceResume )
        {
            sb.append( URL_FORCERES );
            sb.append( msForceVal );
            // The XSL parameter is added only with a forced resume and only when it is non-empty.
            if( msForceXSL != null && 0 < msForceXSL.length() )
            {
                sb.append( URL_FORCEXSL );
                sb.append( msForceXSL );
            }
        }

        // Missing tags are appended as the text "null", because StringBuffer.append writes null
        // that way.
        String url = sb.toString();
        
        try
        {
            // Decoding the whole URL also turns the %23, %25 and %26 escapes from
            // constructSessionId back into '#', '%' and '&'.
            url = URLDecoder.decode( url, "UTF-8" );
        }
        catch( Exception ex )
        {
        }
        
        return url;
        
    }
    
    /**
     * Construct the session id from the host data.<br>
     * Replaces #, % and &amp; in the session id with their escapes, pads or cuts
     * the result to 8 characters and appends the call level.
     * @return String to be used in the URL for the session.
     */
    private String constructSessionId()
    {
        String sSessionId = getSessionID();
        // replace a # with %23 since it is a special character for URL
        sSessionId = DocBasics.replaceString( sSessionId, "#", "%23" );
        // '%' is escaped after '#', so the '%' in the new "%23" becomes "%2523"; swapping these
        // two steps changes the result.
        sSessionId = DocBasics.replaceString( sSessionId, "%", "%25" );
        sSessionId = DocBasics.replaceString( sSessionId, "&", "%26" );
        StringBuffer sb = new StringBuffer();
        sb.append( sSessionId );
        sb.append( "        " );
        // The escapes count toward the 8 characters, so a long escaped id is cut; for example
        // "A#B" becomes "A%23B" plus 3 blanks.
        sb.setLength( 8 );
        sb.append( getCalllevel() );
        return sb.toString();
    }
}
