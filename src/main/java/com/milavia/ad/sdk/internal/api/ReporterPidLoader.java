/*
 * Keeps the loaded ads of one channel placement in a queue and sends the channel's callbacks
 * either to the listener of the load or to the listener of a show. load stores the slot's sid and
 * the load listener, then calls loadInternal. The subclass reports back through onAdLoaded or
 * onError, and onAdLoaded appends the ad before the load listener hears of it. show and
 * getNativeAd2 take the first ad that isAdAvailable accepts, and bindShow records a sid and an
 * interaction listener for that ad, so that later show, click, reward, close and error callbacks
 * reach that show's listener. A new load call replaces the stored sid and listener, so callbacks
 * still arriving from an earlier load report to the newer ones.
 */
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

/**
 * Base of the channel loaders: one placement, its loaded ads waiting to be shown, and the routing of
 * the channel's callbacks to the load listener (load) and to the interaction listener of the show.
 *
 * @param <A> the channel's ad object
 */
public abstract class ReporterPidLoader<A> {
    protected final FunAdType mAdType;
    protected final Ssp.Pid mPid;
    /**
     * Set once in the constructor from createAdRipper. When it is null, onAdLoaded skips reading
     * creative details.
     */
    private final AdRipper mRipper;
    /**
     * Ads in load order. show and getNativeAd2 take the oldest available one, and destroy releases
     * the ones still here.
     */
    private final LinkedList<A> mLoadedAds = new LinkedList<>();
    /**
     * The sid of each bound ad. sidOf falls back to mSid for an ad that has no entry.
     */
    private final Map<A, String> mShowSids = new HashMap<>();
    /**
     * The interaction listener of each shown ad. Close and error remove the entry, so later
     * callbacks for that ad find no listener.
     */
    private final Map<A, FunAdInteractionListener> mShowListeners = new HashMap<>();
    /**
     * Belongs to the latest load call and is cleared by destroy.
     */
    private FunAdLoadListener mLoadListener;
    /**
     * The sid of the latest load. It is reported on load success or failure and is the fallback in
     * sidOf.
     */
    private String mSid;

    public ReporterPidLoader(FunAdType adType, Ssp.Pid pid) {
        this.mAdType = adType;
        this.mPid = pid;
        this.mRipper = createAdRipper(pid);
    }

    /* ---------------- what the channel loaders implement ---------------- */

    public abstract void loadInternal(Context context, FunAdSlot adSlot);

    /**
     * The ad has already been removed from the queue and bound to its sid and listener. The return
     * value is handed straight back by show.
     */
    public abstract boolean showInternal(Activity activity, ViewGroup container, String sid, A ad);

    /**
     * destroy calls this only for ads still queued. Ads already handed out by show or getNativeAd2
     * never reach it.
     */
    public abstract void destroyInternal(A ad);

    /**
     * Called once, from the constructor. The default gives no ripper.
     */
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return null;
    }

    /**
     * Decides which queued ads isReady, show and getNativeAd2 may use. The default accepts any
     * non-null ad.
     */
    public boolean isAdAvailable(A ad) {
        return ad != null;
    }

    /**
     * A loaded ad that is itself a view can be placed as an express native ad.
     */
    public FunNativeAd2 getNativeAdInternal2(Context context, String sid, A ad) {
        // An ad that is not a view gives null, and getNativeAd2 then leaves it in the queue.
        if (!(ad instanceof View)) {
            return null;
        }
        // The bridger shows the ad object itself as the express view.
        FunNativeAd2Bridger<A, View> bridger = new FunNativeAd2Bridger<A, View>(this) {
            @Override
            public View createExpressView(A a) {
                return (View) a;
            }

            @Override
            public void showExpress(Activity activity, ExpressInflater expressInflater, String sid, A a,
                                    BaseNativeAd2<A, View> baseNativeAd2, FunAdInteractionListener listener) {
                // The binding comes before inflate, so channel callbacks raised during inflation
                // already find this show's listener.
                bindShow(a, sid, listener);
                onShowStart(a);
                expressInflater.inflate();
            }

            @Override
            public void showCustom(Activity activity, CustomInflater customInflater, String sid, A a,
                                   BaseNativeAd2<A, View> baseNativeAd2, FunAdInteractionListener listener) {
                // Binding first lets the onAdError below reach this show's listener, and then
                // clears that binding again.
                bindShow(a, sid, listener);
                onAdError(a, "custom show not supported by " + mPid);
            }
        };
        // The custom view slot stays null because only express rendering is offered.
        return new BaseNativeAd2<A, View>(FunNativeAd2.NativeType.EXPRESS, ad, null, bridger);
    }

    /* ---------------- what the factory calls ---------------- */

    public void load(Context context, FunAdSlot adSlot, FunAdLoadListener listener) {
        // The sid and listener are stored before loadInternal, so callbacks fired synchronously
        // inside it already reach them.
        mSid = adSlot.getSid();
        mLoadListener = listener;
        try {
            loadInternal(context, adSlot);
        } catch (RuntimeException e) {
            LogPrinter.e(e.getMessage());
            onError(String.valueOf(e.getMessage()));
        }
    }

    /**
     * Only checks the queue and never removes anything, so repeated calls give the same answer
     * until a show or load changes it.
     */
    public boolean isReady() {
        for (A ad : mLoadedAds) {
            if (isAdAvailable(ad)) {
                return true;
            }
        }
        return false;
    }

    public boolean show(Activity activity, ViewGroup container, String sid, FunAdInteractionListener listener) {
        // The ad leaves the queue before it is shown, so each ad goes out through this loader at
        // most once.
        A ad = takeAvailableAd();
        if (ad == null) {
            // With nothing to show, the caller's listener gets onAdError directly and the ad maps
            // are left untouched.
            if (listener != null) {
                listener.onAdError(sid);
            }
            return false;
        }
        // The binding comes before showInternal, so callbacks raised during showInternal find the
        // listener.
        bindShow(ad, sid, listener);
        return showInternal(activity, container, sid, ad);
    }

    public FunNativeAd2 getNativeAd2(Context context, String sid) {
        for (A ad : mLoadedAds) {
            // Only the first available ad is tried. If it gives null, the method returns null
            // without trying later ads, and that ad stays queued.
            if (isAdAvailable(ad)) {
                FunNativeAd2 nativeAd = getNativeAdInternal2(context, sid, ad);
                if (nativeAd != null) {
                    // Removing inside the for-each is harmless only because the method returns
                    // right after.
                    mLoadedAds.remove(ad);
                }
                return nativeAd;
            }
        }
        return null;
    }

    public void destroy() {
        // Destroys only the ads still queued. Clearing the maps afterwards means close or error
        // callbacks arriving after destroy reach no listener.
        for (A ad : mLoadedAds) {
            destroyInternal(ad);
        }
        mLoadedAds.clear();
        mShowListeners.clear();
        mShowSids.clear();
        mLoadListener = null;
    }

    private A takeAvailableAd() {
        for (A ad : mLoadedAds) {
            if (isAdAvailable(ad)) {
                // This removal is safe inside the for-each only because the return follows
                // immediately.
                mLoadedAds.remove(ad);
                return ad;
            }
        }
        return null;
    }

    void bindShow(A ad, String sid, FunAdInteractionListener listener) {
        // A null ad is ignored, so nothing is keyed by null.
        if (ad == null) {
            return;
        }
        // The sid is always replaced, while a null listener keeps any listener bound earlier for
        // the same ad.
        mShowSids.put(ad, sid);
        if (listener != null) {
            mShowListeners.put(ad, listener);
        }
    }

    /* ---------------- channel callbacks ---------------- */

    protected void onLoadStart(FunAdSlot adSlot) {
        LogPrinter.d("load start", mPid, adSlot.getSid());
    }

    protected void onAdLoaded(A ad) {
        LogPrinter.d("loaded", mPid);
        // The ad is queued before the listener is told, so isReady and show already work inside
        // the listener's onAdLoaded.
        mLoadedAds.add(ad);
        if (mRipper != null) {
            // The ripped details are only logged here.
            RippedAd rippedAd = mRipper.getRippedAd(ad);
            LogPrinter.d("ripped ad", rippedAd);
        }
        if (mLoadListener != null) {
            mLoadListener.onAdLoaded(mSid);
        }
    }

    protected void onError(int code, String message) {
        // For example, code 40020 with message "no fill" becomes "40020:no fill".
        onError(code + ":" + message);
    }

    protected void onError(String message) {
        LogPrinter.d("load failed", mPid, message);
        // Only the sid is passed on to the listener; the message goes no further than the log.
        if (mLoadListener != null) {
            mLoadListener.onError(mSid);
        }
    }

    protected void onShowStart(A ad) {
        LogPrinter.d("show start", mPid);
    }

    protected void onAdShow(A ad, boolean repeat) {
        FunAdInteractionListener listener = mShowListeners.get(ad);
        // Repeated show events are dropped, but the listener stays bound, so click, reward and
        // close still arrive.
        if (!repeat && listener != null) {
            listener.onAdShow(sidOf(ad), mPid.ssp, mPid.pid);
        }
    }

    protected void onAdShow(A ad, boolean repeat, String tid) {
        LogPrinter.d("shown", mPid, tid);
        onAdShow(ad, repeat);
    }

    protected void onAdClicked(A ad, boolean repeat) {
        FunAdInteractionListener listener = mShowListeners.get(ad);
        if (!repeat && listener != null) {
            listener.onAdClicked(sidOf(ad), mPid.ssp, mPid.pid);
        }
    }

    protected void onAdClose(A ad) {
        String sid = sidOf(ad);
        // The sid is read before its entry is removed; otherwise sidOf would fall back to the
        // load's sid.
        FunAdInteractionListener listener = mShowListeners.remove(ad);
        mShowSids.remove(ad);
        if (listener != null) {
            listener.onAdClose(sid);
        }
    }

    protected void onAdError(A ad, String message) {
        LogPrinter.d("show failed", mPid, message);
        FunAdInteractionListener listener = mShowListeners.remove(ad);
        String sid = sidOf(ad);
        // The sid was read above while its entry still existed, so the show's own sid is reported.
        mShowSids.remove(ad);
        if (listener != null) {
            listener.onAdError(sid);
        }
    }

    protected void onAdError(A ad, int code, String message) {
        // Same joining as the load error: code 3 with message "timeout" becomes "3:timeout".
        onAdError(ad, code + ":" + message);
    }

    protected void onRewardedVideo(A ad) {
        // Rewards are not deduplicated, so every call reaches the listener.
        FunAdInteractionListener listener = mShowListeners.get(ad);
        if (listener != null) {
            listener.onRewardedVideo(sidOf(ad), mPid.ssp, mPid.pid);
        }
    }

    protected void onRewardedVideo(A ad, String tid) {
        LogPrinter.d("rewarded", mPid, tid);
        onRewardedVideo(ad);
    }

    /** Transaction id of a reward request made at the given time. */
    protected String getTid(String time) {
        // A name-based UUID over pid plus time. The same pid and time string always give the same
        // tid, and a different time gives another.
        return UUID.nameUUIDFromBytes((mPid.pid + time).getBytes()).toString();
    }

    /** Data the channel hands back to the reward verification, as JSON. */
    protected String buildExtra(Context context, String tid, String time) {
        JSONObject json = new JSONObject();
        try {
            json.put("pkg", context.getPackageName());
            json.put("pid", mPid.pid);
            json.put("tid", tid);
            json.put("time", time);
        } catch (JSONException e) {
            // On a failure, the object is still returned with whatever keys were put before it.
            LogPrinter.e(e.getMessage());
        }
        return json.toString();
    }

    private String sidOf(A ad) {
        String sid = mShowSids.get(ad);
        // An ad never bound through bindShow reports the sid of the latest load.
        return sid != null ? sid : mSid;
    }
}
