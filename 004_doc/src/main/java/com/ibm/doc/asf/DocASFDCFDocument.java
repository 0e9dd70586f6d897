/*
 * Turns a document whose text arrives as a series of <Line> elements into HTML. A state machine
 * scans each line one character at a time. It recognizes dot controls (a '.' where a control may
 * start, ended by ';' or the line end) and colon tags (':' name, options, '.'). These are written
 * as XML through a DocD2HXMLAdvisor inside a <DCFDocument> root, and the result is then run
 * through an XSL transform and wrapped in CDATA. returnXML drives the work: getPhysicalLine
 * supplies lines, processNewline settles what the previous line left pending, and
 * determineCharacterSemantics with doLetter, doDigit and doOther turns state plus character into a
 * category that the switch in returnXML acts on. The states, blank count and token buffers are
 * fields shared by all of these, and when the text holds an :fsnhtm. ... :efsnhtm. block,
 * recombineHTML returns that stored HTML instead.
 */
package com.ibm.doc.asf;

import com.ibm.doc.base.DocXMLObject;
import com.ibm.doc.util.DocLogger;
import com.ibm.doc.util.DocObjCache;
import com.ibm.doc.util.DocRunningFormat;
import com.ibm.doc.util.DocTaggedDocument;
import com.ibm.doc.util.DocTestData;
import com.ibm.doc.util.DocTracer;
import com.ibm.doc.util.DocXMLObjectWrapper;
import com.ibm.doc.util.DocXSLHelper;
import com.ibm.doc.util.DocXSLObject;

import java.util.Enumeration;
import java.util.Vector;

/**
 * mdt, mdl, msUserGroup, mxConfigSection, mConfigObject, miLineNo, accessConfiguration and
 * setMaxRc are not declared in this class, so they come from DocTaggedDocument or its ancestors.
 */
public final class DocASFDCFDocument extends DocTaggedDocument
{
	private static final String XML_START_DCFDOCUMENT = "<DCFDocument";
	private static final String XML_END_DCFDOCUMENT = "</DCFDocument>";
	private static final String XML_XMLNS = " xmlns:";
	private static final String XML_STARTLINE = "<Line>";
	private static final String XML_ENDLINE = "</Line>";
	private static final String HTML_SPAN0 = "<SPAN>";
	private static final String XML_APOS = "&apos;";
	private static final String HTML_SPAN1 = "<SPAN>";
	private static final String HTML_ESPAN = "</SPAN>";
	private static final String HTML_BR = "<BR/>";
	private static final String CACHE_KEY = "docd2h.xsl";
	private static final String NULLSTRING = "";

	//Entry boundaries for I-Text inclusion
	private static final String FSNDCF = ":fsndcf.";
	private static final String EFSNDCF = ":efsndcf.";
	/**
	 * hasHTML finds these markers anywhere in the text, while recombineHTML only recognizes a line
	 * that equals one exactly.
	 */
	private static final String FSNHTML = ":fsnhtm.";
	private static final String EFSNHTML = ":efsnhtm.";
	/**
	 * Inside the HTML block, recombineHTML drops any line equal to either of these two strings
	 * instead of copying it.
	 */
	private static final String FSNGOTO = ".go &amp;hlab";
	private static final String FSNLABEL = "...&amp;hlab";
	/**
	 * Two characters long: recombineHTML strips that many characters from the front of each stored
	 * HTML line, and test statistics record every comment control under this name.
	 */
	private static final String DCFCOMMENT = ".*";


	private static final String XML_COLORCODE_ATTR = " colorcode=\"Y\"";

	//variable below internal
	private static final char DOUBLE_QUOTE = '"';
	/**
	 * A backslash followed by a double quote; jsEscape writes these two characters in place of
	 * each double quote.
	 */
	private static final String JS_DOUBLE_QUOTE = "\\\"";
	/**
	 * Only the initial capacity of the token buffers; they grow as longer names or options are
	 * read.
	 */
	private static final int CONTROL_LEN = 16;
	private static final String TRC_STATE = " Major State=";
	private static final String TRC_STATE_MINOR = " Minor State=";
	private static final String TRC_START = "Line Start.:";
	private static final String TRC_END = "Line End...:";
	private static final String TRC_CHAR = "Character..:";

	//Major and minor states
	private static final short SMA_STARTLINE = 0;
	/**
	 * Major (SMA_) and minor (SMI_) states share one number range so that A_STATES can name either
	 * one in traces. The major state says what is being collected, and the minor state carries
	 * line-start, comment, label, entity and semicolon flags.
	 */
	private static final short SMA_DCFCONTROL = 1;
	private static final short SMA_DCFOPTION = 2;
	private static final short SMA_TEXT = 3;
	private static final short SMA_DCFCTRLMAY = 4;
	private static final short SMI_NEWLINE = 5;
	private static final short SMA_GMLTAG = 6;
	private static final short SMA_GMLOPTION = 7;
	private static final short SMA_MAYBEGML = 8;
	private static final short SMI_NEWDOC = 9;
	private static final short SMI_INXSYMBOL = 10;
	private static final short SMI_HITSEMIC = 11;
	private static final short SMI_NOMINOR = 12;
	private static final short SMI_INCOMMENT = 13;
	private static final short SMI_INLABEL = 14;
	private static final short SMA_GMLQUOTED = 15;
	private static final short SMI_INDSYMBOL = 16;
    private static final short SMA_UNDEF = 17;
	private static final short SMI_SAMELINE = 18;
	private static final short SMI_NEWLINSYM = 19;

	/**
	 * Indexed directly by the state value, so the entries must stay in the numeric order of the
	 * constants above.
	 */
	private static final String A_STATES[] = { 
      			"STARTLINE  ",		//SMA_STARTLINE = 0;
				"DCFCONTROL ",		//SMA_DCFCONTROL = 1;
				"DCFOPTION  ",		//SMA_DCFOPTION = 2;
				"TEXT       ",		//SMA_TEXT = 3;
				"DCFCTRLMAY ", 		//SMA_DCFCTRLMAY = 4;
				"NEWLINE    ",		//SMI_NEWLINE = 5;
				"GMLTAG     ",		//SMA_GMLTAG = 6;
				"GMLOPTION  ",		//SMA_GMLOPTION = 7;
				"MAYBEGML   ",		//SMA_MAYBEGML = 8;
				"NEWDOC     ",		//SMI_NEWDOC = 9;
				"INXSYMBOL  ",		//SMI_INXSYMBOL = 10;
				"HITSEMIC   ",		//SMI_HITSEMIC = 11;
				"NOMINOR    ", 		//SMI_NOMINOR = 12;
				"INCOMMENT  ", 		//SMI_INCOMMENT = 13;
				"INLABEL    ", 		//SMI_INLABEL = 14;
				"GMLQUOTED  ",		//SMA_GMLQUOTED = 15;
				"INDSYMBOL  ",		//SMI_INDSYMBOL  = 16;
				"UNDEFINED  ",		//SMA_UNDEF = 17; 
				"SAMELINE   ",		//SMI_SAMELINE = 18;
				"NEWLINSYM  " };	//SMI_NEWLINSYM  = 19;

	//Character category constants
	private static final short CC_ALPHATEXT = 0;
	/**
	 * Categories returned by determineCharacterSemantics and switched on in returnXML. Each value
	 * is also an index into CC_STATES. A classifier returns -1 when no branch fits; returnXML then
	 * writes nothing for that character.
	 */
	private static final short CC_BLANK = 1;
	private static final short CC_DCFDELIM = 2;
	private static final short CC_DCF_END = 3;
	private static final short CC_DCF_CTROPTDELIM = 4;
	private static final short CC_DCF_OPTOPTDELIM = 5;
	private static final short CC_GMLEND = 6;
	private static final short CC_GMLSTART = 7;
	private static final short CC_GMLDELIM = 8;
	private static final short CC_GML_TAGOPTDELIM = 9;
	private static final short CC_GML_OPTOPTDELIM = 10;
	private static final short CC_INV_DCFC = 11;
	private static final short CC_INV_DCFO = 12;
	private static final short CC_INV_GMLO = 13;
	private static final short CC_INV_GMLT = 14;
	private static final short CC_NODCFDELIM = 15;
	private static final short CC_NOGMLDELIM = 16;
	private static final short CC_NUMTEXT = 17;
	private static final short CC_OPTDELIM = 18;
	private static final short CC_OTHERTEXT = 19;
	private static final short CC_SEMIC = 20;
	private static final short CC_SYMBOL_START = 21;
	private static final short CC_VALID = 22;
	private static final short CC_VALIDTEXT = 23;
	private static final short CC_VALID_DCFC = 24;
	private static final short CC_VALID_DCFO = 25;
	private static final short CC_VALID_GMLO = 26;
	private static final short CC_VALID_GMLT = 27;
	private static final short CC_SYMBOL_END = 28;

	/**
	 * Indexed by category value for traces; the order must match the CC_ constants.
	 */
	private static final String CC_STATES[] = { 
		 	"ALPHATEXT       ", //CC_ALPHATEXT = 0;
			"BLANK           ", //CC_BLANK = 1;
			"DCFDELIM        ", //CC_DCFDELIM = 2;
			"DCF_END         ", //CC_DCF_END = 3;
			"DCF_CTROPTDELIM ", //CC_DCF_CTROPTDELIM = 4;
			"DCF_OPTOPTDELIM ", //CC_DCF_OPTOPTDELIM = 5;
			"GMLEND          ", //CC_GMLEND = 6;
			"GMLSTART        ", //CC_GMLSTART = 7;
			"GMLDELIM        ", //CC_GMLDELIM = 8;
			"GML_TAGOPTDELIM ", //CC_GML_TAGOPTDELIM = 9;
			"GML_OPTOPTDELIM ", //CC_GML_OPTOPTDELIM  = 10;
			"INV_DCFC        ", //CC_INV_DCFC = 11;
			"INV_DCFO        ", //CC_INV_DCFO = 12;		
			"INV_GMLO        ", //CC_INV_GMLO = 13;		
			"INV_GMLT        ", //CC_INV_GMLT  = 14;
			"NODCFDELIM      ", //CC_NODCFDELIM = 15;	
			"NOGMLDELIM      ", //CC_NOGMLDELIM = 16;
			"NUMTEXT         ", //CC_NUMTEXT = 17;
			"OPTDELIM        ", //CC_OPTDELIM = 18;
			"OTHERTEXT       ", //CC_OTHERTEXT = 19;
			"SEMIC           ", //CC_SEMIC  = 20;
			"SYMBOL_START    ", //CC_SYMBOL_START = 21;
			"VALID           ", //CC_VALID = 22;		
			"VALIDTEXT       ", //CC_VALIDTEXT = 23; 
			"VALID_DCFC      ", //CC_VALID_DCFC = 24;
			"VALID_DCFO      ", //CC_VALID_DCFO = 25;		
			"VALID_GMLO      ", //CC_VALID_GMLO = 26;		
			"VALID_GMLT      ", //CC_VALID_GMLT  = 27;
			"CC_SYMBOL_END   " }; //CC_SYMBOL_END  = 28;

    //traditional members 
    private DocRunningFormat mDrf;
    private DocGMLTagDefinition mTagDef;
    /**
     * Definition of the tag most recently named. setTagByString fills it as each tag name ends.
     * Its contentsEndsWithLine and optionsEndWithLine decide whether the tag is closed at the line
     * end and whether later text mode changes count as same-line.
     */
    private DocGMLTagDefinition mgLastOpen;
    /**
     * Assigned only in setupDefinitions; supplies the namespace, the config section and the style
     * sheet name that runTransform loads.
     */
    private DocXSLObject mTags;
    private DocXMLObject mXMLObject;
	private DocGMLTagDefinition mgGMLTag;
	private DocDCFControlDefinition mxDCF;
 	/**
 	 * Called for every control and tag. It returns their XML text, the output for mode changes,
 	 * and the closing text from closeThisTag and closeAllTags. Its isDefined and related flags
 	 * describe the item advised last.
 	 */
 	private DocD2HXMLAdvisor mAdvisor;
	private DocASFD2H md2h;
	/**
	 * Set by getPhysicalLine and used as the loop condition in returnXML.
	 */
	private boolean mbDataAvailable;
	private boolean mbColorCode;
	private boolean mbSPEditable;
	/**
	 * Once true it stays true. It is set when a defined tag is an action tag or when recombined
	 * HTML contains unsafe="Y", and runTransform passes it as p-unsafe.
	 */
	private boolean mbHasActiontag;
	private boolean mbTestMode;
	private String msTestFile;
	private boolean mbInnerDIVs;
	private DocTestData mtdDCFD;
	private DocTestData mtdHTML;
	private DocTestData mtdStats;
	private DocObjCache moCache;
 	private String mDdoc;
	
 	//namespace instance variables
	private String msNamespace;
	private String msNamespaceURI;
	private boolean mbUseNamespace;
	
	//State management
	private int miStart;
	private int miEnd;
	private short miMajorState;
	private short miMinorState;
	/**
	 * Category of the character being handled, kept in a field so traceCharStates can print it.
	 */
	private short mshCSem;  //char semantics
	
	//accumulate working strings
    private StringBuffer msbOut;
    private StringBuffer msbControl; //stage
	private StringBuffer msbDCFName;
    private StringBuffer msbDCFOptions;
	private StringBuffer msbGMLName;
	private StringBuffer msbGMLOptions;
	private String msCurrentTag;
	/**
	 * Collects '&', letters and ';' of an entity while one is open; the comparison with &apos; in
	 * returnXML reads it. It is cleared at every line start and after each CC_SYMBOL_END.
	 */
	private StringBuffer msbXMLSymbol;
	private String msAppendTag;
	/**
	 * Tokens of the tag being parsed: element 0 is the tag name and later elements are the
	 * blank-separated options. mvDCF has the same layout for a dot control.
	 */
	private Vector mvGML;
    private Vector mvDCF;
	/**
	 * Tag start and end characters, set to ':' and '.' in initStuff and not assigned anywhere else
	 * in this class.
	 */
	private char mcGMLBegin;
	private char mcGMLEnd;
	private char mcPrevious;
	/**
	 * Length of the current run of blanks, counting the character being classified. Any non-blank
	 * resets it, and so does each line start. The blank output rules in returnXML use its parity.
	 */
	private int miCBlankCount;
    /**
     * 1-based column of the current character; it is increased before the character is classified.
     */
    int miCol;
	private String msCol;
	/**
	 * Line and column of the last tag-start character; only the mid-line paragraph warning in
	 * appendGML reads them.
	 */
	private int miStartGMLLine;
	private int miStartGMLCol;

	/***********************************/
	/* Normal Constructor	           */
	/***********************************/
 	public DocASFDCFDocument(String sDocument)
	{
	  mdt.traceConstructor(this);
	  mdt.traceUser(this,"Input....");
	  mdt.traceUser(this, sDocument);
	  // initStuff sets mbSPEditable to true, so the flag has to be assigned after this call, as
	  // the alternate constructor does.
	  initStuff();
	  //assume editing -- unless told differently
	  mbSPEditable = true;
	  mbInnerDIVs = false;

	  mDdoc = sDocument;
	  // If the input has no <Line>, miStart is -1. indexOf treats a negative start as 0, so
	  // getPhysicalLine finds no line and returnXML parses nothing before closing the root
	  // element.
	  miStart = mDdoc.indexOf(XML_STARTLINE);
	  miEnd = miStart + XML_STARTLINE.length();

	}

	/***********************************/
	/* Alternate  Constructor	   */
	/***********************************/
 	public DocASFDCFDocument(String sDocument, boolean bSPEditable)
	{
	  mdt.traceConstructor(this);
	  mdt.traceUser(this,"Alternate Constructor (edit = true/false)");

	  initStuff();

	  // Must come after initStuff, which would otherwise reset the flag to true.
	  mbSPEditable = bSPEditable;
	  mbInnerDIVs = false;

	  if (mbSPEditable)
		mdt.traceUser(this,"**Document is editable**");
	  else
	    mdt.traceUser(this,"**Document is not editable**");

	  mDdoc = sDocument;
	  miStart = mDdoc.indexOf(XML_STARTLINE);
	  miEnd = miStart + XML_STARTLINE.length();

	}

	/***********************************/
	/* Alternate  Constructor	   */
	/***********************************/
 	public DocASFDCFDocument()
	{
	  mdt.traceConstructor(this);
	  mdt.traceUser(this,"Input.... -- I-Text");

	  initStuff();

	  // A single line holding one blank, so an instance built this way parses exactly one blank
	  // line.
	  mDdoc = XML_STARTLINE + " " + XML_ENDLINE;
	  mbInnerDIVs = false;

	  miStart = mDdoc.indexOf(XML_STARTLINE);
	  miEnd = miStart + XML_STARTLINE.length();

	}

    //Initialize the first time stuff
	private void initStuff()
	{
	  mDrf = new DocRunningFormat();
	  miMajorState = SMA_STARTLINE;
	  // The minor state starts at SMI_NOMINOR; returnXML sets SMI_NEWLINE for each line before any
	  // character is read.
	  miMinorState = SMI_NOMINOR;
	 
	  msbControl = new StringBuffer( CONTROL_LEN );
	  msbDCFName = new StringBuffer( CONTROL_LEN );
      msbDCFOptions = new StringBuffer( CONTROL_LEN );
	  msbGMLName = new StringBuffer( CONTROL_LEN );
	  msbGMLOptions = new StringBuffer( CONTROL_LEN);
      msbXMLSymbol = new StringBuffer(CONTROL_LEN);
	  mbColorCode = false;

      moCache = DocObjCache.getInstance();
 	  msUserGroup = null;
      
	  mvGML = new Vector();
      mvDCF = new Vector();
	  miCol = 0;
	  msCol = null;

	  miStartGMLLine = 0;
	  miStartGMLCol = 0;

      mTags = null;
	  mTagDef = new DocGMLTagDefinition();
	  mAdvisor = new DocD2HXMLAdvisor(mDrf);
      md2h = new DocASFD2H();

	  mxConfigSection = null;

	  mgGMLTag = null;
	  mbUseNamespace = false;

	  mbHasActiontag = false;
	  mgLastOpen = new DocGMLTagDefinition();
	  mcGMLBegin = ':';
	  mcGMLEnd = '.';

	  mbTestMode = false;
	  msTestFile = null;
	  mtdStats = null;
	  mcPrevious = '\u00fe';
	  miCBlankCount = 0;
	  mbSPEditable = true;  

	  // accessConfiguration is expected to set mConfigObject. When it stays null, setupDefinitions
	  // is skipped, and mTags, the namespace fields and mbColorCode keep the defaults set above.
	  accessConfiguration();
	  if (mConfigObject != null)
	  {
       setupDefinitions();

	   msNamespace = mTags.getNamespaceName();
	   msNamespaceURI = mTags.getNamespaceURI();
       // A namespace declaration is written by doInitialStuff only when the configured name is
       // non-null.
       mbUseNamespace = msNamespace != null;
	  }
	}

	/***********************************/
	/* Set Test Mode			       */
	/***********************************/
	public void setTestFile(String sTestFile,DocTestData tdStats)
	{
	  // Switches on test mode here and in the advisor. returnXML writes counts into tdStats, so it
	  // must be present. sTestFile is used as a prefix: "x" gives the files xdcfdoc.xml, x.html
	  // and x.html.xml.
	  mbTestMode = true;
	  mAdvisor.setTestmode();
	  msTestFile = sTestFile;
	  mtdStats = tdStats;
	}

	/***********************************/
	/* Return Transformed XML in string*/
	/***********************************/
	public String returnXML()
	{

      int iLineNo = 0;
	  int k = 0;
	  new DocGMLTagDefinition();

	  mdt.tracePerformance(this,"Reset timestamp");

	  //Accumulate work area outside of constructor
	  mdt.tracePerformance(this,"Start Java parsing of SP -- ");
	 
	  // The HTML shortcut skips parsing, the XSL transform and the CDATA wrapping; the string from
	  // recombineHTML is the whole result.
	  if (this.hasHTML())
	  {
		 	final String htmlResult = recombineHTML();
			return htmlResult;
	  }

	  //Length of sDocument input string
	  msbOut = new StringBuffer(mDdoc.length());
	  // The root start tag and config section go first so that every later append lands inside
	  // <DCFDocument>.
	  msbOut.append(doInitialStuff());
	  final int iBasicLen = XML_STARTLINE.length() + XML_ENDLINE.length();

	  String sLine;

      miMinorState = SMI_NEWDOC;
      mbDataAvailable = true;
	  while (mbDataAvailable)
	  {
	  	// getPhysicalLine clears mbDataAvailable when no complete <Line> is left. The trace at the
	  	// bottom of the loop still runs once for that failed read.
	  	sLine = getPhysicalLine();
		miCol = 0;

	    if (mbDataAvailable) 
	    {
		   // processNewline runs next and reads this minor state. On the first line the major
		   // state is still SMA_STARTLINE from initStuff, so its default branch moves it to
		   // SMA_DCFCTRLMAY.
		   miMinorState = SMI_NEWLINE;
	       // miLineNo is also read by doOther to record where a tag starts; iLineNo serves only
	       // the trace below.
	       miLineNo++;
		   iLineNo++;
	       mAdvisor.bumpLine();
		   k = sLine.length();
		   // An empty line becomes one blank so that processNewline can read charAt(0) and the
		   // line still yields a break.
		   if (k < 1)
		   {
			 sLine = " ";
			 k = 1;
		   }
 		   msbXMLSymbol.setLength(0);

		   mdt.traceUser(this,"-------------Line=" + iLineNo +" Length=" + k);
		   mdt.traceUser(this,sLine);
		   traceStates(TRC_START);
		   // Settles what the previous line left open before any character of this line is
		   // handled. need2Concatenate chooses between joining with a blank and writing a line
		   // break marker.
		   processNewline(sLine, mDrf.need2Concatenate());
		   // Reset after processNewline so the blank parity in the switch starts fresh on every
		   // line.
		   miCBlankCount = 0;

		   //becomes true at the first non-blank character of the line
		   boolean bProcess;

		   bProcess = false;
		   for (int i = 0; i < k; i++)
       	   {
			//Can be in different states upon unpacking this char
		     char cToParse = sLine.charAt(i);

			 // bProcess turns true at the first non-blank character and stays true, so the blank
			 // rules below can tell indentation from blanks inside text.
			 if (!bProcess)
			 {
			   if (cToParse != ' ')
				  bProcess = true;
			 }

			 // Increased before classification so that doOther records a 1-based column when it
			 // sees a tag start.
			 miCol++;
			 // Classification can also change the minor state, the blank count and msbXMLSymbol,
			 // so it must run exactly once per character.
			 mshCSem = determineCharacterSemantics(cToParse);
			 traceCharStates(cToParse);

			// A category without a case, including -1, falls to default and writes nothing for the
			// character.
			switch (mshCSem)
			{
              case CC_ALPHATEXT:
				// Blanks alternate between a non-breaking space and a plain space so that runs of
				// blanks survive HTML whitespace folding. miCBlankCount already includes the
				// current blank, so the first blank in a run (count 1) becomes &#160; here.
				if (cToParse == ' ' && 1 == miCBlankCount % 2)
				  msbOut.append("&#160;");
				else
				  msbOut.append(cToParse);
				miMinorState = SMI_NOMINOR;
                break;

			  // Only a '.' classified in SMA_DCFCTRLMAY arrives here, which happens at line start
			  // or right after a control ended by ';'. A leading blank moves the line to text
			  // first, so " .sp" stays plain text.
			  case CC_DCFDELIM:
	            msbDCFName.setLength(0);
				msbDCFOptions.setLength(0);
		        mvDCF.clear();

				//indicate we have a control, so that control logic
				//can close control as opposed to wait for newline
				miMajorState = SMA_DCFCONTROL;
				// The mode change is written only when the running format reports a change. At
				// line start the minor state is SMI_NEWLINE, so processModeChange passes true.
				if (mDrf.setDCFCOntrolMode())
				   processModeChange();
				break;

			  // Worked example ".sp 2;": '.' opens the control, "sp" fills msbDCFName, the blank
			  // pushes "sp" and moves to options, '2' fills msbDCFOptions, and ';' pushes "2". The
			  // advisor then receives ["sp", "2"].
			  case CC_DCF_END :
			   if (miMajorState == SMA_DCFCONTROL)
			     mvDCF.addElement(msbDCFName.toString());
			   else if (miMinorState != SMI_INLABEL)
			     mvDCF.addElement(msbDCFOptions.toString());
			   traceDCFControl();
			   // The advisor's text for the whole control is appended in one piece. In test mode
			   // the control is counted as defined or undefined by its first token.
			   msAppendTag = mAdvisor.adviseDCFControl(mvDCF,mDrf);
			   if (this.mbTestMode)
			   {
			     if (mAdvisor.isDefined())
					 {
					   if (mAdvisor.isComment())
					     mtdStats.addDefinedDCF(DCFCOMMENT);
					   else if (mAdvisor.isLabel())
					     mtdStats.addDefinedDCF("..");
					   else
					     mtdStats.addDefinedDCF((String)mvDCF.elementAt(0));
					 }
					else 
					{
					   mtdStats.addUndefinedDCF((String)mvDCF.elementAt(0));
					}
				}

			   msAppendTag = msAppendTag == null ? msAppendTag : msAppendTag;
			   msbOut.append(msAppendTag);

			   // After a ';' the state returns to SMA_DCFCTRLMAY, so another control can follow on
			   // the same line, as in ".sp;.br".
			   if (miMinorState == SMI_HITSEMIC)
			   {
			     miMajorState = SMA_DCFCTRLMAY;
			   	 miMinorState = SMI_NOMINOR;
			   }
			   else
			   {
			     miMajorState = SMA_TEXT;
			       if (mDrf.setTextMode(miMinorState == SMI_SAMELINE))
		   	       processModeChange();
			   }

			   break;

 			// In a label the blank is neither stored nor turns the name into options. For "..ab
 			// cd" the second '.' and the letters give a control name of ".abcd".
 			case CC_DCF_CTROPTDELIM: 
			   if (miMinorState != SMI_INLABEL)
			   {
				 mvDCF.addElement(msbDCFName.toString());
		         miMajorState = SMA_DCFOPTION;
			   }
			   break; 

		    // Consecutive blanks push empty options: ".xy a  b" yields ["xy", "a", "", "b"].
		    case CC_DCF_OPTOPTDELIM:
			   if (miMinorState != SMI_INLABEL)
			   {
   		         mvDCF.addElement(msbDCFOptions.toString());
		         msbDCFOptions.setLength(0);
			   }
		       break;

			// Worked example ":p.": ':' is held back, 'p' starts the name, and '.' pushes "p" and
			// hands the tag to appendGML. With options, the '.' pushes the last option instead.
			case CC_GMLEND:
		   	 if (miMajorState == SMA_GMLTAG)
			 {
			     mvGML.addElement(msbGMLName.toString());
				 //initialise the start tag here
				 mgLastOpen.setTagByString(msbGMLName.toString());
			     mdt.traceUser(this,"TAG to OPT DELIM");
		         mdt.traceUser(this,"TAG=" + mvGML.elementAt(0).toString());
			     mdt.traceUser(this,"XML=" + mgLastOpen.getXMLAsString());
			 }
			 else
		         mvGML.addElement(msbGMLOptions.toString());
  
			 traceGMLTag();
			 mdt.traceUser(this,"entering appendGML() from main case");
			 appendGML();
			 break;

			// Only a letter right after ':' starts a tag name; the tag start character itself is
			// never stored.
			case CC_GMLSTART:
			   msbGMLName.append(cToParse); 
			   miMajorState = SMA_GMLTAG;
			   break;

			// The ':' is not written yet. For "::b." the second ':' writes the first one as text
			// and waits again, so 'b' starts a tag.
			case CC_GMLDELIM:
	            msbGMLName.setLength(0);
				msbGMLOptions.setLength(0);
		        mvGML.clear();
				if (miMajorState == SMA_MAYBEGML)
				  msbOut.append(cToParse);
                miMajorState = SMA_MAYBEGML;
			    break;

			// End tags are complete at their name, so they are emitted at the blank and the blank
			// is written after them. Start tags keep collecting options until '.'. appendGML sets
			// the major state to SMA_TEXT or SMA_UNDEF, replacing the SMA_GMLOPTION set here.
			case CC_GML_TAGOPTDELIM:
			{
			   mvGML.addElement(msbGMLName.toString());
			   boolean bTagSet = mgLastOpen.setTagByString(msbGMLName.toString());
			   mdt.traceUser(this,"TAG to OPT DELIM");
		       mdt.traceUser(this,"TAG=" + mvGML.elementAt(0).toString());
			   mdt.traceUser(this,"XML=" + mgLastOpen.getXMLAsString());
			   miMajorState = SMA_GMLOPTION;
			   if (bTagSet && (mgLastOpen.isEndTag() || mgLastOpen.isEndAndStart()))
			   {
				 mdt.traceUser(this,"About to end an endtag by blank");
				 traceGMLTag();
				 mdt.traceUser(this,"entering appendGML() from main case");
				 appendGML();
				 msbOut.append(cToParse);
			   }
			   break;
			}

			// As with controls, two blanks push an empty option: ":a  b." gives ["a", "", "b"].
			case CC_GML_OPTOPTDELIM:
				 mvGML.addElement(msbGMLOptions.toString());
                 msbGMLOptions.setLength(0);
			    break;

			case CC_INV_GMLT:
			  // "x:9" writes x, then ':' with an empty name, then '9'. ":ab=" is written as ":ab="
			  // because '=' is not accepted in a tag name.
			  miMajorState = SMA_TEXT;
			  if (mDrf.setTextMode(miMinorState == SMI_SAMELINE))
			 	  processModeChange();
			  // The tag delimiter was consumed without output when it was seen. Once the tag turns
			  // out to be invalid, the delimiter, any tag name read so far and the current
			  // character are written as text.
			  msbOut.append(mcGMLBegin);
			  msbOut.append(msbGMLName);
			  msbOut.append(cToParse);
			  break;

			case CC_NODCFDELIM:
			  // Reached for the first character of a line that is not '.', ':' or a letter while a
			  // control may still start. It switches to text, and setTextMode is told whether the
			  // last tag asked for same-line handling.
			  miMajorState = SMA_TEXT;
			  if (mDrf.setTextMode(miMinorState == SMI_SAMELINE))
			 	  processModeChange();

			  //must handle special white space 
			  if (cToParse == ' ')
			  {
			   // The parity here is the reverse of CC_ALPHATEXT: in a run of three blanks after
			   // the first non-blank, the output is a space, then &#160;, then a space. Before the
			   // first non-blank character every blank becomes &#160;, which keeps indentation.
			   if (!bProcess || 0 == miCBlankCount % 2)
				 msbOut.append("&#160;");
			   else
				 msbOut.append(cToParse); 
			  }
			  else
			   msbOut.append(cToParse); 
			  break;

            case CC_NUMTEXT :
			case CC_OTHERTEXT :
				   msbOut.append(cToParse);
                   break;

			//handle just plain defined symbols
			case CC_SYMBOL_START:
			   // An '&' inside a control or a tag's options stays with that name or option, so the
			   // entity is passed on whole.
			   if (miMajorState == SMA_DCFCONTROL)
  			  		msbDCFName.append(cToParse);
			   else if (miMajorState == SMA_DCFOPTION)
  			  		msbDCFOptions.append(cToParse);
               else if (miMajorState == SMA_GMLOPTION)
				    msbGMLOptions.append(cToParse);
 			   else if (miMajorState == SMA_GMLQUOTED)
				   msbGMLOptions.append(cToParse);
			   else
			    msbOut.append(cToParse);
			  break;

			case CC_VALIDTEXT:
			  {
				// Only the states in which a control could start, or the one after a
				// paragraph-starting tag, switch to text here. In SMA_TEXT the character is simply
				// written.
				if (miMajorState == SMA_DCFCTRLMAY
					|| miMajorState == SMA_UNDEF)
				{
				  miMajorState = SMA_TEXT;
				  if (mDrf.setTextMode(miMinorState == SMI_SAMELINE))
				 	  processModeChange();
				  miMinorState = SMI_NOMINOR;
				}

				//must handle special white space
				if (cToParse == ' ')
				{
				 // The same blank rule as CC_NODCFDELIM: leading blanks are always &#160;, and
				 // later runs alternate, with even counts giving &#160;.
				 if (!bProcess || 0 == miCBlankCount % 2)
				   msbOut.append("&#160;");
				 else
				    msbOut.append(cToParse); 
				}
				else
				 msbOut.append(cToParse);
			  }
			  break;

			case CC_VALID_DCFC :
				   msbDCFName.append(cToParse);
                   break;

			case CC_VALID_DCFO : 
				   msbDCFOptions.append(cToParse);
                   break;

			case CC_VALID_GMLO :
				   msbGMLOptions.append(cToParse);
                   break;

			case CC_VALID_GMLT :
				   msbGMLName.append(cToParse);
                   break;

			case CC_SYMBOL_END:
			   mdt.traceUser(this,"-XML Symbol -");
 			   mdt.traceUser(this,msbXMLSymbol.toString());
			   // &apos; toggles the quoted option state. While quoted, the GML end character and
			   // blanks are kept as option text and do not end the tag.
			   if (msbXMLSymbol.toString().equals(XML_APOS))
			   {
      			if (miMajorState == SMA_GMLOPTION)
					miMajorState = SMA_GMLQUOTED;
				else if (miMajorState == SMA_GMLQUOTED)
				  miMajorState = SMA_GMLOPTION;
			   }


				// The ';' ends up in the same buffer as its '&', and msbXMLSymbol is then cleared
				// for the next entity. For "&apos;" in options, '&' and the letters also went to
				// msbXMLSymbol, so the comparison above matches.
				if (miMajorState == SMA_DCFCONTROL)
  			  		msbDCFName.append(cToParse);
			   else if (miMajorState == SMA_DCFOPTION)
  			  		msbDCFOptions.append(cToParse);
               else if (miMajorState == SMA_GMLOPTION)
				  msbGMLOptions.append(cToParse);
			   else if (miMajorState == SMA_GMLQUOTED)
				  msbGMLOptions.append(cToParse);
			   else
				  msbOut.append(cToParse);

			   msbXMLSymbol.setLength(0);
			   break;

			  default:break;

	   	    }//switch

	       } //for
		} //data available

		//Process Line End
 		mdt.traceUser(this,"miStart before bump="+miStart);
	  	traceStates(TRC_END);
		mdt.traceUser(this,"miStart after  bump="+miStart);

	    }//while data available
        
		// A control or tag still being collected when the text ends is flushed as it would be at a
		// line end.
		finishControl();

		//Close any tags still open
		Vector v = mAdvisor.closeAllTags();
		// Whatever the advisor still reports as open is closed before the root end tag, so the XML
		// given to the transform is complete.
		if (!v.isEmpty())
  		   msbOut.append(Vector2XMLEnd(v));
		msbOut.append(XML_END_DCFDOCUMENT);

	   String sxmlFinal = msbOut.toString();
	   mdt.traceUser(this,"<Transform in :");
	   mdt.traceUser(this,sxmlFinal);

	   mdt.tracePerformance(this,"Java parsing of SP finished -- ");
	   if (mbTestMode)
	   {   
		   mtdDCFD = new DocTestData();
		   // The untransformed XML is saved for inspection before the transform runs.
		   mtdDCFD.setOutputFile(msTestFile + "dcfdoc.xml");
		   mtdDCFD.writeData(sxmlFinal);
	   }

	   // msbOut is reused for the CDATA-wrapped result, which keeps the transform output from
	   // being read as XML by the caller.
	   msbOut.setLength(0);
	   msbOut.append("<![CDATA[");

	  //Configuration Transform to HTML
	   String sFinal = runTransform(sxmlFinal);
	   
	   if (mbTestMode)
	   {
		 if (sFinal != null)
		 {
		  mtdHTML = new DocTestData();
		  mtdHTML.setOutputFile(msTestFile + ".html");
		  mtdHTML.writeData16(sFinal);

		  //Write forward xsl transform unformatted
 		  mtdHTML.setOutputFile(msTestFile + ".html.xml");
		  mtdHTML.writeData(sFinal);
	   	 }
		 else
		 {
		   // Without HTML output the run is logged and marked with return code 12.
		   DocLogger.getInstance().log("DOC5002E", new String[] {"..Error 01", "creating HTML.."}, this);
		   System.err.println(msTestFile + "..Error 01 creating HTML..");
		   setMaxRc(12);
		 }
	   }

	   msbOut.append(sFinal);
	   msbOut.append("]]>");
       
	   String sReturn = msbOut.toString();
	   mdt.traceUser(this,">Transform out :");
	   mdt.traceUser(this,sReturn);
	
	   // The advisor's return code is passed to setMaxRc last, after any code set during parsing
	   // or above.
	   setMaxRc(mAdvisor.getMaxRc());

       return sReturn;

	} //method

	/***********************************/
	/* Return Transformed XML as       */
	/* Java String                     */
	/***********************************/
	public String returnXMLasJavascriptString()
	{
       // Parses and transforms, then escapes every double quote in the result for use inside a
       // JavaScript string.
       return jsEscape(returnXML());
	}

  //------------------Private Methods Follow------------------
	private String getPhysicalLine()
	{
      // Finds the next <Line> at or after miStart and its matching </Line>. For
      // "<Line>ab</Line><Line></Line>" the first call returns "ab", and the second returns "",
      // which returnXML turns into a blank.
      String s = null;
	  mbDataAvailable = false; 

	  int iLS = mDdoc.indexOf(XML_STARTLINE, miStart);
	  int iLE = mDdoc.indexOf(XML_ENDLINE, iLS + XML_STARTLINE.length());
	  miStart = iLS + XML_STARTLINE.length();
	  mdt.traceUser(this,"Startline="+iLS+" Endline="+iLE);

	  // A missing end tag also ends the data, even when a start tag was found.
	  if (iLS >= 0 && iLE >= 0)
	  {
		  if (iLE > iLS)
	  	  {
	 	     s = mDdoc.substring(iLS + XML_STARTLINE.length(), iLE); 
	         mbDataAvailable = true; 
		  }
		  else if (iLS == iLE)
		  {
			 mdt.traceUser(this,"Startline==Endline, returning &#160;");
			 s = "&#160;";
	         mbDataAvailable = true; 
		  }
	  }

	  return s;
	}

	//Close a pending DCF control or GML tag
	private void finishControl()
	{
	  // Flushes the token being collected. A control gets its name or last option pushed and
	  // advised; a tag gets its name or last option pushed and goes through appendGML. A
	  // last-opened tag whose contents end with the line is then closed. The major state is left
	  // to the caller, apart from what appendGML sets.
	  if (miMajorState == SMA_DCFCONTROL || miMajorState == SMA_DCFOPTION)
	  {
		if (miMajorState == SMA_DCFCONTROL)
		  mvDCF.addElement(msbDCFName.toString());
		else
		  mvDCF.addElement(msbDCFOptions.toString());
		traceDCFControl();
		msAppendTag = mAdvisor.adviseDCFControl(mvDCF,mDrf);
		if (this.mbTestMode)
		{
		  if (mAdvisor.isDefined())
		  {
			if (mAdvisor.isComment())
			  mtdStats.addDefinedDCF(DCFCOMMENT);
			else if (mAdvisor.isLabel())
			  mtdStats.addDefinedDCF("..");
			else
			  mtdStats.addDefinedDCF((String)mvDCF.elementAt(0));
		  }
		  else
		  {
			mtdStats.addUndefinedDCF((String)mvDCF.elementAt(0));
		  }
		}
		msbOut.append(msAppendTag);
		// Cleared here so a later control does not start with this one's name or options.
		msbDCFName.setLength(0);
		msbDCFOptions.setLength(0);
		mvDCF.clear();
	  }

	  if (miMajorState == SMA_GMLTAG || miMajorState == SMA_GMLOPTION
		  || miMajorState == SMA_GMLQUOTED)
	  {
		msCurrentTag = msbGMLName.toString().toUpperCase();
		mdt.traceUser(this,"GML Tag:");
		mdt.traceUser(this,msCurrentTag);
		if (miMajorState == SMA_GMLTAG)
		  mvGML.addElement(msbGMLName.toString());
		else
		  mvGML.addElement(msbGMLOptions.toString());
		traceGMLTag();
		mdt.traceUser(this,"entering appendGML() from finishControl()");
		appendGML();
	  }

	  // Runs even when nothing was pending, so a line-bound tag is closed at every call from
	  // processNewline and at document end.
	  if (mgLastOpen.isThereAndDefined() && mgLastOpen.contentsEndsWithLine())
	  {
		mdt.traceUser(this,"finishControl()");
		String s = mAdvisor.closeThisTag(mgLastOpen);
		msbOut.append(s);
	  }
	}

	//Handle the state transition at the start of a new physical line
	private void processNewline(String sLine, boolean bConcatenate)
	{
	  // The SMI_NEWDOC branch applies only when the minor state still has that value. Each case
	  // closes or continues what the previous line left open, and every path ends in
	  // SMA_DCFCTRLMAY unless a tag is continued.
	  if (miMinorState != SMI_NEWDOC)
	  {
		// Safe because returnXML never passes an empty line.
		char cFirst = sLine.charAt(0);
		switch (miMajorState)
		{
		  case SMA_DCFCONTROL :
			finishControl();
			miMajorState = SMA_DCFCTRLMAY;
			break;

		  case SMA_DCFOPTION :
			finishControl();
			miMajorState = SMA_DCFCTRLMAY;
			break;

		  case SMA_TEXT :
			// A tag whose contents end with the line is closed before the line break is written,
			// and its definition is reset so the next line does not close it again.
			if (mgLastOpen.isThereAndDefined() && mgLastOpen.contentsEndsWithLine())
			{
			  mdt.traceUser(this,mgLastOpen.getXMLAsString());
			  mdt.traceUser(this,"mgLastOpen.contentsEndsWithLine()");
			  mdt.traceUser(this,"..about to finish the control");
			  finishControl();
			  mgLastOpen.resetDefinition();
			}
			// No break is written when the next line starts with '.', because that line is a
			// control rather than running text.
			if (cFirst != '.')
			{
			  if (bConcatenate)
			  {
				msbOut.append("<le>");
				msbOut.append(' ');
				msbOut.append("</le>");
			  }
			  else
				msbOut.append("<br type=\"foof\"/>");
			}
			miMajorState = SMA_DCFCTRLMAY;
			break;

		  // Reached when the previous line ended with a ';' that closed a control. A blank or a
		  // &#10; character reference keeps the following text apart.
		  case SMA_DCFCTRLMAY :
			if (bConcatenate)
			  msbOut.append(' ');
			else
			  msbOut.append("&#10;");
			miMajorState = SMA_DCFCTRLMAY;
			break;

		  case SMA_GMLTAG :
			// A new line that starts with '.' or ':' always ends the tag. Otherwise it is ended
			// only if the advisor allows closing at a newline; else it stays open and the new line
			// keeps extending its name or options.
			if (cFirst != '.' && cFirst != mcGMLBegin)
			{
			  if (mAdvisor.canCloseAtNewline(msbGMLName.toString().toUpperCase()))
			  {
				finishControl();
				miMajorState = SMA_DCFCTRLMAY;
			  }
			  break;
			}
			finishControl();
			miMajorState = SMA_DCFCTRLMAY;
			break;

		  case SMA_GMLOPTION :
		  case SMA_GMLQUOTED :
			if (cFirst != '.' && cFirst != mcGMLBegin)
			{
			  if (mAdvisor.canCloseAtNewline(msbGMLName.toString().toUpperCase()))
			  {
				finishControl();
				miMajorState = SMA_DCFCTRLMAY;
			  }
			  break;
			}
			finishControl();
			miMajorState = SMA_DCFCTRLMAY;
			break;

		  // A lone ':' at the end of a line was never written, so it is written now as text,
		  // followed by the separator.
		  case SMA_MAYBEGML :
			msbOut.append(mcGMLBegin);
			if (bConcatenate)
			  msbOut.append(' ');
			else
			  msbOut.append("&#10;");
			miMajorState = SMA_DCFCTRLMAY;
			break;

		  // SMA_UNDEF, set after a paragraph-starting tag, and SMA_STARTLINE on the first line
		  // come here and write no separator.
		  default:
			miMajorState = SMA_DCFCTRLMAY;
			break;
		}
	  }
	  else
		miMajorState = SMA_DCFCTRLMAY;

	  miMinorState = SMI_NEWLINE;
	}


	/**
	 * Counts blanks first, since every blank rule needs the count. Letters then go to doLetter,
	 * digits to doDigit, and all else to doOther. Characters for which Character.isDefined is
	 * false are only traced and then classified by doOther.
	 */
	private short determineCharacterSemantics( char cD)
	{
	     if (cD == ' ')
		 {
			miCBlankCount++;
		 }
		 else
		 {
			miCBlankCount = 0;
		 }

        if (Character.isLetter(cD))
		{
		  return  doLetter(cD);	
		} //letter
		else if (Character.isDigit(cD)) 	 
		{
		  	return doDigit(cD);
		} 
		else if (!Character.isDefined(cD))
		{
			mdt.traceUser(this,"Bad Character hit");
		}

	    //everything else: dashes, underscores, parens, etc.
		return doOther(cD);

	}

	/**
	 * Letters extend the name or options being collected, start a tag right after ':', or are
	 * text. While an entity is open they are also added to msbXMLSymbol.
	 */
	private short doLetter(char cD)
	{
      int iEnum = -1;

	  if (miMinorState == SMI_INXSYMBOL ||miMinorState == SMI_NEWLINSYM) 
	  {
		 //special case XML symbol
		 msbXMLSymbol.append(cD);
      }

          switch (miMajorState)
		  {
		   case SMA_DCFCONTROL :
			iEnum = CC_VALID_DCFC;
		    break;

           case SMA_DCFOPTION :
		    iEnum = CC_VALID_DCFO;
		    break;

           case SMA_GMLTAG :
			iEnum = CC_VALID_GMLT;
		    break;

            case SMA_GMLOPTION :
			  iEnum = CC_VALID_GMLO;
		      break;

            case SMA_GMLQUOTED :
			  iEnum = CC_VALID_GMLO;
		      break;

			//The so-called Phylum state
			case SMA_MAYBEGML:
				iEnum = CC_GMLSTART;
			break;

			case SMA_TEXT:
		    case SMA_DCFCTRLMAY :
		    case SMA_UNDEF :
			  iEnum = CC_VALIDTEXT;
		    break;
                  
			default:
            break;
			} //switch

			return (short)iEnum;

	}

	/**
	 * Digits differ from letters in two places. After ':' they make the tag invalid, so ":1" is
	 * text. In SMA_DCFCTRLMAY they give CC_NODCFDELIM instead of CC_VALIDTEXT. They are never
	 * added to msbXMLSymbol.
	 */
	private short doDigit(char cD)
	{
	  int iEnum = -1;
 
	  switch (miMajorState)
	  {
	   case SMA_DCFCONTROL :
		      iEnum = CC_VALID_DCFC;
		      break;

        case SMA_DCFOPTION :
		      iEnum = CC_VALID_DCFO;
		      break;

        case SMA_GMLTAG :
			  iEnum = CC_VALID_GMLT;
		      break;

         case SMA_GMLOPTION :
			  iEnum = CC_VALID_GMLO;
		      break;

		case SMA_GMLQUOTED :
			  iEnum = CC_VALID_GMLO;
		      break;

		//The so-called Phylum state
		case SMA_MAYBEGML :
			iEnum = CC_INV_GMLT;
			break;

		case SMA_DCFCTRLMAY :
			iEnum = CC_NODCFDELIM;
			break;

		case SMA_TEXT :
		case SMA_UNDEF :
			iEnum = CC_VALIDTEXT;
			break;

		default :
		   break;
		} //switch

		return (short)iEnum;

	}

	private short doOther(char cD)
	{
      int iEnum = -1;
	  // Compared against the fields rather than literals. The '.' case below is matched before the
	  // default branch, so bGMLEnd is tested only for characters that no explicit case takes.
	  boolean bGMLBegin = (cD == mcGMLBegin);
	  boolean bGMLEnd = (cD == mcGMLEnd);

	  //default category per major state
      switch (miMajorState)
	  {
		case SMA_DCFCONTROL :
		  iEnum = CC_VALID_DCFC;
		  break;
		case SMA_DCFOPTION :
		  iEnum = CC_VALID_DCFO;
		  break;
		case SMA_TEXT :
		  iEnum = CC_VALIDTEXT;
		  break;
		case SMA_GMLTAG :
		  iEnum = CC_VALID_GMLT;
		  break;
		case SMA_GMLOPTION :
		  iEnum = CC_VALID_GMLO;
		  break;
		case SMA_GMLQUOTED :
		  iEnum = CC_VALID_GMLO;
		  break;
		case SMA_UNDEF :
		  iEnum = CC_VALIDTEXT;
		  break;
		default:
		  break;
	  }

	  switch (cD)
	  {
		case ' ':
		  switch (miMajorState)
		  {
			case SMA_DCFCONTROL :
			  // Inside a comment control, blanks stay in the name instead of starting options.
			  if (miMinorState == SMI_INCOMMENT)
				iEnum = CC_VALID_DCFC;
			  else
				iEnum = CC_DCF_CTROPTDELIM;
			  break;
			case SMA_DCFOPTION :
			  iEnum = CC_DCF_OPTOPTDELIM;
			  break;
			case SMA_TEXT :
			  iEnum = CC_VALIDTEXT;
			  break;
			case SMA_DCFCTRLMAY :
			  iEnum = CC_NODCFDELIM;
			  break;
			case SMA_GMLTAG :
			  iEnum = CC_GML_TAGOPTDELIM;
			  break;
			case SMA_GMLOPTION :
			  iEnum = CC_GML_OPTOPTDELIM;
			  break;
			case SMA_MAYBEGML :
			  iEnum = CC_INV_GMLT;
			  break;
			case SMA_GMLQUOTED :
			  iEnum = CC_VALID_GMLO;
			  break;
			case SMA_UNDEF :
			  iEnum = CC_VALIDTEXT;
			  break;
			default:
			  break;
		  }
		  break;

		case '&':
		  // An entity that begins a line gets its own minor state, so processModeChange still
		  // treats a mode change there as happening at a line start.
		  if (miMinorState == SMI_NEWLINE)
			miMinorState = SMI_NEWLINSYM;
		  else
			miMinorState = SMI_INXSYMBOL;
		  msbXMLSymbol.append(cD);
		  switch (miMajorState)
		  {
			case SMA_TEXT :
			  iEnum = CC_VALIDTEXT;
			  break;
			case SMA_DCFCTRLMAY :
			  iEnum = CC_NODCFDELIM;
			  break;
			case SMA_GMLTAG :
			  iEnum = CC_INV_GMLT;
			  break;
			case SMA_MAYBEGML :
			  iEnum = CC_INV_GMLT;
			  break;
			case SMA_UNDEF :
			  iEnum = CC_VALIDTEXT;
			  break;
			default:
			  // In control and option states the '&' is kept in the buffer being collected rather
			  // than written out.
			  iEnum = CC_SYMBOL_START;
			  break;
		  }
		  break;

		case '*':
		  switch (miMajorState)
		  {
			case SMA_DCFCONTROL :
			  iEnum = CC_VALID_DCFC;
			  // A '*' anywhere in a control name marks a comment, not only right after the dot, so
			  // ".a*b c" keeps "a*b c" as one name.
			  miMinorState = SMI_INCOMMENT;
			  break;
			case SMA_TEXT :
			  iEnum = CC_VALIDTEXT;
			  break;
			case SMA_DCFCTRLMAY :
			  iEnum = CC_NODCFDELIM;
			  break;
			case SMA_GMLTAG :
			  iEnum = CC_INV_GMLT;
			  break;
			case SMA_GMLOPTION :
			  iEnum = CC_VALID_GMLO;
			  break;
			case SMA_MAYBEGML :
			  iEnum = CC_INV_GMLT;
			  break;
			case SMA_GMLQUOTED :
			  iEnum = CC_VALID_GMLO;
			  break;
			case SMA_UNDEF :
			  iEnum = CC_VALIDTEXT;
			  break;
			default:
			  break;
		  }
		  break;

		case '.':
		  switch (miMajorState)
		  {
			case SMA_DCFCONTROL :
			  // Only a '.' right after the control's own dot, with the name still empty, starts a
			  // label; the dot itself becomes the first character of the name.
			  if (msbDCFName.length() == 0)
			  {
				//a second dot starts a label
				iEnum = CC_VALID_DCFC;
				if (miMinorState != SMI_INCOMMENT)
				  miMinorState = SMI_INLABEL;
				break;
			  }
			  iEnum = CC_VALID_DCFC;
			  break;
			case SMA_DCFOPTION :
			  iEnum = CC_VALID_DCFO;
			  break;
			case SMA_TEXT :
			  iEnum = CC_VALIDTEXT;
			  break;
			case SMA_DCFCTRLMAY :
			  iEnum = CC_DCFDELIM;
			  break;
			case SMA_GMLTAG :
			  if (mcGMLEnd == '.')
			  {
				iEnum = CC_GMLEND;
				break;
			  }
			  iEnum = CC_INV_GMLT;
			  break;
			case SMA_GMLOPTION :
			  if (mcGMLEnd == '.')
				iEnum = CC_GMLEND;
			  break;
			case SMA_MAYBEGML :
			  iEnum = CC_INV_GMLT;
			  break;
			case SMA_GMLQUOTED :
			  iEnum = CC_VALID_GMLO;
			  break;
			case SMA_UNDEF :
			  iEnum = CC_VALIDTEXT;
			  break;
			default:
			  break;
		  }
		  break;

		case ';':
		  switch (miMajorState)
		  {
			case SMA_DCFCONTROL :
			  // Outside an entity, a ';' ends the control unless the control is a comment; in that
			  // case the default CC_VALID_DCFC keeps the ';' in the name.
			  if (miMinorState != SMI_INXSYMBOL && miMinorState != SMI_NEWLINSYM)
			  {
				if (miMinorState != SMI_INCOMMENT)
				{
				  iEnum = CC_DCF_END;
				  miMinorState = SMI_HITSEMIC;
				}
				break;
			  }
			  iEnum = CC_SYMBOL_END;
			  miMinorState = SMI_NOMINOR;
			  msbXMLSymbol.append(cD);
			  break;
			case SMA_DCFOPTION :
			  if (miMinorState != SMI_INXSYMBOL && miMinorState != SMI_NEWLINSYM)
			  {
				miMinorState = SMI_HITSEMIC;
				iEnum = CC_DCF_END;
				break;
			  }
			  iEnum = CC_SYMBOL_END;
			  msbXMLSymbol.append(cD);
			  miMinorState = SMI_NOMINOR;
			  break;
			case SMA_TEXT :
			  // In text, the ';' only closes the entity state. The character is written as
			  // ordinary text, and msbXMLSymbol is cleared only at the next line.
			  if (miMinorState == SMI_INXSYMBOL || miMinorState == SMI_NEWLINSYM)
			  {
				msbXMLSymbol.append(cD);
				miMinorState = SMI_NOMINOR;
			  }
			  iEnum = CC_VALIDTEXT;
			  break;
			case SMA_DCFCTRLMAY :
			  iEnum = CC_NODCFDELIM;
			  break;
			case SMA_GMLTAG :
			  iEnum = CC_INV_GMLT;
			  break;
			case SMA_GMLOPTION :
			  // A ';' outside an entity keeps the default CC_VALID_DCFO-style option category
			  // CC_VALID_GMLO and stays in the option.
			  if (miMinorState != SMI_INXSYMBOL && miMinorState != SMI_NEWLINSYM)
				break;
			  iEnum = CC_SYMBOL_END;
			  msbXMLSymbol.append(cD);
			  miMinorState = SMI_NOMINOR;
			  break;
			case SMA_MAYBEGML :
			  iEnum = CC_INV_GMLT;
			  break;
			case SMA_GMLQUOTED :
			  if (miMinorState != SMI_INXSYMBOL && miMinorState != SMI_NEWLINSYM)
			  {
				iEnum = CC_VALID_GMLO;
				break;
			  }
			  iEnum = CC_SYMBOL_END;
			  msbXMLSymbol.append(cD);
			  miMinorState = SMI_NOMINOR;
			  break;
			case SMA_UNDEF :
			  iEnum = CC_VALIDTEXT;
			  break;
			default:
			  break;
		  }
		  break;

		case '=':
		  switch (miMajorState)
		  {
			case SMA_TEXT :
			  iEnum = CC_VALIDTEXT;
			  break;
			case SMA_DCFCTRLMAY :
			  iEnum = CC_NODCFDELIM;
			  break;
			case SMA_GMLTAG :
			  iEnum = CC_INV_GMLT;
			  break;
			case SMA_GMLOPTION :
			  iEnum = CC_VALID_GMLO;
			  break;
			case SMA_MAYBEGML :
			  iEnum = CC_INV_GMLT;
			  break;
			case SMA_GMLQUOTED :
			  iEnum = CC_VALID_GMLO;
			  break;
			case SMA_UNDEF :
			  iEnum = CC_VALIDTEXT;
			  break;
			default:
			  break;
		  }
		  break;

		default:
		  if (bGMLBegin)
		  {
			// The position is recorded for every tag start character, whatever the state, and is
			// later read only by the mid-line warning.
			miStartGMLLine = miLineNo;
			miStartGMLCol = miCol;
			switch (miMajorState)
			{
			  case SMA_TEXT :
				iEnum = CC_GMLDELIM;
				break;
			  case SMA_DCFCTRLMAY :
				iEnum = CC_GMLDELIM;
				break;
			  case SMA_MAYBEGML :
				iEnum = CC_GMLDELIM;
				break;
			  case SMA_GMLQUOTED :
				iEnum = CC_VALID_GMLO;
				break;
			  case SMA_UNDEF :
				iEnum = CC_GMLDELIM;
				break;
			  default:
				break;
			}
			break;
		  }
		  if (bGMLEnd)
		  {
			switch (miMajorState)
			{
			  case SMA_TEXT :
				iEnum = CC_VALIDTEXT;
				break;
			  case SMA_GMLTAG :
				iEnum = CC_GMLEND;
				break;
			  case SMA_GMLOPTION :
				iEnum = CC_GMLEND;
				break;
			  case SMA_MAYBEGML :
				iEnum = CC_INV_GMLT;
				break;
			  case SMA_GMLQUOTED :
				iEnum = CC_VALID_GMLO;
				break;
			  case SMA_UNDEF :
				iEnum = CC_VALIDTEXT;
				break;
			  default:
				break;
			}
			break;
		  }
		  // Any other character: text in text states, the first text character in SMA_DCFCTRLMAY,
		  // and an invalid tag right after ':'. Other states keep the default from the first
		  // switch.
		  switch (miMajorState)
		  {
			case SMA_TEXT :
			  iEnum = CC_VALIDTEXT;
			  break;
			case SMA_DCFCTRLMAY :
			  iEnum = CC_NODCFDELIM;
			  break;
			case SMA_MAYBEGML :
			  iEnum = CC_INV_GMLT;
			  break;
			default:
			  break;
		  }
		  break;
	  } //switch

	  return (short)iEnum;
	}

	private void traceStates(String sHeader)
	{
	  try
	   {

       StringBuffer sbTmp = new StringBuffer(128);
	   sbTmp.append(sHeader);
       sbTmp.append(TRC_STATE);
       // Both states are looked up in A_STATES because they share one number range.
       sbTmp.append(A_STATES[miMajorState]);
	   sbTmp.append(TRC_STATE_MINOR);
       sbTmp.append(A_STATES[miMinorState]);
	   mdt.traceUser(this,sbTmp.toString());
	   }
	   catch(Exception e)
	   {
         mdt.traceError(this,"**Invalid State**: "+miMajorState+"/"+miMinorState);
		 mdt.traceThrowable(this,e);
	   }
	}

	/**
	 * With a category of -1, the CC_STATES lookup throws; the catch turns that into an error trace
	 * so parsing goes on.
	 */
	private void traceCharStates(char cChar)
	{
	  try
	   {

      StringBuffer sbTmp = new StringBuffer(128);
	  sbTmp.append('>');
      sbTmp.append(cChar);
      sbTmp.append("< ");
      sbTmp.append(A_STATES[miMajorState]);
		  sbTmp.append(' ');
      sbTmp.append(A_STATES[miMinorState]);
		  sbTmp.append(' ');
      sbTmp.append(CC_STATES[mshCSem]);
	  mdt.traceUser(this,sbTmp.toString());
	   }
	   catch(Exception e)
	   {
         mdt.traceError(this,"**Invalid State**: "+miMajorState+"/"+miMinorState+"/"+mshCSem);
		 mdt.traceThrowable(this,e);
	   }
	}

	//Read the tag definitions and the color code setting from the configuration
	private void setupDefinitions()
	{
	  mTags = mConfigObject.getXSLObject();
	  mxConfigSection = mTags.getConfigSection();
	  if (mxConfigSection != null)
	  {
		// Colour coding is switched on only by the exact value "Y"; a missing attribute leaves it
		// off.
		String sColorCode = mxConfigSection.getAttributeValue("colorcode");
		if (sColorCode != null)
		  mbColorCode = sColorCode.equals("Y");
	  }
	}

  private void traceDCFControl()
  {
	mdt.traceUser(this,"*--DCF Control plus Options--*");
	mdt.traceUser(this,Vector2Control(mvDCF));
	mdt.traceUser(this,"*--DCF Control plus Options--*");
  }

  private void traceGMLTag()
  {
	mdt.traceUser(this,"*--GML Tag plus Options--*");
	mdt.traceUser(this,Vector2Control(mvGML));
	mdt.traceUser(this,"*--GML Tag plus Options--*");
  }

	/**
	 * Joins the tokens with single blanks: ["a", "", "b"] gives "a  b". It is used for traces and
	 * for the text inside UNDEF_GML.
	 */
	private String Vector2Control(Vector vIn)
	{
    Enumeration eTok; 
    StringBuffer sb;
	String sCp = null;
	
	sb = new StringBuffer(64);

	eTok = vIn.elements();
	while (eTok.hasMoreElements())
	{
	   sCp = eTok.nextElement().toString();
	   sb.append(sCp);
	   if (eTok.hasMoreElements())
		   sb.append(' ');
	}

	sCp = sb.toString();
	sb = null;

	return sCp;
	} 


	/**
	 * Concatenates the closing tags without separators, because each element is already complete
	 * markup.
	 */
	private String Vector2XMLEnd(Vector vIn)
	{
    Enumeration eTok; 
    StringBuffer sb;
	String sCp = null;
	
	sb = new StringBuffer(64);

	eTok = vIn.elements();
	while (eTok.hasMoreElements())
	{
	   sCp = eTok.nextElement().toString();
	   sb.append(sCp);
	}

	sCp = sb.toString();
	sb = null;

	return sCp;
	} 

	/**
	 * Passes true when the minor state shows the change happens at a line start. The advisor's
	 * text goes straight into msbOut, ahead of any tag text still being assembled in a separate
	 * buffer.
	 */
	private void processModeChange()
	{
	   boolean bSameLine = false;

	   //Minor state indicates whether the mode change was triggered at a new line
	   if (miMinorState == SMI_NEWLINE 
		   || miMinorState == SMI_NEWLINSYM)
	     bSameLine = true;

	   String s = mAdvisor.adviseModeChange(bSameLine);
	   mdt.traceUser(this,"*--Mode change return--*");
	   mdt.traceUser(this,s);
	   msbOut.append(s); 
 
	}

	/*
	* Handle a tag sequence
	*/
	private void appendGML()
	{

    // Emits a finished tag held in mvGML. Defined tags go through appendDefinedGMLTag, then have
    // the minor state set from mgLastOpen and the major state set to SMA_UNDEF or SMA_TEXT.
    // Undefined tags become UNDEF_GML markup. All tag text is built in sbTag and appended at the
    // end.
    StringBuffer sbTag = new StringBuffer();
	
	boolean bModeChange = false;

	String sSSOC = new String(msbGMLName);

	mdt.traceUser(this,"*in DocASFDCFDocument.appendGML()");
	mdt.traceUser(this,"*GML-Tag....="+sSSOC);
   	mdt.traceUser(this,"*Full Vector=" + Vector2Control(mvGML));
	
    //Must run the advise before knowing newline disposition
	mgGMLTag=mAdvisor.setGMLTag(mvGML);

	if ( mAdvisor.isDefined())
	{
	  if (this.mbTestMode)
		  mtdStats.addDefinedGML((String)mvGML.elementAt(0));

	  //warn about paragraph tags found in the middle of a line
   	if (this.mbTestMode
		&& miStartGMLCol > 1
		&&  mgGMLTag.beginsParagraph()
		&& !mgGMLTag.isEndTag()
		&& !mgGMLTag.meansEnd())
	  {
		 // miStartGMLCol is 1-based, so a tag whose ':' is in column 1 never warns, while in "ab
		 // :p." the ':' is in column 4. The warning and return code 4 apply only in test mode.
		 String sCol = DocXSLHelper.padInteger(miStartGMLCol, ' ',2);
		 String sLine = DocXSLHelper.padInteger(miStartGMLLine, ' ',3);

		 String aObj[] = { "*Line",sLine,",Column",sCol,"Tag=",sSSOC.toUpperCase(),"paragraph beginner/ender","found in the middle of a line"};
	   	 mdl.log("DOC5001W",aObj, this);		

		 DocXSLHelper.printStringArray(aObj);
		 setMaxRc(4);
	  }

   	appendDefinedGMLTag(sbTag);

	//determine mode change case
	if (mgLastOpen.contentsEndsWithLine())
	{
	  // SMI_SAMELINE is what later setTextMode calls read in returnXML, so text after this tag is
	  // treated as same-line.
	  mdt.traceUser(this,"mgLastOpen.contentsEndsWithLine()");
	  miMinorState = SMI_SAMELINE;
	}
	else if (mgLastOpen.optionsEndWithLine())
	{
     mdt.traceUser(this,"mgLastOpen.optionsEndWithLine()");
	  miMinorState = SMI_SAMELINE;
	}
	else
	{
   	  mdt.traceUser(this,"!mgLastOpen.contentsEndsWithLine()");
	}


	//must have condition that puts a paragraph like GML right after tag
	if (mgGMLTag.beginsParagraph() || miMinorState == SMI_NEWLINE)
	{
	  // After a paragraph-starting tag, or a tag at a line start, processNewline's default case
	  // applies at the next line end and writes no separator.
	  miMajorState = SMA_UNDEF;
	  bModeChange = mDrf.setUndefMode();
	}
	else
	  miMajorState = SMA_TEXT;

	//set actiontag
	this.mbHasActiontag |= mgGMLTag.isActiontag();
	// The flag is only ever OR-ed here, so one action tag anywhere marks the whole document.
	if (mbHasActiontag)
		mdt.traceUser(this,"Actiontag hit: " + mgGMLTag.returnTagname());

    if (bModeChange)
	  processModeChange();
	}
	else
	{
	  if (this.mbTestMode)
		  mtdStats.addUndefinedGML((String)mvGML.elementAt(0));

     appendUndefinedGMLTag(sbTag);
	miMajorState = SMA_TEXT;	
	}

	String sRet = sbTag.toString();

	mdt.traceUser(this, "*--GML Tag (sequence)--*");
	mdt.traceUser(this, sRet);
	// Any mode change from processModeChange above is already in msbOut, so it comes before the
	// tag text appended here.
	msbOut.append(sRet);
	mdt.traceUser(this,"*DocASFDCFDocument.appendGML(), result " + sRet);

	}//method

	//Handle a definition proper
	private void appendDefinedGMLTag(StringBuffer sbTag)
	{
	// Builds the XML for a defined tag into sbTag. It starts with any mode change markup. It then
	// appends all but the last element of the advisor's vector unchanged, and the last element
	// becomes the tag name. For a result of three elements, the first two are written as they are
	// and the third names the element.
	boolean bMinor = false;
    boolean bModeChange = false;
	Vector v;
	String sAppendTag;

	//bMinor = true right after a new line
    if (miMinorState == SMI_NEWLINE 
		|| miMinorState == SMI_NEWLINSYM)
	   bMinor = true;

	String sSSOC = new String(msbGMLName);

    //set GMLTag fields
	mgGMLTag=mAdvisor.setGMLTag(mvGML);

	mdt.traceUser(this,"*appendDefinedGMLTag()");
	mdt.traceUser(this,"*GML-Tag....=" + sSSOC);
    mdt.traceUser(this,"*Full Vector=" + Vector2Control(mvGML));


   // The GML tag mode is requested only for paragraph-starting tags or tags at a line start; other
   // tags leave the running format as it is.
   if (mgGMLTag.beginsParagraph() || miMinorState == SMI_NEWLINE)
   {
	   bModeChange = mDrf.setGMLTagMode();
   }

	if (bModeChange)
	{
	  String s = mAdvisor.adviseModeChange(bMinor);
	  mdt.traceUser(this,"*appendGML(), modechange result=\"" + s + "\"");
	  sbTag.append(s);
	}

	v = mAdvisor.adviseCurrentGMLTag(mDrf);
	mdt.traceUser(this,"*adviseCurrentGMLTag return Vector");
	mdt.traceUser(this,"*Full Vector=\"" + Vector2Control(v)+ "\"");

   int i=0;
   int j = v.size();

	//there's at least one vector element here
   if (j > 0) 
   {
	   if (j> 1)
		 for (i = 0; i < j-1; i++)
		    sbTag.append((String)v.elementAt(i));
       
	   //Do the full Treatment
	   sAppendTag = (String)v.elementAt(j-1);
		
     // The advisor's name replaces the name as typed, so the options in mvGML end up attached to
     // it.
     mvGML.setElementAt(sAppendTag, 0);
	 String sRet = Vector2Control(mvGML); 
	 sRet = deescapeQuotes(sRet);
	
		mdt.traceUser(this,"*after advise..");
		mdt.traceUser(this,"*Full Vector=" + Vector2Control(mvGML));
		mdt.traceUser(this,"*GML-String.=" + sRet);

	//set or leave embed mode here
	if (!sAppendTag.startsWith("/"))
		mDrf.setEmbed();
	else
	  mDrf.leaveEmbed();

	 // A result starting with '<' is complete markup and is used as it stands, purified unless the
	 // advisor marks it isolated. Otherwise the element is built below from the token vector. A
	 // name starting with '/' leaves embed mode, and any other name enters it.
	 if (sAppendTag.startsWith("<"))
	 {
		 String sTmp = sRet;
		 if (!mAdvisor.isIsolated())
		     sRet = purifyFullTag(sRet, !mgGMLTag.isCustom());
		 else 
	   		sRet = sTmp;

 	     mdt.traceUser(this,"*appendGML(), purify-in  "+ sTmp);
 	     mdt.traceUser(this,"*appendGML(), purify-out "+ sRet);
		  sbTag.append(sRet);
	 }
	else 
	{
	   String sTmp = sRet;
	   sRet = purifyTagVector(mvGML, !mgGMLTag.isCustom());
	   mdt.traceUser(this,"*appendGML(), purify-in  "+ sTmp);
 	   mdt.traceUser(this,"*appendGML(), purify-out "+ sRet);

	  // Attributes are added only when the tag definition asks for them; type="gml" is always
	  // written, and a self-ending tag closes with "/>".
	  sbTag.append('<');
	  sbTag.append(sRet);
	  if (mgGMLTag.isCustom())
		sbTag.append(" custom=\"Y\"");
 	  if (mgGMLTag.isDeletable())
    	  sbTag.append(" contents=\"Y\"");
	  if (mgGMLTag.needsNewlineafter())
		  sbTag.append(" nla=\"Y\"");
	  sbTag.append(" type=\"gml\"");
	  sbTag.append(mgGMLTag.getXMLAttribute("p",DocXMLObjectWrapper.BEFORE));
	  if (mAdvisor.isSelfEnding())
	    sbTag.append('/');
	  sbTag.append('>');
	 }

      mdt.traceUser(this, "*return Vector size=" + j);
   }//size test

	}//method

	//Handle an undefined tag
	private void appendUndefinedGMLTag(StringBuffer sbTag)
	{
	// Writes the tag back as text inside UNDEF_GML. For ":foo bar." at a line start this gives
	// <UNDEF_GML type="U" newline="Y">:foo bar.</UNDEF_GML>. Only at a line start is the mode
	// change to text written first.
	boolean bMinor = false;
    boolean bModeChange = false;

	//bMinor = true right after a new line
    if (miMinorState == SMI_NEWLINE 
		|| miMinorState == SMI_NEWLINSYM)
	   bMinor = true;

    //Must run the advise before knowing newline disposition
	mgGMLTag=mAdvisor.setGMLTag(mvGML);

   
   if (bMinor)
   {
	   bModeChange = mDrf.setTextMode(bMinor);
   }

	if (bModeChange)
	   processModeChange();

   //outtag  <UNDEF_GML>
   sbTag.append('<');
   sbTag.append("UNDEF_GML");
   sbTag.append(" type=\"U\"");

	if (bMinor)
		sbTag.append(" newline=\"Y\"");
    else
   sbTag.append(" newline=\"N\"");

   sbTag.append('>');
   sbTag.append(mcGMLBegin);
   sbTag.append(Vector2Control(mvGML));
   sbTag.append(mcGMLEnd);
   sbTag.append('<');
   sbTag.append('/');
   sbTag.append("UNDEF_GML");
   sbTag.append('>');
	
	}//method

/**
  * Perform XSL transforms
  */
private String runTransform(String sxml)
 {
  // Parameter rows: p-speditable, p-innerdivs and p-unsafe are always rows 0 to 2. p-trace is
  // added in test mode, then p-usergroup when a user group is set. With both, the array has 5
  // rows, with p-trace at 3 and p-usergroup at 4.
  int iArrayLen = 3;
  int iOffsetTrace = -1;
  int iOffsetUserGrp = -1;

  String sReturn;

   //at least 3 parameters needed: editable, inner DIVs, actiontag
   if (mbTestMode)	
   {
		++iArrayLen;
		iOffsetTrace = iArrayLen - 1;
		md2h.setTestMode();
   }

   if (msUserGroup != null && msUserGroup.length() > 0)
   {
	   iArrayLen++;
	   iOffsetUserGrp = iArrayLen - 1;
   }

	String sParms[][] = new String[iArrayLen][2]; //the transform parameters

	if (this.mbTestMode)
	  md2h.setTestMode();

  //set up the style sheet
  md2h.setXSLByFullPath(mTags.getDCF2HtmlStyleSheetName() );

  //the editable flag is passed to the stylesheet
  if (mbSPEditable)
  {
   sParms[0][0] = "p-speditable";
   sParms[0][1] = "true";
  }
  else
  {
   sParms[0][0] = "p-speditable";
   sParms[0][1] = "false";
  }

  if (mbInnerDIVs)
  {
   sParms[1][0] = "p-innerdivs";
   sParms[1][1] = "Yes";
  }
  else
  {
   sParms[1][0] = "p-innerdivs";
   sParms[1][1] = "No";
  }

  //add actiontag handling. Use of realtime stylesheet parms
  if (mbHasActiontag)
  {
   sParms[2][0] = "p-unsafe";
   sParms[2][1] = "Y";
  }
  else
  {
   sParms[2][0] = "p-unsafe";
   sParms[2][1] = "N";
  }
 
  if (msUserGroup != null && msUserGroup.length() > 0)
  {
   sParms[iOffsetUserGrp][0] = "p-usergroup";
   sParms[iOffsetUserGrp][1] = msUserGroup;
  }

  //test mode add, and add parms here
  if (mbTestMode)
  {
   sParms[iOffsetTrace][0] = "p-trace";
   sParms[iOffsetTrace][1] = "Yes";
  }

  // The result is null when the transform yields nothing; returnXML checks for that only in test
  // mode.
  sReturn = md2h.runTransformWithParms(sxml, sParms);

 return sReturn;

}


  //Check If documents I-Text includes HTML
  private boolean hasHTML()
  {
	// True only when both markers appear and the end marker lies after the start marker; an end
	// marker placed before the start gives false.
	int iStart = -1;
	int iEnd = -1;

	iStart = mDdoc.indexOf(FSNHTML);
	iEnd = mDdoc.indexOf(EFSNHTML);

	if (-1 < iStart && -1 < iEnd)
	{
	  if (iEnd > iStart)
		return true;
	  else
		return false;
	}

	return false;

  }

/**
   * Recreate HTML from originally generated HTML
   */
  private String recombineHTML()
  {
   // Reads lines until the end marker, an empty line or the end of the input. Lines before the
   // start marker are skipped. After it, goto and label lines are dropped, and each other line
   // loses its first two characters and is unescaped, so ".*<p>" adds "<p>".
   int iL = 1;
   int iOffset;
   String sTmp = "";
   StringBuffer sbTmp = new StringBuffer();

   boolean bStart = false;
   final int iBasicLen = XML_STARTLINE.length() + XML_ENDLINE.length();

   //stop at the terminator or an empty line
   while (iL > 0 && !sTmp.equals(EFSNHTML))
   {
	sTmp = getPhysicalLine();
	if (sTmp == null)
	  break;

	mdt.traceUser(this, "HTML Line " + sTmp);
	iL = sTmp.length();

	if (iL > 0 && !sTmp.equals(EFSNHTML))
	{
	   if (bStart)
		{
		  // Goto and label lines belong to the control wrapping around the stored HTML, not to the
		  // HTML itself.
		  if (sTmp.equals(FSNGOTO) || sTmp.equals(FSNLABEL))
		  {
				//do nothing here
		  }
		  else
		  {
			  iOffset = DCFCOMMENT.length();
			  //output line
			  sbTmp.append(deescapeString(sTmp.substring(iOffset)));
		  }

		}
	   else
	   {
		 bStart = sTmp.equals(FSNHTML);
	   }
	}
   }//endwhile

   sTmp = sbTmp.toString();

   //set "unsafe" also in case of writing HTML directly
   if (-1 < sTmp.indexOf("unsafe=\"Y\""))
   {
	 // HTML written directly can also be marked unsafe, so the same flag as for action tags is
	 // set.
	 DocTracer.getInstance().traceUser(this,"Found unsafe HTML");
	 mbHasActiontag = true;
   }

   //done
   return sTmp;
  }

  /**
   * Returns the input unchanged when it has no double quote. Otherwise it copies each stretch
   * between quotes and puts a backslash before every quote, so a"b becomes a\"b.
   */
  private String jsEscape(String sIn)
  {
    int i;
	int iStart = 0;

	i = sIn.indexOf(DOUBLE_QUOTE);
	//early exit, no quotes
	if (i < 0)
	  return sIn;

	StringBuffer sbTmp = new StringBuffer(); 

	while(i > -1)
	{
		sbTmp.append(sIn.substring(iStart, i));
		sbTmp.append(JS_DOUBLE_QUOTE);
		iStart = i + 1;
		i = sIn.indexOf(DOUBLE_QUOTE, i+1);
	}

	sbTmp.append(sIn.substring(iStart));
    mdt.traceUser(this,"*js escaped");
	mdt.traceUser(this,sbTmp.toString());

	return sbTmp.toString();

  }

	//Build the document start tag and the config section
	private String doInitialStuff()
	{
       // With colour coding and a namespace named d, this gives <DCFDocument colorcode="Y"
       // xmlns:d="..."> followed by the config section XML.
       StringBuffer b = new StringBuffer();

	   b.append(XML_START_DCFDOCUMENT);
	   
	   if (mbColorCode)
	     b.append(XML_COLORCODE_ATTR);

	   if (mbUseNamespace)
	   {
	     b.append(XML_XMLNS);
	     b.append(this.msNamespace); 
	     b.append('=');
	     b.append('"');
	     b.append(this.msNamespaceURI); 
	     b.append('"');
	   }

	   b.append('>'); 

	   // The config section is placed inside the root element, before any parsed line.
	   if (mxConfigSection != null)
		  b.append(mxConfigSection.getXML(true, false));

	   return b.toString();
	}

	/**
	 * Meaningful only after returnXML, which is where the flag is set.
	 */
	public boolean isUnsafeSP() 
	{
        return mbHasActiontag;
	}

} //class
