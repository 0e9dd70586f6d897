package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.CharacterIterator;

/**
 * A lemma "program": from the source span [offset, end), drop <code>options</code>
 * chars at the start and <code>cut</code> chars at the end, append the stored
 * string (<code>value</code>), then apply the case conversion <code>conv</code>
 * (CONV_NONE, CONV_LOWER, CONV_UPPER or CONV_CAPITAL) to the result.
 * For example cut "ies", paste "y" turns "flies" into "fly".
 * <p>
 * Stream layout: gloss index, number of chars, rtData, cut (int), conv (byte),
 * options (byte), then the chars.
 */
public abstract class BasicCutPasteGloss extends AbstractCharVectorGloss implements LemmaGenerator {

	static String copyright() {
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}

	/** conv: leave the case alone. */
	public static final byte CONV_NONE = 0;
	/** conv: lower-case the lemma. */
	public static final byte CONV_LOWER = 1;
	/** conv: upper-case the lemma. */
	public static final byte CONV_UPPER = 2;
	/** conv: upper-case the first char of the lemma. */
	public static final byte CONV_CAPITAL = 3;

	/** Number of chars dropped from the end of the source. */
	int cut;

	/** Case conversion of the result. */
	byte conv;

	/** Number of chars dropped from the start of the source. */
	byte options;

	public BasicCutPasteGloss() {
	}

	/**
	 * @param cut the ending to cut from the source (only its length counts)
	 * @param paste the string to append
	 */
	public BasicCutPasteGloss(String cut, String paste) {
		// paste becomes value and only the length of cut is kept. ("ies", "y") gives cut 3 and
		// value "y".
		this(paste, cut.length(), CONV_NONE, (byte) 0);
	}

	public BasicCutPasteGloss(String value, int cut, byte conv, byte options) {
		super(value);
		this.cut = cut;
		this.conv = conv;
		this.options = options;
	}

	public String getValue() {
		return this.value;
	}

	public int getCut() {
		return this.cut;
	}

	public byte getConv() {
		return this.conv;
	}

	public byte getOptions() {
		return this.options;
	}

	/** The source must hold at least the chars that are dropped. */
	public int getMinSourceLength() {
		// For example, cut 3 with options 1 needs a source of at least 4 chars.
		return this.cut + this.options;
	}

	public String getLemma(CharacterIterator source, int offset, int end) throws DLTException {
		StringBuffer sb = new StringBuffer();
		getLemma(source, offset, end, sb);
		return sb.toString();
	}

	/**
	 * Builds the lemma of source[offset, end) into lemma, replacing its content.
	 * The index of source is left as it was.
	 */
	public void getLemma(CharacterIterator source, int offset, int end, StringBuffer lemma) throws DLTException {
		lemma.setLength(0);
		// Worked example: "flies" with offset 0, end 5, cut 3 and options 0 gives from 0 and to 2,
		// so "fl" is copied, then "y" is appended, giving "fly".
		int from = offset + this.options;
		int to = end - this.cut;
		// When the dropped chars cover the whole span (to <= from), nothing is copied and the
		// lemma is just value.
		if (to > from) {
			// The caller's position in source is saved and restored, so its own iteration is left
			// as it was.
			int saved = source.getIndex();
			for (char c = source.setIndex(from); source.getIndex() < to; c = source.next()) {
				lemma.append(c);
			}
			source.setIndex(saved);
		}
		lemma.append(this.value);
		// The conversion runs after value is appended, so it applies to the pasted chars as well.
		switch (this.conv) {
		case CONV_LOWER:
			for (int x = 0; x < lemma.length(); x++)
				lemma.setCharAt(x, Character.toLowerCase(lemma.charAt(x)));
			break;
		case CONV_UPPER:
			for (int x = 0; x < lemma.length(); x++)
				lemma.setCharAt(x, Character.toUpperCase(lemma.charAt(x)));
			break;
		case CONV_CAPITAL:
			if (lemma.length() > 0)
				lemma.setCharAt(0, Character.toUpperCase(lemma.charAt(0)));
			break;
		// Any conv outside the four constants leaves the case alone.
		default:
			break;
		}
	}

	/**
	 * cut, conv and options lie between rtData and the chars, so this cannot delegate to read_.
	 * nBytes is the char count.
	 */
	public void read(DataInputStream i, int nBytes) throws IOException, DLTException {
		this.rtData = i.readInt();
		this.cut = i.readInt();
		this.conv = i.readByte();
		this.options = i.readByte();
		char[] c = new char[nBytes];
		for (int x = 0; x < nBytes; x++)
			c[x] = i.readChar();
		this.value = new String(c);
	}

	public void write(DataOutputStream o, GlossMapper mapper) throws IOException, DLTException {
		o.writeInt(mapper.getGlossIndex(this));
		o.writeInt(this.value.length());
		o.writeInt(this.rtData);
		o.writeInt(this.cut);
		o.writeByte(this.conv);
		o.writeByte(this.options);
		o.writeChars(this.value);
	}

	public boolean equals(Object o) {
		if (!super.equals(o))
			return false;
		// super.equals has already checked that both have the same class, so this cast holds.
		BasicCutPasteGloss that = (BasicCutPasteGloss) o;
		return this.cut == that.cut && this.conv == that.conv && this.options == that.options;
	}

	public int hashCode() {
		return ((super.hashCode_() * 31 + this.cut) * 31 + this.conv) * 31 + this.options;
	}

	public int compareTo(Object o) {
		int c = super.compareTo(o);
		if (c != 0)
			return c;
		BasicCutPasteGloss that = (BasicCutPasteGloss) o;
		if (this.cut != that.cut)
			return this.cut - that.cut;
		if (this.conv != that.conv)
			return this.conv - that.conv;
		return this.options - that.options;
	}

	public String toString() {
		// conv and options are not shown.
		return "-" + this.cut + "+" + this.value; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
