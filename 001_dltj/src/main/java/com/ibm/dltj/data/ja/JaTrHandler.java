/*
 * Builds two read-only lookup indexes, one from each of the UTF-8 resources jatr.dat and
 * jatrle.dat, once for the single shared instance. Each data line holds six integers, read as two
 * triples. The indexes group lines by the first integer and then by the first triple, collecting
 * every second triple seen with it. getData1 and getData2 return that inner map for a first
 * integer, or null when no line starts with it.
 */
package com.ibm.dltj.data.ja;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Index of the transition data read from the jatr.dat and jatrle.dat resources.
 */
public final class JaTrHandler {

	private static final String fname1 = "jatr.dat";
	private static final String fname2 = "jatrle.dat";

	private final Map data1 = createIndex(fname1);
	private final Map data2 = createIndex(fname2);

	/**
	 * Created when the class loads; the field initializers above fill both indexes while this
	 * constructor runs, before getInstance can hand the instance out.
	 */
	private static final JaTrHandler instance = new JaTrHandler();

	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	}

	private JaTrHandler() {
	}

	public static final JaTrHandler getInstance() {
		return instance;
	}

	public final Map getData1(int codepoint) {
		return (Map) data1.get(new Integer(codepoint));
	}

	public final Map getData2(int codepoint) {
		return (Map) data2.get(new Integer(codepoint));
	}

	private Map createIndex(String fname) {
		Map rc = new TreeMap();

		try {
			URL url = this.getClass().getResource(fname);
			BufferedReader br =
				new BufferedReader(
					new InputStreamReader(
						url.openStream(),
						"utf-8"));

			StreamTokenizer st = new StreamTokenizer(br);
			st.parseNumbers();
			st.commentChar(0x23);
			// Commas and braces become separators, so a line such as {1,2,3},{4,5,6} yields
			// exactly six number tokens.
			st.whitespaceChars(0x2C, 0x2C); // ,
			st.whitespaceChars(0x7B, 0x7B); // {
			st.whitespaceChars(0x7D, 0x7D); // }
			st.eolIsSignificant(true);

			int cnt = 0;
			int[] val = new int[6];

			int next;
			while ((next = st.nextToken()) != st.TT_EOF) {
				switch (next) {
					case StreamTokenizer.TT_NUMBER :
						val[cnt++] = (int) st.nval;
						break;
					case StreamTokenizer.TT_EOL :
						// Lines with any other count, such as blank or comment-only lines, are
						// skipped, and cnt and val are reset at every end of line either way.
						if (cnt == val.length) {
							Integer key = new Integer(val[0]);
							Map mb = (Map) rc.get(key);
							if (mb == null) {
								mb = new TreeMap();
								rc.put(key, mb);
							}

							Ternary k = new Ternary(val[0], val[1], val[2]);
							Set s = (Set) mb.get(k);
							if (s == null) {
								s = new TreeSet();
								mb.put(k, s);
							}

							Ternary v = new Ternary(val[3], val[4], val[5]);
							s.add(v);
						}

						cnt = 0;
						Arrays.fill(val, 0);
						break;
					default :
				}
			}
			br.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rc;
	}

	public static final class Ternary implements Comparable {
		public final int val1;
		public final int val2;
		public final int val3;

		public Ternary(int val1, int val2, int val3) {
			this.val1 = val1;
			this.val2 = val2;
			this.val3 = val3;
		}

		/**
		 * Orders lexicographically by val1, then val2, then val3; TreeMap and TreeSet rely on this
		 * ordering for keys. Equal fields compare as 0, which agrees with equals.
		 */
		public int compareTo(Object o) {
			Ternary t = (Ternary) o;
			int diff = this.val1 - t.val1;
			if (diff != 0)
				return diff;

			diff = this.val2 - t.val2;
			if (diff != 0)
				return diff;

			return this.val3 - t.val3;
		}

		/**
		 * For (1,2,3): 17*37+1=630, then 630*37+2=23312, then 23312*37+3=862547.
		 */
		public int hashCode() {
			int hc = 17;
			hc = 37 * hc + val1;
			hc = 37 * hc + val2;
			hc = 37 * hc + val3;
			return hc;
		}

		public boolean equals(Object o) {
			if (!(o instanceof Ternary))
				return false;
			if (this.val1 != ((Ternary) o).val1)
				return false;
			if (this.val2 != ((Ternary) o).val2)
				return false;
			if (this.val3 != ((Ternary) o).val3)
				return false;
			return true;
		}
	}
}
