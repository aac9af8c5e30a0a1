/*
 * Shows an ad-bearing dialog that names a path and a size text, with a countdown on the confirm
 * button. newInstance stores the path in the arguments and onCreate reads it back. onCreateView
 * inflates the layout, initViews wires the buttons and showContent starts the timer and builds the
 * styled text. onActivityCreated loads a banner or native ad into the container. Confirm, close
 * and the end of the timer all lead to reloadAd, which stops the timer before the base reload.
 */
package app.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.xyz.dom.R;
import com.xyz.dom.widget.RippleTextView;

public class PackageDeleteDialog extends BaseAdFragment {
    /**
     * 50 * 1024 = 51200, passed with SIZE_STEP to MemoryUtils.randomSizeText.
     */
    private static final long SIZE_BYTES = 50 * 1024;
    private static final long SIZE_STEP = 50;
    private static final long COUNTDOWN_MILLIS = 3000;
    private static final long TICK_MILLIS = 1000;

    public static final String ARG_PATH = StringDecoder.decode("");

    private TextView titleView;
    private RippleTextView confirmButton;
    private TextView contentView;
    private ViewGroup adContainer;

    private String path;

    /**
     * Runs 3000 ms and ticks about every 1000 ms; the same instance is restarted each time
     * showContent runs.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, TICK_MILLIS) {
        public String text;

        @Override
        public void onTick(long millisUntilFinished) {
            // Adding 1 shows whole seconds left, rounded up: 2999 ms shows 3, 1999 shows 2, 999
            // shows 1.
            text = getString(R.string.clean_rubbish_dialog_confirm, millisUntilFinished / 1000 + 1);
            confirmButton.setText(text);
        }

        @Override
        public void onFinish() {
            // The event name is placement plus a decoded suffix; reloadAd then stops the timer.
            EventTracker.trackDefaultFlagEvent(placement + StringDecoder.decode(""));
            reloadAd();
        }
    };

    /**
     * The path goes into the arguments Bundle, so it is still there when the fragment is
     * recreated.
     */
    public static PackageDeleteDialog newInstance(String path) {
        PackageDeleteDialog dialog = new PackageDeleteDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        dialog.setArguments(args);
        return dialog;
    }

    private void initViews(View view) {
        contentView = view.findViewById(R.id.tv_dialog_content);
        titleView = view.findViewById(R.id.tv_dialog_title);
        confirmButton = view.findViewById(R.id.tv_dialog_confirm);
        adContainer = view.findViewById(R.id.ad_container);
        ImageView close = view.findViewById(R.id.iv_dialog_close);

        confirmButton.setOnClickListener(this::onConfirmClick);
        close.setOnClickListener(this::onCloseClick);

        // The size text is produced again each time the view is created, so a recreated view can
        // show a different value.
        showContent(getSizeText());
    }

    private void showContent(String size) {
        // Started here, so every view creation restarts it; onDestroyView and reloadAd cancel it.
        countDownTimer.start();
        String text = getString(R.string.clean_rubbish_dialog_content, path, size);
        SpannableString ss = new SpannableString(text);
        int color = ContextCompat.getColor(requireContext(), R.color.color_EB3223);
        // indexOf finds the first match, so if the size text also appears earlier in the string,
        // the color span lands on that earlier match.
        int start = text.indexOf(size);
        int end = start + size.length();
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // path is null when no arguments were set, and the bold span is then skipped.
        if (!TextUtils.isEmpty(path)) {
            start = text.indexOf(path);
            end = start + path.length();
            ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(ss);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(getString(R.string.clean_rubbish_dialog_title, path));
    }

    private void onConfirmClick(View v) {
        AppLog.info(logTag, StringDecoder.decode("") + placement);
        reloadAd();
    }

    private void onCloseClick(View v) {
        AppLog.info(logTag, StringDecoder.decode("") + placement);
        reloadAd();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A dialog ad type of 1 loads a banner ad; any other value loads a native ad. Both use
        // adContainer and placement.
        if (AppSettings.getInstance().getDialogAdType() == 1) {
            loadBannerAd(AdManager.getInstance(requireActivity()).getAdSettings().dialogBannerAdPosition, adContainer,placement);
        } else {
            loadNativeAd(AdManager.getInstance(requireActivity()).getAdSettings().dialogNativeAdPosition, adContainer, placement);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // placement, an inherited field, is set here before any ad load or event uses it.
        placement = StringDecoder.decode("");

        Bundle args = getArguments();
        if (args != null) {
            path = args.getString(ARG_PATH);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_package_del_dialog, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onTick from writing to confirmButton after its view is gone.
        countDownTimer.cancel();
    }

    @Override
    public void reloadAd() {
        // Cancelling first keeps onFinish from firing later and calling reloadAd a second time.
        countDownTimer.cancel();
        super.reloadAd();
    }

    public String getSizeText() {
        return MemoryUtils.randomSizeText(SIZE_BYTES, SIZE_STEP);
    }
}
