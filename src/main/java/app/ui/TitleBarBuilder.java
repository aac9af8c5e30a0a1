/*
 * Looks up the included title bar once and offers chained setters for its title text and the click
 * on its back icon.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.booster.R;

/**
 * Sets up a page's title bar (the common_titlebar included under the given id): its title, and its
 * leading icon as the back button.
 */
public class TitleBarBuilder {
    private final View titleBar;
    private final TextView titleView;

    private TitleBarBuilder(View titleBar) {
        this.titleBar = titleBar;
        this.titleView = (TextView) titleBar.findViewById(R.id.title);
    }

    /**
     * Call after setContentView. If the id is not in the current layout, the lookup returns null
     * and the constructor fails.
     */
    public static TitleBarBuilder create(Activity activity, int titleBarId) {
        return new TitleBarBuilder(activity.findViewById(titleBarId));
    }

    public TitleBarBuilder setTitleRes(int titleRes) {
        titleView.setText(titleRes);
        return this;
    }

    public TitleBarBuilder setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public TitleBarBuilder setOnBackClickListener(final OnBackClickListener listener) {
        titleBar.findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must not be null; it is dereferenced only when the icon is tapped.
                listener.onBackClick();
            }
        });
        return this;
    }
}
