// Stand-in for Umeng push (com.umeng.message.entity.UMessage): a push message read from its JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

/**
 * Fields come from body, else the whole object; missing keys give empty strings.
 */
public class UMessage {
    public String title;
    public String text;
    public String ticker;
    public String url;
    public String img;
    private final JSONObject raw;

    public UMessage(JSONObject json) {
        raw = json;
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
        url = body.optString("url");
        img = body.optString("img");
    }

    public JSONObject getRaw() {
        return raw;
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
