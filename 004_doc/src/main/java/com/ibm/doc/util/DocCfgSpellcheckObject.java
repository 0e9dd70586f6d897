/*
 * Represents the Spellcheck configuration element: the dictionary directory, the Dictionary and
 * IgnoreTokenType entries with their per-entry enable flags, the addenda dictionary, the
 * suggestion limit, the lexical analyzer language code and a JFrostSupport flag. Scalar settings
 * are stored as child element texts through the static getElementFromChild and setElementToChild
 * helpers of DocXMLObject, with numbers converted to and from decimal strings. The list getters
 * share two private builders that filter entries by their enable attribute. enableDictionary and
 * enableIgnoreTokenType write that same attribute, so a toggle shows up in the next filtered read.
 * The element as a whole is switched by its own enable attribute.
 */
package com.ibm.doc.util;

import com.ibm.doc.base.DocXMLObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// -----------------------------------------------------------------
// DocCfgSpellcheckObject
// -----------------------------------------------------------------

public final class DocCfgSpellcheckObject extends DocCfgLogBaseObject
{
	// misc
	private static final String XML_DICT_PATH_TAG      = "DictionaryPath";
	private static final String XML_DICTIONARIES_FRAME_TAG = "Dictionaries";
	private static final String XML_DICTIONARY_TAG     = "Dictionary";
	private static final String XML_ADDENDADICTIONARY_TAG     = "AddendaDictionary";
	private static final String XML_MAXNUMBEROFCORRECTSUGGESTIONS_TAG  = "MaxNumberOfCorrectSuggestions";
	private static final String XML_IGNORETOKENTYPELIST_TAG		= "IgnoreTokenTypeList";
	private static final String XML_IGNORETOKENTYPE_TAG			= "IgnoreTokenType";
	private static final String XML_JFROSTSUPPORT_TAG 			= "JFrostSupport";
	private static final String XML_LEXANALYZERLANGUAGECODE_TAG = "LexAnalyzerLanguageCode";
	
	// -----------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------
    public DocCfgSpellcheckObject(DocXMLObject parent)
    {
        super("Spellcheck", parent);

		// Trace constructor
		DocTracer dTracer;
		
		// Tracing is skipped when no tracer instance exists.
		dTracer = DocTracer.getInstance();
		if (dTracer != null)
		{
			dTracer.traceConstructor(this);
		}
    }
    
    // -----------------------------------------------------------------
    // private String[] buildIgnoreTokenTypeList(String enabled)
    // -----------------------------------------------------------------
    private String[] buildIgnoreTokenTypeList(String enabled)
    {
        String result[] = null;
        List oList;

        // When the lookup returns null the method returns null; when it returns an empty list the
        // result is a zero-length array.
        oList = buildObjectList(XML_IGNORETOKENTYPE_TAG);
        if (oList != null)
        {
            int i, nb;
            DocXMLObject xmlO;
            List liste = new ArrayList(1);
            String ITToken;
            String enable;

            for (i = 0, nb = oList.size(); i < nb; i++)
            {
                xmlO = (DocXMLObject)oList.get(i);
                enable = xmlO.getAttributeValue("enable");
                // A null filter takes every entry; otherwise only entries whose enable attribute
                // equals the filter exactly are kept. Entries with no enable attribute therefore
                // appear in the full list but in neither the Y nor the N list.
                if (enabled == null)
                {
                    // Element texts are added as returned, without the empty-text filtering done
                    // by the list readers in the tracing and preview transform path classes.
                    liste.add(xmlO.getElement());
                }
                else
                {
                    if ((enable != null) && (enable.equals(enabled)))
                    {
                        liste.add(xmlO.getElement());
                    }
                }
            }
            // The kept values are copied into an array sized to their count.
            result = new String[liste.size()];
            for (i = 0, nb = liste.size(); i < nb; i++)
            {
                ITToken = (String)liste.get(i);
                result[i] = ITToken;
            }
        }
        return(result);
    }	
    
    // -----------------------------------------------------------------
    // private String[] buildDictList(String enabled)
    // -----------------------------------------------------------------
    private String[] buildDictList(String enabled)
    {
        String result[] = null;
        List oList;

        // Same filtering as buildIgnoreTokenTypeList, applied to Dictionary entries. Example:
        // entries a with enable Y, b with no attribute and c with enable N give {a, b, c} for a
        // null filter, {a} for Y and {c} for N.
        oList = buildObjectList(XML_DICTIONARY_TAG);
        if (oList != null)
        {
            int i, nb;
            DocXMLObject xmlO;
            List liste = new ArrayList(1);
            String dict;
            String enable;

            for (i = 0, nb = oList.size(); i < nb; i++)
            {
                xmlO = (DocXMLObject)oList.get(i);
                enable = xmlO.getAttributeValue("enable");
                if (enabled == null)
                {
                    liste.add(xmlO.getElement());
                }
                else
                {
                    if ((enable != null) && (enable.equals(enabled)))
                    {
                        liste.add(xmlO.getElement());
                    }
                }
            }
            result = new String[liste.size()];
            for (i = 0, nb = liste.size(); i < nb; i++)
            {
                dict = (String)liste.get(i);
                result[i] = dict;
            }
        }
        return(result);
    }
    
    // -----------------------------------------------------------------
    // public boolean enableIgnoreTokenType(String token, boolean enable)
    // -----------------------------------------------------------------
    public boolean enableIgnoreTokenType(String token, boolean enable)
    {
        boolean result = false;
        List oList;

        oList = this.buildObjectList(XML_IGNORETOKENTYPE_TAG);
        if (oList != null)
        {
            // Local variables
            int i;
            DocXMLObject xmlO;
            boolean done = false;

            // The done flag stops the loop at the first entry whose text equals token, so only
            // that entry is updated even if the same text appears again later.
            for (i = 0; ((done == false) && (i < oList.size())); i++)
            {
                xmlO = (DocXMLObject)oList.get(i);
                if (xmlO.getElement().equals(token) == true)
                {
                    done = true;
                    if (enable == true)
                    {
                        xmlO.setAttribute("enable", "Y");
                        result = true;
                    }
                    else
                    {
                        xmlO.setAttribute("enable", "N");
                        result = true;
                    }
                }
            }
        }
        // True only when a matching entry was found and its enable attribute rewritten; false
        // means no entry carries that text and nothing changed.
        return(result);
    }

    // -----------------------------------------------------------------
    // public boolean enableDictionary(String dict, boolean enable)
    // -----------------------------------------------------------------
    public boolean enableDictionary(String dict, boolean enable)
    {
        boolean result = false;
        List oList;

        oList = this.buildObjectList(XML_DICTIONARY_TAG);
        if (oList != null)
        {
            // Local variables
            int i;
            DocXMLObject xmlO;
            boolean done = false;

            // As in enableIgnoreTokenType, only the first Dictionary entry with matching text is
            // switched, and the return value reports whether one was found.
            for (i = 0; ((done == false) && (i < oList.size())); i++)
            {
                xmlO = (DocXMLObject)oList.get(i);
                if (xmlO.getElement().equals(dict) == true)
                {
                    done = true;
                    if (enable == true)
                    {
                        xmlO.setAttribute("enable", "Y");
                        result = true;
                    }
                    else
                    {
                        xmlO.setAttribute("enable", "N");
                        result = true;
                    }
                }
            }
        }
        return(result);
    }
	// -----------------------------------------------------------------
	// public String getDictionaryPath()
	// -----------------------------------------------------------------
	public String getDictionaryPath()
	{
		String result;
		
		result = DocXMLObject.getElementFromChild(this, XML_DICT_PATH_TAG);
		// One trailing platform separator is removed, so where the separator is a slash,
		// /opt/dict/ becomes /opt/dict, while /opt/dict// keeps one separator.
		if ((result != null) && (result.endsWith(File.separator)))
		{
			result = result.substring(0, result.length() - 1);
		}
		return(result);
	}

	// -----------------------------------------------------------------
	// public String[] getDictionaryList()
	// -----------------------------------------------------------------
	public String[] getDictionaryList()
	{
		return(buildDictList(null));
	}
	
	// -----------------------------------------------------------------
	// public String[] getDictionaryListDisabled()
	// -----------------------------------------------------------------
	public String[] getDictionaryListDisabled()
	{
		// Only entries explicitly marked N are listed; entries lacking the enable attribute are
		// left out.
		return(buildDictList("N"));
	}
	
	// -----------------------------------------------------------------
	// public String[] getDictionaryListEnabled()
	// -----------------------------------------------------------------
	public String[] getDictionaryListEnabled()
	{
		return(buildDictList("Y"));
	}
	
	// -----------------------------------------------------------------
	// public String[] getIgnoreTokenTypeList()
	// -----------------------------------------------------------------
	public String[] getIgnoreTokenTypeList()
	{
		return(buildIgnoreTokenTypeList(null));
	}
	
	// -----------------------------------------------------------------
	// public String[] getIgnoreTokenTypeListEnabled()
	// -----------------------------------------------------------------
	public String[] getIgnoreTokenTypeListEnabled()
	{
		return(buildIgnoreTokenTypeList("Y"));
	}
	
	// -----------------------------------------------------------------
	// public String[] getIgnoreTokenTypeListDisabled()
	// -----------------------------------------------------------------
	public String[] getIgnoreTokenTypeListDisabled()
	{
		return(buildIgnoreTokenTypeList("N"));
	}
	
	// -----------------------------------------------------------------
	// public String getAddendaDictionary()
	// -----------------------------------------------------------------
	public String getAddendaDictionary()
	{	
		return(DocXMLObject.getElementFromChild(this, XML_ADDENDADICTIONARY_TAG));
	}
	
	// -----------------------------------------------------------------
	// public int getMaxNumberOfCorrectSuggestions()
	// -----------------------------------------------------------------
	public int getMaxNumberOfCorrectSuggestions()
	{
		int result;
		String temp;

		// -1 is returned when the element is missing or its text is not a decimal integer:
		// Integer.valueOf throws NumberFormatException for null or for text such as abc, and the
		// empty catch keeps the default. Text 5 gives 5.
		result = -1;
		temp   = DocXMLObject.getElementFromChild(this, XML_MAXNUMBEROFCORRECTSUGGESTIONS_TAG);
		try
		{
			result = Integer.valueOf(temp, 10).intValue();
		}
		catch (Exception e)
		{
		} //endtry
		return(result);
	}

	// -----------------------------------------------------------------
	// public boolean getJFrostSupport()
	// -----------------------------------------------------------------
	public boolean getJFrostSupport()
	{
		String temp;
		boolean result;
		
		temp = DocXMLObject.getElementFromChild(this, XML_JFROSTSUPPORT_TAG);
		result = false;
		// The comparison ignores case, so y and Y both give true; any other text, or a missing
		// element, gives false.
		if ((temp != null) && (temp.equalsIgnoreCase("Y")))
		{
			result = true;
		}
		return(result);
	}
	
	// -----------------------------------------------------------------
	// public String getLexAnalyzerLanguageCode()
	// -----------------------------------------------------------------
	public String getLexAnalyzerLanguageCode()
	{	
		return(DocXMLObject.getElementFromChild(this, XML_LEXANALYZERLANGUAGECODE_TAG));
	}
	
	// -----------------------------------------------------------------
	// public boolean isEnabled()
	// -----------------------------------------------------------------
	public boolean isEnabled()
	{
		String enable;
		// Enabled by default: only an enable attribute exactly equal to N turns the element off,
		// so a missing attribute or a lowercase n leaves it on.
		boolean result = true;
		
		enable = getAttributeValue("enable");
		if ((enable != null) && (enable.equals("N") == true))
		{
			result = false;
		}
		return(result);
	}
	
	// -----------------------------------------------------------------
	// public void setAddendaDictionary(String dict)
	// -----------------------------------------------------------------
	public void setAddendaDictionary(String dict)
	{	
		DocXMLObject.setElementToChild(this, XML_ADDENDADICTIONARY_TAG, dict);
	}
	
	// -----------------------------------------------------------------
	// public void setDictionaryPath(String path)
	// -----------------------------------------------------------------
	public void setDictionaryPath(String path)
	{	
		DocXMLObject.setElementToChild(this, XML_DICT_PATH_TAG, path);
	}
	
	// -----------------------------------------------------------------
	// public void setEnabled(boolean enable)
	// -----------------------------------------------------------------
	public void setEnabled(boolean enable)
	{
		boolean reusePreviousEntity = true;
		
		if (enable == true)
		{
			// Only Y and N are written, matching the exact N test in isEnabled.
			setAttribute("enable", "Y", reusePreviousEntity);
		}
		else
		{
			setAttribute("enable", "N", reusePreviousEntity);
		}
	}
	
	// -----------------------------------------------------------------
	// public void setMaxNumberOfCorrectSuggestions(int)
	// -----------------------------------------------------------------
	public void setMaxNumberOfCorrectSuggestions(int number)
	{	
		try
		{
			// Negative numbers are ignored and leave the stored value unchanged; zero is stored as
			// 0. A getter result of -1 therefore never comes from a value written here.
			if (number >= 0)
			{
				DocXMLObject.setElementToChild(this, XML_MAXNUMBEROFCORRECTSUGGESTIONS_TAG, 
					(new Integer(number)).toString());
			}
		}
		catch (Exception e)
		{
		} // endtry
	}
	
	// -----------------------------------------------------------------
	// public void setLexAnalyzerLanguageCode(String)
	// -----------------------------------------------------------------
	public void setLexAnalyzerLanguageCode(String type)
	{	
		DocXMLObject.setElementToChild(this, XML_LEXANALYZERLANGUAGECODE_TAG, type);
	}

}
