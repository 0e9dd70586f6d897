package com.ibm.ctg.client;

/**
 * Stand-in for the transaction gateway's external-call request, written for this project from the
 * calls of its CICS proxy connection: the public fields it sets before {@link JavaGateway#flow} and
 * reads after it.
 */
public class ECIRequest {

    public static final int ECI_NO_ERROR = 0;
    public static final int ECI_ERR_INVALID_DATA_LENGTH = -1;
    public static final int ECI_ERR_NO_CICS = -3;
    public static final int ECI_ERR_TRANSACTION_ABEND = -7;

    public byte[] Commarea;
    public int Commarea_Length;
    public int Call_Type;
    public int Extend_Mode;
    public int Luw_Token;
    public int Cics_Rc;
    public String Server;
    public String Userid;
    public String Password;
    public String Program;
    public String Abend_Code;

    public ECIRequest() {
    }

    /** The name of {@link #Cics_Rc}. */
    public String getCicsRcString() {
        switch (Cics_Rc) {
            case ECI_NO_ERROR: return "ECI_NO_ERROR";
            case ECI_ERR_INVALID_DATA_LENGTH: return "ECI_ERR_INVALID_DATA_LENGTH";
            case ECI_ERR_NO_CICS: return "ECI_ERR_NO_CICS";
            case ECI_ERR_TRANSACTION_ABEND: return "ECI_ERR_TRANSACTION_ABEND";
            default: return "ECI_RC_" + Cics_Rc;
        }
    }
}
