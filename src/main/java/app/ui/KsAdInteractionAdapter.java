/*
 * Supplies empty download-dialog callbacks so subclasses implement only the remaining Kuaishou
 * ad-interaction methods.
 */
package app.ui;

import com.kwad.sdk.api.KsNativeAd;

public abstract class KsAdInteractionAdapter implements KsNativeAd.AdInteractionListener{

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

}
