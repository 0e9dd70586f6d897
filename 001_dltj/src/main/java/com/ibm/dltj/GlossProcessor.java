package com.ibm.dltj;

/**
 * Processor for Glosses
 * 
 * 
 */
public interface GlossProcessor {

    String COPYRIGHT = GlossTypes.COPYRIGHT;

    /** reset processor for another use (if the same object is used) */
    void reset();
    
    /**
     * Process a gloss.
     * The normal return value is either the input object or a new object
     * which should not be further processed.
     * The return value may be <code>null</code>, in which case processing
     * should be aborted and the original object returned to the caller.
     * 
     * @param gls a Gloss to process (Gloss instance, MidGloss or GlossCollection)
     * @return a processed gloss or <code>null</code>
     */
    Object process(Object gls) throws DLTException;

}
