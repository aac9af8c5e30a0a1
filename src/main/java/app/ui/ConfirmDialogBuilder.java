/*
 * Mutable settings object filled through setters and read by DialogHelper.create through its
 * package-private fields.
 */
package app.ui;

import android.content.Context;

import io.reactivex.functions.Action;

/**
 * What a confirm dialog says and does: title, message, the texts of its confirm and cancel buttons
 * and what each runs. DialogHelper.create makes the dialog. The pages name the same settings in two
 * ways (confirm / positive, cancel / negative, context / activity).
 */
public class ConfirmDialogBuilder {
    /**
     * Fields have no access modifier, so DialogHelper in the same package reads them directly; any
     * left unset stay null.
     */
    Context context;
    CharSequence title;
    CharSequence message;
    CharSequence confirmText;
    CharSequence cancelText;
    Action confirmAction;
    Action cancelAction;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Takes any Context despite its name and stores it in the same field as setContext.
     */
    public void setActivity(Context activity) {
        setContext(activity);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setConfirmText(CharSequence text) {
        confirmText = text;
    }

    /**
     * Each alias writes the same field as its partner, so the last setter called wins.
     */
    public void setPositiveButton(CharSequence text) {
        setConfirmText(text);
    }

    public void setCancelText(CharSequence text) {
        cancelText = text;
    }

    public void setNegativeButton(CharSequence text) {
        setCancelText(text);
    }

    public void setConfirmAction(Action action) {
        confirmAction = action;
    }

    /**
     * Four names for one field; Action.run is declared to throw Exception, so whoever runs it must
     * handle that.
     */
    public void setConfirmListener(Action action) {
        setConfirmAction(action);
    }

    public void setOnConfirmListener(Action action) {
        setConfirmAction(action);
    }

    public void setPositiveAction(Action action) {
        setConfirmAction(action);
    }

    public void setCancelAction(Action action) {
        cancelAction = action;
    }

    /**
     * Same for the cancel action: four names, one field.
     */
    public void setCancelListener(Action action) {
        setCancelAction(action);
    }

    public void setOnCancelListener(Action action) {
        setCancelAction(action);
    }

    public void setNegativeAction(Action action) {
        setCancelAction(action);
    }
}
