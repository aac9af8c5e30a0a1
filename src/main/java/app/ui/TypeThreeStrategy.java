/*
 * Battery saving list entry: supplies its order value, its icon resource and its title string for
 * the given context.
 */
package app.ui;

import android.content.Context;

import com.app.booster.R;

/** Battery saving entry (type 3). */
public class TypeThreeStrategy extends BoostItem {

    @Override
    public int getOrder() {
        // The entry's type constant also serves as its order value.
        return TYPE_SAVE;
    }

    @Override
    public ItemIcon getIcon() {
        return new ItemIcon(R.drawable.icon_low_battery_fast);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.five_trash_battery_title);
    }
}
