/*
 * Groundwork for download tasks. The constructor ties a RequestStore to a hash of the request's
 * URL, so all values kept for one URL share a key prefix. Subclasses implement execute2, set
 * rangeOffset from what is already on disk, and call createConnection, which turns that offset
 * into a Range header. copyResponseHeaders and isInternalPath help when reading an answer and
 * choosing where a file goes.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Base of an HTTP download (DownloadTask): its context, its request, the bytes done so far (rangeOffset) and
 * the request's resume state (requestStore), and opening the connection that resumes from rangeOffset.
 */
public abstract class HttpDownloadTask {
    protected final Context context;
    protected final DownloadRequest task;
    protected final RequestStore requestStore;
    /**
     * Bytes already downloaded, where zero means start from the beginning. createConnection reads
     * it, so it must be set before that call.
     */
    protected long rangeOffset;

    public HttpDownloadTask(Context context, DownloadRequest task) {
        this.context = context;
        this.task = task;
        this.requestStore = new RequestStore(context, DigestUtils.hashText(task.url));
    }

    /** Runs the download. */
    public abstract void execute2();

    /** A connection to the request's URL, asking for the bytes from rangeOffset on; redirects are left to the caller. */
    protected HttpURLConnection createConnection(Context context, DownloadRequest request, boolean post)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        // Twenty-second limits for connecting and for each read, so a stalled server ends in a
        // SocketTimeoutException instead of hanging.
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(post ? "POST" : "GET");
        if (rangeOffset > 0) {
            // For example, a rangeOffset of 1048576 sends "bytes=1048576-", which asks for
            // everything from that byte to the end.
            connection.setRequestProperty("Range", "bytes=" + rangeOffset + "-");
        }
        if (request.extraHeaders != null) {
            for (Map.Entry<String, String> header : request.extraHeaders.entrySet()) {
                // These are set after Range, so an extra header named Range replaces the resume
                // value.
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return connection;
    }

    /** Whether path is where a download may be resumed: the download cache or the shared storage. */
    protected boolean isInternalPath(String path) {
        // A plain prefix test: "/storage/emulated/0/Download/a.apk" passes when shared storage is
        // "/storage/emulated/0".
        return path.startsWith(Environment.getDownloadCacheDirectory().getPath())
                || path.startsWith(Environment.getExternalStorageDirectory().getPath());
    }

    /** Copies the named response headers of the connection into headers. */
    protected void copyResponseHeaders(HttpURLConnection connection, List<String> names,
                                       Map<String, List<String>> headers) {
        for (String name : names) {
            // Names missing from the answer are skipped, and an existing entry in headers under a
            // found name is replaced.
            List<String> values = connection.getHeaderFields().get(name);
            if (values != null) {
                headers.put(name, values);
            }
        }
    }

    /** Resume state of one request, kept in the "downloads" preference under keys prefixed by its URL's hash. */
    public static class RequestStore {
        private final SharedPreferences prefs;
        private final String prefix;

        RequestStore(Context context, String prefix) {
            this.prefs = context.getSharedPreferences("downloads", Context.MODE_PRIVATE);
            this.prefix = prefix;
        }

        private String key(String key) {
            // Keys take the form "<prefix>:<key>", which is what lets removeAll find one request's
            // entries by prefix.
            return prefix + ":" + key;
        }

        /** The kept text, empty when none. */
        public String getString(String key) {
            return prefs.getString(key(key), "");
        }

        public void putString(String key, String value) {
            // apply writes to disk in the background, but the new value can be read at once
            // through the same preferences.
            prefs.edit().putString(key(key), value).apply();
        }

        public int getInt(String key, int def) {
            return prefs.getInt(key(key), def);
        }

        public void putInt(String key, int value) {
            prefs.edit().putInt(key(key), value).apply();
        }

        public void putLong(String key, long value) {
            prefs.edit().putLong(key(key), value).apply();
        }

        /** Forgets everything kept for the requests whose keys start with prefix. */
        public void removeAll(String prefix) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String key : prefs.getAll().keySet()) {
                if (key.startsWith(prefix + ":")) {
                    editor.remove(key);
                }
            }
            editor.apply();
        }
    }
}
