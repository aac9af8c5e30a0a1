/*
 * Stores keys in a CacheTable under hashed names and encrypts them with a master key derived from
 * a password. isInitialized must run first. It loads or creates a random salt, derives the master
 * key through PBEKeySpec, hands it with fresh encrypt and decrypt ciphers to BaseCipher.init, and
 * then wipes the password. openSession decrypts a stored per-session key with that master key, or
 * generates, encrypts and stores a new one, and wraps the result in a SecretKeyCipher. checkMarker
 * stores a known encrypted value on first use and verifies it afterwards.
 */
package app.ui;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SecureKeyStore extends BaseCipher {
    private final CacheTable storage;
    /**
     * Wiped and set to null once isInitialized succeeds. It stays intact if any earlier step
     * fails.
     */
    private char[] password;
    private String storeName;

    public SecureKeyStore(String storeName, CacheTable storage, char[] password) {
        this.storeName = storeName;
        this.password = password;
        this.storage = storage;
    }

    private SecretKey toAesKey(byte[] raw) {
        return new SecretKeySpec(raw, StringDecoder.decode(""));
    }

    private static SecretKey deriveKey(char[] password, byte[] salt) {
        SecretKeySpec secretKey = null;
        try {
            // Uses 37 iterations and a 128-bit key length. Any exception is printed and yields
            // null, which isInitialized treats as failure.
            PBEKeySpec keySpec = new PBEKeySpec(password, salt, 37, 128);
            SecretKeyFactory factory = SecretKeyFactory.getInstance(StringDecoder.decode(""));
            SecretKey tempKey = factory.generateSecret(keySpec);
            secretKey = new SecretKeySpec(tempKey.getEncoded(), StringDecoder.decode(""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return secretKey;
    }

    private SecretKey generateKey() {
        try {
            KeyGenerator keygen = KeyGenerator.getInstance(StringDecoder.decode(""));
            keygen.init(128);
            return keygen.generateKey();
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public boolean isInitialized() {
        // The salt row is named by a hash of the store name plus a suffix, so each store name gets
        // its own salt. A new 32-byte salt is created only when none is stored, and an insert
        // count of 0 or less means it was not saved.
        String cacheKeyHex = CryptoUtils.hashString(storeName + StringDecoder.decode(""));
        byte[] salt = storage.read(cacheKeyHex);
        if (salt == null) {
            salt = CryptoUtils.randomBytes(32);
            if (storage.insert(cacheKeyHex, salt) <= 0) {
                return false;
            }
        }

        SecretKey secretKey = deriveKey(password, salt);
        if (secretKey == null) {
            return false;
        }

        Cipher encrypt = getCipher(StringDecoder.decode(""));
        Cipher decrypt = getCipher(StringDecoder.decode(""));
        if (encrypt == null || decrypt == null) {
            return false;
        }

        // The password is wiped only after init, so every early return above leaves it available
        // for another attempt.
        init(secretKey, encrypt, decrypt);

        SecureWipe.wipe(password);
        password = null;
        return true;
    }

    public SecretKeyCipher openSession(String sessionKey) {
        Preconditions2.check();
        // The hashed value names the storage row and, padded to 16 bytes, is also passed to
        // encrypt and decrypt for this key.
        sessionKey = CryptoUtils.hashString(sessionKey + StringDecoder.decode(""));
        byte[] encryptedKey = storage.read(sessionKey);
        SecretKey tempKey = null;
        // On first use a new 128-bit key is generated, encrypted and stored, and it is returned
        // only if the insert succeeded. Later calls decrypt the stored bytes instead. Any failed
        // step returns null.
        if (encryptedKey == null) {
            tempKey = generateKey();
            if (tempKey == null) {
                return null;
            }

            encryptedKey = encrypt(tempKey.getEncoded(), CryptoUtils.padBytes(sessionKey, 16));
            if (encryptedKey == null) {
                return null;
            }

            if (storage.insert(sessionKey, encryptedKey) <= 0) {
                return null;
            }
        } else {
            byte[] rawKey = decrypt(encryptedKey, CryptoUtils.padBytes(sessionKey, 16));
            if (rawKey == null) {
                return null;
            }

            tempKey = toAesKey(rawKey);
            if (tempKey == null) {
                return null;
            }
        }

        SecretKeyCipher cipher = new SecretKeyCipher(tempKey);
        // The wrapped cipher must set itself up successfully, or null is returned.
        if (!cipher.isInitialized()) {
            return null;
        }

        return cipher;
    }

    // Stores an encrypted marker on first use, later checks that it still decrypts to 1.
    public boolean checkMarker() {
        String cacheKeyHex = CryptoUtils.hashString(storeName + StringDecoder.decode(""));
        byte[] value = storage.read(cacheKeyHex);
        if (value == null) {
            // On first use the encrypted int 1 is written, and the result reflects whether the
            // insert succeeded. Later calls return false when decrypt returns null or the decoded
            // int is not 1.
            value = encrypt(ByteCodec.encodeInt(1), CryptoUtils.padBytes(cacheKeyHex, 16));
            return storage.insert(cacheKeyHex, value) > 0;
        }
        value = decrypt(value, CryptoUtils.padBytes(cacheKeyHex, 16));
        if (value == null) {
            return false;
        }

        return ByteCodec.decodeInt(value) == 1;
    }
}
