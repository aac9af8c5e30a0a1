/*
 * Resolves directories under the app's internal or external cache base, always through the fixed
 * SUB_DIR segment, and creates them on demand. It also offers close helpers that accept null and
 * swallow errors, plus stream and free-space helpers. init must run before any path is resolved,
 * because both bases stay null until then, and a File with a null parent is relative.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class FileUtils3 {

    private static final String SUB_DIR = StringDecoder.decode("");

    /**
     * Both bases are assigned once by init and read by resolveFile.
     */
    private static File internalCacheDir;
    private static File externalCacheDir;
    private static boolean initialized = false;

    public static File getCacheFile(String dirName) {
        return getFileIn(false, dirName);
    }

    public static File getFile(String parent, String dirName, boolean internal) {
        return resolveFile(parent, dirName, internal, true);
    }

    /**
     * The first call wins, and later contexts are ignored. getExternalCacheDir can return null
     * when external storage is unavailable.
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }
        externalCacheDir = context.getExternalCacheDir();
        internalCacheDir = context.getCacheDir();
        initialized = true;
    }

    /**
     * This and the helpers below catch any Throwable and print it only when
     * AppConfig2.isChannelMatched is set.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable e) {
                if (AppConfig2.isChannelMatched) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void closeClosable(SQLiteClosable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (Throwable e) {
                if (AppConfig2.isChannelMatched) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void closeDescriptor(ParcelFileDescriptor descriptor) {
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (Throwable e) {
                if (AppConfig2.isChannelMatched) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Catches only IOException here, so a runtime exception from close still propagates.
     */
    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeServerSocket(ServerSocket serverSocket) {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (Throwable e) {
                if (AppConfig2.isChannelMatched) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (Throwable e) {
                if (AppConfig2.isChannelMatched) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A plain file at the path is deleted first so mkdirs can create a directory there. The method
     * returns true when something already exists at the path.
     */
    public static boolean ensureDir(File dir) {
        if (dir.exists() && !dir.isDirectory()) {
            dir.delete();
        }
        return !dir.exists() ? dir.mkdirs() : true;
    }

    public static boolean ensureDirPath(String path) {
        return ensureDir(new File(path));
    }

    /**
     * Reads in 1024-byte chunks until -1. The stream is left open for the caller to close.
     */
    public static byte[] readBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        byte[] buf = new byte[1024];
        int n;
        while ((n = stream.read(buf, 0, buf.length)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Available blocks times block size. For example, 1000 free blocks of 4096 bytes gives
     * 4,096,000.
     */
    public static long availableBytes(File file) {
        StatFs statFs = new StatFs(file.getPath());
        long blocks = statFs.getAvailableBlocks();
        return statFs.getBlockSize() * blocks;
    }

    /**
     * The path is base/parent/SUB_DIR, then the trimmed dirName if one is given. For example, "
     * img " gives .../SUB_DIR/img, while a null or blank name returns SUB_DIR itself.
     */
    public static File resolveFile(String parent, String dirName, boolean internal, boolean create) {
        File root = new File(internal ? internalCacheDir : externalCacheDir, parent);
        File dir = new File(root, SUB_DIR);
        if (dirName != null && dirName.trim().length() > 0) {
            dir = new File(dir, dirName.trim());
        }
        if (create) {
            ensureDir(dir);
        }
        return dir;
    }

    /**
     * Passes internal=true, so this resolves under the internal cache base.
     */
    public static File getExternalCacheFile(String dirName) {
        return getFile(StringDecoder.decode(""), dirName, true);
    }

    public static File getFileIn(boolean internal, String dirName) {
        return getFile(StringDecoder.decode(""), dirName, internal);
    }

    public static File getSubFile(boolean internal, String subDir) {
        return getFile(StringDecoder.decode(""), subDir, internal);
    }
}
