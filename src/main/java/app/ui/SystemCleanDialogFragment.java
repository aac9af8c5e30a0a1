package app.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.xyz.dom.R;

public class SystemCleanDialogFragment extends PlaceholderFragment {
    public ImageView tipsIcon;
    public ImageView closeIcon;

    public TextView systemTipsText;
    public TextView findRubbishLeft;
    public TextView findRubbishMemory;
    public TextView findRubbishRight;

    public TextView deepCleanButton;
    public RelativeLayout scanningTrashLayout;
    public LottieAnimationView animationView;
    public RelativeLayout trashDataLayout;
    public TextView trashNumText;
    public TextView trashUnit;
    public TextView trashAnimDesc;
    public FrameLayout adContainer;
    /**
     * Counter 动画
     */
    private ValueAnimator countAnimator;
    private ValueAnimator cleanAnimator;
    private int trashCount = 0;

    private void startCountAnimation(int from, int to, int duration) {
        countAnimator = ValueAnimator.ofInt(from, to);
        countAnimator.setDuration(duration);
        trashAnimDesc.setVisibility(View.VISIBLE);
        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) countAnimator.getAnimatedValue();
                String noString = DeviceUtils2.padSingleDigit(String.valueOf(value));
                trashNumText.setText(noString);
            }
        });
        countAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (checkAttached(SystemCleanDialogFragment.this)) {
                    trashAnimDesc.setText(getResources().getString(R.string.clean_desc_scanning));
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                MainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runCleanAnimation(SystemCleanDialogFragment.this, getTrashCount(SystemCleanDialogFragment.this), 0, 1000);
                    }
                }, 0L);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        countAnimator.start();
    }

    private boolean isAttachedToActivity() {
        return isAdded() && getActivity() != null;
    }

    private void startCleanAnimation(int from, int to, int duration) {
        cleanAnimator = ValueAnimator.ofInt(from, to);
        cleanAnimator.setDuration(duration);
        cleanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

            }
        });
        cleanAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (checkAttached(SystemCleanDialogFragment.this)) {
                    trashAnimDesc.setText(getResources().getString(R.string.cleaning_anim_desc));
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (checkAttached(SystemCleanDialogFragment.this)) {
                    trashDataLayout.setVisibility(View.GONE);
                    String desc = getResources().getString(R.string.cleaning_done_desc, trashCount + "");
                    SpannableString ss1 = new SpannableString(desc);
                    ss1.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))), desc.length() - (trashCount + "").length() - 3, desc.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    trashAnimDesc.setText(ss1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        cleanAnimator.start();
    }

    public static int getTrashCount(SystemCleanDialogFragment fragment) {
        return fragment.trashCount;
    }

    public static void runCountAnimation(SystemCleanDialogFragment fragment, int from, int to, int duration) {
        fragment.startCountAnimation(from, to, duration);
    }

    public static ValueAnimator getCountAnimator(SystemCleanDialogFragment fragment) {
        return fragment.countAnimator;
    }

    public static boolean checkAttached(SystemCleanDialogFragment fragment) {
        return fragment.isAttachedToActivity();
    }

    public static void runCleanAnimation(SystemCleanDialogFragment fragment, int from, int to, int duration) {
        fragment.startCleanAnimation(from, to, duration);
    }

    public void startDeepClean() {
        tipsIcon.setVisibility(View.GONE);
        systemTipsText.setVisibility(View.GONE);
        findRubbishLeft.setVisibility(View.GONE);
        findRubbishMemory.setVisibility(View.GONE);
        findRubbishRight.setVisibility(View.GONE);
        deepCleanButton.setVisibility(View.GONE);
        scanningTrashLayout.setVisibility(View.VISIBLE);
        trashDataLayout.setVisibility(View.VISIBLE);

        animationView.setAnimation(StringDecoder.decode(""));
        animationView.setImageAssetsFolder(StringDecoder.decode(""));
        animationView.playAnimation();
        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedFraction() > 0.7f) {
                    if (View.GONE != trashDataLayout.getVisibility()) {
                        trashDataLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                trashDataLayout.setVisibility(View.VISIBLE);
                runCountAnimation(SystemCleanDialogFragment.this, 0, getTrashCount(SystemCleanDialogFragment.this), 1800);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                trashDataLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationView.playAnimation();
    }

    public void showAd(String scene) {
        AdManager adManager = AdManager.getInstance(getActivity());
        AdManager.AdProvider adProvider = adManager.getAdProvider();
        if (adProvider != null) {
           adProvider.showAd(
                getActivity(),
                scene,
                adContainer,
                false,StringDecoder.decode(""),
                null,StringDecoder.decode(""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_system_a_dialog, container, false);
        tipsIcon = rootView.findViewById(R.id.iv_tips);
        closeIcon = rootView.findViewById(R.id.iv_close);
        systemTipsText = rootView.findViewById(R.id.tx_system_tips);
        findRubbishLeft = rootView.findViewById(R.id.tv_find_rubbish_left);
        findRubbishMemory = rootView.findViewById(R.id.tv_find_rubbish_memory);
        findRubbishRight = rootView.findViewById(R.id.tv_find_rubbish_right);
        deepCleanButton = rootView.findViewById(R.id.tx_right_now_deep_clean);
        scanningTrashLayout = rootView.findViewById(R.id.scanning_trash_layout);
        animationView = rootView.findViewById(R.id.animation_view);
        trashDataLayout = rootView.findViewById(R.id.trash_data);
        trashNumText = rootView.findViewById(R.id.trash_num);
        trashUnit = rootView.findViewById(R.id.trash_unit);
        adContainer = rootView.findViewById(R.id.ad_container);
        trashAnimDesc = rootView.findViewById(R.id.trash_anim_desc);
        scanningTrashLayout.setVisibility(View.GONE);

        trashCount = DeviceUtils2.getRandomDelay();
        trashUnit.setText(StringDecoder.decode(""));
        findRubbishMemory.setText(trashCount + StringDecoder.decode(""));
        deepCleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDeepClean();
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackSingleEvent(StringDecoder.decode(""));
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }

}
