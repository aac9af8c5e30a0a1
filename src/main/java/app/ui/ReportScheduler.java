/*
 * Runs an hourly cycle on the main looper that calls a service through the shared API client.
 * Successful responses are counted, and a risk tag is added when the count reaches certain values.
 * start posts the first message once. Each handled message schedules the next one an hour later
 * before sending the request, so the cycle continues whatever the request returns.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportScheduler {
    private static final String REPORT_TAG = StringDecoder.decode("");
    private static final long HOUR_MS = 3600_000L;
    private static final int REPORT_MESSAGE_WHAT = 0x310;
    private static int requestCount = 0;
    private static final ReportHandler handler;
    private static boolean scheduled = false;

    public static int getRequestCount() {
        return requestCount;
    }

    public static int incrementRequestCount() {
        // Post-increment, so it returns the value from before the increment.
        return requestCount++;
    }

    public static ReportHandler getHandler() {
        return handler;
    }


    public static void reportTick() {
        sendUsageReport();
    }


    private static void sendUsageReport() {
        Api api = ApiClient.getInstance().getApi();
        api.getService()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // The count is checked before it is incremented, so tags are added on
                            // the 2nd, 4th and 7th successful responses (counts 1, 3 and 6).
                            if (ReportScheduler.getRequestCount() == 1) {
                                RiskControl.addRiskTag(StringDecoder.decode(""));
                            } else if (ReportScheduler.getRequestCount() == 3) {
                                RiskControl.addRiskTag(StringDecoder.decode(""));
                            } else if (ReportScheduler.getRequestCount() == 6) {
                                RiskControl.addRiskTag(StringDecoder.decode(""));
                            }
                            ReportScheduler.incrementRequestCount();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    static {
        handler = new ReportHandler();
    }

    public static void start() {
        // The flag prevents a second chain of hourly messages, and it is never reset.
        if (!scheduled) {
            scheduled = true;
            handler
                    .sendEmptyMessage(REPORT_MESSAGE_WHAT);
        }
    }

    public static class ReportHandler extends Handler {
        public ReportHandler() {
            // Bound to the main looper, so handleMessage and every report tick run on the main
            // thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REPORT_MESSAGE_WHAT) {
                // Rescheduling first keeps the next tick queued even if reportTick throws.
                ReportScheduler
                        .getHandler()
                        .sendEmptyMessageDelayed(REPORT_MESSAGE_WHAT, HOUR_MS);
                ReportScheduler
                        .reportTick();
            }
        }
    }
}
