package app.ui;

/**
 * A source that signals completion or an error to a {@link CompletableObserver}; a() is the short name of subscribe().
 */
public interface CompletableSource {

    void subscribe(CompletableObserver observer);

    void a(CompletableObserver observer);
}
