/*
 * Holds the constants shared across the servlet application, together with static helpers that
 * callers use directly without creating an instance. Many constants come in parallel groups whose
 * order matters. Servlet command names have _IDX values equal to their rows in
 * DOC_SERVLET_COMMANDS, and XML tag names have _IDX values equal to their positions in
 * cXmlASFTagList. Two-column code tables feed lookupArray and buildHashtable, and MessageFormat
 * templates are filled by completeString. Inserting or reordering a row therefore shifts the
 * indexes the lookup methods return. The helpers do string, number, file and type work without
 * writing any field, and the system properties are read once when the class loads.
 */
package com.ibm.doc.base;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class consists exclusively of static fields and static methods.
 * (Utility Class)
 */
public class DocBasics
{
  public static final String DOC_PRODUCTNAME   = "Document Connect for ASF";
  /**
   * getVersion returns this literal unchanged, including the blank before the closing quote, so a
   * caller comparing it with another version string has to trim it first.
   */
  public static final String DOC_VERSION       = "1.2.2.1.1601 ";

  /**
   * The lines inside this text are separated with '\n' only, not with
   * SYSTEMPROPERTY_LINESEPARATOR, so the text keeps bare newlines wherever it is written.
   */
  public static final String DOC_LICENSETEXT_EN = "Licensed Materials - Property of IBM\n5655-002\n(C) Copyright IBM Corp. 2003 All Rights Reserved.";

  // JAVA SYSTEM PROPERTIES
  public static final String SYSTEMPROPERTY_JAVAVERSION                = System.getProperty("java.version");
  /**
   * These values are read once, when the class is initialised, so a later System.setProperty call
   * is not reflected here. Any property the running JVM does not define is stored as null, which
   * shows up as the text "null" when concatenated and must be checked before calling methods on
   * it. If a security manager denies property access, System.getProperty throws SecurityException
   * and class initialisation fails.
   */
  public static final String SYSTEMPROPERTY_JAVAVENDOR                 = System.getProperty("java.vendor");
  public static final String SYSTEMPROPERTY_JAVAVENDORURL              = System.getProperty("java.vendor.url");
  public static final String SYSTEMPROPERTY_JAVAHOME                   = System.getProperty("java.home");
  public static final String SYSTEMPROPERTY_JAVACLASSVERSION           = System.getProperty("java.class.version");
  public static final String SYSTEMPROPERTY_JAVACLASSPATH              = System.getProperty("java.class.path");
  public static final String SYSTEMPROPERTY_JAVALIBRARYPATH            = System.getProperty("java.library.path");
  public static final String SYSTEMPROPERTY_JAVAIOTMPDIR               = System.getProperty("java.io.tmpdir");
  public static final String SYSTEMPROPERTY_JAVAEXTDIRS                = System.getProperty("java.ext.dirs");
  public static final String SYSTEMPROPERTY_JAVAENDORSEDDIRS           = System.getProperty("java.endorsed.dirs");
  public static final String SYSTEMPROPERTY_JAVARTVERSION              = System.getProperty("java.runtime.version");

  // OPERATING SYSTEM SYSTEM PROPERTIES
  public static final String SYSTEMPROPERTY_OSNAME                     = System.getProperty("os.name");
  public static final String SYSTEMPROPERTY_OSARCH                     = System.getProperty("os.arch");
  public static final String SYSTEMPROPERTY_OSVERSION                  = System.getProperty("os.version");
  public static final String SYSTEMPROPERTY_FILEENCODING               = System.getProperty("file.encoding");
  public static final String SYSTEMPROPERTY_FILEENCODINGPKG            = System.getProperty("file.encoding.pkg");
  /* file.separator specifies a separator for files in a directory structure (example: "/" for UNIX). */
  public static final String SYSTEMPROPERTY_FILESEPARATOR              = System.getProperty("file.separator");
  /* path.separator specifies a separator for sequences of paths (example: ":" for UNIX). */
  public static final String SYSTEMPROPERTY_PATHSEPARATOR              = System.getProperty("path.separator");
  /* line.separator specifies the character(s) used to delimit two lines of a file.
   * On UNIX systems it is "\n" (newline); on Macintosh systems it is "\r" (return), and on Windows it is "\r\n" (return followed by newline).
   */
  public static final String SYSTEMPROPERTY_LINESEPARATOR              = System.getProperty("line.separator");
  public static final String SYSTEMPROPERTY_USERNAME                   = System.getProperty("user.name");
  public static final String SYSTEMPROPERTY_USERHOME                   = System.getProperty("user.home");
  /**
   * user.dir is the working directory the JVM started in; relative file names given to readFile,
   * readBinaryFile and writeBinaryFile are resolved against it by java.io.
   */
  public static final String SYSTEMPROPERTY_USERDIR                    = System.getProperty("user.dir");
  public static final String SYSTEMPROPERTY_USERREGION                 = System.getProperty("user.region");
  public static final String SYSTEMPROPERTY_USERLANGUAGE               = System.getProperty("user.language");
  public static final String SYSTEMPROPERTY_USERTIMEZONE               = System.getProperty("user.timezone");

  // DOC CONSTANTS
  public static final String YES                = "Y";
  /**
   * YES and NO are the two strings translateBooleanToYesOrNo returns and translateYesOrNoToBoolean
   * reads back; the reader ignores case, so "y" and "n" match as well.
   */
  public static final String NO                 = "N";
  public static final String START              = "Start";
  public static final String END                = "End";
  public static final String GLOBAL_CONTROLOBJECT =  "GLOBALOBJ";

  public static final String CONTEXT_INITDATA     =  "CONTEXT_INITDATA";
  public static final  String UNIFIEDROOT          = "UNIFIEDROOT";

  // XML DEFINITIONS
  public static final String XML_IDENTIFICATION_TAG             = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
  /**
   * Both declarations end with '\n', so content appended right after one of them starts on its own
   * line. An XML parser decodes the bytes with the encoding named here, so the chosen declaration
   * must match the encoding actually used to write the document.
   */
  public static final String XML_IDENTIFICATION_ISO8859_1_TAG   = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n";
  /**
   * The single placeholder {0} receives the href. completeString(XML_STYLESHEET_TEMPLATE_TAG, new
   * String[]{"a.xsl"}) gives <?xml-stylesheet type="text/xsl" href="a.xsl"?>, with no trailing
   * newline, unlike the declarations above.
   */
  public static final String XML_STYLESHEET_TEMPLATE_TAG        = "<?xml-stylesheet type=\"text/xsl\" href=\"{0}\"?>";
  public static final String XML_STYLESHEET_PATH                = "./xsl/";
  public static final String XML_STYLESHEET_PREFIX              = "doc";
  public static final String XML_STYLESHEET_EXTENSION           = ".xsl";
  /**
   * Both extensions include the leading dot, unlike TXTEXTENSION, XMLEXTENSION and the other
   * filter-mode extensions further down, which hold only the letters.
   */
  public static final String XML_XML_EXTENSION                  = ".xml";
 
  // XML COMMANDS - OBJECT ATTRIBUTE NAMES
  public static final String XML_ASF_OBJECTLIST_START_TAG     = "<OLi sid=\"{0}\" lang=\"{1}\" sigm=\"{2}\" actcnt=\"{3}\" ccmd=\"{4}\" objt=\"{5}\" server=\"{6}\" appname=\"{7}\">\n";
  /**
   * Closes XML_ASF_OBJECTLIST_START_TAG. That template's eight placeholders {0} to {7} fit within
   * the ten argument slots completeString always provides. All eight land inside double-quoted
   * attributes, so any value containing a double quote, '<' or '&' has to pass through
   * escapeXMLChars before formatting.
   */
  public static final String XML_ASF_OBJECTLIST_END_TAG       = "</OLi>\n";
  /**
   * {0} is the element name, and the same value must later be passed to XML_ASF_OBJECT_END_TAG so
   * start and end tags match. {1} follows the literal "nv-" to form the id. {4} is inserted raw on
   * its own line after the start tag, so it can carry child elements. Example: arguments
   * {"Ref","7","Y","N","<Titl>x</Titl>"} give <Ref id="nv-7" acti="Y" ro="N"> followed by a line
   * <Titl>x</Titl> and a newline.
   */
  public static final String XML_ASF_OBJECT_START_TAG         = "<{0} id=\"nv-{1}\" acti=\"{2}\" ro=\"{3}\">\n{4}\n";
  public static final String XML_ASF_OBJECT_END_TAG           = "</{0}>\n";
  /**
   * The title text is placed between the Titl tags as given, so a title containing '<' or '&' must
   * be escaped with escapeXMLChars before it is formatted into this template.
   */
  public static final String XML_ASF_OBJECT_TITLE_TAG         = "<Titl>{0}</Titl>\n";

  public static final String XML_ASF_OMINFO_STARTTAG        = "<OMIn>";
  public static final String XML_ASF_OMINFO_ENDTAG          = "</OMIn>";

  /**
   * Unlike the OMIn pair above, the subnavigation start and end tags end with '\n', so each sits
   * on its own line in the generated XML.
   */
  public static final String XML_ASF_SUBNAV_STARTTAG        = "<SubNvg>\n";
  public static final String XML_ASF_SUBNAV_ENDTAG          = "</SubNvg>\n";
  /**
   * {0} and {1} are written into double-quoted attributes, so a double quote in either value must
   * be turned into &quot; (escapeXMLChars does this) or the element becomes malformed.
   */
  public static final String XML_ASF_SUSBNAV_ITEMTAG        = "<Item name=\"{0}\" id=\"{1}\"/>\n";
  public static final String XML_ASF_SUSBNAV_PSATTR         = "ps";
  public static final String XML_ASF_SUSBNAV_PPATTR         = "pp";
  public static final String XML_ASF_SUSBNAV_ENDATTR        = "end";
  /**
   * The ListenerXML pair carries no trailing newline, so whatever is placed between the two tags
   * stays on the same line as them.
   */
  public static final String XML_ASF_XLISTENER0             = "<ListenerXML>";
  public static final String XML_ASF_XLISTENER1             = "</ListenerXML>";

  /**
   * Both strings contain blanks, so neither can be written as an XML element name as is; they are
   * plain text labels, not markup.
   */
  public static final String XML_TREE_ROOT_TAG              = "Doc XML Tree Root";
  public static final String XML_NVG_CONTENT_ENTRY_TAG      = "ASF Navigation Node";
  /**
   * "&" must stay first. If it were replaced after the others, the "&" inside "&gt;" and the other
   * produced entities would be escaped a second time.
   */
  public static final String XML_SPECIALCHARACTER_REPLACEMENT_ARRAY[][]  =
    {{ "&"  ,"&amp;"}, { ">"  ,"&gt;"}, { "<"  ,"&lt;"}, { "'"  ,"&apos;"}, { "\""  ,"&quot;"}};

  /**
   * Lower-case scheme names without "://", so a full URL prefix still needs that separator
   * appended.
   */
  public static final String HTTP                              = "http";
  public static final String HTTPS                             = "https";

  // Path definitions
  public static final String HTML_HELP_PATH         = "/help/{0}/fsn000en.htm";
  /**
   * HTML_HELP_PATH takes one placeholder for the directory: completeString with {"en"} gives
   * "/help/en/fsn000en.htm". The file name part stays fixed whatever {0} is. HTML_PREVIEW_PATH
   * starts and ends with a slash, so a file name can be appended directly.
   */
  public static final String HTML_PREVIEW_PATH      = "/html/preview/";

  // HTML Content
  public static final String HTML_LISTENER_ERROR_PAGE  = "<!doctype html public \"-//w3c//dtd html 4.0//en\"><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=WINDOWS-1252\"><title>{0}</title><style type=\"text/css\"><!--BODY '{'font-family: arial'}'--></style><script language=\"JavaScript\">function fnStatus() '{'window.status = \"doc3458\";'}'</script></head><body ONLOAD=\"fnStatus()\"><h1><img src=\"images/docgsmal.gif\" border=\"0\" width=\"100\" height=\"88\" alt=\"\">{1}</h1><p>{2}</p></body></html>";
  /**
   * Both page templates are MessageFormat patterns. Braces in single quotes, '{' and '}', come out
   * as literal braces for the CSS rule and the script body, while {0}, {1} and {2} receive the
   * title, the heading text after the image and the paragraph. The listener variant differs only
   * by the script that sets the window status on load. Any apostrophe added to these templates
   * must be doubled, or MessageFormat will treat it as the start of quoted text.
   */
  public static final String HTML_ERROR_PAGE           = "<!doctype html public \"-//w3c//dtd html 4.0//en\"><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=WINDOWS-1252\"><title>{0}</title><style type=\"text/css\"><!--BODY '{'font-family: arial'}'--></style></head><body><h1><img src=\"images/docgsmal.gif\" border=\"0\" width=\"100\" height=\"88\" alt=\"\">{1}</h1><p>{2}</p></body></html>";

  // XML TAG NAME DEFINITIONS
  public static final String XML_ASF_ENTRYLIST_TAG                = "EnLi";
  /**
   * Each tag held in cXmlASFTagList sits at the position its _IDX constant gives, so
   * getIndexFromXMLTag("Help") returns 1, equal to XML_ASF_HELP_TAG_IDX. A tag inserted into that
   * list must get the matching index here, and every later _IDX value has to move up by one.
   */
  public static final int    XML_ASF_ENTRYLIST_TAG_IDX            = 0;
  public static final String XML_ASF_HELP_TAG                     = "Help";
  public static final int    XML_ASF_HELP_TAG_IDX                 = 1;
  public static final String XML_ASF_INFO_TAG                     = "Info";
  public static final int    XML_ASF_INFO_TAG_IDX                 = 2;
  public static final String XML_ASF_PROPERTIES_TAG               = "Prop";
  public static final int    XML_ASF_PROPERTIES_TAG_IDX           = 3;
  public static final String XML_ASF_QPREVIEW_TAG                 = "QPrv";
  public static final int    XML_ASF_QPREVIEW_TAG_IDX             = 4;
  public static final String XML_ASF_LRR_TAG                      = "LRR";
  public static final int    XML_ASF_LRR_TAG_IDX                  = 5;
  public static final String XML_ASF_MENU_TAG                     = "Menu";
  public static final int    XML_ASF_MENU_TAG_IDX                 = 6;
  public static final String XML_ASF_PARM_TAG                     = "Parm";
  public static final int    XML_ASF_PARM_TAG_IDX                 = 7;
  public static final String XML_ASF_PARMLIST_TAG                 = "PaLi";
  public static final int    XML_ASF_PARMLIST_TAG_IDX             = 8;
  public static final String XML_ASF_SP_TAG                       = "SPar";
  public static final int    XML_ASF_SP_TAG_IDX                   = 9;
  public static final String XML_ASF_SPPARM_TAG                   = "SPPa";
  public static final int    XML_ASF_SPPARM_TAG_IDX               = 10;

  public static final String XML_ASF_ATD_REF_TAG                  = "ATDR";
  public static final int    XML_ASF_ATD_REF_TAG_IDX              = 11;
  public static final String XML_ASF_COMMENT_REF_TAG              = "CoRe";
  public static final int    XML_ASF_COMMENT_REF_TAG_IDX          = 12;
  public static final String XML_ASF_INFO_REF_TAG                 = "InRe";
  public static final int    XML_ASF_INFO_REF_TAG_IDX             = 13;
  public static final String XML_ASF_LTD_REF_TAG                  = "LTDR";
  public static final int    XML_ASF_LTD_REF_TAG_IDX              = 14;
  public static final String XML_ASF_MENU_REF_TAG                 = "MeRe";
  public static final int    XML_ASF_MENU_REF_TAG_IDX             = 15;
  public static final String XML_ASF_PARM_REF_TAG                 = "PaRe";
  public static final int    XML_ASF_PARM_REF_TAG_IDX             = 16;
  public static final String XML_ASF_REF_TAG                      = "Ref";
  public static final int    XML_ASF_REF_TAG_IDX                  = 17;
  public static final String XML_ASF_SP_REF_TAG                   = "SPRe";
  public static final int    XML_ASF_SP_REF_TAG_IDX               = 18;
  public static final String XML_ASF_SPPARM_REF_TAG               = "SPPR";
  public static final int    XML_ASF_SPPARM_REF_TAG_IDX           = 19;

  public static final String XML_ASF_SEARCHRESULT_TAG             = "SRes";
  public static final int    XML_ASF_SEARCHRESULT_TAG_IDX         = 20;
  public static final String XML_ASF_HISTLIST_TAG                 = "HiLi";
  public static final int    XML_ASF_HISTLIST_TAG_IDX             = 21;
  public static final String XML_ASF_UNKNOWN_REF_TAG              = "UnRe";
  public static final int    XML_ASF_UNKNOWN_REF_TAG_IDX          = 22;
  public static final String XML_ASF_LTD_CONTENT_TAG              = "LRes";
  public static final int    XML_ASF_LTD_CONTENT_TAG_IDX          = 23;
  public static final String XML_ASF_TERMINATION_TAG              = "Term";
  public static final int    XML_ASF_TERMINATION_TAG_IDX          = 24;

  public static final String XML_ASF_OBJECTLIST_TAG               = "OLi";
  public static final int    XML_ASF_OBJECTLIST_TAG_IDX           = 25;
  public static final String XML_ASF_USER_PROP_TAG                = "UPrp";
  public static final int    XML_ASF_USER_PROP_TAG_IDX            = 26;
  public static final String XML_ASF_RESULT_ENTRY_TAG             = "ReEn";
  public static final int    XML_ASF_RESULT_ENTRY_TAG_IDX         = 27;
  public static final String XML_ASF_ADMIN_TAG                    = "Admin";
  public static final int    XML_ASF_ADMIN_TAG_IDX                = 28;
  public static final String XML_ASF_SEARCHPARAMETER_TAG          = "FDlg";
  public static final int    XML_ASF_SEARCHPARAMETER_TAG_IDX      = 29;


  public static final String XML_CFG_NW_CONFIGURATION_TAG        = "DocNetworkConfiguration";
  /**
   * The configuration tags continue the numbering of cXmlASFTagList: DocNetworkConfiguration comes
   * right after Admin (28) in that list and is found at position 29.
   */
  public static final int    XML_CFG_NW_CONFIGURATION_TAG_IDX    = 29;
  public static final String XML_CFG_HOST_TAG                    = "Host";
  public static final int    XML_CFG_HOST_TAG_IDX                = 30;
  public static final String XML_CFG_CONNECTION_TAG              = "Connection";
  public static final int    XML_CFG_CONNECTION_TAG_IDX          = 31;
  public static final String XML_CFG_CONFIGURATION_TAG           = "DocConfiguration";
  public static final int    XML_CFG_CONFIGURATION_TAG_IDX       = 32;
  public static final String XML_CFG_XSL_CONVERSION_TAG          = "DocXSLConversion";
  public static final int    XML_CFG_XSL_CONVERSION_TAG_IDX      = 33;
  public static final String XML_CFG_LOGGING_TAG                 = "Logging";
  public static final int    XML_CFG_LOGGING_TAG_IDX             = 34;
  public static final String XML_CFG_TRACING_TAG                 = "Tracing";
  public static final int    XML_CFG_TRACING_TAG_IDX             = 35;
  public static final String XML_CFG_ASFSERVLET_TAG              = "ASFServlet";
  public static final int    XML_CFG_ASFSERVLET_TAG_IDX          = 36;
  public static final String XML_CFG_PREVIEW_TAG                 = "Preview";
  public static final int    XML_CFG_PREVIEW_TAG_IDX             = 37;
  public static final String XML_CFG_PREVIEW_TRANSFORM_TAG       = "Transform";
  public static final int    XML_CFG_PREVIEW_TRANSFORM_TAG_IDX   = 38;
  public static final String XML_CFG_SECURITY_TAG                = "Security";
  public static final int    XML_CFG_SECURITY_TAG_IDX            = 39;
  public static final String XML_CFG_SPELLCHECK_TAG              = "Spellcheck";
  public static final int    XML_CFG_SPELLCHECK_TAG_IDX          = 40;
  public static final String XML_CFG_NLS_TAG                     = "NLS";
  public static final int    XML_CFG_NLS_TAG_IDX                 = 41;
  public static final String XML_CFG_NETWORK_TAG                 = "Network";
  public static final int    XML_CFG_NETWORK_TAG_IDX             = 42;
  public static final String XML_CFG_TESTENV_TAG                 = "TestEnv";
  public static final int    XML_CFG_TESTENV_TAG_IDX             = 43;

  public static final String XML_CFG_XSL_TAG                     = "XSL";
  public static final int    XML_CFG_XSL_TAG_IDX                 = 44;
  public static final String XML_CFG_XSLCONVERSION_TAG           = "XSLConversion";
  public static final int    XML_CFG_XSLCONVERSION_TAG_IDX       = 45;

  public static final String XML_CFG_BUTTON_LIST_TAG             = "ButtonList";
  public static final int    XML_CFG_BUTTON_LIST_TAG_IDX         = 46;
  public static final String XML_CFG_CLIENT_BUTTONS_TAG          = "ClientButtons";
  public static final int    XML_CFG_CLIENT_BUTTONS_TAG_IDX      = 47;
  public static final String XML_CFG_CLIENT_MENUS_TAG            = "ClientMenus";
  public static final int    XML_CFG_CLIENT_MENUS_TAG_IDX        = 48;
  public static final String XML_CFG_CLIENT_TOOLBAR_TAG          = "ClientToolbar";
  public static final int    XML_CFG_CLIENT_TOOLBAR_TAG_IDX      = 49;
  public static final String XML_CFG_EDITOR_BUTTONS_TAG          = "EditorButtons";
  public static final int    XML_CFG_EDITOR_BUTTONS_TAG_IDX      = 50;
  public static final String XML_CFG_EDITOR_TOOLBAR_TAG          = "EditorToolbar";
  public static final int    XML_CFG_EDITOR_TOOLBAR_TAG_IDX      = 51;
  public static final String XML_CFG_MAILING_TAG                 = "Mailing";
  public static final int    XML_CFG_MAILING_TAG_IDX             = 52;
  public static final String XML_CFG_PREVIEW_TRANSFORM_PATH_TAG  = "TransformPath";
  /**
   * TransformPath is declared after Mailing rather than next to the other Preview tags, and it
   * holds the same place, 53, in cXmlASFTagList.
   */
  public static final int    XML_CFG_PREVIEW_TRANSFORM_PATH_TAG_IDX = 53;

  public static final String XML_BASE_DOCNLS_TAG                 = "DocNLS";
  /**
   * DocNLS and Label are the last two entries of cXmlASFTagList, at positions 54 and 55.
   */
  public static final int    XML_BASE_DOCNLS_TAG_IDX             = 54;
  public static final String XML_NLS_CFG_LABEL_TAG               = "Label";
  public static final int    XML_NLS_CFG_LABEL_TAG_IDX           = 55;




  // LANGUAGE DEFINITIONS Note: KEEP ORDERING OF ALL THE CONSTANTS
  public static final String LANGUAGE_DANISH           = "DANISH";
  public static final String LANGUAGE_DUTCH            = "DUTCH";
  public static final String LANGUAGE_ENGLISH          = "ENGLISH";
  public static final String LANGUAGE_FRENCH           = "FRENCH";
  public static final String LANGUAGE_GERMAN           = "GERMAN";
  public static final String LANGUAGE_SPANISH          = "SPANISH";

  /**
   * The codes are the lower-case two-letter ISO 639-1 language codes, in the same order as the
   * language names above.
   */
  public static final String LANGUAGECODE_DANISH       = "da";
  public static final String LANGUAGECODE_DUTCH        = "nl";
  public static final String LANGUAGECODE_ENGLISH      = "en";
  public static final String LANGUAGECODE_FRENCH       = "fr";
  public static final String LANGUAGECODE_GERMAN       = "de";
  public static final String LANGUAGECODE_SPANISH      = "es";

  /**
   * Index i here names the same language as row i of LANGUAGECODE_LANGUAGE_ARRAY; for example,
   * index 2 is ENGLISH in both, matching the defaults below.
   */
  public static final String LANGUAGE_ARRAY[] = { LANGUAGE_DANISH,
                                                  LANGUAGE_DUTCH,
                                                  LANGUAGE_ENGLISH,
                                                  LANGUAGE_FRENCH,
                                                  LANGUAGE_GERMAN,
                                                  LANGUAGE_SPANISH
                                                };
  /**
   * Column 0 holds the code and column 1 the name, the layout lookupArray and buildHashtable
   * expect. lookupArray(LANGUAGECODE_LANGUAGE_ARRAY, "fr", 0) returns "FRENCH", and searching
   * column 1 with "FRENCH" returns "fr".
   */
  public static final String LANGUAGECODE_LANGUAGE_ARRAY[][] =
  {
    {LANGUAGECODE_DANISH , LANGUAGE_DANISH},
    {LANGUAGECODE_DUTCH , LANGUAGE_DUTCH},
    {LANGUAGECODE_ENGLISH , LANGUAGE_ENGLISH},
    {LANGUAGECODE_FRENCH , LANGUAGE_FRENCH},
    {LANGUAGECODE_GERMAN , LANGUAGE_GERMAN},
    {LANGUAGECODE_SPANISH , LANGUAGE_SPANISH}

  };
  /**
   * The default code and the default name are taken from the same row of
   * LANGUAGECODE_LANGUAGE_ARRAY, so they always name the same language.
   */
  public static final String DEFAULT_LANGUAGECODE      = LANGUAGECODE_ENGLISH;
  public static final String DEFAULT_LANGUAGE          = LANGUAGE_ENGLISH;

  // DICTIONARY NAMES
  public static final String DICTFILE_EXTENSION        = ".dic";
  /**
   * Each file name is the base name plus DICTFILE_EXTENSION, which already contains the dot; for
   * example, "addenda" + ".dic" gives "addenda.dic".
   */
  public static final String DICTFILE_ADDENDA          = "addenda" + DICTFILE_EXTENSION;
  public static final String DICTFILE_AFRIKAAN         = "afrikaan" + DICTFILE_EXTENSION;
  public static final String DICTFILE_AKTUEEL          = "aktueel" + DICTFILE_EXTENSION;
  public static final String DICTFILE_AUS              = "aus" + DICTFILE_EXTENSION;
  public static final String DICTFILE_BRASIL           = "brasil" + DICTFILE_EXTENSION;
  public static final String DICTFILE_CANADIEN         = "canadien" + DICTFILE_EXTENSION;
  public static final String DICTFILE_CATALA           = "catala" + DICTFILE_EXTENSION;
  public static final String DICTFILE_DANSK            = "dansk" + DICTFILE_EXTENSION;
  public static final String DICTFILE_DEUTSCH          = "deutsch" + DICTFILE_EXTENSION;
  public static final String DICTFILE_DEUTSCH2         = "deutsch2" + DICTFILE_EXTENSION;
  public static final String DICTFILE_DSCHWEIZ         = "dschweiz" + DICTFILE_EXTENSION;
  public static final String DICTFILE_ESPANA           = "espana" + DICTFILE_EXTENSION;
  public static final String DICTFILE_FRANCAIS         = "francais" + DICTFILE_EXTENSION;
  public static final String DICTFILE_ISLENSK          = "islensk" + DICTFILE_EXTENSION;
  public static final String DICTFILE_ITALIANO         = "italiano" + DICTFILE_EXTENSION;
  public static final String DICTFILE_NEDERLND         = "nederlnd" + DICTFILE_EXTENSION;
  public static final String DICTFILE_NEDPLUS          = "nedplus" + DICTFILE_EXTENSION;
  public static final String DICTFILE_NORBOK           = "norbok" + DICTFILE_EXTENSION;
  public static final String DICTFILE_NORNYN           = "nornyn" + DICTFILE_EXTENSION;
  public static final String DICTFILE_PORTUGAL         = "portugal" + DICTFILE_EXTENSION;
  public static final String DICTFILE_SUOMI            = "suomi" + DICTFILE_EXTENSION;
  public static final String DICTFILE_SVENSK           = "svensk" + DICTFILE_EXTENSION;
  public static final String DICTFILE_UK               = "uk" + DICTFILE_EXTENSION;
  public static final String DICTFILE_US               = "us" + DICTFILE_EXTENSION;

  /**
   * Each DICTNAME value is the same text as its constant name, so a name string can be mapped to
   * its file with lookupArray(DICTIONARYFILE_DICTIONARYNAME_ARRAY, name, 1), e.g. "DICTNAME_SUOMI"
   * gives "suomi.dic".
   */
  public static final String DICTNAME_ADDENDA          = "DICTNAME_ADDENDA";
  public static final String DICTNAME_AFRIKAAN         = "DICTNAME_AFRIKAAN";
  public static final String DICTNAME_AKTUEEL          = "DICTNAME_AKTUEEL";
  public static final String DICTNAME_AUS              = "DICTNAME_AUS";
  public static final String DICTNAME_BRASIL           = "DICTNAME_BRASIL";
  public static final String DICTNAME_CANADIEN         = "DICTNAME_CANADIEN";
  public static final String DICTNAME_CATALA           = "DICTNAME_CATALA";
  public static final String DICTNAME_DANSK            = "DICTNAME_DANSK";
  public static final String DICTNAME_DEUTSCH          = "DICTNAME_DEUTSCH";
  public static final String DICTNAME_DEUTSCH2         = "DICTNAME_DEUTSCH2";
  public static final String DICTNAME_DSCHWEIZ         = "DICTNAME_DSCHWEIZ";
  public static final String DICTNAME_ESPANA           = "DICTNAME_ESPANA";
  public static final String DICTNAME_FRANCAIS         = "DICTNAME_FRANCAIS";
  public static final String DICTNAME_ISLENSK          = "DICTNAME_ISLENSK";
  public static final String DICTNAME_ITALIANO         = "DICTNAME_ITALIANO";
  public static final String DICTNAME_NEDERLND         = "DICTNAME_NEDERLND";
  public static final String DICTNAME_NEDPLUS          = "DICTNAME_NEDPLUS";
  public static final String DICTNAME_NORBOK           = "DICTNAME_NORBOK";
  public static final String DICTNAME_NORNYN           = "DICTNAME_NORNYN";
  public static final String DICTNAME_PORTUGAL         = "DICTNAME_PORTUGAL";
  public static final String DICTNAME_SUOMI            = "DICTNAME_SUOMI";
  public static final String DICTNAME_SVENSK           = "DICTNAME_SVENSK";
  public static final String DICTNAME_UK               = "DICTNAME_UK";
  public static final String DICTNAME_US               = "DICTNAME_US";

  /**
   * Holds the DICTNAME_ keys in the same order as DICTIONARYFILENAME_ARRAY holds the files, so
   * index i in one matches index i in the other; for example, index 7 is DICTNAME_DANSK in this
   * array and dansk.dic in the next.
   */
  public static final String DICTIONARYFILE_ARRAY[]         = { DICTNAME_ADDENDA,
    DICTNAME_AFRIKAAN,
    DICTNAME_AKTUEEL,
    DICTNAME_AUS,
    DICTNAME_BRASIL,
    DICTNAME_CANADIEN,
    DICTNAME_CATALA,
    DICTNAME_DANSK,
    DICTNAME_DEUTSCH,
    DICTNAME_DEUTSCH2,
    DICTNAME_DSCHWEIZ,
    DICTNAME_ESPANA,
    DICTNAME_FRANCAIS,
    DICTNAME_ISLENSK,
    DICTNAME_ITALIANO,
    DICTNAME_NEDERLND,
    DICTNAME_NEDPLUS,
    DICTNAME_NORBOK,
    DICTNAME_NORNYN,
    DICTNAME_PORTUGAL,
    DICTNAME_SUOMI,
    DICTNAME_SVENSK,
    DICTNAME_UK,
    DICTNAME_US};

  /**
   * Holds the file names in the same order as DICTIONARYFILE_ARRAY. A new dictionary has to be
   * added at the same position here, in DICTIONARYFILE_ARRAY and in
   * DICTIONARYFILE_DICTIONARYNAME_ARRAY, so that index i points at one dictionary in all three.
   */
  public static final String DICTIONARYFILENAME_ARRAY[]     = { DICTFILE_ADDENDA,
    DICTFILE_AFRIKAAN,
    DICTFILE_AKTUEEL,
    DICTFILE_AUS,
    DICTFILE_BRASIL,
    DICTFILE_CANADIEN,
    DICTFILE_CATALA,
    DICTFILE_DANSK,
    DICTFILE_DEUTSCH,
    DICTFILE_DEUTSCH2,
    DICTFILE_DSCHWEIZ,
    DICTFILE_ESPANA,
    DICTFILE_FRANCAIS,
    DICTFILE_ISLENSK,
    DICTFILE_ITALIANO,
    DICTFILE_NEDERLND,
    DICTFILE_NEDPLUS,
    DICTFILE_NORBOK,
    DICTFILE_NORNYN,
    DICTFILE_PORTUGAL,
    DICTFILE_SUOMI,
    DICTFILE_SVENSK,
    DICTFILE_UK,
    DICTFILE_US};

  /**
   * Rows pair file name (column 0) with dictionary name (column 1). lookupArray(table, "us.dic",
   * 0) gives "DICTNAME_US", and buildHashtable(table, 1) builds a map from dictionary names to
   * file names.
   */
  public static final String DICTIONARYFILE_DICTIONARYNAME_ARRAY[][] =
  {
    {DICTFILE_ADDENDA,       DICTNAME_ADDENDA},
    {DICTFILE_AFRIKAAN,      DICTNAME_AFRIKAAN},
    {DICTFILE_AKTUEEL,       DICTNAME_AKTUEEL},
    {DICTFILE_AUS,           DICTNAME_AUS},
    {DICTFILE_BRASIL,        DICTNAME_BRASIL},
    {DICTFILE_CANADIEN,      DICTNAME_CANADIEN},
    {DICTFILE_CATALA,        DICTNAME_CATALA},
    {DICTFILE_DANSK,         DICTNAME_DANSK},
    {DICTFILE_DEUTSCH,       DICTNAME_DEUTSCH},
    {DICTFILE_DEUTSCH2,      DICTNAME_DEUTSCH2},
    {DICTFILE_DSCHWEIZ,      DICTNAME_DSCHWEIZ},
    {DICTFILE_ESPANA,        DICTNAME_ESPANA},
    {DICTFILE_FRANCAIS,      DICTNAME_FRANCAIS},
    {DICTFILE_ISLENSK,       DICTNAME_ISLENSK},
    {DICTFILE_ITALIANO,      DICTNAME_ITALIANO},
    {DICTFILE_NEDERLND,      DICTNAME_NEDERLND},
    {DICTFILE_NEDPLUS,       DICTNAME_NEDPLUS},
    {DICTFILE_NORBOK,        DICTNAME_NORBOK},
    {DICTFILE_NORNYN,        DICTNAME_NORNYN},
    {DICTFILE_PORTUGAL,      DICTNAME_PORTUGAL},
    {DICTFILE_SUOMI,         DICTNAME_SUOMI},
    {DICTFILE_SVENSK,        DICTNAME_SVENSK},
    {DICTFILE_UK,            DICTNAME_UK},
    {DICTFILE_US,            DICTNAME_US}
  };
  /**
   * us.dic is the last of the 24 entries, at index 23 in DICTIONARYFILENAME_ARRAY.
   */
  public static final String DEFAULT_DICTIONARYFILE    = DICTFILE_US;

  // TOKENTYPES
  public static final int   TOKEN_TYPE_UNKNOWN = 0;
  /**
   * Token codes are grouped in numeric blocks rather than numbered consecutively: 0 to 10 for
   * unknown, punctuation, breaks and whitespace, 100 to 109 for patterned sequences, 200 to 206
   * for words, 300 to 330 for script-based types, 400 to 490 for CJK numbers and dates, and 500
   * for versions. Code has to compare against the constants rather than iterate over a range.
   */
  public static final int   TOKEN_TYPE_PUNCTUATION		= 1;
  public static final int   TOKEN_TYPE_SENTENCE_BREAK	= 2;
  public static final int   TOKEN_TYPE_PARAGRAPH_BREAK	= 3;
  public static final int   TOKEN_TYPE_WHITESPACE	= 10;
  public static final int   TOKEN_TYPE_WORD	= 200;
  public static final int   TOKEN_TYPE_LOWERCASEWORD	= 201;
  public static final int   TOKEN_TYPE_UPPERCASEWORD	= 202;
  public static final int   TOKEN_TYPE_CAPITALIZEDWORD	= 203;
  public static final int   TOKEN_TYPE_ACRONYM	= 205;
  public static final int   TOKEN_TYPE_ROMAN	= 206;
  public static final int   TOKEN_TYPE_WORDLIKESEQUENCE	= 100;
  public static final int   TOKEN_TYPE_FILEPATH	= 101;
  public static final int   TOKEN_TYPE_EMAIL	= 102;
  public static final int   TOKEN_TYPE_NUMBER	= 103;
  public static final int   TOKEN_TYPE_URL	= 104;
  public static final int   TOKEN_TYPE_DATE	= 105;
  public static final int   TOKEN_TYPE_TIME	= 106;
  /**
   * Declared out of numeric order: CURRENCY is 109 and TEL 108, and no constant in this list takes
   * 107.
   */
  public static final int   TOKEN_TYPE_CURRENCY	= 109;
  public static final int   TOKEN_TYPE_TEL	= 108;
  public static final int   TOKEN_TYPE_IDEOGRAPHIC	= 300;
  public static final int   TOKEN_TYPE_JAPANESE_HIRAGANA = 301;
  public static final int   TOKEN_TYPE_HAN	= 302;
  /**
   * KATAKANA (304) is declared before KOREAN (303). Within the 300 block, Arabic and Hebrew are
   * 310 and 311, Thai and Lao 320 and 321, and Devanagari 330.
   */
  public static final int   TOKEN_TYPE_JAPANESE_KATAKANA	= 304;
  public static final int   TOKEN_TYPE_KOREAN	= 303;
  public static final int   TOKEN_TYPE_ZH_IDEO_NUMBER	= 420;
  public static final int   TOKEN_TYPE_ZH_IDEO_LARGE_NUMBER	= 421;
  public static final int   TOKEN_TYPE_ZH_IDEO_SEQUENCE	= 425;
  /**
   * CJKNUMBER1 (490) is declared before CJKNUMBER (400); the Chinese ideographic number types sit
   * in between at 420, 421 and 425.
   */
  public static final int   TOKEN_TYPE_CJKNUMBER1	= 490;
  public static final int   TOKEN_TYPE_CJKNUMBER	= 400;
  public static final int   TOKEN_TYPE_CJKDATE	= 401;
  public static final int   TOKEN_TYPE_VERSION	= 500;
  public static final int   TOKEN_TYPE_THAI	= 320;
  public static final int   TOKEN_TYPE_LAO	= 321;
  public static final int   TOKEN_TYPE_ARABIC	= 310;
  public static final int   TOKEN_TYPE_HEBREW	= 311;
  public static final int   TOKEN_TYPE_DEVANAGARI	= 330;

  // lexical analyzer token type configuration
  public static final String IGNORETOKENTYPEUSEDINCONFIGURATION_ARRAY[] = {"TOKEN_TYPE_ACRONYM",
    "TOKEN_TYPE_CAPITALIZEDWORD",
    "TOKEN_TYPE_CURRENCY",
    "TOKEN_TYPE_DATE",
    "TOKEN_TYPE_EMAIL",
    "TOKEN_TYPE_FILEPATH",
    "TOKEN_TYPE_LOWERCASEWORD",
    "TOKEN_TYPE_NUMBER",
    "TOKEN_TYPE_PARAGRAPH_BREAK",
    "TOKEN_TYPE_PUNCTUATION",
    "TOKEN_TYPE_ROMAN",
    "TOKEN_TYPE_SENTENCE_BREAK",
    "TOKEN_TYPE_TEL",
    "TOKEN_TYPE_TIME",
    "TOKEN_TYPE_UNKNOWN",
    "TOKEN_TYPE_UPPERCASEWORD",
    "TOKEN_TYPE_URL",
    "TOKEN_TYPE_VERSION",
    "TOKEN_TYPE_WHITESPACE",
    "TOKEN_TYPE_WORD",
    "TOKEN_TYPE_WORDLIKESEQUENCE"};

  /**
   * Maps each token type name to its code as a decimal string, with rows sorted by name. Every
   * name in the configuration list above also appears here. So
   * lookupStringArray(IGNORETOKENTYPE_ARRAY, names, 0, ",") turns configured names into codes; for
   * example, {"TOKEN_TYPE_URL","TOKEN_TYPE_EMAIL"} gives "104,102,". This table also lists the
   * script-specific types, such as Arabic, Han and Thai, which the configuration list leaves out.
   */
  public static final String IGNORETOKENTYPE_ARRAY[][] =
  {
    {"TOKEN_TYPE_ACRONYM", String.valueOf(TOKEN_TYPE_ACRONYM)},
    {"TOKEN_TYPE_ARABIC", String.valueOf(TOKEN_TYPE_ARABIC)},
    {"TOKEN_TYPE_CAPITALIZEDWORD", String.valueOf(TOKEN_TYPE_CAPITALIZEDWORD)},
    {"TOKEN_TYPE_CJKDATE", String.valueOf(TOKEN_TYPE_CJKDATE)},
    {"TOKEN_TYPE_CJKNUMBER", String.valueOf(TOKEN_TYPE_CJKNUMBER)},
    {"TOKEN_TYPE_CJKNUMBER1", String.valueOf(TOKEN_TYPE_CJKNUMBER1)},
    {"TOKEN_TYPE_CURRENCY", String.valueOf(TOKEN_TYPE_CURRENCY)},
    {"TOKEN_TYPE_DATE", String.valueOf(TOKEN_TYPE_DATE)},
    {"TOKEN_TYPE_DEVANAGARI", String.valueOf(TOKEN_TYPE_DEVANAGARI)},
    {"TOKEN_TYPE_EMAIL", String.valueOf(TOKEN_TYPE_EMAIL)},
    {"TOKEN_TYPE_FILEPATH", String.valueOf(TOKEN_TYPE_FILEPATH)},
    {"TOKEN_TYPE_HAN", String.valueOf(TOKEN_TYPE_HAN)},
    {"TOKEN_TYPE_HEBREW", String.valueOf(TOKEN_TYPE_HEBREW)},
    {"TOKEN_TYPE_IDEOGRAPHIC", String.valueOf(TOKEN_TYPE_IDEOGRAPHIC)},
    {"TOKEN_TYPE_JAPANESE_HIRAGANA", String.valueOf(TOKEN_TYPE_JAPANESE_HIRAGANA)},
    {"TOKEN_TYPE_JAPANESE_KATAKANA", String.valueOf(TOKEN_TYPE_JAPANESE_KATAKANA)},
    {"TOKEN_TYPE_KOREAN", String.valueOf(TOKEN_TYPE_KOREAN)},
    {"TOKEN_TYPE_LAO", String.valueOf(TOKEN_TYPE_LAO)},
    {"TOKEN_TYPE_LOWERCASEWORD", String.valueOf(TOKEN_TYPE_LOWERCASEWORD)},
    {"TOKEN_TYPE_NUMBER", String.valueOf(TOKEN_TYPE_NUMBER)},
    {"TOKEN_TYPE_PARAGRAPH_BREAK", String.valueOf(TOKEN_TYPE_PARAGRAPH_BREAK)},
    {"TOKEN_TYPE_PUNCTUATION", String.valueOf(TOKEN_TYPE_PUNCTUATION)},
    {"TOKEN_TYPE_ROMAN", String.valueOf(TOKEN_TYPE_ROMAN)},
    {"TOKEN_TYPE_SENTENCE_BREAK", String.valueOf(TOKEN_TYPE_SENTENCE_BREAK)},
    {"TOKEN_TYPE_TEL", String.valueOf(TOKEN_TYPE_TEL)},
    {"TOKEN_TYPE_THAI", String.valueOf(TOKEN_TYPE_THAI)},
    {"TOKEN_TYPE_TIME", String.valueOf(TOKEN_TYPE_TIME)},
    {"TOKEN_TYPE_UNKNOWN", String.valueOf(TOKEN_TYPE_UNKNOWN)},
    {"TOKEN_TYPE_UPPERCASEWORD", String.valueOf(TOKEN_TYPE_UPPERCASEWORD)},
    {"TOKEN_TYPE_URL", String.valueOf(TOKEN_TYPE_URL)},
    {"TOKEN_TYPE_VERSION", String.valueOf(TOKEN_TYPE_VERSION)},
    {"TOKEN_TYPE_WHITESPACE", String.valueOf(TOKEN_TYPE_WHITESPACE)},
    {"TOKEN_TYPE_WORD", String.valueOf(TOKEN_TYPE_WORD)},
    {"TOKEN_TYPE_WORDLIKESEQUENCE", String.valueOf(TOKEN_TYPE_WORDLIKESEQUENCE)},
    {"TOKEN_TYPE_ZH_IDEO_LARGE_NUMBER", String.valueOf(TOKEN_TYPE_ZH_IDEO_LARGE_NUMBER)},
    {"TOKEN_TYPE_ZH_IDEO_NUMBER", String.valueOf(TOKEN_TYPE_ZH_IDEO_NUMBER)},
    {"TOKEN_TYPE_ZH_IDEO_SEQUENCE", String.valueOf(TOKEN_TYPE_ZH_IDEO_SEQUENCE)}};

  //
  public static final int DEFAULT_MQ_TIMEOUT             = 60 * 60;       // in secs
  /**
   * The timeout of 60 * 60 = 3600 seconds spans 30 wait intervals of 2 * 60 = 120 seconds each;
   * the threshold is a plain percentage, not a number of seconds.
   */
  public static final int DEFAULT_MQ_THRESHOLD           = 50;            // % Threshold for Reload message
  public static final int DEFAULT_MQ_WAITINTERVALL       = 2 * 60;        // in secs
  /**
   * A class name kept as a string is not checked when compiling, so moving or renaming that class
   * without editing this literal surfaces only at run time, when the name is resolved.
   */
  public static final String DEFAULT_PASSWORD_SECURITY_CLASS = "com.ibm.doc.security.DocSecurityImplementation";

  // XML Parser name
  public static final String XML_DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

  // XML values for the attributes
  public static final String XML_ATTRIB_VALUE_ACTIVE         = "Y";
  /**
   * ACTIVE and INACTIVE reuse the same letters as YES and NO. The numeric variants form the
   * sequence 0, 1, 2, and "E" is a third letter value alongside Y and N.
   */
  public static final String XML_ATTRIB_VALUE_INACTIVE       = "N";
  public static final String XML_ATTRIB_VALUE_ACTIVE_EXT     = "E";
  public static final String XML_ATTRIB_VALUE_INACTIVE_NUM   = "0";
  public static final String XML_ATTRIB_VALUE_ACTIVE_NUM     = "1";
  public static final String XML_ATTRIB_VALUE_ACTIVE_2_NUM   = "2";

  // basic XML building blocks
  public static final String XML_TAG_START_CHAR       = "<";
  public static final String XML_TAG_END_CHAR         = ">";
  public static final String XML_NEWLINE              = "\n";
  /**
   * XML_AMPCODE lacks the leading '&', so it has to follow an '&' already present in the output to
   * form "&amp;"; XML_AMP further down holds the complete entity.
   */
  public static final String XML_AMPCODE              = "amp;";
  public static final String XML_ENABLED_ATTRIB_NAME  = "enable";


  // Keys for the content entries
  public static final int NVG_CONTENT_ENTRY_INDEX                  = 0;


  // parsing of command strings
  public static final String ASF_COMMAND_SEPARATOR_CHAR = "-";
  /**
   * ASF_COMMAND_SEPARATOR_CHAR above is what getIndexFromCommand cuts at: only the text after the
   * last "-" of a command is compared. The host separators are single-character strings, so they
   * also work as delimiter sets for split.
   */
  public static final String HOST_COMMAND_SEPARATOR_CHAR = ";";
  public static final String HOST_COORDINATE_SEPARATOR_CHAR = ",";
  public static final String HOST_COORDINATE_START_CHAR = "(";
  public static final String HOST_COORDINATE_END_CHAR = ")";

  // NLS resource files
  public static final String NLS_RESOURCE_FILENAME_TEMPLATE     = "DocNLSResource_{0}.xml";

  // Session trace indicator
  public static final String SESSION_TRACE_NOT_ACTIVE = "0";
  public static final String SESSION_TRACE_ACTIVE     = "1";


  // Default settings for the global configuration
  public static final String DEFAULT_CFG_CUSTOMERNAME   = "IBM";
  public static final String DEFAULT_CFG_LASTCHANGEDBY  = "IBM";
  public static final String DEFAULT_CFG_LASTCHANGED    = "20030101000000000";

  // value for a line separator (CR or LF of CRLF)
  public static final int LINESEPMODE = 0;
  /**
   * appendEndOfLine switches on these three values: LFMODE appends '\n', CRLFMODE appends '\r' and
   * '\n', and LINESEPMODE appends the JVM line separator, as does any other value.
   */
  public static final int LFMODE      = 1;
  public static final int CRLFMODE    = 2;


  // type of objects
  public static final String XML_ASF_OBJECT_TYPE_LTD      = "L";
  public static final String XML_ASF_OBJECT_TYPE_SP       = "P";
  public static final String XML_ASF_OBJECT_TYPE_COMMENT  = "C";
  public static final String XML_ASF_OBJECT_TYPE_LTDROOT  = "R";
  public static final String XML_ASF_OBJECT_TYPE_UNKOWN   = "U";

  // object state
  public static final String XML_ASF_OBJECT_NSELECTED       = "0";
  /**
   * Object state, selection indicator and the Y/N flags below are one-character strings.
   * Comparisons must use equals, since they are strings, not chars.
   */
  public static final String XML_ASF_OBJECT_GRAY_SELECTED   = "1";
  public static final String XML_ASF_OBJECT_SELECTED        = "2";

  // selection indicator
  public static final String XML_ASF_OBJECT_NSELIND         = "0";
  public static final String XML_ASF_OBJECT_SELIND          = "1";
  public static final String XML_ASF_OBJECT_SELINDMANDATORY = "2";

  // Entity type
  public static final String XML_ASF_OBJECT_ENTTY           = "Y";
  public static final String XML_ASF_OBJECT_ENTTN           = "N";

  // Selection protection
  public static final String XML_ASF_OBJECT_SELPROTY        = "Y";
  public static final String XML_ASF_OBJECT_SELPROTN        = "N";

  // Action required
  public static final String XML_ASF_OBJECT_ACTIONREQ       = "Y";
  public static final String XML_ASF_OBJECT_ACTIONNREQ      = "N";

  // file extension filter modes
  public final static int TXTEXTENSIONFILTERMODE            = 0;
  /**
   * Each filter mode from 0 to 7 is declared next to its extension. These extensions carry no
   * leading dot, unlike DICTFILE_EXTENSION and XML_XML_EXTENSION.
   */
  public final static String TXTEXTENSION                   = "txt";
  public final static int XMLEXTENSIONFILTERMODE            = 1;
  public final static String XMLEXTENSION                   = "xml";
  public final static int XSLEXTENSIONFILTERMODE            = 2;
  public final static String XSLEXTENSION                   = "xsl";
  public final static int DICEXTENSIONFILTERMODE            = 3;
  public final static String DICEXTENSION                   = "dic";
  public final static int TRCEXTENSIONFILTERMODE            = 4;
  public final static String TRCEXTENSION                   = "trc";
  public final static int LOGEXTENSIONFILTERMODE            = 5;
  public final static String LOGEXTENSION                   = "log";
  public final static int AFPEXTENSIONFILTERMODE            = 6;
  public final static String AFPEXTENSION                   = "afp";
  public final static int PDFEXTENSIONFILTERMODE            = 7;
  public final static String PDFEXTENSION                   = "pdf";

  // default format
  public static final String FORMATTED_TIMESTAMP            = "yyyyMMddHHmmssSSS";

  // Scrambler constants
  public static final String SCRAMBLER_ALPHABET     = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
  /**
   * SCRAMBLER_ALPHABET above has 62 characters: 26 upper-case letters, 26 lower-case letters and
   * 10 digits, the same set as ALPHANUMERIC. A string of SCRAMBLER_LENGTH characters taken from it
   * can take 62^8 = 218,340,105,584,896 distinct values.
   */
  public static final int SCRAMBLER_LENGTH          = 8;
  public static final long SCRAMBLER_SEED           = 20000101000000000L;
  public static final String SCRAMBLER_DEFAULT      = "IFBSMA33";
  public static final int GENERATE_RANDOMSCRAMBLER  = 2;
  public static final int GENERATE_DEFAULTSCRAMBLER = 1;
  public static final int GENERATE_PASSINSCRAMBLER  = 0;

  public static final String SCRAMBLE_TAG           = "ScrambleTag";  // Tag in Configuration XML

  // crypto constants
  public static final String ENCODINGISO88591  = "ISO-8859-1";
  /**
   * CRYPTO_SEPARATOR is the same character as STAR and as DEFAULT_TRCCLASSNAME_ALLCLASSES, and it
   * is the last character of DONOTCHANGECIPHERTEXTRECORD.
   */
  public static final String CRYPTO_SEPARATOR  = "*";
  public static final int ENCRYPTEDFORM        = 1;
  public static final int DECRYPTEDFORM        = 0;

  public static final String PADDING_CHAR        = "?";          // padding 8-byte block with '?'
  /**
   * 0x3F is the byte of '?' in ISO-8859-1, so PADDING_BYTE and PADDING_CHAR give the same padding
   * whether the data is handled as bytes or as text in ENCODINGISO88591.
   */
  public static final byte PADDING_BYTE          = 0x3F;
  public static final int EIGHT                  = 8;
  public static final int SIXTEEN                = 16;
  public static final String ALPHANUMERIC        = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
  /**
   * A standard JCE transformation name. With NoPadding the Cipher adds no padding of its own, so
   * the input given to it must be a whole multiple of the 16-byte AES block, or the final step
   * throws IllegalBlockSizeException.
   */
  public static final String AESECBNOPADDING     = "AES/ECB/NoPadding";
  public static final String KEYFILENAME         = "key.txt";
  /**
   * DOC_SERVLET_1209E further down names this same file in its message, so renaming the file means
   * updating that text too.
   */
  public static final String HOSTNAMEPASSWORDFILENAME = "hnp.txt";
  public static final String ENCRYPTEDLITERAL    = "ENCRYPTED";
  public static final String TIMESTAMPLITERAL    = "TIMESTAMP";
  public static final String DONOTCHANGELITERAL  = "DONOTCHANGE";

  /**
   * DONOTCHANGECLEARTEXTRECORD is DONOTCHANGELITERAL followed by COLON and "64". The ciphertext
   * variant appends CRYPTO_SEPARATOR "*" to that same text, so the two differ only in the final
   * character.
   */
  public static final String DONOTCHANGECLEARTEXTRECORD = "DONOTCHANGE:64";

  public static final String DONOTCHANGECIPHERTEXTRECORD = "DONOTCHANGE:64*";

  // Runtime Configuration
  public static final int DOC_CONFIG_OBJECT_MODE                   = 0;
  /**
   * The three configuration object modes are numbered 0, 1 and 2.
   */
  public static final int DOC_NETWORKCONFIG_OBJECT_MODE            = 1;
  public static final int DOC_XSLCONVERSIONCONFIG_OBJECT_MODE      = 2;




  public static final String DOC_CONFIG_SERVLET_CONFIGPATH                 = "configpath";
  public static final String DOC_CONFIG_SERVLET_CONFIGXSL                  = "configxsl";
  public static final String DOC_CONFIG_SERVLET_NETWORKCONFIGXSL           = "networkconfigxsl";
  public static final String DOC_CONFIG_SERVLET_NETWORKCONFIGPROCESSPATH   = "networkconfigprocesspath";
  public static final String DOC_CONFIG_SERVLET_ETCPATH                    = "etc";
  public static final String DOC_CONFIG_SERVLET_DOCNETWORKCONFIGURATIONPROCESSFILE      = "DocNetworkConfigurationProcess.xml";

  // Default settings for the logging and tracing
  public static final int TRCMODE                           = 1;
  public static final int LOGMODE                           = 2;
  public static final boolean TRCASYNCH                     = false;
  public static final boolean LOGASYNCH                     = false;
  public static final boolean LOG_ENABLED                   = true;
  public static final boolean TRACE_ENABLED                 = true;
  public static final boolean LOG_HIDESENSITIVE             = true;
  public static final boolean TRACE_HIDESENSITIVE           = true;
  public static final boolean SESSIONTRACE_ENABLED          = true;
  /**
   * These are field widths for formatted records. For class names, the start and end parts add up
   * to 10 + 6 = 16, two less than the total of 18. For thread names, 5 + 10 = 15 against a total
   * of 17. The message number uses its whole width of 8, with an end part of 0.
   */
  public static final int FORMATTED_CLASSNAME_LENGTH        = 18;
  public static final int FORMATTED_CLASSNAME_STARTPART_LENGTH = 10;
  public static final int FORMATTED_CLASSNAME_ENDPART_LENGTH = 6;
  public static final int FORMATTED_THREADNAME_LENGTH       = 17;
  public static final int FORMATTED_THREADNAME_STARTPART_LENGTH = 5;
  public static final int FORMATTED_THREADNAME_ENDPART_LENGTH = 10;
  public static final int FORMATTED_MESSAGENUMBER_LENGTH    = 8;
  public static final int FORMATTED_MESSAGENUMBER_STARTPART_LENGTH = 8;
  public static final int FORMATTED_MESSAGENUMBER_ENDPART_LENGTH = 0;
  public static final int LOG_RECORD_MINIMALLENGTH          = 100;
  public static final int TRC_RECORD_MINIMALLENGTH          = 100;
  public static final String TRACEFILE_TITLE                = "ASF SERVER TRACE FILE";
  /**
   * Each label is padded with blanks so that the ": " endings line up when the labels are printed
   * one below another; a new label needs the same padding.
   */
  public static final String TRACEFILE_ASFSERVER_HOSTNAME_TEXT          = "HOST NAME                       : ";
  public static final String TRACEFILE_ASFSERVER_HOSTIPADDR_TEXT        = "HOST IP-ADDRESS                 : ";
  public static final String TRACEFILE_ASFSERVER_OSARCH_TEXT            = "OPERATION SYSTEM ARCHITECTURE   : ";
  public static final String TRACEFILE_ASFSERVER_OSNAME_TEXT            = "OPERATION SYSTEM NAME           : ";
  public static final String TRACEFILE_ASFSERVER_OSVERS_TEXT            = "OPERATION SYSTEM VERSION        : ";
  public static final String TRACEFILE_ASFSERVER_JAVA_VENDOR_TEXT       = "JAVA VENDOR                     : ";
  public static final String TRACEFILE_ASFSERVER_JAVA_RTVERS_TEXT       = "JAVA RUNTIME VERSION            : ";
  public static final String TRACEFILE_ASFSERVER_JAVA_CLSPATH_TEXT      = "JAVA CLASS PATH                 : ";
  public static final String TRACEFILE_ASFSERVER_JAVA_CLSVERS_TEXT      = "JAVA CLASS FORMAT VERSIONNUMBER : ";
  public static final String TRACEFILE_ASFSERVER_JAVA_LIBPATH_TEXT      = "JAVA LIBRARY PATH               : ";
  public static final String TRACEFILE_ASFSERVER_JAVA_IOTMDIR_TEXT      = "JAVA IO TEMPORARY DIRECTORY     : ";
  public static final String TRACEFILE_ASFSERVER_JAVA_EXTDIRS_TEXT      = "JAVA EXT DIRECTORIES            : ";
  public static final String TRACEFILE_ASFSERVER_JAVA_ENDORSEDDIRS_TEXT = "JAVA ENDORSED DIRECTORIES       : ";
  public static final String TRACEFILE_ASFSERVER_TIMEZONE_TEXT          = "TIMEZONE USED IN THIS FILE      : ";
  public static final String TRACEFILE_ASFSERVER_USERNAME_TEXT          = "USER ACCOUNT NAME               : ";
  public static final String TRACEFILE_ASFSERVER_USERREG_TEXT           = "USER REGION                     : ";
  public static final String TRACEFILE_ASFSERVER_USERDIR_TEXT           = "USER DIRECTORY                  : ";
  public static final String TRACEFILE_ASFSERVER_USERHOME_TEXT          = "USER HOME                       : ";
  public static final String TRACEFILE_ASFSERVER_USERLANG_TEXT          = "USER LANGUAGE                   : ";
  public static final String TRACEFILE_ASFSERVER_ASFVERSION_TEXT        = "ASF PRODUCT VERSION             : ";
  public static final String TRACEFILE_ASFSERVER_FILEENC_TEXT           = "FILE ENCODING                   : ";
  public static final String TRACEFILE_ASFSERVER_FILEENCPKG_TEXT        = "FILE ENCODING PACKAGE           : ";
  public static final String TRACEFILE_ASFSERVER_XALANENVINFO_TEXT      = "XALAN ENVIRONMENT INFORMATION   : ";
  /**
   * The log file labels repeat the texts of the matching trace labels, so changing one wording
   * means changing both sets to keep the files consistent.
   */
  public static final String LOGFILE_TITLE                = "ASF SERVER LOG FILE";
  public static final String LOGFILE_ASFSERVER_OSARCH_TEXT            = "OPERATION SYSTEM ARCHITECTURE   : ";
  public static final String LOGFILE_ASFSERVER_OSNAME_TEXT            = "OPERATION SYSTEM NAME           : ";
  public static final String LOGFILE_ASFSERVER_OSVERS_TEXT            = "OPERATION SYSTEM VERSION        : ";
  public static final String LOGFILE_ASFSERVER_JAVA_VENDOR_TEXT       = "JAVA VENDOR                     : ";
  public static final String LOGFILE_ASFSERVER_JAVA_RTVERS_TEXT       = "JAVA RUNTIME VERSION            : ";
  public static final String LOGFILE_ASFSERVER_TIMEZONE_TEXT          = "TIMEZONE USED IN THIS FILE      : ";
  public static final String LOGFILE_ASFSERVER_USERREG_TEXT           = "USER REGION                     : ";
  public static final String LOGFILE_ASFSERVER_USERDIR_TEXT           = "USER DIRECTORY                  : ";
  public static final String LOGFILE_ASFSERVER_USERHOME_TEXT          = "USER HOME                       : ";

  /**
   * All three patterns equal FORMATTED_TIMESTAMP and yield 17 digits. A file name built with
   * TRACEFILE_FILENAMETIMESTAMP therefore contains only digits, with no ':' or blank.
   */
  public static final String TRACEFILE_RECORDTIMESTAMP              = "yyyyMMddHHmmssSSS";
  public static final String TRACEFILE_FILENAMETIMESTAMP            = "yyyyMMddHHmmssSSS";
  public static final String LOGFILE_RECORDTIMESTAMP                = "yyyyMMddHHmmssSSS";
  public static final String DEFAULT_GENERICLOGNAME          = "log";
  public static final String DEFAULT_LOG_EXTENSION           = "txt";
  public static final int DEFAULT_LOG_NUMBEROFGENERATIONS    = 1;
  public static final long DEFAULT_LOGFILE_MAXSIZE           = 1000;
  public static final long DEFAULT_LOGFILE_MINMAXSIZE        = 100;
  public static final String DEFAULT_GENERICTRCNAME          = "trc";
  public static final String DEFAULT_TRC_EXTENSION           = "txt";

  /**
   * LOGTYPE_LOGTRACE and TRCTYPE_LOGTRACE hold the same text "LG", so a record tagged with one
   * compares equal to the other.
   */
  public static final String LOGTYPE_LOGTRACE                = "LG";
  public static final String TRCTYPE_ALLTRACES               = "AL";
  public static final String TRCTYPE_USERTRACE               = "US";
  public static final String TRCTYPE_LOGTRACE                = "LG";
  public static final String TRCTYPE_CONSTRUCTORTRACE        = "CN";
  public static final String TRCTYPE_PERFORMANCETRACE        = "PF";
  public static final String TRCTYPE_ERRORTRACE              = "ER";
  public static final String TRCTYPE_BUFFERTRACE             = "BU";
  public static final String TRCTYPE_MONITORTRACE            = "MO";
  public static final String TRCTYPE_ALWAYSTRACE             = "AW";

  /**
   * Lists seven trace types, AL, US, LG, CN, PF, ER and BU; MO (monitor) and AW (always) are
   * declared above but are not part of this array.
   */
  public static final String TRCTYPE_ARRAY[] =
  {
    TRCTYPE_ALLTRACES,
    TRCTYPE_USERTRACE,
    TRCTYPE_LOGTRACE,
    TRCTYPE_CONSTRUCTORTRACE,
    TRCTYPE_PERFORMANCETRACE,
    TRCTYPE_ERRORTRACE,
    TRCTYPE_BUFFERTRACE
  };

  public static final String DEFAULT_TRCTYPE_ALLTRACES       = TRCTYPE_ALLTRACES;
  /**
   * "*" as a class name stands for all classes; it is the same character as STAR and
   * CRYPTO_SEPARATOR.
   */
  public static final String DEFAULT_TRCCLASSNAME_ALLCLASSES = "*";

  // Default message number for missing message numbers
  public static final String DEFAULT_MISSINGMESSAGENUMBER_NUMBER  = "DOC0000E";
  /**
   * The message text ends with ": ", so the missing message number can be appended directly to it.
   */
  public static final String DEFAULT_MISSINGMESSAGENUMBER_MESSAGE = "The following message number was not found in the NLS Resource File: ";

  // Indicator for new, continuation or end indicator in a trace record
  public static final String RECORD_NEW_INDICATOR      = "N ";
  /**
   * Each indicator is one letter plus a blank, two characters long, so record text starts in the
   * same column whichever indicator precedes it.
   */
  public static final String RECORD_CONTINUE_INDICATOR = "C ";
  public static final String RECORD_END_INDICATOR      = "E ";
  public static final String RECORD_HEX_INDICATOR      = "X ";

  // Dump modes
  public static final int DUMPEBCDIC                   =  1;
  public static final int DUMPASIS                     =  0;


  // literals for strings
  public static final String BLANK                     = " ";
  public static final String UNDERSCORE                = "_";
  public static final String DOT                       = ".";
  public static final String HYPHEN                    = "-";
  public static final String THILDE                    = "~";
  public static final String SLASH                     = "/";
  public static final String COLON                     = ":";
  public static final String SEMICOLON                 = ";";
  public static final String QUESTIONMARK              = "?";
  public static final String EXCLAMATIONMARK           = "!";
  public static final String EQUAL                     = "=";
  public static final String MINUS                     = "-";
  public static final String PLUS                      = "+";

  /**
   * BLANK8 is eight blanks and MINUS8 eight minus signs, matching the eight-character width of a
   * message number field.
   */
  public static final String BLANK8                    = "        ";
  public static final String MINUS8                    = "--------";

  // char definitions
  public static final char CHAR_AMP       = '&';
  /**
   * Each char sits next to its entity; escapeXMLChars switches on these chars. There is no
   * apostrophe pair here, so escapeXMLChars leaves ' unchanged, while
   * XML_SPECIALCHARACTER_REPLACEMENT_ARRAY maps it to &apos;.
   */
  public static final String XML_AMP      = "&amp;";
  public static final char CHAR_LT        = '<';
  public static final String XML_LT       = "&lt;";
  public static final char CHAR_GT        = '>';
  public static final String XML_GT       = "&gt;";
  public static final char CHAR_QUOT      = '"';
  public static final String XML_QUOT     = "&quot;";

  /**
   * STAR is the char form of CRYPTO_SEPARATOR and DEFAULT_TRCCLASSNAME_ALLCLASSES; the other chars
   * mirror string literals defined above.
   */
  public static final char STAR           = '*';
  public static final char ZEROCHAR       = '0';
  public static final char BLANKCHAR      = ' ';
  public static final char DOTCHAR        = '.';
  public static final char UNDERSCORECHAR = '_';
  public static final char BACKSLASHCHAR  = '\\';
  public static final char QUOTECHAR      = '"';
  public static final char QUESTIONMARKCHAR = '?';
  public static final char COLONCHAR        = ':';
  public static final char EXCLAMATIONMARKCHAR = '!';
  public static final char EQUALCHAR    = '=';
  public static final char MINUSCHAR    = '-';
  public static final char PLUSCHAR     = '+';

  // extended connection types
  public static final int CONN_TYPE_IMSMQ   = 0;
  public static final int CONN_TYPE_CICS    = 1;
  public static final int CONN_TYPE_IMS     = 2;
  public static final int CONN_TYPE_CICSMQ  = 3;

  // Request types
  public static final int REQ_SERVER_SIGNON     =  0;
  /**
   * Request type codes run from 0 to 50, but no constant takes 29, so code must not assume every
   * number in that range is a valid request.
   */
  public static final int REQ_USER_SIGNON       =  1;
  public static final int REQ_USER_SIGNOFF      =  2;
  public static final int REQ_GET_GIL           =  3;
  public static final int REQ_USER_SIGNON_IM    =  4;
  public static final int REQ_USER_SIGNOFF_IM   =  5;
  public static final int REQ_PROC_ATD          =  6;
  public static final int REQ_GET_LRR           =  7;
  public static final int REQ_GET_LRR_LTD       =  8;
  public static final int REQ_GET_HELP          =  9;
  public static final int REQ_SAVE_LRR          = 10;
  public static final int REQ_FINISH_LRR        = 11;
  public static final int REQ_UPDATE_LRR        = 12;
  public static final int REQ_GET_PROPERTIES    = 13;
  public static final int REQ_DESTROY_LRR       = 14;
  public static final int REQ_UPDATE_PARMS      = 15;
  public static final int REQ_SAVE_PARMS        = 16;
  public static final int REQ_FINISH_PARMS      = 17;
  public static final int REQ_FINISH_ALL        = 18;
  public static final int REQ_GET_SEARCH        = 19;
  public static final int REQ_GET_FIND          = 20;
  public static final int REQ_RUN_CMDLINE       = 21;
  public static final int REQ_GET_FORMAT        = 22;
  public static final int REQ_LRR_PREVIEW       = 23;
  public static final int REQ_PARAM_PREVIEW     = 24;
  public static final int REQ_LRR_QUICK_PREVIEW = 25;
  public static final int REQ_PARAM_QUICK_PREVIEW= 26;
  public static final int REQ_GET_HELP_PARAM    = 27;
  public static final int REQ_GET_PROP_PARAM    = 28;
  public static final int REQ_PROC_EX1          = 30;  // SP navigation
  public static final int REQ_PROC_EX2          = 31;  // SP navigation (Select)
  public static final int REQ_GET_LTD_LIST      = 32;
  public static final int REQ_SAVE_TERM         = 33;
  public static final int REQ_TERM_QUICK_PREVIEW= 34;
  public static final int REQ_TERM_PREVIEW      = 35;
  public static final int REQ_IMM_PRINT         = 36;    // Print immediate
  public static final int REQ_SIGNON_PREV       = 37;
  public static final int REQ_SIGNON_QUICK_PREV = 38;
  public static final int REQ_GET_LRR_ID        = 39;
  public static final int REQ_RUN_TRANSACTION   = 40;
  public static final int REQ_RES_TRANSACTION   = 41;
  public static final int REQ_DESTROY_LRR_GET_XML = 42; // Cancel and getXML
  public static final int REQ_SIGNON_WITH_DATA  = 43;
  public static final int REQ_MAIL_TEXT         = 44;
  public static final int REQ_MAIL_BIN          = 45;
  public static final int REQ_MAIL_RC           = 46;
  public static final int REQ_SIGNON_MAILINFO   = 47;
  public static final int REQ_ARCH_PPREV        = 48;
  public static final int REQ_ARCH_QPREV        = 49;
  public static final int REQ_GET_PARGS         = 50;
  // Host return data types
  public static final int HOST_DATA_TYPE_XML    =  0;
  public static final int HOST_DATA_TYPE_BIN    =  1;
  public static final int HOST_DATA_TYPE_VIEW   =  2;
  public static final int HOST_DATA_TYPE_DATA   =  3;
  public static final int HOST_DATA_TYPE_UTIL   =  4;

  public static final int HOST_DATA_TYPE_AFPTOFILE   =  5;
  public static final int HOST_DATA_TYPE_TXTTOFILE   =  6;
  public static final int HOST_DATA_TYPE_HTMTOFILE   =  7;

  // list of client commands which should be forwarded to the host
  public static final String DOC_CLIENT_CMD_ACTIVATE          = "activate";
  /**
   * cASFCommandList further down collects nineteen of these client commands, from activate through
   * unmodified. Commands such as help, edit or the setsave and setmail family are declared here
   * but not listed there.
   */
  public static final String DOC_CLIENT_CMD_DEACTIVATE        = "deactivate";
  public static final String DOC_CLIENT_CMD_ACTIONREQUIRED    = "actionrequired";
  public static final String DOC_CLIENT_CMD_NOACTIONREQUIRED  = "noactionrequired";
  public static final String DOC_CLIENT_CMD_DOCSELECT         = "docselect";
  public static final String DOC_CLIENT_CMD_EDITINVOKED       = "editinvoked";
  public static final String DOC_CLIENT_CMD_ENTRYTOUCHED      = "entrytouched";
  public static final String DOC_CLIENT_CMD_ENTRYUNTOUCHED    = "entryuntouched";
  public static final String DOC_CLIENT_CMD_SELECT            = "select";
  public static final String DOC_CLIENT_CMD_DESELECT          = "deselect";
  public static final String DOC_CLIENT_CMD_EXPAND            = "expand";
  public static final String DOC_CLIENT_CMD_COLLAPSE          = "collapse";
  public static final String DOC_CLIENT_CMD_HELP              = "help";
  public static final String DOC_CLIENT_CMD_PROPERTIES        = "properties";
  public static final String DOC_CLIENT_CMD_DISPLAY           = "display";
  public static final String DOC_CLIENT_CMD_EDIT              = "edit";
  public static final String DOC_CLIENT_CMD_CREATEAFTER       = "createafter";
  public static final String DOC_CLIENT_CMD_CREATEBEFORE      = "createbefore";
  public static final String DOC_CLIENT_CMD_INSERTAFTER       = "insertafter";
  public static final String DOC_CLIENT_CMD_INSERTBEFORE      = "insertbefore";
  public static final String DOC_CLIENT_CMD_COPYAFTER         = "copyafter";
  public static final String DOC_CLIENT_CMD_COPYBEFORE        = "copybefore";
  public static final String DOC_CLIENT_CMD_MOVEAFTER         = "moveafter";
  public static final String DOC_CLIENT_CMD_MOVEBEFORE        = "movebefore";
  public static final String DOC_CLIENT_CMD_DELETE            = "delete";
  public static final String DOC_CLIENT_CMD_FOCUS             = "focus";
  public static final String DOC_CLIENT_CMD_NOFOCUS           = "nofocus";
  public static final String DOC_CLIENT_CMD_SETTITLE          = "settitle";
  public static final String DOC_CLIENT_CMD_SETVALUE          = "setvalue";
  public static final String DOC_CLIENT_CMD_SETERROR          = "seterror";
  public static final String DOC_CLIENT_CMD_UNSETERROR        = "unseterror";
  public static final String DOC_CLIENT_CMD_MODIFIED          = "modified";
  public static final String DOC_CLIENT_CMD_UNMODIFIED        = "unmodified";
  public static final String DOC_CLIENT_CMD_IMPLICITCANCEL    = "implicitcancel";
  public static final String DOC_CLIENT_CMD_HISTORYSELECT     = "hselect";
  /**
   * The command strings are showentrynames and hideentrynames, while DOC_SERVLET_SHORTCUTS_ON and
   * OFF further down hold show and hide, a separate pair of values.
   */
  public static final String DOC_CLIENT_CMD_SHORTCUTSON       = "showentrynames";
  public static final String DOC_CLIENT_CMD_SHORTCUTSOFF      = "hideentrynames";
  public static final String DOC_CLIENT_CMD_SETSAVENAME       = "setsavename";
  public static final String DOC_CLIENT_CMD_SETSAVEOWNER      = "setsaveowner";
  public static final String DOC_CLIENT_CMD_SETSAVESUBJECT    = "setsavesubject";
  public static final String DOC_CLIENT_CMD_SETSAVEREPLACE    = "setsavereplace";
  public static final String DOC_CLIENT_CMD_RESETSP           = "reset";
  public static final String DOC_CLIENT_CMD_SETGILKEY         = "setgilkey";
  public static final String DOC_CLIENT_CMD_SETPRINTER_NAME   = "setprintername";
  public static final String DOC_CLIENT_CMD_SETPRINTER_TYPE   = "setprintertype";
  public static final String DOC_CLIENT_CMD_SETCOPIES         = "setcopies";
  public static final String DOC_CLIENT_CMD_SETLEAVETERM      = "setleaveterm";
  /**
   * Same text as DOC_SERVLET_CMD_MAILONLY, so a string equal to one of them equals the other as
   * well.
   */
  public static final String DOC_CLIENT_CMD_MAILONLY          = "mailonly";      // Mail only
  public static final String DOC_CLIENT_CMD_SETPRINTACTIVATED = "setprintactivated";
  public static final String DOC_CLIENT_CMD_SETPRINTDOCPRINT  = "setprintdocprint";
  public static final String DOC_CLIENT_CMD_SETMAILACTIVATED  = "setmailactivated";
  public static final String DOC_CLIENT_CMD_SETMAILDOCMAIL    = "setmaildocmail";
  public static final String DOC_CLIENT_CMD_SETMAILSENDER     = "setmailsender";
  public static final String DOC_CLIENT_CMD_SETMAILRECIPIENTS = "setmailrecipients";
  public static final String DOC_CLIENT_CMD_SETMAILCCS        = "setmailccs";
  public static final String DOC_CLIENT_CMD_SETMAILSUBJECT    = "setmailsubject";
  public static final String DOC_CLIENT_CMD_SETMAILFORMATSELECTEDINDEX    = "setmailformatselectedindex";
  public static final String DOC_CLIENT_CMD_SETMAILDOCTEMPLATENAME        = "setmaildoctemplatename";
  public static final String DOC_CLIENT_CMD_REFLTD            = "refltd";

  // list of host commands which should be generated by DocASF
  public static final String DOC_HOST_CMD_DELETE              = "DELETEENTRY";
  /**
   * Most host commands come as a start keyword and a matching END keyword, e.g. CREATEENTRY and
   * ENDCREATEENTRY, which bracket a command body.
   */
  public static final String DOC_HOST_CMD_CREATE_START        = "CREATEENTRY";
  public static final String DOC_HOST_CMD_CREATE_END          = "ENDCREATEENTRY";
  /**
   * A complete single-line XML document with its own declaration, so it must not be prefixed with
   * XML_IDENTIFICATION_TAG. It declares WINDOWS-1252, not UTF-8. Its name, own, lmu and help
   * attributes are empty, and EnTe has no content.
   */
  public static final String DOC_HOST_CMD_SP_TEMPLATE         = "<?xml version=\"1.0\" encoding=\"WINDOWS-1252\"?><SPar><Ref name=\"\" vers=\"0\" type=\"P\" stat=\"3\" accd=\"0\" own=\"\" lmu=\"\" lmd=\"197001\" lmt=\"000000\" help=\"\" actn=\"0\"><Titl>Template</Titl><EnTe></EnTe></Ref></SPar>";
  public static final String DOC_HOST_CMD_INSERT_START        = "INSERTENTRY";
  public static final String DOC_HOST_CMD_INSERT_END          = "ENDINSERTENTRY";
  public static final String DOC_HOST_CMD_MODIFY_START        = "MODIFYENTRY";
  public static final String DOC_HOST_CMD_MODIFY_FA_START     = "MODIFYENTRYFA";
  public static final String DOC_HOST_CMD_MODIFY_END          = "ENDMODIFYENTRY";
  public static final String DOC_HOST_CMD_MODIFY_FA_END       = "ENDMODIFYENTRYFA";
  public static final String DOC_HOST_CMD_MODIFYTEXT_START    = "MODIFYTEXT";
  public static final String DOC_HOST_CMD_MODIFYTEXT_END      = "ENDMODIFYTEXT";
  public static final String DOC_HOST_CMD_MOVE_START          = "MOVEENTRY";
  public static final String DOC_HOST_CMD_MOVE_END            = "ENDMOVEENTRY";
  public static final String DOC_HOST_CMD_BEFORE              = "BEFORE";
  public static final String DOC_HOST_CMD_AFTER               = "AFTER";
  public static final String DOC_HOST_CMD_GILKEY              = "GILKEY";
  public static final String DOC_HOST_CMD_FROMCOORDINATES     = "FROMCOORDINATES";
  public static final String DOC_HOST_CMD_MODIFY_PARM_START   = "MODIFYPARMENTRY";
  public static final String DOC_HOST_CMD_MODIFY_PARM_END     = "ENDMODIFYPARMENTRY";
  public static final String DOC_HOST_CMD_HISTORYLIST_START   = "HISTORYLIST";
  public static final String DOC_HOST_CMD_HISTORYLIST_END     = "ENDHISTORYLIST";
  public static final String DOC_HOST_CMD_HISTORYKEY          = "HISTORYKEY";
  /**
   * Unlike the other host keywords, the two properties keywords already end with the ";" of
   * HOST_COMMAND_SEPARATOR_CHAR, so no separator must be appended after them.
   */
  public static final String DOC_HOST_CMD_PROPERTIES_START    = "GETPROPERTIES;";
  public static final String DOC_HOST_CMD_PROPERTIES_END      = "ENDGETPROPERTIES;";
  public static final String DOC_HOST_CMD_LRRNAME             = "LRRNAME";
  public static final String DOC_HOST_CMD_LRRENTRY            = "LRRENTRY";
  public static final String DOC_HOST_CMD_PARMENTRY           = "PARMENTRY";
  public static final String DOC_HOST_CMD_GETLRRENTRYBYNAME   = "GETLRRENTRYBYNAME";
  public static final String DOC_HOST_CMD_GETLRRITEXT         = "GETITEXTBYNAME";
  public static final String DOC_HOST_CMD_RESETENTRY          = "RESETENTRY";
  public static final String DOC_HOST_CMD_LRRENTRYFA          = "LRRENTRYFA";
  public static final String DOC_HOST_CMD_BUILD_LRR           = "BUILD_LRR";
  public static final String DOC_HOST_CMD_SHOW_QUICKPREVIEW   = "SHOW_QPREV";
  public static final String DOC_HOST_CMD_SHOW_PRINTPREVIEW   = "SHOW_PPREV";
  public static final String DOC_HOST_CMD_SHOW_INFO           = "SHOW_INFO";
  public static final String DOC_HOST_CMD_SHOW_MAILINFO       = "SHOW_MAILINFO";
  public static final String DOC_HOST_CMD_ARCHIV_PPREV        = "ARCH_PPREV";
  public static final String DOC_HOST_CMD_ARCHIV_QPREV        = "ARCH_QPREV";

  // 'special' DocASFServer assets
  public static final String DOC_SERVLETCONTEXT_DOCUMENTROOT   = "DocumentRoot";
  public static final String DOC_SERVLET_STARTMSG              = "DocASFServlet started";
  /**
   * Same text as DOC_CONFIG_SERVLET_CONFIGPATH; message DOC_SERVLET_1011E calls it the servlet
   * init parameter configpath.
   */
  public static final String DOC_SERVLET_CONFIGPATH            = "configpath";
  /**
   * Names in the java:comp/env environment naming context of a Java EE component, looked up via
   * JNDI rather than read from files.
   */
  public static final String DOC_SERVLET_WAS_5_REF_CFGPATH     = "java:comp/env/ConfigPath";
  public static final String DOC_SERVLET_WAS_5_REF_INSTALLPATH  =  "java:comp/env/InstallPath";
  /**
   * ".ear" is the file extension of an enterprise application archive.
   */
  public static final String DOC_SERVLET_INSTALL_PATH_DELIM     =  ".ear";
	public static final String DOC_SERVLET_CONFIG_FILE            = "DocConfiguration.xml";
	public static final String DOC_SERVLET_CONFIG_DIR             = "config";
	public static final String NAMING_CONFIGHOME                  = "dc4asf_confighome";
	public static final String NAMING_DATAHOME                    = "dc4asf_datahome";
  public static final String DOC_SERVLET_DEFAULTLANGUAGE       = "defaultlanguage";
  /**
   * These strings are setting names, not setting values: for example, cleanupperiod and maximumage
   * only identify which setting is meant.
   */
  public static final String DOC_SERVLET_CLEANUPPERIOD         = "cleanupperiod";
  public static final String DOC_SERVLET_MAXIMUMAGE            = "maximumage";
  public static final String DOC_SERVLET_PREVIEWDIRECTORY      = "previewdirectory";
  public static final String DOC_SERVLET_PREVIEWHTMLPATH       = "previewhtmlpath";
  public static final String DOC_SERVLET_PRINTPREVIEWTYPE      = "printpreviewtype";
  public static final String DOC_SERVLET_MAILSESSIONNAME       = "mailsessionname";
  public static final String DOC_SERVLET_GENERICTRCFILENAME    = "generictrcfilename";
  public static final String DOC_SERVLET_GENERICTRCFILEEXTENSION = "generictrcfileextension";
  public static final String DOC_SERVLET_GENERICLOGFILENAME    = "genericlogfilename";
  public static final String DOC_SERVLET_GENERICLOGFILEEXTENSION = "genericlogfileextension";
  public static final String DOC_SERVLET_XSLPATH               = "xslpath";
  // configuration of the lexical analyzer
  public static final String DOC_SERVLET_IGNORETOKENLISTARRAYSTRING = "ignoretokenlistarraystring";
  /**
   * The spellcheck and lexical analyzer setting names sit next to ignoretokenlistarraystring,
   * whose entries correspond to names in IGNORETOKENTYPE_ARRAY.
   */
  public static final String DOC_SERVLET_ADDENDADICTIONARY    = "addendadictionary";
  public static final String DOC_SERVLET_MAXNUMBEROFCORRECTSUGGESTIONS    = "maxnumberofcorrectsuggestions";
  public static final String DOC_SERVLET_SPELLCHECKENABLED    = "spellcheckenabled";
  public static final String DOC_SERVLET_ENABLEDDICTIONARIES  = "enableddictionaries";
  public static final String DOC_SERVLET_DICTIONARYPATH       = "dictionarypath";
  public static final String DOC_SERVLET_LEXANALYZERLANGUAGECODE  = "lexanalyzerlanguagecode";
  // definitions for the 'Content-Type' property in a 'POST'
  public static final String DOC_SERVLET_POSTCONTENTTYPE       = "application/x-www-form-urlencoded";

  /**
   * Each path takes one placeholder for completeString; for example, DOC_SERVLET_INDEXFILENAME
   * with {"en"} gives "/index_en.html". DOC_SERVLET_FRAMESETFOCUS has no placeholder.
   */
  public static final String DOC_SERVLET_INDEXFILENAME         = "/index_{0}.html";
  public static final String DOC_SERVLET_W4WFILENAME           = "/html/docw4w_{0}.html";
  public static final String DOC_SERVLET_W4ATDFILENAME         = "/html/docatdinprogress_{0}.html";
  public static final String DOC_SERVLET_FRAMESETFOCUS         = "/html/docframesetfocus.html";

  /**
   * The save targets are single letters: C, S and W.
   */
  public static final String DOC_SERVLET_SAVE2CLL              = "C";  // To Client
  public static final String DOC_SERVLET_SAVE2SLL              = "S";  // To Host/Server
  public static final String DOC_SERVLET_SAVE2WLL              = "W";  // To Workstation-Desktop

  /**
   * The keyword opens a URL query string, so a value appended after it has to be URL-encoded if it
   * may contain '&', '=', blanks or other reserved characters.
   */
  public static final String DOC_SERVLET_AFP_URL_KEYWORD       = "?resurl=";

  // Identifiers for the ASF servlet interface
  public static final String DOC_SERVLET_ASFIDENTIFIER        = "fsn";
  public static final String DOC_SERVLET_LRRPROMPTIDENTIFIER  = "lpp";
  public static final String DOC_SERVLET_LRRPROMPTSPIDENTIFIER= "lsp";
  public static final String DOC_SERVLET_ATDPROMPTIDENTIFIER  = "app";
  public static final String DOC_SERVLET_ROOTIDENTIFIER       = "root";
  /**
   * The afp and pdf identifiers have the same text as AFPEXTENSION and PDFEXTENSION.
   */
  public static final String DOC_SERVLET_AFPIDENTIFIER        = "afp";
  public static final String DOC_SERVLET_PDFIDENTIFIER        = "pdf";

  // Print Preview temp file extension
  public static final String DOC_PRINT_PREVIEW_TMP_FILE_EXT        = "tmp";

  // identifiers for commands and result strings in the servlet interface
  public static final String DOC_SERVLET_CMD_KEYWORD      = "cm";
  /**
   * Result keywords are upper case, while command keywords such as cm are lower case; comparisons
   * with equals are case-sensitive.
   */
  public static final String DOC_SERVLET_OK_KEYWORD       = "OK";
  public static final String DOC_SERVLET_RELOAD_KEYWORD   = "RELOAD";
  public static final String DOC_SERVLET_BUSY_KEYWORD     = "BUSY";
  public static final String DOC_SERVLET_ERROR_KEYWORD    = "ERROR";
  public static final String DOC_SERVLET_UNKNOWN_VALUE    = "---";
  // valid values in exit commands
  public static final String DOC_SERVLET_BUTTONTYPE_CLOSE = "close";
  public static final String DOC_SERVLET_BUTTONTYPE_BACK  = "back";
  // valid values in the signon mode
  public static final String DOC_SERVLET_SIGNONMODE_EXPLICIT = "explicit";
  public static final String DOC_SERVLET_SIGNONMODE_IMPLICIT = "implicit";
  // valid values in an implicit command
  public static final String DOC_SERVLET_SHORTCUTS_ON        = "show";
  public static final String DOC_SERVLET_SHORTCUTS_OFF       = "hide";

  // symbolic string constants
  public static final String DOC_SERVLET_EQUALCHAR           = "=";
  public static final String DOC_SERVLET_ARG_SEPERATORCHAR   = "&";
  /**
   * The list separator "&sep;" contains the "&" used as DOC_SERVLET_ARG_SEPERATORCHAR, so code
   * that cuts a request at every "&" also cuts a list at each separator. Also, split treats each
   * of its five characters as a separate delimiter.
   */
  public static final String DOC_SERVLET_LIST_SEPERATORCHAR  = "&sep;";

  // messages
  public static final String DOC_SERVLET_1000E     = "An error occurred during the initialization of the servlet parent class.";
  public static final String DOC_SERVLET_1010E     = "An error occurred during the initialization of the servlet.";
  public static final String DOC_SERVLET_1011E     = "The servlet init parameter configpath could not be read.";
  public static final String DOC_SERVLET_1012E     = "The instance of the global configuration class could not be created";
  public static final String DOC_SERVLET_1013E     = "The instance of the trace class could not be created";
  public static final String DOC_SERVLET_1014E     = "The instance of the servlet configuration object could not be retrieved from the global configuration object";
  public static final String DOC_SERVLET_1015E     = "The servlet default language could not be retrieved from the servlet configuration object";
  public static final String DOC_SERVLET_1016E     = "The instance of the default language object could not be created";
  public static final String DOC_SERVLET_1017E     = "The instance of the log object could not be created";
  public static final String DOC_SERVLET_1018E     = "The instance of the spellcheck configuration object could not be retrieved from the global configuration object";
  public static final String DOC_SERVLET_1019E     = "The dictionary path could not be retrieved from the spellcheck configuration object";
  public static final String DOC_SERVLET_1020E     = "The list of active dictionaries could not be retrieved from the spellcheck configuration object";
  public static final String DOC_SERVLET_1021E     = "The instance of the network configuration object could not be retrieved from the global configuration object";
  public static final String DOC_SERVLET_1022E     = "The session control parameters could not be retrieved from the servlet configuration object";
  public static final String DOC_SERVLET_1023E     = "The session control object could not be created";
  public static final String DOC_SERVLET_1024E     = "No access to the HttpServletResponse object";
  public static final String DOC_SERVLET_1025E     = "The list of supported languages could not be read from the global configuration object";
  public static final String DOC_SERVLET_1026E     = "The list of configured host connections could not be read from the network configuration object";
  public static final String DOC_SERVLET_1027E     = "The preview directory could not be retrieved from the servlet configuration object";
  public static final String DOC_SERVLET_1028E     = "The preview HTML path could not be retrieved from the servlet configuration object";
  public static final String DOC_SERVLET_1029E     = "The performance tools could not be loaded.";
  public static final String DOC_SERVLET_1030E     = "A XSLT transformer configuration exception has occurred.";
  public static final String DOC_SERVLET_1031E     = "A XSLT transformer exception has occurred.";


  public static final String DOC_SERVLET_1204E     = "Print Preview: Initialization error (Configuration !!).";
  public static final String DOC_SERVLET_1205E     = "Password Security: Initialization error (Configuration !!).";
  /**
   * These messages contain no placeholders and are usable as they are. If DOC_SERVLET_1207E, with
   * its quoted 'Security', were passed to completeString, MessageFormat would treat the single
   * quotes as quoting and drop them from the output.
   */
  public static final String DOC_SERVLET_1207E     = "The 'Security' element does not exist in DocConfiguration.xml.";
  public static final String DOC_SERVLET_1208E     = "The content of the 'Path' Element below the 'Security' element in DocConfiguration.xml does not exist.";
  public static final String DOC_SERVLET_1209E     = "An error occurred when reading/writing hnp.txt.";

  public static final String DOC_SERVLET_1210E     = "The (full) document conversion path does not exist or is invalid."; 
  
  //
  public static final int DOC_SERVLET_IDX_INITAPPLET          =  0;
  public static final String DOC_SERVLET_CMD_INITAPPLET       = "initapplet";

  public static final int DOC_SERVLET_IDX_SIGNONEXPLICIT      =  1;
  /**
   * In DOC_SERVLET_COMMANDS, signonexplicit expects userid, password and hostnickname, while
   * signonwithdata and runtransaction expect only userid and hostnickname.
   */
  public static final String DOC_SERVLET_CMD_SIGNONEXPLICIT   = "signonexplicit";

  public static final int DOC_SERVLET_IDX_SIGNONIMPLICIT      =  2;
  public static final String DOC_SERVLET_CMD_SIGNONIMPLICIT   = "signonimplicit";

  public static final int DOC_SERVLET_IDX_MENUSELECT          =  3;
  public static final String DOC_SERVLET_CMD_MENUSELECT       = "menuselect";

  public static final int DOC_SERVLET_IDX_LRRGETSP            =  4;
  public static final String DOC_SERVLET_CMD_LRRGETSP         = "lrrgetsp";

  public static final int DOC_SERVLET_IDX_LRRUPDATE           =  5;
  public static final String DOC_SERVLET_CMD_LRRUPDATE        = "lrrupdate";

  public static final int DOC_SERVLET_IDX_LRRSAVE             =  6;
  public static final String DOC_SERVLET_CMD_LRRSAVE          = "lrrsave";

  public static final int DOC_SERVLET_IDX_LRRFINISH           =  7;
  public static final String DOC_SERVLET_CMD_LRRFINISH        = "lrrfinish";

  public static final int DOC_SERVLET_IDX_LRRRESUME           =  8;
  public static final String DOC_SERVLET_CMD_LRRRESUME        = "lrrresume";

  public static final int DOC_SERVLET_IDX_LRRCANCEL           =  9;
  public static final String DOC_SERVLET_CMD_LRRCANCEL        = "lrrcancel";

  public static final int DOC_SERVLET_IDX_LRRRESET            = 10;
  public static final String DOC_SERVLET_CMD_LRRRESET         = "lrrreset";

  public static final int DOC_SERVLET_IDX_PARAMETERSAVE       = 11;
  public static final String DOC_SERVLET_CMD_PARAMETERSAVE    = "parametersave";

  public static final int DOC_SERVLET_IDX_PARAMETERFINISH     = 12;
  public static final String DOC_SERVLET_CMD_PARAMETERFINISH  = "parameterfinish";

  public static final int DOC_SERVLET_IDX_LRRPREVIEW          = 13;
  public static final String DOC_SERVLET_CMD_LRRPREVIEW       = "lrrpreview";

  public static final int DOC_SERVLET_IDX_PARAMETERPREVIEW    = 14;
  public static final String DOC_SERVLET_CMD_PARAMETERPREVIEW = "parameterpreview";

  public static final int DOC_SERVLET_IDX_LRRQUICKPREVIEW     = 15;
  public static final String DOC_SERVLET_CMD_LRRQUICKPREVIEW  = "lrrquickpreview";

  public static final int DOC_SERVLET_IDX_PARAMETERQUICKPREVIEW  = 16;
  public static final String DOC_SERVLET_CMD_PARAMETERQUICKPREVIEW  = "parameterquickpreview";

  public static final int DOC_SERVLET_IDX_SPELLCHECK          = 17;
  public static final String DOC_SERVLET_CMD_SPELLCHECK       = "spellcheck";

  public static final int DOC_SERVLET_IDX_GETPROPERTIESBYKEY  = 18;
  public static final String DOC_SERVLET_CMD_GETPROPERTIESBYKEY  = "getpropertiesbykey";

  public static final int DOC_SERVLET_IDX_GETPROPERTIESBYCOOR = 19;
  public static final String DOC_SERVLET_CMD_GETPROPERTIESBYCOOR  = "getpropertiesbycoor";

  public static final int DOC_SERVLET_IDX_GETHELP             = 20;
  public static final String DOC_SERVLET_CMD_GETHELP              = "gethelp";

  public static final int DOC_SERVLET_IDX_GETSPSEARCHPARAMETERS            = 21;
  public static final String DOC_SERVLET_CMD_GETSPSEARCHPARAMETERS         = "getspsearchparameters";

  public static final int DOC_SERVLET_IDX_GETSPSEARCHRESULTS              = 22;
  public static final String DOC_SERVLET_CMD_GETSPSEARCHRESULTS           = "getspsearchresults";

  public static final int DOC_SERVLET_IDX_CANCEL                          = 23;
  public static final String DOC_SERVLET_CMD_CANCEL                       = "cancel";

  public static final int DOC_SERVLET_IDX_STATUS                          = 24;
  public static final String DOC_SERVLET_CMD_STATUS                       = "status";

  public static final int DOC_SERVLET_IDX_RELOAD                          = 25;
  public static final String DOC_SERVLET_CMD_RELOAD                       = "reload";

  public static final int DOC_SERVLET_IDX_DELETESESSION                   = 26;
  /**
   * deletesession is the only command whose row expects a deletor argument, alongside the
   * sessionid.
   */
  public static final String DOC_SERVLET_CMD_DELETESESSION                = "deletesession";

  public static final int DOC_SERVLET_IDX_LOGINPAGE                       = 27;
  /**
   * login, like initapplet, expects language rather than sessionid.
   */
  public static final String DOC_SERVLET_CMD_LOGINPAGE                    = "login";

  public static final int DOC_SERVLET_IDX_EXIT1                           = 28;
  public static final String DOC_SERVLET_CMD_EXIT1                        = "exit1";

  public static final int DOC_SERVLET_IDX_EXIT2                           = 29;
  public static final String DOC_SERVLET_CMD_EXIT2                        = "exit2";

  public static final int DOC_SERVLET_IDX_TRACE                           = 30;
  public static final String DOC_SERVLET_CMD_TRACE                        = "trace";

  public static final int DOC_SERVLET_IDX_PERFORMANCETRACE                = 31;
  public static final String DOC_SERVLET_CMD_PERFORMANCETRACE             = "performancetrace";

  public static final int DOC_SERVLET_IDX_LISTGETSP                       = 32;
  public static final String DOC_SERVLET_CMD_LISTGETSP                    = "listgetsp";

  public static final int DOC_SERVLET_IDX_STANDALONEGETSP                 = 33;
  public static final String DOC_SERVLET_CMD_STANDALONEGETSP              = "standalonegetsp";

  public static final int DOC_SERVLET_IDX_LISTGETLTD                      = 34;
  public static final String DOC_SERVLET_CMD_LISTGETLTD                   = "listgetltd";

  public static final int DOC_SERVLET_IDX_RETRIEVESEARCHRESULT            = 35;
  public static final String DOC_SERVLET_CMD_RETRIEVESEARCHRESULT         = "retrievesearchresult";

  public static final int DOC_SERVLET_IDX_RELEASESEARCHRESULT             = 36;
  public static final String DOC_SERVLET_CMD_RELEASESEARCHRESULT          = "releasesearchresult";

  public static final int DOC_SERVLET_IDX_COMMANDLINE                     = 37;
  public static final String DOC_SERVLET_CMD_COMMANDLINE                  = "commandline";

  public static final int DOC_SERVLET_IDX_RELOADHTML                      = 38;
  public static final String DOC_SERVLET_CMD_RELOADHTML                   = "reloadhtml";

  public static final int DOC_SERVLET_IDX_TERMSAVE                        = 39;
  public static final String DOC_SERVLET_CMD_TERMSAVE                     = "termsave";

  public static final int DOC_SERVLET_IDX_TERMQUICKPREVIEW                = 40;
  public static final String DOC_SERVLET_CMD_TERMQUICKPREVIEW             = "termquickpreview";

  public static final int DOC_SERVLET_IDX_TERMPREVIEW                     = 41;
  public static final String DOC_SERVLET_CMD_TERMPREVIEW                  = "termpreview";

  public static final int DOC_SERVLET_IDX_TERMCOLLATEPRINT                = 42;
  public static final String DOC_SERVLET_CMD_TERMCOLLATEPRINT             = "termcollateprint";

  public static final int DOC_SERVLET_IDX_TERMIMMEDIATEPRINT              = 43;
  public static final String DOC_SERVLET_CMD_TERMIMMEDIATEPRINT           = "termimmediateprint";

  public static final int DOC_SERVLET_IDX_TERMFAX                         = 44;
  public static final String DOC_SERVLET_CMD_TERMFAX                      = "termfax";

  public static final int DOC_SERVLET_IDX_GETPREVIEWFRAMESET                = 45;
  public static final String DOC_SERVLET_CMD_GETPREVIEWFRAMESET             = "getpreviewframeset";

  public static final int DOC_SERVLET_IDX_STORESPTEXT                     = 46;
  public static final String DOC_SERVLET_CMD_STORESPTEXT                  = "storesptext";

  public static final int DOC_SERVLET_IDX_SESSIONUSERTRACE                = 47;
  /**
   * sessionusertrace, getfile, reloadconfig and ignorerequest have rows holding only the command
   * name, with no expected argument names.
   */
  public static final String DOC_SERVLET_CMD_SESSIONUSERTRACE             = "sessionusertrace";

  public static final int DOC_SERVLET_IDX_GET_FILE                        = 48;
  public static final String DOC_SERVLET_CMD_GET_FILE                     = "getfile";

  public static final int DOC_SERVLET_IDX_RELOAD_CONFIG                   = 49;
  public static final String DOC_SERVLET_CMD_RELOAD_CONFIG                = "reloadconfig";

  // no real commands
  public static final int DOC_SERVLET_IDX_IGNORE_REQUEST                  = 50;
  public static final String DOC_SERVLET_CMD_IGNORE_REQUEST               = "ignorerequest";

  // LRR ACTION
  public static final int DOC_SERVLET_IDX_MAILONLY                        = 51;
  public static final String DOC_SERVLET_CMD_MAILONLY                     = "mailonly";

  public static final int DOC_SERVLET_IDX_SIGNONDATA                      = 52;
  /**
   * The mailonly row expects sessionid and commandlist, the same arguments as the lrr commands.
   */
  public static final String DOC_SERVLET_CMD_SIGNONDATA                   = "signonwithdata";

  public static final int DOC_SERVLET_IDX_RUNTRANSACTION                  = 53;
  public static final String DOC_SERVLET_CMD_RUNTRANSACTION               = "runtransaction";

  public static final int DOC_SERVLET_IDX_RESUMETRANSACTION               = 54;
  public static final String DOC_SERVLET_CMD_RESUMETRANSACTION            = "resumetransaction";

  public static final int DOC_SERVLET_IDX_TERMCOLLATEPRINTANDMAIL         = 55;
  public static final String DOC_SERVLET_CMD_TERMCOLLATEPRINTANDMAIL      = "termcollateprintandmail";

  public static final int DOC_SERVLET_IDX_TERMIMMEDIATEPRINTANDMAIL       = 56;
  public static final String DOC_SERVLET_CMD_TERMIMMEDIATEPRINTANDMAIL    = "termimmediateprintandmail";

  public static final int DOC_SERVLET_IDX_LISTOPTPARAGRAPHS               = 57;
  public static final String DOC_SERVLET_CMD_LISTOPTPARAGRAPHS            = "listoptparagraphs";


  /**
   * Argument names are lower case and matched by exact text; their order inside a
   * DOC_SERVLET_COMMANDS row lists what each command expects.
   */
  public static final String DOC_SERVLET_ARG_SESSIONID        = "sessionid";
  public static final String DOC_SERVLET_ARG_LANGUAGE         = "language";
  public static final String DOC_SERVLET_ARG_COMMANDLIST      = "commandlist";
  public static final String DOC_SERVLET_ARG_SEARCHPARAMETERS = "searchparameters";
  public static final String DOC_SERVLET_ARG_PROPERTIESKEY    = "propertieskey";
  public static final String DOC_SERVLET_ARG_NUMBER           = "number";
  public static final String DOC_SERVLET_ARG_TEXT             = "text";
  public static final String DOC_SERVLET_ARG_USERID           = "userid";
  public static final String DOC_SERVLET_ARG_PASSWORD         = "password";
  public static final String DOC_SERVLET_ARG_HOSTNICKNAME     = "hostnickname";
  public static final String DOC_SERVLET_ARG_ASFGILOBJECT     = "asfgilobject";
  public static final String DOC_SERVLET_ARG_ASFSESSINFO      = "asfsessinfo";
  public static final String DOC_SERVLET_ARG_TIMESTAMP        = "timestamp";
  public static final String DOC_SERVLET_ARG_USINGAPPLET      = "usingapplet";
  public static final String DOC_SERVLET_ARG_JAVAOBJREPLY     = "javaobjreply";
  public static final String DOC_SERVLET_ARG_NEWWINDOW        = "newwindow";
  public static final String DOC_SERVLET_ARG_CALLLEVEL        = "calllevel";
  public static final String DOC_SERVLET_ARG_SESSIONTRACE     = "sessiontrc";
  public static final String DOC_SERVLET_ARG_DELETOR          = "deletor";



  /**
   * The two arrays are parallel: index i names one language in both. The order EN, DE, DA, FR, NL,
   * ES differs from LANGUAGE_ARRAY, so indexes must not be mixed between these arrays and the
   * language arrays above.
   */
  public static final String[] DOC_LANG_2DIGIT     = { "EN",  "DE" ,"DA", "FR", "NL", "ES" };
  public static final String[] DOC_LANG_3DIGIT     = { "ENU", "DEU", "DAN", "FRA", "NLD", "ESP" };

  // list of servlet commands and expected arguments
  public static final String[][] DOC_SERVLET_COMMANDS = {

    { DOC_SERVLET_CMD_INITAPPLET,         DOC_SERVLET_ARG_LANGUAGE },
    { DOC_SERVLET_CMD_SIGNONEXPLICIT,     DOC_SERVLET_ARG_USERID, DOC_SERVLET_ARG_PASSWORD, DOC_SERVLET_ARG_HOSTNICKNAME },
    { DOC_SERVLET_CMD_SIGNONIMPLICIT,     DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_USERID, DOC_SERVLET_ARG_HOSTNICKNAME,
      DOC_SERVLET_ARG_CALLLEVEL, DOC_SERVLET_ARG_ASFGILOBJECT, DOC_SERVLET_ARG_ASFSESSINFO },

    { DOC_SERVLET_CMD_MENUSELECT,         DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },
    { DOC_SERVLET_CMD_LRRGETSP,           DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },
    { DOC_SERVLET_CMD_LRRUPDATE,          DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },
    { DOC_SERVLET_CMD_LRRSAVE,            DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },
    { DOC_SERVLET_CMD_LRRFINISH,          DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },
    { DOC_SERVLET_CMD_LRRRESUME,          DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },
    { DOC_SERVLET_CMD_LRRCANCEL,          DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_LRRRESET,           DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_PARAMETERSAVE,      DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_PARAMETERFINISH,    DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_LRRPREVIEW,         DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_PARAMETERPREVIEW,   DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_LRRQUICKPREVIEW,    DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_PARAMETERQUICKPREVIEW, DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_SPELLCHECK,         DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_TEXT },
    { DOC_SERVLET_CMD_GETPROPERTIESBYKEY, DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_PROPERTIESKEY },
    { DOC_SERVLET_CMD_GETPROPERTIESBYCOOR, DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_PROPERTIESKEY },
    { DOC_SERVLET_CMD_GETHELP,            DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_NUMBER },
    { DOC_SERVLET_CMD_GETSPSEARCHPARAMETERS, DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_GETSPSEARCHRESULTS, DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_SEARCHPARAMETERS },
    { DOC_SERVLET_CMD_CANCEL,             DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_STATUS,             DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_RELOAD,             DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_DELETESESSION,      DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_DELETOR },
    { DOC_SERVLET_CMD_LOGINPAGE,          DOC_SERVLET_ARG_LANGUAGE },
    { DOC_SERVLET_CMD_EXIT1,              DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_EXIT2,              DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_TRACE,               DOC_SERVLET_ARG_TEXT },
    { DOC_SERVLET_CMD_PERFORMANCETRACE,    DOC_SERVLET_ARG_TEXT },
    { DOC_SERVLET_CMD_LISTGETSP,           DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },
    { DOC_SERVLET_CMD_STANDALONEGETSP,     DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },
    { DOC_SERVLET_CMD_LISTGETLTD,          DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },
    { DOC_SERVLET_CMD_RETRIEVESEARCHRESULT,DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_RELEASESEARCHRESULT, DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_COMMANDLINE,         DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },
    { DOC_SERVLET_CMD_RELOADHTML,         DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_TERMSAVE,           DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_TERMQUICKPREVIEW,   DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_TERMPREVIEW,        DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_TERMCOLLATEPRINT,   DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },
    { DOC_SERVLET_CMD_TERMIMMEDIATEPRINT,  DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },
    { DOC_SERVLET_CMD_TERMFAX,             DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },
    { DOC_SERVLET_CMD_GETPREVIEWFRAMESET,  DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_STORESPTEXT,        DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_SESSIONUSERTRACE },
    { DOC_SERVLET_CMD_GET_FILE },
    { DOC_SERVLET_CMD_RELOAD_CONFIG },
    { DOC_SERVLET_CMD_IGNORE_REQUEST },                                                             // no real command

    { DOC_SERVLET_CMD_MAILONLY, DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },
    { DOC_SERVLET_CMD_SIGNONDATA, DOC_SERVLET_ARG_USERID, DOC_SERVLET_ARG_HOSTNICKNAME },
    { DOC_SERVLET_CMD_RUNTRANSACTION, DOC_SERVLET_ARG_USERID, DOC_SERVLET_ARG_HOSTNICKNAME },

    { DOC_SERVLET_CMD_RESUMETRANSACTION, DOC_SERVLET_ARG_SESSIONID },
    { DOC_SERVLET_CMD_TERMCOLLATEPRINTANDMAIL, DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },
    { DOC_SERVLET_CMD_TERMIMMEDIATEPRINTANDMAIL, DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST },

    { DOC_SERVLET_CMD_LISTOPTPARAGRAPHS, DOC_SERVLET_ARG_SESSIONID }

  };


  public static final int XML_ERR_NO_ERROR = 0;
  public static final int XML_ERR_INVALID_XML_STRUCTURE = 1;


  // Error constants
  public static final int ASF_ERR_NO_ERROR = 0;
  public static final int ASF_ERR_INVALID_COMMAND = 1;

  // Global errors
  public static final String DOC_ERR_NO_CONFIG_INSTANCE       = "Error: Document Connect Configuration wasn't read yet";
  public static final String DOC_ERR_NO_NLS_INSTANCE       = "Error: Document Connect NLS Resource File wasn't read yet";


  // This is the list of the Doc ASF supported client commands
  public static final String cASFCommandList[] = {
      DOC_CLIENT_CMD_ACTIVATE,
      DOC_CLIENT_CMD_DEACTIVATE,
      DOC_CLIENT_CMD_SELECT,
      DOC_CLIENT_CMD_DESELECT,
      DOC_CLIENT_CMD_DOCSELECT,
      DOC_CLIENT_CMD_EXPAND,
      DOC_CLIENT_CMD_COLLAPSE,
      DOC_CLIENT_CMD_ENTRYTOUCHED,
      DOC_CLIENT_CMD_ENTRYUNTOUCHED,
      DOC_CLIENT_CMD_ACTIONREQUIRED,
      DOC_CLIENT_CMD_NOACTIONREQUIRED,
      DOC_CLIENT_CMD_FOCUS,
      DOC_CLIENT_CMD_NOFOCUS,
      DOC_CLIENT_CMD_SETTITLE,
      DOC_CLIENT_CMD_SETVALUE,
      DOC_CLIENT_CMD_SETERROR,
      DOC_CLIENT_CMD_UNSETERROR,
      DOC_CLIENT_CMD_MODIFIED,
      DOC_CLIENT_CMD_UNMODIFIED
  };





  // List of the known XML tags (SP- and LTD- related)
  private static final String[] cXmlASFTagList = {
    XML_ASF_ENTRYLIST_TAG,
    XML_ASF_HELP_TAG,
    XML_ASF_INFO_TAG,
    XML_ASF_PROPERTIES_TAG,
    XML_ASF_QPREVIEW_TAG,
    XML_ASF_LRR_TAG,
    XML_ASF_MENU_TAG,
    XML_ASF_PARM_TAG,
    XML_ASF_PARMLIST_TAG,
    XML_ASF_SP_TAG,
    XML_ASF_SPPARM_TAG,
    XML_ASF_ATD_REF_TAG,
    XML_ASF_COMMENT_REF_TAG,
    XML_ASF_INFO_REF_TAG,
    XML_ASF_LTD_REF_TAG,
    XML_ASF_MENU_REF_TAG,
    XML_ASF_PARM_REF_TAG,
    XML_ASF_REF_TAG,
    XML_ASF_SP_REF_TAG,
    XML_ASF_SPPARM_REF_TAG,
    XML_ASF_SEARCHRESULT_TAG,
    XML_ASF_HISTLIST_TAG,
    XML_ASF_UNKNOWN_REF_TAG,
    XML_ASF_LTD_CONTENT_TAG,
    XML_ASF_TERMINATION_TAG,
    XML_ASF_OBJECTLIST_TAG,
    XML_ASF_USER_PROP_TAG,
    XML_ASF_RESULT_ENTRY_TAG,
    XML_ASF_ADMIN_TAG,
    XML_CFG_NW_CONFIGURATION_TAG,
    XML_CFG_HOST_TAG,
    XML_CFG_CONNECTION_TAG,
    XML_CFG_CONFIGURATION_TAG,
    XML_CFG_XSL_CONVERSION_TAG,
    XML_CFG_LOGGING_TAG,
    XML_CFG_TRACING_TAG,
    XML_CFG_ASFSERVLET_TAG,
    XML_CFG_PREVIEW_TAG,
    XML_CFG_PREVIEW_TRANSFORM_TAG,
    XML_CFG_SECURITY_TAG,
    XML_CFG_SPELLCHECK_TAG,
    XML_CFG_NLS_TAG,
    XML_CFG_NETWORK_TAG,
    XML_CFG_TESTENV_TAG,
    XML_CFG_XSL_TAG,
    XML_CFG_XSLCONVERSION_TAG,
    XML_CFG_BUTTON_LIST_TAG,
    XML_CFG_CLIENT_BUTTONS_TAG,
    XML_CFG_CLIENT_MENUS_TAG,
    XML_CFG_CLIENT_TOOLBAR_TAG,
    XML_CFG_EDITOR_BUTTONS_TAG,
    XML_CFG_EDITOR_TOOLBAR_TAG,
    XML_CFG_MAILING_TAG,
    XML_CFG_PREVIEW_TRANSFORM_PATH_TAG,
    XML_BASE_DOCNLS_TAG,
    XML_NLS_CFG_LABEL_TAG
  };

  /**
   * Appends a line end chosen by mode and returns the same buffer, so calls can be chained; a null
   * buffer is returned as null and nothing happens. For example, appendEndOfLine(new
   * StringBuffer("a"), CRLFMODE) yields "a\r\n" on any platform, while LINESEPMODE yields whatever
   * line.separator was when the class loaded.
   */
  public static StringBuffer appendEndOfLine(StringBuffer masterBuffer, int mode)
  {
     // append line SEPARATOR
     if (null != masterBuffer)
     {
       switch (mode)
       {
         case LFMODE:
         {
           masterBuffer.append('\n');
           break;
         }
         case CRLFMODE:
         {
           masterBuffer.append('\r').append('\n');
           break;
         }
         case LINESEPMODE:
         {
           masterBuffer.append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
           break;
         }
         // Any mode other than 0, 1 and 2 falls back to the system line separator, exactly as
         // LINESEPMODE does, so an unknown mode never leaves the line unterminated.
         default:
         { // use 'line separator'
           masterBuffer.append(DocBasics.SYSTEMPROPERTY_LINESEPARATOR);
           break;
         }
       }
     }
     return masterBuffer;
  }

  /**
   * Performs a lookup in a string array and returns the results of multiple findings.
   * Each result is followed by the passed separator string.
   *
   * @param  table          Lookup table.
   * @param  keys           Keys to lookup in the table.
   * @param  searchIndex    Searchindex into the lookup table (0 or 1).
   * @param  separator      String appended after each result.
   * @return String         Returns the concatenated matched results or null.
   */
  public static final String lookupStringArray(String[][] table, String[] keys, int searchIndex, String separator)
  {
    // Looks up each key with lookupArray and appends every hit followed by separator, so the
    // result ends with a separator whenever anything matched, and keys that are not found add
    // nothing. Example with LANGUAGECODE_LANGUAGE_ARRAY, keys {"en","xx","de"}, index 0 and ",":
    // "en" gives ENGLISH, "xx" is skipped, "de" gives GERMAN, and the result is "ENGLISH,GERMAN,".
    String tempResult = null;
    String result     = null;
    int    i          = 0;

    // Null is returned without searching when the index is not 0 or 1, when table or keys is null,
    // or when keys is empty.
    if ((searchIndex == 0 || searchIndex == 1) && table != null && keys != null && keys.length > 0)
    {
      StringBuffer buffer = new StringBuffer();
      // iterate the keys and lookup all
      for (i = 0; i < keys.length; i++)
      {
        tempResult = lookupArray(table, keys[i], searchIndex);
        if (tempResult != null)
        {
          buffer.append(tempResult).append(separator);
        }
      }
      // The buffer is never null here, so once the guard above has passed the result is always a
      // string, and it is "" when no key matched. Callers therefore have to treat both null and
      // empty as "nothing found".
      if (buffer != null)
      {
        result = buffer.toString();
      }
    }
    return (result);
  }

  /**
   * Scans rows in order and returns the other column of the first row whose column index equals
   * key, so with duplicate keys the earliest row wins. Each row needs at least two elements, or
   * reading column 1 - index throws ArrayIndexOutOfBoundsException. A null key never matches,
   * since equals(null) is false. Example: lookupArray(DICTIONARYFILE_DICTIONARYNAME_ARRAY,
   * "uk.dic", 0) returns "DICTNAME_UK".
   */
  public static final String lookupArray(String[][] table, String key, int index)
  {
    String  result = null;
    int     i      = 0;
    boolean done   = false;

    if ((index == 0 || index == 1) && table != null)
    {
      // iterate the table to find the matching key
      for (i = 0; i < table.length && !done; i++)
      {
        // Rows with a null cell in the searched column are skipped rather than compared, so a null
        // never causes a NullPointerException here.
        if (table[i][index] != null)
        {
          if (table[i][index].equals(key))
          {
            // 1 - index picks the opposite column: a search in column 0 returns column 1, and a
            // search in column 1 returns column 0.
            result = table[i][1 - index];
            done   = true;
          }
        }
      }
    }
    return (result);
  }

  /**
   * Complete a string with strings passed as arguments
   *
   * The number of parameters depend on the parameter definition in the
   * text string.
   * e.g. " About {0} Layout {1} {2} "
   *
   * @param text
   * string
   *
   * @param argument
   * arguments
   *
   * @return the string with substituted arguments
   */
  public static final String completeString(String text, String[] argument)
  {
    // Fills {n} placeholders in text from argument using MessageFormat. If text or argument is
    // null, text is returned unformatted, so quoted braces such as '{' stay in it literally. Only
    // placeholders {0} to {9} are ever filled, and arguments beyond the tenth are ignored.
    String  result = text;
    String[] paramArray;
    final int cRequiredParameters = 10;

    int numberOfSuppliedParameters = 0;

    if(null != text && null != argument)
    {
      // duplicate the input parameters
      paramArray = new String[cRequiredParameters];
      numberOfSuppliedParameters = argument.length;
      // Copies the supplied arguments and fills the remaining slots of the ten with a single
      // blank, so a missing argument prints as " " rather than as the placeholder. Example: "About
      // {0} Layout {1} {2}" with {"X"} gives "About X Layout" followed by four blanks: the two
      // literal ones and one for each missing argument.
      for (int i = 0; i < cRequiredParameters; i++)
      {
        if (i < numberOfSuppliedParameters)
        {
          // a real parameter
          paramArray[i] = argument[i];
        }
        else
        {
          // fill the array with ' ' to avoid errors
          paramArray[i] = DocBasics.BLANK;
        }
      } // for

      // applyPattern parses text as a MessageFormat pattern. A single quote starts quoted literal
      // text, so an apostrophe meant as text has to be written as two, and a literal brace as '{'.
      // A malformed pattern, such as an unclosed brace, makes applyPattern throw
      // IllegalArgumentException, which this method does not catch.
      MessageFormat msgFormat = new MessageFormat("");
      msgFormat.applyPattern(text) ;
      result = msgFormat.format(paramArray);
    }

    return result;
  }


  /**
   * Replaces all '\\uxxxx' sequences with the corresponding characters.
   *
   * @param s
   *           input String.
   * @return String
   *           String with substituted unicodes.
   */
  public static final String fixUnicodeChars (String s)
  {
    // Returns if it is null
    if (s == null)
    {
      return s;
    }
    // Turns each escape written out in the text as a backslash, the letter u and four hexadecimal
    // digits into the one char it names; for example, the text a, backslash, u, 0041, b becomes
    // "aAb". Fewer than four characters left after the marker make substring throw
    // StringIndexOutOfBoundsException, and non-hex digits make parseInt throw
    // NumberFormatException.
    int len = s.length ();
    String unicodePattern = "\\u";
    int pos = s.toString ().indexOf (unicodePattern);
    // Return if it doesn't contain unicode pattern
    if (pos < 0)
    {
      return s;
    }
    StringBuffer out = new StringBuffer (len);

    int start = 0;
    while (pos > -1)
    {
      out.append (s.substring (start, pos));
      pos += 2;
      // pos first skips the two marker characters, then the four digits are parsed in base 16 and
      // cast to one char; for example, 00e9 yields the single char U+00E9. Values are therefore
      // limited to FFFF.
      out.append ((char) Integer.parseInt (s.substring (pos, pos + 4), 16));
      pos += 4;
      start = pos;
      pos = s.toString ().indexOf (unicodePattern, pos);
      // When no further marker follows, the rest of the string after the last escape is copied and
      // the loop ends. Text between two escapes is copied at the top of the next iteration.
      if (pos < 0)
      {
        out.append (s.substring (start, len));
      }
    }

    return out.toString ();
  }


  /**
   * Returns the current time formatted with the given pattern.
   *
   * @param  pattern  SimpleDateFormat pattern.
   * @return The formatted current time.
   */
  public static final String getFormattedTimestamp(String pattern)
  {
    // A new SimpleDateFormat is created on every call. SimpleDateFormat keeps mutable state and is
    // not thread-safe, so one shared instance would need synchronisation across servlet threads.
    // The time is formatted in the JVM default time zone, and an invalid pattern makes the
    // constructor throw IllegalArgumentException.
    return new SimpleDateFormat(pattern).format(Calendar.getInstance().getTime());
  }

  /**
   * Returns the current time formatted with the default timestamp pattern.
   *
   * @return The formatted current time.
   */
  public static final String getFormattedTimestamp()
  {
    // FORMATTED_TIMESTAMP yields 17 digits: four for the year, two each for month, day, hour (00
    // to 23), minute and second, and three for milliseconds. Values from the same time zone
    // therefore sort as text in time order.
    return new SimpleDateFormat(FORMATTED_TIMESTAMP).format(Calendar.getInstance().getTime());
  }

  public static final String getVersion()
  {
    return DOC_VERSION;
  }

  /**
   * Maps a 3-letter language code to its 2-letter code.
   *
   * @param  language3  3-letter language code.
   * @return 2-letter language code or null if unknown.
   */
  public static final String get2DigitLang(String language3)
  {
    // Compares, ignoring case, against DOC_LANG_3DIGIT and returns the entry at the same index of
    // DOC_LANG_2DIGIT; for example, "deu" gives "DE", and the result is upper case as stored. A
    // null argument throws NullPointerException on the first comparison.
    for (int i = 0; i < DOC_LANG_3DIGIT.length; i++)
    {
      if (language3.equalsIgnoreCase(DOC_LANG_3DIGIT[i]))
      {
        return DOC_LANG_2DIGIT[i];
      }
    }
    return null;
  }

  /**
   * Builds a hashtable from a two-column table; column 'keyIndex' provides the keys,
   * the other column the values.
   *
   * @param  table     Two-column table.
   * @param  keyIndex  Column used as key (0 or 1).
   * @return The filled hashtable (empty if the arguments are invalid).
   */
  public static final Hashtable buildHashtable(String[][] table, int keyIndex)
  {
    // Puts one entry per row, keyed by column keyIndex with the other column as the value. A later
    // row with the same key replaces the earlier one, unlike lookupArray, where the first row
    // wins. Example: buildHashtable(LANGUAGECODE_LANGUAGE_ARRAY, 1) maps "GERMAN" to "de".
    Hashtable hashtable = new Hashtable();
    int i = 0;

    if ((keyIndex == 0 || keyIndex == 1) && table != null)
    {
      for (i = 0; i < table.length; i++)
      {
        // Hashtable rejects null keys and values, so a row with a null cell makes put throw
        // NullPointerException, where lookupArray would simply skip that row.
        hashtable.put(table[i][keyIndex], table[i][1 - keyIndex]);
      }
    }
    return hashtable;
  }

  /**
   * Maps a 2-letter language code to its 3-letter code.
   *
   * @param  language2  2-letter language code.
   * @return 3-letter language code or null if unknown.
   */
  public static final String get3DigitLang(String language2)
  {
    // The reverse of get2DigitLang: "en" or "EN" gives "ENU". The match is found in one array and
    // the result read at the same index of the other, so both arrays have to keep the same order.
    for (int i = 0; i < DOC_LANG_2DIGIT.length; i++)
    {
      if (language2.equalsIgnoreCase(DOC_LANG_2DIGIT[i]))
      {
        return DOC_LANG_3DIGIT[i];
      }
    }
    return null;
  }

  /**
   * Returns the index of a servlet command in DOC_SERVLET_COMMANDS.
   * Only the part after the last ASF_COMMAND_SEPARATOR_CHAR is compared.
   *
   * @param  command     Command string.
   * @param  exactMatch  true: the command must match exactly, false: the command must be contained.
   * @return The index or -1 if not found.
   */
  public static final int getIndexFromCommand(String command, boolean exactMatch)
  {
    // Scans the rows of DOC_SERVLET_COMMANDS in order and returns the first match, whose row
    // number equals the matching DOC_SERVLET_IDX_ constant. A null command throws
    // NullPointerException on the next line. A command ending in "-" leaves an empty name and
    // returns -1.
    int index = -1;
    // Keeps only the text after the last "-". Without a "-", lastIndexOf gives -1 and the + 1
    // makes the whole string the name. Example: "fsn-lrrsave" becomes "lrrsave", which matches row
    // 6, DOC_SERVLET_IDX_LRRSAVE.
    String commandName = command.substring(command.lastIndexOf(ASF_COMMAND_SEPARATOR_CHAR) + 1);

    if (commandName != null && commandName.length() > 0)
    {
      for (int i = 0; i < DOC_SERVLET_COMMANDS.length && index == -1; i++)
      {
        // Only the table entry is lowered; commandName keeps its case, so "LRRSAVE" does not
        // match. The stored commands are already all lower case.
        String servletCmd = DOC_SERVLET_COMMANDS[i][0].toLowerCase();
        if (exactMatch)
        {
          if (servletCmd.equals(commandName))
          {
            index = i;
          }
        }
        else if (servletCmd.indexOf(commandName) > -1)
        {
          // In non-exact mode the name only has to occur inside a command, and the first row wins.
          // "save" is found in "lrrsave" at row 6 before "parametersave" at 11 or "termsave" at
          // 39, and "sign" returns 1, signonexplicit.
          index = i;
        }
      }
    }
    return index;
  }

  /**
   * Returns the index of a known XML tag.
   *
   * @param  tag  XML tag name.
   * @return The index or -1 if not found.
   */
  public static final int getIndexFromXMLTag(String tag)
  {
    // Compares exactly and case-sensitively against cXmlASFTagList and returns the first position
    // found, which equals the tag's _IDX constant. For example, "Prop" gives 3
    // (XML_ASF_PROPERTIES_TAG_IDX) and "prop" gives -1. Null or empty tags return -1 without
    // searching.
    int index = -1;

    if (tag != null && tag.length() > 0)
    {
      for (int i = 0; i < cXmlASFTagList.length && index == -1; i++)
      {
        if (cXmlASFTagList[i].equals(tag))
        {
          index = i;
        }
      }
    }
    return index;
  }

  /**
   * Parses an integer; returns -1 if the string is null or not a number.
   */
  public static int getIntFromString(String value)
  {
    // Returns -1 both for an unparsable value and for the string "-1", so callers cannot tell the
    // two apart. parseInt does not trim, so " 42" yields -1, and a value outside int range such as
    // "3000000000" also yields -1.
    int result = -1;

    if (value != null)
    {
      try
      {
        result = Integer.parseInt(value);
      }
      catch (NumberFormatException ne)
      {
        // keep silence
      }
    }
    return result;
  }

  /**
   * Reads a binary file completely.
   *
   * @param  fileName  Name of the file to read.
   * @return The file contents or null if 'fileName' is null or empty.
   * @throws IOException  if file is not accessible.
   */
  public static final byte[] readBinaryFile(String fileName)
  throws IOException
  {
    // Sizes the array from File.length() and fills it from a FileInputStream. A file that does not
    // exist makes the FileInputStream constructor throw FileNotFoundException, an IOException. A
    // null or empty name returns null without touching the file system.
    byte[] body = null;

    if (null != fileName && fileName.length() > 0)
    {
      File file = new File(fileName);
      // File.length() returns a long, and the cast to int restricts this method to files of at
      // most Integer.MAX_VALUE bytes.
      body = new byte[(int) file.length()];
      FileInputStream inputStream = new FileInputStream(file);
      inputStream.read(body);
      inputStream.close();
    }
    return body;
  }


  /**
   * Replaces all occurrences of a substring.<br>
   * Return unmodified string if 'text' is <code>null</code>.
   *
   * @param  text         The original string.
   * @param  search       Occurrences of this substring are replaced.
   * @param  replacement  This substring replaces all occurrences of the searched substring.
   * @return The modified string, if the substring was found.
   */
  public static final String replaceString(String text, String search, String replacement)
  {
    // Walks text left to right, copying the part before each occurrence of search and then
    // replacement, and resumes after the occurrence. Matches do not overlap, and inserted
    // replacement text is never searched again. Examples: "a-b-c" with "-" and "+" gives "a+b+c";
    // "aaa" with "aa" and "X" gives "Xa". A null argument, or a search string that does not occur,
    // returns text unchanged.
    String modifiedText = text;
    if (search != null && replacement != null && text != null)
    {
      int offsetIncrement=search.length ();
      int textLength= text.length ();
      int offset = text.toString ().indexOf (search);
      // Return if substring is not found
      if (offset < 0)
      {
        return modifiedText;
      }
      StringBuffer out = new StringBuffer (textLength);
      int start = 0;
      while (offset > -1)
      {
        out.append (text.substring (start, offset));
        out.append (replacement);
        // offset moves past the whole matched substring and the next search starts there; this is
        // why replacing "a" with "aa" finishes instead of matching its own output.
        offset += offsetIncrement;
        start = offset;
        offset= text.toString ().indexOf (search,offset);
        if (offset < 0)
        {
          out.append (text.substring (start, textLength));
        }
      }
      return out.toString ();
    }
    return modifiedText;
  }


  /**
   * Creates the file or truncates an existing one, then writes all of body. When the name is null
   * or empty or body is null, nothing happens and no exception is thrown. An empty body produces
   * an empty file. A missing parent directory makes the FileOutputStream constructor throw
   * FileNotFoundException.
   */
  public static final void writeBinaryFile(String fileName, byte[] body)
  throws IOException
  {
    FileOutputStream outputStream = null;
    if (null != fileName && fileName.length() > 0 && body != null)
    {
      // create a file object
      File file = new File(fileName);
      outputStream = new FileOutputStream(file);
      outputStream.write(body);
      outputStream.close();
    }
  }

  /**
   * Reads a text file, collects the text and returns it.<br>
   * Reading the file is restricted to 'text' files only!
   * That means that binary files cannot be read.<br>
   * The returned string is constructed from the file text
   * with a newline appended after each line.
   *
   * @param  fileName  Name of the file to read.
   *
   * @return Contents of the text file.
   *
   * @throws IOException  if file is not accessible.
   */
  public static final String readFile(String fileName)
  throws IOException
  {
    // Decodes the file with the platform default charset through InputStreamReader. readLine drops
    // each line terminator and '\n' is added instead, so "\r\n" endings come back as "\n": a file
    // holding a, CR, LF, b yields "a\nb\n".
    FileInputStream fileStream      = null;
    BufferedReader  inputReader     = null;
    StringBuffer    contentAsString = null;

    if (null != fileName && fileName.length() > 0)
    {
      // Open an input stream
      fileStream = new FileInputStream(fileName);

      // Read a string from this file
      inputReader = new BufferedReader(new InputStreamReader(fileStream));

      // Write the string to the buffer
      contentAsString = new StringBuffer();

      while (inputReader.ready())
      {
        String line = inputReader.readLine();
        if (null != line)
        {
          contentAsString.append(line);
          // Set newline character end of each line
          contentAsString.append('\n');
        }
      }

      if (inputReader != null)
      {
        // Close the input stream
        inputReader.close();
        fileStream.close();
      }
    }
    return contentAsString.toString();
  }


  /**
   * Reads os.name and os.version again at call time rather than using the constants above, and
   * joins them as name, ", Version ", version. An undefined property appears as the text "null".
   */
  public static String getOS() {
    StringBuffer os = new StringBuffer();
    os.append(System.getProperty("os.name"));
    os.append(", Version ");
    os.append(System.getProperty("os.version"));
    return os.toString();
  }

  /**
   * Reads os.arch at call time; the result equals SYSTEMPROPERTY_OSARCH unless the property was
   * changed after the class loaded.
   */
  public static String getOSArchitecture() {
    return System.getProperty("os.arch");
  }

  /**
   * Returns the servlet command according to the command index.
   *
   * @param servletCmdIdx
   * Numerical index of the servlet command.
   *
   * @return
   * String of the servlet command.
   */
  public static String getServletCmdFromIdx(int servletCmdIdx)
  {
    // Maps a DOC_SERVLET_IDX_ constant back to its command text; for example, 6 gives "lrrsave".
    // An index without a case, including the -1 that getIndexFromCommand returns when nothing
    // matches, gives "Unknown Servlet Command" rather than null.
    String  servletCmd = "Unknown Servlet Command";

    switch (servletCmdIdx)
    {

      case DOC_SERVLET_IDX_INITAPPLET:
      {
        servletCmd = DOC_SERVLET_CMD_INITAPPLET;
        break;
      }

      case DOC_SERVLET_IDX_SIGNONEXPLICIT:
      {
        servletCmd = DOC_SERVLET_CMD_SIGNONEXPLICIT;
        break;
      }

      case DOC_SERVLET_IDX_SIGNONIMPLICIT:
      {
        servletCmd = DOC_SERVLET_CMD_SIGNONIMPLICIT;
        break;
      }

      case DOC_SERVLET_IDX_MENUSELECT:
      {
        servletCmd = DOC_SERVLET_CMD_MENUSELECT;
        break;
      }

      case DOC_SERVLET_IDX_LRRGETSP:
      {
        servletCmd = DOC_SERVLET_CMD_LRRGETSP;
        break;
      }

      case DOC_SERVLET_IDX_LRRUPDATE:
      {
        servletCmd = DOC_SERVLET_CMD_LRRUPDATE;
        break;
      }

      case DOC_SERVLET_IDX_LRRSAVE:
      {
        servletCmd = DOC_SERVLET_CMD_LRRSAVE;
        break;
      }

      case DOC_SERVLET_IDX_LRRFINISH:
      {
        servletCmd = DOC_SERVLET_CMD_LRRFINISH;
        break;
      }

      case DOC_SERVLET_IDX_LRRRESUME:
      {
        servletCmd = DOC_SERVLET_CMD_LRRRESUME;
        break;
      }

      case DOC_SERVLET_IDX_LRRCANCEL:
      {
        servletCmd = DOC_SERVLET_CMD_LRRCANCEL;
        break;
      }

      case DOC_SERVLET_IDX_LRRRESET:
      {
        servletCmd = DOC_SERVLET_CMD_LRRRESET;
        break;
      }

      case DOC_SERVLET_IDX_PARAMETERSAVE:
      {
        servletCmd = DOC_SERVLET_CMD_PARAMETERSAVE;
        break;
      }

      case DOC_SERVLET_IDX_PARAMETERFINISH:
      {
        servletCmd = DOC_SERVLET_CMD_PARAMETERFINISH;
        break;
      }

      case DOC_SERVLET_IDX_LRRPREVIEW:
      {
        servletCmd = DOC_SERVLET_CMD_LRRPREVIEW;
        break;
      }

      case DOC_SERVLET_IDX_PARAMETERPREVIEW:
      {
        servletCmd = DOC_SERVLET_CMD_PARAMETERPREVIEW;
        break;
      }

      case DOC_SERVLET_IDX_LRRQUICKPREVIEW:
      {
        servletCmd = DOC_SERVLET_CMD_LRRQUICKPREVIEW;
        break;
      }

      case DOC_SERVLET_IDX_PARAMETERQUICKPREVIEW:
      {
        servletCmd = DOC_SERVLET_CMD_PARAMETERQUICKPREVIEW;
        break;
      }

      case DOC_SERVLET_IDX_SPELLCHECK:
      {
        servletCmd = DOC_SERVLET_CMD_SPELLCHECK;
        break;
      }

      case DOC_SERVLET_IDX_GETPROPERTIESBYKEY:
      {
        servletCmd = DOC_SERVLET_CMD_GETPROPERTIESBYKEY;
        break;
      }

      case DOC_SERVLET_IDX_GETPROPERTIESBYCOOR:
      {
        servletCmd = DOC_SERVLET_CMD_GETPROPERTIESBYCOOR;
        break;
      }


      case DOC_SERVLET_IDX_GETHELP:
      {
        servletCmd = DOC_SERVLET_CMD_GETHELP;
        break;
      }

      case DOC_SERVLET_IDX_GETSPSEARCHPARAMETERS:
      {
        servletCmd = DOC_SERVLET_CMD_GETSPSEARCHPARAMETERS;
        break;
      }

      case DOC_SERVLET_IDX_GETSPSEARCHRESULTS:
      {
        servletCmd = DOC_SERVLET_CMD_GETSPSEARCHRESULTS;
        break;
      }

      case DOC_SERVLET_IDX_CANCEL:
      {
        servletCmd = DOC_SERVLET_CMD_CANCEL;
        break;
      }

      case DOC_SERVLET_IDX_STATUS:
      {
        servletCmd = DOC_SERVLET_CMD_STATUS;
        break;
      }

      case DOC_SERVLET_IDX_RELOAD:
      {
        servletCmd = DOC_SERVLET_CMD_RELOAD;
        break;
      }

      case DOC_SERVLET_IDX_DELETESESSION:
      {
        servletCmd = DOC_SERVLET_CMD_DELETESESSION;
        break;
      }

      case DOC_SERVLET_IDX_LOGINPAGE:
      {
        servletCmd = DOC_SERVLET_CMD_LOGINPAGE;
        break;
      }

      case DOC_SERVLET_IDX_EXIT1:
      {
        servletCmd = DOC_SERVLET_CMD_EXIT1;
        break;
      }

      case DOC_SERVLET_IDX_EXIT2:
      {
        servletCmd = DOC_SERVLET_CMD_EXIT2;
        break;
      }

      case DOC_SERVLET_IDX_TRACE:
      {
        servletCmd = DOC_SERVLET_CMD_TRACE;
        break;
      }

      case DOC_SERVLET_IDX_PERFORMANCETRACE:
      {
        servletCmd = DOC_SERVLET_CMD_PERFORMANCETRACE;
        break;
      }

      case DOC_SERVLET_IDX_LISTGETSP:
      {
        servletCmd = DOC_SERVLET_CMD_LISTGETSP;
        break;
      }

      case DOC_SERVLET_IDX_STANDALONEGETSP:
      {
        servletCmd = DOC_SERVLET_CMD_STANDALONEGETSP;
        break;
      }

      case DOC_SERVLET_IDX_LISTGETLTD:
      {
        servletCmd = DOC_SERVLET_CMD_LISTGETLTD;
        break;
      }

      case DOC_SERVLET_IDX_RETRIEVESEARCHRESULT:
      {
        servletCmd = DOC_SERVLET_CMD_RETRIEVESEARCHRESULT;
        break;
      }

      case DOC_SERVLET_IDX_RELEASESEARCHRESULT:
      {
        servletCmd = DOC_SERVLET_CMD_RELEASESEARCHRESULT;
        break;
      }

      case DOC_SERVLET_IDX_COMMANDLINE:
      {
        servletCmd = DOC_SERVLET_CMD_COMMANDLINE;
        break;
      }

      case DOC_SERVLET_IDX_RELOADHTML:
      {
        servletCmd = DOC_SERVLET_CMD_RELOADHTML;
        break;
      }

      case DOC_SERVLET_IDX_TERMSAVE:
      {
        servletCmd = DOC_SERVLET_CMD_TERMSAVE;
        break;
      }

      case DOC_SERVLET_IDX_TERMQUICKPREVIEW:
      {
        servletCmd = DOC_SERVLET_CMD_TERMQUICKPREVIEW;
        break;
      }

      case DOC_SERVLET_IDX_TERMPREVIEW:
      {
        servletCmd = DOC_SERVLET_CMD_TERMPREVIEW;
        break;
      }

      case DOC_SERVLET_IDX_TERMCOLLATEPRINT:
      {
        servletCmd = DOC_SERVLET_CMD_TERMCOLLATEPRINT;
        break;
      }

      case DOC_SERVLET_IDX_TERMIMMEDIATEPRINT:
      {
        servletCmd = DOC_SERVLET_CMD_TERMIMMEDIATEPRINT;
        break;
      }

      case DOC_SERVLET_IDX_TERMFAX:
      {
        servletCmd = DOC_SERVLET_CMD_TERMFAX;
        break;
      }

      case DOC_SERVLET_IDX_GETPREVIEWFRAMESET:
      {
        servletCmd = DOC_SERVLET_CMD_GETPREVIEWFRAMESET;
        break;
      }


      case DOC_SERVLET_IDX_STORESPTEXT:
      {
        servletCmd = DOC_SERVLET_CMD_STORESPTEXT;
        break;
      }

      case DOC_SERVLET_IDX_SESSIONUSERTRACE:
      {
        servletCmd = DOC_SERVLET_CMD_SESSIONUSERTRACE;
        break;
      }
      case DOC_SERVLET_IDX_GET_FILE:
      {
        servletCmd = DOC_SERVLET_CMD_GET_FILE;
        break;
      }
      case DOC_SERVLET_IDX_RELOAD_CONFIG:
      {
        servletCmd = DOC_SERVLET_CMD_RELOAD_CONFIG;
        break;
      }

      case DOC_SERVLET_IDX_IGNORE_REQUEST:
      {
        servletCmd = DOC_SERVLET_CMD_IGNORE_REQUEST;
        break;
      }

        case DOC_SERVLET_IDX_MAILONLY:
       {
         servletCmd = DOC_SERVLET_CMD_MAILONLY;
         break;
       }


      case DOC_SERVLET_IDX_SIGNONDATA:
      {
        servletCmd = DOC_SERVLET_CMD_SIGNONDATA;
        break;
      }

      case DOC_SERVLET_IDX_RUNTRANSACTION:
      {
        servletCmd = DOC_SERVLET_CMD_RUNTRANSACTION;
        break;
      }

      case DOC_SERVLET_IDX_RESUMETRANSACTION:
      {
        servletCmd = DOC_SERVLET_CMD_RESUMETRANSACTION;
        break;
      }

      case DOC_SERVLET_IDX_TERMCOLLATEPRINTANDMAIL:
      {
        servletCmd = DOC_SERVLET_CMD_TERMCOLLATEPRINTANDMAIL;
        break;
      }

      case DOC_SERVLET_IDX_TERMIMMEDIATEPRINTANDMAIL:
      {
        servletCmd = DOC_SERVLET_CMD_TERMIMMEDIATEPRINTANDMAIL;
        break;
      }

      // Reassigns the same text the variable was initialised with, so an unmatched index returns
      // that text.
      default:
      {
        servletCmd = "Unknown Servlet Command";
        break;
      }

    } // switch

    return servletCmd;

  } // getServletCmdFromIdx


 /**
   * Tests whether the specified object is of the specified class
   * (given by its fully qualified name) or one of its subclasses.
   * Returns false if the object is null or not derived from that class.
   */

 public static boolean isOfType(Object source_p, String target_p)
 {
    // Walks from the object's runtime class up through getSuperclass and compares each fully
    // qualified name from Class.getName with target_p. Interfaces are not part of that chain, so
    // an Integer matches "java.lang.Number" and "java.lang.Object" but not "java.lang.Comparable".
    // Nested classes have to be named with "$", as getName reports them, and a null target never
    // matches.
    boolean bret= false;
    if (source_p != null)
    {
       Class base = source_p.getClass();
       while (base != null && !bret)
       {
          if (base != null)
          {
             String classname = base.getName();
             if (classname != null)
             {
                if (classname.equals(target_p)) bret= true;
             }
             // getSuperclass returns null above java.lang.Object, which ends the loop when no name
             // has matched.
             base = base.getSuperclass();
          }
       }
   }
   return bret;
 }


  /**
   * Concatenate all the elements of an array into a single string,
   * separated by the specified string separator.
   *
   * @param  sourceArray An array of strings to glue together.
   * @param  separator   A string to glue the 'sourceArray'.
   *
   * @return A string composed by all elements of the 'sourceArray',
   * 'glued' together by the 'separator'. If 'sourceArray' point to
   * null, return null.
   */
  public static String join(String[] sourceArray, String separator)
  {
    // Starts with the first element and puts separator before every later element, so no separator
    // appears at either end: {"a","b","c"} with "," gives "a,b,c". A null separator joins with
    // nothing in between, giving "abc". An empty array gives "" and a null array gives null.
    StringBuffer  result                 = null;
    String        resultStringToReturn   = null;

    int   i            = 0;
    int   maxElements  = 0;

    if (sourceArray != null)
    {
      maxElements = sourceArray.length;

      if (maxElements != 0)
      {
        // new StringBuffer(String) needs a non-null first element; a null in position 0 throws
        // NullPointerException.
        result = new StringBuffer(sourceArray[0]);

        for (i = 1; i < maxElements; i++)
        {
          if (separator != null)
          {
            result.append(separator);
          }
          result.append(sourceArray[i]);
        }
        resultStringToReturn = result.toString();
      }
      else
      {
        // 'sourceArray' is empty.
        resultStringToReturn = "";
      }
    }

    return(resultStringToReturn);

  } // join


  /**
   * Translates a boolean value into a corresponding string representing
   * a boolean value .
   * The return string is 'N' if the boolean value is false, and the
   * return string is 'Y' if the boolean value is true .
   *
   * @param  value Boolean value to translate.
   *
   * @return String representation of the boolean value.
   */
  public static String translateBooleanToYesOrNo(boolean value)
  {
    // true gives "Y" and false gives "N", the same strings translateYesOrNoToBoolean reads back.
    String  result = DocBasics.YES;

    if (value == false)
    {
      result = DocBasics.NO;
    }

    return(result);

  }


  /**
   * Translates a Y or N returning to a boolean.<br>
   * The return value is false if 'value' equals 'N' or true
   * for 'Y'. <br>
   * Return 'defaultValue' if 'value' is unknown.
   *
   * @param  value           Y or N.
   * @param  defaultValue    Value to return, if 'value' is unknown.
   *
   * @return Boolean representation of 'value'.
   */
  public static boolean translateYesOrNoToBoolean(String value, boolean defaultValue)
  {
    // Only the single letters N and Y, in either case, are recognised; "yes", "no" or "" return
    // defaultValue. A null value throws NullPointerException, because equalsIgnoreCase is called
    // on it.
    boolean result;

    if (value.equalsIgnoreCase(DocBasics.NO))
    {
      result = false;
    }
    else
    {
      if (value.equalsIgnoreCase(DocBasics.YES))
      {
        result = true;
      }
      else
      {
        result = defaultValue;
      }
    }
    return(result);

  }


 /**
   * Creates an Integer-Object from a String.

   * @param integerString String representation of an integer number.
   * @param defaultInteger the default, if NumberFormatException would occured.
   * @return integer value of the string.
   */
 public static int convertIntegerStringToInt(String integerString, int defaultInteger)
 {
   // The Integer(String) constructor parses like Integer.parseInt. A null string, surrounding
   // blanks, a decimal point or a value outside int range all end in NumberFormatException and
   // yield defaultInteger. Example: ("12", 0) gives 12 and ("3000000000", 0) gives 0.
   int result=defaultInteger;
   try
   {
     Integer tmp=new Integer(integerString);
     result=tmp.intValue();
   }
   catch (NumberFormatException ne)
   {
     // keep silence
   }
   return(result);
 }

 /**
   * Creates an Long-Object from a String.

   * @param longString String representation of an long number.
   * @param defaultLong the default, if NumberFormatException would occured.
   * @return long value of the string.
   */
 public static long convertLongStringToLong(String longString, long defaultLong)
 {
   // Same rule for long: Long(String) parses like Long.parseLong, so "3000000000" now fits and is
   // returned, while null or "12.5" yields defaultLong.
   long result=defaultLong;
   try
   {
     Long tmp=new Long(longString);
     result=tmp.longValue();
   }
   catch (NumberFormatException ne)
   {
     // keep silence
   }
   return(result);
 }
  /**
   * Escapes the XML special characters &amp;, &lt;, &gt; and &quot;.
   *
   * @param source  String to escape.
   * @return The escaped string, or null if 'source' is null.
   */
  public static String escapeXMLChars(String source)
  {
    if( source == null )
    {
      return source;
    }
    // Escapes in one pass over the characters, so the '&' of an entity produced here is never
    // escaped again: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. The apostrophe is left as is,
    // so text placed inside a single-quoted attribute needs &apos; from
    // XML_SPECIALCHARACTER_REPLACEMENT_ARRAY as well.
    StringBuffer targetBuffer = new StringBuffer();

    for( int i = 0, length = source.length(); i < length; ++i )
    {
      char character = source.charAt(i);

      switch( character )
      {
        case DocBasics.CHAR_AMP:
        {
          targetBuffer.append(XML_AMP);
          break;
        }
        case DocBasics.CHAR_LT:
        {
          targetBuffer.append(DocBasics.XML_LT);
          break;
        }
        case DocBasics.CHAR_GT:
        {
          targetBuffer.append(DocBasics.XML_GT);
          break;
        }
        case DocBasics.CHAR_QUOT:
        {
          targetBuffer.append(DocBasics.XML_QUOT);
          break;
        }
        default:
        {
          targetBuffer.append(character);
        } // breaking is not necessary
      }
    }
    return targetBuffer.toString();
  }


  /**
   * Converts each character of the string to its hexadecimal code
   * and concatenates the results.
   *
   * @param string  String to convert.
   * @return The hexadecimal representation.
   */
  public static String convertToHex(String string)
  {
    // Integer.toHexString prints each char code in lower case without leading zeros, so widths
    // vary: "A" gives "41" and a newline gives "a", so "A" followed by a newline gives "41a". The
    // output has no fixed width per character. A null string throws NullPointerException.
    char[]  tmpArray = string.toCharArray();
    StringBuffer result = new StringBuffer();
    for (int i=0; i<tmpArray.length; i++)
    {
      result.append(Integer.toHexString(tmpArray[i]));
    }
    return result.toString();
  }


  /**
   * Splits 'string' into segments separated by 'separator'.<br>
   * Returns <code>null</code> if no 'separator' is in 'string'.
   *
   * @param  string      The string to go apart.
   * @param  separator      Separates 'string'.
   * @return Each searchstring is an element in an array.
   */
  public static String[] split(String string, String separator)
  {

    // StringTokenizer treats every character of separator as a delimiter on its own and drops
    // empty tokens. So "a,,b" with "," gives {"a","b"}, and "step&sep;x" with "&sep;" gives
    // {"t","x"}, not {"step","x"}. Null is returned when the whole separator text does not occur.
    // A string made only of delimiters, such as ",", gives an empty array.
    StringTokenizer tokenizer;

    // Contains search results.

    String[] token = null;

    // Check whether something has to be done:

    if ((string == null) || (string.indexOf(separator) < 0))
    {

      return token;

    }

    // Partition string at the separator.

    tokenizer = new StringTokenizer(string, separator, false);

    // Allocate array for the result:

    token = new String[tokenizer.countTokens()];

    // The array was sized with countTokens for the same delimiters that nextToken uses, so the
    // number of tokens read matches its length and i stays within bounds.
    int i = 0;

    // Flush result into token array:

    try
    {

      while (tokenizer.hasMoreTokens())
      {

        token[i] = tokenizer.nextToken();

        i++;

      }
    }

    catch (NoSuchElementException e)
    {

      // nothing to do

    }

    return token;

  }


}
