/*
 * Activity opened from a push notification click. onMessage reads the message JSON from the intent
 * and logs it. On the UI thread it then shows the text, finishes itself and navigates through
 * PushNavigator with the message's title and url. Malformed JSON is printed and ignored, and the
 * activity stays open.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.booster.R;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageActivity extends UmengNotifyClickActivity {
    private static String TAG = StringDecoder.decode("");

    private TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);

        // The text view that shows the raw message content.
        messageView = (TextView) findViewById(R.id.mipushTextView);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        try {
            final String content = intent.getStringExtra(StringDecoder.decode(""));

            final UMessage msg = new UMessage(new JSONObject(content));
            Logger.log(TAG, StringDecoder.decode("") + content);
            if (!TextUtils.isEmpty(content)) {
                // The view update and navigation are posted with runOnUiThread because Android
                // views may only be touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageView.setText(content);
                        // finish only marks the activity to close, so it can still serve as the
                        // context for the navigation that follows.
                        finish();
                        PushNavigator.open(PushMessageActivity.this, msg.title, msg.url);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
