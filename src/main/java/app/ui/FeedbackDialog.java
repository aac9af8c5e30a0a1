package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.booster.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback from the drawer: the user writes what is wrong with the phone and sends it, which reports
 * it with the app's events.
 */
public class FeedbackDialog extends Dialog {
    static final String EVENT_FEEDBACK = "feedback";
    static final String KEY_CONTENT = "content";

    private final EditText contentEdit;

    public FeedbackDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(R.string.phone_use_have_problem);
        root.addView(titleView);

        contentEdit = new EditText(context);
        contentEdit.setMinLines(3);
        root.addView(contentEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        Button cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        Button okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        buttons.addView(cancelButton);
        buttons.addView(okButton);
        root.addView(buttons);
        setContentView(root);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Reports what the user wrote; nothing is sent while the box is empty. */
    private void send() {
        String content = contentEdit.getText().toString().trim();
        if (content.isEmpty()) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_CONTENT, content);
        } catch (JSONException e) {
            return;
        }
        AdLoaderHub.getInstance(getContext()).sendEvent(EVENT_FEEDBACK, data);
        dismiss();
    }
}
