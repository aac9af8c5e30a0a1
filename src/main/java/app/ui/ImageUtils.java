/*
 * createThumbnail decodes at a power-of-two sample and then centre-crops with ThumbnailUtils.
 * getTakenTime prefers the EXIF date and falls back to the time the file was last changed.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Thumbnails and taking times of photos. */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** A size x size thumbnail of the image (height too when given), or null when it can't be read. */
    public static Bitmap createThumbnail(String path, int size, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int target = height > 0 ? height : size;
        int sample = 1;
        // Doubles the sample while both sides stay at or above their targets; 4000x3000 at size
        // 200 stops at sample 8 and decodes 500x375 before the crop. An unreadable file fails this
        // test at once, and its decode returns null.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, size, target);
    }

    /** When the photo was taken (its EXIF date), else when the file was last changed. */
    public static long getTakenTime(String path) {
        try {
            String date = new ExifInterface(path).getAttribute(ExifInterface.TAG_DATETIME);
            if (date != null) {
                // The EXIF time carries no zone, so it is read in the device's default zone.
                Date taken = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(date);
                if (taken != null) {
                    return taken.getTime();
                }
            }
        } catch (IOException | ParseException ignored) {
        }
        // Also reached when the date is missing or cannot be parsed; a missing file gives 0.
        return new File(path).lastModified();
    }
}
