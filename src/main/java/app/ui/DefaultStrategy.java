/*
 * Menu entry for junk cleaning. Its order is the TYPE_CLEAN constant, shown with a trash icon and
 * the clean title from resources.
 */
package app.ui;

import android.content.Context;

import com.app.booster.R;

/** Junk clean entry (type 2), the default. */
public class DefaultStrategy extends BoostItem {

    @Override
    public int getOrder() {
        return TYPE_CLEAN;
    }

    @Override
    public ItemIcon getIcon() {
        return new ItemIcon(R.drawable.icon_trash_three_menu_cache);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.five_trash_clean_title);
    }
}
