package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Icon of a home feature entry, by drawable resource. */
public class ItemIcon {

    public final int resId;

    public ItemIcon(int resId) {
        this.resId = resId;
    }

    public Drawable getDrawable(Context context) {
        return ContextCompat.getDrawable(context, resId);
    }
}
