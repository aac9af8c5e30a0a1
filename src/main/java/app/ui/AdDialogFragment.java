/*
 * Shows a dialog fragment, built from the fragment_ab_dialog_style_c layout, that holds an ad in a
 * FrameLayout next to a percentage label. newInstance stores the given Context in a static field
 * and puts its flag and three strings into the argument Bundle. The superclass then reads the
 * container, unit id and tag through the overridden getters. When onAdReady runs, it may swap in
 * the default title and then loads the ad by tag. onViewCreated binds the views, fills the percent
 * label once and wires the close icon, which dismisses the dialog and reports an event through
 * EventTracker.
 */
package app.ui;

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

import com.xyz.dom.R;

public class AdDialogFragment extends AbDialogFragment2 {

    private ConstraintLayout dialogLayout;

    private FrameLayout adContainer;

    private TextView percentView;

    private ImageView closeButton;

    private String percentText;

    /**
     * Set by newInstance and read by getAdUnitId, so every instance shares it, and newInstance
     * must run before the unit id is requested.
     */
    private static Context appContext;

    /**
     * Only the boolean and the three strings go into the Bundle; the Context is kept in the static
     * field instead.
     */
    public static AdDialogFragment newInstance(boolean isIcon, Context context, String text, String slot, String placement) {
        appContext = context;
        AdDialogFragment fragment = new AdDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(""), isIcon);
        args.putString(StringDecoder.decode(""), text);
        args.putString(StringDecoder.decode(""), slot);
        args.putString(StringDecoder.decode(""), placement);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FrameLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public String getAdUnitId() {
        // Asks the AdManager for its current settings on every call instead of caching the id.
        return AdManager.getInstance(appContext).getAdSettings().adUnitId;
    }

    @Override
    public String getAdSlotName() {
        return "";
    }

    @Override
    public String getAdPlacement() {
        return "";
    }

    @Override
    public String getAdFormat() {
        return "";
    }

    @Override
    public String getAdTag() {
        return adTag;
    }

    @Override
    public String getPercentText() {

        // Computed once and cached in the field, so the label keeps the same number for the life
        // of this instance. The int cast truncates, so a random draw of 0.5 gives 27.5, which is
        // shown as 27.
        if (percentText == null) {
            double randomValue = Math.random() * 45 + 5; // Random value between 5 and 49
            int temp = (int) randomValue;
            percentText = temp + StringDecoder.decode("");
        }
        return percentText;
    }

    @Override
    public void onAdReady() {
        // When useDefaultTitle is set, the title text is replaced with the default before the ad
        // is loaded with this fragment's tag.
        if (useDefaultTitle) {
            titleText = defaultTitleText;
        }
        loadAd(getAdTag());
    }


    private void onCloseClicked(View view) {
        // The dialog is dismissed first, then the close is reported; EventTracker queues the event
        // on a background pool, so the click handler does not wait for it.
        dismissDialog();
        EventTracker.trackPairEvent(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ab_dialog_style_c, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this fragment with style AB_STYLE_03 right after the superclass has done its own
        // onCreate work.
        abStyle = AppSettings.AbStyle.AB_STYLE_03;
        confirmButton.setEnabled(true);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adContainer = view.findViewById(R.id.fl_native_ad);
        dialogLayout = view.findViewById(R.id.cl_dialog);
        percentView = view.findViewById(R.id.tv_percent);
        closeButton = view.findViewById(R.id.iv_close);
        // Called only to fill percentText; the next line reads the field directly.
        getPercentText();
        percentView.setText(percentText);

        closeButton.setOnClickListener(view1 -> onCloseClicked(view1));
    }

    @Override
    public void hideDialogLayout() {
        // GONE takes the dialog layout out of layout passes, not only out of sight.
        dialogLayout.setVisibility(View.GONE);
    }


}
