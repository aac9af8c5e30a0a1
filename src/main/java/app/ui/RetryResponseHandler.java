/*
 * Callback of one config request. Success stores the response JSON in DeviceUtils4's preferences
 * and clears the busy flag, while failure clears the flag and asks for another try.
 */
package app.ui;

import org.json.JSONObject;

/** Answer of a config request of RetryRequester: keeps the config, or schedules the next try. */
public class RetryResponseHandler implements HttpRequest.Callback {

    private final RetryRequester requester;

    public RetryResponseHandler(RetryRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // This runs first so that DeviceUtils4.prefs is set before the write. If prefs or the
        // response is still null, nothing is stored, yet the flag is cleared.
        DeviceUtils4.loadStoredConfig();
        if (DeviceUtils4.prefs != null && response != null) {
            DeviceUtils4.prefs.edit().putString(DeviceUtils4.KEY_CONFIG, response.toString()).apply();
        }
        RetryRequester.setRequesting(requester, false);
    }

    @Override
    public void onFailure(Exception error) {
        // The flag is cleared before scheduleRetry, so the requester is no longer marked as
        // requesting while the retry is set up.
        RetryRequester.setRequesting(requester, false);
        requester.scheduleRetry(false);
    }
}
