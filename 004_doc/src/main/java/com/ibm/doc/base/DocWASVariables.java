package com.ibm.doc.base;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;

import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * This Class will wrapper the WebSphere Application Server Admin services
 * and allow a polite exit if they are not available, otherwise this class
 * will resolve WebSphere variables through the AdminOperations MBean.
 *
 */
public class DocWASVariables
{
    // class variables
    public  static final String     NO   = "N";
    public  static final String     YES  = "Y";

    // internal variables
    private AdminService  mAdminservice = null;
    private ObjectName    mAdminops     = null;
    /**
     * Single shared instance, built on the first call to createInstance or getInstance.
     */
    private static DocWASVariables mSelf =null;

    /**
     * This class is a singleton. Therefore to obtain the instance, call getInstance()
     *
     */
    public static DocWASVariables createInstance()
    {
      // Same behaviour as getInstance; either call constructs the instance only once.
      if( mSelf == null )  mSelf = new DocWASVariables();
      return mSelf;
    }

    /**
     * This class is a singleton. Therefore to obtain the instance, call getInstance()
     */
    public static DocWASVariables getInstance()
    {
      if( mSelf == null )  mSelf = new DocWASVariables();
      return mSelf;
    }

    /**
     * This constructor will obtain the WebSphere Admin services and find the relevant Admin operation
     * object name that we need to extract the variables, if that process fails, it fails silently.
     */
    private DocWASVariables()
    {
        // On any failure mAdminservice or mAdminops may stay null; resolveWASVariable then returns
        // null through its catch.
        try    // nothing but failures will cause an exception to be thrown
        {
          StringBuffer lStr   = new StringBuffer();

          // initialize the WAS admin services
          mAdminservice = AdminServiceFactory.getAdminService();

          // obtain the Admin operation object name
          String lNodename = mAdminservice.getNodeName();
          String lProcname = mAdminservice.getProcessName();

          // make the string
          lStr.append( "*:*,type=AdminOperations,node=" );
          // Pattern matching the AdminOperations MBean of this node and process in any domain.
          lStr.append( lNodename );
          lStr.append( ",process=" );
          lStr.append( lProcname );

          String lObjectName = lStr.toString();

          try
          {
            ObjectName lObject = new ObjectName( lObjectName );

            Set lSet = mAdminservice.queryNames( lObject, null );
            // Takes the first match; an empty result throws, which the outer catch swallows,
            // leaving mAdminops null.
            mAdminops = ((ObjectName)(lSet.iterator().next()));

          }
          catch( MalformedObjectNameException moe )
          {
            // After this, mAdminservice is set but mAdminops is still null.
            moe.printStackTrace();
          }
        }
        catch( Exception e )  { }  // if this failed, then we are not running under a usable WebSphere environment

    }  // end DocWASVariables

    /**
     * This method will resolve a WebSphere variable in the manner which WebSphere does it
     *
     * If the variable is resolved, the resolved value is returned
     * If the variable is unresolved, the unresolved value is returned, if the
     * user wishes to have that, otherwise a null is returned
     *
     * To get this to work, you will need to call this method in the following way:
     *
     *       lVal=mAdmin.resolveWASVariable( "PLUGINS_ROOT", true, true );
     *
     * @param  the variable name to expand
     * @param  a flag, which instructs this method if ${ } is to be added around the variable
     * @param  the flag which says whether to return the unresolved variable instead of null
     * @returns String returns the resolved value, the unresolved variable or null
     */
    public String resolveWASVariable( String pVariableName, boolean pwrapReq, boolean pnoresolveReply )
    {
        String lParameter = null;
        String lReply     = null;

        // With wrapping, "PLUGINS_ROOT" is sent as "${PLUGINS_ROOT}".
        if( pwrapReq == true ) lParameter = "${" + pVariableName + "}";
        else lParameter = pVariableName;

        try
        {
          lReply = (String)(mAdminservice.invoke( mAdminops, "expandVariable", new Object[] {lParameter}, new String[] {"java.lang.String"} ));

          // A reply equal to the request is treated as unresolved; a null reply throws here and
          // also ends as null.
          if( lReply.equals( lParameter ) && !pnoresolveReply )
          { 
            lReply = null;
          } // end if variable not found
        }
        catch( Exception e )
        {
          // Any failure, including a missing admin service, yields null whatever pnoresolveReply
          // says.
          lReply = null;
        }
        return lReply;
    }

}   // end class DocWASVariables
