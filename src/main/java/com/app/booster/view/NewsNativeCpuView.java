/*
 * Draws the news row like its parent in the three-image case, but uses the separate large-picture
 * layout when there is only one image. It relies on the fields set by the parent's setData and on
 * the parent's bindImage. bind is overridden, so setData ends up calling this version.
 */
package com.app.booster.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.ui.TimeUtils;
import app.ui.AdHelper;
import app.ui.StringDecoder;

public class NewsNativeCpuView extends NativeCPUView {

    public static final String NAME = StringDecoder.decode("");

    public NewsNativeCpuView(Context context) {
        super(context);
    }

    public NewsNativeCpuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsNativeCpuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(AdHelper adnw) {
        // Replaces the parent's bind completely without calling it, so the divider is not touched
        // here.
        if (adnw == null) {
            return;
        }

        StringDecoder.decode("").equalsIgnoreCase(type);
        boolean isVideo = StringDecoder.decode("").equalsIgnoreCase(type);

        bindImage(titleView, adnw, title, 1);
        // The play icon follows isVideo in both layouts.
        videoPlayView.setVisibility(isVideo ? VISIBLE : GONE);
        bindImage(bottomFirstTextView, adnw, sourceText, 1);
        bindImage(bottomSecondTextView, adnw, timeText, 1);
        if (!TextUtils.isEmpty(secondImageUrl) && !TextUtils.isEmpty(thirdImageUrl)) {
            bindImage(leftImageView, adnw, firstImageUrl, 2);
            bindImage(midImageView, adnw, secondImageUrl, 2);
            bindImage(rightImageView, adnw, thirdImageUrl, 2);
            bigImageView.setVisibility(View.GONE);
            newLayout.setVisibility(View.GONE);
        } else {
            // Single-image case: every part of the old layout is hidden, and newLayout gets its
            // own title, bottom texts and picture.
            oldVideoPlayView.setVisibility(GONE);
            bigImageView.setVisibility(GONE);

            titleView.setVisibility(View.GONE);
            newLayout.setVisibility(VISIBLE);

            bindImage(newTitleView, adnw, title, 1);

            bindImage(newBottomFirstTextView, adnw, sourceText, 1);
            bindImage(newBottomSecondTextView, adnw, timeText, 1);

            bottomLayout.setVisibility(GONE);
            bottomFirstTextView.setVisibility(GONE);
            bottomSecondTextView.setVisibility(GONE);
            multiImageLayout.setVisibility(GONE);
            leftImageView.setVisibility(View.GONE);
            midImageView.setVisibility(View.GONE);
            rightImageView.setVisibility(View.GONE);
            if (isVideo) {

                bindImage(newBigImageView, adnw, firstImageUrl, 2);
                // For videos the count card is shown, with videoDuration formatted by TimeUtils.
                videoCountCard.setVisibility(VISIBLE);
                videoCountView.setText(TimeUtils.formatDuration(videoDuration));

            } else {

                bindImage(newBigImageView, adnw, firstImageUrl, 2);
            }
        }
    }


}
