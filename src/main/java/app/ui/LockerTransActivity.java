/*
 * Builds a full-screen guide page from a generated layout binding and adds one centred text view
 * to it at run time. Tapping the container ends the activity.
 */
package app.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.booster.R;

/**
 * See-through guide shown over the system's usage-access settings (GZCLockerTransActivity): it tells
 * the user to turn on usage access for this app; a tap anywhere closes it.
 */
public class LockerTransActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's container view is both the parent the guide text is added into and the
        // target of the tap listener below.
        LockPermissionGuideDialogBinding binding = LockPermissionGuideDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        TextView guide = new TextView(this);
        // An id lets this run-time view be found with findViewById, the same as a view declared in
        // a layout.
        guide.setId(R.id.lock_guide_text);
        guide.setText(R.string.lock_guide_text);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the wrapped text box in the container, and the gravity below
        // centres the lines inside that box.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        guide.setGravity(Gravity.CENTER);
        binding.container.addView(guide, params);
        // Any tap on the container closes the guide, not only a tap on the text.
        binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
