// Stand-in for Kuaishou ads SDK: the native ad type, only its interaction listener is used.
package com.kwad.sdk.api;

public interface KsNativeAd {

    interface AdInteractionListener {

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
