/*
 * Downloads a URL to a local file path over one lazily built OkHttp client and reports success or
 * failure through a ResultCallback posted via MainThread. getClient builds the shared client on
 * first use with 60-second connect, read and write timeouts and retry on connection failure.
 * download enqueues the request. On a successful response with a body, it replaces any existing
 * file at the path and streams the body into it. fileExists is a separate check that treats a null
 * or empty path as absent.
 */
package app.ui;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    /**
     * Shared by every download and created by getClient the first time it is needed.
     */
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    // 设置是否在连接失败后重试
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    /**
     * Returns at once and the outcome arrives later. Each branch below posts a single result, and
     * a null callback means the outcome is dropped.
     */
    public static void download(final String url, String path, final ResultCallback<Boolean> callback) {
        final Request request = new Request.Builder().url(url).build();
        getClient().newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        MainThread.post(() -> {
                            if (callback != null) {
                                callback.onResult(false);
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-success status or a missing body counts as failure, and the file
                        // at path is left untouched.
                        if (response.isSuccessful() && response.body() != null) {
                            InputStream is = null;
                            byte[] buf = new byte[2048];
                            int len = 0;
                            FileOutputStream fos = null;
                            try {
                                is = response.body().byteStream();
                                // Any existing file is removed and recreated empty before writing
                                // begins.
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                                file.createNewFile();
                                fos = new FileOutputStream(file);
                                // Copies in 2048-byte chunks until read returns -1 at end of
                                // stream; only then is true posted.
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                }
                                MainThread.post(() -> {
                                    if (callback != null) {
                                        callback.onResult(true);
                                    }
                                });
                            } catch (Exception e) {
                                // Any error while creating or writing the file reports false, and
                                // a partly written file can remain at path.
                                e.printStackTrace();
                                MainThread.post(() -> {
                                    if (callback != null) {
                                        callback.onResult(false);
                                    }
                                });
                            } finally {
                                // Both streams are closed on the success path and the error path
                                // alike.
                                if (is != null) {
                                    SystemUtils3.closeQuietly(is);
                                }
                                if (fos != null) {
                                    SystemUtils3.closeQuietly(fos);
                                }
                            }
                        } else {
                            MainThread.post(() -> {
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * A null or empty path returns false without touching the file system.
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }
}
