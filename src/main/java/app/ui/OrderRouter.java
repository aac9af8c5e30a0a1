/*
 * Turns a scene source and optional extras into a FlowStartActivity intent and opens it through
 * the ad provider. The request is dropped when there is nothing to show or when the clean pop-up
 * is off.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Routes a scene event (package added/removed, storage growth, Wi-Fi...) to its pop-up: FlowStartActivity
 * shows the page that matches the source and leads on to the open/result pages.
 */
public class OrderRouter {
    public static final String TAG = "OrderRouter";
    // the key the flow pages read their source from (BaseReceiverActivity); hidden in the code, so empty
    public static final String KEY_SOURCE = "";

    public static void route(Context context, String source, Bundle extras) {
        // Returns only when both are missing; an empty source that comes with extras still goes on
        // to the clean-setting check.
        if (TextUtils.isEmpty(source) && extras == null) {
            AppLog.info(TAG, "no scene to show");
            return;
        }
        // an empty source is the junk-clean scene (FlowStartActivity's first page): off while the user turned
        // the clean pop-up off (MenuActivity, BoostSettingActivity)
        if (TextUtils.isEmpty(source) && !AppSettings.getInstance().isCleanEnabled()) {
            AppLog.info(TAG, "clean pop-up turned off");
            return;
        }
        Intent intent = new Intent(context, FlowStartActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // These are written after putExtras, so they override same-named entries from extras.
        intent.putExtra(KEY_SOURCE, source);
        // FlowStartActivity reads its source as BaseActivity3 does
        intent.putExtra(BaseActivity3.EXTRA_SCENE, source);
        // The page is opened through the ad provider's openActivity rather than
        // context.startActivity.
        AdManager.getInstance(context).getAdProvider().openActivity(context, FlowStartActivity.class, intent);
    }
}
