package app.ui;

/**
 * Supplies a {@link CompletableSource}.
 */
public interface SourceHolder {

    CompletableSource source();
}
