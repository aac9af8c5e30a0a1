/*
 * A predicate over one row; returning false drops that row.
 */
package app.ui;

/** Decides whether a row read from the trash database is kept. */
public interface RowFilter<T> {
    boolean accept(T row);
}
