/*
 * Creates a 1 MiB file of random bytes in the app's cache directory and returns it open for
 * reading and writing.
 */
package app.ui;

import com.app.booster.app.BoostApplication;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Random;

/** Makes the temporary file of random bytes that the upload speed test sends. */
public class TempFileFactory {

    private static final int SIZE = 1024 * 1024;

    public RandomAccessFile create() throws IOException {
        File file = File.createTempFile("upload", ".bin", BoostApplication.getInstance().getCacheDir());
        file.deleteOnExit();
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        byte[] data = new byte[SIZE];
        new Random().nextBytes(data);
        raf.write(data);
        // Rewinds after writing so the caller reads from the first byte; the caller owns the
        // returned file and must close it.
        raf.seek(0);
        return raf;
    }
}
