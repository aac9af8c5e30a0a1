/*
 * Shows a paged, pull-to-refresh news feed for one channel and interleaves ad placeholders between
 * news items, filling them from an ad loader. A presenter fetches pages and calls back
 * onDataLoaded or onLoadFailed. Each non-empty page is copied into SessionManager under cacheKey,
 * reordered by mixAdItems and handed to the adapter, whose listener asks for the next page. The
 * busy and loadFailed flags are shared by the refresh and load-more listeners and the presenter
 * callbacks, so a second request is ignored while one is in flight. Scrolling reports newly
 * visible ad entries and re-requests ads for placeholders left empty too long. EventBus
 * registration is held from onStart to onStop.
 */
package com.app.booster.ui.hot;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.fl.ad.SyncFLAdLoader;

import app.ui.RefreshHost;
import app.ui.ResultPageOpenEvent;
import app.ui.RedDotEvent;
import app.ui.ToastUtil;
import app.ui.FragmentNewListBinding;
import app.ui.AdConfig2;
import app.ui.RefreshCallback;
import app.ui.LoadMoreCallback;
import org.greenrobot.eventbus.EventBus;
import app.ui.RiskPolicy;
import app.ui.NetworkUtils4;
import app.ui.SessionManager;
import app.ui.ClickGuard;
import app.ui.LoadedAd;
import app.ui.AdListener2;
import app.ui.NewsFragment;
import app.ui.StringDecoder;
import app.ui.NewsListPresenter;
import app.ui.NewsListCallbacks;
import app.ui.AdConfig3;
import app.ui.AdReporter;
import app.ui.NewsItemAnimator;
import app.ui.NewsFeedAdapter;
import app.ui.AdManagerHolder;
import app.ui.CpuAdData;
import app.ui.AdLoaderHub;
import app.ui.NewsChannel;
import app.ui.AdItem;
import app.ui.BaseFragment3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's callback target and as the click handler for the error view; initViews
 * dereferences binding and presenter, which are only set in onCreateView.
 */
public class NewsListFragment extends BaseFragment3 implements NewsListPresenter.Callback, View.OnClickListener {
    /**
     * Appended to category to form the ad slot id, both in loadAd and in getSlotKey.
     */
    private static final String adSuffix = StringDecoder.decode("");
    /**
     * Bundle keys written by newInstance and read back by readArguments; the two methods must use
     * the same key for each value.
     */
    public static final String ARG_CHANNEL_ID = StringDecoder.decode("");
    public static final String ARG_TITLE = StringDecoder.decode("");
    public static final String ARG_USE_CACHE = StringDecoder.decode("");
    public static final String ARG_MEDIUM_RISK = StringDecoder.decode("");
    public static final String ARG_CATEGORY = StringDecoder.decode("");
    public static final String ARG_POSITION = StringDecoder.decode("");
    public static final int ITEM_TYPE_COUNT = 2;
    private static final String TAG = NewsListFragment.class.getSimpleName();
    /**
     * Created in initViews; the scroll handler, the ad callbacks and isPositionVisible all read
     * the visible range from it.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Set on any scroll state change and cleared in onPause.
     */
    public boolean userScrolled;
    public boolean resumed;
    public boolean paused;
    public boolean refreshPending;
    public boolean reloadAllowed;
    private FragmentNewListBinding binding;
    private NewsListPresenter presenter;
    private Animator riseAnimator;
    private Animator swayAnimator;
    private AnimatorSet animatorSet;
    /**
     * Built in onCreate as category plus this instance's hashCode, so two fragments showing the
     * same category keep separate SessionManager entries.
     */
    private String cacheKey;
    private NewsFeedAdapter adapter;
    private int channelId = 0;
    private String title = "";
    private boolean useCache = false;
    private boolean mediumRisk = false;
    private String category = "";
    /**
     * Tab index of this fragment; matched against ResultPageOpenEvent and recorded as the tab with
     * the furthest visible position.
     */
    public int position = 0;
    /**
     * Limit on ad requests per slot key: the count starts at 0 and is incremented on each error or
     * empty result, so the first request plus two retries make three requests before the key is
     * dropped.
     */
    private final int maxRetries = 3;
    private final int initialPage = 1;
    private boolean firstLoad = true;
    /**
     * Set once the fragment has been paused; onResumeRefresh only applies its two-minute staleness
     * refresh after this.
     */
    private boolean pausedOnce = false;
    /**
     * Compared with an ad entry's type in reportVisibleItems to choose which report event is sent.
     */
    private String itemType = StringDecoder.decode("");

    /**
     * True while a refresh or load-more is in flight; the presenter callbacks clear it.
     */
    private boolean busy = false;
    private boolean loadFailed = false;
    /**
     * Sampled in onStop for one category only; a false value makes onResumeRefresh refresh the
     * list.
     */
    private boolean screenOn = true;
    /**
     * Attempt counters keyed by the slot key passed to loadAd; an entry is removed once its
     * retries run out.
     */
    private Map<String, Integer> retryCounts = new HashMap<>();
    private boolean adEnabled = true;

    public NewsListFragment() {
    }

    /**
     * Without arguments every field keeps its default; a missing string key leaves title or
     * category null, because Bundle.getString returns null for absent keys.
     */
    private void readArguments() {
        if (getArguments() != null) {
            channelId = getArguments().getInt(ARG_CHANNEL_ID);
            title = getArguments().getString(ARG_TITLE);
            useCache = getArguments().getBoolean(ARG_USE_CACHE);
            mediumRisk = getArguments().getBoolean(ARG_MEDIUM_RISK);
            category = getArguments().getString(ARG_CATEGORY);
            position = getArguments().getInt(ARG_POSITION);
        }
    }

    /**
     * Consumes the given list: matching entries are removed first, and every remaining item is
     * then moved into the result, so callers pass a copy when they need the original.
     */
    private List<IBasicCPUData> mixAdItems(boolean firstPage, List<IBasicCPUData> items) {
        Iterator<IBasicCPUData> iter = items.iterator();
        while (iter.hasNext()) {
            IBasicCPUData item = iter.next();
            if (StringDecoder.decode("").equals(item.getType())) {
                iter.remove();
            }
        }
        List<IBasicCPUData> result = new ArrayList<>();
        int headIndex = 0;
        // Find the first item of the wanted types that has more than two small images to head the list.
        for(headIndex = 0; headIndex < items.size() && (!StringDecoder.decode("").equals(items.get(headIndex).getType()) && !StringDecoder.decode("").equals(items.get(headIndex).getType()) || items.get(headIndex).getSmallImageUrls().size() <= 2); ++headIndex) {
        }
        // When no item qualifies, the first item heads the list; an empty list also ends up at 0,
        // and the loop below then adds nothing.
        if (headIndex >= items.size()) {
            headIndex = 0;
        }

        // The offset continues the odd/even alternation from the items already in the adapter, so
        // on later pages ads stay on the same parity of absolute position.
        int offset = 0;
        if (!firstPage) {
            offset = adapter.getItemCount();
        }

        // Slot i is the head item when 0, an ad placeholder when i plus offset is odd, otherwise
        // the next item. With offset 0 and items A, B, C (head A), the result is A, ad, B, ad, C.
        // With offset 5, slot 1 gives 6 (item) and slot 2 gives 7 (ad). The loop ends because
        // every even slot removes one item.
        for(int i = 0; !items.isEmpty(); ++i) {
            if (i == 0) {
                result.add(items.remove(headIndex));
            } else {
                if ((i + offset) % 2 != 0) {
                    AdItem adItem = new AdItem();
                    result.add(adItem);
                } else {
                    result.add(items.remove(0));
                }
            }
        }
        // A timestamp suffix gives each call its own retryCounts entry.
        loadAd(StringDecoder.decode("") + System.currentTimeMillis());
        return result;
    }

    public static NewsListFragment newInstance(int channelId, String title, boolean useCache, boolean mediumRisk, String category, int position) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_MEDIUM_RISK, mediumRisk);
        args.putInt(ARG_CHANNEL_ID, channelId);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_USE_CACHE, useCache);
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Walks the visible positions inclusively; findFirstVisibleItemPosition returns -1 when
     * nothing is laid out, which the current >= 0 check stops at.
     */
    private void reportVisibleItems() {
        List<IBasicCPUData> items = adapter.getItemList();
        int last = layoutManager.findLastVisibleItemPosition();
        int current = layoutManager.findFirstVisibleItemPosition();
        if (items != null) {
            while(current >= 0 && current <= last && current < items.size()) {
                IBasicCPUData item = items.get(current);
                if (item instanceof CpuAdData) {
                    CpuAdData adData = (CpuAdData)item;
                    // Setting active before reporting means each ad entry is reported only once
                    // however often the list scrolls; lastReportTime is updated only for entries
                    // whose type differs from itemType.
                    if (StringDecoder.decode("").equalsIgnoreCase(adData.text) && !adData.active) {
                        adData.active = true;
                        if (adData.getType().equalsIgnoreCase(itemType)) {
                            AdReporter.report(StringDecoder.decode(mediumRisk ? "" : ""), "" + mediumRisk, StringDecoder.decode(""), false, adData.position);
                        } else {
                            AdReporter.report(StringDecoder.decode(mediumRisk ? (adData.counter == 0 ? "" : "") : ""), "" + mediumRisk, StringDecoder.decode(""), false, adData.position);
                            AdManagerHolder.lastReportTime = System.currentTimeMillis();
                        }
                    }
                }
                ++current;
            }
        }
    }

    private void refreshList() {
        this.presenter.refresh();
    }

    private void loadMoreList() {
        this.presenter.loadMore();
    }

    /**
     * Both listeners share the busy and loadFailed flags, so a pull-to-refresh and a load-more
     * cannot run at the same time.
     */
    private void setupListeners() {
        this.binding.refreshLayout.setOnRefreshListener(new RefreshListener());
        this.binding.refreshLayout.setEnableAutoLoadMore(false);
        this.binding.refreshLayout.setOnLoadMoreListener(new LoadMoreListener());
        this.binding.refreshLayout.setEnableAutoLoadMore(true);
    }

    /**
     * Keeps a static high-water mark shared by all news tabs. The comparison uses <=, so an equal
     * value hands the mark to this tab: with a max of 7 and value 7, maxVisibleTab becomes this
     * position.
     */
    private void updateReportedPosition(int value) {
        if (NewsFragment.maxVisiblePosition <= value) {
            NewsFragment.maxVisiblePosition = value;
            NewsFragment.maxVisibleTab = position;
        }

    }

    /**
     * Positions from first to last minus one are checked; each placeholder still without an ad
     * more than 300000 ms (five minutes) after its request starts its own fresh loadAd call.
     */
    private void refreshStaleAds() {
        int last = layoutManager.findLastVisibleItemPosition();
        updateReportedPosition(last);
        int first = layoutManager.findFirstVisibleItemPosition();

        for(int current = first; current < last; ++current) {
            IBasicCPUData item = adapter.getItemList().get(current);
            if (item instanceof AdItem) {
                AdItem adItem = (AdItem)item;
                if (adItem.getAd() == null && System.currentTimeMillis() - adItem.getRequestTime() > 300000L) {
                    loadAd(StringDecoder.decode("") + System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Both ends are inclusive, matching findFirst/LastVisibleItemPosition.
     */
    public boolean isPositionVisible(int position) {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        return position >= first && position <= last;
    }

    /**
     * Retries call back with the same slotKey, so its counter keeps growing across attempts
     * instead of restarting at zero.
     */
    public void loadAd(String slotKey) {
        if (retryCounts.get(slotKey) == null) {
            retryCounts.put(slotKey, 0);
        }
        // A new loader is built for each request, tied to this fragment's lifecycle and asking for
        // three ads under the category-based slot id.
        SyncFLAdLoader baseAdLoader = new SyncFLAdLoader.AdLoaderBuilder(BoostApplication.getInstance()).setLifecycleOwner(this).setExpressHeight(AdConfig2.getExpressHeight()).setPlacementId(StringDecoder.decode("")).setChannel(StringDecoder.decode("")).setAdCount(3).setSlotId(this.category + adSuffix).build();

        baseAdLoader.setCallback(new AdListener2() {
            @Override
            public void onAdError(LoadedAd baseAdResponse) {
                super.onAdError(baseAdResponse);
                retryCounts.put(slotKey, retryCounts.get(slotKey) + 1);
                if (retryCounts.get(slotKey) < maxRetries) {
                    loadAd(slotKey);
                    return;
                }
                retryCounts.remove(slotKey);
            }

            @Override
            public void onAdLoaded(boolean loaded) {
                super.onAdLoaded(loaded);
                // Returns once the view is gone; otherwise it rebinds every visible placeholder
                // still lacking an ad, so the adapter can place the newly loaded ad into it.
                if (NewsListFragment.this.getView() == null) {
                    return;
                } else {
                    int current = NewsListFragment.this.layoutManager.findFirstVisibleItemPosition();

                    for(int last = NewsListFragment.this.layoutManager.findLastVisibleItemPosition(); current < last; ++current) {
                        List<IBasicCPUData> items = adapter.getItemList();
                        if (items.size() > 0) {
                            IBasicCPUData item = items.get(current);
                            if (item instanceof AdItem && ((AdItem)item).getAd() == null) {
                                adapter.notifyItemChanged(current);
                            }
                        }
                    }

                }
            }

            @Override
            public void onAdEmpty(LoadedAd baseAdResponse) {
                super.onAdEmpty(baseAdResponse);
                if (NewsListFragment.this.getView() == null) {
                    return;
                } else {
                    retryCounts.put(slotKey, retryCounts.get(slotKey) + 1);
                    if (retryCounts.get(slotKey) < maxRetries) {
                        loadAd(slotKey);
                        return;
                    }

                    retryCounts.remove(slotKey);
                }
            }
        });
        baseAdLoader.requestShow();
    }

    /**
     * Delivered on the main thread, and only while registered between onStart and onStop; only the
     * fragment whose tab position matches the event refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(ResultPageOpenEvent event) {
        int eventPosition = event.getPosition();
        if (this.position == eventPosition) {
            this.binding.refreshLayout.autoRefresh();
        }

    }

    @Override
    public void onPrepare() {
        NewsListCallbacks.onPrepare(this);
    }

    /**
     * Hides the loading indicator and the error layout, and turns load-more back on, before the
     * new data is applied.
     */
    @Override
    public void onDataLoaded(List<IBasicCPUData> list) {
        binding.bottomLayout.setVisibility(View.GONE);
        binding.loadingAnimation.cancelAnimation();
        if (binding.contentLayout.getVisibility() == View.VISIBLE) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.refreshLayout.setEnableLoadMore(true);
        }

        if (list.size() > 0 ) {
            // The copy is stored before mixAdItems empties the list, so the cache keeps the news
            // items without ad placeholders.
            SessionManager.getInstance().put(this.cacheKey, new ArrayList<IBasicCPUData>(list));
            // Page 1 is passed as the first-page flag both to mixAdItems, which then uses no
            // offset, and to the adapter update.
            list = mixAdItems(this.presenter.getPage() == 1, list);
            adapter.updateData(list, false, this.presenter.getPage() == 1);
            loadFailed = false;
        } else {
            if (this.presenter.getPage() > 1) {
                binding.refreshLayout.finishRefresh();
            }
        }
        // Clearing busy lets the refresh and load-more listeners accept the next request.
        busy = false;

        if (this.presenter.isLoadingMore()) {
            binding.refreshLayout.finishLoadMore();
        }

        binding.refreshLayout.finishRefresh();
        // Only completions that are not load-more post the red-dot event, for the recommend
        // channel, and play the hint animation.
        if (!this.presenter.isLoadingMore()) {
            if (channelId == NewsChannel.CHANNEL_RECOMMEND.channelId) {
                EventBus.getDefault().post(new RedDotEvent());
            }

            // The set is built once and reused: the text moves from 85 dp to 45 dp over 500 ms,
            // then after a 1000 ms delay from 45 dp to -45 over 500 ms. end() finishes a running
            // set before it is started again.
            if (this.animatorSet == null) {
                this.riseAnimator = ObjectAnimator.ofFloat(binding.emptyText, StringDecoder.decode(""), new float[]{AdConfig2.dpToPx(BoostApplication.getInstance().getApplicationContext(), 85), AdConfig2.dpToPx(BoostApplication.getInstance().getApplicationContext(), 45)});
                this.riseAnimator.setDuration(500L);
                this.swayAnimator = ObjectAnimator.ofFloat(binding.emptyText , StringDecoder.decode(""), new float[]{AdConfig2.dpToPx(BoostApplication.getInstance().getApplicationContext(), 45), -45.0F});
                this.swayAnimator.setStartDelay(1000L);
                this.swayAnimator.setDuration(500L);
                this.animatorSet = new AnimatorSet();
                this.animatorSet.playSequentially(new Animator[]{this.riseAnimator, this.swayAnimator});
            } else {
                this.animatorSet.end();
            }

            this.animatorSet.start();
        }

    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickGuard reports as too quick are dropped, so a burst of taps on the
        // empty-data view triggers only one refresh.
        if (ClickGuard.isFastClick(view)) {
            return;
        }
        if (view.getId() == R.id.emptyDataIvViewNewsListFragment) {
            refreshList();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // Using hashCode keeps the key stable for this instance across view recreation; onDestroy
        // removes the entry.
        cacheKey = category + hashCode();

        getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
            public void onAny(LifecycleOwner source, Lifecycle.Event event) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_list, container, false);
        binding = FragmentNewListBinding.bind(view);
        // A new presenter is created with each view, so its page state starts over when the view
        // is rebuilt.
        presenter = new NewsListPresenter(this.getContext(), channelId, new NewsListPresenter.ActionListener(this));
        binding.setViewModel(presenter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this instance's cached page; the cache survives view recreation but not
        // destruction of the fragment.
        SessionManager.getInstance().remove(this.cacheKey);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        userScrolled = false;
        reloadAllowed = false;
        resumed = false;
        pausedOnce = true;
        // Pausing the presenter and setting pausedOnce here is what lets onResumeRefresh decide
        // whether the list has gone stale.
        presenter.pause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; EventBus throws if the same subscriber is
        // registered twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // For one category only, records whether the device was interactive when the fragment
        // stopped, using PowerManager.isInteractive.
        if (StringDecoder.decode("").equals(category)) {
            screenOn = ((PowerManager)this.getContext().getSystemService(StringDecoder.decode(""))).isInteractive();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadFailed() {
        // On a failed first page the page counter is reset; when caching is on and cached items
        // exist, the method returns early and keeps the cached list instead of showing the error
        // layout.
        if (presenter.getPage() == 1) {
            presenter.resetPage();
            busy = false;
            loadFailed = true;
            binding.refreshLayout.finishRefresh();
            if (useCache && SessionManager.getInstance().get(cacheKey).size() > 0) {
                return;
            }

            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.refreshLayout.setEnableLoadMore(false);
        }

        busy = false;
        loadFailed = true;
        binding.refreshLayout.finishRefresh();
        if (presenter.isLoadingMore()) {
            binding.refreshLayout.finishLoadMore();
        }

        // The toast appears only when no network is available; other failures show no message.
        if (!NetworkUtils4.isNetworkAvailable(BoostApplication.getInstance())) {
            BoostApplication application = BoostApplication.getInstance();
            ToastUtil.show(application.getString(R.string.network_unavailable_text));
        }

    }

    /**
     * Matches the slot id that loadAd builds, so both refer to the same ad slot.
     */
    @Override
    public String getSlotKey() {
        return this.category + adSuffix;
    }

    @Override
    public void onReload() {
        super.onReload();
        refreshList();
    }

    @Override
    public void initViews() {
        super.initViews();
        RiskPolicy.RiskRule rule;
        // adEnabled keeps its default of true when no rule exists for the placement.
        if (mediumRisk) {
            rule = RiskPolicy.getRule(AdConfig3.AdPlacement.MEDIUM_RISK);
            if (rule != null) {
                adEnabled = rule.checkCondition();
            }
        } else {
            rule = RiskPolicy.getRule(AdConfig3.AdPlacement.NO_RISK);
            if (rule != null) {
                adEnabled = rule.checkCondition();
            }
        }

        adapter = new NewsFeedAdapter(this.getActivity(), this, category);
        adapter.setAdMode(mediumRisk);
        List<IBasicCPUData> cached;
        List<IBasicCPUData> mixed;

        if (this.useCache) {
            // Copied because mixAdItems removes entries from the list it is given, which would
            // otherwise empty the cached list.
            cached = new ArrayList<IBasicCPUData>(SessionManager.getInstance().get(this.cacheKey));
            if (cached.size() > 0) {
                mixed = this.mixAdItems(this.presenter.getPage() == 1, cached);
                adapter.updateData(mixed, true, false);
            }
        }

        adapter.setListener(() -> {
            loadMoreList();
        });
        binding.contentLayout.setOnClickListener(this);
        // Orientation 1 is LinearLayoutManager.VERTICAL, laid out without reversing.
        layoutManager = new LinearLayoutManager(this.getContext(), 1, false);
        binding.listView.setLayoutManager(layoutManager);
        binding.listView.setAdapter(adapter);
        binding.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                NewsListFragment.this.userScrolled = true;
                reportVisibleItems();
                // State 0 is SCROLL_STATE_IDLE; stale placeholders are checked only once scrolling
                // stops, while visible ads are reported on every state change.
                if (newState == 0) {
                    refreshStaleAds();
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        RecyclerView.ItemAnimator itemAnimator = new NewsItemAnimator();
        itemAnimator.setChangeDuration(800L);
        binding.listView.setItemAnimator(itemAnimator);
        setupListeners();
    }

    @Override
    public void onResumeRefresh() {
        super.onResumeRefresh();
        if (!adapter.getItemList().isEmpty()) {
            binding.bottomLayout.setVisibility(View.GONE);
            binding.loadingAnimation.cancelAnimation();
        }
        refreshStaleAds();
        AdLoaderHub.getInstance(this.getContext()).saveEvent(StringDecoder.decode(""), "" + position);
        resumed = true;
        // && binds tighter than ||, so this refreshes when the screen was off at the last stop for
        // that category, or when more than 120000 ms have passed since the last refresh and the
        // fragment has been paused before. For example, 150000 ms after a refresh, with a pause in
        // between, it refreshes.
        if (StringDecoder.decode("").equals(category) && !screenOn || System.currentTimeMillis() - presenter.getLastRefreshTime() > 120000L && pausedOnce) {
            binding.refreshLayout.autoRefresh();
        }
    }

    /**
     * Ignores the pull while another request is busy; after a failure it closes the previous
     * refresh indicator before it starts a new one.
     */
    public class RefreshListener implements RefreshCallback {
        @Override
        public void onRefresh(@NonNull RefreshHost layout) {
            binding.refreshLayout.setEnableLoadMore(true);
            if (busy) {
                return;
            }

            if (loadFailed) {
                binding.refreshLayout.finishRefresh();
            }

            busy = true;
            loadFailed = false;
            refreshList();
        }
    }

    /**
     * Mirrors RefreshListener for load-more, sharing the same busy and loadFailed flags so the two
     * never overlap.
     */
    public class LoadMoreListener implements LoadMoreCallback {
        @Override
        public void onLoadMore(@NonNull RefreshHost layout) {
            binding.refreshLayout.setEnableAutoLoadMore(true);
            if (busy) {
                return;
            }

            if (loadFailed) {
                binding.refreshLayout.finishLoadMore();
            }

            busy = true;
            loadFailed = false;
            loadMoreList();
        }
    }
}
