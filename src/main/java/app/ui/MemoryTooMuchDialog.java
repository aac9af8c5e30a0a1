/*
 * A fragment that shows a cleaning message while a Lottie animation plays once. When the animation
 * ends, it replaces the message with a formatted string in which the text passed to newInstance is
 * drawn in a highlight colour. Arguments arrive only through newInstance and are read in onCreate;
 * the static accessors let the anonymous animation listener reach the private text and the
 * highlight method.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.xyz.dom.R;

// 内存占用过多提示对话框
public class MemoryTooMuchDialog extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreate for the text that is highlighted.
     */
    public static final String ARG_TEXT = StringDecoder.decode("");

    private TextView contentView;
    private String contentText;
    private boolean autoClose;
    private LottieAnimationView animView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, contentText stays null and showHighlightedText later gets null, which
        // indexOf does not accept.
        Bundle args = getArguments();
        if (args != null) {
            contentText = args.getString(ARG_TEXT);
            autoClose = args.getBoolean(StringDecoder.decode(""));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_memory_too_much, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        animView = view.findViewById(R.id.lav_anim);
        contentView = view.findViewById(R.id.tv_content);
        // Placeholder text shown until the animation ends.
        contentView.setText(R.string.memory_too_much_dialog_content_cleaning);
        startAnimation();
    }

    // 启动Lottie动画，结束后展示高亮文字
    private void startAnimation() {
        animView.setAnimation(StringDecoder.decode(""));
        animView.setImageAssetsFolder(StringDecoder.decode(""));
        // A repeat count of 0 plays the animation once, so onAnimationEnd fires after a single
        // run.
        animView.setRepeatCount(0);

        animView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The fragment may be detached by the time the animation ends; getString and
                // getColor need a context.
                if (getContext() == null) {
                    return;
                }
                applyText(MemoryTooMuchDialog.this, getContentText(MemoryTooMuchDialog.this));
            }
        });

        animView.playAnimation();
    }

    private void showHighlightedText(String num) {
        String fullText = getString(R.string.memory_too_much_dialog_content, num);
        // Highlights the first occurrence of num; for "Freed 512MB" with num "512MB", start is 6
        // and end is 11.
        int start = fullText.indexOf(num);
        int end = num.length() + start;
        SpannableString spannable = new SpannableString(fullText);
        int color = ContextCompat.getColor(getContext(), R.color.color_5EAF33);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the colour does not spread to text inserted
        // at either edge.
        spannable.setSpan(new ForegroundColorSpan(color), start, end, 33);
        contentView.setText(spannable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the listener from touching views after they are destroyed.
        if (animView != null) {
            animView.cancelAnimation();
        }
    }

    // 工厂方法，创建实例并设置参数
    public static MemoryTooMuchDialog newInstance(String text, boolean buttonOnly) {
        MemoryTooMuchDialog dialog = new MemoryTooMuchDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        // Stored under the same key that onCreate reads into autoClose.
        args.putBoolean(StringDecoder.decode(""), buttonOnly);
        dialog.setArguments(args);
        return dialog;
    }

    // 访问内部字段 contentText
    public static String getContentText(MemoryTooMuchDialog dialog) {
        return dialog.contentText;
    }

    // 调用 showHighlightedText
    public static void applyText(MemoryTooMuchDialog dialog, String text) {
        dialog.showHighlightedText(text);
    }
}
