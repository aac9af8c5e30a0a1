/*
 * Hashes text with SHA-256 and writes the digest in letters through toHex, caching each result in
 * one shared map until clearCache. The class also pads strings to fixed byte lengths, draws random
 * bytes from one SecureRandom, and builds a per-database key password prefixed with the package
 * and database name.
 */
package app.ui;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** Hashing and key helpers of the encrypted stores. Hashes are written in letters so they can name tables. */
public final class CryptoUtils {
    private static final Map<String, String> hashCache = new HashMap<>();
    /**
     * One generator is shared by all randomBytes calls.
     */
    private static final SecureRandom random = new SecureRandom();

    private CryptoUtils() {
    }

    /** Each half byte as a character counted from base ('a' gives letters a to p). */
    public static String toHex(char base, byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // High half first: byte 0x3C with base 'a' gives 'd' then 'm'. The mask after the
            // shift drops the sign bits a negative byte would bring in.
            out[i * 2] = (char) (base + ((bytes[i] >> 4) & 0x0f));
            out[i * 2 + 1] = (char) (base + (bytes[i] & 0x0f));
        }
        return new String(out);
    }

    /** SHA-256 of the text in letters, kept until clearCache(). */
    public static String hashString(String text) {
        // The map is also the lock, so hashString and clearCache never touch it at the same time.
        synchronized (hashCache) {
            String hash = hashCache.get(text);
            if (hash == null) {
                // The 32 digest bytes become 64 letters, and equal text always gives the same
                // name.
                hash = toHex('a', sha256(text.getBytes(StandardCharsets.UTF_8)));
                hashCache.put(text, hash);
            }
            return hash;
        }
    }

    public static void clearCache() {
        synchronized (hashCache) {
            hashCache.clear();
        }
    }

    /** The text's UTF-8 bytes cut or padded with zeros to length. */
    public static byte[] padBytes(String text, int length) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[length];
        // At most length bytes are copied and the rest stay zero, so "ab" at length 4 gives
        // 'a','b',0,0, while a longer text is cut, possibly inside a multi-byte character.
        System.arraycopy(bytes, 0, out, 0, Math.min(bytes.length, length));
        return out;
    }

    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    /** The key password of a database: the app's package and the database name, then the given password. */
    public static char[] buildSalt(Context context, String databaseName, char[] password) {
        // For package p, database d and password x the result is "p:d:x", and a null password
        // gives just "p:d:".
        String prefix = context.getPackageName() + ":" + databaseName + ":";
        int extra = password == null ? 0 : password.length;
        char[] out = new char[prefix.length() + extra];
        prefix.getChars(0, prefix.length(), out, 0);
        if (password != null) {
            System.arraycopy(password, 0, out, prefix.length(), extra);
        }
        return out;
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
