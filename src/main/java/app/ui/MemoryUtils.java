/*
 * Picks random sizes for the scene pop-ups: randomLong draws a value in a range, and
 * randomSizeText passes that value to SizeUtil.formatSize for display.
 */
package app.ui;

import java.util.Random;

/** Random sizes the scene pop-ups show: a long in a range, or a size text such as "123MB". */
public final class MemoryUtils {
    private static final Random random = new Random();

    private MemoryUtils() {
    }

    /** A random value between the two bounds (in either order). */
    public static long randomLong(long bound1, long bound2) {
        long low = Math.min(bound1, bound2);
        long high = Math.max(bound1, bound2);
        if (high == low) {
            return low;
        }
        // nextDouble is below 1, so the result is at least low and below high. For example, bounds
        // 10 and 4 give low 4 and high 10, and a draw of 0.5 gives 7.
        return low + (long) (random.nextDouble() * (high - low));
    }

    /** A random size between the two bounds, as text. */
    public static String randomSizeText(long bound1, long bound2) {
        return SizeUtil.formatSize(randomLong(bound1, bound2));
    }
}
