/*
 * Checked exception that executeCommand in each sample command may throw; the constructors pass an
 * optional message and cause through to Exception.
 */
package com.ibm.doc.samples;

public class DocCommandException extends Exception
{
    public DocCommandException()
    {
                 // Nothing to do
    }
    
    public DocCommandException(String desc)
    {
        super(desc);
    }
    
    
    public DocCommandException(String desc, Throwable cause)
    {
        super(desc, cause);
    }
    
    public DocCommandException(Throwable cause)
    {
          super(cause);
    }
    
}
