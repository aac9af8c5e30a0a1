/*
 * Adds the same horizontal margin on both sides of every thumbnail, so neighbours sit twice that
 * margin apart.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Space between the thumbnails of the viewer's strip. */
public class ThumbnailItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACE_DP = 4;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // Example: at density 2.75, 4 dp gives 11 px, truncated by the int cast.
        int space = (int) (SPACE_DP * view.getResources().getDisplayMetrics().density);
        outRect.set(space, 0, space, 0);
    }
}
