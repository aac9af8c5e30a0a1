/*
 * Holds an immutable map from value names to long values for one cached content. Changes never
 * alter an instance: copyWithMutations merges a ContentMetadataMutations over a copy and wraps the
 * result. Equality and hash follow the map alone.
 */
package app.ui;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Named values kept with a cached content, such as its length.
 */
public final class ContentMetadata {
    public static final ContentMetadata EMPTY = new ContentMetadata(Collections.<String, Long>emptyMap());

    private final Map<String, Long> values;

    private ContentMetadata(Map<String, Long> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    public long get(String name, long defaultValue) {
        Long value = values.get(name);
        return value != null ? value : defaultValue;
    }

    /** Returns a copy with the mutations applied. */
    public ContentMetadata copyWithMutations(ContentMetadataMutations mutations) {
        Map<String, Long> copy = new HashMap<>(values);
        // Edited values replace old ones of the same name, and names the mutations do not touch
        // keep their values.
        copy.putAll(mutations.editedValues);
        return new ContentMetadata(copy);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof ContentMetadata && values.equals(((ContentMetadata) obj).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
