/*
 * Maps a file name to an int kind by its lower-case extension through a fixed switch; fromName
 * gives the same result as typeOf.
 */
package app.ui;

/** The kind of a file from its name's extension. */
public final class FileTypeUtils {
    /**
     * OTHER is 0, so an int field that was never set, such as FileEntry2.category, reads as OTHER.
     */
    public static final int OTHER = 0;
    public static final int VIDEO = 1;
    public static final int AUDIO = 2;
    public static final int IMAGE = 3;
    public static final int DOCUMENT = 4;
    public static final int ARCHIVE = 5;
    public static final int APK = 6;

    private FileTypeUtils() {
    }

    public static int typeOf(String fileName) {
        String ext = ExtensionUtils.getExtension(fileName);
        // Matching is exact after lower-casing. "clip.MP4" gives mp4 and so VIDEO, while
        // "notes.md", or a name with no extension after its last slash, falls to default and gives
        // OTHER.
        switch (ext) {
            case "mp4": case "mkv": case "avi": case "mov": case "3gp": case "flv": case "wmv": case "webm":
                return VIDEO;
            case "mp3": case "wav": case "aac": case "flac": case "ogg": case "m4a": case "amr": case "wma":
                return AUDIO;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic":
                return IMAGE;
            case "pdf": case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "txt":
                return DOCUMENT;
            case "zip": case "rar": case "7z": case "tar": case "gz":
                return ARCHIVE;
            case "apk":
                return APK;
            default:
                return OTHER;
        }
    }

    public static int fromName(String fileName) {
        return typeOf(fileName);
    }
}
