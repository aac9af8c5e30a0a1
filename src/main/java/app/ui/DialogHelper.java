/*
 * Turns the fields of a ConfirmDialogBuilder into an AlertDialog. Each button's Action is wrapped
 * by runner, which dismisses the dialog before the action runs and keeps the action's errors out
 * of the click.
 */
package app.ui;

import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.functions.Action;

/** Makes the confirm dialogs of the pages from what a ConfirmDialogBuilder holds. */
public final class DialogHelper {
    private static final String TAG = "DialogHelper";

    private DialogHelper() {
    }

    /** A dialog with the builder's title and message; a button shows only when it has a text. */
    public static AlertDialog create(ConfirmDialogBuilder builder) {
        // The builder's fields are read directly; its context must be able to host an AlertDialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context);
        if (builder.title != null) {
            dialog.setTitle(builder.title);
        }
        if (builder.message != null) {
            dialog.setMessage(builder.message);
        }
        if (builder.confirmText != null) {
            // A null action is allowed; the button then only dismisses.
            dialog.setPositiveButton(builder.confirmText, runner(builder.confirmAction));
        }
        if (builder.cancelText != null) {
            dialog.setNegativeButton(builder.cancelText, runner(builder.cancelAction));
        }
        return dialog.create();
    }

    /**
     * The click first dismisses the dialog, then runs the action. A null action stops after the
     * dismiss. An exception from the action is logged as a warning and not rethrown, so the dialog
     * is already gone when an action fails.
     */
    private static DialogInterface.OnClickListener runner(final Action action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (action == null) {
                    return;
                }
                try {
                    action.run();
                } catch (Exception e) {
                    Log.w(TAG, "dialog action failed", e);
                }
            }
        };
    }
}
