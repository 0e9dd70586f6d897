package com.ibm.dltj;

/**
 * OPT_DECOMPOSITION is a bit flag tested with &, and DLTCM_POLICY_FIRST and SOPT_DWBREAK share its
 * value 1, so they must not be mixed in one mask.
 */
public interface UniLexAnalyzerConstants {

    public static final String COPYRIGHT =
        "\n\n(C) Copyright Sample Labs 2003, 2005.\n\n";

	/** OPT_DECOMPOSITION specifies decomposition option
	 */
    public static final int OPT_DECOMPOSITION = 1;
    
    /** DLTCM_POLICY_FIRST specifies compound matching option
	 */
    public static final int DLTCM_POLICY_FIRST = 1;

    /** DLTCM_POLICY_ALL specifies compound matching option
	 */
    public static final int DLTCM_POLICY_ALL = 0;

	/** SOPT_DWBREAK specifies the subOptions when the cmPolicy is DLTCM_POLICY_ALL
	 */
	public static final int SOPT_DWBREAK = 1;
};
