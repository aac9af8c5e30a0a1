/*
 * Shows the tools screen and opens one of two activities, depending on which button is tapped.
 * onCreateView inflates the layout and then registers the fragment as the click listener of the
 * notification-clean and junk-clean buttons. onClick drops clicks that ClickGuard reports as
 * repeated, then starts GZCNotificationManagerActivity or GZCCleanActivity according to the view
 * id. The remaining lifecycle overrides only call their superclass.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCCleanActivity;
import com.app.booster.ui.activity.GZCNotificationManagerActivity;

public class ToolsFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = ToolsFragment.class.getSimpleName();

    private View rootView;

    /**
     * This must run after rootView is inflated, because both buttons are looked up inside it.
     */
    private void bindClickListeners() {
        RelativeLayout notificationCleanBtn = rootView.findViewById(R.id.notification_clean_btn);
        RelativeLayout junkCleanBtn = rootView.findViewById(R.id.junk_clean_btn);
        notificationCleanBtn.setOnClickListener(this);
        junkCleanBtn.setOnClickListener(this);
    }

    public static ToolsFragment newInstance() {
        return new ToolsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Repeated clicks are dropped before any Intent is built, so one burst of taps opens the
        // screen once.
        if (ClickGuard.isRepeatedClick(v)) {
            return;
        }
        Intent intent;
        // A view with any other id falls through the switch and nothing happens.
        switch (v.getId()) {
            case R.id.notification_clean_btn: {
                intent = new Intent(getContext(), GZCNotificationManagerActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.junk_clean_btn: {
                intent = new Intent(getContext(), GZCCleanActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_tools, container, false);
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void handleUri(@Nullable Uri uri) {
    }

    public interface UriListener {
        void onUri(Uri uri);
    }
}
