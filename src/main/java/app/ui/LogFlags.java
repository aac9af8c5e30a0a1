/*
 * Static helpers for timestamps in SharedPreferences, system properties read by reflection, query
 * strings built from a device id and system info, connectivity checks, string hashing, and
 * electing one installed package as primary. Public static flags such as isDebug decide whether
 * failures are logged. extraParams supplies the prefixes that buildTrackingParams joins with its
 * query. Every key, preference file name and format string comes from StringDecoder.decode and is
 * fixed at class initialisation. Most failures are swallowed and mapped to a fallback such as an
 * empty string, the input itself, or true.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogFlags {
    public static final String KEY_ENCRYPTED_DATA = StringDecoder.decode( "");
    public static final String KEY_PACKAGE = StringDecoder.decode( "");
    public static final String KEY_DEVICE_INFO = StringDecoder.decode( "");
    public static final String KEY_SESSION = StringDecoder.decode( "");
    private static final String TAG = StringDecoder.decode("");
    private static final String KEY_INSTALLED_PACKAGE = StringDecoder.decode( "");
    public static String currentSession = StringDecoder.decode("");
    public static boolean isReady = false;
    public static boolean isSilent = false;
    public static boolean isOffline = false;
    public static boolean isDebug = false;
    public static boolean debug = false;
    public static boolean infoLogEnabled = false;
    public static boolean errorLogEnabled = false;
    public static boolean isDebugError = false;
    /**
     * Shared mutable map read by buildTrackingParams; StringBuilder appends a missing entry as the
     * text null.
     */
    public static final HashMap<String, String> extraParams = new HashMap<String, String>();
    public static boolean isEnabled = false;


    /**
     * Returns 0 when the key is absent.
     */
    public static long getLongPreference(Context context, String str) {
        SharedPreferences settingsPreferences = context.getSharedPreferences(StringDecoder.decode( ""), Context.MODE_PRIVATE);
        return settingsPreferences.getLong(str, 0);
    }
    /**
     * Looks up a class and a method taking one String by name, then invokes the method with str.
     * Every listed reflection failure returns an empty string and is logged only when isDebug is
     * set.
     */
    public static String getSystemProperty(String str) {
        String value;
        try {
            Class<?> systemProperties = Class.forName(StringDecoder.decode( ""));
            value = (String) systemProperties.getMethod(StringDecoder.decode( ""), String.class).invoke(systemProperties, str);
        } catch (ClassNotFoundException e) {
            if (isDebug) {
                Log.w(TAG, StringDecoder.decode( ""));
            }
            return "";
        } catch (SecurityException e2) {
            if (isDebug) {
                Log.w(TAG, StringDecoder.decode( ""));
            }
            return "";
        } catch (NoSuchMethodException e3) {
            if (isDebug) {
                Log.w(TAG, StringDecoder.decode( ""));
            }
            return "";
        } catch (IllegalArgumentException e4) {
            if (isDebug) {
                Log.w(TAG, StringDecoder.decode( ""));
            }
            return "";
        } catch (IllegalAccessException e5) {
            if (isDebug) {
                Log.w(TAG, StringDecoder.decode( ""));
            }
            return "";
        } catch (InvocationTargetException e6) {
            if (isDebug) {
                Log.w(TAG, StringDecoder.decode( ""));
            }
            return "";
        }
        return value;
    }

    /**
     * Builds a query from the plain device id, its encrypted form for KEY_DEVICE_INFO only, and
     * system info, skipping empty values. The query is then prefixed with the extraParams entry
     * for the matching key. Example: for KEY_SESSION mapped to P, the result is P, then the
     * decoded prefix, then the encoded query. Any str outside the four known keys returns an empty
     * string, although the query is still built.
     */
    public static String buildTrackingParams(String str, Context context) {
        String buildQuery;
        HashMap params = new HashMap();
        String id = DeviceIdProvider.getDeviceId(context);
        String deviceId = Crypto.encryptWithSecretKey(id, StorageConfig.getSecretKey());
        // The encrypted id is added only for this key, though it is computed on every call.
        if (KEY_DEVICE_INFO.equals(str)) {
            putIfNotEmpty(KEY_ENCRYPTED_DATA, deviceId, params);
        }
        putIfNotEmpty(StringDecoder.decode( ""), id, params);
        putIfNotEmpty(StringDecoder.decode( ""), SystemInfoProvider.getInfo(), params);
        String buildQuery2 = StringDecoder.decode( "") + UrlQueryEncoder.buildQuery(params, StringDecoder.decode( ""));
        if (KEY_SESSION.equals(str)) {
            buildQuery = new StringBuilder().append(extraParams.get(KEY_SESSION)).append(buildQuery2).toString();
        } else if (KEY_PACKAGE.equals(str)) {
            buildQuery = new StringBuilder().append(extraParams.get(KEY_PACKAGE)).append(buildQuery2).toString();
        } else if (KEY_DEVICE_INFO.equals(str)) {
            buildQuery = new StringBuilder().append(extraParams.get(KEY_DEVICE_INFO)).append(buildQuery2).toString();
        } else if (KEY_ENCRYPTED_DATA.equals(str)) {
            buildQuery = new StringBuilder().append(extraParams.get(KEY_ENCRYPTED_DATA)).append(buildQuery2).toString();
        } else {
            buildQuery = "";
        }
        return buildQuery;
    }

    /**
     * A new formatter per call keeps a SimpleDateFormat, which is not thread-safe, from being
     * shared between threads.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat(StringDecoder.decode("")).format(date);
    }

    /**
     * Returns a one-entry object, or an empty one when put throws, for example for a NaN or
     * infinite Double.
     */
    public static JSONObject toJsonEntry(String str, Number number) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(str, number);
        } catch (JSONException e) {
        }
        return jSONObject;
    }

    /**
     * A null editor is ignored, and commit's result and any exception are discarded.
     */
    public static void commitQuietly(SharedPreferences.Editor editor) {
        if (editor != null) {
            try {
                editor.commit();
            } catch (Exception e) {
            }
        }
    }

    public static void closeQuietly(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Null or empty values are left out of the map.
     */
    private static void putIfNotEmpty(String str, String str2, Map<String, String> map) {
        if (!TextUtils.isEmpty(str2)) {
            map.put(str, str2);
        }
    }

    /**
     * False when the service is missing, getActiveNetworkInfo throws, or the active network is
     * absent or not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = null;
        try {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * True only when the active network's type equals i and it is connected or connecting. Unlike
     * isNetworkConnected, an exception from getActiveNetworkInfo propagates.
     */
    public static boolean isNetworkType(Context context, int i) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == i && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 when nothing has been stored under the key.
     */
    public static long getStoredTime(Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).getLong(StringDecoder.decode( ""), 0);
    }

    /**
     * Hashes the bytes of str with a MessageDigest and returns the digest encoded by
     * Base64Util.encode. If the algorithm or charset is unavailable, str itself is returned.
     */
    public static String digestHex(String str) {
        String str2;
        try {
            MessageDigest instance = MessageDigest.getInstance(StringDecoder.decode( ""));
            instance.update(str.getBytes(StringDecoder.decode( "")));
            str2 = new String(Base64Util.encode(instance.digest()), StringDecoder.decode( ""));
        } catch (NoSuchAlgorithmException e) {
            if (isDebug) {
                Log.e(TAG, StringDecoder.decode( ""), e);
                return str;
            }
            return str;
        } catch (UnsupportedEncodingException e2) {
            if (isDebug) {
                Log.e(TAG, StringDecoder.decode( ""), e2);
                return str;
            }
            return str;
        }
        return str2;
    }

    /**
     * Stores the current time in milliseconds under the given key; commit writes synchronously.
     */
    public static void saveTimestamp(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences(StringDecoder.decode( ""), Context.MODE_PRIVATE).edit();
        edit.putLong(str, System.currentTimeMillis());
        edit.commit();

    }

    public static void saveDefaultTimestamp(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(StringDecoder.decode( ""), Context.MODE_PRIVATE).edit();
        edit.putLong(StringDecoder.decode( ""), System.currentTimeMillis());
        edit.commit();

    }

    private static boolean isCandidatePackage(String candidatePackageName) {
        return false;
    }

    /**
     * If the stored primary package is installed, only that package gets true. Otherwise the
     * lexicographically smallest candidate wins, or this app when there is no candidate. A winning
     * current package is stored as the new primary. If the installed list cannot be read, true is
     * returned and nothing is stored.
     */
    public static boolean isPrimaryInstance(Context context) {
        PackageManager packageManager = context.getPackageManager();
        SettingsStore settingsStore = SettingsStore.getInstance(context);
        String primaryPackage = settingsStore.getString(KEY_INSTALLED_PACKAGE, "");
        String currentPackage = context.getPackageName();
        List<ApplicationInfo> installedApplications;
        try {
            installedApplications = packageManager.getInstalledApplications(0);
        } catch (Exception e) {
            return true;
        }
        String firstCandidate = null;
        boolean hasPrimaryApp = false;
        for (ApplicationInfo applicationInfo : installedApplications) {
            String installedPackage = applicationInfo.packageName;

            // Scanning stops as soon as the stored package is found, so later candidates are not
            // considered.
            if (installedPackage.equals(primaryPackage)) {
                hasPrimaryApp = true;
                break;
            }

            boolean isCandidate = isCandidatePackage(installedPackage);

            // compareTo greater than 0 means the new name sorts earlier; between b.app and a.app,
            // a.app is kept.
            if (isCandidate && (firstCandidate == null || firstCandidate.compareTo(installedPackage) > 0)) {
                firstCandidate = installedPackage;
            }
        }
        if (hasPrimaryApp) {
            if (currentPackage.equals(primaryPackage))
                return true;
            else
                return false;
        }
        boolean shouldBePrimary = true;
        if (firstCandidate != null) {
            shouldBePrimary = currentPackage.equals(firstCandidate);
        }
        if (!shouldBePrimary) {
            return false;
        }
        // Once stored, later calls take the installed-primary branch while this package stays
        // installed.
        settingsStore.putString(KEY_INSTALLED_PACKAGE, currentPackage);
        return true;
    }

    /**
     * Resetting the stored value to empty makes the next isPrimaryInstance call elect a primary
     * again.
     */
    public static void clearPrimaryPackage(Context context) {
        context.getContentResolver();
        SettingsStore.getInstance(context).putString(KEY_INSTALLED_PACKAGE, "");
    }

}
