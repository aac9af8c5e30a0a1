/*
 * Times twelve requests in a strict chain. Each one runs on a single worker thread, and its result
 * is posted back to the main thread. There the row is filled in, and the next request starts only
 * after that. totalMillis and answered are touched only on the main thread. After the last row,
 * showResult turns them into an average, a loss count and a quality word, and then loads the ad.
 * onDestroy stops the worker and drops pending posts so no callback touches a finished screen.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.wifi.speedtest.SpeedTestService;
import com.app.booster.view.PingResultAdView;
import com.fl.ad.FLAdLoader;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Ping (GZCPingFuncActivity): times twelve requests to the test server one after the other, shows each time
 * (or the timeout) on its row, then the average, the losses and how good that is, with a native ad below.
 */
public class PingFuncActivity extends BaseActivity {
    private static final String AD_SID = "ping_result";
    private static final String AD_CHANNEL = "ping";
    /**
     * An average under 50 ms is rated good, from 50 up to 150 ms fair, and 150 ms or more poor.
     */
    private static final long GOOD_MS = 50L;
    private static final long FAIR_MS = 150L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so even if two requests were queued they would still run one at a time.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private PingBinding binding;
    private PingItemBinding[] rows;
    private long totalMillis;
    private int answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The array order fixes the row each index writes to and sets the request count to 12.
        rows = new PingItemBinding[]{binding.pingItem1, binding.pingItem2, binding.pingItem3, binding.pingItem4,
                binding.pingItem5, binding.pingItem6, binding.pingItem7, binding.pingItem8, binding.pingItem9,
                binding.pingItem10, binding.pingItem11, binding.pingItem12};
        for (int i = 0; i < rows.length; i++) {
            setRowText(i, getString(R.string.ping_waiting, i + 1));
        }
        // Starts the chain. Each result schedules the next request, so nothing else needs to drive
        // it.
        ping(0);
    }

    private void setRowText(int index, String text) {
        View row = rows[index].getRoot();
        // Text is set only when the row's root is itself a TextView; any other root is left as it
        // is.
        if (row instanceof TextView) {
            ((TextView) row).setText(text);
        }
    }

    /** Times one request off the main thread, shows it, then the next. */
    private void ping(final int index) {
        // Past the last row, the chain ends in the summary instead of another request.
        if (index >= rows.length) {
            showResult();
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                long millis;
                try {
                    millis = SpeedTestService.pingMillis();
                } catch (IOException e) {
                    // An IOException counts as a timeout and is marked -1, so it adds nothing to
                    // the total or the answered count.
                    millis = -1L;
                }
                final long result = millis;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The post can arrive after the screen is gone; stopping here keeps it
                        // from touching views and from starting another request.
                        if (isDestroyed()) {
                            return;
                        }
                        if (result >= 0) {
                            answered++;
                            totalMillis += result;
                        }
                        setRowText(index, getString(R.string.ping_row, index + 1,
                                result >= 0 ? result + " ms" : getString(R.string.ping_timeout)));
                        // The next request is queued only from here, on the main thread, after
                        // this row is shown, which keeps the requests strictly in sequence.
                        ping(index + 1);
                    }
                });
            }
        });
    }

    private void showResult() {
        // With no answers there is no average to compute, so only the failure text is shown and
        // neither the result page nor the ad is prepared.
        if (answered == 0) {
            binding.pingTypeText.setText(R.string.ping_failed);
            return;
        }
        // Integer division drops the fraction: 10 answers totalling 805 ms give 80 ms, rated fair,
        // with 2 of 12 lost.
        long average = totalMillis / answered;
        int quality = average < GOOD_MS ? R.string.ping_good : average < FAIR_MS ? R.string.ping_fair : R.string.ping_poor;
        binding.pingTypeText.setText(getString(R.string.ping_result, average, rows.length - answered, rows.length,
                getString(quality)));
        prepareResultPage();
        loadAd();
    }

    private void loadAd() {
        // When refreshAdState returns true, the ad area is hidden and no ad is requested.
        if (BoostApplication.refreshAdState()) {
            binding.adContainer.setVisibility(View.GONE);
            return;
        }
        FLAdLoader adLoader = new FLAdLoader.Builder(this).setSid(AD_SID).setChannel(AD_CHANNEL).build();
        adLoader.setCallback(new AdListener2() {
            @Override
            public void onAdFailed(LoadedAd loadedAd) {
                super.onAdFailed(loadedAd);
                // A failed ad hides its container instead of leaving an empty gap under the
                // result.
                binding.adContainer.setVisibility(View.GONE);
            }
        });
        adLoader.showRefreshAd(this, binding.adContainer, () -> new NativeAdHolder(new PingResultAdView(this)),
                RiskPolicy.getRule(AdConfig3.AdPlacement.NO_RISK));
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a running request. Removing every callback then drops any result
        // already posted, and isDestroyed covers one that still slips through.
        worker.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
