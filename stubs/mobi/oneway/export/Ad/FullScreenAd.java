// Stand-in for OneWay ads SDK: what the full-screen ads share; the load answers with a placeholder titled with the placement id.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Ready state, load and show of a full-screen ad; each ad type passes its listener's calls in. */
abstract class FullScreenAd {
    private final String placementId;
    private final Runnable onReady;
    private final Runnable onNotReady;
    private final Runnable onShown;
    private final Runnable onClicked;
    private final Runnable onClosed;
    private boolean ready;

    FullScreenAd(String placementId, Runnable onReady, Runnable onNotReady, Runnable onShown, Runnable onClicked,
            Runnable onClosed) {
        this.placementId = placementId;
        this.onReady = onReady;
        this.onNotReady = onNotReady;
        this.onShown = onShown;
        this.onClicked = onClicked;
        this.onClosed = onClosed;
    }

    /**
     * This stub always reports ready on the next main-loop turn without fetching anything, unlike
     * the OneWay SDK, which loads an ad over the network and can fail.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            onReady.run();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            onNotReady.run();
            return;
        }
        ready = false;
        Placeholder.show(activity, placementId, onShown, onClicked, onClosed);
    }

    public void destory() {
        ready = false;
    }
}
