/*
 * Parses JSON responses that wrap their payload with a header object holding a status code and an
 * optional timestamp, and turns flat JSON objects into Android Bundles. The static checks build a
 * throwaway instance, run readHeader on the parsed root and report whether the code is 200.
 * getJsonObject and getJsonArray parse the same way, record the header fields on this instance,
 * and then return a body child. The getters only hold meaningful values after readHeader has run,
 * since the fields otherwise stay 0.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
    private static final String logTag = StringDecoder.decode("");
    private static final boolean DEBUG = false;
    private int statusCode;
    private long timestamp;

    /**
     * Throws JSONException if the text is not a JSON object or lacks the header or its code field.
     */
    public static boolean parseSuccess(String jsonData) throws JSONException {
        return checkSuccess(new JSONObject(jsonData));
    }

    public static boolean checkSuccess(JSONObject json) throws JSONException {
        ApiResponse result = new ApiResponse();
        result.readHeader(json);
        return result.isSuccess();
    }

    /**
     * Only top-level String, Long, Integer, Double and Float values are copied. Nested objects,
     * arrays, booleans and JSONObject.NULL are logged and skipped. For example, with
     * {"a":"x","b":true} only "a" reaches the Bundle.
     */
    public static Bundle toBundle(JSONObject jsonData) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> keys = jsonData.keys();
        while (keys.hasNext()) {
            String key = keys.next();

            Object object = jsonData.get(key);
            if (object instanceof String) {
                bundle.putString(key, (String) object);
            } else if (object instanceof Long) {
                bundle.putLong(key, (Long) object);
            } else if (object instanceof Integer) {
                bundle.putInt(key, (Integer) object);
            } else if (object instanceof Double) {
                bundle.putDouble(key, (Double) object);
            } else if (object instanceof Float) {
                bundle.putFloat(key, (Float) object);
            } else {
                Log.w(logTag, StringDecoder.decode("") + object);
            }
        }

        return bundle;
    }

    private void readHeader(JSONObject json) throws JSONException {
        // A missing or non-object header throws JSONException out to the caller.
        JSONObject header = json.getJSONObject(StringDecoder.decode(""));
        // 状态码可能位于两个字段之一
        String codeKey = header.isNull(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode("");
        statusCode = header.getInt(codeKey);

        // 处理可选字段
        if (!header.isNull(StringDecoder.decode(""))) {
            timestamp = header.getLong(StringDecoder.decode(""));
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSuccess() {
        // Only exactly 200 counts; other 2xx codes return false.
        return statusCode == 200;
    }

    /**
     * Updates statusCode and timestamp as a side effect before returning the body. Throws if the
     * body key is missing or not an object.
     */
    public JSONObject getJsonObject(String jsonData) throws JSONException {
        JSONObject root = new JSONObject(jsonData);
        readHeader(root);
        return root.getJSONObject(StringDecoder.decode(""));
    }

    public JSONArray getJsonArray(String jsonData) throws JSONException {
        JSONObject root = new JSONObject(jsonData);
        readHeader(root);
        return root.getJSONArray(StringDecoder.decode(""));
    }
}
