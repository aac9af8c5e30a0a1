/*
 * Stateless singleton comparator that delegates to SampleWindow.compareBySequence. Use INSTANCE,
 * since the constructor is private.
 */
package app.ui;

import java.util.Comparator;

/**
 * Orders SampleWindow samples by when they were added.
 */
public final class SequenceComparator implements Comparator<SampleWindow.Sample> {
    public static final SequenceComparator INSTANCE = new SequenceComparator();

    private SequenceComparator() {
    }

    @Override
    public int compare(SampleWindow.Sample s1, SampleWindow.Sample s2) {
        return SampleWindow.compareBySequence(s1, s2);
    }
}
