/*
 * Computes hex digest strings for strings and for files, caching results in one shared LRU of 100
 * entries. The cache key is the raw string for hashString and the path for hashFile. Each thread
 * keeps its own MessageDigest for strings and for files. String hashes use two bytes per char and
 * carry a version prefix char. File hashes use 4096-byte chunks formatted by
 * DigestUtils.toHexString. Cache reads and writes lock on the cache, while hashing runs outside
 * the lock.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    /** 哈希算法版本 */
    private static final int ALGORITHM_VERSION = 1;

    /** 缓存大小 */
    private static final int CACHE_SIZE = 100;

    /** 缓存(哈希值) */
    private static final StringLruCache cache = new StringLruCache(CACHE_SIZE);

    /** 字符串哈希摘要 */
    private static final ThreadLocal<MessageDigest> stringDigest = new ThreadLocal<MessageDigest>();

    /** 文件哈希摘要 */
    private static final ThreadLocal<MessageDigest> fileDigest = new ThreadLocal<MessageDigest>();

    /** 十六进制字符集合 */
    private static final char[] hexDigits = StringDecoder.decode("").toCharArray();

    /** 哈希值前缀 */
    private static final char prefixChar = (char) ('a' + ALGORITHM_VERSION - 1);

    /**
     * 每个字符转为两个字节
     *
     * @param s 输入字符串
     * @return 字节数组
     */
    private static byte[] toUtf16Bytes(String s) {
        // Low byte first, so 'A' (0x0041) gives 0x41, 0x00 and U+4E2D gives 0x2D, 0x4E. This
        // matches UTF-16LE of the chars with no byte-order mark.
        char[] data = s.toCharArray();
        final int len = data.length;

        byte[] out = new byte[len << 1];

        // two bytes per character, low byte first
        for (int i = 0, j = 0; i < len; i++) {
            byte b = (byte) data[i];
            out[j++] = b;
            out[j++] = (byte) (data[i] >> 8);
        }
        return out;
    }

    /**
     * Builds a fresh MessageDigest on every call and shares neither the per-thread digests nor the
     * cache. Gives null if the algorithm is unavailable.
     */
    public static byte[] digestBytes(byte[] bytes){
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
            digest.reset();
            digest.update(bytes);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {

        }
        return null;
    }
    /**
     * 前缀字符 + 十六进制编码
     *
     * @param digestInt 前缀字符
     * @param value 字节数组
     * @return 编码结果
     */
    public static String prefixedHex(char digestInt, byte[] value) {
        // Output has 2n+1 chars: the prefix, then two hex digits per byte. Masking with 0xff keeps
        // negative bytes in range, so byte -1 becomes 255 and indexes hexDigits[15] twice.
        int pos = 0;
        char[] out = new char[value.length * 2 + 1];
        out[pos++] = digestInt;
        for (int i = 0; i < value.length; i++) {
            int bi = (0xff & value[i]);
            out[pos++] = hexDigits[bi >>> 4];
            out[pos++] = hexDigits[bi & 0x0f];
        }
        return new String(out);
    }


    /**
     * 获取安装包文件哈希值
     *
     * @param context 上下文
     * @param packageName 包名
     * @return 安装包文件的哈希值
     */
    public static String getPackageHash(Context context,String packageName) {
        // Hashes the installed APK at sourceDir through hashFile. An empty name or an unknown
        // package gives null.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
       PackageManager pm  = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return hashFile(packageInfo.applicationInfo.sourceDir);
        } catch (PackageManager.NameNotFoundException ex) {
            // Do nothing, null return indicates error
        }
        return null;
    }

    /**
     * 计算字符串哈希值
     *
     * @param s 字符串
     * @return 返回哈希值（前缀字符 + 十六进制编码）
     */
    public static String hashString(String s) {
        if (s == null) {
            return null;
        }
        // A hit returns at once. On a miss, two threads may both compute the same hash and both
        // put identical results.
        synchronized (cache) {
            String cached = cache.get(s);
            if (cached != null) {
                return cached;
            }
        }
        // MessageDigest is not thread-safe, so each thread keeps its own. reset clears any state
        // left by an earlier use.
        MessageDigest digest = stringDigest.get();
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance(StringDecoder.decode(""));
            } catch (NoSuchAlgorithmException e) {
                // do nothing
            }
            // A failed lookup stores null, so the next call on this thread tries getInstance
            // again.
            stringDigest.set(digest);
        } else {
            digest.reset();
        }
        String result = null;
        if (digest != null) {
            byte[] bytes = toUtf16Bytes(s);
            result = prefixedHex(prefixChar, digest.digest(bytes));
            if (result != null) {
                synchronized (cache) {
                    cache.put(s, result);
                }
            }
        }
        return result;
    }
    /**
     * 计算文件哈希值
     * @param path 路径
     * @return 返回哈希值
     */
    public static String hashFile(String path) {
        String result = null;

        // Check file
        final File file = new File(path);
        // File checks run before the cache lookup, so a path that no longer names a readable file
        // gives null even if cached.
        if (!file.exists() || !file.canRead() || !file.isFile()) {
            return null;
        }

        // Check cache
        synchronized (cache) {
            String cached = cache.get(path);
            if (cached != null) {
                return cached;
            }
        }

        // Get digest
        MessageDigest digest = fileDigest.get();
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance(StringDecoder.decode(""));
            } catch (NoSuchAlgorithmException e) {
                // do nothing
            }
            fileDigest.set(digest);
        } else {
            digest.reset();
        }

        // Read data
        if (digest != null) {
            boolean successful = false;

            final int bufferSize = 4096;

            FileInputStream inStream = null;
            try {
                inStream = new FileInputStream(file);
                byte[] buffer = new byte[bufferSize];
                int read;
                // read returns -1 at end of file, which ends the loop.
                do {
                    read = inStream.read(buffer);
                    if (read > 0) {
                        digest.update(buffer, 0, read);
                    }
                } while (read > 0);

                // Set only after the whole file is read. On an IOException the result stays null
                // and nothing is cached.
                successful = true;
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                SystemUtils3.closeQuietly(inStream);
            }

            if (successful) {
                // Unlike hashString, no prefix char is added here. Formatting comes from
                // DigestUtils.toHexString.
                result= DigestUtils.toHexString(digest.digest());
                if (result != null) {
                    synchronized (cache) {
                        cache.put(path, result);
                    }
                }
            }
        }

        return result;
    }


}
