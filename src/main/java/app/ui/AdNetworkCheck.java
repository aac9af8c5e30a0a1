/*
 * Decides whether the device is flagged as abnormal under a RiskPolicy rule and emits tracking
 * events based on that flag. Two paths write the same shared AdPrefetcher state, the last check
 * time and the abnormal flag. checkAndReport queries a service and judges the returned
 * UploadReport against the rule's failure limit. fetchConfig fetches a body, which sendReport
 * signs and posts, and the server's result string sets the flag. isSdkBlocked and isSdkTriggerDue
 * read that state together with the rule, and an AdPrefetcher override bypasses the rule. Both
 * paths end in report, which sends an event only when the flag is false.
 */
package app.ui;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.app.booster.app.BoostApplication;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AdNetworkCheck {
    /**
     * KEY_STATUS is used twice in sendEvent: as a key inside the event map and as the event name
     * passed to AdLoaderHub.
     */
    public static final String KEY_STATUS = StringDecoder.decode("");
    public static final String KEY_SOURCE = StringDecoder.decode("");
    public static final String KEY_DEVICE = StringDecoder.decode("");
    public static final String TAG = AdNetworkCheck.class.getSimpleName();

    private AdNetworkCheck() {
    }

    /**
     * Delegates to sendEvent, so nothing is tracked or sent when is_abnormal is true.
     */
    public static void report(Context context, String placementId, boolean is_abnormal, String event_id) {
        sendEvent(context, placementId, is_abnormal, event_id);
    }

    /**
     * Returns true only when the report's device type is 0 and its duplicate count is below the
     * rule's failLimit. When no rule exists, the limit is 4.
     */
    public static boolean isResultAcceptable(UploadReport val) {
        return isBelowFailureLimit(val);
    }

    public static void handleConfigResponse(String responseString, Context context) {
        sendReport(responseString, context);
    }

    /**
     * When the override is enabled, the result is just the negation of AdPolicy.isDailyTipEnabled.
     * A missing rule counts as blocked. Otherwise the result is true when the rule has checking
     * enabled and the abnormal flag is not set.
     */
    public static boolean isSdkBlocked() {
        if (AdPrefetcher.getInstance().isOverrideEnabled()) {
            return !AdPolicy.isDailyTipEnabled();
        }
        RiskPolicy.RiskRule config = RiskPolicy.getRule(AdConfig3.AdPlacement.SZLM_SDK_CONTROLL);
        if (config == null) {
            return true;
        }
        return config.checkEnabled && !AdPrefetcher.getInstance().isAbnormalFlag();
    }


    /**
     * A missing rule makes a check due. Otherwise all three must hold: checking is enabled, the
     * abnormal flag is set, and more than checkIntervalMinutes have passed since the stored check
     * time. For example, 30 minutes becomes 30·60·1000 = 1,800,000 ms, and the 60L and 1000L
     * literals make the whole product a long.
     */
    public static boolean isSdkTriggerDue() {
        if (AdPrefetcher.getInstance().isOverrideEnabled() && AdPolicy.isDailyTipEnabled()) return false;
        RiskPolicy.RiskRule config = RiskPolicy.getRule(AdConfig3.AdPlacement.SZLM_SDK_CONTROLL);
        if (config == null) return true;
        long lastReportTime = AdPrefetcher.getLastCheckTime();
        return config.checkEnabled && AdPrefetcher.getInstance().isAbnormalFlag() && System.currentTimeMillis() - lastReportTime > config.checkIntervalMinutes * 60L * 1000L;
    }

    /**
     * 检查并且上报
     */
    @SuppressLint("CheckResult")
    public static void checkAndReport(Context context, String sceneId) {
        // Sends ApiClient.requestParam to queryByUrl with mode 2, the app package name and the
        // scene id, then maps the reply through isResultAcceptable. Work runs on the io scheduler
        // and nothing switches threads afterwards, so the subscriber also runs there. Errors are
        // logged in doOnError and then handed to Functions.ERROR_CONSUMER.
        Observable.just(ApiClient.requestParam)
                .flatMap((clipboardData) -> ApiClient.getInstance().getService().queryByUrl(clipboardData, 2, context.getPackageName(), sceneId))
                    .map(new Function<UploadReport, Boolean>() {
                        @Override
                        public Boolean apply(@NonNull UploadReport val) throws Exception {
                            return isResultAcceptable(val);
                        }
                    })
                    .subscribeOn(Schedulers2.io())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AdLog.info(TAG, StringDecoder.decode("") + throwable.getMessage());
                        }
                    })
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean is_abnormal) throws Exception {
                            // Stores the check time before the flag, so the interval in
                            // isSdkTriggerDue counts from this check. The boolean produced by
                            // isResultAcceptable is the value saved as the abnormal flag.
                            AdPrefetcher.getInstance().setLastCheckTime(System.currentTimeMillis());
                            AdLog.info(TAG, StringDecoder.decode("") + is_abnormal);
                            AdPrefetcher.getInstance().setAbnormalFlag(is_abnormal);
                            report(context, sceneId, is_abnormal, StringDecoder.decode(""));
                        }
                    }, Functions.ERROR_CONSUMER);
    }

    /**
     * Failures are ignored, so the stored state stays unchanged. On a response, the body text, or
     * null when there is no body, goes to sendReport.
     */
    public static void fetchConfig(Context context) {
        ApiClient.getInstance()
                .getService().getConfig()
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            // ResponseBody.string reads the stream once and can throw IOException.
                            // That exception is only printed, and no report is made.
                            handleConfigResponse(response.body() != null ? response.body().string() : null, context);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static boolean isSdkControlEnabled() {
        RiskPolicy.RiskRule config = RiskPolicy.getRule(AdConfig3.AdPlacement.SZLM_SDK_CONTROLL);
        return config != null && config.sdkControlEnabled;
    }

    /**
     * Wraps the JSON text in an OkHttp body whose media type is parsed from a decoded constant.
     */
    public static RequestBody buildJsonBody(String body) {
        return RequestBody.create(MediaType.parse(StringDecoder.decode("")), body);
    }

    /**
     * Builds a ReportRequest with OAID, device id, the fetched payload, mode 1 and a 1000 ms wait.
     * It serializes this with Gson and signs it, using an input that embeds the current time. The
     * same currentTimeMillis value goes into both the signature input and the outer map, so the
     * two carry one timestamp.
     */
    private static void sendReport(String responseString, Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        String sign = StringDecoder.decode("") + currentTimeMillis +
                StringDecoder.decode("");
        ReportRequest val = new ReportRequest();
        val.setOaid(BoostApplication.getInstance().getAidParams().getOaid());
        val.setDeviceId(DeviceIdentity.getId());
        val.setPayload(responseString);
        val.setMode(1);
        val.setWaitMillis(1000L);
        Gson gson = new Gson();
        final String signParam = SignUtils.sign(sign, StringDecoder.decode(""), gson.toJson(val));
        // A raw Map is used so String values and the long timestamp can share one map before Gson
        // serializes it.
        Map map = new HashMap();
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""), currentTimeMillis);
        map.put(StringDecoder.decode(""), signParam);
        final String body = gson.toJson(map);
        // The request runs on the io scheduler, and the result is delivered on the main thread.
        ApiClient.getInstance().getService()
            .postReport(buildJsonBody(body))
                .compose(ApiTransformers.standard())
            .subscribeOn(Schedulers2.io())
            .observeOn(Schedulers.mainThread())
            .subscribe(new Consumer<CheckResponse>() {
                @Override
                public void accept(CheckResponse entityCamera) throws Exception {
                    CheckResponse.Data result = entityCamera.getData();
                    // When the response has no data, neither the time nor the flag changes and no
                    // event is sent.
                    if (null != result) {
                        String strResult=result.getResult();
                        // The flag is true only when the result string equals one decoded
                        // constant. A null result gives false, because the constant is the
                        // receiver of equals.
                        boolean is_abnormal = StringDecoder.decode("").equals(strResult);
                        AdPrefetcher.getInstance().setLastCheckTime(System.currentTimeMillis());
                        AdLog.info(TAG, StringDecoder.decode("") + is_abnormal);
                        AdPrefetcher.getInstance().setAbnormalFlag(is_abnormal);
                        AdNetworkCheck.report(context, responseString, is_abnormal, StringDecoder.decode(""));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    AdLog.info(TAG, StringDecoder.decode("") + throwable.getMessage());
                }
            });
    }

    /**
     * Worked example with no rule (limit 4): device type 0 with duplicate count 3 gives true, and
     * count 4 gives false. A nonzero device type gives false whatever the count.
     */
    private static boolean isBelowFailureLimit(UploadReport val) {
        RiskPolicy.RiskRule adClick = RiskPolicy.getRule(AdConfig3.AdPlacement.SZLM_SDK_CONTROLL);
        int fail_cnt = adClick == null ? 4 : adClick.failLimit;
        int is_abnormal = val.getDeviceType();
        int strUrlBlackList = val.getDuplicateTimes();
        AdLog.info(TAG, StringDecoder.decode("") + val.toString() + StringDecoder.decode("") + fail_cnt);
        return is_abnormal == 0 && strUrlBlackList < fail_cnt;
    }

    /**
     * For a non-abnormal result, builds one ArrayMap holding device info, the passed string,
     * status TRUE and fixed fields, including the number 100010. The same map is tracked under
     * event_id and also sent as a JSONObject to AdLoaderHub under KEY_STATUS.
     */
    private static void sendEvent(Context context, String strClass, boolean is_abnormal, String event_id) {
        if (!is_abnormal) {
            Map<String, Object> map = new ArrayMap<>();
            map.put(StringDecoder.decode(""), DeviceInfo.get(context));
            map.put(StringDecoder.decode(""), strClass);
            map.put(KEY_STATUS, Boolean.TRUE);
            map.put(StringDecoder.decode(""), StringDecoder.decode(""));
            map.put(StringDecoder.decode(""), 100010);
            map.put(StringDecoder.decode(""), StringDecoder.decode(""));
            StatsReporter.getInstance().track(event_id, map);
            AdLoaderHub.getInstance(context).sendEvent(KEY_STATUS, new JSONObject(map));
        }
    }
}
