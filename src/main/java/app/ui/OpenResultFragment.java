/*
 * Fragment that shows one ad in a container and then, when that ad closes or fails, either
 * finishes the host activity or reveals a result panel with a second ad. newInstance packs the
 * parameters into arguments, onCreate reads them back, and onViewCreated binds the views and asks
 * AdManager's provider to show the first ad with an AdCallback. The callback holds the fragment
 * weakly and reaches its private handlers through static helpers. handleAdClose then finishes the
 * activity or posts a message so that FragmentHandler calls showResult while the fragment is still
 * added.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.xyz.dom.R;

import java.lang.ref.WeakReference;

public class OpenResultFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and onCreate, so values written by one are found by the
     * other.
     */
    private static final String KEY_AD_SLOT = StringDecoder.decode("");
    private static final String KEY_AD_ID = StringDecoder.decode("");
    private static final String KEY_SUBTITLE = StringDecoder.decode("");
    private static final String KEY_PACKAGE_NAME = StringDecoder.decode("");
    private static final String KEY_PLACEMENT = StringDecoder.decode("");
    /**
     * The only message FragmentHandler acts on.
     */
    private static final int MSG_SHOW_RESULT = 1;

    private String adSlot;

    private String adId;
    private String subtitleText;

    /**
     * Container for the second ad that showResult loads.
     */
    private ViewGroup adLayout;

    /**
     * Result panel that showResult makes visible.
     */
    private ViewGroup resultView;

    /**
     * Container for the first ad; showResult removes it from its parent.
     */
    private ViewGroup openAdLayout;
    private TextView titleView;
    private TextView subtitleView;

    /**
     * Looks up the level in AppSettings.levels and selects the extra work done in the callbacks.
     */
    private String packageName;

    private String trigger;
    /**
     * FragmentHandler refers to this fragment only weakly, so queued messages do not keep a
     * destroyed fragment reachable.
     */
    private final Handler handler = new FragmentHandler(this);

    /**
     * Values go into the arguments Bundle, which is what onCreate reads. The trigger parameter is
     * stored under KEY_PLACEMENT.
     */
    public static OpenResultFragment newInstance(String slot, String adId, String subtitle, String trigger, String packageName) {
        OpenResultFragment fragment = new OpenResultFragment();
        Bundle args = new Bundle();
        args.putString(KEY_AD_SLOT, slot);
        args.putString(KEY_AD_ID, adId);
        args.putString(KEY_SUBTITLE, subtitle);
        args.putString(KEY_PACKAGE_NAME, packageName);
        args.putString(KEY_PLACEMENT, trigger);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity's layout must contain root_view; otherwise findViewById returns null
        // and setting the colour throws.
        View rootView = requireActivity().findViewById(R.id.root_view);
        rootView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.open_result_background));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, and later calls such as the AppSettings lookup
        // depend on packageName.
        Bundle args = getArguments();
        if (args != null) {
            adSlot = args.getString(KEY_AD_SLOT);
            adId = args.getString(KEY_AD_ID);
            subtitleText = args.getString(KEY_SUBTITLE);
            packageName = args.getString(KEY_PACKAGE_NAME);
            trigger = args.getString(KEY_PLACEMENT);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View backView = view.findViewById(R.id.back_view);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity instead of only removing this fragment.
                requireActivity().finish();
            }
        });

        adLayout = (ViewGroup) view.findViewById(R.id.ad_layout);
        resultView = (ViewGroup) view.findViewById(R.id.result_view);

        openAdLayout = (ViewGroup) view.findViewById(R.id.open_ad_layout);

        titleView = (TextView) view.findViewById(R.id.open_result_title_view);
        subtitleView = (TextView) view.findViewById(R.id.open_result_subtitle_view);

        subtitleView.setText(getString(R.string.release_some_space, subtitleText));

        // The first ad goes into openAdLayout. The tag argument is packageName followed by two
        // decoded suffixes, and the callback carries the slot, which handleAdClose later matches
        // against adSlot.
        AdManager adManager = AdManager.getInstance(view.getContext().getApplicationContext());
        adManager.getAdProvider().showAd(
                requireActivity(),
                adSlot,
                openAdLayout,
                false,
                packageName + StringDecoder.decode("") + StringDecoder.decode(""),
                new AdCallback(this, adSlot),
                packageName
        );
    }

    /**
     * The level stored for packageName decides the outcome, and an absent entry makes the .level
     * access throw. Level 0 always finishes the activity. Level 1 skips the AdManager check and
     * goes straight to the slot test. For example, level 2 with a context, isAdAllowed false and a
     * matching slot posts MSG_SHOW_RESULT.
     */
    private void handleAdClose(String slot) {
        int level = AppSettings.levels.get(packageName).level;

        if (level == 0) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        if (level != 1) {
            // other levels: close the screen when there is no context or the ad manager reports true
            if (getContext() == null || AdManager.getInstance(getContext().getApplicationContext()).isAdAllowed()) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return;
            }
        }

        // only the slot this fragment was opened with shows the result
        if (!TextUtils.equals(slot, adSlot)) {
            return;
        }
        // Posting instead of calling showResult directly defers it to the handler. There the
        // isAdded check drops it if the fragment was detached in the meantime.
        handler.sendEmptyMessage(MSG_SHOW_RESULT);
    }

    private void onAdShow(String slot) {
    }

    public void showResult() {
        // The first ad container is detached before the activity check, so it is removed even when
        // the activity is gone.
        ViewParent adParent = openAdLayout.getParent();
        if (adParent != null) {
            ((ViewGroup) adParent).removeView(openAdLayout);
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        int uiVisibility = decorView.getSystemUiVisibility();
        uiVisibility = uiVisibility | View.SYSTEM_UI_FLAG_VISIBLE;
        decorView.setSystemUiVisibility(uiVisibility);
        // The result panel is shown first. The second ad, using adId and trigger, is requested
        // only when a context is still available.
        resultView.setVisibility(View.VISIBLE);
        Context context = getContext();
        if (context != null) {
            AdManager adManager = AdManager.getInstance(context.getApplicationContext());
            adManager.getAdProvider().showInLayout(activity, adLayout, adId, trigger);
        }
    }

    /**
     * Runs showResult for MSG_SHOW_RESULT only while the weakly held fragment still exists and is
     * added; every other message is ignored.
     */
    public static class FragmentHandler extends Handler {
        private final WeakReference<OpenResultFragment> ref;

        public FragmentHandler(OpenResultFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            OpenResultFragment fragment = ref.get();
            if (fragment == null) {
                return;
            }

            if (msg.what == MSG_SHOW_RESULT && fragment.isAdded()) {
                fragment.showResult();
            }
        }
    }

    /**
     * Holds the fragment weakly together with the slot it was created for. onAdClose and onError
     * both call handleAdClose, so a failed ad leads to the same finish-or-result decision as a
     * closed one.
     */
    public static class AdCallback implements AdManager.AdListener2 {
        private final WeakReference<OpenResultFragment> ref;
        private final String slot;

        public AdCallback(OpenResultFragment fragment, String slot) {
            ref = new WeakReference<>(fragment);
            this.slot = slot;
        }

        @Override
        public void onAdClose() {
            AdLog.log(StringDecoder.decode(""), StringDecoder.decode("") + slot);
            OpenResultFragment fragment = ref.get();
            if (fragment != null) {
                notifyAdClose(fragment, slot);
            }
        }

        @Override
        public void onError(String msg) {
            AdLog.log(StringDecoder.decode(""), StringDecoder.decode("") + msg + StringDecoder.decode("") + slot);
            OpenResultFragment fragment = ref.get();
            if (fragment != null) {
                notifyAdClose(fragment, slot);

                // An extra counted event is tracked only when packageName equals one decoded
                // constant.
                if (StringDecoder.decode("").equals(OpenResultFragment.getPackageName(fragment))) {
                    EventTracker.trackCountedEvent(StringDecoder.decode(""), slot, StringDecoder.decode(""), 1);
                }
            }
        }

        @Override
        public void onAdClicked() {
            // Clicks are handed to AdCallbackHelper with this callback.
            AdCallbackHelper.handleClicked(this);
        }

        @Override
        public void onShow() {
            // notifyShow runs first. The non-null check on the package name keeps the equals calls
            // from throwing. The first matching constant picks one AppSettings handler, a name
            // with no match does nothing, and only the fourth branch also tracks an event.
            OpenResultFragment fragment = ref.get();
            if (fragment != null) {
                notifyShow(fragment, slot);
                if (OpenResultFragment.getPackageName(fragment) != null) {
                    String pkg = OpenResultFragment.getPackageName(fragment);
                    if (pkg.equals(StringDecoder.decode(""))) {
                        AppSettings.getInstance().handleFirst();
                    } else if (pkg.equals(StringDecoder.decode(""))) {
                        AppSettings.getInstance().handleSecond();
                    } else if (pkg.equals(StringDecoder.decode(""))) {
                        AppSettings.getInstance().handleThird();
                    } else if (pkg.equals(StringDecoder.decode(""))) {
                        AppSettings.getInstance().handleFourth();
                        EventTracker.trackKeyedEvent(StringDecoder.decode(""), slot, StringDecoder.decode(""));
                    }
                }
            }
        }

        @Override
        public void onAdLoaded() {
            // Load notifications are handed to AdCallbackHelper with this callback.
            AdCallbackHelper.handleLoaded(this);
        }
    }

    /**
     * AdCallback reads the package name and reaches the private handlers only through these static
     * methods.
     */
    public static String getPackageName(OpenResultFragment fragment) {
        return fragment.packageName;
    }

    public static void notifyAdClose(OpenResultFragment fragment, String id) {
        fragment.handleAdClose(id);
    }

    public static void notifyShow(OpenResultFragment fragment, String id) {
        fragment.onAdShow(id);
    }
}
