/*
 * View binding for the news feed native ad layout. It holds the root LinearLayout, a gap view and
 * the auto-refreshing ad container. inflate always inflates without attaching and adds the root to
 * the parent itself when asked. bind looks each child up by id and throws NullPointerException
 * with the resource name of the first id it cannot find.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.ad.AutoRefreshAdView;

public final class NewsFeedAdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final View lineGap;

    @NonNull
    public final AutoRefreshAdView newsAdContainer;

    private NewsFeedAdBinding(@NonNull LinearLayout rootLayout, @NonNull View lineGap,
        @NonNull AutoRefreshAdView newsAdContainer) {
        this.rootLayout = rootLayout;
        this.lineGap = lineGap;
        this.newsAdContainer = newsAdContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static NewsFeedAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsFeedAdBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so bind receives the layout's own root. attachToParent true
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.news_feed_native_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsFeedAdBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each failed lookup breaks out with id still set to that view's id, so the message after
        // the block names it. A successful run returns from inside the block.
        missingId: {
            id = R.id.line_gap;
            View lineGap = rootView.findViewById(id);
            if (lineGap == null) {
                break missingId;
            }

            id = R.id.news_native_ad_container;
            AutoRefreshAdView newsAdContainer = rootView.findViewById(id);
            if (newsAdContainer == null) {
                break missingId;
            }

            // The cast expects the layout's root element to be a LinearLayout.
            return new NewsFeedAdBinding((LinearLayout) rootView, lineGap, newsAdContainer);
        }
        // A StringDecoder prefix is joined to the full resource name of the missing id.
        String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
