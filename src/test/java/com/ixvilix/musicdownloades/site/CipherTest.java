/*
 * Robolectric unit tests of the single cipher operations and of CipherStore reading back a saved
 * operation list only for the player config URL it was saved under.
 */
package com.ixvilix.musicdownloades.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixvilix.musicdownloades.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import tube.extractor.cipher.CipherStore;
import tube.extractor.cipher.ops.Cipher;
import tube.extractor.cipher.ops.ReverseCipher;
import tube.extractor.cipher.ops.SpliceCipher;
import tube.extractor.cipher.ops.SwapCipher;

@RunWith(RobolectricTestRunner.class)
public class CipherTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
    }

    @Test
    public void eachOperation() {
        assertEquals("cba", new ReverseCipher().apply("abc"));
        // SpliceCipher(2) drops the first two characters, "abcd" becomes "cd"; a count beyond the
        // length gives the empty string rather than an error.
        assertEquals("cd", new SpliceCipher(2).apply("abcd"));
        assertEquals("", new SpliceCipher(9).apply("abcd"));
        // On a four-character string, 5 % 4 = 1, so the first character swaps with index 1: "abcd"
        // becomes "bacd".
        assertEquals("bacd", new SwapCipher(5).apply("abcd"));
    }

    @Test
    public void theSavedListIsReadBackForItsPlayerConfigUrlOnly() {
        CipherStore store = CipherStore.Companion.getInstance(RuntimeEnvironment.getApplication());
        List<Cipher> saved = List.of(new SwapCipher(3), new ReverseCipher(), new SpliceCipher(2));
        store.save("/s/player/a/config", new ArrayList<>(saved));
        // Compared through toString; String.valueOf turns a null result into "null" instead of
        // throwing.
        assertEquals(saved.toString(), String.valueOf(store.loadCipherList("/s/player/a/config")));
        // Another config URL has nothing saved under it, so the load returns null.
        assertNull(store.loadCipherList("/s/player/b/config"));
    }
}
