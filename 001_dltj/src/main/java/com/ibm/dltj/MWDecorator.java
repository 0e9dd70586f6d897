/*
 * Wraps another parsing stream and spots multi-word units (MWUs) in the token sequence before
 * passing each event on unchanged. For each standard, unknown or punctuation token it builds a
 * lemma or copies the raw text, looks it up in the first multi-word dictionary, and feeds any
 * element glosses found to the matcher. Partial matches move from unfinishedMWUs to upcomingMWUs
 * as each token extends them, and swapLists promotes them once per token. A completed unit is
 * reported through createMWU on the wrapped stream, and a breakpoint discards every partial match.
 */
package com.ibm.dltj;

import com.ibm.dltj.gloss.LemmaGenerator;
import com.ibm.dltj.gloss.MWElementGloss;
import com.ibm.dltj.gloss.MWUGloss;
import com.ibm.dltj.gloss.MidGloss;
import com.ibm.dltj.parser.MWUParsingStream;
import com.ibm.dltj.parser.ParsingStream;
import com.ibm.dltj.parser.RBBICategory;
import com.ibm.dltj.util.StringBufferCharacterIterator;

import java.text.CharacterIterator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class MWDecorator implements ParsingStream
{
	CharacterIterator textIterator;
	MWUParsingStream parsingStream;
	Dictionary[] mwDictionaries;

	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
		};

	/**
	 * One in-progress match of an MWU. Element 0 is already matched when it is built, so the queue
	 * holds only the elements still expected, in order.
	 */
	class MWUMatch
	{
		public MWUGloss mwu;
		int begin, end;
		public LinkedList elementsToBeMatched = new LinkedList();
		public boolean done() { return elementsToBeMatched.isEmpty(); }
		/**
		 * Only the head of the queue is compared, so elements must arrive in exactly the unit's
		 * order; a match consumes that element.
		 */
		public boolean match(MWElementGloss mwe)
		{
			Object candidate = elementsToBeMatched.getFirst();
			if (candidate.equals(mwe))
			{
				elementsToBeMatched.remove(0);
				return true;
			}
			else return false;
		}
		MWUMatch() {}
		MWUMatch(MWUGloss mwu)
		{
			for (int i=1; i<mwu.element.length; i++)
			{
				elementsToBeMatched.add(mwu.element[i]);
			}
			this.mwu = mwu;
		}
		public int hashCode() { return mwu.hashCode(); }
		/**
		 * Equal to a bare MWUGloss or to another match of an equal unit, which keeps it consistent
		 * with hashCode.
		 */
		public boolean equals(Object o)
		{
			if (o instanceof MWUGloss) return mwu.equals(o);
			if (o instanceof MWUMatch) return mwu.equals(((MWUMatch) o).mwu);
			return false;
		}
	
	}

	 /**
	  * unfinishedMWUs holds matches the current token may extend; upcomingMWUs collects those it
	  * extended or started, for the next token.
	  */
	 private ArrayList unfinishedMWUs = new ArrayList(), upcomingMWUs = new ArrayList();
	 private StringBuffer lemma = new StringBuffer();
	 private StringBufferCharacterIterator bufferIterator =
		new StringBufferCharacterIterator(lemma);


	/**
	 * tmp and unfinishedMWUs are the same list, so the clear empties it before it becomes
	 * upcomingMWUs. Any match the current token did not extend is therefore dropped: a unit must
	 * be matched by consecutive tokens.
	 */
	private void swapLists()
	{
		ArrayList tmp = unfinishedMWUs;
		unfinishedMWUs.clear();
		unfinishedMWUs = upcomingMWUs;
		upcomingMWUs = tmp;
	}


	public MWDecorator(
			Dictionary[] mwDictionaries,
			ParsingStream parsingStream) throws DLTException
	{
		this.mwDictionaries = mwDictionaries;
		this.parsingStream = (MWUParsingStream) parsingStream;

		// A non-null stream and at least one dictionary are required. Only mwDictionaries[0] is
		// ever consulted for lookups.
		if (parsingStream == null)
		throw new DLTException(Messages.getString("cannot.nullstream"));

		if (     (mwDictionaries == null)
				|| (mwDictionaries.length == 0))
		throw new DLTException(Messages.getString("error.dict.multiword"));
	}

	public void reset(UniLexAnalyzer uan)
	{
		this.textIterator = uan.getSourceText();
		parsingStream.reset(uan);
	}

	 public void close() { parsingStream.close(); }

	private void clearMWUs()
	{
		unfinishedMWUs.clear();
		upcomingMWUs.clear();
	}
	public void createBreakpoint(int pos, int type, int flags)
	{
		// Dropping all partial matches keeps a multi-word unit from spanning a breakpoint.
		clearMWUs();
		parsingStream.createBreakpoint(pos, type, flags);
	}

	public void createStd(int type, int start, int end, GlossCollection glossCollection)
	{

		try
		{
			GlossListElement gle;
			LemmaGenerator lastLG = null;

			for (gle = glossCollection.getFirst(); gle != null; gle = gle.next)
			{
				Gloss gloss = gle.getGloss();
				if (!(gloss instanceof MidGloss)) continue;

				LemmaGenerator tmpLG = ((MidGloss) gloss).getLemmaGloss();

				// A generator equal to the previous gloss's is skipped, so a repeated generator on
				// adjacent glosses is looked up only once.
				if (tmpLG != null && tmpLG != lastLG)
				{
					tmpLG.getLemma(textIterator, start, end, lemma);
					bufferIterator.setText(lemma);
					debugPrint("\t\t\tLemma ("+ lemma + ")\n");
					processLemmaForMWU(start, end, bufferIterator, (MidGloss) gloss);
				}

				lastLG = tmpLG;
			}
		}
		catch(DLTException e)
		{
			//no lemma generator found
		}        
		// The swap comes after all lemmas of this token are processed, so matches started or
		// extended here are tried against the next token. The event is forwarded only after that.
		swapLists();
		parsingStream.createStd(type, start, end, glossCollection);
	}

	private void processLemmaForMWU(int start, int end, StringBufferCharacterIterator buffer, MidGloss gloss)
	throws DLTException
	{
		GlossCollection gc = mwDictionaries[0].lookupWord(buffer, buffer.getEndIndex());
		if (gc != null)
		{
			for (GlossListElement gle = gc.getFirst(); gle != null; gle = gle.next)
			{
				Gloss candidateGloss = gle.gloss;
				if (candidateGloss instanceof MWElementGloss)
					processSingleMWE(start, end, (MWElementGloss) candidateGloss, gloss);
			}
		}
	}

	/**
	 * Matches advanced here are removed from unfinishedMWUs through the iterator. A second lemma
	 * of the same token therefore cannot advance them twice.
	 */
	private void processSingleMWE(int start, int end, MWElementGloss mwe, MidGloss gloss)
	{
		//	Match mwe to MWUMatch instances in unfinishedMWUs
		for (Iterator it = unfinishedMWUs.iterator(); it.hasNext();)
		{
			MWUMatch mwm = (MWUMatch) it.next();
			if (mwm.match(mwe))
			{
				if (mwm.done())
				{
					createMWU(mwm, end);
				}
				else
				{
					upcomingMWUs.add(mwm);
				}
				it.remove();
			}
		}
		//	Start a new match for each MWU this element may begin
		int max = mwe.element.length;
		// Each MWUGloss listed in this element is a unit the element belongs to; startMWU keeps
		// only those where it is the first element.
		for (int i=0; i<max; i++)
			if (mwe.element[i] instanceof MWUGloss)
			{
				startMWU(start, end, (MWUGloss) mwe.element[i], mwe);
			}
	}

	private void startMWU(int start, int end, MWUGloss mwu, MWElementGloss mwe)
	{
		if ((mwu.element.length > 0) && (mwu.element[0].equals(mwe)))
		{
			MWUMatch mwm = new MWUMatch(mwu);
			mwm.begin = start;
			//	if this is a MWU of 1 MWE only
			if (mwu.element.length == 1) createMWU(mwm, end);
			else upcomingMWUs.add(mwm);
		}
	}

	private void createMWU(MWUMatch mwm, int end)
	{
		mwm.end = end;
		// The span runs from the first token's start to the last token's end, and the unit's
		// definition gloss is passed on.
		parsingStream.createMWU(0, mwm.begin, mwm.end, mwm.mwu.getDefinitionGloss());
	}

	public void createUnknown(int pos, int start, int end, int flags)
	{
		UniLexAnalyzer.memcpy(lemma, textIterator, start, end);
		bufferIterator.setText(lemma);
		debugPrint("\t\t\tUnknown (" + lemma + ")\n");
		try {
			processLemmaForMWU(start, end, bufferIterator, null);
			// Example: for the word-like token "New", the raw text is looked up first and then
			// "new". Because lemma is replaced with a new buffer, later calls fill that buffer.
			if (RBBICategory.isWordLike(flags)) {
				// word-like token -> also try as lowercase
				String lower = lemma.toString().toLowerCase();
				if (!lower.equals(lemma.toString())) {
					lemma = new StringBuffer(lower);
					bufferIterator.setText(lemma);
					processLemmaForMWU(start, end, bufferIterator, null);
				}
			}
		}
		catch (DLTException e)
		{
			// A failed lookup is printed, but the swap and the forwarded event still happen.
			e.printStackTrace();
		}
		swapLists();
		parsingStream.createUnknown(pos, start, end, flags);
	}

	public void createPunctuation(int pos, int start, int end, int flags)
	{
		UniLexAnalyzer.memcpy(lemma, textIterator, start, end);
		bufferIterator.setText(lemma);
		debugPrint("\t\t\tPunctuation (" + lemma + ")\n");
		try
		{
			processLemmaForMWU(start, end, bufferIterator, null);
		}
		catch (DLTException e)
		{
			e.printStackTrace();
		}
		swapLists();
		parsingStream.createPunctuation(pos, start, end, flags);
	}

	 /**
	  * Group and fork events pass straight through and leave the match lists untouched.
	  */
	 public int  startGroup(int pos, int labelIndex, int boundary)
	 { return parsingStream.startGroup(pos, labelIndex, boundary); }
	 public void closeGroup(int boundary)
	 { parsingStream.closeGroup(boundary); }
	 public void fork()         { parsingStream.fork(); }
	 public void addToFork()    { parsingStream.addToFork(); }
	 public void mergeRoutes(int next) { parsingStream.mergeRoutes(next); }

	 /**
	  * No-op hooks; MWDecoratorDebug overrides them to print.
	  */
	 void debugPrint(String s) {}
	 void debugPrint(String s, MWUGloss gloss, MWElementGloss mwe) {}
	 void debugPrint(String s, MWUMatch mwm) {}
}
