/*
 * Computes lowercase hex digests of text, byte arrays, files and the signing certificates of
 * installed packages, taking algorithm and charset names from StringDecoder. In-memory inputs go
 * through digest, which runs a fresh MessageDigest and hex-encodes its output with toHexString.
 * Files go through computeFileHashAsync, which reads them in 4096-byte chunks inside a Runnable
 * handed to ThreadHelper.postToBackground and reports progress and the final digest to a
 * DigestCallback. The updateWith helpers add ints and longs to a caller's MessageDigest in
 * little-endian byte order.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {


    /**
     * Filled from whichever Context first reaches getPackageSignatureHash and reused on every
     * later call, so a context passed afterwards only matters while this is still null.
     */
    private static PackageManager packageManager;




    public static String getSignatureHash(Context context, String packageName) {
        return getPackageSignatureHash(context, StringDecoder.decode(""), packageName, 0);
    }

    /**
     * Looks the package up with GET_SIGNATURES and digests the certificate at position index. Any
     * exception returns null instead of throwing, including an unknown package or an index past
     * the end of the signatures array.
     */
    public static String getPackageSignatureHash(final Context context, final String algorithm, String packageName, final int index) {
        if (DigestUtils.packageManager == null) {
            DigestUtils.packageManager = context.getPackageManager();
        }
        try {
            final PackageInfo packageInfo = DigestUtils.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            final byte[] byteArray = packageInfo.signatures[index].toByteArray();
            return digest(algorithm, byteArray);
        }
        catch (Exception ex) {
            return null;
        }
    }

    public static String hashText(final String text) {
        return digest(StringDecoder.decode(""), text.getBytes());
    }

    private static String digest(final String s, final byte[] input) {
        try {
            final MessageDigest instance = MessageDigest.getInstance(s);
            instance.reset();
            instance.update(input);
            return toHexString(instance.digest());
        }
        catch (NoSuchAlgorithmException ex) {
            return String.valueOf(input.hashCode());
        }
    }

    /**
     * Masks each byte with 0xFF so negative bytes map into 0–255 before hex conversion. For
     * example, (byte)-1 becomes 255 and then "ff".
     */
    public static String toHexString(final byte[] array) {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; ++i) {
            final int n = array[i] & 0xFF;
            // Integer.toHexString gives a single digit below 16, for example 10 gives "a", so
            // these bytes get the StringDecoder prefix before their digit.
            if (n < 16) {
                sb.append(StringDecoder.decode(""));
            }
            else if (n < 16) {
                continue;
            }
            sb.append(Integer.toHexString(n));
        }
        return sb.toString();
    }

    public static String hashBytes(final byte[] input) {
        return digest(StringDecoder.decode(""), input);
    }

    private static void computeFileHashAsync(final String algorithm, final String path, final DigestCallback callback) {
        if (callback == null) {
            return;
        }
        final File file = new File(path);
        // A missing or unreadable file is reported at once, on the calling thread, with a null
        // digest, and no background work is scheduled.
        if (!file.exists() || !file.canRead()) {
            callback.onResult(path, null);
            return;
        }
        ThreadHelper.postToBackground((Runnable)new Runnable() {
            @Override
            public void run() {
                try {
                    final MessageDigest instance = MessageDigest.getInstance(algorithm);
                    instance.reset();
                    final FileInputStream fileInputStream = new FileInputStream(file);
                    final byte[] array = new byte[4096];
                    // The count available reports at open time serves as the progress total. n
                    // accumulates bytes across chunks, so each onProgress call gets the running
                    // sum.
                    final long available = fileInputStream.available();
                    long n = 0L;
                    int read;
                    do {
                        read = fileInputStream.read(array);
                        if (read > 0) {
                            instance.update(array, 0, read);
                            final long n2 = n + read;
                            callback.onProgress(path, n2, available);
                            n = n2;
                        }
                    } while (read > 0);
                    fileInputStream.close();
                    callback.onResult(path, toHexString(instance.digest()));
                }
                catch (Exception ex) {
                    callback.onResult(path, null);
                }
            }
        });
    }

    public static void computeFileHash(final String path, final DigestCallback callback) {
        computeFileHashAsync(StringDecoder.decode(""), path, callback);
    }

    /**
     * Feeds the four bytes of n lowest first. For example, 0x01020304 is fed as 04 03 02 01.
     */
    public static void updateWithInt(final MessageDigest messageDigest, final int n) {
        final byte[] array = new byte[4];
        for (int i = 0; i < 4; ++i) {
            array[i] = (byte)(n >> i * 8 & 0xFF);
        }
        messageDigest.update(array);
    }

    public static void updateWithLong(final MessageDigest messageDigest, final long n) {
        final byte[] array = new byte[8];
        for (int i = 0; i < 8; ++i) {
            array[i] = (byte)(n >> i * 8 & 0xFFL);
        }
        messageDigest.update(array);
    }

    public static String getSignatureDigest(final Context context, final String packageName) {
        return getPackageSignatureHash(context, StringDecoder.decode(""), packageName, 0);
    }

    public static String digestText(final String text) {
        return digest(StringDecoder.decode(""), text.getBytes());
    }

    public static String digestBytes(final byte[] input) {
        return digest(StringDecoder.decode(""), input);
    }

    public static void computeFileDigest(final String path, final DigestCallback callback) {
        computeFileHashAsync(StringDecoder.decode(""), path, callback);
    }

    public static String hashEncodedText(final String text) {
        try {
            // Encodes with the charset named by StringDecoder. If that name is unsupported, the
            // catch falls back to the platform default charset.
            return digest(StringDecoder.decode(""), text.getBytes(StringDecoder.decode("")));
        }
        catch (UnsupportedEncodingException ex) {
            return digest(StringDecoder.decode(""), text.getBytes());
        }
    }

    public static String digestEncodedText(final String text) {
        try {
            return digest(StringDecoder.decode(""), text.getBytes(StringDecoder.decode("")));
        }
        catch (UnsupportedEncodingException ex) {
            return digest(StringDecoder.decode(""), text.getBytes());
        }
    }

    public interface DigestCallback
    {
        /**
         * p0 is the file path, p1 the cumulative bytes read so far and p2 the total taken from
         * available when reading began.
         */
        void onProgress(final String p0, final long p1, final long p2);

        /**
         * p1 is the lowercase hex digest, or null when the file was missing, unreadable or failed
         * to hash.
         */
        void onResult(final String p0, final String p1);
    }
}
