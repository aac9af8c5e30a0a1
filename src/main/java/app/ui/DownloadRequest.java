/*
 * Holds the parameters and result fields of one download, built from a URL and optionally a target
 * path. Fields are public and start null or zero, except threadCount at one and resumable set to
 * true.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DownloadRequest {

    @NonNull
    public String url;

    @Nullable
    public String contentType;

    @Nullable
    public String md5;

    @Nullable
    public List<String> headers;

    @Nullable
    public Map<String, List<String>> paramsMap;

    @Nullable
    public Map<String, String> extraHeaders;

    @Nullable
    public File targetFile;

    public int threadCount = 1;

    public boolean resumable = true;

    public int maxRetries;

    public int errorCode;

    public long contentLength;

    public DownloadRequest(@NonNull String url) {
        this.url = url;
    }

    /**
     * Wraps the path in a File without touching the file system.
     */
    public DownloadRequest(@NonNull String url, @NonNull String targetFilePath) {
        this.url = url;
        this.targetFile = new File(targetFilePath);
    }

    @Override
    public String toString() {
        // When AppConfig2.isChannelMatched is set, the text combines errorCode and url; otherwise
        // it is Object's default form.
        if (AppConfig2.isChannelMatched) {
            return StringDecoder.decode("") + errorCode
                    + StringDecoder.decode("") + url;
        } else {
            return super.toString();
        }
    }
}
