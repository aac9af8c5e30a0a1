/*
 * Wraps a FunAdInteractionListener and reports selected ad events while passing every callback
 * through to the wrapped listener. The constructor fixes the placement ID, the context and a
 * channel label, which is chosen once from whichever SDK field of the ChannelNativeAds wrapper is
 * non-null. Clicks, errors and shows are forwarded first and then reported through reportEvent,
 * which turns the channel label and placement ID into a JSON object and hands it to AdLoaderHub.
 * Close and rewarded-video callbacks are only forwarded and produce no report.
 */
package app.ui;

import android.content.Context;

import com.milavia.ad.sdk.ChannelNativeAds;
import com.milavia.ad.sdk.FunAdInteractionListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdInteractionReporter implements FunAdInteractionListener {
    private final FunAdInteractionListener listener;
    private final String placementId;   // ✅ 广告位 ID
    private final Context context;      // ✅ Context
    private final String adChannel;     // ✅ 广告渠道名

    /**
     * 构造函数：传入广告渠道包装类、展示位置ID、以及真实回调监听器
     */
    public AdInteractionReporter(Context context, ChannelNativeAds wrapper, String placementId, FunAdInteractionListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
        // The label is picked from the first non-null field in the order baiduNative,
        // baiduNative2, csjNative, gdtNative, jyNative, ksNative, with a separate fallback when
        // all are null; a null wrapper throws NullPointerException here.
        this.adChannel =
                wrapper.baiduNative != null ? StringDecoder.decode("") :
                        wrapper.baiduNative2 != null ? StringDecoder.decode("") :
                                wrapper.csjNative != null ? StringDecoder.decode("") :
                                        wrapper.gdtNative != null ? StringDecoder.decode("") :
                                                wrapper.jyNative != null ? StringDecoder.decode("") :
                                                        wrapper.ksNative != null ? StringDecoder.decode("") : StringDecoder.decode("");
    }

    /**
     * 内部事件上报方法
     * 将广告事件封装为 Map 并交给 AdLoaderHub 上报服务
     */
    private void reportEvent(String eventType) {
        // Each report carries only two entries, the channel label and the placement ID; the event
        // type travels separately as the first argument to sendEvent.
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), adChannel);       // 广告渠道
        map.put(StringDecoder.decode(""), placementId);  // 广告位 ID
        JSONObject json = new JSONObject(map);              // 转 JSON
        // The hub is looked up with the application context, so it never receives the Activity or
        // other context passed to the constructor.
        AdLoaderHub.getInstance(context.getApplicationContext()).sendEvent(eventType, json);
    }

    /**
     * 广告点击事件上报
     */
    @Override
    public void onAdClicked(String sid, String channel, String detail) {
        // The wrapped listener runs before the report, so if it throws, the click event is never
        // sent.
        listener.onAdClicked(sid, channel, detail);
        reportEvent(StringDecoder.decode(""));
    }

    /**
     * 广告关闭事件
     */
    @Override
    public void onAdClose(String sid) {
        listener.onAdClose(sid);
    }

    /**
     * 广告错误事件上报
     */
    @Override
    public void onAdError(String channelType) {
        listener.onAdError(channelType);
        reportEvent(StringDecoder.decode("")); // 广告错误事件
    }

    /**
     * 广告展示事件上报
     */
    @Override
    public void onAdShow(String sid, String channel, String detail) {
        listener.onAdShow(sid, channel, detail);
        reportEvent(StringDecoder.decode("")); // 广告展示事件
    }

    /**
     * 激励视频播放完成事件
     */
    @Override
    public void onRewardedVideo(String sid, String channel, String detail) {
        listener.onRewardedVideo(sid, channel, detail);
    }
}
