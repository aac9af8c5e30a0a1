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

import com.airbnb.lottie.LottieAnimationView;
import com.xyz.dom.R;

public class AbDialogFragment extends AbDialogFragment2 {
    private static Context appContext;
    private ConstraintLayout dialogLayout;
    private FrameLayout nativeAdContainer;
    private TextView titleView;
    private ImageView closeButton;
    private LottieAnimationView animationView;
    private String mTipStr;

    public static AbDialogFragment newInstance(boolean enable, Context context, String startMode, String floatViewMode, String stopMode) {
        appContext = context;
        AbDialogFragment dialog = new AbDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(""), enable);
        args.putString(StringDecoder.decode(""), startMode);
        args.putString(StringDecoder.decode(""), floatViewMode);
        args.putString(StringDecoder.decode(""), stopMode);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public String getAdId() {
        return AdManager.getInstance(appContext).getAdSettings().adId;
    }

    @Override
    public String getTipText() {
        if (mTipStr == null) {
            // Random number from 5 to 49, chosen once per instance
            int start = (int) (Math.random()*45+5);
            mTipStr = start + StringDecoder.decode("");
        }
        return mTipStr;
    }

    @Override
    public void onRefresh() {
        if (resetOnRefresh) {
            currentValue = initialValue;
        }
        loadSlot(getSlotKey());
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        abStyle = AppSettings.AbStyle.AB_STYLE_04;
        toggleTarget.setEnabled(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ab_dialog_style_d, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nativeAdContainer = view.findViewById(R.id.fl_native_ad);
        dialogLayout = view.findViewById(R.id.cl_dialog);
        titleView = view.findViewById(R.id.tv_title);
        closeButton = view.findViewById(R.id.iv_close);

        String tip = getTipText();
        titleView.setText(getString(R.string.style_d_tips_str, tip));

        animationView = view.findViewById(R.id.lav_anim);
        animationView.playAnimation();

        closeButton.setOnClickListener((v)->{
            onCloseClicked(v);
        });
    }

    @Override
    public FrameLayout getNativeAdContainer() {
        return nativeAdContainer;
    }

    @Override
    public String getPlacement() {
        return "";
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String getScene() {
        return "";
    }

    @Override
    public void hideLayout() {
        dialogLayout.setVisibility(View.GONE);
    }

    @Override
    public String getSlotKey() {
        return slotKey;
    }

    private void onCloseClicked(View view) {
        dismissDialog();
        EventTracker.trackPairEvent(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
