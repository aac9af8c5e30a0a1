/*
 * A shared, stateless comparator that orders SampleWindow samples by delegating to
 * SampleWindow.compareByValue.
 */
package app.ui;

import java.util.Comparator;

/**
 * Orders SampleWindow samples by value.
 */
public final class ValueComparator implements Comparator<SampleWindow.Sample> {
    /**
     * The single shared instance; the constructor is private.
     */
    public static final ValueComparator INSTANCE = new ValueComparator();

    private ValueComparator() {
    }

    @Override
    public int compare(SampleWindow.Sample s1, SampleWindow.Sample s2) {
        return SampleWindow.compareByValue(s1, s2);
    }
}
