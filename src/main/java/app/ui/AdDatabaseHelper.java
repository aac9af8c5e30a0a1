/*
 * Manages a SQLite database at schema version 2, creating one table on first open and running a
 * fixed series of statements when upgrading to version 2.
 */
package app.ui;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdDatabaseHelper extends SQLiteOpenHelper {


    private static final String TABLE_NAME = StringDecoder.decode("");


    /**
     * Public and mutable, but CREATE_TABLE_SQL reads it once when the class loads; a later change
     * reaches onUpgrade only, not onCreate.
     */
    public static String tableName = StringDecoder.decode("");
    private static final int DB_VERSION = 2;


    private static final String CREATE_TABLE_SQL =
            StringDecoder.decode("")
                    + tableName
                    + StringDecoder.decode("");


    public AdDatabaseHelper(Context context) {
        super(context, StringDecoder.decode(""), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade whose target is 2 does anything; any other target leaves the schema as
        // it is.
        if (newVersion == 2) {
            db.execSQL(StringDecoder.decode(""));

            // A failure in this one statement is reported and the upgrade goes on; failures in the
            // other three leave onUpgrade.
            try {
                db.execSQL(StringDecoder.decode("") + tableName);
            } catch (SQLException e) {
                ErrorReporter.getInstance()
                        .report(e);
            }

            db.execSQL(StringDecoder.decode("") + tableName);

            db.execSQL(StringDecoder.decode("") + tableName);
        }
    }
}
