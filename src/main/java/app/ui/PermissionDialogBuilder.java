/*
 * with() makes a builder and onConfirm() stores the action. show() builds and shows a new dialog
 * on each call and returns it.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.app.booster.R;

/** The prompt before the home screen asks for the permissions it needs: confirm goes on to ask. */
public class PermissionDialogBuilder {
    private final Activity activity;
    /**
     * This may stay null; confirm then only closes the dialog.
     */
    private Runnable confirmAction;

    private PermissionDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PermissionDialogBuilder with(Activity activity) {
        return new PermissionDialogBuilder(activity);
    }

    public PermissionDialogBuilder onConfirm(Runnable action) {
        confirmAction = action;
        return this;
    }

    public AlertDialog show() {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.access_storage_title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The action is read at click time, so calling onConfirm() after show()
                        // still changes what confirm runs.
                        if (confirmAction != null) {
                            confirmAction.run();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
