/*
 * Gson-mapped upload statistics: SerializedName keys map short JSON fields onto private counters,
 * and plain getters and setters expose them without validation.
 */
package app.ui;

import com.google.gson.annotations.SerializedName;

public class UploadReport {

    /**
     * JSON keys differ from field names for version (ver) and errorCode (err). Renaming a field
     * leaves its key unchanged, but editing an annotation changes the wire format.
     */
    @SerializedName("protocol")
    private int protocol;
    @SerializedName("ver")
    private String version;
    @SerializedName("err")
    private int errorCode;
    @SerializedName("device_type")
    private int deviceType;
    @SerializedName("normal_times")
    private int normalTimes;
    @SerializedName("duplicate_times")
    private int duplicateTimes;
    @SerializedName("update_times")
    private int updateTimes;
    @SerializedName("recall_times")
    private int recallTimes;

    public int getDeviceType() {
        return deviceType;
    }

    public int getDuplicateTimes() {
        return duplicateTimes;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getNormalTimes() {
        return normalTimes;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getRecallTimes() {
        return recallTimes;
    }

    public int getUpdateTimes() {
        return updateTimes;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Setters store any value, with no range check on counts or codes.
     */
    public void setDeviceType(int i) {
        this.deviceType = i;
    }

    public void setDuplicateTimes(int i) {
        this.duplicateTimes = i;
    }

    public void setErrorCode(int i) {
        this.errorCode = i;
    }

    public void setNormalTimes(int i) {
        this.normalTimes = i;
    }

    public void setProtocol(int i) {
        this.protocol = i;
    }

    public void setRecallTimes(int i) {
        this.recallTimes = i;
    }

    public void setUpdateTimes(int i) {
        this.updateTimes = i;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    /**
     * Joins every field in declaration order with separator strings from StringDecoder.decode; a
     * literal quote follows only version, and the text ends with a closing brace.
     */
    public String toString() {
        return StringDecoder.decode("") + this.protocol + StringDecoder.decode("") + this.version + '\'' + StringDecoder.decode("") + this.errorCode + StringDecoder.decode("") + this.deviceType + StringDecoder.decode("") + this.normalTimes + StringDecoder.decode("") + this.duplicateTimes + StringDecoder.decode("") + this.updateTimes + StringDecoder.decode("") + this.recallTimes + '}';
    }
}
