/*
 * Shows an ad dialog variant that plays a Lottie animation, hosts an ad in a frame container, and
 * fills its content text with a random number once the animation ends. newInstance puts a flag and
 * three strings into the fragment's Bundle and keeps the Context in a static field. The overridden
 * hooks give the AbDialogFragment2 base class the ad unit id, the container, the scene and empty
 * text strings. onViewCreated must find the views before startAnimation runs, because the
 * end-of-animation listener writes into contentText.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.xyz.dom.R;

public class AbDialogStyleBFragment extends AbDialogFragment2 {

    private LottieAnimationView animationView;
    private FrameLayout adContainer;
    private ConstraintLayout contentLayout;
    private TextView contentText;
    private ImageView closeButton;
    /**
     * Static, so every instance shares it, and it holds whatever Context the latest newInstance
     * call passed; getAdUnitId reads it instead of the fragment's own context.
     */
    private static Context appContext;

    /**
     * Set only in the animation-end listener, so it stays null until the animation has finished at
     * least once.
     */
    private String randomNumber;

    /**
     * Click handler attached to closeButton in onViewCreated; it dismisses the dialog first and
     * then records a tracking event built from two encoded strings.
     */
    private void onCloseClick(View view) {
        dismissDialog();
        EventTracker.trackPairEvent(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static AbDialogStyleBFragment newInstance(boolean isAllAd, Context context, String title, String subtitle, String buttonText) {
        // Only the flag and the three strings go into the Bundle; the Context is kept in the
        // static appContext instead.
        appContext = context;
        AbDialogStyleBFragment fragment = new AbDialogStyleBFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(""), isAllAd);
        bundle.putString(StringDecoder.decode(""), title);
        bundle.putString(StringDecoder.decode(""), subtitle);
        bundle.putString(StringDecoder.decode(""), buttonText);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void startAnimation() {
        animationView.setAnimation(StringDecoder.decode(""));
        animationView.setImageAssetsFolder(StringDecoder.decode(""));
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // getString below needs the fragment to be attached; a null context means it has
                // been detached, so the text update is skipped.
                if (AbDialogStyleBFragment.this.getContext() == null) {
                    return;
                }
                // Random value between 5 and 49 shown once the animation finishes
                randomNumber = String.valueOf((int) (5.0 + Math.random() * 45.0));
                // The number is formatted into the string resource; for example a random draw of
                // 0.5 gives 5 + 22.5 = 27.5, which the int cast truncates to 27.
                contentText.setText(getString(R.string.scene_style_a_anim_end_text, randomNumber));
            }
        });
        animationView.playAnimation();
    }

    @Override
    public String getAdUnitId() {
        return AdManager.getInstance(appContext).getAdSettings().adUnitId;
    }

    @Override
    public String getBottomText() {
        return "";
    }

    @Override
    public void prepareAndLoadAd() {
        // When allAd is set, the primary scene replaces activeScene before loading; otherwise
        // activeScene keeps its current value, and loadAd receives adScene in both cases.
        if (allAd) {
            activeScene = primaryScene;
        }
        loadAd(getAdScene());
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this fragment as style 02 and enables the inherited back-press callback.
        this.abStyle = AppSettings.AbStyle.AB_STYLE_02;
        backPressedCallback.setEnabled(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ab_dialog_style_b, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view is looked up before startAnimation, since its listener writes to contentText.
        animationView = view.findViewById(R.id.lav_ab_anim);
        adContainer = view.findViewById(R.id.fl_ad_container);
        contentLayout = view.findViewById(R.id.cl_content);
        contentText = view.findViewById(R.id.tv_content);
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this::onCloseClick);
        startAnimation();
    }

    @Override
    public FrameLayout getAdContainer() {
        return adContainer;
    }

    /**
     * These text getters return empty strings because this layout shows its text through
     * contentText.
     */
    @Override
    public String getContentText() {
        return "";
    }

    @Override
    public String getSubContentText() {
        return "";
    }

    @Override
    public String getButtonText() {
        return "";
    }

    @Override
    public void hideContent() {
        // GONE removes the content block from layout, not just from sight.
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public String getAdScene() {
        return adScene;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback when the view is torn down; the null check covers the field never having
        // been assigned.
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }
}
