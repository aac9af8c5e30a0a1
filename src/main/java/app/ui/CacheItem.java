/*
 * Describes one cache entry found on the device and can delete its own files; it is serializable
 * so it can be stored or passed around. Deletion uses FileUtils2.deleteDirectory when
 * FileUtils2.useCacheService() holds and the SDK level is not 19. Otherwise it works through
 * FileNode trees. Either way the item is then marked cleaned.
 */
package app.ui;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

public class CacheItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String name;
    public String externalPath;
    public long size;
    public String path;
    public long lastModified;
    public int count;
    public FileType type;

    public boolean cleaned;
    public boolean enabled = true;
    public boolean visibleInList = true;
    public boolean locked;

    public void clean() {
        if (FileUtils2.useCacheService() && Build.VERSION.SDK_INT != 19) {
            FileUtils2.deleteDirectory(new File(this.path), null);
        } else {
            try {
                FileNodes.delete(new FileNode(this.path));
            } catch (OutOfMemoryError e) {
                // 捕获内存溢出，防止崩溃
            }
        }

        // cleaned is set even if deletion removed nothing or an OutOfMemoryError was swallowed
        // above.
        cleaned = true;
    }

    /**
     * A null or empty rootDir falls back to clean(). Otherwise rootDir is passed on to
     * deleteDirectory, and the FileNode branch calls FileUtils2.deleteAll.
     */
    public void clean(String rootDir) {
        if (TextUtils.isEmpty(rootDir)) {
            clean();
            return;
        }

        if (FileUtils2.useCacheService() && Build.VERSION.SDK_INT != 19) {
            FileUtils2.deleteDirectory(new File(this.path), rootDir);
        } else {
            FileUtils2.deleteAll(new FileNode(this.path));
        }
        cleaned = true;
    }

    /**
     * APP_CACHE entries report externalPath; every other type reports path, which is also what
     * clean deletes.
     */
    public String getPath() {
        if (type == FileType.APP_CACHE) {
            return externalPath;
        }

        return path;
    }

    public boolean isCleaned() {
        return cleaned;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + size +
                StringDecoder.decode("") + type +
                StringDecoder.decode("") + name + '\'' +
                StringDecoder.decode("") + externalPath + '\'' +
                StringDecoder.decode("") + path + '\'' +
                StringDecoder.decode("") + lastModified +
                StringDecoder.decode("") + count +
                StringDecoder.decode("") + cleaned +
                StringDecoder.decode("") + enabled +
                StringDecoder.decode("") + visibleInList +
                StringDecoder.decode("") + locked +
                '}';
    }
}
