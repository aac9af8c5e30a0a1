/*
 * A photo's hash comes from loadBitmap, then resize, then computeHash. isSimilar compares two
 * hashes, given the gap between their taking times. grey, computeAverage and computeHash read only
 * the top-left 8x8 pixels, so they expect the bitmap that resize makes.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

/**
 * Average hash of photos for the similar-photo scan: a photo shrunk to 8x8 grey pixels, each pixel 1 when at least
 * the average grey, else 0. Two photos are similar when their hashes differ in few pixels and they were taken
 * close together.
 */
public class ImageAnalyzer {

    private static final int SIZE = 8;
    private static final int MAX_DISTANCE = 5;
    private static final long MAX_TIME_APART = 30L * 60 * 1000;

    /** The photo decoded at a small size (about 64 pixels wide), or null when it cannot be read. */
    public Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while the short side would still be at least 64 after the next
        // halving; a 4000x3000 photo stops at 32 and decodes to about 125x93.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= 64) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public Bitmap resize(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, SIZE, SIZE, true);
    }

    private static int grey(int pixel) {
        // Integer luma with weights of 30, 59 and 11 percent, giving 0 to 255; pure red at 255
        // gives 76.
        return (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
    }

    public double computeAverage(Bitmap bitmap) {
        long sum = 0;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                sum += grey(bitmap.getPixel(x, y));
            }
        }
        return sum / (double) (SIZE * SIZE);
    }

    public int[] computeHash(Bitmap bitmap) {
        double average = computeAverage(bitmap);
        int[] hash = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Ties count as 1, so an evenly grey photo hashes to all ones.
                hash[y * SIZE + x] = grey(bitmap.getPixel(x, y)) >= average ? 1 : 0;
            }
        }
        return hash;
    }

    /** True when the hashes differ in at most a few pixels and the photos were taken at most half an hour apart. */
    public boolean isSimilar(int[] first, int[] second, long timeApart) {
        if (first == null || second == null || first.length != second.length) {
            return false;
        }
        // Half an hour is 1,800,000 ms, and the sign of timeApart makes no difference.
        if (Math.abs(timeApart) > MAX_TIME_APART) {
            return false;
        }
        int distance = 0;
        for (int i = 0; i < first.length; i++) {
            // Stops at the sixth differing pixel, so up to five differences still count as
            // similar.
            if (first[i] != second[i] && ++distance > MAX_DISTANCE) {
                return false;
            }
        }
        return true;
    }
}
