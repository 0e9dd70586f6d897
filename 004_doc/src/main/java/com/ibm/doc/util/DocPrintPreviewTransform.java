package com.ibm.doc.util;

/**
 * DocPrintPreviewTransform is responsible to transform input documents
 * to the corresponding print preview output documents.
 * Depending on the correspondent interfaces some transformations
 * can be executed with a file as an input or alternatively the
 * content can be passed by a String or byte array.
 *
 */
public interface DocPrintPreviewTransform {
    /** 
     * Return code indicates that everything was ok.
     */
    public final static int TRANSFORM_SUCCESS = 0;

    /** 
     * Return code indicates a warning.
     */
    public final static int TRANSFORM_WARNING = 1;

    /** 
     * Return code indicates an error.
     */
    public final static int TRANSFORM_ERROR = 2;
    
    /**
     * Initialize concrete transformation object, called immediately after construction.
     * 
     * @param inputPath
     *            Path of the input file.
     * @param outputPath
     *            Path of the file to be generated.
     * @param options
     *            Options for the transformation, concrete semantics depend on concrete transformation.
     */
    public void init(String inputPath, String outputPath, String options);
    
    /**
     * Return transformation status, only meaningful after transformation has run.
     * 
     * @return transformation status, one of the TRANSFORM_XXX contants.
     */
    public int getStatus();
    
    /**
     * Determine if the transformation requires that the input source be a file. 
     * 
     * If this method returns <code>true</code>, then the {@link #transformData(byte[], String)} and {@link #transformData(String, String)} methods are never called.
     * 
     * @return true if the input document must be read from a file.
     */
    public boolean useFileAsInput();

    /**
     * Output the concrete transformation of input data passed as byte array
     * to the predefined output path.
     * 
     * @param inputData
     *            data to be transformed.
     */
    public int transformData(byte[] inputData, String options);
   
    /**
     * Output the concrete transformation of input data passed as String
     * to the predefined output path.
     * 
     * @param inputData
     *            data to be transformed.
     */
    public int transformData(String inputData, String options);
   
    /**
     * Gives the implementation a chance to perform any cleanup that is necessary.
     */
    public void cleanUp();
}
