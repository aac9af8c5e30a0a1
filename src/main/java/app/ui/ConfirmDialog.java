/*
 * Wraps an AlertDialog that is built anew on each show; its two buttons call the listener set
 * beforehand, and the dialog closes after either tap.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.app.booster.R;

/**
 * Asks whether to leave a page that is still working: going on keeps the page (onConfirm), stopping
 * leaves it (close).
 */
public class ConfirmDialog {

    public interface Listener {
        void onConfirm();

        void close();
    }

    /** The same listener under the name the lock screen uses. */
    public interface ConfirmListener extends Listener {
    }

    private final Context context;
    /**
     * Read at tap time, so a listener set after show still takes effect; with none, the buttons
     * only close the dialog.
     */
    private Listener listener;

    /**
     * AlertDialog.Builder needs a context that can show a window, such as an activity.
     */
    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.exit_hint_title)
                .setMessage(R.string.exit_hint_desc)
                .setPositiveButton(R.string.exit_hint_goon, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The keep-going button maps to onConfirm, so the page stays.
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.exit_hint_stop, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The stop button maps to close, so the page is left.
                            listener.close();
                        }
                    }
                })
                .show();
    }
}
