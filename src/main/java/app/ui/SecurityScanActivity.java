/*
 * Runs the Wi-Fi checks one at a time. runCheck hands a check index to a single worker thread, and
 * the result is posted back to the main thread and shown on its row. Then the next index starts,
 * until WifiSecurityCheck.COUNT is reached and the score is shown. Results collect in a list
 * touched only on the main thread. Destroying the screen ends the chain: the worker is shut down,
 * pending posts are dropped, and a callback that still arrives does nothing.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.app.booster.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Wi-Fi security check (GZCSecurityScanActivity, from the home screen, the splash action and the
 * notification): runs each check of the connected Wi-Fi in turn (WifiSecurityCheck) and shows on its row
 * what it found, then the score and the number of risks. Without a Wi-Fi connection it says so and checks
 * nothing (the rows stay hidden).
 */
public class SecurityScanActivity extends BaseActivity {
    /**
     * Main-looper handler, so results reach the views on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Single thread, so at most one check runs at a time.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Appended only from main-thread callbacks, so no locking is needed.
     */
    private final List<WifiSecurityCheck.Result> results = new ArrayList<>();
    private SecurityCheckItemBinding[] rows;
    private SecurityCheckScannerBinding scanner;
    private TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_scan);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.security_scan_title);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stateView = findViewById(R.id.tv_scan_state);
        scanner = SecurityCheckScannerBinding.bind(findViewById(R.id.scanner));
        SecurityCheckBinding checks = SecurityCheckBinding.bind(findViewById(R.id.checking));
        rows = new SecurityCheckItemBinding[]{checks.item0, checks.item1, checks.item2, checks.item3, checks.item4,
                checks.item5, checks.item6, checks.item7, checks.item8};

        // Without an SSID the screen stops here: rows stay hidden, the animation is not started,
        // and no check runs.
        if (WifiSecurityCheck.ssid(this) == null) {
            stateView.setText(R.string.wifi_check_no_wifi);
            return;
        }
        for (int i = 0; i < rows.length; i++) {
            View row = rows[i].getRoot();
            // The label is set only when the row's root is a TextView; other roots are just made
            // visible.
            if (row instanceof TextView) {
                ((TextView) row).setText(WifiSecurityCheck.nameOf(i));
            }
            row.setVisibility(View.VISIBLE);
        }
        scanner.scannerAnimation.playAnimation();
        runCheck(0);
    }

    /** Runs the check of that row off the main thread, shows it, then goes on with the next. */
    private void runCheck(final int index) {
        // Past the last check, so this call shows the score instead of starting a check.
        if (index >= WifiSecurityCheck.COUNT) {
            showScore();
            return;
        }
        stateView.setText(getString(R.string.wifi_check_running, getString(WifiSecurityCheck.nameOf(index))));
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final WifiSecurityCheck.Result result = WifiSecurityCheck.run(SecurityScanActivity.this, index);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may be gone when this runs, and skipping both steps ends
                        // the chain.
                        if (!isDestroyed()) {
                            showResult(result);
                            // Chaining from the main-thread callback keeps the checks strictly in
                            // order, with each row updated before the next check starts.
                            runCheck(index + 1);
                        }
                    }
                });
            }
        });
    }

    private void showResult(WifiSecurityCheck.Result result) {
        results.add(result);
        // The row is picked by the result's own index, which must fall within the rows array.
        View row = rows[result.index].getRoot();
        String name = getString(WifiSecurityCheck.nameOf(result.index));
        // Safe and risky results use different row strings, each filled with the check name and
        // the value found.
        if (row instanceof TextView) {
            ((TextView) row).setText(getString(result.safe ? R.string.wifi_check_row : R.string.wifi_check_row_risk,
                    name, result.value));
        }
        // Checkable rows are ticked once their check has a result.
        if (row instanceof Checkable) {
            ((Checkable) row).setChecked(true);
        }
    }

    private void showScore() {
        int risks = 0;
        // Counts the unsafe results. For example, nine results with two unsafe give 2 risks.
        for (WifiSecurityCheck.Result result : results) {
            if (!result.safe) {
                risks++;
            }
        }
        scanner.scannerAnimation.cancelAnimation();
        // The score comes from WifiSecurityCheck.score over all collected results and is shown
        // with the risk count.
        stateView.setText(getString(R.string.wifi_check_done, WifiSecurityCheck.score(results), risks));
        prepareResultPage();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a running check and drops queued ones, and removing the handler's
        // callbacks drops results already posted.
        worker.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
