/*
 * Factory whose provide method returns a ValueSource of T.
 */
package app.ui;

public interface SourceProvider<T> {

    ValueSource<T> provide();
}
