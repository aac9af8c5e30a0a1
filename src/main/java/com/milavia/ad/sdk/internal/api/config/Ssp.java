/*
 * Holds the channel name constants and Pid, the value that names one placement by channel, ad form
 * and the channel's own id. Loaders log a Pid through toString and hand its ssp and pid to
 * interaction listeners.
 */
package com.milavia.ad.sdk.internal.api.config;

/**
 * Channel (supply-side platform) names and one placement of a channel.
 */
public class Ssp {
    public static final String TYPE_HW = "hw";
    public static final String TYPE_OW = "ow";
    public static final String TYPE_MM = "mm";
    public static final String TYPE_MH = "mh";

    /**
     * A channel placement: the channel, the ad form and the id the channel knows it by.
     */
    public static class Pid {
        /**
         * The values a placement's type field takes.
         */
        public static final String TYPE_BANNER = "banner";
        public static final String TYPE_INTERSTITIAL = "interstitial";
        public static final String TYPE_NATIVE = "native";
        public static final String TYPE_NATIVE_EXPRESS = "nativeExpress";
        public static final String TYPE_NATIVE_UNIFIED = "nativeUnified";
        public static final String TYPE_NATIVE_VIDEO = "nativeVideo";
        public static final String TYPE_REWARD = "reward";
        public static final String TYPE_SPLASH = "splash";
        public static final String TYPE_FULL_SCREEN = "fullScreen";

        public final String ssp;
        public final String type;
        public final String pid;
        /**
         * The only mutable field; it is set after construction, unlike the three ids.
         */
        public boolean isHorizontal;

        public Pid(String ssp, String type, String pid) {
            this.ssp = ssp;
            this.type = type;
            this.pid = pid;
        }

        @Override
        public String toString() {
            // Used in log lines. For example, channel "hw", type "banner" and id "123" print as
            // "hw/banner/123".
            return ssp + "/" + type + "/" + pid;
        }
    }
}
