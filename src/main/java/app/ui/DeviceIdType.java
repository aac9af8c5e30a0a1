package app.ui;

public enum DeviceIdType {

    /** MD5 of IMEI. */
    IMEI_MD5,

    /** Android ID. */
    ANDROID_ID
}
