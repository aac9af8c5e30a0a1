/*
 * Three constants naming the storage kind that a database column uses.
 */
package app.ui;

/**
 * SQLite storage class of a column described by {@link com.app.booster.trash.model.db.annotations.TrashDBAnnotation}.
 */
public enum ColumnType {
    IntData,
    StringData,
    LongData
}
