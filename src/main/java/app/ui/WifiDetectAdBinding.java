/*
 * Binds the views of the wifi detect ad item, whose root is a NativeAdContainer that also serves
 * as adContainer. inflate builds item_wifi_detect_ad and passes the tree to bind. bind checks each
 * child id in a fixed order and jumps to a single error path on the first one not found, so a
 * returned binding has all fields set. Most ids are taken from com.xyz.dom.R; ad_header and v_line
 * come from the app's own R.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class WifiDetectAdBinding implements ViewBinding {
    @NonNull
    private final NativeAdContainer rootView;

    /**
     * Same object as the root view.
     */
    @NonNull
    public final NativeAdContainer adContainer;

    @NonNull
    public final ConstraintLayout adHeader;

    @NonNull
    public final AppCompatImageView adLogo;

    @NonNull
    public final FrameLayout adMediaLayout;

    @NonNull
    public final AppCompatTextView desc;

    @NonNull
    public final ConstraintLayout expressAdView;

    /**
     * Typed as LinearLayout, so in this layout the images id must be on a LinearLayout or bind
     * throws ClassCastException.
     */
    @NonNull
    public final LinearLayout images;

    @NonNull
    public final TextView interaction;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final View vLine;

    /**
     * Holds the video container found by the com.xyz.dom video_container id.
     */
    @NonNull
    public final FrameLayout videoContainer;

    private WifiDetectAdBinding(@NonNull NativeAdContainer rootView,
            @NonNull NativeAdContainer adContainer, @NonNull ConstraintLayout adHeader,
            @NonNull AppCompatImageView adLogo, @NonNull FrameLayout adMediaLayout,
            @NonNull AppCompatTextView desc, @NonNull ConstraintLayout expressAdView,
            @NonNull LinearLayout images, @NonNull TextView interaction,
            @NonNull AppCompatTextView title, @NonNull View vLine,
            @NonNull FrameLayout videoContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adHeader = adHeader;
        this.adLogo = adLogo;
        this.adMediaLayout = adMediaLayout;
        this.desc = desc;
        this.expressAdView = expressAdView;
        this.images = images;
        this.interaction = interaction;
        this.title = title;
        this.vLine = vLine;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public NativeAdContainer getRoot() {
        return rootView;
    }

    @NonNull
    public static WifiDetectAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WifiDetectAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so parent only supplies layout params; attaching is done
        // by addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_wifi_detect_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WifiDetectAdBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives each failed lookup a single exit; id is set before each lookup
        // so the error path can name the missing view.
        missingId: {
            // The root cast runs before any lookup, so a layout whose top element is not a
            // NativeAdContainer fails with ClassCastException instead of the missing-view
            // exception.
            NativeAdContainer adContainer = (NativeAdContainer) rootView;

            id = R.id.ad_header;
            ConstraintLayout adHeader = (ConstraintLayout) rootView.findViewById(id);
            if (adHeader == null) {
                break missingId;
            }

            // From here most ids come from com.xyz.dom.R; each lookup only succeeds if the
            // inflated layout uses that same numeric id.
            id = com.xyz.dom.R.id.ad_logo;
            AppCompatImageView adLogo = (AppCompatImageView) rootView.findViewById(id);
            if (adLogo == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.ad_media_layout;
            FrameLayout adMediaLayout = (FrameLayout) rootView.findViewById(id);
            if (adMediaLayout == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.desc;
            AppCompatTextView desc = (AppCompatTextView) rootView.findViewById(id);
            if (desc == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.express_ad_view;
            ConstraintLayout expressAdView = (ConstraintLayout) rootView.findViewById(id);
            if (expressAdView == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.images;
            LinearLayout images = (LinearLayout) rootView.findViewById(id);
            if (images == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.interaction;
            TextView interaction = (TextView) rootView.findViewById(id);
            if (interaction == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.title;
            AppCompatTextView title = (AppCompatTextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.v_line;
            // A plain View, so any view type under v_line is accepted.
            View vLine = rootView.findViewById(id);
            if (vLine == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.video_container;
            FrameLayout videoContainer = (FrameLayout) rootView.findViewById(id);
            if (videoContainer == null) {
                break missingId;
            }

            // rootView and adContainer are passed the same object.
            return new WifiDetectAdBinding((NativeAdContainer) rootView, adContainer, adHeader,
                    adLogo, adMediaLayout, desc, expressAdView, images, interaction, title,
                    vLine, videoContainer);
        }
        // id holds the last id tried, so the message names the first absent view. For example, a
        // layout lacking desc reports that name, and the checks after it never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("") + missingId);
    }
}
