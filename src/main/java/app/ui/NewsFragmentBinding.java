/*
 * Gives typed access to the views of the news_fragment layout, whose root is a CoordinatorLayout.
 * inflate() builds the layout and hands it to bind(), which looks up every view by id in a fixed
 * order and throws on the first one absent, naming its resource; the included collapsed header is
 * bound through NewsCollapsedHeaderBinding. The binding only holds references: it creates no views
 * besides those inflate() makes and registers no listeners.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.app.booster.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * All view fields are final and non-null once bind() returns, so callers can use them without
 * checks; a layout change that drops or renames one of these ids makes bind() throw instead of
 * leaving a null field.
 */
public final class NewsFragmentBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final FrameLayout adAnchor;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final View adSlotView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final View backButton;
    @NonNull
    public final View collapsedBar;
    /**
     * A nested binding rather than a view: its root is the view with id collapsed_header, and its
     * own fields hold that header's background, button and text.
     */
    @NonNull
    public final NewsCollapsedHeaderBinding collapsedHeader;
    @NonNull
    public final TextView fullDateText;
    @NonNull
    public final View mainLayout;
    @NonNull
    public final View menuButton;
    @NonNull
    public final View overlay;
    /**
     * Always the same object as the root returned by getRoot(), since bind() casts the one root
     * view for both.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final View scrollTarget;
    @NonNull
    public final TextView shortDateText;
    @NonNull
    public final View statusBar;
    @NonNull
    public final View subtitleBar;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final View tabBarHolder;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final View titleBar;
    @NonNull
    public final View titleLayout;
    @NonNull
    public final View toggleButton;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Private so that instances come only from bind(), which has checked every argument for null
     * first.
     */
    private NewsFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout adAnchor,
            @NonNull FrameLayout adContainer,
            @NonNull View adSlotView,
            @NonNull AppBarLayout appBar,
            @NonNull View backButton,
            @NonNull View collapsedBar,
            @NonNull NewsCollapsedHeaderBinding collapsedHeader,
            @NonNull TextView fullDateText,
            @NonNull View mainLayout,
            @NonNull View menuButton,
            @NonNull View overlay,
            @NonNull CoordinatorLayout rootLayout,
            @NonNull View scrollTarget,
            @NonNull TextView shortDateText,
            @NonNull View statusBar,
            @NonNull View subtitleBar,
            @NonNull TextView summaryText,
            @NonNull View tabBarHolder,
            @NonNull TabLayout tabLayout,
            @NonNull TextView timeText,
            @NonNull View titleBar,
            @NonNull View titleLayout,
            @NonNull View toggleButton,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.adAnchor = adAnchor;
        this.adContainer = adContainer;
        this.adSlotView = adSlotView;
        this.appBar = appBar;
        this.backButton = backButton;
        this.collapsedBar = collapsedBar;
        this.collapsedHeader = collapsedHeader;
        this.fullDateText = fullDateText;
        this.mainLayout = mainLayout;
        this.menuButton = menuButton;
        this.overlay = overlay;
        this.rootLayout = rootLayout;
        this.scrollTarget = scrollTarget;
        this.shortDateText = shortDateText;
        this.statusBar = statusBar;
        this.subtitleBar = subtitleBar;
        this.summaryText = summaryText;
        this.tabBarHolder = tabBarHolder;
        this.tabLayout = tabLayout;
        this.timeText = timeText;
        this.titleBar = titleBar;
        this.titleLayout = titleLayout;
        this.toggleButton = toggleButton;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent, since the view is then added to it; with a
     * null parent the root's layout attributes are not turned into layout params.
     */
    @NonNull
    public static NewsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false even when attaching, so the parent only supplies
        // matching layout params and the view is added by addView below, after which bind() runs
        // on the same root.
        View root = inflater.inflate(R.layout.news_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all the ids below; the root must be a
     * CoordinatorLayout, or the cast at the end throws ClassCastException.
     */
    @NonNull
    public static NewsFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup and breaks out of this labelled block on a
        // null, so the code after the block runs only when a view is missing and id then names it;
        // e.g. if tab_layout is absent, every earlier view was found and the message ends with the
        // tab_layout resource name.
        missingId: {
            id = R.id.ad_anchor;
            FrameLayout adAnchor = rootView.findViewById(id);
            if (adAnchor == null) {
                break missingId;
            }
            id = R.id.ad_container;
            FrameLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.ad_slot_view;
            View adSlotView = rootView.findViewById(id);
            if (adSlotView == null) {
                break missingId;
            }
            id = R.id.app_bar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.back_button;
            View backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.collapsed_bar;
            View collapsedBar = rootView.findViewById(id);
            if (collapsedBar == null) {
                break missingId;
            }
            // The header is looked up as a plain view first, so its own absence is reported under
            // collapsed_header by this method's exception.
            id = R.id.collapsed_header;
            View collapsedHeaderView = rootView.findViewById(id);
            if (collapsedHeaderView == null) {
                break missingId;
            }
            // Binding the header here means a header missing one of its own children throws from
            // NewsCollapsedHeaderBinding.bind, naming that child, before the remaining ids of this
            // layout are checked.
            NewsCollapsedHeaderBinding collapsedHeader = NewsCollapsedHeaderBinding.bind(collapsedHeaderView);
            id = R.id.full_date_text;
            TextView fullDateText = rootView.findViewById(id);
            if (fullDateText == null) {
                break missingId;
            }
            id = R.id.main_layout;
            View mainLayout = rootView.findViewById(id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.menu_button;
            View menuButton = rootView.findViewById(id);
            if (menuButton == null) {
                break missingId;
            }
            id = R.id.overlay;
            View overlay = rootView.findViewById(id);
            if (overlay == null) {
                break missingId;
            }
            id = R.id.scroll_target;
            View scrollTarget = rootView.findViewById(id);
            if (scrollTarget == null) {
                break missingId;
            }
            id = R.id.short_date_text;
            TextView shortDateText = rootView.findViewById(id);
            if (shortDateText == null) {
                break missingId;
            }
            id = R.id.status_bar;
            View statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }
            id = R.id.subtitle_bar;
            View subtitleBar = rootView.findViewById(id);
            if (subtitleBar == null) {
                break missingId;
            }
            id = R.id.summary_text;
            TextView summaryText = rootView.findViewById(id);
            if (summaryText == null) {
                break missingId;
            }
            id = R.id.tab_bar_holder;
            View tabBarHolder = rootView.findViewById(id);
            if (tabBarHolder == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.time_text;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }
            id = R.id.title_bar;
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.title_layout;
            View titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }
            id = R.id.toggle_button;
            View toggleButton = rootView.findViewById(id);
            if (toggleButton == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }
            // Reached only after every lookup succeeded; this cast is what enforces that the root
            // is a CoordinatorLayout.
            CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;
            return new NewsFragmentBinding((CoordinatorLayout) rootView, adAnchor, adContainer, adSlotView, appBar, backButton, collapsedBar, collapsedHeader, fullDateText, mainLayout, menuButton, overlay, rootLayout, scrollTarget, shortDateText, statusBar, subtitleBar, summaryText, tabBarHolder, tabLayout, timeText, titleBar, titleLayout, toggleButton, viewPager);
        }
        // getResourceName gives the package-qualified name of the missing id, which is appended to
        // the decoded message of the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
