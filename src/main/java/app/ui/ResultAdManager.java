/*
 * Registers one anonymous callback with AdManager2's singleton. The callback supplies ad
 * parameters and express ids, reacts to remote config events, builds the result-screen fragments,
 * and drives native, refreshing result and interstitial ads. It captures the given Context for
 * resources and AdLoaderHub, and keeps one AutoRefreshAdView field shared across calls:
 * preloadNativeAd may create it and start loading, showNativeAd reparents it into the caller's
 * container or creates it, and release drops it. loadResultAd, preloadNativeAd and showNativeAd do
 * nothing unless BoostApplication.isAdAllowed() is true, while showInterstitialAd has its own
 * branch for when ads are not allowed.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.booster.R;
import com.app.booster.ad.AutoRefreshAdView;
import com.app.booster.app.BoostApplication;
import com.app.booster.view.HotNewsResultNativeAdView;
import com.fl.ad.FLAdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ResultAdManager {
    private static final String TAG = StringDecoder.decode("");

    /**
     * The context is captured by the callback and used on later resource lookups and config
     * events, so it stays reachable as long as AdManager2 keeps the callback.
     */
    public static void register(Context context) {
        AdManager2.getInstance().init(context, new AdManager2.AdCallback() {
            // Shared by preloadNativeAd, showNativeAd and release. It is created for two specific
            // placements, reused and moved between containers on later shows, and set back to null
            // on release so the next show builds a fresh one.
            private AutoRefreshAdView adView;

            @Override
            public void onStatus(int status) {

            }

            @Override
            public AdParams getAdParams() {
                // Builds a new AdParams on each call; only slotId varies at runtime, read from
                // AdConfig3's current ad key, while the other fields are fixed decoded constants.
                AdParams params = new AdParams();
                params.appId = StringDecoder.decode("");
                params.channel = StringDecoder.decode("");
                params.slotId = AdConfig3.getInstance().getAdKey();
                params.tag = StringDecoder.decode("");
                return params;
            }

            @Override
            public int getExpressId(String s) {
                int expressId;
                // Slots listed in AdConfig3.AdSlotMap take the express id from the NO_RISK rule;
                // any unlisted slot falls back to 1.
                if (AdConfig3.AdSlotMap.containsKey(s)) {
                    expressId = RiskPolicy.getRule(AdConfig3.AdPlacement.NO_RISK).expressId;
                } else {
                    expressId = 1;
                }
                return expressId;
            }

            @Override
            public void onConfig(String key, JSONObject jsonObject) {
                // Every config event is forwarded to AdLoaderHub first, whatever its key; only one
                // key is then inspected further.
                AdLoaderHub.getInstance(context).sendEvent(key, jsonObject);
                if (StringDecoder.decode("").equals(key)) {
                    // optString returns a default instead of throwing when a field is absent, so a
                    // config without these fields does not raise a JSONException.
                    String firstOption = jsonObject.optString(StringDecoder.decode(""));
                    String secondOption = jsonObject.optString(StringDecoder.decode(""));
                    // Tracking needs the first option to match; the second option then picks which
                    // of two click events is recorded, and any other value records nothing.
                    if (StringDecoder.decode("").equals(firstOption)) {
                        if (StringDecoder.decode("").equals(secondOption)) {
                            ClickTracker.getInstance().track(StringDecoder.decode(""));
                        } else if (StringDecoder.decode("").equals(secondOption)) {
                            ClickTracker.getInstance().track(StringDecoder.decode(""));
                        }
                    }
                }

            }

            @Override
            public boolean isEnabled() {
                // The enabled state lives in AdPrefetcher's opt-in flag, so this getter and the
                // setter below share state with any other user of that singleton.
                return AdPrefetcher.getInstance().isOptInFlag();
            }

            @Override
            public void setEnabled(boolean enabled) {
                AdPrefetcher.getInstance().setOptInEnabled(enabled);
            }

            @Override
            public void release() {
                // Destroys the fixed placement and the currently configured key, then drops the
                // shared view so a later showNativeAd creates a new one instead of reusing a
                // destroyed view.
                AdManagerHolder.getInstance().destroyAd(StringDecoder.decode(""));
                AdManagerHolder.getInstance().destroyAd(AdConfig3.getInstance().getAdKey());
                adView = null;
            }


            @Override
            public Fragment createCompletedResultFragment(boolean fromShortVideo, String from, int source) {
                // Both fragment factories pass the same four leading flags; fromShortVideo picks
                // the decoded label and the icon, ic_wx_clean_result when true and
                // ic_short_video_clean_result when false.
                return NewsFragment.newInstance(
                        false,
                        false,
                        true,
                        true,
                        context.getResources().getString(R.string.clean_result_text_phone_completely),
                        null,
                        context.getResources().getString(R.string.try_other_special_function),
                        StringDecoder.decode(fromShortVideo ? "" : ""),
                        fromShortVideo ? R.drawable.ic_wx_clean_result : R.drawable.ic_short_video_clean_result,
                        from, source);
            }

            @Override
            public Fragment createCleanResultFragment(boolean fromShortVideo, String junkName, String junkSize, String from, int source) {
                // Differs from the completed variant only in showing the caller's junk name and
                // size, and using the clean_reesult_tip string as the tip.
                return NewsFragment.newInstance(
                        false,
                        false,
                        true,
                        true,
                        junkName,
                        junkSize,
                        context.getResources().getString(R.string.clean_reesult_tip),
                        StringDecoder.decode(fromShortVideo ? "" : ""),
                        fromShortVideo ? R.drawable.ic_wx_clean_result : R.drawable.ic_short_video_clean_result,
                        from, source);
            }

            @Override
            public boolean onBackPressed(Fragment fragment) {
                // Only a NewsFragment gets the back press; for null or any other fragment the
                // result is false.
                if (fragment != null && fragment instanceof NewsFragment) {
                    return ((NewsFragment) fragment).onBackPressed();
                }
                return false;
            }

            @Override
            public void loadResultAd(@NonNull Activity activity, ViewGroup adParent, String ad, String source) {
                if (BoostApplication.isAdAllowed()) {
                    // Returns before building any loader if the activity is finishing or
                    // destroyed, or if there is no container.
                    if (activity == null || activity.isFinishing() || activity.isDestroyed() || adParent == null) {
                        return;
                    }

                    // Width depends on the slot: full screen width for one id, 85% for another (a
                    // 1080 px screen gives 918), and otherwise the container's current width,
                    // which is 0 if it has not been laid out yet.
                    int mAdWidth = 0;
                    if (StringDecoder.decode("").equals(ad)) {
                        mAdWidth = ScreenUtil.getScreenWidth();
                    } else if (StringDecoder.decode("").equals(ad)) {
                        mAdWidth = (int) (ScreenUtil.getScreenWidth() * 0.85);
                    } else {
                        mAdWidth = adParent.getWidth();
                    }

                    // The computed width goes into setExpressHeight. The container's tag is cast
                    // to String for the group id, so a tag of any other type throws
                    // ClassCastException, while a null tag passes through.
                    FLAdLoader mAdLoader = new FLAdLoader.Builder(activity)
                            .setExpressHeight(mAdWidth)
                            .setSid(ad)
                            .setChannel(source)
                            .setGroupId((String) adParent.getTag())
                            .build();

                    mAdLoader.setCallback(new AdListenerAdapter() {
                        // Each load gets its own listener, and with it its own flag, which the
                        // first failure sets to true.
                        private final AtomicBoolean loaded = new AtomicBoolean(false);

                        @Override
                        public void onAdFailed(AdError error) {
                            // The superclass handler runs first on every failure, before the flag
                            // is touched.
                            super.onAdFailed(error);
                            if (!loaded.get()) {
                                loaded.set(true);
                            }

                        }
                    });
                    // The supplier builds each view lazily as a HotNewsResultNativeAdView wrapped
                    // in an AdViewContainer. It is shown under the same NO_RISK rule that
                    // getExpressId uses.
                    mAdLoader.showRefreshAd(
                            activity,
                            adParent,
                            () -> new AdViewContainer(new HotNewsResultNativeAdView(activity)),
                            RiskPolicy.getRule(AdConfig3.AdPlacement.NO_RISK)
                    );

                }

            }

            @Override
            public void preloadNativeAd(@NonNull Activity activity, String from, boolean fromShortVideo) {
                if (BoostApplication.isAdAllowed()) {
                    AdLog.log(StringDecoder.decode(""), StringDecoder.decode("") + from);
                    // Two specific placements get a new AutoRefreshAdView stored in the shared
                    // field, replacing any earlier one, so a later showNativeAd can attach the
                    // already-loading view.
                    if (StringDecoder.decode("").equals(from)) {
                        adView = new AutoRefreshAdView(activity);
                        AdManagerHolder.getInstance().loadNativeAd(activity, from, adView, fromShortVideo ? StringDecoder.decode(""): StringDecoder.decode(""), true);
                    } else if (StringDecoder.decode("").equals(from)) {
                        adView = new AutoRefreshAdView(activity);
                        AdManagerHolder.getInstance().loadNativeAd(activity, from, adView, fromShortVideo ? StringDecoder.decode(""): StringDecoder.decode(""), true);

                    } else if (AdConfig3.getInstance().getAdKey().equals(from)) {
                        AdManagerHolder.getInstance().loadNativeAd(activity, BoostApplication.isAdAllowed() ? from : "",
                                null, fromShortVideo ? StringDecoder.decode(""): StringDecoder.decode(""), true);
                    } else {
                        // Any other placement loads without a view and with one fixed label,
                        // whatever fromShortVideo is. Preload passes true as the last loadNativeAd
                        // argument, while showNativeAd passes false.
                        AdManagerHolder.getInstance().loadNativeAd(activity, from, null, StringDecoder.decode(""), true);
                    }
                }
            }

            @Override
            public void showNativeAd(@NonNull Activity activity, String from, boolean fromShortVideo, ViewGroup adParent, @Nullable View.OnClickListener adCloseListener) {
                if (BoostApplication.isAdAllowed()) {
                    AdLog.log(StringDecoder.decode(""), StringDecoder.decode("") + from);

                    // With no container, only the configured key loads, and without a view; any
                    // other placement does nothing.
                    if (adParent == null) {
                        if (AdConfig3.getInstance().getAdKey().equals(from)) {
                            AdManagerHolder.getInstance().loadNativeAd(activity, BoostApplication.isAdAllowed() ? from : "",
                                    null, fromShortVideo ? StringDecoder.decode(""): StringDecoder.decode(""), false);
                        }
                    } else {
                        // The earlier view is detached from its old parent first, because Android
                        // throws IllegalStateException when a view that already has a parent is
                        // added again.
                        if (adView != null) {
                            final ViewGroup group = (ViewGroup) adView.getParent();
                            if (group != null) {
                                group.removeView(adView);
                            }
                            // Emptying the container leaves the ad view as its only child.
                            if (adParent.getChildCount() > 0) {
                                adParent.removeAllViews();
                            }
                            adParent.addView(adView);

                            // Only the two placements that own the shared view are shown. For any
                            // other placement the view stays attached but nothing is shown, and
                            // the method returns either way, without loading again.
                            if (StringDecoder.decode("").equals(from)) {
                                AdManagerHolder.getInstance().showNativeAd(activity, adView, from, fromShortVideo ? StringDecoder.decode(""): StringDecoder.decode(""));
                            } else if (StringDecoder.decode("").equals(from)) {
                                AdManagerHolder.getInstance().showNativeAd(activity, adView, from, fromShortVideo ? StringDecoder.decode(""): StringDecoder.decode(""));
                            }
                            return;
                        } else {
                            // No earlier view: create one and attach it, then fall through to the
                            // loads below, since nothing has been loaded into it yet.
                            adView = new AutoRefreshAdView(activity);

                            if (adParent.getChildCount() > 0) {
                                adParent.removeAllViews();
                            }
                            adParent.addView(adView);
                        }


                        // Same two placements as in preload; for any other placement the new view
                        // stays attached and empty.
                        if (StringDecoder.decode("").equals(from)) {
                            AdManagerHolder.getInstance().loadNativeAd(activity, from, adView, fromShortVideo ? StringDecoder.decode(""): StringDecoder.decode(""), false);
                        } else if (StringDecoder.decode("").equals(from)) {
                            AdManagerHolder.getInstance().loadNativeAd(activity, from, adView, fromShortVideo ? StringDecoder.decode(""): StringDecoder.decode(""), false);
                        }

                    }

                }

            }

            @Override
            public void showInterstitialAd(@NonNull Activity activity, String from, boolean fromShortVideo) {
                if (BoostApplication.isAdAllowed()) {
                    AdLog.log(StringDecoder.decode(""), StringDecoder.decode("") + from);
                    // Both branches make the same call with the same null arguments; only the
                    // decoded labels picked by fromShortVideo can differ.
                    if (StringDecoder.decode("").equals(from)) {
                        AdManagerHolder.getInstance().showInterstitialAd(activity, null, from, (fromShortVideo ? StringDecoder.decode("") : StringDecoder.decode("")), null);
                    } else {
                        AdManagerHolder.getInstance().showInterstitialAd(activity, null, from, (fromShortVideo ? StringDecoder.decode("") : StringDecoder.decode("")), null);
                    }
                } else {
                    // When ads are not allowed, only the configured key still reaches
                    // showInterstitialAd, and it passes an empty from instead of the key.
                    if (AdConfig3.getInstance().getAdKey().equals(from)) {
                        AdManagerHolder.getInstance().showInterstitialAd(activity, null, "",
                                (fromShortVideo ? StringDecoder.decode(""): StringDecoder.decode("")), null);
                    }
                }
            }
        });
    }

}
