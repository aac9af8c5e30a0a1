package app.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xyz.dom.R;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog fragment warning about fast storage growth, with a countdown and an ad slot.
 */
public class StorageGrowthDialog extends BaseAdFragment {
    private static final long COUNTDOWN_MS      = 3_000L;
    private static final long TICK_MS           =   1_000L;

    private static final long SIZE_LARGE_BYTES  = 500L * 1024 * 1024;
    private static final long SIZE_SMALL_BYTES  = 100L * 1024 * 1024;

    public static final String ARG_STORAGE_SIZE = StringDecoder.decode("");

    private static final String TAG = StorageGrowthDialog.class.getSimpleName();
    private ImageView closeIcon;
    private TextView  confirmText;
    private TextView  contentText;
    public FrameLayout adContainer;
    /** Starting size passed in when the dialog is created. */
    private long storageSize;

    private final CountDownTimer countDownTimer = new CountDownTimer(COUNTDOWN_MS, TICK_MS) {
        private String text;

        @Override
        public void onTick(long millisUntilFinished) {
            long seconds = millisUntilFinished / 1000 + 1;
            text = getString(R.string.right_now_deep_clean, seconds);
            confirmText.setText(text);
        }

        @Override
        public void onFinish() {
            EventTracker.trackDefaultFlagEvent(placement + StringDecoder.decode(""));
            AppLog.info(TAG, StringDecoder.decode("") + placement);
            reloadAd();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_storage_growth_fast, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        countDownTimer.cancel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        placement = StringDecoder.decode("");

        Bundle args = getArguments();
        if (args != null) {
            storageSize = args.getLong(ARG_STORAGE_SIZE, 0L);
        }
    }

    public static StorageGrowthDialog newInstance(long storageSize) {
        StorageGrowthDialog dialog = new StorageGrowthDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_STORAGE_SIZE, storageSize);
        dialog.setArguments(args);
        return dialog;
    }

    private void initViews(@NotNull View view) {
        closeIcon = view.findViewById(R.id.iv_close);
        confirmText = view.findViewById(R.id.tv_confirm);
        contentText = view.findViewById(R.id.tv_content);
        adContainer = view.findViewById(R.id.fl_ad_container);

        // Shown size: the passed-in size plus an extra amount from randomLong
        long inflated = MemoryUtils.randomLong(SIZE_LARGE_BYTES, SIZE_SMALL_BYTES) + storageSize;
        String content = String.format(
                getString(R.string.storage_growth_fast_dialog_content),
                SizeFormatter.formatBytes(inflated)
        );
        contentText.setText(content);

        closeIcon.setOnClickListener(this::onCloseClick);
        confirmText.setOnClickListener(this::onConfirmClick);

        if (AppSettings.getInstance().getAdType() == 1) {
            loadBannerAd(AdManager.getInstance(requireActivity()).getAdSettings().bannerAdUnitId, adContainer, placement);
        } else {
            loadNativeAd(AdManager.getInstance(requireActivity()).getAdSettings().nativeAdUnitId, adContainer, placement);
        }

        countDownTimer.start();
    }

    private void onCloseClick(View v) {
        EventTracker.trackDefaultFlagEvent(placement + StringDecoder.decode(""));
        AppLog.info(TAG, StringDecoder.decode("") + placement);
        reloadAd();
    }

    private void onConfirmClick(View v) {
        EventTracker.trackDefaultFlagEvent(placement + StringDecoder.decode(""));
        AppLog.info(TAG, StringDecoder.decode("") + placement);
        reloadAd();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        long[] stats = DeviceInfo3.getInstance(requireActivity()).getStorageStats();
        AppSettings.getInstance().saveStorageUsage(stats[2]);
    }

    @Override
    public void reloadAd() {
        countDownTimer.cancel();
        super.reloadAd();
    }
}
