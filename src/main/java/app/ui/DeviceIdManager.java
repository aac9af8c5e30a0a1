package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DeviceIdManager {

    private static final String logTag = StringDecoder.decode("");

    private static DeviceIdManager instance = null;

    private Context appContext;
    private String deviceId = "";
    private boolean enabled = false;

    private static final long expiryMillis = 14 * 24 * 60 * 60 * 1000L;

    private static final String requestKey = StringDecoder.decode("");
    private static final String flagKey = StringDecoder.decode("");
    private static final String timeKey = StringDecoder.decode("");

    private DeviceIdManager(Context context) {
        appContext = context.getApplicationContext();
        load();
    }

    private Object lock = new Object();

    public static DeviceIdManager getInstance(Context context) {
        synchronized (DeviceIdManager.class) {
            if (instance == null) {
                instance = new DeviceIdManager(context);
            }
        }
        return instance;
    }

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (LogFlags.isSilent) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            String id = deviceId;
            boolean uploaded = upload(id);
            setEnabled(uploaded);
            if (LogFlags.isOffline) {
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + isEnabled());
            }

            if (isEnabled()) {
                saveState();
            }
        }
    };

    private boolean setEnabled(boolean enable) {
        this.enabled = enable;
        return enable;
    }

    private boolean upload(String id) {
        if (LogFlags.isSilent) {
            Log.d(logTag, StringDecoder.decode(""));
        }

        if (!LogFlags.isNetworkConnected(appContext)) {
            return false;
        }

        try {
            String baseUrl = StringDecoder.decode("");
            String urlParams = LogFlags.buildTrackingParams(baseUrl, appContext);

            JSONObject dataObj = new JSONObject();
            Map<String, String> info = DeviceInfoCollector.collect(appContext);
            for (Map.Entry<String, String> entry : info.entrySet()) {
                dataObj.put(entry.getKey(), entry.getValue());
            }

            Map<String, String> bodyParams = new HashMap<>();
            bodyParams.put(StringDecoder.decode(""), id);

            String labelVal = StorageConfig.getLabelFor(appContext);
            String secretKey = StorageConfig.getSecretKeyString();

            String encryptedKey = Crypto.encryptWithPublicKey(secretKey, labelVal);
            bodyParams.put(StringDecoder.decode(""), labelVal);
            bodyParams.put(StringDecoder.decode(""), encryptedKey);
            bodyParams.put(StringDecoder.decode(""), Crypto.encryptWithSecretKey(dataObj.toString(), StorageConfig.getSecretKey()));

            String body = UrlQueryEncoder.buildQuery(bodyParams, StringDecoder.decode(""));
            return NetworkRequests.sendRequest(appContext, urlParams, body, requestKey, 0x11003);

        } catch (Exception e) {
            if (LogFlags.isDebug) {
                Log.e(logTag, StringDecoder.decode(""), e);
            }
            return false;
        }
    }

    private boolean isEnabled() {
        return enabled;
    }

    private void saveState() {
        SharedPreferences prefs = appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(flagKey, enabled);
        editor.putLong(timeKey, System.currentTimeMillis());
        LogFlags.commitQuietly(editor);
    }

    private void load() {
        SharedPreferences prefs = appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        enabled = prefs.getBoolean(flagKey, false);

        // the stored flag is only trusted while it is younger than the expiry period
        long savedTime = prefs.getLong(timeKey, -1);
        if (savedTime != -1) {
            if ((System.currentTimeMillis() - savedTime) > expiryMillis) {
                enabled = false;
            }
        } else {
            enabled = false;
        }

        deviceId = DeviceIdProvider.read(appContext);
        if (LogFlags.isOffline) {
            Log.i(logTag, StringDecoder.decode("") + deviceId + StringDecoder.decode("")
                    + enabled);
        }
    }

    public String getId() {
        return deviceId;
    }

    public String fetchId() {
        if (deviceId.length() != 0 && !enabled) {
            BackgroundHandler.post(refreshTask);
        }
        return deviceId;
    }

    public void reset() {
        synchronized (lock) {
            setEnabled(false);
            saveState();
        }
    }
}
