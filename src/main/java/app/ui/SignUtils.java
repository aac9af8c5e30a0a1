/*
 * Builds a lowercase hex SHA-256 of three strings joined together.
 */
package app.ui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Request signatures: SHA-256 (hex) of the prefix, the key and the body. */
public final class SignUtils {
    private SignUtils() {
    }

    public static String sign(String prefix, String key, String body) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Joined with no separator, so "ab"+"c" and "a"+"bc" give the same signature. Null
            // parts become the text "null".
            digest.update((prefix + key + body).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff maps a negative byte into 0..255 so it prints as two digits:
                // -1 gives ff and 10 gives 0a, for 64 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
