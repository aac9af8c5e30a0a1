/*
 * Fragment for a tools screen. onCreateView inflates the layout, tints its top view with a colour
 * adjusted by BitmapUtils, and routes the notification-clean button to
 * GZCNotificationManagerActivity. It also loads an ad into adView through AdManager3. The ad
 * view's lifecycle follows the fragment: the ad is loaded again in onResume, paused in onPause,
 * and released in onDestroyView.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.booster.R;
import com.app.booster.ad.AutoRefreshAdView;
import com.app.booster.ui.activity.GZCNotificationManagerActivity;

public class MoreToolsFragment extends BaseFragment implements View.OnClickListener {
	private AutoRefreshAdView adView;

	@Override
	public String getTitle() {
		return StringDecoder.decode("");
	}

	@Override
	public void onClick(View v) {
		// Only the notification-clean button is acted on; any other view id falls through with no
		// effect.
		switch (v.getId()) {
			case R.id.notification_clean_btn:
				startActivity(new Intent(getActivity(), GZCNotificationManagerActivity.class));
				break;
			default:
				break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_more_tools, container, false);
		View topView = view.findViewById(R.id.view);
		topView.setBackgroundColor(BitmapUtils.adjustColor(getResources().getColor(R.color.color_FF4278F8)));

		adView = view.findViewById(R.id.ad_view);

		RelativeLayout notification = view.findViewById(R.id.notification_clean_btn);
		notification.setOnClickListener(this);

		// The final argument is true here, whereas onResume repeats the same load with false.
		AdManager3.getInstance().loadAd(getActivity(), StringDecoder.decode(""), adView, StringDecoder.decode(""), true);
		return view;
	}

	@Override
	public void onDestroyView() {
        // The ad is released before super.onDestroyView tears the view down.
        AdManager3.getInstance().release(StringDecoder.decode(""));
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// adView is assigned only in onCreateView, so this relies on the view having been created.
		adView.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		AdManager3.getInstance().loadAd(getActivity(), StringDecoder.decode(""), adView, StringDecoder.decode(""), false);
	}

}
