package com.ibm.dltj;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

public final class PatternNameFilter
													implements FilenameFilter
{
	private final String pattern;

	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	};

	/**
	 * Compares case-insensitively and treats '_' and '-' as the same, so "de_CH" matches "DE-ch".
	 */
	public static boolean langNameWildmatch(String pattern, String langtag){
		return wildmatch(
				pattern.toLowerCase().replace('_', '-'),
				langtag.toLowerCase().replace('_', '-')
		);
	}

	/**
	 * Matches glob patterns in which '*' is any run of characters, including none, and '?' is
	 * exactly one character.
	 */
	public static boolean wildmatch(String pattern, String test) {

		int testRestart = 0;
		int patRestart = 0;
		int patPos = 0, testPos = 0, patLen = pattern.length(), testLen = test.length();

	//	Phase one: match as far as possible until the first occurrence of '*'
		for (;(testPos < testLen) && (patPos < patLen) && (pattern.charAt(patPos) != '*'); patPos++, testPos++)
			if ((pattern.charAt(patPos) != test.charAt(testPos)) &&
					(pattern.charAt(patPos) != '?')) return false;

	//	Phase two: match the rest, backtracking to the last '*' on a mismatch
		while (testPos < testLen)
		{
			if (patPos >= patLen) {
				if (patRestart == 0) break;
				patPos = patRestart;
				testPos = testRestart++;
			}
			else if (pattern.charAt(patPos) == '*')
				if (++patPos >= patLen) return true;
				else
				{
					patRestart = patPos;
					// Remembers where to resume. On a mismatch the '*' absorbs one more test
					// character and matching retries from the pattern position after the '*'.
					testRestart = testPos + 1;
				}
			else
				if ((pattern.charAt(patPos) == test.charAt(testPos)) ||
					 (pattern.charAt(patPos) == '?'))
				{
					testPos++;
					patPos++;
				}
				else {
					patPos = patRestart;
					// Backtracks. Example: pattern "*ab" against "aab" fails at the second 'a' and
					// then retries from test index 1.
					testPos = testRestart++;
				}

		} 

		while ((patPos < patLen) && (pattern.charAt(patPos) == '*')) patPos++;

		// Matches only when both strings are used up. Trailing '*' characters have already been
		// skipped above.
		return (patPos >= patLen) && (testPos >= testLen);
	}

	public PatternNameFilter(String pattern) { this.pattern = pattern; }

	public boolean accept(File dirArg, String name)
	{
		return wildmatch(pattern, name);
	}

	/**
	 * Match a Locale pattern to a given locale. Works like wildcard matching; the
	 * variant, country or language may be "*".
	 * @param pattern	a locale pattern to be matched
	 * @param locale	a locale
	 * @return	true if the locale matches the pattern
	 */
	public static boolean localeWildmatch(Locale pattern, Locale locale) {
		if (pattern.equals(locale)) {
			return true;
		}
		String lang = pattern.getLanguage();
		if (!(lang.equals("*") || lang.equalsIgnoreCase(locale.getLanguage()))) {
			return false;
		}

		String country = pattern.getCountry();
		if (!(country.equals("*") || country.equalsIgnoreCase(locale.getCountry()))) {
			return false;
		}

		String variant = pattern.getVariant();
		if (!(variant.equals("*") || variant.equalsIgnoreCase(locale.getVariant()))) {
			return false;
		}

		return true;
	}
}
