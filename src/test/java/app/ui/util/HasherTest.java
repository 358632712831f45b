/*
 * Checks two fixed SHA-512 results of Hasher against hex strings. One is an HMAC over a published
 * test input, with the message passed first and the key second; the other is the emptyHash field,
 * read without any call.
 */
package app.ui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HasherTest {

    @Test
    public void hmacSha512MatchesRfc4231Case2() {
        assertEquals("164b7a7bfcf819e2e395fbe73b56e0a387bd64222e831fd610270cd7ea250554"
                        + "9758bf75c05a994a6d034f65f8f0e6fdcaeab1a34d4a6b4b636e070a38bce737",
                Hasher.INSTANCE.hmacSha512("what do ya want for nothing?", "Jefe"));
    }

    @Test
    public void emptyHashIsTheSha512OfNothing() {
        assertEquals("cf83e1357eefb8bdf1542850d66d8007d620e4050b5715dc83f4a921d36ce9ce"
                        + "47d0d13c5d85f2b0ff8318d2877eec2f63b931bd47417a81a538327af927da3e",
                Hasher.emptyHash);
    }
}
