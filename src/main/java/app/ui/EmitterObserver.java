package app.ui;

/**
 * Wraps a source and subscribes incoming observers to it.
 */
public final class EmitterObserver extends Yk0 {

    public final el0 emitter;

    public EmitterObserver(el0 emitter) {
        this.emitter = emitter;
    }

    @Override
    public void I0(bl0 observer) {
        emitter.a(observer);
    }
}
