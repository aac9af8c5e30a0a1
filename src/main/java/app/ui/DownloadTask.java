/*
 * Downloads one request over HTTP, either appending to a target file from its current length or
 * buffering in memory, and reports progress and the final data to a TaskListener2. execute2 is the
 * entry point and calls executeRequest in a retry loop. executeRequest checks cancellation and
 * network, sets the resume offset, connects and dispatches on the response code. readResponse
 * validates headers, opens the streams and hands them to transferStream. Helpers return int codes:
 * 1 means go on or done, 7 becomes a RetryAfterException, and other codes end up in the task's
 * errorCode. Cancellation is shared state: execute sets task.threadCount to 2 under the task's
 * lock, and isCanceled reads it between steps.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class DownloadTask extends HttpDownloadTask implements app.ui.Task {
    /**
     * Gets the start, per-chunk progress and final-data callbacks; the private helpers receive it
     * as a parameter from executeRequest.
     */
    private final TaskListener2 listener;

    public DownloadTask(@NonNull Context ctx, @NonNull DownloadRequest req, @NonNull TaskListener2 l) {
        super(ctx, req);
        listener = l;
    }

    /**
     * Any status not dispatched in handleResponseCode gives 9, which executeRequest raises as an
     * HttpStatusException rather than a retry.
     */
    private int handleOtherCode(int code) {
        if (BuildFlags.isDebug)
            LogHelper.logDebug(StringDecoder.decode("") + code);
        return 9;
    }

    /**
     * Deleting the partial file makes prepareResume treat the next attempt as a fresh download at
     * offset zero; returning 7 turns it into a retry.
     */
    private int removeTempFile(@NonNull DownloadRequest r) {
        if (r.targetFile != null) {
            boolean ok = r.targetFile.delete();
            if (BuildFlags.isVerbose)
                LogHelper.logDebug(StringDecoder.decode("") + ok);
        }
        requestStore.putString(StringDecoder.decode(""), "");
        return 7;
    }

    /**
     * Copies in to out in 4096-byte chunks. rangeOffset counts bytes in the file including any
     * resumed prefix, and totalRead counts only this response. Returns 1 at a valid end of stream,
     * 492 on overrun, length mismatch or lack of space, 7 on other read or write failures, and 600
     * when cancelled after a chunk.
     */
    private int transferStream(@NonNull DownloadRequest r, @NonNull TaskListener2 l, @NonNull InputStream in, @NonNull OutputStream out) {
        byte[] buf = new byte[4096];
        long totalRead = 0L;
        while (true) {
            // Checked before every read: a file download past its expected length, e.g.
            // contentLength 1000 with rangeOffset 1004, can no longer be a correct copy.
            if (r.contentLength > 0L && rangeOffset > r.contentLength && r.targetFile != null) {
                if (BuildFlags.isVerbose)
                    LogHelper.logDebug(StringDecoder.decode(""));
                return 492;
            }

            int n;
            try {
                n = in.read(buf);
            } catch (IOException e) {
                return 7;
            }

            if (n == -1) {
                if (!isLengthValid(r, totalRead))
                    return 492;
                // At the end the listener sees task.contentLength as final progress, not the
                // running offset.
                l.onTaskFinished(context, r, task.contentLength);
                return 1;
            }

            rangeOffset += n;
            totalRead += n;

            try {
                out.write(buf, 0, n);
                out.flush();
            } catch (IOException e) {
                // A failed write counts as 492 when the storage root holding the file has fewer
                // free bytes than the chunk, otherwise 7. A path outside both known roots throws
                // in findStorageRoot and reaches executeRequest as 491.
                if (task.targetFile != null) {
                    File dir = findStorageRoot(task.targetFile.getAbsolutePath());
                    if (FileUtils3.availableBytes(dir) < n)
                        return 492;
                }
                return 7;
            }

            // Progress is the cumulative file offset. Cancellation is noticed only between chunks,
            // so a blocked read is not interrupted.
            l.onTaskFinished(context, r, rangeOffset);
            if (isCanceled())
                return 600;
        }
    }

    /**
     * The old value must be read before the new one is stored, or the comparison would see only
     * the new value. A mismatch between two non-empty values means the partial file belongs to
     * another resource, so it is deleted and 7 forces a fresh retry. An empty old or new value
     * always passes.
     */
    private int checkStoredHeader(@NonNull DownloadRequest r, @Nullable String headerValue) {
        String storedValue = requestStore.getString(StringDecoder.decode(""));
        requestStore.putString(StringDecoder.decode(""), headerValue);
        if (!TextUtils.isEmpty(headerValue) && !TextUtils.isEmpty(storedValue) && !storedValue.equals(headerValue)) {
            if (BuildFlags.isDebug)
                LogHelper.logDebug(StringDecoder.decode("") + headerValue);
            if (BuildFlags.isVerbose)
                LogHelper.logDebug(StringDecoder.decode(""));
            if (r.targetFile != null)
                r.targetFile.delete();
            return 7;
        }
        return 1;
    }

    /**
     * A 503 always yields 7, so it is retried after the exception's delay.
     */
    private int handleServiceUnavailable(@NonNull HttpURLConnection conn) {
        if (BuildFlags.isDebug)
            LogHelper.logDebug(StringDecoder.decode(""));
        return 7;
    }

    private int validateResponseHeaders(@NonNull HttpURLConnection conn, @NonNull DownloadRequest r) {
        if (BuildFlags.isDebug)
            LogHelper.logDebug(StringDecoder.decode(""));

        String firstHeader = conn.getHeaderField(StringDecoder.decode("")) == null
                ? "" : conn.getHeaderField(StringDecoder.decode(""));

        String secondHeader = conn.getHeaderField(StringDecoder.decode("")) == null
                ? "" : conn.getHeaderField(StringDecoder.decode(""));

        // A missing header is passed as an empty string, which can never count as a mismatch.
        int headerCheck = checkStoredHeader(r, conn.getHeaderField(StringDecoder.decode(""))
                == null ? "" : conn.getHeaderField(StringDecoder.decode("")));
        if (headerCheck != 1)
            return headerCheck;

        String checkedHeader = conn.getHeaderField(StringDecoder.decode(""));
        // One header value is stored only when the checked header is absent.
        if (checkedHeader == null) {
            requestStore.putString(StringDecoder.decode(""), conn.getHeaderField(StringDecoder.decode("")) != null
                    ? conn.getHeaderField(StringDecoder.decode("")) : "");
        } else if (BuildFlags.isVerbose) {
            LogHelper.logDebug(StringDecoder.decode(""));
        }

        if (BuildFlags.isVerbose) {
            LogHelper.logDebug(StringDecoder.decode("") + firstHeader);
            LogHelper.logDebug(StringDecoder.decode("") + requestStore.getString(StringDecoder.decode("")));
            LogHelper.logDebug(StringDecoder.decode("") + secondHeader);
            LogHelper.logDebug(StringDecoder.decode("") + r.targetFile);
            LogHelper.logDebug(StringDecoder.decode("") + requestStore.getString(StringDecoder.decode("")));
            LogHelper.logDebug(StringDecoder.decode("") + checkedHeader);
        }

        // The response is rejected with 492 only if that stored value is still empty and the
        // checked header is missing or differs, ignoring case, from the expected value.
        boolean invalid = TextUtils.isEmpty(requestStore.getString(StringDecoder.decode(""))) &&
                (checkedHeader == null || !checkedHeader.equalsIgnoreCase(StringDecoder.decode("")));
        return invalid ? 492 : 1;
    }

    private int handleResponseCode(@NonNull HttpURLConnection conn, @NonNull DownloadRequest r, @NonNull TaskListener2 l)
            throws IOException {
        int code = conn.getResponseCode();
        if (BuildFlags.isDebug) {
            int retries = requestStore.getInt(StringDecoder.decode(""), 3);
            LogHelper.logDebug(StringDecoder.decode("") + conn.getURL() + StringDecoder.decode("") + code + StringDecoder.decode("") + retries);
        }
        // The last-modified time is stored for every status, before dispatch.
        requestStore.putLong(StringDecoder.decode(""), conn.getLastModified());

        if (code == 200 || code == 206)
            return readResponse(conn, r, l);
        if (code == 503)
            return handleServiceUnavailable(conn);
        if (code == 301 || code == 302 || code == 303 || code == 307)
            return handleRedirect(conn, r);
        // 416 always discards the partial file; 412 does so only when a stored string is
        // non-empty, otherwise it falls to handleOtherCode.
        if (code == 416 || (code == 412 && !TextUtils.isEmpty(requestStore.getString(StringDecoder.decode("")))))
            return removeTempFile(r);
        return handleOtherCode(code);
    }

    /**
     * Signals failure only by exception: RetryAfterException for code 7 or any IOException while
     * connecting or reading, HttpStatusException with the code otherwise. It returns normally only
     * when the attempt yields 1.
     */
    private void executeRequest(@NonNull DownloadRequest r, @NonNull TaskListener2 l)
            throws HttpStatusException, RetryAfterException {
        if (isCanceled()) {
            task.errorCode = 600;
            throw new HttpStatusException(task.errorCode, StringDecoder.decode(""));
        }

        if (BuildFlags.isDebug)
            LogHelper.logDebug(StringDecoder.decode("") + r.toString());

        if (!NetworkMonitor.isConnected())
            throw new HttpStatusException(195, StringDecoder.decode(""));

        int resumeState = prepareResume(r);
        // A file that already holds contentLength bytes skips the connection. The
        // HttpStatusException carries 200, so execute2 records 200 and notifies the listener with
        // null data.
        if (resumeState == 10)
            throw new HttpStatusException(200, StringDecoder.decode(""));

        int result = resumeState;
        if (resumeState == 1) {
            HttpURLConnection conn = null;
            try {
                conn = createConnection(context, r, false);
                conn.connect();
                result = handleResponseCode(conn, r, l);
            } catch (IOException e) {
                if (BuildFlags.isDebug)
                    LogHelper.logErrorWithThrowable(StringDecoder.decode(""), e);
                throw new RetryAfterException();
            } catch (Throwable t) {
                if (BuildFlags.isDebug)
                    LogHelper.logErrorWithThrowable(StringDecoder.decode(""), t);
                result = 491;
            } finally {
                if (conn != null)
                    conn.disconnect();
            }
        }

        if (result != 1) {
            if (result == 7)
                throw new RetryAfterException();
            throw new HttpStatusException(result, StringDecoder.decode(""));
        }
    }

    /**
     * A stored length string, when present, must equal this response's byte count; otherwise a
     * positive contentLength must equal rangeOffset. For example, resuming at 400 of 1000 and
     * reading 600 gives rangeOffset 1000 and passes. In-memory downloads always pass.
     */
    private boolean isLengthValid(@NonNull DownloadRequest r, long bytesRead) {
        String contentLenStr = requestStore.getString(StringDecoder.decode(""));
        boolean mismatch = false;
        if (!TextUtils.isEmpty(contentLenStr)
                && bytesRead != Integer.parseInt(contentLenStr)) {
            mismatch = true;
        } else if (r.contentLength > 0L && r.contentLength != rangeOffset) {
            mismatch = true;
        }

        if (BuildFlags.isVerbose) {
            LogHelper.logDebug(StringDecoder.decode("") + contentLenStr
                    + StringDecoder.decode("") + bytesRead
                    + StringDecoder.decode("") + r.contentLength
                    + StringDecoder.decode("") + rangeOffset
                    + StringDecoder.decode("") + !mismatch);
        }

        return !mismatch || r.targetFile == null;
    }

    /**
     * Returns 1 to proceed, 10 when the file is already complete, and 492 when contentLength is
     * not positive, the path is not internal, or the parent directory cannot be created. A
     * zero-length file is deleted and treated as new.
     */
    private int prepareResume(@NonNull DownloadRequest r) {
        // each attempt resumes from what the file holds now, none if it was deleted or is new
        rangeOffset = 0L;
        if (r.targetFile == null)
            return 1;
        if (r.contentLength <= 0L)
            return 492;
        if (!isInternalPath(r.targetFile.getAbsolutePath()))
            return 492;
        if (r.targetFile.exists()) {
            long len = r.targetFile.length();
            if (len == 0L) {
                if (BuildFlags.isVerbose)
                    LogHelper.logDebug(StringDecoder.decode(""));
                r.targetFile.delete();
            } else {
                if (BuildFlags.isVerbose)
                    LogHelper.logDebug(StringDecoder.decode("") + len);
                // Completeness is judged against task.contentLength, while the check above uses
                // r.contentLength.
                if (len == task.contentLength)
                    return 10;
                rangeOffset = len;
            }
        } else {
            File dir = r.targetFile.getParentFile();
            if (dir != null && !FileUtils3.ensureDir(dir))
                return 492;
        }
        return 1;
    }

    /**
     * Gives 8 once the stored redirect count reaches 5. Otherwise the header value is resolved
     * against task.url, so a relative value such as ../b is taken from the base's directory. The
     * result goes into r.contentType, the count is increased, and 7 makes executeRequest retry.
     */
    private int handleRedirect(@NonNull HttpURLConnection conn, @NonNull DownloadRequest r) {
        int redirects = requestStore.getInt(StringDecoder.decode(""), 5);
        if (redirects >= 5)
            return 8;

        String redirectUrl = conn.getHeaderField(StringDecoder.decode(""));
        // A redirect without the header is retried as it is.
        if (redirectUrl == null)
            return 7;

        if (BuildFlags.isVerbose)
            LogHelper.logDebug(StringDecoder.decode("") + redirectUrl);

        try {
            URI base = new URI(task.url);
            URI redir = new URI(redirectUrl);
            r.contentType = base.resolve(redir).toString();
        } catch (URISyntaxException e) {
            if (BuildFlags.isVerbose)
                LogHelper.logError(StringDecoder.decode("") + redirectUrl + StringDecoder.decode("") + task.url);
            r.contentType = null;
            // An unparseable URL clears contentType and fails with 9, with no retry.
            return 9;
        }

        requestStore.putInt(StringDecoder.decode(""), redirects + 1);
        return 7;
    }

    /**
     * On success it sets errorCode 200, marks the task ended via execute, and hands the listener
     * the buffered bytes or null for a file. It then removes stored state kept under the hash of
     * r.url.
     */
    private int readResponse(@NonNull HttpURLConnection conn, @NonNull DownloadRequest r, @NonNull TaskListener2 l) {
        int result;
        int validation = validateResponseHeaders(conn, r);
        if (validation != 1)
            return validation;

        if (r.headers != null && r.paramsMap != null)
            copyResponseHeaders(conn, r.headers, r.paramsMap);

        if (isCanceled())
            return 600;

        l.onTaskStarted(context, r, rangeOffset);

        OutputStream out;
        if (r.targetFile != null) {
            try {
                // Append mode writes the new bytes after the rangeOffset bytes already in the
                // file.
                out = new FileOutputStream(r.targetFile, true);
            } catch (FileNotFoundException e) {
                if (BuildFlags.isVerbose)
                    e.printStackTrace();
                return 492;
            }
        } else {
            out = new ByteArrayOutputStream();
        }

        String enc = conn.getContentEncoding();
        InputStream in = null;
        try {
            in = conn.getInputStream();
        } catch (IOException e) {
            FileUtils3.closeStream(out);
            FileUtils3.closeStream(in);
            return 7;
        } catch (Throwable t) {
            FileUtils3.closeStream(out);
            FileUtils3.closeStream(in);
            throw t;
        }

        if (in == null) {
            FileUtils3.closeStream(out);
            FileUtils3.closeStream(in);
            return 7;
        }

        try {
            // Decoding is chosen by substring match on the content encoding, and the wrapper
            // replaces in, so the finally block closes the wrapper.
            if (enc != null && enc.contains(StringDecoder.decode("")))
                in = new GZIPInputStream(in);
            else if (enc != null && enc.contains(StringDecoder.decode("")))
                in = new InflaterInputStream(in);

            result = transferStream(r, l, in, out);
        } catch (IOException e) {
            // GZIPInputStream reads its header in the constructor, so a corrupt header lands here
            // as a retry.
            return 7;
        } finally {
            FileUtils3.closeStream(out);
            FileUtils3.closeStream(in);
        }

        if (result == 1) {
            r.errorCode = 200;
            execute();
            if (r.targetFile != null) {
                l.onTaskData(context, r, null);
            } else {
                // ByteArrayOutputStream keeps its contents after close, so reading it after the
                // finally block is valid.
                byte[] data = ((ByteArrayOutputStream) out).toByteArray();
                l.onTaskData(context, r, data);
            }
            requestStore.removeAll(DigestUtils.hashText(r.url));
        }

        return result;
    }

    /**
     * Maps a file path to the download-cache or external storage root by prefix, for the
     * free-space check; any other path throws IllegalArgumentException.
     */
    private File findStorageRoot(@NonNull String path) {
        File cache = Environment.getDownloadCacheDirectory();
        if (path.startsWith(cache.getPath()))
            return cache;
        File ext = Environment.getExternalStorageDirectory();
        if (path.startsWith(ext.getPath()))
            return ext;
        throw new IllegalArgumentException(StringDecoder.decode("") + path);
    }

    private boolean isCanceled() {
        synchronized (task) {
            return task.threadCount == 2;
        }
    }

    /**
     * Any external storage state other than the one expected value gives false.
     */
    private boolean isExternalStorageAvailable() {
        if (!Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            if (BuildFlags.isVerbose)
                LogHelper.logDebug(StringDecoder.decode(""));
            return false;
        }
        return true;
    }

    /**
     * Sets the flag that isCanceled tests. It serves as the cancel request and is also called
     * after every finished or failed run.
     */
    @Override
    public void execute() {
        synchronized (task) {
            task.threadCount = 2;
        }
    }

    /**
     * Runs the whole download on the calling thread. On RetryAfterException it sleeps the
     * exception's delay and tries again while a stored count is below 3, then records 497; an
     * interrupt only cuts the wait short. An HttpStatusException records its code, and 492 also
     * deletes the file. Every path except a successful attempt ends with execute and a null-data
     * callback.
     */
    @Override
    public void execute2() {
        requestStore.putInt(StringDecoder.decode(""), 0);
        while (true) {
            try {
                executeRequest(task, listener);
                return;
            } catch (RetryAfterException e) {
                int retries = requestStore.getInt(StringDecoder.decode(""), 3);
                if (retries < 3) {
                    int delay = e.getRetryDelayMillis();
                    requestStore.putInt(StringDecoder.decode(""), retries + 1);
                    if (BuildFlags.isDebug)
                        LogHelper.logErrorWithThrowable(StringDecoder.decode("") + retries + StringDecoder.decode(""), e);
                    try {
                        Thread.sleep(delay);
                        continue;
                    } catch (InterruptedException ignored) {
                        continue;
                    }
                } else {
                    task.errorCode = 497;
                }
            } catch (HttpStatusException e) {
                if (BuildFlags.isDebug)
                    LogHelper.logErrorWithThrowable(StringDecoder.decode("") + e.getDetailMessage(), e);
                task.errorCode = e.getStatusCode();
                if (e.getStatusCode() == 492 && task.targetFile != null)
                    task.targetFile.delete();
            }

            execute();
            listener.onTaskData(context, task, null);
            return;
        }
    }
}
