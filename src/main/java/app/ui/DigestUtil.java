/*
 * Chains HashUtils.digestBytes and HexUtils.bytesToHex to hash raw bytes or UTF-8 text into a hex
 * string, with null meaning no digest was made.
 */
package app.ui;

import java.nio.charset.Charset;

/**
 * Hex digests of bytes and text (through HashUtils' digest and HexUtils).
 */
public final class DigestUtil {

    private DigestUtil() {
    }

    /** Lower-case hex of digest bytes already computed. */
    public static String digestToHex(byte[] digest) {
        return HexUtils.bytesToHex(digest);
    }

    /** Hashes the bytes and returns the hash in hex, or null when no digest is available. */
    public static String hashToHex(byte[] data) {
        byte[] hash = HashUtils.digestBytes(data);
        // A null hash from HashUtils goes through as null rather than being hex-encoded.
        return hash != null ? digestToHex(hash) : null;
    }

    /** Hashes the text's UTF-8 bytes and returns the hash in hex. */
    public static String digest(String text) {
        // A null text throws from getBytes before any hashing.
        return hashToHex(text.getBytes(Charset.forName("UTF-8")));
    }
}
