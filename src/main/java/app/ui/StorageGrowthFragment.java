/*
 * Shows a result screen with an ad container and a content area that holds a Lottie animation and
 * a randomly generated size figure. newInstance packs its flags and texts into arguments.
 * onViewCreated finds the views, fixes the size text once, and then either hides the content or
 * plays the animation, depending on inherited ad flags. The base class reads its ad placement,
 * position, container and texts through the overridden getters. onFirstShow calls scheduleNext,
 * and onAdFinished hides the content.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.xyz.dom.R;

import org.jetbrains.annotations.NotNull;

public class StorageGrowthFragment extends AdBaseFragment {
    public FrameLayout adContainer;
    public ConstraintLayout contentLayout;
    private LottieAnimationView animView;
    private TextView contentText;
    private String sizeText;
    private String message;

    /**
     * Each value is stored under a decoded key; context is only a parameter here.
     */
    public static StorageGrowthFragment newInstance(boolean scanFile, Context context, String title, String category, String source) {
        StorageGrowthFragment frag = new StorageGrowthFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(""), scanFile);
        bundle.putString(StringDecoder.decode(""), title);
        bundle.putString(StringDecoder.decode(""), category);
        bundle.putString(StringDecoder.decode(""), source);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public String getAdPlacement() {
        // scene is an inherited field, so the placement is whatever the base class set.
        return scene;
    }

    @Override
    public String getAdPosition() {
        return AdManager.getInstance(requireContext()).getAdSettings().storageGrowthAdPosition;
    }

    @Override
    public void onFirstShow() {
        scheduleNext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_storage_growth_fast, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // animView is null if onViewCreated never ran, hence the check before cancelling the
        // infinite animation.
        if (animView != null) animView.cancelAnimation();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adContainer = view.findViewById(R.id.fl_ad_container);
        contentLayout = view.findViewById(R.id.cl_content);
        animView = view.findViewById(R.id.lav_anim);
        contentText = view.findViewById(R.id.tv_content);
        // Called for its side effect: it fills sizeText before getCategory and updateContent read
        // it.
        getExtraInfo();
        // When ads are allowed the content area is hidden right away; otherwise closable decides
        // between playing the animation and hiding it.
        if (isAdAllowed()) {
            contentLayout.setVisibility(View.GONE);
        } else {
            if (closable) {
                playAnimation();
            } else {
                contentLayout.setVisibility(View.GONE);
                // delay is inherited; setting it to 0 applies only on the path where the content
                // is hidden without animation.
                delay = 0;
            }
        }
    }

    @Override
    public FrameLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public String getExtraInfo() {
        if (sizeText == null) {
            // Gives a value in [5, 300): a random 0.5 makes 5 + 147.5 = 152.5, which is then
            // formatted with a decoded pattern and suffix. The result is cached, so later calls
            // return the same text.
            sizeText = String.format(StringDecoder.decode(""), 5 + 295 * Math.random()) + StringDecoder.decode("");
        }
        return sizeText;
    }

    @Override
    public String getCategory() {
        // Reads sizeText directly, so it is null here if getExtraInfo has not yet run.
        return getString(R.string.release_some_space, sizeText);
    }

    @Override
    public String getSource() {
        return getString(R.string.clean_rubbish);
    }

    @Override
    public String getTitle() {
        return getString(R.string.open_result_title);
    }

    @Override
    public void onAdFinished() {
        contentLayout.setVisibility(View.GONE);
    }

    private void playAnimation() {
        // adMode picks which of two animation and image-folder pairs to load; each name is
        // decoded.
        if (adMode) {
            animView.setAnimation(StringDecoder.decode(""));
            animView.setImageAssetsFolder(StringDecoder.decode(""));
        } else {
            animView.setAnimation(StringDecoder.decode(""));
            animView.setImageAssetsFolder(StringDecoder.decode(""));
        }
        // This path always passes true, so the content uses the red color and the clean-now
        // string.
        updateContent(true);
        // Repeats until cancelled, which happens in onDestroyView.
        animView.setRepeatCount(ValueAnimator.INFINITE);
        animView.playAnimation();
    }

    private void updateContent(boolean scanFile) {
        message = scanFile ? getString(R.string.clean_rubbish_now, sizeText) : getString(R.string.memory_too_much_dialog_content, sizeText);
        // Takes the first occurrence of sizeText in the message as the span range.
        int start = message.indexOf(sizeText);
        int end = start + sizeText.length();
        SpannableString ss = new SpannableString(message);
        // true colors the size red with the clean-now text; false colors it green with the memory
        // text.
        if (scanFile) {
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_EB3223)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_5EAF33)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentText.setText(ss);
    }
}
