package com.ibm.dltj.data;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Messages;
import com.ibm.icu.text.RuleBasedBreakIterator;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * Manages RuleBasedBreakIterators by constructing an iterator on demand from
 * compiled rules and keeping a cache of previously used ones.
 * Default rules will be used if no rules are found for the locale or its language.
 */
public class BreakIteratorManager {

	/**
	 * Cache shared by every instance, keyed by the locale string or file name. Callers always get
	 * a clone, so they never share iteration state with the cached template or with each other.
	 */
	protected static final Map breakIterators = new TreeMap();

	/**
	 * Indicate we should construct the rules from compiled rule resources
	 * named after the locale, looked up relative to this class.
	 */
	public static final int BY_LOCALE = 0;

	/**
	 * Indicate we should construct the rules from the compiled rules
	 * in a specific file.
	 */
	public static final int BY_FILE = 1;

	/**
	 * BY_FILE and BY_LOCALE keys share one cache, so a key cached under one method is served from
	 * the cache under the other.
	 */
	public int constrMethod = BY_LOCALE;

	static final String resourceBase = "dltb_";

	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	}

	/**
	 * Specify the method used to construct rules.
	 * @param n the desired method, either BY_LOCALE or BY_FILE.
	 */
	public void setConstrMethod(int n) {
		constrMethod = n;
	}

	/**
	 * Returns a clone of the cached or newly loaded iterator, or null if nothing was found. Only
	 * successful loads are cached, so a missing key is searched again on every call. Callers hold
	 * the lock on breakIterators.
	 */
	private RuleBasedBreakIterator construct(String key)
		throws DLTException, IOException {

		RuleBasedBreakIterator rbbf;

		rbbf = (RuleBasedBreakIterator) breakIterators.get(key);
		if (rbbf != null) {
			return (RuleBasedBreakIterator) rbbf.clone();
		} else {
			if (constrMethod == BY_FILE) {
				InputStream is = new FileInputStream(key);
				rbbf = RuleBasedBreakIterator
					.getInstanceFromCompiledRules(is);
				is.close();
			} else {
				rbbf = getInstanceFromResource(key);
			}
			if (rbbf != null) {
				breakIterators.put(key, rbbf);
				return (RuleBasedBreakIterator) rbbf.clone();
			}
			return null;
		}
	}

	/**
	 * Construct a RuleBasedBreakIterator using rules that are appropriate typically for
	 * word breaking for a given locale. Construct the rules for the given locale itself,
	 * or for language only, or if necessary, use the default rules.
	 * @param key the locale (or file name) for which to construct the new BreakIterator object
	 */
	public RuleBasedBreakIterator constructBreakIterator(String key)
		throws DLTException {

		RuleBasedBreakIterator rbbf = null;
		// A null or empty key switches this instance to BY_LOCALE, and that setting stays for
		// later calls.
		if (key == null || key.length()==0) {
			key = "default";
			constrMethod = BY_LOCALE;
		}
		try {
			synchronized (breakIterators) {
				if (constrMethod == BY_FILE) {
					rbbf = construct(key);
					if (rbbf != null)
						return rbbf;
				} else {

					// by locale
					// try the locale first
					rbbf = construct(key);
					if (rbbf != null)
						return rbbf;
					// Fallback from locale to language, e.g. "en_US" tries "en". Keys of two
					// characters or fewer skip this step.
					if (key.length() > 2) {
						// try the language second
						rbbf = construct(key.substring(0, 2));
						if (rbbf != null)
							return rbbf;
					}
					// give up and return default
					rbbf = construct("default");
					if (rbbf != null)
						return rbbf;
				}
			}
		} catch (IOException io) {
			String targs1 =
				constrMethod == BY_FILE ? ": *file*" : ": *locale*";
			throw new DLTException(
				Messages.getString("exception.read") + targs1 + ": " + io.getMessage());

		}

		// Reached only when every attempt returned null.
		throw new DLTException(Messages.format("cannot.loadresource", key));

	}

	private RuleBasedBreakIterator getInstanceFromResource(String key)
		throws IOException {

		InputStream is = null;
		// E.g. key "en_US" gives "dltb_en_US.brk", resolved relative to this class's package.
		String resname = resourceBase + key + ".brk";
		is = this.getClass().getResourceAsStream(resname);
		RuleBasedBreakIterator iterator = null;
		if (is != null) {
			iterator = RuleBasedBreakIterator
				.getInstanceFromCompiledRules(is);
			is.close();
		}
		return iterator;
	}

}
