/*
 * One shared reporter: each error is logged as a warning and then sent to DeviceInfo.sendEvent as
 * an "error" event carrying the class name and message.
 */
package app.ui;

import android.util.Log;

import com.app.booster.app.BoostApplication;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports caught errors: logged, and sent to the app's event pipe. */
public class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(Throwable error) {
        Log.w("ErrorReporter", error);
        JSONObject data = new JSONObject();
        try {
            data.put("type", error.getClass().getName());
            // A null message is stored as the text "null".
            data.put("message", String.valueOf(error.getMessage()));
        } catch (JSONException ignored) {
        }
        // Before the application instance exists, the error is only logged.
        if (BoostApplication.getInstance() != null) {
            DeviceInfo.sendEvent(BoostApplication.getInstance(), "error", data);
        }
    }
}
