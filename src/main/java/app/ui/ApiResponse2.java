/*
 * Holds one parsed API reply; Gson fills the fields from the JSON keys ret, serverTime and result.
 */
package app.ui;

import com.google.gson.annotations.SerializedName;

/**
 * API 响应数据类
 */
public class ApiResponse2 {
    @SerializedName("ret")
    private int code;

    /**
     * Boxed, so it stays null when the key is absent, while code falls back to 0 and result to
     * false.
     */
    @SerializedName("serverTime")
    private Long serverTime;

    @SerializedName("result")
    private boolean result;

    public int getCode() {
        return code;
    }

    public Long getServerTime() {
        return serverTime;
    }

    public boolean getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Joins labels with the three values; a null serverTime prints as null.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("")
                + code + StringDecoder.decode("")
                + serverTime + StringDecoder.decode("")
                + result
                + "}";
    }
}
