package com.ibm.doc.asf;

import com.ibm.doc.base.DocBaseCommandException;
import com.ibm.doc.base.DocBaseCommandResult;
import com.ibm.doc.util.DocCfgASFServletObject;
import com.ibm.doc.util.DocCfgPreviewObject;
import com.ibm.doc.util.DocCfgPreviewTransform;
import com.ibm.doc.util.DocConfigObject;
import com.ibm.doc.util.DocTracer;

import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implement the AFP resource download by the Webviewer.
 * The request contains the filename in the getfile= field.
 * The returned result ( <code> DocAFPResourceCommandResult</code> )
 * contains the found resource or nil.
 */
public class DocAFPResourceCommand extends DocSessionCommand
{
  /** The requested file from the getfile parameter, e.g. "/FONT/100CPGL.300" */
  private String m_member = null;
  /** The JDataset (RIO) Object to read the data from */
  private DocJDataset m_jrio = null;
  /** The hash table with PDS search path info */
  private Hashtable m_pds_table = null;
  
  
  /** Simple Constructor */
  public DocAFPResourceCommand(HttpServletRequest req, HttpServletResponse resp, Hashtable reqParms, boolean isMultiPart)
  {
    super(req, resp, reqParms, isMultiPart);
    
    // The member path may be null here when the request has no getfile parameter;
    // extractDataInformation then fails on it.
    m_member = (String) reqParms.get("getfile");
  }
  
  /** Execute the  request */
  public DocBaseCommandResult executeCommand() throws DocBaseCommandException
  {
    DocTracer        trc            = DocTracer.getInstance();
    DocJDataset      l_jrio         = null;
    String[]         l_extractInfo  = null;
    String           l_resourcetype = null;
    String           l_member       = null;
    String           l_pdsName      = null;
    
    // Get the data from the request
    l_extractInfo  = extractDataInformation(m_member);
    l_resourcetype = l_extractInfo[0];
    l_member       = l_extractInfo[1];
    // Requires setPDSTable to have been called with a non-null table, otherwise this throws. An
    // unknown resource type yields a null dataset name.
    l_pdsName      = (String)m_pds_table.get(l_resourcetype);
    
    trc.traceUser(this , "Client request for file "+m_member);
    trc.traceUser(this , "Resource Type           "+l_resourcetype);
    trc.traceUser(this , "Dataset Name            "+l_pdsName);
    trc.traceUser(this , "Member Name             "+l_member);

    //------------------------------------------------------------
    l_jrio = new DocJDataset(l_member, l_pdsName);

    DocAFPResourceCommandResult l_cmdResult = new DocAFPResourceCommandResult();
    
    l_cmdResult.setMembername(m_member);

    l_jrio.checkfile();
    
    // A missing member is reported as a null file with length 0, which the result turns into a
    // 404.
    if (l_jrio.getFile() == null)
    {
      l_cmdResult.setFile(null);
      l_cmdResult.setFileLen(0);
    }
    else
    {
      l_cmdResult.setFile(l_jrio.getFile());
      l_cmdResult.setFileLen(l_jrio.getFileLen());
    }
    return l_cmdResult;
  }
  // end executeCommand
  
  //========================================================================
  //---------------------------------------------------------------------
  // Additional public methods
  //---------------------------------------------------------------------
  //========================================================================

  /** Sets the PDS (search path) table for this object
    to avoid repeated reading from the configuration and parsing */
  public void setPDSTable(Hashtable ahash)
  {
    // The table is shared as is, not copied; the command only reads it.
    m_pds_table = ahash;
  }
  
  /**
   *  Read the config object and scan the resource file search path.
   */
  static public Hashtable init(Object a_target)
  {
    String       l_pds_path     = null;
    Hashtable    l_pds_table    = null;
    DocTracer     l_trc          = null;
    //------------------------------------------------------------
    Object l_object = null;
    Hashtable     l_athash       = null;

    DocConfigObject          l_cfg_obj          = null;
    DocCfgASFServletObject   l_ASFServlet       = null;
    DocCfgPreviewObject      l_PreviewObj       = null;
    DocCfgPreviewTransform   l_PreviewTransform = null;

    l_cfg_obj = DocConfigObject.getInstance();
    // The trace object for debug output
    l_trc     = DocTracer.getInstance();

    try
    {
      l_ASFServlet = l_cfg_obj.getASFServletConfigObject();
    }
    catch (Exception exc)
    {
      // Any failure to read the servlet configuration is treated like an absent one.
      return l_pds_table;
    }

    if(l_ASFServlet == null)
    {
      return l_pds_table;
    }

    l_PreviewObj = l_ASFServlet.getPreviewObject();
    if( l_PreviewObj == null )
    {
      return l_pds_table;
    }

    l_PreviewTransform = l_PreviewObj.getActiveTransform();
    if( l_PreviewTransform == null )
    {
      return l_pds_table;
    }
    // Get the resource file search path from the configuration
    l_pds_path = l_PreviewTransform.getPath();

    l_trc.traceUser(a_target, "Used (active) Preview Transform = "+ l_PreviewTransform.getName());
    l_trc.traceUser(a_target, "Used Partioned dataset = " + l_pds_path);


    // An empty or null path also leaves the table null, not empty.
    if(l_pds_path != null  &&  l_pds_path.length() > 0)
    {
      if( l_PreviewTransform.isPDSPath() )
      {
        l_pds_table = buildPDSTable(l_pds_path, a_target);
      }
      else
      {
        l_trc.traceError(a_target, "Resource File Location '"+ l_pds_path +
            "' is not ,marked as PDS. Servlet will reject in coming requests !!");
        l_pds_path = null;
      }
    }
    return l_pds_table;
  }
 // end init

  //========================================================================
  //---------------------------------------------------------------------
  // Additional private methods
  //---------------------------------------------------------------------
  //========================================================================

 /**
  * Set up the Hashtable of resource search paths from the ':' separated list.
  */
  private static Hashtable buildPDSTable(String a_pds_path, Object a_target)
  {
    Hashtable l_pds_table = new Hashtable();
    int          l_divider  = -1;
    String       l_resource = null;
    String       l_path     = null;
    DocTracer     l_trc      = DocTracer.getInstance();
    StringTokenizer l_st;
    //------------------------------------------------------------
    l_trc.traceUser(a_target, "PDS Search Path:");
    // Example: "FONT=A.FONTS:OVLY=A.OVLYS" gives FONT to A.FONTS and OVLY to A.OVLYS. A later
    // duplicate key replaces the earlier one.
    l_st = new StringTokenizer(a_pds_path, ":");
    while (l_st.hasMoreTokens())
    {
      // ...  build up the PDS path table     <resource=path> ...
      String token = l_st.nextToken();
      l_divider = token.indexOf('=');
      if(l_divider > -1)
      {
        // Only the first '=' splits, so the path part may itself contain '='.
        l_resource = token.substring(0, l_divider);
        l_path     = token.substring(l_divider+1);
        l_pds_table.put(l_resource, l_path);
        l_trc.traceUser(a_target, (l_resource +" = "+ l_path));
      }
      // else: ignore wrong entries (no = sign)
    }
    return l_pds_table;
  }
  // end buildPDSTable

  /**
   *  Decompose the URL element to resource type and member name
   *  e.g. From  /FONT/300CPRC.300
   *  it should return array containing
   *     String[0] (FONT)
   *     String[1] (300CPRC)
   */
  private String[] extractDataInformation(String a_fullpath)
  {
    StringTokenizer l_uriParts     = null;
    String[]        l_result       = new String[2];
    String          l_listFilter   = null;
    String          l_resourcetype = null;
    String          l_member       = null;
    int             l_divider      = -1;
    String          l_xPath        = a_fullpath;
    
    // Only one leading slash is removed. The tokenizer would skip it anyway, since it drops empty
    // tokens.
    if( a_fullpath.startsWith("/") )
    {
      // We do not need the starting slash
      l_xPath = a_fullpath.substring(1);
    }
    //  <resource_typename>/<member_name>.<filetype>  
    l_uriParts = new StringTokenizer(l_xPath , "/");
    // Resource Type Name
    l_resourcetype = l_uriParts.nextToken();    
    // Member Name (without dot-extension)
    l_member = l_uriParts.nextToken();
    // Cutting at the first dot drops every extension, e.g. "300CPRC.300" becomes "300CPRC".
    l_divider = l_member.indexOf('.');
    if (l_divider > -1)
    {
      l_member = l_member.substring(0,l_divider);
    }

    l_result[0] = l_resourcetype;
    l_result[1] = l_member;
    return l_result;
  }  // end extractDataInformation

}
// end DocAFPResourceCommand
