/*
 * Sends analytics events through the Umeng MobclickAgent, using one shared instance that holds the
 * application context set by init. An event goes out bare, with one string parameter whose value
 * is first checked against a fixed allow-set, or with one boolean parameter. init must run before
 * any onEvent call, since every send passes the stored context.
 */
package app.ui;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AnalyticsReporter {
    public static final String EVENT_NAME_MAIN = StringDecoder.decode("");
    public static final String EVENT_NAME_CLICK = StringDecoder.decode("");
    public static final String EVENT_NAME_SHOW = StringDecoder.decode("");
    public static final String EVENT_NAME_ERROR = StringDecoder.decode("");
    public static final String EVENT_NAME_CLOSE = StringDecoder.decode("");
    public static final String EVENT_NAME_OPEN = StringDecoder.decode("");

    public static final String KEY_PARAM_NAME = StringDecoder.decode("");
    public static final String VALUE_UNKNOWN = StringDecoder.decode("");
    public static final String KEY_PARAM_STATE = StringDecoder.decode("");
    public static final String KEY_PARAM_SOURCE = StringDecoder.decode("");
    public static final String KEY_PARAM_RESULT = StringDecoder.decode("");

    private static final AnalyticsReporter INSTANCE = new AnalyticsReporter();
    private Context appContext;
    /**
     * Filled once in the static block below; sanitizeValue accepts only strings equal to one of
     * these entries.
     */
    private static final Set<String> ALLOWED_VALUES = new HashSet<>();

    static {
        ALLOWED_VALUES.add(StringDecoder.decode(""));
        ALLOWED_VALUES.add(StringDecoder.decode(""));
        ALLOWED_VALUES.add(StringDecoder.decode(""));
        ALLOWED_VALUES.add(StringDecoder.decode(""));
        ALLOWED_VALUES.add(StringDecoder.decode(""));
        ALLOWED_VALUES.add(StringDecoder.decode(""));
        ALLOWED_VALUES.add(StringDecoder.decode(""));
    }

    public static AnalyticsReporter getInstance() {
        return INSTANCE;
    }

    /**
     * A null or unlisted value is replaced by VALUE_UNKNOWN, so only allow-set strings ever reach
     * the analytics map built in onEventWithValue.
     */
    private String sanitizeValue(String input) {
        if (input == null || !ALLOWED_VALUES.contains(input)) {
            return VALUE_UNKNOWN;
        }
        return input;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's context, so the long-lived
        // singleton does not hold on to an activity.
        this.appContext = context.getApplicationContext();
    }

    public void onEvent(String eventName) {
        MobclickAgent.onEvent(appContext, eventName);
    }

    public void onEventWithValue(String eventName, String key, String value, String unused) {
        String sanitized = sanitizeValue(value);
        Map<String, String> map = Collections.singletonMap(key, sanitized);
        MobclickAgent.onEvent(appContext, eventName, map);
    }

    public void onEventWithFlag(String eventName, String key, boolean value) {
        // The boolean is sent as the text "true" or "false" and does not go through the allow-set
        // check.
        Map<String, String> map = Collections.singletonMap(key, String.valueOf(value));
        MobclickAgent.onEvent(appContext, eventName, map);
    }
}
