package com.ibm.dltj.nondeterm;

/**
 * Walker options for approximate matching.
 */
class AppmWalkerOptions extends WalkerOptions
{
  static String getCopyright() { return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n"; }
  
  // current end position of work input string
  int end;
  // current length of the trace
  int adopLen;
  // only interesting for editing algo.
  int editDistance;
  // search in the lexicographic tree.
  int level;

  // this flags prevent problematic steps
  // to be attempt more than once.
  int skipRemoval;
  int skipInsertion;
  int skipSubstitution;
  int skipTransposition;
  int skipRules;
  
  int extraCost;

  // best quality yet observed.
  int cost;
  
  public int bofaLevel;
  public int bofaPos;
  
  int mwuLevel;
  
  PosAnalyzer posAnalyzer;
}
