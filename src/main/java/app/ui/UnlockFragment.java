/*
 * Plays a Lottie animation next to a text line that highlights the content string. onCreate reads
 * content and autoDismiss from the arguments that newInstance puts in. onCreateView inflates the
 * layout, and bindViews shows the in-progress text in one highlight color and starts the animation
 * once. When the animation ends and the fragment still has a view, the text is replaced by the
 * finished message, highlighted in another color.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.xyz.dom.R;

public class UnlockFragment extends Fragment {
    public static final String ARG_CONTENT = StringDecoder.decode("");
    private TextView contentText;
    private LottieAnimationView animationView;
    private String content;
    private boolean autoDismiss;

    /**
     * Needs content to be set already by onCreate, because the first highlight uses it.
     */
    private void bindViews(View view) {
        animationView = view.findViewById(R.id.lav_anim);
        contentText = view.findViewById(R.id.tv_content);
        setHighlightedText(R.string.clean_rubbish_content_cleaning, content, R.color.color_EB3223);
        startAnimation();

    }

    /**
     * The values go into the arguments Bundle rather than fields, so they survive when the system
     * re-creates the fragment.
     */
    public static UnlockFragment newInstance(String content, boolean autoDismiss) {
        UnlockFragment fragment = new UnlockFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CONTENT, content);
        bundle.putBoolean(StringDecoder.decode(""), autoDismiss);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void startAnimation() {
        animationView.setAnimation(StringDecoder.decode(""));
        animationView.setImageAssetsFolder(StringDecoder.decode(""));
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // getView returns null once the view is destroyed, so the update is skipped if the
                // animation ends after that.
                if (getView() != null) {
                    setHighlightedText(R.string.clean_rubbish_content, content, R.color.color_5EAF33);
                }

            }
        });
        // A repeat count of 0 plays the animation once, so onAnimationEnd fires a single time.
        animationView.setRepeatCount(0);
        animationView.playAnimation();

    }

    private void setHighlightedText(@StringRes int stringResId, String highlight, @ColorRes int colorResId) {
        // The string resource formats highlight into its placeholder, and indexOf then finds the
        // first occurrence to place the color. Example: in "Cleaning 12 MB now" with highlight "12
        // MB", start is 9 and end is 14. highlight must be non-null.
        String text = getString(stringResId, highlight);
        int start = text.indexOf(highlight);
        int end = start + highlight.length();
        SpannableString spannableString = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the colored range.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(contentText.getContext(), colorResId)), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(spannableString);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            content = bundle.getString(ARG_CONTENT);
            autoDismiss = bundle.getBoolean(StringDecoder.decode(""));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unlock, container, false);
        bindViews(view);
        return view;
    }
}
