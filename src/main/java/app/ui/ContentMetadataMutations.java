/*
 * Collects named long values for ContentMetadata.copyWithMutations to merge. set returns this so
 * calls chain, and a repeated name keeps its last value.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Values to set on the metadata of a cached content.
 */
public final class ContentMetadataMutations {
    final Map<String, Long> editedValues = new HashMap<>();

    public ContentMetadataMutations set(String name, long value) {
        editedValues.put(name, value);
        return this;
    }
}
