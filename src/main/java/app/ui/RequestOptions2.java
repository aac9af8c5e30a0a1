/*
 * A self-typed options base: transition stores one Transformation and returns the concrete
 * subclass, so chained calls keep that subclass's methods.
 */
package app.ui;

/**
 * Which transition a load of T uses (Glide's TransitionOptions); CHILD is the concrete options type.
 */
public abstract class RequestOptions2<CHILD extends RequestOptions2<CHILD, T>, T> {
    private Transformation<? super T> transition;

    @SuppressWarnings("unchecked")
    public final CHILD transition(Transformation<? super T> transition) {
        this.transition = transition;
        // The cast holds only while each subclass names itself as CHILD, for example class X
        // extends RequestOptions2<X, Bitmap>.
        return (CHILD) this;
    }

    public final Transformation<? super T> getTransition() {
        return transition;
    }
}
