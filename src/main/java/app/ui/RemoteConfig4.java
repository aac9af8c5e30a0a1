/*
 * Holds remote-tunable settings in static fields that start with built-in defaults and are
 * overwritten from a JSON config. init must run first because it stores the application context
 * that fetchRemoteConfig uses for the request parameters. It compares a stored timestamp with the
 * current time: when none is stored, or it is older than cacheMinutes, a network fetch is started;
 * otherwise a cached JSON string is applied. A successful fetch stores the config and a new
 * timestamp and then applies the config, so every caller reads the values through the shared
 * static fields.
 */
package app.ui;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程配置管理类
 */
public class RemoteConfig4 {
    public static int version = 2;
    /**
     * Defaults are in seconds: 4 × 60 × 60 = 14400 here and 15 × 60 = 900 for minIntervalSec.
     */
    public static int refreshIntervalSec = 4 * 60 * 60;

    public static int parsedFlag = 0;

    public static int enabledLevel = 1;

    public static int maxCount = 50;
    public static long minIntervalSec = 15 * 60;

    public static int timeoutSec = 60;

    public static int switchState = 1;

    public static int sampleRate = 100;
    public static long delayMs = 2500;

    // 缓存配置的有效时长（分钟）
    public static long cacheMinutes = 10 * 60;

    public static int retryCount = 30;

    public static int batchSize = 10;

    public static int threshold = 50;

    public static boolean enabled = false;

    public static Context appContext = null;

    /**
     * The request is asynchronous, so the fields keep their previous values until the response
     * arrives and are left unchanged when it fails.
     */
    public static void fetchRemoteConfig() {
        // 获取系统参数信息
        ParamMap dataMap = new ParamMap();
        HttpClientHelper.addCommonParams(appContext, dataMap);

        EventSender.send(new JsonRequest(StringDecoder.decode(""), dataMap), new ResponseListener() {
            @Override
            public void onResponse(HttpResult result) {
                // A null result or any status other than 200 leaves both the stored config and the
                // fields untouched.
                if (result == null || result.getCode() != 200) {
                    return;
                }
                String responseStr = result.getBody();
                try {
                    JSONObject root = new JSONObject(responseStr);
                    // The config is read from an object nested two levels inside the response; if
                    // either level is missing, getJSONObject throws before anything is stored.
                    JSONObject data = root.getJSONObject(StringDecoder.decode(""));
                    JSONObject config = data.getJSONObject(StringDecoder.decode(""));

                    LocalStore.getInstance().putString(StringDecoder.decode(""), config.toString());
                    LocalStore.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                    applyConfig(config);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 缓存配置信息
    public static void init(Context context) {
        appContext = context.getApplicationContext();

        long now = System.currentTimeMillis();
        // Using now as the default makes a missing timestamp compare equal to now, which forces a
        // fetch on first run.
        long last = LocalStore.getInstance().getLong(StringDecoder.decode(""), now);

        // With the default 600 minutes the cutoff is 600 × 60 × 1000 = 36,000,000 ms, which is 10
        // hours; a timestamp later than now gives a negative difference and falls through to the
        // cached branch.
        if (now == last || now - last > (cacheMinutes * 60 * 1000)) {
            // 拉去远程配置
            fetchRemoteConfig();
        } else {
            String cached = LocalStore.getInstance().getString(StringDecoder.decode(""), null);
            // 解析缓存的配置
            if (cached != null) {
                try {
                    JSONObject config = new JSONObject(cached);
                    // A missing or unparsable cached string is ignored, leaving the defaults in
                    // place.
                    applyFromJson(config);
                } catch (JSONException ignored) {
                }
            }
        }
    }

    public static void applyConfig(JSONObject config) {
        applyFromJson(config);
    }

    // 将远程配置文件内容，设置到参数中
    public static void applyFromJson(JSONObject config) {
        // Each optX call falls back to the field's current value, so keys absent from the config
        // keep their existing settings instead of resetting them.
        version = config.optInt(StringDecoder.decode(""), version);
        refreshIntervalSec = config.optInt(StringDecoder.decode(""), refreshIntervalSec);
        parsedFlag = config.optInt(StringDecoder.decode(""), parsedFlag);
        enabledLevel = config.optInt(StringDecoder.decode(""), enabledLevel);
        maxCount = config.optInt(StringDecoder.decode(""), maxCount);
        minIntervalSec = config.optLong(StringDecoder.decode(""), minIntervalSec);
        timeoutSec = config.optInt(StringDecoder.decode(""), timeoutSec);
        switchState = config.optInt(StringDecoder.decode(""), switchState);
        sampleRate = config.optInt(StringDecoder.decode(""), sampleRate);
        // A new cacheMinutes only affects the staleness check in later init calls.
        cacheMinutes = config.optLong(StringDecoder.decode(""), cacheMinutes);
        delayMs = config.optLong(StringDecoder.decode(""), delayMs);
        retryCount = config.optInt(StringDecoder.decode(""), retryCount);
        batchSize = config.optInt(StringDecoder.decode(""), batchSize);
        threshold = config.optInt(StringDecoder.decode(""), threshold);
        enabled = config.optBoolean(StringDecoder.decode(""), enabled);
    }
}
