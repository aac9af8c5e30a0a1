/*
 * Recursive static tests for pull gestures. A view counts as at its start or end only if it cannot
 * scroll that way and the topmost visible child under the anchor point cannot either. The anchor
 * is translated into each child's coordinates on the way down.
 */
package app.ui;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Whether a view, or the child under the touch point, can scroll back or on any further.
 */
public final class BoundaryChecks {

    private BoundaryChecks() {
    }

    /** The view (and the child under anchor, if any) cannot scroll back up. */
    public static boolean checkStart(View view, PointF anchor) {
        // A hidden view's own scrollability is ignored, so the result then rests on its children
        // alone.
        if (view.getVisibility() == View.VISIBLE && view.canScrollVertically(-1)) {
            return false;
        }
        View child = childAt(view, anchor);
        // No child under the point means the edge is reached; otherwise the child decides, with
        // the anchor shifted into its frame.
        return child == null || checkStart(child, inChild(view, child, anchor));
    }

    /** The view (and the child under anchor, if any) cannot scroll on, down or right. */
    public static boolean checkEnd(View view, PointF anchor, boolean vertical) {
        // vertical picks the axis for the end test, while the start test only ever checks vertical
        // scrolling.
        boolean canScroll = vertical ? view.canScrollVertically(1) : view.canScrollHorizontally(1);
        if (view.getVisibility() == View.VISIBLE && canScroll) {
            return false;
        }
        View child = childAt(view, anchor);
        return child == null || checkEnd(child, inChild(view, child, anchor), vertical);
    }

    private static View childAt(View view, PointF anchor) {
        if (!(view instanceof ViewGroup) || anchor == null) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        // Walks the children from last to first, so where children overlap, the one drawn on top
        // wins.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            PointF point = inChild(group, child, anchor);
            // Right and bottom edges are exclusive, so a point exactly at the width is outside.
            if (child.getVisibility() == View.VISIBLE && point.x >= 0 && point.y >= 0
                    && point.x < child.getWidth() && point.y < child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    private static PointF inChild(View parent, View child, PointF anchor) {
        // Adds the parent's scroll offset and subtracts the child's left or top, e.g. anchor y 300
        // in a group scrolled by 100 with the child's top at 350 gives y 50 in the child.
        return new PointF(anchor.x + parent.getScrollX() - child.getLeft(),
                anchor.y + parent.getScrollY() - child.getTop());
    }
}
