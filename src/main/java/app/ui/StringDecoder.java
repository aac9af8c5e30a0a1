/*
 * Both methods return their argument itself, null included, so passing through them changes no
 * text.
 */
package app.ui;

/**
 * The code's hidden strings pass through here. They are kept as they stand: each call returns what it is given.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String a(String s) {
        return s;
    }
}
