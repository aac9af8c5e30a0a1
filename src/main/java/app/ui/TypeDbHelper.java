package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of AppTaskUtils: one table mapping a package name to the type it was given.
 */
public class TypeDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = StringDecoder.decode("");
    private static final int VERSION = 1;

    public TypeDbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
