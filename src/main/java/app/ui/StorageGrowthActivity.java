package app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.xyz.dom.R;

public class StorageGrowthActivity extends BaseActivity3 {
    private static final long SIZE_LARGE_BYTES  = 500L * 1024 * 1024;
    private static final long SIZE_SMALL_BYTES  = 100L * 1024 * 1024;
    private static final long COUNTDOWN_MS      = 3_000L;
    private static final long TICK_MS           =   1_000L;

    public static final String ARG_STORAGE_SIZE = StringDecoder.decode("");

    private static final String TAG = StorageGrowthActivity.class.getSimpleName();

    private ImageView closeIcon;
    private TextView  confirmText;
    private TextView  contentText;
    private ConstraintLayout dialogLayout;
    private ConstraintLayout extraLayout;
    /** Container where the result fragment is attached after the countdown. */
    public FrameLayout fragmentContainer;
    private boolean fragmentShown;
    private StorageGrowthFragment resultFragment;
    private long storageSize;
    private String adUnitId;
    private CountDownTimer countDownTimer = new CountDownTimer(COUNTDOWN_MS, TICK_MS) {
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
            Bundle fragmentArgs = resultFragment.getArguments();
            fragmentArgs.putBoolean(StringDecoder.decode(""), true);
            showFragment();
        }
    };
    private boolean impressionLogged = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == 26) {
            DeviceStateUtils.exitActivity(this);
        }
        setContentView(R.layout.activity_storage_growth_fast);

        Intent intent = getIntent();
        if (intent != null) {
            storageSize = intent.getLongExtra(ARG_STORAGE_SIZE, 0L);
        }
        initViews();

        long[] stats = DeviceInfo3.getInstance(this).getStorageStats();
        AppSettings.getInstance().saveStorageUsage(stats[2]);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!impressionLogged) {
            EventTracker.trackDefaultFlagEvent(placement);
            impressionLogged = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void initViews() {
        fragmentContainer  = findViewById(R.id.fl_fragment);
        closeIcon      = findViewById(R.id.iv_close);
        confirmText    = findViewById(R.id.tv_confirm);
        contentText    = findViewById(R.id.tv_content);
        adContainer     = findViewById(R.id.fl_ad_container);
        dialogLayout   = findViewById(R.id.cl_dialog);

        String phase = getIntent().getStringExtra(StringDecoder.decode(""));

        // Choose the ad unit by ad type
        adUnitId = (AppSettings.getInstance().getAdType() == 1)
                ? AdManager.getInstance(getApplication()).getAdSettings().bannerAdUnitId
                : AdManager.getInstance(getApplication()).getAdSettings().nativeAdUnitId;

        resultFragment = StorageGrowthFragment.newInstance(
                isExternal,
                getApplicationContext(),
                phase,
                adUnitId, source
        );

        // Shown size: the passed-in size plus an extra amount from randomLong
        long inflated = MemoryUtils.randomLong(SIZE_LARGE_BYTES, SIZE_SMALL_BYTES) + storageSize;
        String content = String.format(
                getString(R.string.storage_growth_fast_dialog_content),
                SizeFormatter.formatBytes(inflated)
        );
        contentText.setText(content);

        closeIcon.setOnClickListener(v -> onCloseClick(phase, v));
        confirmText.setOnClickListener(v -> onConfirmClick(phase, v));

        if (isAdEnabled() && isAdReady()) {
            showFragment();
        } else {
            countDownTimer.start();
        }
    }

    private void onCloseClick(String phase, View v) {
        if (fragmentShown) return;

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        EventTracker.trackDefaultFlagEvent(phase + StringDecoder.decode(""));
        Bundle fragmentArgs = resultFragment.getArguments();
        fragmentArgs.putBoolean(StringDecoder.decode(""), false);
        showFragment();
    }

    private void onConfirmClick(String phase, View v) {
        EventTracker.trackDefaultFlagEvent(phase + StringDecoder.decode(""));
        Bundle fragmentArgs = resultFragment.getArguments();
        fragmentArgs.putBoolean(StringDecoder.decode(""), true);
        showFragment();
    }

    /** Replaces the countdown UI with the result fragment. */
    private void showFragment() {
        if (resultFragment != null && resultFragment.isAdded()) {
            return;
        }

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        fragmentShown = true;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fragment, resultFragment)
                .commitAllowingStateLoss();

        fragmentContainer.setVisibility(View.VISIBLE);
        dialogLayout .setVisibility(View.GONE);
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public void setOrientation() { }

    @Override
    public void onFlowStopped() {
        if (!resultFragment.adShown) {
            finishScene(source, !isExternal);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!isAdReady()) {
            if (AppSettings.getInstance().getAdType() == 1) {
                loadAlternateAd(AdManager.getInstance(getApplication()).getAdSettings().bannerAdUnitId);
            } else {
                loadAd(AdManager.getInstance(getApplication()).getAdSettings().nativeAdUnitId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (fragmentShown) return;

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        EventTracker.trackDefaultFlagEvent(placement + StringDecoder.decode(""));
        Bundle fragmentArgs = resultFragment.getArguments();
        fragmentArgs.putBoolean(StringDecoder.decode(""), false);
        showFragment();
    }
}
