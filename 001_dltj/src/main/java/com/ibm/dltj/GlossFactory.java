/*
 * Declares the methods that build glosses from plain values. Most create methods, which return a
 * new Gloss, have a set method with the same parameter list that returns nothing.
 * createMorphGloss, createPosBasedCollectionGloss and createJkomBasedCollectionGls return Gloss
 * arrays and have no set counterpart. Every create and set method can throw DLTException; clear is
 * declared with no checked exceptions and no stated contract.
 */
package com.ibm.dltj;

/**
 * Factory class for Glosses
 * 
 * 
 */
public interface GlossFactory {
	/**
	 * Its counterpart is setFeatureSetGloss below, with the same five int parameters in the same
	 * order.
	 */
	Gloss createFeatureSetGloss(int indexPrimaryFeature, int valuePrimary, int indexSecondaryFeature, int valueSecondary,
			int setOffset)  throws DLTException;

	Gloss createCutPasteGloss(String cutPattern, String pastePattern, int numDropChars, int numAddChars)
			 throws DLTException;

	Gloss createTCRGloss(int indexOfTCR, int valueOfTCR, int termId, String concept, int status)
			 throws DLTException;

	Gloss createLemmaGloss(String lemma, int capitalizationCode)
			 throws DLTException;

	Gloss createStemGloss(String stem, int numDropChars)
			 throws DLTException;

	Gloss createCatNameGloss(String catname, int number)
			 throws DLTException;

	Gloss createIntegerGloss(int intgr, int typecode)  throws DLTException;

	/**
	 * This is one of the three array-returning creators. None of them has a set counterpart, so
	 * implementations need only the create form.
	 */
	Gloss[] createMorphGloss(final int morph) throws DLTException;

	Gloss[] createPosBasedCollectionGloss(int type, int max)  throws DLTException;

	Gloss[] createJkomBasedCollectionGls(int type, int max)  throws DLTException;
	
	Gloss createGrammarGloss(final int[] grammar, final int length) throws DLTException;
	
	Gloss createLanguageGloss(final String language, final int id) throws DLTException;
	
	Gloss createPcodeGloss(final String pcode) throws DLTException;
	
	Gloss createSynGloss(final String syn, final int flags) throws DLTException;
	
	Gloss createPhoneticSpellingGloss(final String phs, final int flags) throws DLTException;
	
	Gloss createUserGloss(final int type, final byte[] bytes, final int length) throws DLTException;
	
	//ja specific factory methods
	Gloss createJaGramSetGloss(final String className, final int index, final int setSize,
			final int iterationSequence, final long[] bitPositions, final int changeToIndex)
			 throws DLTException;
	
	Gloss createJaMorphGloss(final int familyCode, final int wordClassCode, final int marker,
			final int alteredBy)  throws DLTException;
			
    String COPYRIGHT = GlossProcessor.COPYRIGHT;
    
    void clear();
    
	/**
	 * The set methods return void, so any gloss they build is only reachable through the
	 * implementation itself.
	 */
	void setFeatureSetGloss(int indexPrimaryFeature, int valuePrimary, int indexSecondaryFeature, int valueSecondary,
			int setOffset) throws DLTException;

	void setCutPasteGloss(String cutPattern, String pastePattern, int numDropChars, int numAddChars) throws DLTException;

	void setTCRGloss(int indexOfTCR, int valueOfTCR, int termId, String concept, int status) throws DLTException;

	void setLemmaGloss(String lemma, int capitalizationCode) throws DLTException;

	void setStemGloss(String stem, int numDropChars) throws DLTException;

	void setCatNameGloss(String catname, int number) throws DLTException;

	void setIntegerGloss(int intgr, int typecode) throws DLTException;

	void setGrammarGloss(final int[] grammar, final int length) throws DLTException;

	void setLanguageGloss(final String language, final int id) throws DLTException;

	void setPcodeGloss(final String pcode) throws DLTException;
	
	void setSynGloss(final String syn, final int flags) throws DLTException;
	
	void setPhoneticSpellingGloss(final String phs, final int flags) throws DLTException;
	
	void setUserGloss(final int type, final byte[] bytes, final int length) throws DLTException;
	
	void setJaGramSetGloss(final String className, final int index, final int setSize,
			final int iterationSequence, final long[] bitPositions, final int changeToIndex) throws DLTException;
	
	void setJaMorphGloss(final int familyCode, final int wordClassCode, final int marker,
			final int alteredBy) throws DLTException;
	
}
