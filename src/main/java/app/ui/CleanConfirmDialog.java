package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xyz.dom.R;
import com.xyz.dom.widget.RippleTextView;

import java.lang.ref.WeakReference;

public abstract class CleanConfirmDialog extends BaseActivity3 {

	public static class AdCallback implements AdManager.AdListener2 {
		private String placement;

		public AdCallback(String placement) {
			this.placement = placement;
		}

		@Override
		public void onAdClicked() {
			AdCallbackHelper.handleAdClicked(this);
		}

		@Override
		public void onAdClose() {
			AdLog.log(StringDecoder.decode(""), StringDecoder.decode("") + placement);
		}

		@Override
		public void onAdLoaded() {
			AdCallbackHelper.handleAdLoaded(this);
		}

		@Override
		public void onError(String s) {
			AdLog.log(StringDecoder.decode(""), StringDecoder.decode("") + placement + StringDecoder.decode("") + s);
		}

		@Override
		public void onShow() {
			AdLog.log(StringDecoder.decode(""), StringDecoder.decode("") + placement);
		}
	}

	public static class ShowAdListener implements AdManager.AdListener2 {
		private final WeakReference<CleanConfirmDialog> activityRef;

		public ShowAdListener(CleanConfirmDialog activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onAdClicked() {
			AdCallbackHelper.handleAdClicked(this);
		}

		@Override
		public void onAdClose() {
			CleanConfirmDialog activity = activityRef.get();
			if (activity == null) return;

			activity.rootView.setVisibility(View.GONE);
			getHandler(activity).sendEmptyMessageDelayed(MSG_FINISH, 100L);
		}

		@Override
		public void onAdLoaded() {
			AdCallbackHelper.handleAdLoaded(this);
		}

		@Override
		public void onError(String s) {
			CleanConfirmDialog activity = activityRef.get();
			if (activity == null) return;

			if (StringDecoder.decode("").equals(activity.sourceName)) {
				EventTracker.trackCountedEvent(StringDecoder.decode(""), activity.sourceId, StringDecoder.decode(""), 1);
			}

			activity.rootView.setVisibility(View.GONE);
			getHandler(activity).sendEmptyMessageDelayed(MSG_FINISH, 100L);
		}

		@Override
		public void onShow() {
			CleanConfirmDialog activity = activityRef.get();
			if (activity == null) return;

			String sourceName = activity.sourceName;
			if (sourceName != null) {
				if (sourceName.equals(StringDecoder.decode(""))) {
					AppSettings.getInstance().recordFirstSceneShow();
					AppSettings.getInstance().updateFirstSceneState();
				} else if (sourceName.equals(StringDecoder.decode(""))) {
					AppSettings.getInstance().recordSecondSceneShow();
					AppSettings.getInstance().updateSecondSceneState();
				} else if (sourceName.equals(StringDecoder.decode(""))) {
					AppSettings.getInstance().recordThirdSceneShow();
					AppSettings.getInstance().updateThirdSceneState();
				} else if (sourceName.equals(StringDecoder.decode(""))) {
					AppSettings.getInstance().recordFourthSceneShow();
					AppSettings.getInstance().updateFourthSceneState();
					EventTracker.trackKeyedEvent(StringDecoder.decode(""), activity.sourceId, StringDecoder.decode(""));
				}
			}
			EventTracker.trackOptionalEvent(getAdTag(activity), activity.eventSource, activity.sourceId);
		}
	}

	public static class ActivityHandler extends Handler {
		private final WeakReference<CleanConfirmDialog> activityRef;

		public ActivityHandler(CleanConfirmDialog activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			CleanConfirmDialog activity = activityRef.get();
			if (activity == null) return;

			switch (msg.what) {
				case MSG_FINISH: {
					activity.finish();
					break;
				}
				case MSG_SHOW_FRAGMENT: {
					activity.showFragment();
					break;
				}
				case MSG_HIDE_VIEWS: {
					activity.contentLayout.setVisibility(View.GONE);
					activity.dialogLayout.setVisibility(View.GONE);
					break;
				}
				case MSG_SHOW_AD: {
					activity.showAd();
					break;
				}
			}
		}
	}

	public class DismissReceiver extends BroadcastReceiver {
		private WeakReference<CleanConfirmDialog> activityRef;

		public DismissReceiver(CleanConfirmDialog activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (StringDecoder.decode("").equals(action)) {
				CleanConfirmDialog activity = activityRef.get();
				if (activity == null) return;

				String reason = intent.getStringExtra(StringDecoder.decode(""));
				if (StringDecoder.decode("").equals(reason)) {
					if (activity.extraFlag) {
						CleanConfirmDialog.this.requestShowAd();
					} else {
						CleanConfirmDialog.this.requestFinish();
					}
				}
			}
		}
	}

	private static final String TAG = CleanConfirmDialog.class.getSimpleName();
	private static final long TIME_LIMIT = 50L;
	private static final long SIZE_LIMIT = 50L * 1024;

	private static final String ACTION_DISMISS = StringDecoder.decode("");
	private static final String EXTRA_REASON = StringDecoder.decode("");

	private static final int MSG_FINISH = 454;
	private static final int MSG_SHOW_FRAGMENT = 455;
    private static final int MSG_HIDE_VIEWS = 456;
    private static final int MSG_SHOW_AD = 457;

	private DismissReceiver dismissReceiver;

    public boolean adShown = false;
	public static int showDelay = 2000;
    private String adTag;

	private final ActivityHandler handler = new ActivityHandler(CleanConfirmDialog.this);

	public RippleTextView confirmView;
	public ConstraintLayout contentLayout;
	public TextView dialogContent;
	public ImageView dialogCloseIcon;
	public ImageView dialogIcon;
	public ConstraintLayout dialogLayout;
	public TextView dialogTitle;
	public ImageView closeButton;
	public ConstraintLayout rootView;

	private void hideSystemUi() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
			| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}

	private void prepareLayout() {
	}

	private void bindViews() {
		rootView = (ConstraintLayout) findViewById(R.id.root_view);
		closeButton = (ImageView) findViewById(R.id.iv_close);

		contentLayout = (ConstraintLayout) findViewById(R.id.cl_content);
		adContainer = (FrameLayout) findViewById(R.id.fl_ad_container);

		dialogLayout = (ConstraintLayout) findViewById(R.id.cl_dialog);
		dialogIcon = (ImageView) findViewById(R.id.iv_dialog_icon);
		dialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
		dialogContent = (TextView) findViewById(R.id.tv_dialog_content);
		confirmView = (RippleTextView) findViewById(R.id.tv_dialog_confirm);
		dialogCloseIcon = (ImageView) findViewById(R.id.iv_dialog_close);

		if (isFromRestore() && isAutoShow()) {
			contentLayout.setVisibility(View.GONE);
			dialogLayout.setVisibility(View.GONE);
		} else {
			replaceContentFragment();
		}
	}

	private void loadAd() {
		AdManager adManager = AdManager.getInstance(getApplication());
		AdManager.AdProvider provider = adManager.getAdProvider();

		if (!extraFlag) {
			AppSettings.AdConfig config = AppSettings.configs.get(sourceName);
			if (config != null) {
				if (config.displayMode == 1 || (config.displayMode == 2 && !adManager.isAdAllowed())) {
					provider.showWithClick(this, getPlacement(), adContainer, true, new AdCallback(getPlacement()), null, getAdSlotId());
				}
			} else {
				EventTracker.trackPairEvent(sourceName, getClass().getSimpleName());
			}
		}
	}

	private void registerDismissReceiver() {
		IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
		dismissReceiver = new DismissReceiver(this);
		registerReceiver(dismissReceiver, filter);
	}

	public static String getAdTag(CleanConfirmDialog activity) {
		return activity.adTag;
	}

	public static ActivityHandler getHandler(CleanConfirmDialog activity) {
		return activity.handler;
	}

	@Override
	public void setOrientation() {
	}

	@Override
	public void onFlowStopped() {
		if (!adShown) {
			showAdDelayed(sourceId, !this.extraFlag);
		}
	}

	public void replaceContentFragment() {
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, createFragment()).commitAllowingStateLoss();
	}

	public String getFormattedLimits() {
		return MemoryUtils.randomSizeText(SIZE_LIMIT, TIME_LIMIT);
	}

	public abstract String getAdSlotId();

	public abstract String getFragmentSubtitle();

	public void requestShowAd() {
		if (handler.hasMessages(MSG_SHOW_AD)) {
			handler.removeMessages(MSG_SHOW_AD);
		}
		handler.sendEmptyMessage(MSG_SHOW_AD);
	}

	public void requestShowAdDelayed(long delay) {
		handler.sendEmptyMessageDelayed(MSG_SHOW_AD, delay);
	}

	public void requestFinish() {
		if (handler.hasMessages(MSG_SHOW_FRAGMENT)) {
			handler.removeMessages(MSG_SHOW_FRAGMENT);
		}
		handler.sendEmptyMessage(MSG_SHOW_FRAGMENT);
	}

	public void requestFinishDelayed(long delay) {
		handler.sendEmptyMessageDelayed(MSG_SHOW_FRAGMENT, delay);
	}

	public abstract Fragment createFragment();

	public abstract String getFallbackPlacement();

	public String getPlacement() {
		return AdManager.getInstance(getApplication()).getAdSettings().placement;
	}

	public String getAltPlacement() {
		return AdManager.getInstance(this).getAdSettings().altPlacement;
	}

	public abstract String getTitleText();

	public void showAd() {
		adShown = true;
		AdManager adManager = AdManager.getInstance(getApplication());
		adTag = getAdSlotId() + StringDecoder.decode("");
		AdManager.AdProvider provider = adManager.getAdProvider();

		if (provider.isAdReady(sourceId)) {
			adManager.getAdProvider().showAd(this, sourceId, null, false, adTag, new ShowAdListener(this), sourceName);
		} else {
			handler.sendEmptyMessage(MSG_FINISH);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!isFromRestore()) {
			this.adTag = getAdSlotId();
			if (AppSettings.getInstance().getDisplayMode() == 1) {
				this.loadAlternateAd(getAltPlacement());
			} else {
				this.loadAd(getFallbackPlacement());
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (!adShown) {
			if ((this.contentLayout == null) || (this.contentLayout.getVisibility() == View.VISIBLE)) {
				if (this.extraFlag) {
					requestShowAd();
				} else {
					requestFinish();
				}
			}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDelay = isAutoShow() && isFromRestore() ? (AdManager.getInstance(getApplication()).getAdSettings().delayedSourceId.equals(sourceId) ? 500 : 0) : 2000;

		hideSystemUi();
		setContentView(R.layout.activity_scenecn_clean_confirm_dialog);
		bindViews();
		prepareLayout();
		loadAd();

		EventTracker.trackCountEvent(sourceName);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);

		if (confirmView != null) {
			confirmView.release();
		}
	}

	public void showFragment() {
		this.adShown = true;
		FragmentManager fm = getSupportFragmentManager();
		OpenResultFragment fragment = OpenResultFragment.newInstance(sourceId, getPlacement(), getTitleText(), getFragmentSubtitle(), sourceName);
		fm.beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();

		handler.sendEmptyMessageDelayed(MSG_HIDE_VIEWS, 500L);
	}

	public void unregisterDismissReceiver() {
		if (dismissReceiver != null) {
			unregisterReceiver(dismissReceiver);
			dismissReceiver = null;
		}
	}
}
