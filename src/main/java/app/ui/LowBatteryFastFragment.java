/*
 * Fragment on top of AdBaseFragment that inflates a content area and an ad container. Depending on
 * flags from the base class, it either hides the content or plays a looping Lottie animation with
 * a status message. getExtraInfo creates a random count between 3 and 19 once, and getCategory and
 * the status text both use it, so they show the same number. The other overrides give
 * AdBaseFragment the ad container, an ad position from the AdManager settings, and the title and
 * source strings.
 */
package app.ui;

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

public class LowBatteryFastFragment extends AdBaseFragment {

    public ConstraintLayout contentLayout;
    public FrameLayout adContainer;

    private TextView statusText;
    private LottieAnimationView animationView;
    private String statusMessage;

    private String randomCount;

    /**
     * The four values go into the arguments Bundle, so they survive the fragment being recreated
     * by the system.
     */
    public static LowBatteryFastFragment newInstance(boolean closable, Context context, String slot,
                                                     String text, String placement) {
        LowBatteryFastFragment fragment = new LowBatteryFastFragment();
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(""), closable);
        args.putString(StringDecoder.decode(""), slot);
        args.putString(StringDecoder.decode(""), text);
        args.putString(StringDecoder.decode(""), placement);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FrameLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public String getAdPosition() {
        // Read from the AdManager settings on each call; requireContext throws if the fragment is
        // not attached.
        return AdManager.getInstance(requireContext()).getAdSettings().lowBatteryFastPosition;
    }

    @Override
    public String getTitle() {
        return getString(R.string.save_battery_opend);
    }

    @Override
    public String getCategory() {
        // Uses randomCount as it stands. It is null until getExtraInfo has run, which
        // onViewCreated ensures happens.
        return getString(R.string.closed_app_num, randomCount);
    }

    @Override
    public String getSource() {
        return getString(R.string.unlock_boot_app_btn_text_battery);
    }

    @Override
    public String getAdPlacement() {
        return scene;
    }

    @Override
    public void onAdFinished() {
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFirstShow() {
        scheduleNext();
    }

    @Override
    public String getExtraInfo() {
        if (randomCount == null) {
            // Math.random() is in [0, 1), so the expression lies in [3, 20) and the int cast gives
            // 3 to 19. For example, 0.5 gives 11.5, stored as "11". Because the value is set only
            // once, later calls return the same string.
            randomCount = String.valueOf((int) (Math.random() * 17 + 3));
        }
        return randomCount;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_low_battery_fast, container, false);
    }

    /**
     * The animation repeats forever, so it is cancelled when the view is destroyed to stop it
     * running on a detached view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adContainer = view.findViewById(R.id.fl_ad_container);
        contentLayout = view.findViewById(R.id.cl_content);
        animationView = view.findViewById(R.id.lav_anim);
        statusText = view.findViewById(R.id.tv_content);
        // Called only so that randomCount is set before any text that uses it is built.
        getExtraInfo();

        // There are three outcomes. When ads are allowed, the content is hidden. Otherwise a
        // closable screen plays the animation, and a non-closable one hides the content and sets
        // delay to 0.
        if (isAdAllowed()) {
            contentLayout.setVisibility(View.GONE);
        } else if (closable) {
            playAnimation();
        } else {
            contentLayout.setVisibility(View.GONE);
            delay = 0;
        }
    }

    private void playAnimation() {
        // adMode only selects which animation file and image folder are loaded; the status text
        // and the looping are the same in both cases.
        if (adMode) {
            animationView.setAnimation(StringDecoder.decode(""));
            animationView.setImageAssetsFolder(StringDecoder.decode(""));
        } else {
            animationView.setAnimation(StringDecoder.decode(""));
            animationView.setImageAssetsFolder(StringDecoder.decode(""));
        }
        updateStatus(true);
        // -1 repeats the animation forever
        animationView.setRepeatCount(-1);
        animationView.playAnimation();
    }

    /**
     * true shows the plain in-progress message. false builds the count message and colours only
     * the digits of randomCount.
     */
    private void updateStatus(boolean isFirst) {
        if (isFirst) {
            statusMessage = getString(R.string.save_batterying);
            statusText.setText(statusMessage);
        } else {

            statusMessage = getString(R.string.closed_app_num, randomCount);
            // The span covers the first occurrence of the count; for example, a count of "7" found
            // at index 4 gives a span from 4 to 5.
            int start = statusMessage.indexOf(randomCount);
            int end = start + randomCount.length();

            SpannableString spannableString = new SpannableString(statusMessage);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.color_5EAF33));
            spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusText.setText(spannableString);
        }
    }
}
