package com.ibm.afp2pdf;

/**
 * Stand-in for the print-stream-to-PDF converter's exception, written for this project from its
 * caller ({@code util.DocAfp2WebTransforms}).
 */
public class AFP2PdfException extends Exception {

    private static final long serialVersionUID = 1L;

    public AFP2PdfException(String message) {
        super(message);
    }
}
