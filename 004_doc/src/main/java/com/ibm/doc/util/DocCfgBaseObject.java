package com.ibm.doc.util;

import com.ibm.doc.base.DocXMLObject;

import java.io.File;
import java.util.List;

/*
 *<p> 
 *DocCfgBaseObject class holds the value for the 
 *configuration objects like : 
 *Logging , Tracing , Mailing , TestEnv , ASFServlet , Security ,
 *Network , XSL , Spellcheck , Buttons , Menus , Toolbars
 *The DocCfgBaseObject class derives from DocXMLObject<br>
 *
 *<p><b>method signature/use:</b>
 *<ul>
 *<li><b>DocCfgBaseObject</b>constructor 
 *<li><b>init</b>initialises the value for all the variables
 *<li><b>getComment</b> get the comments
 *<li><b>getCustomerName</b>get the customer names
 *<li><b>getLastChanged</b>get the last change details
 *<li><b>getLastChangedBy</b> get the last changed user 
 *<li><b>getHostList</b>get the list of the host objects
 *<li><b>getLogConfigObject</b>get the value of the log configuration object
 *<li><b>getMailingConfigObject</b>get the value of the Mailing  configuration object
 *<li><b>getClientMenusObject</b>get the value of the Client Menu  configuration object
 *<li><b>getClientToolbarObject</b>get the value of the client Toolbar  configuration object
 *<li><b>getClientButtonsObject</b>get the value of the Client Button  configuration object
 *<li><b>getEditorToolbarObject</b>get the value of the Editor Toolbar configuration object
 *<li><b>getTestEnvConfigObject</b>get the value of the Test Environment  configuration object
 *<li><b>getTraceConfigObject</b>get the value of the Tracing  configuration object
 *<li><b>getPasswordSecurityObject</b>get the value of the Security  configuration object
 *<li><b>getXSLObject</b>get the value of the XSL  configuration object
 *<li><b>getNetworkTimeout</b> get the timeout value for the Network configuration file 
 *<li><b>getNetworkThreshold</b>get the threshold value for the Network configuration file
 *<li><b>getXSLPath</b>get the XSL Path of the configured function
 *<li><b>getNLSPath</b>get the NLS path of the configured function
 *<li><b>isUseSessionUserId</b>get the use session user id flag
 *<li><b>setUseSessionUserId</b>set the use session user id flag
 *<li><b>getNetworkConfigFile</b> get the Network Configurations File
 *<li><b>getUpdateCount</b>get the updated count value of the DocCfgBaseObject
 *<li><b>getLastChangeBuildNumber</b>get the recently updated build number
 *<li><b>incrementUpdateCount</b>increment the count of the updation 
 *<li><b>updateLastChanged</b> update the value of the last changed value
 *<li><b>updateLastChangedBy</b>update the last modified by value
 *<li><b>updateLastChangeBuildNumber</b>update the build number for the Last change made
 *<li><b>updateComment</b>update the comment of the selected objects
 *<li><b>updateCustomerName</b> update the customer name of the object
 *<li><b>updateNetworkConfigFile</b>update the Network Configuration files used by the tool
 *<li><b>updateNetworkThreshold</b>update the value of the Threshold of the Network Component
 *<li><b>updateNetworkTimeout</b>update the time out value of the network operation
 *<li><b>updateXSLPath</b> update the XSL path values
 *<li><b>updateXSLConversionFile</b> update the XSL Conversion files used by the tool
 *<li><b>updateNLSPath</b> update the National language Support path
 *<li><b>getNLSLanguageList</b>get the NLS Language list of the selected objects
 *<li><b>getNLSPath</b>get the NLS path of the selected object
 *<li><b>getASFServletConfigObject</b>get the ASFServletConfigObject
 *<li><b>getSpellcheckConfigObject</b>get the value of the spell checker configuration object 
 *<li><b>setHostList</b>replace the host objects with the given host list
 *</ul>
 *
 */
public class DocCfgBaseObject extends com.ibm.doc.base.DocXMLObject 
{	
    /**
     * Tag names used under this element; renaming any of them changes which XML children the
     * getters and updaters find.
     */
    private static final String XML_NLS_LANGUAGE_TAG = "Language";
   private static final String XML_PATH_TAG = "Path"; 
   private static final String XML_XSL_HTML_PATH_TAG = "HTMLPath";
   private static final String XML_CONFIGFILE_TAG = "ConfigFile"; 
   private static final String XML_TIMEOUT_TAG = "Timeout";
   private static final String XML_THRESHOLD_TAG = "Threshold"; 
   private static final String XML_USE_SESSION_USERID_TAG =  "UseSessionUserId"; 
   
   private static final String XML_CUSTOMERNAME_TAG = "CustomerName";
   private static final String XML_LASTCHANGED_TAG =  "LastChanged";
   private static final String XML_LASTCHANGEDBY_TAG =  "LastChangedBy";
   private static final String XML_UPDATECOUNT_TAG =  "UpdateCount";
   private static final String XML_COMMENT_TAG =  "Comment";
   //build number.
   private static final String XML_LASTCHANGEBUILDNUMBER_TAG =  "LastChangeBuildNumber";
   /**
    * Cached child lookups. A field is filled on the first getter call that finds the child, and is
    * kept after that even if the child is later removed from the tree.
    */
   DocXMLObject mClientButtonsObj;
   DocXMLObject mEditorButtonsObj;
   DocXMLObject mEditorToolbarObj;
   DocXMLObject mClientMenusObj;
   DocXMLObject mClientToolbarObj;
   /**
    * Constructor.
    * @param <tagName> tag Name of the XML Element.
    * @param <parent> parent object of the current DocXMLObject.
    */
   public DocCfgBaseObject(String tagName, DocXMLObject parent) 
   {
      // The superclass is built first; init() then clears the cached child references.
      super(tagName,parent);
      init();
   }

   /**
    * add language element to XML obj.
    *
    * @param  language name for which to add element.
    * @return void.
    */
   public final void addLanguage(String language) {
      // Adds a Language entry under the NLS child; getNLSLanguageList reads these back.
      this.addChildTag("NLS",XML_NLS_LANGUAGE_TAG,language);
   }
   
   /**
    * This method returns the DocCfgASFServletObject of this configuration.
    * @return DocCfgASFServletObject. 
    */
   public DocCfgASFServletObject getASFServletConfigObject()
   {
      DocCfgASFServletObject asfServletConfigObj = null;
      // The cast assumes the ASFServlet child was built as a DocCfgASFServletObject; any other
      // type throws ClassCastException. The result is null when there is no such child.
      asfServletConfigObj=(DocCfgASFServletObject)getFirstObject("ASFServlet");
      return asfServletConfigObj;
   }
    /**
    * return object describing client buttons.
    *
    * @param none
    *
    * @return DocXMLObject, null if not found.
    */
   public final DocXMLObject getClientButtonsObject() 
   {      
      // Only a non-null result is cached, so while the child is absent every call searches the
      // children again.
      if (mClientButtonsObj==null) {
         mClientButtonsObj=getFirstObject("ClientButtons");
      }
      return (mClientButtonsObj);     
   }
    
   /**
    * @return DocXMLObject
    */
   public final DocXMLObject getClientMenusObject() {
      if (mClientMenusObj==null) {
         mClientMenusObj=getFirstObject("ClientMenus");
      }
      return (mClientMenusObj);
   }

   public final DocXMLObject getClientToolbarObject() {
      if (mClientToolbarObj==null) {
         mClientToolbarObj=getFirstObject("ClientToolbar");
      }
      return (mClientToolbarObj);
   }

   /**
    * Returns a single blank when there is no Comment child, so callers never get null from a
    * missing tag.
    */
   public String getComment() 
   {
     String comment;
     DocXMLObject obj=getFirstObject(XML_COMMENT_TAG);
     if (obj==null) {
        comment=" ";
     }
     else {
        comment=obj.getElement();
     }
     return (comment);
   }

   
   /**
    * This method returns the name of the customer.
    * @return String.
    */
    public String getCustomerName()
    {
      String customerName;
      DocXMLObject customernameObj;
      customernameObj=getFirstObject(XML_CUSTOMERNAME_TAG);
      if(customernameObj==null){
         // A fixed default name is returned when the CustomerName child is missing; nothing is
         // written to the tree.
         customerName="ExampleCorp";
      }else{
         customerName=customernameObj.getElement();
      }
      return (customerName);
   }
   
   /**
    * return object describing editor buttons.
    *
    * The object is looked up once among the children and then cached.
    *
    * @return DocXMLObject null if not found.
    */
   public final DocXMLObject getEditorButtonsObject() {
      if (mEditorButtonsObj==null) {
         mEditorButtonsObj=getFirstObject("EditorButtons");
      }
      return mEditorButtonsObj;
   }

   /**
    * return object describing editor toolbar.
    *
    * The object is looked up once among the children and then cached.
    *
    * @return DocXMLObject
    */
   public final DocXMLObject getEditorToolbarObject() {
      if (mEditorToolbarObj==null) {
         mEditorToolbarObj=getFirstObject("EditorToolbar");
      }
      return (mEditorToolbarObj);
   }

   /**
    * Returns null, not an empty array, when buildObjectList returns null. Each Host child must be
    * a DocCfgHostObject, or the cast throws.
    */
   public DocCfgHostObject[] getHostList()
   {
      DocCfgHostObject hostArray[]=null;
      List list = buildObjectList("Host");
   if (list != null) {
      hostArray = new DocCfgHostObject[list.size()];
      for (int i = 0; i < list.size(); i++) {
            hostArray[i] =(DocCfgHostObject)list.get(i);
      }
   }else{
      DocTracer.getInstance().traceUser(this,"getHostList(): Host list is empty (no host entries were found)");
   }
      return (hostArray);
   }
       
   public String getLastChanged() 
   {
      String s;
      DocXMLObject obj;
      // Fixed default timestamp string, returned when the LastChanged child is missing.
      // updateLastChanged uses the same string for a null argument.
      final String defdate="20030101000000000";
      obj=getFirstObject(XML_LASTCHANGED_TAG);
      if (obj==null) {
         s=defdate;
      }
      else {
         s=obj.getElement();
      }
      return (s);
   }
   
   /**
    * This method return the Build Number when the last time the changed was made.
    * @return String
    */
   public String getLastChangeBuildNumber()
   {
    // Unlike the other getters, this one changes the tree: a missing LastChangeBuildNumber child
    // is created with a blank value. Later calls to updateLastChangeBuildNumber then find a child
    // to update.
    String buildnumber=null;
    DocXMLObject lastchangesBuildnumber;
    lastchangesBuildnumber=getFirstObject(XML_LASTCHANGEBUILDNUMBER_TAG);
    if(lastchangesBuildnumber==null){
      lastchangesBuildnumber=new DocXMLObject(XML_LASTCHANGEBUILDNUMBER_TAG,this);
      lastchangesBuildnumber.setElement(" ");
      addChildObject(lastchangesBuildnumber);
    }
    buildnumber=lastchangesBuildnumber.getElement();
    return (buildnumber);
    }
 
    public String getLastChangedBy() 
   {
      String s;
      DocXMLObject obj;
      obj=getFirstObject(XML_LASTCHANGEDBY_TAG);
      if (obj==null) {
         // A fixed default name, the same one updateLastChangedBy writes when it is given null.
         s="ExampleCorp";
      }
      else {
         s=obj.getElement();
      }
      return (s);
   }

   public DocCfgLoggingObject getLogConfigObject()
   {
      DocCfgLoggingObject logConfigObj=null;
      logConfigObj=(DocCfgLoggingObject)getFirstObject("Logging");
   return (logConfigObj);   
   }

   public final DocCfgMailingObject getMailingConfigObject()
   {
      DocCfgMailingObject mcObj=null;
      mcObj=(DocCfgMailingObject)getFirstObject("Mailing");
      return (mcObj);
   }
   
   /**
    * This method returns the name of the file that contains additional network
    * parameters.  
    * @return XML configuration file. 
    */
   public String getNetworkConfigFile()
   {
      // The ConfigFile child is looked up inside the Network child. Null is returned, and an error
      // traced, when either child is missing or has no element text.
      String configfile=null;
      DocXMLObject networkElement;
      DocXMLObject networkFileElement;
      networkElement=getFirstObject("Network");
      if(networkElement!=null){
         networkFileElement=networkElement.getFirstObject(XML_CONFIGFILE_TAG);
      }else{
         networkFileElement=null;
      }
      if(networkFileElement!=null){
          configfile=networkFileElement.getElement();
        }
         
      if(configfile==null){
         DocTracer.getInstance().traceError(this,"getNetworkConfigFile(): no Network Config File info was found");
      }
   return (configfile);
   }
   
   /**
    * Threshold is read from a direct child of this object, not from inside Network. Both a missing
    * tag and non-numeric text give the default of 50.
    */
   public int getNetworkThreshold()
   {
      int threshold=50;
      DocXMLObject netXMLObj;
      netXMLObj=getFirstObject(XML_THRESHOLD_TAG);
      if(netXMLObj!=null){  
        String s=netXMLObj.getElement();
        try{
          threshold=Integer.parseInt(s);
        }
        catch(Exception ex){
           threshold= 50;
           DocTracer.getInstance().traceUser(this, "Error: Threshold value is not numeric in the configuration file ==> set default value");
        }
      }
      return (threshold);
      
   }
   
    /**
     * The stored value is read in seconds and returned in milliseconds. For example "3600" gives
     * 3600000. The default is 3600 s when the tag is missing or not an int; text outside int range
     * also falls back to it. The multiply is done in long, so int inputs cannot overflow it.
     */
    public long getNetworkTimeout()
   {
    long timeout;
    List timeouts=buildObjectList(XML_TIMEOUT_TAG);
    if(timeouts!=null && timeouts.size()>0){
      DocXMLObject timeoutObj = (DocXMLObject)timeouts.get(0);
        String s=timeoutObj.getElement();
      try{
        int temp=(new Integer(s)).intValue();
        timeout=temp;
        }
        catch(Exception ex){
           timeout=3600;
           DocTracer.getInstance().traceUser(this, "Error: Timeout value is not numeric in the configuration file ==> set default value");
        }
      }
      else{
        timeout=3600;
      }
      return (timeout * 1000);
   }

    /**
    * Get a list of installation NLS languages eg "en","ws".
    *
    * @param none
    *
    * @return String[] null if not found.
    */
    public String[] getNLSLanguageList()
   {
      // Only the first NLS child is read. Returns null when there is no NLS child; an NLS child
      // with no Language entries can still give an empty array if buildObjectList returns an empty
      // list.
      String s[]=null;
      List nlsList=buildObjectList("NLS");
      if(nlsList!=null && nlsList.size()>0){
         DocXMLObject nls=(DocXMLObject)nlsList.get(0);
         List langElementList = nls.buildObjectList(XML_NLS_LANGUAGE_TAG);
         if(langElementList!=null){
            s=new String[langElementList.size()];
            for(int i=0;i<langElementList.size();i++){
              DocXMLObject language = (DocXMLObject)langElementList.get(i);
              s[i]= language.getElement();
             }
         }
      }else{
         DocTracer.getInstance().traceUser(this,"getNLSLanguageList(): NLS Language list is empty");
      }
      
     return(s);
   }

   /**
    * get the NLS Path from the DocConfigObject.
    * no correctness checks are made regarding the existence of the path or the
    * ability to write to the path.
    * @return String.
    */
   public String getNLSPath()   {      
      // Reads the first Path child of the first NLS child. Null is returned, and a trace written,
      // when either one is missing.
      String s=null;
      List nlsList=buildObjectList("NLS");
      if(nlsList!=null && nlsList.size()>0){
         DocXMLObject nls=(DocXMLObject)nlsList.get(0);
         List pathElementList = nls.buildObjectList(XML_PATH_TAG);
         if(pathElementList!=null && pathElementList.size()>0){
            DocXMLObject path = (DocXMLObject)pathElementList.get(0);
            s= path.getElement();
         }
      }
      if(s==null){
         DocTracer.getInstance().traceUser(this,"getNLSPath(): NLS path was not found");
      }
      return (s);
   }
   
   /**
    * This method returns the Password Security Object from this configuration.
    * @return DocCfgSecurityObject 
    */
   public final DocCfgSecurityObject getPasswordSecurityObject()
   {
      DocCfgSecurityObject securityObj=null;
      securityObj=(DocCfgSecurityObject)getFirstObject("Security");
      return (securityObj);
   }
   
   /**
    * return object describing spell checker.
    * 
    * @param none
    *
    * @return DocCfgSpellcheckObject, null if not found.
    */
   public DocCfgSpellcheckObject getSpellcheckConfigObject() {      
      // Null when there is no Spellcheck child. The cast requires the child to be a
      // DocCfgSpellcheckObject.
      List spellcheckList=buildObjectList("Spellcheck");
      DocCfgSpellcheckObject obj=null;
      //there should ber only one. To be safe, only the first one found is returned
      if(spellcheckList!=null&&spellcheckList.size()>0){
         obj=(DocCfgSpellcheckObject)spellcheckList.get(0);
      }      
      return(obj);
   }
   
   /**
    * This method returns the DocCfgTestEnvOBject from this configuration .
    * @return DocCfgTestEnvObject 
    */
   public DocCfgTestEnvObject getTestEnvConfigObject()
   {
      List testEnvConfigObjList;
      DocCfgTestEnvObject testEnvConfigObj=null;
      testEnvConfigObjList=buildObjectList("TestEnv");
      //there should only be one. To be safe, only the first one found is returned
		if(testEnvConfigObjList!=null&&testEnvConfigObjList.size()>0){
      testEnvConfigObj=(DocCfgTestEnvObject)testEnvConfigObjList.get(0);
		}
      return (testEnvConfigObj);
   }
    
   public DocCfgTracingObject getTraceConfigObject()
   {
      List traceConfigObjList;
      DocCfgTracingObject traceConfigObj=null;
      traceConfigObjList = buildObjectList("Tracing");
      //there should ber only one. To be safe, only the first one found is returned
      if(traceConfigObjList!=null&&traceConfigObjList.size()>0){
         traceConfigObj=(DocCfgTracingObject)traceConfigObjList.get(0);
      }
      return (traceConfigObj);
   }
   
   /**
    * A missing tag, or text that does not parse as a base-10 int, gives 0.
    */
   public int getUpdateCount()
   {
      int updatecount=0;
      List updateCountList;
      DocXMLObject updatecountObj;
      String element;
      updateCountList=buildObjectList(XML_UPDATECOUNT_TAG);
      if(updateCountList!=null&& updateCountList.size()>0){
         updatecountObj=(DocXMLObject)updateCountList.get(0);
         element=updatecountObj.getElement();
        try{
        updatecount=java.lang.Integer.valueOf(element, 10).intValue();
        }catch(Exception ex){
        updatecount=0;
      }
      }
      return (updatecount);
   }
   
   /**
    * This method returns the received XSL Configuration File.
    * @return the file. 
    */
   public String getXSLConversionFile()
   {
      // The error is traced only when the XSLConversion child is missing. A present XSLConversion
      // child without a ConfigFile child returns null silently.
      String s=null;
      List xslList;
      List xslPathList;
      DocXMLObject xsl;
      DocXMLObject path;
      xslList=buildObjectList("XSLConversion");
      if(xslList!=null && xslList.size()>0){
         xsl=(DocXMLObject)xslList.get(0);
         xslPathList=xsl.buildObjectList(XML_CONFIGFILE_TAG);
        if(xslPathList!=null && xslPathList.size()>0){
         path = (DocXMLObject)xslPathList.get(0);
         s=path.getElement();
         }
     }else{
       DocTracer.getInstance().traceError(this,"getXSLConversionFile(): no XSL Conversion File info was found");
   }                  
     return(s);
   }
   
   /**
    * get the XSL Path from the DocConfigObject.
    * No correctness checks are made regarding the existence of the path or the
    * ability to write to the path. Check that the last character of the path ends
    * in the OS-dependent path separator eg "/" or "\". If not append a separator 
    * character.
    *
    * @return String
    */
   public String getXSLPath()
   {
      // Builds the document root, then a separator, then HTMLPath, then a trailing separator. For
      // example root "/doc" and HTMLPath "xsl" give "/doc/xsl/" on a '/' system. A root that
      // already ends in the separator is not doubled. charAt assumes both the root and the
      // combined string are non-empty.
      StringBuffer sbuf=null;
      String s=null;
      DocXMLObject xsl;
      DocXMLObject path;
      xsl=getFirstObject("XSLConversion");
      if(xsl!=null){
         path=xsl.getFirstObject(XML_XSL_HTML_PATH_TAG);
         if(path!=null){
            sbuf=new StringBuffer();
            sbuf.append(DocConfigObject.getInstance().getDocumentRoot());
            if(sbuf.toString().charAt(sbuf.length()-1)!=File.separatorChar){
               sbuf.append(File.separatorChar);
            }
            sbuf.append(path.getElement());
            s=sbuf.toString();
            if(s.charAt(s.length()-1)!=File.separatorChar){
               sbuf.setLength(0);
               sbuf.append(s);
               sbuf.append(File.separatorChar);
               s=sbuf.toString();
            }
            sbuf.setLength(0);
            sbuf.append("getXSLPath(): path to XSL files file(s) = '");
            sbuf.append(s);
            sbuf.append("'");
            DocTracer.getInstance().traceUser(this,sbuf.toString());
         }
      }else{
       DocTracer.getInstance().traceError(this,"getXSLPath(): no XSL Path info was found");
   }                  
     return(s);
   }
   
   public DocXSLObject getXSLObject() 
   {
      List xsltList;
      DocXSLObject xsltObj=null;
      xsltList=buildObjectList("XSL");
      //there should ber only one. To be safe, only the first one found is returned
      if(xsltList!=null&&xsltList.size()>0){
		  xsltObj=(DocXSLObject)xsltList.get(0);
	  }
      return (xsltObj);
   }
   
   
   /**
    * Called only from the constructor; it sets every cache field to null so the first getter call
    * does a real lookup.
    */
   private void init()
   {
      mClientButtonsObj=null;
      mClientMenusObj=null;
      mClientToolbarObj=null;
      mEditorButtonsObj=null;
      mEditorToolbarObj=null;
   }
 

   /**
    * get the use session user id flag.
    * @return  boolean true if flag set else false if clear.
    */
   public boolean isUseSessionUserId()
   {
      // True only for an enable attribute exactly equal to "Y". Any other value, a missing
      // attribute, or a missing child gives false.
      boolean b=false;
      DocXMLObject obj=DocXMLObject.getChildObject(this,XML_USE_SESSION_USERID_TAG);
      if(obj!=null){
         String s=obj.getAttributeValue("enable");
         if(s!=null && s.equals("Y")){
            b=true;
         }
      }
      return (b);
   }

   /**
    * remove language element from XML obj.
    *
    * @param  language name for which to remove element.
    * @return void.
    */
   public final void removeLanguage(String language) {
      this.removeChildTag("NLS",XML_NLS_LANGUAGE_TAG,language);
   }
   
   /**
    * This method replaces the current host objects with the given host list.
    * @param <hostListArray> new expression of hostlist
    */
   public void setHostList(DocCfgHostObject hostListArray[]){
      // A null array leaves the current hosts untouched. An empty array removes every Host child
      // and adds nothing.
      if(hostListArray!=null){
         //remove all the current host objects 
         for(int i=getChildNumber()-1;i>-1;i--){
            DocXMLObject child = getChildObject(i);
            if(child.getTagName().equals("Host")){
               removeChildObject(i);
            }   
         }

        for(int i=0;i<hostListArray.length;i++){
             // Each new host is appended after the remaining children, so the hosts keep the order
             // of the array.
             addChildObject((DocXMLObject)hostListArray[i]);
        }
     }  
   }
    
   public void setUseSessionUserId(boolean useSessionUser)
   {
      // Creates the UseSessionUserId child when it is missing, so the flag can always be written.
      // The value is stored as "Y" or "N" in the enable attribute.
      DocXMLObject obj=DocXMLObject.getChildObject(this,XML_USE_SESSION_USERID_TAG);
      if(obj==null){
         obj=new DocXMLObject(XML_USE_SESSION_USERID_TAG,this);
         addChildObject(obj);
      }
      String s;
      if(useSessionUser){
         s="Y";
      }else{
         s="N";
      }
      obj.setAttribute("enable",s,true);
   }
   /**
    * set comment on current configuration object.
    *
    * @param comment new comment to replace exsting comment.
    * @return boolean.
    */
   public boolean updateComment(String comment) 
   {
      // A null comment is stored as a single blank. Returns false without creating anything when
      // there is no Comment child.
      boolean b=false;
      String s;
      List newComment;
      DocXMLObject obj;
      if (comment!=null) {
         s=comment;
      }
      else {
         s=" ";
      }
      newComment=buildObjectList(XML_COMMENT_TAG);
      //there should be only one. To be safe, only the first one found is updated
      if(newComment!=null && newComment.size()>0){
         obj=(DocXMLObject)newComment.get(0);
         obj.setElement(s);
         b=true;
      }else{
       DocTracer.getInstance().traceUser(this,"updateComment(): no comment info was found");
    }
      return (b);
   }

   /**
    * updates the customer name in the respecive XML file
    * @param <String>the new customer name
    * @return boolean
    */
   public boolean updateCustomerName(String customerName)
   {
   // Same rule as updateComment: null becomes a blank, and a missing CustomerName child makes this
   // return false with nothing written.
   boolean b=false;
   String s;
   List customerNameList;
   DocXMLObject customerNameObj;
   if(customerName!=null){
      s=customerName;
   }else{
      s=" ";
   }
   customerNameList=buildObjectList(XML_CUSTOMERNAME_TAG);
   if(customerNameList!=null && customerNameList.size()>0){
      customerNameObj=(DocXMLObject)customerNameList.get(0);
      customerNameObj.setElement(s);
      b=true;
      }else{
      DocTracer.getInstance().traceUser(this,"updateCustomerName(): no customer name info was found");
      }
   return(b);
   }
   /**
    * updates theBuild number of the object that was changed
    * @param <String>Build number
    * @return boolean
    */
   public boolean updateLastChangeBuildNumber(String buildNumber)
   {
      // Returns false if the tag is missing. Calling getLastChangeBuildNumber first creates the
      // tag, so this call can then succeed.
      boolean b=false;
      String s;
      List newLastChangesBNumberList;
      DocXMLObject newLastChangesBNumberObj;
      if(buildNumber!=null){
         s=buildNumber;
      }else{
         s=" ";
      }
      newLastChangesBNumberList=buildObjectList(XML_LASTCHANGEBUILDNUMBER_TAG);
      if(newLastChangesBNumberList!=null && newLastChangesBNumberList.size()>0){
         newLastChangesBNumberObj=(DocXMLObject)newLastChangesBNumberList.get(0);
         newLastChangesBNumberObj.setElement(s);
         b=true;
      }else{
         DocTracer.getInstance().traceUser(this,"updateLastChangeBuildNumber(): no last change build number info was found");
      }
      return(b);
   }
   
   /**
    * updates the object that performed the last change on the respective XML file   
    *
    * @param <String as new >
    * @return boolean
    */
   public boolean updateLastChangedBy(String lastChangedBy)
   {
      // Null is replaced by the same default name that getLastChangedBy returns for a missing tag.
      boolean b=false;
      String s;
      List newLastChangedByList;
      DocXMLObject newLastChangedByObj;
      if(lastChangedBy!=null){
         s=lastChangedBy;
      }else{
         s="ExampleCorp";
      }
      newLastChangedByList=buildObjectList(XML_LASTCHANGEDBY_TAG);
      if(newLastChangedByList!=null && newLastChangedByList.size()>0){
         newLastChangedByObj=(DocXMLObject)newLastChangedByList.get(0);
         newLastChangedByObj.setElement(s);
         b=true;
      }else{
      DocTracer.getInstance().traceUser(this,"updateLastChangedBy(): no last changer info was found");
      }
   return(b);
   }
   
   public boolean updateLastChanged(String lastChanged)
   {
      
      // Same default timestamp as getLastChanged, used when the argument is null.
      final String defdate = new String("20030101000000000");
      boolean b=false;
      String s;
      List newLastChangedList;
      DocXMLObject newLastChangedObj;
      if (lastChanged!=null){
         s=lastChanged;
      }
      else{
         s=defdate;
      }
      newLastChangedList = buildObjectList(XML_LASTCHANGED_TAG);
      //there should only be one. To be safe, only the first one found is updated
      if(newLastChangedList!=null && newLastChangedList.size()>0){
         newLastChangedObj=(DocXMLObject)newLastChangedList.get(0);
         newLastChangedObj.setElement(s);
         b=true;
      }else{
      DocTracer.getInstance().traceUser(this,"updateLastChanged(): no last changed time stamp info was found");
      }
      return (b);
   }
   
   /**
    * @param networkConfigFile
    */
   public boolean updateNetworkConfigFile(String networkConfigFile)
   {
      // Needs both a Network child and a ConfigFile child inside it; the trace is written only
      // when Network itself is missing. The argument is stored as given, including null.
      boolean b=false;
      List networkList;
      List networkFileList;
      DocXMLObject networkObj;
      DocXMLObject networkFileObj;
      networkList=buildObjectList("Network");
      if(networkList!=null && networkList.size()>0){
         networkObj=(DocXMLObject)networkList.get(0);
         networkFileList=networkObj.buildObjectList(XML_CONFIGFILE_TAG);
         if(networkFileList!=null && networkFileList.size()>0){
            networkFileObj=(DocXMLObject)networkFileList.get(0);
            networkFileObj.setElement(networkConfigFile);
            b=true;    
         }
      }else{
         DocTracer.getInstance().traceUser(this,"updateNetworkConfigFile(): no Network Config File info was found");
    }
      
      return (b);
   }
   
   /**
    * update the value of the NLS Path from the DocConfigObject.
    * No correctness checks are made regarding the existence of the path or the
    * ability to write to the path.
    *
    * @return boolean
    */
   public boolean updateNLSPath(String nlsPath) {
      // Writes the first Path child of the first NLS child. Nothing is created if either one is
      // missing.
      boolean b=false;
      List nlsList;
      List pathList;
      DocXMLObject pathObj;
      nlsList=buildObjectList("NLS");
      if(nlsList!=null && nlsList.size()>0){
         pathList=((DocXMLObject)nlsList.get(0)).buildObjectList(XML_PATH_TAG);
         if(pathList!=null&&pathList.size()>0){
            b=true;
            pathObj=(DocXMLObject)pathList.get(0);
            pathObj.setElement(nlsPath);
         }
      }
      if(!b){
         DocTracer.getInstance().traceUser(this,"getNLSPath(): NLS path was not found");
      }
      return (b);
   }
   
   /**
    * @param time out value 
    * @return boolean
    */
   public boolean updateNetworkTimeout(long networkTimeout){
      // The value is written as given, but getNetworkTimeout reads it as seconds. To round-trip,
      // pass seconds, not the millisecond value the getter returns.
      String s=Long.toString(networkTimeout);
      boolean b=false;
      
      DocXMLObject timeoutObj=getFirstObject(XML_TIMEOUT_TAG);
      if(timeoutObj!=null){
         timeoutObj.setElement(s);
         b= true;
      }else{
         DocTracer.getInstance().traceUser(this,"updateNetworkTimeout(): no Timeout info was found");
      }
      return(b);
   }
    
   /**
    * @param threshold
    * @return boolean
    */
   public boolean updateNetworkThreshold(int networkThreshold){
      boolean b=false;
      // Writes the direct Threshold child that getNetworkThreshold reads. A missing tag gives
      // false; it is not created.
      String s = Integer.toString(networkThreshold);
      DocXMLObject threshObj= getFirstObject(XML_THRESHOLD_TAG);
      if(threshObj!=null){
         threshObj.setElement(s);
         b=true;
      }else{
         DocTracer.getInstance().traceUser(this,"updateNetworkThreshold(): no Threshold info was found");
      }    
      return (b);  
   }
   
   /**
    * A missing or non-numeric count is treated as 0, so the first stored value is "1". The count
    * is written only when the UpdateCount tag exists; otherwise this returns false. At
    * Integer.MAX_VALUE the increment wraps to a negative number.
    */
   public boolean incrementUpdateCount()
   {
      boolean b=false;
      String s=null;
      List updateCountList=buildObjectList(XML_UPDATECOUNT_TAG);
      int i=0;
      DocXMLObject updateCountObj;
      if(updateCountList!=null && updateCountList.size()>0){
         updateCountObj=(DocXMLObject)updateCountList.get(0);
         s=updateCountObj.getElement();
        try{
        i=java.lang.Integer.valueOf(s, 10).intValue();
        }catch(Exception ex){
           i=0;
    }
      }else{
          i=0;
      }
      i++;
      try{
        s=(new Integer(i)).toString();
      }catch(Exception ex){
    }
      if(updateCountList!=null && updateCountList.size()>0){
         updateCountObj=(DocXMLObject)updateCountList.get(0);
         updateCountObj.setElement(s);
         b=true;
      }else{
       DocTracer.getInstance().traceUser(this,"updateUpdateCount(): no Update Count info was found");
    }
      
      return (b);// update count has been incremented   or was not incremented
   }
    
   /**
    * This method updates the received XSL Configuration File.
    * @param <xslConfigfile>XSL Conversion FIles
    * @return boolean
    */
   public boolean updateXSLConversionFile(String xslConfigfile)
   {
      // Sets the ConfigFile child inside XSLConversion. Returns false when either one is missing;
      // the trace covers only a missing XSLConversion.
      boolean b=false;
      DocXMLObject xslObj;
      DocXMLObject xslFileObj;
      xslObj=getFirstObject("XSLConversion");
      if(xslObj!=null){
         xslFileObj=xslObj.getFirstObject(XML_CONFIGFILE_TAG);
         if(xslFileObj!=null){
            b=true;
            xslFileObj.setElement(xslConfigfile);
         }
      }else{
         DocTracer.getInstance().traceUser(this,"updateXSLConverionFile(): no XSL Conversion File info was found");
      }      
      return(b);
   }
   
   /**
    * update the value of the XSL Path on the DocConfigObject.
    * No correctness checks are made regarding the existence of the path or the
    * ability to write to the path.
    *
    * @return boolean.
    */
   public boolean updateXSLPath(String xslPath)
   {
      // Stores the raw HTMLPath text. getXSLPath adds the document root and the separators again
      // when it reads the value, so they should not be included here.
      boolean b=false;
      DocXMLObject xslObj;
      DocXMLObject pathObj;
      xslObj=getFirstObject("XSLConversion");
      if(xslObj!=null){
         pathObj=xslObj.getFirstObject(XML_XSL_HTML_PATH_TAG);
         if(pathObj!=null){
         b=true;
            pathObj.setElement(xslPath);
         }
      }else{
       DocTracer.getInstance().traceError(this,"updateXSLPath(): no XSL Conversion Path info was found");
    }
     return (b);
    }
  }
