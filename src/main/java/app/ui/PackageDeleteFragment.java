/*
 * Shows a cleaning message with the package name highlighted and plays a one-shot Lottie
 * animation, then swaps in a finished message in a second colour. newInstance puts the arguments
 * in a Bundle and onCreate reads them back. onCreateView inflates the layout, and bindViews sets
 * the first text and starts playback. When the animation ends, the listener rewrites the text
 * through the static updateContent helper.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.Spannable;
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

public class PackageDeleteFragment extends Fragment {
    // 定义参数 key
    public static final String ARG_PACKAGE = StringDecoder.decode("");
    public static final String ARG_TITLE = StringDecoder.decode("");

    private LottieAnimationView animationView;
    private TextView contentView;
    private String packageName; // 接收传入的包名
    private String title; // 接收传入的标题
    private boolean showResult;

    public PackageDeleteFragment() {
        // Required empty constructor
    }

    // 静态工厂方法
    public static PackageDeleteFragment newInstance(String title, String packageName, boolean showResult) {
        // Values go into the arguments Bundle so they survive the system recreating the fragment.
        PackageDeleteFragment fragment = new PackageDeleteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_PACKAGE, packageName);
        args.putBoolean(StringDecoder.decode(""), showResult);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, packageName, title and showResult keep their default values.
        if (getArguments() != null) {
            packageName = getArguments().getString(ARG_PACKAGE);
            title = getArguments().getString(ARG_TITLE);
            showResult = getArguments().getBoolean(StringDecoder.decode(""));
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_package_del, container, false);

        bindViews(view);

        return view;
    }

    private void bindViews(View view) {
        animationView = view.findViewById(R.id.lav_anim);
        contentView = view.findViewById(R.id.tv_content);

        // 设置初始文本
        setHighlightedText(R.string.clean_rubbish_content_cleaning, packageName, R.color.color_EB3223);

        // Runs only after both views are found, since playback and the later text update use them.
        startAnimation();
    }

    private void startAnimation() {
        // 设置动画
        animationView.setAnimation(StringDecoder.decode(""));
        // Image assets for the animation are loaded from a decoded folder name in the app's
        // assets.
        animationView.setImageAssetsFolder(StringDecoder.decode(""));

        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束后更新内容
                if (getView() != null) {
                    // The getView check keeps the text from being updated after the fragment's
                    // view is destroyed.
                    updateContent(PackageDeleteFragment.this, R.string.clean_rubbish_content, getPackageName(PackageDeleteFragment.this), R.color.color_5EAF33);
                }
            }
        });

        // Zero repeats means the animation plays once, so onAnimationEnd fires once for each
        // playback.
        animationView.setRepeatCount(0);
        animationView.playAnimation();
    }

    private void setHighlightedText(@StringRes int fullTextResId, String highlightStr,
                                    @ColorRes int colorResId) {
        // 直接将 highlightStr 传入 format 方法
        String fullText = getString(fullTextResId, highlightStr);

        // 查找 highlightStr 的位置
        int start = fullText.indexOf(highlightStr);
        // Only the first occurrence is coloured: if the formatted text is "Cleaning com.a" and
        // highlightStr is "com.a", start is 9 and end is 14.
        int end = start + highlightStr.length();

        SpannableString spannableString = new SpannableString(fullText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                ContextCompat.getColor(contentView.getContext(), colorResId)
        );
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge of
        // the span.
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentView.setText(spannableString);
    }

    public static String getPackageName(PackageDeleteFragment fragment) { return fragment.packageName; }
    /**
     * These static helpers give the anonymous animator listener access to this fragment's private
     * field and method through an explicit fragment reference.
     */
    public static void updateContent(PackageDeleteFragment fragment,int stringResId, String highlightStr, int colorResId) {
        fragment.setHighlightedText(stringResId, highlightStr, colorResId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null if onCreateView never ran; cancelling stops playback when the view is torn down.
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }
}
