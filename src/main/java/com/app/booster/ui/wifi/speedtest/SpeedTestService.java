package com.app.booster.ui.wifi.speedtest;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Measures the network for the Wi-Fi speed page (bound by SpeedTestActivity): the ping test times one
 * connection to a test host, the latency test averages several; each result, or the failure, is sent as
 * a broadcast inside the app.
 */
public class SpeedTestService extends Service {
    public static final String ACTION_PING_RESULT = "com.app.booster.speedtest.PING_RESULT";
    public static final String ACTION_LATENCY_RESULT = "com.app.booster.speedtest.LATENCY_RESULT";
    public static final String ACTION_TEST_FAILED = "com.app.booster.speedtest.TEST_FAILED";
    public static final String EXTRA_MILLIS = "millis";

    private static final String TEST_HOST = "www.google.com";
    private static final int TEST_PORT = 443;
    private static final int TIMEOUT_MS = 3000;
    private static final int LATENCY_ROUNDS = 3;

    private final LocalBinder binder = new LocalBinder();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future<?> running;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public synchronized void startPingTest() {
        run(ACTION_PING_RESULT, 1);
    }

    public synchronized void startLatencyTest() {
        run(ACTION_LATENCY_RESULT, LATENCY_ROUNDS);
    }

    public synchronized void cancelTests() {
        if (running != null) {
            running.cancel(true);
            running = null;
        }
    }

    private void run(final String action, final int rounds) {
        running = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    long total = 0L;
                    for (int i = 0; i < rounds; i++) {
                        total += connectMillis();
                    }
                    sendBroadcast(new Intent(action).setPackage(getPackageName()).putExtra(EXTRA_MILLIS, total / rounds));
                } catch (IOException e) {
                    sendBroadcast(new Intent(ACTION_TEST_FAILED).setPackage(getPackageName()));
                }
            }
        });
    }

    private static long connectMillis() throws IOException {
        long start = SystemClock.elapsedRealtime();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(TEST_HOST, TEST_PORT), TIMEOUT_MS);
        } finally {
            socket.close();
        }
        return SystemClock.elapsedRealtime() - start;
    }

    @Override
    public void onDestroy() {
        cancelTests();
        executor.shutdownNow();
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
        public SpeedTestService getSpeedTestService() {
            return SpeedTestService.this;
        }
    }
}
