/*
 * Shows short toasts through the application context, so no activity is needed; call it from the
 * main thread.
 */
package app.ui;

import android.widget.Toast;

import com.app.booster.app.BoostApplication;

/** Short notes at the bottom of the screen, shown from anywhere in the app. */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String text) {
        Toast.makeText(BoostApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
