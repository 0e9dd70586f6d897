package com.ibm.dltj.gloss;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;
import com.ibm.dltj.Messages;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The interned glosses of one gloss type (one pool per type number in a Dictionary).
 * <p>
 * Stream layout of a pool body (after the pool header that Dictionary writes):
 * <code>int count</code>, then count gloss records, each written by the gloss's own
 * write method. A record starts with the gloss index (GlossMapper; one byte for
 * JaGrammGloss, an int for the others). For "sized"
 * glosses (the vector glosses, GrammarGloss, JaGramSetGloss) an int count of
 * elements follows, which is handed to the gloss's read method; the other glosses
 * have a fixed layout and get 0.
 */
public class GlossPool {

	static String copyright() {
		return "\n\n(C) Copyright Example Corp. 2003, 2005.\n\n";
	}

	/**
	 * The interned glosses: each gloss maps to itself, except while GlossMapper
	 * numbers them for saving. Iteration order is the check-in (or load) order.
	 */
	public Map glossHash = new LinkedHashMap();

	private final Class mainClass;

	private final byte[] mainClassBytes;

	public GlossPool(Class mainClass) {
		this(mainClass, null);
	}

	/**
	 * @param mainClass the gloss class of the pool
	 * @param mainClassBytes the class file of mainClass, saved with the dictionary
	 */
	public GlossPool(Class mainClass, byte[] mainClassBytes) {
		this.mainClass = mainClass;
		this.mainClassBytes = mainClassBytes;
	}

	public Class getMainClass() {
		return this.mainClass;
	}

	public byte[] getMainClassBytes() {
		return this.mainClassBytes;
	}

	/**
	 * Creates the pool of a built-in gloss type; 128 to 254 are user-defined types.
	 *
	 * @return the pool, or null when the type number has no gloss class
	 */
	public static GlossPool instantiate(int type) throws DLTException {
		Class c;
		switch (type) {
		case 1: c = MidGloss.class; break;
		case 2: c = PosCollectionGloss.class; break;
		case 4: c = JkomCollectionGloss.class; break;
		case 11: c = LemmaGloss.class; break;
		case 12: c = CutPasteGloss.class; break;
		case 13: c = GrammarGloss.class; break;
		case 14: c = PcodeGloss.class; break;
		case 15: c = FeatureSetGloss.class; break;
		case 16: c = LangNameGloss.class; break;
		case 17: c = TCRGloss.class; break;
		case 18: c = IntegerGloss.class; break;
		case 19: c = CatNameGloss.class; break;
		case 20: c = StemGloss.class; break;
		case 21: c = StemCutPasteGloss.class; break;
		case 22: c = SynonymGloss.class; break;
		case 23: c = PhoneticSpellingGloss.class; break;
		case 26: c = MorphRuleGloss.class; break;
		case 32: c = JaMorphGloss.class; break;
		case 33: c = JaGrammGloss.class; break;
		case 34: c = JaGramSetGloss.class; break;
		case 40: c = ZhMorphGloss.class; break;
		case 55: c = MWElementGloss.class; break;
		case 56: c = MWUGloss.class; break;
		case 60: c = StringGloss.class; break;
		case 66: c = TypedStringGloss.class; break;
		case 67: c = TypedIntGloss.class; break;
		case 68: c = TypedDoubleGloss.class; break;
		case 69: c = TypedVectorGloss.class; break;
		case 80: c = ZhFreqGloss.class; break;
		case 81: c = ZhCposGloss.class; break;
		case 82: c = ZhDecompGloss.class; break;
		default:
			// A user type below 255 gets the generic user-defined class. 255 and unlisted built-in
			// numbers give null.
			if (Gloss.isUserGloss(type) && type < 255)
				c = UserDefinedDefaultGloss.class;
			else
				return null;
		}
		return new GlossPool(c);
	}

	/**
	 * Creates a pool for the named gloss class, which must be on the class path
	 * and extend Gloss.
	 */
	public static GlossPool instantiate(String className) throws DLTException {
		return new GlossPool(glossClass(className));
	}

	/**
	 * Creates a pool for the named gloss class and keeps its class bytes, so that
	 * they are saved again with the dictionary. The bytes are never defined as a
	 * class: code does not come from dictionary data. The class itself must be on
	 * the class path and extend Gloss.
	 */
	public static GlossPool instantiate(String className, byte[] classBytes) throws DLTException {
		return new GlossPool(glossClass(className), classBytes);
	}

	private static Class glossClass(String className) throws DLTException {
		Class c;
		try {
			// not initialised until known to be a gloss class
			c = Class.forName(className, false, GlossPool.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new DLTException(Messages.getString("cannot.instantiatepool") + className); //$NON-NLS-1$
		}
		// Checked before any instance is made, so a class that is not a Gloss never has its
		// constructor run.
		if (!Gloss.class.isAssignableFrom(c))
			throw new DLTException(Messages.getString("cannot.instantiatepool") + className); //$NON-NLS-1$
		return c;
	}

	/**
	 * Interns a gloss: returns the equal gloss already in the pool, or adds this one.
	 */
	public Gloss checkIn(Gloss gloss) {
		// Lookup relies on the gloss's equals and hashCode. A value that is not a gloss, as during
		// GlossMapper numbering, is overwritten by the gloss.
		Object existing = this.glossHash.get(gloss);
		if (existing instanceof Gloss)
			return (Gloss) existing;
		this.glossHash.put(gloss, gloss);
		return gloss;
	}

	/**
	 * Reads the pool body. Each gloss is put into backMap at its gloss index.
	 */
	public void read(DataInputStream in, int poolNum, Gloss[] backMap) throws IOException, DLTException {
		// A count of zero or less reads no records.
		int count = in.readInt();
		for (int k = 0; k < count; k++) {
			Gloss g = newGloss(poolNum);
			// JaGrammGloss indexes are one unsigned byte (0 to 255); all other glosses use an int.
			int index = g instanceof JaGrammGloss ? in.readUnsignedByte() : in.readInt();
			// Fixed-layout glosses get 0 here. This must agree with what each write puts after the
			// index.
			int n = isSized(g) ? in.readInt() : 0;
			g.read(in, n);
			// An index at or past the end of backMap throws. A repeated index replaces the earlier
			// entry.
			backMap[index] = g;
			// put is used, not checkIn. If an equal gloss was read before, the map keeps the first
			// as key and this one as value, so only one is written back. The hash is taken while
			// vector elements are still placeholders.
			this.glossHash.put(g, g);
		}
	}

	/**
	 * Writes the pool body.
	 */
	public void write(DataOutputStream out, GlossMapper mapper) throws IOException, DLTException {
		// The count equals the number of keys written below.
		out.writeInt(this.glossHash.size());
		for (Iterator it = this.glossHash.keySet().iterator(); it.hasNext();) {
			((Gloss) it.next()).write(out, mapper);
		}
	}

	/**
	 * Hashes the glosses again; needed after recalcPointers changed their contents.
	 */
	public void internGlosses() {
		// The keys are copied before the map is replaced, because their stored hashes are stale
		// once recalcPointers has changed their contents.
		List glosses = new ArrayList(this.glossHash.keySet());
		this.glossHash = new LinkedHashMap();
		for (int k = 0; k < glosses.size(); k++) {
			// Glosses that became equal after resolution collapse into one, and the first checked
			// in is kept.
			checkIn((Gloss) glosses.get(k));
		}
	}

	private Gloss newGloss(int poolNum) throws DLTException {
		try {
			// Pool 0x80 is built with the no-argument constructor. Other user pools pass their
			// type number in.
			if (this.mainClass == UserDefinedDefaultGloss.class && poolNum != 0x80)
				return new UserDefinedDefaultGloss(poolNum, new byte[0]);
			// This needs a no-argument constructor. Any reflection failure becomes a DLTException
			// naming the pool number.
			return (Gloss) this.mainClass.getDeclaredConstructor().newInstance();
		} catch (DLTException e) {
			// A DLTException from the constructor is passed on as it is, not wrapped.
			throw e;
		} catch (Exception e) {
			throw new DLTException(Messages.getString("cannot.instantiatepool") + poolNum); //$NON-NLS-1$
		}
	}

	/** Whether the records of this gloss carry an element count after the index. */
	private static boolean isSized(Gloss g) {
		// A sized class missing here would have its element count read as data, and every later
		// record would be misread.
		return g instanceof AbstractGlossVectorGloss || g instanceof AbstractCharVectorGloss
				|| g instanceof AbstractByteVectorGloss || g instanceof GrammarGloss
				|| g instanceof JaGramSetGloss;
	}
}
