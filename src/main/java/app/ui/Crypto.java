/*
 * Encrypts text into lowercase hex, using either a public key supplied as Base64 X.509 bytes or a
 * symmetric key supplied raw or as Base64, and hashes byte arrays to hex. The KeyFactory and both
 * Cipher objects are created lazily, cached in static fields and reused across calls. Every public
 * method is synchronized on the class, so one caller's init and doFinal on a shared Cipher cannot
 * interleave with another's. Failures are logged only when LogFlags.isDebug is set; the encrypt
 * methods then return null and the digest returns an empty string.
 */
package app.ui;

import android.util.Log;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
    private final static String TAG = StringDecoder.decode("");

    private static KeyFactory keyFactory;
    private static Cipher asymmetricCipher;
    private static Cipher symmetricCipher;

    /**
     * Null or blank content is returned as given, so the caller gets back null, an empty string or
     * whitespace without encryption.
     */
    public static synchronized String encryptWithPublicKey(String content, String publicKey) {
        try {
            if (content == null || content.trim().length() == 0) {
                return content;
            }

            // A null publicKey throws here; the exception is caught below and the method returns
            // null.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64Util.decode(publicKey.getBytes()));
            PublicKey key = getKeyFactory().generatePublic(keySpec);

            Cipher cipher = getAsymmetricCipher();
            // The shared cipher is re-initialised on every call, so it never carries over the
            // previous caller's key.
            cipher.init(Cipher.ENCRYPT_MODE, key);

            return toHex(cipher.doFinal(content.getBytes(StringDecoder.decode(""))));
        } catch (Exception ignore) {
            if (LogFlags.isDebug) Log.e(TAG, StringDecoder.decode(""), ignore);
            return null;
        }
    }

    public static synchronized String encryptWithSecretKey(String content, byte[] rawKey) {
        try {
            if (content == null || content.trim().length() == 0) {
                return content;
            }

            SecretKeySpec keySpec = new SecretKeySpec(rawKey, StringDecoder.decode(""));
            Cipher cipher = getSymmetricCipher();
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);

            return toHex(cipher.doFinal(content.getBytes(StringDecoder.decode(""))));
        } catch (Exception ignore) {
            if (LogFlags.isDebug) Log.e(TAG, StringDecoder.decode(""), ignore);
            return null;
        }
    }

    /**
     * A null array makes update throw NullPointerException, which the second catch maps to an
     * empty string.
     */
    public static synchronized String digestToHex(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
            digest.update(data);

            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException ignore) {
            if (LogFlags.isDebug) Log.e(TAG, StringDecoder.decode(""), ignore);
            return "";
        } catch (NullPointerException ignore) {
            if (LogFlags.isDebug) Log.e(TAG, StringDecoder.decode(""), ignore);
            return "";
        }
    }

    /**
     * Not synchronized itself. It relies on its callers being the synchronized public methods, so
     * two instances are never created at once.
     */
    private static Cipher getSymmetricCipher() throws Exception {
        if (Crypto.symmetricCipher == null) {
            Crypto.symmetricCipher = Cipher.getInstance(StringDecoder.decode(""));
        }

        return Crypto.symmetricCipher;
    }

    public static synchronized String encryptWithBase64Key(String content, String base64Key) {
        try {
            if (content == null || content.trim().length() == 0) {
                return content;
            }

            byte[] rawKey = Base64Util.decode(base64Key.getBytes());

            SecretKeySpec keySpec = new SecretKeySpec(rawKey, StringDecoder.decode(""));
            Cipher cipher = getSymmetricCipher();
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return toHex(cipher.doFinal(content.getBytes(StringDecoder.decode(""))));
        } catch (Exception ignore) {
            if (LogFlags.isDebug) Log.e(TAG, StringDecoder.decode(""), ignore);
            return null;
        }
    }

    /**
     * Each byte becomes two hex characters, so a 16-byte digest yields a 32-character string.
     */
    private static String toHex(byte[] bytes) {
        return String.valueOf(HexCodec.encodeHexLower(bytes));
    }

    private static Cipher getAsymmetricCipher() throws Exception {
        if (Crypto.asymmetricCipher == null) {
            Crypto.asymmetricCipher = Cipher.getInstance(StringDecoder.decode(""));
        }

        return Crypto.asymmetricCipher;
    }

    private static KeyFactory getKeyFactory() throws Exception {
        if (Crypto.keyFactory == null) {
            Crypto.keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
        }

        return Crypto.keyFactory;
    }
}
