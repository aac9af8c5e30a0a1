/*
 * View binding for the long-flow clean render layout. inflate loads the layout and passes the root
 * to bind, which looks up ten child views by id and stops at the first one that is missing,
 * throwing with that view's resource name. The result exposes the views as final fields, so
 * callers can fill in the title, description, icon, images, media and interaction text without
 * repeated lookups. The root LinearLayout also serves as contentLayout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class LongFlowCleanRenderBinding implements ViewBinding {
    /**
     * Returned by getRoot; the same object is also published as contentLayout.
     */
    private final LinearLayout rootLayout;

    public final ConstraintLayout adIconLayout;
    public final AppCompatImageView adLogo;
    public final FrameLayout adMediaLayout;
    public final TextView description;
    /**
     * Not found by id; bind passes the root view into this position.
     */
    public final LinearLayout contentLayout;
    public final ImageView icon;
    public final LinearLayout imagesLayout;
    public final TextView interactionText;
    public final Space spaceView;
    public final TextView titleText;
    public final FrameLayout videoContainer;

    /**
     * Private, so instances come only from bind, which has already confirmed that every argument
     * was found.
     */
    private LongFlowCleanRenderBinding(@NonNull LinearLayout rootLayout,
                                       @NonNull ConstraintLayout adIconLayout,
                                       @NonNull AppCompatImageView adLogo,
                                       @NonNull FrameLayout adMediaLayout,
                                       @NonNull TextView description,
                                       @NonNull LinearLayout contentLayout,
                                       @NonNull ImageView icon,
                                       @NonNull LinearLayout imagesLayout,
                                       @NonNull TextView interactionText,
                                       @NonNull Space spaceView,
                                       @NonNull TextView titleText,
                                       @NonNull FrameLayout videoContainer) {
        this.rootLayout = rootLayout;
        this.adIconLayout = adIconLayout;
        this.adLogo = adLogo;
        this.adMediaLayout = adMediaLayout;
        this.description = description;
        this.contentLayout = contentLayout;
        this.icon = icon;
        this.imagesLayout = imagesLayout;
        this.interactionText = interactionText;
        this.spaceView = spaceView;
        this.titleText = titleText;
        this.videoContainer = videoContainer;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LongFlowCleanRenderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes have no parent to generate params from,
        // and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LongFlowCleanRenderBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Always inflates with attachment off and adds the view by hand afterwards, so bind runs
        // on the same root either way. Passing true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.long_flow_clean_render_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LongFlowCleanRenderBinding bind(@NonNull View rootView) {
        // viewId is reassigned before each findViewById call, so when a check fails it still holds
        // the id that was missing and the error below can name it. For example, if ad_logo is
        // absent, the chain stops at the second check with viewId holding ad_logo's id.
        int viewId = R.id.ad_icon_layout;
        ConstraintLayout adIconLayout = rootView.findViewById(viewId);
        if (adIconLayout != null) {
            viewId = com.xyz.dom.R.id.ad_logo;
            AppCompatImageView adLogo = rootView.findViewById(viewId);
            if (adLogo != null) {
                viewId = com.xyz.dom.R.id.ad_media_layout;
                FrameLayout adMediaLayout = rootView.findViewById(viewId);
                if (adMediaLayout != null) {
                    viewId = com.xyz.dom.R.id.desc;
                    TextView description = rootView.findViewById(viewId);
                    if (description != null) {
                        // The cast happens after description is found and before the remaining
                        // lookups. A root that is not a LinearLayout throws ClassCastException
                        // instead of the NullPointerException below.
                        LinearLayout rootLayout = (LinearLayout) rootView;
                        viewId = com.xyz.dom.R.id.icon;
                        ImageView icon = rootView.findViewById(viewId);
                        if (icon != null) {
                            viewId = com.xyz.dom.R.id.images;
                            LinearLayout imagesLayout = rootView.findViewById(viewId);
                            if (imagesLayout != null) {
                                viewId = com.xyz.dom.R.id.interaction;
                                TextView interactionText = rootView.findViewById(viewId);
                                if (interactionText != null) {
                                    // This id and ad_icon_layout come from the app's own R class,
                                    // while the other ids come from a different R class.
                                    viewId = R.id.space;
                                    Space spaceView = rootView.findViewById(viewId);
                                    if (spaceView != null) {
                                        viewId = com.xyz.dom.R.id.title;
                                        TextView titleText = rootView.findViewById(viewId);
                                        if (titleText != null) {
                                            viewId = com.xyz.dom.R.id.video_container;
                                            FrameLayout videoContainer = rootView.findViewById(viewId);
                                            if (videoContainer != null) {
                                                // rootLayout is passed twice: once as the root and
                                                // once in the contentLayout position.
                                                return new LongFlowCleanRenderBinding(
                                                        rootLayout,
                                                        adIconLayout,
                                                        adLogo,
                                                        adMediaLayout,
                                                        description,
                                                        rootLayout,
                                                        icon,
                                                        imagesLayout,
                                                        interactionText,
                                                        spaceView,
                                                        titleText,
                                                        videoContainer);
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
        // Reached only when a lookup returned null. getResourceName turns the stored id into its
        // full resource name for the message.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(StringDecoder.decode("") + resourceName);
    }
}
