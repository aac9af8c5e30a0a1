/*
 * Abstract list entry: each subclass supplies its sort order, icon and a title resolved from a
 * Context. onClick does nothing unless overridden.
 */
package app.ui;

import android.content.Context;

public abstract class BoostItem {
    public static final int TYPE_BOOST = 1;
    public static final String KEY = StringDecoder.decode("");
    public static final int TYPE_CLEAN = 2;
    public static final int TYPE_SAVE = 3;

    public abstract int getOrder();

    public abstract ItemIcon getIcon();

    public abstract String getTitle(Context context);

    public void onClick() {
    }
}
