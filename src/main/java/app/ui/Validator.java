/*
 * Classifies a path as a document, an APK, an image or a video by looking up its lowercased
 * extension in fixed sets.
 */
package app.ui;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Tells the kind of a file from its name's extension. */
public class Validator {
    private static final Set<String> DOCUMENTS = new HashSet<>(Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "csv", "wps", "odt", "epub"));
    private static final Set<String> IMAGES = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic"));
    private static final Set<String> VIDEOS = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "mkv", "avi", "mov", "flv", "webm"));

    public static boolean isDocument(String path) {
        return DOCUMENTS.contains(extension(path));
    }

    public static boolean isApk(String path) {
        return "apk".equals(extension(path));
    }

    public static boolean isImage(String path) {
        return IMAGES.contains(extension(path));
    }

    public static boolean isVideo(String path) {
        return VIDEOS.contains(extension(path));
    }

    /**
     * Gives the text after the last dot of the final path segment, lowercased with Locale.ROOT so
     * the result doesn't change with the device language.
     */
    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // The dot must come after the last slash: "a/Pic.JPG" gives "jpg", while "dir.v2/file" and
        // "file." give "", which matches no set.
        return dot > slash ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }
}
