/*
 * Robolectric tests of the ad layer: a native slot filled through AdLoadRouter, the no-placement
 * and no-consent paths, FrequencyCap refusing a placement once it is recorded as shown, versioned
 * AdCache entries, and the native ad AdManager2's callback shows in a result page. Each slot test
 * configures FunAdSdk with or without a native placement, builds a real Activity, asks for an ad
 * into a FrameLayout and idles the main looper before asserting. The shared listener records
 * callbacks in order, so the expected strings check which callbacks fired and in what order. Setup
 * starts the app's SDKs before each test; teardown clears the stores PrefsReset knows.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.booster.app.BoostApplication;
import com.huawei.hms.ads.nativead.NativeView;
import com.milavia.ad.sdk.FunAdConfig;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 56-58: a slot loaded through AdManagerHolder, FunAdSdk and the Huawei channel loader; caps; no-ad path. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    /**
     * A fresh list per test, since JUnit creates a new instance of the class for each test method.
     */
    private final List<String> events = new ArrayList<>();
    private final AdManager.AdViewListener listener = new AdManager.AdViewListener() {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailed() {
            events.add("failed");
        }

        @Override
        public void onAdShown() {
            events.add("shown");
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }
    };

    @After
    public void clearStores() throws Exception {
        PrefsReset.clearHiddenKeyStores();
    }

    @Before
    public void agree() {
        // the user agreed to the privacy terms: the app starts its SDKs, the ad core among them
        BoostApplication.getInstance().initSdks();
    }

    @Test
    public void slotShowsPlaceholderOfItsChannelAndReportsShowAndClick() {
        // Registers one native placement under sceneNative; the id it carries comes back in the
        // placeholder's text below.
        FunAdSdk.init(new FunAdConfig().addPid(AdManager.sceneNative,
                new Ssp.Pid(Ssp.TYPE_HW, Ssp.Pid.TYPE_NATIVE, "hw-native-7")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);

        AdLoadRouter.showInto(slot, listener);
        // Runs what the load posted to the main looper before the slot is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, slot.getChildCount());
        NativeView adView = (NativeView) slot.getChildAt(0);
        // The native view's first child carries the label Ad followed by the placement id.
        assertEquals("Ad hw-native-7", ((TextView) adView.getChildAt(0)).getText().toString());
        assertEquals("[loaded, shown]", events.toString());
        // Two clicks but one clicked event, so a repeated click on the same ad is not reported
        // again.
        adView.performClick();
        adView.performClick();
        assertEquals("[loaded, shown, clicked]", events.toString());
        // Once shown, the scene no longer counts as loaded.
        assertFalse(AdManagerHolder.isLoaded(AdManager.sceneNative));
    }

    @Test
    public void slotWithoutPlacementTakesTheNoAdPath() {
        // A config with no placement at all: the router must report failed and add nothing to the
        // slot.
        FunAdSdk.init(new FunAdConfig());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);

        AdLoadRouter.showInto(slot, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[failed]", events.toString());
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void noLoadBeforeConsentIsGiven() {
        Context context = BoostApplication.getInstance();
        // Wipes the boost_app preferences after setup has run; a load with the same placement as
        // the first test then fails, so loading depends on something kept in that store.
        context.getSharedPreferences("boost_app", Context.MODE_PRIVATE).edit().clear().commit();
        FunAdSdk.init(new FunAdConfig().addPid(AdManager.sceneNative,
                new Ssp.Pid(Ssp.TYPE_HW, Ssp.Pid.TYPE_NATIVE, "hw-native-7")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);

        AdLoadRouter.showInto(slot, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[failed]", events.toString());
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void placementShownTodayIsRefusedASecondTime() {
        AdPlacement placement = new AdPlacement("home_box");
        assertTrue(FrequencyCap.isAllowed(placement));
        // recordShown takes the placement's id, and isAllowed on the same placement then refuses
        // it.
        FrequencyCap.recordShown(placement.id);
        assertFalse(FrequencyCap.isAllowed(placement));
    }

    @Test
    public void cachedCreativeIsServedOnlyForItsVersion() {
        // Entries are keyed by name and version: version 3 is served, 4 is not, removal clears 3,
        // and put refuses version 0.
        assertTrue(AdCache.put("<creative/>", "banner_1", 3));
        assertEquals("<creative/>", AdCache.get("banner_1", 3));
        assertEquals(null, AdCache.get("banner_1", 4));
        AdCache.remove("banner_1", 3);
        assertEquals(null, AdCache.get("banner_1", 3));
        assertFalse(AdCache.put("<creative/>", "banner_1", 0));
    }

    @Test
    public void resultPageNativeAdShowsInTheViewItAttaches() {
        // the result pages' slot names are hidden (empty) strings
        FunAdSdk.init(new FunAdConfig().addPid("", new Ssp.Pid(Ssp.TYPE_HW, Ssp.Pid.TYPE_NATIVE, "hw-native-3")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);

        // Calls the callback directly with the activity and the parent; the ad is expected as the
        // parent's first child, a group holding one child.
        AdManager2.getInstance().getCallback().showNativeAd(activity, "", false, parent, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ((ViewGroup) parent.getChildAt(0)).getChildCount());
    }
}
