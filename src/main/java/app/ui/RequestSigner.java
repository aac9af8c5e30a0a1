/*
 * Two unrelated static helpers: a random nonce generator, and a storage-permission check that
 * switches on the Android version.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.util.UUID;

/** A fresh nonce for each API request, and the all-files access check. */
public class RequestSigner {

    public static String sign() {
        // The result is a random UUID without its four dashes: 32 hexadecimal characters, new on
        // every call.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean hasAccess(Context context) {
        // From API 30 on, only all-files access counts and the context is unused. Below that, a
        // null context gives false.
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager();
        }
        return context != null && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
