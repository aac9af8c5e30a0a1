/*
 * Turns text into bytes in a named charset, and returns null for null text.
 */
package app.ui;

import java.io.UnsupportedEncodingException;

/**
 * String to byte helpers of the codecs.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    /** Returns the string's bytes in the named charset; an unknown charset is an error. */
    public static byte[] getBytes(String text, String charsetName) {
        if (text == null) {
            return null;
        }
        try {
            return text.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            // The checked encoding exception becomes an unchecked one naming the charset, so
            // callers need no try block.
            throw new IllegalStateException(charsetName + ": " + e);
        }
    }
}
