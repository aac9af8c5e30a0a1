/*
 * Starts external activities: a viewer for a URI with an attached extra, and a handler for a link
 * turned into a URI.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

public class IntentLauncher {
	/**
	 * Created once by getInstance, so the context passed on any later call is ignored.
	 */
	private static IntentLauncher instance;
	private Context context;
	public static final int MODE_0 = 0;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_30 = 30;
	public static final int MODE_31 = 31;
    private launcher.LaunchCallback listener =null;

	private IntentLauncher(Context context) {
		this.context = context;
	}

	public static IntentLauncher getInstance(Context context) {
		if (instance == null) {
			instance = new IntentLauncher(context);
		}

		return instance;
	}

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application
     * context.
     */
    private void startViewerActivity(Context context, Uri uri, String extra) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setDataAndType(uri, StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), extra);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes only context, uri and extra on to startViewerActivity.
     */
    public void openUri(Context context, Uri uri, String extra, Handler handler, int mode, boolean preventNextAdOpening) {
        this.startViewerActivity(context, uri, extra);
    }

	public boolean openUrl(Context context, String link, Handler handler, boolean preventNextAdOpening) {
		// A null or empty link returns false without starting anything.
		if (!TextUtils.isEmpty(link)) {
			if (BuildFlags.DEBUG) {
				LogHelper.info(StringDecoder.decode("") + link);
			}

            // fromParts treats the whole link as the scheme-specific part and encodes it, with no
            // fragment.
            Uri uri = Uri.fromParts(StringDecoder.decode(""), link, (String) null);
			Intent intent = new Intent(StringDecoder.decode(""), uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} else {
			if (BuildFlags.DEBUG) {
				LogHelper.warn(StringDecoder.decode(""));
			}

            return false;
		}
	}

}
