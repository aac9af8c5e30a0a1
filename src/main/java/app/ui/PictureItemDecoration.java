/*
 * Pads every side of each backup-grid cell by the same gap, so neighbours end up twice that gap
 * apart.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Even gaps around the pictures of the backup grid. */
public class PictureItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACE_DP = 2;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // Turns the dp gap into pixels for the screen: at density 3.0, 2 dp becomes 6 px per side,
        // giving 12 px between two cells.
        int space = (int) (SPACE_DP * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
