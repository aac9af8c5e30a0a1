/*
 * Maps the rows of a trash-database cursor onto plain public-field records, optionally filtered.
 * fromCursor resolves each column index once before walking the rows. A column the cursor lacks
 * leaves the matching field at its default (0 or null) instead of failing.
 */
package app.ui;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A leftover-path rule of the trash database: which relative path an app leaves behind. */
public class TrashRecord3 {
    /**
     * The fields are public, and in this class only fromCursor fills them.
     */
    public long rowId;
    public String path;
    public String name;
    public String extra;
    public String value;
    public String summary;
    public int flags;
    public int count;
    public int version;
    public long lastUsed;

    /** Reads all rows, keeping only those the filter accepts (all when it is null). */
    public static List<TrashRecord3> fromCursor(Cursor cursor, RowFilter<TrashRecord3> filter) {
        // A null or empty cursor yields an immutable empty list, so callers must not add to the
        // result in that case.
        if (cursor == null || cursor.getCount() == 0) {
            return Collections.emptyList();
        }
        final int rowIdIndex = cursor.getColumnIndex(StringDecoder.decode(""));
        final int pathIndex = cursor.getColumnIndex(StringDecoder.decode(""));
        final int nameIndex = cursor.getColumnIndex(StringDecoder.decode(""));
        final int extraIndex = cursor.getColumnIndex(StringDecoder.decode(""));
        final int valueIndex = cursor.getColumnIndex(StringDecoder.decode(""));
        final int flagsIndex = cursor.getColumnIndex(StringDecoder.decode(""));
        final int countIndex = cursor.getColumnIndex(StringDecoder.decode(""));
        final int versionIndex = cursor.getColumnIndex(StringDecoder.decode(""));
        final int lastUsedIndex = cursor.getColumnIndex(StringDecoder.decode(""));
        // Sized for every row, though the filter may keep fewer.
        List<TrashRecord3> records = new ArrayList<>(cursor.getCount());
        // moveToNext starts from the cursor's current position, so rows are skipped if the cursor
        // has already moved past its first row.
        while (cursor.moveToNext()) {
            TrashRecord3 record = new TrashRecord3();
            record.rowId = rowIdIndex < 0 ? 0 : cursor.getLong(rowIdIndex);
            record.path = pathIndex < 0 ? null : cursor.getString(pathIndex);
            record.name = nameIndex < 0 ? null : cursor.getString(nameIndex);
            record.extra = extraIndex < 0 ? null : cursor.getString(extraIndex);
            record.value = valueIndex < 0 ? null : cursor.getString(valueIndex);
            record.flags = flagsIndex < 0 ? 0 : cursor.getInt(flagsIndex);
            record.count = countIndex < 0 ? 0 : cursor.getInt(countIndex);
            record.version = versionIndex < 0 ? 0 : cursor.getInt(versionIndex);
            record.lastUsed = lastUsedIndex < 0 ? 0 : cursor.getLong(lastUsedIndex);
            if (filter == null || filter.accept(record)) {
                records.add(record);
            }
        }
        // The cursor is left open; closing it is the caller's job.
        return records;
    }
}
