/*
 * Uploads a temporary file over HTTP again and again to addresses taken from a string array
 * resource, until the work is cancelled. run passes the list to tryResources, which starts at
 * startIndex, stays on one address while its uploads succeed, and moves on after a failure. Each
 * attempt in tryUpload opens a fixed-length connection and streams the file in
 * writeFileToConnection. Cancellation is a thread interrupt or the CancelChecker. sourceFile is
 * reused across attempts and recreated when its descriptor is no longer valid.
 */
package app.ui;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;

import java.io.DataOutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class UploadTask implements Runnable {
    /**
     * This listener is optional; a null value just skips the start notification.
     */
    private ProgressListener2 listener;
    private HttpURLConnection connection;
    private RandomAccessFile sourceFile;
    private CancelChecker cancelChecker;
    private UploadCallback callback;
    /**
     * This is the offset into the address list where the rotation starts.
     */
    private int startIndex;

    public UploadTask(ProgressListener2 listener, CancelChecker cancelChecker, UploadCallback callback, int startIndex) {
        this.listener = listener;
        this.cancelChecker = cancelChecker;
        this.callback = callback;
        this.startIndex = startIndex;
    }

    private boolean tryUpload(String path) {
        if (listener != null) {
            listener.onStart();
        }
        boolean success = false;
        try {
            URL url = new URL(path);
            // The same temporary file is reused between attempts unless it was never created or
            // has been closed.
            if (sourceFile == null || sourceFile.getFD() == null || !sourceFile.getFD().valid()) {
                sourceFile = new TempFileFactory().create();
            }
            // Rewinding on every attempt makes each body the whole file from its first byte.
            sourceFile.seek(0);
            connection = (HttpURLConnection) url.openConnection();
            // Connecting times out after 3000 ms. No read timeout is set here.
            connection.setConnectTimeout(3000);
            connection.setUseCaches(false);
            connection.setRequestMethod(StringDecoder.decode(""));
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // The declared length equals the file length, so the body must be exactly that many
            // bytes.
            connection.setFixedLengthStreamingMode(sourceFile.length());
            connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            connection.connect();
            // If cancellation arrives between connecting and writing, no body is sent, but the
            // response code is still read below.
            if (!isCancelled()) {
                writeFileToConnection();
            }
            // a body cut short fails here too, as the connection then has no answer
            success = connection.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            // a failed attempt reports false
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        return success;
    }

    private boolean isCancelled() {
        // isInterrupted does not clear the interrupt flag, so every later check in this task also
        // sees the interrupt.
        return Thread.currentThread().isInterrupted() || cancelChecker.isCancelled();
    }

    private void writeFileToConnection() {
        DataOutputStream outputStream;
        try {
            outputStream = new DataOutputStream(this.connection.getOutputStream());
            try {
                byte[] bytes = new byte[4096];
                // The file is streamed in 4096-byte chunks. A 10,000-byte file is written as 4096,
                // 4096 and 1808 bytes, and then read returns -1 and the loop stops.
                int len = sourceFile.read(bytes, 0, 4096);
                while (!isCancelled() && len > 0 && !cancelChecker.isCancelled()) {
                    outputStream.write(bytes, 0, len);
                    len = sourceFile.read(bytes, 0, 4096);
                }
                outputStream.flush();
                outputStream.close();
                // Setting the stream to null after a successful close keeps the finally block from
                // closing it a second time.
                outputStream = null;
            } catch (Exception e) {
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (Exception e) {
        }
    }

    private void closeStreams() {
        try {
            // Any exception here is ignored.
            connection.getOutputStream().close();
            sourceFile.close();
        } catch (Exception e) {
        }
    }

    private void tryResources(List<String> urls) {
        try {
            for (int i = 0; i < urls.size(); i++) {
                if (isCancelled()) {
                    return;
                }
                // keep uploading to the same address as long as it succeeds
                boolean success = true;
                // Each address is repeated until one attempt fails or the task is cancelled. For 3
                // addresses with startIndex 1, the order is index 1, 2, 0.
                while(success && !isCancelled()) {
                    success = tryUpload(urls.get((i+startIndex)%urls.size()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        String[] urlArr = BoostApplication.getInstance().getResources().getStringArray(R.array.upload_resource_cn_array);

        tryResources(Arrays.asList(urlArr));
        // onError(null) is called whenever the loop ends and the CancelChecker has not cancelled,
        // including when only the thread was interrupted.
        if (!cancelChecker.isCancelled() && callback != null) {
            callback.onError(null);
        }
        closeStreams();
    }
}
