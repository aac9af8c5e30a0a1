/*
 * Ad container view that inflates a fixed layout and exposes its parts through the NativeAdLayout
 * getters. Ad-rendering code can then fill the icon, title, description, button, logo, video
 * container and image flipper without knowing the layout. All setup happens at construction: each
 * constructor inflates the layout and caches the child views, and a layout callback sizes the
 * media frame to a 16:9 ratio.
 */
package com.app.booster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.booster.R;

import app.ui.AdLoader;
import app.ui.NativeAdLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NoFileNativeAdView extends ConstraintLayout implements NativeAdLayout {
    private AppCompatImageView iconView;
    private AppCompatTextView titleView;
    private AppCompatTextView descriptionView;
    private Button callToActionButton;
    private ViewGroup videoContainer;
    private ViewFlipper imageFlipper;
    private ImageView logoView;

    public NoFileNativeAdView(@NonNull @NotNull Context context) {
        super(context);
        initView(context);
    }

    public NoFileNativeAdView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoFileNativeAdView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflation uses a ContextThemeWrapper with an AppCompat light theme, so the AppCompat
        // widgets resolve their attributes from that theme whatever the host context's theme is.
        // getLayoutId is called from the constructor, so an override runs before a subclass's own
        // fields are initialized.
        LayoutInflater.from(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light)).inflate(getLayoutId(), this, true);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        descriptionView = findViewById(R.id.tv_desc);
        callToActionButton = findViewById(R.id.mb_button);
        videoContainer = findViewById(R.id.video_container);
        imageFlipper = findViewById(R.id.images);
        logoView = findViewById(R.id.ad_logo);
        FrameLayout media = findViewById(R.id.ad_media_layout);
        //动态设置比例
        AdLoader.doOnLayout(media, () -> {
            ViewGroup.LayoutParams params = media.getLayoutParams();
            params.height = media.getWidth() * 9 / 16;
            media.setLayoutParams(params);
        });
        setBackgroundResource(R.drawable.shape_lock_screen_render_bg);
    }

    @Override
    public List<View> getClickViews() {
        // Both the whole view and the button are reported as click targets; Arrays.asList returns
        // a fixed-size list.
        return Arrays.asList(this, callToActionButton);
    }

    @Override
    public TextView getCallToActionView() {
        return callToActionButton;
    }

    @Override
    public TextView getDescriptionView() {
        return descriptionView;
    }

    @Override
    public ImageView getIconView() {
        return iconView;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public ViewGroup getContainerView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        // Any replacement layout must keep every id looked up in initView, or the matching getters
        // return null.
        return R.layout.no_file_native_ad_view;
    }

    @Override
    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    @Override
    public ImageView getLogoView() {
        return logoView;
    }

    public List<View> getClickableViews() {
        // Unlike getClickViews, this returns only the button, in an immutable single-element list.
        return Collections.singletonList(callToActionButton);
    }

    @Override
    public ViewFlipper getImageFlipper() {
        return imageFlipper;
    }
}
