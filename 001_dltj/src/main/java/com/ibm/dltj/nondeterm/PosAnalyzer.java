package com.ibm.dltj.nondeterm;

/**
 * Interface of Part-of-Speech Analyzer
 */
interface PosAnalyzer
{
	/**
	 * Subclasses take p1 as the previous and p2 as the current part-of-speech.
	 */
	boolean canContinueWithPos(int p1, int p2, int mode);
}
