/*
 * Opens a SQLite database under the given name and, when it is first created, runs a statement
 * built from decoded fragments and three identifiers. Those identifiers are hashes derived from
 * the database name plus decoded suffixes. onCreate hashes the name once more before deriving the
 * two column hashes. createTables instead uses the passed name directly as the table identifier
 * and then runs a second statement that uses that name and the time-column hash. close opens a
 * writable handle and hands it to DbUtils. The schema version is fixed at 1, and onUpgrade does
 * nothing.
 */
package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * SQLiteOpenHelper that creates a table whose name is derived from a hash of the database name.
 */
public class CacheDbHelper extends SQLiteOpenHelper {

    /**
     * Kept because onCreate receives only the database handle and needs the name to derive the
     * hashed identifiers.
     */
    private String dbName;

    /**
     * Database schema version.
     */
    private static final int version = 1;

    /**
     * The column constants come from decoded strings, and _ID and _COUNT are inherited from
     * BaseColumns.
     */
    public static final class Columns implements BaseColumns {

        public static final String keyColumn = StringDecoder.decode("");
        public static final String valueColumn = StringDecoder.decode("");
        public static final String sizeColumn = StringDecoder.decode("");
        public static final String timeColumn = StringDecoder.decode("");
        public static final String pathColumn = StringDecoder.decode("");
        public static final String hashColumn = StringDecoder.decode("");
    }

    public CacheDbHelper(Context context, String dbName) {
        super(context, dbName, null, version);
        this.dbName = dbName;
    }

    /**
     * Runs the statements that set up the table with the given name.
     */
    public void createTables(SQLiteDatabase db, String dbName) {
        String tableName = dbName;

        // Both column identifiers hash the table name plus a different decoded suffix, so they
        // change whenever the table name changes.
        String timeColumnHash = CryptoUtils.hashString(tableName + StringDecoder.decode(""));
        String valueColumnHash = CryptoUtils.hashString(tableName + StringDecoder.decode(""));

        db.execSQL(StringDecoder.decode("")
                + tableName + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + timeColumnHash + StringDecoder.decode("")
                + valueColumnHash + StringDecoder.decode(""));

        // The second statement uses the table name twice and the time-column hash, so it must run
        // after the first statement that introduced those identifiers.
        String command = StringDecoder.decode("")
                + tableName + StringDecoder.decode("")
                + tableName + StringDecoder.decode("") + timeColumnHash + StringDecoder.decode("");

        db.execSQL(command);
    }

    /**
     * Closes the database.
     */
    @Override
    public void close() {
        // getWritableDatabase opens the database first if needed, and it runs onCreate if the file
        // does not exist yet.
        SQLiteDatabase db = this.getWritableDatabase();
        DbUtils.closeDatabase(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String tableName = dbName;
        String hashSuffix = tableName + StringDecoder.decode("");
        // Unlike createTables, the table identifier here is itself a hash of dbName plus a suffix.
        // Calling both with the same name therefore produces different identifiers.
        String statementsDbAndTable = CryptoUtils.hashString(hashSuffix);
        String timeColumnHash = CryptoUtils.hashString(statementsDbAndTable + StringDecoder.decode(""));
        String valueColumnHash = CryptoUtils.hashString(statementsDbAndTable + StringDecoder.decode(""));

        db.execSQL(StringDecoder.decode("")
                + statementsDbAndTable + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + timeColumnHash + StringDecoder.decode("")
                + valueColumnHash + StringDecoder.decode(""));
    }

    /**
     * Empty because the version constant is 1. SQLiteOpenHelper calls this only when the stored
     * version is lower than the requested one.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
