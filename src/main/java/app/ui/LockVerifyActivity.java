/*
 * Holds the password storage helpers and the shared verify screen that LockScreenActivity extends.
 * onCreate leaves for the splash when no password is stored; otherwise it builds the layout
 * through setupContent and wires the pad and pattern in initLockPanel. Both inputs end in
 * checkPassword, which either calls onVerified or clears the entry. Subclasses change the layout
 * through setupContent and the outcome through onVerified, and onResume picks the visible input
 * each time the page returns.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.booster.R;
import com.app.booster.module.locker.view.NumberInputView;
import com.app.booster.module.locker.view.PatternView;
import com.app.booster.ui.activity.GZCLockAppListActivity;
import com.app.booster.ui.activity.GZCLockSetActivity;
import com.app.booster.ui.activity.GZCLockSplashActivity;
import com.app.booster.ui.activity.GZCLockerAnswerSetActivity;

import java.util.List;

/**
 * Asks for the app-lock password (a PIN or a pattern, kept in PrefsStore2) before the lock pages:
 * from the home page it opens the locked-app list, from the lock settings (EXTRA_FROM_SETTINGS) it
 * lets the user set a new password. A wrong entry is refused; "forgot password" goes to the
 * security question. Without a password yet it opens the lock splash instead.
 */
public class LockVerifyActivity extends BaseActivity {
    /**
     * Both keys live in PrefsStore2. The password is either the PIN digits or the pattern string
     * from patternToString.
     */
    public static final String KEY_PASSWORD = "lock_password";
    public static final String KEY_IS_PATTERN = "lock_is_pattern";

    protected TextView tipView;
    protected TextView inputView;
    protected PatternView patternView;
    protected NumberInputView numberView;
    private ViewGroup padContainer;

    public static String getPassword() {
        return PrefsStore2.getInstance().getStringOrNull(KEY_PASSWORD);
    }

    public static boolean hasPassword() {
        // A null or empty value both count as no password.
        return !TextUtils.isEmpty(getPassword());
    }

    public static boolean isPattern() {
        return PrefsStore2.getInstance().getBooleanValue(KEY_IS_PATTERN, false);
    }

    /**
     * Writes the password and its kind separately, so a caller switching kind must pass both for
     * onResume to show the matching input.
     */
    public static void savePassword(String password, boolean pattern) {
        PrefsStore2.getInstance().putString3(KEY_PASSWORD, password);
        PrefsStore2.getInstance().putBoolean3(KEY_IS_PATTERN, pattern);
    }

    /** A pattern is kept as one digit a cell, row * 3 + column (PatternParser reads it back). */
    public static String patternToString(List<PatternView.Cell> cells) {
        StringBuilder builder = new StringBuilder();
        for (PatternView.Cell cell : cells) {
            // For example, top-left, centre and bottom-right give 0, 4 and 8, stored as "048".
            // Cells of a 3x3 grid always give single digits from 0 to 8.
            builder.append(cell.row * 3 + cell.column);
        }
        return builder.toString();
    }

    /** The PIN typed so far as one dot a digit. */
    public static String dots(String input) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            // Only the length shows, so "1234" becomes four dots.
            builder.append('\u25CF');
        }
        return builder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setupContent, so a first-time user never sees an empty pad; tipView stays
        // null, which onResume relies on.
        if (!hasPassword()) {
            startActivity(new Intent(this, GZCLockSplashActivity.class));
            finish();
            return;
        }
        setupContent();
        initLockPanel();
    }

    protected void setupContent() {
        setContentView(R.layout.activity_lock_verify);
        findViewById(R.id.lock_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSecurityQuestion();
            }
        });
    }

    /** Puts the pad and the pattern (lock_verify_panel) in place; onResume shows the kind that was set. */
    protected void initLockPanel() {
        tipView = findViewById(R.id.lock_tip);
        inputView = findViewById(R.id.lock_input);
        patternView = findViewById(R.id.lock_pattern_view);
        padContainer = findViewById(R.id.lock_pad_container);
        // The number pad is inflated into padContainer and attached at once.
        numberView = ViewLockNumberBinding.inflate(getLayoutInflater(), padContainer, true).getRoot();
        patternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                checkPassword(patternToString(pattern));
            }
        });
        numberView.setOnInputListener(new NumberInputView.OnInputListener() {
            @Override
            public void onInputChanged(String input) {
                // Every keystroke redraws the masked field from the full input.
                inputView.setText(dots(input));
            }

            @Override
            public void onConfirm(String input) {
                checkPassword(input);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null only when onCreate left before building the panel.
        if (tipView == null) {
            return;
        }
        // the password may have been set again (security question) while this page waited
        boolean pattern = isPattern();
        tipView.setText(pattern ? R.string.lock_verify_pattern : R.string.lock_verify_pin);
        padContainer.setVisibility(pattern ? View.GONE : View.VISIBLE);
        inputView.setVisibility(pattern ? View.GONE : View.VISIBLE);
        patternView.setVisibility(pattern ? View.VISIBLE : View.GONE);
        // Both inputs are cleared, so a partial entry never survives leaving the page and coming
        // back.
        numberView.clear();
        patternView.clearPattern();
    }

    protected void checkPassword(String input) {
        // A stored null never equals the typed string, so nothing passes while no password exists.
        if (input.equals(getPassword())) {
            onVerified();
            return;
        }
        tipView.setText(R.string.lock_verify_wrong);
        numberView.clear();
        patternView.clearPattern();
    }

    /** The right password was given. */
    protected void onVerified() {
        // The settings path leads to setting a new password, and the home path opens the
        // locked-app list. In both cases finish takes this page off the back stack.
        if (getIntent().getBooleanExtra(LockSettingActivity.EXTRA_FROM_SETTINGS, false)) {
            startActivity(new Intent(this, GZCLockSetActivity.class));
        } else {
            startActivity(new Intent(this, GZCLockAppListActivity.class));
        }
        finish();
    }

    protected void openSecurityQuestion() {
        // Without a saved answer there is nothing to check against, so the user only gets a toast.
        // Otherwise the answer page opens in reset mode.
        if (TextUtils.isEmpty(SecurityQuestionActivity.getAnswer())) {
            Toast.makeText(this, R.string.lock_question_none, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, GZCLockerAnswerSetActivity.class);
        intent.putExtra(SecurityQuestionActivity.EXTRA_RESET, true);
        startActivity(intent);
    }
}
