/*
 * Feeds a RecyclerView from a list of IBasicCPUData entries, rendering ordinary entries as
 * NewsNativeCpuView cards and entries whose type string matches a decoded marker as native ad
 * slots. updateData appends to or replaces the list and notifies the adapter, and getItemViewType
 * picks the holder kind for each position. onBindViewHolder either builds a fresh news card or,
 * for AdItem entries, obtains a FunNativeAd2 wrapper once and renders it in one of three ways:
 * self-rendered from native info, an express layout, or a plain feed ad. Ad requests, shows,
 * clicks and errors are reported through AdReporter, using the placement string plus a fixed
 * suffix. Binds on the fragment at position 0 also save two one-shot scroll-depth events.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.hot.NewsListFragment;
import com.app.booster.view.NewsNativeCpuView;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.milavia.ad.sdk.ChannelNativeAds;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunNativeInfo;
import com.milavia.ad.sdk.FunNativeView;
import com.milavia.ad.sdk.FunSimpleAdInteractionListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Backing list shared with getItemList and NewsViewHolder.onClick; adapter positions index
     * straight into it.
     */
    private List<IBasicCPUData> items = new ArrayList<>();
    private NewsListFragment fragment;
    private AdHelper adHelper;
    private String placement;

    /**
     * Both limits are filled by setAdMode from RiskPolicy rules and start at 0 until it is called.
     */
    private int dailyLimit = 0;
    private int riskLimit = 0;

    public NewsFeedAdapter(Activity activity, NewsListFragment newsListFragment, String placement) {
        this.fragment = newsListFragment;
        this.activity = activity;
        this.adHelper = new AdHelper(activity);
        this.placement = placement;
    }

    /**
     * One-shot flags, so each depth event in preloadAds is saved at most once per adapter
     * instance.
     */
    private boolean reportedAt5 = false;
    private boolean reportedAt10 = false;

    private static final String KEY = StringDecoder.decode("");
    public static String sceneKey = StringDecoder.decode("");
    public static String pageKey = StringDecoder.decode("");

    /**
     * The first bind at a position above 5 saves one event, and the first bind above 10 saves the
     * other. Both can fire in one call: a first bind at position 12 sets both flags.
     */
    private void preloadAds(int position) {
        if (position > 5 && !reportedAt5) {
            reportedAt5 = true;
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (position > 10 && !reportedAt10) {
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            reportedAt10 = true;
        }
    }

    /**
     * Forwards each SDK callback to the superclass first, then reports it with the placement plus
     * a fixed suffix. The show and error reports pass false and 0 as their last two arguments.
     */
    public static class AdInteractionListener extends FunSimpleAdInteractionListener {
        private String placement;

        public AdInteractionListener(String placement) {
            this.placement = placement;
        }

        @Override
        public void onAdClicked(String channel, String adId, String ecpm) {
            super.onAdClicked(channel, adId, ecpm);
            AdReporter.reportClick(channel, placement + StringDecoder.decode(""), StringDecoder.decode(""));
        }

        @Override
        public void onAdShow(String channel, String adId, String ecpm) {
            super.onAdShow(channel, adId, ecpm);
            AdReporter.reportShow(channel, placement + StringDecoder.decode(""), StringDecoder.decode(""), false, 0);
        }

        @Override
        public void onAdError(String error) {
            super.onAdError(error);
            AdReporter.reportError(error, StringDecoder.decode(""), placement + StringDecoder.decode(""), StringDecoder.decode(""), false, 0);
        }
    }

    public static final int TYPE_NEWS = 0;
    public static final int TYPE_AD = 1;

    /**
     * Returns the live backing list rather than a copy, so any change made through it must be
     * followed by an adapter notification.
     */
    public List<IBasicCPUData> getItemList() {
        return items;
    }

    /**
     * The list is cleared only when refresh is true and clearCache is false. If items remain after
     * that, the batch is appended and only the inserted range is notified: with 10 existing and 5
     * new items the range starts at 15 - 5 = 10 and has 5 entries. If the list is empty, a full
     * notifyDataSetChanged is sent instead.
     */
    public void updateData(List<IBasicCPUData> newsList, boolean clearCache, boolean refresh) {
        if (!clearCache && refresh) {
            items.clear();
        }

        if (items.size() > 0) {
            items.addAll(newsList);
            notifyItemRangeInserted(items.size() - newsList.size(), newsList.size());
        } else {
            items.addAll(newsList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Ad slots are recognised by a type string match, not by class; onBindViewHolder later
        // casts these entries to AdItem.
        IBasicCPUData cpuData = items.get(position);
        String type = cpuData.getType();
        if (StringDecoder.decode("").equals(type)) {
            return TYPE_AD;
        } else {
            return TYPE_NEWS;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (TYPE_NEWS == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_feed_item, parent, false);
            return new NewsViewHolder(view);
        } else if (TYPE_AD == viewType) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_self_render_ad_view, parent, false));
        }
        // Only the two declared view types produce a holder; any other viewType returns null.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        final int pos = position;
        if (vh instanceof NewsViewHolder) {
            NewsViewHolder newsVh = (NewsViewHolder) vh;
            IBasicCPUData basicCPUData = items.get(pos);
            // The container is emptied and a new NewsNativeCpuView is built on every bind, so a
            // recycled holder never keeps the previous card.
            newsVh.container.removeAllViews();
            NewsNativeCpuView newsNativeCpuView;
            newsNativeCpuView = new NewsNativeCpuView(activity);
            if (newsNativeCpuView.getParent() != null) {
                ((ViewGroup)(newsNativeCpuView.getParent())).removeView(newsNativeCpuView);
            }
            newsNativeCpuView.setData(basicCPUData, adHelper);
            newsVh.container.addView(newsNativeCpuView);
            // NewsViewHolder.onClick reads this tag to find the clicked entry in items.
            newsVh.container.setTag(pos);
            // Depth events are tracked only while the owning fragment's position field is 0.
            if (fragment.position == 0) {
                preloadAds(position);
            }
            // The impression is reported on every bind of the card, including rebinds of the same
            // position.
            basicCPUData.onImpression(newsVh.container);
        } else if (vh instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) vh;
            // Entries that report the ad type are cast directly to AdItem here.
            AdItem adItem = (AdItem) items.get(pos);
            AdWrapper wrapper = adItem.getWrapper();
            // The SDK ad is requested only when the item has no wrapper yet. A new wrapper is
            // attached to the AdItem together with this bind position, the fragment and
            // notifyDataSetChanged as the callback, so later binds reuse it.
            if (wrapper == null) {
                FunNativeAd2 ad2 = FunAdSdk.getAdFactory().getNativeAd2(activity, StringDecoder.decode(""));
                if (ad2 != null) {
                    wrapper = new AdWrapper(ad2);
                    adItem.attachWrapper(pos, wrapper, this::notifyDataSetChanged, fragment);
                }
            }

            // With a wrapper, the loading placeholder and animation are stopped and hidden. The
            // express container stays hidden unless the express branch below turns it on.
            if (wrapper != null) {
                adViewHolder.adContainer.setVisibility(View.VISIBLE);
                adViewHolder.expressContainer.setVisibility(View.GONE);

                adViewHolder.loadingLayout.setVisibility(View.GONE);
                adViewHolder.loadingAnimation.setVisibility(View.GONE);
                adViewHolder.loadingAnimation.cancelAnimation();

                // There are three rendering paths. A FunNativeAd2 with native info is
                // self-rendered into the holder's views. A FunNativeAd2 without info is shown in
                // the express container only when its type is EXPRESS, and other types render
                // nothing here. With no FunNativeAd2, the wrapper's FunNativeAd feed ad is
                // rendered instead.
                FunNativeAd2 funNativeAd2 = wrapper.getExpressAd();
                if (funNativeAd2 != null) {
                    // Drops everything a previous bind added to adContainer, including the
                    // FunNativeView added further down.
                    adViewHolder.adContainer.removeAllViews();
                    FunNativeInfo info = funNativeAd2.getNativeInfo();
                    if (info != null) {
                        adViewHolder.ctaView.setVisibility(View.VISIBLE);

                        // Title and description are hidden when empty and shown with their text
                        // otherwise, so recycled holders do not keep old text.
                        if (TextUtils.isEmpty(info.getDescription())) {
                            adViewHolder.descView.setVisibility(View.GONE);
                        } else {
                            adViewHolder.descView.setText(info.getDescription());
                            adViewHolder.descView.setVisibility(View.VISIBLE);
                        }

                        if (TextUtils.isEmpty(info.getTitle())) {
                            adViewHolder.titleView.setVisibility(View.GONE);
                        } else {
                            adViewHolder.titleView.setText(info.getTitle());
                            adViewHolder.titleView.setVisibility(View.VISIBLE);
                        }

                        if (TextUtils.isEmpty(info.getIconUrl())) {
                            adViewHolder.iconView.setVisibility(View.GONE);
                        } else {
                            ImageLoader3.with(activity).load(info.getIconUrl())
                                    .apply(new RequestOptions()
                                            .override(Integer.MIN_VALUE)).into(adViewHolder.iconView);
                        }

                        // getCtaText returns null for any interaction type other than browse, dial
                        // and download, and in that case the button is hidden.
                        String ctaText = getCtaText(info.getInteractionType());
                        if (ctaText == null) {
                            adViewHolder.ctaView.setVisibility(View.GONE);
                        } else {
                            adViewHolder.ctaView.setText(ctaText);
                        }

                        // A video view replaces the image strip. Without one, one FIT_XY ImageView
                        // per image URL is added at MATCH_PARENT size and loaded through
                        // ImageLoader3.
                        View video = info.getVideoView();
                        if (video == null) {
                            adViewHolder.videoContainer.setVisibility(View.GONE);
                            adViewHolder.imagesContainer.setVisibility(View.VISIBLE);
                            List<String> images = info.getImageUrls();
                            // When the image list is null, the container is neither cleared nor
                            // refilled.
                            if (images != null) {
                                adViewHolder.imagesContainer.removeAllViews();
                                for (String imageUrl : images) {
                                    ImageView imageView = new ImageView(activity);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    adViewHolder.imagesContainer.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    ImageLoader3.with(activity).load(imageUrl).into(imageView);
                                }
                            }
                        } else {
                            // A view can have only one parent, so the video is detached from any
                            // earlier container before it is added here. This removes every child
                            // of that earlier parent, not just the video.
                            if (video.getParent() != null) {
                                ((ViewGroup)video.getParent()).removeAllViews();
                            }
                            adViewHolder.imagesContainer.setVisibility(View.GONE);
                            adViewHolder.videoContainer.setVisibility(View.VISIBLE);
                            adViewHolder.videoContainer.removeAllViews();
                            adViewHolder.videoContainer.addView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }

                        // The logo follows the first non-null channel in the order csj, ks, baidu.
                        // For baidu the logo URL comes from the ad itself, with a bundled
                        // placeholder shown while it loads. When no channel matches, the logo is
                        // hidden.
                        ChannelNativeAds channelNativeAds = info.getChannelNativeAds();
                        if (channelNativeAds.csjNative != null) {
                            if (adViewHolder.adLogo != null) {
                                adViewHolder.adLogo.setVisibility(View.VISIBLE);
                                ImageLoader3.with(activity.getApplicationContext())
                                        .load(R.drawable.csj_ad_logo)
                                        .apply(new RequestOptions()
                                                .override(Integer.MIN_VALUE)).into(adViewHolder.adLogo);
                            }
                        } else if (channelNativeAds.ksNative != null) {
                            if (adViewHolder.adLogo != null) {
                                adViewHolder.adLogo.setVisibility(View.VISIBLE);
                                ImageLoader3.with(activity.getApplicationContext())
                                        .load(R.drawable.ks_ad_logo)
                                        .apply(new RequestOptions()
                                                .override(Integer.MIN_VALUE)).into(adViewHolder.adLogo);
                            }
                        } else if (channelNativeAds.baiduNative != null) {
                            if (adViewHolder.adLogo != null) {
                                adViewHolder.adLogo.setVisibility(View.VISIBLE);
                                String adLogoUrl = ((IBasicCPUData) channelNativeAds.baiduNative).getAdLogoUrl();
                                ImageLoader3.with(activity.getApplicationContext())
                                        .load(adLogoUrl)
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.baidu_ad_logo)
                                                .override(Integer.MIN_VALUE)).into(adViewHolder.adLogo);
                            }
                        } else {
                            adViewHolder.adLogo.setVisibility(View.GONE);
                        }

                        // Every adContainer child other than a FunNativeView or the
                        // express_ad_view id is made INVISIBLE when there is no gdt native and
                        // VISIBLE when there is one. INVISIBLE keeps each view's layout space.
                        if (channelNativeAds.gdtNative == null) {
                            for(int i = 0, count = adViewHolder.adContainer.getChildCount() ; i < count ; i ++) {
                                View childView = adViewHolder.adContainer.getChildAt(i);
                                if (!(childView instanceof FunNativeView) && childView.getId() != com.xyz.dom.R.id.express_ad_view) {
                                    childView.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            for(int i = 0, count = adViewHolder.adContainer.getChildCount() ; i < count ; i ++) {
                                View childView = adViewHolder.adContainer.getChildAt(i);
                                if (!(childView instanceof FunNativeView) && childView.getId() != com.xyz.dom.R.id.express_ad_view) {
                                    childView.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // The binder receives the holder's adViews and clickViews lists.
                        // express_ad_view is detached from its current parent, which clears that
                        // parent entirely, and is then inflated into a FunNativeView. That view is
                        // added to adContainer before the binder gets it.
                        AdViewBinder viewBinder = new AdViewBinder(funNativeAd2, adViewHolder.adViews, adViewHolder.clickViews);
                        ViewGroup parent = (ViewGroup)adViewHolder.expressAdView.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                        FunNativeView funNativeView = FunNativeView.inflate(activity, adViewHolder.expressAdView);
                        adViewHolder.adContainer.addView(funNativeView);
                        viewBinder.setFunNativeView(funNativeView);

                        // A request is reported right before each show, so every bind of an ad
                        // holder, rebinds included, counts as one request.
                        AdReporter.reportRequest(StringDecoder.decode(""), placement + StringDecoder.decode(""), StringDecoder.decode(""), false);
                        // Interaction callbacks go through AdInteractionReporter, which wraps an
                        // AdInteractionListener for the same placement.
                        funNativeAd2.show(activity, viewBinder, StringDecoder.decode(""), new AdInteractionReporter(activity,
                                info.getChannelNativeAds(), placement + StringDecoder.decode(""), new AdInteractionListener(placement)));
                    } else {
                        // The express path clears and shows expressContainer and hides
                        // adContainer, then lets the SDK render into the container through
                        // NativeAdHolder.Builder.
                        if (funNativeAd2.getNativeType() == FunNativeAd2.NativeType.EXPRESS) {
                            adViewHolder.expressContainer.removeAllViews();

                            adViewHolder.adContainer.setVisibility(View.GONE);
                            adViewHolder.expressContainer.setVisibility(View.VISIBLE);

                            AdReporter.reportRequest(StringDecoder.decode(""), placement + StringDecoder.decode(""), StringDecoder.decode(""), false);

                            NativeAdHolder.Builder builder = new NativeAdHolder.Builder(funNativeAd2, adViewHolder.expressContainer);
                            funNativeAd2.show(activity, builder, StringDecoder.decode(""), new AdInteractionListener(placement));
                        }
                    }
                } else {
                    // This path is used when the wrapper has no FunNativeAd2. The text, media,
                    // logo and child-visibility steps match the self-rendered path, but the item
                    // view is made visible explicitly. The ad is then shown directly into
                    // expressAdView along with the holder's view lists.
                    FunNativeAd nativeAd = wrapper.getFeedAd();
                    adViewHolder.loadingLayout.setVisibility(View.GONE);
                    adViewHolder.loadingAnimation.cancelAnimation();
                    adViewHolder.itemView.setVisibility(View.VISIBLE);
                    adViewHolder.adContainer.setVisibility(View.VISIBLE);
                    adViewHolder.ctaView.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(nativeAd.getDescription())) {
                        adViewHolder.descView.setVisibility(View.GONE);
                    } else {
                        adViewHolder.descView.setText(nativeAd.getDescription());
                        adViewHolder.descView.setVisibility(View.VISIBLE);
                    }

                    if (TextUtils.isEmpty(nativeAd.getIconUrl())) {
                        adViewHolder.iconView.setVisibility(View.GONE);
                    } else {
                        ImageLoader3.with(activity).load(nativeAd.getIconUrl())
                                .apply(new RequestOptions()
                                        .override(Integer.MIN_VALUE)).into(adViewHolder.iconView);
                    }

                    String ctaText = getCtaText(nativeAd.getInteractionType());
                    if (ctaText == null) {
                        adViewHolder.ctaView.setVisibility(View.GONE);
                    } else {
                        adViewHolder.ctaView.setText(ctaText);
                    }

                    View video = nativeAd.getVideoView();
                    if (video == null) {
                        adViewHolder.videoContainer.setVisibility(View.GONE);
                        adViewHolder.imagesContainer.setVisibility(View.VISIBLE);
                        // As above, a null image list leaves the container untouched.
                        List<String> images = nativeAd.getImageUrls();
                        if (images != null) {
                            adViewHolder.imagesContainer.removeAllViews();
                            for (String imageUrl : images) {
                                ImageView imageView = new ImageView(activity);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                adViewHolder.imagesContainer.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                ImageLoader3.with(activity).load(imageUrl).into(imageView);
                            }
                        }
                    } else {
                        if (video.getParent() != null) {
                            ((ViewGroup)video.getParent()).removeAllViews();
                        }
                        adViewHolder.imagesContainer.setVisibility(View.GONE);
                        adViewHolder.videoContainer.setVisibility(View.VISIBLE);
                        adViewHolder.videoContainer.removeAllViews();
                        adViewHolder.videoContainer.addView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    ChannelNativeAds channelNativeAds = nativeAd.getChannelNativeAds();
                    if (channelNativeAds.csjNative != null) {
                        if (adViewHolder.adLogo != null) {
                            adViewHolder.adLogo.setVisibility(View.VISIBLE);
                            ImageLoader3.with(activity.getApplicationContext())
                                    .load(R.drawable.csj_ad_logo)
                                    .apply(new RequestOptions()
                                            .override(Integer.MIN_VALUE)).into(adViewHolder.adLogo);
                        }
                    } else if (channelNativeAds.ksNative != null) {
                        if (adViewHolder.adLogo != null) {
                            adViewHolder.adLogo.setVisibility(View.VISIBLE);
                            ImageLoader3.with(activity.getApplicationContext())
                                    .load(R.drawable.ks_ad_logo)
                                    .apply(new RequestOptions()
                                            .override(Integer.MIN_VALUE)).into(adViewHolder.adLogo);
                        }
                    } else if (channelNativeAds.baiduNative != null) {
                        if (adViewHolder.adLogo != null) {
                            adViewHolder.adLogo.setVisibility(View.VISIBLE);
                            String adLogoUrl = ((IBasicCPUData) channelNativeAds.baiduNative).getAdLogoUrl();
                            ImageLoader3.with(activity.getApplicationContext())
                                    .load(adLogoUrl)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.baidu_ad_logo)
                                            .override(Integer.MIN_VALUE)).into(adViewHolder.adLogo);
                        }
                    } else {
                        adViewHolder.adLogo.setVisibility(View.GONE);
                    }

                    if (channelNativeAds.gdtNative == null) {
                        for(int i = 0, count = adViewHolder.adContainer.getChildCount() ; i < count ; i ++) {
                            View childView = adViewHolder.adContainer.getChildAt(i);
                            if (!(childView instanceof FunNativeView) && childView.getId() != com.xyz.dom.R.id.express_ad_view) {
                                childView.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        for(int i = 0, count = adViewHolder.adContainer.getChildCount() ; i < count ; i ++) {
                            View childView = adViewHolder.adContainer.getChildAt(i);
                            if (!(childView instanceof FunNativeView) && childView.getId() != com.xyz.dom.R.id.express_ad_view) {
                                childView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // As above, one request is reported before every show on this path.
                    AdReporter.reportRequest(StringDecoder.decode(""), placement + StringDecoder.decode(""), StringDecoder.decode(""), false);
                    nativeAd.show(activity, adViewHolder.expressAdView, adViewHolder.adViews, adViewHolder.clickViews,
                            new AdInteractionReporter(activity, channelNativeAds, placement + StringDecoder.decode(""), new AdInteractionListener(placement)));
                }
            } else if (AdNetworkCheck.isSdkBlocked()) {
                adViewHolder.adContainer.setVisibility(View.GONE);
                adViewHolder.loadingLayout.setVisibility(View.GONE);
                adViewHolder.loadingAnimation.setVisibility(View.GONE);
            } else {
                adViewHolder.adContainer.setVisibility(View.INVISIBLE);
                adViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                adViewHolder.loadingAnimation.setVisibility(View.VISIBLE);
                adViewHolder.loadingAnimation.playAnimation();
            }
        }
    }

    /**
     * Maps the SDK interaction type to a localized button label. Any other type, including null,
     * gives null, and callers treat that as "hide the button".
     */
    public String getCtaText(FunNativeAd.InteractionType interactionType) {
        String ctaText;
        if (interactionType == FunNativeAd.InteractionType.TYPE_BROWSE) {
            ctaText = activity.getString(R.string.cta_browse);
        } else if (interactionType == FunNativeAd.InteractionType.TYPE_DIAL) {
            ctaText = activity.getString(R.string.cta_dial);
        } else if (interactionType == FunNativeAd.InteractionType.TYPE_DOWNLOAD) {
            ctaText = activity.getString(R.string.cta_download);
        } else {
            ctaText = null;
        }
        return ctaText;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private DataChangeListener listener;

    public void setListener(DataChangeListener listener) {
        this.listener = listener;
    }

    public interface DataChangeListener {
        void onDataChanged();
    }

    private boolean showAds = false;

    /**
     * Chooses the ad slot config by a decoded key that depends on showAds. It then stores that
     * slot's rule limit as dailyLimit and the SIX_RISK slot's limit as riskLimit.
     */
    public void setAdMode(boolean showAds) {
        this.showAds = showAds;
        AdConfig3.AdPlacement scKey = AdConfig3.AdSlotMap.get(StringDecoder.decode(showAds ? "" : ""));
        dailyLimit = RiskPolicy.getRule(scKey).limit;
        riskLimit = RiskPolicy.getRule(AdConfig3.AdPlacement.SIX_RISK).limit;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Clicks on the container are forwarded to the entry at the position stored in its tag by
     * onBindViewHolder.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RelativeLayout container;

        public NewsViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.news_item_view);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tag holds the Integer position written during the last bind of this holder.
            int position = (Integer) view.getTag();
            items.get(position).handleClick(view);
        }
    }

    /**
     * Finds all ad sub-views once, when the holder is created, and builds the adViews and
     * clickViews lists passed to the SDK on every bind.
     */
    public class AdViewHolder extends BaseViewHolder {

        public TextView titleView;
        public TextView descView;
        public ImageView iconView;
        public LinearLayout imagesContainer;
        public ImageView adLogo;
        public FrameLayout videoContainer;
        public TextView ctaView;
        public ConstraintLayout expressAdView;

        public List<View> adViews = new ArrayList<>();
        public List<View> clickViews = new ArrayList<>();

        public RelativeLayout loadingLayout;
        public LottieAnimationView loadingAnimation;

        public NativeAdContainer expressContainer;
        public NativeAdContainer adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(com.xyz.dom.R.id.title);
            descView = itemView.findViewById(com.xyz.dom.R.id.desc);
            // iconView is built in code rather than looked up in the inflated layout.
            iconView = new ImageView(activity);
            imagesContainer = itemView.findViewById(com.xyz.dom.R.id.images);
            adLogo = itemView.findViewById(com.xyz.dom.R.id.ad_logo);
            videoContainer = itemView.findViewById(com.xyz.dom.R.id.video_container);
            ctaView = itemView.findViewById(com.xyz.dom.R.id.interaction);
            expressAdView = itemView.findViewById(com.xyz.dom.R.id.express_ad_view);

            loadingLayout = itemView.findViewById(R.id.rl_load);
            loadingAnimation = itemView.findViewById(R.id.load_animation);

            adContainer = itemView.findViewById(R.id.ad_container);
            expressContainer = itemView.findViewById(R.id.ad_express);

            // adViews holds eight views, adContainer included, while clickViews registers only the
            // call-to-action view.
            adViews.add(expressAdView);
            adViews.add(ctaView);
            adViews.add(videoContainer);
            adViews.add(imagesContainer);
            adViews.add(iconView);
            adViews.add(descView);
            adViews.add(titleView);
            adViews.add(adContainer);
            clickViews.add(ctaView);
        }
    }
}
