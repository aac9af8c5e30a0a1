/*
 * Builds an alert dialog around a text box. Pressing OK trims the text, puts it in a JSON object
 * under the content key and sends it as a feedback event through AdLoaderHub. Cancel only closes
 * the dialog.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.app.booster.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback from the drawer: the user writes what is wrong with the phone and sends it, which reports
 * it with the app's events.
 */
public class FeedbackDialog extends AlertDialog {
    static final String EVENT_FEEDBACK = "feedback";
    static final String KEY_CONTENT = "content";

    private final EditText contentEdit;

    public FeedbackDialog(Context context) {
        super(context);
        setTitle(R.string.phone_use_have_problem);
        contentEdit = new EditText(context);
        // Asks for at least three lines, so the box reads as a text area rather than a one-line
        // field.
        contentEdit.setMinLines(3);
        setView(contentEdit);
        // AlertDialog buttons close the dialog after their listener runs, so an empty box closes
        // the dialog without sending anything.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                send();
            }
        });
        // With a null listener, Cancel only dismisses the dialog; the cast selects the listener
        // overload of setButton.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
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
            // If the JSON object cannot be built, the feedback is dropped without notice.
            return;
        }
        AdLoaderHub.getInstance(getContext()).sendEvent(EVENT_FEEDBACK, data);
    }
}
