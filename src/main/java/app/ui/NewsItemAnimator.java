/*
 * Keeps a changed item's existing view holder whenever the change carries payloads.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Item animator of the news lists: an item updated in part (an ad filling its slot) keeps its view and
 * changes in place instead of cross-fading with a copy.
 */
public class NewsItemAnimator extends DefaultItemAnimator {

    /**
     * A non-empty payload list means a partial update, so the same holder is updated in place;
     * with no payloads the choice falls to DefaultItemAnimator.
     */
    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }
}
