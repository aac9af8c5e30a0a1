/*
 * Stores valueCount files per key in one folder, under a version file that open checks and
 * rewrites. get needs every index of a key to exist and touches their modification times. An
 * Editor writes key.index.tmp files, and commit renames them over the live files. flush is the
 * only step that trims the folder: it deletes files oldest-modified first until the total is
 * within maxSize, so callers run it after commits. get, flush and commit lock the cache instance;
 * edit and newOutputStream do not.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-bounded cache of files on disk (like DiskLruCache). Each key holds valueCount files
 * named key.index; an edit writes them aside and commit puts them in place, then the least
 * recently used files go until the cache fits maxSize.
 */
public final class DiskCache {
    /**
     * Holds appVersion as UTF-8 text. flush never deletes it, though its bytes count toward the
     * total.
     */
    private static final String VERSION_FILE = "cache.version";
    /**
     * Pending editor files live in the same folder, so flush counts them and can delete them like
     * any other file.
     */
    private static final String TEMP_SUFFIX = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /** Opens the cache in directory; files of another appVersion are cleared. */
    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // Both limits must be positive; a valueCount of 0 would make every get a hit with no
        // files.
        if (valueCount <= 0 || maxSize <= 0) {
            throw new IllegalArgumentException("valueCount and maxSize must be > 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        File versionFile = new File(directory, VERSION_FILE);
        String version = String.valueOf(appVersion);
        // A missing version file reads as null and does not match, so a new folder is also emptied
        // and then stamped.
        if (!version.equals(readText(versionFile))) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Every file goes, the old version file included, before the new version is
                    // written; failed deletes are not checked.
                    file.delete();
                }
            }
            OutputStream out = new FileOutputStream(versionFile);
            try {
                out.write(version.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
        return new DiskCache(directory, valueCount, maxSize);
    }

    /** Returns the entry of key, or null if it is not (fully) cached. */
    public synchronized Snapshot get(String key) throws IOException {
        // A key is a hit only when all indexes 0..valueCount-1 exist as files; one missing index
        // makes it a miss.
        for (int i = 0; i < valueCount; i++) {
            if (!valueFile(key, i).isFile()) {
                return null;
            }
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            // Setting the modification time is what marks the entry as recently used, since flush
            // orders files by it.
            valueFile(key, i).setLastModified(now);
        }
        return new Snapshot(key);
    }

    public Editor edit(String key) throws IOException {
        return new Editor(key);
    }

    /** Drops least recently used files until the cache fits its size. */
    public synchronized void flush() throws IOException {
        // A vanished folder gives null here, and flush then does nothing.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        // Oldest modification time first, so the least recently read or written files are deleted
        // first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (size <= maxSize) {
                break;
            }
            // With files of 60, 30 and 30 bytes in that age order and maxSize 100, the total of
            // 120 drops to 60 after the oldest is deleted, and the loop stops.
            if (!file.getName().equals(VERSION_FILE)) {
                size -= file.length();
                file.delete();
            }
        }
    }

    /** The cache is closed once its directory is gone (the system may clear cache folders). */
    public boolean isClosed() {
        // There is no close step; the cache counts as closed once its folder no longer exists.
        return !directory.isDirectory();
    }

    private File valueFile(String key, int index) {
        // Index must be in 0..valueCount-1. Key "a" with index 1 maps to the file "a.1" in the
        // folder.
        if (index < 0 || index >= valueCount) {
            throw new IllegalArgumentException("No value " + index + " of " + valueCount);
        }
        return new File(directory, key + "." + index);
    }

    private static String readText(File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            // Reads the whole file into one buffer sized from its length, looping because read may
            // return fewer bytes.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int count = in.read(data, read, data.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            // If the file ends early, only the bytes actually read are decoded.
            return new String(data, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }

    /** The cached files of one key. */
    public final class Snapshot {
        private final String key;

        private Snapshot(String key) {
            this.key = key;
        }

        /**
         * The file is opened only now, so if it was deleted after get this throws
         * FileNotFoundException.
         */
        public InputStream getInputStream(int index) throws FileNotFoundException {
            return new FileInputStream(valueFile(key, index));
        }

        public Editor edit() throws IOException {
            return DiskCache.this.edit(key);
        }
    }

    /** Writes new files for one key; they replace the old ones on commit. */
    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Writes go to key.index.tmp, so readers still see the old value until commit.
            return new FileOutputStream(new File(directory, valueFile(key, index).getName() + TEMP_SUFFIX));
        }

        public void commit() throws IOException {
            synchronized (DiskCache.this) {
                // An index without a temp file keeps its old value, so one edit can replace only
                // some indexes. If a rename fails, the loop throws, and indexes renamed before it
                // stay replaced.
                for (int i = 0; i < valueCount; i++) {
                    File temp = new File(directory, valueFile(key, i).getName() + TEMP_SUFFIX);
                    if (temp.isFile() && !temp.renameTo(valueFile(key, i))) {
                        throw new IOException("Cannot commit " + temp);
                    }
                }
            }
        }
    }
}
