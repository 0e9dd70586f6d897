package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;
import com.ibm.dltj.Messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Defines an immutable message gloss that provides feature tags for lemmas.
 */
public class FeatureSetGloss extends Gloss
{
    static String copyright()
    {
        return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
    }

    /**
     * Return a symbolic name for an integer part-of-speech code.
     * @param pos integer part-of-speech code
     * @return a String containing a symbolic name for the part-of-speech
     */
    public static String getPOSName(final int pos)
    {
        // Zero, negative and too-large codes all fall back to nameMap[0]; a valid code above 8
        // also gets "Unknown" until nameMap is enlarged.
        return (pos > 0 && pos < nameMap.length) ? nameMap[pos] : nameMap[0];
    }


    /**
     * Flag bit indicating a term is a word that appears by itself,
     * as defined in the gloss's bofa field by DLT_SIMPLE_DECOMP_FLAG_ALONE.
     */
    public static final int DLT_SIMPLE_DECOMP_FLAG_ALONE = 0x00000001;

    /**
     * Flag bit indicating a term is a word that appears at the beginning of a compound,
     * as defined in the gloss's bofa field by DLT_SIMPLE_DECOMP_FLAG_BEGINNING.
     */
    public static final int DLT_SIMPLE_DECOMP_FLAG_BEGINNING = 0x00000002;

    /**
     * Flag bit indicating a term is a word that appears in the middle of a compound,
     * as defined in the gloss's bofa field by DLT_SIMPLE_DECOMP_FLAG_MIDDLE.
     */
    public static final int DLT_SIMPLE_DECOMP_FLAG_MIDDLE = 0x00000004;

    /**
     * Flag bit indicating a term is a word that appears at the end of a compound,
     * as defined in the gloss's bofa field by DLT_SIMPLE_DECOMP_FLAG_END.
     */
    public static final int DLT_SIMPLE_DECOMP_FLAG_END = 0x00000008;

    /**
     * Flag bit indicating a term is an <u>in</u>valid compound component,
     * as defined in the gloss's bofa field by DLT_SIMPLE_DECOMP_FLAG_INVALID.
     */
    public static final int DLT_SIMPLE_DECOMP_FLAG_INVALID = 0x00000010;

    /**
     * Sized by the largest POS constant (8 + 1 = 9 slots); adding a POS code needs this bound
     * raised as well.
     */
    private static String nameMap[] = new String[FeatureTags.POS_CONJUNCTION + 1];
    static {
        nameMap[FeatureTags.POS_UNKNOWN] = "Unknown";
        nameMap[FeatureTags.POS_PRONOUN] = "Pronoun";
        nameMap[FeatureTags.POS_VERB] = "Verb";
        nameMap[FeatureTags.POS_NOUN] = "Noun";
        nameMap[FeatureTags.POS_ADJECTIVE] = "Adjective";
        nameMap[FeatureTags.POS_ADVERB] = "Adverb";
        nameMap[FeatureTags.POS_ADPOSITION] = "Adposition";
        nameMap[FeatureTags.POS_INTERJECTION] = "Interjection";
        nameMap[FeatureTags.POS_CONJUNCTION] = "Conjunction ";
    }

     //  POS	8	255	Part of Speech
     //  BOFA	8	255	Position relative to a MWE if term is part of one.
     //  DET	1	whether symbol is a determiner
     //  STOP	1	whether symbol is a stopword
     //  CORRECT	1	whether the term is correctly spelled
     //  SUGGEST	1	whether the term is a suggestion
     //  USER	12	4095	Reserved for user

    /** offset of the bofa field */
    private static final byte bofaOff = 8;

    /** this bit stores the determiner occurrence */
    private static final byte detOff = 16;

    /** bit indicating a stopword */
    private static final byte stopOff = detOff + 1;

    /** bit indicating that the term, as written, is correctly spelled */
    private static final byte correctOff = stopOff + 1;

    /** bit indicating that the term is a suggestion and not in the original text */
    private static final byte suggestOff = correctOff + 1;

    /** store the flag bits provided by the user here */
    private static final byte userOff = suggestOff + 1;


    /**
     * Predefined integers for use in FeatureSetGloss's is() method.
     * Values 0..100. are reserved for parts of speech.
     */
    public interface FeatureTags
    {
        /** Part-of-Speech code for an unknown part-of-speech */
        public static final int POS_UNKNOWN = 0;

        /** Part-of-Speech code for a pronoun */
        public static final int POS_PRONOUN = 1;

        /** Part-of-Speech code for a verb */
        public static final int POS_VERB = 2;

        /** Part-of-Speech code for a noun */
        public static final int POS_NOUN = 3;

        /** Part-of-Speech code for an adjective */
        public static final int POS_ADJECTIVE = 4;

        /** Part-of-Speech code for an adverb */
        public static final int POS_ADVERB = 5;

        /** Part-of-Speech code for an adposition */
        public static final int POS_ADPOSITION = 6;

        /** Part-of-Speech code for an interjection */
        public static final int POS_INTERJECTION = 7;

        /** Part-of-Speech code for a conjunction */
        public static final int POS_CONJUNCTION = 8;

        /** Terms that appear by themselves are flagged with
         * <STRONG>DLT_SIMPLE_DECOMP_FLAG_ALONE</STRONG>
         */
        public static final int DECOMP_FLAG_ALONE = 101;

        /** Decompounds begin with
         * <STRONG>DLT_SIMPLE_DECOMP_FLAG_BEGINNING</STRONG>
         *
         */
        public final static int DECOMP_FLAG_BEGINNING = 102;

        /** Decompounds contain any interior components with
         * <STRONG>DLT_SIMPLE_DECOMP_FLAG_MIDDLE</STRONG>
         *
         */
        public final static int DECOMP_FLAG_MIDDLE = 103;

        /** Decompounds end with
         * <STRONG>DLT_SIMPLE_DECOMP_FLAG_END</STRONG>
         *
         */
        public final static int DECOMP_FLAG_END = 104;

        /** A term that would otherwise look like a decompound, but
         * is invalid is flagged with
         * <STRONG>DLT_SIMPLE_DECOMP_FLAG_INVALID</STRONG>.
         */
        public final static int DECOMP_FLAG_INVALID = 105;

        /** stopwords are so marked */
        public static final int STOPWORD = 200;

        /** Determiners are so marked */
        public static final int DETERMINER = 201;

        /** whether the token is marked as a sentence end */
        public static final int ENDOFSENTENCE = 202;

        /** whether the token starts with an uppercase letter */
        public static final int PROPERCASE = 203;

        public static final int ABBREVIATION = 204;

        public static final int ACRONYM = 205;

        public static final int CORRECTLYSPELT = 206;

        public static final int SUGGESTION = 207;
    }


    /** holds all feature information</BR>
     *   POS is the lowest 8 bits
     *  BOFA is the 8 bits above POS
     *  DET is next bit following BOFA
     *  STOP follows DET
     *  CORRECTLY SPELLED follows STOP
     *  SUGGESTION follows CORRECTLY SPELLED
     *  USER occupies the 12 bits above SUGGESTION
     */
    int allflags = 0x00000000;



    /**
     * All flags stay zero: POS is unknown, and unlike the int constructor the correct and
     * suggestion bits are clear.
     */
    public FeatureSetGloss()
    {
    }

    /**
     * Constructs an FeatureSetGloss with the supplied value.
     * The correctly-spelled and suggestion bits are always set.
     */
    public FeatureSetGloss(int POS, int BOFA,  int DET,  int STOP, int USER)
    {
        // Each input is masked to its field width so large values cannot spill into the next
        // field. For example, POS=3, BOFA=2, DET=1, STOP=0 and USER=0 give 0xD0203.
        this.allflags =
            ((POS & 0x000000FF) | ((BOFA & 0x000000FF) << bofaOff))
          | (((DET & 0x00000001) << detOff)
          |  ((STOP & 0x00000001) << stopOff))
          | (0x00000001 << correctOff)
          | (0x00000001 << suggestOff)
          | ((USER & 0x00000FFF) << (userOff));
    }

    /**
     * Constructs an FeatureSetGloss with the supplied value.
     */
    public FeatureSetGloss(int POS, int BOFA,  boolean DET,  boolean STOP, boolean CORRECTLY, boolean SUGGESTION)
    {
        // USER bits are always left zero here.
        this.allflags =
            ((POS & 0x000000FF) | ((BOFA & 0x000000FF) << bofaOff))
          | ((DET? 1: 0) << detOff)
          | ((STOP? 1: 0) << stopOff)
          | ((CORRECTLY? 1: 0) << correctOff)
          | ((SUGGESTION? 1: 0) << suggestOff);
    }


    /**
     * Reads the FeatureSetGloss object from the specified DataInputStream i.
     */
    public final void read(DataInputStream i, final int version) throws IOException, DLTException
    {
        // Reads only the flags word, while write() puts a gloss index before it, so the stream
        // must already be past that index.
        this.allflags = i.readInt();
    }

    /**
     * Writes the FeatureSetGloss object to the specified DataOutputStream o.
     */
    public final void write(DataOutputStream o, GlossMapper glossIndex) throws IOException, DLTException
    {
        // Throws DLTException when this gloss is not in the mapper's pool for its type.
        o.writeInt(glossIndex.getGlossIndex(this));
        o.writeInt(allflags);
    }

    /**
     * Returns whether the supplied object is equal to the current class.
     * Two FeatureSetGloss objects are equal when all of their defined values are the same.
     */
    public final boolean equals(Object o)
    {
        // Compares the whole word, so differing USER, correct or suggestion bits make two glosses
        // unequal.
        return (o instanceof FeatureSetGloss) && (this.allflags == ((FeatureSetGloss) o).allflags);
    }

    /**
     * Returns the hash code of the gloss.
     */
    public final int hashCode()
    {
        // The flags word itself, consistent with equals.
        return this.allflags;
    }

    /**
     * Returns the integer Part-of-Speech descriptor
     * @return integer part of speech descriptor
     * @see #getPOSName(int)
     */
    public final int getPOS()
    {
        return (0x000000FF & this.allflags);
    }

    /**
     * Returns bit field for relative position in a compound
     * @return 8 bit unsigned BOFA descriptor
     */
    public final int getBOFA()
    {
        // Masking first clears the sign bit, so the signed shift yields 0..255.
        return (0x0000FF00 & this.allflags) >> bofaOff;
    }

    /**
     * Returns bit field for constraints in Bitmap
     * @return 8 bit unsigned BOFA descriptor
     */
    public final int getConstraintsMask()
    {
        return getBOFA();
    }

    /**
     * Returns whether this is a determiner
     * @return 1 if this is a determiner and 0 otherwise
     */
    public final int getDet()
    {
        // The hard-coded masks must match detOff, stopOff, correctOff and suggestOff (0x10000 is 1
        // << 16).
        return (0x00010000 & this.allflags) >> detOff;
    }

    /**
     * Returns whether this is a stopword
     * @return 1 bit boolean describing whether this is a stopword
     */
    public final int getStop()
    {
        return (0x00020000 & this.allflags) >> stopOff;
    }

    /**
     * Returns the 12 bits user flag
     * @return 12 bit user flag
     */
    public final int getUser()
    {
        // The signed shift copies bit 31 into the high bits; the 0xFFF mask drops those copies.
        return (this.allflags >> (userOff)) & 0x00000FFF;
    }

    public final boolean isCorrectSpelling()
    {
        return (0x00040000 & this.allflags) != 0;
    }

    public final boolean isSuggestion()
    {
        return (0x00080000 & this.allflags) != 0;
    }

    /**
     * Returns the type code of the FeatureSetGloss.
     */
    public final int getType()
    {
        return 15;
    }

    /**
     * Returns a String representation of the FeatureSetGloss.
     */
   public final String toString()
    {
        // Shows only POS, BOFA and the stopword bit.
        return "FSET(" + '"'+ getPOSName(getPOS()) + '"' + " constr=" + Integer.toBinaryString(getBOFA()) + " " + (getStop() > 0 ? "st" : " " )+ ")";
    }

    /**
     * is()
     * Should be used to query feature settings
     */
    public final boolean is(final int featureTag)
    {
        // Tag 0 skips this branch and hits the default case, so is(POS_UNKNOWN) is false even when
        // POS is 0. POS values 101-255 can be stored but not queried.
        if (featureTag > 0 && featureTag < 101)    // 0 is unknown POS. POS codes lie between 1 and 100
            return (featureTag == this.getPOS());
        else
            switch (featureTag)
            {
                case FeatureTags.DECOMP_FLAG_ALONE:
                    return (this.getBOFA() & DLT_SIMPLE_DECOMP_FLAG_ALONE) != 0;
                case FeatureTags.DECOMP_FLAG_BEGINNING:
                    return (this.getBOFA() & DLT_SIMPLE_DECOMP_FLAG_BEGINNING) != 0;
                case FeatureTags.DECOMP_FLAG_MIDDLE:
                    return (this.getBOFA() & DLT_SIMPLE_DECOMP_FLAG_MIDDLE) != 0;
                case FeatureTags.DECOMP_FLAG_END:
                    return (this.getBOFA() & DLT_SIMPLE_DECOMP_FLAG_END) != 0;
                case FeatureTags.DECOMP_FLAG_INVALID:
                    return (this.getBOFA() & DLT_SIMPLE_DECOMP_FLAG_INVALID) != 0;
                case FeatureTags.STOPWORD:
                    return this.getStop() != 0;
                case FeatureTags.DETERMINER:
                    return this.getDet() != 0;
                case FeatureTags.CORRECTLYSPELT:
                    return this.isCorrectSpelling();
                case FeatureTags.SUGGESTION:
                    return this.isSuggestion();
                // ENDOFSENTENCE, PROPERCASE, ABBREVIATION and ACRONYM have no bit in allflags and
                // land here.
                default:
                    return false;
            }
    }

    /**
     * set()
     * Would set a feature tag; not implemented
     */
    public final void set(final int featureTag) throws DLTException
    {
        // Always throws, since the gloss offers no way to change its flags.
        throw new DLTException(Messages.getString("notimplement.method"));
    }

}
