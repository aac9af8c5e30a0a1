/*
 * URL-encodes text with URLEncoder; a null text gives an empty string, and a null or empty charset
 * means UTF-8.
 */
package app.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** URL-encodes text in a charset (UTF-8 when empty); null stays empty. */
public final class Encoder {
    private Encoder() {
    }

    public static String encode(String text, String charset) {
        if (text == null) {
            return "";
        }
        try {
            // URLEncoder uses form encoding, so a space becomes "+", not "%20".
            return URLEncoder.encode(text, charset == null || charset.isEmpty() ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name becomes an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
