/*
 * Shared Activity base that draws the page beneath a transparent status bar, records when a page
 * reaches its result, and strips group lists down while reporting the user's first drag on them.
 * All events go through the AdLoaderHub singleton.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's full screens: a see-through status bar over the page, and the list and
 * result-page set-up the cleaning screens share.
 */
public class BaseActivity extends AppCompatActivity {

    /** Lays the page under a transparent status bar. */
    public void setupStatusBar() {
        Window window = getWindow();
        // The translucent flag must be off and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on, or the status
        // bar color set below does not take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Records that the page turns to its result, once the work is done. */
    public void prepareResultPage() {
        // The event name is the runtime subclass's simple name, so each screen records under its
        // own name.
        AdLoaderHub.getInstance(getApplicationContext()).saveEvent(getClass().getSimpleName(), "result");
    }

    /**
     * Plain group list without the default arrow and dividers; the first scroll of the user
     * is recorded under the given category and name.
     */
    public void setupListView(ExpandableListView listView, final String category, final String name) {
        listView.setGroupIndicator(null);
        listView.setChildDivider(null);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Kept per listener, so each setupListView call reports at most once. TOUCH_SCROLL is
            // the finger-drag state, so scrolls made by code do not report.
            private boolean reported;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!reported && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    reported = true;
                    AdLoaderHub.getInstance(getApplicationContext()).saveEvent(category, name);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
}
