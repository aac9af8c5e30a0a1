// Stand-in for OneWay ads SDK: splash ad; the load answers with a plain box titled with the placement id,
// shown in the given container. Shown when placed, a tap clicks and finishes it.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWSplashAd {
    private final Activity activity;
    private final String placementId;
    private final OWSplashAdListener listener;
    private boolean ready;
    private TextView box;

    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * As with the full-screen ads, this stub always becomes ready on the next main-loop turn
     * without any network load.
     */
    public void loadSplashAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    public void showSplashAd(ViewGroup container) {
        if (!ready || container == null) {
            listener.onAdError(OnewaySdkError.SHOW_ERROR, placementId);
            return;
        }
        ready = false;
        box = new TextView(activity);
        box.setText(placementId);
        box.setOnClickListener(v -> {
            listener.onAdClick();
            container.removeView(box);
            listener.onAdFinish();
        });
        container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
    }

    public void destory() {
        ready = false;
        if (box != null && box.getParent() != null) {
            ((ViewGroup) box.getParent()).removeView(box);
        }
    }
}
