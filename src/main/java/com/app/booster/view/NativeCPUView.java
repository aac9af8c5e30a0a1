/*
 * Shows one IBasicCPUData item as a news row with a title, a two-part bottom line, and either
 * three small images or one large image. setData must run first. It copies the title, type and
 * image URLs from the item into public fields, picks the source and time texts by item type, then
 * calls bind. bind reads only those fields and sends each one through bindImage, whose numeric
 * type argument chooses between setting text and loading an image. onItemClick forwards clicks to
 * the item from the last setData call.
 */
package com.app.booster.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.app.booster.R;
import com.baidu.mobads.sdk.api.IBasicCPUData;

import app.ui.RoundedCornersTransform;
import app.ui.AdHelper;
import app.ui.ImageRequestOptions;
import app.ui.StringDecoder;
import app.ui.ImageLoader3;
import app.ui.CenterCrop;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NativeCPUView extends RelativeLayout {

    /**
     * Unit sizes in seconds for formatRelativeTime; a month is taken as 30 days and a year as 365,
     * so 45 days (3,888,000 s) divided by 2,592,000 reads as 1 month.
     */
    private static final long SECONDS_PER_MINUTE = 60;
    private static final long SECONDS_PER_HOUR = 60 * 60;
    private static final long SECONDS_PER_DAY = 60 * 60 * 24;
    private static final long SECONDS_PER_MONTH = 60 * 60 * 24 * 30;
    private static final long SECONDS_PER_YEAR = 60 * 60 * 24 * 365;
    /**
     * These public fields hold the state that setData derives from the item; bind and the subclass
     * read them directly instead of asking the item again.
     */
    public Context context;
    public String type;
    public View rootView;
    public TextView titleView;
    public ImageView leftImageView, rightImageView;
    public ImageView midImageView;
    public ImageView bigImageView, newBigImageView;
    public ImageView videoPlayView, oldVideoPlayView;
    public IBasicCPUData cpuData;
    public RelativeLayout bottomLayout;
    public View dividerView;
    public String sourceText;
    public String timeText;
    public TextView bottomFirstTextView;
    public TextView bottomSecondTextView;
    public TextView newTitleView, newBottomFirstTextView, newBottomSecondTextView;
    /**
     * Only the setData branch that reads getDuration sets this; for other types it keeps its
     * previous value.
     */
    public int videoDuration;
    public ConstraintLayout bigImageLayout;
    public TextView videoCountView;
    public String title;
    public LinearLayout multiImageLayout;
    public String firstImageUrl, secondImageUrl, thirdImageUrl;
    public CardView videoCountCard;
    public ImageView extraImageView;
    public RelativeLayout newLayout;

    public NativeCPUView(Context context) {
        this(context, null);
    }

    public NativeCPUView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Every constructor chains here, so each instance inflates its layout and looks up its child
     * views once, before any data is set.
     */
    public NativeCPUView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    // counts of 10000 and more are written in units of 10000 with one decimal
    private String formatCount(int count) {
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        // Negative counts are shown as 0.
        if (count < 0) {
            count = 0;
        }
        if (count < 10000) {
            builder.append(count);
        } else {
            // Example: 12345 appends 1, then, since 2345 is left over, the separator and 2345 /
            // 1000 = 2, then the unit suffix. 20000 leaves no remainder and gets no decimal part.
            // The digit is truncated, not rounded, so 19999 shows 1 and 9.
            builder.append(count / 10000);
            int num = count % 10000;
            if (num > 0) {
                builder.append(StringDecoder.decode(""));
                builder.append(num / 1000);
            }
            builder.append(StringDecoder.decode(""));
        }
        return builder.toString();
    }

    // time passed since the given date as a short relative text
    private String formatRelativeTime(String day) {
        try {
            // Parsing uses Locale.US, so the result does not depend on the device locale.
            SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""), Locale.US);
            Date date = format.parse(day);
            if (date == null) {
                return day;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long dt = date.getTime();
            // Times later than now are returned as given rather than as a negative age.
            if (currentTimeMillis < dt) {
                return day;
            }
            long delta = (currentTimeMillis - dt);
            // Milliseconds become whole seconds. Each branch divides by the largest unit that
            // fits, so 5400 s (90 minutes) is below a day and yields 5400 / 3600 = 1 plus that
            // branch's suffix.
            delta = delta / 1000;
            if (delta < SECONDS_PER_MINUTE) {
                return StringDecoder.decode("");
            } else if (delta < SECONDS_PER_HOUR) {
                return (int) (delta / SECONDS_PER_MINUTE) + StringDecoder.decode("");
            } else if (delta < SECONDS_PER_DAY) {
                return (int) (delta / SECONDS_PER_HOUR) + StringDecoder.decode("");
            } else if (delta < SECONDS_PER_MONTH) {
                return (int) (delta / SECONDS_PER_DAY) + StringDecoder.decode("");
            } else if (delta < SECONDS_PER_YEAR) {
                return (int) (delta / SECONDS_PER_MONTH) + StringDecoder.decode("");
            } else {
                return (int) (delta / SECONDS_PER_YEAR) + StringDecoder.decode("");
            }
        } catch (Throwable th) {
            // unparsable time: the original text is shown
        }
        return day;
    }

    private void initViews(Context context, AttributeSet attributeSet) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(""));
        // With attachToRoot true, inflate returns this view itself, so rootView is this layout and
        // every lookup below searches its children.
        rootView = inflater.inflate(R.layout.news_item_layout, this, true);
        titleView = (TextView) rootView.findViewById(R.id.top_text_view);
        leftImageView = (ImageView) rootView.findViewById(R.id.image_left);
        midImageView = (ImageView) rootView.findViewById(R.id.image_mid);
        rightImageView = (ImageView) rootView.findViewById(R.id.image_right);
        videoPlayView = (ImageView) rootView.findViewById(R.id.video_play);
        bottomFirstTextView = (TextView) rootView.findViewById(R.id.bottom_first_text);
        bottomSecondTextView = (TextView) rootView.findViewById(R.id.bottom_second_text);
        multiImageLayout = (LinearLayout) rootView.findViewById(R.id.ll_three_image);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bottom);
        bigImageView = (ImageView) rootView.findViewById(R.id.image_big);

        oldVideoPlayView = (ImageView) rootView.findViewById(R.id.video_play_old);
        dividerView = rootView.findViewById(R.id.v_line);

        // newLayout and the views after it form the large-picture layout that only the subclass
        // shows; the base bind only hides newLayout, and only in the three-image case.
        newLayout = (RelativeLayout) rootView.findViewById(R.id.rl_new);

        bigImageLayout = (ConstraintLayout) rootView.findViewById(R.id.rl_big_image);
        newBottomFirstTextView = (TextView) rootView.findViewById(R.id.bottom_first_text_new);
        newBottomSecondTextView = (TextView) rootView.findViewById(R.id.bottom_second_text_new);
        newBigImageView = (ImageView) rootView.findViewById(R.id.image_big_pic);
        newTitleView = (TextView) rootView.findViewById(R.id.top_text_view_new);
        videoCountView = (TextView) rootView.findViewById(R.id.tx_video_count);
        videoCountCard = (CardView) rootView.findViewById(R.id.cv_count);
    }

    /**
     * Three small URLs are taken only when more than two exist, and any beyond the third are
     * ignored. Otherwise the first large image, or else the thumbnail, becomes the only URL and
     * the other two are set to empty, which makes bind choose the single-image layout.
     */
    private void parseImageUrls(IBasicCPUData cpuData) {
        List<String> imageUrls = cpuData.getImageUrls();
        List<String> smallIm = cpuData.getSmallImageUrls();
        if (smallIm != null && smallIm.size() > 2) {
            this.firstImageUrl = smallIm.get(0);
            this.secondImageUrl = smallIm.get(1);
            this.thirdImageUrl = smallIm.get(2);
        } else {
            if (imageUrls != null && imageUrls.size() > 0) {
                this.firstImageUrl = imageUrls.get(0);
            } else {
                //only cover image
                this.firstImageUrl = cpuData.getThumbUrl();
            }
            this.secondImageUrl = "";
            this.thirdImageUrl = "";

        }
    }

    /**
     * Type 1 sets src as text through AdHelper, type 2 loads src as an image, and any other type
     * only makes the view visible. An empty or null src loads nothing: an ImageView gets the
     * placeholder and keeps its visibility, while any other view is hidden, which is how empty
     * titles and bottom texts disappear.
     */
    public void bindImage(View img, AdHelper adnw, String src, int type) {

        if (TextUtils.isEmpty(src)) {
            if (img instanceof ImageView)
                ((ImageView) img).setImageResource(R.drawable.image_placeholder);
            else {
                img.setVisibility(View.GONE);
            }
        } else {

            img.setVisibility(View.VISIBLE);
            if (type == 1) {
                adnw.id(img).text(src);
            } else if (type == 2) {
                if (img instanceof ImageView) {
                    // Loading is skipped when the hosting Activity is already destroyed, leaving
                    // the view as it was.
                    if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                        return;
                    }
                    // Center-crops and then rounds the corners with radius 12 before display.
                    ImageLoader3.from(img).load(src).apply(new ImageRequestOptions().transform(new CenterCrop(), new RoundedCornersTransform(12))).into((ImageView) img);
                } else {
                    // For a non-ImageView the AdHelper image call is used. The callback applies
                    // the bitmap only if the view is still VISIBLE when loading finishes, so a
                    // view hidden in the meantime stays unchanged.
                    adnw.id(img).image(src, false, true, 0, 0, new BitmapAjaxCallback() {

                        @Override
                        public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                            if (iv.getVisibility() == VISIBLE) {
                                iv.setImageBitmap(bm);
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Does nothing when adnw is null. If called before setData, every field is empty, so the text
     * views are hidden, the big image gets the placeholder and the play icon is hidden.
     */
    public void bind(AdHelper adnw) {
        if (adnw == null) {
            return;
        }

        StringDecoder.decode("").equalsIgnoreCase(type);
        // isVideo is true only when type matches a decoded constant, ignoring case; a null type
        // never matches.
        boolean isVideo = StringDecoder.decode("").equalsIgnoreCase(type);

        bindImage(titleView, adnw, title, 1);
        dividerView.setVisibility(View.GONE);

        // Both URLs are non-empty only when parseImageUrls found more than two small images.
        if (!TextUtils.isEmpty(secondImageUrl) && !TextUtils.isEmpty(thirdImageUrl)) {
            //三小图
            bindImage(leftImageView, adnw, firstImageUrl, 2);
            bindImage(midImageView, adnw, secondImageUrl, 2);
            bindImage(rightImageView, adnw, thirdImageUrl, 2);

            bigImageView.setVisibility(View.GONE);
            newLayout.setVisibility(View.GONE);
        } else {
            bindImage(bigImageView, adnw, firstImageUrl, 2);
            leftImageView.setVisibility(View.GONE);
            midImageView.setVisibility(View.GONE);
            rightImageView.setVisibility(View.GONE);
        }

        // The play icon's visibility follows isVideo in both image layouts.
        oldVideoPlayView.setVisibility(isVideo ? VISIBLE : GONE);

        // An empty source or time text hides its TextView through bindImage.
        bindImage(bottomFirstTextView, adnw, sourceText, 1);
        bindImage(bottomSecondTextView, adnw, timeText, 1);
    }

    /**
     * Does nothing before setData; after that the item handles the click and is given this view as
     * the clicked view.
     */
    public void onItemClick() {
        if (null != cpuData) {
            cpuData.handleClick(this);
        }
    }

    /**
     * Null data is ignored and the previous item stays bound. Only the branches below set
     * sourceText and timeText; for any other type they keep the values from the previous item, and
     * bind runs at the end with the given helper.
     */
    public void setData(IBasicCPUData data, AdHelper adnw) {
        if (data == null) {
            return;
        }
        this.cpuData = data;
        type = cpuData.getType();
        title = cpuData.getTitle();
        parseImageUrls(cpuData);
        if (StringDecoder.decode("").equalsIgnoreCase(type)) {
            // An empty brand name falls back to a decoded default, and the time slot gets a fixed
            // decoded text.
            sourceText = cpuData.getBrandName();
            if (TextUtils.isEmpty(sourceText)) {
                sourceText = StringDecoder.decode("");
            }
            timeText = StringDecoder.decode("");
        } else if (StringDecoder.decode("").equalsIgnoreCase(type) || StringDecoder.decode("").equalsIgnoreCase(type)) {
            sourceText = cpuData.getAuthor();
            String pubTime = cpuData.getUpdateTime();
            // The update time becomes a relative age; unparsable or future times come back
            // unchanged.
            timeText = formatRelativeTime(pubTime);
        } else if (StringDecoder.decode("").equalsIgnoreCase(type)) {
            videoDuration = cpuData.getDuration();
            sourceText = cpuData.getAuthor();
            // In this branch the time slot shows the formatted play count rather than a time.
            timeText = formatCount(cpuData.getPlayCounts());
        }
        bind(adnw);
    }

}
