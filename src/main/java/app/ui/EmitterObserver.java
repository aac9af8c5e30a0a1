package app.ui;

/**
 * Wraps a source and subscribes incoming observers to it.
 */
public final class EmitterObserver extends Completable {

    public final CompletableSource emitter;

    public EmitterObserver(CompletableSource emitter) {
        this.emitter = emitter;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        emitter.subscribe(observer);
    }
}
