/*
 * Encrypts strings to Base64 text and decrypts them back with a symmetric cipher. The key is built
 * from the key string through DESKeySpec. Algorithm and charset names are static fields filled
 * from StringDecoder. encrypt and decrypt both run through crypt and swallow every exception, so a
 * failure yields an empty string and never an exception.
 */
package app.ui;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {
    private static final int MODE_ENCRYPT = 1;
    private static final int MODE_DECRYPT = 2;
    private static final String cipherAlgorithm = StringDecoder.decode("");
    private static final String charsetName = StringDecoder.decode("");

    /**
     * Base64 input, then crypt, then bytes to text. Any exception on the way leaves the result as
     * "".
     */
    public static String decrypt(String data, String key) {
        String result = "";
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            bytes = crypt(bytes, MODE_DECRYPT, key);
            result = new String(bytes, charsetName);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Maps MODE_ENCRYPT to Cipher.ENCRYPT_MODE and any other value to DECRYPT_MODE. Any exception
     * gives null, and a null key from buildKey returns the input bytes unchanged.
     */
    private static byte[] crypt(byte[] bytes, int mode, String key) {
        byte[] result = null;
        try {
            SecretKey secretKey = buildKey(key);
            if (secretKey == null) {
                return bytes;
            }
            Cipher cipher = Cipher.getInstance(cipherAlgorithm);
            if (mode == MODE_ENCRYPT) {
                mode = Cipher.ENCRYPT_MODE;
            } else {
                mode = Cipher.DECRYPT_MODE;
            }

            cipher.init(mode, secretKey);
            result = cipher.doFinal(bytes);
        } catch (Exception ignored) {

        }
        return result;
    }

    /**
     * Text bytes in the named charset are encrypted and then Base64-encoded. Any exception thrown
     * here leaves the result as "".
     */
    public static String encrypt(String data, String key) {
        String result = "";
        try {
            byte[] bytes = crypt(data.getBytes(charsetName), MODE_ENCRYPT, key);
            result = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * DESKeySpec uses the first 8 bytes of key.getBytes(), which encodes with the platform default
     * charset. A key shorter than 8 bytes throws InvalidKeyException, which crypt turns into null.
     */
    private static SecretKey buildKey(String key) throws NoSuchAlgorithmException,
            InvalidKeyException, InvalidKeySpecException {
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(cipherAlgorithm);
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());

        return secretKeyFactory.generateSecret(desKeySpec);
    }
}
