/*
 * Static helpers that hash, compare and serialize lists and boxed primitives through
 * DataInputStream and DataOutputStream. Each list is written as an int count followed by its
 * elements, and each reader clears the target list before refilling it. A list must be read back
 * with the reader that matches the writer used, because the stream carries no type tags.
 */
package com.ibm.dltj;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class AutoGlossSupport {
    static String getCopyright() {return "\n\n(C) Copyright Example Holdings 2003, 2005.\n\n";}

    private AutoGlossSupport() {}

    // Hash code utilities
    public static int getHashCode(List list) {
        // Hash is seeded with 17 and each element's hashCode is folded in with multiplier 37,
        // wrapping on int overflow; a null or empty list both give 17, and one element with hash 5
        // gives 17*37+5 = 634.
        int hash = 17;
        if (list == null) return hash;
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            hash = hash*37 + iter.next().hashCode();
        }
        return hash;
    }

    // Serialization utilities
    public static void readStringList(DataInputStream input, List strings) throws IOException {
        // Clearing first means the list holds only what this stream supplied, not leftovers from
        // an earlier read.
        strings.clear();
        // The count comes from the int written by writeStringList; a zero or negative count adds
        // nothing because the loop only runs while size > 0.
        int size = input.readInt();
        for ( ; size > 0; size-- ) {
            strings.add(input.readUTF());
        }
    }
    public static void writeStringList(DataOutputStream output, List strings) throws IOException {
        // Layout must mirror readStringList: count first, then one writeUTF record per element.
        output.writeInt(strings.size());
        for (Iterator iter = strings.iterator(); iter.hasNext(); ) {
            // Every element must be a String or the cast throws ClassCastException; writeUTF also
            // throws if a string encodes to more than 65535 bytes.
            output.writeUTF((String)iter.next());
        }
    }
    public static void readBooleanList(DataInputStream input, List bools) throws IOException {
        // Same clear-then-fill rule as the other list readers, here boxing each boolean.
        bools.clear();
        int size = input.readInt();
        for ( ; size > 0; size-- ) {
            bools.add(Boolean.valueOf(input.readBoolean()));
        }
    }
    public static void writeBooleanList(DataOutputStream output, List bools) throws IOException {
        output.writeInt(bools.size());
        for (Iterator iter = bools.iterator(); iter.hasNext(); ) {
            // Elements must be Boolean, as in the other typed writers whose casts require the
            // matching box type.
            output.writeBoolean(((Boolean)iter.next()).booleanValue());
        }
    }
    public static void readByteList(DataInputStream input, List bytes) throws IOException {
        bytes.clear();
        int size = input.readInt();
        for ( ; size > 0; size-- ) {
            bytes.add(new Byte(input.readByte()));
        }
    }
    public static void writeByteList(DataOutputStream output, List bytes) throws IOException {
        output.writeInt(bytes.size());
        for (Iterator iter = bytes.iterator(); iter.hasNext(); ) {
            output.writeByte(((Byte)iter.next()).byteValue());
        }
    }
    public static void readIntegerList(DataInputStream input, List ints) throws IOException {
        ints.clear();
        int size = input.readInt();
        for ( ; size > 0; size-- ) {
            ints.add(new Integer(input.readInt()));
        }
    }
    public static void writeIntegerList(DataOutputStream output, List ints) throws IOException {
        output.writeInt(ints.size());
        for (Iterator iter = ints.iterator(); iter.hasNext(); ) {
            output.writeInt(((Integer)iter.next()).intValue());
        }
    }
    public static void readShortList(DataInputStream input, List shorts) throws IOException {
        shorts.clear();
        int size = input.readInt();
        for ( ; size > 0; size-- ) {
            shorts.add(new Short(input.readShort()));
        }
    }
    public static void writeShortList(DataOutputStream output, List shorts) throws IOException {
        output.writeInt(shorts.size());
        for (Iterator iter = shorts.iterator(); iter.hasNext(); ) {
            output.writeShort(((Short)iter.next()).shortValue());
        }
    }

    public static int compareList(List list1, List list2) {
        // Lists are ordered by size first, so sizes 2 and 5 give -3 without looking at elements;
        // only equal-size lists are compared element by element.
        if (list1.size() != list2.size()) return list1.size() - list2.size();
        Iterator iter1 = list1.iterator();
        Iterator iter2 = list2.iterator();
        while (iter1.hasNext()) {
            // Elements must be Comparable and mutually comparable; the first non-zero compareTo
            // result decides, and all-equal lists give 0.
            int rc = ((Comparable)iter1.next()).compareTo((Comparable)iter2.next());
            if (rc != 0) return rc;
        }
        return 0;
    }

    // Serialization utilities
    public static String readString(DataInputStream input) throws IOException {
        return input.readUTF();
    }
    public static void writeString(DataOutputStream output, String s) throws IOException {
        output.writeUTF(s);
    }
    public static Boolean readBoolean(DataInputStream input) throws IOException {
        // The primitive result is autoboxed to Boolean.
        return input.readBoolean();
    }
    public static void writeBoolean(DataOutputStream output, Boolean b) throws IOException {
        output.writeBoolean(b.booleanValue());
    }
    public static Byte readByte(DataInputStream input) throws IOException {
        return new Byte(input.readByte());
    }
    public static void writeByte(DataOutputStream output, Byte b) throws IOException {
        output.writeByte(b.byteValue());
    }
    public static Integer readInteger(DataInputStream input) throws IOException {
        return new Integer(input.readInt());
    }
    public static void writeInteger(DataOutputStream output, Integer i) throws IOException {
        output.writeInt(i.intValue());
    }
    public static Short readShort(DataInputStream input) throws IOException {
        return new Short(input.readShort());
    }
    public static void writeShort(DataOutputStream output, Short s) throws IOException {
        output.writeShort(s.shortValue());
    }
    public static Long readLong(DataInputStream input) throws IOException {
        return new Long(input.readLong());
    }
    public static void writeLong(DataOutputStream output, Long l) throws IOException {
        output.writeLong(l.longValue());
    }
    public static Float readFloat(DataInputStream input) throws IOException {
        return new Float(input.readFloat());
    }
    public static void writeFloat(DataOutputStream output, Float f) throws IOException {
        output.writeFloat(f.floatValue());
    }
    public static Double readDouble(DataInputStream input) throws IOException {
        return new Double(input.readDouble());
    }
    public static void writeDouble(DataOutputStream output, Double d) throws IOException {
        output.writeDouble(d.doubleValue());
    }
}
