/*
 * Carries a large file's name, times, bytes on disk and FileTypeUtils category as public fields on
 * top of CacheItem.
 */
package app.ui;

/** A large file found by the scans: a junk entry with its file name, dates, space taken and kind (image, video, ...). */
public class FileEntry2 extends CacheItem {

    public String fileName;
    /** When the file was last changed. */
    public long modifiedTime;
    /** When the media store first saw the file. */
    public long dateAdded;
    /** Bytes the file takes on disk. */
    public long allocatedSize;
    /** Kind of file (FileTypeUtils). */
    public int category;
}
