/*
 * Shows a low-battery screen with a countdown button, then hands over to LowBatteryFastFragment.
 * onCreate builds the fragment with the entry source and ad id, then either shows it at once when
 * an ad is enabled and ready or starts a three-second countdown. The countdown finishing, the
 * accelerate and close buttons and back each lead to the fragment, and each records an event and
 * puts a boolean into the fragment's arguments before calling showFragment. fragmentShown makes
 * back and close do nothing once the fragment is up.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.xyz.dom.R;
import com.xyz.dom.widget.RippleTextView;

public class LowBatteryFastActivity extends BaseActivity3 implements View.OnClickListener {

	private static final long COUNTDOWN_MS = 3000L;
	private static final long INTERVAL_MS = 1000L;

	private boolean resumeTracked = false;

	public LinearLayout scanningTrashLayout;
	public ImageView lowBatteryIcon;
	public TextView tipText;
	public RippleTextView acceleratorButton;
	public FrameLayout fragmentContainer;
	private LowBatteryFastFragment lowBatteryFragment;
	private boolean fragmentShown;
	private String adLink;

	/**
	 * The timer is started only from onCreate, and back, close and onDestroy set it to null after
	 * cancelling it, so each of them checks for null first.
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(COUNTDOWN_MS, INTERVAL_MS) {
		public String lastText;

		@Override
		public void onTick(long remainingMs) {
			// Adding one makes the label count 3, 2, 1 instead of 2, 1, 0: with 2999 ms left, 2999
			// / 1000 + 1 = 3, and with 999 ms left, 0 + 1 = 1.
			long seconds = remainingMs / INTERVAL_MS + 1;
			lastText = getString(R.string.launch_save_battery, seconds);
			acceleratorButton.setText(lastText);
		}

		@Override
		public void onFinish() {
			EventTracker.trackDefaultFlagEvent(StringDecoder.decode(""));
			// The timer path stores true, the same value as the accelerate button, while back and
			// close store false.
			getFragment(LowBatteryFastActivity.this).getArguments().putBoolean(StringDecoder.decode(""), true);
			showFragmentFromTimer(LowBatteryFastActivity.this);
		}
	};

	/**
	 * The timer's onFinish uses these static helpers to reach this activity's fragment and
	 * showFragment.
	 */
	public static LowBatteryFastFragment getFragment(LowBatteryFastActivity activity) {
		return activity.lowBatteryFragment;
	}

	public static void showFragmentFromTimer(LowBatteryFastActivity activity) {
		activity.showFragment();
	}

	private void startRippleAnimation() {
		acceleratorButton.startRipple();
	}

	private void showFragment() {
		// Returns early once the fragment is attached, so a second call does not replace it again.
		if (lowBatteryFragment != null && lowBatteryFragment.isAdded()) {
			return;
		}
		fragmentShown = true;
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		// commitAllowingStateLoss lets the transaction run even after the activity state has been
		// saved, and the change is lost if that state is later restored.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, lowBatteryFragment).commitAllowingStateLoss();
		fragmentContainer.setVisibility(View.VISIBLE);
		scanningTrashLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean isTransparent() {
		return true;
	}

	@Override
	public void setOrientation() {

	}

	@Override
	public void onFlowStopped() {
		// handled is read from the fragment, and when it is false the scene is finished with the
		// inverse of externalLaunch.
		if (!lowBatteryFragment.handled) {
			finishScene(scene, !externalLaunch);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// When no ad is ready, one is requested with the alternate id if ad mode is 1 and with the
		// regular id otherwise, the same rule onCreate uses to set adLink.
		if (!isAdReady()) {
			if (AppSettings.getInstance().getAdMode() == 1) {
				loadAlternateAd(AdManager.getInstance(this).getAdSettings().alternateAdId);
			} else {
				loadAd(AdManager.getInstance(this).getAdSettings().adId);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the activity here: before the fragment is shown it cancels the
		// countdown and shows the fragment with the flag false, and afterwards it is ignored.
		if (fragmentShown) return;
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		EventTracker.trackDefaultFlagEvent(eventTag + StringDecoder.decode(""));
		lowBatteryFragment.getArguments().putBoolean(StringDecoder.decode(""), false);
		showFragment();
	}

	@Override
	public void onClick(View v) {
		// Unlike close, the accelerate click neither checks fragmentShown nor cancels the
		// countdown, so onFinish can still run later and store true again.
		if (v.getId() == R.id.tv_accelerate) {
			EventTracker.trackDefaultFlagEvent(eventTag + StringDecoder.decode(""));
			lowBatteryFragment.getArguments().putBoolean(StringDecoder.decode(""), true);
		} else if (v.getId() == R.id.iv_close) {
			if (fragmentShown) return;
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			EventTracker.trackDefaultFlagEvent(eventTag + StringDecoder.decode(""));
			lowBatteryFragment.getArguments().putBoolean(StringDecoder.decode(""), false);
		}
		showFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API level 26 DeviceStateUtils.exitActivity is called, and the setup below still runs
		// afterwards.
		if (Build.VERSION.SDK_INT == 26) {
			DeviceStateUtils.exitActivity(this);
		}
		setContentView(R.layout.activity_low_battery_fast);
		scanningTrashLayout = findViewById(R.id.scanning_trash_layout);
		lowBatteryIcon = findViewById(R.id.iv_low_battery);
		tipText = findViewById(R.id.tv_low_battery_tip);
		acceleratorButton = findViewById(R.id.tv_accelerate);
		acceleratorButton.setOnClickListener(this);
		// adContainer is not declared in this class, so this assigns a field inherited from
		// BaseActivity3.
		adContainer = findViewById(R.id.ad_container);
		View closeButton = findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);

		fragmentContainer = findViewById(R.id.fl_fragment);
		lowBatteryIcon.setImageResource(R.drawable.icon_low_battery_fast);
		tipText.setText(R.string.low_battery_tip_fast);
		acceleratorButton.setRippleColor(R.color.color_ED7A2E);

		String entrySource = getIntent().getStringExtra(StringDecoder.decode(""));

		if (AppSettings.getInstance().getAdMode() == 1) {
			adLink = AdManager.getInstance(getApplication()).getAdSettings().alternateAdId;
		} else {
			adLink = AdManager.getInstance(getApplication()).getAdSettings().adId;
		}

		lowBatteryFragment = LowBatteryFastFragment.newInstance(externalLaunch, getApplicationContext(), entrySource, adLink, scene);
		// post runs the ripple as a later message on the UI thread, after onCreate has returned.
		acceleratorButton.post(() -> startRippleAnimation());
		if (isAdEnabled() && isAdReady()) {
			showFragment();
		} else {
			countDownTimer.start();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops pending ticks from updating a destroyed activity's views, and null
		// means back or close already cancelled it.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// resumeTracked limits the eventTag event to the first resume of this activity instance.
		if (!resumeTracked) {
			EventTracker.trackDefaultFlagEvent(eventTag);
			resumeTracked = true;
		}
	}
}
