/*
 * Null-safe emptiness check: a null collection counts as empty.
 */
package app.ui;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNullOrEmpty(Collection collection) {
        return null == collection || collection.isEmpty();
    }
}
