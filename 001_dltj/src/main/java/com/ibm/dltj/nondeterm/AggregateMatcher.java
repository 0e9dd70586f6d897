/*
 * Configures the approximate matcher with every edit operation and rules enabled. Insertion,
 * transposition, substitution, removal and whitespace each get increment 35, both extra increments
 * get 10, and rules get 0.
 */
package com.ibm.dltj.nondeterm;

import com.ibm.dltj.CharacterBufferPool;
import com.ibm.dltj.DLTException;

/**
 * Approximate matcher that allows all edit operations and rules.
 */
class AggregateMatcher extends ApproximateMatcher
{

  static String getCopyright()
  {
    return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
  }

  public AggregateMatcher(CharacterBufferPool pool)
  {
    super(pool);
  }

  public void assignIncrements()
  {
    int whiteSpaceScale = 35;
    int rsc = 0;
    int sc = 35;
    int esc = 10;

    whtInc = whiteSpaceScale;

    insInc = sc;
    trnInc = sc;
    subInc = sc;
    remInc = sc;
    rulInc = rsc;
    ext1Inc = esc;
    ext2Inc = esc;
  }

  public void assignOperations(AppmWalkerOptions opts)
  throws DLTException
  {
    // A zero in every skip flag leaves no operation or rule suppressed.
    opts.skipInsertion = 0;
    opts.skipSubstitution = 0;
    opts.skipRemoval = 0;
    opts.skipTransposition = 0;
    opts.skipRules = 0;
  }

  public int getTolerance(int mtc)
  {
    // The tolerance is passed through unchanged.
    return mtc;
  }
  
}
