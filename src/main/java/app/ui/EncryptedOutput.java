/*
 * Writes an encrypted container. Each instance generates a fresh session key, wraps it with a
 * caller-supplied key cipher and writes a header. It then encrypts, and optionally gzips, payload
 * bytes through a chain of streams and ends with a checksum trailer. The three constructors differ
 * only in where the bytes go (a file, any output stream or a fixed byte range) and in how the key
 * cipher and header tag are built; each one ends in initStreams. Callers use either getDataOutput
 * or writeText, and using one after the other throws; finish then flushes, writes the trailer and
 * makes the instance refuse further writes. Static helpers apply the same format to in-memory
 * buffers and hand decryption and signature checks to SignatureVerifier.
 */
package app.ui;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;

public final class EncryptedOutput {
    /**
     * Values stored in kind. KIND_BYTES (3) is the only kind that initStreams leaves without a
     * BufferedOutputStream layer.
     */
    public static final int KIND_BYTES = 3;
    public static final int KIND_FILE = 1;
    public static final int KIND_KEY_STREAM = 2;
    public static final String cipherAlgorithm = StringDecoder.decode("");
    public static final String cipherTransformation = StringDecoder.decode("");
    public Cipher encryptCipher;
    public final boolean compress;
    public final File file;
    /**
     * Set when construction fails, and set again by finish. While it is true, getDataOutput
     * returns null, writeText returns false, and flushBuffers and finish do nothing.
     */
    public boolean failed = false;
    public final int kind;
    /**
     * Must already be initialized by the constructor, because initStreams only calls doFinal on it
     * to wrap the session key.
     */
    public Cipher keyCipher;
    /**
     * Tag written into the header. encryptBuffer and decryptBuffer require it to be exactly 20
     * bytes, while the constructors use a key digest of whatever length the digest produces.
     */
    public byte[] headerData;
    public OutputStream rawOutput = null;
    /**
     * Counts and checksums every byte that reaches rawOutput, header included. headerTarget points
     * at the same object, so the length prefix and the trailer pass through it too.
     */
    public CrcOutputStream fileSink = null;
    public CipherOutputStream cipherStream = null;
    public GZIPOutputStream gzipStream = null;
    public OutputStream filteredStream = null;
    public OutputStream headerTarget = null;
    public OutputStream outerStream = null;
    public DataOutputStream dataStream = null;
    /**
     * writeStarted and textWritten mark two modes that exclude each other: getDataOutput sets the
     * first and refuses if the second is set, and writeText does the reverse.
     */
    public boolean writeStarted = false;
    public boolean textWritten = false;
    /**
     * Byte threshold for progress callbacks. With the defaults of -1 and no listener, flushBuffers
     * reports nothing until setProgressListener installs both.
     */
    public long progressInterval = -1;
    public ProgressCallback progressListener = null;
    /**
     * Only the file constructor stores key bytes here; the other constructors leave both fields
     * null.
     */
    public final byte[] privateKeyBytes;
    public final byte[] publicKeyBytes;

    /**
     * Builds an in-memory writer. The third argument must be an initialized cipher, because
     * initStreams uses it to wrap the session key; the fourth is initialized there with the
     * session key and the derived IV. Errors are printed and recorded in failed instead of thrown,
     * so callers must check getDataOutput for null.
     */
    public EncryptedOutput(ByteBufferOutputStream out, byte[] headerData, Cipher encryptCipher, Cipher keyCipher, boolean compress) {
        this.kind = KIND_BYTES;
        this.privateKeyBytes = null;
        this.publicKeyBytes = null;
        this.compress = compress;
        this.file = null;

        try {
            initStreams(encryptCipher, keyCipher, headerData, out);
            failed = false;
        } catch (Exception ex) {
            ex.printStackTrace();
            failed = true;
        }

    }

    /**
     * Both keys are required, and a missing one throws at once. encryptKey initializes the cipher
     * that wraps the session key, while headerKey only supplies a digest of its encoding as the
     * header tag.
     */
    private EncryptedOutput(OutputStream out, Key encryptKey, Key headerKey, boolean compress) {
        this.kind = KIND_KEY_STREAM;

        if (encryptKey == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        } else if (headerKey == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        } else {
            this.privateKeyBytes = null;
            this.publicKeyBytes = null;
            this.compress = compress;
            this.file = null;

            Cipher encryptCipher;
            try {
                encryptCipher = Cipher.getInstance(StringDecoder.decode(""));
                encryptCipher.init(Cipher.ENCRYPT_MODE, encryptKey);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }

            // Left uninitialized here; initStreams initializes it with the session key and IV
            // before any payload is written.
            Cipher fileCipher;
            try {
                fileCipher = Cipher.getInstance(StringDecoder.decode(""));
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }

            // Once both ciphers exist, failures are recorded in failed rather than thrown, as in
            // the byte-buffer constructor.
            try {
                byte[] algorithmBytes = digest(StringDecoder.decode(""), headerKey.getEncoded());
                initStreams(encryptCipher, fileCipher, algorithmBytes, out);
                failed = false;
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
        }
    }

    /**
     * At least one of the two keys must be given. Any existing file at path is deleted before the
     * keys are parsed, so a later parse exception still leaves the old file gone.
     */
    private EncryptedOutput(String path, byte[] publicKeyBytes, byte[] privateKeyBytes, boolean compress) {
        byte[] algoIdBytes;
        this.kind = KIND_FILE;

        if (publicKeyBytes == null && privateKeyBytes == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        } else {
            this.file = new File(path);
            this.compress = compress;
            this.privateKeyBytes = privateKeyBytes;
            if (file.exists()) {
                file.delete();
            }

            // The private key is read as PKCS#8 and the public key as X.509. A malformed encoding
            // throws RuntimeException instead of setting failed.
            PrivateKey privateKey = null;
            if (privateKeyBytes != null) {
                try {
                    PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
                    privateKey = KeyFactory.getInstance(StringDecoder.decode("")).generatePrivate(privateKeySpec);
                } catch (Exception e) {
                    throw new RuntimeException(StringDecoder.decode(""), e);
                }
            }


            this.publicKeyBytes = publicKeyBytes;

            X509EncodedKeySpec publicKeySpec = null;
            PublicKey publicKey = null;

            if (publicKeyBytes != null) {
                publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);

                try {
                    publicKey = KeyFactory.getInstance(StringDecoder.decode("")).generatePublic(publicKeySpec);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            Cipher encryptCipher;
            FileOutputStream outputStream;

            Cipher rsaCipher;
            Exception error;

            // With only a public key, that key wraps the session key and the header tag is the
            // digest of its X.509 encoding. Otherwise the private key wraps the session key, and
            // the tag is still taken from the public key's encoding.
            if (privateKeyBytes == null) {
                if (Flags.debugEnabled) {
                    DebugLog.log(StringDecoder.decode(""));
                }

                try {
                    encryptCipher = Cipher.getInstance(StringDecoder.decode(""));
                    encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }

                try {
                    outputStream = new FileOutputStream(file);
                    rsaCipher = Cipher.getInstance(StringDecoder.decode(""));
                    algoIdBytes = digest(StringDecoder.decode(""), publicKeySpec.getEncoded());
                    this.initStreams(encryptCipher, rsaCipher, algoIdBytes, outputStream);
                    this.failed = false;
                    // Returning here skips the cleanup below, which runs only when opening the
                    // file or writing the header threw.
                    return;
                } catch (Exception e) {
                    error = e;
                }
            } else {
                if (Flags.debugEnabled) {
                    DebugLog.log(StringDecoder.decode(""));
                }

                try {
                    encryptCipher = Cipher.getInstance(StringDecoder.decode(""));
                    encryptCipher.init(Cipher.ENCRYPT_MODE, privateKey);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }

                try {
                    outputStream = new FileOutputStream(file);
                    rsaCipher = Cipher.getInstance(StringDecoder.decode(""));
                    algoIdBytes = digest(StringDecoder.decode(""), publicKey.getEncoded());
                    this.initStreams(encryptCipher, rsaCipher, algoIdBytes, outputStream);
                    this.failed = false;
                    return;
                } catch (Exception e) {
                    error = e;
                }
            }

            // The partly written file is removed so no truncated container remains, and failed
            // tells callers to stop.
            error.printStackTrace();
            this.file.delete();
            this.failed = true;
        }
    }

    /**
     * Returns false instead of throwing when the Base64 text is not a valid X.509 key, because
     * verifySignature rejects the resulting null key.
     */
    public static boolean verifyWithPublicKey(String payload, String signature, String publicKeyBase64) {
        PublicKey publicKey = null;
        try {
            byte[] publicKeyBytes = Base64Codec2.decode(publicKeyBase64, 0);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
            String algorithm = StringDecoder.decode("");
            publicKey = KeyFactory.getInstance(algorithm).generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return verifySignature(payload, signature, publicKey);
    }

    /**
     * Returns the digest of input, or null when the named algorithm is unavailable.
     */
    private static byte[] digest(String algorithm, byte[] input) {
        byte[] output;
        byte[] result;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.reset();
            md.update(input);
            output = md.digest();
            result = output;
        } catch (NoSuchAlgorithmException e) {
            output = null;
            result = output;
        }

        return result;
    }

    /**
     * Passes both keys with compression on, so the file constructor wraps the session key with the
     * private key.
     */
    public static EncryptedOutput createWithKeys(String path, String privateKeyBase64, String publicKeyBase64) {
        byte[] privateKey = Base64Codec2.decode(privateKeyBase64, 0);
        byte[] publicKey = Base64Codec2.decode(publicKeyBase64, 0);
        return new EncryptedOutput(path, publicKey, privateKey, true);
    }

    /**
     * The policy limit clamps the key size to 128..256 bits. An unlimited policy
     * (Integer.MAX_VALUE) gives min(256, MAX) = 256, a limit of 128 gives 128, and a limit of 64
     * is raised to 128. Generator failures are logged when debugging is on and rethrown, so
     * initStreams fails.
     */
    private Key generateSessionKey() throws Exception {
        String algorithm = StringDecoder.decode("");
        int maxLength = Cipher.getMaxAllowedKeyLength(algorithm);
        int keySize = Math.max(Math.min(256, maxLength), 128);

        KeyGenerator keyGenerator;
        try {
            String keyAlgorithm = StringDecoder.decode("");
            keyGenerator = KeyGenerator.getInstance(keyAlgorithm);

            keyGenerator.init(keySize);
            return keyGenerator.generateKey();
        } catch (Exception e) {
            if (Flags.debugEnabled) {
                DebugLog.log(StringDecoder.decode(""));
            }

            throw e;
        }
    }

    /**
     * Passes the same string as both arguments to StringUtils.compare.
     */
    public static int checksum(String text) {
        return checksumWith(text, text);
    }

    public static int checksumWith(String a, String b) {
        return StringUtils.compare(a, b);
    }

    /**
     * Writes an encrypted container for an input range into an output range; tuple, count and
     * headerLength are the output buffer, its offset and its capacity. Each rejected check returns
     * 0 instead of throwing. For example, a 10-byte inBuf accepts offset 4 with length 6 but not
     * length 7. headerData must be exactly 20 bytes, and cipherInit's algorithm name must contain
     * the expected substring.
     */
    public static int encryptBuffer(byte[] inBuf, int offset, int length, byte[] tuple, int count, int headerLength, byte[] headerData, Cipher cipherInit, Cipher ivCipher, boolean useHeader) throws Exception {
        int rc;
        if (inBuf != null && inBuf.length >= offset + length && offset >= 0 && length >= 0) {
            if (tuple != null && tuple.length >= count + headerLength && count >= 0 && headerLength >= 0) {
                if (headerData != null && headerData.length == 20) {
                    if (cipherInit != null && cipherInit.getAlgorithm().contains(StringDecoder.decode(""))) {
                        rc = transformBuffer(inBuf, offset, length, tuple, count, headerLength, headerData, cipherInit, ivCipher, useHeader);
                        return rc;
                    } else {
                        if (Flags.debugEnabled) {
                            DebugLog.log(StringDecoder.decode(""));
                        }

                        rc = 0;
                        return rc;
                    }
                } else {
                    if (Flags.debugEnabled) {
                        DebugLog.log(StringDecoder.decode(""));
                    }

                    rc = 0;
                    return rc;
                }
            } else {
                if (Flags.debugEnabled) {
                    DebugLog.log(StringDecoder.decode(""));
                }

                rc = 0;
                return rc;
            }
        } else {
            if (Flags.debugEnabled) {
                DebugLog.log(StringDecoder.decode(""));
            }

            rc = 0;
            return rc;
        }
    }

    /**
     * Applies the same argument checks as encryptBuffer and returns the same 0 on rejection. Once
     * the checks pass, verifyAndDecrypt reports a header mismatch or failed decryption as -1. A
     * result of 0 therefore means rejected arguments or an empty decrypted payload, and -1 means a
     * rejected container.
     */
    public static int decryptBuffer(byte[] inBuf, int offset, int length, byte[] tuple, int count, int headerLength, byte[] headerData, Cipher cipherInit, Cipher ivCipher, byte[] checksumData) throws Exception {
        int rc;
        if (inBuf != null && inBuf.length >= offset + length && offset >= 0 && length >= 0) {
            if (tuple != null && tuple.length >= count + headerLength && count >= 0 && headerLength >= 0) {
                if (headerData != null && headerData.length == 20) {
                    if (cipherInit != null && cipherInit.getAlgorithm().contains(StringDecoder.decode(""))) {
                        rc = verifyAndDecrypt(inBuf, offset, length, tuple, count, headerLength, headerData, cipherInit, ivCipher, checksumData);
                        return rc;
                    } else {
                        if (Flags.debugEnabled) {
                            DebugLog.log(StringDecoder.decode(""));
                        }

                        rc = 0;
                        return rc;
                    }
                } else {
                    if (Flags.debugEnabled) {
                        DebugLog.log(StringDecoder.decode(""));
                    }

                    rc = 0;
                    return rc;
                }
            } else {
                if (Flags.debugEnabled) {
                    DebugLog.log(StringDecoder.decode(""));
                }

                rc = 0;
                return rc;
            }
        } else {
            if (Flags.debugEnabled) {
                DebugLog.log(StringDecoder.decode(""));
            }

            rc = 0;
            return rc;
        }
    }

    /**
     * The Base64 text is decoded before the file constructor runs, and the caller chooses
     * compression.
     */
    public static EncryptedOutput createWithPublicKey(String path, String publicKeyBase64, boolean compress) {
        byte[] publicKey = Base64Codec2.decode(publicKeyBase64, 0);
        return new EncryptedOutput(path, publicKey, null, compress);
    }

    /**
     * Turns compression on by default.
     */
    public static EncryptedOutput createWithKeyBytes(String path, byte[] publicKey) {
        return createWithKeyBytesAndMode(path, publicKey, true);
    }

    public static EncryptedOutput createWithKeyBytesAndMode(String path, byte[] publicKey, boolean compress) {
        return new EncryptedOutput(path, publicKey, null, compress);
    }

    /**
     * Returns null instead of throwing when the transformation cannot be created; the returned
     * cipher is not initialized.
     */
    public static Cipher createCipher() {
        Cipher cipher = null;

        try {
            cipher = Cipher.getInstance(cipherTransformation);
        } catch (Exception e) {
        }

        return cipher;
    }

    /**
     * Any failure to create or initialize the cipher yields null, so callers must check the
     * result.
     */
    public static Cipher createCipherForMode(boolean encrypt, Key key) {
        Cipher cipher;

        try {
            cipher = Cipher.getInstance(cipherAlgorithm);
            if (encrypt) {
                cipher.init(Cipher.ENCRYPT_MODE, key);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, key);
            }
        } catch (Exception e) {
            cipher = null;
        }

        return cipher;
    }

    /**
     * Key parse errors throw RuntimeException, while cipher creation or init errors come back as
     * null from createCipherForMode.
     */
    public static Cipher createCipherFromKey(boolean encrypt, boolean isPublicKey, String keyBase64) {
        byte[] keyBytes = Base64Codec2.decode(keyBase64, 0);

        Key key;
        if (isPublicKey) {
            try {
                X509EncodedKeySpec publicSpec = new X509EncodedKeySpec(keyBytes);
                key = KeyFactory.getInstance(StringDecoder.decode("")).generatePublic(publicSpec);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            try {
                PKCS8EncodedKeySpec privateSpec = new PKCS8EncodedKeySpec(keyBytes);
                key = KeyFactory.getInstance(StringDecoder.decode("")).generatePrivate(privateSpec);
            } catch (Exception e) {
                throw new RuntimeException(StringDecoder.decode(""), e);
            }
        }

        return createCipherForMode(encrypt, key);
    }

    /**
     * Ignores null and swallows every Throwable from close, so finish can close a whole chain even
     * when one layer fails.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }

    }

    /**
     * Follows the same contract for flush: null is ignored and any Throwable is swallowed.
     */
    public static void flushQuietly(OutputStream stream) {
        if (stream != null) {
            try {
                stream.flush();
            } catch (Throwable e) {
            }
        }

    }

    // Writes the header with the encrypted session key, then chains cipher, optional gzip and buffering streams.
    private void initStreams(Cipher keyCipher, Cipher encryptCipher, byte[] headerData, OutputStream output) throws Exception {
        // Output of kind KIND_BYTES skips the BufferedOutputStream layer; the other two kinds get
        // one on top of the chain.
        boolean buffered = this.kind != 3;
        boolean compress = this.compress;
        this.keyCipher = keyCipher;
        this.headerData = headerData;
        // A fresh session key is made for each instance, and keyCipher wraps its encoded bytes, so
        // keyCipher must already be initialized.
        Key sessionKey = this.generateSessionKey();
        byte[] sessionKeyBytes = sessionKey.getEncoded();
        byte[] encryptedKey = this.keyCipher.doFinal(sessionKeyBytes);
        this.rawOutput = output;
        CrcOutputStream sink = new CrcOutputStream(this.rawOutput);
        this.fileSink = sink;
        this.headerTarget = sink;
        // The header holds the tag, the wrapped session key and the compress flag, and it is
        // written through the counting sink.
        IvUtil.writeHeader(this.fileSink, this.headerData, encryptedKey, compress);
        // The stored length counts the header bytes plus 4 for the length int written next. A
        // 150-byte header is recorded as 154, so the value covers itself.
        long headerLength = this.fileSink.getByteCount();
        headerLength += 4L;
        StreamIo.writeInt(this.headerTarget, (int) headerLength);
        this.encryptCipher = encryptCipher;

        // The IV comes from the session key bytes and is not passed to writeHeader, so a reader
        // who unwraps the key can rebuild it.
        byte[] iv = IvUtil.deriveIv(sessionKey.getEncoded());
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        this.encryptCipher.init(Cipher.ENCRYPT_MODE, sessionKey, ivSpec);
        // Layers from the writer down are DataOutputStream, an optional BufferedOutputStream, an
        // optional GZIPOutputStream, CipherOutputStream, the counting sink and the raw output.
        // Gzip sits above the cipher, so data is compressed before it is encrypted.
        CipherOutputStream cipherOutput = new CipherOutputStream(this.fileSink, this.encryptCipher);
        this.cipherStream = cipherOutput;
        OutputStream stream = cipherOutput;
        if (compress) {
            GZIPOutputStream gzipOutput = new GZIPOutputStream(this.cipherStream);
            this.gzipStream = gzipOutput;
            stream = gzipOutput;
            if (buffered) {
                stream = new BufferedOutputStream(this.gzipStream);
            }
        } else {
            this.gzipStream = null;
            if (buffered) {
                stream = new BufferedOutputStream(this.cipherStream);
            }
        }

        this.filteredStream = stream;
        // filteredStream and outerStream name the same object. finish closes both, and
        // closeQuietly absorbs any error from the second close.
        this.outerStream = this.filteredStream;
        this.dataStream = new DataOutputStream(this.outerStream);
        if (Flags.debugEnabled) {
            String prefix = StringDecoder.decode("");
            DebugLog.log(prefix + headerLength);
        }

    }

    /**
     * A parse failure leaves publicKey null, which is still passed on; any exception from
     * SignatureVerifier becomes false.
     */
    public static boolean decryptWithPublicKey(InputStream input, long length, OutputStream output, String publicKeyBase64) {
        PublicKey publicKey;
        try {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64Codec2.decode(publicKeyBase64, 0));
            publicKey = KeyFactory.getInstance(StringDecoder.decode("")).generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
            publicKey = null;
        }

        try {
            return (new SignatureVerifier()).decrypt(input, length, output, publicKey);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Declares Exception but catches every Exception itself, printing it and returning false.
     */
    public static boolean decryptWithKey(InputStream inputStream, long length, OutputStream outputStream, Key key) throws Exception {
        try {
            return (new SignatureVerifier()).decrypt(inputStream, length, outputStream, key);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Works like verifyWithPublicKey but parses a PKCS#8 private key; a parse failure makes the
     * result false.
     */
    public static boolean verifyWithPrivateKey(String payload, String signature, String privateKeyBase64) {
        PrivateKey privateKey = null;
        try {
            byte[] privateKeyBytes = Base64Codec2.decode(privateKeyBase64, 0);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
            String algorithm = StringDecoder.decode("");
            privateKey = KeyFactory.getInstance(algorithm).generatePrivate(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return verifySignature(payload, signature, privateKey);
    }

    /**
     * A null or empty payload or signature, or a null key, gives false before SignatureVerifier is
     * created; exceptions from the verifier also give false.
     */
    public static boolean verifySignature(String payload, String signature, Key key) {
        boolean isPayloadEmpty = isEmpty(payload);
        if (isPayloadEmpty) {
            return false;
        } else {
            boolean isSignatureEmpty = isEmpty(signature);
            if (isSignatureEmpty) {
                return false;
            } else if (key == null) {
                return false;
            } else {
                try {
                    return (new SignatureVerifier()).verify(payload, signature, key);
                } catch (Exception e) {

                    e.printStackTrace();
                    return false;
                }
            }
        }
    }

    /**
     * Returns null when IvUtil.parsePayload throws or returns nothing; the error is logged only
     * when debugging is on.
     */
    public static byte[] readPayload(InputStream input) {
        IvUtil.ParsedPayload parsed = null;
        byte[] payload = null;

        try {
            parsed = IvUtil.parsePayload(input);
        } catch (Exception e) {
            if (Flags.debugEnabled) {
                String prefix = StringDecoder.decode("");
                DebugLog.log(prefix + e);
            }
        }

        if (parsed != null) {
            payload = parsed.payload;
        }

        return payload;
    }

    /**
     * The byte-buffer constructor does not throw, so a failed setup shows up when getDataOutput
     * returns null and the write throws. Every Throwable is rethrown wrapped in Exception. The
     * result is the sink's byte count after finish has written the header, ciphertext and trailer
     * into it.
     */
    public static int transformBuffer(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset, int outputLength, byte[] headerData, Cipher keyCipher, Cipher streamCipher, boolean compress) throws Exception {
        ByteBufferOutputStream sink = new ByteBufferOutputStream(output, outputOffset, outputLength);

        int written;
        try {
            EncryptedOutput encrypted = new EncryptedOutput(sink, headerData, keyCipher, streamCipher, compress);
            DataOutput dataOutput = encrypted.getDataOutput();
            dataOutput.write(input, inputOffset, inputLength);
            encrypted.finish();
            written = sink.getCount();
        } catch (Throwable e) {
            e.printStackTrace();
            throw new Exception(e);
        } finally {
            sink.release(output);
        }

        return written;
    }

    // Returns -1 when the header in the input does not match the expected one or decryption fails.
    public static int verifyAndDecrypt(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset, int outputLength, byte[] expectedHeader, Cipher keyCipher, Cipher streamCipher, byte[] checksumData) throws Exception {
        ByteArrayInputStream stream = new ByteArrayInputStream(input, inputOffset, inputLength);
        // Parsing the header consumes bytes, so the position is marked first and reset afterwards,
        // letting decryptStream read the container from its first byte. ByteArrayInputStream
        // ignores the readlimit of 0.
        stream.mark(0);
        byte[] header = readPayload(stream);
        stream.reset();

        // A header that failed to parse is null and does not equal the 20-byte tag that
        // decryptBuffer passes in, so it also yields -1.
        boolean matches = Arrays.equals(expectedHeader, header);
        int failure = -1;
        if (!matches) {
            return -1;
        }

        ByteBufferOutputStream sink = new ByteBufferOutputStream(output, outputOffset, outputLength);
        try {
            // Success returns the count of bytes written to the output range; a false result from
            // decryptStream gives -1.
            return new SignatureVerifier().decryptStream(stream, inputLength, sink, keyCipher, streamCipher, checksumData) ? sink.getCount() : failure;
        } finally {
            sink.release(output);
        }
    }

    /**
     * Turns compression on by default.
     */
    public static EncryptedOutput createWithPublicKeyString(String path, String publicKeyBase64) {
        return createWithPublicKey(path, publicKeyBase64, true);
    }

    private static boolean isEmpty(CharSequence text) {
        return text == null || text.length() <= 0;
    }

    public static boolean isValid(String str) {
        return StringUtils.isValid(str);
    }

    /**
     * Returns null once failed is set, including after finish. Throws if writeText was used first,
     * because one instance cannot mix the two write modes.
     */
    public DataOutput getDataOutput() {
        boolean failed = this.failed;
        if (failed) {
            return null;
        } else {
            boolean textWritten = this.textWritten;
            if (textWritten) {
                throw new RuntimeException(StringDecoder.decode(""));
            } else {
                this.writeStarted = true;
                return this.dataStream;
            }
        }
    }

    /**
     * Flushes from the outermost layer inward so buffered bytes move down the chain. Progress is
     * then reported with the sink's total byte count whenever that count exceeds progressInterval.
     * With an interval of 1000 and 1500 bytes written, the listener gets 1500 on this flush and on
     * every later one, not once per 1000 bytes.
     */
    public void flushBuffers() {
        boolean failed = this.failed;
        if (!failed) {
            DataOutputStream dataStream = this.dataStream;
            if (dataStream != null) {
                flushQuietly(dataStream);
                flushQuietly(this.filteredStream);
                flushQuietly(this.gzipStream);
                flushQuietly(this.cipherStream);
                long byteCount = this.fileSink.getByteCount();
                long interval = this.progressInterval;
                if (byteCount > interval) {
                    ProgressCallback listener = this.progressListener;
                    if (listener != null) {
                        listener.onProgress(byteCount);
                    }
                }

            }
        }
    }

    /**
     * failed is set before closing, so a second call, including the one from finalize, does
     * nothing. Layers close outermost first so the gzip trailer and the cipher's final block reach
     * the sink before the checksum trailer.
     */
    public void finish() {
        boolean failed = this.failed;
        if (!failed) {
            this.flushBuffers();
            this.failed = true;
            this.dataStream = null;
            closeQuietly(this.outerStream);
            closeQuietly(this.filteredStream);
            closeQuietly(this.gzipStream);
            closeQuietly(this.cipherStream);
            long byteCount = this.fileSink.getByteCount();
            if (Flags.debugEnabled) {
                String prefix = StringDecoder.decode("");
                DebugLog.log(prefix + byteCount);
            }

            try {
                OutputStream headerTarget = this.headerTarget;
                // The checksum and byte count are read before writeTrailer runs, so the trailer
                // describes the bytes before it, not itself.
                long checksum = this.fileSink.getChecksum();
                long byteCount2 = this.fileSink.getByteCount();
                IvUtil.writeTrailer(headerTarget, checksum, byteCount2);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // References are cleared so the streams and the cipher can be collected; failed
            // already makes getDataOutput and writeText refuse.
            this.fileSink.flushAndClose();
            this.encryptCipher = null;
            closeQuietly(this.fileSink);
            closeQuietly(this.rawOutput);
            this.rawOutput = null;
            this.fileSink = null;
            this.cipherStream = null;
            this.gzipStream = null;
            this.headerTarget = null;
            this.outerStream = null;
        }
    }

    /**
     * Returns true once either write mode has been chosen.
     */
    public boolean isInUse() {
        boolean writeStarted = this.writeStarted;
        if (!writeStarted) {
            boolean textWritten = this.textWritten;
            if (!textWritten) {
                return false;
            }
        }

        return true;
    }

    /**
     * Runs finish when the object is collected, which completes an unfinished container; if finish
     * already ran, this call does nothing.
     */
    public void finalize() throws Throwable {
        try {
            this.finish();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            super.finalize();
        }

    }

    /**
     * Only a positive interval with a non-null listener replaces the current settings; otherwise
     * nothing changes. The previous listener is returned either way, so setProgressListener(0, l)
     * just returns the current one.
     */
    public ProgressCallback setProgressListener(long interval, ProgressCallback listener) {
        ProgressCallback previous = this.progressListener;
        boolean positive = interval > 0L;
        if (positive) {
            boolean hasListener = listener != null;
            if (hasListener) {
                this.progressInterval = interval;
                this.progressListener = listener;
            }
        }

        return previous;
    }

    /**
     * Returns false if construction or finish set failed, and throws if getDataOutput was already
     * used. textWritten is set before the write, so even a failed write locks out getDataOutput.
     */
    public boolean writeText(CharSequence text) {
        if (this.failed) {
            return false;
        }
        if (this.writeStarted) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        this.textWritten = true;
        try {
            StreamIo.writeChars(this.dataStream, text);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null for the byte-buffer and stream kinds, which never set file.
     */
    public File getFile() {
        return this.file;
    }
}
