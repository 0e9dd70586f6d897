package com.ibm.doc.clientapi;

import javax.swing.JTextArea;

/** Text area with cleanup. 
  *
  */
  
public final class DocWrappingTextArea extends JTextArea {

  private final int MAX_LINES = 32;
  private int miLines = 0;
  private int miChars = 0;
  

  public void addLine(String l)
  {
    // clear the area when the maximum number of lines is exceeded
   if (miLines > MAX_LINES)
   {
    resetArea();
    miLines = 0;
    miChars = 0;
   }
   miLines = miLines + 1;
   miChars = miChars + l.length();
   append(l);
   return;
  }

  private void resetArea()
  {
    int start = 0;
    int end   = getDocument().getLength();

    // The end offset is the current document length, so all text in the area is cleared.
    replaceRange( null, start   , end);
    repaint();

  }  // end resetArea


}  // end: DocWrappingTextArea
