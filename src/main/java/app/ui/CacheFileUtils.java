/*
 * Builds and checks paths of cache files. resolveCacheFile picks a private or public cache
 * directory from the slot's settings, makes sure the directory and a file named by the token's
 * hash exist, and returns the file's absolute path. getCachePath and getCacheFile take the path
 * from AdSdk instead, and isSafeDeletePath tests a path against three allowed root prefixes.
 */
package app.ui;

import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * 缓存文件工具
 */
public class CacheFileUtils {
    private CacheFileUtils(){}
    /**
     * Seeded from uptime when the class loads; public and shared by every caller.
     */
    public static Random random = new Random(SystemClock.uptimeMillis());


    /**
     * 获得slotId cachePath
     */
    public static String resolveCacheFile(String token, String slotId) {
        PackageRecord entry = AdSdk.getSlot(slotId);
        // The public directory is used only when the slot exists, has a location and that location
        // is enabled; any null falls back to the private one.
        boolean        isPublicDir = (entry != null && entry.location != null) ? entry.location.isEnabled() : false;
        File dir = AppCacheDirs.getDirIn(isPublicDir, null);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = HashUtils.hashString(token);
        File   file = new File(dir, fileName);
        // Creates an empty file when none exists; an IOException is only printed, and the path is
        // returned whether or not the file was made.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * 判断路径是否位于下载缓存目录、指定目录或外部存储下
     */
    public static boolean isSafeDeletePath(String cacheFilePath, File cacheDir) {
        // The path is rewritten with a regex replaceFirst before the prefix tests, which compare
        // plain strings.
        cacheFilePath = cacheFilePath.replaceFirst(StringDecoder.decode(""), StringDecoder.decode(""));
        return cacheFilePath.startsWith(Environment.getDownloadCacheDirectory().toString()) ||
            cacheFilePath.startsWith(cacheDir.toString()) ||
            cacheFilePath.startsWith(Environment.getExternalStorageDirectory().toString());
    }

    /**
     * 获得缓存文件路径
     */
    public static String getCachePath(String token, String slotId) {
        return getCacheFile(token, slotId).getAbsolutePath();
    }

    /**
     * 获得缓存文件
     */
    public static File getCacheFile(String token, String slotId) {
        File file = new File(AdSdk.getCachedFilePath(token, slotId));
        if (AppConfig2.isChannelMatched) {
            AppLog2.logDebug(StringDecoder.decode("") + file.getAbsolutePath());
        }
        return file;
    }


    public static String concatOrNull(String s1, String s2) {
        // Null or empty on either side gives null; "a" and "b" give "ab".
        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
            return null;
        } else {
            return s1.concat(s2);
        }
    }
}
