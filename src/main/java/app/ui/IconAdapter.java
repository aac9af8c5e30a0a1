package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {

    private Context context;
    private List<Drawable> icons;

    public IconAdapter(Context context, List<Drawable> icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull IconViewHolder holder, int position) {
        holder.icon.setImageDrawable(icons.get(position));
    }

    @NonNull
    @NotNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new IconViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_antivirus_icon, parent, false));
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public IconViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(com.xyz.dom.R.id.iv_icon);
        }
    }
}
