package com.ibm.dltj;

import com.ibm.dltj.parser.ParsingStream;
import com.ibm.dltj.parser.impl.SimpleParsingStream;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

/**
 * General Lexical Access Session.
 * 
 * @see Dictionary
 */
public class Session implements UniLexAnalyzerConstants{
	UniLexAnalyzer uan;
	
	public static final int DLTSESSION_LEX = 0;
	public static final int DLTSESSION_SPELL=1;
	public int sessionType = 0;
		
	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	};
	
	/**
	 * create a new Session instance
	 * @param loc
	 * @throws DLTException
	 */
	public Session (String loc) throws DLTException
	{ uan = UniLexAnalyzer.getUniLexAnalyzer(loc); } 

	/**
	 * set Break Iterator by locale string, eg. "de_CH"
	 * @param loc
	 * @throws DLTException
	 */
	public void setBreakIteratorByLocaleString(String loc)
	throws DLTException
	{ uan.setBreakIteratorByLocaleString(loc); } 

	/**
	 * set Break Iterator by filename, eg. "de-CH.brix"
	 * @param filename			name of break iterator rules file.
	 * @throws DLTException
	 */
	public void setBreakIteratorByFilename(String filename)
	throws DLTException 
	{
		if (filename == null || filename.length() == 0) {
			throw new DLTException(Messages.getString("invalid.parameter"));
		}
		uan.setBreakIteratorByFilename(filename);
	}

	/**
	 * set dictionaries.
	 * 
	 * @param main		"main" dictionary
	 * @param alt			"alternate" dictionary
	 * @param arp			"arp" dictionary
	 * @throws DLTException	
	 */
	public void setDictionaries(Dictionary[] main, Dictionary[] alt, Dictionary[] arp)  throws DLTException
	{ uan.setDictionaries(main, alt, arp); }

	/**
	 * open this one
	 * @param dics
	 * @param pos
	 * @throws DLTException
	 */
	public void open(Dictionary [] dics, int pos) throws DLTException
	{ open(dics, pos, 0, 0, 0); }

	/**
	 * open
	 * @param dics
	 * @param pos
	 * @param stem
	 * @param MatchLength
	 * @throws DLTException
	 */
	public void open(Dictionary[] dics, int pos, int stem, int MatchLength) throws DLTException
	{ open(dics, pos, stem, MatchLength, 0); }

	/**
	 * open
	 * @param dictionaries
	 * @param pos
	 * @param stemFlags
	 * @param matchLength
	 * @param sessionType
	 * @throws DLTException
	 */
	public synchronized void open(Dictionary[] dictionaries, int pos, int stemFlags, int matchLength, int sessionType) throws DLTException
	{ 
		// Records the session type and parent session on the analyzer before opening, so both are
		// set before the analyzer's open runs.
		this.sessionType = sessionType; /* set the new session type */
		uan.parentSession = this;
		uan.open(dictionaries, pos, stemFlags, matchLength); 
	}
	
	/**
	 * open this one
	 * @param stem			stem flags
	 * @param MatchLength	match length
	 * @throws DLTException
	 */
	public void open(int stem, int MatchLength, int pos) throws DLTException
	{ 
		this.sessionType = DLTSESSION_LEX;
		uan.parentSession = this;
		uan.open(stem, MatchLength, pos); 
		}

	/**
	 * process a text and return a List Parsing Stream.
	 * <p>
	 * For more complex needs, you shoud consider implementing a ParsingStream.
	 * 
	 * @param text		the text to process.
	 * @return a List Parsing Stream (LPS).
	 * @throws DLTException
	 */
	public synchronized LPS processText(String text) throws DLTException {
			// Wrap the string in an iterator and delegate.
			CharacterIterator source = new StringCharacterIterator(text);
			return processText(source);
	}

	public synchronized LPS processText(CharacterIterator source) throws DLTException {
			// Collect the analyzer output in a SimpleParsingStream and return it as an LPS.
			SimpleParsingStream parsingStream = new SimpleParsingStream();

			uan.processText(source, parsingStream);

			// Skips the first element of the stream, which is treated as a head node, and starts
			// the list from the one after it.
			return new LPS(parsingStream.getFirst().next);
	}
	
	public synchronized void processText(CharacterIterator source, ParsingStream parsingStream) throws DLTException
		{ uan.processText(source, parsingStream); }

	public synchronized void processTextMW(CharacterIterator source, ParsingStream parsingStream) throws DLTException
	{ uan.processTextMW(source, parsingStream); }

	/**
	 * Turns the checked DLTException into an Error, so close() can be called without a throws
	 * clause. Only the message is kept.
	 */
	public synchronized void close()	{ try{ uan.close(); } catch (DLTException e) { throw new Error(e.getMessage());} ; }

	public void dispose() {
	}

	public boolean valid() { return true; }

	/**
	 * This function is like processText, but it relies on ParsingStream's buffering
	 * to produce output, rather than returning an LPS like processText does.
	 */
	public synchronized void processTextBuffered(char[] buffer, int pos, int len, ParsingStream stream) throws DLTException {
			// Wrap the buffer in a character iterator and hand it to the analyzer.
			String text = new String(buffer);
			// Copies the whole buffer but limits iteration to pos through len, with the cursor
			// starting at pos. Note that len is passed as the end index, not as a length.
			StringCharacterIterator src =
				new StringCharacterIterator(text, pos, len, pos);

			uan.processText(src, stream);
	}
}
