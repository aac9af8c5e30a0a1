/*
 * Reads the content length from ContentMetadata under KEY_CONTENT_LENGTH, giving -1 when no such
 * value is held, as with ContentMetadata.EMPTY.
 */
package app.ui;

/**
 * Reads well-known values of a cached content's metadata.
 */
public final class ContentMetadataUtil {
    /** Name of the content length value. */
    public static final String KEY_CONTENT_LENGTH = "exo_len";

    private ContentMetadataUtil() {
    }

    /** Returns the content length, or -1 if unknown. */
    public static long getContentLength(ContentMetadata metadata) {
        return metadata.get(KEY_CONTENT_LENGTH, -1L);
    }
}
