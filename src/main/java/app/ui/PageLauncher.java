/*
 * Picks an intent by whether url is empty and adds the new-task flag when the context is not an
 * activity. It then starts that intent.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.booster.ui.activity.GZCMyPushWebActivity;

/**
 * Opens the page of a tapped push message: its url in the push web page, or the app when the
 * message has no url.
 */
public final class PageLauncher {
    private PageLauncher() {
    }

    public static void openWebPage(Context context, String title, String url) {
        Intent intent;
        if (TextUtils.isEmpty(url)) {
            // This is the app's own launcher entry; when the app has none, the method opens
            // nothing.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                return;
            }
        } else {
            intent = new Intent(context, GZCMyPushWebActivity.class);
            intent.putExtra(MyPushWebActivity.EXTRA_TITLE, title);
            intent.putExtra(MyPushWebActivity.EXTRA_URL, url);
        }
        // Starting an activity from a non-activity context without this flag throws.
        if (!(context instanceof Activity)) {
            // a notification tap reaches us through a receiver
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
