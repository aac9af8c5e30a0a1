/*
 * Holds direct references to the views of the exit-dialog native ad layout: a LinearLayout root
 * with a header, logo, media area, image flipper, icon, button, spacer, two texts and a video
 * container. The inflate methods create the layout and pass its root to bind. bind looks up every
 * child by id and builds the binding only when all of them are found. A binding is never partly
 * filled, because the first missing view makes bind throw instead.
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

/**
 * The type Exit dialog native ad binding.
 */
public final class ExitDialogNativeAdBinding implements ViewBinding {
    /**
     * The layout root; getRoot returns it, and containerLayout refers to this same object.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * The Ad header.
     */
    @NonNull
    public final ConstraintLayout adHeader;
    /**
     * The Ad logo.
     */
    @NonNull
    public final AppCompatImageView adLogo;
    /**
     * The Ad media layout.
     */
    @NonNull
    public final FrameLayout adMediaLayout;
    /**
     * The Container layout.
     */
    @NonNull
    public final LinearLayout containerLayout;
    /**
     * The Images flipper.
     */
    @NonNull
    public final ViewFlipper imagesFlipper;
    /**
     * The Iv icon.
     */
    @NonNull
    public final AppCompatImageView ivIcon;
    /**
     * The Mb button.
     */
    @NonNull
    public final MaterialButton mbButton;
    /**
     * The Space.
     */
    @NonNull
    public final Space space;
    /**
     * The Tv desc.
     */
    @NonNull
    public final AppCompatTextView tvDesc;
    /**
     * The Tv title.
     */
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * The Video container.
     */
    @NonNull
    public final FrameLayout videoContainer;

    /**
     * Private, so instances come only from bind, after every view has been checked to be non-null.
     */
    private ExitDialogNativeAdBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout adHeader, @NonNull AppCompatImageView adLogo, @NonNull FrameLayout adMediaLayout, @NonNull LinearLayout container, @NonNull ViewFlipper imagesFlipper, @NonNull AppCompatImageView ivIcon, @NonNull MaterialButton mbButton, @NonNull Space space, @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle, @NonNull FrameLayout videoContainer) {
        this.rootView = rootView;
        this.adHeader = adHeader;
        this.adLogo = adLogo;
        this.adMediaLayout = adMediaLayout;
        this.containerLayout = container;
        this.imagesFlipper = imagesFlipper;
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
        return this.rootView;
    }

    /**
     * Inflate exit dialog native ad binding.
     *
     * @param inflater the inflater
     * @return the exit dialog native ad binding
     */
    @NonNull
    public static ExitDialogNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root view gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate exit dialog native ad binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the exit dialog native ad binding
     */
    @NonNull
    public static ExitDialogNativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root itself, which
        // is what bind expects, then adds it to the parent by hand when asked. When attachToParent
        // is true, parent must not be null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.exit_dialog_native_ad_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind exit dialog native ad binding.
     *
     * @param rootView the root view
     * @return the exit dialog native ad binding
     */
    @NonNull
    public static ExitDialogNativeAdBinding bind(@NonNull View rootView) {
        // i always holds the id of the view being looked up, so when a lookup fails the exception
        // below can name that exact view.
        int i = R.id.ad_header;
        ConstraintLayout adHeader = (ConstraintLayout) rootView.findViewById(R.id.ad_header);
        if (adHeader != null) {
            // The logo, media layout, flipper, icon and video container ids come from
            // com.xyz.dom.R, while the other ids come from the app's own R, so the layout must
            // contain views with ids from both sets.
            i = com.xyz.dom.R.id.ad_logo;
            AppCompatImageView adLogo = (AppCompatImageView) rootView.findViewById(com.xyz.dom.R.id.ad_logo);
            if (adLogo != null) {
                i = com.xyz.dom.R.id.ad_media_layout;
                FrameLayout adMediaLayout = (FrameLayout) rootView.findViewById(com.xyz.dom.R.id.ad_media_layout);
                if (adMediaLayout != null) {
                    // The container is the root itself, not a child found by id, so this step has
                    // no null check and needs the root to be a LinearLayout.
                    LinearLayout container = (LinearLayout) rootView;
                    i = com.xyz.dom.R.id.images;
                    ViewFlipper imagesFlipper = (ViewFlipper) rootView.findViewById(com.xyz.dom.R.id.images);
                    if (imagesFlipper != null) {
                        i = com.xyz.dom.R.id.iv_icon;
                        AppCompatImageView ivIcon = (AppCompatImageView) rootView.findViewById(com.xyz.dom.R.id.iv_icon);
                        if (ivIcon != null) {
                            i = R.id.mb_button;
                            MaterialButton mbButton = (MaterialButton) rootView.findViewById(R.id.mb_button);
                            if (mbButton != null) {
                                i = R.id.space;
                                Space space = (Space) rootView.findViewById(R.id.space);
                                if (space != null) {
                                    i = R.id.tv_desc;
                                    AppCompatTextView tvDesc = (AppCompatTextView) rootView.findViewById(R.id.tv_desc);
                                    if (tvDesc != null) {
                                        i = R.id.tv_title;
                                        AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(R.id.tv_title);
                                        if (tvTitle != null) {
                                            i = com.xyz.dom.R.id.video_container;
                                            FrameLayout videoContainer = (FrameLayout) rootView.findViewById(com.xyz.dom.R.id.video_container);
                                            if (videoContainer != null) {
                                                // Reached only when all ten child lookups have
                                                // succeeded; the root is cast again for the private
                                                // field.
                                                return new ExitDialogNativeAdBinding((LinearLayout) rootView, adHeader, adLogo, adMediaLayout, container, imagesFlipper, ivIcon, mbButton, space, tvDesc, tvTitle, videoContainer);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the saved id into its full package:type/entry resource name and
        // appends it to a decoded prefix, so the message names the first view that was not found.
        throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(i)));
    }
}
