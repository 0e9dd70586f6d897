package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocTracer;

/**
 * This represents an LTD reference ("LTDR") in the ASF Document.
 */

public class DocASFLtdRef extends DocASFReference {

  /** The "mod" XML attribute - meaning modified status */
  private static final String XML_ASF_LTD_MODIFIED_ITEM = "mod";

  /** The "actr" XML attribute - meaning if action required */
  private static final String XML_ASF_LTD_ACTIONREQUIRED_ITEM = "actr";

  /**
   * The "enac" XML attribute - meaning if an entry is selectable, meaning it is not a hidden
   * entry, a last entry and has just another entry following
   */
  private static final String XML_ASF_LTD_ENTRY_ACCESS_ITEM = "enac";

  /** The "enhi" XML attribute - meaning if an entry is hidden */
  private static final String XML_ASF_LTD_ENTRY_HIDDEN_ITEM = "enhi";

  /** The "entt" XML attribute - meaning if an entry was selected by the user */
  private static final String XML_ASF_LTD_ENTRY_TOUCHED_ITEM = "entt";

  /** The "expa" XML attribute - meaning if this entry is expanded */
  private static final String XML_ASF_LTD_EXPANDED_ITEM = "expa";

  /**
   * The "dsel" XML attribute - meaning the document selection settings. all entries on the same level
   * (Sibling) share the same information.
   */
  protected static final String XML_ASF_LTD_DOCSELECTED_ITEM = "dsel";

  /**
   * The "modi" XML attribute - meaning the document modification indication settings. all entries
   * on the same level (Sibling) share the same information.
   */
  private static final String XML_ASF_LTD_MOD_IND_ITEM = "modi";

  /**
   * The "seli" XML attribute - meaning if all children are selected
   */
  private static final String XML_ASF_LTD_SEL_IND_ITEM = "seli";

  /** The "muoc" XML attribute - meaning if this entry may occur more than once */
  private static final String XML_ASF_LTD_MULTIPLE_OCCUR_ITEM = "muoc";

  /** The "frst" XML attribute - meaning if this entry is the first one within this level. */
  private static final String XML_ASF_LTD_FIRST_ENTRY_ITEM = "frst";

  /** The "last" XML attribute - meaning if this entry is the last one within this level. */
  private static final String XML_ASF_LTD_LAST_ENTRY_ITEM = "last";

  /**
   * The "ixal" XML attribute - meaning if insertion of external paragraph is allowed for this
   * entry.
   */
  private static final String XML_ASF_LTD_INSERT_EXT_PAR_ITEM = "ixal";

  /**
   * The "itxa" XML attribute - meaning if insertion of individual text by the client is allowed
   * for this entry.
   */
  protected static final String XML_ASF_LTD_INSERT_IND_TXT_ITEM = "itxa";

  /** The "LiLa" XML attribute - meaning if LTDs within LTDs is allowed */
  private static final String XML_ASF_LTD_LTD_IN_LTD_ITEM = "LiLa";

  /** The "slpr" XML attribute - meaning if this entry is selection protected */
  private static final String XML_ASF_LTD_SELECTION_PROT_ITEM = "slpr";

  /**
   * Constructs an LTD ref.
   *
   * @param parent the objects parent
   */
  public DocASFLtdRef(DocXMLObject parent) {
    // The fixed tag "LTDR" names this element; subclasses pass their own tag through the other
    // constructor instead.
    super("LTDR", parent);
    DocTracer tracer = DocTracer.getInstance();
    // The tracer instance may be null, so tracing happens only when one is available.
    if (tracer != null)
      tracer.traceConstructor(this);
  }

  /**
   * Constructs an LTD ref with a derived tag.
   *
   * @param derivedTag derived tag. Must be a 4 character string!
   * @param parent the objects parent
   */
  public DocASFLtdRef(String derivedTag, DocXMLObject parent) {
    super(derivedTag, parent);
    DocTracer tracer = DocTracer.getInstance();
    if (tracer != null)
      tracer.traceConstructor(this);
  }

  /**
   * Apply the command. Depending upon the command's name and log parameters, the command is
   * applied.
   *
   * @param branch the branch id, that this command was applied to
   * @param commandName name of the command.
   * @param outcome outcome of the command.
   * @param changingXMLItem the item the command was applied to.
   * @param param parameters for the command.
   * @return boolean if success
   * @throws DocASFApplyCommandException if not successful.
   */
  public boolean applyCommand(int[] branch, String commandName, int[] outcome,
      DocASFObject changingXMLItem, String param) throws DocASFApplyCommandException {
    // The base class handles the command first; its result stands only if none of the names below
    // match.
    boolean success = super.applyCommand(branch, commandName, outcome, changingXMLItem, param);

    // Each check is a separate if rather than else-if, so a later match overwrites the result of
    // an earlier one.
    if (commandName.equals("actionrequired"))
      success = setActionRequired();
    if (commandName.equals("noactionrequired"))
      success = setNoActionRequired();
    // Matched by substring rather than equality because the command carries its value, as in
    // "docselect=3".
    if (commandName.indexOf("docselect") > -1)
      success = setDocSelect(commandName);
    if (commandName.equals("entrytouched"))
      success = setEntryTouched();
    if (commandName.equals("entryuntouched"))
      success = setEntryUntouched();
    if (commandName.equals("collapse"))
      success = setCollapsed();
    if (commandName.equals("expand"))
      success = setExpanded();
    if (commandName.equals("modified"))
      success = setModified();
    if (commandName.equals("unmodified"))
      success = unsetModified();

    // A false result never returns; it becomes an exception, so callers that get a return value
    // always get true.
    if (success)
      setChanged();
    else
      throw new DocASFApplyCommandException(commandName, this);

    return success;
  }

  /**
   * Get action required indication.
   *
   * @return the action required indication, "Y" or "N" or null
   */
  public final String getActionRequired() {
    return getAttributeValue(XML_ASF_LTD_ACTIONREQUIRED_ITEM);
  }

  /**
   * Get the Document Select value.
   * 
   * @return the Document Select attribute
   */
  public final String getDocSelect() {
    return getAttributeValue(XML_ASF_LTD_DOCSELECTED_ITEM);
  }

  /**
   * Get the Entry Touched value.
   * 
   * @return the Entry Touched value
   */
  public final String getEntryTouched() {
    return getAttributeValue(XML_ASF_LTD_ENTRY_TOUCHED_ITEM);
  }

  /**
   * Get the Expanded value.
   * 
   * @return the Expanded value - "Y" or "N" or null
   */
  public final String getExpanded() {
    return getAttributeValue(XML_ASF_LTD_EXPANDED_ITEM);
  }

  /**
   * @see DocASFObject#getModAttribList(boolean, String)
   */
  String getModAttribList(boolean resetAfter, String mainTag) {
    // The base attributes come first and the LTD ones are appended after them, each as
    // "name(value);".
    String resultString = super.getModAttribList(resetAfter, mainTag);

    StringBuffer resultBuffer = new StringBuffer(resultString);

    resultBuffer.append(XML_ASF_LTD_ACTIONREQUIRED_ITEM);
    resultBuffer.append("(");
    // A null value is appended as the text "null", so this entry is always present even when the
    // attribute is unset.
    resultBuffer.append(getActionRequired());
    resultBuffer.append(");");

    resultBuffer.append(XML_ASF_LTD_DOCSELECTED_ITEM);
    resultBuffer.append("(");
    resultBuffer.append(getDocSelect());
    resultBuffer.append(");");

    resultBuffer.append(XML_ASF_LTD_ENTRY_TOUCHED_ITEM);
    resultBuffer.append("(");
    resultBuffer.append(getEntryTouched());
    resultBuffer.append(");");

    resultBuffer.append(XML_ASF_LTD_MODIFIED_ITEM);
    resultBuffer.append("(");
    resultBuffer.append(getModified());
    resultBuffer.append(");");

    // Unlike the entries above, the expanded state is written only when it has a value.
    String expanded = getExpanded();
    if (expanded != null) {
      resultBuffer.append(XML_ASF_LTD_EXPANDED_ITEM);
      resultBuffer.append("(");
      resultBuffer.append(expanded);
      resultBuffer.append(");");
    }

    // The reset comes after all values have been read, so the list shows the state before the
    // reset.
    if (resetAfter)
      reset();

    return resultBuffer.toString();
  }

  /**
   * Get modification indication.
   * 
   * @return the modification indication or null
   */
  public final String getModified() {
    return getAttributeValue(XML_ASF_LTD_MODIFIED_ITEM);
  }

  /**
   * Get modification level indication.
   * 
   * @return the mofification level indication or null
   */
  public final String getModInd() {
    return getAttributeValue(XML_ASF_LTD_MOD_IND_ITEM);
  }
  /**
   * GetSelectionProtection
   * 
   * @return the SLPRitem
   */
  public final String getSelectionProtected() {
    return getAttributeValue(XML_ASF_LTD_SELECTION_PROT_ITEM);
  }

  /**
   * Get Selection level indication.
   * 
   * @return the selection level indication "Y", "N" or "P" or null
   */
  public final String getSelInd() {
    return getAttributeValue(XML_ASF_LTD_SEL_IND_ITEM);
  }

  /**
   * Checks if action required is true.
   * 
   * @return true if action is required
   */
  public final boolean isActionRequired() {
    return isAttribActive(XML_ASF_LTD_ACTIONREQUIRED_ITEM);
  }

  /**
   * Checks if entry is selectable.
   * 
   * @return true if entry is selectable
   */
  public final boolean isEntryAccessible() {
    return isAttribActive(XML_ASF_LTD_ENTRY_ACCESS_ITEM);
  }

  /**
   * Checks if entry is hidden.
   * 
   * @return if entry is hidden
   */
  public final boolean isEntryHidden() {
    return isAttribActive(XML_ASF_LTD_ENTRY_HIDDEN_ITEM);
  }

  /**
   * Checks if entry was selected by the user.
   * 
   * @return if entry was selected by the user
   */
  public final boolean isEntryTouched() {
    return isAttribActive(XML_ASF_LTD_ENTRY_TOUCHED_ITEM);
  }

  /**
   * Checks if entry is expanded.
   * 
   * @return if entry is expanded
   */
  public final boolean isExpanded() {
    return isAttribActive(XML_ASF_LTD_EXPANDED_ITEM);
  }

  /**
   * Checks if entry is first one.
   * 
   * @return if entry is first one
   */
  public final boolean isFirstEntry() {
    return isAttribActive(XML_ASF_LTD_FIRST_ENTRY_ITEM);
  }

  /**
   * Checks if this is a free text entry.
   * 
   * @return true, if this is a free text entry
   */
  public boolean isFreeText() {
    return false;
  }

  /**
   * Check if inserting external paragraphs is allowed.
   * 
   * @return if insertion of external paragraph is allowed
   */
  public final boolean isInsertionExternalParagraphAllowed() {
    return isAttribActive(XML_ASF_LTD_INSERT_EXT_PAR_ITEM);
  }

  /**
   * Check if inserting individual text by the client is allowed.
   * 
   * @return if insertion of individual text by the client is allowed
   */
  public final boolean isInsertionIndividualTextAllowed() {
    String attrValue = getAttributeValue(XML_ASF_LTD_INSERT_IND_TXT_ITEM);
    // The attribute must be set before this is called. Only "N", "0" and "2" mean not allowed; any
    // other value, such as "Y" or "1", counts as allowed.
    if ((attrValue.equals("N")) || (attrValue.equals("0")) || (attrValue.equals("2")))
      return false;
    else
      return true;
  }

  /**
   * Checks if entry is last one.
   * 
   * @return if entry is last one
   */
  public final boolean isLastEntry() {
    return isAttribActive(XML_ASF_LTD_LAST_ENTRY_ITEM);
  }

  /**
   * Check if LTD within LTD is allowed.
   * 
   * @return true if LTD within LTD is allowed
   */
  public final boolean isLTDinLTDAllowed() {
    return isAttribActive(XML_ASF_LTD_LTD_IN_LTD_ITEM);
  }

  /**
   * Checks if the document has been modified.
   * 
   * @return true, if the document has been modified.
   */
  public boolean isModified() {
    // Only an exact "Y" counts as modified; a null or any other value gives false.
    String value = getAttributeValue(XML_ASF_LTD_MODIFIED_ITEM);
    boolean modified = false;
    if (value != null)
      if (value.equals("Y"))
        modified = true;

    return modified;
  }

  /**
   * Check if this entry may occur more than once.
   * 
   * @return true if MultipleOccur
   */
  public final boolean mayMultipleOccur() {
    return isAttribActive(XML_ASF_LTD_MULTIPLE_OCCUR_ITEM);
  }

  /**
   * Check if this entry is selection protected.
   * 
   * @return true if selection protected
   */
  public final boolean isSelectionProtected() {
    return isAttribActive(XML_ASF_LTD_SELECTION_PROT_ITEM);
  }
  /**
   * Set ActionRequired attribute.
   * 
   * @return if action was successful
   */
  public final boolean setActionRequired() {
    return setAttribute(XML_ASF_LTD_ACTIONREQUIRED_ITEM, "Y");
  }

  /**
   * Sets allow insertion of external paragraph allowed
   * 
   * @param boolvalue: boolean value to be assigned to the attribute
   */
  public final void setAllowInsertionExtParagraph(boolean boolvalue) {
    setAttribActive(XML_ASF_LTD_INSERT_EXT_PAR_ITEM, boolvalue);
  }

  /**
   * Sets allow insertion of individual text
   * 
   * @param boolvalue: boolean value to be assigned to the attribute
   */
  public final void setAllowInsertionIndText(boolean boolvalue) {
    setAttribActive(XML_ASF_LTD_INSERT_IND_TXT_ITEM, boolvalue);
  }

  /**
   * Sets allow insertion of individual text
   * 
   * @param txtvalue: string to be assigned to the attribute
   */
  public final void setAllowInsertionIndText(String txtvalue) {
    setAttribute(XML_ASF_LTD_INSERT_IND_TXT_ITEM, txtvalue);
  }

  /**
   * Sets allow insertion of a LTD within an LTD
   * 
   * @param boolvalue: boolean value to be assigned to the attribute
   */
  public final void setAllowInsertionLTDinLTD(boolean boolvalue) {
    setAttribActive(XML_ASF_LTD_LTD_IN_LTD_ITEM, boolvalue);
  }

  /**
   * Sets action required
   * 
   * @param boolvalue: boolean value to be assigned to the attribute
   */
  public final void setActionRequired(boolean boolvalue) {
    setAttribActive(XML_ASF_LTD_ACTIONREQUIRED_ITEM, boolvalue);
  }

  /**
   * Set the expanded value to "N" (collapsed) in the displayed Logical Text Tree (LTD)
   */
  public final boolean setCollapsed() {
    return setAttribute(XML_ASF_LTD_EXPANDED_ITEM, "N");
  }

  /**
   * Sets Document Select
   */
  public final void setDocSelect(int docSelectValue) {
    // The number is stored as its decimal text, so 3 becomes "3".
    setAttribute(XML_ASF_LTD_DOCSELECTED_ITEM, Integer.toString(docSelectValue), true);
  }

  /**
   * Sets Document Select
   * 
   * @param command Input value for getting details for DocSelect Value
   * @return success
   */
  public boolean setDocSelect(String command) {
    boolean success = false;
    // The value is whatever follows the first '=': "docselect=3" stores "3".
    int indexString = command.indexOf("=");
    if (indexString > -1) {
      // Without an '=', nothing is stored and false is returned, which makes applyCommand throw.
      success = setAttribute(XML_ASF_LTD_DOCSELECTED_ITEM, command.substring(indexString + 1));
    }
    return success;
  }

  /**
   * Set entry accessibility attribute.
   * 
   * @param boolvalue: boolean value to be assigned to the attribute
   */
  public final void setEntryAccessible(boolean boolvalue) {
    setAttribActive(XML_ASF_LTD_ENTRY_ACCESS_ITEM, boolvalue);
  }

  /**
   * Set entry hidden attribute.
   * 
   * @param boolvalue: boolean value to be assigned to the attribute
   */
  public final void setEntryHidden(boolean boolvalue) {
    setAttribActive(XML_ASF_LTD_ENTRY_HIDDEN_ITEM, boolvalue);
  }

  /**
   * Set EntryTouched attribute to true value "Y".
   */
  public final boolean setEntryTouched() {
    return setAttribute(XML_ASF_LTD_ENTRY_TOUCHED_ITEM, "Y");
  }

  /**
   * Set EntryTouched attribute to "N".
   */
  public final boolean setEntryUntouched() {
    return setAttribute(XML_ASF_LTD_ENTRY_TOUCHED_ITEM, "N");
  }

  /**
   * Set the expanded value in the displayed Logical Text Tree (LTD)
   */
  public final boolean setExpanded() {
    return setAttribute(XML_ASF_LTD_EXPANDED_ITEM, "Y");
  }

  /**
   * Set the expanded value in the displayed Logical Text Tree (LTD)
   */
  public final void setExpanded(boolean boolvalue) {
    setAttribActive(XML_ASF_LTD_EXPANDED_ITEM, boolvalue);
  }

  /**
   * Sets FirstEntry.
   * 
   * @param value: boolean value to be assigned to the attribute
   */
  public final void setFirstEntry(boolean value) {
    setAttribActive(XML_ASF_LTD_FIRST_ENTRY_ITEM, value);
  }

  /**
   * Sets LastEntry.
   * 
   * @param value: boolean value to be assigned to the attribute
   */
  public final void setLastEntry(boolean value) {
    setAttribActive(XML_ASF_LTD_LAST_ENTRY_ITEM, value);
  }

  /**
   * Sets modification indication. The value is set to the default value of "Y".
   */
  public final boolean setModified() {
    return setAttribute(XML_ASF_LTD_MODIFIED_ITEM, "Y", true);
  }

  /**
   * Sets modification indication level. Set only for parent entries; the child entries contain the
   * indication.
   * 
   * @param modLevelValue Level for searching forward updates
   */
  public final void setModInd(int modLevelValue) {
    // The level is stored as decimal text, so 2 becomes "2".
    setAttribute(XML_ASF_LTD_MOD_IND_ITEM, Integer.toString(modLevelValue), true);
  }

  /**
   * Sets MultipleOccur.
   * 
   * @param value: boolean value to be assigned to the attribute
   */
  public final void setMultipleOccur(boolean value) {
    setAttribActive(XML_ASF_LTD_MULTIPLE_OCCUR_ITEM, value);
  }

  /**
   * Set the NoactionRequired attribute
   */
  public final boolean setNoActionRequired() {
    return setAttribute(XML_ASF_LTD_ACTIONREQUIRED_ITEM, "N");
  }
  /**
   * Sets Selection protected
   * 
   * @param boolvalue: boolean value to be assigned to the attribute
   */
  public final void setSelectionProtected(boolean boolvalue) {
    setAttribActive(XML_ASF_LTD_SELECTION_PROT_ITEM, boolvalue);
  }

  /**
   * Sets selection indication. Set only for parent entries; the child entries contain the
   * indication.
   * 
   * @param selLevelValue Level for searching forward updates
   */
  public final void setSelInd(int selLevelValue) {
    // The level is stored as decimal text, like setModInd.
    setAttribute(XML_ASF_LTD_SEL_IND_ITEM, Integer.toString(selLevelValue), true);
  }

  /**
   * Unsets modification indication. The value is set to "N".
   */
  public final boolean unsetModified() {
    return setAttribute(XML_ASF_LTD_MODIFIED_ITEM, "N", true);
  }
}
