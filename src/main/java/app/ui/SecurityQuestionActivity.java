/*
 * Runs in one of two modes chosen by EXTRA_RESET. In setup mode it stores the picked spinner
 * position and the trimmed answer in PrefsStore2 under KEY_QUESTION and KEY_ANSWER, then opens the
 * app list. In reset mode it shows the stored question as text, and a matching answer opens the
 * password screen. Both successful paths finish this screen. An empty or wrong answer only sets
 * the tip text and keeps the screen open for another try.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCLockAppListActivity;
import com.app.booster.ui.activity.GZCLockSetActivity;

/**
 * The security question of the app lock (GZCLockerAnswerSetActivity). After the first password the
 * user picks a question and writes its answer, then chooses the apps to lock. With EXTRA_RESET
 * (forgot password) it asks the question and, on the right answer, lets the user set a new password.
 */
public class SecurityQuestionActivity extends BaseActivity {
    public static final String EXTRA_RESET = "lock_reset";
    public static final String KEY_QUESTION = "lock_question";
    public static final String KEY_ANSWER = "lock_answer";

    private boolean reset;
    private Spinner questionSpinner;
    private EditText answerInput;
    private TextView tipView;

    public static String getAnswer() {
        return PrefsStore2.getInstance().getStringOrNull(KEY_ANSWER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_answer_set);
        reset = getIntent().getBooleanExtra(EXTRA_RESET, false);
        questionSpinner = findViewById(R.id.lock_question_spinner);
        answerInput = findViewById(R.id.lock_answer_input);
        tipView = findViewById(R.id.lock_answer_tip);
        if (reset) {
            String[] questions = getResources().getStringArray(R.array.lock_questions);
            // Defaults to 0, the first question, when nothing was stored.
            int question = PrefsStore2.getInstance().getIntWithDefault(KEY_QUESTION, 0);
            TextView questionText = findViewById(R.id.lock_question_text);
            // Clamps the stored index into the array: with five questions, 7 shows the last one
            // and -1 the first.
            questionText.setText(questions[Math.min(Math.max(question, 0), questions.length - 1)]);
            questionText.setVisibility(View.VISIBLE);
            questionSpinner.setVisibility(View.GONE);
        }
        findViewById(R.id.lock_answer_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });
    }

    private void onOk() {
        // Trimmed so that stray spaces neither count as an answer nor block a match. Setup stores
        // the trimmed form too.
        String answer = answerInput.getText().toString().trim();
        if (TextUtils.isEmpty(answer)) {
            tipView.setText(R.string.lock_question_empty);
            return;
        }
        if (reset) {
            // Case is ignored, and a null stored answer never matches, so the reset is refused.
            if (!answer.equalsIgnoreCase(getAnswer())) {
                tipView.setText(R.string.lock_question_wrong);
                return;
            }
            startActivity(new Intent(this, GZCLockSetActivity.class));
        } else {
            // The spinner position is saved as the question index that reset mode later reads
            // back.
            PrefsStore2.getInstance().putInt3(KEY_QUESTION, questionSpinner.getSelectedItemPosition());
            PrefsStore2.getInstance().putString3(KEY_ANSWER, answer);
            startActivity(new Intent(this, GZCLockAppListActivity.class));
        }
        // Reached only after a successful path, because the error branches return before it.
        finish();
    }
}
