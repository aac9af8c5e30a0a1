/*
 * Holds only empty static methods. Each takes the listener as an Object and ignores it, so any
 * listener, even null, may be passed and no call changes state.
 */
package app.ui;

/**
 * The default reactions of the ad listener interfaces, which a listener that overrides an event runs
 * before its own code: a listener is told, nothing else happens, so each one leaves the ad as it is.
 */
public final class AdCallbackHelper {

    private AdCallbackHelper() {
    }

    /**
     * The four load names, the five click names, onAdClose and onShow all behave alike, so which
     * one a listener calls makes no difference.
     */
    public static void onAdLoaded(Object listener) {
    }

    public static void handleAdLoaded(Object listener) {
    }

    public static void handleLoaded(Object listener) {
    }

    public static void notifyLoaded(Object listener) {
    }

    public static void onAdClicked(Object listener) {
    }

    public static void handleAdClicked(Object listener) {
    }

    public static void handleClicked(Object listener) {
    }

    public static void handleClick(Object listener) {
    }

    public static void notifyClicked(Object listener) {
    }

    public static void onAdClose(Object listener) {
    }

    public static void onShow(Object listener) {
    }
}
