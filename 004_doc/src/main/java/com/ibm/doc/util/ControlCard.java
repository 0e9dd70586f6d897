package com.ibm.doc.util;

import java.util.StringTokenizer;

/**
 * One comment card of a PGIL file, e.g. {@code <!-- BEGIN SP ENUSMADM -->}: a command (BEGIN or
 * END), an object type (e.g. SP) and an object name, separated by blanks. Missing parts read as
 * empty strings, so a plain comment is a card with an unknown command.
 */
public class ControlCard {

  private static final String CC_END = "-->";

  private String msCommand    = "";
  private String msType       = "";
  private String msObjectName = "";

  public ControlCard()
  {
    super();
  } // end constructor

  /**
   * Takes the card text that follows the comment start.
   */
  public void setCC(String cc)
  {
    String ls_cc = (cc == null) ? "" : cc;
    // Only the text before the first "-->" is split, so an end marker glued to the last word, as
    // in "BEGIN SP ENUSMADM-->", still gives the object name ENUSMADM.
    int ii_inx = ls_cc.indexOf(CC_END);
    if (ii_inx > -1) {
      ls_cc = ls_cc.substring(0, ii_inx);
    }
    // The default delimiters are blank, tab, newline, carriage return and form feed. A run of them
    // counts as one, and tokens after the third are ignored.
    StringTokenizer ll_tok = new StringTokenizer(ls_cc);
    // All three fields are set again on every call, so nothing carries over from an earlier card.
    msCommand    = ll_tok.hasMoreTokens() ? ll_tok.nextToken() : "";
    msType       = ll_tok.hasMoreTokens() ? ll_tok.nextToken() : "";
    msObjectName = ll_tok.hasMoreTokens() ? ll_tok.nextToken() : "";
  } // setCC

  public String getCommand()
  {
    return msCommand;
  } // getCommand

  public String getType()
  {
    return msType;
  } // getType

  public String getObjectName()
  {
    return msObjectName;
  } // getObjectName

}
