/*
 * Flattens a node graph into numbered records for binary output. The constructor walks each node
 * reachable from the start node once and gives it a sequential index; each distinct gloss
 * collection found on a final node gets its own index too. write_nodes then emits one record per
 * node in index order, writing transitions as baseOffset plus the target's index.
 * write_gloss_header emits the glosses of every collection, mapped through a GlossMapper, and both
 * methods return the number of bytes written.
 */
package com.ibm.dltj.fst;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.Gloss;
import com.ibm.dltj.GlossCollection;
import com.ibm.dltj.GlossListElement;
import com.ibm.dltj.Messages;
import com.ibm.dltj.gloss.GlossMapper;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class NodeHashIndex {

  private final Node _first;
  /**
   * Keyed by a collection's first GlossListElement and mapped to its first-seen index;
   * LinkedHashMap iterates in that same order, so written positions match the stored indices.
   */
  private Map _glossCollections = new LinkedHashMap();
  /**
   * Maps each node to its discovery index; the start node gets 0, and a node already in the map
   * stops the walk, so shared nodes and cycles are visited once.
   */
  private Map _nodes = new LinkedHashMap();

  static String getCopyright() {
    return "\n\n(C) Copyright Example Holdings 2003, 2005.\n\n";
  }

  public NodeHashIndex(final Node node) {
    _first = node;
    processNode(node);
  }

  public int getNodeCount() {
    return _nodes.size();
  }

  public int getGlossCollectionCount() {
    return _glossCollections.size();
  }

  /**
   * Depth-first pre-order numbering: a node is numbered before its targets. For start node A with
   * transitions to B then C, and B to D, the indices are A 0, B 1, D 2, C 3.
   */
  private void processNode(final Node node) {
    if (node == null) return;

    if (_nodes.containsKey(node)) return;

    _nodes.put(node, new Integer(_nodes.size() ));

    // Only final nodes add a gloss collection; their getGloss must be a GlossCollection, and two
    // collections with the same first element share one index.
    if (node.isFinal()) {
      Object nodeGlossCollectionKey = getNodeGlossCollectionKey(node);
      if (!_glossCollections.containsKey(nodeGlossCollectionKey)) {
        _glossCollections.put(nodeGlossCollectionKey, new Integer(_glossCollections.size()));
      }
    }

    for (int i=0; i< node.num_trans(); i++) {
      processNode(node.get_trans(i));
    }
  }

  private Object getNodeGlossCollectionKey(Node node) {
    return ((GlossCollection)node.getGloss()).getFirst();
  }

  /**
   * Rebuilds a collection from its first list element, so the key alone is enough to iterate its
   * glosses.
   */
  private GlossCollection getGlossCollectionFromMap(Object key) {
    return new GlossCollection((GlossListElement)key);
  }

  public int write_nodes(DataOutputStream dataOutputStream, int baseOffset) throws Exception {
    int offset = 0;

    // The start node is written first and skipped in the loop, so its record is at index 0, as
    // processNode numbered it.
    offset += writeNodeDetails(dataOutputStream, _first, baseOffset);

    Iterator nodes = _nodes.keySet().iterator();
    while (nodes.hasNext()) {
      Node node = (Node)nodes.next();
      if (node != _first) offset += writeNodeDetails(dataOutputStream, node, baseOffset);
    }
    return offset;
  }

  public int write_gloss_header(DataOutputStream dataOutputStream, GlossMapper glossMapper) throws Exception {
    int offset = 0;

    // The leading count is the total number of glosses across all collections, not the number of
    // collections, and it excludes the -1 written after each collection.
    dataOutputStream.writeInt(getGlossCollectionsSize());
    offset += 4;

    Iterator glossCollections = _glossCollections.keySet().iterator();
    while (glossCollections.hasNext()) {
      Object glossCollectionKey = glossCollections.next();
      offset += writeGlossCollectionDetails(dataOutputStream, getGlossCollectionFromMap(glossCollectionKey), glossMapper);
    }

    // A fixed trailing int follows the last collection, so the returned byte count is 8 plus 4
    // times the sum of glosses and collections.
    dataOutputStream.writeInt(-84230466);
    offset += 4;

    return offset;
  }

  private int getGlossCollectionsSize() {
    int glossCollectionsSize = 0;
    Iterator iterator = _glossCollections.keySet().iterator();

    while (iterator.hasNext()) {
      glossCollectionsSize += getGlossCollectionFromMap(iterator.next()).size();
    }
    return glossCollectionsSize;
  }

  private int writeGlossCollectionDetails(DataOutputStream dataOutputStream, GlossCollection glossCollection, GlossMapper glossMapper) throws DLTException, IOException {
    Iterator iterator;
    int offset = 0;
    iterator = glossCollection.iterator();

    while (iterator.hasNext()) {
      Gloss gloss = (Gloss)iterator.next();
      dataOutputStream.writeInt(newHash(glossMapper.getGlossIndex(gloss)));
      offset += 4;
    }
    dataOutputStream.writeInt(-1);
    offset += 4;
    return offset;
  }

  // Spreads non-zero indices over groups of four, leaving one slot per group unused
  private int newHash(int hash) {
    // Zero is returned unchanged. Otherwise 1, 2, 3 map to 1, 2, 3; 4, 5, 6 map to 5, 6, 7; and 7
    // maps to 9. For 4: 4 - 1 = 3, 3/3 = 1, 1*4 + 1 + 0 = 5.
    if (hash == 0) return hash;
    hash = hash - 1;
    return ((hash/3))*4 + 1 + hash%3;
  }

  /**
   * Collection indices start at 0, so the first collection seen is written as 0 and the second as
   * newHash(1) = 1.
   */
  private int getNodeGlossCollectionHash(Node node) {
    Object nodeGlossCollectionKey = getNodeGlossCollectionKey(node);
    return newHash(((Integer)_glossCollections.get(nodeGlossCollectionKey)).intValue());
  }

  private int writeNodeDetails(DataOutputStream dataOutputStream, Node node, int baseOffset) throws Exception {
    int type, flags, num_trans, offset = 0;

    type = node.getType();
    flags = node.isFinal() ? 1 : 0;

    // Each record opens with six fixed bytes: the byte 2, the type code, 1 if the node is final, a
    // zero, and then num_entries as a short.
    dataOutputStream.writeByte(2);
    dataOutputStream.writeByte((byte) type);
    dataOutputStream.writeByte((byte) flags);
    dataOutputStream.writeByte(0); // reserved byte
    offset += 4;

    num_trans = node.num_entries();
    dataOutputStream.writeShort((short) num_trans);
    offset += 2;

    int targetHash;
    // Types 1 and 2 write all characters and then all targets, so two transitions take 6 + 4 + 8 =
    // 18 bytes. Type 3 writes 65536 targets, type 4 writes its characters and one target, and type
    // 8 writes targets only. Type 5 writes a gloss index, type 6 writes one target and then a
    // gloss index, and any other code throws DLTException.
    switch (type) {
      case 1:
      case 2:
        for (int i = 0; i < num_trans; i++) {
          dataOutputStream.writeShort((short)node.get_char(i));
          offset += 2;
        }
        for (int i = 0; i < num_trans; i++) {
          Node targetNode = node.get_trans(i);
          Integer tmpTarget = (Integer)_nodes.get(targetNode);
          // A target missing from the index map is written as baseOffset + 0, the same value as
          // the start node.
          targetHash = tmpTarget!=null?tmpTarget.intValue():0;
          dataOutputStream.writeInt(baseOffset + targetHash);
          offset += 4;
        }
        break;
      case 3:
        for (int i = 0; i < 65536; i++) {
          Node targetNode = node.get_trans(i);
          // Empty table slots are written as baseOffset - 1, which differs from every real index
          // because indices start at 0.
          int tmpTarget = -1;
          if (targetNode != null) {
            tmpTarget = ((Integer)_nodes.get(targetNode)).intValue();
          }
          dataOutputStream.writeInt(baseOffset + tmpTarget);
          offset += 4;
        }
        break;
      case 4:
        for (int i = 0; i < num_trans; i++) {
          dataOutputStream.writeShort((short)node.get_char(i));
          offset += 2;
        }

        Node targetNode = node.get_trans(0);
        dataOutputStream.writeInt(baseOffset + ((Integer)_nodes.get(targetNode)).intValue());
        offset += 4;
        break;
      case 8:
        for (int i = 0; i < num_trans; i++) {
          Node tn = node.get_trans(i);
          Integer tmpTarget = (Integer)_nodes.get(tn);
          targetHash = tmpTarget!=null?tmpTarget.intValue():0;
          dataOutputStream.writeInt(baseOffset + targetHash);
          offset += 4;
        }
        break;
      case 5:
        dataOutputStream.writeInt(getNodeGlossCollectionHash(node));
        offset += 4;
        break;
      case 6:
        targetNode = node.get_trans(0);
        dataOutputStream.writeInt(baseOffset + ((Integer)_nodes.get(targetNode)).intValue());
        offset += 4;

        dataOutputStream.writeInt(getNodeGlossCollectionHash(node));
        offset += 4;
        break;

      default:
        throw new DLTException(Messages.format("node.type", type));
    }

    return offset;
  }

}
