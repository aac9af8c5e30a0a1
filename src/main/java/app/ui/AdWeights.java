/*
 * Static helpers sharing one Random: parse turns weight text into an int array, and pickIndex
 * draws an index from such an array.
 */
package app.ui;

import android.text.TextUtils;

import java.util.Random;

/**
 * Weights of the splash ad sources ("w0,w1,w2" in the splash rule) and a weighted pick among them.
 */
public class AdWeights {
    private static final Random RANDOM = new Random();

    /** The weights in text, or the given ones when the text is empty or not a list of numbers. */
    public static int[] parse(String text, int[] fallback) {
        if (TextUtils.isEmpty(text)) {
            return fallback;
        }
        String[] parts = text.split(",");
        int[] weights = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                // Negative numbers are clamped to 0, so "3,-2,5" gives {3,0,5}. A single
                // non-number anywhere returns the whole fallback instead.
                weights[i] = Math.max(0, Integer.parseInt(parts[i].trim()));
            }
        } catch (NumberFormatException e) {
            return fallback;
        }
        return weights;
    }

    /** Index picked with probability weight/sum; 0 when all weights are 0. */
    public static int pickIndex(int[] weights) {
        int sum = 0;
        for (int w : weights) {
            sum += w;
        }
        if (sum <= 0) {
            return 0;
        }
        // Example with {3,0,5}: the sum is 8 and r falls in 0..7. r 0..2 picks 0 and r 3..7 picks
        // 2, while the zero weight is never picked.
        int r = RANDOM.nextInt(sum);
        for (int i = 0; i < weights.length; i++) {
            r -= weights[i];
            if (r < 0) {
                return i;
            }
        }
        return 0;
    }
}
