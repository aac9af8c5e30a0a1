/*
 * Runs a short delayed step and then either shows a full-screen ad or swaps a result fragment into
 * the page, depending on the adMode argument. onCreate reads the arguments, sets delay to 0 or
 * 2000 ms and registers the back callback. onViewCreated may show a banner, and onResume calls
 * onFirstShow once. scheduleNext posts messages to the weakly held AdHandler, which calls showAd,
 * showFragment or onAdFinished, or finishes the activity. ShowAdListener turns ad callbacks into
 * counters, tracking events and those same messages, while subclasses supply positions, texts and
 * the ad container.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xyz.dom.R;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public abstract class AdBaseFragment extends Fragment {

	/**
	 * Message codes dispatched by AdHandler; the public ones may also be posted from other
	 * classes.
	 */
	private static final int MSG_FINISH = 454;
	public static final int MSG_SHOW_FRAGMENT = 455;
	private static final int MSG_ON_AD_DONE = 456;
	public static final int MSG_LOAD_AD = 457;

	/**
	 * Argument keys read in onCreate: ARG_AD_POS fills adUnitId, ARG_TAG fills scene and
	 * ARG_CLOSABLE fills closable, which defaults to true when absent.
	 */
	public static final String ARG_TAG = StringDecoder.decode("");
	public static final String ARG_AD_POS = StringDecoder.decode("");
	public static final String ARG_CLOSABLE = StringDecoder.decode("");
	private static final String TAG = AdBaseFragment.class.getSimpleName();
	public AppSettings.AbStyle adConfig;

	private void markNeedsRefresh() {
		this.pendingReload = true;
	}

	public boolean isAdAllowed() {
		return AdManager.getInstance(requireContext()).isAdAllowed();
	}

	public abstract String getAdPosition();

	public abstract String getExtraInfo();

	/**
	 * Overwritten in onCreate with 0 or 2000 before scheduleNext reads it.
	 */
	public int delay = 2000;// load ad delayed

	/**
	 * Immediate form of scheduleNext with no banner and no delay; the back callback uses it.
	 */
	public void showNext() {
		if (adMode) showAd();
		else showFragment();
	}

	/**
	 * Copies placement into lastPlacement before anything else, because showBanner reports
	 * lastPlacement. When ads are not allowed, banner type 1 shows a native ad and any other type
	 * shows a plain banner at getAdPlacement(). Both show first, then the delayed load is still
	 * queued. The refresh runnable has the same delay but is queued later, so it runs after the
	 * show or load message. With delay 0, both run on the next pass of the looper.
	 */
	public void scheduleNext() {
		if (adMode) {
			lastPlacement = placement;
			if (!isAdAllowed()) {
				if (AppSettings.getInstance().getBannerAdType() == 1) {
					showNativeAd(getAdPlacement());
				} else {
					showBanner(getAdPlacement());
				}
			}
			handler.sendEmptyMessageDelayed(MSG_LOAD_AD, delay);
		} else {
			handler.sendEmptyMessageDelayed(MSG_SHOW_FRAGMENT, delay);
		}
		// 设置延时刷新
		handler.postDelayed(() -> markNeedsRefresh(), delay);
	}

	public abstract void onFirstShow();

	/**
	 * Makes onFirstShow run on the first onResume only; later resumes skip it.
	 */
	private boolean firstResume = true;

	public boolean adMode;
	public String placement;
	public String lastPlacement;
	public String adUnitId;
	public String scene;
	public boolean closable;
	public boolean pendingReload = false;
	/** The fragment went on to its ad or its result page (the pages read it under either name). */
	public boolean handled, adShown;
	/**
	 * Created with the fragment, so it delivers on the looper of the thread that constructs the
	 * fragment.
	 */
	public final AdHandler handler = new AdHandler(this);

	/**
	 * Holds the fragment through a weak reference so pending messages don't keep it alive.
	 * Messages that arrive after the fragment is collected or detached from its activity are
	 * dropped.
	 */
	public static class AdHandler extends Handler {
		private final WeakReference<AdBaseFragment> owner;

		public AdHandler(AdBaseFragment fragment) {
			owner = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			AdBaseFragment fragment = owner.get();
			if (fragment == null) return;
			if (fragment.getActivity() == null) return;
			switch (msg.what) {
				case MSG_FINISH:
					fragment.getActivity().finish();
					break;
				case MSG_SHOW_FRAGMENT:
					fragment.showFragment();
					break;
				case MSG_LOAD_AD:
					fragment.showAd();
					break;
				case MSG_ON_AD_DONE:
					fragment.onAdFinished();
					break;
			}
		}
	}

	/**
	 * Starts disabled, so back presses pass through until something enables it. When it fires, it
	 * moves on once and then disables itself, so the next back press reaches the normal back
	 * handling.
	 */
	public OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
		@Override
		public void handleOnBackPressed() {
			showNext();
			backCallback.setEnabled(false);
		}
	};

	public abstract String getCategory();

	public abstract String getSource();

	public abstract String getTitle();

	public abstract void onAdFinished();

	/**
	 * Works only outside ad mode. If placement has no config, it records a tracking event with the
	 * placement and class name instead of a banner. Two placements named by constants are skipped.
	 * bannerMode 1 always shows the banner, and 2 shows it only when ads are not allowed; other
	 * values show nothing, e.g. mode 2 with isAdAllowed() true gives no banner.
	 */
	public void checkAndShowBanner() {
		AdManager am = AdManager.getInstance(getContext());
		AdManager.AdProvider adProvider = am.getAdProvider();
		if (!adMode) {
			// 确保已配置广告
			AppSettings.AdConfig config = AppSettings.adConfigs.get(
					placement);
			if (config != null) {
				if (!StringDecoder.decode("").equals(placement) &&
						!StringDecoder.decode("").equals(placement)) {
					int fb = config.bannerMode;
					if (fb == 1 || (fb == 2 && !am.isAdAllowed())) {
						String adPlacement = getAdPosition();
						adProvider.showWithClick(getContext(), adPlacement, getAdContainer(), true, null, null, placement);
					}
				}
			} else {
				EventTracker.trackPairEvent(placement, getClass().getSimpleName());
			}
		}
	}

	public abstract FrameLayout getAdContainer();

	public abstract String getAdPlacement();

	/**
	 * Sets both flags before checking readiness, so a missing ad still counts as handled. If the
	 * unit isn't ready, the activity finishes through MSG_FINISH instead of waiting. The listener
	 * gets the current placement for per-placement show counts.
	 */
	public void showAd() {

		if (getActivity() == null) return;
		handled = adShown = true;
		AdManager adm = AdManager.getInstance(getActivity());
		String p = placement + StringDecoder.decode("");
		if (adm.getAdProvider().isAdReady(adUnitId)) {
			adm.getAdProvider().showAd(getActivity(),
					adUnitId, null, false, p, new ShowAdListener(this, placement), placement);
		} else {
			handler.sendEmptyMessage(MSG_FINISH);
		}
	}

	/**
	 * The container is made visible even when the provider is null, in which case nothing is shown
	 * in it.
	 */
	public void showBanner(String pos) {
		if (getActivity() == null) return;
		FrameLayout banner = getAdContainer();
		banner.setVisibility(View.VISIBLE);
		AdManager adm = AdManager.getInstance(getActivity());
		AdManager.AdProvider adProvider = adm.getAdProvider();
		if (adProvider != null) {
			adProvider.showWithClick(getActivity(), pos, banner, false, null, null, lastPlacement);
		}
	}

	/**
	 * Replaces whatever is in R.id.fragment_container of the child fragment manager.
	 * commitAllowingStateLoss lets this run after state is saved without throwing. onAdFinished
	 * follows 500 ms later through MSG_ON_AD_DONE, and it is dropped if the activity is gone by
	 * then.
	 */
	public void showFragment() {
		handled = adShown = true;
		FragmentManager fm = getChildFragmentManager();
		Fragment fragment = SceneResultFragment.newInstance(adUnitId, getAdPosition(), getCategory(), getSource(),getTitle(),
				placement + StringDecoder.decode(""), placement);
		fm.beginTransaction()
				.replace(R.id.fragment_container, fragment)
				.commitAllowingStateLoss();
		handler.sendEmptyMessageDelayed(MSG_ON_AD_DONE, 500);
	}


	/**
	 * Returns null here; the result is passed as the last argument of showBanner in showNativeAd.
	 */
	public AdManager.AdRewardAdListener getDisplayConfig() {
		return null;
	}

	/**
	 * Unlike showBanner, this has no activity check; it does nothing when the provider or
	 * container is null.
	 */
	public void showNativeAd(String pos) {
		AdManager adm = AdManager.getInstance(getActivity());
		AdManager.AdProvider adProvider = adm.getAdProvider();
		if (adProvider != null && getAdContainer() != null) {
			FrameLayout adContainer = getAdContainer();
			adContainer.setVisibility(View.VISIBLE);
			adProvider.showBanner(getActivity(), getAdContainer(), pos, placement + StringDecoder.decode(""),
					adConfig, getDisplayConfig());
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			adMode = bundle.getBoolean(StringDecoder.decode(""));
			placement = bundle.getString(StringDecoder.decode(""));
			adUnitId = bundle.getString(AdBaseFragment.ARG_AD_POS);
			scene = bundle.getString(AdBaseFragment.ARG_TAG);
			closable = bundle.getBoolean(AdBaseFragment.ARG_CLOSABLE, true);
		}
		// delay becomes 0 only when this config is enabled and ads are allowed. When the provider
		// status is not 0, the status must also be 1. For example, enabled and allowed with status
		// 2 gives 2000, and with status 0 it gives 0.
		AppSettings.AdConfig config = AppSettings.adConfigs.get(StringDecoder.decode(""));
		int adStatus = AdManager.getInstance(getActivity()).getAdProvider().getStatus();
		boolean configEnabled = config.isEnabled();
		if (adStatus == 0) {
			boolean isDelayEnable = configEnabled && isAdAllowed();
			delay = isDelayEnable ? 0 : 2000;
		} else {
			boolean isDelayEnable = configEnabled && isAdAllowed() &&
					AdManager.getInstance(getActivity()).getAdProvider().getStatus() == 1;
			delay = isDelayEnable ? 0 : 2000;
		}
		// Registered with this fragment as lifecycle owner, so the callback is removed when the
		// fragment is destroyed.
		requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (firstResume) {
			firstResume = false;
			onFirstShow();
		}
	}

	@Override
	public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		checkAndShowBanner();
	}

	/**
	 * Keeps the placement as it was at showAd time; the fragment is held weakly, so callbacks
	 * after it is collected do nothing.
	 */
	static public class ShowAdListener implements AdManager.AdListener2 {
		private final WeakReference<AdBaseFragment> owner;
		private String placement;


		public ShowAdListener(AdBaseFragment fragment, String placement) {
			owner = new WeakReference<>(fragment);
			this.placement = placement;
		}

		@Override
		public void onError(String s) {
			AdBaseFragment fragment = owner.get();
			if (fragment == null) return;
			fragment.handler.sendEmptyMessage(MSG_FINISH);
		}

		@Override
		public void onAdLoaded() {
			AdCallbackHelper.onAdLoaded(this);
		}

		@Override
		public void onShow() {
			AdBaseFragment fragment = owner.get();
			if (fragment == null) return;
			if (fragment.adMode) {
				if (StringDecoder.decode("").equals(placement) ||
						StringDecoder.decode("").equals(placement)) {
					AppSettings.getInstance().recordPrimaryAdShow();
					AppSettings.getInstance().updatePrimaryAdShow();
				} else if (StringDecoder.decode("").equals(placement)) {
					AppSettings.getInstance().recordSecondaryAdShow();
					AppSettings.getInstance().updateSecondaryAdShow();
				} else if (StringDecoder.decode("").equals(placement)) {
					AppSettings.getInstance().recordTertiaryAdShow();
					AppSettings.getInstance().updateTertiaryAdShow();
				} else if (StringDecoder.decode("").equals(placement) ||
						StringDecoder.decode("").equals(placement)) {
					AppSettings.getInstance().recordOtherAdShow();
					AppSettings.getInstance().updateOtherAdShow();
				}
			}

			EventTracker.trackFlaggedEvent(fragment.lastPlacement, false, fragment.adUnitId);
		}

		@Override
		public void onAdClicked() {
			AdCallbackHelper.onAdClicked(this);
		}

		@Override
		public void onAdClose() {
			AdBaseFragment fragment = owner.get();
			if (fragment == null) return;
			fragment.onAdFinished();
			fragment.handler.sendEmptyMessageDelayed(MSG_FINISH, 100);
		}
	}
}
