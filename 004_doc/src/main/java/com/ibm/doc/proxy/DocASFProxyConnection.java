/*
 * Declares the connection contract: one exchange call, ASFSendReceive, plus getter and setter
 * pairs for the values around an exchange. ASFSendReceive returns void, so its outcome can reach
 * callers only through changes to the DocASFData argument or through state the implementation
 * keeps and exposes via the getters. It is the only method here with checked exceptions.
 */
package com.ibm.doc.proxy;

/**
 * This is the interface to the Proxy class for the connect calls
 */
public interface DocASFProxyConnection
{

  /**
   * Declares four checked exceptions and leaves out DocASFNoProxyParmsException, which the
   * abstract proxy operations also declare.
   */
  public abstract void ASFSendReceive(DocASFData sib1Data) throws DocASFNoConnectionException, DocASFInvalidSIBException,
    DocASFBadHostRCException, DocASFTimeOutException;

  public abstract String getAdminComp();

  public abstract int getATDProc();

  public abstract int getBrowserSignon();

  public abstract String getCMLSupr();

  public abstract String getHostCodepage();

  public abstract String getHostMsg();

  public abstract String getHostpw();

  public abstract String getHostRCode();

  public abstract String getHostuid();

  public abstract String getLanguage();

  public abstract String getLeaveLCF();

  public abstract int getLRRUpdate();

  public abstract int getNoOfCopies();

  public abstract int getOS();

  public abstract String getPreviewFileName();

  public abstract int getPrinterDS();

  public abstract String getPrinterType();

  public abstract String getRecordID();

  public abstract int getRequest();

  public abstract int getRequestCont();

  public abstract String getReturnData();

  public abstract String getRPrinter();

  public abstract String getSignonpw();

  public abstract String getSignonuid();

  public abstract String getSPAData();

  public abstract String getTerminalID();

  public abstract int getThresHold();

  /**
   * The timeout is a long, while the other numeric settings here are int, except the short
   * transaction code length.
   */
  public abstract long getTimeOut();

  public abstract String getTranCode();

  public abstract short getTranCodeLen();

  public abstract boolean isConversational();

  public abstract boolean isNoXMLData();

  public abstract boolean isSignon();

  public abstract void setAdminComp(String string);

  public abstract void setATDProc(int i);

  public abstract void setBrowserSignon(int i);

  public abstract void setCMLSupr(String string);

  public abstract void setConversational(boolean b);

  public abstract void setSignon(boolean b);

  public abstract void setHostCodepage(String string);

  public abstract void setHostMessage(String string);

  public abstract void setHostpw(String string);

  public abstract void setHostRCode(String string);

  public abstract void setHostuid(String string);

  public abstract void setLanguage(String string);

  public abstract void setLeaveLCF(String string);

  public abstract void setLRRUpdate(int i);

  public abstract void setLRRUpdate(String string);

  public abstract void setNoOfCopies(int i);

  public abstract void setNoXMLData(boolean b);

  public abstract void setOS(int i);

  public abstract void setPreviewFileName(String string);

  public abstract void setPrinterDS(int i);

  public abstract void setPrinterType(String string);

  public abstract void setRecordID(String string);

  public abstract void setRequest(int i);

  public abstract void setRequestCont(int i);

  public abstract void setRequestCont(String string);

  public abstract void setReturnData(String string);

  public abstract void setRPrinter(String string);

  public abstract void setSignonpw(String string);

  public abstract void setSignonuid(String string);

  public abstract void setSPAData(String string);

  public abstract void setTerminalID(String string);

  public abstract void setThresHold(int i);

  public abstract void setTimeOut(long l);

  public abstract void setTranCode(String string);

  public abstract void setTranCodeLen(short s);

  /**
   * Naming is not uniform: setactualSIB2 and getactualSIB2 use a lower-case actual, getMail and
   * getswitchTranCode return boolean with a get prefix, and the switch accessors use a lower-case
   * switch, so callers must match each spelling exactly.
   */
  public abstract void setactualSIB2(String string);

  public abstract void setMail(boolean b);

  public abstract String getactualSIB2();

  public abstract boolean getMail();

  public abstract boolean getswitchTranCode();

  public abstract void setswitchTranCode(boolean b);

}
