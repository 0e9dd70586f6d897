package com.ibm.doc.samples;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A sample request, read from a query string such as
 * "&command=mailinvisibly&document=Dudu&user=sampleuser": the command selects one of
 * DocW3Sample.SA_COMMANDS, all name=value pairs are its parameters.
 */
public class DocSampRequest
{
	private Hashtable mParms = new Hashtable();
	private int miCMDIndex = -1;

	public DocSampRequest(String query)
	{
		if (query != null)
		{
			// StringTokenizer skips empty tokens, so a leading "&" or "&&" adds nothing.
			StringTokenizer st = new StringTokenizer(query, "&");
			while (st.hasMoreTokens())
			{
				String pair = st.nextToken();
				int ix = pair.indexOf('=');
				// A pair without '=' becomes a key with an empty value. Example: "&debug&x=1"
				// gives debug="" and x="1".
				String key = decode(ix < 0 ? pair : pair.substring(0, ix));
				String value = ix < 0 ? "" : decode(pair.substring(ix + 1));
				// Pairs with an empty key ("=v") are dropped. A repeated key keeps its last value.
				if (key.length() > 0)
				{
					mParms.put(key, value);
				}
			}
		}
		String cmd = (String) mParms.get(DocW3Sample.COMMAND);
		if (cmd != null)
		{
			// The first command that matches, ignoring case, wins; an unknown command leaves -1.
			for (int i = 0; i < DocW3Sample.SA_COMMANDS.length; i++)
			{
				if (DocW3Sample.SA_COMMANDS[i].equalsIgnoreCase(cmd))
				{
					miCMDIndex = i;
					break;
				}
			}
		}
	}

	/**
	 * Index of the command in DocW3Sample.SA_COMMANDS, -1 if there is none or it is unknown.
	 */
	public int getCMDIndex()
	{
		return miCMDIndex;
	}

	/**
	 * All parameters of the request (name to value), the command included.
	 */
	public Object getParms()
	{
		return mParms;
	}

	private static String decode(String s)
	{
		try
		{
			// Turns '+' into a blank and decodes %xx. A string with a malformed escape is kept
			// undecoded.
			return URLDecoder.decode(s, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return s;
		}
		catch (IllegalArgumentException e)
		{
			return s;
		}
	}
}
