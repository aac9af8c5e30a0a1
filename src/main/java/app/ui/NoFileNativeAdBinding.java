/*
 * Gives typed access to the views of a native ad layout: a header, a logo, a media area, an icon,
 * two texts, an action button and a video slot. inflate builds the tree from
 * no_file_native_ad_view and hands it to bind. bind looks up every child in a fixed order and
 * throws on the first absent one, so a returned binding has all eleven public fields set. Ids come
 * from two generated R classes, the app's own and com.xyz.dom, and the inflated layout must match
 * both.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.google.android.material.button.MaterialButton;

public final class NoFileNativeAdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout adHeader;

    @NonNull
    public final AppCompatImageView adLogo;

    @NonNull
    public final FrameLayout adMediaLayout;

    /**
     * Same object as the root view; it is never looked up by id.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * bind casts this view to ViewFlipper, so the layout must declare the images id on that type
     * or a ClassCastException follows.
     */
    @NonNull
    public final ViewFlipper images;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final MaterialButton mbButton;

    @NonNull
    public final Space space;

    @NonNull
    public final AppCompatTextView tvDesc;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final FrameLayout videoContainer;

    private NoFileNativeAdBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout adHeader, @NonNull AppCompatImageView adLogo,
            @NonNull FrameLayout adMediaLayout, @NonNull LinearLayout container,
            @NonNull ViewFlipper images, @NonNull AppCompatImageView ivIcon,
            @NonNull MaterialButton mbButton, @NonNull Space space, @NonNull AppCompatTextView tvDesc,
            @NonNull AppCompatTextView tvTitle, @NonNull FrameLayout videoContainer) {
        this.rootView = rootView;
        this.adHeader = adHeader;
        this.adLogo = adLogo;
        this.adMediaLayout = adMediaLayout;
        this.container = container;
        this.images = images;
        this.ivIcon = ivIcon;
        this.mbButton = mbButton;
        this.space = space;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoFileNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoFileNativeAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so parent is used only for layout params; the manual
        // addView needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.no_file_native_ad_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoFileNativeAdBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup break to one error path; id is set before
        // each lookup so that path knows which view was missing.
        missingId: {
            id = R.id.ad_header;
            ConstraintLayout adHeader = (ConstraintLayout) rootView.findViewById(id);
            if (adHeader == null) {
                break missingId;
            }

            // This id and several later ones come from com.xyz.dom.R rather than the app R class;
            // the lookup only succeeds if the inflated layout uses that same numeric id.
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

            // The root itself serves as container, so it needs no lookup and no failure path; a
            // root that is not a LinearLayout throws ClassCastException here.
            LinearLayout container = (LinearLayout) rootView;

            id = com.xyz.dom.R.id.images;
            ViewFlipper images = (ViewFlipper) rootView.findViewById(id);
            if (images == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.iv_icon;
            AppCompatImageView ivIcon = (AppCompatImageView) rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.mb_button;
            MaterialButton mbButton = (MaterialButton) rootView.findViewById(id);
            if (mbButton == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = (Space) rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            AppCompatTextView tvDesc = (AppCompatTextView) rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.video_container;
            FrameLayout videoContainer = (FrameLayout) rootView.findViewById(id);
            if (videoContainer == null) {
                break missingId;
            }

            // rootView and container refer to the same view.
            return new NoFileNativeAdBinding((LinearLayout) rootView, adHeader, adLogo, adMediaLayout,
                    container, images, ivIcon, mbButton, space, tvDesc, tvTitle, videoContainer);
        }
        // id still holds the last id tried, so the message names the first view that was absent.
        // For example, a layout without tv_desc reports that name, and tv_title after it is never
        // checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("") + missingId);
    }
}
