/*
 * Phone boost list entry: supplies its order value, its icon resource and its title string for the
 * given context.
 */
package app.ui;

import android.content.Context;

import com.app.booster.R;

/** Phone boost entry (type 1). */
public class TypeOneStrategy extends BoostItem {

    @Override
    public int getOrder() {
        // The entry's type constant also serves as its order value.
        return TYPE_BOOST;
    }

    @Override
    public ItemIcon getIcon() {
        return new ItemIcon(R.drawable.ic_app_boost);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.five_trash_boost_title);
    }
}
