/*
 * Binds one secret key to an encrypting and a decrypting AES/CBC/PKCS5Padding cipher through
 * BaseCipher.init.
 */
package app.ui;

import javax.crypto.SecretKey;

/** AES/CBC cipher of one session key (SecureKeyStore.openSession). */
public class SecretKeyCipher extends BaseCipher {
    public static final String ALGORITHM = "AES/CBC/PKCS5Padding";

    public SecretKeyCipher(SecretKey key) {
        init(key, getCipher(ALGORITHM), getCipher(ALGORITHM));
    }

    @Override
    public boolean isInitialized() {
        // False if the key or either cipher is null.
        return key != null && encryptor != null && decryptor != null;
    }
}
