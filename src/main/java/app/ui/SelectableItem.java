package app.ui;

import android.graphics.drawable.Drawable;
import android.widget.Checkable;

public interface SelectableItem extends Comparable<SelectableItem> {

    long getItemId();

    long getTimestamp();

    String getTitle();

    String getStatus();

    Drawable getIcon();

    boolean isChecked();

    boolean isSelectable();

    void updateState(boolean checked, boolean animate);

    void bindCheckable(Checkable checkable);

    void unbindCheckable(Checkable checkable);

    void reset();

}
