/*
 * Passes the ad response's own download flag straight through; a null response throws
 * NullPointerException.
 */
package app.ui;

import com.baidu.mobads.sdk.api.NativeResponse;

/** Tells a Baidu feed ad that installs an app (a download ad) from one that opens a page. */
public final class InstallChecker {

    private InstallChecker() {
    }

    public static boolean isDownload(NativeResponse response) {
        return response.isNeedDownloadApp();
    }
}
