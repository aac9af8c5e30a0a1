/*
 * Placeholder item of the feed SDK's IBasicCPUData list that holds one ad once it arrives. It
 * reports the hidden ad type so the list treats it as an ad place. All its content getters return
 * empty text or lists, and impression and click do nothing. Its creation time is kept, and the ad
 * comes later through attachWrapper, which also posts a refresh to the fragment's view.
 */
package app.ui;

import android.view.View;

import com.app.booster.ui.hot.NewsListFragment;
import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.Collections;
import java.util.List;

/**
 * An ad place in the news feed. It is made when the list asks for ads (its request time) and gets its
 * ad when the adapter first binds it; it reports the feed's ad type so the adapter shows it as an ad.
 */
public class AdItem implements IBasicCPUData {
    /** The feed's ad type, as NewsFeedAdapter compares it (a hidden string). */
    private static final String TYPE_AD = StringDecoder.decode("");

    /**
     * Set once when the item is made, in epoch milliseconds, so it marks when the list asked for
     * this ad place.
     */
    private final long requestTime = System.currentTimeMillis();
    private AdWrapper wrapper;

    /** The ad shown here, null until one is attached. */
    public AdWrapper getAd() {
        // getAd and getWrapper return the same field; both stay null until attachWrapper runs.
        return wrapper;
    }

    public AdWrapper getWrapper() {
        return wrapper;
    }

    public long getRequestTime() {
        return requestTime;
    }

    /** Attaches the ad at the list position; the list is laid out again once the ad is in. */
    public void attachWrapper(int position, AdWrapper wrapper, Runnable onChanged, NewsListFragment fragment) {
        // The wrapper is set before the refresh is posted, so the posted runnable already sees the
        // ad. With no fragment view, or a null onChanged, the ad is still kept but no refresh
        // runs.
        this.wrapper = wrapper;
        View view = fragment.getView();
        if (view != null && onChanged != null) {
            // Posting runs onChanged later on the view's UI thread, not inside attachWrapper.
            view.post(onChanged);
        }
    }

    @Override
    public String getType() {
        return TYPE_AD;
    }

    @Override
    public String getTitle() {
        // Empty strings and lists, never null, so feed code reading an ad place needs no null
        // checks.
        return "";
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public String getUpdateTime() {
        return "";
    }

    @Override
    public String getThumbUrl() {
        return "";
    }

    @Override
    public String getAdLogoUrl() {
        return "";
    }

    @Override
    public List<String> getImageUrls() {
        return Collections.emptyList();
    }

    @Override
    public List<String> getSmallImageUrls() {
        return Collections.emptyList();
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getPlayCounts() {
        return 0;
    }

    @Override
    public void onImpression(View view) {
    }

    @Override
    public void handleClick(View view) {
    }
}
