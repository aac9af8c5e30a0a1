/*
 * Row model for a trash file table: the annotated fields map to single-letter column names with
 * int or string types. fromCursor turns each remaining row of a query result into a record, and
 * toString joins every field with a label.
 */
package app.ui;

import android.database.Cursor;

import com.app.booster.trash.model.db.annotations.TrashDBAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *    desc   : 垃圾文件
 */
public class TrashRecord2 {

    /**
     * Column names a to k are given by the annotation; fromCursor looks columns up by its own
     * names, and getColumnIndexOrThrow throws IllegalArgumentException for any name the cursor
     * lacks.
     */
    @TrashDBAnnotation(name = "a", type = ColumnType.IntData)
    public int id;

    @TrashDBAnnotation(name = "b", type = ColumnType.StringData)
    public String path;

    @TrashDBAnnotation(name = "c", type = ColumnType.StringData)
    public String name;

    @TrashDBAnnotation(name = "d", type = ColumnType.StringData)
    public String packageName;

    @TrashDBAnnotation(name = "e", type = ColumnType.StringData)
    public String appName;

    @TrashDBAnnotation(name = "f", type = ColumnType.StringData)
    public String summary;

    @TrashDBAnnotation(name = "g", type = ColumnType.IntData)
    public int size;

    @TrashDBAnnotation(name = "h", type = ColumnType.IntData)
    public int fileCount;

    @TrashDBAnnotation(name = "i", type = ColumnType.IntData)
    public int lastModified;

    @TrashDBAnnotation(name = "j", type = ColumnType.IntData)
    public int kind;

    /**
     * Defaults to 1 for records built directly; fromCursor overwrites it with the row's value.
     */
    @TrashDBAnnotation(name = "k", type = ColumnType.IntData)
    public int selected = 1;

    /**
     * Returns an immutable empty list for a null or empty cursor, without resolving any column.
     * Column indexes are resolved once before the loop, and iteration uses moveToNext from the
     * cursor's current position, so a cursor already advanced yields only the later rows. The
     * cursor is not closed here.
     */
    public static final List<TrashRecord2> fromCursor(final Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return Collections.emptyList();
        }

        final int idIndex           = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int pathIndex         = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int nameIndex         = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int packageNameIndex  = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int appNameIndex      = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int summaryIndex      = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int sizeIndex         = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int fileCountIndex    = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int lastModifiedIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int kindIndex         = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int selectedIndex     = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));

        // Capacity equals the row count, e.g. 25 rows reserve room for 25 records.
        List<TrashRecord2> records = new ArrayList<>(cursor.getCount());

        while (cursor.moveToNext()) {
            TrashRecord2 record = new TrashRecord2();
            record.id           = cursor.getInt(idIndex);
            record.path         = cursor.getString(pathIndex);
            record.name         = cursor.getString(nameIndex);
            record.packageName  = cursor.getString(packageNameIndex);
            record.appName      = cursor.getString(appNameIndex);
            record.summary      = cursor.getString(summaryIndex);
            record.size         = cursor.getInt(sizeIndex);
            record.fileCount    = cursor.getInt(fileCountIndex);
            record.lastModified = cursor.getInt(lastModifiedIndex);
            record.kind         = cursor.getInt(kindIndex);
            record.selected     = cursor.getInt(selectedIndex);
            records.add(record);
        }

        return records;
    }

    /**
     * Each field follows a label from StringDecoder, id first and kind last, with selected placed
     * before kind.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("")).append(id).append(StringDecoder.decode("")).append(path).append("")
                .append(StringDecoder.decode("")).append(name).append("").append(StringDecoder.decode("")).append(packageName).append("").append(StringDecoder.decode("")).append(appName).append("").append(StringDecoder.decode("")).append(summary).append("").append(StringDecoder.decode("")).append(size)
                .append(StringDecoder.decode("")).append(fileCount).append(StringDecoder.decode("")).append(lastModified).append(StringDecoder.decode("")).append(selected)
                .append(StringDecoder.decode("")).append(kind).append("");
        return sb.toString();
    }
}
