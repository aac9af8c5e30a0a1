/*
 * Walks directory trees depth-first and collects the paths of files whose path ends with a given
 * suffix. findFilesInPaths runs that walk from each root into one shared list with a fixed decoded
 * suffix, and getLastModified reads one file's timestamp.
 */
package app.ui;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    private static final String TAG = "gzc.Kg0";

    /**
     * Appends to the caller's list, so roots that overlap add the same path more than once. A path
     * that does not exist is not a directory and gets the suffix check.
     */
    public static void collectFiles(List<String> fileList, String scanPath, String type) {
        File file = new File(scanPath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read; such a directory is
            // skipped.
            if (files != null && files.length > 0) {
                for (File childFile : files) {
                    collectFiles(fileList, childFile.getPath(), type);
                }
            }
        } else {
            // Compares the last type.length() characters, case-sensitively; for a suffix of four
            // characters, "/a/b.xyzw" is checked against its last four. substring needs the path
            // to be at least as long as type.
            if (file.getPath().substring(file.getPath().length() - type.length()).equals(type)) {
                fileList.add(file.getPath());
            }
        }
    }

    public static long getLastModified(String path) {
        // Null or empty input returns 0, which is also what File.lastModified returns for a
        // missing file.
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        File file = new File(path);
        return file.lastModified();
    }

    public static List<String> findFilesInPaths(String[] paths) {
        List<String> fileList = new ArrayList<>();
        for (String path : paths) {
            collectFiles(fileList, path, StringDecoder.decode("SRQRBQ=="));
        }
        return fileList;
    }
}
