package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.xyz.dom.R;

@Deprecated
public class SpeedUpActivity extends BaseSceneDialogActivity {
    private int targetProgress;

    private void initState() {
        targetProgress = DeviceUtils2.estimateProcessCount(this);
        titleView.setVisibility(View.GONE);
        subtitleView.setVisibility(View.GONE);
        if (!getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
            AppSettings.getInstance().updateSpeedUpState();
            AppSettings.getInstance().recordSceneShown(logTag);
        }
    }

    private void startCountAnimation(int target) {
        ValueAnimator animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(1050);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                actionView.setText(getString(R.string.speed_up_desc, String.valueOf(valueAnimator.getAnimatedValue()) + StringDecoder.decode("") + targetProgress));
            }
        });
        animator.start();
    }

    public void startScanning(String animation, String imagesFolder) {
        actionView.setText(R.string.clean_desc_scanning);
        loadingAnimation.setAnimation(animation);
        loadingAnimation.setImageAssetsFolder(imagesFolder);
        loadingAnimation.addAnimatorListener(new AnimatorListenerAdapter() {

            public void onAnimationEnd(Animator animator) {
                actionView.setText(R.string.speed_up_done_desc);
                constraintLayout.postDelayed(new Runnable() {

                    public void run() {
                        onBackPressed();
                    }
                }, 1000);
            }

            public void onAnimationStart(Animator animator) {
                startCountAnimation(targetProgress);
            }
        });
        loadingAnimation.playAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (AppSettings.getInstance().getResultAdStyle() == 1) {
            showNativeAd(AdManager.getInstance(this).getAdSettings().nativeAdId);
        } else {
            showBannerAd(AdManager.getInstance(this).getAdSettings().bannerAdId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            DeviceStateUtils.exitActivity(this);
        }
        initState();
        startScanning(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
