// Stand-in for OneWay ads SDK: the plain dialog the full-screen stand-ins show.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

final class Placeholder {

    private Placeholder() {
    }

    /** A dialog with the title in a plain box: shown, tapped and dismissed reach the callbacks. */
    static void show(Activity activity, String title, Runnable onShown, Runnable onClicked, Runnable onClosed) {
        Dialog dialog = new Dialog(activity);
        TextView box = new TextView(activity);
        box.setText(title);
        box.setMinHeight(400);
        box.setOnClickListener(v -> onClicked.run());
        dialog.setContentView(box);
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
    }
}
