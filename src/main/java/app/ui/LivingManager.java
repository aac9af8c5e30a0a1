/*
 * Reads the keep-alive settings from the application's "living" preference file on each call. The
 * eager singleton holds no state of its own.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.booster.app.BoostApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The keep-alive features the config turns on: a comma list and a switch, kept in the "living" preference. */
public class LivingManager {
    private static final LivingManager instance = new LivingManager();

    public static LivingManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return BoostApplication.getInstance().getSharedPreferences("living", Context.MODE_PRIVATE);
    }

    public boolean isFeatureEnabled() {
        // An unset switch counts as on.
        return prefs().getBoolean("enabled", true);
    }

    public List<String> getFeatureList() {
        String features = prefs().getString("features", "");
        if (TextUtils.isEmpty(features)) {
            return new ArrayList<>();
        }
        // Splits on commas into a new list the caller may change, so "a,b" gives [a, b]. Java's
        // split drops trailing empty parts, so "a,b," also gives [a, b].
        return new ArrayList<>(Arrays.asList(features.split(",")));
    }
}
