/*
 * A lazily created singleton that answers membership by asking WhiteListActivity.
 */
package app.ui;

import android.content.Context;

/** The packages boosting leaves alone: the bundled and the user's boost whitelist (see WhiteListActivity). */
public final class IgnoreList {

    private static volatile IgnoreList instance;

    private final Context context;

    private IgnoreList(Context context) {
        // Keeps only the application context; the context passed on the first call is the one used
        // for good.
        this.context = context.getApplicationContext();
    }

    public static IgnoreList getInstance(Context context) {
        if (instance == null) {
            synchronized (IgnoreList.class) {
                if (instance == null) {
                    instance = new IgnoreList(context);
                }
            }
        }
        return instance;
    }

    public boolean contains(String packageName) {
        // A null package is never on the list, and no lookup is made for it.
        return packageName != null && WhiteListActivity.isWhitelisted(context, packageName);
    }
}
