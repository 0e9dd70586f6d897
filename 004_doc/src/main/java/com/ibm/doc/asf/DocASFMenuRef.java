package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocTracer;

/**
 * This represents a "MeRe" in the ASF Document.
 * Menu references are used in menu containers.
 */



public final class DocASFMenuRef extends DocASFReference {

    /**
     * Constructs the menu ref with the "MeRe" string.
     * @param parent the objects parent
     */
    public DocASFMenuRef (DocXMLObject parent) {
        super (
            "MeRe",
            parent
            );
            DocTracer.getInstance().traceConstructor(this);
    }

     /**
     * This uses a derived tag. The derived tag should also 
     * be a menu tag (MeRe).
     * @param derivedTag the tag, starting with "MeRe"
     * @param parent the objects parent
     */
    public DocASFMenuRef (String derivedTag, DocXMLObject parent) {
        super (
            derivedTag,
            parent
            );
        DocTracer tracer = DocTracer.getInstance();
        if (tracer != null)
          tracer.traceConstructor(this);
    }

   /**
    * applyCommand
    * Apply command.
    * Depending upon command and outcome, the status is set. The
    * command may be rejected with an exception and the status remains.
    * @param branch the branch id, that this command was applied to
    * @param commandName name of the command.
    * @param outcome command code.
    * @param changingXMLItem the item the command was applied to.
    * @param param parameters for the command.
    * @return boolean if success
    * @throws DocASFApplyCommandException if not successful.
    */
   public final boolean applyCommand(
       int[] branch,
       String commandName,
       int[] outcome,
       DocASFObject changingXMLItem,
       String param)
       throws DocASFApplyCommandException {
        // The base applyCommand is not called here, so only "select" and "deselect" are accepted;
        // every other command throws.
        boolean success = false;
        
        if (commandName.equals("select")) {
            // The boolean from setSelected is ignored; a matching command always counts as
            // successful.
            setSelected();
            success = true;
        }
        if (commandName.equals("deselect")) {
            setDeselected();
            success = true;
        }

        if (success)
            setChanged();
        else
            throw new DocASFApplyCommandException(commandName, this);
        
        return success;
    }

    /**
     * getModAttribList
     * Gets modified attribute list of the item. This is a string 
     * of all modified attributes with their status. This helps
     * the client to rebuild an object.
     * @param resetAfter reset the modifed attibutes.
     * to a base document. 
     * @param mainTag the parents main tag to build the name.
     * @return String String of modified attributes
     */
    String getModAttribList(boolean resetAfter, String mainTag) {
        // This list leaves out the base class attributes and holds only the selection state, for
        // example "sel(Y);".
        StringBuffer resultBuffer = new StringBuffer();

        // When no selection value is set, nothing is written and the result is an empty string.
        if (getSelected() != null) {
            resultBuffer.append("sel");
            resultBuffer.append("(");
            resultBuffer.append(getSelected());
            resultBuffer.append(");");
        }

        // The reset comes after the value has been read, so the list shows the state before the
        // reset.
        if (resetAfter)
            reset();

        return resultBuffer.toString();
    }

  /**
   * isSelected.
   * Determines if this menu item is selected.
   * @return true if this menu item is selected
   */
  public final boolean isSelected() {
    // Only an exact "Y" counts as selected; a missing attribute gives false.
    String sel = getAttributeValue("sel");
    boolean selected = false;
    if (sel != null)
      if (sel.equals("Y"))
        selected = true;
    return selected;
  }

  /**
   * setSelected.
   * Sets this menu item to selected, and deselects all other 
   * menu items.
   * @return if setting was successful. 
   */
  public final boolean setSelected() {
    // find parent menu container, to deselect all the siblings
    DocXMLObject parent = getParent();
    // With no parent, only this item is marked; no siblings are changed.
    if (parent != null) {
      for (int i=0; i < parent.getChildNumber(); i++) {
        // Every child of the parent must be a DocASFObject, or this cast fails.
        DocASFObject child = (DocASFObject) parent.getChildObject(i);
        // The siblings are cleared before this item is set, so after the call this item is the
        // only child marked "Y".
        if (this != child)
          child.setAttribute("sel", "N"); // deselect the siblings
      }
    }
     
    // select this item
    return setAttribute("sel", "Y");   
    
  }
}
