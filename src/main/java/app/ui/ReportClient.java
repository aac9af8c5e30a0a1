/*
 * Sends an event to a tracking endpoint as one JSON object inside a query-encoded body.
 * reportEvent and reportEventWithPayload look up the app and OS versions from DeviceInfo2.
 * sendReport then collects the device id, channel id, action, both versions and the optional
 * payload, skipping any that are null. It stores the JSON under a single parameter and hands the
 * encoded data to NetworkRequests. Exceptions from JSON building or the network call reach the
 * caller.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports events together with device and app metadata.
 */
public class ReportClient {
    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String appKey = StringDecoder.decode("");

    public static String getUserId(Context context) {
        try {
            DeviceIdManager idManager = DeviceIdManager.getInstance(context.getApplicationContext());
            return idManager.getId();
        } catch (Exception e) {
            String tag = LOG_TAG;
            // Level 6 is Log.ERROR, so the failure is logged only when that level is enabled for
            // the tag. The method then returns null, and sendReport leaves the id out.
            if (Log.isLoggable(tag, 6)) {
                Log.e(tag, StringDecoder.decode(""), e);
            }
            return null;
        }
    }

    public static String getChannelId(Context context) {
        // Always null, so the channel field never appears in the report JSON.
        return null;
    }

    /**
     * The third parameter shadows the static appKey field. Only non-null values are added, so
     * absent fields are missing keys rather than JSON nulls.
     */
    private static void putIfNotNull(JSONObject sb, String e, Object appKey) throws JSONException {
        if (appKey != null) {
            sb.put(e, appKey);
        }
    }

    public static boolean reportEvent(Context context, String action) throws Exception {
        // A null payload means no payload field is added.
        return reportEventWithPayload(context, action, null);
    }

    public static boolean sendReport(Context context, String appSystem, String osType, String action, JSONObject payload) throws Exception {
        Context appContext = context.getApplicationContext();
        String requestUrl = StringDecoder.decode("");
        String endpoint = LogFlags.buildTrackingParams(requestUrl, appContext);
        JSONObject json = new JSONObject();
        putIfNotNull(json, StringDecoder.decode(""), getUserId(appContext));
        putIfNotNull(json, StringDecoder.decode(""), getChannelId(appContext));
        putIfNotNull(json, StringDecoder.decode(""), action);
        putIfNotNull(json, StringDecoder.decode(""), appSystem);
        putIfNotNull(json, StringDecoder.decode(""), osType);
        putIfNotNull(json, StringDecoder.decode(""), payload);
        if(BuildFlags.DEBUG) {
            LogHelper.e(StringDecoder.decode("") + json.toString());
        }

        HashMap<String, String> params = new HashMap<>();
        // The whole JSON object becomes the string value of one parameter, which UrlQueryEncoder
        // then turns into postData.
        params.put(StringDecoder.decode(""), json.toString());

        if(BuildFlags.DEBUG) {
            LogHelper.e(StringDecoder.decode("") + params.toString());
        }
        String postData = UrlQueryEncoder.buildQuery(params, StringDecoder.decode(""));
        return NetworkRequests.sendRequest(appContext, endpoint, postData, appKey, 69632);
    }

    public static boolean reportEventWithPayload(Context context, String action, JSONObject payload) throws Exception {
        Context appContext = context.getApplicationContext();
        // The app version and OS version become sendReport's appSystem and osType arguments, in
        // that order.
        String appVersion = DeviceInfo2.getAppVersion(appContext);
        String osVersion = DeviceInfo2.getOsVersion(appContext);
        return sendReport(appContext, appVersion, osVersion, action, payload);
    }

}
