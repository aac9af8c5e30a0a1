/*
 * Two tests of a content view: whether it is at its start edge and whether it is at its end edge.
 */
package app.ui;

import android.view.View;

/**
 * Says whether a pull-to-refresh content view is at its start (may refresh) or end (may load more).
 */
public interface BoundaryChecker {
    boolean checkStart(View companionView);

    boolean checkEnd(View companionView);
}
