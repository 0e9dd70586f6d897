package com.ibm.doc.asf;

import com.ibm.doc.base.DocBaseException;
import com.ibm.doc.base.DocBasics;
import com.ibm.doc.util.DocTracer;

/**
 * Exception for a command that could not be applied on a target ASF object.
 *
 */
public class DocASFApplyCommandException extends DocBaseException
{
  private static final String ERR_INVALID_ASF_OBJECT = "Command could not be applied on target ASF Object";
  private static final String ERR_INVALID_ASF_OBJECT_TEMPL = "Command ({0}) could not be applied on target ASF Object ({1})";

  //########################################################################
  //------------------------------------------------------------------------
  // Constructors
  //------------------------------------------------------------------------
  //########################################################################

  /**
   * Constructor with the default error text.
   */
  public DocASFApplyCommandException()
  {
    super(ERR_INVALID_ASF_OBJECT);

    DocTracer.getInstance().traceConstructor(this);
  }

  /**
   * Constructor with the command name and the ASF reference object.
   * @param aCommandName          The command name to be applied
   * @param aASFObject            The ASF object the command will be applied on
   */

  public DocASFApplyCommandException(String   aCommandName,
                                     Object   aASFObject )
  {
    String l_Message = ERR_INVALID_ASF_OBJECT;
    // The template is used only when both values are present; otherwise the generic text stays.
    if(( aCommandName != null ) && ( aASFObject!= null ))
    {
      l_Message = DocBasics.completeString(ERR_INVALID_ASF_OBJECT_TEMPL,
                                           new String[] { aCommandName, aASFObject.toString()} );
    }
    super.setErrorText(l_Message);

    DocTracer.getInstance().traceConstructor(this, l_Message);
  }
}
// end DocASFApplyCommandException
