/*
 * Shows a list of time groups, each row a formatted time header above a nested three-column grid
 * of that group's photos. Every nested grid shares one RecycledViewPool and one spacing decoration
 * owned by the adapter, so photo item views can move between rows. On rebind, a row keeps its
 * nested PhotoAdapter and swaps in the new photo list rather than building a new adapter.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.shoveller.wxclean.R;
import com.shoveller.wxclean.bean.PhotoBean;
import com.shoveller.wxclean.bean.TimeListBean;

import java.util.List;

public class TimeListAdapter extends RecyclerView.Adapter<TimeListAdapter.TimeViewHolder> {

    private Context context;
    private List<TimeListBean> items;
    private PhotoListener<PhotoBean> listener;
    private LayoutInflater inflater;
    /**
     * Shared by every row's nested RecyclerView, so their photo views recycle through one pool.
     */
    private final RecyclerView.RecycledViewPool viewPool;
    /**
     * A single instance used by all rows: three spans, with 1 dp spacing converted to pixels for
     * this context.
     */
    private GridSpacingDecoration decoration;

    public TimeListAdapter(Context context, List<TimeListBean> items, PhotoListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.viewPool = new RecyclerView.RecycledViewPool();
        this.decoration = new GridSpacingDecoration(3, DisplayUtils.dpToPx(context, 1), true);
    }

    @Override
    public @NonNull
    TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_wx_time, parent, false);
        TimeViewHolder holder = new TimeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        TimeListBean beaan = items.get(position);
        holder.timeView.setText(DateUtils3.formatTimestamp(beaan.getTime()));

        // The first bind of a holder creates its PhotoAdapter with stable ids; later binds of a
        // recycled holder reuse it, replace the photos and redraw the whole grid.
        if (holder.photoList.getAdapter() == null) {
            PhotoAdapter adapter = new PhotoAdapter(context, beaan.getPhotoList(), listener);
            adapter.setHasStableIds(true);
            holder.photoList.setAdapter(adapter);
        } else {
            ((PhotoAdapter) holder.photoList.getAdapter()).setPhotos(beaan.getPhotoList());
            holder.photoList.getAdapter().notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position; // 根据位置标识
    }

    /**
     * Inner rather than static so each holder can reach the adapter's context, decoration and
     * shared pool.
     */
    public class TimeViewHolder extends RecyclerView.ViewHolder {

        private final TextView timeView;
        private final RecyclerView photoList;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            photoList = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            //动画关闭
            photoList.getItemAnimator().setAddDuration(0);
            photoList.getItemAnimator().setChangeDuration(0);
            photoList.getItemAnimator().setMoveDuration(0);
            photoList.getItemAnimator().setRemoveDuration(0);
            ((SimpleItemAnimator) photoList.getItemAnimator()).setSupportsChangeAnimations(false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            // Recycles the grid's children when it is detached from the window, returning photo
            // views to the shared pool for other rows.
            gridLayoutManager.setRecycleChildrenOnDetach(true);
            photoList.setLayoutManager(gridLayoutManager);
            // Added once per holder here rather than in onBindViewHolder, so rebinding never
            // stacks extra decorations.
            photoList.addItemDecoration(decoration);
            // Tells the nested list that adapter content changes do not alter its own size.
            photoList.setHasFixedSize(true);
            photoList.setRecycledViewPool(viewPool);
        }

    }
}
