/*
 * Wraps one private SharedPreferences file for reading and writing flags, counters, strings and
 * timestamps. A single instance is built from BoostApplication.getInstance() when the class loads,
 * so that application must exist before first use. Instance methods use the cached prefs, while
 * static methods open preferences through whatever Context is passed. Each write opens an editor
 * and calls apply(), which updates the in-memory values at once and writes to disk in the
 * background.
 */
package app.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.StringRes;

import com.app.booster.app.BoostApplication;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PrefsStore2 {
    public static final int SCHEMA_VERSION = 4;
    private static final PrefsStore2 instance;
    private final Application application;
    private final SharedPreferences prefs;

    static {
        instance = new PrefsStore2(BoostApplication.getInstance());
    }

    private PrefsStore2(final Application application) {
        // The application is kept for the resource lookups in getStringByResource and
        // putBooleanResource.
        this.application = application;
        this.prefs = application.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public static PrefsStore2 getInstance() {
        return PrefsStore2.instance;
    }

    private static SharedPreferences getPrefs(final Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public static boolean hasAnyKeys(final Context context) {
        // True when the file holds at least one key of any type.
        final Map<String, ?> all = getPrefs(context).getAll();
        boolean b = false;
        if (all.keySet().size() != 0) {
            b = true;
        }
        return b;
    }

    public boolean getBoolean3(final String p0, final boolean p1) {
        return this.prefs.getBoolean(p0, p1);
    }

    public boolean getBooleanOrDefault(final String s, final boolean b) {
        return this.getBooleanValue(s, b);
    }

    public boolean getBooleanValue(final String p0, final boolean p1) {
        return this.prefs.getBoolean(p0, p1);
    }

    public int getCount() {
        return this.prefs.getInt(StringDecoder.decode(""), 0);
    }

    public int getCounter() {
        return this.prefs.getInt(StringDecoder.decode(""), 0);
    }

    public static Set<String> getAllKeys(final Context context) {
        // Copies the keys into a new set, so the caller can change it without touching the
        // preferences' own view.
        return new HashSet<String>(getPrefs(context).getAll().keySet());
    }

    public int getInt() {
        return this.prefs.getInt(StringDecoder.decode(""), 0);
    }

    public int getIntWithDefault(final String s, final int n) {
        return this.prefs.getInt(s, n);
    }

    public int getLevel() {
        // Defaults to 1 when nothing is stored, unlike the other fixed-key int getters, which
        // default to 0.
        return this.prefs.getInt(StringDecoder.decode(""), 1);
    }

    public long getLong3() {
        return this.prefs.getLong(StringDecoder.decode(""), 0L);
    }

    public String getString() {
        return this.prefs.getString(StringDecoder.decode(""), "");
    }

    public String getStringByResource(@StringRes final int n, @StringRes final int n2) {
        // The key is the text of string resource n. If that key is stored its value is returned,
        // otherwise the text of resource n2 serves as the default.
        final String string = this.application.getString(n);
        final SharedPreferences prefs = this.prefs;
        if (prefs.contains(string)) {
            return prefs.getString(string, (String)null);
        }
        return this.application.getString(n2);
    }

    public String getStringOrNull(final String s) {
        return this.prefs.getString(s, (String)null);
    }

    public String getStringWithDefault(final String s, final String s2) {
        return this.prefs.getString(s, s2);
    }

    public void incrementCounter() {
        // Reads through getCounter and writes one more, so 4 becomes 5; the read and the write are
        // separate steps.
        final int n = this.getCounter() + 1;
        this.prefs.edit().putInt(StringDecoder.decode(""), n).apply();
    }

    public boolean isEnabledFlag() {
        // Reads as true until a false value is stored.
        return this.prefs.getBoolean(StringDecoder.decode(""), true);
    }

    public void putBoolean3(final String s, final boolean b) {
        this.prefs.edit().putBoolean(s, b).apply();
    }

    public void putBooleanResource(@StringRes final int n, final int n2) {
        // Stores the boolean resource n2 under the key named by string resource n, so the stored
        // value comes from resources.
        this.prefs.edit().putBoolean(this.application.getString(n), this.application.getResources().getBoolean(n2)).apply();
    }

    public void putFirstRunFlag(final boolean b) {
        this.prefs.edit().putBoolean(StringDecoder.decode(""), b).apply();
    }

    public void putInt3(final String s, final int n) {
        this.prefs.edit().putInt(s, n).apply();
    }

    public void putLastValue(final String s) {
        this.prefs.edit().putString(StringDecoder.decode(""), s).apply();
    }

    public void putLaunchTime() {
        this.prefs.edit().putLong(StringDecoder.decode(""), System.currentTimeMillis()).apply();
    }

    public void putLevel(final int n) {
        this.prefs.edit().putInt(StringDecoder.decode(""), n).apply();
    }

    public void putRetryCount(final int n) {
        this.prefs.edit().putInt(StringDecoder.decode(""), n).apply();
    }

    public void putString3(final String s, final String s2) {
        this.prefs.edit().putString(s, s2).apply();
    }

    public void putStringApplied(final String s, final String s2) {
        final SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(s, s2);
        edit.apply();
    }

    public void putValue(final String s, final Object o) {
        // Picks the editor method by runtime type: String, Integer, Boolean, Float or Long. Any
        // other type, null included, throws IllegalArgumentException before apply, so nothing is
        // written.
        final SharedPreferences.Editor edit = this.prefs.edit();
        if (o instanceof String) {
            edit.putString(s, (String)o);
        }
        else if (o instanceof Integer) {
            edit.putInt(s, (Integer)o);
        }
        else if (o instanceof Boolean) {
            edit.putBoolean(s, (Boolean)o);
        }
        else if (o instanceof Float) {
            edit.putFloat(s, (Float)o);
        }
        else {
            if (!(o instanceof Long)) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            edit.putLong(s, (Long)o);
        }
        edit.apply();
    }

    public void putVersionCode(final int n) {
        this.prefs.edit().putInt(StringDecoder.decode(""), n).apply();
    }

    public static void removeKey(final Context context, final String s) {
        getPrefs(context).edit().remove(s).apply();
    }

    public void removeString(final String s) {
        this.prefs.edit().remove(s).apply();
    }

    public void resetCounter() {
        this.prefs.edit().putInt(StringDecoder.decode(""), 0).apply();
    }

    public static void resetLong(final Context context, final String s) {
        // Writes 0 rather than removing the key, so the key stays visible to hasAnyKeys and
        // getAllKeys.
        getPrefs(context).edit().putLong(s, 0L).apply();
    }

    public static void putTimestamp(final Context context, final String s) {
        getPrefs(context).edit().putLong(s, System.currentTimeMillis()).apply();
    }

    public Integer getInteger(final String s) {
        try {
            // A missing key passes null to parseInt, which throws, so missing and non-numeric
            // values both return null: "12" gives 12, "abc" gives null.
            return Integer.parseInt(this.getStringOrNull(s));
        }
        catch (Exception ex) {
            return null;
        }
    }

    public static long getLongStatic(final Context context, final String s) {
        // Returns 0 when the key is absent.
        return getPrefs(context).getLong(s, 0L);
    }
}
