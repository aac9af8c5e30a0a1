package app.ui;

import android.database.Cursor;

import com.app.booster.trash.model.db.annotations.TrashDBAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrashRecord {

    @TrashDBAnnotation(name = "a", type = ColumnType.IntData)
    public int rowId;
    @TrashDBAnnotation(name = "b", type = ColumnType.StringData)
    public String path;
    @TrashDBAnnotation(name = "c", type = ColumnType.StringData)
    public String name;
    @TrashDBAnnotation(name = "d", type = ColumnType.StringData)
    public String packageName;
    @TrashDBAnnotation(name = "e", type = ColumnType.StringData)
    public String label;
    @TrashDBAnnotation(name = "f", type = ColumnType.IntData)
    public int type;
    @TrashDBAnnotation(name = "g", type = ColumnType.IntData)
    public int level;
    @TrashDBAnnotation(name = "h", type = ColumnType.StringData)
    public String category;
    @TrashDBAnnotation(name = "i", type = ColumnType.LongData)
    public long size;
    @TrashDBAnnotation(name = "j", type = ColumnType.IntData)
    public int state;
    @TrashDBAnnotation(name = "k", type = ColumnType.IntData)
    public int enabled = 1;
    public long timestamp;
    public long lastModified;
    public int count = 1;
    public String summary;
    public String description;
    public int priority;


    public static List<TrashRecord> fromCursor(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return Collections.emptyList();
        }

        final int rowIdIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int pathIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int nameIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int packageNameIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int labelIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int typeIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int levelIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int categoryIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int sizeIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int stateIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        final int enabledIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        List<TrashRecord> trashRecords = new ArrayList<>(cursor.getCount());

        while (cursor.moveToNext()) {
            TrashRecord trashRecord = new TrashRecord();
            trashRecord.rowId = cursor.getInt(rowIdIndex);
            trashRecord.path = cursor.getString(pathIndex);
            trashRecord.name = cursor.getString(nameIndex);
            trashRecord.packageName = cursor.getString(packageNameIndex);
            trashRecord.label = cursor.getString(labelIndex);
            trashRecord.type = cursor.getInt(typeIndex);
            trashRecord.level = cursor.getInt(levelIndex);
            trashRecord.category = cursor.getString(categoryIndex);
            trashRecord.size = cursor.getLong(sizeIndex);
            trashRecord.state = cursor.getInt(stateIndex);
            trashRecord.enabled = cursor.getInt(enabledIndex);
            trashRecords.add(trashRecord);
        }

        return trashRecords;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + rowId + StringDecoder.decode("") + path + '\'' + StringDecoder.decode("") + name + '\'' + StringDecoder.decode("") + packageName + '\'' + StringDecoder.decode("") + label + '\'' + StringDecoder.decode("") + type + StringDecoder.decode("") + level
                + StringDecoder.decode("") + category + '\'' + StringDecoder.decode("") + size + StringDecoder.decode("") + state + StringDecoder.decode("") + enabled + StringDecoder.decode("") + lastModified + StringDecoder.decode("") + count + StringDecoder.decode("") + description + '\'' + StringDecoder.decode("") + summary + '\'' + StringDecoder.decode("") + timestamp + StringDecoder.decode("") + priority
                + '}';
    }
}
