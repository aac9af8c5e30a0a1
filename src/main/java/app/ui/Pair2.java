/*
 * Immutable pair of two values with value-based equality and hashing, built directly or through
 * of.
 */
package app.ui;

public class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair2<A, B> of(A first, B second) {
        return new Pair2<A, B>(first, second);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof Pair2)) {
            return false;
        }

        Pair2<?, ?> that;
        try {
            that = (Pair2<?, ?>) object;
        } catch (ClassCastException ex) {
            return false;
        }

        // Both equals and hashCode call methods on the components, so a null first or second
        // throws NullPointerException.
        return this.first.equals(that.first)
                && this.second.equals(that.second);
    }

    @Override
    public int hashCode() {
        // Combines as 31*(31*17 + h1) + h2; with hashes 1 and 2 that is 31*528 + 2 = 16370.
        int outer = 17;
        outer = 31 * outer + this.first.hashCode();
        outer = 31 * outer + this.second.hashCode();
        return outer;
    }
}
