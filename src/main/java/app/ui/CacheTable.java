/*
 * Stores byte blobs under string keys in one SQLite table whose table and column names are hashes
 * derived from the name and suffix given to the constructor. A database handle is opened eagerly,
 * and getDatabase reopens it lazily whenever it is null, so every query method goes through
 * getDatabase. Single-row reads and writes use ContentValues and queries. Batches of PooledEvent
 * go through writeInTransaction, which compiles and caches an insert and a delete statement and
 * hands them to writeEntries inside one transaction. Most methods swallow exceptions and return a
 * neutral result such as false, null or 0.
 */
package app.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class CacheTable {
	/**
	 * Compiled lazily by writeInTransaction and reused across batches; set back to null after a
	 * failed attempt so the next attempt recompiles both statements.
	 */
	public SQLiteStatement insertStatement;
	public SQLiteStatement deleteStatement;
	private boolean logErrors;
	private String name;
	private CacheDbHelper dbHelper;
	private String tableName;
	private String keyColumn;
	private String valueColumn;
	/**
	 * Volatile so the unlocked null test in getDatabase sees a handle published by another thread;
	 * it is null after a failed open or after closeDatabase.
	 */
	private volatile SQLiteDatabase database;
	private String suffix;

	public CacheTable(CacheDbHelper dbHelper, String name, String suffix) {
		this.logErrors = Flags.debugEnabled;
		this.insertStatement = null;
		this.deleteStatement = null;
		this.name = name;
		this.suffix = suffix;
		// Both column names hash the already hashed table name, so changing name or suffix renames
		// the table and both columns together.
		tableName = CryptoUtils.hashString(this.name + suffix);
		keyColumn = CryptoUtils.hashString(tableName + StringDecoder.decode(""));
		valueColumn = CryptoUtils.hashString(tableName + StringDecoder.decode(""));
		this.dbHelper = dbHelper;
		// A failure here leaves database null rather than throwing; getDatabase retries the open
		// on first use.
		database = openDatabase();
	}

	public static boolean tableExists(SQLiteDatabase db, String table) {
		boolean status = false;
		Cursor cursor = null;
		try {
			// Returns true only when the first column of the first row is above zero; exceptions
			// from the query are not caught here, and exists() catches them.
			cursor = db.rawQuery(StringDecoder.decode(""), new String[]{table, StringDecoder.decode("")});
			if (cursor == null) {
				// leave untouched
			} else if (cursor.moveToNext()) {
				if (cursor.getInt(0) > 0) {
					status = true;
				}
			}
		} finally {
			DbUtils.closeQuietly(cursor);
		}
		return status;
	}

	private boolean writeEntries(PooledEvent[] buffer, int size, SQLiteDatabase db) {
		int index = 0;
		while (index < size) {
			try {
				PooledEvent entry = buffer[index];
				if (entry != null) {
					Object payload = entry.payload;
					// An entry whose payload is the NULL_MARKER deletes the row keyed by its
					// source; any other entry inserts its source with its bytes. Null slots are
					// skipped.
					if (payload != SerializingStore.NULL_MARKER) {
						insertStatement.bindString(1, entry.source);
						insertStatement.bindBlob(2, entry.bytes);
						insertStatement.execute();
						// Clearing the bindings lets the same compiled statement be reused for the
						// next entry.
						insertStatement.clearBindings();
					} else {
						deleteStatement.bindString(1, entry.source);
						deleteStatement.execute();
						deleteStatement.clearBindings();
					}
				}
				++index;
			} catch (Exception e) {
				// Stops at the first failing entry; the caller then skips
				// setTransactionSuccessful, so the earlier rows of this batch are rolled back as
				// well.
				return false;
			}
		}
		return true;
	}

	private SQLiteDatabase openDatabase() {
		SQLiteDatabase db;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			// Null here makes getDatabase try the open again on its next call.
			db = null;
		}
		return db;
	}

	public long insert(String hash, byte[] data) {
		SQLiteDatabase db;
		long result = 0L;
		try {
			db = getDatabase();
			ContentValues values = new ContentValues();
			values.put(keyColumn, hash);
			values.put(valueColumn, data);
			// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; 0 comes
			// back only when an exception was caught.
			result = db.insert(tableName, null, values);
		} catch (Exception e) {
			if (logErrors) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public void closeDatabase() {
		synchronized (this) {
			// Only drops the reference; the next getDatabase call asks the helper for a writable
			// database again.
			database = null;
		}
	}

	public boolean putBatch(PooledEvent[] snapshot, int size) {
		return false;
	}

	public byte[] read(String hash) {
		byte[] result = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getDatabase();
			String selection = keyColumn + StringDecoder.decode("");
			String[] args = new String[]{hash};
			String[] columns = new String[]{valueColumn};
			cursor = db.query(tableName, columns, selection, args, null, null, null);
			if (cursor == null) {
				// leave untouched
			} else if (cursor.moveToNext()) {
				// Only the first matching row is read; no match or any error yields null.
				int columnIndex = cursor.getColumnIndex(valueColumn);
				result = cursor.getBlob(columnIndex);
			}
		} catch (Exception e) {
			if (logErrors) {
				e.printStackTrace();
			}
		} catch (NoSuchMethodError error) {
			// NoSuchMethodError is an Error, not an Exception, so it needs its own catch to keep
			// read from throwing.
			if (logErrors) {
				error.printStackTrace();
			}
		} finally {
			DbUtils.closeQuietly(cursor);
		}
		return result;
	}

	public boolean exists() {
		boolean exists = false;
		SQLiteDatabase db;
		try {
			db = getDatabase();
			exists = tableExists(db, tableName);
		} catch (Exception e) {
			if (logErrors) {
				e.printStackTrace();
			}
		}
		return exists;
	}

	public boolean contains(String hash) {
		boolean result = false;
		SQLiteDatabase db;
		Cursor cursor = null;
		try {
			db = getDatabase();
			StringBuilder query = new StringBuilder();
			query.append(StringDecoder.decode(""));
			query.append(tableName);
			query.append(StringDecoder.decode(""));
			query.append(keyColumn);
			query.append(StringDecoder.decode(""));
			String[] args = new String[]{hash};
			cursor = db.rawQuery(query.toString(), args);
			if (cursor == null) {
				// leave untouched
			} else if (cursor.moveToNext()) {
				// The first column is read as a count, and any count above zero means the key is
				// present.
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			if (logErrors) {
				e.printStackTrace();
			}
		} finally {
			DbUtils.closeQuietly(cursor);
		}
		return result;
	}

	public boolean writeInTransaction(PooledEvent[] buffer, int size) {
		int attempts = 0;
		boolean success = true;
		SQLiteDatabase db = getDatabase();
		// Runs at most two attempts. Either an exception or writeEntries returning false on
		// attempt 1 causes a retry. On attempt 2 an exception returns false at once, while a false
		// result from writeEntries ends the loop with false.
		do {
			++attempts;
			try {
				db.beginTransaction();
				if (insertStatement == null) {
					StringBuilder sql = new StringBuilder();
					sql.append(StringDecoder.decode(""));
					sql.append(tableName);
					sql.append(StringDecoder.decode(""));
					sql.append(keyColumn);
					sql.append(StringDecoder.decode(""));
					sql.append(valueColumn);
					sql.append(StringDecoder.decode(""));
					insertStatement = db.compileStatement(sql.toString());
				}
				if (deleteStatement == null) {
					StringBuilder sql = new StringBuilder();
					sql.append(StringDecoder.decode(""));
					sql.append(tableName);
					sql.append(StringDecoder.decode(""));
					sql.append(keyColumn);
					sql.append(StringDecoder.decode(""));
					deleteStatement = db.compileStatement(sql.toString());
				}
				success = writeEntries(buffer, size, db);
				if (success) {
					db.setTransactionSuccessful();
				}
			} catch (Exception e) {
				success = false;
				insertStatement = null;
				deleteStatement = null;
				if (attempts >= 2) {
					return false;
				}
			} finally {
				if (db != null) {
					// Commits only if setTransactionSuccessful ran; otherwise the batch is rolled
					// back.
					db.endTransaction();
				}
			}
		}
		while (!success && attempts < 2);
		return success;
	}

	public boolean clearTable() {
		SQLiteDatabase db = null;
		try {
			db = getDatabase();
			db.beginTransaction();
			// The helper's table setup runs inside a transaction; clearTable returns true unless
			// this step or opening the database throws.
			dbHelper.createTables(db, tableName);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			if (logErrors) {
				e.printStackTrace();
			}
			return false;
		} finally {
			if (db != null) {
				try {
					// An IllegalStateException from ending the transaction is ignored, so it
					// cannot replace the method's return value.
					db.endTransaction();
				} catch (IllegalStateException e) {
				}
			}
		}
		return true;
	}

	public SQLiteDatabase getDatabase() {
		// The first test keeps the common path free of locking, and the second test under the lock
		// stops two threads from opening at once. The result is still null if the open fails.
		if (database == null) {
			synchronized (this) {
				if (database == null) {
					database = openDatabase();
				}
			}
		}
		return database;
	}
}
