/*
 * Describes a fixed 128-byte header as an ordered list of named character fields and fills in the
 * values for a receive request. The constructor hands the field list to the inherited structure
 * and builds its lookup table. initHeader then sets the eye catcher, request code, last indicator
 * and item number, and leaves the other fields as they were. Single setters such as setSendRequest
 * and setItemLen change one field after that.
 */
package com.ibm.doc.clientapi;

import com.ibm.doc.base.DocHField;
import com.ibm.doc.base.DocHStruc;

public class DocCICSHeader
extends DocHStruc
{
	//	 -- The header occupies 128 bytes
//	 -- Field field names
     public final static String EyeCatcher              = "EyeCatcher";               // CHAR(8) 
     public final static String Request                 = "Request";                  // CHAR(4) 
     public final static String ItemNum                 = "ItemNum";                  // CHAR(6) 
     public final static String ItemLen                 = "ItemLen";                  // CHAR(6)
     public final static String LastIndicator           = "LastIndicator";            // CHAR(1)
     public final static String Rsvd1                   = "Rsvd1";                    // CHAR(3)
     public final static String TSQName                 = "TSQName";                  // CHAR(8)
     public final static String ItemsTotal              = "ItemsTotal";               // CHAR(6)
     public final static String TotalLen                = "TotalLen";                 // CHAR(8)
     public final static String Rsvd2                   = "Rsvd2";                    // CHAR(2)
     public final static String Retcode                 = "Retcode";                  // CHAR(8)
     public final static String CICSRc                  = "CICSRc";                   // CHAR(8)
     public final static String ItemNoTmp               = "ItemNoTmp";                // CHAR(6)
     public final static String Rsvd3                   = "Rsvd3";                    // CHAR(54)

	 // -- Field values
	 
	 public final static String REQ_RECV        = "RECV";                 // Receive request
	 public final static String REQ_SEND        = "SEND";                 // Send request
	 public final static String EYE_CATCHER     = "FSN_COMS";             // Eye catcher
	 public final static String LAST            = "1";                    // Value for LastIndicator 

     /**
      * The lengths listed here add up to the 128 bytes: 8+4+6+6+1+3+8+6+8+2+8+8+6+54 = 128, so
      * keep that sum when changing a length.
      */
     private DocHField[] mCICSHeaderArray = new DocHField[] {
         new DocHField(EyeCatcher         ,8),
         new DocHField(Request            ,4),
         new DocHField(ItemNum            ,6,2),
         new DocHField(ItemLen            ,6,2),
         new DocHField(LastIndicator      ,1),
         new DocHField(Rsvd1              ,3),
         new DocHField(TSQName            ,8),
         new DocHField(ItemsTotal         ,6,2),
         new DocHField(TotalLen           ,8,2),
         new DocHField(Rsvd2              ,2),
         new DocHField(Retcode            ,8,2),
         new DocHField(CICSRc             ,8),
         new DocHField(ItemNoTmp          ,6,2),
         new DocHField(Rsvd3              ,54)
         };
	
    public DocCICSHeader(boolean bTestdriver)
    {
    	super("DocCICSHeader", bTestdriver);
    	
    	mbTestdriver = bTestdriver;
        // Installs this header's field list in the inherited mFA; buildHashtable is called only
        // after this assignment.
        mFA = mCICSHeaderArray;
        buildHashtable();
    }
 
    /**
     * Prepares a receive header: eye catcher FSN_COMS, request RECV, last indicator 1 and item
     * number 1. Call setSendRequest afterwards to turn it into a send header.
     */
    public void initHeader() {
    	setEyeCatcher();
    	setReceiveRequest();
    	setLast();
    	setItem1();
    }
    
    /**
     * Writes the length through the integer setter, as setItem1 does for ItemNum.
     */
    public void setItemLen(int iItemLen) {
        setIntegerFieldValue(ItemLen,     iItemLen);
    }

	/* ========================================================= */
	/* === set the header values.                          ===  */
	/* ========================================================= */

     public void setEyeCatcher()              {
        setFieldValue(EyeCatcher,       EYE_CATCHER);
        }
     
     public void setReceiveRequest() {
        setFieldValue(Request,          REQ_RECV);
        }

     /**
      * Overwrites the request code set by initHeader, since both write the same Request field.
      */
     public void setSendRequest() {
        setFieldValue(Request,          REQ_SEND);
        }
     
     public void setLast() {
        setFieldValue(LastIndicator,    LAST);
        }
     
     public void setItem1() {
        setIntegerFieldValue(ItemNum,      1);
        }
	    
}
