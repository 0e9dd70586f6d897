package com.ibm.dltj;

import com.ibm.dltj.data.ja.JaTrHandler;
import com.ibm.dltj.fst.MatchBuffer;
import com.ibm.dltj.fst.MultiNet;
import com.ibm.dltj.fst.MultiNetImpl;
import com.ibm.dltj.fst.MultiNetIntegerImpl;
import com.ibm.dltj.fst.NDNet;
import com.ibm.dltj.fst.Node;
import com.ibm.dltj.fst.NodeHashIndex;
import com.ibm.dltj.gloss.BasicCutPasteGloss;
import com.ibm.dltj.gloss.CatNameGloss;
import com.ibm.dltj.gloss.CutPasteGloss;
import com.ibm.dltj.gloss.FeatureSetGloss;
import com.ibm.dltj.gloss.GlossMapper;
import com.ibm.dltj.gloss.GlossPool;
import com.ibm.dltj.gloss.GrammarGloss;
import com.ibm.dltj.gloss.IntegerGloss;
import com.ibm.dltj.gloss.JaGramSetGloss;
import com.ibm.dltj.gloss.JaMorphGloss;
import com.ibm.dltj.gloss.JkomCollectionGloss;
import com.ibm.dltj.gloss.LangNameGloss;
import com.ibm.dltj.gloss.LemmaGloss;
import com.ibm.dltj.gloss.MidGloss;
import com.ibm.dltj.gloss.PcodeGloss;
import com.ibm.dltj.gloss.PhoneticSpellingGloss;
import com.ibm.dltj.gloss.PosCollectionGloss;
import com.ibm.dltj.gloss.StemCutPasteGloss;
import com.ibm.dltj.gloss.StemGloss;
import com.ibm.dltj.gloss.StringGloss;
import com.ibm.dltj.gloss.SynonymGloss;
import com.ibm.dltj.gloss.TCRGloss;
import com.ibm.dltj.gloss.TypedDoubleGloss;
import com.ibm.dltj.gloss.TypedIntGloss;
import com.ibm.dltj.gloss.TypedStringGloss;
import com.ibm.dltj.gloss.TypedVectorGloss;
import com.ibm.dltj.gloss.UserDefinedDefaultGloss;
import com.ibm.dltj.um.JKOM;
import com.ibm.dltj.um.JPOS;
import com.ibm.dltj.util.Traverse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DLT dictionary.
 */
public class Dictionary extends LockManager {

  public static final int DLT3_DEFAULT_VERSION = 0x300;
  public static final int DLT3_DEFAULT_TYPE = 1;

  public static final int DLT3_TYPE_DEFAULT = 0x00000001;
  public static final int DLT3_TYPE_ENCHAINED = 0x10000000;

  public static final int DLT_DEFAULT_VERSION = 0x5030100;
  public static final int DLT_DEFAULT_TYPE = 1;

  public static final int DLT_TYPE_DEFAULT = 0x00000001;
  public static final int DLT_TYPE_ENCHAINED = 0x10000000;
  
  
  static String getCopyright() {
    return "\n\n"+"Licensed Materials - Property of Example Corp\n"+"ASW16ZZ\n"+
            "(C) Copyright Example Corp. 2003, 2005. All Rights Reserved.\n"+
            "US Government Users Restricted Rights - Use, duplication or\n"+
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  }
  
  MultiNet fsa = new MultiNetIntegerImpl();
  private DictionaryInfo summary = new DictionaryInfo();
  private File dictionaryFile = null;
  GlossFactory gFactory = new GlossFactoryImpl();

  /**
   * 0xff gives 255 slots, indices 0 to 254, which is why type numbers are checked against < 255.
   * The slot index is the pool number written to and read from the file.
   */
  public GlossPool[] pools = new GlossPool[0xff];

  GlossPool getPoolByNumber(int number) {
    return pools[number];
  }


  /**
   * Replaces any pool already stored under this number.
   */
  GlossPool registerPool(int number) throws DLTException {

    pools[number] = GlossPool.instantiate(number);
    return pools[number];
  }

  GlossPool registerPool(String className, int number) throws DLTException {

    pools[number] = GlossPool.instantiate(className);
    return pools[number];
  }

  GlossPool registerPool(String className, byte[] bytes, int number) throws DLTException {

    pools[number] = GlossPool.instantiate(className, bytes);
    return pools[number];
  }

  /**
   * These two variants also record the type name in the summary; the ones used while loading do
   * not.
   */
  GlossPool registerPool(Class mainClass, int number, String typename) throws DLTException {
    pools[number] = new GlossPool(mainClass);
    summary.addType(typename, number);
    return pools[number];
  }

  GlossPool registerPool(Class mainClass, byte[] bytes, int number, String typename) throws DLTException {
    pools[number] = new GlossPool(mainClass, bytes);
    summary.addType(typename, number);
    return pools[number];
  }


  public Dictionary() {
  }

  public Dictionary(File file, String encodingMethod, int version, int option)
          throws DLTException {
    this(file, version, option);
  }

  public Dictionary(File file, int version, int option)
          throws DLTException {
    this.dictionaryFile = file;
    this.summary.version = version;
  }

  /**
   * summary is a clone, so later changes to o do not reach this dictionary; o is locked while it
   * is copied.
   */
  Dictionary(DictionaryInfo o)
          throws DLTException {
    synchronized (o) {
      try {
        this.summary = (DictionaryInfo) o.clone();
      }
      catch (CloneNotSupportedException e) {
        throw new DLTException(Messages.getString("cannot.clone"));
      }
      dictionaryFile = new File("");
    }
  }

  Dictionary(File file, DictionaryInfo o)
          throws DLTException {
    synchronized (o) {
      try {
        this.summary = (DictionaryInfo) o.clone();
      }
      catch (CloneNotSupportedException e) {
        throw new DLTException(Messages.getString("cannot.clone"));
      }
      dictionaryFile = file;
      // A non-deterministic summary gets an NDNet instead of the integer default.
      if (!summary.isDeterministic()) {
        fsa = new NDNet();
      }
    }
  }


  /**
   * Creates an empty (but valid) dictionary.
   * The empty dictionary is not tied to any existing file; if
   * a file is assigned, then the summary values are used to control
   * output characteristics.
   * 
   * @param o
   * @return
   * @throws DLTException
   */
  public static Dictionary createDictionary(DictionaryInfo o)
          throws DLTException {

    return new Dictionary(o);

  }

  /**
   * Creates an empty (but valid) dictionary.
   * The empty dictionary is tied to the specified file; the summary values 
   * are used to control output characteristics. The file need not exist; 
   * output must be requested via {@link #save()} 
   * or {@link #save(File)}.
   * 
   * @param o
   * @return
   * @throws DLTException
   */
  public static Dictionary createDictionary(File f, DictionaryInfo o)
          throws DLTException {
    return new Dictionary(f, o);
  }

  /**
   * Creates a dictionary from the specified file.
   * When <code>isDeterministic</code> is set, an integer based {@link MultiNet}
   * is used to navigate through a deterministic dictionary.
   * 
   * @param file
   * @throws DLTException
   */
  public Dictionary(File file, boolean isDeterministic) throws DLTException {
    // dictionaryFile is set only after a successful load.
    try {
      load(file, isDeterministic);
      this.dictionaryFile = file;
    }
    catch (FileNotFoundException e) {
      throw new DLTException(Messages.getString("file.notexist"));
    }
    catch (IOException e) {
      throw new DLTException(e.getMessage());
    }
  }

  /**
   * Creates a dictionary from the specified file.
   * An integer based {@link MultiNet} is used to navigate through the dictionary.
   * 
   * @param file
   * @throws DLTException
   */
  public Dictionary(File file) throws DLTException {
    this(file, true);
  }

  private class CountTraverse extends Traverse {
    private long count;

    /**
     * Every node the traversal passes in counts once.
     */
    public void process(Node stateNode) {
      ++count;
    }

    public long count() {
      // Reset so repeated calls do not accumulate.
      count = 0;
      doTraverse(fsa.first());
      return count;
    }
  }

  /**
   * 
   * Retrieves the number of entries in this dictionary.
   * Counting is refused when the copyright statement contains the checked
   * mark or when the dictionary is not deterministic.
   * 
   * @return Number of entries in the dictionary.
   */
  public synchronized long getNumberOfEntries() throws DLTException {
    if (summary.getCopyrightStatement().indexOf("IBM") < 0
            && summary.isDeterministic()) {
      return new CountTraverse().count();
    }
    else {
      throw new DLTException(Messages.getString("cannot.iteratedict"));
    }
  }

  /**
   * Returns the iterator used in iterating all entries in the dictionary.
   * 
   * @return The iterator for this dictionary. 
   */
  public Iterator iterator() throws DLTException {
    if (summary.getCopyrightStatement().indexOf("IBM") < 0) {
      return fsa.iterator();
    }
    else {
      throw new DLTException(Messages.getString("cannot.iteratedict"));
    }
  }

  /**
   * Returns the available dictionary files matching the given criterion.
   * @param langID  the language that the dictionary is for
   * @param j2eeSecurity a bit-mask for selecting dictionaries
   * @return the files matching the filter.
   */
  public static File[] find(String langID, int j2eeSecurity)
          throws DLTException {

    // DLT.cm must be set before the capability matrix is consulted.
    if (DLT.cm == null) {
      throw new DLTException(Messages.getString("wrong.call.find"));
    }

    if (langID == null || langID.length() == 0) {
      throw new DLTException(Messages.getString("invalid.langid"));
    }

    // The selection mask must fit in 8 bits, 0 to 255.
    if (j2eeSecurity < 0 || j2eeSecurity > 255) {
      throw new DLTException(Messages.getString("invalid.option"));
    }

    return DLT.getCapMatrix().getAvailableFiles(langID, j2eeSecurity);

  }

  public MultiNet getNet() {
    return fsa;
  }

  protected int getCheckSum() {
    return summary.getCheckSum();
  }

  /**
   * Loads the dictionary from the specified file.
   * Works by building an integer FSA.
   * 
   * @param file 
   * @throws DLTException
   * @throws FileNotFoundException if the file does not exist
   * @throws IOException
   */
  public synchronized void load(File file)
          throws DLTException, FileNotFoundException, IOException {
    load(file, true);
  }

  /**
   * Loads the dictionary from the specified file
   * @param file
   * @param isDeterministic
   * @throws DLTException
   * @throws FileNotFoundException if the file does not exist
   * @throws IOException
   */
  public synchronized void load(File file, boolean isDeterministic)
          throws DLTException, FileNotFoundException, IOException {

    DataInputStream in = null;

    try {
      in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
      load(in, isDeterministic);
    }
    finally {
      if (in != null) {
        in.close();
      }
    }

  }

  /**
   * Reads the dictionary from the specified input stream
   * @param in
   * @throws DLTException
   * @throws IOException
   */
  public void load(DataInputStream in)
          throws DLTException, IOException {
    load(in, true);
  }

  /**
   * Reads the dictionary from the specified input stream.  If the
   * dictionary is deterministic and <code>isDeterministic</code>, then an
   * integer based network is used.
   * @param in
   * @param isDeterministic
   * @throws DLTException
   * @throws IOException
   */
  public synchronized void load(DataInputStream in, boolean isDeterministic) throws DLTException,
          IOException {

    // summary is locked for the whole read, since the header, the choice of network and the
    // checksum all go through it.
    synchronized (summary) {

      // The checksum stored in the file is kept here and checked only at the end of loading.
      int checkSum = readHeader(in, summary);

      // A non-deterministic dictionary always gets an NDNet. A deterministic one gets the integer
      // net when isDeterministic is true, otherwise MultiNetImpl.
      if (isDeterministic) {
        if (!summary.isDeterministic()) {
          fsa = new NDNet();
        }
        else {
          fsa = new MultiNetIntegerImpl();
        }
      }
      else {
        if (!summary.isDeterministic()) {
          fsa = new NDNet();
        }
        else {
          fsa = new MultiNetImpl();
        }
      }
      this.fsa.read_contents(in);

      // These two flags come from the network actually read, not from the header bytes.
      summary.isMinimizable = !fsa.getChainPolicy();
      summary.isMinimized = fsa.isContracted();

      // now, onto the glosses
      loadGlosses(in);

      // By the time this check fails, the network and pools already hold the data read from the
      // stream.
      if (getCheckSum() != checkSum) {
        throw new DLTException(Messages.getString("error.dict.checksum"));
      }

    }
  }

  /*
   * Reads one gloss pool from the stream and registers it under its pool number.
   */
  private void loadGlossPool(DataInputStream in, BackMapper mapper) throws IOException, DLTException {

    GlossPool pool;
    int poolNum;

    int dltglsPoolType = in.readInt();
    // The signature selects the layout that follows. It is either a byte number only, a class name
    // plus an int number, or a class name, class bytes and an int number. These mirror the three
    // branches in writeGlosses.
    if (dltglsPoolType == DLTGLS_POOL_HEXSIGNATURE_BYTE) {

      // Read the pool number
      poolNum = in.readByte();
      // readByte is signed; masking turns a stored 0xC8 from -56 back into 200, so numbers 0 to
      // 255 come out.
      poolNum = poolNum & 0xFF;
      // A pool number may be filled only once. A second pool with the same number is rejected, and
      // so is loading into a dictionary that already has that slot registered.
      if (getPoolByNumber(poolNum) != null) {
        throw new DLTException(Messages.getString("error.dict.pool"));
      }

      pool = registerPool(poolNum);

    }
    else if (dltglsPoolType == DLTGLS_POOL_HEXSIGNATURE_CLASS) {

      // Read the class name
      String className = in.readUTF();

      // Read the pool number
      poolNum = in.readInt();

      if (getPoolByNumber(poolNum) != null) {
        throw new DLTException(Messages.getString("error.dict.pool"));
      }

      pool = registerPool(className, poolNum);

    }
    else if (dltglsPoolType == DLTGLS_POOL_HEXSIGNATURE_CLASSDATA) {

      // Read the class name
      String className = in.readUTF();

      int classBytesLen = in.readInt();
      // The length comes from the file; readFully throws EOFException if fewer bytes follow.
      byte[] classBytes = new byte[classBytesLen];

      in.readFully(classBytes);

      // Read the pool number
      poolNum = in.readInt();

      if (getPoolByNumber(poolNum) != null) {
        throw new DLTException(Messages.getString("error.dict.pool"));
      }

      pool = registerPool(className, classBytes, poolNum);
    }
    else {
      throw new DLTException(Messages.getString("error.dict.pool"));
    }

    // A pool that could not be instantiated is reported together with its number.
    if (pool == null) {
      throw new DLTException(Messages.getString("cannot.instantiatepool") + poolNum);
    }

    // Each pool records its glosses in the shared back-mapper array, so references can be resolved
    // once all pools are in.
    pool.read(in, poolNum, mapper.backMapperArray);
  }

  private void loadGlosses(DataInputStream in) throws DLTException, IOException {
    // One slot more than the gloss count from the header; e.g. 10 glosses give an array of 11.
    BackMapper mapper = new BackMapper(summary.getNumberOfGlosses() + 1);

    // Exactly numberOfPools pools are read, as counted in the header.
    for (long i = 0; i < summary.getNumberOfPools(); i++) {
      loadGlossPool(in, mapper);
    }

    // Runs only after every pool is read, so the network can reach every gloss through the mapper.
    fsa.processGlosses(mapper);

    // Resolution waits until all pools are read, since a gloss may refer to one in a pool read
    // later.
    for (int i = 0; i < mapper.backMapperArray.length; i++) {
      if (mapper.backMapperArray[i] != null) {
        // Resolve the stored addresses into references to the read glosses
        mapper.backMapperArray[i].recalcPointers(mapper.backMapperArray);
      }
    }

    // Intern the glosses of every pool
    Iterator iter = getPools();
    while (iter.hasNext()) {
      GlossPool pool = (GlossPool) iter.next();
       // getPools yields empty slots as null.
       if (pool != null) {
        pool.internGlosses();
      }
    }

    // Reading is closed only after the glosses are interned.
    fsa.endReading();

  }

  /**
   * Saves the dictionary to its default file
   * @throws DLTException
   * @throws FileNotFoundException if the file doesn't exist
   * @throws IOException
   */
  public void save()
          throws DLTException, FileNotFoundException, IOException {

    internSave(this.dictionaryFile);
  }

  /**
   * Saves the dictionary to the specified file
   * @param file
   * @throws DLTException
   * @throws FileNotFoundException if file does not exist
   * @throws IOException
   */
  public void save(File file)
          throws DLTException, FileNotFoundException, IOException {

    internSave(file);
  }

  /**
   * Use the dictionary as out-of-vocabulary (OOV) dictionary
   * (by using max-backward traverse). "gloss" is returned if
   * the longest match stops at "position" from the start-position,
   * or within "position" characters matching any generic node.
   *
   * @param chars
   *          The character iterator pointing to start position. The iterator
   *          will not be used outside this method and it will not be changed
   *          (after calling getBeginIndex).
   * @param position
   *          The position of tail position from start of search.
   * @return reference to the Gloss object if found. Returns null if not found.
   */
  public Object oovLookup(CharacterIterator chars, int position) {
    int i;
    Object[] gloss;
    int[] index;
    boolean isgen;
    MatchBuffer mbuf;

    mbuf = new MatchBuffer();
    // No limit on how many reversed matches are recorded.
    mbuf.setMaxIndex(Integer.MAX_VALUE);

    traverseReversed(chars, mbuf);
    gloss = mbuf.gloss;
    index = mbuf.index;

    // go from longest match
    for (i = mbuf.mpos - 1; i >= 0; i--) {
      isgen = isGeneric(gloss[i]);
      // if exactly matched first long
      if (!isgen && index[i] == position) {
        return gloss[i];
      }
      // or match for generic nodes
      if (isgen && index[i] < position) {
        return gloss[i];
      }
    }

    return null;
  }

  // utility
  private static boolean isGeneric(Object gloss) {
    // Only a GlossCollection can be generic; any other object, and null, counts as not generic.
    if (gloss instanceof GlossCollection) {
      return (((GlossCollection) gloss).isGeneric());
    }
    else {
      return false;
    }
  }

  /**
   * Find a longest match in the network.
   * @param chars
   *          The character iterator pointing to start position. The iterator
   *          will not be used outside this method and it will not be changed
   *          (after calling getBeginIndex).
   * @param mbuf
   *          buffer reference for possibly matched glosses. Returns the
   *          longest match at last.
   * @return <code>true</code> if the value was found, <code>false</code>
   *         otherwise
   */
  public final boolean lookupLongest(CharacterIterator chars, MatchBuffer mbuf) {
    return fsa.traverseLongest(chars, mbuf);
  }

  /**
   * Find a longest match in the network with reversed scan manner.
   * @param chars
   *          The character iterator pointing to start position. The iterator
   *          will not be used outside this method and it will not be changed
   *          (after calling getBeginIndex).
   * @param mbuf
   *          buffer reference for possibly matched glosses. Returns the
   *          longest match at last.
   * @return <code>true</code> if the value was found, <code>false</code>
   *         otherwise
   */
  public final boolean lookupLongestReversed(CharacterIterator chars,
                                             MatchBuffer mbuf) {
    return fsa.traverseLongestReversed(chars, mbuf);
  }

  /**
   * Find a word (with specified length) in this net.
   * @param chars
   *          The character iterator pointing to start position. The iterator
   *          will not be used outside this method and it will not be changed
   *          (after calling getBeginIndex).
   * @param wordLength
   *          length of a word to search starting from the first character at
   *          chars.begin()
   * @return matched gloss collection is returned. Returns null if no match.
   */
  public final GlossCollection lookupWord(CharacterIterator chars, int wordLength)
          throws DLTException {
    return (GlossCollection) fsa.get(chars, wordLength);
  }

  /**
   * Find words in this network in back-forth manner.
   * @param chars
   *          The character iterator pointing to start position. The iterator
   *          will not be used outside this method and it will not be changed
   *          (after calling getBeginIndex).
   * @param mbuf
   *          the buffer reference storing glosses for possibly matched words.
   * @return longest surface length (if it returns larger than 0) from the first
   *         character at mark from chars.begin(). Otherwise returns negative
   *         value.
   */
  public final int traverse(CharacterIterator chars, MatchBuffer mbuf) {
    return fsa.traverse(chars, mbuf);
  }

  /**
   * Find reversed words in this network in forth-back manner.
   * @param chars
   *          The character iterator pointing to start position. The iterator
   *          will not be used outside this method and it will not be changed
   *          (after calling getBeginIndex).
   * @param mbuf
   *          the buffer reference storing glosses for possibly matched words.
   * @return longest surface length (if it returns larger than 0) from the first
   *         character at mark from chars.begin(). Otherwise returns negative
   *         value.
   */
  public final int traverseReversed(CharacterIterator chars, MatchBuffer mbuf) {
    return fsa.traverseReversed(chars, mbuf);
  }

  /**
   * Retrieves the entries corresponding to the specified surface.
   * This is just a convenience method; try to avoid use.
   * @param surface should be canonicalized to the dictionary manually
   * @return entry matching the surface, or an empty entry if not matched
   * @throws DLTException 
   */
  public final Entry lookupWord(String surface) throws DLTException {
    // A null or empty surface throws; a miss yields an empty Entry rather than null.
    if (surface != null && surface.length() != 0) {
      GlossCollection head = get(new StringCharacterIterator(surface),
              surface.length());
      return (head != null) ? new Entry(head) : new Entry();
    }
    else {
      throw new DLTException(Messages.getString("wrong.string"));
    }
  }

  /**
   * Used internally by natural language operations.
   * Note that chars[stop] is not examined.
   * 
   * @param chars
   * @param start
   * @param stop
   * @param e
   * @throws DLTException
   */
  public final void lookupWord(char[] chars, int start, int stop, Entry e)
          throws DLTException {
    // stop is exclusive: start 2 and stop 5 read chars[2] to chars[4], three characters.
    lookupWordUnsafe(new String(chars, start, stop - start), e);
  }

  /**
   * Sets the given entry to the glosses found for the surface.
   * 
   * @param s
   * @param e
   * @throws DLTException
   */
  public final void lookupWordUnsafe(String s, Entry e)
          throws DLTException {
    // No null or empty check here, unlike lookupWord(String); an invalid dictionary throws from
    // get.
    e.set(get(new StringCharacterIterator(s), s.length()));
  }

  /**
   * Retrieves the gloss collection corresponding to the specified surface.
   * This is just a convenience method; try to avoid use.
   * @param surface should be canonicalized to the dictionary manually
   * @return the first gloss collection corresponding to the specified
   * surface, or <code>null</code> if no collection corresponds.
   */
  public final GlossCollection get(String surface) {
    return (GlossCollection) fsa.get(new StringCharacterIterator(surface),
            surface.length());
  }

  /**
   * Retrieves the gloss collection corresponding to the specified surface.
   * This is just a convenience method; try to avoid use.
   * @param iter iterator pointing to the surface, canonicalized to the dictionary manually
   * @param length length of the surface
   * @return the first gloss collection corresponding to the specified
   * surface, or <code>null</code> if no collection corresponds.
   */
  public final GlossCollection get(CharacterIterator iter, int length)
          throws DLTException {
    if (valid()) {
      return (GlossCollection) fsa.get(iter, length);
    }
    else {
      throw new DLTException(Messages.getString("invalid.dict"));
    }
  }

  /**
   * Checks to see whether the dictionary file be read.
   * 
   * @param file
   * @param info
   * @throws DLTException
   * 
   * @see #readHeader(File, DictionaryInfo)
   */
  public static void check(File file, DictionaryInfo info)
          throws DLTException {
    try {
      readHeader(file, info);
    }
    catch (FileNotFoundException e) {
      throw new DLTException(e.getMessage());
    }
    catch (IOException e) {
      throw new DLTException(e.getMessage());
    }
  }

  /**
   * Read the header portion from the dictionary file,
   * and set the dictionary fields so that such dictionary might be
   * dumped to a file (but not loaded).
   * 
   * @param file
   * @throws DLTException
   * @throws FileNotFoundException if file does not exist
   * @throws IOException
   */
  public static void readHeader(File file, DictionaryInfo summary)
          throws DLTException, FileNotFoundException, IOException {

    DataInputStream in = null;
    try {

      in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));

      readHeader(in, summary);
    }
    catch (DLTException e) {
      throw e;
    }
    catch (FileNotFoundException e) {
      throw e;
    }
    catch (IOException e) {
      throw e;
    }
    finally {
      if (in != null) {
        in.close();
      }
    }
  }

  /**
   * Read the header portion from the dictionary file,
   * and set the dictionary fields so that such dictionary might be
   * dumped to a file (but not loaded).
   * 
   * @param in
   * @throws DLTException
   * @throws IOException
   */
  public static int readHeader(DataInputStream in, DictionaryInfo summary)
          throws DLTException, IOException {

    return summary.readHeader(in);
  }

  public DictionaryInfo getSummary() {
    return summary;
  }

  /**
   * Registers a new gloss type.
   * 
   * @param typeNumber
   * @param description
   * @throws DLTException
   */
  public synchronized void registerType(int typeNumber, String description)
          throws DLTException {

    // Numbers 0 to 254 are accepted; 255 would be past the end of pools.
    if (!(typeNumber >= 0 && typeNumber < 255)) {
      throw new DLTException(Messages.getString("cannot.registergloss"));
    }

    if (this.summary == null) {
      throw new DLTException(Messages.getString("invalid.dictinfo"));
    }

    // Any pool already registered at this number is replaced.
    registerPool(typeNumber);
    this.summary.addType(description, typeNumber);

  }

  /**
   * Registers a new gloss type.
   * 
   * @param typeNumber
   * @param description
   * @param mainClass
   * @throws DLTException
   */
  public synchronized void registerType(int typeNumber,
                                        String description,
                                        Class mainClass) throws DLTException {

    // Class-based types are limited to 128..254, the range that writeGlosses saves by class name.
    // A number may be registered again only with the same class.
    if ((typeNumber >= 128 && typeNumber < 255)) {
      // An already registered pool must use the same class
      GlossPool existingPool = getPoolByNumber(typeNumber);
      if (existingPool != null && existingPool.getMainClass() != mainClass) {
        // Same type number already used for a different class
        throw new DLTException(Messages.getString("error.typeid"));
      }

    }
    else {
      throw new DLTException(Messages.getString("cannot.registergloss"));
    }

    registerPool(mainClass, typeNumber, description);
  }

  /**
   * Registers a new gloss type. But in this case, the class and it's bytes
   * will be embedded into the dictionary itself.
   * 
   * @param typeNumber
   * @param description
   * @param mainClass
   * @param classBytes the bytes which make up the gloss class
   * @throws DLTException
   */
  public synchronized void registerType(int typeNumber,
                                        String description,
                                        Class mainClass,
                                        byte[] classBytes) throws DLTException {

    if (!(typeNumber >= 128 && typeNumber < 255)) {
      throw new DLTException(Messages.getString("cannot.registergloss"));
    }

    // An already registered pool must use the same class
    GlossPool existingPool = getPoolByNumber(typeNumber);
    if (existingPool != null && existingPool.getMainClass() != mainClass) {
      // Same type number already used for a different class
      throw new DLTException(Messages.getString("error.typeid"));
    }

    registerPool(mainClass, classBytes, typeNumber, description);
  }

  /**
   * Adds a user defined gloss to the dictionary if this dictionary supports.
   * Note that the user defined glosses must have type numbers from 128 to 254.
   * 
   * @param typeNum
   * @param data
   * @param j2eeSecurity
   * @return reference to the instantiated Gloss object
   * @throws DLTException when the type number is out of range, the data is null,
   *         the dictionary is invalid or no pool is registered for the type
   */
  public Gloss addUserGloss(int typeNum, byte[] data, int j2eeSecurity)
          throws DLTException {
    // Raw-data user glosses are limited to 128..254; the Gloss variant below accepts 1..254.
    if (typeNum < 128 || typeNum >= 255) {
      throw new DLTException(Messages.getString("cannot.addgloss"));
    }

    if (data == null) {
      throw new DLTException(Messages.getString("invalid.data"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(typeNum);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.notregister"));
    }
    return pool.checkIn(new UserDefinedDefaultGloss(typeNum, data));
  }

  public Gloss addUserGloss(int typeNum, Gloss gloss) throws DLTException {
    // Any registered pool from 1 to 254 is accepted, including the fixed built-in numbers.
    if (typeNum < 1 || typeNum >= 255) {
      throw new DLTException(Messages.getString("cannot.addgloss"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(typeNum);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.notregister"));
    }
    return pool.checkIn(gloss);
  }

  /**
   * Same as {@link #addUserGloss(int,Gloss)}.
   * @param typeNum
   * @param gloss
   * @return
   * @throws DLTException
   */
  public Gloss addGloss(int typeNum, Gloss gloss) throws DLTException {
    return addUserGloss(typeNum, gloss);
  }

  /**
   * Adds a word in the dictionary with given characters and gloss.
   * @param s the surface string written by UTF16
   * @param g gloss object corresponding to the word
   * @throws DLTException when the surface is null or empty
   */
  public final void addWord(String s, Gloss g) throws DLTException {
    if (s == null || s.length() == 0) {
      throw new DLTException(Messages.getString("invalid.surface"));
    }
    // Empty surfaces are rejected here; the CharacterIterator variant does no such check.
    fsa.add(new StringCharacterIterator(s), s.length(), g);
  }

  /**
   * Adds a word in the dictionary with given characters and gloss.
   * @param chars the character iterator which points to gloss surface
   * @param strlen length of the word
   * @param g gloss object corresponding to the word
   */
  public final void addWord(CharacterIterator chars, int strlen, Gloss g)
          throws DLTException {
    fsa.add(chars, strlen, g);
  }

  /**
   * Adds plural words in the dictionary which have same string.
   * @param s the surface string written by UTF16
   * @param g the array of glosses corresponding to the word
   */
  public final void addWord(String s, Gloss[] g) throws DLTException {
    // Each gloss is added separately under the same surface.
    for (int i = 0; i < g.length; i++) {
      addWord(s, g[i]);
    }
  }

  public final void put(String s, Gloss g) throws DLTException {
    addWord(s, g);
  }

  public final void put(CharacterIterator chars, int strlen, Gloss g)
          throws DLTException {
    addWord(chars, strlen, g);
  }

  /**
   * Adds MidGloss into the dictionary if this dictionary supports.
   * @param glosses array of glosses. will be copied shallow into the generated
   *  MidGloss.
   * @param j2eeSecurity
   * @return reference to the instantiated MidGloss object
   */
  public final Gloss addMorphGloss(Gloss[] glosses, int j2eeSecurity) throws DLTException {
    if (glosses == null) {
      throw new DLTException(Messages.getString("null.parameter"));
    }
    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }
    // Built-in gloss kinds each live in a fixed pool number: 1 here, 11 for lemmas, 15 for feature
    // sets, 18 for integers and so on. The pool must have been registered or loaded under that
    // number.
    GlossPool pool = getPoolByNumber(1);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new MidGloss(glosses));
  }

  public final Gloss addMorphGloss(Gloss[] glosses) throws DLTException {
    return addMorphGloss(glosses, 0);
  }

  /**
   * Adds LemmaGloss into the dictionary if this dictionary supports.
   * @param lemma String for the lemma
   * @param j2eeSecurity
   * @return reference to the instantiated LemmaGloss object
   */
  public final Gloss addLemmaGloss(String lemma, int j2eeSecurity) throws DLTException {
    if (lemma == null) {
      throw new DLTException(Messages.getString("null.parameter"));
    }
    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }
    GlossPool pool = getPoolByNumber(11);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new LemmaGloss(lemma));
  }

  /**
   * Adds LangNameGloss into the dictionary if this dictionary supports.
   * @param langName String for the language name
   * @param dslang DefaultLanguage suggestion option, given as bit-mask.
   * @return reference to the intantiated LangNameGloss object
   */
  public final Gloss addLanguageGloss(String langName, int dslang)
          throws DLTException {
    if (langName == null) {
      throw new DLTException(Messages.getString("null.parameter"));
    }
    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }
    GlossPool pool = getPoolByNumber(16);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new LangNameGloss(langName, dslang));
  }

  /**
   * Adds an integer gloss into the dictionary if this dictionary supports.
   * The gloss is stored in pool 18.
   * @param dwValue integer value for the gloss
   * @return reference to the instantiated IntegerGloss object
   */
  public final Gloss addIntegerGloss(int dwValue)
          throws DLTException {
    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }
    GlossPool pool = getPoolByNumber(18);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new IntegerGloss(dwValue));
  }

  /**
   * Adds an integer gloss into the dictionary if this dictionary supports.
   * The gloss is stored in pool 18.
   * @param value integer value for the gloss
   * @param j2eeSecurity j2ee security dummy parameter
   * @return reference to the instantiated IntegerGloss object
   */
  public final Gloss addIntegerGloss(int value, int j2eeSecurity)
          throws DLTException {
    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }
    GlossPool pool = getPoolByNumber(18);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new IntegerGloss(value));
  }

  /**
   * Alias of {@link #addLemmaGloss(String,int)} with j2eeSecurity 0
   * @param lemma
   * @return
   * @throws DLTException 
   */
  public final Gloss addLemmaGloss(String lemma)
          throws DLTException {
    return addLemmaGloss(lemma, 0);
  }

  /**
   * Adds FeatureSetGloss into the dictionary if this dictionary supports.
   * @param comm 1st information (LexCat of POS in Java2)
   * @param verbtype 2nd information (VerbType of POS in Java2/OST agreement)
   * @param stop tells to be stop-word or not
   * @param dbcSensitive tells to be DBCsensitive or not
   * @param reserved reserved field for the future use
   * @return reference to the instantiated FeatureSetGloss object
   */
  public final Gloss addFeatureSetGloss(int comm,
                                        int verbtype,
                                        int stop,
                                        int dbcSensitive,
                                        int reserved) throws DLTException {
    // comm, verbtype and reserved must each fit in 0..255, and stop and dbcSensitive must be 0 or
    // 1. The masks also reject negatives, so comm -1 and comm 256 both fail.
    if ((reserved & 0xffffff00) != 0 || (comm & 0xffffff00) != 0
            || (verbtype & 0xffffff00) != 0 || (stop & 0xfffffffe) != 0
            || (dbcSensitive & 0xfffffffe) != 0) {
      throw new DLTException(Messages.getString("error.data"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }
    GlossPool pool = getPoolByNumber(15);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new FeatureSetGloss(comm,
            verbtype,
            stop,
            dbcSensitive,
            reserved));
  }

  /**
   * Adds FeatureSetGloss into the dictionary if this dictionary supports.
   * @param comm 1st information (LexCat of POS in Java2)
   * @param verbtype 2nd information (VerbType of POS in Java2/OST agreement)
   * @param stop tells to be stop-word or not
   * @param dbcSensitive tells to be DBCsensitive or not
   * @return reference to the instantiated FeatureSetGloss object
   */
  public final Gloss addFeatureSetGloss(int comm,
                                        int verbtype,
                                        int stop,
                                        int dbcSensitive)
          throws DLTException {
    return addFeatureSetGloss(comm, verbtype, stop, dbcSensitive, 0);
  }

  /**
   * Adds FeatureSetGloss into the dictionary if this dictionary supports.
   * @param comm 1st information (LexCat of POS in Java2)
   * @param verbtype 2nd information (VerbType of POS in Java2/OST agreement)
   * @param stop tells to be stop-word or not
   * @param dbcSensitive tells to be DBCsensitive or not
   * @param active
   * @param optlistable
   * @return reference to instantiated FeatureSetGloss object
   */
  public final Gloss addFeatureSetGloss(int comm,
                                        int verbtype,
                                        boolean stop,
                                        boolean dbcSensitive,
                                        boolean active,
                                        boolean optlistable)
          throws DLTException {
    // Only comm and verbtype need range checks; the flags are booleans.
    if ((comm & 0xffffff00) != 0 || (verbtype & 0xffffff00) != 0) {
      throw new DLTException(Messages.getString("error.data"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }
    GlossPool pool = getPoolByNumber(15);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new FeatureSetGloss(comm,
            verbtype,
            stop,
            dbcSensitive,
            active,
            optlistable));
  }

  /**
   * After dispose valid() is false, so get(CharacterIterator, int) and the add methods throw, and
   * getSummary returns null.
   */
  public synchronized void dispose() throws DLTException {
    super.lockClose();
    this.fsa = null;
    this.summary = null;
    this.dictionaryFile = null;
    this.pools = null;
  }

  protected boolean valid() {
    // dispose clears both the network and the pool table; either being null marks the dictionary
    // unusable.
    return (this.fsa != null && this.pools != null);
  }

  public final String[] getLanguages() throws DLTException {
    return getSummary().getLanguages();
  }

  public final Gloss addCatNameGloss(String text, int j2eeSecurity)
          throws DLTException {
    if (text == null) {
      throw new DLTException(Messages.getString("null.parameter"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(19);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new CatNameGloss(text));
  }

  public final Gloss addCutPasteGloss(String from,
                                      String to,
                                      int glossType,
                                      int j2eeSecurity)
          throws DLTException {
    if (from == null || to == null) {
      throw new DLTException(Messages.getString("null.parameter"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(glossType);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    BasicCutPasteGloss gloss = null;

    // The pool is looked up before the type is checked. Only 12 and 21 produce a gloss; any other
    // registered number is refused here.
    switch (glossType) {
      case 12:
        gloss = new CutPasteGloss(from, to);
        break;
      case 21:
        gloss = new StemCutPasteGloss(from, to);
        break;
      default:
        throw new DLTException(Messages.getString("invalid.type"));
    }

    return pool.checkIn(gloss);
  }

  public final Gloss addGrammarGloss(int[] rules, int j2eeSecurity)
          throws DLTException {
    if (rules == null) {
      throw new DLTException(Messages.getString("null.parameter"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(13);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new GrammarGloss(rules));
  }

  public final Gloss addJAMorphGloss(int langID,
                                     int pos,
                                     int bWmi,
                                     int j2eeSecurity)
          throws DLTException {
    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(32);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }

    // bWmi must be 0 or 1. The pool check runs first, so a missing pool 32 is reported even when
    // bWmi is also wrong.
    if ((bWmi != 0) && (bWmi != 1)) {
      throw new DLTException(Messages.getString("error.parameter"));
    }

    // pos 0 means the part of speech is derived from langID through JKOM.
    if (pos == 0) {
      return pool.checkIn(new JaMorphGloss(langID, JKOM
              .toPOS(langID)
              .toId(), bWmi));
    }
    else {
      return pool.checkIn(new JaMorphGloss(langID, pos, bWmi));
    }
  }

  public final Gloss addJaGramSetGloss(long[] values) throws DLTException {
    if (values == null) {
      throw new DLTException(Messages.getString("invalid.data"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    final int TYPE_JA_GRAMSET = 34;
    GlossPool pool = getPoolByNumber(TYPE_JA_GRAMSET);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }

    return pool.checkIn(new JaGramSetGloss(values));
  }

  public final Gloss addJkomBasedCollectionGls(int jkom,
                                               Gloss[] glosses,
                                               int j2eeSecurity)
          throws DLTException {
    if (glosses == null) {
      throw new DLTException(Messages.getString("null.parameter"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(4);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }

    return pool.checkIn(new JkomCollectionGloss(jkom, glosses, j2eeSecurity));
  }

  public final Gloss addPhoneticSpellingGloss(String text, int j2eeSecurity)
          throws DLTException {
    if (text == null) {
      throw new DLTException(Messages.getString("null.parameter"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(23);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new PhoneticSpellingGloss(text));
  }

  public final Gloss addPosBasedCollectionGls(int pos,
                                              Gloss[] glosses,
                                              int j2eeSecurity)
          throws DLTException {
    if (glosses == null) {
      throw new DLTException(Messages.getString("null.parameter"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(2);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }

    return pool.checkIn(new PosCollectionGloss(pos, glosses, j2eeSecurity));
  }

  public final Gloss addSynGloss(String text, int j2eeSecurity)
          throws DLTException {

    if (text == null) {
      throw new DLTException(Messages.getString("null.parameter"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(22);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new SynonymGloss(text));
  }

  public final Gloss addStemGloss(String text, int j2eeSecurity)
          throws DLTException {

    if (text == null) {
      throw new DLTException(Messages.getString("null.parameter"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(20);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new StemGloss(text));
  }

  public final Gloss addTCRGloss(int major,
                                 int minor,
                                 int maintenanceLevel,
                                 String rule,
                                 int j2eeSecurity)
          throws DLTException {
    if (rule == null) {
      throw new DLTException(Messages.getString("invalid.rule"));
    }

    // Each version part must fit in one byte, 0 to 255.
    if (major > 0xff || major < 0 || minor > 0xff || minor < 0
            || maintenanceLevel > 0xff || maintenanceLevel < 0) {
      throw new DLTException(Messages.getString("invalid.parameter"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(17);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new TCRGloss(major, minor, maintenanceLevel, rule));
  }

  public final Gloss addPcodeGloss(String text) throws DLTException {
    if (text == null) {
      throw new DLTException(Messages.getString("null.parameter"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(14);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new PcodeGloss(text));
  }

  public final Gloss addStringGloss(String text, int j2eeSecurity) throws DLTException {
    if (text == null) {
      throw new DLTException(Messages.getString("null.parameter"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(60);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new StringGloss(text, j2eeSecurity));
  }

  public final Gloss addTypedStringGloss(StringGloss type, String text, int j2eeSecurity)
          throws DLTException {
    if ((text == null) || (type == null)) {
      throw new DLTException(Messages.getString("null.parameter"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(66);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new TypedStringGloss(type, text, j2eeSecurity));
  }

  public final Gloss addTypedIntGloss(StringGloss type, int value, int j2eeSecurity)
          throws DLTException {
    if (type == null) {
      throw new DLTException(Messages.getString("null.parameter"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(67);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new TypedIntGloss(type, value, j2eeSecurity));
  }

  public final Gloss addTypedDoubleGloss(StringGloss type, double value, int j2eeSecurity)
          throws DLTException {
    if (type == null) {
      throw new DLTException(Messages.getString("null.parameter"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(68);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new TypedDoubleGloss(type, value, j2eeSecurity));
  }

  public final Gloss addTypedVectorGloss(StringGloss type, Gloss[] glosses, int j2eeSecurity)
          throws DLTException {
    if ((type == null) || (glosses == null)) {
      throw new DLTException(Messages.getString("null.parameter"));
    }

    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    GlossPool pool = getPoolByNumber(69);
    if (pool == null) {
      throw new DLTException(Messages.getString("error.gloss.registertype"));
    }
    return pool.checkIn(new TypedVectorGloss(type, glosses, j2eeSecurity));
  }

  /**
   * Minimizes the underlying network.
   * 
   * @throws DLTException
   */
  public final void contract() throws DLTException {
    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }
    else {
      fsa.contract();
    }
  }

  public final void append(Dictionary morphDics) throws DLTException {
    throw new UnsupportedOperationException(Messages.getString("notimplement"));
  }

  /**
   * Removes the given entry.
   * @param surface
   * @param entry
   * @throws DLTException
   */
  public final void removeEntry(String surface, Entry entry)
          throws DLTException {
    if (entry == null) {
      throw new DLTException(Messages.getString("invalid.entry"));
    }
    else {
      // An entry without a current gloss passes null as the gloss to remove.
      removeWord(surface, entry.current == null ? null : entry.current.gloss);
    }
  }

  /**
   * Removes a certain word from this dictionary.
   * 
   * @param str should be same as what the word was when added.
   * @param gloss the gloss to remove from the word.
   * @throws DLTException
   */
  public final void removeWord(String str, Gloss gloss) throws DLTException {
    if (!valid()) {
      throw new DLTException(Messages.getString("invalid.dict"));
    }

    fsa.removeGloss(new StringCharacterIterator(str), str.length(), gloss);
  }

  /**
   * Set copyright statement on this dictionary.
   * @param copyright String of copyright
   */
  public final void stampCopyright(String copyright) throws DLTException {
    if (copyright == null) {
      throw new DLTException(Messages.getString("invalid.parameter"));
    }

    if (this.summary == null) {
      throw new DLTException(Messages.getString("invalid.dictinfo"));
    }

    if (this.summary.copyrightStatement.length() > 0) {
      throw new DLTException(Messages.getString("message.copyright"));
    }

    summary.copyrightStatement = copyright;
    return;
  }

  public void setVersion(int version) throws DLTException {
    this.summary.version = version;
  }

  public GlossFactory createGlossFactory() {
    return new GlossFactoryImpl();
  }

  /**
   * One int[] per language, in getLanguages order, unboxed from the stored function ids.
   */
  public synchronized Object[] getFunctionMasks() {
    synchronized (summary) {
      String[] languages = summary.getLanguages();
      Object[] results = new Object[languages.length];
      for (int count = 0; count < languages.length; count++) {
        Integer[] tmp = summary.getFunctions(languages[count]);
        results[count] = new int[tmp.length];
        for (int count2 = 0; count2 < tmp.length; count2++) {
          ((int[]) results[count])[count2] = tmp[count2].intValue();
        }
      }
      return results;
    }
  }

  /**
   * Counts occupied slots only; this is the value stored as numberOfPools.
   */
  public synchronized int getPoolNum() {
    int count = 0;
    for (int i = 0; i < pools.length; i++) {
      if (pools[i] != null) {
        count++;
      }
    }
    return count;
  }

  /**
   * Yields all slots in number order, nulls included. Callers skip the nulls and rely on the
   * position being the pool number.
   */
  Iterator getPools() {
    return Arrays.asList(pools).iterator();
  }

  protected synchronized int getHeaderSize() {
    int size = 0;
    // Four bytes for the language count written by writeHeader.
    size += 4;
    String[] langs = summary.getLanguages();
    for (int i = 0; i < langs.length; i++) {
      String lang = langs[i];
      // Per language: a 2-byte length, one byte per character, a 2-byte function count and one
      // byte per function id. These counts must stay in step with the loop in writeHeader, or
      // headerLength no longer points at the network headers.
      size += 2;
      size += lang.length();
      size += 2;
      // The size of this list has to equal summary.getFunctions(lang).length, since writeHeader
      // writes one byte per function id.
      List types = (List)summary.getLangToTypesMap().get(lang);
      size += types.size();
    }
    size += summary.getCopyrightSize();
    return size;
  }

  /**
   * Writes the dictionary to the specified stream.
   * @param out
   * @throws DLTException
   * @throws IOException
   */
  public void save(DataOutputStream out) throws DLTException, IOException {
    save(out, false);
  }

  private synchronized int getPoolSizeSum() {
    int sum = 0;
    Iterator iter = getPools();
    while (iter.hasNext()) {
      GlossPool pool = (GlossPool) iter.next();
      if (pool != null) {
        // The sum across pools is stored as numberOfGlosses, and load sizes its back-mapper from
        // it.
        sum += pool.glossHash.size();
      }
    }
    return sum;
  }

  private synchronized long writeHeader(DataOutputStream out,
                                        NodeHashIndex nodeHash)
          throws IOException, DLTException {
    long bytesWritten = -1;

    summary.contentType = 1718837599L;
    summary.numberOfStates = nodeHash.getNodeCount();
    summary.numberOfGlosses = getPoolSizeSum();
    summary.headerLength = 43 + getHeaderSize();
    bytesWritten = summary.headerLength;
    // The pool count is stored in one byte; pools has at most 255 slots, so it fits.
    summary.numberOfPools = (byte) getPoolNum();
    summary.isMinimizable = !fsa.getChainPolicy();
    summary.isMinimized = fsa.isContracted();

    // The checksum comes first. load compares the value read from here only after the whole
    // dictionary has been read.
    out.writeInt(getCheckSum());
    // The signature is written twice, here and again after the flag bytes.
    out.writeInt(DLT_DICTIONARY_SIGNATURE);
    out.writeShort((short) 0); // Reserved
    out.writeInt((int) summary.contentType);
    out.writeInt((int) summary.version);
    out.writeInt(summary.last_modified);
    out.writeInt((int) summary.numberOfStates); // number of nodes
    out.writeInt((int) summary.headerLength);
    out.writeInt((int) summary.numberOfGlosses); // number of glosses
    out.writeByte((byte) summary.numberOfPools); // number of pools
    out.writeByte(summary.isEditable ? 1 : 0);
    out.writeByte(summary.isMinimizable ? 1 : 0);
    out.writeByte(summary.isMinimized ? 1 : 0);
    // Deterministic and reversed share one byte: deterministic adds 1 and reversed adds 2, so both
    // set writes 3.
    out.writeByte((summary.isDeterministic ? 1 : 0) + (summary.isReversed ? 2 : 0));
    out.writeInt(DLT_DICTIONARY_SIGNATURE);
    out.writeInt(summary.getLangToTypesMap().size());
    String[] langs = getLanguages();
    for (int i = 0; i < langs.length; i++) {
      String lang = langs[i];
      int j2eeSecurity = lang.length();
      out.writeShort((short) j2eeSecurity);
      for (int j = 0; j < j2eeSecurity; j++) {
        // Only the low 8 bits of each character are written, which is the one byte per character
        // counted in getHeaderSize.
        out.writeByte(lang.charAt(j));
      }
      Integer[] tmpFunctions = summary.getFunctions(lang);
      j2eeSecurity = tmpFunctions.length;
      out.writeShort((short) j2eeSecurity);
      for (int j = 0; j < j2eeSecurity; j++) {
        out.writeByte(tmpFunctions[j].intValue());
      }
    }
    if (summary.copyrightStatement != null
            && summary.copyrightStatement.length() > 0) {
      // Latin-1 bytes behind a 4-byte length, and nothing at all when the statement is empty. The
      // amount counted by getCopyrightSize() in headerLength has to match what is written here.
      byte[] b = summary.copyrightStatement.getBytes("Latin1");
      out.writeInt(b.length);
      out.write(b);
    }
    return bytesWritten;
  }

  private synchronized long writeFSAheaders(DataOutputStream out,
                                            NodeHashIndex nodeHash)
          throws IOException {
    // Starts at -1 rather than 0; internSave(File) adds the byte back before patching.
    long bytesWritten = -1;
 
    out.writeInt(0xBABEBEEF);
    bytesWritten += 4;
    // Placeholder for the byte count of headers plus nodes. Only internSave(File) patches it
    // afterwards; a dictionary written through save(DataOutputStream) keeps zero here.
    out.writeInt(0);
    bytesWritten += 4;
    int glossCollectionCount = nodeHash.getGlossCollectionCount();
    out.writeInt(glossCollectionCount);
    bytesWritten += 4;
    out.writeInt(0xBABEBEEF);
    bytesWritten += 4;
    out.writeInt(nodeHash.getNodeCount());
    bytesWritten += 4;
    out.writeInt(glossCollectionCount);
    bytesWritten += 4;
    // Contracted contributes 2 and the chain policy 1; both set gives 3.
    out.writeInt((fsa.isContracted() ? 2 : 0)
                 | (fsa.getChainPolicy() ? 1 : 0));
    bytesWritten += 4;
    return bytesWritten;
  }

  private synchronized void writeGlosses(DataOutputStream out,
                                         GlossMapper glossMapper)
          throws DLTException, IOException {
    
    int i = 0;
    Iterator iter = getPools();
    while (iter.hasNext()) {
      GlossPool pool = (GlossPool) iter.next();
      if (pool != null) {
        // The slot index is the pool number. Numbers below 128 are saved as a single byte and
        // recreated by number on load. From 128 up the pool is saved by class name, with the class
        // bytes embedded when the pool has them. These three layouts are the three signatures
        // loadGlossPool accepts.
        if (i < 128) {
          out.writeInt(Dictionary.DLTGLS_POOL_HEXSIGNATURE_BYTE);
          // Write the pool number as a byte that is less than 128
          out.writeByte(i);
        }
        else if (pool.getMainClassBytes() != null) {
          out.writeInt(Dictionary.DLTGLS_POOL_HEXSIGNATURE_CLASSDATA);
          // Write the class name
          out.writeUTF(pool.getMainClass().getName());
          // Write the class itself
          byte[] mainClassBytes = pool.getMainClassBytes();
          out.writeInt(mainClassBytes.length);
          out.write(mainClassBytes);
          // Write the Pool ID
          out.writeInt(i);
        }
        else {
          out.writeInt(Dictionary.DLTGLS_POOL_HEXSIGNATURE_CLASS);
          // Write the class name
          out.writeUTF(pool.getMainClass().getName());
          // Write the Pool ID
          out.writeInt(i);
        }
        pool.write(out, glossMapper);
      }
      // Incremented for empty slots too, so i stays equal to the pool number.
      i++;
    }

    glossMapper.reAssign();
  }

  /**
   * Writes the dictionary to the specified stream and returns the number of
   * bytes of the headers and nodes. <code>countWrittenBytes</code> is ignored.
   * 
   * @param out
   * @throws DLTException
   * @throws IOException
   */
  public synchronized long save(DataOutputStream out, boolean countWrittenBytes) throws DLTException, IOException {
    return internSave(out);
  }

  private synchronized long internSave(DataOutputStream out) throws DLTException {
    long bytes = 0;
    try {
      NodeHashIndex nodeHash = new NodeHashIndex(fsa.first());
  
      GlossMapper glossMapper = new GlossMapper(pools);
      
      // The write order must match what load reads: header, network headers and nodes, gloss
      // header, then the pools. The returned count covers header, network headers and nodes, not
      // the glosses.
      bytes += writeHeader(out, nodeHash);
      bytes += writeFSAheaders(out, nodeHash);
      bytes += nodeHash.write_nodes(out, 0);
      nodeHash.write_gloss_header(out, glossMapper);
      
      writeGlosses(out, glossMapper);
    }
    catch (UnsupportedEncodingException e) {
      throw new DLTException(e.getMessage());
    }
    catch (FileNotFoundException e) {
      throw new DLTException(e.getMessage());
    }
    catch (Exception e) {
      // Any other failure is printed and rethrown as a DLTException carrying only its message.
      e.printStackTrace();
      throw new DLTException(e.getMessage());
    }
    return bytes;
  }

  private synchronized void internSave(File file) throws DLTException,
          FileNotFoundException, IOException {

    DataOutputStream out = null;
    long bytes = 0;
    try {

      try {
        out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
      }
      catch (FileNotFoundException e) {
        throw e;
      }

      bytes = internSave(out);

      // writeFSAheaders starts its count at -1, so its seven ints report 27 instead of 28. Adding
      // one here makes the total headerLength + 28 + node bytes, e.g. 56 + 28 + 1000 = 1084.
      bytes += 1;
      // Everything must reach the file before it is reopened for random access, so the buffered
      // stream is flushed and closed first.
      out.flush();
      out.close();
      out = null;

      try {
        RandomAccessFile fileHandle = new RandomAccessFile(file, "rw");
        fileHandle.seek(26);
        int hdrOffset = fileHandle.readInt();
        // Offset 26 holds headerLength, after 4+4+2+4+4+4+4 bytes of header fields. That is where
        // the network headers begin. The int 4 bytes past that start is the zero placeholder
        // written by writeFSAheaders, and it is overwritten here with the byte count of headers
        // plus nodes.
        fileHandle.seek(hdrOffset + 4);
        fileHandle.writeInt((int) bytes);
        fileHandle.close();
      }
      catch (FileNotFoundException e) {
        throw e;
      }
    }
    catch (IOException e) {
      throw e;
    }
    catch (Exception e) {
      throw new DLTException(e.getClass().getName() + ":" + e.getMessage());
    }
    finally {
      if (out != null) {
        out.close();
      }
    }
  }

  /**
   * Builds glosses through the enclosing dictionary. gSet holds one or more parallel pending gloss
   * lists, and every set* call appends to each of them. createMorphGloss and the collection
   * creators turn each list into one gloss. cache serves both the Japanese setup flag and lookups
   * keyed by surface and by Ternary.
   */
  private final class GlossFactoryImpl implements GlossFactory {

    private Map cache = new HashMap();
    private Collection gSet = new LinkedList();

    {
      // Leaves gSet with one empty list, so appends have a target from the start.
      clear();
    }

    private void addFirst(Gloss gloss) throws DLTException {
      if (gloss == null) {
        throw new DLTException(Messages.getString("null.parameter"));
      }

      // Prepends to every pending list, keeping the lists parallel.
      for (Iterator it = gSet.iterator(); it.hasNext();) {
        ((LinkedList) it.next()).addFirst(gloss);
      }
    }

    private void addLast(Gloss gloss) throws DLTException {
      if (gloss == null) {
        throw new DLTException(Messages.getString("null.parameter"));
      }

      for (Iterator it = gSet.iterator(); it.hasNext();) {
        ((LinkedList) it.next()).addLast(gloss);
      }
    }

    public void clear() {
      for (Iterator it = gSet.iterator(); it.hasNext();) {
        ((LinkedList) it.next()).clear();
      }
      // Back to one empty list; any alternatives built by setJaMorphGloss are dropped.
      gSet.clear();
      gSet.add(new LinkedList());
    }

    public Gloss createCatNameGloss(String name, int j2eeSecurity)
            throws DLTException {
      return addCatNameGloss(name, j2eeSecurity);
    }

    public Gloss createCutPasteGloss(String from,
                                     String to,
                                     int type,
                                     int j2eeSecurity)
            throws DLTException {
      return addCutPasteGloss(from, to, type, j2eeSecurity);
    }

    public Gloss createFeatureSetGloss(int posId,
                                       int verbType,
                                       int stop,
                                       int dbcSensitive,
                                       int active)
            throws DLTException {
      return addFeatureSetGloss(posId, verbType, stop, dbcSensitive, active);
    }

    public Gloss createGrammarGloss(int[] rules, int j2eeSecurity)
            throws DLTException {
      return addGrammarGloss(rules, j2eeSecurity);
    }

    public Gloss createIntegerGloss(int value, int j2eeSecurity)
            throws DLTException {
      return addIntegerGloss(value, j2eeSecurity);
    }

    public Gloss createJaGramSetGloss(String root,
                                      int posId,
                                      int typeId,
                                      int wMI,
                                      long[] values,
                                      int j2eeSecurity)
            throws DLTException {
      // ignore root field
      return addJaGramSetGloss(values);
    }

    public Gloss createJaMorphGloss(int pos,
                                    int jkom,
                                    int wmi,
                                    int j2eeSecurity)
            throws DLTException {
      return addJAMorphGloss(pos, jkom, wmi, j2eeSecurity);
    }

    public Gloss[] createJkomBasedCollectionGls(int jkom, int j2eeSecurity)
            throws DLTException {
      // One collection gloss per pending list; two lists yield two glosses.
      Gloss[] collection = new Gloss[gSet.size()];
      int count = 0;
      for (Iterator it = gSet.iterator(); it.hasNext();) {
        LinkedList result = (LinkedList) it.next();
        Gloss[] tmp = (Gloss[]) result.toArray(new Gloss[result.size()]);
        collection[count++] = addJkomBasedCollectionGls(jkom,
                tmp,
                j2eeSecurity);
      }
      return collection;
    }

    public Gloss createLanguageGloss(String sISOLang, int j2eeSecurity)
            throws DLTException {
      return addLanguageGloss(sISOLang, j2eeSecurity);
    }

    public Gloss createLemmaGloss(String lemma, int j2eeSecurity)
            throws DLTException {
      return addLemmaGloss(lemma, j2eeSecurity);
    }

    public Gloss[] createMorphGloss(int j2eeSecurity) throws DLTException {
      Gloss[] collection = new Gloss[gSet.size()];
      int count = 0;
      for (Iterator it = gSet.iterator(); it.hasNext();) {
        LinkedList result = (LinkedList) it.next();
        Gloss[] tmp = (Gloss[]) result.toArray(new Gloss[result.size()]);
        collection[count++] = addMorphGloss(tmp, j2eeSecurity);
      }
      return collection;
    }

    public Gloss createPhoneticSpellingGloss(String spelling, int j2eeSecurity)
            throws DLTException {
      return addPhoneticSpellingGloss(spelling, j2eeSecurity);
    }

    public Gloss[] createPosBasedCollectionGloss(int pos, int j2eeSecurity)
            throws DLTException {
      if ((pos & 0xffffff00) != 0) {
        throw new DLTException(Messages.getString("error.data"));
      }
      Gloss[] collection = new Gloss[gSet.size()];
      int count = 0;
      for (Iterator it = gSet.iterator(); it.hasNext();) {
        LinkedList result = (LinkedList) it.next();
        Gloss[] tmp = (Gloss[]) result.toArray(new Gloss[result.size()]);
        collection[count++] = addPosBasedCollectionGls(pos, tmp, j2eeSecurity);
      }
      return collection;
    }

    public Gloss createStemGloss(String stem, int j2eeSecurity)
            throws DLTException {
      return addStemGloss(stem, j2eeSecurity);
    }

    public Gloss createSynGloss(String word, int j2eeSecurity)
            throws DLTException {
      return addSynGloss(word, j2eeSecurity);
    }

    public Gloss createTCRGloss(int major,
                                int minor,
                                int rl,
                                String restriction,
                                int j2eeSecurity)
            throws DLTException {
      return addTCRGloss(major, minor, rl, restriction, j2eeSecurity);
    }

    public Gloss createUserGloss(int glossType, byte[] data, int j2eeSecurity)
            throws DLTException {
      return addUserGloss(glossType, data, j2eeSecurity);
    }

    public void setCatNameGloss(String name, int j2eeSecurity)
            throws DLTException {
      addLast(createCatNameGloss(name, j2eeSecurity));
    }

    public void setCutPasteGloss(String from,
                                 String to,
                                 int gloss,
                                 int j2eeSecurity)
            throws DLTException {
      addLast(createCutPasteGloss(from, to, gloss, j2eeSecurity));
    }

    public void setFeatureSetGloss(int posId,
                                   int verbType,
                                   int stop,
                                   int dbcsensitive,
                                   int active)
            throws DLTException {
      addLast(createFeatureSetGloss(posId,
              verbType,
              stop,
              dbcsensitive,
              active));
    }

    public void setGrammarGloss(int[] rules, int j2eeSecurity)
            throws DLTException {
      addLast(createGrammarGloss(rules, j2eeSecurity));
    }

    public void setIntegerGloss(int val, int j2eeSecurity)
            throws DLTException {
      addLast(createIntegerGloss(val, j2eeSecurity));
    }

    public void setJaGramSetGloss(String s,
                                  int langId,
                                  int pos,
                                  int type,
                                  long[] gramSet,
                                  int j2eeSecurity)
            throws DLTException {
      Gloss gloss = null;
      // if pos is not specified, the gram set is ignored
      if (pos != 0) {
        // Gram sets are merged per surface and per (langId, pos, type). The first call creates the
        // gloss and later calls add to it. The same gloss is put at the front of every pending
        // list each time.
        Map data = (Map) cache.get(s);
        if (data == null) {
          data = new HashMap();
          cache.put(s, data);
        }
        JaTrHandler.Ternary ternary = new JaTrHandler.Ternary(langId, pos, type);
        gloss = (JaGramSetGloss) data.get(ternary);
        if (gloss == null) {
          gloss = (JaGramSetGloss) createJaGramSetGloss(s,
                  langId,
                  pos,
                  type,
                  gramSet,
                  j2eeSecurity);
          data.put(ternary, gloss);
        }
        else {
          ((JaGramSetGloss) gloss).add(gramSet);
        }
        addFirst(gloss);
      }
    }

    public void setJaMorphGloss(int langId, int pos, int type, int j2eeSecurity)
            throws DLTException {
      // The marker entries are set up at most once per factory. This flag shares the cache map
      // with the surface and Ternary keys.
      if (!cache.containsKey("isSupportedJapaneseLex")) {
        cache.put("isSupportedJapaneseLex", Boolean.TRUE);
        supportJapaneseLex();
      }

      // With pos 0 the morph data is looked up through JaTrHandler. Each distinct (langId, 0,
      // type) is computed once and cached as a set of three-gloss chunks.
      if (pos == 0) {
        JaTrHandler.Ternary ternary = new JaTrHandler.Ternary(langId, pos, type);
        Set set = (Set) cache.get(ternary);
        if (set == null) {
          set = new HashSet();
          cache.put(ternary, set);
          // determined by jkom
          Map data = null;
          if (langId != 0) {
            data = JaTrHandler.getInstance().getData1(langId);
          }
          else {
            data = JaTrHandler.getInstance().getData2(langId);
          }
          if (data != null) {
            for (Iterator it = data.entrySet().iterator(); it.hasNext();) {
              Map.Entry entry = (Map.Entry) it.next();
              JaTrHandler.Ternary tern = (JaTrHandler.Ternary) entry.getKey();
              Set value = (Set) entry.getValue();
              long[] gramset = new long[value.size()];
              int count = 0;
              for (Iterator it2 = value.iterator(); it2.hasNext();) {
                JaTrHandler.Ternary tmp = (JaTrHandler.Ternary) it2.next();
                // Packs val3 into the high 32 bits, the low 16 bits of val1 into bits 16..31 and
                // the low 16 bits of val2 into bits 0..15. E.g. val3 1, val1 2, val2 3 give
                // 0x0000000100020003.
                gramset[count++] = ((tmp.val3 & 0x00000000ffffffffL) << 32)
                        | ((tmp.val1 & 0x000000000000ffffL) << 16)
                        | (tmp.val2 & 0x000000000000ffffL);
              }
              Gloss morph = createJaMorphGloss(tern.val1,
                      tern.val2,
                      tern.val3,
                      0);
              Gloss jags = createJaGramSetGloss(null,
                      tern.val1,
                      tern.val2,
                      tern.val3,
                      gramset,
                      0);
              DLTPos p = JPOS.toPOS(tern.val2);
              // Stopword status comes from the part of speech when it is non-zero, otherwise from
              // val1 through JKOM.
              int stop = (tern.val2 != 0 ? JPOS.isStopword(tern.val2)
                      : JKOM.isStopword(tern.val1)) ? 1 : 0;
              Gloss feat = createFeatureSetGloss(p.toId(), 0, 0, stop, 0);
              LinkedList chuncked = new LinkedList();
              // Every chunk holds the gram set first, then the morph gloss, then the feature set.
              chuncked.add(jags);
              chuncked.add(morph);
              chuncked.add(feat);
              set.add(chuncked);
            }
          }
        }

        // Combine every pending list with every cached list
        Collection result = new LinkedList();
        for (Iterator it = gSet.iterator(); it.hasNext();) {
          LinkedList candidate = (LinkedList) it.next();
          for (Iterator it2 = set.iterator(); it2.hasNext();) {
            // Each result list is one cached chunk followed by a pending list's glosses, so 2
            // pending lists and 3 chunks give 6 lists.
            LinkedList tmp = new LinkedList((LinkedList) it2.next());
            tmp.addAll(candidate);
            result.add(tmp);
          }
        }
        // clear() empties the old lists before gSet is replaced. The result lists are new lists
        // and are not affected.
        clear();
        gSet = null;
        gSet = result;
      }
      else {
        addLast(createJaMorphGloss(langId, pos, type, j2eeSecurity));
        DLTPos p = JPOS.toPOS(pos);
        // Stopword status comes from pos when it is non-zero, otherwise from langId through JKOM.
        int stop = (pos != 0 ? JPOS.isStopword(pos) : JKOM.isStopword(langId)) ? 1
                : 0;
        addLast(createFeatureSetGloss(p.toId(), 0, 0, stop, 0));
      }
    }

    public void setLanguageGloss(String language, int j2eeSecurity)
            throws DLTException {
      addLast(createLanguageGloss(language, j2eeSecurity));
    }

    public void setLemmaGloss(String lemma, int j2eeSecurity)
            throws DLTException {
      addLast(createLemmaGloss(lemma, j2eeSecurity));
    }

    public void setPhoneticSpellingGloss(String spelling, int j2eeSecurity)
            throws DLTException {
      addLast(createPhoneticSpellingGloss(spelling, j2eeSecurity));
    }

    public void setStemGloss(String stem, int j2eeSecurity)
            throws DLTException {
      addLast(createStemGloss(stem, j2eeSecurity));
    }

    public void setSynGloss(String word, int j2eeSecurity)
            throws DLTException {
      addLast(createSynGloss(word, j2eeSecurity));
    }

    public void setTCRGloss(int major,
                            int minor,
                            int rl,
                            String restriction,
                            int j2eeSecurity)
            throws DLTException {
      addLast(createTCRGloss(major, minor, rl, restriction, j2eeSecurity));
    }

    public void setUserGloss(int glossType, byte[] data, int j2eeSecurity)
            throws DLTException {
      addLast(createUserGloss(glossType, data, j2eeSecurity));
    }

    public Gloss createPcodeGloss(String specifier) throws DLTException {
      return addPcodeGloss(specifier);
    }

    public void setPcodeGloss(String specifier) throws DLTException {
      addLast(createPcodeGloss(specifier));
    }

    private void supportJapaneseLex() throws DLTException {
      // The marker entries are built through gFactory. Returning for gFactory itself stops the
      // nested setJaMorphGloss call below from running this setup again, and keeps
      // gFactory.clear() from wiping lists that factory is building.
      if (this == gFactory) {
        return;
      }

      class FuncOpr {
        void process(String word, int jkom) throws DLTException {
          // Starting and ending with clear() keeps the glosses of one marker entry out of the
          // next.
          gFactory.clear();
          gFactory.setLemmaGloss("", 0);
          gFactory.setLanguageGloss("ja", 0);
          gFactory.setJaMorphGloss(jkom, 0, 0, 0);
          DLTPos pos = DLTPos.UNKNOWN;
          int stop = JKOM.isStopword(jkom) ? 1 : 0;
          gFactory.setFeatureSetGloss(pos.toId(), 0, 0, stop, 0);
          Gloss[] morph = gFactory.createMorphGloss(0);
          addWord(word, morph);
          gFactory.clear();
        }
      }

      // Each marker surface is added only when it is missing, so a dictionary that already has it
      // gains nothing. The number passed is the jkom value stored for that entry.
      if (get("\uFFFE__IBM_LANGUAGEWARE_4_JAPANESE_MICHIGO__") == null) {
        new FuncOpr().process("\uFFFE__IBM_LANGUAGEWARE_4_JAPANESE_MICHIGO__",
                97);
      }

      if (get("\uFFFE__IBM_LANGUAGEWARE_4_JAPANESE_MICHI_KOYUU_MEISHI__") == null) {
        new FuncOpr().process("\uFFFE__IBM_LANGUAGEWARE_4_JAPANESE_MICHI_KOYUU_MEISHI__",
                104);
      }

      if (get("\uFFFE__IBM_LANGUAGEWARE_4_JAPANESE_NUMERAL__") == null) {
        new FuncOpr().process("\uFFFE__IBM_LANGUAGEWARE_4_JAPANESE_NUMERAL__",
                103);
      }

      if (get("\uFFFE__IBM_LANGUAGEWARE_4_JAPANESE_LAST_EPSILON__") == null) {
        new FuncOpr().process("\uFFFE__IBM_LANGUAGEWARE_4_JAPANESE_LAST_EPSILON__",
                0);
      }
    }
  }

  public File getFile() {
    return dictionaryFile;
  }

  public void setFile(File f) {
    dictionaryFile = f;
  }

  public String toString() {
    DictionaryInfo info = getSummary();
    // With a file only its path is shown. The summary text appears only when there is no file,
    // since the concatenation sits inside the else branch.
    return (dictionaryFile != null ? dictionaryFile.getAbsolutePath()
                              : "(no file) "
                              +
                              (info != null ? info.toString() : "[no summary]"));
  }

  // CONSTANTS
  private static final int DLTGLS_POOL_HEXSIGNATURE_BYTE = 0x504F4F4C;
  private static final int DLTGLS_POOL_HEXSIGNATURE_CLASS = 0x504F4F4D;
  private static final int DLTGLS_POOL_HEXSIGNATURE_CLASSDATA = 0x504F4F4E;
  
  static final int DLT_DICTIONARY_SIGNATURE = 0x49424D44; // 'IBMD'

}
