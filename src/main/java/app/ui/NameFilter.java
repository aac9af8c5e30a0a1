/*
 * Row filter for leftover records: a row passes when its name equals one in the list, and a null
 * or empty list passes every row.
 */
package app.ui;

import java.util.List;

/** Keeps the leftover rules whose app name is one of the given names. */
public class NameFilter implements RowFilter<TrashRecord3> {
    private final List<String> names;

    public NameFilter(List<String> names) {
        this.names = names;
    }

    @Override
    public boolean accept(TrashRecord3 row) {
        return names == null || names.isEmpty() || names.contains(row.name);
    }
}
