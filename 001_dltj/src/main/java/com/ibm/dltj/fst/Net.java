package com.ibm.dltj.fst;

import com.ibm.dltj.DLTException;
import com.ibm.dltj.GlossProcessor;
import com.ibm.dltj.GlossReader;
import com.ibm.dltj.Messages;
import com.ibm.icu.text.Normalizer;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.CharacterIterator;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A trie of characters whose word ends carry a label.
 * <p>
 * Shape of the graph: a labelled state (NodeLSearch, or NodeTable when read) leads through one
 * character to the next state. A word ends in a final state: NodeGloss when no longer word goes
 * on from it, else NodePtrGloss, whose unlabelled successor holds the transitions that go on. So
 * the state reached after the last character of a word is final, and every other state is not.
 * No chain nodes are built, so the walkers in nondeterm can walk every net built here. Fork
 * states (NodeFork) only come from a file; lookups follow all their branches.
 * <p>
 * Indexes put in a MatchBuffer: traverse, traverseLongest, normalizingTraverse and
 * whitespaceIgnoringTraverse add the iterator index just behind the match (absolute, so the match
 * is [start, index)). traverseReversed and traverseLongestReversed read an iterator that runs
 * backwards (e.g. ReverseCharacterIterator, whose next() goes to the previous character) and add
 * the number of characters matched, the distance from the start position that
 * Dictionary.oovLookup compares with its position argument.
 */
public class Net {

	static String getCopyright() {
		return "\n\n(C) Copyright IBM Corp. 2003, 2005.\n\n";
	}

	/**
	 * Position value for Node.addChar that retargets an existing transition.
	 */
	static final int REPLACE = 0x40000000;

	/**
	 * Modes tell record how to store a match: FORWARD and WHITESPACE store the absolute index,
	 * REVERSED and LONGEST_REVERSED store the count.
	 */
	static final int FORWARD = 0;
	private static final int REVERSED = 1;
	private static final int LONGEST = 2;
	private static final int LONGEST_REVERSED = 3;
	private static final int WHITESPACE = 4;

	/**
	 * The root. An empty net already has one, without transitions.
	 */
	Node first = new NodeLSearch();

	/**
	 * Only read from the header or set by setChainPolicy; the walks in this class never consult
	 * them.
	 */
	private boolean chainPolicy = false;
	private boolean contracted = false;

	public Node first() {
		return first;
	}

	/**
	 * Called when a word gets its final state. The default stores the label as the gloss.
	 */
	void processNew(Node add_node, Object label) throws DLTException {
		add_node.setGloss(label);
	}

	/**
	 * Called when a word is added again. The default replaces the gloss with the label.
	 */
	void processExisting(Node add_node, Object label) throws DLTException {
		add_node.setGloss(label);
	}

	/**
	 * The node whose labelled transitions follow state s for the character c: s itself, the
	 * successor of a final state, or, below a fork, the branch that has a transition for c (else
	 * the first branch). Null for a final state without successor.
	 */
	static Node labelled(Node s, char c) {
		while (s != null) {
			if (s.isFinal()) {
				// A final state is crossed without reading input; for a NodeGloss this gives null,
				// and the loop then returns null.
				s = s.get_trans(0);
			} else if (s.getType() == 8) {
				Node pick = null;
				for (int i = 0; i < s.num_trans(); i++) {
					Node b = labelled(s.get_trans(i), c);
					if (b != null && b.next(c) != null)
						return b;
					if (pick == null)
						pick = b;
				}
				// No branch has c: the first non-null branch is returned, so add extends that
				// branch.
				return pick;
			} else {
				return s;
			}
		}
		return null;
	}

	/**
	 * The gloss of state s if it ends a word (through forks as well), else null.
	 */
	static Object finalGloss(Node s) {
		if (s == null)
			return null;
		if (s.isFinal())
			return s.getGloss();
		// The first branch that ends a word wins; the glosses of other branches are ignored here
		// (NDNet.get merges them).
		if (s.getType() == 8) {
			for (int i = 0; i < s.num_trans(); i++) {
				Object g = finalGloss(s.get_trans(i));
				if (g != null)
					return g;
			}
		}
		return null;
	}

	/**
	 * Makes n the target of the transition labelled c of parent, or the root when parent is null.
	 */
	private void replace(Node parent, char c, Node n) throws DLTException {
		// A null parent means the state being replaced is the root.
		if (parent == null)
			first = n;
		else
			parent.addChar(c, REPLACE, n);
	}

	/**
	 * Adds the word of the next length characters of the iterator (which is advanced past it)
	 * with the given label.
	 */
	public void add(CharacterIterator char_iterator, int length, Object label) throws DLTException {
		Node parent = null; // labelled node holding the transition to s
		char pc = 0;
		Node s = first;

		// For length 0 the loop is skipped and the root itself becomes the word end below.
		for (int k = 0; k < length; k++) {
			char c = char_iterator.current();
			char_iterator.next();
			Node l = labelled(s, c);
			if (l == null) {
				// A null labelled node is only repairable when s is a final state without
				// successor; a fork with no usable branch is a format error.
				if (!s.isFinal())
					throw new DLTException(Messages.getString("wrong.node"));
				// a word end without successor gets one, for the longer word
				l = new NodeLSearch();
				NodePtrGloss p = new NodePtrGloss();
				p.gloss = s.getGloss();
				p.next = l;
				// The NodeGloss is swapped for a NodePtrGloss with the same gloss, so the shorter
				// word stays a word.
				replace(parent, pc, p);
			}
			Node nx = l.next(c);
			if (nx == null) {
				// The last character leads straight to a new NodeGloss; no empty labelled node is
				// built behind a word end.
				if (k == length - 1) {
					nx = new NodeGloss();
					processNew(nx, label);
					l.addChar(c, 0, nx);
					return;
				}
				nx = new NodeLSearch();
				l.addChar(c, 0, nx);
			}
			parent = l;
			pc = c;
			s = nx;
		}

		if (s.isFinal()) {
			processExisting(s, label);
		} else {
			// a prefix of longer words becomes a word itself
			Node f;
			// A state without transitions becomes a plain NodeGloss; otherwise a NodePtrGloss
			// keeps s as its successor, so longer words go on.
			if (s.num_entries() == 0) {
				f = new NodeGloss();
			} else {
				NodePtrGloss p = new NodePtrGloss();
				p.next = s;
				f = p;
			}
			processNew(f, label);
			replace(parent, pc, f);
		}
	}

	/**
	 * The label of the word made of the next length characters of the iterator, or null. The
	 * iterator is advanced.
	 */
	public Object get(CharacterIterator char_iterator, int length) {
		Node s = first;
		for (int k = 0; k < length; k++) {
			char c = char_iterator.current();
			char_iterator.next();
			Node l = labelled(s, c);
			if (l == null)
				return null;
			s = l.next(c);
			if (s == null)
				return null;
		}
		// A state that is only a prefix of longer words is not final, so this gives null.
		return finalGloss(s);
	}

	/**
	 * Removes the word made of the next length characters of the iterator, and the states only it
	 * used. An absent word is left alone.
	 *
	 * @return 1 if the word was removed, 0 if it was absent
	 */
	public int remove(CharacterIterator char_iterator, int length) throws DLTException {
		// states[k] is the state after k characters, so length 0 still has a slot for the root.
		Node[] states = new Node[length + 1];
		Node[] cont = new Node[length]; // cont[k] holds the transition from states[k]
		char[] cs = new char[length];

		Node s = first;
		states[0] = s;
		for (int k = 0; k < length; k++) {
			char c = char_iterator.current();
			char_iterator.next();
			Node l = labelled(s, c);
			if (l == null || (s = l.next(c)) == null)
				return 0;
			cont[k] = l;
			cs[k] = c;
			states[k + 1] = s;
		}
		if (!s.isFinal())
			return 0;

		// For a NodeGloss the successor is null.
		Node succ = s.get_trans(0);
		if (succ != null && succ.num_entries() > 0) {
			// longer words go on: only the word end goes
			replace(length == 0 ? null : cont[length - 1], length == 0 ? 0 : cs[length - 1], succ);
			return 1;
		}
		// The root ended the empty word and nothing goes on, so the net becomes empty.
		if (length == 0) {
			first = new NodeLSearch();
			return 1;
		}
		// drop the transitions back up the path while their nodes become empty
		for (int k = length - 1; k >= 0; k--) {
			cont[k].removeChar(cs[k], 0);
			// The walk stops at a node that still has transitions, and at the top labelled node,
			// which is kept even when it is empty.
			if (cont[k].num_entries() > 0 || k == 0)
				break;
			Node st = states[k];
			// states[k] is a word end whose successor cont[k] just became empty. It becomes a
			// NodeGloss with the same gloss, so no final state keeps an empty successor.
			if (st.isFinal()) {
				// a word end whose successor became empty
				NodeGloss g = new NodeGloss();
				g.gloss = st.getGloss();
				replace(cont[k - 1], cs[k - 1], g);
				break;
			}
			// cont[k] differs from states[k] (a fork below it): the walk stops and the emptied
			// branch stays.
			if (st != cont[k])
				break;
		}
		return 1;
	}

	/**
	 * Walks from state s, reading c and then the characters that the iterator's next() returns,
	 * until CharacterIterator.DONE or limit characters. Every word end reached after count > 0
	 * characters goes into the buffer as the mode says. Fork branches are all walked.
	 *
	 * @return the length of the longest match, or -1
	 */
	int scan(Node s, CharacterIterator it, char c, int count, int limit, MatchBuffer mb, int mode) {
		int longest = -1;
		for (;;) {
			if (s == null)
				return longest;
			if (s.isFinal()) {
				// count > 0 means a final root (the empty word) is never recorded.
				if (count > 0) {
					// After count transitions the iterator sits just behind the match, e.g. start
					// 5 and count 3 give index 8.
					record(mb, mode, it.getIndex(), count, s.getGloss());
					longest = count;
				}
				s = s.get_trans(0);
				continue;
			}
			if (s.getType() == 8) {
				// Each branch restarts at the same index with the same c, because a branch walk
				// moves the iterator. The callers reset the iterator afterwards.
				int idx = it.getIndex();
				for (int b = 0; b < s.num_trans(); b++) {
					it.setIndex(idx);
					int r = scan(s.get_trans(b), it, c, count, limit, mb, mode);
					if (r > longest)
						longest = r;
				}
				return longest;
			}
			if (c == CharacterIterator.DONE || count >= limit)
				return longest;
			Node nx = s.next(c);
			if (nx == null) {
				// Whitespace is skipped only when the state has no transition for it. The skipped
				// character still counts, so the match covers it.
				if (mode == WHITESPACE && Character.isWhitespace(c)) {
					c = it.next();
					count++;
					continue;
				}
				return longest;
			}
			s = nx;
			c = it.next();
			count++;
		}
	}

	private static void record(MatchBuffer mb, int mode, int index, int count, Object gloss) {
		switch (mode) {
		case REVERSED:
			mb.addReversed(count, gloss);
			break;
		case LONGEST:
			mb.addMax(index, gloss);
			break;
		case LONGEST_REVERSED:
			mb.addMax(count, gloss);
			break;
		default:
			mb.add(index, gloss);
		}
	}

	/**
	 * Walks forward and leaves the iterator behind the longest match (at the start if none).
	 */
	private int forward(CharacterIterator it, MatchBuffer mb, int mode) {
		int start = it.getIndex();
		// No limit: the walk ends at DONE or when no transition fits.
		int n = scan(first, it, it.current(), 0, Integer.MAX_VALUE, mb, mode);
		// The count includes skipped whitespace, so start + n is just behind the match.
		it.setIndex(n > 0 ? start + n : start);
		return n;
	}

	/**
	 * Walks backwards and puts the iterator back at the start.
	 */
	private int backward(CharacterIterator it, MatchBuffer mb, int mode) {
		int start = it.getIndex();
		int n = scan(first, it, it.current(), 0, Integer.MAX_VALUE, mb, mode);
		// In the reversed modes the index means something else, so the iterator always goes back
		// to the start.
		it.setIndex(start);
		return n;
	}

	/**
	 * Adds every word that starts at the iterator position to the buffer, shortest first.
	 *
	 * @return the length of the longest match, or -1 if none
	 */
	public int traverse(CharacterIterator char_iterator, MatchBuffer matchbuffer) {
		return forward(char_iterator, matchbuffer, FORWARD);
	}

	/**
	 * Adds every word read backwards from the iterator position to the buffer, with the number of
	 * characters matched as index.
	 *
	 * @return the length of the longest match, or -1 if none
	 */
	public int traverseReversed(CharacterIterator char_iterator, MatchBuffer matchbuffer) {
		return backward(char_iterator, matchbuffer, REVERSED);
	}

	/**
	 * Keeps only the longest words that start at the iterator position (MatchBuffer.addMax).
	 */
	public boolean traverseLongest(CharacterIterator char_iterator, MatchBuffer matchbuffer) {
		return forward(char_iterator, matchbuffer, LONGEST) > 0;
	}

	public boolean traverseLongestReversed(CharacterIterator char_iterator, MatchBuffer matchbuffer) {
		return backward(char_iterator, matchbuffer, LONGEST_REVERSED) > 0;
	}

	/**
	 * Like traverse, but a whitespace character that has no transition is skipped, so "ice cream"
	 * in the text matches the word "icecream" (and the match covers the space).
	 */
	public int whitespaceIgnoringTraverse(CharacterIterator char_iterator, MatchBuffer matchbuffer) {
		return forward(char_iterator, matchbuffer, WHITESPACE);
	}

	/**
	 * Like traverse, but each character of the text is normalized on its own with the given mode
	 * before it is looked up. Matches end only at character boundaries of the text.
	 */
	public int normalizingTraverse(CharacterIterator char_iterator, MatchBuffer matchbuffer,
			Normalizer.Mode n) {
		int start = char_iterator.getIndex();
		int last = -1;
		Node s = first;
		for (char c = char_iterator.current(); c != CharacterIterator.DONE && s != null; c = char_iterator.next()) {
			// One character can normalize to several. All of them are walked before a word end is
			// checked, so matches end only at text character boundaries.
			String ns = Normalizer.normalize(String.valueOf(c), n);
			for (int i = 0; i < ns.length() && s != null; i++) {
				Node l = labelled(s, ns.charAt(i));
				s = (l == null) ? null : l.next(ns.charAt(i));
			}
			Object g = finalGloss(s);
			if (g != null) {
				// getIndex() + 1 is just behind the current character, the absolute end of the
				// match.
				last = char_iterator.getIndex() + 1;
				matchbuffer.add(last, g);
			}
		}
		char_iterator.setIndex(last > 0 ? last : start);
		return last > 0 ? last - start : -1;
	}

	/**
	 * Reads the node section of a dictionary: the net header (signature, node count, gloss
	 * collection count, flags: 2 contracted, 1 chain policy) and the node records that
	 * NodeHashIndex.writeNodeDetails writes. The gloss of a word end is reader.recalc(ordinal).
	 */
	public void read_contents(DataInputStream dataInput, GlossReader reader) throws DLTException, IOException {
		if (dataInput.readInt() != MultiNet.SIGNATURE)
			throw new DLTException(Messages.getString("error.dict.signature"));
		int nNodes = dataInput.readInt();
		dataInput.readInt(); // gloss collection count, also in the header the caller read
		int flags = dataInput.readInt();
		contracted = (flags & 2) != 0;
		chainPolicy = (flags & 1) != 0;

		Node[] nodes = new Node[nNodes];
		int[] types = new int[nNodes];
		int[][] targets = new int[nNodes][];

		for (int i = 0; i < nNodes; i++) {
			dataInput.readByte(); // record version
			// Record layout: version, type, final flag, reserved, then an unsigned short count (0
			// .. 65535) of characters or transitions.
			int type = types[i] = dataInput.readByte();
			dataInput.readByte(); // final flag, implied by the type
			dataInput.readByte(); // reserved
			int n = dataInput.readUnsignedShort();
			int[] t = null;
			switch (type) {
			case 1:
			case 2: {
				NodeLSearch l = new NodeLSearch(n);
				for (int j = 0; j < n; j++)
					l.inChar[j] = dataInput.readChar();
				l.size = n;
				// Targets are node ordinals. They are resolved in the second pass, because a
				// record may point to a node read later.
				t = readInts(dataInput, n);
				nodes[i] = l;
				break;
			}
			case 3:
				nodes[i] = new NodeTable();
				// A full table has one target per char value; -1 marks no transition.
				t = readInts(dataInput, 65536);
				break;
			case 4: {
				// a chain becomes a row of one-transition nodes; the last one is linked below
				NodeLSearch head = null, tail = null;
				for (int j = 0; j < n; j++) {
					NodeLSearch l = new NodeLSearch(1);
					l.inChar[0] = dataInput.readChar();
					l.size = 1;
					if (tail == null)
						head = l;
					else
						tail.outNode[0] = l;
					tail = l;
				}
				// The whole chain has one target, linked to its last node.
				t = readInts(dataInput, 1);
				nodes[i] = head;
				break;
			}
			case 5: {
				NodeGloss g = new NodeGloss();
				g.gloss = reader.recalc(dataInput.readInt());
				nodes[i] = g;
				break;
			}
			case 6: {
				NodePtrGloss p = new NodePtrGloss();
				t = readInts(dataInput, 1);
				// In a type 6 record the successor ordinal comes before the gloss ordinal.
				p.gloss = reader.recalc(dataInput.readInt());
				nodes[i] = p;
				break;
			}
			case 8:
				nodes[i] = new NodeFork(n);
				t = readInts(dataInput, n);
				break;
			default:
				throw new DLTException(Messages.format("node.type", type));
			}
			targets[i] = t;
		}

		for (int i = 0; i < nNodes; i++) {
			int[] t = targets[i];
			Node node = nodes[i];
			switch (types[i]) {
			case 1:
			case 2:
			case 8:
				for (int j = 0; j < t.length; j++)
					node.set_trans(j, target(nodes, t[j]));
				break;
			case 3:
				for (int j = 0; j < t.length; j++)
					if (t[j] != -1)
						node.addChar((char) j, 0, target(nodes, t[j]));
				break;
			case 4:
				if (node == null) {
					// a chain without characters is just its target
					nodes[i] = target(nodes, t[0]);
					break;
				}
				// Goes to the last node of the row built for the chain.
				while (node.get_trans(0) != null)
					node = node.get_trans(0);
				node.set_trans(0, target(nodes, t[0]));
				break;
			case 6:
				node.set_trans(0, target(nodes, t[0]));
				break;
			}
		}

		// An empty node section, or a missing root, gives an empty root.
		first = (nNodes > 0 && nodes[0] != null) ? nodes[0] : new NodeLSearch();
	}

	private static int[] readInts(DataInputStream in, int n) throws IOException {
		int[] t = new int[n];
		for (int j = 0; j < n; j++)
			t[j] = in.readInt();
		return t;
	}

	private static Node target(Node[] nodes, int i) throws DLTException {
		// Any ordinal outside the node array, including negative ones, is a format error; -1 is
		// filtered out before this only for tables.
		if (i < 0 || i >= nodes.length)
			throw new DLTException(Messages.getString("error.dict.format"));
		return nodes[i];
	}

	/**
	 * Runs the processor over the gloss of every state, once per state.
	 */
	public void processGlosses(GlossProcessor glossproc) throws DLTException {
		// Identity map: states shared by several words are processed once, even when their glosses
		// are equal.
		IdentityHashMap seen = new IdentityHashMap();
		ArrayList stack = new ArrayList();
		stack.add(first);
		while (!stack.isEmpty()) {
			// An explicit stack keeps deep nets off the call stack.
			Node n = (Node) stack.remove(stack.size() - 1);
			if (n == null || seen.put(n, n) != null)
				continue;
			n.process_glosses(glossproc);
			for (int i = 0; i < n.num_trans(); i++) {
				Node t = n.get_trans(i);
				if (t != null)
					stack.add(t);
			}
		}
	}

	public void setChainPolicy(boolean chain_policy) {
		this.chainPolicy = chain_policy;
	}

	public boolean getChainPolicy() {
		return chainPolicy;
	}

	public boolean isContracted() {
		return contracted;
	}

	/**
	 * Nothing is held for reading once read_contents returns.
	 */
	public void endReading() {
	}

	public java.util.Iterator iterator() {
		return new Iterator(this);
	}

	/**
	 * Iterates over the words of a net in depth-first order. Each element is a Map.Entry whose key
	 * is the word (String) and whose value is its gloss. Fork branches are all followed.
	 */
	public static class Iterator implements java.util.Iterator {

		private final StringBuffer word = new StringBuffer();
		private Node[] stackNode = new Node[16];
		private int[] stackIdx = new int[16]; // next transition to take; -1 before the first visit
		private int[] stackLen = new int[16]; // word length at the node
		private int depth = 0;
		private Map.Entry next;

		public Iterator(Net net) {
			// A null root pushes nothing, so hasNext is false at once.
			push(net.first, 0);
			advance();
		}

		private void push(Node n, int len) {
			if (n == null)
				return;
			if (depth == stackNode.length) {
				// The stacks double when full, e.g. 16 to 32.
				Node[] sn = new Node[depth * 2];
				int[] si = new int[depth * 2];
				int[] sl = new int[depth * 2];
				System.arraycopy(stackNode, 0, sn, 0, depth);
				System.arraycopy(stackIdx, 0, si, 0, depth);
				System.arraycopy(stackLen, 0, sl, 0, depth);
				stackNode = sn;
				stackIdx = si;
				stackLen = sl;
			}
			stackNode[depth] = n;
			stackIdx[depth] = -1;
			stackLen[depth] = len;
			depth++;
		}

		private void advance() {
			next = null;
			while (depth > 0 && next == null) {
				int d = depth - 1;
				Node n = stackNode[d];
				int len = stackLen[d];
				// Cutting the word to this node's length drops the characters of the branch just
				// finished.
				word.setLength(len);
				// A word end is reported before the longer words behind it; its successor takes
				// its place on the stack at the same length.
				if (n.isFinal()) {
					next = new AbstractMap.SimpleImmutableEntry(word.toString(), n.getGloss());
					depth--;
					push(n.get_trans(0), len);
					continue;
				}
				int i = stackIdx[d] < 0 ? 0 : stackIdx[d];
				int nt = n.num_trans();
				// Null slots, as in a table, are skipped.
				while (i < nt && n.get_trans(i) == null)
					i++;
				if (i >= nt) {
					depth--;
					continue;
				}
				stackIdx[d] = i + 1;
				// Fork branches read no character, so nothing is appended.
				if (n.getType() != 8)
					word.append(n.get_char(i));
				push(n.get_trans(i), word.length());
			}
		}

		public boolean hasNext() {
			return next != null;
		}

		public Object next() {
			if (next == null)
				throw new NoSuchElementException();
			Map.Entry e = next;
			// The following element is computed before returning, so hasNext is already correct.
			advance();
			return e;
		}
	}
}
