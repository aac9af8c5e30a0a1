/*
 * Keeps a window of weighted samples whose total weight never exceeds maxWeight and answers
 * weighted percentile queries. addSample needs the list in arrival order and trims weight from the
 * oldest entries. percentile needs the list in value order. sortState records the current order so
 * that repeated calls of the same kind skip re-sorting. Up to five evicted Sample objects are kept
 * for reuse.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SampleWindow {

    public static class Sample {
        public int sequence;
        public float value;
        public int weight;

        private Sample() {
        }
    }

    /**
     * Records which comparator the list was last sorted with. UNSORTED forces the next sort call
     * to run.
     */
    private static final int UNSORTED = -1;
    private static final int SORTED_BY_VALUE = 0;
    private static final int SORTED_BY_SEQUENCE = 1;

    private static final int POOL_LIMIT = 5;
    private static final Comparator<Sample> BY_SEQUENCE = SequenceComparator.INSTANCE;
    private static final Comparator<Sample> BY_VALUE = ValueComparator.INSTANCE;

    private final int maxWeight;
    private final ArrayList<Sample> samples;
    private final Sample[] pool;
    private int nextSequence;
    private int totalWeight;
    private int poolSize;
    private int sortState;

    public SampleWindow(int maxWeight) {
        this.maxWeight = maxWeight;
        pool = new Sample[POOL_LIMIT];
        samples = new ArrayList<>();
        sortState = UNSORTED;
    }

    private void sortBySequence() {
        if (sortState != SORTED_BY_SEQUENCE) {
            Collections.sort(samples, BY_SEQUENCE);
            sortState = SORTED_BY_SEQUENCE;
        }
    }

    private void sortByValue() {
        if (sortState != SORTED_BY_VALUE) {
            Collections.sort(samples, BY_VALUE);
            sortState = SORTED_BY_VALUE;
        }
    }

    public static int compareBySequence(Sample s1, Sample s2) {
        return s1.sequence - s2.sequence;
    }

    public static int compareByValue(Sample s1, Sample s2) {
        return Float.compare(s1.value, s2.value);
    }

    public void addSample(int weight, float value) {
        sortBySequence();

        // Reuses a pooled Sample when one is available, otherwise allocates a new one.
        Sample s = poolSize > 0 ? pool[--poolSize] : new Sample();
        s.sequence = nextSequence++;
        s.weight = weight;
        s.value = value;
        samples.add(s);

        int newWeight = totalWeight + weight;
        // Weight is cut from the oldest sample until the total fits. For example, with maxWeight
        // 10 and weights 4 and 5, adding 3 gives 12 and an overflow of 2. The oldest sample drops
        // from 4 to 2, and the total becomes 10. An oldest sample no heavier than the overflow is
        // removed whole, and the loop checks again.
        for (totalWeight = newWeight; totalWeight > maxWeight; totalWeight = newWeight) {
            int over = totalWeight - maxWeight;
            Sample oldest = samples.get(0);
            if (oldest.weight > over) {
                oldest.weight -= over;
                totalWeight -= over;
                newWeight = totalWeight;
            } else {
                totalWeight -= oldest.weight;
                samples.remove(0);
                if (poolSize < POOL_LIMIT) {
                    pool[poolSize++] = oldest;
                }
                newWeight = totalWeight;
            }
        }
    }

    /**
     * percent is a fraction applied to the total weight. For example, values 3, 5 and 9 with
     * weights 1, 1 and 2 give a total of 4. A percent of 0.5 gives a threshold of 2, which is
     * reached at the second sample, so the result is 5. An empty window returns NaN.
     */
    public float percentile(float percent) {
        sortByValue();
        float threshold = percent * totalWeight;
        int accumulatedWeight = 0;
        for (int i = 0; i < samples.size(); ++i) {
            Sample s = samples.get(i);
            accumulatedWeight += s.weight;
            if (accumulatedWeight >= threshold) {
                return s.value;
            }
        }
        return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
    }

    /**
     * The pool is left as it is, so recycled samples stay available after clearing.
     */
    public void clear() {
        samples.clear();
        sortState = UNSORTED;
        nextSequence = 0;
        totalWeight = 0;
    }
}
