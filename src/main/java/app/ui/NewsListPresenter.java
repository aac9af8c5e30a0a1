/*
 * Pages through one channel of the Baidu content feed via NativeCPUManager and forwards each
 * answer to a list callback that is held weakly. refresh() restarts at page 1 and calls onPrepare
 * first; loadMore() asks for the next page. The feed listener delivers a page or a failure only
 * while the callback is still reachable and the presenter is not paused, and it clears the
 * loading-more flag either way.
 */
package app.ui;

import android.content.Context;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads the pages of one news channel from the content feed: refresh() loads page 1 again, loadMore() the next
 * page; the list hears each page, or that it failed. While paused, answers are dropped.
 */
public class NewsListPresenter extends NewListViewModel {

    /** Feed app id of the news lists. */
    public static final String APP_SID = "news_feed";

    public interface Callback {
        void onPrepare();

        void onDataLoaded(List<IBasicCPUData> list);

        void onLoadFailed();
    }

    /** Feed listener that passes the answers on to the list, without keeping it alive. */
    public static class ActionListener {
        /**
         * Weak, so the presenter and the feed manager do not keep a finished list alive; the
         * caller must hold the callback strongly elsewhere, or answers are dropped once it is
         * collected.
         */
        private final WeakReference<Callback> callback;

        public ActionListener(Callback callback) {
            this.callback = new WeakReference<>(callback);
        }

        Callback get() {
            return callback.get();
        }
    }

    private final int channelId;
    private final ActionListener listener;
    private final NativeCPUManager manager;
    private int page = 1;
    private boolean loadingMore;
    private boolean paused;
    private long lastRefreshTime;

    public NewsListPresenter(Context context, int channelId, ActionListener listener) {
        this.channelId = channelId;
        this.listener = listener;
        this.manager = new NativeCPUManager(context, APP_SID, new NativeCPUManager.CPUAdListener() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                Callback callback = NewsListPresenter.this.listener.get();
                if (callback != null && !paused) {
                    callback.onDataLoaded(list);
                }
                // Cleared even when the answer is dropped, so a paused or vanished list never
                // leaves the presenter stuck in the loading-more state.
                loadingMore = false;
            }

            @Override
            public void onAdError(String message, int errorCode) {
                Callback callback = NewsListPresenter.this.listener.get();
                if (callback != null && !paused) {
                    callback.onLoadFailed();
                }
                loadingMore = false;
            }
        });
    }

    public void refresh() {
        paused = false;
        page = 1;
        loadingMore = false;
        lastRefreshTime = System.currentTimeMillis();
        Callback callback = listener.get();
        if (callback != null) {
            callback.onPrepare();
        }
        manager.loadAd(page, channelId, true);
    }

    public void loadMore() {
        paused = false;
        // The page number goes up before the request: after refresh() it is 1, so the first
        // loadMore() asks for page 2.
        page++;
        loadingMore = true;
        manager.loadAd(page, channelId, false);
    }

    public void pause() {
        paused = true;
    }

    public void resetPage() {
        page = 1;
    }

    public int getPage() {
        return page;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }
}
