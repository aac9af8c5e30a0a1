/*
 * Adds spacing around RecyclerView grid items by splitting each horizontal gap between
 * neighbouring columns, so every column gets the same total offset, with an option to pad the
 * outer edges as well.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends  RecyclerView.ItemDecoration {

    private final int spacing;
    private final int verticalSpacing;
    private final int spanCount;
    private final boolean hasEdge;

    public GridSpacingItemDecoration(int spacing, int verticalSpacing, int spanCount, boolean hasEdge) {
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.spanCount = spanCount;
        this.hasEdge = hasEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column comes straight from the adapter position, so this assumes every item takes
        // one span.
        int column = position % spanCount; // item column

        if (hasEdge) { //包裹边距
            // Example with spacing 30 and spanCount 3: the columns get left/right offsets of
            // 30/10, 20/20 and 10/30, so each inner gap is 10+20 or 20+10, which is 30, and each
            // outer edge is 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // item bottom
        } else { //不包裹边距
            // Same example without edges: 0/20, 10/10 and 20/0, so inner gaps stay 30 and outer
            // edges get nothing; integer division rounds when spacing is not a multiple of
            // spanCount.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = verticalSpacing; // item top
            }
        }

    }
}
