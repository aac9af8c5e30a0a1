/*
 * Shows a dialog-style fragment presenting one app with its icon, an add or replace title, a size
 * and a three-second countdown, with an ad loaded into a container. newInstance stores the AppInfo
 * and source as arguments, and onCreate reads them back. onCreateView then builds the views and
 * starts the countdown, and onActivityCreated loads a banner or a native ad. Closing, tapping the
 * countdown text or letting the countdown run out each log with the source and then call reloadAd,
 * which stops the timer before the base class handles the ad.
 */
package app.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xyz.dom.R;
import com.xyz.dom.bean.AppInfo;

import java.util.Random;

public class PackageAddDialogFragment extends BaseAdFragment {
    public static final String ARG_APP_INFO = StringDecoder.decode("");
    public static final String ARG_SOURCE = StringDecoder.decode("");

    /**
     * The countdown runs for 3,000 ms in total and ticks every 1,000 ms.
     */
    private static final long COUNTDOWN_MS = 3000L;
    private static final long TICK_MS = 1000L;

    private TextView countdownText;
    private LinearLayout contentLayout;
    private FrameLayout adContainer;
    private AppInfo appInfo;
    private String source;
    private RelativeLayout scanningLayout;
    private LinearLayout packLayout;
    private ImageView appIcon;
    private TextView packTitle;
    private TextView packMemory;
    private TextView trashDesc;

    /**
     * One timer per fragment instance. It starts only when appInfo is present, and reloadAd and
     * onDestroyView both cancel it.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(COUNTDOWN_MS, TICK_MS) {
        public String text;
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division plus one rounds the remaining time up; for example, 1,990 ms left
            // gives 1 + 1 = 2, so the label never shows 0 while ticking.
            text = getString(R.string.right_now_deep_clean, millisUntilFinished / 1000 + 1);
            countdownText.setText(text);
        }

        @Override
        public void onFinish() {
            // When the countdown runs out, the fragment moves on the same way as a close or an
            // action tap.
            AppLog.info(logTag, StringDecoder.decode("") + source);
            reloadAd();
        }
    };

    /**
     * Passing the data through arguments lets it survive when the framework recreates the
     * fragment, which it does with the no-argument constructor.
     */
    public static PackageAddDialogFragment newInstance(final AppInfo appInfo, final String source) {
        final PackageAddDialogFragment addDialogFragment = new PackageAddDialogFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_APP_INFO, appInfo);
        args.putString(ARG_SOURCE, source);
        addDialogFragment.setArguments(args);
        return addDialogFragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_package_add_dialog, container, false);

        initViews(root);
        return root;
    }

    /**
     * Called from onCreateView, which runs after onCreate, so appInfo and source have already been
     * read from the arguments.
     */
    private void initViews(View root) {
        countdownText = root.findViewById(R.id.tx_right_now_deep_clean);
        contentLayout = root.findViewById(R.id.ll_content);
        adContainer = root.findViewById(R.id.ad_container);
        scanningLayout = root.findViewById(R.id.scanning_trash_layout);
        packLayout = root.findViewById(R.id.ll_pack_add_replace);
        appIcon = root.findViewById(R.id.iv_app_icon);
        packTitle = root.findViewById(R.id.tx_pack_title);
        packMemory = root.findViewById(R.id.tx_pack_memory);
        countdownText = root.findViewById(R.id.tx_right_now_deep_clean);
        trashDesc = root.findViewById(R.id.trash_anim_desc);


        root.findViewById(R.id.close_btn).setOnClickListener(this::onCloseClick);
        countdownText.setOnClickListener(this::onActionClick);
        contentLayout.setBackgroundResource(R.drawable.bg_white5);
        scanningLayout.setVisibility(View.GONE);
        packLayout.setVisibility(View.VISIBLE);
        trashDesc.setVisibility(View.GONE);
        // Without appInfo the timer never starts and the icon, title and size keep whatever the
        // layout defines.
        if (appInfo != null) {
            countDownTimer.start();
            appIcon.setImageDrawable(appInfo.applicationInfo.loadIcon(requireActivity().getPackageManager()));

            // System apps get the replace string and all others the add string, each filled in
            // with the package name.
            packTitle.setText(String.format(getString(appInfo.isSystemApp ? R.string.pack_replace_with_name : R.string.pack_add_with_name), appInfo.packageName));
            // Without a known size, show a random size between 10 and 99 MB.
            packMemory.setText(SizeFormatter.formatBytes(appInfo.lastUpdateTime <= 0 ? (new Random().nextInt(90) + 10) * 1024 * 1024 : appInfo.lastUpdateTime));
        }

    }

    /**
     * Differs from onActionClick only in the text it logs.
     */
    private void onCloseClick(final View v) {
        AppLog.info(logTag, StringDecoder.decode("") + source);
        reloadAd();
    }

    private void onActionClick(final View v) {
        AppLog.info(logTag, StringDecoder.decode("") + source);
        reloadAd();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An ad type of 1 selects a banner; any other value falls through to a native ad, both
        // loaded into adContainer.
        if (AppSettings.getInstance().getDialogAdType() == 1) {
            loadBannerAd(AdManager.getInstance(requireActivity()).getAdSettings().bannerAdConfig, adContainer, source);
        }else {
            loadNativeAd(AdManager.getInstance(requireActivity()).getAdSettings().nativeAdConfig, adContainer, source);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, appInfo and source stay null, and initViews then skips the timer and
        // the app details.
        if (getArguments() != null) {
            appInfo = getArguments().getParcelable(ARG_APP_INFO);
            source = getArguments().getString(ARG_SOURCE);
        }
    }

    @Override
    public void reloadAd() {
        // Cancelling first stops a running timer from reaching onFinish and calling reloadAd a
        // second time.
        countDownTimer.cancel();

        super.reloadAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from writing to countdownText after the view has been torn down.
        countDownTimer.cancel();
    }
}
