package com.ibm.dltj.nondeterm;

import com.ibm.dltj.CharacterBufferPool;
import com.ibm.dltj.DLTException;
import com.ibm.dltj.Dictionary;

import java.io.File;

/**
 * Runs a lookup with the matcher selected by the match mode.
 */
public class AdvancedLookupDriver 
{
  
  static String getCopyright() { return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n"; }


  // match modes
  public static final int fuzzyMatch              = 1;
  public static final int approximateMatchSpellAid = 2;
  public static final int approximateMatchQuery    = 3;


  // match modes
  public static final int MATCTH_FUZZY= 1;
  /**
   * Same value as MATCTH_FUZZY and fuzzyMatch, so all three select the same switch case in match.
   */
  public static final int MATCH_FUZZY = 1;
  public static final int MATCH_SPELLAID = 2;
  public static final int MATCH_QUERY = 3;
  public static final int MATCH_NORMALIZATION = 4;
  public static final int MATCH_AGGREGATE  = 5;
  
  private Dictionary [] masters = null;
  private Dictionary rules = null;

  public boolean obeyRules = true;
  public boolean extraRanking = false;
  public boolean whiteSpaceTokenization = false;
  public boolean allowExactMatch = false;

  /**
   * pool of character buffers shared by the matchers
   */
  CharacterBufferPool cPool = null;

  private void init()
  {
  	cPool = new CharacterBufferPool();
    // The class is resolved once and cached in a static field. The pool holds 256 buffers shared
    // by every matcher this driver creates.
    cPool.init((characterBufferClass == null) ? (characterBufferClass = classForName("com.ibm.dltj.CharacterBuffer")) : characterBufferClass, 256);
  }
  
  public AdvancedLookupDriver(Dictionary [] masters)
  {
  	this.masters = masters;
  	init();
  }

  public void setRules(Dictionary rules)
  {
  	this.rules = rules;
  }
  
  /**
   * 
   * @param path look for rules in this location
   * @throws Exception
   */
  public void setRules(String path)
  throws Exception
  {
	  // Only the first file found is used; an empty result throws ArrayIndexOutOfBoundsException.
	  File [] files = Dictionary.find(path, 15);
	  rules = new Dictionary (files [0]);
  }

  public String [] match(String key, int matchMode, int maxLen)
  throws DLTException
  {
    switch (matchMode) {
      case fuzzyMatch:
        FuzzyMatcher fm = new FuzzyMatcher(cPool);
        fm.extraRanking = extraRanking;
        fm.whiteSpaceTokenization = whiteSpaceTokenization;
        fm.allowExactMatch = allowExactMatch;
        // The fuzzy matcher receives no rule dictionary and rules are not obeyed.
        return fm.gather(key, masters, null, maxLen, false);
      case approximateMatchSpellAid:
        SpellAider sa = new SpellAider(cPool);
        // Spell aid always switches extra ranking off, whatever the extraRanking field holds.
        sa.extraRanking = false;
        sa.whiteSpaceTokenization = whiteSpaceTokenization;
        sa.allowExactMatch = allowExactMatch;
        return sa.gather(key, masters, rules, maxLen, obeyRules);
      case approximateMatchQuery:
        QueryExpander qm = new QueryExpander(cPool);
        qm.extraRanking = extraRanking;
        qm.whiteSpaceTokenization = whiteSpaceTokenization;
        qm.allowExactMatch = allowExactMatch;
        return qm.gather(key, masters, rules, maxLen, obeyRules);
      case MATCH_NORMALIZATION :
      	RuleBasedNormalizer nm = new RuleBasedNormalizer(cPool);
      	nm.extraRanking = false ;
      	nm.whiteSpaceTokenization = whiteSpaceTokenization;
      	nm.allowExactMatch = allowExactMatch;
      	// Normalization always passes true for obeying rules, but no rule dictionary is supplied.
      	return nm.gather(key, masters, null, maxLen, true);
      case MATCH_AGGREGATE :
      	AggregateMatcher am = new AggregateMatcher(cPool);
      	am.extraRanking = false ;
      	am.whiteSpaceTokenization = whiteSpaceTokenization;
      	am.allowExactMatch = allowExactMatch;
      	return am.gather(key, masters, null, maxLen, false);
    }
    // unknown match mode
    return null;
  }
  
  /**
   * Dies this driver. 
   * After disposing this driver cannot be used any longer.
   */
  public void dispose()
  {
  	// After this call, match fails because the masters and the pool are gone.
  	masters = null;
  	rules = null;
    cPool = null;
  }
  
  /**
   * Returns the scale factor between integer costs and probabilities.
   * 
   * @return the scale factor of the walker
   */
  public static int getCostScale()
  {
  	// Costs are integers scaled by this factor; divide by it to compare a cost with a probability.
  	return NondeterministicWalker.getScaleFactor();
  }

  static Class characterBufferClass;
  
  /**
   * A wrapper around Class.forName() that throws a NoClassDefFound (Error)
   * instead of the checked exception ClassNotFoundException.
   * 
   * @param name class name
   * @return the class
   */
  static Class classForName (String name)
  {
    try {
      return Class.forName (name);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError (cnfe.getMessage ());
    }
  }
  
}
