/*
 * Keeps a running estimate, the last timestamp and a count of readings, all updated by
 * updateWeighted, which update calls with full weight.
 */
package app.ui;

/**
 * Low-pass filter of 2D sensor readings with a time constant in seconds: each reading pulls the estimate towards
 * it by dt / (timeConstant + dt), dt being the time since the previous reading (timestamps in nanoseconds).
 */
public class AdaptiveFilter {

    private static final double NS_TO_S = 1e-9;

    private final double timeConstantSecs;
    /**
     * getEstimate returns this same object, so callers see later updates to it.
     */
    private final Vector2D estimate = new Vector2D();
    private long lastTimestampNs;
    private int sampleCount;

    public AdaptiveFilter(double timeConstantSecs) {
        this.timeConstantSecs = timeConstantSecs;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public Vector2D getEstimate() {
        return estimate;
    }

    public void update(Vector2D sample, long timestampNs) {
        updateWeighted(sample, timestampNs, 1.0);
    }

    /** Adds a reading whose pull is scaled by weight (0 none, 1 full). */
    public void updateWeighted(Vector2D sample, long timestampNs, double weight) {
        sampleCount++;
        // The first reading seeds the estimate directly, since there is no earlier timestamp to
        // take dt from.
        if (sampleCount == 1) {
            estimate.set(sample);
            lastTimestampNs = timestampNs;
            return;
        }
        // The weight scales the elapsed time, so weight 0 gives alpha 0 and leaves the estimate as
        // it is.
        double dt = weight * (timestampNs - lastTimestampNs) * NS_TO_S;
        // Example: a time constant of 0.2 s and readings 0.1 s apart give alpha 0.1/0.3 ≈ 0.33, so
        // the estimate moves a third of the way to the reading.
        double alpha = dt / (timeConstantSecs + dt);
        estimate.x = estimate.x * (1.0 - alpha) + sample.x * alpha;
        estimate.y = estimate.y * (1.0 - alpha) + sample.y * alpha;
        // The timestamp moves on even for a zero-weight reading, so the next dt counts from it.
        lastTimestampNs = timestampNs;
    }
}
