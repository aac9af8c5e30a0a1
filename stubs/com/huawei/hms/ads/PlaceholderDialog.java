// Stand-in for Huawei HMS Ads: the full-screen placeholder that interstitial and reward ads show.
package com.huawei.hms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * A dialog with the ad's title in a plain box: shown, tapped and dismissed reach the callbacks.
 */
public final class PlaceholderDialog {

    private PlaceholderDialog() {
    }

    public static Dialog show(Activity activity, String title, final Runnable onShown, final Runnable onClicked,
                              final Runnable onClosed) {
        final Dialog dialog = new Dialog(activity);
        TextView box = new TextView(activity);
        box.setText(title);
        box.setMinHeight(400);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked.run();
            }
        });
        dialog.setContentView(box);
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}
