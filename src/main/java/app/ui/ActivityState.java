/*
 * Runs a two-entry confirmation. The number pad or pattern view hands an entry to onEntry, the
 * first entry is held in firstEntry, and the second must equal it as a string. restart clears the
 * held entry and shows only the current mode's views; it runs at start, on a mode switch and on a
 * mismatch. A match saves the password with its mode and then closes the page.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.booster.R;
import com.app.booster.module.locker.view.NumberInputView;
import com.app.booster.module.locker.view.PatternView;
import com.app.booster.ui.activity.GZCLockerAnswerSetActivity;

import java.util.List;

/**
 * Sets the app-lock password (GZCLockSetActivity): a 4-digit PIN on the number pad or a pattern of
 * at least 4 dots, entered twice. The first time, the security question is set next.
 */
public class ActivityState extends BaseActivity {
    private static final int PIN_LENGTH = 4;
    private static final int MIN_PATTERN_CELLS = 4;

    private TextView tipView;
    private TextView inputView;
    private PatternView patternView;
    private ViewGroup padContainer;
    private NumberInputView numberView;
    private Button switchButton;
    private boolean patternMode;
    private String firstEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_set);
        tipView = findViewById(R.id.lock_tip);
        inputView = findViewById(R.id.lock_input);
        patternView = findViewById(R.id.lock_pattern_view);
        padContainer = findViewById(R.id.lock_pad_container);
        // The pad layout is inflated into its container and attached at once; its root is the
        // NumberInputView that reports input.
        numberView = ViewLockNumberBinding.inflate(getLayoutInflater(), padContainer, true).getRoot();
        numberView.setOnInputListener(new NumberInputView.OnInputListener() {
            @Override
            public void onInputChanged(String input) {
                inputView.setText(LockVerifyActivity.dots(input));
            }

            @Override
            public void onConfirm(String input) {
                // A confirm with anything other than four digits is ignored, and the typed input
                // stays.
                if (input.length() == PIN_LENGTH) {
                    onEntry(input);
                }
            }
        });
        patternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                // A short pattern only clears the drawing and shows a tip; a first entry already
                // held is kept, so the confirmation can be retried.
                if (pattern.size() < MIN_PATTERN_CELLS) {
                    tipView.setText(R.string.lock_set_too_short);
                    patternView.clearPattern();
                    return;
                }
                // Patterns are turned into strings so they compare the same way as PINs.
                onEntry(LockVerifyActivity.patternToString(pattern));
            }
        });
        switchButton = findViewById(R.id.lock_switch_mode);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patternMode = !patternMode;
                // restart clears firstEntry, so both entries always come from the same mode.
                restart(patternMode ? R.string.lock_set_pattern : R.string.lock_set_pin);
            }
        });
        restart(R.string.lock_set_pin);
    }

    private void restart(int tip) {
        firstEntry = null;
        tipView.setText(tip);
        numberView.clear();
        patternView.clearPattern();
        patternView.setVisibility(patternMode ? View.VISIBLE : View.GONE);
        padContainer.setVisibility(patternMode ? View.GONE : View.VISIBLE);
        inputView.setVisibility(patternMode ? View.GONE : View.VISIBLE);
        switchButton.setText(patternMode ? R.string.lock_set_use_pin : R.string.lock_set_use_pattern);
    }

    private void onEntry(String entry) {
        if (firstEntry == null) {
            firstEntry = entry;
            tipView.setText(R.string.lock_set_again);
            numberView.clear();
            patternView.clearPattern();
            return;
        }
        // A mismatch discards the first entry and starts over in the same mode with the mismatch
        // tip.
        if (!firstEntry.equals(entry)) {
            restart(R.string.lock_set_mismatch);
            return;
        }
        LockVerifyActivity.savePassword(entry, patternMode);
        Toast.makeText(this, R.string.lock_set_done, Toast.LENGTH_SHORT).show();
        // The question page opens only while no answer is stored; this page finishes either way.
        if (TextUtils.isEmpty(SecurityQuestionActivity.getAnswer())) {
            startActivity(new Intent(this, GZCLockerAnswerSetActivity.class));
        }
        finish();
    }
}
