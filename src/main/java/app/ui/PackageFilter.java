/*
 * Holds two fixed package sets: one that accept() rejects, and a default white list handed out as
 * a shared read-only list. packageNames() pulls the package names out of AppInfo2 lists.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Which packages the app lists: core system parts are never listed; calls and messages are white-listed by default. */
public final class PackageFilter {

    private static final Set<String> SYSTEM_CORE = new HashSet<>(Arrays.asList(
            "android", "com.android.systemui", "com.android.settings", "com.android.phone"));

    /**
     * Callers get this same unmodifiable list, so adding to it throws
     * UnsupportedOperationException; copy it before changing it.
     */
    private static final List<String> DEFAULT_WHITE_LIST = Collections.unmodifiableList(Arrays.asList(
            "com.android.dialer", "com.google.android.dialer", "com.android.mms",
            "com.google.android.apps.messaging", "com.android.contacts", "com.tencent.mm", "com.tencent.mobileqq"));

    private PackageFilter() {
    }

    public static boolean accept(String packageName) {
        // Only exact matches are rejected: "com.android.settings" is refused but
        // "com.android.settings.x" is accepted, and null is always refused.
        return packageName != null && !SYSTEM_CORE.contains(packageName);
    }

    /** Packages white-listed before the user chose any. */
    public static List<String> defaultPackages() {
        return DEFAULT_WHITE_LIST;
    }

    public static List<String> packageNames(List<AppInfo2> apps) {
        List<String> names = new ArrayList<>();
        if (apps != null) {
            for (AppInfo2 app : apps) {
                // Null entries and null names are skipped; order and duplicates are kept, and a
                // null list gives an empty one.
                if (app != null && app.packageName != null) names.add(app.packageName);
            }
        }
        return names;
    }
}
