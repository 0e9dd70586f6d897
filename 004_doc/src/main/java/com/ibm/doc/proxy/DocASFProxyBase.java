/*
 * Declares, with no logic of its own, the full set of operations a concrete proxy must supply on
 * top of DocASFProxyData. Most operations take identifiers such as com_id, uid and ses_id as plain
 * Strings and either return a String or return nothing. Every operation declares the same five
 * checked exceptions except these: the status queries, setReplace and suppressXML declare none,
 * and serverSignoff declares only DocASFNoConnectionException. Most arguments are Strings, so
 * passing them in the wrong order still compiles, and parameter order differs between similar
 * operations.
 */
package com.ibm.doc.proxy;

import com.ibm.doc.clientapi.DocSIB3Struc;

/**
 * Abstract and with no fields or constructor shown here, so it is only usable through a concrete
 * subclass, which inherits DocASFProxyData and must implement every method declared below.
 */
public abstract class DocASFProxyBase extends DocASFProxyData
{

  public abstract void destroyLRR(String com_id, String uid, String ses_id) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String destroyLRRgetXML(String com_id, String uid, String ses_id, String user_data)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  /**
   * finishAll and finishParameters take (uid, ses_id, user_id) in that order, while finishLRR
   * takes com_id first and has no user_id, so a caller switching between them must reorder the
   * arguments by hand.
   */
  public abstract String finishAll(String uid, String ses_id, String user_id) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String finishLRR(String com_id, String uid, String ses_id) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String finishParameters(String uid, String ses_id, String user_id)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  /**
   * The status queries from here through getLanguageID declare no checked exceptions, unlike the
   * operations that take request arguments, so callers can read them without a try block.
   */
  public abstract int getATDProcessing();

  public abstract String getFormatting(String com_id, String mode) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getHostMessage();

  public abstract int getHostDataType();

  public abstract int getHostRC();

  public abstract String getLanguageID();

  public abstract void getLRRPreviewStream(String com_id, String uid, String ses_id, String comp_name)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract void getMailBinStream(String uid, String ses_id, String lsibFile, String mode,
                                        DocSIB3Struc optionalData) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getMailStream(String uid, String ses_id, String mode, DocSIB3Struc optionalData)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  /**
   * Takes only uid and optionalData and no ses_id, unlike the other mail operations, so it cannot
   * be given a session identifier.
   */
  public abstract void finishMail(String uid, DocSIB3Struc optionalData) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getLRRQuickPreviewStream(String com_id, String uid, String ses_id)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getLTDList(String uid, String ses_id) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getParameterPreviewStream(String com_id, String uid, String ses_id, String user_data)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getParameterQuickPreviewStream(String com_id, String uid, String ses_id)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getSPList(String uid, String ses_id) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  /**
   * This, processListOptParagraphs and the two getXMLStreamFromProcessEx methods take a single
   * String and no com_id, uid or ses_id, so whatever context they need must already be held by the
   * implementing object.
   */
  public abstract String getSPSearchParameters(String user_data) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String processListOptParagraphs(String xml) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getTerminationPreviewStream(String com_id, String uid, String ses_id, String user_data)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getTerminationQuickPreviewStream(String com_id, String uid, String ses_id)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getXMLFromHelpParameter(String ses_id, String user_id) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  /**
   * The key lookups from here through getXMLStreamFromProcessATD take only (com_id, uid), except
   * getXMLStreamFromLRRid, which adds a third String spelled userdata, not user_data.
   */
  public abstract String getXMLStreamFromGILKey(String com_id, String uid) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getXMLStreamFromHelpKey(String com_id, String uid) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getXMLStreamFromLRRid(String com_id, String uid, String userdata)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getXMLStreamFromLRRKey(String com_id, String uid) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getXMLStreamFromLTDKey(String com_id, String uid) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getXMLStreamFromProcessATD(String com_id, String uid) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getXMLStreamFromProcessEx1(String user_data) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getXMLStreamFromProcessEx2(String user_data) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String getXMLStreamFromProperties(String ses_id, String user_id)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  /**
   * hasAdminComp and isCMLSupr return boolean, but isLeaveLCF, isLRRUpdate and isRequestCont
   * return int despite their is prefix, so callers must compare those against a number rather than
   * test them directly.
   */
  public abstract boolean hasAdminComp();

  /**
   * no_copies is a plain int with no range set in this declaration, and doctag comes last here but
   * earlier in the login methods.
   */
  public abstract String immediatePrint(String com_id, String uid, String ses_id, String user_data, int no_copies,
                                        String doctag) throws DocASFNoConnectionException, DocASFInvalidSIBException,
    DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract boolean isBusy();

  public abstract boolean isCMLSupr();

  public abstract int isLeaveLCF();

  public abstract String getCurrentSIB2();

  public abstract int isLRRUpdate();

  public abstract int isRequestCont();

  public abstract String loginExplicit(String uid, String pwd, String trancode, String doctag, String hididiomid)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String loginwithData(String trancode, String uid, String pwd, String hididiomid, String doctag,
                                       String user_data, DocSIB3Struc optionalData)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String loginImplicit(String uid, String pwd, String trancode, String doctag, String hididiomid,
                                       String printerType, int has_flag, String userdata, String user_data)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  /**
   * logoffExplicit and logoffImplicit have identical parameter lists and both return void, so only
   * the method chosen distinguishes the two.
   */
  public abstract void logoffExplicit(String uid, String pwd, String trancode, String user_data, boolean hasconnect,
                                      String doctag, String hididiomid, String printerType)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract void logoffImplicit(String uid, String pwd, String trancode, String user_data, boolean hasconnect,
                                      String doctag, String hididiomid, String printerType)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String resumeTransaction(String com_id, String trancode, String uid, String ses_id,
                                           String doctag, String hididiomid) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  /**
   * Unlike most operations, user_data comes first here, ahead of uid and ses_id.
   */
  public abstract void runCommandLine(String user_data, String uid, String ses_id)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract void saveLRR(String com_id, String uid, String ses_id, String user_data, String lrrstream,
                               boolean istt, String user_id, String sib70data) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String runTransaction(String com_id, String uid, String ses_id, String user_data, String doctag,
                                        String hididiomid, String printerType) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String runTransactionwithData(String com_id, String uid, String ses_id, String user_data,
                                                String hididiomid, DocSIB3Struc optionalData)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract void saveParameters(String com_id, String uid, String ses_id, String user_data, String paramstream,
                                      boolean istt, String user_id, String sib70data)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String saveTermination(String com_id, String uid, String ses_id, String user_data,
                                         String lrrstream, boolean istt, String user_id, String sib70data,
                                         String printerType, int has_flag, String userdata)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract void serverSignoff() throws DocASFNoConnectionException;

  public abstract void serverSignon() throws DocASFNoConnectionException, DocASFInvalidSIBException,
    DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  /**
   * setReplace and suppressXML each take a single boolean named istt, the same name as the boolean
   * parameter of the save operations, and declare no exceptions.
   */
  public abstract void setReplace(boolean istt);

  public abstract void suppressXML(boolean istt);

  /**
   * updateLRR and updateParameters share the (com_id, uid, ses_id) signature with finishLRR and
   * return a String.
   */
  public abstract String updateLRR(String com_id, String uid, String ses_id) throws DocASFNoConnectionException,
    DocASFInvalidSIBException, DocASFBadHostRCException, DocASFNoProxyParmsException, DocASFTimeOutException;

  public abstract String updateParameters(String com_id, String uid, String ses_id)
    throws DocASFNoConnectionException, DocASFInvalidSIBException, DocASFBadHostRCException,
    DocASFNoProxyParmsException, DocASFTimeOutException;
}
