/*
 * Opens a pushed message's page by passing the caller's context, title and address straight to
 * PageLauncher.openWebPage.
 */
package app.ui;

import android.content.Context;

/**
 * Where a push message opened through the vendor channel leads: the same page as a tap on its
 * notification.
 */
public final class PushNavigator {
    private PushNavigator() {
    }

    public static void open(Context context, String title, String url) {
        PageLauncher.openWebPage(context, title, url);
    }
}
