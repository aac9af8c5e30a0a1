/*
 * Turns each cursor row into a plain key, value and type object, in cursor order.
 */
package app.ui;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A key/value row of the trash database's config table. */
public class ConfigEntry {
    public String key;
    public String value;
    public int type;

    public static List<ConfigEntry> fromCursor(Cursor cursor) {
        // A null or empty cursor gives an immutable empty list, so callers must not add to the
        // result.
        if (cursor == null || cursor.getCount() == 0) {
            return Collections.emptyList();
        }
        // Column names come from StringDecoder; a column the cursor lacks gives index -1, which is
        // read below as null or 0.
        final int keyIndex = cursor.getColumnIndex(StringDecoder.decode(""));
        final int valueIndex = cursor.getColumnIndex(StringDecoder.decode(""));
        final int typeIndex = cursor.getColumnIndex(StringDecoder.decode(""));
        List<ConfigEntry> entries = new ArrayList<>(cursor.getCount());
        // moveToNext starts from the cursor's current position, and the cursor is not closed here.
        while (cursor.moveToNext()) {
            ConfigEntry entry = new ConfigEntry();
            entry.key = keyIndex < 0 ? null : cursor.getString(keyIndex);
            entry.value = valueIndex < 0 ? null : cursor.getString(valueIndex);
            entry.type = typeIndex < 0 ? 0 : cursor.getInt(typeIndex);
            entries.add(entry);
        }
        return entries;
    }
}
