package com.ibm.doc.util;

import com.ibm.doc.asf.DocASFRootObject;
import com.ibm.doc.asf.DocASFUserProp;
import com.ibm.doc.base.DocXMLObject;

import java.util.StringTokenizer;
import java.util.Vector;

public abstract class DocTaggedDocument 
{

    // accept those HTML tags without slash or reacting and closing them
    // silently... 
	protected static final String			BRNOSLASH	= "BR";
	protected static final String			HRNOSLASH	= "HR";
	protected static final String			INPUTNOSL	= "INPUT";

	// define a user tag that will only be used by DXP 
	protected static final String			USERTAG		= "USERTAG";

	protected static final String			IMGTAG		= "IMG";
	
	protected static final String			BRSLASH		= BRNOSLASH + "/";

	protected static final String			SLASH		= "/";

	protected static final String			GATT_PREFIX	= "gatt";
	
	protected static final String			GATT_NO		= " " + GATT_PREFIX + "no=\"";
	
	protected static final String			END_INDICATOR1 = SLASH + ">";
	protected static final String			END_INDICATOR2 = SLASH + " >";

	protected static final String			XML_COMMENT	= "!-";

	protected static final char				SINGLEQUOTE	= '\'';
	protected static final char				DOUBLEQUOTE	= '\"';
	protected static final char				XML_PROCESSCH = '?';
	protected static final char				XML_COMMENTCH	= '!';

	protected static final char				XML_NAMESPACED = ':';
	protected static final char				XML_STANDARD = ' ';
	protected static final char				EQUALSIGN	= '=';
	protected static final String			SEQ			= "=";

	protected static final char				BLANK		= ' ';

	public static final String				RBLANK		= "&#160;";

	// these are the states when purifying usual tags
	protected static final int				UNDEFINED	= 0;
	protected static final int				ATTRNAME_STATE = 1;
	protected static final int				TAG_STATE	= 2;
	protected static final int				DELIM_STATE	= 3;
	protected static final int				VALUE_STATE	= 4;
	protected static final int				QVALUE_STATE = 5;
	protected static final int				PRE_NAME_STATE = 6;


	// define common characters vor faster comparisons
	protected static final char				C_DOT		= '.';
	protected static final char 			C_SEMI		= ';';
	protected static final char				C_BLANK		= ' ';
	protected static final char				C_COLON		= ':';
	protected static final char				C_STAR		= '*';
	protected static final char				C_EQ		= '=';
	protected static final char				C_AMP		= '&';

	// protect CDATA sections
	protected static final String		XML_CDATASTART = "<![CDATA[";
	protected static final String		XML_CDATAEND   = "]]>";

	// set basic things...
	protected DocTracer						mdt;
	protected DocLogger						mdl;

	protected boolean						mbUpperTags	= false;
	protected boolean						mbUpperAttrNames = false;
	protected boolean						mbUpperAttrValues = false;

	protected boolean						mbLowerTags	= false;
	protected boolean						mbLowerAttrNames = false;
	protected boolean						mbLowerAttrValues = false;
	private boolean							mbFullPurify = false;

	private int								miParseState;
	private int								miGattno;
	private char							mcQuoteChar;
	protected int							miLineNo;

	// use these stringbuffers everywhere to prevent transient objects...
	protected StringBuffer					msbCleanControl;
	

	
	// these structures are initialized where instances of this classs are
	// created...
	protected DocXMLObject					mxConfigSection;
	protected int							miMaxRc;
	
	// purifier works with an output not really under its control... so
	// these are user parameters do decide, what to do with (and some 
	// additional controls...
	protected StringBuffer					msbAside;

	protected DocASFRootObject				mRoot;

	protected String						msUserGroup;

	protected DocXSLConversionObject		mConfigObject = null;

	protected DocXSLObject					mXSLObject = null;

	private DocTestData						mtdDCFD;

	private DocTestData						mtdHTML;

	// constructor... just get the member
	public DocTaggedDocument()
	{
		this.mRoot		= null;
		this.mdt		= DocTracer.getInstance();
		this.mdl		= DocLogger.getInstance();
		this.miGattno	= 0;
		this.miLineNo	= 0;
		this.miMaxRc	= 0;
		
		// in case one has to work with the pre-/postprocess tags, this would
		// be a good place, to extend the tag and attribute lists...
		accessConfiguration();

		// that's the output, which is "messed with" a lot here...
		msbCleanControl	= new StringBuffer();
		msbAside		= new StringBuffer();
		
		return;
	}

	public int getMaxRc()
	{
		return(this.miMaxRc);
	}
	
	public int setMaxRc(int maxRcNew)
	{
		int oldMaxRc = this.miMaxRc;
		// The stored code only ever grows; the previous value is returned.
		this.miMaxRc = Math.max(maxRcNew, this.miMaxRc);
		
		return(oldMaxRc);
	}

	// store the root object and take the user group from its user properties
	public void setRootObject(DocASFRootObject root)
	{
		this.mRoot = root;

		if (null != root)
		{
			DocASFUserProp userProp = root.getUserPropObject();

			if (null != userProp)
			{
				this.msUserGroup = userProp.getUserGroup();
			}
		}
		
		this.mdt.traceUser(this, "setRootObject... " + root);

		this.mdt.traceUser(this, "User Group Name='" + this.msUserGroup + "'");
		
		return;
	}

	protected void accessConfiguration()
	{
		this.mConfigObject = DocXSLConversionObject.getInstance();

		this.mXSLObject		= this.mConfigObject.getXSLObject();
		this.mxConfigSection = this.mXSLObject.getConfigSection();

		return;
	}

	// joins the words of a tag and purifies the result
	public String purifyTagVector(Vector inputVector, boolean fullPurify)
	{
		StringBuffer	cleanTag;

		String			thisWord;
		Object[]		oArray;

		int				i;
		int				il;
		int				ita;
		boolean			bAfterEquals = false;

		i				= 1;
		cleanTag		= new StringBuffer();
		this.mbFullPurify = fullPurify;

		il				= inputVector.size();
		oArray			= inputVector.toArray();

		// now, try to comprise the string, used later on...
		this.mdt.traceUser(this, "purifyVector, input=" + inputVector.toString());

		// (1) don't touch the first word... anyway
		thisWord	= (String) oArray[0];

		cleanTag.append(thisWord);

		// (2) go through the string...
		// quite limited to our data. Input is something like
		// BR/ or P ALIGN = right
		for (i = 1; i < il; i++)
		{
			thisWord	= (String) oArray[i];

			ita			= thisWord.length();

			// skip empty words
			if (0 == ita)
			{
				continue;
			}

			// A lone "=" sets bAfterEquals so the following value is joined without a blank, e.g.
			// ALIGN, =, right becomes ALIGN=right.
			if (  (ita == 1) )
			{
				// if a single character... probably this is just the 
				// equals sign....
				if ( thisWord.equals(SEQ) )
				{
					bAfterEquals = true;

					cleanTag.append(thisWord);
				}
				else
				{
					// if the last one was no equals sign, add additionally a 
					// blank here...
					if (bAfterEquals)
					{
						cleanTag.append(thisWord);

						bAfterEquals = false;
					}
					else
					{
						cleanTag.append(BLANK);
						cleanTag.append(thisWord);
					}
				}
			}
			else
			{
				// (3) if it starts with an equals sign....
				if ( thisWord.startsWith(SEQ) )
				{
					// it belongs to the previous word (e.g. ALIGN ="Center"),
					// so add no blank here
					cleanTag.append(thisWord);

					bAfterEquals = false;
				}
				else
				{
					// if it ends with an equals sign....
					if ( thisWord.endsWith(SEQ) )
					{
						cleanTag.append(BLANK);
						cleanTag.append(thisWord);

						bAfterEquals = true;
					}
					else
					{
						// if the last one was no equals sign, add additionally a 
						// blank here...
						if (bAfterEquals)
						{
							cleanTag.append(thisWord);

							bAfterEquals = false;
						}
						else
						{
							cleanTag.append(BLANK);
							cleanTag.append(thisWord);

							bAfterEquals = false;
						}
					}
				}
			}
		}

		// &apos; is turned back into a quote before purifying so the quote state machine can see
		// it.
		String modifier = deescapeQuotes(cleanTag.toString());	

		String retString = purifyTag(modifier, fullPurify);

		return(retString);
	}

	// before purifying the whole stuff, get the "real" tag out...
	public String purifyFullTag(String inString, boolean fullPurify)
	{
		StringBuffer 	cleanTag;

		String			tagString;
		
		cleanTag = new StringBuffer();

		cleanTag.append("<");

		// Drops the first and last character, assumed to be the angle brackets; input shorter than
		// two characters makes substring fail.
		tagString = inString.substring(1, inString.length() - 1);

		tagString = purifyTag(tagString, fullPurify);

		cleanTag.append(tagString);
		cleanTag.append(">");

		return(cleanTag.toString());
	}


	// normalizes a tag: attribute values get double quotes, attributes
	// without value get a generated name
	public String purifyTag(String inString, boolean fullPurify)
	{
		// the atoms of the tag
		char			thisChar;
		char			modifiedChar;

		int				iLength;
		int				i;

		// State is reset on every call because msbCleanControl and msbAside are instance buffers
		// shared between calls; the class is therefore not usable by several threads at once.
		this.miGattno = 0;

		this.msbCleanControl.setLength(0);

		// re-initialize the "aside" buffer ... 
		this.msbAside.setLength(0);

		// (0) initial settings
		this.mbFullPurify = fullPurify;

		this.mdt.traceUser(this, "purifyTag, input=" + inString);

		// possibly this is no tag, but an XML Comment/process statment,
		// so be careful here...
		if (inString.startsWith(XML_COMMENT))
		{
			this.mdt.traceUser(this, "purifyTag, XML Comment hit, returning it unchanged");
			return(inString);
		}

		if (inString.startsWith(XML_PROCESSCH + ""))
		{
			this.mdt.traceUser(this, "purifyTag, XML process statement hit, returning it unchanged");
			return(inString);
		}

		// enter this state to make sure, that at the beginning certain things
		// are "initial"
		miParseState = TAG_STATE;

		// (1) initial settings
		iLength = inString.length();

		for (i = 0; i < iLength; i++)
		{

			thisChar = inString.charAt(i);

			switch(thisChar)
			{

				case DOUBLEQUOTE:
				{
					// Quotes are dropped from the output; a quote only flips between a bare and a
					// quoted value, and the enclosing quotes are written by the equals and blank
					// handling.
					switch(miParseState)
					{
						case QVALUE_STATE:
						{
							if (mcQuoteChar == SINGLEQUOTE)
							{
								// a double quote inside an apostrophe-quoted value is dropped
								break;
							}
							miParseState = VALUE_STATE;
							break;
						}
						case VALUE_STATE:
						{
							mcQuoteChar = DOUBLEQUOTE;
							miParseState = QVALUE_STATE;
							break;
						}

					}

					break;
				}

				case SINGLEQUOTE:
				{
					switch(miParseState)
					{
						case QVALUE_STATE:
						{
							if (mcQuoteChar == DOUBLEQUOTE)
							{
								// an apostrophe inside a double-quoted value is content
								msbCleanControl.append(SINGLEQUOTE);
								break;
							}
							miParseState = VALUE_STATE;
							break;
						}
						case VALUE_STATE:
						{
							mcQuoteChar = SINGLEQUOTE;
							miParseState = QVALUE_STATE;
							break;
						}

					}

					break;
				}

				case EQUALSIGN:
				{
					// if there is a "=", this is combined with a ="
					// also keep track on the current state
					switch(miParseState)
					{
						// create the named attribute, start a value
						case ATTRNAME_STATE:
						{
							// create ="
							msbCleanControl.append(C_EQ);
							msbCleanControl.append(DOUBLEQUOTE);

							miParseState = VALUE_STATE;

							break;
						}

						// Inside a quoted value the equals sign is ordinary content and is kept.
						case QVALUE_STATE:
						{
							// put equals sign out
							msbCleanControl.append(C_EQ);

							break;
						}

					}

					break;
				}

				case BLANK:
				{
					// be careful here... the very first word is the tag name,
					// the tag name itself has no blank... but be careful,
					// there are other tokens than tag names
					switch(miParseState)
					{
						// an attribute name without value ends here
						case ATTRNAME_STATE:
						{
							copyAttrName();

							miParseState = PRE_NAME_STATE;

							// clear the buffer
							this.msbAside.delete(0, this.msbAside.length());

							msbCleanControl.append(BLANK);

							break;
						}

						// the tag name ends here, attribute names follow
						case TAG_STATE:
						{
							miParseState = PRE_NAME_STATE;

							msbCleanControl.append(BLANK);

							break;
						}

						// the value state... this is what is "under consideration"
						// this is a LOST gap... mark the end of the value
						case VALUE_STATE:
						{
							miParseState = PRE_NAME_STATE;

							// tag complete with right-hand "
							msbCleanControl.append(DOUBLEQUOTE);

							msbCleanControl.append(BLANK);

							// clear the buffer
							this.msbAside.delete(0, this.msbAside.length());

							break;
						}

						// another blank hit inside a doublequoted string...
						case QVALUE_STATE:
						{
							msbCleanControl.append(BLANK);

							break;
						}

						// another blank hit... strange input...
						case PRE_NAME_STATE:
						{
							msbCleanControl.append(BLANK);

							break;
						}
					}

					break;
				}

				default:
				{
					// The first non-blank character after the tag name or a value starts a new
					// attribute name.
					if (miParseState == PRE_NAME_STATE)
					{
						miParseState = ATTRNAME_STATE;
					}

					modifiedChar = translateInput(thisChar);

					msbCleanControl.append(modifiedChar);

					// Name characters are also gathered in msbAside so createAttrName can measure
					// and reuse the name.
					if (miParseState == ATTRNAME_STATE)
					{
						this.msbAside.append(modifiedChar);
					}
				} 
			} 
		}

		// test, if there is a final quote...
		if ( (miParseState == VALUE_STATE)
			|| (miParseState == QVALUE_STATE) )
		{
			msbCleanControl.append(DOUBLEQUOTE);
		}

		// if the last one was an attribute name, then this one needs to be 
		// closed... e.g., BR/ - like tags have their problem here... 
		if (miParseState == ATTRNAME_STATE)
		{
			copyAttrName();
		}

		// append the number of generated attribute names
		if (miGattno > 0)
		{
			// Tells the consumer how many gatt attributes were generated, e.g. two valueless names
			// give gattno="2".
			msbCleanControl.append(GATT_NO);
			msbCleanControl.append(miGattno);

			msbCleanControl.append(DOUBLEQUOTE);
		}

		return(msbCleanControl.toString());
	}

	private void copyAttrName()
	{

		msbCleanControl.append(C_EQ);
		msbCleanControl.append(DOUBLEQUOTE);

		msbCleanControl.append(createAttrName());
		msbCleanControl.append(DOUBLEQUOTE);

		return;
	}

	private char translateInput(char thisChar)
	{
		char	modifiedChar;

		modifiedChar = thisChar;

		switch(miParseState)
		{
			// character is in an attribute name
			case ATTRNAME_STATE:
			{
				// If both upper and lower flags are set, the lower case check runs last and wins.
				if (this.mbUpperAttrNames)
				{
					modifiedChar = Character.toUpperCase(thisChar);
				}

				if (this.mbLowerAttrNames)
				{
					modifiedChar = Character.toLowerCase(thisChar);
				}

				break;
			}

			// character is in a tag name
			case TAG_STATE:
			{
				if (this.mbUpperTags)
				{
					modifiedChar = Character.toUpperCase(thisChar);
				}

				if (this.mbLowerTags)
				{
					modifiedChar = Character.toLowerCase(thisChar);
				}

				break;
			}

			// character is in a a value parsing state... also case sensitivity
			case VALUE_STATE:
			{
				if (this.mbUpperAttrValues)
				{
					modifiedChar = Character.toUpperCase(thisChar);
				}

				if (this.mbLowerAttrValues)
				{
					modifiedChar = Character.toLowerCase(thisChar);
				}

				break;
			}

			// character is in a a value parsing state... also case sensitivity
			case QVALUE_STATE:
			{
				if (this.mbUpperAttrValues)
				{
					modifiedChar = Character.toUpperCase(thisChar);
				}

				if (this.mbLowerAttrValues)
				{
					modifiedChar = Character.toLowerCase(thisChar);
				}

				break;
			}
		}

		// das Resultat zurückgeben
		return(modifiedChar);
	}

	protected String createAttrName()
	{
		StringBuffer	sb;
		int				pos;
		int				atomlength;
		int				asidelength;
		boolean			isIdentifier;
		char			thischar;
		String			attrname;

		sb = new StringBuffer();

		// (0) initial settings
		isIdentifier = true;
		atomlength = this.msbCleanControl.length();

		attrname	= this.msbAside.toString();
		asidelength = attrname.length();

		// (1) now, try to see, if this is a valid java identifier name...
		// only for directly showing attr names...
		thischar = attrname.charAt(0);

		// Only a full purify keeps names that are valid Java identifiers; otherwise every
		// valueless attribute name is replaced by a generated gatt name.
		if (this.mbFullPurify)
		{
			if (Character.isJavaIdentifierStart(thischar))
			{
				for (pos=1; pos<asidelength; pos++)
				{
					thischar = attrname.charAt(pos);

					if (!Character.isJavaIdentifierPart(thischar))
					{
						isIdentifier = false;
					}
				}
			}
			else
			{
				isIdentifier = false;
			}

		}
		else
		{
			isIdentifier = false;
		}

		// if it is no valid java name, replace the name in the output by a
		// generated gatt name, the original name becomes its value
		if (!isIdentifier)
		{
			sb.append(GATT_PREFIX);
			sb.append(this.miGattno);
			// The counter is reset per tag in purifyTag, so names run gatt0, gatt1, ... within one
			// tag, and its final value is written as gattno.
			this.miGattno++;

			// Removes the just-copied attribute name plus the blank before it and one more
			// character, then writes gattN=" in its place; the original name is returned and
			// becomes the value. Example: clean buffer "P  NOWRAP" (name length 6, buffer length
			// 9) deletes from 1 to 9, leaving "P" before gatt0=".
			this.msbCleanControl.delete(atomlength - asidelength - 2, atomlength);

			this.msbCleanControl.append(sb.toString());
			this.msbCleanControl.append(EQUALSIGN + "" + DOUBLEQUOTE);
		}

		return(this.msbAside.toString());
	}
	
	protected String deescapeString(String inString)
	{
		StringBuffer	sbResult;
		String			sOrig;		
		int				ptrOrig;
		int 			ptrPercent;
		int				ptrPercentPlus;
		int				length;
		char			cEscaped;
		
		sbResult = new StringBuffer();
		ptrOrig = 0;
		ptrPercent = -1;
		ptrPercentPlus = -1;
		
		// optimize this single capable way...
		length = inString.length();
		ptrPercent = inString.indexOf(C_AMP);
		
		// now... if not available, just copy it...
		if (-1 == ptrPercent)
		{
			return(inString);
		}
		
		// otherwise see, to replace the ESC-sequence
		while(ptrPercent > -1)
		{
			// where is the next ampersand character?
			ptrPercent = inString.indexOf(C_AMP, ptrOrig);
			
			// if one is found, see for its content...
			if (ptrPercent > -1)
			{
				ptrPercentPlus = inString.indexOf(C_SEMI, ptrPercent + 1);

				// no terminating semicolon, keep the rest as it is
				if (-1 == ptrPercentPlus)
				{
					break;
				}
				
				// check the substring for possible entries... 
				sOrig = inString.substring(ptrPercent, ptrPercentPlus);
				
				// different assignments depending on the resulting tag...
				cEscaped = returnOriginalCharacter(sOrig);
				
				sbResult.append(inString.substring(ptrOrig, ptrPercent));
				sbResult.append(cEscaped);
				
				ptrOrig = ptrPercentPlus + 1;
			}
		}

		// anything left over?
		if (ptrOrig < length)
		{
			sbResult.append(inString.substring(ptrOrig, length));
		}
		
		return(sbResult.toString());
		
	}

	// this one just replaces &apos; entities, all other entities are passed on
	protected String deescapeQuotes(String inString)
	{
		StringBuffer	sbResult;
		String			sOrig;		
		int				ptrOrig;
		int 			ptrPercent;
		int				ptrPercentPlus;
		int				length;
		char			cEscaped;
		
		sbResult = new StringBuffer();
		ptrOrig = 0;
		ptrPercent = -1;
		ptrPercentPlus = -1;
		
		// optimize this single capable way...
		length = inString.length();
		ptrPercent = inString.indexOf(C_AMP);
		
		// now... if not available, just copy it...
		if (-1 == ptrPercent)
		{
			return(inString);
		}
		
		// otherwise see, to replace the ESC-sequence
		while(ptrPercent > -1)
		{
			// where is the next ampersand character?
			ptrPercent = inString.indexOf(C_AMP, ptrOrig);
			
			// if one is found, see for its content...
			if (ptrPercent > -1)
			{
				ptrPercentPlus = inString.indexOf(C_SEMI, ptrPercent + 1);

				// no terminating semicolon, keep the rest as it is
				if (-1 == ptrPercentPlus)
				{
					break;
				}
				
				// check the substring for possible entries... 
				sOrig = inString.substring(ptrPercent, ptrPercentPlus);
				
				// different assignments depending on the resulting tag...
				if (sOrig.equals("&apos"))
				{
					cEscaped = returnOriginalCharacter(sOrig);
					
					sbResult.append(inString.substring(ptrOrig, ptrPercent));
					sbResult.append(cEscaped);
					
					ptrOrig = ptrPercentPlus + 1;
				}
				else
				{
					// if it is not associated with the reference, pass it on...
					sbResult.append(inString.substring(ptrOrig, ptrPercentPlus + 1));
					
					ptrOrig = ptrPercentPlus + 1;
				}
			}
		}

		// anything left over?
		if (ptrOrig < length)
		{
			sbResult.append(inString.substring(ptrOrig, length));
		}
		
		return(sbResult.toString());
		
	}

	protected char returnOriginalCharacter(String tag)
	{
		char	result;
		
		if (tag.equals("&lt"))
		{
			result = '<';
		}
		else if (tag.equals("&gt"))
		{
			result = '>';
		}
		else if (tag.equals("&apos"))
		{
			result = '\'';
		}
		else if (tag.equals("&quot"))
		{
			result = '\"';
		}
		else if (tag.equals("&amp"))
		{
			result = '&';
		}
		else
		{
			// Any entity not listed maps to a blank.
			result = ' ';
		}

		return(result);
	}

	protected Vector String2Vector(String inString)
	{
		Vector			outVector;
		int				i;
		int				it;
		StringTokenizer	stToken;
		
		// make/convert a paramValue to a vector of strings...
		it			= 0;
		outVector	= new Vector();
		// Splits on the default whitespace delimiters; an empty or all-blank string gives an empty
		// vector.
		stToken		= new StringTokenizer(inString);

		it = stToken.countTokens();
		
		for (i=0; i<it; i++)
		{
			outVector.addElement(stToken.nextToken());
		}
		
		return(outVector);
	}

	// classifies a tag: comment, process statement, namespaced or standard
	protected char whichType(String inString)
	{
		char	returnType;
		int		spaceIndex;

		// An empty input makes charAt fail.
		returnType = inString.charAt(0);

		// comments and process statements keep their first character as type
		if ( (returnType == XML_COMMENTCH) 
			|| (returnType == XML_PROCESSCH) )
		{
			return(returnType);
		}
		else
		{
			spaceIndex = inString.indexOf(BLANK);

			if (-1 == spaceIndex)
			{
				spaceIndex = inString.length();
			}

			// a colon in the tag name means a namespace prefix
			if (-1 < inString.substring(0, spaceIndex).indexOf(C_COLON))
			{
				returnType = XML_NAMESPACED;
			}
			else
			{
				returnType = XML_STANDARD;
			}
		}

		return(returnType);
	}


}
