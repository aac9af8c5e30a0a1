/*
 * Names the parts of an app view that a custom native ad is laid out in;
 * NativeAdHolder.CustomInflater fills only the title and description views of a holder view that
 * implements it.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/** A view the app lays a custom native ad out in: the parts the ad's content goes into. */
public interface NativeAdLayout {

    List<View> getClickViews();

    TextView getCallToActionView();

    TextView getDescriptionView();

    ImageView getIconView();

    TextView getTitleView();

    ViewGroup getContainerView();

    int getLayoutId();

    ViewGroup getVideoContainer();

    ImageView getLogoView();

    ViewFlipper getImageFlipper();
}
