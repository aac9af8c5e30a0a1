/*
 * Answers start and end boundary checks for a view. When delegate is set, both checks go to it;
 * otherwise both go to BoundaryChecks with anchor, and vertical is used only by the end check.
 */
package app.ui;

import android.graphics.PointF;
import android.view.View;

public class PointViewFilter implements BoundaryChecker {
    public PointF anchor;
    public boolean vertical = true;
    public BoundaryChecker delegate;

    @Override
    public boolean checkStart(View companionView) {
        if (delegate != null) return delegate.checkStart(companionView);
        return BoundaryChecks.checkStart(companionView, anchor);
    }

    @Override
    public boolean checkEnd(View companionView) {
        if (delegate != null) return delegate.checkEnd(companionView);
        return BoundaryChecks.checkEnd(companionView, anchor, vertical);
    }
}
