/*
 * Drives a twelve-cell number pad in a RecyclerView: cells 0 to 10 show digits and cell 11 is a
 * delete cell. withDeleteSlot inserts a -1 placeholder at index 9, so for a ten-digit input the
 * last digit lands in cell 10 and cell 9 stays blank. A ViewStyle supplies colors, sizes and
 * backgrounds, and the delete cell shows and reacts only when the style says visible and
 * enabledCount is positive. Digit taps reach NumberListener through the digit stored in the button
 * tag; taps and long presses on the delete cell reach ActionListener.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;

public class NumberPadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DELETE = 1;
    private static final int TYPE_NUMBER = 0;
    private final Context        context;
    private       ViewStyle      style;
    private       int[]          digits;
    private       ActionListener actionListener;
    private       NumberListener numberListener;
    /**
     * Gates the delete cell; changing it rebinds only that cell.
     */
    private       int            enabledCount;

    public NumberPadAdapter(Context context) {
        this.context = context;
        // The default layout is 1 to 9, a blank, then 0, held as an 11-entry array.
        this.digits = withDeleteSlot(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0});
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_NUMBER) {
            View view = inflater.inflate(R.layout.layout_number_item, parent, /* attachToRoot = */ false);
            return new NumberViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_delete_item, parent, /* attachToRoot = */ false);
            return new DeleteViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_NUMBER) {
            NumberViewHolder item = (NumberViewHolder) holder;
            bindNumberItem(item, position);
        } else if (holder.getItemViewType() == TYPE_DELETE) {
            DeleteViewHolder item = (DeleteViewHolder) holder;
            bindDeleteItem(item);
        }
    }

    private void bindDeleteItem(DeleteViewHolder holder) {
        if (holder == null) {
            return;
        }

        // style is read here with no null check, so setStyle must run before the delete cell
        // binds.
        if (!style.isVisible()) {
            holder.icon.setVisibility(View.GONE);
        } else if (enabledCount > 0) {
            holder.icon.setVisibility(View.VISIBLE);
            Drawable image = style.getIcon();
            if (image != null) {
                holder.icon.setImageDrawable(image);
            }

            int backgroundId = style.getIconRes();
            if (backgroundId != 0) {
                holder.container.setBackgroundResource(backgroundId);
            }

            // The value from getWidth is used as the tint color, and getSpacing as the icon's
            // width and height.
            ColorStateList tintColor = ColorStateList.valueOf(style.getWidth());
            ImageViewCompat.setImageTintList(holder.icon, tintColor);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                style.getSpacing(),
                style.getSpacing());
            holder.icon.setLayoutParams(params);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
    }

    private void bindNumberItem(NumberViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // 第 10 格为空位
        if (position == 9) {
            // The hidden button gets no new text or tag; positions 0 to 8 and 10 read from digits
            // and store the digit in the tag for the click handler.
            holder.button.setVisibility(View.GONE);
        } else {
            holder.button.setText(String.valueOf(digits[position]));
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setTag(digits[position]);
        }

        if (style != null) {
            // getWidth gives the text color, getHeight the text size in pixels, and getTextColor
            // both layout dimensions.
            holder.button.setTextColor(style.getWidth());

            int backgroundRes = style.getIconRes();
            if (backgroundRes != 0) {
                holder.button.setBackgroundResource(backgroundRes);
            }

            holder.button.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getHeight());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(style.getTextColor(), style.getTextColor());
            holder.button.setLayoutParams(params);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position, 11, uses the delete layout; every other position uses the number
        // layout.
        return position == getItemCount() -1 ? TYPE_DELETE : TYPE_NUMBER;
    }

    private int[] withDeleteSlot(int[] src) {
        int[] dest = new int[src.length + 1];
        // Trace for {1,...,9,0}: i from 0 to 8 copies, then i=9 writes -1 at index 9 and 0 at
        // index 10, giving {1,...,9,-1,0}. Shorter inputs are copied as they are, leaving the
        // extra slot 0.
        for (int i = 0; i < src.length; i++) {
            if (i < 9) {
                dest[i] = src[i];
            } else {
                dest[i] = -1;
                dest[i + 1] = src[i];
            }
        }
        return dest;
    }

    @Override
    public int getItemCount() {
        // Fixed at 12 whatever the length of digits, so digits needs 11 entries for cell 10 to
        // bind.
        return 12;
    }

    public ViewStyle getStyle() {
        return style;
    }

    public void setStyle(ViewStyle style) {
        this.style = style;
    }

    public int[] getDigits() {
        // Returns the stored array with the -1 placeholder, not the array passed to setDigits.
        return digits;
    }

    public void setDigits(int[] newData) {
        this.digits = withDeleteSlot(newData);
        notifyDataSetChanged();
    }

    public ActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public NumberListener getNumberListener() {
        return numberListener;
    }

    public void setNumberListener(NumberListener numberListener) {
        this.numberListener = numberListener;
    }

    public int getEnabledCount() {
        return enabledCount;
    }

    public void setEnabledCount(int enabledCount) {
        this.enabledCount = enabledCount;
        // Only the delete cell is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    public interface ActionListener {
        void onDelete();

        void onClearAll();
    }

    public interface NumberListener {
        void onNumber(int number);
    }

    public class NumberViewHolder extends RecyclerView.ViewHolder {
        public Button button;

        public       NumberViewHolder(View view) {
            super(view);

            button = view.findViewById(R.id.button);
            button.setOnClickListener(v -> onButtonClick(v));
        }

        private void onButtonClick(View view) {
            if (numberListener != null) {
                // The tag holds the Integer set in bindNumberItem.
                numberListener.onNumber((Integer) view.getTag());
            }
        }
    }

    public class DeleteViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView icon;

        public DeleteViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.button);
            icon = view.findViewById(R.id.buttonImage);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same three conditions as the icon's visibility, so a hidden icon never
                    // fires.
                    if (actionListener != null && style.isVisible() && enabledCount > 0) {
                        actionListener.onDelete();
                    }
                }
            });
            container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (actionListener != null && style.isVisible() && enabledCount > 0) {
                        actionListener.onClearAll();
                    }
                    // The long press is always consumed, so no click follows it.
                    return true;
                }
            });
        }
    }
}
