// Stand-in for AQuery (com.androidquery.callback.BitmapAjaxCallback): told the bitmap loaded for an image view.
package com.androidquery.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapAjaxCallback {
    public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
        iv.setImageBitmap(bm);
    }
}
