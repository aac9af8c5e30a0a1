/*
 * Lists runtime permissions by API level: POST_NOTIFICATIONS from API 33 on, and an empty array
 * below, where posting needs no runtime grant.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.os.Build;

/** The permissions reinstall notifications need: posting notifications (Android 13+). */
public class DefaultPermissionProvider implements PermissionProvider {
    @Override
    public String[] getPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.POST_NOTIFICATIONS};
        }
        return new String[0];
    }
}
