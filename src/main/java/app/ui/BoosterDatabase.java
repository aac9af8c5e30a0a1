/*
 * Stores scan results in a SQLite database reached through one shared instance, and reads them
 * back filtered by the current user type. Writes enter through saveByMode and saveScanRecords,
 * which delete the old rows for the given keys and turn each CachedRecord action into TrashRecord
 * and TrashRecord3 rows via buildRows. Each of those lists is then written in its own transaction
 * while the shared lock is held. Names and values are encrypted with DesUtils before they are
 * stored and decrypted by the read methods. Reads build SQL from fixed prefixes plus a joined id
 * list, bind the user type, then narrow the rows with filterCacheByType or filterRefsByType and
 * drop rows whose key text is empty. Each method that touches the database first calls
 * ensureDatabase, so the shared handle is reopened if it was closed.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.app.booster.app.BoostApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor is private and getInstance builds the only instance, so every caller shares the
 * database field and the lock below.
 */
public class BoosterDatabase extends SQLiteOpenHelper {
    /**
     * Row count that queryNameEntries compares a page against; a page shorter than this resets the
     * paging start kept in Prefs.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Scope passed to saveScanRecords for TYPE_CONFIG and for prefix merges; buildRows stores it
     * in TrashRecord.priority and TrashRecord3.count.
     */
    private static final int SCOPE_DEFAULT = 1;
    /**
     * Given to SQLiteOpenHelper, and also returned by getDatabaseVersion when the database cannot
     * be opened.
     */
    public static final int DATABASE_VERSION = 8;
    /**
     * Set once by getInstance and never cleared.
     */
    private static BoosterDatabase instance;
    /**
     * Used only by joinIds to presize its builder at 20 characters per id, so 5 ids reserve 100
     * characters.
     */
    private static final int BATCH_SIZE = 20;
    /**
     * Lower bound for latestTimestamp: a stored value that is not greater than this is replaced by
     * it, and it is also the result on error.
     */
    private static final long EPOCH_MILLIS = 1446307200001L;
    private static final int MODE_ALL = 0;
    public static final int MODE_ONE = 1;
    /**
     * Marker value in CachedRecord.level and flags. buildRows makes no TrashRecord when level
     * equals it and no TrashRecord3 when flags equals it.
     */
    public static final int NO_LEVEL = -1;
    /**
     * TYPE_ZERO, TYPE_ONE and TYPE_TWO choose among the _0, _1 and _2 SQL prefixes. TYPE_ONE is
     * also the user type for which the query methods skip type filtering.
     */
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * TYPE_CONFIG, TYPE_CLEAN and TYPE_MERGE are the modes saveByMode acts on; any other mode
     * makes it return without writing.
     */
    public static final int TYPE_CONFIG = 10;
    public static final int TYPE_CLEAN = 11;
    public static final int TYPE_MERGE = 12;
    private static final String TABLE_NAME = StringDecoder.decode("");
    /**
     * Limit argument of the paged query in queryNameEntries.
     */
    public static final String LIMIT_CLAUSE = StringDecoder.decode("");
    /**
     * Key used by every DesUtils encrypt and decrypt call here, so stored names and values can
     * only be read back through this same key.
     */
    public static final String SECRET_KEY = StringDecoder.decode("");
    /**
     * Fixed query for queryItemLinksByKey, which binds the key as its only argument.
     */
    public static final String ITEM_LINKS_BY_KEY_SQL = StringDecoder.decode("");
    /**
     * The ITEM_LINKS_SQL_*, CACHE_SQL_* and REFS_SQL_* strings are query prefixes chosen by scope
     * mode in queryItemLinks, queryCacheEntries and queryRefsByIds. The joined id list is appended
     * to them as plain text.
     */
    public static final String ITEM_LINKS_SQL_1 = StringDecoder.decode("");
    public static final String CACHE_SQL_1 = StringDecoder.decode("");
    public static final String EMPTY_SQL = StringDecoder.decode("");
    public static final String REFS_SQL_1 = StringDecoder.decode("");
    public static final String ITEM_LINKS_SQL_0 = StringDecoder.decode("");
    public static final String CACHE_SQL_0 = StringDecoder.decode("");
    public static final String REFS_SQL_0 = StringDecoder.decode("");
    public static final String REFS_SQL_2 = StringDecoder.decode("");
    public static final String CACHE_SQL_2 = StringDecoder.decode("");
    public static final String ITEM_LINKS_SQL_2 = StringDecoder.decode("");
    public static final String PREFIX_SQL = StringDecoder.decode("");
    /**
     * Tables are addressed by position. Index 0 is found by label or extra plus a number, 4 by
     * category or description, 5 by encrypted name, 7 by path, 9 and 12 hold link rows, 10 config
     * entries, 13 the name list and 14 name hashes. Reordering the array breaks every indexed use
     * below.
     */
    public static final String[] tableNames = new String[]{
            StringDecoder.decode(""), //0
            StringDecoder.decode(""), //1
            StringDecoder.decode(""), //2
            StringDecoder.decode(""), //3
            StringDecoder.decode(""), //4
            StringDecoder.decode(""), //5
            StringDecoder.decode(""), //6
            StringDecoder.decode(""), //7
            StringDecoder.decode(""), //8
            StringDecoder.decode(""), //9
            StringDecoder.decode(""), //10
            StringDecoder.decode(""), //11
            StringDecoder.decode(""), //12
            StringDecoder.decode(""), //13
            StringDecoder.decode(""), //14
    };
    /**
     * Reached only through getColumnNames.
     */
    private static final String[] columnNames = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
    };
    /**
     * Serializes the delete-then-save sequence of saveScanRecords with replaceConfigEntries, so
     * one writer's deletes cannot interleave with another's inserts. Reads do not take it.
     */
    private static final Object lock = new Object();
    /**
     * Shared handle, reopened by ensureDatabase; every query and write in this class goes through
     * it.
     */
    private SQLiteDatabase database = null;

    /**
     * SQLiteOpenHelper gets the file name and version here but opens the file only when
     * getWritableDatabase is first called.
     */
    private BoosterDatabase(Context paramContext) {
        super(paramContext, StringDecoder.decode(""), null, DATABASE_VERSION);
    }

    /**
     * Opens the writable database when it was never opened or has since been closed, so callers
     * can use the field right after this returns. If getWritableDatabase throws, the exception is
     * absorbed by each caller's catch block.
     */
    private void ensureDatabase() {
        SQLiteDatabase current = database;
        if (current == null || !current.isOpen()) {
            database = getWritableDatabase();
        }
    }

    /**
     * Expands each record into one row per action. A TrashRecord for the cache path is built
     * unless level is NO_LEVEL, and a TrashRecord3 for the item-link path unless flags is
     * NO_LEVEL. For example, a record with two actions, level 3 and flags -1 yields two
     * TrashRecords and no TrashRecord3. Records with null or empty actions add nothing.
     */
    private void buildRows(List<CachedRecord> records, int paramInt, List<TrashRecord> mergeRecords, List<TrashRecord3> targetRefs) {
        for (CachedRecord entry : records) {
            List<CachedRecord.CachedAction> actions = entry.actions;
            if (actions != null && !actions.isEmpty()) {
                for (CachedRecord.CachedAction action : actions) {
                    // The hashed action value becomes the path of both rows built from this
                    // action.
                    String fullPath = HashUtil.hashString(action.value);
                    if (entry.level != NO_LEVEL) {
                        TrashRecord mergeRecord = new TrashRecord();
                        // Long.valueOf parses the key text, so a key that is not a number throws
                        // NumberFormatException out of saveScanRecords before anything is written.
                        mergeRecord.size = Long.valueOf(entry.key);
                        mergeRecord.label = entry.label;
                        mergeRecord.path = fullPath;
                        mergeRecord.level = entry.level;
                        mergeRecord.category = entry.category;
                        mergeRecord.description = entry.description;
                        mergeRecord.timestamp = entry.timestamp;
                        mergeRecord.priority = paramInt;
                        // The stored name is the normalized entry path. saveCacheEntries later
                        // splits it for the hash and then encrypts it.
                        mergeRecord.name = TextNormalizer.normalizePath(entry.path);
                        mergeRecord.enabled = entry.enabled;
                        mergeRecord.count = entry.count;
                        mergeRecord.lastModified = entry.lastModified;
                        mergeRecords.add(mergeRecord);
                    }
                    if (entry.flags != NO_LEVEL) {
                        TrashRecord3 refRecord = new TrashRecord3();
                        refRecord.rowId = Long.valueOf(entry.key);
                        refRecord.extra = entry.extra;
                        refRecord.path = fullPath;
                        refRecord.flags = entry.flags;
                        refRecord.name = action.name;
                        refRecord.lastUsed = entry.timestamp;
                        refRecord.count = paramInt;
                        refRecord.value = TextNormalizer.normalizePath(entry.path);
                        // Version is fixed at 1; saveItemLinks looks up or creates the index-0 row
                        // by extra together with this version.
                        refRecord.version = 1;
                        targetRefs.add(refRecord);
                    }
                }
            }
        }
    }

    /**
     * Finds the given prefixes that no record path starts with, then saves the records with
     * SCOPE_DEFAULT and those leftover prefixes, which saveNames adds to table 13. For example,
     * prefixes [a, b] and one record with path a/x leave [b]. A null prefix list returns at once,
     * and null or empty records save nothing.
     */
    private void applyPrefixFilter(List<String> paramList, List<CachedRecord> paramList1) {
        if (paramList == null) {
            return;
        }
        // A copy, so removing matched prefixes does not disturb the loop over paramList.
        List<String> remainingPrefixes = new ArrayList<>(paramList);
        System.currentTimeMillis();
        if (paramList1 != null && !paramList1.isEmpty()) {
            for (CachedRecord record : paramList1) {
                // A record with no path cannot match any prefix.
                if (TextUtils.isEmpty(record.path)) {
                    continue;
                }
                for (String prefix : paramList) {
                    if (record.path.startsWith(prefix)) {
                        remainingPrefixes.remove(prefix);
                    }
                }
            }
            saveScanRecords(paramList1, SCOPE_DEFAULT, remainingPrefixes);
        }
    }

    /**
     * For each TrashRecord, finds or inserts the path row (7), the encrypted name row (5, with its
     * hash in 14), the label row (0) and the category row (4), then inserts or updates the link
     * row (12) that ties their ids together. Everything runs in one transaction. Any exception
     * skips setTransactionSuccessful, so endTransaction rolls back the whole batch, not only the
     * failing record.
     */
    private void saveCacheEntries(List<TrashRecord> mergeRecords) {
        Cursor cursor = null;
        try {
            ensureDatabase();
            database.beginTransaction();
            for (TrashRecord record : mergeRecords) {
                String[] tables = tableNames;
                String pathSql = StringDecoder.decode("") + tables[7] + StringDecoder.decode("");
                // The path is looked up first so that a repeated path reuses one id. With
                // CONFLICT_IGNORE, the insert returns -1 when a constraint blocks the row.
                cursor = database.rawQuery(pathSql, new String[]{record.path});
                long pathId;
                if (cursor.moveToFirst()) {
                    pathId = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                } else {
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(""), record.path);
                    pathId = database.insertWithOnConflict(tables[7], null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
                // Closed before the variable is reused for the next query; the finally block can
                // only close the last cursor assigned.
                closeCursor(cursor);
                // The hash uses the first non-empty piece of the split name. A name starting with
                // the separator gives an empty first piece, so the second piece is hashed instead.
                String[] nameParts = record.name.split(StringDecoder.decode(""));
                String nameHash;
                if (nameParts != null && nameParts.length > 0) {
                    nameHash = HashUtil.hashString(nameParts[0].length() == 0 ? nameParts[1] : nameParts[0]);
                } else {
                    nameHash = "";
                }
                // Encrypted before the lookup, so table 5 is searched by ciphertext. A lookup only
                // matches if the same plain name encrypts to the same text each time.
                record.name = DesUtils.encrypt(record.name, SECRET_KEY);
                String nameSql = StringDecoder.decode("") + tables[5] + StringDecoder.decode("");
                Cursor nameCursor = database.rawQuery(nameSql, new String[]{record.name});
                long nameId;
                // A name not yet stored takes its hash id from table 14, where the hash is created
                // the first time it is seen. The new row is stored under the record's size, and
                // nameId is taken from record.size rather than from the insert result.
                if (!nameCursor.moveToFirst()) {
                    String hashSql = StringDecoder.decode("") + tables[14] + StringDecoder.decode("");
                    Cursor hashCursor = database.rawQuery(hashSql, new String[]{nameHash});
                    ContentValues values = new ContentValues();
                    long hashId;
                    if (!hashCursor.moveToFirst()) {
                        values.put(StringDecoder.decode(""), nameHash);
                        hashId = database.insertWithOnConflict(tables[14], null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    } else {
                        hashId = hashCursor.getLong(hashCursor.getColumnIndex(StringDecoder.decode("")));
                    }
                    values.clear();
                    values.put(StringDecoder.decode(""), Long.valueOf(record.size));
                    values.put(StringDecoder.decode(""), record.name);
                    values.put(StringDecoder.decode(""), Long.valueOf(hashId));
                    values.put(StringDecoder.decode(""), Integer.valueOf(record.priority));
                    values.put(StringDecoder.decode(""), Long.valueOf(record.timestamp));
                    database.insert(StringDecoder.decode(""), null, values);
                    nameId = record.size;
                    closeCursor(hashCursor);
                } else {
                    nameId = nameCursor.getLong(nameCursor.getColumnIndex(StringDecoder.decode("")));
                }
                closeCursor(nameCursor);
                String labelSql = StringDecoder.decode("") + tables[0] + StringDecoder.decode("");
                // Label rows are keyed by label plus the enabled flag, so the same label with two
                // different flags gets two rows.
                cursor = database.rawQuery(labelSql, new String[]{record.label, "" + record.enabled});
                long labelId;
                if (!cursor.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(""), record.label);
                    values.put(StringDecoder.decode(""), Integer.valueOf(record.enabled));
                    labelId = database.insertWithOnConflict(tables[0], null, values, SQLiteDatabase.CONFLICT_IGNORE);
                } else {
                    labelId = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                }
                closeCursor(cursor);
                String categorySql = StringDecoder.decode("") + tables[4] + StringDecoder.decode("");
                // Category rows are keyed by the enabled flag and the category text. lastModified
                // is written only when the row is first created.
                cursor = database.rawQuery(categorySql, new String[]{"" + record.enabled, record.category});
                long categoryId;
                if (!cursor.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(""), Long.valueOf(record.lastModified));
                    values.put(StringDecoder.decode(""), Integer.valueOf(record.enabled));
                    values.put(StringDecoder.decode(""), record.category);
                    categoryId = database.insertWithOnConflict(tables[4], null, values, SQLiteDatabase.CONFLICT_IGNORE);
                } else {
                    categoryId = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                }
                closeCursor(cursor);
                // The description gets its own row in table 4, keyed by count. It is skipped when
                // the description is empty or count is 1, and its id is not used in the link row.
                if (!TextUtils.isEmpty(record.description) && record.count != 1) {
                    String descriptionSql = StringDecoder.decode("") + tables[4] + StringDecoder.decode("");
                    cursor = database.rawQuery(descriptionSql, new String[]{"" + record.count, record.description});
                    if (!cursor.moveToFirst()) {
                        ContentValues values = new ContentValues();
                        values.put(StringDecoder.decode(""), Long.valueOf(record.lastModified));
                        values.put(StringDecoder.decode(""), Integer.valueOf(record.count));
                        values.put(StringDecoder.decode(""), record.description);
                        database.insertWithOnConflict(tables[4], null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    } else {
                        cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                    }
                    closeCursor(cursor);
                }
                // The link row in table 12 is keyed by the path and name ids. An existing pair is
                // updated with the current label, level, state and category ids; otherwise a new
                // row is inserted.
                String linkSql = StringDecoder.decode("") + tables[12] + StringDecoder.decode("");
                String[] linkArgs = new String[2];
                linkArgs[0] = "" + pathId;
                linkArgs[1] = "" + nameId;
                cursor = database.rawQuery(linkSql, linkArgs);
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), Long.valueOf(pathId));
                values.put(StringDecoder.decode(""), Long.valueOf(nameId));
                values.put(StringDecoder.decode(""), Long.valueOf(labelId));
                values.put(StringDecoder.decode(""), Integer.valueOf(record.level));
                values.put(StringDecoder.decode(""), Integer.valueOf(record.state));
                values.put(StringDecoder.decode(""), Long.valueOf(categoryId));
                if (!cursor.moveToFirst()) {
                    database.insert(tables[12], null, values);
                } else {
                    database.update(tables[12], values, StringDecoder.decode(""), linkArgs);
                }
                closeCursor(cursor);
            }
            // Reached only when every record in the list was written without an exception.
            database.setTransactionSuccessful();
        } catch (Exception localException) {
            // the transaction is rolled back in finally
        } finally {
            closeCursor(cursor);
            // Calling endTransaction without a prior setTransactionSuccessful discards all writes
            // made since beginTransaction.
            SQLiteDatabase current = database;
            if (current != null) {
                current.endTransaction();
            }
        }
    }

    /**
     * Applies the same find-or-insert pattern to TrashRecord3 rows: the extra/version row in 0,
     * the encrypted value in 5 with its hash in 14, then the link row in 9 keyed by the value id.
     * One transaction covers the whole list, and any exception rolls all of it back.
     */
    private void saveItemLinks(List<TrashRecord3> targetRefs) {
        try {
            ensureDatabase();
            database.beginTransaction();
            for (TrashRecord3 record : targetRefs) {
                String[] tables = tableNames;
                String extraSql = StringDecoder.decode("") + tables[0] + StringDecoder.decode("");
                Cursor cursor = database.rawQuery(extraSql, new String[]{record.extra, "" + record.version});
                long extraId;
                if (!cursor.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(""), record.extra);
                    values.put(StringDecoder.decode(""), Integer.valueOf(record.version));
                    extraId = database.insertWithOnConflict(tables[0], null, values, SQLiteDatabase.CONFLICT_IGNORE);
                } else {
                    extraId = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                }
                closeCursor(cursor);
                // Same rule as for names: the first non-empty piece of the split value is hashed.
                String[] valueParts = record.value.split(StringDecoder.decode(""));
                String valueHash;
                if (valueParts != null && valueParts.length > 0) {
                    valueHash = HashUtil.hashString(valueParts[0].length() == 0 ? valueParts[1] : valueParts[0]);
                } else {
                    valueHash = "";
                }
                record.value = DesUtils.encrypt(record.value, SECRET_KEY);
                String valueSql = StringDecoder.decode("") + tables[5] + StringDecoder.decode("");
                Cursor valueCursor = database.rawQuery(valueSql, new String[]{record.value});
                long valueId;
                if (!valueCursor.moveToFirst()) {
                    String hashSql = StringDecoder.decode("") + tables[14] + StringDecoder.decode("");
                    Cursor hashCursor = database.rawQuery(hashSql, new String[]{valueHash});
                    ContentValues values = new ContentValues();
                    long hashId;
                    if (!hashCursor.moveToFirst()) {
                        values.put(StringDecoder.decode(""), valueHash);
                        hashId = database.insertWithOnConflict(tables[14], null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    } else {
                        hashId = hashCursor.getLong(hashCursor.getColumnIndex(StringDecoder.decode("")));
                    }
                    values.clear();
                    values.put(StringDecoder.decode(""), Long.valueOf(record.rowId));
                    values.put(StringDecoder.decode(""), record.value);
                    values.put(StringDecoder.decode(""), Long.valueOf(hashId));
                    values.put(StringDecoder.decode(""), Integer.valueOf(record.count));
                    values.put(StringDecoder.decode(""), Long.valueOf(record.lastUsed));
                    database.insert(StringDecoder.decode(""), null, values);
                    // valueId comes from rowId, the same way nameId comes from size in
                    // saveCacheEntries.
                    valueId = record.rowId;
                    closeCursor(hashCursor);
                } else {
                    valueId = valueCursor.getLong(valueCursor.getColumnIndex(StringDecoder.decode("")));
                }
                closeCursor(valueCursor);
                // Link rows in 9 are found by value id alone. An existing row keeps its other
                // fields and can only gain this record's path in its stored path list.
                String linkSql = StringDecoder.decode("") + tables[9] + StringDecoder.decode("");
                String[] linkArgs = {"" + valueId};
                Cursor linkCursor = database.rawQuery(linkSql, linkArgs);
                if (!linkCursor.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(""), record.path);
                    values.put(StringDecoder.decode(""), record.name);
                    values.put(StringDecoder.decode(""), Long.valueOf(valueId));
                    values.put(StringDecoder.decode(""), Long.valueOf(extraId));
                    values.put(StringDecoder.decode(""), Integer.valueOf(record.flags));
                    database.insert(tables[9], null, values);
                } else {
                    // When the stored list is empty, the row is left unchanged and the loop moves
                    // to the next record.
                    String storedPaths = linkCursor.getString(linkCursor.getColumnIndex(StringDecoder.decode("")));
                    if (TextUtils.isEmpty(storedPaths)) {
                        continue;
                    }
                    // appends the path to the stored list when it is not there yet
                    if (!Arrays.asList(storedPaths.split(StringDecoder.decode(""))).contains(record.path)) {
                        String whereClause = StringDecoder.decode("");
                        ContentValues values = new ContentValues();
                        // The separator appended here must match the one split on above; otherwise
                        // a path already in the list is not recognized and gets appended again.
                        values.put(StringDecoder.decode(""), storedPaths + StringDecoder.decode("") + record.path);
                        database.update(tables[9], values, whereClause, linkArgs);
                    }
                }
                closeCursor(linkCursor);
            }
            database.setTransactionSuccessful();
        } catch (Exception localException) {
            // the transaction is rolled back in finally
        } finally {
            SQLiteDatabase current = database;
            if (current != null) {
                current.endTransaction();
            }
        }
    }

    /**
     * Every non-empty key is collected for deletion, but only records whose state is 0 become new
     * rows, so a record with any other state just loses its old rows. Under the lock, the method
     * deletes by key, writes both row lists, then adds the leftover names. A null or empty list
     * does nothing.
     */
    private void saveScanRecords(List<CachedRecord> paramList, int paramInt, List<String> paramList1) {
        if (paramList != null && !paramList.isEmpty()) {
            List<String> keys = new ArrayList<>();
            List<CachedRecord> validEntries = new ArrayList<>();
            ArrayList<TrashRecord> cachePayloads = new ArrayList<>();
            ArrayList<TrashRecord3> itemPayloads = new ArrayList<>();
            for (int i = 0; i < paramList.size(); i++) {
                CachedRecord rawEntry = paramList.get(i);
                String key = rawEntry.key;
                if (!TextUtils.isEmpty(key)) {
                    keys.add(key);
                    if (rawEntry.state == 0) {
                        validEntries.add(rawEntry);
                    }
                }
            }
            if (!validEntries.isEmpty()) {
                buildRows(validEntries, paramInt, cachePayloads, itemPayloads);
            }
            // Deleting and saving share one lock, so another writer cannot run between the removal
            // of old rows and the insertion of new ones.
            synchronized (lock) {
                if (!keys.isEmpty()) {
                    // The delete runs before the saves so rows for re-scanned keys are replaced
                    // rather than merged. The reverse order would delete the rows just written.
                    deleteByIds(keys);
                }
                saveAll(cachePayloads, itemPayloads);
                if (paramList1 != null) {
                    saveNames(paramList1);
                }
            }
        }
    }

    /**
     * Inserts each name into table 13 only when a query finds no matching row, all in one
     * transaction. Earlier inserts in the same transaction are visible to later queries, so a name
     * repeated in the list is stored once.
     */
    private void saveNames(List<String> paramList) {
        Cursor cursor = null;
        try {
            ensureDatabase();
            database.beginTransaction();
            // One ContentValues object is reused and cleared before each insert.
            ContentValues values = new ContentValues();
            for (String name : paramList) {
                String[] tables = tableNames;
                cursor = database.query(tables[13], null, StringDecoder.decode(""), new String[]{name}, null, null, null);
                if (cursor == null || cursor.getCount() == 0) {
                    values.clear();
                    values.put(StringDecoder.decode(""), name);
                    database.insert(tables[13], null, values);
                }
                closeCursor(cursor);
            }
            database.setTransactionSuccessful();
        } catch (Exception localException) {
            // the transaction is rolled back in finally
        } finally {
            closeCursor(cursor);
            SQLiteDatabase current = database;
            if (current != null) {
                current.endTransaction();
            }
        }
    }

    /**
     * Each non-empty list is committed in its own transaction, so a failure in the item links does
     * not undo cache entries already committed.
     */
    private void saveAll(List<TrashRecord> paramList, List<TrashRecord3> targetRefs) {
        System.currentTimeMillis();
        if (!paramList.isEmpty()) {
            saveCacheEntries(paramList);
        }
        if (!targetRefs.isEmpty()) {
            saveItemLinks(targetRefs);
        }
    }

    /**
     * Builds three delete statements from a table name plus the joined, quoted key list and runs
     * them on tables 12, 9 and 5 in that order, outside any transaction. An exception stops the
     * remaining statements and is swallowed, so deletes already run stay done.
     */
    private void deleteByIds(List<String> paramList) {
        String[] tables = tableNames;
        String sql = StringDecoder.decode("") + tables[12] + StringDecoder.decode("") + joinIds(paramList);
        try {
            ensureDatabase();
            database.execSQL(sql);
            String linksSql = StringDecoder.decode("") + tables[9] + StringDecoder.decode("") + joinIds(paramList);
            database.execSQL(linksSql);
            String namesSql = StringDecoder.decode("") + tables[5] + StringDecoder.decode("") + joinIds(paramList);
            database.execSQL(namesSql);
        } catch (Exception localException) {
            // ignored
        }
    }

    // Keeps the entries of the given user type that have a category; falls back to the other entries.
    private List<TrashRecord> filterCacheByType(int paramInt, List<TrashRecord> paramList) {
        if (paramList == null) {
            return null;
        }
        // Matching rows are those whose enabled equals the user type. If there are at least as
        // many of them as other rows, only the matches are returned. Otherwise, other rows sharing
        // a rowId with a match are dropped, and the remaining others come first. For example, 1
        // match and 3 others, one of which shares its rowId, gives the 2 remaining others followed
        // by the match.
        List<TrashRecord> result = new ArrayList<>();
        List<TrashRecord> recordsWithCategory = new ArrayList<>();
        List<TrashRecord> otherRecords = new ArrayList<>();
        for (TrashRecord record : paramList) {
            if (record.enabled == paramInt) {
                if (!TextUtils.isEmpty(record.category)) {
                    recordsWithCategory.add(record);
                }
                continue;
            }
            otherRecords.add(record);
        }
        if (recordsWithCategory.size() > 0) {
            if (recordsWithCategory.size() >= otherRecords.size()) {
                result = recordsWithCategory;
            } else if (recordsWithCategory.size() < otherRecords.size()) {
                List<TrashRecord> duplicates = new ArrayList<>();
                for (TrashRecord record : recordsWithCategory) {
                    for (TrashRecord other : otherRecords) {
                        if (record.rowId == other.rowId) {
                            duplicates.add(other);
                            // Because of the break, each match removes at most the first other row
                            // with the same rowId.
                            break;
                        }
                    }
                }
                otherRecords.removeAll(duplicates);
                result.addAll(otherRecords);
                result.addAll(recordsWithCategory);
            }
        } else {
            result = otherRecords;
        }
        return result;
    }

    // Keeps the entries of the given user type that have a category; falls back to the other entries.
    private List<TrashRecord2> filterRefsByType(int paramInt, List<TrashRecord2> paramList) {
        if (paramList == null) {
            return null;
        }
        // Same rule as filterCacheByType, using selected in place of enabled, summary in place of
        // category and id in place of rowId.
        List<TrashRecord2> result = new ArrayList<>();
        List<TrashRecord2> matchingRefs = new ArrayList<>();
        List<TrashRecord2> otherRefs = new ArrayList<>();
        for (TrashRecord2 itemLink : paramList) {
            if (itemLink.selected == paramInt) {
                if (!TextUtils.isEmpty(itemLink.summary)) {
                    matchingRefs.add(itemLink);
                }
                continue;
            }
            otherRefs.add(itemLink);
        }
        if (matchingRefs.size() > 0) {
            if (matchingRefs.size() >= otherRefs.size()) {
                result = matchingRefs;
            } else if (matchingRefs.size() < otherRefs.size()) {
                List<TrashRecord2> duplicates = new ArrayList<>();
                for (TrashRecord2 sequence : matchingRefs) {
                    for (TrashRecord2 itemLink : otherRefs) {
                        if (sequence.id == itemLink.id) {
                            duplicates.add(itemLink);
                            break;
                        }
                    }
                }
                otherRefs.removeAll(duplicates);
                result.addAll(otherRefs);
                result.addAll(matchingRefs);
            }
        } else {
            result = otherRefs;
        }
        return result;
    }

    /**
     * Builds SQL from the scope's prefix, then the name clause with paramString2 when last is
     * false, then a fixed fragment and the id list in paramString1. An unknown scope adds no
     * prefix. The current user type is bound as the only argument. Names are not decrypted here;
     * the callers do that.
     */
    private List<TrashRecord> queryCacheEntries(String paramString1, String paramString2, int scopeMode, boolean last) {
        StringBuilder builder = new StringBuilder();
        if (scopeMode == TYPE_ZERO) {
            builder.append(CACHE_SQL_0);
        } else if (scopeMode == TYPE_ONE) {
            builder.append(CACHE_SQL_1);
        } else if (scopeMode == TYPE_TWO) {
            builder.append(CACHE_SQL_2);
        }
        if (!last) {
            builder.append(StringDecoder.decode(""));
            builder.append(paramString2);
        }
        StringBuilder queryBuilder = builder.append(StringDecoder.decode("")).append(paramString1);
        Cursor queryCursor = null;
        List<TrashRecord> queryResult;
        try {
            ensureDatabase();
            // The user type is read on every call, so a change applies to the next query.
            int userType = UserTypes.getUserType(BoostApplication.getInstance());
            queryCursor = database.rawQuery(queryBuilder.toString(), new String[]{String.valueOf(userType)});
            queryResult = TrashRecord.fromCursor(queryCursor);
            if (userType != TYPE_ONE) {
                queryResult = filterCacheByType(userType, queryResult);
            }
            if (queryResult != null && !queryResult.isEmpty()) {
                // Walks backwards so that removing by index does not skip the following element.
                for (int i = queryResult.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(queryResult.get(i).name)) {
                        queryResult.remove(i);
                    }
                }
            }
        } catch (Exception localException) {
            // Any failure, including opening the database, yields null, which callers treat as no
            // rows.
            return null;
        } finally {
            if (queryCursor != null) {
                queryCursor.close();
            }
        }
        return queryResult;
    }

    /**
     * Runs the scope's prefix plus the id list with no bound arguments and returns values still
     * encrypted for the caller to decrypt.
     */
    private List<TrashRecord3> queryItemLinks(String paramString, RowFilter<TrashRecord3> filter, int scopeMode, boolean last) {
        Cursor queryCursor = null;
        try {
            String sql = "";
            if (scopeMode == TYPE_ZERO) {
                sql = ITEM_LINKS_SQL_0;
            } else if (scopeMode == TYPE_ONE) {
                sql = ITEM_LINKS_SQL_1;
            } else if (scopeMode == TYPE_TWO) {
                sql = ITEM_LINKS_SQL_2;
            }
            ensureDatabase();
            queryCursor = database.rawQuery(sql + paramString, null);
            // Without a filter, rows are returned at once and skip the empty-value pass below.
            if (filter == null) {
                return TrashRecord3.fromCursor(queryCursor, null);
            }
            List<TrashRecord3> queryResult;
            // When last is true, the filter is ignored even if one was given.
            if (!last) {
                queryResult = TrashRecord3.fromCursor(queryCursor, filter);
            } else {
                queryResult = TrashRecord3.fromCursor(queryCursor, null);
            }
            if (queryResult != null && !queryResult.isEmpty()) {
                for (int i = queryResult.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(queryResult.get(i).value)) {
                        queryResult.remove(i);
                    }
                }
            }
            return queryResult;
        } catch (Exception localException) {
            return null;
        } finally {
            if (queryCursor != null) {
                queryCursor.close();
            }
        }
    }

    /**
     * Reads every row of table 10; returns null on error, otherwise whatever
     * ConfigEntry.fromCursor builds.
     */
    private List<ConfigEntry> queryConfigEntries() {
        Cursor cursor = null;
        try {
            ensureDatabase();
            cursor = database.query(tableNames[10], null, null, null, null, null, null);
            return ConfigEntry.fromCursor(cursor);
        } catch (Exception localException) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The second null test inside the class lock stops two threads that both saw null from
     * building two instances. AppInit.init and Prefs.setFlag(false) run only once, just before the
     * first instance is made.
     */
    public static BoosterDatabase getInstance() {
        if (instance == null) {
            synchronized (BoosterDatabase.class) {
                if (instance == null) {
                    AppInit.init();
                    Prefs.setFlag(false);
                    instance = new BoosterDatabase(BoostApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Builds the id list appended to SQL: an opening fragment, each non-empty id inside its own
     * delimiters with separators between them, then a closing fragment. Empty input returns null,
     * which callers treat as nothing to query.
     */
    public static String joinIds(List<String> paramList) {
        int size = paramList.size();
        if (size == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder(size * BATCH_SIZE);
        builder.append(StringDecoder.decode(""));
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(paramList.get(i))) {
                builder.append(StringDecoder.decode(""));
                // Single quotes are doubled so an id cannot close a quoted SQL literal early; for
                // example, a'b is written as a''b.
                builder.append(paramList.get(i).replace("'", "''"));
                builder.append(StringDecoder.decode(""));
                if (i + 1 < size) {
                    builder.append(StringDecoder.decode(""));
                }
            }
        }
        return builder.append(StringDecoder.decode("")).toString();
    }

    /**
     * Returns the shared array itself, so a caller that changes an element changes it for every
     * later caller.
     */
    public static String[] getColumnNames() {
        return columnNames;
    }

    /**
     * Reads one long from a fixed query and returns it only when it is above EPOCH_MILLIS; no row,
     * a smaller value or an exception all give EPOCH_MILLIS. For example, a stored 0 returns
     * EPOCH_MILLIS, while EPOCH_MILLIS + 5 is returned as is.
     */
    public long latestTimestamp() {
        Cursor cursor = null;
        long defaultTimestamp = EPOCH_MILLIS;
        long latest;
        try {
            String sql = StringDecoder.decode("");
            ensureDatabase();
            cursor = database.rawQuery(sql, null);
            latest = 0L;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    latest = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                }
                // closeCursor in the finally block checks isClosed, so this early close is not
                // repeated.
                cursor.close();
            }
        } catch (Exception localException) {
            return EPOCH_MILLIS;
        } finally {
            closeCursor(cursor);
        }
        return latest > EPOCH_MILLIS ? latest : defaultTimestamp;
    }

    /**
     * Runs two fixed statements outside a transaction; if the first throws, the second is skipped
     * and the error is swallowed.
     */
    public void clearTables() {
        String firstSql = StringDecoder.decode("");
        String secondSql = StringDecoder.decode("");
        try {
            ensureDatabase();
            database.execSQL(firstSql);
            database.execSQL(secondSql);
        } catch (Exception localException) {
            // ignored
        }
    }

    /**
     * Maps the mode to a scope: TYPE_CONFIG saves with SCOPE_DEFAULT, TYPE_CLEAN with TYPE_ZERO,
     * and TYPE_MERGE goes through applyPrefixFilter with the prefix list. Any other mode writes
     * nothing, and only TYPE_MERGE uses paramList.
     */
    public void saveByMode(List<String> paramList, List<CachedRecord> paramList1, int mode) {
        int scope;
        switch (mode) {
            case TYPE_CONFIG:
                scope = SCOPE_DEFAULT;
                break;
            case TYPE_CLEAN:
                scope = TYPE_ZERO;
                break;
            case TYPE_MERGE:
                applyPrefixFilter(paramList, paramList1);
                return;
            default:
                return;
        }
        saveScanRecords(paramList1, scope, null);
    }

    /**
     * Replaces all of table 10 in one transaction under the shared lock: delete every row, then
     * insert each entry. An empty list clears the table and returns true. Null input returns false
     * without touching the table. On an exception it returns false, and the transaction ends
     * without success, so the old rows are kept.
     */
    public boolean replaceConfigEntries(List<ConfigEntry> configEntries) {
        if (configEntries == null) {
            return false;
        }
        synchronized (BoosterDatabase.lock) {
            try {
                ensureDatabase();
                database.beginTransaction();
                database.delete(tableNames[10], null, null);
                for (ConfigEntry entry : configEntries) {
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(""), entry.key);
                    values.put(StringDecoder.decode(""), entry.value);
                    values.put(StringDecoder.decode(""), Integer.valueOf(entry.type));
                    database.insert(tableNames[10], null, values);
                }
                database.setTransactionSuccessful();
            } catch (Exception exception) {
                return false;
            } finally {
                SQLiteDatabase current = database;
                // The inTransaction test covers a failure to open the database before
                // beginTransaction ran; calling endTransaction with no transaction open would
                // throw.
                if (current != null && current.inTransaction()) {
                    database.endTransaction();
                }
            }
            return true;
        }
    }

    /**
     * Accepts null and already closed cursors, so it can be called inside loops and again in
     * finally blocks.
     */
    public void closeCursor(Cursor paramCursor) {
        if (paramCursor != null && !paramCursor.isClosed()) {
            paramCursor.close();
        }
    }

    /**
     * Always uses the TYPE_TWO cache prefix with the user type bound. An empty id list makes
     * joinIds return null, which gives null before any query. Unlike queryCacheByQuery, no decrypt
     * is applied.
     */
    public List<TrashRecord> queryCacheByIds(List<String> paramList) {
        String ids = joinIds(paramList);
        boolean empty = TextUtils.isEmpty(ids);
        Cursor cursor = null;
        if (empty) {
            return null;
        }
        StringBuilder builder = new StringBuilder().append(CACHE_SQL_2).append(StringDecoder.decode("")).append(ids);
        List<TrashRecord> result;
        try {
            ensureDatabase();
            int userType = UserTypes.getUserType(BoostApplication.getInstance());
            cursor = database.rawQuery(builder.toString(), new String[]{String.valueOf(userType)});
            result = TrashRecord.fromCursor(cursor);
            if (userType != TYPE_ONE) {
                result = filterCacheByType(userType, result);
            }
            if (result != null && !result.isEmpty()) {
                for (int i = result.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(result.get(i).name)) {
                        result.remove(i);
                    }
                }
            }
        } catch (Exception localException) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public List<TrashRecord> queryCacheByPrefix(String paramString) {
        // The given string is appended to the TYPE_ONE prefix and a fixed fragment as plain text,
        // not bound. The filtering matches the other cache queries, and no decrypt is applied.
        StringBuilder builder = new StringBuilder().append(CACHE_SQL_1).append(StringDecoder.decode("") + paramString);
        Cursor cursor = null;
        List<TrashRecord> result;
        try {
            ensureDatabase();
            int userType = UserTypes.getUserType(BoostApplication.getInstance());
            cursor = database.rawQuery(builder.toString(), new String[]{String.valueOf(userType)});
            result = TrashRecord.fromCursor(cursor);
            if (userType != TYPE_ONE) {
                result = filterCacheByType(userType, result);
            }
            if (result != null && !result.isEmpty()) {
                for (int i = result.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(result.get(i).name)) {
                        result.remove(i);
                    }
                }
            }
        } catch (Exception localException) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Picks the refs prefix by scope; an unknown scope leaves the id list alone as the whole
     * statement. Rows with an empty path are dropped after the user-type filter.
     */
    public List<TrashRecord2> queryRefsByIds(List<String> paramList, int scopeMode) {
        String ids = joinIds(paramList);
        boolean empty = TextUtils.isEmpty(ids);
        Cursor cursor = null;
        if (empty) {
            return null;
        }
        String sql = scopeMode == TYPE_ZERO ? REFS_SQL_0 : scopeMode == TYPE_ONE ? REFS_SQL_1 : scopeMode == TYPE_TWO ? REFS_SQL_2 : "";
        StringBuilder builder = new StringBuilder(sql).append(ids);
        List<TrashRecord2> result;
        try {
            ensureDatabase();
            int userType = UserTypes.getUserType(BoostApplication.getInstance());
            cursor = database.rawQuery(builder.toString(), new String[]{String.valueOf(userType)});
            result = TrashRecord2.fromCursor(cursor);
            if (userType != TYPE_ONE) {
                result = filterRefsByType(userType, result);
            }
            if (result != null && !result.isEmpty()) {
                for (int i = result.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(result.get(i).path)) {
                        result.remove(i);
                    }
                }
            }
        } catch (Exception localException) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Needs both lists: paramList2 gives the names, joined for the SQL name clause and passed to
     * NameFilter for item links, and paramList1 gives the ids. Both queries run with last false,
     * and names and values are decrypted in place. The QueryResult holds only the lists that came
     * back non-empty; the result is null when neither did or when either input is null or empty.
     */
    public QueryResult queryResultsByNames(List<String> paramList1, List<String> paramList2, int paramInt) {
        QueryResult result = null;
        if (paramList2 != null && paramList1 != null) {
            String names = joinIds(paramList2);
            if (names == null) {
                return null;
            }
            String ids = joinIds(paramList1);
            NameFilter nameFilter = new NameFilter(paramList2);
            if (TextUtils.isEmpty(ids)) {
                return null;
            }
            List<TrashRecord> cacheEntries = queryCacheEntries(ids, names, paramInt, false);
            List<TrashRecord3> itemLinks = queryItemLinks(ids, nameFilter, paramInt, false);
            if (cacheEntries != null && !cacheEntries.isEmpty()) {
                result = new QueryResult();
                for (TrashRecord record : cacheEntries) {
                    record.name = DesUtils.decrypt(record.name, SECRET_KEY);
                }
                result.cacheEntries = cacheEntries;
            }
            if (itemLinks != null && !itemLinks.isEmpty()) {
                if (result == null) {
                    result = new QueryResult();
                }
                for (TrashRecord3 link : itemLinks) {
                    link.value = DesUtils.decrypt(link.value, SECRET_KEY);
                }
                result.itemLinks = itemLinks;
            }
        }
        return result;
    }

    /**
     * Runs caller-supplied SQL that expects the user type as a bound argument. Empty names are
     * dropped and the rest are decrypted in the same backward pass. Empty SQL or any exception
     * gives an empty list, not null.
     */
    public List<TrashRecord> queryCacheByQuery(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return Collections.emptyList();
        }
        Cursor cursor = null;
        List<TrashRecord> result;
        try {
            ensureDatabase();
            int userType = UserTypes.getUserType(BoostApplication.getInstance());
            cursor = database.rawQuery(paramString, new String[]{String.valueOf(userType)});
            result = TrashRecord.fromCursor(cursor);
            if (userType != TYPE_ONE) {
                result = filterCacheByType(userType, result);
            }
            if (result != null && !result.isEmpty()) {
                for (int i = result.size() - 1; i >= 0; i--) {
                    TrashRecord record = result.get(i);
                    if (TextUtils.isEmpty(record.name)) {
                        result.remove(i);
                    } else {
                        record.name = DesUtils.decrypt(record.name, BoosterDatabase.SECRET_KEY);
                    }
                }
            }
        } catch (Exception localException) {
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Pages through table 5, binding the last id kept in Prefs. A full page stores the last row's
     * size as the next start; a shorter page resets it to 0 so the next call starts over. For
     * example, 10 rows ending at size 42 store 42, and 7 rows store 0. An empty page returns null
     * and leaves Prefs unchanged.
     */
    public List<FileEntry> queryNameEntries() {
        Cursor cursor = null;
        try {
            ensureDatabase();
            cursor = database.query(tableNames[5],
                    new String[]{StringDecoder.decode(""), StringDecoder.decode("")},
                    StringDecoder.decode(""),
                    new String[]{StringDecoder.decode(""), String.valueOf(Prefs.getLastId())},
                    null, null,
                    StringDecoder.decode(""),
                    LIMIT_CLAUSE);
            if (cursor == null) {
                return null;
            }
            List<FileEntry> resultList = new ArrayList<>();
            while (cursor.moveToNext()) {
                FileEntry fileEntry = new FileEntry();
                fileEntry.size = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                fileEntry.modifiedTime = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                resultList.add(fileEntry);
            }
            if (resultList.size() <= 0) {
                return null;
            }
            // a short page means the end was reached, so paging restarts from the beginning
            if (resultList.size() < PAGE_SIZE) {
                Prefs.setLastId(0L);
            } else {
                Prefs.setLastId(resultList.get(resultList.size() - 1).size);
            }
            return resultList;
        } catch (Exception localException) {
            return null;
        } finally {
            closeCursor(cursor);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {
    }

    /**
     * Returns the version read from the opened file, or DATABASE_VERSION when the file cannot be
     * opened.
     */
    public int getDatabaseVersion() {
        try {
            ensureDatabase();
            return database.getVersion();
        } catch (Exception localException) {
            return DATABASE_VERSION;
        }
    }

    /**
     * Refs counterpart of queryCacheByQuery: caller SQL with the user type bound, filtered by
     * filterRefsByType unless the type is TYPE_ONE, with empty paths dropped. Empty SQL gives an
     * empty list, but an exception gives null.
     */
    public List<TrashRecord2> queryRefsByQuery(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return Collections.emptyList();
        }
        Cursor cursor = null;
        List<TrashRecord2> result;
        try {
            ensureDatabase();
            int userType = UserTypes.getUserType(BoostApplication.getInstance());
            cursor = database.rawQuery(paramString, new String[]{String.valueOf(userType)});
            result = TrashRecord2.fromCursor(cursor);
            if (userType != TYPE_ONE) {
                result = filterRefsByType(userType, result);
            }
            if (result != null && !result.isEmpty()) {
                for (int i = result.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(result.get(i).path)) {
                        result.remove(i);
                    }
                }
            }
        } catch (Exception localException) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Runs the fixed key query and decrypts every value. Unlike the other link reads, it neither
     * drops empty values nor filters by user type. Returns null on error.
     */
    public List<TrashRecord3> queryItemLinksByKey(String paramString) {
        Cursor cursor = null;
        List<TrashRecord3> result;
        try {
            ensureDatabase();
            cursor = database.rawQuery(ITEM_LINKS_BY_KEY_SQL, new String[]{paramString});
            result = TrashRecord3.fromCursor(cursor, null);
            if (result != null) {
                for (TrashRecord3 link : result) {
                    link.value = DesUtils.decrypt(link.value, SECRET_KEY);
                }
            }
        } catch (Exception localException) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Caller SQL with no bound arguments. The filter, if given, is passed to fromCursor, then
     * empty values are removed and the remaining ones decrypted. Empty SQL or an error gives an
     * empty list.
     */
    public List<TrashRecord3> queryItemLinksByQuery(String paramString, RowFilter<TrashRecord3> filter) {
        if (TextUtils.isEmpty(paramString)) {
            return Collections.emptyList();
        }
        Cursor cursor = null;
        try {
            ensureDatabase();
            cursor = database.rawQuery(paramString, null);
            List<TrashRecord3> target;
            if (filter == null) {
                target = TrashRecord3.fromCursor(cursor, null);
            } else {
                target = TrashRecord3.fromCursor(cursor, filter);
            }
            if (target != null && !target.isEmpty()) {
                for (int j = target.size() - 1; j >= 0; j--) {
                    TrashRecord3 link = target.get(j);
                    if (TextUtils.isEmpty(link.value)) {
                        target.remove(j);
                    } else {
                        link.value = DesUtils.decrypt(link.value, BoosterDatabase.SECRET_KEY);
                    }
                }
            }
            return target;
        } catch (Exception localException) {
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Fetches cache and item-link rows for the ids with no name clause or filter, and decrypts
     * each name or value. Each row is filed under a normalized key cut from that text: the second
     * piece of the split when the text starts with a fixed marker, otherwise the first. Each key
     * maps to a QueryResult that collects both kinds of row. Null or empty ids give null.
     */
    public Map<String, QueryResult> groupByName(List<String> paramList, int paramInt, Map<String, String> paramMap) {
        if (paramList == null) {
            return null;
        }
        String ids = joinIds(paramList);
        if (TextUtils.isEmpty(ids)) {
            return null;
        }
        List<TrashRecord> localList1 = queryCacheEntries(ids, null, paramInt, true);
        List<TrashRecord3> localList2 = queryItemLinks(ids, null, paramInt, true);
        Map<String, QueryResult> localHashMap = new HashMap<>();
        if (localList1 != null) {
            for (int i = 0; i < localList1.size(); i++) {
                TrashRecord localTrash = localList1.get(i);
                localTrash.name = DesUtils.decrypt(localTrash.name, BoosterDatabase.SECRET_KEY);
                if (!TextUtils.isEmpty(localTrash.name)) {
                    // Text starting with the marker uses the piece after it, so both marked and
                    // unmarked forms of a name can group under the same key.
                    localTrash.summary = localTrash.name.startsWith(StringDecoder.decode(""))
                            ? localTrash.name.split(StringDecoder.decode(""))[1]
                            : localTrash.name.split(StringDecoder.decode(""))[0];
                    localTrash.summary = TextNormalizer.normalize(localTrash.summary);
                    QueryResult group = localHashMap.get(localTrash.summary);
                    if (group == null) {
                        group = new QueryResult(new ArrayList(), new ArrayList());
                        localHashMap.put(localTrash.summary, group);
                    }
                    group.cacheEntries.add(localTrash);
                }
            }
        }
        if (localList2 != null) {
            for (int i = 0; i < localList2.size(); i++) {
                TrashRecord3 link = localList2.get(i);
                link.value = DesUtils.decrypt(link.value, BoosterDatabase.SECRET_KEY);
                if (!TextUtils.isEmpty(link.value)) {
                    link.summary = link.value.startsWith(StringDecoder.decode(""))
                            ? link.value.split(StringDecoder.decode(""))[1]
                            : link.value.split(StringDecoder.decode(""))[0];
                    link.summary = TextNormalizer.normalize(link.summary);
                    QueryResult group = localHashMap.get(link.summary);
                    if (group == null) {
                        group = new QueryResult(new ArrayList(), new ArrayList());
                        localHashMap.put(link.summary, group);
                    }
                    group.itemLinks.add(link);
                }
            }
        }
        // names without any match are still reported, mapped to null
        for (String key : paramList) {
            String normalized = TextNormalizer.normalize(paramMap.get(key));
            // A name that already has rows keeps its group; because the other names map to null,
            // callers must null-check each value before reading its lists.
            if (normalized != null && localHashMap.get(normalized) == null) {
                localHashMap.put(normalized, null);
            }
        }
        return localHashMap;
    }

    /**
     * Reads one column of every row in table 13 into FileEntry.hash, skipping empty values. An
     * empty table gives an empty list; an error gives null.
     */
    public List<FileEntry> queryNameList() {
        Cursor cursor = null;
        try {
            ensureDatabase();
            cursor = database.query(tableNames[13], new String[]{StringDecoder.decode("")}, null, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            List<FileEntry> result = new ArrayList<>();
            int columnIndex = cursor.getColumnIndex(StringDecoder.decode(""));
            while (cursor.moveToNext()) {
                FileEntry fileEntry = new FileEntry();
                fileEntry.hash = cursor.getString(columnIndex);
                if (TextUtils.isEmpty(fileEntry.hash)) {
                    continue;
                }
                result.add(fileEntry);
            }
            return result;
        } catch (Exception localException) {
            return null;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Decrypts the value of each config entry in table order. Returns null when there are no
     * entries or the read failed, and never returns an empty array.
     */
    public String[] getConfigNames() {
        List<ConfigEntry> localList = queryConfigEntries();
        if (localList == null) {
            return null;
        }
        int size = localList.size();
        if (size < 1) {
            return null;
        }
        String[] names = new String[localList.size()];
        for (int i = 0; i < size; i++) {
            names[i] = DesUtils.decrypt(localList.get(i).value, SECRET_KEY);
        }
        return names;
    }

    /**
     * Wraps each decrypted config name in a FileEntry hash field; returns null when getConfigNames
     * has nothing.
     */
    public List<FileEntry> getConfigNameEntries() {
        String[] arrayOfString = getConfigNames();
        List<FileEntry> localArrayList;
        if (arrayOfString != null) {
            localArrayList = new ArrayList<>();
            for (String str : arrayOfString) {
                FileEntry fileEntry = new FileEntry();
                fileEntry.hash = str;
                localArrayList.add(fileEntry);
            }
        } else {
            localArrayList = null;
        }
        return localArrayList;
    }
}
