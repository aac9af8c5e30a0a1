/*
 * Shows either an interstitial ad or an OpenResultFragment, chosen by a boolean extra in the
 * launching intent. onCreate copies the ad id, package name, source, icon and direct flag from the
 * intent and takes the slot from AdManager's settings. On the ad path the ad provider receives a
 * weak-referencing listener, which tracks the show event and finishes the activity when the ad
 * closes.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.xyz.dom.R;

import java.lang.ref.WeakReference;

public class PackageDeleteActivity extends AppCompatActivity {

    /**
     * Intent extra keys; callers must store their values under these same keys for onCreate to
     * find them.
     */
    public static final String EXTRA_AD_ID = StringDecoder.decode("");
    public static final String EXTRA_PACKAGE_NAME = StringDecoder.decode("");
    public static final String EXTRA_DIRECT_AD = StringDecoder.decode("");
    public static final String EXTRA_TITLE = StringDecoder.decode("");
    public static final String EXTRA_SOURCE = StringDecoder.decode("");
    public static final String EXTRA_SUBTITLE = StringDecoder.decode("");
    public static final String EXTRA_ICON = StringDecoder.decode("");

    private String adId;
    private String packageName; // 存储应用包名
    private String adPlacement;
    private String adSlot;
    private boolean direct;
    private String source;
    private String iconUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_delete);

        Intent intent = getIntent();
        boolean showAdOnly = false;

        if (intent != null) {
            adId = intent.getStringExtra(EXTRA_AD_ID);
            packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME); // 获取包名

            // The slot comes from the close value of the shared ad settings, not from the intent.
            adSlot = AdManager.getInstance(getApplication()).getAdSettings().close;

            source = intent.getStringExtra(EXTRA_SOURCE);
            iconUrl = intent.getStringExtra(EXTRA_ICON);
            direct = intent.getBooleanExtra(EXTRA_DIRECT_AD, false);

            showAdOnly = intent.getBooleanExtra(StringDecoder.decode(""), false);
        }

        // With a null intent showAdOnly stays false, so the fragment path runs with a null package
        // name, slot, source and icon.
        if (showAdOnly) {
            showInterstitial(adId,iconUrl);
        } else {
            showFragment(packageName, adSlot,source);
        }
    }

    /**
     * Holds the activity weakly so a pending ad callback does not keep a finished activity in
     * memory; each callback returns early once the activity is gone.
     */
    public static class ActivityAdListener implements AdManager.AdListener2 {
        private final WeakReference<PackageDeleteActivity> activityRef;

        public ActivityAdListener(PackageDeleteActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onShow() {
            PackageDeleteActivity activity = activityRef.get();
            if (activity == null) return;
            // Reads adPlacement, which showInterstitial sets before it asks for the ad.
            EventTracker.trackFlaggedEvent(activity.adPlacement, activity.direct, activity.adId);
        }

        @Override
        public void onAdClose() {
            PackageDeleteActivity activity = activityRef.get();
            if (activity == null) return;
            activity.finish();
        }

        @Override public void onError(String error) { }
        @Override public void onAdLoaded() { AdCallbackHelper.onAdLoaded(this); }
        @Override public void onAdClicked() { AdCallbackHelper.onAdClicked(this); }
    }

    public void showInterstitial(String adKey, String placementKey) {
        final AdManager am = AdManager.getInstance(getApplication());
         // The placement is the second argument plus a decoded suffix; onCreate passes iconUrl as
         // that argument.
         this.adPlacement = placementKey + StringDecoder.decode("");
        am.getAdProvider().showAd(
                this, adKey, null, false,
                adPlacement, new ActivityAdListener(this), iconUrl
        );
    }

    public void showFragment(String packageName, String slot, String source) {
        FragmentManager fm = getSupportFragmentManager();
        OpenResultFragment fragment = OpenResultFragment.newInstance(packageName, slot, source, StringDecoder.decode(""),iconUrl);
        // Committing with allowed state loss lets the replace go through even after state has been
        // saved, but the change can be lost if the activity is later restored.
        fm.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
