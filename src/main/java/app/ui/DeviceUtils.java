/*
 * Static window helpers: an SDK check for immersive mode, and a layout watcher that compares the
 * root view height with the visible frame to tell a SpaceListener how much the bottom bar covers.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/** Window space helpers. */
public class DeviceUtils {

    /** Told whether the navigation bar covers the bottom of the screen, and by how much. */
    public interface SpaceListener {
        void onSpaceChanged(boolean hiding, int height);
    }

    public static boolean supportsImmersive() {
        // True from SDK 19 on, the level where immersive mode appears.
        return Build.VERSION.SDK_INT >= 19;
    }

    /** Watches the screen's visible frame and reports the space the navigation bar takes at the bottom. */
    public static void observeSpace(Activity activity, final SpaceListener listener) {
        final View decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Height last reported; starting at -1 makes the first layout always report, even when
            // nothing is covered.
            private int last = -1;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                decor.getWindowVisibleDisplayFrame(frame);
                // Root height minus the visible frame's bottom: root 2340 and bottom 2214 give
                // 126. A negative difference is clamped to 0.
                int covered = Math.max(0, decor.getRootView().getHeight() - frame.bottom);
                // Global layouts fire often, so only a change of the covered height is passed on.
                if (covered != last) {
                    last = covered;
                    listener.onSpaceChanged(covered > 0, covered);
                }
            }
        });
    }
}
