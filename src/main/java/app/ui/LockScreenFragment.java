/*
 * Shows a lock-screen page with the current time and date and ad views. It also offers
 * memory-boost, CPU-cool and battery-saver shortcuts that start a clean action and close the
 * screen. onViewCreated wires views and clicks, picks the ad placement from the main placement's
 * configured type, then loads ads. onResume and onPause reload ads when retries piled up or the
 * last load is stale. AdListener2 and WeakHandler hold the fragment weakly. A failed load
 * schedules MSG_AD_TIMEOUT, which calls triggerLoad, capped by resumeCount. updateTime reschedules
 * itself every second via MSG_TIME_TICK.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.orange.apple.R;
import com.orange.apple.SlideUpLockScreen;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class LockScreenFragment extends Fragment implements View.OnClickListener {
	
	private static final String TAG = StringDecoder.decode("")
			+ LockScreenService.class.getSimpleName();
	public static final String adTag = StringDecoder.decode("");
	/**
	 * Message codes dispatched in WeakHandler.handleMessage.
	 */
	private static final int MSG_TIME_TICK = 6;
	private static final int MSG_AD_TIMEOUT = 7;
	private static final int MSG_AD_REFRESH = 8;
	/**
	 * Placement type read in onViewCreated. 1 shows a cached ad when one exists; 1 without a
	 * cached ad, and 2, show adPlacement. Any other value loads the main placement.
	 */
	private int mode;
	private String adPlacement;
	private String placement;
	/**
	 * Time of the last counted screen-on, used to ignore repeats within one second.
	 */
	private long lastScreenOnTime;
	/**
	 * Set when an ad loads; onResume reloads once more than 20 minutes have passed since then.
	 */
	private long lastResumeTime;
	/**
	 * Zero until the first onPause, which only records the time.
	 */
	private long lastPauseTime;
	/**
	 * Load attempts since the last successful load or reset; triggerLoad stops loading once it
	 * passes 3.
	 */
	private final AtomicInteger resumeCount = new AtomicInteger();
	/**
	 * Holds the fragment weakly, so pending ticks and retries do not keep it alive.
	 */
	private final Handler handler = new WeakHandler(this);
	private ViewGroup adContainer;
	private FrameLayout adFrame;
	private TextView closeView;
	private LinearLayout pageContent;
	private SlideUpLockScreen lockScreenView;
	private AdListener2 adListener;


	/**
	 * Counts a screen-on only while the screen is actually on, and at most once per second. It
	 * logs activity, stamps the time, increments the stored offset and sends an event carrying
	 * AdManager4.source.
	 */
	private void recordScreenOn() {
		boolean screenOn = ((PowerManager) getActivity().getSystemService(StringDecoder.decode("")))
				.isScreenOn();
		if (!screenOn) {
			return;
		}
		long now = System.currentTimeMillis();
		// 解锁短时间内多次响应
		if ((now - lastScreenOnTime) > 1000) {
			JSONObject params = new JSONObject();
			try {
				params.put(StringDecoder.decode(""), AdManager4.source);
			} catch (JSONException e) {
				// ignored
			}
			Analytics.logActive(getContext().getApplicationContext(), 3);
			SettingsStore2.getInstance(getContext())
					.setGlobalPValue(System.currentTimeMillis());
			SettingsStore2.getInstance(getContext())
					.setOffset(SettingsStore2.getInstance(getContext()).getOffset() + 1);
			// 发出参数
			Analytics.logEventWithParams(getContext().getApplicationContext(), StringDecoder.decode(""), params);
			lastScreenOnTime = System.currentTimeMillis();
		}
	}

	private void triggerLoad() {
		// The counter is incremented before the check. Calls with counts 1, 2 and 3 load; count 4
		// and later return until onAdLoaded, onPause or onResume resets the counter.
		int count = resumeCount.incrementAndGet();
		if (count > 3) {
			return;
		}
		if (Logger3.enabled) {
			Logger3.log(TAG, StringDecoder.decode("") + resumeCount.get());
		}
		loadAd();
	}

	private void loadAd() {
		if (Logger3.enabled) {
			Logger3.log(TAG, StringDecoder.decode("") + mode);
		}
		// For mode 1, a cached ad is shown directly; without one, mode 1 falls through to showAd
		// just like mode 2.
		if (mode == 1) {
			if (AdManager4.getInstance(getContext())
					.hasCachedAd(getContext())) {
				AdManager4.getInstance(getContext())
						.showCachedAd(getContext(), adContainer, adListener);
				return;
			}
		} else if (mode != 2) {
			AdManager4.getInstance(getContext()).loadAd(getActivity(), adContainer,
					AdManager4.mainPlacement, StringDecoder.decode(""), false, adListener);
			return;
		}
		AdManager4.getInstance(getContext()).showAd(getActivity(), adContainer, adPlacement,
				adTag, adListener);
	}

	/**
	 * Fills the separate adFrame with the extra placement, but only when ads are enabled and that
	 * placement's switch is on. No callback is passed, so this ad's outcome never drives retries.
	 */
	private void refreshAd() {
		if (!AdManager4.getInstance(getContext()).isAdEnabled()) {
			return;
		}
		if (!AdManager4.getInstance(getContext()).getPlacementSwitch(placement).enabled) {
			return;
		}
		AdManager4.getInstance(getContext()).showAd(getActivity(), adFrame, placement,
				StringDecoder.decode(""), null);
	}

	@Override
	public void onClick(View v) {
		// The switch toggles the close label. Tapping close or the page content hides it, and
		// close also notifies AdManager4. Each clean shortcut logs an event, starts its
		// CleanAction and closes the lock screen.
		int id = v.getId();
		if (id == R.id.lock_screen_switch) {
			closeView.setVisibility(closeView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (id == R.id.tx_close) {
			AdManager4
					.getInstance(getContext()).onCloseClicked(getActivity());
			closeView.setVisibility(View.GONE);
		} else if (id == R.id.page_content) {
			closeView.setVisibility(View.GONE);
		} else if (id == R.id.mem_boost) {
			// 事件
			Analytics.logEvent(requireActivity().getApplicationContext(),
					StringDecoder.decode(""), StringDecoder.decode(""));
			// 启动清理
			AdManager4
					.getInstance(getContext()).startClean(CleanAction.MEM_BOOST);
			closeLockScreen();
		} else if (id == R.id.cool_cpu) {
			// 事件
			Analytics.logEvent(requireActivity().getApplicationContext(),
					StringDecoder.decode(""), StringDecoder.decode(""));
			// 启动降温
			AdManager4
					.getInstance(getContext()).startClean(CleanAction.CPU_COOL);
			closeLockScreen();
		} else if (id == R.id.battery_save) {
			// 事件
			Analytics.logEvent(requireActivity().getApplicationContext(),
					StringDecoder.decode(""), StringDecoder.decode(""));
			// 启动省电
			AdManager4
					.getInstance(getContext()).startClean(CleanAction.BATTERY_SAVER);
			closeLockScreen();
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_lock_screen, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops pending time ticks and ad retries, which would otherwise fire after the view is
		// gone.
		handler.removeCallbacksAndMessages(null);
		if (lockScreenView != null) {
			lockScreenView.setOnSlideListener(null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (Logger3.enabled) {
			Logger3.log(TAG, StringDecoder.decode(""));
		}
		// No reload while the activity is finishing, and lastPauseTime is left unchanged.
		if (getActivity().isFinishing()) {
			return;
		}
		long now = System.currentTimeMillis();
		// Example: a pause 5 s after the previous one with resumeCount 2 returns early without
		// updating lastPauseTime, so the 10-second window keeps counting from the older pause. At
		// 12 s, or with resumeCount 4, both ads reload.
		if (lastPauseTime != 0) {
			// 仅在间隔超过十秒或重试次数过多时重新加载
			if ((now - lastPauseTime) <= TimeUnit.SECONDS.toMillis(10)
					&& resumeCount.get() <= 3) {
				return;
			}
			if (Logger3.enabled) {
				Logger3.log(TAG, StringDecoder.decode(""));
			}
			resumeCount.set(0);
			loadAd();
			refreshAd();
		}
		lastPauseTime = now;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Screen-on is recorded on every resume. Ads reload only when more than 3 attempts were
		// made or the last load is over 20 minutes old. While lastResumeTime is 0, no ad has
		// loaded yet, so age alone never triggers a reload.
		recordScreenOn();
		long now = System.currentTimeMillis();
		if (Logger3.enabled) {
			Logger3.log(TAG, StringDecoder.decode(""));
		}
		if (resumeCount.get() > 3 || (lastResumeTime > 0
				&& (now - lastResumeTime) > TimeUnit.MINUTES.toMillis(20))) {
			if (Logger3.enabled) {
				Logger3.log(TAG, StringDecoder.decode(""));
			}
			resumeCount.set(0);
			loadAd();
			refreshAd();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (Logger3.enabled) {
			Logger3.log(TAG, StringDecoder.decode(""));
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// init time and date ui views
		updateDate(view);
		// Starts the one-second MSG_TIME_TICK loop.
		updateTime();
		// init ad view
		adContainer = view.findViewById(R.id.lock_screen_ad);
		adFrame = view.findViewById(R.id.fl_ad_lock_screen);
		closeView = view.findViewById(R.id.tx_close);
		pageContent = view.findViewById(R.id.page_content);
		lockScreenView = view.findViewById(R.id.suls_lock_screen_parent);
		view.findViewById(R.id.mem_boost).setOnClickListener(this);
		view.findViewById(R.id.cool_cpu).setOnClickListener(this);
		view.findViewById(R.id.battery_save).setOnClickListener(this);
		view.findViewById(R.id.lock_screen_switch).setOnClickListener(this);
		closeView.setOnClickListener(this);
		pageContent.setOnClickListener(this);
		SettingsStore2.getInstance(getContext())
				.setGlobalPValue(System.currentTimeMillis());
		// mode must be set before adPlacement is chosen and before loadAd, which branches on it.
		mode = AdManager4.getInstance(getContext()).getPlacementConfig(AdManager4.mainPlacement).type;
		adPlacement = mode == 1 ? AdManager4.cachedPlacement
				: mode == 2 ? AdManager4.altPlacement
				: AdManager4.mainPlacement;
		placement = AdManager4.extraPlacement;
		// Marks adPlacement as shown; closeLockScreen clears the mark again.
		LockFlagStore.markShown(adPlacement);
		// The listener must exist before loadAd, which hands it to AdManager4.
		adListener = new AdListener2(this);
		loadAd();
		refreshAd();
		lockScreenView.setOnSlideListener(
				new SlideUpLockScreen.OnSlideListener() {
					@Override
					public void onSlide() {
						Analytics.logEvent(
								requireActivity().getApplicationContext(),
								StringDecoder.decode(""),
								StringDecoder.decode(""));
					}
				});
	}

	/**
	 * Does nothing once the fragment is detached. Otherwise it finishes the activity and clears
	 * the shown mark. It then preloads adPlacement when LockFlagStore allows, and the extra
	 * placement when its switch is on.
	 */
	public void closeLockScreen() {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.finish();
		LockFlagStore.clearShown(adPlacement);
		if (LockFlagStore.shouldPreload(adPlacement)) {
			AdManager4.getInstance(activity)
					.preloadAd(adPlacement);
		}
		if (AdManager4.getInstance(getContext())
				.getPlacementSwitch(placement).enabled) {
			AdManager4.getInstance(activity).preloadAd(placement);
		}
	}

	/**
	 * Returning without a view skips the reschedule, which ends the tick loop. Otherwise it
	 * renders hour and minute in Locale.US and queues the next tick one second later.
	 */
	public void updateTime() {
		View v = getView();
		if (v == null) {
			return;
		}
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		String time = String.format(Locale.US, StringDecoder.decode(""),
				hour, minute);
		TextView tvTime = v.findViewById(R.id.tv_now_time);
		tvTime.setText(time);
		handler.sendEmptyMessageDelayed(MSG_TIME_TICK, 1000);
	}

	/**
	 * Shows today's weekday, and the date with year, both formatted by DateUtils.
	 */
	public void updateDate(View v) {
		long date = System.currentTimeMillis();
		String week = DateUtils.formatDateTime(
				getContext(), date, DateUtils.FORMAT_SHOW_WEEKDAY);
		String month = DateUtils.formatDateTime(
				getContext(), date, DateUtils.FORMAT_SHOW_YEAR);
		TextView tvWeek = v.findViewById(R.id.tv_week_info);
		TextView tvMonth = v.findViewById(R.id.tv_month);
		tvMonth.setText(month);
		tvWeek.setText(week);
	}

	/**
	 * Ad callback holding the fragment weakly; each method returns quietly if the fragment has
	 * been collected.
	 */
	public static final class AdListener2 implements AdManager4.AdCallback {

		private final WeakReference<LockScreenFragment> fragmentRef;

		public AdListener2(LockScreenFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void onAdLoaded() {
			if (Logger3.enabled) {
				Logger3.log(
						TAG,
						StringDecoder.decode(""));
			}
			LockScreenFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			// A successful load resets the retry counter and starts the 20-minute staleness clock
			// that onResume checks.
			fragment.lastResumeTime = System.currentTimeMillis();
			fragment.resumeCount.set(0);
			fragment.adContainer.setBackgroundColor(fragment.adContainer.getContext()
					.getResources()
					.getColor(R.color.color_white));
		}

		@Override
		public void onAdShown() {
		}

		@Override
		public void onAdNotLoaded() {
			if (Logger3.enabled) {
				Logger3.log(TAG, StringDecoder.decode(""));
			}
			LockScreenFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			Activity activity = fragment.getActivity();
			if (activity == null) {
				return;
			}
			if (activity.isFinishing()) {
				return;
			}
			if (activity.isDestroyed()) {
				return;
			}
			// Schedules a retry one second later via MSG_AD_TIMEOUT unless the activity is gone or
			// finishing.
			fragment.handler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 1000);
		}

		@Override
		public void onAdClosed() {
		}

		@Override
		public void onAdClicked() {
			LockScreenFragment fragment = fragmentRef.get();
			if (fragment != null) {
				Activity activity = fragment.getActivity();
				if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
					return;
				}
				// A click on the ad finishes the lock-screen activity.
				activity.finish();
			}
		}
	}

	/**
	 * Handles tick and retry messages only while the fragment and a live, non-finishing activity
	 * exist, so messages arriving after teardown are dropped.
	 */
	public static class WeakHandler extends Handler {

		private final WeakReference<LockScreenFragment> fragmentRef;

		public WeakHandler(LockScreenFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			LockScreenFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			Activity activity = fragment.getActivity();
			if (activity == null) {
				return;
			}
			if (activity.isFinishing()) {
				return;
			}
			if (activity.isDestroyed()) {
				return;
			}
			if (msg.what == MSG_TIME_TICK) {
				fragment.updateTime();
				return;
			}
			if (msg.what == MSG_AD_TIMEOUT) {
				// 清除队列
				fragment.handler.removeMessages(MSG_AD_TIMEOUT);
				// Removing queued MSG_AD_TIMEOUT first collapses several pending retries into a
				// single triggerLoad.
				fragment.triggerLoad();
			}
			if (msg.what == MSG_AD_REFRESH) {
				fragment.handler.removeMessages(MSG_AD_REFRESH);
				AdManager4.getInstance(fragment.getContext())
						.showCachedAd(fragment.getContext(), fragment.adContainer, fragment.adListener);
			}
		}
	}
}
