package com.app.booster.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.ui.NativeAdLayout;

import java.util.Arrays;
import java.util.List;

/**
 * Native ad layout of the hot-news result page: title, description and call-to-action, one under the other.
 */
public class HotNewsResultNativeAdView extends LinearLayout implements NativeAdLayout {
    private final TextView titleView;
    private final TextView descriptionView;
    private final TextView callToActionView;

    public HotNewsResultNativeAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        callToActionView = new TextView(context);
        addView(titleView);
        addView(descriptionView);
        addView(callToActionView);
    }

    @Override
    public List<View> getClickViews() {
        return Arrays.<View>asList(this, callToActionView);
    }

    @Override
    public TextView getCallToActionView() {
        return callToActionView;
    }

    @Override
    public TextView getDescriptionView() {
        return descriptionView;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public ViewGroup getContainerView() {
        return this;
    }

    /** Built in code, no layout resource. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public ViewGroup getVideoContainer() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ViewFlipper getImageFlipper() {
        return null;
    }
}
