/*
 * Data access interface for SecondEntity rows: varargs insert, full and name-only reads, and two
 * lookups taking lists of names and types.
 */
package app.ui;

import java.util.List;

/**
 * Access to SecondEntity records (implemented by RecordDao).
 */
public interface SecondDao {
    void insert(SecondEntity... entities);

    List<SecondEntity> getAll();

    List<String> getNames();

    List<SecondEntity> findMatching(List<String> names, List<String> types);

    List<SecondEntity> findNotMatching(List<String> names, List<String> types);
}
