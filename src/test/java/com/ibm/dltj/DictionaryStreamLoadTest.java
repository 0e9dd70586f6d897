/*
 * Saves an in-memory dictionary that registers a user gloss type with a 5000-byte class payload,
 * then loads it through a stream whose bulk read returns at most 1000 bytes per call. The gloss
 * value read back must match, which holds only if loading keeps reading until each block is
 * complete.
 */
package com.ibm.dltj;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.ibm.dltj.gloss.AbstractByteVectorGloss;
import com.ibm.dltj.gloss.UserDefinedDefaultGloss;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;

import org.junit.jupiter.api.Test;

/** Loading from a stream that delivers its bytes in small pieces (as sockets and resource streams may). */
class DictionaryStreamLoadTest {

    @Test
    void embeddedClassBytesAreReadWholeFromAPiecewiseStream() throws Exception {
        Dictionary d = Dictionary.createDictionary(new DictionaryInfo());
        // Only the length matters: 5000 bytes need at least five capped reads.
        d.registerType(140, "en", UserDefinedDefaultGloss.class, new byte[5000]);
        d.addWord("x", d.addUserGloss(140, new byte[] {1, 2}, 0));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        d.save(new DataOutputStream(bytes));

        FilterInputStream piecewise = new FilterInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
            public int read(byte[] b, int off, int len) throws java.io.IOException {
                // Caps every bulk read at 1000 bytes; the stream itself still holds all bytes.
                return super.read(b, off, Math.min(len, 1000));
            }
        };
        Dictionary r = new Dictionary();
        r.load(new DataInputStream(piecewise));

        // The user gloss arrives as a byte-vector gloss whose value field holds the two bytes.
        assertArrayEquals(new byte[] {1, 2}, ((AbstractByteVectorGloss) r.get("x").getFirst().getGloss()).value);
    }
}
