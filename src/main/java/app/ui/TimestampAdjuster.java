package app.ui;

/**
 * Adjusts and offsets sample timestamps.
 */
@SuppressWarnings("unused")
public final class TimestampAdjuster {

    private static final long MAX_PTS_PLUS_ONE = 0x200000000L; // 2^33
    public static final long TIME_END_OF_SOURCE = Long.MAX_VALUE;

    private long firstSampleTimeUs;
    private long timestampOffset;

    private volatile long lastAdjustedTimestampUs;

    /**
     * @param firstSampleTimestampUs The desired timestamp for the first sample in microseconds.
     */
    public TimestampAdjuster(long firstSampleTimestampUs) {
        lastAdjustedTimestampUs = -9223372036854775807L;
        setFirstSampleTimeUs(firstSampleTimestampUs);
    }

    /**
     * Converts a timestamp from the 90 kHz clock to microseconds.
     *
     * @param pts The value to be converted.
     * @return The converted value.
     */
    public static long ptsToUs(long pts) {
        return pts * 1000000L / 90000L;
    }

    /**
     * Converts a timestamp in microseconds to the 90 kHz clock.
     *
     * @param microseconds The value to be converted.
     * @return The converted value.
     */
    public static long usToPts(long microseconds) {
        return microseconds * 90000L / 1000000L;
    }

    /**
     * Offsets a timestamp so that the first one passed in maps to the first sample timestamp.
     *
     * @param timestampUs The value to be adjusted in microseconds.
     * @return The specified timestamp adjusted by the first sample timestamp.
     */
    public long adjustTimestamp(long timestampUs) {
        if (timestampUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (lastAdjustedTimestampUs != -9223372036854775807L) {
            lastAdjustedTimestampUs = timestampUs;
        } else {
            if (firstSampleTimeUs != Long.MAX_VALUE) {
                timestampOffset = firstSampleTimeUs - timestampUs;
            }
            synchronized (this) {
                lastAdjustedTimestampUs = timestampUs;
                notifyAll();
            }
        }
        return timestampUs + timestampOffset;
    }

    /**
     * Adjusts a 33-bit PTS timestamp to account for both the first timestamp and wrap-around of the
     * 33-bit counter.
     *
     * @param pts The value to be adjusted, in 90 kHz clock units.
     * @return The specified timestamp converted and adjusted by the first sample timestamp and
     *     timestamp rollover.
     */
    public long adjustTimestampWithWrap(long pts) {
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (lastAdjustedTimestampUs != -9223372036854775807L) {
            long lastAdjustedPts = usToPts(lastAdjustedTimestampUs);
            long closestWrapCount = (lastAdjustedPts + (MAX_PTS_PLUS_ONE / 2)) / MAX_PTS_PLUS_ONE;
            long ptsWrapBelow = pts + (MAX_PTS_PLUS_ONE * (closestWrapCount - 1));
            long ptsWrapAbove = pts + (MAX_PTS_PLUS_ONE * closestWrapCount);
            pts =
                    Math.abs(ptsWrapBelow - lastAdjustedPts) < Math.abs(ptsWrapAbove - lastAdjustedPts)
                            ? ptsWrapBelow
                            : ptsWrapAbove;
        }
        return adjustTimestamp(ptsToUs(pts));
    }

    /**
     * Returns the first sample timestamp in microseconds.
     */
    public long getFirstSampleTimeUs() {
        return firstSampleTimeUs;
    }

    /**
     * Returns the last value passed to {@link #adjustTimestamp(long)} plus the timestamp offset.
     * If {@link #adjustTimestamp(long)} has not been called since the last {@link #reset()}, returns
     * the first sample timestamp, or an unset time if that is {@link Long#MAX_VALUE}.
     *
     */
    public long getLastSampleTime() {
        if (lastAdjustedTimestampUs != -9223372036854775807L) {
            return lastAdjustedTimestampUs + timestampOffset;
        } else if (firstSampleTimeUs != Long.MAX_VALUE) {
            return firstSampleTimeUs;
        } else {
            return -9223372036854775807L;
        }
    }

    /**
     * Returns the offset computed by the timestamp adjuster. Returns an unset time
     * if {@link #adjustTimestamp(long)} has not been called since the last {@link #reset()}.
     *
     */
    public long getTimestampOffset() {
        if (firstSampleTimeUs == Long.MAX_VALUE) {
            return 0;
        } else if (lastAdjustedTimestampUs != -9223372036854775807L) {
            return timestampOffset;
        } else {
            return -9223372036854775807L;
        }
    }

    /**
     * Resets the instance.
     */
    public void reset() {
        lastAdjustedTimestampUs = -9223372036854775807L;
    }

    /**
     * Resets the instance for a new stream to be adjusted, specifying a new first sample timestamp.
     *
     *
     * @param firstSampleTimestampUs The desired timestamp for the first sample of the new stream, in
     *     microseconds.
     */
    public synchronized void setFirstSampleTimeUs(long firstSampleTimestampUs) {
        Assertions.checkState(lastAdjustedTimestampUs == -9223372036854775807L);
        this.firstSampleTimeUs = firstSampleTimestampUs;
    }

    /**
     * @throws InterruptedException If the thread is interrupted.
     */
    public synchronized void waitUntilInitialized() throws InterruptedException {
        while (lastAdjustedTimestampUs == -9223372036854775807L) {
            wait();
        }
    }
}
