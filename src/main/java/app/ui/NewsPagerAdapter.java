/*
 * Supplies a pager with one NewsListFragment per channel, in the list's order, passing each one
 * the header, ad and ad-slot settings and its position. The page count is zero until attach()
 * supplies a live activity, and zero again once that activity is finishing or collected; attach()
 * notifies the pager so it reads the count again.
 */
package app.ui;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.booster.ui.hot.NewsListFragment;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The news lists of the hot tab and the result pages, one page a channel. A result page (with its
 * header) shows the news kept from before at once; with ads on, the lists mix in ads of the page's slot.
 * The pages are there only while the activity they were attached to lives.
 */
public class NewsPagerAdapter extends FragmentPagerAdapter {
    private final List<NewsChannel> channels;
    private boolean showHeader;
    private boolean showAd;
    private String adSlot = "";
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    public NewsPagerAdapter(@NonNull FragmentManager fm, int behavior, List<NewsChannel> channels) {
        super(fm, behavior);
        this.channels = channels;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    /**
     * A null slot is stored as an empty string, so the fragments are never handed null.
     */
    public void setAdSlot(String adSlot) {
        this.adSlot = adSlot == null ? "" : adSlot;
    }

    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The settings are read only when a fragment is created, so the setters must be called
        // before attach(); a fragment the FragmentManager already holds for a position is reused
        // with its earlier arguments.
        NewsChannel channel = channels.get(position);
        return NewsListFragment.newInstance(channel.channelId, channel.title, showHeader, showAd, adSlot, position);
    }

    @Override
    public int getCount() {
        Activity activity = activityRef.get();
        return activity == null || activity.isFinishing() ? 0 : channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).title;
    }
}
