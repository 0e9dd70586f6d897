package com.ibm.doc.base;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
  *
  * This class provides containers and convenience methods.
  *
  */

public class DocBasics {

    public static final String DOC_PRODUCTNAME = "Document Connect for ASF";
    //Version Number
    public static final String DOC_VERSION = "1.2.2.1.1601 ";
    public static final String DOC_LICENSETEXT_EN = "Licensed Materials - Property of Example Corp\n5655-002\n"+
                                                    "(C) Copyright Example Corp. 2003 All Rights Reserved.";
    /**
     * Each SYSTEMPROPERTY_ field is read once, when the class is initialised, and keeps that
     * value; a later System.setProperty call is not seen here. A property the running JVM does not
     * define leaves its field null. Unlike the literal constants in this class, these are not
     * compile-time constants, so other classes read them at run time rather than having the value
     * copied in when they are compiled.
     */
    public static final String SYSTEMPROPERTY_JAVAVERSION = System.getProperty("java.version");
    public static final String SYSTEMPROPERTY_JAVAVENDOR = System.getProperty("java.vendor");
    public static final String SYSTEMPROPERTY_JAVAVENDORURL = System.getProperty("java.vendor.url");
    public static final String SYSTEMPROPERTY_JAVAHOME = System.getProperty("java.home");
    public static final String SYSTEMPROPERTY_JAVACLASSVERSION = System.getProperty("java.class.version");
    public static final String SYSTEMPROPERTY_JAVACLASSPATH = System.getProperty("java.class.path");
    public static final String SYSTEMPROPERTY_JAVALIBRARYPATH = System.getProperty("java.library.path");
    public static final String SYSTEMPROPERTY_JAVAIOTMPDIR = System.getProperty("java.io.tmpdir");
    /**
     * Like every field in this group, these two are null on any JVM that defines no such property,
     * so code that reads them must allow for null.
     */
    public static final String SYSTEMPROPERTY_JAVAEXTDIRS = System.getProperty("java.ext.dirs");
    public static final String SYSTEMPROPERTY_JAVAENDORSEDDIRS = System.getProperty("java.endorsed.dirs");
    public static final String SYSTEMPROPERTY_JAVARTVERSION = System.getProperty("java.runtime.version");
    public static final String SYSTEMPROPERTY_OSNAME = System.getProperty("os.name");
    public static final String SYSTEMPROPERTY_OSARCH = System.getProperty("os.arch");
    public static final String SYSTEMPROPERTY_OSVERSION = System.getProperty("os.version");
    public static final String SYSTEMPROPERTY_FILEENCODING = System.getProperty("file.encoding");
    public static final String SYSTEMPROPERTY_FILEENCODINGPKG = System.getProperty("file.encoding.pkg");
    public static final String SYSTEMPROPERTY_FILESEPARATOR = System.getProperty("file.separator");
    public static final String SYSTEMPROPERTY_PATHSEPARATOR = System.getProperty("path.separator");
    /**
     * appendEndOfLine appends this value in LINESEPMODE and for any mode it does not know, so such
     * output follows the platform: carriage return plus line feed on some systems, line feed alone
     * on others.
     */
    public static final String SYSTEMPROPERTY_LINESEPARATOR = System.getProperty("line.separator");
    public static final String SYSTEMPROPERTY_USERNAME = System.getProperty("user.name");
    public static final String SYSTEMPROPERTY_USERHOME = System.getProperty("user.home");
    public static final String SYSTEMPROPERTY_USERDIR = System.getProperty("user.dir");
    public static final String SYSTEMPROPERTY_USERREGION = System.getProperty("user.region");
    public static final String SYSTEMPROPERTY_USERLANGUAGE = System.getProperty("user.language");
    public static final String SYSTEMPROPERTY_USERTIMEZONE = System.getProperty("user.timezone");
    /**
     * These single letters are what translateBooleanToYesOrNo writes and what
     * translateYesOrNoToBoolean accepts, ignoring case. Several attribute and flag constants
     * further down are defined as YES or NO, so changing either letter changes all of them at
     * once.
     */
    public static final String YES = "Y";
    public static final String NO = "N";
    //Object Flags
    public static final String START = "Start";
    public static final String END = "End";
    //Control Objects
    public static final String GLOBAL_CONTROLOBJECT = "GLOBALOBJ";
    public static final String CONTEXT_INITDATA = "CONTEXT_INITDATA";
    public static final String UNIFIEDROOT = "UNIFIEDROOT";

    /**
     * Both prologues end with a newline, so when a document is built by appending to one of them,
     * the root element starts on its own line. Only the encoding name differs between the two.
     */
    public static final String XML_IDENTIFICATION_TAG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    public static final String XML_IDENTIFICATION_ISO8859_1_TAG = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n";
    /**
     * {0} is a MessageFormat placeholder for the stylesheet href. It is enclosed in double quotes,
     * which MessageFormat leaves alone; a single apostrophe in this template would instead start a
     * quoted section and hide the placeholder.
     */
    public static final String XML_STYLESHEET_TEMPLATE_TAG = "<?xml-stylesheet type=\"text/xsl\" href=\"{0}\"?>";
    public static final String XML_STYLESHEET_PATH = "./xsl/";
    public static final String XML_STYLESHEET_PREFIX = "doc";
    /**
     * XML_STYLESHEET_EXTENSION and XML_XML_EXTENSION include the leading dot, unlike the bare
     * extensions such as XSLEXTENSION and XMLEXTENSION further down, so the two families cannot be
     * swapped without adding or removing the dot.
     */
    public static final String XML_STYLESHEET_EXTENSION = ".xsl";
    public static final String XML_XML_EXTENSION = ".xml";

    /**
     * Takes eight arguments, {0} to {7}. When it is filled through completeString, every argument
     * the caller does not supply becomes a single blank; for example, five arguments leave objt,
     * server and appname each set to one space.
     */
    public static final String XML_ASF_OBJECTLIST_START_TAG =
    /* {0} - ASF System individual ID
    {1} - Language ID
    {2} - Signature
    {3} - Action Counter Value
    {4} - Ccmd */
    "<OLi sid=\"{0}\" lang=\"{1}\" sigm=\"{2}\" actcnt=\"{3}\" ccmd=\"{4}\" objt=\"{5}\" server=\"{6}\" appname=\"{7}\">\n";

    public static final String XML_ASF_OBJECTLIST_END_TAG = "</OLi>\n";

    /**
     * {0} is the element name here and again in XML_ASF_OBJECT_END_TAG, so the same value has to
     * be passed to both for the element to close. The id attribute always gets the prefix nv- in
     * front of {1}, so an object called X becomes id "nv-X".
     */
    public static final String XML_ASF_OBJECT_START_TAG =
    /* {0} - Tag name (e.g. Ref, Prop, LRR...)
    {1} - Object name
    {2} - Object active state
    {3} - Read-Only state
    {4} - XML Attributes not being specified for data objects */

    "<{0} id=\"nv-{1}\" acti=\"{2}\" ro=\"{3}\">\n{4}\n";

    public static final String XML_ASF_OBJECT_END_TAG = "</{0}>\n";
    /**
     * MessageFormat inserts {0} exactly as given, so characters such as < or & in the title text
     * reach the XML unchanged unless the caller runs escapeXMLChars on them first.
     */
    public static final String XML_ASF_OBJECT_TITLE_TAG = "<Titl>{0}</Titl>\n";
    public static final String XML_ASF_OMINFO_STARTTAG = "<OMIn>";
    public static final String XML_ASF_OMINFO_ENDTAG = "</OMIn>";
    public static final String XML_ASF_SUBNAV_STARTTAG = "<SubNvg>\n";
    public static final String XML_ASF_SUBNAV_ENDTAG = "</SubNvg>\n";
    public static final String XML_ASF_SUSBNAV_ITEMTAG =
    /* {0} - Item name
       {1} - Item ID */
    "<Item name=\"{0}\" id=\"{1}\"/>\n";
    public static final String XML_ASF_SUSBNAV_PSATTR = "ps";  // Previous sibling node attribute
    public static final String XML_ASF_SUSBNAV_PPATTR = "pp";  // Previous parent node attribute
    public static final String XML_ASF_SUSBNAV_ENDATTR = "end"; // End at this node attribute

    public static final String XML_ASF_XLISTENER0 = "<ListenerXML>";
    public static final String XML_ASF_XLISTENER1 = "</ListenerXML>";

    public static final String XML_TREE_ROOT_TAG = "Doc XML Tree Root";

    public static final String XML_NVG_CONTENT_ENTRY_TAG = "ASF Navigation Node";


    /**
     * Rows are {character, entity} pairs, the shape that lookupArray and buildHashtable expect.
     * "&" comes first: if the rows are applied one after another with replaceString, the ampersand
     * is escaped before the entities from the later rows are added. In any other order "<" would
     * become "&lt;" and then "&amp;lt;". Unlike escapeXMLChars, this table also maps the
     * apostrophe.
     */
    public static final String[][] XML_SPECIALCHARACTER_REPLACEMENT_ARRAY =
       //{ORIGIN,                   REPLACEMENT}
       {{"&",                      "&amp;"},
        {">",                      "&gt;"},
        {"<",                      "&lt;"},
        {"'",                      "&apos;"},
        {"\"",                     "&quot;"}};


    public static final String HTTP = "http";
    public static final String HTTPS = "https";

    //html paths
    public static final String HTML_HELP_PATH = "/help/{0}/fsn000en.htm";

    public static final String HTML_PREVIEW_PATH = "/html/preview/";
    /**
     * The braces of the CSS rule and of the JavaScript function are written '{' and '}' so that
     * MessageFormat outputs them literally instead of reading them as placeholders. Any literal
     * brace added to this page needs the same quoting, and a literal apostrophe must be written as
     * two. Only {0}, {1} and {2} are placeholders; completeString supplies blanks for any that are
     * not passed.
     */
    public static final String HTML_LISTENER_ERROR_PAGE =
    "<!doctype html public \"-//w3c//dtd html 4.0//en\">"+
    "<html>"+
    "<head>"+
    "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=WINDOWS-1252\">"+
    "<title>{0}</title>"+  /* Page Title */
    "<style type=\"text/css\"><!--BODY '{'font-family: arial'}'--></style>"+
    "<script language=\"JavaScript\">"+
    "function fnStatus() '{'window.status = \"doc3458\";'}'"+
    "</script>"+
    "</head>"+
    "<body ONLOAD=\"fnStatus()\">"+
    "<h1>"+
    "<img src=\"images/docgsmal.gif\" border=\"0\" width=\"100\" height=\"88\" alt=\"\">"+
    "{1}"+   /* Headline */
    "</h1>"+
    "<p>{2}</p>"+  /* Text */
    "</body>"+
    "</html>";

    /**
     * Same layout and brace quoting as HTML_LISTENER_ERROR_PAGE, but with no script block and no
     * onload handler on the body, so the page sets no status text.
     */
    public static final String HTML_ERROR_PAGE =
    "<!doctype html public \"-//w3c//dtd html 4.0//en\">"+
    "<html>"+
    "<head>"+
    "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=WINDOWS-1252\">"+
    "<title>{0}</title>"+  /* Page Title */
    "<style type=\"text/css\"><!--BODY '{'font-family: arial'}'--></style>"+
    "</head>"+
    "<body>"+
    "<h1>"+
    "<img src=\"images/docgsmal.gif\" border=\"0\" width=\"100\" height=\"88\" alt=\"\">"+
    "{1}"+   /* Headline */
    "</h1>"+
    "<p>{2}</p>"+  /* Text */
    "</body>"+
    "</html>";

    //##############################################################################
    //ASF Navigation Nodes Tag Names
    public static final String XML_ASF_ENTRYLIST_TAG = "EnLi";
    /**
     * Each *_TAG_IDX equals the position of its tag in cXmlASFTagList, so getIndexFromXMLTag
     * returns exactly these numbers; "Prop", for instance, sits at position 3 and yields
     * XML_ASF_PROPERTIES_TAG_IDX. A new tag needs its name inserted into that array at the
     * position its new index gives, or lookups will return the wrong constant.
     */
    public static final int XML_ASF_ENTRYLIST_TAG_IDX = 0;

    public static final String XML_ASF_HELP_TAG = "Help";
    public static final int XML_ASF_HELP_TAG_IDX = 1;

    public static final String XML_ASF_INFO_TAG = "Info";
    public static final int XML_ASF_INFO_TAG_IDX = 2;

    public static final String XML_ASF_PROPERTIES_TAG = "Prop";
    public static final int XML_ASF_PROPERTIES_TAG_IDX = 3;

    public static final String XML_ASF_QPREVIEW_TAG = "QPrv";
    public static final int XML_ASF_QPREVIEW_TAG_IDX = 4;

    public static final String XML_ASF_LRR_TAG = "LRR";
    public static final int XML_ASF_LRR_TAG_IDX = 5;

    public static final String XML_ASF_MENU_TAG = "Menu";
    public static final int XML_ASF_MENU_TAG_IDX = 6;

    public static final String XML_ASF_PARM_TAG = "Parm";
    public static final int XML_ASF_PARM_TAG_IDX = 7;

    public static final String XML_ASF_PARMLIST_TAG = "PaLi";
    public static final int XML_ASF_PARMLIST_TAG_IDX = 8;

    public static final String XML_ASF_SP_TAG = "SPar";
    public static final int XML_ASF_SP_TAG_IDX = 9;

    public static final String XML_ASF_SPPARM_TAG = "SPPa";
    public static final int XML_ASF_SPPARM_TAG_IDX = 10;

    public static final String XML_ASF_ATD_REF_TAG = "ATDR";
    public static final int XML_ASF_ATD_REF_TAG_IDX = 11;

    public static final String XML_ASF_COMMENT_REF_TAG = "CoRe";
    public static final int XML_ASF_COMMENT_REF_TAG_IDX = 12;

    public static final String XML_ASF_INFO_REF_TAG = "InRe";
    public static final int XML_ASF_INFO_REF_TAG_IDX = 13;

    public static final String XML_ASF_LTD_REF_TAG = "LTDR";
    public static final int XML_ASF_LTD_REF_TAG_IDX = 14;

    public static final String XML_ASF_MENU_REF_TAG = "MeRe";
    public static final int XML_ASF_MENU_REF_TAG_IDX = 15;

    public static final String XML_ASF_PARM_REF_TAG = "PaRe";
    public static final int XML_ASF_PARM_REF_TAG_IDX = 16;

    public static final String XML_ASF_REF_TAG = "Ref";
    public static final int XML_ASF_REF_TAG_IDX = 17;

    public static final String XML_ASF_SP_REF_TAG = "SPRe";
    public static final int XML_ASF_SP_REF_TAG_IDX = 18;

    public static final String XML_ASF_SPPARM_REF_TAG = "SPPR";
    public static final int XML_ASF_SPPARM_REF_TAG_IDX = 19;

    public static final String XML_ASF_SEARCHRESULT_TAG = "SRes";
    public static final int XML_ASF_SEARCHRESULT_TAG_IDX = 20;

    public static final String XML_ASF_HISTLIST_TAG = "HiLi";
    public static final int XML_ASF_HISTLIST_TAG_IDX = 21;

    public static final String XML_ASF_UNKNOWN_REF_TAG = "UnRe";
    public static final int XML_ASF_UNKNOWN_REF_TAG_IDX = 22;

    public static final String XML_ASF_LTD_CONTENT_TAG = "LRes";
    public static final int XML_ASF_LTD_CONTENT_TAG_IDX = 23;

    public static final String XML_ASF_TERMINATION_TAG = "Term";
    public static final int XML_ASF_TERMINATION_TAG_IDX = 24;

    public static final String XML_ASF_OBJECTLIST_TAG = "OLi";
    public static final int XML_ASF_OBJECTLIST_TAG_IDX = 25;

    public static final String XML_ASF_USER_PROP_TAG = "UPrp";
    public static final int XML_ASF_USER_PROP_TAG_IDX = 26;

    public static final String XML_ASF_RESULT_ENTRY_TAG = "ReEn";
    public static final int XML_ASF_RESULT_ENTRY_TAG_IDX = 27;

    public static final String XML_ASF_ADMIN_TAG = "Admin";
    public static final int XML_ASF_ADMIN_TAG_IDX = 28;

    public static final String XML_ASF_SEARCHPARAMETER_TAG = "FDlg";
    /**
     * 56 does not follow 28 because the configuration and NLS tags take 29 to 55. "FDlg" is the
     * last element of cXmlASFTagList and sits at position 56, which keeps this index correct.
     */
    public static final int XML_ASF_SEARCHPARAMETER_TAG_IDX = 56;


    //##############################################################################
    //Configuration Tag Names

    public static final String XML_CFG_NW_CONFIGURATION_TAG = "DocNetworkConfiguration";
    /**
     * The configuration tags carry on the same numbering from 29 and are listed in cXmlASFTagList
     * directly after "Admin", in the order of these index constants.
     */
    public static final int XML_CFG_NW_CONFIGURATION_TAG_IDX = 29;
    public static final String XML_CFG_HOST_TAG = "Host";
    public static final int XML_CFG_HOST_TAG_IDX = 30;
    public static final String XML_CFG_CONNECTION_TAG = "Connection";
    public static final int XML_CFG_CONNECTION_TAG_IDX = 31;
    public static final String XML_CFG_CONFIGURATION_TAG = "DocConfiguration";
    public static final int XML_CFG_CONFIGURATION_TAG_IDX = 32;
    public static final String XML_CFG_XSL_CONVERSION_TAG = "DocXSLConversion";
    public static final int XML_CFG_XSL_CONVERSION_TAG_IDX = 33;
    public static final String XML_CFG_LOGGING_TAG = "Logging";
    public static final int XML_CFG_LOGGING_TAG_IDX = 34;
    public static final String XML_CFG_TRACING_TAG = "Tracing";
    public static final int XML_CFG_TRACING_TAG_IDX = 35;
    public static final String XML_CFG_ASFSERVLET_TAG = "ASFServlet";
    public static final int XML_CFG_ASFSERVLET_TAG_IDX = 36;
    public static final String XML_CFG_PREVIEW_TAG = "Preview";
    public static final int XML_CFG_PREVIEW_TAG_IDX = 37;
    public static final String XML_CFG_PREVIEW_TRANSFORM_TAG = "Transform";
    public static final int XML_CFG_PREVIEW_TRANSFORM_TAG_IDX = 38;
    public static final String XML_CFG_SECURITY_TAG = "Security";
    public static final int XML_CFG_SECURITY_TAG_IDX = 39;
    public static final String XML_CFG_SPELLCHECK_TAG = "Spellcheck";
    public static final int XML_CFG_SPELLCHECK_TAG_IDX = 40;
    public static final String XML_CFG_NLS_TAG = "NLS";
    public static final int XML_CFG_NLS_TAG_IDX = 41;
    public static final String XML_CFG_NETWORK_TAG = "Network";
    public static final int XML_CFG_NETWORK_TAG_IDX = 42;
    public static final String XML_CFG_TESTENV_TAG = "TestEnv";
    public static final int XML_CFG_TESTENV_TAG_IDX = 43;
    public static final String XML_CFG_XSL_TAG = "XSL";
    public static final int XML_CFG_XSL_TAG_IDX = 44;
    public static final String XML_CFG_XSLCONVERSION_TAG = "XSLConversion";
    public static final int XML_CFG_XSLCONVERSION_TAG_IDX = 45;
    public static final String XML_CFG_BUTTON_LIST_TAG = "ButtonList";
    public static final int XML_CFG_BUTTON_LIST_TAG_IDX = 46;
    public static final String XML_CFG_CLIENT_BUTTONS_TAG = "ClientButtons";
    public static final int XML_CFG_CLIENT_BUTTONS_TAG_IDX = 47;
    public static final String XML_CFG_CLIENT_MENUS_TAG = "ClientMenus";
    public static final int XML_CFG_CLIENT_MENUS_TAG_IDX = 48;
    public static final String XML_CFG_CLIENT_TOOLBAR_TAG = "ClientToolbar";
    public static final int XML_CFG_CLIENT_TOOLBAR_TAG_IDX = 49;
    public static final String XML_CFG_EDITOR_BUTTONS_TAG = "EditorButtons";
    public static final int XML_CFG_EDITOR_BUTTONS_TAG_IDX = 50;
    public static final String XML_CFG_EDITOR_TOOLBAR_TAG = "EditorToolbar";
    public static final int XML_CFG_EDITOR_TOOLBAR_TAG_IDX = 51;
    public static final String XML_CFG_MAILING_TAG = "Mailing";
    public static final int XML_CFG_MAILING_TAG_IDX = 52;
    public static final String XML_CFG_PREVIEW_TRANSFORM_PATH_TAG = "TransformPath";
    public static final int XML_CFG_PREVIEW_TRANSFORM_PATH_TAG_IDX = 53;

    //##############################################################################
    //NLS Document Content Tag Names
    public static final String XML_BASE_DOCNLS_TAG = "DocNLS";
    /**
     * The two NLS tags take positions 54 and 55 in cXmlASFTagList, just before "FDlg" at 56.
     */
    public static final int XML_BASE_DOCNLS_TAG_IDX = 54;
    public static final String XML_NLS_CFG_LABEL_TAG = "Label";
    public static final int XML_NLS_CFG_LABEL_TAG_IDX = 55;

    //##############################################################################
    //Language Codes and Names
    public static final String LANGUAGE_DANISH = "DANISH",
                               LANGUAGE_DUTCH = "DUTCH",
                               LANGUAGE_ENGLISH = "ENGLISH",
                               LANGUAGE_FRENCH = "FRENCH",
                               LANGUAGE_GERMAN = "GERMAN",
                               LANGUAGE_SPANISH = "SPANISH";

    /**
     * Each two-letter code pairs with the language name of the same position in the list above;
     * LANGUAGECODE_LANGUAGE_ARRAY records that pairing row by row.
     */
    public static final String LANGUAGECODE_DANISH = "da",
                               LANGUAGECODE_DUTCH = "nl",
                               LANGUAGECODE_ENGLISH = "en",
                               LANGUAGECODE_FRENCH = "fr",
                               LANGUAGECODE_GERMAN = "de",
                               LANGUAGECODE_SPANISH = "es";



    /**
     * The names follow the same order as the rows of LANGUAGECODE_LANGUAGE_ARRAY, so index i here
     * names the language of row i there; this order differs from DOC_LANG_2DIGIT.
     */
    public static final String[] LANGUAGE_ARRAY =
       {LANGUAGE_DANISH,
        LANGUAGE_DUTCH,
        LANGUAGE_ENGLISH,
        LANGUAGE_FRENCH,
        LANGUAGE_GERMAN,
        LANGUAGE_SPANISH};

    /**
     * Rows are {code, name}, the shape lookupArray and buildHashtable expect:
     * lookupArray(LANGUAGECODE_LANGUAGE_ARRAY, "fr", 0) returns "FRENCH", and searching "FRENCH"
     * in column 1 returns "fr". The search is case-sensitive, so "FR" finds nothing.
     */
    public static final String[][] LANGUAGECODE_LANGUAGE_ARRAY =
      {{LANGUAGECODE_DANISH, LANGUAGE_DANISH},
       {LANGUAGECODE_DUTCH, LANGUAGE_DUTCH},
       {LANGUAGECODE_ENGLISH, LANGUAGE_ENGLISH},
       {LANGUAGECODE_FRENCH, LANGUAGE_FRENCH},
       {LANGUAGECODE_GERMAN, LANGUAGE_GERMAN},
       {LANGUAGECODE_SPANISH, LANGUAGE_SPANISH}};

    /**
     * The default code and default name are the two halves of one row, "en" and "ENGLISH", so each
     * maps to the other through the table above.
     */
    public static final String DEFAULT_LANGUAGECODE = LANGUAGECODE_ENGLISH;
    public static final String DEFAULT_LANGUAGE = LANGUAGE_ENGLISH;

    //##############################################################################
    //Dictionary Filenames and Dictionary Names
    public static final String DICTFILE_EXTENSION = ".dic",
                               DICTFILE_ADDENDA = "addenda" + DICTFILE_EXTENSION,        //addenda (User dictionary)
                               DICTFILE_AFRIKAAN = "afrikaan" + DICTFILE_EXTENSION,      //Afrikaan
                               DICTFILE_AKTUEEL = "aktueel" + DICTFILE_EXTENSION,        //aktueel
                               DICTFILE_AUS = "aus" + DICTFILE_EXTENSION,                //aus
                               DICTFILE_BRASIL = "brasil" + DICTFILE_EXTENSION,          //brasil
                               DICTFILE_CANADIEN = "canadien" + DICTFILE_EXTENSION,      //canadien
                               DICTFILE_CATALA = "catala" + DICTFILE_EXTENSION,          //catala
                               DICTFILE_DANSK = "dansk" + DICTFILE_EXTENSION,            //dansk
                               DICTFILE_DEUTSCH = "deutsch" + DICTFILE_EXTENSION,        //deutsch
                               DICTFILE_DEUTSCH2 = "deutsch2" + DICTFILE_EXTENSION,      //deutsch2
                               DICTFILE_DSCHWEIZ = "dschweiz" + DICTFILE_EXTENSION,      //dschweiz
                               DICTFILE_ESPANA = "espana" + DICTFILE_EXTENSION,          //espana
                               DICTFILE_FRANCAIS = "francais" + DICTFILE_EXTENSION,      //francais
                               DICTFILE_ISLENSK = "islensk" + DICTFILE_EXTENSION,        //islensk
                               DICTFILE_ITALIANO = "italiano" + DICTFILE_EXTENSION,      //italiano
                               DICTFILE_NEDERLND = "nederlnd" + DICTFILE_EXTENSION,      //nederlnd
                               DICTFILE_NEDPLUS = "nedplus" + DICTFILE_EXTENSION,        //nedplus
                               DICTFILE_NORBOK = "norbok" + DICTFILE_EXTENSION,          //norbok
                               DICTFILE_NORNYN = "nornyn" + DICTFILE_EXTENSION,          //nornyn
                               DICTFILE_PORTUGAL = "portugal" + DICTFILE_EXTENSION,      //portugal
                               DICTFILE_SUOMI = "suomi" + DICTFILE_EXTENSION,            //suomi
                               DICTFILE_SVENSK = "svensk" + DICTFILE_EXTENSION,          //svensk
                               DICTFILE_UK = "uk" + DICTFILE_EXTENSION,                  //uk
                               DICTFILE_US = "us" + DICTFILE_EXTENSION;                  //us

    /**
     * Each DICTNAME_ value is the text of its own constant name, e.g. "DICTNAME_DANSK".
     * DICTIONARYFILE_DICTIONARYNAME_ARRAY ties each one to its .dic file name.
     */
    public static final String DICTNAME_ADDENDA = "DICTNAME_ADDENDA",         //addenda (User dictionary)
                               DICTNAME_AFRIKAAN = "DICTNAME_AFRIKAAN",       //Afrikaan
                               DICTNAME_AKTUEEL = "DICTNAME_AKTUEEL",         //aktueel
                               DICTNAME_AUS = "DICTNAME_AUS",                 //aus
                               DICTNAME_BRASIL = "DICTNAME_BRASIL",           //brasil
                               DICTNAME_CANADIEN = "DICTNAME_CANADIEN",       //canadien
                               DICTNAME_CATALA = "DICTNAME_CATALA",           //catala
                               DICTNAME_DANSK = "DICTNAME_DANSK",             //dansk
                               DICTNAME_DEUTSCH = "DICTNAME_DEUTSCH",         //deutsch
                               DICTNAME_DEUTSCH2 = "DICTNAME_DEUTSCH2",       //deutsch2
                               DICTNAME_DSCHWEIZ = "DICTNAME_DSCHWEIZ",       //dschweiz
                               DICTNAME_ESPANA = "DICTNAME_ESPANA",           //espana
                               DICTNAME_FRANCAIS = "DICTNAME_FRANCAIS",       //francais
                               DICTNAME_ISLENSK = "DICTNAME_ISLENSK",         //islensk
                               DICTNAME_ITALIANO = "DICTNAME_ITALIANO",       //italiano
                               DICTNAME_NEDERLND = "DICTNAME_NEDERLND",       //nederlnd
                               DICTNAME_NEDPLUS = "DICTNAME_NEDPLUS",         //nedplus
                               DICTNAME_NORBOK = "DICTNAME_NORBOK",           //norbok
                               DICTNAME_NORNYN = "DICTNAME_NORNYN",           //nornyn
                               DICTNAME_PORTUGAL = "DICTNAME_PORTUGAL",       //portugal
                               DICTNAME_SUOMI = "DICTNAME_SUOMI",             //suomi
                               DICTNAME_SVENSK = "DICTNAME_SVENSK",           //svensk
                               DICTNAME_UK = "DICTNAME_UK",                   //uk
                               DICTNAME_US = "DICTNAME_US";                   //us



    /**
     * This array holds the DICTNAME_ identifiers rather than file names. DICTIONARYFILENAME_ARRAY
     * holds the file names in the same order, so position i in both refers to one dictionary;
     * index 8, for instance, is DICTNAME_DEUTSCH here and "deutsch.dic" there. An entry added to
     * one array needs one at the same position in the other.
     */
    public static final String[] DICTIONARYFILE_ARRAY =
       {DICTNAME_ADDENDA,    DICTNAME_AFRIKAAN,  DICTNAME_AKTUEEL,
        DICTNAME_AUS,        DICTNAME_BRASIL,    DICTNAME_CANADIEN,
        DICTNAME_CATALA,     DICTNAME_DANSK,     DICTNAME_DEUTSCH,
        DICTNAME_DEUTSCH2,   DICTNAME_DSCHWEIZ,  DICTNAME_ESPANA,
        DICTNAME_FRANCAIS,   DICTNAME_ISLENSK,   DICTNAME_ITALIANO,
        DICTNAME_NEDERLND,   DICTNAME_NEDPLUS,   DICTNAME_NORBOK,
        DICTNAME_NORNYN,     DICTNAME_PORTUGAL,  DICTNAME_SUOMI,
        DICTNAME_SVENSK,     DICTNAME_UK,        DICTNAME_US};

    /**
     * Every entry is a bare name followed by DICTFILE_EXTENSION, e.g. "us.dic", which is also the
     * value of DEFAULT_DICTIONARYFILE.
     */
    public static final String[] DICTIONARYFILENAME_ARRAY =
       {DICTFILE_ADDENDA,    DICTFILE_AFRIKAAN,  DICTFILE_AKTUEEL,
        DICTFILE_AUS,        DICTFILE_BRASIL,    DICTFILE_CANADIEN,
        DICTFILE_CATALA,     DICTFILE_DANSK,     DICTFILE_DEUTSCH,
        DICTFILE_DEUTSCH2,   DICTFILE_DSCHWEIZ,  DICTFILE_ESPANA,
        DICTFILE_FRANCAIS,   DICTFILE_ISLENSK,   DICTFILE_ITALIANO,
        DICTFILE_NEDERLND,   DICTFILE_NEDPLUS,   DICTFILE_NORBOK,
        DICTFILE_NORNYN,     DICTFILE_PORTUGAL,  DICTFILE_SUOMI,
        DICTFILE_SVENSK,     DICTFILE_UK,        DICTFILE_US};


    /**
     * Rows are {file name, dictionary name}, in the same order as the two arrays above.
     * lookupArray on this table with "dansk.dic" in column 0 returns "DICTNAME_DANSK", and column
     * 1 maps the name back to the file.
     */
    public static final String[][] DICTIONARYFILE_DICTIONARYNAME_ARRAY =
       {//     Dictionary Filename,           Dictionary Name
        {      DICTFILE_ADDENDA,             DICTNAME_ADDENDA},
        {      DICTFILE_AFRIKAAN,            DICTNAME_AFRIKAAN},
        {      DICTFILE_AKTUEEL,             DICTNAME_AKTUEEL},
        {      DICTFILE_AUS,                 DICTNAME_AUS},
        {      DICTFILE_BRASIL,              DICTNAME_BRASIL},
        {      DICTFILE_CANADIEN,            DICTNAME_CANADIEN},
        {      DICTFILE_CATALA,              DICTNAME_CATALA},
        {      DICTFILE_DANSK,               DICTNAME_DANSK},
        {      DICTFILE_DEUTSCH,             DICTNAME_DEUTSCH},
        {      DICTFILE_DEUTSCH2,            DICTNAME_DEUTSCH2},
        {      DICTFILE_DSCHWEIZ,            DICTNAME_DSCHWEIZ},
        {      DICTFILE_ESPANA,              DICTNAME_ESPANA},
        {      DICTFILE_FRANCAIS,            DICTNAME_FRANCAIS},
        {      DICTFILE_ISLENSK,             DICTNAME_ISLENSK},
        {      DICTFILE_ITALIANO,            DICTNAME_ITALIANO},
        {      DICTFILE_NEDERLND,            DICTNAME_NEDERLND},
        {      DICTFILE_NEDPLUS,             DICTNAME_NEDPLUS},
        {      DICTFILE_NORBOK,              DICTNAME_NORBOK},
        {      DICTFILE_NORNYN,              DICTNAME_NORNYN},
        {      DICTFILE_PORTUGAL,            DICTNAME_PORTUGAL},
        {      DICTFILE_SUOMI,               DICTNAME_SUOMI},
        {      DICTFILE_SVENSK,              DICTNAME_SVENSK},
        {      DICTFILE_UK,                  DICTNAME_UK},
        {      DICTFILE_US,                  DICTNAME_US}};

    //Default Dictionary Filename
    public static final String DEFAULT_DICTIONARYFILE = DICTFILE_US;

    //##############################################################################
    //Token Types and Names
    public static final int TOKEN_TYPE_ACRONYM = 205,
                            TOKEN_TYPE_ARABIC = 310,
                            TOKEN_TYPE_CAPITALIZEDWORD = 203,
                            TOKEN_TYPE_CJKDATE = 401,
                            TOKEN_TYPE_CJKNUMBER = 400,
                            TOKEN_TYPE_CJKNUMBER1 = 490,
                            TOKEN_TYPE_CURRENCY = 109,
                            TOKEN_TYPE_DATE = 105,
                            TOKEN_TYPE_DEVANAGARI = 330,
                            TOKEN_TYPE_EMAIL = 102,
                            TOKEN_TYPE_FILEPATH = 101,
                            TOKEN_TYPE_HAN = 302,
                            TOKEN_TYPE_HEBREW = 311,
                            TOKEN_TYPE_IDEOGRAPHIC = 300,
                            TOKEN_TYPE_JAPANESE_HIRAGANA = 301,
                            TOKEN_TYPE_JAPANESE_KATAKANA = 304,
                            TOKEN_TYPE_KOREAN = 303,
                            TOKEN_TYPE_LAO = 321,
                            TOKEN_TYPE_LOWERCASEWORD = 201,
                            TOKEN_TYPE_NUMBER = 103,
                            TOKEN_TYPE_PARAGRAPH_BREAK = 3,
                            TOKEN_TYPE_PUNCTUATION = 1,
                            TOKEN_TYPE_ROMAN = 206,
                            TOKEN_TYPE_SENTENCE_BREAK = 2,
                            TOKEN_TYPE_TEL = 108,
                            TOKEN_TYPE_THAI = 320,
                            TOKEN_TYPE_TIME = 106,
                            TOKEN_TYPE_UNKNOWN = 0,
                            TOKEN_TYPE_UPPERCASEWORD = 202,
                            TOKEN_TYPE_URL = 104,
                            TOKEN_TYPE_VERSION = 500,
                            TOKEN_TYPE_WHITESPACE = 10,
                            TOKEN_TYPE_WORD = 200,
                            TOKEN_TYPE_WORDLIKESEQUENCE = 100,
                            TOKEN_TYPE_ZH_IDEO_LARGE_NUMBER = 421,
                            TOKEN_TYPE_ZH_IDEO_NUMBER = 420,
                            TOKEN_TYPE_ZH_IDEO_SEQUENCE = 425;


    //used only for configuration
    public static final String[] IGNORETOKENTYPEUSEDINCONFIGURATION_ARRAY =
       {"TOKEN_TYPE_ACRONYM",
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
     * Rows are {constant name, value as decimal text} and repeat every TOKEN_TYPE_ int above, so a
     * name read as text can be turned into its number: lookupArray(IGNORETOKENTYPE_ARRAY,
     * "TOKEN_TYPE_URL", 0) gives "104", and convertIntegerStringToInt("104", -1) gives 104, the
     * value of TOKEN_TYPE_URL. The values are plain strings, so a change to an int above must be
     * copied here by hand. IGNORETOKENTYPEUSEDINCONFIGURATION_ARRAY lists 21 of these names and
     * none of the script-specific ones such as ARABIC, HAN or THAI.
     */
    public static final String[][] IGNORETOKENTYPE_ARRAY =
         //Constant Name                     Value
       {{"TOKEN_TYPE_ACRONYM",              "205"},
        {"TOKEN_TYPE_ARABIC",               "310"},
        {"TOKEN_TYPE_CAPITALIZEDWORD",      "203"},
        {"TOKEN_TYPE_CJKDATE",              "401"},
        {"TOKEN_TYPE_CJKNUMBER",            "400"},
        {"TOKEN_TYPE_CJKNUMBER1",           "490"},
        {"TOKEN_TYPE_CURRENCY",             "109"},
        {"TOKEN_TYPE_DATE",                 "105"},
        {"TOKEN_TYPE_DEVANAGARI",           "330"},
        {"TOKEN_TYPE_EMAIL",                "102"},
        {"TOKEN_TYPE_FILEPATH",             "101"},
        {"TOKEN_TYPE_HAN",                  "302"},
        {"TOKEN_TYPE_HEBREW",               "311"},
        {"TOKEN_TYPE_IDEOGRAPHIC",          "300"},
        {"TOKEN_TYPE_JAPANESE_HIRAGANA",    "301"},
        {"TOKEN_TYPE_JAPANESE_KATAKANA",    "304"},
        {"TOKEN_TYPE_KOREAN",               "303"},
        {"TOKEN_TYPE_LAO",                  "321"},
        {"TOKEN_TYPE_LOWERCASEWORD",        "201"},
        {"TOKEN_TYPE_NUMBER",               "103"},
        {"TOKEN_TYPE_PARAGRAPH_BREAK",      "3"},
        {"TOKEN_TYPE_PUNCTUATION",          "1"},
        {"TOKEN_TYPE_ROMAN",                "206"},
        {"TOKEN_TYPE_SENTENCE_BREAK",       "2"},
        {"TOKEN_TYPE_TEL",                  "108"},
        {"TOKEN_TYPE_THAI",                 "320"},
        {"TOKEN_TYPE_TIME",                 "106"},
        {"TOKEN_TYPE_UNKNOWN",              "0"},
        {"TOKEN_TYPE_UPPERCASEWORD",        "202"},
        {"TOKEN_TYPE_URL",                  "104"},
        {"TOKEN_TYPE_VERSION",              "500"},
        {"TOKEN_TYPE_WHITESPACE",           "10"},
        {"TOKEN_TYPE_WORD",                 "200"},
        {"TOKEN_TYPE_WORDLIKESEQUENCE",     "100"},
        {"TOKEN_TYPE_ZH_IDEO_LARGE_NUMBER", "421"},
        {"TOKEN_TYPE_ZH_IDEO_NUMBER",       "420"},
        {"TOKEN_TYPE_ZH_IDEO_SEQUENCE",     "425"}};

    //##############################################################################
    //IBM MQ Series Default Constants
    public static final int DEFAULT_MQ_TIMEOUT = 3600,
                            DEFAULT_MQ_THRESHOLD = 50,
                            DEFAULT_MQ_WAITINTERVALL = 120;

    //##############################################################################
    //Password Security Default Constants
    public static final String DEFAULT_PASSWORD_SECURITY_CLASS = "com.ibm.doc.security.DocSecurityImplementation";

    //##############################################################################
    //XML Default Constants
    public static final String XML_DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

    /**
     * Active and inactive are defined as YES and NO, so they are "Y" and "N".
     * XML_ATTRIB_VALUE_ACTIVE_EXT adds "E" as a third letter value alongside them.
     */
    public static final String XML_ATTRIB_VALUE_ACTIVE = YES;
    public static final String XML_ATTRIB_VALUE_INACTIVE = NO;
    public static final String XML_ATTRIB_VALUE_ACTIVE_EXT = "E";

    /**
     * A separate numeric set of attribute values, "0", "1" and "2", held as Strings; compare them
     * with equals against attribute text, not as numbers.
     */
    public static final String XML_ATTRIB_VALUE_INACTIVE_NUM = "0";
    public static final String XML_ATTRIB_VALUE_ACTIVE_NUM = "1";
    public static final String XML_ATTRIB_VALUE_ACTIVE_2_NUM = "2";

    /**
     * These are one-character Strings, while CHAR_LT and CHAR_GT further down are char values of
     * the same two characters; the two kinds do not compare equal with equals.
     */
    public static final String XML_TAG_START_CHAR = "<";
    public static final String XML_TAG_END_CHAR = ">";

    /**
     * Always a single line feed, whatever SYSTEMPROPERTY_LINESEPARATOR holds on the running
     * platform.
     */
    public static final String XML_NEWLINE = "\n";

    /**
     * Holds the entity body without its leading ampersand, unlike XML_AMP, which is the full
     * "&amp;".
     */
    public static final String XML_AMPCODE = "amp;";

    public static final String XML_ENABLED_ATTRIB_NAME = "enable";

    //Entrytable as special XMLContainer Construction
    public static final int NVG_CONTENT_ENTRY_INDEX = 0;

    //ASF Command Separator Character
    public static final String ASF_COMMAND_SEPARATOR_CHAR = "-";

    //Server Command Separator
    public static final String HOST_COMMAND_SEPARATOR_CHAR = ";";
    public static final String HOST_COORDINATE_SEPARATOR_CHAR = ",";
    public static final String HOST_COORDINATE_START_CHAR = "(";
    public static final String HOST_COORDINATE_END_CHAR = ")";

    //Resource File Naming Scheme
    public static final String NLS_RESOURCE_FILENAME_TEMPLATE = "DocNLSResource_{0}.xml";

    /**
     * Session trace state is kept as the strings "0" and "1", not as a boolean or int.
     */
    public static final String SESSION_TRACE_NOT_ACTIVE = "0",
                               SESSION_TRACE_ACTIVE = "1";

    //##############################################################################
    //Configuration values and defaults
    public static final String DEFAULT_CFG_CUSTOMERNAME = "Example Corp";
    public static final String DEFAULT_CFG_LASTCHANGEDBY = "Example Corp";
    /**
     * A 17-digit value in the same layout as FORMATTED_TIMESTAMP, so it parses with that pattern.
     */
    public static final String DEFAULT_CFG_LASTCHANGED = "20030101000000000";

    /**
     * Selectors for appendEndOfLine: LFMODE appends a line feed, CRLFMODE a carriage return and
     * line feed, and LINESEPMODE, like any number not listed here, the platform separator.
     */
    public static final int LINESEPMODE = 0,
                            LFMODE = 1,
                            CRLFMODE = 2;

    //##############################################################################
    //Object Types used in Objectlist
    public static final String XML_ASF_OBJECT_TYPE_LTD = "L";
    public static final String XML_ASF_OBJECT_TYPE_SP = "P";
    public static final String XML_ASF_OBJECT_TYPE_COMMENT = "C";
    public static final String XML_ASF_OBJECT_TYPE_LTDROOT = "R";
    //To react on unknown object types
    public static final String XML_ASF_OBJECT_TYPE_UNKOWN = "U";

    /**
     * Three selection states as digit strings. The SELIND group below uses the same three digits
     * with meanings of its own, so a value alone does not show which set it belongs to.
     */
    public static final String XML_ASF_OBJECT_NSELECTED = "0",
                               XML_ASF_OBJECT_GRAY_SELECTED = "1",
                               XML_ASF_OBJECT_SELECTED = "2";

    public static final String XML_ASF_OBJECT_NSELIND = "0",
                               XML_ASF_OBJECT_SELIND = "1",
                               XML_ASF_OBJECT_SELINDMANDATORY = "2";

    /**
     * The ENTT, SELPROT and ACTION flag pairs below are all defined as YES and NO, so each holds
     * "Y" or "N".
     */
    public static final String XML_ASF_OBJECT_ENTTY = YES;
    public static final String XML_ASF_OBJECT_ENTTN = NO;

    public static final String XML_ASF_OBJECT_SELPROTY = YES;
    public static final String XML_ASF_OBJECT_SELPROTN = NO;


    public static final String XML_ASF_OBJECT_ACTIONREQ = YES;
    public static final String XML_ASF_OBJECT_ACTIONNREQ = NO;

    //##############################################################################
    //File Types
    public static final int TXTEXTENSIONFILTERMODE = 0;
    /**
     * Each filter mode, numbered 0 to 7, is paired with the extension on the line after it. These
     * extensions carry no leading dot, unlike DICTFILE_EXTENSION and XML_XML_EXTENSION.
     */
    public static final String TXTEXTENSION = "txt";

    public static final int XMLEXTENSIONFILTERMODE = 1;
    public static final String XMLEXTENSION = "xml";

    public static final int XSLEXTENSIONFILTERMODE = 2;
    public static final String XSLEXTENSION = "xsl";

    public static final int DICEXTENSIONFILTERMODE = 3;
    public static final String DICEXTENSION = "dic";

    public static final int TRCEXTENSIONFILTERMODE = 4;
    public static final String TRCEXTENSION = "trc";

    public static final int LOGEXTENSIONFILTERMODE = 5;
    public static final String LOGEXTENSION = "log";

    public static final int AFPEXTENSIONFILTERMODE = 6;
    public static final String AFPEXTENSION = "afp";

    public static final int PDFEXTENSIONFILTERMODE = 7;
    public static final String PDFEXTENSION = "pdf";

    //##############################################################################
    //Timestamp Format
    //Format
    // Year  (4 pos) (y)
    // Month  (2 pos) (M)
    // Day (2 pos) (d)
    // Hour (0 - 23) (H)
    // Minute (2 pos) (m)
    // Second (2 pos) (s)
    // Milliseconds (3 pos) (S)
    // Apostrophes in the format pattern are used to mark characters that must not be reflected as part of the result
    public static final String FORMATTED_TIMESTAMP = "yyyyMMddHHmmssSSS";   //20020229105959999

    //##############################################################################
    //Encrypt/Decrypt
    public static final String SCRAMBLER_ALPHABET =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    //Number of characters to be used
    public static final int SCRAMBLER_LENGTH = 8;
    //Date/time value as basis for generating the scrambling key
    public static final long SCRAMBLER_SEED = 20000101000000000L;
    //Scrambling key to be used when no other key is available
    public static final String SCRAMBLER_DEFAULT = "CHANGEME";
    //Scrambling Key Generation Modes
    public static final int GENERATE_RANDOMSCRAMBLER = 2;
    public static final int GENERATE_DEFAULTSCRAMBLER = 1;
    public static final int GENERATE_PASSINSCRAMBLER = 0;
    //Scramble Tag in the Configuration File
    public static final String SCRAMBLE_TAG = "ScrambleTag";
    //Special Encoding
    public static final String ENCODINGISO88591 = "ISO-8859-1";
    //Separator
    public static final String CRYPTO_SEPARATOR = "*";
    //Encoding Form
    public static final int ENCRYPTEDFORM = 1;
    public static final int DECRYPTEDFORM = 0;
    //Padding Character
    public static final String PADDING_CHAR = "?";
    /**
     * 63 is the code of the question mark in ASCII and ISO-8859-1, so PADDING_BYTE is the
     * single-byte form of PADDING_CHAR.
     */
    public static final byte PADDING_BYTE = 63;
    //General
    public static final int EIGHT = 8, SIXTEEN = 16;

    /**
     * The same 62 characters as SCRAMBLER_ALPHABET: 26 upper-case letters, 26 lower-case letters
     * and 10 digits.
     */
    public static final String ALPHANUMERIC =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    //Algorithm Names
    public static final String AESECBNOPADDING = "AES/ECB/NoPadding";
    //File containing the generated end-securitykey
    public static final String KEYFILENAME = "key.txt";
    //File containing the encrypted hostname, us and pwd
    public static final String HOSTNAMEPASSWORDFILENAME = "hnp.txt";
    public static final String ENCRYPTEDLITERAL = "ENCRYPTED";
    public static final String TIMESTAMPLITERAL = "TIMESTAMP";
    public static final String DONOTCHANGELITERAL = "DONOTCHANGE";
    public static final String DONOTCHANGECLEARTEXTRECORD = "DONOTCHANGE:64";
    /**
     * Evaluates to "DONOTCHANGE:64*", the clear-text record followed by CRYPTO_SEPARATOR, so the
     * two records differ only in that last character.
     */
    public static final String DONOTCHANGECIPHERTEXTRECORD = DONOTCHANGECLEARTEXTRECORD + CRYPTO_SEPARATOR;

    //##############################################################################
    //DocConfig
    public final static int DOC_CONFIG_OBJECT_MODE = 0,
                            DOC_NETWORKCONFIG_OBJECT_MODE = 1,
                            DOC_XSLCONVERSIONCONFIG_OBJECT_MODE = 2;

    public static final String DOC_CONFIG_SERVLET_CONFIGPATH = "configpath";
    public static final String DOC_CONFIG_SERVLET_CONFIGXSL = "configxsl";
    public static final String DOC_CONFIG_SERVLET_NETWORKCONFIGXSL = "networkconfigxsl";
    public static final String DOC_CONFIG_SERVLET_NETWORKCONFIGPROCESSPATH = "networkconfigprocesspath";
    public static final String DOC_CONFIG_SERVLET_ETCPATH = "etc";
    public static final String DOC_CONFIG_SERVLET_DOCNETWORKCONFIGURATIONPROCESSFILE = "DocNetworkConfigurationProcess.xml";

    //##############################################################################
    //Trace/Log File Creation Parameters
    public final static int TRCMODE = 1,
                            LOGMODE = 2;

    /**
     * These flags are compile-time constants, so each class that reads one has its value copied in
     * when that class is compiled; changing a flag here has no effect on such callers until they
     * are recompiled. The same holds for every literal String and number constant in this class.
     */
    public final static boolean TRCASYNCH = false,
                                LOGASYNCH = false,
                                LOG_ENABLED = true,
                                TRACE_ENABLED = true,
                                //If hideSensitive is 'true', the password is not written
                                //into the tracefile.
                                LOG_HIDESENSITIVE = true,
                                TRACE_HIDESENSITIVE = true,
                                SESSIONTRACE_ENABLED = true;

    /**
     * The start and end part widths add up to 16 of 18 for class names and 15 of 17 for thread
     * names, but to the full 8 for message numbers.
     */
    public final static int FORMATTED_CLASSNAME_LENGTH = 18,
                            FORMATTED_CLASSNAME_STARTPART_LENGTH = 10,
                            FORMATTED_CLASSNAME_ENDPART_LENGTH = 6,
                            FORMATTED_THREADNAME_LENGTH = 17,
                            FORMATTED_THREADNAME_STARTPART_LENGTH = 5,
                            FORMATTED_THREADNAME_ENDPART_LENGTH = 10,
                            FORMATTED_MESSAGENUMBER_LENGTH = 8,
                            FORMATTED_MESSAGENUMBER_STARTPART_LENGTH = 8,
                            FORMATTED_MESSAGENUMBER_ENDPART_LENGTH = 0;


    //##############################################################################
    //Minimal record lengths
    public static final int LOG_RECORD_MINIMALLENGTH = 100,
                            TRC_RECORD_MINIMALLENGTH = 100;

    //##############################################################################
    //ASF System Header
    public static final String TRACEFILE_TITLE = "ASF SERVER TRACE FILE",
                               TRACEFILE_ASFSERVER_HOSTNAME_TEXT =      "HOST NAME                       : ",
                               TRACEFILE_ASFSERVER_HOSTIPADDR_TEXT =    "HOST IP-ADDRESS                 : ",
                               TRACEFILE_ASFSERVER_OSARCH_TEXT =        "OPERATION SYSTEM ARCHITECTURE   : ",
                               TRACEFILE_ASFSERVER_OSNAME_TEXT =        "OPERATION SYSTEM NAME           : ",
                               TRACEFILE_ASFSERVER_OSVERS_TEXT =        "OPERATION SYSTEM VERSION        : ",
                               TRACEFILE_ASFSERVER_JAVA_VENDOR_TEXT =   "JAVA VENDOR                     : ",
                               TRACEFILE_ASFSERVER_JAVA_RTVERS_TEXT =   "JAVA RUNTIME VERSION            : ",
                               TRACEFILE_ASFSERVER_JAVA_CLSPATH_TEXT =  "JAVA CLASS PATH                 : ",
                               TRACEFILE_ASFSERVER_JAVA_CLSVERS_TEXT =  "JAVA CLASS FORMAT VERSIONNUMBER : ",
                               TRACEFILE_ASFSERVER_JAVA_LIBPATH_TEXT =  "JAVA LIBRARY PATH               : ",
                               TRACEFILE_ASFSERVER_JAVA_IOTMDIR_TEXT = "JAVA IO TEMPORARY DIRECTORY     : ",
                               TRACEFILE_ASFSERVER_JAVA_EXTDIRS_TEXT =      "JAVA EXT DIRECTORIES            : ",
                               TRACEFILE_ASFSERVER_JAVA_ENDORSEDDIRS_TEXT = "JAVA ENDORSED DIRECTORIES       : ",
                               TRACEFILE_ASFSERVER_TIMEZONE_TEXT = "TIMEZONE USED IN THIS FILE      : ",
                               TRACEFILE_ASFSERVER_USERNAME_TEXT =  "USER ACCOUNT NAME               : ",
                               TRACEFILE_ASFSERVER_USERREG_TEXT =   "USER REGION                     : ",
                               TRACEFILE_ASFSERVER_USERDIR_TEXT =   "USER DIRECTORY                  : ",
                               TRACEFILE_ASFSERVER_USERHOME_TEXT =  "USER HOME                       : ",
                               TRACEFILE_ASFSERVER_USERLANG_TEXT =  "USER LANGUAGE                   : ",
                               TRACEFILE_ASFSERVER_ASFVERSION_TEXT =    "ASF PRODUCT VERSION             : ",
                               TRACEFILE_ASFSERVER_FILEENC_TEXT = "FILE ENCODING                   : ",
                               TRACEFILE_ASFSERVER_FILEENCPKG_TEXT = "FILE ENCODING PACKAGE           : ",
                               TRACEFILE_ASFSERVER_XALANENVINFO_TEXT = "XALAN ENVIRONMENT INFORMATION   : ";



    /**
     * Every label here and in the trace header above is padded to 32 characters before the ": ",
     * e.g. "USER HOME" is followed by 23 blanks, so all values start in the same column. A new
     * label needs the same padding to stay aligned.
     */
    public static final String LOGFILE_TITLE = "ASF SERVER LOG FILE",
                               LOGFILE_ASFSERVER_OSARCH_TEXT =        "OPERATION SYSTEM ARCHITECTURE   : ",
                               LOGFILE_ASFSERVER_OSNAME_TEXT =        "OPERATION SYSTEM NAME           : ",
                               LOGFILE_ASFSERVER_OSVERS_TEXT =        "OPERATION SYSTEM VERSION        : ",
                               LOGFILE_ASFSERVER_JAVA_VENDOR_TEXT =   "JAVA VENDOR                     : ",
                               LOGFILE_ASFSERVER_JAVA_RTVERS_TEXT =   "JAVA RUNTIME VERSION            : ",
                               LOGFILE_ASFSERVER_TIMEZONE_TEXT = "TIMEZONE USED IN THIS FILE      : ",
                               LOGFILE_ASFSERVER_USERREG_TEXT =   "USER REGION                     : ",
                               LOGFILE_ASFSERVER_USERDIR_TEXT =   "USER DIRECTORY                  : ",
                               LOGFILE_ASFSERVER_USERHOME_TEXT =  "USER HOME                       : ";

    /**
     * Trace and log timestamps all reuse FORMATTED_TIMESTAMP, so record stamps and file-name
     * stamps share its 17-character layout.
     */
    public static final String TRACEFILE_RECORDTIMESTAMP = FORMATTED_TIMESTAMP;
    public static final String TRACEFILE_FILENAMETIMESTAMP = FORMATTED_TIMESTAMP;
    public static final String LOGFILE_RECORDTIMESTAMP = FORMATTED_TIMESTAMP;

    //##############################################################################
    //Log
    public static final String DEFAULT_GENERICLOGNAME = "log",
                               DEFAULT_LOG_EXTENSION = TXTEXTENSION;

    public static final int DEFAULT_LOG_NUMBEROFGENERATIONS = 1;
    public static final long DEFAULT_LOGFILE_MAXSIZE = 1000,
                             DEFAULT_LOGFILE_MINMAXSIZE = 100;

    //##############################################################################
    //Trace
    public static final String DEFAULT_GENERICTRCNAME = "trc",
                               DEFAULT_TRC_EXTENSION = TXTEXTENSION;

    /**
     * The log type and TRCTYPE_LOGTRACE below both hold "LG", so a log record and a log-type trace
     * record carry the same two-letter code.
     */
    public static final String LOGTYPE_LOGTRACE = "LG";
    /**
     * Every trace type code is two upper-case letters; TRCTYPE_LOGTRACE is defined through
     * LOGTYPE_LOGTRACE rather than its own literal.
     */
    public static final String TRCTYPE_ALLTRACES = "AL",
                               TRCTYPE_USERTRACE = "US",
                               TRCTYPE_LOGTRACE = LOGTYPE_LOGTRACE,
                               TRCTYPE_CONSTRUCTORTRACE = "CN",
                               TRCTYPE_PERFORMANCETRACE = "PF",
                               TRCTYPE_ERRORTRACE = "ER",
                               TRCTYPE_BUFFERTRACE = "BU",
                               TRCTYPE_MONITORTRACE = "MO",
                               TRCTYPE_ALWAYSTRACE = "AW";


    /**
     * Holds seven of the nine TRCTYPE_ codes: "MO" and "AW" are not in it, so code that loops over
     * this array never sees those two.
     */
    public static final String[] TRCTYPE_ARRAY =
       {TRCTYPE_ALLTRACES, TRCTYPE_USERTRACE,
        TRCTYPE_LOGTRACE, TRCTYPE_CONSTRUCTORTRACE,
        TRCTYPE_PERFORMANCETRACE, TRCTYPE_ERRORTRACE,
        TRCTYPE_BUFFERTRACE};


    public static final String DEFAULT_TRCTYPE_ALLTRACES = TRCTYPE_ALLTRACES;
    /**
     * "*" stands for all class names, paired with the all-traces type "AL" as the default trace
     * selection.
     */
    public static final String DEFAULT_TRCCLASSNAME_ALLCLASSES = "*";

    //##############################################################################
    //Default Message Number
    public static final String DEFAULT_MISSINGMESSAGENUMBER_NUMBER = "DOC0000E";
    public static final String DEFAULT_MISSINGMESSAGENUMBER_MESSAGE = "The following message number was not found in the NLS Resource File: ";

    //##############################################################################
    //Trace Dump
    public static final String RECORD_NEW_INDICATOR = "N ",
                               RECORD_CONTINUE_INDICATOR = "C ",
                               RECORD_END_INDICATOR = "E ",
                               RECORD_HEX_INDICATOR = "X ";
    //Trace Dump Mode := show Bytes in EBCDIC or ASIS (ISO-8859-1)
    public static final int DUMPEBCDIC = 1,
                            DUMPASIS = 0;

    //##############################################################################
    //STRING CONTAINERS
    public static final String BLANK = " ",
                               UNDERSCORE = "_",
                               DOT = ".",
                               HYPHEN = "-",
                               THILDE = "~",
                               SLASH = "/",
                               COLON = ":",
                               SEMICOLON = ";",
                               QUESTIONMARK = "?",
                               EXCLAMATIONMARK = "!",
                               EQUAL = "=",
                               MINUS = "-",
                               PLUS = "+";

    /**
     * Built from eight copies of BLANK and of MINUS; both results are still compile-time constants
     * and are exactly eight characters long.
     */
    public static final String BLANK8 =
    BLANK+BLANK+BLANK+BLANK+BLANK+BLANK+BLANK+BLANK,

    MINUS8 =
    MINUS+MINUS+MINUS+MINUS+MINUS+MINUS+MINUS+MINUS;

    //##############################################################################
    //CHARACTER CONTAINERS

    public static final char CHAR_AMP = '&';
    /**
     * Each CHAR_ constant pairs with the entity on the line after it, and escapeXMLChars uses
     * these pairs as its switch cases. That works only because the char fields are compile-time
     * constants.
     */
    public static final String XML_AMP = "&amp;";

    public static final char CHAR_LT = '<';
    public static final String XML_LT = "&lt;";

    public static final char CHAR_GT = '>';
    public static final String XML_GT = "&gt;";

    public static final char CHAR_QUOT = '"';
    public static final String XML_QUOT = "&quot;";

    /**
     * BACKSLASHCHAR is written with two backslashes in source because a lone backslash starts an
     * escape, but its value is one character. QUOTECHAR holds the same double quote as CHAR_QUOT.
     */
    public static final char STAR = '*',
                             ZEROCHAR = '0',
                             BLANKCHAR = ' ',
                             DOTCHAR = '.',
                             UNDERSCORECHAR = '_',
                             BACKSLASHCHAR = '\\',
                             QUOTECHAR = '"',
                             QUESTIONMARKCHAR = '?',
                             COLONCHAR = ':',
                             EXCLAMATIONMARKCHAR = '!',
                             EQUALCHAR = '=',
                             MINUSCHAR = '-',
                             PLUSCHAR = '+';


    //##############################################################################
    //Connection Types
    public static final int CONN_TYPE_IMSMQ = 0,
                            CONN_TYPE_CICS = 1,
                            CONN_TYPE_IMS = 2,
                            CONN_TYPE_CICSMQ = 3;


    //##############################################################################
    //ASF Host Communication Commands.

    public static final int REQ_SERVER_SIGNON = 0,
                            REQ_USER_SIGNON = 1,
                            REQ_USER_SIGNOFF = 2,
                            REQ_GET_GIL = 3,
                            REQ_USER_SIGNON_IM = 4,
                            REQ_USER_SIGNOFF_IM = 5,
                            REQ_PROC_ATD = 6,
                            REQ_GET_LRR = 7,
                            REQ_GET_LRR_LTD = 8,
                            REQ_GET_HELP = 9,
                            REQ_SAVE_LRR = 10,
                            REQ_FINISH_LRR = 11,
                            REQ_UPDATE_LRR = 12,
                            REQ_GET_PROPERTIES = 13,
                            REQ_DESTROY_LRR = 14,
                            REQ_UPDATE_PARMS = 15,
                            REQ_SAVE_PARMS = 16,
                            REQ_FINISH_PARMS = 17,
                            REQ_FINISH_ALL = 18,
                            REQ_GET_SEARCH = 19,
                            REQ_GET_FIND = 20,
                            REQ_RUN_CMDLINE = 21,
                            REQ_GET_FORMAT = 22,
                            REQ_LRR_PREVIEW = 23,
                            REQ_PARAM_PREVIEW = 24,
                            REQ_LRR_QUICK_PREVIEW = 25,
                            REQ_PARAM_QUICK_PREVIEW = 26,
                            REQ_GET_HELP_PARAM = 27,
                            REQ_GET_PROP_PARAM = 28,
                            REQ_PROC_EX1 = 30,
                            REQ_PROC_EX2 = 31,
                            REQ_GET_LTD_LIST = 32,
                            REQ_SAVE_TERM = 33,
                            REQ_TERM_QUICK_PREVIEW = 34,
                            REQ_TERM_PREVIEW = 35,
                            REQ_IMM_PRINT = 36,
                            REQ_SIGNON_PREV = 37,
                            REQ_SIGNON_QUICK_PREV = 38,
                            REQ_GET_LRR_ID = 39,
                            REQ_RUN_TRANSACTION = 40,
                            REQ_RES_TRANSACTION = 41,
                            REQ_DESTROY_LRR_GET_XML = 42,
                            REQ_SIGNON_WITH_DATA = 43,
                            REQ_MAIL_TEXT = 44,
                            REQ_MAIL_BIN = 45,
                            REQ_MAIL_RC = 46,
                            REQ_SIGNON_MAILINFO = 47,
                            REQ_ARCH_PPREV = 48,
                            REQ_ARCH_QPREV = 49,
                            REQ_GET_PARGS = 50;




    /**
     * These data type codes reuse the small numbers that the REQ_ codes above also use, so the two
     * sets are told apart only by where a value is read. The REQ_ codes leave 29 unassigned, with
     * 28 followed by 30.
     */
    public static final int HOST_DATA_TYPE_XML = 0,
                            HOST_DATA_TYPE_BIN = 1,
                            HOST_DATA_TYPE_VIEW = 2,
                            HOST_DATA_TYPE_DATA = 3,
                            HOST_DATA_TYPE_UTIL = 4,
                            HOST_DATA_TYPE_AFPTOFILE = 5,
                            HOST_DATA_TYPE_TXTTOFILE = 6,
                            HOST_DATA_TYPE_HTMTOFILE = 7;
    //Doc Client Commands
    public static final String DOC_CLIENT_CMD_ACTIVATE = "activate";
    public static final String DOC_CLIENT_CMD_DEACTIVATE = "deactivate";
    public static final String DOC_CLIENT_CMD_ACTIONREQUIRED = "actionrequired";
    public static final String DOC_CLIENT_CMD_NOACTIONREQUIRED = "noactionrequired";
    public static final String DOC_CLIENT_CMD_DOCSELECT = "docselect";
    public static final String DOC_CLIENT_CMD_EDITINVOKED = "editinvoked";
    public static final String DOC_CLIENT_CMD_ENTRYTOUCHED = "entrytouched";
    public static final String DOC_CLIENT_CMD_ENTRYUNTOUCHED = "entryuntouched";
    public static final String DOC_CLIENT_CMD_SELECT = "select";
    public static final String DOC_CLIENT_CMD_DESELECT = "deselect";
    public static final String DOC_CLIENT_CMD_EXPAND = "expand";
    public static final String DOC_CLIENT_CMD_COLLAPSE = "collapse";
    public static final String DOC_CLIENT_CMD_HELP = "help";
    public static final String DOC_CLIENT_CMD_PROPERTIES = "properties";
    public static final String DOC_CLIENT_CMD_DISPLAY = "display";
    public static final String DOC_CLIENT_CMD_EDIT = "edit";
    public static final String DOC_CLIENT_CMD_CREATEAFTER = "createafter";
    public static final String DOC_CLIENT_CMD_CREATEBEFORE = "createbefore";
    public static final String DOC_CLIENT_CMD_INSERTAFTER = "insertafter";
    public static final String DOC_CLIENT_CMD_INSERTBEFORE = "insertbefore";
    public static final String DOC_CLIENT_CMD_COPYAFTER = "copyafter";
    public static final String DOC_CLIENT_CMD_COPYBEFORE = "copybefore";
    public static final String DOC_CLIENT_CMD_MOVEAFTER = "moveafter";
    public static final String DOC_CLIENT_CMD_MOVEBEFORE = "movebefore";
    public static final String DOC_CLIENT_CMD_DELETE = "delete";
    public static final String DOC_CLIENT_CMD_FOCUS = "focus";
    public static final String DOC_CLIENT_CMD_NOFOCUS = "nofocus";
    public static final String DOC_CLIENT_CMD_SETTITLE = "settitle";
    public static final String DOC_CLIENT_CMD_SETVALUE = "setvalue";
    public static final String DOC_CLIENT_CMD_SETERROR = "seterror";
    public static final String DOC_CLIENT_CMD_UNSETERROR = "unseterror";
    public static final String DOC_CLIENT_CMD_MODIFIED = "modified";
    public static final String DOC_CLIENT_CMD_UNMODIFIED = "unmodified";
    public static final String DOC_CLIENT_CMD_IMPLICITCANCEL = "implicitcancel";

    public static final String DOC_CLIENT_CMD_HISTORYSELECT = "hselect";

    public static final String DOC_CLIENT_CMD_SHORTCUTSON = "showentrynames";
    public static final String DOC_CLIENT_CMD_SHORTCUTSOFF = "hideentrynames";

    public static final String DOC_CLIENT_CMD_SETSAVENAME = "setsavename";
    public static final String DOC_CLIENT_CMD_SETSAVEOWNER = "setsaveowner";
    public static final String DOC_CLIENT_CMD_SETSAVESUBJECT = "setsavesubject";
    public static final String DOC_CLIENT_CMD_SETSAVEREPLACE = "setsavereplace";

    public static final String DOC_CLIENT_CMD_RESETSP = "reset";
    public static final String DOC_CLIENT_CMD_SETGILKEY = "setgilkey";

    public static final String DOC_CLIENT_CMD_SETPRINTER_NAME = "setprintername";
    public static final String DOC_CLIENT_CMD_SETPRINTER_TYPE = "setprintertype";
    public static final String DOC_CLIENT_CMD_SETCOPIES = "setcopies";
    public static final String DOC_CLIENT_CMD_SETLEAVETERM = "setleaveterm";

    /**
     * DOC_CLIENT_CMD_MAILONLY and DOC_SERVLET_CMD_MAILONLY both hold "mailonly", so comparing
     * strings alone cannot tell the client use from the servlet use.
     */
    public static final String DOC_CLIENT_CMD_MAILONLY = "mailonly";

    public static final String DOC_CLIENT_CMD_SETPRINTACTIVATED = "setprintactivated";
    public static final String DOC_CLIENT_CMD_SETPRINTDOCPRINT = "setprintdocprint";

    public static final String DOC_CLIENT_CMD_SETMAILACTIVATED = "setmailactivated";
    public static final String DOC_CLIENT_CMD_SETMAILDOCMAIL = "setmaildocmail";

    public static final String DOC_CLIENT_CMD_SETMAILSENDER = "setmailsender";
    public static final String DOC_CLIENT_CMD_SETMAILRECIPIENTS = "setmailrecipients";
    public static final String DOC_CLIENT_CMD_SETMAILCCS = "setmailccs";
    public static final String DOC_CLIENT_CMD_SETMAILSUBJECT = "setmailsubject";
    public static final String DOC_CLIENT_CMD_SETMAILFORMATSELECTEDINDEX = "setmailformatselectedindex";
    public static final String DOC_CLIENT_CMD_SETMAILDOCTEMPLATENAME = "setmaildoctemplatename";

    public static final String DOC_CLIENT_CMD_REFLTD = "refltd";

    //Doc host commands
    //Template for Feature-Enrichment-Entry-Elements:
    public static final String DOC_HOST_CMD_DELETE = "DELETEENTRY";
    /**
     * Start and end commands come in pairs named X and ENDX, such as CREATEENTRY and
     * ENDCREATEENTRY; DELETEENTRY above has no end counterpart.
     */
    public static final String DOC_HOST_CMD_CREATE_START = "CREATEENTRY";
    public static final String DOC_HOST_CMD_CREATE_END = "ENDCREATEENTRY";
    /**
     * A complete XML document with its own prologue declaring WINDOWS-1252, unlike the UTF-8 and
     * ISO-8859-1 prologues above. It contains no {n} placeholders.
     */
    public static final String DOC_HOST_CMD_SP_TEMPLATE = "<?xml version=\"1.0\" encoding=\"WINDOWS-1252\"?><SPar><Ref name=\"\" vers=\"0\" type=\"P\" stat=\"3\" accd=\"0\" own=\"\" lmu=\"\" lmd=\"197001\" lmt=\"000000\" help=\"\" actn=\"0\"><Titl>Template</Titl><EnTe></EnTe></Ref></SPar>";
    public static final String DOC_HOST_CMD_INSERT_START = "INSERTENTRY";
    public static final String DOC_HOST_CMD_INSERT_END = "ENDINSERTENTRY";
    public static final String DOC_HOST_CMD_MODIFY_START = "MODIFYENTRY";
    public static final String DOC_HOST_CMD_MODIFY_FA_START = "MODIFYENTRYFA";
    public static final String DOC_HOST_CMD_MODIFY_END = "ENDMODIFYENTRY";
    public static final String DOC_HOST_CMD_MODIFY_FA_END = "ENDMODIFYENTRYFA";
    public static final String DOC_HOST_CMD_MODIFYTEXT_START = "MODIFYTEXT";
    public static final String DOC_HOST_CMD_MODIFYTEXT_END = "ENDMODIFYTEXT";
    public static final String DOC_HOST_CMD_MOVE_START = "MOVEENTRY";
    public static final String DOC_HOST_CMD_MOVE_END = "ENDMOVEENTRY";
    public static final String DOC_HOST_CMD_BEFORE = "BEFORE";
    public static final String DOC_HOST_CMD_AFTER = "AFTER";
    public static final String DOC_HOST_CMD_GILKEY = "GILKEY";
    public static final String DOC_HOST_CMD_FROMCOORDINATES = "FROMCOORDINATES";
    //Template for Search-Parm-Prompt-Elements
    public static final String DOC_HOST_CMD_MODIFY_PARM_START = "MODIFYPARMENTRY";
    public static final String DOC_HOST_CMD_MODIFY_PARM_END = "ENDMODIFYPARMENTRY";
    //Template for History-List-Elements
    public static final String DOC_HOST_CMD_HISTORYLIST_START = "HISTORYLIST";
    public static final String DOC_HOST_CMD_HISTORYLIST_END = "ENDHISTORYLIST";
    public static final String DOC_HOST_CMD_HISTORYKEY = "HISTORYKEY";
    //Template for Properties-Elements
    public static final String DOC_HOST_CMD_PROPERTIES_START = "GETPROPERTIES;";
    /**
     * Both properties commands already end with ";", the value of HOST_COMMAND_SEPARATOR_CHAR,
     * unlike the other host commands in this group.
     */
    public static final String DOC_HOST_CMD_PROPERTIES_END = "ENDGETPROPERTIES;";
    //Special commands
    public static final String DOC_HOST_CMD_LRRNAME = "LRRNAME";
    public static final String DOC_HOST_CMD_LRRENTRY = "LRRENTRY";
    public static final String DOC_HOST_CMD_PARMENTRY = "PARMENTRY";

    public static final String DOC_HOST_CMD_GETLRRENTRYBYNAME = "GETLRRENTRYBYNAME";
    public static final String DOC_HOST_CMD_GETLRRITEXT = "GETITEXTBYNAME";
    public static final String DOC_HOST_CMD_RESETENTRY = "RESETENTRY";
    public static final String DOC_HOST_CMD_LRRENTRYFA = "LRRENTRYFA";

    public static final String DOC_HOST_CMD_BUILD_LRR = "BUILD_LRR";
    public static final String DOC_HOST_CMD_SHOW_QUICKPREVIEW = "SHOW_QPREV";
    public static final String DOC_HOST_CMD_SHOW_PRINTPREVIEW = "SHOW_PPREV";
    public static final String DOC_HOST_CMD_SHOW_INFO = "SHOW_INFO";
    public static final String DOC_HOST_CMD_SHOW_MAILINFO = "SHOW_MAILINFO";

    public static final String DOC_HOST_CMD_ARCHIV_PPREV = "ARCH_PPREV";
    public static final String DOC_HOST_CMD_ARCHIV_QPREV = "ARCH_QPREV";

    //##############################################################################
    //Servlet Container Path
    public static final String DOC_SERVLETCONTEXT_DOCUMENTROOT = "DocumentRoot";

    //##############################################################################
    //Artificial Constants used within the servlet
    public static final String DOC_SERVLET_STARTMSG = "DocASFServlet started";
    /**
     * Holds the same text, "configpath", as DOC_CONFIG_SERVLET_CONFIGPATH; if both name the same
     * parameter, a change to one must be made to the other.
     */
    public static final String DOC_SERVLET_CONFIGPATH = "configpath";
    /**
     * Both names use the java:comp/env prefix of the standard Java EE component naming
     * environment, followed by the entry name.
     */
    public static final String DOC_SERVLET_WAS_5_REF_CFGPATH = "java:comp/env/ConfigPath";
    public static final String DOC_SERVLET_WAS_5_REF_INSTALLPATH = "java:comp/env/InstallPath";

    public static final String DOC_SERVLET_INSTALL_PATH_DELIM = ".ear";

    public static final String DOC_SERVLET_CONFIG_FILE = "DocConfiguration.xml";
    public static final String DOC_SERVLET_CONFIG_DIR = "config";
    //To get the configuration / data path from the naming context
    public static final String NAMING_CONFIGHOME = "dc4asf_confighome";
    public static final String NAMING_DATAHOME = "dc4asf_datahome";

    /**
     * Each value here is its constant name in lower case without the DOC_SERVLET_ prefix, e.g.
     * DOC_SERVLET_CLEANUPPERIOD is "cleanupperiod".
     */
    public static final String DOC_SERVLET_DEFAULTLANGUAGE = "defaultlanguage";
    public static final String DOC_SERVLET_CLEANUPPERIOD = "cleanupperiod";
    public static final String DOC_SERVLET_MAXIMUMAGE = "maximumage";
    public static final String DOC_SERVLET_PREVIEWDIRECTORY = "previewdirectory";
    public static final String DOC_SERVLET_PREVIEWHTMLPATH = "previewhtmlpath";
    public static final String DOC_SERVLET_PRINTPREVIEWTYPE = "printpreviewtype";
    public static final String DOC_SERVLET_MAILSESSIONNAME = "mailsessionname";
    public static final String DOC_SERVLET_GENERICTRCFILENAME = "generictrcfilename";
    public static final String DOC_SERVLET_GENERICTRCFILEEXTENSION = "generictrcfileextension";
    public static final String DOC_SERVLET_GENERICLOGFILENAME = "genericlogfilename";
    public static final String DOC_SERVLET_GENERICLOGFILEEXTENSION = "genericlogfileextension";
    public static final String DOC_SERVLET_XSLPATH = "xslpath";
    public static final String DOC_SERVLET_IGNORETOKENLISTARRAYSTRING = "ignoretokenlistarraystring";
    public static final String DOC_SERVLET_ADDENDADICTIONARY = "addendadictionary";
    public static final String DOC_SERVLET_MAXNUMBEROFCORRECTSUGGESTIONS = "maxnumberofcorrectsuggestions";
    public static final String DOC_SERVLET_SPELLCHECKENABLED = "spellcheckenabled";
    public static final String DOC_SERVLET_ENABLEDDICTIONARIES = "enableddictionaries";
    public static final String DOC_SERVLET_DICTIONARYPATH = "dictionarypath";
    public static final String DOC_SERVLET_LEXANALYZERLANGUAGECODE = "lexanalyzerlanguagecode";

    public static final String DOC_SERVLET_POSTCONTENTTYPE = "application/x-www-form-urlencoded";
    /**
     * When filled through completeString, {0} becomes the one value passed in, so {"x"} gives
     * "/index_x.html". The two HTML file names below take their {0} in the same way.
     */
    public static final String DOC_SERVLET_INDEXFILENAME = "/index_{0}.html";

    public static final String DOC_SERVLET_W4WFILENAME = "/html/docw4w_{0}.html";
    public static final String DOC_SERVLET_W4ATDFILENAME = "/html/docatdinprogress_{0}.html";
    public static final String DOC_SERVLET_FRAMESETFOCUS = "/html/docframesetfocus.html";
    public static final String DOC_SERVLET_SAVE2CLL = "C";
    public static final String DOC_SERVLET_SAVE2SLL = "S";
    public static final String DOC_SERVLET_SAVE2WLL = "W";
    public static final String DOC_SERVLET_AFP_URL_KEYWORD = "?resurl=";

    public static final String DOC_SERVLET_ASFIDENTIFIER = "fsn",
                               DOC_SERVLET_LRRPROMPTIDENTIFIER = "lpp",
                               DOC_SERVLET_LRRPROMPTSPIDENTIFIER = "lsp",
                               DOC_SERVLET_ATDPROMPTIDENTIFIER = "app",
                               DOC_SERVLET_ROOTIDENTIFIER = "root",
                               DOC_SERVLET_AFPIDENTIFIER = "afp",
                               DOC_SERVLET_PDFIDENTIFIER = "pdf";

    /**
     * Like the other bare extensions, this one has no leading dot.
     */
    public static final String DOC_PRINT_PREVIEW_TMP_FILE_EXT = "tmp";
    //Protocol Keywords
    public static final String DOC_SERVLET_CMD_KEYWORD = "cm",
                               DOC_SERVLET_OK_KEYWORD = "OK",
                               DOC_SERVLET_RELOAD_KEYWORD = "RELOAD",
                               DOC_SERVLET_BUSY_KEYWORD = "BUSY",
                               DOC_SERVLET_ERROR_KEYWORD = "ERROR",
                               DOC_SERVLET_UNKNOWN_VALUE = "---",
                               DOC_SERVLET_BUTTONTYPE_CLOSE = "close",
                               DOC_SERVLET_BUTTONTYPE_BACK = "back",
                               DOC_SERVLET_SIGNONMODE_EXPLICIT = "explicit",
                               DOC_SERVLET_SIGNONMODE_IMPLICIT = "implicit";
    //Bookmark
    public static final String DOC_SERVLET_SHORTCUTS_ON = "show";
    public static final String DOC_SERVLET_SHORTCUTS_OFF = "hide";
    //Representation
    public static final String DOC_SERVLET_EQUALCHAR = EQUAL,
                               DOC_SERVLET_ARG_SEPERATORCHAR = "&",
                               DOC_SERVLET_LIST_SEPERATORCHAR = "&sep;";
    //ASF Servlet Messages
    //Initialisation and Startup
    public static final String DOC_SERVLET_1000E = "An error occurred during the initialization of the servlet parent class.",
                               DOC_SERVLET_1010E = "An error occurred during the initialization of the servlet.",
                               DOC_SERVLET_1011E = "The servlet init parameter configpath could not be read.",
                               DOC_SERVLET_1012E = "The instance of the global configuration class could not be created",
                               DOC_SERVLET_1013E = "The instance of the trace class could not be created",
                               DOC_SERVLET_1014E = "The instance of the servlet configuration object could not be retrieved from the global configuration object",
                               DOC_SERVLET_1015E = "The servlet default language could not be retrieved from the servlet configuration object",
                               DOC_SERVLET_1016E = "The instance of the default language object could not be created",
                               DOC_SERVLET_1017E = "The instance of the log object could not be created",
                               DOC_SERVLET_1018E = "The instance of the spellcheck configuration object could not be retrieved from the global configuration object",
                               DOC_SERVLET_1019E = "The dictionary path could not be retrieved from the spellcheck configuration object",
                               DOC_SERVLET_1020E = "The list of active dictionaries could not be retrieved from the spellcheck configuration object",
                               DOC_SERVLET_1021E = "The instance of the network configuration object could not be retrieved from the global configuration object",
                               DOC_SERVLET_1022E = "The session control parameters could not be retrieved from the servlet configuration object",
                               DOC_SERVLET_1023E = "The session control object could not be created",
                               DOC_SERVLET_1024E = "No access to the HttpServletResponse object",
                               DOC_SERVLET_1025E = "The list of supported languages could not be read from the global configuration object",
                               DOC_SERVLET_1026E = "The list of configured host connections could not be read from the network configuration object",
                               DOC_SERVLET_1027E = "The preview directory could not be retrieved from the servlet configuration object",
                               DOC_SERVLET_1028E = "The preview HTML path could not be retrieved from the servlet configuration object",
                               DOC_SERVLET_1029E = "The performance tools could not be loaded.",
                               DOC_SERVLET_1030E = "A XSLT transformer configuration exception has occurred.",
                               DOC_SERVLET_1031E = "A XSLT transformer exception has occurred.";
    public static final String DOC_SERVLET_1204E = "Print Preview: Initialization error (Configuration !!).",
                               DOC_SERVLET_1205E = "Password Security: Initialization error (Configuration !!).",
                               DOC_SERVLET_1207E = "The 'Security' element does not exist in DocConfiguration.xml.",
                               DOC_SERVLET_1208E = "The content of the 'Path' Element below the 'Security' element in DocConfiguration.xml does not exist.",
                               DOC_SERVLET_1209E = "An error occurred when reading/writing hnp.txt.",
                               DOC_SERVLET_1210E = "The (full) document conversion path does not exist or is invalid.";
    //Array Index
    public static final int DOC_SERVLET_IDX_INITAPPLET = 0;
    /**
     * Each DOC_SERVLET_IDX_ value equals the row of its command in DOC_SERVLET_COMMANDS and the
     * case that maps it back in getServletCmdFromIdx, and getIndexFromCommand returns these same
     * numbers. A new command needs an index one past the last, a row appended to
     * DOC_SERVLET_COMMANDS at that position and a matching case, or the three will disagree.
     */
    public static final String DOC_SERVLET_CMD_INITAPPLET = "initapplet";
    public static final int DOC_SERVLET_IDX_SIGNONEXPLICIT = 1;
    public static final String DOC_SERVLET_CMD_SIGNONEXPLICIT = "signonexplicit";
    public static final int DOC_SERVLET_IDX_SIGNONIMPLICIT = 2;
    public static final String DOC_SERVLET_CMD_SIGNONIMPLICIT = "signonimplicit";
    public static final int DOC_SERVLET_IDX_MENUSELECT = 3;
    public static final String DOC_SERVLET_CMD_MENUSELECT = "menuselect";
    public static final int DOC_SERVLET_IDX_LRRGETSP = 4;
    public static final String DOC_SERVLET_CMD_LRRGETSP = "lrrgetsp";
    public static final int DOC_SERVLET_IDX_LRRUPDATE = 5;
    public static final String DOC_SERVLET_CMD_LRRUPDATE = "lrrupdate";
    public static final int DOC_SERVLET_IDX_LRRSAVE = 6;
    public static final String DOC_SERVLET_CMD_LRRSAVE = "lrrsave";
    public static final int DOC_SERVLET_IDX_LRRFINISH = 7;
    public static final String DOC_SERVLET_CMD_LRRFINISH = "lrrfinish";
    public static final int DOC_SERVLET_IDX_LRRRESUME = 8;
    public static final String DOC_SERVLET_CMD_LRRRESUME = "lrrresume";
    public static final int DOC_SERVLET_IDX_LRRCANCEL = 9;
    public static final String DOC_SERVLET_CMD_LRRCANCEL = "lrrcancel";
    public static final int DOC_SERVLET_IDX_LRRRESET = 10;
    public static final String DOC_SERVLET_CMD_LRRRESET = "lrrreset";
    public static final int DOC_SERVLET_IDX_PARAMETERSAVE = 11;
    public static final String DOC_SERVLET_CMD_PARAMETERSAVE = "parametersave";
    public static final int DOC_SERVLET_IDX_PARAMETERFINISH = 12;
    public static final String DOC_SERVLET_CMD_PARAMETERFINISH = "parameterfinish";
    public static final int DOC_SERVLET_IDX_LRRPREVIEW = 13;
    public static final String DOC_SERVLET_CMD_LRRPREVIEW = "lrrpreview";
    public static final int DOC_SERVLET_IDX_PARAMETERPREVIEW = 14;
    public static final String DOC_SERVLET_CMD_PARAMETERPREVIEW = "parameterpreview";
    public static final int DOC_SERVLET_IDX_LRRQUICKPREVIEW = 15;
    public static final String DOC_SERVLET_CMD_LRRQUICKPREVIEW = "lrrquickpreview";
    public static final int DOC_SERVLET_IDX_PARAMETERQUICKPREVIEW = 16;
    public static final String DOC_SERVLET_CMD_PARAMETERQUICKPREVIEW = "parameterquickpreview";
    public static final int DOC_SERVLET_IDX_SPELLCHECK = 17;
    public static final String DOC_SERVLET_CMD_SPELLCHECK = "spellcheck";
    public static final int DOC_SERVLET_IDX_GETPROPERTIESBYKEY = 18;
    public static final String DOC_SERVLET_CMD_GETPROPERTIESBYKEY = "getpropertiesbykey";
    public static final int DOC_SERVLET_IDX_GETPROPERTIESBYCOOR = 19;
    public static final String DOC_SERVLET_CMD_GETPROPERTIESBYCOOR = "getpropertiesbycoor";
    public static final int DOC_SERVLET_IDX_GETHELP = 20;
    public static final String DOC_SERVLET_CMD_GETHELP = "gethelp";
    public static final int DOC_SERVLET_IDX_GETSPSEARCHPARAMETERS = 21;
    public static final String DOC_SERVLET_CMD_GETSPSEARCHPARAMETERS = "getspsearchparameters";
    public static final int DOC_SERVLET_IDX_GETSPSEARCHRESULTS = 22;
    public static final String DOC_SERVLET_CMD_GETSPSEARCHRESULTS = "getspsearchresults";
    public static final int DOC_SERVLET_IDX_CANCEL = 23;
    public static final String DOC_SERVLET_CMD_CANCEL = "cancel";
    public static final int DOC_SERVLET_IDX_STATUS = 24;
    public static final String DOC_SERVLET_CMD_STATUS = "status";
    public static final int DOC_SERVLET_IDX_RELOAD = 25;
    public static final String DOC_SERVLET_CMD_RELOAD = "reload";
    public static final int DOC_SERVLET_IDX_DELETESESSION = 26;
    public static final String DOC_SERVLET_CMD_DELETESESSION = "deletesession";
    public static final int DOC_SERVLET_IDX_LOGINPAGE = 27;
    /**
     * The command string is "login", shorter than the constant name suggests, so an exact lookup
     * through getIndexFromCommand must use this text.
     */
    public static final String DOC_SERVLET_CMD_LOGINPAGE = "login";
    public static final int DOC_SERVLET_IDX_EXIT1 = 28;
    public static final String DOC_SERVLET_CMD_EXIT1 = "exit1";
    public static final int DOC_SERVLET_IDX_EXIT2 = 29;
    public static final String DOC_SERVLET_CMD_EXIT2 = "exit2";
    public static final int DOC_SERVLET_IDX_TRACE = 30;
    public static final String DOC_SERVLET_CMD_TRACE = "trace";
    public static final int DOC_SERVLET_IDX_PERFORMANCETRACE = 31;
    public static final String DOC_SERVLET_CMD_PERFORMANCETRACE = "performancetrace";
    public static final int DOC_SERVLET_IDX_LISTGETSP = 32;
    public static final String DOC_SERVLET_CMD_LISTGETSP = "listgetsp";
    public static final int DOC_SERVLET_IDX_STANDALONEGETSP = 33;
    public static final String DOC_SERVLET_CMD_STANDALONEGETSP = "standalonegetsp";
    public static final int DOC_SERVLET_IDX_LISTGETLTD = 34;
    public static final String DOC_SERVLET_CMD_LISTGETLTD = "listgetltd";
    public static final int DOC_SERVLET_IDX_RETRIEVESEARCHRESULT = 35;
    public static final String DOC_SERVLET_CMD_RETRIEVESEARCHRESULT = "retrievesearchresult";
    public static final int DOC_SERVLET_IDX_RELEASESEARCHRESULT = 36;
    public static final String DOC_SERVLET_CMD_RELEASESEARCHRESULT = "releasesearchresult";
    public static final int DOC_SERVLET_IDX_COMMANDLINE = 37;
    public static final String DOC_SERVLET_CMD_COMMANDLINE = "commandline";
    public static final int DOC_SERVLET_IDX_RELOADHTML = 38;
    public static final String DOC_SERVLET_CMD_RELOADHTML = "reloadhtml";
    public static final int DOC_SERVLET_IDX_TERMSAVE = 39;
    public static final String DOC_SERVLET_CMD_TERMSAVE = "termsave";
    public static final int DOC_SERVLET_IDX_TERMQUICKPREVIEW = 40;
    public static final String DOC_SERVLET_CMD_TERMQUICKPREVIEW = "termquickpreview";
    public static final int DOC_SERVLET_IDX_TERMPREVIEW = 41;
    public static final String DOC_SERVLET_CMD_TERMPREVIEW = "termpreview";
    public static final int DOC_SERVLET_IDX_TERMCOLLATEPRINT = 42;
    public static final String DOC_SERVLET_CMD_TERMCOLLATEPRINT = "termcollateprint";
    public static final int DOC_SERVLET_IDX_TERMIMMEDIATEPRINT = 43;
    public static final String DOC_SERVLET_CMD_TERMIMMEDIATEPRINT = "termimmediateprint";
    public static final int DOC_SERVLET_IDX_TERMFAX = 44;
    public static final String DOC_SERVLET_CMD_TERMFAX = "termfax";
    public static final int DOC_SERVLET_IDX_GETPREVIEWFRAMESET = 45;
    public static final String DOC_SERVLET_CMD_GETPREVIEWFRAMESET = "getpreviewframeset";
    public static final int DOC_SERVLET_IDX_STORESPTEXT = 46;
    public static final String DOC_SERVLET_CMD_STORESPTEXT = "storesptext";
    public static final int DOC_SERVLET_IDX_SESSIONUSERTRACE = 47;
    public static final String DOC_SERVLET_CMD_SESSIONUSERTRACE = "sessionusertrace";
    public static final int DOC_SERVLET_IDX_GET_FILE = 48;
    public static final String DOC_SERVLET_CMD_GET_FILE = "getfile";
    public static final int DOC_SERVLET_IDX_RELOAD_CONFIG = 49;
    public static final String DOC_SERVLET_CMD_RELOAD_CONFIG = "reloadconfig";
    public static final int DOC_SERVLET_IDX_IGNORE_REQUEST = 50;
    public static final String DOC_SERVLET_CMD_IGNORE_REQUEST = "ignorerequest";
    /**
     * From here on the fields are declared final static instead of static final; the order of
     * modifiers has no effect.
     */
    public final static int DOC_SERVLET_IDX_MAILONLY = 51;
    public final static String DOC_SERVLET_CMD_MAILONLY = "mailonly";
    public final static int DOC_SERVLET_IDX_SIGNONDATA = 52;
    public final static String DOC_SERVLET_CMD_SIGNONDATA = "signonwithdata";
    public final static int DOC_SERVLET_IDX_RUNTRANSACTION = 53;
    public final static String DOC_SERVLET_CMD_RUNTRANSACTION = "runtransaction";
    public final static int DOC_SERVLET_IDX_RESUMETRANSACTION = 54;
    public final static String DOC_SERVLET_CMD_RESUMETRANSACTION = "resumetransaction";

    public final static int DOC_SERVLET_IDX_TERMCOLLATEPRINTANDMAIL = 55;
    public final static String DOC_SERVLET_CMD_TERMCOLLATEPRINTANDMAIL = "termcollateprintandmail";
    public final static int DOC_SERVLET_IDX_TERMIMMEDIATEPRINTANDMAIL = 56;
    public final static String DOC_SERVLET_CMD_TERMIMMEDIATEPRINTANDMAIL = "termimmediateprintandmail";

    /**
     * "listoptparagraphs" is the last row of DOC_SERVLET_COMMANDS, at position 57.
     */
    public final static int DOC_SERVLET_IDX_LISTOPTPARAGRAPHS = 57;
    public final static String DOC_SERVLET_CMD_LISTOPTPARAGRAPHS = "listoptparagraphs";

    //Arguments
    public static final String DOC_SERVLET_ARG_SESSIONID = "sessionid";
    public static final String DOC_SERVLET_ARG_LANGUAGE = "language";
    public static final String DOC_SERVLET_ARG_COMMANDLIST = "commandlist";
    public static final String DOC_SERVLET_ARG_SEARCHPARAMETERS = "searchparameters";
    public static final String DOC_SERVLET_ARG_PROPERTIESKEY = "propertieskey";
    public static final String DOC_SERVLET_ARG_NUMBER = "number";
    public static final String DOC_SERVLET_ARG_TEXT = "text";
    public static final String DOC_SERVLET_ARG_USERID = "userid";
    public static final String DOC_SERVLET_ARG_PASSWORD = "password";
    public static final String DOC_SERVLET_ARG_HOSTNICKNAME = "hostnickname";
    public static final String DOC_SERVLET_ARG_ASFGILOBJECT = "asfgilobject";
    public static final String DOC_SERVLET_ARG_ASFSESSINFO = "asfsessinfo";
    public static final String DOC_SERVLET_ARG_TIMESTAMP = "timestamp";
    public static final String DOC_SERVLET_ARG_USINGAPPLET = "usingapplet";
    public static final String DOC_SERVLET_ARG_JAVAOBJREPLY = "javaobjreply";
    public static final String DOC_SERVLET_ARG_NEWWINDOW = "newwindow";
    public static final String DOC_SERVLET_ARG_CALLLEVEL = "calllevel";
    public static final String DOC_SERVLET_ARG_SESSIONTRACE = "sessiontrc";
    public static final String DOC_SERVLET_ARG_DELETOR = "deletor";

    //Language
    public static final String[] DOC_LANG_2DIGIT =
    {"EN", "DE", "DA", "FR", "NL", "ES"};
    /**
     * Parallel to DOC_LANG_2DIGIT, so the same index holds the same language; index 1, for
     * instance, is "DE" there and "DEU" here. get2DigitLang and get3DigitLang depend on this
     * order.
     */
    public static final String[] DOC_LANG_3DIGIT =
    {"ENU", "DEU", "DAN", "FRA", "NLD", "ESP"};
    /**
     * Each row holds a command name followed by the names of the arguments it takes, so rows
     * differ in length; sessionusertrace, getfile, reloadconfig and ignorerequest have no
     * arguments. Code that reads argument columns has to use each row's own length. Row order also
     * decides fuzzy matches in getIndexFromCommand, where earlier rows win.
     */
    public static final String[][] DOC_SERVLET_COMMANDS =
    {{                               DOC_SERVLET_CMD_INITAPPLET, 			          DOC_SERVLET_ARG_LANGUAGE},
     {                            DOC_SERVLET_CMD_SIGNONEXPLICIT, 			           DOC_SERVLET_ARG_USERID, 			         DOC_SERVLET_ARG_PASSWORD, 			           DOC_SERVLET_ARG_HOSTNICKNAME},
     {                            DOC_SERVLET_CMD_SIGNONIMPLICIT, 			      DOC_SERVLET_ARG_SESSIONID, 			              DOC_SERVLET_ARG_USERID, 			   		  DOC_SERVLET_ARG_HOSTNICKNAME,                      DOC_SERVLET_ARG_CALLLEVEL,  			   	   DOC_SERVLET_ARG_ASFGILOBJECT,    		   DOC_SERVLET_ARG_ASFSESSINFO},
     {                                 DOC_SERVLET_CMD_MENUSELECT, 			      DOC_SERVLET_ARG_SESSIONID, 			          DOC_SERVLET_ARG_COMMANDLIST},
     {                                   DOC_SERVLET_CMD_LRRGETSP, 			      DOC_SERVLET_ARG_SESSIONID, 			          DOC_SERVLET_ARG_COMMANDLIST},
     {                                  DOC_SERVLET_CMD_LRRUPDATE, 			      DOC_SERVLET_ARG_SESSIONID, 			          DOC_SERVLET_ARG_COMMANDLIST},
     {                                    DOC_SERVLET_CMD_LRRSAVE, 			      DOC_SERVLET_ARG_SESSIONID, 			          DOC_SERVLET_ARG_COMMANDLIST},
     {                                  DOC_SERVLET_CMD_LRRFINISH, 			      DOC_SERVLET_ARG_SESSIONID, 			          DOC_SERVLET_ARG_COMMANDLIST},
     {                                  DOC_SERVLET_CMD_LRRRESUME, 			      DOC_SERVLET_ARG_SESSIONID, 			          DOC_SERVLET_ARG_COMMANDLIST},
     {                                  DOC_SERVLET_CMD_LRRCANCEL, 			      DOC_SERVLET_ARG_SESSIONID},
     {                                   DOC_SERVLET_CMD_LRRRESET, 			      DOC_SERVLET_ARG_SESSIONID},
     {                             DOC_SERVLET_CMD_PARAMETERSAVE, 			      DOC_SERVLET_ARG_SESSIONID},
     {                           DOC_SERVLET_CMD_PARAMETERFINISH, 			      DOC_SERVLET_ARG_SESSIONID},
     {                               DOC_SERVLET_CMD_LRRPREVIEW, 			      DOC_SERVLET_ARG_SESSIONID},
     {                         DOC_SERVLET_CMD_PARAMETERPREVIEW, 			      DOC_SERVLET_ARG_SESSIONID},
     {                          DOC_SERVLET_CMD_LRRQUICKPREVIEW, 			      DOC_SERVLET_ARG_SESSIONID},
     {                    DOC_SERVLET_CMD_PARAMETERQUICKPREVIEW, 			      DOC_SERVLET_ARG_SESSIONID},
     {                               DOC_SERVLET_CMD_SPELLCHECK, 			      DOC_SERVLET_ARG_SESSIONID, 			                DOC_SERVLET_ARG_TEXT},
     {                      DOC_SERVLET_CMD_GETPROPERTIESBYKEY, 			      DOC_SERVLET_ARG_SESSIONID,         DOC_SERVLET_ARG_PROPERTIESKEY},
     {                     DOC_SERVLET_CMD_GETPROPERTIESBYCOOR, 			      DOC_SERVLET_ARG_SESSIONID,         DOC_SERVLET_ARG_PROPERTIESKEY},
     {                                  DOC_SERVLET_CMD_GETHELP, 			      DOC_SERVLET_ARG_SESSIONID,                        DOC_SERVLET_ARG_NUMBER},
     {               DOC_SERVLET_CMD_GETSPSEARCHPARAMETERS, 			      DOC_SERVLET_ARG_SESSIONID},
     {                  DOC_SERVLET_CMD_GETSPSEARCHRESULTS, 			      DOC_SERVLET_ARG_SESSIONID,         DOC_SERVLET_ARG_SEARCHPARAMETERS},
     {                                   DOC_SERVLET_CMD_CANCEL, 			      DOC_SERVLET_ARG_SESSIONID},
     {	                                  DOC_SERVLET_CMD_STATUS, 			      DOC_SERVLET_ARG_SESSIONID},
     {	                                  DOC_SERVLET_CMD_RELOAD, 			      DOC_SERVLET_ARG_SESSIONID},
     {	                           DOC_SERVLET_CMD_DELETESESSION, 			      DOC_SERVLET_ARG_SESSIONID,         DOC_SERVLET_ARG_DELETOR},
     {                               DOC_SERVLET_CMD_LOGINPAGE, 			   	     DOC_SERVLET_ARG_LANGUAGE},
     {                                    DOC_SERVLET_CMD_EXIT1, 			      DOC_SERVLET_ARG_SESSIONID},
     {                                    DOC_SERVLET_CMD_EXIT2, 			      DOC_SERVLET_ARG_SESSIONID},
     {                                    DOC_SERVLET_CMD_TRACE, 			        DOC_SERVLET_ARG_TEXT},
     {                        DOC_SERVLET_CMD_PERFORMANCETRACE, 			        DOC_SERVLET_ARG_TEXT},
     {                                  DOC_SERVLET_CMD_LISTGETSP, 			      DOC_SERVLET_ARG_SESSIONID,         DOC_SERVLET_ARG_COMMANDLIST},
     {                           DOC_SERVLET_CMD_STANDALONEGETSP, 			      DOC_SERVLET_ARG_SESSIONID,         DOC_SERVLET_ARG_COMMANDLIST},
     {                                 DOC_SERVLET_CMD_LISTGETLTD,                  DOC_SERVLET_ARG_SESSIONID,         DOC_SERVLET_ARG_COMMANDLIST},
     {                    DOC_SERVLET_CMD_RETRIEVESEARCHRESULT,                  DOC_SERVLET_ARG_SESSIONID},
     {                    DOC_SERVLET_CMD_RELEASESEARCHRESULT,                  DOC_SERVLET_ARG_SESSIONID},
     {                             DOC_SERVLET_CMD_COMMANDLINE,                  DOC_SERVLET_ARG_SESSIONID,         DOC_SERVLET_ARG_COMMANDLIST},
     {                              DOC_SERVLET_CMD_RELOADHTML,                  DOC_SERVLET_ARG_SESSIONID},
     {                                 DOC_SERVLET_CMD_TERMSAVE,                  DOC_SERVLET_ARG_SESSIONID},
     {                      DOC_SERVLET_CMD_TERMQUICKPREVIEW,                  DOC_SERVLET_ARG_SESSIONID},
     {                              DOC_SERVLET_CMD_TERMPREVIEW,                  DOC_SERVLET_ARG_SESSIONID},
     {                   DOC_SERVLET_CMD_TERMCOLLATEPRINT,                  DOC_SERVLET_ARG_SESSIONID,         DOC_SERVLET_ARG_COMMANDLIST},
     {                 DOC_SERVLET_CMD_TERMIMMEDIATEPRINT,                  DOC_SERVLET_ARG_SESSIONID,         DOC_SERVLET_ARG_COMMANDLIST},
     {                      DOC_SERVLET_CMD_TERMFAX,                  DOC_SERVLET_ARG_SESSIONID,         DOC_SERVLET_ARG_COMMANDLIST},
     {                 DOC_SERVLET_CMD_GETPREVIEWFRAMESET,                  DOC_SERVLET_ARG_SESSIONID},
     {                              DOC_SERVLET_CMD_STORESPTEXT,                  DOC_SERVLET_ARG_SESSIONID},
     {                    DOC_SERVLET_CMD_SESSIONUSERTRACE},
     {                                DOC_SERVLET_CMD_GET_FILE},
     {                           DOC_SERVLET_CMD_RELOAD_CONFIG},
     {                         DOC_SERVLET_CMD_IGNORE_REQUEST},
     {                         DOC_SERVLET_CMD_MAILONLY, DOC_SERVLET_ARG_SESSIONID, DOC_SERVLET_ARG_COMMANDLIST},
     {                         DOC_SERVLET_CMD_SIGNONDATA, DOC_SERVLET_ARG_USERID, DOC_SERVLET_ARG_HOSTNICKNAME},
     {                       DOC_SERVLET_CMD_RUNTRANSACTION, DOC_SERVLET_ARG_USERID, DOC_SERVLET_ARG_HOSTNICKNAME},
     {                      DOC_SERVLET_CMD_RESUMETRANSACTION, DOC_SERVLET_ARG_SESSIONID},
     {               DOC_SERVLET_CMD_TERMCOLLATEPRINTANDMAIL,         DOC_SERVLET_ARG_SESSIONID,         DOC_SERVLET_ARG_COMMANDLIST},
     {             DOC_SERVLET_CMD_TERMIMMEDIATEPRINTANDMAIL,         DOC_SERVLET_ARG_SESSIONID,         DOC_SERVLET_ARG_COMMANDLIST},
     {                            DOC_SERVLET_CMD_LISTOPTPARAGRAPHS,             DOC_SERVLET_ARG_SESSIONID}};




    //##############################################################################
    //XML Utility Methods Return values
    public static final int XML_ERR_NO_ERROR                   = 0,
                             XML_ERR_INVALID_XML_STRUCTURE = 1;

    //##############################################################################
    //Command Translator Methods Return values
    public static final int ASF_ERR_NO_ERROR                   = 0,
                             ASF_ERR_INVALID_COMMAND       = 1;

    //##############################################################################
    //Document Connect Configuration Error Messages
    public static final String DOC_ERR_NO_CONFIG_INSTANCE =
    "Error: Document Connect Configuration wasn't read yet",
    DOC_ERR_NO_NLS_INSTANCE =
    "Error: Document Connect NLS Resource File wasn't read yet";

    //##############################################################################
    //Special Case Objectlist Server Commands
    //These have no corresponding system tags
    public static final String[] cASFCommandList = {DOC_CLIENT_CMD_ACTIVATE,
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
                                                    DOC_CLIENT_CMD_UNMODIFIED};

    //##############################################################################
    //XML Tag Container
    //Array index beyond range of this container will
    //cause an "ArrayIndexOutOfBoundsException"
    private static final String[] cXmlASFTagList =
    {        XML_ASF_ENTRYLIST_TAG,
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
             XML_NLS_CFG_LABEL_TAG,
             XML_ASF_SEARCHPARAMETER_TAG};

    /**
      *
      * Append 'End of Line' to StringBuffer Object, depending on separation mode.
      * @Input  buffer (StringBuffer to append End of line to)
      * @Input  mode   (Separator  mode)
      * @return StringBuffer Object
      *
      */

    public static StringBuffer appendEndOfLine(StringBuffer buffer, int mode) {

        // A null buffer comes back as null with nothing appended. Otherwise the same buffer object
        // is returned, so calls can be chained, e.g. appendEndOfLine(buf.append("x"), LFMODE).
        if ( buffer != null ) {
            switch ( mode ) {
                case LINESEPMODE: {
                    buffer.append(SYSTEMPROPERTY_LINESEPARATOR);
                    break;
                }
                case LFMODE: {
                    buffer.append('\n');
                    break;
                 }
                 case CRLFMODE: {
                     // Appends carriage return then line feed whatever the platform, unlike
                     // LINESEPMODE.
                     buffer.append('\r').append('\n');
                     break;
                 }
                 // Any mode other than 1 or 2, negative numbers included, falls back to the
                 // platform separator, the same as LINESEPMODE.
                 default: {
                     buffer.append(SYSTEMPROPERTY_LINESEPARATOR);
                     break;
                 }
            }
        }
        return buffer;
    }

    /**
      *
      * Compares each string of a one-dimensional array against
      * the 0 or 1 entries in the two-dimensional lookup table array.
      * If a match is found, the respective opposite value is taken
      * from the lookup table array and appended to a string buffer.
      * @Input  2-dimansional lookup table array
      * @Input string array for lookup
      * @Input integer value which must be 0 or 1
      * @Input separator string to be appended
      * @return String
      *
      */

    public static final String lookupStringArray( String[][] lookupTable, String[] arrayElements, int columnID, String separator ) {

        // Calls lookupArray once for each element and appends every hit followed by the separator,
        // so the result ends with a separator whenever something matched. With
        // LANGUAGECODE_LANGUAGE_ARRAY, {"de", "xx", "en"}, column 0 and ",", it returns
        // "GERMAN,ENGLISH,". Elements with no match are skipped without notice. The result is null
        // for a columnID other than 0 or 1, a null table or a null or empty element array, and ""
        // when nothing matched.
        String formattedString = null, returnString = null;
        StringBuffer buffer = null;
        int numberOfTableRow = 0;

        if ( ((columnID == 0) || (columnID == 1) )
              && (lookupTable != null) && (arrayElements != null) && (arrayElements.length > 0)
            ) {
            //Start lookup
            numberOfTableRow = arrayElements.length;
            buffer = new StringBuffer();
            // numberOfTableRow here counts the elements to look up, not the rows of the table.
            for ( int i = 0; i < numberOfTableRow; i++ ) {
                formattedString = lookupArray( lookupTable, arrayElements[i], columnID );
                if ( formattedString != null ) {
                    buffer.append(formattedString).append(separator);
                }
            }
            if ( buffer != null ) {
                returnString = buffer.toString();
            }
        }
        return returnString;
    }

    /**
      *
      * Compares a given string against the 0 or 1 entries of
      * a given two-dimensional lookup table array.
      * If a match is found, the respective opposite value is
      * returned.
      * @Input  2-dimansional lookup table array
      * @Input string for lookup
      * @Input integer value which must be 0 or 1
      * @return String
      *
      */

    public static final String lookupArray( String[][] lookupTable, String searchString, int columnID ) {

        // Scans rows from the top and stops at the first whose columnID cell equals searchString;
        // (columnID + 1) % 2 then picks the other column, 1 for 0 and 0 for 1. In
        // IGNORETOKENTYPE_ARRAY, searching "TOKEN_TYPE_URL" in column 0 returns "104". A null
        // table, a columnID outside 0 and 1, no match or a null searchString all give null. With
        // duplicate keys only the first row counts, and every row must have at least two cells.
        String formattedString = null;
        //Lookup Table Array is 2-Dimensional
        int searchIndex = 0, numberOfTableRow = 0;
        boolean foundEntry = false;

        if ( ((columnID == 0) || (columnID == 1) ) && (lookupTable != null) ) {
            //Start lookup
            numberOfTableRow = lookupTable.length;
            while ( (searchIndex < numberOfTableRow) && (foundEntry == false) )
            {
                // Null cells are passed over, so a table with null entries does not stop the scan.
                if ( (lookupTable[searchIndex][columnID] != null)
                        && (lookupTable[searchIndex][columnID].equals(searchString)) ) {
                    formattedString = lookupTable[searchIndex][((columnID + 1) % 2)];
                    foundEntry = true;
                }
                else {
                    // searchIndex only advances on a miss, so after a hit it still points at the
                    // matching row.
                    searchIndex++;
                }
            }
        }
        return formattedString;
    }

    /**
      * completeString():
      *
      * Completes the argument list with blanks to a size of 10 and formats the pattern with it
      * @Input  pattern (pattern as defined in the NLS reflecting native string
      * @Input  args    (arguments to be inserted into the pattern)
      * @return String (formatted string)
      *
      */

    public static final String completeString(String pattern, String args[]) {

        //Modified Properties File
        String formattedString = pattern;

        //Parameter Handling
        if ( (pattern != null) && (args != null) ) {
           //Format
           MessageFormat messageFormat = null;
           // Copies up to ten arguments into a fixed array of ten and fills the rest with BLANK,
           // so every placeholder from {0} to {9} gets a value; arguments past the tenth are
           // dropped. Pattern "{0} of {1}" with {"3"} gives "3 of " plus one blank, and
           // NLS_RESOURCE_FILENAME_TEMPLATE with {"de"} gives "DocNLSResource_de.xml". A null
           // pattern or null args returns the pattern unchanged, placeholders included.
           String argument[] = new String[10];
           int numberOfArgs = args.length;
           //Fill argument array
           for ( int i = 0; i < 10; i++ ) {
              // An index below numberOfArgs copies the caller's value; a null inside args stays
              // null and MessageFormat prints it as the text "null".
              if ( i < numberOfArgs ) {
                 argument[i] = args[i];
              }
              else {
                 // A single blank stands in for each missing argument, so an unused placeholder
                 // prints one space instead of its own {n} text.
                 argument[i] = BLANK;
              }
           }
           //Start Builder Process
           messageFormat = new MessageFormat("");
           // applyPattern throws IllegalArgumentException for an unbalanced brace or a malformed
           // placeholder. Apostrophes quote text in a pattern, so a literal apostrophe has to be
           // written as two.
           messageFormat.applyPattern(pattern);
           // The String array serves as the Object[] of arguments; because every value is a
           // String, no number or date formatting takes place.
           formattedString = messageFormat.format(argument);
        }
        return formattedString;
     }


   /**
    *
    * This routine fixes the problem that non-English chars stored in encoded ASCII form
    * can't be loaded directly from property files.
    *
    * This string contains "\\uXXXX" sequences where 'X" stands for a hexadecimal
    * character.
    *
    * @Input String with non-English single-byte chars
    * @Return String containing 16 bit Unicode char
    *
    */
   public static final String fixUnicodeChars(String unicodeString) {

        // Replaces each backslash followed by u and four hex digits with the character of that
        // code and copies the text between such sequences unchanged: the letter A, then backslash,
        // u and 0042, then C, becomes "ABC", because hex 42 is 66, the code of B. Without any
        // sequence the input object itself is returned, and null returns null. Fewer than four
        // characters after a backslash-u throw StringIndexOutOfBoundsException, and non-hex digits
        // throw NumberFormatException.
        String formattedString = unicodeString;
        StringBuffer buffer = null;

        if ( unicodeString != null ) {
          //Length of string to be transformed
          int unicodeStringLength = unicodeString.length();
          int startIndex = 0;
          //Search for "\\"-Constants ("\\u" = "\" and "u")
          int currentIndex = unicodeString.toString().indexOf("\\u");
          int nextIndex = 0;
          //Reset string buffer
          if ( currentIndex > -1 ) {
             // Sized to the input length, which the result never exceeds, since each six-character
             // sequence shrinks to one character.
             buffer = new StringBuffer(unicodeStringLength);
             //Loop as long as a "\\u" sequence can be found
             while ( currentIndex > -1 ) {
                 //Position of the hexadecimal digits behind "\\u"
                 nextIndex = ( currentIndex + 2 );
                 //
                 buffer.append(unicodeString.substring(startIndex, currentIndex));
                 //
                 nextIndex = nextIndex + 4; //skip the four hexadecimal digits
                 // The four characters after the backslash and u are parsed in base 16 and cast to
                 // char, covering 0 to FFFF hex, a single UTF-16 unit.
                 buffer.append((char) Integer.parseInt(unicodeString.substring(currentIndex+2,nextIndex),16));
                 startIndex = nextIndex;
                 //Search for next "\" starting behind last index
                 currentIndex = unicodeString.toString().indexOf("\\u", nextIndex);
                 //If no further sequence was found -> exit loop and append rest of originating string
                 if ( currentIndex < 0 ) {
                   // The tail after the last sequence is appended only once, when the next search
                   // finds nothing.
                   buffer.append(unicodeString.substring(startIndex, unicodeStringLength));
                 }
             }
             formattedString = buffer.toString();
          }
       }
       return formattedString;
   }

   /**
     * getFormattedTimestamp:
     */

    public static final String getFormattedTimestamp(String timestampFormat) {

      // Formats the current time with the given SimpleDateFormat pattern in the default time zone
      // and locale. A null pattern makes the constructor throw NullPointerException, and an
      // invalid one IllegalArgumentException. A new formatter is built on each call, so no
      // formatter instance is shared between threads.
      SimpleDateFormat formatter = null;
      Date currentDate = null;
      //Get Now
      currentDate = Calendar.getInstance().getTime();
      //Create Formatter
      formatter = new SimpleDateFormat(timestampFormat);
      //Return Formatted Timestamp
      return formatter.format(currentDate).toString();
   }

   /**
     * getFormattedTimestamp:
     */

    public static final String getFormattedTimestamp() {

      // Same as the overload above with FORMATTED_TIMESTAMP fixed, so for four-digit years the
      // result is 17 characters. Pattern letters are case-sensitive: MM is the month and mm the
      // minute, HH runs from 0 to 23 and S counts milliseconds.
      SimpleDateFormat formatter = null;
      Date currentDate = null;
      //Get Now
      currentDate = Calendar.getInstance().getTime();
      //Create Formatter
      formatter = new SimpleDateFormat(DocBasics.FORMATTED_TIMESTAMP);
      //Return Formatted Timestamp
      return formatter.format(currentDate).toString();
   }

   /**
     * getVersion
     */

   public static final String getVersion() {


       // Returns the DOC_VERSION constant exactly as stored, trailing blank included, with no
       // trimming.
       return (DOC_VERSION);
   }

   /**
     * get2DigitLang
     */

   public static final String get2DigitLang(String language) {

      // Walks DOC_LANG_3DIGIT and returns the DOC_LANG_2DIGIT entry at the same index, ignoring
      // case: "deu" gives "DE" and "Fra" gives "FR". An unknown code returns null, and a null
      // language throws NullPointerException at the first comparison.
      int i = 0;

      while (i < DocBasics.DOC_LANG_3DIGIT.length) {
         if (language.equalsIgnoreCase(DocBasics.DOC_LANG_3DIGIT[i]))
            return (DocBasics.DOC_LANG_2DIGIT[i]);
         else
            i++;
      }
      return (null);
   }

   /**
     * buildHashtable
     */

   public static final Hashtable buildHashtable(String[][] lookupTable, int columnID) {

        // Puts one entry for each row, with the columnID cell as key and the other cell as value;
        // with duplicate keys the later row wins, the opposite of lookupArray, which keeps the
        // first. Hashtable accepts no null key or value, so a null cell throws
        // NullPointerException. A columnID other than 0 or 1, or a null table, yields an empty
        // Hashtable rather than null. IGNORETOKENTYPE_ARRAY with column 1 maps "104" to
        // "TOKEN_TYPE_URL".
        Hashtable hashtable = new Hashtable();

        //Lookup Table Array is 2-Dimensional

        if ( ((columnID == 0) || (columnID == 1) ) && (lookupTable != null) ) {
            for ( int i = 0; i < lookupTable.length; i++ ) {
                hashtable.put(lookupTable[i][columnID], lookupTable[i][((columnID + 1) % 2)]);
            }
        }
        return hashtable;
    }

   /**
     * get3DigitLang
     */

   public static final String get3DigitLang(String language) {

      // The reverse of get2DigitLang over the same parallel arrays, ignoring case: "nl" gives
      // "NLD" and "es" gives "ESP". An unknown code returns null, and null input throws
      // NullPointerException.
      int i = 0;

      while (i < DocBasics.DOC_LANG_2DIGIT.length) {
         if (language.equalsIgnoreCase(DocBasics.DOC_LANG_2DIGIT[i]))
            return (DocBasics.DOC_LANG_3DIGIT[i]);
         else
            i++;
      }
      return (null);
   }

   /**
    * getIndexFromCommand():
    *
    * Gets Servlet command behind the last given "-" and handles "short versions"
    * that can be parts of the "-" separated command sequences.
    * If exactLookup is 'true', then the command must match exactly, if 'false',
    * a substring match is executed as well. This treatment is suitable for
    * handling of "fuzzy" commands, like from the applet console
    *
    */

   public static final int getIndexFromCommand(String cmdLine, boolean exactLookup) {

      // Keeps only the text after the last hyphen and looks it up in column 0 of
      // DOC_SERVLET_COMMANDS, whose row number is the DOC_SERVLET_IDX_ value; -1 means no match.
      // Table names are lower-cased but the input is not, so "x-lrrsave" gives 6 while "LrrSave"
      // matches nothing. In fuzzy mode the first row whose name contains the input wins: "save"
      // gives 6, ahead of parametersave and termsave, and "mail" gives 51. A line ending in a
      // hyphen returns -1, and a null line throws NullPointerException.
      String cmd = null;
      String tableCmd = null;
      //Array Index
      int cmdIdx = 0;
      int idx = -1;

      // lastIndexOf returns -1 when there is no hyphen, and adding 1 then keeps the whole line as
      // the command.
      cmd = cmdLine.substring(cmdLine.lastIndexOf(HYPHEN) + 1);
      if ( (cmd != null) && (cmd.length() > 0) ) {
         while ( (idx == -1) && (cmdIdx < DOC_SERVLET_COMMANDS.length) ) {
            tableCmd = DOC_SERVLET_COMMANDS[cmdIdx][0].toLowerCase();
            if (exactLookup) {
                if ( tableCmd.equals(cmd) ) {
                    idx = cmdIdx;
                }
            }
            else if ( ( tableCmd.indexOf(cmd) ) > -1 ) {
               idx = cmdIdx;
            }
            // cmdIdx still advances after a hit, but the loop tests idx first, so the row returned
            // is the one that matched.
            cmdIdx++;
         }
      }
      return idx;
   }

   /**
     * getIndexFromXMLTag
     */

   public static final int getIndexFromXMLTag(String tagName) {

      // A linear, case-sensitive search of cXmlASFTagList. The position found equals the matching
      // *_TAG_IDX constant: "LRR" gives 5 and "FDlg" gives 56. Null, empty or unknown names give
      // -1, and if a name were listed twice its first position would win.
      int tagIdx = 0;
      int idx = -1;

      if ( (tagName != null) && (tagName.length() > 0) ) {
         while ( (idx == -1) && (tagIdx < cXmlASFTagList.length) ) {
            if ( cXmlASFTagList[tagIdx].equals(tagName) ) {
               idx = tagIdx;
            }
            else {
               tagIdx++;
            }
         }
      }
      return idx;
   }

   /**
    * getIntFromString:
    *
    * Returns a given "integer" string as integer
    * or -1 in case of error.
    *
    */

   public static int getIntFromString(String intString) {

      // "42" gives 42, while " 42", "4.2", null and values outside the int range give -1, because
      // Integer.parseInt accepts no blanks or fractions and the exception is swallowed.
      int intValue = -1;

      if (intString != null) {
         try {
            intValue = Integer.parseInt(intString);
         }
         catch (NumberFormatException numberFormatException) {
         }
      }
      return intValue;
   }

   /**
     * readBinaryFile
     *
     * @Input filename
     * @return file content as byte array
     *
     *
     */

   public static final byte[] readBinaryFile(String filename) throws IOException  {

        // Allocates one array the size of the file and fills it from a FileInputStream. A null or
        // empty file name returns null without touching the disk, and a missing file throws
        // FileNotFoundException, a subclass of IOException, from the stream constructor.
        File file = null;
        InputStream inputStream = null;
        byte buffer[] = null;

        //Parameter Handling
        if ( (filename != null) && (filename.length() > 0) ) {
            //Construct File-Objects
            file = new File(filename);
            // File.length() is read before the stream opens, so the array size reflects the file
            // at that moment.
            buffer = new byte[(int) file.length()];
            //Construct InputStream to read the file
            inputStream = new FileInputStream(file);
            inputStream.read(buffer);
            inputStream.close();
         }
         return buffer;
     }

     /**
      * readFile
      *
      * @Input filename
      * @return file content as String
      *
      *
      */

    public static final String readFile(String filename) throws IOException {

         // Reads text in the platform default charset, line by line, and appends a line feed after
         // every line, so CR LF endings come back as LF and a last line without a terminator gains
         // one. A null or empty name returns null.
         InputStream inputStream = null;
         StringBuffer stringBuffer = null;
         String lineString = null;
         BufferedReader bufferedReader = null;

         //Parameter Handling
         if ( (filename != null) && (filename.length() > 0) ) {
            // FileInputStream throws FileNotFoundException here for a missing or unreadable file,
            // before any reader is created.
            inputStream = new FileInputStream(filename);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            stringBuffer = new StringBuffer();
            //Read file line by line
            while ( bufferedReader.ready() ) {
                lineString = bufferedReader.readLine();
                if ( lineString != null ) {
                    stringBuffer.append(lineString);
                    stringBuffer.append('\n');
                }
            }
            if ( bufferedReader != null ) {
                bufferedReader.close();
                inputStream.close();
            }
         }
         return (stringBuffer != null) ? stringBuffer.toString() : null;
     }

    /**
    * replaceString:
    *
    * replaces substring, e.g. "assume" by "ASSUME"
    *
    */

    public static final String replaceString(String oldString, String matchString, String newString) {

        // Copies oldString into a buffer, writing newString in place of each non-overlapping
        // occurrence of matchString found from left to right: "a-b-c" with "-" replaced by "+"
        // gives "a+b+c", and "aaa" with "aa" replaced by "b" gives "ba", because the search
        // resumes after the replaced text. Any null argument, or no occurrence at all, returns
        // oldString itself.
        String formattedString = oldString;
        StringBuffer buffer = null;

        if ( (matchString != null) && (newString != null) && (oldString != null) ) {
          //Length of string to be transformed
          int matchStringLength = matchString.length();
          int oldStringLength = oldString.length();
          int startIndex = 0;
          //Search for the first occurrence of matchString
          int currentIndex = oldString.toString().indexOf(matchString);
          int nextIndex = 0;
          //Reset string buffer
          if ( currentIndex > -1 ) {
             // The input length is only the starting capacity; the buffer grows when newString is
             // longer than matchString.
             buffer = new StringBuffer(oldStringLength);
             //Loop as long as matchString can be found
             while ( currentIndex > -1 ) {
                 //
                 buffer.append(oldString.substring(startIndex, currentIndex));
                 //
                 buffer.append(newString);
                 //
                 nextIndex = ( currentIndex + matchStringLength ); //starting after "matchStringLength" characters
                 startIndex = nextIndex;
                 //Search for next "matchString" starting behind last index
                 currentIndex = oldString.toString().indexOf(matchString, nextIndex);
                 //If no further match was found -> exit loop and append rest of originating string
                 if ( currentIndex < 0 ) {
                   buffer.append(oldString.substring(startIndex, oldStringLength));
                 }
             }
             formattedString = buffer.toString();
          }
       }
       return formattedString;
   }

   /**
     * writeBinaryFile
     *
     *
     * @Input  filename
     * @Input    buffer
     * @return   void
     *
     */

   public static final void writeBinaryFile(String filename, byte buffer[]) throws IOException
   {
        // Writes the whole array to the named file, creating it or replacing its previous content.
        // Nothing happens for a null or empty name or a null buffer, and failures to open or write
        // surface as IOException.
        File file = null;
        FileOutputStream fileOutputStream = null;

        //Parameter Handling
        if ( (filename != null) && (filename.length() > 0) && (buffer != null) ) {
            //Construct File-Objects
            file = new File(filename);
            //Construct OutputStream to write the file
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(buffer);
            fileOutputStream.close();
         }
   }

   /** getOS
    *
    * Returns the OS name and version
    *
    */

   public static String getOS() {

      // Reads the properties afresh on each call instead of using the SYSTEMPROPERTY_ fields,
      // giving "<name>, Version <version>"; a missing property appears as the text "null".
      StringBuffer buffer = new StringBuffer();

      buffer.append(System.getProperty("os.name"));
      buffer.append(", Version ");
      buffer.append(System.getProperty("os.version"));
      return (buffer.toString());
   }

   /** getOSArchitecture
    *
    * Returns the OS architecture
    *
    */

   public static String getOSArchitecture() {

      // Like getOS, reads the property at call time, and returns null if the JVM does not define
      // it.
      return(System.getProperty("os.arch"));
   }

   /**
     * getServletCmdFromIdx
     *
     * @Input index of the servlet command
     * @return servlet command name
     *
     */

    public static String getServletCmdFromIdx(int index) {

       // The inverse of the DOC_SERVLET_IDX_ numbering: each case returns the command string for
       // that index, so 6 gives "lrrsave". Any index with no case, including negative numbers,
       // keeps this default text.
       String cmdString = "Unknown Servlet Command";

       switch ( index ) {
            case DOC_SERVLET_IDX_INITAPPLET:
                cmdString = DocBasics.DOC_SERVLET_CMD_INITAPPLET;
                break;
            case DOC_SERVLET_IDX_SIGNONEXPLICIT:
                cmdString = DocBasics.DOC_SERVLET_CMD_SIGNONEXPLICIT;
                break;
            case DOC_SERVLET_IDX_SIGNONIMPLICIT:
                cmdString = DocBasics.DOC_SERVLET_CMD_SIGNONIMPLICIT;
                break;
            case DOC_SERVLET_IDX_MENUSELECT:
                cmdString = DocBasics.DOC_SERVLET_CMD_MENUSELECT;
                break;
            case DOC_SERVLET_IDX_LRRGETSP:
                cmdString = DocBasics.DOC_SERVLET_CMD_LRRGETSP;
                break;
            case DOC_SERVLET_IDX_LRRUPDATE:
                cmdString = DocBasics.DOC_SERVLET_CMD_LRRUPDATE;
                break;
            case DOC_SERVLET_IDX_LRRSAVE:
                cmdString = DocBasics.DOC_SERVLET_CMD_LRRSAVE;
                break;
            case DOC_SERVLET_IDX_LRRFINISH:
                cmdString = DocBasics.DOC_SERVLET_CMD_LRRFINISH;
                break;
            case DOC_SERVLET_IDX_LRRRESUME:
                cmdString = DocBasics.DOC_SERVLET_CMD_LRRRESUME;
                break;
            case DOC_SERVLET_IDX_LRRCANCEL:
                cmdString = DocBasics.DOC_SERVLET_CMD_LRRCANCEL;
                break;
            case DOC_SERVLET_IDX_LRRRESET:
                cmdString = DocBasics.DOC_SERVLET_CMD_LRRRESET;
                break;
            case DOC_SERVLET_IDX_PARAMETERSAVE:
                cmdString = DocBasics.DOC_SERVLET_CMD_PARAMETERSAVE;
                break;
            case DOC_SERVLET_IDX_PARAMETERFINISH:
                cmdString = DocBasics.DOC_SERVLET_CMD_PARAMETERFINISH;
                break;
            case DOC_SERVLET_IDX_LRRPREVIEW:
                cmdString = DocBasics.DOC_SERVLET_CMD_LRRPREVIEW;
                break;
            case DOC_SERVLET_IDX_PARAMETERPREVIEW:
                cmdString = DocBasics.DOC_SERVLET_CMD_PARAMETERPREVIEW;
                break;
            case DOC_SERVLET_IDX_LRRQUICKPREVIEW:
                cmdString = DocBasics.DOC_SERVLET_CMD_LRRQUICKPREVIEW;
                break;
            case DOC_SERVLET_IDX_PARAMETERQUICKPREVIEW:
                cmdString = DocBasics.DOC_SERVLET_CMD_PARAMETERQUICKPREVIEW;
                break;
            case DOC_SERVLET_IDX_SPELLCHECK:
                cmdString = DocBasics.DOC_SERVLET_CMD_SPELLCHECK;
                break;
            case DOC_SERVLET_IDX_GETPROPERTIESBYKEY:
                cmdString = DocBasics.DOC_SERVLET_CMD_GETPROPERTIESBYKEY;
                break;
            case DOC_SERVLET_IDX_GETPROPERTIESBYCOOR:
                cmdString = DocBasics.DOC_SERVLET_CMD_GETPROPERTIESBYCOOR;
                break;
            case DOC_SERVLET_IDX_GETHELP:
                cmdString = DocBasics.DOC_SERVLET_CMD_GETHELP;
                break;
            case DOC_SERVLET_IDX_GETSPSEARCHPARAMETERS:
                cmdString = DocBasics.DOC_SERVLET_CMD_GETSPSEARCHPARAMETERS;
                break;
            case DOC_SERVLET_IDX_GETSPSEARCHRESULTS:
                cmdString = DocBasics.DOC_SERVLET_CMD_GETSPSEARCHRESULTS;
                break;
            case DOC_SERVLET_IDX_CANCEL:
                cmdString = DocBasics.DOC_SERVLET_CMD_CANCEL;
                break;
            case DOC_SERVLET_IDX_STATUS:
                cmdString = DocBasics.DOC_SERVLET_CMD_STATUS;
                break;
            case DOC_SERVLET_IDX_RELOAD:
                cmdString = DocBasics.DOC_SERVLET_CMD_RELOAD;
                break;
            case DOC_SERVLET_IDX_DELETESESSION:
                cmdString = DocBasics.DOC_SERVLET_CMD_DELETESESSION;
                break;
            case DOC_SERVLET_IDX_LOGINPAGE:
                cmdString = DocBasics.DOC_SERVLET_CMD_LOGINPAGE;
                break;
            case DOC_SERVLET_IDX_EXIT1:
                cmdString = DocBasics.DOC_SERVLET_CMD_EXIT1;
                break;
            case DOC_SERVLET_IDX_EXIT2:
                cmdString = DocBasics.DOC_SERVLET_CMD_EXIT2;
                break;
            case DOC_SERVLET_IDX_TRACE:
                cmdString = DocBasics.DOC_SERVLET_CMD_TRACE;
                break;
            case DOC_SERVLET_IDX_PERFORMANCETRACE:
                cmdString = DocBasics.DOC_SERVLET_CMD_PERFORMANCETRACE;
                break;
            case DOC_SERVLET_IDX_LISTGETSP:
                cmdString = DocBasics.DOC_SERVLET_CMD_LISTGETSP;
                break;
            case DOC_SERVLET_IDX_STANDALONEGETSP:
                cmdString = DocBasics.DOC_SERVLET_CMD_STANDALONEGETSP;
                break;
            case DOC_SERVLET_IDX_LISTGETLTD:
                cmdString = DocBasics.DOC_SERVLET_CMD_LISTGETLTD;
                break;
            case DOC_SERVLET_IDX_RETRIEVESEARCHRESULT:
                cmdString = DocBasics.DOC_SERVLET_CMD_RETRIEVESEARCHRESULT;
                break;
            case DOC_SERVLET_IDX_RELEASESEARCHRESULT:
                cmdString = DocBasics.DOC_SERVLET_CMD_RELEASESEARCHRESULT;
                break;
            case DOC_SERVLET_IDX_COMMANDLINE:
                cmdString = DocBasics.DOC_SERVLET_CMD_COMMANDLINE;
                break;
            case DOC_SERVLET_IDX_RELOADHTML:
                cmdString = DocBasics.DOC_SERVLET_CMD_RELOADHTML;
                break;
            case DOC_SERVLET_IDX_TERMSAVE:
                cmdString = DocBasics.DOC_SERVLET_CMD_TERMSAVE;
                break;
            case DOC_SERVLET_IDX_TERMQUICKPREVIEW:
                cmdString = DocBasics.DOC_SERVLET_CMD_TERMQUICKPREVIEW;
                break;
            case DOC_SERVLET_IDX_TERMPREVIEW:
                cmdString = DocBasics.DOC_SERVLET_CMD_TERMPREVIEW;
                break;
            case DOC_SERVLET_IDX_TERMCOLLATEPRINT:
                cmdString = DocBasics.DOC_SERVLET_CMD_TERMCOLLATEPRINT;
                break;
            case DOC_SERVLET_IDX_TERMIMMEDIATEPRINT:
                cmdString = DocBasics.DOC_SERVLET_CMD_TERMIMMEDIATEPRINT;
                break;
            case DOC_SERVLET_IDX_TERMFAX:
                cmdString = DocBasics.DOC_SERVLET_CMD_TERMFAX;
                break;
            case DOC_SERVLET_IDX_GETPREVIEWFRAMESET:
                cmdString = DocBasics.DOC_SERVLET_CMD_GETPREVIEWFRAMESET;
                break;
            case DOC_SERVLET_IDX_STORESPTEXT:
                cmdString = DocBasics.DOC_SERVLET_CMD_STORESPTEXT;
                break;
            case DOC_SERVLET_IDX_SESSIONUSERTRACE:
                cmdString = DocBasics.DOC_SERVLET_CMD_SESSIONUSERTRACE;
                break;
            case DOC_SERVLET_IDX_GET_FILE:
                cmdString = DocBasics.DOC_SERVLET_CMD_GET_FILE;
                break;
            case DOC_SERVLET_IDX_RELOAD_CONFIG:
                cmdString = DocBasics.DOC_SERVLET_CMD_RELOAD_CONFIG;
                break;
            case DOC_SERVLET_IDX_IGNORE_REQUEST:
                cmdString = DocBasics.DOC_SERVLET_CMD_IGNORE_REQUEST;
                break;
            case DOC_SERVLET_IDX_MAILONLY:
                cmdString = DocBasics.DOC_SERVLET_CMD_MAILONLY;
                break;
            case DOC_SERVLET_IDX_SIGNONDATA:
                cmdString = DocBasics.DOC_SERVLET_CMD_SIGNONDATA;
                break;
            case DOC_SERVLET_IDX_RUNTRANSACTION:
                cmdString = DocBasics.DOC_SERVLET_CMD_RUNTRANSACTION;
                break;
            case DOC_SERVLET_IDX_RESUMETRANSACTION:
                cmdString = DocBasics.DOC_SERVLET_CMD_RESUMETRANSACTION;
                break;
            case DOC_SERVLET_IDX_TERMCOLLATEPRINTANDMAIL:
                cmdString = DocBasics.DOC_SERVLET_CMD_TERMCOLLATEPRINTANDMAIL;
                break;
            case DOC_SERVLET_IDX_TERMIMMEDIATEPRINTANDMAIL:
                cmdString = DocBasics.DOC_SERVLET_CMD_TERMIMMEDIATEPRINTANDMAIL;
                break;
            default:
                break;
       }
       return cmdString;
    }


    /**
     * isOfType
     *
     *
     * This method does work similar to the "instanceOf" test, however, it
     * compares class names and also looks for a matching super class.
     */

    public static boolean isOfType(Object anyObject, String classNameToCompare) {
        // Compares the fully qualified runtime class name, and then each superclass name up to
        // Object, with classNameToCompare; interfaces are not examined. An Integer matches
        // "java.lang.Integer", "java.lang.Number" and "java.lang.Object" but not
        // "java.lang.Comparable". Nested classes must be named in binary form with "$", such as
        // "java.util.AbstractMap$SimpleEntry", and a null object gives false.
        boolean ok = false;

        if ( anyObject != null ) {
            //Get Name of Object to be checked
            Class clazz = anyObject.getClass();
            String name = null;
            //While (while a match is not found and a class is found)
            while ( (clazz != null) && (ok == false) ) {
                if ( clazz != null ) {
                    name = clazz.getName();
                    if ( (name != null) && (name.equals(classNameToCompare)) ) {
                        ok = true;
                    }
                    //Always as of clazz is not null
                    clazz = clazz.getSuperclass();
                }
            }
        }
        return ok;
    }

    /**
     * join
     *
     *
     * This method works similar as a perl function...
     */

    public static String join(String[] stringArray, String separator) {

        // Starts the buffer with the first element and adds the separator before each later one:
        // {"a","b","c"} with "," gives "a,b,c". A null separator joins the elements with nothing
        // between, an empty array gives "" and a null array gives null. StringBuffer(String)
        // throws NullPointerException for a null first element, while later null elements are
        // appended as the text "null".
        StringBuffer buffer = null;
        String resultString = null;
        int arraySize = 0;

        if ( stringArray != null ) {
            arraySize = stringArray.length;
            if ( arraySize == 0 ) {
                resultString = "";
            }
            else {
                buffer = new StringBuffer(stringArray[0]);
                for ( int i = 1; i < arraySize; i++ ) {
                    if ( separator != null ) {
                        buffer.append(separator);
                    }
                    buffer.append(stringArray[i]);
                }
                resultString = buffer.toString();
            }
        }
        return resultString;
    }

    /**
     * translateBooleanToYesOrNo
     *
     * Returns "Y" for true and "N" for false.
     */
    public static String translateBooleanToYesOrNo(boolean booleanValue) {
        // Starts from YES and switches to NO only for false, so the result is always "Y" or "N".
        String yesOrNoString = null;

        //Default
        yesOrNoString = DocBasics.YES;
        if ( ! booleanValue ) {
            yesOrNoString = DocBasics.NO;
        }
        return yesOrNoString;
    }

    /**
     * translateYesOrNoToBoolean
     *
     * Returns false for "N", true for "Y" and the default value otherwise.
     */
    public static boolean translateYesOrNoToBoolean(String yesOrNoString, boolean defaultValue) {
        // The comparison ignores case, so "y" and "N" both count; any other text, such as "yes" or
        // "", returns defaultValue. A null string throws NullPointerException.
        boolean booleanValue = defaultValue;

        if ( yesOrNoString.equalsIgnoreCase(DocBasics.NO) ) {
            booleanValue = false;
        }
        else if ( yesOrNoString.equalsIgnoreCase(DocBasics.YES) ) {
            booleanValue = true;
        }
        return booleanValue;
    }

    /**
     *
     * convertIntegerStringToInt:
     *
     * Returns the default value if the string is no valid integer.
     */

    public static int convertIntegerStringToInt(String intString, int defaultValue) {

        // new Integer(String) parses as Integer.parseInt does and throws NumberFormatException for
        // null, blanks, fractions or values past the int range, each of which leaves defaultValue:
        // "17" gives 17, while " 17" and null give the default.
        int intValue = defaultValue;

        try {
            intValue = new Integer(intString).intValue();
        }
        catch (NumberFormatException numberFormatException) {
        }
        return intValue;
    }

    /**
     *
     * convertLongStringToLong:
     *
     * Returns the default value if the string is no valid long.
     */

    public static long convertLongStringToLong(String longString, long defaultValue) {

        // Same rule for long: "5000000000" gives 5000000000, and anything Long.parseLong rejects,
        // null included, yields defaultValue.
        long longValue = defaultValue;

        try {
            longValue = new Long(longString).longValue();
        }
        catch (NumberFormatException numberFormatException) {
        }
        return longValue;
    }

     /**
      * escapeXMLChars
      *
      * Replaces &, <, > and " by their XML entities.
      */

     public static String escapeXMLChars(String inputString) {
         // Only &, <, > and " are escaped. Apostrophes pass through, unlike
         // XML_SPECIALCHARACTER_REPLACEMENT_ARRAY, which also maps them to &apos;.
         String outputString = null;
         // Walks the input once, writing each &, <, > or double quote as its entity and copying
         // every other character: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Text that is
         // already escaped is escaped again, so &amp; becomes &amp;amp;.
         StringBuffer buffer = null;
         char currentCharacter;

         // Null comes back as null, and an empty string gives an empty string.
         if ( inputString == null ) { return inputString; }

         buffer = new StringBuffer();

         for ( int i = 0, len = inputString.length(); i < len; i++ ) {
           currentCharacter = inputString.charAt(i);
           // Case labels must be compile-time constants, which the CHAR_ fields are; turning them
           // into computed values would stop this switch from compiling.
           switch ( currentCharacter ) {
             case DocBasics.CHAR_AMP: {
                 buffer.append( DocBasics.XML_AMP );
                 break;
             }
             case DocBasics.CHAR_LT: {
                 buffer.append( DocBasics.XML_LT );
                 break;
             }
             case DocBasics.CHAR_GT: {
                 buffer.append( DocBasics.XML_GT );
                 break;
             }
             case DocBasics.CHAR_QUOT: {
                 buffer.append( DocBasics.XML_QUOT );
                 break;
             }
             default: {
                 buffer.append(currentCharacter);
                 break;
             }
           }
         }
         //Make Output String
         outputString = buffer.toString();

         return outputString;
     }

     /*
      * convertToHex
      *
      * Concatenates the hexadecimal values of all characters.
      */

     public static String convertToHex(String inString){
         // Appends Integer.toHexString of each UTF-16 char in lower case with no padding and no
         // separator, so widths vary: "AB" gives "4142", but "A" followed by a line feed gives
         // "41a", since hex A is written as one digit. A null input throws NullPointerException.
         char[] myChar = inString.toCharArray();
         StringBuffer resBuffer = new StringBuffer();
         for (int i = 0;i < myChar.length; i++) {
             resBuffer.append(Integer.toHexString((int) myChar[i]));
         } // end of for ()
         return resBuffer.toString();

     }

     /*
      * split
      *
      * Splits a string at the given delimiter characters; returns null if the
      * string does not contain the delimiter.
      */
     public static String [] split(String stringToSplit, String token) {
         // Returns null when the string is null or does not contain token as a whole substring.
         // Otherwise StringTokenizer splits at each character of token and drops empty fields, so
         // "x;;y" with ";" gives {"x","y"}. The guard and the tokenizer read token differently:
         // ",;" requires the pair ",;" to appear, yet the string is then split at every comma and
         // every semicolon. A string made only of delimiters gives an empty array, and a null
         // token throws NullPointerException.
         StringTokenizer tokenizer = null;
         String tokenArray[] = null;
         int tokenCount = 0;

         if ( (stringToSplit != null) && (stringToSplit.indexOf(token) >= 0 ) ) {
           tokenizer = new StringTokenizer(stringToSplit, token, false);
           // The array is sized from countTokens before any token is read, so the loop fills it
           // exactly.
           tokenArray = new String[tokenizer.countTokens()];
           //Loop as long as there is a token to be retrieved
           try {
               while ( tokenizer.hasMoreTokens() ) {
                 tokenArray[tokenCount] = tokenizer.nextToken();
                 tokenCount++;
               }
           }
           catch (NoSuchElementException noSuchElementException) {
           }
        }
        return tokenArray;
     }

}
