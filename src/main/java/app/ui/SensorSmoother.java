/*
 * Smooths a stream of 2D sensor vectors with three AdaptiveFilters. updatePosition and
 * updateRotation each feed their own filter and count how many readings in a row stayed close to
 * that filter's estimate. Once both counters have settled, updateRotation passes the rotation
 * estimate to the smoothing filter, weighted more heavily the smaller the reading.
 * applyWarmupBlend writes the smoothing estimate into the caller's vector, zeroed until enough
 * samples exist and then scaled up gradually. reset rebuilds all state, and the constructor calls
 * it.
 */
package app.ui;

public class SensorSmoother {
    private static final double SMOOTH_LIMIT = 0.15f;

    private static final double TILT_LIMIT = 0.35f;

    private AdaptiveFilter positionFilter;

    private AdaptiveFilter rotationFilter;

    private AdaptiveFilter smoothingFilter;

    private Vector2D filteredRotation;

    private Vector2D filteredPosition;

    private SettleCounter rotationStable;

    private SettleCounter positionStable;

    public SensorSmoother() {
        reset();
    }

    public void reset() {
        filteredPosition = new Vector2D();
        filteredRotation = new Vector2D();
        positionFilter = new AdaptiveFilter(1.0);
        rotationFilter = new AdaptiveFilter(10);
        smoothingFilter = new AdaptiveFilter(SMOOTH_LIMIT);
        rotationStable = new SettleCounter(10);
        positionStable = new SettleCounter(10);
    }

    public void applyWarmupBlend(Vector2D smoothed) {
        int updateCount = smoothingFilter.getSampleCount();

        // With fewer than 30 samples the output is zero. After that it ramps linearly: 80 samples
        // gives (80 - 30) / 100 = 0.5, and 130 or more gives the full estimate.
        if (updateCount < 30) {
            smoothed.clear();
        } else {
            smoothed.set(smoothingFilter.getEstimate());

            double warmupProgress = Math.min(1.0, (updateCount - 30) / 100.0);

            smoothed.scale(warmupProgress);
        }
    }

    public void updateRotation(Vector2D smoothed, long currentTime) {
        rotationFilter.update(smoothed, currentTime);

        Vector2D rotationEstimate = rotationFilter.getEstimate();

        // the distance to the estimate tells whether the readings have settled
        Vector2D.subtract(smoothed, rotationEstimate, filteredPosition);

        rotationStable.update(filteredPosition.length() < 0.008f);

        if (rotationStable.isSettled() && positionStable.isSettled()) {
            applyTiltCorrection(smoothed, currentTime);
        }
    }

    public void updatePosition(Vector2D smoothed, long currentTime) {
        positionFilter.update(smoothed, currentTime);

        Vector2D positionEstimate = positionFilter.getEstimate();

        Vector2D.subtract(smoothed, positionEstimate, filteredRotation);

        positionStable.update(filteredRotation.length() < 0.5f);
    }

    private void applyTiltCorrection(Vector2D smoothed, long currentTime) {
        double movement = smoothed.length();

        // The weight falls off quadratically: a movement of 0.175 gives (1 - 0.5) squared, which
        // is 0.25, and a movement of 0.35 or more adds nothing.
        if (movement < TILT_LIMIT) {
            double contribution = Math.max(0, 1.0 - (movement / TILT_LIMIT));

            contribution *= contribution;

            smoothingFilter.updateWeighted(rotationFilter.getEstimate(), currentTime, contribution);
        }
    }

    /**
     * Counter that requires N consecutive stable readings before confirming settlement.
     */
    public static class SettleCounter {
        /**
         * Settles after threshold readings in a row, e.g. 10; one unstable reading sets the count
         * back to zero.
         */
        private final int threshold;

        private int count;

        public SettleCounter(int threshold) {
            this.threshold = threshold;
        }

        public void update(boolean stable) {
            count = stable ? count + 1 : 0;
        }

        public boolean isSettled() {
            return count >= threshold;
        }
    }
}
