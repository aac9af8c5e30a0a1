/*
 * Parses comma-separated weight text into an int array, falling back to given weights on any bad
 * input, and draws a random index in proportion to those weights.
 */
package app.ui;

import java.util.Random;

/** Weighted picks: weights parsed from text such as "100,0,0" and an index drawn by weight. */
public final class ArrayUtils {
    private static final Random random = new Random();

    private ArrayUtils() {
    }

    /** The comma-separated weights in text, or the given ones when the text has none that parse. */
    public static int[] shuffle(String weights, int[] fallback) {
        if (weights == null || weights.trim().isEmpty()) {
            return fallback;
        }
        String[] parts = weights.split(",");
        int[] out = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                // One bad part, as in "100,x,0", discards the whole text and returns the fallback;
                // "100,0,0" gives {100,0,0}.
                out[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return fallback;
        }
        return out;
    }

    /** An index drawn with chance in proportion to its weight; 0 when all weights are 0. */
    public static int pickIndex(int[] weights) {
        int total = 0;
        for (int weight : weights) {
            // Negative weights count as 0, so they are never picked and do not shrink the total.
            total += Math.max(0, weight);
        }
        if (total <= 0) {
            return 0;
        }
        // With {3,0,2} the total is 5 and roll is 0 to 4. Rolls 0 to 2 go negative at index 0.
        // Rolls 3 and 4 pass index 1, whose weight subtracts nothing, and end at index 2. Index 1
        // is never chosen, and since roll is below total the loop always returns.
        int roll = random.nextInt(total);
        for (int i = 0; i < weights.length; i++) {
            roll -= Math.max(0, weights[i]);
            if (roll < 0) {
                return i;
            }
        }
        return weights.length - 1;
    }
}
