package com.ibm.dltj.util;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Dictionary;
import com.ibm.dltj.Gloss;
import com.ibm.dltj.GlossCollection;
import com.ibm.dltj.gloss.LemmaGenerator;
import com.ibm.dltj.gloss.MWElementGloss;
import com.ibm.dltj.gloss.MWUGloss;
import com.ibm.dltj.gloss.MidGloss;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.StringCharacterIterator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Traverses a MWU dictionary and dumps its contents into a user-specified
 * file.
 */

public class MWUDump
{
  /** The copyright statement. Static to avoid creating instance variables in objects of this class. */
  static String getCopyright()
  {
    return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
  }

  final Dictionary dict;
  final BufferedWriter writer;

  /**
   * Creates a new MWUDump
   *
   */
  public MWUDump(Dictionary dict, BufferedWriter writer) throws Exception
  {
    this.writer = writer;
    this.dict = dict;
  }

  static void usage()
  {
    System.err.println("Dump MWU dictionary into a file.");
    System.err.println("Parameters: MWUDictionary dump_file");
  }

  /**
   * Entry point; expects the MWU dictionary and the dump file as arguments.
   */
  public static void main(String[] args)
  {
    // Exactly two arguments are required, the dictionary file and the dump file; anything else
    // prints usage and exits with status 1.
    if (args.length != 2) {
      usage();
      System.exit(1);
    }
    try {
      // The dump file is written as UTF-16LE; dump() closes the writer itself, but an exception
      // thrown first leaves it open.
      int n = (new MWUDump(new Dictionary(new File(args[0])),
                           new BufferedWriter(new OutputStreamWriter
                                              (new FileOutputStream(new File(args[1])), "UTF-16LE")))
               ).dump();
      System.out.println(n + " multiword entries dumped into " + args[1]);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (DLTException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private int dump()
    throws DLTException, IOException
  {
    int n = 0;
    Iterator iter = dict.iterator();
    // maps each multiword element to its word
    Map mwu_map = new HashMap(393241);
    // the multiwords found
    Set mwu_set = new HashSet(393241);
    // walk through dictionary and find multiwords
    while (iter.hasNext()) {
      // Each dictionary entry maps a word key to its GlossCollection.
      Map.Entry entry = (Map.Entry)iter.next();
      String key = (String)entry.getKey();
      GlossCollection gloss_list = (GlossCollection)entry.getValue();
      for (Gloss g: (Iterable<Gloss>)gloss_list) {
        if (g instanceof MWElementGloss) {
          MWElementGloss mw_e = (MWElementGloss)g;
          // An element gloss is keyed back to the word that carries it, so the multiword can later
          // be spelled out word by word.
          mwu_map.put(mw_e, key);
          for (int i=0; i<mw_e.element.length; i++) {
            // The set removes duplicates, so a multiword reached through several of its words is
            // dumped once.
            mwu_set.add(mw_e.element[i]);
          }
        }
      }
    }
    StringCharacterIterator sci = new StringCharacterIterator("");
    // now, let's dump the multiword dictionary
    for (MWUGloss mwe: (Set<MWUGloss>)mwu_set) {
      // one multiword entry
      // get words (MWU Element)
      for (int i=0; i<mwe.element.length; i++) {
        // Only the word of the last element gloss seen under each key is kept; an element never
        // seen in the walk yields null here.
        String w = (String)mwu_map.get(mwe.element[i]);
        writer.write(w);
        // Bit 31 of the element flags marks an element that is also a single word; the mask 1<<31
        // is the int sign bit.
        if (0 != (((MWElementGloss)mwe.element[i]).getFlags() & (1<<31))) {
          // MWE is also a single word
          writer.write("(!)");
        }
        writer.write(" ");
      }
      writer.write("= ");
      // get lemma
      if (mwe.getDefinitionGloss() instanceof LemmaGenerator) {
        // The shared empty iterator and the zero arguments are passed on every call; the lemma
        // does not depend on the multiword text.
        String w = ((LemmaGenerator)mwe.getDefinitionGloss()).getLemma(sci, 0, 0);
        writer.write(w);
      } else if (mwe.getDefinitionGloss() instanceof MidGloss) {
        //print lemma if present
        LemmaGenerator lg = ((MidGloss)mwe.getDefinitionGloss()).getLemmaGloss();
        // A MidGloss without a lemma gloss leaves the entry ending in "= " with nothing after it.
        if (lg != null) {
          String w = lg.getLemma(sci, 0, 0);
          writer.write(w);
        }
      }
      // Each entry ends with CRLF, whatever the platform line separator.
      writer.write("\r\n");
      n++;
    }
    writer.close();
    return n;
  }
}
