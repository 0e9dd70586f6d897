/*
 * Prints MWU matching to standard output. At construction it walks every entry of the first
 * dictionary and maps each MWElementGloss to its key string. The debug overloads use that map to
 * show units and elements as readable words instead of gloss objects.
 */
package com.ibm.dltj;

import com.ibm.dltj.gloss.MWElementGloss;
import com.ibm.dltj.gloss.MWUGloss;
import com.ibm.dltj.parser.ParsingStream;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MWDecoratorDebug extends MWDecorator
{
	/**
	 * Reverse index from element gloss to dictionary key, built once in the constructor.
	 */
	Map mwe2lemma = new HashMap(393241);
	static String getCopyright() {
	   return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
   }

	public MWDecoratorDebug(Dictionary[] mwDictionaries, ParsingStream parsingStream)
			 throws DLTException
   {
		super(mwDictionaries, parsingStream);
		
		Iterator it = mwDictionaries[0].iterator();
		while (it.hasNext())
		{
			Map.Entry e = (Map.Entry) it.next();
			String s = (String)e.getKey();
			GlossCollection gc = (GlossCollection)e.getValue();
			
			for (Gloss gloss : (Iterable<Gloss>) gc)
			{
				if (gloss instanceof MWElementGloss)
				{
					MWElementGloss mwe = (MWElementGloss)gloss;
					mwe2lemma.put(mwe, s);
				}
			}
		}
   }
	
	 void debugPrint(String s)
	 {
		 System.out.print(s);
	 }
	 
	 /**
	  * Prints each element's key, or "null" when an element is not in the map.
	  */
	 void debugPrint(MWUGloss mwu)
	 {
		 if (mwu != null)
		 {
			 debugPrint("MWU(");
			 for (int i=0; i<mwu.element.length; i++)
			 {
				 debugPrint((String) mwe2lemma.get(mwu.element[i]));
				 debugPrint(" ");
			 }
			 debugPrint(") ");
		 }
	 }

	 void debugPrint(String s, MWUMatch mwm)
	 {
		 debugPrint(s+" ");
		 if (mwm != null)
		 {
			 debugPrint("MWUMatch(");
			 debugPrint(mwm.mwu);
			 debugPrint(" = ");
			 debugPrint(") ");
		 }
		 debugPrint("\n");
	 }
	 
 void debugPrint(String s, MWUGloss gloss, MWElementGloss mwe)
 {
 	debugPrint(s);
 	debugPrint(" ");
 	debugPrint(gloss);
  	if (mwe != null)
  	{
  		debugPrint("MWE(");
  		debugPrint((String)mwe2lemma.get(mwe));
  		debugPrint(")");
  	}
 	debugPrint("\n");
 }
}
