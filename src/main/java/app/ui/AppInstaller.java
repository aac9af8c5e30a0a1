/*
 * Builds an ACTION_VIEW intent for an apk file and starts the system installer, returning whether
 * the activity was started.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.shoveller.wxclean.provider.WxCleanProvider;

import java.io.File;

/** Opens the system installer for a downloaded apk. */
public final class AppInstaller {

    private AppInstaller() {
    }

    public static class InstallRequest {
        public String packageName;
        public String filePath;
    }

    public static boolean install(InstallRequest request) {
        Context context = AdSdk.getContext();
        // Returns false when there is no context, request or path, or when the path is not an
        // existing regular file.
        if (context == null || request == null || request.filePath == null) {
            return false;
        }
        File apk = new File(request.filePath);
        if (!apk.isFile()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, WxCleanProvider.getAuthority(), apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // A missing installer activity or any other start failure yields false instead of
        // throwing.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
