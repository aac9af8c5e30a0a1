/*
 * Decrypts a framed payload. The whole input is read into memory, and an eight-byte trailer
 * holding a CRC32 of the body and the body length must match. IvUtil then parses a header from the
 * body, and the key cipher recovers the session key from it. The stream cipher, keyed by that
 * session key and given an IV derived from it, decrypts the rest, unzipping it when the header
 * says so. verify decrypts a signature with the given key and compares the bytes to the payload.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.Key;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads back what EncryptedOutput wrote, and checks signatures made with a key pair.
 */
public final class SignatureVerifier {
    /**
     * Two ints: the body's CRC32 and the body's length.
     */
    private static final int TRAILER_LENGTH = 8;

    /** Decrypts length bytes of input (all of it if length is negative) with the key into output. */
    public boolean decrypt(InputStream input, long length, OutputStream output, Key key) throws Exception {
        Cipher streamCipher = EncryptedOutput.createCipher();
        // A null key or stream cipher ends in false before any input is read.
        if (key == null || streamCipher == null) {
            return false;
        }
        return decryptStream(input, length, output, keyCipher(key), streamCipher, null);
    }

    /**
     * Checks the trailer, opens the session key with keyCipher and decrypts (and unzips) the body
     * with streamCipher into output. checksumData is not used.
     */
    public boolean decryptStream(InputStream input, long length, OutputStream output, Cipher keyCipher, Cipher streamCipher, byte[] checksumData) throws Exception {
        byte[] data = readAll(input, length);
        // The trailer is the last eight bytes. For 108 bytes read, the body is bytes 0 to 99 and
        // the trailer 100 to 107; input under eight bytes is rejected.
        int bodyEnd = data.length - TRAILER_LENGTH;
        if (bodyEnd < 0) {
            return false;
        }
        CRC32 crc = new CRC32();
        crc.update(data, 0, bodyEnd);
        ByteArrayInputStream trailer = new ByteArrayInputStream(data, bodyEnd, TRAILER_LENGTH);
        // The int cast keeps all 32 bits of the CRC. The second int must equal the body length, so
        // truncated or padded input fails here.
        if (StreamIo.readInt(trailer) != (int) crc.getValue() || StreamIo.readInt(trailer) != bodyEnd) {
            return false;
        }
        ByteArrayInputStream body = new ByteArrayInputStream(data, 0, bodyEnd);
        // parsePayload consumes the header from the same body stream, so the cipher stream below
        // starts right after it.
        IvUtil.ParsedPayload header = IvUtil.parsePayload(body);
        byte[] sessionKey = keyCipher.doFinal(header.encryptedKey);
        // The key algorithm is the first part of the transformation, for example AES for
        // AES/CBC/PKCS5Padding.
        String keyAlgorithm = streamCipher.getAlgorithm().split("/")[0];
        // The IV is derived from the session key rather than read from the data.
        streamCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey, keyAlgorithm),
                new IvParameterSpec(IvUtil.deriveIv(sessionKey)));
        InputStream plain = new CipherInputStream(body, streamCipher);
        if (header.compressed) {
            plain = new GZIPInputStream(plain);
        }
        byte[] buffer = new byte[8 * 1024];
        int count;
        // The loop stops at end of stream (-1) and also on a zero-byte read.
        while ((count = plain.read(buffer)) > 0) {
            output.write(buffer, 0, count);
        }
        // Closing the outer stream also closes the cipher and byte streams beneath it. The output
        // stream is left open for the caller.
        plain.close();
        return true;
    }

    /** A signature is the payload's UTF-8 bytes encrypted with the other key of the pair, in Base64. */
    public boolean verify(String payload, String signature, Key key) throws Exception {
        byte[] signed = keyCipher(key).doFinal(Base64Codec2.decode(signature, 0));
        // True only when the decrypted bytes equal the payload's UTF-8 bytes exactly.
        return Arrays.equals(signed, payload.getBytes(Charset.forName("UTF-8")));
    }

    private static Cipher keyCipher(Key key) throws Exception {
        // The key's own algorithm name picks the cipher, with the provider's default mode and
        // padding.
        Cipher cipher = Cipher.getInstance(key.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher;
    }

    private static byte[] readAll(InputStream input, long length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8 * 1024];
        // A negative length means read to the end of the stream.
        long left = length < 0 ? Long.MAX_VALUE : length;
        while (left > 0) {
            // Never asks for more than remains, so exactly length bytes are read unless the stream
            // ends first.
            int count = input.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (count < 0) {
                break;
            }
            out.write(buffer, 0, count);
            left -= count;
        }
        return out.toByteArray();
    }
}
