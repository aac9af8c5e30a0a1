/*
 * Wraps a shared key and a pair of javax.crypto Cipher objects, one used to encrypt and one to
 * decrypt. Subclasses supply these through init before encrypt or decrypt is called. Each call
 * re-initialises the matching cipher with the caller's IV and runs doFinal under a lock on that
 * cipher. Any failure yields null rather than an exception.
 */
package app.ui;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public abstract class BaseCipher {
    public Cipher encryptor;
    public Cipher decryptor;
    public SecretKey key;

    /**
     * Returns null when Cipher.getInstance throws, for example for an unknown transformation, so
     * callers must check the result.
     */
    public static Cipher getCipher(String algorithm) {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(algorithm);
        } catch (Exception e) {
        }
        return cipher;
    }

    public void init(SecretKey key, Cipher encryptor, Cipher decryptor) {
        this.key = key;
        this.encryptor = encryptor;
        this.decryptor = decryptor;
    }

    public abstract boolean isInitialized();

    public byte[] encrypt(byte[] data, byte[] iv) {
        byte[] encrypted = null;

        if (data == null || data.length == 0) {
            return data;
        }

        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            // A Cipher keeps state between init and doFinal, so the lock stops two threads from
            // interleaving on the shared instance.
            synchronized(this.encryptor) {
                this.encryptor.init(Cipher.ENCRYPT_MODE, this.key, ivParameterSpec);
                encrypted = this.encryptor.doFinal(data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return encrypted;

    }

    public byte[] decrypt(byte[] data, byte[] iv) {
        byte[] decrypted = null;

        if (data == null || data.length == 0) {
            return data;
        }

        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            synchronized(this.decryptor) {
                this.decryptor.init(Cipher.DECRYPT_MODE, this.key, ivParameterSpec);
                decrypted = this.decryptor.doFinal(data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return decrypted;
    }
}
