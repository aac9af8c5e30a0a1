/*
 * Abstract labelled item whose subclasses supply a thumbnail; toString puts PREFIX in front of the
 * label.
 */
package app.ui;

import android.graphics.Bitmap;

public abstract class BitmapItem {
    public String label;


	public BitmapItem(String label) {
		this.label = label;
	}

	public abstract Bitmap getThumbnail();

	@Override
	public String toString() {
		return PREFIX + label;
	}

    public static final String PREFIX = StringDecoder.decode("");
}
