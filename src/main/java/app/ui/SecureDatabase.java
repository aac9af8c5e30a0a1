package app.ui;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class SecureDatabase {
    public static final String EXTENSION = StringDecoder.decode("");

    public static final int MODE_CREATE = 0x00;
    public static final int MODE_OPEN_EXISTING = 0x01;
    public static final int MODE_RECOVER = 0x02;
    public static final int MODE_DEFAULT = MODE_CREATE;

    public static SecureDatabase open(Context context, String name, char[] password) {
        return openWithMode(context, name, password, MODE_DEFAULT);
    }

    public static final Map<String, SecureDatabase> instances =
            new HashMap<String, SecureDatabase>();

    public static SecureDatabase openWithMode(Context context, String name,
                                              char[] password, int mode) {
        if (context == null || TextUtils.isEmpty(name)
                || password == null || password.length == 0) {
            return null;
        }

        if (mode != MODE_CREATE && mode != MODE_OPEN_EXISTING) {
            throw new RuntimeException(StringDecoder.decode("") + mode);
        }

        File dbFile = context.getDatabasePath(name + EXTENSION);
        if (mode == MODE_OPEN_EXISTING && (!dbFile.exists() || !dbFile.isFile())) {
            return null;
        }

        synchronized (instances) {
            SecureDatabase db = instances.get(name + EXTENSION);
            if (db == null || db.isClosed()) {
                db = new EncryptedDatabase(
                        context, name + EXTENSION, password, mode);
                instances.put(name + EXTENSION, db);
            } else if (db instanceof EncryptedDatabase) {
                if (!((EncryptedDatabase) db).checkPassword(password)) {
                    throw new RuntimeException(StringDecoder.decode(""));
                }
            }
            return db;
        }
    }
    public abstract void clear();
    public abstract void close();
    public abstract boolean isClosed();
    public abstract void compact();
    public abstract DbQuery query(String sql);
}
