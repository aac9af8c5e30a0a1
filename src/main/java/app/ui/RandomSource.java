/*
 * Draws uniform integers from a half-open range through a wrapped Random, and DEFAULT is one
 * instance shared by all callers.
 */
package app.ui;

import java.util.Random;

/** Random numbers in a range. */
public class RandomSource {

    public static final RandomSource DEFAULT = new RandomSource(new Random());

    private final Random random;

    public RandomSource(Random random) {
        this.random = random;
    }

    /** A number from from (inclusive) to until (exclusive). */
    public int nextInt(int from, int until) {
        if (until <= from) {
            throw new IllegalArgumentException("empty range " + from + ".." + until);
        }
        // Example: nextInt(3, 7) adds 3 to random.nextInt(4), giving 3 to 6. A span wider than
        // Integer.MAX_VALUE overflows to a negative bound, and Random.nextInt then throws
        // IllegalArgumentException.
        return from + random.nextInt(until - from);
    }
}
