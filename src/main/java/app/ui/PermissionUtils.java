/*
 * Every path goes through findDenied(), which asks PermissionHelper about each permission.
 * hasPermissions() tests its result for null, and requestPermissions() sends only the denied ones.
 * Request just stores an activity, a code and permissions for request() to pass on.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/** Runtime permission checks and requests, one call or a builder: with(activity).requestCode(n).permissions(...).request(). */
public final class PermissionUtils {
    /** The storage permissions the cleaner needs to scan. */
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionUtils() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return findDenied(context, permissions) == null;
    }

    /** The permissions not granted, or null when all are. */
    public static String[] findDenied(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionHelper.hasPermission(context, permission)) {
                denied.add(permission);
            }
        }
        // Returns null rather than an empty array, so hasPermissions() can test for null; passing
        // no permissions also gives null and counts as all granted.
        return denied.isEmpty() ? null : denied.toArray(new String[0]);
    }

    /** Asks for the permissions not granted yet. */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        String[] denied = findDenied(activity, permissions);
        // When everything is already granted no request is made, so no answer comes back for it.
        if (denied != null) {
            ActivityCompat.requestPermissions(activity, denied, requestCode);
        }
    }

    /** The permissions the user refused in a request's answer. */
    public static String[] onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                      int[] grantResults) {
        List<String> refused = new ArrayList<>();
        // Pairs names and results by index up to the shorter array; for example, [READ, WRITE]
        // with [GRANTED, DENIED] gives [WRITE]. It always returns an array, which is empty when
        // nothing was refused.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        return refused.toArray(new String[0]);
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    /** A permission request being built. */
    public static final class Request {
        private final Activity activity;
        /**
         * The request code defaults to 0 and the permissions to an empty list; request() with no
         * permissions asks for nothing.
         */
        private int requestCode;
        private String[] permissions = new String[0];

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void request() {
            requestPermissions(activity, requestCode, permissions);
        }
    }
}
