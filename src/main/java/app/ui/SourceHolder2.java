/*
 * Gives access to the upstream Publisher that an implementing object reads from.
 */
package app.ui;

import org.reactivestreams.Publisher;

public interface SourceHolder2<T> {
    Publisher<T> source();
}
