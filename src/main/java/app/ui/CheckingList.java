/*
 * Wraps a layout so that steps are ticked by child position; rows that implement Checkable are
 * checked, others are only marked selected.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

/** The list of check steps of the speed test: its rows are the children of a layout, ticked as steps finish. */
public class CheckingList {

    private final ViewGroup container;

    public CheckingList(View container) {
        // A view that is not a ViewGroup leaves container null, which turns every later call into
        // a no-op.
        this.container = container instanceof ViewGroup ? (ViewGroup) container : null;
    }

    public void setItemChecked(int index, boolean checked) {
        // An index past the last child gets null from getChildAt, so nothing changes.
        View row = container == null ? null : container.getChildAt(index);
        if (row instanceof Checkable) {
            ((Checkable) row).setChecked(checked);
        } else if (row != null) {
            row.setSelected(checked);
        }
    }

    /** Unticks the row again (its step is running anew). */
    public void clearItem(int index) {
        setItemChecked(index, false);
    }
}
