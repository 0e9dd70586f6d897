package com.ibm.dltj.parser;

/**
 * Holds the token-type codes and the predicates that classify them. The codes fall in bands: below
 * 11 are punctuation, breaks and whitespace; 100s are patterned sequences; 200s are Latin-style
 * words; 300s are scripts; 400s are CJK numeric forms.
 */
public abstract class RBBICategory {

    static String getCopyright() {
        return ParsingStream.COPYRIGHT;
    }
    
    public static final int TOKEN_TYPE_UNKNOWN = 0;
    public static final int TOKEN_TYPE_PUNCTUATION = 1;
    public static final int TOKEN_TYPE_SENTENCE_BREAK = 2;
    public static final int TOKEN_TYPE_PARAGRAPH_BREAK = 3;
    public static final int TOKEN_TYPE_WHITESPACE = 10;
    
    public static final int TOKEN_TYPE_WORDLIKESEQUENCE =  100;
    
    public static final int TOKEN_TYPE_FILEPATH = 101;
    public static final int TOKEN_TYPE_EMAIL = 102;
    public static final int TOKEN_TYPE_NUMBER = 103;
    public static final int TOKEN_TYPE_URL = 104;
    public static final int TOKEN_TYPE_DATE = 105;
    public static final int TOKEN_TYPE_TIME = 106;
    /**
     * No code 107 is defined; a type of 107 gets the fallback from toString and toDescription.
     */
    public static final int TOKEN_TYPE_TEL = 108;
    public static final int TOKEN_TYPE_CURRENCY = 109;
    
    public static final int TOKEN_TYPE_WORD = 200;
    
    public static final int TOKEN_TYPE_LOWERCASEWORD = 201;
    public static final int TOKEN_TYPE_UPPERCASEWORD = 202;

    public static final int TOKEN_TYPE_CAPITALIZEDWORD = 203;
    public static final int TOKEN_TYPE_ACRONYM = 205;
    public static final int TOKEN_TYPE_ROMAN = 206;
    
    public static final int TOKEN_TYPE_IDEOGRAPHIC = 300;
    public static final int TOKEN_TYPE_JAPANESE_HIRAGANA = 301;
    public static final int TOKEN_TYPE_HAN = 302;
    public static final int TOKEN_TYPE_KOREAN = 303;
    public static final int TOKEN_TYPE_JAPANESE_KATAKANA = 304;
    public static final int TOKEN_TYPE_ARABIC = 310;
    public static final int TOKEN_TYPE_HEBREW = 311;
    public static final int TOKEN_TYPE_THAI = 320;
    public static final int TOKEN_TYPE_LAO = 321;

    public static final int TOKEN_TYPE_DEVANAGARI = 330;
    
    public static final int TOKEN_TYPE_CJKNUMBER = 400;
    public static final int TOKEN_TYPE_CJKDATE = 401;

    public static final int TOKEN_TYPE_ZH_IDEO_NUMBER = 420;
    public static final int TOKEN_TYPE_ZH_IDEO_LARGE_NUMBER = 421;
    public static final int TOKEN_TYPE_ZH_IDEO_SEQUENCE = 425;    
    public static final int TOKEN_TYPE_ZH_FRACTION = 426;
    public static final int TOKEN_TYPE_ZH_DECADE_YEARS = 427;
    
    public static final int TOKEN_TYPE_CJKNUMBER1 = 490;
    
    public static final int TOKEN_TYPE_VERSION = 500;
    
    /**
     * Only codes strictly above 10 count, so unknown, punctuation, breaks and whitespace (0 to 10)
     * are not tokens. Any code of 11 or more passes, including ones that are not defined here.
     */
    public static final boolean isToken(final int type) {
        return type > 10;
    }

    // returns true if token is a sentence break
    public static final boolean isSentenceBreak(final int type) {
        return type == TOKEN_TYPE_SENTENCE_BREAK;
    }
    // returns true if token is a paragraph break
    public static boolean isPararaphBreak(final int type) {
        return type == TOKEN_TYPE_PARAGRAPH_BREAK;
    }

    /**
     * Decision for "definitely a wordlike token." More precise than
     * <code>isWordLike</code>, this is probably what most implementations
     * should use to decide whether a given token/tag pair is worth taking 
     * notice of. 
     * 
     * @param type type value of the token or tag
     * @return true if the token/tag is "definitely" word-like, according to
     * the parser.
     */
    public static final boolean isWord(final int type) {
        // The literal range 200 to 203 equals TOKEN_TYPE_WORD through TOKEN_TYPE_CAPITALIZEDWORD.
        // Acronym (205) and Roman (206) fall outside it and are not words.
        if((type >= 200) && (type <= 203)) {
            return true;
        }
        if(type == TOKEN_TYPE_KOREAN) {
            return true;
        }
        if((type == TOKEN_TYPE_ARABIC) || (type == TOKEN_TYPE_HEBREW)) {
            return true;
        }
        if((type == TOKEN_TYPE_THAI) || (type == TOKEN_TYPE_LAO)) {
            return true;
        }
        // Han, kana, ideographic and the CJK numeric types are never words here, since their
        // segmentation is left to other code.
        if(type == TOKEN_TYPE_DEVANAGARI) {
            return true;
        }
        return false;        
    }
    /**
     * Decides whether the token or tag represents punctation.
     * 
     * @param type type value of the token or tag
     * @return true if the token/tag is punctuation.
     */
    public static final boolean isPunctuation(final int type) {
        return ((type == TOKEN_TYPE_PUNCTUATION));
    }

    /**
     * Decides whether the token or tag represents whitespace.
     * 
     * @param type type value of the token or tag
     * @return true if the token/tag is whitespace.
     */
    public static final boolean isWhitespace(final int type) {
        return (type == TOKEN_TYPE_WHITESPACE);        
    }

    
    /**
     * Decides whether the token consists entirely of word characters. This is
     * less precise than <code>isWord</code> to allow for a wider variety of
     * applications.
     * 
     * @param type The token type value of the token or tag
     * @return true if the token or tag consists of word-like characters.
     */
    public static final boolean isWordLike(final int type) {
               
        // covers all the regular word classes
        if((type >= TOKEN_TYPE_WORD) 
           && (type <= TOKEN_TYPE_CAPITALIZEDWORD)) {
            return true;
        }
        
        if(type == TOKEN_TYPE_WORDLIKESEQUENCE) {
            return true;
        }
        
        // Korean
        if(type == TOKEN_TYPE_KOREAN) {
            return true;
        }
        
        // right-to-left full-character words
        if((type == TOKEN_TYPE_ARABIC) || (type == TOKEN_TYPE_HEBREW)) {
            return true;
        }

        // full-character words without whitespace boundaries
        if((type == TOKEN_TYPE_THAI) || (type == TOKEN_TYPE_LAO)) {
            return true;
        }
        
        if(type == TOKEN_TYPE_DEVANAGARI) {
            return true;
        }

        return false;  
    }
    
    /**
     * (For debugging & development.)  Returns the name of the token type.
     * 
     * @param type The token-type value to convert into a string
     * @return Returns the name of the tokenizer class represented by the
     *      tokenizer class constant.
     */
    public static final String toString(final int type) {
        // Every constant needs a case here. A type with no case falls through to
        // TOKEN_TYPE_UNKNOWN, which also covers TOKEN_TYPE_SENTENCE_BREAK, TOKEN_TYPE_CJKNUMBER1
        // and TOKEN_TYPE_WORD.
        switch(type) {
        case TOKEN_TYPE_PUNCTUATION:
            return "TOKEN_TYPE_PUNCTUATION";
        case TOKEN_TYPE_ARABIC:
            return "TOKEN_TYPE_ARABIC";
        case TOKEN_TYPE_CAPITALIZEDWORD:
            return "TOKEN_TYPE_CAPITALIZEDWORD";
        case TOKEN_TYPE_CURRENCY:
            return "TOKEN_TYPE_CURRENCY";
        // The returned name differs from the constant's own name. Keep it as it is if logs or
        // tests compare against this text.
        case TOKEN_TYPE_CJKNUMBER:
            return "TOKEN_TYPE_CJNUMBER";
        case TOKEN_TYPE_CJKDATE:
            return "TOKEN_TYPE_CJDATE";
        case TOKEN_TYPE_DATE:
            return "TOKEN_TYPE_DATE";
        case TOKEN_TYPE_DEVANAGARI:
            return "TOKEN_TYPE_DEVANAGARI";
        case TOKEN_TYPE_EMAIL:
            return "TOKEN_TYPE_EMAIL";
        case TOKEN_TYPE_FILEPATH:
            return "TOKEN_TYPE_FILEPATH";
        case TOKEN_TYPE_HAN:
            return "TOKEN_TYPE_HAN";
        case TOKEN_TYPE_HEBREW:
            return "TOKEN_TYPE_HEBREW";
        case TOKEN_TYPE_ACRONYM:
            return "TOKEN_TYPE_ACRONYM";
        case TOKEN_TYPE_IDEOGRAPHIC:
            return "TOKEN_TYPE_IDEOGRAPHIC";
        case TOKEN_TYPE_JAPANESE_KATAKANA:
            return "TOKEN_TYPE_JAPANESE_KATAKANA";
        case TOKEN_TYPE_JAPANESE_HIRAGANA:
            return "TOKEN_TYPE_JAPANESE_HIRAGANA";
        case TOKEN_TYPE_KOREAN:
            return "TOKEN_TYPE_KOREAN";
        case TOKEN_TYPE_LAO:
            return "TOKEN_TYPE_LAO";
        case TOKEN_TYPE_LOWERCASEWORD:
            return "TOKEN_TYPE_LOWERCASEWORD";
        case TOKEN_TYPE_NUMBER:
            return "TOKEN_TYPE_NUMBER";
        case TOKEN_TYPE_PARAGRAPH_BREAK:
            return "TOKEN_TYPE_PARAGRAPH_BREAK";
        case TOKEN_TYPE_THAI:
            return "TOKEN_TYPE_THAI";
        case TOKEN_TYPE_TEL:
            return "TOKEN_TYPE_TEL";
        case TOKEN_TYPE_TIME:
            return "TOKEN_TYPE_TIME";
        case TOKEN_TYPE_UPPERCASEWORD:
            return "TOKEN_TYPE_UPPERCASEWORD";
        case TOKEN_TYPE_URL:
            return "TOKEN_TYPE_URL";
        case TOKEN_TYPE_WORDLIKESEQUENCE:
            return "TOKEN_TYPE_WORDLIKESEQUENCE";
        case TOKEN_TYPE_ROMAN:
            return "TOKEN_TYPE_ROMAN";
        case TOKEN_TYPE_WHITESPACE:
            return "TOKEN_TYPE_WHITESPACE";
        case TOKEN_TYPE_ZH_DECADE_YEARS:
            return "TOKEN_TYPE_ZH_DECADE_YEARS";
        case TOKEN_TYPE_ZH_FRACTION:
            return "TOKEN_TYPE_ZH_FRACTION";
        case TOKEN_TYPE_ZH_IDEO_LARGE_NUMBER:
            return "TOKEN_TYPE_ZH_IDEO_LARGE_NUMBER";
        case TOKEN_TYPE_ZH_IDEO_NUMBER:
            return "TOKEN_TYPE_ZH_IDEO_NUMBER";
        case TOKEN_TYPE_ZH_IDEO_SEQUENCE:
            return "TOKEN_TYPE_ZH_IDEO_SEQUENCE";
        case TOKEN_TYPE_VERSION:
            return "TOKEN_TYPE_VERSION";
        case TOKEN_TYPE_UNKNOWN:
            return "TOKEN_TYPE_UNKNOWN";
        }
        return "TOKEN_TYPE_UNKNOWN";
    }    

    /**
     * (For debugging & development.)  Returns a human-friendly description
     * of the token type.
     * 
     * @param type The token-type value to convert into a description.
     * @return Returns a human-friendly description
     */    
    public static final String toDescription(final int type) {
        // This switch mirrors toString; undefined codes and the types toString omits all come back
        // as "Unknown".
        switch(type) {
        case TOKEN_TYPE_PUNCTUATION:
            return "punctuation";
        case TOKEN_TYPE_ARABIC:
            return "Arabic";
        case TOKEN_TYPE_CAPITALIZEDWORD:
            return "capitalized word";
        case TOKEN_TYPE_CURRENCY:
            return "currency expression";
        case TOKEN_TYPE_CJKNUMBER:
            return "Chinese, Japanese, or Korean numeric expression";
        case TOKEN_TYPE_CJKDATE:
            return "Chinese, Japanese, or Korean date expression";
        case TOKEN_TYPE_DATE:
            return "date expression";
        case TOKEN_TYPE_DEVANAGARI:
            return "Devanagari";
        case TOKEN_TYPE_EMAIL:
            return "e-mail";
        case TOKEN_TYPE_FILEPATH:
            return "filepath";
        case TOKEN_TYPE_HAN:
            return "Han";
        case TOKEN_TYPE_HEBREW:
            return "Hebrew";
        case TOKEN_TYPE_ACRONYM:
            return "acronym";
        case TOKEN_TYPE_IDEOGRAPHIC:
            return "ideographic";
        case TOKEN_TYPE_JAPANESE_KATAKANA:
            return "Katakana";
        case TOKEN_TYPE_JAPANESE_HIRAGANA:
            return "Hiragana";
        case TOKEN_TYPE_KOREAN:
            return "Korean";
        case TOKEN_TYPE_LAO:
            return "Lao";
        case TOKEN_TYPE_LOWERCASEWORD:
            return "lowercase word";
        case TOKEN_TYPE_NUMBER:
            return "numeric expression";
        case TOKEN_TYPE_PARAGRAPH_BREAK:
            return "paragraph break";
        case TOKEN_TYPE_THAI:
            return "Thai";
        case TOKEN_TYPE_TEL:
            return "telephone number";
        case TOKEN_TYPE_TIME:
            return "time expression";
        case TOKEN_TYPE_UPPERCASEWORD:
            return "uppercase word";
        case TOKEN_TYPE_URL:
            return "URL";
        case TOKEN_TYPE_WORDLIKESEQUENCE:
            return "word-like token (not a word)";
        case TOKEN_TYPE_ROMAN:
            return "Roman numeral";
        case TOKEN_TYPE_WHITESPACE:
            return "whitespace"; 
        case TOKEN_TYPE_ZH_DECADE_YEARS:
            return "Chinese decadal year expression";
        case TOKEN_TYPE_ZH_FRACTION:
            return "Chinese fractional number";
        case TOKEN_TYPE_ZH_IDEO_LARGE_NUMBER:
            return "Chinese ideographic numeric expression (large number)";
        case TOKEN_TYPE_ZH_IDEO_NUMBER:
            return "Chinese ideographic numeric expression";
        case TOKEN_TYPE_ZH_IDEO_SEQUENCE:
            return "Chinese ideographic sequence";
        // Returns the text shown for any token with code 500.
        case TOKEN_TYPE_VERSION:
            return "LanguageWare version";
        case TOKEN_TYPE_UNKNOWN:
            return "Unknown";
        }
        return "Unknown";
        
    }
    
}
