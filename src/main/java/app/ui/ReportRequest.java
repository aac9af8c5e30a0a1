/*
 * A mutable holder of the risk report fields, set one by one through setters. It has no getters,
 * and any field left unset keeps the Java default: null strings, and zero for mode and wait.
 */
package app.ui;

/** Body of the risk report: the device's ids, the data checked, the mode and how long the server may wait. */
public class ReportRequest {
    private String oaid;
    private String deviceId;
    private String payload;
    private int mode;
    private long waitMillis;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setWaitMillis(long waitMillis) {
        this.waitMillis = waitMillis;
    }
}
