/*
 * Decrypts a stream with EncryptedOutput.decryptWithPublicKey and BufferPool's default key into a
 * byte buffer, then decodes the bytes as text. Decoding tries a charset named by StringDecoder,
 * then a second one, then the platform default. null is returned on any exception, on a false
 * decrypt result, or on null input. bytesToString wraps a byte array in a stream and delegates.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class StreamTextReader {

    public static String readStreamToString(InputStream inputStream, Long length) {
        ByteArrayOutputStream bos = null;
        boolean decryptResult;
        try {
            bos = new ByteArrayOutputStream();
            decryptResult = EncryptedOutput.decryptWithPublicKey(inputStream, length, bos, BufferPool.getDefaultKey());
        } catch (Exception e) {
            // Logging depends on AppConfig2.isChannelMatched; null is returned either way.
            if(AppConfig2.isChannelMatched){
                AppLog2.logDebugWithThrowable(StringDecoder.decode(""), e);
            }
            return null;
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after this
            // finally block.
            SystemUtils3.closeQuietly(bos);
        }
        // A false result from decryption also ends in null.
        if (decryptResult) {
            try {
                return new String(bos.toByteArray(), StringDecoder.decode(""));
            } catch (UnsupportedEncodingException e) {
                try {
                    return new String(bos.toByteArray(), StringDecoder.decode(""));
                } catch (UnsupportedEncodingException e1) {
                    // Last resort is the platform default charset, which throws no encoding
                    // exception.
                    return new String(bos.toByteArray());
                }
            }
        }
        return null;
    }

    public static String bytesToString(byte[] decompressed) {
        String jsonText = null;
        if (decompressed == null) {
            if(AppConfig2.isChannelMatched){
                AppLog2.logDebug(StringDecoder.decode(""));
            }
            return null;
        }
        else {
            ByteArrayInputStream inputStream = null;
            try {
                inputStream = new ByteArrayInputStream(decompressed);
                // The whole array length is passed as the length; a 16-byte array passes 16L.
                jsonText = StreamTextReader.readStreamToString(inputStream, (long) decompressed.length);
                return jsonText;

            } catch (Exception e) {
                AppLog2.logDebugWithThrowable(e.getMessage(), e);
                return null;

            } finally {
                SystemUtils3.closeQuietly(inputStream);
            }
        }
    }
}
