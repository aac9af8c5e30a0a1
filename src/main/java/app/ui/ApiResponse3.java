/*
 * Plain data holder that Gson fills from a JSON object whose keys match the SerializedName
 * annotations: a numeric code, a message string and a server time held as a long.
 */
package app.ui;

import com.google.gson.annotations.SerializedName;

public class ApiResponse3 {

    /**
     * The annotation value, not the field name, sets the JSON key, so renaming a field keeps the
     * mapping.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("messageInfo")
    private String messageInfo;

    @SerializedName("serverTime")
    private long serverTime;

    public int getCode() {
        return code;
    }

    public String getMessageInfo() {
        return messageInfo;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessageInfo(String messageInfo) {
        this.messageInfo = messageInfo;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
