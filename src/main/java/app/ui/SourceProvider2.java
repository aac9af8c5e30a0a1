/*
 * Supplies a SingleSource2 on demand through its single method.
 */
package app.ui;

public interface SourceProvider2<T> {

    SingleSource2<T> source();

}
