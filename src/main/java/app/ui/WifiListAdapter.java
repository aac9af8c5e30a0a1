/*
 * Binds a caller-owned list of WifiItem to RecyclerView rows, showing each SSID and setting the
 * icon drawable's level from the item's signal level. The adapter keeps the list by reference, so
 * changes to it appear only after the caller notifies the adapter. Each Holder registers itself as
 * its row's click handler and forwards taps to the one optional listener, along with the item at
 * that position.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The nearby Wi-Fi networks: name and a signal icon; a tap is told to the listener with the network. */
public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object item);
    }

    private final Context context;
    private final List<WifiItem> items;
    /**
     * This is optional and may be set or replaced at any time, since it is read afresh on each
     * tap.
     */
    private OnItemClickListener itemClickListener;

    public WifiListAdapter(Context context, List<WifiItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new Holder(WifiItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WifiItem item = items.get(position);
        holder.binding.wifiName.setText(item.getSsid());
        // setImageLevel picks the drawable's state for that level, as in a level-list; a level
        // that does not parse becomes 0.
        holder.binding.icon.setImageLevel(signalLevel(item));
    }

    private static int signalLevel(WifiItem item) {
        try {
            return Integer.parseInt(item.getLevel());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final WifiItemBinding binding;

        Holder(WifiItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than captured at bind time, so taps stay
            // correct after rows move. NO_POSITION, for a row being removed or not yet laid out,
            // is ignored.
            int position = getBindingAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, position, items.get(position));
            }
        }
    }
}
