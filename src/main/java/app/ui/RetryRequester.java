/*
 * Repeats a request until stored config is present, spacing attempts by a retry counter persisted
 * in SharedPreferences. requestIfNeeded checks that the host is enabled, sets the requesting flag
 * and, if no stored config exists, calls scheduleRetry. scheduleRetry posts sendWithRetry on the
 * main thread after a delay chosen from the counter, then increments and saves that counter.
 * setRequesting lets other code clear the flag.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class RetryRequester {
    public static final RetryRequester INSTANCE = new RetryRequester();

    public boolean requesting = false;

    private void sendWithRetry(int index) {
        String url = AdUrlBuilder.build(SdkBootstrap.host.getContext(), StringDecoder.decode("") + index);
        JSONObject entity = new JSONObject();

        // The handler receives this instance, so it can reach the requesting flag through
        // setRequesting.
        HttpRequest req = new HttpRequest(url, entity, new RetryResponseHandler(this));
        req.execute();
    }

    public void requestIfNeeded(boolean forceRetry) {
        // 0) feature disabled
        if (!SdkBootstrap.host.isEnabled()) return;

        // 1) is requesting?
        if (this.requesting) return;
        // The flag is set before the config check so a second call arriving meanwhile returns at
        // once; it stays set when a retry is scheduled and is cleared here only when config
        // already exists.
        this.requesting = true;

        // 2) request retry
        if (DeviceUtils4.loadStoredConfig() == null) {
            if (SdkBootstrap.host.isDebug()) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            this.scheduleRetry(forceRetry);
        } else {
            this.requesting = false;
        }
    }

    public final void scheduleRetry(boolean force) {
        // 1) init SharedPreference
        if (DeviceUtils4.prefs == null) {
            // The preferences are created lazily and cached in a shared static field, so whichever
            // caller runs first initializes them.
            DeviceUtils4.prefs = SdkBootstrap.host.getContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        }
        int index = DeviceUtils4.prefs.getInt(StringDecoder.decode(""), 0);
        // 2) if retry many times?
        if (index >= 100) {
            if (SdkBootstrap.host.isDebug()) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            return;
        }
        // 3) try retry interval
        long delay = 0L;
        // The first attempt and forced attempts run without delay; otherwise attempts 1–9 wait 15
        // s, 10–19 wait 30 s, 20–29 wait 2 min and 30–99 wait 5 min, so index 12 unforced is
        // delayed 30000 ms.
        if (index != 0 && !force) {
            delay =
                    (index < 10) ? 15000L :
                            (index < 20) ? 30000L :
                                    (index < 30) ? 120000L :
                                            300000L;
        }
        if (SdkBootstrap.host.isDebug()) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + index + StringDecoder.decode("") + delay / 1000L + StringDecoder.decode(""));
        }
        // A copy is needed because the lambda may capture only an effectively final variable, and
        // index is incremented below.
        int i = index;
        // 4) try next index
        new Handler(Looper.getMainLooper()).postDelayed(() -> this.sendWithRetry(i), delay);
        index++;
        // 5) save retry index
        if (DeviceUtils4.prefs == null) {
            DeviceUtils4.prefs = SdkBootstrap.host.getContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        }
        // The counter is advanced when the attempt is scheduled, not when it completes, so the
        // count survives process restarts even if the posted request never runs.
        DeviceUtils4.prefs.edit().putInt(StringDecoder.decode(""), index).apply();
    }

    /**
     * Returns the value it just assigned.
     */
    public static boolean setRequesting(RetryRequester arg2, boolean arg3) {
        arg2.requesting = arg3;
        return arg3;
    }
}
