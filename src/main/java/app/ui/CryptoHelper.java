/*
 * Writes and reads an encrypted container stream made of a header whose fields each follow the
 * MAGIC int, then a run of blocks, then a footer holding a checksum and a byte count. Writing
 * needs init2, which loads a private and a public key from Base64, generates a secret key and
 * encrypts it with the private key; encryptBlock then optionally deflates each block and encrypts
 * it. Reading needs initPublicKey. decrypt then checks the header's key hash against a digest of
 * the public key and an id, decrypts a header field into the secret key, decrypts every block and
 * verifies the footer. Keys, ciphers and buffers are instance fields shared by these calls.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

    public static final String DIGEST_ALGORITHM = StringDecoder.decode("");
    private static final int BUFFER_CHUNK = 8 * 1024;
    private static final int VERSION = 2;
    /**
     * Added to the byte count in the footer's third int and expected again by verifyFooter; for
     * example, a byte count of 1000 is stored as 1016.
     */
    private static final int OVERHEAD = 16;
    /**
     * Written before every header field, block and footer; readMagic rejects any other value,
     * which catches reads that have drifted out of step.
     */
    private static final int MAGIC = 1635010898;
    private static final String HEADER_TAG = StringDecoder.decode("");
    private static final String FOOTER_TAG = StringDecoder.decode("");

    private byte[] publicKeyEncoded;
    private PublicKey publicKey;
    private Cipher verifyCipher;
    private Cipher aesCipher;

    /**
     * Both buffers start at BUFFER_CHUNK bytes, grow in 8 KiB steps when full, and keep their
     * grown size for later blocks.
     */
    private byte[] deflateBuffer = new byte[BUFFER_CHUNK];
    private byte[] inflateBuffer = new byte[BUFFER_CHUNK];

    // encrypt
    private PrivateKey privateKey;
    private Cipher signCipher;
    private KeyGenerator keyGenerator;
    private SecretKey secretKey;
    private byte[] encryptedSecretKey;

    /**
     * Errors from close are swallowed, so the cleanup in decrypt's finally block never replaces
     * that method's own result or exception.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The IV is not stored in the stream; IvUtil.deriveIv computes it from the key bytes, so a
     * reader needs only the key to rebuild the cipher. Checked failures are rethrown unchecked.
     */
    public Cipher createAesCipher(int mode, byte[] keyBlob) {
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(
                    mode,
                    new SecretKeySpec(keyBlob, StringDecoder.decode("")),
                    new IvParameterSpec(IvUtil.deriveIv(keyBlob)));
            return cipher;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Cipher createRsaCipher(int mode, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(mode, key);
            return cipher;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * verifyFooter expects the second int to be the checksum's low 32 bits and the third to be the
     * byte count plus OVERHEAD; the tag string comes last.
     */
    public void writeFooter(OutputStream out, long lengthLow, long lengthHigh) throws IOException {
        StreamIo.writeInt(out, MAGIC);
        StreamIo.writeInt(out, (int) lengthLow);
        StreamIo.writeInt(out, (int) lengthHigh + OVERHEAD);
        StreamIo.writeString(out, FOOTER_TAG);
    }

    public void writeHeader(CrcOutputStream out, byte[] iv, boolean compressed, int blockCount) throws IOException {
        // The header must be the first thing written, because its last field records the stream's
        // byte count at that point.
        if (out.getByteCount() != 0) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        StreamIo.writeString(out, HEADER_TAG);
        StreamIo.writeInt(out, MAGIC);

        StreamIo.writeBytes(out, iv);

        StreamIo.writeInt(out, MAGIC);
        // Reading follows the same order: the bytes written here as iv are read back as the key
        // hash, and encryptedSecretKey is read back as the field that decrypt turns into the
        // secret key.
        StreamIo.writeBytes(out, encryptedSecretKey);

        StreamIo.writeInt(out, MAGIC);
        StreamIo.writeBoolean(out, compressed);

        StreamIo.writeInt(out, MAGIC);
        StreamIo.writeInt(out, blockCount);

        StreamIo.writeInt(out, MAGIC);
        // The count after the last MAGIC, plus the 4 bytes of this int, is the full header length;
        // for example, 96 bytes so far stores 100, which readHeader compares with its own count
        // after reading this int.
        StreamIo.writeInt(out, (int) out.getByteCount() + 4); // header length including this field
    }

    public void verifyFooter(InputStream in, long crcValue, long compressedCrc) throws IOException {
        readMagic(in);
        int lower = StreamIo.readInt(in);
        if ((int) crcValue != lower) {
            throw new RuntimeException(StringDecoder.decode("") + Long.toHexString(crcValue) + StringDecoder.decode("") + Long.toHexString(lower));
        }
        int upper = StreamIo.readInt(in);
        // The stored value must be the reader's byte count plus OVERHEAD.
        if (OVERHEAD + compressedCrc != upper) {
            throw new RuntimeException(StringDecoder.decode("") + compressedCrc + StringDecoder.decode("") + upper);
        }
        String tag = StreamIo.readString(in, FOOTER_TAG.length());
        if (!tag.equals(FOOTER_TAG)) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
    }

    public void writeBlob(OutputStream out, byte[] blob) throws IOException {
        StreamIo.writeInt(out, MAGIC);
        StreamIo.writeBytes(out, blob);
    }

    /**
     * Needs keyGenerator and signCipher from init2. Each call replaces the key, the encrypting
     * cipher and the encrypted copy of the key, so later blocks belong under a header that carries
     * the new encryptedSecretKey.
     */
    public void generateSecretKey() throws Exception {
        this.secretKey = keyGenerator.generateKey();
        this.aesCipher = createAesCipher(Cipher.ENCRYPT_MODE, secretKey.getEncoded());
        encryptedSecretKey = signCipher.doFinal(secretKey.getEncoded());
    }

    public void init2(String privHex, String pubHex) throws Exception {
        if (privHex == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        if (pubHex == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        KeyFactory rsa = KeyFactory.getInstance(StringDecoder.decode(""));

        this.privateKey = parsePrivateKey(rsa, privHex);
        // Encryption uses the private key here, so the matching public key loaded by initPublicKey
        // is what recovers the secret key when reading.
        this.signCipher = createRsaCipher(Cipher.ENCRYPT_MODE, privateKey);

        this.publicKey = parsePublicKey(rsa, pubHex);
        this.publicKeyEncoded = publicKey.getEncoded();

        int maxKey = Cipher.getMaxAllowedKeyLength(StringDecoder.decode(""));
        // Clamps the key size to the range 128 to 256 bits: a policy limit of 128 gives 128, and
        // an unlimited policy gives 256.
        int keyBits = Math.max(Math.min(256, maxKey), 128);

        keyGenerator = KeyGenerator.getInstance(StringDecoder.decode(""));
        keyGenerator.init(keyBits);
        generateSecretKey();
    }

    public void initPublicKey(String pubHex) throws NoSuchAlgorithmException {
        if (pubHex == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        KeyFactory rsa = KeyFactory.getInstance(StringDecoder.decode(""));
        publicKey = parsePublicKey(rsa, pubHex);
        publicKeyEncoded = publicKey.getEncoded();
        // Only the public side is loaded for reading; computeDigest also relies on the
        // publicKeyEncoded set here.
        verifyCipher = createRsaCipher(Cipher.DECRYPT_MODE, publicKey);
    }

    public PrivateKey parsePrivateKey(KeyFactory rsa, String pemHex) {
        String algorithm = rsa.getAlgorithm();
        if (!algorithm.equals(StringDecoder.decode(""))) {
            throw new RuntimeException(StringDecoder.decode("") + algorithm);
        }
        // The KeyFactory must use the expected algorithm, and a null result from
        // Base64Codec2.decode is reported before any key spec is built.
        byte[] data = Base64Codec2.decode(pemHex, 0);
        if (data == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        try {
            KeySpec spec = new PKCS8EncodedKeySpec(data);
            return rsa.generatePrivate(spec);
        } catch (Exception e) {
            throw new RuntimeException(StringDecoder.decode(""), e);
        }
    }

    public PublicKey parsePublicKey(KeyFactory rsa, String pemHex) {
        String algorithm = rsa.getAlgorithm();
        if (!algorithm.equals(StringDecoder.decode(""))) {
            throw new RuntimeException(StringDecoder.decode("") + algorithm);
        }
        byte[] data = Base64Codec2.decode(pemHex, 0);
        if (data == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        try {
            KeySpec spec = new X509EncodedKeySpec(data);
            return rsa.generatePublic(spec);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int readMagic(InputStream in) throws IOException {
        int magic = StreamIo.readInt(in);
        if (magic != MAGIC) {
            throw new IOException(StringDecoder.decode("") + Integer.toHexString(magic));
        }
        return magic;
    }

    /**
     * The reader must be at the start of the stream, because the final length check compares
     * against its byte count. Field order is tag, key hash, encrypted key, compressed flag, block
     * count and header length, each after a MAGIC.
     */
    public Header readHeader(ChunkReader in, byte[] expectedKeyHash) throws IOException {
        if (in.getByteCount() != 0) {
            throw new IOException(StringDecoder.decode(""));
        }
        String tag = StreamIo.readString(in, HEADER_TAG.length());

        readMagic(in);
        if (!tag.equals(HEADER_TAG)) {
            throw new IOException(StringDecoder.decode("") + tag);
        }

        byte[] keyHash = StreamIo.readBytes(in);

        readMagic(in);
        // The stored hash must equal the digest of this public key followed by the id, or the
        // stream is rejected with both hashes shown in hex.
        if (!Arrays.equals(expectedKeyHash, keyHash)) {
            throw new IOException(StringDecoder.decode("") + HexUtils.bytesToHex(expectedKeyHash) + StringDecoder.decode("") + HexUtils.bytesToHex(keyHash));
        }

        byte[] iv = StreamIo.readBytes(in);

        readMagic(in);
        boolean compressed = StreamIo.readBoolean(in);

        readMagic(in);
        int blockCount = StreamIo.readInt(in);

        readMagic(in);
        int crc = StreamIo.readInt(in);
        // The field read as crc is the header length written by writeHeader, so after reading it
        // the reader's byte count must match exactly.
        if (in.getByteCount() != crc) {
            throw new IOException(StringDecoder.decode("") + crc + StringDecoder.decode("") + in.getByteCount());
        }

        Header header = new Header();
        header.tag = tag;
        header.keyHash = keyHash;
        header.iv = iv;
        header.compressed = compressed;
        header.blockCount = blockCount;
        return header;
    }

    public byte[] readBlock(InputStream in) throws IOException {
        readMagic(in);
        return StreamIo.readBytes(in);
    }

    /**
     * Hashes the encoded public key followed by the data, so the result depends on both. reset
     * clears earlier input from a reused digest. Requires publicKeyEncoded from init2 or
     * initPublicKey.
     */
    public byte[] computeDigest(MessageDigest digest, byte[] data) {
        String algorithm = digest.getAlgorithm();
        if (!algorithm.equals(DIGEST_ALGORITHM)) {
            throw new RuntimeException(StringDecoder.decode("") + algorithm);
        }
        digest.reset();
        digest.update(publicKeyEncoded, 0, publicKeyEncoded.length);
        digest.update(data, 0, data.length);
        return digest.digest();
    }

    public byte[] decryptBlock(Cipher cipher, byte[] encrypted, boolean compressed) throws IllegalBlockSizeException, BadPaddingException, DataFormatException {
        int len;
        if (!compressed) {
            return cipher.doFinal(encrypted);
        }
        byte[] raw = cipher.doFinal(encrypted);
        // Inflater(true) reads raw deflate data with no zlib wrapper, matching the Deflater
        // created with nowrap in encryptBlock.
        Inflater inflater = new Inflater(true);
        inflater.setInput(raw);
        int size = 0;
        int increment = 8 * 1024;
        while (!inflater.finished()) {
            len = inflater.inflate(inflateBuffer, size, inflateBuffer.length - size);
            // No output while the input is used up means the data ended before the deflate end
            // marker; this is reported as DataFormatException instead of looping forever.
            if (len == 0 && inflater.needsInput()) {
                inflater.end();
                throw new DataFormatException();
            }
            size += len;
            // The buffer grows before the next pass so inflate always has room; for example, 20000
            // output bytes grow it from 8192 to 16384 to 24576.
            if (size >= inflateBuffer.length) {
                byte[] newBuf = new byte[inflateBuffer.length + increment];
                System.arraycopy(inflateBuffer, 0, newBuf, 0, size);
                inflateBuffer = newBuf;
            }
        }
        inflater.end();
        byte[] result = new byte[size];
        System.arraycopy(inflateBuffer, 0, result, 0, size);
        return result;
    }

    public byte[] encryptBlock(byte[] block, boolean compressed) throws IllegalBlockSizeException, BadPaddingException {
        if (!compressed) {
            // doFinal resets aesCipher, so each block is encrypted from the same starting state
            // under the key set by generateSecretKey.
            return aesCipher.doFinal(block);
        }
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(block, 0, block.length);
        deflater.finish();
        int size = 0;
        int chunk = 8 * 1024;
        while (!deflater.finished()) {
            size += deflater.deflate(deflateBuffer, size, deflateBuffer.length - size);
            if (size >= deflateBuffer.length) {
                byte[] newBuf = new byte[deflateBuffer.length + chunk];
                System.arraycopy(deflateBuffer, 0, newBuf, 0, size);
                deflateBuffer = newBuf;
            }
        }
        deflater.end();
        // Only the first size bytes hold compressed output; the rest of the buffer is spare room.
        return aesCipher.doFinal(deflateBuffer, 0, size);
    }

    public class Header {
        public String tag;
        public byte[] keyHash;
        public byte[] iv;
        public boolean compressed;
        public int blockCount;
    }

    /**
     * Parses length bytes starting at offset as one container, and requires initPublicKey first.
     * The id's decimal text feeds the key hash, so the header must carry the hash made with the
     * same id.
     */
    public byte[][] decrypt(byte[] data, int offset, int length, long id) throws Exception {
        InputStream stream = null;
        ChunkReader reader = null;
        try {
            stream = new ByteArrayInputStream(data, offset, length);
            reader = new ChunkReader(stream);

            MessageDigest md = MessageDigest.getInstance(CryptoHelper.DIGEST_ALGORITHM);
            byte[] keyHash = computeDigest(md, String.valueOf(id).getBytes());

            Header header = readHeader(reader, keyHash);
            // Decrypting this header field with the public key yields the secret key bytes that
            // createAesCipher needs.
            byte[] decryptedIv = verifyCipher.doFinal(header.iv);

            Cipher cipher = createAesCipher(Cipher.DECRYPT_MODE, decryptedIv);

            byte[][] blocks = new byte[header.blockCount][];
            for (int i = 0; i < header.blockCount; i++) {
                blocks[i] = decryptBlock(cipher, readBlock(reader), header.compressed);
            }

            // The footer is checked against the reader's running checksum and byte count taken
            // right after the last block.
            long crc = reader.getChecksum();
            long len = reader.getByteCount();
            verifyFooter(reader, crc, len);
            return blocks;
        } finally {
            closeQuietly(reader);
            closeQuietly(stream);
        }
    }
}
