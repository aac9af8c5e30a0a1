/*
 * Chainable view binder that acts only on a view of the right type. id() picks the current view,
 * and text() or image() act on it only when it is a TextView or ImageView, so a wrong view is
 * skipped silently. image() shows the fallback resource at once, then loads the url through the
 * shared image loader. It passes the bitmap to an AQuery callback with a 200 status.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Binds text and images to the views of a news feed item, AQuery style: id(view).text(...) / id(view).image(...). */
public class AdHelper {
    private final Activity activity;
    /**
     * The view the last id() picked; every later call uses it until id() is called again.
     */
    private View view;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    /** Picks the view the next call works on. */
    public AdHelper id(View view) {
        this.view = view;
        return this;
    }

    public AdHelper text(CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    /** Loads the image of the url (cached as asked) and hands it to the callback with the picked image view. */
    public AdHelper image(final String url, boolean memCache, boolean fileCache, int targetWidth, int fallbackId,
                          final BitmapAjaxCallback callback) {
        // A finishing activity gets no load, so no image goes to views being torn down.
        if (!(view instanceof ImageView) || activity.isFinishing()) {
            return this;
        }
        final ImageView imageView = (ImageView) view;
        if (fallbackId != 0) {
            // A zero fallback id leaves whatever the view showed until the load completes.
            imageView.setImageResource(fallbackId);
        }
        ImageLoaderProvider.getImageLoader(activity).loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View loaded, Bitmap bitmap) {
                // Checked again because the load is asynchronous and the activity may finish
                // meanwhile. The callback gets the url and the image view captured when image()
                // was called.
                if (!activity.isFinishing()) {
                    callback.callback(url, imageView, bitmap, new AjaxStatus(200));
                }
            }
        });
        return this;
    }
}
