package app.ui;

import androidx.annotation.NonNull;

import java.io.File;

public interface CacheDirProvider {
    /**
     * Returns a non-null File to represent the folder for the cache files.
     */
    @NonNull
    File getCacheDir();
}
