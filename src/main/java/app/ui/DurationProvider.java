package app.ui;

/**
 * Supplies timing values and whether the related work is enabled.
 */
public interface DurationProvider {
    static final long HOUR_MS = 60L * 60L * 1000L;
    static final long DAY_MS = 24L * 60L * 60L * 1000L;


    long getTime();

    boolean isEnabled();

    long getInterval();
}
