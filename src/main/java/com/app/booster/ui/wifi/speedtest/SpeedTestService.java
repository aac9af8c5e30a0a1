/*
 * Runs the network tests on one background thread and reports through broadcasts limited to this
 * package. startPingTest and startLatencyTest submit to a single-thread executor, so tests run one
 * at a time in order, and they keep the Future in running so that cancelTests can interrupt it.
 * The static pingMillis, download and upload do the HTTP work and time it with nanoTime. measure
 * wraps them with throttled progress broadcasts and a done or failed broadcast. send drops every
 * broadcast once the worker thread is interrupted, so a cancelled test goes silent.
 */
package com.app.booster.ui.wifi.speedtest;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.ui.ApiClient;

/**
 * Measures the network for the Wi-Fi speed page (bound by SpeedTestActivity) against the app's server
 * (ApiClient.baseUrl(), set by the "booster.server" property): the ping test times one small request, the
 * latency test downloads then uploads a fixed amount and reports the speeds. Progress, each result and each
 * failure are sent as broadcasts inside the app.
 */
public class SpeedTestService extends Service {
    public static final String ACTION_PING_RESULT = "com.app.booster.speedtest.PING_RESULT";
    public static final String ACTION_DOWNLOAD_PROGRESS = "com.app.booster.speedtest.DOWNLOAD_PROGRESS";
    public static final String ACTION_DOWNLOAD_DONE = "com.app.booster.speedtest.DOWNLOAD_DONE";
    public static final String ACTION_DOWNLOAD_FAILED = "com.app.booster.speedtest.DOWNLOAD_FAILED";
    public static final String ACTION_UPLOAD_PROGRESS = "com.app.booster.speedtest.UPLOAD_PROGRESS";
    public static final String ACTION_UPLOAD_DONE = "com.app.booster.speedtest.UPLOAD_DONE";
    public static final String ACTION_UPLOAD_FAILED = "com.app.booster.speedtest.UPLOAD_FAILED";
    public static final String ACTION_TEST_FAILED = "com.app.booster.speedtest.TEST_FAILED";
    public static final String EXTRA_MILLIS = "millis";
    public static final String EXTRA_SPEED = "speed";
    public static final String EXTRA_UNIT = "unit";

    /**
     * 4 MiB down and 2 MiB up; these are the byte counts passed to formatSpeed for the final
     * speeds.
     */
    public static final int DOWNLOAD_BYTES = 4 * 1024 * 1024;
    public static final int UPLOAD_BYTES = 2 * 1024 * 1024;
    /**
     * Applied separately to connecting and to each read.
     */
    private static final int TIMEOUT_MS = 10000;
    private static final long PROGRESS_EVERY_MS = 200L;

    private final LocalBinder binder = new LocalBinder();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The last task submitted, read and written only inside the synchronized start and cancel
     * methods.
     */
    private Future<?> running;

    /** Told how many bytes have gone and how long it took so far. */
    public interface Progress {
        void onBytes(long bytes, long millis);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public synchronized void startPingTest() {
        running = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // An IOException leads only to the generic test-failed broadcast; any other
                    // exception stays captured inside the Future.
                    send(new Intent(ACTION_PING_RESULT).putExtra(EXTRA_MILLIS, pingMillis()));
                } catch (IOException e) {
                    send(new Intent(ACTION_TEST_FAILED));
                }
            }
        });
    }

    /** Measures the download speed, then the upload speed. */
    public synchronized void startLatencyTest() {
        running = executor.submit(new Runnable() {
            @Override
            public void run() {
                // The upload runs only when the download succeeded, because measure returns false
                // after sending its failed broadcast.
                if (measure(true)) {
                    measure(false);
                }
            }
        });
    }

    public synchronized void cancelTests() {
        if (running != null) {
            running.cancel(true);
            running = null;
        }
    }

    private boolean measure(final boolean download) {
        final String progressAction = download ? ACTION_DOWNLOAD_PROGRESS : ACTION_UPLOAD_PROGRESS;
        Progress progress = new Progress() {
            private long lastSent;

            @Override
            public void onBytes(long bytes, long millis) {
                // lastSent starts at 0. Calls at 150 ms, 210 ms, 390 ms and 415 ms send only at
                // 210 ms and 415 ms, so no progress broadcast comes closer than 200 ms to the
                // previous one.
                if (millis - lastSent >= PROGRESS_EVERY_MS) {
                    lastSent = millis;
                    send(speedIntent(progressAction, bytes, millis));
                }
            }
        };
        try {
            long bytes = download ? DOWNLOAD_BYTES : UPLOAD_BYTES;
            long millis = download ? download(bytes, progress) : upload(bytes, progress);
            // The done broadcast carries the speed over the whole fixed size plus the elapsed
            // millis.
            send(speedIntent(download ? ACTION_DOWNLOAD_DONE : ACTION_UPLOAD_DONE, bytes, millis)
                    .putExtra(EXTRA_MILLIS, millis));
            return true;
        } catch (IOException e) {
            send(new Intent(download ? ACTION_DOWNLOAD_FAILED : ACTION_UPLOAD_FAILED));
            return false;
        }
    }

    private static Intent speedIntent(String action, long bytes, long millis) {
        String[] speed = formatSpeed(bytes, millis);
        return new Intent(action).putExtra(EXTRA_SPEED, speed[0]).putExtra(EXTRA_UNIT, speed[1]);
    }

    private void send(Intent intent) {
        // cancel(true) sets this thread's interrupt flag, so results from a test the user
        // abandoned are not broadcast.
        if (!Thread.currentThread().isInterrupted()) {
            // setPackage limits delivery to receivers in this app.
            sendBroadcast(intent.setPackage(getPackageName()));
        }
    }

    private static String testUrl(String path) {
        return ApiClient.baseUrl() + "speedtest/" + path;
    }

    /** Time of one small request to the test server, in milliseconds. */
    public static long pingMillis() throws IOException {
        // Asks for zero bytes without progress. read can never fall below 0, so the length check
        // never fails, and the time covers connecting, the response and reading whatever body
        // arrives.
        return download(0, null);
    }

    /** Downloads that many bytes from the test server; returns the time it took in milliseconds. */
    public static long download(long bytes, Progress progress) throws IOException {
        // Timing starts before the connection opens, so connect time and server wait count against
        // the speed.
        long start = System.nanoTime();
        HttpURLConnection connection = open(testUrl("download?bytes=" + bytes));
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 fails the test before the body is read.
                throw new IOException("download answered " + connection.getResponseCode());
            }
            long read = 0L;
            byte[] buffer = new byte[16 * 1024];
            InputStream in = connection.getInputStream();
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    read += n;
                    if (progress != null) {
                        // Reported after every chunk with the running total; measure's listener
                        // does the throttling.
                        progress.onBytes(read, elapsed(start));
                    }
                }
            } finally {
                in.close();
            }
            // A short body is an error, while a longer one is accepted and timed.
            if (read < bytes) {
                throw new IOException("download ended after " + read + " of " + bytes + " bytes");
            }
        } finally {
            connection.disconnect();
        }
        // At least 1 ms, so a speed computed from it never divides by zero.
        return Math.max(1L, elapsed(start));
    }

    /** Uploads that many bytes to the test server; returns the time it took in milliseconds. */
    public static long upload(long bytes, Progress progress) throws IOException {
        long start = System.nanoTime();
        HttpURLConnection connection = open(testUrl("upload"));
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Fixed-length mode sends Content-Length up front and streams the body instead of
            // holding it in memory. It, setDoOutput and the method must all be set before
            // getOutputStream.
            connection.setFixedLengthStreamingMode(bytes);
            // The buffer is never filled, so the body is all zero bytes; 2 MiB goes out as exactly
            // 128 full 16 KiB chunks.
            byte[] buffer = new byte[16 * 1024];
            OutputStream out = connection.getOutputStream();
            try {
                for (long sent = 0L; sent < bytes; ) {
                    int n = (int) Math.min(buffer.length, bytes - sent);
                    out.write(buffer, 0, n);
                    sent += n;
                    if (progress != null) {
                        progress.onBytes(sent, elapsed(start));
                    }
                }
            } finally {
                out.close();
            }
            // The status is read only after the body is closed, so the timing includes the server
            // taking everything in and answering.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("upload answered " + connection.getResponseCode());
            }
            // The response body is opened and closed unread, finishing the exchange before
            // disconnect.
            connection.getInputStream().close();
        } finally {
            connection.disconnect();
        }
        return Math.max(1L, elapsed(start));
    }

    /** Real milliseconds since start (a nanoTime), whatever clock the app's Android clock follows. */
    private static long elapsed(long start) {
        // Integer division truncates, so 1999999 ns counts as 1 ms.
        return (System.nanoTime() - start) / 1000000L;
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // Caching is off so that a stored response cannot stand in for a real transfer and inflate
        // the speed.
        connection.setUseCaches(false);
        return connection;
    }

    /** The speed of that many bytes in that time: its value with one decimal, and its unit (KB/s or MB/s). */
    public static String[] formatSpeed(long bytes, long millis) {
        // Bytes per second. For example, 4194304 bytes in 2000 ms is 2097152 B/s, shown as 2.0
        // MB/s, while 2097152 bytes in 4000 ms is 524288 B/s, shown as 512.0 KB/s.
        double perSecond = bytes * 1000.0 / Math.max(1L, millis);
        if (perSecond >= 1024 * 1024) {
            // Locale.US keeps the decimal point a dot on every device.
            return new String[]{String.format(Locale.US, "%.1f", perSecond / (1024 * 1024)), "MB/s"};
        }
        return new String[]{String.format(Locale.US, "%.1f", perSecond / 1024), "KB/s"};
    }

    @Override
    public void onDestroy() {
        cancelTests();
        // Interrupts the worker and drops queued tasks, after cancelTests has cancelled the
        // tracked one.
        executor.shutdownNow();
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
        /**
         * Hands back the service object itself, which callers can use only when bound from the
         * same process.
         */
        public SpeedTestService getSpeedTestService() {
            return SpeedTestService.this;
        }
    }
}
