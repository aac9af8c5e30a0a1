/*
 * Runs one ad request per fragment. onCreate copies the arguments into the scene fields and their
 * aliases and registers the back callback. The first onResume starts the chain prepareAndLoadAd →
 * onAdReady → onRefresh → loadAd, and loadAd hands the slot, container, key and scene to the ad
 * provider. An ad error or close ends in dismissDialog, which finishes the host activity. A style
 * overriding one link of a chain skips everything below it unless the override calls on.
 */
package app.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the A/B-tested ad dialogs of the scene pop-ups (styles B, C, D): the dialog shows the
 * scene's native ad in its container once the page is shown, hides its content when the ad cannot be
 * had, and back or close dismisses it and the page under it.
 * <p>
 * The three styles name the same hooks and fields differently (getAdId / getAdUnitId,
 * getNativeAdContainer / getAdContainer, hideLayout / hideDialogLayout / hideContent, onRefresh /
 * onAdReady / prepareAndLoadAd, slotKey / adTag / adScene ...): the hooks fall through from one name
 * to the next and the fields of one meaning hold the same value.
 */
public class AbDialogFragment2 extends Fragment {
    public static final String ARG_ALL_AD = StringDecoder.decode("");
    public static final String ARG_TITLE = StringDecoder.decode("");
    public static final String ARG_SLOT = StringDecoder.decode("");
    public static final String ARG_SCENE = StringDecoder.decode("");

    /**
     * When set, each load is tracked as a pair of the scene and this style's name; when null,
     * nothing is tracked.
     */
    public AppSettings.AbStyle abStyle;

    /** Whether the dialog runs under the primary scene (all-ad mode); the styles call it differently. */
    public boolean allAd;
    public boolean useDefaultTitle;
    public boolean resetOnRefresh;

    /** Key of the ad the dialog loads. */
    public String adScene;
    public String adTag;
    public String slotKey;

    /** Scene the ad is recorded under, and the primary scene it takes in all-ad mode. */
    public String activeScene;
    public String titleText;
    public String currentValue;
    public String primaryScene;
    public String defaultTitleText;
    public String initialValue;

    /** Back dismisses the dialog once a style enables it. */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            dismissDialog();
        }
    };
    /**
     * Both are the very same object as backPressedCallback, so enabling or disabling any of them
     * changes all three.
     */
    public final OnBackPressedCallback confirmButton = backPressedCallback;
    public final OnBackPressedCallback toggleTarget = backPressedCallback;

    /**
     * Limits the load to the first onResume; as a plain field it resets when the fragment is
     * recreated, so a new instance loads again.
     */
    private boolean adRequested;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the flag stays false and the scene strings stay null; the alias
        // assignments below copy those defaults.
        Bundle args = getArguments();
        if (args != null) {
            allAd = args.getBoolean(ARG_ALL_AD);
            activeScene = args.getString(ARG_TITLE);
            adScene = args.getString(ARG_SLOT);
            primaryScene = args.getString(ARG_SCENE);
        }
        useDefaultTitle = resetOnRefresh = allAd;
        adTag = slotKey = adScene;
        titleText = currentValue = activeScene;
        defaultTitleText = initialValue = primaryScene;
        // Registered with this fragment as lifecycle owner, so the dispatcher consults it only
        // while the fragment is started and drops it on destroy; it still starts disabled.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!adRequested) {
            adRequested = true;
            prepareAndLoadAd();
        }
    }

    /** Picks the scene and loads the ad; style D calls this onRefresh, style C onAdReady. */
    public void prepareAndLoadAd() {
        onAdReady();
    }

    public void onAdReady() {
        onRefresh();
    }

    public void onRefresh() {
        // In all-ad mode the active scene is switched to the primary one before loading. Only
        // activeScene changes; titleText and currentValue keep the argument value.
        if (allAd) {
            activeScene = primaryScene;
        }
        loadAd(getAdScene());
    }

    /** Shows the ad of the dialog's slot in its container under the given key. */
    public void loadAd(String key) {
        FragmentActivity activity = getActivity();
        FrameLayout container = getAdContainer();
        // The base container hook returns null, so unless a style overrides getNativeAdContainer
        // or getAdContainer, this returns before any ad call.
        if (activity == null || container == null) {
            return;
        }
        // The scene is the primary one in all-ad mode and the active one otherwise; the key is
        // passed to the provider unchanged.
        String scene = allAd ? primaryScene : activeScene;
        AdManager.AdProvider provider = AdManager.getInstance(activity).getAdProvider();
        // The same unit id is first asked to load and then shown in the container. The listener
        // turns an error into hiding the content plus dismissal, and a close into dismissal.
        provider.loadAd(getAdUnitId());
        provider.showAd(activity, getAdUnitId(), container, true, key, new AdManager.AdListener2() {
            @Override
            public void onError(String error) {
                hideContent();
                dismissDialog();
            }

            @Override
            public void onAdClose() {
                dismissDialog();
            }
        }, scene);
        if (abStyle != null) {
            // String.valueOf turns a null scene into "null" rather than failing.
            EventTracker.trackPairEvent(String.valueOf(scene), abStyle.name());
        }
    }

    public void loadSlot(String key) {
        loadAd(key);
    }

    /** Closes the dialog and the page that shows it. */
    public void dismissDialog() {
        // Disabling the callback first means no later back press reaches here again; the activity
        // is finished only while it is not already finishing.
        backPressedCallback.setEnabled(false);
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Key of the ad to load. */
    public String getAdScene() {
        return adScene;
    }

    public String getAdTag() {
        return adTag;
    }

    public String getSlotKey() {
        return slotKey;
    }

    /** Slot of the dialog's ad. */
    public String getAdUnitId() {
        return getAdId();
    }

    public String getAdId() {
        // requireContext throws when the fragment is not attached; the slot comes from the ad
        // manager's settings, not from the arguments.
        return AdManager.getInstance(requireContext()).getAdSettings().adUnitId;
    }

    /** Where the ad goes. */
    public FrameLayout getAdContainer() {
        return getNativeAdContainer();
    }

    public FrameLayout getNativeAdContainer() {
        return null;
    }

    /** Hides the dialog's content, leaving only what the ad shows. */
    public void hideContent() {
        hideDialogLayout();
    }

    public void hideDialogLayout() {
        hideLayout();
    }

    public void hideLayout() {
    }

    /** Texts of the dialog; each style words them itself. */
    public String getTipText() {
        return "";
    }

    public String getPercentText() {
        return "";
    }

    public String getBottomText() {
        return "";
    }

    public String getContentText() {
        return "";
    }

    public String getSubContentText() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public String getAdSlotName() {
        return "";
    }

    public String getAdPlacement() {
        return "";
    }

    public String getAdFormat() {
        return "";
    }

    public String getPlacement() {
        return "";
    }

    public String getSource() {
        return "";
    }

    public String getScene() {
        return "";
    }
}
